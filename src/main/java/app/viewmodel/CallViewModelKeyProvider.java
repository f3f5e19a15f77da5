/*
 * Supplies one fixed class-name string; get() delegates to the static provideName, so the injected
 * value and the direct call always match.
 */
package app.viewmodel;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Hilt's view model key for CallViewModel: its class name, which getHiltViewModelMap() uses as the
 * key of its provider.
 */
@DaggerGenerated
public final class CallViewModelKeyProvider implements Provider<String> {
    public static String provideName() {
        return "com.norvarix.premlive.video.viewmodel.CallViewModel";
    }

    @Override
    public String get() {
        return provideName();
    }
}
