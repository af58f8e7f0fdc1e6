@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.IndexedValue
import kotlin.collections.IndexingIterator

/** Performs the given [operation] on each element of this iterator. */
public inline fun <T> Iterator<T>.forEach(operation: (T) -> Unit): Unit {
	// Consumes the iterator, so a second call on the same iterator visits nothing.
	while (hasNext()) operation(next())
}

/** Creates an iterator returning the indexed values of the given iterator. */
public fun <T> Iterator<T>.withIndex(): Iterator<IndexedValue<T>> = IndexingIterator(this)
