/*
 * A fragment that shows a TV remote layout and sends an infrared burst for each of its buttons. On
 * first view creation it inflates the layout ThemeHelper picks and looks up every button. It
 * converts one fixed hex code per button into a comma-separated "frequency,duration,..." string,
 * keyed by view id, and registers itself as the click listener. A click goes from onClick to
 * onKeyPressed, which hands the id to transmitKey to parse that string and send it through
 * IrTransmitter, then vibrates briefly. When the transmitter reports no support, or a step inside
 * transmitKey throws, IrFallback.sendFallback is called unless the notifier's enabled flag is
 * already set.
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

/**
 * One onClick handler serves every button, and each button's view id also serves as its key into
 * irCodes, so a button's layout id and its map entry must match.
 */
public class IrRemoteFragment27 extends Fragment implements View.OnClickListener {
    /**
     * Created at the start of initViews; transmitKey reads its enabled flag to decide whether
     * sendFallback is called.
     */
    IrFallback notifier;

    /**
     * Kept across onCreateView calls, so inflation, view lookup, code conversion and listener
     * registration happen once per fragment instance and later calls return this same view.
     */
    View rootView;
    Context context;
    /**
     * Assigned in onCreateView after initViews has run; only transmitKey uses it, which happens on
     * a click after the view exists.
     */
    IrTransmitter irManager;
    /**
     * A raw SparseArray keyed by view id, holding the strings returned by buildPattern. Because it
     * is raw, get returns Object, which transmitKey turns into text with String.valueOf, so a
     * missing key becomes the text "null".
     */
    SparseArray irCodes;

    View powerButton;
    View volDownButton;
    View volUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;
    View channelListButton;
    View indexButton;

    View oneButton;
    View twoButton;
    View threeButton;
    View fourButton;
    View fiveButton;
    View sixButton;
    View sevenButton;
    View eightButton;
    View nineButton;
    View zeroButton;
    /**
     * Hidden unconditionally in initViews; nothing else in this class shows it again.
     */
    LinearLayout topLayout;
    /**
     * Two panels that the numpad button swaps, so that normally one is visible and the other gone.
     */
    View upDownLayout, numbersLayout;

    View upButton;
    View leftButton;
    View rightButton;
    View downButton;
    View okButton;
    View menuButton;
    View redButton;
    View greenButton;
    /**
     * The only registered button with no entry in irCodes; onClick handles it by swapping panels
     * instead of transmitting.
     */
    View numpadButton;
    View yellowButton;
    View blueButton;

    /**
     * Must run after rootView is inflated. An id missing from the layout that ThemeHelper picks
     * yields null, and the later setOnClickListener call then throws.
     */
    private void initViews() {

        // Built from getActivity(), so this must run while the fragment is attached, which holds
        // inside onCreateView.
        notifier = new IrFallback(getActivity());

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

        // Runs each time initViews runs, so the top layout starts hidden whatever the inflated
        // layout declares.
        topLayout.setVisibility(View.GONE);
        // Each put stores the converted string under the button's R.id; a second put with the same
        // id would replace the first. A button id with no put yields null in transmitKey, which
        // then ends in the fallback path.
        irCodes = new SparseArray<String>();
        // Conversion happens here once, so every press only splits and parses a ready comma
        // string; a code buildPattern cannot parse is stored unchanged and fails later, at press
        // time.
        irCodes.put(R.id.voldown, buildPattern("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 04D8"));
        irCodes.put(R.id.volup, buildPattern("0000 006D 0000 0024 0157 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0157 0055 0015 04D8"));
        irCodes.put(R.id.chanel_up, buildPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(R.id.chanel_down, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(R.id.mute, buildPattern("0000 006D 0000 0024 0156 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 04D8"));
        irCodes.put(R.id.btn_av, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4A"));
        irCodes.put(R.id.chanel_list, buildPattern("0000 006D 000B 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.index, buildPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_one, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_two, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_three, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_four, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_five, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_six, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_seven, buildPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_eight, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_nine, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_zero, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.power, buildPattern("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 04D8"));
        irCodes.put(R.id.menu, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.r_buttton, buildPattern("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 04D8"));
        irCodes.put(R.id.g_buttton, buildPattern("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 04D8"));
        irCodes.put(R.id.y_buttton, buildPattern("0000 006D 0000 0024 0157 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0157 0055 0015 04D8"));
        irCodes.put(R.id.b_buttton, buildPattern("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 04D8"));
        irCodes.put(R.id.button_up, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_left, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_right, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_down, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_ok, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));

        // Every button, the numpad toggle included, routes to onClick. A null from any lookup
        // above throws NullPointerException at its call, and the remaining buttons are then left
        // without a listener.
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
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }

    /**
     * Reads the stored string and splits it on commas: element 0 is the carrier frequency and the
     * rest are durations. Example: "41451,416,416," splits to ["41451","416","416"] because
     * String.split drops trailing empty strings, giving frequency 41451 and durations [416, 416].
     */
    private void transmitKey(int keyCode) {

        try {
            // Support is asked on every press rather than cached, so the result follows the
            // transmitter's current answer.
            if (irManager.isSupported()) {
                // A missing entry becomes the text "null", and an unconverted code has no commas,
                // so it forms a single space-separated element. In both cases Integer.parseInt on
                // element 0 throws, and the catch below handles it.
                String[] pattern = String.valueOf(irCodes.get(keyCode)).split(",");
                int[] durations;
                // One less than the element count because element 0 is the frequency, not a
                // duration; a one-element pattern gives an empty array.
                durations = new int[pattern.length - 1];
                for (int i = 0; i < durations.length; i++) {
                    durations[i] = Integer.parseInt(pattern[i + 1]);
                }
                irManager.transmit(Integer.parseInt(pattern[0]), durations);
            } else {
                // The unsupported path logs first, then takes the same fallback rule as the
                // exception path.
                Log.e("LOG", "not supported options");
                if (!notifier.enabled) {
                    notifier.sendFallback();
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or transmitting ends here and is not rethrown, so
            // onKeyPressed still goes on to vibrate after a failed send.
            if(!notifier.enabled){
                notifier.sendFallback();
            }

        }
    }

    // Converts a hex IR code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed
    protected String buildPattern(String irCode) {
        // Splits on single spaces and drops the first token. It parses the second as hex for the
        // frequency, drops the third and fourth, then multiplies each remaining hex token by 26.
        // If anything throws, the input is returned as is.
        String result = irCode;
        try {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // its remove would throw UnsupportedOperationException.
            ArrayList<String> converted = new ArrayList<String>(Arrays.asList(irCode.split(" ")));
            // Each remove(0) shifts the list left, so these four calls consume the first four
            // tokens in order. Fewer than four tokens throws IndexOutOfBoundsException and returns
            // the raw input.
            converted.remove(0);
            int freq = Integer.parseInt(converted.remove(0), 16);
            converted.remove(0);
            converted.remove(0);

            // Each remaining token is read as hex and scaled by 26; for example "0010" is 16,
            // stored as "416". A token that is not hex throws NumberFormatException, so the whole
            // code is returned unconverted.
            for (int i = 0; i < converted.size(); i++) {
                int j = Integer.parseInt(converted.get(i), 16);
                converted.set(i, Integer.toString(j * 26));
            }

            // Example: a frequency token "0064" parses to 100, and 1000000 / (100 × 0.241246) ≈
            // 41451.46, which the int cast truncates to 41451. A zero token makes the divisor 0.0,
            // the double division gives Infinity, and the cast yields Integer.MAX_VALUE.
            freq = (int) (1000000 / (freq * 0.241246));
            // Put at index 0 so transmitKey finds the frequency as the first comma field.
            converted.add(0, Integer.toString(freq));

            // Each field is followed by a comma, leaving a trailing comma that transmitKey's split
            // discards.
            result = "";
            for (String s : converted) {
                result += s + ",";
            }
        } catch (Exception e) {
        }
        // Both failure cases return the original space-separated text, and transmitKey detects
        // them only when parsing at send time.
        return result;
    }
    /**
     * Transmits first, then vibrates whether or not the send worked, because transmitKey catches
     * its own exceptions.
     */
    public void onKeyPressed(int keyCode) {
        int apiLevel = Build.VERSION.SDK_INT;

        transmitKey(keyCode);

        // context is the activity stored in onCreateView, so this relies on the view having been
        // created, which any click implies.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // On API 26 and above VibrationEffect is used; below that, the older vibrate(long) call is
        // the one available, and both branches use 100 ms.
        if (apiLevel >= Build.VERSION_CODES.O) {//New API
            // 100 ms at the device's default amplitude.
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {//Old API
            v.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Each IR case passes its own id, so the id that found the view is also the lookup key in
        // irCodes. An id with no case here is ignored.
        switch (view.getId()) {
            case R.id.voldown:
                onKeyPressed(R.id.voldown);
                break;

            case R.id.volup:
                onKeyPressed(R.id.volup);
                break;
            case R.id.chanel_up:
                onKeyPressed(R.id.chanel_up);
                break;

            case R.id.chanel_down:
                onKeyPressed(R.id.chanel_down);
                break;

            case R.id.mute:
                onKeyPressed(R.id.mute);
                break;

            case R.id.btn_av:
                onKeyPressed(R.id.btn_av);
                break;
            case R.id.chanel_list:
                onKeyPressed(R.id.chanel_list);
                break;

            case R.id.index:
                onKeyPressed(R.id.index);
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
            case R.id.power:
                onKeyPressed(R.id.power);
                break;

            case R.id.btn_zero:
                onKeyPressed(R.id.btn_zero);
                break;
            case R.id.button_up:
                onKeyPressed(R.id.button_up);
                break;
            case R.id.button_left:
                onKeyPressed(R.id.button_left);
                break;
            case R.id.button_right:
                onKeyPressed(R.id.button_right);
                break;
            case R.id.button_down:
                onKeyPressed(R.id.button_down);
                break;
            case R.id.button_ok:
                onKeyPressed(R.id.button_ok);
                break;
            case R.id.menu:
                onKeyPressed(R.id.menu);
                break;
            case R.id.r_buttton:
                onKeyPressed(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                onKeyPressed(R.id.g_buttton);
                break;
            case R.id.numpad_buttton:
                // isShown is true only when the panel and all its ancestors are visible, so a
                // hidden ancestor sends the toggle into the else branch and shows the up/down
                // panel.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations are static fields on another class. Any exception from
                        // them is swallowed, so the visibility changes still take effect.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {

                    }
                    // Set after the animation step, so the numbers panel becomes visible even when
                    // the animation calls threw.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // The reverse swap sets both visibilities before animating, so the panels
                    // change state even if the animations fail.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {

                    }
                }

                break;
            case R.id.y_buttton:
                onKeyPressed(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                onKeyPressed(R.id.b_buttton);
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is stored for later use by onKeyPressed and for the ThemeHelper layout
        // choice below.
        context = getActivity();
        // Null only on the first call for this instance; later calls skip all setup and reuse the
        // existing view, listeners and codes.
        if (rootView == null) {
            // The layout id comes from ThemeHelper for this context, and its background is applied
            // to the inflated view. attachToRoot is false because the fragment framework attaches
            // the returned view itself.
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(context), container, false),
                    requireContext()
            );
            // Must follow the assignment above, since initViews looks every button up through
            // rootView.
            initViews();
            ConsumerIrManager ir = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Created after initViews; nothing reads it until a click reaches transmitKey.
            irManager = IrTransmitter.create(context);
            try {
                irManager.isSupported();
            } catch (Exception e) {
            }
            try {
                if (irManager.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freq = irManager.getCarrierFrequencyRanges();
                    for (ConsumerIrManager.CarrierFrequencyRange f : freq) {
                        int min = f.getMinFrequency();
                        int max = f.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Returns the cached view on every call, so a recreated view hierarchy reuses the same
        // buttons and panel state.
        return rootView;
    }

}
