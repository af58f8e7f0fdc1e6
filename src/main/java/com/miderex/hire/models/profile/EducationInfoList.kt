/*
 * Describes one education entry from a profile response; on each read, Int getters pass through
 * PojoUtils.checkResultAsInt and String getters through PojoUtils.checkResult.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils
import java.io.Serializable

/**
 * Implements java.io.Serializable so an entry can be written with Java object serialization; only
 * the raw backing fields are written, and the PojoUtils checks run again when the fields are read
 * back.
 */
class EducationInfoList : Serializable {
    @SerializedName("applicant_education_detail_id")
    @Expose
    var applicant_education_detail_id: Int = 0
        get() {
            return PojoUtils.checkResultAsInt(field)
        }

    @SerializedName("education_id")
    @Expose
    var education_id: Int = 0
        get() {
            return PojoUtils.checkResultAsInt(field)
        }

    @SerializedName("highest_education_id")
    @Expose
    var highest_education_id: Int = 0
        get() {
            return PojoUtils.checkResultAsInt(field)
        }

    @SerializedName("education_name")
    @Expose
    var education_name: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    /**
     * Kept as String, so Gson stores a numeric year as its text and no numeric range is enforced.
     */
    @SerializedName("year_passing")
    @Expose
    var year_passing: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("degree")
    @Expose
    var degree: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("school_college")
    @Expose
    var school_college: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @SerializedName("highest_education_name")
    @Expose
    var highest_education_name: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

}
