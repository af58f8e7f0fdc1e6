/*
 * Wraps findAnyOf as a two-argument function that returns the match start and the matched
 * delimiter's length, or null when no delimiter occurs.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class FindAnyOfLambda(val delimiters: List<String>, val ignoreCase: Boolean) : Lambda<Pair<Int, Int>?>(2), Function2<CharSequence, Int, Pair<Int, Int>?> {
    override operator fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        val pair: Pair<Int, String>? = sequence.findAnyOf(delimiters, startIndex, ignoreCase)
        // Example: delimiters [", "] on "a, b" from 0 give (1, 2).
        return if (pair != null) Pair(pair.first, pair.second.length) else null
    }
}
