/*
 * Static entry point that returns the GlideRequests type for a context; the private constructor
 * keeps it from being instantiated elsewhere.
 */
package com.norvarix.premlive.base.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point that hands out GlideRequests; Glide builds them through the request manager factory
 * of com.bumptech.glide.GeneratedAppGlideModuleImpl.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
