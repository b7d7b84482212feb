/*
 * Turns a fixed table of Pronto hex IR codes into carrier-plus-duration strings and sends one
 * through the device's IR emitter when a remote button is tapped. onCreateView inflates the themed
 * layout once, then initViews looks up the buttons, fills the irCodes table through buildPattern
 * and registers this fragment as the click listener for each of them. onClick maps a tapped view
 * id to pressKey, which calls sendCode and then vibrates. sendCode splits the stored string and
 * hands the frequency and durations to IrTransmitter, showing IrFallback when there is no emitter
 * or any step throws. The numpad button instead swaps the arrow pad and the digit pad.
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

import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A single click listener for every remote key; views, code table and transmitter are set up once
 * per instance, because onCreateView caches rootView and skips setup on later calls.
 */
public class RemoteControlFragment20 extends Fragment implements View.OnClickListener {
    /**
     * Created in initViews with the hosting activity; sendCode only calls show when isShowing is
     * false, so repeated failures do not show it again while it is already up.
     */
    IrFallback fallbackSender;
    private final static String TAG = "LOG";
    /**
     * Set from getActivity on every onCreateView call, before the rootView check; pressKey uses it
     * to reach the vibrator service.
     */
    Context context;
    /**
     * Maps a button's view id to the String built by buildPattern, such as "38029,416,832,";
     * filled only in initViews and read only by sendCode.
     */
    SparseArray irCodes;
    /**
     * Assigned in onCreateView after initViews but before the view is returned, so it is already
     * set when a click first reaches sendCode.
     */
    IrTransmitter irTransmitter;

    // Buttons and layouts of the remote
    View channelUpButton, channelDownButton, powerButton, volUpButton, volDownButton,
            oneButton, twoButton, threeButton, fourButton, fiveButton,
            sixButton, sevenButton, eightButton, nineButton, zeroButton,
            muteButton, avButton, channelListButton, indexButton,
            upButton, downButton, leftButton, rightButton, okButton,
            menuButton, redButton, greenButton, yellowButton, blueButton,
            numpadButton, upDownLayout, numbersLayout;
    /**
     * Null until the first onCreateView; once set, later onCreateView calls return this same view
     * without inflating or running initViews again.
     */
    View rootView;
    LinearLayout topLayout;


    /**
     * Every layout ThemeHelper can return must define all these ids. A missing id gives null and
     * the setOnClickListener calls below then throw.
     */
    private void initViews() {
        // Must run after rootView is assigned, because every lookup below reads from it.
        fallbackSender = new IrFallback(getActivity());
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

        // Hidden as soon as it is found; nothing in this class shows it again.
        topLayout.setVisibility(View.GONE);

        // IR codes in Pronto hex, converted to "frequency,durations," strings
        irCodes = new SparseArray();

        // Each code is converted once here, so a tap only splits and parses the stored string. If
        // buildPattern cannot parse an entry it stores the raw hex string instead, parsing that in
        // sendCode throws, and that button then shows the fallback.
        irCodes.put(R.id.voldown, buildPattern("0000 006D 0000 000C 0021 0023 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0023 0021 0023 0021 0045 0021 0DAC"));
        irCodes.put(R.id.volup, buildPattern("0000 006D 0000 000C 0021 0023 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0023 0021 0023 0021 0023 0021 0DCC"));
        irCodes.put(R.id.chanel_up, buildPattern("0000 006D 0000 000C 0021 0023 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0023 0021 0023 0021 0023 0021 0023 0021 0DCD"));
        irCodes.put(R.id.chanel_down, buildPattern("0000 006D 0000 000C 0021 0023 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0023 0021 0023 0021 0023 0021 0045 0021 0DAC"));
        irCodes.put(R.id.mute, buildPattern("0000 006D 0000 000C 0021 0023 0021 0023 0043 0022 0021 0022 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0021 0023 0043 0045 0021 0DA9"));
        irCodes.put(R.id.btn_av, buildPattern("0000 006D 0000 000D 0021 0023 0021 0023 0043 0023 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0021 0022 0022 0022 0022 0023 0022 0023 0021 0DAE"));
        irCodes.put(R.id.chanel_list, buildPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, buildPattern("0000 006D 0000 000B 0021 0023 0043 0022 0022 0023 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0043 0022 0021 0045 0043 0DD2"));
        irCodes.put(R.id.btn_one, buildPattern("0000 006D 0000 000D 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0021 0DAA"));
        irCodes.put(R.id.btn_two, buildPattern("0000 006D 0000 000C 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0DCE"));
        irCodes.put(R.id.btn_three, buildPattern("0000 006D 0000 000D 0021 0023 0043 0022 0021 0022 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0021 0023 0021 0DA8"));
        irCodes.put(R.id.btn_four, buildPattern("0000 006D 0000 000C 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0023 0021 0DCD"));
        irCodes.put(R.id.btn_five, buildPattern("0000 006D 0000 000C 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0045 0021 0DAA"));
        irCodes.put(R.id.btn_six, buildPattern("0000 006D 0000 000C 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0021 0023 0043 0DCD"));
        irCodes.put(R.id.btn_seven, buildPattern("0000 006D 0000 000D 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0021 0023 0021 0023 0021 0DAC"));
        irCodes.put(R.id.btn_eight, buildPattern("0000 006D 0000 000C 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0022 0021 0045 0043 0023 0021 0023 0021 0DCC"));
        irCodes.put(R.id.btn_nine, buildPattern("0000 006D 0000 000C 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0023 0021 0045 0021 0DAA"));
        irCodes.put(R.id.btn_zero, buildPattern("0000 006D 0000 000D 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0DCD"));
        irCodes.put(R.id.power, buildPattern("0000 006D 0000 000C 0022 0023 0043 0022 0022 0022 0022 0022 0022 0023 0022 0022 0021 0023 0021 0023 0021 0045 0021 0023 0043 0022 0021 0DCC"));
        irCodes.put(R.id.menu, buildPattern("0000 006D 0000 000C 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0021 0023 0021 0023 0043 0045 0021 0022 0021 0DA9"));
        irCodes.put(R.id.r_buttton, buildPattern("0000 006D 0000 000A 0043 0045 0043 0023 0021 0023 0021 0022 0022 0022 0022 0044 0044 0045 0043 0045 0021 0023 0021 0DAB"));
        irCodes.put(R.id.g_buttton, buildPattern("0000 006D 0000 000A 0043 0045 0043 0023 0022 0022 0021 0023 0021 0023 0021 0045 0043 0045 0022 0022 0043 0023 0021 0DCD"));
        irCodes.put(R.id.y_buttton, buildPattern("0000 006D 0000 000A 0043 0045 0043 0022 0022 0022 0022 0023 0022 0022 0021 0045 0043 0045 0021 0023 0043 0045 0022 0DAA"));
        irCodes.put(R.id.b_buttton, buildPattern("0000 006D 0000 000A 0044 0044 0043 0023 0021 0022 0022 0022 0022 0023 0022 0044 0043 0045 0022 0022 0021 0023 0043 0DCD"));
        irCodes.put(R.id.button_up, buildPattern("0000 006D 0000 000B 0043 0045 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0023 0021 0023 0021 0023 0021 0DD1"));
        irCodes.put(R.id.button_left, buildPattern("0000 006D 0000 000B 0021 0023 0021 0023 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0045 0043 0045 0021 0DAB"));
        irCodes.put(R.id.button_right, buildPattern("0000 006D 0000 000B 0022 0022 0022 0023 0043 0023 0021 0022 0022 0022 0022 0023 0022 0023 0022 0045 0043 0045 0021 0023 0043 0DCF"));
        irCodes.put(R.id.button_down, buildPattern("0000 006D 0000 000B 0043 0045 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0023 0021 0023 0021 0045 0021 0DAB"));
        irCodes.put(R.id.button_ok, buildPattern("0000 006D 0000 000B 0043 0045 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0045 0021 0023 0021 0023 0021 0DAC"));

        // Attach click listeners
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
        // numpadButton has no entry in irCodes; onClick handles its id separately and never passes
        // it to pressKey.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }

    /**
     * Looks up the prebuilt string for buttonId, splits it on commas, treats element 0 as the
     * carrier frequency and the rest as durations, then transmits them. Every exception, from a
     * missing entry, a bad number or the transmitter, ends in the catch and shows the fallback, so
     * callers never see a failure.
     */
    private void sendCode(int buttonId) {
        try {
            if (irTransmitter.hasIrEmitter()) {
                // String.valueOf turns a missing entry into "null", which splits to one element,
                // leaves durations empty and then fails parseInt, landing in the catch. The
                // trailing comma from buildPattern adds no empty last element because split drops
                // trailing empty strings.
                String[] pattern = String.valueOf(irCodes.get(buttonId)).split(",");
                // One shorter than the split array because element 0 is the carrier; for example
                // "38029,416,832," splits into three elements and gives durations {416, 832} with
                // carrier 38029.
                int[] durations = new int[pattern.length - 1];
                for (int i = 0; i < durations.length; i++) {
                    durations[i] = Integer.parseInt(pattern[i + 1]); //pattern[0] is carrier value
                }
                irTransmitter.transmit(Integer.parseInt(pattern[0]), durations);
            } else {
                Log.e(TAG, "not supported options");
                // Only opens the fallback when it is not already showing, so fast repeated taps
                // without an emitter do not stack it.
                if (!fallbackSender.isShowing) {
                    fallbackSender.show();
                }
            }

        } catch (Exception e) {
            // Same guard as the no-emitter branch, reached when splitting, parsing or transmitting
            // throws.
            if (!fallbackSender.isShowing) {
                fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex code to the carrier frequency followed by the pulse durations
    protected String buildPattern(String pattern) {
        // Splits on single spaces only; a double space or tab yields an empty or malformed word,
        // parseInt throws, and the input is returned unchanged.
        try {
            String[] patternArray = pattern.split(" ");
            List patternList = new ArrayList<String>(Arrays.asList(patternArray));
            // The four header words are removed by position, so the input must start with them.
            // The two sequence lengths are discarded and every remaining word is converted, with
            // no check that the word count matches them.
            patternList.remove(0);//remove type
            String frequency_string = (String) patternList.remove(0);
            // The second header word, read as hex, is the divisor used below to compute the
            // carrier frequency.
            int frequency = Integer.parseInt(frequency_string, 16);
            patternList.remove(0);//remove sequence1 length
            patternList.remove(0);//remove sequence2 length

            // Each remaining hex word is replaced in place by its value times 26; for example word
            // 0010 is 16 and becomes "416". A four-digit word is at most 65535, and 65535 times 26
            // is 1703910, well inside int range.
            for (int i = 0; i < patternList.size(); i++) {
                String value_string = (String) patternList.get(i);
                int value = Integer.parseInt(value_string, 16);
                value = value * 26;
                patternList.set(i, Integer.toString(value));
            }
            // The carrier frequency in Hz: 1e6 / (109 * 0.241246) ≈ 38029 for
            // divisor 0x006D. The int cast truncates it.
            double frequencyHz = (1000 * 1000) / (frequency * 0.241246);
            // Putting the frequency first is what lets sendCode read it as element 0. A divisor
            // word of 0000 makes this a double division by zero, giving Infinity, which the int
            // cast turns into Integer.MAX_VALUE rather than throwing.
            patternList.add(0, Integer.toString((int) frequencyHz));

            // Builds "freq,d1,d2,...," with a comma after every value, including the last;
            // sendCode's split ignores that final comma.
            String new_pattern = "";
            for (Iterator it = patternList.iterator(); it.hasNext(); ) {
                String x = (String) it.next();
                new_pattern += x + ",";
            }
            return new_pattern;
        } catch (Exception e) {
            // On any parse error the untouched input is returned, so initViews still stores an
            // entry for the id.
            return pattern;
        }
    }

    /**
     * Sends the code, then always vibrates for 100 ms, whether transmission worked or the fallback
     * was shown, because sendCode already catches its own failures. Relies on context having been
     * set by onCreateView.
     */
    public void pressKey(int buttonId) {

        try {
            sendCode(buttonId);
        } catch (Exception e) {

        }
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O); older devices get the vibrate(long) call
        // with the same 100 ms length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    /**
     * Every remote key passes its own view id to pressKey, and that id is also its key in irCodes,
     * so a new key needs a lookup, a table entry and a listener in initViews plus a branch here. A
     * view id with no branch falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.power) {
            pressKey(R.id.power);
            return;
        }
        if (id == R.id.volup) {
            pressKey(R.id.volup);
            return;
        }
        if (id == R.id.voldown) {
            pressKey(R.id.voldown);
            return;
        }
        if (id == R.id.chanel_up) {
            pressKey(R.id.chanel_up);
            return;
        }
        if (id == R.id.chanel_down) {
            pressKey(R.id.chanel_down);
            return;
        }
        if (id == R.id.mute) {
            pressKey(R.id.mute);
            return;
        }
        if (id == R.id.btn_av) {
            pressKey(R.id.btn_av);
            return;
        }
        if (id == R.id.chanel_list) {
            pressKey(R.id.chanel_list);
            return;
        }
        if (id == R.id.index) {
            pressKey(R.id.index);
            return;
        }
        if (id == R.id.btn_one) {
            pressKey(R.id.btn_one);
            return;
        }
        if (id == R.id.btn_two) {
            pressKey(R.id.btn_two);
            return;
        }
        if (id == R.id.btn_three) {
            pressKey(R.id.btn_three);
            return;
        }
        if (id == R.id.btn_four) {
            pressKey(R.id.btn_four);
            return;
        }
        if (id == R.id.btn_five) {
            pressKey(R.id.btn_five);
            return;
        }
        if (id == R.id.btn_six) {
            pressKey(R.id.btn_six);
            return;
        }
        if (id == R.id.btn_seven) {
            pressKey(R.id.btn_seven);
            return;
        }
        if (id == R.id.btn_eight) {
            pressKey(R.id.btn_eight);
            return;
        }
        if (id == R.id.btn_nine) {
            pressKey(R.id.btn_nine);
            return;
        }
        if (id == R.id.btn_zero) {
            pressKey(R.id.btn_zero);
            return;
        }
        if (id == R.id.menu) {
            pressKey(R.id.menu);
            return;
        }
        if (id == R.id.r_buttton) {
            pressKey(R.id.r_buttton);
            return;
        }
        if (id == R.id.g_buttton) {
            pressKey(R.id.g_buttton);
            return;
        }
        if (id == R.id.y_buttton) {
            pressKey(R.id.y_buttton);
            return;
        }
        if (id == R.id.b_buttton) {
            pressKey(R.id.b_buttton);
            return;
        }
        if (id == R.id.button_down) {
            pressKey(R.id.button_down);
            return;
        }
        if (id == R.id.button_left) {
            pressKey(R.id.button_left);
            return;
        }
        if (id == R.id.button_right) {
            pressKey(R.id.button_right);
            return;
        }
        if (id == R.id.button_up) {
            pressKey(R.id.button_up);
            return;
        }
        if (id == R.id.button_ok) {
            pressKey(R.id.button_ok);
            return;
        }
        // Toggles the two pads: when the arrow pad is on screen it is hidden and the digits are
        // shown, otherwise the reverse. isShown also requires every ancestor to be visible, so
        // under a hidden parent a tap takes the second branch.
        if (id == R.id.numpad_buttton) {
            if (upDownLayout.isShown()) {
                upDownLayout.setVisibility(View.GONE);
                try {
                    // The animations are static fields of UZ_Select_tv_Brands_IR; any exception
                    // here is swallowed, so the visibility change already applied stands and the
                    // switch simply happens without animation.
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                } catch (Exception e) {

                }
                // Made visible after its fade-in is attached, and the return skips the reverse
                // branch below.
                numbersLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Reached when the arrow pad is not shown: it is made visible and the digit pad hidden
            // before the animations start.
            upDownLayout.setVisibility(View.VISIBLE);
            numbersLayout.setVisibility(View.GONE);
            // As above, a failure to start the animations leaves the new visibility in place.
            try {
                upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
            } catch (Exception e2) {

            }
        }
    }

    /**
     * Does all setup only on the first call for this instance; later calls, such as after the view
     * is torn down and rebuilt, return the cached rootView with its existing listeners and code
     * table.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        if (rootView == null) {
            // ThemeHelper picks the layout and applies its background; whichever layout it returns
            // must contain every id initViews looks up, or a missing view makes a
            // setOnClickListener call throw.
            int layoutID = ThemeHelper.getInstance().getFragmentLayoutId(context);
            this.rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutID, container, false), this.requireContext());
            initViews();
            ConsumerIrManager ir = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned only after initViews, so nothing in initViews may use irTransmitter; it is
            // still set before this method returns the view.
            irTransmitter = IrTransmitter.getInstance(context);
            // Any exception while checking for an emitter or reading its carrier frequency ranges
            // is caught, so the view is still returned and taps later fall back through sendCode.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] frequencyRanges = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : frequencyRanges) {
                        int minFreq = range.getMinFrequency();
                        int maxFreq = range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {

            }
        }
        return this.rootView;

    }


}
