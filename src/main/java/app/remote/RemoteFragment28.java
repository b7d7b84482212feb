/*
 * Android fragment that acts as an infrared TV remote, sending a fixed code for each on-screen
 * button. onCreateView inflates the themed layout once and caches it. initViews looks up the
 * buttons, turns each Pronto hex code into a "frequency,duration,..." string with parseIrCode,
 * stores it under the button's view id and registers the fragment as click listener. A click goes
 * onClick → sendAndVibrate → sendCode, which splits the stored string and transmits it through
 * IrTransmitter. If there is no emitter or the send fails, it shows IrFallback instead. The numpad
 * button only swaps two layouts and sends nothing.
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
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RemoteFragment28 extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView after initViews has run; sendCode calls it on every click, so it
     * must be set before any click arrives.
     */
    IrTransmitter irSender;
    /**
     * Created at the start of initViews; sendCode shows it whenever a code cannot go out through
     * the emitter.
     */
    IrFallback legacyIr;
    /**
     * Raw SparseArray keyed by button view id, holding the comma-separated strings built by
     * parseIrCode. The numpad button has no entry because it never transmits.
     */
    SparseArray irCodes;
    /**
     * Taken from getActivity() in onCreateView and later used for the vibrator service in
     * sendAndVibrate.
     */
    Context context;

    /**
     * Kept across onCreateView calls, so a recreated view hierarchy reuses the same inflated view
     * and its already registered listeners.
     */
    View rootView;
    View powerButton, volDownButton, volUpButton, chanelUpButton, chanelDownButton,
            muteButton, avButton, chanelList, indexButton, buttonOne, buttonTwo, buttonThree,
            buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight, buttonNine, buttonZero,
            buttonUp, buttonLeft, buttonRight, buttonDown, buttonOk, menuButton, redButton,
            greenButton, yellowButton, blueButton, numpadButton;
    /**
     * Two alternative panels that the numpad button toggles: the number grid and the up/down
     * controls.
     */
    View numbersLayout, upDownLayout;
    LinearLayout topLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every onCreateView call, even when the cached rootView is returned
        // unchanged.
        context = getActivity();
        // Inflation, view lookup and code parsing happen only the first time; later calls skip
        // straight to returning the cached view.
        if (rootView == null) {
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance()
                    .applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // Runs before irSender is assigned, which is harmless only because clicks cannot
            // arrive until the view is returned and shown.
            initViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            irSender = IrTransmitter.getInstance(context);
            // Any exception while querying the emitter or its carrier ranges is swallowed, so the
            // fragment still returns its view on devices without IR support.
            try {
                irSender.hasIrEmitter();
                if (irSender.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irSender.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return rootView;
    }

    /**
     * Assumes rootView is already inflated, because every lookup below goes through it. Each
     * button found here must exist in the layout, since setOnClickListener is called on all of
     * them without null checks.
     */
    private void initViews() {
        legacyIr = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        chanelList = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);
        buttonOne = rootView.findViewById(R.id.btn_one);
        buttonTwo = rootView.findViewById(R.id.btn_two);
        buttonThree = rootView.findViewById(R.id.btn_three);
        buttonFour = rootView.findViewById(R.id.btn_four);
        buttonFive = rootView.findViewById(R.id.btn_five);
        buttonSix = rootView.findViewById(R.id.btn_six);
        buttonSeven = rootView.findViewById(R.id.btn_seven);
        buttonEight = rootView.findViewById(R.id.btn_eight);
        buttonNine = rootView.findViewById(R.id.btn_nine);
        buttonZero = rootView.findViewById(R.id.btn_zero);
        topLayout = rootView.findViewById(R.id.top_layout);

        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);

        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);

        // The top layout is hidden in this remote's screen.
        topLayout.setVisibility(View.GONE);

        // Every entry is parsed once here, so the click path only splits and parses decimal
        // numbers.
        irCodes = new SparseArray<String>();
        // Códigos em Pronto hex, convertidos para o formato do ConsumerIrManager (frequência, pulsos).
        irCodes.put(R.id.voldown, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0020 0020 0040 0020 09B7"));
        irCodes.put(R.id.volup, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0020 0020 0020 0020 09B7"));

        irCodes.put(R.id.chanel_up, parseIrCode("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.chanel_down, parseIrCode("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 09B7"));

        irCodes.put(R.id.mute, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0040 0040 0020 09B7"));
        // Unlike the other codes, this one uses carrier word 0x006C (about 38.4 kHz) and declares
        // 0x0022 once-pairs plus 0x0002 repeat pairs. parseIrCode ignores both counts, so the once
        // and repeat sections end up as one pattern that is sent a single time.
        irCodes.put(R.id.btn_av, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 05F7 015B 0057 0016 0E6C"));

        irCodes.put(R.id.chanel_list, parseIrCode("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.index, parseIrCode("0000 0073 000A 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0040 0040 09B7"));
        // The third header word differs between entries (000C here, 000B or 000A elsewhere), but
        // it is discarded during parsing. The pattern length comes from how many words follow the
        // header.
        irCodes.put(R.id.btn_one, parseIrCode("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 09B7"));
        irCodes.put(R.id.btn_two, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0040 0040 09B7"));
        irCodes.put(R.id.btn_three, parseIrCode("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 09B7"));
        irCodes.put(R.id.btn_four, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0040 0020 0020 09B7"));
        irCodes.put(R.id.btn_five, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0040 0040 0020 09B7"));
        irCodes.put(R.id.btn_six, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 0020 0040 09B7"));
        irCodes.put(R.id.btn_seven, parseIrCode("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.btn_eight, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.btn_nine, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0020 0020 0040 0020 09B7"));
        irCodes.put(R.id.btn_zero, parseIrCode("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 09B7"));

        irCodes.put(R.id.power, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0040 0020 0020 09B7"));
        irCodes.put(R.id.menu, parseIrCode("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.r_buttton, parseIrCode("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.g_buttton, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0020 0020 0040 09B7"));
        irCodes.put(R.id.y_buttton, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0040 0040 09B7"));
        irCodes.put(R.id.b_buttton, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0040 0020 0020 09B7"));

        irCodes.put(R.id.button_up, parseIrCode("0000 0073 000A 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0040 0020 0020 09B7"));
        irCodes.put(R.id.button_left, parseIrCode("0000 0073 000A 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0040 0040 0020 09B7"));
        irCodes.put(R.id.button_right, parseIrCode("0000 0073 000A 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0020 0020 0040 09B7"));
        irCodes.put(R.id.button_down, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0040 0020 0020 0020 09B7"));
        irCodes.put(R.id.button_ok, parseIrCode("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0040 0040 0020 09B7"));

        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        chanelList.setOnClickListener(this);
        indexButton.setOnClickListener(this);
        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        buttonThree.setOnClickListener(this);
        buttonFour.setOnClickListener(this);
        buttonFive.setOnClickListener(this);
        buttonSix.setOnClickListener(this);
        buttonSeven.setOnClickListener(this);
        buttonEight.setOnClickListener(this);
        buttonNine.setOnClickListener(this);
        buttonZero.setOnClickListener(this);
        buttonUp.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonDown.setOnClickListener(this);
        buttonOk.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }


    /**
     * Looks up the parsed string for a view id, splits it into carrier frequency and pattern, and
     * transmits it. Every failure path ends in showing IrFallback.
     */
    private void sendCode(int CODE) {
        try {
            // Usa o ConsumerIrManager se houver emissor IR; senão recorre ao fallback.
            if (irSender.hasIrEmitter()) {
                // For an id with no entry, get returns null and String.valueOf turns it into
                // "null". The parseInt below then throws and the catch shows the fallback.
                String string = String.valueOf(irCodes.get(CODE));
                // split drops the trailing empty string left by parseIrCode's final comma. For
                // voldown this gives 23 entries: the frequency followed by 22 durations.
                String[] arr = string.split(",");
                // The first entry is the carrier, so the pattern holds one element fewer than the
                // split result.
                int[] pattern = new int[arr.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(arr[i + 1]);
                }
                // The carrier goes in as Hz and the pattern as alternating on/off durations in
                // microseconds, which is the shape ConsumerIrManager's transmit takes.
                irSender.transmit(Integer.parseInt(arr[0]), pattern);
            } else {
                Log.e("LOG", "not supported options");
                // Checking the shown flag first keeps the fallback from being shown again while it
                // is already up.
                if (!legacyIr.shown)
                    legacyIr.show();
            }
        } catch (Exception e) {
            // Reached on parse errors, including an entry left as raw hex because parseIrCode
            // failed, and on any exception thrown by transmit.
            if (!legacyIr.shown)
                legacyIr.show();
        }
    }


    // Converte um código Pronto hex em "frequência,pulso,pulso,...,"; em caso de erro devolve a entrada.
    protected String parseIrCode(String irCode) {
        // Starting from the input means a parse failure returns the original Pronto text. That
        // text has no commas, so sendCode later fails on it and falls back.
        String parsed_code = irCode;
        try {
            // Copied into an ArrayList because Arrays.asList gives a fixed-size list that would
            // reject the remove calls below.
            List<String> convert_list = new ArrayList<>(Arrays.asList(irCode.split(" ")));
            // Drops the first header word, the format word (0000 in every entry), without checking
            // it.
            convert_list.remove(0);
            // The second header word is the carrier divisor, which Pronto counts in units of
            // 0.241246 µs. For 0x0073 = 115 the period is 115 × 0.241246 ≈ 27.743 µs, so freq ≈
            // 1,000,000 / 27.743 ≈ 36,045 Hz. The 1000 × 1000 product is an int and fits without
            // overflow before the double division.
            int token = Integer.parseInt(convert_list.remove(0), 16);
            double freq = 1000 * 1000 / (token * 0.241246);
            // Drops the once-pair and repeat-pair counts, so all remaining words are converted no
            // matter what the counts say.
            convert_list.remove(0);
            convert_list.remove(0);
            int len = convert_list.size();
            int x = 0;

            // Every remaining word, including the long lead-out gap at the end, becomes a duration
            // of word × one carrier period in microseconds. For 0x0073 the period is about 27.74,
            // so 0x0020 = 32 gives about 888. The factor follows the carrier computed above.
            while (x < len) {
                token = Integer.parseInt(convert_list.get(x), 16);
                // 1000 × 1000 / freq recovers the carrier period in µs, and each duration is
                // rounded to the nearest whole microsecond.
                convert_list.set(x, Integer.toString((int) Math.round(token * (1000 * 1000 / freq))));
                x++;
            }
            // The frequency is truncated rather than rounded by the int cast and placed in front
            // of the durations.
            convert_list.add(0, Integer.toString((int) freq));
            // Every element, including the last, is followed by a comma, so the result ends in
            // ","; sendCode relies on split discarding that empty tail.
            parsed_code = "";
            for (String s : convert_list) {
                parsed_code = parsed_code + s + ",";
            }
        } catch (Exception ignored) {
        }
        return parsed_code;
    }

    /**
     * Public entry point for a key: sends the code for the given view id, then vibrates for 100
     * ms. The vibration happens even when the send falls back.
     */
    public void sendAndVibrate(int COD_KEY) {
        try {
            // sendCode already catches its own exceptions; this outer catch also keeps a failure
            // there from skipping the vibration.
            sendCode(COD_KEY);
        } catch (Exception ignored) {
        }
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 and above the one-shot VibrationEffect is used. Older releases use the
        // long-duration vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    /**
     * Routes each transmitting button to sendAndVibrate with its own view id, which doubles as the
     * key into irCodes. A button needs both a case here and an irCodes entry to send anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.power:
                sendAndVibrate(R.id.power);
                break;
            case R.id.voldown:
                sendAndVibrate(R.id.voldown);
                break;
            case R.id.volup:
                sendAndVibrate(R.id.volup);
                break;

            case R.id.chanel_up:
                sendAndVibrate(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                sendAndVibrate(R.id.chanel_down);
                break;

            case R.id.mute:
                sendAndVibrate(R.id.mute);
                break;
            case R.id.btn_av:
                sendAndVibrate(R.id.btn_av);
                break;
            case R.id.chanel_list:
                sendAndVibrate(R.id.chanel_list);
                break;
            case R.id.index:
                sendAndVibrate(R.id.index);
                break;
            case R.id.btn_one:
                sendAndVibrate(R.id.btn_one);
                break;
            case R.id.btn_two:
                sendAndVibrate(R.id.btn_two);
                break;
            case R.id.btn_three:
                sendAndVibrate(R.id.btn_three);
                break;
            case R.id.btn_four:
                sendAndVibrate(R.id.btn_four);
                break;
            case R.id.btn_five:
                sendAndVibrate(R.id.btn_five);
                break;
            case R.id.btn_six:
                sendAndVibrate(R.id.btn_six);
                break;
            case R.id.btn_seven:
                sendAndVibrate(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                sendAndVibrate(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                sendAndVibrate(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                sendAndVibrate(R.id.btn_zero);
                break;
            case R.id.button_up:
                sendAndVibrate(R.id.button_up);
                break;
            case R.id.button_right:
                sendAndVibrate(R.id.button_right);
                break;
            case R.id.button_down:
                sendAndVibrate(R.id.button_down);
                break;
            case R.id.button_ok:
                sendAndVibrate(R.id.button_ok);
                break;
            case R.id.button_left:
                sendAndVibrate(R.id.button_left);
                break;
            case R.id.menu:
                sendAndVibrate(R.id.menu);
                break;
            case R.id.r_buttton:
                sendAndVibrate(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                sendAndVibrate(R.id.g_buttton);
                break;
            // The numpad button is the only case that neither sends a code nor vibrates; it swaps
            // which panel is visible.
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible, so a
                // hidden parent sends the toggle into the else branch.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The fade animations are static fields on the brand-selection activity;
                    // failures are ignored so the visibility swap still takes effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    // Visibility is switched before the animations, so even if the animation calls
                    // throw, the up/down panel ends up visible and the numbers panel gone.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case R.id.y_buttton:
                sendAndVibrate(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                sendAndVibrate(R.id.b_buttton);
                break;
            // Views without a case, such as the top layout, are ignored.
            default:
                break;
        }
    }

}
