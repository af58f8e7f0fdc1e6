package com.miderex.hire.dashboard

/**
 * The sorting sheet's answer for the view-all screen, under the name its sort button's listener
 * uses.
 */
typealias JobFilterCallback = SortingItemSelectedCallback
