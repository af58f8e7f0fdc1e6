/*
 * Copies token fields from the JSON body of a Graph response into the refresh result; a null body
 * leaves the result untouched.
 */
package unnamed

import com.facebook.AccessTokenManager
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONObject

// Graph request callback: copies the refreshed token values into the refresh result
class AccessTokenRefreshCallback(
    val parent: AccessTokenManager.RefreshResult
) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        val fbExchangeTokenResponse: JSONObject? = response.jsonObject
        if (fbExchangeTokenResponse != null) {
            // Missing keys fall back to the opt* defaults, which is 0 for the numeric fields.
            parent.accessToken = fbExchangeTokenResponse.optString("access_token")
            parent.expiresAt = fbExchangeTokenResponse.optInt("expires_at")
            parent.expiresIn = fbExchangeTokenResponse.optInt("expires_in")
            parent.dataAccessExpirationTime =
                fbExchangeTokenResponse.optLong("data_access_expiration_time")
            // The explicit null fallback makes a missing graph_domain come through as null.
            parent.graphDomain = fbExchangeTokenResponse.optString("graph_domain", null)
        }
    }
}
