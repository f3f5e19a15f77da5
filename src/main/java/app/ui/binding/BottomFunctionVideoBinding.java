/*
 * Wraps the inflated bottom function panel so callers get typed references to its send button,
 * chat input, frames and containers instead of looking each one up by id. inflate builds the view
 * tree and hands it to bind. bind resolves every required child in a fixed order, then either
 * builds a binding whose fields are all final or throws naming the first absent id. The binding
 * keeps no state beyond these view references, and all of them belong to the single root view
 * passed to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.video.R;

public final class BottomFunctionVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final IconTextView sendButton;

    @NonNull
    public final EditText chatInput;

    @NonNull
    public final ConstraintLayout functionRoot;

    /**
     * Same object as root, because bind assigns the root view itself to this field instead of
     * looking up a child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout chatFrame;

    @NonNull
    public final FrameLayout switchCameraFrame;

    @NonNull
    public final LinearLayoutCompat functionContainer;

    @NonNull
    public final LinearLayoutCompat inputContainer;

    private BottomFunctionVideoBinding(@NonNull ConstraintLayout root,
            @NonNull IconTextView sendButton, @NonNull EditText chatInput,
            @NonNull ConstraintLayout functionRoot, @NonNull ConstraintLayout contentLayout,
            @NonNull FrameLayout chatFrame, @NonNull FrameLayout switchCameraFrame,
            @NonNull LinearLayoutCompat functionContainer,
            @NonNull LinearLayoutCompat inputContainer) {
        this.root = root;
        this.sendButton = sendButton;
        this.chatInput = chatInput;
        this.functionRoot = functionRoot;
        this.contentLayout = contentLayout;
        this.chatFrame = chatFrame;
        this.switchCameraFrame = switchCameraFrame;
        this.functionContainer = functionContainer;
        this.inputContainer = inputContainer;
    }

    /**
     * Returns the top view that was passed to bind. For this binding it is the same object as
     * contentLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BottomFunctionVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so parent only supplies layout params. Attaching
        // happens below through addView, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_bottom_fun_view_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomFunctionVideoBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.btn_send_chat;
            // btn_send_chat must be an IconTextView in this layout; the cast runs on whatever view
            // the lookup returns.
            IconTextView sendButton = (IconTextView) ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.chat_input_et;
            EditText chatInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (chatInput == null) {
                break missingId;
            }

            id = R.id.ct_function_root;
            ConstraintLayout functionRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (functionRoot == null) {
                break missingId;
            }

            // No lookup happens here, because the content layout is the root view itself. id keeps
            // its previous value, and this step fails only by ClassCastException if the root is
            // not a ConstraintLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.fl_chat;
            FrameLayout chatFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (chatFrame == null) {
                break missingId;
            }

            id = R.id.fl_switch_camera;
            FrameLayout switchCameraFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (switchCameraFrame == null) {
                break missingId;
            }

            id = R.id.ll_function_container;
            LinearLayoutCompat functionContainer =
                    (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (functionContainer == null) {
                break missingId;
            }

            id = R.id.ll_input_container;
            LinearLayoutCompat inputContainer =
                    (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view. The root is cast once more and
            // stored as both root and contentLayout.
            return new BottomFunctionVideoBinding((ConstraintLayout) rootView, sendButton,
                    chatInput, functionRoot, contentLayout, chatFrame, switchCameraFrame,
                    functionContainer, inputContainer);
        }
        // Reached only through a break, with id still holding the lookup that failed.
        // getResourceName gives the package:type/entry form, so a missing fl_chat yields a message
        // ending in id/fl_chat.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
