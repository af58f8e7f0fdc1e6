/*
 * Parses the server's answer about a fastrack job as a BlockerResponse. On a success status it
 * opens the job list stage through FastackUtility. A failure closes the dialog and shows an error
 * alert.
 */
package com.miderex.hire.utility

import android.app.Activity
import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.BlockerResponse
import unnamed.GsonFactory

/**
 * Handles the fastrack job data response and opens the job list stage
 *
 */
class FastrackJobDataCallback(
    val activity: Activity,
    private val dialog: Dialog,
    private val jobId: String
) : HeptagonCallBack {
    private var source: String = ""
    override fun onSuccess(data: String) {
        val resultObj = GsonFactory
            .create(dialog)
            .fromJson(
                NativeUtils.getJsonReader(data),
                BlockerResponse::class.java
            )
        if (resultObj != null) {
            // The match with the success constant ignores case. A null parse result or any other
            // status does nothing and leaves the dialog as it is.
            if (resultObj.success.equals(Constants.RESPONSE.SUCCESS, true)
            ) {
                // The employee id comes from the first HR entry, so a successful response needs a
                // non-empty hrDetailsArray.
                val fastackUtility = FastackUtility(
                    jobId, source, activity,
                    resultObj.next_stage, resultObj.ft_select_top, resultObj.ft_message,
                    resultObj.hrDetailsArray.get(0).employeeId
                )
                fastackUtility.openStageActivity("job_list")
            }
        }
    }

    override fun onFailure(error: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
