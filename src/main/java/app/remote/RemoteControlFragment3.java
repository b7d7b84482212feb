/*
 * Shows a TV remote whose buttons send infrared codes through IrTransmitter. On the first view
 * creation it inflates a themed layout and binds the buttons. It also converts a fixed table of
 * Pronto hex strings into comma-separated frequency and duration text, keyed by view id. A click
 * goes from onClick to pressKey to sendCode, which splits the stored text into a frequency and an
 * int array and transmits it; pressKey then vibrates the device. If there is no emitter or any
 * step throws, an IrFallback is shown instead, and the numpad button sends nothing but swaps which
 * of two button layouts is visible.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Serves as the click listener for every bound button, so all presses pass through onClick and
 * dispatch on the view id.
 */
public class RemoteControlFragment3 extends Fragment implements View.OnClickListener{
    /**
     * Cached inflated layout; onCreateView inflates it and runs initViews only while this is null,
     * and later calls return the same instance without binding again.
     */
    View rootView;
    /**
     * Raw map from button view id to the string built by convertPattern, which sendCode reads back
     * and splits; an id with no entry yields null.
     */
    SparseArray codes;
    /**
     * Activity captured in onCreateView; pressKey needs it for the vibrator service, so it must be
     * set before any click arrives.
     */
    Context context;
    /**
     * Assigned in onCreateView after initViews, and only on the first inflation; sendCode relies
     * on it being set by the time a button is clicked.
     */
    IrTransmitter irManager;
    /**
     * Created in initViews and shown by sendCode when nothing can be transmitted; its isShowing
     * flag keeps it from being shown again while it is already up.
     */
    IrFallback irFallback;

    /**
     * Each of these button views except numpadButton has a codes entry under its own view id.
     */
    View powerButton, volDownButton, volUpButton,
            channelUpButton, channelDownButton, zeroButton;
    View channelListButton, indexButton;
    View oneButton, twoButton, threeButton, fourButton, fiveButton;
    View sixButton, sevenButton, eightButton, nineButton, muteButton;
    View upButton, downButton, leftButton, rightButton, avButton;
    View greenButton, yellowButton, blueButton, okButton;
    View redButton;
    /**
     * upDownLayout and numbersLayout are the pair swapped by the numpad branch of onClick, which
     * sets one VISIBLE and the other GONE.
     */
    View upDownLayout;
    View numbersLayout;
    View numpadButton;
    /**
     * Looked up only so it can be hidden in initViews.
     */
    LinearLayout topLayout;
    View menuButton;


    /**
     * Runs once per inflated rootView. The setOnClickListener calls need every id to be present.
     * Otherwise this throws a NullPointerException.
     */
    private void initViews() {
        // Built before any listener is attached, so it already exists when a click reaches
        // sendCode.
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
        menuButton = rootView.findViewById(R.id.menu);
        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);
        // Hidden at setup; nothing else in this class makes it visible again.
        topLayout.setVisibility(View.GONE);

        // Each entry is converted once here, so a click only splits and parses decimal text. The
        // keys are the same view ids that onClick passes to pressKey, and a key without an entry
        // makes sendCode fail and show the fallback; numpad_buttton has no entry because onClick
        // handles it without sending.
        codes = new SparseArray();
        codes.put(R.id.voldown, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0015 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 0014 0014 0304"));
        codes.put(R.id.volup, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0303"));
        codes.put(R.id.chanel_up, convertPattern("0000 006D 0000 0011 0013 003C 0013 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 0304"));
        codes.put(R.id.chanel_down, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0304"));
        codes.put(R.id.mute, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 003C 0014 0014 0014 0014 0014 0301"));
        codes.put(R.id.btn_av, convertPattern("0000 006D 0000 0011 0014 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0304"));
        // convertPattern ignores the third and fourth words, so these longer strings are flattened
        // into one duration list in the same way as the shorter ones.
        codes.put(R.id.chanel_list, convertPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05EE 0156 0055 0015 0E46"));
        codes.put(R.id.index, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0015 0013 003C 0014 0015 0013 003C 0014 003C 0014 0014 0014 003C 0014 003C 0014 0015 0014 0014 0014 0015 0013 0305"));
        codes.put(R.id.btn_one, convertPattern("0000 006D 0000 0011 0013 003C 0013 003C 0014 003C 0014 0014 0014 0015 0014 0014 0014 003C 0014 0014 0014 0014 0014 0015 0014 0015 0014 0014 0014 0015 0014 0014 0014 0015 0014 0015 0013 0305"));
        codes.put(R.id.btn_two, convertPattern("0000 006D 0000 0011 0014 003C 0013 003C 0013 003C 0014 0015 0014 0015 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0015 0014 0015 0014 0015 0013 0305"));
        codes.put(R.id.btn_three, convertPattern("0000 006E 0000 0011 0014 003C 0014 003C 0013 003C 0014 0014 0014 0014 0014 0014 0013 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0301"));
        codes.put(R.id.btn_four, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 0304"));
        codes.put(R.id.btn_five, convertPattern("0000 006D 0000 0011 0014 003C 0013 003C 0013 003C 0014 0014 0014 0015 0014 0014 0013 003C 0014 0014 0014 0015 0014 0014 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0015 0014 0304"));
        codes.put(R.id.btn_six, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0015 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 0015 0013 0304"));
        codes.put(R.id.btn_seven, convertPattern("0000 006D 0000 0011 0013 003C 0014 003D 0014 003C 0014 0015 0014 0014 0014 0015 0013 003C 0014 0015 0014 0014 0014 0015 0014 0015 0014 0014 0014 003C 0014 003C 0014 0015 0014 0014 0014 0306"));
        codes.put(R.id.btn_eight, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0304"));
        codes.put(R.id.btn_nine, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 0014 0014 0015 0014 0014 0014 0015 0014 0015 0014 0014 0014 0305"));
        codes.put(R.id.btn_zero, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0015 0013 003C 0014 0014 0014 003C 0014 0015 0014 0014 0014 003C 0014 0014 0014 0014 0014 0015 0014 0015 0014 0305"));
        codes.put(R.id.power, convertPattern("0000 006D 0000 0011 0014 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0015 0014 0014 0014 0014 0014 0014 0014 0305"));
        codes.put(R.id.menu, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 003C 0014 0014 0014 0014 0014 0303"));
        codes.put(R.id.r_buttton, convertPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05EE 0156 0056 0015 0E47"));
        codes.put(R.id.g_buttton, convertPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05EE 0156 0055 0015 0E47"));
        codes.put(R.id.y_buttton, convertPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05EE 0156 0056 0015 0E46"));
        codes.put(R.id.b_buttton, convertPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05EE 0156 0055 0015 0E47"));
        codes.put(R.id.button_up, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0015 0014 0015 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 0014 0014 0015 0014 0015 0014 0014 0014 0305"));
        codes.put(R.id.button_left, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0015 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0304"));
        codes.put(R.id.button_right, convertPattern("0000 006D 0000 0011 0013 003C 0013 003C 0014 003C 0014 0014 0014 0015 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 003C 0013 003C 0014 003C 0014 0014 0014 0015 0014 0014 0014 0304"));
        codes.put(R.id.button_down, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0015 0014 0015 0014 003C 0014 0015 0014 003C 0014 003C 0014 003C 0014 0014 0014 0015 0014 0015 0014 0015 0014 0015 0014 0305"));
        codes.put(R.id.button_ok, convertPattern("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0013 003C 0014 0014 0014 0014 0014 0014 0013 003C 0014 0014 0014 0015 0014 0014 0014 0014 0014 0014 0014 0305"));



        // Because the layout id comes from ThemeHelper, every layout it can return must define all
        // of these ids.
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
     * Reverses convertPattern's output: the first comma field is the carrier frequency and the
     * rest become the duration array passed to transmit. For "41451,416,832," split drops the
     * trailing empty field and returns three parts, so numbers is [416, 832] and frequency is
     * 41451.
     */
    private void sendCode(int id) {


        try {
            // Without an emitter nothing is attempted; the fallback is offered instead.
            if (irManager.hasIrEmitter()) {
                // codes is raw, so get returns Object, and String.valueOf turns a missing entry
                // into the text "null"; parsing that throws and lands in the catch below.
                String pattern = String.valueOf(codes.get(id));
                String[] numberstr = pattern.split(",");
                // One shorter than the field count because field zero is the frequency, not a
                // duration.
                int[] numbers = new int[numberstr.length - 1];
                for (int i = 0; i < numbers.length; i++) {
                    numbers[i] = Integer.parseInt(numberstr[i + 1]);
                }
                int frequency = Integer.parseInt(numberstr[0]);
                irManager.transmit(frequency, numbers);
            } else {
                Log.e("LOG", "not supported options");
                if (!irFallback.isShowing) {
                    irFallback.show();
                }
            }
        }catch (Exception e){
            // Any failure ends here and shows the fallback unless it is already showing, whether
            // the code is missing, the string cannot be parsed, or transmit throws.
            if (!irFallback.isShowing) {
                irFallback.show();
            }
        }



    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."
    protected String convertPattern(String pattern) {

        // Works on space-separated hex words: the first word is dropped, the second is the
        // frequency, the third and fourth are dropped, and every remaining word is parsed as hex
        // and multiplied by 26.
        try {
            String[] list = pattern.split(" ");
            List<String> values = new ArrayList<>(Arrays.asList(list));
            values.remove(0);
            // Parsed in base 16 here and converted below by dividing 1000000 by the word times
            // 0.241246, truncated to int; the word 0064 is 100, giving 1000000 / 24.1246 = 41451.
            int frequency = Integer.parseInt(values.remove(0), 16);
            values.remove(0);
            values.remove(0);
            for (int i = 0; i < values.size(); i++) {
                // Each duration word is scaled in place; 0010 becomes 16 * 26 = 416 and 0020
                // becomes 32 * 26 = 832.
                values.set(i, Integer.toString(Integer.parseInt(values.get(i), 16) * 26));
            }
            frequency = (int) (1000000 / (frequency * 0.241246));
            // The frequency goes first so sendCode can read it from field zero.
            values.add(0, Integer.toString(frequency));
            pattern = "";
            // Appends a comma after every value, which leaves a trailing comma that sendCode's
            // split discards; the input 0000 0064 0000 0001 0010 0020 becomes 41451,416,832,.
            Iterator<String> iterator = values.iterator();
            while (iterator.hasNext()) {
                pattern += iterator.next() + ",";
            }
            return pattern;
        } catch (Exception e) {

        }
        // Reached only after a failure, such as a word that is not hex or fewer than four words.
        // pattern still holds the original spaced text because it is reset only after all parsing
        // succeeds, so sendCode later fails to parse it and shows the fallback.
        return pattern;
    }

    /**
     * Called from onClick with the clicked view id. The inner try wraps sendCode, which already
     * catches its own exceptions, and the vibration runs whether or not a code was sent.
     */
    public void pressKey(int key) {
        try {
            sendCode(key);
        } catch (Exception e) {

        }
        // Uses the context captured in onCreateView. On API 26 and later it plays a 100 ms
        // one-shot at default amplitude; on older versions it calls vibrate(long).
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else //deprecated in API 26
            vibrator.vibrate(100);
    }



    @Override
    public void onClick(View view) {

        // Every sending case passes its own view id to pressKey, so the id doubles as the key into
        // codes. Adding a button needs a codes entry, a listener in initViews and a case here.
        switch (view.getId()){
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

            case R.id.numpad_buttton:
                // Chooses the branch by whether the arrows layout is currently shown: if it is,
                // that layout is hidden and the number pad is shown; otherwise the reverse
                // happens.
                if (upDownLayout.isShown()){
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations come from static fields on another activity. If starting
                        // them throws, the empty catch still lets the visibility changes made
                        // outside the try take effect.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    }
                    catch (Exception e){

                    }
                    numbersLayout.setVisibility(View.VISIBLE);

                }else
                {
                    upDownLayout.setVisibility(View.VISIBLE);

                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    }
                    catch (Exception e){

                    }
                }

                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored before initViews and before any click, so pressKey can reach system services.
        context = getActivity();
        if (rootView == null) {
            // ThemeHelper picks the layout resource and applies a themed background to the
            // inflated view; initViews then searches the view it returns.
            int layout = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layout, container, false), requireContext());
            initViews();

            final ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained after initViews, so initViews must not use it; only sendCode reads it, and
            // only on a click.
            irManager = IrTransmitter.getInstance(context);
            // Failures while querying the emitter are swallowed, so the view is returned either
            // way and any problem shows up later in sendCode.
            try {
            irManager.hasIrEmitter();
            if (irManager.hasIrEmitter()) {
                ConsumerIrManager.CarrierFrequencyRange[] freqs = irManager.getCarrierFrequencies();
                for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {

                    int min = range.getMinFrequency();
                    int max = range.getMaxFrequency();
                }
            }
        } catch (Exception e) {

        }
        }
        return rootView;
    }
}
