/*
 * Drives paging for the client search job list by comparing the scroll position with the loaded
 * item count and requesting the next page when the end is reached.
 */
package com.miderex.hire.jobs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ClientSearchScrollListener(private val activity: ClientSearchActivity, private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener()  {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        activity.requestIndex = layoutManager.childCount
        activity.totalItemCount = layoutManager.itemCount
        activity.previousIndex = layoutManager.findFirstVisibleItemPosition()
        // Load the next page once the last visible item reaches the end of the list
        if (activity.isSpeakWithHrPending) {
            // For example, 5 visible children starting at position 15 of 20 items gives 20 >= 20,
            // so the page is incremented. Clearing isSpeakWithHrPending first stops later scroll
            // events from requesting again until ClientSearchJobsListCallBack sets it back.
            if (activity.requestIndex + activity.previousIndex >= activity.totalItemCount) {
                activity.isSpeakWithHrPending = false
                activity.page += 1
                activity.fetchJobList()
            }
        }
    }
}
