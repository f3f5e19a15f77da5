/*
 * Binds the message-received popup. A static map gives each named child ID a slot from 1 to 8, and
 * mapBindings fills a nine-slot array with the root in slot 0. The constructor hands slots 1 to 8
 * to the superclass in its own argument order, so slot numbers and argument order must change
 * together. There are no variables; invalidateAll sets one dirty bit and executeBindings only
 * clears it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.norvarix.premlive.R;

public class PopupMessageReceivedBinding extends MessageReceivedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  @Nullable
  private static final SparseIntArray viewIdMap;

  @NonNull
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1L;

  static {
    includes = null;
    // The map lets mapBindings place views found by ID, not only tagged ones. For example, the
    // tvFollow view goes to slot 5, which the constructor passes as the fourth view argument.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.clContainer, 1);
    viewIdMap.put(R.id.ivAvatar, 2);
    viewIdMap.put(R.id.user_status, 3);
    viewIdMap.put(R.id.tvTitle, 4);
    viewIdMap.put(R.id.tvFollow, 5);
    viewIdMap.put(R.id.tvSubTitle, 6);
    viewIdMap.put(R.id.gotoChat, 7);
    viewIdMap.put(R.id.tvReward, 8);
  }

  public PopupMessageReceivedBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
    // The 9 sizes the array for the root plus the eight mapped children.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, includes, viewIdMap));
  }
  private PopupMessageReceivedBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (QMUILinearLayout) bindings[1]
        , (TextView) bindings[7]
        , (QMUIRadiusImageView2) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (View) bindings[3]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the root's layout marker tag; setRootTag then tags the root with this binding.
    this.rootLayout.setTag(null);
    setRootTag(view);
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
