package com.norvarix.premlive.im.call.viewmodel;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Hilt's view model key for CallHistoryViewModel: its class name, which getHiltViewModelMap() uses
 * as the key of its provider.
 */
@DaggerGenerated
public final class CallHistoryViewModelKeyFactory implements Provider<String> {
    public static String provideKey() {
        return "com.norvarix.premlive.im.call.viewmodel.CallHistoryViewModel";
    }

    @Override
    public String get() {
        return provideKey();
    }
}
