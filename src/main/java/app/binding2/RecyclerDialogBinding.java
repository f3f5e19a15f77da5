/*
 * Wraps a LinearLayout that contains an included dialog layout and a RecyclerView, using view
 * binding rather than data binding. bind looks up both children by id and binds the included one
 * through RechargeDialogBinding. It then returns the wrapper, or throws if either child is absent.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.norvarix.premlive.R;

public final class RecyclerDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RechargeDialogBinding layoutDialog;
    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerDialogBinding(@NonNull LinearLayout rootView,
            @NonNull RechargeDialogBinding layoutDialog, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.layoutDialog = layoutDialog;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerDialogBinding bind(@NonNull View view) {
        // i records which id to report: layoutDialog until that child is found, then recyclerView
        // if the second lookup fails.
        int i = R.id.layoutDialog;
        View dialogView = ViewBindings.findChildViewById(view, R.id.layoutDialog);
        if (dialogView != null) {
            RechargeDialogBinding layoutDialog = RechargeDialogBinding.bind(dialogView);
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                // The passed view itself becomes the root, so it must be a LinearLayout or this
                // cast throws ClassCastException.
                return new RecyclerDialogBinding((LinearLayout) view, layoutDialog, recyclerView);
            } else {
                i = R.id.recyclerView;
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
