/*
 * Orders values by passing both of them and all selectors to compareBySelectors.
 */
package unnamed

class SelectorComparator(vararg val selectors: Function1<Any?,Any?>) : Comparator<Any?> {
    override fun compare(left: Any?, right: Any?): Int {
        return compareBySelectors(left, right, *selectors)
    }
}
