/*
 * Shows the launch screen and starts the startup flow. It sets up dataStore, requests the
 * messaging token, and reads the push extras into fromPush and redirectionUrl, which
 * OtpVerifyStatusCallback reads later. On a rooted device it shows a toast and finishes. Otherwise
 * it posts DeferredActionRunnable4 on the main looper after delayMillis. The logo animation starts
 * last.
 */
package com.miderex.hire.initialFlow

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.miderex.hire.Heptagon.NativeUtils
import com.miderex.hire.R
import com.miderex.hire.utility.CommonActivity
import com.miderex.hire.utility.Constants

import unnamed.DeferredActionRunnable4
import unnamed.StartupCallbacks

class SplashActivity : CommonActivity() {
    var fromPush = false
    /**
     * The delay is in milliseconds and is read only when onCreate posts the runnable, so a change
     * must come before that point.
     */
    var delayMillis: Long = 2000
    var redirectionUrl: String = ""

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        initDataStore(this)
        // StartupCallbacks takes any task result; the token task's result is a String.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            StartupCallbacks() as OnCompleteListener<String>
        )
        NativeUtils.ErrorLog("App_Token", dataStore.getData(Constants.ACCESS_TOKEN))

        // The hasExtra checks keep the defaults false and empty when the activity is launched
        // without push extras.
        if (intent.hasExtra("FROM_PUSH")) {
            fromPush = intent.getBooleanExtra("FROM_PUSH", false)
        }
        if (intent.hasExtra("REDIRECTION_URL")) {
            redirectionUrl = intent.getStringExtra("REDIRECTION_URL").toString()
        }

        // When this check is true, finish() runs and the delayed runnable is never posted, so the
        // startup flow does not continue.
        if (CommonUtils.isRooted()) {
            showToast("Your device is rooted. For security reasons, Hamara Jobs app will not work in rooted devices")
            finish()
        } else {
            // Continue the startup flow once the splash delay has passed
            Handler(Looper.getMainLooper()).postDelayed(DeferredActionRunnable4(this, 1), delayMillis)
        }

        val zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in)
        val logo = findViewById<ImageView>(R.id.iv_logo)
        logo.startAnimation(zoomIn)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }
}
