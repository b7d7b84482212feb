/*
 * Drives a TV remote screen that sends infrared codes through the phone's built-in emitter. When
 * the view is first created, bindViews looks up each button, fills irCodes with one converted code
 * string per button id, and registers the fragment as the click listener for all of them. A click
 * reaches onClick, which passes the id to pressKey; pressKey calls sendCode to parse the stored
 * string and give frequency and pattern to IrTransmitter, then vibrates briefly. When no emitter
 * is found or parsing or sending fails, IrFallback's show is called instead, guarded by its shown
 * flag. The numpad button does not transmit; it swaps the navigation pad and the number pad.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ThemeHelper;
import ir.IrFallback;
import ir.IrTransmitter;

/**
 * Implements OnClickListener itself, so one onClick handles every button and the view id selects
 * the code to send.
 */
public class IrRemoteFragment6 extends Fragment implements View.OnClickListener{
    /**
     * Obtained through IrTransmitter.getInstance in onCreateView; sendCode uses it both for the
     * emitter check and for transmit.
     */
    IrTransmitter irTransmitter;
    View indexButton, powerButton, volUpButton, volDownButton, channelUpButton, channelDownButton, avButton, muteButton, channelListButton, oneButton, twoButton , threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton, menuButton, okButton, upButton , downButton , leftButton, rightButton,redButton,greenButton,yellowButton,blueButton,numpadButton;
    /**
     * Keys are view ids from R.id and values are the comma-separated strings made by convertCode;
     * filled once in bindViews and read by sendCode.
     */
    SparseArray<String> irCodes;
    /**
     * Cached across onCreateView calls: once set, later calls return this same view without
     * inflating or binding again.
     */
    View  rootView;
    /**
     * Set from getActivity on each onCreateView call; pressKey uses it to reach the vibrator
     * service.
     */
    Context context;
    RelativeLayout numbersLayout,navLayout;
    LinearLayout topLayout ;
    /**
     * Created in bindViews; its shown flag is checked before each show call, so repeated failures
     * do not call show again while the flag is set.
     */
    IrFallback fallbackEmitter;

    /**
     * Builds the view only on the first call: the layout id comes from ThemeHelper, the inflated
     * view gets the theme background, and bindViews then wires buttons and codes. The emitter
     * checks below sit in catch blocks that do nothing, so a failure in them never stops the view
     * from being returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // rootView is non-null after the first pass, so this branch, and bindViews with it, runs
        // once per fragment instance.
        if (rootView == null) {
            // ThemeHelper picks the layout id from the context, so layouts may differ but each
            // must contain every id that bindViews looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // inflate is called with attachToRoot false, so the container does not receive the
            // view here; the fragment manager attaches the view this method returns.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // bindViews must run after rootView is assigned, since every findViewById in it reads
            // that field.
            bindViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            irTransmitter = IrTransmitter.getInstance(context);


            try {
                irTransmitter.hasIrEmitter();
            } catch (Exception e) {

            }
            try {

                if (irTransmitter.hasIrEmitter()) {

                    ConsumerIrManager.CarrierFrequencyRange[] freqs1 = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs1) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }

            } catch (Exception e) {

            }
        }

        return rootView;
    }

    /**
     * Looks up every button and the three layouts in rootView, stores one converted code per
     * transmitting button, and sets this fragment as each button's click listener. The chosen
     * layout must hold every id used here, or findViewById returns null and the matching
     * setOnClickListener call throws.
     */
    private void bindViews() {

        // Created before the lookups and the code table; sendCode relies on it being non-null on
        // both of its failure paths.
        fallbackEmitter = new IrFallback(getActivity());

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
        navLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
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

        // The top layout is hidden on this screen whatever the layout file sets for it.
        topLayout.setVisibility(View.GONE);

        // Every button except the numpad button gets an entry; each string goes through
        // convertCode once here, so a click only has to split and parse a ready string.
        irCodes = new SparseArray<>();
        irCodes.put(R.id.voldown, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 0061 0013 003A 0013 0098 0013 036E"));
        irCodes.put(R.id.volup, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 0061 0013 0061 0013 0098 0013 036E"));
        irCodes.put(R.id.chanel_up, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0061 0013 0098 0013 036D"));
        irCodes.put(R.id.chanel_down, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0098 0013 036D"));
        irCodes.put(R.id.mute, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 003A 0013 003A 0013 0098 0013 036D"));
        // convertCode treats every string alike: it drops the first, third and fourth words and
        // scales all the rest, so rows of different lengths need no special handling.
        irCodes.put(R.id.btn_av, convertCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0702"));
        irCodes.put(R.id.chanel_list, convertCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, convertCode("0000 006D 0000 0013 0071 0073 0013 0039 0013 003A 0013 0039 0013 003A 0013 0039 0013 003A 0013 005F 0013 003A 0013 0039 0013 003A 0013 0039 0013 003A 0013 005F 0013 003A 0013 005F 0013 003A 0013 0095 0013 036C"));
        irCodes.put(R.id.btn_one, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 0098 0013 036D"));
        irCodes.put(R.id.btn_two, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0098 0013 036D"));
        irCodes.put(R.id.btn_three, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 0061 0013 0098 0013 036D"));
        irCodes.put(R.id.btn_four, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 0098 0013 036D"));
        irCodes.put(R.id.btn_five, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 0098 0013 036D"));
        irCodes.put(R.id.btn_six, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 0061 0013 003A 0013 0098 0013 036D"));
        irCodes.put(R.id.btn_seven, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 0061 0013 0061 0013 0098 0013 036D"));
        irCodes.put(R.id.btn_eight, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0098 0013 036D"));
        irCodes.put(R.id.btn_nine, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 0061 0013 0098 0013 036D"));
        irCodes.put(R.id.btn_zero, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0098 0013 036D"));
        irCodes.put(R.id.power, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 0061 0013 0098 0013 036E"));
        irCodes.put(R.id.menu, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 003A 0013 0061 0013 0098 0013 036D"));
        irCodes.put(R.id.r_buttton, convertCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.g_buttton, convertCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        irCodes.put(R.id.y_buttton, convertCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.b_buttton, convertCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.button_up, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 003A 0013 0061 0013 0061 0013 0098 0013 036D"));
        irCodes.put(R.id.button_left, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 0061 0013 003A 0013 0061 0013 0098 0013 036D"));
        irCodes.put(R.id.button_right, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 0061 0013 0061 0013 003A 0013 0098 0013 036D"));
        irCodes.put(R.id.button_down, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 0061 0013 003A 0013 003A 0013 0098 0013 036D"));
        irCodes.put(R.id.button_ok, convertCode("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 0061 0013 0061 0013 0061 0013 0098 0013 036D"));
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
        // The numpad button is registered like the others, but onClick routes it to the layout
        // toggle rather than to pressKey.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }


    /**
     * Looks up the stored string for the id, splits it on commas, and passes the first value as
     * the frequency and the rest as the pattern to IrTransmitter.transmit. Any exception in
     * lookup, parsing or transmitting falls to the catch below, so callers never see it.
     */
    private void sendCode(int buttonId) {


        try {
            if (irTransmitter.hasIrEmitter()) {

                // First entry is the carrier frequency, the rest is the on/off pattern
                String pattern = String.valueOf(irCodes.get(buttonId));
                // With the trailing comma from convertCode, split drops the final empty piece, so
                // "41451,260,520," gives items [41451, 260, 520]. An id with no entry makes
                // String.valueOf yield "null", and an unconverted code has no commas, so either
                // case fails at parseInt and ends in the catch.
                String[] items = pattern.split(",");
                // items.length - 1 leaves out the frequency; a string holding only a frequency
                // gives an empty pattern array.
                int[] irData = new int[items.length - 1];
                for (int i = 0; i < irData.length; i++) {
                    irData[i] = Integer.parseInt(items[i + 1]);
                }

                // items[0] is the frequency computed in convertCode; irData holds the scaled
                // durations in their original order.
                irTransmitter.transmit(Integer.parseInt(items[0]), irData);

            } else {
                // No emitter: log, then call show unless the fallback already reports itself
                // shown.
                Log.e("LOG", "not supported options");
                if (!fallbackEmitter.shown) {
                    fallbackEmitter.show();
                }
            }

        } catch (Exception ex) {

            // Reached on any failure from hasIrEmitter, parsing or transmit; the same shown guard
            // applies as in the no-emitter branch.
            if (!fallbackEmitter.shown) {
                fallbackEmitter.show();
            }

        }
    }

    /**
     * Converts a space-separated hex IR code into a "frequency,duration,..." string.
     * Returns the input unchanged if it cannot be parsed.
     */
    protected String convertCode(String irCode) {
        // Starts as the input so the catch path returns it unchanged. Worked example: "0000 0064
        // 0000 0001 000A 0014" loses its first word, reads 0x64 = 100 as the frequency, loses two
        // more words, turns 0x0A and 0x14 into 260 and 520, computes 100 * .241246 = 24.1246 and
        // 1000000 / 24.1246 ≈ 41451, and returns "41451,260,520,".
        String converted = irCode;
        try {
            // Wrapped in an ArrayList because Arrays.asList returns a fixed-size list, and the
            // removes and the add below would throw on it.
            List<String> irPattern = new ArrayList<>(Arrays.asList(irCode.split(" ")));
            // Each remove(0) shifts the list left, so the order of these calls matters: after this
            // one the frequency word sits at index 0.
            irPattern.remove(0);
            int frequency = Integer.parseInt(irPattern.remove(0), 16);
            // These two removes drop the next two header words; every word still in the list is
            // then treated as a duration.
            irPattern.remove(0);
            irPattern.remove(0);

            // Converted in place; a word that is not valid hex throws NumberFormatException, and
            // the catch then returns the original string.
            for (int i = 0; i < irPattern.size(); i++) {
                int onoff = Integer.parseInt(irPattern.get(i), 16);
                // Each duration is multiplied by 26, so 0x14 = 20 becomes 520.
                onoff = onoff * 26;
                irPattern.set(i, Integer.toString(onoff));
            }

            // The cast truncates toward zero. A frequency word of 0 gives freq 0.0, and 1000000 /
            // 0.0 is Infinity, which the int cast turns into Integer.MAX_VALUE rather than
            // throwing.
            double freq = frequency * .241246;
            frequency = (int) (1000000 / freq);

            // Inserted at index 0 so sendCode finds the frequency as the first comma-separated
            // value.
            irPattern.add(0, Integer.toString(frequency));

            // Reset only after every step above succeeded, so an earlier exception leaves the
            // original input in converted. Every value, the last included, gets a following comma.
            converted = "";
            for (String s : irPattern) {
                converted += s + ",";
            }
        } catch (Exception e) {
        }

        return converted;
    }

    /**
     * Sends the code for the id and then vibrates for 100 ms whether or not sending worked, since
     * sendCode handles its own failures.
     */
    public void pressKey(int buttonId) {
        try {
            sendCode(buttonId);
        } catch (Exception e) {

        }
        // context comes from onCreateView; the vibrator service is looked up again on each press.
        Vibrator v = (Vibrator) (context.getSystemService(Context.VIBRATOR_SERVICE));
        // API 26 and later use VibrationEffect with the default amplitude; older versions use
        // vibrate(long) with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));

        } else {
            v.vibrate(100);
        }

    }

    /**
     * Each transmitting id is passed unchanged to pressKey, so adding a button needs a map entry
     * and a listener in bindViews plus a branch here. Ids not listed fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.power) {
            pressKey(R.id.power);
        } else if (id == R.id.voldown) {
            pressKey(R.id.voldown);
        } else if (id == R.id.volup) {
            pressKey(R.id.volup);
        } else if (id == R.id.chanel_up) {
            pressKey(R.id.chanel_up);
        } else if (id == R.id.chanel_down) {
            pressKey(R.id.chanel_down);
        } else if (id == R.id.mute) {
            pressKey(R.id.mute);
        } else if (id == R.id.btn_av) {
            pressKey(R.id.btn_av);
        } else if (id == R.id.chanel_list) {
            pressKey(R.id.chanel_list);
        } else if (id == R.id.index) {
            pressKey(R.id.index);
        } else if (id == R.id.btn_one) {
            pressKey(R.id.btn_one);
        } else if (id == R.id.btn_two) {
            pressKey(R.id.btn_two);
        } else if (id == R.id.btn_three) {
            pressKey(R.id.btn_three);
        } else if (id == R.id.btn_four) {
            pressKey(R.id.btn_four);
        } else if (id == R.id.btn_five) {
            pressKey(R.id.btn_five);
        } else if (id == R.id.btn_six) {
            pressKey(R.id.btn_six);
        } else if (id == R.id.btn_seven) {
            pressKey(R.id.btn_seven);
        } else if (id == R.id.btn_eight) {
            pressKey(R.id.btn_eight);
        } else if (id == R.id.btn_nine) {
            pressKey(R.id.btn_nine);
        } else if (id == R.id.btn_zero) {
            pressKey(R.id.btn_zero);
        } else if (id == R.id.menu) {
            pressKey(R.id.menu);
        } else if (id == R.id.button_up) {
            pressKey(R.id.button_up);
        } else if (id == R.id.button_left) {
            pressKey(R.id.button_left);
        } else if (id == R.id.button_right) {
            pressKey(R.id.button_right);
        } else if (id == R.id.button_down) {
            pressKey(R.id.button_down);
        } else if (id == R.id.button_ok) {
            pressKey(R.id.button_ok);
        } else if (id == R.id.r_buttton) {
            pressKey(R.id.r_buttton);
        } else if (id == R.id.g_buttton) {
            pressKey(R.id.g_buttton);
        } else if (id == R.id.y_buttton) {
            pressKey(R.id.y_buttton);
        } else if (id == R.id.b_buttton) {
            pressKey(R.id.b_buttton);
        } else if (id == R.id.numpad_buttton) {
            // isShown is true only if navLayout and all its ancestors are visible; when true the
            // number pad replaces the navigation pad, otherwise the navigation pad comes back.
            if (navLayout.isShown()) {
                navLayout.setVisibility(View.GONE);
                // The animations are static fields of UZ_Select_tv_Brands_IR; any exception from
                // them is ignored, so the visibility changes still take effect.
                try {
                    navLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                } catch (Exception ignored) {
                }
                // Set after the animation calls, so the number pad becomes visible even if those
                // calls threw.
                numbersLayout.setVisibility(View.VISIBLE);
            } else {
                // Visibility is switched before the animations start, so a failure in the
                // animation calls cannot leave both pads hidden.
                navLayout.setVisibility(View.VISIBLE);
                numbersLayout.setVisibility(View.GONE);
                try {
                    navLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
