/*
 * Handles the skill-test lookup response, and both outcomes dismiss the optional dialog. A failure
 * shows an error alert with the message. A parsed response with a success status sets the HR image
 * and copies its cooling period, texts, skip and pending flags and mandatory tests onto the
 * activity. The test list is cleared and refilled, the adapter is notified, and the apply button
 * state is recalculated last.
 */
package com.miderex.hire.CallApplyFlow

import android.app.Dialog
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.utility.Constants

class SkillTestCallBack(private val dialog: Dialog?, private val activity:CallHrPreScreenActivity) : HeptagonCallBack{
    override fun onFailure(error: String) {
        dialog?.dismiss()
        NativeUtils.errorAlert(activity, error)
    }

    override fun onSuccess(data: String) {
        dialog?.dismiss()

        // A null parse result skips every update below.
        val blockerResponse = Gson().fromJson<BlockerResponse>(NativeUtils.getJsonReader(data), BlockerResponse::class.java)

        if (blockerResponse != null) {
            if (blockerResponse.success.equals(
                    Constants.RESPONSE.SUCCESS, true
                )
            ) {
                Glide.with(activity)
                    .load(blockerResponse.ft_select_top)
                    .into(activity.ivHrImage)

                activity.coolingPeriod = blockerResponse.coolingPeriod
                activity.preSkillButtonText = blockerResponse.skill_button_text
                activity.feedbackText = blockerResponse.prescreenPassed
                activity.skillSkipFlag = blockerResponse.skipSKill
                activity.resultFlag = blockerResponse.pendingSkillTest
                // Clearing first stops earlier tests from lingering, so an empty mandatory list
                // leaves the list empty.
                activity.skillTests.clear()
                if (blockerResponse.mandateSkillTest.size > 0) {
                    activity.skillTests.addAll(blockerResponse.mandateSkillTest)
                }
                activity.skillTestAdapter.notifyDataSetChanged()
                // Runs after every field above is set, so the button sees the new values.
                activity.updateApplyButtonState()
            }
        }
    }
}
