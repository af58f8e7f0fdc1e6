/*
 * Shared helpers for the app's activities. The companion object builds the pre-screen, call-HR,
 * interview-feedback and apology dialogs, sends analytics events to CleverTap, Firebase and the
 * Facebook app events logger, and looks up localized strings. The instance members give subclasses
 * toasts, input checks and back-press routing. Localized text comes from a JSON document kept in
 * DataStore, looked up first by the stored language name and then by a screen key; when no
 * language name is stored, the dialogs use literal strings instead. Each start dialog is paired
 * with a background progress thread that clicks the dialog's start button once the bar fills.
 * Instance members read dataStore, so initDataStore must run before them.
 */
package com.miderex.hire.utility

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.models.InterviewQuestion

import java.io.File
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Random

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

import unnamed.FeedbackYesClickListener
import unnamed.InterviewFeedbackClickListener

open class CommonYoutubeActivity: AppCompatActivity() {
    /**
     * Renames the property getter on the JVM so it doesn't clash with the explicit getDataStore()
     * function below, which would otherwise compile to the same signature.
     */
    @get:JvmName("dataStoreValue")
    lateinit var dataStore: DataStore

    /** The same store, for the callers that use the getter form. */
    fun getDataStore(): DataStore = dataStore
    /**
     * Helpers callable with any Context and no activity instance; where they need stored data they
     * take a DataStore argument or build their own DataStore(context), never the instance
     * property.
     */
    companion object {

        /**
         * Appends one row to rootLayout: a star icon aligned to the top, then the text 20 px to
         * its right. Repeated calls build a bulleted list in call order.
         */
        fun createBulletLayout(context: Context, text: String, rootLayout: LinearLayout) {
            val rootLinearLayout = LinearLayout(context)
            val llp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            llp.setMargins(0,0,0,0)
            rootLinearLayout.gravity = Gravity.CENTER_VERTICAL
            rootLinearLayout.orientation = LinearLayout.HORIZONTAL

            val imageView = ImageView(context)
            val llpImg = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            llpImg.gravity = Gravity.TOP
            imageView.layoutParams = llpImg
            imageView.setImageResource(R.drawable.ic_star)

            val textView = TextView(context)
            val titleLLP = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            titleLLP.setMargins(20,0,0,0)
            textView.layoutParams = titleLLP
            textView.textSize = 13f
            // Applied after textSize, so a text size defined in this style replaces the 13 sp set
            // just above.
            textView.setTextAppearance(context, R.style.fontForNotificationLandingPage)
            textView.text = text

            rootLinearLayout.addView(imageView)
            rootLinearLayout.addView(textView)

            rootLayout.addView(rootLinearLayout)
        }

        /**
         * Maps the screen's densityDpi to a resource bucket name, grouping the in-between
         * densities with the bucket above them. For example, 420 dpi gives "xxhdpi", 280 gives
         * "xhdpi", and any value not listed, such as 213, falls back to "hdpi".
         */
        fun getDeviceDensity(context: Context) : String{
            val density: String
            val dpiDensity = context.resources.displayMetrics.densityDpi
            density = when (dpiDensity) {
                DisplayMetrics.DENSITY_LOW -> "ldpi"
                DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
                DisplayMetrics.DENSITY_HIGH -> "hdpi"
                DisplayMetrics.DENSITY_260, DisplayMetrics.DENSITY_280, DisplayMetrics.DENSITY_300, DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
                DisplayMetrics.DENSITY_340, DisplayMetrics.DENSITY_360, DisplayMetrics.DENSITY_400, DisplayMetrics.DENSITY_420, DisplayMetrics.DENSITY_440, DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
                DisplayMetrics.DENSITY_560, DisplayMetrics.DENSITY_XXXHIGH -> "xxxhdpi"
                else -> "hdpi"
            }
            return density
        }

        /**
         * Whole KiB, rounded down by integer division: 2047 bytes gives 1 and 1023 bytes gives 0.
         * A file that doesn't exist also gives 0.
         */
        fun getFileLengthInKb(file: File): Long {
            return if (file.exists()) {
                 file.length() / 1024
            } else 0L
        }

        /**
         * Fills the bar from 0 to 100 in one-step increments, sleeping `time` ms per step, then
         * clicks startTextView. With the 35 ms used by the pre-screen dialog, the automatic start
         * comes after about 3.5 s. The start button's click listener must therefore cope with
         * running after the user has already tapped or closed the dialog.
         */
        fun loadProgressbar(progressBar: ProgressBar, startTextView: TextView, context: Context, time: Long) {

            var longRefShortenName = 0
            progressBar.max = 100
            progressBar.progress = 0
            // Runs off the main thread so the sleeps don't block the UI. Nothing stops the loop
            // early, so the final click is posted even if the dialog has already been dismissed.
            Thread {
                while (longRefShortenName < 100) {
                    longRefShortenName += 1
                    progressBar.progress = longRefShortenName
                    try {
                        Thread.sleep(time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // once the progress is full, start automatically on the main thread
                Handler(context.mainLooper).post {
                    startTextView.performClick()
                }
            }.start()

        }

        /**
         * Shows the non-cancelable start dialog for a prescreen or video interview. Fastrack mode
         * uses a 200-step bar at 35 ms per step (about 7 s) with changing slides; otherwise the
         * normal card uses a 100-step bar (about 3.5 s). In both cases, reaching the end clicks
         * Start automatically, and onStartButtonClicked runs at most once per dialog.
         */
        fun showStartPreScreenDialog(context: Context, startInterface: StartInterface, isVideo: Boolean, isFastrack: String){
            // Every exception is caught and logged here. Because show() runs last, a failure
            // leaves no dialog on screen.
            try {
                val dialogView = LayoutInflater.from(context).inflate(R.layout.popup_prescreen_start, null, false)
                val builder = AlertDialog.Builder(context)
                builder.setView(dialogView)
                val alertDialog = builder.create()
                val window = alertDialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setCancelable(false)
                val cvNormalPopUp = dialogView.findViewById<CardView>(R.id.cvNormalPopUp)
                val flFastrackPopUp = dialogView.findViewById<FrameLayout>(R.id.flFastrackPopUp)
                val tvFastrackTitle = dialogView.findViewById<TextView>(R.id.tvFastrackTitle)
                val tvFastrackDesc = dialogView.findViewById<TextView>(R.id.tvFastrackDesc)
                val pbFastrack = dialogView.findViewById<ProgressBar>(R.id.pbFastrack)
                val ivHRImage = dialogView.findViewById<ImageView>(R.id.ivHRImage)
                val ivFastrackIcon = dialogView.findViewById<ImageView>(R.id.ivFastrackIcon)

                Glide.with(context).load(R.drawable.fastrack_hr1).into(ivHRImage)
                Glide.with(context).load(R.drawable.ic_fastrack_popup).into(ivFastrackIcon)

                val tvBeforeCall = dialogView.findViewById<TextView>(R.id.tvBeforeCall)
                val tvDigiText = dialogView.findViewById<TextView>(R.id.tvDigiText)

                val dataStore = DataStore(context)
                // An empty language name selects the literal texts below; a non-empty one reads
                // the localized screen arrays.
                val language = dataStore.getData(Constants.LANG_NAME)!!
                // Each localized string is read by a fixed position in the screen array plus a
                // key. If the object at that position lacks the key, optString returns an empty
                // string, so the label comes out blank.
                if (language.isNotEmpty()){
                    val jobDetailsJsonArray = CommonActivity.getLanguageJson("Job_Detail", dataStore)
                    val jobDetailsJsonArray2 = CommonActivity.getLanguageJson("new_onboarding", dataStore)
                    if (isVideo) {
                        // Only this text is parsed as HTML; the other labels are set as plain
                        // strings.
                        tvBeforeCall.text = Html.fromHtml(jobDetailsJsonArray2.optJSONObject(4).optString("tell_us_more"))
                        tvDigiText.text = jobDetailsJsonArray2.optJSONObject(9).optString("quick_vid_interview")
                    } else {
                        tvDigiText.text = jobDetailsJsonArray2.optJSONObject(8).optString("digtal_interview")
                        val digiText = jobDetailsJsonArray.optJSONObject(6).optString("before_prescreen")
                        tvBeforeCall.text = digiText
                    }
                } else {
                    if (isVideo) {
                        tvDigiText.text = "Digital Interview"
                        tvBeforeCall.text = "Hum apke bare main aur janna chahte hai. Please question answer karen"
                    } else {
                        val digiText = "HR khuch sawal puchna chahte hai.\nPlease question answer karen"
                        tvDigiText.text = "Digital Interview"
                        tvBeforeCall.text = digiText
                    }
                }

                val ivCancelPrescreen = dialogView.findViewById<ImageView>(R.id.ivCancelPrescreen)
                ivCancelPrescreen.setOnClickListener {
                    alertDialog.dismiss()
                }
                val tvStartPrescreen = dialogView.findViewById<TextView>(R.id.tvStartPrescreen)
                // The isShowing check matters because the automatic click from the progress thread
                // can arrive after a manual tap or after the cancel icon. In those cases the
                // dialog is already dismissed and the click does nothing, so the callback is not
                // raised twice.
                tvStartPrescreen.setOnClickListener {
                    if (alertDialog.isShowing) {
                        alertDialog.dismiss()
                        startInterface.onStartButtonClicked()
                    }
                }
                val ivPreStartIcon = dialogView.findViewById<ImageView>(R.id.ivPreStartIcon)
                val pbInterview = dialogView.findViewById<ProgressBar>(R.id.pbInterview)
                // Compared ignoring case, so "y" also selects the fastrack card. Any other value,
                // including an empty one, shows the normal card.
                if (isFastrack.equals("Y", true)) {
                    flFastrackPopUp.visibility = View.VISIBLE
                    cvNormalPopUp.visibility = View.GONE
                    val fastrackLanguage = dataStore.getData(Constants.LANG_NAME)!!
                    if (fastrackLanguage.isNotEmpty()) {
                        val fastrackJsonArray = CommonActivity.getLanguageJson("fastrack", dataStore)
                        tvFastrackTitle.text = fastrackJsonArray.optJSONObject(3).optString("fastrack_intro")
                        tvFastrackDesc.text = fastrackJsonArray.optJSONObject(6).optString("fastrack_intro_content")
                    } else {
                        tvFastrackTitle.text = "Introducing Fastrack Jobs"
                        tvFastrackDesc.text = "Job payein 8-24 hours main"
                    }
                    // 200 steps at 35 ms each take about 7 s. Along the way, the posted
                    // FastrackImageRunnable swaps the title, description and image at steps 75 and
                    // 135.
                    loadProgressbarFastrack(pbFastrack, tvStartPrescreen, context, 35, tvFastrackTitle, tvFastrackDesc, ivHRImage, ivFastrackIcon, dataStore)

                } else {
                    flFastrackPopUp.visibility = View.GONE
                    cvNormalPopUp.visibility = View.VISIBLE
                    loadProgressbar(pbInterview, tvStartPrescreen, context, 35)
                }
                selectRandomImage(context, ivPreStartIcon)
                alertDialog.show()
            } catch (e: Exception){
                e.printStackTrace()
            }
        }

        /**
         * Picks one of four drawables named image1 to image4 at random. nextInt(4) returns 0 to 3,
         * and adding 1 gives the suffix, so 2 produces "image3". getIdentifier returns 0 when no
         * drawable has that name.
         */
        fun selectRandomImage(context: Context, imageView: ImageView) {
            val randomImaage = Random()
            val index = randomImaage.nextInt(4) + 1
            val theImage = "image$index"
            val imgId = context.resources.getIdentifier(theImage, "drawable", context.packageName)
            imageView.setImageResource(imgId)
        }

        /**
         * Shows the non-cancelable "call the HR" confirmation. showTitle toggles the
         * congratulations header. The start button is clicked automatically after 100 steps of 20
         * ms, about 2 s.
         */
        fun showCallHrRedirectDialog(context: Context, startInterface: StartInterface, showTitle: Boolean){
            try {
                val dialogView = LayoutInflater.from(context).inflate(R.layout.popup_redirect_callhr, null, false)
                val builder = AlertDialog.Builder(context)
                builder.setView(dialogView)
                val alertDialog = builder.create()
                val window = alertDialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.setCancelable(false)

                val tvDirectCall = dialogView.findViewById<TextView>(R.id.tvDirectCall)
                val tvAllBest = dialogView.findViewById<TextView>(R.id.tvAllBest)

                val dataStore = DataStore(context)
                val language = dataStore.getData(Constants.LANG_NAME)!!
                if (language.length > 0) {
                    val commonActivity = CommonActivity()
                    // Inside the companion, this resolves to the two-argument getLanguageJson
                    // below, since there is no activity instance whose dataStore could be used.
                    val jobJsonArray = getLanguageJson("Job_Detail", dataStore)
                    tvDirectCall.text = jobJsonArray.optJSONObject(8).optString("call_confirmation")
                    tvAllBest.text = jobJsonArray.optJSONObject(9).optString("all_the_best_text")
                } else {
                    tvDirectCall.text = "You can now directly call the HR"
                    tvAllBest.text = "All the best!"
                }

                val tvCongrats = dialogView.findViewById<TextView>(R.id.tvCongrats)
                if (showTitle) {
                    tvCongrats.visibility = View.VISIBLE
                } else {
                    tvCongrats.visibility = View.GONE
                }

                val ivCallStartIcon = dialogView.findViewById<ImageView>(R.id.ivCallStartIcon)
                ivCallStartIcon.setImageResource(R.drawable.callhr_ladies)
                val pbInterview = dialogView.findViewById<ProgressBar>(R.id.pbCallHr)
                val tvStartCallHr = dialogView.findViewById<TextView>(R.id.tvStartCallHr)
                // Fires on a manual tap and again on the automatic click from loadProgressbar.
                // Each click dismisses the dialog and calls onStartButtonClicked.
                tvStartCallHr.setOnClickListener {
                    alertDialog.dismiss()
                    startInterface.onStartButtonClicked()
                }
                loadProgressbar(pbInterview, tvStartCallHr, context, 20)
                alertDialog.show()
            } catch (e: Exception){
                e.printStackTrace()
            }
        }

        /**
         * Asks whether the interview call was received, using the first question and its first two
         * options. quesData must hold at least one question with at least two options; otherwise
         * the indexing below throws after the dialog is already on screen. The dialog is not
         * cancelable, so closing it is left to the two click listeners, which receive the dialog,
         * the context and the whole list.
         */
        fun showInterviewCallPopUp(activity: Context, quesData: ArrayList<InterviewQuestion.InterviewFeedbackQues>) {
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.popup_interview_receive, null, false)
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(false)
            builder.setView(dialogView)
            val alertDialog = builder.create()
            val window = alertDialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog.show()
            val llYes = dialogView.findViewById<LinearLayout>(R.id.llYes)
            val llNo = dialogView.findViewById<LinearLayout>(R.id.llNo)
            llYes.setOnClickListener(FeedbackYesClickListener(alertDialog, activity, quesData))
            llNo.setOnClickListener(InterviewFeedbackClickListener(alertDialog, activity, quesData))

            val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = quesData[0].question

            val tvOption1 = dialogView.findViewById<TextView>(R.id.tvOption1)
            tvOption1.text = quesData[0].options.get(0).toString()

            val tvOption2 = dialogView.findViewById<TextView>(R.id.tvOption2)
            tvOption2.text = quesData[0].options.get(1).toString()
        }

        /**
         * Sends one event to three sinks. CleverTap and Firebase get the combined name eventName +
         * "_" + eventProperty (for example, "Apply" and "Click" give "Apply_Click"), while the
         * Facebook logger gets eventName alone. Firebase and Facebook both receive the same bundle
         * carrying event_action.
         */
        fun logAnalyticsEvent(eventName: String, eventAction: String, eventProperty: String, context: Context) {
            val cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(context)
            // getDefaultInstance can return null; the safe call then skips CleverTap, and Firebase
            // and Facebook still log.
            cleverTapDefaultInstance?.pushEvent(eventName + "_" + eventProperty)
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("event_action", eventAction)
            firebaseAnalytics.logEvent(eventName + "_" + eventProperty, bundle)
            val logger = AppEventsLogger.newLogger(context)
            logger.logEvent(eventName, bundle)
        }

        /**
         * Records a screen view named "Screen_" + screenName in Firebase and CleverTap, then sets
         * Firebase's current screen to the bare screenName.
         */
        fun logScreenView(eventName: String, screenName: String, eventProperty: String, context: Context) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("event_action", "View")
            firebaseAnalytics.logEvent("Screen_" + screenName, bundle)
            val cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(context)
            cleverTapDefaultInstance?.pushEvent("Screen_" + screenName)
            cleverTapDefaultInstance?.recordScreen("Screen_" + screenName)
            val screenAnalytics = FirebaseAnalytics.getInstance(context)
            // context must be an Activity, or this cast throws; by then the events above have
            // already been sent.
            screenAnalytics.setCurrentScreen(context as Activity, screenName, null)
        }

        /**
         * Two-level lookup in the stored language JSON. The outer array holds one object per
         * language, matched when its second key name equals the stored language name, ignoring
         * case; that object's array under the language name holds one object per screen, matched
         * when its first key equals screenName. For example, with language "X" and data
         * [{"id":1,"X":[{"fastrack":[...]}]}], asking for "fastrack" returns that inner array. A
         * later match overwrites an earlier one, and a miss at either level returns an empty
         * JSONArray.
         */
        fun getLanguageJson(screenName: String, dataStore: DataStore): JSONArray {
            val languageArray = JSONArray(dataStore.getData(Constants.LANGUAGES.langJson))
            var result = JSONArray()
            for (i in 0 until languageArray.length()) {
                // Every language object needs at least two keys, or getString(1) throws
                // JSONException.
                val keyName = languageArray.getJSONObject(i).names().getString(1)
                // A null stored language name matches nothing, so result stays empty and the
                // method returns an empty array.
                if (keyName.equals(dataStore.getData(Constants.LANG_NAME), true)) {
                    result = languageArray.getJSONObject(i).optJSONArray(dataStore.getData(Constants.LANG_NAME))
                }
            }
            var secondScreen = JSONArray()
            for (i in 0 until result.length()) {
                // Every screen object needs at least one key, since its first key name is the
                // screen it describes.
                val keyName = result.getJSONObject(i).names().getString(0)
                if (keyName.equals(screenName, true)) {
                    secondScreen = result.getJSONObject(i).optJSONArray(screenName)
                }
            }
            return secondScreen
        }

        /**
         * Same auto-start timer as loadProgressbar, but with 200 steps. After each step it posts a
         * FastrackImageRunnable to the main thread. The step counter is a Ref.IntRef so that every
         * posted runnable reads the same counter the worker thread increments.
         */
        @SuppressLint("RestrictedApi")
        fun loadProgressbarFastrack(progressBar: ProgressBar, startTextView: TextView, context: Context, timer: Long, title: TextView, desc: TextView, ivHrImage: ImageView, ivFastrackIcon: ImageView, dataStore: DataStore) {
            val longRefShortenName = Ref.IntRef()

            progressBar.max = 200
            progressBar.progress = 0

            Thread {
                while (longRefShortenName.element < 200) {
                    longRefShortenName.element += 1

                    progressBar.progress = longRefShortenName.element

                    // title, description and image change on the main thread at fixed progress steps
                    Handler(context.mainLooper).post(FastrackImageRunnable(context, ivHrImage, title, desc, dataStore, longRefShortenName))
                    try {
                        Thread.sleep(timer)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Handler(context.mainLooper).post {
                    startTextView.performClick()
                }
            }.start()
        }

        /**
         * Opens a WhatsApp chat with prefilled text, using WhatsApp's send link restricted to the
         * com.whatsapp package. "+91" is prefixed here, so callers pass the number without it.
         * content is URL-encoded as UTF-8, so spaces become "+". If no activity resolves the
         * intent, the method does nothing.
         */
        fun openWhatsAppContact(mainActivity: Context, phoneNumber: String, content: String){
            val pm: PackageManager = mainActivity.packageManager
            val sendIntent = Intent("android.intent.action.VIEW")
            try {
                val url = "https://api.whatsapp.com/send?phone=" + "+91" + phoneNumber + "&text=" + URLEncoder.encode(content,"UTF-8")
                sendIntent.setPackage("com.whatsapp")
                sendIntent.data = Uri.parse(url)
                if (sendIntent.resolveActivity(pm) != null) {
                    mainActivity.startActivity(sendIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Logs eventName to the Facebook app events logger alone, with no parameters.
         */
        fun logBranchEvents(context: Context, eventName: String) {
            val logger = AppEventsLogger.newLogger(context)
            logger.logEvent(eventName)
        }

        /**
         * Shows a cancelable apology dialog. It closes on a tap on its root layout, on back or
         * outside touch, or on its own after 7 s. The delayed dismiss first checks isShowing, so
         * closing earlier is harmless.
         */
        fun showNegativeReason(context: Context) {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.popup_noreason, null, false)
            val builder = AlertDialog.Builder(context)
            builder.setCancelable(true)
            builder.setView(dialogView)
            val alertDialog = builder.create()
            val window = alertDialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog.show()
            val tvNoReasonPop = dialogView.findViewById<TextView>(R.id.tvNoReasonPop)
            tvNoReasonPop.text = "We regret the inconvenience caused we've informed the HR about the same and someone from Acmecorp will get in touch with you at the earliest."
            val llNoReasonPopUp = dialogView.findViewById<LinearLayout>(R.id.llNoReasonPopUp)
            llNoReasonPopUp.setOnClickListener {
                alertDialog.dismiss()
            }
            // Handler() binds to the calling thread's Looper, so this method must be called on a
            // thread that has one, such as the main thread.
            Handler().postDelayed({
                if (alertDialog.isShowing) {
                    alertDialog.dismiss()
                }
            }, 7000)
        }

        /**
         * Sends the interview feedback for applicationId while a progress dialog is shown.
         * Feedback and Reason go out as empty strings, and RefType marks the record as interview
         * feedback. When the device is offline, nothing is sent and nothing is shown.
         */
        fun saveUserInterviewFeedback(context: Context, feedback: String, applicationId: String) {
            if (NetworkConnectivity.checkNow(context)) {
                try {
                    val customProgressDialog = HeptagonProgressDialog.showHelpr(context, false)

                    val requestObj = JSONObject()
                    requestObj.put("Feedback", "")
                    requestObj.put("Reason", "")
                    requestObj.put("RefType", "interviewfeedback")
                    requestObj.put("ApplicationId", applicationId)
                    requestObj.put("InterviewFeedback", feedback)

                    val heptagonDataHelper = HeptagonDataHelper(context)
                    // The callback is the only place the progress dialog is closed, so both the
                    // success and failure branches dismiss it.
                    heptagonDataHelper.postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.INTERVIEW_FFEDBACK, requestObj, object : HeptagonCallBack {
                        override fun onSuccess(data: String) {
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss()
                            }
                            // A "No" answer in any case, such as "no", shows the apology popup,
                            // but only after the save succeeds; a failed save shows nothing.
                            if (feedback.equals("No", true)) {
                                showNegativeReason(context)
                            }
                        }

                        override fun onFailure(error: String) {
                            if (customProgressDialog != null) {
                                customProgressDialog.dismiss()
                            }
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Links one OTP box to the next. After any edit, focus moves to etOtp2 when etOtp1 holds
         * text and stays on etOtp1 when it was cleared. Calling it once per adjacent pair chains a
         * whole row of boxes.
         */
        fun changeEditTextFocus(etOtp1: EditText, etOtp2: EditText) {
            etOtp1.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    if (etOtp1.text.isEmpty()) {
                        etOtp1.requestFocus()
                    } else {
                        etOtp2.requestFocus()
                    }
                }
            })
        }
    }
    /**
     * Same two-level language lookup as the companion version, but reading this activity's
     * dataStore. initDataStore must have run first, or accessing the lateinit property throws.
     */
    fun getLanguageJson(screenName: String) : JSONArray {
        val languageArray = JSONArray(dataStore.getData(Constants.LANGUAGES.langJson))
        var result = JSONArray()
        for (i in 0 until languageArray.length()) {
            val keyName = languageArray.getJSONObject(i).names().getString(1)
            if (keyName.equals(dataStore.getData(Constants.LANG_NAME), true)) {
                result = languageArray.getJSONObject(i).optJSONArray(dataStore.getData(Constants.LANG_NAME))
            }
        }
        var secondScreen = JSONArray()
        for (i in 0 until result.length()) {
            val keyName = result.getJSONObject(i).names().getString(0)
            if (keyName.equals(screenName, true)) {
                secondScreen = result.getJSONObject(i).optJSONArray(screenName)
            }
        }
        return secondScreen
    }

    /**
     * Only when the launching intent carries FROM_PUSH set to true does back open
     * DashboardActivity and finish this activity. A missing extra or a false value falls through
     * to the normal back handling.
     */
    override fun onBackPressed() {
        if (intent.hasExtra("FROM_PUSH")) {
            if (intent.getBooleanExtra("FROM_PUSH", false)) {
                startActivity(Intent(this, DashboardActivity::class.java))
                finish()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Short custom toast shown at the bottom. findViewById searches this activity's own layout;
     * when that layout has no toast_layout_root, the safe cast gives null and the toast layout is
     * inflated with no parent.
     */
    fun showToast(msg: String) {
        val inflater = layoutInflater
        val layout1: View = inflater.inflate(R.layout.custom_toast, findViewById<View>(R.id.toast_layout_root) as? ViewGroup)
        val showMessage: TextView = layout1.findViewById(R.id.customText)
        showMessage.text = msg
        val toast = Toast(this)
        toast.setGravity(Gravity.BOTTOM, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.setView(layout1)
        toast.show()
    }

    /**
     * Restyles the default toast with a green background and white text. If the restyling throws,
     * for example when toast.view is null and the cast to TextView fails, the catch shows a plain
     * toast with the same message.
     */
    fun showToastGreen(msg: String) {
        try {
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            val view = toast.view
            view?.setBackgroundResource(R.drawable.refer_friend_green)
            val text = view?.findViewById<View>(android.R.id.message) as TextView
            text.setTextColor(resources.getColor(R.color.white))
            toast.show()
        }catch (exp: java.lang.Exception){
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Same custom toast as showToast, shown for LENGTH_LONG.
     */
    fun showToastLong(msg: String) {
        val inflater = layoutInflater
        val layout1: View = inflater.inflate(R.layout.custom_toast,  findViewById<View>(R.id.toast_layout_root) as? ViewGroup)
        val showMessage: TextView = layout1.findViewById(R.id.customText)
        showMessage.setText(msg)
        val toast = Toast(this)
        toast.setGravity(Gravity.BOTTOM, 0, 0)
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setView(layout1)
        toast.show()

    }

    /**
     * True when text contains at least one non-whitespace character; "  " gives false.
     */
    fun checkForStringLength(text: String): Boolean {
        return text.trim().length > 0
    }

    /**
     * Same whitespace rule as checkForStringLength, applied to the EditText's current content.
     */
    fun checkForTextSize(edit: EditText): Boolean {
        return edit.text.toString().trim().length > 0
    }

    /**
     * An empty string becomes "N/A"; a whitespace-only string is returned unchanged.
     */
    fun checkJsonData(data: String): String {
        if (data.isEmpty())
            return "N/A"
        else
            return data
    }

    fun getTranslatedText(text: String, textView: TextView){
        textView.text = text
    }

    /**
     * Returns whatever DataStore.getData gives for key, which can be null.
     */
    fun getUserData(key: String): String? {
        if (dataStore != null) {
            return dataStore.getData(key)
        }
        return ""
    }

    /**
     * Builds the store on this activity itself. It must run before getLanguageJson, getUserData or
     * getDataStore.
     */
    fun initDataStore(context : Context){
        dataStore = DataStore(this)
    }
}
