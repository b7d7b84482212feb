/*
 * Shows a TV remote screen whose buttons send infrared signals through IrTransmitter and vibrate
 * the device on each press. The first time its view is created, it inflates a themed layout, looks
 * up the buttons and registers itself as their click listener. It also builds irCodes, which maps
 * each button id to a pattern converted once from Pronto hex by buildIrFrames. A click flows
 * onClick → pressKey → sendIrCode, which parses the stored string into a carrier and durations and
 * transmits it, or shows the IrFallback when no emitter is present or sending fails. The numpad
 * button sends nothing; it swaps the direction-pad layout for the digit layout.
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
import java.util.List;

/**
 * Acts as the click listener for every button wired up in initViews, so all presses arrive at
 * onClick.
 */
public class RemoteControlFragment30 extends Fragment implements View.OnClickListener {

    /**
     * Created in initViews, so it is null until the first onCreateView; sendIrCode shows it when
     * transmitting is impossible.
     */
    IrFallback fallbackSender;
    View rootView;

    View numbersLayout;
    View upDownLayout;
    /**
     * The hosting activity, stored in onCreateView and later used by pressKey to reach the
     * vibrator service.
     */
    Context context;
    IrTransmitter irTransmitter;
    /**
     * Raw SparseArray from button view id to the comma-separated string built by buildIrFrames;
     * filled once in initViews and only read afterwards by sendIrCode.
     */
    SparseArray irCodes;

    View powerButton;
    View volUpButton;
    View volDownButton;
    View menuButton;

    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View btnAv;
    View channelList;
    View indexButton;

    View buttonUp;
    View buttonDown;
    View buttonLeft;
    View buttonRight;
    View buttonOk;

    View rButton;
    View gButton;
    View yButton;
    View bButton;
    View numpadButton;

    View btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero;

    LinearLayout topLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // rootView is kept across view re-creation, so inflation, listener setup and IR table
        // building run only on the first call; later calls return the same view.
        if (rootView == null) {
            int layout = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // The layout id comes from ThemeHelper, and the inflated view passes through
            // applyThemeBackground before it is stored; initViews must run after this because it
            // searches rootView.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layout, container, false), requireContext());
            initViews();
            ConsumerIrManager irManager =
                    (ConsumerIrManager) context.getSystemService(
                            Context.CONSUMER_IR_SERVICE);
            // irTransmitter must be set here, since sendIrCode reads it on every press.
            irTransmitter = IrTransmitter.getInstance(context);
            // Any exception from the emitter queries is swallowed, so a device without IR support
            // still gets its view returned; the carrier range values read in the loop are not
            // kept.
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

    /**
     * Every layout ThemeHelper can return must contain all of these ids. Otherwise a
     * NullPointerException at setOnClickListener ends view creation.
     */
    private void initViews() {

        // getActivity() is used here, so initViews relies on the fragment being attached.
        fallbackSender = new IrFallback(getActivity());
        powerButton = rootView.findViewById(R.id.power);
        volUpButton = rootView.findViewById(R.id.volup);
        volDownButton = rootView.findViewById(R.id.voldown);
        channelUpButton = rootView.findViewById(R.id.chanel_up);
        channelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);
        channelList = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);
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

        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);

        menuButton = rootView.findViewById(R.id.menu);
        rButton = rootView.findViewById(R.id.r_buttton);
        gButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yButton = rootView.findViewById(R.id.y_buttton);
        bButton = rootView.findViewById(R.id.b_buttton);

        // The top bar is hidden unconditionally, whichever layout ThemeHelper supplied.
        topLayout.setVisibility(View.GONE);
        // Each entry is converted once here, so a press only has to split and parse integers; an
        // entry whose hex fails to parse is stored in its raw space-separated form.
        irCodes = new SparseArray();
        // As a traced example, this entry becomes "36044,888,888,888,888,1776,…,68998,": the
        // 0x0073 divisor yields carrier 36044, and each burst word becomes a duration in
        // microseconds.
        irCodes.put(R.id.voldown, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 09b7"));
        irCodes.put(R.id.volup, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 09b7"));
        irCodes.put(R.id.chanel_up, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 09b7"));
        irCodes.put(R.id.chanel_down, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0040 0020 09b7"));
        irCodes.put(R.id.mute, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 09b7"));
        // Entries using divisor 0x006D convert differently: 109 × 0.241246 ≈ 26.296 gives carrier
        // 38028, with 0x0022 → 894, 0x0044 → 1788 and 0x0A40 → 69000.
        irCodes.put(R.id.btn_av, buildIrFrames("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.chanel_list, buildIrFrames("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.index, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0040 0020 0020 0020 09b7"));
        irCodes.put(R.id.btn_one, buildIrFrames("0000 0073 000D 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 09b7"));
        irCodes.put(R.id.btn_two, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 09b7"));
        irCodes.put(R.id.btn_three, buildIrFrames("0000 0073 000D 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 09b7"));
        irCodes.put(R.id.btn_four, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 09b7"));
        irCodes.put(R.id.btn_five, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0020 09b7"));
        irCodes.put(R.id.btn_six, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 09b7"));
        irCodes.put(R.id.btn_seven, buildIrFrames("0000 0073 000D 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 09b7"));
        irCodes.put(R.id.btn_eight, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 09b7"));
        irCodes.put(R.id.btn_nine, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 09b7"));
        irCodes.put(R.id.btn_zero, buildIrFrames("0000 0073 000D 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 09b7"));
        irCodes.put(R.id.power, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 09b7"));
        irCodes.put(R.id.menu, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0040 0020 09b7"));
        irCodes.put(R.id.r_buttton, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0020 0020 0020 0020 09b7"));
        irCodes.put(R.id.g_buttton, buildIrFrames("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0020 0040 09b7"));
        irCodes.put(R.id.y_buttton, buildIrFrames("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0040 0040 09b7"));
        irCodes.put(R.id.b_buttton, buildIrFrames("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0040 0020 0020 09b7"));
        irCodes.put(R.id.button_up, buildIrFrames("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0020 0020 0040 09b7"));
        irCodes.put(R.id.button_left, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0020 09b7"));
        irCodes.put(R.id.button_right, buildIrFrames("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 09b7"));
        irCodes.put(R.id.button_down, buildIrFrames("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0020 0020 0020 0020 0020 09b7"));
        irCodes.put(R.id.button_ok, buildIrFrames("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0040 0040 0020 09b7"));

        //volume and power
        powerButton.setOnClickListener(this);
        // Every view registered here routes to onClick. Each id except numpad_buttton must also
        // have an irCodes entry; otherwise irCodes.get returns null and sendIrCode ends in the
        // fallback.
        volUpButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);

        //channel
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);

        //middle buttons
        muteButton.setOnClickListener(this);
        btnAv.setOnClickListener(this);
        channelList.setOnClickListener(this);
        indexButton.setOnClickListener(this);

        //numbers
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


        //special buttons
        buttonUp.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonDown.setOnClickListener(this);
        buttonOk.setOnClickListener(this);

        menuButton.setOnClickListener(this);
        rButton.setOnClickListener(this);
        gButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        yButton.setOnClickListener(this);
        bButton.setOnClickListener(this);
    }

    /**
     * Expects the stored string to hold the carrier frequency first, then durations, all
     * comma-separated. split drops the trailing empty field, so a 25-value string (header 000C, 24
     * burst words plus the carrier) gives a 24-entry pattern.
     */
    private void sendIrCode(int id) {
        try {
            if (irTransmitter.hasIrEmitter()) {
                // String.valueOf turns a missing entry into "null", and a raw Pronto string stays
                // whole. Both reach parseInt and throw into the catch below instead of
                // transmitting.
                String code = String.valueOf(irCodes.get(id));
                String[] patternStr = code.split(",");
                int[] pattern = new int[patternStr.length - 1];
                // Durations start at index 1 because index 0 holds the carrier frequency, which
                // becomes the first argument to transmit.
                for (int i = 0; i < pattern.length; i++) pattern[i] = Integer.parseInt(patternStr[i + 1]);
                irTransmitter.transmit(Integer.parseInt(patternStr[0]), pattern);
            } else {
                Log.e("LOG", "not supported options");
                // Checking shown first means a press only calls show() while the fallback reports
                // that it has not been shown.
                if (!fallbackSender.shown) {
                    fallbackSender.show();
                }
            }
        } catch (Exception e) {
            // Parse failures and transmitter errors land here and take the same fallback path as a
            // missing emitter.
            if (!fallbackSender.shown) {
                fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if parsing fails
    protected String buildIrFrames(String irPattern) {
        // Starting from the input means any exception below returns the Pronto text unchanged; the
        // result is cleared only after every word has converted.
        String resultIrCodesString = irPattern;
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
            // remove and add calls below need a resizable one.
            List irCodesString = new ArrayList(Arrays.asList(irPattern.split(" ")));
            // The first word, the Pronto format word, is dropped without being checked.
            irCodesString.remove(0);
            // The second Pronto word is the frequency divisor. It sets the carrier period used for
            // the durations and the carrier added below.
            int frequency = Integer.parseInt((String) irCodesString.remove(0), 16);
            // These two removals drop the burst-pair counts, so the loop converts every remaining
            // word, and the counts are never compared with the actual number of words.
            irCodesString.remove(0);
            irCodesString.remove(0);

            for (int i = 0; i < irCodesString.size(); ++i) {
                // Each burst word becomes a duration at one carrier period per unit, frequency *
                // 0.241246. For example, with 0x0073, 0x0020 = 32 gives 888, 0x0040 = 64 gives
                // 1776, and the trailing 0x09b7 = 2487 gives 68998.
                irCodesString.set(i, Integer.toString((int) Math.round(Integer.parseInt((String) irCodesString.get(i), 16) * frequency * 0.241246)));
            }
            // The carrier in Hz is 1,000,000 divided by the period in microseconds, truncated by
            // the cast rather than rounded: 1E6 / (115 × 0.241246) ≈ 36044.75 gives 36044.
            // Inserting it at index 0 after the loop keeps it out of the duration conversion.
            irCodesString.add(0, Integer.toString((int) (1E6D / (frequency * 0.241246))));
            resultIrCodesString = "";
            for (Object o : irCodesString) {
                // Every value, the last included, is followed by a comma, as in
                // "36044,888,888,...,68998,". The parsing in sendIrCode relies on String.split
                // dropping that trailing empty field.
                resultIrCodesString += o + ",";
            }

        } catch (Exception e) {
        }
        return resultIrCodesString;

    }

    /**
     * Entry point for a single key: sends the code for buttonId, then vibrates for 100 ms whether
     * or not the send worked. sendIrCode handles its own failures, and any leftover exception is
     * caught here, so the vibration still runs.
     */
    public void pressKey(int buttonId) {
        //here we send the real user command
        try {
            sendIrCode(buttonId);
        } catch (Exception e) {
        }
        // Uses context from onCreateView, so pressKey depends on the view having been created
        // first.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (Android O); older releases take the
        // duration-only vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }


    @Override
    public void onClick(View v) {
        // Each IR button passes its own view id to pressKey, so the view id doubles as the irCodes
        // key; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.power:
                pressKey(R.id.power);
                break;
            case R.id.volup:
                pressKey(R.id.volup);
                break;
            case R.id.voldown:
                pressKey(R.id.voldown);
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
            case R.id.numpad_buttton:

                // The numpad key sends no IR; it toggles between the direction pad and the digit
                // pad. isShown is false when upDownLayout or any ancestor is not visible, so that
                // case also leads to the else branch.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations are static fields on UZ_Select_tv_Brands_IR. Any exception
                    // from using them is ignored, and the digit pad is still made visible after
                    // this block.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is set before the animations here, so the swap holds even if the
                    // animation calls throw.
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
}
