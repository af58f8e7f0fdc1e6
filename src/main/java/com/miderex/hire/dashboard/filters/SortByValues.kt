package com.miderex.hire.dashboard.filters

/**
 * Sort keys sent as SortBy; the filter sheet's reset goes back to relevance.
 */
object SortByValues {
    const val RELEVANT = "relevance"
}
