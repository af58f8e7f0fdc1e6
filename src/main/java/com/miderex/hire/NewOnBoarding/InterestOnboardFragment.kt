/*
 * Drives the onboarding step where the user picks up to three roles, each with an optional list of
 * skills. Roles live in two lists: suggestedRoles, which comes from the server, and selectedRoles,
 * which is filled from the saved choices and the search field. Each list is shown by its own
 * SuggestedRolesAdapter, and a role counts as chosen when isSelected == 1. initViews wires the
 * search field, both lists and the continue button, then requests the suggested roles, which
 * onSuccessResponse merges with the roles already chosen. Tapping an unchosen role goes through
 * showSkillsDialog, which ends in addSelectedRole or updateSuggestedSkills, and validateFields
 * recomputes the limit and the button state after each change.
 */
package com.miderex.hire.NewOnBoarding

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.R
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.skillcourses.OnboardSkillResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.setReportPageSize

import kotlinx.android.synthetic.main.fragment_onboard_interest.*

import org.json.JSONObject

import unnamed.InterestItemClickListener
import unnamed.SettingsClickListener

class InterestOnboardFragment : BasicOnBoardFragment() {

    /**
     * Roles shown in rv_interest_roles: roles already chosen that are not among the suggestions,
     * plus roles added from the search field.
     */
    var selectedRoles = arrayListOf<ListResponse>()
    /**
     * Roles shown in rv_interest_list, replaced on each suggested-skills response.
     */
    var suggestedRoles = arrayListOf<ListResponse>()
    /**
     * Row last tapped in suggestedRoles; -1 until a tap, and updateSuggestedSkills does nothing
     * while it is negative.
     */
    var suggestedPosition = -1
    /**
     * Row last tapped in selectedRoles; addSelectedRole's update branch uses it only when it is 0
     * or more.
     */
    var selectedPosition = -1

    /**
     * Chooses addSelectedRole's branch: true appends a new role, false updates the row at
     * selectedPosition. Tapping a selectedRoles row sets it to false.
     */
    var isAddingNew = false
    lateinit var selectedRolesAdapter: SuggestedRolesAdapter
    lateinit var suggestedRolesAdapter: SuggestedRolesAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboard_interest, container, false)
    }


    override fun onCreateInitViews() {

    }

    override fun initViews() {

        heptagonDataHelper = HeptagonDataHelper(onBoardingActivity)

        // Only afterTextChanged acts; the other two callbacks are left empty.
        et_interest_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The length is checked before trimming, so "a " (two characters) passes and
                // queries "a", while a single character sends nothing. setCancel runs before each
                // new query.
                if (s.toString().length > 1) {
                    heptagonDataHelper.setCancel()
                    callRoleList(s.toString().trim())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }
        })

        et_interest_search.onItemClickListener = InterestItemClickListener(this)

        val mLayoutManager = LinearLayoutManager(onBoardingActivity)
        rv_interest_roles.layoutManager = mLayoutManager
        selectedRolesAdapter =
            SuggestedRolesAdapter(onBoardingActivity, selectedRoles, object : OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {

                    selectedPosition = position
                    isAddingNew = false

                    // Tapping a chosen row unselects it at once. Its skill list is left on the
                    // item, but validateFields stops counting it.
                    if (selectedRoles[position].isSelected == 1) {
                        selectedRoles[position].isSelected = 0

                        selectedRolesAdapter.notifyItemChanged(position)
                        validateFields()

                    } else {
                        // The count spans both lists. A dialog opens only while at most 2 roles
                        // are chosen, so a third choice is allowed: with 2 chosen, 2 <= 2 passes,
                        // and with 3 chosen the toast shows instead.
                        val selectedCount =
                            getSelectedIds(suggestedRoles).size + getSelectedIds(selectedRoles).size
                        if (selectedCount <= 2)
                            // "INTEREST" makes the dialog callbacks go to addSelectedRole, which,
                            // with isAddingNew false, marks this row as chosen.
                            showSkillsDialog(
                                selectedRoles[position].id, selectedRoles[position].name!!, "INTEREST"
                            )
                        else NativeUtils.showFailureToast(
                            "You can only add up to 3 Roles", onBoardingActivity
                        )
                    }

                }
            })

        rv_interest_roles.adapter = selectedRolesAdapter

        val mLayoutManager1 = LinearLayoutManager(onBoardingActivity)
        rv_interest_list.layoutManager = mLayoutManager1
        suggestedRolesAdapter =
            SuggestedRolesAdapter(onBoardingActivity, suggestedRoles, object : OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    suggestedPosition = position
                    // Same toggle as the selected list. Here the "SUGGEST" type routes the result
                    // to updateSuggestedSkills at suggestedPosition.
                    if (suggestedRoles[position].isSelected == 1) {
                        suggestedRoles[position].isSelected = 0

                        suggestedRolesAdapter.notifyItemChanged(position)
                        validateFields()
                    } else {
                        val selectedCount =
                            getSelectedIds(suggestedRoles).size + getSelectedIds(selectedRoles).size
                        if (selectedCount <= 2) showSkillsDialog(
                            suggestedRoles[position].id, suggestedRoles[position].name!!, "SUGGEST"
                        )
                        else NativeUtils.showFailureToast("You can only add up to 3 Roles", onBoardingActivity)
                    }

                }

            })

        rv_interest_list.adapter = suggestedRolesAdapter

        tv_complete.setOnClickListener(SettingsClickListener(1, this))

        // Asks for the suggested roles. onSuccessResponse handles the reply under this same URL
        // key.
        onBoardingActivity.callPostEnData(
            Constants.URLS.URL_ONBOARD_SUGGESTED_SKILLS, "", JSONObject(), true, true
        )
    }

    override fun onSuccessResponse(key: String, responseData: String) {

        if (key == Constants.URLS.URL_ONBOARD_SUGGESTED_SKILLS) {
            // A null parse result skips the whole branch, and a success value other than
            // Constants.RESPONSE.SUCCESS, compared ignoring case, changes nothing.
            Gson().fromJson(NativeUtils.getJsonReader(responseData), OnboardSkillResult::class.java)?.let { result ->
                if (result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    result.skillList

                    suggestedRoles.clear()
                    suggestedRoles.addAll(result.skillList)


                    // Starts as the ids of every chosen role. Each id that also appears among the
                    // suggestions is removed from roles, so only chosen roles missing from the
                    // suggestions are left to append to selectedRoles. Example: suggestions A, B
                    // and chosen B, C give B marked in suggestedRoles and C appended to
                    // selectedRoles.
                    val selectedRoleList = result.selectedRoleList
                    val selectedRolesId = selectedRoleList.map { it.id }
                    val roles = selectedRoleList.map { it.id }.toMutableList()
                    val selectedRoleLists = result.selectedRoleList
                    // Mark suggested roles that were already chosen; the remaining chosen roles go to the selected list
                    suggestedRoles.forEach {
                        if (selectedRolesId.contains(it.id!!)) {
                            it.isSelected = 1
                            it.selectedSkillsList = findSelectedSkills(it.id!!, selectedRoleLists)
                            roles.remove(it.id)
                        }
                    }
                    selectedRoleLists.forEach {
                        if (roles.contains(it.id!!)) {
                            it.isSelected = 1
                            it.selectedSkillsList = findSelectedSkills(it.id!!, selectedRoleLists)
                            selectedRoles.add(it)
                        }
                    }


                    // The selected list is only made visible here, never hidden. An empty list
                    // keeps whatever visibility the layout gives it.
                    if (selectedRoles.size > 0) {
                        rv_interest_roles.visibility = View.VISIBLE
                        selectedRolesAdapter.notifyDataSetChanged()
                    }

                    validateFields()
                    suggestedRolesAdapter.notifyDataSetChanged()

                }
            }
        } else if (key == Constants.URLS.APPLICANT_UPDATE) {
            // APPLICANT_UPDATE is not sent from this class. On success the activity moves to its
            // next step; otherwise the server's reason is shown in a toast.
            val response = Gson()
                .fromJson(NativeUtils.getJsonReader(responseData), OTPResponse::class.java)
            if (response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                onBoardingActivity.setNextStep()
            } else NativeUtils.showFailureToast(response.reason, onBoardingActivity)
        }

    }


    override fun onFailureResponse(key: String, error: String) {

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onRequestPermissionsResults(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * Each call pairs a text key with a fallback string resource and the view it labels.
     */
    override fun setLanguages() {
        getLanguageData("role_looking", R.string.act_role_looking_for, tv_interest_heading)
        getLanguageData("recommed_you", R.string.act_some_recommendations_for_you, tv_recommended_label)
        getLanguageData("change_later", R.string.act_change_later, tv_change_later)
        getLanguageData("continue", R.string.continues, tv_complete)
    }

    fun newInstance(): InterestOnboardFragment {

        return InterestOnboardFragment()
    }


    /**
     * Search stays enabled while 2 or fewer roles are chosen, so a fourth role cannot be searched
     * for. Continue is enabled and turns green once at least one role is chosen; with none it is
     * disabled and uses the disabled background.
     */
    fun validateFields() {
        val selectedCount = getSelectedIds(selectedRoles).size + getSelectedIds(suggestedRoles).size
        et_interest_search.isEnabled = selectedCount <= 2
        if (getSelectedIds(selectedRoles).size + getSelectedIds(suggestedRoles).size > 0) {
            tv_complete.isEnabled = true
            tv_complete.isClickable = true
            tv_complete.background =
                ContextCompat.getDrawable(onBoardingActivity, R.drawable.rect_solid_green_landing)
        } else {
            tv_complete.isEnabled = false
            tv_complete.isClickable = false
            tv_complete.background = ContextCompat.getDrawable(onBoardingActivity, R.drawable.button_disable)
        }
    }

    /**
     * Callers are the dialog callbacks for type "INTEREST", or showSkillsDialog directly when the
     * popup is off, with skills possibly empty.
     */
    fun addSelectedRole(id: String, name: String, skills: ArrayList<String>) {

        if (isAddingNew) {
            // Clearing the search text triggers afterTextChanged with an empty string. That is
            // below the two-character threshold, so no query is sent.
            et_interest_search.setText("")

            val role = ListResponse()
            role.id = id
            role.name = name
            role.selectedSkillsList = skills
            role.isSelected = 1
            selectedRoles.add(role)
            selectedRolesAdapter.notifyDataSetChanged()

            // Suggested roles with the same id are collected first and removed afterwards, so the
            // list is not changed while forEach walks it. This keeps a role from appearing in both
            // lists.
            val removeRoles = ArrayList<ListResponse>()
            suggestedRoles.forEach {
                if (it.id == id) {
                    removeRoles.add(it)
                }
            }

            removeRoles.forEach {
                suggestedRoles.remove(it)
            }

            suggestedRolesAdapter.notifyDataSetChanged()
            // The suggestion section is hidden once every suggested role has moved to the selected
            // list.
            ll_suggestion.visibility = if (suggestedRoles.size > 0) View.VISIBLE else View.GONE
        } else {
            if (selectedPosition >= 0) {
                selectedRoles[selectedPosition].isSelected = 1
                selectedRoles[selectedPosition].selectedSkillsList = skills
                selectedRolesAdapter.notifyItemChanged(selectedPosition)
                validateFields()
            }
        }
        rv_interest_roles.visibility = if (selectedRoles.size > 0) View.VISIBLE else View.GONE
        validateFields()
    }

    /**
     * Marks the last tapped suggested row as chosen and stores its skills. Skipping the dialog
     * stores an empty list but still counts as a choice.
     */
    fun updateSuggestedSkills(skills: ArrayList<String>) {
        if (suggestedPosition >= 0) {
            suggestedRoles[suggestedPosition].isSelected = 1
            suggestedRoles[suggestedPosition].selectedSkillsList = skills
            suggestedRolesAdapter.notifyItemChanged(suggestedPosition)
            validateFields()
        }

    }

    /**
     * Returns ids in list order and includes only rows with isSelected == 1. An empty list gives
     * an empty result, which validateFields reads as no choice.
     */
    fun getSelectedIds(addedRoles: ArrayList<ListResponse>): ArrayList<String> {
        val out = ArrayList<String>()
        addedRoles.forEach {
            if (it.isSelected == 1) out.add(it.id)
        }
        return out
    }

    fun showSkillsDialog(id: String, name: String, type: String) {
        // The dialog opens only when the stored ROLE_SKILL_POPUP value equals "Y". Otherwise the
        // role is applied right away with no skills.
        if (dataStore.getData("ROLE_SKILL_POPUP") == "Y") {
            val onboardSkillsBottomDialog = OnboardSkillsBottomDialog(
                onBoardingActivity,
                type,
                id,
                name,
                object : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
                    // Only the skill names reach the lists; experienceYear and experienceMonth are
                    // not stored.
                    override fun onSkillsAdded(skills: ArrayList<String>, experienceYear: Int, experienceMonth: Int) {
                        if (type == "INTEREST") {
                            addSelectedRole(id, name, skills)
                        } else updateSuggestedSkills(skills)
                    }

                    override fun onSkillsAddedByList(
                        skills: ArrayList<ListResponse>, experienceYear: Int, experienceMonth: Int
                    ) {
                    }

                    override fun onSkip() {
                        if (type == "INTEREST") {
                            addSelectedRole(id, name, ArrayList())
                        } else updateSuggestedSkills(ArrayList())
                    }

                    // For "INTEREST", cancelling clears the search text and calls setCancel. For
                    // "SUGGEST" nothing runs, so the tapped row keeps isSelected == 0.
                    override fun onCancel() {
                        if (type == "INTEREST") {
                            et_interest_search.setText("")
                            heptagonDataHelper.setCancel()
                        }
                    }
                },
            )
            onboardSkillsBottomDialog.setReportPageSize()
            onboardSkillsBottomDialog.show()
        } else {
            if (type == "INTEREST") {
                addSelectedRole(id, name, ArrayList())
            } else updateSuggestedSkills(ArrayList())
        }
    }


    lateinit var heptagonDataHelper: HeptagonDataHelper

    private fun callRoleList(role: String) {
        // Without connectivity nothing is sent and the dropdown keeps its last contents.
        if (NetworkConnectivity.checkNow(onBoardingActivity))
            try {
                val req = JSONObject()
                req.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                req.put("user_id", dataStore.getData(Constants.USER_ID))
                req.put("q", role)
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ROLE_LIST,
                    req,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {
                        }

                        override fun onSuccess(data: String) {
                            // The reply is used only while cancelStatus is false; afterTextChanged
                            // and the dialog's onCancel both call setCancel.
                            if (!heptagonDataHelper.cancelStatus) Gson().fromJson(
                                NativeUtils.getJsonReader(data), ProfileResult::class.java
                            )?.let { result ->
                                if (result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                    val rolesList = result.result.roleList
                                    // Each reply installs a fresh CustomAutoAdapter on the search
                                    // field and opens the dropdown with the returned roles.
                                    // Failures leave the field unchanged.
                                    val adapter = CustomAutoAdapter(onBoardingActivity, R.layout.custom_row, rolesList)
                                    val autoCompleteTextView =
                                        requireView().findViewById<AutoCompleteTextView>(R.id.et_interest_search)
                                    autoCompleteTextView.setAdapter(adapter)
                                    adapter.notifyDataSetChanged()
                                    autoCompleteTextView.showDropDown()
                                }
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * The return inside forEach leaves the whole function, because forEach is inline. So only the
     * first role with a matching id contributes its skills, copied into a new list; no match gives
     * an empty list.
     */
    fun findSelectedSkills(id: String, selectedRoleList: ArrayList<ListResponse>): ArrayList<String> {
        val out = ArrayList<String>()
        selectedRoleList.forEach { role ->
            if (role.id == id) {
                out.addAll(role.selectedSkillsList)
                return out
            }
        }
        return out

    }
}
