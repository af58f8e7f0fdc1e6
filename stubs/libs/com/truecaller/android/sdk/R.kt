// Stand-in for the Truecaller SDK's resources (the SDK is not served here; see TruecallerSDK.kt): its ids point at
// the app's own copies in src/main/res.
package com.truecaller.android.sdk

object R {
    object string {
        /** The page of the SDK's terms, opened from the sign-in disclaimer. */
        val sdk_disclaimer_url = com.miderex.hire.R.string.sdk_disclaimer_url
    }
}
