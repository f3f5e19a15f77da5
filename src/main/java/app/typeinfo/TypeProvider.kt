/*
 * A DescriptorOwner that also exposes a type value of type iwylxyzil_2.
 */
package app.typeinfo

import kotlin.reflect.jvm.internal.impl.types.iwylxyzil_2

interface TypeProvider : DescriptorOwner {
    val type: iwylxyzil_2
}
