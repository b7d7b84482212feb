/*
 * Turns raw touches into three remote gestures by feeding every event to a GestureDetector, whose
 * callbacks forward taps, long presses and flings to the one listener set by setListener. A fling
 * becomes a single D-pad key, chosen by comparing the horizontal and vertical distances between
 * its down and up points. While no listener is set, gestures are dropped.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.CodeFor6DigitPin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidtv.remote.RemoteCommands;

/**
 * Touch surface of the remote: a tap, a long press, or a swipe reported as the D-pad direction of
 * its longer axis.
 */
public class TrackpadView extends View {

    public interface TrackpadListener {
        void onTap();

        void onLongPress();

        void onDirection(RemoteCommands.KeyCode keyCode);
    }

    private TrackpadListener listener;
    private final GestureDetector detector;

    public TrackpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Claiming the down event lets the detector see the rest of the gesture. Returning
            // false here would stop taps and flings from being reported.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onLongPress();
                }
            }

            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // Without a listener the fling is not consumed. A missing down event leaves no
                // start point to measure from.
                if (listener == null || down == null) {
                    return false;
                }
                float dx = up.getX() - down.getX();
                float dy = up.getY() - down.getY();
                // Ties go vertical. For example, down (100,100) and up (160,120) give dx 60 and dy
                // 20, so KEYCODE_DPAD_RIGHT. Up (110,40) gives dy -60, so KEYCODE_DPAD_UP.
                if (Math.abs(dx) > Math.abs(dy)) {
                    listener.onDirection(dx > 0 ? RemoteCommands.KeyCode.KEYCODE_DPAD_RIGHT : RemoteCommands.KeyCode.KEYCODE_DPAD_LEFT);
                } else {
                    listener.onDirection(dy > 0 ? RemoteCommands.KeyCode.KEYCODE_DPAD_DOWN : RemoteCommands.KeyCode.KEYCODE_DPAD_UP);
                }
                return true;
            }
        });
    }

    public void setListener(TrackpadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall back to plain View handling.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
