/*
 * Presents an IR remote whose key codes are fixed Pronto hex strings. When the view is first
 * created, bindViews binds the buttons, converts each string into comma-separated numbers stored
 * under the button's view id, and registers the fragment as the click listener. A key click runs
 * onClick, then pressKey, then transmitCode, which splits the stored text into a frequency and
 * durations and hands them to IrTransmitter. When IR is unsupported or any step throws, IrFallback
 * is shown instead. pressKey vibrates after every attempt, and the numpad button instead swaps the
 * arrow pad and number pad.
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

import androidx.fragment.app.Fragment;

import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself as the listener for every button, so one onClick decides what each click does
 * by the clicked view's id.
 */
public class TvRemoteFragment15 extends Fragment implements View.OnClickListener {
    /**
     * Inflated once and kept, so a later onCreateView on the same instance returns it without
     * rebinding views or rebuilding codeMap.
     */
    View rootView;
    View menuButton;
    ImageView powerButton;
    ImageView volUpButton;
    ImageView volDownButton;
    ImageView channelUpButton;
    ImageView channelDownButton;
    ImageView muteButton;
    ImageView redButton;
    ImageView greenButton;
    ImageView yellowButton;
    ImageView blueButton;
    IrTransmitter irTransmitter;
    /**
     * Raw SparseArray keyed by button view id. Each value is the text from convertProntoCode, or
     * the untouched Pronto string if conversion threw. The numpad button has no entry.
     */
    SparseArray codeMap;
    /**
     * Hidden in bindViews, and nothing in this file makes it visible again.
     */
    LinearLayout topLayout;
    /**
     * The numpad case in onClick toggles this layout and numbersLayout so that one is visible and
     * the other is gone.
     */
    View upDownLayout;
    View numbersLayout;
    ImageView upButton;
    ImageView leftButton;
    ImageView rightButton;
    ImageView downButton;
    ImageView numpadButton;
    View okButton;
    /**
     * Shown when IR is unsupported or sending throws. Its isShowing flag is checked first, so show
     * is not called again while it is already up.
     */
    IrFallback irFallback;

    /**
     * Set to the host activity at the start of onCreateView. pressKey uses it to reach the
     * vibrator, so it must be set before any key press.
     */
    Context appContext;
    ImageView oneButton;
    ImageView twoButton;
    ImageView threeButton;
    ImageView fourButton;
    ImageView fiveButton;
    ImageView sixButton;
    ImageView sevenButton;
    ImageView eightButton;
    ImageView nineButton;
    ImageView zeroButton;
    View channelListButton;
    ImageView avButton;
    View indexButton;
    /**
     * Called once from onCreateView, after rootView is inflated. No findViewById result is
     * null-checked, so an id missing from the themed layout makes a later call on that view throw.
     */
    private void bindViews() {
        irFallback = new IrFallback(getActivity());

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

         menuButton=rootView.findViewById(R.id.menu);
        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);





        // Runs on the first creation of this view only, because bindViews is not called again
        // while rootView is cached.
        topLayout.setVisibility(View.GONE);


        String pronto;
        // Codes are converted here, once, so a key press only splits and parses the stored text
        // and never reads hex.
        codeMap = new SparseArray();

        // Strings with this header have four header words and 26 duration words, so each converts
        // to 27 numbers: the frequency value followed by 26 durations.
        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0409";
        codeMap.put(R.id.voldown, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0421";
        codeMap.put(R.id.volup, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0439";
        codeMap.put(R.id.chanel_up, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0421";
        codeMap.put(R.id.chanel_down, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0421";
        codeMap.put(R.id.mute, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0421";
        codeMap.put(R.id.btn_av, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03F1";
        codeMap.put(R.id.chanel_list, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03F1";
        codeMap.put(R.id.index, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0451";
        codeMap.put(R.id.btn_one, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0439"; //2
        codeMap.put(R.id.btn_two, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0439";
        codeMap.put(R.id.btn_three, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0421";
        codeMap.put(R.id.btn_four, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0439";
        codeMap.put(R.id.btn_five, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0421";
        codeMap.put(R.id.btn_six, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0421";
        codeMap.put(R.id.btn_seven, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0409";
        codeMap.put(R.id.btn_eight, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0439";
        codeMap.put(R.id.btn_nine, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0421";
        codeMap.put(R.id.btn_zero, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0409"; //POWER
        codeMap.put(R.id.power, convertProntoCode(pronto));


        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0421";
        codeMap.put(R.id.menu, convertProntoCode(pronto));

        //RED COLOR
        pronto = "0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0626 0156 0055 0015 0E4C";
        // The four colour keys use header word 006D, i.e. 109. Their durations therefore scale by
        // 109 * 0.241246 = 26.295814, so 0015 (21) becomes round(552.21) = 552, and the first
        // value becomes 1000000 / 26.295814, truncated to 38028.
        codeMap.put(R.id.r_buttton, convertProntoCode(pronto));

        //GREEN COLOR
        pronto = "0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0626 0156 0055 0015 0E4C";
        codeMap.put(R.id.g_buttton, convertProntoCode(pronto));

        //YELLOW COLOR
        pronto = "0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0627 0156 0055 0015 0E4C";
        codeMap.put(R.id.y_buttton, convertProntoCode(pronto));

        //BLUE COLOR
        pronto = "0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0627 0156 0055 0015 0E4C";
        codeMap.put(R.id.b_buttton, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03F1";
        codeMap.put(R.id.button_up, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0409";
        codeMap.put(R.id.button_left, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0030 0018 0018 0018 0018 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03F1";
        codeMap.put(R.id.button_right, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03D9";
        codeMap.put(R.id.button_down, convertProntoCode(pronto));

        pronto = "0000 0068 0000 000D 005F 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03F1";
        codeMap.put(R.id.button_ok, convertProntoCode(pronto));


        // Listeners are attached after codeMap is filled. Every button registered below except
        // numpadButton has a codeMap entry under its own id.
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
     * The argument is a view id, not a position. Because convertProntoCode ends its text with a
     * comma and String.split drops trailing empty strings, arr holds just the frequency and the
     * durations. For example, "39857,2384,602," gives frequency 39857 and durations {2384, 602}.
     */
    private void transmitCode(int index) {
        try {
            if (irTransmitter.isSupported()) {
                // stored code: "frequency,duration,duration,..."
                String val = String.valueOf(codeMap.get(index));
                // If the id has no entry, get returns null and String.valueOf yields "null". That
                // text, like an unconverted Pronto string, has no comma, so parseInt(arr[0])
                // throws and the catch shows the fallback.
                String[] arr = val.split(",");
                int[] original = new int[arr.length - 1];
                for (int i = 0; i < original.length; i++)
                    original[i] = Integer.parseInt(arr[i + 1]);
                irTransmitter.transmit(Integer.parseInt(arr[0]), original);
            } else {
                // The log only records the unsupported case; what the user sees comes from the
                // fallback below.
                Log.e("LOG", "not supported options");
                if (!irFallback.isShowing)
                    irFallback.show();
            }
        } catch (Exception ex) {
            // Any exception from the support check, the parsing or transmit itself takes the same
            // path as an unsupported device.
            if (!irFallback.isShowing)
                irFallback.show();
        }
    }

    /**
     * Word 0 is discarded, word 1 is read as the frequency word, words 2 and 3 are discarded, and
     * every later word is scaled. Input with fewer than four words, or a non-hex word, throws and
     * comes back unchanged. A frequency word of 0000 does not throw: the division gives infinity,
     * the int cast gives Integer.MAX_VALUE and every duration becomes 0.
     */
    protected String convertProntoCode(String s) {
        try {
            String arr[] = s.split(" ");
            List<String> lst = new ArrayList<String>(Arrays.asList(arr));
            lst.remove(0);
            // Parsed as base 16, so 0068 gives 104 and 006D gives 109.
            int frequency = Integer.parseInt(lst.remove(0), 16);
            lst.remove(0);
            lst.remove(0);
            // Every remaining word is scaled by the carrier period, frequency * 0.241246. For
            // example, with 0x0068, 0x0018 = 24 becomes 602 and 0x005F = 95 becomes 2384. The pair
            // counts are never checked, so a once and a repeat sequence are both sent one after
            // the other.
            for (int i = 0; i < lst.size(); i++)
                lst.set(i, Integer.toString((int) Math.round(Integer.parseInt(lst.get(i), 16) * frequency * 0.241246)));
            // Added at index 0 after the loop, so the frequency is not itself scaled.
            lst.add(0, Integer.toString((int) (1000000 / (frequency * 0.241246))));
            // With word 104 the divisor is 104 * 0.241246 = 25.089584, so the first entry is
            // 1000000 / 25.089584 = 39857.2, cut to 39857 by the int cast. Durations are rounded,
            // but this value is truncated.
            String conv = "";
            for (String str : lst)
                conv += str + ",";
            // The text keeps a trailing comma, which transmitCode's split discards.
            return conv;
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * Takes the same view id that keys codeMap. transmitCode catches its own exceptions, and the
     * vibration below runs after every attempt, whether the code was sent or the fallback was
     * shown.
     */
    public void pressKey(int pattern) {
        try {
            transmitCode(pattern);
        } catch (Exception ex) {
        }
        // Relies on appContext from onCreateView, and fetches the vibrator again on each press
        // rather than keeping it.
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26. Older releases use the millisecond overload, so both
        // paths vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    /**
     * Each key case passes its own view id to pressKey. Only the numpad case does something else,
     * and ids not listed reach default and are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_up:
                pressKey(R.id.button_up);
                break;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            case R.id.index:
                pressKey(R.id.index);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.mute:
                pressKey(R.id.mute);
                break;

            // isShown is false if the view or any ancestor is not visible, so whenever the pad
            // itself is hidden, the else branch runs and makes the arrow pad visible.
            case R.id.numpad_buttton:
                // toggle between the arrow pad and the number pad
                if (upDownLayout.isShown()) {
                    // Visibility changes outside the try, so if the static animations in
                    // UZ_Select_tv_Brands_IR throw, the layouts still switch.
                    upDownLayout.setVisibility(View.GONE);

                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }

                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Sets both visibilities before animating, so the switch holds even when the
                    // animation calls fail.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {

                    }
                }
                break;

            case R.id.power:
                pressKey(R.id.power);
                break;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.voldown:
                pressKey(R.id.voldown);
                break;

            case R.id.volup:
                pressKey(R.id.volup);
                break;


            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;


            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                break;
            case R.id.btn_five:
                pressKey(R.id.btn_five);
                break;
            case R.id.btn_four:
                pressKey(R.id.btn_four);
                break;
            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                break;
            case R.id.btn_one:
                pressKey(R.id.btn_one);
                break;
            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                break;
            case R.id.btn_six:
                pressKey(R.id.btn_six);
                break;
            case R.id.btn_three:
                pressKey(R.id.btn_three);
                break;
            case R.id.btn_two:
                pressKey(R.id.btn_two);
                break;
            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                break;

            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;

            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                break;
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                break;

            // Unlisted views, such as ones without a case here, fall through and nothing happens.
            default:
                return;
        }


    }


    /**
     * appContext is refreshed on every call, but inflating, binding and getting the transmitter
     * run only while rootView is still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appContext = getActivity();
        if (rootView == null) {

            // ThemeHelper picks which layout is inflated, and bindViews needs every id it looks up
            // to exist in that layout.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(
                    appContext
            );

            // Inflated with attachToRoot false, so the view itself is returned. Whatever
            // applyThemeBackground returns becomes rootView.
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(layoutId, container, false),
                    this.requireContext()
            );

            // Must come after rootView is assigned, since every lookup in bindViews goes through
            // it.
            bindViews();

            ConsumerIrManager mCIR = (ConsumerIrManager) appContext.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned before the view is returned, so it is set before any click can reach
            // transmitCode.
            irTransmitter = IrTransmitter.getInstance(appContext);
            // Exceptions from the support check and the frequency query are swallowed, and the
            // view is returned either way.
            try {
                irTransmitter.isSupported();
                if (irTransmitter.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange cif[] = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : cif) {
                        int x = range.getMinFrequency();
                        int y = range.getMaxFrequency();
                    }
                }
            } catch (Exception ex) {
            }
        }
        // On later calls this is the cached view, with its original bindings and listeners.
        return rootView;
    }


}
