/*
 * Registers a handler on the receiver pipeline's dispatch phase, passing it a ContextWrapper
 * around the pipeline context, the call, and the subject cast to ResponseContent.
 */
package app.pipeline

import app.calls.Call
import app.calls.Installer
import app.calls.Pipeline
import app.content.ResponseContent
import app.core.PipelineSubject
import app.receiver.ReceiverPipeline.Phases

object HandlerInstaller : Installer<suspend HandlerInstaller.ContextWrapper.(Call, ResponseContent) -> Unit> {
    override fun install(pipeline: Pipeline, handler: suspend ContextWrapper.(Call, ResponseContent) -> Unit) {
        pipeline.receiver.addHandler(Phases.dispatch) {
            // Throws ClassCastException when the subject at dispatch is not a ResponseContent.
            handler(ContextWrapper(this), context, subject as ResponseContent)
        }
    }

    class ContextWrapper(private val context: PipelineSubject<Any, Call>)
}
