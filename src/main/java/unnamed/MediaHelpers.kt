/*
 * Groups small helpers over Glide, Material, ExoPlayer and Firebase types: companion functions for
 * image loading, bottom sheets and string joining, plus one implementation each of four
 * single-method interfaces. No method keeps state, so a single instance can serve every interface.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.PsExtractor
import com.google.android.exoplayer2.util.Consumer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.miderex.hire.Heptagon.NativeUtils
import org.json.JSONObject

class MediaHelpers: Consumer<Any?>, ExtractorsFactory,
    TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Any?> {

    companion object {
        @JvmStatic
        fun loadImageFromJson(
            jsonObject: JSONObject,
            key: String,
            cls: String,
            cf: NativeUtils.Companion,
            it: RequestManager
        ): RequestBuilder<*> = it.load(cf.checkNullData(jsonObject.optString(key)))

        @JvmStatic
        fun peekBottomSheet(
            bottomSheet: BottomSheetBehavior<*>,
            peekHeight: Int,
            peekViewGiftsHist: View,
            valSh: String
        ): BottomSheetBehavior<*> {
            bottomSheet.peekHeight = peekHeight
            // Sets the peek height on the passed behavior, then returns the behavior attached to
            // peekViewGiftsHist, which differs from bottomSheet unless that view owns it.
            return BottomSheetBehavior.from(peekViewGiftsHist)
        }

        @JvmStatic
        fun concatThree(token: String, androidId: String, labelVal: String) =
            StringBuilder().append(token).append(androidId).append(labelVal)
    }

    override fun createExtractors(): Array<Extractor>  = (arrayOf<Extractor>(PsExtractor()))

    override fun extract(value: Any?): String {
        val context = (value as Context)
        // Gives the target SDK level as text, or an empty string when applicationInfo is null.
        return context.applicationInfo?.targetSdkVersion?.toString().orEmpty()
    }

    override fun accept(dispatcher: Any) {
        (dispatcher as DrmSessionEventListener.EventDispatcher).drmKeysRestored()
    }

    override fun countLength(editable: Editable?): Int {
        return editable?.length ?: 0
    }
}
