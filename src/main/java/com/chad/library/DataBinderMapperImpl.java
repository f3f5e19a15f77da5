package com.chad.library;

/**
 * The data-binding mapper the Android build generates for the adapter library module, which the
 * app's module mappers name. The module has no layouts of its own, so it answers like the app's
 * other layout-less module mapper: no bindings, only the "_all" id, and the base adapters as its
 * dependency.
 */
public class DataBinderMapperImpl extends com.norvarix.lib.utils.DataBinderMapperImpl {
}
