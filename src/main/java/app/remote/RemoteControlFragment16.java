/*
 * Shows a TV remote screen whose buttons send fixed infrared codes through the phone's IR emitter.
 * onCreateView inflates a themed layout once and calls initViews, which looks up the buttons and
 * fills a table from view id to a code string made by parsePattern. A click goes from onClick to
 * pressKey to sendCode, which splits that string into a carrier frequency and durations for
 * irTransmitter.transmit, then the phone vibrates. The numpad button sends nothing and instead
 * swaps the arrow panel for the digit panel. The code table, context, transmitter and views are
 * fields set during onCreateView, so every click path depends on it having run first.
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
import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the click listener itself so one onClick serves every button registered in initViews.
 */
public class RemoteControlFragment16 extends Fragment implements View.OnClickListener {

    /**
     * Each button is assigned in initViews and given this fragment as its click listener.
     */
    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, channelListButton, zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, indexButton;
    View upButton, leftButton, rightButton, downButton, okButton, menuButton, redButton, greenButton, numpadButton, yellowButton, blueButton;

    /**
     * Raw SparseArray keyed by R.id values, holding the comma-separated strings from parsePattern;
     * being raw, get returns Object, which is why sendCode wraps it in String.valueOf.
     */
    SparseArray irCodes;

    /**
     * Hidden in initViews straight after lookup.
     */
    LinearLayout topLayout;

    /**
     * Set to the hosting activity in onCreateView; pressKey reads it to get the vibrator service.
     */
    Context context;

    /**
     * Shown when there is no emitter or when sending fails; created at the start of initViews.
     */
    IrFallback unsupportedHandler;

    /**
     * Obtained in onCreateView after initViews returns; sendCode dereferences it on every press.
     */
    IrTransmitter irTransmitter;

    /**
     * The two panels the numpad button swaps, so after each toggle one is visible and the other
     * gone.
     */
    View upDownLayout, numbersLayout;
    /**
     * Cached so a repeated onCreateView returns the same view without inflating or filling the
     * code table again.
     */
    View rootView;

    /**
     * Needs rootView to be set first, since every lookup goes through it.
     */
    private void initViews() {
        // Created before any lookup, so it exists by the time any press can reach sendCode.
        unsupportedHandler = new IrFallback(getActivity());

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


        // The inflated layout must contain every id looked up above, since the results are
        // dereferenced here and below with no null checks.
        topLayout.setVisibility(View.GONE);


        // Filled once per rootView; numpad_buttton has no entry because it only toggles panels.
        irCodes = new SparseArray();

        // Each entry is converted when the screen is built; a pattern that fails to parse is
        // stored unchanged and only fails later, when pressed, inside sendCode. Patterns with
        // divisor 0068 (104) all give a carrier of 39857 Hz.
        irCodes.put(R.id.voldown, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 040C"));
        irCodes.put(R.id.volup, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 041C"));
        irCodes.put(R.id.chanel_up, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 043B"));
        irCodes.put(R.id.chanel_down, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0421"));
        irCodes.put(R.id.mute, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0421"));
        irCodes.put(R.id.btn_av, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 03DB"));
        // Patterns with divisor 006C (108) give 108 * 0.241246 = 26.0546 and a carrier of 1000000
        // / 26.0546 = 38380 Hz after truncation; every word after the four header words, here both
        // sequences, goes into one pattern.
        irCodes.put(R.id.chanel_list, parsePattern("0000 006C 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EB 0156 0055 0015 0E42"));
        irCodes.put(R.id.index, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 03F3"));
        irCodes.put(R.id.btn_one, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 044A"));
        irCodes.put(R.id.btn_two, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0439"));
        irCodes.put(R.id.btn_three, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0439"));
        irCodes.put(R.id.btn_four, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 041D"));
        irCodes.put(R.id.btn_five, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 043B"));
        irCodes.put(R.id.btn_six, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0423"));
        irCodes.put(R.id.btn_seven, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 002E 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 041D"));
        irCodes.put(R.id.btn_eight, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 002E 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 040C"));
        irCodes.put(R.id.btn_nine, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 043B"));
        irCodes.put(R.id.btn_zero, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 041D"));
        irCodes.put(R.id.power, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 0017 0017 002E 0017 0017 0017 002E 0017 0017 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 0403"));
        irCodes.put(R.id.menu, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 041D"));
        irCodes.put(R.id.r_buttton, parsePattern("0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0155 0055 0015 0E42"));
        irCodes.put(R.id.g_buttton, parsePattern("0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EB 0155 0055 0015 0E42"));
        irCodes.put(R.id.y_buttton, parsePattern("0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0155 0055 0015 0E42"));
        irCodes.put(R.id.b_buttton, parsePattern("0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0155 0055 0015 0E42"));
        irCodes.put(R.id.button_up, parsePattern("0000 0068 0000 000D 0060 0017 0017 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 0017 002E 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 03F5"));
        irCodes.put(R.id.button_left, parsePattern("0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0155 0055 0015 0E42"));
        irCodes.put(R.id.button_right, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 002E 0017 0017 0017 0017 0017 002E 0017 002E 0017 0017 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 03F4"));
        irCodes.put(R.id.button_down, parsePattern("0000 0068 0000 000D 005F 0017 002E 0017 0017 0017 002E 0017 0017 0017 002E 0017 002E 0017 002E 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 03DD"));
        irCodes.put(R.id.button_ok, parsePattern("0000 0068 0000 000D 005F 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 0017 002E 0017 002E 0017 002E 0017 0017 0017 0017 0017 0017 0017 0017 041D"));


        // The numpad button is registered too, although it has no code and onClick handles it
        // separately.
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

    /**
     * Looks up the string stored for a view id, splits it into carrier and durations and transmits
     * it; any failure ends in the fallback dialog instead of an exception reaching the caller.
     */
    private void sendCode(int code) {

        try {
            if (irTransmitter.hasIrEmitter()) {

                // A missing key gives null, which String.valueOf turns into "null"; that then
                // fails parseInt and lands in the catch block.
                String pattern = String.valueOf(irCodes.get(code));
                // The trailing comma that parsePattern leaves produces no empty element, because
                // split drops trailing empty strings; ptn[0] is the carrier in Hz and the rest are
                // durations.
                String[] ptn = pattern.split(",");
                // One slot fewer than the split, since the first element is the frequency, not a
                // duration.
                int[] pat = new int[ptn.length - 1];
                for (int i = 0; i < pat.length; i++)
                    pat[i] = Integer.parseInt(ptn[i + 1]);
                irTransmitter.transmit(Integer.parseInt(ptn[0]), pat);

            } else {
                // This branch shows the handler without the isShowing check used in the catch
                // block.
                Log.e("LOG", "not supported options");
                unsupportedHandler.show();
            }


        } catch (Exception e) {
            // Reached when a stored pattern was never converted, when irTransmitter is null, or
            // when transmitting throws; the dialog is shown only if it is not already up.
            if (!unsupportedHandler.isShowing)
                unsupportedHandler.show();
        }
    }

    // Turns a space-separated hex IR code into "frequency,duration,duration,...";
    // returns the input unchanged if it cannot be parsed.
    protected String parsePattern(String pattern) {
        // Kept so that if any step below throws, the caller gets the input back unchanged.
        String originalPattern = pattern;

        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // remove calls below would throw UnsupportedOperationException.
            List<String> list = new ArrayList<String>(Arrays.asList(pattern.split(" ")));
            // The first word is dropped without being checked.
            list.remove(0);
            // The second word is read as a hex divisor, for example 0068 gives 104; it scales
            // every duration and also sets the carrier.
            int frequency = Integer.parseInt(list.remove(0), 16);
            // The third and fourth words are dropped, so the loop converts every remaining word
            // whatever those two words hold.
            list.remove(0);
            list.remove(0);

            for (int i = 0; i < list.size(); i++) {
                // Each hex word is multiplied by the carrier period, divisor * 0.241246. For
                // example, with 0068, 0017 = 23 gives 577 and 002E = 46 gives 1154.
                list.set(i, Integer.toString((int) Math.round(Integer.parseInt(list.get(i), 16) * frequency * 0.241246)));
            }
            // Truncated, not rounded: 104 * 0.241246 = 25.0896 and 1000000 / 25.0896 = 39857.18,
            // so the carrier becomes 39857.
            frequency = (int) (1000000 / (frequency * 0.241246));

            // Put at the front because sendCode reads element 0 as the frequency.
            list.add(0, Integer.toString(frequency));

            // Cleared only after every word has converted, so a failure part way through still
            // returns the original input.
            originalPattern = "";
            // Leaves a trailing comma, for example "39857,2384,577,1154,...", where 005F = 95
            // gives 95 * 25.0896 = 2383.5, which rounds to 2384.
            for (String split : list) {
                originalPattern += split + ",";
            }


        } catch (Exception e) {
        }

        return originalPattern;
    }



    /**
     * Called by onClick with the button's own view id, which is also the key into irCodes.
     */
    public void pressKey(int i) {
        // sendCode already catches everything; this outer catch is a second guard so the vibration
        // below still runs.
        try {
            sendCode(i);
        } catch (Exception e) {

        }
        // Vibrates for 100 ms whether or not the code was sent; needs context, so it only works
        // after onCreateView has run.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26; older devices use the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Every branch passes the id it matched, so the view id doubles as the irCodes key.
        if (id == R.id.power)
            pressKey(R.id.power);
        else if (id == R.id.voldown) pressKey(R.id.voldown);
        else if (id == R.id.volup) pressKey(R.id.volup);
        else if (id == R.id.chanel_up) pressKey(R.id.chanel_up);
        else if (id == R.id.chanel_down) pressKey(R.id.chanel_down);
        else if (id == R.id.mute) pressKey(R.id.mute);
        else if (id == R.id.btn_av) pressKey(R.id.btn_av);
        else if (id == R.id.chanel_list) pressKey(R.id.chanel_list);
        else if (id == R.id.index) pressKey(R.id.index);
        else if (id == R.id.btn_one) pressKey(R.id.btn_one);
        else if (id == R.id.btn_two) pressKey(R.id.btn_two);
        else if (id == R.id.btn_three) pressKey(R.id.btn_three);
        else if (id == R.id.btn_four) pressKey(R.id.btn_four);
        else if (id == R.id.btn_five) pressKey(R.id.btn_five);
        else if (id == R.id.btn_six) pressKey(R.id.btn_six);
        else if (id == R.id.btn_seven) pressKey(R.id.btn_seven);
        else if (id == R.id.btn_eight) pressKey(R.id.btn_eight);
        else if (id == R.id.btn_nine) pressKey(R.id.btn_nine);
        else if (id == R.id.btn_zero) pressKey(R.id.btn_zero);


        else if (id == R.id.button_up) pressKey(R.id.button_up);

        else if (id == R.id.button_down) pressKey(R.id.button_down);

        else if (id == R.id.button_left) pressKey(R.id.button_left);

        else if (id == R.id.button_right) pressKey(R.id.button_right);

        else if (id == R.id.button_ok) pressKey(R.id.button_ok);

        else if (id == R.id.menu) pressKey(R.id.menu);

        else if (id == R.id.r_buttton) pressKey(R.id.r_buttton);

        else if (id == R.id.g_buttton) pressKey(R.id.g_buttton);

        else if (id == R.id.y_buttton) pressKey(R.id.y_buttton);

        else if (id == R.id.b_buttton) pressKey(R.id.b_buttton);

        else if (id == R.id.numpad_buttton) {

            // isShown is true only when the view and all its ancestors are visible and attached,
            // and it decides which way the toggle goes.
            if (upDownLayout.isShown()) {
                upDownLayout.setVisibility(View.GONE);
                try {
                    // The animations are static fields on another activity class; any exception
                    // from using them is swallowed so the visibility swap still completes.
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                } catch (Exception e) {

                }
                // Made visible after the animation attempt, whether or not it succeeded.
                numbersLayout.setVisibility(View.VISIBLE);
            } else {
                // Restores the arrow panel and hides the digits, the reverse of the branch above.
                upDownLayout.setVisibility(View.VISIBLE);
                numbersLayout.setVisibility(View.GONE);
                try {
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                } catch (Exception e) {

                }

            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reassigned on every call, even when the cached view is reused.
        context = getActivity();
        // Inflation, view lookup and table building happen only the first time; later calls skip
        // to the return.
        if (rootView == null) {
            // The layout id and the background both come from ThemeHelper, so the theme picks
            // which layout holds the button ids.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            rootView = themeHelper.applyThemeBackground(
                    inflater.inflate(layoutId, container, false),
                    requireContext()
            );
            // Must follow the rootView assignment, because every lookup in initViews goes through
            // rootView.
            initViews();
            ConsumerIrManager iRManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned before rootView is returned, so it is set by the time any button can be
            // clicked.
            irTransmitter = IrTransmitter.getInstance(context);

            // Exceptions from the emitter queries are swallowed so the view is still returned on
            // devices without IR support.
            try {

                irTransmitter.hasIrEmitter();

                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }

            } catch (Exception e) {

            }
        }

        // Returns the cached view, which is the same instance on every call after the first.
        return rootView;
    }
}
