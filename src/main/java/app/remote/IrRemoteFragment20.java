/*
 * Turns a set of on-screen TV remote buttons into infrared transmissions. onCreateView inflates a
 * themed layout once and caches it. initViews binds the buttons and fills commandCodes, keyed by
 * each button's view id. Each entry is a hex word string that convertPattern turns into a
 * comma-separated list of decimal integers. A click goes through onClick and pressKey to
 * transmitKey, which splits the stored string back into integers and hands them to IrTransmitter.
 * When the emitter is missing or fails, transmitKey shows IrFallback instead. pressKey always ends
 * with a short vibration.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

/**
 * Registers itself as the click listener of every button, so a single onClick handles them all,
 * and the same view ids serve as keys into commandCodes.
 */
public class IrRemoteFragment20 extends Fragment implements View.OnClickListener {

    /**
     * Inflated view, cached so that later onCreateView calls return the same hierarchy without
     * binding the buttons or rebuilding the code table again.
     */
    View rootView;
    LinearLayout topLayout;
    /**
     * Maps a view id to the comma-separated integer string from convertPattern; it is filled only
     * in initViews, and ids with no entry return null from get.
     */
    SparseArray<String> commandCodes;
    /**
     * Shown from transmitKey whenever transmission is unsupported or throws, but only while its
     * shown flag is false.
     */
    IrFallback backupSender;
    /**
     * Context captured in onCreateView; pressKey reads it to get the vibrator service, so it must
     * be set before any click is handled.
     */
    Context activity;
    View power, volDown, volUp, channelUp, channelDown, mute, avButton, channelList, index,
            btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero, buttonOk, menu,
            buttonUp, buttonLeft, buttonRight, buttonDown, rButton, gButton, numpadButton, yButton, bButton, upDownLayout, numbersLayout;

    /**
     * Assigned in onCreateView right after initViews; transmitKey dereferences it, and any
     * exception there, including a null reference, lands in its catch and triggers the fallback.
     */
    IrTransmitter irTransmitter;

    /**
     * Requires rootView to be already inflated, because every lookup below goes through it;
     * onCreateView calls this once per fragment instance, guarded by its rootView null check.
     */
    private void initViews() {
        // Built before the buttons are bound, so the fallback exists even if a later transmission
        // fails on the first click.
        backupSender = new IrFallback(getActivity());

        power = rootView.findViewById(R.id.power);
        volDown = rootView.findViewById(R.id.voldown);
        volUp = rootView.findViewById(R.id.volup);
        channelUp = rootView.findViewById(R.id.chanel_up);
        channelDown = rootView.findViewById(R.id.chanel_down);
        mute = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        channelList = rootView.findViewById(R.id.chanel_list);
        index = rootView.findViewById(R.id.index);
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
        topLayout=rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        menu = rootView.findViewById(R.id.menu);
        rButton = rootView.findViewById(R.id.r_buttton);
        gButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yButton = rootView.findViewById(R.id.y_buttton);
        bButton = rootView.findViewById(R.id.b_buttton);
        // The top section of the shared layout is hidden in this remote, so only the lower
        // controls are visible.
        topLayout.setVisibility(View.GONE);
        // A fresh table on each call; since initViews runs once, each id gets exactly one
        // converted string.
        commandCodes = new SparseArray<>();
        // Traced through convertPattern, the header 0000 006E 0022 0002 leaves i = 0x6E = 110,
        // giving a first value of 37683, and each later word is scaled, e.g. 0015 -> 21*26 = 546
        // and 0040 -> 64*26 = 1664.
        commandCodes.put(R.id.voldown, convertPattern("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F6 0156 0055 0015 05F6"));
        commandCodes.put(R.id.volup, convertPattern("0000 006E 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F3 0156 0055 0015 05F3"));
        commandCodes.put(R.id.chanel_up, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0016 0E44"));
        commandCodes.put(R.id.chanel_down, convertPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F8 0156 0055 0015 0E46"));
        commandCodes.put(R.id.mute, convertPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F9 0156 0055 0016 0E47"));
        // Lowercase hex digits such as 006d or 06eb parse the same as uppercase, because
        // Integer.parseInt with radix 16 accepts both cases.
        commandCodes.put(R.id.btn_av, convertPattern("0000 006d 0024 0000 0155 00ac 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003f 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003f 0016 0015 0016 0015 0015 0015 0016 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0016 0015 0015 0040 0016 003f 0016 0040 0015 0040 0016 003f 0016 0040 0015 06eb 0155 0055 0016 00ac"));
        // Each piece ends in exactly one space before the next begins, so the joined string still
        // has single spaces; a doubled space would yield an empty token, parseInt would throw, and
        // convertPattern would return the whole string unconverted.
        commandCodes.put(R.id.chanel_list, convertPattern("0000 006d 0024 0000 0155 00ac 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 "
                + "0016 003f 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 "
                + "0016 003f 0016 0015 0016 0015 0015 0015 0016 0015 0016 003f 0016 0015 0016 0015 "
                + "0015 0015 0016 0015 0016 0015 0015 0040 0016 003f 0016 0015 0016 003f 0016 0040 "
                + "0015 0040 0016 003f 0016 0040 0015 06eb 0155 0055 0016 00ac"));
        commandCodes.put(R.id.index, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F9 0156 0055 0016 0E48"));
        commandCodes.put(R.id.btn_one, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0016 003F 0015 0040 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F8 0156 0055 0015 0E48"));
        commandCodes.put(R.id.btn_two, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F9 0156 0055 0016 0E47"));
        commandCodes.put(R.id.btn_three, convertPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FA 0156 0055 0015 0E46"));
        commandCodes.put(R.id.btn_four, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0015 0E45"));
        commandCodes.put(R.id.btn_five, convertPattern("0000 006D 0022 0002 0155 00AB 0016 0015 0016 003F 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F9 0156 0055 0016 0E44"));
        commandCodes.put(R.id.btn_six, convertPattern("0000 006D 0022 0002 0156 00AB 0015 0016 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F6 0156 0055 0016 0E40"));
        commandCodes.put(R.id.btn_seven, convertPattern("0000 006D 0022 0002 0156 00AB 0015 0016 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F6 0156 0055 0016 0E42"));
        commandCodes.put(R.id.btn_eight, convertPattern("0000 006D 0022 0002 0155 00AB 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F6 0155 0055 0016 0E42"));
        commandCodes.put(R.id.btn_nine, convertPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F9 0156 0055 0015 0E43"));
        commandCodes.put(R.id.btn_zero, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F6 0156 0055 0016 0E41"));
        // Same header layout as most entries: the second word 006D gives i = 109 and a first
        // converted value of 38028.
        commandCodes.put(R.id.power, convertPattern("0000 006D 0022 0002 0157 00AC 0015 0015 0016 0040 0016 0016 0016 0015 0015 0040 0015 0015 0016 0015 0016 0016 0016 0040 0016 0015 0015 0041 0015 0041 0015 0015 0016 0040 0016 003F 0016 0040 0016 0040 0016 003F 0016 0040 0016 0040 0016 0015 0016 0015 0015 0015 0016 0016 0016 0016 0015 0016 0016 0015 0016 0015 0016 0040 0016 003F 0015 0041 0015 0040 0015 05FD 0157 0056 0015 0E4D"));
        commandCodes.put(R.id.menu, convertPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F9 0156 0055 0015 0E49"));
        commandCodes.put(R.id.r_buttton, convertPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0016 05F7"));
        commandCodes.put(R.id.g_buttton, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F6 0156 0055 0015 05F6"));
        commandCodes.put(R.id.y_buttton, convertPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 05F9 0156 0055 0016 05F9"));
        commandCodes.put(R.id.b_buttton, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0016 0015 0040 0015 0040 0015 0015 0016 003F 0016 05F8 0157 0055 0015 05F8"));
        commandCodes.put(R.id.button_up, convertPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F9 0156 0055 0015 0E43"));
        commandCodes.put(R.id.button_left, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F9 0156 0055 0016 0E47"));
        commandCodes.put(R.id.button_right, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0016 003F 0015 0040 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F9 0156 0055 0016 0E47"));
        commandCodes.put(R.id.button_down, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FA 0156 0055 0015 0E47"));
        commandCodes.put(R.id.button_ok, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 05FA 0156 0055 0015 0E49"));
        // Listeners are attached only after the table is complete, so no click can reach
        // transmitKey with a partially built commandCodes.
        power.setOnClickListener(this);
        volDown.setOnClickListener(this);
        volUp.setOnClickListener(this);
        channelUp.setOnClickListener(this);
        channelDown.setOnClickListener(this);
        mute.setOnClickListener(this);
        avButton.setOnClickListener(this);
        channelList.setOnClickListener(this);
        index.setOnClickListener(this);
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
        menu.setOnClickListener(this);
        rButton.setOnClickListener(this);
        gButton.setOnClickListener(this);
        // The numpad button has a listener but no table entry; onClick handles it as a layout
        // toggle and never sends it to pressKey.
        numpadButton.setOnClickListener(this);
        yButton.setOnClickListener(this);
        bButton.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id; ids with no matching case fall through the switch and
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        // Every transmitting case passes its own id to pressKey, so adding a key needs three
        // things: a commandCodes entry, a listener in initViews and a case here.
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
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                break;
            case R.id.btn_av:
                pressKey(R.id.btn_av);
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
            // Switches between the directional block and the number pad rather than sending a
            // code.
            case R.id.numpad_buttton:
                // isShown is true only if the view and all its ancestors are visible, so a hidden
                // parent also sends control to the else branch.
                if (upDownLayout.isShown())
                {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations come from static fields of another class; any exception while
                    // starting them is swallowed, so the toggle still changes visibility.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ex) {
                    }
                    // Set outside the try, so the number pad becomes visible whether or not the
                    // animations started.
                    numbersLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    // In this branch both visibility changes happen before the animations are
                    // attempted, so a failure in the try leaves the layouts switched, just without
                    // the fade.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ex) {
                    }
                }
                break;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;
        }
    }

    /**
     * Turns a space-separated hex word string into a comma-separated decimal string. The first
     * word is dropped, the second parsed as i, the third and fourth dropped. Every remaining word
     * becomes its value times 26, and a value computed from i is put in front. Any exception
     * leaves the input returned unchanged.
     */
    protected String convertPattern(String pattern) {
        // a pattern that fails to parse is returned unconverted
        String returnPattern = pattern;
        try {
            // Split on a single space; the ArrayList copy is needed because the list from
            // Arrays.asList is fixed-size, and the remove calls below would throw on it.
            List<String> patternList = new ArrayList<>(Arrays.asList(pattern.split(" ")));
            patternList.remove(0);
            // After the first remove, index 0 holds the second word; for 006D, i is 109.
            int i = Integer.parseInt(patternList.remove(0), 16);
            // The third and fourth words are discarded without being parsed, so the loop below
            // converts every word after them regardless of what they contain.
            patternList.remove(0);
            patternList.remove(0);
            // Converts in place; for example 003F = 63 becomes "1638", and one non-hex word makes
            // parseInt throw, abandoning the whole conversion.
            for (int x = 0; x < patternList.size(); x++) {
                int intValue = Integer.parseInt(patternList.get(x), 16);
                patternList.set(x, Integer.toString(intValue * 26));
            }
            // With i = 109, 109*0.241246 = 26.2958 and 1000000/26.2958 = 38028.87, truncated to
            // 38028; if i is 0 the double division gives Infinity, and the int cast yields
            // Integer.MAX_VALUE instead of throwing.
            patternList.add(0, Integer.toString((int) (1000000 / (i * 0.241246))));
            // Cleared only once every word has parsed, so the catch block can still return the
            // original input.
            returnPattern = "";
            // Leaves a trailing comma after the last value; transmitKey's split tolerates it.
            for (String ms : patternList) {
                returnPattern = returnPattern + ms + ",";
            }
        } catch (Exception e) {
        }
        // Returns either the converted list, led by the value derived from i, or the untouched
        // input when parsing failed.
        return returnPattern;
    }

    /**
     * Sends the stored pattern for a view id. Its catch handles every failure, whether from
     * lookup, parsing or the transmitter, by showing backupSender.
     */
    private void transmitKey(int code) {
        try {
            // When the emitter is unsupported, nothing is parsed and the else branch shows the
            // fallback.
            if (irTransmitter.isSupported()) {
                //sends the IR signal
                String command=String.valueOf(commandCodes.get(code));
                // String.split drops trailing empty strings, so the trailing comma from
                // convertPattern adds no empty element.
                String[] separated = command.split(",");
                // Element 0 goes as a separate argument, so the int array holds the rest; for an
                // unconverted space-separated string this array is empty, and parsing element 0
                // then throws.
                int[] pattern = new int[separated.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(separated[i + 1]);
                }
                // The prepended value (38028 for 006D entries) goes as the first argument, the
                // scaled words as the pattern.
                irTransmitter.transmit(Integer.parseInt(separated[0]), pattern);
            } else {
                Log.e("LOG", "not supported options");
                // The fallback is shown only while its shown flag is false, so repeated failed
                // presses do not show it again each time.
                if (!backupSender.shown) backupSender.show();
            }
        } catch (Exception e) {
            // fall back when the IR emitter can't be used
            if (!backupSender.shown) backupSender.show();
        }
    }

    /**
     * Tries the transmission, then vibrates for 100 ms whether it succeeded or the fallback was
     * shown.
     */
    public void pressKey(int code) {
        try {
            transmitKey(code);
        } catch (Exception e) {
        }
        // Uses the activity context stored in onCreateView, so this must not run before the view
        // is created.
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later take a VibrationEffect one-shot at default amplitude; older versions
        // use the millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    /**
     * Inflates and binds only on the first call for this instance; later calls refresh activity
     * and return the cached view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, so pressKey uses the current host's context even though the
        // view is reused.
        activity = getActivity();
        if (rootView == null) {
            // ThemeHelper chooses the layout id from the context and applies the background; the
            // result must contain all ids that initViews looks up.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(activity), container, false), requireContext());
            // Runs before irTransmitter is assigned, which is fine because a click can only reach
            // transmitKey after this method returns the view.
            initViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);

            // Obtained once, together with the cached view, and reused for every later
            // transmission.
            irTransmitter = IrTransmitter.getInstance(activity);
            try {
                irTransmitter.isSupported();
                if (irTransmitter.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        int min = range.getMinFrequency();
                        int max = range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {

            }
        }
        // Returns the cached view, whether it was just created or kept from an earlier call.
        return rootView;
    }
}
