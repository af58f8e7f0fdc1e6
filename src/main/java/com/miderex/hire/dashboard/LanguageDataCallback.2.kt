package com.miderex.hire.dashboard

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.utility.Constants
import org.json.JSONArray

// Language Callback
class LanguageDataCallback(private val fragment: HomeNewFragment):HeptagonCallBack {
    override fun onSuccess(data: String) {

        // The response body is a JSON array, and only its first object is read.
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
     * On failure the stored version stays unchanged, so the next job info response fetches again.
     */
    override fun onFailure(error: String) {
    }
}
