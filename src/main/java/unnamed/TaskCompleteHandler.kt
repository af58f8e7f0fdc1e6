package unnamed

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.utility.CommonActivity

// Task completion callback: hands an Intent on, or stores the device token and sends it to CleverTap
class TaskCompleteHandler(
    val payloadType: Int,
    val activityRef: Any
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (payloadType) {
            // payloadType 0 needs activityRef to be an Intent; any other value needs a
            // LandingActivity, or the cast throws.
            0 -> IntentHelper.launchIntent(activityRef as Intent)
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
