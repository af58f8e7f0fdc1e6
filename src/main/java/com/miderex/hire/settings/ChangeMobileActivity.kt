/*
 * Lets the user enter a new mobile number and submit it to the server before moving to number
 * verification. onCreate binds the views. onResume wires the back and continue clicks and a
 * watcher that enables the continue button only at ten characters. submitMobileNum posts the
 * trimmed number through HeptagonDataHelper once connectivity is confirmed, otherwise it offers a
 * retry dialog. A success reply opens VerifyMobileActivity with the number and closes this screen,
 * while any other reply shows the server's reason as a toast.
 */
package com.miderex.hire.settings

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.miderex.hire.Heptagon.HeptagonCallBack
import com.miderex.hire.Heptagon.HeptagonDataHelper
import com.miderex.hire.Heptagon.HeptagonProgressDialog
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.Heptagon.NetworkConnectivity
import com.miderex.hire.R
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.InternetCallBack
import org.json.JSONObject

class ChangeMobileActivity : CommonActivity() {
    lateinit var backLayout: LinearLayout
    lateinit var mobileInput: EditText
    lateinit var continueButton: Button

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_mobile)
        backLayout = findViewById(R.id.llback)
        mobileInput = findViewById(R.id.etMob)
        continueButton = findViewById(R.id.btnContinue)
    }

    override fun onResume() {
        super.onResume()

        // Submission goes only through this button, and the watcher below controls whether it can
        // be pressed.
        continueButton.setOnClickListener { submitMobileNum() }
        backLayout.setOnClickListener { finish() }

        mobileInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit and restyles the button to match its enabled state, so the
            // look and clickability stay in step.
            override fun afterTextChanged(s: Editable?) {
                val length: Int = s.toString().length
                // The raw length is counted, including any spaces, so exactly 10 characters are
                // needed: with 9 or 11 the button is disabled, and with 10 it turns blue and
                // becomes clickable.
                if (length == 10) {
                    continueButton.isEnabled = true
                    continueButton.background =
                        resources.getDrawable(R.drawable.button_fill_blue)
                } else {
                    continueButton.isEnabled = false
                    continueButton.background =
                        resources.getDrawable(R.drawable.button_disable)
                }
            }
        })
    }

    /**
     * Called from the continue button and again from the no-internet retry, so every attempt
     * re-checks connectivity before building the request.
     */
    fun submitMobileNum() {
        if (NetworkConnectivity.checkNow(this)) {
            try {
                // The dialog is shown before the request and dismissed first in both callbacks, so
                // it closes whether the call fails or succeeds.
                val dialog = HeptagonProgressDialog.showHelpr(this, false)
                val jsonObject = JSONObject()
                // Trimmed here, so a value padded to the 10-character limit by spaces is sent
                // shorter.
                jsonObject.put("PhoneNumber", mobileInput.text.toString().trim())
                val dataHelper = HeptagonDataHelper(this)
                dataHelper.postDataForEncryption(
                    NativeUtils.getAppDomain(),
                    Constants.URLS.USER_CHANGE_MOBILE,
                    jsonObject,
                    object : HeptagonCallBack {
                        override fun onFailure(error: String) {
                            dialog?.dismiss()
                            NativeUtils.errorAlert(this@ChangeMobileActivity, error)
                        }

                        override fun onSuccess(data: String) {
                            dialog?.dismiss()
                            val response = JSONObject(data)
                            // The comparison ignores case, so "Y" and "y" both count as success
                            // and any other value shows the reason.
                            if (response.getString("success").equals(
                                    "Y",
                                    true
                                )
                            ) {
                                val i =
                                    Intent(this@ChangeMobileActivity, VerifyMobileActivity::class.java)
                                // The same trimmed number goes to the next screen under the key
                                // "MOBILENUMBER".
                                i.putExtra("MOBILENUMBER", mobileInput.text.toString().trim())
                                startActivity(i)
                                // Closing this screen means back navigation from verification
                                // skips the entry form.
                                finish()
                            } else {
                                showToast(response.optString("reason"))
                            }
                        }
                    })
            } catch (e: Exception) {
                // Exceptions thrown while building or sending the request are only printed.
                e.printStackTrace()
            }
        } else {
            // With no connection nothing is sent, and retry simply runs submitMobileNum again.
            NativeUtils.showNoInternetDialog(this,object : InternetCallBack{
                override fun onRetry() {
                    submitMobileNum()
                }
            })
        }
    }
}
