/*
 * Holds a parsed response that lists interview details, each carrying the form fields for that
 * interview. Gson maps each JSON key named in @SerializedName onto a field, and a missing key
 * leaves an empty string or an empty list. The success and reason values sit at the top.
 * InterviewDetail nests inside CustomForm and FormFields inside InterviewDetail, mirroring the
 * nesting of the JSON.
 */
package com.miderex.hire.models.fastrack

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class CustomForm {
    @SerializedName("success")
    @Expose
    var success: String = ""

    @SerializedName("reason")
    @Expose
    var reason: String = ""

    @SerializedName("interviewdetaillist")
    @Expose
    var intDetailList:ArrayList<InterviewDetail> = ArrayList()

    inner class InterviewDetail(){
        @SerializedName("iconimg")
        @Expose
        var iconimg: String = ""

        @SerializedName("name")
        @Expose
        var name: String = ""

        @SerializedName("ft_jb_interw_detail_id")
        @Expose
        var ft_jb_interw_detail_id: String = ""

        @SerializedName("ref_id")
        @Expose
        var ref_id: String = ""

        @SerializedName("ref_type")
        @Expose
        var ref_type: String = ""

        @SerializedName("ft_jb_interw_list_id")
        @Expose
        var ft_jb_interw_list_id: String = ""

        @SerializedName("ft_interview_type_id")
        @Expose
        var ft_interview_type_id: String = ""

        // One entry per field of the interview's form, in the order of the JSON array.
        @SerializedName("form_fields")
        @Expose
        var formFieldsArray:ArrayList<FormFields> = ArrayList()

        inner class FormFields{
            @SerializedName("form_name")
            @Expose
            var form_name: String = ""

            @SerializedName("form_field_type")
            @Expose
            var form_field_type: String = ""

            // Held as a string whatever the form_field_type is, so callers convert it themselves.
            @SerializedName("answer")
            @Expose
            var answer: String = ""

            // Bounds arrive as strings and are neither compared nor checked here. An empty string
            // is what a missing key leaves.
            @SerializedName("max_value")
            @Expose
            var max_value: String = ""

            @SerializedName("min_value")
            @Expose
            var min_value: String = ""

            @SerializedName("form_field_label")
            @Expose
            var form_field_label: String = ""

            @SerializedName("form_field_icon")
            @Expose
            var form_field_icon: String = ""

            @SerializedName("form_field_name")
            @Expose
            var form_field_name: String = ""

            @SerializedName("ft_interw_form_id")
            @Expose
            var ft_interw_form_id: String = ""

            @SerializedName("ft_interw_form_field_id")
            @Expose
            var ft_interw_form_field_id: String = ""

            @SerializedName("language_code")
            @Expose
            var language_code: String = ""
        }
    }

}
