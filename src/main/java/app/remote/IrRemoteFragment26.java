/*
 * Shows a TV remote screen that sends a stored infrared pattern and vibrates briefly on each
 * button press. onCreateView inflates a themed layout once and caches it. initViews then looks up
 * every button, fills irCodes with pulse strings that toPulseTimings converts from Pronto hex, and
 * makes the fragment each button's click listener. onClick passes the clicked id to pressKey,
 * which calls sendIrCode; sendIrCode parses the stored string back into a frequency and an int
 * array for IrTransmitter. The numpad button instead swaps the direction pad for the number pad,
 * and the IrFallback notifier appears when no emitter is reported or sending throws.
 */
package app.remote;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;

public class IrRemoteFragment26 extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView after initViews runs, and read by sendIrCode on each press; clicks
     * only arrive once the view is returned, so it is set by then.
     */
    IrTransmitter irTransmitter;
    /**
     * Shown by sendIrCode when the device reports no emitter or any step of sending throws; its
     * isShowing flag keeps a second show call from being made while it is up.
     */
    IrFallback fallbackNotifier;
    View zeroButton;
    View upButton;
    View leftButton;
    View rightButton;
    View downButton;
    View redButton;
    View greenButton;
    View numpadButton;
    View yellowButton;
    View blueButton;
    /**
     * Raw SparseArray keyed by button view id; each value is the comma string from toPulseTimings,
     * or the untouched Pronto text if conversion failed. get therefore returns Object, which
     * sendIrCode turns into a String.
     */
    SparseArray irCodes;
    /**
     * Holds the direction pad; the numpad button toggles it against numbersLayout so only one of
     * the two is visible after a toggle.
     */
    View upDownLayout;
    View numbersLayout;
    /**
     * Cached on the first onCreateView so later calls reuse the same view tree, listeners and
     * codes instead of inflating again.
     */
    View rootView;
    /**
     * Set to the hosting activity in onCreateView and used by pressKey to reach the vibrator
     * service, so pressKey needs onCreateView to have run first.
     */
    Context context;
    View powerButton;
    View volDownButton;
    View volUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;
    View oneButton;
    View twoButton;
    View threeButton;
    View fourButton;
    View fiveButton;
    View sixButton;
    View sevenButton;
    View eightButton;
    View nineButton;
    View okButton;
    View menuButton;
    View channelListButton;
    View indexButton;
    LinearLayout topLayout;

    /**
     * Called only from onCreateView after rootView is assigned; every lookup goes through rootView
     * and every result is used without a null check, so an earlier call or a missing view ends in
     * a NullPointerException.
     */
    private void initViews() {
        // Built against the current activity, so it is tied to the activity that hosted the first
        // onCreateView.
        fallbackNotifier = new IrFallback(getActivity());
        // Every layout that ThemeHelper can return must have all of these ids.
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        channelUpButton = rootView.findViewById(R.id.chanel_up);
        channelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        channelListButton = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);
        oneButton = rootView.findViewById(R.id.btn_one);
        twoButton = rootView.findViewById(R.id.btn_two);
        threeButton = rootView.findViewById(R.id.btn_three);
        fourButton = rootView.findViewById(R.id.btn_four);
        fiveButton = rootView.findViewById(R.id.btn_five);
        sixButton = rootView.findViewById(R.id.btn_six);
        sevenButton = rootView.findViewById(R.id.btn_seven);
        eightButton = rootView.findViewById(R.id.btn_eight);
        nineButton = rootView.findViewById(R.id.btn_nine);
        zeroButton = rootView.findViewById(R.id.btn_zero);
        topLayout = rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        upButton = rootView.findViewById(R.id.button_up);
        leftButton = rootView.findViewById(R.id.button_left);
        rightButton = rootView.findViewById(R.id.button_right);
        downButton = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);
        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);
        // Hidden on every first inflate, and nothing here shows it again.
        topLayout.setVisibility(View.GONE);
        // Set the ir collection
        irCodes = new SparseArray();
        // Each key is the same id that onClick passes to pressKey, and the conversion runs once
        // here, so a press only splits a prepared string. The numpad button has no entry because
        // onClick never sends for it.
        irCodes.put(R.id.voldown, toPulseTimings("0000 007E 000B 000A 0011 0058 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 028F 0011 0058 0011 0012 0011 0023 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F0D"));
        irCodes.put(R.id.volup, toPulseTimings("0000 007E 000B 000A 0012 0057 0012 0011 0012 0011 0011 0012 0011 0013 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0290 0011 0058 0011 0023 0011 0012 0011 0012 0022 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F11"));
        irCodes.put(R.id.chanel_up, toPulseTimings("0000 007E 000B 0008 0011 0059 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0290 0011 0058 0011 0023 0023 0023 0022 0023 0023 0023 0011 0012 0011 0012 0011 0F14"));
        irCodes.put(R.id.chanel_down, toPulseTimings("0000 007E 000B 0009 0011 0058 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 028F 0011 0058 0011 0012 0011 0012 0011 0023 0023 0023 0023 0023 0011 0012 0011 0012 0011 0F0E"));
        irCodes.put(R.id.mute, toPulseTimings("0000 007E 000B 000B 0012 0057 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 028F 0011 0058 0011 0012 0011 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F0D"));
        irCodes.put(R.id.btn_av, toPulseTimings("0000 007E 000B 000A 0011 0058 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 028F 0011 0058 0011 0012 0011 0023 0023 0012 0011 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F0B"));
        // The second token of this code differs from the others, so toPulseTimings derives a
        // different carrier frequency and duration scale for this key.
        irCodes.put(R.id.chanel_list, toPulseTimings("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.index, toPulseTimings("0000 007E 000B 0009 0012 0058 0011 0013 0011 0012 0011 0012 0011 0012 0012 0011 0012 0011 0012 0012 0011 0012 0011 0012 0011 0291 0011 0058 0011 0012 0011 0023 0023 0012 0011 0023 0023 0023 0011 0012 0011 0012 0011 0F1A"));
        irCodes.put(R.id.btn_one, toPulseTimings("0000 007E 000B 000A 0011 0057 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 028E 0011 0058 0011 0012 0011 0023 0011 0012 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F06"));
        irCodes.put(R.id.btn_two, toPulseTimings("0000 007E 000B 0009 0012 0057 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 028F 0011 0057 0011 0023 0023 0023 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F0C"));
        irCodes.put(R.id.btn_three, toPulseTimings("0000 007E 000B 000A 0011 0058 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 028F 0011 0057 0011 0012 0011 0012 0011 0023 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F09"));
        irCodes.put(R.id.btn_four, toPulseTimings("0000 007E 000B 0009 0011 0058 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 028E 0011 0057 0011 0023 0011 0012 0022 0023 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F06"));
        irCodes.put(R.id.btn_five, toPulseTimings("0000 007E 000B 0009 0011 0057 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 028E 0011 0058 0011 0012 0011 0023 0022 0023 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F09"));
        irCodes.put(R.id.btn_six, toPulseTimings("0000 007E 000B 0009 0011 0057 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 028E 0011 0058 0011 0023 0023 0012 0011 0023 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F07"));
        irCodes.put(R.id.btn_seven, toPulseTimings("0000 007E 000B 000A 0011 0057 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 028E 0011 0057 0011 0012 0011 0012 0011 0012 0011 0023 0022 0023 0011 0012 0011 0012 0011 0012 0011 0F05"));
        irCodes.put(R.id.btn_eight, toPulseTimings("0000 007E 000B 000A 0012 0057 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 028F 0011 0058 0011 0023 0011 0012 0011 0012 0023 0012 0011 0023 0011 0012 0011 0012 0011 0012 0011 0F0B"));
        irCodes.put(R.id.btn_nine, toPulseTimings("0000 007E 000B 000A 0012 0057 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 028C 0011 0057 0011 0012 0011 0023 0011 0012 0022 0012 0011 0023 0011 0012 0011 0012 0011 0011 0011 0EF8"));
        irCodes.put(R.id.btn_zero, toPulseTimings("0000 007E 000B 000A 0012 0057 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 028F 0011 0058 0011 0023 0011 0012 0011 0012 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F0C"));
        irCodes.put(R.id.power, toPulseTimings("0000 007E 000B 000A 0012 0057 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 028D 0011 0057 0011 0023 0023 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F0A"));
        irCodes.put(R.id.menu, toPulseTimings("0000 007E 000B 0009 0012 0057 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 028F 0011 0057 0011 0012 0011 0023 0023 0012 0011 0023 0023 0023 0011 0012 0011 0012 0011 0F0C"));
        irCodes.put(R.id.r_buttton, toPulseTimings("0000 007E 000B 0009 0011 0058 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 028E 0011 0057 0011 0023 0023 0023 0023 0012 0011 0012 0011 0023 0011 0012 0011 0012 0011 0F06"));
        irCodes.put(R.id.g_buttton, toPulseTimings("0000 007E 000B 000A 0012 0057 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 028E 0011 0058 0011 0023 0023 0012 0011 0012 0011 0012 0011 0012 0011 0023 0011 0012 0011 0012 0011 0F08"));
        irCodes.put(R.id.y_buttton, toPulseTimings("0000 007E 000B 000A 0012 0057 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 028F 0011 0058 0011 0012 0011 0012 0011 0023 0023 0012 0011 0012 0011 0023 0011 0012 0011 0012 0011 0F0A"));
        irCodes.put(R.id.b_buttton, toPulseTimings("0000 007E 000B 0009 0012 0057 0011 0012 0011 0012 0011 0012 0011 0012 0012 0012 0012 0011 0012 0011 0011 0012 0011 0012 0011 0290 0011 0058 0011 0023 0022 0012 0011 0012 0011 0023 0023 0023 0011 0012 0011 0012 0011 0F11"));
        irCodes.put(R.id.button_up, toPulseTimings("0000 007E 000B 0008 0011 0058 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 028F 0011 0058 0011 0023 0023 0023 0023 0023 0023 0023 0011 0012 0011 0012 0011 0F0F"));
        irCodes.put(R.id.button_left, toPulseTimings("0000 007E 000B 000A 0012 0057 0011 0013 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0013 0011 0012 0011 0290 0011 0058 0011 0012 0011 0023 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F11"));
        irCodes.put(R.id.button_right, toPulseTimings("0000 007E 000B 000A 0011 0057 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 028F 0011 0058 0011 0023 0011 0012 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F0F"));
        irCodes.put(R.id.button_down, toPulseTimings("0000 007E 000B 0009 0011 0057 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0290 0011 0058 0011 0012 0011 0012 0011 0023 0023 0023 0023 0023 0011 0012 0011 0012 0011 0F0F"));
        irCodes.put(R.id.button_ok, toPulseTimings("0000 007E 000B 000B 0012 0057 0011 0012 0011 0012 0011 0013 0011 0012 0011 0011 0012 0011 0012 0012 0012 0011 0011 0012 0011 0290 0011 0058 0011 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F0F"));
        // The numpad button is registered too, because its toggle is also handled in onClick.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        channelListButton.setOnClickListener(this);
        indexButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }

    // Sends the IR code stored for the given view id
    private void sendIrCode(int view) {
        // Expects "frequency,d1,d2,...". For example, "32897,486,486," splits into three parts,
        // giving frequency 32897 and the pattern {486, 486}.
        try {
            if (irTransmitter.hasIrEmitter()) {
                // An id with no entry makes get return null, and String.valueOf turns that into
                // "null"; parseInt then throws, and the catch below shows the fallback.
                String raw = String.valueOf(irCodes.get(view));
                // String.split drops trailing empty strings, so the trailing comma added by
                // toPulseTimings leaves no empty element at the end.
                String[] units = raw.split(",");
                // If conversion had failed, the text holds spaces and no commas, so this is a
                // zero-length pattern and parseInt of the whole text throws a few lines down.
                int[] pattern = new int[units.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(units[i + 1]);
                }
                int frequency = Integer.parseInt(units[0]);
                irTransmitter.transmit(frequency, pattern);
            } else {
                Log.e("LOG", "not supported options");
                // Logs and shows the notifier only when it is not already showing, so repeated
                // presses on a device without an emitter do not stack it.
                if (!fallbackNotifier.isShowing) {
                    fallbackNotifier.show();
                }
            }
        } catch (Exception e) {
            // Catches parse errors, array errors and anything thrown by transmit, and reacts the
            // same way as the missing-emitter branch.
            if (!fallbackNotifier.isShowing) {
                fallbackNotifier.show();
            }
        }
    }

    // Converts a Pronto hex code to "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed
    protected String toPulseTimings(String pronto) {
        // Starts as the input so that any exception below returns the Pronto text unchanged;
        // sendIrCode then fails to parse it and shows the fallback.
        String r = pronto;
        try {
            // The same factor scales every duration and sets the frequency below, so both stay
            // consistent for a given base value.
            Double divisor = 0.241246;

            // create array
            List<String> pulses = new ArrayList<>(Arrays.asList(pronto.split(" ")));

            // pull off first value, useless
            pulses.remove(0);

            // pull off second value, the frequency base value
            double baseValue = Integer.parseInt(pulses.remove(0), 16);

            // pull off seq1 and seq2 length and just kill them
            pulses.remove(0);
            // Both sequence counts are discarded, so every remaining token from the first and
            // second sequences is converted and sent back to back. Input with fewer than four
            // tokens throws on one of these removes.
            pulses.remove(0);

            // convert all values to numbers
            for (int i = 0; i < pulses.size(); i++) {
                // A token that is not hex throws NumberFormatException here and aborts the whole
                // conversion, including entries already converted.
                int val = Integer.parseInt(pulses.get(i), 16);
                // Each count is multiplied by the carrier period in microseconds, base × 0.241246.
                // For example, 0x10 (16) with base 0x7E becomes 486.
                val = (int) (val * baseValue * divisor);
                // Replaces tokens in place, so list size and order match the original timing
                // tokens.
                pulses.set(i, Integer.toString(val));
            }
            // add frequency value back to the front of the array of pules
            int freq = (int) (1000000 / (baseValue * divisor));
            // For base 0x7E (126) this is 1000000 / (126 × 0.241246) ≈ 32897.99, truncated to
            // 32897. A base of zero gives infinity, which the int cast turns into
            // Integer.MAX_VALUE, and makes every duration zero.
            pulses.add(0, Integer.toString(freq));
            r = "";
            // Joins with a trailing comma. For "0000 007E 0001 0000 0010 0010" the result is
            // "32897,486,486,".
            for (String s : pulses) r = r + s + ",";
        } catch (Exception ignored) {
        }
        return r;
    }

    /**
     * Vibrates for 100 ms whether or not sending worked, because sendIrCode already handles its
     * own failures and this outer catch swallows anything left over.
     */
    public void pressKey(int view) {
        try {
            // send ir code
            sendIrCode(view);
        } catch (Exception ignored) {
        }
        // vibrate the phone
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later use VibrationEffect with the default amplitude; older releases use the
        // millisecond overload. Both produce the same 100 ms buzz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Every case except the numpad passes its own id, so each behaves as
        // pressKey(view.getId()); any id not listed falls to the default and does nothing.
        switch (view.getId()) {
            case R.id.power:
                pressKey(R.id.power);
                break;
            case R.id.voldown:
                pressKey(R.id.voldown);
                break;
            case R.id.volup:
                pressKey(R.id.volup);
                break;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                break;
            case R.id.mute:
                pressKey(R.id.mute);
                break;
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                break;
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                break;
            case R.id.index:
                pressKey(R.id.index);
                break;
            case R.id.btn_one:
                pressKey(R.id.btn_one);
                break;
            case R.id.btn_two:
                pressKey(R.id.btn_two);
                break;
            case R.id.btn_three:
                pressKey(R.id.btn_three);
                break;
            case R.id.btn_four:
                pressKey(R.id.btn_four);
                break;
            case R.id.btn_five:
                pressKey(R.id.btn_five);
                break;
            case R.id.btn_six:
                pressKey(R.id.btn_six);
                break;
            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_up:
                pressKey(R.id.button_up);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            case R.id.numpad_buttton:
                // isShown is true only when the view and all of its ancestors are visible, so a
                // pad hidden through a parent also counts as not shown and this goes to the else
                // branch.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations are static fields of another class; any exception from
                        // starting them is ignored so the visibility swap still completes.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    // Set after the try block, so the number pad appears even when the animation
                    // calls throw.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility changes before the animation attempt here, so the pads are
                    // swapped back even if the animations throw.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reassigned on every call, including calls that return the cached view, so pressKey
        // vibrates through the activity that currently hosts the fragment.
        context = getActivity();
        // On later calls the cached tree is returned as is: initViews is not rerun, so codes and
        // listeners from the first call stay in effect.
        if (rootView == null) {
            // resolve the themed layout and inflate it
            int layout = ThemeHelper.getInstance().getFragmentLayoutId(context);
            View viewRoot = inflater.inflate(layout, container, false);
            // rootView is whatever applyThemeBackground returns, and initViews searches that view
            // for every button id.
            rootView = ThemeHelper.getInstance().applyThemeBackground(viewRoot, requireContext());

            // Initialize the views in the layout
            initViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            // init the transmitters
            irTransmitter = IrTransmitter.getInstance(context);
            // The emitter queries run inside a try whose exceptions are swallowed, so a failing
            // query never stops the view from being created and returned.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange r : freqs) {
                        r.getMinFrequency();
                        r.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }

        }
        return rootView;
    }
}
