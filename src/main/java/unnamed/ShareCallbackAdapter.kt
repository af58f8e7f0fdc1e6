/*
 * Handles an activity result for sharing by passing the dialog's request code, the incoming int
 * and intent, and the processor to ShareInternalUtility.handleActivityResult, then returns its
 * result.
 */
package unnamed

import android.content.Intent
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.internal.ResultProcessor
import com.facebook.share.internal.ShareInternalUtility

class ShareFacebookCallback(
  val webView: ContextSwitchDialog,
  val processor: ResultProcessor
) : CallbackManagerImpl.Callback {

  override fun onActivityResult(subState: Int, result: Intent?): Boolean {
    return ShareInternalUtility.handleActivityResult(
      webView.requestCode,
      subState,
      result, processor
    )
  }
}
