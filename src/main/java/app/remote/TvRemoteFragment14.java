/*
 * Drives a TV remote screen: when the view is first created it inflates a themed layout, looks up
 * every button, converts a fixed Pronto hex string for each key into a "frequency,duration,..."
 * string stored by view id, and registers itself as the click listener for all buttons. A key
 * click goes onClick → pressKey → sendCode, which turns the stored string back into an int
 * frequency and duration array and sends it through IrTransmitter; if there is no emitter or any
 * step throws, it shows the IrFallback instead, and pressKey then vibrates. The numpad button does
 * not transmit; it swaps which of two panels is visible. onCreateView must run initViews and
 * assign irTransmitter before any click arrives, because sendCode reads irCodes, irTransmitter and
 * legacySender as shared state.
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
 * Uses itself as the single click listener for every button, so each view id in onClick must also
 * be a key in irCodes for a transmit to succeed.
 */
public class TvRemoteFragment14 extends Fragment implements View.OnClickListener {
    View menuButton;
    View powerButton;
    View muteButton;
    View avButton;
    View okButton;
    View upButton;
    View downButton;
    View leftButton;
    View rightButton;
    View zeroButton;
    View oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton;
    View greenButton;
    View yellowButton;
    View blueButton;
    View redButton;
    View volUpButton;
    View volDownButton;
    View channelUpButton;
    View channelDownButton;
    View channelListButton;
    View numpadButton;
    View indexButton;
    LinearLayout topLayout;
    View numbersLayout;
    View upDownLayout;
    /**
     * Set to the hosting activity in onCreateView and later used by pressKey to reach the vibrator
     * service.
     */
    Context context;
    View rootView;
    /**
     * Assigned in onCreateView after initViews has run; if a click ever reached sendCode while
     * this is null, the resulting exception is caught there and the fallback is shown instead.
     */
    IrTransmitter irTransmitter;
    /**
     * Built from the activity in initViews; sendCode calls show on it only while its showing flag
     * is false, so repeated failing presses do not stack further show calls.
     */
    IrFallback legacySender;
    /**
     * Maps a button's view id to the comma-separated string made by buildPattern; pressKey passes
     * the clicked view's id, so the same R.id values serve as both view ids and table keys.
     */
    SparseArray<String> irCodes;

    /**
     * Runs once per inflated root view, from onCreateView. Every id looked up here must exist in
     * the inflated layout, or findViewById returns null and the later setOnClickListener call
     * throws.
     */
    private void initViews() {

        // Created before any listener is attached, so sendCode can always reach it once clicks
        // begin.
        legacySender = new IrFallback(getActivity());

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

        // The top layout is looked up only so it can be hidden below.
        topLayout = rootView.findViewById(R.id.top_layout);
        // onClick toggles between the up/down and numbers panels.
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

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

        // Hidden unconditionally; nothing else in this class makes it visible again.
        topLayout.setVisibility(View.GONE);

            // Each value is converted once here rather than per press, so a click only splits and
            // parses the stored string. A Pronto string that buildPattern cannot parse is stored
            // unchanged and will make sendCode fail and show the fallback.
            irCodes = new SparseArray<>();
            // Volume controls
           irCodes.put(R.id.voldown,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.volup, buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));

            // Channel controls
           irCodes.put(R.id.chanel_up,   buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0753 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.chanel_down,   buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));

            // Other controls
           irCodes.put(R.id.mute,       buildPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AB 00AB 0015 0015 0015 0E68"));
           irCodes.put(R.id.btn_av,       buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.chanel_list,   buildPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
           irCodes.put(R.id.index,   buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));

            // Number buttons
           irCodes.put(R.id.btn_one,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.btn_two,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.btn_three,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.btn_four,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0753 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.btn_five,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0753 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.btn_six,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0753 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.btn_seven,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.btn_eight,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.btn_nine,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E69"));
           irCodes.put(R.id.btn_zero,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));

           irCodes.put(R.id.power,  buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E69"));
           irCodes.put(R.id.menu,  buildPattern("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0039 0013 0013 0013 0013 0013 0371"));

           irCodes.put(R.id.r_buttton,  buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
           irCodes.put(R.id.g_buttton,  buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
           irCodes.put(R.id.y_buttton,  buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
           irCodes.put(R.id.b_buttton,  buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));

           irCodes.put(R.id.button_up,   buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0753 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.button_left,   buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.button_right,   buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.button_down,   buildPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0752 00AA 00AA 0015 0015 0015 0E68"));
           irCodes.put(R.id.button_ok,   buildPattern("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3F"));


            // Listeners are attached only after irCodes is filled, so no click can look up a key
            // before the table exists. The numpad button shares this listener but is handled as a
            // panel toggle in onClick, not as a transmit.
            powerButton.setOnClickListener(this);
            volDownButton.setOnClickListener(this);
            volUpButton.setOnClickListener(this);
            channelUpButton.setOnClickListener(this);
            channelDownButton.setOnClickListener(this);
            muteButton.setOnClickListener(this);
            avButton.setOnClickListener(this);
            channelListButton .setOnClickListener(this);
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
            numpadButton.setOnClickListener(this);
            yellowButton.setOnClickListener(this);
            blueButton.setOnClickListener(this);
    }
    /**
     * Turns the stored "frequency,d1,d2,..." string for a view id into a frequency plus duration
     * array and sends it. Any failure (unknown id, unparsable entry, missing transmitter) falls
     * into the catch and shows the fallback rather than propagating.
     */
    private void sendCode(int keyCode) {
        try {
            // For an id with no entry, get returns null; String.valueOf then yields "null", whose
            // parse throws and leads to the fallback.
            String code = irCodes.get(keyCode);

            // Without an IR emitter nothing is sent; the fallback is shown instead, at most once
            // while it is already showing.
            if (!irTransmitter.hasIrEmitter()) {
                Log.e("LOG","not supported options");
                if (!legacySender.showing)
                            legacySender.show();
            } else {
                // Modern API
                String[] pattern = String.valueOf(code).split(",");
                // The first field is the carrier frequency that buildPattern put in front; the
                // rest are durations. For "41451,416,416," this gives 41451, and split drops the
                // empty string after the trailing comma.
                int frequency = Integer.parseInt(pattern[0]);
                // One slot fewer than the fields because the frequency is not part of the pattern;
                // with "41451,416,416," the buffer is {416, 416}.
                int[] buffer = new int[pattern.length - 1];
                for (int index = 1; index < pattern.length; index++) {
                    buffer[index - 1] = Integer.parseInt(pattern[index]);
                }
                // Handed to IrTransmitter in the same frequency and pattern form that
                // ConsumerIrManager.transmit takes.
                irTransmitter.transmit(frequency, buffer);
            }
        } catch (Exception e) {
            // Covers every exception from the lookup, the parse or the transmit, so a bad table
            // entry never crashes the click handler.
            if (!legacySender.showing)
                        legacySender.show();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed
        protected String buildPattern(String repl_rem) {
        // Starts as the input so that any exception below leaves the caller with the original
        // string, e.g. an empty string comes back as an empty string once the second remove throws
        // on the emptied list.
        String result2 = repl_rem;
        try{
            // Words are split on single spaces, so the input must use exactly one space between
            // hex words; a double space produces an empty word whose parse throws and the input is
            // returned unchanged.
            String[] tmpRemote = repl_rem.split(" ");
            List<String> words = new ArrayList<String>(Arrays.asList(tmpRemote));
            // The first header word is dropped without being read.
            words.remove(0);

            // The second header word is read as hex and drives the frequency below, e.g. "0064"
            // gives carrier 100.
            int carrier = Integer.parseInt(words.remove(0), 16);
            // The third and fourth header words are discarded unread, so every word after them is
            // converted whatever they contain.
            words.remove(0);
            words.remove(0);

            // Rewrites the list in place; after this loop every element is a decimal string.
            for(int i =0; i < words.size(); i++){
                // Each hex word becomes its value times 26, e.g. "0010" is 16 and becomes 416.
                int temp = Integer.parseInt(words.get(i),16)*26;
                words.set(i, Integer.toString(temp));
            }
            double tFact = 0.241246;

            String prontoNoC = "";
            // carrier times the double factor forces floating-point division, and the cast
            // truncates: carrier 100 gives 1000000 / 24.1246 ≈ 41451.46, stored as 41451. A
            // carrier of zero gives infinity, which the int cast turns into Integer.MAX_VALUE
            // rather than throwing.
            int frequency = (int) (1000000 / (carrier * tFact));
            // Put at index 0 so sendCode can treat the first comma field as the frequency.
            words.add(0, Integer.toString(frequency));
            // Every value is followed by a comma, so the result always ends with one, e.g.
            // "41451,416,416,"; sendCode's split discards the trailing empty field.
            for(String nodeR : words) {
                prontoNoC = prontoNoC + nodeR + ",";
            }

            // Replaces the input only after the whole conversion finished, so a partly converted
            // list is never returned.
            result2 = prontoNoC;
        }catch (Exception e){}
        return result2;
    }

    // Sends the IR code for the key and gives haptic feedback
    public void pressKey(int keyCo) {
        // sendCode already catches its own failures; this outer catch also keeps a failed send
        // from skipping the vibration below.
        try {
            sendCode(keyCo);
        }catch (Exception e){
        }
        // Uses the activity stored in onCreateView; the vibration runs after the send attempt
        // whether or not it succeeded.
        Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API level O, so older devices use the plain duration
        // overload; both vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100,VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Every transmitting case forwards the clicked view's own id to pressKey, so adding a key
        // means adding its view id to this switch, to initViews' listener list and to irCodes.
        switch (view.getId()){
            case R.id.button_up: pressKey(R.id.button_up);
                break;
            case R.id.button_down: pressKey(R.id.button_down);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_left: pressKey(R.id.button_left);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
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
            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                break;
            case R.id.power:
                pressKey(R.id.power);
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
            case R.id.index: pressKey(R.id.index);
                break;
            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.r_buttton: pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton: pressKey(R.id.g_buttton);
                break;
            case R.id.y_buttton: pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton: pressKey(R.id.b_buttton);
                break;
            // Toggles between the up/down panel and the numbers panel instead of sending anything.
            case R.id.numpad_buttton:{
                // isShown is false if the panel or any ancestor is not visible, so in that case
                // the else path makes the up/down panel visible.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // Animations come from static fields on the brand selection activity; the
                        // try keeps a failure there from stopping the visibility switch, which
                        // still happens on the next line.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    }catch(Exception e){}
                    numbersLayout.setVisibility(View.VISIBLE);
                    break;
                }
                // Reached only when the up/down panel was not shown, because the branch above
                // breaks out of the switch.
                upDownLayout.setVisibility(View.VISIBLE);
                numbersLayout.setVisibility(View.GONE);
                try {
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                }catch(Exception e){}
                break;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Stored for later use by initViews' neighbours and pressKey, which reads the vibrator
            // service from it.
            context = getActivity();

            // The inflated view is cached in a field, so when the fragment's view is created again
            // the same root is returned and initViews and the transmitter setup are skipped.
            if (rootView == null) {
                // The layout resource comes from ThemeHelper, so every layout it can return must
                // contain all ids that initViews looks up.
                int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
                rootView = inflater.inflate(layoutResId, container, false);

                // The returned view replaces rootView, so initViews searches the themed root and
                // that is the view handed back to the framework.
                rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());

                // Must run before any click can arrive, since it fills irCodes and creates
                // legacySender that sendCode depends on.
                initViews();
            ConsumerIrManager irm = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned after initViews; listeners are already attached by then, but clicks cannot
            // reach them before this method returns the view.
            irTransmitter = IrTransmitter.getInstance(context);
            // Any exception while querying the emitter or its carrier ranges is swallowed, so view
            // creation still returns the root.
            try {
                    irTransmitter.hasIrEmitter();
                    if (irTransmitter.hasIrEmitter()) {
                   ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        int minFreq = range.getMinFrequency();
                        int maxFreq = range.getMaxFrequency();
                    }
                }
            }catch (Exception e){}}
        return rootView;
    }
}
