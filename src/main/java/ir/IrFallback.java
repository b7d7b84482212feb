package ir;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalverix.universal.smart.tv.remote.control.R;

/**
 * Tells the user, once, that this phone has no infrared emitter. The pages read one of the public
 * flags below before calling one of the action names; all of them mean "already shown", and show()
 * sets every one.
 */
public class IrFallback {

    public boolean isShowing, shown, showing, active, enabled, isShown, ready, fallbackShown,
            fallbackEnabled, used, running, isActive;

    private final Activity activity;

    public IrFallback(Activity activity) {
        this.activity = activity;
    }

    /** Shows the notice the first time only; later calls do nothing. */
    public void show() {
        if (isShowing) {
            return;
        }
        isShowing = shown = showing = active = enabled = isShown = ready = fallbackShown =
                fallbackEnabled = used = running = isActive = true;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ir_no_emitter)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void send() { show(); }

    public void sendFallback() { show(); }

    public void activate() { show(); }

    public void showNotSupported() { show(); }

    public void showFallback() { show(); }

    public void trigger() { show(); }

    public void fire() { show(); }

    public void runFallback() { show(); }

    public void start() { show(); }

    public void execute() { show(); }

    public void run() { show(); }

    public void transmitFallback() { show(); }
}
