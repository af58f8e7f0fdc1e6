/*
 * Shows one lesson of a skill course and plays its video, either in an embedded YouTube player or
 * in ExoPlayer. initViews reads SKILL_ID and LESSON_ID, registers the result launcher and wires
 * the buttons, and fetchCourseDetails then posts the request. onSuccessResponse fills the header,
 * price, certificate, quiz and test actions and the lesson list, and chains to subscribeLesson,
 * whose reply can show the payment success dialog and refetch. Progress is reported by
 * updateProgress on pause, stop and destroy. A finished video goes through
 * callUpdateVideoDuration, which opens the next lesson in a fresh instance of this activity or
 * reloads with lessonReloaded set. The remembered availability flags let toggleFullscreen restore
 * the bottom bar.
 */
package com.miderex.hire.NewSkills.paidcourses

import unnamed.ResultDispatcher
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonCipher
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewSkills.TestDetailsActivity
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.models.skillcourses.CourseDetailsResult
import com.miderex.hire.models.skillcourses.SkillLessonList
import com.miderex.hire.skillstest.SkillsTestActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.NativeDialogClickListener
import com.miderex.hire.utility.WebViewCommon
import com.miderex.hire.utility.player.PlayerConstants
import com.miderex.hire.utility.player.YouTubePlayer
import com.miderex.hire.utility.player.listeners.AbstractYouTubePlayerListener
import com.miderex.hire.utility.player.utils.YouTubePlayerTracker
import com.miderex.hire.utility.player.views.YouTubePlayerView
import com.miderex.hire.views.CircularProgressView
import com.miderex.hire.views.setResizableText
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.json.JSONObject
import java.net.URLEncoder
import unnamed.GsonFactory

/**
 * initViews and both response callbacks override the base activity. onSuccessResponse matches its
 * key against the same URL constants that are passed to callPostEnData.
 */
class CourseDetailsActivity : HeptagonBaseActivity() {
    companion object {
        /**
         * Starting value for playTime and youtubeResumeSecond, meaning playback starts from the
         * beginning.
         */
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * -1 means no skill was given. It is public because the dialog and lesson listeners read it,
     * and every successful details load overwrites it with the server's stamp_id.
     */
    var skillId: Int = -1
    /**
     * While this is 0 or less, fetchCourseDetails leaves out skill_lesson_id, the server picks the
     * lesson, and the reply's skill_lesson_id is stored here.
     */
    private var lessonId: Int = -1
    /**
     * Position of lessonId in lessonList, used to find the next lesson once the course is
     * complete. For ids [11, 12, 13] with lessonId 12 it ends at 1. If no id matches, it ends
     * equal to the list size.
     */
    private var lessonIndex: Int = -1
    /**
     * Resume point in seconds from the server. ExoPlayer seeks to it in milliseconds, so 75
     * becomes 75000.
     */
    private var playTime: Int = DEFAULT_VALUE
    /**
     * Second saved from the YouTube tracker in onPause. It is passed to loadVideo both on first
     * ready and in onResume.
     */
    private var youtubeResumeSecond: Int = DEFAULT_VALUE
    /**
     * certificateAvailable, quizAvailable and testAvailable only move from 0 to 1 on a load.
     * toggleFullscreen reads them to decide what to re-show after it hides everything.
     */
    private var certificateAvailable = 0
    private var quizAvailable = 0
    private var testAvailable = 0
    /**
     * "youtube" selects the YouTube player. Any other value uses ExoPlayer, and onResume reloads
     * YouTube only when this is "youtube".
     */
    private var lessonUrlType = ""
    private var youtubeUrl = ""

    /**
     * While true, subscribeLesson adds payment_status 1 and the subscribe reply shows the payment
     * success dialog. The dialog's positive button clears it.
     */
    var paymentPending = false
    /**
     * True while the video fills the screen in landscape. onBackPressed leaves fullscreen first
     * instead of closing the screen.
     */
    private var fullscreen = false
    /**
     * Set from completion_status == 2, and only when every lesson is complete.
     * callUpdateVideoDuration uses it to choose between jumping by lessonIndex and reloading.
     */
    private var courseCompleted = false
    /**
     * Set when a paid course is unpaid. It keeps the payment bar visible when leaving fullscreen.
     */
    private var paymentRequired = false
    /**
     * The server's completion state for the current lesson. It is sent as 0 or 1 by updateProgress
     * and set true once callUpdateVideoDuration succeeds.
     */
    private var lessonCompleted = false
    /**
     * Public. It is true after a reload that follows finishing a lesson. It stops the player from
     * being rebuilt and restarted, and it is the only case that plays the confetti and shows the
     * completion dialog.
     */
    var lessonReloaded = false
    /**
     * STATE_READY fires again after seeks and buffering, so this flag sends the INTERNAL "Start"
     * event once per playthrough. It is reset when playback ends.
     */
    private var videoStarted = false

    /**
     * Server-supplied payment settings, copied from paymentInfo on every load and read by
     * openPaymentPage.
     */
    private var lessonUrl = ""
    private var paymentRedirectUrl = ""
    private var paymentRedirectionType = ""
    private var paymentSuccessKey = ""
    private var paymentFailureKey = ""
    /**
     * Copied from the first skillBrand entry. Only "WEB" and "INTERNAL" with a non-empty link
     * react to a tap on the brand row.
     */
    var brandType = ""
    var brandClickLink = ""

    /**
     * The same list instance is handed to the adapter and to LessonClickListener, so reloads clear
     * and refill it instead of replacing it.
     */
    private var lessonList = ArrayList<SkillLessonList>()

    private var youTubePlayer: YouTubePlayer? = null
    private var youTubePlayerTracker: YouTubePlayerTracker? = null
    private var exoVideoPlayer: SimpleExoPlayer? = null

    /**
     * Assigned in initViews. It is shared with CourseCompleteListener and used for the certificate
     * and internal payment screens, so their returns reach the same result dispatcher.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Passes the layout to the base activity's two-argument onCreate instead of calling the
     * one-argument super. That is why the missing-super lint is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_course_details)
    }

    /**
     * Contains the registerForActivityResult call, and the AndroidX result API only accepts
     * registration before the activity is started. This setup must therefore run during creation,
     * not later.
     */
    override fun initViews() {
        CommonActivity.logScreenView(
            "Screen",
            "Paid_Course_Details",
            "views",
            this
        )
        // Absent or invalid extras leave the -1 defaults, which the later > 0 checks treat as not
        // set.
        if (intent.hasExtra("SKILL_ID")) {
            skillId = intent.getIntExtra("SKILL_ID", -1)
        }
        if (intent.hasExtra("LESSON_ID")) {
            lessonId = intent.getIntExtra("LESSON_ID", -1)
        }
        // Only a payment page result with PAYMENT "Y" counts as paid; a failure offers a retry,
        // and any other return reloads the course.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultDispatcher(2, this))
        findViewById<TextView>(R.id.tv_buy_now).setOnClickListener {
            trackBuyNowClick("Button")
            openPaymentPage()
        }
        findViewById<FrameLayout>(R.id.exo_fullscreen_button).setOnClickListener { toggleFullscreen() }
        // Goes through resultLauncher rather than startActivity, so returning from the certificate
        // is handled like any other result.
        findViewById<TextView>(R.id.tv_view_certificate).setOnClickListener {
            CommonActivity.logAnalyticsEvent(
                "Paid_Course_Details_View_Certificate",
                "button", "Clicks", this
            )
            val intent = Intent(this, SkillCertificateDetailsActivity::class.java)
            intent.putExtra("ID", skillId.toString())
            intent.putExtra("TYPE", "COURSE")
            resultLauncher.launch(intent)
        }
        findViewById<AppCompatTextView>(R.id.tv_take_quiz).setOnClickListener {
            CommonActivity.logAnalyticsEvent(
                "Paid_Course_Details_Take_Quiz",
                "button", "Clicks", this
            )
            // The quiz of the lesson on screen.
            val intent = Intent(this, SkillsTestActivity::class.java)
            // The skill id goes under STAMP_ID and the current lesson id under SKILL_ID_QUES, with
            // the visible course title as the test name.
            intent.putExtra("STAMP_ID", skillId.toString())
            intent.putExtra("SKILL_ID_QUES", lessonId.toString())
            intent.putExtra("TEST_NAME", findViewById<TextView>(R.id.tv_course_title).text.toString())
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_take_test).setOnClickListener {
            CommonActivity.logAnalyticsEvent(
                "Paid_Course_Details_Take_Test",
                "button", "Clicks", this
            )
            // The course's skill test, with the normal result screens.
            Constants.fromCallHrFlow = "-1"
            val intent = Intent(this, TestDetailsActivity::class.java)
            intent.putExtra("STAMPID", skillId.toString())
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.ll_brand).setOnClickListener {
            CommonActivity.logAnalyticsEvent(
                "Paid_Course_Details_Skill_Brand",
                "button", "Clicks", this
            )
            // An empty link, or a type other than "WEB" or "INTERNAL", makes the tap log the event
            // and do nothing else.
            if (brandClickLink.isNotEmpty()) {
                when (brandType) {
                    "WEB" -> {
                        NativeUtils.openChromeBrowserApp(this, brandClickLink)
                    }
                    "INTERNAL" -> {
                        startActivity(Intent(this, WebViewCommon::class.java).putExtra("LoadUrl", brandClickLink))
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Turns off the list's own nested scrolling so it scrolls along with the surrounding
        // NestedScrollView.
        ViewCompat.setNestedScrollingEnabled(findViewById<RecyclerView>(R.id.rv_lesson_list), false)
        // Without a positive SKILL_ID no details are requested, so the views that
        // onSuccessResponse reveals stay as the layout defines them.
        if (skillId > 0) fetchCourseDetails()
        if (lessonId <= 0) {
            // Records a view of the course when no lesson was requested
            val params = JSONObject()
            params.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
            params.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
            params.put("user_id", getDataStore().getData(Constants.USER_ID))
            params.put("skill_id", skillId)
            params.put("active_skill_lesson_id", lessonId)
            callPostEnData(Constants.URLS.URL_SKILLS_V2_SKILL_VIEW_UPDATES, "SKILLS", params, false, false)
        }
    }

    /**
     * Called at start, after a completed lesson when no other lesson was opened, and after
     * confirming a payment. Ids that are not positive are left out so the server chooses.
     */
    fun fetchCourseDetails() {
        val params = JSONObject()
        params.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        params.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
        params.put("user_id", getDataStore().getData(Constants.USER_ID))
        if (skillId > 0) params.put("skill_id", skillId)
        if (lessonId > 0) params.put("skill_lesson_id", lessonId)
        callPostEnData(Constants.URLS.URL_SKILLS_V2_MY_COURSE_DETAILS, "SKILLS", params, false, true)
    }

    /**
     * Sent after every successful details load, reloads included, which is how the payment success
     * dialog gets triggered by a refetch.
     */
    fun subscribeLesson() {
        val params = JSONObject()
        params.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        params.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
        params.put("user_id", getDataStore().getData(Constants.USER_ID))
        params.put("skill_id", skillId)
        params.put("active_skill_lesson_id", lessonId)
        if (paymentPending) params.put("payment_status", 1)
        callPostEnData(Constants.URLS.URL_SKILLS_V2_SUBSCRIBE_LESSON, "SKILLS", params, false, false)
    }

    /**
     * Reports the ExoPlayer position in whole seconds, for example 95400 ms becomes 95, together
     * with the current completion flag. It is not called for YouTube lessons.
     */
    private fun updateProgress(playedTime: Int) {
        val params = JSONObject()
        params.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
        params.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
        params.put("user_id", getDataStore().getData(Constants.USER_ID))
        params.put("played_time", playedTime)
        if (!lessonCompleted) params.put("lesson_completion_status", 0)
        else params.put("lesson_completion_status", 1)
        if (skillId > 0) params.put("skill_id", skillId)
        if (lessonId > 0) params.put("skill_lesson_id", lessonId)
        callPostEnData(Constants.URLS.URL_SKILLS_V2_SKILL_VIDEO_PROGRESS_UPDATE, "SKILLS", params, false, false)
    }

    /**
     * Only replies whose success field equals the success constant (ignoring case) change
     * anything. Other keys and failed replies are passed over.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
        when (key) {
            Constants.URLS.URL_SKILLS_V2_MY_COURSE_DETAILS -> {
                val result = Gson().fromJson<CourseDetailsResult>(NativeUtils.getJsonReader(responseData), CourseDetailsResult::class.java)
                if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                    val lessonResult = result.currentPlay
                    findViewById<RelativeLayout>(R.id.rl_parent).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_loader).visibility = View.GONE
                    // A requested lesson keeps its id. Otherwise the server's current lesson
                    // becomes the one this screen plays and tracks.
                    if (lessonId <= 0) lessonId = lessonResult.skill_lesson_id
                    skillId = lessonResult.stamp_id
                    findViewById<TextView>(R.id.tv_course_title).text = lessonResult.title
                    findViewById<TextView>(R.id.tv_desc).text = lessonResult.description
                    // Only descriptions longer than 100 characters get the collapsible four-line
                    // text. Shorter ones stay as the plain text set above.
                    if (lessonResult.description.isNotEmpty() && lessonResult.description.length > 100) {
                        findViewById<TextView>(R.id.tv_desc).setResizableText(lessonResult.description, 4, true)
                    }
                    // Only the first available language is shown. An empty list leaves the label
                    // as it was.
                    if (lessonResult.available_languages.size > 0)
                        findViewById<TextView>(R.id.tv_language).text = lessonResult.available_languages[0].name
                    // Only ids 1, 2 and 3 have icons. Any other id leaves the image unchanged.
                    when (lessonResult.difficulty_level_id) {
                        1 -> {
                            findViewById<ImageView>(R.id.iv_difficulty).setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_skills_easy
                                )
                            )
                        }
                        2 -> {
                            findViewById<ImageView>(R.id.iv_difficulty).setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_skills_medium
                                )
                            )
                        }
                        3 -> {
                            findViewById<ImageView>(R.id.iv_difficulty).setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_skills_hard
                                )
                            )
                        }
                    }
                    lessonUrl = lessonResult.lession_url
                    // "free" hides the payment bar, a "paid" course without payment_status 1 shows
                    // the price, and payment_status 1 hides it. paymentRequired is only ever set
                    // to true here.
                    if (lessonResult.course_type == "free") {
                        findViewById<RelativeLayout>(R.id.rl_payment).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.ll_bottom).visibility = View.GONE
                    } else if (lessonResult.course_type == "paid" && result.subscriptionDetails.payment_status != 1) {
                        paymentRequired = true
                        findViewById<RelativeLayout>(R.id.rl_payment).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                        val skillPricingId = lessonResult.pricing_detail.skill_pricing_id
                        findViewById<TextView>(R.id.tv_price).text =
                            "Rs.${lessonResult.pricing_detail.listing_price}"
                        val price = lessonResult.pricing_detail.listing_price
                    } else if (result.subscriptionDetails.payment_status == 1) {
                        findViewById<RelativeLayout>(R.id.rl_payment).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.ll_bottom).visibility = View.GONE
                    }

                    findViewById<CircularProgressView>(R.id.cpv_play).setProgress(lessonResult.progress_in_percent, true)
                    findViewById<TextView>(R.id.tv_difficulty).text = lessonResult.difficulty_level_text

                    findViewById<LinearLayout>(R.id.ll_certificate).visibility = if (lessonResult.certificate == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // Saved on every load because openPaymentPage builds its URL and result keys
                    // from these values.
                    paymentRedirectUrl = result.paymentInfo.payment_redirect_url
                    paymentRedirectionType = result.paymentInfo.payment_redirection_type
                    paymentSuccessKey = result.paymentInfo.payment_success_key
                    paymentFailureKey = result.paymentInfo.payment_failure_key

                    // Only when every lesson is done. A certificate needs completion_status 2, and
                    // a test is offered only while the status is not 2. With neither, the bottom
                    // bar is hidden even if the payment branch showed it.
                    if (result.subscriptionDetails.is_all_lessons_completed == 1) {
                        if (result.skillDetails.is_certificate_available == 1 &&
                            result.subscriptionDetails.completion_status == 2
                        ) {
                            certificateAvailable = 1
                            findViewById<TextView>(R.id.tv_view_certificate).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.tv_take_quiz).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_completed_date).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_completed_date).text = "\uD83C\uDF89 ${
                                result.subscriptionDetails.completed_at_text
                            }"
                            findViewById<LinearLayout>(R.id.ll_quiz_content).visibility = View.VISIBLE
                        } else if (result.skillDetails.is_test_available == 1 &&
                            result.subscriptionDetails.completion_status != 2
                        ) {
                            testAvailable = 1
                            findViewById<TextView>(R.id.tv_take_test).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                        } else {
                            findViewById<RelativeLayout>(R.id.ll_bottom).visibility = View.GONE
                        }
                        courseCompleted = result.subscriptionDetails.completion_status == 2
                        // Celebrates only on the reload that follows a finished lesson, not
                        // whenever a completed course is opened. The dialog receives
                        // certificateAvailable, and its buttons are handled by
                        // CourseCompleteListener.
                        if (courseCompleted && lessonReloaded) {
                            findViewById<KonfettiView>(R.id.viewKonfetti).visibility = View.VISIBLE
                            findViewById<KonfettiView>(R.id.viewKonfetti).build()
                                .addColors(
                                    Color.rgb(226, 130, 160), Color.rgb(181, 141, 238),
                                    Color.rgb(255, 114, 110), Color.rgb(252, 225, 138)
                                )
                                .setDirection(0.0, 359.0)
                                .setSpeed(4f, 7f)
                                .setFadeOutEnabled(true)
                                .setTimeToLive(2000L)
                                .addShapes(Shape.Square, Shape.Circle)
                                .addSizes(Size(12))
                                .setPosition(0f, findViewById<KonfettiView>(R.id.viewKonfetti).width + 500f, 0f, 0f)
                                .streamFor(300, 4000L)

                            val dialogFragment =
                                SkillCourseCompleteBottomDialog(this, certificateAvailable, CourseCompleteListener(this))
                            dialogFragment.show()
                        }
                    }

                    lessonCompleted = result.currentPlay.lession_completion_status == 1
                    playTime = result.currentPlay.play_time
                    lessonUrlType = result.currentPlay.lesson_url_type
                    // A reload after completion skips this block, so the video already on screen
                    // is not rebuilt or restarted.
                    if (lessonUrl.isNotEmpty() && !lessonReloaded) {
                        if (result.currentPlay.lesson_url_type == "youtube") {
                            playYoutubeVideo(lessonUrl)
                        } else {
                            findViewById<PlayerView>(R.id.video_player).visibility = View.VISIBLE
                            findViewById<FrameLayout>(R.id.ft_youtube_player).visibility = View.GONE
                            // Releases any previous player before creating a new one, so a refetch
                            // after payment does not leave the old player running.
                            exoVideoPlayer?.release()
                            exoVideoPlayer = SimpleExoPlayer.Builder(this).build()
                            val exoPlayer = findViewById<PlayerView>(R.id.video_player)
                            exoPlayer.setPlayer(exoVideoPlayer)

                            val mediaItem = MediaItem.fromUri(lessonUrl)
                            exoVideoPlayer!!.addMediaItem(mediaItem)
                            exoVideoPlayer!!.prepare()
                            exoVideoPlayer!!.setPlayWhenReady(true)
                            // Converts seconds to milliseconds. A playTime of 75 seeks to 75000
                            // ms, and 0 starts at the beginning.
                            if (playTime > 0) exoVideoPlayer!!.seekTo(playTime.toLong() * 1000)

                            exoVideoPlayer!!.addListener(object : Player.Listener {
                                override fun onPlaybackStateChanged(playbackState: Int) {
                                    when (playbackState) {
                                        Player.STATE_READY -> {
                                            // Marks a result of RESULT_OK once playback is ready,
                                            // for whichever screen started this one for a result.
                                            setResult(RESULT_OK, Intent())
                                            if (!videoStarted) {
                                                sendVideoInfo(
                                                    "Start", "INTERNAL"
                                                )
                                                videoStarted = true
                                            }
                                        }
                                        // Reports completion first, then rewinds and pauses so the
                                        // player does not sit at the end. Clearing videoStarted
                                        // makes a replay log "Start" again.
                                        Player.STATE_ENDED -> {
                                            callUpdateVideoDuration((exoVideoPlayer!!.currentPosition / 1000).toInt())
                                            exoVideoPlayer!!.seekTo(0L)
                                            exoVideoPlayer!!.pause()
                                            sendVideoInfo(
                                                "Completed", "INTERNAL"
                                            )
                                            videoStarted = false
                                        }
                                    }
                                }
                            })

                            exoVideoPlayer!!.addAnalyticsListener(object : AnalyticsListener {
                                override fun onVideoSizeChanged(
                                    eventTime: AnalyticsListener.EventTime,
                                    width: Int,
                                    height: Int,
                                    unappliedRotationDegrees: Int,
                                    pixelWidthHeightRatio: Float
                                ) {
                                    // Keeps the video's aspect ratio at the container's current
                                    // width. A 1080 px container with a 1920×1080 video gets 1080
                                    // × 0.5625 = 607 px.
                                    val videoLayoutParams =
                                        findViewById<RelativeLayout>(R.id.rl_video_player).layoutParams
                                    videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                    videoLayoutParams.height = ((findViewById<RelativeLayout>(
                                        R.id.rl_video_player
                                    ).width) * (height.toFloat() / width)).toInt()
                                    findViewById<RelativeLayout>(R.id.rl_video_player).layoutParams =
                                        videoLayoutParams
                                }
                            })
                        }
                    }

                    // Rebuilt from every reply so lock and completion states follow the server.
                    lessonList.clear()
                    lessonList.addAll(result.lessonsList)
                    if (lessonList.size > 0) {
                        // Counts up until the matching id is found. With ids [11, 12, 13] and
                        // lessonId 13 the loop breaks at index 2 and shows that lesson as now
                        // playing.
                        lessonIndex = 0
                        for ((index, value) in lessonList.withIndex()) {
                            if (value.skill_lesson_id == lessonId) {
                                // The lesson marked here is the one LessonClickListener ignores
                                // taps on.
                                value.isPlaying = 1
                                findViewById<LinearLayout>(R.id.ll_now_playing).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_playing_lesson).text = value.lesson_name
                                findViewById<TextView>(R.id.tv_playing_desc).text = value.description
                                break
                            }
                            lessonIndex += 1
                        }
                        findViewById<TextView>(R.id.tv_lesson_title).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_lesson_list).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_lesson_list).layoutManager = LinearLayoutManager(this)
                        findViewById<RecyclerView>(R.id.rv_lesson_list).adapter =
                            SkillLessonListAdapter(this, lessonList, LessonClickListener(lessonList, this))
                    } else {
                        findViewById<RecyclerView>(R.id.rv_lesson_list).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_lesson_title).visibility = View.GONE
                    }

                    // Runs after the completion block, so an available quiz shows tv_take_quiz and
                    // hides the completion date even where the certificate branch did the
                    // opposite.
                    if (result.currentPlay.is_quiz_available == 1) {
                        quizAvailable = 1
                        findViewById<TextView>(R.id.tv_completed_date).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.tv_take_quiz).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_quiz_content).visibility = View.VISIBLE
                    }

                    HepSessionConstants.refreshSkillPage = true
                    // Only the first brand entry is shown. Its type and link drive the brand row's
                    // click handler.
                    if (result.skillBrand.size > 0) {
                        findViewById<LinearLayout>(R.id.ll_brand).visibility = View.VISIBLE
                        if (result.skillBrand[0] != null) {
                            Glide.with(this).load(result.skillBrand[0].brandLogo)
                                .into(findViewById<ImageView>(R.id.iv_pwd_logo))
                            findViewById<TextView>(R.id.tv_brand_name).text = result.skillBrand[0].brandName

                            brandType = result.skillBrand[0].type
                            brandClickLink = result.skillBrand[0].clickLink
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.ll_brand).visibility = View.GONE
                    }
                    // Each successful load is followed by a subscribe call for the lesson just
                    // resolved.
                    subscribeLesson()
                }
            }
            // The success dialog appears only while paymentPending is true. Its positive button
            // sets RESULT_OK, clears the flag and refetches, so the next subscribe goes out
            // without payment_status.
            Constants.URLS.URL_SKILLS_V2_SUBSCRIBE_LESSON -> {
                val result = Gson().fromJson<CourseDetailsResult>(NativeUtils.getJsonReader(responseData), CourseDetailsResult::class.java)
                if (result != null && result.success.equals(Constants.RESPONSE.SUCCESS, true) && paymentPending) {
                    SkillPaymentSuccessBottomDialog(this, true,
                        findViewById<TextView>(R.id.tv_course_title).text.toString(),
                        object : NativeDialogClickListener {
                            override fun onPositive(dialog: DialogInterface?) {
                                dialog?.dismiss()
                                setResult(RESULT_OK, Intent())
                                paymentPending = false
                                fetchCourseDetails()
                            }

                            override fun onNegative(dialog: DialogInterface?) {
                                dialog?.dismiss()
                            }
                        }).show()
                }
            }
        }
    }

    /**
     * Failures change nothing on screen, so if the details request fails the loader and the hidden
     * content stay as they are.
     */
    override fun onFailureResponse(key: String, error: String) {}

    /**
     * actionType is "Start" or "Completed" and videoType is "INTERNAL" or "YOUTUBE". Every event
     * is tagged with the PAID_COURSE source and the current skill and lesson ids.
     */
    private fun sendVideoInfo(actionType: String, videoType: String) {
        val params = JSONObject()
        params.put("StampId", skillId)
        params.put("LessonId", lessonId)
        params.put("ActionType", actionType)
        params.put("VideoType", videoType)
        params.put("Source", "PAID_COURSE")
        callPostEnData(Constants.URLS.VIDEO_TRACKING_URL, "SKILLS", params, false, false)
    }

    /**
     * The player view follows the activity lifecycle. The YouTubePlayer handle and tracker exist
     * only after onReady, which is why onPause and onResume check them for null.
     */
    private fun playYoutubeVideo(url: String) {
        youtubeUrl = url
        findViewById<PlayerView>(R.id.video_player).visibility = View.GONE
        findViewById<FrameLayout>(R.id.ft_youtube_player).visibility = View.VISIBLE

        lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.youtube_player_view))
        findViewById<YouTubePlayerView>(R.id.youtube_player_view).addYouTubePlayerListener(object :
            AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                this@CourseDetailsActivity.youTubePlayer = youTubePlayer
                // Starts at the last saved second, 0 on a first open, and logs "Start" each time
                // the player becomes ready.
                youTubePlayer.loadVideo(url, youtubeResumeSecond.toFloat())
                sendVideoInfo(
                    "Start", "YOUTUBE"
                )
                youTubePlayerTracker = YouTubePlayerTracker()
                youTubePlayer.addListener(youTubePlayerTracker!!)
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                super.onStateChange(youTubePlayer, state)
                // A YouTube video ending reports completion the same way the ExoPlayer path does,
                // with -1 passed as the played time.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    sendVideoInfo(
                        "Completed", "YOUTUBE"
                    )
                    callUpdateVideoDuration(-1)
                }
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                super.onError(youTubePlayer, error)
                NativeUtils.ErrorLog("Youtube Error", error.toString())
            }
        })
        // The YouTube frame sizes itself, so the container wraps its content instead of using a
        // computed height.
        val videoLayoutParams = findViewById<RelativeLayout>(R.id.rl_video_player).layoutParams
        videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        videoLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        findViewById<RelativeLayout>(R.id.rl_video_player).layoutParams = videoLayoutParams
    }

    /**
     * Marks the current lesson complete with lesson_completion_status 1. It posts through
     * HeptagonDataHelper with its own callback instead of callPostEnData, so onSuccessResponse
     * never sees this reply.
     */
    private fun callUpdateVideoDuration(playedTime: Int) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val params = JSONObject()
                params.put("applicant_id", getDataStore().getData(Constants.APPLICANT_ID))
                params.put("LanguageId", getDataStore().getData(Constants.LANG_ID))
                params.put("user_id", getDataStore().getData(Constants.USER_ID))
                params.put("played_time", 0)
                params.put("lesson_completion_status", 1)
                if (skillId > 0) params.put("skill_id", skillId)
                if (lessonId > 0) params.put("skill_lesson_id", lessonId)
                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getSkillMicroServiceDomain(),
                    Constants.URLS.URL_SKILLS_V2_SKILL_VIDEO_PROGRESS_UPDATE,
                    params,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val result = GsonFactory.create(progressDialog).fromJson<CourseDetailsResult>(
                                NativeUtils.getJsonReader(data),
                                CourseDetailsResult::class.java
                            )
                            if (result != null && result.success.equals(
                                    Constants.RESPONSE.SUCCESS, true
                                )
                            ) {
                                // lessonList still holds the statuses from the last fetch, so the
                                // current lesson may show as 0. That is why it is skipped. With A
                                // done, B current and C open, the loop skips B and opens C.
                                lessonCompleted = true
                                if (lessonList.size > 0) {
                                    var lessonLearned = false
                                    for (lesson in lessonList) {
                                        if (lesson.lession_completion_status == 0) {
                                            // The first incomplete lesson that is locked stops the
                                            // search with a toast. Lessons after it are not
                                            // considered.
                                            if (lesson.enable_lock == 1) {
                                                lessonLearned = false
                                                NativeUtils.showFailureToast(
                                                    getString(R.string.continue_learning_unlock),
                                                    this@CourseDetailsActivity
                                                )
                                                break
                                            } else {
                                                if (lesson.skill_lesson_id == lessonId) continue
                                                val intent = Intent(
                                                    this@CourseDetailsActivity,
                                                    CourseDetailsActivity::class.java
                                                )
                                                intent.putExtra("SKILL_ID", skillId)
                                                intent.putExtra("LESSON_ID", lesson.skill_lesson_id)
                                                startActivity(intent)
                                                finish()
                                                lessonLearned = true
                                                break
                                            }
                                        }
                                    }
                                    // courseCompleted comes from the previous fetch. Finishing the
                                    // last lesson therefore reloads, the reload sees
                                    // completion_status 2, and the confetti plays because
                                    // lessonReloaded is set. On an already completed course the
                                    // next index opens, for example 1 of 3 leads to index 2, and
                                    // the last lesson stays.
                                    if (!lessonLearned && !courseCompleted) {
                                        lessonReloaded = true
                                        fetchCourseDetails()
                                    } else if (courseCompleted) {
                                        if ((lessonIndex + 1) < lessonList.size) {
                                            val intent = Intent(
                                                this@CourseDetailsActivity,
                                                CourseDetailsActivity::class.java
                                            )
                                            intent.putExtra("SKILL_ID", skillId)
                                            intent.putExtra(
                                                "LESSON_ID",
                                                lessonList[lessonIndex + 1].skill_lesson_id
                                            )
                                            startActivity(intent)
                                            finish()
                                        }
                                    }
                                }
                            }
                        }

                        // Dismisses the progress dialog on failure. Nothing is retried.
                        override fun onFailure(error: String) {
                            progressDialog.dismiss()
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // When offline, the retry button calls this method again with the same argument.
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    callUpdateVideoDuration(playedTime)
                }
            })
        }
    }

    /**
     * Leaving fullscreen restores portrait and system bars, re-shows the actions from the
     * remembered flags, and sets the player to 230 dp. At a density of 2.75 that is 632 px.
     * Entering fullscreen hides everything except the video and fills the screen in landscape.
     */
    fun toggleFullscreen() {
        if (fullscreen) {
            findViewById<ImageView>(R.id.exo_fullscreen_icon).setImageDrawable(
                ContextCompat.getDrawable(
                    this@CourseDetailsActivity, R.drawable.exo_controls_fullscreen_enter
                )
            )
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)
            if (supportActionBar != null) supportActionBar!!.show()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            findViewById<NestedScrollView>(R.id.sv_scroll_list).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_payment).visibility =
                if (paymentRequired) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_view_certificate).visibility =
                if (certificateAvailable == 1) View.VISIBLE else View.GONE
            findViewById<AppCompatTextView>(R.id.tv_take_quiz).visibility =
                if (quizAvailable == 1) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_take_test).visibility =
                if (testAvailable == 1) View.VISIBLE else View.GONE
            // The bar returns only for payment, test or certificate. A quiz alone shows its button
            // while the bar stays hidden.
            findViewById<RelativeLayout>(R.id.ll_bottom).visibility =
                if (paymentRequired || testAvailable == 1 || certificateAvailable == 1) View.VISIBLE else View.GONE
            val videoLayoutParams = findViewById<RelativeLayout>(R.id.rl_video_player).layoutParams
            videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            videoLayoutParams.height = (230 * applicationContext.resources.displayMetrics.density).toInt()
            findViewById<RelativeLayout>(R.id.rl_video_player).layoutParams = videoLayoutParams
            fullscreen = false
        } else {
            findViewById<ImageView>(R.id.exo_fullscreen_icon).setImageDrawable(
                ContextCompat.getDrawable(
                    this@CourseDetailsActivity, R.drawable.exo_controls_fullscreen_exit
                )
            )
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            if (supportActionBar != null) supportActionBar!!.hide()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            findViewById<NestedScrollView>(R.id.sv_scroll_list).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_payment).visibility = View.GONE
            findViewById<TextView>(R.id.tv_view_certificate).visibility = View.GONE
            findViewById<TextView>(R.id.tv_take_test).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_take_quiz).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_bottom).visibility = View.GONE
            val videoLayoutParams = findViewById<RelativeLayout>(R.id.rl_video_player).layoutParams
            videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<RelativeLayout>(R.id.rl_video_player).layoutParams = videoLayoutParams
            fullscreen = true
        }
    }

    /**
     * Back leaves fullscreen first, and a second press closes the screen.
     */
    override fun onBackPressed() {
        if (fullscreen) toggleFullscreen()
        else super.onBackPressed()
    }

    /**
     * Encrypts a JSON of user_id and skill_id and URL-encodes it so the cipher text travels as a
     * single HepUId query value. "INTERNAL" opens the in-app web view with the success and failure
     * keys and returns through resultLauncher. "EXTERNAL" opens the browser and returns no result.
     * Any other type does nothing.
     */
    fun openPaymentPage() {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("user_id", getDataStore().getData(Constants.USER_ID))
            jsonObject.put("skill_id", skillId)
            val encryptionString = HeptagonCipher().encrypt(jsonObject.toString())
            val hepUid = URLEncoder.encode(encryptionString, Charsets.UTF_8.name())
            val redirectionUrl = "${paymentRedirectUrl}?HepUId=${hepUid}"
            NativeUtils.ErrorLog("redirectionUrl", redirectionUrl)
            if (paymentRedirectionType == "INTERNAL") {
                val intent = Intent(this, WebViewCommon::class.java)
                intent.putExtra("LoadUrl", redirectionUrl)
                intent.putExtra("Type", "PAYMENT")
                intent.putExtra("SUCCESS_KEY", paymentSuccessKey)
                intent.putExtra("FAILURE_KEY", paymentFailureKey)
                resultLauncher.launch(intent)
            } else if (paymentRedirectionType == "EXTERNAL") {
                NativeUtils.openChromeBrowserApp(this, redirectionUrl)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Releases the YouTube view. For ExoPlayer it reports the final position in seconds before
     * pausing, stopping and releasing.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<YouTubePlayerView>(R.id.youtube_player_view).release()
        if (exoVideoPlayer != null) {
            updateProgress((exoVideoPlayer!!.currentPosition / 1000).toInt())
            exoVideoPlayer!!.pause()
            exoVideoPlayer!!.stop()
            exoVideoPlayer!!.release()
        }
    }

    /**
     * Saves the YouTube second so onResume can continue from it. For ExoPlayer it reports the
     * position and pauses.
     */
    override fun onPause() {
        super.onPause()
        if (youTubePlayer != null) {
            youTubePlayer!!.pause()
            if (youTubePlayerTracker != null) youtubeResumeSecond =
                youTubePlayerTracker!!.currentSecond.toInt()
        }

        if (exoVideoPlayer != null) {
            updateProgress((exoVideoPlayer!!.currentPosition / 1000).toInt())
            exoVideoPlayer!!.pause()
        }
    }

    /**
     * Reports the ExoPlayer position again on stop, in seconds, and pauses.
     */
    override fun onStop() {
        super.onStop()
        if (exoVideoPlayer != null) {
            updateProgress((exoVideoPlayer!!.currentPosition / 1000).toInt())
            exoVideoPlayer!!.pause()
        }
    }

    /**
     * Reloads the YouTube video at the saved second only once the player has been ready. Before
     * the first onReady, youTubePlayer is null.
     */
    override fun onResume() {
        super.onResume()
        if (lessonUrlType == "youtube" && youTubePlayer != null)
            youTubePlayer!!.loadVideo(youtubeUrl, youtubeResumeSecond.toFloat())
    }

    /**
     * Sends "Success" or "Failed" with the visible course title. Tracking errors are swallowed so
     * they cannot interrupt the payment flow.
     */
    fun trackPaymentResult(isSuccess: Boolean) {
        try {
            val attributes = HashMap<String, String>()
            attributes["payment"] = if (isSuccess) "Success" else "Failed"
            attributes["course_name"] = findViewById<TextView>(R.id.tv_course_title).text.toString()
            CommonActivity.cleverTapEventTracking("Paid_Course_Payment_Result", attributes, this)
        } catch (ignored: Exception) {}
    }

    /**
     * The source is "Button" for the buy-now button and "Try_Again_Button" when the retry dialog
     * reopens the payment page.
     */
    fun trackBuyNowClick(source: String) {
        try {
            val attributes = HashMap<String, String>()
            attributes["source"] = source
            attributes["course_name"] = findViewById<TextView>(R.id.tv_course_title).text.toString()
            CommonActivity.cleverTapEventTracking(
                "Paid_Course_Details_Buy_Now", attributes, this
            )
        } catch (ignored: Exception) {}
    }
}
