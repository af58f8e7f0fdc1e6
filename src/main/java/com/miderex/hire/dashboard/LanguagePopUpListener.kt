/*
 * Extends the language pop-up adapter so the chosen language is written into Ref holders owned by
 * the caller. The string list is read from its Ref only once, when the adapter is built.
 */
package com.miderex.hire.dashboard

import com.miderex.hire.adapters.PopUpLanguageAdapter
import com.miderex.hire.models.LanguageResponse
import com.miderex.hire.utility.DataStore
import kotlin.jvm.internal.Ref

/**
 * Language pop-up adapter that stores the selected language name and id.
 */
class LanguagePopUpListener(stringListRef: Ref.ObjectRef<ArrayList<String>>, private val langName:  Ref.ObjectRef<String>, private val langId: Ref.ObjectRef<String>,
                            langPrefList: ArrayList<LanguageResponse.Language>, activity: DashboardActivity, dataStore: DataStore):
    PopUpLanguageAdapter(langPrefList, activity, dataStore, stringListRef.element) {

    /**
     * Each selection overwrites both holders, so the caller only ever sees the latest name and id.
     */
    override fun onLanguageSelect(langName: String, langId: String) {
        this.langName.element = langName
        this.langId.element = langId
    }

}
