/*
 * Returns a suspend block for a caller to launch in a CoroutineScope: it awaits
 * FileUtils.downloadSavePdfFile for the activity's displayPdfUrl, then on Main opens the result as
 * a file URI in a new PdfPreviewFragment.
 */
package unnamed

import android.net.Uri
import com.miderex.hire.profile.PdfPreviewFragment
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.utility.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

// Downloads the PDF in the background, then shows it in a preview fragment on the main thread
fun docsUploadCoroutine(activity: ProfileDocsUploadActivity): suspend CoroutineScope.() -> Unit = {
    val file = async { FileUtils.downloadSavePdfFile(activity, activity.displayPdfUrl) }.await()
    withContext(Dispatchers.Main) {
        val uriFile = Uri.fromFile(file)
        val fragment = PdfPreviewFragment().newInstance(uriFile.toString())
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(2131362263, fragment)
        // This allows committing after state is saved, at the risk of losing this fragment swap on
        // restore.
        transaction.commitAllowingStateLoss()
    }
}
