/*
 * Tests for the video, image and audio list screens. Files are fed in through CastingTestSupport's
 * MediaStore rows or by adding items directly to the screens' companion lists, rows are tapped,
 * and the tests check what was cast, which dialog appeared, or which screen was opened.
 * CastState.INSTANCE records the media type a tap picked. The Cast session's RemoteMediaClient
 * shows whether anything was loaded. The lists and CastState are shared across activities and
 * tests, so each test clears or sets them first.
 */
package com.jalverix.universal.smart.tv.remote.control.ScreenCasting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.jalverix.universal.smart.tv.remote.control.PremiumActivities.PremiumActivity_TvRemote;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.AudioActivityForCasting;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.ImageActivityForCasting;
import com.jalverix.universal.smart.tv.remote.control.ScreenCasting.Activities.VideoActivityForCasting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cast.session.CastState;
import model.ImageItem;
import models.AudioItem;
import models.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class CastingListsTest {

    /**
     * The companion lists outlive an activity and a test. Clearing them keeps rows from an earlier
     * test from changing item counts and row positions.
     */
    @Before
    public void emptyLists() {
        VideoActivityForCasting.Companion.getVideoList().clear();
        ImageActivityForCasting.Companion.getImageList().clear();
        AudioActivityForCasting.Companion.getAudioFiles().clear();
    }

    @Test
    public void imagesAreListedAndLockedForFreeUsersUntilTheAdFallback() throws Exception {
        CastingTestSupport.phone();
        CastingTestSupport.addMedia("images", "Pictures/a.jpg", new byte[] {1});
        CastingTestSupport.addMedia("images", "Pictures/b.jpg", new byte[] {2});
        CastSession session = CastingTestSupport.connectCastDevice("Bedroom TV");

        ImageActivityForCasting activity = Robolectric.buildActivity(ImageActivityForCasting.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.image_list_adapter_recyclerview);
        // Two image files were added, so the grid shows two rows.
        assertEquals(2, grid.getAdapter().getItemCount());

        // Free user on a connected session: the premium dialog, nothing cast.
        CastingTestSupport.tapRow(grid, 0);
        // The latest dialog is the premium lock. Its watch-ad button identifies it.
        Dialog lock = ShadowDialog.getLatestDialog();
        assertNotNull(lock.findViewById(R.id.btnWatchAd));
        // While the lock is showing, the receiver has no media loaded.
        assertNull(session.getRemoteMediaClient().getMediaInfo());

        // The rewarded ad has no fill; the code falls back to an interstitial (none either) and then casts.
        lock.findViewById(R.id.btnWatchAd).performClick();
        // Moves the main looper's clock forward two seconds, so the tasks posted and delayed by
        // the ad handling run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String path = ImageActivityForCasting.Companion.getImageList().get(0).getPath();
        assertEquals("http://127.0.0.1:8080/" + path.substring(CastingTestSupport.STORAGE_ROOT.getPath().length() + 1),
                session.getRemoteMediaClient().getMediaInfo().getContentId());
        // The image screen stores "Image" with a capital, the video screen stores "video" and the
        // audio screen "Audio". The assertions must match these exactly.
        assertEquals("Image", CastState.INSTANCE.getMediaType());
    }

    @Test
    public void aFileWhosePathIsShorterThanTheCutCanBeTappedOnEachList() throws Exception {
        CastingTestSupport.phone();
        // The lists cut a path 20 characters after its first '/'; these paths are shorter.
        VideoActivityForCasting.Companion.getVideoList().add(new VideoItem(1, "/tmp/b.mp4", "b.mp4", "/tmp/b.mp4", "", "0"));
        // Every path field of the item gets the same short path.
        ImageActivityForCasting.Companion.getImageList().add(new ImageItem("/tmp/b.jpg", "/tmp/b.jpg", "/tmp/b.jpg", "/tmp/b.jpg"));
        // The first argument is the display name and the second is the path.
        AudioActivityForCasting.Companion.getAudioFiles().add(new AudioItem("b.mp3", "/tmp/b.mp3", "", ""));

        // No session: each tap picks the file and asks to connect.
        VideoActivityForCasting video = Robolectric.buildActivity(VideoActivityForCasting.class).setup().get();
        // There is no Cast session, so the tap only records the pick and asks to connect. It must
        // not fail on a path too short for the 20-character cut.
        CastingTestSupport.tapRow(video.findViewById(R.id.video_gird__recyclerview), 0);
        assertEquals("video", CastState.INSTANCE.getMediaType());
        ImageActivityForCasting image = Robolectric.buildActivity(ImageActivityForCasting.class).setup().get();
        CastingTestSupport.tapRow(image.findViewById(R.id.image_list_adapter_recyclerview), 0);
        assertEquals("Image", CastState.INSTANCE.getMediaType());
        AudioActivityForCasting audio = Robolectric.buildActivity(AudioActivityForCasting.class).setup().get();
        CastingTestSupport.tapRow(audio.findViewById(R.id.Audio_list_adapter_recyclerview), 0);
        assertEquals("Audio", CastState.INSTANCE.getMediaType());
    }

    @Test
    public void premiumButtonOfTheVideoLockOpensThePaywall() throws Exception {
        CastingTestSupport.phone();
        CastingTestSupport.addMedia("video", "Movies/a.mp4", new byte[] {1});
        CastingTestSupport.connectCastDevice("Bedroom TV");

        VideoActivityForCasting activity = Robolectric.buildActivity(VideoActivityForCasting.class).setup().get();
        // Waits at most 100 × 20 ms = 2 s for the video list to gain a row and stops as soon as it
        // is non-empty. The tap below needs at least one row.
        for (int i = 0; i < 100 && VideoActivityForCasting.Companion.getVideoList().isEmpty(); i++) {
            Thread.sleep(20);
        }
        CastingTestSupport.tapRow(activity.findViewById(R.id.video_gird__recyclerview), 0);
        // The same lock dialog as for images, this time using its premium button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGetPremium).performClick();

        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(PremiumActivity_TvRemote.class.getName(), paywall.getComponent().getClassName());
        // The paywall receives "Choose_tv_type" in its "checkActivity" extra.
        assertEquals("Choose_tv_type", paywall.getStringExtra("checkActivity"));
    }

    @Test
    public void connectingFromTheToolbarBeforeAnyPickCastsNothing() throws Exception {
        CastingTestSupport.phone();
        CastingTestSupport.addMedia("video", "Movies/a.mp4", new byte[] {1});
        CastingTestSupport.addMedia("images", "Pictures/a.jpg", new byte[] {2});
        CastingTestSupport.addMedia("audio", "Music/song.mp3", new byte[] {3});

        // This loop also idles the main looper, so results posted back to the main thread reach
        // the video list while it waits.
        Robolectric.buildActivity(VideoActivityForCasting.class).setup();
        for (int i = 0; i < 100 && VideoActivityForCasting.Companion.getVideoList().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNothingCastOnConnect();

        // The image and audio screens are connected right after setup, with no wait for their
        // lists.
        Robolectric.buildActivity(ImageActivityForCasting.class).setup();
        assertNothingCastOnConnect();

        Robolectric.buildActivity(AudioActivityForCasting.class).setup();
        assertNothingCastOnConnect();
    }

    /** Connects a device, lets the screen's connect handling run, checks that no media was loaded, disconnects. */
    private static void assertNothingCastOnConnect() {
        CastSession session = CastingTestSupport.connectCastDevice("Bedroom TV");
        // Three seconds of looper time let any delayed connect handling finish before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(session.getRemoteMediaClient().getMediaInfo());
        // Ending the session, and asking the receiver to stop, means the next screen's check
        // starts from a fresh connect.
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).getSessionManager().endCurrentSession(true);
    }

    @Test
    public void onTheVideoListAllowAccessAsksForThePermissionAndGoToHomeGoesHome() throws Exception {
        CastingTestSupport.phone();
        VideoActivityForCasting activity = Robolectric.buildActivity(VideoActivityForCasting.class).setup().get();
        activity.findViewById(R.id.ask_permission_again).performClick();
        // The first permission the video screen asks for is READ_MEDIA_VIDEO.
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.findViewById(R.id.btnGoToHome).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutASessionAnAudioTapAsksToConnect() throws Exception {
        CastingTestSupport.phone();
        CastingTestSupport.addMedia("audio", "Music/song.mp3", new byte[] {1});

        AudioActivityForCasting activity = Robolectric.buildActivity(AudioActivityForCasting.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.Audio_list_adapter_recyclerview);
        // One audio row, matching the single file added.
        assertEquals(1, grid.getAdapter().getItemCount());
        CastingTestSupport.tapRow(grid, 0);

        // With no session, the tap shows a dialog with a yes button instead of casting. The media
        // type is still recorded.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertEquals("Audio", CastState.INSTANCE.getMediaType());
    }

    @Test
    public void photosAndVideosAllowedButMusicDeniedShowsAllowAccess() throws Exception {
        Application app = CastingTestSupport.phone();
        CastingTestSupport.addMedia("audio", "Music/song.mp3", new byte[] {1});
        // phone() granted all four media permissions. This denial withdraws only the audio one.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO);

        AudioActivityForCasting activity = Robolectric.buildActivity(AudioActivityForCasting.class).setup().get();
        // The user's answer, permission by permission: video first, allowed; music denied.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Builds the answer from the current grant state, one entry per requested permission in
        // request order: granted for video, denied for audio.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        }
        // The test delivers the answer itself, using the request's own code and permission list.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);

        // With audio denied, the screen shows its no-permission view and never attaches an adapter
        // to the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_permission_container).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.Audio_list_adapter_recyclerview)).getAdapter());
    }
}
