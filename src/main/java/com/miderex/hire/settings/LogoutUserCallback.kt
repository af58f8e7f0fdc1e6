/*
 * Handles the reply to a logout request started from settings. On success it closes both the
 * progress dialog and the confirm dialog, clears stored data but keeps the language choice and
 * language JSON, then opens the landing screen in a fresh task. On failure it closes only the
 * progress dialog and shows the error.
 */
package com.miderex.hire.settings

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.utility.Constants

class LogoutUserCallback(private val dialog : Dialog, private val dialogInterface : DialogInterface, private val activity : SettingsActivity) : HeptagonCallBack {

    override fun onSuccess(data: String) {
        dialog.dismiss()
        dialogInterface.dismiss()
        // These values must be read before clearData runs, since it wipes them.
        val languageName: String = activity.dataStore.getData(Constants.LANG_NAME)
        val langJsons: String = activity.dataStore.getData(Constants.LANGUAGES.langJson)
        val langVersion: String = activity.dataStore.getData(Constants.LANGUAGES.lang_Version)
        val langId: String = activity.dataStore.getData(Constants.LANG_ID)
        // clearData wipes everything. The language JSON, its version and the chosen language name
        // and id are written back so they survive.
        activity.dataStore.clearData()
        activity.dataStore.saveData(Constants.LANGUAGES.langJson, langJsons)
        activity.dataStore.saveData(Constants.LANGUAGES.lang_Version, langVersion)
        activity.dataStore.saveData(Constants.LANG_NAME, languageName)
        activity.dataStore.saveData(Constants.LANG_ID, langId)
        val intent: Intent = Intent(activity, LandingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)

    }

    /**
     * Only the progress dialog is dismissed here, not the confirm dialog.
     */
    override fun onFailure(error: String) {
        dialog.dismiss()
        NativeUtils.errorAlert(activity, error)
    }
}
