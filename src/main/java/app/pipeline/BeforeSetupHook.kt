/*
 * Adds a stage right after the pipeline start that runs every later stage inside a coroutineScope,
 * so their failures, including those from child coroutines, reach the given handler.
 */
package app.pipeline

import app.calls.Call
import app.calls.Installer
import app.calls.Pipeline
import app.calls.isActive
import app.core.Stage
import kotlinx.coroutines.coroutineScope

object BeforeSetupHook : Installer<suspend (Call, Throwable) -> Unit> {
    private val beforeSetupStage = Stage("BeforeSetup")

    override fun install(pipeline: Pipeline, handler: suspend (Call, Throwable) -> Unit) {
        pipeline.insertAfter(Pipeline.Stages.start(), beforeSetupStage)
        pipeline.addHandler(beforeSetupStage) {
            try {
                coroutineScope {
                    proceed()
                }
            } catch (e: Throwable) {
                handler(context, e)
                // The error is swallowed while the call is still active; once context.isActive is
                // false, it propagates on.
                if (!context.isActive) {
                    throw e
                }
            }
        }
    }
}
