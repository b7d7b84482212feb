/*
 * Android fragment for a TV remote screen that sends infrared codes when its buttons are pressed.
 * onCreateView inflates a themed layout once and calls bindViews, which looks up the buttons,
 * hides the top bar, converts each hex code string into a "frequency,duration,..." string stored
 * in irCodes under the button's view id, and registers the fragment as every button's click
 * listener. onClick passes the clicked view id to pressKey, which calls sendIrCode and then
 * vibrates. sendIrCode parses the stored string and hands it to IrTransmitter, or shows IrFallback
 * when there is no emitter or sending fails. The numpad button sends nothing and instead swaps the
 * direction pad for the number pad and back.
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
 * One instance serves as the click listener for all bound buttons, so the view id it receives is
 * also the key it looks up in irCodes.
 */
public class IrRemoteFragment40 extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity on each onCreateView call and used later by pressKey to reach the
     * vibrator service.
     */
    Context context;
    View rootView;

    LinearLayout topLayout;
    View upDownLayout;
    View numbersLayout;

    View btnAv;
    View btnPower;
    View btnVolDown;
    View btnVolUp;
    View btnChannelUp;
    View btnChannelDown;
    View btnMute;
    View chanelListBtn;
    View btnIndex;

    View btnOne;
    View btnTwo;
    View btnThree;
    View btnFour;
    View btnFive;
    View btnSix;
    View btnSeven;
    View btnEight;
    View btnNine;
    View btnZero;

    View btnUp;
    View btnLeft;
    View btnRight;
    View btnDown;
    View btnOk;
    View btnMenu;

    View btnNumpad;
    View btnRed, btnGreen, btnYellow, btnBlue;

    /**
     * Maps a view id to the converted code string built by convertIrCode; filled once in
     * bindViews. The numpad button's id has no entry.
     */
    SparseArray irCodes;

    IrTransmitter irEmitter;
    /**
     * Created in bindViews and shown by sendIrCode whenever transmitting is impossible or throws.
     */
    IrFallback fallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed before the null check, so context tracks the current activity even when the
        // cached rootView is reused.
        context = getActivity();
        // rootView is kept in a field, so later calls return the same view tree and skip
        // inflation, binding and code conversion.
        if (rootView == null) {

            // ThemeHelper picks which layout to inflate from the context, so every layout it can
            // return must carry the ids bindViews looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);

            ThemeHelper themeHelper = ThemeHelper.getInstance();

            rootView = themeHelper.applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());

            // Must run after rootView is assigned, because every lookup in bindViews goes through
            // rootView.findViewById.
            bindViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            irEmitter = IrTransmitter.getInstance(context);
            // Any exception from querying the emitter or its carrier ranges is swallowed, so view
            // creation still returns rootView on devices without infrared hardware.
            try {
                irEmitter.hasIrEmitter();
                if (irEmitter.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange carrierFrequencyRange : irEmitter.getCarrierFrequencies()) {
                        int min = carrierFrequencyRange.getMinFrequency();
                        int max = carrierFrequencyRange.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return rootView;
    }

    /**
     * Every id looked up here must exist in each layout ThemeHelper can return. A missing id makes
     * setOnClickListener throw.
     */
    private void bindViews() {

        // Built before any lookup so it already exists when the first press reaches sendIrCode.
        fallback = new IrFallback(getActivity());

        btnPower = rootView.findViewById(R.id.power);
        btnVolDown = rootView.findViewById(R.id.voldown);
        btnVolUp = rootView.findViewById(R.id.volup);
        btnChannelUp = rootView.findViewById(R.id.chanel_up);
        btnChannelDown = rootView.findViewById(R.id.chanel_down);
        btnMute = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);
        chanelListBtn = rootView.findViewById(R.id.chanel_list);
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

        // topLayout is dereferenced without a null check, so the top_layout id has to be present
        // in the inflated layout too.
        topLayout.setVisibility(View.GONE);

        irCodes = new SparseArray<>();
        // Each hex string is converted once here rather than on every press; a string that fails
        // conversion is stored unchanged and only shows up as a failure when its button is
        // pressed.
        irCodes.put(R.id.voldown, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.volup, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.chanel_up, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.chanel_down, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.mute, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0CA8"));
        irCodes.put(R.id.btn_av, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.chanel_list, convertIrCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A6 0156 0055 0015 0E48"));
        irCodes.put(R.id.index, convertIrCode("0000 006D 0000 0013 0130 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0039 0012 0012 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0369"));

        irCodes.put(R.id.btn_one, convertIrCode("0000 0073 0000 000D 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.btn_two, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0CC8"));
        irCodes.put(R.id.btn_three, convertIrCode("0000 0073 0000 000D 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0CA8"));
        irCodes.put(R.id.btn_four, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0CC8"));
        irCodes.put(R.id.btn_five, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0020 0CA8"));
        irCodes.put(R.id.btn_six, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0CC8"));
        irCodes.put(R.id.btn_seven, convertIrCode("0000 0073 0000 000D 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0CA8"));
        irCodes.put(R.id.btn_eight, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.btn_nine, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.btn_zero, convertIrCode("0000 0073 0000 000D 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0CC8"));

        irCodes.put(R.id.power, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0CC8"));
        irCodes.put(R.id.menu, convertIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0020 0020 0020 0020 0040 0CC8"));

        irCodes.put(R.id.r_buttton, convertIrCode("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0039 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        irCodes.put(R.id.g_buttton, convertIrCode("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0039 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        irCodes.put(R.id.y_buttton, convertIrCode("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        irCodes.put(R.id.b_buttton, convertIrCode("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0013 0013 0039 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));

        irCodes.put(R.id.button_up, convertIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0040 0040 0CC8"));
        irCodes.put(R.id.button_left, convertIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0020 0040 0CC8"));
        irCodes.put(R.id.button_right, convertIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0040 0020 0020 0CC8"));
        irCodes.put(R.id.button_down, convertIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0040 0040 0020 0CA8"));
        irCodes.put(R.id.button_ok, convertIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0020 0020 0020 0020 0CA8"));


        // The numpad button is registered like the others, but onClick handles it separately and
        // it never reaches pressKey.
        btnPower.setOnClickListener(this);
        btnVolDown.setOnClickListener(this);
        btnVolUp.setOnClickListener(this);
        btnChannelUp.setOnClickListener(this);
        btnChannelDown.setOnClickListener(this);
        btnMute.setOnClickListener(this);
        btnAv.setOnClickListener(this);
        chanelListBtn.setOnClickListener(this);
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
     * Expects the stored string to hold the frequency first and durations after, all separated by
     * commas, exactly as convertIrCode produces it.
     */
    private void sendIrCode(int buttonID) {
        try {
            if (irEmitter.hasIrEmitter()) {
                // An id missing from irCodes yields null, which String.valueOf turns into "null";
                // parsing that throws below and leads to the fallback instead of a crash.
                String[] irdata = String.valueOf(irCodes.get(buttonID)).split(",");

                // One slot fewer than the split result because entry 0 is the carrier frequency,
                // not a duration.
                int subpatten[] = new int[irdata.length - 1];

                for (int i = 0; i < subpatten.length; i++) {
                    subpatten[i] = Integer.parseInt(irdata[i + 1]);
                }

                // The parsed first entry is passed as the frequency and the remaining entries as
                // the pattern, in their stored order.
                irEmitter.transmit(Integer.parseInt(irdata[0]), subpatten);
            } else {
                Log.e("LOG", "not supported options");
                // The isShowing check keeps repeated presses from showing the fallback again while
                // it is already up.
                if (!fallback.isShowing) {
                    fallback.show();
                }
            }
        } catch (Exception e) {
            // Reached by any parse error, such as a code string still in its raw space-separated
            // form, as well as by any exception from the transmitter.
            if (!fallback.isShowing) {
                fallback.show();
            }
        }

    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed.
    protected String convertIrCode(String irdata) {
        String result = irdata;
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
            // remove calls below would throw on it.
            List<String> pulses = new ArrayList(Arrays.asList(irdata.split(" ")));
            // The first word is dropped; parsing starts with the second word.
            pulses.remove(0);

            // The second word is read as hex and kept in its raw form; it scales both every
            // duration below and the frequency computed afterwards.
            int freq = Integer.parseInt(pulses.remove(0), 16);
            // The third and fourth words are dropped without being read, so every word from the
            // fifth on is converted as a duration, whatever those two words contain.
            pulses.remove(0);
            pulses.remove(0);

            for (int i = 0; i < pulses.size(); i++) {
                // Each remaining hex count is multiplied by the carrier period, freq * .241246
                // microseconds, e.g. with "0073" the count "0020" (32) becomes 888.
                pulses.set(i, Integer.toString((int) Math.round(Integer.parseInt(pulses.get(i), 16) * freq * .241246)));
            }
            // Inverse of the carrier period in microseconds: for "006D" (109) the period is about
            // 26.2958 µs and 1000000 / 26.2958 gives about 38028.9, which the int cast below
            // truncates to 38028.
            double frequency = 1000000 / (freq * .241246);

            // Inserted at index 0 so that sendIrCode finds the frequency as its first
            // comma-separated field.
            pulses.add(0, Integer.toString((int) frequency));

            // The result is overwritten only after every word has converted, so a bad hex word
            // leaves the original input as the return value.
            result = "";
            for (String intr : pulses) {
                // Leaves a trailing comma; String.split drops trailing empty strings, so
                // sendIrCode sees no empty last field.
                result += intr + ",";
            }

        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Despite the parameter name, keyCode is a view id and the key into irCodes.
     */
    public void pressKey(int keyCode) {
        try {
            // sendIrCode already catches its own exceptions; this extra catch keeps the vibration
            // below running even if something escapes it.
            sendIrCode(keyCode);
        } catch (Exception ignored) {
        }
        // The phone vibrates for 100 ms on every press, whether or not the code was sent, because
        // nothing here checks the outcome of sendIrCode.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26, so older devices take the deprecated
        // duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }


    }

    @Override
    public void onClick(View view) {
        // Every case except numpad_buttton passes its own id to pressKey; a new button needs a
        // case here, an irCodes entry and a listener in bindViews.
        switch (view.getId()) {
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                break;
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
            case R.id.button_right:
                pressKey(R.id.button_right);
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

            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;

            case R.id.numpad_buttton:
                // Toggles between the direction pad and the number pad
                if (upDownLayout.isShown()) {
                    // The pads are swapped with setVisibility calls outside the try blocks, so a
                    // failing animation still leaves exactly one pad visible.
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations are static fields of UZ_Select_tv_Brands_IR; any
                        // exception from using them is ignored and only the fade is lost.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reached when the direction pad is not shown, which isShown also reports when
                    // an ancestor view is hidden.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }
                }
                break;


        }

    }
}
