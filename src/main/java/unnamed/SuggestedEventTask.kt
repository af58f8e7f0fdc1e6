/*
 * Predicts an app event for a clicked view in the background. The view's JSON and the button text
 * become dense and text features, and the prediction model classifies them. The label is saved in
 * the prediction history under pathID, and only a label other than "other" is processed further.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.FeatureExtractor
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject
import java.util.Locale

class SuggestedEventTask(val viewData: JSONObject,
    val buttonText: String,
    val listener: ViewOnClickListener,
    val pathID: String) : Runnable {
    override fun run() {
        // skip when ViewOnClickListener has been flagged as crashing
        if (CrashShieldHandler.isObjectCrashing(ViewOnClickListener::class.java)) {
            return
        }
        try {
            val appName = Utility.getAppName(FacebookSdk.getApplicationContext())

            // A null app name throws here, and the task ends in the Exception catch without
            // predicting.
            requireNotNull(appName)

            val appNameLower = appName.lowercase(Locale.getDefault())
            val denseData = FeatureExtractor.getDenseFeatures(viewData, appNameLower)
            val textFeature = FeatureExtractor.getTextFeature(buttonText, listener.d, appNameLower)
            // Without dense features no prediction is made, and a null model result is dropped in
            // the same way.
            if (denseData != null) {
                val predictedVal = ModelManager.predict(
                    ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                    arrayOf(denseData),
                    arrayOf(textFeature)
                )
                if (predictedVal != null) {
                    // Only the first label is used, which matches the single-row input arrays.
                    val res = predictedVal[0]
                    PredictionHistoryManager.addPrediction(pathID, res)
                    // an "other" prediction is recorded but not processed
                    if ("other" == res) {
                        return
                    }
                    ViewOnClickListener.processPredictedResult(res, buttonText, denseData)
                }
            }
        } catch (e: Exception) {
            // prediction failures are ignored
        } catch (t: Throwable) {
            // Errors that are not Exceptions go to the crash shield for ViewOnClickListener, the
            // same class that is checked at the top.
            CrashShieldHandler.handleThrowable(t, ViewOnClickListener::class.java)
        }
    }
}
