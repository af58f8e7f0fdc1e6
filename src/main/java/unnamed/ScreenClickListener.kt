/*
 * Sends a click to one of fourteen screens or dialogs, chosen by an integer code, and casts the
 * stored target to the class that code expects. Codes 0 to 12 are matched explicitly, and any
 * other code is treated as the OTP resend case. A target that does not match its code therefore
 * fails with ClassCastException at click time. Most branches only forward to one method on the
 * target. Code 0 builds the applicant update request here, and code 6 clears the additional
 * filters before it reloads the jobs.
 */
package unnamed

import kotlinx.android.synthetic.main.activity_job_filter.*
import android.content.Intent
import android.view.View
import android.widget.EditText

import com.miderex.hire.NewOnBoarding.JobPreferenceOnboardFragment
import com.miderex.hire.NewOnBoarding.JobPreferenceOnboardFragment.Companion.joinSelectedIds
import com.miderex.hire.NewOnBoarding.UploadResumeBottomDialog
import com.miderex.hire.NewSkills.SkillsRecommendBucketActivity
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ViewAllJobsActivity
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobsFilter
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.AadhaarVerifyOtpBottomDialog
import com.miderex.hire.profile.AddEducationActivity
import com.miderex.hire.profile.EducationDetailsActivity
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import com.miderex.hire.registrationFlow.OTPVerificationActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.SalaryEditTextWatcher

import org.json.JSONArray
import org.json.JSONObject

/**
 * The target is held as Any, so this listener keeps a reference to that screen or dialog for as
 * long as the view keeps the listener.
 */
class ScreenClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                target as JobPreferenceOnboardFragment
                with(target) {
                    // The request body holds a Personalize object with applicant and
                    // applicant_info arrays, the stored applicant id and phone number, the
                    // comma-joined preferred city ids, and one JobPreference entry with the shift,
                    // time and place ids.
                    val job = JSONObject().apply {
                        put("Personalize", JSONObject().apply {
                            put("applicant", JSONArray().apply {
                                put(JSONObject().apply {

                                })
                            })
                            put("applicant_info", JSONArray().apply {
                                put(JSONObject().apply {
                                    put(
                                        "min_expected_salary",
                                        SalaryEditTextWatcher.trimCommaOfString(
                                            target.view!!.findViewById<EditText>(R.id.et_min_salary).text.toString()
                                                .trim().toString()
                                        )
                                    )
                                })
                            })

                        })
                        put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                        put("PhoneNumber", dataStore.getData(Constants.USER_MOBILE))
                        // For example, cities with ids 3 and 7 give "3,7", and an empty city list
                        // gives an empty string.
                        put("PreferredCity", preferredCityList.joinToString(",") { it.id })
                        put("JobPreference", JSONArray().apply {
                            put(
                                JSONObject().apply {
                                    put("shift", joinSelectedIds(shiftList))
                                    put(
                                        "time",
                                        joinSelectedIds(workTimeList)
                                    )
                                    put(
                                        "place",
                                        joinSelectedIds(workPlaceList)
                                    )
                                })
                        })

                    }
                    // Posts the built JSON to the applicant update URL through the hosting
                    // onboarding activity.
                    onBoardingActivity.callPostEnData(
                        Constants.URLS.APPLICANT_UPDATE,
                        "",
                        job,
                        true, true
                    )
                }
            }

            1 -> {
                target as UploadResumeBottomDialog
                // The dialog is dismissed first, and only then is the skip callback told.
                target.dismiss()
                target.callback.onSkip()
            }

            2 -> {
                target as SkillsRecommendBucketActivity
                // The stored value stays in the data store, while hiding the layout affects only
                // this screen instance.
                target.dataStore.saveData(Constants.GuideTour.SKILL_GUIDE2, "415")
                target.skillMatchGuideLayout.visibility = View.GONE
            }

            3 -> {
                target as SkillCertificateDetailsActivity
                // isDownload is cleared before the permission check. The download starts in this
                // click only when getDownloadPermission returns true; otherwise nothing more
                // happens here.
                target.isDownload = false
                if (PermissionUtils.getDownloadPermission(target, target.permissionRequestCode))
                    target.downloadCertificate()
            }

            4 -> {
                with(target as HomeFragment) {
                    // When autoPlayEnabled is true, the category filters are blanked and the
                    // search screen opens with the stored latitude, longitude, user location and
                    // city. When it is false, the category selection list is loaded instead.
                    if (autoPlayEnabled) {
                        categoryId = ""
                        gender = ""
                        qualificationId = ""
                        experience = ""
                        salary = ""
                        spokenEnglish = ""
                        autoPlayEnabled = true
                        CommonActivity.logAnalyticsEvent("Job_Search_Click", "button", "clicks", dashboardActivity)
                        val intent = Intent(dashboardActivity, SearchActivity::class.java)
                        intent.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
                        intent.putExtra(
                            "LONGITUDE",
                            dataStore.getData(Constants.Location.LONGITUDE)
                        )
                        intent.putExtra("USER_LOCATION", HomeFragment.userLocation)
                        intent.putExtra("CITY_NAME", cityName)
                        intent.putExtra("CITY_ID", cityId)
                        startActivity(intent)
                    } else
                        getCategorySelectionList()
                }
            }

            5 -> {
                target as ProfileFragment
                target.openAssetDetails()
            }

            6 -> {
                with(target as ViewAllJobsActivity) {
                    // Every isSelected flag and the applied id list are cleared together so the
                    // adapter and the applied filters agree. Then page is reset to 1 before
                    // loadJobs(true), so the list reloads from the first page.
                    additionalFilters.forEach {
                        it.isSelected = 0
                    }

                    appliedFilterIds.clear()
                    additionalFilterListAdapter.notifyDataSetChanged()
                    updateAdditionalFilters()
                    page = 1
                    loadJobs(true)
                }
            }

            7 -> {
                with(target as ClientSearchActivity) {
                    // The filter screen's result comes back to this activity tagged with
                    // filterRequestCode.
                    startActivityForResult(Intent(this, JobsFilter::class.java), filterRequestCode)
                }
            }

            8 -> {
                with(target as JobsFilter) {
                    // Shows the category popup that is bound through the synthetic view import of
                    // the filter layout.
                    ll_cat_popup.visibility = View.VISIBLE

                }
            }

            9 -> {
                with(target as AadhaarVerifyOtpBottomDialog) {
                    // The dialog passes itself, so the callback acts on this exact dialog
                    // instance.
                    callback.onResendOtp(this)
                }
            }

            10 -> {
                with(target as EducationDetailsActivity) {
                    val intent = Intent(this, AddEducationActivity::class.java)
                    // The intent is started through refreshResult, so the result goes to the
                    // callback registered with that launcher.
                    refreshResult.launch(intent)
                }
            }

            11 -> {
                with(target as ProfileDocsUploadActivity) {
                    // Asks for confirmation with the "FRONT" key instead of deleting directly.
                    deleteConfirmationDialog("FRONT")
                }
            }

            12 -> {
                with(target as WizardExperienceDetailsFragment) {
                    // Validation runs after the not-working layout is shown.
                    showNotWorkingLayout()
                    validateFields()
                }
            }

            else -> {
                // Every code not matched above ends up here, so the target for any such code must
                // be an OTPVerificationActivity.
                val activity = target as OTPVerificationActivity
                CommonActivity.logAnalyticsEvent("OTP_verificiation", "button", "Resend", activity)
                activity.resendOtp()

            }
        }
    }


}
