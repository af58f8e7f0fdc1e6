/*
 * Start button handler for the single-job call HR dialog. It marks feedback as pending, then opens
 * the dialer with the screen's HR number.
 */
package com.miderex.hire.jobs

import android.content.Intent
import android.net.Uri
import com.miderex.hire.utility.StartInterface

class NormalCallHrStartListener(private val activity: JobConfirmationActivity) : StartInterface {

    override fun onStartButtonClicked() {
        activity.feedbackPending = true
        val i = Intent(Intent.ACTION_DIAL,
                Uri.parse(StringBuilder("tel:").append(activity.hrNumber).toString()))
        activity.startActivity(i)

    }
}
