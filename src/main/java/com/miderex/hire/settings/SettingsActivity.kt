/*
 * Drives the settings screen: it loads the user's notification flag and whether account deletion
 * is offered, and wires the rows to their actions. Each of the four server calls follows one
 * pattern: check connectivity, show a progress dialog, post a JSON body holding the applicant id
 * for encryption, and dismiss the dialog in the callback. Logout and delete hand their replies to
 * separate callback classes that reset stored data. The settingSwitchFromServer flag links the
 * loading code to the switch listener, so loaded values are not sent back.
 */
package com.miderex.hire.settings

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.google.firebase.messaging.FirebaseMessaging
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.models.MessageEvent
import com.miderex.hire.registrationFlow.LanguageActivity
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import com.miderex.hire.utility.WebViewCommon
import unnamed.ClickHandler2

import kotlinx.android.synthetic.main.activity_settings.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import java.util.Locale

import unnamed.TokenCompleteListener

class SettingsActivity : CommonActivity() {
    /**
     * Sent as PushToken by handleNotification. It stays empty unless something assigns it, and it
     * is sent as it is.
     */
    var pushToken = ""
    /**
     * True only while getUserDetails sets the switch, so the change listener skips posting the
     * loaded value.
     */
    private var settingSwitchFromServer = false
    /**
     * Closes the screen with no exit animation, the same as the back row.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        initDataStore(this@SettingsActivity)

        // Request the current FCM registration token
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(this))
        // Called from onCreate, so the settings load once per creation, not on every resume.
        getUserDetails()
    }

    fun getUserDetails() {
        // Offline, a dialog offers a retry that calls this method again, so the load can repeat
        // until the network is back.
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val dialog: Dialog = HeptagonProgressDialog.showHelpr(this, false)
                val json: JSONObject = JSONObject()
                json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                HeptagonDataHelper(this)
                    .postDataForEncryption(
                        NativeUtils.getAppDomain(),
                        Constants.URLS.USER_SETTINGS, json, object : HeptagonCallBack {
                            override fun onFailure(error: String) {
                                dialog.dismiss()
                                NativeUtils.errorAlert(this@SettingsActivity, error)
                            }

                            override fun onSuccess(data: String) {
                                dialog.dismiss()
                                val jObj: JSONObject = JSONObject(data)
                                // Only the first ProfileInfo entry is read.
                                val notif: String =
                                    jObj.optJSONArray("ProfileInfo").getJSONObject(0).getString(
                                        "Notification"
                                    )
                                // The flag is raised around the assignment because setting
                                // isChecked fires the change listener, which would otherwise post
                                // the value straight back.
                                settingSwitchFromServer = true
                                // Anything other than N, in any case, counts as on: "n" turns the
                                // switch off, while "Y" or "" turns it on.
                                switchNoti.isChecked = !notif.equals("N", ignoreCase = true)
                                settingSwitchFromServer = false
                                // The row shows only when showDeleteAccount equals Y after
                                // upper-casing in the default locale, so "y" shows it and "N"
                                // hides it.
                                ll_delete_account.visibility =
                                    if (jObj.getString("showDeleteAccount").toUpperCase(
                                            Locale.getDefault()
                                        ).equals("Y")
                                    ) View.VISIBLE else View.GONE
                            }
                        })
            } catch (ex: Exception) {
                // A failure while building or sending the request is only printed, and the user
                // sees no message.
                ex.printStackTrace()
            }
        } else {
            NativeUtils.showNoInternetDialog(this@SettingsActivity,
                object : InternetCallBack {
                    override fun onRetry() {
                        getUserDetails()
                    }
                })
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so events arrive only while the screen is
        // visible.
        EventBus.getDefault().register(this)
    }

    /**
     * Sticky, so a MessageEvent posted before registration is still delivered when onStart
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: MessageEvent) {
        // Only message "234" is handled. It reveals the mobile update row, drops every sticky
        // event so this does not fire again on the next registration, and sets RESULT_OK with an
        // empty intent for the caller.
        if (event.message == "234") {
            ll_mobileupdate.visibility = View.VISIBLE
            EventBus.getDefault().removeAllStickyEvents()
            setResult(Activity.RESULT_OK, Intent())
        }
    }

    /**
     * Posts the switch state: status is "Y" or "N" from the switch listener, sent with the push
     * token. Success only closes the progress dialog. Offline, it shows an alert and the switch
     * keeps its new state.
     */
    fun handleNotification(status: String?) {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                val dialog: Dialog = HeptagonProgressDialog.showHelpr(this, false)
                val json: JSONObject = JSONObject()
                json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                json.put("PushToken", pushToken)
                json.put("EnablePush", status)
                HeptagonDataHelper(this)
                    .postDataForEncryption(
                        NativeUtils.getAppDomain(),
                        Constants.URLS.USER_PUSH_NOTI, json, object : HeptagonCallBack {
                            override fun onFailure(error: String) {
                                dialog.dismiss()
                                NativeUtils.errorAlert(this@SettingsActivity, error)
                            }

                            override fun onSuccess(data: String) {
                                dialog.dismiss()
                            }
                        })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this@SettingsActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        logScreenView("Screen", "Settings", "views", this@SettingsActivity)
        // A stored language name is shown, and an empty one falls back to Hindi.
        if (dataStore.getData(Constants.LANG_NAME).length > 0)
            tvLang.setText(dataStore.getData(Constants.LANG_NAME))
        else
            tvLang.setText("Hindi")
        // Listeners are set on every resume. Each call replaces the previous listener on that
        // view, so they do not pile up.
        ll_tnc.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@SettingsActivity,WebViewCommon::class.java)
            intent.putExtra("LoadUrl",Constants.URLS.URL_TERMS_CONDITION)
            startActivity(intent)
        })
        ll_privacy.setOnClickListener(View.OnClickListener {
            val intent = Intent(this@SettingsActivity,WebViewCommon::class.java)
            intent.putExtra("LoadUrl",Constants.URLS.URL_PRIVACY_POLICY)
            startActivity(intent)
        })
        ll_delete_account.setOnClickListener(View.OnClickListener {
            // The callback defines only onRetry, and the decision dialog calling it is what starts
            // deleteAccount.
            NativeUtils.showDecisionDialog(
                this,
                "Delete Account",
                "Do you want to delete your account ?",
                "Delete",
                "Close",
                object : InternetCallBack {
                    override fun onRetry() {
                        //delete account
                        deleteAccount()

                    }
                })
        })
        // This row and ll_changeMob open the same screen with request code Constants.MOBIL_UPDATE.
        ll_mobileupdate.setOnClickListener {
            val intent = Intent(this@SettingsActivity,ChangeMobileActivity::class.java)
            startActivityForResult(intent, Constants.MOBIL_UPDATE)
        }
        ll_rateUs.setOnClickListener {
            NativeUtils.playstoreRatingAlert(this@SettingsActivity)
        }
        ll_changeMob.setOnClickListener {
            val intent = Intent(this@SettingsActivity, ChangeMobileActivity::class.java)
            startActivityForResult(intent, Constants.MOBIL_UPDATE)
        }
        ll_invoices.setOnClickListener {
            val intent = Intent(this@SettingsActivity, InvoiceListActivity::class.java)
            startActivity(intent)
        }
        llBack.setOnClickListener {
           finish()
            overridePendingTransition(0, 0)
        }
        ll_logout.setOnClickListener {
            // The positive button passes its DialogInterface to logoutUser, which hands it to
            // LogoutUserCallback to dismiss on success.
            AlertDialog.Builder(this@SettingsActivity)
                .setTitle("Log Out")
                .setMessage("Do you want to logout from HarbourHire ?")
                .setPositiveButton("Logout") { dialogInterface, _ -> logoutUser(dialogInterface) }
                .setNegativeButton("Cancel") { dialogInterface, _ -> dialogInterface.dismiss() }
                .show()
        }
        ll_lang.setOnClickListener {
            val intent: Intent = Intent(this@SettingsActivity, LanguageActivity::class
                .java)
            intent.putExtra("isCloseVisible", true)
            startActivity(intent)
        }

        ll_contact.setOnClickListener(ClickHandler2(12, this))

        // Fires on every change to isChecked, including the change made by the ll_notif row below,
        // except when the switch is set from the loaded user settings. Sends "Y" or "N".
        switchNoti.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!settingSwitchFromServer)
                handleNotification(if (switchNoti.isChecked) "Y" else "N")
        }
        // Tapping the row toggles the switch, which then posts the new state through the change
        // listener above.
        ll_notif.setOnClickListener {
            switchNoti.isChecked = !switchNoti.isChecked
        }
    }

    /**
     * Deletes the account after confirmation, and DeleteAccountCallback handles the reply.
     * Offline, only an alert is shown, with no retry as getUserDetails offers.
     */
    protected fun deleteAccount() {
        if (NetworkConnectivity.checkNow(this@SettingsActivity)) {
            try {
                val dialog: Dialog = HeptagonProgressDialog.showHelpr(this@SettingsActivity, false)
                val json: JSONObject = JSONObject()
                json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                HeptagonDataHelper(this@SettingsActivity)
                    .postDataForEncryption(
                        NativeUtils.getAppDomain(),
                        Constants.URLS.USER_DELETE_ACCOUNT, json,
                        DeleteAccountCallback(dialog, this@SettingsActivity))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this@SettingsActivity)
        }
    }

    /**
     * Posts a logout for the stored applicant id. LogoutUserCallback gets both the progress dialog
     * and the confirm dialog's interface.
     */
    protected fun logoutUser(dialogInterface: DialogInterface) {
        if (NetworkConnectivity.checkNow(this@SettingsActivity)) {
            try {
                val dialog: Dialog = HeptagonProgressDialog.showHelpr(this@SettingsActivity, false)
                val json: JSONObject = JSONObject()
                json.put("ApplicantId", dataStore.getData(Constants.APPLICANT_ID))
                HeptagonDataHelper(this@SettingsActivity)
                    .postDataForEncryption(NativeUtils.getAppDomain(), Constants.URLS.USER_LOGOUT, json,
                        LogoutUserCallback(dialog, dialogInterface, this@SettingsActivity))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            NativeUtils.noInternetAlert(this@SettingsActivity)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
