/*
 * Shows the screen a job seeker sees right after applying: the job header, HR contact buttons
 * chosen from the launch extras, and a server-driven column of widgets. initViews reads the intent
 * extras, sets up the buttons and may open a call dialog, then calls loadWidgets. loadWidgets
 * fills the header and starts the walk, where showNextWidget and advanceWidget step through
 * widgetArr using the shared currentWidgetIndex and add one row at a time to ll_dynamic_content.
 * Local widgets move on after 200 ms, and network widgets post a request first. onResume replays
 * the walk when needsReload is set and shows a pending feedback dialog.
 */
package com.miderex.hire.jobs

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.miderex.hire.CallApplyFlow.CallHrCallFeedbackDialog
import com.miderex.hire.CallApplyFlow.CallMonitizationCallHr
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewSkills.paidcourses.CourseListAdapter
import com.miderex.hire.NewSkills.paidcourses.SkillTestListAdapter
import com.miderex.hire.R
import com.miderex.hire.baseclass.HeptagonBaseActivity
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.dashboard.report.ReportRecruiter
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.models.WidgetController
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.models.skillcourses.CourseItem
import com.miderex.hire.models.skillcourses.PromotedSkillsResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.views.ArcProgress
import com.miderex.hire.views.RoundRectCornerImageView
import org.json.JSONObject
import org.shadow.apache.commons.lang3.StringEscapeUtils
import unnamed.ActivityClickListener
import unnamed.ActivityViewClickListener
import unnamed.BulkApplyClickListener
import unnamed.ClickDispatchListener
import unnamed.ClickDispatcher
import unnamed.ClickDispatcher3
import unnamed.ClickHandler4
import unnamed.DialogClickListener
import unnamed.DispatchClickListener
import unnamed.SwitchClickListener2
import unnamed.ViewClickHandler2

/**
 * Job Confirmation/Apply Success Activity
 */
class JobConfirmationActivity : HeptagonBaseActivity() {
    
    /**
     * Read from the RESULT_JOBID extra in initViews and sent as JobId in the widget, course, bulk,
     * similar-jobs and call feedback requests.
     */
    var jobId = ""
    /**
     * HR phone number from the HRNUM extra; when not empty it is shown in brackets under both the
     * call and WhatsApp buttons.
     */
    var hrNumber = ""
    /**
     * "0" hides the call button; "1" gives the call heading, shows the HR call timings and,
     * together with the call flags, can open the call dialog at start.
     */
    var buttonType = ""
    var whatsAppText = ""
    /**
     * Both stay empty when their extra is absent, so the call dialog checks in initViews do not
     * match them.
     */
    var callBasedJobFlag = ""
    var enableCallPopup = ""
    /**
     * "1" shows the WhatsApp button and its heading; together with buttonType it decides whether
     * the success block is shown.
     */
    var whatsAppEnable = ""

    /**
     * Header and widget values copied from the widget-control response in loadWidgets; they stay
     * empty until that response arrives.
     */
    var ratingIcon = ""
    var matchingJobText = ""
    var applyForAllText = ""
    var academyIcon = ""
    var benefitsIcon = ""
    /**
     * employeeId of the first HR entry, set only when that entry has a non-blank contact person;
     * passed to the call and WhatsApp requests.
     */
    var hrId = ""
    /**
     * Set by the result launcher when a started activity returns RESULT_OK; onResume then clears
     * it and rebuilds the widgets from index zero.
     */
    var needsReload = false
    /**
     * Reset to false just before the rating popup in loadWidgets; the RATING widget adds its
     * inline view only while this is false.
     */
    var ratingShown = false
    /**
     * Position in widgetArr of the widget being shown; advanceWidget increments it and
     * showNextWidget stops once it reaches widgetArr.size.
     */
    var currentWidgetIndex = 0
    /**
     * When true, the next onResume shows the call feedback dialog once and then clears the flag.
     */
    var feedbackPending = false
    /** The button type of the last blocker check, and whether its call flow has started. */
    var callButtonType = ""
    var callFlowStarted = false
    /**
     * ratingView is what removeRatingView takes out of the dynamic content.
     */
    var profileWizardView: View? = null
    var ratingView: View? = null


    /**
     * Assigned in initViews; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Adapter of the bulk jobs widget, built over bulkJobsArr in setBulkJobs.
     */
    var jdSimilarJobsAdapter: JdSimilarJobsAdapter?=null
    var reportRecruiter: ReportRecruiter?=null

    /**
     * Filled by loadWidgets with addAll, so a second successful response appends rather than
     * replaces. Entry DEFAULT_INDEX supplies the HR name, hrId and verified badge.
     */
    var hrArray = ArrayList<WidgetController.HrDetail>()
    /**
     * Ordered widget list walked by showNextWidget; onResume replays it without fetching it again.
     */
    var widgetArr = ArrayList<WidgetController.Widget>()
    /**
     * Jobs of the bulk widget. The MATCHINGJOBS request sends their ids as SimilarJobIds, so that
     * field is empty unless bulk jobs were rendered first.
     */
    var bulkJobsArr = ArrayList<SimilarJobs.Jobs>()

    companion object {
        // Index of the HR entry used for the header, which is the first entry of hrArray.
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Every request in this class passes its own callback object, so these base hooks are left
     * empty.
     */
    override fun onSuccessResponse(key: String, responseData: String) {
    }

    override fun onFailureResponse(key: String, error: String) {
    }

    /**
     * Posts the blocker and prescreening check for a job. The progress dialog and all the
     * arguments go to BlockerPrescreeningCallback, which receives the response. Without a
     * connection only the no-internet alert appears and nothing is sent.
     */
    fun getBlockerAndPrescreeningData(jobId: String, distance: String, hrId: String, source: String) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val params = JSONObject()
                params.put("Distance", distance)
                params.put("JobId", jobId)
                params.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                params.put("LanguageId", dataStore.getData(Constants.LANG_ID))

                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.JOB_BLOCKER_CHECK,
                    params,
                    BlockerPrescreeningCallback(progressDialog, this, hrId, jobId, source, distance)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    /**
     * Sends the caller's feedback after a call to HR. Example: reason "" sends SpeakWithHR "yes",
     * and reason "busy" sends "no". When offline, the retry button runs this method again with the
     * same reason.
     */
    fun getCallFeedbackApi(reason: String) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)
                val params = JSONObject()
                params.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                params.put("JobId", jobId)
                params.put("Reason", reason)
                // A reason is only given when the HR could not be reached
                params.put("SpeakWithHR", if (reason.isNotEmpty()) "no" else "yes")
                // These two fields are always sent empty from this screen.
                params.put("AttendingInterview", "")
                params.put("CallHistorId", "")
                params.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))

                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.JD_CALL_FEEDBACK,
                    params,
                    CallFeedbackCallback(progressDialog, this)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    getCallFeedbackApi(reason)
                }
            })
        }
    }

    /**
     * Runs the call-HR request through CallHrApiCallback, which keeps the source and blocker
     * response; the request itself is tagged "job_list" whatever source is passed.
     */
    fun getCallHrApi(jobId: String, hrId: String, source: String, blockerResponse: BlockerResponse) {
        CallHrApiCallback(this, jobId, source, blockerResponse, dataStore)
            .onCallHrApiCall(jobId, hrId, "job_list")
    }

    /**
     * Tracking event for a paid course card tapped on this screen; any exception while logging is
     * swallowed so analytics errors do not reach the caller.
     */
    fun logCourseCardEvents(courseName: String, source: String) {
        try {
            val map = HashMap<String, String>()
            map["course_name"] = courseName
            map["source"] = source
            map["page"] = "Job Confirmation"
            CommonActivity.cleverTapEventTracking("Paid_Course_Card", map, this)
        } catch (_: Exception) {
        }
    }

    /**
     * Same pattern for skill test taps, with the source fixed to the pre-screen widget.
     */
    fun logSkillTestEvents(testName: String) {
        try {
            val map = HashMap<String, String>()
            map["test_name"] = testName
            map["source"] = "Pre Screen Widget"
            CommonActivity.cleverTapEventTracking("Paid_Course_Skill_Test", map, this)
        } catch (_: Exception) {
        }
    }

    /**
     * The removal is posted to the layout's message queue, so it runs on the UI thread after the
     * current pass; nothing happens if no rating view was added.
     */
    fun removeRatingView() {
        try {
            if (ratingView != null) {
                val dynamicContent = findViewById<LinearLayout>(R.id.ll_dynamic_content)
                dynamicContent.post {
                    dynamicContent.removeView(ratingView)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Renders the bulk-apply widget and schedules the next widget 200 ms later. bulkJobsArr is
     * cleared first so a rebuild does not duplicate jobs, and the ids are collected into jobIds
     * for the apply-all listener.
     */
    fun setBulkJobs(similarJobs: SimilarJobs) {
        bulkJobsArr.clear()
        bulkJobsArr.addAll(similarJobs.similarJobs)
        // Each widget inflates the same row layout with no parent and makes only its own section
        // visible; the parent is supplied by addView below.
        val root: View = LayoutInflater.from(this).inflate(R.layout.row_job_confimation_widget, null as ViewGroup?)
        val llBulkJobs: LinearLayout = root.findViewById(R.id.ll_bulk_jobs)
        val rvBulkJobs: RecyclerView = root.findViewById(R.id.rv_bulk_jobs)
        val tvBulkApplyAll: TextView = root.findViewById(R.id.tv_bulk_apply_all)
        val tvBulkHead: TextView = root.findViewById(R.id.tv_bulk_head)
        val tvBulkCount: TextView = root.findViewById(R.id.tv_bulk_count)
        llBulkJobs.visibility = View.VISIBLE
        tvBulkApplyAll.visibility = View.VISIBLE
        tvBulkHead.text = matchingJobText
        tvBulkApplyAll.text = applyForAllText
        // Server text wins; when it is empty a count line is built. Example: 4 jobs gives "We
        // found 4 similar <job name> jobs matching your profile."
        if (similarJobs.bulkApplyText.isEmpty()) {
            tvBulkCount.text = "We found ${similarJobs.similarJobs.size} similar ${Constants.FASTRACK_JOB.JOBNAME} jobs matching your profile."
        } else {
            tvBulkCount.text = similarJobs.bulkApplyText
        }
        rvBulkJobs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        jdSimilarJobsAdapter = JdSimilarJobsAdapter(this, bulkJobsArr, BulkJobsClickListener(this, tvBulkApplyAll))
        rvBulkJobs.adapter = jdSimilarJobsAdapter
        val jobIds = ArrayList<String>()
        for (job in bulkJobsArr) {
            jobIds.add(job.jobId)
        }
        tvBulkApplyAll.setOnClickListener(BulkApplyClickListener(this, jobIds, tvBulkCount, tvBulkApplyAll))
        findViewById<LinearLayout>(R.id.ll_dynamic_content).addView(root)
        // The delay lets this widget lay out before the next one is requested; advanceWidget moves
        // currentWidgetIndex on by one.
        Handler(Looper.getMainLooper()).postDelayed({
            advanceWidget()
        }, 200)
    }

    /**
     * Renders matching skill tests in a horizontal list; the adapter and SkillBucketClickListener
     * both receive matchingSkills, and the walk advances after 200 ms.
     */
    fun setMatchingSkillList(promotedSkillsResult: PromotedSkillsResult) {
        val matchingSkills = promotedSkillsResult.matchingSkill
        val root: View = LayoutInflater.from(this).inflate(R.layout.row_job_confimation_widget, null as ViewGroup?)
        val llMatchingSkills: LinearLayout = root.findViewById(R.id.ll_matching_skills)
        val rvMatchingSkills: RecyclerView = root.findViewById(R.id.rv_matching_skills)
        llMatchingSkills.visibility = View.VISIBLE
        rvMatchingSkills.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvMatchingSkills.adapter = SkillTestListAdapter(this, matchingSkills, SkillBucketClickListener(this, matchingSkills))
        findViewById<LinearLayout>(R.id.ll_dynamic_content).addView(root)
        Handler(Looper.getMainLooper()).postDelayed({
            advanceWidget()
        }, 200)
    }

    /**
     * Shows profile completeness as an arc with its label. Below 100 the update button and
     * improvement text show; at 100 or more the button hides and a completed-profile text shows.
     * Example: score 85 shows the button. loadProfileWizard calls this only for scores under 100.
     */
    fun setProfileWizard(profileResult: ProfileResult) {
        val inflater = LayoutInflater.from(this)
        val wizardLayout: View = inflater.inflate(R.layout.row_job_confimation_widget, null as ViewGroup?)
        val llProfileWizard: LinearLayout = wizardLayout.findViewById(R.id.ll_profile_wizard)
        val arcProgress: ArcProgress = wizardLayout.findViewById(R.id.arc_progress)
        val tvScoreContent: TextView = wizardLayout.findViewById(R.id.tv_score_content)
        val btnUpdate: TextView = wizardLayout.findViewById(R.id.tv_update_progress)
        llProfileWizard.visibility = View.VISIBLE
        val scoreInfo = profileResult.result.scoreInfo
        arcProgress.setProgress(scoreInfo.score)
        arcProgress.setBottomText(scoreInfo.label)
        if (scoreInfo.score < 100) {
            btnUpdate.visibility = View.VISIBLE
            tvScoreContent.text = "Update your profile to improve your score and more chances of getting a job"
        } else {
            btnUpdate.visibility = View.GONE
            tvScoreContent.text = "Congratulations, you have unlocked the perfect profile score. Now share your resume with HR."
        }
        btnUpdate.setOnClickListener(ClickDispatchListener(6, this))

        profileWizardView = wizardLayout
        findViewById<LinearLayout>(R.id.ll_dynamic_content).addView(wizardLayout)

        // Add delay before showing next widget
        Handler(Looper.getMainLooper()).postDelayed({
            advanceWidget()
        }, 200)
    }

    /**
     * Renders promoted courses with an explore link; the adapter and PromotedCourseClickListener
     * share courseList, and the walk advances after 200 ms.
     */
    fun setPromotedCourse(courseList: ArrayList<CourseItem>) {
        val root: View = LayoutInflater.from(this).inflate(R.layout.row_job_confimation_widget, null as ViewGroup?)
        val llMatchingCourses: LinearLayout = root.findViewById(R.id.ll_matching_courses)
        val rvMatchingCourses: RecyclerView = root.findViewById(R.id.rv_matching_courses)
        val tvExploreCourses: TextView = root.findViewById(R.id.tv_explore_courses)
        llMatchingCourses.visibility = View.VISIBLE
        rvMatchingCourses.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        tvExploreCourses.setOnClickListener(ActivityViewClickListener(9, this))
        rvMatchingCourses.adapter = CourseListAdapter(this, courseList, PromotedCourseClickListener(this, courseList))
        findViewById<LinearLayout>(R.id.ll_dynamic_content).addView(root)
        Handler(Looper.getMainLooper()).postDelayed({
            advanceWidget()
        }, 200)
    }

    /**
     * Renders similar jobs without an apply-all action; unlike setBulkJobs, the count line is
     * always built locally and the jobs are not stored in bulkJobsArr.
     */
    fun setSimilarJobsList(similarJobs: SimilarJobs) {
        val root: View = LayoutInflater.from(this).inflate(R.layout.row_job_confimation_widget, null as ViewGroup?)
        val llMatchingJobs: LinearLayout = root.findViewById(R.id.ll_matching_jobs)
        val rvMatchingJobs: RecyclerView = root.findViewById(R.id.rv_matching_jobs)
        val tvJobsApplyAll: TextView = root.findViewById(R.id.tv_jobs_apply_all)
        val tvJobCount: TextView = root.findViewById(R.id.tv_job_count)
        tvJobCount.text = "We found ${similarJobs.similarJobs.size} similar ${Constants.FASTRACK_JOB.JOBNAME} jobs matching your profile."
        llMatchingJobs.visibility = View.VISIBLE
        tvJobsApplyAll.visibility = View.GONE
        rvMatchingJobs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvMatchingJobs.adapter = JdSimilarJobsAdapter(this, similarJobs.similarJobs, SimilarJobsClickListener(this, similarJobs))
        findViewById<LinearLayout>(R.id.ll_dynamic_content).addView(root)
        Handler(Looper.getMainLooper()).postDelayed({
            advanceWidget()
        }, 200)
    }

    /**
     * Shows a popup for a blocker that back presses and outside taps cannot dismiss. It has a
     * Glide-loaded icon and a heading and message rendered as HTML, and the retry card is hidden.
     * The find-more button passes the dialog to DialogClickListener and is visible only when its
     * enable flag is "Y" in any case.
     */
    fun showBlockerDialog(blocker: BlockerResponse.Blocker, jobId: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.popup_block_checker, null, false)
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setView(view)
        val dialog = builder.create()
        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is shown before its views are filled; the content is then set on the inflated
        // view it already holds.
        dialog.show()
        val ivBlockerIcon = view.findViewById<ImageView>(R.id.ivBlockerIcon)
        // applicationContext ties this image load to the application rather than to this
        // activity's lifecycle.
        Glide.with(applicationContext).load(blocker.icon).into(ivBlockerIcon)
        view.findViewById<TextView>(R.id.tvBlockerTitle).text = Html.fromHtml(blocker.heading)
        view.findViewById<TextView>(R.id.tvBlockerDesc).text = Html.fromHtml(blocker.message)
        view.findViewById<CardView>(R.id.cvTryAgainBlocker).visibility = View.GONE
        val tvFindMoreJobs = view.findViewById<TextView>(R.id.tvFindMoreJobs)
        tvFindMoreJobs.text = blocker.buttons.findMore.button_name
        tvFindMoreJobs.setOnClickListener(DialogClickListener(this, dialog, 1))
        if (blocker.buttons.findMore.enable.equals("Y", true)) {
            tvFindMoreJobs.visibility = View.VISIBLE
        } else {
            tvFindMoreJobs.visibility = View.GONE
        }
    }

    /**
     * Opens RatingDialog with a RatingDialogClickListener bound to this activity.
     */
    fun showRatingDialog() {
        RatingDialog(this, RatingDialogClickListener(this)).show()
    }

    /**
     * Fetches the profile for the WIZARD widget. A successful response with a score under 100
     * renders the wizard, which then advances. A null result, a non-success flag, a full score or
     * a request failure advances directly. With no connection nothing is posted.
     */
    fun loadProfileWizard(){
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val jParams = JSONObject()
                jParams.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                jParams.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                jParams.put("user_id", dataStore.getData(Constants.USER_ID))
                jParams.put("page_source", "job_confirmation")

                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getDashMssAppDomain(),
                    Constants.URLS.URL_PROFILE_V2,
                    jParams,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val profileResult: ProfileResult? = Gson().fromJson(
                                NativeUtils.getJsonReader(data), ProfileResult::class.java
                            )
                            
                            if (profileResult != null
                                && profileResult.success.equals(Constants.RESPONSE.SUCCESS, true)
                                && profileResult.result.scoreInfo.score < 100) {
                                setProfileWizard(profileResult)
                            } else {
                                advanceWidget()
                            }
                        }

                        override fun onFailure(error: String) {
                            advanceWidget()
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the widget-control data that drives the whole screen. On success it swaps the loader
     * for the scroll view and stores the widgets, HR entries, texts and icons. It then fills the
     * job header, may open the rating popup and starts the walk with showNextWidget. When offline,
     * the retry dialog calls this method again.
     */
    fun loadWidgets() {
        if (NetworkConnectivity.checkNow(this)){
            try {
                val params = JSONObject()

                params.put("Latitude",dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude",dataStore.getData(Constants.Location.LONGITUDE))
                params.put("LanguageId",dataStore.getData(Constants.LANG_ID))
                params.put("JobId",jobId)

                HeptagonDataHelper(this).postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.WIDGET_CONTROL_URL,
                    params,
                    object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            val widgetController: WidgetController? = Gson().fromJson(
                                NativeUtils.getJsonReader(data), WidgetController::class.java
                            )
                            if (widgetController != null){
                                if (widgetController.success.equals(Constants.RESPONSE.SUCCESS, true)) {
                                    findViewById<LinearLayout>(R.id.ll_loader).visibility = View.GONE
                                    findViewById<NestedScrollView>(R.id.nsv_scroll).visibility = View.VISIBLE
                                    widgetArr.addAll(widgetController.widgetArr)
                                    hrArray.addAll(widgetController.hrArray)
                                    ratingIcon = widgetController.ratingIcon
                                    matchingJobText = widgetController.widgetContent.matching_job
                                    applyForAllText = widgetController.widgetContent.apply_for_all
                                    academyIcon = widgetController.academyIcon
                                    benefitsIcon = widgetController.benifetsIcon

                                    // unescapeJava turns escape sequences in the server message,
                                    // such as \n, into the characters they stand for.
                                    findViewById<AppCompatTextView>(R.id.tv_congrats_text)
                                        .text = StringEscapeUtils.unescapeJava(widgetController.jobStatusMessage)

                                    // Header HR data comes only from the first entry; an empty
                                    // hrArray leaves the name and badge views as inflated.
                                    if (hrArray.isNotEmpty()){
                                        if (hrArray[DEFAULT_INDEX].contact_person.trim().isNotEmpty()) {
                                            findViewById<TextView>(R.id.tv_hr_name).visibility = View.VISIBLE
                                            if (hrArray[DEFAULT_INDEX].contact_person.trim().isNotEmpty()) {
                                                findViewById<TextView>(R.id.tv_hr_name).text =
                                                    hrArray[DEFAULT_INDEX].contact_person
                                            }
                                            // hrId is set only in this branch, so a blank contact
                                            // person leaves it empty for the later call and
                                            // WhatsApp requests.
                                            hrId = hrArray[DEFAULT_INDEX].employeeId
                                        }
                                        else {
                                            findViewById<TextView>(R.id.tv_hr_name).visibility = View.GONE
                                        }
                                        // Trusted employer is checked first, so an entry with both
                                        // flags "Y" shows the trusted text.
                                        if (hrArray[DEFAULT_INDEX].trustedEmployer == "Y") {
                                            findViewById<TextView>(R.id.tv_verified_text).text =
                                                "Hamara Jobs Trusted Employer"
                                            findViewById<LinearLayout>(R.id.ll_verified).visibility = View.VISIBLE
                                        }
                                        else if (hrArray[DEFAULT_INDEX].verifiedEmployee == "Y") {
                                            findViewById<TextView>(R.id.tv_verified_text).text =
                                                "Hamara Jobs Verified Recruiter"
                                            findViewById<LinearLayout>(R.id.ll_verified).visibility = View.VISIBLE
                                        }
                                        else {
                                            findViewById<LinearLayout>(R.id.ll_verified).visibility = View.GONE
                                        }
                                    }
                                    // Job name, company and banner come from the shared
                                    // Constants.FASTRACK_JOB values, not from the widget response.
                                    findViewById<TextView>(R.id.tv_job_name).text = Constants.FASTRACK_JOB.JOBNAME
                                    findViewById<TextView>(R.id.tv_company_name).text = Constants.FASTRACK_JOB.JOBCOMP
                                    findViewById<TextView>(R.id.tv_recruiter_name).text = Constants.FASTRACK_JOB.JOBCOMP

                                    if (Constants.FASTRACK_JOB.JOBBANNER.isNotEmpty()){
                                        Glide.with(this@JobConfirmationActivity)
                                            .load(Constants.FASTRACK_JOB.JOBBANNER)
                                            .into(findViewById<RoundRectCornerImageView>(R.id.iv_company_logo)
                                            )
                                    }else{
                                        findViewById<RoundRectCornerImageView>(R.id.iv_company_logo).visibility = View.GONE
                                    }
                                    // show hide success layout
                                    if (whatsAppEnable == "0" && buttonType == "0"){
                                        // Branches are tried in order: both flags "0" hide the
                                        // block even if jobStatusSuccessFlag is "1". Example:
                                        // whatsAppEnable "1", buttonType "0" and flag "0" reach
                                        // the third branch and show it. Values that match no
                                        // branch leave the visibility unchanged.
                                        findViewById<RelativeLayout>(R.id.rl_success_content).visibility = View.GONE
                                    }
                                    else if (widgetController.jobStatusSuccessFlag == "1"){
                                        findViewById<RelativeLayout>(R.id.rl_success_content).visibility = View.VISIBLE
                                    }
                                    else if (whatsAppEnable == "1" || buttonType == "1"){
                                        findViewById<RelativeLayout>(R.id.rl_success_content).visibility = View.VISIBLE
                                    }

                                    // The track-job card depends on jobStatusSuccessFlag alone.
                                    if (widgetController.jobStatusSuccessFlag == "1"){
                                        findViewById<CardView>(R.id.cv_track_job).visibility = View.VISIBLE
                                    }
                                    else{
                                        findViewById<CardView>(R.id.cv_track_job).visibility = View.GONE
                                    }
                                    // Timings appear only for buttonType "1"; any exception here
                                    // hides the timings line instead of stopping the rest of the
                                    // setup.
                                    try {
                                        if (buttonType == "1"){
                                            findViewById<TextView>(R.id.tv_call_timings).text = widgetController.widgetContent.hr_time
                                            findViewById<TextView>(R.id.tv_call_timings).visibility = View.VISIBLE
                                        }

                                    }catch (_ : Exception){
                                        findViewById<TextView>(R.id.tv_call_timings).visibility = View.GONE
                                    }
                                    // ratingShown is reset just before the popup opens; the RATING
                                    // branch of showNextWidget reads it.
                                    if (widgetController.ratingPopup == "Y") {
                                        ratingShown = false
                                        showRatingDialog()
                                    }
                                    // Starts the walk at currentWidgetIndex, which is 0 on the
                                    // first load.
                                    showNextWidget()
                                }
                            }
                        }

                        override fun onFailure(error: String) {

                        }
                    }
                )
            }catch (e : Exception){
                e.printStackTrace()
            }
        }else{
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    loadWidgets()
                }
            })
        }
    }

    /**
     * Renders widgetArr[currentWidgetIndex]. Widgets whose showFlag is not "Y" and unknown types
     * are skipped at once. RATING, BENIFETS and ACADEMY advance after 200 ms. The network types
     * post a request and do not advance in this method, and the set methods that render such data
     * advance themselves. Example: with 3 widgets, index 3 returns and the walk ends.
     */
    fun showNextWidget() {
        if (widgetArr.isEmpty() || currentWidgetIndex >= widgetArr.size) {
            // All widgets shown
            return
        }

        if (widgetArr[currentWidgetIndex].showFlag == "Y") {
            when (widgetArr[currentWidgetIndex].widgetType) {
                "RATING" -> {

                    // The inline view is added only while ratingShown is false; either way the
                    // walk advances after the delay.
                    if (!ratingShown) {
                        try {
                            val inflater = LayoutInflater.from(this)
                            val ratingLayout: View = inflater.inflate(R.layout.row_job_confimation_widget, null as ViewGroup?)
                            val ivRatingImage: ImageView = ratingLayout.findViewById(R.id.iv_rating_image)

                            // Glide is not started for a destroyed activity, but the view is still
                            // added.
                            if (!isDestroyed) {
                                Glide.with(this).load(ratingIcon).into(ivRatingImage)
                            }

                            ivRatingImage.visibility = View.VISIBLE
                            ivRatingImage.setOnClickListener(ClickDispatcher(8, this))

                            // Kept in ratingView so that removeRatingView can take it out later.
                            ratingView = ratingLayout
                            val dynamicContent = findViewById<LinearLayout>(R.id.ll_dynamic_content)
                            dynamicContent.addView(ratingView)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    // Delay to allow UI to render
                    Handler(Looper.getMainLooper()).postDelayed({
                        advanceWidget()
                    }, 200)
                }

                "VIDEOTUTORIAL", "COURSES" -> {
                    // Both types use the same job-based promoted course request;
                    // MatchingCourseListCallback receives the response.
                    if (NetworkConnectivity.checkNow(this)) {
                        try {
                            val params = JSONObject()

                            params.put("JobId", jobId)
                            params.put("from", "job_confirmation")
                            params.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                            params.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))


                            HeptagonDataHelper(this).postDataForEncryption(
                                NativeUtils.getSkillMicroServiceDomain(),
                                Constants.URLS.URL_SKILLS_V2_JOB_BASED_PROMOTED_COURSE_LIST,
                                params,
                                MatchingCourseListCallback(this))

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                "BULKJOBS" -> {
                    // The response goes to BulkJobsCallback; this branch does not advance by
                    // itself.
                    if (NetworkConnectivity.checkNow(this)) {
                        try {
                            val params = JSONObject()

                            params.put("JobId", jobId)
                            params.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                            params.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))


                            HeptagonDataHelper(this).postDataForEncryption(
                                NativeUtils.getAppDomain(),
                                Constants.URLS.WIDGET_BULK_URL,
                                params,
                                BulkJobsCallback(this))

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                "MATCHINGJOBS" -> {
                    if (NetworkConnectivity.checkNow(this)) {
                        try {
                            val params = JSONObject()

                            params.put("JobId", jobId)
                            params.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                            params.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                            // Always requests page 1 with pglimit 20 for the after_apply type.
                            params.put("Type", "after_apply")
                            params.put("page", "1")
                            params.put("pglimit", "20")
                            val tempArr = ArrayList<String>()
                            // Ids of the bulk widget's jobs are joined with commas. Example: ids
                            // 12 and 34 give "12,34". With no bulk jobs an empty string is sent.
                            if (bulkJobsArr.size > 0){
                                for (i in 0 until bulkJobsArr.size){
                                    tempArr.add(bulkJobsArr[i].jobId)
                                }
                                val similarJobIds = tempArr.joinToString (",")
                                params.put("SimilarJobIds", similarJobIds)
                            }
                            else{
                                params.put("SimilarJobIds", "")
                            }



                            HeptagonDataHelper(this).postDataForEncryption(
                                NativeUtils.getAppDomain(),
                                Constants.URLS.SIMILAR_JOBS,
                                params,
                                SimilarJobsCallback(this))

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                "SKILL" -> {
                    // Unlike the other requests, this one uses Constants.URLS.MICROSERVICE_URL as
                    // its domain and sends no JobId; MatchingSkillArrayCallback receives the
                    // response.
                    if (NetworkConnectivity.checkNow(this)) {
                        try {
                            val params = JSONObject()
                            params.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                            params.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                            params.put("LanguageId", dataStore.getData(Constants.LANG_ID))

                            val heptaHelper = HeptagonDataHelper(this)
                            heptaHelper.postDataForEncryption(
                                Constants.URLS.MICROSERVICE_URL,
                                Constants.URLS.MATCH_SUCCESS_URL,
                                params,
                                MatchingSkillArrayCallback(this)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                "BENIFETS" -> {
                    // Both icon widgets go through showIconWidget, which advances even when the
                    // icon is empty.
                    showIconWidget(widgetArr[currentWidgetIndex].widgetType, benefitsIcon)
                }

                "ACADEMY" -> {
                    showIconWidget(widgetArr[currentWidgetIndex].widgetType, academyIcon)
                }

                "WIZARD" -> {
                    // This branch does not advance itself. loadProfileWizard advances when its
                    // request completes, through setProfileWizard or directly when no wizard is
                    // shown.
                    loadProfileWizard()
                }

                else -> {
                    // Unknown widget types are skipped.
                    advanceWidget()
                }
            }
        } else {
            // Widgets whose showFlag is anything other than "Y" are skipped.
            advanceWidget()
        }
    }

    /**
     * The widget completion paths in this class call this. The increment before showNextWidget is
     * what moves the walk forward, so a second call for one widget skips the next widget.
     */
    fun advanceWidget() {
        currentWidgetIndex++
        showNextWidget()
    }

    /** Contacts HR on WhatsApp about this job; WhatsAppCallApi opens the chat or the no-call alert. */
    fun whatsappCallFlow() {
        CommonActivity.logAnalyticsEvent("ApplySuccess_WhatsApp", "button", "Clicks", this)
        WhatsAppCallApi(this, dataStore).onWhatsAppClick(jobId, hrId, "after_apply", "")
    }

    /**
     * Logs the tap and then runs the call-HR request. An EnableCall of "Y" in any case opens the
     * redirect dialog with NormalCallHrStartListener; otherwise the no-call alert is shown with
     * the response.
     */
    fun callHrNormal(){
        CommonActivity.logAnalyticsEvent("Normal_CallHr","button","Clicks",this@JobConfirmationActivity)
        object : CallHrApiCall(this,dataStore){
            override fun onCallSuccess(jsonObject: JSONObject) {
                if (jsonObject.optString("EnableCall").equals("Y", true)){
                    CommonActivity.showCallHrRedirectDialog(this@JobConfirmationActivity, NormalCallHrStartListener(this@JobConfirmationActivity),true)
                }
                else{
                    NativeUtils.showNoCallAlert(this@JobConfirmationActivity,jsonObject)
                }
            }

        }.onCallHrApiCall(jobId,hrId,"after_apply")
    }

    /**
     * The lint warning is suppressed because this override calls the base class's two-argument
     * onCreate with the layout instead of the one-argument super call.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState, R.layout.activity_job_apply_success)
    }

    /**
     * Reads the launch extras, wires the buttons, picks the heading and animation, may open a call
     * dialog and then starts loadWidgets. It also resets Constants.afterApply and sets
     * HomeFragment.refreshJobList.
     */
    override fun initViews() {
        Constants.afterApply = 0
        HomeFragment.refreshJobList = true
        // getStringExtra returns null for a missing key, and toString() turns that into the text
        // "null", which matches none of the "0" or "1" checks below.
        hrNumber = intent.getStringExtra("HRNUM").toString()
        whatsAppText = intent.getStringExtra("WHATSAPPTEXT").toString()
        intent.getStringExtra("AppliedSuccessMsg").toString()
        whatsAppEnable = intent.getStringExtra("whatsAppEnable").toString()
        // These two are read only when present, so they otherwise keep their empty defaults.
        if (intent.hasExtra("CallBasedJobFlag")){
            callBasedJobFlag = intent.getStringExtra("CallBasedJobFlag").toString()
        }
        if (intent.hasExtra("EnableCallPopup")){
            enableCallPopup = intent.getStringExtra("EnableCallPopup").toString()
        }
        jobId = intent.getStringExtra("RESULT_JOBID").toString()
        buttonType = intent.getStringExtra("BUTTONTYPE").toString()
        findViewById<RelativeLayout>(R.id.rl_make_call).setOnClickListener(DispatchClickListener(5, this))
        findViewById<RelativeLayout>(R.id.rl_whatsapp_share).setOnClickListener(ClickHandler4(7, this))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(ClickDispatcher3(8, this))
        findViewById<MaterialTextView>(R.id.tv_track_status).setOnClickListener(SwitchClickListener2(7, this))
        // registerForActivityResult has to be called before the activity reaches STARTED, so this
        // registration must stay in the creation path.
        // A completed profile wizard rebuilds the widgets in onResume, with the new score.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) needsReload = true
        }
        findViewById<LinearLayout>(R.id.ll_report).setOnClickListener(ViewClickHandler2(7, this))
        findViewById<TextView>(R.id.tv_verified_recruiter_text).text = " Tap the below button to contact HR"
        // The WhatsApp button shows only for whatsAppEnable "1", and the call button hides only
        // for buttonType "0".
        if (whatsAppEnable == "1"){

            findViewById<RelativeLayout>(R.id.rl_whatsapp_share).visibility = View.VISIBLE
        }
        else {
            findViewById<RelativeLayout>(R.id.rl_whatsapp_share).visibility = View.GONE
        }

        if (buttonType == "0"){
            findViewById<RelativeLayout>(R.id.rl_make_call).visibility = View.GONE
        }
        else{
            findViewById<RelativeLayout>(R.id.rl_make_call).visibility = View.VISIBLE
        }

        // buttonType "1" gets the call heading and animation. Otherwise, WhatsApp enabled gets the
        // WhatsApp version, and any other case falls back to the call version.
        if (buttonType == "1"){
            findViewById<TextView>(R.id.tv_heading).text = "Talk to HR now"
            findViewById<LottieAnimationView>(R.id.lav_animation_file).setAnimation(R.raw.job_confirmation_call)
            findViewById<LottieAnimationView>(R.id.lav_animation_file).playAnimation()
        }
        else{
            if (whatsAppEnable == "1"){
                findViewById<TextView>(R.id.tv_heading).text = "Contact HR now"
                findViewById<LottieAnimationView>(R.id.lav_animation_file).setAnimation(R.raw.jd_call_whatsapp)
                findViewById<LottieAnimationView>(R.id.lav_animation_file).playAnimation()
            }
            else{
                findViewById<TextView>(R.id.tv_heading).text = "Talk to HR now"
                findViewById<LottieAnimationView>(R.id.lav_animation_file).setAnimation(R.raw.job_confirmation_call)
                findViewById<LottieAnimationView>(R.id.lav_animation_file).playAnimation()

            }
        }

        // The number is passed through changePhoneNumber and wrapped in brackets, and the same
        // text goes on both buttons.
        if (hrNumber.isNotEmpty()){
            val phoneTxt = "(" + CommonActivity.changePhoneNumber(hrNumber) + ")"
            findViewById<TextView>(R.id.tv_hr_num_whatsapp).text = phoneTxt
            findViewById<TextView>(R.id.tv_hr_num_call).text = phoneTxt
            findViewById<TextView>(R.id.tv_hr_num_whatsapp).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_hr_num_call).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_hr_num_whatsapp).visibility = View.GONE
            findViewById<TextView>(R.id.tv_hr_num_call).visibility = View.GONE

        }
        // For call-based jobs, the call dialog opens at once when the popup is enabled and
        // buttonType is "1". Otherwise, with WhatsApp enabled, callTrigger runs instead. Other
        // combinations open nothing.
        if (callBasedJobFlag == "1" && enableCallPopup == "Y" &&  buttonType == "1"){
            CallMonitizationCallHr.showCallHrDialog(this@JobConfirmationActivity,jobId, dataStore, CallHrConnectedListener(this@JobConfirmationActivity,false))
        }
        else if (callBasedJobFlag == "1" && whatsAppEnable == "1"){
            CallMonitizationCallHr.callTrigger(this@JobConfirmationActivity,jobId, dataStore)
        }
        // Runs last because loadWidgets reads buttonType and whatsAppEnable, which are set above.
        loadWidgets()
    }

    /**
     * Results are forwarded to reportRecruiter when it has been set and are ignored while it is
     * null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        reportRecruiter?.onActivityResults(requestCode,resultCode,data)
    }

    /**
     * Permission results follow the same forwarding rule, passing only the request code and grant
     * results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        reportRecruiter?.onRequestPermissionsResult(requestCode,grantResults)
    }

    /**
     * The order here is that a pending feedback dialog shows first, then a reload clears the
     * dynamic content and replays widgetArr without fetching it again.
     */
    override fun onResume() {
        super.onResume()
        if (feedbackPending){
            val feedback = CallHrCallFeedbackDialog(this,CallHrFeedbackListener(this@JobConfirmationActivity))
            feedback.show()
            feedbackPending = false
        }
        if (needsReload){
            // The index must reset before showNextWidget, or the walk would start past the end and
            // show nothing.
            currentWidgetIndex = 0
            needsReload = false
            // Removing all views drops the earlier widget rows before they are added again.
            findViewById<LinearLayout>(R.id.ll_dynamic_content).removeAllViews()
            showNextWidget()
        }

    }

    /**
     * Shows a short toast with the custom apply layout; the root lookup uses a safe cast, so a
     * missing root inflates the layout with no parent.
     */
    fun showToastApply(msg:String){
        val inflater = layoutInflater
        val layout = inflater.inflate(
            R.layout.custom_toast_apply,
            findViewById<View>(R.id.toast_layout_root) as? ViewGroup
        )
        val text = layout.findViewById<TextView>(R.id.customText)
        text.text = msg

        val toast = Toast(this)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()

    }

    /**
     * Adds a clickable icon row for BENIFETS or ACADEMY, passing the widget type to
     * ActivityClickListener. An empty icon adds nothing, but the walk still advances after 200 ms.
     */
    private fun showIconWidget(widgetType: String, icon: String) {
        if (icon.isNotEmpty()){
            try {
                val inflater = LayoutInflater.from(this)
                val wizardLayout: View = inflater.inflate(R.layout.row_job_confimation_widget, null as ViewGroup?)
                val ivRatingImage: ImageView = wizardLayout.findViewById(R.id.iv_rating_image)
                if (!isDestroyed) {
                    Glide.with(this).load(icon).into(ivRatingImage)
                }
                ivRatingImage.visibility = View.VISIBLE
                ivRatingImage.setOnClickListener(ActivityClickListener(0, this, widgetType))
                val dynamicContent = findViewById<LinearLayout>(R.id.ll_dynamic_content)
                dynamicContent.addView(wizardLayout)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        Handler(Looper.getMainLooper()).postDelayed({
            advanceWidget()
        }, 200)
    }

}
