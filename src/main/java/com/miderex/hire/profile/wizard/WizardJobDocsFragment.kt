/*
 * Shows the applicant two document lists, ones still to upload and ones already uploaded, both
 * fetched from the docs details URL when initViews runs. onSuccessResponse rebuilds each list's
 * rows through addDocumentRows, which hands each row's clicks to DocumentClickListener and
 * DocUploadClickListener with the item and an uploaded flag. Save advances with
 * setNextFragment(false) and Skip with setNextFragment(true), and an OK result from an activity
 * started through refreshIntent also advances with false.
 */
package com.miderex.hire.profile.wizard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.JobPrefResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import kotlinx.android.synthetic.main.fragment_wizard_upload_docs.*
import org.json.JSONObject
import unnamed.DocUploadClickListener
import unnamed.DocumentClickListener

class WizardJobDocsFragment : BasicWizardFragment() {

    var showSkipButton = false
    lateinit var refreshIntent: ActivityResultLauncher<Intent>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wizard_upload_docs, container, false)
    }

    override fun initViews() {

        // The hint changes only when a language name is stored and a ProfileV2 entry has
        // view_documents_popup_hint; the last matching entry wins, and any exception leaves the
        // layout's own hint.
        try {
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val languageArray = CommonActivity.getLanguageJson("ProfileV2", dataStore)
                for (i in 0 until languageArray.length()) {
                    val jsonObject = languageArray.optJSONObject(i)
                    if (jsonObject.has("view_documents_popup_hint")) {
                        tv_docs_hint.text = jsonObject.getString("view_documents_popup_hint")
                    }

                }
            }
        }
        catch (e: Exception) {}

        // Other result codes, such as a cancelled activity, leave the wizard on this step.
        refreshIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                wizardActivity.setNextFragment(false)
            }
        }

        // Save posts nothing here; it only advances the wizard.
        tv_save.setOnClickListener {
            wizardActivity.setNextFragment(false)
        }

        loadDocsDetails()

        tv_skip.setOnClickListener {
            // Skip moves on without reporting the step as completed.
            wizardActivity.setNextFragment(true)
        }
        // showSkipButton comes from SKIP_ENABLE in onCreateInitViews, so both the skip visibility
        // and the save label rely on that running before initViews.
        tv_skip.visibility = if (showSkipButton) View.VISIBLE else View.GONE
        tv_save.text = if (showSkipButton) wizardActivity.getString(R.string.save_next) else wizardActivity.getString(R.string.save)
    }

    /**
     * Builds a new fragment with SKIP_ENABLE set; the instance it is called on is not changed.
     */
    fun newInstance(skipButton: Boolean): WizardJobDocsFragment {
        val fragment = WizardJobDocsFragment()
        val bundle = Bundle()
        bundle.putBoolean("SKIP_ENABLE", skipButton)
        fragment.arguments = bundle
        return fragment
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_DOCS_DETAILS) {
            val gson = Gson()
            val response: JobPrefResult? = gson.fromJson(NativeUtils.getJsonReader(responseData), JobPrefResult::class.java)

            // A null parse or a reply other than SUCCESS (ignoring case) leaves both sections as
            // they were.
            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {

                val jsonArray = response.result
                rl_parent.visibility = View.VISIBLE

                // An empty section is hidden without clearing its container, so rows from an
                // earlier response stay in the hidden layout.
                if (jsonArray.uploadInfo.size > 0) {
                    ll_upload_docs.visibility = View.VISIBLE
                    addDocumentRows(ll_upload_list, jsonArray.uploadInfo, false)
                }
                else {
                    ll_upload_docs.visibility = View.GONE
                }

                if (jsonArray.docInfo.size > 0) {
                    ll_uploaded_docs.visibility = View.VISIBLE
                    addDocumentRows(ll_uploaded_list, jsonArray.docInfo, true)
                }
                else {
                    ll_uploaded_docs.visibility = View.GONE
                }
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
        // Without arguments showSkipButton keeps its default false.
        if (arguments != null) showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")
    }

    /**
     * The reply is handled in onSuccessResponse under the URL_PROFILE_V2_DOCS_DETAILS key.
     */
    fun loadDocsDetails() {
        val json = JSONObject()
        json.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        json.put("user_id", dataStore.getData(Constants.USER_ID))
        wizardActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_DOCS_DETAILS, "DASH", json, true, true)
    }


    /**
     * Rebuilds mainlayout from scratch: old rows are removed, then one row per item is added in
     * list order, so an empty list leaves it empty.
     */
    private fun addDocumentRows(mainlayout: LinearLayout, documentList: ArrayList<ListResponse>, isDownload: Boolean) {

        mainlayout.removeAllViews()
        mainlayout.removeAllViewsInLayout()

        for (item in documentList) {

            val inflater = wizardActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null parent drops the row root's layout attributes; addView then
            // gives it the LinearLayout's default params.
            val rowView = inflater.inflate(R.layout.row_profile_docs_list, null)

            val slab = rowView.findViewById<ImageView>(R.id.iv_docs_icon)
            val tvTitle = rowView.findViewById<TextView>(R.id.tv_title)
            val tvView = rowView.findViewById<TextView>(R.id.tv_view_docs)
            val llUpload = rowView.findViewById<LinearLayout>(R.id.ll_upload)

            // Each row's upload area and view link get their own listener, built from this
            // fragment, the item and isDownload.
            llUpload.setOnClickListener(DocumentClickListener(this, item, isDownload, 1))
            tvView.setOnClickListener(DocUploadClickListener(this, item, isDownload))

            Glide.with(wizardActivity).load(item.imageUrl).into(slab)
            tvTitle.text = item.name

            // Uploaded documents show the view action and a checkmark instead of the upload action
            if (isDownload) {
                llUpload.visibility = View.GONE
                tvView.visibility = View.VISIBLE
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark_green, 0)
                // The gap between the title and the checkmark is 15 pixels, not scaled for
                // density.
                tvTitle.compoundDrawablePadding = 15
            }
            else {
                llUpload.visibility = View.VISIBLE
                tvView.visibility = View.GONE
            }

            mainlayout.addView(rowView)
        }

        mainlayout.requestLayout()
        mainlayout.invalidate()
    }

    companion object {
        const val zeroValue = 0
    }
}
