/*
 * Lets the user pick job categories from a server list filtered by education, attach skills and
 * experience to each pick through a bottom dialog, and save the result. initViews wires up the
 * list, search box, item clicks and submit button, then requests the categories. onSuccessResponse
 * dispatches on the request key. The category response fills categories and restores earlier
 * picks. Submitting posts APPLICANT_UPDATE first, and only when that succeeds does it post
 * URL_UPDATE_CATEGORIES, then ask the server to clear a cache and close with RESULT_OK. The shared
 * state is categories, its isSelected flags and selectedCategoryIds, and the adapter is refreshed
 * with notifyDataSetChanged after each change.
 */
package com.miderex.hire.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.JobCategoryListAdapter
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.CategoryResponse
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.JobPrefResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PojoUtils
import com.miderex.hire.utility.setReportPageSize

import org.json.JSONArray
import org.json.JSONObject

class JobCategorySelectionActivity : HeptagonBaseActivity() {
    private lateinit var jobCategoryListAdapter: JobCategoryListAdapter
    /**
     * Skills and experience the server already holds for previously chosen categories, used only
     * to refill those categories after loading.
     */
    private var selectedSkills = ArrayList<CategoryResponse.SelectedSkill>()
    private var categories = ArrayList<CategoryResponse.Category>()
    /**
     * Ids of the chosen categories. Its size enforces the limit of eight and decides whether
     * submit is enabled.
     */
    private var selectedCategoryIds = ArrayList<String>()
    /**
     * Index into categories of the most recently clicked item. The dialog callbacks read it when
     * they fire, so they act on whatever index it holds at that moment.
     */
    var selectedItemPos = -1

    /**
     * Lint is suppressed because this override hands its layout to the base class's two-argument
     * onCreate instead of calling the one-argument super.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_job_category_list)
    }

    override fun initViews() {
        setPlainHeaderCustomActionBar("Select Category")
        findViewById<RecyclerView>(R.id.rv_job_category).layoutManager = LinearLayoutManager(this)
        jobCategoryListAdapter = JobCategoryListAdapter(this, categories)
        findViewById<RecyclerView>(R.id.rv_job_category).adapter = jobCategoryListAdapter
        // Each text change passes the whole current text to the adapter's filter.
        findViewById<EditText>(R.id.et_job_category_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                jobCategoryListAdapter.getFilter().filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        jobCategoryListAdapter.setRecycleItemClickListener(object :
            JobCategoryListAdapter.oRecycleItemClickListener {
            // The clicked item is matched by catId to find its index in the full categories list,
            // because the callbacks and the submit body all read from that list. If no entry
            // matches, the index stays -1 and nothing happens.
            override fun onItemClick(selectedItem: CategoryResponse.Category) {
                selectedItemPos = -1
                for (i in categories.indices) {
                    if (categories[i].catId == selectedItem.catId) {
                        selectedItemPos = i
                        break
                    }
                }

                // A selected item is deselected at once, with no dialog. An unselected item
                // becomes selected only when the dialog reports skills or a skip; cancelling
                // leaves it unselected.
                if (selectedItemPos >= 0) {
                    if (categories[selectedItemPos].isSelected == 1) {
                        categories[selectedItemPos].isSelected = 0
                        if (selectedCategoryIds.contains(categories[selectedItemPos].catId))
                            selectedCategoryIds.remove(categories[selectedItemPos].catId)
                        jobCategoryListAdapter.notifyDataSetChanged()
                        updateSubmitButton()
                    } else {
                        // With eight ids already chosen, a ninth pick is refused with a toast and
                        // no dialog opens.
                        if (selectedCategoryIds.size >= 8) {
                            Toast.makeText(
                                this@JobCategorySelectionActivity,
                                getString(R.string.cate_sel_limit),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            val catIdSel = categories[selectedItemPos].catId
                            val catNameSel = categories[selectedItemPos].catName
                            val mDialog = OnboardSkillsBottomDialog(this@JobCategorySelectionActivity, "CATEGORY", catIdSel, catNameSel, object :
                                OnboardSkillsBottomDialog.OnBoardSkillsCallback{
                                // Stores the chosen skills, years and months on the item and then
                                // marks it selected. The id is added only if it is missing, so
                                // there are no duplicates.
                                override fun onSkillsAdded(skills: ArrayList<String>, experienceYear: Int, experienceMonth: Int) {
                                    if (selectedItemPos >= 0) {
                                        categories[selectedItemPos].isSelected = 1
                                        categories[selectedItemPos].roleSelectionLit = skills
                                        categories[selectedItemPos].roleExpYear = experienceYear
                                        categories[selectedItemPos].roleExpMonth = experienceMonth
                                        jobCategoryListAdapter.notifyDataSetChanged()
                                        if (!selectedCategoryIds.contains(categories[selectedItemPos].catId))
                                            selectedCategoryIds.add(categories[selectedItemPos].catId)
                                        updateSubmitButton()
                                    }
                                }

                                // List-based skills are ignored on this screen.
                                override fun onSkillsAddedByList(skills: ArrayList<ListResponse>, experienceYear: Int, experienceMonth: Int) {  }

                                // Skipping marks the item selected but keeps whatever skills and
                                // experience it already had.
                                override fun onSkip() {
                                    if (selectedItemPos >= 0) {
                                        categories[selectedItemPos].isSelected = 1
                                        jobCategoryListAdapter.notifyDataSetChanged()
                                        if (!selectedCategoryIds.contains(categories[selectedItemPos].catId))
                                            selectedCategoryIds.add(categories[selectedItemPos].catId)
                                        updateSubmitButton()
                                    }
                                }
                                override fun onCancel() {  }
                            })
                            // experience already claimed by the other selected categories
                            var totalExp = 0
                            // The clicked category is excluded so its own earlier values are not
                            // counted twice. For example, two other selected categories with 1y 6m
                            // and 0y 4m give 18 + 4 = 22 months.
                            for (index in categories.indices) {
                                if (categories[index].isSelected == 1 && categories[index].catId != catIdSel)
                                    totalExp += (categories[index].roleExpYear * 12 + categories[index].roleExpMonth)
                            }
                            mDialog.setTotalExperience(totalExp)
                            // Sizing is applied before show.
                            mDialog.setReportPageSize()
                            mDialog.show()
                        }
                    }
                }
            }
        })
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            postCategoryUpdate(true)
        }
        // Initial request for categories, keyed by the applicant, user, language and education ids
        // from dataStore. Its response arrives in onSuccessResponse under
        // EDUCATION_BASED_CATEGORY_FILTER.
        val postJson = JSONObject()
        postJson.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        postJson.put("user_id", dataStore.getData(Constants.USER_ID))
        postJson.put("LanguageId", dataStore.getData(Constants.LANG_ID))
        postJson.put("EducationId", dataStore.getData(Constants.educationId))
        callPostEnData(Constants.URLS.EDUCATION_BASED_CATEGORY_FILTER, 
                "", postJson, true, true)
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.EDUCATION_BASED_CATEGORY_FILTER) {
            // The body is read through NativeUtils.getJsonReader. A null result or a non-success
            // flag leaves the screen untouched, and rl_parent stays in its layout-defined
            // visibility.
            val categoryResponse = Gson().fromJson<CategoryResponse>(
                    NativeUtils.getJsonReader(responseData),
                CategoryResponse::class.java
            )
            if (categoryResponse != null && categoryResponse.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )) {
                findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
                // The chosen ids and saved skills are reset before being refilled from this
                // response.
                selectedCategoryIds.clear()
                selectedSkills.clear()
                selectedSkills.addAll(categoryResponse.selectedSkillsLists)
                // topCategory
                for (category in categoryResponse.topCategory) {
                    // Each entry is copied into a new Category with only name, id, icon and
                    // premium flag, and tagged TOP.
                    val _category = CategoryResponse().Category()
                    _category.catName = category.catName
                    _category.catId = category.catId
                    _category.icon = category.icon
                    _category.isPremium = category.isPremium
                    _category.categoryType = "TOP"
                    categories.add(_category)
                }
                // A separator entry carrying only categoryType TITLE sits between the top and
                // other groups. Its catId is never set.
                val _category = CategoryResponse().Category()
                _category.categoryType = "TITLE"
                categories.add(_category)
                // otherCategory
                for (category in categoryResponse.otherCategory) {
                    val _category = CategoryResponse().Category()
                    _category.catName = category.catName
                    _category.catId = category.catId
                    _category.icon = category.icon
                    _category.isPremium = category.isPremium
                    _category.categoryType = "OTHER"
                    categories.add(_category)
                }

                // Parses the comma-separated selected ids. For example, " 12,,34 " trims to
                // "12,,34", splits to ["12","","34"] and filters to ["12","34"]. An empty string
                // yields no ids, because its single empty piece is dropped.
                val selCategoryList = categoryResponse.selectedCategories.trim().split(",")
                        .filter{it.isNotEmpty()}

                // Each category whose id is in that list is marked selected and its id recorded.
                // If a saved skill entry has the same id, its experience and skills are copied
                // onto the category.
                for (index in categories.indices) {
                    if (selCategoryList.contains(categories[index].catId)) {
                        categories[index].isSelected = 1
                        selectedCategoryIds.add(categories[index].catId)
                        if (categories.size > 0) {
                            val selectedSkill = selectedSkills.firstOrNull {
                                categories[index].catId == it.id
                            }
                            if (selectedSkill != null) {
                                categories[index].roleExpYear = PojoUtils.checkResultAsString(selectedSkill.experience)
                                categories[index].roleExpMonth = PojoUtils.checkResultAsString(selectedSkill.month)
                                categories[index].roleSelectionLit = selectedSkill.skills
                            }
                        }
                    }
                }
                jobCategoryListAdapter.notifyDataSetChanged()
                // Runs after the restore so the button reflects the preselected count.
                updateSubmitButton()
            }
        } else if (key == Constants.URLS.URL_UPDATE_CATEGORIES) {
            // Second stage of saving. On success it fires a cache-clear request with no dialog or
            // progress, then closes at once with RESULT_OK without waiting for that request.
            val jobPrefResult = Gson().fromJson<JobPrefResult>(
                NativeUtils.getJsonReader(responseData),
                JobPrefResult::class.java
            )
            if (jobPrefResult != null && jobPrefResult.success.equals(
                    Constants.RESPONSE.SUCCESS,
                    true
                )) {
                val postJson = JSONObject()
                postJson.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                postJson.put("user_id", dataStore.getData(Constants.USER_ID))
                
                val requestMethod = JSONArray()
                requestMethod.put("get_profile_job_preference_list_cache")
                postJson.put("cache_name", requestMethod)
                postJson.put("type", "cache")
                callPostEnData(
                    Constants.URLS.URL_PROFILE_V2_CLEAR_CACHE,
                    "DASH",
                    postJson,
                    showNetworkDialog = false,
                    showProgress = false
                )
                val returnIntent = Intent()
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        } else if (key == Constants.URLS.APPLICANT_UPDATE) {
            val jobPrefResult = Gson().fromJson<JobPrefResult>(
                NativeUtils.getJsonReader(responseData),
                JobPrefResult::class.java
            )
            if (jobPrefResult != null) {
                if (jobPrefResult.success.equals(
                        Constants.RESPONSE.SUCCESS,
                        true
                    )
                ) {
                    postCategoryUpdate(false)
                } else {
                    NativeUtils.showFailureToast(
                        jobPrefResult.message,
                        this@JobCategorySelectionActivity
                    )
                }
            }
        }
    }

    /**
     * Failed requests get no handling here, so the screen stays as it is.
     */
    override fun onFailureResponse(key: String, error: String) {  }

    /**
     * fromCate true sends the body to APPLICANT_UPDATE and false to URL_UPDATE_CATEGORIES, the
     * path taken after the first succeeds. The same body is built both times from the current
     * state.
     */
    fun postCategoryUpdate(fromCate: Boolean) {
        val postJson = JSONObject()
        postJson.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        postJson.put("page_source", "profile")
        // This local list shadows the field. It is built from isSelected flags, while the loop
        // below checks the field via this.
        val selectedCategoryIds = ArrayList<String>()
        for (category in categories) {
            if (category.isSelected == 1) {
                selectedCategoryIds.add(category.catId)
            }
        }
        // For example, three selected categories give "12,34,56".
        postJson.put("CategoryId", selectedCategoryIds.joinToString(","))

        val categorySelectionIdsJson = JSONArray()
        val categorySkillExperienceJson = JSONArray()
        // Each chosen category adds a one-key object to each array: {catId: "skillA,skillB"} and
        // {catId: "2~~6"} for 2 years 6 months.
        for (category in categories) {
            if (this.selectedCategoryIds.contains(category.catId)) {
                val categorySelectionIdsObject = JSONObject()
                categorySelectionIdsObject.put(
                    category.catId,
                    category.roleSelectionLit.joinToString(",")
                )
                categorySelectionIdsJson.put(categorySelectionIdsObject)

                val categorySkillExperienceObject = JSONObject()
                categorySkillExperienceObject.put(
                    category.catId,
                    "${category.roleExpYear}~~${category.roleExpMonth}"
                )
                categorySkillExperienceJson.put(categorySkillExperienceObject)
            }
        }

        postJson.put("CategorySkillId", categorySelectionIdsJson)
        // Experience is sent only when IS_FRESHER reads exactly "N". Skill ids are always sent.
        if (dataStore.getData(Constants.IS_FRESHER) == "N") {
            postJson.put("CategorySkillExperience", categorySkillExperienceJson)
        }
        if (fromCate) {
            callPostEnData(Constants.URLS.APPLICANT_UPDATE, "", postJson,
                showProgress = true, showNetworkDialog = true)
        } else {
            callPostEnData(Constants.URLS.URL_UPDATE_CATEGORIES, "DASH", postJson,
                showProgress = true, showNetworkDialog = true)
        }
    }

    /**
     * Submit is enabled only when more than two ids are chosen. For example, 2 chosen keep the
     * disabled drawable and 3 switch to green. Enabled and clickable are set together with the
     * background.
     */
    fun updateSubmitButton() {
        if (selectedCategoryIds.size > 2) {
            findViewById<TextView>(R.id.tv_submit).isEnabled = true
            findViewById<TextView>(R.id.tv_submit).isClickable = true
            findViewById<TextView>(R.id.tv_submit).background = ContextCompat.getDrawable(this,
                R.drawable.rect_solid_green_landing)
        } else {
            findViewById<TextView>(R.id.tv_submit).isEnabled = false
            findViewById<TextView>(R.id.tv_submit).isClickable = false
            findViewById<TextView>(R.id.tv_submit).background = ContextCompat.getDrawable(this,
                R.drawable.button_disable)
        }
    }
}
