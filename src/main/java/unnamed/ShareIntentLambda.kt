/*
 * Opens a share chooser for a downloaded passport file after dismissing the loader held by the
 * SharePassportWebView. The MIME type follows the extension of sharePassImage, and the text joins
 * sharePassText and shareWebUrl. The file is attached as a FileProvider content URI on API 24 and
 * up, or as a file URI below that.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.utility.SharePassportWebView
import java.io.File

/**
 * Hides the loader and opens a share chooser for the downloaded [file].
 */
class ShareIntentLambda(
    private val webView: SharePassportWebView,
    private val file: File
) {
    operator fun invoke() {
        HeptagonProgressDialog.dismissLoader(webView.heptagonProgressDialog)

        // The authority string must match a FileProvider declared for the app, otherwise
        // getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            webView,
            "com.miderex.hire.provider",
            file
        )

        val intent = Intent()
        intent.action = Intent.ACTION_SEND

        if (webView.getExtension(webView.sharePassImage) == "pdf") {
            intent.type = "application/pdf"
        } else {
            intent.type = "image/*"
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        intent.putExtra(Intent.EXTRA_TEXT, webView.sharePassText + " " + webView.shareWebUrl)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val resInfoList = webView.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            // Each app that can handle the send intent is granted read and write access to the
            // content URI, because other apps cannot open it without that grant.
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                webView.grantUriPermission(
                    packageName, uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri)
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        }

        try {
            // If no app accepts the chooser, the ActivityNotFoundException is caught and a short
            // toast is shown instead.
            webView.startActivity(Intent.createChooser(intent, webView.sharePassButtonText))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(webView, "No App Available", Toast.LENGTH_SHORT).show()
        }
    }
}
