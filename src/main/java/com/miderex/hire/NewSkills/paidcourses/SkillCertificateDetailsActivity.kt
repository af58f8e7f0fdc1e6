/*
 * Shows a course certificate chosen by a stamp id from the launching intent and lets the user
 * download or share it. When initViews runs, it wires the buttons and posts a view request, and
 * the reply comes back through onSuccessResponse keyed by URL. That reply either loads the
 * certificate page in a WebView with confetti or shows it as an image. Both buttons end in
 * downloadCertificate, whose reply is routed by the isDownload flag. A share fetches the file into
 * a temp file on a background coroutine and opens a chooser, while a download passes the link and
 * a Downloads-folder destination to CommonActivity.downloadImageNew. A missing storage permission
 * is requested first, and onRequestPermissionsResult resumes the request once it is granted.
 */
package com.miderex.hire.NewSkills.paidcourses

import android.app.Dialog
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.SkillCertificate
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

class SkillCertificateDetailsActivity : HeptagonBaseActivity() {


    /**
     * Chooses the path taken when a download response arrives: true saves to Downloads, false
     * opens a share chooser. The download button sets it, and the share button sets it back to
     * false.
     */
    var isDownload = false
    /**
     * Stays -1 when the intent has no "ID" extra, and that -1 is then sent as StampId in both
     * requests.
     */
    private var stampId = -1
    /**
     * Only set when the certificate is shown as an image.
     */
    var certificateUrl = ""
    /**
     * Matched in onRequestPermissionsResult to tell this screen's storage request apart from
     * others.
     */
    val permissionRequestCode = 180

    override fun initViews() {
        CommonActivity.logScreenView("Screen","Paid_Course_Certificate","views",this@SkillCertificateDetailsActivity)
        if (intent.hasExtra("ID")) {
            // The extra arrives as a string, so a value that is not a number throws
            // NumberFormatException here.
            stampId = intent.getStringExtra("ID")!!.toInt()
        }
        if (intent.hasExtra("TYPE")) {
            intent.getStringExtra("TYPE")!!
        }


        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            isDownload = false
            // Confetti is stopped before the request so the particles do not keep streaming over
            // the chooser.
            if (findViewById<KonfettiView>(R.id.view_konfetti).isShown) findViewById<KonfettiView>(R.id.view_konfetti).stopGracefully()
            if (NativeUtils.checkPermission(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                downloadCertificate()
            } else {
                NativeUtils.askForPermission(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
            }
        }
        findViewById<TextView>(R.id.tv_download).setOnClickListener {
            if (findViewById<KonfettiView>(R.id.view_konfetti).isShown) findViewById<KonfettiView>(R.id.view_konfetti).stopGracefully()
            // Only the first tap, or the first after a share, goes through the permission check.
            // Later taps request the download directly.
            if (!isDownload) {
                isDownload = true
                if (NativeUtils.checkPermission(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    downloadCertificate()
                } else {
                    NativeUtils.askForPermission(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode)
                }
            } else {
                downloadCertificate()
            }
        }
        // Fields for the view request; its reply arrives in onSuccessResponse under
        // VIEW_CERTIFICATE_URL.
        val obj = JSONObject()
        obj.put("StampId", stampId)
        obj.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        obj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        obj.put("user_id", dataStore.getData(Constants.USER_ID))
        callPostEnData(Constants.URLS.VIEW_CERTIFICATE_URL, "SKILLS", obj, false, true)

    }


    /**
     * The base class's onCreate overload with the layout id is called instead of the plain
     * super.onCreate(Bundle), which is why the lint warning is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_skill_course_certificates)
    }

    /**
     * Sends the stamp id together with the stored location and language. The reply arrives under
     * DOWNLOAD_CERTIFICATE_URL, where isDownload decides whether it is shared or saved.
     */
    fun downloadCertificate() {
        val obj = JSONObject()
        obj.put("StampId", stampId)
        obj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
        obj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
        obj.put("LanguageId", dataStore.getData(Constants.LANG_ID))

        callPostEnData(Constants.URLS.DOWNLOAD_CERTIFICATE_URL, "SKILLS", obj, true, true)
    }

    /**
     * File.createTempFile adds a random suffix after the "TEMP_<yyyyMMdd_HHmmss>" prefix, so two
     * calls in the same second still get different files. The extension comes from the URL. If
     * getExternalFilesDir returns null, Java falls back to the system temp directory.
     */
    fun createTempFile(fileUrl: String): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("TEMP_$timeStamp", ".${NativeUtils.getExtension(fileUrl)}", storageDir)
    }

    /**
     * Blocking network call; it must not run on the main thread. A non-2xx response or missing
     * body throws IllegalArgumentException, which is not caught here. On IOException the temp file
     * is deleted and the exception is rethrown.
     */
    fun downloadSaveFile(fileUrl: String): File {
        val tempFile = createTempFile(fileUrl)
        try {
            val getRequest = Request.Builder().url(fileUrl).build()
            val okHttpClient = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build()
            val responseBody = okHttpClient.newCall(getRequest).execute()

            // use closes the response, and with it the body stream, on every path, including the
            // throw below.
            responseBody.use {
                val bodyResponse = responseBody.body
                val responseCode = responseBody.code
                if (responseCode in 200..299 && bodyResponse != null) {
                    // Buffer sized to the body; a default size is used when the length is unknown, zero or larger than the default
                    val contentLength: Long = bodyResponse.contentLength()
                    val byteStream: InputStream = bodyResponse.byteStream()
                    // For example, a 2048-byte body gets a 2048-byte buffer, while an unknown
                    // length (-1) or a 20000-byte body gets DEFAULT_BUFFER_SIZE, which is 8192 in
                    // Kotlin.
                    FileOutputStream(tempFile).use { output ->
                        val buffer = ByteArray(if (contentLength in 1..DEFAULT_BUFFER_SIZE.toLong()) contentLength.toInt() else DEFAULT_BUFFER_SIZE)
                        var read = byteStream.read(buffer)
                        // read returns -1 only at the end of the stream, so a read of 0 bytes
                        // writes nothing and the loop goes on.
                        while (read >= 0) {
                            output.write(buffer, 0, read)
                            read = byteStream.read(buffer)
                        }
                    }
                } else {
                    throw IllegalArgumentException("Error occurred when do http get $fileUrl")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            tempFile.delete()
            // Rethrown so the coroutine that calls this can dismiss its progress dialog and stop.
            throw e
        }
        return tempFile
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Only the first result is checked, which is READ_EXTERNAL_STORAGE in the arrays
            // passed to askForPermission. The resumed request keeps whatever isDownload the tapped
            // button set.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadCertificate()
            } else {
                NativeUtils.showFailureToast(getString(R.string.permission_msg), this)
            }
        }
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.VIEW_CERTIFICATE_URL) {
            val res = Gson().fromJson<SkillCertificate>(NativeUtils.getJsonReader(responseData), SkillCertificate::class.java)
            if (res != null && res.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_loader).visibility = View.GONE
                findViewById<TextView>(R.id.tv_congrats).text = res.certificate.heading
                findViewById<TextView>(R.id.tv_title).text = res.certificate.headingText

                // firstTime is compared with the same constant used for the success flag. When it
                // matches, the certificate page is shown in a WebView with a confetti burst;
                // otherwise a static image is shown.
                if (res.certificate.firstTime == Constants.RESPONSE.SUCCESS) {
                    findViewById<ImageView>(R.id.iv_certificate).visibility = View.GONE
                    findViewById<WebView>(R.id.wv_certificate).visibility = View.VISIBLE
                    // This local value shadows the certificateUrl field, which only the image
                    // branch below assigns.
                    val certificateUrl = res.certificate.certificateUrl
                    findViewById<WebView>(R.id.wv_certificate).settings.loadWithOverviewMode = true
                    findViewById<WebView>(R.id.wv_certificate).settings.useWideViewPort = true
                    findViewById<WebView>(R.id.wv_certificate).settings.domStorageEnabled = true
                    findViewById<WebView>(R.id.wv_certificate).settings.javaScriptEnabled = true
                    findViewById<WebView>(R.id.wv_certificate).loadUrl(certificateUrl)
                    findViewById<KonfettiView>(R.id.view_konfetti).visibility = View.VISIBLE
                    // Per the Konfetti builder, particles fly in any direction from 0 to 359
                    // degrees. They start along the top edge, from x = 0 to the view width plus
                    // 500, and live 2000 ms each. streamFor emits 300 particles per second for
                    // 4000 ms.
                    findViewById<KonfettiView>(R.id.view_konfetti).build().addColors(Color.rgb(226, 130, 160), Color.rgb(181, 141, 238), Color.rgb(255, 114, 110), Color.rgb(252, 225, 138)).setDirection(0.0, 359.0).setSpeed(4f, 7f).setFadeOutEnabled(true).setTimeToLive(2000L).addShapes(Shape.Square, Shape.Circle).addSizes(Size(12)).setPosition(0f, (findViewById<KonfettiView>(R.id.view_konfetti).width + 500f), 0f, 0f).streamFor(300, 4000L)
                } else {
                    findViewById<ImageView>(R.id.iv_certificate).visibility = View.VISIBLE
                    findViewById<WebView>(R.id.wv_certificate).visibility = View.GONE
                    certificateUrl = res.certificate.certificateUrl
                    findViewById<KonfettiView>(R.id.view_konfetti).visibility = View.GONE
                    Glide.with(this).load(certificateUrl)
                        .into(findViewById<ImageView>(R.id.iv_certificate))
                }
            } else {
                // An unsuccessful or unparsable view reply takes the same path as a network
                // failure, so the user gets the retry alert.
                onFailureResponse(key, "")
            }
        } else if (key == Constants.URLS.DOWNLOAD_CERTIFICATE_URL) {
            val gson = Gson()
            val res = gson.fromJson<SkillCertificate>(NativeUtils.getJsonReader(responseData), SkillCertificate::class.java)
            if (res != null && res.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                val directLink = res.certificate.certificateUrl
                // An empty link skips both sharing and saving, but the tracking event below is
                // still sent.
                if (directLink.isNotEmpty()) {
                    if (!isDownload) {
                        try {
                            var heptagonProgressDialog: Dialog? = HeptagonProgressDialog.showHelpr(this, false)
                            // GlobalScope.launch with no dispatcher runs on Dispatchers.Default,
                            // which keeps the blocking downloadSaveFile off the main thread. The
                            // coroutine is not tied to this activity's lifecycle.
                            GlobalScope.launch {
                                val certificateFile = try {
                                    downloadSaveFile(directLink)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    withContext(Dispatchers.Main) {
                                        heptagonProgressDialog?.let { HeptagonProgressDialog.dismissLoader(it) }
                                        heptagonProgressDialog = null
                                    }
                                    return@launch
                                }
                                // The dialog and the intent are view work, so they switch back to
                                // the main thread.
                                withContext(Dispatchers.Main) {
                                    heptagonProgressDialog?.let { HeptagonProgressDialog.dismissLoader(it) }
                                    heptagonProgressDialog = null
                                    // FileProvider resolves the file only if a provider with this
                                    // "<package>.provider" authority is declared and its paths
                                    // cover the app's external Pictures directory.
                                    val uri = FileProvider.getUriForFile(this@SkillCertificateDetailsActivity, "$packageName.provider", certificateFile)
                                    val shareIntent = Intent(Intent.ACTION_SEND)
                                    shareIntent.type = "image/*"
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                                    // Lets the app chosen in the chooser read the content URI
                                    // without holding storage permission.
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    startActivity(Intent.createChooser(shareIntent, null))
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            heptagonProgressDialog?.let { HeptagonProgressDialog.dismissLoader(it) }
                        }
                    } else {
                        Toast.makeText(this, "Downloading Started", Toast.LENGTH_SHORT).show()
                        // The name is "Image_" plus the current epoch milliseconds plus the link's
                        // extension, which keeps repeated downloads from overwriting each other.
                        val imageName: String = "Image_" + System.currentTimeMillis() + "." + NativeUtils.getExtension(directLink)
                        val destination = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), imageName)
                        CommonActivity.downloadImageNew(this, imageName, directLink, destination)
                    }
                }
                // Runs for every successful download reply, whichever branch was taken above.
                try {
                    val map = HashMap<String, String>()
                    // The source label follows isDownload, so it reads "Download" for requests
                    // from the download button and "Share" for those from the share button.
                    map["source"] = if (isDownload) "Download" else "Share"
                    CommonActivity.cleverTapEventTracking("Paid_Course_Certificate", map, this@SkillCertificateDetailsActivity)
                } catch (e: Exception) {
                    // Tracking failures are ignored
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {
        // A certificate that can't be loaded offers a retry, which opens the screen again, or close.
        if (key == Constants.URLS.VIEW_CERTIFICATE_URL) {
            // recreate rebuilds the activity, so initViews runs again and resends the view request
            // with the same intent extras.
            NativeUtils.loadFailedAlert(this, "Could not load the certificate.") { recreate() }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
