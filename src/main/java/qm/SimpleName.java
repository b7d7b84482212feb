package qm;

/**
 * A type that ClassResolver names; nothing reads its members.
 */
public interface SimpleName {
}
