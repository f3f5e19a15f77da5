/*
 * Holds the message input panel's twelve views as final fields, plus one bindable panel property
 * the layout reads. A subclass finds the views, passes them to the constructor in its parameter
 * order and implements setInputPanel; this class only stores what it is given. Callers read views
 * straight from the fields and the panel through getInputPanel.
 */
package app.binding4;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.emoji.EmojiLayout;
import com.norvarix.premlive.base.emoji.KeyboardHeightFrameLayout;
import com.norvarix.premlive.im.input.BaseInputPanel;
import com.norvarix.premlive.im.input.ImVoiceRecordingLayout;

/**
 * Base for the message input panel layout: twelve views and the panel variable whose click
 * handlers the subclass wires to the five tagged buttons.
 */
public abstract class InputPanelBinding extends ViewDataBinding {

    @NonNull
    public final EditText chatMessageInput;
    @NonNull
    public final KeyboardHeightFrameLayout flEmoji;
    @NonNull
    public final ImageView translateButton;
    @NonNull
    public final IconTextView callButton;
    @NonNull
    public final IconTextView emojiIcon;
    @NonNull
    public final IconTextView recordButton;
    @NonNull
    public final IconTextView sendButton;
    @NonNull
    public final ConstraintLayout editLayout;
    @NonNull
    public final ImVoiceRecordingLayout voiceRecordingLayout;
    @NonNull
    public final ConstraintLayout inputLayout;
    @NonNull
    public final IconTextView voiceButton;
    @NonNull
    public final EmojiLayout emojiLayout;

    @Bindable
    protected BaseInputPanel inputPanel;

    /**
     * Arguments are stored by position: five share IconTextView and two share ConstraintLayout, so
     * a swap among them compiles but binds the wrong view.
     */
    protected InputPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText chatMessageInput, KeyboardHeightFrameLayout flEmoji, ImageView translateButton
        , IconTextView callButton, IconTextView emojiIcon, IconTextView recordButton, IconTextView sendButton
        , ConstraintLayout editLayout, ImVoiceRecordingLayout voiceRecordingLayout, ConstraintLayout inputLayout
        , IconTextView voiceButton, EmojiLayout emojiLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatMessageInput = chatMessageInput;
        this.flEmoji = flEmoji;
        this.translateButton = translateButton;
        this.callButton = callButton;
        this.emojiIcon = emojiIcon;
        this.recordButton = recordButton;
        this.sendButton = sendButton;
        this.editLayout = editLayout;
        this.voiceRecordingLayout = voiceRecordingLayout;
        this.inputLayout = inputLayout;
        this.voiceButton = voiceButton;
        this.emojiLayout = emojiLayout;
    }

    /**
     * Implemented by the subclass, which decides how a new panel reaches the views; null is
     * allowed.
     */
    public abstract void setInputPanel(@Nullable BaseInputPanel inputPanel);

    @Nullable
    public BaseInputPanel getInputPanel() {
        return inputPanel;
    }
}
