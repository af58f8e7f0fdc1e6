/*
 * Downloads the PDF at the activity's backDisplayUrl in the given scope and waits for the file. On
 * the main thread it then puts a preview fragment for that file's URI into the fragment_pdf
 * container.
 */
package unnamed

import android.net.Uri
import com.miderex.hire.R
import com.miderex.hire.profile.PdfPreviewFragment
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.utility.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun PdfDownloadCoroutine(scope: CoroutineScope, activity: ProfileDocsUploadActivity) {
    val deferredFile = scope.async {
        FileUtils.downloadSavePdfFile(activity, activity.backDisplayUrl)
    }

    // await returns the saved file, or rethrows any exception the download threw.
    val pdf = deferredFile.await()

    withContext(Dispatchers.Main) {
        activity.supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_pdf, PdfPreviewFragment().newInstance(Uri.fromFile(pdf).toString()))
            // Commits even if the activity has already saved its state, though the change can then
            // be lost on restore.
            commitAllowingStateLoss()
        }
    }
}
