/*
 * Runs a fixed IR remote screen for one TV model, sending each button's code through the phone's
 * infrared emitter. onCreateView inflates a themed layout once and calls bindViews, which looks up
 * the buttons, fills irCodes with each key's code converted by parseIrPattern, and registers this
 * fragment as the click listener. A click reaches onClick, which passes the view id to pressKey;
 * pressKey calls sendIrCode and then vibrates. sendIrCode looks up the code by that id, splits it
 * into a frequency and a duration array, and transmits it, or shows the IrFallback dialog when
 * there is no emitter or any step fails.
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
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import ir.IrFallback;
import ir.IrTransmitter;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A single instance of this fragment is the click listener for every button, so onClick tells
 * buttons apart only by view id.
 */
public class TvRemoteFragment4 extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity in onCreateView and read by pressKey for the vibrator service, so a key
     * press before the first onCreateView would find it null.
     */
    Context context;

    /**
     * Kept across onCreateView calls; once set, later calls return it as is and skip inflation,
     * binding and the irCodes build.
     */
    View rootView;

    IrTransmitter irTransmitter;
    /**
     * Maps a view id to a string of the form "frequency,duration,duration,...", as produced by
     * parseIrPattern; sendIrCode reads it back with the same id that onClick receives.
     */
    SparseArray irCodes;
    LinearLayout topLayout;
    /**
     * Created in bindViews from the hosting activity; sendIrCode shows it only when its isShowing
     * flag is false, so repeated failures do not stack dialogs.
     */
    IrFallback fallbackSender;

    View powerButton, volUpButton, volDownButton, chanelUpButton, chanelDownButton, numpadButton, muteButton, avButton;
    View chanelListButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton, indexButton, menuButton;
    /**
     * upDownLayout and numbersLayout are the two panels that the numpad button swaps, so that only
     * one of them is visible after each toggle.
     */
    View redButton, greenButton, yellowButton, blueButton, numbersLayout, upButton, leftButton, rightButton, downButton, okButton, upDownLayout;

    @Override
    public void onClick(View view) {
        // The view id is the only key used below: every transmitting branch passes that same id to
        // pressKey, so a button works only if irCodes has an entry under its exact id.
        int id = view.getId();
        if (id == R.id.power) {
            pressKey(R.id.power);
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
        if (id == R.id.voldown) {
            pressKey(R.id.voldown);
            return;
        }
        if (id == R.id.volup) {
            pressKey(R.id.volup);
            return;
        }
        if (id == R.id.mute) {
            pressKey(R.id.mute);
            return;
        }
        // The numpad button sends nothing; it only swaps which of the two panels is visible.
        if (id == R.id.numpad_buttton) {
            // isShown is true only when the view and all its ancestors are visible, so this branch
            // runs when the direction panel is on screen and switches to the number pad.
            if (upDownLayout.isShown()) {
                upDownLayout.setVisibility(View.GONE);
                // The fade animations are static fields of another class; any exception from these
                // calls is ignored, and the visibility changes made around them still take effect.
                try {
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                } catch (Exception e) {
                }
                numbersLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Reached when the direction panel is not shown: it makes that panel visible and hides
            // the number pad, which is the reverse of the branch above.
            upDownLayout.setVisibility(View.VISIBLE);
            numbersLayout.setVisibility(View.GONE);
            // Both paths out of this try return, so a failing animation still ends the click
            // handling here after the visibility has been set.
            try {
                upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                return;
            } catch (Exception e) {
                return;
            }
        }
        if (id == R.id.btn_av) {
            pressKey(R.id.btn_av);
            return;
        }
        if (id == R.id.index) {
            pressKey(R.id.index);
            return;
        }
        if (id == R.id.menu) {
            pressKey(R.id.menu);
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
        if (id == R.id.chanel_list) {
            pressKey(R.id.chanel_list);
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
        if (id == R.id.button_up) {
            pressKey(R.id.button_up);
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
        if (id == R.id.button_down) {
            pressKey(R.id.button_down);
            return;
        }
        if (id == R.id.button_ok) {
            pressKey(R.id.button_ok);
            return;
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..." for the IR emitter.
    protected String parseIrPattern(String pattern) {
        // Trace for "0000 006D 0000 0022 0015 003F": the first word is dropped, 006D becomes i =
        // 109, and the next two words are dropped. 0015 gives 21 * 26 = 546 and 003F gives 63 * 26
        // = 1638. The frequency is 1000000 / (109 * 0.241246) ≈ 38028.87, which truncates to
        // 38028. The result is "38028,546,1638,".
        try {
            // The list is copied into an ArrayList because Arrays.asList returns a fixed-size
            // list, and the remove and add calls below would throw on it.
            List parts = new ArrayList(Arrays.asList(pattern.split(" ")));
            parts.remove(0);
            // The second header word, parsed as hex, is the only one kept; it is used later to
            // derive the leading frequency value.
            int i = Integer.parseInt(((String) parts.remove(0)).toString(), 16);
            // The third and fourth header words are discarded, so every word left after them,
            // whatever the counts it holds, is treated as a duration.
            parts.remove(0);
            parts.remove(0);
            for (int j = 0; j < parts.size(); j++) {
                int k = Integer.parseInt(((String) parts.get(j)).toString(), 16);
                // Each remaining hex word is replaced in place by its decimal value times 26, so
                // the list holds only decimal strings when the frequency is prepended.
                parts.set(j, Integer.toString(k * 26));
            }
            // Prepending at index 0 puts the frequency first, which is the position sendIrCode
            // reads as the frequency; the cast truncates rather than rounds.
            parts.add(0, Integer.toString((int) (1000000.0D / (i * 0.241246D))));
            pattern = "";
            Iterator iterator = parts.iterator();
            while (iterator.hasNext()) {
                // Every value, the last one included, is followed by a comma; the trailing comma
                // is harmless because String.split drops trailing empty strings when sendIrCode
                // splits this text.
                pattern = pattern + (String) iterator.next() + ",";
            }
        } catch (Exception e) {
        }
        // If a step before the rebuild throws, for example on a non-hex word or on fewer than four
        // words, the input comes back unchanged; sendIrCode then fails to parse its first field
        // and shows the fallback.
        return pattern;
    }

    /**
     * Builds the view only on the first call. The layout id and the background come from
     * ThemeHelper, and bindViews must run after rootView is assigned because it looks every button
     * up inside rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stored before any other step, because pressKey uses this context later for the vibrator
        // service.
        this.context = getActivity();

        if (this.rootView == null) {
            int layoutId = app.ui.ThemeHelper.getInstance().getFragmentLayoutId(context);
            View inflatedView = inflater.inflate(layoutId, container, false);

            this.rootView = app.ui.ThemeHelper.getInstance().applyThemeBackground(inflatedView, requireContext());
            // Runs only inside the null check, so irCodes and the click listeners are set up once
            // for each fragment instance.
            bindViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // sendIrCode depends on this field being set; without it each transmit attempt would
            // throw and end in the fallback dialog.
            irTransmitter = IrTransmitter.getInstance(context);
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] carrierFrequencies = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : carrierFrequencies) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // On later calls this is the same cached view, with its bindings already in place.
        return this.rootView;
    }

    /**
     * Feedback comes after the send attempt and does not depend on its result: any exception from
     * sendIrCode is swallowed, so the phone vibrates for 100 ms even when nothing was transmitted.
     */
    public void pressKey(int keyId) {
        try {
            sendIrCode(keyId);
        } catch (Exception e) {
        }
        // Uses the context captured in onCreateView, so this needs onCreateView to have run first.
        Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A one-shot effect of 100 ms at the default amplitude, which matches the length used
            // by the older call on the other branch.
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100L);
        }
    }

    /**
     * Splits the stored string on commas. Element 0 is the frequency and the rest form the pattern
     * array, so "38028,546,1638," gives frequency 38028 and pattern {546, 1638}.
     */
    private void sendIrCode(int keyId) {
        String[] array;
        int frequency;
        int[] pattern;
        int i;
        try {
            // Without an emitter it skips the parse and goes straight to the fallback dialog,
            // logging the case first.
            if (irTransmitter.hasIrEmitter()) {
                // An id with no entry returns null from the SparseArray, and String.valueOf turns
                // that into "null"; its parseInt then throws, and the catch below shows the
                // fallback.
                array = String.valueOf(irCodes.get(keyId)).split(",");
                frequency = Integer.parseInt(array[0]);
                // The pattern is one shorter than the split array because index 0 holds the
                // frequency, so this loop reads array[i + 1].
                pattern = new int[array.length - 1];
                i = 0;
                while (i < pattern.length) {
                    pattern[i] = Integer.parseInt(array[i + 1]);
                    i++;
                }
                // Frequency and pattern are passed in the order this method parsed them; a failure
                // thrown here also ends in the fallback.
                irTransmitter.transmit(frequency, pattern);
            } else {
                Log.e("LOG", "not supported options");
                if (!fallbackSender.isShowing) {
                    fallbackSender.show();
                }
            }
        } catch (Exception e) {
            // The same guard as in the no-emitter branch: the dialog opens only when it is not
            // already showing.
            if (!fallbackSender.isShowing) {
                fallbackSender.show();
            }
        }
    }

    /**
     * Must run after rootView is set. It creates the fallback, looks up every view, hides
     * topLayout, fills irCodes, and only then attaches listeners, so no click can arrive before
     * its code is stored.
     */
    private void bindViews() {
        // Created first, so that it already exists when any later press reaches the failure path
        // of sendIrCode.
        fallbackSender = new IrFallback(getActivity());
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        chanelListButton = rootView.findViewById(R.id.chanel_list);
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
        // topLayout is looked up only so that it can be hidden below; none of the code here shows
        // it again.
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

        // Runs on each bind, so this layout never shows the top section, whatever the inflated
        // theme layout sets.
        topLayout.setVisibility(View.GONE);
        // A new map on each bind; every put below uses a view id as its key, which is the value
        // onClick passes on.
        irCodes = new SparseArray();
        // Each code string is converted by parseIrPattern once here, at bind time, so a key press
        // only splits and parses integers. An entry that fails to convert keeps its raw text and
        // makes that one key fall back.
        irCodes.put(R.id.voldown, parseIrPattern("0000 006D 0000 0022 0151 00A9 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0016 0015 0015 0015 0040 0015 003F 0015 0040 0015 0015 0015 0015 0015 0015 0015 003F 0015 0040 0015 0015 0015 0015 0015 0015 0015 003F 0015 0016 0015 003F 0015 0015 0015 003F 0015 0015 0015 0040 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05B8"));
        irCodes.put(R.id.volup, parseIrPattern("0000 006D 0000 0022 0153 00AA 0015 0016 0015 0016 0015 0016 0015 0015 0015 0015 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0016 0015 0015 0015 0040 0015 0040 0015 0016 0015 0040 0015 0040 0015 0015 0015 0016 0015 0040 0015 0015 0015 0040 0015 0016 0015 0016 0015 0015 0015 0040 0015 0040 0015 0016 0015 0040 0015 0015 0015 0040 0015 05BE"));
        irCodes.put(R.id.chanel_up, parseIrPattern("0000 006D 0000 0022 0153 00AA 0015 0015 0015 0016 0015 0015 0015 0016 0015 0015 0015 0016 0015 0016 0015 0040 0015 0040 0015 0040 0015 0016 0015 0015 0015 0015 0015 0040 0015 0040 0015 0016 0015 0015 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 05BD"));
        irCodes.put(R.id.chanel_down, parseIrPattern("0000 006D 0000 0022 0152 00A9 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 003F 0015 003F 0015 0015 0015 0016 0015 0015 0015 003F 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 003F 0015 003F 0015 003F 0015 0040 0015 003F 0015 003F 0015 0015 0015 05B9"));
        irCodes.put(R.id.mute, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_av, parseIrPattern("0000 006D 0000 0022 0153 00AA 0015 0015 0015 0016 0015 0015 0015 0015 0015 0015 0016 0015 0015 0015 0015 0040 0015 003F 0015 0040 0015 0015 0015 0015 0015 0016 0015 003F 0015 0040 0015 0015 0015 0015 0016 003F 0015 0015 0015 0016 0015 003F 0015 0015 0016 0015 0015 0015 0015 0040 0015 0015 0015 003F 0016 003F 0015 0015 0015 0040 0015 003F 0016 003F 0015 05BE"));
        irCodes.put(R.id.chanel_list, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_one, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_two, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_three, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_four, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_five, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_six, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_seven, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_eight, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_nine, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.btn_zero, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.power, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 05C4"));
        irCodes.put(R.id.menu, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 05C5"));
        irCodes.put(R.id.r_buttton, parseIrPattern("0000 006D 0000 0022 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 05C4"));
        irCodes.put(R.id.g_buttton, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 05C5"));
        irCodes.put(R.id.y_buttton, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 05C4"));
        irCodes.put(R.id.b_buttton, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 05C4"));
        irCodes.put(R.id.button_up, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 05C5"));
        irCodes.put(R.id.button_left, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 05C5"));
        irCodes.put(R.id.button_right, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 05C5"));
        irCodes.put(R.id.button_down, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 05C5"));
        irCodes.put(R.id.button_ok, parseIrPattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 05C5"));

        // The numpad button is registered as well, although it has no irCodes entry; onClick
        // handles it as a panel toggle and never passes it to pressKey.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        chanelListButton.setOnClickListener(this);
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
}
