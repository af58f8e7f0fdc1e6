/*
 * Turns taps on the additional filter list into changes to the home fragment's filter state. A tap
 * marks a filter selected and adds its id; a close clears the mark and removes the id. Both paths
 * redraw that row, refresh the filter bar, call setDummyView, set isFilter and refetch jobs, in
 * that order.
 */
package com.miderex.hire.dashboard

class AdditionalFilterClickCallback(private val homeFragment: HomeFragment) : AdditionalFilterListAdapter.AdditionalFilterCallback {
    override fun onClick(position: Int) {
        // A tap on a filter already marked 1 is ignored, so its id is not added twice and no
        // refetch happens.
        if (homeFragment.additionalFilters[position].isSelected != 1) {
            homeFragment.additionalFilters[position].isSelected = 1
            homeFragment.selectedFilterIds.add(
                homeFragment.additionalFilters[position].id
            )
            homeFragment.additionalFilterListAdapter.notifyItemChanged(position)
            homeFragment.updateFilterBar()
            homeFragment.logFilterSelectionEvent(
                homeFragment.additionalFilters[position].display_text
            )
            homeFragment. setDummyView()
            homeFragment.isFilter = true
            homeFragment.fetchJobConfiguration(isFetchSavedJob = true, isApply = false)
        }
    }

    override fun onClickClose(position: Int) {
        homeFragment. additionalFilters[position].isSelected = 0
        homeFragment.selectedFilterIds.remove(
            homeFragment.additionalFilters[position].id
        )
        homeFragment.additionalFilterListAdapter.notifyItemChanged(position)
        homeFragment.updateFilterBar()
        homeFragment.setDummyView()
        homeFragment.isFilter = true
        homeFragment.fetchJobConfiguration(isFetchSavedJob = true, isApply = false)
    }
}
