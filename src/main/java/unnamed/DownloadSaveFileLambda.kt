package unnamed

import com.miderex.hire.utility.SharePassportWebView
import java.io.File

/**
 * Downloads the passport image and returns the saved file.
 */
class DownloadSaveFileLambda(
    private val webView: SharePassportWebView
) {
    operator fun invoke(): File {
        // Runs on the caller's thread; DownloadAndShareLambda calls it inside async.
        return webView.downloadSaveFile(webView.sharePassImage)
    }
}
