package com.norvarix.premlive.preview;

/**
 * The data-binding mapper the Android build generates for this module, which the app's mapper
 * names. The module has no data-binding layouts, so it answers like the app's other layout-less
 * module mapper: no bindings, only the "_all" id, and the base adapters as its dependency.
 */
public class DataBinderMapperImpl extends com.norvarix.lib.utils.DataBinderMapperImpl {
}
