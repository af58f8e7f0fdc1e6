/*
 * Handles the reply to an account-deletion request: the progress dialog is closed, then stored
 * data is wiped and the landing screen opened, or the error is shown.
 */
package com.miderex.hire.settings

import android.app.Dialog
import android.content.Intent

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.registrationFlow.LandingActivity

class DeleteAccountCallback(private val dialog : Dialog, private val activity : SettingsActivity): HeptagonCallBack{
    override fun onSuccess(data: String) {
        dialog.dismiss()
        activity.dataStore.clearData()
        val intent: Intent = Intent(activity, LandingActivity::class.java)
        // CLEAR_TASK with NEW_TASK clears the current task, so Back cannot return to settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)

    }

    override fun onFailure(error: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
