/*
 * Drives an on-screen infrared TV remote: onCreateView inflates a themed layout once, initViews
 * looks up the buttons and builds a table of transmit-ready patterns, and every button reports its
 * clicks back to this fragment. A key press goes from onClick to pressKey, then sendIrCode, which
 * parses the stored pattern and hands it to the IrTransmitter. Each pattern is made once, at view
 * creation, by convertPattern from a space-separated Pronto hex string. Any failure to send, or a
 * device without an emitter, shows the IrFallback instead. The numpad button does not transmit; it
 * swaps the visible layout between the arrow pad and the number pad.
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

public class RemoteFragment26 extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView after initViews has run, so it is only used once clicks arrive; if
     * it were still null, sendIrCode's catch would turn the resulting exception into the fallback
     * display.
     */
    IrTransmitter irManager;
    /**
     * Keyed by the same resource id as the button that sends the code, so the id onClick receives
     * is also the lookup key here. Values are the strings returned by convertPattern, stored
     * untyped and turned back into text with String.valueOf.
     */
    SparseArray irCodes;
    Context context;
    View rootView;
    /**
     * Shared by both failure paths in sendIrCode; its showing flag keeps it from being shown again
     * while it is already up.
     */
    IrFallback fallback;

    // Buttons
    View powerButton, blueButton, greenButton, redButton, leftButton, rightButton, upButton, downButton,
            volumeDownButton, volumeUpButton, channelUpButton, channelDownButton,
            okButton, muteButton, menuButton, channelListButton, yellowButton,indexButton,numpadButton,
            avButton,oneButton, twoButton, threeButton, fourButton, fiveButton,
            sixButton, sevenButton, eightButton, nineButton, zeroButton;
    /**
     * topLayout is hidden in initViews. upDownLayout and numbersLayout are the two panels that the
     * numpad button switches between.
     */
    LinearLayout topLayout;
    RelativeLayout upDownLayout, numbersLayout;

    /**
     * Must run after rootView is assigned, because every lookup goes through
     * rootView.findViewById. A missing id in the chosen layout leaves a null field, and the
     * setOnClickListener calls below would then throw.
     */
    private void initViews() {
        // Created before anything else so it exists before the first key press can reach
        // sendIrCode.
        fallback = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power);
        volumeDownButton = rootView.findViewById(R.id.voldown);
        volumeUpButton = rootView.findViewById(R.id.volup);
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
        // topLayout is hidden as soon as it is looked up, so it is never shown by this fragment.
        topLayout.setVisibility(View.GONE);

        // Every entry is converted here, once per view creation, not on each press. If a pattern
        // cannot be parsed, convertPattern returns it unchanged with its spaces, and the failure
        // only shows up when that key is pressed.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown,convertPattern("0000 006D 002C 0002 0157 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0016 0014 0016 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0017 0013 0017 0013 0016 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0016 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0016 0014 0016 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0369 0156 00AC 0017 0E1D"));
        irCodes.put(R.id.volup, convertPattern("0000 006D 002C 0002 0157 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0016 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0017 0013 0016 0014 0016 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0016 003D 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 003D 0016 0013 0017 003D 0017 003D 0017 003D 0017 003D 0017 003D 0017 0369 0157 00AC 0017 0E1B"));
        irCodes.put(R.id.chanel_up, convertPattern("0000 006D 002C 0002 0156 00AC 0017 0013 0017 003D 0017 0013 0017 003D 0016 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0016 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0016 003D 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0016 0013 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0016 036B 0156 00AC 0017 0E1C"));
        irCodes.put(R.id.chanel_down, convertPattern("0000 006D 002C 0002 0156 00AC 0017 0013 0017 003D 0017 0013 0016 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0016 0014 0016 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0016 003D 0017 003D 0017 003D 0017 003D 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0016 0014 0016 0013 0017 0013 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0016 003D 0017 036B 0157 00AB 0017 0E1D"));

        irCodes.put(R.id.mute, convertPattern("0000 006D 002C 0002 0157 00AC 0017 0013 0017 003D 0016 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003C 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003C 0017 003D 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0016 0013 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0016 003D 0017 0369 0156 00AC 0017 0E1C"));
        irCodes.put(R.id.btn_av, convertPattern("0000 006E 002C 0002 0155 00AA 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0017 0013 0016 0014 0016 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0017 0013 0017 0013 0017 003C 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0017 003D 0016 0013 0017 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 003D 0016 0014 0016 0013 0017 003D 0017 003D 0017 003D 0017 003D 0017 0364 0154 00AB 0017 0E0C"));
        // This header has a different second word from most entries. Only that word affects the
        // result, because convertPattern throws away the first, third and fourth words.
        irCodes.put(R.id.chanel_list, convertPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));

        irCodes.put(R.id.index, convertPattern("0000 006E 002C 0002 0156 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0016 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0016 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0016 003D 0017 003D 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0016 0014 0016 003D 0017 003D 0017 003D 0017 003D 0017 003D 0017 003D 0017 0366 0156 00AB 0017 0E12"));
        irCodes.put(R.id.btn_one, convertPattern("0000 006D 002C 0002 0157 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003C 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0017 003C 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0017 003D 0017 003D 0016 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 003D 0017 003C 0017 0013 0017 003D 0017 003D 0017 003D 0017 0369 0157 00AB 0017 0E1C"));
        irCodes.put(R.id.btn_two, convertPattern("0000 006D 002C 0002 0157 00AC 0016 0014 0016 003D 0017 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0016 0014 0016 0013 0017 003D 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0016 0013 0017 003D 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 0013 0016 0014 0016 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0017 0013 0017 003D 0016 003D 0017 003D 0017 0369 0156 00AC 0016 0E1F"));
        irCodes.put(R.id.btn_three, convertPattern("0000 006D 002C 0002 0157 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0016 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0016 0014 0016 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0016 003D 0017 003D 0017 003D 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0016 0014 0016 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0017 0369 0156 00AC 0017 0E1B"));
        irCodes.put(R.id.btn_four, convertPattern("0000 006D 002C 0002 0156 00AC 0016 0014 0016 003D 0017 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0016 0014 0016 0013 0017 003D 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0016 0013 0017 003D 0017 003D 0017 003D 0017 003D 0017 0013 0017 0013 0017 003D 0016 0014 0016 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 003D 0017 0013 0017 003D 0017 0013 0017 003C 0017 003D 0017 003D 0017 0368 0156 00AC 0016 0E1A"));
        irCodes.put(R.id.btn_five, convertPattern("0000 006E 002C 0002 0156 00AC 0017 0013 0017 003C 0017 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0016 003D 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0016 003D 0017 003D 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0016 0014 0016 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0017 0013 0017 003D 0016 003D 0017 003D 0017 0366 0155 00AB 0017 0E11"));
        irCodes.put(R.id.btn_six, convertPattern("0000 006E 002C 0002 0156 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0016 0014 0016 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0016 003D 0017 0013 0017 003D 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0016 003D 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0016 0014 0016 003D 0017 003D 0017 003D 0017 0367 0156 00AB 0017 0E14"));
        irCodes.put(R.id.btn_seven, convertPattern("0000 006D 002C 0002 0156 00AC 0017 0013 0017 003D 0017 0013 0017 003D 0016 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0016 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0016 003D 0017 003D 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0016 0013 0017 0013 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0016 036B 0156 00AC 0017 0E1D"));
        irCodes.put(R.id.btn_eight, convertPattern("0000 006D 002C 0002 0157 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0016 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0016 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0016 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0016 003D 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0369 0156 00AC 0017 0E1D"));
        irCodes.put(R.id.btn_nine, convertPattern("0000 006E 002C 0002 0156 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0016 0014 0016 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0017 0013 0016 0014 0016 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0016 003D 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003C 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0366 0155 00AB 0017 0E11"));
        irCodes.put(R.id.btn_zero, convertPattern("0000 006D 002C 0002 0157 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0016 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0016 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0016 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0016 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0016 036A 0156 00AC 0016 0E1B"));
        irCodes.put(R.id.power, convertPattern("0000 006E 002C 0002 0155 00AA 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0016 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0016 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0017 003D 0016 0014 0016 003D 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0016 0014 0016 003D 0017 003D 0017 003D 0017 003D 0017 0365 0155 00AB 0017 0E0C"));
        irCodes.put(R.id.menu, convertPattern("0000 006E 002C 0002 0156 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0016 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003C 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0016 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0016 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0017 003D 0016 0368 0155 00AB 0017 0E11"));
        // These four entries are shorter than the others but go through the same conversion. Their
        // header word counts are dropped, so length alone decides how many durations are sent.
        irCodes.put(R.id.r_buttton, convertPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.g_buttton, convertPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.y_buttton, convertPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.b_buttton, convertPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0044 0022 0022 0A40"));

        irCodes.put(R.id.button_up, convertPattern("0000 006D 002C 0002 0157 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0016 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003C 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0016 003D 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0016 0014 0016 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0016 036B 0156 00AC 0016 0E1C"));
        irCodes.put(R.id.button_left, convertPattern("0000 006D 002C 0002 0157 00AB 0017 0013 0017 003D 0017 0013 0017 003D 0017 003D 0016 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 003D 0016 0014 0016 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0016 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 0013 0016 0014 0016 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0369 0156 00AC 0017 0E1D"));
        irCodes.put(R.id.button_right, convertPattern("0000 006D 002C 0002 0157 00AC 0017 0013 0017 003D 0016 0013 0017 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003C 0017 0013 0017 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003C 0017 003D 0017 003D 0017 003D 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0016 0014 0016 0013 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0017 003D 0016 003D 0017 0369 0156 00AC 0017 0E1C"));
        irCodes.put(R.id.button_down, convertPattern("0000 006D 002C 0002 0156 00AC 0017 0013 0017 003D 0017 0013 0016 003D 0017 003D 0017 0013 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0017 0013 0017 0013 0017 003D 0016 0014 0016 003D 0017 0013 0017 0013 0017 003D 0017 003D 0017 003D 0017 0013 0017 003D 0016 003D 0017 003D 0017 003D 0017 003D 0017 0013 0017 0013 0017 003D 0017 0013 0017 0013 0016 0014 0016 0013 0017 0013 0017 003D 0017 003D 0017 0013 0017 003D 0017 003D 0017 003D 0016 003D 0017 036B 0157 00AB 0017 0E1D"));
        // Like the channel-list entry, this one has different header words, and it takes the same
        // path through convertPattern.
        irCodes.put(R.id.button_ok, convertPattern("0000 006E 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0015 0014 0015 0013 003C 0014 0014 0014 0015 0014 0015 0014 0014 0014 0014 0014 0305"));

        // Intercept button clicks to send ir signals
        powerButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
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
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }


    /**
     * Parses the "frequency,d1,d2,...," string back into a carrier value and an int array. A
     * missing key gives the text "null", and an unconverted pattern gives text with no commas. In
     * both cases Integer.parseInt throws, and the catch shows the fallback.
     */
    private void sendIrCode(int key) {
        try {
            // The pattern is only parsed when an emitter is reported. A device without one goes
            // straight to logging and the fallback.
            if (irManager.hasIrEmitter()) {
                // Split on the commas
                String[] tempArray = String.valueOf(irCodes.get(key)).split(",");
                // Store the output to an int array
                int outputArray[] = new int[tempArray.length - 1];
                for (int index = 0; index < outputArray.length; index++) {
                    outputArray[index] = Integer.parseInt(tempArray[index + 1]);
                }
                // A frequency or duration the transmitter rejects ends up in the same catch, so
                // the user sees the fallback instead of a crash.
                irManager.transmit(Integer.parseInt(tempArray[0]), outputArray);
            } else {
                Log.e("LOG", "not supported options");
                // Checking showing first means repeated presses while the fallback is up do not
                // show it again.
                if (!fallback.showing)
                    fallback.show();
            }

        } catch (Exception e) {
            // Catches parse errors, a null transmitter, and anything thrown by transmit. Every one
            // of these ends in the same fallback display.
            if (!fallback.showing)
                fallback.show();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."
    protected String convertPattern(String hex) {
        // The input is pre-loaded as the result, so any exception before the rebuild below returns
        // the original hex string unchanged.
        String gIR = hex;
        try {

            // Splitting on a single space means a double space creates an empty token.
            // Integer.parseInt then fails on it and the unchanged input is returned.
            List<String> list = new ArrayList<String>(Arrays.asList(hex.split(" ")));
            // A string with fewer than four words makes one of these remove calls throw
            // IndexOutOfBoundsException, which also leaves the input unchanged.
            list.remove(0); // format word
            int frequencyCode = Integer.parseInt(list.remove(0), 16); // carrier frequency code
            // Both count words are thrown away and every remaining word is kept, so the once and
            // repeat parts end up in one flat pattern.
            list.remove(0); // burst pair count of the once sequence
            list.remove(0); // burst pair count of the repeat sequence

            // Scale the burst durations by a fixed factor of 26
            for (int i = 0; i < list.size(); i++) {
                // Each word is read as hexadecimal and multiplied by 26. For example, "0010" is 16
                // and becomes 416. The largest four-digit word, FFFF, is 65535 and becomes
                // 1703910, which fits in an int.
                list.set(i, Integer.toString(Integer.parseInt(list.get(i), 16) * 26));
            }
            // The frequency is inserted at the front only after the scaling loop, so it is not
            // multiplied by 26. For a code of 0x0064 (100), 100 × 0.241246 = 24.1246, and 1000000
            // / 24.1246 ≈ 41451.5, which truncates to 41451. A code of zero divides by 0.0, giving
            // Infinity, which the int cast turns into Integer.MAX_VALUE.
            list.add(0, Integer.toString((int) (1000000 / (frequencyCode * 0.241246))));
            // The result is cleared only after all parsing has succeeded, so a partial string is
            // never returned.
            gIR = "";
            for (String s : list) {
                // This leaves a trailing comma. String.split drops trailing empty strings, so
                // sendIrCode does not see an extra empty field.
                gIR += s + ",";
            }
        } catch (Exception e) {
            // NOP
        }
        return gIR;
    }

    /**
     * Public entry point that also takes button resource ids. The vibration runs whether the send
     * worked or not, because sendIrCode's own failures are caught before they reach here.
     */
    public void pressKey(int keyCode) {
        try {
            sendIrCode(keyCode);
        } catch (Exception e) {
            // NOP
        }
        // Uses the context stored by onCreateView, so this must not be called before the view has
        // been created.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 100 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A one-shot effect of 100 ms at the default strength. Older API levels fall back to
            // the plain duration call below.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {

        // Every transmitting case passes along the same id it matched, and that id must also be a
        // key in irCodes. Adding a button therefore needs a listener in initViews, an irCodes
        // entry and a case here.
        switch (view.getId()) {
            case R.id.power:
                pressKey(R.id.power);
                break;

            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                break;

            case R.id.volup:
                pressKey(R.id.volup);
                break;

            case R.id.voldown:
                pressKey(R.id.voldown);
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

            // Toggles between the arrow pad and the number pad. isShown also checks parent
            // visibility, so the first branch runs only while upDownLayout is actually on screen.
            case R.id.numpad_buttton:
                if (upDownLayout.isShown()){
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations come from static fields on UZ_Select_tv_Brands_IR. Any
                        // exception while starting them is swallowed, so the visibility switch
                        // still completes.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                }else {
                    // In this branch visibility is set before the animations are started; the
                    // first branch does it in the other order.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    // Same guard as the other branch: if the animations fail, the layouts are
                    // still swapped without animation.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, because pressKey and the theme lookup depend on this context.
        context = getActivity();
        // rootView is cached across calls. When it already exists, initViews and the transmitter
        // setup are skipped and the same view, with its listeners, is returned.
        if (rootView == null) {
            // Get layout resource ID from ThemeHelper
            int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            // The inflated layout is passed through applyThemeBackground before being stored. The
            // view returned by that call is the one the buttons are looked up in.
            rootView = themeHelper.applyThemeBackground(inflater.inflate(layoutResId, container, false), requireContext());
            // Must come after rootView is assigned, because initViews reads rootView.
            initViews();
            ConsumerIrManager irManager =(ConsumerIrManager) ((Context) context).getSystemService(Context.CONSUMER_IR_SERVICE);

            // The field is set from IrTransmitter.getInstance, and this is the object sendIrCode
            // uses for hasIrEmitter and transmit.
            this.irManager = IrTransmitter.getInstance(context);

            // Anything thrown while querying the emitter or its carrier ranges is ignored, so view
            // creation still finishes.
            try {
                this.irManager.hasIrEmitter();
                if (this.irManager.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] carrierFrequencyArray = this.irManager.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange carrierFrequencyRange : carrierFrequencyArray) {
                        carrierFrequencyRange.getMinFrequency();
                        carrierFrequencyRange.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }

    }
    // Returns the cached view, whether it was built in this call or an earlier one.
    return rootView;
}
}
