/*
 * Lets a user pick up to three preferred job roles, either from a server-suggested list or from an
 * autocomplete search, and each pick goes through a skills bottom dialog. initViews wires the
 * search box to a role search request whose results RoleListCallback shows as a dropdown. It also
 * builds two SuggestedRolesAdapter lists over suggestedRoles and selectedRoles, then requests the
 * suggestions. onSuccessResponse splits the user's stored roles between the two lists, and
 * refreshButtons recomputes from both lists whether search and save are allowed. The three-role
 * limit always counts selected rows across both lists together.
 */
package com.miderex.hire.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.NewOnBoarding.SuggestedRolesAdapter
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.models.skillcourses.OnboardSkillResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.setReportPageSize
import kotlinx.android.synthetic.main.activity_profile_preferred_roles.*
import org.json.JSONObject
import unnamed.JobRoleSkillClickListener
import unnamed.MultiActionClickListener

class PreferredJobRolesActivity : HeptagonBaseActivity() {
    /**
     * Backs rv_interest_list, which shows the roles returned as suggestions.
     */
    lateinit var suggestedRolesAdapter: SuggestedRolesAdapter

    /**
     * Backs rv_interest_roles, which holds stored roles that were not among the suggestions.
     */
    lateinit var selectedRolesAdapter: SuggestedRolesAdapter

    /**
     * Cleared whenever a row in the selected-roles list is tapped; nothing in this class sets it
     * true.
     */
    var isInterestMode = false

    /**
     * Becomes true once the user toggles a role or opens a skills dialog; nothing in this class
     * resets it.
     */
    var showBackDialog = false

    /**
     * Index of the last tapped suggested row, or -1 before any tap.
     */
    var suggestedPosition = -1

    /**
     * Index of the last tapped selected-roles row, or -1 before any tap.
     */
    var interestPosition = -1

    /**
     * A row counts as chosen when its selected flag is 1; the same rule applies to suggestedRoles.
     */
    var selectedRoles = ArrayList<ListResponse>()

    var suggestedRoles = ArrayList<ListResponse>()

    lateinit var heptagonDataHelper: HeptagonDataHelper

    /**
     * The base class's two-argument onCreate receives the layout, so the platform super call is
     * not made directly here, which the lint suppression covers.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_profile_preferred_roles)
    }

    override fun initViews() {
        val title = getString(R.string.pref_job_roles)
        setPlainHeaderCustomActionBar(title)
        heptagonDataHelper = HeptagonDataHelper(this)
        et_interest_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Searches only once the raw text has at least two characters: "d" sends nothing,
                // while "de" sends q=de. The query is trimmed but the length check is not, so " d"
                // also triggers a search.
                if (s.toString().length > 1) {
                    // Runs before every new request, because RoleListCallback discards a reply
                    // whenever the helper's cancelStatus is set.
                    heptagonDataHelper.setCancel()
                    // When offline no request is made, and the dropdown keeps whatever it last
                    // showed.
                    if (NetworkConnectivity.checkNow(this@PreferredJobRolesActivity)) {
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                            jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                            jsonObject.put("q", s.toString().trim())
                            heptagonDataHelper.postDataForEncryption(
                                NativeUtils.dashMssAppDomain,
                                Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ROLE_LIST,
                                jsonObject,
                                RoleListCallback(this@PreferredJobRolesActivity)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        et_interest_search.onItemClickListener =
            JobRoleSkillClickListener(this)
        val layoutManager = LinearLayoutManager(this)
        rv_interest_roles.layoutManager = layoutManager
        selectedRolesAdapter = SuggestedRolesAdapter(this,
            selectedRoles,
            object : OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    showBackDialog = true
                    interestPosition = position
                    isInterestMode = false
                    // Tapping an already selected row deselects it at once, with no dialog, and
                    // then rechecks the buttons.
                    if (selectedRoles[position].selected == 1) {
                        selectedRoles[position].selected = 0
                        selectedRolesAdapter.notifyItemChanged(position)
                        refreshButtons()
                    } else {
                        // Counts chosen rows in both lists before this tap. With 0 to 2 chosen a
                        // third may be added: at 2 the check 2 <= 2 opens the dialog, while at 3
                        // the toast is shown.
                        if (getSelectedIds(suggestedRoles).size + getSelectedIds(selectedRoles).size <= 2) {
                            val id = selectedRoles[position].id
                            val name = selectedRoles[position].name
                            // The row is not marked selected here; the dialog and its
                            // SkillsDialogCallback receive the INTEREST tag, role id and name.
                            val skillsBottomDialog = OnboardSkillsBottomDialog(
                                this@PreferredJobRolesActivity,
                                "INTEREST",
                                id,
                                name,
                                SkillsDialogCallback(
                                    "INTEREST",
                                    this@PreferredJobRolesActivity,
                                    id,
                                    name
                                )
                            )
                            skillsBottomDialog.setReportPageSize()
                            skillsBottomDialog.show()
                            showBackDialog = true
                        } else {
                            NativeUtils.showFailureToast(
                                "You can only add up to 3 Roles",
                                this@PreferredJobRolesActivity
                            )
                        }
                    }

                }
            })
        rv_interest_roles.adapter = selectedRolesAdapter
        val layoutManager1 = LinearLayoutManager(this)
        rv_interest_list.layoutManager = layoutManager1
        suggestedRolesAdapter = SuggestedRolesAdapter(this,
            suggestedRoles,
            object : OnRecycleViewItemClickListener {
                // Same flow as the selected-roles list, but tagged SUGGEST. It records only
                // suggestedPosition and leaves isInterestMode and interestPosition untouched.
                override fun onItemClick(position: Int) {
                    suggestedPosition = position
                    if (suggestedRoles[position].selected == 1) {
                        suggestedRoles[position].selected = 0
                        suggestedRolesAdapter.notifyItemChanged(position)
                        refreshButtons()
                    } else {
                        if (getSelectedIds(suggestedRoles).size + getSelectedIds(selectedRoles).size <= 2) {
                            val id = suggestedRoles[position].id
                            val name = suggestedRoles[position].name
                            val skillsBottomDialog = OnboardSkillsBottomDialog(
                                this@PreferredJobRolesActivity,
                                "SUGGEST",
                                id,
                                name,
                                SkillsDialogCallback(
                                    "SUGGEST",
                                    this@PreferredJobRolesActivity,
                                    id,
                                    name
                                )
                            )
                            skillsBottomDialog.setReportPageSize()
                            skillsBottomDialog.show()
                            showBackDialog = true
                        } else {
                            NativeUtils.showFailureToast(
                                "You can only add up to 3 Roles",
                                this@PreferredJobRolesActivity
                            )
                        }
                    }
                }
            })
        rv_interest_list.adapter = suggestedRolesAdapter
        tv_save.setOnClickListener(
            MultiActionClickListener(
                this,
                11
            )
        )
        // Loads the suggestions and the user's stored roles. The reply arrives in
        // onSuccessResponse under this URL key, and rl_parent is made visible only when that reply
        // succeeds.
        callPostEnData(Constants.URLS.URL_ONBOARD_SUGGESTED_SKILLS, "", JSONObject(), true, true)
    }

    /**
     * Runs after every deselection and after the suggestions load. Search stays enabled while at
     * most two roles are chosen, and save is enabled with the green background when at least one
     * is chosen.
     */
    fun refreshButtons() {
        showBackDialog = true
        et_interest_search.isEnabled =
            getSelectedIds(suggestedRoles).size + getSelectedIds(selectedRoles).size <= 2
        if (getSelectedIds(selectedRoles).size + getSelectedIds(suggestedRoles).size > 0) {
            tv_save.isEnabled = true
            tv_save.isClickable = true
            tv_save.background =
                ContextCompat.getDrawable(this@PreferredJobRolesActivity,
                    R.drawable.refer_friend_green)
        } else {
            tv_save.isEnabled = false
            tv_save.isClickable = false
            tv_save.background =
                ContextCompat.getDrawable(this@PreferredJobRolesActivity,
                    R.drawable.rect_solid_grey_green_bg)
        }
    }

    /**
     * Collects, in list order, the ids of rows whose selected flag is 1; an empty list yields an
     * empty result.
     */
    fun getSelectedIds(roles: ArrayList<ListResponse>): ArrayList<String> {
        val list: ArrayList<String> = ArrayList()
        for (item in roles) {
            if (item.selected == 1) {
                list.add(item.id)
            }
        }
        return list
    }

    /**
     * Copies the selected skills of the first row whose id equals roleId into a new list; if no
     * row matches, the result is empty.
     */
    fun getSkillsForRole(roleId: String, list: ArrayList<ListResponse>): ArrayList<String> {
        val skills = ArrayList<String>()
        for (item in list) {
            if (item.id == roleId) {
                skills.addAll(item.selectedSkillsList)
                break
            }
        }
        return skills
    }

    /**
     * Dispatches on the request URL key; any other key is ignored.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_ONBOARD_SUGGESTED_SKILLS) {
            val onboardSkillResult = Gson().fromJson<OnboardSkillResult>(
                NativeUtils.getJsonReader(responseData),
                OnboardSkillResult::class.java
            )
            // A null parse, or a success value other than the expected one (compared ignoring
            // case), leaves both lists unchanged.
            if (onboardSkillResult != null) {
                if (onboardSkillResult.success.equals(
                        Constants.RESPONSE.SUCCESS,
                        true)
                ) {
                    rl_parent.visibility = View.VISIBLE
                    val skillList = onboardSkillResult.skillList
                    val list = skillList
                    // Suggestions are replaced rather than appended.
                    suggestedRoles.clear()
                    suggestedRoles.addAll(list)

                    val selectedRoleList = onboardSkillResult.selectedRoleList
                    val selectedIds = selectedRoleList.map { it.id }
                    val selectedRoleList1 = onboardSkillResult.selectedRoleList
                    val listOfIds = selectedRoleList1.map { it.id }
                    // Working copy of the stored role ids. Ids found among the suggestions are
                    // removed from it, so what remains are roles that exist only in the user's
                    // record.
                    val arrayList: ArrayList<String> = ArrayList(listOfIds)
                    val selectedRoleList2 = onboardSkillResult.selectedRoleList
                    // Example: stored ids a, b, c with suggestions containing a. Row a is marked
                    // selected in the suggestions with its stored skills, and arrayList shrinks to
                    // b, c.
                    for (item in suggestedRoles) {
                        if (selectedIds.contains(item.id)) {
                            item.selected = 1
                            item.selectedSkillsList =
                                getSkillsForRole(item.id, selectedRoleList2)
                            arrayList.remove(item.id)
                        }
                    }

                    // Continuing the example, stored roles b and c are marked selected and
                    // appended to selectedRoles.
                    for (item in selectedRoleList2) {
                        if (arrayList.contains(item.id)) {
                            item.selected = 1
                            item.selectedSkillsList =
                                getSkillsForRole(item.id, selectedRoleList2)
                            selectedRoles.add(item)
                        }
                    }

                    // The selected-roles list is shown only when it has rows.
                    if (selectedRoles.size > 0) {
                        rv_interest_roles.visibility = View.VISIBLE
                        selectedRolesAdapter.notifyDataSetChanged()
                    }
                    refreshButtons()
                    suggestedRolesAdapter.notifyDataSetChanged()
                }
            }
        } else if (key == Constants.URLS.APPLICANT_UPDATE) {
            val gson = Gson()
            val result =
                gson.fromJson<OTPResponse>(NativeUtils.getJsonReader(responseData), OTPResponse::class.java)
            if (result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                val intent2 = Intent()
                setResult(RESULT_OK, intent2)
                finish()
            } else {
                NativeUtils.showFailureToast(
                    result.reason,
                    this@PreferredJobRolesActivity
                )
            }
        }
    }

    /**
     * Failed requests produce no message or state change on this screen.
     */
    override fun onFailureResponse(key: String, error: String) {

    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
