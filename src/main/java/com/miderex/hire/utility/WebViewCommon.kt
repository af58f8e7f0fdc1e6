/*
 * Shows a web page in a WebView inside an activity, set up by intent extras that give the URL, an
 * optional header title and an optional payment mode with success and failure URL suffixes.
 * onCreate reads the extras, configures the WebView, starts the load and then attaches a progress
 * client and a navigation client. The navigation client handles every link itself and routes it by
 * prefix to store, share, messaging, payment-result, course or support-email handlers. Only plain
 * http and https links are loaded again in the same view. The back key steps through web history
 * before closing the activity, and onDestroy releases the WebView.
 */
package com.miderex.hire.utility

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.miderex.hire.Heptagon.HeptagonConstant
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewSkills.paidcourses.CourseDetailsActivity
import com.miderex.hire.R

class WebViewCommon : CommonActivity() {
    private lateinit var webView: WebView
    /**
     * Set true only when the Type extra is exactly "PAYMENT"; it enables the success and failure
     * suffix check when a link is clicked.
     */
    private var isPayment: Boolean = false
    private var loadUrl: String = ""
    /**
     * successKey and failureKey are matched with endsWith against each clicked URL, not against a
     * parameter or the path.
     */
    private var successKey: String = ""
    private var failureKey: String = ""
    lateinit var headerTitle: TextView
    lateinit var backLayout: LinearLayout
    lateinit var progressBar: ProgressBar

    /**
     * Takes the text after the first "?", splits it on "&" and then on "=", and keeps the first
     * two parts, with no URL decoding. For example, "…/details?id=com.a.b&hl=en" gives
     * {id=com.a.b, hl=en}. A repeated key keeps its last value, and input without "?" returns an
     * empty map.
     */
    fun getQueryMap(query:String): Map<String, String> {

        val map = query.split("?").toTypedArray()
        val mapValues: MutableMap<String, String> = HashMap()
        if (map.size > 1) {
            val strtlit =
                map[1].split("&").toTypedArray()
            for (value in strtlit) {
                val qqqqq =
                    value.split("=").toTypedArray()
                mapValues[qqqqq[0]] = qqqqq[1]
            }
        }
        return mapValues
    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        backLayout = findViewById(R.id.llBack)
        progressBar = findViewById(R.id.progress_bar)
        headerTitle = findViewById(R.id.tvHeaderTitle)
        // The header bar is visible only when a HeaderTitle extra is supplied; otherwise the whole
        // ll_header layout is hidden.
        if (intent.hasExtra("HeaderTitle")) {
            findViewById<LinearLayout>(R.id.ll_header).visibility = View.VISIBLE
            headerTitle.text = intent.getStringExtra("HeaderTitle")
        } else {
            findViewById<LinearLayout>(R.id.ll_header).visibility = View.GONE
        }
        isPayment = if (intent.hasExtra("Type") && intent.getStringExtra("Type")!!
                .equals("PAYMENT")
        ) {
            true
        } else {
            false
        }
        if (intent.hasExtra("LoadUrl")) {
            loadUrl = intent.getStringExtra("LoadUrl").toString()
        }

        if (intent.hasExtra("SUCCESS_KEY")) {
            successKey = intent.getStringExtra("SUCCESS_KEY").toString()
        }

        if (intent.hasExtra("FAILURE_KEY")) {
            failureKey = intent.getStringExtra("FAILURE_KEY").toString()
        }

        webView = findViewById(R.id.webView)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.allowFileAccess = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webView.loadUrl(loadUrl)


        // The progress client is attached only if the connectivity check passes at creation time;
        // otherwise nothing in this class updates the progress bar.
        if (NetworkConnectivity.checkNow(this)) {

            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    progressBar.setProgress(newProgress * 100)
                    // Below 100 the bar is made visible if it was hidden; at 100 the else branch
                    // hides it again.
                    if (newProgress < 100) {
                        try {
                            if (progressBar.visibility == View.GONE) {
                                progressBar.visibility = View.VISIBLE
                                progressBar.setProgress(newProgress)
                                if (newProgress == 100) {
                                    progressBar.visibility = View.GONE
                                }
                            }

                        } catch (e: Exception) {
                        }

                    } else {
                        progressBar.visibility = View.GONE
                    }

                }
            }
        }

        // Returning true from shouldOverrideUrlLoading means the WebView never follows a clicked
        // link on its own, so every link is either handled here or dropped.
        webView.webViewClient = object : WebViewClient() {



            override fun shouldOverrideUrlLoading( view: WebView?, url: String?): Boolean {
                NativeUtils.ErrorLog("Clicked Url", url)
                var urls: String = url!!.replace("https//".toRegex(), "https://")
                urls = urls.replace("http//".toRegex(), "http://")

                // For store listing links, the id query value (taken by getQueryMap) is passed to
                // the market launcher; a link without id does nothing.
                if(urls.startsWith("https://play.google.com/store/apps/")){
                    val referralCode = getQueryMap(urls)["id"]
                    if (referralCode != null) {
                        NativeUtils.launchMarketByPackageName(this@WebViewCommon, referralCode)
                    }

                }else {
                    // The messaging scheme is first opened as a VIEW intent when that package is
                    // installed; if starting it throws, the fallback sends the URL minus its first
                    // 22 characters as plain text to the same package.
                    if (urls.startsWith("whatsapp://")) {
                        if (NativeUtils.appInstalledOrNot(this@WebViewCommon, "com.whatsapp")) {
                            try {
                                val watsappIntent =
                                    Intent(Intent.ACTION_VIEW, Uri.parse(urls))
                                startActivity(watsappIntent)

                            } catch (e: Exception) {
                                try {
                                    val whatsappIntent = Intent()
                                    whatsappIntent.action = Intent.ACTION_SEND
                                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, urls.substring(22))
                                    whatsappIntent.type = "text/plain"
                                    whatsappIntent.setPackage("com.whatsapp")
                                    startActivity(whatsappIntent)
                                } catch (e: Exception) {

                                }
                            }

                        } else {
                            // When the package is missing, the SEND intent has no target package,
                            // so the system chooses which app receives the text.
                            val whatsappIntent = Intent()
                            whatsappIntent.action = Intent.ACTION_SEND
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT, urls.substring(22))
                            whatsappIntent.type = "text/plain"
                            startActivity(whatsappIntent)

                        }
                    } else if (urls.startsWith("shareurl://")) {
                        urls = urls.replace("&amp;".toRegex(), "&")
                        val share_APP = Intent()
                        share_APP.action = Intent.ACTION_SEND
                        share_APP.putExtra(Intent.EXTRA_TEXT, urls.substring(11))

                        share_APP.type = "text/plain"
                        startActivity(share_APP)
                    } else if (isPayment && (urls.endsWith(successKey) || urls.endsWith(
                            failureKey
                        ))
                    ) {
                        // The success suffix is checked first, so a URL that ends with both keys
                        // reports "Y". The caller gets RESULT_OK in both outcomes and must read
                        // the PAYMENT extra to tell them apart.
                        val intentBack = Intent()
                        if (urls.endsWith(successKey)) {
                            intentBack.putExtra("PAYMENT", "Y")
                        } else if (urls.endsWith(failureKey)) {
                            intentBack.putExtra("PAYMENT", "N")
                        }

                        setResult(Activity.RESULT_OK, intentBack)
                        finish()
                    } else if (urls.startsWith("intent://")) {
                        urls = urls.replace("intent://", "")
                        ProjectUtils.redirect(this@WebViewCommon, "web_external", urls, "")

                    } else if (urls.startsWith("qjobs://")) {
                        // Parses the custom scheme so query parameters can be read; a missing or
                        // empty type parameter makes the link a no-op.
                        val urii = Uri.parse(urls)
                        if (!urii.getQueryParameter("type").isNullOrEmpty()) {
                            val type = urii.getQueryParameter("type")!!
                            if (type == "skill") {

                                val newIntent = Intent(
                                    this@WebViewCommon,
                                    CourseDetailsActivity::class.java
                                )
                                // skill_id and skill_lesson_id are each added as Int extras only
                                // when present and non-empty; this activity closes once the course
                                // screen starts.
                                if (!urii.getQueryParameter("skill_id").isNullOrEmpty()) {
                                    val skill_id =
                                        urii.getQueryParameter("skill_id")!!.toInt()
                                    newIntent.putExtra("SKILL_ID", skill_id)
                                }
                                if (!urii.getQueryParameter("skill_lesson_id").isNullOrEmpty()) {
                                    val lessonId =
                                        urii.getQueryParameter("skill_lesson_id")!!.toInt()
                                    newIntent.putExtra("LESSON_ID", lessonId)
                                }
                                startActivity(newIntent)

                                finish()
                            } else if (type == "contact_support") {
                                // Builds an email body from the SDK level, app version and the
                                // stored user id and mobile number.
                                val datastore =DataStore(this@WebViewCommon)

                                val appVersion =
                                    "\n\n\n Android Version: ${Build.VERSION.SDK_INT}\nApp Version: ${HeptagonConstant.APP_VERSION}\nUniqueId: ${datastore.getData(
                                        Constants.USER_ID)}\nMob No.: ${datastore.getData(Constants.USER_MOBILE)}"

                                // ACTION_SENDTO with a mailto: URI limits the choice to email
                                // apps, and the resolveActivity check skips the launch when none
                                // is installed.
                                val intent = Intent(Intent.ACTION_SENDTO).apply {
                                    data = Uri.parse("mailto:")
                                    putExtra( Intent.EXTRA_EMAIL, arrayOf("support@sample-app.example"))
                                    putExtra(Intent.EXTRA_SUBJECT, "Support required on Sample App")
                                    putExtra(Intent.EXTRA_TEXT, appVersion)
                                }
                                if (intent.resolveActivity(packageManager) != null) {
                                    startActivity(intent)
                                }
                            }
                        }
                    } else if (urls.startsWith("https:") || urls.startsWith("http:")) {
                        NativeUtils.ErrorLog("url", urls)
                        view!!.loadUrl(urls)
                    }
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
        // The header's back area closes the activity directly and does not step through web
        // history.
        backLayout.setOnClickListener(View.OnClickListener { finish() })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the WebView after the activity's own teardown so it does not outlive the
        // screen.
        webView.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {

                // The back key first goes back one page in the WebView; only when there is no
                // history does the default handling close the activity.
                if (webView.canGoBack()) {
                    webView.goBack()
                    return true
                }


            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
