/*
 * MPEG audio seeker that assumes a constant bitrate, taking the bitrate and frame size from a
 * single parsed header. Mapping a byte position to a time is left to ConstantBitrateSeekMap.
 */
package unnamed;

import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.google.android.exoplayer2.extractor.ConstantBitrateSeekMap;
import com.google.android.exoplayer2.extractor.mp3.Seeker;

public final class MpegHeaderSeekMap extends ConstantBitrateSeekMap implements Seeker {
	public MpegHeaderSeekMap(long durationUs, long inputLength, MpegAudioUtil.Header header) {
		super(durationUs, inputLength, header.bitrate, header.frameSize);
	}

	@Override
	public final long getTimeUs(long position) {
		// Uses the same position-to-time conversion as the superclass seek map.
		return this.getTimeUsAtPosition(position);
	}

	@Override
	public final long getDataEndPosition() {
		return -1;
	}
}
