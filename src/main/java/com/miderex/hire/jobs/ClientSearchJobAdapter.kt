/*
 * Adapts the shared JobAdapter to ClientSearchActivity by routing its click callbacks back into
 * the activity. Offer clicks record the job in the global Constants.FASTRACK_JOB fields and then
 * hand off to checkJobBlocker. Apply clicks go to ApplyJobClick, and share clicks build a
 * plain-text send intent from the activity's share template. Banner, view-all and showcase
 * callbacks do nothing on this screen.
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

class ClientSearchJobAdapter(
    private val activity: ClientSearchActivity,
    arrayList: ArrayList<JobResponse.RecommendedJob>
) : JobAdapter(
    arrayList, activity
) {

    override fun onJobBannerClick(redirect: String) {}
    override fun viewAllClick() {
    }

    override fun showcaseView(holder: LinearLayout) {
    }

    /**
     * The fast-track job details and callPageType go into shared static fields before
     * checkJobBlocker runs, and the companion flag refreshClientJobs is set to true. The job id
     * and distance are passed on as strings.
     */
    override fun onGetOfferClick(job: JobResponse.RecommendedJob, position: Int) {
        activity.sendApplyCleverTapEvent()
        CommonActivity.logAnalyticsEvent("Fastrack_ClientList", "button", "Clicks", activity)
        Constants.callPageType = "job_list"
        Constants.FASTRACK_JOB.JOBNAME = job.jobName
        Constants.FASTRACK_JOB.JOBCOMP = job.client
        Constants.FASTRACK_JOB.JOBSALARY = job.salaryTo
        Constants.FASTRACK_JOB.JOBBANNER = job.categoryImage
        activity.clickedJobPosition = position
        ClientSearchActivity.refreshClientJobs = true
        activity.checkJobBlocker(
            job.jobId.toString(),
            job.distance.toString(),
            job.jobStatus,
            job.isFT
        )
    }

    override fun onApplyClick(jobId: String, distance: String, jobTitle: String, btnType: String, position: Int) {
        // The tapped position is stored as the activity's clickedJobPosition and passed on.
        activity.clickedJobPosition = position
        activity.ApplyJobClick(jobId, distance, jobTitle, btnType, position)
    }

    override fun onShareJob(jobLink: String, designation: String) {
        CommonActivity.logAnalyticsEvent("ClientList_Share", "button", "clicks", activity)
        // getLanguageText runs before shareText is read below.
        activity.getLanguageText()
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        // The template's <LINK>, <NAME> and <DESIGNATION> markers are replaced. For example,
        // "<NAME> shared <DESIGNATION>: <LINK>" becomes the stored user name, the given
        // designation and the job link.
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            activity.shareText
                .replace("<LINK>", jobLink)
                .replace("<NAME>", activity.dataStore.getData(Constants.USER_NAME))
                .replace("<DESIGNATION>", designation)
        )
        // If no app can take the send intent, the ActivityNotFoundException is caught and a short
        // toast is shown instead.
        try {
            activity.startActivity(Intent.createChooser(shareIntent, "Share Job"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "No App Available", Toast.LENGTH_SHORT).show()
        }
    }
}
