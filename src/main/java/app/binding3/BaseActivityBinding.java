/*
 * Holds direct references to the views of a screen layout with a header, a content frame, three
 * stacked panels and a footer, plus two bindable variables, title and selected. A concrete
 * subclass supplies the setters for those two variables. The constructor passes the binding
 * component, root and observed-field count to ViewDataBinding, then stores each view exactly as
 * given.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.norvarix.lib.library.component.view.IconTextView;

public abstract class BaseActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final LinearLayout thirdPanel;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final IconTextView iconButton;

  /**
   * Backing field for the title variable, left for a concrete setTitle to fill, and null until
   * then.
   */
  @Bindable
  protected String title;

  /**
   * Boxed Boolean, so null means no selection state has been set yet, which is distinct from
   * false.
   */
  @Bindable
  protected Boolean selected;

  protected BaseActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerText, FrameLayout contentFrame, LinearLayout firstPanel,
      LinearLayout secondPanel, LinearLayout thirdPanel, RelativeLayout footerLayout,
      TextView footerText, IconTextView iconButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
    this.contentFrame = contentFrame;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.iconButton = iconButton;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSelected(@Nullable Boolean selected);
}
