/*
 * When the redirect dialog's start button is pressed, opens the phone dialer with a tel: URI built
 * from the job's first HR number. ACTION_DIAL does not place the call itself.
 */
package com.miderex.hire.jobs

import android.content.Intent
import android.net.Uri
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.utility.StartInterface

class BulkCallHrRedirectStart(private val jobs: SimilarJobs.Jobs, private val activity: JobConfirmationActivity) : StartInterface {

    override fun onStartButtonClicked() {
        val i = Intent(Intent.ACTION_DIAL, Uri.parse(StringBuilder("tel:").append(jobs.hrArray[0]!!.phoneNumber).toString()))
        activity.startActivity(i)
    }
}
