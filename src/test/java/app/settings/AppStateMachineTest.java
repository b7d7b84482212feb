/*
 * Probes the singleton AppStateMachine with four fixed state and event pairs and checks each
 * answer canHandle gives.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** AppStateMachine: allowed events are handled, skipped ones ignored, rejected ones fail. */
public class AppStateMachineTest {
    @Test
    public void eventsAreAllowedSkippedOrRejectedByState() {
        assertTrue(AppStateMachine.INSTANCE.canHandle(AppStateHolder.AppState.CREATED, EventHolder.Event.Start.INSTANCE));
        // Start after SERVER_STARTED is a skipped event: canHandle returns false instead of
        // throwing.
        assertFalse(AppStateMachine.INSTANCE.canHandle(AppStateHolder.AppState.SERVER_STARTED, EventHolder.Event.Start.INSTANCE));
        assertTrue(AppStateMachine.INSTANCE.canHandle(AppStateHolder.AppState.DESTROYED, EventHolder.Event.Pause.INSTANCE));
        // Fail while CREATED is the rejected case, so the call itself throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> AppStateMachine.INSTANCE.canHandle(AppStateHolder.AppState.CREATED, EventHolder.Event.Fail.INSTANCE));
    }
}
