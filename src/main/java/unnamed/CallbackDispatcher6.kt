/*
 * Sends activity results and a swipe-to-refresh event to one of four screens held as target. kind
 * picks the result handler: 0 uploads a profile picture from the returned PATH extra, while 1 and
 * any other value set the target's own result to OK and reload its data. onRefresh ignores kind
 * and always treats target as a HomeNewFragment. Each branch casts both target and result, so a
 * mismatched pairing throws ClassCastException.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.NewSkills.paidcourses.AllDiscoverCourseListActivity
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.profile.JobPreferenceDetails

class CallbackDispatcher6(
        private val kind:Int,
        private val target:Any
) : ActivityResultCallback<Any>, SwipeRefreshLayout.OnRefreshListener {
    override fun onActivityResult(result:Any) {
        when ( kind ) {
            0 -> {
                (target as ProfessionalOnboardFragment)
                val activityResult = result as ActivityResult

                // All three branches ignore any result code other than RESULT_OK.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if(data!= null && data.hasExtra("PATH")) {
                        data.getStringExtra("PATH")?.also { path->target.uploadProfilePicture(path) }
                    }

                }
               }
            1 -> {
                (target as AllDiscoverCourseListActivity)
                val activityResult = result as ActivityResult

                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // Passes RESULT_OK on to the caller of this activity, then refreshes the
                    // current list.
                    target.setResult(Activity.RESULT_OK, Intent())
                    target.loadBucketList()
                }
            }
            else -> {
                (target as JobPreferenceDetails)
                val activityResult = result as ActivityResult

                if (activityResult.resultCode == Activity.RESULT_OK) {
                    target.setResult(Activity.RESULT_OK, Intent())
                    target.fetchJobPrefDetails()
                }
            }
        }
    }

    override fun onRefresh() {
        (target as HomeNewFragment).apply {
            // Fills dummy rows first, then fetches the job configuration again with both flags
            // false.
            fillDummyJobList()
            fetchJobConfiguration(false, false)
        }
    }
}
