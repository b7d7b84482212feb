/*
 * Maps one touch to one D-pad key. The down event picks a key from where the finger lands, and the
 * up or cancel event releases that same key, wherever the finger is by then.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A round D-pad: a touch presses the key of its region (up, down, left, right, or the centre) and
 * releasing the finger releases it.
 */
public class DpadView extends ImageView {

    public interface DpadListener {
        void onDpadPressed(int keyCode);

        void onDpadReleased(int keyCode);
    }

    private DpadListener listener;
    /**
     * -1 means no key is held. Every key code keyAt returns is non-negative, so the release branch
     * runs only after a press.
     */
    private int pressedKey = -1;

    public DpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(DpadListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            // Without a listener the touch is not consumed and goes to other views.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            pressedKey = keyAt(event.getX(), event.getY());
            listener.onDpadPressed(pressedKey);
        } else if ((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && pressedKey >= 0) {
            listener.onDpadReleased(pressedKey);
            pressedKey = -1;
        }
        return true;
    }

    private int keyAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        // The centre zone's radius is a sixth of the shorter side. For a 300 by 300 view, the
        // centre is (150,150) and the radius is 50. A touch at (180,160) is 31.6 away, so it gives
        // CENTER. A touch at (260,170) gives dx 110 and dy 20, so RIGHT. Equal dx and dy go
        // vertical.
        if (Math.hypot(dx, dy) < Math.min(getWidth(), getHeight()) / 6f) {
            return KeyEvent.KEYCODE_DPAD_CENTER;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        }
        return dy > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
    }
}
