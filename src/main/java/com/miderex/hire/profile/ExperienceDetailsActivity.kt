/*
 * Shows and edits an applicant's experience profile: an experienced or fresher toggle, current
 * employment, total years and months, current salary, a main role with its skills, and, for
 * freshers, up to three chosen roles. initViews wires the lists, text watchers and click handlers,
 * then loadEmploymentDetails asks for the saved data, and onSuccessResponse fills the form and
 * lists from each reply by URL key. Picking a role opens the skills sheet, whose answer marks the
 * role and its skills. Changes to mode, role, experience, salary or chosen roles end in
 * updateSaveButton, which enables saving only when the current mode's fields are complete.
 */
package com.miderex.hire.profile

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.NewOnBoarding.SuggestedRolesAdapter
import com.miderex.hire.R
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.EmploymentDetails
import com.miderex.hire.models.profile.EmploymentInfoList
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.skillcourses.OnboardSkillResult
import com.miderex.hire.profile.adapters.ExperienceListAdapter
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.Constants.RESPONSE
import com.miderex.hire.utility.PojoUtils
import com.miderex.hire.utility.SalaryEditTextWatcher
import com.miderex.hire.utility.setReportPageSize

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_experience_details.*

import org.json.JSONObject

import unnamed.ClickActionHandler
import unnamed.ClickDispatcher4
import unnamed.ClickDispatcher5
import unnamed.ClickDispatcher7
import unnamed.ClickHandler3
import unnamed.DeleteEmploymentClickListener
import unnamed.DialogDismissListener
import unnamed.DispatchClickListener2
import unnamed.MediaHelperCallbacks
import unnamed.ProfileCallbacks
import unnamed.ResultCallback
import unnamed.SkillItemClickListener
import unnamed.SkillSelectionListener
import unnamed.SwitchClickListener
import unnamed.SwitchClickListener3

class ExperienceDetailsActivity : HeptagonBaseActivity() {
    /**
     * Row index waiting on the delete confirmation; the delete reply removes this index from
     * employmentList.
     */
    private var pendingDeletePosition = -1
    /**
     * experienceMode is 0 for experienced and 1 for fresher, and workingStatus is 1 for working
     * and 0 for not, as set by the section and selection methods below; -1 means unset.
     */
    var experienceMode = -1
    var workingStatus = -1
    var totalExperienceYear = -1
    var totalExperienceMonth = -1
    private val experienceYearList = ArrayList<ListResponse>()
    private val currentSalaryList = ArrayList<ListResponse>()
    val employmentList = ArrayList<EmploymentInfoList>()
    private lateinit var experienceListAdapter: ExperienceListAdapter
    lateinit var refreshResult: ActivityResultLauncher<Intent>
    lateinit var heptagonDataHelper: HeptagonDataHelper
    /**
     * When true, the next employment-details reply only replaces employmentList and resets this
     * flag; otherwise the whole form is refilled.
     */
    var listOnlyRefresh = false
    /**
     * Set once suggested roles have arrived, so showFresherSection asks for them only on the first
     * switch to fresher mode.
     */
    private var suggestedSkillsLoaded = false
    /**
     * The main role for experienced mode. roleId -1 with an empty roleName means none, and either
     * one being set satisfies the role check in updateSaveButton.
     */
    var roleName = ""
    var roleId = -1
    var roleSkillIds = ArrayList<String>()
    /**
     * Role experience from the skills sheet or the saved profile; it starts at defaultValue, 0.
     */
    var roleExperienceYear = defaultValue
    var roleExperienceMonth = defaultValue
    private lateinit var selectedRolesAdapter: SuggestedRolesAdapter
    private lateinit var suggestedRolesAdapter: SuggestedRolesAdapter
    /**
     * Fresher roles: selectedRoles holds chosen roles outside the suggestions and suggestedRoles
     * the server's suggestions; an item counts as chosen when isSelected is 1.
     */
    val selectedRoles = ArrayList<ListResponse>()
    val suggestedRoles = ArrayList<ListResponse>()
    /**
     * Row last tapped in each roles list, read by addInterestedSkills and addSuggestedSkills when
     * the skills sheet answers; -1 means none.
     */
    private var selectedInterestPosition = -1
    private var selectedSuggestPosition = -1
    /**
     * Decides how addInterestedSkills treats a sheet answer: true appends a new role from the
     * search box, false marks the row at selectedInterestPosition. A tap on a selected-roles row
     * resets it to false.
     */
    var interestFromSearch = false

    companion object {
        const val defaultValue = 0
    }

    /**
     * The base class's two-argument onCreate is called instead of the platform one, so lint's
     * missing-super check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_experience_details)
    }

    override fun initViews() {
        setPlainHeaderCustomActionBar(getString(R.string.exp_details))
        heptagonDataHelper = HeptagonDataHelper(this)
        val mLayoutManager = LinearLayoutManager(this)
        rv_exp_list.layoutManager = mLayoutManager
        experienceListAdapter = ExperienceListAdapter(
            this,
            employmentList,
            object : ExperienceListAdapter.ExperienceListCallback {
                override fun onEdit(position: Int) {
                    // Edit opens AddExperienceActivity in update mode with the tapped entry; its
                    // result comes back through refreshResult.
                    val intent = Intent(this@ExperienceDetailsActivity, AddExperienceActivity::class.java)
                    intent.putExtra("TYPE", "UPDATE")
                    intent.putExtra("EMPLOYEMENT_DATA", employmentList[position] as Serializable)
                    refreshResult.launch(intent)
                }

                override fun onDelete(position: Int) {
                    // show() returns at once, so the position is kept until the user confirms and
                    // the delete reply removes that row.
                    deleteDialog(position)
                    pendingDeletePosition = position
                }
            }
        )
        rv_exp_list.adapter = experienceListAdapter
        et_current_salary.addTextChangedListener(
            SalaryEditTextWatcher(et_current_salary, ProfileCallbacks(this))
        )
        val resultCallback = ResultCallback(4, this)
        // Registered during setup because the Activity Result API needs registration before the
        // activity is started; onEdit launches through it later.
        refreshResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { resultCallback.onActivityResult(it) }
        ll_experienced.setOnClickListener(SwitchClickListener(10, this))
        ll_fresher.setOnClickListener(ClickHandler3(11, this))
        rl_working_yes.setOnClickListener(DispatchClickListener2(12, this))
        rl_working_no.setOnClickListener(ClickActionHandler(8, this))
        tv_add_exp.setOnClickListener(ClickDispatcher7(12, this))
        tv_save.setOnClickListener(ClickDispatcher4(13, this))
        rl_years.setOnClickListener(ClickDispatcher5(11, this))
        rl_month.setOnClickListener(SwitchClickListener3(this, 10))
        et_role.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Queries start at two characters: "ab" sends a search, while "a" or an empty
                    // box clears roleId and roleName. Longer typing leaves an earlier choice in
                    // place until another item is picked.
                    if (s.toString().length > 1) {
                        // Marks any earlier role query as cancelled before a new one is sent;
                        // callRoleList drops replies while getCancelStatus is true.
                        heptagonDataHelper.setCancel()
                        callRoleList(s.toString().trim(), "ROLE")
                    } else {
                        roleName = ""
                        roleId = -1
                    }
                    // Runs on every edit so that clearing the role disables saving at once.
                    updateSaveButton()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )
        et_role.onItemClickListener = SkillSelectionListener(this)
        et_interest_search.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Same two-character threshold as the role box, but a short entry changes no
                    // state.
                    if (s.toString().length > 1) {
                        heptagonDataHelper.setCancel()
                        callRoleList(s.toString().trim(), "INTEREST")
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )
        et_interest_search.onItemClickListener = SkillItemClickListener(this)
        val mLayoutManagerInterest = LinearLayoutManager(this)
        rv_interest_roles.layoutManager = mLayoutManagerInterest
        selectedRolesAdapter = SuggestedRolesAdapter(
            this,
            selectedRoles,
            object : OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    selectedInterestPosition = position
                    interestFromSearch = false
                    // A tap on a chosen row deselects it directly. A tap on an unchosen row only
                    // opens the skills sheet, and the row is marked when the sheet answers.
                    if (selectedRoles[position].isSelected == 1) {
                        selectedRoles[position].isSelected = 0
                        selectedRolesAdapter.notifyItemChanged(position)
                        updateSaveButton()
                    } else if (getSelectedIds(suggestedRoles).size + getSelectedIds(selectedRoles).size <= 2) {
                        getFresherSkills(
                            selectedRoles[position].id,
                            selectedRoles[position].name,
                            "INTEREST"
                        )
                    } else {
                        NativeUtils.showFailureToast(
                            "You can only add up to 3 Roles",
                            this@ExperienceDetailsActivity
                        )
                    }
                }
            }
        )
        rv_interest_roles.adapter = selectedRolesAdapter
        val mLayoutManagerSuggested = LinearLayoutManager(this)
        rv_interest_list.layoutManager = mLayoutManagerSuggested
        suggestedRolesAdapter = SuggestedRolesAdapter(
            this,
            suggestedRoles,
            object : OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    selectedSuggestPosition = position
                    // Same toggle and three-role limit as the chosen-roles list, counted across
                    // both lists.
                    if (suggestedRoles[position].isSelected == 1) {
                        suggestedRoles[position].isSelected = 0
                        suggestedRolesAdapter.notifyItemChanged(position)
                        updateSaveButton()
                    } else if (getSelectedIds(suggestedRoles).size + getSelectedIds(selectedRoles).size <= 2) {
                        getFresherSkills(
                            suggestedRoles[position].id,
                            suggestedRoles[position].name,
                            "SUGGEST"
                        )
                    } else {
                        NativeUtils.showFailureToast(
                            "You can only add up to 3 Roles",
                            this@ExperienceDetailsActivity
                        )
                    }
                }
            }
        )
        rv_interest_list.adapter = suggestedRolesAdapter
        ViewCompat.setNestedScrollingEnabled(rv_interest_list, false)
        ViewCompat.setNestedScrollingEnabled(rv_interest_roles, false)
        ViewCompat.setNestedScrollingEnabled(rv_exp_list, false)
        loadEmploymentDetails()
        // Saving stays disabled until the details reply runs updateSaveButton.
        tv_save.isClickable = false
        tv_save.isEnabled = false
        tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
    }

    /**
     * Opens the skills sheet for a role. skillType "INTEREST" routes the answer to
     * addInterestedSkills and any other value to addSuggestedSkills. Skip stores the role with an
     * empty skills list, cancel only clears the interest search box, and the experience year and
     * month the sheet returns are ignored here.
     */
    fun getFresherSkills(skillId: String, skillName: String, skillType: String) {
        val skillsDialog = OnboardSkillsBottomDialog(
            this,
            skillType,
            skillId,
            skillName,
            object : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
                override fun onSkip() {
                    if (skillType == "INTEREST") {
                        addInterestedSkills(skillId, skillName, ArrayList())
                    } else {
                        addSuggestedSkills(ArrayList())
                    }
                }

                override fun onCancel() {
                    if (skillType == "INTEREST") {
                        et_interest_search.setText("")
                        heptagonDataHelper.setCancel()
                    }
                }

                // List-based answers are not used on this screen.
                override fun onSkillsAddedByList(
                    skillsList: ArrayList<ListResponse>,
                    experienceYear: Int,
                    experienceMonth: Int
                ) {
                }

                override fun onSkillsAdded(
                    skills: ArrayList<String>,
                    experienceYear: Int,
                    experienceMonth: Int
                ) {
                    if (skillType == "INTEREST") {
                        addInterestedSkills(skillId, skillName, skills)
                    } else {
                        addSuggestedSkills(skills)
                    }
                }
            }
        )
        skillsDialog.setReportPageSize()
        skillsDialog.show()
    }

    /**
     * Posts the applicant id, the user id and the query as q to the role list endpoint, and shows
     * the returned roles as an autocomplete dropdown: on et_role for type "ROLE", on
     * et_interest_search for any other type. When offline it returns without a request, and
     * failures or unsuccessful replies leave the dropdown unchanged.
     */
    private fun callRoleList(query: String, type: String) {
        if (!NetworkConnectivity.checkNow(this)) {
            return
        }
        try {
            val inputData = JSONObject()
            inputData.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
            inputData.put("user_id", dataStore.getData(Constants.USER_ID))
            inputData.put("q", query)
            heptagonDataHelper.postDataForEncryption(
                NativeUtils.getDashMssAppDomain(),
                Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ROLE_LIST,
                inputData,
                object : HeptagonCallBack {
                    override fun onSuccess(response: String) {
                        // A reply that arrives after setCancel is dropped, so it cannot open a
                        // dropdown for an outdated query.
                        if (heptagonDataHelper.getCancelStatus()) return
                        var responseData = Gson().fromJson(NativeUtils.getJsonReader(response), ProfileResult::class.java) ?: return
                        if (!responseData.success.equals(RESPONSE.SUCCESS, ignoreCase = true)) return
                        val profileRoles = responseData.result.roleList
                        val adapter = CustomAutoAdapter(
                            this@ExperienceDetailsActivity,
                            R.layout.custom_row,
                            profileRoles
                        )
                        if (type == "ROLE") {
                            et_role.setAdapter(adapter)
                            adapter.notifyDataSetChanged()
                            et_role.showDropDown()
                        } else {
                            et_interest_search.setAdapter(adapter)
                            adapter.notifyDataSetChanged()
                            et_interest_search.showDropDown()
                        }
                    }

                    override fun onFailure(error: String) {
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for the saved experience details; the matching branch of onSuccessResponse handles the
     * reply.
     */
    fun loadEmploymentDetails() {
        val inputData = JSONObject()
        inputData.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        MediaHelperCallbacks.putUserId(Constants, dataStore, inputData, "user_id")
        callPostEnData(Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DETAILS, "DASH", inputData, true, true)
    }

    /**
     * Shows a confirmation for removing the entry at selPos. Yes hands the dialog and position to
     * DeleteEmploymentClickListener, and no goes to DialogDismissListener.
     */
    fun deleteDialog(selPos: Int) {
        val mInflater = LayoutInflater.from(this)
        val mView: View = mInflater.inflate(R.layout.dialog_confirmation_experience, null, false)
        val mBuildr = AlertDialog.Builder(this)
        mBuildr.setView(mView)
        val alertDialog = mBuildr.create()
        val window = alertDialog.window
        if (window != null) {
            // Transparent window background, so only the inflated layout's own background is
            // drawn.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Neither an outside touch nor the back key closes the dialog, so only its two buttons end
        // it.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.show()
        val tv_confirm_title: TextView = mView.findViewById<View>(R.id.tv_confirm_title) as TextView
        val tv_confirm_message: TextView = mView.findViewById<View>(R.id.tv_confirm_message) as TextView
        val tv_no: TextView = mView.findViewById<View>(R.id.tv_no) as TextView
        val tv_yes: TextView = mView.findViewById<View>(R.id.tv_yes) as TextView
        tv_confirm_title.text = getString(R.string.delete_file) + " Experience"
        tv_confirm_message.text = getString(R.string.are_sure_delete)
        tv_yes.setOnClickListener(DeleteEmploymentClickListener(alertDialog, selPos, this))
        tv_no.setOnClickListener(DialogDismissListener(alertDialog, 0))
    }

    /**
     * Each branch parses its reply with Gson and stops without changes when parsing gives null or
     * success is not RESPONSE.SUCCESS, compared ignoring case.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        when (key) {
            Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DETAILS -> {
                val responseProfile =
                    Gson().fromJson(NativeUtils.getJsonReader(responseData), EmploymentDetails::class.java)
                        ?: return
                if (!responseProfile.success.equals(RESPONSE.SUCCESS, ignoreCase = true)) return
                val resData = responseProfile.result
                rl_parent.visibility = View.VISIBLE
                // A full load refills every field and list, then returns before the list-only path
                // below.
                if (!listOnlyRefresh) {
                    currentSalaryList.clear()
                    currentSalaryList.addAll(resData.current_salary_list)
                    experienceYearList.clear()
                    experienceYearList.addAll(resData.experience_year_list)
                    employmentList.clear()
                    employmentList.addAll(resData.employment_details)
                    totalExperienceYear = resData.total_experience_year
                    totalExperienceMonth = resData.total_experience_month
                    roleExperienceYear = PojoUtils.checkResultAsString(resData.role_experience)
                    roleExperienceMonth = PojoUtils.checkResultAsString(resData.role_experience_month)
                    tv_year.text = totalExperienceYear.toString()
                    tv_month.text = totalExperienceMonth.toString()
                    et_current_salary.setText(resData.salary_range)
                    val roleList = resData.role
                    if (roleList != null) {
                        // The role id arrives as text and must be numeric for toInt.
                        roleId = roleList.id.toInt()
                        roleName = roleList.name
                        et_role.setText(roleName)
                        // setText has just fired the et_role watcher, which starts a role query
                        // for names of two or more characters. setCancel afterwards makes
                        // callRoleList drop that reply, so no dropdown opens on load.
                        heptagonDataHelper.setCancel()
                    }
                    roleSkillIds.clear()
                    roleSkillIds.addAll(resData.role_skill_id)
                    ll_experience_list.visibility = if (employmentList.size > 0) View.VISIBLE else View.GONE
                    // total_experience above 0 selects experienced mode; otherwise fresher mode is
                    // selected, which may fetch suggested roles.
                    if (resData.total_experience > 0) {
                        showExperiencedSection()
                    } else {
                        showFresherSection()
                    }
                    // An empty currently_employed leaves workingStatus at -1. "1" means working,
                    // and any other value means not working.
                    if (resData.currently_employed.isNotEmpty()) {
                        if (resData.currently_employed == "1") {
                            selectWorking()
                        } else {
                            selectNotWorking()
                        }
                    }
                    // Runs after all state is set, because the section methods call it before the
                    // role and working status are final.
                    updateSaveButton()
                    experienceListAdapter.notifyDataSetChanged()
                    return
                }
                // List-only refresh: the flag is reset so the next load is full again, and the
                // form fields are left as the user has them.
                listOnlyRefresh = false
                employmentList.clear()
                employmentList.addAll(resData.employment_details)
                ll_experience_list.visibility = if (employmentList.size > 0) View.VISIBLE else View.GONE
                experienceListAdapter.notifyDataSetChanged()
                return
            }
            Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DELETE -> {
                val deleteResult =
                    Gson().fromJson(NativeUtils.getJsonReader(responseData), ProfileResult::class.java) ?: return
                if (!deleteResult.success.equals(RESPONSE.SUCCESS, ignoreCase = true)) return
                // RESULT_OK is set at once, so the caller sees a change even if this screen is
                // left without saving.
                setResult(RESULT_OK, Intent())
                // Removes the row recorded by onDelete; at -1 the list is left alone.
                if (pendingDeletePosition >= 0) {
                    employmentList.removeAt(pendingDeletePosition)
                    ll_experience_list.visibility = if (employmentList.size > 0) View.VISIBLE else View.GONE
                    experienceListAdapter.notifyDataSetChanged()
                }
            }
            Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DATA_UPDATE -> {
                val updateResult =
                    Gson().fromJson(NativeUtils.getJsonReader(responseData), ProfileResult::class.java) ?: return
                if (!updateResult.success.equals(RESPONSE.SUCCESS, ignoreCase = true)) return
                // Stores the saved role id and experience. Fresher mode stores "0" for both year
                // and month, whatever was picked before.
                dataStore.saveData("ROLEID", roleId.toString())
                dataStore.saveData(
                    "EXPYEARKEY",
                    if (experienceMode == 1) "0" else totalExperienceYear.toString()
                )
                dataStore.saveData(
                    "EXPMONTHKEY",
                    if (experienceMode == 1) "0" else totalExperienceMonth.toString()
                )
                NativeUtils.showSuccessToast(updateResult.message, this@ExperienceDetailsActivity)
                setResult(RESULT_OK, Intent())
                // Closes the screen after a successful save and hands RESULT_OK to the caller.
                finish()
            }
            Constants.URLS.URL_ONBOARD_SUGGESTED_SKILLS -> {
                val skillResult =
                    Gson().fromJson(NativeUtils.getJsonReader(responseData), OnboardSkillResult::class.java) ?: return
                if (!skillResult.success.equals(RESPONSE.SUCCESS, ignoreCase = true)) return
                val skillList = skillResult.skillList
                val selectedRoleList = skillResult.selectedRoleList
                // The fresher content first becomes visible when suggestions arrive; on later
                // switches showFresherSection shows it directly.
                ll_fresher_content.visibility = View.VISIBLE
                suggestedSkillsLoaded = true
                suggestedRoles.clear()
                suggestedRoles.addAll(skillList)
                // Chosen roles found among the suggestions are marked there; the rest go to the interest list
                val selectedRoleIdsList = skillResult.selectedRoleList.map { it.id }
                val notSelectedRoleIdsList =
                    skillResult.selectedRoleList.map { it.id }.toMutableList()
                // Example: chosen ids [A, B] and suggestions [A, C]. A is marked inside the
                // suggestions and removed from notSelectedRoleIdsList, leaving [B], so only B is
                // appended to selectedRoles below.
                skillList.forEach {
                    if (selectedRoleIdsList.contains(it.id)) {
                        it.isSelected = 1
                        // findSelectedSkills returns a new list holding that role's chosen skills.
                        it.selectedSkillsList = findSelectedSkills(it.id, selectedRoleList)
                        notSelectedRoleIdsList.remove(it.id)
                    }
                }
                // selectedRoles is appended to, not cleared; suggestedSkillsLoaded keeps
                // showFresherSection from asking again.
                selectedRoleList.forEach {
                    if (notSelectedRoleIdsList.contains(it.id)) {
                        it.isSelected = 1
                        it.selectedSkillsList = findSelectedSkills(it.id, selectedRoleList)
                        selectedRoles.add(it)
                    }
                }
                if (selectedRoles.size > 0) {
                    rv_interest_roles.visibility = View.VISIBLE
                    selectedRolesAdapter.notifyDataSetChanged()
                }
                updateSaveButton()
                suggestedRolesAdapter.notifyDataSetChanged()
            }
        }
    }

    // Skills of the first role in roleList with the given id
    fun findSelectedSkills(id: String, roleList: ArrayList<ListResponse>): ArrayList<String> {
        // Gives an empty list when no role matches. The result is a separate list, so later
        // changes to it do not touch the role's own list.
        val skillsList = ArrayList<String>()
        for (role in roleList) {
            if (role.id == id) {
                skillsList.addAll(role.selectedSkillsList)
                break
            }
        }
        return skillsList
    }

    /**
     * Failed requests leave the screen as it is.
     */
    override fun onFailureResponse(key: String, error: String) {
    }

    /**
     * Switches to experienced mode (experienceMode 0): shows the experience fields, hides the
     * fresher content and highlights the experienced option.
     */
    fun showExperiencedSection() {
        experienceMode = 0
        ll_experience_content.visibility = View.VISIBLE
        ll_fresher_content.visibility = View.GONE
        ll_experienced.background = ContextCompat.getDrawable(this, R.drawable.rectangle_stroke_blue_main)
        ll_fresher.background = ContextCompat.getDrawable(this, R.drawable.rect_solid_grey_stroke_dark)
        tv_experienced.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        tv_fresher.setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
        updateSaveButton()
    }

    /**
     * Switches to fresher mode (experienceMode 1). The fresher content is shown now only if
     * suggestions were loaded before; otherwise the first request for them is sent with an empty
     * body, and its reply shows the content.
     */
    fun showFresherSection() {
        experienceMode = 1
        ll_experience_content.visibility = View.GONE
        ll_fresher.background = ContextCompat.getDrawable(this, R.drawable.rectangle_stroke_blue_main)
        ll_experienced.background = ContextCompat.getDrawable(this, R.drawable.rect_solid_grey_stroke_dark)
        tv_fresher.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        tv_experienced.setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
        if (!suggestedSkillsLoaded) {
            callPostEnData(Constants.URLS.URL_ONBOARD_SUGGESTED_SKILLS, "", JSONObject(), true, true)
        } else {
            ll_fresher_content.visibility = View.VISIBLE
        }
        updateSaveButton()
    }

    /**
     * Marks currently working (workingStatus 1) and highlights the yes option. Unlike the section
     * methods, it does not refresh the save button itself.
     */
    fun selectWorking() {
        workingStatus = 1
        rl_working_yes.background = ContextCompat.getDrawable(this, R.drawable.rectangle_stroke_blue_main)
        rl_working_no.background = ContextCompat.getDrawable(this, R.drawable.rect_solid_grey_stroke_dark)
        tv_working_yes.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        tv_working_no.setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
    }

    /**
     * Marks not working (workingStatus 0) and highlights the no option; the save button is not
     * refreshed here either.
     */
    fun selectNotWorking() {
        workingStatus = 0
        rl_working_no.background = ContextCompat.getDrawable(this, R.drawable.rectangle_stroke_blue_main)
        rl_working_yes.background = ContextCompat.getDrawable(this, R.drawable.rect_solid_grey_stroke_dark)
        tv_working_no.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        tv_working_yes.setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
    }

    fun updateSaveButton() {
        // In fresher mode the interest search is disabled once three roles are chosen: with 3
        // chosen, 3 <= 2 is false.
        if (experienceMode == 1) {
            et_interest_search.isEnabled =
                getSelectedIds(suggestedRoles).size + getSelectedIds(selectedRoles).size <= 2
        }
        // Experienced mode needs working status, role, experience and a salary of 4+ digits; fresher mode needs a chosen role
        val empty: Boolean
        // Each clause reads "mode is not X, or the requirement holds", so the experienced checks
        // apply only when experienceMode is 0 and the role count only when it is 1. For example,
        // an experienced entry with a salary of three characters after trimming fails the last
        // experienced check.
        empty = (experienceMode != 0 || workingStatus >= 0) && (experienceMode != 0 || roleId >= 0 || roleName.isNotEmpty()) && (experienceMode != 0 || totalExperienceYear != 0 || totalExperienceMonth != 0) && (experienceMode != 0 || SalaryEditTextWatcher.trimCommaOfString(
            et_current_salary.text.toString().trim()
        ).length >= 4)&&(experienceMode != 1 || (getSelectedIds(selectedRoles).size + getSelectedIds(suggestedRoles).size) > 0)
        if (empty) {
            tv_save.isClickable = true
            tv_save.isEnabled = true
            tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        } else {
            tv_save.isClickable = false
            tv_save.isEnabled = false
            tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        }
    }

    /**
     * Ids of items whose isSelected is 1, in list order; they are used to count chosen roles
     * across both lists.
     */
    private fun getSelectedIds(rolesList: ArrayList<ListResponse>): ArrayList<String> {
        val selectedList = ArrayList<String>()
        rolesList.forEach {
            if (it.isSelected == 1) {
                selectedList.add(it.id)
            }
        }
        return selectedList
    }
    /**
     * Stores the skills sheet's answer for an interest role. From search, the role is appended as
     * a new chosen item and any suggestion with the same id is removed; otherwise the row at
     * selectedInterestPosition is marked. With no search and position -1, only visibility and the
     * save button are refreshed.
     */
    private fun addInterestedSkills(id:String,name:String, skillsList: java.util.ArrayList<String>) {
        if (interestFromSearch) {
            et_interest_search.setText("")
            val interestRole = ListResponse()
            interestRole.id = id
            interestRole.name = name
            interestRole.selectedSkillsList = skillsList
            interestRole.isSelected = 1
            selectedRoles.add(interestRole)
            selectedRolesAdapter.notifyDataSetChanged()
            // Matches are collected first and removed afterwards, so suggestedRoles is not changed
            // while it is being filtered.
            val newSuggestedRoles = suggestedRoles
                .filter { it.id == id }
            newSuggestedRoles.forEach {
                suggestedRoles.remove(it)
            }
            suggestedRolesAdapter.notifyDataSetChanged()
            // The suggestions block hides once every suggestion has been removed.
            ll_suggestion.visibility = if (suggestedRoles.size > 0) View.VISIBLE else View.GONE
        } else if (selectedInterestPosition >= 0) {
            selectedRoles[selectedInterestPosition].isSelected = 1
            selectedRoles[selectedInterestPosition].selectedSkillsList = skillsList
            selectedRolesAdapter.notifyItemChanged(selectedInterestPosition)
            updateSaveButton()
        }
        rv_interest_roles.visibility = if (selectedRoles.size > 0) View.VISIBLE else View.GONE
        updateSaveButton()
    }

    /**
     * Marks the tapped suggestion as chosen with the given skills; it does nothing while
     * selectedSuggestPosition is -1.
     */
    private fun addSuggestedSkills(skillsList: java.util.ArrayList<String>) {
        if (selectedSuggestPosition >= 0) {
            suggestedRoles[selectedSuggestPosition].isSelected = 1
            suggestedRoles[selectedSuggestPosition].selectedSkillsList = skillsList
            suggestedRolesAdapter.notifyItemChanged(selectedSuggestPosition)
            updateSaveButton()
        }
    }
}
