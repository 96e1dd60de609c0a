package unnamed

import unnamed.ScopedContext.ContextElement
import unnamed.ScopedContext.ElementKey

/**
 * A key for a subtype of the elements stored under baseKey. It matches baseKey (or itself), and
 * safeCast then keeps only elements of the subtype.
 */
open class ScopedKey(
    private val baseKey: ElementKey<*>,
    private val safeCast: (ContextElement) -> ContextElement?
) : ElementKey<ContextElement> {

    fun matches(key: ElementKey<*>): Boolean = key === this || key === baseKey

    fun tryCast(element: ContextElement): ContextElement? = safeCast(element)
}
