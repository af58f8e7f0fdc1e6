package com.miderex.hire.dashboard

import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.StartInterface

class BlockerFastrackStartCallBack (private val jobId: String,private val distance: String,private val fragment: HomeNewFragment,private val response: BlockerResponse) : StartInterface {
    /**
     * The stage comes from response.next_stage; the first employeeId of hrDetailsArray is passed,
     * or an empty value when the list is empty.
     */
    override fun onStartButtonClicked() {
        FastackUtility(
            jobId,
            distance,
            fragment.dashboardActivity,
            response.next_stage,
            response.ft_select_top,
            response.ft_message,
            response.hrDetailsArray.firstOrNull()?.employeeId ?: ""
        ).openStageActivity("job_list")
    }

}
