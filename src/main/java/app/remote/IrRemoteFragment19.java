/*
 * Shows a TV remote whose buttons each send a stored infrared pattern, with a short vibration
 * after every press. When the view is first created, bindViews finds the buttons and fills the
 * codes map. It runs each hex string through buildPattern to get a comma-separated frequency and
 * duration list, keyed by the button's view id, and makes this fragment the click listener.
 * onClick passes a press to pressKey, which calls sendIrCode to parse the stored string and hand
 * it to the IrTransmitter, or shows the IrFallback when there is no emitter or parsing fails. The
 * numpad button instead swaps the arrow-key panel and the number panel.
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

import app.ui.ThemeHelper;
import ir.IrFallback;
import ir.IrTransmitter;

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * One listener serves every button, and onClick tells them apart by view id; the same ids are the
 * keys of the codes map, so a button needs matching entries in both places.
 */
public class IrRemoteFragment19 extends Fragment implements View.OnClickListener {

    /**
     * Created in bindViews from the host activity and shown by sendIrCode when a code cannot be
     * sent; the isShowing check there keeps repeated presses from calling show again while it is
     * already showing.
     */
    IrFallback fallbackSender;

    View btnZero;
    Context context;
    /**
     * Raw SparseArray from a button's view id to the string buildPattern produced, such as
     * "41451,416,832,"; get returns Object, and an id with no entry yields null.
     */
    SparseArray codes;
    /**
     * Assigned in onCreateView after bindViews has run; sendIrCode calls it on every press, so
     * presses depend on onCreateView having completed.
     */
    IrTransmitter irHelper;
    LinearLayout topLayout;

    View btnPower, btnVolDown, btnVolUp, btnChannelUp, btnChannelDown, btnMute, btnAv, btnChannelList, btnIndex;

    View btnUp, btnLeft, btnRight, btnDown, btnOk, btnMenu, btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnRed, btnGreen, btnYellow, btnBlue, btnNumpad;
    /**
     * rootView is inflated once and then reused; upDownLayout and numbersLayout are the two panels
     * the numpad button switches between, with only one visible at a time.
     */
    View rootView, upDownLayout, numbersLayout;


    /**
     * Looks up the stored string for key and splits it on commas: the first element is the carrier
     * frequency and the rest are durations. For example "41451,416,832," gives freq 41451 and
     * pattern {416, 832}; String.split drops the trailing empty element, so the final comma adds
     * no zero entry.
     */
    private void sendIrCode(int key) {
        try {
            // Without an emitter nothing is parsed; the failure is logged and the fallback is
            // shown instead.
            if (irHelper.hasIrEmitter()) {

                // For a key with no entry, String.valueOf(Object) turns null into the text "null",
                // so parseInt throws and control reaches the catch, which shows the fallback. A
                // string that buildPattern returned unchanged contains spaces but no commas, so it
                // also fails to parse here.
                String irCode = String.valueOf(codes.get(key));
                String[] split = irCode.split(",");

                int freq = Integer.parseInt(split[0]);
                // One element shorter than split, because element 0 is the frequency rather than a
                // duration.
                int pattern[] = new int[split.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(split[i + 1]);
                }
                // Any exception thrown by transmit also lands in the catch below.
                irHelper.transmit(freq, pattern);

            } else {
                Log.e("LOG", "not supported options");

                // Shows the fallback only when it is not already showing.
                if (!fallbackSender.isShowing) {
                    fallbackSender.show();
                }
            }

        } catch (Exception e) {

            // Covers every failure in the block: a missing code, a non-numeric element, or an
            // error from transmit. Each shows the fallback once, and no exception leaves this
            // method.
            if (!fallbackSender.isShowing) {
                fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged on failure
    protected String buildPattern(String line) {
        // Expects words separated by single spaces. Word 0 is discarded, word 1 is the frequency
        // word, and words 2 and 3 are discarded, so input with fewer than four words throws in
        // remove and the input is returned as is.
        try {
            List<String> lineData = new ArrayList<String>(Arrays.asList(line.split(" ")));
            lineData.remove(0);
            // The frequency word is read as hexadecimal, so "0064" becomes 100.
            int freq = Integer.parseInt(lineData.remove(0), 16);
            lineData.remove(0);
            lineData.remove(0);

            // Each remaining word is parsed as hex and multiplied by the fixed factor 26,
            // regardless of the frequency word; "0010" becomes 16 × 26 = 416. A word that is not
            // hex throws, and the raw input is returned.
            for (int i = 0; i < lineData.size(); i++) {
                lineData.set(i, Integer.toString(Integer.parseInt(lineData
                        .get(i), 16) * 26));
            }

            // Puts the frequency first. For word 100: 1000000 / (100 × 0.241246) = 41451.46, and
            // the int cast truncates it to 41451. A zero word makes the double division give
            // Infinity, which the cast turns into Integer.MAX_VALUE.
            lineData.add(0, Integer
                    .toString((int) (1000000 / (freq * 0.241246))));

            // Every element, the last included, is followed by a comma, so the result ends in ",";
            // sendIrCode's split tolerates this.
            String pattern = "";
            for (String s : lineData) {
                pattern += s + ",";
            }

            return pattern;
        } catch (Exception e) {
            // The unconverted Pronto line is stored as the code, so pressing that button later
            // fails to parse in sendIrCode and shows the fallback instead of transmitting.
            return line;
        }

    }

    /**
     * Must run after rootView is inflated, as onCreateView does. The layout has to contain every
     * id looked up here, because each result is used right away for setOnClickListener, and
     * topLayout is used for setVisibility.
     */
    private void bindViews() {
        // Built here rather than in the constructor so it gets the activity the fragment is
        // attached to.
        fallbackSender = new IrFallback(getActivity());
        btnPower = rootView.findViewById(R.id.power);
        btnVolDown = rootView.findViewById(R.id.voldown);
        btnVolUp = rootView.findViewById(R.id.volup);
        btnChannelUp = rootView.findViewById(R.id.chanel_up);
        btnChannelDown = rootView.findViewById(R.id.chanel_down);
        btnMute = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);
        btnChannelList = rootView.findViewById(R.id.chanel_list);
        btnIndex = rootView.findViewById(R.id.index);
        btnOne = rootView.findViewById(R.id.btn_one);
        btnTwo = rootView.findViewById(R.id.btn_two);
        btnThree = rootView.findViewById(R.id.btn_three);
        btnFour = rootView.findViewById(R.id.btn_four);
        btnFive = rootView.findViewById(R.id.btn_five);
        btnSix = rootView.findViewById(R.id.btn_six);
        btnSeven = rootView.findViewById(R.id.btn_seven);
        btnEight = rootView.findViewById(R.id.btn_eight);
        btnNine = rootView.findViewById(R.id.btn_nine);
        btnZero = rootView.findViewById(R.id.btn_zero);
        topLayout = rootView.findViewById(R.id.top_layout);

        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        btnUp = rootView.findViewById(R.id.button_up);
        btnLeft = rootView.findViewById(R.id.button_left);
        btnRight = rootView.findViewById(R.id.button_right);
        btnDown = rootView.findViewById(R.id.button_down);
        btnOk = rootView.findViewById(R.id.button_ok);
        btnMenu = rootView.findViewById(R.id.menu);
        btnRed = rootView.findViewById(R.id.r_buttton);
        btnGreen = rootView.findViewById(R.id.g_buttton);
        btnNumpad = rootView.findViewById(R.id.numpad_buttton);
        btnYellow = rootView.findViewById(R.id.y_buttton);
        btnBlue = rootView.findViewById(R.id.b_buttton);

        // The top layout is hidden for this remote whatever the chosen theme layout holds.
        topLayout.setVisibility(View.GONE);


        // Each conversion runs once per bind, so a press only has to split and parse an
        // already-built comma string. Every key here also has a case in onClick; the numpad button
        // is the only listened button without an entry.
        codes = new SparseArray();
        codes.put(
                R.id.voldown,
                buildPattern("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F6 0156 0055 0015 05F6"));
        codes.put(
                R.id.volup,
                buildPattern("0000 006E 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F3 0156 0055 0015 05F3"));
        codes.put(
                R.id.chanel_up,
                buildPattern("0000 006D 0022 0002 0157 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0015 0E45"));
        codes.put(
                R.id.chanel_down,
                buildPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0015 0040 0015 0040 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F8 0156 0055 0015 0E46"));
        codes.put(
                R.id.mute,
                buildPattern("0000 006D 0022 0002 0156 00AC 0016 0015 0016 0015 0016 0015 0015 0015 0016 0016 0016 0015 0015 0015 0016 0015 0016 003F 0016 0040 0016 003F 0016 003F 0016 0040 0016 003F 0016 003F 0016 0040 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FB 0156 0056 0016 05FB"));
        codes.put(
                R.id.btn_av,
                buildPattern("0000 006d 0024 0000 0155 00ac 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003f 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003f 0016 0015 0016 0015 0015 0015 0016 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0016 0015 0015 0040 0016 003f 0016 0040 0015 0040 0016 003f 0016 0040 0015 06eb 0155 0055 0016 00ac"));
        codes.put(
                R.id.chanel_list,
                buildPattern("0000 006d 0024 0000 0155 00ac 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003f 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003f 0016 0015 0016 0015 0015 0015 0016 0015 0016 003f 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0016 003f 0016 0015 0016 003f 0016 0040 0015 0040 0016 003f 0016 0040 0015 06eb 0155 0055 0016 00ac"));
        codes.put(
                R.id.index,
                buildPattern("0000 006D 0022 0002 0157 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F8 0156 0055 0015 0E46"));
        codes.put(
                R.id.btn_one,
                buildPattern("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0015 0E44"));
        codes.put(
                R.id.btn_two,
                buildPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05FA 0156 0055 0015 0E45"));
        codes.put(
                R.id.btn_three,
                buildPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0015 0E45"));
        codes.put(
                R.id.btn_four,
                buildPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F7 0155 0055 0015 0E45"));
        codes.put(
                R.id.btn_five,
                buildPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F9 0156 0055 0015 0E46"));
        codes.put(
                R.id.btn_six,
                buildPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0015 0E45"));
        codes.put(
                R.id.btn_seven,
                buildPattern("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F6 0155 0055 0016 0E41"));
        codes.put(
                R.id.btn_eight,
                buildPattern("0000 006E 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F4 0155 0055 0015 0E3F"));
        codes.put(
                R.id.btn_nine,
                buildPattern("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F9 0155 0055 0015 0E43"));
        codes.put(
                R.id.btn_zero,
                buildPattern("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F5 0155 0055 0016 0E3F"));
        codes.put(
                R.id.power,
                buildPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F8 0156 0055 0016 05F8"));
        codes.put(
                R.id.menu,
                buildPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F6 0156 0055 0015 05F6"));
        codes.put(
                R.id.r_buttton,
                buildPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0016 05F7"));
        codes.put(
                R.id.g_buttton,
                buildPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F6 0156 0055 0015 05F6"));
        codes.put(
                R.id.y_buttton,
                buildPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 05F9 0156 0055 0016 05F9"));
        codes.put(
                R.id.b_buttton,
                buildPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0016 0015 0040 0015 0040 0015 0015 0016 003F 0016 05F8 0157 0055 0015 05F8"));
        codes.put(
                R.id.button_up,
                buildPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F9 0156 0055 0015 0E44"));
        codes.put(
                R.id.button_left,
                buildPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F8 0156 0055 0015 0E46"));
        codes.put(
                R.id.button_right,
                buildPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0015 0040 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F8 0156 0055 0015 0E46"));
        codes.put(
                R.id.button_down,
                buildPattern("0000 006D 0022 0002 0155 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0015 0E45"));
        codes.put(
                R.id.button_ok,
                buildPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F9 0156 0055 0015 0E46"));


        // Every button, numpad included, reports to this fragment; a button that is not registered
        // here never reaches onClick, even if it has a code.
        btnPower.setOnClickListener(this);
        btnVolDown.setOnClickListener(this);
        btnVolUp.setOnClickListener(this);
        btnChannelUp.setOnClickListener(this);
        btnChannelDown.setOnClickListener(this);
        btnMute.setOnClickListener(this);
        btnAv.setOnClickListener(this);
        btnChannelList.setOnClickListener(this);
        btnIndex.setOnClickListener(this);
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);
        btnFour.setOnClickListener(this);
        btnFive.setOnClickListener(this);
        btnSix.setOnClickListener(this);
        btnSeven.setOnClickListener(this);
        btnEight.setOnClickListener(this);
        btnNine.setOnClickListener(this);
        btnZero.setOnClickListener(this);
        btnUp.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        btnRed.setOnClickListener(this);
        btnGreen.setOnClickListener(this);
        btnNumpad.setOnClickListener(this);
        btnYellow.setOnClickListener(this);
        btnBlue.setOnClickListener(this);


    }

    /**
     * Takes the view id used as a key in codes. Sends first and then always vibrates for 100 ms,
     * because any exception from sending is swallowed here. context must already be set by
     * onCreateView, or getSystemService cannot be reached.
     */
    public void pressKey(int key) {
        try {
            sendIrCode(key);
        } catch (Exception ex) {
        }

        // The vibrator service is looked up on every press rather than kept in a field.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 and later a one-shot VibrationEffect of 100 ms at default amplitude is used;
        // older versions fall back to vibrate(long), which takes milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);

        }
    }

    @Override
    public void onClick(View v) {
        // Each key case passes the clicked id through unchanged, so the id must also be a key in
        // codes or the press ends in the fallback; an id with no case is ignored.
        switch (v.getId()) {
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


            case R.id.button_up:
                pressKey(R.id.button_up);
                break;
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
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
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;

            // The numpad button sends nothing; it toggles which panel is visible.
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible and
                // attached, so a hidden parent also leads to the else branch.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations come from static fields of the brand selection activity;
                        // any exception is swallowed, so the panels still switch without
                        // animation.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        // setAnimation only attaches the animation, which then runs when
                        // numbersLayout is drawn after being made visible below.
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {

                    }
                    // Set after the try, so the number panel becomes visible even if the animation
                    // calls threw.
                    numbersLayout.setVisibility(View.VISIBLE);

                } else {
                    // The reverse switch sets both visibilities before animating, so an animation
                    // failure cannot leave both panels hidden.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {

                    }

                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Refreshed on every call, before the cache check, so pressKey always uses the activity
        // current at the latest view creation.
        context = getActivity();

        // The view is built only once per fragment instance: inflation, view lookup, code building
        // and listener registration are skipped on later calls, which return the same rootView.
        if (rootView == null) {
            // ThemeHelper chooses the layout for the current context and applies its background to
            // the inflated view before bindViews searches it.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false),requireContext());
            // Needs rootView to be set, which the line above does.
            bindViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained after bindViews, but clicks can only arrive once this method has returned
            // the view, and by then irHelper is set.
            irHelper = IrTransmitter.getInstance(context);

            // Any exception from querying the emitter is swallowed, so the view is still returned.
            try {
                irHelper.hasIrEmitter();
                if (irHelper.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irHelper.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        int min = range.getMinFrequency();
                        int max = range.getMaxFrequency();
                    }
                }

            } catch (Exception ex) {

            }
        }
        // On later calls this returns the view cached on the first call rather than a new
        // inflation.
        return rootView;
    }
}
