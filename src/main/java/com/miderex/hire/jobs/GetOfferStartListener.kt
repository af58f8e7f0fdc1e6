/*
 * When the start button is clicked, this builds a FastackUtility from the job details activity's
 * job id, distance, next stage and employee id. It passes blank strings for two arguments, then
 * calls openStageActivity with "job_description".
 */
package com.miderex.hire.jobs

import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.utility.StartInterface

class GetOfferStartListener(private val activity: JobDetailsActivity) : StartInterface {
    override fun onStartButtonClicked() {
        FastackUtility(
            activity.jobId.toString(), activity.jobDetails.distance,
            activity, activity.jobDetails.next_stage, "",
            "", activity.getEmployeeId()
        )
            .openStageActivity("job_description")
    }
}
