/*
 * Applies the job-configuration reply to HomeNewFragment. A successful reply updates stored page
 * type, sorting, language text and an optional interview-feedback popup. At most one of these then
 * runs: language popup, skills dialog, attribute fetch or in-app banner. After that the
 * language-data version is checked, and filters, shared reasons, custom banners and long-tail
 * cities are refreshed. A failed call does nothing.
 */
package com.miderex.hire.dashboard

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.dashboard.skills.JobListSkillsBottomDialog
import com.miderex.hire.models.JobInfoResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.ProjectUtils
import com.miderex.hire.utility.setReportPageSize
import java.util.Locale

class JobInfoCallback(private val fragment: HomeNewFragment) :HeptagonCallBack {
    override fun onSuccess(data: String) {
        val response = Gson().fromJson(NativeUtils.getJsonReader(data),
            JobInfoResponse::class.java)

        if(response != null && response.success.equals(Constants.RESPONSE.SUCCESS,true))
        {
            fragment.dataStore.saveData("REFER_PAGE_TYPE",response.profilePageType)
            // Sorting data is filled only while sortBy is empty, so a sort the user already picked
            // survives refreshes.
            if(fragment.sortBy.isEmpty()) {
                fragment.setSortingData(response)
            }
            fragment.dashboardActivity.setLanguageText()
            if (response.interviewFeedback == "Y") {
                CommonActivity.showInterviewCallPopUp(fragment.dashboardActivity,response.interviewFeedbackQues)
            }

            // Cleared on every success and refilled only in the banner branch below.
            fragment.inAppCampaigns.clear()
            // This else-if chain runs only the first matching case, so a language popup holds back
            // the skills dialog, attribute fetch and banner.
            if(response.showLangPopup.equals("Y",true)) {
                fragment.showLanguagePopUp()
            }
            else if(response.showSkillPopup.equals("Y",true)) {
                val jobListSkillsBottomDialog = JobListSkillsBottomDialog(fragment.dashboardActivity,
                    fragment.dashboardActivity.dataStore.getData(Constants.IS_FRESHER) == "Y",
                    response.skillUpdateCount,response.skillUpdateCountFresher,JobSkillsCompleteCallback(fragment))
                jobListSkillsBottomDialog.setReportPageSize()
                jobListSkillsBottomDialog.show()
            }
            else if(fragment.dataStore.getData(Constants.SOURCE_ATTRIBUTE_FLAG) == "Y")
            {
                fragment.getAttributesData()
            }
            else if(response.inAppCampaign.size >0 && !fragment.refreshPending) {
                fragment.inAppCampaigns.addAll(response.inAppCampaign)
                ProjectUtils.showInAppBanner(fragment.dashboardActivity,fragment.inAppCampaigns[0])
                fragment.refreshPending = true
            }


            if(fragment.dataStore.getData(Constants.LANGUAGES.lang_Version).trim().isNotEmpty()) {
                // Versions compare as floats: stored "1.2" against a reply of "1.5" fetches new
                // data, and an equal or higher stored value fetches nothing.
                if (fragment.dataStore.getData(Constants.LANGUAGES.lang_Version)
                        .trim().toFloat() < response.languageVersion.toFloat()
                ) {
                    fragment.getLanguageData()
                }
            }
            else if(fragment.dataStore.getData(Constants.LANGUAGES.lang_Version).trim().isEmpty()){
                // An empty stored version always fetches language data.
                fragment.getLanguageData()
            }

            // Stories Type Flag
            fragment.storiesEnabled = response.storiesFlag.uppercase(Locale.ENGLISH)

            // Both lists are cleared before refilling, so each reply replaces the filters rather
            // than adding to them.
            fragment.additionalFiltersV2.clear()
            fragment.additionalFilters.clear()
            fragment.additionalFilters.addAll(response.additionalFilters)
            fragment.additionalFiltersV2.addAll(response.additionalFiltersV2)
            if(fragment.additionalFiltersV2.size >0) {
                fragment.populateFilterList()
            }
            // reasonsArr is shared session state, replaced wholesale by this reply's list.
            HepSessionConstants.reasonsArr.clear()
            HepSessionConstants.reasonsArr.addAll(response.reasonsList)

            ProjectUtils.setFiltersIconsCache(fragment.dashboardActivity,fragment.additionalFilters)
            // Custom Banners
            fragment.page = if(response.customBanners.uppercase(Locale.ENGLISH) == "Y") 1 else 0
            // customBanners is emptied either way and reloaded only when page is 1.
            fragment.customBanners.clear()
            if(fragment.page == 1) {
                fragment.callCustomBannersList()
            }

            fragment.filterApplied = false
           // Long Tail Cities
           if(fragment.longTailPopUp && response.showSkillPopup == "N")
           {
               fragment.callLongTailCities()
           }
        }
    }

    override fun onFailure(error: String) {
    }
}
