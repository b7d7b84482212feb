/*
 * Wraps one name string; toString hands back exactly the string given to the constructor, null
 * included.
 */
package qm;

/**
 * A dot-separated qualified name.
 */
public final class QualifiedName {
    private final String name;

    public QualifiedName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
