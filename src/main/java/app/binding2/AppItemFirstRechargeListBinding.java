/*
 * Wraps one inflated recharge list item and exposes its root ConstraintLayout plus eight child
 * views as final fields. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind on a view they already inflated. bind looks up
 * each child by id in a fixed order and builds the instance only when all eight are found;
 * otherwise it throws. The fields are set once in the private constructor and are never
 * reassigned.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.premlive.R;

/**
 * A view binding class for the layout <code>layout/app_item_first_recharge_list.xml</code>.
 */
public final class AppItemFirstRechargeListBinding implements ViewBinding {

    /**
     * Kept private and returned through getRoot, so callers reach the root only through the
     * ViewBinding interface.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgCoin;
    @NonNull
    public final LinearLayout layoutCost;
    @NonNull
    public final LinearLayout layoutDiscount;
    @NonNull
    public final ConstraintLayout layoutValue;
    @NonNull
    public final TextView tvDiscount;
    @NonNull
    public final TextView tvGetCoins;
    @NonNull
    public final TextView tvOff;
    @NonNull
    public final TextView tvPrice;

    private AppItemFirstRechargeListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgCoin, @NonNull LinearLayout layoutCost,
            @NonNull LinearLayout layoutDiscount, @NonNull ConstraintLayout layoutValue,
            @NonNull TextView tvDiscount, @NonNull TextView tvGetCoins, @NonNull TextView tvOff,
            @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.imgCoin = imgCoin;
        this.layoutCost = layoutCost;
        this.layoutDiscount = layoutDiscount;
        this.layoutValue = layoutValue;
        this.tvDiscount = tvDiscount;
        this.tvGetCoins = tvGetCoins;
        this.tvOff = tvOff;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppItemFirstRechargeListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout parameters are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppItemFirstRechargeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the inflated root is returned rather
        // than the parent, and attaching is done by hand below. With attachToParent true, parent
        // must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.app_item_first_recharge_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppItemFirstRechargeListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break out of this block leaves id
        // holding the first child not found; for example, if imgCoin exists but layoutCost does
        // not, id ends as R.id.layoutCost.
        missingId: {
            id = R.id.imgCoin;
            ImageView imgCoin = ViewBindings.findChildViewById(rootView, id);
            if (imgCoin == null) {
                break missingId;
            }

            id = R.id.layoutCost;
            LinearLayout layoutCost = ViewBindings.findChildViewById(rootView, id);
            if (layoutCost == null) {
                break missingId;
            }

            id = R.id.layoutDiscount;
            LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
            if (layoutDiscount == null) {
                break missingId;
            }

            id = R.id.layoutValue;
            ConstraintLayout layoutValue = ViewBindings.findChildViewById(rootView, id);
            if (layoutValue == null) {
                break missingId;
            }

            id = R.id.tvDiscount;
            TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscount == null) {
                break missingId;
            }

            id = R.id.tvGetCoins;
            TextView tvGetCoins = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCoins == null) {
                break missingId;
            }

            id = R.id.tvOff;
            TextView tvOff = ViewBindings.findChildViewById(rootView, id);
            if (tvOff == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast requires rootView itself to
            // be a ConstraintLayout, else a ClassCastException is thrown.
            return new AppItemFirstRechargeListBinding((ConstraintLayout) rootView, imgCoin,
                    layoutCost, layoutDiscount, layoutValue, tvDiscount, tvGetCoins, tvOff, tvPrice);
        }
        // Turns the failing id into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
