/*
 * Declares the one injection method that Hilt_MainActivity reaches by casting its activity
 * component to this interface.
 */
package com.norvarix.premlive.ui.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = MainActivity.class)
@GeneratedEntryPoint
public interface MainActivityEntryPoint {
    void injectMainActivity(MainActivity mainActivity);
}
