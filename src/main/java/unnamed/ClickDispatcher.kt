/*
 * Each type from 0 to 14 casts target to one specific screen, adapter or dialog class, and any
 * other value treats it as a WizardPersonalDetailsFragment. A type paired with the wrong target
 * therefore throws ClassCastException only when the view is clicked. Branches share no state. Each
 * one reads or changes fields on its own target, then finishes a screen, opens a dialog or picker,
 * starts a share or request, or hands off to a method on the target. Several branches log an
 * analytics event or set flags before the user-visible step.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.NewOnBoarding.ProfileBottomDialogListener
import com.miderex.hire.NewOnBoarding.UploadProfileBottomDialog
import com.miderex.hire.NewSkills.SkillsJobListActivity
import com.miderex.hire.NewSkills.paidcourses.AllCourseListActivity
import com.miderex.hire.adapters.JobListJobAdapter
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ReferOldFragment
import com.miderex.hire.fastrack.FastrackOfferActivity
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.jobs.RatingDialog
import com.miderex.hire.jobs.RatingDialogClickListener
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.AddEducationActivity
import com.miderex.hire.profile.DocumentsUploadBottomDialog
import com.miderex.hire.profile.EducationLevelUpdateDialog
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.profile.UploadResumeActivity
import com.miderex.hire.profile.wizard.EducationLevelUpdateDialogListener
import com.miderex.hire.profile.wizard.WizardEducationDetailsFragment
import com.miderex.hire.profile.wizard.WizardPersonalDetailsFragment
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PermissionUtils
import java.util.Calendar
import org.json.JSONObject

// Shared click handler; type selects which screen action runs on the captured target.
class ClickDispatcher(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val callHrPreScreenActivity: CallHrPreScreenActivity =
                    target as CallHrPreScreenActivity
                // Type 0 only closes the pre-screen activity, with no result set here.
                callHrPreScreenActivity.finish()
            }

            1 -> {
                val target: ProfessionalOnboardFragment =
                    target as ProfessionalOnboardFragment
                // An exact "EXPERIENCE" submits at once. For any other experience type, the photo
                // upload sheet is shown only when the stored PROFILE_PIC_ENABLE flag is exactly
                // "Y", and otherwise the data is submitted directly.
                if (target.experienceType == "EXPERIENCE") {
                    target.submitOnboardingData()
                } else {
                    if (target.dataStore.getData(("PROFILE_PIC_ENABLE")) == "Y") {
                        UploadProfileBottomDialog(
                            target.onBoardingActivity,
                            target.profileDisplayUrl,
                            ProfileBottomDialogListener(target)
                        ).let {
                            // The show listener is attached before show() so it is in place when
                            // the sheet first appears.
                            it.setOnShowListener(ProfessionalOnboardProfilePicSheetShowListener())
                            it
                        }.show()
                    } else {
                        target.submitOnboardingData()
                    }
                }
            }

            2 -> {
                val target = target as SkillsJobListActivity
                target.finish()
            }

            3 -> {
                val target: AllCourseListActivity =
                    target as AllCourseListActivity
                // The body is built from dataStore values read at click time, so it reflects the
                // current applicant, language and user.
                val jSONObject: JSONObject = JSONObject()
                jSONObject.put(
                    "applicant_id",
                    target.dataStore.getData(Constants.APPLICANT_ID)
                )
                jSONObject.put(
                    "LanguageId",
                    target.dataStore.getData(Constants.LANG_ID)
                )
                // putUserId adds the user id under the "user_id" key in the same JSONObject before
                // the request is posted.
                MediaHelperCallbacks.putUserId(
                    Constants.Companion,
                    target.dataStore,
                    jSONObject,
                    "user_id"
                )
                target.callPostEnData(
                    Constants.URLS.URL_SKILLS_V2_MY_COURSE_FILTER_LIST,
                    "SKILLS",
                    jSONObject,
                    true,
                    true
                )
            }

            4 -> {
                (target as JobListJobAdapter).viewAllClick()
            }

            5 -> {
                val profileFragment: ProfileFragment =
                    target as ProfileFragment
                // Launching through refreshIntent sends AddEducationActivity's result back to this
                // fragment. The empty EDUCATION_ID is the value passed for a new entry.
                profileFragment.refreshIntent.launch(
                    Intent(
                        profileFragment.dashboardActivity,
                        AddEducationActivity::class.java
                    ).putExtra("EDUCATION_ID", "")
                )
            }

            6 -> {
                val referOldFragment: ReferOldFragment = target as ReferOldFragment
                val companion: CommonActivity.Companion = CommonActivity.Companion
                // The event is logged before the chooser opens, so it counts clicks even if no
                // share completes.
                companion.logAnalyticsEvent(
                    "Refer_Refer_Friends",
                    "button",
                    "clicks",
                    referOldFragment.dashboardActivity
                )
                val obj: String = referOldFragment.jobListButtonLink
                val intent: Intent = Intent()
                intent.setAction("android.intent.action.SEND")
                intent.setType("text/plain")
                intent.putExtra("android.intent.extra.SUBJECT", "")
                intent.putExtra(
                    "android.intent.extra.TEXT",
                    referOldFragment.shareText.replace("<LINK>", obj)
                )
                try {
                    referOldFragment.dashboardActivity.startActivity(
                        Intent.createChooser(
                            intent,
                            "Share Job"
                        )
                    )
                } catch (unused: ActivityNotFoundException) {
                    // Without an app able to handle text/plain sharing, the chooser start throws
                    // and a short toast appears instead. The 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(
                        referOldFragment.dashboardActivity,
                        "No App Available",
                        0
                    )
                        .show()
                }
            }

            7 -> {
                val fastrackOfferActivity: FastrackOfferActivity =
                    target as FastrackOfferActivity
                // GONE, so the hidden view also gives up its layout space.
                fastrackOfferActivity.llNoCallMyJob.setVisibility(View.GONE)
            }

            8 -> {
                val jobConfirmationActivity: JobConfirmationActivity =
                    target as JobConfirmationActivity
                // The rating banner click is logged before the dialog is shown.
                CommonActivity.logAnalyticsEvent(
                    "ApplySuccess_RatingBanner",
                    "button",
                    "Clicks",
                    jobConfirmationActivity
                )
                RatingDialog(
                    jobConfirmationActivity,
                    RatingDialogClickListener(
                        jobConfirmationActivity
                    )
                ).show()
            }

            9 -> {
                val jobsFilter: JobsFilter = target as JobsFilter
                // experience gets the fixed range "0-1", while query copies tvExp1's displayed
                // text, so query follows whatever label that view shows.
                jobsFilter.experience = "0-1"
                jobsFilter.query = jobsFilter.tvExp1.getText().toString()
                jobsFilter.selectExpOption(jobsFilter.tvExp1)
            }

            10 -> {
                val searchActivity: SearchActivity = target as SearchActivity
                // Clearing the field is the whole action, and any filtering tied to its text is
                // handled elsewhere on etSearch.
                searchActivity.etSearch.setText("");
            }

            11 -> {
                val documentsUploadBottomDialog: DocumentsUploadBottomDialog =
                    target as DocumentsUploadBottomDialog
                // The dialog passes itself with TYPE_FILES, so the callback knows which sheet made
                // the choice and that files were picked.
                documentsUploadBottomDialog.callBack.onSelectData(
                    documentsUploadBottomDialog,
                    DocumentsUploadBottomDialog.TYPE_FILES
                )
            }

            12 -> {
                val target = target as JobPreferenceDetails
                target.fetchJobPrefDetails()
            }

            13 -> {
                val uploadResumeActivity: UploadResumeActivity =
                    target as UploadResumeActivity
                // Both flags change before the permission check, so they stay set even when the
                // picker does not open.
                uploadResumeActivity.hasUnsavedChanges = true
                uploadResumeActivity.hasDisplayUrl = false
                // The file picker opens only when getDownloadPermission returns true, and
                // otherwise the click ends with nothing opened.
                if ((PermissionUtils.getDownloadPermission(
                        uploadResumeActivity,
                        uploadResumeActivity.PERMISSION_REQUEST_CODE
                    ))
                ) {
                    uploadResumeActivity.openFilePicker()
                } else {
                    return
                }
            }

            14 -> {
                val target = target as WizardEducationDetailsFragment
                // The comparison is strict. For example, a selected flag of 2 against a highest of
                // 3 shows the confirmation dialog, while 3 against 3 submits directly.
                if (target.selectedPriorityFlag < target.highestEducationPriority) {
                    EducationLevelUpdateDialog(
                        target.wizardActivity,
                        target.highestEducationName,
                        target.selectedEducationName,
                        EducationLevelUpdateDialogListener(
                            target,

                            )
                    ).show()
                } else {
                    target.submitEducationInfo()
                }
            }

            else -> {
                val target: WizardPersonalDetailsFragment =
                    target as WizardPersonalDetailsFragment
                // instance supplies the picker's opening date and is also the Calendar the
                // listener receives, while instance2 is used only for the upper limit.
                val instance: Calendar = Calendar.getInstance()
                val instance2: Calendar = Calendar.getInstance()
                // The latest selectable birth date is now minus 18
                // years, so only users aged 18 or over can be picked.
                instance2.add(Calendar.YEAR, -18)
                // MONTH is zero-based, as the picker expects, so it
                // starts from today. The same Calendar goes to the listener.
                val datePickerDialog: DatePickerDialog = DatePickerDialog(
                    target.wizardActivity, WizardDobDateSetListener(
                        instance,
                        target
                    ), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH)
                )
                // The limit is set before show(), so later dates are never selectable.
                datePickerDialog.datePicker.setMaxDate(instance2.timeInMillis)
                datePickerDialog.show()
            }
        }
    }
}
