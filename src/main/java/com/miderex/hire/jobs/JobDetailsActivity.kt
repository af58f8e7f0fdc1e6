/*
 * Shows one job's details, lets the user apply, book a quick interview or call HR, and opens
 * related screens from the result. The job id comes from a deep link's last path segment or a
 * JOBID extra, and fetchJobDetails sends it to the server. The reply comes back to
 * onSuccessResponse by request key: the URL_JD branch stores jobDetails, renders every section,
 * rebuilds requiredQuestions from the raw JSON and then asks for similar jobs, which the
 * SIMILAR_JOBS branch shows. Action taps go through startApplyFlow, then blocker, skill-test or
 * pre-screen dialogs, then performAction, and end in applyJob, quickInterview or handleCallHr.
 * Those post to the JD_CALL_HR endpoint and open the confirmation screen. jobDetails is lateinit
 * and shared by all action methods, so they depend on a successful details response, and
 * attemptCount decides whether the required-question checks run again.
 */
package com.miderex.hire.jobs

import android.graphics.drawable.ColorDrawable
import unnamed.ClickDispatcher7
import unnamed.ClickRouter
import unnamed.RequirementQuestionSubmitListener
import unnamed.DispatchClickListener2
import unnamed.SwitchClickListener
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.CallApplyFlow.CallHrPreScreenActivity
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.adapters.RequireQuesAdapter
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.dashboard.AdditionalFilterListAdapter
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.report.ReportRecruiter
import com.miderex.hire.fastrack.FastackUtility
import com.miderex.hire.models.JobDetailsResult
import com.miderex.hire.models.JobInfoResponse
import com.miderex.hire.models.ListResponse
import com.miderex.hire.models.ReqQuesModal
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.StartInterface
import com.miderex.hire.utility.player.YouTubePlayer
import com.miderex.hire.utility.player.listeners.AbstractYouTubePlayerListener
import com.miderex.hire.views.setResizableText
import kotlinx.android.synthetic.main.activity_job_description.*
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The screen's state lives in the fields below, and initViews, an override of the base class hook,
 * wires every control and starts the first request. Server replies are delivered to
 * onSuccessResponse, keyed by the request URL passed to callPostEnData.
 */
class JobDetailsActivity : HeptagonBaseActivity() {

    /**
     * Stays -1 unless a deep link path segment or the JOBID extra supplies a value. It is sent as
     * JobId in every request and passed as a string to every launched screen.
     */
    var jobId = -1
    /**
     * 0 means the required-question and question-check gates have not been passed on this screen.
     * handleCallHr and performAction show the questions or the pre-screen only while it is 0. The
     * continue button of the questions dialog sets it to 1, so the next routing goes straight to
     * the applied and pending-skill-test checks.
     */
    var attemptCount = 0
    /**
     * Assigned only in the URL_JD success branch when emptyList is "N". Every action method and
     * share or report path that reads it must run after that point, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var jobDetails: JobDetailsResult.JobDetails
    /**
     * Created anew for each details response that has showAudioVideo "1" and at least one audio
     * entry. Every use is guarded by isInitialized because a job without audio never creates it.
     */
    lateinit var audioPlayer: MediaPlayer
    /**
     * Any screen launched through this launcher reloads the details with a progress dialog when it
     * returns, whatever result code it sets.
     */
    lateinit var refreshIntent: ActivityResultLauncher<Intent>
    /**
     * Replaced on every report tap. It exists only after the first tap, which is why the result
     * and permission callbacks check isInitialized before forwarding.
     */
    lateinit var reportRecruiter: ReportRecruiter
    /**
     * True after startApplyFlow is called with "APPLY", false after any other action type.
     */
    var isApplyClicked: Boolean = false
    /**
     * Set when the screen was opened from a link. onBackPressed then restarts the dashboard in a
     * cleared task instead of popping back.
     */
    var fromDeeplink: Boolean = false
    /**
     * Raised when a fastrack stage screen is opened and consumed once by onResume, which then
     * refreshes both the home list flag and these details.
     */
    var returnedFromFastrack = false
    /**
     * Cleared and refilled on every details response. The same list instance is handed to the
     * questions adapter in showRequiredQuestions.
     */
    var requiredQuestions = ArrayList<ReqQuesModal>()

    /**
     * The base class overload takes the layout id. The lint suppression covers the check for a
     * direct super.onCreate(Bundle) call, which this two-argument call does not satisfy.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) =
        super.onCreate(savedInstanceState, R.layout.activity_job_description)

    override fun initViews() {
        // Clears the shared reloadView flag every time this screen sets itself up.
        HepSessionConstants.reloadView = false

        // A logged-out user is sent to LandingActivity in a fresh task and this screen is
        // finished. Deep-link parsing happens only for a logged-in user.
        if (!NativeUtils.isLogin(dataStore)) {
            val intent = Intent(this, LandingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            val data: Uri? = intent.data
            if (data != null) {
                val pathSegments = data.pathSegments
                if (pathSegments.size > 0) {
                    // The last path segment is parsed as the job id. For example, a link whose
                    // path ends in 4521 sets jobId to 4521.
                    jobId = pathSegments[pathSegments.size - 1].toInt()
                }
                // Set even when the link has no path segments, so back still leads to the
                // dashboard in that case.
                fromDeeplink = true
                NativeUtils.logDeeplinkEvent(this, "Job Detail")
            }
        }

        // Checked after the deep link, so a JOBID extra overrides a link-derived id. An extra that
        // is present but null yields -1.
        if (intent.hasExtra("JOBID")) {
            jobId = intent.getStringExtra("JOBID")?.toInt() ?: -1
        }

        iv_back_arrow.setOnClickListener {
            onBackPressed()
        }

        // Share, fastrack info, get-offer and WhatsApp taps go to separate listener classes, each
        // given this activity and a numeric code.
        ll_share.setOnClickListener(SwitchClickListener(8, this))

        // Both the view-status link and the track-status button lead to openMyJobOrFastrack.
        tv_view_status.setOnClickListener {
            openMyJobOrFastrack()
        }

        iv_fastrack_info.setOnClickListener(DispatchClickListener2(11, this))

        rl_call_hr.setOnClickListener {
            handleCallHr()
        }

        rl_get_offer.setOnClickListener(ClickDispatcher7(11, this))

        // Apply and quick interview share startApplyFlow and differ only in the action type, which
        // performAction later switches on.
        tv_apply.setOnClickListener {
            startApplyFlow("APPLY")
        }

        tv_track_status.setOnClickListener {
            openMyJobOrFastrack()
        }

        tv_quick_interview.setOnClickListener {
            startApplyFlow("INTERVIEW")
        }

        rl_whatsapp_hr.setOnClickListener(ClickRouter(this, 11))

        // Toggles playback. Pausing hides the iav_audio animation, shows the static image and
        // switches the icon to play. Resuming does the reverse. Nothing happens for a job that
        // never created a player.
        iv_audio_pause.setOnClickListener {
            try {
                if (this::audioPlayer.isInitialized) {
                    if (audioPlayer.isPlaying) {
                        audioPlayer.pause()
                        iav_audio.visibility = View.GONE
                        iv_audio_image.visibility = View.VISIBLE
                        iv_audio_pause.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@JobDetailsActivity,
                                R.drawable.ic_play
                            )
                        )
                    } else {
                        iav_audio.visibility = View.VISIBLE
                        iv_audio_image.visibility = View.GONE
                        audioPlayer.start()
                        iv_audio_pause.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@JobDetailsActivity,
                                R.drawable.ic_pause
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // MediaPlayer throws IllegalStateException when paused or started in the wrong
                // state. Here such errors are printed and the tap is ignored.
                e.printStackTrace()
            }
        }

        // Building the report flow fetches the reasons and opens their list.
        ll_report.setOnClickListener {
            // Each tap builds a new report flow for the current job id, and the result callbacks
            // below forward to the latest one.
            reportRecruiter = JobDetailReport(this, jobId.toString())
        }
        // The Activity Result API requires registration before the activity reaches STARTED, so
        // this belongs in the setup path and not inside a click handler. The callback ignores the
        // result and always reloads with a progress dialog.
        refreshIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            fetchJobDetails(true)
        }
        // The first load passes showProgress false. layout_loader is hidden and ll_content shown
        // only after a non-empty response has been rendered.
        fetchJobDetails(false)

    }

    /**
     * Results from the report flow's launched screens arrive through this older callback and are
     * forwarded only if a report flow was created.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (this::reportRecruiter.isInitialized) {
            reportRecruiter.onActivityResults(requestCode, resultCode, data)
        }
    }

    /**
     * Only the request code and grant results are forwarded. The permission names are not passed
     * on.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (this::reportRecruiter.isInitialized) {
            reportRecruiter.onRequestPermissionsResult(requestCode, grantResults)
        }
    }

    /**
     * A link-opened screen has no in-app screen under it, so back rebuilds the dashboard as a new
     * cleared task.
     */
    override fun onBackPressed() {
        if (fromDeeplink) {
            val intent = Intent(this, DashboardActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Leaving the screen pauses audio and resets the controls to the same paused look a tap would
     * give. Playback does not resume on return until the user taps play.
     */
    override fun onPause() {
        super.onPause()
        if (this::audioPlayer.isInitialized && audioPlayer.isPlaying) {
            audioPlayer.pause()
            iav_audio.visibility = View.GONE
            iv_audio_image.visibility = View.VISIBLE
            iv_audio_pause.setImageDrawable(
                ContextCompat.getDrawable(
                    this@JobDetailsActivity,
                    R.drawable.ic_play
                )
            )
        }
    }

    /**
     * The flag is cleared before reloading so the refresh happens once per return from the
     * fastrack stage, and the home list is told to refresh too.
     */
    override fun onResume() {
        super.onResume()
        if (returnedFromFastrack) {
            HomeFragment.refreshJobList = true
            returnedFromFastrack = false
            fetchJobDetails(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The video view is always released. The audio player is released only if it was created,
        // and it is paused first if it was playing.
        yt_video_player.release()
        if (this::audioPlayer.isInitialized) {
            if (audioPlayer.isPlaying)
                audioPlayer.pause()
            audioPlayer.release()
        }
    }

    /**
     * Builds the details request and sends it with key URL_JD, which onSuccessResponse matches.
     * isSwipeRefresh only decides whether a progress dialog is shown, and the no-network dialog is
     * always enabled.
     */
    fun fetchJobDetails(isSwipeRefresh: Boolean) {
        val json = JSONObject()
        json.put("JobId", jobId)

        // Only the stored latitude is tested. When it is empty, both coordinates come from the
        // onboarding values, so latitude and longitude always come from the same source.
        if (dataStore.getData(Constants.Location.LATITUDE).isEmpty()) {
            json.put("Latitude", dataStore.getData(Constants.Location.onBoardingLat))
            json.put("Longitude", dataStore.getData(Constants.Location.onBoardingLong))
        } else {
            json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
            json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
        }

        json.put("CityName", dataStore.getData(Constants.Location.CITYNAME))
        json.put("CityId", dataStore.getData(Constants.Location.CITYID))
        // Missing extras give null, and the platform JSONObject.put removes the key for a null
        // value, so the request simply omits PageType or PageSource.
        json.put("PageType", intent.getStringExtra("ANSWER_PAGE"))
        json.put("PageSource", intent.getStringExtra("PAGETYPE"))
        json.put("LanguageId", dataStore.getData(Constants.LANG_ID))

        callPostEnData(
            Constants.URLS.URL_JD,
            "",
            json,
            showProgress = isSwipeRefresh,
            showNetworkDialog = true,
        )
    }

    /**
     * Always asks for page 1 with a limit of 10. Unlike the details request, it uses the current
     * LATITUDE and LONGITUDE without the onboarding fallback. It runs silently, with no progress
     * or network dialog, and is called only after details render.
     */
    fun fetchSimilarJobs() {
        val json = JSONObject()
        json.put("JobId", jobId)
        json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
        json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
        json.put("Type", "jd")
        json.put("page", "1")
        json.put("pglimit", "10")
        callPostEnData(
            Constants.URLS.SIMILAR_JOBS,
            "",
            json,
            showProgress = false,
            showNetworkDialog = false,
        )
    }

    /**
     * Routes a call-HR tap. On the first attempt, additional requirements show the questions
     * dialog in call mode, and a question check opens the pre-screen. Otherwise an unapplied job
     * with a pending skill test opens the pre-screen, and everything else calls the API. Once
     * attemptCount is nonzero, the two question gates are skipped. For example, with both checks
     * "N", an empty appliedText and pendingSkillTest "Y", the pre-screen opens.
     */
    fun handleCallHr() {
        when (attemptCount) {
            0 -> {
                when (jobDetails.enableAdditionalRequirementCheck) {
                    "Y" -> {
                        showRequiredQuestions(false)
                    }
                    else -> {
                        if (jobDetails.enableQuestionCheck == "Y") {
                            openCallHrPreScreen()
                        } else if (!isAlreadyApplied()) {
                            if (jobDetails.pendingSkillTest == "Y") {
                                openCallHrPreScreen()
                            } else {
                                onCallHrClicked()
                            }
                        } else {
                            onCallHrClicked()
                        }
                    }
                }
            }
            else -> {
                if (!isAlreadyApplied()) {
                    if (jobDetails.pendingSkillTest == "Y") {
                        openCallHrPreScreen()
                    } else {
                        onCallHrClicked()
                    }
                } else {
                    onCallHrClicked()
                }
            }
        }
    }

    /**
     * The call request is started first and the analytics event is logged afterwards, whether or
     * not the request later succeeds.
     */
    fun onCallHrClicked() {
        getCallHrApi()
        CommonActivity.logAnalyticsEvent("Job_Detail_Call", "button", "clicks", this)
    }

    /**
     * Posts the quick-interview action to the same endpoint as apply and call. On success it opens
     * the confirmation screen as "interview", which maps to BUTTONTYPE "0". When offline, the
     * no-internet dialog's retry runs this method again from the start, including the event log.
     */
    fun quickInterview() {
            logJobEvent(Constants.JobDetailEvents.QUICKINTERVIEW)
            if (NetworkConnectivity.checkNow(this)) {
                try {
                    // The non-cancelable loader is dismissed in both the success and failure
                    // callbacks.
                    val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                    val json = JSONObject()
                    json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                    json.put("JobId", jobId)
                    json.put("EmployeeId", getEmployeeId())
                    json.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                    json.put("ActionType", Constants.CallHr_ActionType.QUICK_INTERVIEW)
                    json.put("Page", intent.getStringExtra("PAGETYPE"))
                    json.put("JobActivityHistorId", jobDetails.jobActivityHistorId)
                    json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                    json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))

                    HeptagonDataHelper(this).postDataForEncryption(
                        NativeUtils.getAppDomain(),
                        Constants.URLS.JD_CALL_HR,
                        json,
                        object : HeptagonCallBack {
                            override fun onSuccess(data: String) {
                                HeptagonProgressDialog.dismissLoader(progressDialog)
                                try {
                                    // The reply is expected to be a JSON array whose first object
                                    // carries Success. Only a case-insensitive "True" moves on,
                                    // and any other value leaves the screen unchanged with no
                                    // message. A malformed reply is printed and ignored.
                                    val response = JSONArray(data).getJSONObject(0)
                                    if (response.optString("Success").equals("True", ignoreCase = true)) {
                                        openApplySuccessScreen(
                                            "interview",
                                            response.optString("CallBasedJobFlag"),
                                            response.optString("EnableCallPopup"),
                                            response.optString("WhatsAppEnable")
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onFailure(error: String) {
                                HeptagonProgressDialog.dismissLoader(progressDialog)
                            }
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                    override fun onRetry() {
                        quickInterview()
                    }
                })
            }

    }

    /**
     * Same request shape as quickInterview but with ActionType "Call Hr". On success the
     * confirmation screen receives "call", the only type that maps to BUTTONTYPE "1".
     */
    fun getCallHrApi() {
        logJobEvent(Constants.JobDetailEvents.TALKHR)
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val json = JSONObject()
                json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                json.put("JobId", jobId)
                json.put("EmployeeId", getEmployeeId())
                json.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                json.put("ActionType", "Call Hr")
                json.put("Page", intent.getStringExtra("PAGETYPE"))
                json.put("JobActivityHistorId", jobDetails.jobActivityHistorId)
                json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))

                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.JD_CALL_HR,
                    json,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            HeptagonProgressDialog.dismissLoader(progressDialog)
                            try {
                                // Same rule as the quick interview reply: only the first array
                                // object's Success of "True", in any letter case, opens the
                                // confirmation screen.
                                val response = JSONArray(data).getJSONObject(0)
                                if (response.optString("Success").equals("True", ignoreCase = true)) {
                                    openApplySuccessScreen(
                                        "call",
                                        response.optString("CallBasedJobFlag"),
                                        response.optString("EnableCallPopup"),
                                        response.optString("WhatsAppEnable")
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(error: String) {
                            HeptagonProgressDialog.dismissLoader(progressDialog)
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    getCallHrApi()
                }
            })
        }

    }

    /**
     * Sends an AppsFlyer event with the job id and the user and city values read from the data
     * store at the moment of the call.
     */
    fun logJobEvent(eventName: String) {
        val eventValues: Map<String, String> = mapOf(
            "JobId" to jobId.toString(),
            "UserId" to dataStore.getData(Constants.USER_ID),
            "CityName" to dataStore.getData(Constants.Location.CITYNAME),
            "CityId" to dataStore.getData(Constants.Location.CITYID)
        )
        AppsFlyerLib.getInstance().logEvent(
            applicationContext,
            eventName,
            eventValues
        )
    }

    /**
     * The server's applied text doubles as the applied flag. Any non-empty text counts as applied,
     * and the same field drives the already-applied banner.
     */
    fun isAlreadyApplied(): Boolean {
        return jobDetails.appliedText.isNotEmpty()
    }

    /**
     * Uses only the first HR entry and returns an empty string when the list is empty.
     */
    fun getHrPhoneNumber(): String {
        var employeeNumber = ""
        if (jobDetails.hrDetails.size > 0) {
            employeeNumber = jobDetails.hrDetails[0].phoneNumber
        }
        return employeeNumber
    }

    /**
     * Also taken from the first HR entry only. With no HR entries, every request sends an empty
     * EmployeeId.
     */
    fun getEmployeeId(): String {
        return if (jobDetails.hrDetails.size > 0) {
            jobDetails.hrDetails[0].employeeId
        } else {
            ""
        }
    }

    /**
     * Dispatches on the request key. Replies for any other key, such as the blocker log posted by
     * showBlockerDialog, match no branch and are dropped.
     */
    @Suppress("DEPRECATION")
    @Throws(IOException::class, JSONException::class)
    override fun onSuccessResponse(key: String, responseData: String) {
        when {
            key == Constants.URLS.URL_JD -> {
                val gson = Gson()
                val myJobsList: JobDetailsResult? = gson.fromJson(
                    NativeUtils.getJsonReader(responseData), JobDetailsResult::class.java
                )
                // A null parse result or a non-success status leaves the screen exactly as it was,
                // loader included.
                if (myJobsList != null && myJobsList.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
                    // Any emptyList value other than "N" means there is no job to show, and the
                    // screen backs out through onBackPressed, so a link-opened screen lands on the
                    // dashboard.
                    if (myJobsList.emptyList == "N") {
                        jobDetails = myJobsList.jobDetails
                        Glide.with(this)
                            .load(jobDetails.icon)
                            .into(iv_company_logo)
                        tv_role_name.text = jobDetails.jobRole
                        tv_job_category.text = jobDetails.industry
                        tv_salary.text = jobDetails.salaryRange
                        iv_salary_range.text = jobDetails.salaryType
                        tv_company_name.text = jobDetails.client
                        tv_company_location.text =
                            jobDetails.location
                        tv_education.text = jobDetails.qualification
                        tv_gender.text = jobDetails.gender
                        // The age row is hidden when the range is empty, while its text is still
                        // set.
                        rl_age_range.visibility =
                            if (jobDetails.ageRange.isEmpty()) View.GONE else View.VISIBLE
                        tv_age_range.text = jobDetails.ageRange
                        // Trusted employer wins over verified recruiter when both flags are "Y",
                        // and neither flag hides the tag.
                        when {
                            jobDetails.trustedEmployer == "Y" -> {
                                tv_verified_tag.visibility = View.VISIBLE
                                tv_verified_tag.text = "Trusted Employer"
                                tv_verified_tag.setTextColor(Color.parseColor("#027A48"))
                                tv_verified_tag.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    R.drawable.ic_shield, 0, 0, 0
                                )
                            }
                            jobDetails.verifiedEmployee == "Y" -> {
                                tv_verified_tag.visibility = View.VISIBLE
                                tv_verified_tag.text = "Verified Recruiter"
                                tv_verified_tag.setTextColor(Color.parseColor("#3563bf"))
                                tv_verified_tag.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    R.drawable.ic_icon_checkmark_circle_fill_blue, 0, 0, 0
                                )
                            }
                            else -> {
                                tv_verified_tag.visibility = View.GONE
                            }
                        }
                        // From "0" to "0" shows the fresher label. Any other pair is joined, so
                        // from "1" to "3" shows "1 - 3 " followed by the years string.
                        if (jobDetails.experienceFrom == "0" && jobDetails.experienceTo == "0") {
                            tv_experience.text = getString(R.string.fresher)
                        } else {
                            tv_experience.text = jobDetails.experienceFrom + " - " + jobDetails.experienceTo + " " + getString(R.string.years)
                        }
                        if (jobDetails.expRoleHeading.isNotEmpty() && jobDetails.roleExpRange.isNotEmpty()) {
                            tv_role_experience_title.visibility = View.VISIBLE
                            tv_role_experience.visibility = View.VISIBLE
                            tv_role_experience_title.text = jobDetails.expRoleHeading
                            tv_role_experience.text = jobDetails.roleExpRange
                        } else {
                            tv_role_experience_title.visibility = View.GONE
                            tv_role_experience.visibility = View.GONE
                        }
                        tv_jd_desc.text = jobDetails.jobDescription
                        // Descriptions longer than 100 characters are passed to setResizableText
                        // with 4 and true, and shorter ones keep the plain text set just above.
                        if (jobDetails.jobDescription.isNotEmpty() && jobDetails.jobDescription.length > 100) {
                            tv_jd_desc.setResizableText(jobDetails.jobDescription, 4, true)
                        }
                        if (jobDetails.salaryBenifits.size > 0) {
                            ll_salary_benefits.visibility = View.VISIBLE
                            val itemList = jobDetails.salaryBenifits
                            // Rows from an earlier response are removed before one row is inflated
                            // per benefit, so a refresh does not duplicate the list.
                            ll_salary_items.removeAllViews()
                            ll_salary_items.removeAllViewsInLayout()
                            for (value in itemList) {
                                val inflater: LayoutInflater =
                                    this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                val layout = inflater.inflate(R.layout.row_jd_salary_benefits, null)
                                layout.findViewById<TextView>(R.id.tv_salary_benefit_name).text =
                                    value.benefit
                                ll_salary_items.addView(layout)
                            }
                            ll_salary_items.requestLayout()
                            ll_salary_items.invalidate()
                        } else {
                            ll_salary_benefits.visibility = View.GONE
                        }
                        // The HR block is hidden only when both texts are empty. Otherwise each
                        // line is shown only if its own text is non-empty.
                        if (jobDetails.hrText.isEmpty() && jobDetails.expireText.isEmpty()) {
                            ll_hr_content.visibility = View.GONE
                        } else {
                            ll_hr_content.visibility = View.VISIBLE
                            tv_hr_reply_hrs.text = jobDetails.hrText
                            tv_expiry_days.text = jobDetails.expireText
                            tv_hr_reply_hrs.visibility =
                                if (jobDetails.hrText.isNotEmpty()) View.VISIBLE else View.GONE
                            tv_expiry_days.visibility =
                                if (jobDetails.expireText.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                        // Fresh and hot jobs show the server's jobTag text. Premium jobs show the
                        // fixed text "Urgent hiring" with the icon tinted white. Any other tag
                        // hides the highlight strip.
                        when (jobDetails.tagType) {
                            "fresh_job" -> {
                                ll_highlight.visibility = View.VISIBLE
                                ll_highlight.background = ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.rect_left_rounded_green,
                                    null
                                )
                                iv_highlight.setImageResource(R.drawable.ic_icon_fresh_job)
                                tv_highlight_text.text = jobDetails.jobTag
                            }
                            "premium_job" -> {
                                ll_highlight.visibility = View.VISIBLE
                                ll_highlight.background = ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.rect_left_rounded_orange,
                                    null
                                )
                                iv_highlight.setImageResource(R.drawable.ic_timer_flash_line)
                                tv_highlight_text.text = "Urgent hiring"
                                iv_highlight.setColorFilter(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.white
                                    )
                                )
                            }
                            "hot_job" -> {
                                ll_highlight.visibility = View.VISIBLE
                                ll_highlight.background = ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.rect_left_rounded_orange,
                                    null
                                )
                                iv_highlight.setImageResource(R.drawable.ic_icon_fire_fill)
                                tv_highlight_text.text = jobDetails.jobTag
                            }
                            else -> {
                                ll_highlight.visibility = View.GONE
                            }
                        }
                        // Each non-empty job type becomes a chip whose label has underscores
                        // turned into spaces, is lowercased and has its first letter title-cased.
                        // For example, "night_shift" becomes "Night shift". The icon is read from
                        // the data store under "ADDITIONAL_FILTERS_" plus the raw type, and every
                        // chip is marked selected.
                        if (jobDetails.jobTypes.size > 0) {
                            val addLabels = jobDetails.jobTypes
                            val filterArrayList =
                                ArrayList<JobInfoResponse.AdditionalFilters>()
                            for (strAddLabels in addLabels) {
                                if (strAddLabels.isNotEmpty()) {
                                    val filters = JobInfoResponse().AdditionalFilters()
                                    filters.display_text =
                                        strAddLabels.replace("_", " ")
                                            .lowercase()
                                            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ENGLISH) else it.toString() }
                                    filters.type = strAddLabels
                                    filters.icon =
                                        dataStore.getData("ADDITIONAL_FILTERS_" + strAddLabels)
                                    filters.isSelected = 1
                                    filterArrayList.add(filters)
                                }
                            }
                            val llmManager = LinearLayoutManager(
                                this,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                            rv_filter_types.layoutManager = llmManager
                            val filterAdapter = AdditionalFilterListAdapter(
                                this,
                                filterArrayList,
                                JobFilterCallback()
                            )
                            rv_filter_types.adapter = filterAdapter
                            ll_filter_types.visibility = View.VISIBLE
                        } else {
                            ll_filter_types.visibility = View.GONE
                        }
                        // The whole group hides only when shift, working days and work hours are
                        // all empty. Otherwise each row shows on its own, for example working days
                        // "5" becomes "5 Days/week".
                        if (jobDetails.jobShift.isEmpty() && jobDetails.workingDays.isEmpty() && jobDetails.workHours.isEmpty()
                        ) {
                            ll_job_details.visibility = View.GONE
                        } else {
                            ll_job_details.visibility = View.VISIBLE
                            if (jobDetails.jobShift.isEmpty()) {
                                ll_shift.visibility = View.GONE
                            } else {
                                ll_shift.visibility = View.VISIBLE
                                tv_shift_name.text = jobDetails.jobShift
                                Glide.with(this).load(jobDetails.shiftIcon).into(iv_shift)
                            }
                            if (jobDetails.workingDays.isEmpty()) {
                                ll_work_days.visibility = View.GONE
                            } else {
                                ll_work_days.visibility = View.VISIBLE
                                tv_work_days.text = jobDetails.workingDays + " " + "Days/week"
                                Glide.with(this).load(jobDetails.workDayIcon).into(iv_work_days)
                            }
                            if (jobDetails.workHours.isEmpty()) {
                                ll_work_hours.visibility = View.GONE
                            } else {
                                ll_work_hours.visibility = View.VISIBLE
                                tv_work_hours.text = jobDetails.workHours + " " + "Hours/day"
                                Glide.with(this).load(jobDetails.workTimingIcon).into(iv_work_hours)
                            }
                        }
                        // Mandatory assets are copied into name and image pairs for the shared
                        // NativeUtils builder, which fills ll_asset_list.
                        if (jobDetails.mandateRequirementDetails.size > 0) {
                            ll_asset_requirements.visibility = View.VISIBLE
                            val requirements = ArrayList<ListResponse>()
                            for (assets in jobDetails.mandateRequirementDetails) {
                                val requirement = ListResponse()
                                requirement.name = assets.name
                                requirement.imageUrl = assets.icon
                                requirements.add(requirement)
                            }
                            NativeUtils.setJobDetailAssetsView(this, ll_asset_list, requirements)
                        } else {
                            ll_asset_requirements.visibility = View.GONE
                        }
                        // Skill tests are listed vertically. The click listener receives the same
                        // list the adapter shows, so positions line up.
                        if (jobDetails.mandateSkilltest.size > 0) {
                            ll_skills.visibility = View.VISIBLE
                            val skillTestList = jobDetails.mandateSkilltest
                            rv_skills.visibility = View.VISIBLE
                            val skillTestLlm = LinearLayoutManager(this)
                            rv_skills.layoutManager = skillTestLlm
                            val skillTestAdapter = JdSkillTestAdapter(
                                this, skillTestList,
                                SkillTestClickListener(this, skillTestList)
                            )
                            rv_skills.adapter = skillTestAdapter
                        } else {
                            ll_skills.visibility = View.GONE
                        }
                        // "1" shows the audio player, "2" shows the video player, and any other
                        // value hides both.
                        when (jobDetails.showAudioVideo) {
                            "1" -> {
                                rl_audio_player.visibility = View.VISIBLE
                                yt_video_player.visibility = View.GONE
                                if (jobDetails.audioFileUrl.size > 0) {
                                    // The previous player is released before a new one replaces
                                    // it, so a refreshed response does not leave the earlier
                                    // player holding its resources.
                                    if (this::audioPlayer.isInitialized) {
                                        audioPlayer.release()
                                    }
                                    audioPlayer = MediaPlayer()
                                    audioPlayer.setAudioAttributes(
                                        AudioAttributes.Builder()
                                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                            .setUsage(AudioAttributes.USAGE_MEDIA)
                                            .build()
                                    )
                                    // Only the first audio entry is used. Playback starts as soon
                                    // as the player is prepared, with no tap needed.
                                    try {
                                        audioPlayer.setDataSource(jobDetails.audioFileUrl[0].audio)
                                        audioPlayer.setOnPreparedListener { it.start() }
                                        audioPlayer.prepareAsync()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            "2" -> {
                                rl_audio_player.visibility = View.GONE
                                yt_video_player.visibility = View.VISIBLE
                                // The video view is registered as a lifecycle observer, and a
                                // listener loads the first entry's value once the player reports
                                // ready.
                                if (jobDetails.videoFileUrl.size > 0) {
                                    val videoUrl = jobDetails.videoFileUrl[0].video
                                    this.lifecycle.addObserver(yt_video_player)
                                    yt_video_player.addYouTubePlayerListener(VideoPlayerListener(videoUrl))
                                }
                            }
                            else -> {
                                rl_audio_player.visibility = View.GONE
                                yt_video_player.visibility = View.GONE
                            }
                        }

                        // The banner shows only when appliedText is non-empty, the same test
                        // isAlreadyApplied uses.
                        if (jobDetails.appliedText.isNotEmpty()) {
                            tv_applied_date.text = jobDetails.appliedText
                            ll_already_applied.visibility = View.VISIBLE
                        } else {
                            ll_already_applied.visibility = View.GONE
                        }

                        // The fastrack section follows isFT "Y", and the WhatsApp HR control
                        // follows enableWhatsapp "1".
                        rl_fastrack_view.visibility = if (jobDetails.isFT == "Y") {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        rl_whatsapp_hr.visibility = if (jobDetails.enableWhatsapp == "1") {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        // The apply button is reset to an enabled "Apply" before the status chain
                        // because an earlier render may have disabled it. The chain then picks the
                        // first match: jobStatus "5", status "3" with isFT, not suitable, quick
                        // interview on an applied job, dialer "Y", then dialer "N". For example,
                        // jobStatus "3" with isFT "N", quickInterview "Y" and an applied text
                        // shows only the quick-interview button.
                        tv_apply.text = "Apply"
                        tv_apply.isEnabled = true
                        tv_apply.background = resources.getDrawable(R.drawable.rect_green_call_feedback)
                        if (jobDetails.jobStatus == "5") {
                            rl_call_hr.visibility = View.GONE
                            rl_get_offer.visibility = View.VISIBLE
                            tv_apply.visibility = View.GONE
                            tv_track_status.visibility = View.GONE
                            tv_no_suitable.visibility = View.GONE
                            tv_quick_interview.visibility = View.GONE
                        } else if (jobDetails.jobStatus == "3" && jobDetails.isFT == "Y") {
                            rl_call_hr.visibility = View.GONE
                            rl_get_offer.visibility = View.GONE
                            tv_apply.visibility = View.GONE
                            tv_track_status.visibility = View.VISIBLE
                            tv_no_suitable.visibility = View.GONE
                            tv_quick_interview.visibility = View.GONE
                        } else if (jobDetails.actionText == "NOTSUITABLE") {
                            rl_call_hr.visibility = View.GONE
                            rl_get_offer.visibility = View.GONE
                            tv_apply.visibility = View.GONE
                            tv_track_status.visibility = View.GONE
                            tv_quick_interview.visibility = View.GONE
                            tv_no_suitable.visibility = View.VISIBLE
                        } else if (jobDetails.quickInterview == "Y" && jobDetails.appliedText.isNotEmpty()) {
                            rl_call_hr.visibility = View.GONE
                            rl_get_offer.visibility = View.GONE
                            tv_apply.visibility = View.GONE
                            tv_track_status.visibility = View.GONE
                            tv_no_suitable.visibility = View.GONE
                            tv_quick_interview.visibility = View.VISIBLE
                        } else if (jobDetails.redirectDialer == "Y") {
                            rl_call_hr.visibility = View.VISIBLE
                            rl_get_offer.visibility = View.GONE
                            tv_apply.visibility = View.GONE
                            tv_track_status.visibility = View.GONE
                            tv_no_suitable.visibility = View.GONE
                            tv_quick_interview.visibility = View.GONE
                        } else if (jobDetails.redirectDialer == "N") {
                            rl_call_hr.visibility = View.GONE
                            rl_get_offer.visibility = View.GONE
                            if (isAlreadyApplied()) {
                                tv_apply.text = "Applied"
                                tv_apply.isEnabled = false
                                tv_apply.background = resources.getDrawable(R.drawable.button_disable)
                                tv_apply.visibility = View.VISIBLE
                            } else {
                                tv_apply.visibility = View.VISIBLE
                            }
                            tv_track_status.visibility = View.GONE
                            tv_no_suitable.visibility = View.GONE
                            tv_quick_interview.visibility = View.GONE
                        }

                        // Content and share appear only after a successful non-empty render, so
                        // share is not shown before jobDetails exists.
                        layout_loader.visibility = View.GONE
                        ll_content.visibility = View.VISIBLE
                        ll_share.visibility = View.VISIBLE

                        // The questions are read straight from the raw response under
                        // MandateDetail.AdditionalRequirementsQuestions. Each entry becomes a
                        // ReqQuesModal of Question, Options array, Id and Icon. Because the list
                        // was cleared first, any failure leaves it holding only the entries added
                        // before the failure, and rendering carries on.
                        try {
                            requiredQuestions.clear()
                            val mainObject = JSONObject(responseData)
                            val section = mainObject.getJSONObject("MandateDetail")
                            val additionalQuestion = section.optJSONArray("AdditionalRequirementsQuestions")
                            if (additionalQuestion.length() > 0) {
                                val questionAnswer = (0 until additionalQuestion.length())
                                    .map { additionalQuestion.optJSONObject(it) }
                                for (question in questionAnswer) {
                                    val questionText = question.optString("Question")
                                    val optionsValue = question.optJSONArray("Options")
                                    val questionId = question.optString("Id")
                                    val questionIcon =
                                        question.optString("Icon")
                                    val requiredObj = ReqQuesModal(
                                        questionText,
                                        optionsValue,
                                        questionId, questionIcon
                                    )
                                    requiredQuestions.add(requiredObj)
                                }
                            }
                        } catch (e: Exception) {
                        }

                        // Similar jobs are requested only after the details have rendered
                        // successfully.
                        fetchSimilarJobs()
                    } else {
                        onBackPressed()
                    }
                }
            }
            // The title is set from displayText whenever the reply succeeds, even if the list
            // turns out empty and the section stays hidden.
            key == Constants.URLS.SIMILAR_JOBS -> {
                val gson = Gson()
                val similarJobs: SimilarJobs? = gson.fromJson(
                    NativeUtils.getJsonReader(responseData),
                    SimilarJobs::class.java
                )
                if (similarJobs != null && similarJobs.success.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
                    tv_similar_jobs_title.text = similarJobs.displayText
                    val jobList = similarJobs.similarJobs
                    if (jobList.size > 0) {
                        ll_similar_jobs.visibility = View.VISIBLE
                        // Similar jobs scroll horizontally, and the click listener is given the
                        // same list as the adapter.
                        val noticeLlm = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                        rv_similar_jobs.layoutManager = noticeLlm
                        val jobsAdapter = JdSimilarJobsAdapter(
                            this, jobList,
                            SimilarJobsClickListener(this, jobList)
                        )
                        rv_similar_jobs.adapter = jobsAdapter
                    } else {
                        ll_similar_jobs.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Uses only the first blocker and does nothing when the list is empty. The dialog cannot be
     * cancelled by back or an outside tap, and its window background is made transparent so the
     * layout's own shape shows.
     */
    @Suppress("DEPRECATION")
    fun showBlockerDialog() {
        if (jobDetails.blocker.size > 0) {
            val blocker = jobDetails.blocker[0]
            val dialogView: View =
                LayoutInflater.from(this).inflate(R.layout.popup_block_checker, null, false)
            val alertDialog: AlertDialog.Builder = AlertDialog.Builder(this)
            alertDialog.setCancelable(false)
            alertDialog.setView(dialogView)
            val dialog = alertDialog.create()
            dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
            dialog.show()

            // The blocker shown to the user is logged to the server with its type as Type and its
            // message as Reason, with a progress dialog and network check.
            val json = JSONObject()
            val screenName = blocker.type
            val message = blocker.message
            json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
            json.put("JobId", jobId)
            json.put("Reason", message)
            json.put("LanguageId", dataStore.getData(Constants.LANG_ID))
            json.put("Type", screenName)
            json.put("PageType", intent.getStringExtra("PAGETYPE"))
            json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
            json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
            callPostEnData(Constants.URLS.URL_BLOCKER, "", json, true, true)

            val ivBlockerIcon: ImageView = dialogView.findViewById(R.id.ivBlockerIcon)
            Glide.with(applicationContext).load(blocker.icon).into(ivBlockerIcon)
            val tvBlockerTitle: TextView = dialogView.findViewById(R.id.tvBlockerTitle)
            // The single-argument Html.fromHtml is deprecated, hence the suppression on this
            // method. It lets the heading and message carry inline markup.
            tvBlockerTitle.text = Html.fromHtml(blocker.heading)
            val tvBlockerDesc: TextView = dialogView.findViewById(R.id.tvBlockerDesc)
            tvBlockerDesc.text = Html.fromHtml(blocker.message)
            val tvTryAgainBlocker: TextView = dialogView.findViewById(R.id.tvTryAgainBlocker)
            tvTryAgainBlocker.text = blocker.buttons.skip.button_name
            val cvTryAgainBlocker: CardView = dialogView.findViewById(R.id.cvTryAgainBlocker)
            // The skip card only closes the dialog and leaves the user on this screen.
            cvTryAgainBlocker.setOnClickListener {
                dialog.dismiss()
            }
            // Each button is shown only when its enable flag is "Y", ignoring letter case.
            if (blocker.buttons.skip.enable.equals("Y", true)) {
                cvTryAgainBlocker.visibility = View.VISIBLE
            } else {
                cvTryAgainBlocker.visibility = View.GONE
            }

            val tvFindMoreJobs: TextView = dialogView.findViewById(R.id.tvFindMoreJobs)
            tvFindMoreJobs.text = blocker.buttons.findMore.button_name
            // Find more closes both the dialog and this screen.
            tvFindMoreJobs.setOnClickListener {
                dialog.dismiss()
                finish()
            }
            if (blocker.buttons.findMore.enable.equals("Y", true)) {
                tvFindMoreJobs.visibility = View.VISIBLE
            } else {
                tvFindMoreJobs.visibility = View.GONE
            }
        }
    }

    /**
     * Once the player is ready, it loads the given id starting at 0 seconds.
     */
    private class VideoPlayerListener(private val videoId: String) :
        AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            youTubePlayer.loadVideo(videoId, 0f)
        }
    }

    /**
     * Logs the tap to three analytics paths, and a CleverTap failure is caught so it cannot block
     * the flow. The job's name, company, salary and icon are stored in the shared FASTRACK_JOB
     * fields that later screens read.
     */
    fun startApplyFlow(actionType: String) {
        try {
            val eventValues: HashMap<String, String> = HashMap()
            eventValues["Source"] = "Job_Description"
            CommonActivity.cleverTapEventTracking("New_Jobs_Apply", eventValues, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val eventType = "Universal_CallHr"
        val category = "button"
        val action = "Clicks"
        CommonActivity.logAnalyticsEvent(eventType, category, action, this)
        // These shared fields are also written by openApplySuccessScreen, openCallHrPreScreen and
        // openMyJobOrFastrack, so whichever screen opens next sees the current job.
        Constants.FASTRACK_JOB.JOBNAME = jobDetails.jobName
        Constants.FASTRACK_JOB.JOBCOMP = jobDetails.client
        Constants.FASTRACK_JOB.JOBSALARY = jobDetails.salaryTo
        Constants.FASTRACK_JOB.JOBBANNER = jobDetails.icon

        CommonActivity.logAppsFlyerEvent(this, "Universal_CallHr", emptyMap())

        isApplyClicked = actionType == "APPLY"

        // The first matching gate wins, so a job with both blockerAvailability "1" and
        // skillTestAvailablity "1" only shows the blocker. The skill test opens through
        // refreshIntent, so the details reload when it returns. The question gates open a
        // pre-screen dialog whose start button runs performAction, and with no gate the action
        // runs at once.
        when {
            jobDetails.blockerAvailability == "1" -> {
                showBlockerDialog()
            }
            jobDetails.skillTestAvailablity == "1" -> {
                val startInterface: StartInterface = object : StartInterface {
                    override fun onStartButtonClicked() {
                        // The skill-test screen gets the job title, the mandatory flag, the job id
                        // and the stored coordinates.
                        val intent = Intent(this@JobDetailsActivity, JDSkillTestActivity::class.java)
                        intent.putExtra("JD_TITLE", jobDetails.jobName)
                        intent.putExtra("MANDATORY", jobDetails.jobSkillMandatory)
                        intent.putExtra("JOB_ID", jobId.toString())
                        intent.putExtra("JOB_LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
                        intent.putExtra("JOB_LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
                        refreshIntent.launch(intent)
                    }
                }
                CommonActivity.showStartPreScreenDialog(
                    this,
                    startInterface,
                    false,
                    jobDetails.isFT
                )
            }
            jobDetails.enableAdditionalRequirementCheck == "Y" || jobDetails.enableQuestionCheck == "Y" -> {
                val startInterface: StartInterface = object : StartInterface {
                    override fun onStartButtonClicked() {
                        performAction(actionType)
                    }
                }
                CommonActivity.showStartPreScreenDialog(
                    this,
                    startInterface,
                    false,
                    jobDetails.isFT
                )
            }
            else -> {
                performAction(actionType)
            }
        }
    }

    /**
     * APPLY routes like handleCallHr but ends in applyJob. INTERVIEW checks only the two question
     * gates on the first attempt and otherwise goes straight to quickInterview, skipping the
     * applied and pending-skill-test checks. CALL hands over to handleCallHr. Any other string
     * does nothing.
     */
    fun performAction(actionType: String) {
        when (actionType) {
            "APPLY" -> {
                if (attemptCount == 0) {
                    if (jobDetails.enableAdditionalRequirementCheck == "Y") {
                        showRequiredQuestions(true)
                    } else {
                        if (jobDetails.enableQuestionCheck == "Y") {
                            openCallHrPreScreen()
                        } else if (!isAlreadyApplied()) {
                            if (jobDetails.pendingSkillTest == "Y") {
                                openCallHrPreScreen()
                            } else {
                                applyJob()
                            }
                        } else {
                            applyJob()
                        }
                    }
                } else if (!isAlreadyApplied()) {
                    if (jobDetails.pendingSkillTest == "Y") {
                        openCallHrPreScreen()
                    } else {
                        applyJob()
                    }
                } else {
                    applyJob()
                }
            }
            "INTERVIEW" -> {
                if (attemptCount == 0) {
                    if (jobDetails.enableAdditionalRequirementCheck == "Y") {
                        showRequiredQuestions(true)
                    } else {
                        if (jobDetails.enableQuestionCheck == "Y") {
                            openCallHrPreScreen()
                        } else {
                            quickInterview()
                        }
                    }
                } else {
                    quickInterview()
                }
            }
            "CALL" -> {
                handleCallHr()
            }
        }
    }

    /**
     * Posts ActionType "Apply" to the same endpoint as call and quick interview. On success it
     * opens the confirmation screen as "apply", which maps to BUTTONTYPE "0". When offline, retry
     * runs this method again.
     */
    fun applyJob() {
        logJobEvent(Constants.JobDetailEvents.JOBAPPLY)
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val json = JSONObject()
                json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                json.put("JobId", jobId)
                json.put("EmployeeId", getEmployeeId())
                json.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                json.put("ActionType", "Apply")
                json.put("JobActivityHistorId", jobDetails.jobActivityHistorId)
                json.put("Page", intent.getStringExtra("PAGETYPE"))
                json.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                json.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))

                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.JD_CALL_HR,
                    json,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            HeptagonProgressDialog.dismissLoader(progressDialog)
                            try {
                                val response = JSONArray(data).getJSONObject(0)
                                // Only a case-insensitive "True" in the first array object leads
                                // to the confirmation screen. Any other reply leaves this screen
                                // as it was.
                                if (response.optString("Success").equals("True", ignoreCase = true)) {
                                    openApplySuccessScreen(
                                        "apply",
                                        response.optString("CallBasedJobFlag"),
                                        response.optString("EnableCallPopup"),
                                        response.optString("WhatsAppEnable")
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(error: String) {
                            HeptagonProgressDialog.dismissLoader(progressDialog)
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    applyJob()
                }
            })
        }
    }

    // Opens the confirmation screen after a successful apply / call action and closes this one
    fun openApplySuccessScreen(
        buttonType: String,
        callBasedJobFlag: String,
        enableCallPopup: String,
        whatsAppEnable: String
    ) {
        // Marks the shared state as coming from this screen and refreshes the shared job fields
        // before the confirmation screen reads them.
        Constants.fromJobDescription = true
        Constants.FASTRACK_JOB.JOBNAME = jobDetails.jobName
        Constants.FASTRACK_JOB.JOBCOMP = jobDetails.client
        Constants.FASTRACK_JOB.JOBSALARY = jobDetails.salaryTo
        Constants.FASTRACK_JOB.JOBBANNER = jobDetails.icon
        val intent = Intent(this, JobConfirmationActivity::class.java)
        intent.putExtra("RESULT_JOBID", jobId.toString())
        intent.putExtra("HRNUM", getHrPhoneNumber())
        intent.putExtra("WHATSAPPTEXT", jobDetails.whatsappTxt)
        intent.putExtra("whatsAppEnable", whatsAppEnable)
        intent.putExtra("AppliedSuccessMsg", jobDetails.appliedSuccessMsg)
        intent.putExtra("CallBasedJobFlag", callBasedJobFlag)
        intent.putExtra("EnableCallPopup", enableCallPopup)
        // "call" gives BUTTONTYPE "1", while "apply", "interview" and any other type give "0".
        if (buttonType != "call") {
            intent.putExtra("BUTTONTYPE", "0")
        } else {
            intent.putExtra("BUTTONTYPE", "1")
        }
        // The confirmation screen is launched and this screen is finished right away, so it does
        // not stay under the confirmation screen.
        refreshIntent.launch(intent)
        finish()
    }

    /**
     * Unlike the success path, this screen stays open. The pre-screen is launched through
     * refreshIntent, so the details reload when it returns, and the raw jobStatus travels as
     * CALL_BUTTONTYPE.
     */
    fun openCallHrPreScreen() {
        Constants.fromJobDescription = true
        Constants.FASTRACK_JOB.JOBNAME = jobDetails.jobName
        Constants.FASTRACK_JOB.JOBCOMP = jobDetails.client
        Constants.FASTRACK_JOB.JOBSALARY = jobDetails.salaryTo
        Constants.FASTRACK_JOB.JOBBANNER = jobDetails.icon
        val intent = Intent(this, CallHrPreScreenActivity::class.java)
        intent.putExtra("FASTRACK_JOBID", jobId.toString())
        intent.putExtra("FASTRACK_DISTANCE", jobDetails.distance)
        intent.putExtra("CALL_BUTTONTYPE", jobDetails.jobStatus)
        intent.putExtra("HrId", getEmployeeId())
        intent.putExtra("HrPhone", getHrPhoneNumber())
        intent.putExtra("WhatsAppText", jobDetails.whatsappTxt)
        refreshIntent.launch(intent)
    }

    /**
     * When the screen was opened from my jobs, finishing it returns the user there. A missing
     * PAGETYPE extra makes the comparison false and takes the other branch.
     */
    fun openMyJobOrFastrack() {
        val applyFrom = intent.getStringExtra("PAGETYPE")
        if (applyFrom.equals("myjobs")) {
            finish()
        } else {
            Constants.FASTRACK_JOB.JOBNAME = jobDetails.jobName
            Constants.FASTRACK_JOB.JOBCOMP = jobDetails.client
            Constants.FASTRACK_JOB.JOBSALARY = jobDetails.salaryTo
            Constants.FASTRACK_JOB.JOBBANNER = jobDetails.icon

            // isFT is compared ignoring letter case. Fastrack jobs first show the pre-screen
            // dialog, and its start button opens the stage chosen from next_stage. Other jobs open
            // MyJobDetailActivity for this job id.
            when {
                jobDetails.isFT.equals("Y", true) -> {
                    val startInterface: StartInterface = object : StartInterface {
                        override fun onStartButtonClicked() {
                            val fasTrackUtility = FastackUtility(
                                jobId.toString(),
                                jobDetails.distance,
                                this@JobDetailsActivity,
                                jobDetails.next_stage,
                                "",
                                "",
                                getEmployeeId()
                            )
                            fasTrackUtility.openStageActivity("job_description")
                            // Set after the stage screen is opened so that onResume reloads the
                            // details once the user comes back.
                            returnedFromFastrack = true
                        }
                    }
                    CommonActivity.showStartPreScreenDialog(
                        this,
                        startInterface,
                        true,
                        jobDetails.isFT
                    )
                }
                else -> {
                    val intent = Intent(this, MyJobDetailActivity::class.java)
                    intent.putExtra("MY_JOB_ID", jobId.toString())
                    startActivity(intent)
                }
            }
        }
    }

    override fun onFailureResponse(key: String, error: String) {

    }

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Both options are first reset to the unselected background and primary text color. The
     * selected option then gets white text, with the yes background for the text "Yes" or the no
     * background for "No".
     */
    @Suppress("DEPRECATION")
    private fun setYesNoOptionChanges(option1: TextView, option2: TextView, selectedOption: TextView) {
        option1.background =
            resources.getDrawable(R.drawable.drawable_unselect)
        option1.setTextColor(resources.getColor(R.color.colorPrimary))
        option2.background =
            resources.getDrawable(R.drawable.drawable_unselect)
        option2.setTextColor(resources.getColor(R.color.colorPrimary))
        selectedOption.setTextColor(resources.getColor(R.color.white))
        val text = selectedOption.text
        if (text == "Yes") {
            selectedOption.background =
                resources.getDrawable(R.drawable.drawable_yes)
        } else if (text == "No") {
            selectedOption.background =
                resources.getDrawable(R.drawable.drawable_no)
        }
    }

    /**
     * Shows the additional-requirement questions built from requiredQuestions. Submitting, once
     * every question is answered, saves the answers and then applies when isQuick is true, or calls
     * HR when it is false. The back and close controls only dismiss the dialog and leave attemptCount
     * at 0, so the next tap shows the questions again. "Find more" dismisses the dialog and closes
     * the screen.
     */
    fun showRequiredQuestions(isQuick: Boolean) {
        val inflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.popup_require_question, null, false)
        // A full-screen dialog that stays cancelable, so the system back button closes it just
        // like the back and close controls do.
        val alertDialog =
            Dialog(this,R.style.myFullscreenAlertDialogStyle)
        alertDialog.setCancelable(true)
        alertDialog.setContentView(dialogView)
        alertDialog.show()
        val rvReqQues: RecyclerView = dialogView.findViewById(R.id.rvReqQues)
        rvReqQues.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter subclass sends each option tap to setYesNoOptionChanges, which restyles the
        // two options of that question. The adapter reads the same requiredQuestions list that the
        // details response filled.
        val reqQuesAdapter = object : RequireQuesAdapter(
            requiredQuestions,
            this
        ) {
            override fun clickOptionAnswers(
                option1: TextView,
                option2: TextView,
                correctAnswer: TextView
            ) {
                setYesNoOptionChanges(option1, option2, correctAnswer)
            }
        }
        rvReqQues.adapter = reqQuesAdapter

        val cvFindMore: CardView = dialogView.findViewById(R.id.cvFindMoreAdditional)
        cvFindMore.setOnClickListener {
            alertDialog.dismiss()
            finish()
        }
        // The card with id cvTryAgainAdditional is the submit control. Its listener gets the
        // adapter inside a Ref.ObjectRef holder, along with the dialog and the isQuick mode.
        val cvSubmit: CardView = dialogView.findViewById(R.id.cvTryAgainAdditional)
        cvSubmit.setOnClickListener(RequirementQuestionSubmitListener(this, Ref.ObjectRef<RequireQuesAdapter>().apply { element = reqQuesAdapter }, alertDialog, isQuick))
        val tvJobType: TextView = dialogView.findViewById(R.id.tvJobReqTitle)
        // The dialog title is the job name from the current details.
        tvJobType.text = jobDetails.jobName
        val backIv: LinearLayout = dialogView.findViewById(R.id.llBackRequire)
        backIv.setOnClickListener {
            alertDialog.dismiss()
        }

        val tvContinueRequire : TextView = dialogView.findViewById(R.id.tvContinue)
        // Continue skips answering. It sets attemptCount to 1 before resuming, so the routing
        // called next does not open this dialog again. In call mode, handleCallHr then goes
        // straight to the applied and pending-skill-test checks.
        tvContinueRequire.setOnClickListener {
            alertDialog.dismiss()
            attemptCount = 1
            // As on submit, a job with a quick interview resumes with the quick interview.
            if (isQuick) {
                performAction(if (jobDetails.quickInterview == "Y") "INTERVIEW" else "APPLY")
            } else {
                handleCallHr()
            }
        }

        val ivClose : ImageView = dialogView.findViewById(R.id.ivCloseReqPop)
        ivClose.setOnClickListener {
            alertDialog.dismiss()
        }
    }
}
