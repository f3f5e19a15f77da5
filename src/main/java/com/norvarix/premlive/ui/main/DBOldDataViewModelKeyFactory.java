/*
 * Supplies the DBOldDataViewModel key string from DBOldDataViewModelKeyModule through a
 * javax.inject Provider.
 */
package com.norvarix.premlive.ui.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class DBOldDataViewModelKeyFactory implements Provider {
    public static String provideKey() {
        // checkNotNullFromProvides fails at once if the provides method returns null.
        return Preconditions.checkNotNullFromProvides(DBOldDataViewModelKeyModule.provideDBOldDataViewModelKey());
    }

    @Override
    public String get() {
        return provideKey();
    }
}
