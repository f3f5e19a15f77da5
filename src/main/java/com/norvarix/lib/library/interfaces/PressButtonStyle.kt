/*
 * Marks fields and parameters; the marker is dropped after compilation (source retention).
 */
package com.norvarix.lib.library.interfaces

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class PressButtonStyle
