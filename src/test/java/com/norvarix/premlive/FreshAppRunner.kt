/*
 * Gives each test method its own Robolectric sandbox: a package name unique to the method changes
 * the instrumentation configuration, so a class loader built for another method is not reused.
 */
package com.norvarix.premlive

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric's runner, with a class loader (sandbox) for each test of a class: Robolectric keeps one sandbox per
 * configuration, so what the app holds in statics (the stored session, the IM client, the routes' context) would pass
 * from one test's app to the next. With this runner each test that starts the app starts it as a new process does.
 */
class FreshAppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    /**
     * The added package need not hold any class; it only makes the configuration differ per method
     * name.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).addInstrumentedPackage("sandbox.of.${method.name}").build()
}
