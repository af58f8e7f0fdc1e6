/*
 * One click listener shared by many screens: the integer type picks an action, and target is cast
 * to the screen object that action needs. Each branch reads or changes state on that target, then
 * shows a dialog, starts or launches an activity, sends an upload, or moves a wizard forward. A
 * type whose target does not match throws ClassCastException at the cast, and any type outside 1
 * to 11 falls to the last branch.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.search.SearchView
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.NewOnBoarding.ProfessionalOnboardFragment
import com.miderex.hire.R
import com.miderex.hire.dashboard.FilterListBottomDialog
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.HomeNewFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.fastrack.FastrackPreScreeningActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.JobPreferenceDetails
import com.miderex.hire.profile.LanguageDetailsActivity
import com.miderex.hire.profile.UploadResumeActivity
import com.miderex.hire.profile.wizard.WizardEducationDetailsFragment
import com.miderex.hire.profile.wizard.WizardPersonalDetailsFragment
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.whiteelephant.monthpicker.MonthPickerDialog

import java.util.ArrayList
import java.util.Calendar

import org.json.JSONObject

class ViewClickListener2(val type: Int, val target: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            1 -> {
                (target as SearchView).show()
            }

            2 -> {
                val owner = target as CallHrPreScreenActivity
                // Submits only when speakWithHr is "no" in any letter case and the trimmed reason
                // is non-empty; any other combination, including "yes", just shows the toast.
                if (owner.speakWithHr.equals("no", true) &&
                    owner.reasonFeedback.trim().toString().isNotEmpty()
                ) owner.submitReason() else owner.showToast("Please select reason")

            }

            3 -> {
                val owner = target as ProfessionalOnboardFragment
                // Opens the role dialog with an empty starting list and a listener built on the
                // fragment.
                OnboardRoleSelectionBottomDialog(
                    owner.onBoardingActivity,
                    Constants.SelectionType.MONTH,
                    ArrayList<ListResponse>(),
                    ProfessionalOnboardFragment.ProfessionalOnboardRoleListener(owner)
                ).show()
            }

            4 -> {
                val owner = target as HomeFragment
                FilterListBottomDialog(
                    owner.dashboardActivity,
                    owner.sortingList,
                    HomeFragment.SortingDialogListener(owner)
                ).show()
            }

            5 -> {
                val owner = target as HomeNewFragment
                CommonActivity.logAnalyticsEvent(
                    "Job_Search_Click",
                    "button",
                    "clicks",
                    owner.dashboardActivity
                )
                // The search screen gets the stored coordinates, the user location, the city name
                // and id, and the long-tail flag as extras; the analytics event above is logged
                // before the activity starts.
                val intent = Intent(
                    owner.dashboardActivity,
                    SearchActivity::class.java
                )
                intent.putExtra(
                    "LATITUDE",
                    owner.dataStore.getData(Constants.Location.LATITUDE)
                )
                intent.putExtra(
                    "LONGITUDE",
                    owner.dataStore.getData(Constants.Location.LONGITUDE)
                )
                intent.putExtra("USER_LOCATION", HomeFragment.USER_LOCATION)
                intent.putExtra("CITY_NAME", owner.cityName)
                intent.putExtra("CITY_ID", owner.cityId)
                intent.putExtra("LONG_TAIL_USER", owner.longTailUser)
                owner.dashboardActivity.startActivity(intent)
            }

            6 -> {
                //  LANGUAGE DETAIL
                val owner = target as ProfileFragment
                val intent =
                    Intent(owner.dashboardActivity, LanguageDetailsActivity::class.java)
                // Launched through the refreshIntent launcher rather than startActivity, so the
                // result goes to that launcher's registered callback.
                owner.refreshIntent.launch(intent)
            }

            7 -> {
                (target as FastrackPreScreeningActivity).finish()
            }

            8 -> {
                val owner = target as JobsFilter
                // Selects the third experience chip: experience is fixed to "2-3", while query
                // copies that chip's visible text, and then the chip is highlighted.
                owner.experience = "2-3"
                owner.query = owner.tvExp3.text.toString()
                owner.selectExpOption(owner.tvExp3)
            }

            9 -> {
                val owner = target as JobPreferenceDetails
                // Shows the minimum-salary input and hides the add prompt that opened it.
                owner.findViewById<LinearLayout>(R.id.ll_min_salary).visibility = View.VISIBLE
                owner.findViewById<TextView>(R.id.tv_add_min_salary).visibility = View.GONE
            }

            10 -> {
                val owner = target as UploadResumeActivity
                val resumePath = owner.resumeUrl
                // Upload body: the applicant id from the data store, the user id written under
                // "user_id" by the helper, the resume path as file, and fixed path and page source
                // values.
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", owner.dataStore.getData(Constants.APPLICANT_ID))
                MediaHelperCallbacks.putUserId(Constants, owner.dataStore, jsonObject, "user_id")
                jsonObject.put("file", resumePath)
                jsonObject.put("path", "resume")
                jsonObject.put("page_source", "profile")
                owner.callPostEnUpload(
                    Constants.URLS.URL_PROFILE_V2_UPLOAD,
                    "DASH",
                    jsonObject,
                    resumePath,
                    "file",
                    true,
                    true
                )
            }

                        11 -> {
                val owner = target as WizardEducationDetailsFragment
                val startDate = Calendar.getInstance()
                // Example: yearPassing "2019" opens the picker at 2019, and an empty value opens
                // it at the current year. Month index 1 is February, and a non-numeric year makes
                // toInt throw NumberFormatException.
                if (owner.yearPassing.isNotEmpty())
                    startDate.set(owner.yearPassing.toInt(), 1, 1)
                else
                    startDate.set(startDate.get(Calendar.YEAR), 1, 1)
                // Year-only picker, limited to the range from the native minimum year to the
                // current year; the chosen year is reported to EducationYearPickerListener.
                val builder = MonthPickerDialog.Builder(owner.wizardActivity,
                    EducationYearPickerListener(owner),
                    startDate.get(Calendar.YEAR),
                    startDate.get(Calendar.MONTH)
                ).showYearOnly()
                    .setYearRange(
                        NativeUtils.getMinimumYear(owner.wizardActivity),
                        Calendar.getInstance().get(Calendar.YEAR)
                    )
                    .setOnYearChangedListener { selectedYear ->
                    }
                builder.build().show()
            }

                        else -> {
                // Reached for every type not listed above, including 0 and negatives; it advances
                // the wizard through setNextFragment(true).
                val owner = target as WizardPersonalDetailsFragment
                owner.wizardActivity.setNextFragment(true)
            }
        }
    }
}
