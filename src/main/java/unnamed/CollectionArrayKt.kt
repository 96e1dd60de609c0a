/*
 * Copies a collection's elements into an object array. The array is sized from the collection's
 * size, but the iterator decides what goes in, so a collection whose size and iteration disagree
 * still gives exactly the elements iterated. toObjectArray returns a new array, or a shared empty
 * one. toTypedArray fills the caller's array when it is big enough, and otherwise a new array of
 * the same component type. Both grow by half when more elements arrive than size promised, and
 * trim when fewer arrive.
 */
package unnamed

import java.lang.reflect.Array as JArray

/**
 * Returned for every empty input instead of allocating a new zero-length array.
 */
internal val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

fun Collection<*>.toObjectArray(): Array<Any?> {
    val size = this.size
    when {
        size == 0 -> return EMPTY_ARRAY
        else -> {
            val iterator = iterator()
            when {
                !iterator.hasNext() -> return EMPTY_ARRAY
                else -> {
                    var result = arrayOfNulls<Any>(size)
                    var i = 0
                    while (true) {
                        val element = iterator.next()
                        result[i++] = element
                        when {
                            // Iteration ended before the array filled: with size 5 but only 3
                            // elements yielded, copyOf(3) trims the array.
                            i < result.size -> if (!iterator.hasNext()) return result.copyOf(i)
                            !iterator.hasNext() -> return result
                            else -> {
                                // Grow by half when the collection yields more elements than its size
                                var newSize = i * 3 + 1 ushr 1
                                // `ushr` binds looser than the arithmetic, so newSize is (i*3+1)
                                // ushr 1; for example, i = 10 gives 31 ushr 1 = 15. newSize only
                                // fails to exceed i when that product overflows. It is then capped
                                // at Int.MAX_VALUE - 2, or OutOfMemoryError is thrown if i is
                                // already that large.
                                when {
                                    newSize <= i -> {
                                        when {
                                            i >= Int.MAX_VALUE - 2 -> throw OutOfMemoryError()
                                            else -> newSize = Int.MAX_VALUE - 2
                                        }
                                    }
                                }
                                result = result.copyOf(newSize)
                            }
                        }
                    }
                }
            }
        }
    }
}


fun Collection<*>.toTypedArray(array: Array<Any?>?): Array<Any?> {
    // A null array throws before anything else, even for an empty collection.
    if (array == null) throw NullPointerException()
    val size = this.size
    when {
        size == 0 -> {
            when {
                // For an empty collection the first slot is nulled, and the caller's array itself
                // is returned at the end.
                array.isNotEmpty() -> array[0] = null
            }
        }
        else -> {
            val iterator = iterator()
            when {
                !iterator.hasNext() -> {
                    when {
                        array.isNotEmpty() -> array[0] = null
                    }
                }
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    var result = when {
                        // Reuses the caller's array when it can hold size elements. Otherwise
                        // reflection creates one with the same component type, so the result keeps
                        // the caller's runtime array type.
                        size <= array.size -> array
                        else -> JArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    var i = 0
                    while (true) {
                        val element = iterator.next()
                        result[i++] = element
                        when {
                            // The result is full: it is returned if iteration is done, and grown
                            // otherwise.
                            i >= result.size -> {
                                when {
                                    !iterator.hasNext() -> return result
                                    else -> {
                                        var newSize = i * 3 + 1 ushr 1
                                        when {
                                            newSize <= i -> {
                                                when {
                                                    i >= Int.MAX_VALUE - 2 -> throw OutOfMemoryError()
                                                    else -> newSize = Int.MAX_VALUE - 2
                                                }
                                            }
                                        }
                                        result = result.copyOf(newSize)
                                    }
                                }

                            }
                            // Iteration ended with room left. The caller's array gets a null just
                            // after the last element; for example, 3 elements in a length-5 array
                            // set slot 3 to null. A grown or new array is trimmed to length i
                            // instead.
                            !iterator.hasNext() -> return if (result === array) {
                                array[i] = null
                                array
                            } else {
                                result.copyOf(i)
                            }
                        }

                    }
                }
            }
        }
    }
    return array
}
