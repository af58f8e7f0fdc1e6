package unnamed

import com.google.android.gms.tasks.OnFailureListener
import kotlin.KotlinNothingValueException
import kotlinx.coroutines.flow.noImpl

class VerifyMobileFailureListener(): OnFailureListener {
    companion object {
        @JvmStatic
        fun notImplemented(): KotlinNothingValueException {
            // noImpl() returns Nothing, so the line after it is never reached.
            noImpl()
            return KotlinNothingValueException()
        }
    }

    override fun onFailure(exception: Exception) {
        // Failures are ignored here.
    }
}
