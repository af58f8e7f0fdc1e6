package com.miderex.hire.dashboard

import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.StartInterface

class BlockerPrescreenStartCallBack (private val jobId: String,private val distance: String,private val fragment: HomeNewFragment,private val response: BlockerResponse) : StartInterface {
    override fun onStartButtonClicked() {
        // The stage is fixed to "prescreen_result" rather than next_stage; the first employeeId
        // of hrDetailsArray is passed, or an empty value when the list is empty.
        FastackUtility(
            jobId,
            distance,
            fragment.dashboardActivity,
            "prescreen_result",
            response.ft_select_top,
            response.ft_message,
            response.hrDetailsArray.firstOrNull()?.employeeId ?: ""
        ).openStageActivity("job_list")
    }

}
