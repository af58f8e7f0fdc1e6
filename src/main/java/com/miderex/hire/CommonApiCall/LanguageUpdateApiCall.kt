/*
 * Fetches language data and the list of languages from the server, caches them in DataStore, and
 * reports the applicant's chosen language back to the server. Each method first checks
 * connectivity and builds a JSON body. It posts that body through
 * HeptagonDataHelper.postDataForEncryption to a path on NativeUtils.appDomain and handles the
 * reply in a HeptagonCallBack whose failure branch does nothing. When offline, the two fetch
 * methods return silently. onUpdateLanguageClick instead shows a no-internet dialog whose retry
 * calls it again.
 */
package com.miderex.hire.CommonApiCall

import android.annotation.SuppressLint
import android.content.Context
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONArray
import org.json.JSONObject

class LanguageUpdateApiCall(var context: Context, var dataStore: DataStore) {

    /**
     * Expects the reply to be a JSON array whose first element holds success, Version and result.
     * Only a success of "Y" stores anything.
     */
    fun getLanguageData() {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                HeptagonDataHelper(context).postDataForEncryption(NativeUtils.appDomain, Constants.URLS.LANGUAGE_DATA, JSONObject(), object : HeptagonCallBack {
                    @SuppressLint("MissingPermission")
                    override fun onSuccess(data: String) {
                        val jsonArray = JSONArray(data)
                        // The comparison ignores case, so "y" passes as well. Any other value
                        // leaves all three DataStore keys untouched.
                        if (jsonArray.getJSONObject(0).optString("success").equals("Y", true)) {
                            dataStore.saveData(Constants.LANGUAGES.lang_Version, jsonArray.getJSONObject(0).optString("Version"))
                            val jsonArray1 = jsonArray.getJSONObject(0).optJSONArray("result")
                            // Stores the result array as JSON text under langJson, so readers must
                            // parse it again.
                            dataStore.saveData(Constants.LANGUAGES.langJson, jsonArray1.toString())
                            // Sets LANG_SELECT to "1" only after the version and language JSON
                            // have been saved.
                            dataStore.saveData(Constants.SCREEN_SAVER.LANG_SELECT, "1")

                        }
                    }

                    override fun onFailure(error: String) {
                    }
                })
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Unlike getLanguageData, this reply is a single JSON object rather than an array. Its
     * LanguageList array is stored as JSON text.
     */
    fun getLanguageList() {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                HeptagonDataHelper(context).postDataForEncryption(NativeUtils.appDomain, Constants.URLS.LANGUAGE_LIST, JSONObject(), object : HeptagonCallBack {
                    @SuppressLint("MissingPermission")
                    override fun onSuccess(data: String) {
                        val obj = JSONObject(data)
                        if (obj.optString("success").equals("Y", true)) {
                            val jsonArray = obj.getJSONArray("LanguageList")
                            dataStore.saveData(Constants.LANGUAGES.LANGUAGE_LIST, jsonArray.toString())
                        }

                    }

                    override fun onFailure(error: String) {
                    }
                })

            } catch (e: Exception) {
            }
        }

    }

    /**
     * Sends the applicant id, the chosen language id and the stored coordinates. Both callbacks
     * are empty, so the reply never changes local state.
     */
    fun onUpdateLanguageClick(languageId: String) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                val obj = JSONObject()
                obj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                obj.put("LanguageId", languageId)
                obj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                obj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(context).postDataForEncryption(NativeUtils.appDomain, Constants.URLS.LANGUAGE_UPDATE, obj, object : HeptagonCallBack {
                    @SuppressLint("MissingPermission")
                    override fun onSuccess(data: String) {
                    }

                    override fun onFailure(error: String) {
                    }

                })

            } catch (e: Exception) {
            }
        } else {
            // Retry passes the same languageId back in, so connectivity is checked again before
            // anything is sent.
            NativeUtils.showNoInternetDialog(context, object : InternetCallBack {
                override fun onRetry() {
                    onUpdateLanguageClick(languageId)
                }

            })
        }
    }
}
