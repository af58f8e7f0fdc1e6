/*
 * Shows job categories in a two-column grid and loads them from the server when the screen is
 * created. When Next is pressed, it posts the applicant's stored profile together with the
 * selected category ids, then opens the dashboard in a fresh task. The categories list is shared
 * with the adapter: getInterestList refills that same list in place and then notifies the adapter.
 * Labels and the title come from the stored language JSON when a language name is saved, and from
 * string resources otherwise. Both network methods fall back to a no-internet dialog whose retry
 * calls the same method again.
 */
package com.miderex.hire.registrationFlow

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.InterestAdapter
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.StartInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.GsonFactory

class InterestActivity : CommonActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var nextButton: TextView
    /**
     * Gates the Next action: data is sent only when this is non-empty. Spaces are stripped before
     * it is posted as CategoryId.
     */
    var selectedCategoryIds: String = ""
    /**
     * Header text. It stays empty if the language lookup throws.
     */
    private var title: String = ""
    lateinit var adapter: InterestAdapter
    /**
     * The adapter is given this same instance. It must therefore be changed in place
     * (clear/addAll) and not reassigned, or the adapter would keep showing the old list.
     */
    var categories: ArrayList<CategoryResponse.Category> = ArrayList()
    private lateinit var groupsTitle: TextView
    private lateinit var selectGroupLabel: TextView
    private lateinit var userNameView: TextView
    private lateinit var userIcon: ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        // Enabled before the layout is inflated so that vector drawables referenced by it can
        // load.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interest)
        // Must run before dataStore is read below.
        initDataStore(this)

        groupsTitle = findViewById(R.id.tvGroups)
        selectGroupLabel = findViewById(R.id.tvSelectGroup)
        userNameView = findViewById(R.id.tvUserName)
        recyclerView = findViewById(R.id.rv_interest)
        nextButton = findViewById(R.id.tvNext)
        userIcon = findViewById(R.id.ivUserIcon)
        userIcon.visibility = View.VISIBLE
        userIcon.setImageResource(R.drawable.category_hr)
        val userName = getUserData(Constants.USER_NAME)
        userNameView.text = userName

        try {
            // With a stored language name, index 0 of the "Category" array supplies category_label
            // and index 1 supplies category_sub_label. Any exception leaves the labels as the
            // layout defines them.
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val category = getLanguageJson("Category")
                groupsTitle.text = category.optJSONObject(0).optString("category_label")
                selectGroupLabel.text = category.optJSONObject(1).optString("category_sub_label")
            } else {
                groupsTitle.text = resources.getString(R.string.jobs_interested_in)
                selectGroupLabel.text = resources.getString(R.string.choose_3_categories)
            }
        } catch (ex: Exception) {

        }

        recyclerView.layoutManager = GridLayoutManager(this, 2)
        // The override of the adapter's hook switches Next between a filled green background with
        // white text (select = true) and the disabled style.
        adapter = object : InterestAdapter(categories, this@InterestActivity, dataStore) {
            override fun setDoneButton(select: Boolean) {
                if (select) {
                    nextButton.background = resources.getDrawable(R.drawable.button_fill_green_register)
                    nextButton.setTextColor(resources.getColor(R.color.white))
                } else {
                    nextButton.background = resources.getDrawable(R.drawable.button_disable_register)
                    nextButton.setTextColor(resources.getColor(R.color.col_30ffffff))
                }
            }
        }
        recyclerView.adapter = adapter

        try {
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                // Index 5 of the "new_onboarding" array holds the jobs_interested title.
                val language = getLanguageJson("new_onboarding")
                title = language.optJSONObject(5).optString("jobs_interested")
            } else {
                title = resources.getString(R.string.category_title)
            }
        } catch (ex: Exception) {

        }
        // The header's start action simply closes this screen.
        setHeaderElements(this, title, true, object : StartInterface {
            override fun onStartButtonClicked() {
                finish()
            }
        })

        // Called last, so the lateinit adapter already exists when the response's onSuccess
        // touches it.
        getInterestList()
    }

    /**
     * Sends only LanguageId to the category endpoint. A successful response replaces the grid's
     * contents. When offline, nothing is sent until the user retries.
     */
    fun getInterestList() {
        if (NetworkConnectivity.checkNow(this@InterestActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this@InterestActivity, false)
                val mainObj = JSONObject()
                mainObj.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                val helper = HeptagonDataHelper(this@InterestActivity)
                helper.postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.CATEGORY_FILTER, mainObj, object : HeptagonCallBack {
                    override fun onFailure(error: String) {
                        progressDialog.dismiss()
                        NativeUtils.errorAlert(this@InterestActivity, error)
                    }

                    override fun onSuccess(data: String) {
                        val gson = GsonFactory.create(progressDialog)
                        val job = gson.fromJson(NativeUtils.getJsonReader(data), CategoryResponse::class.java)
                        // Only a non-null response whose success matches case-insensitively
                        // refills the list. In any other case the list keeps its previous
                        // contents.
                        if (job != null && job.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                            categories.clear()
                            categories.addAll(job.catList)
                            adapter.notifyDataSetChanged()
                        }
                    }

                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this@InterestActivity, object : InternetCallBack {
                override fun onRetry() {

                    getInterestList()
                }
            })
        }
    }

    /**
     * Sends the profile to the applicant update endpoint. On success it marks basic selection as
     * done and moves to the dashboard. On failure it shows the error and the user stays on this
     * screen.
     */
    fun saveApplicantData() {
        if (NetworkConnectivity.checkNow(this@InterestActivity)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this@InterestActivity, false)
                // Starts from the nested Personalize payload, then adds the flat top-level fields
                // beside it.
                val mainObj = buildApplicantPayload()

                mainObj.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                // For example, "3, 7, 12" is sent as "3,7,12".
                mainObj.put("CategoryId", selectedCategoryIds.replace(" ", ""))
                mainObj.put("PhoneNumber", dataStore.getData(Constants.USER_MOBILE))
                mainObj.put("CityName", dataStore.getData("CITYNAME"))
                mainObj.put("StateName", dataStore.getData("STATENAME"))
                mainObj.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                mainObj.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                val helper = HeptagonDataHelper(this@InterestActivity)
                helper.postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.APPLICANT_UPDATE, mainObj, object : HeptagonCallBack {
                    override fun onFailure(error: String) {
                        progressDialog?.dismiss()
                        NativeUtils.errorAlert(this@InterestActivity, error)
                    }

                    override fun onSuccess(data: String) {
                        progressDialog?.dismiss()
                        val gson = GsonFactory.create(progressDialog)
                        val job = gson.fromJson(NativeUtils.getJsonReader(data), CategoryResponse::class.java)
                        // A null or unsuccessful response returns silently, so the user stays here
                        // and can press Next again.
                        if (job == null || !job.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                            return
                        }
                        // Saved before navigating, so the flag is already recorded when the
                        // dashboard starts.
                        dataStore.saveData(Constants.SCREEN_SAVER.BASIC_SELECT, "1")
                        val intent = Intent(this@InterestActivity, DashboardActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back from
                        // the dashboard cannot return to this registration step.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        finish()
                        Constants.firstTimeUser = 1
                    }

                })

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this@InterestActivity, object : InternetCallBack {
                override fun onRetry() {

                    saveApplicantData()
                }
            })
        }

    }

    /**
     * Builds {"Personalize": {"applicant": [ {...} ], "applicant_info": [ {role_id,
     * communication_skill_id} ]}}. Each array holds exactly one object. Every value is read as a
     * stored string from dataStore, except resume_url, which is always empty. JSONObject.put may
     * throw JSONException, which the caller's catch absorbs.
     */
    @Throws(JSONException::class)
    fun buildApplicantPayload(): JSONObject {
        val obj = JSONObject()
        val prons = JSONObject()
        val applicantObj = JSONObject()
        val arry_applicant: JSONArray = JSONArray()

        applicantObj.put("first_name", dataStore.getData(Constants.USER_NAME))
        // This category_id comes from the stored "CATEGORYID" key. The grid selection is sent
        // separately, at the top level, as CategoryId.
        applicantObj.put("category_id", dataStore.getData("CATEGORYID"))
        applicantObj.put("total_experience_year", dataStore.getData("EXPYEARKEY"))
        applicantObj.put("total_experience_month", dataStore.getData("EXPMONTHKEY"))
        applicantObj.put("highest_education_id", dataStore.getData("EDUKEY"))
        applicantObj.put("gender", dataStore.getData("GENDER"))
        applicantObj.put("profile_img_url", dataStore.getData(Constants.USER_IMAGE))
        applicantObj.put("resume_url", "")
        arry_applicant.put(applicantObj)
        prons.put("applicant", arry_applicant)

        val arry_english: JSONArray = JSONArray()
        val englightObj = JSONObject()
        englightObj.put("role_id", dataStore.getData("ROLEID"))

        englightObj.put("communication_skill_id", dataStore.getData("ENGLISHKEY"))
        arry_english.put(englightObj)
        prons.put("applicant_info", arry_english)

        obj.put("Personalize", prons)
        return obj
    }

    /**
     * The listener is reassigned on every resume. Each tap rechecks the current selection at the
     * moment of the click.
     */
    override fun onResume() {
        super.onResume()
        logScreenView("Screen", "Boarding_Step2", "views", this)
        nextButton.setOnClickListener {
            // With nothing selected, an error is shown instead. With a stored language name, its
            // text comes from index 3 ("category_error") of the "Category" array. If that lookup
            // throws, no alert appears.
            if (selectedCategoryIds.isNotEmpty()) {
                saveApplicantData()
            } else {
                try {
                    if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                        val language = getLanguageJson("Category")
                        NativeUtils.errorAlert(this@InterestActivity, language.optJSONObject(3).optString("category_error"))
                    } else {
                        NativeUtils.errorAlert(this@InterestActivity, resources.getString(R.string.choose_category))
                    }
                } catch (ex: Exception) {

                }


            }

        }
    }

    /**
     * This is public static variable in java
     */
    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
