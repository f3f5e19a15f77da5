/*
 * Adds DBOldDataViewModel's class name to Hilt's set of ViewModel keys in the activity-retained
 * component, marking that ViewModel as one Hilt may create.
 */
package com.norvarix.premlive.ui.main;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@InstallIn({ActivityRetainedComponent.class})
@dagger.Module
public final class DBOldDataViewModelKeyModule {
    private DBOldDataViewModelKeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provideDBOldDataViewModelKey() {
        // Must stay equal to the StringKey in DBOldDataViewModelBindingModule.
        return "com.norvarix.premlive.ui.main.DBOldDataViewModel";
    }
}
