/*
 * Defers one of three unrelated actions until run. For each branch, target and payload are cast to
 * the types that branch expects, and a mismatched pair throws ClassCastException before any work
 * starts. The install branch keeps one timestamp per application id in SharedPreferences. The
 * stream branch does all of its writes under one lock.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.internal.AppEventsLoggerUtility
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import io.grpc.okhttp.internal.framed.ErrorCode
import io.grpc.okhttp.internal.framed.Header
import org.json.JSONException
import org.json.JSONObject

/**
 * Runnable that performs one of several tasks, selected by [type]:
 *   0 → removes the connection held for a Uri from the pool
 *   1 → publishes the app install event once per application id
 *   any other value → writes a stream's reply headers and completes the stream
 */
class MultiTaskRunnable4(
    val type: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as TrustedWebActivityServiceConnectionPool).b.remove(payload as Uri)

            1 -> {
                val context = target as Context
                val appId = payload as String
                // Nothing happens while crash shielding has flagged FacebookSdk.
                if (CrashShieldHandler.isObjectCrashing(FacebookSdk)) return
                try {
                    try {
                        val attributionIdentifiers = AttributionIdentifiers.getAttributionIdentifiers(context)
                        val sharedPrefs = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                        val pingKey = appId + "ping"
                        // A value of 0 means no ping has been recorded for this id; with appId
                        // "123" the key is "123ping".
                        val lastPing = sharedPrefs.getLong(pingKey, 0L)
                        val postParams: JSONObject = try {
                            AppEventsLoggerUtility.getJSONObjectForGraphAPICall(
                                AppEventsLoggerUtility.GraphAPIActivityType.MOBILE_INSTALL_EVENT,
                                attributionIdentifiers,
                                AppEventsLogger.getAnonymousAppDeviceGUID(context),
                                FacebookSdk.getLimitEventAndDataUsage(context),
                                context
                            )
                        } catch (e: JSONException) {
                            // This exception is caught and logged by the handler below, so a JSON
                            // failure never leaves run.
                            throw FacebookException("An error occurred while publishing install.", e)
                        }
                        // For appId "123" the graph path is "123/activities".
                        val publishUrl = String.format("%s/activities", appId)
                        // The request is always built, but the check below short-circuits, so
                        // executeAndWait sends it and blocks only when lastPing is 0.
                        val postRequest = FacebookSdk.s.createPostRequest(null, publishUrl, postParams, null)
                        // Only the first successful ping is recorded
                        if (lastPing == 0L && postRequest.executeAndWait().error == null) {
                            val prefsEditor = sharedPrefs.edit()
                            prefsEditor.putLong(pingKey, System.currentTimeMillis())
                            // apply writes in the background, so run does not wait for the disk.
                            prefsEditor.apply()
                        }
                    } catch (e: Exception) {
                        // An exception here is only logged; no timestamp is saved, so a later run
                        // tries to send again.
                        Utility.logd("Facebook-publish", e)
                    }
                } catch (th: Throwable) {
                    // Throwables that the inner catch misses, such as Errors, go to the crash
                    // shield.
                    CrashShieldHandler.handleThrowable(th, FacebookSdk)
                }
            }

            else -> {
                val outputStream = target as io.grpc.okhttp.g.b
                @Suppress("UNCHECKED_CAST")
                val requestHeaders = payload as List<Header>
                // The reply, the optional reset, the call on q and completion run under one lock,
                // so other code synchronized on the same object cannot interleave with them.
                synchronized(outputStream.t) {
                    outputStream.x.synReply(true, outputStream.r, requestHeaders)
                    if (!outputStream.z) {
                        outputStream.x.rstStream(outputStream.r, ErrorCode.NO_ERROR)
                    }
                    outputStream.q.f(outputStream.r, true)
                    outputStream.complete()
                }
            }
        }
    }
}
