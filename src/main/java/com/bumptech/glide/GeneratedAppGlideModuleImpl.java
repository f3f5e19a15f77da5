/*
 * Glide creates this class reflectively while initializing and reads its three answers before
 * building its singleton.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.norvarix.premlive.base.utils.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The app module Glide looks up by this name: its request managers are GlideRequests, so
 * GlideApp.with can hand them out.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False: module classes declared in the manifest are not read, so only this module's setup
        // applies.
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty: no library module is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // GlideRequests::new fits the factory signature, so every request manager Glide makes is a
        // GlideRequests.
        return GlideRequests::new;
    }
}
