/*
 * Shows a TV remote screen whose buttons send infrared codes through the shared IrTransmitter. On
 * the first onCreateView it inflates a themed layout, finds the buttons, fills codeMap with view
 * ids mapped to codes already converted by parseIrCode, and registers itself as the click listener
 * for every button. A click goes onClick → pressButton → transmitCode, which splits the stored
 * string into a carrier frequency and a duration array before transmitting, and shows the
 * IrFallback dialog when there is no emitter or anything throws. Each press then vibrates for 100
 * ms. The numpad button sends nothing and instead swaps which of two button layouts is visible.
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
import java.util.List;

public class RemoteFragment33 extends Fragment implements View.OnClickListener {


    /**
     * Set from getActivity() at the start of every onCreateView; pressButton reads it to get the
     * vibrator service, so a click must come while the fragment is attached.
     */
    Context context;
    /**
     * Cached across onCreateView calls, so the layout is inflated and setupViews runs only once
     * per fragment instance.
     */
    View rootView;
    /**
     * Assigned in onCreateView only after setupViews has run. No click can reach transmitCode
     * before the view is returned, so it is set by then.
     */
    IrTransmitter irTransmitter;
    /**
     * Raw SparseArray keyed by view id. Each value is the "frequency,duration,...," string
     * returned by parseIrCode, or the original hex text if that conversion failed.
     */
    SparseArray codeMap;
    IrFallback fallback;

    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, channelListButton, indexButton;
    View oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;
    View upButton, leftButton, rightButton, downButton, okButton, redButton, greenButton, yellowButton, blueButton, numpadButton, menuButton;
    /**
     * Two alternative panels that the numpad button swaps between. Only one of them is visible
     * after a toggle.
     */
    View upDownLayout, numbersLayout;
    LinearLayout topLayout;

    /**
     * Needs rootView to be set already, because every lookup goes through it. Every id looked up
     * here must exist in whichever layout ThemeHelper picked; otherwise the matching
     * setOnClickListener call throws NullPointerException.
     */
    private void setupViews() {

        // Created against the hosting activity so transmitCode can show it when sending fails.
        fallback = new IrFallback(getActivity());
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

        // The top panel is hidden for this remote no matter which layout was inflated.
        topLayout.setVisibility(View.GONE);

        // The table is rebuilt only when setupViews runs, which is once per inflation of rootView.
        this.codeMap = new SparseArray();


        // Every code is converted here, once, so a click only has to split a decimal string. The
        // keys are the same ids that onClick passes to pressButton.
        codeMap.put(R.id.voldown,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0061 0020 0061 0020 0020 0020 0020 0020 050C"));

        codeMap.put(R.id.volup,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0061 0020 0020 0020 0020 0020 050C"));

        codeMap.put(R.id.chanel_up,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0061 0020 0020 0020 0061 0020 050C"));

        codeMap.put(R.id.chanel_down,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 050C"));

        codeMap.put(R.id.mute,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0020 0020 050C"));

        codeMap.put(R.id.btn_av,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0061 0020 050D"));

        // Entries are parsed independently, so a header that differs from its neighbours changes
        // the frequency and duration count only for that one key.
        codeMap.put(R.id.chanel_list,
                parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A6 0156 0055 0015 0E48"));

        codeMap.put(R.id.index,
                parseIrCode("0000 006D 0000 0013 0130 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0039 0012 0012 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0369"));

        codeMap.put(R.id.btn_one,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0061 0020 0061 0020 0061 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 050D"));

        codeMap.put(R.id.btn_two,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0061 0020 0061 0020 0061 0020 0020 0020 050D"));

        codeMap.put(R.id.btn_three,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0020 0020 050D"));

        codeMap.put(R.id.btn_four,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0020 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0061 0020 0061 0020 0061 0020 0020 0020 050D"));

        codeMap.put(R.id.btn_five,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 050D"));

        codeMap.put(R.id.btn_six,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 050D"));

        codeMap.put(R.id.btn_seven,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 050D"));

        codeMap.put(R.id.btn_eight,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 050D"));

        codeMap.put(R.id.btn_nine,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 050D"));

        codeMap.put(R.id.btn_zero,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 050D"));

        codeMap.put(R.id.power,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0061 0020 0061 0020 0020 0020 050D"));

        codeMap.put(R.id.menu,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 0020 0020 050C"));

        codeMap.put(R.id.r_buttton,
                parseIrCode("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0039 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));

        codeMap.put(R.id.g_buttton,
                parseIrCode("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0039 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));

        codeMap.put(R.id.y_buttton,
                parseIrCode("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));

        codeMap.put(R.id.b_buttton,
                parseIrCode("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0013 0013 0039 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));

        codeMap.put(R.id.button_up,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0020 0020 050C"));

        codeMap.put(R.id.button_left,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 0061 0020 0061 0020 050D"));

        codeMap.put(R.id.button_right,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0061 0020 0061 0020 0061 0020 050C"));

        codeMap.put(R.id.button_down,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0061 0020 0020 0020 0020 0020 050C"));

        codeMap.put(R.id.button_ok,
                parseIrCode("0000 006F 0000 001A 0081 0081 0020 0061 0020 0020 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0061 0020 0061 0020 0061 0020 0061 0020 0020 0020 0061 0020 0061 0020 0020 0020 0061 0020 0020 0020 0061 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 050C"));


        // The fragment itself handles all clicks. onClick routes on the view id, so one listener
        // instance serves every button.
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
        // numpad_buttton has no entry in codeMap. onClick handles it as a layout toggle instead of
        // a transmission.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }

    /**
     * Turns the codeMap entry for a view id into a frequency and a pattern and sends it. Any
     * failure in lookup, parsing or transmission ends in the fallback dialog instead of
     * propagating.
     */
    private void transmitCode(int buttonIndex) {
        boolean hasEmitter = false;

        try {
            // Asked on every press, so an emitter that is missing or becomes unavailable takes the
            // else branch rather than failing inside transmit.
            hasEmitter = irTransmitter.hasIrEmitter();
            if (hasEmitter) {

                // The raw SparseArray returns Object. An id with no entry gives null, which
                // String.valueOf turns into "null", and parseInt below then throws into the catch.
                String infraredPattern = String.valueOf(codeMap.get(buttonIndex));
                // A value left as unparsed hex contains no commas, so the whole string reaches
                // parseInt and throws, and the fallback dialog is shown.
                int frequency = Integer.parseInt(infraredPattern.split(",")[0]);
                // String.split drops trailing empty strings, so the trailing comma from
                // parseIrCode adds no element. For "41451,386,772," the split has 3 parts and
                // pattern gets 2 slots.
                int[] pattern = new int[infraredPattern.split(",").length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    // Index i + 1 skips the frequency at position 0. Every iteration re-splits the
                    // same string, so the result is the same as splitting once.
                    pattern[i] = Integer.parseInt(infraredPattern.split(",")[i + 1]);
                }

                // The frequency comes from the first field and the durations from the rest, in the
                // same order parseIrCode wrote them.
                irTransmitter.transmit(frequency, pattern);
            } else {
                Log.e("LOG", "not supported options");
                // show() is called only while isShowing is false, so repeated presses without an
                // emitter do not ask to show the dialog again.
                if (!fallback.isShowing)
                    fallback.show();
            }

        } catch (Exception e) {

            // Reached for parse errors as well as transmitter exceptions, and treated the same as
            // having no emitter.
            if (!fallback.isShowing)
                fallback.show();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed
    protected String parseIrCode(String irCode) {
        // Parses a space-separated hex code and rebuilds it as comma-separated decimals. Example:
        // "0000 0064 0000 0001 0010 0020" becomes "41451,386,772,". The trailing comma is left for
        // transmitCode's split to absorb.
        String output;
        try {

            // Copied into an ArrayList because the list returned by Arrays.asList cannot shrink,
            // and the remove calls below need that.
            List<String> result = new ArrayList<String>(Arrays.asList(irCode.split(" ")));
            // The first word is dropped without being checked, so any value there is accepted.
            result.remove(0);

            // The second word is the divisor that the period and every duration are scaled by. An
            // input with fewer than four words throws here or at the removes below, and the method
            // returns the input.
            int frequency = (int) Integer.parseInt(result.remove(0), 16);
            // The frequency in Hz is one million over the period. With 0064 (100) that is 1000000
            // / 24.1246 = 41451.46, which is truncated to 41451 when it is inserted below.
            double frequencyPattern = (1000000 / (frequency * 0.241246));

            //Remove the two sequence lengths
            result.remove(0);
            // After the four header words are gone, index 0 is the first duration, so the loop
            // converts only timing words.
            result.remove(0);
            //Convert the values to decimal
            for (int i = 0; i < result.size(); i++) {
                // Every duration is multiplied by the carrier period, divisor * 0.241246, so with
                // 0x006F, 0x0020 = 32 becomes 857 and 0x0081 = 129 becomes 3454. The values go to
                // ConsumerIrManager-style transmit, which takes microseconds.
                result.set(i, Integer.toString(((int) Math.round(Integer.parseInt(result.get(i), 16) * frequency * 0.241246))));
            }
            // The frequency goes in front of the converted durations, which is the order
            // transmitCode expects. The int cast truncates instead of rounding.
            result.add(0, Integer.toString((int) frequencyPattern));

            // Any non-hex duration throws before this point, so a partly converted list is never
            // returned.
            output = "";

            // Every value, including the last, is followed by a comma.
            for (String n : result) {
                output += n + ",";

            }

            // The empty catch lets any parse failure reach the return below, which hands back the
            // original text.
            return output;

        } catch (Exception e) {
        }
        // Callers get unchanged hex on failure, and transmitCode only detects this when its
        // parseInt fails.
        return irCode;

    }

    /**
     * Sends the code for the given view id and then always gives haptic feedback. The vibration
     * runs even when sending failed or the fallback dialog was shown, because transmitCode's
     * failures are caught.
     */
    public void pressButton(int buttonIndex) {

        try {
            transmitCode(buttonIndex);
        } catch (Exception e) {
        }

        // Uses the context field, so it must be called after onCreateView has set it.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Vibrate for 100 milliseconds

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 and newer take a VibrationEffect: a single 100 ms pulse at the device's
            // default strength.
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // Older API levels only have the duration-only overload.
            v.vibrate(100);
        }

    }

    @Override
    public void onClick(View view) {
        // Every transmitting case passes its own id to pressButton, so adding a button means
        // adding a codeMap entry, a listener registration and a case here.
        switch (view.getId()) {
            case R.id.voldown:
                pressButton(R.id.voldown);
                break;
            case R.id.volup:
                pressButton(R.id.volup);
                break;
            case R.id.chanel_up:
                pressButton(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                pressButton(R.id.chanel_down);
                break;
            case R.id.mute:
                pressButton(R.id.mute);
                break;
            case R.id.btn_av:
                pressButton(R.id.btn_av);
                break;
            case R.id.chanel_list:
                pressButton(R.id.chanel_list);
                break;
            case R.id.index:
                pressButton(R.id.index);
                break;
            case R.id.btn_one:
                pressButton(R.id.btn_one);
                break;
            case R.id.btn_two:
                pressButton(R.id.btn_two);
                break;
            case R.id.btn_three:
                pressButton(R.id.btn_three);
                break;
            case R.id.btn_four:
                pressButton(R.id.btn_four);
                break;
            case R.id.btn_five:
                pressButton(R.id.btn_five);
                break;
            case R.id.btn_six:
                pressButton(R.id.btn_six);
                break;
            case R.id.btn_seven:
                pressButton(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                pressButton(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                pressButton(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                pressButton(R.id.btn_zero);
                break;
            case R.id.button_left:
                pressButton(R.id.button_left);
                break;
            case R.id.button_up:
                pressButton(R.id.button_up);
                break;
            case R.id.button_right:
                pressButton(R.id.button_right);
                break;
            case R.id.button_down:
                pressButton(R.id.button_down);
                break;
            case R.id.button_ok:
                pressButton(R.id.button_ok);
                break;
            case R.id.power:
                pressButton(R.id.power);
                break;
            case R.id.menu:
                pressButton(R.id.menu);
                break;
            case R.id.r_buttton:
                pressButton(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressButton(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                pressButton(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressButton(R.id.b_buttton);
                break;
            // Swaps visibility between the direction panel and the number panel instead of sending
            // a code.
            case R.id.numpad_buttton:
                // isShown also needs every ancestor to be visible. If a parent is hidden, the else
                // branch runs even though upDownLayout itself is VISIBLE.
                if (upDownLayout.isShown()) {

                    upDownLayout.setVisibility(View.GONE);

                    try {
                        // The animations are static fields on UZ_Select_tv_Brands_IR. Any
                        // exception starting them is swallowed, so the visibility swap still takes
                        // effect without animation.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                    }

                    numbersLayout.setVisibility(View.VISIBLE);

                } else {

                    // Reverse of the branch above: the direction panel is shown again and the
                    // numbers are hidden before the animations are attached.
                    upDownLayout.setVisibility(View.VISIBLE);

                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, including when the cached rootView is returned without being
        // inflated again.
        context = getActivity();
        // A fragment whose view is recreated gets back the same rootView, so setupViews and the
        // listener registration are not repeated.
        if (rootView == null) {
            // Use ThemeHelper to select proper layout
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // The layout id comes from ThemeHelper, so each themed layout must contain every id
            // that setupViews looks up.
            rootView = inflater.inflate(layoutId, container, false);
            // Apply the theme background to the layout
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());
            // Runs after applyThemeBackground because that call may return a different view, and
            // all findViewById calls must go to the final rootView.
            setupViews();

            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // The shared transmitter instance that transmitCode uses for both the emitter check
            // and sending.
            irTransmitter = IrTransmitter.getInstance(context);

            // Any exception from querying the emitter is swallowed, so view creation still returns
            // the layout on devices without IR.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    // The carrier frequency ranges are read here but nothing is stored, so
                    // transmit calls later are not limited by them.
                    ConsumerIrManager.CarrierFrequencyRange[] ranges = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : ranges) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }

            } catch (Exception e) {
            }
        }

        // Returns the cached view. The caller attaches it to the container, which is why inflate
        // was passed false.
        return rootView;
    }
}
