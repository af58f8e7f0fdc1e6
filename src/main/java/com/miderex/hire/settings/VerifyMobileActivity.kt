/*
 * Lets the user confirm a four-digit code received by SMS, either typed into four single-character
 * boxes or filled in from the message after the user allows Play services to share it. onCreate
 * binds the views, registers the result handler that parses the shared message, starts a 30-second
 * resend timer and asks Play services to watch for an incoming message. While the screen is
 * started, a receiver for retrieved-message broadcasts hands its intent to that result handler.
 * Confirm joins the four boxes and posts them to the verify endpoint, while resend is allowed only
 * after the timer has swapped the timer row for the resend row. All of this relies on the bound
 * views, the visibility of those two rows and one progress dialog shared by both requests.
 */
package com.miderex.hire.settings

import com.miderex.hire.Heptagon.HeptagonProgressDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.models.MessageEvent
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.receivers.SmsBroadcastReceiver
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.SuccessCallbackListener
import unnamed.UserConsentCallback
import unnamed.VerifyMobileFailureListener

class VerifyMobileActivity : CommonActivity() {
    /**
     * Created in onStart and unregistered in onStop, so it is only listening while the screen is
     * started.
     */
    var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    lateinit var llback: LinearLayout
    lateinit var tvTime: TextView
    lateinit var tvResend: TextView
    lateinit var btnConfirm: Button
    lateinit var ll_timer: LinearLayout
    lateinit var ll_resend: LinearLayout
    lateinit var etOtp1: EditText
    lateinit var etOtp2: EditText
    lateinit var etOtp3: EditText
    lateinit var etOtp4: EditText
    /**
     * Launches the intent from the receiver and passes the returned message text to the parser set
     * up in onCreate.
     */
    lateinit var smsIntent: ActivityResultLauncher<Intent>
    /** Progress shown while the code is verified or sent again. */
    val prgsDialog: Dialog by lazy { HeptagonProgressDialog.showHelpr(this, false) }
    /**
     * Kept so onDestroy can cancel it.
     */
    private var resendTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_mobile_settings)
        initDataStore(this)
        // Must run before any lateinit view below is used, or the first access throws.
        findViews()

        setEditTextCustomBackground(this, etOtp1)
        setEditTextCustomBackground(this, etOtp2)
        setEditTextCustomBackground(this, etOtp3)
        setEditTextCustomBackground(this, etOtp4)

        btnConfirm.background = resources.getDrawable(R.drawable.button_fill_blue)
        // Registered in onCreate because result launchers must be registered before the activity
        // reaches the started state, and onStart's receiver may launch it.
        smsIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // Get SMS message content.
                val message = it.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                var message1 = message ?: ""
                if (message1.length > 0) {

                    // Starting at the first digit and then removing every non-digit turns "Your
                    // code is 4821. Do not share" into "4821", and "12 34 56" into "123456", of
                    // which only the first four digits are used.
                    for (i in message1.indices) {
                        if (Character.isDigit(message1[i])) {
                            message1 = message1.substring(i).replace("\\D".toRegex(), "")
                            break
                        }
                    }
                    // If the message had no digit the text is left as it was and fails the
                    // all-digits check, so nothing is filled.
                    if (message1.length >= 4 && message1.all { it.isDigit() }) {
                        etOtp1.setText(message1[0].toString())
                        etOtp2.setText(message1[1].toString())
                        etOtp3.setText(message1[2].toString())
                        etOtp4.setText(message1[3].toString())
                    }
                }

            }
        }

        countDownTimer()

        getOtpNew()
    }

    private fun findViews() {
        llback = findViewById(R.id.llback)
        tvTime = findViewById(R.id.tvTime)
        tvResend = findViewById(R.id.tvResend)
        btnConfirm = findViewById(R.id.btnConfirm)
        ll_timer = findViewById(R.id.ll_timer)
        ll_resend = findViewById(R.id.ll_resend)
        etOtp1 = findViewById(R.id.etOtp1)
        etOtp2 = findViewById(R.id.etOtp2)
        etOtp3 = findViewById(R.id.etOtp3)
        etOtp4 = findViewById(R.id.etOtp4)
    }

    fun countDownTimer() {
        // Runs for 30000 ms and ticks every 1000 ms, so with 29500 ms left the label reads "29
        // sec" because of integer division.
        resendTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvTime.text =
                    StringBuilder("").append("${millisUntilFinished / 1000}").append(" sec")
                        .toString()
            }

            // Hiding the timer row and showing the resend row is what the resend click checks to
            // allow a new request.
            override fun onFinish() {
                ll_timer.visibility = View.GONE
                ll_resend.visibility = View.VISIBLE
            }
        }.start()
    }

    override fun onResume() {
        super.onResume()
        llback.setOnClickListener { onBackPressed() }

        tvResend.setOnClickListener {
            // The resend row's visibility is the only gate: it becomes visible once the timer
            // finishes.
            if (ll_resend.visibility == View.VISIBLE) {
                resendOTP()

            } else {
                NativeUtils.toastMessage(
                    this,
                    getString(R.string.you_can_request_for_a_new_code_only)
                )
            }
        }

        btnConfirm.setOnClickListener {

            val otpEdt1 = etOtp1.text.toString()
            val otpEdt2 = etOtp2.text.toString()
            val otpEdt3 = etOtp3.text.toString()
            val otpEdt4 = etOtp4.text.toString()

            // Each box must hold text; the first empty one stops the request with a toast.
            if (otpEdt1 == "") {
                NativeUtils.toastMessage(this, "Enter OTP")
            } else if (otpEdt2 == "") {
                NativeUtils.toastMessage(this, "Enter OTP")
            } else if (otpEdt3 == "") {
                NativeUtils.toastMessage(this, "Enter OTP")
            } else if (otpEdt4 == "") {
                NativeUtils.toastMessage(this, "Enter OTP")
            } else {
                try {
                    // The boxes are joined in order, so "4", "8", "2", "1" is sent as "4821".
                    verifyOTP(otpEdt1 + otpEdt2 + otpEdt3 + otpEdt4)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        etOtp1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {

                // After any change, focus moves to the first empty box, so typing a digit in box
                // one moves to box two, and clearing box two moves focus back to it.
                setFocusText()
            }
        })
        etOtp2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setFocusText()
            }

        })
        etOtp3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setFocusText()
            }

        })
        etOtp4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setFocusText()
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // A new receiver is built on each start, and its listener forwards the intent to smsIntent
        // for the user's decision.
        smsBroadcastReceiver = SmsBroadcastReceiver()
        smsBroadcastReceiver!!.smsBroadcastReceiverListener =
            object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    intent?.let { smsIntent.launch(it) }
                }

                // A failed retrieval is ignored and the user can still type the code.
                override fun onFailure() {}
            }

        // Requiring SmsRetriever.SEND_PERMISSION limits the broadcasts this receiver accepts to
        // senders holding that permission.
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // From Android 14 a receiver registered at runtime must state whether it is exported; it
        // is exported because the broadcast comes from another app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(
                smsBroadcastReceiver,
                intentFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart; the receiver would otherwise leak past the stop.
        unregisterReceiver(smsBroadcastReceiver)
    }

    override fun onDestroy() {
        // Cancelled so onFinish cannot change views after the activity is destroyed.
        resendTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Checks the boxes in order one to four and focuses only the first empty one; when all four
     * are filled, focus is left where it is.
     */
    private fun setFocusText() {

        if (etOtp1.text.isEmpty()) {
            etOtp1.requestFocus()
        } else if (etOtp2.text.isEmpty()) {
            etOtp2.requestFocus()
        } else if (etOtp3.text.isEmpty()) {
            etOtp3.requestFocus()
        } else if (etOtp4.text.isEmpty()) {
            etOtp4.requestFocus()
        }
    }

    // Asks Play services for the user's consent to read the incoming OTP message
    private fun getOtpNew() {
        // Passing null to startSmsUserConsent lets a message from any sender trigger the consent
        // prompt; the success and failure listeners only report whether watching started.
        val client = SmsRetriever.getClient(this)
        val task =
            client.startSmsUserConsent(null)
        val callback = UserConsentCallback
        task.addOnSuccessListener(SuccessCallbackListener(callback))
            .addOnFailureListener(
                VerifyMobileFailureListener()
            )
    }

    private fun resendOTP() {
        if (NetworkConnectivity.checkNow(this)) {
            // The same lazy dialog is shown here and in verifyOTP and is handed to the callback
            // with the activity.
            prgsDialog.show()
            val json = JSONObject()
            try {
                json.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                json.put("user_id", dataStore.getData(Constants.USER_ID))
                // Both flags are sent as the string "false", not as JSON booleans.
                json.put("offset", "false")
                json.put("new_phone", "false")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The request goes to the same domain as the verify call, through
            // postDataForEncryption.
            HeptagonDataHelper(this).postDataForEncryption(
                NativeUtils.dashMssAppDomain,
                Constants.URLS.URL_AUTH_RESEND_CODE,
                json,
                ResendOtpCallback(prgsDialog, this)
            )
        } else {
            // Without a connection no request is made and no dialog is shown.
            NativeUtils.noInternetAlert(this)
        }
    }

    private fun verifyOTP(otp: String) {
        if (NetworkConnectivity.checkNow(this)) {
            prgsDialog.show()
            val json = JSONObject()
            try {
                json.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                json.put("user_id", dataStore.getData(Constants.USER_ID))
                // The joined four-digit code is sent with the applicant and user ids read from the
                // data store.
                json.put("auth_code", otp)
                json.put("source", "mobile")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The result is handled by VerifyOtpCallback, which receives the dialog and this
            // activity.
            HeptagonDataHelper(this).postDataForEncryption(
                NativeUtils.dashMssAppDomain,
                Constants.URLS.URL_AUTH_VERIFY,
                json,
                VerifyOtpCallback(prgsDialog, this)
            )
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    fun callClearCache() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("user_id", dataStore.getData(Constants.USER_ID))
                val jsonArray = JSONArray()
                // Asks the server to clear only the personal-info profile cache, sent as a
                // one-item array.
                jsonArray.put("get_profile_personal_info_cache")
                jsonObject.put("cache_name", jsonArray)
                jsonObject.put("type", "cache")
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_PROFILE_V2_CLEAR_CACHE,
                    jsonObject,
                    object : HeptagonCallBack {
                        // Both the success and failure results are ignored, so the call has no
                        // visible effect on this screen.
                        override fun onSuccess(data: String) {

                        }

                        override fun onFailure(error: String) {

                        }
                    }
                )
            } catch (e: Exception) {
                // A failure while building or posting the request is only printed.
                e.printStackTrace()
            }
        }
    }

}
