package com.miderex.hire.jobs

import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.StartInterface

class FastrackStartListener(
    private val jobId: String,
    private val distance: String,
    private val activity: SearchActivity,
    private val response: BlockerResponse
) : StartInterface {

    /**
     * Method to handle the click event of the start button.
     */
    override fun onStartButtonClicked() {
        // The employee id comes from the first HR entry only; an empty hrDetailsArray passes an
        // empty value.
        FastackUtility(
            jobId,
            distance,
            activity,
            response.next_stage,
            response.ft_select_top,
            response.ft_message,
            response.hrDetailsArray.firstOrNull()?.employeeId ?: ""
        )
            .openStageActivity("search_list")
    }
}
