/*
 * Gson model for a token refresh reply. It holds the new token pair and type, a success string, an
 * error list and a nested returndata object with user details.
 */
package com.miderex.hire.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class RefreshTokenResponse {

    @SerializedName("success")
    @Expose
    var success = ""


    /**
     * Gson sets fields by reflection and can store null here when the JSON holds null. The getter
     * then returns a fresh empty list, so callers can iterate without a null check.
     */
    @SerializedName("error")
    @Expose
    var error: ArrayList<String> = ArrayList()
        get() = field ?: ArrayList()

    @SerializedName("code")
    @Expose
    var code = ""

    @SerializedName("token")
    @Expose
    var token = ""

    @SerializedName("refresh_token")
    @Expose
    var refresh_token = ""

    @SerializedName("token_type")
    @Expose
    var token_type = ""

    /**
     * Starts as an empty ReturnResposeData, so the user fields read as empty strings when the
     * reply omits returndata.
     */
    @SerializedName("returndata")
    @Expose
    var returndata = ReturnResposeData()



    class ReturnResposeData {
        @SerializedName("UserId")
        @Expose
        var userId = ""


        @SerializedName("AccessToken")
        @Expose
        var accessToken = ""

        @SerializedName("UserType")
        @Expose
        var userType = ""

        @SerializedName("UserName")
        @Expose
        var userName = ""
    }

}
