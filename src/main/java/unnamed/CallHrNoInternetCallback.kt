package unnamed

import com.miderex.hire.utility.InternetCallBack

/**
 * No-internet dialog of the call-HR button: the retry button only closes the dialog; tapping call
 * HR again sends the request anew.
 */
class CallHrNoInternetCallback : InternetCallBack {
    override fun onRetry() {
    }
}
