/*
 * Collects one work-experience entry for the profile wizard and posts it to the server. The entry
 * is a role chosen from server suggestions, a company name, a start date and an optional end date.
 * Typing in the role field clears any chosen role and asks the role-list endpoint for matches,
 * which fill an autocomplete dropdown. roleName, roleId, the date strings and currentlyEmployed
 * are public fields that validateFields reads to enable or disable the save button. Saving calls
 * submitExperience, and the reply comes back through onSuccessResponse keyed by URL. initViews
 * must run before any text watcher fires, because heptagonDataHelper is lateinit.
 */
package com.miderex.hire.profile.wizard

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.CustomAutoAdapter
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.utility.Constants

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_wizard_add_experience.view.*

import org.json.JSONObject

import unnamed.ClickDispatcher6
import unnamed.ClickHandler2
import unnamed.ExperienceDateListener
import unnamed.FromDateSetListener
import unnamed.MediaHelperCallbacks
import unnamed.ToDateVisibilityListener
import unnamed.ViewClickDispatcher2
import unnamed.WizardDatePickerClick
import unnamed.WizardExperienceItemClickListener

/**
 * One wizard step; its requests and replies go through wizardActivity and the BasicWizardFragment
 * response callbacks.
 */
class WizardAddExperienceFragment : BasicWizardFragment() {

    /**
     * Read from the SKIP_ENABLE argument; it decides whether the skip button shows and whether
     * save reads as save-and-next.
     */
    var showSkipButton: Boolean = false
    /**
     * When true, validateFields does not require toDate, and submitExperience leaves out to_date
     * and sends is_currently_employed as 1.
     */
    var currentlyEmployed: Boolean = false
    lateinit var heptagonDataHelper: HeptagonDataHelper

    /**
     * Dates are stored as yyyy-MM-dd strings, the form updateDateField returns; an empty string
     * means no date has been picked yet.
     */
    var fromDate = ""
    var toDate = ""
    var roleName = ""
    /**
     * -1 means no suggestion is selected; every edit of the role text resets it, so free text
     * alone never counts as a chosen role.
     */
    var roleId = -1

    var fromCalendar = Calendar.getInstance()
    var toCalendar = Calendar.getInstance()

    override fun onRequestPermissionsResults(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onCreateInitViews() {
        if (arguments != null) {
            // The key matches the one newInstance writes, so fragments built another way keep the
            // skip button hidden.
            showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")
        }
    }

    override fun initViews() {
        heptagonDataHelper = HeptagonDataHelper(wizardActivity)

        view!!.cb_checkbox.setOnCheckedChangeListener(ToDateVisibilityListener(this))
        view!!.et_role.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {

                // Text of zero or one character clears the role without a query. Longer text also
                // clears it and then queries, so typing "Dev" sends q="Dev".
                if (s.toString().length <= 1) {
                    roleName = ""
                    roleId = -1
                    validateFields()
                } else {
                    // The cancel flag is checked in onSuccess, so a role-list reply that arrives
                    // while it is set is dropped instead of replacing the dropdown.
                    heptagonDataHelper.setCancel()
                    roleName = ""
                    roleId = -1
                    validateFields()
                    callRoleList(s.toString().trim())
                }
            }
        })
        view!!.et_school.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validateFields()
            }
        })
        view!!.et_role.onItemClickListener = WizardExperienceItemClickListener(this)
        val fromDateSetListener = FromDateSetListener(this)
        view!!.rl_from_date.setOnClickListener(ViewClickDispatcher2(1, this, fromDateSetListener))
        val toDateSetListener = ExperienceDateListener(this)
        view!!.rl_to_date.setOnClickListener(WizardDatePickerClick(this, toDateSetListener))
        view!!.tv_save.setOnClickListener(ClickHandler2(11, this))
        view!!.tv_skip.setOnClickListener(ClickDispatcher6(11, this))

        view!!.tv_skip.visibility = if (showSkipButton) View.VISIBLE else View.GONE
        view!!.tv_save.text = if (showSkipButton) wizardActivity.getString(R.string.save_next) else wizardActivity.getString(R.string.save)

        // Save starts disabled and grey, and only validateFields turns it on.
        view!!.tv_save.isClickable = false
        view!!.tv_save.isEnabled = false
        view!!.tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
    }

    /**
     * Returns the sign of Date.compareTo for two yyyy-MM-dd strings, e.g. "2020-01-01" vs
     * "2021-03-01" gives a negative value. It returns 1 if either string is empty and -1 if
     * parsing throws.
     */
    fun compareDate(fromDate: String, toDate: String): Int {
        return try {
            if (fromDate.isNotEmpty() && toDate.isNotEmpty()) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                simpleDateFormat.parse(fromDate).compareTo(simpleDateFormat.parse(toDate))
            } else {
                1
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            -1
        }
    }

    private fun callRoleList(queryStr: String) {
        // There is no offline branch, so without a connection typing just shows no suggestions.
        if (NetworkConnectivity.checkNow(wizardActivity)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                jsonObject.put("q", queryStr)
                heptagonDataHelper.postDataForEncryption(NativeUtils.getDashMssAppDomain(), Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ROLE_LIST, jsonObject,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {}

                        override fun onSuccess(data: String) {
                            if (heptagonDataHelper.getCancelStatus()) {
                                return
                            }
                            // The fragment view may be gone by the time the reply arrives; in that
                            // case the result is ignored.
                            val currentView = view ?: return
                            val profileResult: ProfileResult? = Gson().fromJson(NativeUtils.getJsonReader(data), ProfileResult::class.java)
                            if (profileResult != null && profileResult.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                val roleList = profileResult.result.roleList
                                // Each successful reply replaces the adapter with a fresh list and
                                // opens the dropdown at once.
                                val customAutoAdapter = CustomAutoAdapter(wizardActivity, R.layout.custom_row, roleList)
                                currentView.et_role.setAdapter(customAutoAdapter)
                                customAutoAdapter.notifyDataSetChanged()
                                currentView.et_role.showDropDown()
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wizard_add_experience, container, false)
    }


    /**
     * Replies are told apart by URL key, and only the employment-add reply is handled. On success
     * it shows the server message and moves the wizard on with setNextFragment(false).
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ADD) {
            val imageUploadResponse: ImageUploadResponse? = Gson().fromJson(
                NativeUtils.getJsonReader(responseData)
                , ImageUploadResponse::class.java
            )
            if (imageUploadResponse != null && imageUploadResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                NativeUtils.showSuccessToast(imageUploadResponse.message, wizardActivity)
                wizardActivity.setNextFragment(false)
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    fun validateFields() {

        // All must hold: trimmed role text of at least 4 characters, a chosen roleName, trimmed
        // company text of at least 4 characters, a fromDate, and a toDate unless currently
        // employed. A picked role shown as "Dev" (3 characters) still keeps save disabled.
        if (view!!.et_role.text.toString().trim().length < 4
            || roleName.isNullOrEmpty()
            || view!!.et_school.text.toString().trim().length < 4
            || fromDate.isNullOrEmpty()
            || (!currentlyEmployed && toDate.isNullOrEmpty())
        ) {
            view!!.tv_save.isClickable = false
            view!!.tv_save.isEnabled = false
            view!!.tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        } else {
            view!!.tv_save.isClickable = true
            view!!.tv_save.isEnabled = true
            view!!.tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        }
    }

    /**
     * Builds a new fragment rather than configuring this one. It is a member, not a companion
     * function, so the caller needs an existing instance.
     */
    fun newInstance(skipButton: Boolean): WizardAddExperienceFragment {
        val args = Bundle()
        val fragment = WizardAddExperienceFragment()
        args.putBoolean("SKIP_ENABLE", skipButton)
        fragment.arguments = args
        return fragment
    }

    /**
     * The role text is sent untrimmed while the company name is trimmed. to_date is included only
     * when the user is not currently employed.
     */
    fun submitExperience() {
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        MediaHelperCallbacks.putUserId(Constants, dataStore, jsonObject, "user_id")
        jsonObject.put("role_id", roleId)
        jsonObject.put("job_title", view!!.et_role.text.toString().toString())
        jsonObject.put("company_name", view!!.et_school.text.toString().trim().toString())
        jsonObject.put("from_date", fromDate)
        jsonObject.put("page_source", "wizard")

        if (!currentlyEmployed) {
            jsonObject.put("to_date", toDate)
        }

        jsonObject.put("is_currently_employed", if (currentlyEmployed) 1 else 0)
        wizardActivity.callPostEnData(Constants.URLS.URL_PROFILE_V2_EMPLOYMENT_ADD, "DASH", jsonObject, true, true)
    }

    /**
     * Formats the calendar as yyyy-MM-dd, parses that back, and shows month/year in the given
     * view. It returns the yyyy-MM-dd string for storage, e.g. 5 March 2021 shows "03/2021" and
     * returns "2021-03-05".
     */
    fun updateDateField(myCalendar: Calendar, toView: TextView): String {
        val myFormat = "yyyy-MM-dd"
        val dateFormat = SimpleDateFormat(myFormat, Locale.US)
        val stringDate = dateFormat.format(myCalendar.time)

        val format = SimpleDateFormat("yyyy-MM-dd")
        var newDate: Date? = null
        try {
            newDate = format.parse(stringDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        toView.text = SimpleDateFormat("MM/yyyy").format(newDate)

        return dateFormat.format(myCalendar.time)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
