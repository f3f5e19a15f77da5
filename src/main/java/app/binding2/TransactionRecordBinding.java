/*
 * Base data-binding holder for a transaction row, storing the amount, payment status and time text
 * views that a subclass finds and passes in.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding base for app_item_transaction_record, one row of the transaction record list. A subclass locates and casts each view and passes them in this
 * parameter order.
 */
public abstract class TransactionRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView amount;

  @NonNull
  public final android.widget.TextView payStatus;

  @NonNull
  public final android.widget.TextView time;

  /**
   * The three TextViews share a type, so only the argument order keeps amount, payStatus and time
   * apart; the local field count goes straight to ViewDataBinding.
   */
  protected TransactionRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView amount,
      android.widget.TextView payStatus,
      android.widget.TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.payStatus = payStatus;
    this.time = time;
  }
}
