/*
 * Lets the applicant view general skills, edit skills grouped per category or role, and save them
 * in one request. initViews wires the category list to its adapter, sends two profile requests and
 * sets up the save handler. onSuccessResponse handles each reply by the URL key it was sent under.
 * Adding to a category opens a bottom sheet whose picks replace that category's skills, and
 * updateSaveButton then re-checks whether saving is allowed. skillCategories is the shared state:
 * the adapter renders it, the sheet callback edits it and the save handler serialises it.
 */
package com.miderex.hire.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View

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
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.profile.LanguageDetailResult
import com.miderex.hire.models.profile.SkillCategoryResult
import com.miderex.hire.profile.adapters.ProfileSkillCategoryAdapter
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.NativeDialogClickListener
import com.miderex.hire.utility.PojoUtils
import com.miderex.hire.utility.setReportPageSize

import kotlinx.android.synthetic.main.activity_profile_skills_details.*

import org.json.JSONObject


class ProfileSkillsDetailsActivity : HeptagonBaseActivity() {
    companion object {
        const val DEFAULT_POSITION: Int = 0
    }
    /**
     * Set to true by updateSaveButton on the first category edit or removal and never reset, so
     * from then on back asks for confirmation.
     */
    var showBackDialog: Boolean = false

    lateinit var profileSkillCategoryAdapter: ProfileSkillCategoryAdapter
    /**
     * The same instance is handed to the adapter, so it is cleared and refilled in place rather
     * than reassigned; the adapter keeps seeing the current data.
     */
    val skillCategories: ArrayList<SkillCategoryResult.Result> = ArrayList()

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout id goes to the base class's two-argument onCreate rather than to
        // setContentView here, which is why the lint check is suppressed.
        super.onCreate(savedInstanceState, R.layout.activity_profile_skills_details)
    }

    override fun initViews() {
        // Resource title shown first; the loop below may replace it with a localized one.
        var mTitle: String = getString(R.string.skills)
        setPlainHeaderCustomActionBar(mTitle)

        HeptagonDataHelper(this)
        try {
            // Runs only when a language name is stored. Every entry of the ProfileV2 array that
            // has skills_popup_title resets the header, so the last such entry wins. Any exception
            // is swallowed and leaves whatever title was set last.
            if (getDataStore().getData(Constants.LANG_NAME).isNotEmpty()) {
                val langjsonObj = CommonActivity.getLanguageJson("ProfileV2", getDataStore())
                for (i in 0 until langjsonObj.length()) {
                    val menuResponse = langjsonObj.optJSONObject(i)
                    if (menuResponse.has("skills_popup_title")) {
                        mTitle = menuResponse.getString("skills_popup_title")
                        setPlainHeaderCustomActionBar(mTitle)
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        val mLayoutManager = LinearLayoutManager(this)
        rv_category_skills.layoutManager = mLayoutManager
        // The adapter reports back here: a removal only re-evaluates the save button, while an add
        // tap opens the skills sheet for that row.
        profileSkillCategoryAdapter = ProfileSkillCategoryAdapter(this, skillCategories, object : ProfileSkillCategoryAdapter.SkillCategoryCallback {
            override fun onRemoved() {
                updateSaveButton()
            }

            override fun onAdd(position: Int) {
                if (skillCategories.size >= position) {
                    getSkills(position)
                }

            }
        })
        rv_category_skills.adapter = profileSkillCategoryAdapter
        // Turned off so the list scrolls with its parent instead of on its own.
        ViewCompat.setNestedScrollingEnabled(rv_category_skills, false);

        var postData = JSONObject()
        postData.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        postData.put("user_id", getDataStore().getData(Constants.USER_ID))
        // Each request is keyed by its URL constant, which onSuccessResponse switches on; this one
        // fills the general skill chips, the next one the category list.
        callPostEnData(Constants.URLS.URL_PROFILE_V2_SKILL_DETAILS, "DASH", postData, false, false)

        postData = JSONObject()
        postData.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        postData.put("user_id", getDataStore().getData(Constants.USER_ID))
        callPostEnData(Constants.URLS.URL_PROFILE_V2_CATEGORY_SKILL_DETAILS, "DASH", postData, true, true)
        tv_save.setOnClickListener { v ->
            when (v.id) {
                R.id.tv_save -> {
                    // Only categories with at least one skill are sent. Each becomes a category
                    // name plus the skill names rendered by Kotlin's list toString, e.g. Java and
                    // SQL give the string [Java, SQL].
                    val cm = arrayListOf<HashMap<String, String>>()
                    for (mChip in skillCategories) {
                        var obj = HashMap<String, String>()
                        obj["category"] = mChip.categoryName
                        if (mChip.skills != null && mChip.skills.size > 0) {
                            obj["skill"] = mChip.skills.map { it.skill }.toString()
                            cm.add(obj)
                        }
                    }
                    var gob = JSONObject()
                    gob.put("user_id", getDataStore().getData(Constants.USER_ID))
                    gob.put("skill_details", cm)
                    // A successful reply is handled under APPLICANT_UPDATE in onSuccessResponse,
                    // which closes the screen with RESULT_OK.
                    callPostEnData(Constants.URLS.APPLICANT_UPDATE, "DASH", gob, true, true)
                }
            }
        }
        // Save starts disabled and grey; only updateSaveButton turns it on.
        tv_save.isClickable = false
        tv_save.isEnabled = false
        tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
    }


    override fun onBackPressed() {
        // With unsaved edits a confirmation dialog decides: positive leaves without saving,
        // negative keeps the screen open.
        if (showBackDialog) {
            backConfirmationDialog(object : NativeDialogClickListener {
                override fun onNegative(dialog: DialogInterface?) {
                }

                override fun onPositive(dialog: DialogInterface?) {
                    finish()

                }

            })
        } else {
            finish()
        }
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        when (key) {
            Constants.URLS.URL_PROFILE_V2_SKILL_DETAILS -> {
                val data = Gson().fromJson<LanguageDetailResult>(NativeUtils.getJsonReader(responseData), LanguageDetailResult::class.java)

                // A null parse or a non-success flag leaves the layout untouched; the success
                // check ignores case.
                if (data != null) {
                    if (data.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                        val result = data.result
                        rl_parent.visibility = View.VISIBLE
                        // Default skills come first, then the applicant's own; nothing is
                        // deduplicated, so a name in both lists yields two chips.
                        var generalSkills = java.util.ArrayList<ListResponse>()
                        for (i in 0 until result.default_skill_details.size) {
                            var skills = ListResponse()
                            skills.name = result.default_skill_details.get(i).name
                            generalSkills.add(skills)
                        }

                        for (i in 0 until result.skill_details.size) {
                            var skills = ListResponse()
                            skills.name = result.skill_details.get(i).name
                            generalSkills.add(skills)
                        }

                        if (generalSkills.size > 0) {
                            generalSkills.forEach {
                                val chip = Chip(skill_chip_gp.context)
                                chip.text = it.name
                                chip.textSize = 15f
                                chip.typeface = CommonActivity.getRegularFont(this)
                                chip.setTextColor(ContextCompat.getColor(this, R.color.col_222b45))
                                chip.isCloseIconVisible = true
                                chip.tag = it.id
                                chip.setCloseIconSizeResource(R.dimen.size_13)
                                chip.closeIcon = ContextCompat.getDrawable(this, R.drawable.ic_icon_close)
                                chip.closeIconTint = ContextCompat.getColorStateList(this, R.color.black)
                                chip.chipBackgroundColor = ContextCompat.getColorStateList(this, R.color.white)
                                chip.chipStrokeWidth = 2F
                                chip.setEnsureMinTouchTargetSize(false)
                                chip.chipStrokeColor = ColorStateList.valueOf(Color.parseColor("#AFBACA"))
                                skill_chip_gp.addView(chip)
                                // Closing a chip only removes the view from the group; no list or
                                // request changes.
                                chip.setOnCloseIconClickListener {
                                    skill_chip_gp.removeView(chip)
                                }
                            }
                            // The general section is shown only when at least one chip was built,
                            // otherwise it is hidden.
                            ll_general_skills.visibility = View.VISIBLE
                        } else {
                            ll_general_skills.visibility = View.GONE
                        }


                    }
                }
            }
            Constants.URLS.URL_PROFILE_V2_CATEGORY_SKILL_DETAILS -> {
                val data = Gson().fromJson<SkillCategoryResult>(NativeUtils.getJsonReader(responseData), SkillCategoryResult::class.java)

                if (data != null) {
                    if (data.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                        val result = data.result
                        rl_parent.visibility = View.VISIBLE
                        // The server list replaces any local category edits and the whole adapter
                        // is redrawn.
                        skillCategories.clear()
                        skillCategories.addAll(result)
                        profileSkillCategoryAdapter.notifyDataSetChanged()
                    }
                }
            }
            Constants.URLS.APPLICANT_UPDATE -> {
                val gson = Gson()
                val loginResTypeToken: LanguageDetailResult? = gson.fromJson(NativeUtils.getJsonReader(responseData), LanguageDetailResult::class.java)
                if (loginResTypeToken != null) {
                    if (loginResTypeToken.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                        // The caller gets RESULT_OK with an empty intent; on a non-success flag
                        // the server's message is toasted and the screen stays open.
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    } else {
                        NativeUtils.showFailureToast(loginResTypeToken.message, this)
                    }
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {
    }

    fun updateSaveButton() {
        // Any call counts as an edit, even if the resulting skills match what was loaded.
        showBackDialog = true
        var showSave = false
        // Save is enabled only if every category has at least one skill. E.g. counts 2, 0, 1 stop
        // the loop at the second category and disable it. An empty list never enters the loop and
        // also leaves it disabled.
        for (categoryResult in skillCategories) {
            if (categoryResult.skills.size > 0) {
                showSave = true
            } else {
                showSave = false
                break
            }
        }
        if (showSave) {
            tv_save.isClickable = true
            tv_save.isEnabled = true
            tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        } else {
            tv_save.isClickable = false
            tv_save.isEnabled = false
            tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        }

    }

    private fun getSkills(position: Int) {
        val roleType: String
        // A type of exactly role opens the sheet in ROLE mode; any other type, null included, uses
        // CATEGORY.
        if (skillCategories[position].type == "role") {
            roleType = "ROLE"
        } else {
            roleType = "CATEGORY"
        }
        // Declared lateinit so the callback object, built inside the constructor call, can read
        // the dialog's suggested and selected lists when it fires.
        lateinit var dialog: OnboardSkillsBottomDialog
        dialog = OnboardSkillsBottomDialog(this,
                roleType,
                skillCategories[position].id,
                skillCategories[position].categoryName,
                object : OnboardSkillsBottomDialog.OnBoardSkillsCallback {
                    // A CATEGORY or ROLE sheet answers with ids only; the skills picked on it carry the names.
                    override fun onSkillsAdded(skills: ArrayList<String>, experienceYear: Int, experienceMonth: Int) {
                        // Suggested skills count only when isSelected is 1; they are put ahead of
                        // the dialog's selected skills.
                        onSkillsAddedByList(ArrayList(dialog.suggestedSkills.filter { it.isSelected == 1 } + dialog.selectedSkills),
                            experienceYear, experienceMonth)
                    }

                    override fun onSkillsAddedByList(skills: ArrayList<ListResponse>, experienceYear: Int, experienceMonth: Int) {

                        // The picks replace the category's previous skills entirely, keeping id
                        // and name from each entry.
                        if (position >= 0) {
                            val selectedSkills = ArrayList<SkillCategoryResult.Skill>()
                            for (skill in skills) {
                                val selectedSkill = SkillCategoryResult().Skill()
                                selectedSkill.id = skill.id
                                selectedSkill.skill = skill.name
                                selectedSkills.add(selectedSkill)
                            }

                            skillCategories.get(position).skills.clear()
                            skillCategories.get(position).skills.addAll(selectedSkills)
                            // Stored as strings; the total below reads them back as years times 12
                            // plus months.
                            skillCategories.get(position).experience = experienceYear.toString()
                            skillCategories.get(position).month = experienceMonth.toString()
                            // Only the edited row is redrawn before save availability is
                            // re-checked.
                            profileSkillCategoryAdapter.notifyItemChanged(position)
                            updateSaveButton()
                        }
                    }


                    override fun onSkip() {

                    }

                    override fun onCancel() {

                    }
                })
        // The sum below leaves out the category whose id equals the dialog's roleId.
        val categoryId = dialog.roleId

        var roleName = skillCategories.get(position).type
        // Total experience in months of the other categories of the same type
        var totalExpMonth = 0
        for (sub in skillCategories) {
            // E.g. two other categories of the same type, with 2 years 3 months and 1 year 0
            // months, give 27 + 12 = 39 months.
            if (roleName == sub.type) {
                // Skip the category opened in the dialog
                if (sub.id != categoryId) {
                    var monthProgress = 0
                    var yearProgress = 0

                    yearProgress = PojoUtils.checkResultAsString(sub.experience) * 12
                    monthProgress = PojoUtils.checkResultAsString(sub.month)
                    totalExpMonth += (yearProgress + monthProgress)
                }
            }
        }
        // The total is handed over before the dialog is shown.
        dialog.setTotalExperience(totalExpMonth)

        dialog.setReportPageSize()
        dialog.show()
    }
}
