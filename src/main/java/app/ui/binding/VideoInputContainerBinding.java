/*
 * Binds the video input container layout: a send button frame, the chat input, an emoji icon and
 * an emoji panel inside a KeyboardHeightFrameLayout, all under a LinearLayoutCompat root. A
 * one-argument inflate overload inflates with no parent and never attaches. bind resolves six
 * children in order and throws naming the first absent one, so a binding exists only when every
 * view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.emoji.EmojiLayout;
import com.norvarix.premlive.base.emoji.KeyboardHeightFrameLayout;
import com.norvarix.premlive.video.R;

public final class VideoInputContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat root;

    /**
     * Typed as FrameLayout here, although the bottom function binding casts the same btn_send_chat
     * id to IconTextView; each binding casts to the type its own layout declares.
     */
    @NonNull
    public final FrameLayout sendButton;

    @NonNull
    public final EditText chatInput;

    @NonNull
    public final KeyboardHeightFrameLayout emojiFrame;

    @NonNull
    public final IconTextView emojiIcon;

    /**
     * A child found by ll_input_container, distinct from the root even though both are
     * LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat inputContainer;

    @NonNull
    public final EmojiLayout emojiLayout;

    private VideoInputContainerBinding(@NonNull LinearLayoutCompat root,
            @NonNull FrameLayout sendButton, @NonNull EditText chatInput,
            @NonNull KeyboardHeightFrameLayout emojiFrame, @NonNull IconTextView emojiIcon,
            @NonNull LinearLayoutCompat inputContainer, @NonNull EmojiLayout emojiLayout) {
        this.root = root;
        this.sendButton = sendButton;
        this.chatInput = chatInput;
        this.emojiFrame = emojiFrame;
        this.emojiIcon = emojiIcon;
        this.inputContainer = inputContainer;
        this.emojiLayout = emojiLayout;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static VideoInputContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent with attachToParent false, so the inflated root gets no
        // parent-generated layout params and addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoInputContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a non-null parent, only layout params come from it at this point. Attaching waits
        // for addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_video_input_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoInputContainerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.btn_send_chat;
            FrameLayout sendButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.chat_input_et;
            EditText chatInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (chatInput == null) {
                break missingId;
            }

            id = R.id.fl_emoji;
            // KeyboardHeightFrameLayout is a FrameLayout subclass from another package, so a plain
            // FrameLayout under fl_emoji fails this cast with ClassCastException.
            KeyboardHeightFrameLayout emojiFrame =
                    (KeyboardHeightFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (emojiFrame == null) {
                break missingId;
            }

            id = R.id.iv_emoji;
            IconTextView emojiIcon = (IconTextView) ViewBindings.findChildViewById(rootView, id);
            if (emojiIcon == null) {
                break missingId;
            }

            id = R.id.ll_input_container;
            LinearLayoutCompat inputContainer =
                    (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = R.id.view_emoji;
            EmojiLayout emojiLayout = (EmojiLayout) ViewBindings.findChildViewById(rootView, id);
            if (emojiLayout == null) {
                break missingId;
            }

            // Reached only once all six lookups succeeded. The root is cast here, not searched
            // for.
            return new VideoInputContainerBinding((LinearLayoutCompat) rootView, sendButton,
                    chatInput, emojiFrame, emojiIcon, inputContainer, emojiLayout);
        }
        // id names the failed lookup; for example, a missing view_emoji yields the prefix plus its
        // package:id/view_emoji resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
