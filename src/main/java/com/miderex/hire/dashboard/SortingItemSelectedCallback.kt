/*
 * Handles a pick in the sort list. It shows the chosen label, resets to page 1, stores the
 * lower-cased sortBy and reloads jobs. Then it marks only the picked entry "Y".
 */
package com.miderex.hire.dashboard

import android.widget.TextView
import com.miderex.hire.R
import java.util.Locale

class SortingItemSelectedCallback(private val activity: ViewAllJobsActivity) : FilterListBottomDialog.onItemSelectedCallback {
    override fun onItemClick(position: Int) {
        activity.findViewById<TextView>(R.id.tv_filter_type).text = activity.sortingList[position].sortBy
        activity.page = 1
        activity.sortBy = activity.sortingList[position].sortBy.lowercase(Locale.getDefault())
        activity.loadJobs(true)
        for(item in activity.sortingList){
            item.selected = "N"
        }
        activity.sortingList[position].selected = "Y"
    }
}
