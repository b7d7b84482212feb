/*
 * Decides, for an application state and an incoming event, whether the event should be acted on,
 * ignored or treated as illegal. A table keyed by state maps each Command and Event class to an
 * Action. canHandle reads the row for the state and then the cell for the event's runtime class.
 * It returns a Boolean for Skip and Allow, but throws for Reject and for a missing row or cell.
 * Callers must therefore be ready for two exception types, not only a false result.
 */
package app.settings

import app.settings.AppStateHolder.AppState
import app.settings.CommandHolder.Command
import app.settings.EventHolder.Event
import app.util.describe
import java.util.EnumMap

@Suppress("DuplicatedCode")
object AppStateMachine {
    /**
     * Filled once when the object is first initialised; the rows are mutable maps, but the shown
     * code only reads them afterwards. Keys are exact Class objects, so a lookup matches only that
     * class, never a subclass or superclass of it.
     */
    private val transitions = EnumMap<AppState, MutableMap<Class<*>, Action>>(AppState::class.java).apply {
        // In CREATED, Start, Stop, Resume and Notify are allowed; Connect, Wait, Fail and Restart
        // are rejected; everything else is skipped.
        put(
            AppState.CREATED, mutableMapOf(
                Command.Launch::class.java to Action.Skip,
                Command.Connect::class.java to Action.Reject,
                Command.Discover::class.java to Action.Skip,
                Command.Wait::class.java to Action.Reject,
                Command.Ping::class.java to Action.Skip,
                Command.Notify::class.java to Action.Allow,
                Command.Idle::class.java to Action.Skip,

                Event.Start::class.java to Action.Allow,
                Event.Stop::class.java to Action.Allow,
                Event.Fail::class.java to Action.Reject,
                Event.Restart::class.java to Action.Reject,
                Event.Pause::class.java to Action.Skip,
                Event.Resume::class.java to Action.Allow,
            )
        )
        // Nothing is rejected here: Wait, Notify, Start, Stop, Fail and Restart are allowed, and
        // every other entry is skipped.
        put(
            AppState.ADDRESS_DISCOVERED, mutableMapOf(
                Command.Launch::class.java to Action.Skip,
                Command.Connect::class.java to Action.Skip,
                Command.Discover::class.java to Action.Skip,
                Command.Wait::class.java to Action.Allow,
                Command.Ping::class.java to Action.Skip,
                Command.Notify::class.java to Action.Allow,
                Command.Idle::class.java to Action.Skip,

                Event.Start::class.java to Action.Allow,
                Event.Stop::class.java to Action.Allow,
                Event.Fail::class.java to Action.Allow,
                Event.Restart::class.java to Action.Allow,
                Event.Pause::class.java to Action.Skip,
                Event.Resume::class.java to Action.Skip,
            )
        )
        // Only Connect, Notify, Stop and Restart are allowed; for example
        // canHandle(SERVER_STARTED, Start) finds Skip and returns false.
        put(
            AppState.SERVER_STARTED, mutableMapOf(
                Command.Launch::class.java to Action.Skip,
                Command.Connect::class.java to Action.Allow,
                Command.Discover::class.java to Action.Skip,
                Command.Wait::class.java to Action.Skip,
                Command.Ping::class.java to Action.Skip,
                Command.Notify::class.java to Action.Allow,
                Command.Idle::class.java to Action.Skip,

                Event.Start::class.java to Action.Skip,
                Event.Stop::class.java to Action.Allow,
                Event.Fail::class.java to Action.Skip,
                Event.Restart::class.java to Action.Allow,
                Event.Pause::class.java to Action.Skip,
                Event.Resume::class.java to Action.Skip,
            )
        )
        // Wait, Notify, Start and Restart are allowed; Stop and Fail are skipped, unlike in most
        // other states.
        put(
            AppState.PERMISSION_PENDING, mutableMapOf(
                Command.Launch::class.java to Action.Skip,
                Command.Connect::class.java to Action.Skip,
                Command.Discover::class.java to Action.Skip,
                Command.Wait::class.java to Action.Allow,
                Command.Ping::class.java to Action.Skip,
                Command.Notify::class.java to Action.Allow,
                Command.Idle::class.java to Action.Skip,

                Event.Start::class.java to Action.Allow,
                Event.Stop::class.java to Action.Skip,
                Event.Fail::class.java to Action.Skip,
                Event.Restart::class.java to Action.Allow,
                Event.Pause::class.java to Action.Skip,
                Event.Resume::class.java to Action.Skip,
            )
        )
        // Connect is the single rejected entry here; Launch, Start, Stop and Fail are allowed and
        // the rest skipped.
        put(
            AppState.STREAMING, mutableMapOf(
                Command.Launch::class.java to Action.Allow,
                Command.Connect::class.java to Action.Reject,
                Command.Discover::class.java to Action.Skip,
                Command.Wait::class.java to Action.Skip,
                Command.Ping::class.java to Action.Skip,
                Command.Notify::class.java to Action.Skip,
                Command.Idle::class.java to Action.Skip,

                Event.Start::class.java to Action.Allow,
                Event.Stop::class.java to Action.Allow,
                Event.Fail::class.java to Action.Allow,
                Event.Restart::class.java to Action.Skip,
                Event.Pause::class.java to Action.Skip,
                Event.Resume::class.java to Action.Skip,
            )
        )
        // Launch, Discover, Idle, Pause and Resume are skipped; every other command and event is
        // allowed.
        put(
            AppState.RESTART_PENDING, mutableMapOf(
                Command.Launch::class.java to Action.Skip,
                Command.Connect::class.java to Action.Allow,
                Command.Discover::class.java to Action.Skip,
                Command.Wait::class.java to Action.Allow,
                Command.Ping::class.java to Action.Allow,
                Command.Notify::class.java to Action.Allow,
                Command.Idle::class.java to Action.Skip,

                Event.Start::class.java to Action.Allow,
                Event.Stop::class.java to Action.Allow,
                Event.Fail::class.java to Action.Allow,
                Event.Restart::class.java to Action.Allow,
                Event.Pause::class.java to Action.Skip,
                Event.Resume::class.java to Action.Skip,
            )
        )
        // Same as RESTART_PENDING except that Ping is skipped here rather than allowed.
        put(
            AppState.ERROR, mutableMapOf(
                Command.Launch::class.java to Action.Allow,
                Command.Connect::class.java to Action.Allow,
                Command.Discover::class.java to Action.Skip,
                Command.Wait::class.java to Action.Allow,
                Command.Ping::class.java to Action.Skip,
                Command.Notify::class.java to Action.Allow,
                Command.Idle::class.java to Action.Skip,

                Event.Start::class.java to Action.Allow,
                Event.Stop::class.java to Action.Allow,
                Event.Fail::class.java to Action.Allow,
                Event.Restart::class.java to Action.Allow,
                Event.Pause::class.java to Action.Skip,
                Event.Resume::class.java to Action.Skip,
            )
        )
        // All fourteen entries are Allow, so in this state canHandle returns true for every listed
        // event and never throws Reject.
        put(
            AppState.DESTROYED, mutableMapOf(
                Command.Launch::class.java to Action.Allow,
                Command.Connect::class.java to Action.Allow,
                Command.Discover::class.java to Action.Allow,
                Command.Wait::class.java to Action.Allow,
                Command.Ping::class.java to Action.Allow,
                Command.Notify::class.java to Action.Allow,
                Command.Idle::class.java to Action.Allow,

                Event.Start::class.java to Action.Allow,
                Event.Stop::class.java to Action.Allow,
                Event.Fail::class.java to Action.Allow,
                Event.Restart::class.java to Action.Allow,
                Event.Pause::class.java to Action.Allow,
                Event.Resume::class.java to Action.Allow,
            )
        )
    }

    /**
     * Two lookups: the state's row, then the entry for event.javaClass. If either gives null, the
     * method throws IllegalArgumentException. This happens for a state without a row or an Event
     * subtype without its own entry.
     */
    fun canHandle(state: AppState, event: Event): Boolean {
        val action = transitions[state]?.get(event.javaClass)
            ?: throw IllegalArgumentException(describe("skipEvent", "Unknown Sate-Event pair [$state, $event]"))
        // The when is exhaustive over the sealed Action with no else branch, so adding an Action
        // subclass stops compilation until it is handled here. For example, (STREAMING, Fail)
        // finds Allow and returns true.
        return when (action) {
            Action.Skip -> false
            Action.Allow -> true
            // Reject throws rather than returning false; for example (CREATED, Restart) ends here
            // with IllegalStateException carrying the state and event.
            Action.Reject -> throw IllegalStateException("Uz_AppStateMachine in state [$state] event: $event")
        }
    }

    // Skip: the event is ignored, Allow: the event is handled, Reject: the event is illegal in this state
    private sealed class Action {
        object Reject : Action()

        object Skip : Action()

        object Allow : Action()
    }
}
