/*
 * Shows the result screen after a job application: it reads the apply outcome from intent extras,
 * wires up the call-HR and WhatsApp actions, a rating bottom sheet and an interview feedback form,
 * and then builds a column of optional widgets below them. fetchWidgetControl loads the widget
 * list, the shared labels in content and the HR details, then starts the chain at widgetIndex.
 * showNextWidget handles widgetArr[widgetIndex]: a shown widget inflates a row into
 * ll_dynamic_content and, once it is added, calls skipWidget after 200 ms; a hidden or unknown
 * widget calls skipWidget at once. skipWidget moves the index on by one and recurses, so widgets
 * appear in list order, one request at a time, until the index reaches the list size.
 */
package com.miderex.hire.CallApplyFlow

import unnamed.PreScreenResultApplyAllClickListener
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.miderex.hire.CommonApiCall.CallHrApiCall
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.NewSkills.paidcourses.SkillTestListAdapter
import com.miderex.hire.R
import com.miderex.hire.adapters.BulkJobAdapter
import com.miderex.hire.adapters.ReasonsAdapter
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.models.BannerModal
import com.miderex.hire.models.BlockerResponse
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.models.SkillRecommendBucket
import com.miderex.hire.models.WidgetController
import com.miderex.hire.models.profile.ProfileResult
import com.miderex.hire.profile.wizard.ProfileWizardActivity
import com.miderex.hire.models.skillcourses.MatchingSkills
import com.miderex.hire.models.skillcourses.PromotedSkillsResult
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.StartInterface
import com.miderex.hire.views.ArcProgress
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.ScaleRatingBar
import org.json.JSONObject
import org.shadow.apache.commons.lang3.StringEscapeUtils
import java.net.URLEncoder

/**
 * State falls into three groups: intent extras read once in onCreate, lists filled from network
 * responses as the widget chain runs, and views bound in onCreate. dataStore is not declared here;
 * onCreate calls initDataStore before any request reads it.
 */
class CallHrPreScreenResultActivity : CommonActivity() {

    /**
     * Read from the RESULT_JOBID extra and sent as JobId to the widget-control, bulk,
     * similar-jobs, feedback and call-HR requests.
     */
    var jobId :String = ""
    /**
     * HR phone number from HRNUM. It is shown formatted under the call button and passed,
     * URL-encoded, as the WhatsApp phone. Like the other extras read with toString(), a missing
     * extra becomes the text "null" rather than an empty string.
     */
    var hrNumber :String = ""
    /**
     * "0" hides the call-HR action and, together with whatsAppEnable "0", also hides cardAction.
     * "1" is one of the three conditions for the call dialog in onCreate.
     */
    var buttonType :String = ""
    /**
     * Prefilled message for the WhatsApp link; it is URL-encoded when the link is built.
     */
    var whatsAppText :String = ""
    /**
     * Holds HTML, rendered into tvSuccesMsg.
     */
    var successMessage :String = ""
    /**
     * Read only when the CallBasedJobFlag extra exists, so otherwise it stays "" and every == "1"
     * test in onCreate fails.
     */
    var callBasedJobFlag :String = ""
    /**
     * Also read only when present. "Y" is required for the call dialog.
     */
    var enableCallPopup :String = ""
    /**
     * Image URL from the widget-control response, loaded into the RATING widget row.
     */
    var ratingIcon :String = ""
    /**
     * "1" shows the WhatsApp action. For a call-based job that does not qualify for the call
     * dialog, it also routes to callTrigger.
     */
    var whatsAppEnable :String = ""
    /**
     * Each similar-jobs response is appended here, and SimilarJobsAdapter is built on this list.
     */
    var similarJobs = ArrayList<SimilarJobs.Jobs>()
    /**
     * Jobs from the bulk widget response, each reset to bulkApplied "0". CallHrBulkJobAdapter gets
     * this list, and fetchSimilarJobs sends their ids as SimilarJobIds.
     */
    var bulkJobs = ArrayList<SimilarJobs.Jobs>()
    /**
     * Ids of bulkJobs, in the same order, collected when the bulk widget is built.
     */
    var bulkJobIds = ArrayList<String>()
    /**
     * Reason text for the feedback request. It is set from the checked radio button, then
     * overwritten on submit with "Yes" or with the reasons from reasonAdapter.
     */
    var reasonFeedback :String = ""
    /**
     * "1" or "0" from the yes/no cards. It stays "" if neither card was tapped, which the submit
     * handler turns into "0".
     */
    var speakWithHr :String = ""
    /**
     * Passed to onCallHrApiCall in normalCallHrFlow.
     */
    var languageId :String = ""
    var callHistoryId :String = ""
    /**
     * "1" or "0" from the attend yes/no rows, sent as AttendingInterview.
     */
    var attendingInterview :String = ""

    /**
     * Joined with commas into the SimilarJobIds request parameter.
     */
    var similarJobIds = ArrayList<String>()

    /**
     * Backing list of bannerArray. BannerClickAdapter is given this same list object, so banners
     * added through bannerArray appear in the adapter.
     */
    internal var bannerList = java.util.ArrayList<BannerModal.Banners>()
    /**
     * Preparation banners appended on each successful fetchPreparationVideos and shown by
     * TrendingBannerAdapter.
     */
    internal var skillBannerList = java.util.ArrayList<SkillRecommendBucket.SkillBanner>()

    /**
     * Cleared and refilled by fetchMatchingSkills and shared with skillBucketAdapter. Removing an
     * entry in onResume and then calling notifyDataSetChanged therefore updates the visible row.
     */
    internal var matchingSkillList = java.util.ArrayList<MatchingSkills>()


    /**
     * Property view of bannerList. The setter swaps the list object, so an adapter built earlier
     * keeps the old list.
     */
    var bannerArray: java.util.ArrayList<BannerModal.Banners>
        get() {
            return bannerList
        }
        set(bannerList) {
            this.bannerList = bannerList
        }

    /**
     * HR details from the widget response. Only the first entry is read, for the displayed first
     * name and hrId.
     */
    var hrArray = java.util.ArrayList<WidgetController.HrDetail>()
    /**
     * Ordered widget descriptors walked by showNextWidget. Each has a widgetType and a showFlag,
     * and only "Y" renders.
     */
    var widgetArr = java.util.ArrayList<WidgetController.Widget>()

    /**
     * Labels for the widget rows. It is set in fetchWidgetControl before showNextWidget, so every
     * fetcher that reads it runs after the assignment. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var content: WidgetController.WidgetContent

    lateinit var cvFeedbackCard: CardView
    lateinit var llSubmitFeed: LinearLayout
    lateinit var llFeedback: LinearLayout
    lateinit var llCallHrResult: LinearLayout
    lateinit var tvYes: TextView
    lateinit var tvNo: TextView
    lateinit var ivYes : ImageView
    lateinit var ivNo : ImageView
    lateinit var llYes: LinearLayout
    lateinit var llNoReason: LinearLayout
    lateinit var llNo: LinearLayout
    lateinit var llLoadingFrame: LinearLayout
    lateinit var ll_dynamic_content: LinearLayout
    lateinit var tvCallNum: TextView
    lateinit var tvHrHead: TextView
    lateinit var tvHRName: TextView
    lateinit var tvRoleTitle: TextView
    lateinit var tvCallAlert: TextView
    lateinit var tvCallTime: TextView
    lateinit var tvCallAlertHeading: TextView
    lateinit var tvSuccesMsg: TextView
    lateinit var ivCloseNite: ImageView
    lateinit var ivHrImageCll: ImageView
    lateinit var ivNiteIcon: ImageView
    lateinit var ivCancelDilog: ImageView
    lateinit var llNoCallPopUp: LinearLayout
    lateinit var bgDim: View
    /**
     * Controls bottomRatingSheet; onCreate sets it up hidden and not draggable.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var bottomRatingSheet: ConstraintLayout
    lateinit var ratingBar: ScaleRatingBar
    lateinit var tvNegativeHeader : TextView
    lateinit var tvPositiveHeader : TextView
    lateinit var  llNegativeFeedback : LinearLayout
    lateinit var llPositiveFeedback : LinearLayout
    lateinit var tvNegFeedSubmit : TextView
    lateinit var etReasonOther : EditText
    lateinit var tvRateOnStore : TextView
    lateinit var cardAction : CardView
    lateinit var tvAttendYes : TextView
    lateinit var tvAttendNo : TextView
    lateinit var llWhatsAppResult : LinearLayout
    lateinit var rgReason : RadioGroup

    lateinit var rvReasonsList: RecyclerView
    /**
     * Adapter for the negative-feedback reasons; its getReasons supplies the Reason text on
     * submit.
     */
    lateinit var reasonAdapter: ReasonsAdapter
    /**
     * Assigned when the bulk widget is built, holding a CallHrBulkJobAdapter.
     */
    lateinit var bulkAdapter: BulkJobAdapter

    /** "1" once every bulk job has been applied to through BulkApplyApiCallImpl. */
    var pendingStatus = ""

    /**
     * Set by fetchBanners. hideRatingBannerImage checks isInitialized before using it.
     */
    lateinit var bannerAdapter : BannerClickAdapter
    /**
     * Set by fetchMatchingSkills. onResume checks isInitialized before touching it.
     */
    lateinit var skillBucketAdapter : SkillTestListAdapter

    lateinit var cvYes : CardView
    lateinit var cvNo : CardView

    /**
     * Cursor into widgetArr. It starts at 0, and only skipWidget moves it, one step at a time.
     */
    var widgetIndex: Int = 0

    internal var autoShowRating = true

    /**
     * employeeId of the first HR entry, set only when that entry has a non-blank contact name.
     */
    private var hrId: String = ""

    /**
     * Registered in onCreate, because registerForActivityResult must run before the activity
     * starts. The profile wizard's update button launches it.
     */
    lateinit var activityResultLauncher : ActivityResultLauncher<Intent>
    /**
     * The RATING row, set when that widget is shown. It is lateinit, so every user checks
     * isInitialized first.
     */
    lateinit var ratingView: View
    /**
     * The profile wizard row. It stays null until fetchProfileWizard adds it; the activity result
     * handler then updates its arc and texts.
     */
    var profileWizardView: View? = null

    companion object {
        /**
         * Shared by all instances through the companion. -1 means none; any larger value is the
         * index hideRatingBannerImage removes from bannerArray.
         */
        var ratingBannerPosition = -1
    }


    /**
     * Order matters here: global refresh flags, then extras, the result launcher, dataStore, view
     * binding and visibility rules, the optional call dialog, the start of the widget chain, and
     * finally the rating sheet and reasons list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_callhr_result)

        // Reset so that onResume, which removes a skill card when afterApply is 2, does not act on
        // a value left from an earlier screen.
        Constants.afterApply = 0
        HomeFragment.refreshJobList = true

        // Opening from a job description also raises the session reloadView flag.
        if (Constants.fromJobDescription)
        {
            HepSessionConstants.reloadView = true
        }
        else
        {
            HomeFragment.refreshJobList = true
        }

        val intent = intent
        hrNumber = intent.getStringExtra("HRNUM").toString()
        whatsAppText = intent.getStringExtra("WHATSAPPTEXT").toString()
        successMessage = intent.getStringExtra("AppliedSuccessMsg").toString()
        whatsAppEnable = intent.getStringExtra("whatsAppEnable").toString()
        // The hasExtra guards keep these two at "" when the extras are absent, instead of "null".
        if (intent.hasExtra("CallBasedJobFlag"))
            callBasedJobFlag = intent.getStringExtra("CallBasedJobFlag").toString()
        if (intent.hasExtra("EnableCallPopup"))
            enableCallPopup = intent.getStringExtra("EnableCallPopup").toString()
        jobId = intent.getStringExtra("RESULT_JOBID").toString()
        buttonType = intent.getStringExtra("BUTTONTYPE").toString()

        // The header's start button closes the screen.
        CommonActivity.setFastackHeader(
            this,
            object : StartInterface {
                override fun onStartButtonClicked() {
                    finish()
                }
            })

        // Only result code 200 is handled; any other code leaves the screen as it is. The "Widget"
        // extra picks the branch: "Wizard" updates the profile wizard row, and anything else is
        // checked for a rating cancel.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode){
                200->{
                    val data = it.data
                    val completedWidget = data?.getStringExtra("Widget")
                    if (completedWidget == "Wizard"){
                        // Marks the descriptor at the current widgetIndex as hidden, but only when
                        // the index lies in 1 until the list size; index 0 is excluded.
                        if (widgetArr.size>0 && widgetIndex!=0 && widgetIndex<widgetArr.size){
                            val widget = widgetArr[widgetIndex]
                            widget.showFlag = "N"
                            widgetArr[widgetIndex] = widget
                        }
                        val wizard = profileWizardView?.findViewById<ArcProgress>(R.id.arc_progress)
                        // The returned CompletionScore is added to the arc's current progress.
                        // Missing data counts as 0.
                        val completedScore = data?.getIntExtra("CompletionScore",0) ?: 0
                        val cascore = data?.getStringExtra("CompScoreLabel")
                        // Example: an arc at 70 with a score of 20 gives 90, shown with the
                        // returned CompScoreLabel. A score of 40 gives 110, which caps at 100 with
                        // "Perfect", hides the update button and replaces the hint. A negative sum
                        // sets 0. The !! needs profileWizardView, which only fetchProfileWizard
                        // sets.
                        val progress = wizard!!.progress + completedScore
                        if(progress < 0) {
                            wizard.setProgress(0)
                        } else {
                            if (progress>=100){
                                wizard.progress = 100
                                wizard.setBottomText("Perfect")
                                wizard.setProgress(100)
                                val updateBtn = profileWizardView?.findViewById<TextView>(R.id.tv_update_progress)
                                updateBtn!!.visibility = View.GONE
                                val profScoreLabel = profileWizardView?.findViewById<TextView>(R.id.tv_score_content)
                                profScoreLabel!!.text = "Congratulations, you have unlocked the perfect profile score. Now share your resume with HR."
                            }
                            else{
                                wizard.setProgress(progress)
                                wizard.setBottomText(cascore)
                            }
                        }
                    } else {
                        // toString() turns a missing extra into "null", which does not equal
                        // "Rating". When the rating row exists and the returned extra is "Rating",
                        // its image is hidden and the screen closes.
                        val ratingStatus = data?.getStringExtra(Constants.TransferData.cancelWidget).toString()
                        if (ratingStatus == "Rating" && ::ratingView.isInitialized){
                            val ratingImage = ratingView.findViewById<ImageView>(R.id.ivRatingImage)
                            ratingImage!!.visibility = View.GONE
                            finish()
                        }
                    }
                }
            }
        }

        // Must run before fetchWidgetControl and the call dialog below, because both read
        // dataStore.
        initDataStore(this)

        // Every lateinit view is bound here. Later code in onCreate and the listeners set in
        // onResume depend on these bindings.
        llLoadingFrame = findViewById(R.id.llLoadingFrame)
        ll_dynamic_content = findViewById(R.id.ll_dynamic_content)
        ivHrImageCll = findViewById(R.id.ivHrImageCll)
        tvCallAlertHeading = findViewById(R.id.tvCallAlertHeading)
        tvCallAlert = findViewById(R.id.tvCallAlert)
        ivNiteIcon = findViewById(R.id.ivNiteIcon)
        llNoCallPopUp = findViewById(R.id.llNoCallPopUp)
        ivCloseNite = findViewById(R.id.ivCloseNite)
        bgDim = findViewById(R.id.bgDim)
        cardAction = findViewById(R.id.cardAction)
        tvHrHead = findViewById(R.id.tvHrHead)
        tvCallTime = findViewById(R.id.tvCallTime)
        tvHRName = findViewById(R.id.tvHRName)
        tvCallNum = findViewById(R.id.tvCallNum)
        etReasonOther = findViewById(R.id.etReasonOther)
        rvReasonsList = findViewById(R.id.rvReasonsList)
        tvPositiveHeader = findViewById(R.id.tvPositiveHeader)
        tvNegativeHeader = findViewById(R.id.tvNegativeHeader)
        tvNegFeedSubmit = findViewById(R.id.tvNegFeedSubmit)
        tvRateOnStore = findViewById(R.id.tvRateOnStore)
        ratingBar = findViewById(R.id.ratingBar)
        llNegativeFeedback = findViewById(R.id.llNegativeFeedback)
        llPositiveFeedback = findViewById(R.id.llPositiveFeedback)
        ivCancelDilog = findViewById(R.id.ivCancelDilog)
        bottomRatingSheet = findViewById(R.id.bottomRatingSheet)
        llCallHrResult = findViewById(R.id.llCallHrResult)
        llWhatsAppResult = findViewById(R.id.llWhatsAppResult)
        tvSuccesMsg = findViewById(R.id.tvSuccesMsg)
        tvRoleTitle = findViewById(R.id.tvRoleTitle)
        llFeedback = findViewById(R.id.llFeedback)
        llSubmitFeed = findViewById(R.id.llSubmitFeed)
        cvFeedbackCard = findViewById(R.id.cvFeedbackCard)
        tvAttendYes = findViewById(R.id.tvAttendYes)
        tvAttendNo = findViewById(R.id.tvAttendNo)
        tvYes = findViewById(R.id.tvYes)
        tvNo = findViewById(R.id.tvNo)
        ivYes = findViewById(R.id.ivYes)
        ivNo = findViewById(R.id.ivNo)
        llNo = findViewById(R.id.llNo)
        llYes = findViewById(R.id.llYes)
        llNoReason = findViewById(R.id.llNoReason)
        cvYes = findViewById(R.id.cvYes)
        cvNo = findViewById(R.id.cvNo)
        rgReason = findViewById(R.id.rgReason)

        // The success message is HTML, so its tags render as formatting.
        tvSuccesMsg.text = Html.fromHtml(successMessage)
        // Any exception while building the headers or formatting the number is swallowed, leaving
        // those views as the layout set them.
        try {
            tvPositiveHeader.text = CommonActivity.getEmojiByUnicode(128519) + " Glad you are happy!"
            tvNegativeHeader.text = CommonActivity.getEmojiByUnicode(128519) + " We’re sorry to hear this!"
            // The number row shows only when an HR number came in; changePhoneNumber formats it
            // for display.
            if (hrNumber.isNotEmpty()) {
                tvCallNum.visibility = View.VISIBLE
                tvCallNum.text = CommonActivity.changePhoneNumber(hrNumber)
            } else {
                tvCallNum.visibility = View.GONE
            }
        } catch (e: Exception) {}

        // The WhatsApp action shows only for "1"; any other value, including "null", hides it.
        if (whatsAppEnable.equals("1")) {
            llWhatsAppResult.visibility = View.VISIBLE
        } else {
            llWhatsAppResult.visibility = View.GONE
        }

        // Only "0" hides the call action; any other value shows it.
        if (buttonType.equals("0")) {
            llCallHrResult.visibility = View.GONE
        } else {
            llCallHrResult.visibility = View.VISIBLE
        }

        // The call dialog needs all three conditions. Failing that, a call-based job with WhatsApp
        // enabled gets callTrigger instead. A connected call goes on to the normal call HR flow.
        if (callBasedJobFlag == "1" && enableCallPopup == "Y" && buttonType.equals("1")) {
            CallMonitizationCallHr.showCallHrDialog(this@CallHrPreScreenResultActivity,
                jobId, dataStore, CallHrDialogCallback(this, true))
        } else if (callBasedJobFlag == "1" && whatsAppEnable == "1"){
            CallMonitizationCallHr.callTrigger(this@CallHrPreScreenResultActivity, jobId, dataStore)
        }

        // Asynchronous: the widget rows appear later, in order, as their responses arrive.
        fetchWidgetControl()

        // The sheet starts hidden and undraggable, so it moves only through openRatingSheet and
        // closeRatingSheet. The empty callback adds no behaviour.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomRatingSheet)
        bottomSheetBehavior.isDraggable = false
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // The reasons come from the session-wide HepSessionConstants.reasonsArr. etReasonOther is
        // handed to the adapter along with them.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvReasonsList.layoutManager = layoutManager
        reasonAdapter =
            ReasonsAdapter(
                HepSessionConstants.reasonsArr,
                this@CallHrPreScreenResultActivity,
                etReasonOther
            )

        rvReasonsList.adapter = reasonAdapter
    }

    /**
     * Listeners are reassigned on every resume. Setting a listener replaces the previous one, so
     * they do not stack.
     */
    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from screens launched from here.
        CommonActivity.logAnalyticsEvent("Screen_Normal_Result", "button","Clicks",this)

        try {
        // When afterApply came back as 2, the card at afterApplyPosition is removed once and the
        // flag is reset to 0. An out-of-range position throws IndexOutOfBoundsException, which the
        // empty catch swallows.
        if (this::skillBucketAdapter.isInitialized && matchingSkillList.size>0) {
            if (Constants.afterApply == 2) {
                Constants.afterApply = 0
                matchingSkillList.removeAt(Constants.afterApplyPosition)
                skillBucketAdapter.notifyDataSetChanged()
            }
        }
        } catch (e:Exception) {

        }

        // The empty listener makes the popup consume taps so they do not reach the views behind
        // it. Only ivCloseNite acts, and it closes the screen.
        llNoCallPopUp.setOnClickListener { }
        ivCloseNite.setOnClickListener {
            finish()
        }

        // Sends feedback with whatever reasonFeedback, speakWithHr and attendingInterview hold at
        // that moment, without the defaults that llSubmitFeed applies.
        tvNegFeedSubmit.setOnClickListener { getCallFeedbackApi() }

        tvRateOnStore.setOnClickListener {
            logAnalyticsEvent("RatingDialog_RateOnStore","button","submit",this)
            // Tries the store app first through a market: URI. When no activity handles it,
            // startActivity throws ActivityNotFoundException and the Play Store web listing opens
            // instead. The rating banner is hidden only on the first path.
            val appPackageName = this.packageName
            try {
                val rateIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                // These flags keep the store screen out of this task's history and open it as a
                // separate document.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                startActivity(rateIntent)
                hideRatingBannerImage()
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }

        }

        ratingBar.setOnRatingChangeListener(object : BaseRatingBar.OnRatingChangeListener {
            override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float, fromUser: Boolean) {
                // Ratings up to 3 show the negative form with reasons, ratings above 3 show the
                // store prompt, and 0 hides both. Example: 2.5 gives the negative form and 3.5 the
                // positive one.
                if (rating > 0 && rating <= 3) {
                    llNegativeFeedback.visibility = View.VISIBLE
                    llPositiveFeedback.visibility = View.GONE
                } else if (rating > 3) {
                    llNegativeFeedback.visibility = View.GONE
                    llPositiveFeedback.visibility = View.VISIBLE
                } else {
                    llNegativeFeedback.visibility = View.GONE
                    llPositiveFeedback.visibility = View.GONE
                }
            }
        })
        // Consumes taps on the sheet so they do not fall through to bgDim or the content beneath.
        bottomRatingSheet.setOnClickListener {
        }
        // Closing collapses the sheet and removes the dim background.
        ivCancelDilog.setOnClickListener {
            closeRatingSheet()
        }
        // Runs the call-HR request each time the action is tapped.
        llCallHrResult.setOnClickListener { normalCallHrFlow() }
        llWhatsAppResult.setOnClickListener {
            logAnalyticsEvent("Result_WhatsApp","button","Clicks",this)
            // Builds a WhatsApp send link with the URL-encoded number and message. getPackageInfo
            // throws NameNotFoundException when WhatsApp is not installed, and that path opens its
            // store listing instead of the link.
            val urlString = "https://api.whatsapp.com/send/?phone=" + URLEncoder.encode(
                hrNumber,
                "UTF-8"
            ) + "&text=" + URLEncoder.encode(whatsAppText, "UTF-8") + "&app_absent=0"
            try {
                val pm = packageManager
                pm.getPackageInfo(
                    "com.whatsapp",
                    PackageManager.GET_ACTIVITIES
                )
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
                )
            } catch (e: PackageManager.NameNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")))
            }
        }
        // One object serves both listener interfaces. Only the RadioGroup callback does work,
        // copying the checked button's label into reasonFeedback.
        val reasonCheckListener = object :
            CompoundButton.OnCheckedChangeListener,
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

            }

            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                val radioButton = group?.findViewById<View>(checkedId) as RadioButton
                reasonFeedback = radioButton.text.toString()
            }
        }

        rgReason.setOnCheckedChangeListener(reasonCheckListener)

        // Consumes taps inside the feedback card so they are not passed to views behind it.
        cvFeedbackCard.setOnClickListener {

        }
        // The two cards act as a single choice: tapping one shows its check image and clears the
        // other's.
        cvYes.setOnClickListener {
            ivYes.setImageResource(R.drawable.ic_check_gren)
            ivNo.setImageResource(0)
            speakWithHr = "1"
        }
        cvNo.setOnClickListener {
            ivNo.setImageResource(R.drawable.ic_check_gren)
            ivYes.setImageResource(0)
            speakWithHr = "0"
        }
        // Yes hides the reason block and highlights the Yes label. The first child of each attend
        // row must be its check ImageView, or the cast throws.
        llYes.setOnClickListener {
            attendingInterview = "1"
            val ivYesCll = llYes.getChildAt(0) as ImageView
            ivYesCll.setImageResource(R.drawable.ic_check_gren)
            tvAttendYes.setTextColor(resources.getColor(R.color.heph_color))
            tvAttendNo.setTextColor(resources.getColor(R.color.colorBlack))
            llNoReason.visibility = View.GONE
        }
        // No shows the reason block so reasons can be picked, and highlights the No label.
        llNo.setOnClickListener {
            attendingInterview = "0"
            llNoReason.visibility = View.VISIBLE
            val ivYesCll = llNo.getChildAt(0) as ImageView
            ivYesCll.setImageResource(R.drawable.ic_check_gren)
            tvAttendYes.setTextColor(resources.getColor(R.color.colorBlack))
            tvAttendNo.setTextColor(resources.getColor(R.color.heph_color))
        }
        llFeedback.setOnClickListener { }
        // Applies defaults and builds the Reason text before sending the feedback.
        llSubmitFeed.setOnClickListener {
            speakWithHr = if (speakWithHr.equals("", ignoreCase = true)) {
                "0"
            } else {
                speakWithHr
            }
            // A Yes answer sends the reason "Yes". Any other state, including no answer, sets
            // attendingInterview to "0" and sends the reasons gathered by reasonAdapter.
            reasonFeedback = if (attendingInterview.equals("1", ignoreCase = true)) {
                attendingInterview = "1"
                "Yes"
            } else {
                attendingInterview = "0"
                reasonAdapter.getReasons()
            }
            if (attendingInterview.equals("", ignoreCase = true)) {
                NativeUtils.longToast(
                    this@CallHrPreScreenResultActivity,
                    "Did you attend the interview?"
                )
            } else {
                getCallFeedbackApi()
            }
        }
    }

    /**
     * Stores SKILLS_TAB under WHERETOGO for the dashboard to read. It then starts the dashboard as
     * a fresh task with FROM_NOTIFICATION "1" and closes this screen.
     */
    fun openDashboardSkills(){
        dataStore.saveData("WHERETOGO","SKILLS_TAB")
        val dashboard = Intent(this, DashboardActivity::class.java)
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        dashboard.putExtra("FROM_NOTIFICATION", "1")
        startActivity(dashboard)
        finish()
    }

    /**
     * Collapses rather than hides the sheet; openRatingSheet treats both states as closed.
     * Exceptions are printed and ignored.
     */
    fun closeRatingSheet(){
        try {
            logAnalyticsEvent("RatingDialog_Close","button","Clicks",this)
            bgDim.visibility = View.GONE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    fun openRatingSheet(){
        // Works as a toggle. A collapsed or hidden sheet expands with the dim background; from any
        // other state, such as expanded or settling, the sheet closes.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            logAnalyticsEvent("RatingDialog_Open","button","Clicks",this)
            bgDim.visibility = View.VISIBLE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            closeRatingSheet()
        }
    }

    /**
     * Requests the HR call with source "after_apply". On success, the llNoCallPopUp views
     * ivNiteIcon, tvCallAlert and tvCallAlertHeading are filled from Icon, Message and heading.
     * EnableCall "Y", in any case, opens the call redirect dialog; otherwise llNoCallPopUp is
     * shown.
     */
    fun normalCallHrFlow()
    {
        logAnalyticsEvent("Normal_CallHr","button","Clicks",this)
        object : CallHrApiCall(this,dataStore){
            override fun onCallSuccess(jsonObject: JSONObject) {

                // checkNullData is applied to each response field before it is used.
                Glide.with(applicationContext).load(
                    NativeUtils.checkNullData(jsonObject.optString("Icon"))).into(ivNiteIcon)

                tvCallAlert.text = Html.fromHtml(NativeUtils.checkNullData(jsonObject.optString("Message")))

                var message = jsonObject.optString("heading")
                message = NativeUtils.checkNullData(message)
                tvCallAlertHeading.text = Html.fromHtml(message)
               if (jsonObject.optString("EnableCall").equals("Y",true))
               {
                   CommonActivity.showCallHrRedirectDialog(this@CallHrPreScreenResultActivity,
                       DialStartListener(this@CallHrPreScreenResultActivity),true)
               }else{
                   llNoCallPopUp.visibility = View.VISIBLE
               }
            }
        }.onCallHrApiCall(jobId,languageId,"after_apply")
    }

    /**
     * Checks a similar job's blockers before calling HR. BlockerResponseCallBack shows the
     * blocker, the pre-screen start dialog, or goes on to the HR call.
     */
    fun getBlockerAndPrescreeningData(jobId: String, distance: String, callButtonType: String, isFastrack: String) {
        // Runs online only; offline shows the no-internet alert and sends nothing. The request
        // carries the job, distance, stored location and language. BlockerResponseCallBack
        // receives the progress dialog together with the button type, fastrack flag and distance.
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val params = JSONObject()
                params.put("Distance", distance)
                params.put("JobId", jobId)
                params.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))
                params.put("LanguageId", dataStore.getData(Constants.LANG_ID))

                val dataHelper = HeptagonDataHelper(this)
                dataHelper.postDataForEncryption(NativeUtils.appDomain,
                    Constants.URLS.JOB_BLOCKER_CHECK, params,
                    BlockerResponseCallBack(dialog, this, callButtonType, jobId, isFastrack, distance))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this)
        }
    }

    /**
     * Requests the HR call tagged "job_list". The success override is empty, so this screen adds
     * nothing on success.
     */
    fun getCallHrApi(jobId: String, languageId: String, blockerResponse: BlockerResponse) {
        val callHrApi = object : CallHrApiCall(this, dataStore) {
            override fun onCallSuccess(jsonObject: JSONObject) {
            }
        }
        callHrApi.onCallHrApiCall(jobId, languageId, "job_list")
    }

    /**
     * The rating row is hidden through a runnable queued by post on ll_dynamic_content. When the
     * banner adapter exists and ratingBannerPosition is set, that banner is also removed. Failures
     * such as an out-of-range position are swallowed.
     */
    fun hideRatingBannerImage() {
        try {
            if (this::ratingView.isInitialized) {
                ll_dynamic_content.post { ratingView.visibility = View.GONE }
            }
            if (this::bannerAdapter.isInitialized && ratingBannerPosition > -1) {
                bannerArray.removeAt(ratingBannerPosition)
                bannerAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends a Paid_Course_Skill_Test event with the test name and a fixed source. Errors are
     * ignored.
     */
    fun logSkillTestEvents(testName: String) {
        try {
            val eventData = HashMap<String, String>()
            eventData["test_name"] = testName
            eventData["source"] = "Pre Screen Widget"
            CommonActivity.cleverTapEventTracking("Paid_Course_Skill_Test", eventData, this)
        } catch (e: Exception) {
        }
    }

    /**
     * Shows a non-cancelable dialog with the blocker's icon and its HTML heading and message. The
     * try-again card is always hidden. The find-more button, which dismisses the dialog, shows
     * only when its enable flag is "Y" in any case.
     */
    fun showBlockerDialog(blocker: BlockerResponse.Blocker, jobId: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.popup_block_checker, null, false)
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val ivBlockerIcon = view.findViewById<ImageView>(R.id.ivBlockerIcon)
        Glide.with(applicationContext).load(blocker.icon).into(ivBlockerIcon)
        view.findViewById<TextView>(R.id.tvBlockerTitle).text = Html.fromHtml(blocker.heading)
        view.findViewById<TextView>(R.id.tvBlockerDesc).text = Html.fromHtml(blocker.message)
        view.findViewById<CardView>(R.id.cvTryAgainBlocker).visibility = View.GONE
        val tvFindMoreJobs = view.findViewById<TextView>(R.id.tvFindMoreJobs)
        tvFindMoreJobs.text = blocker.buttons.findMore.button_name
        tvFindMoreJobs.setOnClickListener { dialog.dismiss() }
        if (blocker.buttons.findMore.enable.equals("Y", true)) {
            tvFindMoreJobs.visibility = View.VISIBLE
        } else {
            tvFindMoreJobs.visibility = View.GONE
        }
    }

    /**
     * Loads the widget list, HR details and labels for this job. An online failure and the offline
     * state both show a retry dialog that calls this method again.
     */
    fun fetchWidgetControl(){
        if (NetworkConnectivity.checkNow(this)){
            try {
                val data = JSONObject()
                data.put("Latitude",dataStore.getData(Constants.Location.LATITUDE))
                data.put("Longitude",dataStore.getData(Constants.Location.LONGITUDE))
                data.put("LanguageId",dataStore.getData(Constants.LANG_ID))
                data.put("JobId",jobId)

                val dataHelper = HeptagonDataHelper(this)

                dataHelper.postDataForEncryption(NativeUtils.appDomain,
                    Constants.URLS.WIDGET_CONTROL_URL,data,object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            val gson = Gson()

                            // getJsonReader wraps the raw response so Gson can map it onto
                            // WidgetController.
                            val widgetResponse = gson.fromJson<WidgetController>(NativeUtils.getJsonReader(response), WidgetController::class.java)

                            // Only a success response updates the screen and starts the chain.
                            if (widgetResponse!=null && widgetResponse.success.equals(Constants.RESPONSE.SUCCESS,true)){
                                // The top image at ft_select_top is loaded into ivHrImageCll.
                                val requestBuilder =  Glide.with(this@CallHrPreScreenResultActivity)
                                    .load(widgetResponse.ft_select_top)

                                requestBuilder.into(ivHrImageCll)

                                // These lists are appended to, not replaced; the chain reads
                                // widgetArr from widgetIndex onward.
                                widgetArr.addAll(widgetResponse.widgetArr)
                                hrArray.addAll(widgetResponse.hrArray)
                                ratingIcon = widgetResponse.ratingIcon

                                // cardAction hides when the job status flag is "0", or when
                                // WhatsApp and the call button are both "0"; otherwise it shows.
                                // Example: flag "1", whatsAppEnable "1" and buttonType "0" shows
                                // it.
                                if (widgetResponse.jobStatusSuccessFlag!!.equals("0")){
                                    cardAction.visibility = View.GONE
                                } else if ((whatsAppEnable.equals("0") && buttonType.equals("0"))){
                                    cardAction.visibility = View.GONE
                                }else{
                                    cardAction.visibility = View.VISIBLE
                                }
                                tvRoleTitle.text = StringEscapeUtils.unescapeJava((widgetResponse.jobStatusMessage!!))

                                // Only the first HR entry is used. A non-blank contact name shows
                                // its first space-separated word, so "A B" shows "A"; a blank name
                                // hides the row.
                                if (hrArray.size>0) {
                                    if (hrArray[0].contact_person.trim().length>0){
                                        tvHRName.visibility = View.VISIBLE
                                        val hrName = hrArray[0].contact_person
                                        if (hrName.trim().length>0){
                                            tvHRName.text = hrName.split(" ")[0]
                                        }
                                        hrId = hrArray[0].employeeId
                                    }else{
                                        tvHRName.visibility = View.GONE
                                    }
                                }

                                // Must be set before showNextWidget, because the fetchers it
                                // triggers read their labels from content.
                                content = widgetResponse.widgetContent

                                // A missing widgetContent throws through !!, and the catch leaves
                                // the time and heading with their layout text.
                                try {
                                    tvCallTime.text = widgetResponse.widgetContent!!.hr_time
                                    tvHrHead.text = Html.fromHtml(widgetResponse.widgetContent!!.contact_hr)
                                } catch (e:Exception){

                                }

                                // Starts the chain at widgetIndex, which is 0 on the first load.
                                showNextWidget()

                                // The loading frame is removed once the chain has started, not
                                // when it ends.
                                llLoadingFrame.visibility = View.GONE

                                // A ratingPopup of "Y" opens the rating sheet right away.
                                if (widgetResponse.ratingPopup.equals("Y")){
                                    openRatingSheet()
                                }

                            }
                        }

                        // A failed request offers a retry, which repeats the whole call.
                        override fun onFailure(error: String) {
                            NativeUtils.showNoInternetDialog(this@CallHrPreScreenResultActivity, object : InternetCallBack {
                                override fun onRetry() {
                                    fetchWidgetControl()
                                }
                            })
                        }
                    })

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else{
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    fetchWidgetControl()
                }
            })
        }
    }

    /**
     * Adds the profile score widget only when the profile's score is under 100. An unsuccessful
     * response, a complete profile, a failed request or an offline state each skip straight to the
     * next widget.
     */
    fun fetchProfileWizard(){
        if (NetworkConnectivity.checkNow(this)){
            try {
                val data = JSONObject()
                // The request is keyed on the stored applicant, user and language ids, with
                // page_source "job_confirmation".
                data.put("applicant_id", dataStore.getData(Constants.APPLICANT_ID))
                data.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                data.put("user_id", dataStore.getData(Constants.USER_ID))
                data.put("page_source", "job_confirmation")

                val dataHelper = HeptagonDataHelper(this)
                dataHelper.postDataForEncryption(NativeUtils.dashMssAppDomain,
                    Constants.URLS.URL_PROFILE_V2, data, object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            val gson = Gson()
                            val jsonReader = NativeUtils.getJsonReader(response)
                            val profile = gson.fromJson<ProfileResult>(jsonReader,ProfileResult::class.java)
                            // An incomplete profile, with a score below 100, is the only case that
                            // builds the row.
                            if (profile!=null && profile.success.equals(Constants.RESPONSE.SUCCESS,true)
                                && profile.result.scoreInfo.score < 100){
                                val widget = LayoutInflater.from(this@CallHrPreScreenResultActivity).inflate(R.layout.row_callhr_dynamic_conetnt,null)
                                val llProfileWizard = widget.findViewById<LinearLayout>(R.id.ll_profile_wizard)
                                val arcProgress = widget.findViewById<ArcProgress>(R.id.arc_progress)
                                val profScoreLabel = widget.findViewById<TextView>(R.id.tv_score_content)
                                val updateBtn = widget.findViewById<TextView>(R.id.tv_update_progress)
                                llProfileWizard.visibility = View.VISIBLE
                                val scoreInfo = profile.result.scoreInfo
                                val compScore = scoreInfo.score
                                // The arc shows the server's score and label. The activity result
                                // handler later adds to this value.
                                arcProgress.progress = compScore
                                arcProgress.bottomText = scoreInfo.label
                                if (compScore<100){
                                    updateBtn.visibility = View.VISIBLE
                                    profScoreLabel.text = "Update your profile to improve your score and more chances of getting a job"
                                } else{
                                    updateBtn.visibility = View.GONE
                                    profScoreLabel.text = "Congratulations, you have unlocked the perfect profile score. Now share your resume with HR."
                                }
                                // Opens ProfileWizardActivity through activityResultLauncher, so a
                                // result code of 200 with the "Wizard" extra reaches the handler
                                // in onCreate.
                                updateBtn.setOnClickListener {
                                    val intent = Intent(this@CallHrPreScreenResultActivity, ProfileWizardActivity::class.java)
                                    intent.putExtra(Constants.QRA.isFromJobsAdapter,false)
                                    intent.putExtra("PageSource", "wizard")
                                    intent.putExtra(Constants.Bundle.isFromJobNav,true)
                                    activityResultLauncher.launch(intent)
                                }
                                // Kept for the result handler, which reads the arc and texts from
                                // this row.
                                profileWizardView = widget
                                ll_dynamic_content.addView(widget)
                                // Each added row advances the chain 200 ms later, posted through a
                                // Handler on the calling thread's looper.
                                Handler().postDelayed({ skipWidget() }, 200)
                            } else {
                                skipWidget()
                            }
                        }

                        override fun onFailure(error: String) {
                            skipWidget()
                        }
                    })
            } catch (e: Exception){
                e.printStackTrace()
            }
        } else {
            // Offline skips this widget without a retry dialog, unlike the other fetchers.
            skipWidget()
        }
    }

    /**
     * Fetches skills for the skill widget. A non-empty result adds a horizontal skill list row,
     * and an empty one skips the widget. Offline shows a retry dialog, and the chain waits on it.
     */
    fun fetchMatchingSkills(){
        if (NetworkConnectivity.checkNow(this)){
            try {
                val params = JSONObject()
                params.put("Latitude",dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude",dataStore.getData(Constants.Location.LONGITUDE))
                params.put("LanguageId",dataStore.getData(Constants.LANG_ID))

                val dataHelper = HeptagonDataHelper(this)
                dataHelper.postDataForEncryption(Constants.URLS.MICROSERVICE_URL,
                    Constants.URLS.MATCH_SUCCESS_URL, params,object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            val gson = Gson()

                            val skillResponse = gson.fromJson<PromotedSkillsResult>(
                                NativeUtils.getJsonReader(
                                    response), PromotedSkillsResult::class.java)

                            if (skillResponse!=null && skillResponse.success.equals(Constants.RESPONSE.SUCCESS,true)){
                                // The list is cleared before refilling, so a repeated fetch does
                                // not duplicate entries.
                                if (matchingSkillList != null) {
                                    matchingSkillList.clear()
                                }
                                if (skillResponse.matchingSkill.size>0){
                                    matchingSkillList.addAll(skillResponse.matchingSkill)

                                    val widget = LayoutInflater.from(this@CallHrPreScreenResultActivity).inflate(R.layout.row_callhr_dynamic_conetnt,null)
                                    val llSkillLayout = widget.findViewById<LinearLayout>(R.id.llSkillLayout)
                                    val tvUpdateProfile = widget.findViewById<TextView>(R.id.tvUpgradeText)
                                    val tvSkipSkill = widget.findViewById<TextView>(R.id.tvExploreSkillsAll)
                                    val rvSkillMatch = widget.findViewById<RecyclerView>(R.id.skillMatchRecycler)

                                    // The heading label comes from content, which
                                    // fetchWidgetControl sets.
                                    tvUpdateProfile.text = content.upgrade_skills
                                    tvSkipSkill.paintFlags = tvSkipSkill.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                                    if (skillResponse.matchingSkill.size > 0) {
                                        llSkillLayout.visibility = View.VISIBLE
                                    } else {
                                        llSkillLayout.visibility = View.GONE
                                    }

                                    // The explore link opens the dashboard skills tab and closes
                                    // this screen.
                                    tvSkipSkill.setOnClickListener {
                                        openDashboardSkills()
                                    }

                                    rvSkillMatch.layoutManager = LinearLayoutManager(this@CallHrPreScreenResultActivity,RecyclerView.HORIZONTAL,false)
                                    // The adapter shares matchingSkillList, which onResume edits.
                                    skillBucketAdapter = SkillTestListAdapter(this@CallHrPreScreenResultActivity, matchingSkillList, MatchingSkillItemClickListener(this@CallHrPreScreenResultActivity))
                                    rvSkillMatch.adapter = skillBucketAdapter

                                    ll_dynamic_content.addView(widget)
                                    Handler().postDelayed({ skipWidget() }, 200)

                                }else{
                                    skipWidget()
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            skipWidget()
                        }
                    })

            } catch (e:Exception){
                e.printStackTrace()
            }
        }else{
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    fetchMatchingSkills()
                }
            })
        }
    }

    /**
     * Requests page 1, with up to 20 entries, of similar jobs for this job, passing the bulk jobs'
     * ids. A count of "0" skips the widget. Offline shows a retry dialog.
     */
    fun fetchSimilarJobs() {
        if (NetworkConnectivity.checkNow(this)){
            try {
                val params = JSONObject()
                params.put("JobId", jobId)
                params.put("Latitude",dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude",dataStore.getData(Constants.Location.LONGITUDE))
                params.put("Type","after_apply")
                params.put("page","1")
                params.put("pglimit","20")

                // Example: bulk jobs with ids 11 and 12 give SimilarJobIds "11,12", and no bulk
                // jobs send an empty string. Ids are appended to similarJobIds on every call.
                if(bulkJobs.size>0) {
                    for (i in bulkJobs.indices) {
                        similarJobIds.add(bulkJobs[i].jobId)
                    }

                    params.put("SimilarJobIds", similarJobIds.joinToString(","))
                }else{
                    params.put("SimilarJobIds", "")
                }

                val dataHelper = HeptagonDataHelper(this)
                dataHelper.postDataForEncryption(NativeUtils.appDomain,
                    Constants.URLS.SIMILAR_JOBS, params, object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            val gson = Gson()

                            val jobsResponse = gson.fromJson<SimilarJobs>(
                                NativeUtils.getJsonReader(
                                    response), SimilarJobs::class.java)

                            // Proceeds on a success of "Y" in any case; count is compared as a
                            // string.
                            if (jobsResponse.success.equals("Y",true)){

                                if (jobsResponse.count.equals("0"))
                                {
                                    skipWidget()
                                }else{

                                    // Appended to similarJobs, the list the adapter below shows.
                                    similarJobs.addAll(jobsResponse.similarJobs)

                                    val widget = LayoutInflater.from(this@CallHrPreScreenResultActivity).inflate(R.layout.row_callhr_dynamic_conetnt,null)
                                    val llSimilarJobsView = widget.findViewById<LinearLayout>(R.id.llSimilarJobs)
                                    val rvJobsInterest = widget.findViewById<RecyclerView>(R.id.rvJobsInterest)
                                    val tvHeadText = widget.findViewById<TextView>(R.id.tvJobMight)

                                    tvHeadText.text = content.jobs_interested

                                    if (jobsResponse.count == "0")
                                    {
                                        llSimilarJobsView.visibility = View.GONE
                                    }
                                    else
                                    {
                                        llSimilarJobsView.visibility = View.VISIBLE
                                    }

                                    rvJobsInterest.layoutManager = LinearLayoutManager(this@CallHrPreScreenResultActivity, RecyclerView.HORIZONTAL, false)
                                    val adapter = SimilarJobsAdapter(this@CallHrPreScreenResultActivity, similarJobs)
                                    rvJobsInterest.adapter = adapter
                                    ll_dynamic_content.addView(widget)
                                    Handler().postDelayed({ skipWidget() }, 200)
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            skipWidget()
                        }
                    })

            } catch (e:Exception){
                e.printStackTrace()
            }
        }else{
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    fetchSimilarJobs()
                }
            })
        }
    }

    /**
     * Fetches interview preparation banners into a horizontal row, and an empty result skips the
     * widget. Offline shows a retry dialog.
     */
    fun fetchPreparationVideos(){
        if (NetworkConnectivity.checkNow(this)){
            try {
                val params = JSONObject()
                params.put("Latitude",dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude",dataStore.getData(Constants.Location.LONGITUDE))
                params.put("LanguageId",dataStore.getData(Constants.LANG_ID))

                val dataHelper = HeptagonDataHelper(this)
                dataHelper.postDataForEncryption(Constants.URLS.MICROSERVICE_URL,
                    Constants.URLS.PREPARATION_LESSON_URL, params,object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            val gson = Gson()
                            val skillRecommendBucket = gson.fromJson<SkillRecommendBucket>(
                                NativeUtils.getJsonReader(
                                    response), SkillRecommendBucket::class.java)

                            if (skillRecommendBucket!=null && skillRecommendBucket.success.equals(Constants.RESPONSE.SUCCESS,true)){
                                if (skillRecommendBucket.skillBannerArray.size>0){
                                    skillBannerList.addAll(skillRecommendBucket.skillBannerArray)

                                    val widget = LayoutInflater.from(this@CallHrPreScreenResultActivity).inflate(R.layout.row_callhr_dynamic_conetnt,null)
                                    val llVideoTutorial = widget.findViewById<LinearLayout>(R.id.llVideoTutorial)
                                    val tvVideoTutorial = widget.findViewById<TextView>(R.id.tvVideoTutorial)
                                    val tvExploreAll = widget.findViewById<TextView>(R.id.tvExploreAll)
                                    val rvPrepInterview = widget.findViewById<RecyclerView>(R.id.rvPrepareInt)

                                    llVideoTutorial.visibility = View.VISIBLE

                                    tvVideoTutorial.text = content.prepare_interview

                                    tvExploreAll.paintFlags = tvExploreAll.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                                    // Explore-all opens the dashboard skills tab and closes this
                                    // screen.
                                    tvExploreAll.setOnClickListener { openDashboardSkills() }

                                    rvPrepInterview.layoutManager = LinearLayoutManager(this@CallHrPreScreenResultActivity, RecyclerView.HORIZONTAL, false)

                                    val preparationHolder = TrendingBannerAdapter(this@CallHrPreScreenResultActivity, skillBannerList)

                                    rvPrepInterview.adapter = preparationHolder

                                    ll_dynamic_content.addView(widget)
                                    Handler().postDelayed({ skipWidget() }, 200)
                                }else{
                                    skipWidget()
                                }


                            }
                        }

                        override fun onFailure(error: String) {
                            skipWidget()
                        }
                    })
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }else{
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    fetchPreparationVideos()
                }
            })
        }
    }

    /**
     * Fetches promotional banners into a horizontal row, and an empty result skips the widget.
     * Offline shows a retry dialog.
     */
    fun fetchBanners(){
        if (NetworkConnectivity.checkNow(this)){
            try {
                val params = JSONObject()
                params.put("Latitude",dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude",dataStore.getData(Constants.Location.LONGITUDE))
                params.put("LanguageId",dataStore.getData(Constants.LANG_ID))

                val dataHelper = HeptagonDataHelper(this)
                dataHelper.postDataForEncryption(Constants.URLS.MICROSERVICE_URL,
                    Constants.URLS.BANNER_SUCCESS_URL, params,object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            val gson = Gson()
                            val bannerResponse = gson.fromJson<BannerModal>(
                                NativeUtils.getJsonReader(
                                    response), BannerModal::class.java)

                            if (bannerResponse!=null && bannerResponse.success.equals(Constants.RESPONSE.SUCCESS,true)){
                                if (bannerResponse.bannerArray.size>0){
                                    // Added through bannerArray into bannerList, the same list
                                    // that is passed to BannerClickAdapter below.
                                    bannerArray.addAll(bannerResponse.bannerArray)

                                    val widget = LayoutInflater.from(this@CallHrPreScreenResultActivity).inflate(R.layout.row_callhr_dynamic_conetnt,null)
                                    val rvBanner = widget.findViewById<RecyclerView>(R.id.rvBanner)
                                    rvBanner.visibility = View.VISIBLE
                                    rvBanner.layoutManager = LinearLayoutManager(this@CallHrPreScreenResultActivity, RecyclerView.HORIZONTAL, false)

                                    bannerAdapter = BannerClickAdapter(this@CallHrPreScreenResultActivity, bannerList, dataStore)

                                    rvBanner.adapter = bannerAdapter

                                    ll_dynamic_content.addView(widget)
                                    Handler().postDelayed({ skipWidget() }, 200)
                                }else{
                                    skipWidget()
                                }

                            }
                        }

                        override fun onFailure(error: String) {
                            skipWidget()
                        }
                    })

            } catch (e : Exception) {
                e.printStackTrace()
            }
        }else{
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    fetchBanners()
                }
            })
        }
    }

    /**
     * Fetches jobs for bulk applying and builds the matching-jobs row with apply-all and view-jobs
     * actions. An empty list skips the widget; offline shows a retry dialog.
     */
    fun fetchBulkJobs(){
        if (NetworkConnectivity.checkNow(this)){
            try {
                val data = JSONObject()
                data.put("Latitude",dataStore.getData(Constants.Location.LATITUDE))
                data.put("Longitude",dataStore.getData(Constants.Location.LONGITUDE))
                data.put("JobId",jobId)


                val dataHelper = HeptagonDataHelper(this)

                dataHelper.postDataForEncryption(NativeUtils.appDomain,
                    Constants.URLS.WIDGET_BULK_URL,data,object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            val gson = Gson()

                            val simJobs = gson.fromJson<SimilarJobs>(
                                NativeUtils.getJsonReader(
                                    response), SimilarJobs::class.java)

                            if (simJobs.success.equals("Y",true)){

                                if (simJobs.similarJobs.size>0){

                                    val widget = LayoutInflater.from(this@CallHrPreScreenResultActivity).inflate(R.layout.row_callhr_dynamic_conetnt,null)
                                    val llMatchingJobsView = widget.findViewById<LinearLayout>(R.id.llMatchingJobs)
                                    val ivMatchingJobs = widget.findViewById<ImageView>(R.id.ivMatchingJobs)
                                    val tvHead = widget.findViewById<TextView>(R.id.tvBulkHead)
                                    val tvMultipleDesc = widget.findViewById<TextView>(R.id.tvMultipleDesc)
                                    val tvApplyAll = widget.findViewById<TextView>(R.id.tvApplyAll)
                                    val tvViewJobs = widget.findViewById<TextView>(R.id.tvViewJobs)
                                    val rvJobsMatching = widget.findViewById<RecyclerView>(R.id.rvJobsMatching)

                                    tvHead.text = content.matching_job
                                    tvApplyAll.text = content.apply_for_all

                                    if (simJobs.similarJobs.size > 0) {
                                        llMatchingJobsView!!.visibility = View.VISIBLE
                                    } else {
                                        llMatchingJobsView!!.visibility = View.GONE
                                    }
                                    tvViewJobs.paintFlags = tvViewJobs.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                    // View jobs toggles the horizontal job list open and closed.
                                    tvViewJobs.setOnClickListener {
                                        rvJobsMatching.visibility = if (rvJobsMatching.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                    }
                                    // Applies to every bulk job at once; a success marks them
                                    // applied and hides the button. The listener runs only on a
                                    // tap, by which time bulkAdapter has been assigned below.
                                    tvApplyAll.setOnClickListener(PreScreenResultApplyAllClickListener(this@CallHrPreScreenResultActivity, ivMatchingJobs, tvHead, tvMultipleDesc, tvApplyAll))
                                    llMatchingJobsView.visibility = View.VISIBLE
                                    // Appended to bulkJobs. Every entry is then marked as not yet
                                    // applied and its id is recorded, so bulkJobIds follows
                                    // bulkJobs order.
                                    bulkJobs.addAll(simJobs.similarJobs)


                                    for (i in 0 until bulkJobs.size){
                                        bulkJobs[i].bulkApplied = "0"
                                        bulkJobIds.add(bulkJobs[i].jobId)
                                    }

                                    // bulkApplyText is HTML.
                                    tvMultipleDesc.text = Html.fromHtml(simJobs.bulkApplyText)

                                    rvJobsMatching.layoutManager = LinearLayoutManager(this@CallHrPreScreenResultActivity, RecyclerView.HORIZONTAL, false)

                                    // The adapter receives tvApplyAll along with the jobs.
                                    bulkAdapter = CallHrBulkJobAdapter(this@CallHrPreScreenResultActivity, tvApplyAll, bulkJobs)

                                    rvJobsMatching.adapter = bulkAdapter

                                    ll_dynamic_content.addView(widget)
                                    Handler().postDelayed({ skipWidget() }, 200)
                                } else {
                                    skipWidget()
                                }
                            }
                        }

                        override fun onFailure(error: String) {
                            skipWidget()
                        }
                    })

            }catch (e:Exception){
                e.printStackTrace()
            }
        }else{
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    fetchBulkJobs()
                }
            })
        }
    }

    /**
     * Posts the interview feedback for this job. Success toasts the server message and hides the
     * feedback card; any other status shows the message through NativeUtils.message. The progress
     * dialog is dismissed in both callbacks.
     */
    fun getCallFeedbackApi(){
        if (NetworkConnectivity.checkNow(this)){
            try {
                val dialog = HeptagonProgressDialog.showHelpr(this,false)

                val params = JSONObject()

                params.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                params.put("JobId", jobId)
                params.put("Reason",reasonFeedback)
                params.put("SpeakWithHR",speakWithHr)
                params.put("AttendingInterview",attendingInterview)
                // CallHistorId is always sent empty.
                params.put("CallHistorId","")
                params.put("Latitude",dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude",dataStore.getData(Constants.Location.LONGITUDE))


                val dataHelper = HeptagonDataHelper(this)

                dataHelper.postDataForEncryption(NativeUtils.appDomain,
                    Constants.URLS.JD_CALL_FEEDBACK,params,object : HeptagonCallBack {
                        override fun onSuccess(response: String) {
                            NativeUtils.dismissProgressDialog(dialog)
                            try {
                                val gson = Gson()

                                // Parsed into a plain map, so only success and message are read,
                                // each through toString().
                                val feedResponse = gson.fromJson<HashMap<String, Any>>(
                                    NativeUtils.getJsonReader(response), object : TypeToken<HashMap<String?, Any?>?>() {}.type
                                )
                                if (feedResponse != null) {
                                    val status = feedResponse["success"].toString()
                                    val message = feedResponse["message"].toString()
                                    if (status.equals(Constants.RESPONSE.SUCCESS, ignoreCase = true)) {
                                        NativeUtils.longToast(this@CallHrPreScreenResultActivity, message)
                                        llFeedback.visibility = View.GONE
                                    } else {
                                        NativeUtils.message(this@CallHrPreScreenResultActivity, message)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        override fun onFailure(error: String) {
                            NativeUtils.dismissProgressDialog(dialog)
                        }
                    })
            } catch (e:Exception){
                e.printStackTrace()
            }
        }else{
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    getCallFeedbackApi()
                }
            })
        }
    }

    fun showNextWidget() {
        // The chain ends once the index reaches the list size. A "Y" widget is dispatched by type,
        // and hidden or unknown types are skipped. Example: for [RATING Y, WIZARD N, BULKJOBS Y],
        // the rating row is shown and skipWidget moves to index 1 after 200 ms. The hidden wizard
        // is skipped to 2, bulk jobs are requested, and after that row the index reaches 3 and the
        // chain stops.
        if (widgetArr.size>0 && widgetIndex<widgetArr.size) {
            if (widgetArr[widgetIndex].showFlag == "Y") {
                when (widgetArr[widgetIndex].widgetType) {
                    "RATING" -> {
                        // The RATING row is built here without a request. Its image loads
                        // ratingIcon, and tapping it toggles the rating sheet.
                        val rating = LayoutInflater.from(this@CallHrPreScreenResultActivity)
                            .inflate(R.layout.row_callhr_dynamic_conetnt, null)
                        val ivScratchCard = rating.findViewById<ImageView>(R.id.ivRatingImage)
                        Glide.with(this@CallHrPreScreenResultActivity).load(ratingIcon)
                            .into(ivScratchCard)
                        ivScratchCard.visibility = View.VISIBLE
                        ivScratchCard.setOnClickListener {
                            logAnalyticsEvent("Clicks_RatingImage","button","Clicks",this)
                            openRatingSheet()
                        }
                        // Stored so hideRatingBannerImage and the result handler can hide this row
                        // later.
                        ratingView = rating
                        ll_dynamic_content.addView(rating)
                        Handler().postDelayed({ skipWidget() }, 200)
                    }
                    "WIZARD" -> fetchProfileWizard()
                    "VIDEOTUTORIAL" -> fetchPreparationVideos()
                    "BULKJOBS" -> fetchBulkJobs()
                    "MATCHINGJOBS" -> fetchSimilarJobs()
                    "DYNAMICBANNER" -> fetchBanners()
                    "SKILL" -> fetchMatchingSkills()
                    else -> skipWidget()
                }
            } else {
                skipWidget()
            }
        }
    }

    /**
     * Each call advances by exactly one, so no widget is shown twice. A call outside the chain
     * would leave a widget out.
     */
    fun skipWidget(){
        widgetIndex++
        showNextWidget()
    }
}
