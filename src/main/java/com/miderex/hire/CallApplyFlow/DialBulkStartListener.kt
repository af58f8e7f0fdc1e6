/*
 * Opens the phone dialer with the given number when the start dialog is confirmed, then posts
 * MultiTaskRunnable2 with the activity on a Handler to run two seconds later.
 */
package com.miderex.hire.CallApplyFlow

import android.content.Intent
import android.net.Uri
import android.os.Handler

import com.miderex.hire.utility.StartInterface

import unnamed.MultiTaskRunnable2

class DialBulkStartListener(
    private val activity: CallHrPreScreenResultActivity,
    private val phoneNumber: String?
) : StartInterface {
    override fun onStartButtonClicked() {
        // A null phoneNumber is appended as the text "null".
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse(StringBuilder("tel:").append(phoneNumber).toString()))
        activity.startActivity(callIntent)

        val mHandler = Handler()
        val runnable = MultiTaskRunnable2(5, activity)
        // Post the runnable to run after 2 seconds
        mHandler.postDelayed(runnable, 2000)
    }
}
