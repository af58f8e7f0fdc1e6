/*
 * Holds one job entry read from the employment_details array. Being Serializable, an instance can
 * be written with Java serialization, which copies the backing fields and bypasses the PojoUtils
 * getters.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils
import java.io.Serializable

class EmploymentInfoList : Serializable{
    @SerializedName("applicant_employement_detail_id")
    @Expose
    var applicant_employement_detail_id: Int = 0
        get() = PojoUtils.checkResultAsInt(field)
    /**
     * This is an Int flag here, while EmploymentDetails.Result.currently_employed is read as a
     * String.
     */
    @SerializedName("is_currently_employed")
    @Expose
    var is_currently_employed: Int = 0
        get() = PojoUtils.checkResultAsInt(field)
    @SerializedName("company_name")
    @Expose
    var company_name: String = ""
        get() = PojoUtils.checkResult(field)
    @SerializedName("designation")
    @Expose
    var designation: String = ""
        get() = PojoUtils.checkResult(field)
    @SerializedName("from_date")
    @Expose
    var from_date: String = ""
        get() = PojoUtils.checkResult(field)
    @SerializedName("to_date")
    @Expose
    var to_date: String = ""
        get() = PojoUtils.checkResult(field)
    @SerializedName("job_title")
    @Expose
    var job_title: String = ""
        get() = PojoUtils.checkResult(field)
}
