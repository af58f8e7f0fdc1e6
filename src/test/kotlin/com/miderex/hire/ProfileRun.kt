package com.miderex.hire

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.NativeUtils
import java.io.File
import org.json.JSONObject
import com.miderex.hire.libraries.cropper.CropImageActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The profile tests' start: a signed-in account (as the OTP screen stores it) and a profile screen opened. */
object ProfileRun {
    /** Signs `mobile` in with the stand-in and stores the session the way the OTP screen does. */
    fun signIn(mobile: String) {
        SignInRun.signedIn(mobile)
    }

    /**
     * Sends `body` to a profile endpoint through the app's own transport and waits for the answer: an
     * account's state set up without its screens (another city, other categories, a call to HR).
     */
    fun send(path: String, body: JSONObject) {
        var answered = false
        HeptagonDataHelper(RuntimeEnvironment.getApplication()).postDataForEncryption(NativeUtils.getDashMssAppDomain(),
            path, body, object : HeptagonCallBack {
                override fun onSuccess(data: String) { answered = true }
                override fun onFailure(error: String) { answered = true }
            })
        repeat(250) { if (!answered) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
    }

    /** Opens a screen for the signed-in user, lets its first load come back and returns it. */
    fun <T> open(type: Class<T>, extras: Intent.() -> Unit = {}): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type).apply(extras)
        AppRun.open(intent)
        AppRun.settle(2)
        @Suppress("UNCHECKED_CAST")
        return AppRun.screen as T
    }

    /** Taps the row at `position` of a list on the screen (or in a dialog), or the view `childId` in it. */
    fun tapRow(screen: Activity, listId: Int, position: Int, childId: Int = 0) =
        tapRow(screen.findViewById<RecyclerView>(listId), position, childId)

    fun tapRow(dialog: Dialog, listId: Int, position: Int, childId: Int = 0) =
        tapRow(dialog.findViewById<RecyclerView>(listId), position, childId)

    private fun tapRow(list: RecyclerView, position: Int, childId: Int) {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (childId == 0) row else row.findViewById(childId)).performClick()
        AppRun.settle(1)
    }

    /** The message of the last toast shown (the app's toasts carry it in tv_warning or tv_message). */
    fun lastToast(): String {
        val view = ShadowToast.getLatestToast()?.view ?: return ShadowToast.getTextOfLatestToast().orEmpty()
        val failure = view.findViewById<TextView>(R.id.tv_warning)?.text?.toString().orEmpty()
        return failure.ifEmpty { view.findViewById<TextView>(R.id.tv_message)?.text?.toString().orEmpty() }
    }

    /** A PNG picture in the app's cache folder, as a gallery would hand it over. */
    fun photo(name: String): File = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Answers the gallery that the screen opened (alone or in a chooser) with `file`. */
    fun pick(screen: Activity, file: File) {
        val gallery = shadowOf(screen).nextStartedActivityForResult
        val content = if (gallery.intent.action == Intent.ACTION_CHOOSER) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!! else gallery.intent
        check(content.action == Intent.ACTION_GET_CONTENT)
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Answers the gallery with `photo` and crops it on the app's crop screen, whose result goes back to the screen. */
    fun pickAndCrop(screen: Activity, photo: File) {
        pick(screen, photo)
        crop(screen)
    }

    /** Crops the picture that `screen` just received on the app's crop screen and hands the crop back. */
    fun crop(screen: Activity) {
        val crop = shadowOf(screen).nextStartedActivityForResult
        val cropScreen = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        fun buttons(v: View): List<Button> =
            if (v is Button) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else emptyList()
        buttons(cropScreen.window.decorView).last { it.text == "Crop" }.performClick()
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        AppRun.settle(2)
    }
}
