package com.norvarix.lib.core;

/**
 * Data binding mapper for the core module; like the utils module it registers no layouts, so it
 * returns no bindings and delegates to the base-adapters mapper.
 */
public class DataBinderMapperImpl extends com.norvarix.lib.utils.DataBinderMapperImpl {
}
