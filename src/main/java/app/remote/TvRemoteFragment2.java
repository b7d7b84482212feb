/*
 * Builds a TV remote screen whose buttons send infrared codes through the phone's IR emitter and
 * give a short vibration on each press. onCreateView inflates the theme-chosen layout once and
 * calls bindViews. bindViews looks up the buttons, converts a Pronto hex string for each button
 * into a "frequency,duration,..." string with parsePattern, stores it in irCodes under the
 * button's view id, and registers this fragment as the click listener. onCreateView then obtains
 * the shared IrTransmitter. A click runs onClick, then pressKey, then transmitIr, which splits the
 * stored string back into numbers for the transmitter; with no emitter, or when any step throws,
 * the IrFallback is shown unless its shown flag is already set.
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

import app.ui.ThemeHelper;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the single click listener for every button bound in bindViews, so each press arrives in
 * onClick carrying the view's id.
 */
public class TvRemoteFragment2 extends Fragment implements View.OnClickListener {

    /**
     * View references filled by bindViews from rootView; they stay null until onCreateView has
     * run, and the chosen layout must supply each id.
     */
    View rootView, upDownLayout, numbersLayout, powerButton, volDownButton, volUpButton, channelUpButton, muteButton, numpadButton, redButton, blueButton, yellowButton, greenButton, buttonUp, buttonLeft, buttonDown, buttonRight, channelDownButton;
    LinearLayout topLayout;
    View oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;
    View avButton, indexButton, channelListButton, okButton, menuButton;
    /**
     * Created in bindViews; its shown flag is checked before show() so repeated failures do not
     * call show() again while it is marked shown.
     */
    IrFallback fallback;
    /**
     * Set from getActivity() on every onCreateView call; pressKey reads it to get the vibrator
     * service, so a press before onCreateView would fail there.
     */
    Context activity;
    /**
     * Raw map from view id to the String returned by parsePattern; get returns Object, which is
     * why transmitIr goes through String.valueOf. Ids with no entry, such as the numpad toggle,
     * yield null.
     */
    SparseArray irCodes;
    /**
     * Assigned in onCreateView after bindViews; if transmitIr ran before that, the null access
     * throws inside its try and the fallback is shown.
     */
    IrTransmitter irTransmitter;

    private void bindViews() {

        // The fallback is created first so it exists before any click could reach transmitIr.
        fallback = new IrFallback(getActivity());

        // Whatever layout ThemeHelper picks must contain every id looked up here. A missing id
        // gives a null that fails at setOnClickListener below.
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
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);
        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);

        // The top layout is hidden unconditionally each time the views are bound.
        topLayout.setVisibility(View.GONE);

        // Every key put here is also an id registered as a click target below, so pressKey finds a
        // pattern for each transmitting case in onClick. Parsing happens once here rather than on
        // each press.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, parsePattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EE 0155 0056 0015 0E46"));
        irCodes.put(R.id.volup, parsePattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EE 0155 0056 0015 0E46"));

        irCodes.put(R.id.chanel_up, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05ED 0156 0056 0015 0E46"));

        irCodes.put(R.id.chanel_down, parsePattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EE 0155 0056 0015 0E46"));

        irCodes.put(R.id.mute, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05ED 0156 0056 0015 0E46"));

        irCodes.put(R.id.btn_av, parsePattern("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0056 0015 0E43"));

        irCodes.put(R.id.chanel_list, parsePattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0616 0155 0055 0015 0E42"));


        irCodes.put(R.id.index, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F8 0155 0055 0015 0E40"));

        irCodes.put(R.id.btn_one, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0156 0056 0015 0E46"));

        irCodes.put(R.id.btn_two, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0156 0055 0015 0E46"));

        irCodes.put(R.id.btn_three, parsePattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EE 0155 0056 0015 0E46"));

        irCodes.put(R.id.btn_four, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0156 0055 0015 0E46"));


        irCodes.put(R.id.btn_five, parsePattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EE 0155 0056 0015 0E46"));

        irCodes.put(R.id.btn_six, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0156 0056 0015 0E46"));

        irCodes.put(R.id.btn_seven, parsePattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EE 0155 0056 0015 0E46"));

        irCodes.put(R.id.btn_eight, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0156 0055 0015 0E46"));

        irCodes.put(R.id.btn_nine, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0156 0055 0015 0E46"));

        irCodes.put(R.id.btn_zero, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0156 0056 0015 0E46"));

        irCodes.put(R.id.power, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05ED 0156 0055 0015 0E46"));

        irCodes.put(R.id.menu, parsePattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EE 0155 0056 0015 0E46"));

        irCodes.put(R.id.r_buttton, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0156 0055 0015 0E46"));

        irCodes.put(R.id.g_buttton, parsePattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EE 0155 0056 0015 0E46"));

        irCodes.put(R.id.y_buttton, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0156 0055 0015 0E46"));

        irCodes.put(R.id.b_buttton, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0156 0055 0015 0E46"));


        irCodes.put(R.id.button_up, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0156 0056 0015 0E46"));

        irCodes.put(R.id.button_left, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0156 0056 0015 0E46"));

        irCodes.put(R.id.button_right, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0156 0056 0015 0E46"));

        irCodes.put(R.id.button_down, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0156 0056 0015 0E46"));

        irCodes.put(R.id.button_ok, parsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0156 0055 0015 0E46"));

        // All buttons share this fragment as listener; onClick then dispatches on the view id.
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
     * Looks up the pre-parsed pattern for the button, rebuilds the carrier frequency and the
     * duration array from it and transmits. Any failure, including a missing pattern or a
     * transmitter that is not yet set, ends in the fallback instead of an exception reaching the
     * caller.
     */
    private void transmitIr(int buttonId) {
        try {
            // The emitter check comes first, so devices without IR never reach parsing and go
            // straight to the fallback.
            if (irTransmitter.hasIrEmitter()) {
                Object pattern = irCodes.get(buttonId);
                // A missing entry becomes the text "null", whose parse below throws
                // NumberFormatException and lands in the catch. The trailing comma written by
                // parsePattern produces no empty last element, because split drops trailing empty
                // strings.
                String[] data = String.valueOf(pattern).split(",");

                // Element 0 is the frequency and the rest are durations, so this array is one
                // shorter. Example: "41451,546,1664," splits into three elements, giving hertz
                // 41451 and durations {546, 1664}.
                int[] convertedData = new int[data.length - 1];
                for (int i = 0; i < convertedData.length; ++i) {
                    convertedData[i] = Integer.parseInt(data[i + 1]);
                }
                // If parsePattern fell back to returning its raw input, data holds one
                // space-separated string and the durations array is empty. This parse then throws,
                // and the catch shows the fallback.
                int hertz = Integer.parseInt(data[0]);
                irTransmitter.transmit(hertz, convertedData);
            } else {
                // This branch runs when hasIrEmitter() reports false.
                Log.e("LOG", "not supported options");
                if (!fallback.shown) {
                    fallback.show();
                }
            }
        } catch (Exception e) {
            // Catches every exception from lookup, parsing or transmit and treats it the same as a
            // missing emitter.
            if (!fallback.shown) {
                fallback.show();
            }
        }
    }

    // Turns a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed
    protected String parsePattern(String input) {
        // Because result starts as the input, any exception before the result is rebuilt returns
        // the input untouched, which transmitIr later rejects.
        String result = input;
        try {
            // Arrays.asList gives a fixed-size list whose remove throws, so it is copied into an
            // ArrayList before the header tokens are removed. Input with fewer than four tokens
            // makes a remove below throw, and the input is returned.
            List<String> itemsList = new ArrayList<String>(Arrays.asList(input.split(" ")));
            // The first token is dropped without being read.
            itemsList.remove(0);
            // The second token, read as hex, is the frequency code used at the end; "0064" gives
            // 100.
            String hex = itemsList.remove(0);
            int frequencyCode = Integer.parseInt(hex, 16);
            // The third and fourth tokens are discarded, and every remaining token is converted
            // whatever their values are.
            itemsList.remove(0);
            itemsList.remove(0);
            // Index i tracks the position of num, because the loop replaces elements in place.
            int i = 0;
            // set only replaces elements and does not change the list's size, so changing the list
            // during this for-each does not trigger a ConcurrentModificationException.
            for (String num : itemsList) {
                // Each token is read as hex and multiplied by 26: "0015" gives 21*26 = 546 and
                // "0040" gives 64*26 = 1664. A four-digit token is at most 65535, and 65535*26 =
                // 1703910 fits an int; a non-hex token throws and the input is returned.
                int valueInt = Integer.parseInt(num, 16) * 26;
                String valueStr = Integer.toString(valueInt);
                itemsList.set(i, valueStr);
                ++i;
            }
            // The arithmetic is done in double because of the decimal factor. A code of 100 gives
            // 1000000 / 24.1246, about 41451.46, which the cast below truncates to 41451. A code
            // of 0 divides by 0.0 and gives Infinity, which the int cast clamps to
            // Integer.MAX_VALUE.
            double calculatedHertz = 1000000 / (frequencyCode * 0.241246);
            // The frequency is placed in front so transmitIr can read it as element 0.
            itemsList.add(0, Integer.toString((int) calculatedHertz));
            // Every value gets a trailing comma, so "0000 0064 0001 0000 0015 0040" becomes
            // "41451,546,1664,".
            result = "";
            for (String str : itemsList) {
                result += (str + ",");
            }
        } catch (Exception e) {
            // do nothing.
        }
        // Returns either the comma-separated result or, after any parse failure, the original
        // input.
        return result;
    }

    /**
     * call on click listener of ui elements
     *
     * @param dataId id of the button whose code is sent
     */
    public void pressKey(int dataId) {
        // transmitIr already handles its own exceptions; this catch keeps the vibration below
        // running even if something escapes it.
        try {
            transmitIr(dataId);
        } catch (Exception e) {
            // do nothing;
        }

        // Vibration happens on every press, whether or not a code was sent, and needs activity to
        // have been set by onCreateView.
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 100 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the one-shot VibrationEffect is used with the default amplitude; older
            // versions take the plain duration in milliseconds.
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            v.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Each transmitting case passes its own id to pressKey, so a new button needs both a case
        // here and an irCodes entry in bindViews. Ids without a case are ignored.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.power: {
                pressKey(R.id.power);
                break;
            }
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

            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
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

            case R.id.button_up:
                pressKey(R.id.button_up);
                break;

            case R.id.button_left:
                pressKey(R.id.button_left);
                break;

            case R.id.button_right:
                pressKey(R.id.button_right);
                break;

            case R.id.button_down:
                pressKey(R.id.button_down);
                break;

            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;

            case R.id.btn_av:
                pressKey(R.id.btn_av);
                break;

            case R.id.menu:
                pressKey(R.id.menu);
                break;

            case R.id.index:
                pressKey(R.id.index);
                break;

            case R.id.numpad_buttton:
                // isShown also requires the view's ancestors to be visible, so the else branch
                // runs whenever the arrow pad is not actually on screen, and that branch makes it
                // visible.
                if (upDownLayout.isShown()) {
                    // Visibility is changed before the animation, so the switch still takes effect
                    // if the animation lookup throws and the catch swallows it.
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        // The fade-in is attached with setAnimation rather than started, so it
                        // plays when numbersLayout is next drawn after becoming visible.
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                        // do nothing.
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // The reverse direction brings the arrow pad back and hides the digits, with
                    // the fades swapped.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                        // do nothing.
                    }
                }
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // activity is refreshed on every call, even when the cached rootView is reused.
        activity = getActivity();
        // The view is inflated and bound only once per fragment instance; later calls return the
        // same rootView, so irCodes and the listeners are not rebuilt.
        if (rootView == null) {
            // ThemeHelper chooses the layout resource, which must contain every id that bindViews
            // looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(activity);

            // The inflated view is passed through applyThemeBackground, and the view it returns
            // becomes rootView.
            rootView = ThemeHelper.getInstance()
                    .applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // bindViews must run after rootView is set, because every lookup goes through
            // rootView.
            bindViews();

            ConsumerIrManager mConsumerIrManager = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);
            // The transmitter is obtained after binding; clicks are delivered on the same thread,
            // so none can reach transmitIr before this method returns.
            irTransmitter = IrTransmitter.getInstance(activity);
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        int minFreq = range.getMinFrequency();
                        int maxFreq = range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
                // do nothing.
            }

        }
        // Returns the same instance on every call after the first.
        return rootView;
    }
}
