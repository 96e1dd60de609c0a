/*
 * Builds an immutable context as a left-leaning chain: each node pairs the rest of the context
 * with one element, and the code treats the far-left end as a single element, never another chain.
 * get scans from the newest element leftwards, so the first match wins. minusKey rebuilds only the
 * nodes to the right of a removed element, returns this when nothing was removed and collapses to
 * a bare element when one remains. equals ignores order, comparing element counts and then
 * checking that each element of one chain is found in the other.
 */
package unnamed

import java.io.Serializable
import unnamed.ScopedContext.ContextElement
import unnamed.ScopedContext.ElementKey

class ContextChain(
    private val left: ScopedContext,
    private val element: ContextElement
) : ScopedContext, Serializable {

    /**
     * An element counts as present when a lookup by its own key returns an equal element.
     */
    private operator fun contains(element: ContextElement): Boolean = get(element.key) == element

    private fun containsAll(context: ContextChain): Boolean {
        var cur = context
        while (true) {
            if (contains(cur.element)) {
                val next = cur.left
                if (next is ContextChain) {
                    cur = next
                } else {
                    // The chain's far-left end is cast to an element, so it must not be an empty
                    // context here.
                    return contains(next as ContextElement)
                }
            } else {
                return false
            }
        }
    }

    private fun size(): Int {
        // Starts at 2 for this node's element plus the far-left element;
        // ContextChain(ContextChain(a, b), c) steps into one inner chain and returns 3.
        var count = 2
        var cur = left
        while (true) {
            if (cur !is ContextChain) return count
            count++
            cur = cur.left
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ContextChain
                && other.size() == size() && other.containsAll(this)

    }

    override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : ContextElement> get(key: ElementKey<E>): E? {
        var cur: ContextChain = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is ContextChain) cur = next
            else return next[key]
        }
    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    override fun minusKey(key: ElementKey<*>): ScopedContext {
        // If this node's element answers the key, dropping it leaves exactly the left part.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning the same instance when nothing below changed avoids allocating a new node.
            newLeft === left -> this
            newLeft === EmptyScope -> element
            else -> ContextChain(newLeft, element)
        }
    }

    /**
     * Fold runs from the far-left element outward, so elements print oldest first, e.g. "[a, b,
     * c]".
     */
    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) "$element" else "$acc, $element" } + "]"


}
