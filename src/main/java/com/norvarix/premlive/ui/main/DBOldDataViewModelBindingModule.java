/*
 * Puts DBOldDataViewModel into Hilt's ViewModel map in the ViewModel component, keyed by its fully
 * qualified class name, so Hilt's ViewModel factory can create it.
 */
package com.norvarix.premlive.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@InstallIn({ViewModelComponent.class})
@dagger.Module
public abstract class DBOldDataViewModelBindingModule {
    private DBOldDataViewModelBindingModule() {
    }

    // This key string matches the one DBOldDataViewModelKeyModule adds to the key set.
    @Binds
    @IntoMap
    @StringKey("com.norvarix.premlive.ui.main.DBOldDataViewModel")
    @HiltViewModelMap
    public abstract ViewModel bindDBOldDataViewModel(DBOldDataViewModel dBOldDataViewModel);
}
