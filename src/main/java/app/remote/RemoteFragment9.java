/*
 * Shows a TV remote screen whose buttons send infrared codes, with its top bar hidden.
 * onCreateView builds and caches the root view, and on that first build bindViews looks up each
 * button, turns a fixed hex pattern per button id into a "frequency,duration,..." string stored in
 * irCodes, and registers the fragment as the click listener. onClick passes the clicked view id to
 * pressButton, which calls sendIrCode to parse the stored string and transmit it, then vibrates
 * for 100 ms whether or not the send worked. When there is no emitter or any step throws,
 * sendIrCode shows the IrFallback instead, unless it is already showing. The numpad button sends
 * nothing and only swaps two button layouts.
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

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RemoteFragment9 extends Fragment implements View.OnClickListener {

    /**
     * Maps a button's view id to the converted code string from parseIrPattern; it is a raw
     * SparseArray, so get returns Object and sendIrCode turns it into a String.
     */
    SparseArray irCodes;
    View upButton, leftButton, rightButton, downButton;
    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton;
    View avButton, channelListButton, indexButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;
    View okButton, menuButton;
    View rootView;
    View redButton, greenButton, numpadButton, yellowButton, blueButton;
    LinearLayout topLayout;
    /**
     * Set from getActivity on every onCreateView call; pressButton uses it to get the vibrator
     * service.
     */
    Context activity;
    View upDownLayout;
    View numbersLayout;
    /**
     * Assigned in onCreateView after bindViews has registered the click listeners, which is early
     * enough because no click can arrive before the view is returned.
     */
    IrTransmitter irHelper;
    IrFallback fallbackSender;

    private void bindViews() {
        // Created before any code can be sent; sendIrCode reads its isShowing flag so a second
        // failure does not show it again while it is already up.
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


        // The top layout is hidden for this remote, so none of its views can be clicked.
        topLayout.setVisibility(View.GONE);

        // Keys are the same view ids that onClick passes on, so a button's id finds its code
        // directly. numpad_buttton has no entry because it only toggles layouts; if it ever
        // reached sendIrCode, the missing value would become "null" and fail parsing.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 002F 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0403"));
        irCodes.put(R.id.volup, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 002F 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 041B"));
        irCodes.put(R.id.chanel_up, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0432"));
        irCodes.put(R.id.chanel_down, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 041B"));
        irCodes.put(R.id.mute, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 0018 0018 002F 0018 0018 0018 002F 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 041B"));
        irCodes.put(R.id.btn_av, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0431"));
        irCodes.put(R.id.chanel_list, parseIrPattern("0000 0068 0000 000D 0060 0018 0030 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03C1"));
        irCodes.put(R.id.index, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 002F 0018 0018 0018 002F 0018 002F 0018 002F 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 03ED"));
        irCodes.put(R.id.btn_one, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0449"));
        irCodes.put(R.id.btn_two, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0432"));
        irCodes.put(R.id.btn_three, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0432"));
        irCodes.put(R.id.btn_four, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 041B"));
        irCodes.put(R.id.btn_five, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0432"));
        irCodes.put(R.id.btn_six, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 041B"));
        irCodes.put(R.id.btn_seven, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 002F 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 041B"));
        irCodes.put(R.id.btn_eight, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 002F 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0404"));
        irCodes.put(R.id.btn_nine, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0432"));
        irCodes.put(R.id.btn_zero, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 041B"));
        irCodes.put(R.id.power, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 0018 0018 002F 0018 0018 0018 002F 0018 0018 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0404"));
        irCodes.put(R.id.menu, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 002F 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 041B"));
        irCodes.put(R.id.r_buttton , parseIrPattern("0000 0068 0000 000D 005F 0017 0017 0017 0030 0017 0017 0017 0030 0017 0017 0017 0030 0017 0030 0017 0030 0017 0017 0017 0017 0017 0017 0017 0017 03F1"));
        irCodes.put(R.id.g_buttton , parseIrPattern("0000 0068 0000 000D 005F 0017 0030 0017 0030 0017 0017 0017 0030 0017 0017 0017 0030 0017 0030 0017 0030 0017 0017 0017 0017 0017 0017 0017 0017 03D8"));
        irCodes.put(R.id.y_buttton , parseIrPattern("0000 0068 0000 000D 005F 0017 0030 0017 0017 0017 0030 0017 0030 0017 0017 0017 0030 0017 0030 0017 0030 0017 0017 0017 0017 0017 0017 0017 0017 03D8"));
        irCodes.put(R.id.b_buttton , parseIrPattern("0000 0068 0000 000D 005F 0017 0017 0017 0017 0017 0030 0017 0030 0017 0017 0017 0030 0017 0030 0017 0030 0017 0017 0017 0017 0017 0017 0017 0017 03F1"));
        irCodes.put(R.id.button_up, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 0018 0018 002F 0018 0018 0018 002F 0018 002F 0018 002F 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 03ED"));
        irCodes.put(R.id.button_left, parseIrPattern("0000 0067 0000 000D 005E 0018 0018 0018 0018 0018 002F 0018 0018 0018 002F 0018 002F 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0404"));
        irCodes.put(R.id.button_right, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 002F 0018 0018 0018 0018 0018 002F 0018 002F 0018 0018 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 03ED"));
        irCodes.put(R.id.button_down, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 0018 0018 002F 0018 0018 0018 002F 0018 002F 0018 002F 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 03D6"));
        irCodes.put(R.id.button_ok, parseIrPattern("0000 0067 0000 000D 005E 0018 002F 0018 0018 0018 002F 0018 0018 0018 0018 0018 002F 0018 002F 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 03ED"));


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

    private void sendIrCode(int i) {
        try {
            if (irHelper.hasIrEmitter()) {
                // The stored string ends with a comma, and split drops the trailing empty field,
                // so element 0 is the carrier frequency in Hz and the rest are durations in
                // microseconds. A missing key gives "null", and a pattern that parseIrPattern
                // could not convert comes back as the raw hex text; either way it splits to a
                // single field that Integer.parseInt rejects.
                String[] irCodeString = String.valueOf(irCodes.get(i)).split(",");


                // One slot fewer than the fields, because field 0 is the frequency and is passed
                // separately; the loop reads from index j + 1 to skip it.
                int[] irCodeInts = new int[irCodeString.length - 1];
                for (int j = 0; j < irCodeInts.length; j++) {
                    irCodeInts[j] = Integer.parseInt(irCodeString[j + 1]);
                }
                irHelper.transmit(Integer.parseInt(irCodeString[0]), irCodeInts);
            } else {
                // Reached when the device reports no IR emitter; nothing is transmitted.
                Log.e("LOG", "not supported options");
                if (!fallbackSender.isShowing) {
                    fallbackSender.show();
                }
            }
        } catch (Exception e) {
            // Any failure while parsing or transmitting, such as a NumberFormatException from an
            // unconverted pattern, ends up here and shows the same fallback as the no-emitter
            // case.
            if (!fallbackSender.isShowing) {
                fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex pattern into "frequency,duration,duration,..." form.
    protected  String parseIrPattern(String irPattern) {
        String irCode = irPattern;
        try {
            // Arrays.asList returns a fixed-size list that cannot remove elements, so it is copied
            // into an ArrayList before the header words are removed.
            List list = new ArrayList(Arrays.asList(irPattern.split(" ")));
            // The four header words are dropped in order. The first is discarded, the second is
            // read as the hex frequency word, and the third and fourth are discarded, so the
            // pattern's own pair count is never checked and every remaining word is converted.
            list.remove(0);
            int frequency = Integer.parseInt((String) list.remove(0), 16);
            list.remove(0);
            list.remove(0);
            for (int i = 0; i < list.size(); i++) {
                // Each Pronto word counts carrier cycles and is multiplied by one cycle, frequency
                // word * 0.241246, to get microseconds. For example with 0x0067, 0x0018 (24)
                // becomes 596, 0x002F (47) becomes 1168 and 0x005E (94) becomes 2336.
                int value = (int) Math.round(Integer.parseInt((String) list.get(i), 16) * frequency * 0.241246);
                list.set(i, Integer.toString(value));
            }
            // The carrier is inserted at index 0 only after the loop, so the loop converts only
            // durations. The cast truncates instead of rounding: for 0x0068 (104) one cycle is 104
            // * 0.241246 = 25.0896 µs, so the carrier is 39857, and 0x0017 (23) becomes 577.
            list.add(0, Integer.toString((int) (1000000 / (frequency * 0.241246d))));
            Iterator itr = list.iterator();
            // Every value is followed by a comma, so the result ends in one, e.g.
            // "40244,2336,596,...,". String.split in sendIrCode discards trailing empty strings,
            // so no empty field reaches Integer.parseInt.
            String irCode_ = "";
            while (itr.hasNext()) {
                irCode_ = irCode_ + itr.next() + ",";
            }

            irCode = irCode_;
        } catch (Exception e) {
        }
        // If any step throws, such as a bad hex word or fewer than two words, the input is
        // returned unchanged; sendIrCode then fails to parse it and shows the fallback.
        return irCode;
    }

    /**
     * Called from onClick with the clicked view id, which doubles as the irCodes key.
     */
    public void pressButton(int code) {
        try {
            // sendIrCode already catches its own exceptions, so this catch only keeps a failure
            // from skipping the vibration below.
            sendIrCode(code);
        } catch (Exception e) {
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // VibrationEffect exists only from API 26 (O); older devices use the long-duration
        // overload with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View v) {

        // Every case except numpad_buttton forwards its own id unchanged to pressButton. An id
        // with no case, such as the hidden top layout's views, does nothing.
        switch (v.getId()) {
            case R.id.power:
                pressButton(R.id.power);
                break;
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
            case R.id.button_ok:
                pressButton(R.id.button_ok);
                break;
            case R.id.menu:
                pressButton(R.id.menu);
                break;
            case R.id.numpad_buttton:
                // isShown is true only if upDownLayout and all of its ancestors are visible, so a
                // hidden parent also sends control to the branch that shows the number pad.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The fade animations are static fields of the brand-selection activity; any
                    // exception from using them is ignored, and the visibility changes around this
                    // block still happen.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    // Set after the animation attempt, so the number pad becomes visible even if
                    // the animation code throws.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.button_up:
                pressButton(R.id.button_up);
                break;
            case R.id.button_left:
                pressButton(R.id.button_left);
                break;
            case R.id.button_right:
                pressButton(R.id.button_right);
                break;
            case R.id.button_down:
                pressButton(R.id.button_down);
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
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The inflated view is kept in rootView, so a later call returns the same view without
        // inflating again, and bindViews, which rebuilds irCodes and the listeners, runs only on
        // the first call.
        if (null == rootView) {
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(activity);
            // ThemeHelper chooses the layout id for the current theme and wraps the inflated view
            // with its background; bindViews must come after this because it looks up every button
            // inside rootView.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            bindViews();
            ConsumerIrManager irManager = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);

            irHelper = IrTransmitter.getInstance(activity);
            try {
                irHelper.hasIrEmitter();
                // An exception from the emitter query or the frequency ranges is caught below, so
                // view creation still returns rootView on devices without IR support.
                if (irHelper.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange frequency : irHelper.getCarrierFrequencies()) {
                        frequency.getMinFrequency();
                        frequency.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        return rootView;
    }
}
