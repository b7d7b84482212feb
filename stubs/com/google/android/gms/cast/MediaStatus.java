// Stand-in for the Google Cast SDK (play-services-cast) class MediaStatus: what the stand-in receiver reports
// (player state, loaded MediaInfo, position, stream volume and mute).
package com.google.android.gms.cast;

public class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    private final MediaInfo mediaInfo;
    private final int playerState;
    private final long streamPosition;
    private final double streamVolume;
    private final boolean mute;

    /** Made by the stand-in RemoteMediaClient (the real one is parsed from the receiver's JSON). */
    public MediaStatus(MediaInfo mediaInfo, int playerState, long streamPosition, double streamVolume, boolean mute) {
        this.mediaInfo = mediaInfo;
        this.playerState = playerState;
        this.streamPosition = streamPosition;
        this.streamVolume = streamVolume;
        this.mute = mute;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public double getStreamVolume() {
        return streamVolume;
    }

    public boolean isMute() {
        return mute;
    }
}
