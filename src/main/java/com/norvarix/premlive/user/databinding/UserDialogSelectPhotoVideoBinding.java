/*
 * Holds the dialog layout's two option views for the code that inflates it. A subclass finds the
 * views and hands them to the constructor, which fixes them for the binding's lifetime.
 */
package com.norvarix.premlive.user.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the photo-or-video choice dialog: one option to pick a photo, one to pick a video.
 */
public abstract class UserDialogSelectPhotoVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvVideo;

  protected UserDialogSelectPhotoVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvPhoto, TextView tvVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPhoto = tvPhoto;
    this.tvVideo = tvVideo;
  }
}
