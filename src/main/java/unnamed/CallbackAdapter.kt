/*
 * Lets one target object answer six unrelated callback interfaces. Each override casts target to
 * the concrete type that callback needs, so an instance works only through the interface that
 * matches its target, and any other override throws ClassCastException. The overrides share no
 * state beyond target.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.FileProvider
import co.mobiwise.materialintro.animation.MaterialIntroListener
import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.login.LoginClient
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.miderex.hire.libraries.cropper.CropImage
import java.io.File

class CallbackAdapter(private val target: Any) : FileDownloadTask.Callback, LoginClient.OnCompletedListener, ProgressiveMediaExtractor.Factory, Deferred.DeferredHandler<CrashlyticsNativeComponent>, MaterialIntroListener, ActivityResultCallback<ActivityResult> {
    override fun createProgressiveMediaExtractor(): ProgressiveMediaExtractor {
        // Extraction is handed to target as the extractors factory, wrapped in a new adapter on
        // every call.
        return BundledExtractorsAdapter(target as ExtractorsFactory? ?: DefaultExtractorsFactory())
    }

    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        val it = target as com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
        Logger.getLogger().d("Crashlytics native component now available.")
        // The component is fetched from the provider only here, once it has become available, and
        // that availability is logged first.
        it.b.set(provider.get())
    }

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        val this_  = target as com.miderex.hire.profile.ProfileDocsUploadActivity

        // Results other than RESULT_OK are ignored, so no crop starts.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // photoFile must be set before the result arrives; if it is null, this line throws
            // NullPointerException.
            val file: File = this_ .photoFile!!
            // The authority must match a declared FileProvider, and the file must lie under that
            // provider's configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            val contentUri: Uri = FileProvider.getUriForFile(
                this_ , "com.miderex.hire.provider",
                file
            )

            CropImage.activity(contentUri)
                .start(this_ );

        }
    }

    override fun onComplete(file: File) {
        val it = file
        val slaves = target as List<ModelManager.TaskHandler>
        val modelFile = Model.build(it)
        // If Model.build gives null, nothing is sent to any handler.
        if (modelFile != null) {
            for (handler in slaves) {
                val useCase = handler.useCase
                val versionId = handler.versionId
                // Each handler gets its own call. For useCase X with versionId 2, the name passed
                // is X_2_rule, and the callback pairs that handler with the model shared by all of
                // them.
                ModelManager.TaskHandler.Companion.a(
                    handler.ruleUri,
                    "${useCase}_${versionId}_rule",
                    ModelRuleFileCallback(handler, modelFile))
            }
        }
    }

    override fun onCompleted(result: LoginClient.Result) {
        // Only CANCEL maps to RESULT_CANCELED; every other code reports RESULT_OK, and the full
        // result is parcelled into the intent extras.
        val outcome = if (result.code == LoginClient.Result.Code.CANCEL) Activity.RESULT_CANCELED else Activity.RESULT_OK
        val data = Bundle()
        data.putParcelable(
            "com.facebook.LoginFragment:Result",
            result
        )

        val resultIntent = Intent()
        resultIntent.putExtras(data)

        val this_ = target as com.facebook.login.LoginFragment

        // c0 is reset before the activity check, so it is cleared even when no result can be
        // delivered.
        this_.c0 = null
        val fragmentActivity = this_.activity
        // If the fragment is detached or has no activity, the result is dropped and nothing is
        // finished.
        if (this_.isAdded && fragmentActivity != null) {
            fragmentActivity.setResult(
                outcome,
                resultIntent
            )
            fragmentActivity.finish()
        }
    }

    override fun onUserClicked(usageId: String?) {
        val my_recycler_view = (target as com.miderex.hire.NewSkills.SkillsRecommendBucketActivity).rvMatchingSkill
        val take_skill_test_text = (target as com.miderex.hire.NewSkills.SkillsRecommendBucketActivity).takeSkillTestText
        // Any exception thrown while building or showing the intro is swallowed.
        try {
            // The intro highlights the matching-skill list with the take-test text. It appears
            // after 10 ms, dismisses on touch and is keyed by usage id matching_15.
            MaterialIntroView.Builder((target as com.miderex.hire.NewSkills.SkillsRecommendBucketActivity).context)
                .enableDotAnimation(true)
                .enableIcon(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.ALL)
                .setMaskColor(Color.parseColor("#80000000"))
                .setDelayMillis(10)
                .setInfoTextSize(18)
                .dismissOnTouch(true)
                .enableFadeAnimation(false)
                .performClick(true)
                .setInfoText(take_skill_test_text)
                .setShape(ShapeType.RECTANGLE)
                .setTarget(my_recycler_view)
                .setUsageId("matching_15")
                .show()

        } catch (e: Exception) {
        }
    }
}
