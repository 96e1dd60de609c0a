/*
 * Defines a keyed context built from elements, where each element is itself a one-element context.
 * Lookups go by ElementKey, fold walks the elements, and minusKey returns the context without a
 * given key. plusContext merges two contexts so that an added element replaces any with the same
 * key, and it keeps the ContextInterceptor element at the end.
 */
package unnamed

interface ScopedContext {
    operator fun <E: ContextElement> get(key: ElementKey<E>): E?


    fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R
    fun minusKey(key: ElementKey<*>): ScopedContext

    /**
     * Folds the other context's elements into this one in turn; adding EmptyScope returns this
     * unchanged.
     */
    fun plusContext(context: ScopedContext): ScopedContext =
        if (context === EmptyScope) this
        else context.fold(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            // The same key was dropped from acc first, so an added element replaces an existing
            // one. When nothing else remains, the element alone is the result.
            when {
                removed === EmptyScope -> element
                else -> {
                    // The interceptor is always moved to the end of the combined context
                    val interceptor = removed[ContextInterceptor.Key]
                    when {
                        interceptor == null -> ContextChain(removed, element)
                        else -> {
                            val interceptorLess = removed.minusKey(ContextInterceptor.Key)
                            when {
                                // For example, with only an interceptor left, adding element X
                                // gives ContextChain(X, interceptor).
                                interceptorLess === EmptyScope -> ContextChain(element, interceptor)
                                else -> ContextChain(ContextChain(interceptorLess, element), interceptor)
                            }
                        }
                    }
                }
            }
        }

    interface ContextElement : ScopedContext {
        val key: ElementKey<*>

        /**
         * An element matches only its own key, so get, fold and minusKey here behave as a
         * single-element context.
         */
        override fun <E : ContextElement> get(key: ElementKey<E>): E? =
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, ContextElement) -> R): R =
            operation(initial, this)

        override fun minusKey(key: ElementKey<*>): ScopedContext =
            if (this.key == key) EmptyScope else this
    }

    interface ElementKey<E: ContextElement>
}
