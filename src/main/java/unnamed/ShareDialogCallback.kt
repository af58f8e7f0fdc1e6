/*
 * Hands an activity result to the share result handling, paired with the ContextCreateDialog's
 * request code so that processor receives it. It returns whatever handleActivityResult returns.
 */
package unnamed

import android.content.Intent
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.internal.ResultProcessor
import com.facebook.share.internal.ShareInternalUtility

class ShareDialogCallback(
    val dialog: ContextCreateDialog,
    val processor: ResultProcessor
) :
    CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean {
        return ShareInternalUtility.handleActivityResult(
            dialog.requestCode, resultCode, data, processor
        )
    }
}
