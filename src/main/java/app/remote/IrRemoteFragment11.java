/*
 * A TV remote keypad fragment that turns each button press into an infrared transmission and gives
 * a short vibration. onCreateView inflates a themed layout once and keeps it in rootView. It then
 * calls initViews, which finds the buttons, converts every Pronto-style hex code into a
 * "frequency,duration,..." string stored under the button's view id, and sets this fragment as the
 * listener for each button. Only after that does it get irManager. onClick passes each button id
 * to vibrateAndSend, and sendIrCode splits the stored string back into a carrier frequency and an
 * int pattern. When no emitter is reported, or anything fails, IrFallback is shown unless it is
 * already showing.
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
import android.view.View.OnClickListener;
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

/**
 * One instance handles the clicks of every button, so the view id is the only thing that tells
 * onClick which key was pressed.
 */
public class IrRemoteFragment11 extends Fragment implements OnClickListener {

    /**
     * Inflated only when null and kept afterwards, so a later onCreateView returns the same view,
     * whose lookups and listeners are already set.
     */
    View rootView;
    Context context;
    /**
     * Created at the start of initViews. sendIrCode opens it whenever sending cannot go ahead.
     */
    IrFallback irFallback;
    /**
     * Stays null until onCreateView has finished initViews, and it is only ever obtained through
     * IrTransmitter.getInstance.
     */
    IrTransmitter irManager;
    /**
     * Raw SparseArray keyed by button view id. Each value is whatever parseIrCode returned: the
     * converted string, or the unchanged hex if conversion failed. Because get returns Object,
     * sendIrCode reads values through String.valueOf.
     */
    SparseArray irCodes;

    LinearLayout topLayout;

    /**
     * Swapped with numbersLayout by the numpad button. Exactly one of the two is meant to be
     * visible at a time.
     */
    View upDownLayout;
    View numbersLayout;

    View zeroButton;
    View oneButton;
    View twoButton;
    View threeButton;
    View fourButton;
    View fiveButton;
    View sixButton;
    View sevenButton;
    View eightButton;
    View nineButton;
    View powerButton;
    View volDownButton;
    View volUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;

    View upButton;
    View leftButton;
    View rightButton;
    View downButton;
    View okButton;
    View menuButton;
    View redButton;
    View greenButton;
    View numpadButton;
    View yellowButton;
    View blueButton;
    View indexButton;
    View channelListButton;

    /**
     * Runs only once for each cached rootView. Every layout that ThemeHelper can pick must contain
     * all the ids looked up here. A missing id leaves a null field, and setOnClickListener then
     * throws.
     */
    private void initViews() {

        // Must run before any click can reach sendIrCode, which reads irFallback.isShowing without
        // a null check.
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

        // Group views are looked up as well as buttons, because onClick toggles upDownLayout and
        // numbersLayout directly.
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


        // This class only ever hides topLayout and never shows it again.
        topLayout.setVisibility(View.GONE);

        // Every key put below is a button view id, so onClick can pass its own id straight through
        // as the lookup key.
        irCodes = new SparseArray();

        // Codes are stored already converted, e.g. "36044,887,887,...". The carrier word 0x0073 =
        // 115 gives 1000000 / (115 * 0.241246) = 36044 Hz, and 0x0020 = 32 becomes
        // (int) (32 * 115 * 0.241246) = 887.
        irCodes.put(R.id.voldown, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.volup, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.chanel_up, parseIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.chanel_down, parseIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.mute, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0040 0040 0020 0CA8"));
        irCodes.put(R.id.btn_av, parseIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0CC8"));
        // This is the only entry with a different carrier word and a much longer sequence, so its
        // converted frequency differs from that of the 0x0073 entries.
        irCodes.put(R.id.chanel_list, parseIrCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, parseIrCode("0000 0073 0000 000A 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0040 0040 0CC8"));
        irCodes.put(R.id.btn_one, parseIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.btn_two, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0040 0040 0CC8"));
        irCodes.put(R.id.btn_three, parseIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0CA8"));
        irCodes.put(R.id.btn_four, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0040 0020 0020 0CC8"));
        irCodes.put(R.id.btn_five, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0040 0040 0020 0CA8"));
        irCodes.put(R.id.btn_six, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 0020 0040 0CC8"));
        irCodes.put(R.id.btn_seven, parseIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0CA8"));
        irCodes.put(R.id.btn_eight, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.btn_nine, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.btn_zero, parseIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.power, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0040 0020 0020 0CC8"));
        irCodes.put(R.id.menu, parseIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.r_buttton, parseIrCode("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0CA8"));
        irCodes.put(R.id.g_buttton, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0020 0020 0040 0CC8"));
        irCodes.put(R.id.y_buttton, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0040 0040 0CC8"));
        irCodes.put(R.id.b_buttton, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0040 0020 0020 0CC8"));
        irCodes.put(R.id.button_up, parseIrCode("0000 0073 0000 000A 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0040 0020 0020 0CC8"));
        irCodes.put(R.id.button_left, parseIrCode("0000 0073 0000 000A 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0040 0040 0020 0CA8"));
        irCodes.put(R.id.button_right, parseIrCode("0000 0073 0000 000A 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0020 0020 0040 0CC8"));
        irCodes.put(R.id.button_down, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0040 0020 0020 0020 0CA8"));
        irCodes.put(R.id.button_ok, parseIrCode("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0040 0040 0020 0CA8"));

        // Every button, numpad_buttton included, shares this listener. numpad_buttton has no entry
        // in irCodes because onClick never sends for it.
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
     * Looks up key in irCodes and, when an emitter is reported, sends the converted pattern. A key
     * with no entry becomes the string "null", whose parseInt throws, so the catch below shows the
     * fallback. The same happens to a stored value that is still raw hex, because splitting on
     * commas leaves a single unparsable element.
     */
    private void sendIrCode(int key) {
        try {
            // Checked on every press rather than cached, so the result follows whatever
            // IrTransmitter reports at that moment.
            if (irManager.hasIrEmitter()) {
                String[] values = String.valueOf(irCodes.get(key)).split(",");
                // Element 0 is the frequency, so the pattern holds one fewer entry. For
                // "36044,887,887," the split gives three elements and a two-entry pattern.
                int[] pattern = new int[values.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(values[i + 1]);
                }
                int frequency = Integer.parseInt(values[0]);
                // Durations go out in the same order as the hex words, with the once-only and
                // repeat sections joined as one flat sequence.
                irManager.transmit(frequency, pattern);
            }else{
                Log.e("LOG", "not supported options");
                // The isShowing guard stops repeated presses from opening the fallback again while
                // it is already open.
                if (!irFallback.isShowing) {
                    irFallback.show();
                }
            }
        } catch (Exception e) {
            // Any exception lands here, including parse failures and a failure inside transmit, so
            // a press never crashes the fragment and shows the fallback instead.
            if (!irFallback.isShowing) {
                irFallback.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed
    protected String parseIrCode(String pattern) {
        // Starts as the input, so a failure anywhere before the reset below still returns the
        // original string.
        String newPattern = pattern;
        try {
            String[] patternArray = pattern.split(" ");
            // The copy is needed because the list from Arrays.asList has a fixed size, and its
            // remove would throw.
            List pArray = new ArrayList<>(Arrays.asList(patternArray));
            // The first word is dropped without being read, so its value never affects the result.
            // On empty input the list runs out at the next remove, and the catch returns the
            // input.
            pArray.remove(0);
            // The carrier word is parsed as hex and used twice: to scale each duration and to
            // derive the leading frequency.
            int frequency = Integer.parseInt((String) pArray.remove(0), 16);
            // The two count words are dropped, so every remaining word is converted, whatever the
            // counts say.
            pArray.remove(0);
            pArray.remove(0);
            for (int i = 0; i < pArray.size(); i++) {
                // Words are converted in place, so the list keeps its order and length and only
                // changes text.
                int value = Integer.parseInt((String) pArray.get(i), 16);
                // Each carrier cycle lasts frequency * 0.241246 µs. For example, with 0x0073,
                // 0x0040 = 64 becomes 1775 and 0x0CA8 = 3240 becomes 89888.
                value = (int) (value * frequency * 0.241246);
                pArray.set(i, Integer.toString(value));
            }
            // Prepended after the loop so the index in the loop matches each duration. A carrier
            // word of 0 throws nothing here: the division gives Infinity, which the int cast turns
            // into Integer.MAX_VALUE.
            pArray.add(0, Integer.toString((int) (1000000 / (frequency * 0.241246))));
            // Reached only once every word has converted, so the result is either a complete
            // converted string or the untouched input, never a mix.
            newPattern = "";
            // Leaves a trailing comma, e.g. "36044,887,887,". sendIrCode relies on split dropping
            // it.
            for (Object aPArray : pArray) {
                newPattern += ((String) aPArray) + ",";
            }
        } catch (Exception ex) {
        }
        // Callers cannot tell success from failure by the return value. The difference only
        // appears later, when sendIrCode fails to parse the result.
        return newPattern;
    }

    /**
     * Sends first and then vibrates for 100 ms. sendIrCode catches every exception, so the
     * vibration happens even when nothing was sent and the fallback opened instead.
     */
    public void vibrateAndSend(int key) {

        int sdk = Build.VERSION.SDK_INT;

        sendIrCode(key);

        // context is the activity captured in onCreateView, so this relies on onCreateView having
        // run.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // From API 26 a VibrationEffect one-shot with the default amplitude is used. Older
        // versions take the plain duration overload.
        if (sdk >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }

    }

    /**
     * Every key case passes the same id it matched, so the switch only filters which ids send. An
     * id not listed does nothing, and numpad_buttton swaps layouts instead of sending.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.volup:
                vibrateAndSend(R.id.volup);
                break;
            case R.id.voldown:
                vibrateAndSend(R.id.voldown);
                break;
            case R.id.btn_six:
                vibrateAndSend(R.id.btn_six);
                break;
            case R.id.btn_seven:
                vibrateAndSend(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                vibrateAndSend(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                vibrateAndSend(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                vibrateAndSend(R.id.btn_zero);
                break;
            case R.id.btn_four:
                vibrateAndSend(R.id.btn_four);
                break;
            case R.id.btn_five:
                vibrateAndSend(R.id.btn_five);
                break;
            case R.id.mute:
                vibrateAndSend(R.id.mute);
                break;
            case R.id.btn_av:
                vibrateAndSend(R.id.btn_av);
                break;
            case R.id.index:
                vibrateAndSend(R.id.index);
                break;
            case R.id.menu:
                vibrateAndSend(R.id.menu);
                break;
            case R.id.chanel_list:
                vibrateAndSend(R.id.chanel_list);
                break;
            case R.id.button_left:
                vibrateAndSend(R.id.button_left);
                break;
            case R.id.r_buttton:
                vibrateAndSend(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                vibrateAndSend(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                vibrateAndSend(R.id.y_buttton);
                break;
            case R.id.btn_one:
                vibrateAndSend(R.id.btn_one);
                break;
            case R.id.btn_two:
                vibrateAndSend(R.id.btn_two);
                break;
            case R.id.btn_three:
                vibrateAndSend(R.id.btn_three);
                break;
            case R.id.chanel_up:
                vibrateAndSend(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                vibrateAndSend(R.id.chanel_down);
                break;
            case R.id.button_up:
                vibrateAndSend(R.id.button_up);
                break;
            case R.id.button_down:
                vibrateAndSend(R.id.button_down);
                break;
            case R.id.button_right:
                vibrateAndSend(R.id.button_right);
                break;
            case R.id.button_ok:
                vibrateAndSend(R.id.button_ok);
                break;
            case R.id.b_buttton:
                vibrateAndSend(R.id.b_buttton);
                break;
            case R.id.power:
                vibrateAndSend(R.id.power);
                break;
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible, so a
                // hidden parent also sends control to the else branch.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // Visibility is set outside the try, so the layouts still swap even if the
                    // shared animations from UZ_Select_tv_Brands_IR are unavailable and throw.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {

                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Both visibilities are set before the animations start, so the final state is
                    // the same whether or not the animations run.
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

        // Refreshed on every call, even when rootView is reused, so vibrateAndSend uses the
        // current activity.
        context = getActivity();


        if (rootView == null) {

            // ThemeHelper chooses which layout is inflated. That is why initViews needs every id
            // to be present in each layout it can pick.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = inflater.inflate(layoutId, container, false);
            // The returned view replaces rootView, so initViews searches the view ThemeHelper
            // hands back, not necessarily the inflated one.
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());

            // Runs before irManager is set. This works because no click can arrive until
            // onCreateView has returned.
            initViews();

            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            this.irManager = IrTransmitter.getInstance(context);

            try {
                this.irManager.hasIrEmitter();
            } catch (Exception e) {

            }

            // Walks the reported carrier ranges only when an emitter is present, and discards
            // their bounds. Any exception is swallowed, so the cached view is still returned.
            try {
                if (this.irManager.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] array;
                    for (int length = (array = this.irManager.getCarrierFrequencies()).length, i = 0; i < length; ++i) {
                        ConsumerIrManager.CarrierFrequencyRange carrierFrequencyRange = array[i];
                        carrierFrequencyRange.getMinFrequency();
                        carrierFrequencyRange.getMaxFrequency();
                    }
                }
            } catch (Exception e) {

            }
        }
        // Returns the cached view on later calls without running initViews again, so irCodes and
        // the listeners stay as they were first built.
        return rootView;
    }
}
