/*
 * Routes clicks from many unrelated screens through one listener, where the integer kind picks a
 * branch and target is cast to the screen type that branch expects. Branches 0 to 13 each handle
 * one screen, and any other kind falls through to the mobile-verification branch. Some branches
 * only dismiss a dialog, go back, or open a picker or activity. Others build a JSONObject payload
 * from the screen's dataStore and selections, then post it through the screen's callPostEnData or
 * through HeptagonDataHelper. The listener keeps no state of its own beyond kind and target.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.NewSkills.SkillsMainTestActivity
import com.miderex.hire.R
import com.miderex.hire.adapters.AddCategoryBottomDialog
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.report.ReportJobListBottomDialog
import com.miderex.hire.fastrack.FastrackPreScreeningActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.profile.EditBasicDetailsActivity
import com.miderex.hire.profile.LanguageDetailsActivity
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.profile.ProfilePicUploadListener
import com.miderex.hire.profile.wizard.WizardEducationDetailsFragment
import com.miderex.hire.profile.wizard.WizardSkillsFragment
import com.miderex.hire.settings.ResendOtpCallback
import com.miderex.hire.settings.VerifyMobileActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PojoUtils
import com.whiteelephant.monthpicker.MonthPickerDialog
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject
import unnamed.MediaHelperCallbacks.Companion.putUserId

/**
 * Shared click listener for several screens; [kind] selects the action, [target] is the owning screen.
 */
class ClickDispatcher3(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    /**
     * The kind and target pairing is fixed at construction, and every branch uses an unchecked as
     * cast, so a mismatched target throws ClassCastException on click.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The cast sits outside the try, so a wrong target type is not swallowed by the
                // catch below.
                val a = target as CallHrPreScreenActivity
                try {
                    CommonActivity.logAnalyticsEvent(
                        "CallHr_Skip_Apply",
                        "button",
                        "Clicks",
                        a
                    )
                    // Both checks ignore case. For example, skillSkipFlag "Y" proceeds at once,
                    // skillSkipFlag "n" with resultFlag "n" also proceeds, and resultFlag "Y"
                    // shows the toast instead.
                    if (a.skillSkipFlag.equals("y", ignoreCase = true)) {
                        a.proceedWithCallFlow()
                    } else {
                        if (a.resultFlag.equals("N", ignoreCase = true)) {
                            a.proceedWithCallFlow()
                        } else {
                            a.showToast("Please clear all the test to proceed")
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in analytics logging or the flow calls is printed and dropped,
                    // so the click then has no visible effect.
                    e.printStackTrace()
                }
            }

            1 -> {
                val f = target as ProfessionalOnboardFragment
                val calendar = Calendar.getInstance()
                // An empty passingYear falls back to the current year, while non-numeric text
                // makes toInt throw, and nothing here catches it.
                if (f.passingYear.length > 0) {
                    // Calendar months are zero-based, so month 1 is February, and that value is
                    // passed on as the picker's initial month even though showYearOnly hides it.
                    calendar.set(f.passingYear.toInt(), 1, 1)
                } else {
                    calendar.set(calendar.get(Calendar.YEAR), 1, 1)
                }
                // The selectable years run from NativeUtils.getMinimumYear up to the current year,
                // and the chosen year goes to YearPickerListener holding this fragment.
                val builder = MonthPickerDialog.Builder(
                    f.onBoardingActivity,
                    YearPickerListener(f),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)
                )
                    .showYearOnly().setYearRange(
                        NativeUtils.getMinimumYear(f.onBoardingActivity),
                        Calendar.getInstance()[Calendar.YEAR]
                    )
                    .setOnYearChangedListener(MiscCallbacks())
                builder.build().show()
            }

            2 -> {
                val a = target as SkillsMainTestActivity
                CommonActivity.logAnalyticsEvent(
                    "SkillPage_EvalTest_QuestionPage_Close", "Button_Click",
                    "Clicks", a
                )
                // For example, question 10 of 10 still asks for confirmation through the popup,
                // while 11 of 10 closes the screen without asking.
                if (a.progressQuestion <= a.totalQuestions) {
                    a.showLeavePopUp()
                } else {
                    // The player is released before finish, so it is freed while the activity is
                    // still alive.
                    a.releasePlayer()
                    a.finish()
                }
            }

            3 -> {
                val d = target as AddCategoryBottomDialog
                d.dismiss()
            }

            4 -> {
                val f = target as HomeNewFragment
                f.openCitySelection()
            }

            5 -> {
                val f = target as ProfileFragment
                val i = Intent(f.dashboardActivity, LanguageDetailsActivity::class.java)
                // Launching through refreshIntent rather than startActivity lets the result
                // callback registered on that launcher run when the language screen returns.
                f.refreshIntent.launch(i)
            }

            6 -> {
                val d = target as ReportJobListBottomDialog
                d.dismiss()
            }

            7 -> {
                val a = target as FastrackPreScreeningActivity
                try {
                    // Reading preScreenData once means the null check and the submit use the same
                    // value, and a null value simply makes the click do nothing.
                    val preScreenData = a.preScreenData
                    if (preScreenData != null) {
                        a.submitAnswer(preScreenData)
                    }
                } catch (e: Exception) {
                }
            }

            8 -> {
                val a = target as JobConfirmationActivity
                // Going through the dispatcher runs any registered back callbacks, the same as a
                // system back press.
                a.onBackPressedDispatcher.onBackPressed()
            }

            9 -> {
                val f = target as JobsFilter
                // The experience code and the query text are both set before selectExpOption, so
                // they are in place when the option is marked as chosen.
                f.experience = "5-"
                f.query = f.tvExp6.text.toString()
                f.selectExpOption(f.tvExp6)
            }

            10 -> {
                val a = target as EditBasicDetailsActivity
                val d: Dialog =
                    ProfilePicUploadBottomDialog(a, false, ProfilePicUploadListener(a))
                // The show listener is attached before show so that it fires for this showing.
                d.setOnShowListener(BottomSheetExpandListener())
                d.show()
            }

            11 -> {
                val a = target as LanguageDetailsActivity
                val data = JSONObject()
                // Only languages whose isSelected equals 1 go into language_ids, so selecting none
                // sends an empty array.
                data.put("applicant_id", a.dataStore.getData(Constants.APPLICANT_ID))
                putUserId(Constants.Companion, a.dataStore, data, "user_id")
                data.put("communication_skill_id", a.selectedEnglishId)
                val array = JSONArray()
                for (m in a.languageList) {
                    if (m.isSelected == 1) array.put(m.id)
                }
                data.put("language_ids", array)
                data.put("page_source", "profile")
                a.callPostEnData(
                    Constants.URLS.URL_PROFILE_V2_LANGUAGE_UPDATE, "DASH", data, true,
                    true
                )
            }

            12 -> {
                val f = target as WizardEducationDetailsFragment
                f.wizardActivity.setNextFragment(true)
            }

            13 -> {
                val f = target as WizardSkillsFragment
                val data = JSONObject()
                data.put("applicant_id", f.dataStore.getData(Constants.APPLICANT_ID))
                putUserId(Constants.Companion, f.dataStore, data, "user_id")
                data.put("page_source", "wizard")
                val skSk = JSONArray()
                val childCount: Int =
                    f.view!!.findViewById<ChipGroup>(R.id.skill_chip_gp).childCount
                // Index i - 1 walks children 0 through childCount - 1, and with no chips the range
                // 1..0 is empty, so skills is sent as an empty array.
                for (i in 1..childCount) {
                    val view: View = f.view!!.findViewById<ChipGroup>(R.id.skill_chip_gp)
                        .getChildAt(i - 1)
                    skSk.put((view as Chip).text)
                }
                data.put("skills", skSk)
                // This skills post and the applicant update below are issued back to back, and
                // this code does not wait for one before sending the other.
                f.wizardActivity.callPostEnData(
                    Constants.URLS.URL_PROFILE_V2_SKILL_LIST_UPDATE,
                    "DASH",
                    data,
                    false,
                    false
                )
                val profileData = JSONObject()
                profileData.put("ApplicantId", f.dataStore.getData(Constants.APPLICANT_ID))
                profileData.put("applicant_id", f.dataStore.getData(Constants.APPLICANT_ID))
                putUserId(Constants.Companion, f.dataStore, profileData, "user_id")
                profileData.put("page_source", "profile")
                // CategoryId joins the ids of every category regardless of type, so ids 4 and 9
                // give "4,9".
                val ids = f.skillCategories.map { cat -> cat.id }
                profileData.put("CategoryId", ids.joinToString(","))
                val categorySkillIds = JSONArray()
                val categorySkillExper = JSONArray()
                val roleSkillIds = JSONArray()
                val roleSkillExper = JSONArray()
                // Entries of type "category" fill the category arrays and every other type fills
                // the role arrays. Each entry adds one single-key object mapping its id to its
                // comma-joined skill ids, and another mapping its id to experience and month
                // joined by "~~", so 2 and 6 give "2~~6".
                for (result in f.skillCategories) {
                    if (result.type == "category") {
                        var j = JSONObject()
                        j.put(result.id,
                            result.skills.map { s -> s.id }.joinToString(","))
                        categorySkillIds.put(j)
                        j = JSONObject()
                        j.put(result.id,
                            PojoUtils.checkResultAsString(result.experience).toString() + "~~" + PojoUtils.checkResultAsString(
                                result.month
                            ))
                        categorySkillExper.put(j)
                    } else {
                        var j = JSONObject()
                        j.put(result.id,
                            result.skills.map { s -> s.id }.joinToString(","))
                        roleSkillIds.put(j)
                        j = JSONObject()
                        j.put(result.id,
                            PojoUtils.checkResultAsString(result.experience).toString() + "~~" + PojoUtils.checkResultAsString(
                                result.month
                            ))
                        roleSkillExper.put(j)
                    }
                }
                // CategorySkillId is always sent, even as an empty array, while the two role
                // arrays below are added only when they are non-empty.
                profileData.put("CategorySkillId", categorySkillIds)
                // This comparison is exact and case-sensitive, so only "N" adds category
                // experience, and "n" or a missing value leaves it out.
                if (f.dataStore.getData(Constants.IS_FRESHER) == "N") {
                    profileData.put("CategorySkillExperience", categorySkillExper)
                }
                if (roleSkillExper.length() > 0) profileData.put(
                    "RoleSkillExperience",
                    roleSkillExper
                )
                if (roleSkillIds.length() > 0) profileData.put("RoleSkillId", roleSkillIds)
                f.wizardActivity.callPostEnData(
                    Constants.URLS.APPLICANT_UPDATE,
                    "",
                    profileData,
                    true,
                    true
                )
            }

            else -> {
                val a = target as VerifyMobileActivity
                // Without a connection only the alert is shown and no request is made.
                if (NetworkConnectivity.checkNow(a)) {
                    try {
                        // The progress dialog is shown before posting and is handed to
                        // ResendOtpCallback together with the activity.
                        val mProgressDialog: Dialog = HeptagonProgressDialog.showHelpr(a, false)
                        val data = JSONObject()
                        // If the MOBILENUMBER extra is missing, getStringExtra gives null, and
                        // org.json's put with a null value leaves PhoneNumber out of the payload.
                        data.put("PhoneNumber", a.intent.getStringExtra("MOBILENUMBER"))
                        HeptagonDataHelper(a).postDataForEncryption(
                            NativeUtils.getAppDomain(), Constants.URLS.USER_CHANGE_MOBILE, data,
                            ResendOtpCallback(mProgressDialog, a)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    NativeUtils.noInternetAlert(a)
                }
            }
        }
    }
}
