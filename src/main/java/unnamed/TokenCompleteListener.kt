package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity

/**
 * Keeps the FCM registration token in pushToken, which the notification setting sends, and hands
 * it to CleverTap.
 */
class TokenCompleteListener(val activity: SettingsActivity) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // A failed task leaves pushToken unchanged and sends nothing to CleverTap.
        if (task.isSuccessful) {
            val token = task.result
            activity.pushToken = token
            CommonActivity.sendDeviceTokenToCleverTap(activity, token)
        }
    }
}
