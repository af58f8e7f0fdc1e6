/*
 * Shows an onboarding loading screen with a spinning shadow image, a Lottie animation and a
 * localized status line, and asks the server to clear a fixed list of cached profile data for the
 * current applicant and user. initViews does all the work in order: it reads an optional
 * FINAL_RESPONSE extra, starts the animations, fills the status text through getLanguageData,
 * schedules a DelayedActionRunnable for three seconds later, then posts the clear-cache request
 * with callPostEnData. The request's success and failure callbacks are empty, so nothing in this
 * class reacts to the server's answer.
 */
package com.miderex.hire.NewOnBoarding

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

import org.json.JSONArray
import org.json.JSONObject

import unnamed.DelayedActionRunnable

/**
 * Onboarding loading screen that clears the cached profile data on the server.
 */

class OnboardLoadingActivity : HeptagonBaseActivity() {

    companion object{
        const val DEFAULT_INT: Int = 0
    }

    var finalResponse = ""
    /**
     * Looks up paramName in the OnboardingV3 language JSON and puts the found string into
     * textView, falling back to the string resource defaultString. If no language name is stored
     * the text is left untouched, and any exception is only printed, leaving the text as it was.
     */
    fun getLanguageData(paramName: String,defaultString: Int,textView: TextView) {
        try {
            val languageVersion = getDataStore().getData(Constants.LANG_NAME)
            if (languageVersion.length>0){

                val assetFactorName = "OnboardingV3"
                val languageJSONArrayData: JSONArray =
                    CommonActivity.getLanguageJson(assetFactorName, getDataStore())
                // Each entry that lacks paramName sets the fallback text, and the first entry that
                // has it overwrites that and stops the loop; with entries [{a},
                // {creating_profile}] the text ends as the second entry's value.
                for (i in 0 until languageJSONArrayData.length()) {

                    val jsonObject = languageJSONArrayData.optJSONObject(i)
                    if (jsonObject.has(paramName)) {
                        val key = jsonObject.getString(paramName)
                        textView.text=key
                        break
                    } else {
                        textView.text=getString(defaultString)
                    }
                }
                // An empty array never enters the loop, so this is the only place the fallback is
                // applied in that case.
                if(languageJSONArrayData.length()>0){

                }else{
                    textView.text=getString(defaultString)
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Calls the base class's onCreate overload that takes the layout resource instead of the
        // platform's one-argument version, which is why the missing-super lint check is
        // suppressed.
        super.onCreate(savedInstanceState, R.layout.activity_onboarding_loading)
    }

    override fun initViews() {

        if (intent.hasExtra("FINAL_RESPONSE")) {
            finalResponse = intent.getStringExtra("FINAL_RESPONSE").toString()
        }

        val shadow = findViewById<ImageView>(R.id.iv_shadow)
        val animator = ObjectAnimator.ofFloat(shadow, View.ROTATION, 0f, 360f)
        // An infinite repeat with a one-second duration turns the shadow a full circle each second
        // without stopping.
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.duration = 1000 // One second
        animator.start()

        val lavLoaders = findViewById<LottieAnimationView>(R.id.lav_loaders)
        lavLoaders.setAnimation(R.raw.onboard_loading_2)

        val tvLineText = findViewById<TextView>(R.id.tv_line_text)
        getLanguageData("creating_profile",R.string.act_creating_your_profile,tvLineText)
        // Posted on the main looper so the runnable runs on the UI thread 3000 ms after initViews,
        // whether or not the clear-cache request below has answered.
        Handler(Looper.getMainLooper())
            .postDelayed(
                DelayedActionRunnable(2,this), 3000
            )

        val jsonBodyObject = JSONObject()

        jsonBodyObject.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        jsonBodyObject.put("user_id", getDataStore().getData(Constants.USER_ID))
        val jsonArray = JSONArray()
        jsonArray.put("get_general_employment_info_cache")
        jsonArray.put("get_profile_applicant_asset_cache")
        jsonArray.put("get_profile_education_info_cache")
        jsonArray.put("get_profile_employment_info_cache")
        jsonArray.put("get_role_list_cache")
        jsonArray.put("get_default_skill_details_cache")
        jsonArray.put("get_skill_details_cache")
        jsonArray.put("get_skill_list_cache")
        jsonArray.put("get_profile_asset_list_cache")
        jsonArray.put("get_profile_applicant_asset_cache")
        jsonArray.put("get_education_list_cache")
        jsonArray.put("get_profile_basic_info_cache")
        jsonArray.put("get_profile_home_city_info_cache")
        jsonArray.put("get_profile_personal_info_cache")
        jsonArray.put("get_profile_resume_info_cache")
        jsonArray.put("get_profile_user_id_cache")
        jsonArray.put("get_highest_education_id_cache")
        jsonArray.put("education")
        jsonArray.put("get_profile_english_info_cache")
        jsonArray.put("get_profile_language_info_cache")
        jsonArray.put("get_profile_job_preference_list_cache")
        jsonArray.put("get_profile_preferred_city_list_cache")
        jsonArray.put("get_profile_home_city_info_cache")
        jsonArray.put("get_profile_expected_salary_info_cache")
        jsonArray.put("get_profile_work_place_info_cache")
        jsonArray.put("get_profile_work_time_info_cache")
        jsonArray.put("get_profile_shift_info_cache")
        jsonArray.put("get_profile_document_info_cache")
        jsonArray.put("get_profile_score_cache")
        jsonArray.put("get_profile_share_url_info_cache")

        // The server receives the names as a JSON array under cache_name, together with type set
        // to cache.
        jsonBodyObject.put("cache_name", jsonArray)
        jsonBodyObject.put("type", "cache")

        callPostEnData(
            Constants.URLS.URL_PROFILE_V2_CLEAR_CACHE, "DASH",
            jsonBodyObject, false, false
        )
    }

    /**
     * Both the success and failure results of the clear-cache request are dropped, so the screen
     * looks the same whichever one arrives.
     */
    override fun onSuccessResponse(key: String, responseData: String) {

    }

    override fun onFailureResponse(key: String, error: String) {

    }

    /**
     * Not calling super means the back button does nothing while this screen is showing.
     */
    override fun onBackPressed() {

    }
}
