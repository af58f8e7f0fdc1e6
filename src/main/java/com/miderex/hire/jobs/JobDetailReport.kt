/*
 * Passes the activity and screen name to ReportRecruiter with the fixed label "Job Detail", and
 * does nothing on completion.
 */
package com.miderex.hire.jobs

import com.miderex.hire.dashboard.report.ReportRecruiter

class JobDetailReport(activity: JobDetailsActivity, screenName: String) :
    ReportRecruiter(activity, screenName, "Job Detail") {

    override fun onCompleted() {
    }
}
