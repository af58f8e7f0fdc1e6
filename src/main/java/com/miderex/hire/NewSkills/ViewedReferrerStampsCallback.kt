/*
 * Parses a server reply into a GeneralResponse and compares its success flag without acting on the
 * result. Failures are ignored.
 */
package com.miderex.hire.NewSkills

import unnamed.GsonFactory
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.GeneralResponse
import com.miderex.hire.utility.Constants


class ViewedReferrerStampsCallback : HeptagonCallBack {
    override fun onSuccess(data: String) {
        val gson = GsonFactory.newGson(data, "data")
        val generalResponse = gson.fromJson<GeneralResponse>(
            NativeUtils.getJsonReader(data), GeneralResponse::class.java
        )
        // A null parse result skips the check, and a non-null one changes no state either way.
        if (generalResponse != null) {
            generalResponse.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)
        }
    }

    override fun onFailure(error: String) {

    }
}
