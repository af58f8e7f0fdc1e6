/*
 * Sends two location-tagged requests to the domain from NativeUtils.getDashMssAppDomain through
 * HeptagonDataHelper.postDataForEncryption: one fetches nearby cities and the other saves the
 * cities the user picked. Both methods follow the same path. They check connectivity, show a
 * progress dialog, build a JSONObject body from DataStore values and post it. On success they
 * parse the payload with a Gson from GsonFactory and pass one field to the caller's callback. On
 * failure they only dismiss the dialog, and with no connectivity a no-internet dialog offers a
 * retry that re-runs the same method.
 */
package com.miderex.hire.LongTail

import android.annotation.SuppressLint
import android.content.Context
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.models.CityModal
import com.miderex.hire.models.GeneralResponse
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONObject
import unnamed.GsonFactory

class LongTailApis(var context: Context, var dataStore: DataStore) {

    /**
     * Posts the applicant id and one latitude/longitude pair, then hands CityModal.cityListArr to
     * apiCallMethod.onResponse.
     */
    fun getNearestCitiesApiCall(apiCallMethod: ApiCallMethod) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(context, false)
                val jsonObject = JSONObject()
                jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                // The location comes from the current position first, then the onboarding
                // position, then the stored LATITUDE/LONGITUDE. Only the latitude key decides each
                // step, and the longitude is taken unchecked from the same source. Example: with
                // CURR_LAT empty and onBoardingLat "12.5", the body gets onBoardingLat and
                // onBoardingLong.
                if (dataStore.getData(Constants.Location.CURR_LAT).isEmpty()) {
                    if (dataStore.getData(Constants.Location.onBoardingLat).isEmpty()) {
                        jsonObject.put(
                            "Latitude", dataStore.getData(
                                Constants.Location.LATITUDE
                            )
                        )
                        jsonObject.put(
                            "Longitude", dataStore.getData(
                                Constants.Location.LONGITUDE
                            )
                        )
                    } else {
                        jsonObject.put(
                            "Latitude", dataStore.getData(
                                Constants.Location.onBoardingLat
                            )
                        )
                        jsonObject.put(
                            "Longitude", dataStore.getData(
                                Constants.Location.onBoardingLong
                            )
                        )
                    }
                } else {
                    jsonObject.put("Latitude", dataStore.getData(Constants.Location.CURR_LAT))
                    jsonObject.put("Longitude", dataStore.getData(Constants.Location.CURR_LANG))
                }
                HeptagonDataHelper(context).postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.JOB_LIST_V2_MSS_LONG_TAIL_CITIES, jsonObject, object : HeptagonCallBack {
                        @SuppressLint("MissingPermission")
                        override fun onSuccess(data: String) {
                            // The progress dialog is passed into GsonFactory.create, and this
                            // success callback never dismisses it directly.
                            val gson = GsonFactory.create(dialog)
                            val reader = NativeUtils.getJsonReader(data)
                            val model = gson.fromJson<CityModal>(reader, CityModal::class.java)

                            // cityListArr goes to the caller as parsed, with no filtering here.
                            apiCallMethod.onResponse(model.cityListArr)
                        }

                        // Failure only closes the dialog and apiCallMethod is never called, so a
                        // caller waiting on onResponse hears nothing.
                        override fun onFailure(error: String) {
                            dialog.dismiss()
                        }
                    })
            } catch (e: Exception) {
                // Catches exceptions thrown while building the body or starting the post, and only
                // logs them.
                e.printStackTrace()
            }
        } else NativeUtils.showNoInternetDialog(context, object : InternetCallBack {
            override fun onRetry() {
                // Retrying re-enters the method, which checks connectivity again and can show this
                // dialog again.
                getNearestCitiesApiCall(apiCallMethod)
            }
        })
    }


    /**
     * cityIds is sent unchanged under CityInfo, and only GeneralResponse.success reaches
     * apiCallMethod.onResponse.
     */
    fun saveSelectedCitiesApiCall(cityIds: String, apiCallMethod: ApiCityCallBack) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(context, false)
                val jsonObject = JSONObject()
                jsonObject.put("CityInfo", cityIds)
                jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                // Unlike the nearest-cities call, this request always sends the stored
                // LATITUDE/LONGITUDE, with no current or onboarding fallback.
                jsonObject.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObject.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(context).postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.SAVECITIES_LONGTAIL_URL, jsonObject, object : HeptagonCallBack {
                        @SuppressLint("MissingPermission")
                        override fun onSuccess(data: String) {
                            val gson = GsonFactory.create(dialog)
                            val reader = NativeUtils.getJsonReader(data)
                            val model = gson.fromJson<GeneralResponse>(reader, GeneralResponse::class.java)
                            apiCallMethod.onResponse(model.success)
                        }

                        // As in the nearest-cities call, failure dismisses the dialog without
                        // calling apiCallMethod.
                        override fun onFailure(error: String) {
                            dialog.dismiss()
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else NativeUtils.showNoInternetDialog(context, object : InternetCallBack {
            override fun onRetry() {
                // Retries with the same cityIds and callback.
                saveSelectedCitiesApiCall(cityIds, apiCallMethod)
            }
        })
    }
}
