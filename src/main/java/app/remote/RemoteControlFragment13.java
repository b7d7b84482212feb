/*
 * Drives a TV remote screen that turns button taps into infrared bursts through a shared
 * IrTransmitter. onCreateView inflates a themed layout once and calls bindViews, which looks up
 * each button, fills irCodes with one converted code per button id and registers this fragment as
 * the click listener of every button view. A click reaches onClick, which hands the view id to
 * pressButton; that sends the matching code through transmitCode and then vibrates for 100 ms.
 * transmitCode reads the comma-separated string that parseIrCode built from a space-separated hex
 * code, and shows an IrFallback when the device reports no emitter or sending fails. The numpad
 * key is the one click that sends nothing and instead swaps the visibility of two button panels.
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

import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that is its own click listener for every remote key, so all taps arrive in the single
 * onClick dispatcher below.
 */
public class RemoteControlFragment13 extends Fragment implements View.OnClickListener {



    //Remote Buttons

    View powerButton;
    View volDownButton;
    View volUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;
    View channelList;
    View indexButton;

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

    /**
     * upDownLayout and numbersLayout are the two panels the numpad key toggles between; onClick
     * always makes one visible and the other gone.
     */
    View upDownLayout;
    View numbersLayout;
    View buttonUp;
    View buttonLeft;
    View buttonRight;
    View buttonDown;
    View buttonOk;
    View menuButton;
    View redButton;
    View greenButton;
    View yellowButton;
    View blueButton;
    View numpadButton;


    /**
     * Obtained through IrTransmitter.getInstance in onCreateView; transmitCode checks hasIrEmitter
     * on it before each send.
     */
    IrTransmitter irTransmitter;
    /**
     * Set from getActivity in onCreateView and used later by pressButton to reach the vibrator
     * service, so clicks rely on onCreateView having run first.
     */
    Context context;

    /**
     * Keyed by the view id of each button; each value is the comma-separated string from
     * parseIrCode, with the frequency value first and the scaled durations after it.
     */
    SparseArray<String> irCodes;
    LinearLayout topLayout;
    /**
     * Cached so the layout is inflated and bound once per fragment instance; a later onCreateView
     * call returns this same view without rebinding.
     */
    View rootView;

    /**
     * Created in bindViews; transmitCode calls show on it when sending is not possible.
     */
    IrFallback fallbackHelper;

    /**
     * Inflates the layout whose id ThemeHelper picks for this context, lets ThemeHelper apply its
     * background, then binds the buttons; all of this is skipped when rootView already exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (rootView == null) {
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(context), container, false), requireContext());

            bindViews();
            // Get an instance of the Consumer IR Manager. If the device does not have IR emitters, this
            // will be null.
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            irTransmitter = IrTransmitter.getInstance(context);

            try {
                irTransmitter.hasIrEmitter();
            } catch (Exception e) {
            }

            try {
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] rangeArray = irTransmitter.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange range : rangeArray) {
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
     * Must run after rootView is set, since every lookup goes through it.
     */
    private void bindViews() {
        // Each findViewById result is used without a null check, so every id that gets a listener
        // or a visibility change below must exist in whichever layout ThemeHelper chose, or
        // bindViews throws.
        fallbackHelper = new IrFallback(getActivity());
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        channelUpButton = rootView.findViewById(R.id.chanel_up);
        channelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        channelList = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);

        zeroButton = rootView.findViewById(R.id.btn_zero);
        oneButton = rootView.findViewById(R.id.btn_one);
        twoButton = rootView.findViewById(R.id.btn_two);
        threeButton = rootView.findViewById(R.id.btn_three);
        fourButton = rootView.findViewById(R.id.btn_four);
        fiveButton = rootView.findViewById(R.id.btn_five);
        sixButton = rootView.findViewById(R.id.btn_six);
        sevenButton = rootView.findViewById(R.id.btn_seven);
        eightButton = rootView.findViewById(R.id.btn_eight);
        nineButton = rootView.findViewById(R.id.btn_nine);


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


        // Hidden as soon as it is found; nothing in this class touches topLayout again, so it
        // stays gone for the life of this view.
        topLayout.setVisibility(View.GONE);

        // Filled fresh on each bindViews call; every put runs its hex string through parseIrCode
        // right away, so the map holds only the converted form, or the raw input where conversion
        // failed.
        irCodes = new SparseArray<String>();


        // Each key is the same R.id that onClick later passes to pressButton, so a button sends
        // the code stored under its own id.
        irCodes.put(R.id.voldown,
                parseIrCode("0000 006D 0000 000C 0022 0022 0044 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0043 0044 0021 0022 0022 0022 0043 0022 0D56"));
        irCodes.put(R.id.volup,
                parseIrCode("0000 006D 0000 000C 0022 0022 0044 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0043 0044 0021 0022 0022 0022 0022 0022 0D78"));

        irCodes.put(R.id.chanel_up,
                parseIrCode("0000 006D 0000 000C 0022 0022 0044 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0043 0044 0021 0022 0022 0022 0022 0022 0022 0022 0D78"));

        irCodes.put(R.id.chanel_down,
                parseIrCode("0000 006D 0000 000C 0022 0022 0044 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0043 0044 0021 0022 0022 0022 0022 0022 0043 0022 0D56"));

        irCodes.put(R.id.mute,//mute
                parseIrCode("0000 006D 0000 000C 0022 0022 0044 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0043 0022 0022 0044 0043 0022 0D56"));

        irCodes.put(R.id.btn_av,
                parseIrCode("0000 006D 0000 000B 0022 0022 0044 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0043 0044 0021 0022 0022 0022 0043 0044 0D78"));

        irCodes.put(R.id.chanel_list,
                parseIrCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));


        irCodes.put(R.id.index,
                parseIrCode("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 064B 0156 0055 0016 0E41"));

        irCodes.put(R.id.btn_one,
                parseIrCode("0000 006D 0000 000D 0022 0022 0044 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0043 0022 0D56"));

        irCodes.put(R.id.btn_two,
                parseIrCode("0000 006D 0000 000C 0022 0022 0044 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0043 0044 0D78"));

        irCodes.put(R.id.btn_three,
                parseIrCode("0000 006D 0000 000D 0022 0022 0044 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0043 0022 0022 0022 0D56"));

        irCodes.put(R.id.btn_four,
                parseIrCode(""));

        irCodes.put(R.id.btn_five,
                parseIrCode("0000 006D 0022 0010 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60"));


        irCodes.put(R.id.btn_six,
                parseIrCode("0000 006D 0022 0010 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F"));

        irCodes.put(R.id.btn_seven,
                parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));

        irCodes.put(R.id.btn_eight,
                parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));

        irCodes.put(R.id.btn_nine,
                parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));


        irCodes.put(R.id.btn_zero,
                parseIrCode("0000 006E 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3F"));

        irCodes.put(R.id.power,
                parseIrCode("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0615 0154 0056 0015 0E3F"));

        irCodes.put(R.id.menu,
                parseIrCode("0000 006E 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3E"));

        irCodes.put(R.id.r_buttton,
                parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));

        irCodes.put(R.id.g_buttton,
                parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));

        irCodes.put(R.id.y_buttton,
                parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));

        irCodes.put(R.id.b_buttton,
                parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));

        irCodes.put(R.id.button_up,//up
                parseIrCode("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3F"));

        irCodes.put(R.id.button_left,//left
                parseIrCode("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3E"));

        irCodes.put(R.id.button_right,//right
                parseIrCode("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3E"));

        irCodes.put(R.id.button_down,//down
                parseIrCode("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3E"));

        irCodes.put(R.id.button_ok,//ok
                parseIrCode("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3F"));

        // The fragment itself is the one listener for all these views; a view left out here never
        // reaches onClick even if the switch has a case for it.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        channelList.setOnClickListener(this);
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
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }

    /**
     * Looks up keyId in irCodes, splits the stored string on commas, and sends the first token as
     * the frequency and the rest as the pattern. Any exception in lookup, parsing or transmitting
     * is caught here, and both that path and a missing emitter end in the fallback being shown.
     */
    private void transmitCode(int keyId) {
        try {
            if (irTransmitter.hasIrEmitter()) {

                // String.valueOf turns a missing map entry into the text null, which then fails in
                // parseInt below and lands in the catch, so an id without a code shows the
                // fallback instead of crashing.
                String irCode = String.valueOf(irCodes.get(keyId));

                // split drops trailing empty strings, so the trailing comma that parseIrCode
                // leaves produces no empty last token; for example 41451,416,832, becomes the
                // three tokens 41451, 416 and 832.
                String[] tokens = irCode.split(",");
                // Every token after the first is a duration, so the pattern is one shorter than
                // the token count; in the example above it holds 416 and 832.
                int[] irSignal = new int[tokens.length - 1];
                for (int i = 0; i < irSignal.length; ++i) {
                    irSignal[i] = Integer.parseInt(tokens[i + 1]);
                }

                // tokens[0] is the frequency value parseIrCode put at the front; a string that was
                // never converted still contains spaces, so it comes through as one token and
                // fails parseInt here, which the catch turns into the fallback.
                irTransmitter.transmit(Integer.parseInt(tokens[0]), irSignal);
            } else {
                Log.e("LOG", "not supported options");
                // show is called only while the helper's showing flag is false, so repeated
                // presses without an emitter do not call it again while that flag stays true.
                if (!fallbackHelper.showing) fallbackHelper.show();
            }
        } catch (Exception e) {
            // Same guarded show for any failure above, including a missing entry and number-format
            // errors.
            if (!fallbackHelper.showing) fallbackHelper.show();
        }
    }

    /**
     * Converts a space-separated hex code into the decimal comma form transmitCode reads: the
     * first token is dropped, the second yields the frequency, the third and fourth are dropped,
     * and each remaining token is multiplied by 26. For example, 0000 0064 0000 0001 0010 0020
     * gives 1000000 / (100 × 0.241246), about 41451.46, truncated to 41451, then 16 × 26 = 416 and
     * 32 × 26 = 832, returning 41451,416,832, with a trailing comma.
     */
    protected String parseIrCode(String receivedIrCode) {

        // On a parse failure the input is returned unchanged
        String result = receivedIrCode;

        try {
            // Arrays.asList gives a fixed-size list, which is why it is copied into an ArrayList
            // before any remove or add.
            List<String> irCodeArray = Arrays.asList(receivedIrCode.split(" "));
            irCodeArray = new ArrayList(irCodeArray);

            // remove(0) shifts the list each time, so the four front removals take, in turn, the
            // first token, the frequency token and then the next two tokens.
            irCodeArray.remove(0);

            // Parsed base 16, so 0064 is 100. A value of 0 makes the divisor 0.0, which in double
            // arithmetic gives Infinity instead of throwing, and the int cast further down then
            // yields Integer.MAX_VALUE.
            int Hz = Integer.parseInt(irCodeArray.remove(0), 16);
            double frequencia;
            frequencia = 1000000 / (Hz * 0.241246);

            irCodeArray.remove(0);
            irCodeArray.remove(0);

            // Each remaining token is scaled by the same factor of 26; a token that is not valid
            // hex throws NumberFormatException, and the whole call then returns its input
            // unchanged.
            for (int i = 0; i < irCodeArray.size(); i++) {
                irCodeArray.set(i, Integer.toString(Integer.parseInt(irCodeArray.get(i), 16) * 26));
            }

            // The frequency is put in front only after the loop, so the scaling above never
            // touches it; the cast truncates toward zero.
            irCodeArray.add(0, Integer.toString((int) frequencia));

            // result is replaced only once every token has parsed, so a failure at any earlier
            // step leaves it equal to the input.
            result = "";
            // Every element, including the last, is followed by a comma; transmitCode relies on
            // split dropping the empty piece after that last comma.
            for (String irCode_j : irCodeArray) {
                result += irCode_j + ",";
            }


        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Sends the code for buttonId and then vibrates for 100 ms. The vibration runs whether or not
     * sending worked, because transmitCode catches its own errors and the surrounding catch
     * swallows anything that still escapes.
     */
    public void pressButton(int buttonId) {


        try {
            // transmit ir code
            transmitCode(buttonId);


        } catch (Exception e) {

        }


        // Vibrate
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 100 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // VibrationEffect exists from API 26 (O), so those devices get a one-shot effect at
            // the default amplitude.
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // Before API 26 only the plain duration overload is available.
            v.vibrate(100);
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        // Every case except the numpad key forwards its own view id unchanged, so the id that
        // reaches transmitCode is the same key used in irCodes; an id with no case does nothing.
        switch (v.getId()) {
            // Remote buttons


            case R.id.voldown:
                pressButton(R.id.voldown);
                break;

            case R.id.volup:
                pressButton(R.id.volup);
                break;


            case R.id.chanel_up:
                pressButton(R.id.chanel_up);
                break;

            case R.id.chanel_down:
                pressButton(R.id.chanel_down);
                break;
            case R.id.mute:
                pressButton(R.id.mute);
                break;

            case R.id.btn_av:
                pressButton(R.id.btn_av);
                break;

            case R.id.chanel_list:
                pressButton(R.id.chanel_list);
                break;

            case R.id.index:
                pressButton(R.id.index);
                break;


            case R.id.btn_one:
                pressButton(R.id.btn_one);
                break;

            case R.id.btn_two:
                pressButton(R.id.btn_two);
                break;

            case R.id.btn_three:
                pressButton(R.id.btn_three);
                break;
            case R.id.btn_four:
                pressButton(R.id.btn_four);
                break;
            case R.id.btn_five:
                pressButton(R.id.btn_five);
                break;
            case R.id.btn_six:
                pressButton(R.id.btn_six);
                break;
            case R.id.btn_seven:
                pressButton(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                pressButton(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                pressButton(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                pressButton(R.id.btn_zero);
                break;


            case R.id.button_up:
                pressButton(R.id.button_up);

                break;

            case R.id.button_left:
                pressButton(R.id.button_left);
                break;
            case R.id.button_right:
                pressButton(R.id.button_right);
                break;
            case R.id.button_down:
                pressButton(R.id.button_down);
                break;

            case R.id.button_ok:
                pressButton(R.id.button_ok);

                break;

            case R.id.menu:
                pressButton(R.id.menu);
                break;


            case R.id.r_buttton:
                pressButton(R.id.r_buttton);
                break;

            case R.id.g_buttton:
                pressButton(R.id.g_buttton);
                break;

            case R.id.numpad_buttton:
                // isShown is true only when upDownLayout and all its ancestors are visible, so a
                // hidden parent also sends control into this branch, which shows upDownLayout and
                // hides numbersLayout.
                if (!upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    // The animations are static fields of UZ_Select_tv_Brands_IR; any exception
                    // from starting them is swallowed, and the visibility change above has already
                    // been applied either way.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    } catch (Exception E) {
                    }
                } else {
                    // The reverse swap: upDownLayout is hidden before its animation starts, while
                    // numbersLayout gets its animation attached before it is made visible at the
                    // end of this branch.
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    } catch (Exception E) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);

                }
                break;

            case R.id.y_buttton:
                pressButton(R.id.y_buttton);
                break;

            case R.id.b_buttton:
                pressButton(R.id.b_buttton);
                break;
            case R.id.power:
                pressButton(R.id.power);

                break;


        }

    }


}
