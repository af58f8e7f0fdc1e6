package com.miderex.hire.dashboard

import android.app.Dialog
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.Constants
import unnamed.GsonFactory

class LanguageListCallback(
    private val homeFragment: HomeFragment,
    private val progressDialog: Dialog
) : HeptagonCallBack {

    override fun onSuccess(data: String) {
        // The progress dialog is handed to GsonFactory. onSuccess never dismisses it directly.
        val mgr = GsonFactory.create(progressDialog)
        val result: LanguageResponse? = mgr.fromJson(NativeUtils.getJsonReader(data), LanguageResponse::class.java)
        if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            // The list is cleared and refilled in place. A null or unsuccessful response leaves
            // the current list and adapter untouched.
            homeFragment.languageList.clear()
            homeFragment.languageList.addAll(result.langList)
            homeFragment.langAdapter.notifyDataSetChanged()
        }
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
        NativeUtils.errorAlert(homeFragment.dashboardActivity, error)
    }
}
