package com.miderex.hire.dashboard.filters

/**
 * The group types of the filter sheet: the sorting group and the category group that
 * JobFilterUtils and the sheet build, and the additional filters group.
 */
object FilterTypes {
    const val SORTING = "sorting"
    const val CATEGORY = "category"
    const val ADDITIONAL = "additional"
}
