/*
 * Gson model holding a success flag and an option list read from the experienceList key, with each
 * entry mapping showValue and actualValue to a name and an id.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OptionModal {
    inner class OptionData {
        @SerializedName("showValue")
        @Expose
        var optionName: String = ""

        @SerializedName("actualValue")
        @Expose
        var optionId: String = ""
    }

    @SerializedName("success")
    @Expose
    var success: String = ""

    @SerializedName("experienceList")
    @Expose
    var itemsList: ArrayList<OptionData> = arrayListOf()
}
