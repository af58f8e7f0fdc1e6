/*
 * Collects the user's date of birth and email as a wizard step. initViews localizes the hint,
 * wires the date picker, email watcher, save and skip, then requests the stored personal info;
 * onSuccessResponse fills the fields from that reply and, on a save reply, stores the date and
 * advances. The dob string is shared by the picker, validateFields and the save request, always in
 * yyyy-MM-dd form. validateFields enables save when either field is valid if skip is shown, and
 * only when both are valid otherwise.
 */
package com.miderex.hire.profile.wizard

import java.util.Calendar
import android.widget.TextView
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.miderex.hire.Heptagon.DeviceUtils
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.models.profile.BasicInfo
import com.miderex.hire.models.profile.BasicInfoDataResult
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import kotlinx.android.synthetic.main.fragment_wizard_personal_details.*
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

class WizardPersonalDetailsFragment : BasicWizardFragment() {

    var showSkipButton: Boolean = false
    /**
     * The API format is what is stored, parsed and sent; the display format is only for the label.
     * Example: 1990-07-15 is shown as 15-07-1990.
     */
    val apiDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val displayDateFormat: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
    /**
     * Empty until loaded from the server or picked; always kept in the API format.
     */
    var dob = ""
    /**
     * Marks an edit since the last load: validateFields sets it and a successful load clears it.
     */
    var showBackDialog = false

    fun newInstance(skipButton: Boolean): WizardPersonalDetailsFragment {
        val bundle = Bundle()
        val fragment = WizardPersonalDetailsFragment()
        bundle.putBoolean("SKIP_ENABLE", skipButton)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wizard_personal_details, container, false)
    }

    override fun onCreateInitViews() {
        //if activity redirected data
        if (arguments != null) {
            showSkipButton = requireArguments().getBoolean("SKIP_ENABLE")
        }
    }

    override fun initViews() {
        // localized hint text
        try {
            val dataStore: DataStore = getDataStore()
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val languages: JSONArray = CommonActivity.getLanguageJson("ProfileV2", dataStore)
                val length: Int = languages.length()
                for (i in 0 until length) {
                    val jsonObject: JSONObject = languages.optJSONObject(i)
                    // When several objects carry the key, the last one wins.
                    if (jsonObject.has("personal_details_hint")) tv_text_hint.text = jsonObject.getString("personal_details_hint")
                }
            }
        } catch (e: Exception) {
        }

        //on click
        rl_dob.setOnClickListener { view: View? ->
            selectDate(tv_dob)
        }
        // Every change to the email text revalidates, including the setText done when the stored
        // info loads.
        et_mail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                validateFields()
            }
        })

        // Email is checked again here because, with skip shown, a date alone can enable the
        // button; an invalid email then gives a toast instead of a request.
        tv_save.setOnClickListener { v: View? ->
            if (DeviceUtils.isValidEmail(et_mail.text.toString())) callUpdPersonalInfo(dob, et_mail.text.toString())
            else showToast("Please enter valid email")
        }

        tv_skip.setOnClickListener { v: View? ->
            getWizardActivity().setNextFragment(false)
        }

        tv_skip.visibility = if (!showSkipButton) View.GONE else View.VISIBLE
        tv_save.text = if (showSkipButton) getWizardActivity().getString(R.string.save_next) else getWizardActivity().getString(R.string.save)
        // Save stays disabled until the user changes something.
        resetSaveButton()

        //Pass required object
        val `object`: JSONObject = JSONObject()
        `object`.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        `object`.put("user_id", getDataStore().getData(Constants.USER_ID))
        // The reply is handled in onSuccessResponse under this URL key.
        getWizardActivity().callPostEnData(Constants.URLS.URL_PROFILE_V2_PERSONAL_INFO, "DASH", `object`, true, true)
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if (key == Constants.URLS.URL_PROFILE_V2_PERSONAL_INFO) {
            val gson: Gson = Gson()
            val basicInfoPersonal: ProfileResult? = gson.fromJson(NativeUtils.getJsonReader(responseData), ProfileResult::class.java)
            if (basicInfoPersonal != null && basicInfoPersonal.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                val personalInfo: BasicInfo = basicInfoPersonal.result.personalInfo
                rl_parent.visibility = View.VISIBLE
                // An empty stored date leaves dob and its label as they were.
                if (personalInfo.dob.isNotEmpty()) {
                    dob = personalInfo.dob
                    tv_dob.text = NativeUtils.setDob(dob)
                }
                et_mail.setText(personalInfo.email_id)
                // setText above fires the watcher, which sets showBackDialog and may enable save;
                // these two lines run after it to undo that, so loaded data alone does not count
                // as an edit.
                showBackDialog = false
                resetSaveButton()
            }
        } else if (key == Constants.URLS.URL_PROFILE_V2_UPDATE_PERSONAL_INFO) {
            val gson: Gson = Gson()
            val listResponse = gson.fromJson<BasicInfoDataResult>(NativeUtils.getJsonReader(responseData), BasicInfoDataResult::class.java)
            if (listResponse != null && listResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                // Stores the date in API format under DOB; this is the field value, which is what
                // was sent when save was clicked.
                getDataStore().saveData("DOB", dob)
                NativeUtils.showSuccessToast(listResponse.message, getWizardActivity())
                getWizardActivity().setNextFragment(false)
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {}

    fun validateFields() {
        showBackDialog = true
        lav_dob.visibility = if (dob.isNotEmpty()) View.INVISIBLE else View.VISIBLE
        // The warning icon shows while the email is blank or fails DeviceUtils.isValidEmail.
        lav_email.visibility = if (et_mail.text.trim().isNotEmpty() && DeviceUtils.isValidEmail(et_mail.text.toString())) View.INVISIBLE else View.VISIBLE
        val validDob: Boolean = dob.isNotEmpty()
        val validEmail: Boolean = et_mail.text.trim().isNotEmpty() && DeviceUtils.isValidEmail(et_mail.text.toString())

        // Example: skip shown, date set, email empty gives validDob true, so save is enabled;
        // without skip the same state keeps save disabled.
        if (if (showSkipButton) (validDob || validEmail) else (validDob && validEmail)) {
            tv_save.isClickable = true
            tv_save.isEnabled = true
            tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.refer_friend_green, null)
        } else {
            tv_save.isClickable = false
            tv_save.isEnabled = false
            tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
        }
    }

    /** Picks the date of birth, opening on the known one or today, and shows it as dd-MM-yyyy. */
    fun selectDate(dobView: TextView) {
        val calendar = Calendar.getInstance()
        try {
            // A date that fails to parse falls back to today as the picker's start.
            if (dob.isNotEmpty()) apiDateFormat.parse(dob)?.let { calendar.time = it }
        } catch (e: Exception) {
        }
        DatePickerDialog(getWizardActivity(), { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            dob = apiDateFormat.format(calendar.time)
            dobView.text = displayDateFormat.format(calendar.time)
            validateFields()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** Saves the date of birth (yyyy-MM-dd) and email; the reply comes back to onSuccessResponse. */
    fun callUpdPersonalInfo(dob: String, email: String) {
        val jsonObject = JSONObject()
        jsonObject.put("user_id", getDataStore().getData(Constants.USER_ID))
        jsonObject.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        jsonObject.put("dob", dob)
        jsonObject.put("email_id", email)
        getWizardActivity().callPostEnData(Constants.URLS.URL_PROFILE_V2_UPDATE_PERSONAL_INFO, "DASH", jsonObject, true, true)
    }

    /**
     * Uses the failure-style toast for the message.
     */
    fun showToast(message: String) {
        NativeUtils.showFailureToast(message, getWizardActivity())
    }

    /**
     * Gives the same disabled look as the else branch of validateFields but leaves the warnings
     * and showBackDialog untouched.
     */
    private fun resetSaveButton() {
        tv_save.isClickable = false
        tv_save.isEnabled = false
        tv_save.background = ResourcesCompat.getDrawable(resources, R.drawable.rect_solid_grey_green_bg, null)
    }

    override fun onRequestPermissionsResults(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun onActivityResults(requestCode: Int, resultCode: Int, data: Intent?) {
    }


}
