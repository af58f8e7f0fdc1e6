/*
 * Holds process-wide mutable state as companion-object properties that any code can read and
 * reset: Boolean flags starting false, a shared reasons list, String flags starting as "N", and
 * push notification data starting as an empty map.
 */
package com.miderex.hire.utility

import com.miderex.hire.models.JobInfoResponse

/**
 * This class is used to store session variables
 */
class HepSessionConstants {

    companion object {
        var isFastrackMyJobs: Boolean = false
        var refreshStripList: Boolean = false
        var refreshSkillPage: Boolean = false
        var isFromNewJobList: Boolean = false
        var reloadView: Boolean = false
        var isFromPush: Boolean = false
        var reasonsArr = ArrayList<JobInfoResponse.Reasons>()
        var INTERVIEW_COMPLETED: String = "N"
        var CLAIM_SCRATCH: String = "N"
        var TEST_SUCCESS: String = "N"
        var isLanguageUpdate: String = "N"
        var push_notification_data: Map<String, String> = emptyMap()
    }
}
