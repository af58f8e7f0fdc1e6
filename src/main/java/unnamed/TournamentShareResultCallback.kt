/*
 * Forwards an activity result to ShareInternalUtility.handleActivityResult with the dialog's
 * request code and the given ResultProcessor, and returns that call's answer on whether the result
 * was handled.
 */
package unnamed

import android.content.Intent
import com.facebook.gamingservices.TournamentShareDialog
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.internal.ResultProcessor
import com.facebook.share.internal.ShareInternalUtility

class TournamentShareResultCallback(
        val dialog: TournamentShareDialog,
        val resultProcessor: ResultProcessor
) : CallbackManagerImpl.Callback {

    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean {
        return ShareInternalUtility.handleActivityResult(
                dialog.requestCode,
                resultCode,
                data,
                resultProcessor)
    }
}
