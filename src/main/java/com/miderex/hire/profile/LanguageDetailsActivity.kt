/*
 * Loads and edits an applicant's English communication level and spoken languages, shown as two
 * three-column grids. initViews sets the header, attaches adapters over englishList and
 * languageList, and posts the applicant and user ids to the language-details endpoint with Save
 * disabled. onSuccessResponse refills both lists in place from the result, marks the saved choices
 * and refreshes the grids. Every grid tap runs validateFields, which toggles Save and records
 * unsaved changes. A successful update response shows its message, returns RESULT_OK and finishes.
 */
package com.miderex.hire.profile

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.GridViewSelectionAdapter
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.LanguageDetailResult
import com.miderex.hire.profile.adapters.ProfileGridSelectAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.NativeDialogClickListener

import org.json.JSONObject
import unnamed.ClickDispatcher3

class LanguageDetailsActivity : HeptagonBaseActivity() {

    private lateinit var profileGridSelectAdapter: ProfileGridSelectAdapter

    private lateinit var gridSelectAdapter: GridViewSelectionAdapter

    /**
     * Becomes true on the first grid tap and stays true, so onBackPressed asks for confirmation
     * even if the original choices were restored.
     */
    private var hasUnsavedChanges = false
    private var englishList: ArrayList<ListResponse> = ArrayList()

    var languageList: ArrayList<ListResponse> = ArrayList()

    /**
     * -1 means no English option is chosen; validateFields treats any value below 1 as no choice.
     */
    var selectedEnglishId = -1

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes the layout to the base class's two-argument onCreate instead of calling the
        // single-argument framework method, which is why the MissingSuperCall lint is suppressed.
        super.onCreate(savedInstanceState, R.layout.activity_language_details)
    }

    override fun initViews() {
        setPlainHeaderCustomActionBar(getString(R.string.lang_details))

        try {
            // The localized title is looked up only when a language name is stored; every object
            // carrying the key resets the header, so the last match wins.
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val jsonArray = CommonActivity.getLanguageJson("ProfileV2", dataStore)
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.optJSONObject(i)
                    if (jsonObject.has("language_details_title")) {
                        setPlainHeaderCustomActionBar(jsonObject.getString("language_details_title"))
                    }
                }
            }
        } catch (e: Exception) {
        }

        // Each RecyclerView gets its own GridLayoutManager because one layout manager cannot be
        // attached to two RecyclerViews.
        val englishGridManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_english_communication).setLayoutManager(englishGridManager)
        val languageGridManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_languages).setLayoutManager(languageGridManager)

        profileGridSelectAdapter = ProfileGridSelectAdapter(this, languageList,
            object : ProfileGridSelectAdapter.AdapterClickCallback {
                override fun onClick() {
                    validateFields()
                }
            })

        findViewById<RecyclerView>(R.id.rv_languages).adapter = profileGridSelectAdapter

        gridSelectAdapter = GridViewSelectionAdapter(this, englishList,
            object : GridViewSelectionAdapter.OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    // The tapped option's id becomes the single English choice before Save is
                    // re-evaluated.
                    selectedEnglishId = englishList[position].id.toInt()
                    validateFields()
                }
            })

        findViewById<RecyclerView>(R.id.rv_english_communication).adapter = gridSelectAdapter
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_english_communication), false)
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_languages), false)
        // Save gets its listener now but stays disabled until validateFields enables it.
        findViewById<TextView>(R.id.tv_save).setOnClickListener(ClickDispatcher3(11, this))
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        // The URL doubles as the request key that onSuccessResponse matches on.
        callPostEnData(Constants.URLS.URL_PROFILE_V2_LANGUAGE_DETAILS, "DASH", jsonObject, true, true)
        findViewById<TextView>(R.id.tv_save).isClickable = false
        findViewById<TextView>(R.id.tv_save).isEnabled = false
        findViewById<TextView>(R.id.tv_save).background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
    }

    override fun onFailureResponse(key: String, error: String) {
    }

    /**
     * Example: selectedEnglishId 3 with one language flagged 1 enables Save; with
     * selectedEnglishId -1 the language loop is skipped and Save stays disabled whatever languages
     * are flagged.
     */
    private fun validateFields() {
        hasUnsavedChanges = true
        var isAnySelected = false
        if (selectedEnglishId >= 1) {
            for (i in languageList.indices) {
                if (languageList[i].isSelected == 1) {
                    isAnySelected = true
                    break
                }
            }
        }
        if (isAnySelected) {
            findViewById<TextView>(R.id.tv_save).isClickable = true
            findViewById<TextView>(R.id.tv_save).isEnabled = true
            findViewById<TextView>(R.id.tv_save).background = ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        } else {
            findViewById<TextView>(R.id.tv_save).isClickable = false
            findViewById<TextView>(R.id.tv_save).isEnabled = false
            findViewById<TextView>(R.id.tv_save).background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        }
    }

    override fun onBackPressed() {
        if (hasUnsavedChanges) {
            // Confirming leaves without saving; declining keeps the screen open.
            backConfirmationDialog(object : NativeDialogClickListener {
                override fun onPositive(dialog: DialogInterface?) {
                    finish()
                }

                override fun onNegative(dialog: DialogInterface?) {
                    // Do nothing
                }
            })
        } else {
            finish()
        }
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_LANGUAGE_DETAILS) {
            val gson = Gson()
            val langDetailResult: LanguageDetailResult? = gson.fromJson(
                NativeUtils.getJsonReader(responseData), LanguageDetailResult::class.java
            )
            // The success flag is compared case-insensitively; on any other value nothing changes
            // and the content stays as it was.
            if (langDetailResult != null && langDetailResult.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                val result = langDetailResult.result
                // The content is made visible only after a successful load.
                findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
                // The lists are cleared and refilled rather than reassigned, so the list objects
                // handed to the adapters stay the same.
                englishList.clear()
                languageList.clear()
                val english = NativeUtils.getIdsArrayFromList(result.english_info)
                englishList.addAll(result.english_list)
                val language = NativeUtils.getIdsArrayFromList(result.language_info)
                languageList.addAll(result.language_list)
                for (i in languageList.indices) {
                    // Every language flag is reset from the response: ids found in language become
                    // 1 and all others 0, so a list [A, B, C] with saved [B] ends as 0, 1, 0.
                    if (language.contains(languageList[i].id)) {
                        languageList[i].isSelected = 1
                    } else {
                        languageList[i].isSelected = 0
                    }
                }
                // Only the first saved English id, if any, is used. The first option matching it
                // becomes the grid's single selection.
                for (i in englishList.indices) {
                    if (englishList[i].id == english.firstOrNull()) {
                        selectedEnglishId = englishList[i].id.toInt()
                        gridSelectAdapter.selectionPos = i
                        break
                    }
                }
                // Both grids are refreshed once, after the lists and selections are rebuilt.
                profileGridSelectAdapter.notifyDataSetChanged()
                gridSelectAdapter.notifyDataSetChanged()
            }
        } else if (key == Constants.URLS.URL_PROFILE_V2_LANGUAGE_UPDATE) {
            val gson = Gson()
            val langDetailResult: LanguageDetailResult? = gson.fromJson(
                NativeUtils.getJsonReader(responseData), LanguageDetailResult::class.java
            )
            if (langDetailResult != null && langDetailResult.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                NativeUtils.showSuccessToast(langDetailResult.message, this)
                // An empty Intent with RESULT_OK tells the caller the update succeeded; a failed
                // update leaves the screen open.
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }
}
