/*
 * Handles the reply to the role search sent from PreferredJobRolesActivity's search box, turning a
 * successful result's role list into the box's autocomplete dropdown.
 */
package com.miderex.hire.profile

import android.widget.BaseAdapter
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.utility.Constants
import kotlinx.android.synthetic.main.activity_profile_preferred_roles.*

class RoleListCallback(private val activity: PreferredJobRolesActivity) :
    HeptagonCallBack {
    override fun onSuccess(data: String) {
        // Ignores the reply entirely while the activity's helper has cancelStatus set.
        if (!activity.heptagonDataHelper.cancelStatus) {
            val searchResult =
                Gson().fromJson<ProfileResult>(NativeUtils.getJsonReader(data), ProfileResult::class.java)
            if (searchResult != null) {
                if (searchResult.success.equals(
                        Constants.RESPONSE.SUCCESS,
                        true)
                ) {
                    // A fresh adapter is built for each reply, so the dropdown lists only the
                    // latest result's roles, and it is opened right away.
                    val customAutoAdapter =
                        CustomAutoAdapter(activity,
                            R.layout.custom_row,
                            searchResult.result.roleList
                        )
                    activity.et_interest_search.setAdapter(customAutoAdapter)
                    customAutoAdapter.notifyDataSetChanged()
                    activity.et_interest_search.showDropDown()
                }
            }
        }
    }

    // Search failures leave the dropdown as it was.
    override fun onFailure(error: String) {

    }
}
