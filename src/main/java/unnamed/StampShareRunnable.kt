/*
 * Captures the stamp layout as an image and shares it. run draws the view in llStampShare onto a
 * bitmap of the same size. It writes that bitmap as a JPEG into a new temporary file in the app's
 * external pictures directory and stores the file on activity.cacheFile. Only after a complete
 * write does it dismiss the banner dialog and open a share chooser with a FileProvider URI and
 * activity.answerText. After a failed write it dismisses the progress dialog and shows a toast
 * instead. progressDialog is dismissed on each path that returns normally.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class StampShareRunnable(
    private val activity: SkillsMainTestActivity,
    private val llStampShare: Ref.ObjectRef<*>,
    private val bannerDialog: Ref.ObjectRef<*>,
    private val progressDialog: Dialog
) : Runnable {

    override fun run() {
        var fipath: OutputStream? = null
        var saved = false
        val displayMetrics = activity.resources.displayMetrics
        (llStampShare.element as View).setDrawingCacheEnabled(true);

        //Create bitmap from the entire layout
        val bitmap: Bitmap = Bitmap.createBitmap(
            (llStampShare.element as View).getWidth(),
            (llStampShare.element as View).getHeight(),
            Bitmap.Config.ARGB_8888
        )
        // The view must already be laid out: createBitmap rejects a zero width or height, and draw
        // renders the view at its current size into this bitmap.
        val canvas: Canvas = Canvas(bitmap)
        (llStampShare.element as View).draw(canvas)
        (llStampShare.element as View).setDrawingCacheEnabled(false)
        // The timestamp prefix plus createTempFile's random suffix keep file names distinct even
        // for two shares within one second.
        val timeStamp: String =
            SimpleDateFormat(
                "yyyyMMdd_HHmmss",
                Locale.getDefault()
            ).format(Date())
        val imageFileName: String =
            "IMG_" + timeStamp + "_"
        // getExternalFilesDir can return null, and createTempFile then uses the default temporary
        // directory instead.
        val storageDir: File? =
            activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile sits outside the try, so an IOException here leaves run with no dialog
        // dismissed.
        activity.cacheFile =
            File.createTempFile(imageFileName, ".jpg", storageDir)
        try {
            fipath = FileOutputStream(activity.cacheFile!!);
            // JPEG quality 90. Write errors are printed, and sharing does not proceed unless the
            // image was written completely.
            val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fipath)
            fipath.flush()
            // saved stays false when compress returns false or either exception is caught, which
            // leads to the early return below.
            saved = compressed
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The stream is closed on every path through the try, including after a failed write.
            fipath?.close()
        }
        if (!saved) {
            progressDialog.dismiss()
            Toast.makeText(activity, "Unable to share stamp", Toast.LENGTH_SHORT).show()
            return
        }
        (bannerDialog.element as AlertDialog).dismiss()
        val intent = Intent()
        val shareText: String = activity.answerText
        intent.action = Intent.ACTION_SEND
        intent.type = "image/*"
        // The authority must match a FileProvider declared for the app, and cacheFile must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        val photoURI: Uri? = FileProvider.getUriForFile(
            activity, "com.miderex.hire.provider",
            activity.cacheFile!!
        )
        intent.putExtra(Intent.EXTRA_STREAM, photoURI)
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        try {
            // If no app can take the chooser intent, a toast is shown and the flow still reaches
            // the progress-dialog dismissal below.
            activity.startActivity(Intent.createChooser(intent, "Share Stamp"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "No App Available", Toast.LENGTH_SHORT).show()
        }
        progressDialog.dismiss()
    }
}
