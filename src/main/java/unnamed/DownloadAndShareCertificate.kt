/*
 * Downloads a certificate file and offers it to other apps as an image share. download runs the
 * activity's downloadSaveFile in an async block on the given scope and waits for the File. It then
 * switches to the main thread, dismisses the loader held in dialogRef, builds an ACTION_SEND
 * intent carrying the file and opens a chooser. dialogRef's element is read only after the
 * download has finished.
 */
package unnamed

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.File

class DownloadAndShareCertificate(private val activity:SkillCertificateDetailsActivity, private val fileUrl:String, private val dialogRef: Ref.ObjectRef<Dialog>) {

    suspend fun download(scope: CoroutineScope){
        val fileNameDeferred = scope.async {
            return@async activity.downloadSaveFile(fileUrl)
        }

        // await rethrows any exception from downloadSaveFile, and then none of the sharing steps
        // run.
        val file: File = fileNameDeferred.await()
        withContext(Dispatchers.Main) {

            HeptagonProgressDialog.dismissLoader(dialogRef.element)
            // The authority string has to match a FileProvider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            val contentUri = FileProvider.getUriForFile(
                activity,
                "com.miderex.hire.provider",
                file
            )
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_SUBJECT, "")

            // From N on, every app that can take the send intent gets read and write access to the
            // content URI. Otherwise a plain file URI is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // MATCH_DEFAULT_ONLY lists the same apps that can take an implicit send intent,
                // and each of them is granted access to the URI.
                val resInfoList = activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                intent.putExtra(Intent.EXTRA_STREAM, contentUri)
            } else {
                val uri = Uri.fromFile(file)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
            }


            // If no app can take the chooser intent, a short toast is shown instead of crashing.
            try {
                activity.startActivity(Intent.createChooser(intent, "Share Image"))
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(activity, "No App Available", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
