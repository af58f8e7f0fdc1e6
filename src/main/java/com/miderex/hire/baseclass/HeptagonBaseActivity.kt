/*
 * Serves as a base class for screens. A subclass calls onCreate(bundle, layout) from its own
 * onCreate, which sets the layout, creates the DataStore and then runs initViews. The two request
 * methods check connectivity, swap a single shared loader dialog, pick a server domain from a
 * string and hand ResponseCallback(urlPath) to HeptagonDataHelper. That callback closes the loader
 * and forwards the result to the abstract onSuccessResponse or onFailureResponse, using urlPath as
 * the key. Toolbar setup, back handling for screens opened from a push, and a localized
 * leave-confirmation dialog are built on the same activity state.
 */
package com.miderex.hire.baseclass

import android.graphics.drawable.ColorDrawable
import android.graphics.Color
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.dashboard.DashboardActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.NativeDialogClickListener
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import unnamed.ClickActionListener
import unnamed.DialogPositiveClickListener

abstract class HeptagonBaseActivity : AppCompatActivity() {

    /**
     * One loader field serves every request. It is assigned only when a call passes showProgress
     * true, so it may still be uninitialized, and later calls overwrite it.
     */
    lateinit var heptagonProgressDialog: Dialog
    /**
     * Renaming the generated getter keeps its JVM signature from clashing with the explicit
     * getDataStore() below.
     */
    @get:JvmName("dataStoreValue")
    lateinit var dataStore: DataStore

    /** The same store, for the callers that use the getter form. */
    fun getDataStore(): DataStore = dataStore

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Runs after setContentView and the DataStore assignment, so views looked up here already
     * exist and dataStore is usable.
     */
    abstract fun initViews()

    /**
     * This is an overload, not an override. A subclass must call it itself, because it is what
     * triggers super.onCreate, the layout, the DataStore and initViews, in that order.
     */
    fun onCreate(savedInstanceState: Bundle?, layoutResID: Int) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResID)
        dataStore = DataStore(this)
        initViews()
    }

    /**
     * Used to call encryption post method
     * @param urlPath
     * @param domain - "SKILLS", "DASH" or any other value for the app domain
     * @param jsonObject
     * @param showProgress - progressloader will be shown when this is true, else hide
     * @param showNetworkDialog - Network dialog with retry will be shown when this is true
     */
    fun callPostEnData(
        urlPath: String,
        domain: String,
        jsonObject: JSONObject,
        showProgress: Boolean,
        showNetworkDialog: Boolean
    ) {

        // When offline, the retry re-enters this method with the same arguments, so connectivity
        // is checked again. Without the dialog only an alert is shown. In both cases the early
        // return skips the loader and the request.
        if (!NetworkConnectivity.checkNow(this)) {
            if (showNetworkDialog) {
                NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                    override fun onRetry() {
                        callPostEnData(
                            urlPath,
                            domain,
                            jsonObject,
                            showProgress,
                            showNetworkDialog
                        )
                    }
                })
            } else {
                NativeUtils.noInternetAlert(this)
            }
            return
        }

        // A loader still showing from an earlier call is closed first. Otherwise the field below
        // would be reassigned and that dialog would stay on screen with nothing referring to it.
        if (::heptagonProgressDialog.isInitialized && heptagonProgressDialog.isShowing) {
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog)
        }

        if (showProgress) {
            heptagonProgressDialog = HeptagonProgressDialog.showHelpr(this, false)
        }

        // The match is exact and case-sensitive, so "skills" or "" falls through to the app
        // domain. Each branch differs only in the base domain and passes urlPath into
        // ResponseCallback so the reply can be matched to this request.
        if (domain == "SKILLS") {
            val json = HeptagonDataHelper(this)
            json.postDataForEncryption(
                NativeUtils.getSkillMicroServiceDomain(),
                urlPath,
                jsonObject,
                ResponseCallback(urlPath)
            )
        } else if (domain == "DASH") {
            val json = HeptagonDataHelper(this)
            json.postDataForEncryption(
                NativeUtils.getDashMssAppDomain(),
                urlPath,
                jsonObject,
                ResponseCallback(urlPath)
            )
        } else {
            val json = HeptagonDataHelper(this)
            json.postDataForEncryption(
                NativeUtils.getAppDomain(),
                urlPath,
                jsonObject,
                ResponseCallback(urlPath)
            )
        }
    }

    /**
     * Used to call encryption upload method
     * @param urlPath
     * @param domain - "SKILLS", "DASH" or any other value for the app domain
     * @param jsonObject
     * @param filePath
     * @param fileName
     * @param showProgress - progressloader will be shown when this is true, else hide
     * @param showNetworkDialog - Network dialog with retry will be shown when this is true
     */
    fun callPostEnUpload(
        urlPath: String, domain: String, jsonObject: JSONObject,
        filePath: String, fileName: String, showProgress: Boolean, showNetworkDialog: Boolean
    ) {

        // Follows the same offline, retry and loader steps as callPostEnData. A retry sends the
        // same filePath and fileName again.
        if (!NetworkConnectivity.checkNow(this)) {
            if (showNetworkDialog) {
                NativeUtils.showNoInternetDialog(this, object : InternetCallBack {
                    override fun onRetry() {
                        callPostEnUpload(
                            urlPath, domain, jsonObject, filePath, fileName,
                            showProgress, showNetworkDialog
                        )
                    }
                })
            } else {
                NativeUtils.noInternetAlert(this)
            }
            return
        }

        if (::heptagonProgressDialog.isInitialized && heptagonProgressDialog.isShowing) {
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog)
        }

        if (showProgress) {
            heptagonProgressDialog = HeptagonProgressDialog.showHelpr(this, false)
        }

        // Uses the same domain mapping as callPostEnData, with the file path and name added to the
        // upload call.
        if (domain == "SKILLS") {
            val json = HeptagonDataHelper(this)
            json.postUploadEncryptionWithFileName(
                NativeUtils.getSkillMicroServiceDomain(),
                urlPath, jsonObject, filePath, fileName, ResponseCallback(urlPath)
            )
        } else if (domain == "DASH") {
            val json = HeptagonDataHelper(this)
            json.postUploadEncryptionWithFileName(
                NativeUtils.getDashMssAppDomain(),
                urlPath, jsonObject, filePath, fileName, ResponseCallback(urlPath)
            )
        } else {
            val json = HeptagonDataHelper(this)
            json.postUploadEncryptionWithFileName(
                NativeUtils.getAppDomain(),
                urlPath, jsonObject, filePath, fileName, ResponseCallback(urlPath)
            )
        }


    }

    /**
     * As an inner class it can reach the activity's loader field and abstract handlers. urlPath
     * comes back as the key, so a screen that sends several requests can tell the responses apart.
     */
    inner class ResponseCallback(val urlPath: String) : HeptagonCallBack {
        override fun onFailure(error: String) {
            try {
                // If no call so far had showProgress true, the lateinit is unset and the dismiss
                // is skipped. The exception is swallowed so onFailureResponse still runs. All requests share
                // one loader field, so whichever response arrives first dismisses the most
                // recently shown loader.
                if (this@HeptagonBaseActivity::heptagonProgressDialog.isInitialized) {
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog)
                }
                NativeUtils.showFailureToast(error, this@HeptagonBaseActivity)
            } catch (e: Exception) {
            }
            // This sits outside the try, so the subclass still gets the failure even if the
            // dismiss or the toast throws.
            onFailureResponse(urlPath, error)
        }

        @Throws(IOException::class, JSONException::class)
        override fun onSuccess(data: String) {
            try {
                // There is no isInitialized check here. If no loader was ever shown, reading the
                // lateinit throws, the empty catch absorbs it and onSuccessResponse still runs.
                HeptagonProgressDialog.dismissLoader(heptagonProgressDialog)
            } catch (e: Exception) {
            }
            onSuccessResponse(urlPath, data)
        }
    }

    @Throws(IOException::class, JSONException::class)
    abstract fun onSuccessResponse(key: String, responseData: String)
    abstract fun onFailureResponse(key: String, error: String)

    /**
     * The layout must contain R.id.toolbar and R.id.tv_header_toolbar. The built-in title is
     * hidden and blanked so only the custom TextView shows the text.
     */
    fun setPlainHeaderCustomActionBar(title: String) {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(mToolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayShowCustomEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.title = ""
            val headerTitle: TextView = findViewById(R.id.tv_header_toolbar)
            headerTitle.text = title

            // The navigation arrow goes through onBackPressed, so the push-launch rule below
            // applies to it too.
            mToolbar.setNavigationOnClickListener { onBackPressed() }
        }

    }

    /**
     * Sets the same header text as the method above, but with home, up and custom display turned
     * off and no navigation listener.
     */
    fun setPlainHeaderCustomActionBarWithoutBack(title: String) {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(mToolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
            supportActionBar?.setHomeButtonEnabled(false)
            supportActionBar?.setDisplayShowCustomEnabled(false)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.title = ""
            val headerTitle: TextView = findViewById(R.id.tv_header_toolbar)
            headerTitle.text = title
        }
    }

    override fun onBackPressed() {
        // Only FROM_PUSH present and true sends the user to DashboardActivity and finishes this
        // screen. For example, a screen opened from a notification with FROM_PUSH=true goes to the
        // dashboard instead of closing the app. A false value or a missing extra gives normal back
        // behaviour.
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
     * To handle back button in toolbar
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // android.R.id.home is the toolbar's up button. Returning true marks the event as
            // handled so it is not passed on.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside it or by pressing back, so it closes only
     * through its two buttons. The transparent window background lets the inflated layout's own
     * shape show.
     */
    fun backConfirmationDialog(dialogClickListener: NativeDialogClickListener) {
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_confirmation_leave, null, false)

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        val window: Window? = alertDialog.window
        window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.show()
        val title = dialogView.findViewById<TextView>(R.id.title)
        val hint = dialogView.findViewById<TextView>(R.id.hint)
        val noButton = dialogView.findViewById<TextView>(R.id.noButton)
        val yesButton = dialogView.findViewById<TextView>(R.id.yesButton)

        try {
            // Localized text is loaded only when LANG_NAME holds a value; otherwise the layout's
            // default text stays. The when takes the first matching key per entry, so an entry
            // holding both keys sets only the title. Any exception, such as a non-object entry,
            // falls back to the string resources.
            if (dataStore.getData(Constants.LANG_NAME).isNotEmpty()) {
                val array = CommonActivity.getLanguageJson("ProfileV2", dataStore)
                for (i in 0 until array.length()) {
                    val json = array.optJSONObject(i);
                    when {
                        json.has("back_confirmation_title") -> {
                            title.text = json.getString("back_confirmation_title")
                        }
                        json.has("back_confirmation_hint") -> {
                            hint.text = json.getString("back_confirmation_hint")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            title.text = getString(R.string.data_not_saved)
            hint.text = getString(R.string.are_sure_discard)
        }

        // Both listeners get the same dialog and the caller's listener. The no button's listener
        // also gets the value 0.
        yesButton.setOnClickListener(
            DialogPositiveClickListener(
                alertDialog,
                dialogClickListener
            )
        )
        noButton.setOnClickListener(
            ClickActionListener(
                0,
                alertDialog,
                dialogClickListener
            )
        )
    }
}
