/*
 * fgPush builds the messaging service, delivers a data map to onMessageReceived, and reads back
 * the posted notification and its tap intent. It turns that intent into an explicit one so a test
 * can check its target and open it with AppRun. One test signs in first and follows a job push to
 * its details. The other delivers the same kind of push with no sign-in and expects the tap to go
 * to the splash screen.
 */
package com.miderex.hire

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.miderex.hire.initialFlow.SplashActivity
import com.miderex.hire.jobs.JobDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Delivers a data message as FCM does; gives the notification shown and the screen its tap opens. */
internal fun fgPush(vararg data: Pair<String, String>): Pair<Notification, Intent> {
    val app = RuntimeEnvironment.getApplication()
    // The service's onMessageReceived is called directly with a RemoteMessage built from the
    // pairs.
    val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    val bundle = android.os.Bundle()
    for ((k, v) in data) bundle.putString(k, v)
    service.onMessageReceived(RemoteMessage(bundle))
    val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    // The notification is found by PUSH_UNIQUE_ID, so every call must pass that key as a number,
    // or the !! or toInt throws.
    val shown = manager.getNotification(data.toMap()["PUSH_UNIQUE_ID"]!!.toInt())
    // The pending intent's saved intent is resolved to its activity and copied with an explicit
    // class name, so tests can read tap.component.
    val tap = shadowOf(shown.contentIntent).savedIntent
    val target = app.packageManager.resolveActivity(tap, 0)!!.activityInfo
    return shown to Intent(tap).setClassName(target.packageName, target.name)
}

/** A push arrives (G8) and the user opens it (G9). */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Test
    fun jobPushOpensTheJob() {
        fgSignIn("9600000081")
        val (shown, tap) = fgPush("Type" to "JOB_DETAIL", "JOBID" to "201", "Title" to "A new job for you",
            "text" to "Delivery Executive at Quick Deliveries", "PUSH_UNIQUE_ID" to "81")
        assertEquals("A new job for you", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(JobDetailsActivity::class.java.name, tap.component!!.className)
        assertEquals("201", tap.getStringExtra("JOBID"))
        AppRun.open(tap)
        AppRun.settle(3)
        assertEquals(true, AppRun.texts().contains("Delivery Executive"))
    }

    @Test
    fun signedOutUserIsSentToTheStart() {
        // No sign-in runs before this push, so it arrives with no session stored.
        AppRun.host()
        val (_, tap) = fgPush("Type" to "JOB_DETAIL", "JOBID" to "201", "Title" to "A new job", "text" to "Open",
            "PUSH_UNIQUE_ID" to "82")
        // For the signed-out user the tap goes to the splash screen with the BLANK_NOTIFY action
        // rather than to the job.
        assertEquals("BLANK_NOTIFY", tap.action)
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
    }
}
