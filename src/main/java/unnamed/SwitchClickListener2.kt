/*
 * Serves as one click listener for many screens, picking the action by kind and casting target to
 * the type that kind expects; kinds 0 to 11 each have a branch, and any other value is handled as
 * OTP verification on VerifyMobileActivity. A target that does not match its kind fails with a
 * ClassCastException when clicked. Kind 4 and the fallback build a JSON request and post it
 * through HeptagonDataHelper, which answers later through a callback object built from the target.
 * The other branches start activities, change view visibility or call methods on the target. The
 * clicked view itself is never read.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewSkills.QuizVideoPlayer
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.R
import com.miderex.hire.adapters.JobStructureAdapter
import com.miderex.hire.dashboard.CallSkillVideoStoriesCallback
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.fastrack.LanguageTestActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.jobs.MyJobDetailActivity
import com.miderex.hire.profile.EditBasicDetailsActivity
import com.miderex.hire.profile.MaintenanceAlertBottomDialog
import com.miderex.hire.profile.ProfileDocumentsListActivity
import com.miderex.hire.profile.wizard.WizardSkillsFragment
import com.miderex.hire.settings.VerifyMobileActivity
import com.miderex.hire.settings.VerifyOtpCallback
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.StoriesLoadingView
import org.json.JSONObject

class SwitchClickListener2(val kind: Int, val target: Any): View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as CallHrPreScreenActivity).let { act ->
                CommonActivity.logAnalyticsEvent(
                    "CallHr_TryAgain",
                    "button",
                    "Clicks",
                    act
                )
                // The same activity is started again with the current jobId, distance, call button
                // type, HR id, phone and WhatsApp text, and finish() then drops this instance, so
                // the back stack holds only the new one.
                val tryAgainIntent =
                    Intent(act, CallHrPreScreenActivity::class.java)
                tryAgainIntent.putExtra("FASTRACK_JOBID", act.jobId)
                tryAgainIntent.putExtra("FASTRACK_DISTANCE", act.distance)
                tryAgainIntent.putExtra("CALL_BUTTONTYPE", act.callButtonType)
                tryAgainIntent.putExtra("HrId", act.employeeId)
                tryAgainIntent.putExtra("HrPhone", act.hrPhone)
                tryAgainIntent.putExtra("WhatsAppText", act.whatsAppText)
                act.startActivity(
                    tryAgainIntent
                )
                act.finish()
            }
            1 -> (target as SkillsMainTestActivity).let { act ->
                if (act.mediaUrl.isNotEmpty()) {
                    val intent = Intent(act, QuizVideoPlayer::class.java)
                    intent.putExtra("SUBMITTED_URL", act.mediaUrl)
                    act.startActivity(intent)
                }
            }

            2 -> (target as JobStructureAdapter).let { act ->
                act.callback.onCategoryClick()
            }

            3 -> (target as HomeFragment).let { act ->
                act.dataStore.saveData(Constants.GuideTour.JOB_GUIDE1, "416")
                act.llCityGuide.visibility = View.GONE
                act.llCatGuide.visibility = View.VISIBLE
            }
            4 -> (target as HomeNewFragment).let { act ->
                CommonActivity.logAnalyticsEvent(
                    "SkillVideo_stories",
                    "button",
                    "Clicks",
                    act.dashboardActivity
                )
                // Offline, the click ends after the analytics event, with no alert, unlike the
                // fallback branch.
                if (NetworkConnectivity.checkNow(act.dashboardActivity)) {
                    // The non-null assertion on the fragment's view and any exception while
                    // building or posting the request are caught here and only printed.
                    try {
                        act.view!!.findViewById<StoriesLoadingView>(R.id.iv_stories_loading_view)
                            .setStatus(StoriesLoadingView.Status.LOADING)
                        // The body carries the stored latitude and longitude, the fragment's
                        // cityId, and a roleId taken from the USER_ID entry.
                        val skillStoriesRequestData = JSONObject()
                        skillStoriesRequestData.put(
                            "latitude",
                            act.dataStore.getData(Constants.Location.LATITUDE)
                        )
                        skillStoriesRequestData.put(
                            "longitude",
                            act.dataStore.getData(Constants.Location.LONGITUDE)
                        )
                        skillStoriesRequestData.put("cityId", act.cityId)
                        skillStoriesRequestData.put(
                            "roleId",
                            act.dataStore.getData(Constants.USER_ID)
                        )
                        // The response is handled later by CallSkillVideoStoriesCallback, which
                        // receives this fragment.
                        HeptagonDataHelper(act.dashboardActivity).postDataForEncryption(
                            NativeUtils.getSkillMicroServiceDomain(),
                            Constants.URLS.URL_SKILL_VIDEO_STORIES,
                            skillStoriesRequestData,
                            CallSkillVideoStoriesCallback(act)
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            5 -> (target as ProfileFragment).let { act ->
                val intent =
                    Intent(act.dashboardActivity, ProfileDocumentsListActivity::class.java)
                // The documents screen is started through refreshIntent rather than startActivity.
                act.refreshIntent.launch(intent)
            }

            6 -> (target as LanguageTestActivity).let { act ->
                CommonActivity.logAnalyticsEvent(
                    "Fastrack_Speak_Stop",
                    "button",
                    "Clicks",
                    act
                )
                // The start-speaking control is shown again and the stop control and wave
                // animation are hidden before the recognizer is stopped.
                act.llStartSpeaking.visibility = View.VISIBLE
                act.llStopSpeaking.visibility = View.GONE
                act.waveAnimation.visibility = View.GONE
                // Reading the property fails fast when the recognizer was never initialised
                if (act.speechRecognizer != null) {
                    // From API 27 (O_MR1) up the recognizer is asked to stop listening; on older
                    // versions the session is cancelled instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        act.speechRecognizer.stopListening()
                    } else {
                        act.speechRecognizer.cancel()
                    }
                }
            }

            7 -> (target as JobConfirmationActivity).let { act ->
                val intId = act.jobId
                val intent = Intent(act, MyJobDetailActivity::class.java)
                // The job id travels under MY_JOB_ID; unlike kind 0, this activity stays open
                // underneath.
                intent.putExtra("MY_JOB_ID", intId)
                act.startActivity(intent)
            }

            8 -> (target as JobsFilter).let { act ->
                act.tvExp.text = act.query
                act.ll_exp.visibility = View.GONE
            }

            9 -> (target as EditBasicDetailsActivity).let { act ->
                act.selectMale()
                // The save button state is recomputed only after selectMale has run, so it sees
                // whatever that call changed.
                act.updateSaveButtonState()
            }

            10 -> (target as MaintenanceAlertBottomDialog).let { act ->
                act.dismiss()
                act.activity.finish()
            }

            11 -> (target as WizardSkillsFragment).let { act ->
                act.wizardActivity.setNextFragment(true)
            }

            else -> (target as VerifyMobileActivity).let { act ->
                val strBuild = StringBuilder()
                // The four OTP fields are joined in order, so 1, 2, 3 and 4 give "1234"; an empty
                // field simply shortens the code.
                strBuild.append(act.etOtp1.text)
                    .append(act.etOtp2.text)
                    .append(act.etOtp3.text)
                    .append(act.etOtp4.text)
                val strOTP =
                    strBuild.toString()
                if (NetworkConnectivity.checkNow(act)) {
                    try {
                        // The progress dialog is created before the request and handed to
                        // VerifyOtpCallback along with the activity.
                        val dialog: Dialog =
                            HeptagonProgressDialog.showHelpr(act, false)
                        val requestData = JSONObject()
                        requestData.put("OTP", strOTP)
                        // The phone number comes from the MOBILENUMBER extra of the intent that
                        // started this activity, and Page is always MOBILE_NO_UPDATE.
                        requestData.put(
                            "PhoneNumber",
                            act.intent.getStringExtra("MOBILENUMBER")
                        )
                        requestData.put(
                            "ApplicantId",
                            act.dataStore.getData(Constants.APPLICANT_ID)
                        )
                        requestData.put("Page", "MOBILE_NO_UPDATE")
                        HeptagonDataHelper(act).postDataForEncryption(
                            NativeUtils.getAppDomain(),
                            Constants.URLS.VERIFY_OTP_JWT,
                            requestData,
                            VerifyOtpCallback(dialog, act)
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Offline, an alert is shown and no dialog or request is created.
                    NativeUtils.noInternetAlert(act)
                }
            }
        }
    }
}
