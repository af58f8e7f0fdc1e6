/*
 * Shows a form for adding or editing one employment entry: role, company, start and end dates, and
 * a currently-employed flag. initViews fills the form from an optional EmploymentInfoList extra.
 * It then attaches text watchers that fetch role and company suggestions through
 * HeptagonDataHelper, and listener objects for the checkbox, suggestion picks, date rows and save.
 * The shared fields fromDate, toDate, jobTitle, roleId and isCurrentlyEmployed feed both
 * updateSaveButton, which enables save only when the form is complete, and saveEmployment.
 * saveEmployment posts to the add or the update endpoint, chosen by the TYPE extra, and
 * onSuccessResponse closes the screen with RESULT_OK once the server reports success.
 */
package com.miderex.hire.profile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.profile.EmploymentInfoList
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.skillcourses.OnboardSkillResult
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.NativeDialogClickListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_add_experience.*

import org.json.JSONObject

import unnamed.ActionClickListener6
import unnamed.AddExperienceDateSetListener
import unnamed.AddExperienceItemClickListener
import unnamed.AddExperienceCompanySelectListener
import unnamed.ClickDispatcher4
import unnamed.DatePickerClickListener
import unnamed.ExperienceFromDateListener
import unnamed.SettingsToggleListener

class AddExperienceActivity : HeptagonBaseActivity() {
    /**
     * Set to true by every updateSaveButton call. The prefill in initViews runs before any watcher
     * is attached, so an untouched edit form counts as clean and back closes it without asking.
     */
    private var isFormDirty: Boolean = false
    /**
     * Dates are kept in yyyy-MM-dd, the form sent to the server; an empty string means no date has
     * been chosen, and updateSaveButton treats that as incomplete.
     */
    var fromDate = ""
    var toDate = ""
    /**
     * Title of the picked role suggestion. It is empty, with roleId -1, when no pick matches the
     * role field's text, and save stays disabled in that state.
     */
    var jobTitle = ""
    var roleId = -1
    /**
     * Both calendars start at the current moment and are replaced only when a prefilled date
     * parses.
     */
    var fromCalendar = Calendar.getInstance()
    var toCalendar = Calendar.getInstance()
    /**
     * Only the value "UPDATE" switches saveEmployment to the update endpoint; any other value, or
     * no TYPE extra, adds a new entry.
     */
    private var type = ""
    /**
     * Stays -1 unless an entry was passed in; it is sent only on update.
     */
    private var employmentDetailId = -1
    var isCurrentlyEmployed: Boolean = false

    lateinit var heptagonDataHelper: HeptagonDataHelper
    /**
     * commonDateFormat reads server dates and displayFormat shows them: "2021-03-05" is shown as
     * "05/03/2021".
     */
    val commonDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val displayFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    /**
     * Asks for confirmation only after an edit. The negative choice does nothing, so the user
     * stays on the form.
     */
    override fun onBackPressed() {
        if (isFormDirty) {
            backConfirmationDialog(object : NativeDialogClickListener {
                override fun onPositive(dialog: DialogInterface?) {
                    finish()
                }

                override fun onNegative(dialog: DialogInterface?) {
                }
            })
        } else {
            finish()
        }
    }

    override fun initViews() {
        setPlainHeaderCustomActionBar(getString(R.string.add_experience))
        heptagonDataHelper = HeptagonDataHelper(this)
        if (intent.hasExtra("TYPE")) {
            type = intent.getStringExtra("TYPE").toString()
        }
        // The cast fails if the extra holds any type other than EmploymentInfoList.
        if (intent.hasExtra("EMPLOYEMENT_DATA")) {
            val employmentInfoList =
                intent.getSerializableExtra("EMPLOYEMENT_DATA") as EmploymentInfoList
            employmentDetailId = employmentInfoList.applicant_employement_detail_id
            isCurrentlyEmployed = employmentInfoList.is_currently_employed == 1
            et_company.setText(employmentInfoList.company_name)
            et_role.setText(employmentInfoList.job_title)
            jobTitle = employmentInfoList.job_title
            cb_checkbox.isChecked = isCurrentlyEmployed
            // When currently employed, the end-date row is hidden and no end date is needed to
            // save.
            ll_to_date.visibility = if (isCurrentlyEmployed) View.GONE else View.VISIBLE
            // The raw strings are kept even if parsing below fails, so updateSaveButton still sees
            // them as set.
            fromDate = employmentInfoList.from_date
            toDate = employmentInfoList.to_date
            // A date that cannot be parsed leaves the label unchanged and the calendar at today;
            // each date is parsed twice, once for the label and once for the calendar.
            try {
                tv_from_year.text =
                    displayFormat.format(commonDateFormat.parse(fromDate) as Date)
                fromCalendar.time = commonDateFormat.parse(fromDate)
            } catch (e: Exception) {
            }
            try {
                tv_to_year.text =
                    displayFormat.format(commonDateFormat.parse(toDate) as Date)
                toCalendar.time = commonDateFormat.parse(toDate)
            } catch (e: Exception) {
            }
        }

        cb_checkbox.setOnCheckedChangeListener(SettingsToggleListener(this, 0))
        et_role.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A single character, an empty field or text other than the picked role drops
                // the picked role, so save stays disabled until a suggestion is chosen again.
                if (s.toString().length > 1) {
                    // Text equal to the picked role keeps the pick. For example, after "Sales
                    // Manager" is chosen, that same text in the field leaves roleId as it is,
                    // while "Sales Manage" clears it.
                    if (s.toString() != jobTitle) {
                        jobTitle = ""
                        roleId = -1
                        updateSaveButton()
                    }
                    // Marks earlier requests as cancelled before the new query starts; the success
                    // callbacks in callRoleList and callCompanyList check that status before
                    // showing results.
                    heptagonDataHelper.setCancel()
                    callRoleList(this@AddExperienceActivity, s.toString().trim())
                } else {
                    jobTitle = ""
                    roleId = -1
                    updateSaveButton()
                }
            }
        })

        // Two watchers are attached to et_company. This one only re-checks save, and the second
        // also fetches suggestions, so each edit runs updateSaveButton twice.
        et_company.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }
        })

        // A pick from the role dropdown is handled by a separate listener object that holds this
        // activity.
        et_role.setOnItemClickListener(AddExperienceItemClickListener(this))
        val addExperienceDateSetListener = AddExperienceDateSetListener(this)

        // The start-date row opens a picker whose date callback is ExperienceFromDateListener.
        rl_from_date.setOnClickListener(
            DatePickerClickListener(
                this,
                ExperienceFromDateListener(this)
            )
        )
        // The end-date row shares one date-set listener object created above.
        rl_to_date.setOnClickListener(
            ActionClickListener6(
                1,
                this,
                addExperienceDateSetListener
            )
        )
        tv_save.setOnClickListener(ClickDispatcher4(12, this))

        et_company.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length > 1) {
                    heptagonDataHelper.setCancel()
                    callCompanyList(this@AddExperienceActivity, s.toString().trim())
                }
                updateSaveButton()

            }
        })
        et_company.setOnItemClickListener(AddExperienceCompanySelectListener(this))
        // Save starts disabled, even when editing, and stays that way until an edit or a pick
        // calls updateSaveButton.
        tv_save.isClickable = false
        tv_save.isEnabled = false
        tv_save.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.rect_solid_grey_green_bg,
            null
        )
    }

    /**
     * Only add and update responses are handled. A response that is not a success leaves the form
     * open and shows nothing from this method.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ADD || key == Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_UPDATE) {
            val imageUploadResponse = Gson().fromJson<ImageUploadResponse>(NativeUtils.getJsonReader(responseData), ImageUploadResponse::class.java)
            if (imageUploadResponse != null && imageUploadResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                NativeUtils.showSuccessToast(imageUploadResponse.message, this)
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    /**
     * Formats the calendar as yyyy-MM-dd, parses that back, writes it to the view in dd/MM/yyyy
     * and returns the yyyy-MM-dd string. For 5 March 2021 the view shows "05/03/2021" and the
     * method returns "2021-03-05".
     */
    fun setDateText(calendar: Calendar, view: TextView): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val selectDate = simpleDateFormat.format(calendar.time)
        var date: Date? = null
        try {
            date = commonDateFormat.parse(selectDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        view.text = displayFormat.format(date)
        return simpleDateFormat.format(calendar.time)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class receives the layout and inflates it.
        super.onCreate(savedInstanceState, R.layout.activity_add_experience)
    }


    /**
     * Runs only when NetworkConnectivity reports a connection; otherwise no request is sent and
     * the dropdown keeps its old list. The query goes to the role-list endpoint on the dash domain
     * as field "q".
     */
    private fun callRoleList(activity: AddExperienceActivity, query: String) {
        if (NetworkConnectivity.checkNow(activity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", activity.dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", activity.dataStore.getData(Constants.USER_ID))
                jsonObject.put("q", query)

                activity.heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ROLE_LIST,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            // Results of a request cancelled by newer input are ignored
                            if (!activity.heptagonDataHelper.getCancelStatus()) {
                                val resultData = Gson().fromJson<ProfileResult>(
                                    NativeUtils.getJsonReader(data),
                                    ProfileResult::class.java
                                )
                                if (resultData != null && resultData.success.equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    // Every successful response installs a fresh adapter and opens
                                    // the dropdown, so the list always shows the latest
                                    // uncancelled query.
                                    val roleList = resultData.result.roleList
                                    val adapter = CustomAutoAdapter(
                                        activity,
                                        R.layout.custom_row,
                                        roleList
                                    )
                                    activity.et_role.setAdapter(adapter)
                                    adapter.notifyDataSetChanged()
                                    activity.et_role.showDropDown()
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
     * Works like callRoleList but on the app domain. The applicant id is sent under both
     * "applicant_id" and "ApplicantId", and the query is sent as "Keyword".
     */
    private fun callCompanyList(activity: AddExperienceActivity, query: String) {
        if (NetworkConnectivity.checkNow(activity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", activity.dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("ApplicantId", activity.dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", activity.dataStore.getData(Constants.USER_ID))
                jsonObject.put("Keyword", query)

                activity.heptagonDataHelper.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.URL_PROFILE_V2_COMPANY_LIST,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            // Results of a request cancelled by newer input are ignored
                            if (!activity.heptagonDataHelper.getCancelStatus()) {
                                // The company response is read as OnboardSkillResult, and its
                                // collegeList supplies the company suggestions.
                                val onboardSkillResult = Gson().fromJson<OnboardSkillResult>(
                                    NativeUtils.getJsonReader(data),
                                    OnboardSkillResult::class.java
                                )
                                if (onboardSkillResult != null && onboardSkillResult.success.equals(
                                        Constants.RESPONSE.SUCCESS,
                                        true
                                    )
                                ) {
                                    val collegeList = onboardSkillResult.collegeList
                                    val adapter = CustomAutoAdapter(
                                        activity,
                                        R.layout.custom_row,
                                        collegeList
                                    )

                                    activity.et_company.setAdapter(adapter)
                                    adapter.notifyDataSetChanged()
                                    activity.et_company.showDropDown()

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
     * Returns the sign of Date.compareTo for two yyyy-MM-dd strings, for example negative for
     * "2020-01-01" against "2021-01-01". It also returns -1 when either string is empty or fails
     * to parse, which cannot be told apart from a start date before the end date.
     */
    fun compareDate(fromDate: String, toDate: String): Int {
        return try {
            if (fromDate.isNotEmpty() && toDate.isNotEmpty()) {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val dateOne = format.parse(fromDate)
                val dateTwo = format.parse(toDate)
                dateOne!!.compareTo(dateTwo)
            } else {
                return -1
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Save needs at least 4 trimmed characters in both the role and the company fields, a picked
     * role, a start date, and either the current flag or an end date. A role typed as "Dev" has
     * only 3 characters, so it fails.
     */
    fun updateSaveButton() {
        isFormDirty = true
        if (et_role.text.toString()
                .trim().length >= 4 && jobTitle.isNotEmpty() && et_company.text.toString()
                .trim().length >= 4 && fromDate.isNotEmpty()
            && (isCurrentlyEmployed || toDate.isNotEmpty())
        ) {
            tv_save.isClickable = true
            tv_save.isEnabled = true
            tv_save.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.refer_friend_green,
                null
            )
        } else {
            tv_save.isClickable = false
            tv_save.isEnabled = false
            tv_save.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.rect_solid_grey_green_bg,
                null
            )
        }
    }

    fun saveEmployment() {
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        jsonObject.put("role_id", roleId)
        // The job title is sent as typed, without trimming, while the company name is trimmed.
        jsonObject.put("job_title", et_role.text.toString())
        jsonObject.put("company_name", et_company.text.toString().trim())
        jsonObject.put("from_date", fromDate)
        jsonObject.put("page_source", "profile")
        // A current job sends no to_date; is_currently_employed is sent as 1 or 0.
        if (!isCurrentlyEmployed) {
            jsonObject.put("to_date", toDate)
        }
        jsonObject.put("is_currently_employed", if (isCurrentlyEmployed) 1 else 0)
        // An update also carries the entry id taken from the prefilled data.
        if (type == "UPDATE") {
            jsonObject.put("applicant_employement_detail_id", employmentDetailId)
            callPostEnData(
                Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_UPDATE,
                "DASH",
                jsonObject,
                true,
                true
            )
        } else {
            callPostEnData(
                Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ADD,
                "DASH",
                jsonObject,
                true,
                true
            )
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
