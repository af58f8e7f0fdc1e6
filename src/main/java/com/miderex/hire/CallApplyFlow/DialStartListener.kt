/*
 * Opens the dialer with the activity's hrNumber on start confirmation. Only when autoShowRating is
 * set does it schedule MultiTaskRunnable2 two seconds later, whereas DialBulkStartListener always
 * schedules it.
 */
package com.miderex.hire.CallApplyFlow

import android.content.Intent
import android.net.Uri
import android.os.Handler

import com.miderex.hire.utility.StartInterface

import unnamed.MultiTaskRunnable2

class DialStartListener(
    private val activity: CallHrPreScreenResultActivity
) : StartInterface {
    override fun onStartButtonClicked() {
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse(StringBuilder("tel:").append(activity.hrNumber).toString()))
        activity.startActivity(callIntent)
        if (activity.autoShowRating) {
            Handler().postDelayed(MultiTaskRunnable2(5, activity), 2000)
        }
    }
}
