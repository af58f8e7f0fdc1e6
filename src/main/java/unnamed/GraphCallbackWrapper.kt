/*
 * Adapts a Graph API response to one of two handlers chosen by kind: kind 0 forwards to a
 * GraphJSONArrayCallback, and any other kind hands the response to DeviceAuthDialog.x.
 */
package unnamed

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.DeviceAuthDialog

class GraphCallbackWrapper(
    private val kind: Int,
    private val target: Any?
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        when (kind) {
            0 -> {
                val callback = target as GraphRequest.GraphJSONArrayCallback?
                if (callback != null) {
                    val jsonObject = response.jsonObject
                    // If the body is missing or has no "data" array, the callback gets null.
                    callback.onCompleted(jsonObject?.optJSONArray("data"), response)
                }
            }
            else -> DeviceAuthDialog.x(target as DeviceAuthDialog, response)
        }
    }
}
