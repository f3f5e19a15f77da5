/*
 * Builds the generated route table class names from the module names and registers each class that
 * exists, ahead of router startup.
 */
@file:JvmName("ArouterRegister")

package com.norvarix.premlive.base.utils

import com.alibaba.android.arouter.core.LogisticsCenter

/**
 * The route tables the arouter-register plugin would list in LogisticsCenter.loadRouterMap(): each
 * module's root and provider group, and arouter-api's own. ARouter.init finds tables by scanning the
 * APK's dex files, which a JVM host has none of.
 */
private val routeTables = listOf("arouterapi", "app", "module_im", "module_preview", "module_user", "module_videocall")
    .flatMap { module -> listOf("Root", "Providers").map { "com.alibaba.android.arouter.routes.ARouter\$\$$it\$\$$module" } }

/**
 * Registers every route table by name through LogisticsCenter's plugin registration path. Call it
 * before ARouter.init, which looks up its own services in these tables. Like the plugin, it lists
 * only the tables the build holds (register's error log would need ARouter's logger, set by init).
 */
fun registerRouteTables() {
    // register is called reflectively: getDeclaredMethod finds it whatever its visibility, and
    // setAccessible lifts the access checks.
    val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
    register.isAccessible = true
    // A name whose class fails to load is skipped, e.g. when that module is absent; register is
    // static, hence the null receiver.
    routeTables.filter { runCatching { Class.forName(it) }.isSuccess }.forEach { register.invoke(null, it) }
}
