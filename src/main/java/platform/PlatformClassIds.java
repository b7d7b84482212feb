/*
 * Holds one QualifiedName for kotlin.internal.PlatformDependent, built at class load and returned
 * by the getter.
 */
package platform;

import qm.QualifiedName;

public abstract class PlatformClassIds {
    private static final QualifiedName platformDependentId = new QualifiedName("kotlin.internal.PlatformDependent");

    public static final QualifiedName getPlatformDependentId() {
        return platformDependentId;
    }
}
