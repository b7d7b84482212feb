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

import app.ir.IrFallback;
import app.ir.IrTransmitter;
import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R.ButtonIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A remote screen that maps each button's view id to one IR pattern and sends it on click. This
 * class is the single click listener for every button.
 */
public class IrRemoteFragment35 extends Fragment implements View.OnClickListener {

    View rootView;

    Context context;
    LinearLayout topLayout;
    ImageView powerButton;
    ImageView volDownButton;
    ImageView volUpButton;
    ImageView numpadButton;
    ImageView channelUpButton;
    ImageView channelDownButton;
    ImageView muteButton;
    ImageView avButton;
    View channelListButton;
    View indexButton;
    ImageView btnOne;
    ImageView btnTwo;
    ImageView btnThree;
    ImageView btnFour;
    ImageView btnFive;
    ImageView btnSix;
    ImageView btnSeven;
    ImageView btnEight;
    ImageView btnNine;
    ImageView btnZero;
    ImageView buttonDown;
    ImageView buttonUp;
    ImageView buttonRight;
    ImageView buttonLeft;
    View numbersLayout;
    View upDownLayout;
    View okButton;
    View menuButton;
    ImageView redButton;
    ImageView greenButton;
    ImageView yellowButton;
    ImageView blueButton;
    IrFallback fallbackSender;
    IrTransmitter irTransmitter;
    /**
     * Keys are view ids and values are the comma strings built by parseIrPattern. The array is
     * raw, so get returns Object, and a missing key returns null.
     */
    SparseArray irCodes;

    /**
     * Every id looked up here must exist in the inflated layout. A missing one leaves its field
     * null, and the setOnClickListener calls below then throw.
     */
    private void initViews() {
        fallbackSender = new IrFallback(getActivity());
        powerButton = rootView.findViewById(ButtonIds.power);
        volDownButton = rootView.findViewById(ButtonIds.voldown);
        volUpButton = rootView.findViewById(ButtonIds.volup);
        channelUpButton = rootView.findViewById(ButtonIds.chanel_up);
        channelDownButton = rootView.findViewById(ButtonIds.chanel_down);
        muteButton = rootView.findViewById(ButtonIds.mute);
        avButton = rootView.findViewById(ButtonIds.btn_av);
        channelListButton = rootView.findViewById(ButtonIds.chanel_list);
        indexButton = rootView.findViewById(ButtonIds.index);
        btnOne = rootView.findViewById(ButtonIds.btn_one);
        btnTwo= rootView.findViewById(ButtonIds.btn_two);
        btnThree= rootView.findViewById(ButtonIds.btn_three);
        btnFour = rootView.findViewById(ButtonIds.btn_four);
        btnFive = rootView.findViewById(ButtonIds.btn_five);
        btnSix = rootView.findViewById(ButtonIds.btn_six);
        btnSeven = rootView.findViewById(ButtonIds.btn_seven);
        btnEight = rootView.findViewById(ButtonIds.btn_eight);
        btnNine = rootView.findViewById(ButtonIds.btn_nine);
        btnZero = rootView.findViewById(ButtonIds.btn_zero);
        topLayout = rootView.findViewById(ButtonIds.top_layout);

        upDownLayout = rootView.findViewById(ButtonIds.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(ButtonIds.numbers_layout);
        buttonUp = rootView.findViewById(ButtonIds.button_up);
        buttonLeft = rootView.findViewById(ButtonIds.button_left);
        buttonRight = rootView.findViewById(ButtonIds.button_right);
        buttonDown = rootView.findViewById(ButtonIds.button_down);
        okButton = rootView.findViewById(ButtonIds.button_ok);
        menuButton = rootView.findViewById(ButtonIds.menu);

        redButton = rootView.findViewById(ButtonIds.r_buttton);
        greenButton = rootView.findViewById(ButtonIds.g_buttton);
        numpadButton = rootView.findViewById(ButtonIds.numpad_buttton);
        yellowButton = rootView.findViewById(ButtonIds.y_buttton);
        blueButton = rootView.findViewById(ButtonIds.b_buttton);

        topLayout.setVisibility(View.GONE);

        // Each pattern is converted once, when the view is first built, so a click only has to
        // split an already decimal string.
        irCodes = new SparseArray();


        // IR codes per button, stored as "frequency,duration,duration,..."
        irCodes.put(ButtonIds.voldown, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.volup, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.chanel_up, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.chanel_down, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.mute, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.btn_av, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 06EC"));
        irCodes.put(ButtonIds.chanel_list, parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3E"));
        irCodes.put(ButtonIds.index, parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        irCodes.put(ButtonIds.btn_one, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.btn_two, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.btn_three, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.btn_four, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.btn_five, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.btn_six, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.btn_seven, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.btn_eight, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.btn_nine, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.btn_zero, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));

        irCodes.put(ButtonIds.power, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.menu, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.r_buttton, parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        irCodes.put(ButtonIds.g_buttton, parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        irCodes.put(ButtonIds.y_buttton, parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        irCodes.put(ButtonIds.b_buttton, parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        irCodes.put(ButtonIds.button_up, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.button_left, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.button_right, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.button_down, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(ButtonIds.button_ok, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));

        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        channelListButton.setOnClickListener(this);
        indexButton.setOnClickListener(this);
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);
        btnFour.setOnClickListener(this);
        btnFive.setOnClickListener(this);
        btnSix.setOnClickListener(this);
        btnSeven.setOnClickListener(this);
        btnEight.setOnClickListener(this);
        btnNine.setOnClickListener(this);
        btnZero.setOnClickListener(this);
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
     * Any failure ends with the fallback shown: no emitter, no entry for the key, an unparsed
     * pattern or a transmit error. The isShowing check keeps repeated presses from opening it
     * again while it is up.
     */
    private void sendIrCode(int key){
        try {
            if (irTransmitter.hasIrEmitter()){
                // For a key with no entry, String.valueOf turns the null into "null". The first
                // parseInt below then throws, and the catch shows the fallback.
                String pattern = String.valueOf(irCodes.get(key));
                // String.split drops trailing empty strings, so the trailing comma from
                // parseIrPattern adds no empty last element.
                String[] stringArray = pattern.split(",");
                // Element 0 is the carrier frequency and the rest are durations, hence one slot
                // fewer. A pattern with only a frequency sends an empty duration array.
                int[] intArray = new int[stringArray.length-1];
                for (int i =0; i< intArray.length;i++) {
                    intArray[i] = Integer.parseInt(stringArray[i+1]);
                }
                irTransmitter.transmit(Integer.parseInt(stringArray[0]),intArray);
            }else {
                Log.e("LOG","not supported options");
                if (!fallbackSender.isShowing){
                    fallbackSender.show();
                }
            }
        }catch (Exception e){
            if (!fallbackSender.isShowing){
                fallbackSender.show();
            }
        }
    }

    /**
     * Converts a space-separated hex pattern into "frequency,d1,d2,...,". The input words are: a
     * format word, a frequency word, two sequence lengths, then duration counts. If any step
     * throws, the input comes back unchanged. sendIrCode then fails to parse it and shows the
     * fallback.
     */
    protected String parseIrPattern(String irTimeString) {

        try {
            // Split on spaces and drop the leading format word

            List<String> irCode = new ArrayList<>(Arrays.asList(irTimeString.split(" ")));
            // The first word is discarded without checking its value, so every pattern is read as
            // if it had the same layout.
            irCode.remove(0);

            // Calculate frequency
            int intFreq = Integer.parseInt(irCode.remove(0), 16);
            double freqConst = 0.241246;
            // Frequency word 0x0064 = 100 gives 1000000 / (100 * 0.241246) = 41451.46. The cast
            // truncates that to 41451.
            int frequency = (int) (1000000 / (intFreq * freqConst));

            // Both lengths are discarded, so every pair after the header is sent in one pass. No
            // part is set apart as a repeat.
            irCode.remove(0); // Drops the once-sequence length
            irCode.remove(0); // Drops the repeat-sequence length
            String irCodeString = "";
            // Convert hex values into integers and multiply by 26
            for (int i = 0; i < irCode.size(); i++) {
                // The factor 26 is fixed and does not follow the frequency computed above. "0010"
                // = 16 becomes "416". A word that is not hex throws here, and the whole input is
                // returned.
                irCode.set(i, Integer.toString((Integer.parseInt(irCode.get(i), 16)) * 26));
            }

            // The frequency is inserted only after the loop, so it is never multiplied by 26.
            irCode.add(0, Integer.toString(frequency));
            for (String item : irCode) {
                // Every item, the last one too, is followed by a comma. For example, frequency
                // 41451 with counts 16 and 32 gives "41451,416,832,".
                irCodeString = (irCodeString + item + ",");
            }


            return irCodeString;
        } catch (Exception e) {

        }

        // Also reached when the input has fewer than four words, because remove(0) on the emptied
        // list throws.
        return irTimeString;
    }

    /**
     * The vibration runs whether or not sending succeeded, because every exception from sendIrCode
     * is swallowed first. It relies on context, which onCreateView sets.
     */
    public void pressKey(int keyCode){
        try {
            sendIrCode(keyCode);
        }catch (Exception e){
        }

        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 100 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    /**
     * Case labels need ButtonIds members to be compile-time constants. Each case passes its own
     * id, so the id must also be a key in irCodes; otherwise the press only shows the fallback.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case ButtonIds.power:
                pressKey(ButtonIds.power);
                break;
            case ButtonIds.volup:
                pressKey(ButtonIds.volup);
                break;
            case ButtonIds.chanel_up:
                pressKey(ButtonIds.chanel_up);
                break;
            case ButtonIds.chanel_list:
                pressKey(ButtonIds.chanel_list);
                break;
            case ButtonIds.index:
                pressKey(ButtonIds.index);
                break;
            case ButtonIds.numpad_buttton:
                // isShown is also false when an ancestor is hidden or the view is detached. In
                // that state the press takes the else branch and shows the arrows.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations are optional. If starting them throws, the catch lets the
                    // visibility change that was already made still stand.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    }catch (Exception e){}
                    // Set after the animation block, so the number pad appears even when the
                    // animation calls throw.
                    numbersLayout.setVisibility(View.VISIBLE);
                }else {
                    // The arrow and number layouts are always switched together, so only one of
                    // them is visible after each press.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    }catch (Exception e){}
                }
                break;
            case ButtonIds.btn_av:
                pressKey(ButtonIds.btn_av);
                break;
            case ButtonIds.r_buttton:
                pressKey(ButtonIds.r_buttton);
                break;
            case ButtonIds.y_buttton:
                pressKey(ButtonIds.y_buttton);
                break;
            case ButtonIds.b_buttton:
                pressKey(ButtonIds.b_buttton);
                break;
            case ButtonIds.g_buttton:
                pressKey(ButtonIds.g_buttton);
                break;
            case ButtonIds.menu:
                pressKey(ButtonIds.menu);
                break;
            case ButtonIds.voldown:
                pressKey(ButtonIds.voldown);
                break;
            case ButtonIds.mute:
                pressKey(ButtonIds.mute);
                break;
            case ButtonIds.chanel_down:
                pressKey(ButtonIds.chanel_down);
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

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        // The view, listeners and code table are built only on the first call. Later calls return
        // the same cached view, while context is updated each time.
        if (rootView == null) {
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // initViews runs before irTransmitter is set. This holds only because no click can
            // reach sendIrCode before the view has been returned.
            initViews();

            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            irTransmitter = IrTransmitter.getInstance(context);
            // Errors from querying the emitter or its frequencies are swallowed, so the view is
            // returned either way.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()){
                    int low = Integer.MAX_VALUE;
                    int high = Integer.MIN_VALUE;

                    android.hardware.ConsumerIrManager.CarrierFrequencyRange[] frequencies = irTransmitter.getCarrierFrequencies();
                    for (android.hardware.ConsumerIrManager.CarrierFrequencyRange range : frequencies) {
                        low = range.getMinFrequency();
                        high = range.getMaxFrequency();
                    }
                }
            }catch (Exception e){}
        }
        return rootView;
    }

}
