/*
 * An element is its own one-element context: get and minusKey act only when the key fits, either
 * equal to Key or a ScopedKey that matches this element's key and casts it successfully.
 */
package unnamed

import unnamed.ScopedContext.ContextElement
import unnamed.ScopedContext.ElementKey

interface AbstractElement : ContextElement {

    companion object Key : ElementKey<AbstractElement>

    override fun <E : ContextElement> get(key: ElementKey<E>): E? {
        return if (key is ScopedKey) {
            @Suppress("UNCHECKED_CAST")
            if (key.matches(this.key)) key.tryCast(this) as? E else null
        } else {
            @Suppress("UNCHECKED_CAST")
            if (Key == key) this as E else null
        }
    }

    override fun minusKey(key: ElementKey<*>): ScopedContext {
        return if (key is ScopedKey) {
            // For a ScopedKey the element is removed only when it both matches and casts;
            // otherwise this element is returned unchanged.
            if (key.matches(this.key) && key.tryCast(this) != null) EmptyScope else this
        } else {
            if (Key == key) EmptyScope else this
        }
    }
}
