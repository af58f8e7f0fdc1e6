// Stand-in for the Truecaller SDK's helpers (the SDK is not served here; see TruecallerSDK.kt).
package com.truecaller.android.sdk

import android.app.Activity

object SdkUtils {

    /** The stand-in shows no disclaimer, so there is none to dismiss. */
    @JvmStatic
    fun dismissDisclaimerMaybe(activity: Activity) {
    }
}
