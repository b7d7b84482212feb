package rl;

/**
 * A class declaration that ClassResolver returns; nothing reads its members.
 */
public interface ClassDeclaration {
}
