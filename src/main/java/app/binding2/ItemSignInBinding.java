/*
 * Binds the app_item_sign_in layout, whose root is a ConstraintLayout, to typed fields for its
 * reward list, bottom frame, image and two text views. inflate creates the tree, adds it to the
 * parent only on request and hands it to bind. bind looks up each child by id in a fixed order and
 * throws on the first one that is absent. contentLayout receives the root itself, so contentLayout
 * and getRoot() return the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.premlive.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSignInBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FrameLayout layoutBottom;
    @NonNull
    public final ImageView imgHasSign;
    @NonNull
    public final RecyclerView listReward;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvTag;

    private ItemSignInBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout layoutBottom, @NonNull ImageView imgHasSign, @NonNull RecyclerView listReward, @NonNull TextView tvDay, @NonNull TextView tvTag) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.layoutBottom = layoutBottom;
        this.imgHasSign = imgHasSign;
        this.listReward = listReward;
        this.tvDay = tvDay;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Passing the parent with attach false lets the inflater apply the parent's layout params,
        // while this method decides whether to add the view.
        View root = inflater.inflate(R.layout.app_item_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater does not apply the root's layout params from XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSignInBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name
        int id;
        // Lookups run in the order imgHasSign, layoutBottom, listReward, tvDay, tvTag. If both
        // imgHasSign and tvTag are missing, the error names imgHasSign.
        missingId: {
            id = R.id.imgHasSign;
            ImageView imgHasSign = ViewBindings.findChildViewById(rootView, id);
            if (imgHasSign == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            // The root is cast between lookups. A root that is not a ConstraintLayout throws
            // ClassCastException even though imgHasSign and layoutBottom were found.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.listReward;
            RecyclerView listReward = ViewBindings.findChildViewById(rootView, id);
            if (listReward == null) {
                break missingId;
            }

            id = R.id.tvDay;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvTag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            // The arguments follow the constructor's order, not the lookup order, so layoutBottom
            // comes before imgHasSign here.
            return new ItemSignInBinding((ConstraintLayout) rootView, root, layoutBottom, imgHasSign, listReward,
                    tvDay, tvTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName returns the qualified form, so the message reads like package:id/tvDay.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
