/*
 * Binds the call timer layout, giving typed access to the duration text, the profit layout and the
 * match type text under a LinearLayoutCompat root. inflate builds the tree and passes it to bind.
 * bind looks the three children up in order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.norvarix.premlive.video.R;

public final class CallTimerBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat root;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final LinearLayoutCompat profitLayout;

    @NonNull
    public final TextView matchTypeText;

    private CallTimerBinding(@NonNull LinearLayoutCompat root, @NonNull TextView durationText,
            @NonNull LinearLayoutCompat profitLayout, @NonNull TextView matchTypeText) {
        this.root = root;
        this.durationText = durationText;
        this.profitLayout = profitLayout;
        this.matchTypeText = matchTypeText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static CallTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply only layout params. Attaching is done by the addView
        // call below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_charger_video_call_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallTimerBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // The order matters only for error reporting: when several views are absent, the
            // earliest one in this sequence is the one named.
            id = R.id.duration_tv;
            TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.ll_profit;
            LinearLayoutCompat profitLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (profitLayout == null) {
                break missingId;
            }

            id = R.id.match_type_tv;
            TextView matchTypeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (matchTypeText == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a different root type fails with
            // ClassCastException, not the missing-view message.
            return new CallTimerBinding((LinearLayoutCompat) rootView, durationText, profitLayout,
                    matchTypeText);
        }
        // id still holds the lookup that failed. For example, a missing ll_profit produces the
        // prefix followed by its package:id/ll_profit resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
