/*
 * Declares a single callback, onRetry, taking no arguments and returning nothing.
 */
package com.miderex.hire.utility

interface InternetCallBack {
    fun onRetry()
}
