/*
 * Builds the chat-screen binding from one mapped array and keeps three included-layout bindings in
 * step with it. mapBindings fills thirteen slots: the root ConstraintLayout, the title, pin-top
 * and countdown include bindings, and nine views found by id. The private constructor passes these
 * to ChatPageBinding in that class's parameter order and then registers the includes as contained
 * bindings. From then on, invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each act on this binding and on all three includes, so a rebind of the screen also rebinds the
 * title, the pin-top tips and the countdown.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.binding4.ChatTitleLayoutBinding;
import app.binding4.PinTopTipsLayoutBinding;
import app.binding4.ReplyCountdownLayoutBinding;
import com.norvarix.premlive.im.R;
import com.norvarix.premlive.im.input.BaseInputPanel;

/**
 * Concrete binding for im_fragment_chatting: the title, pin-top tips and reply countdown are
 * included layouts with their own bindings; the rest are found by id. It has no variables.
 */
public class ChattingFragmentBinding extends ChatPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: root 0, the three includes 1 to 3, the views by id 4 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The includes sit under the view at index 0, the root. The layout names, slot indexes and
        // layout ids are parallel arrays, so the third include, im_layout_reply_countdown, goes
        // into slot 3 as a binding of R.layout.im_layout_reply_countdown.
        sIncludes.setIncludes(0,
                new String[] {"im_layout_chat_title", "im_layout_pin_top_tips", "im_layout_reply_countdown"},
                new int[] {1, 2, 3},
                new int[] {R.layout.im_layout_chat_title, R.layout.im_layout_pin_top_tips, R.layout.im_layout_reply_countdown});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvMessage, 4);
        sViewsWithIds.put(R.id.rvFastReply, 5);
        sViewsWithIds.put(R.id.layoutInput, 6);
        sViewsWithIds.put(R.id.inputPanel, 7);
        sViewsWithIds.put(R.id.btnVoiceCall, 8);
        sViewsWithIds.put(R.id.layoutBottomBar, 9);
        sViewsWithIds.put(R.id.layoutRechargeTips, 10);
        sViewsWithIds.put(R.id.tvRecharge, 11);
        sViewsWithIds.put(R.id.imageView, 12);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ChattingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ChattingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in ChatPageBinding's parameter order, not in slot order: btnVoiceCall
        // comes first, from bindings[8], because R.id.btnVoiceCall maps to 8.
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (ReplyCountdownLayoutBinding) bindings[3]
            , (ImageView) bindings[12]
            , (BaseInputPanel) bindings[7]
            , (LinearLayoutCompat) bindings[9]
            , (FrameLayout) bindings[6]
            , (PinTopTipsLayoutBinding) bindings[2]
            , (LinearLayoutCompat) bindings[10]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[4]
            , (ChatTitleLayoutBinding) bindings[1]
            , (TextView) bindings[11]
            );
        // The include fields are assigned by the super call, so registration has to follow it.
        // Registering makes this binding the parent of each include.
        setContainedBinding(this.title);
        setContainedBinding(this.layoutPinTopTips);
        setContainedBinding(this.countdownLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        title.invalidateAll();
        layoutPinTopTips.invalidateAll();
        countdownLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding itself is clean; the first include with pending work
        // makes the result true.
        return title.hasPendingBindings() || layoutPinTopTips.hasPendingBindings()
                || countdownLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The includes do not inherit the owner, so the same one is passed to each of them.
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        layoutPinTopTips.setLifecycleOwner(lifecycleOwner);
        countdownLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs an include's pending bindings right away, so the includes are up
        // to date when this pass ends.
        ViewDataBinding.executeBindingsOn(title);
        ViewDataBinding.executeBindingsOn(layoutPinTopTips);
        ViewDataBinding.executeBindingsOn(countdownLayout);
    }
}
