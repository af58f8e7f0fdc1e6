/*
 * Maps an employment-details response: a success flag and a Result holding experience totals, the
 * applicant's jobs as EmploymentInfoList items, option lists of ListResponse items and the current
 * role. Gson fills the fields by reflection. Every read except result and role goes through a
 * PojoUtils helper or an empty-list fallback.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.PojoUtils

class EmploymentDetails {
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    @SerializedName("result")
    @Expose
    var result: Result = Result()

    /**
     * Result is an inner class, so each instance holds a reference to an EmploymentDetails, and
     * code outside must create it through an outer instance, as the result initializer does.
     */
    inner class Result {
        // The total and its year and month parts are three separate JSON keys, and nothing here
        // derives one from the others.
        @SerializedName("total_experience")
        @Expose
        var total_experience: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("total_experience_year")
        @Expose
        var total_experience_year: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("total_experience_month")
        @Expose
        var total_experience_month: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        // The fallback list is built on each read and not stored back, so when the field holds
        // null, items added to the returned list are lost.
        @SerializedName("employment_details")
        @Expose
        var employment_details: ArrayList<EmploymentInfoList> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("experience_year_list")
        @Expose
        var experience_year_list: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("current_salary_list")
        @Expose
        var current_salary_list: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("role_skill_id")
        @Expose
        var role_skill_id: ArrayList<String> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("currently_employed")
        @Expose
        var currently_employed: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("role_experience")
        @Expose
        var role_experience: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("role_experience_month")
        @Expose
        var role_experience_month: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("salary_range")
        @Expose
        var salary_range: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("role")
        @Expose
        var role: ListResponse = ListResponse()
    }
}
