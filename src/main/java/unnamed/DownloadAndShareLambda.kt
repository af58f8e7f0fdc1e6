package unnamed

import com.miderex.hire.utility.SharePassportWebView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Downloads the passport file in [scope], then shares it on the main thread.
 */
class DownloadAndShareLambda(
    private val webView: SharePassportWebView
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Awaited before sharing, so the chooser opens only once the file is saved; a download
        // exception skips sharing.
        val tempFile: File = scope.async {
            (DownloadSaveFileLambda(webView))()
        }.await()

        // Sharing starts an activity, so it runs on Main.
        withContext(Dispatchers.Main) {
            (ShareIntentLambda(webView, tempFile))()
        }
    }
}
