/*
 * Draws a view into a bitmap, saves it as a JPEG in the app's external Pictures folder, and offers
 * it with share text through a system chooser. It runs as a Runnable and reads the view and the
 * banner dialog from Ref holders only when run is called. A failed write dismisses the progress
 * dialog and returns before anything is shared.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.miderex.hire.skillstest.SkillsTestActivity
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class StampShareTask(
    private val activity: SkillsTestActivity,
    private val shareViewRef: Ref.ObjectRef<*>,
    private val bannerDialogRef: Ref.ObjectRef<*>,
    private val progressDialog: Dialog,
) : Runnable {
    override fun run() {
        // The Ref elements are read at run time, not at construction, and must hold a View and an
        // AlertDialog or the casts throw.
        val shareView = shareViewRef.element as View
        shareView.isDrawingCacheEnabled = true
        // createBitmap rejects a zero width or height, so the view must already be laid out when
        // run executes.
        val bmp = Bitmap.createBitmap(shareView.width, shareView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        shareView.draw(canvas)
        shareView.isDrawingCacheEnabled = false
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // The name prefix becomes IMG_ followed by a yyyyMMdd_HHmmss stamp and an underscore, and
        // createTempFile appends its own unique digits and ".jpg".
        val imageFileName: String = IMAGE_PREFIX + timeStamp + PREFIX_SUFFIX
        val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The file is kept on the activity so that the URI built after the write points to the
        // same file.
        activity.audioFile = File.createTempFile(imageFileName, DEFAULT_FORMAT, storageDir)
        var out: OutputStream? = null
        try {
            out = FileOutputStream(activity.audioFile!!)
            // compress reports a failed write by returning false rather than throwing.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, out)) throw IOException("Stamp image not written")
            out.flush()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            progressDialog.dismiss()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            progressDialog.dismiss()
            return
        } finally {
            // The stream is closed even when the write fails, and nothing is shared in that case.
            out?.close()
        }
        (bannerDialogRef.element as AlertDialog).dismiss()
        val shareText = activity.shareUrl
        // This authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException.
        val bmpUri = FileProvider.getUriForFile(activity, "com.miderex.hire.provider", activity.audioFile!!)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = IMAGE_TYPE
            putExtra(Intent.EXTRA_STREAM, bmpUri)
            putExtra(Intent.EXTRA_SUBJECT, "")
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        try {
            activity.startActivity(Intent.createChooser(intent, "Share Stamp"))
        } catch (ex: ActivityNotFoundException) {
            // When no app can handle the share, a toast is shown instead, and the progress dialog
            // is still dismissed below.
            Toast.makeText(activity, "No App Available", Toast.LENGTH_SHORT).show()
        }
        progressDialog.dismiss()
    }

    companion object {
        private const val DEFAULT_FORMAT = ".jpg"
        private const val IMAGE_PREFIX = "IMG_"
        private const val PREFIX_SUFFIX = "_"
        private const val IMAGE_TYPE = "image/*"
        /**
         * JPEG quality on the 0 to 100 scale.
         */
        private const val IMAGE_QUALITY = 90
    }
}
