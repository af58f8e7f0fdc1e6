/*
 * Shows a remote document inside a WebView, using the DOC_URL, DOC_TITLE and DOC_TYPE intent
 * extras. A progress dialog is shown first. The URL is then wrapped in an embedded Google viewer
 * link chosen by type, and the dialog is dismissed when the WebViewClient reports that the page
 * has finished.
 */
package com.miderex.hire.NewSkills

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.R
import com.miderex.hire.utility.CommonActivity
import unnamed.ClickRouter2

class ViewPdfActivity: CommonActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    lateinit var pdfViewer: WebView
    lateinit var pageTitleView: TextView
    lateinit var backIconView: ImageView
    var docUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pdf)
        val dialog = HeptagonProgressDialog.showHelpr(this, false)
        // String?.toString() turns a missing extra into the text "null" rather than throwing.
        docUrl = intent.getStringExtra("DOC_URL").toString()
        pageTitleView = findViewById(R.id.tvPageTitle)
        backIconView = findViewById(R.id.ivBackIcon)
        pageTitleView.text = intent.getStringExtra("DOC_TITLE")
        pdfViewer = findViewById(R.id.pdfView)
        pdfViewer.settings.javaScriptEnabled = true
        // Uri.encode below escapes the document URL, so a "&" in it becomes "%26" and stays inside
        // the viewer's url parameter. A DOC_TYPE other than pdf, ppt or document loads nothing.
        pdfViewer.settings.loadWithOverviewMode = true
        // Documents are shown through Google's embedded viewers
        when (intent.getStringExtra("DOC_TYPE").toString()) {
            "pdf" -> pdfViewer.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(docUrl)}")
            "ppt" -> pdfViewer.loadUrl("https://docs.google.com/gview?embedded=true&url=${Uri.encode(docUrl)}")
            "document" -> pdfViewer.loadUrl("https://docs.google.com/gview?embedded=true&url=${Uri.encode(docUrl)}")
        }
        // The dialog is dismissed only here, so it stays up until the WebView finishes a page
        // load.
        pdfViewer.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dialog.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The back listener is attached on every resume with this activity and code 3.
        backIconView.setOnClickListener(ClickRouter2(this, 3))
    }
}
