// Stand-in for the Truecaller SDK's settings (the SDK is not served here; see TruecallerSDK.kt).
package com.truecaller.android.sdk

import android.content.Context

/** What TruecallerSDK.init is given: the callback and the consent screen's settings. */
class TruecallerSdkScope private constructor(val context: Context, val callback: ITrueCallback) {
    var consentMode = 0
        private set
    var footerType = 0
        private set
    var consentTitleOption = 0
        private set
    var sdkOptions = 0
        private set
    var termsOfServiceUrl: String? = null
        private set

    class Builder(context: Context, callback: ITrueCallback) {
        private val scope = TruecallerSdkScope(context.applicationContext ?: context, callback)

        fun consentMode(mode: Int) = apply { scope.consentMode = mode }
        fun footerType(type: Int) = apply { scope.footerType = type }
        fun consentTitleOption(option: Int) = apply { scope.consentTitleOption = option }
        fun sdkOptions(options: Int) = apply { scope.sdkOptions = options }
        fun termsOfServiceUrl(url: String) = apply { scope.termsOfServiceUrl = url }
        fun build(): TruecallerSdkScope = scope
    }
}
