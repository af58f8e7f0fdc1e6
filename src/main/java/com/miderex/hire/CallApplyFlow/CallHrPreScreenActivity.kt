/*
 * Runs the pre-screening steps that stand between a job's apply, call HR or quick interview button
 * and the action itself. onCreate reads the job extras, binds the views and starts the blocker
 * check. Each request passes a callback class that is given this activity, and the public methods
 * and fields stay open to those callbacks. Answers are saved one request at a time, so questionId,
 * optionId and questionNumber must be set before a save and must match questionsList. getCallHrApi
 * sends the action that matches callButtonType, and openJobConfirmation hands the outcome to
 * CallHrPreScreenResultActivity and then finishes this screen.
 */
package com.miderex.hire.CallApplyFlow

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.PreSkillTestAdapter
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.OptionsModal
import com.miderex.hire.models.PreScreenResult
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.StartInterface
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ClickDispatchListener
import unnamed.ClickDispatcher
import unnamed.ClickDispatcher3
import unnamed.ClickHandler
import unnamed.ClickHandler4
import unnamed.SwitchClickListener2
import unnamed.ViewClickHandler
import unnamed.ViewClickHandler2
import unnamed.ViewClickListener2

/**
 * Pre-screening before an apply, call HR or quick interview (CALL_BUTTONTYPE "1", "2" or "4").
 * The blocker check tells whether the screening is already passed. If not, the general pre-screen
 * questions come first, then the job's own questions are saved one by one until the server gives a
 * pass or a fail. A pass with pending mandatory skill tests shows those tests; otherwise the
 * requested action runs and the result screen opens.
 */
class CallHrPreScreenActivity : CommonActivity() {

    lateinit var ivHrImage: ImageView
    lateinit var llLoadingFrame: LinearLayout
    lateinit var rlContentFrame: RelativeLayout
    lateinit var tvPreQuestion: TextView
    lateinit var tvQuestNum: TextView
    lateinit var tvQuestCount: TextView
    lateinit var llQuestionCount: LinearLayout
    lateinit var rvAnswersList: RecyclerView
    lateinit var tvHeading: TextView
    lateinit var tvDescription: TextView
    lateinit var ivPreIcon: ImageView
    lateinit var llPreScreenFailed: LinearLayout
    lateinit var llTryAgain: LinearLayout
    lateinit var llSkillTests: LinearLayout
    lateinit var rvSkillTests: RecyclerView
    lateinit var tvSkipSkill: TextView
    lateinit var skillTestAdapter: PreSkillTestAdapter
    lateinit var ll_callhrpopup: LinearLayout
    lateinit var llNoCallPopUp: LinearLayout
    lateinit var tvCallAlert: TextView
    lateinit var tvCallAlertHeading: TextView
    lateinit var ivNiteIcon: ImageView
    lateinit var llFeedback: LinearLayout
    lateinit var llNoReason: LinearLayout
    lateinit var llSubmitFeed: LinearLayout
    lateinit var rgReason: RadioGroup
    lateinit var ivYes: ImageView
    lateinit var ivNo: ImageView
    lateinit var tvYes: TextView
    lateinit var tvNo: TextView
    lateinit var cvYes: CardView
    lateinit var cvNo: CardView
    lateinit var tvAttendYes: TextView
    lateinit var tvAttendNo: TextView
    /**
     * Made on the first showProgress call and reused after that. The general question requests and
     * the answer saves share it, while the quick interview and feedback requests make their own
     * dialogs.
     */
    lateinit var hepProgressDialog: Dialog

    /**
     * jobId, distance and the fields below it come from the intent extras in onCreate and stay ""
     * when an extra is missing.
     */
    var jobId: String = ""
    var distance: String = ""
    /**
     * getCallHrApi reads this: "1" applies, "4" asks for a quick interview and any other value
     * calls HR. Only "1" gives BUTTONTYPE "0" on the result screen.
     */
    var callButtonType: String = ""
    var employeeId: String = ""
    var hrPhone: String = ""
    var whatsAppText: String = ""

    /**
     * showResult treats "0" or a blank value as having no cooling period, and only then shows try
     * again.
     */
    var coolingPeriod: String = ""
    /**
     * Replaces the skill button's label only when it is not empty, so the layout's own label stays
     * otherwise.
     */
    var preSkillButtonText: String = ""
    /** PrescreenPassed of the blocker check: "Y" when the screening is already passed. */
    var feedbackText: String = ""
    /**
     * "y" in any case is enough to make the skill button look enabled, whatever tests are still
     * pending.
     */
    var skillSkipFlag: String = ""
    /** PendingSkillTest of the blocker check: "Y" while mandatory skill tests are left. */
    var resultFlag: String = ""
    /**
     * Given to skillTestAdapter when it is built in onCreate. showSkillTests only notifies the
     * adapter and never hands it a new list.
     */
    var skillTests: ArrayList<BlockerResponse.MandateSkilltest> = ArrayList()
    var appliedSuccessMsg: String = ""
    /**
     * Shown exactly as stored in the " of N Questions" label.
     */
    var totalQuestionCount: String = ""
    /**
     * setSkillBasedQuestion only ever shows index 0.
     */
    var questionsList: ArrayList<ReqQuesModal> = ArrayList()
    /**
     * Cleared and refilled for each question, and the same instance goes to each new
     * SkillQuestionAdapter.
     */
    var optionsList: ArrayList<OptionsModal> = ArrayList()
    /**
     * questionId and optionId form the one answer that saveAnswersApi sends.
     */
    var questionId: String = ""
    var optionId: String = ""
    /**
     * Starts at 1 and goes up by one each time updateQuestionCount shows it.
     */
    var questionNumber = 1
    var preScreenData: PreScreenResult.PreScreenData? = null

    var jobActionButtonText: String = ""
    var whatsAppEnable: String = ""
    var callBasedJobFlag: String = ""
    var enableCallPopup: String = ""

    /**
     * speakWithHr, reasonFeedback and attendingInterview are the three answers that submitReason
     * sends.
     */
    var speakWithHr: String = ""
    var reasonFeedback: String = ""
    var attendingInterview: String = ""

    companion object {
        /**
         * Set by the skill test's answer callback: 2 after a pass, 1 after a fail, 0 when nothing
         * is left to refresh. onResume reloads the test list when it is not 0.
         */
        @JvmField
        var CALLHR_FAIL_TEST = 0

        /** 1 when the skill test row bound last was cleared, 0 otherwise. */
        var allTestsPassed = 0

        @JvmStatic
        fun setAllPassed(passed: Int) {
            allTestsPassed = passed
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_callhr_prescreen)
        // Must run before the adapter below and every request, because all of them read dataStore.
        initDataStore(this)
        // The header's start button only closes this screen.
        CommonActivity.setFastackHeader(this, object : StartInterface {
            override fun onStartButtonClicked() {
                finish()
            }
        })
        jobId = intent.getStringExtra("FASTRACK_JOBID") ?: ""
        distance = intent.getStringExtra("FASTRACK_DISTANCE") ?: ""
        callButtonType = intent.getStringExtra("CALL_BUTTONTYPE") ?: ""
        employeeId = intent.getStringExtra("HrId") ?: ""
        hrPhone = intent.getStringExtra("HrPhone") ?: ""
        whatsAppText = intent.getStringExtra("WhatsAppText") ?: ""

        ivHrImage = findViewById(R.id.ivHrImage)
        llLoadingFrame = findViewById(R.id.llLoadingFrame)
        rlContentFrame = findViewById(R.id.rlContentFrame)
        tvPreQuestion = findViewById(R.id.tvPreQuestion)
        tvQuestNum = findViewById(R.id.tvQuestNum)
        tvQuestCount = findViewById(R.id.tvQuestCount)
        llQuestionCount = findViewById(R.id.ll_question_count)
        rvAnswersList = findViewById(R.id.rvAnswersList)
        // Both lists use a vertical, non-reversed linear layout.
        rvAnswersList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        tvHeading = findViewById(R.id.tvHeading)
        tvDescription = findViewById(R.id.tvDescription)
        ivPreIcon = findViewById(R.id.ivPreIcon)
        llPreScreenFailed = findViewById(R.id.llPreScreenFailed)
        llTryAgain = findViewById(R.id.llTryAgain)
        llSkillTests = findViewById(R.id.llSkillTests)
        rvSkillTests = findViewById(R.id.rvSkillTests)
        rvSkillTests.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        tvSkipSkill = findViewById(R.id.tvSkipSkill)
        ll_callhrpopup = findViewById(R.id.ll_callhrpopup)
        llNoCallPopUp = findViewById(R.id.llNoCallPopUp)
        tvCallAlert = findViewById(R.id.tvCallAlert)
        tvCallAlertHeading = findViewById(R.id.tvCallAlertHeading)
        ivNiteIcon = findViewById(R.id.ivNiteIcon)
        llFeedback = findViewById(R.id.llFeedback)
        llNoReason = findViewById(R.id.llNoReason)
        llSubmitFeed = findViewById(R.id.llSubmitFeed)
        rgReason = findViewById(R.id.rgReason)
        ivYes = findViewById(R.id.ivYes)
        ivNo = findViewById(R.id.ivNo)
        tvYes = findViewById(R.id.tvYes)
        tvNo = findViewById(R.id.tvNo)
        cvYes = findViewById(R.id.cvYes)
        cvNo = findViewById(R.id.cvNo)
        tvAttendYes = findViewById(R.id.tvAttendYes)
        tvAttendNo = findViewById(R.id.tvAttendNo)

        skillTestAdapter = object : PreSkillTestAdapter(skillTests, this, dataStore) {
            override fun onTakeTestClick(item: BlockerResponse.MandateSkilltest, position: Int) {
                // "1" makes the test's answer callback finish and come back here.
                Constants.fromCallHrFlow = "1"
                val testIntent = Intent(this@CallHrPreScreenActivity, TestDetailsActivity::class.java)
                // The test screen gets the test through the STAMPID extra, with the test's
                // skillTestId as its value.
                testIntent.putExtra("STAMPID", item.skillTestId)
                startActivity(testIntent)
            }

            override fun showCoolingPeriod(coolingPeriod: String, position: Int) {
                // The adapter supplies the cooling period text, and it is only toasted here.
                showToast(coolingPeriod)
            }
        }
        rvSkillTests.adapter = skillTestAdapter

        findViewById<TextView>(R.id.tv_question_submit).setOnClickListener(ViewClickHandler(0, this))
        tvSkipSkill.setOnClickListener(ClickDispatcher3(0, this))
        llTryAgain.setOnClickListener(SwitchClickListener2(0, this))
        findViewById<View>(R.id.llFindMoreJob).setOnClickListener(ClickDispatcher(0, this))
        findViewById<View>(R.id.ivCloseNite).setOnClickListener(ClickHandler4(0, this))
        // Yes sends the feedback at once with speakWithHr set to "yes", and hides the reason
        // choices so none is asked for.
        findViewById<View>(R.id.llYes).setOnClickListener {
            speakWithHr = "yes"
            llNoReason.visibility = View.GONE
            submitReason()
        }
        findViewById<View>(R.id.llNo).setOnClickListener(ClickHandler(0, this))
        cvYes.setOnClickListener(ViewClickHandler2(0, this))
        cvNo.setOnClickListener(ClickDispatchListener(0, this))
        llSubmitFeed.setOnClickListener(ViewClickListener2(2, this))
        // reasonFeedback takes the label of the checked button. When the check is cleared,
        // checkedId is -1, the lookup finds no view and the value falls back to "".
        rgReason.setOnCheckedChangeListener { group, checkedId ->
            reasonFeedback = group.findViewById<RadioButton>(checkedId)?.text?.toString() ?: ""
        }

        // Passing no dialog marks this as the first load, and getPrescreeningData then picks
        // PrescreeningDataCallback.
        getPrescreeningData(null)
    }

    override fun onResume() {
        super.onResume()
        // Back from a mandatory skill test: the test list and the pending flag are read again.
        if (CALLHR_FAIL_TEST != 0) {
            // Reset before the request, so a second onResume does not reload the list again.
            CALLHR_FAIL_TEST = 0
            // Passing a dialog here makes getPrescreeningData pick SkillTestCallBack, which
            // refreshes the test list.
            getPrescreeningData(HeptagonProgressDialog.showHelpr(this, false))
        }
    }

    /**
     * Blocker check of the job. Without a dialog this is the first load, read by
     * PrescreeningDataCallback; with one it refreshes the skill tests through SkillTestCallBack.
     */
    private fun getPrescreeningData(dialog: Dialog?) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val json = JSONObject()
                json.put("Distance", distance)
                json.put("JobId", jobId)
                json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                json.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                val callBack: HeptagonCallBack =
                    if (dialog == null) PrescreeningDataCallback(this) else SkillTestCallBack(dialog, this)
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain, Constants.URLS.JOB_BLOCKER_CHECK, json, callBack
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // On retry the same dialog argument is passed again, so a refresh stays a refresh and
            // a first load stays a first load.
            dialog?.dismiss()
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    getPrescreeningData(dialog)
                }
            })
        }
    }

    private fun showProgress() {
        // The dialog is built once and then shown again only when it is hidden, so requests made
        // in a row reuse the same dialog.
        if (this::hepProgressDialog.isInitialized) {
            if (!hepProgressDialog.isShowing) {
                hepProgressDialog.show()
            }
        } else {
            hepProgressDialog = HeptagonProgressDialog.showHelpr(this, false)
        }
    }

    /** Asks for the next general pre-screen question; CheckPreScreenQuestionsCallback reads it. */
    fun checkPreScreenQuestions() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                showProgress()
                val json = JSONObject()
                json.put("Distance", distance)
                json.put("JobId", jobId)
                // The job id goes out twice, as "JobId" and as "job_id".
                json.put("job_id", jobId)
                json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                json.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                // page_source marks the request as part of the general pre-screen rather than the
                // job's own questions.
                json.put("page_source", "general_prescreen_question")
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.dashMssAppDomain, Constants.URLS.JOB_PRE_SCREEN_QUESTION, json,
                    CheckPreScreenQuestionsCallback(this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    /**
     * Saves one general pre-screen answer. The answer key follows the question type as in the
     * Fast-track screening: "age" is sent as "dob", "shift" as "shifts", the rest as "option".
     */
    fun savePreScreenAnswer(data: PreScreenResult.PreScreenData) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                showProgress()
                val json = JSONObject()
                json.put("Distance", distance)
                json.put("JobId", jobId)
                json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                json.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                json.put("job_id", jobId)
                json.put("jb_role_question_id", data.jb_role_question_id)
                json.put("type", data.type)
                json.put("page_source", "general_prescreen_question")
                // Example: type "age" sends the answer under "dob", "shift" under "shifts", and
                // something like "education" under "option".
                val modelName = when (data.type) {
                    "age" -> "dob"
                    "shift" -> "shifts"
                    else -> "option"
                }
                when {
                    // A checkbox answer such as "3,7" becomes the array [3,7] under modelName. Any
                    // piece that is not a number throws NumberFormatException, which ends in the
                    // catch below.
                    data.question_type == "checkbox" -> {
                        val ids = JSONArray()
                        for (id in data.answer.split(",")) {
                            ids.put(Integer.parseInt(id))
                        }
                        json.put(modelName, ids)
                    }
                    // A shift answer that is not a checkbox goes under "option", not under
                    // "shifts".
                    data.type == "shift" -> json.put("option", data.answer)
                    else -> json.put(modelName, data.answer)
                }
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.dashMssAppDomain, Constants.URLS.JOB_PRE_SCREEN_ANSWER_SAVE, json,
                    object : HeptagonCallBack {
                        // A saved answer leads straight into fetching the next general question,
                        // and the shared progress dialog stays up in between.
                        override fun onSuccess(data: String) {
                            checkPreScreenQuestions()
                        }

                        override fun onFailure(error: String) {
                            // Only a failure closes the shared dialog here, then it shows the
                            // server's error text.
                            hepProgressDialog.dismiss()
                            NativeUtils.errorAlert(this@CallHrPreScreenActivity, error)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    /** Saves the chosen option of the job's own question; SaveAnswersCallBack reads the reply. */
    fun saveAnswersApi(jobId: String, distance: String) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // ActionItems always holds a single Distance action with an empty Action value.
                val actionItems = JSONArray()
                val action = JSONObject()
                action.put("ActionType", "Distance")
                action.put("Action", "")
                actionItems.put(action)
                // JobAns carries exactly one answer per request: the current questionId and
                // optionId.
                val answers = JSONArray()
                val answer = JSONObject()
                answer.put("QuestionId", questionId)
                answer.put("OptionId", optionId)
                answers.put(answer)
                showProgress()
                val json = JSONObject()
                json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                json.put("JobId", jobId)
                json.put("JobAns", answers)
                json.put("ActionItems", actionItems)
                json.put("AdditionalAns", "")
                json.put("Distance", distance)
                json.put("Page", Constants.callPageType)
                json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain, Constants.URLS.SAVE_ANSWERS, json, SaveAnswersCallBack(this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The retry callback is given jobId and distance, so it can send the same save again.
            NativeUtils.showNoInternetDialog(this, RetryAnswersCallBack(this, jobId, distance))
        }
    }

    /** Shows the first question of questionsList with its options; a tap saves the option. */
    fun setSkillBasedQuestion(view: TextView) {
        // The count goes up before the list is checked, so an empty questionsList still moves
        // questionNumber forward.
        updateQuestionCount()
        // Cleared so a choice from the last question cannot be sent with the new one.
        optionId = ""
        if (questionsList.size > 0) {
            view.text = questionsList[0].question
            optionsList.clear()
            val optionArray = questionsList[0].optionArray
            for (i in 0 until optionArray.length()) {
                val option = optionArray.optJSONObject(i)
                // Each option keeps its OptionId as the id and its Option text as the label.
                optionsList.add(OptionsModal(option.optString("OptionId"), option.optString("Option")))
            }
            // The adapter is only replaced when there is at least one option.
            if (optionsList.size > 0) {
                rvAnswersList.adapter = SkillQuestionAdapter(this, optionsList)
            }
        }
    }

    /** With questionNumber 1 and TotalQuestions "5" it shows "1" and " of 5 Questions". */
    fun updateQuestionCount() {
        llQuestionCount.visibility = View.VISIBLE
        // Post-increment: with questionNumber 1 the label reads "1" and the field becomes 2, ready
        // for the next question.
        tvQuestNum.text = "" + questionNumber++
        tvQuestCount.text = " of $totalQuestionCount Questions"
    }

    /**
     * "N" shows the failed view, with try again only when there is no cooling period. Any other
     * result goes on to the pending skill tests or to the requested action.
     */
    fun showResult(result: String) {
        if (result == "N") {
            // These flags make the job list and home screen reload, because a failed screening
            // changes what they show.
            HepSessionConstants.reloadView = true
            HomeFragment.refreshJobList = true
            rlContentFrame.visibility = View.GONE
            llPreScreenFailed.visibility = View.VISIBLE
            // Example: a coolingPeriod of "0" or "  " shows try again, and "3" hides it.
            if (coolingPeriod == "0" || coolingPeriod.trim().isEmpty()) {
                llTryAgain.visibility = View.VISIBLE
            } else {
                llTryAgain.visibility = View.GONE
            }
        } else if (resultFlag.equals("Y", ignoreCase = true)) {
            showSkillTests()
        } else {
            getCallHrApi()
        }
    }

    /** Lists the job's mandatory skill tests in place of the questions. */
    fun showSkillTests() {
        rlContentFrame.visibility = View.GONE
        llSkillTests.visibility = View.VISIBLE
        skillTestAdapter.notifyDataSetChanged()
        updateApplyButtonState()
    }

    /**
     * The button under the tests carries skill_button_text and looks enabled only when the tests
     * may be skipped or none is pending, the same rule its click checks.
     */
    fun updateApplyButtonState() {
        if (preSkillButtonText.isNotEmpty()) {
            tvSkipSkill.text = preSkillButtonText
        }
        // Example: skillSkipFlag "Y" or resultFlag "n" gives full opacity. skillSkipFlag "N" with
        // resultFlag "Y" dims the button to half.
        val canProceed = skillSkipFlag.equals("y", ignoreCase = true) ||
            resultFlag.equals("N", ignoreCase = true)
        tvSkipSkill.alpha = if (canProceed) 1f else 0.5f
    }

    /** Runs the requested action once the skill tests are cleared or skipped. */
    fun proceedWithCallFlow() {
        // The test list is hidden before the action is sent, so it does not stay on screen while
        // the request runs.
        llSkillTests.visibility = View.GONE
        getCallHrApi()
    }

    /**
     * Sends the action the screen was opened for: apply ("1") through ApplyJobApiCall, quick
     * interview ("4") through QuickInterviewCallback, and call HR for any other button type.
     */
    fun getCallHrApi() {
        when (callButtonType) {
            "1" -> ApplyJobApiCall(this, dataStore).onApplyCall(jobId, employeeId, Constants.callPageType)
            "4" -> requestQuickInterview()
            else -> object : CallHrApiCall(this, dataStore) {
                override fun onCallSuccess(jsonObject: JSONObject) {
                    // Glide is tied to the application context, so the icon load does not depend
                    // on this activity's lifecycle.
                    Glide.with(applicationContext).load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
                        .into(ivNiteIcon)
                    tvCallAlert.text = NativeUtils.checkNullData(jsonObject.optString("Message"))
                    tvCallAlertHeading.text = NativeUtils.checkNullData(jsonObject.optString("heading"))
                    // These three values are kept in fields because openJobConfirmation sends them
                    // on as extras.
                    whatsAppEnable = NativeUtils.checkNullData(jsonObject.optString("EnableWhatsapp"))
                    callBasedJobFlag = NativeUtils.checkNullData(jsonObject.optString("IsCallBasedJob"))
                    enableCallPopup = NativeUtils.checkNullData(jsonObject.optString("EnableCallPopup"))
                    // ErrorCode "301" still counts as an outcome to show: its Message becomes
                    // appliedSuccessMsg and the result screen opens. In the other branches
                    // appliedSuccessMsg keeps whatever it held before.
                    if (jsonObject.optString("ErrorCode") == "301") {
                        appliedSuccessMsg = NativeUtils.checkNullData(jsonObject.optString("Message"))
                        openJobConfirmation(whatsAppEnable)
                    } else if (jsonObject.optString("EnableCall").equals("Y", true)) {
                        CommonActivity.logAnalyticsEvent("JobList_CallHr_Success", "button", "clicks", this@CallHrPreScreenActivity)
                        openJobConfirmation(whatsAppEnable)
                    } else {
                        CommonActivity.logAnalyticsEvent("JobList_CallHr_Failure", "button", "clicks", this@CallHrPreScreenActivity)
                        // Any other reply keeps the user on this screen and swaps the call popup
                        // for the no-call popup.
                        ll_callhrpopup.visibility = View.GONE
                        llNoCallPopUp.visibility = View.VISIBLE
                    }
                }
            }.onCallHrApiCall(jobId, employeeId, Constants.callPageType)
        }
    }

    private fun requestQuickInterview() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // This dialog is separate from hepProgressDialog and goes to
                // QuickInterviewCallback, which receives it along with this activity.
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val json = JSONObject()
                json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                json.put("JobId", jobId)
                json.put("EmployeeId", employeeId)
                json.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                // The same call HR endpoint serves the quick interview, told apart by this
                // ActionType.
                json.put("ActionType", Constants.CallHr_ActionType.QUICK_INTERVIEW)
                json.put("Page", Constants.callPageType)
                json.put("JobActivityHistorId", "")
                json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain, Constants.URLS.JD_CALL_HR, json, QuickInterviewCallback(dialog, this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    requestQuickInterview()
                }
            })
        }
    }

    /** Sends the call feedback; CallFeedbackCallback then opens the result screen. */
    fun submitReason() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // A fresh dialog is made for each submit and goes to CallFeedbackCallback together
                // with this activity.
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val json = JSONObject()
                json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                json.put("JobId", jobId)
                json.put("Reason", reasonFeedback)
                json.put("SpeakWithHR", speakWithHr)
                json.put("AttendingInterview", attendingInterview)
                json.put("CallHistorId", "")
                json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain, Constants.URLS.JD_CALL_FEEDBACK, json, CallFeedbackCallback(dialog, this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    submitReason()
                }
            })
        }
    }

    /**
     * Opens the after-pre-screen result screen with the same extras the job confirmation takes.
     * BUTTONTYPE is "0" for an apply and "1" otherwise.
     */
    fun openJobConfirmation(whatsAppEnable: String) {
        val resultIntent = Intent(this, CallHrPreScreenResultActivity::class.java)
        resultIntent.putExtra("RESULT_JOBID", jobId)
        resultIntent.putExtra("HRNUM", hrPhone)
        resultIntent.putExtra("WHATSAPPTEXT", whatsAppText)
        resultIntent.putExtra("whatsAppEnable", whatsAppEnable)
        resultIntent.putExtra("AppliedSuccessMsg", appliedSuccessMsg)
        resultIntent.putExtra("CallBasedJobFlag", callBasedJobFlag)
        resultIntent.putExtra("EnableCallPopup", enableCallPopup)
        // Example: callButtonType "1" sends "0", while "2", "4" or "" all send "1".
        resultIntent.putExtra("BUTTONTYPE", if (callButtonType == "1") "0" else "1")
        startActivity(resultIntent)
        // Finishing here keeps this screen out of the back stack behind the result screen.
        finish()
    }
}
