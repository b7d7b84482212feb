package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch surface of the v1 remote: a swipe sends the D-pad key of its direction, a tap presses and
 * releases select, a long press presses it and lifting the finger releases it. A held select is
 * also released when the gesture is cancelled or reset, so the TV is never left holding it.
 */
public class TrackpadView extends View {

    public interface TrackpadListener {
        void onLongPress();

        void onSelectReleased();

        void onKey(int keyCode);
    }

    private TrackpadListener listener;
    private final GestureDetector detector;
    private boolean selectHeld;

    public TrackpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onLongPress();
                    listener.onSelectReleased();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    selectHeld = true;
                    listener.onLongPress();
                }
            }

            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (listener == null || down == null) {
                    return false;
                }
                float dx = up.getX() - down.getX();
                float dy = up.getY() - down.getY();
                listener.onKey(Math.abs(dx) > Math.abs(dy)
                        ? (dx > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT)
                        : (dy > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP));
                return true;
            }
        });
        detector.setOnDoubleTapListener(null); // each tap of a quick double tap is a select
    }

    public void setListener(TrackpadListener listener) {
        this.listener = listener;
    }

    /**
     * Drops a gesture under way, e.g. when the layout changes under the finger, and releases a
     * held select.
     */
    public void resetGesture() {
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        detector.onTouchEvent(cancel);
        cancel.recycle();
        releaseHeldSelect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            releaseHeldSelect();
        }
        return handled || super.onTouchEvent(event);
    }

    /** Releases, once, the select a long press holds (the detector reports no tap after one). */
    private void releaseHeldSelect() {
        if (selectHeld) {
            selectHeld = false;
            if (listener != null) {
                listener.onSelectReleased();
            }
        }
    }
}
