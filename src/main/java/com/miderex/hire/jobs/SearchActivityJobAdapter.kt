/*
 * Binds JobAdapter row actions to SearchActivity. The fast-track button fills the shared
 * Constants.FASTRACK_JOB fields and the list position, then asks the activity for blocker and
 * prescreening data. Sharing builds a plain-text message from the activity's template. Apply goes
 * to applyJobButtonClick, and the banner, view-all and showcase hooks are left empty.
 */
package com.miderex.hire.jobs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.LinearLayout
import android.widget.Toast
import com.miderex.hire.adapters.JobAdapter
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import java.util.ArrayList

class SearchActivityJobAdapter(
    private val activity: SearchActivity,
    list: ArrayList<JobResponse.RecommendedJob>
) : JobAdapter(list, activity) {

    /**
     * Order matters here: job name, client, salary and banner go into the global FASTRACK_JOB
     * holder, and callPageType is set to job_list, before getBlockerAndPrescreeningData runs.
     * Anything that call reads from Constants therefore sees this job.
     */
    override fun onGetOfferClick(job: JobResponse.RecommendedJob, position: Int) {
        activity.trackApplyEvent()
        CommonActivity.logAnalyticsEvent("Fastrack_SearchList", "button", "Clicks", activity)
        Constants.FASTRACK_JOB.JOBNAME = job.jobName
        Constants.FASTRACK_JOB.JOBCOMP = job.client
        Constants.FASTRACK_JOB.JOBSALARY = job.salaryTo
        Constants.FASTRACK_JOB.JOBBANNER = job.categoryImage
        activity.jobPosition = position
        Constants.callPageType = "job_list"
        activity.getBlockerAndPrescreeningData(
            job.jobId.toString(),
            job.distance.toString(),
            job.jobStatus,
            job.isFT
        )
    }

    override fun onShareJob(jobLink: String, designation: String) {
        CommonActivity.logAnalyticsEvent("SearchList_Share", "button", "clicks", activity)
        // getLanguageText runs before shareText is read. Each of <LINK>, <NAME> and <DESIGNATION>
        // in that text is then replaced by the job link, the stored user name and the designation.
        activity.getLanguageText()
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "")
            putExtra(
                Intent.EXTRA_TEXT,
                activity.shareText.replace("<LINK>", jobLink)
                    .replace(
                        "<NAME>",
                        activity.dataStore.getData(Constants.USER_NAME)
                    ).replace("<DESIGNATION>", designation)
            )
        }
        // If no app can handle the chooser, ActivityNotFoundException is caught and a short toast
        // is shown instead of crashing.
        try {
            val shareIntent = Intent.createChooser(sendIntent, "Share Job")
            activity.startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "No App Available", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onApplyClick(
        jobId: String, distance: String, jobTitle: String,
        btnType: String, position: Int
    ) {
        activity.applyJobButtonClick(
            jobId, distance, jobTitle,
            btnType, position
        )
    }

    override fun viewAllClick() { }

    override fun onJobBannerClick(redirect: String) { }

    override fun showcaseView(holder: LinearLayout) { }

}
