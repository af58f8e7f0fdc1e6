/*
 * Groups small player and SDK callbacks with two static helpers. The class holds no state, so one
 * instance can serve every interface it implements.
 */
package unnamed

import android.net.Uri
import com.facebook.appevents.eventdeactivation.EventDeactivationManager
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.MimeTypes
import com.miderex.hire.utility.Constants
import com.miderex.hire.utility.DataStore
import kotlin.jvm.internal.Intrinsics
import org.json.JSONException
import org.json.JSONObject
import java.util.Arrays

class MediaHelperCallbacks: FeatureManager.Callback, Consumer<Any>,
    ExtractorsFactory {

    /**
     * Returns a new single-element array on each call, so this factory recognises only ADTS
     * streams.
     */
    override fun createExtractors(): Array<Extractor> =
        arrayOf(AdtsExtractor())

    /**
     * The argument must be a DRM event dispatcher, which is then told that keys were loaded.
     */
    override fun accept(it: Any) {
        (it as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
    }

    // Falls back to the interface's default implementation.
    override fun createExtractors(uri: Uri, responseHeaders: MutableMap<String, MutableList<String>>): Array<Extractor> =
        super.createExtractors(uri, responseHeaders)

    override fun onCompleted(enabled: Boolean) {
        // A false flag does nothing, so this callback never disables deactivation.
        if (enabled) {
            EventDeactivationManager.enable()
        }
    }

    companion object {

        @JvmStatic
        fun formatString(args: Array<Any?>, count: Int, format: String, expression: String): String {
            // Only the first count arguments are formatted. With args [a, b, c] and count 2, only
            // a and b are passed; a count above the array size pads with nulls.
            val formatted = String.format(format, *Arrays.copyOf(args, count))
            // expression is the message used if the formatted value is null.
            Intrinsics.checkNotNullExpressionValue(formatted, expression)
            return formatted
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun putUserId(companion: Constants.Companion, store: DataStore, json: JSONObject, key: String) {
            // Copies the stored user id into json under key; a JSONException from put propagates
            // to the caller.
            json.put(key, store.getData(companion.USER_ID))
        }

    }
}
