/*
 * Shows an infrared remote-control screen whose buttons each send a fixed IR pattern through the
 * device's emitter. On its first creation, onCreateView inflates a theme-chosen layout. initViews
 * then finds every button, makes this fragment their single click listener, and fills codeMap with
 * patterns that convertCode has already turned into "frequency,duration,..." strings. A click goes
 * through onClick to sendKey, which calls sendCode and then vibrates. sendCode splits the stored
 * string back into a carrier frequency and an int array for IrTransmitter.transmit, and starts
 * IrFallback when no emitter is reported or anything throws.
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
import java.util.Iterator;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;

/**
 * One instance serves as the click listener for every button, so onClick must tell them apart by
 * view id; the numpad button toggles layouts instead of sending a code.
 */
public class IrRemoteFragment33 extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity() on each onCreateView call; sendKey uses it to reach the vibrator
     * service, so it must be set before any click arrives.
     */
    Context context;
    ImageView volDownButton;
    ImageView volUpButton;
    ImageView channelUpButton;
    ImageView channelDownButton;

    ImageView powerButton;
    ImageView muteButton;
    ImageView avButton;

    View channelListButton;
    View indexButton;

    ImageView redButton;
    ImageView greenButton;
    ImageView numpadButton;
    ImageView yellowButton;
    ImageView blueButton;

    ImageView oneButton;
    ImageView twoButton;
    ImageView threeButton;
    ImageView fourButton;
    ImageView fiveButton;
    ImageView sixButton;
    ImageView sevenButton;
    ImageView eightButton;
    ImageView nineButton;
    ImageView zeroButton;

    ImageView upButton;
    ImageView leftButton;
    ImageView rightButton;
    ImageView downButton;
    View okButton;
    View menuButton;

    View numbersLayout;
    View upDownLayout;
    LinearLayout topLayout;

    /**
     * Assigned in onCreateView after initViews returns; clicks can only arrive once the view is on
     * screen, so sendCode sees it set.
     */
    IrTransmitter irTransmitter;

    /**
     * Run by sendCode only while its active flag is false, both when no emitter is reported and
     * when sending throws.
     */
    IrFallback fallback;
    /**
     * Cached across onCreateView calls: while it is non-null, the layout is not inflated again and
     * the listeners and codes are not rebuilt.
     */
    View rootView;
    /**
     * Keys are R.id values of the buttons, and values are already-converted pattern strings. An id
     * with no entry makes get return null, which sendCode turns into the text "null"; parsing that
     * fails and triggers the fallback.
     */
    SparseArray<String> codeMap;

    /**
     * Needs rootView already inflated, because every lookup reads from it. A layout missing any of
     * these ids leaves a null field, and the later setOnClickListener call on it throws.
     */
    private void initViews() {
        // Built from getActivity() here, before any click can call sendCode, which reads
        // fallback.active.
        fallback = new IrFallback(getActivity());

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

        // These three containers drive layout state rather than sending codes: topLayout is hidden
        // at once, and the other two are swapped by the numpad button.
        topLayout = rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        topLayout.setVisibility(View.GONE);

        // Created before the puts below; each put runs convertCode once, so clicks only split the
        // stored string and never reconvert it.
        codeMap = new SparseArray<>();


        upButton = rootView.findViewById(R.id.button_up);
        leftButton = rootView.findViewById(R.id.button_left);
        rightButton = rootView.findViewById(R.id.button_right);
        downButton = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);

        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);


        // Each entry is converted once here. If convertCode cannot parse a string, it stores the
        // raw text unchanged, and sendCode then fails to parse it on click and falls back.
        codeMap.put(R.id.voldown, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3E"));

        codeMap.put(R.id.volup, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3F"));

        codeMap.put(R.id.chanel_up, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.chanel_down, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E40"));
        codeMap.put(R.id.mute, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05D9 0157 0055 0015 0E3E"));
        // This string's third and fourth tokens differ from the other entries, but convertCode
        // discards both without reading them. Every token after them becomes a duration just as in
        // the others.
        codeMap.put(R.id.btn_av, convertCode("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 06EC"));
        codeMap.put(R.id.chanel_list, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3E"));
        codeMap.put(R.id.index, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.btn_one, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.btn_two, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D9 0157 0055 0015 0E3E"));
        codeMap.put(R.id.btn_three, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D9 0157 0055 0015 0E3E"));
        codeMap.put(R.id.btn_four, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.btn_five, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3E"));
        codeMap.put(R.id.btn_six, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D9 0157 0055 0015 0E3E"));
        codeMap.put(R.id.btn_seven, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.btn_eight, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3E"));
        codeMap.put(R.id.btn_nine, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3E"));
        codeMap.put(R.id.btn_zero, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.power, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3E"));
        codeMap.put(R.id.menu, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.r_buttton, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.g_buttton, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.y_buttton, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.b_buttton, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.button_up, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E40"));
        codeMap.put(R.id.button_left, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        codeMap.put(R.id.button_right, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05DA 0157 0055 0015 0E40"));
        codeMap.put(R.id.button_down, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));
        // No code is registered for numpad_buttton; onClick handles that id as a layout toggle and
        // never calls sendKey for it.
        codeMap.put(R.id.button_ok, convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05DA 0157 0055 0015 0E3F"));


        // All buttons share this fragment as listener, so adding a button here also needs a case
        // in onClick and, if it should transmit, an entry in codeMap.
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
        // Registered like the others, but onClick routes this id to the arrow-pad and number-pad
        // toggle rather than to sendKey.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }

    /**
     * Takes a view id and looks up its converted string in codeMap. It splits the string on
     * commas: the first field is the carrier frequency and the remaining fields become the int
     * pattern passed to irTransmitter.transmit. Every failure, including a missing entry, an
     * unparsable field or an exception from transmit, is caught here and starts the fallback
     * unless it is already active.
     */
    private void sendCode(int key) {
        try {
            if (irTransmitter.hasIrEmitter()) {
                // String.valueOf turns a missing (null) entry into "null". Splitting that gives
                // one field, so the pattern array is empty and parsing the frequency throws, which
                // lands in the catch.
                final String code = String.valueOf(codeMap.get(key));
                // convertCode leaves a trailing comma, and String.split drops trailing empty
                // strings. For example, "41451,416,832," splits into three fields, not four.
                String[] pattern = code.split(",");
                // One slot fewer than the split fields, because field 0 is the frequency. With
                // fields 41451, 416 and 832, the array is {416, 832}.
                int[] patternInt = new int[pattern.length - 1];
                for (int i = 0; i < patternInt.length; i++) {
                    // Offset by one so the frequency field is skipped; a non-numeric field throws
                    // NumberFormatException and goes to the fallback.
                    patternInt[i] = Integer.parseInt(pattern[i + 1]);
                }
                // Called only after every duration parsed; the frequency is parsed last, in the
                // same expression as the send.
                irTransmitter.transmit(Integer.parseInt(pattern[0]), patternInt);
            } else {
                // Reached when the transmitter reports no emitter; the fallback below is then the
                // only response to the key press.
                Log.e("LOG", "not supported options");
                if (!fallback.active) {
                    fallback.run();
                }
            }
        } catch (Exception e) {
            // Same guard as the no-emitter branch, so a failed send does not call fallback.run
            // while its active flag is set.
            if (!fallback.active) {
                fallback.run();
            }
        }
    }

    // Turns the space-separated hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed.
    protected String convertCode(String code) {
        // Any failure, such as fewer than four tokens (remove(0) on an empty list) or a non-hex
        // token, is caught and the input string is returned as is.
        try {
            // Copied into an ArrayList because the fixed-size list from Arrays.asList does not
            // support remove or add.
            List<String> codeEls = new ArrayList<String>(Arrays.asList(code.split(" ")));
            // The first token is dropped unread.
            codeEls.remove(0);

            // The second token, parsed as hex, is the only header value used; it feeds the
            // frequency formula below.
            int unit = Integer.parseInt(codeEls.remove(0), 16);
            // The third and fourth tokens are dropped unread, so their values never limit or check
            // how many durations follow.
            codeEls.remove(0);
            codeEls.remove(0);

            // Each remaining hex token is multiplied by 26. For example, "0010" is 16, giving 416,
            // and "0020" is 32, giving 832. The largest four-digit value, 65535, gives 1703910,
            // which still fits in an int.
            for (int i = 0; i < codeEls.size(); i++)
                codeEls.set(i, Integer.toString(Integer.parseInt(codeEls.get(i), 16) * 26));
            // Inserted at index 0 so the frequency leads the output. For example, a unit of hex
            // 0064 (100) gives 1000000 / 24.1246 ≈ 41451.46, truncated to 41451. A unit of 0
            // divides by 0.0, giving Infinity, which the int cast turns into Integer.MAX_VALUE
            // without throwing.
            codeEls.add(0, Integer.toString((int) (1000000D / (unit * 0.241246D))));

            // Built by repeated concatenation, so every element, including the last, is followed
            // by a comma; sendCode relies on split discarding that final empty field.
            String result = "";
            Iterator<String> iterator = codeEls.iterator();
            while (iterator.hasNext())
                result += iterator.next() + ",";
            // With the example values above, this returns "41451,416,832,".
            return result;
        } catch (Exception e) {
        }
        // Reached only through the catch, so codeMap then holds the original space-separated text,
        // which sendCode cannot parse.
        return code;
    }

    /**
     * Sends the code for the given view id, then gives a 100 ms vibration whether or not the send
     * succeeded, because sendCode's outcome never reaches this method.
     */
    public void sendKey(int num) {
        try {
            // sendCode already catches its own exceptions; this outer catch only keeps a failure
            // from skipping the vibration below.
            IrRemoteFragment33.this.sendCode(num);
        } catch (Exception ignored) {
        }
        // Uses the context field set in onCreateView, so this must not run before the view has
        // been created.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O); older devices use the deprecated
        // vibrate(long) with the same 100 ms length.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else vibrator.vibrate(100);
    }

    /**
     * Each case passes its own view id to sendKey, so the id doubles as the codeMap key. An id
     * that has no case is ignored, and one that has a case but no codeMap entry ends in the
     * fallback.
     */
    @Override
    public void onClick(View view) {


        // Switching on R.id values as case labels requires them to be compile-time constants, as
        // they are in an application module's R class.
        switch (view.getId()) {
            case R.id.power:
                sendKey(R.id.power);
                break;
            case R.id.btn_av:
                sendKey(R.id.btn_av);
                break;
            case R.id.index:
                sendKey(R.id.index);
                break;
            case R.id.mute:
                sendKey(R.id.mute);
                break;
            case R.id.chanel_up:
                sendKey(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                sendKey(R.id.chanel_down);
                break;
            case R.id.chanel_list:
                sendKey(R.id.chanel_list);
                break;
            case R.id.volup:
                sendKey(R.id.volup);
                break;
            case R.id.voldown:
                sendKey(R.id.voldown);
                break;
            case R.id.btn_one:
                sendKey(R.id.btn_one);
                break;
            case R.id.btn_two:
                sendKey(R.id.btn_two);
                break;
            case R.id.btn_three:
                sendKey(R.id.btn_three);
                break;
            case R.id.btn_four:
                sendKey(R.id.btn_four);
                break;
            case R.id.btn_five:
                sendKey(R.id.btn_five);
                break;
            case R.id.btn_six:
                sendKey(R.id.btn_six);
                break;
            case R.id.btn_seven:
                sendKey(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                sendKey(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                sendKey(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                sendKey(R.id.btn_zero);
                break;
            case R.id.r_buttton:
                sendKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                sendKey(R.id.g_buttton);
                break;
            // Uses upDownLayout.isShown(), which is false when the view or any ancestor is not
            // visible, to decide which pad to reveal.
            case R.id.numpad_buttton:
                // Toggles between the arrow pad and the number pad
                if (!upDownLayout.isShown()) {
                    // The arrow pad becomes visible and the number pad is hidden before the fade
                    // animations start.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        // The animations come from static fields of another activity. An exception
                        // from starting them is ignored, so the visibility swap above still
                        // stands.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }

                } else {
                    // Reverse direction: the arrow pad is hidden first, and the number pad is made
                    // visible after the animation block, whether or not the animation calls throw.
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    // Set outside the try so the number pad reappears even if attaching the
                    // fade-in animation fails.
                    numbersLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Sent like the other colour buttons; this case is placed after the numpad toggle,
            // which does not affect the switch.
            case R.id.y_buttton:
                sendKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                sendKey(R.id.b_buttton);
                break;
            case R.id.button_up:
                sendKey(R.id.button_up);
                break;
            case R.id.button_left:
                sendKey(R.id.button_left);
                break;
            case R.id.button_right:
                sendKey(R.id.button_right);
                break;
            case R.id.button_down:
                sendKey(R.id.button_down);
                break;
            case R.id.button_ok:
                sendKey(R.id.button_ok);
                break;
            case R.id.menu:
                sendKey(R.id.menu);
                break;
        }
    }


    /**
     * Builds and wires the view only on the first call for this instance. Later calls return the
     * cached rootView without inflating, calling initViews again or creating a new transmitter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reassigned on every call, even when rootView is reused, so sendKey uses the activity
        // current at the latest creation.
        context = getActivity();

        // Guards against re-inflating, which would create a second set of buttons and rebuild
        // codeMap while the old view is still referenced.
        if (rootView == null) {
            // ThemeHelper picks which layout to inflate. Whichever one it returns must contain
            // every id that initViews looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // The inflated view is passed through applyThemeBackground, and whatever that returns
            // is what gets cached and shown.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // Must follow the assignment of rootView above, since initViews reads every button
            // from it.
            initViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Created after initViews; sendCode checks hasIrEmitter on it at each press rather
            // than relying on a result stored here.
            irTransmitter = IrTransmitter.create(context);

            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // Returns the same instance on every call once built, including after the fragment's view
        // is destroyed and recreated.
        return rootView;
    }
}
