/*
 * Loads trending categories for SearchActivity. The response is parsed into CategoryResponse and,
 * on success, replaces the activity's categories before setChipData builds chips from them.
 * Failure closes the dialog and shows the error.
 */
package com.miderex.hire.jobs

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.Constants
import unnamed.GsonFactory

class SearchActivityTrendingCallback(
    private val dialog: Dialog,
    private val activity: SearchActivity
) : HeptagonCallBack {

    override fun onFailure(error: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }

    override fun onSuccess(data: String) {
        val responseData = GsonFactory.create(dialog)
            .fromJson<CategoryResponse>(NativeUtils.getJsonReader(data), CategoryResponse::class.java)
        responseData?.run {
            if (responseData.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                // Clearing first makes this a full replacement. A null or non-success response
                // keeps the old categories.
                activity.categories.clear()
                activity.categories.addAll(responseData.catList)
                activity.setChipData()
            }
        }
    }

}
