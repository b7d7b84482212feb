/*
 * Exercises a pool capped at two instances: release stores an instance and reports whether it was
 * kept, while acquire hands stored instances back last-in first-out and gives null when none are
 * left.
 */
package app.pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SynchronizedObjectPoolTest {

    @Test
    public void handsOutTheLastReleasedInstanceAndKeepsAtMostMaxSize() {
        SynchronizedObjectPool pool = new SynchronizedObjectPool(2);
        Object first = new Object();
        Object second = new Object();
        assertNull(pool.acquire());

        assertTrue(pool.release(first));
        // Releasing an instance the pool already holds throws instead of storing it twice.
        assertThrows(IllegalStateException.class, () -> pool.release(first));
        assertTrue(pool.release(second));
        // Already holding two, the pool refuses a third and returns false.
        assertFalse(pool.release(new Object()));

        assertSame(second, pool.acquire());
        assertSame(first, pool.acquire());
        assertNull(pool.acquire());
    }
}
