/*
 * Runs a job search for the tapped suggestion. It logs the click, swaps the trending panel for the
 * results panel, and loads jobs for the suggestion's value and category.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_search.*
import android.view.View
import android.widget.AdapterView
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.utility.CommonActivity

class SearchSuggestionClickListener(val activity: SearchActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, i: Int, id: Long) {
        CommonActivity.logAnalyticsEvent("Search_Suggestion", "button", "clicks", activity)
        activity.ll_trend.visibility = View.GONE
        activity.ll_job_result.visibility = View.VISIBLE

        // Paging and filters are reset before the new term is set, so results start at page 1 with
        // no earlier filters.
        activity.page = 1
        activity.resetFilters()
        // i indexes suggestions, which must match the order shown in the list.
        activity.searchTerm = activity.suggestions.get(i).actualValue
        activity.categoryId = activity.suggestions.get(i).categoryId
        activity.getJobsList()
    }
}
