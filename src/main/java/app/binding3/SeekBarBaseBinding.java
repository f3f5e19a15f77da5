/*
 * Abstract data-binding base that stores a FrameLayout and two SeekBars passed by its subclass as
 * final fields, and forwards the binding component, root and local field count to ViewDataBinding.
 */
package app.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base holding a frame and two seek bars. The subclass supplies all three once, at construction.
 */
public abstract class SeekBarBaseBinding extends ViewDataBinding {

    @NonNull public final android.widget.FrameLayout frame;
    @NonNull public final android.widget.SeekBar seekBar;
    @NonNull public final android.widget.SeekBar seekBarAlt;

    protected SeekBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frame
        , android.widget.SeekBar seekBar
        , android.widget.SeekBar seekBarAlt
    ) {
        // The two SeekBars share a type, so only their argument order tells them apart.
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned after the superclass constructor returns; no view here is checked
        // for null.
        this.frame = frame;
        this.seekBar = seekBar;
        this.seekBarAlt = seekBarAlt;
    }

}
