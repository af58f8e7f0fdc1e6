/*
 * Requests the next page of courses when a nested scroll view is scrolled down to its bottom and
 * the list's last item is visible.
 */
package unnamed

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.miderex.hire.NewSkills.paidcourses.AllCourseListActivity

class CourseListScrollListener(
    val activity: AllCourseListActivity,
    val layoutManager: LinearLayoutManager
) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        view: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (view.getChildAt(view.childCount - 1) != null) {
            // The bottom is reached when scrollY is at least the content height minus the view
            // height, for example at scrollY 2000 for content 3000 high in a 1000 high view.
            // scrollY > oldScrollY limits this to downward scrolls.
            if (scrollY >= view.getChildAt(view.childCount - 1).measuredHeight - view.measuredHeight && scrollY > oldScrollY) {
                activity.visibleItemCount = layoutManager.childCount
                activity.totalItemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Loads a page only if the activity reports more pages and the visible count plus
                // the first visible position covers the total item count.
                if (activity.hasMorePages && activity.visibleItemCount + firstVisibleItemPosition >= activity.totalItemCount) {
                    // Cleared before the load, so later scroll events at the bottom don't request
                    // the same page again.
                    activity.hasMorePages = false
                    activity.currentPage++
                    activity.loadCourses(false)
                }
            }
        }
    }

}
