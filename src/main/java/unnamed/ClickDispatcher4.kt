/*
 * Runs one of many screen-specific click actions from a single listener class. kind chooses the
 * action and target supplies the screen or dialog it works on. Most kinds call one method on the
 * target, finish it or dismiss it, sometimes after logging an analytics event through
 * CommonActivity. Kinds 13 and 14 read the target's current fields and views into JSONObject
 * bodies and send them with the target's callPostEnData. No state is kept between clicks, so every
 * click rereads the target.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.BottomSheetCityList
import com.miderex.hire.NewOnBoarding.OnboardRoleCallback
import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.NewSkills.QuizYoutubePlayer
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferFragment
import com.miderex.hire.dashboard.attributepopup.AttributeSingleQuestionBottomDialog
import com.miderex.hire.jobs.JDSkillTestActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.profile.AddExperienceActivity
import com.miderex.hire.profile.ExperienceDetailsActivity
import com.miderex.hire.profile.ProfileSkillsDetailsActivity
import com.miderex.hire.profile.UploadResumeActivity
import com.miderex.hire.profile.wizard.WizardKycResumeFragment
import com.miderex.hire.settings.ChangeMobileActivity
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PojoUtils
import com.miderex.hire.utility.SalaryEditTextWatcher
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each branch casts target with as, after which Kotlin smart-casts the property. A kind paired
 * with a target of another type throws ClassCastException on click.
 */
class ClickDispatcher4(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.kind) {
            1 -> {
                target as CallHrPreScreenResultActivity
                // Records the Yes answer and swaps the card styles: Yes gets the highlight
                // background with white text, and No is reset to a white background with dark
                // text.
                this.target.attendingInterview = "yes"
                this.target.tvAttendYes.setTextColor(this.target.resources.getColor(R.color.white))
                this.target.tvAttendNo.setTextColor(this.target.resources.getColor(R.color.text_color_dark))
                this.target.cvYes.setCardBackgroundColor(this.target.resources.getColor(R.color.col_21c1f3))
                this.target.cvNo.setCardBackgroundColor(this.target.resources.getColor(R.color.white))
            }
            2 -> {
                target as BottomSheetCityList
                // The sheet is dismissed before onChangeCity runs, so the callback acts after the
                // city list has been closed.
                this.target.dismiss()
                this.target.callback.onChangeCity()
            }
            3 -> {
                target as OnboardSkillsBottomDialog
                // Opens role selection in MONTH mode with an empty starting list, handing it an
                // OnboardRoleCallback that wraps this skills dialog.
                OnboardRoleSelectionBottomDialog(
                    target.activity,
                    Constants.SelectionType.MONTH,
                    ArrayList(),
                    OnboardRoleCallback(this.target)
                ).show()
            }
            4 -> {
                // Kinds 4 and 5 only close their activity.
                target as QuizYoutubePlayer
                this.target.finish()
            }
            5 -> {
                target as StampPassedActivity
                this.target.finish()
            }
            6 -> {
                target as HomeFragment
                // Pending songTimeUpdater callbacks are removed from the handler before the
                // current player is released.
                if (this.target.songTimeUpdater != null) {
                    target.handler.removeCallbacks(this.target.songTimeUpdater)
                }
                this.target.mediaPlayer.release()
                // MediaPlayer.create returns null when it cannot build a player, so mediaPlayer is
                // replaced only when creation succeeds.
                val newPlayer: MediaPlayer? = MediaPlayer.create(this.target.dashboardActivity, 0)
                if (newPlayer != null) {
                    this.target.mediaPlayer = newPlayer
                    newPlayer.seekTo(0)
                    if (newPlayer.isPlaying) {
                        newPlayer.release()
                    }
                }
            }
            7 -> {
                target as ProfileFragment
                this.target.openJobPreferences()
            }
            8 -> {
                target as ReferFragment
                // Logged before claimRewardApi runs, so the click is counted whatever it does.
                CommonActivity.logAnalyticsEvent(
                    "ReferralNew_ActiveCard_ClaimNow",
                    "button",
                    "clicks",
                    this.target.dashboardActivity
                )
                this.target.claimRewardApi()
            }
            9 -> {
                target as AttributeSingleQuestionBottomDialog
                this.target.submitAttributes()
            }
            10 -> {
                target as JDSkillTestActivity
                CommonActivity.logAnalyticsEvent(
                    "JobDetail_Blocker_SkillTest_Back",
                    "button",
                    "clicks",
                    target
                )
                target.finish()
            }
            11 -> {
                target as JobDetailsActivity
                this.target.startApplyFlow("APPLY")
            }
            12 -> {
                target as AddExperienceActivity
                // When currently employed, the dates are not compared. Otherwise
                // compareDate(fromDate, toDate) must return exactly -1, and any other result shows
                // the compare_dates toast and saves nothing.
                if (this.target.isCurrentlyEmployed) {
                    this.target.saveEmployment()
                } else if (this.target.compareDate(
                        target.fromDate,
                        target.toDate
                    ) != -1
                ) {
                    NativeUtils.showFailureToast(target.getString(R.string.compare_dates), target)
                } else {
                    this.target.saveEmployment()
                }
            }
            13 -> {
                target as ExperienceDetailsActivity
                // Builds the employment update body from the screen's fields; which keys are
                // filled depends on experienceMode.
                val json = JSONObject()
                json.put("applicant_id", this.target.dataStore.getData(Constants.APPLICANT_ID))
                MediaHelperCallbacks.putUserId(Constants.Companion, this.target.dataStore, json, "user_id")
                val i2: Int
                // total_experience is 0 for experienceMode 1 and 1 for every other mode, including
                // 0.
                if (this.target.experienceMode == 1) {
                    i2 = 0
                } else {
                    i2 = 1
                }
                json.put("total_experience", i2)
                json.put("role_id", this.target.roleId)
                json.put("role_experience", this.target.roleExperienceYear)
                json.put("role_experience_month", this.target.roleExperienceMonth)
                // Mode 0 sends the chosen skill ids, the trimmed salary field text passed through
                // trimCommaOfString, total years and months, and workingStatus.
                if (this.target.experienceMode == 0) {
                    val arr = JSONArray()
                    for (i in this.target.roleSkillIds) {
                        arr.put(i)
                    }
                    json.put("role_skill_id", arr)
                    json.put(
                        "salary_range",
                        SalaryEditTextWatcher.trimCommaOfString(
                            this.target.findViewById<EditText>(R.id.et_current_salary).text.toString().trim()
                        )
                    )
                    json.put("total_experience_year", this.target.totalExperienceYear)
                    json.put("total_experience_month", this.target.totalExperienceMonth)
                    json.put("currently_employed", this.target.workingStatus)
                } else {
                    // Every mode other than 0 sends fixed empty or zero experience fields and
                    // instead collects roles from both suggestedRoles and selectedRoles.
                    json.put("salary_range", "")
                    json.put("total_experience_year", 0)
                    json.put("total_experience_month", 0)
                    json.put("currently_employed", 0)
                    val jsonArray = JSONArray()
                    val jsonArray2 = JSONArray()
                    // Only roles with isSelected == 1 count. Each adds its id to suggested_roles
                    // and one {role_id, skill_id} object per selected skill. For example, role 7
                    // with skills "a" and "b" gives suggested_roles [7] and two objects. Nothing
                    // removes a role that appears in both loops.
                    for (response in this.target.suggestedRoles) {
                        if (response.isSelected == 1) {
                            jsonArray.put(response.id)
                            for (str in response.selectedSkillsList) {
                                val jsonObject = JSONObject()
                                jsonObject.put("role_id", response.id)
                                jsonObject.put("skill_id", str)
                                jsonArray2.put(jsonObject)
                            }
                        }
                    }
                    for (response2 in this.target.selectedRoles) {
                        if (response2.isSelected == 1) {
                            jsonArray.put(response2.id)
                            for (str2 in response2.selectedSkillsList) {
                                val jsonObject = JSONObject()
                                jsonObject.put("role_id", response2.id)
                                jsonObject.put("skill_id", str2)
                                jsonArray2.put(jsonObject)
                            }
                        }
                    }
                    json.put("fresher_role_skill_id", jsonArray2)
                    json.put("suggested_roles", jsonArray)
                }
                // page_source is set in every mode, after the mode-specific keys.
                json.put("page_source", "profile")
                this.target.callPostEnData(
                    Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DATA_UPDATE,
                    "DASH",
                    json,
                    true,
                    true
                )
            }
            14 -> {
                target as ProfileSkillsDetailsActivity
                // Sends two requests in order: the chip texts to the skill list update, then an
                // applicant update built from skillCategories.
                val json2 = JSONObject()
                json2.put("applicant_id", this.target.dataStore.getData(Constants.APPLICANT_ID))
                MediaHelperCallbacks.putUserId(Constants.Companion, this.target.dataStore, json2, "user_id")
                json2.put("page_source", "profile")
                val jsonArray3 = JSONArray()
                // Every child of skill_chip_gp is cast to Chip, so any other child view throws
                // ClassCastException. An empty group sends an empty skills array.
                val childCount = this.target.findViewById<ChipGroup>(R.id.skill_chip_gp).childCount
                for (i3 in 0 until childCount) {
                    jsonArray3.put(
                        (this.target.findViewById<ChipGroup>(R.id.skill_chip_gp).getChildAt(i3) as Chip).text
                    )
                }
                json2.put("skills", jsonArray3)
                this.target.callPostEnData(
                    Constants.URLS.URL_PROFILE_V2_SKILL_LIST_UPDATE,
                    "DASH",
                    json2,
                    false,
                    false
                )
                val jSONObject = JSONObject()
                jSONObject.put("ApplicantId", this.target.dataStore.getData(Constants.APPLICANT_ID))
                jSONObject.put("applicant_id", this.target.dataStore.getData(Constants.APPLICANT_ID))
                MediaHelperCallbacks.putUserId(Constants.Companion, this.target.dataStore, jSONObject, "user_id")
                jSONObject.put("page_source", "profile")
                val skill_lvl_cat_id = this.target.skillCategories.map { it.id }
                // CategoryId lists the ids of all entries of either type joined by commas, so ids
                // 3 and 9 give "3,9".
                jSONObject.put("CategoryId", skill_lvl_cat_id.joinToString(","))
                val jsonArray4 = JSONArray()
                val jSONArray2 = JSONArray()
                val jSONArray5 = JSONArray()
                val jSONArray6 = JSONArray()
                for (result in this.target.skillCategories) {
                    val jSONObject2: JSONObject
                    // Entries of type "category" fill CategorySkillId and CategorySkillExperience;
                    // every other type fills RoleSkillId and RoleSkillExperience. Skills are keyed
                    // by the entry id, so id "3" with skill ids 11 and 12 gives {"3": "11,12"}.
                    if (result.type == "category") {
                        jSONObject2 = JSONObject()
                        val item = result.skills.map { it.id }.joinToString(",")
                        jSONObject2.put(result.id, item)
                        jsonArray4.put(jSONObject2)
                        // Experience is sent as "<years>~~<months>"
                        val experienceObject = JSONObject()
                        experienceObject.put(
                            result.id,
                            PojoUtils.checkResultAsString(result.experience).toString() + "~~" + PojoUtils.checkResultAsString(
                                result.month
                            )
                        )
                        jSONArray2.put(experienceObject)

                    } else {
                        jSONObject2 = JSONObject()

                        val item = result.skills.map { it.id }.joinToString(",")
                        jSONObject2.put(result.id, item)
                        jSONArray5.put(jSONObject2)
                        val experienceObject = JSONObject()
                        experienceObject.put(
                            result.id,
                            PojoUtils.checkResultAsString(result.experience).toString() + "~~" + PojoUtils.checkResultAsString(
                                result.month
                            )
                        )
                        jSONArray6.put(experienceObject)
                    }
                }
                jSONObject.put("CategorySkillId", jsonArray4)
                // Category experience is sent only when IS_FRESHER is stored as "N", while
                // CategorySkillId is always sent, even when empty.
                if (this.target.dataStore.getData(Constants.IS_FRESHER) == "N") {
                    jSONObject.put("CategorySkillExperience", jSONArray2)
                }
                // Both role arrays are added only when at least one non-category entry exists;
                // otherwise their keys are left out.
                if (jSONArray6.length() > 0) {
                    jSONObject.put("RoleSkillExperience", jSONArray6)
                }
                if (jSONArray5.length() > 0) {
                    jSONObject.put("RoleSkillId", jSONArray5)
                }
                this.target.callPostEnData(Constants.URLS.APPLICANT_UPDATE, "", jSONObject, true, true)
            }
            15 -> {
                target as WizardKycResumeFragment
                // UploadResumeActivity is started through the fragment's refreshIntent with
                // wizardActivity as the context, rather than through startActivity.
                this.target.refreshIntent.launch(Intent(this.target.wizardActivity, UploadResumeActivity::class.java))
            }
            16 -> {
                target as SettingsActivity
                CommonActivity.logAnalyticsEvent(
                    "Settings_changemobilenumber",
                    "button",
                    "clicks",
                    this.target as Context
                )
                // The activity serves as the Context both for the analytics log and for building
                // the intent.
                this.target.startActivity(Intent(target as Context, ChangeMobileActivity::class.java))
            }
            else -> {
                // Any kind outside 1 to 16, including 0, expects an AlertDialog and only dismisses
                // it.
                target as AlertDialog
                this.target.dismiss()
            }
        }
    }
}
