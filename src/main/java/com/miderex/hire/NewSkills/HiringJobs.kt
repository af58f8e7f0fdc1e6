/*
 * Fetches jobs for a skill stamp and reports the outcome through two abstract callbacks that a
 * subclass supplies. getSkillsRelatedJobs checks connectivity, optionally shows a blocking
 * progress dialog, and posts the request with the language and stored location. It then parses the
 * reply and calls onJobsAvailable or onNoJobsAvailable. The dialog field is shared between the
 * request and its callbacks, and every dismiss is guarded by the same showProgress flag that
 * created the dialog.
 */
package com.miderex.hire.NewSkills

import android.app.Dialog
import android.content.Context

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.models.JobResponse
import com.miderex.hire.models.JobResponse.RecommendedJob
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack

import org.json.JSONObject

abstract class HiringJobs(var context: Context, var dataStore: DataStore) {
    /**
     * Jobs from each successful call are appended here, and nothing in this class clears the list.
     * A later call therefore passes earlier results along with the new ones.
     */
    private var recommendedJobs: ArrayList<RecommendedJob> = arrayListOf()
    /**
     * This is assigned only when showProgress is true, so reading it in any other case would
     * throw.
     */
    private lateinit var progressDialog: Dialog

    fun getSkillsRelatedJobs(stampId: String, showProgress: Boolean) {
        if (NetworkConnectivity.checkNow(context)) {
            try {
                if (showProgress) {
                    progressDialog = HeptagonProgressDialog.showHelpr(context, false)
                }
                val jsonObject = JSONObject()

                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObject.put("StampId", stampId)
                // The request asks for the first page of up to 20 jobs; Limit is sent as a number
                // and Page as a string.
                jsonObject.put("Limit", 20)
                jsonObject.put("Page", "1")
                // Latitude and longitude are read from the DataStore as stored, with no fresh
                // location lookup here.
                jsonObject.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObject.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))

                val heptagonDataHelper = HeptagonDataHelper(context)
                heptagonDataHelper.postDataForEncryption(
                    Constants.URLS.MICROSERVICE_URL,
                    Constants.URLS.SKILL_JOBS_URL,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // parse yields null and no callback runs.
                            if (showProgress) {
                                progressDialog.dismiss()
                            }
                            val jobResponse = Gson().fromJson<JobResponse>(
                                NativeUtils.getJsonReader(data),
                                JobResponse::class.java
                            )
                            if (jobResponse != null) {
                                if (jobResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                    // An empty list or a non-success result goes to
                                    // onNoJobsAvailable. A null parse calls neither callback.
                                    if (jobResponse.recommendedJobList.size > 0) {
                                        recommendedJobs.addAll(jobResponse.recommendedJobList)
                                        onJobsAvailable(recommendedJobs)
                                    } else {
                                        onNoJobsAvailable()
                                    }
                                } else {
                                    onNoJobsAvailable()
                                }
                            }
                        }

                        // On failure the dialog is closed and onNoJobsAvailable runs.
                        override fun onFailure(error: String) {
                            if (showProgress) {
                                progressDialog.dismiss()
                            }
                            onNoJobsAvailable()
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // When offline, the retry reruns the request with the same stamp id and progress
            // setting.
            NativeUtils.showNoInternetDialog(context, object : InternetCallBack {
                override fun onRetry() {
                    getSkillsRelatedJobs(stampId, showProgress)
                }
            })
        }
    }

    /**
     * Receives the whole accumulated list, which holds at least one job whenever this is called.
     */
    abstract fun onJobsAvailable(jobArr: ArrayList<RecommendedJob>)
    abstract fun onNoJobsAvailable()

}
