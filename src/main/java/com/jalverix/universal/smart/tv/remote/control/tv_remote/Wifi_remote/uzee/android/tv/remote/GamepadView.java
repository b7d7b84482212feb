/*
 * Attaches its touch logic to a joystick view passed to setJoystickView rather than to itself. Key
 * actions reach GamepadListener with the action first and the key code second.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Gamepad panel: its joystick view sends D-pad keys by the direction it is pushed, as key down on
 * touch and key up on release.
 */
public class GamepadView extends FrameLayout {

    public interface GamepadListener {
        void onGamepadKey(int action, int keyCode);
    }

    private GamepadListener listener;
    private int pressedKey = -1;

    public GamepadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(GamepadListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setJoystickView(View joystick) {
        joystick.setOnTouchListener((view, event) -> {
            if (listener == null) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                float dx = event.getX() - view.getWidth() / 2f;
                float dy = event.getY() - view.getHeight() / 2f;
                // Unlike DpadView there is no centre zone, so any touch picks a direction. A 200
                // by 200 joystick touched at (40,90) gives dx -60 and dy -10, so LEFT. Ties go
                // vertical.
                pressedKey = Math.abs(dx) > Math.abs(dy)
                        ? (dx > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT)
                        : (dy > 0 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
                listener.onGamepadKey(KeyEvent.ACTION_DOWN, pressedKey);
            } else if ((event.getActionMasked() == MotionEvent.ACTION_UP
                    || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && pressedKey >= 0) {
                // Up or cancel sends ACTION_UP for the key chosen on down; moves in between do not
                // change it.
                listener.onGamepadKey(KeyEvent.ACTION_UP, pressedKey);
                pressedKey = -1;
            }
            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true;
        });
    }
}
