/*
 * Delegates static ordering helpers to Kotlin's ComparisonsKt: comparators built from selector
 * functions, null-aware comparison of two values, and natural order.
 */
package comparators;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * The comparisons behind Comparators, taken from the Kotlin standard library.
 */
abstract class ComparatorImpl {
    static Comparator orderBy(Function1... selectors) {
        return ComparisonsKt.compareBy(selectors);
    }

    /**
     * Null sorts before any non-null value and two nulls are equal; otherwise the first argument's
     * compareTo decides.
     */
    static int compareValues(Comparable o1, Comparable o2) {
        return ComparisonsKt.compareValues(o1, o2);
    }

    static Comparator naturalOrder() {
        return ComparisonsKt.naturalOrder();
    }
}
