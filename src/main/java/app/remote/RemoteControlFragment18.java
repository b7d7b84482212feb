/*
 * Shows a fixed TV remote layout and, on each tap, sends an infrared pattern tied to the tapped
 * button's view id, or shows IrFallback when there is no emitter or sending fails. onCreateView
 * inflates the themed layout once and calls initViews, which finds the buttons, fills irCodes by
 * running each hex code string through parseIrTiming, and registers this fragment as the click
 * listener. onClick sends code buttons to pressKey, which calls sendIrCode and then vibrates.
 * sendIrCode splits the stored comma string back into a carrier frequency and an int duration
 * array for IrTransmitter. The numpad button instead swaps which of two button panels is visible.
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

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RemoteControlFragment18 extends Fragment implements View.OnClickListener {
    View buttonUp, buttonLeft, buttonRight, buttonDown;
    View numbersLayout;

    Context context;
    /**
     * Keyed by button view id; each value is the comma string returned by parseIrTiming, which
     * sendIrCode reads back. It is a raw SparseArray, so get returns Object.
     */
    SparseArray irCodes;
    View powerButton, avButton;

    /**
     * Assigned in onCreateView right after initViews, in the same main-thread call that registers
     * the listeners, so it is set before any click reaches sendIrCode.
     */
    IrTransmitter irTransmitter;
    /**
     * Shown in place of transmitting; isShown is checked before each show so repeated failures
     * don't call show again while it is already up.
     */
    IrFallback fallbackRemote;
    LinearLayout topLayout;
    /**
     * Cached root view: onCreateView inflates only while this is null, so a recreated view
     * hierarchy reuses the same buttons, codes and listeners.
     */
    View view;
    /**
     * Button views found by id in initViews; each code button's view id is also its key in
     * irCodes.
     */
    View chanelListButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, btnZero;
    View channelUpButton, channelDownButton, muteButton, indexButton, volUpButton, volDownButton, okButton, upDownLayout, menuButton, redButton, greenButton, yellowButton, blueButton, numpadButton;

    /**
     * Needs view to be inflated first. Every layout ThemeHelper can return must contain all of
     * these ids, or a setOnClickListener call throws.
     */
    private void initViews() {
        // Built from the hosting activity, which is available here because initViews is called
        // from onCreateView.
        fallbackRemote = new IrFallback(getActivity());

        powerButton = view.findViewById(R.id.power);
        volDownButton = view.findViewById(R.id.voldown);
        volUpButton = view.findViewById(R.id.volup);
        channelUpButton = view.findViewById(R.id.chanel_up);
        channelDownButton = view.findViewById(R.id.chanel_down);
        muteButton = view.findViewById(R.id.mute);
        avButton = view.findViewById(R.id.btn_av);
        chanelListButton = view.findViewById(R.id.chanel_list);
        indexButton = view.findViewById(R.id.index);
        oneButton = view.findViewById(R.id.btn_one);
        twoButton = view.findViewById(R.id.btn_two);
        threeButton = view.findViewById(R.id.btn_three);
        fourButton = view.findViewById(R.id.btn_four);
        fiveButton = view.findViewById(R.id.btn_five);
        sixButton = view.findViewById(R.id.btn_six);
        sevenButton = view.findViewById(R.id.btn_seven);
        eightButton = view.findViewById(R.id.btn_eight);
        nineButton = view.findViewById(R.id.btn_nine);
        btnZero = view.findViewById(R.id.btn_zero);
        topLayout = view.findViewById(R.id.top_layout);
        upDownLayout = view.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = view.findViewById(R.id.numbers_layout);

        buttonUp = view.findViewById(R.id.button_up);
        buttonLeft = view.findViewById(R.id.button_left);
        buttonRight = view.findViewById(R.id.button_right);
        buttonDown = view.findViewById(R.id.button_down);
        okButton = view.findViewById(R.id.button_ok);

        menuButton = view.findViewById(R.id.menu);
        redButton = view.findViewById(R.id.r_buttton);
        greenButton = view.findViewById(R.id.g_buttton);
        numpadButton = view.findViewById(R.id.numpad_buttton);
        yellowButton = view.findViewById(R.id.y_buttton);
        blueButton = view.findViewById(R.id.b_buttton);

        // The top layout is always hidden in this remote.
        topLayout.setVisibility(View.GONE);

        // Built anew on each initViews call; since onCreateView calls initViews only while view is
        // null, this normally happens once per fragment instance.
        irCodes = new SparseArray();

        // Every entry is converted eagerly here. A malformed string is not reported at this point
        // because parseIrTiming returns its input unchanged, and the failure only appears when
        // sendIrCode parses the stored value.
        irCodes.put(R.id.voldown, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05D1 0155 0055 0015 0E4A"));
        irCodes.put(R.id.volup, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D1 0155 0055 0015 0E4A"));
        irCodes.put(R.id.chanel_up, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.chanel_down, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.mute, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 05D4 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_av, parseIrTiming("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        // parseIrTiming discards the first, third and fourth words without reading them, so only
        // the second word and the words after the fourth shape this entry's output, as with every
        // other entry.
        irCodes.put(R.id.chanel_list, parseIrTiming("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F8 0155 0055 0015 0E40"));

        irCodes.put(R.id.btn_one, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_two, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_three, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_four, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_five, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_six, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_seven, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_eight, parseIrTiming("0000 006D 0022 0002 0156 00AC 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_nine, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_zero, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.power, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));

        irCodes.put(R.id.menu, parseIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D1 0155 0055 0015 0E4A"));
        irCodes.put(R.id.r_buttton, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D1 0156 0055 0015 0E4A"));
        irCodes.put(R.id.g_buttton, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D1 0156 0055 0015 0E4A"));
        irCodes.put(R.id.y_buttton, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D1 0156 0055 0015 0E4A"));
        irCodes.put(R.id.b_buttton, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05D1 0156 0055 0015 0E4A"));

        irCodes.put(R.id.button_up, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_left, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_right, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_down, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D3 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_ok, parseIrTiming("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05D3 0156 0055 0015 0E4F"));


        // numpad_buttton gets a listener but has no irCodes entry; onClick handles it separately
        // and never sends anything for it.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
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
     * Looks up the stored string for buttonId and transmits it, or shows the fallback remote. For
     * stored input "38000,416,832,", split(",") drops the trailing empty field and gives Str of
     * length 3: Str[0] becomes the carrier frequency and Str[1] and Str[2] the two durations.
     */
    private void sendIrCode(int buttonId) {
        try {
            if (irTransmitter.hasIrEmitter()) {
                // For an id with no entry, get returns null and String.valueOf gives "null".
                // parseInt below then throws on it, and the catch shows the fallback.
                String pattern = String.valueOf(irCodes.get(buttonId));

                String[] Str = pattern.split(",");

                // One slot per duration, with the frequency in Str[0] left out, so a string
                // holding N durations gives an array of length N.
                int[] irData = new int[Str.length - 1];

                for (int x = 0; x < irData.length; x++) {
                    irData[x] = Integer.parseInt(Str[(x + 1)]);
                }

                // If parseIrTiming had returned its raw input, the string has no comma, so Str has
                // one element and irData is empty. This parseInt then fails on the spaced hex text
                // and control ends in the catch.
                int carrierFrequency = Integer.parseInt(Str[0]);

                irTransmitter.transmit(carrierFrequency, irData);
            } else {
                // Logged under the tag "LOG" on every press made on a device without an emitter.
                Log.e("LOG", "not supported options");
                if (!fallbackRemote.isShown) {
                    fallbackRemote.show();
                }
            }
        } catch (Exception e) {
            // Any failure in lookup, parsing or transmit ends here; the exception itself is not
            // logged.
            if (!fallbackRemote.isShown)
                fallbackRemote.show();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed.
    protected String parseIrTiming(String irString) {
        // Collects the comma-joined output; every value, the last one included, is followed by a
        // comma.
        String result = "";
        try {

            // Words must be separated by single spaces. A double space yields an empty word whose
            // parseInt throws, and then the whole input is returned unchanged.
            List<String> irDataList = new ArrayList<>(Arrays.asList(irString.split(" ")));

            // The first word is discarded unread.
            irDataList.remove(0);
            // The second word is read as hex and later turned into the frequency; for example,
            // "0064" reads as 100.
            int frequencyInHex = Integer.parseInt(irDataList.remove(0), 16);

            // The third and fourth words are dropped unread. With fewer than four words, remove(0)
            // throws IndexOutOfBoundsException and the raw input is returned.
            irDataList.remove(0);
            irDataList.remove(0);

            // Each remaining hex word is replaced by its value times 26 in decimal; for example,
            // "0010" is 16 and becomes "416".
            for (int i = 0; i < irDataList.size(); i++)
                irDataList.set(i, Integer.toString(Integer.parseInt(irDataList.get(i), 16) * 26));

            // With a frequency word of 100 this is 1E06 / 24.1246, about 41451.5, which the int
            // cast truncates to 41451. A word of zero gives infinity, which the cast turns into
            // Integer.MAX_VALUE instead of throwing.
            int frequencyInHz = (int) (1E06 / (frequencyInHex * 0.241246));
            // Put at the front so that sendIrCode reads it as Str[0].
            irDataList.add(0, Integer.toString(frequencyInHz));

            Iterator<String> iterator = irDataList.iterator();
            // The trailing comma this leaves does no harm, because String.split drops trailing
            // empty strings when sendIrCode splits the result.
            while (iterator.hasNext())
                result += iterator.next() + ",";

            return result;

        } catch (Exception e) {
            // On any parse failure the caller gets back the original spaced hex text, which
            // sendIrCode cannot parse and answers with the fallback.
            return irString;
        }
    }

    /**
     * Sends the code for a button id, then vibrates for 100 ms whether or not sending worked, so
     * the user feels every press.
     */
    public void pressKey(int code) {
        try {
            sendIrCode(code);
        } catch (Exception e) {
        }
        // context is assigned in onCreateView, which also registers the listeners that lead here,
        // so it is set by the time a press arrives.
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 (O) onward; older releases use the duration-only
        // overload with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vib.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vib.vibrate(100);
        }
    }

    /**
     * Every button that has an irCodes entry falls through to pressKey with its own view id, which
     * is also its irCodes key. The numpad button toggles panels instead, and any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.button_up:
            case R.id.button_left:
            case R.id.chanel_up:
            case R.id.g_buttton:
            case R.id.index:
            case R.id.menu:
            case R.id.mute:
            case R.id.power:
            case R.id.r_buttton:
            case R.id.b_buttton:
            case R.id.y_buttton:
            case R.id.btn_eight:
            case R.id.btn_five:
            case R.id.btn_four:
            case R.id.btn_nine:
            case R.id.btn_one:
            case R.id.btn_seven:
            case R.id.btn_six:
            case R.id.btn_three:
            case R.id.btn_two:
            case R.id.btn_zero:
            case R.id.voldown:
            case R.id.btn_av:
            case R.id.volup:
            case R.id.button_down:
            case R.id.button_ok:
            case R.id.button_right:
            case R.id.chanel_down:
            case R.id.chanel_list:
                pressKey(id);
                break;
            case R.id.numpad_buttton:
                // isShown also requires every ancestor to be visible, so this branch depends on
                // the whole parent chain being on screen, not only on upDownLayout's own
                // visibility.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations are static fields of another activity class. Any
                        // exception from them is swallowed, so the visibility swap still completes
                        // without animation.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.exitAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.enterAnimation);
                    } catch (Exception ex) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverse swap: the direction panel comes back and the number pad is hidden,
                    // each with the opposite animation.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.enterAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.exitAnimation);
                    } catch (Exception ex) {
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Later calls reuse the cached view, so initViews, the irCodes table and listener registration
     * run only for the first inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached view is returned.
        context = getActivity();
        if (view == null) {
            // The theme decides which layout is inflated. As initViews requires, that layout must
            // hold every id it looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // The view returned by applyThemeBackground, not the raw inflated root, is what gets
            // cached and returned.
            view = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());

            initViews();

            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            // Obtained after initViews has set the listeners. Clicks are delivered on the main
            // thread only after this method returns, so sendIrCode always sees a non-null
            // transmitter.
            irTransmitter = IrTransmitter.getInstance(context);
            // Errors while probing the emitter are swallowed, so view creation does not fail
            // because of the IR service.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] frequencies = irTransmitter.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange freq : frequencies) {
                        freq.getMinFrequency();
                        freq.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Returns the cached view on every call, whether it was inflated just now or earlier.
        return view;
    }
}
