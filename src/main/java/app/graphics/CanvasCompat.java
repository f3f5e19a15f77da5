package app.graphics;

import android.graphics.Canvas;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * A helper class for dispatching the Canvas functions to the appropriate methods on different versions
 * of the Android framework.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {
    /**
     * Static helpers only; never instantiated.
     */
    private CanvasCompat() {
    }

    /**
     * Version-safe implementation of
     * {@link android.graphics.Canvas#saveLayerAlpha(float, float, float, float, int)}.
     */
    public static int saveLayerAlphaCompat(@NonNull Canvas canvas, float left, float top, float right,
                                           float bottom, int alpha) {
        // Above API 21 the overload without save flags is used; otherwise ALL_SAVE_FLAG is passed.
        // Either way the returned save count is what restoreToCount expects.
        if (Build.VERSION.SDK_INT > 21) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }
}
