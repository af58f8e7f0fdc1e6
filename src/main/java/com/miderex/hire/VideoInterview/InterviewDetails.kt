/*
 * Shows the details of one job's video interview, with placeholder images until the server
 * answers. onCreate reads the job id, binds the views and calls loadInterviewDetails. That method
 * posts the job, language and location to the interview details endpoint. On success it fills the
 * role, client, step icons and texts, the question list and the horizontal sample answers, then
 * swaps the placeholders for the real layouts. A lost connection or a failed request offers a
 * retry that calls the method again. onResume wires the buttons, and the sample test's permission
 * request returns through onRequestPermissionsResult before the camera test opens.
 */
package com.miderex.hire.VideoInterview

import androidx.core.content.ContextCompat
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.R
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.adapters.IntQuestionAdapter
import com.miderex.hire.adapters.IntSampleQuestionAdapter
import com.miderex.hire.customCamera.base.SampleTestVideoActivity
import com.miderex.hire.models.IntDetail
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack

import org.json.JSONObject

class InterviewDetails : CommonYoutubeActivity() {

    /**
     * Job id from the launching intent, sent to the server and passed on to the questions screen
     * and the sample camera test. If the extra is absent, Kotlin's toString on null makes this the
     * text "null".
     */
    var jobId = ""
    private lateinit var topHeaderPlaceholder: LinearLayout
    private lateinit var topHeaderLayout: LinearLayout
    private lateinit var topLoaderIcon: ImageView

    private lateinit var questMiddlePlaceholder: LinearLayout
    private lateinit var questMiddleLayout: LinearLayout
    private lateinit var middleIcon: ImageView

    private lateinit var introBottomPlaceholder: LinearLayout
    private lateinit var introBottomLayout: LinearLayout
    private lateinit var bottomIcon: ImageView

    private lateinit var sampleAnswersRecycler: RecyclerView
    private lateinit var questionsRecycler: RecyclerView
    /**
     * Backing lists handed to the two adapters, refilled on each successful load.
     */
    private val questions = ArrayList<IntDetail.IntQuestions>()
    private val previewQuestions = ArrayList<IntDetail.PreviewQuestions>()

    private lateinit var roleText: TextView
    private lateinit var clientText: TextView
    private lateinit var startInterviewLayout: LinearLayout
    private lateinit var howItWorksLayout: LinearLayout

    private lateinit var cancelInterviewIcon: ImageView
    /**
     * Filled from the response and passed by the how-it-works click as the video id for the sample
     * answer player. It keeps its initial value until a load succeeds.
     */
    var howVidWorksUrl = ""

    private lateinit var sampleTestText: TextView
    private lateinit var chatIcon: ImageView

    /**
     * Step icon and text pairs, read by fixed index: 0 intro heading, 1 how-it-works (text only),
     * 2 start, 3 record, 4 submit, 5 question heading text and chat icon.
     */
    private val textIcons = ArrayList<IntDetail.TextIcons>()
    private lateinit var introHeadIcon: ImageView
    private lateinit var introHeadText: TextView
    private lateinit var howItWorksText: TextView

    private lateinit var startIcon: ImageView
    private lateinit var startText: TextView

    private lateinit var recordIcon: ImageView
    private lateinit var recordText: TextView

    private lateinit var submitIcon: ImageView
    private lateinit var submitText: TextView

    private lateinit var questHeadText: TextView

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interview_details)

        jobId = intent.getStringExtra("INTERVIEW_JOB_ID").toString()

        // Must run before loadInterviewDetails, which reads the language and location from
        // dataStore.
        initDataStore(this)

        bottomIcon = findViewById(R.id.ivBottom)
        middleIcon = findViewById(R.id.ivMiddle)
        topLoaderIcon = findViewById(R.id.ivTopLoader)
        topHeaderPlaceholder = findViewById(R.id.llTopHeaderPlaceholder)
        topHeaderLayout = findViewById(R.id.llTopHeader)

        questMiddlePlaceholder = findViewById(R.id.llQuestMiddlePlaceholder)
        questMiddleLayout = findViewById(R.id.llQuestMiddle)

        introBottomPlaceholder = findViewById(R.id.llIntBottomPlaceholder)
        introBottomLayout = findViewById(R.id.llIntBottom)

        howItWorksLayout = findViewById(R.id.llHowWorks)
        chatIcon = findViewById(R.id.ivChatIcon)

        sampleTestText = findViewById(R.id.tvSampleTest)
        clientText = findViewById(R.id.tvClient)
        roleText = findViewById(R.id.tvRole)

        startInterviewLayout = findViewById(R.id.llStartInterview)
        cancelInterviewIcon = findViewById(R.id.ivCancelInterview)

        sampleAnswersRecycler = findViewById(R.id.rvSampleAnswers)
        questionsRecycler = findViewById(R.id.rvQuestions)

        submitIcon = findViewById(R.id.ivSubmit)
        introHeadIcon = findViewById(R.id.ivIntHead)
        startIcon = findViewById(R.id.ivStart)
        recordIcon = findViewById(R.id.ivRecord)

        introHeadText = findViewById(R.id.tvIntHead)
        howItWorksText = findViewById(R.id.tvHowItWorks)
        startText = findViewById(R.id.tvStart)
        recordText = findViewById(R.id.tvRecord)
        submitText = findViewById(R.id.tvSubmit)
        questHeadText = findViewById(R.id.tvQuestHead)

        // These placeholder images stay visible until a load succeeds and the real layouts are
        // shown.
        bottomIcon.setImageResource(R.drawable.ic_int_bottom_placeholder)
        middleIcon.setImageResource(R.drawable.ic_int_quest_placeholder)
        topLoaderIcon.setImageResource(R.drawable.ic_int_top_loader)

        loadInterviewDetails()
    }

    private fun loadInterviewDetails() {
        // When offline, the no-internet dialog's retry runs this whole method again, so
        // connectivity is checked anew each time.
        if (NetworkConnectivity.checkNow(this@InterviewDetails)) {
            try {
                val reqOject = JSONObject()
                reqOject.put("JobId", jobId)
                // Language and location go to the server exactly as stored, with no check for
                // missing values.
                reqOject.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                reqOject.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                reqOject.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))

                // The request goes to the app domain plus the interview details path, and the
                // result arrives through the callback below.
                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.MY_JOB_INTERVIEW_DETAILS,
                    reqOject, object : HeptagonCallBack {
                        override fun onSuccess(data: String) {

                            val resObj = Gson().fromJson<IntDetail>(NativeUtils.getJsonReader(data), IntDetail::class.java)

                            // A null body or a non-success status changes nothing and shows no
                            // dialog, so the screen stays on its placeholders.
                            if (resObj != null && resObj.success.equals(Constants.RESPONSE.SUCCESS, true)) {

                                roleText.text = resObj.role
                                clientText.text = resObj.client
                                howVidWorksUrl = resObj.howVidWorksUrl

                                textIcons.clear()
                                // The response must carry at least six entries, because indexes 0
                                // through 5 are read directly below.
                                textIcons.addAll(resObj.textIconsArray)

                                Glide.with(this@InterviewDetails).load(textIcons[0].icon).into(introHeadIcon)
                                Glide.with(this@InterviewDetails).load(textIcons[2].icon).into(startIcon)
                                Glide.with(this@InterviewDetails).load(textIcons[3].icon).into(recordIcon)
                                Glide.with(this@InterviewDetails).load(textIcons[4].icon).into(submitIcon)
                                Glide.with(this@InterviewDetails).load(textIcons[5].icon).into(chatIcon)

                                introHeadText.text = textIcons[0].text
                                howItWorksText.text = textIcons[1].text
                                startText.text = textIcons[2].text
                                recordText.text = textIcons[3].text
                                submitText.text = textIcons[4].text

                                val questTxt = textIcons[5].text

                                // The !! throws if no language name is stored. An empty name means
                                // no language was chosen, so the server's heading text is used.
                                val langMode = dataStore.getData(Constants.LANG_NAME)!!

                                // A chosen language takes the heading from the local language file
                                if (langMode.isNotEmpty()) {
                                    val jsonObject = getLanguageJson("Video_Interview")
                                    // Takes the heading from the sixth entry of the
                                    // Video_Interview section of the language file.
                                    questHeadText.text = jsonObject.optJSONObject(5).optString("vid_int_page_role_text")
                                } else {
                                    questHeadText.text = questTxt
                                }

                                // Clearing before adding keeps a retried or repeated load from
                                // appending duplicates. A fresh adapter and layout manager are set
                                // each time.
                                questions.clear()
                                questions.addAll(resObj.questionArray)

                                val layoutManager = LinearLayoutManager(this@InterviewDetails, LinearLayoutManager.VERTICAL, false)
                                questionsRecycler.layoutManager = layoutManager
                                val adapter = IntQuestionAdapter(questions, this@InterviewDetails)
                                questionsRecycler.adapter = adapter

                                previewQuestions.clear()
                                previewQuestions.addAll(resObj.previewArray)

                                val sampleLayoutManager = LinearLayoutManager(this@InterviewDetails, LinearLayoutManager.HORIZONTAL, false)
                                sampleAnswersRecycler.layoutManager = sampleLayoutManager

                                // A click logs the event, then opens the same player and extra key
                                // as playYouTubeVideoFullScreen.
                                val sampleAdapter = object : IntSampleQuestionAdapter(previewQuestions, applicationContext) {
                                    override fun onSampleVideoClicked(videoUrl: String) {
                                        CommonActivity.logAnalyticsEvent("Interview_SampleVideo_Play", "button", "clicks", this@InterviewDetails)
                                        val i = Intent(this@InterviewDetails, SampleAnswerVideoPlayer::class.java)
                                        i.putExtra("VIDEOID_SAMPLE", videoUrl)
                                        startActivity(i)
                                    }
                                }
                                sampleAnswersRecycler.adapter = sampleAdapter

                                // This is the only place the placeholders are swapped for content,
                                // so all three sections appear together once the data has been
                                // filled in.
                                topHeaderPlaceholder.visibility = View.GONE
                                topHeaderLayout.visibility = View.VISIBLE

                                questMiddlePlaceholder.visibility = View.GONE
                                questMiddleLayout.visibility = View.VISIBLE

                                introBottomPlaceholder.visibility = View.GONE
                                introBottomLayout.visibility = View.VISIBLE
                            }
                        }

                        // A failure shows the error with a retry option. The screen stays on its
                        // placeholders until a load succeeds.
                        override fun onFailure(error: String) {
                            // Skips the dialog once the activity is finishing, since it has no
                            // window left to show it on.
                            if (isFinishing) return
                            AlertDialog.Builder(this@InterviewDetails)
                                .setMessage(error)
                                .setPositiveButton("Retry") { _, _ -> loadInterviewDetails() }
                                .setNegativeButton(android.R.string.cancel, null)
                                .show()
                        }
                    })
            } catch (ex: Exception) {
                // An exception while building or sending the request is only printed. No retry is
                // offered and the placeholders remain.
                ex.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this@InterviewDetails, object : InternetCallBack {
                override fun onRetry() {
                    loadInterviewDetails()
                }
            })
        }
    }

    /** Plays a YouTube video, given by its id, in the sample answer player. */
    fun playYouTubeVideoFullScreen(activity: Activity, videoId: String) {
        // The extra key VIDEOID_SAMPLE is shared with the sample answer click in
        // loadInterviewDetails.
        val intent = Intent(activity, SampleAnswerVideoPlayer::class.java)
        intent.putExtra("VIDEOID_SAMPLE", videoId)
        activity.startActivity(intent)
    }

    /** True when the camera, storage and microphone permissions the sample test needs are held. */
    fun checkPermissionsAPI23(): Boolean {
        // Storage counts here but not in onRequestPermissionsResult. A user who denied storage
        // therefore goes through the request on every click, and the test then opens from the
        // result handler.
        return arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO
        ).all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Sent with the sample test's permission request and matched in onRequestPermissionsResult to
     * recognise its answer.
     */
    var permissionRequestCode = 129

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Camera and audio must both be granted to open the sample test. Storage is not
            // required, as Android 13+ always refuses WRITE_EXTERNAL_STORAGE to this app.
            if (grantResults.isNotEmpty() && permissions.indices.all {
                    permissions[it] == android.Manifest.permission.WRITE_EXTERNAL_STORAGE ||
                        grantResults[it] == PackageManager.PERMISSION_GRANTED
                }) {
                // Reached, for example, with grants [granted, denied, granted] for [camera,
                // storage, audio]. A denied camera or audio, or an empty result as when the
                // request is cancelled, opens nothing and leaves the user here.
                val intent = Intent(this@InterviewDetails, SampleTestVideoActivity::class.java)
                // Uses the same extra key as the direct launch in the sample test click, so both
                // paths must stay in step.
                intent.putExtra("VID_JOB", jobId)
                startActivity(intent)
            }
        }
    }



    /**
     * Listeners are set on every resume. setOnClickListener replaces the previous listener, so
     * they never stack.
     */
    override fun onResume() {
        super.onResume()
        startInterviewLayout.setOnClickListener {
            com.miderex.hire.utility.CommonActivity.logAnalyticsEvent("Interview_Start", "button", "clicks", this@InterviewDetails)

            // The interview questions, each answer recorded on its own.
            val intent = Intent(this@InterviewDetails, QuestionsScreenActivity::class.java)
            intent.putExtra("VIDEO_JOB_ID", jobId)
            startActivity(intent)
            // Finishing means that going back from the questions screen does not return here.
            finish()
        }

        howItWorksLayout.setOnClickListener {
            com.miderex.hire.utility.CommonActivity.logAnalyticsEvent("Interview_How_It_Works", "button", "clicks", this@InterviewDetails)
            // Opens the player before a load succeeds too, with whatever howVidWorksUrl holds at
            // that moment.
            playYouTubeVideoFullScreen(this@InterviewDetails, howVidWorksUrl)
        }

        sampleTestText.setOnClickListener {
            com.miderex.hire.utility.CommonActivity.logAnalyticsEvent("Interview_TestCam_Click", "button", "clicks", this@InterviewDetails)
            // When all three permissions are already held, the test opens directly without a
            // request.
            if (checkPermissionsAPI23()) {
                val intent = Intent(this@InterviewDetails, SampleTestVideoActivity::class.java)
                intent.putExtra("VID_JOB", jobId)
                startActivity(intent)
            } else {
                // The answer to this request arrives in onRequestPermissionsResult with
                // permissionRequestCode, which opens the test if camera and audio are granted.
                ActivityCompat.requestPermissions(
                    this@InterviewDetails, arrayOf(android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO), permissionRequestCode)
            }
        }

        cancelInterviewIcon.setOnClickListener {
            com.miderex.hire.utility.CommonActivity.logAnalyticsEvent("Interview_Cancel_Click", "button", "clicks", this@InterviewDetails)
            // Closes the screen and logs the event, with nothing sent to the server.
            finish()
        }
    }
}
