/*
 * Shows the skill certificate for the StampId extra and lets the user save or share it. onCreate
 * binds the views, applies the FIRSTTIME extra and calls loadCertificate. On a success response,
 * loadCertificate fills the headings and passes certificateUrl and firstTime to
 * setCertificateData, which picks the web view or the image. The share button, the download button
 * and a permission grant all go through getDownloadCertificateUrl, which asks a second endpoint
 * for the file address and saves it under the public Downloads folder. Each network call offers a
 * retry that reruns the same method.
 */
package com.miderex.hire.NewSkills

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.R
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.models.SkillCertificate
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.json.JSONObject
import java.io.File

class ShowCertificateActivity : CommonActivity() {
    lateinit var pageTitle: TextView
    lateinit var closeIcon: ImageView
    lateinit var certifySuccess: TextView
    lateinit var completeDate: TextView
    lateinit var congrats: TextView
    lateinit var subscribeCard: CardView
    lateinit var shareLayout: LinearLayout
    lateinit var downloadLayout: LinearLayout
    lateinit var certificateImage: ImageView
    lateinit var certificateWebView: WebView
    /**
     * Set from the view response; setCertificateData compares it with the success and error
     * constants to pick how the certificate is shown.
     */
    var firstTime: String = ""
    /**
     * Address for on-screen display only; the saved file comes from downloadUrl, which the
     * download endpoint returns separately.
     */
    var certificateUrl: String = ""
    var downloadUrl: String = ""
    var stampId: String = ""
    /**
     * Request code checked in onRequestPermissionsResult; results with any other code are ignored
     * here.
     */
    val PERMISSION_ID: Int = 49
    lateinit var confettiView: KonfettiView
    lateinit var certLoadFrame: ImageView
    lateinit var loadingFrame: LinearLayout
    lateinit var contentFrame: LinearLayout
    lateinit var certBackLayout: LinearLayout
    /**
     * A permission grant resumes the path the last click chose: true downloads and shares, false
     * only downloads.
     */
    var isFromDowloadButtonClick: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_certificate)
        // String concatenation turns a missing extra into the text "null" rather than an empty
        // string, and that text is what both requests send as StampId.
        stampId = "" + intent.getStringExtra("StampId")

        initDataStore(this)

        certBackLayout = findViewById(R.id.llCertBack)
        certLoadFrame = findViewById(R.id.ivCertLoadFrame)
        contentFrame = findViewById(R.id.llContentFrame)
        loadingFrame = findViewById(R.id.llLoadingFrame)
        confettiView = findViewById(R.id.viewKonfetti)
        certificateWebView = findViewById(R.id.webViewCert)
        certificateImage = findViewById(R.id.ivCertificate)
        subscribeCard = findViewById(R.id.cvSubscribe)
        congrats = findViewById(R.id.tvCongrates)
        certifySuccess = findViewById(R.id.tvCertifySuccess)
        completeDate = findViewById(R.id.tvCompleteDate)
        pageTitle = findViewById(R.id.tvPageTitle)
        closeIcon = findViewById(R.id.ivCloseIcn)
        shareLayout = findViewById(R.id.llShareLayout)
        downloadLayout = findViewById(R.id.llDownloadLayout)
        val rvSkill: RecyclerView = findViewById(R.id.rvJobSkill)
        val jobSkillLayout: LinearLayout = findViewById(R.id.llJobSkillLayout)

        certBackLayout.background = resources.getDrawable(R.drawable.background_gradient)
        certLoadFrame.setImageResource(R.drawable.ic_certificate)

        // Only "YES" and "NO" change the layout; a missing or other value leaves the subscribe
        // card and date as the layout defines them.
        intent.getStringExtra("FIRSTTIME")?.let {
            when (it) {
                "YES" -> {
                    subscribeCard.visibility = View.GONE
                    completeDate.visibility = View.GONE
                    // Confetti in four colours, fired in any direction from 0 to 359 degrees at
                    // speed 4 to 7, each piece fading out after 2000 ms, emitted along the top
                    // edge from x 0 to the view's current width plus 500.
                    val party = confettiView.build().addColors(
                            Color.rgb(226, 130, 160), //pink
                            Color.rgb(181, 141, 238), //violet
                            Color.rgb(255, 114, 110), //red
                            Color.rgb(252, 225, 138)).setDirection(0.0, 359.0) //yellow
                            .setSpeed(4f, 7f).setFadeOutEnabled(true).setTimeToLive(2000L)
                            .addShapes(
                                Shape.Square, Shape.Circle
                            ).addSizes(Size(12)).setPosition(0f, confettiView.width + 500f, 0f, 0f)
                    // Emits 300 pieces per second for 4000 ms, so about 1200 pieces in all.
                    party.streamFor(300, 4000L)
                }
                "NO" -> {
                    subscribeCard.visibility = View.GONE
                    completeDate.visibility = View.VISIBLE
                    // The date extra is concatenated as is, so a missing one shows "Completed
                    // on:null".
                    completeDate.text = "Completed on:" + intent.getStringExtra("CompletedDate")
                }
            }
        }

        pageTitle.text = "Certificate"
        closeIcon.setOnClickListener {
            onBackPressed()
        }



        // Runs last because its callbacks write to the views bound above.
        loadCertificate()
    }

    fun loadCertificate() {
        // Without a connection no request is made; the dialog's retry calls this method again, as
        // many times as the user asks.
        if (NetworkConnectivity.checkNow(this@ShowCertificateActivity)) try {
            val jsonObject = JSONObject()
            jsonObject.put("StampId", stampId)
            jsonObject.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
            jsonObject.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
            jsonObject.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))

            // The body carries the stamp, the stored language and the stored latitude and
            // longitude; the helper posts it to the view-certificate path of the microservice.
            HeptagonDataHelper(this@ShowCertificateActivity).postDataForEncryption(
                Constants.URLS.MICROSERVICE_URL,
                Constants.URLS.VIEW_CERTIFICATE_URL,
                jsonObject,
                object : HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        // Parsed leniently through NativeUtils' reader; the success field is
                        // compared ignoring case, so "success" and "SUCCESS" both pass.
                        val getResponse = Gson().newBuilder().setLenient().create().fromJson<SkillCertificate>(NativeUtils.getJsonReader(data), SkillCertificate::class.java)
                        // Only a success status updates the screen. Any other status or a null parse
                        // fails as onFailure does.
                        if (getResponse != null && getResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                            certificateUrl = getResponse.certificate.certificateUrl
                            firstTime = getResponse.certificate.firstTime
                            congrats.text = getResponse.certificate.heading
                            certifySuccess.text = getResponse.certificate.headingText
                            setCertificateData()
                            contentFrame.visibility = View.VISIBLE
                            loadingFrame.visibility = View.GONE
                        } else {
                            onFailure("")
                        }
                    }

                    override fun onFailure(error: String) {
                        // The alert's retry reruns the whole load, so each failure can lead to
                        // another request.
                        NativeUtils.loadFailedAlert(this@ShowCertificateActivity, "Could not load the certificate.") { loadCertificate() }
                    }
                },
            )
        } catch (exception: Exception) {
            // An exception while building the request is only printed, and the loading frame stays
            // on screen.
            exception.printStackTrace()
        }
        else
            NativeUtils.showNoInternetDialog(this@ShowCertificateActivity, object : InternetCallBack {
                override fun onRetry() {
                    loadCertificate()
                }
            })
    }

    // Shows the certificate in the web view or as an image, depending on the response
    private fun setCertificateData() {
        // Exact, case-sensitive match; if firstTime equals neither constant, neither view's
        // visibility is changed.
        if (firstTime == Constants.RESPONSE.SUCCESS) {
            certificateWebView.visibility = View.VISIBLE
            certificateImage.visibility = View.GONE
            // Settings are applied before loadUrl so the page loads with scripts, wide viewport
            // and DOM storage already on.
            certificateWebView.settings.javaScriptEnabled = true
            certificateWebView.settings.loadWithOverviewMode = true
            certificateWebView.settings.useWideViewPort = true
            certificateWebView.settings.domStorageEnabled = true
            certificateWebView.settings.pluginState = WebSettings.PluginState.ON
            certificateWebView.loadUrl(certificateUrl)
        } else if (firstTime == Constants.RESPONSE.ERROR) {
            certificateWebView.visibility = View.GONE
            certificateImage.visibility = View.VISIBLE
            Glide.with(this@ShowCertificateActivity).load(certificateUrl).into(certificateImage)
        }
    }

    fun getDownloadCertificateUrl(isFromDownload: Boolean) {
        if (NetworkConnectivity.checkNow(this@ShowCertificateActivity)) try {
            // Not cancelable; each callback dismisses it, but an exception after this line leaves
            // it showing.
            val progressDialog = HeptagonProgressDialog.showHelpr(this@ShowCertificateActivity, false)
            val jsonObject = JSONObject()
            jsonObject.put("StampId", stampId)
            jsonObject.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
            jsonObject.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
            jsonObject.put("LanguageId", getDataStore().getData(Constants.LANG_ID))

            HeptagonDataHelper(this@ShowCertificateActivity).postDataForEncryption(
                Constants.URLS.MICROSERVICE_URL,
                Constants.URLS.DOWNLOAD_CERTIFICATE_URL,
                jsonObject,
                object : HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        progressDialog.dismiss()
                        val getResponse = Gson().newBuilder().setLenient().create().fromJson<SkillCertificate>(NativeUtils.getJsonReader(data), SkillCertificate::class.java)
                        // A null parse or a non-success status ends with the dialog dismissed and
                        // nothing else done.
                        if (getResponse != null && getResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                            downloadUrl = getResponse.certificate.certificateUrl

                            // The name uses the current time in milliseconds, so at time 123 the
                            // file would be Image_123.png in the public Downloads folder.
                            val fileName: String = "Image_" + System.currentTimeMillis() + ".png"
                            var myImageFile: File = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
                            if (!isFromDownload) {
                                // Sharing goes ahead only when no file exists yet at that path;
                                // otherwise this branch does nothing.
                                if (!myImageFile.isFile) {
                                    downloadImageNew(this@ShowCertificateActivity, fileName, downloadUrl, myImageFile)
                                    // The share sheet opens once DownloadManager reports the
                                    // download complete.
                                    ContextCompat.registerReceiver(this@ShowCertificateActivity, object : BroadcastReceiver() {
                                        override fun onReceive(context: Context, intent: Intent) {
                                            // Unregistering first makes the receiver act on only
                                            // one completion broadcast before sharing the file.
                                            unregisterReceiver(this)
                                            NativeUtils.popShareOption(myImageFile, this@ShowCertificateActivity)
                                        }
                                    }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
                                }
                            } else {
                                Toast.makeText(this@ShowCertificateActivity, "Downloading Started", Toast.LENGTH_SHORT).show()
                                // This path passes a name without the .png suffix, while the
                                // target File is still the .png one built above.
                                downloadImageNew(this@ShowCertificateActivity, "Image_" + System.currentTimeMillis(), downloadUrl, myImageFile)
                            }
                        }
                    }

                    override fun onFailure(error: String) {
                        progressDialog.dismiss()
                    }
                },
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        else NativeUtils.showNoInternetDialog(this@ShowCertificateActivity, object : InternetCallBack {
            override fun onRetry() {
                getDownloadCertificateUrl(isFromDownload)
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            // A grant reruns the fetch with the flag's current value, true unless something has
            // set it otherwise.
            if (requestCode == PERMISSION_ID) {
                // An empty result array, as when the request is interrupted, is treated as a
                // denial and shows the failure toast.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    getDownloadCertificateUrl(isFromDowloadButtonClick)
                else NativeUtils.showFailureToast(getString(R.string.permission_msg), this)
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        logScreenView("", "SkillPage_CertificatePage", "", this)
        // Listeners are set again on every resume, and each new one replaces the last, so each
        // button keeps exactly one handler.
        shareLayout.setOnClickListener {
            // The certificate is fetched, saved and then offered to share.
            getDownloadCertificateUrl(false)
        }
        downloadLayout.setOnClickListener {
            // The share click passes false directly and leaves this flag alone, so the flag only
            // ever records a download click.
            isFromDowloadButtonClick = true
            getDownloadCertificateUrl(isFromDowloadButtonClick)
        }
    }
}
