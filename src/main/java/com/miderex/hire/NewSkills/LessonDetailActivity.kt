/*
 * Shows one skill lesson. onCreate reads the lesson and skill ids from the launching intent and
 * binds the views. It then starts three requests, for lesson detail, skill-related jobs and
 * recommended lessons, whose callbacks fill the shared lists below and show or hide their own
 * sections. The lesson detail response picks the player: the AndExoPlayerView for video, or a
 * WebView that loads the document through Google's embedded viewer for PDF, PPT and DOC lessons.
 * Video start and completion are posted back with the same skill and lesson ids, pause and destroy
 * stop the player, and click listeners are attached on every resume.
 */
package com.miderex.hire.NewSkills

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.LessonsListAdapter
import com.miderex.hire.adapters.SkillMatchingJobsAdapter
import com.miderex.hire.adapters.TrendinAdapter
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.libraries.exoplayer.AndExoPlayerView
import com.miderex.hire.libraries.exoplayer.globalInterfaces.AndExoPlayerListener
import com.miderex.hire.models.JobResponse
import com.miderex.hire.models.LessonBucket
import com.miderex.hire.models.SkillRecommendBucket
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.player.views.YouTubePlayerView
import org.json.JSONObject
import java.net.URLEncoder
import unnamed.MultiClickListener
import unnamed.RoutedClickListener
import unnamed.SwitchingClickListener
import unnamed.ViewClickRouter

class LessonDetailActivity : CommonYoutubeActivity() {

    companion object {
        const val ZERO_VALUE = 0
    }

    lateinit var answerPlayerView:AndExoPlayerView
    lateinit var docWebView:WebView
    lateinit var completedLayout:LinearLayout
    lateinit var loadingFrameLayout:LinearLayout
    lateinit var contentFrameLayout:LinearLayout
    lateinit var loaderImage: ImageView
    lateinit var lessonDetailImage: ImageView

    lateinit var poweredByLayout: LinearLayout
    lateinit var poweredByLogo:ImageView
    lateinit var brandNameText: TextView

    /**
     * Lessons from each successful detail response are appended here and never cleared, and only
     * index 0 is displayed.
     */
    var skillLessons = ArrayList<LessonBucket.SkillLesson>()
    var skillBrands = arrayListOf<LessonBucket.SkillBrand>()

    lateinit var nextLessonLayout:LinearLayout
    lateinit var recommendLessonLayout:LinearLayout
    lateinit var jobsMatchingLayout:LinearLayout
    lateinit var recommendLessonsList: RecyclerView
    lateinit var nextLessonsList: RecyclerView
    lateinit var matchingJobsList: RecyclerView
    /**
     * These lists back the adapters built below; each list is filled before its adapter is
     * created. nextLessonArray and skillSimilarJobArray only grow, while skillBanners is cleared
     * before each refill.
     */
    var nextLessonArray = arrayListOf<LessonBucket.SkillLesson>()
    var skillBanners = arrayListOf<SkillRecommendBucket.SkillBanner>()
    var skillSimilarJobArray = arrayListOf<JobResponse.RecommendedJob>()

    lateinit var nextLessonTitle: TextView
    lateinit var matchingJobsTitle: TextView
    lateinit var recommendLessonTitle: TextView
    lateinit var loadingProgress: LottieAnimationView

    lateinit var  backIcon: ImageView
    lateinit var arrowIcon: ImageView
    lateinit var  lessonCountText: TextView
    lateinit var lessonNameText: TextView
    lateinit var  watchText: TextView
    lateinit var  otherLessonLayout: LinearLayout
    lateinit var takeQuizText: TextView
    lateinit var webLayout:LinearLayout

    /**
     * Both ids are set from intent extras in onCreate before any request runs, and every request
     * and tracking call sends them.
     */
    var lessonId = ""
    var skillId = ""
    /**
     * Copied from the first brand entry of the detail response; only brandName is shown in this
     * class.
     */
    var brandClickLink =""
    var brandName =""
    var brandType =""


    /*Send video tracking action*/
    private fun sendVideoInfo(actionType:String){
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val param = JSONObject()
                // The skill id is sent as StampId, the same way fetchLessonDetail sends it.
                param.put("StampId",skillId)
                param.put("LessonId",lessonId)
                param.put("ActionType",actionType)
                param.put("LanguageId",dataStore.getData(Constants.LANG_ID))

                val heptagonDataHelper = HeptagonDataHelper(this)
                heptagonDataHelper.postDataForEncryption(Constants.URLS.MICROSERVICE_URL,Constants.URLS.VIDEO_TRACKING_URL,param,object :
                    HeptagonCallBack {
                    override fun onSuccess(data: String) {
                    }

                    override fun onFailure(error: String) {

                    }
                })

            } catch (e: java.lang.Exception) {
                // Errors raised while building the JSON or starting the post are only logged, so
                // the event is lost.
                e.printStackTrace()
            }
        }
    }

    /*Set lesson data and call different views according to lesson types*/
    private fun setLessonData(skillLesson: LessonBucket.SkillLesson){

        docWebView.setBackgroundColor(resources.getColor(R.color.background_color))
        arrowIcon.setImageResource(R.drawable.icon_chevron_right_lite)
        backIcon.setImageResource(R.drawable.ic_back_icon)

        lessonCountText.text = "Lesson ${skillLesson.lessonNumber}"
        lessonNameText.text = skillLesson.lessonName
        watchText.text = skillLesson.lessonWatchText

        // For a completed lesson, only the completed badge is changed, and takeQuizText keeps
        // whatever visibility it already had.
        when (skillLesson.lessonCompleted) {
            Constants.RESPONSE.SUCCESS -> {
                completedLayout.visibility = View.VISIBLE

            }
            Constants.RESPONSE.ERROR -> {

                when (skillLesson.quizAvailable) {
                    Constants.RESPONSE.SUCCESS -> {
                        takeQuizText.visibility = View.VISIBLE

                    }
                    Constants.RESPONSE.ERROR -> {
                        takeQuizText.visibility = View.GONE
                    }
                }
            }
        }
        when(skillLesson.lessonUrlType){

            Constants.LESSON_TYPE.LESSON_YOUTUBE->{
                webLayout.visibility = View.GONE
                throw UninitializedPropertyAccessException("lateinit property ll_yt_player has not been initialized")
            }
            // The video path hides webLayout and streams lessonUrl directly. "Start" is reported
            // when playback starts, and both the finished and ended callbacks report "Completed".
            Constants.LESSON_TYPE.LESSON_VIDEO->{
                webLayout.visibility = View.GONE
                answerPlayerView.visibility = View.VISIBLE
                answerPlayerView.setSource(skillLesson.lessonUrl)
                answerPlayerView.setAndExoPlayerListener(object : AndExoPlayerListener {
                    override fun onExoPlayerStart() {
                        super.onExoPlayerStart()
                        /*Video Start*/
                        sendVideoInfo("Start")
                    }

                    override fun onExoPlayerFinished() {
                        super.onExoPlayerFinished()
                        /*Video Completed*/
                        sendVideoInfo("Completed")
                    }

                    override fun onExoEnded() {
                        super.onExoEnded()
                        sendVideoInfo("Completed")
                    }
                })
            }
            // The viewer page needs JavaScript and DOM storage. The load is posted 200 ms later on
            // a Handler bound to the calling thread's looper, so it runs after the cache mode and
            // clients below have been set.
            Constants.LESSON_TYPE.LESSON_PDF->{
                loadingProgress.visibility = View.VISIBLE
                backIcon.visibility = View.VISIBLE
                docWebView.settings.javaScriptEnabled = true
                docWebView.settings.loadWithOverviewMode = true
                docWebView.settings.domStorageEnabled = true
                docWebView.settings.pluginState = WebSettings.PluginState.ON
                Handler().postDelayed({
                    docWebView.loadUrl("https://docs.google.com/viewer?embedded=true&url=${URLEncoder.encode(skillLesson.lessonUrl,"ISO-8859-1")}&rand=2421")
                },200)
            }
            // Same steps as the PDF case, but with the gview endpoint.
            Constants.LESSON_TYPE.LESSON_PPT->{
                loadingProgress.visibility = View.VISIBLE
                backIcon.visibility = View.VISIBLE
                docWebView.settings.javaScriptEnabled = true
                docWebView.settings.loadWithOverviewMode = true
                docWebView.settings.domStorageEnabled = true
                docWebView.settings.pluginState = WebSettings.PluginState.ON
                Handler().postDelayed({
                    docWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=${URLEncoder.encode(skillLesson.lessonUrl,"ISO-8859-1")}&rand=2422")
                },200)

            }
            // Same steps as the PPT case, with a different trailing query value.
            Constants.LESSON_TYPE.LESSON_DOC->{

                loadingProgress.visibility = View.VISIBLE
                backIcon.visibility = View.VISIBLE
                docWebView.settings.javaScriptEnabled = true
                docWebView.settings.loadWithOverviewMode = true
                docWebView.settings.domStorageEnabled = true
                docWebView.settings.pluginState = WebSettings.PluginState.ON
                Handler().postDelayed({
                    docWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=${URLEncoder.encode(skillLesson.lessonUrl,"ISO-8859-1")}&rand=2424")
                },200)
            }
        }
        // These settings run after the branch for every lesson type, video included. Because the
        // document load is delayed, they are in place before the page is requested.
        docWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        docWebView.webChromeClient = WebChromeClient()
        docWebView.webViewClient = object : WebViewClient() {
            // The progress animation is hidden only once a page finishes with a non-empty title. A
            // page that finishes without a title is reloaded each time, so the loader stays
            // visible until a title appears. A null view makes the title comparison false, so it
            // takes the else branch.
            override fun onPageFinished(view: WebView?, url: String?) {
                /*Reload while the viewer page comes back without a title*/
                if (view?.title.equals("")){
                    view?.reload()
                }else {
                    super.onPageFinished(view, url)
                    loadingProgress.visibility = View.GONE
                }
            }
        }
    }

    /*Set next lesson list*/
    private fun setNextLessonsList(){
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        nextLessonsList.layoutManager = layoutManager
        val adapter = object : LessonsListAdapter(nextLessonArray, this,skillId,"1") {
            override fun onTakeQuizClick(position: Int) {

            }
        }
        nextLessonsList.adapter = adapter
        nextLessonsList.setHasFixedSize(true)
    }

    /*Set recommended lesson list*/
    private fun setRecommendedLessonsList(){
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recommendLessonsList.layoutManager = layoutManager
        val adapter = object : TrendinAdapter(skillBanners, this,"1") {
            override fun onTrendingBannerClick(type: String) {

            }
        }
        recommendLessonsList.adapter = adapter
    }

    /*Set related job list */
    private fun  setSkillsRelatedJobs(){
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        matchingJobsList.layoutManager = layoutManager
        val adapter = object : SkillMatchingJobsAdapter(skillSimilarJobArray, this) {
            override fun onSimilarJobClick(job: JobResponse.RecommendedJob) {
                CommonActivity.logAnalyticsEvent("SkillPage_Lesson_Detail_Jobs","Client_Card","Clicks",this@LessonDetailActivity)
                val openBookingApt = Intent(context, JobDetailsActivity::class.java)
                openBookingApt.putExtra("PAGETYPE","Skill")
                openBookingApt.putExtra("ANSWER_PAGE","lesson_detail")
                openBookingApt.putExtra("JOBID",job.jobId)
                context.startActivity(openBookingApt)
            }
        }
        matchingJobsList.adapter = adapter

    }

    /*Get lesson details*/
    fun fetchLessonDetail() {
        if (NetworkConnectivity.checkNow(this)) {

            try {
                val param = JSONObject()
                param.put("SkillId", skillId)
                param.put("SkillLessonId", lessonId)
                param.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                param.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                // A single first page of up to 10 items is requested, and this class never asks
                // for another page.
                param.put("Page", "1")
                param.put("Limit", "10")
                param.put("StampId", skillId)
                param.put("LanguageId", dataStore.getData(Constants.LANG_ID))

                val heptagonDataHelper = HeptagonDataHelper(this)
                heptagonDataHelper.postDataForEncryption(Constants.URLS.MICROSERVICE_URL,Constants.URLS.LESSON_DETAIL_URL,param,object :
                    HeptagonCallBack {
                    override fun onSuccess(data: String) {

                        // The null check covers Gson returning null when the reader yields no
                        // JSON.
                        val lessonResponse: LessonBucket? = Gson().fromJson(NativeUtils.getJsonReader(data), LessonBucket::class.java)

                        if (lessonResponse != null) {
                            // The success flag is compared to the constant ignoring case.
                            if (lessonResponse.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {

                                nextLessonTitle.text = lessonResponse.pageTitle.nextLessonHeading
                                matchingJobsTitle.text = lessonResponse.pageTitle.jobMatchingHeading
                                recommendLessonTitle.text = lessonResponse.pageTitle.recommendLessonHeading

                                skillLessons.addAll(lessonResponse.skillLessonArray)
                                // The first lesson of the response is the one displayed.
                                setLessonData(skillLessons[0])

                                // The content frame becomes visible only here, after the lesson
                                // views are filled.
                                loadingFrameLayout.visibility = View.GONE
                                contentFrameLayout.visibility = View.VISIBLE

                                // Only the first brand is shown. With no brands, the strip keeps
                                // its layout visibility.
                                if (lessonResponse.skillBrandArray.size>0){
                                    poweredByLayout.visibility = View.VISIBLE
                                    skillBrands.addAll(lessonResponse.skillBrandArray)
                                    Glide.with(this@LessonDetailActivity).load(skillBrands[0].brandLogo).into(poweredByLogo)
                                    brandClickLink = skillBrands[0].clickLink
                                    brandName = skillBrands[0].brandName
                                    brandType = skillBrands[0].type
                                    brandNameText.text = brandName
                                }

                                // The next-lesson section is hidden explicitly when the array is
                                // empty.
                                if (lessonResponse.skillNextLessonArray.size>0){
                                    nextLessonLayout.visibility = View.VISIBLE
                                    nextLessonArray.addAll(lessonResponse.skillNextLessonArray)
                                    setNextLessonsList()
                                }else{
                                    nextLessonLayout.visibility = View.GONE
                                }
                            }
                        }
                    }

                    override fun onFailure(error: String) {
                        // The retry runs the whole request again with the same ids.
                        NativeUtils.loadFailedAlert(this@LessonDetailActivity, "Could not load the lesson.") { fetchLessonDetail() }
                    }
                })

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        } else {
            val internetDialogCallBack = object : InternetCallBack {
                override fun onRetry() {
                    fetchLessonDetail()
                }
            }
            NativeUtils.showNoInternetDialog(this@LessonDetailActivity, internetDialogCallBack)
        }
    }

    /*Get recommended lesson list*/
    fun fetchRecommendedLessons() {
        if (NetworkConnectivity.checkNow(this)) {

            try {
                val param = JSONObject()
                param.put("SkillId", skillId)
                param.put("SkillLessonId", lessonId)
                param.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                param.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                param.put("LanguageId", dataStore.getData(Constants.LANG_ID))

                val heptagonDataHelper = HeptagonDataHelper(this)
                heptagonDataHelper.postDataForEncryption(Constants.URLS.MICROSERVICE_URL,Constants.URLS.RECOMMEND_LESSON_DETAIL_URL,param,object :
                    HeptagonCallBack {
                    override fun onSuccess(data: String) {

                        val trendingARR: LessonBucket? = Gson().fromJson(NativeUtils.getJsonReader(data), LessonBucket::class.java)

                        if (trendingARR != null) {
                            if (trendingARR.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {

                                skillBanners.clear()
                                if (trendingARR.skillBannerArray.size>0){
                                    recommendLessonLayout.visibility = View.VISIBLE
                                    skillBanners.addAll(trendingARR.skillBannerArray)
                                    setRecommendedLessonsList()
                                }else{
                                    recommendLessonLayout.visibility = View.GONE
                                }
                            }
                        }
                    }

                    override fun onFailure(error: String) {

                    }
                })

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        } else {
            val internetDialogCallBack = object : InternetCallBack {
                override fun onRetry() {
                    fetchRecommendedLessons()
                }
            }
            NativeUtils.showNoInternetDialog(this@LessonDetailActivity, internetDialogCallBack)
        }
    }

    /**
     * All views are bound before the first request starts, because the request callbacks write to
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson_detail)

        // Both extras are required. A missing one throws NullPointerException here, before
        // anything else runs.
        lessonId = intent.getStringExtra("LESSON_ID")!!
        skillId = intent.getStringExtra("Skill_Id")!!
        // Must run before the requests, since their parameters read dataStore.
        initDataStore(this)
        loadingProgress = findViewById(R.id.loadingProgress)
        nextLessonTitle = findViewById(R.id.tvNextLesson)
        matchingJobsTitle = findViewById(R.id.tvMatchingJobs)
        recommendLessonTitle = findViewById(R.id.tvRecommendLesson)
        recommendLessonsList = findViewById(R.id.rvRecommendLessons)
        nextLessonsList = findViewById(R.id.rvNextLesson)
        matchingJobsList = findViewById(R.id.rvMatchingJobs)
        nextLessonLayout = findViewById(R.id.llNextLesson)
        jobsMatchingLayout = findViewById(R.id.llJobsMatching)
        recommendLessonLayout = findViewById(R.id.llRecommendLesson)
        brandNameText = findViewById(R.id.tvBrandName)
        poweredByLogo = findViewById(R.id.pwdlogo)
        poweredByLayout = findViewById(R.id.llPowerd)
        loaderImage = findViewById(R.id.ivLoader)
        lessonDetailImage = findViewById(R.id.ivLessonDetail1)
        loadingFrameLayout = findViewById(R.id.llLoadingFrame)
        contentFrameLayout = findViewById(R.id.llContentFrame)
        completedLayout = findViewById(R.id.llCompleted)
        answerPlayerView = findViewById(R.id.vvAnswer)
        docWebView = findViewById(R.id.webDoc)
        webLayout = findViewById(R.id.llWeb)
        takeQuizText = findViewById(R.id.tvTakeQuiz)
        arrowIcon = findViewById(R.id.ivarrow)
        backIcon = findViewById(R.id.ivBackIcon)
        lessonNameText = findViewById(R.id.tvLessonName)
        lessonCountText = findViewById(R.id.tvLessonCount)
        watchText = findViewById(R.id.tvWatchText)
        otherLessonLayout = findViewById(R.id.llOtherLesson)

        loaderImage.setImageResource(R.drawable.lesson_detail_2)
        lessonDetailImage.setImageResource(R.drawable.lesson_detail_1)

        // The three loads start back to back. Each callback touches only its own section, so the
        // callbacks can arrive in any order.
        fetchLessonDetail()
        /*Get Related jobs*/
        val hiringObj = object : HiringJobs(this,dataStore){
            override fun onJobsAvailable(jobArr: ArrayList<JobResponse.RecommendedJob>) {
                jobsMatchingLayout.visibility = View.VISIBLE
                skillSimilarJobArray.addAll(jobArr)
                setSkillsRelatedJobs()
            }

            override fun onNoJobsAvailable() {
                jobsMatchingLayout.visibility = View.GONE
            }
        }
        hiringObj.getSkillsRelatedJobs(skillId,false)

        /*Get recommended lessons*/
        fetchRecommendedLessons()

    }

    /**
     * Releases the YouTube player view looked up by id and stops the video player when the screen
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<YouTubePlayerView>(R.id.ytPlayerSample).release()
        answerPlayerView.stopPlayer()
    }

    /**
     * Pauses video playback whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        answerPlayerView.pausePlayer()
    }

    /**
     * Each resume logs a screen view and replaces the click listeners on the brand strip, quiz
     * link, other-lessons row and back icon.
     */
    override fun onResume() {
        super.onResume()

        logScreenView("","Screen_SkillPage_Lesson_Detail","",this)

        poweredByLayout.setOnClickListener(ViewClickRouter(2,this))
        takeQuizText.setOnClickListener(SwitchingClickListener(this, 1))
        otherLessonLayout.setOnClickListener(MultiClickListener(2,this))
        backIcon.setOnClickListener(RoutedClickListener(4,this))

    }

}
