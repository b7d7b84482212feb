/*
 * Turns taps on a fixed set of remote-control keys into infrared transmissions, with a short
 * vibration on each tap. On the first onCreateView, initViews finds every button, hides the top
 * strip, and fills irCodes with one converted code string per key id, built by parseIrCode from
 * space-separated hex word lists. Each tap goes through onClick to pressKey, which calls
 * sendIrCode to look up that id. sendIrCode splits the string into a carrier frequency and a
 * duration array and hands them to irSender. When no emitter is reported or any step throws, the
 * IrFallback dialog is shown instead; the numpad button sends nothing and only swaps the arrow-pad
 * and number-pad layouts.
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

/**
 * The fragment is the click listener for every button it wires, so all taps arrive in onClick,
 * where they are told apart only by view id.
 */
public class TvRemoteFragment10 extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity on each onCreateView and later used by pressKey to get the vibrator
     * service, so a key press before the first onCreateView would find it null.
     */
    Context context;
    /**
     * Cached across onCreateView calls: once set, later calls return this same view without
     * inflating again or rebuilding irCodes.
     */
    View rootView;

    /**
     * Created in initViews; its isShowing flag is checked before each show so a repeated failure
     * does not open it a second time while it is up.
     */
    IrFallback irHelper;
    /**
     * Keyed by the R.id of each key button. Each value is the comma-joined output of parseIrCode:
     * the frequency first, then the durations, with a trailing comma. If conversion failed, the
     * raw hex text is stored instead, and sendIrCode cannot parse it.
     */
    SparseArray<String> irCodes;


    /**
     * Each of these is looked up in initViews and given this fragment as click listener, so the
     * inflated layout must contain every id or the setOnClickListener call on the missing one
     * throws.
     */
    View powerButton, volDownButton, volUpButton, chanelUpButton, chanelDownButton, muteButton, avButton,
            chanelListButton, indexButton, oneButton, twoButton,
            threeButton, fourButton, fiveButton, sixButton,
            sevenButton, eightButton, nineButton, zeroButton,
            upButton, leftButton, rightButton, downButton, okButton,
            menuButton, redButton, greenButton, numpadButton, yellowButton, blueButton;

    /**
     * Toggled by the numpad button so that after each toggle one of the two is visible and the
     * other is gone.
     */
    View upDownLayout, numbersLayout;
    /**
     * Found only to be hidden in initViews.
     */
    LinearLayout topLayout;

    // LED Variable
    IrTransmitter irSender;

    /**
     * Builds the view, the code table and the transmitter handle once per fragment instance; later
     * calls skip straight to returning the cached view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        // The null check makes the setup below run once, so irCodes and the listeners are not
        // rebuilt when the view is requested again.
        if (rootView == null) {
            // The layout id comes from ThemeHelper for this context, and the value returned by
            // applyThemeBackground replaces rootView, so initViews searches the view that
            // applyThemeBackground returned.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = inflater.inflate(layoutId, container, false);
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());
            // Must run after rootView is assigned, because every lookup in initViews goes through
            // rootView.
            initViews();

            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // This is the instance sendIrCode queries on every tap, so sending depends on
            // onCreateView having run first.
            irSender = IrTransmitter.getInstance(context);
            // Check if the infrared hardware is available
            try {
                // Any exception from querying the emitter or its carrier ranges is swallowed by
                // the empty catch, so a device without IR still gets the inflated view; sendIrCode
                // repeats the emitter check on each tap.
                irSender.hasIrEmitter();
                if (irSender.hasIrEmitter()) {

                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irSender.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();

                    }
                }
            } catch (Exception e) {
            }
        }
        // On a repeat call the cached view is returned as is, and the inflater and container of
        // that call are not used.
        return rootView;
    }

    /**
     * Looks up the views, fills the code table and registers listeners; it assumes rootView
     * already holds the inflated layout.
     */
    private void initViews() {
        // Created here, before any tap, so both failure paths in sendIrCode can show it.
        irHelper = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        chanelListButton = rootView.findViewById(R.id.chanel_list);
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


        // The top strip is hidden here once; nothing later in this class makes it visible again.
        topLayout.setVisibility(View.GONE);

        // A fresh table on each call, but initViews runs only while rootView was null, so it is
        // filled once per fragment.
        irCodes = new SparseArray<>();


        // Each hex list is converted once here rather than on every tap. The keys match the ids
        // forwarded by onClick; the numpad id has no entry, because its tap never reaches
        // pressKey.
        irCodes.put(R.id.voldown, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.volup, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.chanel_up, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.chanel_down, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.mute, parseIrCode("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_av, parseIrCode("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.chanel_list, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.index, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.btn_one, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.btn_two, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.btn_three, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.btn_four, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.btn_five, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.btn_six, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.btn_seven, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.btn_eight, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.btn_nine, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.btn_zero, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.power, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.menu, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        // The colour-key entries are shorter lists but go through the same conversion; parseIrCode
        // only reads the second word as the carrier and drops the third and fourth whatever their
        // values.
        irCodes.put(R.id.r_buttton, parseIrCode("0000 0073 0000 000B 0022 0022 0043 0022 0022 0023 0022 0023 0022 0022 0021 0023 0021 0045 0043 0022 0022 0045 0022 0022 0043 0DCE"));
        irCodes.put(R.id.g_buttton, parseIrCode("0000 0073 0000 000B 0021 0023 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0045 0043 0045 0022 0023 0043 0023 0022 0DD2"));
        irCodes.put(R.id.y_buttton, parseIrCode("0000 0073 0000 000B 0021 0022 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0045 0044 0045 0022 0023 0022 0022 0043 0DCE"));
        irCodes.put(R.id.b_buttton, parseIrCode("0000 0073 0000 000C 0022 0023 0043 0022 0022 0022 0022 0022 0022 0023 0021 0023 0021 0045 0021 0023 0043 0022 0022 0045 0022 0022 0022 0DAB"));
        irCodes.put(R.id.button_up, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.button_left, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.button_right, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.button_down, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.button_ok, parseIrCode("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));


        // The numpad button is registered too, so its tap reaches the layout-toggle case in
        // onClick instead of sending a code.
        powerButton.setOnClickListener(this);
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
     * Looks up the stored string for the id, turns it into a frequency and an int array and passes
     * both to irSender.transmit. Every failure ends in the IrFallback dialog rather than an
     * exception to the caller.
     */
    private void sendIrCode(int buttonId) {

        try {

            // Rechecked on every tap, so devices without an emitter get the fallback dialog
            // instead of a send attempt.
            if (irSender.hasIrEmitter()) {
                // An id with no entry gives null; String.valueOf turns it into the text "null",
                // whose parseInt below throws, so the catch shows the fallback.
                String irCodeString = irCodes.get(buttonId);
                // String.split drops trailing empty strings, so the trailing comma from
                // parseIrCode adds no empty element: "36044,444," gives ["36044","444"], and the
                // array below has length 1.
                String[] parts = String.valueOf(irCodeString).split(",");
                // One slot fewer than the parts, because parts[0] is the frequency and only the
                // rest are durations.
                int[] irCodeInt = new int[parts.length - 1];
                for (int i = 0; i < irCodeInt.length; i++) {
                    irCodeInt[i] = Integer.parseInt(parts[i + 1]);
                }
                // If the entry is still raw hex because conversion failed, it contains no commas,
                // parts has one element, and this parseInt throws on the spaced text, which leads
                // to the fallback.
                irSender.transmit(Integer.parseInt(parts[0]), irCodeInt);
            } else {
                // No emitter reported: the failure is logged and the fallback dialog is shown,
                // unless it is already up.
                Log.e("LOG", "not supported options");

                if (!irHelper.isShowing) {
                    irHelper.show();
                }
            }
        } catch (Exception e) {

            // Any exception above, including number parsing and a failure inside transmit, lands
            // here and shows the same fallback dialog.
            if (!irHelper.isShowing) {
                irHelper.show();
            }

        }
    }

    /**
     * Converts a space-separated list of hex words into "frequency,duration,duration,...," and
     * returns the input unchanged if any step throws.
     */
    protected String parseIrCode(String irCode) {
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // remove calls below would throw on it.
            List<String> pronto = new ArrayList<>(Arrays.asList(irCode.split(" ")));
            // The first word is dropped unread.
            pronto.remove(0);
            // The second word is read as hex and kept as the raw carrier value used both for
            // scaling the durations and for the frequency entry.
            int carrierFrequency = Integer.parseInt(pronto.remove(0), 16);
            pronto.remove(0); // skip once-sequence length
            pronto.remove(0); // skip repeat-sequence length
            // Each remaining word is a carrier-cycle count. It is scaled by the carrier period,
            // word * 0.241246, into the value passed to transmit, e.g. with 0073, 0010 is 16,
            // giving 444.
            for (int i = 0; i < pronto.size(); i++) {
                pronto.set(i, Integer.toString((int) Math.round(Integer.parseInt(pronto.get(i), 16) * carrierFrequency * 0.241246)));
            }
            // Inserted at index 0 only after the loop, so the frequency is not itself scaled. This
            // value is truncated by the int cast, while the durations are rounded: with carrier
            // word 0073, which is 115, 115 * 0.241246 = 27.74329, and 1E06 / 27.74329 = 36044.75,
            // which becomes 36044.
            pronto.add(0, Integer.toString((int) (1E06 / (carrierFrequency * 0.241246))));
            // Each element is followed by a comma, including the last; sendIrCode relies on split
            // discarding that trailing empty piece.
            String parsedIrCode = "";
            Iterator<String> iterator = pronto.iterator();
            while (iterator.hasNext()) {
                parsedIrCode = parsedIrCode + iterator.next() + ",";
            }
            return parsedIrCode;
        } catch (Exception e) {
            // Any failure, such as a non-hex word or a list too short for the four removals,
            // returns the original text; sendIrCode then fails to parse it and shows the fallback.
            return irCode;
        }
    }


    /**
     * The try makes the vibration below run whether or not sending succeeded, so every tap on a
     * key gets 100 ms of feedback.
     */
    public void pressKey(int buttonId) {
        try {
            sendIrCode(buttonId);
        } catch (Exception e) {
        }
        // Uses the context stored in onCreateView, so this must not be called before the view has
        // been created.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 the one-shot VibrationEffect with default amplitude is used; older devices
        // get the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100L);
        }

    }


    /**
     * Each key case forwards its own id to pressKey; an id that matches no case is ignored, and
     * the numpad case is the only one that does not send.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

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
            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;

            case R.id.numpad_buttton:
                // isShown is true only when the view and all of its ancestors are visible, so this
                // also falls to the else branch when a parent is hidden.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The fade animations are static fields on the brand-selection activity;
                        // any exception from them is swallowed so the visibility switch still
                        // applies.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        // Here the number pad gets setAnimation rather than startAnimation, and
                        // the next line makes it visible.
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverse toggle: the arrow pad comes back and the number pad is hidden before
                    // the fades are started.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                    }
                }
                break;

            // The four colour keys send their entries like any other key; their cases sit after
            // the numpad toggle but behave the same as the earlier key cases.
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;

        }

    }
}
