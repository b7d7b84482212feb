// Stand-in for the Google Cast framework (play-services-cast-framework) class RemoteMediaClient: a plain
// receiver. load() records the MediaInfo (its content id is the URL a real receiver would fetch) and starts
// playing (or stays paused when autoplay is false) at the given time; play, pause, stop, seek, setStreamVolume
// and setStreamMute change that status. Each change is reported on the main looper to the registered
// Callbacks and Listeners (onStatusUpdated; a load also onMetadataUpdated). Nothing is fetched and the
// position does not advance by itself. The request methods return nothing (the real ones return a
// PendingResult that no caller reads).
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private MediaStatus mediaStatus;

    public RemoteMediaClient() {
    }

    public void registerCallback(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void load(MediaLoadRequestData request) {
        boolean autoplay = request.getAutoplay() == null || request.getAutoplay();
        MediaStatus previous = mediaStatus;
        mediaStatus = new MediaStatus(request.getMediaInfo(),
                autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED,
                Math.max(0L, request.getCurrentTime()),
                previous != null ? previous.getStreamVolume() : 1.0,
                previous != null && previous.isMute());
        report(true);
    }

    public void play() {
        changeState(MediaStatus.PLAYER_STATE_PLAYING);
    }

    public void pause() {
        changeState(MediaStatus.PLAYER_STATE_PAUSED);
    }

    public void stop() {
        changeState(MediaStatus.PLAYER_STATE_IDLE);
    }

    public void seek(long position) {
        if (mediaStatus != null) {
            mediaStatus = new MediaStatus(mediaStatus.getMediaInfo(), mediaStatus.getPlayerState(),
                    Math.max(0L, position), mediaStatus.getStreamVolume(), mediaStatus.isMute());
            report(false);
        }
    }

    public void setStreamVolume(double volume) {
        if (mediaStatus != null) {
            mediaStatus = new MediaStatus(mediaStatus.getMediaInfo(), mediaStatus.getPlayerState(),
                    mediaStatus.getStreamPosition(), Math.max(0.0, Math.min(1.0, volume)), mediaStatus.isMute());
            report(false);
        }
    }

    public void setStreamMute(boolean muteState) {
        if (mediaStatus != null) {
            mediaStatus = new MediaStatus(mediaStatus.getMediaInfo(), mediaStatus.getPlayerState(),
                    mediaStatus.getStreamPosition(), mediaStatus.getStreamVolume(), muteState);
            report(false);
        }
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public MediaInfo getMediaInfo() {
        return mediaStatus != null ? mediaStatus.getMediaInfo() : null;
    }

    public int getPlayerState() {
        return mediaStatus != null ? mediaStatus.getPlayerState() : MediaStatus.PLAYER_STATE_UNKNOWN;
    }

    public boolean isPlaying() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public boolean isPaused() {
        return getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    /**
     * Always false here, whereas the Cast SDK reports whether the receiver is loading the next
     * queue item.
     */
    public boolean isLoadingNextItem() {
        return false;
    }

    public long getStreamDuration() {
        MediaInfo info = getMediaInfo();
        return info != null ? info.getStreamDuration() : 0L;
    }

    /**
     * Returns the last stored position unchanged, whereas the Cast SDK estimates it from the last
     * status plus the time elapsed while playing.
     */
    public long getApproximateStreamPosition() {
        return mediaStatus != null ? mediaStatus.getStreamPosition() : 0L;
    }

    private void changeState(int playerState) {
        if (mediaStatus != null) {
            mediaStatus = new MediaStatus(mediaStatus.getMediaInfo(), playerState,
                    mediaStatus.getStreamPosition(), mediaStatus.getStreamVolume(), mediaStatus.isMute());
            report(false);
        }
    }

    /**
     * Only onStatusUpdated and onMetadataUpdated are called here; the Cast SDK also reports queue,
     * preload, ad-break and outgoing-request events, which never fire in this stub.
     */
    private void report(boolean metadataChanged) {
        mainHandler.post(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) {
                if (metadataChanged) {
                    callback.onMetadataUpdated();
                }
                callback.onStatusUpdated();
            }
            for (Listener listener : new ArrayList<>(listeners)) {
                if (metadataChanged) {
                    listener.onMetadataUpdated();
                }
                listener.onStatusUpdated();
            }
        });
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }
    }

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }
}
