/*
 * Defines a view that takes part in a refresh layout. Its sub-interfaces in this package are a
 * header type and a footer type. It exposes its View, its SpinnerStyle and whether it supports
 * horizontal drag, and it accepts color hints. The layout drives it through callbacks carrying
 * heights, drag percent and offsets, or a RefreshKernel, and onFinish returns an int. It also
 * receives state changes through the listener it extends, and library-group annotations restrict
 * most of these calls.
 */
package refresh.api;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

public interface RefreshComponent extends OnStateChangedListener {

    boolean isSupportHorizontalDrag();

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    @RestrictTo({LIBRARY_GROUP})
    void setPrimaryColors(@ColorInt int... colors);

    @RestrictTo({LIBRARY_GROUP})
    void onInitialized(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    @RestrictTo({LIBRARY_GROUP})
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    @RestrictTo({LIBRARY_GROUP})
    void onReleased(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    @RestrictTo({LIBRARY_GROUP})
    void onStartAnimator(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    @RestrictTo({LIBRARY_GROUP})
    int onFinish(@NonNull RefreshKernel kernel, boolean success);

    @RestrictTo({LIBRARY_GROUP})
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
