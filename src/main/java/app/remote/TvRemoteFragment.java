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

import app.ir.IrFallback;
import app.ir.IrTransmitter;
import app.ui.ThemeHelper;

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R.ButtonIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment that shows a TV remote. Each button's view id is also the key of its IR pattern in
 * irCodes and the case label in onClick, so a new button needs the same id in all three places.
 */
public class TvRemoteFragment extends Fragment implements View.OnClickListener {
    Context context;
    View rootView;
    SparseArray irCodes;
    LinearLayout topLayout;
    View powerButton, volUpButton, volDownButton, chanelDownButton, chanelUpButton, muteButton, avButton, indexButton, chanelListButton, zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, numbersLayout, upDownLayout, buttonUp, buttonLeft, buttonRight, buttonDown, okButton, menuButton, redButton, greenButton, numpadButton, yellowButton, blueButton;
    IrFallback legacySender;
    IrTransmitter irTransmitter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        // The view is built once and kept. When the fragment's view is recreated, the cached
        // rootView is returned, so bindViews and the pattern conversion run only on the first
        // call.
        if (rootView == null) {
            // The layout id comes from ThemeHelper, so every layout it can return must contain
            // every id looked up in bindViews, with the view types those casts expect.
            int layout =  ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layout, container, false), requireContext());
            bindViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            irTransmitter = IrTransmitter.create(context);
            // Any exception from querying the transmitter is swallowed, so the fragment still
            // returns its view on devices where the query throws.
            try {
                irTransmitter.isSupported();

                if (irTransmitter.isSupported() == true) {
                for (ConsumerIrManager.CarrierFrequencyRange range : irTransmitter.getCarrierFrequencyRanges()) {
                    range.getMinFrequency();
                    range.getMaxFrequency();
                }}
            } catch (Exception e){

             }
        }
        return rootView;
    }

    /**
     * Looks up the buttons, converts every stored code once, and registers this fragment as the
     * click listener. A missing id gives null and fails at setOnClickListener. An id bound to a
     * different view type fails at its cast with ClassCastException.
     */
    private void bindViews() {
        legacySender = new IrFallback(getActivity());
        powerButton = (ImageView) rootView.findViewById(ButtonIds.power);
        volDownButton = (ImageView) rootView.findViewById(ButtonIds.voldown);
        volUpButton = (ImageView) rootView.findViewById(ButtonIds.volup);
        chanelUpButton = (ImageView) rootView.findViewById(ButtonIds.chanel_up);
        chanelDownButton = (ImageView) rootView.findViewById(ButtonIds.chanel_down);
        muteButton = (ImageView) rootView.findViewById(ButtonIds.mute);
        avButton = (ImageView) rootView.findViewById(ButtonIds.btn_av);
        chanelListButton = rootView.findViewById(ButtonIds.chanel_list);
        indexButton = rootView.findViewById(ButtonIds.index);
        oneButton = (ImageView) rootView.findViewById(ButtonIds.btn_one);
        twoButton = (ImageView) rootView.findViewById(ButtonIds.btn_two);
        threeButton = (ImageView) rootView.findViewById(ButtonIds.btn_three);
        fourButton = (ImageView) rootView.findViewById(ButtonIds.btn_four);
        fiveButton = (ImageView) rootView.findViewById(ButtonIds.btn_five);
        sixButton = (ImageView) rootView.findViewById(ButtonIds.btn_six);
        sevenButton = (ImageView) rootView.findViewById(ButtonIds.btn_seven);
        eightButton = (ImageView) rootView.findViewById(ButtonIds.btn_eight);
        nineButton = (ImageView) rootView.findViewById(ButtonIds.btn_nine);
        zeroButton = (ImageView) rootView.findViewById(ButtonIds.btn_zero);
        topLayout = (LinearLayout) rootView.findViewById(ButtonIds.top_layout);


        upDownLayout = (RelativeLayout) rootView.findViewById(ButtonIds.uz_buttons_layout_up_down);
        numbersLayout = (RelativeLayout) rootView.findViewById(ButtonIds.numbers_layout);
        buttonUp = (ImageView) rootView.findViewById(ButtonIds.button_up);
        buttonLeft = (ImageView) rootView.findViewById(ButtonIds.button_left);
        buttonRight = (ImageView) rootView.findViewById(ButtonIds.button_right);
        buttonDown = (ImageView) rootView.findViewById(ButtonIds.button_down);
        okButton = rootView.findViewById(ButtonIds.button_ok);
        menuButton = rootView.findViewById(ButtonIds.menu);

        redButton = (ImageView) rootView.findViewById(ButtonIds.r_buttton);
        greenButton = (ImageView) rootView.findViewById(ButtonIds.g_buttton);
        numpadButton = (ImageView) rootView.findViewById(ButtonIds.numpad_buttton);
        yellowButton = (ImageView) rootView.findViewById(ButtonIds.y_buttton);
        blueButton = (ImageView) rootView.findViewById(ButtonIds.b_buttton);

        // topLayout is hidden as soon as it is bound.
        topLayout.setVisibility(View.GONE);
        // Keys are the same ButtonIds used by onClick. Values are strings built by convertCode,
        // not int arrays; sendCode splits them again on every press. numpad_buttton has no entry
        // because it only switches layouts.
        irCodes = new SparseArray();
        irCodes.put(ButtonIds.voldown, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.volup, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.chanel_up, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.chanel_down, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.mute, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_av, convertCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(ButtonIds.chanel_list, convertCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(ButtonIds.index, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_one, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_two, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_three, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_four, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_five, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_six, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_seven, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_eight, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_nine, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.btn_zero, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.power, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 0E4F"));

        irCodes.put(ButtonIds.menu, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.r_buttton, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.g_buttton, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.y_buttton, convertCode("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.b_buttton, convertCode("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.button_up, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.button_left, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.button_right, convertCode("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.button_down, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(ButtonIds.button_ok, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 05FD 0156 0055 0015 0E4F"));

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

        buttonUp.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonDown.setOnClickListener(this);
        okButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }

    /**
     * Sends the stored pattern for one button id. If the transmitter is unsupported, or any step
     * throws, it calls legacySender instead. In the catch path that happens only while
     * legacySender.fallbackEnabled is false.
     */
    private void sendCode(int index) {

        try {
            if (irTransmitter.isSupported()) {
                // irCodes is a raw SparseArray, so get returns Object. For an id with no entry,
                // String.valueOf gives "null", parseInt throws, and the catch path runs instead of
                // a NullPointerException.
                String textpattern = String.valueOf(irCodes.get(index));
                // convertCode ends the string with a comma. String.split drops trailing empty
                // strings, so no empty last part reaches parseInt.
                String[] parts = textpattern.split(",");
                // The first field is the carrier frequency, and the rest are durations. pattern is
                // one shorter than parts for that reason.
                int frequency = Integer.parseInt(parts[0]);
                int[] pattern = new int[parts.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(parts[i + 1]);
                }
                irTransmitter.transmit(frequency, pattern);
            } else {
                Log.e("LOG", "not supported options");
                legacySender.runFallback();
            }
        } catch (Exception e) {
            if (legacySender.fallbackEnabled == false) {
                legacySender.runFallback();
            }
        }
    }

    // Turns a Pronto hex code into "carrierFrequency,duration,duration,..."
    protected String convertCode(String pattern) {
        // If parsing throws, the input string is returned as it came in, with its spaces.
        // sendCode's parseInt then fails on it and takes the fallback path.
        try {
            // Arrays.asList is fixed-size, so it is copied into an ArrayList. Otherwise the remove
            // calls below would throw UnsupportedOperationException.
            List items = new ArrayList<>(Arrays.asList(pattern.split(" ")));
            // The first word is discarded, the second is the frequency word, and the third and
            // fourth are discarded too. Only words from the fifth on become durations. Fewer than
            // four words throws IndexOutOfBoundsException and the input is returned unchanged.
            items.remove(0);
            int frequency = Integer.parseInt((String) items.remove(0), 16);
            items.remove(0);
            items.remove(0);
            for (int i = 0; i < items.size(); i++) {
                // Every remaining word is read as hex and multiplied by 26. For example, "0010" is
                // 16, which becomes 416.
                int val = Integer.parseInt((String) items.get(i), 16);
                items.set(i, Integer.toString(val * 26));
            }
            double d = 1000000D;
            // The frequency goes in front so it becomes the first field. The division is in
            // double, and the cast truncates. For example, word "0064" is 100, and 1000000 / (100
            // × 0.241246) ≈ 41451.8, which gives 41451. A frequency word of 0 does not throw: it
            // gives Infinity, which casts to Integer.MAX_VALUE.
            items.add(0, Integer.toString((int) (d / (frequency * 0.241246D))));
            pattern = "";
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                // Each field is written with a comma after it, so the result always ends in a
                // comma. For example, frequency 41451 and one duration 416 give "41451,416,".
                pattern += (String) iterator.next() + ",";
            }
        } catch (Exception e) {

        }
        return pattern;
    }


    /**
     * Sends the code, then vibrates for 100 ms. The vibration happens whether or not the send
     * worked, since sendCode's failures are caught before they return here.
     */
    public void pressKey(int index) {
        try {
            sendCode(index);
        } catch (Exception e) {
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O). Older devices use the long-duration vibrate
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View v) {
        // Case labels must be compile-time constants, so the ButtonIds fields used here have to be
        // constant ints. Ids with no case, such as chanel_list's view when its id differs, fall
        // through and do nothing.
        switch (v.getId()) {
            case ButtonIds.power:
                pressKey(ButtonIds.power);
                break;

            case ButtonIds.voldown:
                pressKey(ButtonIds.voldown);
                break;

            case ButtonIds.volup:
                pressKey(ButtonIds.volup);
                break;

            case ButtonIds.chanel_up:
                pressKey(ButtonIds.chanel_up);
                break;

            case ButtonIds.chanel_down:
                pressKey(ButtonIds.chanel_down);
                break;

            case ButtonIds.mute:
                pressKey(ButtonIds.mute);
                break;

            case ButtonIds.btn_av:
                pressKey(ButtonIds.btn_av);

                break;
            case ButtonIds.chanel_list:
                pressKey(ButtonIds.chanel_list);
                break;

            case ButtonIds.index:
                pressKey(ButtonIds.index);
                break;

            case ButtonIds.btn_one:
                pressKey(ButtonIds.btn_one);
                break;

            case ButtonIds.btn_two:
                pressKey(ButtonIds.btn_two);
                break;

            case ButtonIds.btn_three:
                pressKey(ButtonIds.btn_three);
                break;

            case ButtonIds.btn_four:
                pressKey(ButtonIds.btn_four);
                break;

            case ButtonIds.btn_five:
                pressKey(ButtonIds.btn_five);
                break;

            case ButtonIds.btn_six:
                pressKey(ButtonIds.btn_six);
                break;

            case ButtonIds.btn_seven:
                pressKey(ButtonIds.btn_seven);
                break;

            case ButtonIds.btn_eight:
                pressKey(ButtonIds.btn_eight);
                break;

            case ButtonIds.btn_nine:
                pressKey(ButtonIds.btn_nine);
                break;

            case ButtonIds.btn_zero:
                pressKey(ButtonIds.btn_zero);
                break;

            // Switches between the arrow pad and the number pad
            case ButtonIds.numpad_buttton:

                // isShown is false when upDownLayout or any ancestor is not visible, and in that
                // case this branch is skipped and the arrow pad is shown instead.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);

                    // The animations are static fields of UZ_Select_tv_Brands_IR. Any exception
                    // from using them is ignored, so the visibility change made around this block
                    // still takes effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    } catch (Exception e) {
                    }

                    // Visibility is set apart from the animation try, so the number pad appears
                    // even if the animation calls throw.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {

                    // Both visibilities are set before the animations start, so the pads are
                    // swapped even when the try block throws.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    } catch (Exception e) {
                    }
                }
                break;


            case ButtonIds.button_up:
                pressKey(ButtonIds.button_up);
                break;


            case ButtonIds.button_left:
                pressKey(ButtonIds.button_left);
                break;


            case ButtonIds.button_right:
                pressKey(ButtonIds.button_right);
                break;


            case ButtonIds.button_down:
                pressKey(ButtonIds.button_down);
                break;


            case ButtonIds.button_ok:
                pressKey(ButtonIds.button_ok);
                break;


            case ButtonIds.menu:
                pressKey(ButtonIds.menu);
                break;

            case ButtonIds.r_buttton:
                pressKey(ButtonIds.r_buttton);
                break;

            case ButtonIds.g_buttton:
                pressKey(ButtonIds.g_buttton);
                break;

            case ButtonIds.y_buttton:
                pressKey(ButtonIds.y_buttton);
                break;

            case ButtonIds.b_buttton:
                pressKey(ButtonIds.b_buttton);
                break;


        }
    }
}
