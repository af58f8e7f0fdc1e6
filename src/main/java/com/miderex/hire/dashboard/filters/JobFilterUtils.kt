/*
 * Turns job-info sorting and filter data into FilterModel groups, and turns chosen filter ids back
 * into a JSON array of id and type pairs. getFilterArray puts an optional sorting group first,
 * then one group per filter group. Outside the dialog, groups marked isSeparate are replaced by
 * one OTHERS model per item, placed after the regular groups. In both methods, appliedFilters
 * holds chosen ids that override the server's default selection.
 */
package com.miderex.hire.dashboard.filters

import com.miderex.hire.models.JobInfoResponse.AdditionalFiltersV2
import com.miderex.hire.models.JobInfoResponse.Sorting
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class JobFilterUtils {
    companion object {
        fun getFilterArray(
            additionalFiltersV2: ArrayList<AdditionalFiltersV2>,
            appliedFilters: ArrayList<Int>,
            sortingList: ArrayList<Sorting>,
            sortBy: String,
            isForDialog: Boolean
        ): ArrayList<FilterModel> {
            val filterArrayList = ArrayList<FilterModel>()
            if (isForDialog) {
                // The sorting group is added only for the dialog, and only when there is at least
                // one sort option.
                if(sortingList.size > 0) {
                    val sortingModel = FilterModel()

                    sortingModel.title = "Sort by"
                    sortingModel.type = "sorting"
                    // Sort items get ids 1, 2, 3 in list order rather than server ids; for
                    // example, the third option gets id 3.
                    var index = 1
                    sortingList.forEach {
                        val sortItem = FilterModel().FilterItem()
                        // Capitalizes the first character with the default locale; for example,
                        // "salary" becomes "Salary".
                        sortItem.title = it.sortBy.replaceFirstChar {
                            if (it.isLowerCase()) it.titlecase(
                                Locale.getDefault()
                            ) else it.toString()
                        }
                        sortItem.type = it.sortBy
                        sortItem.description = it.description
                        sortItem.id = index++
                        if( sortBy == it.sortBy) {
                            // The current sortBy wins; if it is empty, the server's selected flag
                            // decides, and a nonempty sortBy matching no option leaves every
                            // option unselected.
                            sortItem.isSelected = true
                        } else if(sortBy.isEmpty()){
                            sortItem.isSelected = it.selected == "Y"
                        }
                        // The default option is marked in isResetTimeSelected, and its label gets
                        // a " (Default)" suffix.
                        sortItem.isResetTimeSelected = it.default == "Y"
                        if(it.default == "Y"){
                            sortItem.title = it.sortBy.replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(
                                    Locale.getDefault()
                                ) else it.toString()
                            } + " (Default)"
                        }



                        sortingModel.filterItems.add(sortItem)
                    }
                    filterArrayList.add(sortingModel)
                }
            }
            if(additionalFiltersV2.size > 0) {
                val finalList = ArrayList<FilterModel>()
                val bottomInfo = ArrayList<FilterModel>()
                additionalFiltersV2.forEach {
                    val filterModel = FilterModel()
                    filterModel.title = it.groupName
                    filterModel.isMultiple = it.isMultiple == 1
                    filterModel.type = it.groupName.lowercase(Locale.getDefault())
                    it.filterList.forEach { data ->
                        val filterItem = FilterModel().FilterItem()
                        filterItem.id = data.id
                        filterItem.title = data.display_text
                        filterItem.type = data.type
                        filterItem.description = data.description
                        // An id in appliedFilters selects the item even when the server flag is 0;
                        // otherwise only isSelected == 1 selects it.
                        if (appliedFilters.contains(data.id)) {
                            filterItem.isSelected = true
                        } else {
                            filterItem.isSelected = data.isSelected == 1
                        }
                        filterModel.filterItems.add(filterItem)
                        // Outside the dialog, each item of an isSeparate group also becomes its
                        // own OTHERS model carrying its icon, id and the selection just computed.
                        if (!isForDialog) {
                            if(it.isSeparate == 1) {
                                val otherFilterModel = FilterModel()
                                otherFilterModel.icon = data.icon
                                otherFilterModel.title = data.display_text
                                otherFilterModel.id = data.id
                                otherFilterModel.type = "OTHERS"
                                otherFilterModel.isSelected = filterItem.isSelected
                                bottomInfo.add(otherFilterModel)
                            }
                        }
                    }
                    // isSeparate groups are never added as groups, so in the dialog their items do
                    // not appear at all.
                    if(it.isSeparate != 1) {
                        finalList.add(filterModel)
                    }
                }
                if(!isForDialog) {
                    finalList.addAll(bottomInfo)
                }
                filterArrayList.addAll(finalList)
            }

            return filterArrayList
        }

        fun getAdditionalFiltersArray(
            filtersList: ArrayList<AdditionalFiltersV2>,
            appliedFilters: ArrayList<Int>
        ): JSONArray {
            // Adds one object per item whose id is in appliedFilters, in group and item order;
            // chosen ids that match no item are dropped.
            val filterArray = JSONArray()
            filtersList.forEach {
                it.filterList.forEach { filters ->
                    if(appliedFilters.contains(filters.id)) {
                        val subFilterObj = JSONObject()
                        subFilterObj.put("id", filters.id)
                        subFilterObj.put("type", filters.type)
                        filterArray.put(subFilterObj)
                    }
                }
            }
            return filterArray
        }
    }
}
