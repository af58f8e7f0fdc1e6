/*
 * Runs the signed-in dashboard: five bottom tabs whose clicks swap one fragment into the
 * framelayout container, choosing native or web-backed fragments from view-type flags kept in
 * dataStore. onCreate binds views and sends a logged-out user to LandingActivity. Otherwise it
 * opens the tab named by a notification extra, a deep link or the home default, then calls
 * getTabsCount, whose response stores tab names, page types, redirect URLs and the profile score
 * before labels, badges, tab visibility and styles are redrawn. Each tab setter nulls the other
 * fragment references, so back, key, activity and permission results reach no fragment but the
 * shown one. Two main-thread handlers drive a repeating profile score animation.
 */
package com.miderex.hire.dashboard

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.InAppNotificationButtonListener
import com.google.firebase.messaging.FirebaseMessaging
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.models.TabCount
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.PermissionUtils

import org.json.JSONObject

import unnamed.FcmTokenListener
import unnamed.GsonFactory
import unnamed.ProfileScoreAnimationStarter

/**
 * Implements InAppNotificationButtonListener so that CleverTap in-app message buttons, registered
 * in onCreate, can switch tabs through onInAppButtonClick.
 */
class DashboardActivity : CommonActivity(), InAppNotificationButtonListener {

    /**
     * Clickable containers of the five bottom tabs. setTabs shows or hides the skills and refer
     * containers from the server flags and always shows the other three.
     */
    private lateinit var ll_home: LinearLayout
    private lateinit var ll_track: LinearLayout
    private lateinit var ll_skills: LinearLayout
    private lateinit var ll_refer: LinearLayout
    private lateinit var ll_profile: LinearLayout

    /**
     * Tab icons whose drawables updateTabStyles swaps between selected and default variants.
     * ivProfile is also shown or hidden by the profile score animation code below.
     */
    private lateinit var ivHome: ImageView
    private lateinit var ivMyJob: ImageView
    private lateinit var ivMySkill: ImageView
    private lateinit var ivRefer: ImageView
    lateinit var ivProfile: ImageView
    /**
     * Highlight badges over the tabs. getTabsCount hides all four on each successful response and
     * then shows the ones its highlightMenu list names.
     */
    private lateinit var ivJobsNew: ImageView
    private lateinit var ivSkillNew: ImageView
    private lateinit var ivReferNew: ImageView
    private lateinit var ivProfileNew: ImageView
    /**
     * Counter badge on the interview tab. It holds the server's interview count as text and is
     * gone when that count is "0" or empty.
     */
    private lateinit var tvTabCount: TextView
    private lateinit var tvHome: TextView
    private lateinit var tvTrack: TextView
    private lateinit var tvSkills: TextView
    private lateinit var tvRefer: TextView
    private lateinit var tvProfile: TextView

    /**
     * Keys stored in currentTab. updateTabStyles compares against them to decide which tab is
     * drawn as selected.
     */
    private val homeTabKey = "HOME"
    private val interviewTabKey = "INTERVIEW"
    private val skillsTabKey = "SKILLS"
    private val referTabKey = "REFER"
    private val profileTabKey = "PROFILE"

    /**
     * Empty until the first tab setter runs. While it stays empty, updateTabStyles matches no
     * branch and leaves every label and icon untouched.
     */
    private var currentTab: String = ""

    // Other objects
    lateinit var llMainTabs: LinearLayout
    /**
     * References to the fragment now in framelayout. After any tab setter, at most one of them is
     * non-null, and the back, key, result and permission handlers below use that to route events.
     */
    private var homeFragment: HomeFragment? = null
    private var homeNewFragment: HomeNewFragment? = null
    private var interviewFragment: InterviewFragment? = null
    private var skillsCourseFragment: SkillsCourseFragment? = null
    private var referFragment: ReferFragment? = null
    private var referOldFragment: ReferOldFragment? = null
    private var referWebFragment: ReferWebFragment? = null
    private var profileFragment: ProfileFragment? = null
    private var marQetFragment: MarQetFragment? = null
    /**
     * Layout weight sum of the bottom bar, starting at one unit per tab. setTabs subtracts one for
     * each hidden tab before applying it to llMainTabs.
     */
    private var tabWeight = 5F

    /**
     * Both handlers run on the main looper, so the runnables they post may touch views.
     * removeAnimationCallbacks clears both at once.
     */
    val animationHandler = Handler(Looper.getMainLooper())
    val animationRepeatHandler = Handler(Looper.getMainLooper())
    /**
     * Set by profileAnimationStart. onResume reads it to restart the animation that onPause
     * cancelled.
     */
    var isAnimationStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_dashboard)
        // In-app message buttons report back to onInAppButtonClick.
        CleverTapAPI.getDefaultInstance(this)?.setInAppNotificationButtonListener(this)

        // Created before setLanguageText and the tab setters run, because all of them dereference
        // dataStore with !!.
        dataStore = DataStore(this)
        llMainTabs = findViewById(R.id.llMainTabs)
        val frameLayout = findViewById<FrameLayout>(R.id.framelayout)
        ll_home = findViewById(R.id.ll_home)
        ll_track = findViewById(R.id.ll_track)
        ll_skills = findViewById(R.id.ll_skills)
        ll_refer = findViewById(R.id.ll_refer)
        ll_profile = findViewById(R.id.ll_profile)
        ivHome = findViewById(R.id.ivHome)
        ivMyJob = findViewById(R.id.ivMyJob)
        ivMySkill = findViewById(R.id.ivMySkill)
        ivRefer = findViewById(R.id.ivRefer)
        ivProfile = findViewById(R.id.ivProfile)
        tvHome = findViewById(R.id.tvHome)
        tvTrack = findViewById(R.id.tvTrack)
        tvSkills = findViewById(R.id.tvSkills)
        tvRefer = findViewById(R.id.tvRefer)
        tvProfile = findViewById(R.id.tvProfile)
        ivJobsNew = findViewById(R.id.ivJobsNew)
        ivSkillNew = findViewById(R.id.ivSkillNew)
        ivReferNew = findViewById(R.id.ivReferNew)
        ivProfileNew = findViewById(R.id.ivProfileNew)
        tvTabCount = findViewById(R.id.tvTabCount)
// ###########################################################################################		////////////....Push Notification...////////////
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener(this))

        // Runs before any network call, so labels show the names stored by an earlier getTabsCount
        // or, failing that, the string resources.
        setLanguageText()

        // Request code 102 comes back through onRequestPermissionsResult, which passes it on to
        // whichever fragment reference is set.
        PermissionUtils.getNotificationPermission(this, 102)

        // Each tab click goes straight to its setter. A setter replaces the fragment even when the
        // same tab is already shown, so a repeat tap rebuilds it.
        ll_home.setOnClickListener { setHomeTab() }

        ll_track.setOnClickListener { setInterviewTab() }

        ll_skills.setOnClickListener { setSkillsTab() }

        ll_refer.setOnClickListener { setReferralTab() }

        ll_profile.setOnClickListener { setProfileTab() }

        // The listeners and the FCM token request above are set up before this check, so they run
        // for logged-out users too.
        if (!NativeUtils.isLogin(dataStore)) {
            val registrationIntent = Intent(this, LandingActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the task stack, so back from the landing
            // screen cannot return here. finish() closes this instance as well.
            registrationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            registrationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(registrationIntent)
            finish()
        } else {

            // Launch from a notification. The tab to open is read from the stored WHERETOGO value,
            // not from the intent.
            if (intent.hasExtra("FROM_NOTIFICATION")) {
                // Compared case-sensitively: only the exact string "1" routes by WHERETOGO. Any
                // other value opens home.
                if (intent.getStringExtra("FROM_NOTIFICATION").equals("1", false)
                ) {
                    // WHERETOGO is matched ignoring case. For example, "passport_expiry" opens the
                    // profile tab and "REFERAL_UPDATE" opens the refer tab.
                    if (dataStore!!.getData("WHERETOGO").equals("PROFILE", true) ||
                        dataStore!!.getData("WHERETOGO").equals("UPGRADE_PASSPORT", true) ||
                        dataStore!!.getData("WHERETOGO").equals("PASSPORT_EXPIRY", true)
                    ) {
                        // Each matched branch empties WHERETOGO before switching, so a later
                        // notification launch does not reuse the same destination.
                        dataStore!!.saveData("WHERETOGO", "")
                        setProfileTab()
                    } else if (dataStore!!.getData("WHERETOGO").equals("INTERVIEW_FEEDBACK", true)
                    ) {
                        dataStore!!.saveData("WHERETOGO", "")
                        setInterviewTab()
                    } else if (dataStore!!.getData("WHERETOGO").equals("REFERAL_UPDATE", true)
                    ) {
                        dataStore!!.saveData("WHERETOGO", "")
                        setReferralTab()
                    } else if (dataStore!!.getData("WHERETOGO").equals("INTERVIEW_TAB", true)
                    ) {
                        dataStore!!.saveData("WHERETOGO", "")
                        setInterviewTab()
                    } else if (dataStore!!.getData("WHERETOGO").equals("SKILLS_TAB", true)
                    ) {
                        dataStore!!.saveData("WHERETOGO", "")
                        setSkillsTab()
                    } else {
                        // An unmatched WHERETOGO value, including an empty one, opens home and is
                        // left stored as it was.
                        setHomeTab()
                    }
                } else {
                    setHomeTab()
                }
                // Called after a tab is chosen in both launch paths. Its response therefore
                // restyles the already selected tab and fills in badges and names.
                getTabsCount()
            } else {
                // Without the notification extra, the first path segment of the launch URI picks
                // the tab. A launch with no URI opens home.
                val data = intent.data
                if (data != null) {
                    val pathSegments = data.pathSegments
                    // An empty path gives "" here, which falls through to the else branches: home
                    // tab, and an empty deep link label.
                    val first = if (pathSegments.size > 0)
                        pathSegments[0].toString()
                    else ""
                    // Each known segment maps to a tab. For example, a URI whose path starts with
                    // "sk" opens Skills, and "OjjWX" opens Interview like "iv" does. An unknown
                    // segment opens home.
                    when (first) {
                        "KtF8i", "hm" -> setHomeTab()
                        "iv", "OjjWX" -> setInterviewTab()
                        "sk" -> setSkillsTab()
                        "rf" -> setReferralTab()
                        "pf" -> setProfileTab()
                        else -> setHomeTab()
                    }
                    // Same mapping as above, giving the label logged for the deep link. It must
                    // stay in step with the tab chosen, or the analytics will name the wrong tab.
                    val deeplink = when (first) {
                        "KtF8i", "hm" -> "Home"
                        "iv", "OjjWX" -> "Interview"
                        "sk" -> "Skill"
                        "rf" -> "Referral"
                        "pf" -> "Profile"
                        else -> ""
                    }
                    // Logged for every deep link launch, with "" when the segment was unknown or
                    // missing.
                    NativeUtils.logDeeplinkEvent(
                        this,
                        deeplink
                    )
                } else {
                    // No URI and no notification extra: the default launch opens home.
                    setHomeTab()
                }
                getTabsCount()
            }
        }
    }

    /**
     * Sends the same TAB_COUNT request as getTabsCount but stores only the profile score and the
     * refer, skill and interview page types with their URLs. It touches no views. Called by the
     * skills and interview setters when their page type is WEB.
     */
    fun callRefreshUrl(){
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // The request body is an empty JSON object. The server response does not depend on
                // any field sent here.
                val postData = JSONObject()

                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.TAB_COUNT,
                    postData,
                    object : HeptagonCallBack {
                        override fun onSuccess(success: String) {

                            // The Gson instance is built from the raw response and the "data" key,
                            // then used to map the response reader onto TabCount.
                            val gson = GsonFactory.newGson(success, "data")
                            val gsonObject = NativeUtils.getJsonReader(success)
                            val responseData: TabCount? =
                                gson.fromJson(gsonObject, TabCount::class.java)

                            if (responseData != null) {

                                // Nothing is stored unless success matches
                                // Constants.RESPONSE.SUCCESS, ignoring case.
                                if (responseData.success.equals(Constants.RESPONSE.SUCCESS, true)
                                ) {

                                    // The score is stored as text. profileAnimationStart parses it
                                    // back with Integer.parseInt on its next run.
                                    dataStore!!.saveData(Constants.PROFILE_SCORE, responseData.profileScore.toString())
                                    // Only the exact string "WEB" selects web mode. Any other
                                    // value, including empty, stores "INAPP", and the redirect URL
                                    // is saved only in web mode.
                                    if (responseData.referPage == "WEB") {
                                        dataStore!!.saveData("REFER_VIEW_TYPE", "WEB")
                                        dataStore!!.saveData("REFER_URL", responseData.referPageRedirectionUrl)
                                    } else {
                                        dataStore!!.saveData("REFER_VIEW_TYPE", "INAPP")
                                    }

                                    if (responseData.skillPage == "WEB") {
                                        dataStore!!.saveData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE, "WEB")
                                        dataStore!!.saveData(
                                            Constants.SKILL_PAGE_TYPE.SKILL_REDIRECT_URL,
                                            responseData.skillRedirectionUrl
                                        )
                                    } else {
                                        dataStore!!.saveData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE, "INAPP")
                                    }

                                    if (responseData.interviewPage == "WEB") {
                                        dataStore!!.saveData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE, "WEB")
                                        dataStore!!.saveData(
                                            Constants.INTERVIEW_PAGE_TYPE.INTERVIEW_REDIRECT_URL,
                                            responseData.interviewRedirectionUrl
                                        )
                                    } else {
                                        dataStore!!.saveData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE, "INAPP")
                                    }
                                }
                            }
                        }

                        // A failed request leaves every stored value as it was, so the tab setters
                        // keep using the previous page types and URLs.
                        override fun onFailure(fallBackMethod: String) {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Fetches the tab counts and menu configuration and applies them to the bottom bar. Without a
     * connection it shows the no-internet dialog, whose retry calls this method again, so retries
     * repeat until a connection exists or the user leaves the dialog.
     */
    fun getTabsCount() {

        if (NetworkConnectivity.checkNow(this)) {
            try {
                val postData = JSONObject()

                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.TAB_COUNT,
                    postData,
                    object : HeptagonCallBack {
                        override fun onSuccess(success: String) {

                            val gson = GsonFactory.newGson(success, "data")
                            val gsonObject = NativeUtils.getJsonReader(success)
                            val responseData: TabCount? =
                                gson.fromJson(gsonObject, TabCount::class.java)

                            if (responseData != null) {

                                if (responseData.success.equals(Constants.RESPONSE.SUCCESS, true)
                                ) {
                                    // "N", ignoring case, means normal operation. Any other value
                                    // shows the maintenance dialog instead, and none of the tab
                                    // data below is stored.
                                    if (responseData.underMainatance.equals("N", true)
                                    ) {
                                        // Only the first entry of updateArray is handed to
                                        // onUpdateClicked. Later entries are ignored.
                                        if (responseData.updateArray.isNotEmpty()) {
                                            onUpdateClicked(
                                                this@DashboardActivity,
                                                responseData.updateArray[0]
                                            )
                                        }

                                        // The count is shown as the server sent it, with no
                                        // parsing. A value of "3" shows "3" on the badge.
                                        tvTabCount.text = responseData.interview
                                        val menuName = responseData.menuName

                                        // The server's jobs name is stored as the home tab label.
                                        // setLanguageText then reads these five keys.
                                        dataStore!!.saveData("TAB_NAME_HOME", menuName.jobs)
                                        dataStore!!.saveData(
                                            "TAB_NAME_INTERVIEW",
                                            menuName.interview
                                        )
                                        dataStore!!.saveData("TAB_NAME_SKILL", menuName.skill)
                                        dataStore!!.saveData("TAB_NAME_EARN", menuName.earn)
                                        dataStore!!.saveData("TAB_NAME_PROFILE", menuName.profile)
                                        // Called after the names are saved, so the labels change
                                        // within this same response.
                                        setLanguageText()
                                        dataStore!!.saveData(
                                            Constants.PROFILE_SCORE,
                                            responseData.profileScore.toString()
                                        )
                                        // Runs after the score is saved, because
                                        // profileAnimationStart reads the score from dataStore
                                        // rather than from the response.
                                        profileAnimationStart()

                                        // The badge is shown only when the interview count is
                                        // neither "0" nor empty. Everything below up to
                                        // updateTabStyles runs for every such response.
                                        if (!responseData.interview.equals("0") && responseData.interview != "") {
                                            tvTabCount.visibility = View.VISIBLE
                                        } else {
                                            tvTabCount.visibility = View.GONE
                                        }
                                        run {
                                            val highlightMenu =
                                                ArrayList<TabCount.HighlightMenu>()
                                            // Copied into a local list so the loop below runs over
                                            // a snapshot of the response entries.
                                            highlightMenu.addAll(responseData.highlightMenu)
                                            // All four image badges are hidden first, so a badge
                                            // the server no longer lists disappears. The Lottie
                                            // views are only changed when a matching entry arrives
                                            // or when their tab is opened.
                                            ivSkillNew.visibility = View.GONE
                                            ivReferNew.visibility = View.GONE
                                            ivProfileNew.visibility = View.GONE
                                            ivJobsNew.visibility = View.GONE
                                            if (highlightMenu.size > 0) {
                                                // Every entry is applied in order. When two entries
                                                // name the same menu, the later one's settings are
                                                // the ones left on screen.
                                                for (i in 0..highlightMenu.size - 1) {
                                                    // Menu names are matched case-sensitively: "Skill"
                                                    // drives the skills badges, "Earn" the refer ones,
                                                    // "Passport" the profile ones and "Jobs" the jobs
                                                    // dot.
                                                    if (highlightMenu[i].menu.equals("Skill")) {
                                                        // Type "JSON" means a Lottie animation loaded from
                                                        // the URL. Any other type shows the static image
                                                        // badge, loaded through Glide.
                                                        if (highlightMenu[i].type == "JSON") {
                                                            ivSkillNew.visibility = View.GONE
                                                            findViewById<LottieAnimationView>(R.id.lav_skills).visibility =
                                                                View.VISIBLE
                                                            // With an empty URL, the Lottie view is made visible
                                                            // but no animation is loaded or played.
                                                            if (highlightMenu[i].url.length > 0) {
                                                                findViewById<LottieAnimationView>(R.id.lav_skills).setAnimationFromUrl(
                                                                    highlightMenu[i].url
                                                                )
                                                                // Only loop == 1 makes the animation repeat. Any
                                                                // other number plays it once.
                                                                if (highlightMenu[i].loop == 1) {
                                                                    findViewById<LottieAnimationView>(
                                                                        R.id.lav_skills
                                                                    )
                                                                        .loop(true)
                                                                } else {
                                                                    findViewById<LottieAnimationView>(
                                                                        R.id.lav_skills
                                                                    )
                                                                        .loop(false)
                                                                }
                                                                findViewById<LottieAnimationView>(R.id.lav_skills).playAnimation()
                                                            }
                                                        } else {
                                                            // The image badge is shown even when the URL is
                                                            // empty. In that case Glide is not called, and the
                                                            // view keeps whatever drawable it already had.
                                                            ivSkillNew.visibility = View.VISIBLE
                                                            findViewById<LottieAnimationView>(R.id.lav_skills).visibility =
                                                                View.GONE
                                                            if (highlightMenu[i].url.length > 0) {
                                                                val requestBuilder =
                                                                    Glide.with(this@DashboardActivity)
                                                                        .load(highlightMenu[i].url)

                                                                requestBuilder.into(ivSkillNew)
                                                            }
                                                        }
                                                    }
                                                    // Same handling as the skills entry, applied to the
                                                    // refer badge views.
                                                    if (highlightMenu[i].menu.equals("Earn")) {
                                                        if (highlightMenu[i].type == "JSON") {
                                                            ivReferNew.visibility = View.GONE
                                                            findViewById<LottieAnimationView>(R.id.lav_refer).visibility =
                                                                View.VISIBLE
                                                            if (highlightMenu[i].url.length > 0) {
                                                                findViewById<LottieAnimationView>(R.id.lav_refer).setAnimationFromUrl(
                                                                    highlightMenu[i].url
                                                                )
                                                                if (highlightMenu[i].loop == 1) {
                                                                    findViewById<LottieAnimationView>(
                                                                        R.id.lav_refer
                                                                    )
                                                                        .loop(true)
                                                                } else {
                                                                    findViewById<LottieAnimationView>(
                                                                        R.id.lav_refer
                                                                    )
                                                                        .loop(false)
                                                                }
                                                                findViewById<LottieAnimationView>(R.id.lav_refer).playAnimation()
                                                            }
                                                        } else {
                                                            ivReferNew.visibility = View.VISIBLE
                                                            findViewById<LottieAnimationView>(R.id.lav_refer).visibility =
                                                                View.GONE
                                                            if (highlightMenu[i].url.length > 0) {
                                                                val requestBuilder =
                                                                    Glide.with(this@DashboardActivity)
                                                                        .load(highlightMenu[i].url)

                                                                requestBuilder.into(ivReferNew)
                                                            }
                                                        }
                                                    }
                                                    // Same handling as the skills entry, applied to the
                                                    // profile badge views.
                                                    if (highlightMenu[i].menu.equals("Passport")) {
                                                        if (highlightMenu[i].type == "JSON") {
                                                            ivProfileNew.visibility = View.GONE
                                                            findViewById<LottieAnimationView>(R.id.lav_profile).visibility =
                                                                View.VISIBLE
                                                            if (highlightMenu[i].url.length > 0) {
                                                                findViewById<LottieAnimationView>(R.id.lav_profile).setAnimationFromUrl(
                                                                    highlightMenu[i].url
                                                                )
                                                                if (highlightMenu[i].loop == 1) {
                                                                    findViewById<LottieAnimationView>(
                                                                        R.id.lav_profile
                                                                    )
                                                                        .loop(true)
                                                                } else {
                                                                    findViewById<LottieAnimationView>(
                                                                        R.id.lav_profile
                                                                    )
                                                                        .loop(false)
                                                                }
                                                                findViewById<LottieAnimationView>(R.id.lav_profile).playAnimation()
                                                            }
                                                        } else {
                                                            ivProfileNew.visibility = View.VISIBLE
                                                            findViewById<LottieAnimationView>(R.id.lav_profile).visibility =
                                                                View.GONE
                                                            if (highlightMenu[i].url.length > 0) {
                                                                val requestBuilder =
                                                                    Glide.with(this@DashboardActivity)
                                                                        .load(highlightMenu[i].url)

                                                                requestBuilder.into(ivProfileNew)
                                                            }
                                                        }
                                                    }
                                                    // The jobs badge has no URL or Lottie handling. An
                                                    // entry named "Jobs" only makes the existing image
                                                    // visible.
                                                    if (highlightMenu[i].menu.equals("Jobs")) {
                                                        ivJobsNew.visibility = View.VISIBLE
                                                    }
                                                }
                                            }
                                            // These flags are stored as well as applied, so code
                                            // that reads SHOW_REFER_TAB or SHOW_SKILLS_TAB later
                                            // sees the same values that setTabs uses here.
                                            dataStore!!.saveData(
                                                Constants.SHOW_REFER_TAB,
                                                responseData.showReferTab
                                            )
                                            dataStore!!.saveData(
                                                "CONTACT_SYNC",
                                                responseData.contactSync
                                            )
                                            dataStore!!.saveData(
                                                Constants.SHOW_SKILLS_TAB,
                                                responseData.showSkillTab
                                            )
                                            // Only "Y", ignoring case, shows the skills or refer
                                            // tab. Any other value hides it and lowers the bar's
                                            // weight sum.
                                            setTabs(responseData.showSkillTab, responseData.showReferTab)
                                            dataStore!!.saveData(
                                                "JOB_LIST_TYPE",
                                                responseData.jobListType
                                            )
                                            // Stored here so that the next call to setReferralTab,
                                            // setSkillsTab or setInterviewTab picks the fragment
                                            // type the server asked for.
                                            if (responseData.referPage == "WEB") {
                                                dataStore!!.saveData("REFER_VIEW_TYPE", "WEB")
                                                dataStore!!.saveData(
                                                    "REFER_URL",
                                                    responseData.referPageRedirectionUrl
                                                )
                                            } else {
                                                dataStore!!.saveData("REFER_VIEW_TYPE", "INAPP")
                                            }

                                            if (responseData.skillPage == "WEB") {
                                                dataStore!!.saveData(
                                                    Constants.SKILL_PAGE_TYPE.VIEW_TYPE,
                                                    "WEB"
                                                )
                                                dataStore!!.saveData(
                                                    Constants.SKILL_PAGE_TYPE.SKILL_REDIRECT_URL,
                                                    responseData.skillRedirectionUrl
                                                )
                                            } else {
                                                dataStore!!.saveData(
                                                    Constants.SKILL_PAGE_TYPE.VIEW_TYPE,
                                                    "INAPP"
                                                )
                                            }

                                            if (responseData.interviewPage == "WEB") {
                                                dataStore!!.saveData(
                                                    Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE,
                                                    "WEB"
                                                )
                                                dataStore!!.saveData(
                                                    Constants.INTERVIEW_PAGE_TYPE.INTERVIEW_REDIRECT_URL,
                                                    responseData.interviewRedirectionUrl
                                                )
                                            } else {
                                                dataStore!!.saveData(
                                                    Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE,
                                                    "INAPP"
                                                )
                                            }

                                            // Lets the new-style home list refresh its interview
                                            // section with the response just stored. Before its view
                                            // exists, onViewCreated reads the stored value itself.
                                            if(homeNewFragment?.view!=null){
                                                homeNewFragment?.setInterviewTab()
                                            }

                                            // Runs last, after the page types are stored, so the
                                            // skills and interview icons switch to their web or
                                            // native drawables for the current tab.
                                            updateTabStyles()
                                        }

                                    } else {
                                        // Shows the server's title, description, button text and
                                        // image. The bottom bar and stored tab data are left as
                                        // they were.
                                        NativeUtils.showMaintenanceDialog(
                                            this@DashboardActivity,
                                            responseData.maintanceTitle,
                                            responseData.maintanceDesc,
                                            responseData.maintanceButtonText,
                                            responseData.maintanceImage
                                        )

                                    }
                                }
                            }

                        }

                        override fun onFailure(fallBackMethod: String) {
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // No connection at all: no request is made. The retry callback re-enters this method,
            // which checks connectivity again.
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    getTabsCount()
                }
            })
        }
    }

    /**
     * Maps a banner's redirect code to a tab. Either the literal string or its Constants value is
     * accepted for referral, profile and interview, while jobs and skills each have a single code.
     * An unmatched code does nothing.
     */
    fun onJobBannerClick(redirect: String) {
        if (redirect == "REFERRAL" || redirect == Constants.BANNER_REDIRECTION.TYPE_REFERRAL) {
            setReferralTab()
        } else if (redirect == "SKILLS") {
            setSkillsTab()
        } else if (redirect == "PASSPORT" || redirect == Constants.BANNER_REDIRECTION.TYPE_PROFILE) {
            setProfileTab()
        } else if (redirect == "TRACK" || redirect == Constants.BANNER_REDIRECTION.TYPE_INTERVIEW) {
            setInterviewTab()
        } else if (redirect == Constants.BANNER_REDIRECTION.TYPE_JOBS) {
            setHomeTab()
        }
    }

    /**
     * Shows or hides the optional skills and refer tabs and makes the bar visible. Home, interview
     * and profile are always shown.
     */
    fun setTabs(isSkill: String, isRefer: String) {

        if (isSkill.equals("Y", true)) {
            ll_skills.visibility = View.VISIBLE
        } else {
            tabWeight -= 1
            ll_skills.visibility = View.GONE
        }

        if (isRefer.equals("Y", true)) {
            ll_refer.visibility = View.VISIBLE
        } else {
            tabWeight -= 1
            ll_refer.visibility = View.GONE
        }

        ll_track.visibility = View.VISIBLE
        ll_home.visibility = View.VISIBLE
        ll_profile.visibility = View.VISIBLE

        // Worked example: starting from 5, a first response that hides skills but shows refer
        // leaves 4. Each further call that hides tabs subtracts from the value left by the
        // previous call.
        llMainTabs.weightSum = tabWeight
        llMainTabs.visibility = View.VISIBLE
    }

    /**
     * Paints the bar for currentTab. The selected label gets the bold font and a highlight color,
     * the rest get the medium font and the dark text color. The skills and interview icons depend
     * on whether their stored page type is "WEB".
     */
    fun updateTabStyles() {
        // Every branch sets all five labels and all five icons, so no styling from the previously
        // selected tab survives the switch.
        when (currentTab) {
            homeTabKey -> {
                tvProfile.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvTrack.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvHome.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.new_main_blue))
                tvRefer.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvSkills.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))

                tvProfile.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvTrack.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvHome.typeface = CommonActivity.getBoldFont(this@DashboardActivity)
                tvRefer.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvSkills.typeface = CommonActivity.getMediumFont(this@DashboardActivity)

                ivHome.setImageResource(R.drawable.ic_myjobs_new_selected)
                ivRefer.setImageResource(R.drawable.ic_refer_deselect)
                ivProfile.setImageResource(R.drawable.ic_resume_new_default)
                // In web mode the skills tab uses the academy icon set and the interview tab the
                // benefits icon set. Any other stored value uses the native skills and interview
                // icons.
                if (dataStore!!.getData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    ivMySkill.setImageResource(R.drawable.ic_academy_deselected)
                } else {
                    ivMySkill.setImageResource(R.drawable.ic_skills_deselect)
                }
                if (dataStore!!.getData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    ivMyJob.setImageResource(R.drawable.ic_benefits_deselected)
                } else {
                    ivMyJob.setImageResource(R.drawable.ic_interview_default)
                }
            }
            interviewTabKey -> {
                tvProfile.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvTrack.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.new_main_blue))
                tvHome.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvRefer.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvSkills.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))

                tvProfile.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvTrack.typeface = CommonActivity.getBoldFont(this@DashboardActivity)
                tvHome.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvRefer.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvSkills.typeface = CommonActivity.getMediumFont(this@DashboardActivity)

                ivHome.setImageResource(R.drawable.ic_myjobs_new_default)
                ivRefer.setImageResource(R.drawable.ic_refer_deselect)
                ivProfile.setImageResource(R.drawable.ic_resume_new_default)
                if (dataStore!!.getData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    ivMySkill.setImageResource(R.drawable.ic_academy_deselected)
                } else {
                    ivMySkill.setImageResource(R.drawable.ic_skills_deselect)
                }
                // In web mode the selected interview label gets a fixed hex color instead of the
                // app blue set just above.
                if (dataStore!!.getData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    tvTrack.setTextColor(Color.parseColor("#965BA5"))
                    ivMyJob.setImageResource(R.drawable.ic_benefits_selected)
                } else {
                    tvTrack.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.new_main_blue))

                    ivMyJob.setImageResource(R.drawable.ic_interview_selected)
                }
            }
            skillsTabKey -> {
                tvProfile.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvTrack.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvHome.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))

                tvRefer.setTextColor(resources.getColor(R.color.text_color_dark))

                // In web mode the selected skills label gets a fixed hex color. This choice is
                // repeated below together with the icon.
                if (dataStore!!.getData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    tvSkills.setTextColor(Color.parseColor("#48B971"))
                } else {
                    tvSkills.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.new_main_blue))
                }

                tvProfile.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvTrack.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvHome.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvRefer.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvSkills.typeface = CommonActivity.getBoldFont(this@DashboardActivity)

                ivHome.setImageResource(R.drawable.ic_myjobs_new_default)
                ivRefer.setImageResource(R.drawable.ic_refer_deselect)
                ivProfile.setImageResource(R.drawable.ic_resume_new_default)
                if (dataStore!!.getData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    tvSkills.setTextColor(Color.parseColor("#48B971"))
                    ivMySkill.setImageResource(R.drawable.ic_academy_selected)
                } else {
                    tvSkills.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.new_main_blue))
                    ivMySkill.setImageResource(R.drawable.ic_skills_selected)
                }
                if (dataStore!!.getData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    ivMyJob.setImageResource(R.drawable.ic_benefits_deselected)
                } else {
                    ivMyJob.setImageResource(R.drawable.ic_interview_default)
                }
            }
            referTabKey -> {
                tvProfile.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvTrack.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvHome.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvRefer.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.new_main_blue))
                tvSkills.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))

                tvProfile.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvTrack.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvHome.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvRefer.typeface = CommonActivity.getBoldFont(this@DashboardActivity)
                tvSkills.typeface = CommonActivity.getMediumFont(this@DashboardActivity)

                ivHome.setImageResource(R.drawable.ic_myjobs_new_default)
                ivRefer.setImageResource(R.drawable.ic_refer_select)
                ivProfile.setImageResource(R.drawable.ic_resume_new_default)
                if (dataStore!!.getData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    ivMySkill.setImageResource(R.drawable.ic_academy_deselected)
                } else {
                    ivMySkill.setImageResource(R.drawable.ic_skills_deselect)
                }
                if (dataStore!!.getData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    ivMyJob.setImageResource(R.drawable.ic_benefits_deselected)
                } else {
                    ivMyJob.setImageResource(R.drawable.ic_interview_default)
                }
            }
            profileTabKey -> {
                tvProfile.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.new_main_blue))
                tvTrack.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvHome.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvRefer.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))
                tvSkills.setTextColor(ContextCompat.getColor(this@DashboardActivity, R.color.text_color_dark))

                tvProfile.typeface = CommonActivity.getBoldFont(this@DashboardActivity)
                tvTrack.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvHome.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvRefer.typeface = CommonActivity.getMediumFont(this@DashboardActivity)
                tvSkills.typeface = CommonActivity.getMediumFont(this@DashboardActivity)

                ivHome.setImageResource(R.drawable.ic_myjobs_new_default)
                ivRefer.setImageResource(R.drawable.ic_refer_deselect)
                ivProfile.setImageResource(R.drawable.ic_resume_new_selected)
                if (dataStore!!.getData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    ivMySkill.setImageResource(R.drawable.ic_academy_deselected)
                } else {
                    ivMySkill.setImageResource(R.drawable.ic_skills_deselect)
                }
                if (dataStore!!.getData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE) == "WEB") {
                    ivMyJob.setImageResource(R.drawable.ic_benefits_deselected)
                } else {
                    ivMyJob.setImageResource(R.drawable.ic_interview_default)
                }
            }
        }
    }

    /**
     * Marks home selected and shows the old or new job list fragment, depending on the stored
     * JOB_LIST_TYPE.
     */
    fun setHomeTab() {
        currentTab = homeTabKey
        updateTabStyles()

        // The other fragment references are cleared so the forwarding methods stop sending events
        // to fragments that are no longer shown.
        skillsCourseFragment = null
        interviewFragment = null
        referFragment = null
        referOldFragment = null
        referWebFragment = null
        profileFragment = null
        marQetFragment = null

        // With no stored type, "NEW" is stored first, so a fresh install gets HomeNewFragment and
        // later calls read the same value.
        if (dataStore!!.getData("JOB_LIST_TYPE") == "") {
            dataStore!!.saveData("JOB_LIST_TYPE", "NEW")
        }

        // Only the exact value "OLD" selects HomeFragment. Any other stored value falls to
        // HomeNewFragment.
        if (dataStore!!.getData("JOB_LIST_TYPE") == "OLD") {
            HepSessionConstants.isFromNewJobList = false
            homeNewFragment = null
            homeFragment = HomeFragment().newInstance()
            val homeFragmentTransaction = supportFragmentManager.beginTransaction()
            homeFragmentTransaction.replace(R.id.framelayout, homeFragment!!)
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // which lets tab switches from async callbacks and onResume go through. The
            // transaction may be lost if the activity is then recreated.
            homeFragmentTransaction.commitAllowingStateLoss()
        } else {
            HepSessionConstants.isFromNewJobList = true
            homeFragment = null
            homeNewFragment = HomeNewFragment().newInstance()
            val homeNewFragmentTransaction = supportFragmentManager.beginTransaction()
            homeNewFragmentTransaction.replace(R.id.framelayout, homeNewFragment!!)
            homeNewFragmentTransaction.commitAllowingStateLoss()
        }
        val window = window
        // The status bar color follows the tab: the app blue here, and the academy or benefits
        // colors for web skills and web interview.
        window.statusBarColor = ContextCompat.getColor(this, R.color.new_main_blue)

        logAnalyticsEvent(
            "Menu_Home",
            "button",
            "clicks",
            this@DashboardActivity
        )
    }

    /**
     * Opens the skills tab as either a web view (MarQetFragment with "GROW") or the native course
     * list, depending on the stored skill page type.
     */
    fun setSkillsTab() {
        if (dataStore!!.getData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE).length == 0) {
            dataStore!!.saveData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE, "INAPP")
        }
        currentTab = skillsTabKey
        updateTabStyles()
        homeFragment = null
        homeNewFragment = null
        interviewFragment = null
        referFragment = null
        referOldFragment = null
        referWebFragment = null
        profileFragment = null

        // The URL passed in is the one already in dataStore at this moment. callRefreshUrl only
        // updates what is stored.
        if (dataStore!!.getData(Constants.SKILL_PAGE_TYPE.VIEW_TYPE) == "WEB") {
            // Refreshes the stored page types and URLs from the server alongside opening the web
            // view.
            callRefreshUrl()
            skillsCourseFragment = null
            marQetFragment = MarQetFragment.newInstance(
                "GROW",
                dataStore!!.getData(Constants.SKILL_PAGE_TYPE.SKILL_REDIRECT_URL)
            )
            val skillFragmentTransaction = supportFragmentManager.beginTransaction()
            skillFragmentTransaction.replace(R.id.framelayout, marQetFragment!!)
            skillFragmentTransaction.commitAllowingStateLoss()
            logAnalyticsEvent(
                "Menu_Academy",
                "button",
                "clicks",
                this@DashboardActivity
            )
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.app_academy)
        } else {
            marQetFragment = null
            skillsCourseFragment = SkillsCourseFragment().newInstance()
            val skillFragmentTransaction = supportFragmentManager.beginTransaction()
            skillFragmentTransaction.replace(R.id.framelayout, skillsCourseFragment!!)
            skillFragmentTransaction.commitAllowingStateLoss()
            logAnalyticsEvent(
                "Menu_Skill",
                "button",
                "clicks",
                this@DashboardActivity
            )
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.new_main_blue)
        }

        // Opening the tab clears its highlight, both the Lottie animation and the image badge.
        findViewById<LottieAnimationView>(R.id.lav_skills).visibility = View.GONE
        ivSkillNew.visibility = View.GONE
    }

    /**
     * Shows the native InterviewFragment with "HOME", whatever the stored interview page type.
     * Unlike setInterviewTab, it leaves currentTab and the tab styling unchanged.
     */
    fun setInterviewTabFromDashboard() {
        homeFragment = null
        homeNewFragment = null
        skillsCourseFragment = null
        referFragment = null
        referOldFragment = null
        referWebFragment = null
        profileFragment = null
        marQetFragment = null
        interviewFragment = InterviewFragment().newInstance("HOME")
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.framelayout, interviewFragment!!)
        fragmentTransaction.commitAllowingStateLoss()
        val window = window
        window.statusBarColor = ContextCompat.getColor(this, R.color.new_main_blue)
        logAnalyticsEvent(
            "Menu_Track",
            "button",
            "clicks",
            this@DashboardActivity
        )
    }

    /**
     * Opens the interview tab as either a web view (MarQetFragment with "DASH") or the native
     * InterviewFragment with "TABS", depending on the stored interview page type, which defaults
     * to "INAPP" when empty.
     */
    fun setInterviewTab() {
        if (dataStore!!.getData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE).length == 0) {
            dataStore!!.saveData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE, "INAPP")
        }
        currentTab = interviewTabKey
        updateTabStyles()
        homeFragment = null
        homeNewFragment = null
        skillsCourseFragment = null
        referFragment = null
        referOldFragment = null
        referWebFragment = null
        profileFragment = null
        marQetFragment = null

        // Only the exact value "WEB" opens the web view. Since an empty value was just replaced by
        // "INAPP", a fresh install always gets the native fragment.
        if (dataStore!!.getData(Constants.INTERVIEW_PAGE_TYPE.VIEW_TYPE) == "WEB") {
            callRefreshUrl()
            interviewFragment = null
            marQetFragment = MarQetFragment.newInstance(
                "DASH",
                dataStore!!.getData(Constants.INTERVIEW_PAGE_TYPE.INTERVIEW_REDIRECT_URL)
            )
            val interviewFragmentTransaction = supportFragmentManager.beginTransaction()
            interviewFragmentTransaction.replace(R.id.framelayout, marQetFragment!!)
            interviewFragmentTransaction.commitAllowingStateLoss()
            logAnalyticsEvent(
                "Menu_Benefits",
                "button",
                "clicks",
                this@DashboardActivity
            )
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.app_benefits_header)
        } else {
            marQetFragment = null
            // In native mode the fragment gets "TABS", where setInterviewTabFromDashboard passes
            // "HOME". Both log the same Menu_Track event.
            interviewFragment = InterviewFragment().newInstance("TABS")
            val interviewFragmentTransaction = supportFragmentManager.beginTransaction()
            interviewFragmentTransaction.replace(R.id.framelayout, interviewFragment!!)
            interviewFragmentTransaction.commitAllowingStateLoss()
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.new_main_blue)
            logAnalyticsEvent(
                "Menu_Track",
                "button",
                "clicks",
                this@DashboardActivity
            )
        }

    }

    /**
     * Opens the referral tab in one of three forms: web, old native or new native. Both deciding
     * keys get defaults first.
     */
    fun setReferralTab() {
        currentTab = referTabKey
        updateTabStyles()
        homeFragment = null
        homeNewFragment = null
        skillsCourseFragment = null
        interviewFragment = null
        profileFragment = null
        marQetFragment = null
        // Empty view type defaults to "INAPP" and empty page type defaults to NEW_TYPE. A device
        // that has never had a getTabsCount response therefore opens ReferFragment.
        if (dataStore!!.getData("REFER_VIEW_TYPE").length == 0) {
            dataStore!!.saveData("REFER_VIEW_TYPE", "INAPP")
        }
        if (dataStore!!.getData("REFER_PAGE_TYPE").length == 0) {
            dataStore!!.saveData("REFER_PAGE_TYPE", Constants.REFER_PAGE_TYPE.NEW_TYPE)
        }
        // In web mode the page type is not consulted at all.
        if (dataStore!!.getData("REFER_VIEW_TYPE") == "WEB") {
            referOldFragment = null
            referFragment = null
            referWebFragment = ReferWebFragment().newInstance()
            val referFragmentTransaction = supportFragmentManager.beginTransaction()
            referFragmentTransaction.replace(R.id.framelayout, referWebFragment!!)
            referFragmentTransaction.commitAllowingStateLoss()
        } else {
            // A stored page type equal to neither OLD_TYPE nor NEW_TYPE commits no transaction.
            // The frame then keeps the fragment it held, while all refer references stay null.
            if (dataStore!!.getData("REFER_PAGE_TYPE") == Constants.REFER_PAGE_TYPE.OLD_TYPE) {
                referWebFragment = null
                referFragment = null
                referOldFragment = ReferOldFragment().newInstance()
                val referOldFragmentTransaction = supportFragmentManager.beginTransaction()
                referOldFragmentTransaction.replace(R.id.framelayout, referOldFragment!!)
                referOldFragmentTransaction.commitAllowingStateLoss()
            } else if (dataStore!!.getData("REFER_PAGE_TYPE") == Constants.REFER_PAGE_TYPE.NEW_TYPE) {
                referWebFragment = null
                referOldFragment = null
                referFragment = ReferFragment().newInstance()
                val referFragmentTransaction = supportFragmentManager.beginTransaction()
                referFragmentTransaction.replace(R.id.framelayout, referFragment!!)
                referFragmentTransaction.commitAllowingStateLoss()
            }
        }
        // Opening the tab clears its highlight badges, as setSkillsTab and setProfileTab do for
        // theirs.
        findViewById<LottieAnimationView>(R.id.lav_refer).visibility = View.GONE
        ivReferNew.visibility = View.GONE
        val window = window
        window.statusBarColor = ContextCompat.getColor(this, R.color.new_main_blue)
        logAnalyticsEvent(
            "Menu_Refer",
            "button",
            "clicks",
            this@DashboardActivity
        )
    }

    /**
     * Always shows ProfileFragment. There is no web variant for this tab.
     */
    fun setProfileTab() {
        currentTab = profileTabKey
        updateTabStyles()
        homeFragment = null
        homeNewFragment = null
        skillsCourseFragment = null
        interviewFragment = null
        referFragment = null
        referOldFragment = null
        referWebFragment = null
        marQetFragment = null
        profileFragment = ProfileFragment().newInstance()
        val profileFragmentTransaction = supportFragmentManager.beginTransaction()
        profileFragmentTransaction.replace(R.id.framelayout, profileFragment!!)
        profileFragmentTransaction.commitAllowingStateLoss()
        findViewById<LottieAnimationView>(R.id.lav_profile).visibility = View.GONE
        ivProfileNew.visibility = View.GONE
        val window = window
        window.statusBarColor = ContextCompat.getColor(this, R.color.new_main_blue)
        logAnalyticsEvent(
            "Menu_Profile",
            "button",
            "clicks",
            this@DashboardActivity
        )

    }
    /**
     * Sets each bottom label to the server name stored by getTabsCount, or to a string resource
     * when none is stored. Each is passed to getTranslatedText together with its TextView.
     */
    fun setLanguageText() {

        if(dataStore!!.getData("TAB_NAME_HOME").isNotEmpty()) {
            val data = dataStore!!.getData("TAB_NAME_HOME")

            getTranslatedText(data,tvHome)
        } else {
            val data = getString(R.string.home)
            getTranslatedText(data,tvHome)
        }

        if(dataStore!!.getData("TAB_NAME_PROFILE").isNotEmpty()) {
            val data = dataStore!!.getData("TAB_NAME_PROFILE")

            getTranslatedText(data,tvProfile)
        } else {
            val data = getString(R.string.profile)
            getTranslatedText(data,tvProfile)
        }

        if(dataStore!!.getData("TAB_NAME_INTERVIEW").isNotEmpty()) {
            val data = dataStore!!.getData("TAB_NAME_INTERVIEW")

            getTranslatedText(data,tvTrack)
        } else {
            val data = getString(R.string.myjobs)
            getTranslatedText(data,tvTrack)
        }

        if(dataStore!!.getData("TAB_NAME_EARN").isNotEmpty()) {
            val data = dataStore!!.getData("TAB_NAME_EARN")

            getTranslatedText(data,tvRefer)
        } else {
            // The refer label falls back to the fixed text "Earn" and, unlike the others, skips
            // getTranslatedText.
            tvRefer.text = "Earn"
        }

        if(dataStore!!.getData("TAB_NAME_SKILL").isNotEmpty()) {
            val data = dataStore!!.getData("TAB_NAME_SKILL")

            getTranslatedText(data,tvSkills)
        } else {
            val data = getString(R.string.skills)
            getTranslatedText(data,tvSkills)
        }
    }


    /**
     * Back goes to the web refer fragment if set, else to the interview fragment, else to the
     * default handling. The first two fragments decide what back does, including whether the
     * activity closes.
     */
    override fun onBackPressed() {

        if (referWebFragment != null) {
            if (referWebFragment != null) {
                referWebFragment!!.onBackPressed()
            }
        }
        else if (interviewFragment != null) {
            if (interviewFragment != null) {
                interviewFragment!!.onBackPressed()
            }
        }
        else {
            super.onBackPressed()
        }

    }

    /**
     * Results are passed to the old home, profile and interview fragments only. Since at most one
     * reference is set, only the fragment now shown can receive them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (homeFragment != null) {
            homeFragment!!.onActivityResults(requestCode, resultCode, data)
        }

        if (profileFragment != null) {
            profileFragment!!.onActivityResults(requestCode, resultCode, data)
        }

        if (interviewFragment != null) {
            interviewFragment!!.onActivityResults(requestCode, resultCode, data)
        }
    }

    /**
     * While a web refer or MarQet fragment is set, every key press goes to it and its return value
     * is reported as whether the key was handled. super.onKeyDown is skipped then.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (referWebFragment != null) {
            return referWebFragment!!.myOnKeyDown(keyCode)
        } else if (marQetFragment != null) {
            return marQetFragment!!.onKeyDown(keyCode, event)
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }


    /**
     * Forwards the permission result to whichever fragment reference is set. That includes request
     * code 102 from onCreate, so the shown fragment must ignore codes it did not ask for.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The fragments take the permissions as a plain array.
        val permissions = arrayOf(*permissions)
        // The null checks matter: the tab setters clear every reference but the shown one, so only
        // that fragment is called.
        if (homeFragment != null) {
            homeFragment!!.onPermissionsResults(requestCode, permissions, grantResults)
        }
        if (homeNewFragment != null) {
            homeNewFragment!!.onPermissionsResults(requestCode, permissions, grantResults)
        }
        if (skillsCourseFragment != null) {
            skillsCourseFragment!!.onPermissionsResult(requestCode, permissions, grantResults)
        }
        if (interviewFragment != null) interviewFragment!!.onPermissionsResult(requestCode, permissions, grantResults)
        if (referFragment != null) referFragment!!.onPermissionsResult(requestCode, permissions, grantResults)
        if (referOldFragment != null) referOldFragment!!.onPermissionsResult(requestCode, permissions, grantResults)
        if (profileFragment != null) {
            profileFragment!!.onPermissionsResult(requestCode, permissions, grantResults)
        }
        if (referWebFragment != null) {
            referWebFragment!!.onPermissionsResult(requestCode, permissions, grantResults)
        }
        if (marQetFragment != null) {
            marQetFragment!!.onPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Labels are reapplied on each resume. Then one-shot session flags set elsewhere pick a tab:
     * each flag is reset before its tab opens, so it fires once.
     */
    override fun onResume() {
        super.onResume()
        setLanguageText()
        // Flags are checked in this order and every set flag runs its setter. If both TEST_SUCCESS
        // and isLanguageUpdate are "Y", skills opens first and then profile replaces it.
        if (HepSessionConstants.TEST_SUCCESS.equals("Y")) {
            HepSessionConstants.TEST_SUCCESS = "N"
            setSkillsTab()
        }

        if (HepSessionConstants.CLAIM_SCRATCH.equals("Y")) {
            HepSessionConstants.CLAIM_SCRATCH = "N"
            setReferralTab()
        }
        if (HepSessionConstants.isFastrackMyJobs) {
            HepSessionConstants.isFastrackMyJobs = false
            setHomeTab()
        }
        if (HepSessionConstants.INTERVIEW_COMPLETED.equals("Y")) {
            HepSessionConstants.INTERVIEW_COMPLETED = "N"
            setInterviewTab()
        }

        // This flag alone is compared ignoring case, so "y" also triggers it.
        if (HepSessionConstants.isLanguageUpdate.equals("Y", true)) {
            HepSessionConstants.isLanguageUpdate = "N"
            setProfileTab()
        }

        // onPause removed the pending animation posts, so they are scheduled again here, but only
        // if the animation had been started before.
        if(isAnimationStarted) {
            profileAnimationStart()
        }
    }

    /**
     * The "Banner_Action" value of the in-app message picks the tab. Any other value, or a missing
     * key, leaves the tab unchanged.
     */
    override fun onInAppButtonClick(payload: java.util.HashMap<String, String>?) {
        // "BANNER_MYJOBS" opens the interview tab, not the home job list.
        when(payload!!.get("Banner_Action")) {
            "BANNER_MYJOBS" -> {
                setInterviewTab()
            }
            "BANNER_SKILLS" -> {
                setSkillsTab()
            }
            "BANNER_PASSPORT" -> {
                setProfileTab()
            }
            "BANNER_REFERRAL" -> {
                setReferralTab()
            }
        }
    }

    /**
     * Posted animation runnables are cancelled so they do not run against views while the activity
     * is not in front.
     */
    override fun onPause() {
        super.onPause()

        removeAnimationCallbacks()
    }

    /**
     * Starts one pass of the profile score animation on the profile tab icon, or hides the score
     * views when the score is out of range or unreadable.
     */
    fun profileAnimationStart() {
        // Pending posts from both handlers are cleared first, so repeated calls from getTabsCount
        // and onResume never stack several timers.
        removeAnimationCallbacks()
        try {
            // Set before parsing, so even a failed parse makes onResume call this method again.
            isAnimationStarted = true
            // The stored score is text. Empty or non-numeric text throws here, and the catch below
            // hides the score views.
            val score = Integer.parseInt(dataStore!!.getData(Constants.PROFILE_SCORE))
            // Only 1 to 99 animates. For example, "75" posts the starter with score 75, while "0"
            // or "100" hides the progress ring and score text and shows the plain icon.
            if (score in 1..99) {
                val animationStarter = ProfileScoreAnimationStarter(this, score)
                // The starter runs on the main thread 1500 ms after this call.
                animationHandler.postDelayed(animationStarter, 1500)
            } else {
                // INVISIBLE rather than GONE keeps the ring's and text's space, so the icon does
                // not shift.
                findViewById<ProgressBar>(R.id.cpb_profile).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_score).visibility = View.INVISIBLE
                ivProfile.visibility = View.VISIBLE
                removeAnimationCallbacks()
            }
        } catch (ex: Exception) {
            // Same fallback as the out-of-range branch, reached when the stored score cannot be
            // parsed.
            findViewById<ProgressBar>(R.id.cpb_profile).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_score).visibility = View.INVISIBLE
            ivProfile.visibility = View.VISIBLE
        }
    }

    // Schedules another animation pass while the profile score is below 100
    fun repeatAnimation() {
        try {
            if (Integer.parseInt(dataStore!!.getData(Constants.PROFILE_SCORE)) < 100) {
                // profileAnimationStart waits another 1500 ms before posting its starter, so the
                // next pass begins at least 3.5 s after this call. A score of 0 or below also
                // schedules this, and that call then hides the score views.
                animationRepeatHandler.postDelayed({ profileAnimationStart() }, 2000)
            }
        } catch (ex: Exception) {
            // An unparseable score stops the repetition and shows the plain icon.
            findViewById<ProgressBar>(R.id.cpb_profile).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_score).visibility = View.INVISIBLE
            ivProfile.visibility = View.VISIBLE
        }
    }

    /**
     * Cancels all pending animation posts. Called from onPause and at the start of each animation
     * pass.
     */
    fun removeAnimationCallbacks() {
        try {
            // A null token removes every callback and message queued on the handler, not only
            // those posted with a given token.
            animationHandler.removeCallbacksAndMessages(null)
            animationRepeatHandler.removeCallbacksAndMessages(null)
        } catch (ex: Exception) {

        }
    }

}
