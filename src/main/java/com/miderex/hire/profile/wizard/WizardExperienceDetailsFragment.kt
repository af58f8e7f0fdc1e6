/*
 * Runs the experience step of the profile wizard. It loads saved employment details and lets the
 * user choose experienced or fresher. For experienced users it collects working status, a role
 * with skills, total years and months, salary and company; for freshers it collects up to three
 * interest roles with skills. State lives in this fragment's fields, which the selection and
 * skills-dialog callbacks write back into, and each change ends in validateFields, which enables
 * save only when the chosen branch is complete. Replies to wizardActivity.callPostEnData are
 * dispatched by URL in onSuccessResponse, while role and company lookups use heptagonDataHelper
 * with inline callbacks.
 */
package com.miderex.hire.profile.wizard

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.Heptagon.OnRecycleViewItemClickListener
import com.miderex.hire.NewOnBoarding.OnboardRoleSelectionBottomDialog
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.NewOnBoarding.SuggestedRolesAdapter
import com.miderex.hire.R
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.EmploymentDetails
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.skillcourses.OnboardSkillResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.PojoUtils
import com.miderex.hire.utility.SalaryEditTextWatcher
import com.miderex.hire.utility.setReportPageSize

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import unnamed.CallbackDispatcher2
import unnamed.ExperienceToDateListener
import unnamed.WizardFromDateSetListener

class WizardExperienceDetailsFragment : BasicWizardFragment() {
    /**
     * Read from the SKIP_ENABLE argument. When true, the skip button shows and save is labelled
     * save_next.
     */
    var skipEnable = false
    /**
     * Set once the suggested-roles reply succeeds. After that, showFresherLayout only reveals the
     * fresher content instead of requesting the list again.
     */
    var suggestedSkillsLoaded = false
    /**
     * Years and months for the chosen role, sent as role_experience and role_experience_month.
     * They are set by the skills dialog or the loaded details, and both start at INITIAL_VALUE, 0.
     */
    var roleExperience: Int = INITIAL_VALUE
    var roleExperienceMonth: Int = INITIAL_VALUE
    /**
     * Both adapters are assigned in initViews and must exist before any role update touches them,
     * since reading an unassigned lateinit property throws. selectedRolesAdapter backs
     * rv_interest_roles and suggestedRolesAdapter backs rv_interest_list.
     */
    lateinit var selectedRolesAdapter: SuggestedRolesAdapter
    lateinit var suggestedRolesAdapter: SuggestedRolesAdapter
    /**
     * Created in initViews and shared by the role and company lookups and by the callbacks. Its
     * setCancel calls and cancelStatus flag decide whether a lookup reply still fills a dropdown.
     */
    lateinit var heptagonDataHelper: HeptagonDataHelper
    /**
     * True after a pick from the interest search box, so addSelectedRole appends a new role. A tap
     * on a selected-roles row resets it to false, so addSelectedRole updates that row instead.
     */
    var isInterestSearch = false
    /**
     * 0 means experienced and 1 means fresher, set by the two layout methods. -1 means neither has
     * been chosen yet.
     */
    var experienceType = -1
    /**
     * 1 means working, 0 not working and -1 unknown. It is loaded from currently_employed or set
     * by the two working-status layouts.
     */
    var currentlyEmployed = -1
    /**
     * Total experience. It stays -1 until loaded or picked in the year and month dialogs, and it
     * is sent as it stands.
     */
    var totalExperienceYear = -1
    var totalExperienceMonth = -1
    /**
     * The committed current role. A roleId of -1 with an empty name means none, which the
     * experienced validation rejects.
     */
    var roleName = ""
    var roleId = -1
    /**
     * Set only when a company suggestion is tapped, so typed text alone never fills it.
     */
    var companyName = ""
    var previousCompanyName = ""
    /**
     * Passed to openDatePicker as the starting dates of the from and to pickers.
     */
    var fromDate = Calendar.getInstance()
    var toDate = Calendar.getInstance()
    /**
     * The fixed English locale keeps digits and parsing independent of the device locale.
     * displayFormat puts the day first for the on-screen label.
     */
    val commonDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    /**
     * Skill ids for the committed current role, sent as the role_skill_id array. They are replaced
     * whenever a role is committed or details load.
     */
    var selectedSkillIds = ArrayList<String>()
    /**
     * Fresher role lists, where a row counts as chosen only while isSelected is 1. selectedRoles
     * holds roles found by search and saved roles missing from the suggestions.
     */
    var selectedRoles = ArrayList<ListResponse>()
    var suggestedRoles = ArrayList<ListResponse>()
    /**
     * Index of the last tapped row in each list, or -1 for none. The skills-dialog result is
     * applied to that row.
     */
    var selectedRolePosition = -1
    var suggestedRolePosition = -1

    /**
     * Without arguments, skipEnable stays false.
     */
    override fun onCreateInitViews() {
        if (arguments != null) {
            skipEnable = requireArguments().getBoolean("SKIP_ENABLE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_wizard_experience_details, container, false)
    }

    /**
     * Must run after the view exists, since every lookup uses view!!. It wires all listeners,
     * builds both role adapters, requests the saved employment details and leaves save disabled
     * until validateFields passes.
     */
    override fun initViews() {
        heptagonDataHelper = HeptagonDataHelper(wizardActivity)
        view!!.findViewById<LinearLayout>(R.id.ll_experienced).setOnClickListener {
            // experienceType becomes 0 here, so the revalidation that follows applies the
            // employment-field checks.
            showExperiencedLayout()
            validateFields()
        }
        view!!.findViewById<LinearLayout>(R.id.ll_fresher).setOnClickListener {
            showFresherLayout()
        }
        view!!.findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Save posts directly, and it is only clickable while validateFields passes.
            callExperienceSubmit()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_working_yes)
            .setOnClickListener {
                showWorkingLayout()
            }
        view!!.findViewById<RelativeLayout>(R.id.rl_working_no)
            .setOnClickListener {
                showNotWorkingLayout()
            }
        view!!.findViewById<RelativeLayout>(R.id.rl_years).setOnClickListener {
            // Each tap builds a fresh dialog. The year callback writes the pick back into
            // totalExperienceYear and tv_year.
            val bottomDialog = OnboardRoleSelectionBottomDialog(wizardActivity,
                wizardActivity.getString(R.string.act_years), view!!.findViewById<TextView>(R.id.tv_year),
                ExperienceYearSelectionCallback(this))
            bottomDialog.show()
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_month).setOnClickListener {
            // The month dialog mirrors the year one, and its callback also sets tv_year to "0"
            // when the year is 0.
            val bottomDialog = OnboardRoleSelectionBottomDialog(wizardActivity,
                wizardActivity.getString(R.string.act_months), view!!.findViewById<TextView>(R.id.tv_month),
                ExperienceMonthSelectionCallback(this))
            bottomDialog.show()
        }
        view!!.findViewById<AutoCompleteTextView>(R.id.et_role).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Length is measured before trimming, so " a" searches for "a". A single "a"
                // instead clears roleId and roleName, which fails experienced validation until a
                // role is committed again.
                if (s.toString().length > 1) {
                    heptagonDataHelper.setCancel()
                    callRoleList(s.toString().trim(), "ROLE")
                } else {
                    roleName = ""
                    roleId = -1
                }
                validateFields()
            }
        })
        view!!.findViewById<AutoCompleteTextView>(R.id.et_role).onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedItem = parent!!.adapter.getItem(position) as ListResponse
                // Picking a suggestion does not commit the role yet. SkillsBottomDialogCallback
                // sets roleId and roleName only when skills are added or skipped, and a cancel
                // empties the field.
                val skillsBottomDialog = OnboardSkillsBottomDialog(
                    wizardActivity,
                    "ROLE",
                    selectedItem.id,
                    selectedItem.name,
                    SkillsBottomDialogCallback(this, selectedItem.name, selectedItem.id)
                )
                skillsBottomDialog.setReportPageSize()
                skillsBottomDialog.show()
            }
        view!!.findViewById<AutoCompleteTextView>(R.id.et_interest_search)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Unlike the role field, short text clears nothing here, since interest roles
                    // live in the lists rather than in roleId.
                    if (s.toString().length > 1) {
                        heptagonDataHelper.setCancel()
                        callRoleList(s.toString().trim(), "INTEREST")
                    }
                }
            })
        view!!.findViewById<AutoCompleteTextView>(R.id.et_interest_search).onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedItem = parent!!.adapter.getItem(position) as ListResponse
                // Marks the pick as a new role, so addSelectedRole appends it rather than updating
                // a tapped row.
                isInterestSearch = true
                showSkillsDialog(selectedItem.id, selectedItem.name, "INTEREST")

            }
        view!!.findViewById<AutoCompleteTextView>(R.id.et_company_name)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Every edit revalidates, including the four-character minimum on the company
                    // text. companyName itself is set only by tapping a suggestion.
                    if (s.toString().length > 1) {
                        heptagonDataHelper.setCancel()
                        callCompanyList(s.toString().trim())
                    }
                    validateFields()
                }
            })
        view!!.findViewById<AutoCompleteTextView>(R.id.et_company_name).onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedItem = parent!!.adapter.getItem(position) as ListResponse
                // The tapped name is kept as it is; later typing does not clear it.
                companyName = selectedItem.name
            }
        view!!.findViewById<EditText>(R.id.et_current_salary).addTextChangedListener(
            SalaryEditTextWatcher(
                view!!.findViewById(R.id.et_current_salary),
                CallbackDispatcher2(this)
            )
        )
        // Both listeners are created once and reused for every opening of their picker, which
        // starts at fromDate or toDate.
        val fromDateListener: DatePickerDialog.OnDateSetListener =
            WizardFromDateSetListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_from_date).setOnClickListener {
            wizardActivity.openDatePicker(fromDate, fromDateListener)
        }
        val toDateListener: DatePickerDialog.OnDateSetListener =
            ExperienceToDateListener(this)
        view!!.findViewById<RelativeLayout>(R.id.rl_to_date).setOnClickListener {
            wizardActivity.openDatePicker(toDate, toDateListener)
        }
        val layoutManagerInterest = LinearLayoutManager(wizardActivity)
        view!!.findViewById<RecyclerView>(R.id.rv_interest_roles).layoutManager = layoutManagerInterest
        selectedRolesAdapter =
            SuggestedRolesAdapter(wizardActivity, selectedRoles,  object : OnRecycleViewItemClickListener {
                override fun onItemClick(position: Int) {
                    selectedRolePosition = position
                    // A tap here targets an existing row, so addSelectedRole must update the row
                    // at selectedRolePosition instead of appending.
                    isInterestSearch = false
                    // Tapping a selected row deselects it at once, without a dialog.
                    if (selectedRoles[position].isSelected == 1) {
                        selectedRoles[position].isSelected = 0
                        selectedRolesAdapter.notifyItemChanged(position)
                        validateFields()
                    } else {
                        // Counts selections in both lists before this tap. With 2 selected, 2 <= 2
                        // opens the dialog for a third role; with 3 selected, the toast shows
                        // instead.
                        if (getSelectedRoleIds(suggestedRoles).size + getSelectedRoleIds(selectedRoles).size <= 2) {
                            showSkillsDialog(selectedRoles[position].id, selectedRoles[position].name, "INTEREST")
                        } else {
                            NativeUtils.showFailureToast("You can only add up to 3 Roles", wizardActivity)
                        }
                    }
                }
            })
        view!!.findViewById<RecyclerView>(R.id.rv_interest_roles).adapter= selectedRolesAdapter
        val layoutManagerSuggested = LinearLayoutManager(wizardActivity)
        view!!.findViewById<RecyclerView>(R.id.rv_interest_list).layoutManager = layoutManagerSuggested
        // The same three-role rule as the selected list applies here. The "SUGGEST" source routes
        // the dialog result to updateSuggestedRoleSkills at suggestedRolePosition.
        suggestedRolesAdapter = SuggestedRolesAdapter(wizardActivity, suggestedRoles,  object : OnRecycleViewItemClickListener {
            override fun onItemClick(position: Int) {
                suggestedRolePosition = position
                if (suggestedRoles[position].isSelected == 1) {
                    suggestedRoles[position].isSelected = 0
                    suggestedRolesAdapter.notifyItemChanged(position)
                    validateFields()
                } else {
                    if (getSelectedRoleIds(suggestedRoles).size + getSelectedRoleIds(selectedRoles).size <= 2) {
                        showSkillsDialog(suggestedRoles[position].id, suggestedRoles[position].name, "SUGGEST")
                    } else {
                        NativeUtils.showFailureToast("You can only add up to 3 Roles", wizardActivity)
                    }
                }
            }
        })
        view!!.findViewById<RecyclerView>(R.id.rv_interest_list).adapter = suggestedRolesAdapter
        ViewCompat.setNestedScrollingEnabled(view!!.findViewById<RecyclerView>(R.id.rv_interest_list), false)
        ViewCompat.setNestedScrollingEnabled(view!!.findViewById<RecyclerView>(R.id.rv_interest_roles), false)
        // Requests the saved details. The reply is handled under URL_PROFILE_V2_EMPLOYMENT_DETAILS
        // in onSuccessResponse, which makes rl_parent visible on success.
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        wizardActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DETAILS, "DASH", jsonObject, true, true)
        // Save starts disabled, with the same grey background validateFields uses for the failing
        // state.
        view!!.findViewById<TextView>(R.id.tv_save).isClickable = false
        view!!.findViewById<TextView>(R.id.tv_save).isEnabled = false
        view!!.findViewById<TextView>(R.id.tv_save).background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.rect_solid_grey_green_bg,
            null
        )
        view!!.findViewById<TextView>(R.id.tv_skip)
            .setOnClickListener {
                // Skip advances the wizard without posting anything.
                wizardActivity.setNextFragment(false)
            }
        view!!.findViewById<TextView>(R.id.tv_skip).visibility =
            if (skipEnable) View.VISIBLE else View.GONE
        // With skip shown, save is labelled save_next; otherwise it is labelled save.
        view!!.findViewById<TextView>(R.id.tv_save).text =
            if (skipEnable) wizardActivity.getString(R.string.save_next) else wizardActivity.getString(R.string.save)
    }

    /**
     * A member function, so it needs an existing instance to call it. It returns a separate new
     * fragment whose SKIP_ENABLE argument onCreateInitViews reads.
     */
    fun newInstance(skipButton: Boolean): WizardExperienceDetailsFragment {
        val args = Bundle()
        val fragment = WizardExperienceDetailsFragment()
        args.putBoolean("SKIP_ENABLE", skipButton)
        fragment.arguments = args
        return fragment
    }

    /**
     * Posts every employment field, whichever branch is chosen, and the reply is handled under
     * URL_PROFILE_V2_EMPLOYMENT_DATA_UPDATE in onSuccessResponse. It is invoked by the save button
     * and by CallAddExperienceCallback after its request succeeds.
     */
    internal fun callExperienceSubmit() {
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        // Inverts experienceType: a fresher (1) sends 0, while experienced (0) or unchosen (-1)
        // sends 1.
        jsonObject.put("total_experience", if (experienceType == 1) 0 else 1)
        jsonObject.put("role_id", roleId)
        jsonObject.put("role_experience", roleExperience)
        jsonObject.put("role_experience_month", roleExperienceMonth)
        val roleSkillIds = JSONArray()
        // Skill ids keep their list order in the JSON array, and an empty list sends an empty
        // array.
        selectedSkillIds.forEach {
            roleSkillIds.put(it)
        }
        jsonObject.put("role_skill_id", roleSkillIds)
        // The salary text is trimmed and passed through trimCommaOfString, the same form
        // validateFields measures.
        jsonObject.put(
            "salary_range",
            SalaryEditTextWatcher.trimCommaOfString(view!!.findViewById<EditText>(R.id.et_current_salary).text.toString()
                .trim())
        )
        // These are -1 when nothing was loaded or picked.
        jsonObject.put("total_experience_year", totalExperienceYear)
        jsonObject.put("total_experience_month", totalExperienceMonth)
        jsonObject.put("currently_employed", currentlyEmployed)
        jsonObject.put("page_source", "wizard")
        wizardActivity.callPostEnData(
            Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DATA_UPDATE,
            "DASH",
            jsonObject,
            true,
            true
        )
    }

    /**
     * Looks up roles matching q and shows them as a dropdown. A type of "ROLE" targets the role
     * field, and any other value targets the interest search box. Offline it does nothing,
     * exceptions while building or sending are printed and dropped, and failed replies are
     * ignored.
     */
    private fun callRoleList(q: String, type: String) {
        if (NetworkConnectivity.checkNow(wizardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                jsonObject.put("q", q)
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ROLE_LIST, jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            // A reply arriving while heptagonDataHelper.cancelStatus is set is
                            // discarded, and the dropdown stays as it was.
                            if (!heptagonDataHelper.cancelStatus) {
                                val gson = Gson()
                                val profileResult = gson.fromJson<ProfileResult>(
                                    NativeUtils.getJsonReader(data),
                                    ProfileResult::class.java
                                )
                                if (profileResult != null) {
                                    if (profileResult.success.equals(
                                            Constants.RESPONSE.SUCCESS,
                                            true
                                        )
                                    ) {
                                        // A new adapter replaces the field's previous one on each
                                        // successful reply.
                                        val adapterData =
                                            CustomAutoAdapter(wizardActivity, R.layout.custom_row, profileResult.result.roleList)
                                        if (type == "ROLE") {
                                            view!!.findViewById<AutoCompleteTextView>(R.id.et_role).setAdapter(adapterData)
                                            adapterData.notifyDataSetChanged()
                                            view!!.findViewById<AutoCompleteTextView>(R.id.et_role).showDropDown()
                                        } else {
                                            view!!.findViewById<AutoCompleteTextView>(R.id.et_interest_search)
                                                .setAdapter(adapterData)
                                            adapterData.notifyDataSetChanged()
                                            view!!.findViewById<AutoCompleteTextView>(R.id.et_interest_search)
                                                .showDropDown()
                                        }
                                    }
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Looks up companies matching keyWord and fills the company dropdown. It posts to appDomain
     * rather than the role lookup's dashMssAppDomain, and its offline, failure and exception
     * handling match callRoleList.
     */
    private fun callCompanyList(keyWord: String) {
        if (NetworkConnectivity.checkNow(wizardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                // The applicant id is sent under both applicant_id and ApplicantId.
                jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                jsonObject.put("Keyword", keyWord)
                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.URL_PROFILE_V2_COMPANY_LIST, jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            if (!heptagonDataHelper.cancelStatus) {
                                val gson = Gson()
                                val onboardSkillResult = gson.fromJson<OnboardSkillResult>(
                                    NativeUtils.getJsonReader(data),
                                    OnboardSkillResult::class.java
                                )
                                if (onboardSkillResult != null) {
                                    if (onboardSkillResult.success.equals(
                                            Constants.RESPONSE.SUCCESS,
                                            true
                                        )
                                    ) {
                                        // The reply is read as OnboardSkillResult, and its
                                        // collegeList supplies the company names.
                                        val adapterData =
                                            CustomAutoAdapter(wizardActivity, R.layout.custom_row, onboardSkillResult.collegeList)
                                        view!!.findViewById<AutoCompleteTextView>(R.id.et_company_name).setAdapter(adapterData)
                                        adapterData.notifyDataSetChanged()
                                        view!!.findViewById<AutoCompleteTextView>(R.id.et_company_name).showDropDown()
                                    }
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Dispatches replies to wizardActivity.callPostEnData by URL key. A null parse does nothing in
     * every branch. A failed flag is silent for the details and suggestions branches, while the
     * update branch shows the server message.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        when (key) {
            Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DETAILS -> {
                val gson = Gson()
                val employmentDetails =
                    gson.fromJson<EmploymentDetails>(NativeUtils.getJsonReader(responseData), EmploymentDetails::class.java)
                if (employmentDetails != null) {
                    if (employmentDetails.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                        val details = employmentDetails.result
                        // rl_parent is made visible only after a successful details load.
                        view!!.findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE

                        val salaryRange = details.salary_range
                        totalExperienceYear = details.total_experience_year
                        totalExperienceMonth = details.total_experience_month
                        // A positive total_experience picks experienced. 0 picks fresher, which
                        // also requests the suggested roles if they are not yet loaded.
                        if (details.total_experience > 0) {
                            showExperiencedLayout()
                        } else {
                            showFresherLayout()
                        }
                        // An empty value leaves currentlyEmployed at -1 with neither status
                        // highlighted. Otherwise the value is parsed with toInt, "1" picks
                        // working, and any other value picks not working.
                        if (details.currently_employed.isNotEmpty()) {
                            currentlyEmployed = details.currently_employed.toInt()
                            if (details.currently_employed == "1") {
                                showWorkingLayout()
                            } else {
                                showNotWorkingLayout()
                            }
                        }
                        roleExperience = PojoUtils.checkResultAsString(details.role_experience)
                        roleExperienceMonth =
                            PojoUtils.checkResultAsString(details.role_experience_month)
                        // The labels show the loaded numbers as plain text, so 3 and 6 become "3"
                        // and "6".
                        view!!.findViewById<TextView>(R.id.tv_year).text = "$totalExperienceYear"
                        view!!.findViewById<TextView>(R.id.tv_month).text = "$totalExperienceMonth"
                        view!!.findViewById<EditText>(R.id.et_current_salary).setText(salaryRange)
                        if (employmentDetails.result.role != null) {
                            roleId = employmentDetails.result.role!!.id.toInt()
                            roleName = employmentDetails.result.role!!.name
                            // setText runs the role text watcher, which starts a lookup for names
                            // of two or more characters. setCancel follows straight after, so the
                            // cancelStatus check applies to that reply.
                            view!!.findViewById<AutoCompleteTextView>(R.id.et_role).setText(roleName)
                            heptagonDataHelper.setCancel()
                        }
                        // The saved skill ids replace any held ones.
                        selectedSkillIds.clear()
                        selectedSkillIds.addAll(details.role_skill_id)
                    }
                }
            }
            // Reply to the request sent by showFresherLayout.
            Constants.URLS.URL_ONBOARD_SUGGESTED_SKILLS -> {
                val gson = Gson()
                val onboardSkillResultSuggested =
                    gson.fromJson<OnboardSkillResult>(NativeUtils.getJsonReader(responseData), OnboardSkillResult::class.java)
                if (onboardSkillResultSuggested != null) {
                    if (onboardSkillResultSuggested.success.equals(
                            Constants.RESPONSE.SUCCESS,
                            true
                        )
                    ) {
                        val roleList = onboardSkillResultSuggested.skillList
                        view!!.findViewById<LinearLayout>(R.id.ll_fresher_content).visibility = View.VISIBLE
                        suggestedSkillsLoaded = true
                        // suggestedRoles is replaced, but selectedRoles is only appended to.
                        suggestedRoles.clear()
                        suggestedRoles.addAll(onboardSkillResultSuggested.skillList)
                        // The id list is checked against the suggestions. The mutable copy loses
                        // each id found there, leaving the saved roles that have no matching
                        // suggestion.
                        val selectedRoleIds =
                            onboardSkillResultSuggested.selectedRoleList.map { it.id }
                        val selectedRoleIdsToCheck =
                            onboardSkillResultSuggested.selectedRoleList.map { it.id }
                                .toMutableList()
                        val selectedRoleInfo = onboardSkillResultSuggested.selectedRoleList
                        // Already selected roles found among the suggestions are marked there
                        for (role in suggestedRoles) {
                            if (selectedRoleIds.contains(role.id)) {
                                role.isSelected = 1
                                // Copies the saved skills of the matching selected role onto the
                                // suggestion row.
                                role.selectedSkillsList = getSkillsForRole(role.id, selectedRoleInfo)
                                selectedRoleIdsToCheck.remove(role.id)
                            }
                        }
                        // the remaining selected roles go into the selected roles list
                        for (role in selectedRoleInfo) {
                            // For example, with saved roles A, B and C where A and C are among the
                            // suggestions, A and C are marked in suggestedRoles and only B is
                            // appended to selectedRoles, keeping its skills.
                            if (selectedRoleIdsToCheck.contains(role.id)) {
                                role.isSelected = 1
                                role.selectedSkillsList = getSkillsForRole(role.id, selectedRoleInfo)
                                selectedRoles.add(role)
                            }
                        }
                        // With nothing appended, rv_interest_roles keeps its current visibility.
                        if (selectedRoles.size > 0) {
                            view!!.findViewById<RecyclerView>(R.id.rv_interest_roles).visibility = View.VISIBLE
                            selectedRolesAdapter.notifyDataSetChanged()
                        }
                        // Revalidates now that the saved selections are marked.
                        validateFields()
                        suggestedRolesAdapter.notifyDataSetChanged()
                    }
                }
            }
            // Both update URLs share this handling.
            Constants.URLS.APPLICANT_UPDATE,
            Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_DATA_UPDATE -> {
                val gson = Gson()
                val profileResult =
                    gson.fromJson<ProfileResult>(NativeUtils.getJsonReader(responseData), ProfileResult::class.java)
                if (profileResult != null) {
                    if (profileResult.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                        // A fresher stores "0" for both experience keys whatever the totals hold.
                        // An experienced user with 2 years and 6 months stores "2" and "6". roleId
                        // is stored even when it is -1.
                        dataStore.saveData(Constants.IS_FRESHER, if (experienceType == 1) "Y" else "N")
                        dataStore.saveData("ROLEID", roleId.toString())
                        dataStore.saveData("EXPYEARKEY", if (experienceType == 1) "0" else "$totalExperienceYear")
                        dataStore.saveData("EXPMONTHKEY", if (experienceType == 1) "0" else "$totalExperienceMonth")
                        NativeUtils.showSuccessToast(profileResult.message, wizardActivity)
                        // The wizard moves on only after a successful update; a failure shows the
                        // server message and the screen stays.
                        wizardActivity.setNextFragment(false)
                    } else {
                        NativeUtils.showFailureToast(profileResult.message, wizardActivity)
                    }
                }
            }
        }
    }

    /**
     * No failure is reported for any request on this step.
     */
    override fun onFailureResponse(key: String, error: String) {

    }

    /**
     * Sets experienceType to 0, shows the employment fields, hides the fresher content, and swaps
     * the highlight drawable and text colours of the two tabs. It does not revalidate by itself.
     */
    fun showExperiencedLayout() {
        experienceType = 0
        view!!.findViewById<LinearLayout>(R.id.ll_experience_content).visibility =
            View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.ll_fresher_content).visibility =
            View.GONE
        view!!.findViewById<LinearLayout>(R.id.ll_experienced)
            .background =
            ContextCompat.getDrawable(wizardActivity, R.drawable.rectangle_stroke_blue_main)
        view!!.findViewById<LinearLayout>(R.id.ll_fresher)
            .background =
            ContextCompat.getDrawable(wizardActivity, R.drawable.rect_solid_grey_stroke_dark)
        view!!.findViewById<TextView>(R.id.tv_experienced)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        view!!.findViewById<TextView>(R.id.tv_fresher)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
    }

    /**
     * Sets experienceType to 1 and hides the employment fields. The fresher content appears at
     * once only if suggestions were already loaded; otherwise the suggested-roles request is sent
     * and its success reply reveals the content.
     */
    fun showFresherLayout() {
        experienceType = 1
        view!!.findViewById<LinearLayout>(R.id.ll_experience_content).visibility =
            View.GONE
        view!!.findViewById<LinearLayout>(R.id.ll_fresher)
            .background =
            ContextCompat.getDrawable(wizardActivity, R.drawable.rectangle_stroke_blue_main)
        view!!.findViewById<LinearLayout>(R.id.ll_experienced)
            .background =
            ContextCompat.getDrawable(wizardActivity, R.drawable.rect_solid_grey_stroke_dark)
        view!!.findViewById<TextView>(R.id.tv_fresher)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        view!!.findViewById<TextView>(R.id.tv_experienced)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
        if (!suggestedSkillsLoaded) {
            wizardActivity.callPostEnData(
                Constants.URLS.URL_ONBOARD_SUGGESTED_SKILLS,
                "",
                JSONObject(),
                true,
                true
            )
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_fresher_content).visibility =
                View.VISIBLE
        }
    }

    /**
     * Sets currentlyEmployed to 0, switches the labels to the previous-role wording and shows the
     * to-date row.
     */
    fun showNotWorkingLayout() {
        currentlyEmployed = 0
        view!!.findViewById<TextView>(R.id.tv_role_label)
            .text = wizardActivity.getString(R.string.act_previous_role)
        view!!.findViewById<TextView>(R.id.tv_salary_label)
            .text = wizardActivity.getString(R.string.act_previous_salary)
        view!!.findViewById<TextView>(R.id.tv_company_name_label)
            .text = wizardActivity.getString(R.string.act_previous_company)
        view!!.findViewById<RelativeLayout>(R.id.rl_working_no)
            .background =
            ContextCompat.getDrawable(wizardActivity, R.drawable.rectangle_stroke_blue_main)
        view!!.findViewById<RelativeLayout>(R.id.rl_working_yes)
            .background =
            ContextCompat.getDrawable(wizardActivity, R.drawable.rect_solid_grey_stroke_dark)
        view!!.findViewById<TextView>(R.id.tv_working_no)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        view!!.findViewById<TextView>(R.id.tv_working_yes)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
        view!!.findViewById<LinearLayout>(R.id.ll_to_date).visibility = View.VISIBLE
    }

    /**
     * Sets currentlyEmployed to 1, switches the labels to the current-role wording and hides the
     * to-date row.
     */
    fun showWorkingLayout() {
        currentlyEmployed = 1
        view!!.findViewById<TextView>(R.id.tv_role_label)
            .text = wizardActivity.getString(R.string.act_current_role)
        view!!.findViewById<TextView>(R.id.tv_salary_label)
            .text = wizardActivity.getString(R.string.act_current_salary)
        view!!.findViewById<TextView>(R.id.tv_company_name_label)
            .text = wizardActivity.getString(R.string.act_current_company)
        view!!.findViewById<RelativeLayout>(R.id.rl_working_yes)
            .background =
            ContextCompat.getDrawable(wizardActivity, R.drawable.rectangle_stroke_blue_main)
        view!!.findViewById<RelativeLayout>(R.id.rl_working_no)
            .background =
            ContextCompat.getDrawable(wizardActivity, R.drawable.rect_solid_grey_stroke_dark)
        view!!.findViewById<TextView>(R.id.tv_working_yes)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        view!!.findViewById<TextView>(R.id.tv_working_no)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.col_122140, null))
        view!!.findViewById<LinearLayout>(R.id.ll_to_date).visibility = View.GONE
    }

    // Shows the date in display format and returns it in the "yyyy-MM-dd" form
    fun formatAndShowDate(calendar: Calendar, textView: TextView): String {
        // The calendar time is written as a yyyy-MM-dd string with US digits. That string is
        // parsed back with commonDateFormat to get a Date for displayFormat, and the same
        // yyyy-MM-dd string is returned.
        val backDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val backDate = backDateFormat.format(calendar.time)
        var dateObj: Date? = null
        try {
            dateObj = commonDateFormat.parse(backDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val formattedDate = displayFormat.format(dateObj)
        textView.text = formattedDate
        return backDateFormat.format(calendar.time)
    }

    fun validateFields() {
        // For freshers, the search box stays enabled while at most 2 roles are selected across
        // both lists, so a third can still be added. At 3 it is disabled.
        if (experienceType == 1) {
            val skillsSelected = getSelectedRoleIds(suggestedRoles).size + getSelectedRoleIds(selectedRoles).size
            view!!.findViewById<AutoCompleteTextView>(R.id.et_interest_search).isEnabled = skillsSelected <= 2
        }
        // Experienced users need all employment fields, freshers at least one selected role
        val status = (experienceType != 0 || currentlyEmployed >= 0) && (experienceType != 0 || roleId >= 0 || roleName.isNotEmpty()) &&
                (experienceType != 0 || totalExperienceYear != 0 || totalExperienceMonth != 0) &&
                (experienceType != 0 || SalaryEditTextWatcher.trimCommaOfString(view!!.findViewById<EditText>(R.id.et_current_salary).text.trim().toString()).length >= 4) &&
                (experienceType != 0 || view!!.findViewById<AutoCompleteTextView>(R.id.et_company_name).text.toString().length >= 4) &&
                (experienceType != 0 || companyName.isNotEmpty()) &&
                (experienceType != 0 || currentlyEmployed != 0 || previousCompanyName.isNotEmpty()) &&
                (experienceType != 1 || getSelectedRoleIds(selectedRoles).size + getSelectedRoleIds(suggestedRoles).size > 0)
        // status writes each experienced check as "experienceType != 0 || check" and the fresher
        // check as "experienceType != 1 || check", so only the chosen branch's checks count.
        // Experienced needs a known working status and a role. It also needs year and month not
        // both 0 (0 years and 6 months passes), salary text of at least 4 characters after
        // trimCommaOfString, and company text of at least 4 characters with a tapped suggestion.
        // For not-working users it also needs previousCompanyName. Freshers need one selected
        // role.
        if (status) {
            view!!.findViewById<TextView>(R.id.tv_save).isClickable = true
            view!!.findViewById<TextView>(R.id.tv_save).isEnabled = true
            view!!.findViewById<TextView>(R.id.tv_save).background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.refer_friend_green,
                null
            )
        } else {
            view!!.findViewById<TextView>(R.id.tv_save).isClickable = false
            view!!.findViewById<TextView>(R.id.tv_save).isEnabled = false
            view!!.findViewById<TextView>(R.id.tv_save).background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.rect_solid_grey_green_bg,
                null
            )
        }
    }

    companion object {
        /**
         * Starting value of roleExperience and roleExperienceMonth.
         */
        const val INITIAL_VALUE = 0
    }

    /**
     * Collects the ids of rows with isSelected 1, in list order. Callers add the sizes from both
     * lists to enforce the three-role limit.
     */
    fun getSelectedRoleIds(roleInfo: ArrayList<ListResponse>): ArrayList<String> {
        val roleIds = ArrayList<String>()
        for (role in roleInfo) {
            if (role.isSelected == 1) {
                roleIds.add(role.id)
            }
        }
        return roleIds
    }

    /**
     * Applies a skills-dialog result to the fresher lists. After an interest search it clears the
     * box, appends the role as selected and drops any suggestion with the same id. After a row tap
     * it updates the row at selectedRolePosition. Either way, rv_interest_roles is shown only when
     * selectedRoles is non-empty, then validation reruns.
     */
    fun addSelectedRole(id: String, name: String, skills: ArrayList<String>) {
        if (isInterestSearch) {
            view!!.findViewById<AutoCompleteTextView>(R.id.et_interest_search).setText("")
            val selectedRole = ListResponse().apply {
                this.id = id
                this.name = name
                selectedSkillsList = skills
                isSelected = 1
            }
            selectedRoles.add(selectedRole)
            selectedRolesAdapter.notifyDataSetChanged()
            // Matches are gathered first, because removing from suggestedRoles while iterating
            // over it would throw ConcurrentModificationException.
            val removeList = ArrayList<ListResponse>()
            for (suggestion in suggestedRoles)
                if (suggestion.id == id)
                    removeList.add(suggestion)
            for (remove in removeList)
                suggestedRoles.remove(remove)
            suggestedRolesAdapter.notifyDataSetChanged()
            // The suggestion section hides once the last suggestion is removed.
            view!!.findViewById<LinearLayout>(R.id.ll_suggestion).visibility =
                if (suggestedRoles.size > 0) View.VISIBLE else View.GONE
        } else {
            // -1 means no row was tapped, so nothing is updated.
            if (selectedRolePosition >= 0) {
                selectedRoles[selectedRolePosition].isSelected = 1
                selectedRoles[selectedRolePosition].selectedSkillsList = skills
                selectedRolesAdapter.notifyItemChanged(selectedRolePosition)
                validateFields()
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rv_interest_roles).visibility =
            if (selectedRoles.size > 0) View.VISIBLE else View.GONE
        validateFields()
    }

    /**
     * Marks the last tapped suggestion as selected with the given skills, which are empty after a
     * skip. -1 means no tap, and nothing changes.
     */
    fun updateSuggestedRoleSkills(skills: ArrayList<String>) {
        if (suggestedRolePosition >= 0) {
            suggestedRoles[suggestedRolePosition].isSelected = 1
            suggestedRoles[suggestedRolePosition].selectedSkillsList = skills
            suggestedRolesAdapter.notifyItemChanged(suggestedRolePosition)
            validateFields()
        }
    }

    /**
     * Opens the skills dialog only when dataStore holds "Y" under WIZARD_ROLE_SKILL_POPUP;
     * otherwise the role is selected at once with no skills. A from value of "INTEREST" sends
     * results to addSelectedRole, and any other value sends them to updateSuggestedRoleSkills.
     */
    fun showSkillsDialog(id: String, name: String, from: String) {
        if (dataStore.getData("WIZARD_ROLE_SKILL_POPUP") == "Y") {
            val obSkillsBottomDialog = OnboardSkillsBottomDialog(
                wizardActivity,
                from,
                id,
                name,
                object : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
                    override fun onCancel() {
                        // Cancelling an interest pick empties the search box, while cancelling on
                        // a list row leaves that row unselected.
                        if (from == "INTEREST") {
                            view!!.findViewById<AutoCompleteTextView>(R.id.et_interest_search)
                                .setText("")
                            heptagonDataHelper.setCancel()
                        }
                    }

                    override fun onSkillsAdded(
                        skills: ArrayList<String>,
                        experienceYear: Int,
                        experienceMonth: Int,
                    ) {
                        // Only the skill list is forwarded; the dialog's years and months are not
                        // used here.
                        if (from == "INTEREST") {
                            addSelectedRole(id, name, skills)
                        } else {
                            updateSuggestedRoleSkills(skills)
                        }
                    }

                    override fun onSkip() {
                        // Skip still selects the role, just with an empty skill list.
                        if (from == "INTEREST") {
                            addSelectedRole(id, name, arrayListOf())
                        } else {
                            updateSuggestedRoleSkills(arrayListOf())
                        }
                    }

                    override fun onSkillsAddedByList(
                        skills: ArrayList<ListResponse>,
                        experienceYear: Int,
                        experienceMonth: Int,
                    ) {

                    }

                })
            obSkillsBottomDialog.setReportPageSize()
            obSkillsBottomDialog.show()
        } else {
            if (from == "INTEREST") {
                addSelectedRole(id, name, arrayListOf())
            } else {
                updateSuggestedRoleSkills(arrayListOf())
            }
        }
    }

    /**
     * Returns a copy of the skills of the first role whose id matches, or an empty list when none
     * matches. For example, for roles A and B where B holds two skills, asking for B gives those
     * two skills.
     */
    fun getSkillsForRole(roleId: String, selectedRoleInfo: List<ListResponse>): ArrayList<String> {
        val selectedSkills = ArrayList<String>()
        run returning@{
            selectedRoleInfo.forEach { role ->
                if (role.id == roleId) {
                    selectedSkills.addAll(role.selectedSkillsList)
                    // return@returning ends the run block, so later roles with the same id are
                    // never read.
                    return@returning
                }
            }
        }
        return selectedSkills
    }

    /**
     * Permission and activity results are not acted on in this step.
     */
    override fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {

    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
