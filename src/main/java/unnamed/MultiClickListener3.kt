/*
 * Routes one click to a screen-specific action chosen by kind. The actions log analytics events,
 * dismiss dialogs, finish or start activities, submit call feedback, or build and post a profile
 * update request. Each branch casts target once and works through that object's members and shared
 * helpers such as CommonActivity, PermissionUtils and NativeUtils. The clicked view passed to
 * onClick is never read.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import com.miderex.hire.CallApplyFlow.CallHrCallFeedbackDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.OnboardingLocationSelectionBottomDialog
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.VideoInterview.QuestionsScreenActivity
import com.miderex.hire.adapters.JobAdapter
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.dashboard.filters.FilterBottomDialog
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.CitySelectionBottomSheetDialog
import com.miderex.hire.profile.ProfileVerifyAadhaarActivity
import com.miderex.hire.profile.wizard.WizardBasicDetailsFragment
import com.miderex.hire.profile.wizard.WizardKycResumeFragment
import com.miderex.hire.registrationFlow.LanguageActivity
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.WebViewCommon
import org.json.JSONArray
import org.json.JSONObject

/**
 * kind selects both the cast for target and the action. A target of the wrong type throws
 * ClassCastException. Any kind outside 1 to 15, negatives included, falls to the settings branch.
 */
class MultiClickListener3(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val t = target as CallHrCallFeedbackDialog
                // The event is logged before the check, so it is recorded even when the toast is
                // shown instead.
                CommonActivity.logAnalyticsEvent("ApplySuccess_CallFeed_No", "button", "Clicks", t.activity)
                // The negative callback fires only when no feedback is recorded yet and the chosen
                // reason has non-blank text. A reason of only spaces, or earlier feedback, leads
                // to the toast.
                if (!t.hasFeedback && t.selectedReason.trim().isNotEmpty()) {
                    t.callback.onNegative(t, t.selectedReason)
                } else {
                    NativeUtils.showToast("Please select reason", t.activity)
                }

            }
            2 -> {
                val t = target as OnboardingLocationSelectionBottomDialog
                t.dismiss()
            }
            3 -> {
                val t = target as TestDetailsActivity
                t.finish()
            }
            4 -> {
                val t = target as QuestionsScreenActivity
                // Logging comes first, so the click counts even when permissions are missing.
                CommonActivity.logAnalyticsEvent("Question_Record", "button", "clicks", t)
                // The recording screen opens only when the helper returns true for camera, upload
                // and audio permissions; otherwise the click ends here, with permissionRequestCode
                // handed to the helper.
                if (PermissionUtils.getCameraAndUploadAndAudioPermission(
                        t, t.permissionRequestCode)) {
                    t.openRecordingScreen()
                }
            }
            5 -> {
                val t = target as JobAdapter
                t.viewAllClick()
            }
            6 -> {
                val t = target as DashboardActivity
                t.setReferralTab()
            }
            7 -> {
                val t = target as ProfileFragment
                t.openJobPreferences()
            }
            8 -> {
                val t = target as ReferFragment
                t.getReferralCardList()
            }
            9 -> {
                val t = target as FilterBottomDialog
                t.dismiss()
            }
            10 -> {
                val t = target as FastrackOfferActivity
                // The terms page opens in WebViewCommon, which gets its title and the offer's
                // tnCUrl as intent extras.
                CommonActivity.logAnalyticsEvent("Fastrack_Offer_Tnc", "button", "Clicks", t)
                val intent = Intent(t, WebViewCommon::class.java)
                intent.putExtra("HeaderTitle", "Terms & Conditions")
                intent.putExtra("LoadUrl", t.tnCUrl)
                t.startActivity(intent)
            }
            11 -> {
                val t = target as SearchActivity
                CommonActivity.logAnalyticsEvent("SearchList_CallHr_Feed_Yes", "button", "clicks", t)
                // Choosing yes sets speakWithHr and clears reasonFeedback. It hides the submit and
                // no-reason rows and switches both icons and label colours to the yes state. The
                // feedback is then submitted at once, so no reason is needed.
                t.speakWithHr = "yes"
                t.llSubmitFeed.visibility = View.GONE
                t.llNoReason.visibility = View.GONE
                t.ivNo.setImageResource(R.drawable.ic_feedback_no_default)
                t.ivYes.setImageResource(R.drawable.ic_feedback_yes_selected)
                t.tvNo.setTextColor(t.getResources().getColor(R.color.text_color_dark))
                t.tvYes.setTextColor(Color.parseColor("#0f9d58"))
                CommonYoutubeActivity.logAnalyticsEvent("Job_Detail_Call_Feedback", "button", "Yes", t)
                t.reasonFeedback = ""
                t.submitCallFeedback()
            }
            12 -> {
                val t = target as CitySelectionBottomSheetDialog
                t.dismiss()
            }
            13 -> {
                val t = target as ProfileVerifyAadhaarActivity
                // The request body is built in three parts: a one-element applicant array, a
                // permanent address array from the Aadhaar fields, and a present address array.
                // The OTP-verified flag is always sent as the string "1".
                var personalize = JSONObject()
                var applicant = JSONArray()
                var jsonObject = JSONObject()
                jsonObject.put("first_name", t.firstName)
                jsonObject.put("gender", t.gender)
                jsonObject.put("father_name", t.fathername)
                jsonObject.put("dob", t.dob)
                jsonObject.put("aadhaar_number", t.aadhaarnum)
                jsonObject.put("aadhaar_otp_verified", "1")
                // isSameAddress is sent as 1 or 0, and the same flag decides below how the present
                // address is filled.
                jsonObject.put("is_sameas_permanent_address", if(t.isSameAddress) 1 else 0)
                applicant.put(jsonObject)

                var permanentAddress = JSONArray()
                var jsonObject1 = JSONObject()
                jsonObject1.put("full_address", t.fullAddress)
                // building and street1 go out empty for the permanent address, since only the full
                // address, district, state and zipcode fields are copied from the activity.
                jsonObject1.put("building", "")
                jsonObject1.put("street1", "")
                jsonObject1.put("city_name", t.district)
                jsonObject1.put("state_name", t.state_name)
                jsonObject1.put("zipcode", t.zipcode)
                permanentAddress.put(jsonObject1)

                var presentAddress = JSONArray()
                var jsonObject2 = JSONObject()
                // When the addresses match, the present address copies the permanent one field for
                // field; otherwise it is read from the five EditText fields.
                if(t.isSameAddress) {
                    jsonObject2.put("full_address", t.fullAddress)
                    jsonObject2.put("building", "")
                    jsonObject2.put("street1", "")
                    jsonObject2.put("city_name", t.district)
                    jsonObject2.put("state_name", t.state_name)
                    jsonObject2.put("zipcode", t.zipcode)
                    presentAddress.put(jsonObject2)
                } else {
                    // The trimmed texts are joined as "house area, city, state pincode"; for
                    // example 12, MG Road, Pune, MH and 411001 give "12 MG Road, Pune, MH 411001".
                    jsonObject2.put("full_address", "" + t.findViewById<EditText>(R.id.et_house_no).text?.trim() + " "
                            + t.findViewById<EditText>(R.id.et_area).text?.trim() + ", "
                            + t.findViewById<EditText>(R.id.et_city).text?.trim() + ", "
                            + t.findViewById<EditText>(R.id.et_state).text?.trim() + " "
                            + t.findViewById<EditText>(R.id.et_pincode).text?.trim())
                    // Each part is looked up and trimmed again here rather than reused from the
                    // full_address string above.
                    jsonObject2.put("building", t.findViewById<EditText>(R.id.et_house_no).text?.trim())
                    jsonObject2.put("street1", t.findViewById<EditText>(R.id.et_area).text?.trim())
                    jsonObject2.put("city_name", t.findViewById<EditText>(R.id.et_city).text?.trim())
                    jsonObject2.put("state_name", t.findViewById<EditText>(R.id.et_state).text?.trim())
                    jsonObject2.put("zipcode", t.findViewById<EditText>(R.id.et_pincode).text?.trim())
                    presentAddress.put(jsonObject2)
                }

                personalize.put("applicant", applicant)
                personalize.put("permanent_address", permanentAddress)
                personalize.put("present_address", presentAddress)

                val requestJSON = JSONObject()
                // The outer request wraps Personalize with the applicant id read from dataStore,
                // the form name "aadhaar_info" and page source "profile". It is then posted to the
                // profile add/update URL with both boolean flags true.
                requestJSON.put("ApplicantId", t.dataStore.getData(Constants.APPLICANT_ID))
                requestJSON.put("Personalize", personalize)
                requestJSON.put("FormName", "aadhaar_info")
                requestJSON.put("page_source", "profile")
                t.callPostEnData(Constants.URLS.PROFILE_ADD_UPDATE, "", requestJSON, true, true)
            }
            14 -> {
                val t = target as WizardBasicDetailsFragment
                // pickerType is set before the request, so it already reads CITY while
                // requestTopCities runs.
                t.pickerType = "CITY"
                t.requestTopCities()
            }
            15 -> {
                val t = target as WizardKycResumeFragment
                // The wizard advances by passing true to the hosting activity's setNextFragment.
                t.wizardActivity.setNextFragment(true)
            }
            else -> {
                val t = target as SettingsActivity
                // LanguageActivity gets FROM_SETTINGS as the string "0", not as a number.
                val intent = Intent(t, LanguageActivity::class.java)
                intent.putExtra("FROM_SETTINGS", "0")
                t.startActivity(intent)
            }
        }
    }
}
