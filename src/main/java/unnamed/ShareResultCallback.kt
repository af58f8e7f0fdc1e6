/*
 * Forwards an activity result to ShareInternalUtility, together with the tournament dialog's
 * request code and the stored processor. The Boolean it returns comes straight from that call.
 */
package unnamed

import android.content.Intent
import com.facebook.gamingservices.TournamentJoinDialog
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.internal.ResultProcessor
import com.facebook.share.internal.ShareInternalUtility

internal class ShareResultCallback(
    private val tournamentDialog: TournamentJoinDialog,
    private val resultProcessor: ResultProcessor
) : CallbackManagerImpl.Callback {
    override fun onActivityResult(resultCode: Int, data: Intent?): Boolean =
        ShareInternalUtility.handleActivityResult(
            tournamentDialog.requestCode, resultCode, data, resultProcessor)
}
