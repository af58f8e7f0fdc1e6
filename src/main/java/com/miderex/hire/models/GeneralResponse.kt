/*
 * Holds a reply's success and reason strings exactly as sent, with no guarding getters.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GeneralResponse {
    @SerializedName("success")
    @Expose
    var success: String = ""

    @SerializedName("reason")
    @Expose
    var reason: String = ""
}
