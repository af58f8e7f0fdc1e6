/*
 * Handles the reply to a save of category data for the home fragment. Both outcomes dismiss the
 * dialog before doing anything else.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils

class SaveCategoryDataCallback(private val fragment: HomeNewFragment, private val dialog: Dialog) : HeptagonCallBack {
    override fun onFailure(error: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(fragment.dashboardActivity, error)
    }

    override fun onSuccess(data: String) {
        dialog.dismiss()
        // On success, newFilterJobs is reset to "N" before the job configuration is fetched again
        // and the cache is cleared.
        fragment.newFilterJobs = "N"
        fragment.fetchJobConfiguration(true, false)
        fragment.callClearCache()
    }
}
