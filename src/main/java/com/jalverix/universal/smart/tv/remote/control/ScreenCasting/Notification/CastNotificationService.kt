/*
 * A started service that keeps a custom-layout foreground notification for the current cast
 * session and handles the action intents that its own notification buttons send back to it. Each
 * start command first gets the shared CastContext on a single-thread executor, then branches on
 * the intent action: show the notification, stop the service, toggle remote playback, or stop
 * casting. A play/pause toggle drives the session's RemoteMediaClient, flips the static play and
 * pause views held by PlayerActivity, and rebuilds the notification. stopCasting reuses the
 * remoteViews field set by showForegroundNotification, so the notification must have been built at
 * least once before a stop action arrives.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.ImageView
import android.widget.RemoteViews

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.jalverix.universal.smart.tv.remote.control.R
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.PlayerActivity

import cast.session.CastState

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class CastNotificationService() : Service() {

    /**
     * Name and id of the single notification channel; the builder below posts to the same
     * channelId.
     */
    private var channelName = "Player Notification"
    private var channelId = "101"
    /**
     * Filled in by showForegroundNotification and replaced on every rebuild.
     */
    private var notificationManager: NotificationManager? = null
    private var castContext: CastContext? = null
    private var executor: Executor? = null
    private var remoteViews: RemoteViews? = null
    private var notification: Notification? = null


    /**
     * Binding is not supported, so the service can only be driven through started intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            // The executor is created lazily on the first start command and reused by later ones.
            executor = executor ?: Executors.newSingleThreadExecutor()
            // Reading result on the returned Task throws if the task has not completed; the outer
            // catch swallows that, and castContext keeps its previous value.
            castContext = CastContext.getSharedInstance(this, executor!!).result
            // A null intent, which START_STICKY restarts can deliver, throws here and is swallowed
            // by the outer catch; an unrecognised action matches no branch and does nothing.
            if (intent!!.action.equals("START_FOREGROUND")) {
                showForegroundNotification()
            } else if (intent.action.equals("STOP_FOREGROUND")) {
                stopForegroundService()
            } else if (intent.action.equals("PAUSE_PLAY_ACTION")) {

                try {
                    // Every link in the session chain is force-unwrapped, so with no session or
                    // media client the inner catch logs the exception and nothing is toggled.
                    if (castContext!!.sessionManager.currentCastSession!!.remoteMediaClient!!.isPlaying) {
                        castContext!!.sessionManager.currentCastSession!!.remoteMediaClient!!.pause()
                        // These PlayerActivity views are nullable statics, and the safe calls skip
                        // them when that screen has not set them.
                        PlayerActivity.pauseButton?.visibility = ImageView.INVISIBLE
                        PlayerActivity.playButton?.visibility = ImageView.VISIBLE
                        PlayerActivity.pauseIcon?.visibility = ImageView.INVISIBLE
                        PlayerActivity.playIcon?.visibility = ImageView.VISIBLE
                        showForegroundNotification()

                    } else {
                        castContext!!.sessionManager.currentCastSession!!.remoteMediaClient!!.play()
                        PlayerActivity.pauseIcon?.visibility = ImageView.VISIBLE
                        PlayerActivity.playIcon?.visibility = ImageView.INVISIBLE
                        PlayerActivity.pauseButton?.visibility = ImageView.VISIBLE
                        PlayerActivity.playButton?.visibility = ImageView.INVISIBLE
                        showForegroundNotification()

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (intent.action.equals(CastState.stopAction())) {
                stopCasting()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent must be tolerated above.
        return START_STICKY
    }

    @SuppressLint("RemoteViewLayout")
    @RequiresApi(Build.VERSION_CODES.O)
    fun showForegroundNotification() {
        try {


            // A fresh RemoteViews is built on every call, so its icons, texts and click intents
            // reflect the state at the moment of the call.
            remoteViews = RemoteViews(packageName, R.layout.customnotification)
            // Any missing link gives false; for example, with no current session the pause_player
            // drawable is chosen below.
            val isPlaying = castContext != null && castContext!!.sessionManager?.currentCastSession?.remoteMediaClient?.isPlaying == true

            remoteViews!!.setImageViewResource(
                R.id.play_pause_icon,
                if (isPlaying) R.drawable.play_player else R.drawable.pause_player
            )
            if (castContext != null && castContext!!.sessionManager != null && castContext!!.sessionManager!!.currentCastSession != null && castContext!!.sessionManager!!.currentCastSession!!.remoteMediaClient != null && castContext!!.sessionManager!!.currentCastSession!!.remoteMediaClient!!.isPlaying) {
            }

            remoteViews?.setTextViewText(R.id.file_name, CastState.fileName())
            remoteViews?.setTextViewText(R.id.device_name, CastState.deviceName())

            remoteViews?.apply {
                val icon: Int
                // The comparisons are case-sensitive, so "Image" and "video" must match exactly;
                // "Video" or any other value falls through to the audio icon.
                val type = CastState.thumbnailType()
                if (type == "Image") {
                    icon = R.drawable.ic_images_sm
                } else if (type == "video") {
                    icon = R.drawable.ic_videos_sm
                } else {
                    icon = R.drawable.ic_audios_sm
                }
                setImageViewResource(R.id.thumbnail, icon)
            }


            val intentpause = Intent(this, CastNotificationService::class.java)
            val intent = Intent(this, PlayerActivity::class.java)

            // Tapping the notification body opens PlayerActivity.
            @SuppressLint("UnspecifiedImmutableFlag") val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Re-creating a channel with an existing id does not reset its importance, so
            // repeating this on every rebuild is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val serviceChannel = NotificationChannel(
                    channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT
                )
                serviceChannel.description = "Player Notifications"
                serviceChannel.enableVibration(false)
                serviceChannel.enableLights(false)

                notificationManager!!.createNotificationChannel(serviceChannel)
            }

            // Create Notification Builder
            val builder =
                NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.cast_icon)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentTitle(PlayerActivity.currentFileName)
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViews)
                    .setContentText(null)
                    .setContentIntent(pendingIntent)


            // Create Notification
            notification = builder.build()


            notification!!.bigContentView = remoteViews

            // If building the PendingIntent with the application context throws, the same intent
            // is retried with the service itself as context.
            try {
                // A play/pause tap sends PAUSE_PLAY_ACTION back into onStartCommand of this
                // service; request code 1 keeps it apart from the stop button's code 0.
                remoteViews?.setOnClickPendingIntent(
                    R.id.play_pause_icon,
                    PendingIntent.getService(
                        applicationContext,
                        1,
                        intentpause.setAction("PAUSE_PLAY_ACTION"),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            } catch (e: Exception) {
                remoteViews?.setOnClickPendingIntent(
                    R.id.play_pause_icon,
                    PendingIntent.getService(
                        this,
                        1,
                        intentpause.setAction("PAUSE_PLAY_ACTION"),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            try {
                remoteViews?.setOnClickPendingIntent(
                    R.id.casting_stop,
                    PendingIntent.getService(
                        applicationContext,
                        0,
                        intentpause.setAction(CastState.stopAction()),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            } catch (e: Exception) {
                remoteViews?.setOnClickPendingIntent(
                    R.id.casting_stop,
                    PendingIntent.getService(
                        this,
                        0,
                        intentpause.setAction(CastState.stopAction()),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            // Every rebuild reposts under the same id 101, so the existing notification is
            // replaced rather than a second one being added.
            startForeground(101, notification)
        } catch (e: Exception) {
            // A failure anywhere in the build is only logged, and the service stays started.
            Log.e("notificationexception", e.message.toString())
        }
    }

    /**
     * Marks CastState as serving, swaps the stop icon on the cached views, stops remote playback,
     * cancels PlayerActivity's timer and then tears the service down; remoteViews must already be
     * set, or the !! throws before any of this runs.
     */
    private fun stopCasting() {
        CastState.setServing(true)
        remoteViews!!.setImageViewResource(
            R.id.casting_stop,
            R.drawable.stop_casting
        )

        try {
            // Without a session or media client the exception is logged, and the local teardown
            // below still runs.
            val currentSession: CastSession = castContext!!.sessionManager.currentCastSession!!
            val remoteMediaClient: RemoteMediaClient = currentSession.remoteMediaClient!!
            remoteMediaClient.stop()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        PlayerActivity.countDownTimer?.cancel()
        // Removes the notification before ending the service; stopSelf and stopService both lead
        // to the service being destroyed.
        stopForeground(true)
        stopSelf()
        stopService(Intent(this, CastNotificationService::class.java))

    }

    /**
     * The same teardown as stopCasting, but it leaves remote playback and CastState untouched.
     */
    private fun stopForegroundService() {
        stopForeground(true)
        stopSelf()
        stopService(Intent(this, CastNotificationService::class.java))
    }
}
