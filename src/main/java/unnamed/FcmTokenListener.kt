package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.utility.CommonActivity

/**
 * Sends the current FCM registration token to CleverTap once the dashboard has it.
 */
class FcmTokenListener(val activity: DashboardActivity) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // A failed task sends nothing.
        if (task.isSuccessful) {
            CommonActivity.sendDeviceTokenToCleverTap(activity, task.result)
        }
    }
}
