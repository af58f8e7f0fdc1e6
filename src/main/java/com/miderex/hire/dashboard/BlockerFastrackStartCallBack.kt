package com.miderex.hire.dashboard

import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.StartInterface

class BlockerFastrackStartCallBack (private val jobId: String,private val distance: String,private val fragment: HomeNewFragment,private val response: BlockerResponse) : StartInterface {
    /**
     * The stage comes from response.next_stage; hrDetailsArray must have at least one entry,
     * because its first employeeId is passed.
     */
    override fun onStartButtonClicked() {
        FastackUtility(
            jobId,
            distance,
            fragment.dashboardActivity,
            response.next_stage,
            response.ft_select_top,
            response.ft_message,
            response.hrDetailsArray[0].employeeId
        ).openStageActivity("job_list")
    }

}
