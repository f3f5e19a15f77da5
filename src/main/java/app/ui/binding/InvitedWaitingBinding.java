/*
 * Binds the invited waiting layout, exposing the answer and decline layouts, a price text view,
 * and the dialing and reject texts under a ConstraintLayout root. inflate builds the view tree and
 * passes it to bind. bind resolves the five children in a fixed order and builds the binding only
 * when every one is found. Otherwise it reports the first absent id in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.norvarix.premlive.video.R;
import com.norvarix.premlive.video.view.custom.PriceTextView;

public final class InvitedWaitingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout answerLayout;

    @NonNull
    public final LinearLayout declineLayout;

    @NonNull
    public final PriceTextView priceText;

    @NonNull
    public final TextView dialingText;

    @NonNull
    public final TextView rejectText;

    private InvitedWaitingBinding(@NonNull ConstraintLayout root,
            @NonNull LinearLayout answerLayout, @NonNull LinearLayout declineLayout,
            @NonNull PriceTextView priceText, @NonNull TextView dialingText,
            @NonNull TextView rejectText) {
        this.root = root;
        this.answerLayout = answerLayout;
        this.declineLayout = declineLayout;
        this.priceText = priceText;
        this.dialingText = dialingText;
        this.rejectText = rejectText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static InvitedWaitingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means parent only shapes layout params. Attaching is left to addView,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_funcation_view_invited_waiting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InvitedWaitingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // Lookups stop at the first absent view, so when ll_answer and tv_reject are both
            // missing only ll_answer is reported.
            id = R.id.ll_answer;
            LinearLayout answerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (answerLayout == null) {
                break missingId;
            }

            id = R.id.ll_decline;
            LinearLayout declineLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (declineLayout == null) {
                break missingId;
            }

            id = R.id.price_tv;
            // Cast to PriceTextView, so a plain TextView registered under price_tv fails with
            // ClassCastException rather than the missing-view message.
            PriceTextView priceText = (PriceTextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.tv_dialing;
            TextView dialingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialingText == null) {
                break missingId;
            }

            id = R.id.tv_reject;
            TextView rejectText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rejectText == null) {
                break missingId;
            }

            // Reached only after all five lookups succeeded; the root itself is cast rather than
            // searched for.
            return new InvitedWaitingBinding((ConstraintLayout) rootView, answerLayout, declineLayout,
                    priceText, dialingText, rejectText);
        }
        // id holds the failed lookup; a missing tv_dialing, for example, gives the prefix followed
        // by its package:id/tv_dialing name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
