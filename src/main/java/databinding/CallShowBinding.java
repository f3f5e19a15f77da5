/*
 * Binds the call-show screen layout to typed view references. inflate loads
 * R.layout.user_activity_call_show and passes the root to bind, which looks up six required
 * children by id and builds the binding from them. A caller can either inflate through this class
 * or pass an already inflated view to bind; both paths end in the private constructor, so each
 * public field is non-null once an instance exists. getRoot returns the ConstraintLayout that must
 * be the layout's top view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.base.view.wedgit.IndicatorView;
import com.norvarix.premlive.user.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView btnAdd;

  @NonNull
  public final IconTextView btnBack;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private CallShowBinding(@NonNull ConstraintLayout rootView, @NonNull IconTextView btnAdd,
      @NonNull IconTextView btnBack, @NonNull TextView btnSave, @NonNull IndicatorView indicator,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout params from a container until some code adds it to
   * one.
   */
  @NonNull
  public static CallShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used for addView.
   */
  @NonNull
  public static CallShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps root pointing at
    // the inflated layout; with attach set to true the inflater would return parent instead, and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.user_activity_call_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallShowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so a break leaves id on the first child that was not
    // found; for example, with btnAdd and btnBack present but no btnSave, the message names
    // btnSave.
    missingId: {
      id = R.id.btnAdd;
      IconTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnBack;
      IconTextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all six children are found, so a missing child is reported before
      // a wrong root type raises ClassCastException.
      return new CallShowBinding((ConstraintLayout) rootView, btnAdd, btnBack, btnSave, indicator,
          recyclerView, tvTitle);
    }
    // getResourceName gives the full package:id/entry name, so the message points at the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
