/*
 * Lets the applicant pick a language from a list the server returns, then saves that choice to the
 * server before leaving the screen. initViews reads the routing extras, disables the continue
 * button, fetches the language strings only when none are cached, and always fetches the language
 * list. onSuccessResponse dispatches on the request key. Tapping a grid item stores languageId and
 * language and enables continue. Continue posts the applicant details with those two fields, and a
 * successful update saves the choice locally and routes by onboardingStep, then redirectionType,
 * otherwise to the dashboard.
 */
package com.miderex.hire.NewOnBoarding

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore

import kotlinx.android.synthetic.main.activity_onboarding_language.*

import org.json.JSONArray
import org.json.JSONObject

class LanguageSelectionActivity :HeptagonBaseActivity() {
    /**
     * Stays -1 until a grid item is tapped, and continue is disabled until then.
     */
    var languageId: Int =-1
    var language =""
    var redirectionType =""
    var landingPage =""
    /**
     * -1 means the extra was absent; only a value above zero sends the user back to
     * OnBoardingActivity.
     */
    var onboardingStep =-1

    /**
     * The signed-in applicant's details as sign-in and onboarding stored them, sent with the
     * language choice.
     */
    private val applicantDetailsBean: ApplicantDetails
        get() = ApplicantDetails(dataStore)

    /**
     * Built fresh from dataStore on every read of applicantDetailsBean, so each put in the click
     * handler reads current stored values. The name splits at the first space: "Asha Rani Devi"
     * gives fName "Asha" and lName "Rani Devi", while "Asha" gives lName "" through the default.
     */
    private class ApplicantDetails(dataStore: DataStore) {
        val gender = dataStore.getData(Constants.USER_GENDER)
        val applId = dataStore.getData(Constants.APPLICANT_ID)
        val fName = dataStore.getData(Constants.USER_NAME).substringBefore(" ")
        val lName = dataStore.getData(Constants.USER_NAME).substringAfter(" ", "")
        val dob = dataStore.getData("DOB")
        val authToken = dataStore.getData(Constants.ACCESS_TOKEN)
    }

    /**
     * Calls the base overload that takes the layout rather than the one-argument super.onCreate.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_onboarding_language)
    }


    override fun initViews() {
        CommonActivity.logScreenView("Screen", "Onboard_Language_Selection", "views",this)
        if (intent.hasExtra("ONBOARDING_STEP")) {
            onboardingStep = intent.getIntExtra("ONBOARDING_STEP",1)
        }
        if (intent.hasExtra("REDIRECTION_TYPE")) {
            // The string template turns a null extra into the text "null", never a null value.
            redirectionType = "${intent.getStringExtra("REDIRECTION_TYPE")}"
        }
        if (intent.hasExtra("LANDING_PAGE")) {
            landingPage = "${intent.getStringExtra("LANDING_PAGE")}"
        }
        // The body is built at click time, so it carries the languageId and language of the latest
        // tap; mobile and email are always sent empty.
        tv_continue.setOnClickListener {
            val jsonRequest = JSONObject().apply {
                put("applDtlsParam",JSONObject().apply {
                    put("gender", applicantDetailsBean.gender)
                    put("applicantId", applicantDetailsBean.applId)
                    put("fName", applicantDetailsBean.fName)
                    put("lName", applicantDetailsBean.lName)
                    put("dob", applicantDetailsBean.dob)
                    put("authToken", applicantDetailsBean.authToken)
                    put("mobile", "")
                    put("email", "")
                    put("langId", languageId)
                    put("langName", language)
                })
            }
            callPostEnData(Constants.URLS.APPLICANT_UPDATE, "", jsonRequest, true, true)

        }
        // Starts disabled; only onItemClick enables it again and switches the background.
        tv_continue.setEnabled(false)
        tv_continue.setClickable(false)
        tv_continue.setBackground(ContextCompat.getDrawable(this, R.drawable.button_disable))
        // The language strings are requested only when none are cached, and their response is
        // stored under the LANGUAGE_DATA branch.
        if (dataStore.getData(Constants.LANGUAGES.langJson).isEmpty()){
            callPostEnData(Constants.URLS.LANGUAGE_DATA, "", JSONObject(), false, false)
        }
        callPostEnData(Constants.URLS.LANGUAGE_LIST, "", JSONObject(), true, true)

    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key.equals(Constants.URLS.LANGUAGE_LIST)){
            val languageResponse = Gson().fromJson(
                NativeUtils.getJsonReader(
                    responseData
                ), LanguageResponse::class.java
            )
            if (languageResponse != null) {
                // A null or unsuccessful response leaves the grid empty and shows no message.
                if (languageResponse.success.equals(Constants.RESPONSE.SUCCESS,true)) {
                val langList = languageResponse.langList

                val gridLayoutManager = GridLayoutManager(this,2)
                rv_languages.layoutManager = gridLayoutManager
                val adapter = LanguageAdapter(this, langList, object : LanguageAdapter.OnRecycleItemClickListener{
                    override fun onItemClick(position: Int) {
                        // langId is converted with toInt, and the chosen item's description is
                        // shown under the grid.
                        languageId = langList[position].langId.toInt()
                        language = langList[position].langName
                        tv_lang_content.setText(langList[position].languageDesc)
                        tv_lang_content.visibility = View.VISIBLE
                        tv_continue.setEnabled(true)
                        tv_continue.setClickable(true)
                        tv_continue.setBackground(ContextCompat.getDrawable(this@LanguageSelectionActivity, R.drawable.rect_solid_green_landing))
                    }
                })
                rv_languages.adapter = adapter
                }

            }


        }
        else if (key==Constants.URLS.APPLICANT_UPDATE){
            val gson = Gson()
            val jsonReader = NativeUtils.getJsonReader(responseData)
            val response = gson.fromJson(jsonReader, OTPResponse::class.java)

            // The choice is saved locally only after the server accepts it.
            if (response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                dataStore.saveData(Constants.LANG_ID,languageId.toString())
                dataStore.saveData(Constants.LANG_NAME,language)
                // A positive onboarding step takes priority over the WIDGET redirection and the
                // dashboard fallback.
                if (onboardingStep > 0){
                    val intent = Intent(this, OnBoardingActivity::class.java)
                    intent.putExtra("ONBOARDING_STEP", onboardingStep)
                    // CLEAR_TASK with NEW_TASK makes the target the only activity in its task, so
                    // back does not return to this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }
                else if (redirectionType== "WIDGET") {
                    val intent = Intent(this, ProfileWizardActivity::class.java)
                    intent.putExtra("FROM", "referral_onboard")
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this, DashboardActivity::class.java)
                    // Only the presence of landingPage is passed on, as a flag; its value is not
                    // forwarded.
                    if (landingPage.isNotEmpty()) {
                        intent.putExtra("FROM_NOTIFICATION", "1")
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    finish()
                }
            }
            else {
                NativeUtils.showFailureToast(response.reason, this)
            }
        }
        else if (key==Constants.URLS.LANGUAGE_DATA) {
            try {
                // Expects a JSON array whose first object holds success, Version and result. A
                // parse error, an empty array or a missing result ends in the catch, and nothing
                // is cached.
                val jsonObject= JSONArray(responseData)
                if (jsonObject.getJSONObject(0).optString("success").equals("Y", true)) {
                    dataStore.saveData(Constants.LANGUAGES.lang_Version, jsonObject.getJSONObject(0).optString(
                            "Version"))
                    val jsonArray = jsonObject.getJSONObject(0).optJSONArray("result")
                    dataStore.saveData(Constants.LANGUAGES.langJson,jsonArray.toString())
                    // Cached only when success is "Y", so later launches skip the LANGUAGE_DATA
                    // request.
                    dataStore.saveData(Constants.SCREEN_SAVER.LANG_SELECT,"1")


                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * Failed requests are ignored, so continue stays in whatever state it was in.
     */
    override fun onFailureResponse(key: String, error: String) {

    }

}
