package com.miderex.hire.dashboard

import android.app.Dialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.Constants

class LanguageListCallback(private val fragment: HomeNewFragment, private val dialog: Dialog) :HeptagonCallBack{
    /**
     * The dialog is dismissed on both paths, so it never stays open after the call.
     */
    override fun onFailure(error: String) {
        dialog.dismiss();
        NativeUtils.errorAlert(fragment.dashboardActivity, error);
    }

    override fun onSuccess(data: String) {
        dialog.dismiss();
        val response=Gson().fromJson(NativeUtils.getJsonReader(data), LanguageResponse::class.java);
        if(response!=null&&response.success.equals(Constants.RESPONSE.SUCCESS,true))
        {
            // The list is cleared, refilled and then notified, so the adapter shows a full
            // replacement.
            fragment.languages.clear()
            fragment.languages.addAll(response.langList)
            fragment.langAdapter.notifyDataSetChanged()
        }

    }
}
