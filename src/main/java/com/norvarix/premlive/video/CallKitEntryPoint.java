/*
 * Hilt entry point in the activity component: Hilt_CallKitActivity casts its component to this
 * type and calls inject to fill CallKitActivity's fields.
 */
package com.norvarix.premlive.video;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CallKitActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CallKitEntryPoint {
  void inject(CallKitActivity activity);
}
