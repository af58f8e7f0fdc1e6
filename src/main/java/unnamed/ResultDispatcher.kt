/*
 * Serves two callback roles: as an activity-result callback it picks a screen by type, and as an
 * ExoPlayer ListenerSet event it ignores type and forwards onDrmKeysRestored with context cast to
 * an EventTime. Each role needs a context of the matching class.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.NewSkills.paidcourses.RetryDialogListener
import com.miderex.hire.NewSkills.paidcourses.SkillPaymentSuccessBottomDialog
import com.miderex.hire.dashboard.SkillsCourseFragment

class ResultDispatcher(private val type: Int, private val context: Any) :
  ListenerSet.Event<AnalyticsListener>,
  ActivityResultCallback<ActivityResult> {
  override fun onActivityResult(result: ActivityResult) {
    when(type) {
      2 -> {
        val courseDetailsActivity = context as CourseDetailsActivity
        // Canceled results and OK results without data are ignored; a PAYMENT value of Y counts as
        // success, any other value, including a null string, counts as failure, and a missing
        // PAYMENT extra just refetches the course.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
          if (result.data!!.hasExtra("PAYMENT")) {
            if (result.data!!.getStringExtra("PAYMENT").equals("Y")) {
              courseDetailsActivity.paymentPending = true
              courseDetailsActivity.lessonReloaded = false
              courseDetailsActivity.subscribeLesson()
              courseDetailsActivity.trackPaymentResult(true)
            } else {
              courseDetailsActivity.trackPaymentResult(false)
              SkillPaymentSuccessBottomDialog(
                courseDetailsActivity,
                false, "", RetryDialogListener(
                courseDetailsActivity
                )
              ).show()
            }
          } else {
            courseDetailsActivity.fetchCourseDetails()
          }
        }
      }
      else -> {
        val skillsCourseFragment = context as SkillsCourseFragment
        // The fragment reloads on any OK result, whether or not it carries data.
        if (result.resultCode == Activity.RESULT_OK) {
          skillsCourseFragment.loadSkillsData()
        }
      }
    }
  }

  override fun invoke(listener: AnalyticsListener) {
    val eventTime = context as AnalyticsListener.EventTime
    listener.onDrmKeysRestored(eventTime)
  }
}
