/*
 * Shows a TV remote layout and, on each button press, sends an infrared signal and gives a short
 * vibration. On the first view creation it inflates a themed layout, finds its buttons, and builds
 * a table from view ID to a comma-separated carrier-and-durations string converted from hex codes.
 * It then registers itself as the click listener for every button it found. A click runs from
 * onClick to sendAndVibrate to sendIrCode. sendIrCode looks up the string by the same view ID,
 * parses it into a frequency and a duration array, and hands both to the transmitter, or shows a
 * fallback object when that is unsupported or throws. One button sends nothing and instead swaps a
 * navigation pane for a number pad.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener, so every wired button reaches onClick and is told apart there by
 * its view ID.
 */
public class IrRemoteFragment39 extends Fragment implements View.OnClickListener {

    /**
     * Inflated once and kept across onCreateView calls; the null check there stops the layout,
     * code table and listeners from being built twice.
     */
    View rootView;
    /**
     * Set from getActivity() on every onCreateView call and read later to get the vibrator
     * service.
     */
    Context context;
    /**
     * Assigned in onCreateView before the view is returned, so it is set by the time any click
     * reaches sendIrCode.
     */
    ir.IrTransmitter irTransmitter;
    /**
     * Shown when transmission is unsupported or throws; its shown flag is checked first, so show()
     * is only called while that flag reads false.
     */
    ir.IrFallback irFallback;
    /**
     * Raw SparseArray keyed by view ID whose values are the strings built by toTimingPattern;
     * sendIrCode reads them back through String.valueOf.
     */
    SparseArray irCodes;
    ImageView powerButton;
    ImageView powerOffButton;
    ImageView volDownButton;
    ImageView volUpButton;
    ImageView chanelUpButton;
    ImageView chanelDownButton;
    ImageView muteButton;
    ImageView avButton;
    View chanelListButton;
    View indexButton;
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
    LinearLayout topLayout;
    /**
     * The navigation pane, which the numpad button swaps with numbersLayout so that one of the two
     * is visible after each toggle.
     */
    View upDownLayout;
    View numbersLayout;
    ImageView buttonUp;
    ImageView buttonLeft;
    ImageView buttonRight;
    ImageView buttonDown;
    View buttonOk;
    View menuButton;
    ImageView redButton;
    ImageView greenButton;
    ImageView numpadButton;
    ImageView yellowButton;
    ImageView blueButton;


    /**
     * Needs rootView already inflated, and every ID looked up here must exist in the layout, or
     * the setVisibility and setOnClickListener calls below throw on a null view.
     */
    private void bindViews() {
        // Created first so the fallback exists before any listener is set, since both failure
        // paths in sendIrCode read its shown flag.
        irFallback = new ir.IrFallback(getActivity());
        powerButton = rootView.findViewById(R.id.power);
        powerOffButton = rootView.findViewById(R.id.power_off);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton =  rootView.findViewById(R.id.volup);
        chanelUpButton =  rootView.findViewById(R.id.chanel_up);
        chanelDownButton =  rootView.findViewById(R.id.chanel_down);
        muteButton =  rootView.findViewById(R.id.mute);
        avButton =  rootView.findViewById(R.id.btn_av);
        chanelListButton =  rootView.findViewById(R.id.chanel_list);
        indexButton =  rootView.findViewById(R.id.index);
        oneButton =  rootView.findViewById(R.id.btn_one);
        twoButton =  rootView.findViewById(R.id.btn_two);
        threeButton =  rootView.findViewById(R.id.btn_three);
        fourButton =  rootView.findViewById(R.id.btn_four);
        fiveButton =  rootView.findViewById(R.id.btn_five);
        sixButton =  rootView.findViewById(R.id.btn_six);
        sevenButton =  rootView.findViewById(R.id.btn_seven);
        eightButton =  rootView.findViewById(R.id.btn_eight);
        nineButton =  rootView.findViewById(R.id.btn_nine);
        zeroButton =  rootView.findViewById(R.id.btn_zero);
        topLayout =  rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        buttonUp =  rootView.findViewById(R.id.button_up);
        buttonLeft =  rootView.findViewById(R.id.button_left);
        buttonRight =  rootView.findViewById(R.id.button_right);
        buttonDown =  rootView.findViewById(R.id.button_down);
        buttonOk =  rootView.findViewById(R.id.button_ok);
        menuButton =  rootView.findViewById(R.id.menu);
        redButton =  rootView.findViewById(R.id.r_buttton);
        greenButton =  rootView.findViewById(R.id.g_buttton);
        numpadButton =  rootView.findViewById(R.id.numpad_buttton);
        yellowButton =  rootView.findViewById(R.id.y_buttton);
        blueButton =  rootView.findViewById(R.id.b_buttton);
        // Hidden here only after the lookup, so a layout without this ID fails at this line.
        topLayout.setVisibility(View.GONE);
        // Each hex code is converted once here, so a click only splits and parses the stored
        // string; every key is the same view ID that onClick later passes to sendAndVibrate.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 0013 0013 003C 0013 003C 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 02F5"));
        irCodes.put(R.id.volup, toTimingPattern("0000 0067 0000 0013 0140 00A1 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A1 0013 003C 0013 003C 0013 003C 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 02CD"));
        irCodes.put(R.id.chanel_up, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 003C 0013 003C 0013 0013 0013 0013 0013 003C 0013 003C 0013 0013 0013 0013 0013 02CD"));
        irCodes.put(R.id.chanel_down, toTimingPattern("0000 0067 0000 0013 0140 00A1 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A1 0013 0013 0013 003C 0013 0013 0013 0013 0013 003C 0013 003C 0013 0013 0013 0013 0013 02F5"));
        irCodes.put(R.id.mute, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 003C 0013 003C 0013 0013 0013 003C 0013 003C 0013 0013 0013 0013 0013 0013 0013 02CD"));
        irCodes.put(R.id.btn_av, toTimingPattern("0000 0067 0000 0013 0140 00A1 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A1 0013 003C 0013 0013 0013 003C 0013 0013 0013 0013 0013 003C 0013 0013 0013 0013 0013 02F5"));
        // Its second word differs from most entries, so toTimingPattern derives a different
        // carrier value for this key.
        irCodes.put(R.id.chanel_list, toTimingPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, toTimingPattern("0000 0067 0000 000D 0060 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 040A"));
        irCodes.put(R.id.btn_one, toTimingPattern("0000 0067 0000 0013 0140 00A1 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A1 0013 0013 0013 0013 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 0013 0013 0345"));
        irCodes.put(R.id.btn_two, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 003C 0013 0013 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 0013 0013 031D"));
        irCodes.put(R.id.btn_three, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 0013 0013 003C 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 0013 0013 031D"));
        irCodes.put(R.id.btn_four, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 003C 0013 003C 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 0013 0013 02F5"));
        irCodes.put(R.id.btn_five, toTimingPattern("0000 0067 0000 0013 0140 00A1 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A1 0013 0013 0013 0013 0013 003C 0013 003C 0013 0013 0013 0013 0013 0013 0013 0013 0013 031D"));
        irCodes.put(R.id.btn_six, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 003C 0013 0013 0013 003C 0013 003C 0013 0013 0013 0013 0013 0013 0013 0013 0013 02F5"));
        irCodes.put(R.id.btn_seven, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 0013 0013 003C 0013 003C 0013 003C 0013 0013 0013 0013 0013 0013 0013 0013 0013 02F5"));
        irCodes.put(R.id.btn_eight, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 003C 0013 003C 0013 003C 0013 003C 0013 0013 0013 0013 0013 0013 0013 0013 0013 02CD"));
        irCodes.put(R.id.btn_nine, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 0013 0013 0013 0013 0013 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 0345"));
        irCodes.put(R.id.btn_zero, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 0013 0013 003C 0013 0013 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 031D"));
        irCodes.put(R.id.power, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 0013 0013 003C 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 0013 0013 02F5"));
        irCodes.put(R.id.power_off, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 0013 0013 003C 0013 003C 0013 003C 0013 0013 0013 0013 0013 003C 0013 0013 0013 02CD"));
        irCodes.put(R.id.menu, toTimingPattern("0000 0067 0000 0013 0140 00A1 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A1 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 003C 0013 0013 0013 0013 0013 0345"));
        // toTimingPattern never reads the third or fourth header word, so every word after the
        // header, however many, becomes one flat duration list sent in a single transmit call.
        irCodes.put(R.id.r_buttton, toTimingPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.g_buttton, toTimingPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        irCodes.put(R.id.y_buttton, toTimingPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.b_buttton, toTimingPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.button_up, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 003C 0013 0013 0013 003C 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 02F5"));
        irCodes.put(R.id.button_left, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 003C 0013 0013 0013 0013 0013 0013 0013 0013 0013 003C 0013 0013 0013 0013 0013 031D"));
        irCodes.put(R.id.button_right, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 003C 0013 0013 0013 0013 0013 031D"));
        irCodes.put(R.id.button_down, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 0013 0013 0013 0013 0013 0013 031D"));
        irCodes.put(R.id.button_ok, toTimingPattern("0000 0067 0000 0013 0140 00A0 0013 0013 0013 0013 0013 003C 0013 0013 0013 003C 0013 003C 0013 003C 0013 003C 0013 00A0 0013 003C 0013 003C 0013 0013 0013 0013 0013 0013 0013 003C 0013 0013 0013 0013 0013 02F5"));
        // Hidden before its listener is set; the listener stays attached, so the button works if
        // it is ever made visible.
        powerOffButton.setVisibility(View.GONE);
        powerButton.setOnClickListener(this);
        powerOffButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        chanelListButton.setOnClickListener(this);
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


        buttonUp.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonDown.setOnClickListener(this);
        buttonOk.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        // This button has no entry in irCodes; onClick handles it by toggling panes and never
        // sends it.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }

    /**
     * Turns the stored string for a view ID into a carrier frequency and a duration array and
     * transmits them. Every failure, whether no hardware support, a missing key or a parse error,
     * ends in showing the fallback rather than throwing.
     */
    private void sendIrCode(int id) {
        try {
            if (irTransmitter.isSupported())
            {
                // String.split drops trailing empty strings, so the trailing comma from
                // toTimingPattern adds no empty element. A missing key gives the text "null",
                // which fails at the parse below and reaches the catch.
                String[] irCodeArray = String.valueOf(irCodes.get(id)).split(",");
                // Element 0 is the carrier frequency, so the duration array is one shorter; for
                // example "38000,100,200," splits to three elements and gives two durations.
                int irArrayLength = irCodeArray.length - 1;
                int irArray[] = new int[irArrayLength];
                for (int i = 0; i < irArrayLength; i++)
                {
                    // Shifted by one so the frequency at element 0 is skipped and durations keep
                    // their order.
                    irArray[i] = Integer.parseInt(irCodeArray[i + 1]);
                }
                // Element 0 is parsed only here, after the durations, so a bad frequency still
                // aborts before anything is sent.
                irTransmitter.transmit(Integer.parseInt(irCodeArray[0]), irArray);
            } else {
                // Reached when the device reports no IR emitter, which is separate from the catch
                // below, so both paths need their own fallback check.
                Log.e("LOG", "not supported options");

                if (irFallback.shown == false) {

                    irFallback.show();
                }
            }

        } catch (Exception e) {

            // Catches parse and transmit failures, including a table entry left in hex form by a
            // failed conversion, because parseInt cannot read a space-separated string.
            if (irFallback.shown == false) {
                irFallback.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if parsing fails
    protected String toTimingPattern(String codes) {
        // Starts as the input, so an exception anywhere in the conversion returns the original hex
        // string.
        String pattern = codes;
        try {
            // Copied into an ArrayList because Arrays.asList gives a fixed-size list and the
            // remove calls below would throw. Splitting on single spaces means a doubled space
            // yields an empty token, which fails parseInt.
            List<String> list = new ArrayList<String>(Arrays.asList(codes.split(" ")));
            // Drops the first header word unread.
            list.remove(0);
            // The second header word, read as hex, is the only header value used; it scales both
            // the durations and the frequency below.
            int freq = Integer.parseInt(list.remove(0), 16);
            // Drops the third and fourth header words, leaving only durations, so the loop's index
            // 0 is the first duration.
            list.remove(0);
            list.remove(0);
            // For example, with frequency code 0064 (100) a duration word 0010 (16) becomes
            // round(16 * 100 * 0.241246) = round(385.99) = 386.
            for (int i = 0; i < list.size(); i++) {
                // Every duration uses one carrier period per unit, frequency code * 0.241246
                // microseconds.
                list.set(i, Integer.toString((int) Math.round(Integer.parseInt(list.get(i), 16) * freq * 0.241246)));
            }
            // Added at index 0 after the loop, so the loop converts durations only. The cast
            // truncates: code 100 gives 1000000 / 24.1246 = 41451.46, stored as 41451. A code of
            // zero divides to Infinity, which the int cast turns into Integer.MAX_VALUE.
            list.add(0, Integer.toString((int) (1000000 / (freq * 0.241246))));
            pattern = "";
            for (String item : list) {
                // Every item, including the last, gets a comma; sendIrCode's split discards the
                // trailing one.
                pattern += item + ",";
            }
        } catch (Exception ignored) {
        }
        // Either the full comma list or, after a failure, the untouched input; callers cannot tell
        // these apart except by trying to parse it.
        return pattern;
    }


    /**
     * Sends the code keyed by the given view ID, then vibrates for 100 ms. The try here means a
     * failure in sending never stops the vibration.
     */
    public void sendAndVibrate(int Index){
        try{
            sendIrCode(Index);
        }catch (Exception e){}
        // Runs whether or not the send succeeded, so the user feels a press even when the fallback
        // is shown.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26, so older devices take the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);// for older api versions
        }

    }

    @Override
    public void onClick(View v) {

        // Each send branch passes the clicked view's own ID, which is also its key in irCodes; an
        // ID that matches no branch does nothing.
        int id = v.getId();
        if (id == R.id.power) {
            sendAndVibrate(R.id.power);
            return;
        }else if (id == R.id.power_off) {
            sendAndVibrate(R.id.power_off);
            return;
        }else if (id == R.id.voldown) {
            sendAndVibrate(R.id.voldown);
            return;
        }else if (id == R.id.volup) {
            sendAndVibrate(R.id.volup);
            return;
        }else if (id == R.id.chanel_up) {
            sendAndVibrate(R.id.chanel_up);
            return;
        }else if (id == R.id.chanel_down) {
            sendAndVibrate(R.id.chanel_down);
            return;
        }else if (id == R.id.mute) {
            sendAndVibrate(R.id.mute);
            return;
        }else if (id == R.id.btn_av) {
            sendAndVibrate(R.id.btn_av);
            return;
        }else if (id == R.id.chanel_list) {
            sendAndVibrate(R.id.chanel_list);
            return;
        }else if (id == R.id.index) {
            sendAndVibrate(R.id.index);
            return;
        }else if (id == R.id.btn_one) {
            sendAndVibrate(R.id.btn_one);
            return;
        }else if (id == R.id.btn_two) {
            sendAndVibrate(R.id.btn_two);
            return;
        }else if (id == R.id.btn_three) {
            sendAndVibrate(R.id.btn_three);
            return;
        }else if (id == R.id.btn_four) {
            sendAndVibrate(R.id.btn_four);
            return;
        }else if (id == R.id.btn_five) {
            sendAndVibrate(R.id.btn_five);
            return;
        }else if (id == R.id.btn_six) {
            sendAndVibrate(R.id.btn_six);
            return;
        }else if (id == R.id.btn_seven) {
            sendAndVibrate(R.id.btn_seven);
            return;
        }else if (id == R.id.btn_eight) {
            sendAndVibrate(R.id.btn_eight);
            return;
        }else if (id == R.id.btn_nine) {
            sendAndVibrate(R.id.btn_nine);
            return;
        }else if (id == R.id.btn_zero) {
            sendAndVibrate(R.id.btn_zero);
            return;
        }else if (id == R.id.button_up) {
            sendAndVibrate(R.id.button_up);
            return;
        }else if (id == R.id.button_left) {
            sendAndVibrate(R.id.button_left);
            return;
        }else if (id == R.id.button_right) {
            sendAndVibrate(R.id.button_right);
            return;
        }else if (id == R.id.button_down) {
            sendAndVibrate(R.id.button_down);
            return;
        }else if (id == R.id.button_ok) {
            sendAndVibrate(R.id.button_ok);
            return;
        }else if (id == R.id.menu) {
            sendAndVibrate(R.id.menu);
            return;
        }else if (id == R.id.r_buttton) {
            sendAndVibrate(R.id.r_buttton);
            return;
        }else if (id == R.id.g_buttton) {
            sendAndVibrate(R.id.g_buttton);
            return;
        }else if (id == R.id.y_buttton) {
            sendAndVibrate(R.id.y_buttton);
            return;
        }else if (id == R.id.b_buttton) {
            sendAndVibrate(R.id.b_buttton);
            return;
        }else if (id == R.id.numpad_buttton) {
            // isShown is true only when the view and all its ancestors are visible, so a pane
            // inside a hidden parent counts as hidden and the else branch runs.
            if (upDownLayout.isShown()){
                upDownLayout.setVisibility(View.GONE);
                // Animations come from static fields of another class; any exception there is
                // ignored so the visibility swap still completes.
                try
                {
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                }catch (Exception ignored){}
                // Set after the animation block so the number pad becomes visible even if the
                // animations threw.
                numbersLayout.setVisibility(View.VISIBLE);
            }else{
                // Visibility is switched before the animations start, the reverse of the branch
                // above.
                upDownLayout.setVisibility(View.VISIBLE);
                numbersLayout.setVisibility(View.GONE);
                try
                {
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                }catch (Exception ignored){}
            }
            return;
        }

    }


    /**
     * Builds the view only when rootView is null and otherwise returns the cached one; context is
     * refreshed on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        if(rootView == null){
            // The layout ID comes from ThemeHelper for the current context, so the theme decides
            // which layout is inflated, and that layout must contain every ID bindViews looks up.
            int layout = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView =  ThemeHelper.getInstance().applyThemeBackground(inflater
                            .inflate(layout, container, false), requireContext());



            // Runs before the transmitter is fetched; it needs only rootView and the activity, and
            // it fills irCodes before any click can arrive.
            bindViews();
            ConsumerIrManager consumerIr = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned on the first creation only; later calls reuse the instance stored in the
            // field.
            irTransmitter = ir.IrTransmitter.getInstance(context);
            // Wrapped so that any exception from querying the hardware is swallowed and the view
            // is still returned.
            try {
                irTransmitter.isSupported();

                if (irTransmitter.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] irFrequencies = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange freq : irFrequencies) {
                        int minFrequency = freq.getMinFrequency();
                        int maxFrequency = freq.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }


        }

        // The same view object on every call after the first, with its listeners and code table
        // already in place.
        return rootView;
    }

}
