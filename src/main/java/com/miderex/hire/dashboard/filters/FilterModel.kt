/*
 * Holds one filter group and its selectable items, as built by JobFilterUtils.
 */
package com.miderex.hire.dashboard.filters

class FilterModel {
    var id = 0
    var title = ""
    var isMultiple = false
    var type = ""
    var icon = ""
    var isSelected = false
    var filterItems: ArrayList<FilterItem> = ArrayList<FilterItem>()

    /**
     * Inner class, so each item is created through a FilterModel instance.
     */
    inner class FilterItem {
        var id = -1
        var title = ""
        var type = ""
        var description = ""
        var isSelected = false
        var isDefaultSelected = false
        var isResetTimeSelected = false
    }
}
