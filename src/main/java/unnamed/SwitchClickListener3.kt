/*
 * A single click listener serves fourteen or more screens and dialogs. The integer given at
 * construction picks the branch, and the host is cast to the type that branch expects. Most
 * branches log an analytics event or change host state, then call a host method or callback that
 * does the real work. The pairing of action and host must match, or the cast fails at click time.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.miderex.hire.CallApplyFlow.CallHrCallFeedbackDialog
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.NewSkills.ShowCertificateActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.AssetDetailsActivity
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.MonthSelectionCallback
import com.miderex.hire.profile.ProfileVerifyAadhaarActivity
import com.miderex.hire.profile.ProfileVerifyPanActivity
import com.miderex.hire.profile.wizard.WizardBasicDetailsFragment
import com.miderex.hire.profile.wizard.WizardKycResumeFragment
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PermissionUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Click listener shared by several screens; [action] selects which handler runs on [host].
 */
class SwitchClickListener3(
    val host: View.OnCreateContextMenuListener,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The action is fixed when the listener is built, so one instance always runs the same
        // branch. A host of the wrong type throws ClassCastException here.
        when (action) {
            0 -> {
                (host as CallHrCallFeedbackDialog).apply {
                    CommonActivity.logAnalyticsEvent(
                        "ApplySuccess_CallFeed_Yes",
                        "button",
                        "Clicks",
                        activity
                    )
                    // The flag is set before the views are restyled and before the callback runs.
                    // Code behind onPositive therefore already sees that feedback was given.
                    hasFeedback = true
                    (findViewById<View>(R.id.tv_submit) as TextView).visibility = View.GONE
                    (findViewById<LinearLayout>(R.id.ll_Reason)).visibility = View.GONE
                    (findViewById<View>(R.id.iv_no) as ImageView).setImageResource(R.drawable.ic_feedback_no_default)
                    (findViewById<View>(R.id.iv_yes) as ImageView).setImageResource(R.drawable.ic_feedback_yes_selected)
                    (findViewById<View>(R.id.tv_no) as TextView).setTextColor(
                        activity.resources.getColor(
                            R.color.text_color_dark
                        )
                    )
                    (findViewById<View>(R.id.tv_yes) as TextView).setTextColor(Color.parseColor("#0f9d58"))
                    // The dialog passes itself to the callback, so the receiver can read its state
                    // or dismiss it.
                    callback.onPositive(this)
                }
            }

            1 -> {
                (host as BottomSheetCityList).apply {
                    // The sheet closes before the location callback fires, whereas the skills
                    // dialog below calls its callback first and dismisses afterwards.
                    dismiss()
                    callback.onCurrentLocation()
                }
            }

            2 -> {
                (host as OnboardSkillsBottomDialog).apply {
                    callback.onSkip()
                    dismiss()
                }
            }

            3 -> {
                (host as ShowCertificateActivity).apply {
                    CommonActivity.logAnalyticsEvent(
                        "SkillPage_CertificatePage_Download",
                        "Button_Click",
                        "Clicks",
                        this
                    )
                    // The download starts only when the permission check returns true. Otherwise
                    // this click does nothing further.
                    if (PermissionUtils.getDownloadPermission(this, PERMISSION_ID)) {
                        isFromDowloadButtonClick = false
                        getDownloadCertificateUrl(false)
                    }
                }
            }

            4 -> {
                (host as DashboardActivity).setInterviewTab()
            }

            5 -> {
                (host as ProfileFragment).openJobPreferences()
            }

            6 -> {
                (host as FastrackOfferActivity).apply {
                    CommonActivity.logAnalyticsEvent(
                        "Fastrack_Offer_FindMore",
                        "button",
                        "Clicks",
                        this
                    )
                    // The offer screen closes right after the event is logged.
                    finish()
                }
            }

            7 -> {
                (host as JobDetailsActivity).startApplyFlow("INTERVIEW")
            }

            8 -> {
                (host as SearchActivity).apply {
                    // The button stays disabled while the clip plays, so a second tap cannot start
                    // an overlapping player. The completion listener below re-enables it.
                    ivPlayAudio.isEnabled = false
                    val mediaPlayer = MediaPlayer.create(this, hrSound)
                    // Seeking to zero makes every playback start from the beginning of the clip.
                    mediaPlayer.seekTo(0)
                    mediaPlayer.setOnCompletionListener {
                        // Each player is released once its clip finishes. A new one is created on
                        // every click.
                        it.release()
                        ivPlayAudio.isEnabled = true
                    }
                    mediaPlayer.start()
                }
            }

            9 -> {
                (host as AssetDetailsActivity).apply {
                    // The request body carries the applicant and user ids from the data store,
                    // plus one array of all selected item ids.
                    val jsonObject = JSONObject()
                    jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                    jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                    val jsonArray = JSONArray()
                    // Asset ids go into the array first, then document ids. For example, assets 3
                    // (selected) and 5 (not selected) with document 9 (selected) give [3, 9].
                    for (item in assetItems) {
                        if (item.isSelected == 1) {
                            jsonArray.put(item.id)
                        }
                    }
                    for (item in documentItems) {
                        if (item.isSelected == 1) {
                            jsonArray.put(item.id)
                        }
                    }
                    jsonObject.put("assets_id", jsonArray)
                    jsonObject.put("page_source", "profile")
                    callPostEnData(
                        Constants.URLS.URL_PROFILE_V2_ASSET_LIST_UPDATE,
                        "DASH",
                        jsonObject,
                        true,
                        true
                    )
                }
            }

            10 -> {
                (host as ExperienceDetailsActivity).apply {
                    // The month picker reports its choice back to this activity through
                    // MonthSelectionCallback.
                    OnboardRoleSelectionBottomDialog(
                        this,
                        Constants.SelectionType.MONTH,
                        ArrayList(),
                        MonthSelectionCallback(this)
                    ).show()
                }
            }

            11 -> {
                (host as ProfileVerifyAadhaarActivity).apply {
                    // The flag must be set before the toggle refresh, which reads it to redraw the
                    // address section.
                    isSameAddress = true
                    updateAddressToggle()
                }
            }

            12 -> {
                (host as WizardBasicDetailsFragment).apply {
                    setMaleSelected()
                    // Validation runs after the selection changes, so it checks the newly chosen
                    // value.
                    validateFields()
                }
            }

            13 -> {
                (host as WizardKycResumeFragment).apply {
                    val intent = Intent(wizardActivity, ProfileVerifyPanActivity::class.java)
                    // The PAN screen is launched through the fragment's registered launcher, so
                    // its result returns to that launcher's callback rather than to
                    // onActivityResult.
                    refreshIntent.launch(intent)
                }
            }

            else -> {
                (host as SettingsActivity).apply {
                    // Every action outside 0 to 13, including negative values, ends up here.
                    // Passing zero for both animation resources right after finish makes the
                    // settings screen close without a transition animation.
                    finish()
                    overridePendingTransition(0, 0)
                }
            }
        }
    }
}
