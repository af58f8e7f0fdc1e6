/*
 * Gson model for one wizard entry: skip as an Int, title and type as strings, each read through
 * PojoUtils, plus an unannotated state.
 */
package com.miderex.hire.models.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.miderex.hire.utility.PojoUtils

class WizardList {

    @SerializedName("skip")
    @Expose
    var skip: Int = 0
        get() = PojoUtils.checkResultAsInt(field)



    @SerializedName("title")
    @Expose
    var title: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("type")
    @Expose
    var type: String = ""
        get() = PojoUtils.checkResult(field)

    /**
     * Carries no Gson annotations and starts at -1 until assigned.
     */
    var state : Int =-1

}
