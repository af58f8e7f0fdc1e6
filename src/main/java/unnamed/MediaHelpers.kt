package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.RetryStrategy
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.PsExtractor
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.TimestampAdjuster
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.miderex.hire.Heptagon.NativeUtils
import org.json.JSONObject

/**
 * Each override serves a different single-method interface.
 */
class MediaHelpers: RetryStrategy<Any?, Any?>, Consumer<Any?>, ExtractorsFactory,
    Bundleable.Creator<Bundleable>, HlsExtractorFactory, TextInputLayout.LengthCounter,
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
            // peekHeight is set on the passed behaviour. The returned one belongs to
            // peekViewGiftsHist and may be a different instance.
            bottomSheet.peekHeight = peekHeight
            return BottomSheetBehavior.from(peekViewGiftsHist)
        }

        @JvmStatic
        fun concatThree(token: String, androidId: String, labelVal: String) =
            StringBuilder().append(token).append(androidId).append(labelVal)
    }

    /**
     * Only PsExtractor is offered, so every input is parsed as an MPEG program stream.
     */
    override fun createExtractors(): Array<Extractor>  = (arrayOf<Extractor>(PsExtractor()))

    override fun extract(value: Any?): String {
        val context = (value as Context)
        // A missing applicationInfo gives an empty string rather than null.
        return context.applicationInfo?.targetSdkVersion?.toString().orEmpty()
    }

    /**
     * The five keys line up with the constructor arguments by position. A missing key falls back
     * to C.TIME_UNSET for the three longs and C.RATE_UNSET for the two floats.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = MediaItem.LiveConfiguration(
        bundle.getLong(MediaItem.LiveConfiguration.a(0), C.TIME_UNSET),
        bundle.getLong(MediaItem.LiveConfiguration.a(1), C.TIME_UNSET),
        bundle.getLong(MediaItem.LiveConfiguration.a(2), C.TIME_UNSET),
        bundle.getFloat(MediaItem.LiveConfiguration.a(3), C.RATE_UNSET),
        bundle.getFloat(MediaItem.LiveConfiguration.a(4), C.RATE_UNSET)
    )

    // Retries the upload at the redirect target when the response carries one
    override fun shouldRetry(input: Any?, result: Any?): Any? {
        // Returning null ends the retries. A non-null request is sent next, carrying the same body
        // and API key to the new URL.
        val requests = input as CctBackend.CctRequest
        val cctResponse = result as CctBackend.CctResponse
        val url = cctResponse.redirectUrl
        return if (url != null) {
            Logging.d(
                "CctTransportBackend",
                "Following redirect to: %s",
                url
            )
            CctBackend.CctRequest(cctResponse.redirectUrl, requests.requestBody, requests.apiKey)
        } else {
            null
        }
    }

    override fun accept(dispatcher: Any?) {
        (dispatcher as DrmSessionEventListener.EventDispatcher).drmKeysRestored()
    }

    override fun countLength(editable: Editable?): Int {
        // A null editable counts as zero characters.
        return editable?.length ?: 0
    }

    override fun createExtractor(uri: Uri, format: Format, captionFormats: MutableList<Format>?, timestampAdjuster: TimestampAdjuster, responseHeaders: MutableMap<String, MutableList<String>>, input: ExtractorInput): HlsMediaChunkExtractor {
        // HLS chunks are parsed through MediaParserHlsMediaChunkExtractor.
        return MediaParserHlsMediaChunkExtractor.a(format, captionFormats, timestampAdjuster, input)
    }

    override fun createExtractors(
        uri: Uri,
        responseHeaders: MutableMap<String, MutableList<String>>
    ): Array<Extractor> {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders)
    }
}
