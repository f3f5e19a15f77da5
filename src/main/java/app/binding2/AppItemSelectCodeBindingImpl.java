/*
 * Binds a region row. setVariable id 1 routes to setRegion, which stores the region, marks the
 * flag dirty and asks for a rebind. executeBindings then writes the international name and the
 * joined region code. The flag image is mapped but never set here.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.R;

/**
 * Binding for app_item_select_code: maps the layout's views into the fields of AppItemSelectCodeBinding.
 */
public class AppItemSelectCodeBindingImpl extends AppItemSelectCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /** Slot 0 is the root, so view ids start at 1. */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.nameText, 1);
        viewIdMap.put(R.id.flagImage, 2);
        viewIdMap.put(R.id.codeText, 3);
    }
    @NonNull
    private final android.widget.FrameLayout containerLayout;

    public AppItemSelectCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is one past the last slot, codeText at 3, so nameText, flagImage and codeText all get
        // array entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private AppItemSelectCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root frame is kept privately; the base class receives only the three child views.
        this.containerLayout = (android.widget.FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 1 is the region id, as in ItemSelectCodeTitleBinding.
        if (1 == variableId) {
            setRegion((com.norvarix.premlive.base.data.model.user.RegionCode) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRegion(@Nullable com.norvarix.premlive.base.data.model.user.RegionCode region) {
        // The field is written before the flag is set, so the rebind it triggers reads the new
        // region.
        this.region = region;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Raises a change for property id 1, the same id setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before region is read, so a setRegion arriving mid-bind re-marks
            // the flag and schedules another pass.
            this.dirtyFlags = 0;
        }
        // A local copy keeps both texts reading the same region even if the field changes during
        // the bind.
        com.norvarix.premlive.base.data.model.user.RegionCode region = this.region;
        // A null region sets both texts to null, clearing them. The dirty bits are not checked, so
        // each pass rewrites both.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, region == null ? null : region.getInternationalName(region));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, region == null ? null : region.jointRegionCode());
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
