/*
 * Maps the job-preference response: a success flag, a message and a Result. The Result pairs
 * option lists (the *_list keys) with the applicant's current choices (the *_info keys), and adds
 * a home city and a minimum expected salary. Unlike the Result in EmploymentDetails, this one is
 * nested, so it can be built without an outer instance, while MinExpectedSalary stays inner.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.models.ListResponse
import com.miderex.hire.utility.PojoUtils

class JobPrefResult {
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * Gson fills message from either "message" or "reason", and when both keys appear, the last
     * one read wins.
     */
    @SerializedName(value = "message", alternate = ["reason"])
    @Expose
    var message: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("result")
    @Expose
    var result: Result = Result()

    class Result {
        // Each list getter returns a new empty list for a null field without storing it, so
        // changes to that list do not persist.
        @SerializedName("job_preference_info")
        @Expose
        var jobPreferenceInfo: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("shift_list")
        @Expose
        var shiftList: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("work_time_list")
        @Expose
        var workTimeList: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("work_place_list")
        @Expose
        var workPlaceList: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("shift_info")
        @Expose
        var shiftInfo: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("work_time_info")
        @Expose
        var workTimeInfo: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("work_place_info")
        @Expose
        var workPlaceInfo: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("preferred_city_info")
        @Expose
        var preferredCityInfo: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        // docInfo and uploadInfo read the near-identical keys "uploaded_info" and "upload_info",
        // and they are two separate fields.
        @SerializedName("uploaded_info")
        @Expose
        var docInfo: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("upload_info")
        @Expose
        var uploadInfo: ArrayList<ListResponse> = ArrayList()
            get() = field ?: ArrayList()

        @SerializedName("home_city_info")
        @Expose
        var homeCityInfo: ListResponse = ListResponse()

        // The salary arrives as an object that wraps one string under the same key name, so a
        // caller reads minExpectedSalary.minExpectedSalary.
        @SerializedName("min_expected_salary")
        @Expose
        var minExpectedSalary: MinExpectedSalary = MinExpectedSalary()

        inner class MinExpectedSalary {
            @SerializedName("min_expected_salary")
            @Expose
            var minExpectedSalary: String = ""
                get() = PojoUtils.checkResult(field)
        }
    }
}
