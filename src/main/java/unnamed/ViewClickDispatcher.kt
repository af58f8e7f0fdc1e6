/*
 * Routes clicks from many screens through one listener. The index picks a branch, and target is
 * cast to the screen or dialog that branch acts on, so a mismatched pair fails with a
 * ClassCastException. Indexes 0 to 13 each have their own branch. Any other index treats target as
 * an OTPVerificationActivity and finishes it. The branches hide or show views, save a guide-tour
 * value, start a screen or hand off to a callback. The listener keeps no state between clicks.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.miderex.hire.NewOnBoarding.JobPreferenceOnboardFragment
import com.miderex.hire.NewOnBoarding.UploadResumeBottomDialog
import com.miderex.hire.NewSkills.SkillsRecommendBucketActivity
import com.miderex.hire.NewSkills.paidcourses.SkillCertificateDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.InterviewFragment
import com.miderex.hire.dashboard.ProfileFragment
import com.miderex.hire.dashboard.ViewAllJobsActivity
import com.miderex.hire.fastrack.FastrackCustomFormActivity
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.profile.AadhaarVerifyOtpBottomDialog
import com.miderex.hire.profile.ProfileDocsUploadActivity
import com.miderex.hire.profile.wizard.WizardAddEducationFragment
import com.miderex.hire.profile.wizard.WizardExperienceDetailsFragment
import com.miderex.hire.registrationFlow.OTPVerificationActivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject

class ViewClickDispatcher(val index: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {

            0 -> {
                val jobPreferenceOnboardFragment = target as JobPreferenceOnboardFragment
                val params = JSONObject()
                params.put("Page", "1")

                // Requests the first page of top cities through the onboarding activity, using the
                // params built above.
                jobPreferenceOnboardFragment.onBoardingActivity.callPostEnData(Constants.URLS.TOP_CITY, "", params, true, true)

            }

            1 -> {
                val uploadResumeBottomDialog = target as UploadResumeBottomDialog
                // Dismissing first means submit runs after the bottom sheet is closed.
                uploadResumeBottomDialog.dismiss()
                uploadResumeBottomDialog.callback.submit()

            }

            2 -> {
                val skillsRecommendBucketActivity = target as SkillsRecommendBucketActivity
                // Saves this fixed value under SKILL_GUIDE1, then hides both guide layouts.
                skillsRecommendBucketActivity.dataStore.saveData(Constants.GuideTour.SKILL_GUIDE1, "414")
                skillsRecommendBucketActivity.skillGuideLayout.visibility = View.GONE
                skillsRecommendBucketActivity.skillMatchGuideLayout.visibility = View.GONE

            }

            3 -> {
                val skillCertificateDetailsActivity = target as SkillCertificateDetailsActivity
                skillCertificateDetailsActivity.finish()

            }

            4 -> {
                val homeFragment = target as HomeFragment
                homeFragment.dataStore.saveData(Constants.GuideTour.JOB_GUIDE2, "417")
                homeFragment.llCatGuide.visibility = View.GONE
                // Shows the job guide only when the job list of the current structure has entries.
                // A null jobListStructures throws here, and currentJobIndex must be a valid index.
                if (homeFragment.jobListStructures!![homeFragment.currentJobIndex].jobList.size > 0) {
                    homeFragment.llJobGuide.visibility = View.VISIBLE
                }
            }

            5 -> {
                val interviewFragment = target as InterviewFragment
                interviewFragment.llNoCallMyJob.visibility = View.GONE

            }

            6 -> {
                val profileFragment = target as ProfileFragment
                profileFragment.openPersonalDetails()

            }

            7 -> {
                val viewAllJobsActivity = target as ViewAllJobsActivity
                val intent = Intent(viewAllJobsActivity, SearchActivity::class.java)
                // The location extras come from the stored values, not from this screen's own
                // intent.
                intent.putExtra("LATITUDE", viewAllJobsActivity.dataStore.getData(Constants.Location.LATITUDE))
                intent.putExtra("LONGITUDE", viewAllJobsActivity.dataStore.getData(Constants.Location.LONGITUDE))
                intent.putExtra("USER_LOCATION", viewAllJobsActivity.dataStore.getData(Constants.Location.USER_LCAOTIOn))
                intent.putExtra("CITY_NAME", viewAllJobsActivity.dataStore.getData(Constants.Location.CITYNAME))
                intent.putExtra("CITY_ID", viewAllJobsActivity.dataStore.getData(Constants.Location.CITYID))
                intent.putExtra("STATE_ID", viewAllJobsActivity.dataStore.getData(Constants.Location.STATEID))
                viewAllJobsActivity.startActivity(intent)

            }

            8 -> {
                val fastrackCustomFormActivity = target as FastrackCustomFormActivity
                fastrackCustomFormActivity.flUploadImage.visibility = View.GONE
                fastrackCustomFormActivity.llUpload.visibility = View.VISIBLE
                // Clears the uploaded URL along with swapping the layouts, so the form goes back
                // to showing the upload control.
                fastrackCustomFormActivity.uploadedUrl = ""

            }

            9 -> {
                val clientSearchActivity = target as ClientSearchActivity
                val intent = Intent(clientSearchActivity, SearchActivity::class.java)
                // Forward the location extras this screen was started with
                intent.putExtra("LATITUDE", clientSearchActivity.intent.getStringExtra("LATITUDE"))
                intent.putExtra("LONGITUDE", clientSearchActivity.intent.getStringExtra("LONGITUDE"))
                intent.putExtra("USER_LOCATION", clientSearchActivity.intent.getStringExtra("USER_LOCATION"))
                intent.putExtra("CITY_NAME", clientSearchActivity.intent.getStringExtra("CITY_NAME"))
                intent.putExtra("CITY_ID", clientSearchActivity.intent.getStringExtra("CITY_ID"))
                intent.putExtra("STATE_ID", clientSearchActivity.intent.getStringExtra("STATE_ID"))
                clientSearchActivity.startActivity(intent)
                // Finishing after the start leaves the search screen in this screen's place.
                clientSearchActivity.finish()

            }

            10 -> {
                val aadhaarOtpDialog = target as AadhaarVerifyOtpBottomDialog
                // Passes the dialog itself together with the trimmed OTP text. It throws if the
                // OTP field is not found.
                aadhaarOtpDialog.callback.onSubmitAadhaar(aadhaarOtpDialog, aadhaarOtpDialog.findViewById<EditText>(R.id.et_aadhaar_otp)!!.text.toString().trim())

            }

            11 -> {
                val profileDocsUploadActivity = target as ProfileDocsUploadActivity
                // Passes "BACK" to the delete confirmation dialog.
                profileDocsUploadActivity.deleteConfirmationDialog("BACK")

            }

            12 -> {
                val wizardAddEducationFragment = target as WizardAddEducationFragment
                // Asks the wizard activity to move on, passing true.
                wizardAddEducationFragment.getWizardActivity().setNextFragment(true)

            }

            13 -> {
                val wizardExperienceDetailsFragment = target as WizardExperienceDetailsFragment
                wizardExperienceDetailsFragment.showWorkingLayout()
                // Validation runs after the working layout has been shown.
                wizardExperienceDetailsFragment.validateFields()

            }

            else -> {
                // This covers 14 and every other index not handled above.
                val otpVerificationActivity = target as OTPVerificationActivity
                otpVerificationActivity.finish()

            }
        }
    }
}
