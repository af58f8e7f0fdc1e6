package com.miderex.hire

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.miderex.hire.CommonApiCall.LanguageUpdateApiCall
import com.miderex.hire.models.OTPResponse
import com.miderex.hire.registrationFlow.LandingActivity
import com.miderex.hire.registrationFlow.OTPVerificationActivity
import com.miderex.hire.standin.Backend
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The sign-in tests' steps: the app's start, the mobile number typed, the OTP entered. */
object SignInRun {
    val store: DataStore get() = DataStore(RuntimeEnvironment.getApplication())

    /** Launches the app and lets the splash pass; returns the screen it leads to. */
    fun start() = AppRun.launch().let { AppRun.settle(4) }

    /** Types the number on the landing screen; ten digits send it, as the screen has no button. */
    fun typeMobile(mobile: String) {
        val landing = AppRun.screen as LandingActivity
        landing.findViewById<EditText>(R.id.etMob).setText(mobile)
        AppRun.settle(2)
    }

    /** Types the code into the four boxes of the OTP screen and taps Verify. */
    fun enterOtp(otp: String) {
        val screen = AppRun.screen as OTPVerificationActivity
        val boxes = intArrayOf(R.id.et_otp_1, R.id.et_otp_2, R.id.et_otp_3, R.id.et_otp_4)
        for (i in boxes.indices) screen.findViewById<EditText>(boxes[i]).setText(otp.getOrNull(i)?.toString().orEmpty())
        screen.findViewById<TextView>(R.id.tvVerify).performClick()
        AppRun.settle(3)
    }

    /** From the start to the screen after the OTP, for a number that signs in. */
    fun signInThroughScreens(mobile: String) {
        AppRun.host()
        start()
        typeMobile(mobile)
        assertTrue(AppRun.screen is OTPVerificationActivity)
        enterOtp(Backend.lastOtp(mobile)!!)
    }

    /**
     * A signed-in, onboarded account (Backend.signIn) and the device as sign-in leaves it: what the OTP
     * screen stores from its reply, then what the language screen stores (the language texts, fetched by
     * the app's own call, and the account's language).
     */
    fun signedIn(mobile: String): DataStore {
        AppRun.host()
        val session = Backend.signIn(mobile)
        OTPVerificationActivity.saveSignIn(store, Gson().fromJson(session.getValue("reply"), OTPResponse::class.java))
        LanguageUpdateApiCall(RuntimeEnvironment.getApplication(), store).getLanguageData()
        repeat(250) { if (store.getData(Constants.LANGUAGES.langJson).isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        store.saveData(Constants.LANG_ID, session.getValue("LanguageId"))
        store.saveData(Constants.LANG_NAME, session.getValue("Language"))
        return store
    }

    /** Taps the row at `position` of a list on the screen in front. */
    fun tapRow(listId: Int, position: Int) {
        val list = AppRun.screen!!.findViewById<RecyclerView>(listId)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppRun.settle(1)
    }

    /** The texts of the last dialog shown, in layout order. */
    fun dialogTexts(): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { walk(it) }
        return out
    }

    /** The message of the last toast (the app's own toasts carry it in customText). */
    fun lastToast(): String {
        val view = ShadowToast.getLatestToast()?.view ?: return ShadowToast.getTextOfLatestToast().orEmpty()
        return view.findViewById<TextView>(R.id.customText)?.text?.toString().orEmpty()
    }
}
