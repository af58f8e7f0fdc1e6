package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.utility.CommonActivity

// Task completion callback: stores the device token and sends it to CleverTap
class TaskCompleteHandler(
    val payloadType: Int,
    val activityRef: Any
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (payloadType) {
            // Store the device token
            else -> {
                val activity = activityRef as LandingActivity
                // A failed task leaves pushToken unchanged and sends nothing to CleverTap.
                if (task.isSuccessful) {
                    val token = task.result as String
                    activity.pushToken = token
                    CommonActivity.sendDeviceTokenToCleverTap(activity, token)
                }
            }
        }
    }
}
