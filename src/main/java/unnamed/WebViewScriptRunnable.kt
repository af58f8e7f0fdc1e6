/*
 * Calls a named JavaScript function in a WebView, with its arguments joined by commas.
 */
package unnamed

import android.webkit.WebView

class WebViewScriptRunnable(val webView: WebView, val function: String, val stringArgs: ArrayList<*>) :
    Runnable {
    override fun run() {
        // Each argument's text is inserted as it is, so function "f" with arguments 1 and 2 loads
        // "javascript:f(1,2)".
        webView.loadUrl("javascript:$function(${stringArgs.joinToString(",")})")
    }
}
