/*
 * Fills SearchActivity's autocomplete from the suggestions response. Each entry becomes a
 * SuggestionResponse in suggestions and its display text in suggestionTexts, so the two lists stay
 * index-aligned. setAutoCompleteView is called once they are filled, and a failure shows an error
 * alert.
 */
package com.miderex.hire.jobs

import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.models.SuggestionResponse
import com.miderex.hire.utility.Constants
import org.json.JSONObject

class SearchActivitySuggestionsCallback(
    private val activity: SearchActivity
) : HeptagonCallBack {

    override fun onSuccess(data: String) {
        // Both lists are cleared before parsing, so a non-success response leaves them empty and
        // the autocomplete is not rebuilt.
        activity.suggestions.clear()
        activity.suggestionTexts.clear()
        val jsonObject = JSONObject(data)
        // getString throws JSONException if success is missing. A missing Suggestions array leaves
        // both lists empty before setAutoCompleteView is called.
        if (jsonObject.getString("success").equals(
                Constants.RESPONSE.SUCCESS, true
            )
        ) {
            val jsonArray = jsonObject.optJSONArray("Suggestions")
            jsonArray?.let { array ->
                for (i in 0 until array.length()) {
                    val jo = array.optJSONObject(i)
                    val obj = SuggestionResponse(
                        jo.optString("Suggestion"),
                        jo.optString("ActualValue"),
                        jo.optString("ActualId")
                    )
                    activity.suggestions.add(obj)
                    activity.suggestionTexts.add(jo.optString("Suggestion"))
                }
            }
            activity.setAutoCompleteView()
        }
    }

    override fun onFailure(error: String) {
        NativeUtils.errorAlert(activity, error)
    }

}
