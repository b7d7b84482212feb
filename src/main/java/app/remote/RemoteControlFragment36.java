/*
 * Shows a TV remote screen whose buttons send infrared codes. bindViews looks up every button in
 * the inflated layout, fills codeTable with one converted timing string per button id, and sends
 * all clicks to onClick. onClick passes the clicked id to pressKey, which calls sendIrCode to
 * split the stored string into a carrier frequency and a duration array for irTransmitter, then
 * vibrates briefly. The numpad button sends nothing and instead swaps the arrow panel and the
 * number panel. onCreateView must run before any click, because it sets context, builds rootView
 * once and fetches irTransmitter, and the click path reads all three.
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

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for every button it binds, so a single onClick picks the action by
 * view id.
 */
public class RemoteControlFragment36 extends Fragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls; once it is set, later calls skip inflation and binding and
     * return this same view.
     */
    View rootView;
    IrTransmitter irTransmitter;
    /**
     * Shown whenever a code cannot be sent; its isShowing flag is checked first so show is not
     * called again while it is already up.
     */
    IrFallback fallbackSender;
    /**
     * Set from getActivity in onCreateView and read by pressKey to get the vibrator service, so it
     * is null until the first onCreateView.
     */
    Context context;
    LinearLayout topLayout;
    View upDownLayout, numbersLayout;
    /**
     * Raw SparseArray keyed by button view id, each value being the comma-separated string built
     * by toPulseTiming. The numpad button has no entry, so a lookup with its id yields null.
     */
    SparseArray codeTable;

    View powerButton, volDownButton, volUpButton,
            chanelUpButton, chanelDownButton, muteButton, btnAv,
            chanelList, indexButton, btnOne, btnTwo, btnThree,
            btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero, buttonUp, buttonLeft, buttonRight, buttonDown, okButton, menuButton, rButton, gButton, numpadButton, yButton, bButton;


    /**
     * Must run after rootView is assigned, since every lookup searches it. findViewById returns
     * null for an id that is not in the layout, and the matching setOnClickListener call below
     * would then throw.
     */
    private void bindViews() {
        // Created here so that both the no-emitter path and the error path in sendIrCode have
        // something to show.
        fallbackSender = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);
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
        topLayout = rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);
        rButton = rootView.findViewById(R.id.r_buttton);
        gButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yButton = rootView.findViewById(R.id.y_buttton);
        bButton = rootView.findViewById(R.id.b_buttton);

        // Hides the top strip for this remote; nothing in this class makes it visible again.
        topLayout.setVisibility(View.GONE);

        // Each code is converted once here, so a click only has to split and parse a ready decimal
        // string. The keys are the same view ids that onClick passes to pressKey, and that shared
        // id is the only link between a button and its code. Putting the same id twice would keep
        // only the last value.
        codeTable = new SparseArray();
        codeTable.put(R.id.voldown, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 061C 0156 0057 0015 0E39"));
        codeTable.put(R.id.volup, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 061C 0156 0057 0015 0E39"));
        codeTable.put(R.id.chanel_up, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 061C 0156 0056 0015 0E39"));
        codeTable.put(R.id.chanel_down, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 061C 0156 0056 0015 0E39"));
        codeTable.put(R.id.mute, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 061C 0156 0057 0015 0E39"));
        codeTable.put(R.id.btn_av, toPulseTiming("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 06EC"));
        codeTable.put(R.id.chanel_list, toPulseTiming("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        codeTable.put(R.id.index, toPulseTiming("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        codeTable.put(R.id.btn_one, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 061C 0156 0057 0015 0E39"));
        codeTable.put(R.id.btn_two, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 061C 0156 0056 0015 0E39"));
        codeTable.put(R.id.btn_three, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 061C 0156 0057 0015 0E39"));
        codeTable.put(R.id.btn_four, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 061C 0156 0056 0015 0E39"));
        codeTable.put(R.id.btn_five, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 061C 0156 0057 0015 0E39"));
        codeTable.put(R.id.btn_six, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 061C 0156 0056 0015 0E39"));
        codeTable.put(R.id.btn_seven, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 061C 0156 0056 0015 0E39"));
        codeTable.put(R.id.btn_eight, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 061C 0156 0057 0015 0E39"));
        codeTable.put(R.id.btn_nine, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 061C 0156 0057 0015 0E39"));
        codeTable.put(R.id.btn_zero, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 061C 0156 0056 0015 0E39"));
        codeTable.put(R.id.power, toPulseTiming("0000 006C 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0041 0015 0041 0015 0015 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0015 0015 0015 0015 0041 0015 0041 0015 0041 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 061C 0156 0057 0015 0E39"));
        codeTable.put(R.id.menu, toPulseTiming("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        codeTable.put(R.id.r_buttton, toPulseTiming("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 06EB"));
        codeTable.put(R.id.g_buttton, toPulseTiming("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 06EC"));
        codeTable.put(R.id.y_buttton, toPulseTiming("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 06EC"));
        codeTable.put(R.id.b_buttton, toPulseTiming("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 06ED"));

        codeTable.put(R.id.button_up, toPulseTiming("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        codeTable.put(R.id.button_left, toPulseTiming("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        codeTable.put(R.id.button_right, toPulseTiming("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        codeTable.put(R.id.button_down, toPulseTiming("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        codeTable.put(R.id.button_ok, toPulseTiming("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));

        // The numpad button is registered like the others but has no codeTable entry; onClick
        // handles it as a panel toggle rather than a send.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        btnAv.setOnClickListener(this);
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
        okButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        rButton.setOnClickListener(this);
        gButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        yButton.setOnClickListener(this);
        bButton.setOnClickListener(this);
    }

    /**
     * Looks up the stored string for irCodeId, takes its first comma field as the carrier
     * frequency and the rest as the duration pattern, and hands both to irTransmitter. Example:
     * "41451,260,520," splits into three fields, because split drops the trailing empty one,
     * giving frequency 41451 and pattern {260, 520}.
     */
    private void sendIrCode(int irCodeId)
    {
        try {
            // Without an emitter nothing is parsed and the fallback path is taken instead.
            if (irTransmitter.hasIrEmitter()) {
                // String.valueOf turns a missing entry into the text "null", and a string that
                // toPulseTiming could not convert has no commas; in either case the parseInt below
                // throws and the catch shows the fallback.
                String[] seqStr = String.valueOf(codeTable.get(irCodeId)).split(",");
                // One slot fewer than the number of fields, because field 0 holds the frequency,
                // not a duration; field i + 1 fills slot i.
                int[] rawFormat = new int[seqStr.length - 1];
                for (int i = 0; i < rawFormat.length; i++) {
                    rawFormat[i] = Integer.parseInt(seqStr[i + 1]);
                }
                irTransmitter.transmit(Integer.parseInt(seqStr[0]), rawFormat);
            } else {
                Log.e("LOG", "not supported options");
                // Checking isShowing keeps show from being called again while it is already up, so
                // repeated presses on a device without an emitter do not stack calls.
                if (!fallbackSender.isShowing) {
                    fallbackSender.show();
                }
            }
        } catch (Exception ex) {
            // Any failure, whether a parse error or an exception from the transmitter, ends in the
            // same fallback as a missing emitter, so the caller never sees an exception from here.
            if (!fallbackSender.isShowing) {
                fallbackSender.show();
            }
        }
    }


    // Converts a Pronto hex code into "frequency,duration,duration,..." (durations in microseconds).
    protected String toPulseTiming(String irSequence) {
        // Starts as the input so that any failure below returns the original space-separated text
        // unchanged; sendIrCode then fails to parse it and shows the fallback.
        String output = irSequence;
        try {
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list, which
            // would reject the remove and add calls below.
            List<String> timeSequence = new ArrayList<String>(Arrays.asList(irSequence.split(" ")));
            // Drops the first word, reads the second as hex for modFrequency, then drops the third
            // and fourth without reading them, so only the duration words remain in the list.
            timeSequence.remove(0);
            int modFrequency = Integer.parseInt(timeSequence.remove(0), 16);
            timeSequence.remove(0);
            timeSequence.remove(0);
            // Each remaining hex word is replaced in place by its value times 26, written in
            // decimal; for example "000A" becomes 10 * 26 = 260. A word that is not valid hex
            // throws and the input is returned unchanged.
            for (int i = 0; i < timeSequence.size(); i++) {
                int pulses = Integer.parseInt(timeSequence.get(i), 16);
                int pulsetime = (int) (pulses * 26);
                timeSequence.set(i, Integer.toString(pulsetime));
            }
            double modulation = 0.241246;
            // Divides by a double and truncates: with modFrequency 100 the divisor is 24.1246 and
            // 1000000 / 24.1246 ≈ 41451.1, stored as 41451. A zero modFrequency gives Infinity,
            // which the int cast turns into Integer.MAX_VALUE.
            int freq = (int) (1000000 / (modFrequency * modulation));
            // Inserted at index 0 so that sendIrCode finds the frequency in the first comma field.
            timeSequence.add(0, Integer.toString(freq));
            // Every value, the last one included, is followed by a comma; sendIrCode relies on
            // String.split dropping the resulting trailing empty field, or parseInt would fail on
            // it.
            output = "";
            for (String s : timeSequence) {
                output += s + ",";
            }
        } catch (Exception ex) {
        }
        return output;
    }

    /**
     * Entry point for a key press from onClick. Send errors are already handled inside sendIrCode,
     * and this outer catch swallows anything else it throws, so the 100 ms vibration below runs
     * after every press whether or not a code went out.
     */
    public void pressKey(int irCodeId) {
        try {
            sendIrCode(irCodeId);
        } catch (Exception ex) {
        }

        // Needs context from onCreateView; before that has run, this line would throw.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect only exists from API 26, so older devices fall back to the plain
        // duration-based vibrate call with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect;
            vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(100);
        }


    }


    @Override
    public void onClick(View v) {
        // Each send case passes its own view id, which is also its codeTable key, so adding a
        // button means adding a view lookup, a codeTable entry, a listener and a case here. An id
        // not listed does nothing.
        switch (v.getId()) {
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
            // Swaps the arrow panel and the number panel instead of sending a code; no vibration
            // happens for this button.
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible, so if a
                // parent is hidden this takes the else branch and shows the arrow panel.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations are read from static fields of another class; the catch keeps
                    // a failure there from stopping the swap, since both visibility changes in
                    // this branch happen outside it.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ex) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is set before the animations start, so the panels switch even if
                    // the animations below fail.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ex) {
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned on every call, before the cache check, so pressKey uses the activity from the
        // most recent onCreateView.
        context = getActivity();

        // Inflation, theming and binding happen only on the first call; later calls skip this
        // block and return the same rootView.
        if (rootView == null) {
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = inflater.inflate(layoutId, container, false);
            // The view returned by applyThemeBackground replaces rootView before bindViews runs,
            // so every lookup searches, and the method returns, that returned view.
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());
            bindViews();

            ConsumerIrManager mIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned after bindViews, but only sendIrCode reads it, and sendIrCode runs from
            // clicks, after this method has returned the view.
            irTransmitter = IrTransmitter.getInstance(context);
            // Asks whether an emitter exists and reads its carrier frequency ranges; any exception
            // here is ignored so the view is still returned.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        int min = range.getMinFrequency();
                        int max = range.getMaxFrequency();
                    }
                }
            } catch (Exception ex) {
            }
        }
        return rootView;
    }
}
