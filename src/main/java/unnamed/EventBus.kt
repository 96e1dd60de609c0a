/*
 * Two ways to listen to a BusEvent LiveData: observe follows the activity lifecycle and gets
 * events only while the activity is started, while subscribe uses observeForever and must be
 * undone by the caller.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

object EventBus {
    /** Observer tied to the page's activity; it is removed when the activity is destroyed. */
    fun observe(owner: ActivityListener, source: LiveData<BusEvent>, onEvent: (BusEvent) -> Unit) {
        source.observe(owner.activity, Observer { onEvent(it) })
    }

    /** Observer that stays until the returned subscription is unsubscribed. */
    fun subscribe(source: LiveData<BusEvent>, onEvent: (BusEvent) -> Unit): BusSubscription {
        val observer = Observer<BusEvent> { onEvent(it) }
        source.observeForever(observer)
        return BusSubscription(source, observer)
    }
}
