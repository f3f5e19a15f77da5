/*
 * Concrete data binding for a voice recording panel with no variables. It resolves delete and send
 * buttons in enabled and disabled forms, a duration text, a title text and a Lottie animation
 * view, then only tracks a dirty flag. The public constructor maps the view tree into an
 * eight-slot array, and the private one casts each slot into the ActionBarBinding constructor in
 * that class's argument order.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvarix.premlive.im.R;

public class VoiceRecordingLayoutBinding extends ActionBarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers index the array returned by mapBindings. Slot 0 is the root, passed on as a
    // LinearLayoutCompat, so these ids take slots 1 to 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_delete_voice, 1);
    sViewsWithIds.put(R.id.btn_delete_voice_disable, 2);
    sViewsWithIds.put(R.id.voiceAnimation, 3);
    sViewsWithIds.put(R.id.tv_recording_title, 4);
    sViewsWithIds.put(R.id.tv_record_duration, 5);
    sViewsWithIds.put(R.id.tv_voice_send, 6);
    sViewsWithIds.put(R.id.tv_voice_send_disable, 7);
  }

  /**
   * Nonzero means bindings are pending: all bits are set at construction, invalidateAll sets it to
   * 1 and executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public VoiceRecordingLayoutBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private VoiceRecordingLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[1]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[2]
        , (LinearLayoutCompat) bindings[0]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[6]
        , (com.norvarix.lib.library.component.view.IconTextView) bindings[7]
        , (com.norvarix.lib.library.view.LocalResLottieView) bindings[3]
        );
    // Clears the tag that mapBindings read from this layout, then setRootTag stores this binding
    // on the root; invalidateAll then requests the first rebind.
    this.recordingLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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

}
