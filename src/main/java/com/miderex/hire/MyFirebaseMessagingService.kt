/*
 * Turns each incoming push payload into a system notification whose tap opens an activity chosen
 * by the payload's "Type" value. onMessageReceived stores the raw payload in HepSessionConstants,
 * logs it and reports it to CleverTap. It then uses "Type" as the intent action and adds extras
 * that depend on that destination, and drops them all for logged-out users. The intent is wrapped
 * in a PendingIntent keyed by the notification id, and the title and text are unescaped and shown,
 * with an optional picture fetched through getBitmapFromURL. The fields are reassigned on every
 * message, and onNewToken only persists the new token.
 */
package com.miderex.hire

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle

import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.HepSessionConstants

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import org.shadow.apache.commons.lang3.StringEscapeUtils

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Channel id given to the O+ builder's constructor; setChannelId later replaces it with the id
     * from R.string.default_notification_channel_id, which is the channel actually created.
     */
    private val channelId = "q.apps.notifications"
    private val channelName = "Test notification"
    lateinit var notificationManager: NotificationManager
    lateinit var notificationChannel: NotificationChannel
    lateinit var builder: Notification.Builder
    /**
     * Holds the intent action for the message being handled; it is overwritten by every call to
     * onMessageReceived.
     */
    var destination = ""
    private lateinit var dataStore: DataStore
    /**
     * Serves both as the PendingIntent request code and as the id passed to notify; it is 1 when
     * the payload has no PUSH_UNIQUE_ID.
     */
    private var notificationId = 0

    /**
     * Downloads and decodes an image over HTTP on the calling thread. Any IOException, including a
     * malformed URL, is printed and turned into null, and BitmapFactory also yields null for bytes
     * it cannot decode, so callers must accept a null bitmap.
     */
    fun getBitmapFromURL(strURL: String?): Bitmap? {
        return try {
            val url = URL(strURL)
            val connection: HttpURLConnection =
                url.openConnection() as HttpURLConnection
            try {
                connection.setDoInput(true)
                connection.connect()
                val input: InputStream = connection.getInputStream()
                // use closes the stream after decoding, and the finally block then releases the
                // connection whether decoding succeeded or threw.
                input.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A new DataStore is built per message because the service may receive messages before any
        // other setup has run.
        dataStore = DataStore(applicationContext)

        // The payload and the isFromPush flag are recorded before any parsing, so they are set
        // even if a later step in this method throws.
        HepSessionConstants.push_notification_data =remoteMessage.data
        HepSessionConstants.isFromPush=true
        try {

            // Logs every key/value pair, for example "Type=>JOB_DETAIL"; any exception while
            // logging is printed and then ignored.
            for ((key, value) in remoteMessage.data) {
                NativeUtils.ErrorLog(
                    "PUSH_NOTIFICATION",
                    "$key=>$value"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Report the received push to CleverTap; failures are ignored
        try {
            // An empty payload skips the CleverTap report. Otherwise every entry is copied into a
            // Bundle as a string extra.
            if (remoteMessage.data.size > 0) {

                val extras = Bundle()
                for ((key, value) in remoteMessage.data) {
                    extras.putString(key, value)
                }
                val cleverTapAPI = CleverTapAPI.getDefaultInstance(applicationContext)
                // getDefaultInstance can return null when CleverTap is not configured, so the
                // event is sent only when an instance exists.
                if (cleverTapAPI != null) {
                    cleverTapAPI.pushNotificationViewedEvent(extras)
                }
            }
        } catch (t: Throwable) {
        }

        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // "Type" becomes the intent action and is saved under WHERETOGO. A payload without it
        // falls back to BLANK_NOTIFY and leaves WHERETOGO unchanged.
        if (remoteMessage.data.containsKey("Type")) {
            destination = remoteMessage.data["Type"]!!
            dataStore.saveData("WHERETOGO", destination)
        } else {
            destination = "BLANK_NOTIFY"
        }
        // The action string alone selects the target activity through manifest intent filters, so
        // Type "JOB_DETAIL" produces an Intent with action "JOB_DETAIL".
        var intent = Intent(destination)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("FROM_PUSH", true)

        // These checks are case-sensitive, unlike the ignoreCase checks below, so "profile" does
        // not get FROM_NOTIFICATION. INTERVIEW_FEEDBACK gets this flag and its own extras further
        // down.
        if (destination.equals("SKILLS_TAB") || destination.equals("JOBLIST") || destination.equals(
                "PROFILE"
            ) || destination.equals("UPGRADE_PASSPORT") || destination.equals("PASSPORT_EXPIRY") || destination.equals(
                "INTERVIEW_FEEDBACK"
            ) || destination.equals("REFERAL_UPDATE") || destination.equals("INTERVIEW_TAB")
        ) {
            intent.putExtra("FROM_NOTIFICATION", "1")
        }

        // A missing JobId is replaced by an empty string, so the receiving screen always finds
        // INTERVIEW_ID.
        if (destination.equals("FASTRACK_INTERVIEW", ignoreCase = true)) {
            if (remoteMessage.data.containsKey("JobId")) {
                intent.putExtra("INTERVIEW_ID", remoteMessage.data["JobId"])
            } else {
                intent.putExtra("INTERVIEW_ID", "")
            }
        }
        if (destination.equals("FASTRACK_INTERVIEW_RESULT", ignoreCase = true)) {
            if (remoteMessage.data.containsKey("JobId")) {
                intent.putExtra("FASTRACK_OFFER_JOB", remoteMessage.data["JobId"])
            } else {
                intent.putExtra("FASTRACK_OFFER_JOB", "")
            }
        }

        // Fastrack job lists take no ids from the payload; the location extras come from values
        // already saved in DataStore.
        if (destination.equals("FASTTRACK_JOBS", ignoreCase = true)) {
            intent.putExtra("CLIENTNAME", "Fastrack Offers")
            intent.putExtra("CLIENTID", "")
            intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
            intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
            intent.putExtra("USER_LOCATION", dataStore.getData(Constants.Location.USER_LCAOTIOn))
            intent.putExtra("CITY_NAME", dataStore.getData(Constants.Location.CITYNAME))
            intent.putExtra("CITY_ID", dataStore.getData(Constants.Location.CITYID))
            intent.putExtra("STATE_ID", dataStore.getData(Constants.Location.STATEID))
            intent.putExtra("EMPLOYERTYPE", "")
            intent.putExtra("FOR_CLIENT", "2")
        }


        // The key checked here is "JOBID" in upper case, not the "JobId" used by the fastrack
        // branches.
        if (destination.equals("JOB_DETAIL", ignoreCase = true)) {
            if (remoteMessage.data.containsKey("JOBID")) {
                intent.putExtra("JOBID", remoteMessage.data["JOBID"]!!)
                intent.putExtra("PAGETYPE", "notification")
            } else {
                intent.putExtra("JOBID", "")
                intent.putExtra("PAGETYPE", "notification")
            }
        }


        // Sets the global Constants.showLessonList flag. Both branches read LESSONID and SKILLID
        // directly, so a missing key yields a null extra rather than an empty string.
        if (destination.equals("LESSON_DETAIL", ignoreCase = true)) {
            Constants.showLessonList = 1
            if (remoteMessage.data.containsKey("SKILLID")) {
                intent.putExtra("LESSON_ID", remoteMessage.data["LESSONID"])
                intent.putExtra("Skill_Id", remoteMessage.data["SKILLID"])
            } else {
                intent.putExtra("LESSON_ID", remoteMessage.data["LESSONID"])
                intent.putExtra("Skill_Id", remoteMessage.data["SKILLID"])
            }
        }

        // STAMPID is filled from the payload's SKILLID key.
        if (destination.equals("TEST_DETAIL", ignoreCase = true)) {
            if (remoteMessage.data.containsKey("SKILLID")) {
                intent.putExtra("STAMPID", remoteMessage.data["SKILLID"])
            } else {
                intent.putExtra("STAMPID", "")
            }
        }


        if (destination.equals("BUCKET_DETAIL", ignoreCase = true)) {
            if (remoteMessage.data.containsKey("BUCKETID")) {
                intent.putExtra("BUCKET_ID", remoteMessage.data["BUCKETID"])
            } else {
                intent.putExtra("BUCKET_ID", "")
            }
        }

        if (destination.equals("QUIZ_DETAIL", ignoreCase = true)) {
            if (remoteMessage.data.containsKey("SKILLID")) {

                intent.putExtra("SKILL_ID_QUES", remoteMessage.data["SKILLID"])
                intent.putExtra("TEST_NAME", remoteMessage.data["SKILLNAME"])  //here skill name us taking as Test name
            } else {
                intent.putExtra("SKILL_ID_QUES", "")
                intent.putExtra("TEST_NAME", "")
            }
        }


        if (destination.equals("SKILL_JOBS", ignoreCase = true)) {
            // Only STAMPID decides the branch; the other keys are read as they are and may give
            // null extras.
            if (remoteMessage.data.containsKey("STAMPID")) {

                intent.putExtra("STAMP_ID", remoteMessage.data["STAMPID"])
                intent.putExtra("STAMP_NAME", remoteMessage.data["SKILLNAME"])
                intent.putExtra(
                    "CERTIFICATEAVAIL",
                    remoteMessage.data["ISCERTIFICATEAVAIABLE"]
                )
                intent.putExtra("STAMP_DATE", remoteMessage.data["CLEAREDDATE"])
                intent.putExtra("DsiplayMessage", remoteMessage.data["DISPLAYMESSAGE"])
            } else {
                intent.putExtra("STAMP_ID", "")
                intent.putExtra("STAMP_NAME", "")
                intent.putExtra("CERTIFICATEAVAIL", "")
                intent.putExtra("STAMP_DATE", "")
                intent.putExtra("DsiplayMessage", "")
            }
        }

        if (destination.equals("LESSON_LEARNING", ignoreCase = true)) {
            if (remoteMessage.data.containsKey("SKILLID")) {
                intent.putExtra("SkillId", remoteMessage.data["SKILLID"])
            } else {
                intent.putExtra("SkillId", "")
            }
        }

        // These extras are Ints, not Strings: "42" becomes 42. An absent key adds no extra, and a
        // non-numeric value throws NumberFormatException, which ends the method before any
        // notification is shown.
        if (destination.equals("PAID_COURSE", ignoreCase = true)) {
            if (remoteMessage.data.containsKey("SKILLID")) {
                remoteMessage.data["SKILLID"]?.let {
                    intent.putExtra(
                        "SKILL_ID",
                        it.toInt()
                    )
                }
            }
            if (remoteMessage.data.containsKey("LESSONID")) {
                remoteMessage.data["LESSONID"]?.let {
                    intent.putExtra(
                        "LESSON_ID",
                        it.toInt()
                    )
                }
            }

        }

        if (destination.equals("INTERVIEW_DETAIL", ignoreCase = true)) {
            if(remoteMessage.data.containsKey("JOBID")){
                intent.putExtra("INTERVIEW_JOB_ID", remoteMessage.data["JOBID"]!!)
            }else{
                intent.putExtra("INTERVIEW_JOB_ID", "")
            }

        }
        // The !! operators throw NullPointerException when a key is absent, which stops this
        // method before notify, so no notification appears. The same holds for the SKILL_STAMP and
        // web branches below.
        if (destination.equals("INTERVIEW_FEEDBACK", ignoreCase = true)) {
            intent.putExtra("APPLICATIONID", remoteMessage.data["ApplicationId"]!!)
            intent.putExtra("QUESTION", remoteMessage.data["Question"]!!)
        }

        if (destination.equals("SKILL_STAMP", ignoreCase = true)) {

            intent.putExtra("SKILL_STAMP_ID", remoteMessage.data["SKILL_STAMP_ID"]!!)
        }
        // The payload Title is used both as the notification title and as the in-app page header.
        if (destination.equals("INTERNAL_WEB", ignoreCase = true)) {
            intent.putExtra("LoadUrl", remoteMessage.data["REDIRECTION_URL"]!!)
            intent.putExtra("HeaderTitle", remoteMessage.data["Title"]!!)
        }

        if (destination.equals("EXTERNAL_WEB", ignoreCase = true)) {
            intent.putExtra("REDIRECTION_URL", remoteMessage.data["REDIRECTION_URL"]!!)
        }


        // A non-numeric PUSH_UNIQUE_ID throws NumberFormatException here. Two pushes without the
        // key both use id 1, so the later one replaces the earlier notification and PendingIntent.
        if (remoteMessage.data.containsKey("PUSH_UNIQUE_ID")) {
            notificationId = remoteMessage.data["PUSH_UNIQUE_ID"]?.toInt()!!
        } else {
            notificationId = 1
        }
        // A logged-out user gets a fresh BLANK_NOTIFY intent without FROM_PUSH or any destination
        // extras, although WHERETOGO may already have been saved above.
        if (!NativeUtils.isLogin(dataStore)) {
            destination = "BLANK_NOTIFY"
            intent = Intent(destination)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        var pendingIntent: PendingIntent? = null
        // Android 12 (S) and later require an explicit mutability flag. FLAG_UPDATE_CURRENT
        // replaces the extras of any pending intent with the same request code and action.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // Android O and later need a channel before posting. Creating a channel whose id already
        // exists does not make a duplicate, so this runs safely on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                channelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.GREEN
            notificationChannel.enableVibration(false)
            notificationManager.createNotificationChannel(notificationChannel)
            // unescapeJava turns escape sequences sent as text into real characters, so a payload
            // "Hi\nthere" with a literal backslash-n shows two lines, and it returns null for a
            // missing key.
            builder = Notification.Builder(this, channelId)
                .setContentTitle(
                    StringEscapeUtils.unescapeJava(
                        remoteMessage.data["Title"]
                    )
                )
                .setContentText(
                    StringEscapeUtils.unescapeJava(
                        remoteMessage.data["text"]
                    )
                )
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.notification_icon)
                .setChannelId(getString(R.string.default_notification_channel_id))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
            // A "Pic" URL is downloaded synchronously before posting. If the download fails, the
            // big picture is null. Without "Pic", the expanded view shows the full unescaped text.
            if (remoteMessage.data.containsKey("Pic")) {
                builder.setStyle(Notification.BigPictureStyle()
                    .bigPicture(getBitmapFromURL(remoteMessage.data["Pic"])))
            } else {
                builder.setStyle(Notification.BigTextStyle()
                    .bigText(StringEscapeUtils.unescapeJava(remoteMessage.data["text"])))
            }
        } else {
            // Before Android O the builder takes no channel and the notification is posted without
            // one; the content and styles match the branch above.
            builder = Notification.Builder(this)
                .setContentTitle(
                    StringEscapeUtils.unescapeJava(
                        remoteMessage.data["Title"]
                    )
                )
                .setContentText(
                    StringEscapeUtils.unescapeJava(
                        remoteMessage.data["text"]
                    )
                )
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
            if (remoteMessage.data.containsKey("Pic")) {
                builder.setStyle(Notification.BigPictureStyle()
                    .bigPicture(getBitmapFromURL(remoteMessage.data["Pic"])))
            } else {
                builder.setStyle(Notification.BigTextStyle()
                    .bigText(StringEscapeUtils.unescapeJava(remoteMessage.data["text"])))
            }
        }

        builder.notification.flags = builder.notification.flags or Notification.FLAG_AUTO_CANCEL
        if (remoteMessage.data.containsKey("PUSH_UNIQUE_ID")) {
            notificationId = remoteMessage.data["PUSH_UNIQUE_ID"]?.toInt()!!
        } else {
            notificationId = 1
        }
        // Posting with an id already in use updates that notification instead of adding a new one.
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Called when Firebase issues a new registration token; it is saved under USER_NOTIF_TOKEN for
     * other code to read.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        dataStore = DataStore(applicationContext)
        dataStore.saveData(Constants.USER_NOTIF_TOKEN, token)
    }


}
