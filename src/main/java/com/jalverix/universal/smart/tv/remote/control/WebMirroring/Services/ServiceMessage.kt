package com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services

/**
 * Messages that MirroringService sends to the open mirroring screen (BaseMirroringActivity).
 */
sealed class ServiceMessage {

    /** Whether the screen is being captured and served to the TV's browser. */
    data class MirroringStatusMessage(val isMirroring: Boolean) : ServiceMessage()

    /** The service needs the user's consent to capture the screen (MediaProjection). */
    object ProjectionPermissionRequest : ServiceMessage()
}
