/*
 * Shows two two-column grids, one of assets and one of documents, loads the applicant's saved
 * choices from the server and keeps the save button enabled only while each grid has at least one
 * selected item. initViews builds both adapters over the lists assetItems and documentItems, then
 * posts the list request. onSuccessResponse clears and refills those same lists in place, marks
 * the items whose ids the applicant already holds, and notifies the adapters. A click in either
 * grid runs validateFields, which updates the save button and makes back ask for confirmation. A
 * successful response under the update URL key returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.miderex.hire.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.AssetDetailsResult
import com.miderex.hire.models.profile.LanguageDetailResult
import com.miderex.hire.profile.adapters.ProfileAssetGridSelectAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.NativeDialogClickListener

import kotlinx.android.synthetic.main.activity_asset_details.*

import org.json.JSONObject

import unnamed.SwitchClickListener3

class AssetDetailsActivity : HeptagonBaseActivity() {
    /**
     * Both adapters wrap the same list objects that onSuccessResponse clears and refills, so they
     * must exist before a response arrives or the lateinit access throws.
     */
    lateinit var assetListAdapter: ProfileAssetGridSelectAdapter
    lateinit var docsListAdapter: ProfileAssetGridSelectAdapter
    var assetItems: ArrayList<ListResponse> = ArrayList()
    var documentItems: ArrayList<ListResponse> = ArrayList()
    /**
     * Set to true on the first grid click and never reset, after which back asks for confirmation
     * instead of closing at once.
     */
    var showBackDialog = false

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_asset_details)
    }

    /**
     * Runs after every grid click; e.g. two assets chosen but no document keeps save grey and
     * disabled.
     */
    private fun validateFields() {
        showBackDialog = true
        if (getAssetsSelections(assetItems) && getAssetsSelections(documentItems)) {
            tv_save.isClickable = true
            tv_save.isEnabled = true
            tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        } else {
            tv_save.isClickable = false
            tv_save.isEnabled = false
            tv_save.background =
                ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        }
    }

    // True when at least one item of the list is selected
    fun getAssetsSelections(dataList: ArrayList<ListResponse>): Boolean {
        // Returns at the first selected item; an empty list gives false, so an empty grid keeps
        // save disabled.
        for (e in dataList) {
            if (e.isSelected == 1)
                return true
        }
        return false
    }

    override fun initViews() {
        setPlainHeaderCustomActionBar(getString(R.string.assets))
        try {
            // Localized title and hint come from the "ProfileV2" language entries only when a
            // language name is stored; a key found in a later entry overwrites an earlier one, and
            // any exception keeps the default title set above.
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val content = CommonActivity.getLanguageJson("ProfileV2", dataStore)
                for (jsonIndex in 0 until content.length()) {
                    val item = content.optJSONObject(jsonIndex)
                    if (item.has("assets_title"))
                        setPlainHeaderCustomActionBar(
                            item.getString("assets_title")
                        )
                    if (item.has("assets_hint"))
                        tv_asset_hint.text = (item.getString("assets_hint"))
                }
            }
        } catch (e: Exception) {
        }
        var layoutManager = GridLayoutManager(this, 2)
        rv_assets.layoutManager = layoutManager
        // Each RecyclerView gets its own layout manager instance.
        layoutManager = GridLayoutManager(this, 2)
        rv_docs.layoutManager = layoutManager
        assetListAdapter =
            ProfileAssetGridSelectAdapter(
                this,
                assetItems,
                object : ProfileAssetGridSelectAdapter.AdapterClickCallback {
                    override fun onClick() {
                        validateFields()
                    }
                })
        rv_assets.adapter = assetListAdapter
        docsListAdapter =
            ProfileAssetGridSelectAdapter(
                this,
                documentItems,
                object : ProfileAssetGridSelectAdapter.AdapterClickCallback {
                    override fun onClick() {
                        validateFields()
                    }
                })
        rv_docs.adapter = docsListAdapter
        tv_save.setOnClickListener(SwitchClickListener3(this, 9))
        ViewCompat.setNestedScrollingEnabled(rv_assets, false)
        ViewCompat.setNestedScrollingEnabled(rv_docs, false)
        // Save starts disabled and is re-enabled only by validateFields after the user clicks an
        // item.
        tv_save.isClickable = false
        tv_save.isEnabled = false
        tv_save.background =
            ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        // The answer comes back in onSuccessResponse under this same URL key.
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        callPostEnData(Constants.URLS.URL_PROFILE_V2_ASSET_LIST_DETAILS, "DASH", jsonObject, true, true)
    }

    override fun onBackPressed() {
        // Without a grid click there is nothing to lose, so back closes directly; otherwise only
        // the positive choice closes.
        if (showBackDialog) {
            backConfirmationDialog(object : NativeDialogClickListener {
                override fun onNegative(dialog: DialogInterface?) {
                }

                override fun onPositive(dialog: DialogInterface?) {
                    finish()
                }
            })
        } else {
            finish()
        }
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        // Responses are routed by their URL key; results that are null or not marked as successful
        // are ignored without feedback.
        if (key == Constants.URLS.URL_PROFILE_V2_ASSET_LIST_DETAILS) {
            val result =
                Gson().fromJson<AssetDetailsResult>(
                    NativeUtils.getJsonReader(responseData),
                    AssetDetailsResult::class.java
                )
            if (result != null) {
                if (result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    val data = result.result
                    // The content is shown only after a successful load.
                    rl_parent.visibility = View.VISIBLE
                    assetItems.clear()
                    documentItems.clear()
                    // Selection is restored by id, e.g. asset_list ids 3, 5, 8 with an applicant
                    // asset of id 5 gives isSelected 0, 1, 0.
                    val assetList = NativeUtils.getIdsArrayFromList(data.applicant_asset)
                    assetItems.addAll(data.asset_list)
                    for (i in 0 until assetItems.size) {
                        assetItems[i].isSelected = if (assetList.contains(assetItems[i].id)) 1 else 0
                    }
                    val docsList = NativeUtils.getIdsArrayFromList(data.applicant_document)
                    documentItems.addAll(data.document_list)
                    for (i in 0 until documentItems.size) {
                        documentItems[i].isSelected =
                            if (docsList.contains(documentItems[i].id)) 1 else 0
                    }
                    // The adapters hold the same lists, so notifying is enough; the save button
                    // state is not recomputed here and stays disabled until the next click.
                    assetListAdapter.notifyDataSetChanged()
                    docsListAdapter.notifyDataSetChanged()
                }
            }
        } else if (key == Constants.URLS.URL_PROFILE_V2_ASSET_LIST_UPDATE) {
            val result =
                Gson().fromJson<LanguageDetailResult>(
                    NativeUtils.getJsonReader(responseData),
                    LanguageDetailResult::class.java
                )
            if (result != null) {
                if (result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    NativeUtils.showSuccessToast(result.message, this)
                    // An empty Intent with RESULT_OK tells the calling screen that the update
                    // succeeded.
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {}
}
