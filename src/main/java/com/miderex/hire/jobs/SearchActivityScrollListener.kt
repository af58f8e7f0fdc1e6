/*
 * Pages through search results. Each scroll copies the visible child count, total item count and
 * first visible position into the activity's saveAnswerCalled, retryCount and questionPosition,
 * then loads the next page once the end of the list is reached.
 */
package com.miderex.hire.jobs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SearchActivityScrollListener(
    private val activity: SearchActivity,
    private val layoutManagerRef: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int, dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)

        activity.saveAnswerCalled = layoutManagerRef.getChildCount()
        activity.retryCount = layoutManagerRef.getItemCount()
        activity.questionPosition = layoutManagerRef.findFirstVisibleItemPosition()

        // hasMorePages is cleared first so that later scroll events cannot send a duplicate
        // request; SearchActivityJobsListCallback sets it again. Example: 5 visible from position
        // 15 of 20 gives 20 >= 20, so page goes up by one.
        if (activity.hasMorePages)
            if (activity.saveAnswerCalled + activity.questionPosition >=
                activity.retryCount
            ) {
                activity.hasMorePages = false
                activity.page += 1
                activity.getJobsList()
            }
    }

}
