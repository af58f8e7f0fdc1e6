package com.miderex.hire.dashboard

/**
 * The sorting sheet's answer for the older home, under the name the sort button's listener uses.
 */
typealias ShortingDialogListener = SortingDialogItemListener
