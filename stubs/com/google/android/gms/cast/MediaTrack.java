// Stand-in for the Google Cast SDK (play-services-cast) class MediaTrack (text tracks: subtitles); the builder
// takes the values and keeps none (nothing reads them).
package com.google.android.gms.cast;

public final class MediaTrack {
    public static final int TYPE_TEXT = 1;
    public static final int SUBTYPE_SUBTITLES = 1;

    private MediaTrack() {
    }

    public static class Builder {
        public Builder(long trackId, int trackType) {
        }

        public Builder setName(String name) {
            return this;
        }

        public Builder setSubtype(int subtype) {
            return this;
        }

        public Builder setContentId(String contentId) {
            return this;
        }

        public Builder setLanguage(String language) {
            return this;
        }

        public MediaTrack build() {
            return new MediaTrack();
        }
    }
}
