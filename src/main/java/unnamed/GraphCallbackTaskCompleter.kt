/*
 * Turns a Graph API response into the outcome of a boolean task. A response error fails the task
 * with its exception, or with a generic GraphAPIException when it carries none.
 */
package unnamed

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.bolts.TaskCompletionSource
import com.facebook.gamingservices.GraphAPIException

class GraphCallbackTaskCompleter(
    private val task: TaskCompletionSource<Boolean>
) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        val error = response.error
        if (error != null) {
            if (response.error?.exception != null) {
                task.setError(response.error?.exception)
            } else {
                task.setError(GraphAPIException("Graph API Error"))
            }
            return
        }

        val status = response.jsonObject?.optString("success")
        // A missing JSON body fails the task, and so does an absent or empty success field,
        // because optString returns an empty string for a missing key. Any non-empty value other
        // than "true" yields false.
        if (status == null || status.isEmpty()) {
            task.setError(GraphAPIException("Graph API Error"))
            return
        }

        task.setResult(status == "true")
    }
}
