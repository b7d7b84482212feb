/*
 * Static facade whose three methods pass their arguments unchanged to the matching ComparatorImpl
 * methods and return the result.
 */
package comparators;

import kotlin.jvm.functions.Function1;

import java.util.Comparator;

public abstract class Comparators extends OrderingBase {
    public static Comparator orderBy(Function1... selectors) {
        return ComparatorImpl.orderBy(selectors);
    }

    static public int compareValues(Comparable o1, Comparable o2) {
        return ComparatorImpl.compareValues(o1, o2);
    }

    public static Comparator naturalOrder() {
        return ComparatorImpl.naturalOrder();
    }
}
