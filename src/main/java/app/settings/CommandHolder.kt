/*
 * Command is sealed, so a Kotlin when over these singletons can be exhaustive without an else
 * branch.
 */
package app.settings

/** Commands that AppStateMachine's transition table lists. */
object CommandHolder {
    sealed class Command {
        object Launch : Command()
        object Connect : Command()
        object Discover : Command()
        object Wait : Command()
        object Ping : Command()
        object Notify : Command()
        object Idle : Command()
    }
}
