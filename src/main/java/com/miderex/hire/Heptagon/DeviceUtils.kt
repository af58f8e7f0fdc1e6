/*
 * Reads device, account and display facts as plain values, and adds small helpers for email, unit
 * conversion, age, email checks and a location-settings prompt. The object holds no state, so each
 * member stands alone and can be called in any order. When a lookup finds nothing, most members
 * return an empty string rather than null. The display getters need an Activity for its window
 * manager; the other members take any Context.
 */
package com.miderex.hire.Heptagon

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.provider.ContactsContract
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Patterns
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import unnamed.CancelClickListener
import unnamed.LocationSettingsClickListener

object DeviceUtils {

    fun composeEmail(context: Context, addresses: Array<String>, message: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:") // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        // The message text goes in as the subject, not the body.
        intent.putExtra(Intent.EXTRA_SUBJECT, message)
        // When no app resolves the mailto intent, nothing is started and the method returns
        // quietly.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    val phoneModel: String
        get() {
            return Build.MODEL
        }

    val version: String
        get() {
            return StringBuilder("").append(Build.VERSION.SDK_INT).toString()
        }

    fun getAndroidID(context: Context): String {

        val androidID =
            Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)

        // ANDROID_ID can come back null, so callers get an empty string instead.
        return androidID ?: ""

    }

    fun getPhoneNumber(context: Context): String {
        var phone: String?
        val tMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // This can be null when the SIM does not store its own number.
        phone = tMgr.line1Number
        if (phone == null) {
            phone = ""
        }
        // Strip the country code prefix from longer numbers
        if (phone != "" && phone.length > 10) {
            if (phone.startsWith("+91")) {
                phone = phone!!.substring(3)
                return phone
            }
        }
        // Without the plus sign, "911234567890" (12 characters) loses "91". A ten-digit number
        // that starts with 91 is left alone.
        if (phone != "" && phone.length > 10) {
            if (phone.startsWith("91")) {
                phone = phone!!.substring(2)
            }
        }
        return phone
    }

    fun getUserName(context: Context): String {
        var name = ""

        val projection = arrayOf("display_name")
        // Queries only display_name from the user's own profile contact, not the general contact
        // list.
        val cursor = context.contentResolver.query(ContactsContract.Profile.CONTENT_URI, projection, null, null, null)
        if (cursor != null) {
            val count = cursor.count
            cursor.moveToFirst()
            if (count > 0) {
                name = cursor.getString(cursor.getColumnIndex("display_name"))
            }
            cursor.close()
        }
        return name
    }


    /**
     * Fills DisplayMetrics from the default display. Each getter below repeats this step and
     * returns one field.
     */
    fun getWidth(context: Activity): Int {

        val displaymetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.widthPixels
    }


    fun getHeight(context: Activity): Int {

        val displaymetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.heightPixels
    }


    fun getDensity(context: Activity): Float {

        val displaymetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.density
    }

    fun getXDpi(context: Activity): Float {

        val displaymetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.xdpi
    }

    fun getYDpi(context: Activity): Float {

        val displaymetrics = DisplayMetrics()

        context.windowManager.defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.ydpi
    }


    fun getDensityDpi(context: Activity): Float {

        val displaymetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.densityDpi.toFloat()
    }


    fun getEmail(context: Context): String {
        val manager = AccountManager.get(context)
        // If GET_ACCOUNTS is not granted, no accounts are read and the result is an empty string.
        val permission = ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS)
        var account: Account? = null
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // Only the first Google-type account is used when there are several.
            val accounts = manager.getAccountsByType("com.google")

            if (accounts.size > 0) {
                account = accounts[0]
            }

        }

        return if (account == null) "" else account.name
    }

    fun getBatteryStatus(context: Context): String {
        var status = ""
        try {
            // A null receiver returns the last sticky battery broadcast without registering
            // anything, so nothing needs unregistering.
            val batteryIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            // The raw level is returned, not a percentage of EXTRA_SCALE. A missing extra gives
            // "-1". A null intent fails the !!, is caught, and gives "".
            val level = batteryIntent!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            status = level.toString()
        } catch (e: Exception) {
        }

        return status
    }

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun dp2px(context: Context, dp: Float): Float {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 lets a caller truncate the result to round it. For example, 10dp at density
        // 2.75 gives 28.0.
        return dp * scale + 0.5f
    }

    fun sp2px(context: Context, sp: Float): Float {
        // scaledDensity includes the user's font-size setting, unlike density.
        val scale = context.resources.displayMetrics.scaledDensity
        return sp * scale
    }


    fun getCarrier(ctx: Context?): String {
        if (ctx == null)
            return ""

        var carrierName = ""
        val manager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The operator name is read only when the SIM reports ready; otherwise the result stays
        // empty.
        if (manager.simState == TelephonyManager.SIM_STATE_READY) {
            carrierName = manager.simOperatorName

        }
        return carrierName
    }


    /**
     * Returns the default zone's offset from UTC in milliseconds at the current instant, daylight
     * saving included. For example, a UTC+5:30 zone gives 19800000.
     */
    fun getDeviceOffset(): Int {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())

        val milliDiff = calendar.timeInMillis
        val gmtOffset = TimeZone.getDefault().getOffset(milliDiff.toLong())


        return gmtOffset

    }

    fun getGPSStatus(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True only when the GPS provider itself is on; network location alone still gives false.
        val enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        return enabled
    }

    /**
     * month uses Calendar's zero-based numbering, where 0 is January. Only day, month and year are
     * set; the other fields keep the current time.
     */
    fun getAge(year: Int, month: Int, day: Int): Int {
        val dateofBirth = Calendar.getInstance()
        val today = Calendar.getInstance()

        dateofBirth.set(Calendar.DAY_OF_MONTH, day)
        dateofBirth.set(Calendar.MONTH, month)
        dateofBirth.set(Calendar.YEAR, year)

        val age = today.get(Calendar.YEAR) - dateofBirth.get(Calendar.YEAR)

        val a = dateofBirth.get(Calendar.MONTH) > today.get(Calendar.MONTH)
        val b = (dateofBirth.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && dateofBirth.get(Calendar.DATE) > today.get(Calendar.DATE))

        // One year comes off while this year's birthday is still ahead. On the birthday itself,
        // the full difference is returned.
        if (a || b) {
            return age - 1
        } else {
            return age
        }

    }

    fun isValidEmail(target: CharSequence?): Boolean {

        // Null, or any text the platform email pattern rejects, gives false.
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches()

    }

    /**
     * Holds only the names of a preferences file and a key inside it.
     */
    class DeviceUuidFactory {

        companion object {

            val PREFS_FILE = "device_id.xml"
            val PREFS_DEVICE_ID = "device_id"
        }

    }

    fun displayPromptForEnablingGPS(
        activity: Activity
    ) {
        val builder = AlertDialog.Builder(activity)
        val message = "Enable either GPS or any other location service to find current location.  Click OK to go to location services settings to let you do so."

        // The button actions live in LocationSettingsClickListener and CancelClickListener. This
        // method only builds and shows the dialog.
        builder.setMessage(message)
            .setPositiveButton("OK", LocationSettingsClickListener(activity))
            .setNegativeButton("Cancel", CancelClickListener())
        builder.create().show()
    }


}
