package com.miderex.hire.jobs

import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.StartInterface

/**
 * Behaves like FastrackStartListener. BlockerCallback uses this one when question check is off.
 */
class SearchActivityNoQuestionsFastrackStartListener(
    private val jobId: String,
    private val distance: String,
    private val activity: SearchActivity,
    private val response: BlockerResponse
) : StartInterface {

    /**
     * Method to handle the click event of the start button.
     */
    override fun onStartButtonClicked() {
        // Open the stage activity using FastackUtility.
        FastackUtility(
            jobId,
            distance,
            activity,
            response.next_stage,
            response.ft_select_top,
            response.ft_message,
            response.hrDetailsArray.firstOrNull()?.employeeId ?: ""
        ).openStageActivity("search_list")
    }
}
