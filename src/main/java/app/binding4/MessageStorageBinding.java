/*
 * Looks up five required views under a LinearLayoutCompat root and keeps them in final fields.
 * inflate creates the layout without attaching it, adds it to the parent only when asked, and
 * passes the root to bind. bind checks each view in turn and throws on the first one it cannot
 * find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarix.lib.library.component.view.IconTextView;
import com.norvarix.premlive.im.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final IconTextView closeButton;

  @NonNull
  public final RecyclerView conversationList;

  @NonNull
  public final ConstraintLayout layoutDesc;

  @NonNull
  public final IconTextView tvBack;

  @NonNull
  public final IconTextView tvDelete;

  private MessageStorageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull IconTextView closeButton, @NonNull RecyclerView conversationList,
      @NonNull ConstraintLayout layoutDesc, @NonNull IconTextView tvBack,
      @NonNull IconTextView tvDelete) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.conversationList = conversationList;
    this.layoutDesc = layoutDesc;
    this.tvBack = tvBack;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout parameters. The
    // addView below is the only attach, and bind runs either way.
    View root = inflater.inflate(R.layout.im_activity_message_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageStorageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id at the view
    // that was not found. For example, a root lacking R.id.tv_back breaks at the fourth step and
    // the error names tv_back.
    missingId: {
      id = R.id.close;
      IconTextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.conversationList;
      RecyclerView conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      id = R.id.layoutDesc;
      ConstraintLayout layoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.tv_back;
      IconTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      IconTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayoutCompat.
      return new MessageStorageBinding((LinearLayoutCompat) rootView, closeButton, conversationList,
          layoutDesc, tvBack, tvDelete);
    }
    // The resource name, in package:id/entry form, makes the thrown message point at the missing
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
