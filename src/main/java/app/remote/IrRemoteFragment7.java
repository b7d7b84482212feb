/*
 * Drives an on-screen TV remote: the view is inflated once, every control gets this fragment as
 * its click listener, and each button id is mapped to an IR pattern prepared ahead of time. A
 * click goes to onKeyPressed, which calls sendKeyIr to look up the pattern by view id, split it
 * into a carrier frequency and durations, and pass them to the IR transmitter, then vibrates for
 * 100 ms. If the transmitter reports no support or any step throws, the IrFallback handler is
 * triggered instead. One button does not transmit; it swaps the arrow panel with the number pad.
 * onCreateView must run before any click, because it sets the context, root view, code table and
 * transmitter that the click path reads.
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
 * Implements View.OnClickListener itself so that one onClick serves every control. The fields
 * below are filled by bindViews and onCreateView and are reused for the life of the fragment
 * instance.
 */
public class IrRemoteFragment7 extends Fragment implements View.OnClickListener {
    View powerButton;
    View volDownButton;
    View volUpButton;
    View chanelUpButton;
    View chanelDownButton;
    View muteButton, btnAv;
    View chanelListButton;
    View indexButton;
    View btnOne;
    View btnTwo;
    View btnThree;
    View btnFour;
    View btnFive;
    View btnSix;
    View btnSeven;
    View btnEight;
    View btnNine;
    View btnZero;
    View buttonUp;
    View buttonLeft;
    View buttonRight;
    View buttonDown;
    View buttonOk;
    View menuButton;
    View rButton;
    View gButton;
    View yButton;
    View bButton;
    /**
     * numbersLayout and upDownLayout are the two panels that numpadButton toggles between in
     * onClick.
     */
    View numbersLayout, numpadButton;

    View upDownLayout;
    LinearLayout topLayout;
    /**
     * Keyed by the resource id of the clicked view. Each value is the output of parseIrTiming: a
     * carrier value followed by durations, all comma separated, with a trailing comma. Ids with no
     * entry get null from get.
     */
    SparseArray<String> irCodes;
    /**
     * Set from getActivity() in onCreateView and later used to fetch the vibrator service, so it
     * is null until the view has been created.
     */
    Context context;
    /**
     * Created in onCreateView after bindViews; sendKeyIr dereferences it on every press.
     */
    IrTransmitter irTransmitter;
/**
 * Kept across onCreateView calls so that inflation, view lookup and code parsing happen once per
 * fragment instance.
 */
View rootView;
    /**
     * Created in bindViews. sendKeyIr reads its enabled flag before each trigger, so trigger runs
     * only while that flag is false.
     */
    IrFallback fallbackHandler;

    /**
     * Must run after rootView is inflated, because every lookup goes through it. Looks up each
     * control, hides the top bar, fills irCodes with parsed patterns and finally registers this
     * fragment as the listener of every control.
     */
    private void bindViews() {

        // Built from the hosting activity at bind time, before any click can reach sendKeyIr,
        // which reads it on every failure path.
        fallbackHandler = new IrFallback(getActivity());


        // Each id here must exist in the inflated layout: findViewById returns null for a missing
        // id, and the matching setOnClickListener call below would then throw.
        powerButton = (rootView.findViewById(R.id.power));
        volDownButton = (rootView.findViewById(R.id.voldown));
        volUpButton = (rootView.findViewById(R.id.volup));
        chanelUpButton = (rootView.findViewById(R.id.chanel_up));
        chanelDownButton = (rootView.findViewById(R.id.chanel_down));
        muteButton = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);

        chanelListButton = rootView.findViewById(R.id.chanel_list);
        indexButton = (rootView.findViewById(R.id.index));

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

        topLayout = rootView.findViewById(R.id.top_layout);

        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);

        rButton = rootView.findViewById(R.id.r_buttton);
        gButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yButton = rootView.findViewById(R.id.y_buttton);
        bButton = rootView.findViewById(R.id.b_buttton);
        // topLayout is hidden right after lookup, and nothing in this class shows it again.
        topLayout.setVisibility(View.GONE);
        // A fresh table on each bindViews call; onCreateView calls bindViews only while rootView
        // is null, so this happens once per instance.
        irCodes = new SparseArray<>();

        // Every string is converted once here, not on each click. parseIrTiming discards the
        // first, third and fourth words, so the second word sets the carrier and every later word
        // becomes one duration.
        irCodes.put(R.id.voldown, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.volup, parseIrTiming("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.chanel_up, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.chanel_down, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.mute, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_av, parseIrTiming("0000 006D 0000 0024 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 05FD 0156 0055 0015 04D8"));
        irCodes.put(R.id.chanel_list, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4D"));
        irCodes.put(R.id.index, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_one, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_two, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_three, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_four, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_five, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_six, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_seven, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_eight, parseIrTiming("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_nine, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.btn_zero, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.power, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.menu, parseIrTiming("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.r_buttton, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.g_buttton, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.y_buttton, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.b_buttton, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.button_up, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.button_left, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        // This entry is longer than the others, so it yields more durations; sendKeyIr sends
        // however many the split produces, with no fixed length.
        irCodes.put(R.id.button_right, parseIrTiming("0000 006D 004A 0002 0155 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49 0155 0055 0015 0E49 0155 0055 0015 34E1 0155 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.button_down, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));
        irCodes.put(R.id.button_ok, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F8 0155 0055 0015 0E49"));

        // Set click listeners
        powerButton.setOnClickListener(this);
        // All controls share one listener; onClick tells them apart by view id.
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        btnAv.setOnClickListener(this);

        chanelListButton.setOnClickListener(this);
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

        rButton.setOnClickListener(this);
        gButton.setOnClickListener(this);
        // Registered like the rest but has no irCodes entry; onClick handles it as a panel toggle
        // and never passes it to sendKeyIr.
        numpadButton.setOnClickListener(this);
        yButton.setOnClickListener(this);
        bButton.setOnClickListener(this);

    }

    /**
     * Exceptions from the lookup, the parsing or the transmit call are all caught here and routed
     * to the same fallback as the unsupported case, so a bad entry never crashes a click.
     */
    private void sendKeyIr(int id) {
        try {
            if (!irTransmitter.isSupported()) {
                Log.e("LOG", "not supported options");
                // trigger is skipped while the handler's enabled flag is already set.
                if (!fallbackHandler.enabled) {
                    fallbackHandler.trigger();
                }
                // Returns before any lookup, so nothing is parsed or sent on devices that report
                // no IR support.
                return;
            }
            // String.valueOf turns a missing entry into the text "null", which then fails
            // Integer.parseInt and falls into the catch. Example: "259071,260,520," splits into
            // three elements, because split drops the trailing empty string, giving frequency
            // 259071 and timings [260, 520].
            String[] pattern = String.valueOf(irCodes.get(id)).split(",");
            int frequency = Integer.parseInt(pattern[0]);
            // One slot fewer than the split result, since element 0 is the frequency; a pattern
            // holding only a frequency gives an empty timing array.
            int[] timings = new int[pattern.length - 1];
            for (int i = 0; i < timings.length; i++) {
                timings[i] = Integer.parseInt(pattern[i + 1]);
            }
            irTransmitter.transmit(frequency, timings);
        } catch (Exception e) {
            // Same fallback as the unsupported branch, so any failure here is handled the same
            // way.
            if (!fallbackHandler.enabled) {
                fallbackHandler.trigger();
            }
        }

    }

    // Converts a Pronto hex code into "frequency,duration,duration,..." form
    protected String parseIrTiming(String raw) {
        // Works on a mutable copy of the space-split words. Worked example with input "0000 0010
        // 0001 0001 000A 0014": word 0 is dropped; the carrier word 0x10 becomes 16; the next two
        // words are dropped; durations 0x0A*26 = 260 and 0x14*26 = 520; the prepended value is
        // (int)(1000000 / (16 * 0.241246)) = 259071; result "259071,260,520,".
        try {
            // ArrayList copy is needed because the list from Arrays.asList cannot shrink, and the
            // removes below would throw on it.
            List<String> timingsList = new ArrayList<>(Arrays.asList(raw.split(" ")));
            // Input with fewer than four words makes one of these removes throw, which leaves raw
            // as given.
            timingsList.remove(0);
            // Read as base 16. Removing it shifts the list, so the next two removals drop the
            // original words 2 and 3.
            int frequency = Integer.parseInt(timingsList.remove(0), 16);
            timingsList.remove(0);
            timingsList.remove(0);
            for (int i = 0; i < timingsList.size(); i++) {
                // Each remaining word is parsed as hex and scaled by 26 in place; one non-hex word
                // throws and aborts the whole conversion.
                timingsList.set(i, Integer.toString(Integer.parseInt(timingsList.get(i), 16) * 26));
            }
            // Inserted at index 0 after the loop, so this value is not scaled by 26; the int cast
            // truncates. A carrier word of 0000 divides by 0.0, giving Infinity, which the cast
            // turns into Integer.MAX_VALUE.
            timingsList.add(0, Integer.toString((int) (1000000 / (frequency * 0.241246))));
            // Only reached once all parsing has succeeded. Every value, the last included, is
            // followed by a comma, which split in sendKeyIr later ignores.
            raw = "";
            for (String timing : timingsList) {
                raw += timing + ",";
            }
        } catch (Exception e) {
        }
        // On any exception raw has not yet been reassigned, so the original space-separated text
        // comes back unchanged; sendKeyIr then fails to parse it and triggers the fallback.
        return raw;
    }

    /**
     * Vibration follows every press whether or not the transmission worked, because sendKeyIr
     * reports failure only through the fallback. context must already be set by onCreateView for
     * the service lookup.
     */
    public void onKeyPressed(int CommandId) {
        try {
            sendKeyIr(CommandId);
        } catch (Exception e) {

        }
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // API 26 and later take a VibrationEffect, and older levels take a plain duration; both
        // give a 100 ms pulse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Each transmitting case passes the id it matched, so the clicked view's id is the irCodes
        // key. An id with no case does nothing. A new button needs a lookup, a code entry, a
        // listener and a case here.
        switch (view.getId()) {
            case R.id.button_left:
                onKeyPressed(R.id.button_left);
                break;
            case R.id.button_up:
                onKeyPressed(R.id.button_up);
                break;

            case R.id.menu:
                onKeyPressed(R.id.menu);
                break;

            case R.id.mute:
                onKeyPressed(R.id.mute);
                break;

            case R.id.index:
                onKeyPressed(R.id.index);
                break;

            case R.id.btn_av:
                onKeyPressed(R.id.btn_av);
                break;
            case R.id.chanel_down:
                onKeyPressed(R.id.chanel_down);
                break;

            case R.id.chanel_up:
                onKeyPressed(R.id.chanel_up);
                break;

            case R.id.chanel_list:
                onKeyPressed(R.id.chanel_list);
                break;

            case R.id.button_ok:
                onKeyPressed(R.id.button_ok);
                break;

            case R.id.button_right:
                onKeyPressed(R.id.button_right);
                break;
            case R.id.volup:
                onKeyPressed(R.id.volup);
                break;

            case R.id.voldown:
                onKeyPressed(R.id.voldown);
                break;

            case R.id.button_down:
                onKeyPressed(R.id.button_down);
                break;
            case R.id.power:
                onKeyPressed(R.id.power);
                break;

            case R.id.btn_one:
                onKeyPressed(R.id.btn_one);
                break;

            case R.id.btn_two:
                onKeyPressed(R.id.btn_two);
                break;

            case R.id.btn_three:
                onKeyPressed(R.id.btn_three);
                break;

            case R.id.btn_four:
                onKeyPressed(R.id.btn_four);
                break;

            case R.id.btn_five:
                onKeyPressed(R.id.btn_five);
                break;

            case R.id.btn_six:
                onKeyPressed(R.id.btn_six);
                break;

            case R.id.btn_seven:
                onKeyPressed(R.id.btn_seven);
                break;

            case R.id.btn_eight:
                onKeyPressed(R.id.btn_eight);
                break;

            case R.id.btn_nine:
                onKeyPressed(R.id.btn_nine);
                break;

            case R.id.btn_zero:
                onKeyPressed(R.id.btn_zero);
                break;

            case R.id.r_buttton:
                onKeyPressed(R.id.r_buttton);
                break;

            case R.id.g_buttton:
                onKeyPressed(R.id.g_buttton);
                break;

            case R.id.y_buttton:
                onKeyPressed(R.id.y_buttton);
                break;

            case R.id.b_buttton:
                onKeyPressed(R.id.b_buttton);
                break;

            // Swaps which panel is shown instead of transmitting, so there is no vibration.
            // isShown is false when the arrow panel or any ancestor is hidden, and in that case
            // the arrow panel is made visible.
            case R.id.numpad_buttton:

                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations are static fields of another class; any exception from them
                    // is ignored, so the visibility changes still take effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignore) {
                    }
                    // Set after the try, so the number pad becomes visible whether or not the
                    // animations ran.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignore) {
                    }
                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is refreshed on every call, while the view and its bindings are kept from the
        // first call.
        context = getActivity();

        // When the fragment's view is recreated, the view already built is reused, so bindViews
        // and code parsing run once per instance.
        if (rootView == null) {
            // Layout and background come from ThemeHelper, so whichever layout it picks must
            // contain every id that bindViews looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // Runs before irTransmitter is created. That order holds because bindViews never
            // touches the transmitter.
            bindViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Clicks cannot reach sendKeyIr until this method has returned, so the transmitter is
            // set by the time a press uses it.
            irTransmitter = IrTransmitter.create(context);

            // Exceptions from querying support or carrier ranges are swallowed, so the view is
            // still returned.
            try {

                irTransmitter.isSupported();

                if (irTransmitter.isSupported()) {
                    for (ConsumerIrManager.CarrierFrequencyRange range : irTransmitter.getCarrierFrequencyRanges()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {

            }
        }

// Later calls return the same cached View object without inflating again.
return rootView;
    }
}
