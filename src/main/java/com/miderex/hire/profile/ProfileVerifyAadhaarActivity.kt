/*
 * Walks the user through an identity-number check by OTP, then has them confirm the address
 * returned by the check or enter a different one. Typing in et_aadhaar_no enables tv_save once the
 * trimmed text reaches 12 characters, and tv_save posts SEND_AADHAAR_OTP. On success, an OTP
 * bottom sheet opens, and its submit posts VERIFY_AADHAAR_OTP. A successful verify copies personal
 * and address fields from the reply into this activity's fields, shows the details panels and
 * swaps tv_save for tv_confirm, which the yes/no toggle and address watchers then keep enabled or
 * disabled. A PROFILE_ADD_UPDATE success clears a profile cache, returns RESULT_OK and finishes.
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

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.NativeDialogClickListener

import kotlinx.android.synthetic.main.activity_profile_verify_aadhaar.*

import org.json.JSONArray
import org.json.JSONObject
import unnamed.MultiClickListener3

class ProfileVerifyAadhaarActivity : HeptagonBaseActivity() {
    /**
     * True keeps the address from the verify reply, hides ll_new_address and makes
     * validateAddressForm pass without looking at the form; it starts true.
     */
    var isSameAddress = true
    /**
     * Set by the first edit of the identity field; after that the back key asks for confirmation
     * instead of finishing at once.
     */
    var showBackDialog = false
    /**
     * This field and those below stay empty until a successful VERIFY_AADHAAR_OTP reply fills
     * them.
     */
    var firstName = ""
    var dob = ""
    var gender = ""
    var fathername = ""
    var fullAddress = ""
    var zipcode = ""
    var district = ""
    var state_name = ""
    /**
     * Holds the trimmed number sent by the latest OTP request and is rewritten on every
     * sendAadhaarOtp call.
     */
    var aadhaarnum = ""

    /**
     * The override passes the layout id to the base class's two-argument onCreate instead of the
     * one-argument framework call, which is what this lint suppression covers.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_profile_verify_aadhaar)
    }

    /**
     * Sets up listeners and the starting state: only ll_empty_data is shown, and the closing
     * validateAadhaarNumber call sets tv_save from whatever text the field already holds.
     */
    override fun initViews() {
        setPlainHeaderCustomActionBar(getString(R.string.aadhaar_ekyc))
        et_aadhaar_no.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit, including clearing the field, so tv_save follows the text as it
            // changes.
            override fun afterTextChanged(s: Editable?) {
                showBackDialog = true
                validateAadhaarNumber()
            }
        })
        // Passing false sends a first request without the resend_otp flag.
        tv_save.setOnClickListener {sendAadhaarOtp(false)}
        // Each choice goes through updateAddressToggle, which repaints both buttons, shows or
        // hides the form and re-checks tv_confirm.
        tv_yes.setOnClickListener { isSameAddress = true; updateAddressToggle() }
        tv_no.setOnClickListener { isSameAddress = false; updateAddressToggle() }
        et_house_no.addTextChangedListener(addressTextWatcher)
        et_area.addTextChangedListener(addressTextWatcher)
        et_city.addTextChangedListener(addressTextWatcher)
        et_state.addTextChangedListener(addressTextWatcher)
        et_pincode.addTextChangedListener(addressTextWatcher)
        // Sends the verified details with the address choice and, for a different address, the
        // address entered.
        tv_confirm.setOnClickListener(MultiClickListener3(13, this))
        ll_empty_data.visibility = View.VISIBLE
        validateAadhaarNumber()
    }

    /**
     * Dispatches on the key given to callPostEnData. Each branch parses the body into
     * ImageUploadResponse and acts only when success matches Constants.RESPONSE.SUCCESS, ignoring
     * case; a null parse or any other value leaves the screen as it was.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        when (key) {
            Constants.URLS.SEND_AADHAAR_OTP -> {
                val response = Gson().fromJson<ImageUploadResponse>(NativeUtils.getJsonReader(responseData), ImageUploadResponse::class.java)
                if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    // The sheet receives the field's current text, which matches what was sent
                    // only if the field was not edited while the request was pending.
                    AadhaarVerifyOtpBottomDialog(this, et_aadhaar_no.text.toString().trim(), object : AadhaarVerifyOtpBottomDialog.AadhaarOtpCallback {
                        override fun onResendOtp(dialog: AadhaarVerifyOtpBottomDialog) {
                            dialog.dismiss()
                            // The resend reply comes back through this same branch, so its success
                            // opens a new sheet.
                            sendAadhaarOtp(true)
                        }

                        override fun onSubmitAadhaar(dialog: AadhaarVerifyOtpBottomDialog, otp: String) {
                            dialog.dismiss()
                            // The close icon sends "close": the sheet only closes.
                            if (otp == "close") return
                            val jsonObject = JSONObject()
                            jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                            jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                            // Reads the field again rather than aadhaarnum, so the verify request
                            // carries whatever the field holds at submit time.
                            jsonObject.put("Id_Number", et_aadhaar_no.text.toString().trim())
                            jsonObject.put("callback", "")
                            jsonObject.put("Otp", otp)
                            callPostEnData(Constants.URLS.VERIFY_AADHAAR_OTP, "", jsonObject, true, true)
                        }

                    }).show()

                }
            }

            Constants.URLS.VERIFY_AADHAAR_OTP -> {
                val response = Gson().fromJson<ImageUploadResponse>(NativeUtils.getJsonReader(responseData), ImageUploadResponse::class.java)
                if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    ll_empty_data.visibility = View.GONE
                    ll_aadhaar_details.visibility = View.VISIBLE
                    ll_kyc_content.visibility = View.VISIBLE
                    tv_save.visibility = View.GONE
                    tv_confirm.visibility = View.VISIBLE
                    // The body is parsed a second time as raw JSON. getJSONObject and getString
                    // throw JSONException if data, personalinfo, the "1" object or any listed key
                    // is missing. By then the panels above are already switched, but the labels
                    // and toggle below are not updated.
                    val jsonObject = JSONObject(responseData)
                    firstName = jsonObject.getJSONObject("data").getJSONObject("personalinfo").getString("first_name");
                    dob =  jsonObject.getJSONObject("data").getJSONObject("personalinfo").getString("dob");
                    gender =  jsonObject.getJSONObject("data").getJSONObject("personalinfo").getString("gender");
                    fathername = jsonObject.getJSONObject("data").getJSONObject("personalinfo").getString("fathername");
                    fullAddress = jsonObject.getJSONObject("data").getJSONObject("1").getString("full_address");
                    zipcode = jsonObject.getJSONObject("data").getJSONObject("1").getString("zipcode");
                    district = jsonObject.getJSONObject("data").getJSONObject("1").getString("district");
                    state_name = jsonObject.getJSONObject("data").getJSONObject("1").getString("state_name");
                    tv_name.text = firstName
                    tv_dob.text = dob
                    tv_gender.text = gender
                    tv_address.text = fullAddress
                    // Repaints the toggle for the current choice and sets tv_confirm's enabled
                    // state now that it is visible.
                    updateAddressToggle()
                }
            }

            Constants.URLS.PROFILE_ADD_UPDATE -> {
                val response = Gson().fromJson<ImageUploadResponse>(NativeUtils.getJsonReader(responseData), ImageUploadResponse::class.java)
                if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                   // Builds a cache-clear request naming get_profile_basic_info_cache with type
                   // "cache", posted under the "DASH" tag with both flags false.
                   var json = JSONObject()
                    json.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                    json.put("user_id", getDataStore().getData(Constants.USER_ID))
                    val ncv_cache_name: JSONArray = JSONArray()
                    ncv_cache_name.put("get_profile_basic_info_cache")
                    json.put("cache_name",ncv_cache_name)
                    json.put("type","cache")
                    callPostEnData(
                        Constants.URLS.URL_PROFILE_V2_CLEAR_CACHE,
                        "DASH",
                        json,
                        false,
                        false
                    )
                    NativeUtils.showSuccessToast(response.reason, this@ProfileVerifyAadhaarActivity)
                  // The caller receives RESULT_OK with an empty Intent, and finish runs without
                  // waiting for the cache-clear reply.
                  setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }


    /**
     * Posts the trimmed field text with the applicant and user ids from dataStore, and adds
     * resend_otp = 1 when resendOtp is true. The reply arrives in onSuccessResponse under
     * SEND_AADHAAR_OTP.
     */
    fun sendAadhaarOtp(resendOtp: Boolean) {
        aadhaarnum = et_aadhaar_no.text.toString().trim()
        val jsonObject = JSONObject()
        jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
        jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
        jsonObject.put("Id_Number", aadhaarnum )
        jsonObject.put("callback", "")
        if (resendOtp) {
            jsonObject.put("resend_otp", 1)
        }
        callPostEnData(Constants.URLS.SEND_AADHAAR_OTP, "", jsonObject, true, true)
    }

    /**
     * The chosen button gets white text on the blue stroke drawable, and the other gets col_122140
     * text on the grey fill. Validation runs last, because switching to "same" makes the form
     * irrelevant and switching to "different" may invalidate it.
     */
    fun updateAddressToggle() {
        if (isSameAddress) {
            tv_yes.setTextColor(ContextCompat.getColor(this, R.color.white))
            tv_no.setTextColor(ContextCompat.getColor(this, R.color.col_122140))
            tv_yes.setBackgroundResource(R.drawable.rectangle_stroke_blue_main)
            tv_no.setBackgroundResource(R.drawable.rounded_fill_grey)
            ll_new_address.setVisibility(View.GONE)
        } else {
            tv_yes.setTextColor(ContextCompat.getColor(this, R.color.col_122140))
            tv_no.setTextColor(ContextCompat.getColor(this, R.color.white))
            tv_yes.setBackgroundResource(R.drawable.rounded_fill_grey)
            tv_no.setBackgroundResource(R.drawable.rectangle_stroke_blue_main)
            ll_new_address.visibility = View.VISIBLE
        }
        validateAddressForm()
    }

    // --- Address form validation ---

    private val addressTextWatcher = object : TextWatcher {
        // One watcher instance is shared by all five address fields, so an edit in any of them
        // re-runs the whole form check.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            validateAddressForm()
        }
    }

    /**
     * With isSameAddress true, the result is valid regardless of the fields. Otherwise every
     * trimmed field must pass: house number non-empty, area, city and state at least 4 characters,
     * pincode at least 6. For example, area "MG R" (4), city "Pune" (4) and state "Kerala" (6)
     * pass, but pincode "56001" (5) keeps tv_confirm disabled.
     */
    fun validateAddressForm() {
        val valid = isSameAddress || (
                et_house_no.text.toString().trim().isNotEmpty() &&
                        et_area.text.toString().trim().length >= 4 &&
                        et_city.text.toString().trim().length >= 4 &&
                        et_state.text.toString().trim().length >= 4 &&
                        et_pincode.text.toString().trim().length >= 6
                )
        // Clickable, enabled and background are always set together, so the look matches whether
        // taps are accepted.
        if (valid) {
            tv_confirm.isClickable = true
            tv_confirm.isEnabled = true
            tv_confirm.background =
                ResourcesCompat.getDrawable(getResources(), R.drawable.refer_friend_green, null)
        } else {
            tv_confirm.isClickable = false
            tv_confirm.isEnabled = false
            tv_confirm.background =
                ResourcesCompat.getDrawable(getResources(), R.drawable.rect_solid_grey_green_bg, null)
        }
    }

    /**
     * Only trimmed length is checked, not digits. Twelve spaces trim to 0 and disable tv_save,
     * "123456789012" enables it, and any 12 characters would too.
     */
    fun validateAadhaarNumber() {
        if(et_aadhaar_no.text.toString().trim().length >= 12) {
            tv_save.isClickable = true
            tv_save.isEnabled = true
            tv_save.background =
                ResourcesCompat.getDrawable(getResources(), R.drawable.refer_friend_green, null)
        } else {
            tv_save.isClickable = false
            tv_save.isEnabled = false
            tv_save.background =
                ResourcesCompat.getDrawable(getResources(), R.drawable.rect_solid_grey_green_bg, null)
        }
    }

    /**
     * Before any edit of the identity field, back finishes directly. Afterwards the dialog
     * finishes on positive, and negative leaves the screen open.
     */
    override fun onBackPressed() {
        if(showBackDialog) {
            backConfirmationDialog(object : NativeDialogClickListener {
                override fun onPositive(dialog: DialogInterface?) {
                    finish()
                }

                override fun onNegative(dialog: DialogInterface?) {

                }
            })
        }else{
            finish()
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
