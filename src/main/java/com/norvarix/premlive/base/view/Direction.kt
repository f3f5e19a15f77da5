/*
 * Declares a source-retention marker annotation restricted to library scope.
 */
package com.norvarix.premlive.base.view

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Retention(
    AnnotationRetention.SOURCE
)
internal annotation class Direction
