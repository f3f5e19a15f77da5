/*
 * Property delegate that keeps a fragment property in its arguments Bundle under the property's
 * name, so renaming the property changes the key.
 */
package com.norvarix.premlive.base.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T> : ReadWriteProperty<Fragment, T> {

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Creates the arguments Bundle on first write. Writing null stores nothing, because
        // putValue ignores null.
        if (thisRef.arguments == null) thisRef.arguments = Bundle()
        thisRef.arguments?.putValue(property.name, value)
    }

    @Suppress("unchecked")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return thisRef.arguments?.get(property.name) as T
    }
}
