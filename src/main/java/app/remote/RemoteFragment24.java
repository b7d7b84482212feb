/*
 * Shows a TV remote-control screen whose buttons send infrared signals. On the first view creation
 * a themed layout is inflated, each button gets this fragment as its click listener, and a table
 * is built that maps each button's view id to a pattern. Each pattern is converted once from a
 * space-separated hex string into comma-separated text: a carrier frequency followed by durations.
 * A click goes from onClick to pressKey, which sends the stored pattern through IrTransmitter and
 * then vibrates. When the device reports no emitter or sending throws, IrFallback is shown
 * instead, and one button only swaps two button panels.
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

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Caches its view tree, button references and code table in fields, so they survive later
 * onCreateView calls on the same instance.
 */
public class RemoteFragment24 extends Fragment implements View.OnClickListener {
    Context context;
    IrTransmitter irTransmitter;

    View root;

    View powerButton, volUpButton, volDownButton, channelUpButton, channelDownButton, muteButton, btn_av, upButton, downButton, rightButton, leftButton, r_buttton, g_buttton, numpad_buttton, y_buttton, b_buttton;
    View okButton, channelListButton, indexButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton, menuButton;
    LinearLayout topLayout;
    View upDownLayout, numbersLayout;
    /**
     * Raw SparseArray keyed by button view id; each value is the String returned by
     * parseIrPattern. The numpad toggle button has no entry, because it never sends.
     */
    SparseArray irCodes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call; pressKey later uses it to get the vibrator service.
        context = getActivity();

        // Inflation, view lookup and table building run only while root is null, so later calls
        // return the same view tree unchanged.
        if (root == null) {

            // Skin support: inflate the themed layout and apply its background
            int layoutRes = ThemeHelper.getInstance().getFragmentLayoutId(context);
            root = inflater.inflate(layoutRes, container, false);
            // The returned view replaces root, so every findViewById in initViews searches the
            // view that applyThemeBackground hands back.
            root = ThemeHelper.getInstance().applyThemeBackground(root, requireContext());
            initViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            // transmit relies on this field, so it must be set before any button can send.
            irTransmitter = IrTransmitter.getInstance(context);

            // Any exception while querying the emitter is swallowed, so view creation still
            // returns root.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ex) {
            }

        }

        return root;
    }

    /**
     * Created in initViews; transmit shows it when there is no emitter or when sending throws.
     */
    IrFallback fallbackSender;

    /**
     * Every layout ThemeHelper can return must contain all of these ids. A missing id gives a
     * NullPointerException when its listener is set.
     */
    private void initViews() {


        // Built before any listener is set, so it exists by the time transmit can reach it.
        fallbackSender = new IrFallback(getActivity());

        powerButton = root.findViewById(R.id.power);
        volDownButton = root.findViewById(R.id.voldown);
        volUpButton = root.findViewById(R.id.volup);
        channelUpButton = root.findViewById(R.id.chanel_up);
        channelDownButton = root.findViewById(R.id.chanel_down);
        muteButton = root.findViewById(R.id.mute);
        btn_av = root.findViewById(R.id.btn_av);
        channelListButton = root.findViewById(R.id.chanel_list);
        indexButton = root.findViewById(R.id.index);
        oneButton = root.findViewById(R.id.btn_one);
        twoButton = root.findViewById(R.id.btn_two);
        threeButton = root.findViewById(R.id.btn_three);
        fourButton = root.findViewById(R.id.btn_four);
        fiveButton = root.findViewById(R.id.btn_five);
        sixButton = root.findViewById(R.id.btn_six);
        sevenButton = root.findViewById(R.id.btn_seven);
        eightButton = root.findViewById(R.id.btn_eight);
        nineButton = root.findViewById(R.id.btn_nine);
        zeroButton = root.findViewById(R.id.btn_zero);

        topLayout = root.findViewById(R.id.top_layout);
        upDownLayout = root.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = root.findViewById(R.id.numbers_layout);


        upButton = root.findViewById(R.id.button_up);
        leftButton = root.findViewById(R.id.button_left);
        rightButton = root.findViewById(R.id.button_right);
        downButton = root.findViewById(R.id.button_down);
        okButton = root.findViewById(R.id.button_ok);
        menuButton = root.findViewById(R.id.menu);


        r_buttton = root.findViewById(R.id.r_buttton);
        g_buttton = root.findViewById(R.id.g_buttton);
        numpad_buttton = root.findViewById(R.id.numpad_buttton);
        y_buttton = root.findViewById(R.id.y_buttton);
        b_buttton = root.findViewById(R.id.b_buttton);


        // The top layout is hidden each time the views are set up, whatever the theme layout
        // declares.
        topLayout.setVisibility(View.GONE);


        // Keys are the same view ids that onClick passes to pressKey, so a button sends only if
        // its id is put here.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.volup, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.chanel_up, parseIrPattern("0000 006D 0000 000C 0021 0021 0021 0021 0043 0021 0021 0021 0021 0021 0021 0021 0021 0043 0043 0021 0021 0021 0021 0021 0021 0021 0021 0DD6"));
        irCodes.put(R.id.chanel_down, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.mute, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0A40"));
        irCodes.put(R.id.btn_av, parseIrPattern("0000 006D 000D 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.chanel_list, parseIrPattern("0000 006D 000B 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.index, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0044 0A40"));

        irCodes.put(R.id.btn_one, parseIrPattern("0000 006D 000D 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.btn_two, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.btn_three, parseIrPattern("0000 006D 000D 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0A40"));
        irCodes.put(R.id.btn_four, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0A40"));
        irCodes.put(R.id.btn_five, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0022 0A40"));
        irCodes.put(R.id.btn_six, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.btn_seven, parseIrPattern("0000 006D 000D 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.btn_eight, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.btn_nine, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.btn_zero, parseIrPattern("0000 006D 000D 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.power, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0A40"));
        irCodes.put(R.id.menu, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0022 0022 0022 0A40"));


        irCodes.put(R.id.r_buttton, parseIrPattern("0000 006D 000A 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0044 0022 0022 0022 0A40"));
        irCodes.put(R.id.g_buttton, parseIrPattern("0000 006D 000A 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0022 0022 0044 0022 0022 0A40"));
        irCodes.put(R.id.y_buttton, parseIrPattern("0000 006D 000A 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0022 0022 0044 0044 0022 0A40"));
        irCodes.put(R.id.b_buttton, parseIrPattern("0000 006D 000A 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0022 0022 0022 0022 0044 0A40"));


        irCodes.put(R.id.button_up, parseIrPattern("0000 006D 000B 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.button_left, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0044 0022 0A40"));
        irCodes.put(R.id.button_right, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.button_down, parseIrPattern("0000 006D 000B 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.button_ok, parseIrPattern("0000 006D 000B 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0022 0022 0022 0022 0022 0A40"));


        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        btn_av.setOnClickListener(this);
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


        r_buttton.setOnClickListener(this);
        g_buttton.setOnClickListener(this);
        numpad_buttton.setOnClickListener(this);
        y_buttton.setOnClickListener(this);
        b_buttton.setOnClickListener(this);


    }

    /**
     * Rebuilds the frequency and duration array from the stored text on every press, then sends
     * it.
     */
    private void transmit(int key) {
        try {
            if (irTransmitter.hasIrEmitter()) {

                // For an id with no entry, get returns null, and String.valueOf turns it into the
                // text "null", which fails to parse and falls to the catch. split drops the
                // trailing empty token left by parseIrPattern's final comma. For example,
                // "41451,260,520," splits to three tokens, giving freq 41451 and pattern {260,
                // 520}.
                String[] patternStrings = String.valueOf(irCodes.get(key)).split(",");
                int freq = Integer.parseInt(patternStrings[0]);
                // The first token is the frequency, so the pattern holds one fewer element than
                // the token array.
                int patternLength = patternStrings.length - 1;
                int[] pattern = new int[patternLength];

                for (int i = 0; i < patternLength; i++)
                    pattern[i] = Integer.parseInt(patternStrings[i + 1]);

                // Sends the frequency and the durations in the order they were stored.
                irTransmitter.transmit(freq, pattern);
            } else {
                Log.e("LOG", "not supported options");

                // The isShown check keeps repeated presses from showing the fallback again while
                // it is already shown.
                if (!fallbackSender.isShown) {
                    fallbackSender.show();
                }
            }
        } catch (Exception ignore) {

            if (!fallbackSender.isShown) {
                fallbackSender.show();
            }
        }
    }

    /**
     * Expects space-separated hex words: a type word, a frequency word, two count words, then the
     * durations. Returns "freq,d1,d2,...," with a trailing comma. The two counts are thrown away,
     * and every word after them is converted, however many there are. Input with fewer than four
     * words makes a remove(0) throw, so the input comes back as it was.
     */
    protected String parseIrPattern(String rawHex) {
        // On a parse failure the input is returned unchanged
        String result = rawHex;
        try {
            ArrayList<String> parts = new ArrayList<String>(Arrays.asList(rawHex.split(" ")));
            parts.remove(0);  // Type
            int rawfreq = Integer.parseInt(parts.remove(0), 16);  // convert frequency to decimal
            parts.remove(0); // num1
            parts.remove(0); // num2
            // Worked example with a frequency word of 0064 (100): 100 * 0.241246 = 24.1246, and
            // 1000000 / 24.1246 ≈ 41451.3, which truncates to 41451. A frequency word of 0000 does
            // not throw: the double division gives infinity, and the cast yields
            // Integer.MAX_VALUE.
            int freq = (int) (1000000 / (rawfreq * 0.241246));  // convert frequency to Hz

            for (int i = 0; i < parts.size(); i++) {
                // Each duration word is multiplied by the fixed factor 26, whatever the frequency.
                // For example, 000A becomes 10 * 26 = 260, and a non-hex word throws, so the raw
                // input is returned.
                parts.set(i, Integer.toString(Integer.parseInt(parts.get(i), 16) * 26));  // convert to microseconds
            }

            // The frequency goes in front because transmit reads the first token as the frequency.
            parts.add(0, Integer.toString(freq));

            // result is cleared only after every conversion has succeeded, so a failure anywhere
            // above leaves the raw input as the return value.
            result = "";
            for (String s : parts) {
                result = result + s + ",";
            }

        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Vibrates for 100 ms after transmit returns, whether the signal was sent or the fallback was
     * shown.
     */
    public void pressKey(int key) {

        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        transmit(key);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (currentApiVersion >= Build.VERSION_CODES.O) {
            // Below API 26 only the duration-only vibrate(long) is available.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }


    @Override
    public void onClick(View v) {
        // Every sending case passes its own view id, which must match a key in irCodes. Adding a
        // button needs an irCodes entry and a listener in initViews as well as a case here.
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

            case R.id.menu:
                pressKey(R.id.menu);
                break;


            // The button toggles which of the two panels is visible. isShown is false when any
            // ancestor is hidden, and then the else branch runs and shows the up/down panel.
            case R.id.numpad_buttton:
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // Exceptions from the animations are ignored; the visibility changes around
                    // them still take effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignore) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignore) {

                    }
                }

                break;
            // Clicks from views with no case here do nothing.
            default:
        }
    }

}
