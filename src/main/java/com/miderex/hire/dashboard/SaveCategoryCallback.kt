/*
 * Completes a category save. Both outcomes dismiss the progress dialog. Success resets
 * newFilterJobs to "N", turns off autoplay, refetches jobs and clears the cache; failure shows the
 * error text in an alert.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils

class SaveCategoryCallback(private val homeFragment: HomeFragment, private val progressDialog: Dialog) :
    HeptagonCallBack {
    override fun onSuccess(data: String) {
        progressDialog.dismiss()
        homeFragment.newFilterJobs = "N"
        homeFragment.autoPlayEnabled = false
        homeFragment.fetchJobConfiguration(isFetchSavedJob = true, isApply = false)
        homeFragment.callClearCache()
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
        NativeUtils.errorAlert(
            homeFragment.dashboardActivity,
            error
        )
    }
}
