package com.jalverix.universal.smart.tv.remote.control.ScreenCasting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.AudioActivityForCasting;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.ImageActivityForCasting;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.PlayerActivity;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.VideoActivityForCasting;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Notification.CastNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cast.session.CastState;
import model.ImageItem;
import models.AudioItem;
import models.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private static final String ROOT = CastingTestSupport.STORAGE_ROOT.getPath();

    @Test
    public void controlsDriveTheReceiver() throws Exception {
        CastingTestSupport.phone();
        CastSession session = CastingTestSupport.connectCastDevice("TV");
        RemoteMediaClient receiver = session.getRemoteMediaClient();
        VideoActivityForCasting.Companion.getVideoList().clear();
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            String path = ROOT + "/Movies/" + name;
            VideoActivityForCasting.Companion.getVideoList().add(new VideoItem(1, path, name, path, "", "0"));
        }
        // A duration, or the player's poll loop takes the item as ended and moves on (repeat mode).
        receiver.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(new MediaInfo.Builder("http://127.0.0.1:8080/Movies/a.mp4").setStreamDuration(60_000).build()).build());
        // Set before the player is built, so it starts on item 0 of the video list.
        CastState.INSTANCE.setMediaType("video");
        CastState.INSTANCE.setCurrentIndex(0);

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // Building the player starts the cast notification service, which is the first service in
        // the queue.
        assertEquals(CastNotificationService.class.getName(),
                shadowOf(player).getNextStartedService().getComponent().getClassName());

        click(player, R.id.pause);
        assertTrue(receiver.isPaused());
        click(player, R.id.play_button);
        assertTrue(receiver.isPlaying());
        click(player, R.id.volume_mute);
        assertTrue(receiver.getMediaStatus().isMute());
        click(player, R.id.volume_unmute);
        assertTrue(!receiver.getMediaStatus().isMute());
        click(player, R.id.forward_10);
        // From position 0, this forward button moves the position to 5000 ms. Replay below returns
        // it to 0.
        assertEquals(5000, receiver.getApproximateStreamPosition());
        click(player, R.id.replay);
        assertEquals(0, receiver.getApproximateStreamPosition());
        // One step down; the seek bar stays the playback bar while the poll loop runs.
        click(player, R.id.volume_down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One step down leaves the session volume at 0.95.
        assertEquals(0.95, session.getVolume(), 1e-9);
        // The seek bar's maximum is the 60 000 ms stream duration loaded above.
        assertEquals(60_000, ((SeekBar) player.findViewById(R.id.seekBarcustom)).getMax());

        // repeat -> shuffle -> loop, kept in the default preferences (in loop mode
        // the poll loop replays an item that ended, here every item the player loads: they carry no duration)
        click(player, R.id.repeat_mode);
        // The mode values are stored with these exact spellings, "suffle_mode" and "loop_mood",
        // under the key "mood".
        assertEquals("suffle_mode", PreferenceManager.getDefaultSharedPreferences(player).getString("mood", ""));
        click(player, R.id.suffle_mode);
        assertEquals("loop_mood", PreferenceManager.getDefaultSharedPreferences(player).getString("mood", ""));

        // Forward loads the next list item, b.mp4, with the content type "video/mp4".
        click(player, R.id.forward);
        assertEquals("http://127.0.0.1:8080/Movies/b.mp4", receiver.getMediaInfo().getContentId());
        assertEquals("video/mp4", receiver.getMediaInfo().getContentType());
        click(player, R.id.forward);
        // A second forward reaches index 2, the last video.
        assertEquals(2, CastState.INSTANCE.getCurrentIndex());
        assertEquals("http://127.0.0.1:8080/Movies/c.mp4", receiver.getMediaInfo().getContentId());
        // Back steps from c to b.
        click(player, R.id.back_item);
        assertEquals("http://127.0.0.1:8080/Movies/b.mp4", receiver.getMediaInfo().getContentId());

        click(player, R.id.stop_casting);
        // Stopping leaves the receiver idle and finishes the player.
        assertEquals(com.google.android.gms.cast.MediaStatus.PLAYER_STATE_IDLE, receiver.getPlayerState());
        assertTrue(player.isFinishing());
    }

    @Test
    public void theChosenModeStaysAndShuffleStepsOnceWhenAnItemEnds() throws Exception {
        Application app = CastingTestSupport.phone();
        RemoteMediaClient receiver = CastingTestSupport.connectCastDevice("TV").getRemoteMediaClient();
        AudioActivityForCasting.Companion.getAudioFiles().clear();
        for (int i = 0; i < 20; i++) {
            AudioActivityForCasting.Companion.getAudioFiles().add(new AudioItem(i + ".mp3", ROOT + "/Music/" + i + ".mp3", "", ""));
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        preferences.edit().putString("mood", "suffle_mode").commit();
        // The item on the receiver has no duration, so the player takes it as ended at once.
        receiver.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(new MediaInfo.Builder("http://127.0.0.1:8080/Music/0.mp3").build()).build());
        CastState.INSTANCE.setMediaType("Audio");
        CastState.INSTANCE.setCurrentIndex(0);

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("suffle_mode", preferences.getString("mood", ""));
        // The shuffle button is the one shown, matching the stored mode.
        assertEquals(View.VISIBLE, player.findViewById(R.id.suffle_mode).getVisibility());
        // Within one second of looper time the index moves exactly once, from 0 to 3. The receiver
        // then holds Music/3.mp3 as "audio/mpeg".
        assertEquals(3, CastState.INSTANCE.getCurrentIndex());
        assertEquals("http://127.0.0.1:8080/Music/3.mp3", receiver.getMediaInfo().getContentId());
        assertEquals("audio/mpeg", receiver.getMediaInfo().getContentType());
    }

    @Test
    public void aVideoWithAShortPathCanBeListedAndChosen() throws Exception {
        CastingTestSupport.phone();
        RemoteMediaClient receiver = CastingTestSupport.connectCastDevice("TV").getRemoteMediaClient();
        VideoActivityForCasting.Companion.getVideoList().clear();
        for (String path : new String[] {ROOT + "/Movies/a.mp4", "/tmp/b.mp4", ROOT + "/Movies/c.mp4"}) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            VideoActivityForCasting.Companion.getVideoList().add(new VideoItem(1, path, name, path, "", "0"));
        }
        receiver.load(new MediaLoadRequestData.Builder()
                .setMediaInfo(new MediaInfo.Builder("http://127.0.0.1:8080/Movies/a.mp4").setStreamDuration(60_000).build()).build());
        CastState.INSTANCE.setMediaType("video");
        CastState.INSTANCE.setCurrentIndex(0);

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // Loop mode: the items the player loads carry no duration and count as ended at once.
        click(player, R.id.repeat_mode);
        click(player, R.id.suffle_mode);
        // Opens the list dialog. Row 1 is "/tmp/b.mp4", a path shorter than the storage root.
        click(player, R.id.list_player);
        CastingTestSupport.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_list_adapter_recyclerview_2), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CastState.INSTANCE.getCurrentIndex());

        // Forward and back step over it too.
        click(player, R.id.forward);
        // From index 1, forward reaches c.mp4 at index 2.
        assertEquals("http://127.0.0.1:8080/Movies/c.mp4", receiver.getMediaInfo().getContentId());
        click(player, R.id.back_item);
        // Back from c lands on the short-path item at index 1, and a second back reaches a.mp4.
        assertEquals(1, CastState.INSTANCE.getCurrentIndex());
        click(player, R.id.back_item);
        assertEquals("http://127.0.0.1:8080/Movies/a.mp4", receiver.getMediaInfo().getContentId());
    }

    @Test
    public void slideshowCastsTheNextImageEveryFiveSeconds() throws Exception {
        RemoteMediaClient receiver = threeImages();

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // Building the player casts the current image, a.jpg, straight away.
        assertEquals("http://127.0.0.1:8080/Pictures/a.jpg", receiver.getMediaInfo().getContentId());

        // The timer ticks at once, then every 5 s.
        click(player, R.id.play_iamge);
        // The click ticks once at once, casting b.jpg. After five more seconds, c.jpg at index 2
        // follows.
        assertEquals("http://127.0.0.1:8080/Pictures/b.jpg", receiver.getMediaInfo().getContentId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, CastState.INSTANCE.getCurrentIndex());
        assertEquals("http://127.0.0.1:8080/Pictures/c.jpg", receiver.getMediaInfo().getContentId());

        click(player, R.id.pause_image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After pause, ten seconds bring no further tick, so the index stays at 2.
        assertEquals(2, CastState.INSTANCE.getCurrentIndex());
    }

    @Test
    public void aSlideshowThatRanOutStaysOnTheLastImage() throws Exception {
        RemoteMediaClient receiver = threeImages();

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // Ticks at 0, 5, 10 and 15 s: the last two find no further image.
        click(player, R.id.play_iamge);
        // By 15 s the index has reached 2. The ticks at 10 and 15 s find no image after c.jpg.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(2, CastState.INSTANCE.getCurrentIndex());

        click(player, R.id.pause_image);
        // Next on the last image keeps index 2 and c.jpg.
        click(player, R.id.next_image);
        assertEquals(2, CastState.INSTANCE.getCurrentIndex());
        assertEquals("http://127.0.0.1:8080/Pictures/c.jpg", receiver.getMediaInfo().getContentId());
        // Back from c casts b.jpg.
        click(player, R.id.back_image);
        assertEquals("http://127.0.0.1:8080/Pictures/b.jpg", receiver.getMediaInfo().getContentId());
    }

    /** A phone with a Cast session and the images a.jpg, b.jpg, c.jpg chosen, the first one current. */
    private static RemoteMediaClient threeImages() throws Exception {
        CastingTestSupport.phone();
        RemoteMediaClient receiver = CastingTestSupport.connectCastDevice("TV").getRemoteMediaClient();
        ImageActivityForCasting.Companion.getImageList().clear();
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            String path = ROOT + "/Pictures/" + name;
            ImageActivityForCasting.Companion.getImageList().add(new ImageItem(path, path, path, path));
        }
        // "Image" with a capital is the value the image screen stores, so the player treats the
        // list as images.
        CastState.INSTANCE.setMediaType("Image");
        CastState.INSTANCE.setCurrentIndex(0);
        return receiver;
    }

    /**
     * Idling after each click lets handlers posted by the click run before the caller's assertion.
     */
    private static void click(PlayerActivity player, int id) {
        player.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
