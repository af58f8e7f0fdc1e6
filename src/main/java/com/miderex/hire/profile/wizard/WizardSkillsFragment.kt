/*
 * Shows a wizard step where the applicant attaches skills to each role or category block and keeps
 * a set of general skill chips, then sends both to the server. initViews links the block list to
 * an adapter that shares the skillCategories list, starts two profile requests and leaves the save
 * button disabled. onSuccessResponse tells the replies apart by URL key: one fills the chips and
 * the other fills the blocks. Adding skills to a block goes through getSkills, which opens a
 * bottom sheet whose callback rewrites that block and reruns validateFields. updateAddSkills
 * builds the save request, and a successful update reply moves the wizard to its next step.
 */
package com.miderex.hire.profile.wizard

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.chip.Chip
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.NewOnBoarding.OnboardSkillsBottomDialog
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.LanguageDetailResult
import com.miderex.hire.models.profile.SkillCategoryResult
import com.miderex.hire.profile.adapters.ProfileSkillCategoryAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.setReportPageSize
import com.miderex.hire.utility.PojoUtils

import kotlinx.android.synthetic.main.fragment_wizard_add_skills.view.*

import org.json.JSONObject

class WizardSkillsFragment : BasicWizardFragment() {

    /**
     * The adapter is given this same list instance, so any change made here needs a notify call on
     * the adapter before the rows show it.
     */
    val skillCategories: ArrayList<SkillCategoryResult.Result> = java.util.ArrayList()
    private lateinit var profileSkillCategoryAdapter: ProfileSkillCategoryAdapter
    /**
     * onCreateInitViews fills this from the SKIP_ENABLE argument. initViews reads it to show the
     * skip button and to pick the save label, so the argument only has an effect if it was read
     * before initViews runs.
     */
    var showSkipButton = false
    /**
     * Every validateFields call sets this to true, and nothing in this class sets it back to
     * false.
     */
    var showBackDialog: Boolean = false

    override fun initViews() {
        HeptagonDataHelper(wizardActivity!!)
        val linearLayoutManager = LinearLayoutManager(wizardActivity!!)
        this.view!!.rv_category_skills.layoutManager = linearLayoutManager

        profileSkillCategoryAdapter =
            ProfileSkillCategoryAdapter(wizardActivity!!, skillCategories, object :
                ProfileSkillCategoryAdapter.SkillCategoryCallback {

                // The adapter passes a row index here, and getSkills uses it directly as an index
                // into skillCategories.
                override fun onAdd(position: Int) {
                    if (skillCategories.size >= position) {
                        getSkills(position)
                    }
                }

                // Removing a skill can leave a block empty, so the save button state is worked out
                // again.
                override fun onRemoved() {
                    validateFields()
                }
            })
        this.view!!.rv_category_skills.adapter = profileSkillCategoryAdapter
        ViewCompat.setNestedScrollingEnabled(this.view!!.rv_category_skills, false)

        // Both requests send the same applicant and user ids. Their replies come back through
        // onSuccessResponse, matched by the URL passed here.
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        wizardActivity!!.callPostEnData(
            Constants.URLS.URL_PROFILE_V2_SKILL_DETAILS, "DASH", jsonObject, false, false
        )

        val jsonObject1 = JSONObject()
        jsonObject1.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject1.put("user_id", dataStore.getData(Constants.USER_ID))
        wizardActivity!!.callPostEnData(
            Constants.URLS.URL_PROFILE_V2_CATEGORY_SKILL_DETAILS, "DASH", jsonObject1, true, true
        )

        this.view!!.tv_save.setOnClickListener {
            updateAddSkills()
        }
        this.view!!.tv_skip.setOnClickListener { v ->
            wizardActivity.setNextFragment(false)
        }
        // The skip button advances the wizard without saving. When it is shown, the save label
        // changes to save_next.
        this.view!!.tv_skip.visibility = if (showSkipButton) View.VISIBLE else View.GONE
        this.view!!.tv_save.text =
            if (showSkipButton) wizardActivity!!.getString(R.string.save_next) else wizardActivity!!.getString(
                R.string.save
            )

        // Save starts disabled with the grey background. Only validateFields turns it on, and only
        // once every block holds at least one skill.
        this.view!!.tv_save.isClickable = false
        this.view!!.tv_save.isEnabled = false
        this.view!!.tv_save.background =
            ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
    }

    /**
     * This is an instance method, not a companion factory, so a caller needs an existing fragment
     * to create a new one. The flag travels in the arguments bundle under SKIP_ENABLE.
     */
    fun newInstance(skipButton: Boolean): WizardSkillsFragment {
        val bundle = Bundle()
        val wizardSkillsFragment = WizardSkillsFragment()
        bundle.putBoolean("SKIP_ENABLE", skipButton)
        wizardSkillsFragment.arguments = bundle
        return wizardSkillsFragment
    }

    override fun onCreateInitViews() {
        // Without arguments, showSkipButton keeps its default of false.
        if (arguments != null) {
            showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")
        }
    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onRequestPermissionsResults(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wizard_add_skills, container, false)
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        // This handles the skill details reply: default skills and the applicant's selected skills
        // are merged into one list of names and shown as removable chips.
        if (key == Constants.URLS.URL_PROFILE_V2_SKILL_DETAILS) {
            val gson = Gson()
            val basicResults = gson.fromJson<LanguageDetailResult>(
                NativeUtils.getJsonReader(responseData), LanguageDetailResult::class.java
            )
            if (basicResults != null)
                if (basicResults.success.equals(
                        Constants.RESPONSE.SUCCESS,
                        true
                    )
                ) {
                    val result = basicResults.result

                    this.view!!.rl_parent.visibility = View.VISIBLE

                    // Default skills go in first, then selected ones. Only the name is copied, so
                    // a name that appears in both lists produces two chips.
                    val skillDetails = ArrayList<ListResponse>()
                    for (i in result.default_skill_details.indices) {
                        val defaultSkill = result.default_skill_details[i]
                        val listResponse = ListResponse()
                        listResponse.name = defaultSkill.name
                        skillDetails.add(listResponse)
                    }
                    for (i in result.skill_details.indices) {
                        val selectedSkill = result.skill_details[i]
                        val listResponse = ListResponse()
                        listResponse.name = selectedSkill.name
                        skillDetails.add(listResponse)
                    }

                    if (skillDetails.size > 0) {
                        // Chips are appended to whatever the group already holds, because the
                        // group is not cleared first.
                        for (skillDetail in skillDetails) {
                            val chip = Chip(this.view!!.skill_chip_gp.context)
                            chip.text = skillDetail.name
                            chip.textSize = 15f
                            chip.typeface = CommonActivity.getRegularFont(wizardActivity!!)
                            chip.setTextColor(
                                ContextCompat.getColor(
                                    wizardActivity!!,
                                    R.color.col_222b45
                                )
                            )
                            chip.isCloseIconVisible = true
                            chip.tag = skillDetail.id
                            chip.setCloseIconSizeResource(R.dimen.size_13)
                            chip.closeIcon = ContextCompat.getDrawable(
                                wizardActivity!!,
                                R.drawable.ic_icon_close
                            )
                            chip.closeIconTint =
                                ContextCompat.getColorStateList(wizardActivity!!, R.color.black)
                            chip.chipBackgroundColor =
                                ContextCompat.getColorStateList(wizardActivity!!, R.color.white)
                            chip.chipStrokeWidth = 2.0f
                            // Turning off the minimum touch target keeps the chip from adding
                            // extra padding around itself.
                            chip.setEnsureMinTouchTargetSize(false)

                            chip.setChipStrokeColor(
                                ColorStateList.valueOf(
                                    Color.parseColor(
                                        "#AFBACA"
                                    )
                                )
                            )
                            this.view!!.skill_chip_gp.addView(chip as View?)

                            // Closing a chip only removes it from the group. updateAddSkills reads
                            // the group's children at save time, so a removed chip is left out of
                            // Skill_list. The save button state is not rechecked here.
                            chip.setOnCloseIconClickListener {
                                this.view!!.skill_chip_gp.removeView(chip as View?)
                            }
                        }
                        this.view!!.ll_general_skills.visibility = View.VISIBLE
                    } else {
                        this.view!!.ll_general_skills.visibility = View.GONE
                    }

                }

        } else if (key == Constants.URLS.URL_PROFILE_V2_CATEGORY_SKILL_DETAILS) {
            val gson = Gson()
            val basicResults = gson.fromJson<SkillCategoryResult>(
                NativeUtils.getJsonReader(responseData), SkillCategoryResult::class.java
            )
            if (basicResults != null) {
                if (basicResults.success.equals(
                        Constants.RESPONSE.SUCCESS,
                        true
                    )
                ) {
                    this.view!!.rl_parent.visibility = View.VISIBLE
                    skillCategories.clear()
                    skillCategories.addAll(basicResults.result)
                    profileSkillCategoryAdapter.notifyDataSetChanged()
                }
            }
        } else if (key == Constants.URLS.APPLICANT_UPDATE) {
            val gson = Gson()
            val basicResults = gson.fromJson<LanguageDetailResult>(
                NativeUtils.getJsonReader(responseData), LanguageDetailResult::class.java
            )
            if (basicResults != null)
                if (basicResults.success.equals(
                        Constants.RESPONSE.SUCCESS,
                        true
                    )
                ) {
                    NativeUtils.showSuccessToast(basicResults.message, wizardActivity!!)
                    wizardActivity!!.setNextFragment(false)
                } else {
                    NativeUtils.showFailureToast(basicResults.message, wizardActivity!!)
                }
        }
    }

    /**
     * Failures of all three requests are ignored, and nothing on screen changes.
     */
    override fun onFailureResponse(key: String, error: String) {
    }

    private fun updateAddSkills() {

        val categorySkills: ArrayList<String> = ArrayList<String>()
        var categoryExperRating = ""
        for (skillCategory in skillCategories) {
            categorySkills.clear()
            for (skill in skillCategory.skills) {
                categorySkills.add(skill.skill)
            }
            // Each category adds "id-[skills]-years-months,,". For example, id 4 with skills
            // Java and SQL, 2 years and 3 months gives "4-[Java, SQL]-2-3,,". The skill list
            // is turned into text at once, so clearing it for the next category leaves earlier
            // entries unchanged.
            categoryExperRating += "${skillCategory.id}-" +
                    "$categorySkills-" +
                    "${skillCategory.experience}-" +
                    "${skillCategory.month}," + ","
        }

        // Chip texts are read in group order and trimmed. toString gives "[Excel, Word]" for two
        // chips and "[]" for none. Neither ends in a comma, so removeSuffix leaves this value
        // unchanged.
        val generalSkills = java.util.ArrayList<String>()
        for (i in 0 until this.view!!.skill_chip_gp.childCount) {
            val chip: Chip = this.view!!.skill_chip_gp.getChildAt(i) as Chip
            generalSkills.add(chip.text.toString().trim())
        }
        // Only applicant_id is sent here, read through a new DataStore, while the loading requests
        // also sent user_id.
        val dataStore = DataStore(wizardActivity!!)
        val applicantId = dataStore.getData(Constants.APPLICANT_ID)
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", applicantId)
        // removeSuffix strips a single comma. With two categories, "4-[Java, SQL]-2-3,," and
        // "7-[Go]-1-0,," are sent as "4-[Java, SQL]-2-3,,7-[Go]-1-0,". With no categories the
        // value is empty.
        jsonObject.put("category_skill_list", categoryExperRating.removeSuffix(","))
        jsonObject.put("Skill_list", generalSkills.toString().removeSuffix(","))
        // This is sent with Constants.VALUE.SKIP, where the loading requests pass "DASH". The
        // reply arrives under the APPLICANT_UPDATE key.
        wizardActivity!!.callPostEnData(
            Constants.URLS.APPLICANT_UPDATE,
            Constants.VALUE.SKIP, jsonObject, true, true
        )
    }

    private fun getSkills(position : Int){
        var typeOf = ""

        // "role" maps to ROLE. "category" and any other value, including null, map to CATEGORY.
        typeOf = if (skillCategories[position].type == "role") {
            "ROLE"
        } else if (skillCategories[position].type == "category") {
            "CATEGORY"
        } else {
            "CATEGORY"
        }

        // The sheet opens only when the stored WIZARD_CATEGORY_SKILL_POPUP value equals "Y".
        // Otherwise tapping add does nothing.
        if (dataStore.getData("WIZARD_CATEGORY_SKILL_POPUP") == "Y") {
            val onBoardSkillsBottomSheet = OnboardSkillsBottomDialog(
                    wizardActivity!!,
                    typeOf,
                    skillCategories[position].id,
                    skillCategories[position].categoryName,
                    object : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
                        override fun onSkillsAddedByList(
                                skills: kotlin.collections.ArrayList<ListResponse>,
                                experienceYear: Int,
                                experienceMonth: Int
                        ) {
                            // position is the row captured when the sheet was opened. Skills
                            // picked in the sheet replace the block's list rather than extend it.
                            // Years and months are stored as strings, which is how updateAddSkills
                            // and the experience total below read them.
                            if (position >= 0) {
                                val skillList = kotlin.collections.ArrayList<SkillCategoryResult.Skill>()
                                for (skillId in skills) {
                                    // Skill is an inner class, so each one is created through a
                                    // fresh SkillCategoryResult instance.
                                    val skillCategory = SkillCategoryResult().Skill()
                                    skillCategory.id = skillId.id
                                    skillCategory.skill = skillId.name
                                    skillList.add(skillCategory)
                                }
                                skillCategories[position].skills.clear()
                                skillCategories[position].skills.addAll(skillList)
                                skillCategories[position].experience = experienceYear.toString()
                                skillCategories[position].month = experienceMonth.toString()
                                profileSkillCategoryAdapter.notifyItemChanged(position)
                                validateFields()
                            }
                        }

                        // Only the list-based callback changes data. This callback and the skip
                        // and cancel callbacks leave the block untouched.
                        override fun onSkillsAdded(
                                skills: kotlin.collections.ArrayList<String>,
                                experienceYear: Int,
                                experienceMonth: Int
                        ) {

                        }

                        override fun onSkip() {

                        }
                        override fun onCancel() {

                        }
                    })
            val skillRoleId = onBoardSkillsBottomSheet.roleId
            val getRoleBlock = skillCategories[position].type
            // experience in months already entered for the other blocks of the same type
            var totalExperience = 0
            if (skillCategories.size > 0) {
                for (skillCategory in skillCategories) {
                    // The block whose id equals the sheet's roleId is skipped. Blocks of a
                    // different type are skipped too.
                    if (getRoleBlock == skillCategory.type && skillCategory.id != skillRoleId) {
                        // checkResultAsString turns each stored string into a number. For example,
                        // two other ROLE blocks holding 2 years 3 months and 1 year 0 months give
                        // 27 + 12 = 39.
                        totalExperience += (PojoUtils.checkResultAsString(skillCategory.experience)) * 12 + PojoUtils.checkResultAsString(
                            skillCategory.month
                        )
                    }
                }
            }
            onBoardSkillsBottomSheet.setTotalExperience(totalExperience)
            onBoardSkillsBottomSheet.setReportPageSize()
            onBoardSkillsBottomSheet.show()
        }
    }
    /**
     * Enables save only when the list is non-empty and every block has at least one skill. It runs
     * after each add or remove in a block.
     */
    fun validateFields() {
        showBackDialog = true
        var isValidFields = false
        if (skillCategories.size > 0) {
            var i = 0
            // With three blocks where the second has no skills, the first sets the flag to true,
            // the second sets it to false and breaks, so the result is false. If all three have
            // skills, the result is true.
            while (i < skillCategories.size) {
                if (skillCategories[i].skills.size > 0) {
                    isValidFields = true
                } else {
                    isValidFields = false
                    break
                }
                i++
            }
        }
        // The green background marks save as enabled. The grey one is the same drawable initViews
        // starts with.
        if (isValidFields) {
            this.view!!.tv_save.isClickable = true
            this.view!!.tv_save.isEnabled = true
            this.view!!.tv_save.background =
                ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        } else {
            this.view!!.tv_save.isClickable = false
            this.view!!.tv_save.isEnabled = false
            this.view!!.tv_save.background =
                ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
