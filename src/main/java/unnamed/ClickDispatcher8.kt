/*
 * Click listener whose type picks the action, with parent and tar cast to the classes that branch
 * needs. The first constructor takes an activity plus a dialog or chip with type 0 to 2; the
 * second fixes type 3, which reaches the last branch. Types 0 to 2 log an analytics event first.
 * Type 0 then dismisses a dialog, 1 dismisses one and moves to the job detail screen, and 2 runs a
 * search from a trend chip.
 */
package unnamed

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.StartInterface

class ClickDispatcher8 : View.OnClickListener {
  val type: Int
  val tar: KeyEvent.Callback
  val parent: Any

  constructor(activity: CommonActivity, callback: KeyEvent.Callback, type: Int) {
    this.type = type
    parent = activity
    tar = callback
  }

  constructor(dialog: AlertDialog, startListener: StartInterface) {
    type = 3
    tar = dialog
    parent = startListener
  }

  override fun onClick(view: View) {
    when (type) {
      0 -> {
        val activity = parent as CallHrPreScreenResultActivity
        val dialog = tar as AlertDialog
        CommonActivity.logAnalyticsEvent(
          "JobList_Blocker_FindMore", "button", "clicks",
          activity
        )
        dialog.dismiss()
      }
      1 -> {
        val activity = parent as QuestionsScreenActivity
        val popupNotificationDialog = tar as AlertDialog
        CommonActivity.logAnalyticsEvent(
          "PopUp_Complete_Test", "button", "clicks",
          activity
        )

        popupNotificationDialog.dismiss()
        val intent = Intent(activity, MyJobDetailActivity::class.java)
        intent.putExtra("MY_JOB_ID", activity.jobId)
        activity.startActivity(intent)
        // Finishing after startActivity takes the questions screen off the back stack.
        activity.finish()
      }
      2 -> {
        val searchActivity = parent as SearchActivity
        val button = tar as Chip
        CommonActivity.logAnalyticsEvent(
          "Search_Trend", "button", "clicks",
          searchActivity
        )

        // Page, term and category are all set before getJobsList runs, with categoryId taken from
        // the chip's tag after resetFilters has run.
        searchActivity.page = 1
        searchActivity.searchSuggestionsEnabled = false
        searchActivity.searchTerm = button.text.toString()
        searchActivity.etSearch.setText(searchActivity.searchTerm)
        searchActivity.resetFilters()
        searchActivity.categoryId = button.tag.toString()
        searchActivity.getJobsList()
        searchActivity.llTrend.visibility = View.GONE
        searchActivity.llJobResult.visibility = View.VISIBLE
      }
      else -> {
        val dialog = tar as AlertDialog
        val listener = parent as StartInterface

        // The dialog closes before the start callback runs.
        dialog.dismiss()
        listener.onStartButtonClicked()
      }
    }
  }
}
