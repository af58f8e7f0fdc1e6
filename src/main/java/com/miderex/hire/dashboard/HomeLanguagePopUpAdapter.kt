/*
 * Reuses the shared language pop-up adapter for the home screen, so picking a language writes its
 * name into HomeFragment.jobTitleFilter and its id into ageFilter; selection here does nothing
 * else, and no reload is started.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.adapters.PopUpLanguageAdapter
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.DataStore
import java.util.ArrayList

class HomeLanguagePopUpAdapter(val fragment: HomeFragment, langRecommList: ArrayList<LanguageResponse.Language>,
                               context: DashboardActivity, dataStore: DataStore, mails: ArrayList<String>):
    PopUpLanguageAdapter(langRecommList, context, dataStore, mails) {
    override fun onLanguageSelect(langName: String, langId: String) {
        fragment.jobTitleFilter = langName
        fragment.ageFilter = langId
        }
}
