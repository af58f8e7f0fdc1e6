/*
 * Handles a click by running one of fourteen numbered actions (0 to 13) or a fallback, chosen by
 * the type given at construction. Each action casts the stored target to the screen class it
 * expects and reads everything it needs from that target when the click happens, so no state is
 * kept between clicks. Branches 0 and 4 validate a negative-feedback form and submit it through a
 * UserFeedbackApiCall implementation. Other branches open a birth-date picker, forward selections
 * or filter clearing to callbacks, dismiss dialogs or screens, check experience dates, compose a
 * support email or redirect to a skill video. The type and the target must be paired to match.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_skilltest_pass.*
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.miderex.hire.CallApplyFlow.CallHrPreScreenResultActivity
import com.miderex.hire.CallApplyFlow.UserFeedbackRatingCallback
import com.miderex.hire.CommonApiCall.UserFeedbackApiCall
import com.miderex.hire.Heptagon.HeptagonConstant
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.AboutOnboardFragment
import com.miderex.hire.NewOnBoarding.OnBoardingLocationBottomDialog
import com.miderex.hire.NewSkills.LiveClassesActivity
import com.miderex.hire.NewSkills.StampPassedActivity
import com.miderex.hire.NewSkills.StampPassedNegativeFeedbackCallback
import com.miderex.hire.NewSkills.paidcourses.SkillsCategoryFilterBottomDialog
import com.miderex.hire.R
import com.miderex.hire.adapters.NewJobStructureAdapter
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.fastrack.FastrackInterviewActivity
import com.miderex.hire.models.skillcourses.CategoryFilterListResult
import com.miderex.hire.profile.ProfilePicUploadBottomDialog
import com.miderex.hire.profile.wizard.WizardAddExperienceFragment
import com.miderex.hire.settings.SettingsActivity
import com.miderex.hire.skillvideo.SkillVideoFragments
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.ProjectUtils
import java.util.ArrayList
import java.util.Calendar

/**
 * Click listener shared by several screens; [type] selects the action run on [target].
 */
class ClickHandler2(private val type: Int, private val target: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // The casts in every branch sit outside any try block, so a target that does not match its
        // type throws ClassCastException out of onClick.
        when (type){
            0 ->
            {
                val b = target as CallHrPreScreenResultActivity
                CommonActivity.logAnalyticsEvent(
                    "ApplySuccess_Negative_Submit", "button", "Clicks", b
                )
                // Any exception raised while building the callback or saving is caught and
                // dropped, so the click then ends with no message.
                try {
                    // UserFeedbackRatingCallback, built around the activity, does the saving;
                    // every submit path below passes "0" as the first argument.
                    val userFeedbackApiCall: UserFeedbackApiCall =
                        UserFeedbackRatingCallback(b)
                    // With a non-empty shared reasons list, the choice comes from the adapter; if
                    // reasonAdapter is null, nothing is sent and no toast appears.
                    if (HepSessionConstants.reasonsArr.size > 0) {
                        if (b.reasonAdapter != null) {
                            val reasons =
                                b.reasonAdapter.getReasons()
                            val reasonId =
                                b.reasonAdapter.getReasonsId()
                            if (reasonId.isEmpty()) {
                                b.showToast("Please select reasons")
                            } else {
                                // Selecting the id "5" also requires non-blank text in
                                // etReasonOther, but this path passes only the adapter's reasons
                                // and ids to saveUserFeedback.
                                if (reasonId.contains("5")) {
                                    if (b.etReasonOther.text.toString().trim()
                                            .isEmpty()) {
                                        b.showToast("Please enter reason")
                                    } else {
                                        userFeedbackApiCall.saveUserFeedback(
                                            "0", reasons, reasonId
                                        )
                                    }
                                } else {
                                    userFeedbackApiCall.saveUserFeedback("0", reasons, reasonId)
                                }
                            }
                        }
                    } else //no reason list, only the free-text reason
                    {
                        // Without a reasons list, the trimmed free text becomes the reasons
                        // argument and the id argument is an empty string.
                        val reasons = b.etReasonOther.text.toString().trim()
                        if (reasons.isEmpty()) {
                            b.showToast("Please enter reason")
                        } else {
                            userFeedbackApiCall.saveUserFeedback("0", reasons, "")
                        }
                    }
                } catch (e: Exception) {
                }
            }
            1 ->
            {
                val b = target as AboutOnboardFragment
                val year: Int
                val month: Int
                val day: Int
                // Calendar months are zero-based, which is what DatePickerDialog expects, so month
                // is passed through unchanged.
                val c = Calendar.getInstance()

                year = c[Calendar.YEAR]
                month = c[Calendar.MONTH]
                day = c[Calendar.DAY_OF_MONTH]

                // latest selectable date: 18 years before today
                val c1 = Calendar.getInstance()
                c1.add(Calendar.YEAR, -18)


                // The picker opens on the values read from c, and the same Calendar c is handed to
                // BirthDateSetListener together with the fragment.
                val dpd = DatePickerDialog(
                    b.onBoardingActivity, BirthDateSetListener(c, b), year, month, day
                )
                // Selection is capped at the moment 18 years before now: on day D of year Y, the
                // latest day that can be picked is day D of year Y minus 18.
                dpd.datePicker.maxDate = c1.timeInMillis

                dpd.show()
            }
            2 ->
            {
                val b = target as OnBoardingLocationBottomDialog
                // The live-location callback fires before the dialog is dismissed, while the
                // dialog is still showing.
                b.callback.onLiveLocation()
                b.dismiss()
            }
            3 ->
            {
                val b = target as LiveClassesActivity
                b.finish()
            }
            4 ->
            {
                // Uses the same validation as branch 0 but saves through
                // StampPassedNegativeFeedbackCallback; toasts go through NativeUtils, except the
                // free-text path, which uses the activity's showToast.
                val b = target as StampPassedActivity
                CommonActivity.logAnalyticsEvent(
                    "SkillSuccess_Negative_Submit", "button", "Clicks", b
                )
                try {
                    val userFeedbackApiCall: UserFeedbackApiCall =
                        StampPassedNegativeFeedbackCallback(b)
                    if (HepSessionConstants.reasonsArr.size > 0) {
                        if (b.reasonAdapter != null) {
                            val reasons =
                                b.reasonAdapter.getReasons()
                            val reasonId =
                                b.reasonAdapter.getReasonsId()
                            if (reasonId.isEmpty()) {
                                NativeUtils.showToast("Please select reasons", b)
                            } else {
                                if (reasonId.contains("5")) {
                                    if (b.etReasonOther.text.toString().trim()
                                            .isEmpty()) {
                                        NativeUtils.showToast("Please enter reason", b)
                                    } else {
                                        userFeedbackApiCall.saveUserFeedback("0", reasons, reasonId)
                                    }
                                } else {
                                    userFeedbackApiCall.saveUserFeedback("0", reasons, reasonId)
                                }
                            }
                        }
                    } else //no reason list, only the free-text reason
                    {
                        val reasons = b.etReasonOther.text.toString().trim()
                        if (reasons.isEmpty()) {
                            b.showToast("Please enter reason")
                        } else {
                            userFeedbackApiCall.saveUserFeedback("0", reasons, "")
                        }
                    }
                } catch (e: Exception) {
                }
            }
            5 ->
            {
                val b = target as SkillsCategoryFilterBottomDialog
                val selectedIds: ArrayList<Int> =
                    ArrayList<Int>()

                // Only entries whose isSelected equals exactly 1 are collected; for example, three
                // entries flagged 1, 0 and 1 give two ref_ids, and an empty filterList gives an
                // empty list.
                for (obj: CategoryFilterListResult.FilterList in b.filterList) {
                    if (obj.isSelected == 1) selectedIds.add(obj.ref_id)
                }
                // The dialog itself is sent along with the ids, and the list is sent even when it
                // is empty.
                b.callback.onSelection(b, selectedIds)
            }
            6 ->
            {
                val b = target as NewJobStructureAdapter
                b.callback.onClearFilter()
            }
            7 ->
            {
                val b = target as HomeFragment
                b.clearAdditionalFilters()
            }
            8 ->
            {
                val b = target as ProfileFragment
                b.openAssetDetails()
            }
            9 ->
            {
                val b = target as FastrackInterviewActivity
                // Only the activity's alert dialog is dismissed; the activity stays open.
                b.mAdhaarAlertDialog.dismiss()
            }
            10 ->
            {
                val b = target as ProfilePicUploadBottomDialog
                b.dismiss()
            }
            11 ->
            {
                val b = target as WizardAddExperienceFragment
                // The date check runs only when currentlyEmployed is false; only a result of -1
                // from compareDate(fromDate, toDate) submits, and any other value shows the
                // compare_dates failure toast on wizardActivity.
                if (!b.currentlyEmployed) {
                    // Calling compareDate
                    val mCompareDatesVal =
                        b.compareDate(b.fromDate, b.toDate)
                    // Checking whether from date is less than to date
                    if (mCompareDatesVal == -1) {
                        // Calling method submit experience
                        b.submitExperience()
                    } else {
                        NativeUtils.showFailureToast(
                            b.getString(R.string.compare_dates),
                            b.wizardActivity
                        )
                    }
                } else {
                    b.submitExperience()
                }
            }
            12 ->
            {
                val b = target as SettingsActivity
                CommonActivity.logAnalyticsEvent(
                    "Settings_contactsupport",
                    "button",
                    "clicks",
                    b
                );
                // The email body starts with three blank lines, then lists the SDK level, the app
                // version, and the user id and mobile number stored in dataStore.
                val android_version = Build.VERSION.SDK_INT
                val appVersion = HeptagonConstant.APP_VERSION
                val vCard =
                    "\n\n\n Android Version: " + android_version + "\nApp Version: " + appVersion + "\nUniqueId: " + b.dataStore.getData(
                        Constants.USER_ID
                    ) + "\nMob No.: " + b.dataStore.getData(Constants.USER_MOBILE)
                // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the
                // recipient, subject and body come from the extras.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf<String>("support@sampleapp.example")
                )
                intent.putExtra(Intent.EXTRA_SUBJECT, "Support required on Sample App")
                intent.putExtra(Intent.EXTRA_TEXT, vCard)
                // When no app can handle the intent, resolveActivity returns null and nothing is
                // started, so startActivity cannot throw ActivityNotFoundException.
                if (intent.resolveActivity(b.packageManager) != null) {
                    b.startActivity(intent)
                }
            }
            13 ->
            {
                val b = target as SkillVideoFragments
                CommonActivity.logAnalyticsEvent(
                    "SkillVideo_stories_watch", "button", "Clicks", b.activity
                )

                // The fragment's activity supplies both the context and the dataStore, while 0 and
                // skillVideoData are passed straight to ProjectUtils.redirect.
                ProjectUtils.redirect(b.activity, 0, b.skillVideoData, b.activity.dataStore)
            }
            else ->
            {
                // Any type outside 0 to 13 treats target as a Dialog and dismisses it.
                val b = target as Dialog
                b.dismiss()
            }
        }
    }
}
