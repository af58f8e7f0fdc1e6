/*
 * Runs the landing screen where a candidate signs up with a mobile number. onCreate clears the
 * stored mobile, wires the input listeners, queues a task on a single background thread, starts
 * Truecaller, asks Firebase for a push token and starts a timed fade of the landing image. It then
 * asks for the Truecaller profile, or opens the phone-number hint picker if Truecaller cannot be
 * used. A shared Truecaller profile goes to the Truecaller register endpoint, while
 * checkExistingCandidate and registerCandidate read the number from the input field. Each of these
 * sends encrypted JSON with the shared utm value, and when offline shows a retry dialog instead.
 * Company logos come from a stored cache or, if none is cached, from the server, and fill an
 * auto-scrolling list.
 */
package com.miderex.hire.registrationFlow

import unnamed.GsonFactory
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.miderex.hire.CommonApiCall.LanguageUpdateApiCall
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewOnBoarding.LandingCompanyListAdapter
import com.miderex.hire.R
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.views.AutoScrollRecyclerView
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import java.lang.reflect.Type
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.android.synthetic.main.activity_landing.*
import org.json.JSONObject
import unnamed.ClickDispatchListener
import unnamed.ExecutorTask
import unnamed.RunnableTask
import unnamed.SettingsClickListener
import unnamed.TaskCompleteHandler

class LandingActivity : CommonActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var counter: Int = DEFAULT_VALUE
    var installReferrerClient: InstallReferrerClient? = null
    /**
     * Assigned inside onCreate's try block and removed from the handler in onDestroy.
     */
    lateinit var runnable: Runnable
    /**
     * Sent as PushToken by handleNotification. Nothing in this class assigns it, so it stays empty
     * unless set from outside.
     */
    var pushToken: String = ""
    /**
     * Sent as UTM by all three register and check calls. It is empty unless set.
     */
    var utm: String = ""
    /**
     * A single thread, so queued tasks run one after another. onDestroy shuts it down.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Links the hint picker result back to onActivityResult. Results with any other request code
     * are passed to Truecaller there.
     */
    private val hintRequestCode = 201
    /**
     * Uses the main looper, so delayed runnables such as the image rotation run on the UI thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Filled from either the cache or the server, and cleared before each refill so entries never
     * pile up.
     */
    var logos = ArrayList<String>()

    /**
     * Passed to the Truecaller scope in onCreate, so Truecaller results arrive here.
     */
    private val sdkCallback: ITrueCallback = object : ITrueCallback {
        // Builds the name from the first name, adding a space and the last name only if the last
        // name is non-empty. The login type is saved before the API call, so registerCandidate can
        // later send it as RegistrationType.
        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            var name = ""
            if (trueProfile.firstName != null) {
                name = trueProfile.firstName
                if (trueProfile.lastName != null && !trueProfile.lastName.isEmpty()) {
                    name = name + " " + trueProfile.lastName
                }
            }
            if (trueProfile.phoneNumber != null) {
                dataStore.saveData(Constants.USER_MOBILE, trueProfile.phoneNumber)
            }
            dataStore.saveData(Constants.LOGIN_TYPE, Constants.LOGIN_TYPE.LOGIN_TRUECALLER)
            logAnalyticsEvent("TrueCaller_Login", "button", "TrueCaller", this@LandingActivity)
            var mobile = trueProfile.phoneNumber
            // Splitting on the country prefix keeps the local part, for example "+919876543210"
            // gives ["", "9876543210"] and index 1 is "9876543210".
            if (mobile.contains("+91")) {
                val mobileArr = mobile.split("+91")
                mobile = mobileArr[1]
            } else {
                mobile = trueProfile.phoneNumber
            }
            // Upper-cases only the first character, so "sam lee" becomes "Sam lee".
            val nameTemp = name.substring(0, 1).uppercase(Locale.getDefault()) + name.substring(1)

            callTrueCallerLoginApi(nameTemp, mobile)
        }

        // Stores the form login type and falls back to the hint picker, so the user can still give
        // a number by hand.
        override fun onFailureProfileShared(trueError: TrueError) {
            logAnalyticsEvent(
                "TrueCaller_Failure",
                "button",
                "Manual",
                this@LandingActivity
            )

            dataStore.saveData(Constants.LOGIN_TYPE, Constants.LOGIN_TYPE.LOGIN_FORM)
            requestPhoneHint()
            NativeUtils.ErrorLog("OnFaliureTruecaller", trueError.errorType.toString())
        }

        // Left empty on purpose, so this case does nothing.
        override fun onVerificationRequired(trueError: TrueError?) {
            // No Callback
        }
    }

    /**
     * The two language calls start before the connectivity check, so they run even when offline.
     * When offline, the retry dialog keeps the name and mobile so the same request can be sent
     * again.
     */
    fun callTrueCallerLoginApi(name: String, mobile: String) {
        val languageListApiCall = LanguageUpdateApiCall(this, dataStore)
        languageListApiCall.getLanguageList()
        languageListApiCall.getLanguageData()
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val params = JSONObject()
                params.put("PhoneNumber", mobile)
                params.put("Name", name)
                params.put("UTM", utm)
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain, Constants.URLS.TRUECALLER_REGISTER,
                    params,
                    TrueCallerLoginCallback(progressDialog, this, params)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, TrueCallerLoginRetry(this, name, mobile))
        }
    }

    /**
     * Saves the trimmed number before the connectivity check, so it is stored even when the
     * request is not sent.
     */
    fun checkExistingCandidate() {
        dataStore.saveData(Constants.USER_MOBILE, etMob.text.toString().trim())
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val params = JSONObject()
                params.put("PhoneNumber", etMob.text.toString())
                params.put("UTM", utm)
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.URL_USER_CHECK_EXISTING,
                    params,
                    CheckExistingCallback(progressDialog, this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, CheckExistingRetry(this))
        }
    }

    /**
     * Hint picker results fill the input field with the "+91" prefix removed, the same way as the
     * Truecaller path. A cancelled pick or a missing credential leaves the field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == hintRequestCode) {
            if (resultCode == RESULT_OK) {
                val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                if (credential != null) {
                    if (credential.id.contains("+91")) {
                        etMob.setText(credential.id.split("+91")[1])
                    } else {
                        etMob.setText(credential.id)
                    }
                }
            }
        } else {
            // Every other request code goes to Truecaller. Any exception it throws is swallowed,
            // so an unrelated result cannot crash the screen.
            try {
                TruecallerSDK.getInstance()
                    .onActivityResultObtained(this, requestCode, resultCode, data)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sends the token with EnablePush "Y" for the stored applicant id. When offline it does
     * nothing, with no dialog and no retry.
     */
    fun handleNotification() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val params = JSONObject()
                params.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                params.put("PushToken", pushToken)
                params.put("EnablePush", "Y")
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.USER_PUSH_NOTI,
                    params,
                    HandleNotificationCallback()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The number is passed under the "Mobile" extra for the OTP screen to read.
     */
    fun openOTPActivity(mobileTemp: String) {
        val intent = Intent(this, OTPVerificationActivity::class.java)
        intent.putExtra("Mobile", mobileTemp)
        startActivity(intent)
    }

    /**
     * RegistrationType comes from the login type saved by the Truecaller callbacks. ResendOTP is
     * "N" because this is the first request, not a resend.
     */
    fun registerCandidate() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val params = JSONObject()
                params.put("PhoneNumber", etMob.text.toString().trim())
                params.put("RegistrationType", dataStore.getData(Constants.LOGIN_TYPE))
                params.put("ResendOTP", "N")
                params.put("UTM", utm)
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.USER_REGISTER,
                    params,
                    RegisterCallback(progressDialog, this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, RegisterRetry(this))
        }
    }


    /**
     * The picker offers phone-number identifiers, and its result comes back to onActivityResult
     * under hintRequestCode. Any failure to build or launch it is only printed.
     */
    fun requestPhoneHint() {
        try {
            val hintRequest = HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()
            val credentialsClient = Credentials.getClient(this)
            val intent = credentialsClient.getHintPickerIntent(hintRequest)
            startIntentSenderForResult(
                intent.intentSender,
                hintRequestCode,
                null,
                0,
                0,
                0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing)
        initDataStore(this)
        // Clears any mobile left from an earlier session before the new flow starts.
        dataStore.saveData(Constants.USER_MOBILE, "")
        initDataStore(this)
        logScreenView(
            "Screen",
            "AppLanding",
            "views",
            this
        )
        etMob.addTextChangedListener(InitParamsWatcher(this))
        tvPrivacy.setOnClickListener(ClickDispatchListener(10, this))
        tvTnc.setOnClickListener(SettingsClickListener(10, this))
        etMob.setOnEditorActionListener(InitParamsEditorListener(this))
        val installReferrerClient = InstallReferrerClient.newBuilder(this).build()
        this.installReferrerClient = installReferrerClient
        // Queued on the background executor, which keeps running after onCreate returns.
        executor.execute(ExecutorTask(1, this))
        // Must run before the isUsable and getUserProfile calls further down, since both use this
        // instance, and results reach sdkCallback.
        TruecallerSDK.init(
            TruecallerSdkScope.Builder(this, sdkCallback)
                .consentMode(128)
                .footerType(1)
                .consentTitleOption(0)
                .sdkOptions(16)
                .termsOfServiceUrl(Constants.URLS.URL_TERMS_CONDITION)
                .build()
        )
        // TaskCompleteHandler takes any task result; the token task's result is a String.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TaskCompleteHandler(1, this) as OnCompleteListener<String>)

        // Asks for SEND_SMS with request code 1 only when it has not been granted yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.SEND_SMS), 1)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.SEND_SMS), 1)
            }
        }
        try {
            // Sets the first slide before the animations start. The first fade-out is posted 3000
            // ms later.
            iv_landing.setImageResource(R.drawable.sliderimage1)
            val animFadein = AnimationUtils.loadAnimation(this, R.anim.fade_in)
            val animFadeout = AnimationUtils.loadAnimation(this, R.anim.fade_out)


            animFadein.setAnimationListener(SetImageRotationListener(this))

            // The fade-out listener is given the fade-in animation, which links the two listeners.
            animFadeout.setAnimationListener(
                ImageRotationListener(
                    this,
                    animFadein
                )
            )
            // Kept in the field so onDestroy can remove the pending post.
            runnable = RunnableTask(2, this, animFadeout)
            handler.postDelayed(runnable, 3000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Truecaller is tried first, and the hint picker is used only when Truecaller cannot be
        // used on this device.
        if (TruecallerSDK.getInstance().isUsable) {

            TruecallerSDK.getInstance().getUserProfile(this)
        } else {
            requestPhoneHint()
        }
        // A non-empty cache is parsed as a JSON string list. A parse error is swallowed, which
        // leaves logos empty and the list unchanged.
        if (dataStore.getData(Constants.APP_LANDING_ICONS).length > 0) {
            try {
                val listType1: Type = object : TypeToken<ArrayList<String?>?>() {
                }.type

                val listResp =
                    Gson().fromJson<Any>(
                        dataStore.getData(Constants.APP_LANDING_ICONS),
                        listType1
                    ) as java.util.ArrayList<String>
                logos.clear()
                logos.addAll(listResp)
                showCompanyLogos()
            } catch (e: Exception) {
            }
        } else {
            // Fetches from the server only when there is no cache. When offline nothing is fetched
            // and no retry dialog is shown.
            if (NetworkConnectivity.checkNow(this)) {
                try {
                    val params = JSONObject()
                    HeptagonDataHelper(this).postDataForEncryption(
                        NativeUtils.appDomain,
                        Constants.URLS.URL_LANDING_ICON_LIST,
                        params,
                        object : HeptagonCallBack {
                            override fun onSuccess(data: String) {
                                val resp = GsonFactory.newGson(data, "data").fromJson(
                                    NativeUtils.getJsonReader(data),
                                    OTPResponse::class.java
                                )
                                // Success is checked ignoring case. Any other value leaves the
                                // list untouched.
                                if (resp.success.equals(Constants.RESPONSE.SUCCESS, true)
                                ) {
                                    logos.clear()
                                    logos.addAll(resp.appLandingIcon)
                                    // Only a non-empty list is cached, as the raw AppLandingIcon
                                    // field, so the next launch reads from the cache.
                                    // showCompanyLogos still runs for an empty list, and hides the
                                    // list in that case.
                                    if (logos.size > 0) {
                                        dataStore.saveData(
                                            Constants.APP_LANDING_ICONS,
                                            JSONObject(data).optString("AppLandingIcon")
                                        )
                                    }
                                    showCompanyLogos()
                                }
                            }

                            // Failures are ignored, so the list simply stays hidden.
                            override fun onFailure(error: String) {
                            }
                        })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows logos as a horizontal list that scrolls by itself, loops and ignores touch. INVISIBLE
     * is used rather than GONE, so the list keeps its space in the layout when empty.
     */
    fun showCompanyLogos() {
        try {
            if (logos.size > 0) {
                val llm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                rv_company_logos.layoutManager = llm
                val fadapter = LandingCompanyListAdapter(this, logos)
                rv_company_logos.adapter = fadapter
                rv_company_logos.startAutoScroll()
                rv_company_logos.setLoopEnabled(true)
                rv_company_logos.setCanTouch(false)
                rv_company_logos.pauseAutoScroll(false)
                rv_company_logos.visibility = View.VISIBLE
            } else {
                rv_company_logos.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * shutdown lets queued executor tasks finish but accepts no new ones. removeCallbacks drops
     * the pending image rotation so it cannot run after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
        handler.removeCallbacks(runnable)

    }
}
