package com.miderex.hire.dashboard

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.utility.Constants
import org.json.JSONArray

class LanguageDataCallback(
    private val homeFragment: HomeFragment
) : HeptagonCallBack {

    override fun onSuccess(data: String) {
        val langArray = JSONArray(data)
        // Only the first array element is read. An empty array or non-JSON data throws here.
        if (langArray.getJSONObject(0).optString("success").equals("Y", true)) {
            homeFragment.dataStore.saveData(Constants.LANGUAGES.lang_Version, langArray.getJSONObject(0).optString("Version"))
            val langList = langArray.getJSONObject(0).optJSONArray("result")
            homeFragment.dataStore.saveData(Constants.LANGUAGES.langJson, langList.toString())
            // The version, list and selection flag are saved only when success is "Y", ignoring
            // case.
            homeFragment.dataStore.saveData(Constants.SCREEN_SAVER.LANG_SELECT, "1")
        }
    }

    override fun onFailure(error: String) {
    }
}
