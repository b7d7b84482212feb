/*
 * Runs a started service that, once it has the user's screen-capture consent, mirrors the screen
 * into an ImageReader, turns the newest image into a JPEG on a background thread, and serves that
 * JPEG over and over from an embedded NanoHTTPD server as a multipart stream. Callers use
 * StartMirroringAction and StopMirroringAction, which send intents tagged with an action extra,
 * and onStartCommand maps them back with fromIntent. A start without consent data is answered with
 * a ProjectionPermissionRequest, so the listening screen gets consent and sends a second start
 * that carries the result. Status reaches registered listeners through the companion's send, which
 * also keeps the last status for listeners that register later.
 */
package com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.Services.ServiceMessage.MirroringStatusMessage
import com.jalverix.universal.smart.tv.remote.control.WebMirroring.UI.Uz_WebMirroringactivity
import fi.iki.elonen.NanoHTTPD
import state.AppState
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.function.Consumer

/**
 * Web mirroring: captures the screen through MediaProjection into the virtual display
 * "ScreenStreamVirtualDisplay" and serves it from a small web server on the phone, a page at "/"
 * and an MJPEG stream at "/stream.mjpeg", for the TV's browser to open.
 */
class MirroringService : Service() {

    /**
     * Closed set of requests the service understands; fromIntent maps the action extra to one of
     * its two objects, or to null for anything else.
     */
    sealed class Action

    object StartMirroringAction : Action() {
        @JvmStatic
        fun start(context: Context) {
            // Carries no consent extras, so onStartCommand answers it with a
            // ProjectionPermissionRequest unless a server is already running; this is the first
            // step of the consent round trip.
            context.startService(actionIntent(context, ACTION_START))
        }

        /** Starts capturing with the consent that the screen-capture dialog returned. */
        @JvmStatic
        fun start(context: Context, resultCode: Int, resultData: Intent) {
            // onStartCommand reads resultData back as a Parcelable Intent and, when it is present
            // and no server runs, passes both values to startMirroring.
            context.startService(
                actionIntent(context, ACTION_START)
                    .putExtra(EXTRA_RESULT_CODE, resultCode)
                    .putExtra(EXTRA_RESULT_DATA, resultData)
            )
        }
    }

    object StopMirroringAction : Action() {
        @JvmStatic
        fun stop(context: Context) {
            // Also sent as a start command, so a service that was not running is created only to
            // run stopMirroring and stopSelf at once.
            context.startService(actionIntent(context, ACTION_STOP))
        }
    }

    /**
     * Projection and virtual-display callbacks run on the main looper, the same thread as
     * onStartCommand and stopMirroring.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Frames are converted on this thread so JPEG compression stays off the main thread;
     * startMirroring creates it and stopMirroring quits it.
     */
    private var frameThread: HandlerThread? = null
    private var projection: MediaProjection? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * Volatile because MjpegStream reads it from the server's request threads to check whether its
     * own server is still the current one.
     */
    @Volatile
    private var server: StreamServer? = null
    /**
     * Screen size in pixels, fixed when mirroring starts and used for the reader, the virtual
     * display and the blank placeholder frame.
     */
    private var frameWidth = 0
    private var frameHeight = 0

    /**
     * Written by the frame thread and read by the stream threads, hence volatile.
     */
    @Volatile
    private var latestFrame: ByteArray? = null

    /**
     * stopMirroring clears projection before it calls stop, so a stop it starts itself does not
     * enter teardown again through this callback.
     */
    private val projectionCallback = object : MediaProjection.Callback() {
        override fun onStop() {
            // The user or the system ended the capture.
            if (projection != null) stopMirroring()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an unknown action ends in the null branch and is ignored.
        when (intent?.let { fromIntent(it) }) {
            StartMirroringAction -> {
                // intent cannot be null here, because fromIntent ran only on a non-null intent.
                val resultData = intent!!.getParcelableExtra<Intent>(EXTRA_RESULT_DATA)
                when {
                    // A running server means mirroring is already on, so the status is sent again
                    // and no second session starts.
                    server != null -> send(MirroringStatusMessage(true))
                    // No consent yet: the open screen is asked to show the capture dialog, and
                    // BaseMirroringActivity then calls start with the result.
                    resultData == null -> send(ServiceMessage.ProjectionPermissionRequest)
                    else -> startMirroring(intent.getIntExtra(EXTRA_RESULT_CODE, 0), resultData)
                }
            }
            StopMirroringAction -> stopMirroring()
            null -> {}
        }
        // Not sticky, so the system does not recreate the service with a null intent after it has
        // killed it.
        return START_NOT_STICKY
    }

    /**
     * Steps run in order: foreground first, then the projection, then the reader and virtual
     * display that produce frames, and the web server last, so the status turns true only once
     * serving works.
     */
    private fun startMirroring(resultCode: Int, resultData: Intent) {
        // From Android 14 the foreground service of type mediaProjection must run before the
        // projection is taken.
        ServiceCompat.startForeground(
            this, NOTIFICATION_ID, notification(),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION else 0
        )
        val projectionManager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val mediaProjection = projectionManager.getMediaProjection(resultCode, resultData)
        // A null projection ends the session through stopMirroring, which also drops the
        // foreground state and reports false.
        if (mediaProjection == null) {
            stopMirroring()
            return
        }
        projection = mediaProjection
        // Registered with mainHandler, so onStop arrives on the main thread.
        mediaProjection.registerCallback(projectionCallback, mainHandler)

        val metrics = resources.displayMetrics
        frameWidth = metrics.widthPixels
        frameHeight = metrics.heightPixels
        val thread = HandlerThread("ScreenStreamFrames").also { it.start() }
        frameThread = thread
        // maxImages 2 lets the display fill one buffer while the frame thread holds the other;
        // acquireLatestImage drops any older image.
        val reader = ImageReader.newInstance(frameWidth, frameHeight, PixelFormat.RGBA_8888, 2)
        reader.setOnImageAvailableListener({ onFrameAvailable(it) }, Handler(thread.looper))
        imageReader = reader
        // AUTO_MIRROR makes the virtual display show the default display's content, and its images
        // go straight into the reader's surface.
        virtualDisplay = mediaProjection.createVirtualDisplay(
            VIRTUAL_DISPLAY_NAME, frameWidth, frameHeight, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, mainHandler
        )

        val streamServer = StreamServer(PORT)
        try {
            // Starts with a read timeout and daemon threads; a failure to bind, such as the port
            // already being in use, stops the whole session.
            streamServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
        } catch (e: IOException) {
            e.printStackTrace()
            stopMirroring()
            return
        }
        // Set only after a successful start, so a non-null server marks a running session for
        // onStartCommand and MjpegStream.
        server = streamServer
        AppState.isWebMirroring = true
        send(MirroringStatusMessage(true))
    }

    /**
     * Each step checks for null first, so it can run again or after a partial start, as the
     * failure paths in startMirroring do.
     */
    private fun stopMirroring() {
        // Once the server is stopped and cleared, every open MjpegStream ends at its next frame
        // boundary, because its owner is no longer the current server.
        server?.stop()
        server = null
        virtualDisplay?.release()
        virtualDisplay = null
        imageReader?.close()
        imageReader = null
        frameThread?.quitSafely()
        frameThread = null
        projection?.let {
            projection = null
            it.unregisterCallback(projectionCallback)
            it.stop()
        }
        // Cleared so the next session serves a blank frame rather than the last image of this one.
        latestFrame = null
        AppState.isWebMirroring = false
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        send(MirroringStatusMessage(false))
        stopSelf()
    }

    override fun onDestroy() {
        // Tears down only what still runs; otherwise stopMirroring would send a false status
        // again.
        if (server != null || projection != null) stopMirroring()
        super.onDestroy()
    }

    /** Keeps the newest captured frame as a JPEG. */
    private fun onFrameAvailable(reader: ImageReader) {
        // acquireLatestImage can throw if the reader was closed in the meantime; that case and a
        // null image are both skipped.
        val image = try {
            reader.acquireLatestImage()
        } catch (e: IllegalStateException) {
            null
        } ?: return
        try {
            val plane = image.planes[0]
            // Rows may be padded, so the bitmap is as wide as a full row: rowStride 4352 with
            // pixelStride 4 gives 1088 pixels for a 1080-pixel screen.
            val rowPixels = plane.rowStride / plane.pixelStride
            val bitmap = Bitmap.createBitmap(rowPixels, image.height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(plane.buffer)
            // Cropping to the image's real width drops the padded columns before compression.
            latestFrame = jpeg(Bitmap.createBitmap(bitmap, 0, 0, image.width, image.height))
        } finally {
            // Closing returns the buffer to the reader; with only two buffers, an image left open
            // would stall capture.
            image.close()
        }
    }

    /** Until the display sends its first frame, a blank frame of the screen's size is served. */
    private fun currentFrame(): ByteArray =
        latestFrame ?: jpeg(Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)).also {
            // Caches the blank frame so it is compressed only once; the first real frame then
            // overwrites it.
            latestFrame = it
        }

    private fun jpeg(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        // Quality 70 on a 0 to 100 scale; a lower value gives smaller frames and less detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        return out.toByteArray()
    }

    private fun notification(): Notification {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created on every call; creating a channel with an existing id does not
        // add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Web mirroring", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val openIntent = Intent(this, Uz_WebMirroringactivity::class.java)
        // Both targets are the mirroring screen, and only this one carries the action extra, which
        // fromIntent maps to StopMirroringAction.
        val stopIntent = Intent(this, Uz_WebMirroringactivity::class.java)
            .putExtra(EXTRA_ACTION, ACTION_STOP)
        // The two PendingIntents use request codes 0 and 1; their intents differ only in extras,
        // so one shared code would merge them into one.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_share)
            .setContentTitle("Web mirroring")
            .setContentText("Open ${serverUrl()} in the TV's browser")
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(this, 0, openIntent, flags))
            .addAction(0, "Stop", PendingIntent.getActivity(this, 1, stopIntent, flags))
            .build()
    }

    /**
     * Inner class so it can reach the service's frames.
     */
    private inner class StreamServer(port: Int) : NanoHTTPD(port) {
        override fun serve(session: IHTTPSession): Response = when (session.uri) {
            "/", "/index.html" -> newFixedLengthResponse(Response.Status.OK, MIME_HTML, PAGE)
            // Chunked because the stream has no length: MjpegStream does not end while this server
            // is the current one.
            STREAM_PATH -> newChunkedResponse(
                Response.Status.OK, "multipart/x-mixed-replace; boundary=$BOUNDARY", MjpegStream(this)
            )
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
        }
    }

    /** An endless multipart stream of JPEG frames; it ends when its server stops. */
    private inner class MjpegStream(private val owner: StreamServer) : InputStream() {
        /**
         * part holds one whole frame part (header, JPEG, trailing CRLF), and position is how much
         * of it has been handed out.
         */
        private var part = ByteArray(0)
        private var position = 0
        /**
         * The first part is built at once; each later one first waits FRAME_INTERVAL_MS, so at
         * most about ten frames a second.
         */
        private var started = false

        override fun read(): Int {
            val one = ByteArray(1)
            // The mask keeps the byte in 0..255, so a 0xFF byte is not mistaken for -1, the end of
            // the stream.
            return if (read(one, 0, 1) == -1) -1 else one[0].toInt() and 0xFF
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            // A new part is built only after the previous one is fully read, so two frames never
            // mix.
            if (position == part.size) {
                if (started) {
                    try {
                        Thread.sleep(FRAME_INTERVAL_MS)
                    } catch (e: InterruptedException) {
                        return -1
                    }
                }
                started = true
                // Ends the stream when its server was stopped or replaced, which closes the
                // browser's connection.
                if (server !== owner) return -1
                val frame = currentFrame()
                val header = "--$BOUNDARY\r\nContent-Type: image/jpeg\r\nContent-Length: ${frame.size}\r\n\r\n"
                part = header.toByteArray() + frame + "\r\n".toByteArray()
                position = 0
            }
            // Hands out at most what remains: with 300 bytes left and a length of 8192, it returns
            // 300, and the next call builds a new part.
            val count = minOf(length, part.size - position)
            System.arraycopy(part, position, buffer, offset, count)
            position += count
            return count
        }
    }

    companion object {
        const val VIRTUAL_DISPLAY_NAME = "ScreenStreamVirtualDisplay"
        const val PORT = 8081
        const val STREAM_PATH = "/stream.mjpeg"
        /**
         * Matches the boundary in the stream's content type and in each part header, because all
         * of them come from this constant.
         */
        private const val BOUNDARY = "ScreenStreamFrame"
        private const val FRAME_INTERVAL_MS = 100L
        private const val JPEG_QUALITY = 70
        private const val NOTIFICATION_ID = 8081
        private const val CHANNEL_ID = "web_mirroring"
        private const val EXTRA_ACTION = "mirroring_action"
        private const val EXTRA_RESULT_CODE = "projection_result_code"
        private const val EXTRA_RESULT_DATA = "projection_result_data"
        private const val ACTION_START = "start"
        private const val ACTION_STOP = "stop"
        private const val PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Screen mirroring</title></head>" +
            "<body style=\"margin:0;background:#000\"><img src=\"$STREAM_PATH\" alt=\"screen\" " +
            "style=\"display:block;width:100vw;height:100vh;object-fit:contain\"></body></html>"

        /**
         * Insertion-ordered set, so a listener added twice is kept once. It is not synchronized;
         * all of the service's send calls run on the main thread.
         */
        private val serviceMessageListeners = LinkedHashSet<Consumer<ServiceMessage>>()
        /**
         * Starts as not mirroring and is replayed to each new listener, so a screen opened later
         * still shows the current status.
         */
        private var lastStatus: ServiceMessage = MirroringStatusMessage(false)

        private fun actionIntent(context: Context, action: String): Intent =
            Intent(context, MirroringService::class.java).putExtra(EXTRA_ACTION, action)

        /** The action an intent carries (a service intent or the notification's), or null. */
        @JvmStatic
        fun fromIntent(intent: Intent): Action? = when (intent.getStringExtra(EXTRA_ACTION)) {
            ACTION_START -> StartMirroringAction
            ACTION_STOP -> StopMirroringAction
            else -> null
        }

        /** Registers a screen for the service's messages; it gets the current status at once. Main thread. */
        @JvmStatic
        fun addServiceMessageListener(listener: Consumer<ServiceMessage>) {
            serviceMessageListeners.add(listener)
            listener.accept(lastStatus)
        }

        @JvmStatic
        fun removeServiceMessageListener(listener: Consumer<ServiceMessage>) {
            serviceMessageListeners.remove(listener)
        }

        private fun send(message: ServiceMessage) {
            if (message is MirroringStatusMessage) lastStatus = message
            // Iterates over a copy, so a listener may remove itself or others while it is being
            // called.
            serviceMessageListeners.toList().forEach { it.accept(message) }
        }

        /** The address the TV's browser opens: the phone's IPv4 address on the local network. */
        @JvmStatic
        fun serverUrl(): String {
            // Takes the first non-loopback IPv4 address across all interfaces in the order the
            // system lists them; if there is none, or listing fails, the loopback address is used.
            val address = try {
                NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                    .flatMap { it.inetAddresses.toList() }
                    .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            } catch (e: Exception) {
                null
            } ?: InetAddress.getLoopbackAddress()
            return "http://${address.hostAddress}:$PORT/"
        }
    }
}
