/*
 * Receives a request's reply through HeptagonCallBack. It parses the body into a GeneralResponse
 * using a Gson that GsonFactory.newGson builds from the raw data and the key "data".
 */
package com.miderex.hire.skillstest

import unnamed.GsonFactory
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.GeneralResponse
import com.miderex.hire.utility.Constants

class ViewedReferrerStampsCallback : HeptagonCallBack {
    override fun onSuccess(data: String) {
        val gson = GsonFactory.newGson(data, "data")
        val listOfStampsViewedResponse = gson.fromJson<GeneralResponse>(
            NativeUtils.getJsonReader(data),
            GeneralResponse::class.java
        )
        // The success comparison runs only when parsing produced an object.
        if (listOfStampsViewedResponse != null) {
            if (listOfStampsViewedResponse.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
            }
        }
    }

    override fun onFailure(error: String) {
    }
}
