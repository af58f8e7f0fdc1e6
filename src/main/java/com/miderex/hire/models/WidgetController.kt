/*
 * Holds a parsed response for a widget screen. It carries top-level flags, messages and icon
 * values, a block of widget text, a list of HR contacts and an ordered list of widgets with show
 * flags. Gson fills each field from the JSON key named in its @SerializedName, and a missing key
 * leaves the field's empty default. Some reads in the nested classes go through PojoUtils, so
 * callers can read a value that differs from the one parsed.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils
import java.util.ArrayList

class WidgetController {

    @SerializedName("success")
    @Expose
    var success: String = ""

    @SerializedName("RatingPopup")
    @Expose
    var ratingPopup: String = ""

    @SerializedName("JobStatusSuccessFlag")
    @Expose
    var jobStatusSuccessFlag: String = ""

    @SerializedName("JobStatusMessage")
    @Expose
    var jobStatusMessage: String = ""

    @SerializedName("RatingIcon")
    @Expose
    var ratingIcon: String = ""

    @SerializedName("BenifetsIcon")
    @Expose
    var benifetsIcon: String = ""

    @SerializedName("AcademyIcon")
    @Expose
    var academyIcon: String = ""

    @SerializedName("widget_content")
    @Expose
    var widgetContent: WidgetContent = WidgetContent()

    @SerializedName("ft_select_top")
    @Expose
    var ft_select_top: String = ""

    @SerializedName("HrDetails")
    @Expose
    var hrArray:ArrayList<HrDetail> = ArrayList()

    /**
     * Kept in the order the JSON array gives. Each entry pairs a widget type with its show flag.
     */
    @SerializedName("WidgetListControlOrder")
    @Expose
    var widgetArr:ArrayList<Widget> = ArrayList()

    inner class WidgetContent() {
        @SerializedName("matching_job")
        @Expose
        var matching_job: String = ""

        @SerializedName("apply_for_all")
        @Expose
        var apply_for_all: String = ""

        @SerializedName("jobs_interested")
        @Expose
        var jobs_interested: String = ""

        @SerializedName("prepare_interview")
        @Expose
        var prepare_interview: String = ""

        @SerializedName("upgrade_skills")
        @Expose
        var upgrade_skills: String = ""

        // Each read passes the stored value through PojoUtils.checkResult. Gson reads and writes
        // the field directly, so serialization keeps the raw value.
        @SerializedName("hr_time")
        @Expose
        var hr_time: String = ""
            get() = PojoUtils.checkResult(field)

        @SerializedName("contact_hr")
        @Expose
        var contact_hr: String = ""
            get() = PojoUtils.checkResult(field)
    }

    inner class HrDetail() {
        @SerializedName("EmployeeId")
        @Expose
        var employeeId: String = ""

        @SerializedName("PhoneNumber")
        @Expose
        var phoneNumber: String = ""

        /**
         * Read through PojoUtils.checkResultFlag, unlike the plain id and phone fields beside it.
         */
        @SerializedName("VerifiedEmployee")
        @Expose
        var verifiedEmployee: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @SerializedName("TrustedEmployer")
        @Expose
        var trustedEmployer: String = ""
            get() = PojoUtils.checkResultFlag(field)


        /**
         * Filled from either employee_name or contact_person. If both appear, the later key in the
         * JSON wins, and output uses employee_name.
         */
        @SerializedName(value = "employee_name", alternate = ["contact_person"])
        @Expose
        var contact_person: String = ""

    }

    inner class Widget(){
        @SerializedName("WidgetType")
        @Expose
        var widgetType: String = ""

        @SerializedName("ShowFlag")
        @Expose
        var showFlag: String = ""
    }
}
