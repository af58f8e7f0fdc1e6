package com.miderex.hire.Heptagon

/**
 * Names of the companion video app that a similar-job card opens: its package and its video
 * screen. The app keeps these out of its source, and none is set in this build, so both are empty
 * and the card treats the app as not installed.
 */
object ByteUtils {
    @JvmStatic
    fun getHeptagonArrayIdPackageAppName(): String = ""

    @JvmStatic
    fun getHeptagonArrayIdClassVideoDetailActivity(): String = ""
}
