/*
 * Describes the JSON of a job listing reply for Gson: paging counters, UI flags and three lists
 * (recommended jobs, categories and top employers), with each job and category parsed into an
 * inner class. Every mapped scalar is read back through PojoUtils, checkResultAsInt for Int and
 * checkResult for String, so callers get the helper's result rather than the raw field. Every list
 * getter swaps a null for an empty list. A few properties carry no @Expose and are set only by app
 * code after parsing.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class JobResponse {

    /**
     * Gson accepts a quoted number here as well as a bare one. A non-numeric string or a value
     * beyond Int range fails the whole parse with a JsonSyntaxException instead of falling back to
     * 0.
     */
    @SerializedName("count")
    @Expose
    var count: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("viewAll")
    @Expose
    var viewAll: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("start")
    @Expose
    var start: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("end")
    @Expose
    var end: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Kept as a String, unlike start and end, so a caller that needs a number must convert it and
     * decide what an empty or non-numeric value means.
     */
    @SerializedName("pageLimit")
    @Expose
    var pageLimit: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Filled from the recommendedJobs key. The elvis covers an explicit JSON null, which Gson
     * writes by reflection despite the non-null type. It returns a new empty list on each such
     * read without storing it, so items added to that list are lost.
     */
    @SerializedName("recommendedJobs")
    @Expose
    var recommendedJobList: ArrayList<RecommendedJob> = arrayListOf()
        get() = field ?: arrayListOf()

    @SerializedName("categoryList")
    @Expose
    var categoryList: ArrayList<CategoryList> = arrayListOf()
        get() = field ?: arrayListOf()

    @SerializedName("topEmployers")
    @Expose
    var topEmployers: ArrayList<TopEmployerResponse.TopEmployer> = arrayListOf()
        get() = field ?: arrayListOf()


    @SerializedName("showReferTab")
    @Expose
    var showReferTab: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("showSkillTab")
    @Expose
    var showSkillTab: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("instantText")
    @Expose
    var instantText: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Filled from the showLongTailPopup key, so search by that key, not the property name, when
     * matching it to the JSON.
     */
    @SerializedName("showLongTailPopup")
    @Expose
    var longTailPopup: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Declared inner, so each instance is tied to an enclosing JobResponse; one element of
     * recommendedJobList.
     */
    inner class RecommendedJob {


        // Has no @SerializedName or @Expose, so a Gson built with
        // excludeFieldsWithoutExposeAnnotation never fills it from JSON, and it changes only when
        // app code sets it.
        var dummyFlag: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("jobId")
        @Expose
        var jobId: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("experienceFrom")
        @Expose
        var experienceFrom: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("experienceTo")
        @Expose
        var experienceTo: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("verifiedJob")
        @Expose
        var verifiedJob: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("audioAvailable")
        @Expose
        var audioAvailable: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("highlightJob")
        @Expose
        var highlightJob: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("enableApply")
        @Expose
        var enableApply: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("pri")
        @Expose
        var pri: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("noOfOpenings")
        @Expose
        var noOfOpenings: Int = 0
            get() = PojoUtils.checkResultAsInt(field)


        @SerializedName("jobName")
        @Expose
        var jobName: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("tagType")
        @Expose
        var tagType: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("jobLocation")
        @Expose
        var jobLocation: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("salaryTo")
        @Expose
        var salaryTo: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("salaryType")
        @Expose
        var salaryType: String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("qualification")
        @Expose
        var qualification: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("distance")
        @Expose
        var distance: String = ""
            get() = PojoUtils.checkResult(field)

        // Mapped from the jobImage key, not a category key, so the property name does not match
        // the JSON it comes from.
        @SerializedName("jobImage")
        @Expose
        var categoryImage: String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("category")
        @Expose
        var category: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("client")
        @Expose
        var client: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("jobStatus")
        @Expose
        var jobStatus: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("jobStatusText")
        @Expose
        var jobStatusText: String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("ftTimeText")
        @Expose
        var ftTimeText: String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("jobTag")
        @Expose
        var jobTag: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("tagIcon")
        @Expose
        var tagIcon: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("jobLink")
        @Expose
        var jobLink: String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("isFT")
        @Expose
        var isFT: String = ""
            get() = PojoUtils.checkResult(field)


        @SerializedName("viewAllType")
        @Expose
        var viewAllType: String = ""
            get() = PojoUtils.checkResult(field)

        // What a tap on the row or its track button hands to onJobBannerClick, the client type
        // the search list's apply sends and the button type ("1" apply, "2" call HR, "4" video
        // interview) the new job list sends.
        @SerializedName("redirectURL")
        @Expose
        var redirectURL: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("trackTimelineUrl")
        @Expose
        var trackTimelineUrl: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("clientType")
        @Expose
        var clientType: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("btnScheduleType")
        @Expose
        var btnScheduleType: String = ""
            get() = PojoUtils.checkResult(field)

        // A JSON null reads back as a fresh, unstored empty list each time, the same as the outer
        // list getters.
        @SerializedName("jobTypes")
        @Expose
        var jobTypes: ArrayList<String> = arrayListOf()
            get() = field ?: arrayListOf()
    }

    /**
     * One element of categoryList, declared inner like RecommendedJob.
     */
    inner class CategoryList {
        @SerializedName("categoryId")
        @Expose
        var categoryId: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        var isExpanded: Boolean = false

        @SerializedName("categoryIcon")
        @Expose
        var categoryIcon: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("categoryName")
        @Expose
        var categoryName: String = ""
            get() = PojoUtils.checkResult(field)

        /**
         * Inferred as String from the empty initializer; unlike the mapped strings, its reads
         * bypass PojoUtils.
         */
        var type = ""
    }

}
