/*
 * Covers the cast pieces around playback in four parts. A foreground notification service drives
 * the receiver, and a manifest entry names the cast options provider. A session manager forwards
 * session events to one attached screen, and a volume helper steps either the phone's music stream
 * or the cast session. Devices and sessions come from CastingTestSupport. Service commands are
 * sent as intent actions, in order, with increasing start IDs.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.PlayerActivity;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Notification.CastNotificationService;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Utils.SeekBarCastAwareVolumizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import cast.session.CastSessionCallback;
import cast.session.CastSessionManager;
import cast.session.CastState;

@RunWith(RobolectricTestRunner.class)
public class CastServicesTest {

    @Test
    public void notificationPlaysPausesAndStopsTheReceiver() throws Exception {
        Application app = CastingTestSupport.phone();
        RemoteMediaClient receiver = CastingTestSupport.connectCastDevice("TV").getRemoteMediaClient();
        // Before the service starts, the receiver has media loaded and the shared CastState marks
        // it as audio.
        receiver.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(new MediaInfo.Builder("http://127.0.0.1:8080/Music/a.mp3").build()).build());
        CastState.INSTANCE.setMediaType("Audio");
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class).setup();

        ServiceController<CastNotificationService> service = Robolectric.buildService(CastNotificationService.class).create();
        // "START_FOREGROUND" must put the service in the foreground. The test expects notification
        // ID 101 and a channel whose ID is "101".
        service.withIntent(new Intent("START_FOREGROUND")).startCommand(0, 1);
        assertEquals(101, shadowOf(service.get()).getLastForegroundNotificationId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("101"));

        // Each "PAUSE_PLAY_ACTION" toggles the receiver, so the first one pauses the playing media
        // and the second resumes it.
        service.withIntent(new Intent("PAUSE_PLAY_ACTION")).startCommand(0, 2);
        assertTrue(receiver.isPaused());
        service.withIntent(new Intent("PAUSE_PLAY_ACTION")).startCommand(0, 3);
        assertTrue(receiver.isPlaying());
        // The player is gone: the notification still pauses and shows the new state.
        player.pause().stop().destroy();
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        service.withIntent(new Intent("PAUSE_PLAY_ACTION")).startCommand(0, 4);
        assertTrue(receiver.isPaused());
        // A different Notification object means the service rebuilt the foreground notification
        // after the toggle.
        assertNotSame(shown, shadowOf(service.get()).getLastForegroundNotification());

        // The stop action string is taken from CastState, so the test follows whatever value it
        // defines. It must leave the receiver idle and make the service stop itself.
        service.withIntent(new Intent(CastState.INSTANCE.stopAction())).startCommand(0, 5);
        assertEquals(com.google.android.gms.cast.MediaStatus.PLAYER_STATE_IDLE, receiver.getPlayerState());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void manifestNamesTheCastOptionsProvider() throws Exception {
        Application app = CastingTestSupport.phone();
        // The provider class name is read from the application's manifest meta-data and created
        // through its no-argument constructor, the way the cast framework finds it.
        String provider = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        CastOptions options = ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance()).getCastOptions(app);
        assertEquals("CC1AD845", options.getReceiverApplicationId());
        // The expanded controller opened from the cast controls must be the app's PlayerActivity.
        assertEquals(PlayerActivity.class.getName(), options.getCastMediaOptions().getExpandedControllerActivityClassName());
    }

    @Test
    public void sessionEventsReachTheAttachedScreenOncePerSession() throws Exception {
        Application app = CastingTestSupport.phone();
        List<String> events = new ArrayList<>();
        // The callback records each event as text, so the final list shows both which events
        // arrived and their order. The activity is only built, not set up.
        CastSessionManager.getInstance().attach(Robolectric.buildActivity(AppCompatActivity.class).get(), new CastSessionCallback() {
            @Override
            public void onSessionStarted(CastSession castSession, String sessionId) {
                events.add("started " + castSession.getCastDevice().getFriendlyName());
            }

            @Override
            public void onSessionEnded(CastSession castSession, int error) {
                events.add("ended");
            }

            @Override
            public void onSessionStarting(CastSession castSession) {
                events.add("starting");
            }
        });
        SessionManager sessions = CastContext.getSharedInstance(app).getSessionManager();
        // The manager's listener is registered with the cast SessionManager, so connecting a
        // device reaches it as real session events.
        sessions.addSessionManagerListener(CastSessionManager.getInstance().getSessionListener(), CastSession.class);

        CastSession session = CastingTestSupport.connectCastDevice("Kitchen TV");
        // Calling onSessionStarted again for the same session, and later onSessionEnded again
        // after it has ended, must add no events: each is expected once per session.
        CastSessionManager.getInstance().getSessionListener().onSessionStarted(session, "again");
        sessions.endCurrentSession(true);
        CastSessionManager.getInstance().getSessionListener().onSessionEnded(session, 0);
        sessions.removeSessionManagerListener(CastSessionManager.getInstance().getSessionListener(), CastSession.class);

        assertEquals(List.of("starting", "started Kitchen TV", "ended"), events);
    }

    @Test
    public void volumeButtonsStepTheCastVolumeOrThePhoneVolume() throws Exception {
        Application app = CastingTestSupport.phone();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Without a cast session, the volumizer works on STREAM_MUSIC and moves it one step, from
        // 3 to 4.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        new SeekBarCastAwareVolumizer(activity, activity.getLifecycle(), new SeekBar(activity)).volumeUp();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        CastSession session = CastingTestSupport.connectCastDevice("TV");
        // This volumizer is built after the device connects, and its steps then change the session
        // volume instead: one step down gives 0.95, a step of 0.05.
        SeekBarCastAwareVolumizer castVolume = new SeekBarCastAwareVolumizer(activity, activity.getLifecycle(), new SeekBar(activity));
        castVolume.volumeDown();
        // The small tolerance absorbs floating-point error in the 0.05 steps.
        assertEquals(0.95, session.getVolume(), 1e-9);
        // A receiver at 0.6 (0.6 / 0.05 is just under 12 in floating point) goes one step up.
        session.setVolume(0.6);
        castVolume.volumeUp();
        assertEquals(0.65, session.getVolume(), 1e-9);
    }
}
