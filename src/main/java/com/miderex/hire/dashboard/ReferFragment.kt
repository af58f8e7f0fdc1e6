/*
 * Drives the referral screen: it shows the referral steps in the user's language, lists upcoming
 * and active reward cards, runs a scratch-card reveal and claim, shares the referral link and
 * hosts a rating sheet. The host DashboardActivity is stored in onAttach and the views are bound
 * in onCreateView, and both must happen before onActivityCreated, which wires every listener,
 * fills the step texts and requests the card list. The card list request goes through a data
 * helper with ReferralCardListCallback, and the fragment's own populate methods turn
 * upcomingCardList and unlockCardList into two-column grids. The scratch flow shares the mutable
 * fields cardId and winStatus with the reveal and claim requests, and shareText is built once and
 * then completed with the download link at share time.
 */
package com.miderex.hire.dashboard

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.miderex.hire.R
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.adapters.ReasonsAdapter
import com.miderex.hire.adapters.UpcomingCardAdater
import com.miderex.hire.libraries.scratchcardlayout.listener.ScratchListener
import com.miderex.hire.libraries.scratchcardlayout.ui.ScratchCardLayout
import com.miderex.hire.models.ReferralCampaignResponse
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.CommonYoutubeActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import com.willy.ratingbar.ScaleRatingBar

import org.json.JSONObject
import unnamed.DispatchingClickListener

/**
 * A fragment whose lateinit view fields are assigned only in onCreateView, so any method touching
 * them must run after the view exists.
 */
class ReferFragment : Fragment() {
    lateinit var tvReferred: TextView
    lateinit var tvEarned: TextView
    lateinit var llHowWorks: LinearLayout
    lateinit var llNewReferralShareBtn: LinearLayout
    lateinit var llNegativeFeedback: LinearLayout
    lateinit var llPositiveFeedback: LinearLayout
    lateinit var etReasonOther: EditText
    lateinit var rvUpcomingCard: RecyclerView
    lateinit var rvActiveCard: RecyclerView
    lateinit var llScratchLayout: LinearLayout
    lateinit var rvReasonsList: RecyclerView
    lateinit var tvPositiveHeader: TextView
    lateinit var tvNegativeHeader: TextView
    lateinit var tvNegFeedSubmit: TextView
    lateinit var tvRateOnStore: TextView
    lateinit var ratingBar: ScaleRatingBar
    lateinit var bgDim: View
    lateinit var ivCancelDilog:ImageView
    lateinit var bottomRatingSheet: ConstraintLayout
    lateinit var ivReferralBanner:ImageView
    lateinit var tvHeaderReward:TextView
    lateinit var tvDescReward:TextView
    lateinit var tvHeaderInstall:TextView
    lateinit var tvDescInstall:TextView
    lateinit var tvHeaderInvite:TextView
    lateinit var tvDescInvite:TextView
    lateinit var llUnlockedBlurBack:LinearLayout
    lateinit var llScratchBackground:LinearLayout
    lateinit var llUnlockReferBtn:LinearLayout
    lateinit var tvUnlockDesctext:TextView
    lateinit var tvUnlockActiveWinHeader:TextView
    lateinit var tvUnlockActiveWinAmount:TextView
    lateinit var flUnlockActiveCard:FrameLayout
    lateinit var ivCloseUnlockActive:ImageView
    lateinit var llUnlockedActiveCard:LinearLayout
    lateinit var tvClaimNow:TextView
    lateinit var tvTncScratch:TextView
    lateinit var tvScratchTitle:TextView
    lateinit var tvScratchDesc:TextView
    lateinit var tvCash:TextView
    lateinit var flCashCard:FrameLayout
    lateinit var flBetterLuck:FrameLayout
    lateinit var scratchView:ScratchCardLayout
    lateinit var tvHeadRefer1: TextView
    lateinit var tvHeadRefer2: TextView
    lateinit var tvActiveCardDesc: TextView
    lateinit var tvUpcomingCardDesc: TextView
    /**
     * Read by populateUpcomingCardList, which passes this list to a new UpcomingCardAdater.
     */
    var upcomingCardList = ArrayList<ReferralCampaignResponse.UpcomingCardList>()
    /**
     * Read by populateActiveCardList, which passes this list to a new ReferActiveCardAdapter.
     */
    var unlockCardList = ArrayList<ReferralCampaignResponse.UnlockCardList>()

    lateinit var ivScratchClose:ImageView
    lateinit var reasonAdapter: ReasonsAdapter
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Created in onActivityCreated from the host activity; every request reads the stored language
     * id through it, and the share buttons read the download link.
     */
    lateinit var dataStore:DataStore
    var referralTitle=""
    var referralMessage=""
    /**
     * Checked with a case-insensitive equals against "0" once the scratch threshold is passed: "0"
     * shows the losing texts, and any other value, such as "1", shows the winning texts and the
     * claim button.
     */
    var winStatus=""
    /**
     * Holds a "<LINK>" placeholder until shareReferral swaps in the download link; the user's name
     * is filled in earlier, when the texts are set up.
     */
    var shareText=""
    /**
     * Sent as CardId by both revealScratchCardApi and claimRewardApi, so it must name the card in
     * the scratch layout before the user scratches or claims.
     */
    var cardId=""
    var jobListButtonLink = ""
    /**
     * The how-it-works click handler opens this page only when it is not empty; while it is empty
     * a tap does nothing.
     */
    var howItWorkLink = ""
    /**
     * Assigned in onAttach only when the host is a DashboardActivity; with any other host it stays
     * unassigned, and the first read throws UninitializedPropertyAccessException.
     */
    lateinit var dashboardActivity: DashboardActivity

    /**
     * Called on an existing instance, yet it returns a brand-new fragment with no arguments bundle
     * and shares no state with the caller.
     */
    fun newInstance(): ReferFragment {

        return ReferFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The data store is built first because the share buttons, the language lookup and every
        // request read from it.
        dataStore = DataStore(dashboardActivity)

        llScratchLayout.visibility = View.GONE
        llUnlockedActiveCard.visibility = View.GONE
        tvTncScratch.setPaintFlags(tvTncScratch.paintFlags or Paint.UNDERLINE_TEXT_FLAG)

        // Glide decodes the blur drawable once, and the same Drawable becomes the background of
        // both the scratch overlay and the unlocked-card overlay when it is ready.
        Glide.with(dashboardActivity).load(R.drawable.blur_bg).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                llScratchBackground.background = resource
                llUnlockedBlurBack.background = resource
            }
        })
        // An empty click listener makes the overlay clickable, so taps on it are consumed and do
        // not reach the views underneath.
        llScratchLayout.setOnClickListener{}

        ivScratchClose.setOnClickListener {
            llScratchLayout.visibility = View.GONE
        }

        llHowWorks.setOnClickListener {
            // The referral list reply gives the page that explains the programme.
            if (howItWorkLink.isNotEmpty()) {
                NativeUtils.openChromeBrowserApp(dashboardActivity, howItWorkLink)
            }
        }

        // Both share buttons use the same stored download link, which shareReferral puts in place
        // of "<LINK>" in shareText.
        llNewReferralShareBtn.setOnClickListener {
            shareReferral(dataStore.getData(Constants.DOWNLOAD_LINK))
        }

        llUnlockReferBtn.setOnClickListener {
            shareReferral(dataStore.getData(Constants.DOWNLOAD_LINK))
        }

        tvClaimNow.setOnClickListener{
            claimRewardApi()

        }

        // Reveal logic keys on the scratched share: the card is revealed and the reveal request
        // sent only after more than 30 percent is cleared.
        scratchView.setScratchListener(object : ScratchListener {
            override fun onScratchProgress(scratchCardLayout: ScratchCardLayout, atLeastScratchedPercent: Int) {
                // The test is strict, so 30 percent does nothing and 31 percent reveals the card.
                if(atLeastScratchedPercent>30){
                    revealScratchCardApi()
                    scratchView.revealScratch()
                    // Both branches hide the terms link; only the win branch shows Claim Now,
                    // whose handler calls claimRewardApi with the same cardId.
                    if(winStatus.equals("0",true)){
                        tvScratchDesc.setText("You can still earn more by referring more friends")
                        tvScratchTitle.setText("Oops!")
                        tvTncScratch.visibility = View.GONE
                        tvClaimNow.visibility = View.GONE

                    }else{
                        tvScratchDesc.setText("You can avail your earning by clicking below")
                        tvScratchTitle.setText("Congratulations!")
                        tvTncScratch.visibility = View.GONE
                        tvClaimNow.visibility = View.VISIBLE
                    }
                }

            }

            override fun onScratchComplete() {

            }

            override fun onScratchStarted() {
            }
        })
        // Consumes taps on the unlocked-card overlay in the same way as the scratch overlay.
        llUnlockedActiveCard.setOnClickListener{}

        ivCloseUnlockActive.setOnClickListener{
            flUnlockActiveCard.visibility = View.GONE
        }

        // closeRatingSheet already hides the dim and collapses the sheet, and the collapse is set
        // again here outside its try block.
        bgDim.setOnClickListener {
            closeRatingSheet()

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // A tap here logs two events: RatingDialog_Close inside closeRatingSheet, then
        // LikeHireAppDialog_Close.
        ivCancelDilog.setOnClickListener {
            closeRatingSheet()
            bgDim.visibility = View.GONE
            CommonActivity.logAnalyticsEvent("LikeHireAppDialog_Close", "button", "Clicks", dashboardActivity)

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        try {

            val commonActivity= CommonActivity()
            val languageJSON = dataStore.getData(Constants.LANG_NAME)

            // A null stored language throws here and skips every text in this block. The catch
            // then sets the fallback texts and shareText.
            if (languageJSON!!.isNotEmpty()) {
                val commonLangJSON = CommonActivity.getLanguageJson("Referal",dataStore)
                // The language JSON is read by array position: headers at 4, 5 and 6, descriptions
                // at 1, 2 and 3. A missing key uses the fallback text. A missing index makes
                // optJSONObject return null, which throws into the catch below, where the
                // fallback texts are set.
                if (commonLangJSON.optJSONObject(6).has("refer_step_3_head"))
                    tvHeaderReward.text = commonLangJSON.optJSONObject(6).optString("refer_step_3_head")
                else
                    tvHeaderReward.text = dashboardActivity.resources.getString(R.string.earn_reward)

                if (commonLangJSON.optJSONObject(3).has("refet_step_3"))
                    tvDescReward.text = commonLangJSON.optJSONObject(3).optString("refet_step_3")
                else
                    tvDescReward.text = "Paise directly bank account main"


                if (commonLangJSON.optJSONObject(5).has("refer_step_2_head"))
                    tvHeaderInstall.text = commonLangJSON.optJSONObject(5).optString("refer_step_2_head")
                else
                    tvHeaderInstall.text = dashboardActivity.resources.getString(R.string.friend_install)

                if (commonLangJSON.optJSONObject(2).has("refer_step_2"))
                    tvDescInstall.text = commonLangJSON.optJSONObject(2).optString("refer_step_2")
                else
                    tvDescInstall.text = "Scratch card earn karein apke dost ke join karne par"


                if (commonLangJSON.optJSONObject(4).has("refer_step_1_head"))
                    tvHeaderInvite.text = commonLangJSON.optJSONObject(4).optString("refer_step_1_head")
                else
                    tvHeaderInvite.text = dashboardActivity.resources.getString(R.string.invite_friend)

                if (commonLangJSON.optJSONObject(1).has("refer_step_1"))
                    tvDescInvite.text = commonLangJSON.optJSONObject(1).optString("refer_step_1")
                else
                    tvDescInvite.text = "Unique link share karein"


                // The share template comes from the "Share" section through the activity's own
                // lookup, while the step texts above use the static lookup with the data store.
                val commonShareJSON = dashboardActivity.getLanguageJson("Share")
                val shareLinkStr = commonShareJSON.optJSONObject(0).optString("job_list_refer_friend")
                // Only "<NAME>" is replaced here; "<LINK>" stays for shareReferral. If any step
                // above throws, the catch sets the fallback shareText instead.
                shareText = shareLinkStr.replace("<NAME>", dataStore.getData(Constants.USER_NAME))

            } else {
                showFallbackTexts()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            showFallbackTexts()
        }
        // The card list is requested whether the texts came from the language JSON or from the
        // fallbacks.
        getReferralCardList()
        tvPositiveHeader.text = CommonActivity.getEmojiByUnicode(0x1F607) + " Glad you are happy!"
        tvNegativeHeader.text = CommonActivity.getEmojiByUnicode(0x1F607) + " We’re sorry to hear this!"

        // Rv Reasons List
        val layoutManager = LinearLayoutManager(
            dashboardActivity,
            LinearLayoutManager.VERTICAL,
            false
        )
        // A vertical, non-reversed list shows one reason per row.
        rvReasonsList.layoutManager = layoutManager
        // The adapter receives etReasonOther so a reason choice can work with the free-text field.
        // The selection is read back from reasonAdapter.getReasonsId().
        reasonAdapter = ReasonsAdapter(HepSessionConstants.reasonsArr, dashboardActivity, etReasonOther)
        rvReasonsList.adapter = reasonAdapter

        // A low rating's reasons are sent as feedback; the sheet closes once they are saved.
        tvNegFeedSubmit.setOnClickListener(DispatchingClickListener(8, this))

        tvRateOnStore.setOnClickListener {
            CommonActivity.logAnalyticsEvent("LikeHireAppDialog_RateonPlayStore", "button", "Clicks", dashboardActivity)
        }

        // A rating of 4.0 or lower shows the negative panel with the reasons list; only a rating
        // above 4, such as 5, shows the positive panel.
        ratingBar.setOnRatingChangeListener { ratingBar, rating, _ ->
            if (rating <= 4.0f) {
                llPositiveFeedback.visibility = View.GONE
                llNegativeFeedback.visibility = View.VISIBLE
            } else {
                llPositiveFeedback.visibility = View.VISIBLE
                llNegativeFeedback.visibility = View.GONE
            }
        }

        // An empty listener keeps taps on the sheet from reaching the dim view behind it, whose
        // own click closes the sheet.
        bottomRatingSheet.setOnClickListener {  }
        CommonYoutubeActivity.logScreenView("","Screen_ReferralNewStart","", dashboardActivity)

    }

    /**
     * The texts for a missing or unreadable language. The share text keeps the "<LINK>"
     * placeholder so shareReferral can insert the link the same way as for the translated text.
     */
    private fun showFallbackTexts() {
        tvHeaderReward.text = dashboardActivity.resources.getString(R.string.earn_reward)
        tvDescReward.text = "Paise directly bank account main"
        tvHeaderInstall.text = dashboardActivity.resources.getString(R.string.friend_install)
        tvDescInstall.text = "Scratch card earn karein apke dost ke join karne par "
        tvHeaderInvite.text = dashboardActivity.resources.getString(R.string.invite_friend)
        tvDescInvite.text = "Unique link share karein "
        shareText = "Kya aap Naukri dhund rahe hai? "+dataStore.getData(Constants.USER_NAME)+" ki tarha aap bhi HireApp app download kare aur apni mann pasand Naukri paye <LINK>"
    }

    /**
     * The host is stored only if it is a DashboardActivity, which every other method uses as its
     * context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is DashboardActivity) {
            dashboardActivity = context
        }
    }
    /**
     * A saved rating or review closes the rating sheet with a thank-you.
     */
    fun onFeedbackSubmitted() {
        closeRatingSheet()
        Toast.makeText(dashboardActivity, "Thanks for feedback", Toast.LENGTH_SHORT).show()
    }

    /**
     * Callers include the dim view, the cancel icon, onFeedbackSubmitted and the else branch of
     * bottomSheetSetUp.
     */
    fun closeRatingSheet(){
        // If bottomSheetBehavior has not yet been assigned by bottomSheetSetUp, setting its state
        // throws and is caught here, after the dim has been hidden and the close event logged.
        try {
            bgDim.visibility = View.GONE
            CommonActivity.logAnalyticsEvent("RatingDialog_Close", "button", "Clicks", dashboardActivity)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Opens the rating sheet when it is collapsed or hidden, otherwise closes it
    fun bottomSheetSetUp() {
        // The behaviour is looked up again on each call, and the callback set below replaces any
        // earlier one.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomRatingSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // With dragging turned off, the user cannot drag the sheet; only code that sets its state
        // opens or closes it.
        bottomSheetBehavior.isDraggable = false
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            bgDim.visibility = View.VISIBLE
            CommonActivity.logAnalyticsEvent("RatingDialog_Open", "button", "Clicks", dashboardActivity)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            closeRatingSheet()
        }
    }

    /**
     * Each call makes a new two-column grid and a new adapter over upcomingCardList, so calling it
     * again shows the list's current contents.
     */
    fun populateUpcomingCardList() {
        val layoutManager = GridLayoutManager(dashboardActivity, 2)
        rvUpcomingCard.layoutManager = layoutManager
        val upcomingAdapter = UpcomingCardAdater(upcomingCardList, dashboardActivity, dataStore)
        rvUpcomingCard.adapter = upcomingAdapter
    }

    /**
     * Built like the upcoming grid, but over unlockCardList.
     */
    fun populateActiveCardList() {
        val layoutManager = GridLayoutManager(dashboardActivity, 2)
        rvActiveCard.layoutManager = layoutManager
        // Unlike the upcoming adapter, this one receives the fragment itself along with the list,
        // activity and data store.
        val activeAdapter = ReferActiveCardAdapter(this, unlockCardList, dashboardActivity, dataStore)
        rvActiveCard.adapter = activeAdapter
    }


    /**
     * Must run before onActivityCreated, because that method reads every view field assigned here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val rootView= inflater.inflate(R.layout.fragment_refer, container, false)
        llNegativeFeedback = rootView.findViewById(R.id.llNegativeFeedback)
        llPositiveFeedback = rootView.findViewById(R.id.llPositiveFeedback)
        etReasonOther = rootView.findViewById(R.id.etReasonOther)
        rvReasonsList = rootView.findViewById(R.id.rvReasonsList)
        tvPositiveHeader = rootView.findViewById(R.id.tvPositiveHeader)
        tvNegativeHeader = rootView.findViewById(R.id.tvNegativeHeader)
        tvNegFeedSubmit = rootView.findViewById(R.id.tvNegFeedSubmit)
        tvRateOnStore = rootView.findViewById(R.id.tvRateOnStore)
        ratingBar = rootView.findViewById(R.id.ratingBar)
        bgDim = rootView.findViewById(R.id.bgDim)
        ivCancelDilog = rootView.findViewById(R.id.ivCancelDilog)
        bottomRatingSheet = rootView.findViewById(R.id.bottomRatingSheet)
        ivReferralBanner = rootView.findViewById(R.id.ivReferralBanner)
        tvHeaderReward = rootView.findViewById(R.id.tvHeaderReward)
        tvDescReward = rootView.findViewById(R.id.tvDescReward)

        tvHeaderInstall = rootView.findViewById(R.id.tvHeaderInstall)
        tvDescInstall = rootView.findViewById(R.id.tvDescInstall)
        tvHeaderInvite = rootView.findViewById(R.id.tvHeaderInvite)
        tvDescInvite = rootView.findViewById(R.id.tvDescInvite)
        llUnlockedBlurBack = rootView.findViewById(R.id.llUnlockedBlurBack)
        llScratchBackground = rootView.findViewById(R.id.llScratchBackground)
        llUnlockReferBtn = rootView.findViewById(R.id.llUnlockReferBtn)
        tvUnlockDesctext = rootView.findViewById(R.id.tvUnlockDesctext)
        tvUnlockActiveWinHeader = rootView.findViewById(R.id.tvUnlockActiveWinHeader)
        tvUnlockActiveWinAmount = rootView.findViewById(R.id.tvUnlockActiveWinAmount)
        flUnlockActiveCard = rootView.findViewById(R.id.flUnlockActiveCard)
        ivCloseUnlockActive = rootView.findViewById(R.id.ivCloseUnlockActive)
        llUnlockedActiveCard = rootView.findViewById(R.id.llUnlockedActiveCard)
        tvClaimNow = rootView.findViewById(R.id.tvClaimNow)
        tvTncScratch = rootView.findViewById(R.id.tvTncScratch)
        tvScratchTitle = rootView.findViewById(R.id.tvScratchTitle)
        tvScratchDesc = rootView.findViewById(R.id.tvScratchDesc)
        tvCash = rootView.findViewById(R.id.tvCash)
        flCashCard = rootView.findViewById(R.id.flCashCard)
        flBetterLuck = rootView.findViewById(R.id.flBetterLuck)
        scratchView = rootView.findViewById(R.id.scratch_view)
        tvHeadRefer1 = rootView.findViewById(R.id.tvHeadRefer1)
        tvHeadRefer2 = rootView.findViewById(R.id.tvHeadRefer2)
        tvActiveCardDesc = rootView.findViewById(R.id.tvActiveCardDesc)
        tvUpcomingCardDesc = rootView.findViewById(R.id.tvUpcomingCardDesc)
        tvReferred = rootView.findViewById(R.id.tvReferred)
        tvEarned = rootView.findViewById(R.id.tvEarned)
        llHowWorks = rootView.findViewById(R.id.llHowWorks)
        llNewReferralShareBtn = rootView.findViewById(R.id.llNewReferralShareBtn)
        rvUpcomingCard = rootView.findViewById(R.id.rvUpcomingCard)
        rvActiveCard = rootView.findViewById(R.id.rvActiveCard)
        llScratchLayout = rootView.findViewById(R.id.llScratchLayout)
        ivScratchClose = rootView.findViewById(R.id.ivScratchClose)



        return rootView
    }




    /**
     * Sends the card list request when the device is online; the reply is handled by
     * ReferralCardListCallback, which receives the progress dialog and this fragment.
     */
    fun getReferralCardList() {
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                // The dialog opens before the request is built, so an exception while building the
                // request leaves it open; the catch only prints the stack trace.
                val pDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val allJobsParams = JSONObject()
                // The body carries an empty callback value and the stored language id.
                allJobsParams.put("callback", "")
                allJobsParams.put(
                    "LanguageId",
                    dataStore?.getData(Constants.LANG_ID)
                )

                val dataHelper = HeptagonDataHelper(dashboardActivity)

                dataHelper.postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.REFERRAL_CARDLIST,
                    allJobsParams,
                    ReferralCardListCallback(pDialog, this)
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // When offline, no request is sent, and Retry calls this method again, which checks
            // connectivity once more.
            NativeUtils.showNoInternetDialog(
                dashboardActivity,
                object : InternetCallBack {
                    override fun onRetry() {
                        getReferralCardList()
                    }
                })
        }
    }



    /**
     * Sends the reveal request for the current cardId without a progress dialog;
     * RevealScratchCardCallback is built with no reference to this fragment.
     */
    fun revealScratchCardApi(){
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {

                val allJobsParams = JSONObject()
                allJobsParams.put("CardId", cardId)
                allJobsParams.put(
                    "LanguageId",
                    dataStore?.getData(Constants.LANG_ID)
                )

                val dataHelper = HeptagonDataHelper(dashboardActivity)

                dataHelper.postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.REFERRAL_SCRATCHCARD,
                    allJobsParams,
                    RevealScratchCardCallback()
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The offline path works as in getReferralCardList, with Retry calling this method
            // again.
            NativeUtils.showNoInternetDialog(
                dashboardActivity,
                object : InternetCallBack {
                    override fun onRetry() {
                        revealScratchCardApi()
                    }
                })
        }
    }

    /**
     * Sends the claim request for the current cardId and passes the progress dialog and this
     * fragment to ClaimRewardCallback, in the same way as the card list request.
     */
    fun claimRewardApi(){
        if (NetworkConnectivity.checkNow(dashboardActivity)) {
            try {
                val pDialog = HeptagonProgressDialog.showHelpr(dashboardActivity, false)
                val allJobsParams = JSONObject()
                allJobsParams.put("CardId", cardId)
                allJobsParams.put(
                    "LanguageId",
                    dataStore?.getData(Constants.LANG_ID)
                )

                val dataHelper = HeptagonDataHelper(dashboardActivity)

                dataHelper.postDataForEncryption(
                    NativeUtils.appDomain,
                    Constants.URLS.REFERRAL_CLAIMCARD,
                    allJobsParams,
                    ClaimRewardCallback(pDialog,this)
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(
                dashboardActivity,
                object : InternetCallBack {
                    override fun onRetry() {
                        claimRewardApi()
                    }
                })
        }
    }


    /**
     * Builds a plain-text send intent whose text is shareText with "<LINK>" replaced by the given
     * link.
     */
    fun shareReferral(link: String) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, "")
        // Example: a shareText ending in "<LINK>" and a link argument "x" give a text ending in
        // "x"; if shareText has no "<LINK>", the text is sent unchanged.
        share.putExtra(Intent.EXTRA_TEXT, shareText.replace("<LINK>", link))

        // The chooser is started from the host activity, and an ActivityNotFoundException from the
        // start ends in a short toast instead of a crash.
        try {
            dashboardActivity.startActivity(Intent.createChooser(share, "Share Job"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(dashboardActivity, "No App Available", Toast.LENGTH_SHORT).show()
        }

    }


    fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

    }
}
