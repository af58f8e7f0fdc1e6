/*
 * Runs one screen of a video interview: it loads the job's questions from the server, shows one
 * question at a time beside a horizontal strip of question tiles, opens a recording screen and
 * uploads the recorded answer. loadInterviewDetails fills the question list and picks the first
 * unanswered question. populateQuestions builds the tile adapter, and showQuestion copies the
 * chosen question into activity fields that openRecordingScreen and uploadVideo read later. The
 * highlighted tile lives in the class-level QuestionCountAdapter.selectedPosition, shared with the
 * adapter, while currentPosition tracks the question on screen. A finished upload edits the
 * question in the list, refreshes the tiles and may open a next-question or completion dialog.
 */
package com.miderex.hire.VideoInterview

import unnamed.GsonFactory
import android.graphics.drawable.ColorDrawable
import com.miderex.hire.customCamera.base.TestCameraFragment
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.miderex.hire.R
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.adapters.QuestionCountAdapter
import com.miderex.hire.customCamera.base.RecordTestVideoActivity
import com.miderex.hire.models.ImageUploadResponse
import com.miderex.hire.models.IntDetail
import com.miderex.hire.models.IntDetail.IntQuestions
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack

import java.io.IOException
import java.util.HashMap

import org.json.JSONObject

import unnamed.DispatchingClickListener
import unnamed.ClickRouter
import unnamed.ClickRouter2
import unnamed.ActivityTaskRunnable
import unnamed.IndexedClickListener
import unnamed.MultiClickListener3

/**
 * The fields from questionText to minimumDuration always describe the question on screen.
 * showQuestion overwrites them, so a recording or upload started afterwards uses whichever
 * question was shown last.
 */
class QuestionsScreenActivity : CommonActivity() {
    companion object {
        /**
         * Used as the starting selected index and as the reset value of the upload progress bar.
         */
        const val DEFAULT_ZERO = 0
    }

    /**
     * List order matches tile order, and a question's index plus one is the number shown to the
     * user. The adapter is built over this same list, so the in-place edits in uploadVideo reach
     * it.
     */
    private var questions = ArrayList<IntQuestions>()
    /**
     * Holds the answer video URL of the question on screen. showQuestion sets it, and so does an
     * upload that finishes while the same question is still showing.
     */
    var submittedUrl = ""
    private var questionText = ""
    private var videoQuestionId = ""
    private var minimumDuration = ""
    /**
     * Parsed from the question's text duration in showQuestion, then sent with one second added
     * when recording starts.
     */
    private var questionDuration = 0
    /**
     * Index of the question on screen. uploadVideo compares the index it captured against this
     * value to decide whether the visible panels may be changed.
     */
    private var currentPosition = 0
    /**
     * First unanswered index found after loading; it stays 0 when every question is already
     * answered.
     */
    private var selectedIndex = 0
    var placeholderCount = 0
    var jobId = ""
    private lateinit var questCountAdapter: QuestionCountAdapter
    val handler = Handler()
    lateinit var picBackgroundText: TextView
    lateinit var picDressText: TextView
    lateinit var tagTextView: TextView
    lateinit var tagIcon: ImageView
    lateinit var preFilledTagLayout: LinearLayout
    lateinit var retakeTestLayout: LinearLayout
    lateinit var uploadAnswerLayout: LinearLayout
    lateinit var preAnswerLayout: LinearLayout
    lateinit var answerThumbnail: ImageView
    lateinit var playIconThumbnail: ImageView
    lateinit var videoTipsLayout: LinearLayout
    lateinit var recordAnswerLayout: LinearLayout
    lateinit var nextQuestIcon: ImageView
    lateinit var cancelInterviewIcon: ImageView
    lateinit var questionNumberText: TextView
    lateinit var nextQuestionText: TextView
    lateinit var questionProgress: ProgressBar
    lateinit var uploadProgress: ProgressBar
    lateinit var questionsRecycler: RecyclerView
    lateinit var videoCompleteText: TextView
    /**
     * onRequestPermissionsResult opens the recorder only for this request code.
     */
    var permissionRequestCode = 126
    /**
     * Tag text from the interview details, copied onto every question answered during this visit.
     */
    private var preFilledTagText = ""
    /**
     * A value of "Y" hides the retake option on answered questions.
     */
    var intCompleted = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_screen)
        // The selection is class-level state and outlives earlier instances of this screen, so it
        // is reset before any adapter reads it.
        QuestionCountAdapter.selectedPosition = 0
        // toString on a missing extra gives the text "null" rather than null. loadInterviewDetails
        // and uploadVideo read the extra again instead of using this field.
        jobId = intent.getStringExtra("VIDEO_JOB_ID").toString()
        picBackgroundText = findViewById<View>(R.id.tvPicBackground) as TextView
        picDressText = findViewById<View>(R.id.tvPicDress) as TextView
        tagTextView = findViewById<View>(R.id.tvTagText) as TextView
        tagIcon = findViewById<View>(R.id.ivTagIcon) as ImageView
        preFilledTagLayout = findViewById<View>(R.id.llPreFilledTag) as LinearLayout
        retakeTestLayout = findViewById<View>(R.id.llRetakeTest) as LinearLayout
        uploadAnswerLayout = findViewById<View>(R.id.llUploadAnswer) as LinearLayout
        preAnswerLayout = findViewById<View>(R.id.llPreAnswer) as LinearLayout
        answerThumbnail = findViewById<View>(R.id.ivAnswerThumbnail) as ImageView
        playIconThumbnail = findViewById<View>(R.id.ivPlayIconThumbnail) as ImageView
        videoTipsLayout = findViewById<View>(R.id.llVideoTips) as LinearLayout
        recordAnswerLayout = findViewById<View>(R.id.llRecordAnswer) as LinearLayout
        nextQuestIcon = findViewById<View>(R.id.ivNextQuest) as ImageView
        cancelInterviewIcon = findViewById<View>(R.id.ivCancelInterview) as ImageView
        questionNumberText = findViewById<View>(R.id.tvQuestionNumber) as TextView
        nextQuestionText = findViewById<View>(R.id.tvNextQuestion) as TextView
        questionProgress = findViewById<View>(R.id.pbQuestion) as ProgressBar
        uploadProgress = findViewById<View>(R.id.pbUpload) as ProgressBar
        questionsRecycler = findViewById<View>(R.id.rvQuesAns) as RecyclerView
        videoCompleteText = findViewById<View>(R.id.tvVidComplete) as TextView
        // Must run before the dataStore reads below.
        initDataStore(this)

        // The !! throws if no language value is stored at all. An empty stored value selects the
        // built-in text in the else branch.
        val selectedLang = dataStore.getData(Constants.LANG_NAME)!!
        if (selectedLang.isNotEmpty()) {
            // Element 0 of the language array holds the step-1 (background) text and element 1
            // holds the step-2 (dress) text.
            val jsonArray = getLanguageJson("Video_Interview")
            picDressText.text = jsonArray.optJSONObject(1).optString("take_video_step_2")
            picBackgroundText.text = jsonArray.optJSONObject(0).optString("take_video_step_1")
        } else {
            picDressText.text = "Sunishchit karen ki aap formally dressed hai"
            picBackgroundText.text = "Sunishchit karen ki aap achi roshani vali jagah par hain aur background light colour ya white hai "
        }
        // Called after every view is bound, because its callbacks write to those views.
        loadInterviewDetails()
    }

    /**
     * Uses a horizontal layout. Each call builds a new adapter over the shared list and writes the
     * selected index to the class-level position before attaching it, so the first bind already
     * sees the chosen tile.
     */
    private fun populateQuestions() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        questionsRecycler.layoutManager = linearLayoutManager
        questCountAdapter = QuestionAdapter(this, questions)
        QuestionCountAdapter.selectedPosition = selectedIndex
        questionsRecycler.adapter = questCountAdapter
    }

    /**
     * Tile clicks are logged as an analytics event and then sent to the activity's private
     * showQuestion, which this inner class can reach.
     */
    private inner class QuestionAdapter(
        private val activity: QuestionsScreenActivity,
        questions: ArrayList<IntQuestions>
    ) : QuestionCountAdapter(questions, activity) {

        override fun onVideoQuestionClick(question: IntQuestions, position: Int) {
            logAnalyticsEvent("Question_NewQuest", "button", "clicks", activity)
            // This override changes only currentPosition and the displayed fields. It does not
            // write QuestionCountAdapter.selectedPosition.
            activity.showQuestion(question, position)
        }
    }

    /**
     * Called after an upload when the following question is still unanswered. qsNumber is that
     * question's 1-based number, and the button only dismisses the dialog.
     */
    private fun showNextQuestionDialog(qsNumber: String, newQuestion: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.popup_question_complete, null, false)
        val builder = AlertDialog.Builder(this).setView(dialogView)

        val customAlertDialog = builder.create()
        // Clears the window background so that only the inflated layout is drawn.
        customAlertDialog.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        // Only outside touches are blocked here. Back can still cancel this dialog, unlike the
        // completion dialog.
        customAlertDialog.setCanceledOnTouchOutside(false)
        customAlertDialog.show()

        val questionNumber = dialogView.findViewById<TextView>(R.id.tvQuestionNumber)
        val nextQuestionText = dialogView.findViewById<TextView>(R.id.tvNextQuestionText)
        val nextQuestion = dialogView.findViewById<LinearLayout>(R.id.llNextQuestion)

        questionNumber.text = "Question $qsNumber"
        nextQuestionText.text = newQuestion
        nextQuestion.setOnClickListener {
            customAlertDialog.dismiss()
        }
    }

    /**
     * Neither back nor an outside touch closes this dialog. The only way out is the track-status
     * tap, which also finishes the activity.
     */
    private fun showVideoInterviewCompleteDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.popup_videointerview_completed, null, false)
        val builder = AlertDialog.Builder(this).setView(dialogView)

        val customAlertDialog = builder.create()
        customAlertDialog.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        customAlertDialog.setCancelable(false)
        customAlertDialog.setCanceledOnTouchOutside(false)
        customAlertDialog.show()

        val candidateName = dialogView.findViewById<TextView>(R.id.tvCandidateName)
        val trackStatus = dialogView.findViewById<LinearLayout>(R.id.llTrackStatus)

        candidateName.text = dataStore.getData(Constants.USER_NAME)
        trackStatus.setOnClickListener {
            customAlertDialog.dismiss()
            finish()
        }
    }

    /**
     * When offline it shows the no-internet dialog, whose retry calls this method again. When
     * online it posts the language, job and location and rebuilds the whole screen from the
     * response.
     */
    private fun loadInterviewDetails() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // The callbacks capture this dialog and close it on success, on a non-success
                // response and on failure.
                var progressDialog: Dialog? = null
                progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val jsonObject = JSONObject()
                jsonObject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jsonObject.put("JobId", intent.getStringExtra("VIDEO_JOB_ID"))
                jsonObject.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                jsonObject.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))

                val heptagonDataHelper = HeptagonDataHelper(this)
                heptagonDataHelper.postDataForEncryption(NativeUtils.appDomain,
                    Constants.URLS.MY_JOB_INTERVIEW_DETAILS, jsonObject,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            // A null or non-success parse only closes the progress dialog and
                            // leaves the current list and views as they are.
                            val detailsBean: IntDetail? = GsonFactory.newGson(data, "data")
                                .fromJson(NativeUtils.getJsonReader(data), IntDetail::class.java)
                            if (detailsBean != null && detailsBean.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                preFilledTagText = detailsBean.tagText
                                questions.clear()
                                // For example, total 5 and answered 2 put the bar at 2 of 5 and
                                // the label at "2 of 5 completed".
                                questionProgress.max = detailsBean.total
                                questionProgress.progress = detailsBean.answered
                                intCompleted = detailsBean.qjobsVidIntCompted
                                videoCompleteText.text = StringBuilder("").append(detailsBean.answered).append(" of ").append(detailsBean.total).append(" completed").toString()

                                questions.addAll(detailsBean.questionArray)
                                currentPosition = 0
                                selectedIndex = DEFAULT_ZERO
                                // Starts at the first unanswered question
                                for (i in 0 until questions.size) {
                                    if (questions[i].answered == "N") {
                                        selectedIndex = i
                                        break
                                    }
                                }

                                // The adapter must exist before anything calls
                                // notifyDataSetChanged on questCountAdapter, which is lateinit.
                                populateQuestions()
                                val currQues = questions[selectedIndex]
                                showQuestion(currQues, selectedIndex)
                                progressDialog?.dismiss()
                            } else {
                                progressDialog?.dismiss()
                            }
                        }

                        override fun onFailure(error: String) {
                            progressDialog?.dismiss()
                        }
                    }
                )

            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    loadInterviewDetails()
                }

            })
        }
    }

    /**
     * Passes the fields last set by showQuestion. Duration 60 is sent as 61. onActivityResult
     * checks only the result code, never request code 878.
     */
    fun openRecordingScreen() {
        val intent = Intent(this, RecordTestVideoActivity::class.java)
        intent.putExtra("VID_JOB", jobId)
        intent.putExtra("VIDEO_QUES_ID", videoQuestionId)
        intent.putExtra("VIDEO_QUES_TEXT", questionText)
        intent.putExtra("VID_QUES_DURATION", questionDuration + 1)

        intent.putExtra("APPLICANTID", dataStore.getData(Constants.APPLICANT_ID))
        intent.putExtra("PAGE", "myjobs")
        intent.putExtra("MINDURATION", minimumDuration)

        startActivityForResult(intent, 878)
    }

    /**
     * Steps from the class-level selectedPosition, not from currentPosition, then shows that
     * question and redraws the tiles so the new selection is highlighted.
     */
    fun showNextQuestion() {
        QuestionCountAdapter.selectedPosition = QuestionCountAdapter.selectedPosition + 1
        val currentQuestion = questions[QuestionCountAdapter.selectedPosition]
        showQuestion(currentQuestion, QuestionCountAdapter.selectedPosition)

        if (QuestionCountAdapter.selectedPosition == questions.size - 1) {
            nextQuestIcon.visibility = View.INVISIBLE
        }
        questCountAdapter.notifyDataSetChanged()
    }

    /**
     * The number shown is position plus one, so index 0 reads "Question 1". The panels follow the
     * answered flag, and any value other than "N" or "Y" leaves them as they were.
     */
    private fun showQuestion(question: IntQuestions, position: Int) {
        currentPosition = position
        submittedUrl = question.submittedUrl
        nextQuestionText.text = question.question
        questionNumberText.text = StringBuilder("Question ").append(position + 1).toString()
        // With 5 questions, only position 4 hides the next arrow.
        if (position == questions.size - 1) {
            nextQuestIcon.visibility = View.INVISIBLE
        } else {
            nextQuestIcon.visibility = View.VISIBLE
        }
        questionText = question.question
        videoQuestionId = question.videoQuestionId
        // toInt throws on text that is not a whole number.
        questionDuration = question.duration.toInt()
        minimumDuration = question.minimumDuration
        val questCompleted = question.answered
        when (questCompleted) {
            "N" -> {
                uploadAnswerLayout.visibility = View.GONE
                recordAnswerLayout.visibility = View.VISIBLE
                videoTipsLayout.visibility = View.VISIBLE
                preAnswerLayout.visibility = View.GONE
                retakeTestLayout.visibility = View.GONE
                preFilledTagLayout.visibility = View.GONE
            }
            "Y" -> {
                uploadAnswerLayout.visibility = View.GONE
                recordAnswerLayout.visibility = View.GONE
                playIconThumbnail.visibility = View.GONE
                videoTipsLayout.visibility = View.GONE
                preAnswerLayout.visibility = View.VISIBLE
                // A retake is offered only while the interview as a whole is not marked completed.
                if (intCompleted == "Y") {
                    retakeTestLayout.visibility = View.GONE
                } else {
                    retakeTestLayout.visibility = View.VISIBLE
                }

                // Loading the pre-filled tag text with drawable image
                val enableTag = question.enableTag
                val prefilledText = question.tagText
                val imageUrl = question.tagIcon
                // The tag text is rendered as HTML. After an upload in this visit, tagIcon is an
                // empty string, so the icon load has no image address.
                if (enableTag.equals("Y", ignoreCase = true)) {
                    tagTextView.text = Html.fromHtml(prefilledText)
                    Glide.with(this).load(imageUrl).into(tagIcon)
                    preFilledTagLayout.visibility = View.VISIBLE
                } else {
                    tagTextView.text = ""
                    preFilledTagLayout.visibility = View.GONE
                }
                // Loading the answer thumbnail
                loadAnswerThumbnail(question.submittedUrl)
            }
        }
    }

    /**
     * Loads the video URL into the thumbnail with a placeholder. DiskCacheStrategy.DATA caches the
     * fetched source data. The listener only reveals the play icon on success, and both callbacks
     * leave the display of the image to Glide.
     */
    private fun loadAnswerThumbnail(url: String) {
        val glideBuilder = Glide.with(this)
            .load(url)
            .placeholder(R.drawable.placeholder_video_thumbnail)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    playIconThumbnail.visibility = View.VISIBLE
                    // Returning false lets Glide put the resource into the target itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>, isFirstResource: Boolean
                ): Boolean {
                    // Returning false keeps Glide's default failure handling, and the play icon
                    // stays hidden.
                    return false
                }
            })
        glideBuilder.into(answerThumbnail)
    }

    /**
     * When offline, the retry reuses the same file path. When online, it posts the question fields
     * with the file at filePath, and all list and view updates happen in the success callback.
     */
    private fun uploadVideo(filePath: String) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // Captured before the request, so that switching tiles during the upload does not
                // change which question gets the result.
                val uploadPosition = currentPosition
                val jsonObject = JSONObject()
                jsonObject.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                jsonObject.put("Question", questionText)
                jsonObject.put("JobId", intent.getStringExtra("VIDEO_JOB_ID"))
                jsonObject.put("VideoQuestionId", videoQuestionId)
                jsonObject.put("Page", "myjobs")
                val heptagonDataHelper = HeptagonDataHelper(this)
                heptagonDataHelper.postUploadEncryption(NativeUtils.appDomain, Constants.URLS.VIDEO_UPLOAD, jsonObject, filePath,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            // The question that gets marked answered is the one that was showing
                            // when the upload started.
                            val updatedPosition = uploadPosition
                            val responseStr = NativeUtils.getJsonReader(data)
                            val imageUploadResponse: ImageUploadResponse? = Gson().fromJson(responseStr, ImageUploadResponse::class.java)
                            if (imageUploadResponse != null && imageUploadResponse.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                // The visible panels change only if the user is still on the
                                // question that was uploaded.
                                if (updatedPosition == currentPosition) {
                                    uploadAnswerLayout.visibility = View.GONE
                                    recordAnswerLayout.visibility = View.GONE
                                    videoTipsLayout.visibility = View.GONE
                                    preAnswerLayout.visibility = View.VISIBLE
                                }

                                // To update the answered status from 'N' to 'Y'.
                                val updateStatus = questions[updatedPosition]
                                updateStatus.answered = "Y"

                                // To show the pre filled tag on sheet which has enable tag field = "Y".
                                updateStatus.enableTag = "Y"
                                updateStatus.tagText = preFilledTagText
                                updateStatus.tagIcon = ""
                                updateStatus.submittedUrl = imageUploadResponse.fileUrl
                                if (updatedPosition == currentPosition) {
                                    submittedUrl = imageUploadResponse.fileUrl
                                    loadAnswerThumbnail(imageUploadResponse.fileUrl)
                                }
                                questCountAdapter.notifyDataSetChanged()

                                // Flags the interview as completed for the session
                                HepSessionConstants.INTERVIEW_COMPLETED = "Y"
                                // The totals are compared as strings ignoring case: "5" and "5"
                                // open the completion dialog, while "3" and "5" go to the
                                // next-question check.
                                if (imageUploadResponse.total.equals(imageUploadResponse.answered, ignoreCase = true)) {
                                    uploadProgress.progress = 100
                                    showVideoInterviewCompleteDialog()
                                } else {
                                    uploadProgress.progress = 100
                                    // Load the popup only if next question is unanswered.
                                    if (questions.size != updatedPosition + 1) {
                                        val nextQuestion = questions[updatedPosition + 1]
                                        val isAnswered = nextQuestion.answered
                                        if (isAnswered == "N") {
                                            showNextQuestionDialog((updatedPosition + 2).toString(), nextQuestion.question)
                                        }
                                    }
                                }

                                // Updating the progress bars
                                videoCompleteText.text = StringBuilder("").append(imageUploadResponse.answered).append(" of ").append(imageUploadResponse.total).append(" completed").toString()
                                // Integer.valueOf throws if the answered count is not numeric.
                                questionProgress.progress = Integer.valueOf(imageUploadResponse.answered)

                            }
                        }

                        override fun onFailure(error: String) {
                            // On failure, the screen stays on the upload panel and only an error
                            // alert is shown.
                            NativeUtils.errorAlert(this@QuestionsScreenActivity, error)
                        }
                    })
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    uploadVideo(filePath)
                }

            })

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The recording screen reports a finished video through its result code, not through the
        // request code used at launch. Any other result, such as a cancelled recording, leaves the
        // screen unchanged.
        if (resultCode == TestCameraFragment.RESULT_VIDEO_RECORDED) {
            // Switches to the upload panel with a progress bar running from 0 to 100 before the
            // request starts.
            uploadAnswerLayout.visibility = View.VISIBLE
            recordAnswerLayout.visibility = View.GONE
            videoTipsLayout.visibility = View.GONE
            preAnswerLayout.visibility = View.GONE
            uploadProgress.max = 100
            uploadProgress.progress = DEFAULT_ZERO
            // Runs ActivityTaskRunnable with code 2 on a new thread, alongside the upload that
            // follows.
            val thread = Thread(ActivityTaskRunnable(2, this))
            thread.start()
            val videoPath = data!!.getStringExtra("VIDEO_FILE_PATH")
            // The string template turns a missing path extra into the text "null".
            uploadVideo("$videoPath")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Opens the recorder only for request code 126 when the first result is granted. A denial
        // or an empty result array does nothing.
        if (requestCode == permissionRequestCode && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openRecordingScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // Listeners are set on every resume, and each call replaces the view's previous listener.
        retakeTestLayout.setOnClickListener(ClickRouter(this@QuestionsScreenActivity, 6))
        recordAnswerLayout.setOnClickListener(MultiClickListener3(4, this@QuestionsScreenActivity))

        answerThumbnail.setOnClickListener(DispatchingClickListener(5, this@QuestionsScreenActivity))

        nextQuestIcon.setOnClickListener(ClickRouter2(this@QuestionsScreenActivity, 4))

        cancelInterviewIcon.setOnClickListener(IndexedClickListener(4, this@QuestionsScreenActivity))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Returns a frame picked by MediaMetadataRetriever, or null if any step throws. The exception
     * is printed, and the retriever is released in finally on both paths.
     */
    @Throws(IOException::class)
    fun retrieveVideoFrameFromVideo(videoPath: String?): Bitmap? {
        var bitmap: Bitmap? = null
        var mediaMetadataRetriever: MediaMetadataRetriever? = null
        try {
            mediaMetadataRetriever = MediaMetadataRetriever()
            // This is the overload that takes request headers, and the empty map adds none.
            mediaMetadataRetriever.setDataSource(videoPath, HashMap())
            bitmap = mediaMetadataRetriever.frameAtTime
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaMetadataRetriever?.release()
        }
        return bitmap
    }
}
