/*
 * Shows the applicant's profile documents in two lists fetched from the server: documents still to
 * upload and documents already uploaded. initViews sets the header and may replace the title and
 * hint from the language JSON. It then registers refreshIntent so that any return from a launched
 * screen fetches the list again, and starts the first request. onSuccessResponse parses the reply
 * into JobPrefResult, shows the parent layout and passes each non-empty list to renderDocuments,
 * which rebuilds that container's rows from scratch.
 */
package com.miderex.hire.profile

import unnamed.DocumentClickListener
import unnamed.DocumentUploadClickListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.JobPrefResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import org.json.JSONObject
import unnamed.MediaHelperCallbacks

class ProfileDocumentsListActivity: HeptagonBaseActivity() {

    /**
     * The callback ignores the result code and data and always calls requestDocumentsDetails, so a
     * screen started through this launcher causes a reload on return, whether it finished or was
     * cancelled. It is assigned in initViews, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshIntent: ActivityResultLauncher<Intent>

    override fun initViews() {
        // The resource string is only the default title; a language entry below may replace it.
        setPlainHeaderCustomActionBar(getString(R.string.documents))

        try {
            // Language overrides apply only when a language name is stored; otherwise the default
            // title and the layout's own hint stay. Any exception while reading the JSON is
            // swallowed, which keeps whatever was applied up to that point.
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {

                val jsonArray = CommonActivity.getLanguageJson("ProfileV2", dataStore)

                // Entries are read in order, and each entry that has a key overwrites the previous
                // value. For example, if two objects both carry view_documents_popup_title, the
                // title from the second one is shown. A non-object element gives null from
                // optJSONObject, which fails the non-null declaration and ends the loop through
                // the catch.
                for (i in 0 until jsonArray.length()) {
                    val jsonObject: JSONObject =
                        jsonArray.optJSONObject(i)

                    if (jsonObject.has("view_documents_popup_title")){
                        val title = jsonObject.getString("view_documents_popup_title")
                        setPlainHeaderCustomActionBar(title)
                    }

                    if (jsonObject.has("view_documents_popup_hint")){
                        val hint = jsonObject.getString("view_documents_popup_hint")
                        findViewById<TextView>(R.id.tv_docs_hint).text = hint
                    }
                }
            }
        } catch (e: Exception) {

        }

        refreshIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            requestDocumentsDetails()
        }

        // First load; in this class, later loads come only from the refreshIntent callback.
        requestDocumentsDetails()
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Calls the base class overload that takes the layout id instead of the one-argument
        // super.onCreate, which is why the missing-super-call lint warning is suppressed.
        super.onCreate(savedInstanceState, R.layout.activity_profile_docs_details)
    }

    fun requestDocumentsDetails(){
        val postData = JSONObject()
        postData.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        MediaHelperCallbacks.putUserId(Constants, dataStore, postData, "user_id")
        // onSuccessResponse acts on the reply only when its key equals this same URL constant.
        callPostEnData(
            Constants.URLS.URL_PROFILE_V2_DOCS_DETAILS,
            "DASH",
            postData,
            true,
            true
        )
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        // Replies for any other key are ignored.
        if (key == Constants.URLS.URL_PROFILE_V2_DOCS_DETAILS) {
            val baseResponse: JobPrefResult? = Gson().fromJson(
                NativeUtils.getJsonReader(responseData), JobPrefResult::class.java
            )

            // A null parse result, or a success field that does not match
            // Constants.RESPONSE.SUCCESS (compared ignoring case), leaves every view unchanged, so
            // nothing is shown or cleared.
            if (baseResponse != null && baseResponse.success.equals(
                    Constants.RESPONSE.SUCCESS, true
                )
            ) {
                val docFiles = baseResponse.result

                findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE

                // Each list controls only its own section. For example, two pending items and no
                // uploaded ones show the upload section with two rows and hide the uploaded
                // section.
                if (docFiles.uploadInfo.size > 0){
                    findViewById<LinearLayout>(R.id.ll_upload_docs).visibility = View.VISIBLE
                    val llUploadDocs = findViewById<LinearLayout>(R.id.ll_upload_list)
                    renderDocuments(llUploadDocs, docFiles.uploadInfo, false)
                } else {
                    findViewById<LinearLayout>(R.id.ll_upload_docs).visibility = View.GONE
                }

                if (docFiles.docInfo.size > 0){
                    findViewById<LinearLayout>(R.id.ll_uploaded_docs).visibility = View.VISIBLE
                    val llUploadSList = findViewById<LinearLayout>(R.id.ll_uploaded_list)
                    renderDocuments(llUploadSList, docFiles.docInfo, true)
                } else {
                    findViewById<LinearLayout>(R.id.ll_uploaded_docs).visibility = View.GONE
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    /**
     * Empties the container, then adds one inflated row per ListResponse in list order, so a call
     * after a refetch replaces the rows instead of appending to them. When docType is true the
     * documents are already uploaded: each row offers only the view action, and its title gets a
     * green checkmark. When it is false, each row shows only the upload control.
     */
    fun renderDocuments(
        llUploadDocs: LinearLayout,
        uploadDocs: java.util.ArrayList<ListResponse>,
        docType: Boolean
    ) {
        llUploadDocs.removeAllViews()
        llUploadDocs.removeAllViewsInLayout()

        uploadDocs.forEach { listResponse ->
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The row is inflated with no parent, so the attributes on its root that depend on a
            // parent are dropped, and addView gives it the LinearLayout's default parameters.
            val optionDialogBoxLayout = inflater.inflate(R.layout.row_profile_docs_list, null)

            val ivIcon = optionDialogBoxLayout.findViewById<ImageView>(R.id.iv_docs_icon)
            val tvTitle = optionDialogBoxLayout.findViewById<TextView>(R.id.tv_title)
            val tvViewAction = optionDialogBoxLayout.findViewById<TextView>(R.id.tv_view_docs)
            val llUpload = optionDialogBoxLayout.findViewById<LinearLayout>(R.id.ll_upload)

            // Both actions open the upload screen through refreshIntent, so returning from either
            // one triggers a refetch.
            llUpload.setOnClickListener(DocumentUploadClickListener(this, listResponse, docType))
            tvViewAction.setOnClickListener(DocumentClickListener(this, listResponse, docType, 0))

            // Glide loads the icon asynchronously, bound to this activity's lifecycle.
            Glide.with(this).load(listResponse.imageUrl).into(ivIcon)
            tvTitle.text = listResponse.name

            if (docType){
                llUpload.visibility = View.GONE
                tvViewAction.visibility = View.VISIBLE
                // The checkmark sits at the end edge, so it follows layout direction; the padding
                // value is in pixels, not dp.
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_checkmark_green, 0)
                tvTitle.compoundDrawablePadding = 15
            } else {
                llUpload.visibility = View.VISIBLE
                tvViewAction.visibility = View.GONE
            }

            llUploadDocs.addView(optionDialogBoxLayout)
        }

        llUploadDocs.requestLayout()
        llUploadDocs.invalidate()
    }
}
