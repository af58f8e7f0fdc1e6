package unnamed

import android.content.Intent
import android.view.View
import com.miderex.hire.NewSkills.paidcourses.AllCourseListActivity
import com.miderex.hire.jobs.JobConfirmationActivity

/**
 * kind 9: "Explore courses" under the promoted courses of the job confirmation screen opens the
 * full course list.
 */
class ActivityViewClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = target as JobConfirmationActivity
        activity.startActivity(Intent(activity, AllCourseListActivity::class.java))
    }
}
