package comparators;

import cl.UnaryFunction;

import java.util.Comparator;

/**
 * Static entry points, each delegating straight to ComparatorImpl.
 */
public abstract class Comparators extends OrderingBase {
    public static Comparator orderBy(UnaryFunction... selectors) {
        return ComparatorImpl.orderBy(selectors);
    }

    static public int compareValues(Comparable o1, Comparable o2) {
        return ComparatorImpl.compareValues(o1, o2);
    }

    public static Comparator naturalOrder() {
        return ComparatorImpl.naturalOrder();
    }
}
