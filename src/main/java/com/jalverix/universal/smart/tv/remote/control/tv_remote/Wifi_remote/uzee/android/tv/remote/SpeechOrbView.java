/*
 * Grows the view with sound level and marks recording through its activated state. Stopping resets
 * the scale.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The microphone button: it grows with the sound level while recording.
 */
public class SpeechOrbView extends ImageView {

    public SpeechOrbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Level 0 to 100. */
    public void setSoundLevel(int level) {
        // The level is clamped to 0..100, giving a scale from 1 to 1.5. For example, 50 gives
        // 1.25, 150 gives 1.5 and -5 gives 1.
        float scale = 1f + Math.max(0, Math.min(level, 100)) / 200f;
        setScaleX(scale);
        setScaleY(scale);
    }

    public void startRecording() {
        setActivated(true);
    }

    public void stopRecording() {
        setActivated(false);
        setSoundLevel(0);
    }
}
