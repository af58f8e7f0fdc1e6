/*
 * Runnable whose type picks one deferred action on target. Type 0 asks a View for a new layout
 * pass, and 1 sets up FirebaseMessaging proxy notifications unless that was already done. Type 2
 * hides a web screen's progress bar and shows its bottom bar, and any other value tells a stream
 * listener that the client half-closed.
 */
package unnamed

import android.content.pm.PackageManager
import android.view.View
import com.google.firebase.messaging.FirebaseMessaging
import com.miderex.hire.utility.SharePassportWebView

class DelayedTask(val type: Int, val target: Any) :
  Runnable {

  override fun run() {
    when (type) {
      0 -> (target as View).requestLayout()
      1 -> {
        val context = (target as FirebaseMessaging).context
        val applicationContext = context.applicationContext
        // Proxy notifications are set up only once; the manifest may turn delegation off.
        if (!(applicationContext ?: context)
            .getSharedPreferences("com.google.firebase.messaging", 0)
            .getBoolean("proxy_notification_initialized", false)
        ) {
          val flag = NotificationDelegationFlag()
          // Delegation stays on when the package manager, the app info, the metadata or the key is
          // missing, or when the package isn't found.
          val delegationEnabled = try {
            val appContext = context.applicationContext
            val packageManager = appContext.packageManager
            if (packageManager != null) {
              // 128 is GET_META_DATA, which makes metaData get filled in.
              val applicationInfo = packageManager.getApplicationInfo(appContext.packageName, 128)
              if (applicationInfo != null) {
                val metaData = applicationInfo.metaData
                if (metaData != null &&
                  metaData.containsKey("firebase_messaging_notification_delegation_enabled")
                ) {
                  applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                } else {
                  true
                }
              } else {
                true
              }
            } else {
              true
            }
          } catch (e: PackageManager.NameNotFoundException) {
            true
          }
          ProxyNotificationSetup.initialize(flag, context, delegationEnabled)
        }
      }
      2 -> {
        val screen = target as SharePassportWebView
        screen.progress.visibility = View.GONE
        screen.ll_bottom.visibility = View.VISIBLE
      }
      else -> (target as StreamServer.ListenerHandler.ClosableHolder).listener.halfClosed()
    }
  }
}
