/*
 * Shows a TV remote screen whose buttons send fixed infrared patterns, and swaps between a
 * direction pad and a number pad. On the first view creation it inflates a layout chosen by
 * ThemeHelper, wires every button to this fragment, and turns each button's hex Pronto-style
 * string into a comma-separated "frequency,duration,duration,…" string. That string is stored in a
 * SparseArray keyed by the button's view id. A click looks up that id, parses the string back into
 * numbers and hands them to IrTransmitter, or calls IrFallback when transmitting is unsupported or
 * fails. Every key press then vibrates for 100 ms. initViews must run after rootView is inflated,
 * and the transmitter field is assigned only after initViews, before any click can reach
 * sendIrCode.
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

/**
 * Acts as the single click listener for all of its buttons and routes each click by view id, so
 * the ids registered in initViews, the keys in codes and the branches in onClick have to stay in
 * step.
 */
public class RemoteFragment5 extends Fragment implements View.OnClickListener {

    /**
     * Refreshed from getActivity() on every onCreateView call, including when the cached view is
     * reused; pressKey reads it to get the vibrator service.
     */
    Context context;

    //Mainview for Fragment
    View rootView;

    //Views
    View powerButton, volUpButton, volDownButton, chanelUpButton, chanelDownButton, muteButton, chanelList, btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero, menuButton, indexButton, btnAV;
    /**
     * Color keys; each one is registered for clicks and has its own entry in codes.
     */
    View redButton, greenButton, yellowButton, blueButton;
    View buttonUp, buttonDown, buttonLeft, buttonRight, buttonOk;
    /**
     * upDownLayout and numbersLayout are the two panels that numpadButton switches between;
     * numpadButton has no IR code.
     */
    View upDownLayout, numbersLayout, numpadButton;

    //LinearLayout
    LinearLayout topLayout;

    //Fallback used when IR transmitting is not supported
    IrFallback helper;
    //IR Transmitter
    IrTransmitter mTransmitter;

    //Raw IR Codes sparse array
    SparseArray codes;

    /**
     * Called once per fragment instance, from onCreateView, after rootView has been inflated;
     * every findViewById here searches that view, so calling it earlier would throw on the null
     * rootView. It also builds the code table that sendIrCode reads.
     */
    private void initViews() {

        // Created here, before any listener is attached, so sendIrCode can always reach the
        // fallback once a click arrives.
        helper = new IrFallback(getActivity());

        //Find Views
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        btnAV = rootView.findViewById(R.id.btn_av);
        chanelList = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);
        btnOne = rootView.findViewById(R.id.btn_one);
        btnTwo = rootView.findViewById(R.id.btn_two);
        btnThree = rootView.findViewById(R.id.btn_three);
        btnFour = rootView.findViewById(R.id.btn_four);
        btnFive = rootView.findViewById(R.id.btn_five);
        btnSix = rootView.findViewById(R.id.btn_six);
        btnSeven = rootView.findViewById(R.id.btn_seven);
        btnEight = rootView.findViewById(R.id.btn_eight);
        btnNine = rootView.findViewById(R.id.btn_nine);
        btnZero = rootView.findViewById(R.id.btn_zero);
        // Each lookup below assumes the inflated layout contains that id; a missing id yields null
        // and the later setOnClickListener call on it would throw.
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


        // Hide Top layout
        topLayout.setVisibility(View.GONE);


        //Raw IR Codes for every button
        codes = new SparseArray();
        // Each button gets its own hex word string, converted once here by buildPulses and stored
        // under the same R.id value that onClick later passes through pressKey, so a lookup by the
        // clicked view's id finds the matching pattern.
        String Voldown = buildPulses("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.voldown, Voldown);
        String Volup = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4D");
        codes.put(R.id.volup, Volup);
        String Chanel_Up = buildPulses("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4D");
        codes.put(R.id.chanel_up, Chanel_Up);
        String Chanel_Down = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.chanel_down, Chanel_Down);
        String Mute = buildPulses("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.mute, Mute);
        String AV = buildPulses("0000 006D 0000 0024 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 05FD 0156 0055 0015 04D8");
        codes.put(R.id.btn_av, AV);
        String Chanel_List = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4D");
        codes.put(R.id.chanel_list, Chanel_List);
        String Index = buildPulses("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 05FE 0156 0055 0015 0E4E");
        codes.put(R.id.index, Index);
        String Btn_one = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 0E4D");
        codes.put(R.id.btn_one, Btn_one);
        String Btn_two = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.btn_two, Btn_two);

        String Btn_three = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FE 0156 0055 0015 0E4D");
        codes.put(R.id.btn_three, Btn_three);

        String Btn_four = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.btn_four, Btn_four);

        String Btn_five = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 05FF 0156 0055 0015 0E54");
        codes.put(R.id.btn_five, Btn_five);
        String Btn_six = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.btn_six, Btn_six);
        String Btn_seven = buildPulses("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4D");
        codes.put(R.id.btn_seven, Btn_seven);
        String Btn_eight = buildPulses("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.btn_eight, Btn_eight);
        String Btn_nine = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.btn_nine, Btn_nine);
        String Btn_zero = buildPulses("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.btn_zero, Btn_zero);

        String Power = buildPulses("0000 006D 0000 0024 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 04D8");
        codes.put(R.id.power, Power);
        String Menu = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.menu, Menu);
        String R_button = buildPulses("0000 006D 0000 0024 0156 00AC 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 04D8");
        codes.put(R.id.r_buttton, R_button);
        String G_button = buildPulses("0000 006D 0000 0024 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 05FD 0156 0055 0015 04D8");
        codes.put(R.id.g_buttton, G_button);
        String Y_button = buildPulses("0000 006D 0000 0024 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 04D8");
        codes.put(R.id.y_buttton, Y_button);
        String B_button = buildPulses("0000 006D 0000 0024 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 04D8");
        codes.put(R.id.b_buttton, B_button);
        String Button_up = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4D");
        codes.put(R.id.button_up, Button_up);
        String Button_left = buildPulses("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4D");
        codes.put(R.id.button_left, Button_left);
        String Button_right = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.button_right, Button_right);
        String Button_down = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 05FC 0156 0055 0015 0E4E");
        codes.put(R.id.button_down, Button_down);
        String OK = buildPulses("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4E");
        codes.put(R.id.button_ok, OK);

        // Setting Click Listeners
        powerButton.setOnClickListener(this);
        // All buttons share this fragment as listener; a new button only sends a code if it is
        // registered here, given a branch in onClick and given an entry in codes.
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        btnAV.setOnClickListener(this);
        chanelList.setOnClickListener(this);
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
        buttonOk.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);


    }


    /**
     * Reads the string that buildPulses stored for the id, splits it on commas, treats the first
     * piece as the carrier frequency and the rest as the on/off durations. For "41451,260,520,"
     * the split drops the trailing empty piece, so the frequency is 41451 and the pattern is {260,
     * 520}.
     */
    private void sendIrCode(final int buttonRefID) {
        try {

            if (mTransmitter.isSupported()) {
                // codes is a raw SparseArray, so get returns an Object; String.valueOf turns a
                // missing entry into the text "null", whose parseInt then throws and sends control
                // to the catch block.
                String irOutPutCode = String.valueOf(codes.get(buttonRefID));
                String[] pieces = irOutPutCode.split(",");
                // Sized one less than the pieces, because piece 0 holds the frequency and is
                // passed to transmit separately.
                int[] pieces_in_int = new int[pieces.length - 1];
                for (int i = 0; i < pieces_in_int.length; i++) {
                    pieces_in_int[i] = Integer.parseInt(pieces[i + 1]);
                }
                // Any NumberFormatException from a string that buildPulses could not convert, or
                // an error raised by transmit, lands in the catch block below.
                mTransmitter.transmit(Integer.parseInt(pieces[0]), pieces_in_int);
            } else {

                // Devices without IR support take this path on every press; the fallback is called
                // only while its ready flag is false.
                Log.e("LOG", "not supported options");
                if (!helper.ready) {
                    helper.send();
                }
                return;
            }
        } catch (Exception ex) {
            // Same fallback as the unsupported path, so a parse or transmit failure ends up
            // handled the same way as missing hardware.
            if (!helper.ready) {
                helper.send();
            }
        }
    }


    /**
     * Converts a space-separated hex word string into "frequency,us,us,…,". The first word is
     * dropped, the second becomes the frequency word, and the third and fourth are dropped. Every
     * remaining word is multiplied by 26 and the frequency is placed in front. If any step throws
     * before pulses is reset, the raw input is returned unchanged, which later fails parsing in
     * sendIrCode and triggers the fallback.
     */
    protected String buildPulses(String Raw_Pronto) {
        double Calc_temp = 0.241246;
        String ppattern = Raw_Pronto;
        String pulses = Raw_Pronto;

        try {
            // Copied into an ArrayList because the list returned by Arrays.asList cannot shrink,
            // and the remove calls below need to delete elements.
            List<String> ppatternsplit = new ArrayList<String>(Arrays.asList(ppattern.split(" ")));
            ppatternsplit.remove(0);
            // Each remove(0) shifts the list, so these four removes always take the first four
            // words in order; the leading word is discarded and the second is parsed as hex.
            int frequency = Integer.parseInt(ppatternsplit.remove(0), 16);
            ppatternsplit.remove(0); //seq1
            ppatternsplit.remove(0); //seq2
            // After the four header words are removed, index 0 is the first duration word. The
            // loop replaces each hex word in place with its microsecond value as decimal text.
            for (int index = 0; index < ppatternsplit.size(); index++) {
                // burst counts converted with a fixed carrier period of 26 microseconds
                int wavelengths = Integer.parseInt(ppatternsplit.get(index), 16);
                // Worked example: the word 000A parses to 10 and becomes 260, and 0014 becomes
                // 520.
                int RealPulseUsCalc = wavelengths * 26;
                ppatternsplit.set(index, Integer.toString(RealPulseUsCalc));
            }
            // Integer division is avoided because the product is a double. With frequency word
            // 0064 (100), 1000000 / (100 × 0.241246) ≈ 41451.46, which the cast truncates to
            // 41451.
            double frequency_d = 1000000 / (frequency * Calc_temp);
            // Inserted at index 0 so sendIrCode can read the frequency as the first
            // comma-separated piece.
            ppatternsplit.add(0, Integer.toString((int) frequency_d));
            // Reset only after every conversion has succeeded, so a failure earlier leaves pulses
            // holding the raw input.
            pulses = "";
            for (String temp : ppatternsplit) {
                // Every item, including the last, gets a trailing comma; String.split in
                // sendIrCode drops the resulting empty last piece, so it causes no extra zero
                // entry.
                pulses += temp + ",";
            }
        } catch (Exception e) {
        }
        return pulses;
    }


    /**
     * Sends the code for the id, then always vibrates. Any exception escaping sendIrCode,
     * including one thrown by the fallback call inside its catch block, is swallowed here so the
     * vibration still happens.
     */
    public void pressKey(int buttonRefID) {

        try {

            sendIrCode(buttonRefID);
        } catch (Exception ex) {
        }

        // VIBRATE
        Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (Android O); older releases use the
        // long-duration overload, and both branches vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibe.vibrate(100);
        }


    }


    /**
     * On the first call it builds the view, the code table and the transmitter. On later calls for
     * the same fragment instance it returns the cached view, so the buttons are not looked up
     * again and the listeners are not attached twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();

        // Returning the cached view skips initViews and transmitter setup, which already ran on
        // the first call; context above is still refreshed for pressKey.
        if (this.rootView != null) {
            return rootView;
        }
        // Inflate the layout for this fragment

        int fragmentLayout = ThemeHelper.getInstance().getFragmentLayoutId(context);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(fragmentLayout, container, false);
        // The result of applyThemeBackground replaces rootView, and initViews searches whatever
        // view this call returns.
        rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());

        //Initialize Views
        initViews();

        //Consumer IR
        ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

        // Assigned after initViews but before the view is returned, so the transmitter exists by
        // the time any button can be clicked.
        mTransmitter = IrTransmitter.from(context);

        try {

            //Query the supported carrier frequency ranges
            mTransmitter.isSupported();
            // The frequency ranges are only read when the transmitter reports support; any
            // exception during this query is ignored, so view creation still completes.
            if (mTransmitter.isSupported()) {

                ConsumerIrManager.CarrierFrequencyRange[] freqs = mTransmitter.getCarrierFrequencies();
                for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {

                    int minFreq = range.getMinFrequency();
                    int maxFreq = range.getMaxFrequency();

                }
            }
        } catch (Exception ex) {
        }


        return rootView;
    }


    /**
     * Every registered button except the numpad toggle forwards its own id to pressKey, and that
     * id is the key buildPulses' output was stored under in codes. Ids with no branch here do
     * nothing.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.power) {
            pressKey(v.getId());

        } else if (id == R.id.voldown) {
            pressKey(v.getId());

        } else if (id == R.id.volup) {
            pressKey(v.getId());

        } else if (id == R.id.chanel_up) {
            pressKey(v.getId());

        } else if (id == R.id.chanel_down) {
            pressKey(v.getId());

        } else if (id == R.id.mute) {
            pressKey(v.getId());

        } else if (id == R.id.btn_av) {
            pressKey(v.getId());

        } else if (id == R.id.chanel_list) {
            pressKey(v.getId());

        } else if (id == R.id.index) {
            pressKey(v.getId());

        } else if (id == R.id.btn_one) {
            pressKey(v.getId());

        } else if (id == R.id.btn_two) {
            pressKey(v.getId());

        } else if (id == R.id.btn_three) {
            pressKey(v.getId());

        } else if (id == R.id.btn_four) {
            pressKey(v.getId());

        } else if (id == R.id.btn_five) {
            pressKey(v.getId());

        } else if (id == R.id.btn_six) {
            pressKey(v.getId());

        } else if (id == R.id.btn_seven) {
            pressKey(v.getId());

        } else if (id == R.id.btn_eight) {
            pressKey(v.getId());

        } else if (id == R.id.btn_nine) {
            pressKey(v.getId());

        } else if (id == R.id.btn_zero) {
            pressKey(v.getId());

        } else if (id == R.id.button_up) {
            pressKey(v.getId());

        } else if (id == R.id.button_left) {
            pressKey(v.getId());

        } else if (id == R.id.button_right) {
            pressKey(v.getId());

        } else if (id == R.id.button_down) {
            pressKey(v.getId());

        } else if (id == R.id.button_ok) {
            pressKey(v.getId());

        } else if (id == R.id.menu) {
            pressKey(v.getId());

        } else if (id == R.id.r_buttton) {
            pressKey(v.getId());

        } else if (id == R.id.g_buttton) {
            pressKey(v.getId());

        } else if (id == R.id.numpad_buttton) {

            // isShown is true only if this view and all its ancestors are visible, so a hidden
            // parent makes the code take the "show direction pad" branch.
            if (upDownLayout.isShown()) {

                // The visibility changes are made outside the try blocks, so the panels still
                // switch even if starting the shared animations throws.
                upDownLayout.setVisibility(View.GONE);
                // The fade animations are static fields read from the brand-selection activity;
                // any exception while applying them is ignored.
                try {
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);

                    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                } catch (Exception exception) {
                }
                // Set after the animation attempt, so the number pad becomes visible whether or
                // not its fade-in was applied.
                numbersLayout.setVisibility(View.VISIBLE);

            } else {

                // In this branch both visibilities are set before the animations start, which is
                // the reverse of the order used in the branch above.
                upDownLayout.setVisibility(View.VISIBLE);
                numbersLayout.setVisibility(View.GONE);
                try {
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);

                    numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                } catch (Exception exception) {
                }
            }


        } else if (id == R.id.y_buttton) {
            // Yellow and blue reach pressKey like the other color keys; their branches sit after
            // the numpad branch, but the order of the chain does not matter because each id
            // matches only one branch.
            pressKey(v.getId());

        } else if (id == R.id.b_buttton) {
            pressKey(v.getId());

        }

    }

}
