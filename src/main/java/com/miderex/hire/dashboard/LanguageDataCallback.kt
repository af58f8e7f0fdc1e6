/*
 * Stores the language list reply in the data store of whichever home fragment was given at
 * construction. The reply is a JSON array whose first object carries a success flag, a Version and
 * a result array, and only a case-insensitive "Y" saves anything. The older home also records
 * LANG_SELECT as "1", which the new-home path does not. Failures are ignored.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.utility.Constants
import org.json.JSONArray

// Language Callback, for the older home or for the new home; the constructor used tells which.
class LanguageDataCallback private constructor(
    private val homeFragment: HomeFragment?,
    private val fragment: HomeNewFragment?
) : HeptagonCallBack {

    constructor(homeFragment: HomeFragment) : this(homeFragment, null)

    constructor(fragment: HomeNewFragment) : this(null, fragment)

    override fun onSuccess(data: String) {
        if (fragment != null) {
            onNewHomeSuccess(fragment, data)
            return
        }
        val homeFragment = homeFragment ?: return
        val langArray = JSONArray(data)
        // JSONArray parsing and getJSONObject(0) throw on malformed text or an empty array, and
        // nothing here catches that.
        if (langArray.getJSONObject(0).optString("success").equals("Y", true)) {
            homeFragment.dataStore.saveData(Constants.LANGUAGES.lang_Version, langArray.getJSONObject(0).optString("Version"))
            val langList = langArray.getJSONObject(0).optJSONArray("result")
            homeFragment.dataStore.saveData(Constants.LANGUAGES.langJson, langList.toString())
            homeFragment.dataStore.saveData(Constants.SCREEN_SAVER.LANG_SELECT, "1")
        }
    }

    private fun onNewHomeSuccess(fragment: HomeNewFragment, data: String) {

        val resArray=JSONArray(data)
        val rootObj=resArray.getJSONObject(0)
        if(rootObj.optString("success").equals("Y",true))
        {
            // This will be Language Version
            fragment.dataStore.saveData(Constants.LANGUAGES.lang_Version,resArray.getJSONObject(0).optString("Version"))
            val storeArray = resArray.getJSONObject(0).optJSONArray("result")
            fragment.dataStore.saveData(Constants.LANGUAGES.langJson,storeArray.toString())
        }

    }

    /**
     * Failure leaves all stored language data as it was.
     */
    override fun onFailure(error: String) {
    }
}
