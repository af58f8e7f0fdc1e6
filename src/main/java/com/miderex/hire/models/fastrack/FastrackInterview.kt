/*
 * Holds one parsed interview response: Gson matches each @SerializedName key and fills the string
 * flags, the job_data object and the interviewdetaillist array into these fields. The class's
 * no-arg constructor gives every property a non-null default, so a key missing from the JSON
 * leaves an empty string, an empty JobData or an empty list rather than null. @Expose only changes
 * anything when the Gson instance is built with excludeFieldsWithoutExposeAnnotation.
 */
package com.miderex.hire.models.fastrack

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FastrackInterview {

    /**
     * Kept as String: Gson's string adapter also accepts a JSON number or boolean here and stores
     * its text.
     */
    @SerializedName("success")
    @Expose
    var success: String =""

    @SerializedName("submit")
    @Expose
    var submit: String = ""

    @SerializedName("popup")
    @Expose
    var popup: String = ""

    @SerializedName("ft_select_top")
    @Expose
    var ft_select_top: String = ""

    @SerializedName("job_data")
    @Expose
    var jobData: JobData = JobData()

    /**
     * Each array element becomes one IntDetailList. The JSON key differs from the Kotlin name, so
     * renaming the property leaves parsing unchanged, while editing the annotation string breaks
     * the mapping.
     */
    @SerializedName("interviewdetaillist")
    @Expose
    var intDetailList: ArrayList<IntDetailList> = ArrayList()

    /**
     * Declared nested, like JobData, so instances hold no reference to an enclosing
     * FastrackInterview and can be built without one.
     */
    class IntDetailList{
        @SerializedName("ft_jb_interw_detail_id")
        @Expose
        var ft_jb_interw_detail_id: String = ""

        @SerializedName("ft_interview_type_id")
        @Expose
        var ft_interview_type_id: String = ""

        @SerializedName("ref_type")
        @Expose
        var ref_type: String = ""

        @SerializedName("CoolingPeriodMsg")
        @Expose
        var coolingPeriodMsg: String = ""

        @SerializedName("interview_type")
        @Expose
        var interview_type: String = ""

        @SerializedName("is_editable")
        @Expose
        var is_editable: String = ""

        @SerializedName("ref_id")
        @Expose
        var ref_id: String = ""

        @SerializedName("subtext")
        @Expose
        var subtext: String = ""

        @SerializedName("status")
        @Expose
        var status: String =""

        @SerializedName("CoolingPeriod")
        @Expose
        var coolingPeriod: String = ""

        @SerializedName("name")
        @Expose
        var name: String = ""

        @SerializedName("iconimg")
        @Expose
        var iconimg: String = ""

        @SerializedName("icon")
        @Expose
        var icon: String = ""

        @SerializedName("locked")
        @Expose
        var locked: String = ""

        @SerializedName("answer")
        @Expose
        var answer: String = ""

        @SerializedName("popup_data")
        @Expose
        var popup_data: String = ""

        @SerializedName("popup_otp_message")
        @Expose
        var popup_otp_message: String = ""

        @SerializedName("popup_title")
        @Expose
        var popup_title: String = ""
    }

    /**
     * Only SalaryTo, Client and JobRole are read; Gson ignores any other key under job_data.
     */
    class JobData{
        @SerializedName("SalaryTo")
        @Expose
        var salaryTo: String = ""

        @SerializedName("Client")
        @Expose
        var client: String = ""

        @SerializedName("JobRole")
        @Expose
        var jobRole: String = ""
    }
}
