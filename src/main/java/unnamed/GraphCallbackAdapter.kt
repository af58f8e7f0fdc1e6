/*
 * Routes a Graph API response by kind. With 0, a GraphJSONObjectCallback target gets the
 * response's JSON object and the response, and a null target is skipped. Any other kind passes
 * target, cast to DeviceAuthDialog, to DeviceAuthDialog.y.
 */
package unnamed

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.DeviceAuthDialog

class GraphCallbackAdapter(
    val kind: Int,
    val target: Any?
) : GraphRequest.Callback {


    override fun onCompleted(response: GraphResponse) {
        when(kind){
            0-> {
                val onMeCompleted = this.target as GraphRequest.GraphJSONObjectCallback?
                onMeCompleted?.onCompleted(response.getJSONObject(), response)
            }

            else -> {
                DeviceAuthDialog.y(this.target as DeviceAuthDialog, response)
            }
        }
    }


}
