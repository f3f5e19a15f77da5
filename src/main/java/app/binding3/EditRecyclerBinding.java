/*
 * Abstract data-binding base: a subclass finds a TextView, an EditText and a RecyclerView and
 * passes them to the constructor, which keeps them as final fields.
 */
package app.binding3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a panel with a text view, an edit text and a recycler view.
 */
public abstract class EditRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;
  @NonNull
  public final EditText editText;
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments are stored in the order given; the local field count is passed through to
   * ViewDataBinding unchanged.
   */
  protected EditRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, EditText editText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.editText = editText;
    this.recyclerView = recyclerView;
  }
}
