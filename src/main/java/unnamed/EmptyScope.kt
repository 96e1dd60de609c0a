/*
 * A single shared instance stands for the empty context, so minusKey hands back that same object
 * and every lookup or fold passes straight through.
 */
package unnamed

import unnamed.ScopedContext.ContextElement
import unnamed.ScopedContext.ElementKey

/**
 * The context with no elements: nothing is found, folding returns the initial value and removing
 * a key changes nothing.
 */
object EmptyScope : ScopedContext {
    override fun <E : ContextElement> get(key: ElementKey<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R = initial

    override fun minusKey(key: ElementKey<*>): ScopedContext = this
}
