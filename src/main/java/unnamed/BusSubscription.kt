/*
 * Keeps the exact observer object, since LiveData removes observers by identity.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Handle of an EventBus.subscribe observer. */
class BusSubscription(private val source: LiveData<BusEvent>, private val observer: Observer<BusEvent>) {
    fun unsubscribe() {
        source.removeObserver(observer)
    }
}
