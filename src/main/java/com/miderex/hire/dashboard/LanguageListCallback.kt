/*
 * Parses the language list reply into LanguageResponse and, on a case-insensitive success,
 * replaces the fragment's language list and tells its adapter to redraw. The two private
 * constructors make exactly one of homeFragment and fragment non-null, which is why fragment!! in
 * onFailure holds. The new-home path dismisses the progress dialog itself and parses with a plain
 * Gson. The older path hands the dialog to GsonFactory.create and does not dismiss it here.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.Constants
import unnamed.GsonFactory

/**
 * The language list reply for the older home or for the new home; the constructor used tells
 * which.
 */
class LanguageListCallback private constructor(
    private val homeFragment: HomeFragment?,
    private val fragment: HomeNewFragment?,
    private val progressDialog: Dialog
) : HeptagonCallBack {

    constructor(homeFragment: HomeFragment, progressDialog: Dialog) : this(homeFragment, null, progressDialog)

    constructor(fragment: HomeNewFragment, dialog: Dialog) : this(null, fragment, dialog)

    override fun onSuccess(data: String) {
        if (fragment != null) {
            onNewHomeSuccess(fragment, data)
            return
        }
        val homeFragment = homeFragment ?: return
        val mgr = GsonFactory.create(progressDialog)
        val result: LanguageResponse? = mgr.fromJson(NativeUtils.getJsonReader(data), LanguageResponse::class.java)
        if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            // Clearing before addAll makes the list hold only this reply's entries, without
            // duplicates from earlier loads.
            homeFragment.languageList.clear()
            homeFragment.languageList.addAll(result.langList)
            homeFragment.langAdapter.notifyDataSetChanged()
        }
    }

    override fun onFailure(error: String) {
        progressDialog.dismiss()
        NativeUtils.errorAlert(homeFragment?.dashboardActivity ?: fragment!!.dashboardActivity, error)
    }

    private fun onNewHomeSuccess(fragment: HomeNewFragment, data: String) {
        progressDialog.dismiss();
        val response=Gson().fromJson(NativeUtils.getJsonReader(data), LanguageResponse::class.java);
        if(response!=null&&response.success.equals(Constants.RESPONSE.SUCCESS,true))
        {
            fragment.languages.clear()
            fragment.languages.addAll(response.langList)
            // langAdapter is nullable on the new home, so an adapter that is not yet created is
            // skipped.
            fragment.langAdapter?.notifyDataSetChanged()
        }

    }
}
