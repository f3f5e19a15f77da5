/*
 * Source-only annotation with no members, so it is absent at runtime.
 */
package com.norvarix.premlive.base.constants.convert;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MemoryConstants$Unit {
}
