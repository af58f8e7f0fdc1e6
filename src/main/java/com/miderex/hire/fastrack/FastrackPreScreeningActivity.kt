/*
 * Runs a job's pre-screening flow: a blocker check, then one server-driven question at a time,
 * then a pass or fail outcome. onCreate posts the blocker check, and if the check is enabled it
 * stores HR and cooling-period details and starts checkPreScreenQuestions. General questions loop
 * through submitAnswer and checkPreScreenQuestions until the server reports none left.
 * saveAnswersApi then drives skill questions through setSkillBasedQuestion, where tapping an
 * option posts that answer at once. showResult ends the flow with either the failure panel or the
 * result screen. The progress dialog, the question counter and the current question and option ids
 * are shared activity state reused across these calls.
 */
package com.miderex.hire.fastrack

import unnamed.GsonFactory
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miderex.hire.CallApplyFlow.PreScreenQuestionsAdapter
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.PreScreenAdapter
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.OptionsModal
import com.miderex.hire.models.PreScreenResult
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.StartInterface
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ClickDispatcher3
import unnamed.ClickHandler4
import unnamed.IndexedClickListener
import unnamed.ViewClickListener2

class FastrackPreScreeningActivity : CommonActivity() {

    lateinit var tvPreQuestion: TextView
    lateinit var tvQuestCount: TextView
    lateinit var tvQuestNum: TextView
    lateinit var tvHeading: TextView
    lateinit var tvDescription: TextView
    lateinit var ivPreIcon: ImageView
    lateinit var ivGetOfferHr: ImageView
    lateinit var llPreScreenFailed: LinearLayout
    lateinit var llFindMoreJob: LinearLayout
    lateinit var llTryAgain: LinearLayout
    lateinit var rvAnswersList: RecyclerView
    lateinit var llLoadingFrame: LinearLayout
    lateinit var rlContentFrame: RelativeLayout
    lateinit var llQuestionCount: LinearLayout
    lateinit var tvFastrackPreScreenTitle: TextView
    /**
     * Created on first use by whichever request method runs first and then reused; each of those
     * methods checks isInitialized before touching it.
     */
    lateinit var hepProgressDialog: Dialog
    var jobId: String = ""
    var employeeId: String = ""
    var hrImage: String = ""
    var ftMessage: String = ""
    var distance: String = ""
    /**
     * Option chosen for the current skill question; setSkillBasedQuestion resets it to empty and
     * the option adapter callback sets it just before saveAnswersApi sends it as OptionId.
     */
    var optionId: String = ""
    /**
     * Sent as QuestionId in the JobAns entry of saveAnswersApi; it stays empty on the first call,
     * which comes right after the general questions run out.
     */
    var questionId: String = ""
    /**
     * Kept as raw text from the blocker response and only used in the counter caption, so a
     * missing value shows up as an empty count.
     */
    var totalQuestions: String = ""
    /**
     * Shown first and then incremented by showNextQuestionNumber, so it always holds the number of
     * the next question to display.
     */
    var questionNumber = 1
    /**
     * Read only by showResult: "0" or blank allows Try Again on failure, and any other value hides
     * it.
     */
    var coolingPeriod: String = ""
    var optionsList: java.util.ArrayList<OptionsModal> = java.util.ArrayList()
    /**
     * Filled from JobQuestions in both the blocker and save-answers responses, each time after a
     * clear; only the item at index 0 is ever displayed.
     */
    var questionsList: java.util.ArrayList<ReqQuesModal> = java.util.ArrayList()

    /**
     * Last answer state reported by the question adapter through its show-submit or submit
     * callbacks.
     */
    var preScreenData: PreScreenResult.PreScreenData = PreScreenResult().PreScreenData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fastrack_prescreen)
        CommonActivity.setFastackHeader(this, object : StartInterface {
            override fun onStartButtonClicked() {
                CommonActivity.logAnalyticsEvent(
                    "Fastrack_PreScreen_Back",
                    "button",
                    "Clicks",
                    this@FastrackPreScreeningActivity
                )
                this@FastrackPreScreeningActivity.finish()
            }
        })
        // A string template turns a missing extra into the text "null" instead of a Kotlin null,
        // so both fields are always non-null strings.
        distance = "${intent.getStringExtra("FASTRACK_DISTANCE")}"
        jobId = "${intent.getStringExtra("FASTRACK_JOBID")}"
        tvFastrackPreScreenTitle = findViewById(R.id.tvFastrackPreScreenTitle)
        rlContentFrame = findViewById(R.id.rlContentFrame)
        llLoadingFrame = findViewById(R.id.llLoadingFrame)
        llQuestionCount = findViewById(R.id.ll_question_count)
        ivGetOfferHr = findViewById(R.id.ivGetOfferHr)
        tvHeading = findViewById(R.id.tvHeading)
        tvDescription = findViewById(R.id.tvDescription)
        ivPreIcon = findViewById(R.id.ivPreIcon)
        llFindMoreJob = findViewById(R.id.llFindMoreJob)
        llTryAgain = findViewById(R.id.llTryAgain)
        llPreScreenFailed = findViewById(R.id.llPreScreenFailed)
        tvQuestNum = findViewById(R.id.tvQuestNum)
        tvQuestCount = findViewById(R.id.tvQuestCount)
        tvPreQuestion = findViewById(R.id.tvPreQuestion)
        rvAnswersList = findViewById(R.id.rvAnswersList)
        findViewById<TextView>(R.id.tv_question_submit).setOnClickListener(ClickDispatcher3(7, this))
        rvAnswersList.setLayoutManager(LinearLayoutManager(this, 1, false))
        initDataStore(this)
        // With a stored language name the title comes from prescreen_head in the first object of
        // the "fastrack" language JSON; otherwise a fixed fallback text is used.
        if (getDataStore().getData(Constants.LANG_NAME).length > 0) {
            val languageJson = getLanguageJson("fastrack")
            tvFastrackPreScreenTitle.setText(
                languageJson.optJSONObject(0).optString("prescreen_head")
            )
        } else {
            tvFastrackPreScreenTitle.setText("HR khuch sawal puchna chahte hai.")
        }
        val s = jobId
        val s1 = distance
        // Checks whether the job has screening questions before showing them
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val json = JSONObject()
                json.put("Distance", s1)
                json.put("JobId", s)
                json.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                json.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                json.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                // Posts the blocker check for this job and location; only its success callback can
                // reveal the content frame, so a failed or unsuccessful call leaves the loading
                // frame on screen.
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain, Constants.URLS.JOB_BLOCKER_CHECK, json,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val blockerResponse = GsonFactory.newGson(data, "data").fromJson<BlockerResponse>(
                                NativeUtils.getJsonReader(data),
                                BlockerResponse::class.java
                            )
                            // A null parse or a non-success response skips both the question setup
                            // and the frame switch below.
                            if (blockerResponse != null && blockerResponse.success.equals(Constants.RESPONSE.SUCCESS, true)
                            ) {
                                // Only "Y" starts the question flow; any other value still reveals
                                // the content below without loading a question.
                                if (blockerResponse.enableQuestionCheck == "Y") {
                                    coolingPeriod = blockerResponse.coolingPeriod
                                    // Only the first HR entry's employeeId is kept; getCallHrApi
                                    // sends it later.
                                    if (blockerResponse.hrDetailsArray.size > 0) {
                                        employeeId = blockerResponse.hrDetailsArray.get(0).employeeId
                                    }
                                    hrImage = blockerResponse.ft_select_top
                                    ftMessage = blockerResponse.ft_message
                                    Glide.with(this@FastrackPreScreeningActivity).load(
                                        blockerResponse.ft_select_top
                                    ).into(ivGetOfferHr)
                                    questionsList.clear()
                                    // TotalQuestions and JobQuestions are read from the raw JSON
                                    // rather than from the parsed BlockerResponse.
                                    val jSONObject = JSONObject(data)
                                    totalQuestions = jSONObject.optString("TotalQuestions")
                                    val jSONArray = jSONObject.optJSONArray("JobQuestions")
                                    if (jSONArray.length() > 0) {
                                        for (i in 0 until jSONArray.length()) {
                                            val jSONObject2 = jSONArray.optJSONObject(i)
                                            questionsList.add(
                                                ReqQuesModal(
                                                    jSONObject2.optString("Question"),
                                                    jSONObject2.optJSONArray("Options"),
                                                    jSONObject2.optString("QuestionId"), ""
                                                )
                                            )
                                        }
                                    }
                                    // Starts the general question loop; the counter caption uses
                                    // the totalQuestions value set just above.
                                    checkPreScreenQuestions()
                                }
                                // Runs for every successful response, whether or not the question
                                // check was enabled.
                                llLoadingFrame.setVisibility(View.GONE)
                                rlContentFrame.setVisibility(View.VISIBLE)
                            }
                        }

                        override fun onFailure(error: String) {
                            NativeUtils.errorAlert(this@FastrackPreScreeningActivity, error)
                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    override fun onResume() {
        super.onResume()
        CommonActivity.logAnalyticsEvent("Fastrack_PreScreen", "button", "Clicks", this)
        // Listeners are set again on each resume, replacing the ones set before.
        llFindMoreJob.setOnClickListener(ViewClickListener2(7, this))
        // An empty listener keeps taps on the failed panel from reaching the views below.
        llPreScreenFailed.setOnClickListener { }
        llTryAgain.setOnClickListener(ClickHandler4(6, this))
    }

    /**
     * Asks the server for the next general pre-screen question. If there is one, it shows it with
     * a single-item adapter whose callbacks toggle the submit bar and send the answer through
     * submitAnswer, and submitAnswer calls back here on success. If none is left, it moves on to
     * saveAnswersApi and leaves the progress dialog showing for that call to dismiss.
     */
    private fun checkPreScreenQuestions() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // The dialog is created once and then shown again only if hidden, so back-to-back
                // calls in the loop never stack dialogs.
                if (this::hepProgressDialog.isInitialized) {
                    if (!hepProgressDialog.isShowing()) {
                        hepProgressDialog.show()
                    }
                } else
                    hepProgressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val json = JSONObject()
                json.put("Distance", distance)
                json.put("JobId", jobId)
                // The job id is sent under two keys, JobId and job_id, both with the same value.
                json.put("job_id", jobId)
                json.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                json.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                json.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                json.put("page_source", "general_prescreen_question")
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.dashMssAppDomain, Constants.URLS.JOB_PRE_SCREEN_QUESTION, json,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val preScreenResult = GsonFactory.newGson(data, "data").fromJson<PreScreenResult>(
                                NativeUtils.getJsonReader(data),
                                PreScreenResult::class.java
                            )
                            if (preScreenResult.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                // The progress dialog is dismissed only on this branch; the else
                                // branch keeps it open because saveAnswersApi finds it showing and
                                // dismisses it in its own success or failure callback.
                                if (preScreenResult.question_exist == "Y") {
                                    hepProgressDialog.dismiss()
                                    // Advances the counter before the question text is set, so the
                                    // first question shows as 1.
                                    showNextQuestionNumber()
                                    if (preScreenResult.preScreenData != null) {
                                        tvPreQuestion.setText(preScreenResult.preScreenData?.question)
                                        // The adapter gets a list holding just this one question,
                                        // so the answer list shows one question's options at a
                                        // time.
                                        val preScreenlst = ArrayList<PreScreenResult.PreScreenData>()
                                        preScreenlst.add(preScreenResult.preScreenData)
                                        val preScreenAdapter = PreScreenQuestionsAdapter(
                                            this@FastrackPreScreeningActivity,
                                            preScreenlst,
                                            object : PreScreenQuestionsAdapter.PreScreenQuestionCallback {
                                                override fun onShowSubmitButton(
                                                    isVisible: Boolean,
                                                    resultData: PreScreenResult.PreScreenData
                                                ) {
                                                    // Stores the adapter's latest answer state so it is
                                                    // available even before submit is pressed.
                                                    preScreenData = resultData
                                                    val submitLayout = findViewById<LinearLayout>(R.id.ll_bottom_submit)
                                                    submitLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
                                                }

                                                override fun onSubmit(resultData: PreScreenResult.PreScreenData) {
                                                    preScreenData = resultData
                                                    submitAnswer(resultData)
                                                }
                                            })
                                        rvAnswersList.adapter = preScreenAdapter
                                    }
                                } else {
                                    // Empty ids make the first saveAnswersApi call send a JobAns
                                    // entry with blank QuestionId and OptionId.
                                    questionId = ""; optionId = ""
                                    findViewById<LinearLayout>(R.id.ll_bottom_submit).visibility = View.GONE
                                    saveAnswersApi(jobId, distance)
                                }
                            } else {
                                hepProgressDialog.dismiss()
                            }
                        }

                        override fun onFailure(error: String) {
                            hepProgressDialog.dismiss()
                            NativeUtils.errorAlert(this@FastrackPreScreeningActivity, error)
                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    /**
     * Posts the current skill answer, with s as the job id and s1 as the distance, and reacts to
     * the reply. NextQuestion "N" ends the flow: ProceedFurther "N" fills and shows the failure
     * panel, and anything else opens the result screen. NextQuestion "Y" reloads questionsList and
     * shows the first question. With no connection, the retry dialog calls this again with the
     * same arguments.
     */
    private fun saveAnswersApi(s: String, s1: String) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val jSONArray = JSONArray()
                val jSONObject = JSONObject()
                // ActionItems always carries one Distance entry with an empty Action.
                jSONObject.put("ActionType", "Distance")
                jSONObject.put("Action", "")
                jSONArray.put(jSONObject)
                val jSONArray2 = JSONArray()
                val jSONObject3 = JSONObject()
                // JobAns always holds exactly one answer, built from the questionId and optionId
                // fields as they stand now.
                jSONObject3.put("QuestionId", questionId)
                jSONObject3.put("OptionId", optionId)
                jSONArray2.put(jSONObject3)
                if (this::hepProgressDialog.isInitialized) {
                    if (!hepProgressDialog.isShowing()) {
                        hepProgressDialog.show()
                    }
                } else
                    hepProgressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val json = JSONObject()
                json.put("ApplicantId", getDataStore().getData(Constants.APPLICANT_ID))
                json.put("JobId", s)
                json.put("JobAns", jSONArray2)
                json.put("ActionItems", jSONArray)
                json.put("AdditionalAns", "")
                json.put("Distance", s1)
                json.put("Page", Constants.callPageType)
                json.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                json.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain, Constants.URLS.SAVE_ANSWERS, json,
                    object : HeptagonCallBack {
                        // The dialog is dismissed before the response is read, so it is closed on
                        // every success path, including a non-success value that changes nothing
                        // else.
                        override fun onSuccess(data: String) {
                            hepProgressDialog.dismiss()
                            val jsonObject = JSONObject(data)
                            if (jsonObject.optString("success").equals(Constants.RESPONSE.SUCCESS, true)
                            ) {
                                var s2 = jsonObject.optString("CorrectAnswer")
                                val nextQuestion = jsonObject.optString("NextQuestion")
                                val proceedFurther = jsonObject.optString("ProceedFurther")
                                if (nextQuestion.equals("N", true)) {
                                    if (proceedFurther.equals("N", true)
                                    ) {
                                        CommonActivity.logAnalyticsEvent(
                                            "JobList_PreScreen_Failed",
                                            "button",
                                            "clicks",
                                            this@FastrackPreScreeningActivity
                                        )
                                        // A heading that is blank after trimming hides the heading
                                        // view instead of showing empty text.
                                        if (jsonObject.optString("heading").trim().length <= 0) {
                                            tvHeading.visibility = View.GONE
                                        } else {
                                            tvHeading.visibility = View.VISIBLE
                                            tvHeading.setText(jsonObject.optString("heading"))
                                        }
                                        // The message is parsed as HTML, so markup in the server
                                        // text is rendered as formatting.
                                        tvDescription.setText(
                                            Html.fromHtml(jsonObject.optString("message"))
                                        )
                                        Glide.with(this@FastrackPreScreeningActivity).load(
                                            jsonObject.optString("icon")
                                        ).into(ivPreIcon)
                                        showResult("N")
                                    } else {
                                        showResult("Y")
                                    }
                                } else if (nextQuestion.equals("Y", true)
                                ) {
                                    questionsList.clear()
                                    val jobQuestions = jsonObject.optJSONArray("JobQuestions")
                                    if (jobQuestions.length() > 0) {
                                        for (i in 0 until jobQuestions.length()) {
                                            val jSONObject3 = jobQuestions.optJSONObject(i)
                                            questionsList.add(
                                                ReqQuesModal(
                                                    jSONObject3.optString("Question"),
                                                    jSONObject3.optJSONArray("Options"),
                                                    jSONObject3.optString("QuestionId"), ""
                                                )
                                            )
                                        }
                                    }
                                    // A missing CorrectAnswer counts as "Y"; both "Y" and "N" then
                                    // load the next question the same way, and any other value
                                    // leaves the screen unchanged.
                                    if (s2 == "") {
                                        s2 = "Y"
                                    }
                                    if (s2.equals("N", true)
                                    ) {
                                        setSkillBasedQuestion(tvPreQuestion)
                                    } else if (s2.equals("Y", true)
                                    ) {
                                        setSkillBasedQuestion(tvPreQuestion)
                                    }
                                }
                            }
                        }

                        // A failed save only closes the dialog; no error is shown, and the current
                        // question stays on screen.
                        override fun onFailure(error: String) {
                            hepProgressDialog.dismiss()
                        }

                    })
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object :InternetCallBack{
                override fun onRetry() {
                    saveAnswersApi(s, s1)
                }

            })
        }
    }

    /**
     * Shows the first item of questionsList in view and replaces the answer list with its options.
     * Choosing an option stores its id and the question's id and posts them at once through
     * saveAnswersApi, with no separate submit step. optionId is cleared first so a stale choice is
     * never sent with the new question.
     */
    private fun setSkillBasedQuestion(view: TextView) {
        showNextQuestionNumber()
        optionId = ""
        if (questionsList.size > 0) {
            view.setText(questionsList.get(0).question)
            optionsList.clear()
            val optionArray = questionsList.get(0).optionArray
            // Each option object becomes an OptionsModal of its OptionId and Option text; if the
            // question has no options, the previous adapter stays in place.
            for (i in 0 until optionArray.length()) {
                val jSONObject = optionArray.optJSONObject(i)
                optionsList.add(
                    OptionsModal(
                        jSONObject.optString("OptionId"), jSONObject.optString("Option")
                    )
                )
            }
            if (optionsList.size > 0) {
                val jobQuestAdapter: PreScreenAdapter =
                    object : PreScreenAdapter(optionsList, this) {
                        override fun getQuestionDetail(optionId: String) {
                            try {
                                this@FastrackPreScreeningActivity.optionId = optionId
                                if (questionsList.size > 0) {
                                    // The question id is read when the option is tapped, and
                                    // questionsList is rebuilt only after the save reply, so it
                                    // still refers to the question on screen.
                                    questionId = questionsList.get(0).id
                                }
                                saveAnswersApi(jobId, distance)
                            } catch (e: java.lang.Exception) {
                            }
                        }
                    }
                rvAnswersList.setAdapter(jobQuestAdapter)
            }
        }
    }

    /**
     * "N" is the only value that shows the failure panel; any other value counts as a pass.
     */
    private fun showResult(s: String) {
        if (s == "N") {
            // Sets refresh flags on the session, the home list and both search screens so they
            // reload their jobs the next time they check these flags.
            HepSessionConstants.reloadView = true
            HomeFragment.refreshJobList = true
            ClientSearchActivity.refreshClientJobs = true
            SearchActivity.refreshSearchJobs = true
            llPreScreenFailed.setVisibility(View.VISIBLE)
            // Example: coolingPeriod "0" or "  " shows Try Again, while "3" hides it.
            if (coolingPeriod == "0" || coolingPeriod.trim().length == 0) {
                llTryAgain.setVisibility(View.VISIBLE)
            } else {
                llTryAgain.setVisibility(View.GONE)
            }
        } else {
            // Sends the call-HR request and then opens the result screen with the job id, the
            // result value and the HR image and message from the blocker check, and finishes this
            // screen so Back does not return to the questions.
            getCallHrApi()
            val intent = Intent(this, FastrackPreScreenResultActivity::class.java)
            intent.putExtra("RESULT_JOBID", jobId)
            intent.putExtra("RESULT", s)
            intent.putExtra("HR_IMAGE", hrImage)
            intent.putExtra("FT_MESSAGE", ftMessage)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Posts the answer to a general question. The key for the answer depends on type: "age" uses
     * dob, "shift" uses shifts and other types use option. On success it asks
     * checkPreScreenQuestions for the next question, which keeps the progress dialog open between
     * the two calls.
     */
    fun submitAnswer(data: PreScreenResult.PreScreenData) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                if (this::hepProgressDialog.isInitialized) {
                    if (!hepProgressDialog.isShowing()) {
                        hepProgressDialog.show()
                    }
                } else
                    hepProgressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val json = JSONObject()
                json.put("Distance", distance)
                json.put("JobId", jobId)
                json.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                json.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                json.put("LanguageId", getDataStore().getData(Constants.LANG_ID))

                json.put("job_id", jobId)
                json.put("jb_role_question_id", data.jb_role_question_id)
                json.put("type", data.type)

                json.put("page_source", "general_prescreen_question")
                var modelName = "option"

                when (data.type) {
                    "age" -> modelName = "dob"
                    "shift" -> modelName = "shifts"
                }

                when {
                    // Checkbox answers arrive as comma-separated ids and are sent as an integer
                    // array. Example: type "shift" with answer "3,7" sends shifts: [3,7]. A blank
                    // or non-numeric item makes parseInt throw, the outer catch prints the error
                    // and no request is sent.
                    data.question_type == "checkbox" -> {
                        val list = data.answer.split(",")
                        val jArray = JSONArray()
                        for (id in list) {
                            jArray.put(Integer.parseInt(id))
                        }
                        json.put(modelName, jArray)
                    }
                    // A single-choice shift answer is sent under option as raw text, not under
                    // shifts.
                    data.question_type != "checkbox" && data.type == "shift" -> {
                        json.put("option", data.answer)
                    }
                    else -> json.put(modelName, data.answer)
                }

                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.dashMssAppDomain, Constants.URLS.JOB_PRE_SCREEN_ANSWER_SAVE, json,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val result =
                                GsonFactory.newGson(data, "data").fromJson<PreScreenResult>(NativeUtils.getJsonReader(data), PreScreenResult::class.java)
                            if (result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                // The dialog is left open here, since checkPreScreenQuestions
                                // reuses it while it is showing.
                                checkPreScreenQuestions()
                            } else {
                                hepProgressDialog.dismiss()
                            }
                        }

                        override fun onFailure(error: String) {
                            hepProgressDialog.dismiss()
                            NativeUtils.errorAlert(this@FastrackPreScreeningActivity, error)
                        }

                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    /**
     * The count row is set to GONE even though its texts are updated. Example: with questionNumber
     * 2 and totalQuestions "5" it writes "2" and " of 5 Questions", then questionNumber becomes 3.
     */
    private fun showNextQuestionNumber() {
        llQuestionCount.visibility = View.GONE
        tvQuestNum.text = "" + questionNumber++
        tvQuestCount.text = " of $totalQuestions Questions"
    }

    /**
     * Sends the call-HR action for this job, using the employeeId from the blocker check (blank if
     * no HR entry came back). Both callbacks are empty, so the result of the call changes nothing
     * on screen. With no connection, the retry dialog calls this method again.
     */
    fun getCallHrApi() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val j = JSONObject()
                j.put("ApplicantId", getDataStore().getData(Constants.APPLICANT_ID))
                j.put("JobId", jobId)
                j.put("EmployeeId", employeeId)
                j.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                j.put("ActionType", Constants.CallHr_ActionType.CALL_HR)
                j.put("Page", Constants.callPageType)
                // The activity history id is always sent as an empty string.
                j.put("JobActivityHistorId", "")
                j.put("Latitude", getDataStore().getData(Constants.Location.LATITUDE))
                j.put("Longitude", getDataStore().getData(Constants.Location.LONGITUDE))
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.JD_CALL_HR,
                    j,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                        }

                        override fun onFailure(error: String) {
                        }
                    })
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object :InternetCallBack{
                override fun onRetry() {
                    getCallHrApi()
                }

            })
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
