/*
 * Builds the skills prompt from one server call and keeps two views of its reply. categories feeds
 * the non-fresher list and selectedRoles the fresher list; each list goes to its adapter by
 * reference, so it is changed in place and then followed by a notify call. onCreate picks the
 * adapter, wires the close, search and submit actions, and only then calls loadCategories. Row
 * taps open OnboardSkillsBottomDialog, whose callbacks write the picks into the tapped row's entry
 * before refreshing the list.
 */
package com.miderex.hire.dashboard.skills

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.SkillCategoryResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.setReportPageSize
import org.json.JSONObject
import unnamed.ItemClickDispatcher
import unnamed.ViewClickHandler2

/**
 * The job list's prompt to update skills, shown when the job list information asks for it. A
 * fresher picks skills for the roles of interest, others for each of their job categories and
 * their current role. Each row opens the skills sheet; submitting sends the choices and hands the
 * dialog to the callback.
 */
class JobListSkillsBottomDialog(
    val activity: Activity,
    val isFresher: Boolean,
    private val skillUpdateCount: Int,
    private val skillUpdateCountFresher: Int,
    val callback: JobSkillsDialogCallback
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    /**
     * Called right after the submit listener has run. The dialog is passed in and stays open
     * unless the callback closes it.
     */
    interface JobSkillsDialogCallback {
        fun onComplete(dialog: JobListSkillsBottomDialog)
    }

    /**
     * The skills sheet's answer for a role of interest: the role is ticked with its skills, or
     * added when it came from the search.
     */
    class InterestedRoleSkillsCallback(
        private val dialog: JobListSkillsBottomDialog,
        private val type: String,
        private val roleId: String,
        private val roleName: String
    ) : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
        /**
         * A skip counts as an empty pick, so the role is still ticked, with no skills.
         */
        override fun onSkip() {
            onSkillsAdded(ArrayList(), 0, 0)
        }

        /**
         * A cancel leaves the role list untouched.
         */
        override fun onCancel() {
            dialog.isSearchActive = false
        }

        override fun onSkillsAdded(skills: ArrayList<String>, experienceYear: Int, experienceMonth: Int) {
            // Roles are matched by id. A role picked from the search that is not yet listed is
            // appended, so the whole list is refreshed below, not a single row.
            var role = dialog.selectedRoles.firstOrNull { it.id == roleId }
            if (role == null) {
                role = ListResponse(roleId, roleName)
                dialog.selectedRoles.add(role)
            }
            role.isSelected = 1
            role.selectedSkillsList = skills
            dialog.isSearchActive = false
            dialog.findViewById<AutoCompleteTextView>(R.id.et_search)?.setText("")
            dialog.skillsList.adapter?.notifyDataSetChanged()
        }

        override fun onSkillsAddedByList(skills: ArrayList<ListResponse>, experience: Int, experienceMonth: Int) {
            // Only the ids are kept; the names of the picked skills are dropped.
            onSkillsAdded(ArrayList(skills.map { it.id }), experience, experienceMonth)
        }
    }

    val dataStore = DataStore(activity)
    val heptagonDataHelper = HeptagonDataHelper(activity)
    /**
     * Written by InterestedRoleSkillsCallback when a skills sheet answers or is cancelled.
     */
    var isSearchActive = false
    /**
     * Rebuilt by loadCategories and extended by InterestedRoleSkillsCallback; the fresher adapter
     * holds this same list.
     */
    val selectedRoles: ArrayList<ListResponse> = ArrayList()
    val suggestedRoles: ArrayList<ListResponse> = ArrayList()
    /**
     * The non-fresher adapter holds this same list, so loadCategories refills it in place instead
     * of replacing it.
     */
    val categories: ArrayList<SkillCategoryResult.Result> = ArrayList()
    /**
     * Set in onCreate; the callbacks and the server reply use it.
     */
    lateinit var skillsList: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_job_list_skills)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // For example, a fresher with skillUpdateCountFresher 3 sees "Add skills to get better
        // jobs (3)".
        val count = if (isFresher) skillUpdateCountFresher else skillUpdateCount
        findViewById<TextView>(R.id.tv_heading)!!.text = "Add skills to get better jobs ($count)"
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener { dismiss() }
        val search = findViewById<AutoCompleteTextView>(R.id.et_search)!!
        search.visibility = if (isFresher) View.VISIBLE else View.GONE
        search.onItemClickListener = ItemClickDispatcher(1, this)
        skillsList = findViewById(R.id.rv_skills)!!
        skillsList.layoutManager = LinearLayoutManager(activity)
        // isFresher is fixed, so the adapter chosen here serves the dialog's whole life.
        skillsList.adapter = if (isFresher) {
            JobCategoryFresherSkillAdapter(activity, selectedRoles, object : OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    // Negative positions are ignored, so they never index selectedRoles.
                    if (position < 0) return
                    val role = selectedRoles[position]
                    val dialog = OnboardSkillsBottomDialog(
                        activity, "INTEREST", role.id, role.name,
                        InterestedRoleSkillsCallback(this@JobListSkillsBottomDialog, "INTEREST", role.id, role.name)
                    )
                    dialog.setReportPageSize()
                    dialog.show()
                }
            })
        } else {
            JobListCategorySkillAdapter(activity, categories, object : OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    if (position >= 0) openCategorySkills(position)
                }
            })
        }
        val submit = findViewById<TextView>(R.id.tv_submit)!!
        val submitListener = ViewClickHandler2(5, this)
        // The submit listener runs first, then the callback.
        submit.setOnClickListener {
            submitListener.onClick(it)
            callback.onComplete(this)
        }
        // Called last, so skillsList and its adapter exist before the reply needs them.
        loadCategories()
    }

    private fun openCategorySkills(position: Int) {
        val category = categories[position]
        // Declared first so the callback object can read the sheet's own skill lists; the sheet
        // can only answer once this assignment is done.
        lateinit var dialog: OnboardSkillsBottomDialog
        dialog = OnboardSkillsBottomDialog(
            activity, if (category.type == "role") "ROLE" else "CATEGORY", category.id, category.categoryName,
            object : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
                // A CATEGORY or ROLE sheet answers with ids only; the skills picked on it carry the names.
                override fun onSkillsAdded(skills: ArrayList<String>, experienceYear: Int, experienceMonth: Int) {
                    // The skills argument is ignored. The list is rebuilt from the sheet's
                    // suggested skills with isSelected 1, followed by its selected skills.
                    onSkillsAddedByList(ArrayList(dialog.suggestedSkills.filter { it.isSelected == 1 } + dialog.selectedSkills),
                        experienceYear, experienceMonth)
                }

                override fun onSkillsAddedByList(skills: ArrayList<ListResponse>, experience: Int, experienceMonth: Int) {
                    // The chosen skills replace the category's skills.
                    category.skills.clear()
                    for (skill in skills) {
                        val selectedSkill = SkillCategoryResult().Skill()
                        selectedSkill.id = skill.id
                        selectedSkill.skill = skill.name
                        category.skills.add(selectedSkill)
                    }
                    // Stored as text; for example, 2 years and 5 months become "2" and "5".
                    category.experience = experience.toString()
                    category.month = experienceMonth.toString()
                    // Only the tapped row is redrawn.
                    skillsList.adapter?.notifyItemChanged(position)
                }

                // Skip and cancel leave the category's skills and experience as they were.
                override fun onSkip() {
                }

                override fun onCancel() {
                }
            })
        dialog.setReportPageSize()
        dialog.show()
    }

    /**
     * The applicant's categories and current role with their skills. A fresher's roles are the
     * same entries, listed as roles of interest.
     */
    private fun loadCategories() {
        // When offline, the dialog stays empty and nothing is retried.
        if (!NetworkConnectivity.checkNow(activity)) {
            return
        }
        try {
            val postData = JSONObject()
            postData.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
            postData.put("user_id", dataStore.getData(Constants.USER_ID))
            HeptagonDataHelper(activity).postDataForEncryption(
                NativeUtils.dashMssAppDomain,
                Constants.URLS.URL_PROFILE_V2_CATEGORY_SKILL_DETAILS,
                postData,
                object : HeptagonCallBack {
                    override fun onSuccess(data: String) {
                        val response = Gson().fromJson(NativeUtils.getJsonReader(data), SkillCategoryResult::class.java)
                        // The success value is compared ignoring case. Any other reply leaves both
                        // lists as they were.
                        if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                            categories.clear()
                            categories.addAll(response.result)
                            // Each category becomes one role, ticked only if it already has
                            // skills. For example, a category with two skills gives isSelected 1
                            // and those two ids; a category with none gives 0 and an empty list.
                            selectedRoles.clear()
                            for (category in categories) {
                                val role = ListResponse(category.id, category.categoryName)
                                role.selectedSkillsList = ArrayList(category.skills.map { it.id })
                                role.isSelected = if (category.skills.isNotEmpty()) 1 else 0
                                selectedRoles.add(role)
                            }
                            skillsList.adapter?.notifyDataSetChanged()
                        }
                    }

                    // A failed call leaves the rows empty, or as they were.
                    override fun onFailure(error: String) {
                    }
                })
        } catch (e: Exception) {
            // A failure while building or sending the request, such as a JSON error, is only
            // logged.
            e.printStackTrace()
        }
    }
}
