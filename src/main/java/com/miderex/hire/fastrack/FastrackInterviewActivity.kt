/*
 * Screen that lists the interview steps for one job and routes each step to its task. Every
 * onResume posts the job id, location and language to the server. A successful reply refills
 * intDetailList, rebuilds the RecyclerView adapter, sets the header, banner and submit button, and
 * swaps the loading frame for the content. Adapter callbacks start video recording, open the
 * custom form or language test activities, or open Aadhaar, DL or PAN entry dialogs. Those dialogs
 * hand their views to listener and API-call objects through Ref.ObjectRef holders and the public
 * dialog fields. onActivityResult uploads a recorded video and then reloads the list, or shows the
 * message returned by a form or test.
 */
package com.miderex.hire.fastrack

import unnamed.GsonFactory
import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.customCamera.base.RecordTestVideoActivity
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.fastrack.FastrackInterview
import com.miderex.hire.models.fastrack.FastrackInterview.IntDetailList
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonFunctions
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.PermissionUtils
import com.miderex.hire.utility.StartInterface
import com.miderex.hire.adapters.FastrackInterviewAdapter
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.AadhaarClickListener
import unnamed.AadhaarOtpVerifyClickListener
import unnamed.AadhaarResendListener
import unnamed.ClickActionListener
import unnamed.ClickDispatcher7
import unnamed.ClickHandler2
import unnamed.DismissClickListener
import unnamed.MultiClickListener
import unnamed.PanVerifyClickListener
import unnamed.RoutedClickListener
import unnamed.SwitchClickListener
import unnamed.SwitchClickListener4
import unnamed.ViewActionRunnable2
import unnamed.ViewClickRouter

class FastrackInterviewActivity : CommonActivity() {

    private lateinit var tvRoleTitle: TextView
    private lateinit var llContentFrame: FrameLayout
    private lateinit var llLoadingFrame: LinearLayout
    private lateinit var ivGetOfferHr: ImageView
    private lateinit var ivInfoMsg: ImageView
    private lateinit var tvInfoMsg: TextView
    private lateinit var tvTryInterview: TextView
    private lateinit var tvSubmitInterviewPopUp: TextView
    lateinit var llIncompletePopUp: LinearLayout
    private lateinit var rvIntQuestions: RecyclerView
    lateinit var llInfoLayout: LinearLayout
    private lateinit var tvSubmitInterview: TextView
    private lateinit var ivInterviewLoader1: ImageView
    private lateinit var ivInterviewLoader2: ImageView
    private lateinit var ivInterviewLoader3: ImageView
    private lateinit var ivInterviewLoader4: ImageView
    private lateinit var ivInterviewLoader5: ImageView
    private lateinit var ivInterviewLoader6: ImageView

    /**
     * Set from the INTERVIEW_ID extra in onCreate. It is sent as JobId in both requests and as
     * VID_JOB to the recorder.
     */
    var jobId = ""
    /**
     * videoQuestion and videoQuestionId are filled by the adapter's video callback and read later
     * by startVideoRecording and uploadVideo. They carry the chosen question across the permission
     * prompt and the recording activity.
     */
    private var videoQuestion = ""
    private var videoQuestionId = ""
    /**
     * Request code for the camera and audio permission prompt; onRequestPermissionsResult matches
     * on it.
     */
    private var videoPermissionRequestCode: Int = 126
    /**
     * Submit flag from the last successful list load; only an exact "Y" enables the submit button.
     */
    private var submitStatus = ""
    /**
     * Filled from the popup field of each successful list load.
     */
    var popupText = ""

    /**
     * Backing list handed to the adapter; loadInterviewList clears and refills this same instance.
     */
    private var intDetailList: ArrayList<IntDetailList> = ArrayList()
    lateinit var uploadDialog: AlertDialog
    /**
     * Holds the most recent Aadhaar, DL or PAN entry dialog. Each of the three show methods
     * overwrites it, and PanVerificationApiCall dismisses whatever it holds.
     */
    lateinit var mAdhaarAlertDialog: android.app.AlertDialog
    /**
     * lateinit and never assigned in this class, so dismissLoadingPopUp throws unless it has been
     * set first.
     */
    lateinit var alertLoadingDialog: android.app.AlertDialog

    /**
     * Only binds views and sets the heading. The data load and click listeners wait for onResume,
     * which also runs after the first onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fastrack_interview)
        initDataStore(this)
        // getStringExtra returns null when the extra is missing, and toString() then yields the
        // text "null", so jobId is never null but may hold that string.
        jobId = intent.getStringExtra("INTERVIEW_ID").toString()
        tvRoleTitle = findViewById(R.id.tvRoleTitle)
        llContentFrame = findViewById(R.id.llContentFrame)
        llLoadingFrame = findViewById(R.id.llLoadingFrame)
        ivInfoMsg = findViewById(R.id.ivInfoMsg)
        tvInfoMsg = findViewById(R.id.tvInfoMsg)
        llInfoLayout = findViewById(R.id.llInfoLayout)
        ivGetOfferHr = findViewById(R.id.ivGetOfferHr)
        tvTryInterview = findViewById(R.id.tvTryInterview)
        tvSubmitInterviewPopUp = findViewById(R.id.tvSubmitInterviewPopUp)
        llIncompletePopUp = findViewById(R.id.llIncompletePopUp)
        tvSubmitInterview = findViewById(R.id.tvSubmitInterview)
        rvIntQuestions = findViewById(R.id.rvIntQuestions)
        rvIntQuestions.setHasFixedSize(true)

        // When a language name is stored, the heading comes from the object at index 8 of the
        // fastrack label array; otherwise the fixed text below is used.
        if (getDataStore().getData(Constants.LANG_NAME).isNotEmpty()){
            val commonLabelList = getLanguageJson("fastrack")
            tvRoleTitle.text = commonLabelList.optJSONObject(8).optString("ft_interview_head")
        }else{
            tvRoleTitle.text = "HR chahte hai ki aap in questions ka answer karein."
        }


    }

    /**
     * Registers the header's back action, which logs an event and closes the screen. It runs after
     * every successful list load.
     */
    private fun setHeaderDetails() {
        setFastackHeader(this, object : StartInterface {
            override fun onStartButtonClicked() {
                logAnalyticsEvent("Fastrack_Inter_Back", "button", "Clicks", this@FastrackInterviewActivity)
                finish()
            }
        })
    }

    /**
     * Exact, case-sensitive match. "Y" enables the button with the blue fill; anything else, such
     * as "y", "N" or "", disables it with the button_disable drawable.
     */
    private fun setInterviewButtonUI(data: String) {
        if (data == "Y") {
            tvSubmitInterview.background = resources.getDrawable(R.drawable.button_fill_blue)
            tvSubmitInterview.isEnabled = true
        } else {
            tvSubmitInterview.background = resources.getDrawable(R.drawable.button_disable)
            tvSubmitInterview.isEnabled = false
        }
    }

    /**
     * Builds a non-cancellable Aadhaar entry dialog from mData's popup texts and stores it in
     * mAdhaarAlertDialog. AadhaarClickListener receives the holder of the input field rather than
     * its current text.
     */
    fun showAadhaarCardDialog(mData: IntDetailList) {
        val build = android.app.AlertDialog.Builder(this@FastrackInterviewActivity)
        val inflater = LayoutInflater.from(this@FastrackInterviewActivity)
        val dialogLayout = inflater.inflate(R.layout.popup_edit_adhaar, null)
        build.setView(dialogLayout)
        mAdhaarAlertDialog = build.create()
        mAdhaarAlertDialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        mAdhaarAlertDialog.show()
        // setCancelable(false) takes effect even after show: back presses and outside taps no
        // longer close the dialog.
        mAdhaarAlertDialog.setCancelable(false)
        dialogLayout.findViewById<ImageView>(R.id.ivCloseAdhar)
            .setOnClickListener(SwitchClickListener4(this, 6))
        // Holder shared with the verify click listener
        val etAdhValue = Ref.ObjectRef<TextInputEditText>()
        etAdhValue.element = dialogLayout.findViewById(R.id.etAdhValue)
        val tvAdharHeader: TextView = dialogLayout.findViewById(R.id.tvAdharHeader)
        val tvAdhOTPMsg: TextView = dialogLayout.findViewById(R.id.tvAdhOTPMsg)
        val tvAdhOTPDialog: TextView = dialogLayout.findViewById(R.id.tvAdhOTPDialog)
        tvAdharHeader.text = mData.popup_title
        tvAdhOTPMsg.text = mData.popup_otp_message
        tvAdhOTPDialog.text = mData.popup_data
        etAdhValue.element.setHint("Enter your Aadhaar No/VID")
        val llVerifyAdhar: LinearLayout = dialogLayout.findViewById(R.id.llVerifyAdhar)
        llVerifyAdhar.setOnClickListener(AadhaarClickListener(1,this,etAdhValue))
    }

    /**
     * Opens the six-box OTP dialog for adharNumber and starts the first 60-second resend countdown
     * at once. The dialog is kept only in a local holder, not in mAdhaarAlertDialog, and that
     * holder is shared with the confirm and back listeners. The timer view holder goes to
     * AadhaarResendListener, so the resend path works on the same view.
     */
    fun showAdhaarOTPDialog(adharNumber: String) {
        val build = android.app.AlertDialog.Builder(this@FastrackInterviewActivity)
        val inflater = LayoutInflater.from(this@FastrackInterviewActivity)
        val dialogLayout = inflater.inflate(R.layout.popup_otp_adhaar, null)
        build.setView(dialogLayout)
        // Holders shared with the confirm, back and resend click listeners
        val alertDialog = Ref.ObjectRef<android.app.AlertDialog>()
        alertDialog.element = build.create()
        alertDialog.element.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        alertDialog.element.show()
        alertDialog.element.setCancelable(false)
        val tvAdhaarNum: TextView = dialogLayout.findViewById(R.id.tvAdhaarNum)
        tvAdhaarNum.text = "Aadhaar Card $adharNumber"
        val tvTimeAdhar = Ref.ObjectRef<TextView>()
        tvTimeAdhar.element = dialogLayout.findViewById(R.id.tvTimeAdhar)
        val etOtp1 = Ref.ObjectRef<EditText>()
        etOtp1.element = dialogLayout.findViewById(R.id.etOtp11)
        val etOtp2 = Ref.ObjectRef<EditText>()
        etOtp2.element = dialogLayout.findViewById(R.id.etOtp21)
        val etOtp3 = Ref.ObjectRef<EditText>()
        etOtp3.element = dialogLayout.findViewById(R.id.etOtp31)
        val etOtp4 = Ref.ObjectRef<EditText>()
        etOtp4.element = dialogLayout.findViewById(R.id.etOtp41)
        val etOtp5 = Ref.ObjectRef<EditText>()
        etOtp5.element = dialogLayout.findViewById(R.id.etOtp51)
        val etOtp6 = Ref.ObjectRef<EditText>()
        etOtp6.element = dialogLayout.findViewById(R.id.etOtp61)
        // Pairs each box with the one after it, box 6 having none. The key listeners below pair
        // each box with the one before it, box 1 having none.
        changeEditTextFocus(etOtp1.element, etOtp2.element)
        changeEditTextFocus(etOtp2.element, etOtp3.element)
        changeEditTextFocus(etOtp3.element, etOtp4.element)
        changeEditTextFocus(etOtp4.element, etOtp5.element)
        changeEditTextFocus(etOtp5.element, etOtp6.element)

        etOtp1.element.setOnKeyListener(GenericKeyEvent(etOtp1.element, null))
        etOtp2.element.setOnKeyListener(GenericKeyEvent(etOtp2.element, etOtp1.element))
        etOtp3.element.setOnKeyListener(GenericKeyEvent(etOtp3.element, etOtp2.element))
        etOtp4.element.setOnKeyListener(GenericKeyEvent(etOtp4.element, etOtp3.element))
        etOtp5.element.setOnKeyListener(GenericKeyEvent(etOtp5.element, etOtp4.element))
        etOtp6.element.setOnKeyListener(GenericKeyEvent(etOtp6.element, etOtp5.element))



        val llConfirmAdhar = dialogLayout.findViewById<LinearLayout>(R.id.llConfirmAdhar)
        // The cast is unchecked: generics are erased, so the listener gets the very same holder
        // object, typed as Dialog?.
        llConfirmAdhar.setOnClickListener(AadhaarOtpVerifyClickListener(this,etOtp1,etOtp2,etOtp3,etOtp4,etOtp5,etOtp6,
            alertDialog as Ref.ObjectRef<Dialog?>))
        val llback = dialogLayout.findViewById<LinearLayout>(R.id.llback)
        llback.setOnClickListener(ClickDispatcher7(9, alertDialog))
        val tvResend = dialogLayout.findViewById<TextView>(R.id.tvResend)
        tvResend.setOnClickListener(
            AadhaarResendListener(
                this,
                adharNumber,
                tvResend,
                tvTimeAdhar
            )
        )
        tvTimeAdhar.element.visibility = View.VISIBLE
        // Started here for the first send; later resends start a new one through countDownTimer.
        ResendCountDownTimer(tvTimeAdhar.element, tvResend).start()
    }

    /**
     * Shows timerView and starts a fresh 60-second ResendCountDownTimer bound to the two views;
     * AadhaarOtpResendApiCall calls this after a resend reply.
     */
    fun countDownTimer(timerView: TextView, resendView: TextView) {
        timerView.visibility = View.VISIBLE
        ResendCountDownTimer(timerView, resendView).start()
    }

    /**
     * Called by AadhaarOtpApiCall on failure and on a reply other than "Y".
     */
    fun dismissLoadingPopUp() {
        alertLoadingDialog.dismiss()
    }

    /**
     * Handles delete in the OTP boxes. Pressing delete in an empty box clears the box before it,
     * moves focus there and consumes the key. In a filled box, or in the first box, it returns
     * false, so the EditText deletes its own text. For example, with box 3 empty, pressing delete
     * clears and focuses box 2.
     */
    class GenericKeyEvent(private val currentView: EditText, private val previousView: EditText?) : View.OnKeyListener {
        override fun onKey(p0: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only ACTION_DOWN is handled, so one key press is not acted on twice on down and up.
            if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // The id check keeps box 1, whose previousView is null, away from the !! below.
                if (currentView.id != R.id.etOtp11 && currentView.text.isEmpty()) {
                    previousView!!.setText(null)
                    previousView.requestFocus()
                    return true
                }
            }
            return false
        }
    }

    /**
     * Same layout and flow as the Aadhaar dialog, with a DL hint, the OTP message hidden and
     * ClickActionListener on the verify button. The dialog is stored in mAdhaarAlertDialog.
     */
    fun showDlVerificationDialog(mData: IntDetailList) {
        val build = android.app.AlertDialog.Builder(this@FastrackInterviewActivity)
        val inflater = LayoutInflater.from(this@FastrackInterviewActivity)
        val dialogLayout = inflater.inflate(R.layout.popup_edit_adhaar, null)
        build.setView(dialogLayout)
        mAdhaarAlertDialog = build.create()
        mAdhaarAlertDialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        mAdhaarAlertDialog.show()
        mAdhaarAlertDialog.setCancelable(false)
        dialogLayout.findViewById<ImageView>(R.id.ivCloseAdhar)
            .setOnClickListener(SwitchClickListener(6, this))
        val etAdhValue = Ref.ObjectRef<TextInputEditText>()
        etAdhValue.element = dialogLayout.findViewById(R.id.etAdhValue)
        val tvAdharHeader: TextView = dialogLayout.findViewById(R.id.tvAdharHeader)
        val tvAdhOTPMsg: TextView = dialogLayout.findViewById(R.id.tvAdhOTPMsg)
        val tvAdhOTPDialog: TextView = dialogLayout.findViewById(R.id.tvAdhOTPDialog)
        val llVerifyAdhar: LinearLayout = dialogLayout.findViewById(R.id.llVerifyAdhar)
        etAdhValue.element.setHint("Enter your DL No.")
        tvAdharHeader.text = "DL Verification"
        tvAdhOTPMsg.visibility = View.GONE
        // This replaces the fixed "DL Verification" header set two lines above, so the shown title
        // comes from mData.
        tvAdharHeader.text = mData.popup_title
        tvAdhOTPMsg.text = mData.popup_otp_message
        tvAdhOTPDialog.text = mData.popup_data
        llVerifyAdhar.setOnClickListener(ClickActionListener(1, etAdhValue, this))

    }

    /**
     * PAN variant of the same dialog. The verify button gets PanVerifyClickListener, and the
     * dialog goes into mAdhaarAlertDialog, which PanVerificationApiCall dismisses on a success
     * reply.
     */
    fun showPanCardVerificationDialog(mData: IntDetailList) {
        val build = android.app.AlertDialog.Builder(this@FastrackInterviewActivity)
        val inflater = LayoutInflater.from(this@FastrackInterviewActivity)
        val dialogLayout = inflater.inflate(R.layout.popup_edit_adhaar, null)
        build.setView(dialogLayout)
        mAdhaarAlertDialog = build.create()
        mAdhaarAlertDialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        mAdhaarAlertDialog.show()
        mAdhaarAlertDialog.setCancelable(false)
        dialogLayout.findViewById<ImageView>(R.id.ivCloseAdhar)
            .setOnClickListener(ClickHandler2(9, this))
        val etAdhValue = Ref.ObjectRef<TextInputEditText>()
        etAdhValue.element = dialogLayout.findViewById(R.id.etAdhValue)
        val tvAdharHeader: TextView = dialogLayout.findViewById(R.id.tvAdharHeader)
        val tvAdhOTPMsg: TextView = dialogLayout.findViewById(R.id.tvAdhOTPMsg)
        val tvAdhOTPDialog: TextView = dialogLayout.findViewById(R.id.tvAdhOTPDialog)
        val llVerifyAdhar: LinearLayout = dialogLayout.findViewById(R.id.llVerifyAdhar)
        etAdhValue.element.setHint("Enter your PAN No.")
        tvAdharHeader.text = mData.popup_title
        tvAdhOTPMsg.text = mData.popup_otp_message
        tvAdhOTPDialog.text = mData.popup_data
        // Set after popup_title, so this fixed header is the one shown.
        tvAdharHeader.text = "PAN Card Verification"
        tvAdhOTPMsg.visibility = View.GONE
        llVerifyAdhar.setOnClickListener(PanVerifyClickListener(etAdhValue, this))
    }

    /**
     * Builds a new adapter over intDetailList on every successful load and wires its callbacks.
     * The custom form uses request code 232 and the language test 233; video uses 878 from
     * startVideoRecording.
     */
    private fun stInterviewList() {
        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.VERTICAL
        rvIntQuestions.layoutManager = llm
        rvIntQuestions.adapter =
            object : FastrackInterviewAdapter(intDetailList, this@FastrackInterviewActivity) {
                override fun onVideoClick(onVideoClick: IntDetailList) {
                    logAnalyticsEvent("Fastrack_Quest_Video", "button", "Clicks", this@FastrackInterviewActivity)
                    // Stored before the permission check because, when the check returns false,
                    // recording may start later from onRequestPermissionsResult, which reads these
                    // fields.
                    videoQuestion = onVideoClick.name
                    videoQuestionId = onVideoClick.ref_id
                    if (PermissionUtils.getCameraAndUploadAndAudioPermission(
                            this@FastrackInterviewActivity,
                            videoPermissionRequestCode
                        )
                    ) {
                        startVideoRecording()
                    }
                }

                override fun openFastrackCustomForm(onVideoClick: IntDetailList) {
                    logAnalyticsEvent("Fastrack_Quest_Custom", "button", "Clicks", this@FastrackInterviewActivity)
                    val intent = Intent(
                        this@FastrackInterviewActivity,
                        FastrackCustomFormActivity::class.java
                    )
                    // The form and the language test get the step's own ft_jb_interw_detail_id,
                    // not jobId.
                    intent.putExtra("INTERVIEW_ID", onVideoClick.ft_jb_interw_detail_id)
                    startActivityForResult(intent, 232)
                }

                override fun onAadhaarClick(onAadhaarClick: IntDetailList) {
                    logAnalyticsEvent("Fastrack_Quest_Aadhaar", "button", "Clicks", this@FastrackInterviewActivity)
                    showAadhaarCardDialog(onAadhaarClick)
                }

                override fun onPanClick(onPanClick: IntDetailList) {
                    logAnalyticsEvent("Fastrack_Quest_Pan", "button", "Clicks", this@FastrackInterviewActivity)
                    showPanCardVerificationDialog(onPanClick)
                }

                override fun onDlClick(onDlClick: IntDetailList) {
                    logAnalyticsEvent("Fastrack_Quest_DL", "button", "Clicks", this@FastrackInterviewActivity)
                    showDlVerificationDialog(onDlClick)
                }

                override fun onLanguageTestClicked(mData: IntDetailList) {
                    logAnalyticsEvent("Fastrack_Quest_Speak", "button", "Clicks", this@FastrackInterviewActivity)
                    val intent = Intent(
                        this@FastrackInterviewActivity,
                        LanguageTestActivity::class.java
                    )
                    intent.putExtra("INTERVIEW_ID", mData.ft_jb_interw_detail_id)
                    startActivityForResult(intent, 233)
                }

                override fun onAlreadyAnsweredClicked() {
                    logAnalyticsEvent("Fastrack_Already", "button", "Clicks", this@FastrackInterviewActivity)
                    showInfoMessage(
                        "Already Completed this question and cannot be changed",
                        false,
                        false
                    )
                }

                override fun onCoolingPeriod(mData: IntDetailList) {
                    logAnalyticsEvent("Fastrack_Cooling", "button", "Clicks", this@FastrackInterviewActivity)
                    CommonFunctions.showCoolingPeriodPopUp(
                        this@FastrackInterviewActivity,
                        mData.coolingPeriodMsg,
                        ""
                    )
                }
            }
    }

    /**
     * Posts JobId, the stored latitude and longitude, and LanguageId to the interview list
     * endpoint on the fastrack micro-service domain. Only a reply that parses to non-null and
     * whose success matches Constants.RESPONSE.SUCCESS updates the screen. Any other reply leaves
     * the loading frame showing, and a transport failure shows an error alert. Offline, a
     * no-internet alert is shown with no retry.
     */
    fun loadInterviewList() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val jsonData = JSONObject()
                jsonData.put("JobId", jobId)
                jsonData.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                jsonData.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                jsonData.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                val helper = HeptagonDataHelper(this)
                helper.postDataForEncryption(
                    NativeUtils.getFastrackMicroServiceDomain(),
                    Constants.URLS.INTERVIEWLIST_URL,
                    jsonData,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {
                            NativeUtils.errorAlert(this@FastrackInterviewActivity, error)
                        }

                         override fun onSuccess(resultData: String) {
                            val mJsonObject =
                                GsonFactory.newGson(resultData, "data")
                                    .fromJson<FastrackInterview>(
                                        NativeUtils.getJsonReader(resultData),
                                        FastrackInterview::class.java
                                    )
                            if (mJsonObject != null) {
                                if (mJsonObject.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                    // The job role, client and salary go into the static
                                    // Constants.FASTRACK_JOB fields, which are shared app-wide and
                                    // overwritten by each load.
                                    submitStatus = mJsonObject.submit
                                    popupText = mJsonObject.popup
                                    Constants.FASTRACK_JOB.JOBNAME = mJsonObject.jobData.jobRole
                                    Constants.FASTRACK_JOB.JOBCOMP = mJsonObject.jobData.client
                                    Constants.FASTRACK_JOB.JOBSALARY = mJsonObject.jobData.salaryTo
                                    setHeaderDetails()
                                    Glide.with(this@FastrackInterviewActivity).load(mJsonObject.ft_select_top)
                                        .into(ivGetOfferHr)
                                    setInterviewButtonUI(submitStatus)
                                    // Clear then addAll keeps the same list instance;
                                    // stInterviewList then builds a fresh adapter over it.
                                    intDetailList.clear()
                                    intDetailList.addAll(mJsonObject.intDetailList)
                                    stInterviewList()
                                    // The content frame is shown only here, after the list is in
                                    // place.
                                    llContentFrame.visibility = View.VISIBLE
                                    llLoadingFrame.visibility = View.GONE

                                }
                            }
                        }

                    }
                )
            } catch (e: Exception) {
                // Only exceptions thrown while building the body or starting the post land here;
                // they are printed and the loading frame stays.
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    /**
     * Opens the recorder for the stored question with request code 878, which onActivityResult
     * uses to start the upload. VID_QUES_DURATION is put as an Int and MINDURATION as a String, so
     * the receiver must read each with the matching getter.
     */
    fun startVideoRecording() {
        val intent = Intent(this, RecordTestVideoActivity::class.java)
        intent.putExtra("VID_JOB", jobId)
        intent.putExtra("VIDEO_QUES_ID", videoQuestionId)
        intent.putExtra("VIDEO_QUES_TEXT", videoQuestion)
        intent.putExtra("VID_QUES_DURATION", 31)
        intent.putExtra("APPLICANTID", getDataStore().getData(Constants.APPLICANT_ID))
        intent.putExtra("PAGE", "myjobs")
        intent.putExtra("MINDURATION", "25")
        startActivityForResult(intent, 878)
    }

    /**
     * status picks the right_answer or wrong_answer background colour, and isGoHome picks the
     * verify or alert icon; the two are set independently. ViewActionRunnable2 is posted 3000 ms
     * later on this thread's Looper.
     */
    fun showInfoMessage(message: String, status: Boolean, isGoHome: Boolean) {
        tvInfoMsg.text = message
        llInfoLayout.visibility = View.VISIBLE
        if (status) {
            llInfoLayout.setBackgroundColor(resources.getColor(R.color.right_answer))
        } else {
            llInfoLayout.setBackgroundColor(resources.getColor(R.color.wrong_answer))
        }
        if (isGoHome) {
            ivInfoMsg.setImageResource(R.drawable.verfiyicon)
        } else {
            ivInfoMsg.setImageResource(R.drawable.ic_alert_circle_fill)
        }
        Handler().postDelayed(ViewActionRunnable2(2, this), 3000)
    }

    /**
     * Creates a fresh non-cancellable upload animation dialog on each call and assigns it to
     * uploadDialog, which uploadVideo's callbacks dismiss.
     */
    private fun showUploadDialog() {
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.popup_upload_animation, null, false)
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setView(view)
        uploadDialog = builder.create()
        uploadDialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        uploadDialog.setCanceledOnTouchOutside(false)
        uploadDialog.setCancelable(false)
        uploadDialog.show()
    }


    /**
     * Uploads the recorded file at mimageFile together with the applicant id, question text, job
     * id and question id, then reloads the list on success so the step states refresh.
     */
    fun uploadVideo(mimageFile: String) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // Shown before the body is built, so uploadDialog is already assigned when the
                // catch block dismisses it.
                showUploadDialog()
                val jsonData = JSONObject()
                jsonData.put("ApplicantId", getDataStore().getData(Constants.APPLICANT_ID))
                jsonData.put("Question", videoQuestion)
                jsonData.put("JobId", jobId)
                jsonData.put("VideoQuestionId", videoQuestionId)
                jsonData.put("Page", "myjobs")
                val helper = HeptagonDataHelper(this)
                helper.postUploadEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.VIDEO_UPLOAD,
                    jsonData,
                    mimageFile,
                    object :
                        HeptagonCallBack {
                        override fun onSuccess(resultData: String) {
                            uploadDialog.dismiss()
                            val mJsonObject =
                                Gson().fromJson<ImageUploadResponse>(
                                    NativeUtils.getJsonReader(resultData),
                                    ImageUploadResponse::class.java
                                )
                            loadInterviewList()
                        }

                        override fun onFailure(error: String) {
                            uploadDialog.dismiss()
                            NativeUtils.errorAlert(this@FastrackInterviewActivity, error)
                        }

                    }
                )
            } catch (e: Exception) {
                uploadDialog.dismiss()
                e.printStackTrace()
            }
        } else {
            // Offline, the retry button calls uploadVideo again with the same path, repeating the
            // connectivity check.
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    uploadVideo(mimageFile)
                }
            })
        }


    }


    /**
     * Two independent checks. requestCode 878 with data uploads the returned file. resultCode 232
     * or 233 shows the returned message. The second check matches on resultCode, so it runs only
     * when the finishing activity sets that code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 878 && data != null) {
            val resultVideoFilePath = data.getStringExtra("VIDEO_FILE_PATH")
            // A missing VIDEO_FILE_PATH becomes the string "null" through toString().
            uploadVideo(resultVideoFilePath.toString())
        }

        if (resultCode == 232 || resultCode == 233) {
            var message: String?
            if (data?.getStringExtra("result").equals("Y")) {
                message = data?.getStringExtra("message")
                showInfoMessage(message!!, true, true)
            } else if (data?.getStringExtra("result").equals("N")) {
                message = data?.getStringExtra("message")
                showInfoMessage(message!!, false, false)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == videoPermissionRequestCode) {
            // Every requested permission must be granted before recording starts.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                startVideoRecording()
            }
        }
    }

    /**
     * Runs after onCreate and after every return to this screen, including from the recorder, form
     * or language test. Each time it reloads the list and sets the click listeners again. The
     * loader images are bound here rather than in onCreate.
     */
    override fun onResume() {
        super.onResume()
        ivInterviewLoader1 = findViewById(R.id.ivInterviewLoader1)
        ivInterviewLoader2 = findViewById(R.id.ivInterviewLoader2)
        ivInterviewLoader3 = findViewById(R.id.ivInterviewLoader3)
        ivInterviewLoader4 = findViewById(R.id.ivInterviewLoader4)
        ivInterviewLoader5 = findViewById(R.id.ivInterviewLoader5)
        ivInterviewLoader6 = findViewById(R.id.ivInterviewLoader6)
        Glide.with(this).load(R.drawable.ic_stage_loader).into(ivInterviewLoader1)
        Glide.with(this).load(R.drawable.ic_hr_loader).into(ivInterviewLoader2)
        Glide.with(this).load(R.drawable.ic_interview_loading).into(ivInterviewLoader3)
        Glide.with(this).load(R.drawable.ic_interview_loading).into(ivInterviewLoader4)
        Glide.with(this).load(R.drawable.ic_interview_loading).into(ivInterviewLoader5)
        Glide.with(this).load(R.drawable.ic_interview_loading).into(ivInterviewLoader6)
        loadInterviewList()
        logAnalyticsEvent("Screen_Fastrack_Inter", "button", "Clicks", this)
        tvSubmitInterview.setOnClickListener(ViewClickRouter(8, this))
        llIncompletePopUp.setOnClickListener(DismissClickListener(1))
        tvSubmitInterviewPopUp.setOnClickListener(MultiClickListener(6,this))
        tvTryInterview.setOnClickListener(RoutedClickListener(9,this))

    }

    companion object {
        /**
         * Process-wide flag shared by every instance of this screen.
         */
        var fromFastrack = false
    }

}
