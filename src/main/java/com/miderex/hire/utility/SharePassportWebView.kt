/*
 * Shows a web page passed in the launching intent and lets the user share a passport image with
 * text through the system chooser. onCreate reads the page URL, share text, button label and image
 * URL from intent extras and loads the page in a JavaScript-enabled WebView, revealing the bottom
 * bar once loading reaches 100. Tapping the share row, or a granted result for request 108, calls
 * startDownload. It shows a loader and downloads the image on a background coroutine into a
 * temporary file in the app's external pictures directory. Back on the main thread it dismisses
 * the loader and, if the file exists, shares it through a FileProvider URI.
 */
package com.miderex.hire.utility

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class SharePassportWebView : CommonActivity() {
    lateinit var shareWebView: WebView
    var shareWebUrl: String = ""
    lateinit var ivClosePassport: ImageView
    lateinit var tvCompProfile: TextView
    lateinit var progress: ProgressBar
    /**
     * Assigned each time startDownload runs, and dismissed both after the download and in its
     * catch block.
     */
    lateinit var heptagonProgressDialog: Dialog
    lateinit var ll_bottom: LinearLayout
    lateinit var ll_share: LinearLayout
    var sharePassImage = ""
    var sharePassText = ""
    var sharePassButtonText = ""
    /**
     * Compared against the request code in onRequestPermissionsResult to start the download.
     */
    val permissionRequestCode = 108
    lateinit var tv_header_title: TextView
    lateinit var tv_share_resume_label: TextView

    fun createTempFile(fileUrl: String): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val tempFileName = "TEMP_${timeStamp}" + '_'
        val actualPath = getExtension(fileUrl.substringAfterLast('/'))
        return File.createTempFile(
                tempFileName,
                '.'.toString() + actualPath,
                getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    /**
     * The catch only sees exceptions raised while showing the loader or launching the coroutine;
     * downloadSaveFile handles its own I/O errors.
     */
    fun startDownload() {
        try {
            heptagonProgressDialog = HeptagonProgressDialog.showHelpr(this, false)
            GlobalScope.launch {
                val file = downloadSaveFile(sharePassImage)
                // Dismissing the dialog and starting the chooser are UI work, so they switch back
                // to the main thread.
                withContext(Dispatchers.Main) {
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog)
                    // After an IOException the download deletes the temp file, so this check skips
                    // sharing.
                    if (!file.exists()) return@withContext
                    // The passport image and its text go to the app the user picks.
                    val share = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_TEXT, sharePassText)
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@SharePassportWebView, "com.miderex.hire.provider", file))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(share, sharePassButtonText))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog)
        }
    }

    /**
     * Makes a blocking network call, so it must run off the main thread, as the coroutine in
     * startDownload does. It returns the temp file whether or not the download succeeded, and
     * callers check exists().
     */
    fun downloadSaveFile(fileUrl: String): File {
        // The file is created before the request, and it is deleted again when the download
        // fails.
        val tempFile = createTempFile(fileUrl)
        try {
            val request = Request.Builder().url(fileUrl).build()
            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
            val call = client.newCall(request)
            // execute() blocks until the response arrives, bounded by the 30-second connect, read
            // and write timeouts.
            val response: Response = call.execute()
            // use closes the response and its body when the copy ends or throws.
            response.use {

            val responseBody = response.body
            val statusCode = response.code

            // A non-2xx status or a missing body becomes an IOException, which the catch below
            // turns into a deleted file.
            if (statusCode !in 200..299 || responseBody == null)
                throw IOException("Error occurred when do http get $fileUrl")

            val contentLength = responseBody.contentLength()
            val inputStream = responseBody.byteStream()

            FileOutputStream(tempFile).use { output ->
                // An unknown length (-1) or an empty body falls back to a fixed buffer size
                val bufferSize = if (contentLength > 0) minOf(contentLength, DEFAULT_BUFFER_SIZE.toLong()).toInt() else DEFAULT_BUFFER_SIZE
                // A 500-byte image gets a 500-byte buffer, while anything larger is capped at
                // DEFAULT_BUFFER_SIZE.
                val buffer = ByteArray(bufferSize)
                var bytesRead: Int
                // read returns -1 at end of stream, which ends the loop. A read of 0 bytes writes
                // nothing and loops again.
                while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                    output.write(buffer, 0, bytesRead)
                }
            }
            }
        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()
        } catch (ex: MalformedURLException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
            tempFile.delete()
        }
        return tempFile
    }

    /**
     * Returns the text after the last dot: "pass.v2.png" gives "png", "a.png?x=1" gives "png?x=1",
     * and ".png" or "pass" give "" because a dot at index 0 or no dot fails the > 0 test.
     */
    fun getExtension(fileName: String): String {
        val lastIndexOf = fileName.lastIndexOf(".")
        if (lastIndexOf > 0) {
            return fileName.substring(lastIndexOf + 1, fileName.length)
        }
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_passport)
        intent.getStringExtra("APP_SHARING_URL")
        // The string template turns a missing extra into the text "null", so these fields are
        // never null. The same holds for the three extras read below.
        shareWebUrl = "${intent.getStringExtra("SHARE_WEB_URL")}"
        progress = findViewById(R.id.progress)
        ll_share = findViewById(R.id.ll_share)
        ll_bottom = findViewById(R.id.ll_bottom)
        tvCompProfile = findViewById(R.id.tvCompProfile)
        shareWebView = findViewById(R.id.shareWebView)
        ivClosePassport = findViewById(R.id.ivClosePassport)
        tv_header_title = findViewById(R.id.tv_header_title)
        tv_share_resume_label = findViewById(R.id.tv_share_resume_label)
        shareWebView.settings.javaScriptEnabled = true
        shareWebView.loadUrl("${intent.getStringExtra("SHARE_WEB_URL")}")
        sharePassText = "${intent.getStringExtra("SHARE_PASS_TEXT")}"
        sharePassButtonText = "${intent.getStringExtra("SHARE_PASS_BUTTON_TEXT")}"
        sharePassImage = "${intent.getStringExtra("SHARE_PASS_IMAGE")}"
        tv_share_resume_label.text = sharePassButtonText
        tv_header_title.text = sharePassButtonText
        shareWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bottom bar holds the share row, so sharing only becomes reachable once the
                // page has fully loaded.
                if (newProgress == 100) {
                    progress.visibility = View.GONE
                    ll_bottom.visibility = View.VISIBLE
                }
            }
        }
        shareWebView.webViewClient = object : WebViewClient() {
            // Returning false keeps link navigation inside this WebView instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                val handler = Handler()
                handler.postDelayed({
                }, 200)
            }
        }
        initDataStore(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked.
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload()
            } else {
                NativeUtils.showFailureToast("${getString(R.string.permission_msg)}",this)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        logScreenView("Screen","Share_Passport","views",this)
        // The listeners are set again on every resume, each replacing the previous one.
        ll_share.setOnClickListener { startDownload() }
        ivClosePassport.setOnClickListener { finish() }
        tvCompProfile.setOnClickListener { finish() }
    }
}
