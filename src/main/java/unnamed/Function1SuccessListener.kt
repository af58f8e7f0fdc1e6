/*
 * Adapts a Play Services success callback into a call to the stored function, passing the task
 * result through unchanged.
 */
package unnamed

import com.google.android.gms.tasks.OnSuccessListener
import com.miderex.hire.registrationFlow.OTPVerificationActivity

class Function1SuccessListener: OnSuccessListener<Any?> {

    private val listener: Function1<Any?, Any?>

    /**
     * Takes an OTP SuccessCallback and keeps it as a plain one-argument function.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(listener: OTPVerificationActivity.SuccessCallback) {
        this.listener = listener
    }

    override fun onSuccess(result: Any?) {
        listener.invoke(result)
    }
}
