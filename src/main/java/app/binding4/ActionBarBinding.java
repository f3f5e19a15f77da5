/*
 * Holds the eight views of the voice recording bar as final fields, so callers reach them without
 * lookups. A subclass finds the views and passes them to the constructor, which only stores them;
 * no view is changed here and no variable is declared.
 */
package app.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.lib.library.view.LocalResLottieView;

/**
 * Base for the voice recording layout: the cancel and send buttons with the disabled stand-ins
 * shown while recording, the hint and duration texts and the wave animation.
 */
public abstract class ActionBarBinding extends ViewDataBinding {

    @NonNull
    public final IconTextView cancelButton;
    @NonNull
    public final IconTextView recordingPanel;
    @NonNull
    public final LinearLayoutCompat recordingLayout;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final IconTextView sendButton;
    @NonNull
    public final IconTextView idlePanel;
    @NonNull
    public final LocalResLottieView waveView;

    /**
     * Arguments are stored by position: four share IconTextView and two share TextView, so a swap
     * among them compiles but binds the wrong view.
     */
    protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , IconTextView cancelButton, IconTextView recordingPanel, LinearLayoutCompat recordingLayout
        , TextView durationText, TextView hintText, IconTextView sendButton, IconTextView idlePanel
        , LocalResLottieView waveView) {
        // The parent gets the component, root and observed-field count before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.recordingPanel = recordingPanel;
        this.recordingLayout = recordingLayout;
        this.durationText = durationText;
        this.hintText = hintText;
        this.sendButton = sendButton;
        this.idlePanel = idlePanel;
        this.waveView = waveView;
    }
}
