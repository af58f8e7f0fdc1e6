/*
 * Callback for a posted app-events request that hands the response to
 * AppEventQueue.handleResponse, together with the request, session event state and flush
 * statistics the callback was built with.
 */
package unnamed

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushStatistics
import com.facebook.appevents.SessionEventsState
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class FlushResponseCallback(val accessTokenAppId: AccessTokenAppIdPair, val postRequest: GraphRequest, val appEvents: SessionEventsState, val flushState: FlushStatistics) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        // Handling is skipped entirely while crash shielding marks AppEventQueue as crashing.
        if (CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) return
        try {
            AppEventQueue.handleResponse(
                accessTokenAppId,
                postRequest,
                response,
                appEvents,
                flushState
            )
        } catch (th: Throwable) {
            // Any failure, errors included, goes to the crash shield instead of escaping the
            // callback.
            CrashShieldHandler.handleThrowable(th, AppEventQueue::class.java)
        }
    }
}
