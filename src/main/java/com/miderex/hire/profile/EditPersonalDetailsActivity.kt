/*
 * Lets the user view and edit their date of birth and email, loading the current values from the
 * server and posting changes back. initViews applies localized labels, wires up the date picker,
 * the email watcher and the Save button, then requests the stored personal info. onSuccessResponse
 * tells the load reply from the update reply by their URL key. Every edit goes through
 * updateSaveButtonState, which also turns on the unsaved-changes prompt shown by onBackPressed. A
 * successful update returns RESULT_OK and closes the activity.
 */
package com.miderex.hire.profile

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.miderex.hire.Heptagon.DeviceUtils
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.profile.BasicInfoDataResult
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.NativeDialogClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

class EditPersonalDetailsActivity : HeptagonBaseActivity() {

    /**
     * Kept in server form (yyyy-MM-dd). It is empty until the server or the picker sets it, and
     * Save refuses to submit while it is empty.
     */
    var dob = ""
    val serverDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Used only for the label after a pick; for example, 1995-03-07 is shown as 07-03-1995.
     */
    val displayDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)

    /**
     * Set by any edit and cleared after the server values are loaded, so only edits made since
     * loading cause the back-confirmation prompt.
     */
    var showBackDialog = false

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState,R.layout.activity_edit_personal_details)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initViews() {
        setPlainHeaderCustomActionBar(getString(R.string.personal_details))

        try {
            // Localized text is applied only when a language is set. Any error in it is swallowed,
            // so the default strings set above remain.
            if (getDataStore().getData(Constants.LANG_NAME).length > 0) {

                val LanguageJArry = CommonActivity.getLanguageJson("ProfileV2", getDataStore())
                val len = LanguageJArry.length()
                for (i in 0 until len) {
                    val jsonLan = LanguageJArry.optJSONObject(i)
                    // Each JSON entry sets at most one label: the title key takes precedence over
                    // the hint key in the same entry.
                    if (jsonLan.has("personal_details_title"))
                        setPlainHeaderCustomActionBar(jsonLan.getString("personal_details_title"))
                    else if (jsonLan.has("personal_details_hint"))
                        findViewById<TextView>(R.id.tv_text_hint).text = jsonLan.getString("personal_details_hint")
                }
            }
        } catch (e: Exception) {
        }

        // Pick the date of birth
        findViewById<RelativeLayout>(R.id.rl_dob).setOnClickListener {
            // Opens on the stored date when it parses, otherwise on today.
            val calendar = Calendar.getInstance()
            try {
                if (dob.isNotEmpty()) serverDateFormat.parse(dob)?.let { calendar.time = it }
            } catch (e: Exception) {
            }
            // The picker's month is zero-based like Calendar's, so it goes straight into
            // calendar.set.
            DatePickerDialog(this, { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                dob = serverDateFormat.format(calendar.time)
                findViewById<TextView>(R.id.tv_dob).text = displayDateFormat.format(calendar.time)
                updateSaveButtonState()
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        findViewById<EditText>(R.id.et_mail).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSaveButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Checked in order: a missing date shows a toast, then an invalid email shows an
            // inline error and takes focus; either one stops the request.
            if(dob.isEmpty()) {
                Toast.makeText(this, "Invalid format. Check and continue", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if(!DeviceUtils.isValidEmail(findViewById<EditText>(R.id.et_mail).text.toString())) {
                findViewById<EditText>(R.id.et_mail).error = "Invalid email format"
                findViewById<EditText>(R.id.et_mail).requestFocus()
                return@setOnClickListener
            }

            val jsonObject = JSONObject()
            jsonObject.put("user_id", getDataStore().getData(Constants.USER_ID))
            jsonObject.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
            jsonObject.put("dob", dob)
            jsonObject.put("email_id", findViewById<EditText>(R.id.et_mail).text.toString())
            callPostEnData(Constants.URLS.URL_PROFILE_V2_UPDATE_PERSONAL_INFO, "DASH", jsonObject, true, true)

        }

        // Loads the current values; the reply is handled under the URL_PROFILE_V2_PERSONAL_INFO
        // branch of onSuccessResponse.
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", getDataStore().getData(Constants.USER_ID))
        callPostEnData(Constants.URLS.URL_PROFILE_V2_PERSONAL_INFO, "DASH", jsonObject, true, true)
    }

    fun updateSaveButtonState(){
        showBackDialog = true
        // Enables Save when a date is set or the email is valid. For example, with a date and an
        // empty email, Save is enabled, and the click handler then rejects the email.
        if(dob.isNotEmpty() || (findViewById<EditText>(R.id.et_mail).text.trim().isNotEmpty() &&
                    DeviceUtils.isValidEmail(findViewById<EditText>(R.id.et_mail).text.toString()))){
            findViewById<TextView>(R.id.tv_save).isClickable = true
            findViewById<TextView>(R.id.tv_save).isEnabled = true
            findViewById<TextView>(R.id.tv_save).background = ResourcesCompat.getDrawable(resources,
                R.drawable.refer_friend_green, null)
        } else {
            findViewById<TextView>(R.id.tv_save).isClickable = false
            findViewById<TextView>(R.id.tv_save).isEnabled = false
            findViewById<TextView>(R.id.tv_save).background = ResourcesCompat.getDrawable(resources,
                R.drawable.rect_solid_grey_green_bg, null)
        }
    }

    override fun onBackPressed() {
        // Asks before leaving only when there are edits since loading; a positive answer finishes
        // and a negative one stays.
        if (showBackDialog) {
            backConfirmationDialog(object : NativeDialogClickListener {
                override fun onPositive(dialog: DialogInterface?) {
                    this@EditPersonalDetailsActivity.finish()
                }

                override fun onNegative(dialog: DialogInterface?) {
                }

            })

        } else {
            finish()
        }
    }

    override fun onSuccessResponse(key: String, responseData: String) {
        if(key == Constants.URLS.URL_PROFILE_V2_PERSONAL_INFO) {
            val profileData = Gson().fromJson(NativeUtils.getJsonReader(responseData), ProfileResult::class.java)
                    ?: return
            if(!profileData.success.equals(Constants.RESPONSE.SUCCESS, true)) return

            val personalData = profileData.result.personalInfo
            // The form is made visible only once valid data has arrived.
            findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_mob_no).text = personalData.phone_number
            dob = personalData.dob
            findViewById<TextView>(R.id.tv_dob).text = NativeUtils.setDob(dob)
            // setText fires the email watcher, which calls updateSaveButtonState; the lines below
            // must follow it to clear showBackDialog and disable Save again.
            findViewById<EditText>(R.id.et_mail).setText(personalData.email_id)

            showBackDialog = false
            findViewById<TextView>(R.id.tv_save).isClickable = false
            findViewById<TextView>(R.id.tv_save).isEnabled = false
            findViewById<TextView>(R.id.tv_save).background = ResourcesCompat.getDrawable(resources,
                R.drawable.rect_solid_grey_green_bg, null)

        } else if(key == Constants.URLS.URL_PROFILE_V2_UPDATE_PERSONAL_INFO) {
            val profilePostData = Gson().fromJson(NativeUtils.getJsonReader(responseData), BasicInfoDataResult::class.java)
                    ?: return
            if(!profilePostData.success.equals(Constants.RESPONSE.SUCCESS, true)) return

            NativeUtils.showSuccessToast(profilePostData.message, this)

            // Reports success to the caller before closing.
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun onFailureResponse(key: String, error: String) {
    }
}
