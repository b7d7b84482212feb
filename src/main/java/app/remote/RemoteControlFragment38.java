/*
 * Shows a TV remote screen whose buttons each send a stored infrared pattern. When the view is
 * first created, bindViews looks up the buttons, builds a table from each button's view id to a
 * comma-separated pulse string made by toPulseString, and registers the fragment as the click
 * handler of every bound view. A click goes onClick → pressKey → transmitCode, which splits the
 * stored string into a frequency and a pulse array for the IR transmitter, or turns to the
 * fallback when no transmitter is reported or anything throws; pressKey then vibrates. The numpad
 * button instead swaps which of two button panels is visible. onCreateView must run first, since
 * it sets the context, views, code table and transmitter that every press relies on.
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
import java.util.List;

/**
 * Acts as the single click listener for all its buttons, routing by view id; the shared fields
 * below are filled once by onCreateView and bindViews and reused for every press.
 */
public class RemoteControlFragment38 extends Fragment implements View.OnClickListener {

    /**
     * Used by transmitCode when no transmitter is reported or sending throws; its send is skipped
     * while its active flag is set.
     */
    IrFallback fallback;
    View zeroButton;
    View powerButton;
    /**
     * Inflated only on the first onCreateView call and then returned as is, so the views,
     * listeners and code table are built once per fragment instance.
     */
    View rootView;
    /**
     * Created in onCreateView after bindViews; transmitCode dereferences it on every press.
     */
    IrTransmitter irTransmitter;
    View volDownButton;
    View volUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;
    /**
     * Set from getActivity() in onCreateView; pressKey uses it to reach the vibrator service, so
     * it must be set before any press.
     */
    Context context;
    /**
     * Raw map from a button's view id to its pulse string in the form "frequency,pulse,pulse,...,"
     * as built by toPulseString; the numpad button has no entry because onClick never transmits
     * for it.
     */
    SparseArray irCodes;
    View oneButton;
    View twoButton;
    View threeButton;
    View fourButton;
    View fiveButton;
    View sixButton;
    View sevenButton;
    View eightButton;
    View nineButton;
    View channelListButton;
    View indexButton;
    /**
     * Hidden as soon as the views are bound.
     */
    LinearLayout topLayout;
    /**
     * Direction-pad panel; each numpad press leaves it and numbersLayout in opposite visibility.
     */
    View upDownLayout;
    View numbersLayout;
    View upButton;
    View leftButton;
    View rightButton;
    View downButton;
    View okButton;
    View menuButton;
    View redButton;
    View greenButton;
    View numpadButton;
    View yellowButton;
    View blueButton;

    /**
     * Must run after rootView is assigned, because every lookup searches it. The chosen layout has
     * to contain each id looked up here: a missing view comes back null and the matching
     * setOnClickListener call below throws.
     */
    private void bindViews() {
        // The fallback is built from the hosting activity, so this needs the fragment to be
        // attached.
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

        // Layouts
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

        topLayout.setVisibility(View.GONE);

        // Keys are the same view ids onClick passes to pressKey, so a button's code is found by
        // its own id. Each entry is converted once here rather than on every press.
        irCodes = new SparseArray();

        // Every hex string is converted at bind time; a string toPulseString cannot parse is
        // stored unchanged and only fails later, when transmitCode tries to read its first field
        // as a decimal number.
        irCodes.put(R.id.voldown, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FC 0155 0055 0015 0E4C"));
        irCodes.put(R.id.volup, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0155 0055 0015 0E4C"));
        irCodes.put(R.id.chanel_up, toPulseString("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FC 0156 0055 0015 0E4C"));
        irCodes.put(R.id.chanel_down, toPulseString("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FC 0156 0055 0015 0E4B"));
        irCodes.put(R.id.mute, toPulseString("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_av, toPulseString("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FF 0156 0055 0015 0E50"));
        // The chanel_list and index entries carry header words different from the rest;
        // toPulseString treats them the same way, reading only the second word as the carrier.
        irCodes.put(R.id.chanel_list, toPulseString("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, toPulseString("0000 0067 0000 000D 0060 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 040A"));
        irCodes.put(R.id.btn_one, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FC 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_two, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FC 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_three, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_four, toPulseString("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FC 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_five, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FC 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_six, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_seven, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FC 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_eight, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FC 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_nine, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_zero, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FC 0155 0055 0015 0E4C"));
        irCodes.put(R.id.power, toPulseString("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 0E50"));
        irCodes.put(R.id.menu, toPulseString("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 06A5 0156 0055 0015 0E4B"));
        irCodes.put(R.id.r_buttton, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.g_buttton, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        irCodes.put(R.id.y_buttton, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.b_buttton, toPulseString("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));

        irCodes.put(R.id.button_up, toPulseString("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 06A5 0156 0055 0015 0E4C"));
        irCodes.put(R.id.button_left, toPulseString("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 06A5 0156 0055 0015 0E4B"));
        irCodes.put(R.id.button_right, toPulseString("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 06A6 0156 0055 0015 0E4B"));
        irCodes.put(R.id.button_down, toPulseString("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 06A5 0156 0055 0015 0E4B"));
        irCodes.put(R.id.button_ok, toPulseString("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 06A6 0156 0055 0015 0E4B"));

        // Each bound view, the numpad button included, reports to onClick; which branch runs there
        // depends only on the view's id.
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
     * Reads the pulse string stored under id. Example: a stored "41451,241,100," splits into three
     * fields, because String.split drops the trailing empty one, so frequency 41451 and pattern
     * [241, 100] are passed to transmit.
     */
    private void transmitCode(int id) {
        try {
            // Without a transmitter nothing is parsed; an error is logged and the fallback is
            // tried.
            if (irTransmitter.hasTransmitter()) {
                // irCodes.get returns null for an id with no entry; String.valueOf then gives the
                // text "null", whose parse below fails and is caught, sending control to the
                // fallback.
                String[] numstrings = String.valueOf(irCodes.get(id)).split(",");
                // One slot fewer than the fields, since field 0 is the frequency and not part of
                // the pattern.
                int[] numbers = new int[numstrings.length - 1];
                for (int i = 0; i < numstrings.length - 1; i++) {
                    numbers[i] = Integer.parseInt(numstrings[i + 1]);
                }
                // Field 0 goes in as the carrier frequency and the remaining fields, in order, as
                // the pattern.
                irTransmitter.transmit(Integer.parseInt(numstrings[0]), numbers);
            } else {
                Log.e("LOG", "not supported options");
                if (!fallback.active) {
                    fallback.send();
                }
            }
        } catch (Exception e) {
            // Any failure in parsing or sending, including an unconverted hex string whose first
            // field is not a decimal number, also ends here, under the same active check as the
            // no-transmitter branch.
            if (!fallback.active) {
                fallback.send();
            }
        }
    }

    /**
     * Converts a hex IR code into a comma-separated pulse string: the carrier frequency
     * first, followed by the microsecond values. Returns the input unchanged if it cannot be parsed.
     */
    protected String toPulseString(String code) {
        // Starting from the input means every failure path returns the raw code unchanged.
        String result = code;
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
            // removals and insert below would throw on it.
            List<String> list = new ArrayList<String>(Arrays.asList(code.split(" ")));

            // Drop the header words but keep the carrier
            list.remove(0);
            // The header is four words: the first, third and fourth are discarded, and the second,
            // read as hex, is the carrier word used for all scaling. A string of fewer than four
            // words throws here and the input is returned.
            int carrier = Integer.parseInt(list.remove(0), 16);
            list.remove(0);
            list.remove(0);

            // Convert values to microseconds
            for (int i = 0; i < list.size(); i++) {
                // Every word is scaled by the period of the carrier word read, carrier * 0.241246.
                // For example, with 006D a word of 0010 is hex 16, which becomes 421.
                list.set(i, Integer.toString((int) Math.round(Integer.parseInt(list.get(i), 16) * carrier * 0.241246)));
            }

            // Adjust carrier
            carrier = (int)(1000000 / (carrier * 0.241246));
            // The frequency is truncated by the int cast while pulses are rounded. Example:
            // carrier word 0064 (100) gives 1000000 / 24.1246 = 41451.46, stored as 41451, and a
            // value word 000A becomes 10 × 100 × 0.241246 = 241.246, rounded to 241. Inserting at
            // index 0 makes it the first field transmitCode reads.
            list.add(0, Integer.toString(carrier));

            // Build output string
            result = "";
            // result is only replaced after every word has converted, so a bad word part-way
            // through leaves the original input rather than a half-converted string. Each field,
            // the last included, is followed by a comma; transmitCode relies on split dropping the
            // trailing empty field.
            for (String s : list) {
                result += s + ",";
            }
        } catch (Exception e) { }
        // Never throws: any parse or index error is swallowed by the empty catch above.
        return result;
    }

    /**
     * Called with a view id from onClick. transmitCode already catches its own exceptions, so the
     * vibration below runs after every call whether or not a signal went out.
     */
    public void pressKey(int keyValue) {
        try {
            transmitCode(keyValue);
        } catch (Exception e) {
        }
        // Needs the context set by onCreateView; the buzz lasts 100 ms.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26; older releases use vibrate(long) with the same
        // duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View v) {

        // Every listed id except numpad_buttton maps straight to pressKey with that same id; ids
        // not listed fall to default and do nothing.
        switch (v.getId()) {
            case (R.id.power): {
                pressKey(R.id.power);
                break;
            }
            case (R.id.voldown): {
                pressKey(R.id.voldown);
                break;
            }
            case (R.id.volup): {
                pressKey(R.id.volup);
                break;
            }
            case (R.id.btn_av): {
                pressKey(R.id.btn_av);
                break;
            }
            case (R.id.chanel_up): {
                pressKey(R.id.chanel_up);
                break;
            }
            case (R.id.chanel_down): {
                pressKey(R.id.chanel_down);
                break;
            }
            case (R.id.chanel_list): {
                pressKey(R.id.chanel_list);
                break;
            }
            case (R.id.mute): {
                pressKey(R.id.mute);
                break;
            }
            case (R.id.btn_one): {
                pressKey(R.id.btn_one);
                break;
            }
            case (R.id.btn_two): {
                pressKey(R.id.btn_two);
                break;
            }
            case (R.id.btn_three): {
                pressKey(R.id.btn_three);
                break;
            }
            case (R.id.btn_four): {
                pressKey(R.id.btn_four);
                break;
            }
            case (R.id.btn_five): {
                pressKey(R.id.btn_five);
                break;
            }
            case (R.id.btn_six): {
                pressKey(R.id.btn_six);
                break;
            }
            case (R.id.btn_seven): {
                pressKey(R.id.btn_seven);
                break;
            }
            case (R.id.btn_eight): {
                pressKey(R.id.btn_eight);
                break;
            }
            case (R.id.btn_nine): {
                pressKey(R.id.btn_nine);
                break;
            }
            case (R.id.btn_zero): {
                pressKey(R.id.btn_zero);
                break;
            }
            case (R.id.index): {
                pressKey(R.id.index);
                break;
            }
            case (R.id.button_up): {
                pressKey(R.id.button_up);
                break;
            }
            case (R.id.button_left): {
                pressKey(R.id.button_left);
                break;
            }
            case (R.id.button_right): {
                pressKey(R.id.button_right);
                break;
            }
            case (R.id.button_down): {
                pressKey(R.id.button_down);
                break;
            }
            case (R.id.menu): {
                pressKey(R.id.menu);
                break;
            }
            case (R.id.button_ok): {
                pressKey(R.id.button_ok);
                break;
            }
            case (R.id.r_buttton): {
                pressKey(R.id.r_buttton);
                break;
            }
            case (R.id.g_buttton): {
                pressKey(R.id.g_buttton);
                break;
            }
            case (R.id.numpad_buttton): {
                // Toggle between the direction pad and the number pad
                if (upDownLayout.isShown()) {
                    // isShown also requires the panel's ancestors to be visible, so a hidden
                    // parent sends control to the else branch even if this panel is itself
                    // VISIBLE.
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations come from static fields of UZ_Select_tv_Brands_IR; any
                        // exception from them is swallowed, and the number pad is still made
                        // visible after the try.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is set before the animations start, so the panels switch even if
                    // reading the animation fields throws.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                    }
                }
                break;
            }
            case (R.id.y_buttton): {
                pressKey(R.id.y_buttton);
                break;
            }
            case (R.id.b_buttton): {
                pressKey(R.id.b_buttton);
                break;
            }
            // Ids with no case, such as a view registered elsewhere, are ignored.
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before the first-time setup because bindViews and pressKey read it.
        context = getActivity();
        if (rootView == null) {
            // Layout resource is chosen by ThemeHelper for this context; attachToRoot is false
            // because the fragment framework adds the returned view to container itself.
            rootView = inflater.inflate(
                    ThemeHelper.getInstance().getFragmentLayoutId(context),
                    container,
                    false
            );
            // The view returned by applyThemeBackground replaces rootView before bindViews, so the
            // lookups search that returned view.
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                    rootView,
                    requireContext()
            );
            bindViews();

            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained once alongside the views; transmitCode asks it on each press whether a
            // transmitter exists rather than relying on an answer cached here.
            irTransmitter = IrTransmitter.create(context);
            try {
                irTransmitter.hasTransmitter();
                if (irTransmitter.hasTransmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange f : freqs) {
                        f.getMinFrequency();
                        f.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Later calls skip all setup and return the same cached view.
        return rootView;
    }
}
