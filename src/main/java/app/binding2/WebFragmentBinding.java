/*
 * Builds and binds the web fragment layout. inflate creates the tree, and bind finds the H5 status
 * view and then the web view by id and wraps both with the FrameLayout root. A missing view ends
 * the lookup at once, and its resource name goes into a NullPointerException. The fields are final
 * and set once.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvarix.lib.library.view.H5StatusView;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.ui.web.BaseWebView;

/**
 * Binding for the web_fragment layout: the web view with the H5 status view over it.
 */
public final class WebFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final H5StatusView statusBar;

  @NonNull
  public final BaseWebView webView;

  private WebFragmentBinding(@NonNull FrameLayout rootView, @NonNull H5StatusView statusBar,
      @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, so bind receives
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.web_fragment, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break getResourceName names the missing view; for
    // example, it names R.id.webView when only the status view exists.
    int id;
    missingId: {
      id = R.id.statusBar;
      H5StatusView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.webView;
      BaseWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebFragmentBinding((FrameLayout) rootView, statusBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
