/*
 * Shows the status of a Fast-track job application. onCreate flags other screens' job lists for
 * refresh, binds every view and calls submitInterview, which posts the job id, stored location and
 * language to the interview endpoint. On a successful reply it keeps the HR number, document URLs
 * and WhatsApp text in fields, copies the message list into msgArray and lets setUIStage reveal
 * the panel for the reply's stage: waiting, delay, selected or rejected. Each stage takes its
 * texts and icons from msgArray by action key, and the rejected stage also fetches similar jobs
 * into a list. onResume attaches the click listeners; the call row and WhatsApp icon post to the
 * server and open the shared alert panel llNoCallMyJob when the reply carries ErrorCode 301.
 */
package com.miderex.hire.fastrack

import unnamed.ActionClickListener2
import unnamed.ClickRouter
import unnamed.ClickRouter2
import unnamed.DispatchingClickListener
import unnamed.MultiClickListener3
import unnamed.SwitchClickListener3
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.R
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.adapters.SimilarJobAdapter
import com.miderex.hire.dashboard.HomeFragment
import com.miderex.hire.jobs.ClientSearchActivity
import com.miderex.hire.jobs.JobDetailsActivity
import com.miderex.hire.jobs.SearchActivity
import com.miderex.hire.models.SimilarJobs
import com.miderex.hire.models.SubmitInterview
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.HepSessionConstants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.StartInterface
import org.json.JSONArray
import org.json.JSONObject

class FastrackOfferActivity : CommonActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Prefilled WhatsApp message, set from whatsappTxt in the interview reply and empty until
     * then; callHr and both WhatsApp callback classes pass it to openWhatsAppContact.
     */
    var whatsAppText: String = ""

    /**
     * Read from the FASTRACK_OFFER_JOB extra in onCreate and sent as JobId by submitInterview,
     * callHr (via llCallOffer) and loadSimilarJobs.
     */
    var jobId: String = ""
    /**
     * Set from hr_no on a successful interview reply; the callHr redirect dialog dials it, and the
     * WhatsApp callbacks use it as the contact.
     */
    var hrNumber: String = ""
    /**
     * offerLetterUrl and tnCUrl are filled from the reply's confirm_letter and tnCUrl fields on
     * success.
     */
    var offerLetterUrl: String = ""
    var tnCUrl: String = ""
    /**
     * Copied only in the selected stage and only when the reply's latitude is non-blank; otherwise
     * latitude and longitude stay empty strings.
     */
    var latitude: String = ""
    var longitude: String = ""
    /**
     * Set before the when branch runs, so it holds the reply's stage even when that stage matches
     * no branch.
     */
    var stage: String = ""

    /**
     * Grows with addAll on each successful similar-jobs reply; populateSimilarJobs hands this same
     * list to the adapter.
     */
    private var similarJobs: ArrayList<SimilarJobs.Jobs> = ArrayList()
    /**
     * Server messages matched by their action field; only appended to in the code shown, so after
     * a second successful submitInterview each stage loop meets duplicates and the later match is
     * applied last.
     */
    var msgArray: ArrayList<SubmitInterview.Messages> = ArrayList()

    /**
     * The loading frame is hidden and the content frame shown once the interview request reports
     * success or failure.
     */
    private lateinit var llContentFrame: ScrollView
    private lateinit var llLoadingFrame: ScrollView
    /**
     * These three views are public so FastrackOfferRowWhatsAppApiCall and FastrackOfferIconWhatsAppApiCall can
     * write the alert text and icon and show the panel.
     */
    lateinit var llNoCallMyJob: LinearLayout
    private lateinit var ivCloseMyJob: ImageView
    lateinit var ivStatusMyJob: ImageView
    lateinit var tvAlertMyJob: TextView

    /**
     * The call and WhatsApp rows and icons are shown or hidden together by enableCallHr and
     * enableWhatsapp in setUIStage.
     */
    private lateinit var llCallOffer: LinearLayout
    private lateinit var llWhatOffer: LinearLayout
    private lateinit var ivCallHr: ImageView
    private lateinit var ivWhatsApp: ImageView

    /**
     * Header icon and text shared by all stages; each stage fills them from its own *_top message.
     */
    private lateinit var ivGetOffer: ImageView
    private lateinit var tvHrHeader: TextView
    /**
     * Made visible in the waiting and delay stages only.
     */
    private lateinit var llActionFastrack: LinearLayout

    /**
     * Waiting-stage views: the remaining-hours box, its progress bar and the bottom header text.
     */
    private lateinit var llSelectTime: LinearLayout
    private lateinit var tvTime: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvWaitingHeader: TextView

    /**
     * Delay-stage panel, filled from the ft_delay_bottom message.
     */
    private lateinit var llDelayResponse: LinearLayout
    private lateinit var tvDelayTitle: TextView
    private lateinit var tvDelayText: TextView

    /**
     * Selected-stage views: the letter panel, HR card, office address row and the two confirmation
     * rows.
     */
    private lateinit var llLetterView: LinearLayout
    private lateinit var tvSubmitSuccessText: TextView
    private lateinit var llHrDetails: CardView
    private lateinit var tvHrName: TextView
    private lateinit var tvOfferDesc: TextView
    private lateinit var llContactAddress: LinearLayout
    private lateinit var tvCompanyAddress: TextView
    private lateinit var ivDirection: ImageView
    private lateinit var llConfirmTnC: LinearLayout
    private lateinit var llConfirmLetter: LinearLayout

    /**
     * Rejected-stage panel with the server's reason and the ft_reject_bottom title, text and icon.
     */
    private lateinit var llRejected: LinearLayout
    private lateinit var tvRejectReason: TextView
    private lateinit var tvRejectText: TextView
    private lateinit var tvRejectTitle: TextView
    private lateinit var ivRejectIcon: ImageView

    /**
     * Similar-jobs list and the find-more row; loadSimilarJobs shows one or the other by the
     * reply's count.
     */
    private lateinit var rvSimilarJobs: RecyclerView
    private lateinit var llSimilarJobs: LinearLayout
    private lateinit var llFindMoreJob: LinearLayout
    private lateinit var tvSimilarHeader: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fastrack_offer)

        // When opened from a job description only the session reload flag is set; otherwise the
        // home list, client search and search screens are each flagged to refresh their jobs.
        if(Constants.fromJobDescription) {
            HepSessionConstants.reloadView = true
        } else {
            HomeFragment.refreshJobList = true
            ClientSearchActivity.refreshClientJobs = true
            SearchActivity.refreshSearchJobs = true
        }

        jobId = intent.getStringExtra("FASTRACK_OFFER_JOB").toString()

        // Called before submitInterview and onResume, both of which read dataStore.
        initDataStore(this)

        // All lateinit views are bound before submitInterview runs; reading one earlier, from
        // setUIStage or a listener, would throw UninitializedPropertyAccessException.
        llContentFrame = findViewById(R.id.llContentFrame)
        llLoadingFrame = findViewById(R.id.llLoadingFrame)
        llNoCallMyJob = findViewById(R.id.llNoCallMyJob)
        ivCloseMyJob = findViewById(R.id.ivCloseMyJob)
        ivStatusMyJob = findViewById(R.id.ivStatusMyJob)
        tvAlertMyJob = findViewById(R.id.tvAlertMyJob)

        llCallOffer = findViewById(R.id.llCallOffer)
        llWhatOffer = findViewById(R.id.llWhatOffer)
        ivCallHr = findViewById(R.id.ivCallHr)
        ivWhatsApp = findViewById(R.id.ivWhatsApp)

        ivGetOffer = findViewById(R.id.ivGetOffer)
        tvHrHeader = findViewById(R.id.tvHrHeader)
        llActionFastrack = findViewById(R.id.llActionFastrack)

        llSelectTime = findViewById(R.id.llSelectTime)
        tvTime = findViewById(R.id.tvTime)
        progressBar = findViewById(R.id.progressBar)
        tvWaitingHeader = findViewById(R.id.tvWaitingHeader)

        llDelayResponse = findViewById(R.id.llDelayResponse)
        tvDelayTitle = findViewById(R.id.tvDelayTitle)
        tvDelayText = findViewById(R.id.tvDelayText)

        llLetterView = findViewById(R.id.llLetterView)
        tvSubmitSuccessText = findViewById(R.id.tvSubmitSuccessText)
        llHrDetails = findViewById(R.id.llHrDetails)
        tvHrName = findViewById(R.id.tvHrName)
        tvOfferDesc = findViewById(R.id.tvOfferDesc)
        llContactAddress = findViewById(R.id.llContactAddress)
        tvCompanyAddress = findViewById(R.id.tvCompanyAddress)
        ivDirection = findViewById(R.id.ivDirection)
        llConfirmTnC = findViewById(R.id.llConfirmTnC)
        llConfirmLetter = findViewById(R.id.llConfirmLetter)

        llRejected = findViewById(R.id.llRejected)
        tvRejectReason = findViewById(R.id.tvRejectReason)
        tvRejectText = findViewById(R.id.tvRejectText)
        tvRejectTitle = findViewById(R.id.tvRejectTitle)
        ivRejectIcon = findViewById(R.id.ivRejectIcon)

        rvSimilarJobs = findViewById(R.id.rvSimilarJobs)
        llSimilarJobs = findViewById(R.id.llSimilarJobs)
        llFindMoreJob = findViewById(R.id.llFindMoreJob)
        tvSimilarHeader = findViewById(R.id.tvSimilarHeader)

        // The only request made on creation; its reply decides which stage panel becomes visible.
        submitInterview()
    }

    /**
     * Sets the contact rows from their flags, then reveals one stage's panel and fills it from the
     * reply and msgArray. The stage branches only make views VISIBLE, so other stages' views keep
     * their layout visibility, and a stage matching no branch reveals none.
     */
    private fun setUIStage(interviewDetails: SubmitInterview) {

        // Only the exact string "1" enables; any other value, empty included, hides both the icon
        // and the row.
        if (interviewDetails.enableCallHr == "1") {
            ivCallHr.visibility = View.VISIBLE
            llCallOffer.visibility = View.VISIBLE
        } else {
            ivCallHr.visibility = View.GONE
            llCallOffer.visibility = View.GONE
        }

        if (interviewDetails.enableWhatsapp == "1") {
            ivWhatsApp.visibility = View.VISIBLE
            llWhatOffer.visibility = View.VISIBLE
        } else {
            ivWhatsApp.visibility = View.GONE
            llWhatOffer.visibility = View.GONE
        }

        stage = interviewDetails.stage
        when (interviewDetails.stage) {

            "waiting" -> {

                // max comes from total_hours and progress from hours_remaining, so the bar fills
                // with the time left: 48 total and 12 remaining shows it a quarter full. Both
                // strings are expected to hold whole numbers for toInt().
                progressBar.max = interviewDetails.total_hours.toInt()
                progressBar.progress = interviewDetails.hours_remaining.toInt()

                llActionFastrack.visibility = View.VISIBLE
                llSelectTime.visibility = View.VISIBLE
                // Shows the remaining hours as the raw string from the reply.
                tvTime.text = interviewDetails.hours_remaining

                // Every message is checked, so when two carry the same action the later one's text
                // and icon win.
                for (i in 0 until msgArray.size) {
                    if (msgArray[i].action == "ft_waiting_top") {
                        tvHrHeader.text = msgArray[i].text
                        Glide.with(this).load(msgArray[i].icon)
                            .into(ivGetOffer)
                    }

                    if (msgArray[i].action == "ft_waiting_bottom") {
                        // The bottom text is parsed as HTML, while the top header text is set as
                        // plain text.
                        tvWaitingHeader.text = Html.fromHtml(msgArray[i].text)
                    }
                }
            }

            "delay" -> {
                llDelayResponse.visibility = View.VISIBLE
                llActionFastrack.visibility = View.VISIBLE

                for (i in 0 until msgArray.size) {

                    if (msgArray[i].action == "ft_delay_top") {
                        tvHrHeader.text = msgArray[i].text
                        Glide.with(this).load(msgArray[i].icon)
                            .into(ivGetOffer)
                    }

                    if (msgArray[i].action == "ft_delay_bottom") {
                        // Both the title and the text of the delay message are parsed as HTML.
                        tvDelayTitle.text = Html.fromHtml(msgArray[i].title)
                        tvDelayText.text = Html.fromHtml(msgArray[i].text)
                    }
                }
            }

            "selected" -> {

                llLetterView.visibility = View.VISIBLE
                llHrDetails.visibility = View.VISIBLE
                llConfirmTnC.visibility = View.VISIBLE

                // HR name and offer description are set as plain text straight from the reply.
                tvHrName.text = interviewDetails.hr_name
                tvOfferDesc.text = interviewDetails.offer_desc

                for (i in 0 until msgArray.size) {

                    if (msgArray[i].action == "ft_select_top") {
                        tvHrHeader.text = msgArray[i].text
                        Glide.with(this).load(msgArray[i].icon)
                            .into(ivGetOffer)
                    }

                    if (msgArray[i].action == "ft_select_bottom") {
                        tvSubmitSuccessText.text = Html.fromHtml(msgArray[i].text)
                    }
                }


                // The address row shows only for a non-blank trimmed address; the direction icon
                // also needs a non-blank latitude, and only then are latitude and longitude
                // stored, the longitude copied as is.
                if (interviewDetails.office_address.trim().isNotEmpty()) {
                    llContactAddress.visibility = View.VISIBLE
                    tvCompanyAddress.text = interviewDetails.office_address

                    if (interviewDetails.latitude.trim().isNotEmpty()) {
                        ivDirection.visibility = View.VISIBLE

                        latitude = interviewDetails.latitude
                        longitude = interviewDetails.longitude
                    } else {
                        ivDirection.visibility = View.GONE
                    }
                } else {
                    llContactAddress.visibility = View.GONE
                }
            }

            "rejected" -> {
                llRejected.visibility = View.VISIBLE
                tvRejectReason.text = interviewDetails.reject_reason
                // Started before the messages are applied; its callback fills the similar-jobs
                // list or shows the find-more row.
                loadSimilarJobs()

                for (i in 0 until msgArray.size) {

                    if (msgArray[i].action == "ft_reject_top") {
                        tvHrHeader.text = msgArray[i].text
                        Glide.with(this).load(msgArray[i].icon)
                            .into(ivGetOffer)
                    }

                    if (msgArray[i].action == "ft_reject_bottom") {
                        tvRejectText.text = Html.fromHtml(msgArray[i].text)
                        tvRejectTitle.text = Html.fromHtml(msgArray[i].title)
                        // The bottom message's icon goes to ivRejectIcon, separate from the header
                        // icon set by ft_reject_top.
                        Glide.with(this).load(msgArray[i].icon)
                            .into(ivRejectIcon)

                        // The title row shows only when the title is non-blank after trimming.
                        if (msgArray[i].title.trim().isNotEmpty())
                            tvRejectTitle.visibility = View.VISIBLE
                        else
                            tvRejectTitle.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Posts JobId, location and LanguageId to the Fast-track interview endpoint. When offline it
     * shows the no-internet dialog, whose retry calls this method again.
     */
    fun submitInterview() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val params = JSONObject()
                params.put("JobId", jobId)
                params.put(
                    "Latitude",
                    dataStore.getData(Constants.Location.LATITUDE)
                )
                params.put(
                    "Longitude",
                    dataStore.getData(Constants.Location.LONGITUDE)
                )
                params.put("LanguageId", dataStore.getData(Constants.LANG_ID))

                // Uses the Fast-track service domain, while callHr and loadSimilarJobs post to
                // getAppDomain.
                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.getFastrackMicroServiceDomain(), Constants.URLS.SUBMIT_INTERVIEW_URL, params, object : HeptagonCallBack{
                    @SuppressLint("MissingPermission")
                    override fun onSuccess(response: String) {
                        val overallResponse = Gson().fromJson<SubmitInterview>(
                            NativeUtils.getJsonReader(response),
                            SubmitInterview::class.java
                        )

                        // A null parse, or a success value other than Constants.RESPONSE.SUCCESS
                        // compared case-insensitively, leaves the stage panels untouched, yet the
                        // frames still swap below.
                        if (overallResponse != null) {
                            if (overallResponse.success.equals(
                                    Constants.RESPONSE.SUCCESS,
                                    true
                                )
                            ) {

                                hrNumber = overallResponse.hr_no
                                offerLetterUrl = overallResponse.confirm_letter
                                tnCUrl = overallResponse.tnCUrl
                                whatsAppText = overallResponse.whatsappTxt

                                // Job name, client and salary are stored in the shared
                                // Constants.FASTRACK_JOB fields before setFastackHeader is called.
                                Constants.FASTRACK_JOB.JOBNAME = overallResponse.jobData.jobRole
                                Constants.FASTRACK_JOB.JOBCOMP = overallResponse.jobData.client
                                Constants.FASTRACK_JOB.JOBSALARY = overallResponse.jobData.salaryTo

                                // The header's start button callback finishes this activity.
                                setFastackHeader(
                                    this@FastrackOfferActivity,
                                    object : StartInterface {
                                        override fun onStartButtonClicked() {
                                            finish()
                                        }
                                    }
                                )

                                if (overallResponse.msgArray.size > 0)
                                    msgArray.addAll(overallResponse.msgArray)

                                // Runs after msgArray is filled, since every stage reads its texts
                                // and icons from it.
                                setUIStage(overallResponse)
                            }
                        }
                        // Reached for any parsed reply, successful or not.
                        llLoadingFrame.visibility = View.GONE
                        llContentFrame.visibility = View.VISIBLE
                    }

                    // On failure the content frame is shown without any stage panel filled.
                    override fun onFailure(error: String) {
                        llLoadingFrame.visibility = View.GONE
                        llContentFrame.visibility = View.VISIBLE
                    }

                })


            } catch (e: Exception) {
                // Exceptions raised while building or posting the request are only printed.
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    submitInterview()
                }
            })
        }
    }

    /**
     * Posts a Call Hr action for the job, then acts on the reply: ErrorCode 301 shows the alert
     * panel, EnableCall Y offers a dial dialog for hrNumber, and otherwise EnableWhatsapp 1 opens
     * WhatsApp to the number argument.
     */
    fun callHr(jobId: String, number: String) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // The dialog is dismissed in both callbacks; the reference is nullable, hence the
                // safe calls.
                val progressDialog = HeptagonProgressDialog.showHelpr(this, false)

                var notRedirect: Boolean = true

                val params = JSONObject()
                params.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                params.put("JobId", jobId)
                params.put("EmployeeId", "")
                params.put("LanguageId", dataStore.getData(Constants.LANG_ID))
                params.put("ActionType", "Call Hr")
                // Page comes from the shared Constants.callPageType value, not from this screen.
                params.put("Page", Constants.callPageType)
                params.put("Latitude", dataStore.getData(Constants.Location.LATITUDE))
                params.put("Longitude", dataStore.getData(Constants.Location.LONGITUDE))

                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.JD_CALL_HR, params, object : HeptagonCallBack{
                    override fun onSuccess(response: String) {
                        progressDialog?.dismiss()

                        // The reply is a JSON array whose first object holds the result;
                        // getJSONObject(0) throws JSONException on an empty array.
                        val jsonArray: JSONArray = JSONArray(response)
                        val jsonObject: JSONObject = jsonArray.getJSONObject(0)
                        val success = jsonObject.optString("success")
                        if (success.equals(Constants.RESPONSE.SUCCESS, true)) {
                            val message = jsonObject.optString("Message")
                            // Message and Icon are written to the alert views before the error
                            // code is checked, so they are in place whenever the panel is shown.
                            tvAlertMyJob.text = Html.fromHtml(NativeUtils.checkNullData(message))
                            Glide.with(this@FastrackOfferActivity)
                                .load(NativeUtils.checkNullData(jsonObject.optString("Icon")))
                                .into(ivStatusMyJob)
                            val errorCode = jsonObject.optString("ErrorCode")
                            // ErrorCode 301 takes precedence over EnableCall and EnableWhatsapp.
                            if (errorCode == "301") {
                                llNoCallMyJob.visibility = View.VISIBLE
                                return
                            } else if (jsonObject.optString("EnableCall")
                                    .equals("Y", true)
                            ) {
                                if (notRedirect) {
                                    // The dialog's button dials hrNumber from the interview reply,
                                    // not the number argument; ACTION_DIAL opens the dialer with
                                    // the number filled in and needs no call permission.
                                    showCallHrRedirectDialog(this@FastrackOfferActivity,
                                        object : StartInterface {
                                            override fun onStartButtonClicked() {
                                                val callIntent = Intent(
                                                    Intent.ACTION_DIAL,
                                                    Uri.parse("tel:" + hrNumber)
                                                )
                                                startActivity(callIntent)
                                            }
                                        }, true)
                                } else {
                                    openWhatsAppContact(
                                        this@FastrackOfferActivity,
                                        NativeUtils.checkNullData(number),
                                        whatsAppText
                                    )
                                }
                                return
                            } else if (jsonObject.optString("EnableWhatsapp").equals("1", true)) {
                                openWhatsAppContact(
                                    this@FastrackOfferActivity,
                                    NativeUtils.checkNullData(number),
                                    whatsAppText
                                )
                            }
                        } else {
                            // A non-success reply shows the panel without updating its text or
                            // icon.
                            llNoCallMyJob.visibility = View.VISIBLE
                        }
                    }

                    // Failure only dismisses the progress dialog.
                    override fun onFailure(error: String) {
                        progressDialog?.dismiss()
                    }

                })

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {

                }
            })
        }
    }

    /**
     * Requests page 1 with at most 20 similar jobs, of Type after_apply; in the code shown it is
     * called only from the rejected stage.
     */
    fun loadSimilarJobs() {
        if (NetworkConnectivity.checkNow(this)) {

            try {
                val params = JSONObject()
                params.put("JobId", jobId)
                params.put(
                    "Latitude",
                    dataStore.getData(Constants.Location.LATITUDE)
                )
                params.put(
                    "Longitude",
                    dataStore.getData(Constants.Location.LONGITUDE)
                )
                params.put("Type", "after_apply")
                params.put("page", "1")
                params.put("pglimit", "20")

                HeptagonDataHelper(this).postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.SIMILAR_JOBS, params, object : HeptagonCallBack{
                    override fun onSuccess(response: String) {
                        val data = Gson().fromJson<SimilarJobs>(
                            NativeUtils.getJsonReader(response),
                            SimilarJobs::class.java
                        )

                        // success must be Y, compared case-insensitively; count is compared as a
                        // string, so only exactly "0" shows the find-more row instead of the list.
                        if (data.success.equals("Y", true)) {
                            tvSimilarHeader.text = data.displayText

                            if (data.count == "0") {
                                llSimilarJobs.visibility = View.GONE
                                llFindMoreJob.visibility = View.VISIBLE
                            } else {
                                llFindMoreJob.visibility = View.GONE
                                llSimilarJobs.visibility = View.VISIBLE
                                // Appends to similarJobs and rebuilds the adapter over it.
                                similarJobs.addAll(data.similarJobs)
                                populateSimilarJobs()
                            }
                        }
                    }

                    // On failure neither the list nor the find-more row changes.
                    override fun onFailure(error: String) {

                    }

                })

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                override fun onRetry() {
                    loadSimilarJobs()
                }
            })
        }
    }

    /**
     * Builds a new vertical layout manager and adapter on every call, both over the shared
     * similarJobs list.
     */
    private fun populateSimilarJobs() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvSimilarJobs.layoutManager = layoutManager
        val similarJobAdapter =
            object : SimilarJobAdapter(similarJobs, this@FastrackOfferActivity) {
                // Logs an analytics event, then opens JobDetailsActivity for the clicked job with
                // PAGETYPE after_apply, the same Type sent in the similar-jobs request.
                override fun onSimilarJobClick(job: SimilarJobs.Jobs) {
                    logAnalyticsEvent(
                        "Fastrack_Similar_Job",
                        "button",
                        "clicks",
                        context
                    )
                    val intent = Intent(context, JobDetailsActivity::class.java)
                    intent.putExtra("PAGETYPE", "after_apply")
                    intent.putExtra("ANSWER_PAGE", "jd")
                    intent.putExtra("JOBID", job.jobId)
                    context.startActivity(intent)
                }
            }

        rvSimilarJobs.adapter = similarJobAdapter
    }

    /**
     * Listeners are attached again on every resume, each replacing the one set before; the views
     * are already bound in onCreate.
     */
    override fun onResume() {
        super.onResume()
        logAnalyticsEvent("Screen_FastracK_Offer", "button", "Clicks", this)

        // The listeners of this screen: find more closes it, direction opens the map, the
        // documents open in a web view, and the contact rows reach HR.
        llFindMoreJob.setOnClickListener(SwitchClickListener3(this, 6))
        ivDirection.setOnClickListener(ClickRouter(this, 10))
        llConfirmTnC.setOnClickListener(MultiClickListener3(10, this))
        llConfirmLetter.setOnClickListener(DispatchingClickListener(10, this))
        llWhatOffer.setOnClickListener(ClickRouter2(this, 8))
        // Passes an empty number, so callHr's WhatsApp branch gets an empty contact while its dial
        // dialog uses hrNumber.
        llCallOffer.setOnClickListener {
            callHr(jobId, "")
        }
        ivCallHr.setOnClickListener(ActionClickListener2(6, this))
        // The icon goes through FastrackOfferIconWhatsAppApiCall, whose onWhatsAppSuccess writes
        // this screen's alert views and may open WhatsApp with hrNumber.
        ivWhatsApp.setOnClickListener {
            logAnalyticsEvent("Fastrack_Offer_WhatsApp", "button", "Clicks", this)
            FastrackOfferIconWhatsAppApiCall(this, dataStore).onWhatsAppClick(jobId, "", "fastrack_offer", "")
        }
        ivCloseMyJob.setOnClickListener {
            llNoCallMyJob.visibility = View.GONE

            // Click handlers run on the main thread, so myLooper() is non-null here. Hiding the
            // panel first and waiting 300 ms lets it close before the Fast-track offers open;
            // this screen stays on the back stack.
            val handler = Handler(Looper.myLooper()!!)
            handler.postDelayed({
                // The Fast-track offers list, as the push for them opens it.
                val offers = Intent(this, ClientSearchActivity::class.java)
                offers.putExtra("CLIENTNAME", "Fastrack Offers")
                offers.putExtra("CLIENTID", "")
                // Location and city are read from dataStore at click time rather than reused from
                // the earlier requests.
                offers.putExtra("LATITUDE", dataStore.getData(Constants.Location.LATITUDE))
                offers.putExtra("LONGITUDE", dataStore.getData(Constants.Location.LONGITUDE))
                offers.putExtra("CITY_NAME", dataStore.getData(Constants.Location.CITYNAME))
                offers.putExtra("CITY_ID", dataStore.getData(Constants.Location.CITYID))
                offers.putExtra("EMPLOYERTYPE", "")
                offers.putExtra("FOR_CLIENT", "2")
                startActivity(offers)
            }, 300)
        }
    }

}
