/*
 * When run, it wraps the request, error, cached-redirect flag and bitmap in an ImageResponse and
 * passes that to the callback's onCompleted.
 */
package unnamed

import android.graphics.Bitmap
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse

class ImageCompletionRunnable(
    val request: ImageRequest,
    val error: Exception?,
    val isCachedRedirect: Boolean,
    val bitmap: Bitmap?,
    val callback: ImageRequest.Callback
) : Runnable {
    override fun run() {
        callback.onCompleted(
            ImageResponse(request, error, isCachedRedirect, bitmap)
        )
    }
}
