/*
 * Drives ConnectivityObserver under Robolectric: start registers a network callback and reports
 * once, each onAvailable delivered through the shadow ConnectivityManager reports again, and stop
 * removes the callback. The report lambda increments a field. The main looper is idled after each
 * step because the reports come from coroutines in a MainScope.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** ConnectivityObserver reports once at start and again when the default network changes. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityObserverTest {
    /**
     * JUnit creates a new test instance for each method, so each test's count starts at zero.
     */
    private int reports;

    @Test
    public void reportsAtStartAndOnNetworkChange() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ConnectivityObserver observer = ConnectivityObserver.Companion.create(RuntimeEnvironment.getApplication());
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        observer.start(scope, () -> {
            reports++;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports);

        Network wifi = ShadowNetwork.newInstance(7);
        // Calling onAvailable on every registered callback is how the test announces a new default
        // network.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(wifi);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reports);

        observer.stop();
        assertEquals(0, shadowOf(manager).getNetworkCallbacks().size());
        // Cancelling the scope ends any coroutine the observer left running in it.
        CoroutineScopeKt.cancel(scope, null);
    }

    @Test
    public void startedAgainAfterStopReportsEachChangeOnce() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        ConnectivityObserver observer = ConnectivityObserver.Companion.create(RuntimeEnvironment.getApplication());
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        observer.start(scope, () -> {
            reports++;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping and then starting again gives a second start report, hence the expected 2.
        observer.stop();
        observer.start(scope, () -> {
            reports++;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reports);

        // Had the first registration survived stop, this loop would reach two callbacks and the
        // count would be 4 instead of 3.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, reports);

        observer.stop();
        CoroutineScopeKt.cancel(scope, null);
    }
}
