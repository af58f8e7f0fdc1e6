/*
 * On click, logs the update event, cancels the dialog, opens the app's store listing through an
 * ACTION_VIEW intent and finishes the activity, so the user leaves this screen for the store.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.miderex.hire.utility.CommonActivity

class PlayStoreUpdateListener(private val context: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        CommonActivity.logAnalyticsEvent("PLAYSTORE_UPDATE", "button", "clicks", context)
        dialog.cancel()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.miderex.hire")
        context.startActivity(intent)
        context.finish()
    }
}
