package com.miderex.hire.registrationFlow

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewOnBoarding.LanguageSelectionActivity
import com.miderex.hire.NewOnBoarding.OnBoardingActivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.receivers.SmsBroadcastReceiver
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONObject
import unnamed.ActivityResultHandler
import unnamed.Function1SuccessListener
import unnamed.ScreenClickListener
import unnamed.SwitchClickListener4
import unnamed.ViewClickDispatcher

/**
 * The sign-in OTP screen that LandingActivity opens with the number in the extra "Mobile". The
 * four-digit code is typed into four boxes or filled from an SMS the user agrees to share. The
 * code is checked with the backend; the sign-in reply's tokens and ids are stored, and the user
 * goes on to language selection, onboarding, the profile wizard or the dashboard, as the splash
 * screen routes a signed-in user.
 */
class OTPVerificationActivity : CommonActivity() {

    /**
     * The SMS consent request's success answer. The consent prompt itself arrives through
     * SmsBroadcastReceiver, so nothing more happens here.
     */
    class SuccessCallback : Function1<Any?, Unit> {
        override fun invoke(result: Any?) {
        }
    }

    private var mobile = ""
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    private lateinit var smsIntent: ActivityResultLauncher<Intent>
    private lateinit var etOtp1: EditText
    private lateinit var etOtp2: EditText
    private lateinit var etOtp3: EditText
    private lateinit var etOtp4: EditText
    private lateinit var tvTimer: TextView
    private lateinit var tvResend: TextView
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verify)
        initDataStore(this)
        logScreenView("Screen", "OTPVerification", "views", this)
        mobile = intent.getStringExtra("Mobile") ?: dataStore.getData(Constants.USER_MOBILE)

        etOtp1 = findViewById(R.id.et_otp_1)
        etOtp2 = findViewById(R.id.et_otp_2)
        etOtp3 = findViewById(R.id.et_otp_3)
        etOtp4 = findViewById(R.id.et_otp_4)
        tvTimer = findViewById(R.id.tvTimer)
        tvResend = findViewById(R.id.tvResend)
        findViewById<TextView>(R.id.tvMobile).text = mobile

        for (box in arrayOf(etOtp1, etOtp2, etOtp3, etOtp4)) {
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    onOtpFilled()
                }
            })
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(ViewClickDispatcher(14, this))
        findViewById<TextView>(R.id.tvVerify).setOnClickListener(SwitchClickListener4(this, 12))
        tvResend.setOnClickListener(ScreenClickListener(13, this))

        // The launcher must be registered before the activity is started.
        smsIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(1, this) as ActivityResultCallback<ActivityResult>
        )
        startTimer()
        requestSmsConsent()
    }

    override fun onStart() {
        super.onStart()
        smsBroadcastReceiver = SmsBroadcastReceiver()
        smsBroadcastReceiver!!.smsBroadcastReceiverListener =
            object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    // The consent prompt comes back to smsIntent with the message.
                    if (intent != null) {
                        smsIntent.launch(intent)
                    }
                }

                override fun onFailure() {}
            }
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(smsBroadcastReceiver)
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    private fun requestSmsConsent() {
        try {
            SmsRetriever.getClient(this).startSmsUserConsent(null)
                .addOnSuccessListener(Function1SuccessListener(SuccessCallback()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The resend link shows once this 30 second countdown ends.
     */
    private fun startTimer() {
        tvResend.visibility = View.GONE
        tvTimer.visibility = View.VISIBLE
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvTimer.text = "${millisUntilFinished / 1000} sec"
            }

            override fun onFinish() {
                tvTimer.visibility = View.GONE
                tvResend.visibility = View.VISIBLE
            }
        }.start()
    }

    /**
     * Moves the focus to the first empty box.
     */
    fun onOtpFilled() {
        when {
            etOtp1.text.isEmpty() -> etOtp1.requestFocus()
            etOtp2.text.isEmpty() -> etOtp2.requestFocus()
            etOtp3.text.isEmpty() -> etOtp3.requestFocus()
            etOtp4.text.isEmpty() -> etOtp4.requestFocus()
        }
    }

    /**
     * A code read from the SMS is sent at once, as the verify button would.
     */
    fun submitOtp() {
        findViewById<TextView>(R.id.tvVerify).performClick()
    }

    private fun enteredOtp(): String {
        return etOtp1.text.toString().trim() + etOtp2.text.toString().trim() +
            etOtp3.text.toString().trim() + etOtp4.text.toString().trim()
    }

    fun verifyOtp() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val params = JSONObject()
                params.put("OTP", enteredOtp())
                params.put("PhoneNumber", mobile)
                params.put("RegistrationType", dataStore.getData(Constants.LOGIN_TYPE))
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.VERIFY_OTP_JWT,
                    params,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            progressDialog.dismiss()
                            val response = Gson().fromJson(NativeUtils.getJsonReader(data), OTPResponse::class.java)
                            if (response != null && response.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                logAnalyticsEvent("OTP_Verified", "button", "Success", this@OTPVerificationActivity)
                                onSignedIn(this@OTPVerificationActivity, response)
                                registerPush()
                            } else {
                                showToast(response?.reason?.ifEmpty { null } ?: "Please enter valid OTP")
                            }
                        }

                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                            NativeUtils.errorAlert(this@OTPVerificationActivity, error)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    verifyOtp()
                }
            })
        }
    }

    /**
     * Registers the device for push for the applicant just signed in, with the token that
     * MyFirebaseMessagingService saved, as the Truecaller sign-in does on the landing screen.
     */
    private fun registerPush() {
        val params = JSONObject()
        params.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
        params.put("PushToken", dataStore.getData(Constants.USER_NOTIF_TOKEN))
        params.put("EnablePush", "Y")
        HeptagonDataHelper(this).postDataForEncryption(
            NativeUtils.appDomain, Constants.URLS.USER_PUSH_NOTI, params, HandleNotificationCallback()
        )
    }

    /**
     * Sends the code again through the registration call, marked as a resend.
     */
    fun resendOtp() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val params = JSONObject()
                params.put("PhoneNumber", mobile)
                params.put("RegistrationType", dataStore.getData(Constants.LOGIN_TYPE))
                params.put("ResendOTP", "Y")
                params.put("UTM", "")
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.USER_REGISTER,
                    params,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            progressDialog.dismiss()
                            if (JSONObject(data).optString("success").equals(Constants.RESPONSE.SUCCESS, true)) {
                                showToastGreen("OTP Resend to your mobile number")
                                startTimer()
                            } else {
                                showToast(JSONObject(data).optString("reason"))
                            }
                        }

                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                            NativeUtils.errorAlert(this@OTPVerificationActivity, error)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    companion object {
        /**
         * Stores what a sign-in reply gives and opens the next screen as a new task, routed as the
         * splash screen routes a signed-in user. The Truecaller sign-in ends here too.
         */
        fun onSignedIn(activity: CommonActivity, response: OTPResponse) {
            val dataStore = activity.dataStore
            val user = response.returndata
            saveSignIn(dataStore, response)

            val stage = user.onboardingStage
            val intent: Intent
            if (stage.isNotEmpty()) {
                // A saved language id skips language selection; both get the onboarding step.
                intent = if (dataStore.getData(Constants.LANG_ID).isNotEmpty()) {
                    Intent(activity, OnBoardingActivity::class.java)
                } else {
                    Intent(activity, LanguageSelectionActivity::class.java)
                }
                intent.putExtra("ONBOARDING_STEP", stage.toIntOrNull() ?: 1)
            } else if (dataStore.getData(Constants.LANG_ID).isEmpty()) {
                intent = Intent(activity, LanguageSelectionActivity::class.java)
                intent.putExtra("REDIRECTION_TYPE", response.referralRedirectionType)
                intent.putExtra("LANDING_PAGE", response.landingPage)
            } else if (response.referralRedirectionType == "WIDGET") {
                intent = Intent(activity, ProfileWizardActivity::class.java)
                intent.putExtra("FROM", "referral_onboard")
            } else {
                intent = Intent(activity, DashboardActivity::class.java)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }

        /**
         * What a sign-in reply gives: the bearer and refresh tokens, the user and applicant ids, the
         * access token and the onboarding values.
         */
        fun saveSignIn(dataStore: DataStore, response: OTPResponse) {
            val user = response.returndata
            dataStore.saveData(Constants.USER_BEARER_TOKEN, response.token)
            dataStore.saveData(Constants.USER_REFRESH_TOKEN, response.refresh_token)
            dataStore.saveData(Constants.USER_ID, user.userId)
            dataStore.saveData(Constants.APPLICANT_ID, user.applicantId)
            dataStore.saveData(Constants.USER_NAME, user.userName)
            dataStore.saveData(Constants.ACCESS_TOKEN, user.accessToken)
            dataStore.saveData(Constants.USER_TYPE, user.userType)
            dataStore.saveData(Constants.yearStart, user.yearOfBirthFrom)
            dataStore.saveData(Constants.yearEnd, user.yearOfBirthTo)
            dataStore.saveData(Constants.minSalr, user.minimumSalary)
            dataStore.saveData(Constants.maxSalr, user.maximumSalary)
            dataStore.saveData(Constants.educationId, user.educationId)
            dataStore.saveData(Constants.educationList, Gson().toJson(user.educationList))
            dataStore.saveData(Constants.expList, Gson().toJson(user.experienceList))
            dataStore.saveData(Constants.salaryList, Gson().toJson(user.salaryList))
            dataStore.saveData("ROLEID", user.roleId)
            dataStore.saveData(Constants.SOURCE_ATTRIBUTE_FLAG, response.sourceAttributeFlag)
            dataStore.saveData(Constants.SOURCE_ATTRIBUTE_MANDATORY_FLAG, response.sourceAttributeFlagMandatory)
        }
    }
}
