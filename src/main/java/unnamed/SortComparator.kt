/*
 * Compares by kind: kind 0 orders error reports by their own compareTo, and any other kind orders
 * Double values numerically. Mixed or wrong types throw ClassCastException.
 */
package unnamed

import com.facebook.internal.instrument.errorreport.ErrorReportData

class SortComparator(private val kind : Int): Comparator<Any> {
    override fun compare(first: Any, second: Any): Int {
        return when (kind){ 0 -> {
            val firstReport = first as ErrorReportData
            val secondReport = second as ErrorReportData
            firstReport.compareTo(secondReport)
        } else -> {
            (first as kotlin.Double).compareTo(second as kotlin.Double)
        }
        }
    }
}
