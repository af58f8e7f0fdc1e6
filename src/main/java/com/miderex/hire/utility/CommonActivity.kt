/*
 * Gives screens a shared base activity and a set of static helpers for toasts, dialogs, header
 * setup, localized text, progress animations and analytics logging. Localized strings come from a
 * JSON blob kept in DataStore under Constants.LANGUAGES.langJson: getLanguageJson picks the block
 * for the stored LANG_NAME, then the array for one screen. The dialogs read entries from that
 * array by fixed positions, and fall back to built-in text when no language is stored. Activities
 * must call initDataStore before the instance helpers that read dataStore. Several dialogs start a
 * background progress thread that enables their start button on the UI thread when it finishes,
 * and each analytics helper sends one event to CleverTap, Firebase and Facebook, naming it its own
 * way.
 */
package com.miderex.hire.utility

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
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
import androidx.core.content.res.ResourcesCompat

import com.appsflyer.AppsFlyerLib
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
import com.miderex.hire.jobs.JobConfirmationActivity
import com.miderex.hire.models.InterviewQuestion
import com.miderex.hire.models.TabCount

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

import java.io.File
import java.net.URLEncoder
import java.util.Random

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

import unnamed.CallHrStartClickListener
import unnamed.ClickDispatcher4
import unnamed.ClickDispatcher8
import unnamed.DialogClickListener
import unnamed.DialogClickListener2
import unnamed.DialogDismissListener
import unnamed.FeedbackClickListener
import unnamed.FeedbackNoClickListener
import unnamed.IndexedClickListener
import unnamed.NoReasonPopupAutoCloseRunnable
import unnamed.PlayStoreUpdateListener
import unnamed.SwitchRunnable
import unnamed.AnalyticsErrorClickListener
import unnamed.ActionClickListener2

/**
 * Open base for screens; besides the helpers, it changes back navigation for screens opened from a
 * push notification.
 */
open class CommonActivity : AppCompatActivity() {

    /**
     * Lateinit, so any read before initDataStore throws UninitializedPropertyAccessException. The
     * getter's JVM name is changed so it does not clash with the explicit getDataStore() below,
     * which would otherwise have the same JVM signature.
     */
    @get:JvmName("dataStoreValue")
    lateinit var dataStore: DataStore;

    /** The same store, for the callers that use the getter form. */
    fun getDataStore(): DataStore = dataStore

    /**
     * Returns the stored value for key from the activity's DataStore; initDataStore must have run
     * first, since reading the lateinit property while it is unset throws.
     */
    fun getUserData(key: String): String? {
       if(dataStore!=null) {
           return  dataStore.getData(key)
       }
        return ""
    }
       /**
        * Builds a DataStore on this activity; each call replaces the previous store.
        */
       fun initDataStore(context:Context){
           dataStore= DataStore(this);
       }

    /**
     * toggleSoftInput flips the keyboard state, so if the keyboard is already showing this call
     * hides it; focus is then moved to the given field.
     */
    fun openKeyBoard(editText: EditText) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        editText.requestFocus()
    }

    /**
     * Uses the field's window token, so the field must be attached to a window for the keyboard to
     * be dismissed.
     */
    fun hideKeyboard(editText: EditText) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Inflates custom_toast and puts msg into its customText view. The root passed to inflate is
     * the current screen's toast_layout_root view, or null when it has none, thanks to the safe
     * cast. The toast is shown short at the default position.
     */
    fun showToast(msg: String) {
        val inflater = layoutInflater
        val layout = inflater.inflate(
                R.layout.custom_toast,
                findViewById<View>(R.id.toast_layout_root) as? ViewGroup
        )
        val textView = layout.findViewById<TextView>(R.id.customText)
        textView.text = msg
        val toast = Toast(this)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    /**
     * Same flow as showToast, with the custom_toast_apply layout instead.
     */
    fun showToastApply(msg: String) {
        val inflater = layoutInflater
        val layout = inflater.inflate(
                R.layout.custom_toast_apply,
                findViewById<View>(R.id.toast_layout_root) as? ViewGroup
        )
        val textView = layout.findViewById<TextView>(R.id.customText)
        textView.text = msg
        val toast = Toast(this)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    /**
     * Restyles the platform's own text toast with a green background and white text. When the
     * toast has no view, the cast of the message view throws and the catch shows a plain long
     * toast instead, so msg is shown either way.
     */
    fun showToastGreen(msg: String) {
        try {
            val ll: Toast = Toast.makeText(this@CommonActivity, msg, Toast.LENGTH_LONG)
            val view: View? = ll.view
            view?.setBackgroundResource(R.drawable.refer_friend_green)
            val boomText: TextView = view?.findViewById<View>(android.R.id.message) as TextView
            boomText.setTextColor(resources.getColor(R.color.white))
            ll.show()
        } catch (e: Exception) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Same as showToast, but long and anchored at the bottom with zero offsets.
     */
    fun showToastLong(msg: String) {
        val inflater = layoutInflater
        val layout = inflater.inflate(
                R.layout.custom_toast,
                findViewById<View>(R.id.toast_layout_root) as? ViewGroup
        )
        val textView = layout.findViewById<TextView>(R.id.customText)
        textView.text = msg
        val toast = Toast(this)
        toast.setGravity(Gravity.BOTTOM, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    /**
     * True only when text has a non-whitespace character: "  " gives false, " a " gives true.
     */
    fun checkForStringLength(text: String): Boolean {
        return text.trim().isNotEmpty()
    }

    /**
     * Same blank check as checkForStringLength, applied to the field's current text.
     */
    fun checkForTextSize(edit: EditText): Boolean {
        return edit.text.toString().trim().isNotEmpty()
    }

    /**
     * Only the empty string becomes "N/A"; whitespace-only text is returned unchanged.
     */
    fun checkJsonData(data: String): String {
        return if (data.isEmpty()) "N/A" else data
    }

    /**
     * Sets the text as given; no lookup or translation happens here.
     */
    fun getTranslatedText(text: String, textView: TextView){
        textView.text = text
    }

    /**
     * Instance form of the lookup. The stored language JSON is read as an array of objects. For
     * each object, the key at position 1 of names() is compared, ignoring case, with the stored
     * LANG_NAME, and on a match the array under that name becomes the language block. The block's
     * objects are then matched on their first key against screenName. Example: with LANG_NAME
     * "hindi", the data [{"id":1,"hindi":[{"fastrack":[…]}]}] and screenName "fastrack", the
     * method returns that fastrack array.
     */
    fun getLanguageJson(screenName:String):JSONArray{
        try{
            // Throws when langJson is missing or not an array; the catch below turns that into an
            // empty result.
            val json=JSONArray(dataStore.getData(Constants.LANGUAGES.langJson))
            val length = json.length()
            var langJsonArray=JSONArray()
            // For an empty array the range 0..-1 is empty, so no entry matches and the empty block
            // is kept.
            for(i in 0 .. length-1){
                // Position-based: the language name must be the second key of each entry, since
                // names() on Android follows the order of the keys in the JSON text.
                var name=  json.optJSONObject(i).names().optString(1)
                if(name.equals(dataStore.getData(Constants.LANG_NAME),true)){
                    // Matching ignores case, but the array is fetched with the stored name exactly
                    // as stored, so the two must agree in case. Otherwise optJSONArray yields
                    // null, the length call below throws, and the catch returns an empty array.
                    // When several entries match, the last one wins.
                    langJsonArray= json.optJSONObject(i).optJSONArray(dataStore.getData(Constants.LANG_NAME))
                }
            }
            //screen specific

            val screenNameArray=langJsonArray.length()
            var screenSpecificJson= JSONArray()
            for(j in 0 .. screenNameArray-1){
                // The screen name must be the first key of each object in the language block; when
                // several objects match, the last one wins.
                var name=  langJsonArray.optJSONObject(j).names().optString(0)
                if(name.equals(screenName,true)){
                    screenSpecificJson= langJsonArray.optJSONObject(j).optJSONArray(screenName)
                }
            }
            return screenSpecificJson

        }catch(e:Exception){

        }
        // Reached on any exception, including a missing or malformed langJson or a missing
        // language block.
        return JSONArray()
    }

    /**
     * Only an intent carrying FROM_PUSH set to true goes to DashboardActivity and finishes this
     * screen; a missing or false extra gives the normal back behaviour.
     */
    override fun onBackPressed() {
        if(intent.hasExtra("FROM_PUSH")){
            val checkValue=  intent.getBooleanExtra("FROM_PUSH",false);
            if(checkValue){
                startActivity(Intent(this,DashboardActivity::class.java));
                finish()
            }else{
                super.onBackPressed()
            }
        }else{
            super.onBackPressed()
        }
    }
    /**
     * Static helpers, callable without an activity instance; most of them take the Context or
     * Activity they need.
     */
    companion object {
        /**
         * CleverTap and Firebase receive the event as eventName_eventProperty, while Facebook
         * receives the bare eventName; Firebase and Facebook share a bundle holding event_action.
         * For example, ("SkillStampTest_CoolingPeriodPopUp", "button", "clicks") logs
         * SkillStampTest_CoolingPeriodPopUp_clicks to CleverTap and Firebase. CleverTap is skipped
         * when no default instance exists.
         */
        fun logAnalyticsEvent(eventName: String, eventAction: String, eventProperty: String, context: Context) {

            //clevertap
            val cleverTap= CleverTapAPI.getDefaultInstance(context)
            if (cleverTap != null) {
                cleverTap!!.pushEvent(eventName+"_"+eventProperty);
            }

            //firebase
            val mFirebaseAnalyticsInst = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("event_action", eventAction)
            mFirebaseAnalyticsInst.logEvent(eventName+"_"+eventProperty, bundle)
            AppEventsLogger.newLogger(context).logEvent(eventName, bundle)
        }

        /**
         * Sends Detect_current_location with a Source parameter through cleverTapEventTracking;
         * any exception is swallowed.
         */
        fun logLocationEvent(activity:Activity,source:String){
            try{
                val map=HashMap<String,String>()
                map["Source"]=source
                cleverTapEventTracking("Detect_current_location",map,activity)
            }catch(e:Exception){

            }

        }

        /**
         * Masks a phone number by character position. Kotlin's split("") yields an empty string
         * before and after the characters, so index 1 is the first character: "9876543210" gives
         * "98XXXXXX10". The kept tail is always the ninth and tenth characters, so a
         * twelve-character input keeps those rather than its last two. Inputs shorter than ten
         * characters after trimming throw inside and return "".
         */
        fun changePhoneNumber(number:String):String{
            try{
                // The length is tested before trimming, so whitespace-only input passes this
                // check, then fails on indexing and returns "".
                if(number.length>0){
                    val numberArray =  number.trim().split("")
                    val fnumber=numberArray.get(1)+numberArray.get(2)+"XXXXXX"+numberArray.get(9)+numberArray.get(10)
                    return fnumber

                }
            }catch(e:Exception){

            }
            return ""

        }

        /**
         * Loads a new Typeface from the assets on each call with no caching; the same holds for
         * the medium and regular variants below.
         */
        fun getBoldFont(activity: Activity): Typeface {
            return Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_bold.ttf")
        }

        fun getMediumFont(activity: Activity): Typeface {
            return Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_medium.ttf")
        }

        fun getRegularFont(activity: Activity): Typeface {
            return Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_normal.ttf")
        }

        /**
         * Maps densityDpi to a resource bucket name. 260, 280, 300 and 320 give xhdpi; the listed
         * values from 340 to 480 give xxhdpi; 560 and 640 give xxxhdpi. Every other value falls to
         * hdpi, including 240 and uncommon ones such as 520. Example: 420 gives xxhdpi.
         */
        fun getDeviceDensity(context: Context): String {
            when (context.resources.displayMetrics.densityDpi) {
                DisplayMetrics.DENSITY_LOW -> return "ldpi"
                DisplayMetrics.DENSITY_MEDIUM -> return "mdpi"
                DisplayMetrics.DENSITY_260, DisplayMetrics.DENSITY_280, DisplayMetrics.DENSITY_300,
                DisplayMetrics.DENSITY_XHIGH -> return "xhdpi"
                DisplayMetrics.DENSITY_340, DisplayMetrics.DENSITY_360, DisplayMetrics.DENSITY_400,
                DisplayMetrics.DENSITY_420, DisplayMetrics.DENSITY_440,
                DisplayMetrics.DENSITY_XXHIGH -> return "xxhdpi"
                DisplayMetrics.DENSITY_560, DisplayMetrics.DENSITY_XXXHIGH -> return "xxxhdpi"
                else ->                     //default fallback to hdpi
                    return "hdpi"
            }
        }

        /**
         * Passes the event straight to the AppsFlyer singleton.
         */
        fun logAppsFlyerEvent(context: Context, eventName: String, eventMap: Map<String,String> ) {
            AppsFlyerLib.getInstance().logEvent(context, eventName, eventMap);
        }

        /**
         * Converts a code point to a String. Code points above U+FFFF become a surrogate pair, so
         * 0x1F600 gives a two-char string. An invalid code point makes Character.toChars throw
         * IllegalArgumentException.
         */
        fun getEmojiByUnicode(unicode: Int): String? {
            return String(Character.toChars(unicode))
        }

        fun downloadImageNew(context: Context, filename: String, downloadUrlOfImage: String, filePath: File) {
            try {
                val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val downloadUri = Uri.parse(downloadUrlOfImage)
                val request = DownloadManager.Request(downloadUri)
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(true).setTitle(filename)
                        .setMimeType(if (filename.endsWith(".pdf")) "application/pdf" else "image/*")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The "started" toast means the request was queued, not finished. An exception
                // while building or queuing, such as a URI the manager rejects, shows the failure
                // toast instead.
                dm.enqueue(request)
                Toast.makeText(context, "Download started.", Toast.LENGTH_SHORT).show()
            } catch (ex: Exception) {
                ex.printStackTrace()
                Toast.makeText(context, "Download failed.", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Whole kilobytes, truncated: 1536 bytes gives 1 and 1023 gives 0; a missing file also
         * gives 0.
         */
        fun getFileLengthInKb(file: File): Long {
            return if (file.exists()) {
                file.length() / 1024
            } else {
                0
            }
        }

        /**
         * No handler check is made, so a device without a matching app raises
         * ActivityNotFoundException to the caller.
         */
        fun openExternalBrowser(context: Context,url: String) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(browserIntent)
        }


        /**
         * Passes the title and URL under the extra keys HeaderTitle and LoadUrl.
         */
        fun openCommonWebView(context:Context,url:String,header:String){
            val intent = Intent(context, WebViewCommon::class.java)
            intent.putExtra("HeaderTitle", header)
            intent.putExtra("LoadUrl", url)
            context.startActivity(intent)
        }

        /**
         * Builds the forced-update dialog from the server model, with a single positive button
         * handled by PlayStoreUpdateListener. It can be cancelled only when update.dismiss is "y"
         * in any case. Any other value makes it non-cancelable, leaving that button as its only
         * control.
         */
        fun onUpdateClicked(context: Activity, update: TabCount.ForceUpdate) {
            val builder = AlertDialog.Builder(context)
            var dialog: AlertDialog? = null
            builder.setTitle(update.title)
            builder.setMessage(update.desc)
            builder.setPositiveButton(update.action, PlayStoreUpdateListener(context))
            dialog = builder.create()
            var result =false
            if (update.dismiss.equals("y", true)) {
                result =true
            } else {
                result =false
            }
            dialog.setCancelable(result)
            dialog.show()
        }

        /**
         * Registers the FCM token with CleverTap; skipped when no default instance exists.
         */
        fun sendDeviceTokenToCleverTap(context: Context, deviceToken: String) {
            var cleverTap = CleverTapAPI.getDefaultInstance(context)
            if (cleverTap != null) {
                cleverTap.pushFcmRegistrationId(deviceToken, true)
            }
        }

        /**
         * nextInt(4) yields 0 to 3, one value per listed drawable; the else branch only matters if
         * the list is shortened below four.
         */
        fun selectRandomImage(context: Context, imageView: ImageView) {
            val rn = Random()
            val n = rn.nextInt(4)
            //Listing the images in an array list
            val images = arrayListOf(R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image4)
            if (n < images.size) {
                val image = images[n]
                imageView.setImageResource(image)
            } else{
                imageView.setImageResource(R.drawable.image1)
            }
        }

        /**
         * Watches etOtp1: once it holds text, focus jumps to etOtp2, and when it is emptied, focus
         * stays on etOtp1. Chaining calls pairwise gives an auto-advancing row of code boxes. The
         * watcher is added, not replaced, so calling this twice on the same field attaches two
         * watchers.
         */
        fun changeEditTextFocus(etOtp1:EditText,etOtp2:EditText){
            etOtp1.addTextChangedListener(object: TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }
                override fun afterTextChanged(s: Editable?) {
                    if(etOtp1.text.length== 0){
                        etOtp1.requestFocus()

                    }else{
                        etOtp2.requestFocus()
                    }

                }

            })
        }

        fun setEditTextCustomBackground(context: Context,edit:EditText){
            edit.setBackground(context.resources.getDrawable(R.drawable.edittext_background))
        }

        /**
         * Animates the bar on a new thread. Steps run from 0 through 100 inclusive, 101 in all,
         * and each is followed by a sleep of timer ms, so timer 20 takes about 2 s and timer 35
         * about 3.5 s. The loop leaves pStatus at 101, so the check after it always passes, and
         * startTextView is then enabled and made opaque. context must be an Activity for that cast
         * to work.
         */
        fun loadProgressbar(progressBar: ProgressBar, startTextView: TextView, context: Context, timer: Long){
            val animationCount=100
            var pStatus = 0
            progressBar.max = animationCount
            progressBar.progress = pStatus
            Thread(Runnable {
                // Progress is written from the worker thread; only the button change is routed
                // through runOnUiThread.
                while (pStatus <= animationCount) {
                    // Update the progress bar and wait for the next step
                    progressBar.progress = pStatus
                    Thread.sleep(timer)
                    pStatus += 1
                }
                if (pStatus >= animationCount) {
                    (context as Activity).runOnUiThread(Runnable {

                            startTextView.isEnabled = true
                            startTextView.alpha = 1F
                    })

                }
            }).start()
        }

        /**
         * Same timing pattern over steps 0 through 200, 201 in all, so timer 35 runs about 7 s.
         * Each step posts a UI runnable. At step 75 the HR image changes to fastrack_hr2 and the
         * texts to the second card; at step 135 they change to fastrack_hr3 and the third card.
         * The start button is enabled at the end. Texts come from the fastrack screen array when a
         * language is stored, and from built-in strings otherwise.
         */
        @SuppressLint("RestrictedApi")
        fun loadProgressbarFastrack(progressBar: ProgressBar, startTextView: TextView, context: Context, timer: Long,title:TextView,desc:TextView,ivHrImage:ImageView,ivFastrackIcon:ImageView,dataStore: DataStore){
            val animationCount=200
            var pStatus = 0
            progressBar.max = animationCount
            progressBar.progress = pStatus
            Thread(Runnable {
                while (pStatus <= animationCount) {
                    // Swap the HR image and texts at fixed steps of the progress
                    val postedStep = pStatus
                    (context as Activity).runOnUiThread(object : Runnable {
                        override fun run() {
                            // The step is taken when this is posted, so the swaps at 75 and 135
                            // fire even if the UI thread runs it late.
                            val step = postedStep
                            // With timer 35 this fires about 2.6 s in; entries 1 and 4 of the
                            // fastrack array supply the title and description.
                            if(step==75){
                                Glide.with(context).load(R.drawable.fastrack_hr2).into(ivHrImage)
                                if(dataStore.getData(Constants.LANG_NAME)!!.isNotEmpty()){
                                    val json=CommonActivity.getLanguageJson("fastrack",dataStore)
                                    title.setText(json.optJSONObject(1).optString("take_digital_interview"))
                                    desc.setText(json.optJSONObject(4).optString("take_digital_interview_content"))
                                }else{
                                    title.setText("Take Digital Interview")
                                    desc.setText("Apply karke interview lein aur apne document upload karein")
                                }
                            }else{
                                // With timer 35 this fires about 4.7 s in; entries 2 and 5 of the
                                // fastrack array supply this card's title and description.
                                if(step==135){
                                    Glide.with(context).load(R.drawable.fastrack_hr3).into(ivHrImage)
                                    if(dataStore.getData(Constants.LANG_NAME)!!.isNotEmpty()){
                                        val json=CommonActivity.getLanguageJson("fastrack",dataStore)
                                        title.setText(json.optJSONObject(2).optString("guranteed_reponse"))
                                        desc.setText(json.optJSONObject(5).optString("guranteed_reponse_content"))
                                    }else{
                                        title.setText("Guaranteed Response")
                                        desc.setText("Agar select ho job ke liye toh 8-24 Hours main response payein")
                                    }
                                }
                            }
                        }
                    })
                    progressBar.progress = pStatus
                    Thread.sleep(timer)
                    pStatus += 1
                }
                if (pStatus >= animationCount) {
                    (context as Activity).runOnUiThread(Runnable {
                        startTextView.isEnabled = true
                        startTextView.alpha = 1F
                    })

                }
            }).start()
        }

        /**
         * Empty text gets the regular font at 14sp in text_color_dark. Any other text gets bold at
         * 15sp in col_222b45, so a label's styling tracks whether it holds a value.
         */
        fun changeFontOnSelection(
                activity: Activity, textView: TextView, textVal: String) {
            if(textVal.length==0){
                val typeface: Typeface = getRegularFont(activity)
                textView.typeface = typeface
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                textView.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.text_color_dark, null))
            }else{
                val typeface: Typeface = getBoldFont(activity)
                textView.typeface = typeface
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                textView.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.col_222b45, null))
            }

        }

        /**
         * Links each given phrase in the TextView's current text. Each phrase is searched from
         * just after the previous match, so pairs must follow the phrases' order in the text. For
         * "Read Terms and Privacy", Terms is found at 5, and Privacy, searched from 6, is found at
         * 15. In reverse order, Terms would be searched from 16 and left plain. A phrase not found
         * sets the index back to -1, so the next search starts at 0.
         */
        fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
            val spannableString = SpannableString(this.text)
            var startIndexOfLink = -1
            for (link in links) {
                val clickableSpan = object : ClickableSpan() {
                    // Every span is drawn in this fixed blue with an underline, whatever the
                    // view's own link colour.
                    override fun updateDrawState(textPaint: TextPaint) {
                        textPaint.setColor(Color.parseColor("#308eed"))
                        textPaint.setUnderlineText(true)
                    }
                    override fun onClick(view: View) {
                        // Moves the selection to 0 so the tapped link does not stay highlighted,
                        // then redraws and runs the caller's listener.
                        Selection.setSelection((view as TextView).text as Spannable, 0)
                        view.invalidate()
                        link.second.onClick(view)
                    }
                }
                startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
                if (startIndexOfLink >= 0) {
                    spannableString.setSpan(
                            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            this.movementMethod = LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
            // BufferType.SPANNABLE keeps the spans in the view's text, which the Spannable cast in
            // onClick relies on.
            this.setText(spannableString, TextView.BufferType.SPANNABLE)
        }

        /**
         * Sends one event under the same name to Firebase and Facebook, with each map entry as a
         * string parameter. CleverTap receives it with the map copied into a HashMap<String, Any>,
         * and is skipped when no default instance exists.
         */
        fun cleverTapEventTracking(eventName:String,data:MutableMap<String,String>,context:Context) {
            val mFirebaseAnalyticsInst = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            for (p in data) {
                bundle.putString(p.key,p.value)

            }

            //firebase event
            mFirebaseAnalyticsInst.logEvent(eventName, bundle)
            //facebook event
            AppEventsLogger.newLogger(context).logEvent(eventName, bundle)


            var cleverTap = CleverTapAPI.getDefaultInstance(context)
            if (cleverTap != null) {
                cleverTap.pushEvent(eventName, HashMap<String, Any>(data));
            }
        }

        /**
         * For screenName "Jobs", Firebase logs Screen_Jobs with event_action View. Facebook logs
         * eventName with the same bundle plus Screen=Jobs. CleverTap both pushes an event and
         * records a screen named Screen_Jobs. The last step sets Firebase's current screen, which
         * needs context to be an Activity.
         */
        fun logScreenView(eventName:String,screenName:String,eventProperty:String,context:Context) {
            val mFirebaseAnalyticsInst = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("event_action","View");
            mFirebaseAnalyticsInst.logEvent("Screen_"+screenName, bundle)
            //facebook event
            val logger = AppEventsLogger.newLogger(context)
            // Added after the Firebase call is made and before the Facebook one.
            bundle.putString("Screen",screenName)
            logger.logEvent(eventName,bundle)

            // clever tap screen
            var cleverTap = CleverTapAPI.getDefaultInstance(context)
            if (cleverTap != null) {
                cleverTap.pushEvent("Screen_"+screenName);
            }

            //clever tap screen recording
            if (cleverTap != null) {
                cleverTap.recordScreen("Screen_"+screenName);
            }
            val mFirebaseAnalyticsInst1 = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalyticsInst1.setCurrentScreen(
                    context as Activity, screenName /* screen name */, null /* class override */)
        }

        /**
         * Opens JobConfirmationActivity with the job, HR number and WhatsApp texts as extras.
         * BUTTONTYPE is "0" only when enableCallHr is exactly "N"; the comparison is
         * case-sensitive, so "n", "" or anything else gives "1".
         */
        fun openCallHrSuccessScreen(context: Context, jobId: String, hrPhone: String, WhatsAppText: String, whatsAppStatus:String,AppliedSuccessMessage:String,enableCallHr:String){
            val intent = Intent(context, JobConfirmationActivity::class.java)
            intent.putExtra("RESULT_JOBID", jobId)
            intent.putExtra("HRNUM", hrPhone)
            intent.putExtra("WHATSAPPTEXT", WhatsAppText)
            intent.putExtra("whatsAppEnable", whatsAppStatus)
            intent.putExtra("AppliedSuccessMsg", AppliedSuccessMessage)
            if(enableCallHr.equals("N")){
                intent.putExtra("BUTTONTYPE", "0")
            }else{
                intent.putExtra("BUTTONTYPE", "1")
            }

            context.startActivity(intent)
        }
        /**
         * Appends one row to rootLayout per call: a horizontal line with the star icon aligned to
         * the top and the text beside it. The text sits 20 raw pixels to the right of the icon,
         * since these margins are in pixels, not dp.
         */
        fun createBulletLayout( context:Context,text:String,rootLayout:LinearLayout) {
            val layoutParentLess1= LinearLayout(context)
            val layoutParams1 = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams1.setMargins(0,0,0,0)
            layoutParentLess1.gravity= Gravity.CENTER_VERTICAL
            layoutParentLess1.orientation= LinearLayout.HORIZONTAL
            val ivLess1 = ImageView(context)
            val layoutImageParams1 = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutImageParams1.gravity= Gravity.TOP
            ivLess1.layoutParams= layoutImageParams1
            ivLess1.setImageResource(R.drawable.ic_star)
            val tvless1 = TextView(context)
            val layoutTextParams1 = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutTextParams1.setMargins( 20,0,0,0)
            tvless1.layoutParams= layoutTextParams1
            tvless1.textSize= 13f
            // setTextAppearance runs after textSize is set, so a text size defined in that style
            // replaces the 13sp.
            tvless1.setTextAppearance(context, R.style.fontForNotificationLandingPage)
            tvless1.text=text
            layoutParentLess1.addView(ivLess1);
            layoutParentLess1.addView(tvless1);
            rootLayout.addView(layoutParentLess1)
        }

        /**
         * Same positional lookup as the instance getLanguageJson, but it uses the throwing getters
         * and catches nothing. A missing or malformed langJson, an entry with fewer than two keys,
         * or a case mismatch between the stored name and its key therefore surfaces as an
         * exception to the caller. Being static, it lets dialogs use their own DataStore.
         */
        fun getLanguageJson(screenName:String,dataStore: DataStore):JSONArray{
            val json=JSONArray(dataStore.getData(Constants.LANGUAGES.langJson));
            val length = json.length()
            var langJsonArray=JSONArray()
            for(i in 0 .. length-1){
                var name=  json.getJSONObject(i).names().getString(1)
                if(name.equals(dataStore.getData(Constants.LANG_NAME),true)){
                    langJsonArray= json.getJSONObject(i).optJSONArray(dataStore.getData(Constants.LANG_NAME))
                }
            }
            //screen specific

            val screenNameArray=langJsonArray.length()
            var screenSpecificJson= JSONArray()
            for(j in 0 .. screenNameArray-1){
                var name=langJsonArray.getJSONObject(j).names().getString(0)
                if(name.equals(screenName,true)){
                    screenSpecificJson= langJsonArray.getJSONObject(j).optJSONArray(screenName)
                }
            }
            return screenSpecificJson

        }

        /**
         * Fills the Fastrack offer header from the Constants.FASTRACK_JOB values, prefixing the
         * salary with the R.string.Rs text and a space. It also wires the close icon to
         * ActionClickListener2 with index 14. The activity's layout must contain all four ids.
         */
        fun setFastackHeader(context: Activity,startInterface: StartInterface){
            context.findViewById<ImageView>(R.id.ivBackIconClosed).setOnClickListener(ActionClickListener2(14, startInterface))
            val title = context.findViewById<TextView>(R.id.tvOfferTitle)
            val comp = context.findViewById<TextView>(R.id.tvOfferComp)
            val amount = context.findViewById<TextView>(R.id.tvOfferAmount)
            title.setText(Constants.FASTRACK_JOB.JOBNAME)
            comp.setText(Constants.FASTRACK_JOB.JOBCOMP)
            amount.setText(context.getString(R.string.Rs)+ " "+ Constants.FASTRACK_JOB.JOBSALARY)
        }
        /**
         * Sets the page title and shows the back arrow when isBack is true, otherwise the close
         * icon; the same IndexedClickListener with index 11 is attached in both cases.
         */
        fun setHeaderElements(context: Activity,title:String,isBack:Boolean,startInterface: StartInterface){
            val ivBackIcon = context.findViewById<ImageView>(R.id.ivBackIcon);
            ivBackIcon.setOnClickListener(IndexedClickListener(11, startInterface))
            val tvPageTitle=context.findViewById<TextView>(R.id.tvPageTitle)
            tvPageTitle.setText(title)
            if(isBack){
                ivBackIcon.setImageResource(R.drawable.ic_back_icon)
            }else{
                ivBackIcon.setImageResource(R.drawable.ic_close_icon)
            }

        }

        /**
         * Shows a non-cancelable feedback dialog for the first question in quesData, with its
         * first two options as labels. The list must be non-empty and its first question must have
         * at least two options, or indexing throws after the dialog is already on screen. Both
         * buttons hand the dialog, the context and the full list to their listeners.
         */
        fun showInterviewCallPopUp(activity: Context, quesData:ArrayList<InterviewQuestion.InterviewFeedbackQues>){
            val inflater = LayoutInflater.from(activity)
            val confirmationView: View =
                    inflater.inflate(R.layout.popup_interview_receive, null, false)
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(false)
            builder.setView(confirmationView)

            val alertDialog: AlertDialog = builder.create()
            val window: Window? = alertDialog.getWindow()
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // The dialog is shown before its views are filled; they belong to the dialog's own
            // view, so setting them afterwards still updates what is displayed.
            alertDialog.show()

            val tvYes = confirmationView.findViewById<LinearLayout>(R.id.llYes)
            val tvNo = confirmationView.findViewById<LinearLayout>(R.id.llNo)
            tvYes.setOnClickListener(FeedbackClickListener(alertDialog,activity,quesData))
            tvNo.setOnClickListener(FeedbackNoClickListener(alertDialog,activity,quesData))
            confirmationView.findViewById<TextView>(R.id.tvMainQuestion).setText(quesData.get(0).question)
            confirmationView.findViewById<TextView>(R.id.tvOption1).setText(quesData[0].options[0]!!.toString())
            confirmationView.findViewById<TextView>(R.id.tvOption2).setText(quesData[0].options[1]!!.toString())
        }

        /**
         * Builds a WhatsApp send link that always puts +91 before phoneNumber, so the number must
         * be given without a country code; content is URL-encoded as UTF-8. Example: "9876543210"
         * with "Hi there" gives …phone=+919876543210&text=Hi+there. The intent is limited to the
         * com.whatsapp package, and a toast asks the user to install it when nothing resolves.
         */
        fun openWhatsAppContact(mainActivity:Context, phoneNumber:String, content:String) {
            val pm = mainActivity.getPackageManager()
            val whatsapp = Intent(Intent.ACTION_VIEW)
            try {
                val whatsappUrl = "https://api.whatsapp.com/send?phone=+91" + phoneNumber + "&text=" + URLEncoder.encode(content, "UTF-8")
                whatsapp.setPackage("com.whatsapp")
                whatsapp.setData(Uri.parse(whatsappUrl))
                if (whatsapp.resolveActivity(pm) != null) {
                    mainActivity.startActivity(whatsapp)
                } else {
                    NativeUtils.showToast("Please install Whatsapp to proceed",mainActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Shows a cancelable popup with fixed text, then posts NoReasonPopupAutoCloseRunnable
         * after 7000 ms. The layout is kept in a Ref.ObjectRef, so the click listener and the
         * delayed runnable share one holder along with the dialog. The no-argument Handler binds
         * to the calling thread's looper, so this must run on a thread that has one.
         */
        fun showNegativeReason(context:Context){
            val inflater = LayoutInflater.from(context)
            val confirmationView: View =inflater.inflate(R.layout.popup_noreason, null, false)

            val builder = AlertDialog.Builder(context)
            builder.setCancelable(true)
            builder.setView(confirmationView)

            val alertDialog: AlertDialog = builder.create()
            val window: Window? = alertDialog.getWindow()
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog.show()
            confirmationView.findViewById<TextView>(R.id.tvNoReasonPop).setText("We regret the inconvenience caused we've informed the HR about the same and someone from tidewell will get in touch with you at the earliest.")
            val llNoReason = Ref.ObjectRef<LinearLayout>()
            llNoReason.element = confirmationView.findViewById<LinearLayout>(R.id.llNoReasonPopUp)
            llNoReason.element.setOnClickListener(DialogClickListener2(2,alertDialog,llNoReason))

            Handler().postDelayed(NoReasonPopupAutoCloseRunnable(5,alertDialog,llNoReason),7000);

        }

        /**
         * Logs the pop-up through logAnalyticsEvent before building it. The message wraps the
         * period in bold HTML: (3, "days") gives "…after <b>3 days</b>…". The dialog is
         * non-cancelable, and its only listener is a DialogClickListener with 1 on the try-again
         * text.
         */
        fun showCoolingPopUp(context:Context,coolingPeriod:Int,unit:String){
            logAnalyticsEvent("SkillStampTest_CoolingPeriodPopUp","button","clicks",context)
            val inflater: LayoutInflater = LayoutInflater.from(context)
            val confirmationView: View =
                inflater.inflate(R.layout.popup_cooling_period, null, false)
            val builder = AlertDialog.Builder(context)
            builder.setCancelable(false)
            builder.setView(confirmationView)
            val alertDialog = builder.create()
            val window = alertDialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog.show()
            confirmationView.findViewById<TextView>(R.id.tvCoolingDesc)
                .setText(Html.fromHtml("You can take this test again after <b>" + coolingPeriod + " " + unit + "</b>. We will inform you when you can re-take the test!"))
            confirmationView.findViewById<TextView>(R.id.tvCoolingTryAgain)
                .setOnClickListener(DialogClickListener(context, alertDialog, 1))
        }

        /**
         * Non-cancelable, and outside touches are ignored. When a language is stored, the two
         * lines come from entries 8 and 9 of the Job_Detail array. The start text is handed to
         * CallHrStartClickListener and enabled by loadProgressbar after 101 steps of 20 ms, about
         * 2 s. showTitle only toggles the congratulations heading.
         */
        fun showCallHrRedirectDialog(context: Context, startInterface: StartInterface, showTitle: Boolean){
            val confirmationView: View =
                LayoutInflater.from(context).inflate(R.layout.popup_redirect_callhr, null, false)
            val builder = AlertDialog.Builder(context)
            builder.setView(confirmationView)
            val alertDialog = builder.create()
            val window = alertDialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.setCancelable(false)
            alertDialog.show()

            val tvDirectCall = confirmationView.findViewById<TextView>(R.id.tvDirectCall)
            val tvAllBest = confirmationView.findViewById<TextView>(R.id.tvAllBest)
            // A fresh DataStore on the given context, since this static helper has no activity
            // field to read.
            val dataStore = DataStore(context)
            if(dataStore.getData(Constants.LANG_NAME)!!.isNotEmpty()){
                CommonActivity()
                val json = getLanguageJson("Job_Detail", dataStore)
                tvDirectCall.setText(json.optJSONObject(8).optString("call_confirmation"))
                tvAllBest.setText(json.optJSONObject(9).optString("all_the_best_text"))
            }else{
                tvDirectCall.setText("You can now directly call the HR")
                tvAllBest.setText("All the best!")
            }
            val tvCongrats = confirmationView.findViewById<TextView>(R.id.tvCongrats)
            if(showTitle){
                tvCongrats.setVisibility(View.VISIBLE)
            }else{
                tvCongrats.setVisibility(View.GONE)
            }
            confirmationView.findViewById<ImageView>(R.id.ivCallStartIcon).setImageResource(R.drawable.callhr_ladies)
            val pbCallHr = confirmationView.findViewById<ProgressBar>(R.id.pbCallHr)
            val tvStartCallHr = confirmationView.findViewById<TextView>(R.id.tvStartCallHr)
            tvStartCallHr.setOnClickListener(CallHrStartClickListener(alertDialog, startInterface))
            loadProgressbar(pbCallHr, tvStartCallHr, context, 20)
        }

        /**
         * Cancelable info dialog; its close row gets a DialogDismissListener with the dialog and
         * 1.
         */
        fun showFastrackInfoDialog(activity: Activity){
            val confirmationView: View =
                LayoutInflater.from(activity).inflate(R.layout.popup_fastrack_works, null, false)
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(true)
            builder.setView(confirmationView)
            val alertDialog = builder.create()
            val window = alertDialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog.show()
            confirmationView.findViewById<LinearLayout>(R.id.llClose).setOnClickListener(DialogDismissListener(alertDialog, 1))
        }

        /**
         * Uses the framework AlertDialog rather than the AppCompat one used elsewhere, held in a
         * Ref.ObjectRef that AnalyticsErrorClickListener receives along with the title and
         * context. The dialog is non-cancelable and shows the no_internet image, the given title
         * and description, and a "Try Again" button.
         */
        fun showErrorDialog(context:Context,title:String,description:String){

            val inflater: LayoutInflater = LayoutInflater.from(context)
           val confirmationView: View =inflater.inflate(R.layout.popup_interview_question, null, false)

            val builder = android.app.AlertDialog.Builder(context)
            builder.setView(confirmationView)
            builder.setCancelable(false)
            val alertDialog = Ref.ObjectRef<android.app.AlertDialog>()
            alertDialog.element = builder.create()
            val window = alertDialog.element.getWindow()
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog.element.show()

            val ivImage = confirmationView.findViewById<ImageView>(R.id.ivBlockerIcon)
            Glide.with(context)
                    .load(R.drawable.no_internet)
                    .into(ivImage);
            val ok = confirmationView.findViewById<TextView>(R.id.tvContinueForm)
            ok.setText("Try Again")
            confirmationView.findViewById<TextView>(R.id.tvBlockerTitle).setText(title)
            confirmationView.findViewById<TextView>(R.id.tvBlockerDesc).setText(description)
            ok.setOnClickListener(AnalyticsErrorClickListener(title,context,alertDialog))

        }

        /**
         * Shows the non-cancelable pre-screen dialog in one of two layouts. An isFastrack of "Y"
         * in any case shows the Fastrack frame and runs loadProgressbarFastrack at 35 ms per step,
         * about 7 s. Anything else shows the normal card and runs loadProgressbar at 35 ms, about
         * 3.5 s. In both cases the progress helper enables the start text, which is wired to
         * ClickDispatcher8, when the bar ends.
         */
        fun showStartPreScreenDialog(context:Context,startInterface:StartInterface,isVideo:Boolean,isFastrack:String){
            // Covers everything below. An exception after show() closes the dialog.
            var shownDialog: AlertDialog? = null
            try {
                val inflater: LayoutInflater = LayoutInflater.from(context)
                val confirmationView: View =
                    inflater.inflate(R.layout.popup_prescreen_start, null, false)
                val builder = AlertDialog.Builder(context)
                builder.setView(confirmationView)
                val alertDialog = builder.create()
                // Assigned right after creation, so the catch can reach the dialog once it exists.
                shownDialog = alertDialog
                // The window may be null, so the background is only set when it exists.
                alertDialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
                alertDialog.setCanceledOnTouchOutside(false)


                alertDialog.setCancelable(false)
                alertDialog.show()

                val cvNormalPopUp = confirmationView.findViewById<CardView>(R.id.cvNormalPopUp)
                val flFastrackPopUp = confirmationView.findViewById<FrameLayout>(R.id.flFastrackPopUp)

                val tvFastrackTitle = confirmationView.findViewById<TextView>(R.id.tvFastrackTitle)
                val tvFastrackDesc = confirmationView.findViewById<TextView>(R.id.tvFastrackDesc)
                val pbFastrack = confirmationView.findViewById<ProgressBar>(R.id.pbFastrack)
                val ivHRImage = confirmationView.findViewById<ImageView>(R.id.ivHRImage)
                val ivFastrackIcon = confirmationView.findViewById<ImageView>(R.id.ivFastrackIcon)
                val tvBeforeCall = confirmationView.findViewById<TextView>(R.id.tvBeforeCall)
                val tvDigiText = confirmationView.findViewById<TextView>(R.id.tvDigiText)

                val dataStore= DataStore(context)
                // In the video branch, entries 4 and 9 of new_onboarding are read, with
                // tell_us_more rendered as HTML. The other branch reads entry 8 of new_onboarding
                // and entry 6 of Job_Detail.
                if(dataStore.getData(Constants.LANG_NAME)!!.isNotEmpty()){
                    val json= CommonActivity.getLanguageJson("Job_Detail",dataStore)
                    val jsonNew= CommonActivity.getLanguageJson("new_onboarding",dataStore)
                    if(isVideo) {
                        tvBeforeCall.setText(Html.fromHtml(jsonNew.optJSONObject(4).optString("tell_us_more")))
                        tvDigiText.setText(jsonNew.optJSONObject(9).optString("quick_vid_interview"))

                    }else{
                        tvDigiText.setText(jsonNew.optJSONObject(8).optString("digtal_interview"))
                        tvBeforeCall.setText(json.optJSONObject(6).optString("before_prescreen"))
                    }
                }else{
                    if(isVideo){
                        tvDigiText.setText("Digital Interview")
                        tvBeforeCall.setText("Hum apke bare main aur janna chahte hai. Please question answer karen")
                    }else{
                        tvDigiText.setText("Digital Interview")
                        tvBeforeCall.setText("HR khuch sawal puchna chahte hai.\nPlease question answer karen")
                    }
                }
                // ClickDispatcher4 receives 17 and the dialog.
                confirmationView.findViewById<ImageView>(R.id.ivCancelPrescreen).setOnClickListener(ClickDispatcher4(17,alertDialog))
                val tvStartPreScreen=  confirmationView.findViewById<TextView>(R.id.tvStartPrescreen)
                tvStartPreScreen.setOnClickListener(ClickDispatcher8(alertDialog,startInterface));
                val ivPreStartIcon = confirmationView.findViewById<ImageView>(R.id.ivPreStartIcon)
                val pbInterview = confirmationView.findViewById<ProgressBar>(R.id.pbInterview)
                if(isFastrack.equals("Y",true)){
                    flFastrackPopUp.setVisibility(View.VISIBLE)
                    cvNormalPopUp.setVisibility(View.GONE)
                    if(dataStore.getData(Constants.LANG_NAME)!!.isNotEmpty()){
                        val json= CommonActivity.getLanguageJson("fastrack",dataStore)
                        tvFastrackTitle.setText(json.optJSONObject(3).optString("fastrack_intro"))
                        tvFastrackDesc.setText(json.optJSONObject(6).optString("fastrack_intro_content"))
                    }else{
                        tvFastrackTitle.setText("Introducing Fastrack Jobs")
                        tvFastrackDesc.setText("Job payein 8-24 hours main")
                    }
                    loadProgressbarFastrack(pbFastrack,tvStartPreScreen,context,35,tvFastrackTitle,tvFastrackDesc,ivHRImage,ivFastrackIcon,dataStore)
                }else{
                    flFastrackPopUp.setVisibility(View.GONE)
                    cvNormalPopUp.setVisibility(View.VISIBLE)
                    loadProgressbar(pbInterview,tvStartPreScreen,context,35)

                }
                // Picks one of four start icons at random for the normal card.
                selectRandomImage(context,ivPreStartIcon)
            }catch(e:Exception){
                shownDialog?.dismiss()
            }
        }

        /**
         * Shows a tooltip below the anchor, with an overlay and no animation. It then posts
         * SwitchRunnable with the tooltip after 3000 ms on a Handler bound to the calling thread's
         * looper.
         */
        fun showTooltip(context:Context,view: View, toolText:String){
            val tooltip = SimpleTooltip.Builder(context)
                    .anchorView(view)
                    .text(toolText)
                    .gravity(Gravity.BOTTOM)
                    .animated(false)
                    .transparentOverlay(true)
                    .arrowColor(context.resources.getColor(R.color.black))
                    .contentView(R.layout.tooltipview, R.id.tvToolText)
                    .build()
            tooltip.show()

            Handler().postDelayed(SwitchRunnable(6,tooltip), 3000)
        }

        /**
         * Does nothing when NetworkConnectivity reports no connection. Otherwise it shows a
         * progress dialog and posts the feedback for applicationId, with empty Feedback and Reason
         * and RefType interviewfeedback. Both callbacks dismiss the progress dialog; on success, a
         * feedback of "No" in any case also opens showNegativeReason. Exceptions while building or
         * sending the request are printed and dropped.
         */
        fun saveUserInterviewFeedback(context:Context,feedback:String,applicationId:String){
            if(NetworkConnectivity.checkNow(context)){
                try{
                  val progress= HeptagonProgressDialog.showHelpr(context,false)
                    val jsonParams = JSONObject()
                    jsonParams.put("Feedback","")
                    jsonParams.put("Reason","")
                    jsonParams.put("RefType","interviewfeedback")
                    jsonParams.put("ApplicationId",applicationId)
                    jsonParams.put("InterviewFeedback",feedback)
                    val dataHelper= HeptagonDataHelper(context)
                    dataHelper.postDataForEncryption(NativeUtils.appDomain, Constants.URLS.INTERVIEW_FFEDBACK, jsonParams, object:
                            HeptagonCallBack {
                        override fun onSuccess(data:String) {
                            progress?.dismiss()
                            if(feedback.equals("No",true)){
                                showNegativeReason(context)
                            }

                        }

                        override fun onFailure(error:String) {
                            progress?.dismiss()

                        }

                    })

                }catch(e:Exception){
                    e.printStackTrace()
                }
            }

        }
    }
}
