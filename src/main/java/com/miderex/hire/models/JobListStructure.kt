/*
 * Describes one section of the job-list screen: its category, layout settings, heading, endpoint
 * and the jobs it shows. The JSON-backed fields mirror JobListConfigurationResult.Configuration
 * and add structureType plus a jobList of JobResponse.RecommendedJob items. Stored values keep
 * what was set; they are only normalised by PojoUtils, or swapped for an empty list, when read.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class JobListStructure {

    @SerializedName("categoryId")
    @Expose
    var categoryId: Int = 0
        get() = PojoUtils.checkResultAsInt(field)
    @SerializedName("noOfRows")
    @Expose
    var noOfRows: Int = 0
        get() = PojoUtils.checkResultAsInt(field)
    @SerializedName("viewAll")
    @Expose
    var viewAll: Int = 0
        get() = PojoUtils.checkResultAsInt(field)
    @SerializedName("displayType")
    @Expose
    var displayType: Int = 0
        get() = PojoUtils.checkResultAsInt(field)
    @SerializedName("enableSorting")
    @Expose
    var enableSorting: Int = 0
        get() = PojoUtils.checkResultAsInt(field)
    @SerializedName("enableFilter")
    @Expose
    var enableFilter: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    var dummyFlag: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    var titlePosition: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    var apiResponseFlag: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("heading")
    @Expose
    var heading: String = ""
        get() = PojoUtils.checkResult(field)
    @SerializedName("endPoint")
    @Expose
    var endPoint: String = ""
        get() = PojoUtils.checkResult(field)
    @SerializedName("icon")
    @Expose
    var icon: String = ""
        get() = PojoUtils.checkResult(field)
    /**
     * structureType has no counterpart in Configuration; like the other strings, it reads through
     * PojoUtils.checkResult.
     */
    @SerializedName("structureType")
    @Expose
    var structureType: String = ""
        get() = PojoUtils.checkResult(field)
    @SerializedName("type")
    @Expose
    var type: String = ""
        get() = PojoUtils.checkResult(field)
    @SerializedName("category_list_img_url")
    @Expose
    var categoryListImgUrl: String = ""
        get() = PojoUtils.checkResult(field)

    // Gson may leave the list null, so fall back to an empty list
    @SerializedName("jobList")
    @Expose
    var jobList: ArrayList<JobResponse.RecommendedJob> = ArrayList()
        get() = field ?: ArrayList()




}
