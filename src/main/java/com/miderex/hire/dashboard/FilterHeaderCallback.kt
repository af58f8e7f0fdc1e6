/*
 * Handles taps and clears on the home screen's filter header chips, reading chip models through a
 * shared Ref so it follows whichever list the holder currently points to. Each selection change
 * ends with the same fragment refresh sequence, which finishes with a job-configuration fetch.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.dashboard.filters.FilterHeaderAdapter
import com.miderex.hire.dashboard.filters.FilterModel
import kotlin.jvm.internal.Ref

internal class FilterHeaderCallback(
    private val filterModels: Ref.ObjectRef<ArrayList<FilterModel>>,
    private val fragment: HomeNewFragment
) : FilterHeaderAdapter.FilterCallback {
    override fun onItemClick(position: Int) {
        // Only "OTHERS" chips change the selection on tap; other types only open their filter
        // dialog, so no refresh runs on that branch.
        if (filterModels.element[position].type != "OTHERS") fragment.openFilterDialog(filterModels.element[position].type) else {
            fragment.selectedAdditionalFilterIds.add(filterModels.element[position].id)
            fragment.setDummyView()
            fragment.updateFilterIndicators()
            fragment.populateFilterList()
            fragment.fetchJobConfiguration(true, false)
        }
    }

    override fun onClear(position: Int) {
        if (filterModels.element[position].type != "OTHERS") {
            // Clearing a grouped chip deselects every item in it and drops each item's id from the
            // additional-filter ids.
            for (i in filterModels.element[position].filterItems) {
                i.isSelected = false
                fragment.selectedAdditionalFilterIds.remove(i.id)
            }
        } else {
            fragment.selectedAdditionalFilterIds.remove(filterModels.element[position].id)
        }

        fragment.setDummyView()
        fragment.updateFilterIndicators()
        fragment.populateFilterList()
        fragment.fetchJobConfiguration(true, false)
    }
}
