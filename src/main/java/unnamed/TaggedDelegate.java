/*
 * A single class implementing six callback interfaces, where kind affects only apply. The method a
 * ranks MediaCodecInfo entries by name. apply either empties two transport tables or serializes a
 * crash report to UTF-8 JSON bytes. The other methods build FLV extractors, rebuild a
 * RemotableTimeline from a Bundle, and map input through an "overshoot" easing curve.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.util.BundleUtil;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.regex.Pattern;

public final class TaggedDelegate implements Interpolator, SQLiteEventStore.a_2, Bundleable.Creator, ExtractorsFactory,
		MediaCodecUtil.e, Transformer {
	
	/**
	 * Read only by apply: 1 clears the event store tables, and every other value encodes a
	 * CrashlyticsReport.
	 */
	public final int kind;
	
	public TaggedDelegate(int kind) {
		this.kind = kind;
	}
	
	@Override
	public final int a(Object mci) {
		MediaCodecInfo inf = (MediaCodecInfo)mci;
	    Pattern pattern = MediaCodecUtil.a;
		// Names with these prefixes score 1. On SDK below 26 the exact name
		// "OMX.MTK.AUDIO.DECODER.RAW" scores -1, and everything else scores 0; for example
		// "c2.android.aac.decoder" gives 1.
		if (inf.name.startsWith("OMX.google") || inf.name.startsWith("c2.android")) {
            return 1;
        } else {
            return Util.SDK_INT < 26 && inf.name.equals("OMX.MTK.AUDIO.DECODER.RAW") ? -1 : 0;
        }
	}

	@Override
	public final Object apply(Object input) {
		switch (this.kind) { case 1:
				SQLiteDatabase result = (SQLiteDatabase) input;
				Encoding encoding = SQLiteEventStore.f;
				String[] strArray = new String[0];
				// A null where-clause deletes every row. The row counts are ignored, and null is
				// returned after both tables are emptied.
				int delX = result.delete("events", null, strArray);
				int delY = result.delete("transport_contexts", null, strArray);
				return null;
		
			default:
	    		CrashlyticsReport report = (CrashlyticsReport)input;
	    		// The JSON string is encoded as UTF-8 bytes explicitly, so the result does not
	    		// depend on the platform default charset.
	    		return DataTransportCrashlyticsReportSender.c.reportToJson(report).getBytes(Charset.forName("UTF-8"));
		}
	}

	@Override
	public final Extractor[] createExtractors() {
		FlvExtractor extractor = new FlvExtractor();
		// A new extractor is created on every call, so callers never share extractor state.
		return new Extractor[]{extractor};
	}

	@Override
	public final Bundleable fromBundle(Bundle bundle) {
		int index = 0;
		Timeline empty = Timeline.EMPTY;
		Bundleable.Creator<Timeline.Window> windowCreator = Timeline.Window.CREATOR;
		// Bundle keys come from Timeline.b with 0, 1 and 2, for windows, periods and the index
		// array.
		String key = Timeline.b(0);
		IBinder binder = BundleUtil.getBinder(bundle, key);
		ImmutableList<Timeline.Window> windows = Timeline.a(windowCreator, binder);
		Bundleable.Creator<Timeline.Period> periodCreator = Timeline.Period.CREATOR;
		key = Timeline.b(1);
		binder = BundleUtil.getBinder(bundle, key);
		ImmutableList<Timeline.Period> periods = Timeline.a(periodCreator, binder);
		key = Timeline.b(2);
		int[] indices = bundle.getIntArray(key);
		// When no index array is stored, an identity order over the windows is used; three windows
		// give {0, 1, 2}.
		if (indices == null) {
			int size = windows.size();
			indices = new int[size];

			for(; index < size; ++index) {
				indices[index] = index;
			}
		}
		return new Timeline.RemotableTimeline(windows, periods, indices);
	}

	@Override
	public final float getInterpolation(float input) {
		// The curve is looked up on every call; input is widened to double and the result narrowed
		// back to float.
		return (float)Easing.getInterpolator("overshoot").get((double) input);
	}

	@Override
	public final Extractor[] createExtractors(Uri uri, Map map) {
  		// Passes this factory along with the URI and the map to ExtractorFactory.createExtractors.
  		return ExtractorFactory.createExtractors(this, uri, map);
	}
}
