/*
 * Gathers stateless helpers for the app's screens: custom and plain toasts, alert and picker
 * dialogs, date reformatting, domain lookup by build flavor, list-to-id conversion, keyboard and
 * permission handling, and launching other apps or the store. Except getText, everything sits in
 * the companion object, so callers reach it through the class name without an instance. The
 * helpers keep no mutable state of their own. Stored values are read from DataStore or
 * SharedPreferences on each call, and each domain property is recomputed from
 * HeptagonConstant.FLAVOR on every read. Four of the domains can be read either as a property or
 * through a get...() function.
 */
package com.miderex.hire.Heptagon

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.miderex.hire.CallApplyFlow.DialogNoCallAlert
import com.miderex.hire.QApplication
import com.miderex.hire.R
import com.miderex.hire.models.ListResponse
import com.miderex.hire.profile.MaintenanceAlertBottomDialog
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack

import java.io.File
import java.io.Reader
import java.io.StringReader
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Objects

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds one instance method; every other helper lives in the companion object and needs no
 * instance.
 */
class NativeUtils {

    /**
     * Returns the field's text with leading and trailing whitespace removed, so a field holding
     * only spaces gives an empty string.
     */
    fun getText(editText: EditText): String {
        return editText.text.toString().trim()
    }

    companion object {
        /**
         * Shows msg near the bottom of the screen in the custom_toast layout for the short
         * duration. The context must be an Activity, because its layout inflater and view lookup
         * are used; any other Context fails the cast.
         */
        fun showToast(msg: String, context: Context){
            val mView : View
            val inflater = (context as Activity).layoutInflater
            // toast_layout_root is looked up in the activity, and the safe cast turns a missing or
            // non-ViewGroup view into a null parent.
            mView = inflater.inflate(
                R.layout.custom_toast,
                context.findViewById<View>(R.id.toast_layout_root) as? ViewGroup
            )
            val text = mView.findViewById<TextView>(R.id.customText)
            text.text = msg
            val toast = Toast(context)
            toast.setGravity(Gravity.BOTTOM, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = mView
            toast.show()
        }

        fun checkAdhaarNullData(data: String): String {
            return data
        }

        /**
         * Reports a deeplink visit as a "Deeplink" event whose "page" entry is pageName. Any
         * exception from tracking is swallowed, so a tracking failure never interrupts the screen
         * that handles the link.
         */
        fun logDeeplinkEvent(activity: Activity, pageName: String) {
            try {
                val event = HashMap<String, String>()
                event["page"] = pageName
                CommonActivity.cleverTapEventTracking("Deeplink", event, activity)
            } catch (e: Exception) {
            }
        }

        fun launchMarketByPackageName(activity: Activity, packageName: String) {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }

        /**
         * Reorders a "yyyy-MM-dd" date into "dd-MM-yyyy", moving the day to the front and the year
         * to the end. Text that cannot be parsed prints its stack trace and yields an empty
         * string, not the input.
         */
        fun setDob(dob: String): String {
            try {
                val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val outputFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                val date = inputFormat.parse(dob)
                return outputFormat.format(date)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return ""
        }

        fun checkNullData(data: String): String {
            return data
        }

        /** The same check in extension form, for the callers that write value.checkNullData(). */
        @JvmName("checkNullDataOf")
        fun String.checkNullData(): String = checkNullData(this)

        /**
         * Only the exact lowercase text "null" becomes empty. Every other value, including "NULL"
         * or " null", is returned unchanged.
         */
        fun checkNullDataWithString(data: String): String {
            return if (data == "null") "" else data
        }

        /**
         * Uses the same custom toast as showToast, but with a fixed no-connection message. It
         * takes an Activity directly, so no cast is needed.
         */
        fun noInternetAlert(activity: Activity) {
            val mView : View
            val inflater = activity.layoutInflater
            mView = inflater.inflate(
                R.layout.custom_toast,
                activity.findViewById<View>(R.id.toast_layout_root) as? ViewGroup
            )
            val text = mView.findViewById<TextView>(R.id.customText)
            text.text = "No Internet Connection. Please check your connection and try again!"
            val toast = Toast(activity)
            toast.setGravity(Gravity.BOTTOM, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = mView
            toast.show()
        }

        /**
         * A null or empty string is replaced by a default message before showing.
         */
        fun errorAlert(activity: Activity, error: String?) {
            // The parameter is shadowed by a var so that the default message can replace it.
            var error: String? = error
            // After this step error is never null, which is why the !! below cannot throw.
            if (error == null || Objects.equals(error, ""))
                error = "Something went wrong. Please try again"
            showToast(error!!, activity)
        }

        /**
         * Gives the web domain for the build flavor in HeptagonConstant.FLAVOR, recomputed on each
         * read. The match is exact and case-sensitive. Any flavor other than "dev", "preprod" or
         * "prod" gives an empty domain, so URLs built on it lack a host.
         */
        val webAppDomain: String
            get() {
                if (Objects.equals(HeptagonConstant.FLAVOR, "dev"))
                    return HeptagonConstant.APP_DOMAIN_WEB_DEV
                else if (Objects.equals(HeptagonConstant.FLAVOR, "preprod"))
                    return HeptagonConstant.APP_DOMAIN_WEB_PRE_PROD
                else if (Objects.equals(HeptagonConstant.FLAVOR, "prod"))
                    return HeptagonConstant.APP_DOMAIN_WEB_PROD
                return ""
            }

        val appDomain: String
            /**
             * The JVM getter is renamed to appDomainValue because the property's default getter,
             * getAppDomain(), would clash with the explicit getAppDomain() function below.
             */
            @JvmName("appDomainValue") get() {
                if (Objects.equals(HeptagonConstant.FLAVOR, "dev"))
                    return HeptagonConstant.APP_DOMAIN_DEV
                else if (Objects.equals(HeptagonConstant.FLAVOR, "preprod"))
                    return HeptagonConstant.APP_DOMAIN_PRE_PROD
                else if (Objects.equals(HeptagonConstant.FLAVOR, "prod"))
                    return HeptagonConstant.APP_DOMAIN_PROD
                return ""
            }

        /** The same domain, for the callers that use the getter form. */
        fun getAppDomain(): String = appDomain

        /**
         * Gives the call-monetization domain, chosen by flavor like the others, with "" for
         * unknown flavors. Its getter keeps the default JVM name because no getter-form function
         * sits beside it.
         */
        val callMonetizationMicroServiceDomain: String
            get() {
                if (Objects.equals(HeptagonConstant.FLAVOR, "dev"))
                    return HeptagonConstant.CALL_MONETIZATION_DOMAIN_DEV
                else if (Objects.equals(HeptagonConstant.FLAVOR, "preprod"))
                    return HeptagonConstant.CALL_MONETIZATION_DOMAIN_PREPROD
                else if (Objects.equals(HeptagonConstant.FLAVOR, "prod"))
                    return HeptagonConstant.CALL_MONETIZATION_DOMAIN_PROD
                return ""
            }

        val skillMicroServiceDomain: String
            /**
             * The getter is renamed for the same clash as appDomain, here with
             * getSkillMicroServiceDomain().
             */
            @JvmName("skillMicroServiceDomainValue") get() {
                if (Objects.equals(HeptagonConstant.FLAVOR, "dev"))
                    return HeptagonConstant.SKILL_DOMAIN_DEV
                else if (Objects.equals(HeptagonConstant.FLAVOR, "preprod"))
                    return HeptagonConstant.SKILL_DOMAIN_PREPROD
                else if (Objects.equals(HeptagonConstant.FLAVOR, "prod"))
                    return HeptagonConstant.SKILL_DOMAIN_PROD
                return ""
            }

        /** The same domain, for the callers that use the getter form. */
        fun getSkillMicroServiceDomain(): String = skillMicroServiceDomain

        val fastrackMicroServiceDomain: String
            @JvmName("fastrackMicroServiceDomainValue") get() {

                // Written as one if-expression, this picks the same way as the others: an exact
                // flavor match, otherwise an empty string.
                return if (Objects.equals(HeptagonConstant.FLAVOR, "dev"))
                    HeptagonConstant.FASTRACK_DOMAIN_DEV
                else if (Objects.equals(HeptagonConstant.FLAVOR, "preprod"))
                    HeptagonConstant.FASTRACK_DOMAIN_PREPROD
                else if (Objects.equals(HeptagonConstant.FLAVOR, "prod"))
                    HeptagonConstant.FASTRACK_DOMAIN_PROD
                else
                    ""
            }

        /** The same domain, for the callers that use the getter form. */
        fun getFastrackMicroServiceDomain(): String = fastrackMicroServiceDomain

        val dashMssAppDomain: String
            /**
             * Gives the dashboard domain. The renamed getter frees the name getDashMssAppDomain()
             * for the function below.
             */
            @JvmName("dashMssAppDomainValue") get() {
                if (Objects.equals(HeptagonConstant.FLAVOR, "dev"))
                    return HeptagonConstant.APP_DOMAIN_DASH_DEV
                else if (Objects.equals(HeptagonConstant.FLAVOR, "preprod"))
                    return HeptagonConstant.APP_DOMAIN_DASH_PREPROD
                else if (Objects.equals(HeptagonConstant.FLAVOR, "prod"))
                    return HeptagonConstant.APP_DOMAIN_DASH_PROD
                return ""
            }

        /** The same domain, for the callers that use the getter form. */
        fun getDashMssAppDomain(): String = dashMssAppDomain

        /**
         * Refills ll_linear_view with one text-only row per item, each showing the item's name.
         * Every previous child is removed first, so repeated calls replace the rows rather than
         * append to them. An empty list leaves the container empty.
         */
        fun setJobDetailAssetsView(
            activity: Activity, ll_linear_view: LinearLayout, arrayItemList: ArrayList<ListResponse>
        ) {
            var view: View?
            var LayoutInflater: LayoutInflater?
            var ll_mainContent: LinearLayout
            var tv_sub_content: TextView
            val arrayItemListSize: Int = arrayItemList.size
            // Remove previous views
            ll_linear_view.removeAllViews()
            ll_linear_view.removeAllViewsInLayout()
            for (i in 0 until arrayItemListSize) {
                LayoutInflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
                view = LayoutInflater!!.inflate(R.layout.row_profile_asset_items, null)
                ll_mainContent = view.findViewById(R.id.ll_main_content)
                tv_sub_content = view.findViewById(R.id.tv_sub_content)
                // The shared row layout holds both an image block and a text line. Here the image
                // block is hidden and only tv_sub_content is used.
                ll_mainContent.visibility = View.GONE
                tv_sub_content.visibility = View.VISIBLE
                tv_sub_content.text = arrayItemList[i].name
                ll_linear_view.addView(view)
            }
            // Asks for a new layout pass and a redraw now that the children have changed.
            ll_linear_view.requestLayout()
            ll_linear_view.invalidate()
        }

        /**
         * Shows up to showCount items as image-and-title rows, then one "+N" tile for the rest.
         * For example, five items with showCount 3 give three image rows and a tile reading "+2".
         * When showCount is at least the list size, no tile is added; with showCount 0, only the
         * tile appears, reading "+" and the list size.
         */
        fun setAssetsView(activity: Activity, ll_linear_view: LinearLayout, arrayItemList: ArrayList<ListResponse>, showCount: Int) {
            var view: View
            var LayoutInflater: LayoutInflater
            var iv_image: ImageView
            var rl_text: RelativeLayout
            var tv_count: TextView
            var tv_tile: TextView
            val arrayItemListSize = arrayItemList.size
            // Remove previous views
            ll_linear_view.removeAllViews()
            ll_linear_view.removeAllViewsInLayout()
            for (i in 0 until arrayItemListSize) {
                LayoutInflater =
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = LayoutInflater.inflate(R.layout.row_profile_asset_items, null)
                iv_image = view.findViewById(R.id.iv_image)
                rl_text = view.findViewById(R.id.rl_text)
                tv_count = view.findViewById(R.id.tv_count)
                tv_tile = view.findViewById(R.id.tv_tile)
                // Rows before the limit load their image URL through Glide and hide the count
                // block.
                if (i < showCount) {
                    Glide.with(activity).load(arrayItemList[i].imageUrl).into(iv_image)
                    tv_tile.text = arrayItemList[i].name
                    rl_text.visibility = View.GONE
                    iv_image.visibility = View.VISIBLE
                    tv_tile.visibility = View.VISIBLE
                    ll_linear_view.addView(view)
                } else {
                    tv_tile.visibility = View.GONE
                    iv_image.visibility = View.GONE
                    rl_text.visibility = View.VISIBLE
                    // N counts every item from index showCount onward. The break after addView
                    // ends the loop, so at most one count tile is ever added.
                    tv_count.text = "+" + (arrayItemList.size - showCount)
                    ll_linear_view.addView(view)
                    break
                }
            }
            ll_linear_view.requestLayout()
            ll_linear_view.invalidate()
        }

        /**
         * Stores where the app should land next under the "WHERETOGO" key. PROFILE and PASSPORT
         * both lead to the profile. Any other type, including a different letter case, stores an
         * empty target.
         */
        fun setLandingPageRedirection(type: String, dataStore: DataStore) {
            when (type) {
                "REFERRAL" -> dataStore.saveData("WHERETOGO", "REFERAL_UPDATE")
                "TRACK" -> dataStore.saveData("WHERETOGO", "INTERVIEW_FEEDBACK")
                "PROFILE" -> dataStore.saveData("WHERETOGO", "PROFILE")
                "SKILLS" -> dataStore.saveData("WHERETOGO", "SKILLS_TAB")
                "PASSPORT" -> dataStore.saveData("WHERETOGO", "PROFILE")
                else -> dataStore.saveData("WHERETOGO", "")
            }
        }

        /**
         * Returns, in milliseconds, the start of the year 15 years after the stored birth year.
         * When no usable DOB is stored, it returns 1 January 1950 instead.
         */
        fun getMinimumDate(activity: Activity): Long {
            val dataStore = DataStore(activity)
            // DOB is read through a new DataStore on each call, and an empty value goes straight
            // to the fallback.
            if (dataStore.getData("DOB").isNotEmpty()) {
                try {
                    val originalDate: String = dataStore.getData("DOB")
                    val cal =
                        Calendar.getInstance()
                    val input =
                        SimpleDateFormat("yyyy", Locale.ENGLISH)
                    // DateFormat.parse(String) need not consume the whole text, so the "yyyy"
                    // pattern reads only the leading digits. A stored value starting with 1998
                    // gives the start of 1998, which becomes the start of 2013 after adding 15
                    // years, in the device time zone.
                    val date = input.parse(originalDate)
                    if (date != null) {
                        cal.timeInMillis = date.time
                        cal.add(Calendar.YEAR, 15)
                        return cal.timeInMillis
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The fallback is midnight at the start of 1950 in the device time zone. The method
            // returns 0 only if this fixed parse fails.
            try {
                val cal =
                    Calendar.getInstance()
                val input =
                    SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
                val date = input.parse("01-01-1950")
                if (date != null) {
                    cal.timeInMillis = date.time
                    return cal.timeInMillis
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

        fun showMaintenanceDialog(
            context: Context,
            title: String,
            desc: String,
            buttonText: String,
            imageUrl: String
        ) {
            // The cast means the context must be an Activity for MaintenanceAlertBottomDialog's
            // constructor.
            MaintenanceAlertBottomDialog(
                context as Activity, title, desc, buttonText, imageUrl
            ).show()
        }

        /**
         * Shows popup_nointernet as a dialog that back and outside taps cannot cancel, so Try
         * Again is the only way out.
         */
        fun showNoInternetDialog(context: Context, callBack: InternetCallBack) {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            val common_dialogLayout: View = inflater.inflate(R.layout.popup_nointernet, null)
            val NoInternet_dialogLayout = AlertDialog.Builder(context).setView(common_dialogLayout)
            val alertDialog = NoInternet_dialogLayout.create()
            alertDialog.setCancelable(false)
            val window = alertDialog.window
            if (window != null) {
                // The transparent window background lets the layout's own background show in place
                // of the default dialog frame.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog.show()
            val llTryAgain = common_dialogLayout.findViewById<LinearLayout>(R.id.llTryAgain)
            llTryAgain.setOnClickListener {
                // The dialog is dismissed before onRetry runs, so a retry that fails again and
                // calls this method does not stack a second dialog on an open one.
                alertDialog.dismiss()
                callBack.onRetry()
            }
        }

        /**
         * Reads a string from the app's private preferences file named HeptagonConstant.PREF_NAME.
         * A missing key gives an empty string rather than null.
         */
        fun getShdPrefByKey(context: Context, key: String): String? {
            val shdPrf = context.getSharedPreferences(
                HeptagonConstant.PREF_NAME,
                Context.MODE_PRIVATE
            )
            return shdPrf.getString(key, "")
        }

        //generate youtube thumbnail
        fun getYoutubeThumbnailUrl(videoId: String): String {
            // Builds the medium-size thumbnail address for a YouTube id. The id is inserted as
            // given, so callers must pass a bare id, such as one from getYoutubeVideoId.
            return "https://img.youtube.com/vi/$videoId/mqdefault.jpg"
        }

        /**
         * Opens url in a Chrome custom tab, with the app's blue toolbar, the page title and a
         * share item, when Chrome is installed. Otherwise it uses whatever app handles
         * ACTION_VIEW. Every exception is swallowed, including the case where no app can open the
         * link, so failure is silent.
         */
        fun openChromeBrowserApp(context: Context, url: String) {
            try {
                val builder = CustomTabsIntent.Builder()
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.new_main_blue))
                builder.addDefaultShareMenuItem()
                builder.setShowTitle(true)
                val customTabsIntent = builder.build()
                if (appInstalledOrNot(context, "com.android.chrome")) {
                    customTabsIntent.intent.setPackage("com.android.chrome")
                    customTabsIntent.launchUrl(context, Uri.parse(url))
                } else {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }

        fun appInstalledOrNot(context: Context, uri: String?): Boolean {
            // Checks installation by asking the PackageManager for the package's info; a
            // NameNotFoundException means the package is absent.
            val pm: PackageManager = context.packageManager
            var app_installed: Boolean
            app_installed = try {
                uri?.let { pm.getPackageInfo(it, PackageManager.GET_ACTIVITIES) }
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            return app_installed
        }

        /**
         * Collects the ids of items whose isSelected equals 1, keeping list order. Any other
         * value, such as 0 or 2, leaves the item out.
         */
        fun getIdsArrayFromSelectedList(arrayList: ArrayList<ListResponse>): ArrayList<String?> {
            val arrayIds = ArrayList<String?>()
            for (i in arrayList.indices) {
                val responseData: ListResponse = arrayList[i]
                if (responseData.isSelected == 1) arrayIds.add(responseData.id)
            }
            return arrayIds
        }

        /**
         * Collects every item's id in list order with no selection filter. An empty list gives an
         * empty result.
         */
        fun getIdsArrayFromList(arrayList: ArrayList<ListResponse>): ArrayList<String> {
            val arrayIds = ArrayList<String>()
            for (i in arrayList.indices) {
                val responseData: ListResponse = arrayList[i]
                arrayIds.add(responseData.id)
            }
            return arrayIds
        }

        /**
         * Collects every item's name in list order; it is the name counterpart of
         * getIdsArrayFromList.
         */
        fun getNameArrayFromList(arrayList: ArrayList<ListResponse>): ArrayList<String?> {
            val arrayIds = ArrayList<String?>()
            for (i in arrayList.indices) {
                val responseData: ListResponse = arrayList[i]
                arrayIds.add(responseData.name)
            }
            return arrayIds
        }

        /**
         * Turns "yyyy-MM-dd" into month-and-year text; for example, a day in April 2023 gives "Apr
         * 2023" on an English device. Both formats use the default locale, so month names follow
         * the device language. Unparseable input is returned unchanged.
         */
        fun getFormattedDate(dateString: String): String {
            var date: Date? = null
            val format: DateFormat =
                SimpleDateFormat("yyyy-MM-dd")
            try {
                date = format.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val formatter = SimpleDateFormat("MMM yyyy")
            return if (date == null) dateString else formatter.format(date)
        }

        fun getExtension(fileName: String): String {
            val ext: String
            // A dot at index 0 does not count as a separator, so ".profile" gives "". Otherwise
            // everything after the last dot is returned: "cv.final.pdf" gives "pdf", and "cv."
            // gives an empty string.
            if (fileName.lastIndexOf(".") > 0) {
                val index = fileName.lastIndexOf(".")
                ext = fileName.substring(index + 1, fileName.length)
                return ext
            }
            return ""
        }

        /**
         * Returns the text after the last '/', so "docs/resumes/cv.pdf" gives "cv.pdf". A path
         * without '/' is returned whole, and one ending in '/' gives an empty string.
         */
        fun getFileName(file: String): String {
            var firstIndex = file.lastIndexOf('/')
            if (firstIndex != -1) {
                firstIndex = file.lastIndexOf('/')
                ErrorLog("fileName", file.substring(firstIndex + 1))
                return file.substring(firstIndex + 1)
            } else {
                ErrorLog("fileName", file)
                return file
            }
        }

        fun ErrorLog(key: String, value: String?) {
            // Returns at once unless Constant.debug is true and value is not null.
            if (!Constant.debug || value == null) return
            // Walks the value in chunks of 1000 characters
            var i = 0
            while (i < value.length) {
                value.substring(i, (i + 1000).coerceAtMost(value.length))
                i += 1000
            }
        }

        /**
         * The reply as a Reader, so that callers' Gson.fromJson(reader, X::class.java) takes Gson's
         * Reader-and-Class form and returns an X. Gson reads it in lenient mode, which accepts
         * non-strict JSON such as unquoted names, single-quoted strings and comments.
         */
        fun getJsonReader(data: String): Reader = StringReader(data)

        /**
         * Replaces every character with 'X' except the first three and the last two. With isShow
         * true, a space follows every fourth character, including after the last group, so
         * "1234567812345678" becomes "123X XXXX XXXX XX78 " with a trailing space. Inputs of five
         * characters or fewer keep every character.
         */
        fun maskedFun(str_CardNumber: String, isShow: Boolean): String {
            var str_CardNumber = str_CardNumber
            var str_NewCardNumber = ""
            for (i in 0 until str_CardNumber.length) {
                var ch = str_CardNumber[i]
                if (i > 2 && i < str_CardNumber.length - 2) {
                    ch = 'X'
                }
                str_NewCardNumber += ch.toString()
                if (isShow) {
                    if ((i + 1) % 4 == 0) str_NewCardNumber += " "
                }
            }
            str_CardNumber = str_NewCardNumber
            return str_CardNumber
        }

        fun isLogin(dataStore: DataStore): Boolean {
            // Counts as logged in only when the stored access token is not blank; a token of
            // whitespace only counts as logged out.
            return dataStore.getData(Constants.ACCESS_TOKEN).trim().isNotEmpty()
        }

        fun <T> pojoToJsonParser(pojoClass: T): String {
            // Serialises the object with a new Gson instance and its default settings, which leave
            // out null fields.
            return Gson().toJson(pojoClass)
        }

        fun isGreaterThanEqualToAndroid13Api33(): Boolean {
            // True on API 33 and above.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        }

        fun isGreaterThanAndroid10Api29(): Boolean {
            // The comparison is strictly greater than Q, so this is true on API 30 and above and
            // false on API 29 itself.
            return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
        }

        /**
         * Shows popup_cooling_period with the wait time in bold; coolingTime "3" and coolingUnit
         * "days" read as "3 days". Both strings go into the HTML unescaped, so any markup in them
         * is rendered.
         */
        fun showFailedResultWithCoolingPopUp(activity: Activity, coolingTime: String, coolingUnit: String) {
            val inflater = LayoutInflater.from(activity)
            val popUpView = inflater.inflate(R.layout.popup_cooling_period, null, false)
            val builder = AlertDialog.Builder(activity)
            builder.setView(popUpView)
            val dialog = builder.create()
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            (popUpView.findViewById(R.id.tvCoolingDesc) as TextView).text = Html.fromHtml(
                "You were not able to answer all the questions correctly, you can take this test again after <b>" + coolingTime + " " + coolingUnit + "</b>" + ".<br />We will remind you!"
            )
            val btnTryAgain = popUpView.findViewById<TextView>(R.id.tvCoolingTryAgain)
            // Try Again only closes the popup and starts nothing else.
            btnTryAgain.setOnClickListener { dialog.dismiss() }
        }

        /**
         * Builds the row_custom_toast view from the application context, shows the success pane
         * with a green tick and hides the failure pane. An empty msg builds the toast but never
         * shows it.
         */
        fun showSuccessToast(msg: String, context: Context) {
            val mView : View
            val inflater: LayoutInflater =
                LayoutInflater.from(QApplication.sApplicationContext)
            mView = inflater.inflate(R.layout.row_custom_toast, null)
            val tv_message = mView.findViewById<TextView>(R.id.tv_message)
            val iv_icon_tick = mView.findViewById<ImageView>(R.id.iv_icon_tick)
            tv_message.text = msg
            val rl_success = mView.findViewById<RelativeLayout>(R.id.rl_success)
            val rl_failure = mView.findViewById<RelativeLayout>(R.id.rl_failure)
            iv_icon_tick.setImageDrawable(ContextCompat.getDrawable(QApplication.sApplicationContext, R.drawable.ic_verified_tick_green))
            rl_failure.visibility = View.GONE
            rl_success.visibility = View.VISIBLE
            val toast = Toast(QApplication.sApplicationContext)
            toast.view = mView
            toast.duration = Toast.LENGTH_SHORT
            if (msg.isNotEmpty()) toast.show()
        }

        /**
         * Mirrors showSuccessToast: it shows the warning pane with the alert icon, hides the
         * success pane and uses the long duration. An empty msg shows nothing.
         */
        fun showFailureToast(msg: String, context: Context) {
            val mView : View
            val inflater: LayoutInflater =
                LayoutInflater.from(QApplication.sApplicationContext)
            mView = inflater.inflate(R.layout.row_custom_toast, null, false)
            val tv_warning = mView.findViewById<TextView>(R.id.tv_warning)
            val iv_icon_warning = mView.findViewById<ImageView>(R.id.iv_icon_warning)
            val rl_success = mView.findViewById<RelativeLayout>(R.id.rl_success)
            val rl_failure = mView.findViewById<RelativeLayout>(R.id.rl_failure)
            iv_icon_warning.setImageDrawable(ContextCompat.getDrawable(QApplication.sApplicationContext, R.drawable.ic_icon_alert_circle_fill))
            tv_warning.text = msg
            rl_success.visibility = View.GONE
            rl_failure.visibility = View.VISIBLE
            val toast = Toast(QApplication.sApplicationContext)
            toast.view = mView
            toast.duration = Toast.LENGTH_LONG
            if (msg.isNotEmpty()) toast.show()
        }

        fun showNoCallAlert(activity: Activity, jsonObject: JSONObject) {
            // optString gives "" for a missing key. The key names "Icon", "Message" and "heading"
            // are case-sensitive and must match the JSON exactly.
            var icon: String = jsonObject.optString("Icon")
            icon = checkNullData(icon)
            var message: String = jsonObject.optString("Message")
            message = checkNullData(message)
            var title: String = jsonObject.optString("heading")
            title = checkNullData(title)
            val dialogNoCallAlert = DialogNoCallAlert(activity, icon, title, message)
            dialogNoCallAlert.show()
        }

        /**
         * Works as the year counterpart of getMinimumDate, returning the stored birth year plus 15
         * (1998 gives 2013). It returns 1950 when DOB is empty or cannot be parsed.
         */
        fun getMinimumYear(activity: Activity): Int {
            val dataStore = DataStore(activity)
            if (dataStore.getData("DOB").isNotEmpty()) {
                try {
                    val originalDate: String =
                        dataStore.getData("DOB")
                    val cal: Calendar = Calendar.getInstance()
                    val input = SimpleDateFormat("yyyy", Locale.ENGLISH)
                    val date: Date? = input.parse(originalDate)
                    if (date != null) {
                        cal.timeInMillis = date.time
                        cal.add(Calendar.YEAR, 15)
                        return cal.get(Calendar.YEAR)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return 1950
        }

        fun toastMessage(context: Context, msg: String) {
            // Shows a plain system toast for the short duration; message below behaves
            // identically.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }

        fun message(context: Context, msg: String) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }

        fun longToast(context: Context, msg: String) {
            // Same as toastMessage, but for the long duration.
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        }

        fun dismissProgressDialog(dialog: Dialog?) {
            // A null dialog is ignored, so callers can pass one that was never created.
            if (dialog != null) HeptagonProgressDialog.dismissLoader(dialog)
        }

        /** True for a value that is set: not null and not empty text, such as a row's "selected" tag. */
        fun isValidObject(value: Any?): Boolean = value != null && value.toString().isNotEmpty()

        /**
         * Treats null and a zero-length array alike as empty.
         */
        fun checkListEmpty(list: JSONArray?): Boolean = list == null || list.length() == 0

        /** Hides the soft keyboard that the given view's window shows. */
        fun hideKeyboard(view: View?) {
            if (view == null) return
            val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The view supplies the window token; flag 0 adds no extra conditions on hiding.
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun hideKeyBoard(activity: Activity) {
            // Falls back to the window's decor view when nothing has focus, so there is still a
            // window token to hide the keyboard from.
            hideKeyboard(activity.currentFocus ?: activity.window.decorView)
        }

        /**
         * True only when every listed permission is granted. An empty array gives true.
         */
        fun checkPermission(context: Context, permissions: Array<String>): Boolean =
            permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }

        fun askForPermission(activity: Activity, permissions: Array<String>, requestCode: Int) {
            // The user's answer comes back to the activity's permission-result callback with the
            // same requestCode.
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }

        /** Tells that a screen's load failed: Retry runs [retry], Close finishes the screen. */
        fun loadFailedAlert(activity: Activity, message: String, retry: () -> Unit) {
            // A finishing activity gets no dialog, since its window is going away.
            if (activity.isFinishing) return
            // The dialog is not cancelable, so the user must choose Retry or Close.
            AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton("Retry") { _, _ -> retry() }
                .setNegativeButton("Close") { _, _ -> activity.finish() }
                .show()
        }

        /** A yes/no dialog; the positive button runs the callback's onRetry. */
        fun showDecisionDialog(
            context: Context, title: String, message: String, positive: String, negative: String,
            callBack: InternetCallBack
        ) {
            // The negative button only dismisses. The dialog stays cancelable, so back or an
            // outside tap also closes it without calling onRetry.
            AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive) { dialog, _ ->
                    dialog.dismiss()
                    callBack.onRetry()
                }
                .setNegativeButton(negative) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /** Asks the user to rate the app and opens its store page when they agree. */
        fun playstoreRatingAlert(activity: Activity) {
            AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage("Enjoying the app? Please rate us on the Play Store.")
                .setPositiveButton("Rate Now") { dialog, _ ->
                    dialog.dismiss()
                    // Passes this app's own package name, so the store opens on this app's page.
                    launchMarketByPackageName(activity, activity.packageName)
                }
                .setNegativeButton("Later") { dialog, _ -> dialog.dismiss() }
                .show()
        }

        /**
         * A date picker opened at the given "yyyy-MM-dd" date (today when empty or unreadable);
         * the picked date goes to onPicked in the same form.
         */
        fun setDatePicker(activity: Activity, current: String, onPicked: (String) -> Unit) {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val calendar = Calendar.getInstance()
            // An empty or unreadable date throws a ParseException, which is ignored, so the
            // calendar stays at today.
            try {
                format.parse(current)?.let { calendar.time = it }
            } catch (e: ParseException) {
            }
            // The picker's month is zero-based like Calendar's, so it passes straight into set.
            // Picking day 5 of the third month gives month 2 and a string ending in "-03-05".
            DatePickerDialog(activity, { _, year, month, day ->
                calendar.set(year, month, day)
                onPicked(format.format(calendar.time))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        /** The video id of a YouTube link (watch?v=, youtu.be/, embed/ or shorts/), or "" for none. */
        fun getYoutubeVideoId(url: String?): String {
            // Null and empty input return "" at once.
            if (url.isNullOrEmpty()) return ""
            // Takes the first 11 id characters after the first of the four markers to match. A
            // longer run is cut to its first 11, and a run shorter than 11 does not match at that
            // marker.
            val match = Regex("(?:v=|youtu\\.be/|embed/|shorts/)([A-Za-z0-9_-]{11})").find(url)
            return match?.groupValues?.get(1) ?: ""
        }

        /** Opens the share sheet for an image file, handed out through the app's FileProvider. */
        fun popShareOption(file: File, activity: Activity) {
            try {
                // The authority is the package name plus ".provider", which has to match the app's
                // declared FileProvider. A file outside that provider's paths throws, and the
                // exception is only printed.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                val share = Intent(Intent.ACTION_SEND)
                share.type = "image/*"
                share.putExtra(Intent.EXTRA_STREAM, uri)
                // Grants read access to the content URI to whichever app the user picks.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(share, "Share"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /** True when the app with this package name is installed. An empty name counts as absent. */
        fun getApplicationInfo(context: Context, packageName: String): Boolean {
            // An empty name returns false before any lookup. Flags 0 ask only for basic
            // application info, and a NameNotFoundException means the app is not installed.
            if (packageName.isEmpty()) return false
            return try {
                context.packageManager.getApplicationInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * Starts an activity of another installed app with the bundle. The package and class come
         * from pkg and className, or, when those are empty, from defaultPackage and defaultClass.
         */
        fun callActivityBundleSecond(
            context: Context, pkg: String, className: String, bundle: Bundle,
            defaultPackage: String, defaultClass: String
        ) {
            // ifEmpty substitutes the default only for an empty string, so a name made of spaces
            // is kept as given.
            val packageName = pkg.ifEmpty { defaultPackage }
            val activityName = className.ifEmpty { defaultClass }
            // Nothing starts when either the package or the class is still empty after the
            // defaults are applied.
            if (packageName.isEmpty() || activityName.isEmpty()) return
            val intent = Intent()
            intent.setClassName(packageName, activityName)
            intent.putExtras(bundle)
            // NEW_TASK lets this start from a non-activity context. If the target activity does
            // not exist, the exception is caught and ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }

    }
}
