/*
 * Handles a language-data response for LanguageActivity and dismisses the progress dialog first.
 * On a "Y" success it stores the language version, the translation array and a selection flag. It
 * then either opens InterestActivity or closes the activity with result 1222, and on failure it
 * shows the error text in an alert.
 */
package com.miderex.hire.registrationFlow

import android.app.Dialog
import android.content.Intent
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import org.json.JSONArray

class LanguageDataCallback(private val mDialog: Dialog?, private val activity: LanguageActivity) :
    HeptagonCallBack {
    override fun onFailure(error: String) {
        if (null != mDialog) {
            mDialog!!.dismiss()
        }
        NativeUtils.errorAlert(activity, error)
    }

    override fun onSuccess(data: String) {
        if (null != mDialog) {
            mDialog!!.dismiss()
        }
        val result = JSONArray(data)
        // Only the first array element is read. If its success field is anything but "Y" in any
        // case, nothing is saved and the activity stays open.
        if (result.getJSONObject(0).optString("success").equals("Y", true)) {
            activity.getDataStore().saveData(
                Constants.LANGUAGES.lang_Version,
                result.getJSONObject(0).optString("Version")
            )
            val togetLanguage = result.getJSONObject(0).optJSONArray("result")
            activity.getDataStore().saveData(Constants.LANGUAGES.langJson, togetLanguage.toString())
            activity.getDataStore().saveData(Constants.SCREEN_SAVER.LANG_SELECT, "1")


            val fromSettings: String? = activity.intent.getStringExtra("FROM_SETTINGS")

            // A missing extra compares false, so it takes the else branch just like "0". When
            // InterestActivity starts, this activity is not finished.
            if (fromSettings.equals("1")){
                val intent = Intent(activity, InterestActivity::class.java)
                activity.startActivity(intent)
            } else {
                HepSessionConstants.isLanguageUpdate = "Y"
                val  intnt = Intent()
                activity.setResult(1222, intnt)
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
