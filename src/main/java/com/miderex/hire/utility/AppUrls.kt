package com.miderex.hire.utility

/**
 * Web URLs used by the app, kept as mutable properties so they can be replaced at runtime.
 */
class AppUrls {

    /**
     * Companion values are shared process-wide, so one assignment changes every reader.
     */
    companion object {

        var Employer_Url: String = "https://portal.example/"

        var Privacy_Policy_Url: String = "https://legal.example/privacy-policy.html"

        var Tnc_Url: String = "https://legal.example/terms-condition.html"
    }
}
