package app.settings

/** States of the web-mirroring service, as AppStateMachine names them. */
object AppStateHolder {
    enum class AppState {
        CREATED, ADDRESS_DISCOVERED, SERVER_STARTED, PERMISSION_PENDING, STREAMING, RESTART_PENDING, ERROR, DESTROYED
    }
}
