/*
 * Shows a TV remote layout and turns each button tap into an infrared transmission. When the view
 * is first created, initViews looks up the buttons, registers this fragment as their click
 * listener and fills irCodes with each button id's code, already converted by convertIrCode into a
 * comma-separated string of frequency and durations. onClick routes a tap to pressKey, which calls
 * transmitKey to split that string into a carrier frequency and an int pattern for the
 * IrTransmitter, then vibrates briefly. When the transmitter reports no support or sending throws,
 * transmitKey activates the IrFallback instead. The numpad button sends nothing and swaps the
 * navigation and number layouts.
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

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the single click listener for every remote button. Its fields are filled in onCreateView
 * and initViews, so the methods that read them assume onCreateView has already run.
 */
public class RemoteControlFragment32
        extends Fragment
        implements View.OnClickListener {
    /**
     * Activity captured in onCreateView. pressKey reads it to get the vibrator service, so it is
     * null until the view has been created.
     */
    Context context;
    /**
     * Created in onCreateView. transmitKey checks isSupported on every press rather than keeping
     * the answer.
     */
    IrTransmitter irTransmitter;
    /**
     * Inflated once and reused: onCreateView returns this same view on later calls instead of
     * inflating again, so the lookups and the code table in initViews are built only for the first
     * view.
     */
    View rootView;
    /**
     * Raw SparseArray from view id to converted code string. transmitKey reads entries through
     * String.valueOf, so an id with no entry yields the text null, which fails to parse and ends
     * in the fallback path.
     */
    SparseArray irCodes;
    /**
     * Shown and hidden opposite numbersLayout by the numpad button in onClick.
     */
    View upDownLayout;
    LinearLayout topLayout;
    View numbersLayout;
    View btnPower;
    View btnChannelUp;
    View btnChannelDown;
    View btnMute;
    View btnVolUp;
    View btnVolDown;
    View btnAv;
    View channelListButton;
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
    View btnOk;
    View btnLeft;
    View btnRight;
    View btnUp;
    View btnDown;
    View btnMenu;
    View btnRed;
    View btnGreen;
    View btnNumpad;
    View btnYellow;
    View btnBlue;
    /**
     * Created in initViews. transmitKey calls activate on it when infrared sending is unsupported
     * or fails, and skips that call while its used flag is set.
     */
    IrFallback fallbackRemote;

    /**
     * Requires rootView to be inflated first. No findViewById result is checked for null, so each
     * of these ids must exist in the inflated layout, or the setOnClickListener calls below throw
     * a NullPointerException.
     */
    private void initViews() {
        this.fallbackRemote = new IrFallback(getActivity());

        this.btnPower = this.rootView.findViewById(R.id.power);
        this.btnVolDown = this.rootView.findViewById(R.id.voldown);
        this.btnVolUp = this.rootView.findViewById(R.id.volup);
        this.btnChannelUp = this.rootView.findViewById(R.id.chanel_up);
        this.btnChannelDown = this.rootView.findViewById(R.id.chanel_down);
        this.btnMute = this.rootView.findViewById(R.id.mute);
        this.btnAv = this.rootView.findViewById(R.id.btn_av);
        this.channelListButton = this.rootView.findViewById(R.id.chanel_list);
        this.btnIndex = this.rootView.findViewById(R.id.index);
        this.btnOne = this.rootView.findViewById(R.id.btn_one);
        this.btnTwo = this.rootView.findViewById(R.id.btn_two);
        this.btnThree = this.rootView.findViewById(R.id.btn_three);
        this.btnFour = this.rootView.findViewById(R.id.btn_four);
        this.btnFive = this.rootView.findViewById(R.id.btn_five);
        this.btnSix = this.rootView.findViewById(R.id.btn_six);
        this.btnSeven = this.rootView.findViewById(R.id.btn_seven);
        this.btnEight = this.rootView.findViewById(R.id.btn_eight);
        this.btnNine = this.rootView.findViewById(R.id.btn_nine);
        this.btnZero = this.rootView.findViewById(R.id.btn_zero);
        this.topLayout = (LinearLayout) this.rootView.findViewById(R.id.top_layout);
        this.upDownLayout = this.rootView.findViewById(R.id.uz_buttons_layout_up_down);
        this.numbersLayout = this.rootView.findViewById(R.id.numbers_layout);
        this.btnUp = this.rootView.findViewById(R.id.button_up);
        this.btnLeft = this.rootView.findViewById(R.id.button_left);
        this.btnRight = this.rootView.findViewById(R.id.button_right);
        this.btnDown = this.rootView.findViewById(R.id.button_down);
        this.btnOk = this.rootView.findViewById(R.id.button_ok);
        this.btnMenu = this.rootView.findViewById(R.id.menu);
        this.btnRed = this.rootView.findViewById(R.id.r_buttton);
        this.btnGreen = this.rootView.findViewById(R.id.g_buttton);
        this.btnNumpad = this.rootView.findViewById(R.id.numpad_buttton);
        this.btnYellow = this.rootView.findViewById(R.id.y_buttton);
        this.btnBlue = this.rootView.findViewById(R.id.b_buttton);
        
        // The top bar is hidden unconditionally for this remote, whatever the inflated layout
        // shows by default.
        this.topLayout.setVisibility(View.GONE);

        // Every code is converted once here, while the view is built, so a key press only splits
        // and parses the stored string. numpad_buttton gets no entry because onClick never sends
        // it.
        this.irCodes = new SparseArray();
        this.irCodes.put(R.id.voldown, convertIrCode("0000 007D 000B 000A 0012 0057 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 028F 0011 0058 0011 0012 0011 0023 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F0E"));
        this.irCodes.put(R.id.volup, convertIrCode("0000 007D 000B 000A 0011 0058 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 028F 0011 0058 0011 0023 0011 0012 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F0C"));
        this.irCodes.put(R.id.chanel_up, convertIrCode("0000 007D 000B 0008 0012 0057 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 028F 0011 0057 0011 0023 0022 0023 0023 0023 0023 0023 0011 0012 0011 0012 0011 0F0D"));
        this.irCodes.put(R.id.chanel_down, convertIrCode("0000 007D 000B 0009 0012 0057 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 028F 0011 0058 0011 0012 0011 0012 0011 0023 0023 0023 0023 0023 0011 0012 0011 0012 0011 0F0A"));
        this.irCodes.put(R.id.mute, convertIrCode("0000 007D 000B 000B 0011 0058 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0290 0011 0058 0011 0012 0011 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F10"));
        this.irCodes.put(R.id.btn_av, convertIrCode("0000 007D 000B 000A 0011 0058 0012 0011 0012 0012 0012 0012 0011 0013 0011 0012 0011 0012 0011 0013 0011 0012 0012 0012 0012 0292 0012 0058 0012 0023 0011 0012 0023 0024 0012 0012 0011 0012 0011 0012 0011 0012 0011 0012 0012 0F1C"));
        this.irCodes.put(R.id.chanel_list, convertIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0022 0044 0A40"));
        this.irCodes.put(R.id.index, convertIrCode("0000 007D 000B 0009 0011 0057 0012 0011 0012 0011 0012 0012 0011 0012 0011 0012 0011 0012 0011 0012 0012 0012 0012 0011 0012 028F 0011 0058 0011 0012 0011 0023 0023 0012 0011 0023 0023 0023 0011 0012 0011 0012 0011 0F0E"));
        this.irCodes.put(R.id.btn_one, convertIrCode("0000 007D 000B 000A 0011 0059 0011 0012 0012 0011 0012 0012 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0291 0011 0058 0011 0012 0011 0023 0011 0012 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F15"));
        this.irCodes.put(R.id.btn_two, convertIrCode("0000 007D 000B 0009 0011 0058 0012 0012 0012 0012 0012 0012 0011 0013 0011 0013 0011 0013 0011 0012 0012 0012 0012 0012 0012 0292 0011 0058 0011 0024 0023 0024 0011 0012 0023 0024 0011 0012 0011 0012 0011 0012 0011 0F1F"));
        this.irCodes.put(R.id.btn_three, convertIrCode("0000 007D 000B 000A 0012 0058 0011 0013 0011 0013 0011 0012 0011 0011 0012 0011 0012 0011 0012 0012 0012 0012 0011 0013 0011 0291 0011 0058 0011 0012 0011 0012 0011 0024 0011 0012 0023 0024 0011 0012 0011 0012 0011 0012 0011 0F17"));
        this.irCodes.put(R.id.btn_four, convertIrCode("0000 007D 000B 0009 0012 0058 0011 0012 0011 0012 0011 0012 0011 0013 0011 0012 0012 0011 0012 0012 0012 0011 0011 0012 0011 0291 0011 0058 0011 0023 0011 0012 0023 0023 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F16"));
        this.irCodes.put(R.id.btn_five, convertIrCode("0000 007D 000B 0009 0011 0057 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0290 0011 0058 0011 0012 0011 0023 0023 0023 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F12"));
        this.irCodes.put(R.id.btn_six, convertIrCode("0000 007D 000B 0009 0011 0057 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0290 0011 0058 0011 0023 0023 0012 0011 0023 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F13"));
        this.irCodes.put(R.id.btn_seven, convertIrCode("0000 007D 000B 000A 0011 0058 0012 0011 0012 0011 0012 0012 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0290 0011 0058 0011 0012 0011 0012 0011 0012 0011 0023 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F13"));
        this.irCodes.put(R.id.btn_eight, convertIrCode("0000 007D 000B 000A 0011 0058 0012 0011 0012 0011 0012 0012 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0290 0011 0058 0011 0023 0011 0012 0011 0012 0023 0012 0011 0023 0011 0012 0011 0012 0011 0012 0011 0F11"));
        this.irCodes.put(R.id.btn_nine, convertIrCode("0000 007D 000B 000A 0011 0059 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0013 0011 0011 0012 0290 0011 0058 0011 0012 0011 0023 0011 0012 0023 0012 0011 0023 0011 0012 0011 0012 0011 0012 0011 0F12"));
        this.irCodes.put(R.id.btn_zero, convertIrCode("0000 007D 000B 000A 0011 0057 0012 0012 0012 0011 0012 0011 0012 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0290 0011 0058 0011 0023 0011 0012 0011 0012 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0F12"));
        this.irCodes.put(R.id.power, convertIrCode("0000 007D 000B 000A 0011 0059 0011 0013 0011 0012 0012 0012 0012 0012 0012 0012 0012 0012 0011 0013 0011 0013 0011 0013 0011 0293 0011 0058 0011 0024 0023 0023 0012 0012 0011 0012 0012 0012 0012 0012 0011 0012 0011 0012 0011 0F20"));
        this.irCodes.put(R.id.menu, convertIrCode("0000 007D 000B 0009 0011 0058 0011 0013 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0013 0011 0290 0011 0058 0011 0012 0011 0023 0023 0012 0011 0023 0023 0024 0011 0012 0011 0012 0011 0F13"));

        this.irCodes.put(R.id.r_buttton, convertIrCode("0000 007D 000B 0009 0011 0058 0012 0012 0012 0012 0012 0011 0011 0012 0011 0012 0011 0013 0011 0012 0011 0012 0012 0012 0012 0291 0012 0058 0012 0023 0023 0024 0023 0012 0012 0012 0011 0024 0011 0012 0011 0012 0011 0F15"));
        this.irCodes.put(R.id.g_buttton, convertIrCode("0000 007D 000B 000A 0011 0058 0012 0011 0012 0011 0012 0012 0011 0013 0011 0013 0011 0012 0011 0012 0012 0011 0012 0011 0012 0291 0012 0058 0011 0024 0023 0012 0011 0012 0011 0012 0011 0012 0011 0024 0011 0012 0012 0012 0011 0F17"));
        this.irCodes.put(R.id.y_buttton, convertIrCode("0000 007D 000B 000A 0011 0057 0012 0011 0012 0011 0011 0012 0011 0012 0011 0013 0011 0012 0011 0011 0012 0011 0012 0011 0012 028E 0012 0058 0011 0012 0011 0012 0011 0023 0023 0012 0011 0012 0012 0023 0011 0012 0011 0012 0011 0F12"));
        this.irCodes.put(R.id.b_buttton, convertIrCode("0000 007D 000B 0009 0012 0057 0012 0012 0012 0012 0011 0013 0011 0013 0011 0012 0011 0011 0012 0011 0012 0011 0012 0012 0012 0290 0012 0058 0011 0023 0023 0012 0011 0012 0011 0023 0023 0023 0012 0012 0011 0012 0012 0F0F"));
        this.irCodes.put(R.id.button_up, convertIrCode("0000 007D 000B 0008 0011 0058 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 028F 0011 0058 0011 0023 0023 0023 0023 0023 0023 0023 0011 0012 0011 0012 0011 0F0A"));
        this.irCodes.put(R.id.button_left, convertIrCode("0000 007D 000B 000A 0011 0057 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0012 0012 0290 0011 0058 0011 0012 0011 0023 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F10"));
        this.irCodes.put(R.id.button_right, convertIrCode("0000 007D 000B 000A 0011 0057 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 028F 0011 0058 0011 0023 0011 0012 0011 0012 0023 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F0D"));
        this.irCodes.put(R.id.button_down, convertIrCode("0000 007D 000B 0009 0011 0057 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0011 0012 028F 0011 0058 0011 0012 0011 0012 0011 0023 0023 0023 0023 0023 0011 0012 0011 0012 0011 0F0D"));
        this.irCodes.put(R.id.button_ok, convertIrCode("0000 007D 000B 000B 0011 0057 0012 0011 0012 0011 0012 0011 0011 0013 0011 0012 0011 0012 0011 0012 0011 0011 0012 0011 0012 0290 0011 0058 0011 0023 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0012 0011 0F10"));

        // One listener, this fragment, handles every button, so onClick must branch on the view
        // id. An id registered here without a matching case in onClick does nothing when tapped.
        this.btnPower.setOnClickListener(this);
        this.btnVolDown.setOnClickListener(this);
        this.btnVolUp.setOnClickListener(this);
        this.btnChannelUp.setOnClickListener(this);
        this.btnChannelDown.setOnClickListener(this);
        this.btnMute.setOnClickListener(this);
        this.btnAv.setOnClickListener(this);
        this.channelListButton.setOnClickListener(this);
        this.btnIndex.setOnClickListener(this);
        this.btnOne.setOnClickListener(this);
        this.btnTwo.setOnClickListener(this);
        this.btnThree.setOnClickListener(this);
        this.btnFour.setOnClickListener(this);
        this.btnFive.setOnClickListener(this);
        this.btnSix.setOnClickListener(this);
        this.btnSeven.setOnClickListener(this);
        this.btnEight.setOnClickListener(this);
        this.btnNine.setOnClickListener(this);
        this.btnZero.setOnClickListener(this);

        this.btnUp.setOnClickListener(this);
        this.btnLeft.setOnClickListener(this);
        this.btnRight.setOnClickListener(this);
        this.btnDown.setOnClickListener(this);
        this.btnOk.setOnClickListener(this);
        this.btnMenu.setOnClickListener(this);
        this.btnRed.setOnClickListener(this);
        this.btnGreen.setOnClickListener(this);
        this.btnNumpad.setOnClickListener(this);
        this.btnYellow.setOnClickListener(this);
        this.btnBlue.setOnClickListener(this);
    }

    /**
     * Sends the code stored for keyId. The stored string has the form convertIrCode produces:
     * frequency first, then durations, each followed by a comma. String.split drops the trailing
     * empty piece, so for "33161,482,241," parts has three entries, sl is 2 and the pattern is
     * [482, 241].
     */
    private void transmitKey(int keyId) {
        try {
            // Support is queried on each press. When it is false nothing is sent and the fallback
            // takes over.
            if (this.irTransmitter.isSupported()) {
                String[] parts = String.valueOf(irCodes.get(keyId)).split(",");
                int sl = (parts.length - 1);
                int[] pattern = new int[sl];
                int i = 0;
                while (i < sl) {
                    // Offset by one because parts[0] holds the frequency, not a duration.
                    pattern[i] = Integer.parseInt(parts[(i + 1)]);
                    i += 1;
                }
                // A code that convertIrCode could not convert still contains spaces and has no
                // commas, so parts[0] is the whole input. Integer.parseInt then throws
                // NumberFormatException here, and control reaches the catch below.
                this.irTransmitter.transmit(Integer.parseInt(parts[0]), pattern);
            } else {
                Log.e("LOG", "not supported options");
                // activate is called only while the used flag is clear.
                if (!this.fallbackRemote.used) {
                    fallbackRemote.activate();
                }
            }
        } catch (Exception e) {
            // Any failure while building or sending the pattern is handled the same way as missing
            // support. This includes a null irTransmitter or an unparsable code string.
            if (!this.fallbackRemote.used) {
                fallbackRemote.activate();
            }
        }
    }

    // Turns a Pronto hex code into "frequency,duration,duration,...," for the IR transmitter;
    // returns the input unchanged if it cannot be parsed.
    protected String convertIrCode(String sequence) {
        List<String> pattern;
        int sc = 0;
        String ps = sequence;
        try {
            // Wrapped in an ArrayList because the list from Arrays.asList has a fixed size and its
            // remove throws. Splitting on a single space means a double space yields an empty
            // word, which later fails to parse and makes the method return its input.
            pattern = new ArrayList<String>(Arrays.asList(sequence.split(" ")));
            // The first word is dropped without being read.
            pattern.remove(0);
            // The second word is the carrier value sc, parsed as hex, so 007D gives 125. It scales
            // every duration below and also sets the frequency.
            sc = Integer.parseInt(pattern.remove(0), 16);
            // The third and fourth words are discarded as well. Every word after them is
            // converted, whatever counts those header words state.
            pattern.remove(0);
            pattern.remove(0);
            for (int i = 0; i < pattern.size(); i++) {
                String s = pattern.get(i);
                // Each remaining word is a count of carrier periods multiplied by the period in
                // microseconds (sc * 0.241246), so with 0x007D, 0x0010 (16) becomes 482.
                // A non-hex word throws NumberFormatException, and the whole conversion then falls
                // back to the input.
                s = Integer.toString((int) Math.round(Integer.parseInt(s, 16) * sc * 0.241246));
                // Replaced in place, so the order of durations stays exactly as in the input.
                pattern.set(i, s);
            }

            // The frequency is the reciprocal of the same period. With sc 125 the period is
            // 30.15575 microseconds, and 1000000 divided by it is about 33161.2, which the int
            // cast truncates to 33161. If sc is 0, the double division gives Infinity and no
            // exception: the cast yields Integer.MAX_VALUE and every duration becomes 0.
            double pulse = 1000000 / (sc * 0.241246);
            // The frequency goes first, which is the layout transmitKey expects.
            pattern.add(0, Integer.toString((int) pulse));

            // ps is reset only after every word has converted, so a failure anywhere before this
            // point leaves ps equal to the input.
            ps = "";
            for (String pe : pattern) {
                // Every element, the last included, gets a trailing comma. transmitKey's split
                // discards the empty piece this creates.
                ps += pe + ",";
            }

        } catch (Exception ne) {
        }
        // Returns the converted string, or the unchanged input if any step threw. That includes
        // input with fewer than four words, where a remove(0) on the emptied list throws
        // IndexOutOfBoundsException.
        return ps;
    }

    /**
     * Public entry point for a key press. The try is a second guard around transmitKey, so the
     * vibration below runs even if sending throws.
     */
    public void pressKey(int keyId) {
        try {
            transmitKey(keyId);
        } catch (Exception e) {
        }

        // context must have been set by onCreateView before any press. Both branches below buzz
        // for 100 milliseconds.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O). Older devices use the millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    /**
     * Every case sends the key whose id matched, except numpad_buttton, which only toggles
     * layouts. Ids with no case do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.voldown -> pressKey(R.id.voldown);
            case R.id.volup -> pressKey(R.id.volup);
            case R.id.chanel_up -> pressKey(R.id.chanel_up);
            case R.id.mute -> pressKey(R.id.mute);
            case R.id.btn_av -> pressKey(R.id.btn_av);
            case R.id.chanel_list -> pressKey(R.id.chanel_list);
            case R.id.index -> pressKey(R.id.index);
            case R.id.btn_five -> pressKey(R.id.btn_five);
            case R.id.btn_six -> pressKey(R.id.btn_six);
            case R.id.btn_four -> pressKey(R.id.btn_four);
            case R.id.btn_two -> pressKey(R.id.btn_two);
            case R.id.btn_three -> pressKey(R.id.btn_three);
            case R.id.btn_one -> pressKey(R.id.btn_one);
            case R.id.btn_seven -> pressKey(R.id.btn_seven);
            case R.id.btn_eight -> pressKey(R.id.btn_eight);
            case R.id.btn_nine -> pressKey(R.id.btn_nine);
            case R.id.btn_zero -> pressKey(R.id.btn_zero);
            case R.id.chanel_down -> pressKey(R.id.chanel_down);
            case R.id.power -> pressKey(R.id.power);
            case R.id.button_ok -> pressKey(R.id.button_ok);
            case R.id.button_up -> pressKey(R.id.button_up);
            case R.id.button_left -> pressKey(R.id.button_left);
            case R.id.button_right -> pressKey(R.id.button_right);
            case R.id.button_down -> pressKey(R.id.button_down);
            case R.id.menu -> pressKey(R.id.menu);
            case R.id.r_buttton -> pressKey(R.id.r_buttton);
            case R.id.g_buttton -> pressKey(R.id.g_buttton);
            case R.id.b_buttton -> pressKey(R.id.b_buttton);
            case R.id.y_buttton -> pressKey(R.id.y_buttton);
            case R.id.numpad_buttton -> {
                // isShown is true only when the view and all its ancestors are visible. If a
                // parent is hidden, the else branch runs and shows upDownLayout.
                if (upDownLayout.isShown()) {
                    // Hidden before the animation attempt. The animations are static fields of
                    // UZ_Select_tv_Brands_IR, and any exception from using them is swallowed, so
                    // numbersLayout is still made visible below.
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);

                    } catch (Exception e) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // In this branch both visibilities are set before the animation attempt, so
                    // leaving the switch from the catch keeps the swap.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inflates, themes and wires the remote only on the first call. Later calls return the cached
     * rootView with its existing listeners and irCodes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();

        if (this.rootView == null) {
            // The layout resource comes from ThemeHelper for this context, so every layout it can
            // return must hold the ids that initViews looks up.
            int sl = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // Inflated with attachToRoot false, because a fragment's view must not be attached to
            // container here; the framework adds it itself.
            this.rootView = ThemeHelper.getInstance()
                .applyThemeBackground(inflater.inflate(sl, container, false), requireContext());
            // initViews reads rootView, so it must follow the inflation above.
            initViews();

            ConsumerIrManager irman = (ConsumerIrManager) this.context.getSystemService("consumer_ir");
            // Assigned here rather than in initViews. If it were null, transmitKey would throw
            // inside its try and take the fallback path.
            this.irTransmitter = IrTransmitter.create(this.context);

            try {
                this.irTransmitter.isSupported();

                if (this.irTransmitter.isSupported()) {
                    for (ConsumerIrManager.CarrierFrequencyRange fr : this.irTransmitter.getCarrierRanges()) {
                        fr.getMinFrequency();
                        fr.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Returned the same way whether freshly inflated or cached.
        return this.rootView;
    }
}
