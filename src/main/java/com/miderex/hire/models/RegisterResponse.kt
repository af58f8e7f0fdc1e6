/*
 * Gson model for a registration reply. It holds the outcome, applicant id and access token, plus
 * maintenance fields whose getters route stored values through PojoUtils.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class RegisterResponse {
    @SerializedName("success")
    @Expose
    var success = ""

    /**
     * Accepts both reason and Reason keys, so either casing fills this field.
     */
    @SerializedName(value = "reason", alternate = ["Reason"])
    @Expose
    var reason = ""

    @SerializedName("NewUser")
    @Expose
    var newUserFlag = ""

    @SerializedName("ApplicantId")
    @Expose
    var applicantId = ""

    @SerializedName("AccessToken")
    @Expose
    var accessToken = ""

    /**
     * Every read goes through PojoUtils.checkResult, so callers see that helper's result rather
     * than the raw stored string; the next three fields do the same.
     */
    @SerializedName("MaintanceTitle")
    @Expose
    var maintanceTitle: String = ""
        get() = PojoUtils.checkResult(field)


    @SerializedName("MaintanceDesc")
    @Expose
    var maintanceDesc: String = ""
        get() = PojoUtils.checkResult(field)


    @SerializedName("MaintanceImage")
    @Expose
    var maintanceImage: String = ""
        get() = PojoUtils.checkResult(field)


    @SerializedName("MaintanceButtonText")
    @Expose
    var maintanceButtonText: String = ""
        get() = PojoUtils.checkResult(field)


    /**
     * The maintenance flag uses the separate checkResultFlag helper instead of checkResult.
     */
    @SerializedName("UnderMainatance")
    @Expose
    var underMainatance: String = ""
        get() = PojoUtils.checkResultFlag(field)

}
