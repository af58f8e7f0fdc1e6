package com.miderex.hire.dashboard

import android.content.Intent
import com.miderex.hire.adapters.NewJobStructureAdapter
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.models.JobResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

/**
 * Passes job list adapter events back to the fragment. It keeps no state of its own, and every
 * index it receives is used against the fragment's current lists.
 */
class JobListItemClickListener(private val fragment: HomeNewFragment) : NewJobStructureAdapter.onRecycleItemClickListerner {

    override fun onApplyClick(
        jobId: String,
        distance: String,
        jobTitle: String,
        btnType: String,
        position: Int,
        structurePosition: Int
    ) {

        Constants.setCallPageType("normal_apply")
        Constants.setJob_Desc_Position(position)

        val intent = Intent(fragment.context, JobDetailsActivity::class.java)
        intent.putExtra("PAGETYPE", "normal_apply")
        intent.putExtra("ANSWER_PAGE", "jd")
        intent.putExtra("JOBID", jobId)
        fragment.startActivity(intent)
    }

    override fun onCallHrClick(
        jobId: String,
        distance: String,
        jobTitle: String,
        btnType: String,
        position: Int,
        structurePosition: Int
    ) {
        fragment.logApplyJobEvent(structurePosition)
        // Only btnType "1", "2" and "4" log events and set dataLoaded. Any other value goes
        // straight to the shared steps below.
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
                // The video interview path sets dataLoaded to true, while the apply and call paths
                // set it to false.
                fragment. dataLoaded = true
                CommonActivity.logAnalyticsEvent(
                    "JobList_VideoInterview",
                    "button",
                    "clicks",
                    fragment.dashboardActivity
                )
            }
        }
        // These positions are stored before the lookup below. That lookup throws if
        // structurePosition or position is out of range for jobStructures or its jobList.
        fragment. jobPosition = position
        fragment.jobStructurePosition = structurePosition
        // The cast throws ClassCastException if the item at this position is not a RecommendedJob.
        val jobResponse = fragment.jobStructures[structurePosition].jobList[position] as JobResponse.RecommendedJob
        fragment.getBlockerAndPrescreeningData(
            jobId, distance, jobTitle, btnType, jobResponse.isFT()
        )
    }

    override fun onClick(position: Int) {
        // Here position is the structure index. It is used for logging and also to pick the entry
        // from jobStructures.
        fragment.logApplyJobEvent(position)
        val activity = fragment. dashboardActivity
        val intent = Intent(activity, ViewAllJobsActivity::class.java)
        fragment.logViewAllClickEvents(position)
        val jobStructure = fragment.jobStructures[position]
        // An empty heading falls back to the title that getHeadingForType gives for the structure
        // type.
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
        // This path passes the applied filter ids, but onFindByCategoryClick does not.
        intent.putExtra("APPLIED_FILTERS", fragment.selectedAdditionalFilterIds)
        intent.putExtra("SORTING_FLAG", jobStructure.enableSorting)
        intent.putExtra("FILTER_FLAG", jobStructure.enableFilter)
        fragment. dashboardActivity.startActivity(intent)

    }

    override fun onClientClick(
        clientId: String,
        clientName: String,
        clientType: String,
        position: Int,
        structurePosition: Int
    ) {

        // Only client type "ft" stays on this screen and calls showFastrackJobs. Every other type
        // opens ClientSearchActivity.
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
            // The coordinates are read from dataStore at click time, so they match the last stored
            // location.
            intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
            intent.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
            intent.putExtra("LONG_TAIL_USER", fragment.longTailUser)
            // USER_LOCATION is read from HomeFragment, not from this fragment.
            intent.putExtra("USER_LOCATION", HomeFragment.USER_LOCATION)
            intent.putExtra("CITY_NAME", fragment.cityName)
            intent.putExtra("CITY_ID", fragment.cityId)
            intent.putExtra("EMPLOYERTYPE", clientType)
            intent.putExtra("FOR_CLIENT", "1")
            fragment.dashboardActivity.startActivity(intent)
        }
    }



    override fun onFindByCategoryClick(categoryPos: Int, mainPos: Int) {
        // categoryPos indexes categoryList and mainPos indexes jobStructures. Both must be in
        // range, or the lookups throw.
        val category = fragment.categoryList[categoryPos]
        fragment.logSelectionEvent(category.categoryName)
        val intent = Intent(fragment. dashboardActivity, ViewAllJobsActivity::class.java)
        intent.putExtra("TITLE", category.categoryName)
        intent.putExtra("TYPE", fragment.jobStructures[mainPos].type)
        intent.putExtra("CATEGORY_ID", category.categoryId.toString())
        // The endpoint is fixed to JOB_LIST_V2_MSS here, whereas onClick takes it from the
        // structure.
        intent.putExtra("END_POINT", Constants.URLS.JOB_LIST_V2_MSS.toString())
        intent.putExtra("LONG_TAIL_USER", fragment.longTailUser)
        intent.putExtra("SORTING_LIST", fragment.sortingList)
        intent.putExtra("ADDITIONAL_FILTERS", fragment.additionalFilters)
        intent.putExtra("ADDITIONAL_FILTERS_V2", fragment.additionalFiltersV2)
        intent.putExtra("SORTING_FLAG", fragment.jobStructures[mainPos].enableSorting)
        intent.putExtra("FILTER_FLAG", fragment.jobStructures[mainPos].enableFilter)
        fragment.dashboardActivity.startActivity(intent)
    }

    override fun getJobListByCategory(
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

    override fun onCategoryClick()
    {
        fragment. getCategorySelectionList()
    }

    override fun onClearFilter() {
        fragment.clearFilters()
    }


}
