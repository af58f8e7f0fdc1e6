/*
 * Downloads the fragment's PDF in an async child of the given scope and waits for it. It then
 * shows the result on the main dispatcher.
 */
package unnamed

import android.app.Dialog
import com.miderex.hire.NewOnBoarding.JobCategoryOnboardFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class PdfDownloadCoroutine2(
    private val fragment: JobCategoryOnboardFragment,
    private val dialog: Dialog
) {
    suspend fun invoke(scope: CoroutineScope) {
        val deferred = scope.async { DownloadPdfCoroutine(fragment).run() }
        val savedFile = deferred.await()
        // The switch runs the dialog and fragment updates on the main thread.
        withContext(Dispatchers.Main) {
            ShowPdfResultCoroutine(dialog, fragment, savedFile).run()
        }
    }
}
