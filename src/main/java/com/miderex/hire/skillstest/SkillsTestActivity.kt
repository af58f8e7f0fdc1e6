/*
 * Runs one skill quiz screen: it fetches the questions for ids from the launching intent, shows
 * one question with its answer list and tracks progress. For timed tests it also counts down to a
 * timeout popup. onCreate binds the views and calls getSkillBasedQuestion. On success that fills
 * questionArr, sets totalQuestions and the progress bar, starts startTimer when a duration is
 * given and passes questionArr[questionNumber] to populateQuestionsView. onResume routes clicks to
 * listener classes that receive this activity, and onRequestPermissionsResult opens the
 * share-stamp popup once MEDIA_PERMISSION is granted. progressQuestion against totalQuestions
 * decides what back does, and downTimer lets clearTimer stop the countdown.
 */
package com.miderex.hire.skillstest

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import kotlin.jvm.internal.Ref
import android.animation.ObjectAnimator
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
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.SkillAnswerAdapter
import com.miderex.hire.models.QuestionList
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ClickDispatchListener
import unnamed.ClickHandler
import unnamed.ActionClickListener3
import unnamed.DialogClickHandler
import unnamed.GsonFactory
import unnamed.MultiActionClickListener
import unnamed.SettingsClickListener
import unnamed.SkillsTestLeaveListener
import unnamed.StampShareTask
import unnamed.TimeoutTryAgainListener
import unnamed.ViewClickHandler

class SkillsTestActivity : CommonActivity() {
    /** The running countdown, if any; clearTimer cancels and drops it. */
    var downTimer: CountDownTimer? = null
    var lessonId = ""
    var skillId = ""
    var questionArr: ArrayList<QuestionList.Questions> = ArrayList()
    var questionSize = 0
    /**
     * Zero-based index into questionArr of the question shown once the fetch succeeds; it starts
     * at 0, so the first entry is shown first.
     */
    var questionNumber = 0
    /**
     * One-based position used for the progress text and bar; onBackPressed treats any value up to
     * totalQuestions as a test still under way.
     */
    var progressQuestion = 1
    var questionId = ""
    /**
     * Taken from numberOfQuestions in the response rather than from the list size, so it can
     * differ from questionSize.
     */
    var totalQuestions = 0
    /**
     * Request code that onRequestPermissionsResult compares against before it opens the share
     * popup.
     */
    var MEDIA_PERMISSION = 123
    var answersArray = JSONArray()
    var shareUrl = ""
    /**
     * stampImageUrl and stampName fill the share popup that onRequestPermissionsResult builds.
     */
    var stampImageUrl = ""
    var stampName = ""
    private lateinit var tvTimeLeft: TextView
    private lateinit var tvTestName: TextView
    private lateinit var tvQuestion: TextView
    private lateinit var ivPlayIcon: ImageView
    private lateinit var ivQuestionImage: ImageView
    private lateinit var tvQuizProgress: TextView
    /**
     * Created in onCreate; releaseMediaPlayer stops and releases this single instance.
     */
    lateinit var mediaPlayer: MediaPlayer
    var audioFile: File? = null
    var videoUrl = ""
    var audioUrl = ""
    /**
     * Reset to false, together with the play icon, whenever an audio question is shown.
     */
    var audioPlaying: Boolean = false
    private lateinit var llTimeBound: LinearLayout
    private lateinit var llAudioLayout: LinearLayout
    private lateinit var progressBar: ProgressBar
    lateinit var ivJdPlayPause: ImageView
    private lateinit var ivYoutubeThumbnail: ImageView
    private lateinit var tvSubmitAnswer: ImageView
    private lateinit var tvTotalTime: TextView
    private lateinit var ivCloseTest: ImageView
    private lateinit var rvAnswerList: RecyclerView
    lateinit var answerAdapter: SkillAnswerAdapter
    private var handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skill_test)

        // Retrieve inputs
        skillId = intent.getStringExtra("STAMP_ID").toString()
        // getStringExtra gives null for a missing extra, and toString turns that into the text
        // "null". So skillId and lessonId are never null here, though they may carry that text.
        lessonId = intent.getStringExtra("SKILL_ID_QUES").toString()

        // Common initialization
        initDataStore(this@SkillsTestActivity)

        // View initialization
        mediaPlayer = MediaPlayer()
        // Every view is bound, and initDataStore has run, before getSkillBasedQuestion is called.
        // Its request reads dataStore for the language id, and its success path writes to
        // progressBar, llTimeBound, tvTotalTime and tvTimeLeft.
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

        // Show the test name
        tvTestName.text = intent.getStringExtra("TEST_NAME")

        // Fetch skill questions
        getSkillBasedQuestion()
    }

    // Method to fetch skill questions
    fun getSkillBasedQuestion() {
        // Without a connection no request is made; the no-internet dialog's retry calls this
        // method again, which checks connectivity once more.
        if (NetworkConnectivity.checkNow(this@SkillsTestActivity)) {
            try {
                // The progress dialog is handed to GsonFactory.create when a reply arrives and is
                // dismissed directly on failure.
                val dialog = HeptagonProgressDialog.showHelpr(this@SkillsTestActivity, false)
                // The request body holds the ids read in onCreate, an empty callback value and the
                // language id stored under Constants.LANG_ID.
                val requestParams = JSONObject().apply {
                    put("skill_id", skillId)
                    put("LessonId", lessonId)
                    put("callback", "")
                    put("LanguageId", dataStore.getData(Constants.LANG_ID))
                }

                val heptagonDataHelper = HeptagonDataHelper(this@SkillsTestActivity)
                // Posts the body to the quiz-question path under MICROSERVICE_URL; the reply
                // arrives later through the anonymous callback, outside this try block.
                heptagonDataHelper.postDataForEncryption(
                    Constants.URLS.MICROSERVICE_URL,
                    Constants.URLS.QUIZ_QUESTION_URL,
                    requestParams,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val gson = GsonFactory.create(dialog)
                            val quizQuestionsResponse = gson.fromJson<QuestionList>(
                                NativeUtils.getJsonReader(data),
                                QuestionList::class.java
                            )

                            // A null parse result or a success value other than SUCCESS leaves the
                            // screen as it was, with no question shown.
                            if (quizQuestionsResponse != null &&
                                quizQuestionsResponse.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)
                            ) {
                                // Clearing first means a repeated fetch replaces the list instead
                                // of appending to it.
                                questionArr.clear()
                                questionArr.addAll(quizQuestionsResponse.questionList)
                                totalQuestions = quizQuestionsResponse.numberOfQuestions.toInt()
                                // The bar counts in hundredths of a question so progress can
                                // animate smoothly. With 5 questions the max is 500, and question
                                // 1 animates to 100, a fifth of the bar.
                                progressBar.max = totalQuestions * 100
                                updateQuizProgress(progressQuestion, totalQuestions)
                                // A duration makes the test timed, showing the time row and
                                // starting the countdown; otherwise the row is hidden.
                                if (NativeUtils.checkNullData(quizQuestionsResponse.duration).isNotEmpty()) {
                                    llTimeBound.visibility = View.VISIBLE
                                    tvTotalTime.text = StringBuilder().append("Total Time: ")
                                        .append(quizQuestionsResponse.duration)
                                        .append(" minutes").toString()
                                    // duration is in minutes and startTimer takes seconds, so "10"
                                    // becomes 600 seconds of countdown.
                                    startTimer(tvTimeLeft, quizQuestionsResponse.duration.toInt() * 60)
                                } else {
                                    llTimeBound.visibility = View.GONE
                                }
                                questionSize = questionArr.size
                                // An empty list shows no question, though totalQuestions and the
                                // bar have already been set.
                                if (questionArr.isNotEmpty()) {
                                    val question = questionArr[questionNumber]
                                    populateQuestionsView(question)
                                }
                            }
                        }

                        // On failure only the progress dialog closes; questionArr and the views
                        // stay unchanged.
                        override fun onFailure(error: String) {
                            dialog.dismiss()
                        }
                    })
            } catch (e: Exception) {
                // Exceptions raised while building or sending the request are only printed, and
                // the user sees no message.
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this@SkillsTestActivity, object : InternetCallBack {
                override fun onRetry() {
                    getSkillBasedQuestion()
                }
            })
        }
    }

    // Method to show the current question and its answers
    fun populateQuestionsView(question: QuestionList.Questions) {
        try {
            tvQuestion.text = question.question.toString().trim()
            questionId = question.questionId

            // Handle different question types
            when (question.questionType) {
                // Each branch sets the visibility of every media view and both URLs, so nothing
                // from the previous question's type stays on screen. A questionType that matches
                // no branch leaves them as the last question set them.
                Constants.QUESTION_TYPE.QUEST_IMAGE -> {
                    ivQuestionImage.visibility = View.VISIBLE
                    ivYoutubeThumbnail.visibility = View.GONE
                    llAudioLayout.visibility = View.GONE
                    ivPlayIcon.visibility = View.GONE
                    videoUrl = ""
                    audioUrl = ""
                    Glide.with(this).load(question.questionUrl).into(ivQuestionImage)
                }
                Constants.QUESTION_TYPE.QUEST_NORMAL -> {
                    ivPlayIcon.visibility = View.GONE
                    ivQuestionImage.visibility = View.GONE
                    ivYoutubeThumbnail.visibility = View.GONE
                    llAudioLayout.visibility = View.GONE
                    videoUrl = ""
                    audioUrl = ""
                }
                // NativeUtils derives the thumbnail URL from questionUrl, and it loads into the
                // view with id yt_thumbnail, while videoUrl keeps the original link.
                Constants.QUESTION_TYPE.QUEST_YOUTUBE -> {
                    ivPlayIcon.visibility = View.VISIBLE
                    ivQuestionImage.visibility = View.GONE
                    llAudioLayout.visibility = View.GONE
                    ivYoutubeThumbnail.visibility = View.VISIBLE
                    videoUrl = question.questionUrl
                    audioUrl = ""
                    Glide.with(this)
                        .load(NativeUtils.getYoutubeThumbnailUrl(question.questionUrl))
                        .into(findViewById<ImageView>(R.id.yt_thumbnail))
                }
                // Video questions reuse ivQuestionImage for questionThumbUrl with the play icon
                // shown, and keep the video link in videoUrl.
                Constants.QUESTION_TYPE.QUEST_VIDEO -> {
                    ivPlayIcon.visibility = View.VISIBLE
                    ivYoutubeThumbnail.visibility = View.GONE
                    ivQuestionImage.visibility = View.VISIBLE
                    llAudioLayout.visibility = View.GONE
                    videoUrl = question.questionUrl
                    audioUrl = ""
                    Glide.with(this).load(question.questionThumbUrl).into(ivQuestionImage)
                }
                // An audio question starts stopped: audioPlaying and the play-pause icon are
                // reset, and only the audio row is visible.
                Constants.QUESTION_TYPE.QUEST_AUDIO -> {
                    audioPlaying = false
                    ivJdPlayPause.setImageResource(R.drawable.play_lessons)
                    ivPlayIcon.visibility = View.GONE
                    ivYoutubeThumbnail.visibility = View.GONE
                    ivQuestionImage.visibility = View.GONE
                    llAudioLayout.visibility = View.VISIBLE
                    videoUrl = ""
                    audioUrl = question.questionUrl
                }
            }

            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            rvAnswerList.layoutManager = linearLayoutManager

            // A fresh adapter is built for each question from its answers, id and isMultiple flag,
            // and it replaces the previous question's adapter.
            answerAdapter = object : SkillAnswerAdapter(
                question.answerList,
                this@SkillsTestActivity,
                dataStore,
                question.questionId,
                question.isMultiple
            ) {
                override fun setAnswer(correctAns: String, answerId: String, questionId: String) {
                    // Selections are not recorded here
                }
            }

            rvAnswerList.adapter = answerAdapter

            // The fall-down layout animation plays as the list lays out the new answers.
            val animationLayout = AnimationUtils.loadLayoutAnimation(
                this, R.anim.layout_animation_fall_down
            )

            rvAnswerList.layoutAnimation = animationLayout
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("Unable to load this question")
        }
    }

    // Method to release the media player resources
    fun releaseMediaPlayer() {
        // After release this MediaPlayer instance can't be used again and no new one is created,
        // so the method fits only leaving the screen, as onBackPressed does.
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    // Method to update the quiz progress bar and progress text
    fun updateQuizProgress(progress: Int, total: Int) {
        // For question 2 of 5 the text reads "2/5".
        tvQuizProgress.text = "$progress/$total"
        // Animates from the bar's current value to progress × 100 over one second with
        // deceleration; question 2 of 5 moves to 200 of 500, which is 40 percent.
        val progressBarAnimation = ObjectAnimator.ofInt(
            progressBar, "progress", progress * 100
        )
        progressBarAnimation.duration = 1000
        progressBarAnimation.interpolator = DecelerateInterpolator()
        progressBarAnimation.start()
    }

    // Method to show a popup when the user wants to leave the test
    fun showLeavePopUp() {
        // The popup is logged as an analytics click event before it is shown.
        logAnalyticsEvent(
            "SkillStampTest_LeavePopUp",
            "button",
            "clicks",
            this
        )
        val layoutInflater = LayoutInflater.from(this)
        val view = layoutInflater.inflate(R.layout.popup_leavetest, null, false)
        val builder = AlertDialog.Builder(this)
        // Non-cancelable, so the popup closes only through its two buttons.
        builder.setCancelable(false)
        builder.setView(view)
        val dialog: AlertDialog = builder.create()
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()
        val closeTestText = view.findViewById<TextView>(R.id.tvCloseTest)
        val continueTestText = view.findViewById<TextView>(R.id.tvContTest)
        // Closing the test goes to SkillsTestLeaveListener and continuing goes to
        // DialogClickHandler; each receives this activity and the popup.
        closeTestText.setOnClickListener(SkillsTestLeaveListener(this, dialog))
        continueTestText.setOnClickListener(DialogClickHandler(1, this, dialog))
    }

    override fun onBackPressed() {
        // While progressQuestion is at most totalQuestions, the user must confirm leaving. Before
        // the questions load totalQuestions is 0, so with progressQuestion at 1, back releases the
        // player and finishes at once.
        if (progressQuestion <= totalQuestions) {
            showLeavePopUp()
        } else {
            releaseMediaPlayer()
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the MEDIA_PERMISSION request is handled, and only its first result is checked.
        if (requestCode == MEDIA_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // This progress dialog is passed to StampShareTask together with the share layout
                // and the banner popup.
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val layoutInflater = LayoutInflater.from(this)
                val view = layoutInflater.inflate(R.layout.share_stamp_popup, null)
                // This popup uses the framework AlertDialog and keeps the default cancelability,
                // unlike the appcompat popups elsewhere in this class.
                val builder = android.app.AlertDialog.Builder(this)
                    .setView(view)
                val bannerDialog = builder.create()
                val dialogWindow = bannerDialog.window
                if (dialogWindow != null) {
                    dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                bannerDialog.show()

                val shareView = view.findViewById<View>(R.id.llStampShare) as LinearLayout
                val shareIcon = view.findViewById<View>(R.id.ivShareStampIcon) as ImageView

                val shareStampName = view.findViewById<View>(R.id.tvShareStampName) as TextView
                // A stampName of "Java" shows as "Java Stamp".
                shareStampName.text = "$stampName Stamp"

                Glide
                    .with(this@SkillsTestActivity)
                    .load(stampImageUrl)
                    .into(shareIcon)

                // StampShareTask runs one second later on this thread's Looper and receives the
                // share layout and banner popup inside Ref.ObjectRef holders.
                Handler().postDelayed(
                    StampShareTask(
                        this@SkillsTestActivity,
                        Ref.ObjectRef<View>().apply { element = shareView },
                        Ref.ObjectRef<Any?>().apply { element = bannerDialog },
                        dialog
                    ), 1000
                )
            } else {
                // If the permission is denied, you can show a message explaining why the permission is needed.
                val permissionMsg = getString(R.string.permission_msg)
                // A denial only shows the permission_msg text; no share popup opens.
                showToast(permissionMsg)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume logs a screen view and attaches the click listeners below again, replacing
        // any set earlier; each listener gets this activity and a numeric code.
        logScreenView(
            "",
            "SkillPage_EvalTest_Questionpage",
            "views",
            this
        )

        // Set onClickListener for the play/pause button in the audio layout
        ivJdPlayPause.setOnClickListener(ClickDispatchListener(11, this))

        // Set onClickListener for the submit answer button
        tvSubmitAnswer.setOnClickListener(SettingsClickListener(11, this))

        // Set onClickListener for the close icon
        ivCloseTest.setOnClickListener(ClickHandler(8, this))

        // Set onClickListener for the question image
        ivQuestionImage.setOnClickListener(MultiActionClickListener(this, 12))

        // Set onClickListener for the YouTube thumbnail
        ivYoutubeThumbnail.setOnClickListener(ViewClickHandler(11, this))
    }

    /**
     * Starts a countdown timer with the given duration and updates the provided TextView.
     *
     * @param textView The TextView to update with the remaining time.
     * @param sec The duration of the timer in seconds.
     */
    fun startTimer(textView: TextView, sec: Int) {
        // Create a CountDownTimer with the given duration and a tick interval of 1000 ms
        val timer = object : CountDownTimer((sec * 1000).toLong(), 1000) {
            /**
             * Called on each tick of the timer.
             *
             * @param millisUntilFinished The number of milliseconds until the timer finishes.
             */
            override fun onTick(millisUntilFinished: Long) {
                // Calculate the remaining minutes and seconds
                val minutes = String.format("%02d", millisUntilFinished / 60000)
                // Minutes and seconds come from the remaining milliseconds. For example, 125000
                // gives 125000 / 60000 = 2 → "02" and (125000 % 60000) / 1000 = 5 → "05", shown as
                // "02:05".
                val secondsLeft = String.format(
                    "%02d",
                    ((millisUntilFinished % 60000) / 1000).toInt()
                )

                // Update the TextView with the formatted time
                textView.text = "$minutes:$secondsLeft"
            }

            /**
             * Called when the timer finishes.
             */
            override fun onFinish() {
                // Log an analytics event to indicate the timeout pop-up in the skill stamp test
                logAnalyticsEvent(
                    "SkillStampTest_TimeoutPopUp",
                    "button",
                    "clicks",
                    this@SkillsTestActivity
                )

                // Inflate the layout for the timeout pop-up
                val layoutInflater = LayoutInflater.from(this@SkillsTestActivity)
                // When time runs out a timeout popup is built, after the analytics event has been
                // logged.
                val view = layoutInflater.inflate(R.layout.popup_timeout_test, null, false)

                // Create an AlertDialog to display the pop-up
                val builder = AlertDialog.Builder(this@SkillsTestActivity)
                // Not cancelable, so the user must choose either later or try again.
                builder.setCancelable(false)
                builder.setView(view)
                val dialog = builder.create()

                // Style the dialog window
                val dialogWindow = dialog.window
                if (dialogWindow != null) {
                    dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }

                // Only show the dialog if the activity is not finishing
                if (!isFinishing) {
                    // The dialog is not shown for a finishing activity, though the listeners below
                    // are still attached to its view.
                    dialog.show()
                }

                // Find the views in the layout and set click listeners
                val laterTestText = view.findViewById<TextView>(R.id.tvLaterTest)
                val tryAgainText = view.findViewById<TextView>(R.id.tvTryAgain)
                // Later goes to ActionClickListener3 and try again to TimeoutTryAgainListener;
                // both receive this activity and the timeout popup.
                laterTestText.setOnClickListener(ActionClickListener3(1, this@SkillsTestActivity, dialog))
                tryAgainText.setOnClickListener(TimeoutTryAgainListener(this@SkillsTestActivity, dialog))
            }
        }

        // Start the timer
        timer.start()
        // A timer already held in downTimer is replaced without being cancelled, so clearTimer
        // reaches only the latest one.
        downTimer = timer
    }

    /** Cancels the countdown started by startTimer, if one is running. */
    fun clearTimer() {
        // The ?. call does nothing when no timer is held, and clearing the field makes repeated
        // calls harmless.
        downTimer?.cancel()
        downTimer = null
    }
}
