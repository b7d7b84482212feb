/*
 * Shows a themed TV remote and sends an infrared code for each IR button press. onCreateView
 * inflates the layout once and caches it. initViews then looks up the buttons and converts each IR
 * button's hex word string with parseIrCode into a comma-separated carrier-and-durations string,
 * stored in irCodes under that button's view id, and registers the fragment as listener. onClick
 * routes a press to pressKey, which calls sendIrCode to split the stored string and transmit it,
 * activating IrFallback when that fails, and then vibrates. The numpad button instead swaps the
 * navigation and number panels.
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

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;

/**
 * The fragment is the single click listener for all its buttons, so onClick tells them apart by
 * view id, the same id that keys irCodes.
 */
public class IrRemoteFragment16 extends Fragment implements View.OnClickListener {

    /**
     * Refreshed from getActivity on each onCreateView call; pressKey reads it to get the vibrator
     * service.
     */
    Context context;
    /**
     * Inflated once and kept, so a later onCreateView returns the same view tree without running
     * initViews again.
     */
    View rootView;
    /**
     * Raw SparseArray from view id to the string parseIrCode builds: carrier frequency in Hz
     * first, then durations in microseconds, each followed by a comma. Only ids put in initViews
     * have entries.
     */
    SparseArray irCodes;
    /**
     * Created in onCreateView; sendIrCode checks it for support on every send.
     */
    IrTransmitter irTransmitter;
    /**
     * Activated by sendIrCode when transmission is unsupported or throws; its isActive flag is
     * checked first so it is not activated again while active.
     */
    IrFallback fallbackHelper;
    /**
     * Looked up and hidden in initViews; nothing else here touches it.
     */
    LinearLayout topLayout;
    View powerButton;
    View volDownButton;
    View volUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;
    View channelListButton;
    View indexButton;

    View oneButton;
    View twoButton;
    View threeButton;
    View fourButton;
    View fiveButton;
    View sixButton;
    View sevenButton;
    View eightButton;
    View nineButton;
    View zeroButton;
    /**
     * The two panels the numpad button toggles; after each toggle one is VISIBLE and the other
     * GONE.
     */
    View upDownLayout, numbersLayout;
    View greenButton;
    View redButton;
    View yellowButton;
    View blueButton;
    View upButton;
    View rightButton;
    View downButton;
    View leftButton;
    View okButton;
    View menuButton;

    /**
     * Has no IR code; its click swaps upDownLayout and numbersLayout.
     */
    View numpadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        // The guard limits inflation, view lookup and code parsing to the first call; later calls
        // return the cached view as is.
        if (rootView == null) {
            // Get current theme layout and create view
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // attachToRoot is false because the fragment's container adds the returned view
            // itself.
            rootView = inflater.inflate(layoutId, container, false);
            // Apply current theme background
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());
            // Runs after the theme step so every findViewById searches the view that will be
            // returned.
            initViews();
            //connect to the service
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Initialize IR transmitter
            irTransmitter = IrTransmitter.create(context);
            // Any exception from the support probe is swallowed, so the view is still returned.
            try {
                irTransmitter.isSupported();

                if (irTransmitter.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] carrierFrequencies = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange c : carrierFrequencies) {
                        c.getMinFrequency();
                        c.getMaxFrequency();
                    }
                }

            } catch (Exception e) {
            }
        }
        return rootView;
    }


    /**
     * Looks up every button, fills irCodes and registers this fragment as the click listener. A
     * missing id gives a NullPointerException when its listener is set.
     */
    private void initViews() {
        // Initialize fallback helper
        fallbackHelper = new IrFallback(getActivity());

        // Power and volume controls
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);

        // Channel controls
        channelUpButton = rootView.findViewById(R.id.chanel_up);
        channelDownButton = rootView.findViewById(R.id.chanel_down);

        // Function buttons
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        channelListButton = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);

        // Numeric keypad buttons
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

        // Layout views
        topLayout = rootView.findViewById(R.id.top_layout);
        // These two views back the numpad toggle in onClick.
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        // Navigation controls
        upButton = rootView.findViewById(R.id.button_up);
        leftButton = rootView.findViewById(R.id.button_left);
        rightButton = rootView.findViewById(R.id.button_right);
        downButton = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);

        // Color buttons
        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        // The numpad button sits among the color buttons but gets no entry in irCodes.
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);

        // Initially hide top layout
        topLayout.setVisibility(View.GONE);

        // Initialize IR codes for all buttons
        irCodes = new SparseArray();

        // Power and Volume controls
        irCodes.put(R.id.voldown, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.volup, parseIrCode("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        // Traced through parseIrCode with carrier word 0x006D = 109: the entry starts with 38028,
        // then 0x0156 = 342 gives 8993, 0x00AB = 171 gives 4497, and the final 0x0E44 = 3652 gives
        // 96032.
        irCodes.put(R.id.power, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        // Some codes start with 0155 00AC instead of 0156 00AB; converted, these give 8967 and
        // 4523 microseconds instead of 8993 and 4497.
        irCodes.put(R.id.menu, parseIrCode("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0056 0015 0E44"));

        // Channel controls
        irCodes.put(R.id.chanel_up, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0055 0015 0E44"));
        irCodes.put(R.id.chanel_down, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        // This code has a different carrier word. 0x0048 = 72 gives 1000000 / (72 * 0.241246) ≈
        // 57571 Hz. Its durations are scaled by its own carrier period, like every other code.
        irCodes.put(R.id.index, parseIrCode("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 020D"));
        // Carrier word 0x006C = 108 gives a period of 26.0546 microseconds, so 0x0014 = 20 becomes
        // 521 and 0x0040 = 64 becomes 1667. Its third and fourth words differ from the others, but
        // they are dropped like every header word.
        irCodes.put(R.id.chanel_list, parseIrCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));

        // Other controls
        irCodes.put(R.id.mute, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.btn_av, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));

        // Numeric keypad
        irCodes.put(R.id.btn_one, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        // Near its end 0x0055 = 85 becomes 2235, where most codes have 0x0056 = 86, giving 2261.
        irCodes.put(R.id.btn_two, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0055 0015 0E44"));
        irCodes.put(R.id.btn_three, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.btn_four, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.btn_five, parseIrCode("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.btn_six, parseIrCode("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.btn_seven, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0055 0015 0E44"));
        irCodes.put(R.id.btn_eight, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.btn_nine, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.btn_zero, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));

        // Navigation and color buttons
        irCodes.put(R.id.button_up, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.button_left, parseIrCode("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.button_right, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.button_down, parseIrCode("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.button_ok, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        // This code uses 0x0014 = 20 where its neighbours use 0x0015, so those durations come out
        // as 526 rather than 552 microseconds.
        irCodes.put(R.id.r_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 05EC 0156 0056 0014 0E44"));
        irCodes.put(R.id.g_buttton, parseIrCode("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.y_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.b_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0055 0015 0E44"));

        // Set up button listeners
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
     * Rebuilds the integer pattern from the stored string on each call. An id without an irCodes
     * entry becomes the string "null", whose parse throws and so ends in the fallback.
     */
    private void sendIrCode(int buttonId) {
        try {
            // Use the IR transmitter
            if (irTransmitter.isSupported()) {
                // String.valueOf is needed because the raw SparseArray hands back Object.
                String pattern = String.valueOf(irCodes.get(buttonId));
                // split drops the empty piece after the final comma, so irData[0] is the frequency
                // and the rest are durations.
                String[] irData = pattern.split(",");
                // One less than the item count because the first item is the frequency.
                int hexLen = irData.length - 1;
                int[] hex = new int[hexLen];
                for (int i = 0; i < hexLen; i++) {
                    // Items are decimal here because parseIrCode wrote them with Integer.toString.
                    hex[i] = Integer.parseInt(irData[i + 1]);
                }
                int freq = Integer.parseInt(irData[0]);

                // freq is in Hz, and hex holds the durations in microseconds in the order the
                // words appeared after the header.
                irTransmitter.transmit(freq, hex);

            } else {
                Log.e("LOG", "not supported options");
                // Fall back if IR is not supported
                if (!fallbackHelper.isActive) {
                    fallbackHelper.activate();
                }
            }
        } catch (Exception e) {
            // Reached on any parse failure or exception from the transmitter, including a null
            // irTransmitter.
            if (!fallbackHelper.isActive) {
                fallbackHelper.activate();
            }
        }
    }

    /**
     * Turns a space-separated string of hex words into "carrier,d1,d2,...," with a trailing comma.
     * Words 0, 2 and 3 are discarded, word 1 sets the carrier period, and each later word is a
     * count of periods. On any exception, such as fewer than four words or a non-hex word, the
     * input comes back unchanged and sendIrCode then fails to parse it. A carrier word of zero
     * makes every duration 0 and, since 1000000 / 0.0 is Infinity, a carrier of Integer.MAX_VALUE.
     */
    protected String parseIrCode(String frequency) {
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
            // remove would throw.
            List<String> items = new ArrayList<>(Arrays.asList(frequency.split(" ")));
            // Drop the header words, keeping the frequency word
            items.remove(0);
            // Parsed as hex; 0x006D gives 109, a period of 109 * 0.241246 = 26.2958 microseconds.
            int freq = Integer.parseInt(items.remove(0), 16);
            // The two words after the carrier word are dropped unread, so every remaining word is
            // converted whatever these two hold.
            items.remove(0);
            items.remove(0);

            for (int i = 0; i < items.size(); i++) {
                // Every count is multiplied by one carrier period in microseconds, freq * 0.241246.
                // For example with 0x006D, 0x0015 = 21 becomes 552 and 0x0040 = 64 becomes 1683.
                items.set(i, Integer.toString((int) Math.round(Integer.parseInt(items.get(i), 16) * freq * 0.241246)));
            }

            // Inserted after the loop so it is not scaled like the durations. The int cast
            // truncates: with 109, 1000000 / 26.2958 is 38028.9 and becomes 38028.
            items.add(0, Integer.toString((int) (1000000 / (freq * 0.241246))));
            // The parameter is reused as the result; assigning it only here keeps the input intact
            // if an earlier step threw.
            frequency = "";
            for (String item : items) {
                // Every item, the last included, gets a comma after it; String.split in sendIrCode
                // discards the empty piece this leaves at the end.
                frequency += item + ",";
            }
        } catch (Exception ex) {
        }
        return frequency;
    }

    /**
     * Sends the code for key and then vibrates for 100 ms whether or not the send worked, since
     * exceptions from sendIrCode are swallowed here.
     */
    public void pressKey(int key) {
        try {
            sendIrCode(key);
        } catch (Exception e) {
        }
        // Uses the context captured in onCreateView.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O); older versions use the overload that takes
        // a duration in milliseconds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }


    /**
     * Each IR button sends the code stored under its own id. Adding a button therefore needs an
     * irCodes entry, a listener and a branch here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.power){
            pressKey(R.id.power);
            return;
        }

        if (id == R.id.voldown){
            pressKey(R.id.voldown);
            return;
        }

        if (id == R.id.volup){
            pressKey(R.id.volup);
            return;
        }

        if (id == R.id.chanel_down){
            pressKey(R.id.chanel_down);
            return;
        }

        if (id == R.id.chanel_up){
            pressKey(R.id.chanel_up);
            return;
        }

        if (id == R.id.chanel_list){
            pressKey(R.id.chanel_list);
            return;
        }

        if (id == R.id.index){
            pressKey(R.id.index);
            return;
        }

        if (id == R.id.menu){
            pressKey(R.id.menu);
            return;
        }

        if (id == R.id.mute){
            pressKey(R.id.mute);
            return;
        }

        if (id == R.id.btn_av){
            pressKey(R.id.btn_av);
            return;
        }

        if (id == R.id.btn_one){
            pressKey(R.id.btn_one);
            return;
        }

        if (id == R.id.btn_two){
            pressKey(R.id.btn_two);
            return;
        }


        if (id == R.id.btn_three){
            pressKey(R.id.btn_three);
            return;
        }

        if (id == R.id.btn_four){
            pressKey(R.id.btn_four);
            return;
        }

        if (id == R.id.btn_five){
            pressKey(R.id.btn_five);
            return;
        }

        if (id == R.id.btn_six){
            pressKey(R.id.btn_six);
            return;
        }

        if (id == R.id.btn_seven){
            pressKey(R.id.btn_seven);
            return;
        }

        if (id == R.id.btn_eight){
            pressKey(R.id.btn_eight);
            return;
        }

        if (id == R.id.btn_nine){
            pressKey(R.id.btn_nine);
            return;
        }

        if (id == R.id.btn_zero){
            pressKey(R.id.btn_zero);
            return;
        }

        if (id == R.id.button_up){
            pressKey(R.id.button_up);
            return;
        }

        if (id == R.id.button_left){
            pressKey(R.id.button_left);
            return;
        }

        if (id == R.id.button_right){
            pressKey(R.id.button_right);
            return;
        }

        if (id == R.id.button_down){
            pressKey(R.id.button_down);
            return;
        }

        if (id == R.id.button_ok){
            pressKey(R.id.button_ok);
            return;
        }

        if (id == R.id.r_buttton){
            pressKey(R.id.r_buttton);
            return;
        }

        if (id == R.id.g_buttton){
            pressKey(R.id.g_buttton);
            return;
        }

        // The numpad button sends no IR code; it only swaps panels.
        if (id == R.id.numpad_buttton){

            // isShown also requires every ancestor to be visible, so if a parent is hidden the
            // else branch runs and makes upDownLayout VISIBLE.
            if(upDownLayout.isShown()) {
                upDownLayout.setVisibility(View.GONE);
                // The animations are static fields of UZ_Select_tv_Brands_IR; any exception they
                // raise is swallowed so the visibility change still completes.
                try{
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                }
                catch (Exception e){}
                // Set after the try so the number panel appears even if the animation calls
                // failed.
                numbersLayout.setVisibility(View.VISIBLE);
            }
            else {
                // Visibility is set before animating here, the reverse order of the other branch.
                upDownLayout.setVisibility(View.VISIBLE);
                numbersLayout.setVisibility(View.GONE);
                try{
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                } catch (Exception e){}

            }

            return;
        }

        if (id == R.id.y_buttton){
            pressKey(R.id.y_buttton);
            return;
        }

        // Last branch; any other id falls through without sending or vibrating.
        if (id == R.id.b_buttton){
            pressKey(R.id.b_buttton);
            return;
        }
    }
}
