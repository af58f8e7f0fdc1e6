/*
 * Turns a profile response into the ProfileFragment's profile screen, and dismisses the progress
 * dialog when the request fails. onSuccess reads the JSON text into a ProfileResult. Only when its
 * success field matches Constants.RESPONSE.SUCCESS does it hand each section of the result to a
 * setter on the fragment, set the visibility of the experience, score and e-KYC views, and save a
 * fresher flag and the score in the fragment's dataStore. The fragment's view is read with !!, so
 * that view must exist when the response arrives.
 */
package com.miderex.hire.dashboard

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.ProjectUtils
import com.miderex.hire.views.ArcProgress

import unnamed.GsonFactory
import unnamed.charToBuilder

/**
 * Holds the dialog shown during the request and the fragment whose views, fields and setters the
 * response fills.
 */
class CallProfileDetailsCallback(private val progressDialog: Dialog, private val context: ProfileFragment) : HeptagonCallBack {
    override fun onSuccess(data: String) {
        val gson = GsonFactory.create(progressDialog)
        val details = gson.fromJson(NativeUtils.getJsonReader(data), ProfileResult::class.java)
        // A null result, or a success value that differs from Constants.RESPONSE.SUCCESS other
        // than by letter case, skips every update below.
        if (details != null && details.success.equals(Constants.RESPONSE.SUCCESS, true)) {
            // Shows the content container and hides the loader container.
            context.view!!.findViewById<LinearLayout>(R.id.ll_parent).visibility = View.VISIBLE
            context.view!!.findViewById<LinearLayout>(R.id.ll_loaders).visibility = View.GONE
            // Saves "N" when totalExperience is above zero and "Y" otherwise, so 3 gives "N" while
            // 0 or a negative value gives "Y".
            context.dataStore.saveData(Constants.IS_FRESHER, if (details.result.totalExperience > 0) "N" else "Y")
            // Each setter receives one section of the result, and the fragment fills the matching
            // part of the screen from it.
            context.setGoldProfileBanner(details.result.bannerInfo)
            context.setPersonalDetails(details.result.personalInfo)
            context.setBasicDetails(details.result.basicInfo)
            context.setEducationDetails(details.result.educationInfoList, details.result.education_cnt)
            context.setEmploymentDetails(details.result.employmentInfoList)
            context.setLanguageDetails(details.result.languageInfo)
            context.setEnglishProficiency(details.result.english)
            context.setResumeInfo(details.result.resume_info)
            context.setAssetInfoList(details.result.applicantAsset, details.result.applicantDocument)
            context.setJobInfoList(details.result.job_preference_info)
            context.setMinExpectedSalary(details.result.minExpectedSalary.minExpectedSalary)
            context.setHomeCity(details.result.homeCityInfo.name)
            context.setPreferredCity(details.result.preferredCityInfo)
            context.setWorkInfoList(details.result.work_preference_info)
            context.setDocuments(details.result.docsInfo)
            context.setStripList(details.result.strip_list)
            context.setNewSkills(details.result.new_skill_details,
                    details.result.default_skill_details, details.result.skillDetails)
            context.setJobPreferredRoles(details.result.suggestedRoleInfo)

            // The badge is shown only when goldUser is exactly "Y"; the comparison is
            // case-sensitive.
            context.view!!.findViewById<ImageView>(R.id.iv_gold_badge).visibility = if (details.result.goldUser == "Y") View.VISIBLE else View.GONE

            context.view!!.findViewById<TextView>(R.id.tv_high_education).text = ' '.charToBuilder().append(details.result.educationId.name).toString()
            // The test uses totalExperience, but the text shown is experienceYear: 3 shows " "
            // plus experienceYear, and 0 shows " " plus the fresher string.
            context.view!!.findViewById<TextView>(R.id.tv_experience_text).text = if (details.result.totalExperience > 0) {
                ' '.charToBuilder().append(details.result.experienceYear).toString()
            } else ' '.charToBuilder().append(context.dashboardActivity.getString(R.string.fresher)).toString()

            // For experienced users, the list is shown only when employmentInfoList is non-empty,
            // and the work status only when currentlyEmployed is 1.
            if (details.result.totalExperience > 0) {
                context.view!!.findViewById<LinearLayout>(R.id.ll_exp_list).visibility = if (details.result.employmentInfoList.size > 0) View.VISIBLE else View.GONE
                context.view!!.findViewById<LinearLayout>(R.id.ll_work_status).visibility = if (details.result.currentlyEmployed == 1) View.VISIBLE else View.GONE
                // An employment_cnt of 3 or more shows "view all" and hides "add experience"; a
                // count of 2 or less does the reverse.
                if (details.result.employment_cnt > 2) {
                    context.view!!.findViewById<TextView>(R.id.tv_view_all_exp).visibility = View.VISIBLE
                    context.view!!.findViewById<TextView>(R.id.tv_add_experience).visibility = View.GONE
                } else {
                    context.view!!.findViewById<TextView>(R.id.tv_view_all_exp).visibility = View.GONE
                    context.view!!.findViewById<TextView>(R.id.tv_add_experience).visibility = View.VISIBLE
                }
            } else {
                // With no experience, all four experience views are hidden.
                context.view!!.findViewById<LinearLayout>(R.id.ll_exp_list).visibility = View.GONE
                context.view!!.findViewById<LinearLayout>(R.id.ll_work_status).visibility = View.GONE
                context.view!!.findViewById<TextView>(R.id.tv_add_experience).visibility = View.GONE
                context.view!!.findViewById<TextView>(R.id.tv_view_all_exp).visibility = View.GONE
            }
            val scoreInfo = details.result.scoreInfo
            // The same ArcProgress receives the numeric score and its label.
            context.view!!.findViewById<ArcProgress>(R.id.arc_progress)
                    .setProgress(scoreInfo.score)
            context.view!!.findViewById<ArcProgress>(R.id.arc_progress)
                    .bottomText = scoreInfo.label
            context.dataStore.saveData(Constants.PROFILE_SCORE, scoreInfo.score.toString())
            // A score of 99 starts the profile animation, shows the low-score title and message,
            // makes the score card clickable and shows the update prompt. A score of 100 or more
            // stops the animation and reverses each of these.
            if (scoreInfo.score < 100) {
                context.dashboardActivity.profileAnimationStart()
                context.view!!.findViewById<TextView>(R.id.tv_score_content)
                        .text = context.profileLessScoreMessage
                context.view!!.findViewById<TextView>(R.id.tv_score_title)
                        .text = context.profileLessScoreTitle
                context.view!!.findViewById<LinearLayout>(R.id.ll_profile_score).isClickable = true
                context.view!!.findViewById<TextView>(R.id.tv_update_profile).visibility = View.VISIBLE
            } else {
                context.dashboardActivity.removeAnimationCallbacks()
                context.view!!.findViewById<TextView>(R.id.tv_score_content)
                        .text = context.profileGreaterScoreMessage
                context.view!!.findViewById<TextView>(R.id.tv_score_title)
                        .text = context.profileGreaterScoreTitle
                context.view!!.findViewById<LinearLayout>(R.id.ll_profile_score).isClickable = false
                context.view!!.findViewById<TextView>(R.id.tv_update_profile).visibility = View.GONE
            }

            // The e-KYC panel appears only when show_kyc_tab is 1. Each verification setter then
            // gets whether its own check is shown (its flag equals 1) and its verified status from
            // basicInfo.
            if (details.result.show_kyc_tab == 1) {
                context.view!!.findViewById<LinearLayout>(R.id.ll_ekyc).visibility = View.VISIBLE
                context.setEkycPanVerification(details.result.show_kyc_pan == 1, details.result.basicInfo.pan_verified)
                context.setEkycAadhaarVerification(details.result.show_kyc_aadhar == 1, details.result.basicInfo.ad_otp_verified)
            } else context.view!!.findViewById<LinearLayout>(R.id.ll_ekyc).visibility = View.GONE

            val shareUrl = details.result.shareUrl
            // profileStatusText and profileStatusSubtitle both take passportUrl,
            // profileStatusLabel takes passportText, and profileStatusHint takes
            // passport_image_url.
            context.profileStatusText = shareUrl.passportUrl
            context.profileStatusSubtitle = shareUrl.passportUrl
            context.profileStatusLabel = shareUrl.passportText
            context.profileStatusHint = shareUrl.passport_image_url

            context.profilePicPath = details.result.basicInfo.profile_image

            // Passes the whole parsed result and the dataStore to
            // ProjectUtils.profileUserPropertiesClevertap.
            ProjectUtils.profileUserPropertiesClevertap(details, context.dataStore)
        }
    }

    /**
     * On failure, only the dialog is dismissed; the screen keeps its current state.
     */
    override fun onFailure(error: String) {
        progressDialog.dismiss()
    }
}
