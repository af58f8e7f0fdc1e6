/*
 * Runs a multi-step profile wizard that fetches the applicant's step list from the profile
 * endpoint, draws a progress bar with one image per step, and shows one fragment per step.
 * initViews starts the first load, and onSuccessResponse rebuilds the step list and calls
 * renderWizard. Each step's fragment calls setNextFragment to advance, which marks steps done and
 * re-renders, or leaves the wizard after the last step. Network responses, activity results and
 * permission results are passed on to the shown fragment when it is a BasicWizardFragment.
 */
package com.miderex.hire.profile.wizard

import java.util.Calendar
import android.app.DatePickerDialog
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

import com.google.gson.Gson
import com.miderex.hire.Heptagon.DeviceUtils.getWidth
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils.Companion.ErrorLog
import com.miderex.hire.Heptagon.NativeUtils.Companion.getDashMssAppDomain
import com.miderex.hire.Heptagon.NativeUtils.Companion.getJsonReader
import com.miderex.hire.Heptagon.NativeUtils.Companion.setLandingPageRedirection
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.profile.WizardList
import com.miderex.hire.utility.CommonActivity.Companion.cleverTapEventTracking
import com.miderex.hire.utility.Constants

import java.util.HashMap

import org.json.JSONObject

class ProfileWizardActivity : HeptagonBaseActivity() {
    /**
     * Position of the shown step in wizardList. It only moves forward in setNextFragment and is
     * not reset when the list is reloaded.
     */
    private var currentIndex: Int = 0

    /**
     * The fragment last chosen by renderWizard. Every callback forwards to it, so it must be the
     * one on screen.
     */
    var fragment: Fragment? = null
    /**
     * Steps from the last refreshing profile load, in display order. Each step's state is changed
     * here when the wizard advances.
     */
    private var wizardList = ArrayList<WizardList>()

    /**
     * The "FROM" extra, or empty. The value "referral_onboard" changes the header, the skip rule,
     * the reload behaviour and where the wizard exits to.
     */
    private var fromSource: String = ""
    /**
     * Set only by a refreshing profile load. If it is non-empty when a referral onboarding
     * finishes, it becomes the landing-page redirection.
     */
    private var redirectTo: String = ""
    /**
     * Set by each loadProfileDetails call. Only a load started with true makes onSuccessResponse
     * rebuild the step list.
     */
    private var isWizardRefresh = false


    /**
     * Posts the profile request. Its response comes back through onSuccessResponse under the
     * URL_PROFILE_V2 key. The same flag is passed for both of callPostEnData's boolean arguments
     * and is also kept as the refresh flag.
     */
    private fun loadProfileDetails(isLoader: Boolean) {
        isWizardRefresh = isLoader
        val data = JSONObject()
        data.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        data.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        data.put("user_id", dataStore.getData(Constants.USER_ID))
        data.put("page_source", "wizard")
        data.put("page_from", fromSource)

        callPostEnData(
            Constants.URLS.URL_PROFILE_V2,
            "DASH",
            data, isLoader, isLoader
        )
    }

    /**
     * Draws the step bar and shows the fragment for currentIndex. An empty list, or an index past
     * its end, returns before anything is touched.
     */
    private fun renderWizard() {
        if (wizardList.size <= currentIndex)
            return
        findViewById<TextView>(R.id.tv_title).text = wizardList[currentIndex].title
        // Passed to the step fragment. In referral onboarding it is true only for steps whose skip
        // is 1; otherwise it is always true.
        var currentState = true

        if (fromSource == "referral_onboard" && wizardList[currentIndex].skip != 1)
            currentState = false

        // With a single step no bar is built, so any earlier bar views stay as they were.
        if (wizardList.size > 1) {
            // The bar is cleared and rebuilt on every render, so the images always match the
            // current states.
            findViewById<LinearLayout>(R.id.ll_steps).removeAllViews()
            findViewById<LinearLayout>(R.id.ll_steps).removeAllViewsInLayout()
            ErrorLog("wizardList", wizardList.size.toString())
            wizardList.forEachIndexed { index, step ->
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val rowView: View = inflater.inflate(R.layout.row_wizard_steps, null)
                val iv_steps = rowView.findViewById(R.id.iv_steps) as ImageView
                // Integer division splits the screen width evenly. For example, 1080 px over 4
                // steps gives 270 px each, and over 7 steps gives 154 px each, with 2 px left
                // over.
                val width = getWidth(this) / wizardList.size
                iv_steps.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
                // 1 = completed, 0 = current, -1 = not yet reached
                when (step.state) {
                    // The first, last and middle positions get different end-cap images. A state
                    // other than 1, 0 or -1 leaves the image unset.
                    1 -> {
                        if (index == 0) {
                            iv_steps.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_steps_completed_start
                                )
                            )
                        } else if (index == this.wizardList.size - 1)
                            iv_steps.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_steps_completed_end
                                )
                            )
                        else if (index > 0)
                            iv_steps.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_steps_completed_middle
                                )
                            )
                    }
                    0 -> {
                        if (index == 0)
                            iv_steps.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_steps_current
                                )
                            )
                        else if (index == this.wizardList.size - 1)
                            iv_steps.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_steps_current_end
                                )
                            )
                        else if (index > 0)
                            iv_steps.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_steps_current_middle
                                )
                            )
                    }
                    -1 -> {
                        // A first step that is not yet reached uses the same image as a current
                        // first step.
                        if (index == 0)
                            iv_steps.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_steps_current
                                )
                            )
                        else if (index == this.wizardList.size - 1)
                            iv_steps.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_steps_uncompleted_end
                                )
                            )
                        else if (index > 0)
                            iv_steps.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_steps_uncompleted
                                )
                            )
                    }

                }
                findViewById<LinearLayout>(R.id.ll_steps).addView(rowView)

            }
            findViewById<LinearLayout>(R.id.ll_steps).requestLayout()
            findViewById<LinearLayout>(R.id.ll_steps).invalidate()
        }
        // Maps the step's type to its fragment. The kyc and resume_details steps share one
        // fragment class, told apart by the second argument.
        when (wizardList[currentIndex].type) {
            "basic_details" -> {
                fragment = WizardBasicDetailsFragment().newInstance(currentState)
            }
            "personal_info" -> {
                fragment = WizardPersonalDetailsFragment().newInstance(currentState)
            }
            "documents" -> {
                fragment = WizardJobDocsFragment().newInstance(currentState)

            }
            "kyc" -> {
                fragment = WizardKycResumeFragment().newInstance(currentState, "KYC")
            }

            "job_preference_info" -> {
                fragment = WizardJobPrefFragment().newInstance(currentState)

            }
            "add_experience" -> {
                fragment = WizardAddExperienceFragment().newInstance(currentState)

            }
            "employment_info" -> {
                fragment = WizardExperienceDetailsFragment().newInstance(currentState)

            }
            "add_education" -> {
                fragment = WizardAddEducationFragment().newInstance(currentState)

            }
            "education_info" -> {
                fragment = WizardEducationDetailsFragment().newInstance(currentState)

            }
            "language_info" -> {
                fragment = WizardLanguageDetailsFragment().newInstance(currentState)

            }
            "skill_details" -> {
                fragment = WizardSkillsFragment().newInstance(currentState)

            }
            "resume_details" -> {
                fragment = WizardKycResumeFragment().newInstance(currentState, "RESUME")
            }
            "asset_info" -> {
                fragment = WizardAssetsFragment().newInstance(currentState)
            }
        }

        // Copied to a local so the null check and the replace use the same reference.
        val currentFragment = fragment
        if (currentFragment != null) {
            val fragTransaction = supportFragmentManager.beginTransaction()
            fragTransaction.replace(R.id.fl_fragment_content, currentFragment)
            // Commits even if the state has already been saved, for example when a response
            // arrives while the activity is in the background. Such a change can be lost if the
            // activity is later restored.
            fragTransaction.commitAllowingStateLoss()
        }

    }


    override fun initViews() {
        // If the extra exists but holds null, toString() makes the source the text "null".
        if (intent.hasExtra("FROM"))
            fromSource = intent.getStringExtra("FROM").toString()
        if (fromSource == "referral_onboard")
            setPlainHeaderCustomActionBarWithoutBack(getString(R.string.update_profile))
        else
            setPlainHeaderCustomActionBar(getString(R.string.update_profile))
        // The analytics event is wrapped in a catch-all, so a tracking failure cannot stop the
        // wizard from loading.
        try {
            var event = HashMap<String, String>()
            event["page_source"] =
                if (intent.hasExtra("FROM"))
                    intent.getStringExtra("FROM").toString()
                else
                    "wizard"
            cleverTapEventTracking("Profile_Wizard", event, this)


        } catch (ex: Exception) {

        }
        // A refreshing load, so its response builds the step list and draws the first render.
        loadProfileDetails(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only fragments of type BasicWizardFragment receive results; any other fragment type is
        // skipped.
        if (fragment != null && fragment is BasicWizardFragment) {
            (fragment as BasicWizardFragment).onActivityResults(
                requestCode,
                resultCode,
                data
            )
        }

    }

    /**
     * Failures are forwarded only to the fragment; the activity itself does nothing with them.
     */
    override fun onFailureResponse(key: String, error: String) {
        if (fragment != null && fragment is BasicWizardFragment) {
            (fragment as BasicWizardFragment).onFailureResponse(key, error)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (fragment != null && fragment is BasicWizardFragment) {
            (fragment as BasicWizardFragment).onRequestPermissionsResults(
                requestCode,
                permissions,
                grantResults
            )
        }

    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2) {
            // The response is parsed with Gson into ProfileResult through the shared JSON reader.
            var response = Gson().fromJson<ProfileResult>(getJsonReader(responseData), ProfileResult::class.java)
            if (response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                // Non-refreshing profile loads, such as those from setNextFragment, do not touch
                // the list. Their responses still go to the fragment below.
                if (isWizardRefresh) {
                    redirectTo = response.result.scoreInfo.redirectTo.toString()
                    wizardList.clear()
                    wizardList.addAll(response.result.scoreInfo.wizard)
                    // Rendering happens before forwarding, so the fragment that gets this same
                    // response is the one just created.
                    renderWizard()
                }
            }
        }

        // Every response, including the profile response, is passed on to the shown fragment.
        if (fragment != null && fragment is BasicWizardFragment) {
            (fragment as BasicWizardFragment).onSuccessResponse(key, responseData)
        }

    }

    /** Opens a date picker on the given date; no date after today can be picked. */
    fun openDatePicker(date: Calendar, listener: DatePickerDialog.OnDateSetListener) {
        // Calendar.MONTH counts from zero, as DatePickerDialog expects, so it is passed on
        // unchanged.
        val dialog = DatePickerDialog(
            this, listener, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)
        )
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    /**
     * Called when a step is finished (isSkip false) or skipped. It records the result, logs the
     * page, and then either moves to the next step or leaves the wizard.
     */
    fun setNextFragment(isSkip: Boolean) {
        // On the last step of a referral onboarding, posts an empty body to the wizard-info
        // update, with both flags false.
        if (wizardList.size == currentIndex + 1 && fromSource == "referral_onboard") {
            val data = JSONObject()
            callPostEnData(
                Constants.URLS.URL_PROFILE_V2_UPDATE_WIZARD_INFO,
                "DASH",
                data, false, false
            )
            if (isSkip) {
                // A skipped last step reloads the profile without refreshing. The finish branch
                // below does not wait for this load.
                loadProfileDetails(false)
            }
        }

        // A finished step sets RESULT_OK with FROM=WIZARD for the caller. In referral onboarding
        // it also starts a non-refreshing reload, so a finished last step reloads once here and
        // not in the branch above.
        if (!isSkip) {
            val mIntent = Intent()
            mIntent.putExtra("FROM", "WIZARD")
            setResult(RESULT_OK, mIntent)
            if (fromSource == "referral_onboard")
                loadProfileDetails(false)

        }
        try {
            val event = HashMap<String, String>()
            event["page_source"] =
                if (intent.hasExtra("FROM"))
                    intent.getStringExtra("FROM").toString()
                else
                    "wizard"
            // Uses the title of the step being left, read before currentIndex moves. Any
            // exception, including an out-of-range index, is swallowed.
            event["wizard_page"] = wizardList[currentIndex].title
            cleverTapEventTracking("Profile_Wizard_Pages", event, this)
        } catch (ex: Exception) {

        }
        // Hands the current state to the next step. For example, with 4 steps and currentIndex 1,
        // step 1 becomes 1 (completed), the index becomes 2, step 2 becomes 0 (current), and the
        // bar is redrawn.
        if (wizardList.size > currentIndex + 1) {
            wizardList[currentIndex].state = 1
            currentIndex += 1
            wizardList[currentIndex].state = 0
            renderWizard()
        } else {
            // The last step is done. Referral onboarding goes to DashboardActivity; every other
            // source just finishes back to the caller.
            if (fromSource == "referral_onboard") {
                val intent = Intent(this, DashboardActivity::class.java)
                if (redirectTo.isNotEmpty()) {
                    // The redirect is stored through the data store, and FROM_NOTIFICATION tells
                    // DashboardActivity to act on it.
                    setLandingPageRedirection(redirectTo, dataStore)
                    intent.putExtra("FROM_NOTIFICATION", "1")
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Clearing the task removes the wizard and the onboarding screens under it, so
                // Back cannot return to them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)

                finish()
            } else {
                // Refreshes the cached profile details; the response is ignored
                val mData = JSONObject()
                mData.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                mData.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                mData.put("user_id", dataStore.getData(Constants.USER_ID))
                mData.put("page_source", "wizard")
                mData.put("page_from", fromSource)
                // Uses its own helper instead of callPostEnData, so the response never reaches
                // onSuccessResponse and is not affected by the activity finishing.
                val heptagonDataHelper = HeptagonDataHelper(this)
                heptagonDataHelper.postDataForEncryption(
                    getDashMssAppDomain(),
                    Constants.URLS.URL_PROFILE_V2,
                    mData,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {

                        }

                        override fun onSuccess(data: String) {

                        }

                    }
                )
                // Finishes right after posting, with the result set earlier if the step was
                // completed.
                finish()
            }
        }
    }

    /**
     * The base class's overload that takes the layout is called instead of super.onCreate(Bundle),
     * so the lint check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_profile_wizard)
    }
}
