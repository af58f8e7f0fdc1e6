/*
 * Gson model for a recruiter report list, with a success flag and a list of reports. Each report
 * has an id, an icon, a title and a list of form field definitions. Each field has an id, a title,
 * a type, a required flag, min and max lengths and a list of selection options. Int getters go
 * through PojoUtils.checkResultAsInt, strings through checkResult or checkResultFlag, and every
 * list getter swaps a null backing field for a fresh empty list. Fields also hold answer,
 * displayUrl and selectedAnswerId, which have no Gson annotations.
 */
package com.miderex.hire.models.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class ReportListResult {
    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)

    // Gson may leave the list null despite the declared type
    @SerializedName("recruiterReportList")
    @Expose
    var reportList: ArrayList<ReportList> = ArrayList()
        get() {
            if (field == null) {
                return ArrayList()
            }
            return field

        }

    inner class ReportList {

        @SerializedName("id")
        @Expose
        var id: Int = 0
            get() = PojoUtils.checkResultAsInt(field)

        @SerializedName("icon")
        @Expose
        var icon: String = ""
            get() = PojoUtils.checkResultFlag(field)

        @SerializedName("title")
        @Expose
        var title: String = ""
            get() = PojoUtils.checkResult(field)

        /**
         * The property is named field, but inside its getter field is Kotlin's backing-field
         * keyword. So the null check reads the stored list rather than calling the getter again.
         */
        @SerializedName("fields")
        @Expose
        var field: ArrayList<Fields> = ArrayList()
            get() {
                if (field == null) {
                    return ArrayList()
                }
                return field

            }


        inner class Fields {
            @SerializedName("fieldId")
            @Expose
            var fieldId: Int = 0
                get() = PojoUtils.checkResultAsInt(field)

            @SerializedName("fieldTitle")
            @Expose
            var field_title: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("fieldType")
            @Expose
            var field_type: String = ""
                get() = PojoUtils.checkResult(field)

            @SerializedName("requiredFlag")
            @Expose
            var required_flag: Int = 0
                get() = PojoUtils.checkResultAsInt(field)

            /**
             * The JSON keys are spelled minLenght and maxLenght. These strings must match the
             * server exactly, or min and max stay 0.
             */
            @SerializedName("minLenght")
            @Expose
            var min: Int = 0
                get() = PojoUtils.checkResultAsInt(field)

            @SerializedName("maxLenght")
            @Expose
            var max: Int = 0
                get() = PojoUtils.checkResultAsInt(field)

            /**
             * The returned fallback list is not stored, so options added to it do not persist.
             */
            @SerializedName("fieldSelectionList")
            @Expose
            var field_selection_list: ArrayList<FieldSelectionList> = ArrayList()
                get() {
                    if (field == null) {
                        return ArrayList()
                    }
                    return field

                }

            inner class FieldSelectionList {

                @SerializedName("id")
                @Expose
                var id: Int = 0
                    get() = PojoUtils.checkResultAsInt(field)

                @SerializedName("text")
                @Expose
                var name: String = ""
                    get() = PojoUtils.checkResult(field)

                /**
                 * Has no annotation or getter and starts as an empty string until assigned.
                 */
                var selected: String = ""
            }

            /**
             * answer and displayUrl are unannotated but still read through checkResult.
             */
            var answer: String = ""
                get() = PojoUtils.checkResult(field)

            var displayUrl: String = ""
                get() = PojoUtils.checkResult(field)

            var selectedAnswerId: Int = -1
        }

    }
}
