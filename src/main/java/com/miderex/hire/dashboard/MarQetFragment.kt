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
import androidx.fragment.app.Fragment
import com.miderex.hire.R

/**
 * A dashboard tab served as a web page: the interview tab ("DASH") or the skills tab ("GROW")
 * when the tab-count reply gives them the "WEB" view type. It loads the URL it is made with; links
 * that are not web pages open in the app that handles them.
 */
class MarQetFragment : Fragment() {
    companion object {
        fun newInstance(type: String, url: String): MarQetFragment {
            val fragment = MarQetFragment()
            val arguments = Bundle()
            arguments.putString("TYPE", type)
            arguments.putString("URL", url)
            fragment.arguments = arguments
            return fragment
        }
    }

    lateinit var dashboardActivity: DashboardActivity
    private lateinit var webView: WebView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DashboardActivity) {
            dashboardActivity = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_webview, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.ll_header).visibility = View.GONE
        webView = view.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
        }
        webView.loadUrl(arguments?.getString("URL") ?: "")
    }

    /**
     * Back steps back in the page's history, and from its first page returns to the home tab.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false
        }
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            dashboardActivity.setHomeTab()
        }
        return true
    }

    fun onPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        webView.reload()
    }
}
