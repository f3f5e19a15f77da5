package com.luck.picture.lib;

/**
 * The data-binding mapper the Android build generates for the picture selector module, which the
 * app's module mappers name. It maps no layouts, so it answers like the app's other layout-less
 * module mapper: no bindings, only the "_all" id, and the base adapters as its dependency.
 */
public class DataBinderMapperImpl extends com.norvarix.lib.utils.DataBinderMapperImpl {
}
