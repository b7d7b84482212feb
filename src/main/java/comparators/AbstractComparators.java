/*
 * Package-private abstract subclass of ComparatorImpl that adds no members.
 */
package comparators;

abstract class AbstractComparators extends ComparatorImpl {
}
