/*
 * Connects LanguageAdapter to LanguageActivity by copying each language the adapter reports into
 * the activity's languageId and languageName fields.
 */
package com.miderex.hire.registrationFlow

import com.miderex.hire.adapters.LanguageAdapter
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.DataStore

class PopulateRecyclerViewAdapter(
    private var activity: LanguageActivity,
    list: ArrayList<LanguageResponse.Language>,
    dataStore: DataStore,
    languageNames: ArrayList<String>
) : LanguageAdapter(list, activity, dataStore, languageNames) {

    /**
     * The last pick wins, and nothing here saves it to the data store.
     */
    override fun onLanguageUpdate(langNam: String, langId: String) {
        activity.languageId = langId
        activity.languageName = langNam
    }
}
