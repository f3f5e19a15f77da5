/*
 * A DescriptorOwner that also exposes a descriptor of type wywlyi_2.
 */
package app.typeinfo

import kotlin.reflect.jvm.internal.impl.descriptors.wywlyi_2

interface ModuleDescriptorProvider : DescriptorOwner {
    val descriptor: wywlyi_2
}
