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
        // Only a successful result refreshes the job details: the widget chain restarts from
        // the first entry.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.currentWidgetIndex = 0
            // Rebuilds dynamic content only when widgets exist; posting runs it after this
            // callback returns.
            if (activity.widgetArr.isNotEmpty()) {
                activity.findViewById<LinearLayout>(R.id.ll_dynamic_content)
                    .post(DynamicContentRunnable(activity, 1))
            }
        }
    }
}
