/*
 * Finishes a PDF download on screen: it hides the loader, records the file's absolute path on the
 * fragment, logs that path, then notifies the fragment.
 */
package unnamed

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.JobCategoryOnboardFragment
import java.io.File

class ShowPdfResultCoroutine(
    private val dialog: Dialog,
    private val fragment: JobCategoryOnboardFragment,
    private val pdfFile: File
) {
    fun run() {
        HeptagonProgressDialog.dismissLoader(dialog)
        fragment.downloadedFilePath = pdfFile.absolutePath
        NativeUtils.ErrorLog("downloaded_file_path", fragment.downloadedFilePath)
        // The path is already set when this callback runs.
        fragment.onPdfDownloaded()
    }
}
