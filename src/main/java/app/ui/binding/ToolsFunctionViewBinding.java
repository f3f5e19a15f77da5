/*
 * Binds the three FrameLayout children of layout_tools_function_view, which sit under a
 * LinearLayout root, to public fields. inflate creates the layout and hands its root to bind, and
 * bind can also wrap an existing tree. bind throws with the resource name of the first child it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.premlive.video.R;

public final class ToolsFunctionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLike;

  @NonNull
  public final FrameLayout flReport;

  @NonNull
  public final FrameLayout flSwitchCamera;

  private ToolsFunctionViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flLike,
      @NonNull FrameLayout flReport, @NonNull FrameLayout flSwitchCamera) {
    this.rootView = rootView;
    this.flLike = flLike;
    this.flReport = flReport;
    this.flSwitchCamera = flSwitchCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsFunctionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root; attaching is done separately, and
    // a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_tools_function_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsFunctionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order fl_like, fl_report, fl_switch_camera. A miss breaks out before the
    // constructor with id left at the failing child, so any later children are never looked up.
    missingId: {
      id = R.id.fl_like;
      FrameLayout flLike = ViewBindings.findChildViewById(rootView, id);
      if (flLike == null) {
        break missingId;
      }

      id = R.id.fl_report;
      FrameLayout flReport = ViewBindings.findChildViewById(rootView, id);
      if (flReport == null) {
        break missingId;
      }

      id = R.id.fl_switch_camera;
      FrameLayout flSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (flSwitchCamera == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new ToolsFunctionViewBinding((LinearLayout) rootView, flLike, flReport, flSwitchCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
