/*
 * Shows a bottom sheet where the user picks skills for a role or category, sometimes with years
 * and months of experience, and reports the choice through OnBoardSkillsCallback. onCreate sets
 * the sheet's mode from `type`, the host activity and DataStore flags. It wires two chip lists:
 * suggested skills are ticked in place, and skills added by search can be tapped to remove them.
 * It then asks the server for suggestions and already-chosen skills for roleId. Typing in the
 * search box calls callSearchSkills, which fills the drop-down, and every change to skills or
 * experience goes through updateSubmitButton.
 */
package com.miderex.hire.NewOnBoarding

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.skillcourses.OnboardSkillResult
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.PojoUtils

import kotlinx.android.synthetic.main.bottom_dialog_onboard_skills.*

import org.json.JSONObject

/**
 * `type` picks the mode and is one of "SUGGEST", "INTEREST", "ROLE", "EXPERIENCE" or "CATEGORY";
 * any other value leaves the layout's default visibility unchanged. roleId is sent as CategoryId
 * for CATEGORY and as RoleId for every other type, and roleName is filled into the heading.
 */
class OnboardSkillsBottomDialog(
    val activity: Activity,
    val type: String,
    val roleId: String,
    val roleName: String,
    val callback: OnBoardSkillsCallback
) : BottomSheetDialog(activity, R.style.SheetDialog) {

    /**
     * Changed only through setTotalExperience, because the setter is private.
     */
    var totalExperience = 0
        private set
    /**
     * Set from the stored IS_FRESHER flag ("Y") and forced to true for INTEREST. It hides the
     * experience row for ROLE and CATEGORY and skips the ROLE and CATEGORY experience checks for
     * hosts other than OnBoardingActivity.
     */
    var isFresher = false
    /**
     * Becomes true only under OnBoardingActivity, for EXPERIENCE or CATEGORY, when the matching
     * show flag and mandatory flag are both "Y" and the user is not a fresher.
     */
    private var experienceMandatory = false

    lateinit var heptagonDataHelper: HeptagonDataHelper
    lateinit var dataStore: DataStore
    private lateinit var suggestSkillsAdapter: OnboardGridSelectionAdapter
    lateinit var selectedSkillsAdapter: OnboardGridSelectionAdapter
    /**
     * Shared with suggestSkillsAdapter, so it is cleared and refilled in place rather than
     * replaced; isSelected 1 marks a ticked chip.
     */
    var suggestedSkills: ArrayList<ListResponse> = ArrayList()
    /**
     * selectedSkills and selectedSkillIds change together on each add or remove, so the duplicate
     * check done on ids matches the chips shown.
     */
    var selectedSkills: ArrayList<ListResponse> = ArrayList()
    var selectedSkillIds: ArrayList<String> = ArrayList()

    /**
     * -1 means not picked yet. Under OnBoardingActivity both values stay -1 until a picker
     * answers, while other hosts start them at 0; this is why updateSubmitButton tests "< 0" in
     * some cases and "<= 0" in others.
     */
    var experienceYear = -1
    var experienceMonth = -1

    /**
     * Each submit or skip reaches the caller through one of these methods. The experience values
     * are passed as they are, so they can still be -1 when the experience row was hidden under
     * OnBoardingActivity.
     */
    interface OnBoardSkillsCallback {
        fun onSkip()
        fun onCancel()
        fun onSkillsAdded(skills: ArrayList<String>, experienceYear: Int, experienceMonth: Int)
        fun onSkillsAddedByList(skills: ArrayList<ListResponse>, experience: Int, experienceMonth: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature has to be requested before setContentView adds content, so these two
        // calls cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.bottom_dialog_onboard_skills)
        // Gives the sheet the full width and lets its height follow its content.
        window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        dataStore = DataStore(activity)
        isFresher = dataStore.getData(Constants.IS_FRESHER) == "Y"

        // getLanguageText reads dataStore, so these calls must stay after dataStore is assigned
        // above.
        tv_select_skills_label.text =
            getLanguageText("select_eperience_year", activity.getString(R.string.act_sel_experience))
        tv_suggested_skill_label.text = getLanguageText("suggested_skills", "Or select from suggested skills")
        tv_skills_label.text = getLanguageText("search_skill", "Search Skills")

        // Sets the first layout of the search block, experience row and divider. For EXPERIENCE
        // and CATEGORY under OnBoardingActivity, the host-specific block further down overrides
        // it.
        when (type) {
            "SUGGEST" -> {
                vw_divider.visibility = View.GONE
                ll_search_skills.visibility = View.VISIBLE
                ll_exp_skills.visibility = View.GONE
            }
            "INTEREST" -> {
                vw_divider.visibility = View.GONE
                ll_search_skills.visibility = View.VISIBLE
                ll_exp_skills.visibility = View.GONE
                isFresher = true
            }
            "ROLE", "EXPERIENCE", "CATEGORY" -> {
                ll_search_skills.visibility = View.VISIBLE
                // A fresher in CATEGORY or ROLE mode sees no experience row. EXPERIENCE always
                // shows the row at this stage.
                if ((type == "CATEGORY" || type == "ROLE") && isFresher) {
                    ll_exp_skills.visibility = View.GONE
                    vw_divider.visibility = View.GONE
                } else {
                    ll_exp_skills.visibility = View.VISIBLE
                    vw_divider.visibility = View.VISIBLE
                }
            }
        }

        // Translated headings carry a <ROLE_NAME> placeholder for replace to fill. The built-in
        // defaults already contain roleName, so the replace leaves them unchanged.
        if (type == "CATEGORY") {
            tv_heading.text =
                getLanguageText(
                    "your_experience_category",
                    "How much is your experience in $roleName?"
                ).replace("<ROLE_NAME>", roleName)
        } else if (type == "INTEREST" || type == "SUGGEST") {
            tv_heading.text =
                getLanguageText(
                    "add_skill_select_role",
                    "Add the skills you have in the selected role"
                ).replace("<ROLE_NAME>", roleName)
        } else {
            tv_heading.text =
                getLanguageText("your_experience", "How much is your experience as $roleName?")
                    .replace("<ROLE_NAME>", roleName)
        }

        // When the host's mandatory flag matches the mode, the skip button is hidden and back and
        // outside taps no longer close the sheet, so it closes only through submit or iv_close.
        // The first branch covers CATEGORY and the second covers every other type.
        if (activity is OnBoardingActivity) {
            if (dataStore.getData("CATEGORY_SKILL_MANDATORY") == "Y" && type == "CATEGORY") {
                tv_skip.visibility = View.GONE
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            } else if (dataStore.getData("ROLE_SKILL_MANDATORY") == "Y" && type != "CATEGORY") {
                tv_skip.visibility = View.GONE
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            } else {
                tv_skip.visibility = View.VISIBLE
            }

            // Only EXPERIENCE and CATEGORY are adjusted here. ROLE keeps the visibility set by the
            // `when` above, and experienceMandatory stays false for ROLE.
            if (type == "EXPERIENCE") {
                if (dataStore.getData("ROLE_EXPERIENCE_SHOW_FLAG") == "Y" && !isFresher) {
                    ll_exp_skills.visibility = View.VISIBLE
                    vw_divider.visibility = View.VISIBLE
                    experienceMandatory = dataStore.getData("ROLE_EXPERIENCE_MANDATORY_FLAG") == "Y"
                } else {
                    ll_exp_skills.visibility = View.GONE
                    vw_divider.visibility = View.GONE
                    experienceMandatory = false;
                }
            } else if (type == "CATEGORY") {
                if (dataStore.getData("CATEGORY_EXPERIENCE_SHOW_FLAG") == "Y" && !isFresher) {
                    ll_exp_skills.visibility = View.VISIBLE
                    vw_divider.visibility = View.VISIBLE
                    experienceMandatory = dataStore.getData("CATEGORY_EXPERIENCE_MANDATORY_FLAG") == "Y"
                } else {
                    ll_exp_skills.visibility = View.GONE
                    vw_divider.visibility = View.GONE
                    experienceMandatory = false;
                }
            }
            // Starts both values at -1 so that a mandatory CATEGORY or EXPERIENCE check keeps
            // submit disabled until a picker sets a value.
            experienceYear = -1
            experienceMonth = -1
        } else if (activity is ProfileWizardActivity) {
            if (dataStore.getData("WIZARD_CATEGORY_SKILL_MANDATORY") == "Y" && type == "CATEGORY") {
                tv_skip.visibility = View.GONE
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            } else if (dataStore.getData("WIZARD_ROLE_SKILL_MANDATORY") == "Y" && type != "CATEGORY") {
                tv_skip.visibility = View.GONE
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            } else {
                tv_skip.visibility = View.VISIBLE
            }

            // Starting at 0 rather than -1 lets the "< 0" CATEGORY test in updateSubmitButton pass
            // without any pick.
            experienceYear = 0
            experienceMonth = 0
        } else {
            experienceYear = 0
            experienceMonth = 0
        }

        dataStore = DataStore(activity)
        heptagonDataHelper = HeptagonDataHelper(activity)

        // A row-direction flexbox lays the chips out left to right and wraps them onto new lines.
        val flexboxLayoutManager = FlexboxLayoutManager(activity)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        rv_suggested_skills.layoutManager = flexboxLayoutManager
        suggestSkillsAdapter = OnboardGridSelectionAdapter(activity, suggestedSkills, true)
        rv_suggested_skills.adapter = suggestSkillsAdapter

        val flexboxLayoutManager2 = FlexboxLayoutManager(activity)
        flexboxLayoutManager2.flexDirection = FlexDirection.ROW
        rv_selected_skills_list.layoutManager = flexboxLayoutManager2
        selectedSkillsAdapter = OnboardGridSelectionAdapter(activity, selectedSkills, true)
        rv_selected_skills_list.adapter = selectedSkillsAdapter

        // Flips isSelected between 0 and 1 and redraws every chip, because notifyDataSetChanged
        // has no position.
        suggestSkillsAdapter.setOnRecycleItemClickListener(object : OnboardGridSelectionAdapter.GridSelectionCallback {
            override fun onSelection(position: Int) {
                if (suggestedSkills[position].isSelected == 0) {
                    suggestedSkills[position].isSelected = 1
                } else {
                    suggestedSkills[position].isSelected = 0
                }
                suggestSkillsAdapter.notifyDataSetChanged()
                updateSubmitButton()
            }
        })

        et_search.setDropDownBackgroundResource(R.color.white)
        selectedSkillsAdapter.setOnRecycleItemClickListener(object :
            OnboardGridSelectionAdapter.GridSelectionCallback {
            // The id is read at `position` before removeAt shifts the list; in the other order,
            // the neighbouring chip's id would be removed from selectedSkillIds.
            override fun onSelection(position: Int) {
                selectedSkillIds.remove(selectedSkills[position].id)
                selectedSkills.removeAt(position)
                selectedSkillsAdapter.notifyDataSetChanged()
                updateSubmitButton()
            }
        })
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The length is checked before trimming. So "j" sends nothing, "ja" sends "ja",
                // and " a" sends just "a". Clearing the box after a pick gives length 0, so it
                // starts no search.
                if (s.toString().length > 1) {
                    // Calls heptagonDataHelper.setCancel before each new search. callSearchSkills
                    // then drops a result whenever cancelStatus is true.
                    heptagonDataHelper.setCancel()
                    callSearchSkills(s.toString().trim())
                }
            }
        })

        // The as? cast skips drop-down rows that are not ListResponse. A repeat is detected only
        // against selectedSkillIds.
        et_search.setOnItemClickListener { subscriber, _, position, _ ->
            (subscriber.getItemAtPosition(position) as? ListResponse)?.let {
                if (selectedSkillIds.contains(it.id)) {
                    showToast(context.getString(R.string.act_skill_added_already))
                } else {
                    selectedSkillIds.add(it.id)
                    selectedSkills.add(it)
                    selectedSkillsAdapter.notifyDataSetChanged()
                    // The box is cleared after the add, so the next search starts empty.
                    et_search.setText("")
                    updateSubmitButton()
                    et_search.dismissDropDown()
                    AssistStatusDetector.vibrate(context)
                }
            }
        }

        // The keyboard is hidden before the year picker opens, and the picker receives the current
        // experienceYear. Its answer arrives in YearSelectionCallback.
        rl_years.setOnClickListener {
            hideKeyboard()
            OnboardRoleSelectionBottomDialog(activity,
                type = "YEAR",
                year = experienceYear,
                isFrom = "SKILL",
                "",
                YearSelectionCallback(this)).show()

        }
        // Like the year picker, but it passes experienceMonth and answers through
        // MonthSelectionCallback.
        rl_month.setOnClickListener {
            hideKeyboard()
            OnboardRoleSelectionBottomDialog(
                activity,
                type = "MONTH",
                month = experienceMonth,
                isFrom = "SKILL",
                callback = MonthSelectionCallback(this)).show()
        }

        iv_close.setOnClickListener {
            dismiss()
        }

        // The sheet is dismissed first and the caller is told afterwards.
        tv_skip.setOnClickListener {
            dismiss()
            callback.onSkip()
        }

        // Ticked suggestions come before searched skills. For example, ticked ids [a, b] plus
        // searched [c] give [a, b, c].
        tv_submit.setOnClickListener {
            dismiss()
            // SUGGEST hands back the full ListResponse objects; every other type gets only the id
            // list. Both include the ticked suggestions and the skills added by search.
            if (type != "SUGGEST") {
                callback.onSkillsAdded(ArrayList(suggestedSkills.filter { it.isSelected == 1 }.map { it.id } + selectedSkillIds),
                    experienceYear, experienceMonth)
            } else {
                callback.onSkillsAddedByList(ArrayList(suggestedSkills.filter { it.isSelected == 1 } + selectedSkills), experienceYear, experienceMonth)
            }
        }

        // Both lists are empty at this point, so this starts the button in its disabled state.
        updateSubmitButton()

        //Call Suggest Skills Service
        if (NetworkConnectivity.checkNow(activity)) {
            try {
                val obj = JSONObject()
                // The same endpoint serves both modes and is told which one by PageType.
                if (type == "CATEGORY") {
                    obj.put("CategoryId", roleId)
                    obj.put("PageType", "category")
                } else {
                    obj.put("RoleId", roleId)
                    obj.put("PageType", "role")
                }

                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.URL_ONBOARD_SKILLS,
                    obj,
                    object : HeptagonCallBack {
                        override fun onSuccess(result: String) {
                            val roleResult = Gson()
                                .fromJson(NativeUtils.getJsonReader(result), OnboardSkillResult::class.java)
                            // The success field is compared without regard to case. An empty
                            // skillList hides the suggestion block together with its loader.
                            roleResult?.let {
                                if (it.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                    if (it.skillList.size > 0) {
                                        ll_suggest_skills_loader.visibility = View.GONE
                                        ll_suggest_skills.visibility = View.VISIBLE
                                        suggestedSkills.clear()
                                        suggestedSkills.addAll(it.skillList)
                                    } else {
                                        ll_suggest_skills_loader.visibility = View.GONE
                                        ll_suggest_skills.visibility = View.GONE
                                    }

                                    // Server-chosen skills replace selectedSkillIds. In
                                    // selectedSkills they are appended, so skills the user already
                                    // added by search stay in that list.
                                    if (it.selectedSkills.size > 0) {
                                        if (it.selectedSkills.size > 0) {
                                            selectedSkillIds.clear()
                                            selectedSkillIds.addAll(it.selectedSkills.map { it.id })

                                            // Skills found among the suggestions are marked there;
                                            // the remaining ones go to the selected list
                                            val selectedSkillIds = it.selectedSkills.map { it.id }.toMutableList()
                                            // Trace: server selected ids [1, 2, 3] and suggestions
                                            // contain 2. Suggestion 2 is ticked, the field and the
                                            // local copy both become [1, 3], and skills 1 and 3
                                            // are appended to selectedSkills with isSelected 1.
                                            suggestedSkills.forEach {
                                                if (this@OnboardSkillsBottomDialog.selectedSkillIds.contains(it.id)) {
                                                    this@OnboardSkillsBottomDialog.selectedSkillIds.remove(it.id)
                                                    it.isSelected = 1
                                                    selectedSkillIds.remove(it.id)
                                                }
                                            }

                                            it.selectedSkills.forEach {
                                                if (selectedSkillIds.contains(it.id)) {
                                                    it.isSelected = 1
                                                    selectedSkills.add(it)
                                                }
                                            }
                                        }

                                        // Experience is read from the first
                                        // selectedSkillExperience entry, and only when the server
                                        // also returned selected skills. The labels then show the
                                        // numbers.
                                        if ((type == "EXPERIENCE" || type == "CATEGORY" || type == "ROLE") && it.selectedSkillExperience.size > 0) {
                                            experienceYear = PojoUtils.checkResultAsString(it.selectedSkillExperience[0].experience)
                                            experienceMonth = PojoUtils.checkResultAsString(it.selectedSkillExperience[0].month)
                                            tv_year.text = experienceYear.toString()
                                            tv_month.text = experienceMonth.toString()
                                        }
                                    }
                                    // This runs after both lists and the experience may have
                                    // changed, so the button reflects the final state.
                                    updateSubmitButton()
                                    if (selectedSkills.size > 0) {
                                        selectedSkillsAdapter.notifyDataSetChanged()
                                    }
                                    suggestSkillsAdapter.notifyDataSetChanged()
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
     * Sends only the Keyword to the same endpoint used for suggestions. The result is shown only
     * while heptagonDataHelper.cancelStatus is false.
     */
    private fun callSearchSkills(search: String) {
        if (NetworkConnectivity.checkNow(activity)) {
            try {
                val obj = JSONObject()
                obj.put("Keyword", search)

                heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.URL_ONBOARD_SKILLS,
                    obj,
                    object : HeptagonCallBack {
                        override fun onSuccess(result: String) {
                            if (!heptagonDataHelper.cancelStatus) {
                                val skillResult = Gson()
                                    .fromJson(NativeUtils.getJsonReader(result), OnboardSkillResult::class.java)
                                skillResult?.let {
                                    if (it.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                        // Each non-empty response gets a new CustomAutoAdapter. An
                                        // empty list keeps whatever drop-down adapter was set
                                        // before.
                                        if (it.skillList.size > 0) {
                                            val adapter = CustomAutoAdapter(activity, R.layout.custom_row, it.skillList)
                                            et_search.setAdapter(adapter)
                                            adapter.notifyDataSetChanged()
                                            et_search.showDropDown()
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
     * Submit needs at least one ticked suggestion or searched skill, then an experience check that
     * depends on the host. Under OnBoardingActivity, a mandatory EXPERIENCE needs year or month
     * above 0, and a mandatory CATEGORY only needs one of them not to be -1: year 0 with month -1
     * is enabled, year -1 with month -1 is not.
     */
    fun updateSubmitButton() {
        var isEnabled = false
        val skills = suggestedSkills.filter {
            it.isSelected == 1
        }
        val ids = skills.map { it.id }.toMutableList()
        ids.addAll(selectedSkillIds)
        if (ids.size > 0) {
            if (activity is OnBoardingActivity) {
                if (!((experienceMandatory && type == "EXPERIENCE" && (experienceYear <= 0 && experienceMonth <= 0)) ||
                            (experienceMandatory && (experienceYear < 0 && experienceMonth < 0)))
                ) {
                    isEnabled = true
                }
            } else {
                // For other hosts, EXPERIENCE and non-fresher ROLE need year or month above 0:
                // year 0 with month 0 disables submit. Non-fresher CATEGORY only fails when both
                // are negative, which cannot happen here since these hosts start at 0.
                if (!(((type == "EXPERIENCE") && (experienceYear <= 0 && experienceMonth <= 0)) ||
                            ((!isFresher && type == "ROLE") && (experienceYear <= 0 && experienceMonth <= 0)) ||
                            ((!isFresher && type == "CATEGORY") && (experienceYear < 0 && experienceMonth < 0)))
                ) {
                    isEnabled = true
                }
            }

            // Enabled state, clickability and background always change together so the button
            // looks the way it behaves.
            if (isEnabled) {
                tv_submit.isEnabled = true
                tv_submit.isClickable = true
                tv_submit.background = ContextCompat.getDrawable(activity, R.drawable.rect_solid_green_landing)
            } else {
                tv_submit.isEnabled = false
                tv_submit.isClickable = false
                tv_submit.background = ContextCompat.getDrawable(activity, R.drawable.button_disable)
            }
        } else {
            tv_submit.isEnabled = false
            tv_submit.isClickable = false
            tv_submit.background = ContextCompat.getDrawable(activity, R.drawable.button_disable)
        }
    }

    /**
     * Returns defaultString when LANG_NAME is empty, when no object in the OnboardingV3 array has
     * paramName, or when anything throws. If an entry is not a JSON object, optJSONObject gives
     * null, and the resulting exception is caught, which also returns the default. The first
     * matching object wins.
     */
    fun getLanguageText(paramName: String, defaultString: String): String {
        return try {
            if (dataStore.getData(Constants.LANG_NAME).length > 0) {
                val jsonArray = CommonActivity.getLanguageJson("OnboardingV3", dataStore)
                var returnStr = ""
                for (index in 0 until jsonArray.length()) {
                    val item = jsonArray.optJSONObject(index)
                    if (item.has(paramName)) {
                        returnStr = item.getString(paramName)
                        return returnStr
                    }
                }
                defaultString
            } else {
                defaultString
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            defaultString
        }
    }

    /**
     * The value is a count of months.
     */
    fun setTotalExperience(totalMonths: Int) {
        totalExperience = totalMonths
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing when no view in the sheet has focus.
     */
    private fun hideKeyboard() {
        currentFocus?.let {
            val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * The years picked for the skills; the month label says whether months are still optional.
     */
    class YearSelectionCallback(private val dialog: OnboardSkillsBottomDialog) :
        OnboardRoleSelectionBottomDialog.MonthYearSelectionCallback {
        /**
         * toInt expects a numeric name and throws NumberFormatException otherwise. For example,
         * year "0" sets the label to "Months", while "3" makes months optional.
         */
        override fun onSelection(selectedData: ListResponse) {
            dialog.tv_year.text = selectedData.name
            dialog.experienceYear = selectedData.name.toInt()
            dialog.tv_months_label.text = if (dialog.experienceYear == 0) {
                "Months"
            } else {
                "Months (optional)"
            }
            dialog.updateSubmitButton()
        }
    }

    /**
     * The months picked for the skills.
     */
    class MonthSelectionCallback(private val dialog: OnboardSkillsBottomDialog) :
        OnboardRoleSelectionBottomDialog.MonthYearSelectionCallback {
        /**
         * When the year is 0, its label is set to "0" again. A year of -1 is left unchanged, so
         * choosing month 4 alone submits year -1 with month 4.
         */
        override fun onSelection(selectedData: ListResponse) {
            dialog.tv_month.text = selectedData.name
            dialog.experienceMonth = selectedData.name.toInt()
            if (dialog.experienceYear == 0) {
                dialog.tv_year.text = "0"
            }
            dialog.updateSubmitButton()
        }
    }
}

/**
 * The month picker's answer for the skills sheet, under the name its month button's listener uses.
 */
typealias OnboardRoleCallback = OnboardSkillsBottomDialog.MonthSelectionCallback
