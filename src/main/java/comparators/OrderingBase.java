package comparators;

/**
 * Package-private link between Comparators and AbstractComparators that adds no members.
 */
abstract class OrderingBase extends AbstractComparators {
}
