/*
 * Applies a sort picked in the filter bottom dialog to HomeFragment: the chosen entry's sortBy is
 * shown in tv_filter_type and, lowercased with the default locale, becomes fragment.sortBy before
 * fetchJobConfiguration(true, isApply = false) is called; only afterwards are the selected flags
 * set, "Y" for that entry and "N" for every other.
 */
package com.miderex.hire.dashboard

import java.util.Locale

class SortingDialogItemListener(val fragment : HomeFragment) : FilterListBottomDialog.onItemSelectedCallback{
    override fun onItemClick(position: Int) {
        fragment.tv_filter_type.text = fragment.sortingList[position].sortBy
        fragment.sortBy = fragment.sortingList[position].sortBy.lowercase(Locale.getDefault())
        fragment.fetchJobConfiguration(true, isApply = false)
        for(sort in fragment.sortingList){
            sort.selected = "N"
        }
        fragment.sortingList[position].selected = "Y"
    }
}
