package unnamed

import android.app.Activity
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.miderex.hire.R
import com.miderex.hire.jobs.JobConfirmationActivity

class JobConfirmationResultCallback(
    private val activity: JobConfirmationActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // Only a successful result refreshes the job details.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.refreshJobDetails()
            // Rebuilds dynamic content only when data exists; posting runs it after this callback
            // returns.
            if (activity.dynamicContentData != null) {
                activity.findViewById<LinearLayout>(R.id.ll_dynamic_content)
                    .post(DynamicContentRunnable(activity, 1))
            }
        }
    }
}
