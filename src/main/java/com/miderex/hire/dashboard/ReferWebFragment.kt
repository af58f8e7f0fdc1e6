/*
 * Shows the Earn tab's web page inside the dashboard. onAttach keeps the DashboardActivity,
 * onCreate registers the launcher for outside links, and onViewCreated builds the WebView and
 * loads the stored page. The WebView and DataStore therefore exist only from onViewCreated on, and
 * the back and permission methods need them.
 */
package com.miderex.hire.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.miderex.hire.R
import com.miderex.hire.utility.DataStore
import unnamed.MultiCallbackHandler2

/**
 * The Earn tab as a web page, shown when the tab-count reply's refer view type is "WEB". It loads
 * the stored REFER_URL. Links that are not web pages open in the app that handles them, and the
 * page reloads when that screen comes back with RESULT_OK.
 */
class ReferWebFragment : Fragment() {
    /**
     * Set only when the host is a DashboardActivity; onViewCreated and onBackPressed read it, so
     * any other host makes them throw.
     */
    lateinit var dashboardActivity: DashboardActivity
    lateinit var dataStore: DataStore
    private lateinit var webView: WebView
    /**
     * Launches links that are not web pages; its results go to MultiCallbackHandler2, made with
     * this fragment.
     */
    private lateinit var refreshIntent: ActivityResultLauncher<Intent>

    /**
     * A member function, so it needs an instance; it returns a new fragment, not the receiver.
     */
    fun newInstance(): ReferWebFragment {
        return ReferWebFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardActivity) {
            dashboardActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because AndroidX requires registration before the fragment is
        // started; registering from the link callback later would throw.
        refreshIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiCallbackHandler2(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_webview, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataStore = DataStore(dashboardActivity)
        view.findViewById<LinearLayout>(R.id.ll_header).visibility = View.GONE
        webView = view.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null URL and http or https links return false, so the WebView loads them
                // itself.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                try {
                    // Any other scheme, such as a mailto: link, goes to the app that handles it. A
                    // missing handler throws and is only logged, and returning true keeps the
                    // WebView from loading the link either way.
                    refreshIntent.launch(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
        }
        loadUrl(dataStore.getData("REFER_URL"))
    }

    /**
     * Public, so the page can be replaced later; calling it before onViewCreated throws because
     * webView is still unset.
     */
    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Back steps back in the page's history, and from its first page returns to the home tab.
     */
    fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            dashboardActivity.setHomeTab()
        }
    }

    /**
     * Unlike onBackPressed, this returns false for other keys or when there is no page history,
     * leaving the key to the caller.
     */
    fun myOnKeyDown(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    /**
     * Reloads the page for any request code, whether or not anything was granted.
     */
    fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        webView.reload()
    }
}
