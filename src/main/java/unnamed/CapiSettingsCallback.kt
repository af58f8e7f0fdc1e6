/*
 * Passes each completed Graph API response to
 * AppEventsCAPIManager.getCAPIGSettingsFromGraphResponse and returns its result.
 */
package unnamed

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager

class CapiSettingsCallback : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) =
        AppEventsCAPIManager.getCAPIGSettingsFromGraphResponse(response)
}
