/*
 * Abstract data-binding base that exposes eighteen views of one layout as final public fields:
 * icon text views, TextView labels, LinearLayout rows and two ConstraintLayout containers. The
 * constructor hands the binding component, root and local-field count to ViewDataBinding, then
 * copies each view argument into the field of the same name. Nothing is looked up afterwards, and
 * each reference stays fixed for the binding's life.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileBinding extends ViewDataBinding {

  // views
  @NonNull
  public final com.norvarix.lib.library.component.view.IconTextView iconBack;
  @NonNull
  public final android.widget.LinearLayout rowTop;
  @NonNull
  public final android.widget.TextView labelName;
  @NonNull
  public final com.norvarix.lib.library.component.view.IconTextView iconEdit;
  @NonNull
  public final android.widget.TextView labelPhone;
  @NonNull
  public final android.widget.TextView labelEmail;
  @NonNull
  public final android.widget.TextView labelAddress;
  @NonNull
  public final android.widget.LinearLayout rowGender;
  @NonNull
  public final android.widget.LinearLayout rowBirthday;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutInfo;
  @NonNull
  public final android.widget.LinearLayout rowRegion;
  @NonNull
  public final android.widget.TextView labelRegion;
  @NonNull
  public final android.widget.TextView labelBirthday;
  @NonNull
  public final android.widget.TextView labelGender;
  @NonNull
  public final android.widget.TextView labelBio;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout layoutBottom;
  @NonNull
  public final android.widget.TextView labelTag;
  @NonNull
  public final android.widget.TextView labelNote;

  /**
   * Ten TextView, four LinearLayout and two IconTextView parameters are told apart only by
   * position; swapping labelRegion and labelBirthday, for example, still compiles but leaves each
   * field holding the other's view.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
      , com.norvarix.lib.library.component.view.IconTextView iconBack
      , android.widget.LinearLayout rowTop, android.widget.TextView labelName
      , com.norvarix.lib.library.component.view.IconTextView iconEdit, android.widget.TextView labelPhone
      , android.widget.TextView labelEmail, android.widget.TextView labelAddress
      , android.widget.LinearLayout rowGender, android.widget.LinearLayout rowBirthday
      , androidx.constraintlayout.widget.ConstraintLayout layoutInfo
      , android.widget.LinearLayout rowRegion, android.widget.TextView labelRegion
      , android.widget.TextView labelBirthday, android.widget.TextView labelGender
      , android.widget.TextView labelBio, androidx.constraintlayout.widget.ConstraintLayout layoutBottom
      , android.widget.TextView labelTag, android.widget.TextView labelNote) {
    // The superclass call must come first; _localFieldCount tells ViewDataBinding how many
    // observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    // @NonNull here is an annotation only; no argument is checked before it is stored.
    this.iconBack = iconBack;
    this.rowTop = rowTop;
    this.labelName = labelName;
    this.iconEdit = iconEdit;
    this.labelPhone = labelPhone;
    this.labelEmail = labelEmail;
    this.labelAddress = labelAddress;
    this.rowGender = rowGender;
    this.rowBirthday = rowBirthday;
    this.layoutInfo = layoutInfo;
    this.rowRegion = rowRegion;
    this.labelRegion = labelRegion;
    this.labelBirthday = labelBirthday;
    this.labelGender = labelGender;
    this.labelBio = labelBio;
    this.layoutBottom = layoutBottom;
    this.labelTag = labelTag;
    this.labelNote = labelNote;
  }
}
