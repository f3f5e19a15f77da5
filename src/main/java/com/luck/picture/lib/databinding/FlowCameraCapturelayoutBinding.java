/*
 * Abstract base of the capture layout's binding: it exposes six views of the layout as final
 * non-null fields. The constructor fills them once, called by the generated implementation after
 * it maps the view tree.
 */
package com.luck.picture.lib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for flow_camera_capturelayout: the capture controls (capture area, camera switch) and the
 * send controls (delete, send).
 */
public abstract class FlowCameraCapturelayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutCaptureContent;

    @NonNull
    public final LinearLayout layoutCaptureSend;

    @NonNull
    public final ImageView pictureSend;

    @NonNull
    public final TextView switchCameraTv;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final FrameLayout viewLayout;

    /**
     * Protected, so only a subclass builds it; the subclass passes the six views in parameter
     * order, taken from its bindings array at indexes 1 to 6.
     */
    protected FlowCameraCapturelayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutCaptureContent, LinearLayout layoutCaptureSend, ImageView pictureSend
        , TextView switchCameraTv, TextView tvDelete, FrameLayout viewLayout) {
        // ViewDataBinding keeps the binding component, the root and the count of observable
        // fields; the implementation passes 0 for that count.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutCaptureContent = layoutCaptureContent;
        this.layoutCaptureSend = layoutCaptureSend;
        this.pictureSend = pictureSend;
        this.switchCameraTv = switchCameraTv;
        this.tvDelete = tvDelete;
        this.viewLayout = viewLayout;
    }
}
