/*
 * Lets an applicant pick assets and documents from two two-column grids and posts the chosen ids
 * back to the profile. initViews wires the adapters, disables Save and requests the details. The
 * details response fills assetList and docsList, sets each item's isSelected from the applicant's
 * saved ids and runs validateFields. Every adapter callback also runs validateFields, which
 * toggles the empty-selection indicators and enables Save only when both lists have a selection.
 * Save and Skip both post to the update URL, and in this code only that request's success response
 * moves the wizard on.
 */
package com.miderex.hire.profile.wizard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.AssetDetailsResult
import com.miderex.hire.models.profile.LanguageDetailResult
import com.miderex.hire.profile.adapters.ProfileAssetGridSelectAdapter
import com.miderex.hire.utility.Constants
import kotlinx.android.synthetic.main.fragment_wizard_assets.*
import org.json.JSONArray
import org.json.JSONObject

class WizardAssetsFragment : BasicWizardFragment() {

    /**
     * Both adapters are built in initViews over assetList and docsList themselves, so refilling
     * those lists and calling notifyDataSetChanged is how the grids refresh.
     */
    private lateinit var assetListAdapter: ProfileAssetGridSelectAdapter
    private lateinit var docsListAdapter: ProfileAssetGridSelectAdapter

    /**
     * An item counts as chosen only when isSelected is exactly 1, the test every loop in this
     * class uses.
     */
    val assetList = ArrayList<ListResponse>()
    val docsList = ArrayList<ListResponse>()

    var showSkipButton = false
    /**
     * Set true by validateFields; because onSuccessResponse puts back the earlier value after its
     * own call, it ends up true only once an adapter callback has run validateFields.
     */
    var showBackDialog = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wizard_assets, container, false)
    }

    override fun initViews() {

        rv_assets.layoutManager = GridLayoutManager(wizardActivity, 2)
        rv_docs.layoutManager = GridLayoutManager(wizardActivity, 2)

        assetListAdapter = ProfileAssetGridSelectAdapter(wizardActivity, assetList, object :
            ProfileAssetGridSelectAdapter.AdapterClickCallback {
            override fun onClick() {
                validateFields()
            }
        })
        rv_assets.adapter = assetListAdapter

        docsListAdapter = ProfileAssetGridSelectAdapter(wizardActivity, docsList, object :
            ProfileAssetGridSelectAdapter.AdapterClickCallback {
            override fun onClick() {
                validateFields()
            }
        })
        rv_docs.adapter = docsListAdapter

        // Collects selected asset ids and selected document ids into two arrays in list order;
        // with assets [3, 5, 7] where 5 and 7 are selected, applicant_asset becomes [5, 7].
        tv_save.setOnClickListener {
            val jsonArray = JSONArray()
            var isAssetSelected = false
            for (item in assetList) {
                if (item.isSelected == 1) {
                    isAssetSelected = true
                    jsonArray.put(item.id)
                }
            }
            val docsArray = JSONArray()
            var isDocSelected = false
            for (item in docsList) {
                if (item.isSelected == 1) {
                    isDocSelected = true
                    docsArray.put(item.id)
                }
            }
            if (!isDocSelected
                && !isAssetSelected) {
                // Nothing selected: send empty selections
                val json = JSONObject()
                json.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                json.put("user_id", dataStore.getData(Constants.USER_ID))
                json.put("applicant_asset", JSONArray())
                json.put("applicant_document", JSONArray())
                wizardActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_ASSET_LIST_UPDATE, "DASH", json, true, true)
            }
            else {
                val json = JSONObject()
                json.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                json.put("user_id", dataStore.getData(Constants.USER_ID))
                json.put("applicant_asset", jsonArray)
                json.put("applicant_document", docsArray)

                wizardActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_ASSET_LIST_UPDATE, "DASH", json, true, true)
            }

        }

        ViewCompat.setNestedScrollingEnabled(rv_assets, false)
        ViewCompat.setNestedScrollingEnabled(rv_docs, false)

        // Save starts grey and disabled, and stays so until validateFields sees at least one asset
        // and one document selected.
        tv_save.isClickable = false
        tv_save.isEnabled = false
        tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)

        val json = JSONObject()
        json.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        json.put("user_id", dataStore.getData(Constants.USER_ID))

        wizardActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_ASSET_LIST_DETAILS, "DASH", json, true, true)

        // Skip posts empty arrays, which clears the saved selections, and moving on still waits
        // for the update's success response.
        tv_skip.setOnClickListener {
            val clearJson = JSONObject()
            clearJson.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
            clearJson.put("user_id", dataStore.getData(Constants.USER_ID))
            clearJson.put("applicant_asset", JSONArray())
            clearJson.put("applicant_document", JSONArray())
            wizardActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_ASSET_LIST_UPDATE, "DASH", clearJson, true, true)
        }
        // With showSkipButton true, Skip is shown and Save reads save_next; otherwise Skip is gone
        // and Save reads save.
        tv_skip.visibility = if (showSkipButton) View.VISIBLE else View.GONE
        tv_save.text = if (showSkipButton) wizardActivity.getString(R.string.save_next) else wizardActivity.getString(R.string.save)
    }

    /**
     * Each scan stops at the first item with isSelected == 1, and the two flags then drive both
     * indicators and the Save button.
     */
    private fun validateFields() {

        showBackDialog = true

        var isDocSelected = false
        for (item in docsList) {
            if (item.isSelected == 1) {
                isDocSelected = true
                break
            }
        }

        var isAssetsSelected = false
        for (item in assetList) {
            if (item.isSelected == 1) {
                isAssetsSelected = true
                break
            }
        }

        if (isAssetsSelected) {
            lav_asset_things.visibility = View.INVISIBLE
        }
        else {
            lav_asset_things.visibility = View.VISIBLE
        }

        if (isDocSelected) {
            lav_asset_docs.visibility = View.INVISIBLE
        }
        else {
            lav_asset_docs.visibility = View.VISIBLE
        }

        if (isDocSelected && isAssetsSelected) {

            tv_save.isClickable = true
            tv_save.isEnabled = true
            tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        }
        else {
            tv_save.isClickable = false
            tv_save.isEnabled = false
            tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        }

    }

    /**
     * True when any item in dataList is selected; false for an empty list.
     */
    fun getAssetsSelections(dataList: ArrayList<ListResponse>): Boolean {
        return dataList.any { it.isSelected == 1 }
    }

    /**
     * Routes by request key; a null parse, or a success value other than SUCCESS ignoring case,
     * leaves the screen unchanged.
     */
    override fun onSuccessResponse(key: String, responseData: String) {

        if (key == Constants.URLS.URL_PROFILE_V2_ASSET_LIST_DETAILS) {

            val gson = Gson()
            val response: AssetDetailsResult? = gson.fromJson(NativeUtils.getJsonReader(responseData), AssetDetailsResult::class.java)

            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {

                val jsonArray = response.result
                rl_parent.visibility = View.VISIBLE

                assetList.clear()
                docsList.clear()

                val seletedAssets = NativeUtils.getIdsArrayFromList(jsonArray.applicant_asset)
                assetList.addAll(jsonArray.asset_list)
                // Every flag is rewritten from the saved ids, so no flag from the parsed objects
                // survives; for asset_list ids [3, 5, 7] and saved ids containing only 5, just id
                // 5 ends with isSelected 1.
                for (i in 0 until assetList.size) {
                    if (seletedAssets.contains(assetList[i].id)) {
                        assetList[i].isSelected = 1
                    }
                    else {
                        assetList[i].isSelected = 0
                    }
                }
                // This indicator follows the count of entries in applicant_asset, not the flags
                // just set.
                lav_asset_things.visibility = if (jsonArray.applicant_asset.size > 0) { View.INVISIBLE } else { View.VISIBLE }

                val selectedDocs = NativeUtils.getIdsArrayFromList(jsonArray.applicant_document)
                docsList.addAll(jsonArray.document_list)
                for (i in 0 until docsList.size) {
                    if (selectedDocs.contains(docsList[i].id)) {
                        docsList[i].isSelected = 1
                    }
                    else {
                        docsList[i].isSelected = 0
                    }
                }
                lav_asset_docs.visibility = if (jsonArray.applicant_document.size > 0) { View.INVISIBLE } else { View.VISIBLE }

                assetListAdapter.notifyDataSetChanged()
                docsListAdapter.notifyDataSetChanged()
                // validateFields always sets showBackDialog, so its value is saved and restored to
                // keep a load from counting as a user edit.
                val backDialogState = showBackDialog
                validateFields()
                showBackDialog = backDialogState
            }
        }
        else if (key == Constants.URLS.URL_PROFILE_V2_ASSET_LIST_UPDATE) {
            val gson = Gson()
            val response: LanguageDetailResult? = gson.fromJson(NativeUtils.getJsonReader(responseData), LanguageDetailResult::class.java)

            // On success a toast shows the server message and the wizard advances; a failed or
            // unparsable update keeps the user here.
            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
                NativeUtils.showSuccessToast(response.message, wizardActivity)
                wizardActivity.setNextFragment(false)
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onRequestPermissionsResults(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }

    override fun onCreateInitViews() {
        // initViews reads showSkipButton, so this must run first; without arguments the flag stays
        // false.
        if (arguments != null) showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")
    }

    fun newInstance(skipButton: Boolean): WizardAssetsFragment {
        val fragment = WizardAssetsFragment()
        val bundle = Bundle()
        bundle.putBoolean("SKIP_ENABLE", skipButton)
        fragment.arguments = bundle
        return fragment
    }


    companion object {
        const val zeroValue = 0
    }
}
