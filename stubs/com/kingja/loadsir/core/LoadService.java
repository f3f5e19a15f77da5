// Stand-in for LoadSir's LoadService (com.kingja.loadsir, not served): the page-state switcher of
// one registered view; the app only declares a field of this type.
package com.kingja.loadsir.core;

/**
 * No methods here, unlike LoadSir's LoadService.
 */
public class LoadService {
}
