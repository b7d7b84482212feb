/*
 * Shows an infrared TV remote whose buttons send fixed signal patterns through the device's IR
 * emitter. onCreateView inflates a themed layout once and calls initViews, which finds the
 * buttons, registers this fragment as their click listener and converts each button's
 * space-separated hex pattern into a comma-separated string of carrier frequency and durations,
 * stored in irCodes under the button's view id. A click goes from onClick to pressKey, which calls
 * sendIrCode to split the stored string back into numbers and hand them to IrTransmitter, then
 * vibrates. When there is no emitter or any step of sending throws, an IrFallback dialog is shown
 * instead, and one button toggles between the arrow pad and the number pad rather than sending
 * anything.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the single click listener for every remote button; onClick tells buttons apart by view
 * id, and that same id is the key into irCodes.
 */
public class IrRemoteFragment3 extends Fragment implements View.OnClickListener {

    /**
     * The button fields are filled by initViews from rootView and stay null until onCreateView has
     * run once.
     */
    View rootView, zeroButton, oneButton, twoButton, threeButton, fourButton,
            fiveButton, sixButton, sevenButton, eightButton, nineButton;
    View volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, r_buttton, g_buttton, numpad_buttton, y_buttton,
            b_buttton;
    View channelListButton;
    View powerButton, indexButton;
    LinearLayout topLayout;
    /**
     * These two containers are switched against each other by the numpad button, so at most one of
     * them is meant to be visible after a toggle.
     */
    View upDownLayout, numbersLayout;
    View upButton, leftButton, rightButton, downButton;
    View okButton, menuButton;
    /**
     * Assigned in onCreateView and used later by pressKey for the vibrator service, so a key press
     * before view creation has no context.
     */
    Context context;
    /**
     * Maps a view id to a converted pattern of the form "frequency,duration,duration,...," as
     * produced by parseIrPattern, or to the raw hex text when conversion failed.
     */
    SparseArray<String> irCodes;

    /**
     * Obtained in onCreateView after initViews, so clicks rely on onCreateView having finished
     * before the first press.
     */
    IrTransmitter transmitter;
    /**
     * Created at the start of initViews and shown by sendIrCode whenever sending is impossible or
     * throws.
     */
    IrFallback unsupportedDialog;

    /**
     * Runs once per rootView, from onCreateView, after the layout is inflated; it looks up views,
     * then builds the code table, then registers listeners, and a missing view makes the listener
     * step throw.
     */
    private void initViews() {
        unsupportedDialog = new IrFallback(getActivity());

        // An id absent from the layout ThemeHelper returns yields null, and setOnClickListener
        // below then throws.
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
        r_buttton = rootView.findViewById(R.id.r_buttton);
        g_buttton = rootView.findViewById(R.id.g_buttton);
        numpad_buttton = rootView.findViewById(R.id.numpad_buttton);
        y_buttton = rootView.findViewById(R.id.y_buttton);
        b_buttton = rootView.findViewById(R.id.b_buttton);
        // Hides the top section of the themed layout unconditionally for this remote.
        topLayout.setVisibility(View.GONE);
        // A fresh table is built on each call, and all hex parsing happens here rather than on
        // each press, so a click only splits an already converted string.
        irCodes = new SparseArray<>();
        // Each entry passes through parseIrPattern; a malformed string is stored unchanged instead
        // of throwing here, so its failure only shows up when that button is pressed and
        // sendIrCode cannot parse it.
        irCodes.put(R.id.voldown, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.volup, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.chanel_up, parseIrPattern("0000 006D 0000 0022 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.chanel_down, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.mute, parseIrPattern("0000 006D 0000 0022 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_av, parseIrPattern("0000 006D 0000 0022 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.chanel_list, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_one, parseIrPattern("0000 006D 0000 0022 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_two, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_three, parseIrPattern("0000 006D 0000 0022 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_four, parseIrPattern("0000 006D 0000 0022 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_five, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_six, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_seven, parseIrPattern("0000 006D 0000 0022 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_eight, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_nine, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.btn_zero, parseIrPattern("0000 006D 0000 0022 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.power, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0665"));
        irCodes.put(R.id.menu, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0664"));
        // These four entries and the OK entry have different third and fourth header words than
        // the rest; parseIrPattern discards both words without reading them, so every word after
        // the header, including the trailing group, is turned into a duration.
        irCodes.put(R.id.r_buttton, parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.g_buttton, parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        irCodes.put(R.id.y_buttton, parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.b_buttton, parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.button_up, parseIrPattern("0000 006D 0000 0022 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.button_left, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.button_right, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.button_down, parseIrPattern("0000 006D 0000 0022 0156 00AC 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0664"));
        irCodes.put(R.id.button_ok, parseIrPattern("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3F"));

        // The numpad button is registered too, but it has no entry in irCodes; onClick handles it
        // separately and never passes it to pressKey.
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
        r_buttton.setOnClickListener(this);
        g_buttton.setOnClickListener(this);
        numpad_buttton.setOnClickListener(this);
        y_buttton.setOnClickListener(this);
        b_buttton.setOnClickListener(this);

    }

    /**
     * Turns the stored string for buttonId back into a frequency and an int duration array and
     * transmits it, falling back to the unsupported dialog on any problem.
     */
    private void sendIrCode(int buttonId) {
        try {
            // The emitter is checked on every press, so a device without one shows the dialog
            // instead of attempting to transmit.
            if (transmitter.hasIrEmitter()) {
                // An id with no entry gives null, which String.valueOf turns into "null"; the
                // parse below then throws and the catch shows the dialog.
                String stringIrCode = String.valueOf(irCodes.get(buttonId));
                // The local array shadows the irCodes field inside this block. String.split drops
                // trailing empty strings, so the comma parseIrPattern leaves at the end does not
                // add an empty element; "41451,416,832," splits into three parts.
                String irCodes[] = stringIrCode.split(",");
                // The first part is the frequency, so the duration array is one shorter; for the
                // three parts above it holds 416 and 832.
                int irCode[] = new int[irCodes.length - 1];
                for (int i = 0; i < irCode.length; i++) {
                    irCode[i] = Integer.parseInt(irCodes[i + 1]);
                }
                // Frequency and pattern are passed separately, e.g. 41451 and {416, 832}.
                transmitter.transmit(Integer.parseInt(irCodes[0]), irCode);
            } else {
                Log.e("LOG", "not supported options");
                // The isShowing check keeps repeated presses from opening the dialog again while
                // it is already up.
                if (!unsupportedDialog.isShowing) unsupportedDialog.show();
            }
        } catch (Exception e) {
            // Catches NumberFormatException from an unconverted pattern as well as any exception
            // thrown by the transmitter, and reports both the same way as a missing emitter.
            if (!unsupportedDialog.isShowing) unsupportedDialog.show();
        }
    }

    /**
     * Converts a space-separated hex pattern into "frequency,d1,d2,...,". For "0000 0064 0000 0001
     * 0010 0020": the second word gives scale 100, the first, third and fourth words are dropped,
     * 0x10 and 0x20 become 416 and 832, and the prefix is (int)(1000000 / 24.1246) = 41451, giving
     * "41451,416,832,".
     */
    protected String parseIrPattern(String ir_pattern) {
        try {
            // The list is copied into an ArrayList because the list from Arrays.asList is
            // fixed-size and the remove calls below would throw on it.
            List<String> tmpIrList = new ArrayList<String>(Arrays.asList(ir_pattern.split(" ")));

            // cut out unused start
            tmpIrList.remove(0);

            // read carrier period code
            String ir_timer = tmpIrList.remove(0);
            // The carrier word is parsed as hex, so "0064" gives 100; a non-hex word throws and
            // sends control to the catch.
            int scale = Integer.parseInt(ir_timer, 16);

            // cut out burst pair count
            tmpIrList.remove(0);

            // cut out burst pair count
            tmpIrList.remove(0);

            // convert each hex value to a duration with a fixed factor
            for (int i = 0; i < tmpIrList.size(); i++) {
                // After the four header words are removed, index 0 is the first duration word, and
                // every remaining word is converted in place.
                String valuePart = tmpIrList.get(i);
                int value = Integer.parseInt(valuePart, 16);
                // The multiplier is a constant 26 and does not use scale, so the same hex word
                // always gives the same duration whatever the carrier word is; 0x15 (21) becomes
                // 546.
                value = value * 26;
                tmpIrList.set(i, Integer.toString(value));
            }

            // The frequency is inserted at the front only after the loop, so it is not multiplied
            // by 26; the cast truncates, and a scale of 0 would divide by zero in floating point
            // and store Integer.MAX_VALUE.
            tmpIrList.add(0, Integer.toString((int) (1000000 / (0.241246 * scale))));


            // Each part is followed by a comma, including the last, and sendIrCode depends on
            // split discarding that trailing empty piece.
            String converted = "";
            Iterator<String> ito = tmpIrList.iterator();
            while (ito.hasNext()) {
                String part = ito.next();
                converted += part + ",";
            }
            return converted;
        } catch (Exception e) {
            // On any failure, such as a pattern with fewer than four words or a non-hex word, the
            // original text is returned as it is, so the table still gets an entry for the button.
            return ir_pattern;
        }
    }

    @Override
    public void onClick(View view) {
        // Every sending button passes its own id to pressKey; ids not listed here fall through the
        // switch and do nothing.
        int id = view.getId();
        switch (id) {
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

            //numpad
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
            //colored buttons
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

            // toggles between the arrow pad and the number pad
            case R.id.numpad_buttton:
                // isShown is true only if the arrow pad and all its ancestors are visible, so a
                // hidden parent also sends control to the else branch.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);

                    // The animations are static fields of the brand selection activity; any
                    // exception from them is ignored so the visibility change still takes effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }

                    // The number pad is made visible after the animation calls, in both the normal
                    // and the exception path.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverses the first branch, showing the arrow pad and hiding the number pad
                    // before their animations start.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }
                }
                break;

            case R.id.button_up:
                pressKey(R.id.button_up);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;

            case R.id.power:
                pressKey(R.id.power);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;

        }
    }

    /**
     * Sends the code for id and then vibrates for 100 ms; the vibration happens even when sending
     * failed or the fallback dialog was shown.
     */
    public void pressKey(int id) {
        try {
            // sendIrCode already catches its own exceptions, so this outer catch only guards
            // against failures outside its try, such as a null transmitter before onCreateView.
            sendIrCode(id);
        } catch (Exception ignored) {
        }

        // Uses the context stored by onCreateView, so pressKey throws a NullPointerException if it
        // is called before the view exists.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 (O) a VibrationEffect is required; older releases use the deprecated
        // duration overload with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    /**
     * Builds the view hierarchy, the code table and the transmitter only the first time and
     * returns the same rootView on later calls.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is stored as context before initViews runs, since later presses need it.
        context = getActivity();
        // Caching rootView means that when the fragment's view is recreated, the buttons,
        // listeners and irCodes from the first creation are reused instead of being rebuilt.
        if (rootView == null) {
            // The layout resource is chosen by ThemeHelper for the current context and then given
            // a theme background; initViews expects every id it looks up to exist in that layout.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(context), container, false), requireContext());
            initViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // The transmitter is assigned only after initViews, which does not use it; clicks do,
            // through sendIrCode.
            transmitter = IrTransmitter.getInstance(context);
            // Any exception thrown while querying the emitter or its carrier frequency ranges is
            // ignored, so view creation still returns rootView.
            try {
                transmitter.hasIrEmitter();
                if (transmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = transmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return rootView;
    }

}
