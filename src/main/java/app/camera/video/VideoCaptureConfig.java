/*
 * Wraps a camera option store given at construction and exposes it through the config interfaces a
 * video capture use case needs. All but three accessors pass `this` to a static helper in
 * ixxlziwwwx_2, yyyizlzzw_2, lwwzy_2, UseCaseConfigHelper or StringKeyHelper, along with any
 * default the caller gave. The class therefore holds no logic of its own beyond the stored config,
 * the video output key and a fixed int. getVideoOutput reads the output stored under
 * VIDEO_OUTPUT_OPTION through the same generic lookup as every other option.
 */
package app.camera.video;

import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.iiizi_2;
import androidx.camera.core.impl.ixxlziwwwx_2;
import androidx.camera.core.impl.lwwzy_2;
import androidx.camera.core.impl.lzyl_2;
import androidx.camera.core.impl.xylz_2;
import androidx.camera.core.impl.yyyizlzzw_2;
import androidx.camera.video.VideoOutput;
import androidx.camera.video.yzizylzl_2;

import java.util.List;
import java.util.Set;

import cameraconfig.UseCaseConfigHelper;
import androidx.camera.core.internal.ThreadConfig;
import cameraconfig.StringKeyHelper;

@RequiresApi
public final class VideoCaptureConfig<T extends VideoOutput> implements lzyl_2<yzizylzl_2<T>>,
        ImageOutputConfig, ThreadConfig {
    /**
     * Typed option key built from its string id and VideoOutput.class; getVideoOutput looks up the
     * value stored under it.
     */
    public static final Config.ywwixlwxiy_2<VideoOutput> VIDEO_OUTPUT_OPTION =
            Config.ywwixlwxiy_2.ywwixlwxiy(
                    "camerax.video.VideoCapture.videoOutput",
                    VideoOutput.class);

    /**
     * Backing store for every option; kept as given, never copied or changed here, and handed back
     * by zyxxxzyxli.
     */
    private final xylz_2 config;

    public VideoCaptureConfig(@NonNull xylz_2 config) {
        this.config = config;
    }

    @NonNull
    public T getVideoOutput() {
        // Uses the generic lookup with no default, then makes an unchecked cast to T; a stored
        // output of another VideoOutput subtype is only caught where the caller uses it as T.
        return (T) ywwixlwxiy(VIDEO_OUTPUT_OPTION);
    }

    @Override
    @NonNull
    public Config zyxxxzyxli() {
        // Returns the exact instance passed to the constructor, not a copy.
        return config;
    }

    @Override
    public SessionConfig.wywlyi_2 iiizi(SessionConfig.wywlyi_2 valueIfMissing) {
        // Like every valueIfMissing-style accessor here, this forwards the caller's default
        // unchanged, so what a missing option yields is decided wholly by the helper.
        return yyyizlzzw_2.wyyiyy(this, valueIfMissing);
    }

    @Override
    public boolean iwylxyzil(boolean valueIfMissing) {
        return yyyizlzzw_2.xiywyyw(this, valueIfMissing);
    }

    @Override
    public Size ixwzxiyyiz(Size size) {
        return lwwzy_2.xwxlwywlwx(this, size);
    }

    @Override
    public SessionConfig iyyi(SessionConfig config) {
        return yyyizlzzw_2.wywlyi(this, config);
    }

    @Override
    public int iziiwlil() {
        // Fixed value, independent of anything stored in config.
        return 34;
    }

    @Override
    public Set iziyyy(Config.ywwixlwxiy_2 option) {
        return ixxlziwwwx_2.wywlyi(this, option);
    }

    @Override
    public Size lwxlzziyl(Size size) {
        return lwwzy_2.wiyyizlw(this, size);
    }

    @Override
    public iiizi_2.wiyyizlw_2 lxwlwyiyx(iiizi_2.wiyyizlw_2 valueIfMissing) {
        return yyyizlzzw_2.wiyyizlw(this, valueIfMissing);
    }

    @Override
    public boolean wiyyizlw(Config.ywwixlwxiy_2 option) {
        return ixxlziwwwx_2.ywwixlwxiy(this, option);
    }

    @Override
    public boolean wwziiyiyl() {
        return lwwzy_2.xiywyyw(this);
    }

    @Override
    public Object wywlyi(Config.ywwixlwxiy_2 option, Object valueIfMissing) {
        return ixxlziwwwx_2.zwiwzwi(this, option, valueIfMissing);
    }

    @Override
    public Config.OptionPriority wyyiyy(Config.ywwixlwxiy_2 option) {
        return ixxlziwwwx_2.xwxlwywlwx(this, option);
    }

    @Override
    public String getStringOrDefault(String valueIfMissing) {
        // String option read through StringKeyHelper; the caller's default is passed on unchanged.
        return StringKeyHelper.getOrDefault(this, valueIfMissing);
    }

    @Override
    public int xixlyww(int valueIfMissing) {
        return yyyizlzzw_2.ixwzxiyyiz(this, valueIfMissing);
    }

    @Override
    public List xiywyyw(List list) {
        return lwwzy_2.wywlyi(this, list);
    }

    @Override
    public CameraSelector xlxiyxyyy(CameraSelector selector) {
        return yyyizlzzw_2.ywwixlwxiy(this, selector);
    }

    @Override
    public int xwwiiziwxz() {
        return lwwzy_2.wyyiyy(this);
    }

    @Override
    public Set xwxlwywlwx() {
        return ixxlziwwwx_2.wyyiyy(this);
    }

    @Override
    public UseCase.wiyyizlw_2 getUseCaseValueOrDefault(UseCase.wiyyizlw_2 valueIfMissing) {
        // UseCase-level option read through UseCaseConfigHelper rather than the impl helpers used
        // by the other accessors.
        return UseCaseConfigHelper.getOrDefault(this, valueIfMissing);
    }

    @Override
    public Size xyxlii(Size size) {
        return lwwzy_2.ixwzxiyyiz(this, size);
    }

    @Override
    public Object ywwixlwxiy(Config.ywwixlwxiy_2 option) {
        return ixxlziwwwx_2.ixwzxiyyiz(this, option);
    }

    @Override
    public iiizi_2 yxlxwz(iiizi_2 valueIfMissing) {
        return yyyizlzzw_2.xwxlwywlwx(this, valueIfMissing);
    }

    @Override
    public Object yyzxyy(Config.ywwixlwxiy_2 option, Config.OptionPriority priority) {
        return ixxlziwwwx_2.xiywyyw(this, option, priority);
    }

    @Override
    public Range yzxyyxzz(Range range) {
        return yyyizlzzw_2.zwiwzwi(this, range);
    }

    @Override
    public void zxxixzzxyz(String key, Config.wiyyizlw_2 callback) {
        ixxlziwwwx_2.wiyyizlw(this, key, callback);
    }

    @Override
    public int zxzl(int valueIfMissing) {
        return lwwzy_2.ywwixlwxiy(this, valueIfMissing);
    }

    @Override
    public int zyxwyxliw(int valueIfMissing) {
        return lwwzy_2.zwiwzwi(this, valueIfMissing);
    }
}
