/*
 * Abstract binding that keeps a label, a text input and a RecyclerView from one layout in public
 * final fields. The constructor assigns them after the superclass receives the component, root and
 * field count.
 */
package app.binding3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InputListBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  protected InputListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView,
      EditText editText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.editText = editText;
    this.recyclerView = recyclerView;
  }
}
