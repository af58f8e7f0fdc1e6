package unnamed

/**
 * Finds the next of any given characters from startIndex and returns its index with length 1, or
 * null if none. For example, ",;" in "a;b" gives (1,1).
 */
class IndexOfAnyFinder(val chars: CharArray, val ignoreCase: Boolean) :
    (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(input: CharSequence, startIndex: Int): Pair<Int, Int>? {
        val index = input.indexOfAny(chars, startIndex, ignoreCase)
        return if (index < 0) null else Pair(index, 1)
    }
}
