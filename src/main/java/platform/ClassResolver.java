/*
 * Resolves class declarations by identifier, tests package and name pairs, and lists a package's
 * dependencies.
 */
package platform;

import java.util.Collection;

import qm.ClassIdentifier;
import qm.QualifiedName;
import qm.SimpleName;

import rl.ClassDeclaration;

public interface ClassResolver {
    ClassDeclaration resolveType(ClassIdentifier classId);

    boolean isApplicable(QualifiedName packageFqName, SimpleName name);

    Collection getDependencies(QualifiedName packageName);
}
