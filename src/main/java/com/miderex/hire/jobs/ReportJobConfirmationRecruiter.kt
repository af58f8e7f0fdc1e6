/*
 * Reports the recruiter of a job from the confirmation screen under the "Job Confirmation" label;
 * completion does nothing.
 */
package com.miderex.hire.jobs

import com.miderex.hire.dashboard.report.ReportRecruiter

class ReportJobConfirmationRecruiter(activity: JobConfirmationActivity, jobId: String) : ReportRecruiter(activity, jobId,
        "Job Confirmation") {override fun onCompleted() {
    }
}
