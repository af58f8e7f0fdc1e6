package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.facebook.FacebookException
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import com.miderex.hire.NewOnBoarding.ExperienceOnBoardFragment
import com.miderex.hire.dashboard.ReferWebFragment
import com.miderex.hire.utility.SalaryEditTextWatcher

/**
 * Each method casts target to a different type, so only the methods matching target's actual type
 * may be called.
 */
class MultiCallbackHandler2(val target: Any?) : ActivityResultCallback<ActivityResult>, DaemonRequest.Callback, MetricsLoggerClient.EngagementMetricsLoggerInterface, SalaryEditTextWatcher.OnAfterTextChangeCallback {
    override fun onActivityResult(result: ActivityResult) {
        val activityResult: ActivityResult = result
        // -1 is Activity.RESULT_OK. Cancelled or other results leave the page unchanged.
        if (activityResult.resultCode == -1) {
            val fragment = target as ReferWebFragment
            fragment.loadUrl(fragment.dataStore.getData("REFER_URL"))
        }
    }

    override fun onAfterTextChanged() {
        (target as ExperienceOnBoardFragment).validateFields()
    }

    override fun onCompleted(response: GraphResponse) {
        val cgcCallback = (target as ContextCreateDialog).f
        // With no callback set, the response is dropped.
        if (cgcCallback != null) {
            val error = response.error
            // A response with an error becomes a FacebookException carrying its message instead of
            // a result.
            if (error == null) {
                cgcCallback.onSuccess(ContextCreateDialog.Result(response))
            } else {
                cgcCallback.onError(FacebookException(error.errorMessage))
            }
        }
    }

    /**
     * The generic cast is unchecked, so only a non-Transport target fails here.
     */
    override fun logEvent(logRequestAsBytes: ByteArray) {
        (target as Transport<ByteArray?>).send(Event.ofData(logRequestAsBytes))
    }
}
