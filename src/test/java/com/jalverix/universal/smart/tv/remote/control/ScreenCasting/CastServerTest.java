/*
 * Casts media from the screens to a connected receiver, then fetches the resulting URL from the
 * local HTTP server over a real socket. It checks the bytes, byte ranges, a 404 for missing files
 * and percent-encoded paths with spaces. CastingTestSupport prepares the device, the media entries
 * and the cast session. Each test switches premium on, and it is reset afterwards. The server is
 * started by a worker, so fetches retry until it accepts connections.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastSession;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.ImageActivityForCasting;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.PlayerActivity;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.VideoActivityForCasting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class CastServerTest {

    @After
    public void unpaid() {
        // isPremium is static and process-wide, so it is cleared after each test.
        AppState.isPremium = false;
    }

    @Test
    public void castingAVideoServesItsFileToTheReceiver() throws Exception {
        CastingTestSupport.phone();
        byte[] movie = "not really a movie, but bytes to stream".getBytes(StandardCharsets.UTF_8);
        CastingTestSupport.addMedia("video", "Movies/clip.mp4", movie);
        CastSession session = CastingTestSupport.connectCastDevice("Living room TV");
        AppState.isPremium = true;
        // The video list lives in a static companion, so it is cleared to keep items from earlier
        // tests out of row 0.
        VideoActivityForCasting.Companion.getVideoList().clear();

        VideoActivityForCasting activity = Robolectric.buildActivity(VideoActivityForCasting.class).setup().get();
        // The list is filled off the main thread. The loop waits up to 100 rounds of 20 ms, about
        // two seconds, before the row is tapped.
        for (int i = 0; i < 100 && VideoActivityForCasting.Companion.getVideoList().isEmpty(); i++) {
            Thread.sleep(20);
        }
        CastingTestSupport.tapRow(activity.findViewById(R.id.video_gird__recyclerview), 0);
        // Two seconds of looper time lets the main-thread work posted by the tap run before the
        // session is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        String url = session.getRemoteMediaClient().getMediaInfo().getContentId();
        assertEquals("http://127.0.0.1:8080/Movies/clip.mp4", url);
        // The content ID is a local URL built from the media's relative path, and a full GET must
        // return exactly the stored bytes.
        assertArrayEquals(movie, get(url));
        // Receivers fetch media in byte ranges; a missing file is 404.
        HttpURLConnection range = (HttpURLConnection) new URL(url).openConnection();
        // The range is inclusive. Bytes 4 to 9 of the sample are the six characters "really"
        // (index 4 is the r after "not "). The server must answer 206 with the total length after
        // the slash.
        range.setRequestProperty("Range", "bytes=4-9");
        assertEquals(206, range.getResponseCode());
        assertEquals("bytes 4-9/" + movie.length, range.getHeaderField("Content-Range"));
        assertEquals("really", new String(range.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(404, ((HttpURLConnection) new URL("http://127.0.0.1:8080/Movies/gone.mp4").openConnection()).getResponseCode());

        shadowOf(Looper.getMainLooper()).idle();
        // Besides loading on the receiver, the tap opens the player screen.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
    }

    @Test
    public void castingAnImageWhosePathHasSpacesServesIt() throws Exception {
        CastingTestSupport.phone();
        byte[] photo = "bytes of a photo".getBytes(StandardCharsets.UTF_8);
        CastingTestSupport.addMedia("images", "Pictures/Summer trip/beach day.jpg", photo);
        AppState.isPremium = true;
        ImageActivityForCasting.Companion.getImageList().clear();

        ImageActivityForCasting activity = Robolectric.buildActivity(ImageActivityForCasting.class).setup().get();
        // Here the device connects after the screen is set up, and the test expects casting to
        // work in that order too.
        CastSession session = CastingTestSupport.connectCastDevice("Living room TV");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CastingTestSupport.tapRow(activity.findViewById(R.id.image_list_adapter_recyclerview), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        String url = session.getRemoteMediaClient().getMediaInfo().getContentId();
        // Spaces in folder and file names are percent-encoded as %20 in the URL, and the server
        // must decode them to find the file.
        assertEquals("http://127.0.0.1:8080/Pictures/Summer%20trip/beach%20day.jpg", url);
        assertArrayEquals(photo, get(url));
    }

    @Test
    public void thePlayersNextImageWhosePathHasSpacesIsServedToo() throws Exception {
        CastingTestSupport.phone();
        // Map.of has no fixed iteration order, so the order in which the files are added varies.
        // The assertions below do not depend on it.
        Map<String, byte[]> photos = Map.of("beach day.jpg", "bytes of a beach".getBytes(StandardCharsets.UTF_8),
                "sea view.jpg", "bytes of the sea".getBytes(StandardCharsets.UTF_8));
        for (Map.Entry<String, byte[]> photo : photos.entrySet()) {
            CastingTestSupport.addMedia("images", "Pictures/Summer trip/" + photo.getKey(), photo.getValue());
        }
        AppState.isPremium = true;
        ImageActivityForCasting.Companion.getImageList().clear();

        ActivityController<ImageActivityForCasting> list = Robolectric.buildActivity(ImageActivityForCasting.class).setup();
        CastSession session = CastingTestSupport.connectCastDevice("Living room TV");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CastingTestSupport.tapRow(list.get().findViewById(R.id.image_list_adapter_recyclerview), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The list opens the player; its next image is addressed the way the list addresses the first.
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        player.get().findViewById(R.id.next_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen shuffles its list: the next image is the list's second.
        String next = new File(ImageActivityForCasting.Companion.getImageList().get(1).getPath()).getName();
        String url = session.getRemoteMediaClient().getMediaInfo().getContentId();
        assertEquals("http://127.0.0.1:8080/Pictures/Summer%20trip/" + next.replace(" ", "%20"), url);
        assertArrayEquals(photos.get(next), get(url));
        player.destroy();
        list.destroy();
    }

    /** GET with retries while WorkManager runs the worker that starts the server. */
    private static byte[] get(String url) throws Exception {
        // Only ConnectException is retried: up to 101 attempts, with a 100 ms sleep and a looper
        // idle between them, about ten seconds in all. Any other IOException, such as reading a
        // 404 response, fails at once.
        for (int attempt = 0; ; attempt++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    return out.toByteArray();
                }
            } catch (java.net.ConnectException e) {
                if (attempt == 100) {
                    throw e;
                }
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
