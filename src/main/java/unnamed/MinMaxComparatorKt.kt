/*
 * Comparator-based minimum and maximum over two, three or any number of values.
 */
package unnamed

fun <T> maxOf(a: T, b: T, c: T, comparator: java.util.Comparator<in T>): T {
    // Takes the larger of b and c, then compares it with a; on ties the earlier argument wins.
    return maxOf(a, maxOf(b, c, comparator), comparator)
}

fun <T> minOf(a: T, b: T, c: T, comparator: java.util.Comparator<in T>): T {
    return minOf(a, minOf(b, c, comparator), comparator)
}

fun <T> maxOf(a: T, b: T, comparator: java.util.Comparator<in T>): T {
    // Ties return a.
    return if (comparator.compare(a, b) >= 0) a else b
}

fun <T> minOf(a: T, b: T, comparator: java.util.Comparator<in T>): T {
    // Ties return a.
    return if (comparator.compare(a, b) <= 0) a else b
}

fun <T> maxOf(a: T, vararg other: T, comparator: java.util.Comparator<in T>): T {
    var max = a
    for (item in other) {
        // The strict comparison keeps the earliest equal maximum: for 3, 5, 5 the first 5 wins.
        if (comparator.compare(max, item) < 0) max = item
    }
    return max
}

fun <T> minOf(a: T, vararg other: T, comparator: java.util.Comparator<in T>): T {
    var min = a
    for (item in other) {
        // The strict comparison keeps the earliest equal minimum.
        if (comparator.compare(min, item) > 0) min = item
    }
    return min
}
