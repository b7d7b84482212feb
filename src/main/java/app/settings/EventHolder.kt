package app.settings

/** Events that AppStateMachine.canHandle checks against the current state. */
object EventHolder {
    sealed class Event {
        object Start : Event()
        object Stop : Event()
        object Fail : Event()
        object Restart : Event()
        object Pause : Event()
        object Resume : Event()
    }
}
