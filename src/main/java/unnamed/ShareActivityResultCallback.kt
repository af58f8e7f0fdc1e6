/*
 * Forwards each activity result, with the context choose dialog's request code and the given
 * result processor, to ShareInternalUtility.handleActivityResult and returns its answer unchanged.
 */
package unnamed

import android.content.Intent
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.internal.ResultProcessor
import com.facebook.share.internal.ShareInternalUtility

class ShareActivityResultCallback(private val dialog: ContextChooseDialog, val resultProcessor: ResultProcessor): CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean {
        return ShareInternalUtility.handleActivityResult(dialog.requestCode, resultCode, data, resultProcessor)
    }
}
