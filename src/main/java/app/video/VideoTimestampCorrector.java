/*
 * Decides once whether encoder output timestamps follow elapsedRealtime rather than uptimeMillis,
 * and if so shifts every later buffer's presentationTimeUs back onto the uptime time base. The
 * decision comes from the first buffer that has data, a positive timestamp and no codec-config
 * flag; buffers before that pass through unchanged.
 */
package app.video;

import android.media.MediaCodec;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.camera.core.Logger;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * BufferInfo 中 presentationTimeUs 时间戳修正器
 */

@RequiresApi
public class VideoTimestampCorrector {


    /**
     * Null until detection runs; after that it holds the fixed decision for all later buffers.
     */
    @Nullable
    private AtomicBoolean timestampsNearRealTime = null;

    /**
     * 检测到编码器时间戳接近 elapsedRealtime 时，将其修正为 uptimeMillis 时基
     */
    public void correctTimestamp(@NonNull MediaCodec.BufferInfo outputBufferInfo) {
        if (timestampsNearRealTime == null) {
            if (outputBufferInfo.size <= 0) {
                return;
            }

            // 忽略无时间戳的缓冲区和编码配置数据
            if (outputBufferInfo.presentationTimeUs <= 0
                    || (outputBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                return;
            }

            long uptimeUs = TimeUnit.MILLISECONDS.toMicros(SystemClock.uptimeMillis());
            long realtimeUs = TimeUnit.MILLISECONDS.toMicros(SystemClock.elapsedRealtime());
            // Picks the closer clock: with uptime at 100 s, realtime at 150 s and a timestamp of
            // 149.9 s, realtime is 0.1 s away against 49.9 s for uptime, so correction is turned
            // on.
            timestampsNearRealTime =
                    new AtomicBoolean(
                            Math.abs(outputBufferInfo.presentationTimeUs - realtimeUs)
                                    < Math.abs(outputBufferInfo.presentationTimeUs - uptimeUs));
            if (timestampsNearRealTime.get()) {
                Logger.d("CorrectVideoTimeByTimebase", "Detected video buffer timestamp is close to real time.");
            }
        }

        if (timestampsNearRealTime.get()) {
            // Subtracts the current gap between the two clocks, which is the time spent in deep
            // sleep, recomputed on each call; in the example 149.9 s becomes 99.9 s.
            outputBufferInfo.presentationTimeUs -=
                    TimeUnit.MILLISECONDS.toMicros(SystemClock.elapsedRealtime() - SystemClock.uptimeMillis());
        }
    }

}
