/*
 * Binds an already-inflated view whose root is a LinearLayoutCompat to its two required text
 * views. There is no inflate method, so callers build the view tree themselves and pass it to
 * bind. bind returns the binding or throws, naming the first id it could not find.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.norvarix.premlive.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PunishTipBinding implements ViewBinding {

    @NonNull
    private final LinearLayoutCompat rootLayout;
    @NonNull
    public final TextView punishContentTv;
    @NonNull
    public final TextView punishTimeTv;

    private PunishTipBinding(@NonNull LinearLayoutCompat rootLayout, @NonNull TextView punishContentTv, @NonNull TextView punishTimeTv) {
        this.rootLayout = rootLayout;
        this.punishContentTv = punishContentTv;
        this.punishTimeTv = punishTimeTv;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PunishTipBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name
        int id;
        // punishContentTv is checked first, so if both views are absent the message names
        // punishContentTv rather than punishTimeTv.
        missingId: {
            id = R.id.punishContentTv;
            TextView punishContentTv = ViewBindings.findChildViewById(rootView, id);
            if (punishContentTv == null) {
                break missingId;
            }

            id = R.id.punishTimeTv;
            TextView punishTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (punishTimeTv == null) {
                break missingId;
            }

            // This cast throws ClassCastException, after both lookups succeed, when the root is a
            // different layout type.
            return new PunishTipBinding((LinearLayoutCompat) rootView, punishContentTv, punishTimeTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
