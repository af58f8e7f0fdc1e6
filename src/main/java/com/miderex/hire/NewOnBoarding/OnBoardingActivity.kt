/*
 * Hosts a six-step onboarding flow in one container, showing one step fragment at a time above a
 * row of step indicators. The step order is rebuilt into onBoardingList on every refreshSteps
 * call, and the third step is chosen from the stored fresher flag. currentPos indexes that list
 * and is moved only by the start extra, setNextStep and the back handling. Each refresh redraws
 * the indicators, swaps the fragment in fl_container and logs a screen view. Activity results,
 * permission results and network responses that reach the activity are forwarded to the current
 * fragment when it is a BasicOnBoardFragment, so the step fragments receive them through this
 * host.
 */
package com.miderex.hire.NewOnBoarding

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class OnBoardingActivity : HeptagonBaseActivity() {


    /**
     * Step keys in display order. refreshSteps clears and refills this list, so edits made
     * elsewhere last only until the next refresh.
     */
    var onBoardingList = ArrayList<String>()

    /**
     * Zero-based index into onBoardingList of the step being shown.
     */
    private var currentPos = 0

    /**
     * The step fragment last built by refreshSteps. The result and response callbacks below
     * forward to it.
     */
    var fragment: Fragment? = null


    /**
     * The super call goes through the base class overload that also takes the layout, which is why
     * the lint check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_onboarding)

    }

    override fun initViews() {


        // The extra is one-based, so ONBOARDING_STEP 3 starts at currentPos 2, the third step.
        // Without the extra the flow starts at 0.
        if (intent.hasExtra("ONBOARDING_STEP"))
            currentPos = intent.getIntExtra("ONBOARDING_STEP", 1) - 1

        refreshSteps()

        findViewById<ImageView>(R.id.iv_back_arrow).setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Rebuilds the list, the indicator row and the shown fragment from currentPos, so it has to
     * run after every change to currentPos.
     */
    fun refreshSteps() {

        onBoardingList.clear()
        onBoardingList.add("about")
        onBoardingList.add("professional")

        // Only the stored value "Y" selects the interest step; any other stored value selects
        // experience.
        if (getDataStore().getData(Constants.IS_FRESHER) == "Y")
            onBoardingList.add("interest")
        else
            onBoardingList.add("experience")

        onBoardingList.add("language_asset")
        onBoardingList.add("job_preference")
        onBoardingList.add("job_category")



        // The first step gets no back arrow, because back there leaves the flow through the
        // default handling.
        findViewById<ImageView>(R.id.iv_back_arrow).visibility =
            if (currentPos == 0) View.INVISIBLE else View.VISIBLE

        if (onBoardingList.size > 1) {

            findViewById<LinearLayout>(R.id.ll_steps).removeAllViews()
            findViewById<LinearLayout>(R.id.ll_steps).removeAllViewsInLayout()

            // Rows before currentPos show as complete with a blue connector, the current row spins
            // and later rows show as incomplete. With currentPos 2 of six, rows 0 and 1 are
            // complete, row 2 spins and rows 3 to 5 are incomplete.
            for (i in onBoardingList.indices) {

                val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)

                        as LayoutInflater

                val view = inflater.inflate(R.layout.row_onboarding_steps, null)

                val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
                val vwView = view.findViewById<View>(R.id.vw_view)

                try {
                    if (i < currentPos) {
                        ivIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_onboard_complete
                            )
                        )
                        vwView.background =
                            ContextCompat.getDrawable(this, R.drawable.rectangle_stroke_blue)
                    } else if (i == currentPos) {
                        ivIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_onboard_progress
                            )
                        )
                        // Start rotation
                        val animator = ObjectAnimator.ofFloat(ivIcon, View.ROTATION, 0f, 360f)
                        // The icon makes one full turn every 1000 ms and repeats without end while
                        // the row exists.
                        animator.repeatCount = ObjectAnimator.INFINITE
                        animator.duration = 1000
                        animator.start()
                        vwView.background =
                            ContextCompat.getDrawable(this, R.drawable.button_fill_grey_register)
                    } else {
                        ivIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                this,
                                R.drawable.ic_onboard_incomplete
                            )
                        )
                        vwView.background =
                            ContextCompat.getDrawable(this, R.drawable.button_fill_grey_register)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }


                // The last row has nothing after it to connect to, so its line is removed from the
                // layout.
                if (i == onBoardingList.size - 1) {
                    vwView.visibility = View.GONE
                }

                findViewById<LinearLayout>(R.id.ll_steps).addView(view)
            }

            findViewById<LinearLayout>(R.id.ll_steps).requestLayout()
            findViewById<LinearLayout>(R.id.ll_steps).invalidate()

        }

        // A currentPos at or past the end of the list, such as one set from an ONBOARDING_STEP
        // above six, builds no new fragment and logs nothing.
        if (currentPos < onBoardingList.size) {

            when (onBoardingList[currentPos]) {
                "job_preference" -> {
                    fragment = JobPreferenceOnboardFragment().newInstance()
                }
                "experience" -> {
                    fragment = ExperienceOnBoardFragment.newInstance()
                }

                "language_asset" -> {
                    fragment = LanguageAssetOnboardFragment().newInstance()
                }
                "about" -> {
                    fragment = AboutOnboardFragment().newInstance()
                }
                "interest" -> {
                    fragment = InterestOnboardFragment().newInstance()
                }
                "professional" -> {
                    fragment = ProfessionalOnboardFragment().newInstance()
                }
                "job_category" -> {
                    fragment = JobCategoryOnboardFragment().newInstance()
                }
            }


            if (fragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fl_container, fragment!!)
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // has been saved, but the swap may then be lost if the activity is restored.
                transaction.commitAllowingStateLoss()

            }
            var scName = onBoardingList[currentPos]
            try {
                // The screen name is the step key with an onboard_ prefix, for example
                // onboard_about. Any logging failure is ignored so that it cannot stop the step
                // change.
                CommonActivity.logScreenView(
                    "Screen",
                    "onboard_" + scName,
                    "views",
                    this@OnBoardingActivity
                )
            }
            catch (e: Exception) {
            }

        }
    }

    /**
     * Moving past the last step redraws the indicators with every row complete and leaves the
     * shown fragment unchanged.
     */
    fun setNextStep(){
        currentPos++
        refreshSteps()
    }

    /**
     * Sets textView from the first entry that carries paramName in the OnboardingV3 language
     * array. If no entry has the key, or the array is empty, the text ends as defaultString. When
     * no language name is stored, the view is left untouched, and an exception stops the update
     * wherever it occurred.
     */
    fun getLanguageData(paramName: String, defaultString: Int, textView: TextView) {
        try {
            if (getDataStore().getData(Constants.LANG_NAME).length > 0) {
                var jsonArray = CommonActivity.getLanguageJson("OnboardingV3", getDataStore())

                for (i in 0 until jsonArray.length()) {
                    val json = jsonArray.optJSONObject(i)
                    if (json.has(paramName)) {
                        textView.text = json.getString(paramName)
                        break
                    }
                    // Reached only when entry i lacks the key, so the default holds until a later
                    // entry supplies the key.
                    textView.text = getString(defaultString)
                }
                if (jsonArray.length() <= 0) {
                    textView.text = getString(defaultString)
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same lookup as getLanguageData but returns the text. The first matching entry wins,
     * and defaultString is returned when no language is stored, no entry matches or an exception
     * occurs.
     */
    fun getLanguageText(paramName: String, defaultString: String): String {
        try {
            if (getDataStore().getData(Constants.LANG_NAME).length > 0) {
                var jsonArray = CommonActivity.getLanguageJson("OnboardingV3", getDataStore())

                for (i in 0 until jsonArray.length()) {
                    val json = jsonArray.optJSONObject(i)
                    if (json.has(paramName)) {
                        return json.getString(paramName)
                    }
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        return defaultString
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are forwarded only to BasicOnBoardFragment steps; any other fragment receives
        // nothing.
        fragment?.let { fragment ->
            if (fragment is BasicOnBoardFragment)
                fragment.onActivityResults(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        fragment?.let { fragment ->
            if (fragment is BasicOnBoardFragment)
                // arrayOf(*permissions) turns the Array<out String> into a fresh Array<String>.
                fragment.onRequestPermissionsResults(requestCode, arrayOf(*permissions), grantResults)
        }

    }

    /**
     * A request with an empty body for the onboarding step named by screen. The answer comes to
     * onSuccessResponse under urlPath.
     */
    fun callGetData(urlPath: String, screen: String, showProgress: Boolean, showNetworkDialog: Boolean) {
        // Sends an empty JSONObject through callPostEnData, passing on the same progress and
        // network-dialog flags.
        callPostEnData(urlPath, "", JSONObject(), showProgress, showNetworkDialog)
    }

    /**
     * Sends the payload part of data for the onboarding step named by screen. The answer comes to
     * onSuccessResponse under urlPath.
     */
    fun callPutEnData(urlPath: String, screen: String, data: JSONObject, showProgress: Boolean, showNetworkDialog: Boolean) {
        // When data holds a PAY_LOAD object, only that inner object is sent; otherwise data is
        // sent whole.
        callPostEnData(urlPath, "", data.optJSONObject(Constants.PAY_LOAD) ?: data, showProgress, showNetworkDialog)
    }

    @Throws(JSONException::class)
    override fun onSuccessResponse(key: String, responseData: String) {
        // When no fragment is held, or it is not a BasicOnBoardFragment, the response is dropped.
        fragment?.let { fragment ->

            if (fragment is BasicOnBoardFragment)
                fragment.onSuccessResponse(key, responseData)
        }
    }

    override fun onFailureResponse(key: String, error: String) {
        fragment?.let { fragment ->

            if (fragment is BasicOnBoardFragment)
                fragment.onFailureResponse(key, error)
        }
    }

    /**
     * Inside the flow, back returns to the previous step and records the page being left. On the
     * first step the default back handling applies.
     */
    override fun onBackPressed() {
        if (currentPos > 0) {
            try {
                // The logged page is the step being left, because it is read before currentPos is
                // decremented.
                var scname = onBoardingList[currentPos]
                val params = HashMap<String, String>()
                params.put("Page", scname)

                CommonActivity.cleverTapEventTracking(
                    "OnBoard_Back_Pressed",
                    params,
                    this@OnBoardingActivity
                )

            } catch (e: Exception) {
            }
            currentPos--
            refreshSteps()
        } else {
            super.onBackPressed()
        }
    }
}
