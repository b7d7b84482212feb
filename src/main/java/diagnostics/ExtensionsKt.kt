/*
 * Looks up a ServiceOwner in a container's registry and formats descriptor labels.
 */
package diagnostics

import container.ServiceContainer
import container.registryQualifier
import descriptor.Descriptor
import descriptor.descriptorOwner
import descriptor.descriptorSimpleName

/**
 * Falls back to NoServiceOwner when no key under the registry qualifier resolves to a
 * ServiceOwner.
 */
internal fun ServiceContainer.findConfigOrDefault(): ServiceOwner =
    store[registryQualifier()]
        .keys
        .firstNotNullOfOrNull { store.resolve(it) as? ServiceOwner }
        ?: NoServiceOwner

internal fun Descriptor.getDisplayName(): String =
    descriptorOwner(this).name + " - " + descriptorSimpleName(this)
