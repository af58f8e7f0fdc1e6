/*
 * Gson model for a PAN verification response, with success and reason at the top and a data
 * object. That object wraps personalinfo, which holds the PAN number, full name, dob and father's
 * name. Every string getter here, including the nested ones, goes through
 * PojoUtils.checkResultFlag instead of checkResult. Reach the personal details through
 * dataSet.personalInfo.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

/**
 * This class holds the pan verify data
 */
class UploadPanVerify {

    @SerializedName("success")
    @Expose
    var success: String = ""
        get() = PojoUtils.checkResultFlag(field)
    @SerializedName("reason")
    @Expose

    var reason: String = ""
        get() = PojoUtils.checkResultFlag(field)

    /**
     * Has no custom getter, so whatever Gson assigns is returned as is.
     */
    @SerializedName("data")
    @Expose
    var dataSet: DataSet = DataSet()
    inner class DataSet {

        @SerializedName("personalinfo")
        @Expose
        var  personalInfo: PersonalInfo= PersonalInfo()

        inner class PersonalInfo {
            @SerializedName("pan_number")
            @Expose
            var  pan_number: String = ""
                get() = PojoUtils.checkResultFlag(field)
            @SerializedName("full_name")
            @Expose
            var  full_name: String = ""
                get() = PojoUtils.checkResultFlag(field)

            @SerializedName("dob")
            @Expose
            var  dob: String = ""
                get() = PojoUtils.checkResultFlag(field)

            @SerializedName("father_name")
            @Expose
            var father_name: String = ""
                get() = PojoUtils.checkResultFlag(field)
        }

    }
}
