/*
 * Drives a set of on-screen remote buttons that send infrared codes through the device's emitter.
 * On the first onCreateView it inflates a themed layout, looks up each button, converts a table of
 * space-separated hex strings into comma-separated number strings keyed by view id, and registers
 * itself as the click listener of each button field. A click on a key button goes to pressKey,
 * which calls transmit to parse the stored string into a carrier frequency and an int array for
 * IrTransmitter, then vibrates for 100 ms. When no emitter is reported or any step throws, an
 * IrFallback is shown if its shown flag is false. One extra button swaps the visibility of the
 * up/down button layout and the numbers layout.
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
import java.util.List;

public class RemoteFragment7 extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; every findViewById in initViews searches under it.
     */
    View rootView;

    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, channelListView,
            indexButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton,
            eightButton, nineButton, zeroButton, numpadButton;
    LinearLayout topLayout;
    View upDownLayout;
    View numbersLayout;
    /**
     * Raw SparseArray from view id to the comma-separated string made by buildPattern; filled once
     * in initViews and read by transmit. An id with no entry yields null here, which transmit
     * turns into the text "null" and then fails to parse.
     */
    SparseArray codes;
    IrTransmitter transmitter;
    Context context;
    View leftButton, rightButton, upButton, downButton, okButton;
    View menuButton, redButton, greenButton, yellowButton, blueButton;
    /**
     * Created in initViews; transmit shows it when there is no emitter or sending throws, and only
     * calls show while its shown flag is false.
     */
    IrFallback fallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Refreshed on every call, even when the cached view is returned; transmit and pressKey
        // depend on it through the transmitter and the vibrator lookup.
        context = getActivity();
        
        // Inflation and setup happen only while rootView is null, so later calls on the same
        // instance return the cached view, and initViews, the code table and the listeners are not
        // rebuilt.
        if (rootView == null) {
            int fragmentLayoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            rootView = inflater.inflate(fragmentLayoutId, container, false);
            // The view returned by applyThemeBackground replaces the inflated one, and initViews
            // must run after this so its lookups search the view that is actually returned.
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());

            initViews();

            ConsumerIrManager irManager = (ConsumerIrManager) this.context.getSystemService(Context.CONSUMER_IR_SERVICE);
            transmitter = IrTransmitter.getInstance(this.context);
            // Queries the emitter and reads the min and max of each supported carrier range; any
            // exception is swallowed so a failing query never stops the view from being returned.
            try {

                transmitter.hasIrEmitter();
                if (transmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] ranges = transmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange cfr : ranges) {
                        int minFreq = cfr.getMinFrequency();
                        int maxFreq = cfr.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        return rootView;
    }

    /**
     * Binds every button field, hides topLayout, fills codes with one converted string per key id,
     * then sets this fragment as the click listener for each button. The codes table is complete
     * before any listener is set, so no click can reach transmit with an empty table. Views are
     * looked up without null checks, so each of these ids must exist in whichever layout
     * getFragmentLayoutId returns, or setOnClickListener throws a NullPointerException out of
     * onCreateView.
     */
    private void initViews() {
        // Created before the listeners are set, so it exists by the time transmit first runs from
        // a click.
        fallback = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power); //Power
        volDownButton = rootView.findViewById(R.id.voldown); //Voldown
        volUpButton = rootView.findViewById(R.id.volup); //Volup
        channelUpButton = rootView.findViewById(R.id.chanel_up); //chanelUP
        channelDownButton = rootView.findViewById(R.id.chanel_down); //chanel down
        muteButton = rootView.findViewById(R.id.mute); //mute
        avButton = rootView.findViewById(R.id.btn_av);//AV
        channelListView = rootView.findViewById(R.id.chanel_list);//chanel list

        indexButton = rootView.findViewById(R.id.index); //index
        oneButton = rootView.findViewById(R.id.btn_one);//button one
        twoButton = rootView.findViewById(R.id.btn_two);//button two
        threeButton = rootView.findViewById(R.id.btn_three);//button three
        fourButton = rootView.findViewById(R.id.btn_four);//button four
        fiveButton = rootView.findViewById(R.id.btn_five);//button five
        sixButton = rootView.findViewById(R.id.btn_six);//button six
        sevenButton = rootView.findViewById(R.id.btn_seven);//button SEVEN
        eightButton = rootView.findViewById(R.id.btn_eight);//button EIGHT
        nineButton = rootView.findViewById(R.id.btn_nine);//button NINE
        zeroButton = rootView.findViewById(R.id.btn_zero);//button ZERO

        topLayout = rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        upButton = rootView.findViewById(R.id.button_up); //up
        leftButton = rootView.findViewById(R.id.button_left); //left
        rightButton = rootView.findViewById(R.id.button_right); //right
        downButton = rootView.findViewById(R.id.button_down); //down
        okButton = rootView.findViewById(R.id.button_ok); //ok

        menuButton = rootView.findViewById(R.id.menu); //menu
        redButton = rootView.findViewById(R.id.r_buttton); //red
        greenButton = rootView.findViewById(R.id.g_buttton); //green
        numpadButton = rootView.findViewById(R.id.numpad_buttton); //numpad toggle
        yellowButton = rootView.findViewById(R.id.y_buttton); //yellow
        blueButton = rootView.findViewById(R.id.b_buttton); //blue

        // Hidden regardless of which themed layout was inflated.
        topLayout.setVisibility(View.GONE);

        // Each put stores the result of buildPattern, so every string is converted once here
        // rather than on each click; a string that fails to convert is stored in its original
        // space-separated form.
        codes = new SparseArray();
        codes.put(R.id.voldown, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0625 0155 0055 0015 0E49"));
        codes.put(R.id.volup, buildPattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.chanel_up, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.chanel_down, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0625 0155 0055 0015 0E49"));
        codes.put(R.id.mute, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.btn_av, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0626 0155 0055 0015 0E49"));
        // buildPattern reads only the second hex word of the header and discards the first, third
        // and fourth, so the differing header words in this entry do not change how it is
        // converted.
        codes.put(R.id.chanel_list, buildPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        codes.put(R.id.index, buildPattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.btn_one, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.btn_two, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0625 0155 0055 0015 0E49"));
        codes.put(R.id.btn_three, buildPattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.btn_four, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.btn_five, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0625 0155 0055 0015 0E49"));
        codes.put(R.id.btn_six, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.btn_seven, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0625 0155 0055 0015 0E49"));
        codes.put(R.id.btn_eight, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.btn_nine, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0625 0155 0055 0015 0E49"));
        codes.put(R.id.btn_zero, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0625 0155 0055 0015 0E49"));
        codes.put(R.id.power, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.menu, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0625 0155 0055 0015 0E49"));
        codes.put(R.id.r_buttton, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        codes.put(R.id.g_buttton, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        codes.put(R.id.y_buttton, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        codes.put(R.id.b_buttton, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        codes.put(R.id.button_up, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.button_left, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0626 0155 0055 0015 0E49"));
        codes.put(R.id.button_right, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0625 0155 0055 0015 0E49"));
        codes.put(R.id.button_down, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0625 0155 0055 0015 0E49"));
        codes.put(R.id.button_ok, buildPattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0155 0055 0015 0E49"));

        // Listeners are attached only after codes is filled; onClick routes each of these ids.
        upButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        menuButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        // The numpad toggle has no entry in codes; onClick handles it by switching layouts instead
        // of calling pressKey.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        channelListView.setOnClickListener(this);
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
    }

    /**
     * Sends the stored pattern for a view id. The string from codes is split on commas; element 0
     * is parsed as the carrier frequency and the rest become the duration array, so
     * "41451,416,832," leads to transmit(41451, [416, 832]). Any exception, whether from a missing
     * entry, an unconverted string or IrTransmitter itself, is caught here and only leads to the
     * fallback being shown.
     */
    private void transmit(int id) {
        try {
            if (transmitter.hasIrEmitter()) {
                // String.split drops trailing empty strings, so the comma that buildPattern
                // appends after the last value adds no empty element.
                String[] pattern = String.valueOf(codes.get(id)).split(",");
                // One slot fewer than the split result because element 0 is the frequency, not a
                // duration; a one-element result gives an empty array.
                int[] pttrn = new int[pattern.length - 1];
                for (int i = 0; i < pttrn.length; i++) {
                    pttrn[i] = Integer.parseInt(pattern[i + 1]);
                }
                transmitter.transmit(Integer.parseInt(pattern[0]), pttrn);
            } else {
                // No emitter: nothing is sent; the error is logged and the fallback is shown if
                // its shown flag is false.
                Log.e("LOG", "not supported options");
                if (!fallback.shown){
                    fallback.show();
                }
            }
        } catch (Exception e) {
            // Parse errors and transmitter failures end here; the exception itself is neither
            // logged nor rethrown.
            if (!fallback.shown){
                fallback.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..." form
    protected String buildPattern(String res) {
        // Works on a mutable copy of the words. The first word is dropped, the second is parsed
        // from hex as fr, the next two are dropped, and each remaining word is parsed from hex and
        // multiplied by 26. Then (int)(1E06 / (fr * 0.241246)) is put at the front and all values
        // are joined, each followed by a comma. For "0000 0064 0000 0001 0010 0020": fr is 100,
        // the durations become 16*26 = 416 and 32*26 = 832, the first value is (int)(1000000 /
        // 24.1246) = 41451, and the result is "41451,416,832,".
        try {
            // The ArrayList copy is needed because the list from Arrays.asList does not support
            // remove or add.
            List<String> pttrn_list = new ArrayList<String>(Arrays.asList(res.split(" ")));
            pttrn_list.remove(0);
            // remove(0) returns the word it takes out, so this reads the second original word, the
            // first having been removed on the previous line.
            int fr = Integer.parseInt(pttrn_list.remove(0), 16);
            pttrn_list.remove(0);
            pttrn_list.remove(0);

            // set replaces in place, so indexes stay aligned with the word order while each entry
            // is converted.
            for (int i = 0; i < pttrn_list.size(); i++) {
                pttrn_list.set(i,
                        Integer.toString(Integer.parseInt(pttrn_list.get(i), 16) * 26));
            }
            // Inserting at index 0 after the loop keeps this value out of the multiply-by-26 pass.
            // An fr of 0 divides a double by zero, which gives Infinity and casts to
            // Integer.MAX_VALUE rather than throwing.
            pttrn_list.add(0, Integer.toString((int) (1E06 / (fr * 0.241246))));
            // res is cleared only after all parsing has succeeded; fewer than four words or a
            // non-hex word throws earlier, so the method then returns the input unchanged and
            // transmit later fails to parse it and shows the fallback.
            res = "";
            for (String integer : pttrn_list) {
                res += integer + ",";
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Sends the key and then vibrates for 100 ms; the vibration happens whether or not anything
     * was sent, including when the fallback is shown.
     */
    public void pressKey(int id) {
        // transmit already catches its own exceptions; this outer catch also keeps any throw from
        // skipping the vibration below.
        try {
            transmit(id);
        } catch (Exception e) {
        }

        // Uses the Context captured in onCreateView.
        Vibrator v = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 (O); older releases use the duration-only vibrate
        // overload.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    /**
     * Dispatches by view id. Each key case passes its own id to pressKey, so that id must also be
     * a key in codes for anything to be sent; the numpad case only swaps layouts. Ids with no case
     * are ignored since there is no default branch.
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

            case R.id.button_right:
                pressKey(R.id.button_right);
                break;

            case R.id.button_left:
                pressKey(R.id.button_left);
                break;

            case R.id.button_up:
                pressKey(R.id.button_up);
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

            // Each click leaves one of upDownLayout and numbersLayout visible and the other gone,
            // using static fade animations held by UZ_Select_tv_Brands_IR.
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible, so this
                // branch runs only while the up/down layout is actually on screen.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // Failures while applying the shared animations are swallowed; the visibility
                    // changes around this block still take effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    // numbersLayout becomes visible after its fade-in animation has been set.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Also reached when upDownLayout is visible but an ancestor is hidden, since
                    // isShown then returned false.
                    upDownLayout.setVisibility(View.VISIBLE);
                    // In this branch, the pad is hidden before its fade-out animation is started.
                    numbersLayout.setVisibility(View.GONE);
                    // Animation errors are swallowed as in the first branch; both views already
                    // have their final visibility here.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
}
