/*
 * Every implementation returns the one companion Key, so a lookup with ContextInterceptor finds
 * whichever interceptor a context holds.
 */
package unnamed

import unnamed.ScopedContext.ContextElement
import unnamed.ScopedContext.ElementKey

/**
 * The element that ScopedContext.plusContext always keeps last in a combined context.
 */
interface ContextInterceptor : ContextElement {
    companion object Key : ElementKey<ContextInterceptor>

    override val key: ElementKey<*>
        get() = Key
}
