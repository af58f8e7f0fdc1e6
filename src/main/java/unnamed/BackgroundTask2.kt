/*
 * Posted task whose kind selects how the cast target is used. Kind 0 converts a GraphRequest's
 * parameters into Conversions API events and posts a batch of at most ten queued events. Kind 1
 * sets B on the HLS wrapper before calling i, kind 2 starts the m field of the a_2 view, and any
 * other kind runs the job confirmation activity's pending action. Each branch casts target, so a
 * kind paired with a target of another type throws ClassCastException.
 */
package unnamed

import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformer
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.internal.Logger
import com.facebook.internal.Utility
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper
import com.google.android.exoplayer2.ui.a_2
import com.miderex.hire.jobs.JobConfirmationActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * Log tag for every message this task writes.
 */
private const val TAG = "CAPITransformerWebRequests"

/**
 * Runs one of several posted tasks on [target], chosen by [kind].
 * */
class BackgroundTask2 (
    private val kind: Int,
    private val target: Any) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val request = target as GraphRequest
                var endpoint: String
                val apiData: List<Map<String, Any>>?
                val transformedEvents: List<Map<String, Any>>
                val postBody: JSONObject

                val requestPathComponents =
                    request.graphPath?.split("/")
                // The graph path must split on '/' into exactly two parts, e.g. 'x/y'; a null path
                // or any other count is logged as a developer error and ends the task without
                // sending.
                if (requestPathComponents == null || requestPathComponents.size != 2) {
                    Logger.log(
                        LoggingBehavior.DEVELOPER_ERRORS,
                        TAG,
                        "\n GraphPathComponents Error when logging: \n%s",
                        request)
                    return
                }
                // Reading credentials throws UninitializedPropertyAccessException when they were
                // never set; that case is logged and the task stops before any event is queued.
                try {
                    endpoint =
                        AppEventsConversionsAPITransformerWebRequests.credentials.cloudBridgeURL +
                                "/capi/" +
                                AppEventsConversionsAPITransformerWebRequests.credentials.datasetID +
                                "/events"
                } catch (exception: UninitializedPropertyAccessException) {
                    Logger.log(
                        LoggingBehavior.DEVELOPER_ERRORS,
                        TAG,
                        "\n Credentials not initialized Error when logging: \n%s",
                        exception)
                    return
                }
                val parameters = request.graphObject
                // Without a graph object nothing is converted, queued or sent.
                if (parameters != null) {
                    val parametersMap: MutableMap<String, Any>?
                    parametersMap = Utility.convertJSONObjectToHashMap(parameters).toMutableMap()
                    val cev = request.tag
                    parametersMap["custom_events"] = cev as Any
                    val logBuilder = StringBuilder()
                    // Builds one 'key : value' line per parameter, used only for the APP_EVENTS
                    // log below.
                    for (key in parametersMap.keys) {
                        logBuilder
                            .append(key)
                            .append(" : ")
                            .append(parametersMap[key])
                            .append(System.getProperty("line.separator"))
                    }
                    Logger.log(LoggingBehavior.APP_EVENTS, TAG, "\nGraph Request data: \n\n%s \n\n", logBuilder)
                    apiData =
                        AppEventsConversionsAPITransformer.conversionsAPICompatibleEvent(parametersMap)
                    // On a null result nothing is queued or sent.
                    if (apiData != null) {
                        // New events join the shared queue first, so a batch can also carry events
                        // left over from earlier runs.
                        AppEventsConversionsAPITransformerWebRequests.appendEvents(apiData)
                        // The batch is capped at ten: with 13 queued events, slice takes indices
                        // 0..9 and the clear below removes those same ten, leaving 3 for a later
                        // run; with 4 queued, all 4 are taken and the queue empties.
                        val transformedEventsLength = minOf(AppEventsConversionsAPITransformerWebRequests.transformedEvents.size, 10)
                        transformedEvents = AppEventsConversionsAPITransformerWebRequests.transformedEvents.slice(0..(transformedEventsLength - 1))
                        // Clearing the subList view removes the sent events from the shared list
                        // itself, while slice has already copied them into transformedEvents.
                        AppEventsConversionsAPITransformerWebRequests.transformedEvents.subList(0, transformedEventsLength).clear()
                        val data = JSONArray(transformedEvents)
                        // The body pairs the batch under data with the access key from the same
                        // credentials used to build the endpoint.
                        val payload =
                            mapOf(
                                "data" to data,
                                "accessKey" to AppEventsConversionsAPITransformerWebRequests.credentials.accessKey)
                        postBody = JSONObject(payload)
                        Logger.log(
                            LoggingBehavior.APP_EVENTS,
                            TAG,
                            "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n=============\n",
                            endpoint,
                            request,
                            postBody.toString(2))
                        // Posts the JSON with a 60000 ms timeout, and the same batch is passed
                        // into NonUiThreadLambda as the last argument.
                        AppEventsConversionsAPITransformerWebRequests.makeHttpRequest(
                            endpoint,
                            "POST",
                            postBody.toString(),
                            mapOf("Content-Type" to "application/json"),
                            60000,
                            NonUiThreadLambda(transformedEvents))
                    }
                }
            }
            1 -> {
                val hlsMediaPeriod = target as HlsSampleStreamWrapper
                hlsMediaPeriod.B = true
                hlsMediaPeriod.i()
            }
            2 -> {
                val videoPlayerView = target as a_2
                videoPlayerView.m.start()
            }
            else -> {
                val jobConfirmationActivity = target as JobConfirmationActivity
                jobConfirmationActivity.runPendingAction()
            }
        }
    }
}
