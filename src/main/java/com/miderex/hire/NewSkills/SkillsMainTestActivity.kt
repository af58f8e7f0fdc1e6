/*
 * Runs a timed or untimed stamp skill test. onCreate binds the views and calls
 * fetchSkillQuestions, which loads the questions, sizes the progress bar, starts an optional
 * countdown and shows the first question. showQuestion switches the media area for each question
 * type and builds a new answer adapter. The submit listener set in onResume records the picked
 * answers in answersArray and moves questionNumber and progressQuestion forward together. At the
 * last question it calls saveAnswers, and SaveSkillAnswersCallback takes over navigation.
 * progressQuestion goes past totalQuestions only after that final submit, and back handling uses
 * this to choose between the leave popup and exiting.
 */
package com.miderex.hire.NewSkills

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.miderex.hire.R
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.adapters.SkillAnswerAdapter
import com.miderex.hire.models.QuestionList
import com.miderex.hire.models.SkillRecommendBucket
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

import unnamed.ActionClickListener5
import unnamed.DialogButtonClickListener
import unnamed.DialogClickDispatcher
import unnamed.GsonFactory
import unnamed.MultiClickListener2
import unnamed.StampShareRunnable

class SkillsMainTestActivity : CommonActivity() {
    lateinit var rvAnswerList: RecyclerView
    lateinit var answerAdapter: SkillAnswerAdapter
    var questionSize: Int = 0
    /**
     * Zero-based index into questionList of the shown question, kept one behind progressQuestion
     * while the test runs.
     */
    var questionNumber: Int = 0
    var totalQuestions: Int = 0
    var downTimer: CountDownTimer? = null
    /** True from startTimer until the countdown finishes or stopTimer cancels it. */
    var isTimerRunning = false
    var cacheFile: File? = null
    lateinit var progressBar: ProgressBar
    lateinit var ivQuestionImage: ImageView
    lateinit var ivPlayIcon: ImageView
    lateinit var ivYoutubeThumbnail: ImageView
    lateinit var ivCloseTest: ImageView
    lateinit var tvTestName: TextView
    lateinit var tvQuestion: TextView
    lateinit var tvQuizProgress: TextView
    lateinit var tvSubmitAnswer: ImageView
    lateinit var tvTimeLeft: TextView
    lateinit var tvTotalTime: TextView
    lateinit var llAudioLayout: LinearLayout
    lateinit var llTimeBound: LinearLayout
    lateinit var ivJdPlayPause: ImageView
    lateinit var mediaPlayer: MediaPlayer
    var isAudioPlaying = false
    var stampId: String = ""
    var questionList: ArrayList<QuestionList.Questions> = ArrayList<QuestionList.Questions>()
    /**
     * One-based count shown as "n/total". It becomes totalQuestions + 1 once the final answers are
     * posted.
     */
    var progressQuestion = 1
    var questionId = ""
    /**
     * Grows by one object per answered question and is sent whole as AnswerDetail by saveAnswers.
     */
    var answersArray = JSONArray()
    var answerText = ""
    var shareIconUrl: String = ""
    var stampName: String = ""
    /**
     * Set only for YouTube and video questions. The image and thumbnail click handlers open the
     * player only while it is non-empty.
     */
    var mediaUrl = ""
    /**
     * Set only for audio questions and read by the play/pause handler in onResume.
     */
    var audioUrl = ""
    /**
     * Matched in onRequestPermissionsResult to decide whether the share popup opens.
     */
    var permissionRequestCode: Int = 108

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skill_test)
        // With no extra, the null result's toString() makes stampId the text "null" rather than
        // failing.
        stampId = intent.getStringExtra("SKILL_ID_QUES").toString()
        initDataStore(this)
        // A single player serves every audio question. It is released in onDestroy, and also in
        // releasePlayer when leaving after submission.
        mediaPlayer = MediaPlayer()
        ivJdPlayPause = findViewById(R.id.ivJdPlayPause)
        llAudioLayout = findViewById(R.id.llAudioLayout)
        tvSubmitAnswer = findViewById(R.id.tvSubmitAnswer)
        ivYoutubeThumbnail = findViewById(R.id.ivYoutubeThumbnail)
        ivQuestionImage = findViewById(R.id.ivQuestionImage)
        ivPlayIcon = findViewById(R.id.ivPlayIcon)
        tvTestName = findViewById(R.id.tvTestName)
        llTimeBound = findViewById(R.id.llTimeBound)
        rvAnswerList = findViewById(R.id.rvAnswerList)
        tvQuestion = findViewById(R.id.tvQues)
        tvQuizProgress = findViewById(R.id.tvQuizProgress)
        progressBar = findViewById(R.id.progressBar)
        ivCloseTest = findViewById(R.id.ivCloseTest)
        tvTotalTime = findViewById(R.id.tvTotalTime)
        tvTimeLeft = findViewById(R.id.tvTimeLeft)
        tvTestName.text = intent.getStringExtra("TEST_NAME")
        // Questions load only once, in onCreate; onResume just rewires listeners.
        fetchSkillQuestions()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the countdown keeps onFinish from building the timeout popup after the
        // activity is destroyed.
        downTimer?.cancel()
        mediaPlayer.release()
    }

    fun fetchSkillQuestions() {
        // When offline, the no-internet dialog's retry calls this method again, so the check
        // repeats until a connection exists.
        if (NetworkConnectivity.checkNow(this)) {
            try {
                var dialog: Dialog = HeptagonProgressDialog.showHelpr(this, false)
                val params = JSONObject()
                params.put("StampId", this.stampId)
                params.put("callback", "")
                params.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                val helper = HeptagonDataHelper(this)
                helper.postDataForEncryption(
                    Constants.URLS.MICROSERVICE_URL,
                    Constants.URLS.SKILL_QUESTION_URL,
                    params,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            var gson = GsonFactory.create(dialog)
                            val bucket = gson.fromJson<QuestionList>(
                                NativeUtils.getJsonReader(data), QuestionList::class.java
                            )
                            if (bucket != null && bucket.success.equals(
                                    Constants.RESPONSE.SUCCESS,
                                    ignoreCase = true
                                )
                            ) {
                                // The index is reset and the list cleared before refilling, so a
                                // repeated load does not duplicate questions.
                                questionNumber = 0
                                if (questionList != null)
                                    questionList.clear()
                                questionList.addAll(bucket.questionList)
                                // Progress uses the server's numberOfQuestions, not the list size.
                                // For example, 10 questions give a max of 1000, and each question
                                // fills 100 units.
                                totalQuestions = bucket.numberOfQuestions.toInt()
                                progressBar.max = totalQuestions * 100
                                updateProgress(progressQuestion, totalQuestions)
                                // A non-empty duration makes the test timed. For example, "15"
                                // becomes 900 seconds, and startTimer counts down 900000 ms.
                                if (NativeUtils.checkNullData(bucket.duration).length > 0) {
                                    llTimeBound.visibility = View.VISIBLE
                                    tvTotalTime.text =
                                        "Total Time: " + bucket.duration + " minutes"
                                    startTimer(
                                        tvTimeLeft, bucket.duration.toInt()
                                            ?.times(60)!!
                                    )
                                } else
                                    llTimeBound.visibility = View.GONE
                                questionSize = questionList.size
                                // With an empty list no question is drawn, but the progress text
                                // and timer still appear.
                                if (questionList.size > 0)
                                    showQuestion(questionList.get(questionNumber))
                            }
                        }

                        // A failed load only dismisses the dialog and leaves the screen empty,
                        // with no retry offered.
                        override fun onFailure(error: String) {
                            dialog.dismiss()
                        }
                    })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    fetchSkillQuestions()
                }
            })
        }
    }

    /**
     * Each known type sets the visibility of the image, thumbnail, play icon and audio row and
     * resets both URLs. A type matching none of the branches keeps the previous question's layout
     * and URLs.
     */
    fun showQuestion(questions: QuestionList.Questions) {
        try {
            tvQuestion.text = questions.question.toString().trim()
            questionId = questions.questionId
            if (questions.questionType == Constants.QUESTION_TYPE.QUEST_IMAGE) {
                ivQuestionImage.visibility = View.VISIBLE
                ivYoutubeThumbnail.visibility = View.GONE
                ivPlayIcon.visibility = View.GONE
                llAudioLayout.visibility = View.GONE
                // Image questions clear mediaUrl so tapping the picture does not open the video
                // player.
                mediaUrl = ""
                audioUrl = ""
                Glide.with(this).load(questions.questionUrl).into(ivQuestionImage)
            } else if (questions.questionType == Constants.QUESTION_TYPE.QUEST_NORMAL) {
                ivPlayIcon.visibility = View.GONE
                ivQuestionImage.visibility = View.GONE
                ivYoutubeThumbnail.visibility = View.GONE
                llAudioLayout.visibility = View.GONE
                mediaUrl = ""
                audioUrl = ""
            } else if (questions.questionType == Constants.QUESTION_TYPE.QUEST_YOUTUBE) {
                ivPlayIcon.visibility = View.VISIBLE
                ivQuestionImage.visibility = View.GONE
                ivYoutubeThumbnail.visibility = View.VISIBLE
                llAudioLayout.visibility = View.GONE
                mediaUrl = questions.questionUrl
                audioUrl = ""
                Glide.with(this)
                    .load(NativeUtils.getYoutubeThumbnailUrl(mediaUrl))
                    .into(ivYoutubeThumbnail)
            } else if (questions.questionType == Constants.QUESTION_TYPE.QUEST_VIDEO) {
                ivPlayIcon.visibility = View.VISIBLE
                ivYoutubeThumbnail.visibility = View.GONE
                // Video questions reuse ivQuestionImage to show questionThumbUrl, and because
                // mediaUrl is set, tapping it launches playYoutubeVideo with questionUrl.
                ivQuestionImage.visibility = View.VISIBLE
                llAudioLayout.visibility = View.GONE
                mediaUrl = questions.questionUrl
                audioUrl = ""
                Glide.with(this).load(questions.questionThumbUrl)
                    .into(ivQuestionImage)
            } else if (questions.questionType == Constants.QUESTION_TYPE.QUEST_AUDIO) {
                // The play state and icon are reset here, but the player is not stopped; playback
                // starts only from the ivJdPlayPause handler.
                isAudioPlaying = false
                ivJdPlayPause.setImageResource(R.drawable.play_lessons)
                ivPlayIcon.visibility = View.GONE
                ivYoutubeThumbnail.visibility = View.GONE
                ivQuestionImage.visibility = View.GONE
                llAudioLayout.visibility = View.VISIBLE
                mediaUrl = ""
                audioUrl = questions.questionUrl
            }
            // A new layout manager and adapter are built for every question, so the submit
            // handler's answersData holds only this question's picks.
            rvAnswerList.layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            answerAdapter = object : SkillAnswerAdapter(
                questions.answerList,
                this, dataStore, questions.questionId, questions.isMultiple
            ) {
                // Selections are read through answersData when Submit is tapped rather than
                // through this hook.
                override fun setAnswer(correctAns: String, answerId: String, questionId: String) {
                }
            }
            rvAnswerList.adapter = answerAdapter
            // Setting the layout animation again makes the answer options animate in for each new
            // question.
            val controller =
                AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)
            rvAnswerList.layoutAnimation = controller
        } catch (ex: Exception) {
        }
    }

    /**
     * Sends the collected answers of the stamp test; SaveSkillAnswersCallback opens the pass or
     * fail screen.
     */
    fun saveAnswers(activity: SkillsMainTestActivity) {
        // Uses the same offline pattern as fetchSkillQuestions, retrying saveAnswers from the
        // no-internet dialog.
        if (NetworkConnectivity.checkNow(activity)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(activity, false)
                val params = JSONObject()
                params.put("StampId", stampId)
                // AnswerDetail is sent as the array's JSON text, not as a nested JSON array.
                params.put("AnswerDetail", answersArray.toString())
                params.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                // The callback receives the dialog so it can dismiss it, and it receives the
                // activity to read the test name, stampId and dataStore and to finish it.
                HeptagonDataHelper(activity).postDataForEncryption(
                    Constants.URLS.MICROSERVICE_URL, Constants.URLS.SKILL_ANSWER_URL, params,
                    SaveSkillAnswersCallback(dialog, activity)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(activity, object : InternetCallBack {
                override fun onRetry() {
                    saveAnswers(activity)
                }
            })
        }
    }

    /** Plays the question's YouTube video, given by its id. */
    fun playYoutubeVideo(activity: SkillsMainTestActivity, videoId: String) {
        val intent = Intent(activity, QuizYoutubePlayer::class.java)
        intent.putExtra("VIDEOID_SAMPLE", videoId)
        activity.startActivity(intent)
    }

    /**
     * A released MediaPlayer cannot be used again, so this is called only right before finish in
     * onBackPressed.
     */
    fun releasePlayer() {
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    /**
     * Animates the bar from its current value to 100 * prog over one second. For example, prog 3
     * of 10 ends at 300 of 1000, or 30%.
     */
    fun updateProgress(prog: Int, total: Int) {
        tvQuizProgress.setText("$prog/$total")
        val animation = ObjectAnimator.ofInt(progressBar, "progress", 100 * prog)
        animation.duration = 1000
        animation.interpolator = DecelerateInterpolator()
        animation.start()
    }

    /**
     * The popup cannot be cancelled by tapping outside it. Its two buttons handle leaving and
     * continuing through the listeners attached below.
     */
    fun showLeavePopUp() {
        logAnalyticsEvent("SkillStampTest_LeavePopUp", "button", "clicks", this)
        val view = LayoutInflater.from(this).inflate(R.layout.popup_leavetest, null, false)
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setView(view)
        val alertDialog = builder.create()
        alertDialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        alertDialog.show()
        val tvCloseTest = view.findViewById<TextView>(R.id.tvCloseTest)
        val tvContTest = view.findViewById<TextView>(R.id.tvContTest)
        tvCloseTest.setOnClickListener(DialogButtonClickListener(this, alertDialog, 0))
        tvContTest.setOnClickListener(DialogClickDispatcher(this, alertDialog, 0))
    }

    override fun onBackPressed() {
        // The popup shows while the test is running. Before questions load, totalQuestions is 0
        // and progressQuestion is 1, so back exits at once, as it does after the final submit (for
        // example 4 > 3).
        if (progressQuestion <= totalQuestions) {
            showLeavePopUp()
        } else {
            releasePlayer()
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults counts as a denial, so only an explicit grant of the first
            // permission opens the share popup.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val view = LayoutInflater.from(this).inflate(R.layout.share_stamp_popup, null)
                val builder = android.app.AlertDialog.Builder(this).setView(view)
                val alertDialog = builder.create()
                alertDialog.window?.let {
                    it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                alertDialog.show()
                val llStampShare = view.findViewById<View>(R.id.llStampShare) as LinearLayout
                val ivShareStampIcon = view.findViewById<View>(R.id.ivShareStampIcon) as ImageView
                // stamp name label of the share popup
                (view.findViewById<View>(2131364011) as TextView).text = "$stampName Stamp"
                Glide.with(this).load(shareIconUrl).into(ivShareStampIcon)
                // After one second, StampShareRunnable receives the share layout, the popup and
                // the progress dialog, wrapped in Ref holders.
                Handler().postDelayed(
                    StampShareRunnable(this, Ref.ObjectRef<View>().apply { element = llStampShare }, Ref.ObjectRef<Any?>().apply { element = alertDialog }, dialog),
                    1000L
                )
            } else {
                showToast(getString(R.string.permission_msg))
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Listeners are set again on every resume; setOnClickListener replaces the old listener, so
     * they do not stack.
     */
    override fun onResume() {
        super.onResume()
        logScreenView(
            "", "SkillPage_EvalTest_Questionpage", "views",
            this
        )
        // Each play resets the player and sets the source again, so audio always restarts from the
        // beginning. prepare() blocks until the stream is ready, and reset() also makes a stopped
        // player usable again.
        ivJdPlayPause.setOnClickListener {
            if (!isAudioPlaying) {
                isAudioPlaying = true
                ivJdPlayPause.setImageResource(R.drawable.pause_lessons)
                mediaPlayer.reset()
                mediaPlayer.setDataSource(audioUrl)
                mediaPlayer.prepare()
                mediaPlayer.start()
            } else {
                mediaPlayer.stop()
                isAudioPlaying = false
                ivJdPlayPause.setImageResource(R.drawable.play_lessons)
            }
        }
        tvSubmitAnswer.setOnClickListener {
            // An answer counts when at least one option is picked. Otherwise a toast asks for an
            // answer. Each answered question adds {QuestionId, SubmittedAnswer: [{AnswerId,
            // CorrectAnswer}]} to answersArray, which saveAnswers sends.
            val picked = answerAdapter.answersData
            if (picked.isNotEmpty()) {
                val submitted = JSONArray()
                for (answerId in picked) {
                    val answer = JSONObject()
                    answer.put("AnswerId", answerId)
                    // CorrectAnswer is copied from the current question's option with the same id.
                    // It falls back to "" when the question or option is not found.
                    answer.put("CorrectAnswer", questionList.getOrNull(questionNumber)?.answerList
                        ?.firstOrNull { it.answerId == answerId }?.correctAnswer ?: "")
                    submitted.put(answer)
                }
                answersArray.put(JSONObject().put("QuestionId", questionId).put("SubmittedAnswer", submitted))
                // For example, with 3 questions the submits at 1 and 2 advance, and the submit at
                // 3 posts the answers and sets progressQuestion to 4.
                if (progressQuestion < totalQuestions) {
                    progressQuestion += 1
                    questionNumber += 1
                    updateProgress(progressQuestion, totalQuestions)
                    showQuestion(questionList.get(questionNumber))
                } else if (progressQuestion == totalQuestions) {
                    questionNumber = 0
                    saveAnswers(this@SkillsMainTestActivity)
                    // The increment comes after saveAnswers, so later taps match neither branch
                    // and nothing is posted again.
                    progressQuestion += 1
                }
            } else showToast(getString(R.string.provide_answer))
        }
        ivCloseTest.setOnClickListener {
            showLeavePopUp()
        }
        // Both the image and the thumbnail open the player only when the shown question set
        // mediaUrl.
        ivQuestionImage.setOnClickListener {
            if (mediaUrl.isNotEmpty()) {
                playYoutubeVideo(this@SkillsMainTestActivity, mediaUrl)
            }
        }
        ivYoutubeThumbnail.setOnClickListener {
            if (mediaUrl.isNotEmpty()) {
                playYoutubeVideo(this@SkillsMainTestActivity, mediaUrl)
            }
        }
    }

    /**
     * Counts down sec seconds in one-second ticks and writes mm:ss into textView. For example,
     * 125000 ms left shows "02:05".
     */
    fun startTimer(textView: TextView, sec: Int) {
        downTimer = object : CountDownTimer((sec * 1000).toLong(), 1000) {
            override fun onTick(p0: Long) {
                val minutes = String.format("%02d", p0 / 60000)
                val seconds = ((p0 % 60000) / 1000).toInt()
                val secString = String.format("%02d", seconds)
                textView.setText("$minutes:$secString")
            }

            override fun onFinish() {
                isTimerRunning = false
                logAnalyticsEvent(
                    "SkillStampTest_TimeoutPopUp", "button", "clicks",
                    this@SkillsMainTestActivity
                )
                val timeoutTestView =
                    LayoutInflater.from(this@SkillsMainTestActivity).inflate(
                        R.layout.popup_timeout_test,
                        null, false
                    )
                val builder = AlertDialog.Builder(this@SkillsMainTestActivity)
                builder.setCancelable(false)
                builder.setView(timeoutTestView)
                val alertDialog = builder.create()
                alertDialog.window?.let {
                    it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                // The popup is shown only while the activity is not finishing, but its buttons are
                // wired either way.
                if (!this@SkillsMainTestActivity.isFinishing) {
                    alertDialog.show()
                }
                val tvLaterTest = timeoutTestView.findViewById<TextView>(R.id.tvLaterTest)
                val tvTryAgain = timeoutTestView.findViewById<TextView>(R.id.tvTryAgain)
                tvLaterTest.setOnClickListener(
                    MultiClickListener2(
                        1,
                        this@SkillsMainTestActivity,
                        alertDialog
                    )
                )
                tvTryAgain.setOnClickListener(
                    ActionClickListener5(
                        0,
                        this@SkillsMainTestActivity,
                        alertDialog
                    )
                )
            }
        }
        // The flag is set only after start, and it stays true until onFinish clears it.
        downTimer?.start()
        isTimerRunning = true
    }

    /** Cancels the countdown; callers clear isTimerRunning themselves. */
    fun stopTimer() {
        downTimer?.cancel()
    }

    companion object {
        /**
         * Shared by every instance and filled by SaveSkillAnswersCallback when a test is failed.
         */
        var matchingSkillsArray = ArrayList<SkillRecommendBucket.MatchingSkills>()
    }

}
