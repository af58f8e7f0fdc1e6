package com.miderex.hire.dashboard

import android.content.Intent
import android.widget.LinearLayout
import android.widget.Toast
import com.miderex.hire.adapters.JobStructureAdapter
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

/**
 * Forwards adapter callbacks to HomeFragment. It keeps no state itself; every value it writes
 * lives on the fragment.
 */
class JobListItemClickListener(val fragment : HomeFragment) : JobStructureAdapter.onRecycleItemClickListerner{

    override fun onApplyClick(jobId: String, distance: String, jobTitle: String, btnType: String, jobPos: Int, structurePosition: Int) {
        fragment.logApplyJobEvent(structurePosition)
        // "1" and "2" clear isFiltering and "4" sets it. Any other btnType logs nothing and leaves
        // isFiltering as it was, but still reaches the fetch below.
        when(btnType) {
            "1" -> {
                fragment.isFiltering = false
                CommonActivity.logAnalyticsEvent("Universal_Apply","button", "Clicks", fragment.dashboardActivity)
                CommonActivity.logAnalyticsEvent("JobList_Apply","button", "clicks", fragment.dashboardActivity)
                // One empty map serves both AppsFlyer events, so they carry only the event name.
                val map : Map<String, String> = mapOf()
                CommonActivity.logAppsFlyerEvent(fragment.dashboardActivity, "JobList_Apply", map)
                CommonActivity.logAppsFlyerEvent(fragment.dashboardActivity, "Universal_Apply", map)
            }
            "2" -> {
                fragment.isFiltering = false
                CommonActivity.logAnalyticsEvent("Universal_CallHr" ,"button", "Clicks", fragment.dashboardActivity)
                CommonActivity.logAnalyticsEvent("JobList_CallHr" ,"button", "clicks", fragment.dashboardActivity)
                val map : Map<String, String> = mapOf()
                CommonActivity.logAppsFlyerEvent(fragment.dashboardActivity, "JobList_CallHr", map)
                CommonActivity.logAppsFlyerEvent(fragment.dashboardActivity, "Universal_CallHr", map)
            }
            "4" -> {
                fragment.isFiltering = true
                CommonActivity.logAnalyticsEvent("JobList_VideoInterview" ,"button", "clicks", fragment.dashboardActivity)
            }
        }
        fragment.jobIndex = jobPos
        fragment.currentJobIndex = structurePosition
        // Throws IndexOutOfBoundsException if structurePosition or jobPos is outside
        // jobListStructures or that structure's jobList.
        fragment.getBlockerAndPrescreeningData(jobId, distance, jobTitle, btnType, fragment.jobListStructures[structurePosition].jobList[jobPos].isFT)
    }

    override fun onGetOfferClick(job: JobResponse.RecommendedJob, jobPos: Int, structurePosition: Int) {
        fragment.logApplyJobEvent(structurePosition)
        // FASTRACK_JOB is a shared holder, so each offer tap overwrites the values left by the
        // previous one.
        Constants.FASTRACK_JOB.JOBNAME = job.jobName
        Constants.FASTRACK_JOB.JOBCOMP = job.client
        Constants.FASTRACK_JOB.JOBSALARY = job.salaryTo
        Constants.FASTRACK_JOB.JOBBANNER = job.categoryImage
        fragment.jobIndex = jobPos
        fragment.currentJobIndex = structurePosition
        // jobStatus goes where onApplyClick passes btnType.
        fragment.getBlockerAndPrescreeningData(job.jobId.toString(), job.distance.toString(), job.jobName, job.jobStatus, job.isFT)
    }

    override fun onShareJob(jobLink: String, designation: String) {
        CommonActivity.logAnalyticsEvent("JobList_Share","button", "clicks", fragment.dashboardActivity)
        // Reloads the template before jobShareText is read below.
        fragment.loadShareText()
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        // Placeholders are filled in order, each replacing every occurrence. "See <LINK> from
        // <NAME>" with link "L" and name "N" gives "See L from N". A "<NAME>" inside jobLink would
        // be replaced too.
        val link1 = fragment.jobShareText.replace("<LINK>",jobLink)
        val link2 = link1.replace("<NAME>",fragment.dataStore.getData(Constants.USER_NAME))
        val link3 = link2.replace("<DESIGNATION>", designation)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link3)

        // With no app able to take the share, a toast replaces the crash.
        try {
            fragment.dashboardActivity.startActivity(Intent.createChooser(sharingIntent, "Share Job"))
        } catch (e: android.content.ActivityNotFoundException) {
            Toast.makeText(fragment.dashboardActivity, "No App Available", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onJobBannerClick(redirect: String) {
        CommonActivity.logAnalyticsEvent("Header_Banner_$redirect","Banner_Click", "clicks", fragment.dashboardActivity)
        fragment.dashboardActivity.onJobBannerClick(redirect)
    }

    override fun onClearFilter() {
       fragment.clearAdditionalFilters()
    }

    override fun onClick(position: Int) {
        val intent  = Intent(fragment.dashboardActivity, ViewAllJobsActivity::class.java)
        fragment.logViewAllClickEvents(position)
        val jobStructure = fragment.jobListStructures[position]
        // An empty heading falls back to the heading for the structure type.
        intent.putExtra("TITLE", if (jobStructure.heading != "") jobStructure.heading else fragment.getHeadingForType(jobStructure.type))
        intent.putExtra("TYPE", jobStructure.type)
        // categoryId and endPoint are sent as strings.
        intent.putExtra("CATEGORY_ID", jobStructure.categoryId.toString())
        intent.putExtra("END_POINT", jobStructure.endPoint.toString())

        intent.putExtra("LONG_TAIL_USER", fragment.longTailUser)
        intent.putExtra("SORTING_LIST", fragment.sortingList)
        intent.putExtra("ADDITIONAL_FILTERS", fragment.additionalFilters)
        intent.putExtra("SORTING_FLAG", jobStructure.enableSorting)
        intent.putExtra("FILTER_FLAG", jobStructure.enableFilter)

        fragment.dashboardActivity.startActivity(intent)
    }

    override fun getJobListByCategory(position: Int, categoryId: Int, type: String, noOfRows: Int, endPoint: String, titlePos: Int) {
        fragment.getJobListsByCategory(position, categoryId, type, noOfRows, endPoint, titlePos)
    }

    override fun onFindByCategoryClick(categoryPos: Int, mainPos: Int) {
        // categoryPos indexes categoryList and mainPos indexes jobListStructures. Either out of
        // range throws.
        fragment.logSelectionEvent(fragment.categoryList[categoryPos].categoryName)
        val intent  = Intent(fragment.dashboardActivity, ViewAllJobsActivity::class.java)
        intent.putExtra("TITLE", fragment.categoryList[categoryPos].categoryName)
        intent.putExtra("TYPE", fragment.jobListStructures[mainPos].type)
        intent.putExtra("CATEGORY_ID", fragment.categoryList[categoryPos].categoryId.toString())
        // Category taps always use this endpoint, not the structure's own endPoint.
        intent.putExtra("END_POINT", Constants.URLS.JOB_LIST_V2_MSS.toString())

        intent.putExtra("LONG_TAIL_USER", fragment.longTailUser)
        intent.putExtra("SORTING_LIST", fragment.sortingList)
        intent.putExtra("ADDITIONAL_FILTERS", fragment.additionalFilters)
        intent.putExtra("SORTING_FLAG", fragment.jobListStructures[mainPos].enableSorting)
        intent.putExtra("FILTER_FLAG", fragment.jobListStructures[mainPos].enableFilter)

        fragment.dashboardActivity.startActivity(intent)
    }

    override fun onCategoryClick() {
      fragment.getCategorySelectionList()
    }

    override fun showcaseView(holder: LinearLayout) {
        fragment.footerLayout = holder
    }
}
