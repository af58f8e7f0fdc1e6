/*
 * Routes job-list adapter callbacks to whichever home fragment the listener was built for, turning
 * each into fragment state plus a call to its getBlockerAndPrescreeningData, an Intent for
 * ViewAllJobsActivity, ClientSearchActivity or JobDetailsActivity, or a plain forward to a
 * fragment method. Callbacks shared by both homes test homeFragment first and fall back to
 * newFragment, while callbacks that belong to one home return at once for the other. Some paths
 * also write static fields on Constants, which outlive the fragment and are visible to any code
 * that reads them. Where positions are stored, they are written before the fragment's follow-up
 * call runs.
 */
package com.miderex.hire.dashboard

import android.content.Intent
import android.widget.LinearLayout
import android.widget.Toast
import com.miderex.hire.adapters.JobStructureAdapter
import com.miderex.hire.adapters.NewJobStructureAdapter
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

/**
 * Forwards adapter callbacks to HomeFragment, or to HomeNewFragment for the new home's adapter;
 * the constructor used tells which. It keeps no state itself; every value it writes lives on the
 * fragment, and every index it receives is used against the fragment's current lists.
 */
class JobListItemClickListener private constructor(
    private val homeFragment: HomeFragment?,
    private val newFragment: HomeNewFragment?
) : JobStructureAdapter.onRecycleItemClickListerner, NewJobStructureAdapter.onRecycleItemClickListerner {

    /**
     * Binds the listener to the old home; because the primary constructor is private, exactly one
     * of the two references is non-null, so each dispatching override runs at most one branch.
     */
    constructor(fragment: HomeFragment) : this(fragment, null)

    /**
     * Binds the listener to the new home, leaving homeFragment null so the old-home-only callbacks
     * become no-ops.
     */
    constructor(fragment: HomeNewFragment) : this(null, fragment)

    /**
     * Old home only: copies the job's name, client, salary and banner into the static
     * Constants.FASTRACK_JOB holder, records both positions, then starts the blocker and
     * prescreening check with values read from the job itself, jobId and distance turned into text
     * and job.jobStatus passed in the fourth slot.
     */
    override fun onGetOfferClick(job: JobResponse.RecommendedJob, jobPos: Int, structurePosition: Int) {
        val fragment = homeFragment ?: return
        fragment.logApplyJobEvent(structurePosition)
        Constants.FASTRACK_JOB.JOBNAME = job.jobName
        Constants.FASTRACK_JOB.JOBCOMP = job.client
        Constants.FASTRACK_JOB.JOBSALARY = job.salaryTo
        Constants.FASTRACK_JOB.JOBBANNER = job.categoryImage
        // Written before getBlockerAndPrescreeningData runs, so anything it reads from jobIndex
        // and currentJobIndex already points at this job.
        fragment.jobIndex = jobPos
        fragment.currentJobIndex = structurePosition
        fragment.getBlockerAndPrescreeningData(job.jobId.toString(), job.distance.toString(), job.jobName, job.jobStatus, job.isFT)
    }

    /**
     * Old home only: loadShareText refreshes jobShareText before the template is read, then each
     * placeholder is replaced everywhere it appears, e.g. with jobLink "L", stored user name "U"
     * and designation "D", "<NAME>: <DESIGNATION> <LINK>" becomes "U: D L"; a placeholder missing
     * from the template leaves the text as it was.
     */
    override fun onShareJob(jobLink: String, designation: String) {
        val fragment = homeFragment ?: return
        CommonActivity.logAnalyticsEvent("JobList_Share","button", "clicks", fragment.dashboardActivity)
        fragment.loadShareText()
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        val link1 = fragment.jobShareText.replace("<LINK>",jobLink)
        val link2 = link1.replace("<NAME>",fragment.dataStore.getData(Constants.USER_NAME))
        val link3 = link2.replace("<DESIGNATION>", designation)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link3)

        // If no activity can take the chooser, ActivityNotFoundException is caught and a short
        // toast is shown instead of the share sheet.
        try {
            fragment.dashboardActivity.startActivity(Intent.createChooser(sharingIntent, "Share Job"))
        } catch (e: android.content.ActivityNotFoundException) {
            Toast.makeText(fragment.dashboardActivity, "No App Available", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Old home only: the redirect value is folded into the event name, so redirect "jobs" logs
     * Header_Banner_jobs, before the activity handles the redirect itself.
     */
    override fun onJobBannerClick(redirect: String) {
        val fragment = homeFragment ?: return
        CommonActivity.logAnalyticsEvent("Header_Banner_$redirect","Banner_Click", "clicks", fragment.dashboardActivity)
        fragment.dashboardActivity.onJobBannerClick(redirect)
    }

    /**
     * Old home only: keeps a reference to the adapter's layout in the fragment's footerLayout; the
     * new home ignores it.
     */
    override fun showcaseView(holder: LinearLayout) {
        val fragment = homeFragment ?: return
        fragment.footerLayout = holder
    }

    /**
     * Both homes, different outcomes: the old home runs the prescreening path in onApplyClickHome,
     * the new home opens the job details screen directly.
     */
    override fun onApplyClick(jobId: String, distance: String, jobTitle: String, btnType: String, jobPos: Int, structurePosition: Int) {
        if (homeFragment != null) {
            onApplyClickHome(homeFragment, jobId, distance, jobTitle, btnType, jobPos, structurePosition)
        } else if (newFragment != null) {
            onApplyClickNewHome(newFragment, jobId, distance, jobTitle, btnType, jobPos, structurePosition)
        }
    }

    /**
     * New home only: btnType picks the events logged and the dataLoaded value ("1" apply and "2"
     * call HR set it false, "4" video interview sets it true); any other btnType logs nothing and
     * leaves dataLoaded unchanged, yet the positions are still stored and the check still runs.
     */
    override fun onCallHrClick(
        jobId: String,
        distance: String,
        jobTitle: String,
        btnType: String,
        position: Int,
        structurePosition: Int
    ) {
        val fragment = newFragment ?: return
        fragment.logApplyJobEvent(structurePosition)
        // Each of "1" and "2" logs a universal and a job-list event to both analytics and
        // AppsFlyer, the AppsFlyer calls carrying empty maps; "4" logs to analytics only.
        when (btnType) {
            "1" -> {
               fragment. dataLoaded = false
                CommonActivity.logAnalyticsEvent(
                    "Universal_Apply",
                    "button",
                    "Clicks",
                    fragment.dashboardActivity
                )
                CommonActivity.logAnalyticsEvent(
                    "JobList_Apply",
                    "button",
                    "clicks",
                    fragment.dashboardActivity
                )
                CommonActivity.logAppsFlyerEvent(fragment.dashboardActivity, "JobList_Apply", mapOf())
                CommonActivity.logAppsFlyerEvent(
                    fragment.dashboardActivity,
                    "Universal_Apply",
                    mapOf()
                )

            }
            "2" -> {
                /* for handling call hr */
                fragment. dataLoaded = false
                CommonActivity.logAnalyticsEvent(
                    "Universal_CallHr",
                    "button",
                    "Clicks",
                    fragment.dashboardActivity
                )
                CommonActivity.logAnalyticsEvent(
                    "JobList_CallHr",
                    "button",
                    "clicks",
                    fragment.dashboardActivity
                )
                CommonActivity.logAppsFlyerEvent(
                    fragment.dashboardActivity,
                    "JobList_CallHr",
                    mapOf()
                )
                CommonActivity.logAppsFlyerEvent(
                    fragment.dashboardActivity,
                    "Universal_CallHr",
                    mapOf()
                )
            }
            "4" -> {
                fragment. dataLoaded = true
                CommonActivity.logAnalyticsEvent(
                    "JobList_VideoInterview",
                    "button",
                    "clicks",
                    fragment.dashboardActivity
                )
            }
        }
        // Stored before the check starts, the same order the old home uses with jobIndex and
        // currentJobIndex.
        fragment. jobPosition = position
        fragment.jobStructurePosition = structurePosition
        // The job is found by structure first, then by position within it, e.g. structurePosition
        // 1 and position 3 give the fourth job of the second structure; an index outside the
        // fragment's current lists throws here.
        val jobResponse = fragment.jobStructures[structurePosition].jobList[position]
        fragment.getBlockerAndPrescreeningData(
            jobId, distance, jobTitle, btnType, jobResponse.isFT
        )
    }

    /**
     * Both homes: opens ViewAllJobsActivity for the structure at position in that fragment's own
     * list.
     */
    override fun onClick(position: Int) {
        if (homeFragment != null) {
            onClickHome(homeFragment, position)
        } else if (newFragment != null) {
            onClickNewHome(newFragment, position)
        }
    }

    /**
     * New home only: clientType "ft" keeps the user on this screen and shows fastrack jobs; every
     * other type opens ClientSearchActivity for the client, passing the type through as
     * EMPLOYERTYPE.
     */
    override fun onClientClick(
        clientId: String,
        clientName: String,
        clientType: String,
        position: Int,
        structurePosition: Int
    ) {
        val fragment = newFragment ?: return

        if (clientType == "ft"){
            CommonActivity.logAnalyticsEvent("Fastrack_TopEmp", "Client_Card", "clicks", fragment.dashboardActivity)
            fragment.showFastrackJobs()
        }else{
            CommonActivity.logAnalyticsEvent(
                "Job_Listing_Client",
                "Client_Card",
                "clicks",
                fragment.dashboardActivity
            )
            val intent = Intent(fragment.dashboardActivity, ClientSearchActivity::class.java)
            intent.putExtra("CLIENTNAME", clientName)
            intent.putExtra("CLIENTID", clientId)
            val dataStore = fragment.dataStore
            // Coordinates are passed exactly as DataStore holds them, and USER_LOCATION is read
            // from HomeFragment's companion even on the new home, so the search screen gets
            // whatever that static value currently holds.
            intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
            intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
            intent.putExtra("LONG_TAIL_USER", fragment.longTailUser)
            intent.putExtra("USER_LOCATION", HomeFragment.USER_LOCATION)
            intent.putExtra("CITY_NAME", fragment.cityName)
            intent.putExtra("CITY_ID", fragment.cityId)
            intent.putExtra("EMPLOYERTYPE", clientType)
            intent.putExtra("FOR_CLIENT", "1")
            fragment.dashboardActivity.startActivity(intent)
        }
    }

    /**
     * Both homes: categoryPos indexes the fragment's categoryList and mainPos its list of job
     * structures.
     */
    override fun onFindByCategoryClick(categoryPos: Int, mainPos: Int) {
        if (homeFragment != null) {
            onFindByCategoryClickHome(homeFragment, categoryPos, mainPos)
        } else if (newFragment != null) {
            onFindByCategoryClickNewHome(newFragment, categoryPos, mainPos)
        }
    }

    /**
     * Both homes: every argument is forwarded unchanged to the fragment's getJobListsByCategory.
     */
    override fun getJobListByCategory(position: Int, categoryId: Int, type: String, noOfRows: Int, endPoint: String, titlePos: Int) {
        if (homeFragment != null) {
            getJobListByCategoryHome(homeFragment, position, categoryId, type, noOfRows, endPoint, titlePos)
        } else if (newFragment != null) {
            getJobListByCategoryNewHome(newFragment, position, categoryId, type, noOfRows, endPoint, titlePos)
        }
    }

    /**
     * Both homes: asks the fragment to load its category selection list.
     */
    override fun onCategoryClick() {
        if (homeFragment != null) {
            onCategoryClickHome(homeFragment)
        } else if (newFragment != null) {
            onCategoryClickNewHome(newFragment)
        }
    }

    /**
     * Both homes, but not the same call: the old home clears only its additional filters, the new
     * home calls clearFilters.
     */
    override fun onClearFilter() {
        if (homeFragment != null) {
            onClearFilterHome(homeFragment)
        } else if (newFragment != null) {
            onClearFilterNewHome(newFragment)
        }
    }

    /**
     * Old-home counterpart of onCallHrClick: btnType sets isFiltering instead of dataLoaded ("1"
     * and "2" false, "4" true, anything else unchanged), and positions go to jobIndex and
     * currentJobIndex.
     */
    private fun onApplyClickHome(fragment: HomeFragment, jobId: String, distance: String, jobTitle: String, btnType: String, jobPos: Int, structurePosition: Int) {
        fragment.logApplyJobEvent(structurePosition)
        when(btnType) {
            "1" -> {
                fragment.isFiltering = false
                CommonActivity.logAnalyticsEvent("Universal_Apply","button", "Clicks", fragment.dashboardActivity)
                CommonActivity.logAnalyticsEvent("JobList_Apply","button", "clicks", fragment.dashboardActivity)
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
        // isFT comes from the fragment's current jobListStructures, e.g. structurePosition 2 and
        // jobPos 0 give the first job of the third structure; indices outside that list throw.
        fragment.getBlockerAndPrescreeningData(jobId, distance, jobTitle, btnType, fragment.jobListStructures[structurePosition].jobList[jobPos].isFT)
    }

    private fun onClearFilterHome(fragment: HomeFragment) {
       fragment.clearAdditionalFilters()
    }

    /**
     * Builds the view-all screen from the structure's own type, category id, end point and sort
     * and filter flags, plus the fragment's long-tail flag, sorting list and additional filters.
     */
    private fun onClickHome(fragment: HomeFragment, position: Int) {
        val intent  = Intent(fragment.dashboardActivity, ViewAllJobsActivity::class.java)
        fragment.logViewAllClickEvents(position)
        val jobStructure = fragment.jobListStructures[position]
        // An empty heading falls back to getHeadingForType, so a structure with heading "" is
        // titled by whatever the fragment maps its type to.
        intent.putExtra("TITLE", if (jobStructure.heading != "") jobStructure.heading else fragment.getHeadingForType(jobStructure.type))
        intent.putExtra("TYPE", jobStructure.type)
        // Category id and end point are sent as text via toString, so the receiving screen gets
        // strings, not numbers or enum values.
        intent.putExtra("CATEGORY_ID", jobStructure.categoryId.toString())
        intent.putExtra("END_POINT", jobStructure.endPoint.toString())

        intent.putExtra("LONG_TAIL_USER", fragment.longTailUser)
        intent.putExtra("SORTING_LIST", fragment.sortingList)
        intent.putExtra("ADDITIONAL_FILTERS", fragment.additionalFilters)
        intent.putExtra("SORTING_FLAG", jobStructure.enableSorting)
        intent.putExtra("FILTER_FLAG", jobStructure.enableFilter)

        fragment.dashboardActivity.startActivity(intent)
    }

    private fun getJobListByCategoryHome(fragment: HomeFragment, position: Int, categoryId: Int, type: String, noOfRows: Int, endPoint: String, titlePos: Int) {
        fragment.getJobListsByCategory(position, categoryId, type, noOfRows, endPoint, titlePos)
    }

    /**
     * Unlike onClickHome, the title and category id come from the chosen category, while the type
     * and both flags still come from the structure at mainPos.
     */
    private fun onFindByCategoryClickHome(fragment: HomeFragment, categoryPos: Int, mainPos: Int) {
        fragment.logSelectionEvent(fragment.categoryList[categoryPos].categoryName)
        val intent  = Intent(fragment.dashboardActivity, ViewAllJobsActivity::class.java)
        intent.putExtra("TITLE", fragment.categoryList[categoryPos].categoryName)
        intent.putExtra("TYPE", fragment.jobListStructures[mainPos].type)
        intent.putExtra("CATEGORY_ID", fragment.categoryList[categoryPos].categoryId.toString())
        // The end point here is always JOB_LIST_V2_MSS, whatever endPoint the structure at mainPos
        // holds.
        intent.putExtra("END_POINT", Constants.URLS.JOB_LIST_V2_MSS.toString())

        intent.putExtra("LONG_TAIL_USER", fragment.longTailUser)
        intent.putExtra("SORTING_LIST", fragment.sortingList)
        intent.putExtra("ADDITIONAL_FILTERS", fragment.additionalFilters)
        intent.putExtra("SORTING_FLAG", fragment.jobListStructures[mainPos].enableSorting)
        intent.putExtra("FILTER_FLAG", fragment.jobListStructures[mainPos].enableFilter)

        fragment.dashboardActivity.startActivity(intent)
    }

    private fun onCategoryClickHome(fragment: HomeFragment) {
      fragment.getCategorySelectionList()
    }

    /**
     * New home: opens JobDetailsActivity for jobId in normal_apply mode straight away, with no
     * blocker or prescreening check and no analytics event.
     */
    private fun onApplyClickNewHome(
        fragment: HomeNewFragment,
        jobId: String,
        distance: String,
        jobTitle: String,
        btnType: String,
        position: Int,
        structurePosition: Int
    ) {

        // The page type and position go into static Constants fields before the activity starts,
        // so they are already set when JobDetailsActivity begins.
        Constants.callPageType = "normal_apply"
        Constants.job_Desc_Position = position

        // Uses fragment.context and fragment.startActivity rather than dashboardActivity, which
        // the other new-home paths use.
        val intent = Intent(fragment.context, JobDetailsActivity::class.java)
        intent.putExtra("PAGETYPE", "normal_apply")
        intent.putExtra("ANSWER_PAGE", "jd")
        intent.putExtra("JOBID", jobId)
        fragment.startActivity(intent)
    }

    /**
     * Same intent as onClickHome, plus the new home's V2 filters and the ids of its selected
     * additional filters under APPLIED_FILTERS.
     */
    private fun onClickNewHome(fragment: HomeNewFragment, position: Int) {
        val activity = fragment. dashboardActivity
        val intent = Intent(activity, ViewAllJobsActivity::class.java)
        fragment.logViewAllClickEvents(position)
        val jobStructure = fragment.jobStructures[position]
        intent.putExtra(
            "TITLE",
            if (jobStructure.heading != "") jobStructure.heading else fragment.getHeadingForType(
                jobStructure.type
            )
        )
        intent.putExtra("TYPE", jobStructure.type)
        intent.putExtra("CATEGORY_ID", jobStructure.categoryId.toString())
        intent.putExtra("END_POINT", jobStructure.endPoint.toString())
        intent.putExtra("LONG_TAIL_USER", fragment.longTailUser)
        intent.putExtra("SORTING_LIST", fragment.sortingList)
        intent.putExtra("ADDITIONAL_FILTERS", fragment.additionalFilters)
        intent.putExtra("ADDITIONAL_FILTERS_V2", fragment.additionalFiltersV2)
        intent.putExtra("APPLIED_FILTERS", fragment.selectedAdditionalFilterIds)
        intent.putExtra("SORTING_FLAG", jobStructure.enableSorting)
        intent.putExtra("FILTER_FLAG", jobStructure.enableFilter)
        fragment. dashboardActivity.startActivity(intent)

    }

    /**
     * New-home counterpart of onFindByCategoryClickHome; it adds the V2 filters but, unlike
     * onClickNewHome, sends no APPLIED_FILTERS.
     */
    private fun onFindByCategoryClickNewHome(fragment: HomeNewFragment, categoryPos: Int, mainPos: Int) {
        val category = fragment.categoryList[categoryPos]
        fragment.logSelectionEvent(category.categoryName)
        val intent = Intent(fragment. dashboardActivity, ViewAllJobsActivity::class.java)
        intent.putExtra("TITLE", category.categoryName)
        intent.putExtra("TYPE", fragment.jobStructures[mainPos].type)
        intent.putExtra("CATEGORY_ID", category.categoryId.toString())
        intent.putExtra("END_POINT", Constants.URLS.JOB_LIST_V2_MSS.toString())
        intent.putExtra("LONG_TAIL_USER", fragment.longTailUser)
        intent.putExtra("SORTING_LIST", fragment.sortingList)
        intent.putExtra("ADDITIONAL_FILTERS", fragment.additionalFilters)
        intent.putExtra("ADDITIONAL_FILTERS_V2", fragment.additionalFiltersV2)
        intent.putExtra("SORTING_FLAG", fragment.jobStructures[mainPos].enableSorting)
        intent.putExtra("FILTER_FLAG", fragment.jobStructures[mainPos].enableFilter)
        fragment.dashboardActivity.startActivity(intent)
    }

    private fun getJobListByCategoryNewHome(
        fragment: HomeNewFragment,
        position: Int,
        categoryId: Int,
        type: String,
        noOfRows: Int,
        endPoint: String,
        titlePos: Int
    ) {
        fragment.getJobListsByCategory(
            position,
            categoryId,
            type,
            noOfRows,
            endPoint,
            titlePos
        )
    }

    private fun onCategoryClickNewHome(fragment: HomeNewFragment) {
        fragment. getCategorySelectionList()
    }

    private fun onClearFilterNewHome(fragment: HomeNewFragment) {
        fragment.clearFilters()
    }
}
