/*
 * Holds direct references to the views of the follow-list layout, whose root is a
 * LinearLayoutCompat, so callers reach the top bar, tab container, indicator, pager and back
 * button without doing their own lookups. Both inflate overloads lead into bind. bind resolves
 * every required child by ID once and builds the immutable holder. If a child is missing, bind
 * throws an exception that names that ID. getRoot returns the root for setContentView or for
 * adding to a container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvarix.lib.library.adapter.RtlViewPager;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.view.magicindicator.MagicIndicator;
import com.norvarix.premlive.user.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FollowListBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final RtlViewPager listViewPager;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final FrameLayout tabLayout;

    @NonNull
    public final IconTextView tvBack;

    private FollowListBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ConstraintLayout layoutTop, @NonNull RtlViewPager listViewPager,
            @NonNull MagicIndicator magicIndicator, @NonNull FrameLayout tabLayout,
            @NonNull IconTextView tvBack) {
        this.rootView = rootView;
        this.layoutTop = layoutTop;
        this.listViewPager = listViewPager;
        this.magicIndicator = magicIndicator;
        this.tabLayout = tabLayout;
        this.tvBack = tvBack;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FollowListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FollowListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root receives layout params from it, and attachment is
        // done separately below. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.user_activity_follow_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FollowListBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so that after a break out of the block it names
        // the view that was not found.
        int id;
        missingId: {
            // Lookups run in the order layout_top, listViewPager, magicIndicator, tab, tv_back and
            // stop at the first null. For example, if tab is absent, id still holds R.id.tab when
            // the block is left.
            id = R.id.layout_top;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.listViewPager;
            RtlViewPager listViewPager = ViewBindings.findChildViewById(rootView, id);
            if (listViewPager == null) {
                break missingId;
            }

            id = R.id.magicIndicator;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.tab;
            FrameLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tv_back;
            IconTextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            // Reached only when all five views exist, and the cast requires the inflated root to
            // be a LinearLayoutCompat.
            return new FollowListBinding((LinearLayoutCompat) rootView, layoutTop, listViewPager,
                    magicIndicator, tabLayout, tvBack);
        }
        // getResourceName turns the integer ID into its package:type/entry form, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
