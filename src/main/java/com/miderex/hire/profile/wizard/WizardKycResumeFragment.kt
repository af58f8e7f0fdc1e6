/*
 * Shows one wizard step that is either an e-KYC panel with PAN and Aadhaar verification rows or a
 * resume panel, chosen by the TYPE argument. initViews requests the profile through fetchProfile
 * and attaches click listeners to the add, save and skip views. onSuccessResponse then reads the
 * profile reply and decides which rows are visible. TYPE is compared with "KYC" exactly, so any
 * other value, including the empty default, selects the resume panel. SKIP_ENABLE only toggles the
 * skip button and the save label here.
 */
package com.miderex.hire.profile.wizard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.utility.Constants
import org.json.JSONObject
import unnamed.ClickDispatcher4
import unnamed.ClickDispatcher5
import unnamed.ResultCallbackAdapter
import unnamed.ResumeUploadClickListener
import unnamed.WizardViewResumeClickListener
import unnamed.MultiClickListener3
import unnamed.SwitchClickListener3
import unnamed.ClickRouter

class WizardKycResumeFragment : BasicWizardFragment() {

    /**
     * Launcher whose results are forwarded to ResultCallbackAdapter. AndroidX requires
     * registerForActivityResult to run while the fragment is being created, so it is registered in
     * onCreateInitViews rather than on a later click.
     */
    lateinit var refreshIntent: ActivityResultLauncher<Intent>

    var showSkipButton = false

    /**
     * "KYC" selects the e-KYC panel; any other value shows the resume panel.
     */
    var type: String = ""

    override fun onCreateInitViews() {

        if (arguments != null) {

            showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")

            // The !! throws if the arguments exist but lack TYPE, so the bundle must carry both
            // keys, as newInstance provides.
            type = requireArguments().getString("TYPE")!!
        }

        // The adapter is built once and captured by the launcher's callback, so every result goes
        // to the same handler.
        val resultCallback = ResultCallbackAdapter(this)
        refreshIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            resultCallback.onActivityResult(it)
        }
    }

    override fun initViews() {

        // The profile request goes out first; panel visibility is set only when its reply arrives.
        fetchProfile()

        requireView().findViewById<LinearLayout>(R.id.ll_add_resume)
            .setOnClickListener(ClickDispatcher4(15, this))

        requireView().findViewById<LinearLayout>(R.id.ll_aadhaar_add)
            .setOnClickListener(ClickDispatcher5(14, this))

        requireView().findViewById<LinearLayout>(R.id.ll_pan_add)
            .setOnClickListener(SwitchClickListener3(this, 13))

        requireView().findViewById<TextView>(R.id.tv_save)
            .setOnClickListener(ClickRouter(this, 15))

        requireView().findViewById<TextView>(R.id.tv_skip)
            .setOnClickListener(MultiClickListener3(15, this))

        requireView().findViewById<TextView>(R.id.tv_skip).visibility =
            if (showSkipButton) View.VISIBLE else View.GONE

        // When skipping is allowed, the save button shows the save-and-next text.
        requireView().findViewById<TextView>(R.id.tv_save).text =
            wizardActivity.getString(if (showSkipButton) R.string.save_next else R.string.save)

    }

    override fun onSuccessResponse(key: String, responseData: String) {
        // Only the profile URL is handled; replies under any other key are ignored.
        when (key) {

            Constants.URLS.URL_PROFILE_V2 -> {

                val gson = Gson()

                val jsonResult = gson.fromJson<ProfileResult>(
                    NativeUtils.getJsonReader(responseData),
                    ProfileResult::class.java
                )

                // The panels are revealed only when the success flag matches, compared
                // case-insensitively.
                if (jsonResult.success.equals(Constants.RESPONSE.SUCCESS, true)) {

                    requireView().findViewById<RelativeLayout>(R.id.rl_parent).visibility =
                        View.VISIBLE

                    if (type == "KYC") {

                        // When show_kyc_tab is not 1, the whole e-KYC block is hidden regardless
                        // of the PAN and Aadhaar flags.
                        if (jsonResult.result.show_kyc_tab == 1) {

                            requireView().findViewById<LinearLayout>(R.id.ll_ekyc).visibility =
                                View.VISIBLE

                            val showPan = jsonResult.result.show_kyc_pan == 1

                            val panVerified = jsonResult.result.basicInfo.pan_verified

                            // Each document has three states: both rows hidden when its show flag
                            // is not 1, the verified row when its verified flag is 1, and the
                            // verify row otherwise. For example, show_kyc_pan 1 with pan_verified
                            // 0 shows rl_pan_verify and hides rl_pan_verified.
                            if (showPan) {

                                if (panVerified == 1) {

                                    requireView().findViewById<RelativeLayout>(R.id.rl_pan_verify).visibility =
                                        View.GONE
                                    requireView().findViewById<RelativeLayout>(R.id.rl_pan_verified).visibility =
                                        View.VISIBLE
                                } else {

                                    requireView().findViewById<RelativeLayout>(R.id.rl_pan_verify).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<RelativeLayout>(R.id.rl_pan_verified).visibility =
                                        View.GONE
                                }

                            } else {

                                requireView().findViewById<RelativeLayout>(R.id.rl_pan_verify).visibility =
                                    View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.rl_pan_verified).visibility =
                                    View.GONE
                            }

                            // Aadhaar follows the same three states, using ad_otp_verified as its
                            // verified test.
                            val showAd = jsonResult.result.show_kyc_aadhar == 1

                            val adOtpVerified = jsonResult.result.basicInfo.ad_otp_verified

                            if (showAd) {

                                if (adOtpVerified == 1) {

                                    requireView().findViewById<RelativeLayout>(R.id.rl_aadhaar_verify).visibility =
                                        View.GONE
                                    requireView().findViewById<RelativeLayout>(R.id.rl_ad_verified).visibility =
                                        View.VISIBLE
                                } else {

                                    requireView().findViewById<RelativeLayout>(R.id.rl_aadhaar_verify).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<RelativeLayout>(R.id.rl_ad_verified).visibility =
                                        View.GONE
                                }

                            } else {

                                requireView().findViewById<RelativeLayout>(R.id.rl_aadhaar_verify).visibility =
                                    View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.rl_ad_verified).visibility =
                                    View.GONE
                            }

                        } else {

                            requireView().findViewById<LinearLayout>(R.id.ll_ekyc).visibility =
                                View.GONE
                        }

                    } else {

                        requireView().findViewById<LinearLayout>(R.id.ll_resume).visibility =
                            View.VISIBLE

                        val data = jsonResult.result.resume_info

                        // A non-empty resume_url means a resume already exists. The add row is
                        // swapped for the view row, and both the edit icon and the view row get
                        // listeners carrying the url and the display url.
                        if (data.resume_url.isNotEmpty()) {

                            requireView().findViewById<LinearLayout>(R.id.ll_add_resume).visibility =
                                View.GONE

                            requireView().findViewById<RelativeLayout>(R.id.rl_view_resume).visibility =
                                View.VISIBLE

                            val url = data.resume_url

                            val displayUrl = data.resume_display_url

                            requireView().findViewById<ImageView>(R.id.iv_resume_edit)
                                .setOnClickListener(
                                    ResumeUploadClickListener(
                                        this,
                                        url,
                                        displayUrl
                                    )
                                )

                            requireView().findViewById<RelativeLayout>(R.id.rl_view_resume)
                                .setOnClickListener(
                                    WizardViewResumeClickListener(
                                        this,
                                        url,
                                        displayUrl
                                    )
                                )

                        } else {

                            // With no resume yet, only the add row is shown.
                            requireView().findViewById<RelativeLayout>(R.id.rl_view_resume).visibility =
                                View.GONE

                            requireView().findViewById<LinearLayout>(R.id.ll_add_resume).visibility =
                                View.VISIBLE

                        }
                    }
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    override fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {


    }

    /**
     * Posts the applicant id, language id and user id to the profile URL. The reply returns to
     * onSuccessResponse under that URL key, which drives every panel's visibility.
     */
    fun fetchProfile() {

        val jsonObject = JSONObject()

        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))

        wizardActivity.callPostEnData(
            Constants.URLS.URL_PROFILE_V2,
            "DASH",
            jsonObject,
            showProgress = true,
            showNetworkDialog = true
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wizard_kyc_resume, container, false)
    }

    /**
     * Packs both SKIP_ENABLE and TYPE, which onCreateInitViews reads together.
     */
    fun newInstance(skipButton: Boolean, type: String): WizardKycResumeFragment {

        val fragment = WizardKycResumeFragment()

        val args = Bundle()

        args.putBoolean("SKIP_ENABLE", skipButton)

        args.putString("TYPE", type)

        fragment.arguments = args

        return fragment
    }
}
