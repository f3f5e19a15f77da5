/*
 * Binds a four-tab bar: each tab has a layout, an icon, a Lottie animation, a label and a red dot,
 * and an under-age label sits beside them. The public constructor maps the view tree into a
 * 22-slot array, with slot 0 the LinearLayout container found by its tag and slots 1 to 21 from
 * the ID table. The private constructor casts the slots into the parent's twenty-one view
 * parameters. No variables are bound, so the dirty flag only records whether a rebind is pending.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.R;

public class MainTabBarBinding extends HomeHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final LinearLayout container;

    /**
     * -1 makes the binding report pending work from construction onward.
     */
    private long dirtyFlags = -1;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Tabs take slots in groups of five: for-you 1–5, explore 6–10, chat 11–15, me 16–20, and
        // the under-age label takes 21. The explore group's dot uses the taskRedDot ID.
        viewsWithIds.put(R.id.forYouLayout, 1);
        viewsWithIds.put(R.id.ivForYou, 2);
        viewsWithIds.put(R.id.lvForYou, 3);
        viewsWithIds.put(R.id.tvForYou, 4);
        viewsWithIds.put(R.id.forYouRedDot, 5);
        viewsWithIds.put(R.id.exploreLayout, 6);
        viewsWithIds.put(R.id.ivExplore, 7);
        viewsWithIds.put(R.id.lvExplore, 8);
        viewsWithIds.put(R.id.tvExplore, 9);
        viewsWithIds.put(R.id.taskRedDot, 10);
        viewsWithIds.put(R.id.chatLayout, 11);
        viewsWithIds.put(R.id.ivChat, 12);
        viewsWithIds.put(R.id.lvChat, 13);
        viewsWithIds.put(R.id.tvChat, 14);
        viewsWithIds.put(R.id.messageRedDot, 15);
        viewsWithIds.put(R.id.meLayout, 16);
        viewsWithIds.put(R.id.ivMine, 17);
        viewsWithIds.put(R.id.lvMine, 18);
        viewsWithIds.put(R.id.tvMine, 19);
        viewsWithIds.put(R.id.mineRedDot, 20);
        viewsWithIds.put(R.id.tvUnderAge, 21);
    }

    public MainTabBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, includes, viewsWithIds));
    }

    private MainTabBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are grouped by kind and do not follow slot order. They run layouts 11, 6, 1,
        // then the dot at 5, icons, animations, the me layout at 16, the chat dot at 15 typed as
        // TextView, the remaining dots at 20 and 10, labels, and the under-age view at 21. Any
        // change to the ID table needs these indices edited to match.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[1], (View) bindings[5], (ImageView) bindings[12], (ImageView) bindings[7], (ImageView) bindings[2], (ImageView) bindings[17], (LottieAnimationView) bindings[13], (LottieAnimationView) bindings[8], (LottieAnimationView) bindings[3], (LottieAnimationView) bindings[18], (ConstraintLayout) bindings[16], (TextView) bindings[15], (View) bindings[20], (View) bindings[10], (TextView) bindings[14], (TextView) bindings[9], (TextView) bindings[4], (TextView) bindings[19], (IconTextView) bindings[21]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a rebind, which only clears the flag because nothing is
        // bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to apply, so the flags are simply reset.
            dirtyFlags = 0;
        }
    }
}
