/*
 * Binds the chat title bar. Seven child ids map to slots 1 to 7 of an eight-slot array from
 * mapBindings. The private constructor reorders them into the argument order AvatarInfoBaseBinding
 * expects and keeps slot 0 as the root ConstraintLayout. No variables or observed fields exist, so
 * binding work is limited to one dirty bit that invalidateAll sets and executeBindings clears.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.im.R;

public class ChatTitleLayoutBinding extends AvatarInfoBaseBinding {

    @Nullable
    private static final IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tv_back, 1);
        viewIdMap.put(R.id.avatar, 2);
        viewIdMap.put(R.id.userType, 3);
        viewIdMap.put(R.id.titleText, 4);
        viewIdMap.put(R.id.imgOnlineState, 5);
        viewIdMap.put(R.id.tvOnlineState, 6);
        viewIdMap.put(R.id.btnMore, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ChatTitleLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private ChatTitleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: slot 2 (the avatar id) goes first
        // and slot 1 (the back id) goes fifth. Changing either list means changing the other, or a
        // cast here fails.
        super(bindingComponent, root, 0
            , (QMUIRadiusImageView2) bindings[2]
            , (IconTextView) bindings[7]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (IconTextView) bindings[1]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The field initializer has already set every bit by the time the constructor calls this,
        // so assigning 0x1 narrows the pending state to the single bit this layout uses.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
