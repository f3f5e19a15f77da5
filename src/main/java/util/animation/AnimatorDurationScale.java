package util.animation;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * 动画时长缩放工具类
 * 
 * 根据系统设置获取动画持续时间的缩放比例。
 * 支持不同Android版本的兼容性处理。
 * 
 * - SDK 17+：从Settings.Global中读取缩放比例
 * - SDK 16：从Settings.System中读取缩放比例
 * - 其他版本：使用默认值1.0
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AnimatorDurationScale {
    
    // 默认缩放比例
    private static float defaultScale = 1;

    /**
     * 获取动画缩放比例
     * 
     * 根据 Android 版本从不同的地方获取动画缩放比例：
     * - API 17+：从 Settings.Global 中获取
     * - API 16：从 Settings.System 中获取
     * - 其他版本：使用默认值 1.0
     * 
     * @param contentResolver ContentResolver 对象，用于读取设置
     * @return 动画持续时间的缩放比例
     */
    public float getAnimatorDurationScale(@NonNull ContentResolver contentResolver) {
        // Settings.Global exists only from API 17; on API 16 the same setting lives in
        // Settings.System.
        if (Build.VERSION.SDK_INT >= 17) {
            // Falls back to 1.0 when the setting is missing; a user value of 0 turns animations
            // off, so durations scaled by it become 0.
            return Settings.Global.getFloat(contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
        } else if (Build.VERSION.SDK_INT == 16) {
            return Settings.System.getFloat(contentResolver,
                    Settings.System.ANIMATOR_DURATION_SCALE, 1.0f);
        } else {
            // Below API 16 there is no such setting, so the fixed default of 1 is returned.
            return defaultScale;
        }
    }
}
