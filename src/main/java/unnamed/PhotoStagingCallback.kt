/*
 * Records the outcome of one photo staging Graph request in slot index: the returned uri goes into
 * results, and any error, including a missing response body, goes into the dialog's c array.
 */
package unnamed

import com.facebook.FacebookException
import com.facebook.FacebookGraphResponseException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.WebDialog
import java.util.concurrent.CountDownLatch

class PhotoStagingCallback(val results: Array<String?>, val index: Int, val dialog: WebDialog.b, val latch: CountDownLatch) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            val error = response.error
            if (error != null) {
                var message = error.errorMessage
                if (message == null) {
                    message = "Error staging photo."
                }
                throw FacebookGraphResponseException(response, message)
            }
            val data = response.getJSONObject() ?: throw FacebookException("Error staging photo.")
            val uri = data.optString("uri") ?: throw FacebookException("Error staging photo.")
            results[index] = uri
        } catch (e: Exception) {
            dialog.c[index] = e
        }
        // This sits outside the try, so the latch is counted down on failure too and a waiting
        // thread is not left blocked.
        latch.countDown()
    }
}
