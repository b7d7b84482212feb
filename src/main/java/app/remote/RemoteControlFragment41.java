/*
 * Shows a TV remote keypad whose buttons send infrared codes through IrTransmitter. onCreateView
 * inflates a theme-chosen layout once and calls initViews. initViews finds each button, converts
 * one hex code string per button into comma text with parseIrCode, stores it in a SparseArray
 * keyed by that button's view id, and registers the fragment as click listener. onClick passes a
 * button's id to pressKey, which calls transmitCode to look up, split and send the code, then
 * vibrates. When the transmitter is unsupported or sending fails, the IrFallback dialog is shown
 * instead; the numpad button sends nothing and swaps the arrow and number panels.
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
import java.util.List;

public class RemoteControlFragment41 extends Fragment implements View.OnClickListener {

    /**
     * Inflated only once and then kept; later onCreateView calls return this same view, so
     * initViews and the code table are built only on the first call.
     */
    View rootView;
    /**
     * Set from getActivity on every onCreateView; pressKey reads it for the vibrator service, so
     * no key press may happen before onCreateView has run.
     */
    Context context;
    /**
     * Created in onCreateView after initViews; transmitCode asks it whether sending is supported
     * and hands it each frequency and pattern.
     */
    IrTransmitter irTransmitter;
    /**
     * Created first in initViews; transmitCode shows it whenever a code cannot be sent.
     */
    IrFallback fallbackDialog;
    /**
     * Raw SparseArray keyed by view id, holding the Strings returned by parseIrCode; being raw,
     * get returns Object, which is why transmitCode turns it into text with String.valueOf.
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
    View menuButton;

    View redButton;
    View greenButton;
    View numpadButton;
    View yellowButton;
    View blueButton;
    View upButton;
    View leftButton;
    View rightButton;
    View downButton;
    View okButton;
    LinearLayout topLayout;

    /**
     * Together with numbersLayout, one of the two panels the numpad button swaps; after each
     * toggle one is VISIBLE and the other GONE.
     */
    View upDownLayout;
    View numbersLayout;

    /**
     * Every layout ThemeHelper can return must contain all these ids. A missing id gives a
     * NullPointerException when its listener is set.
     */
    private void initViews() {
        // Built before any code is parsed or any listener is set, because transmitCode shows this
        // dialog on every failure path.
        fallbackDialog = new IrFallback(getActivity());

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

        // Hidden whichever layout ThemeHelper chose, so this fragment never shows the top row.
        topLayout.setVisibility(View.GONE);

        // Each key is the same view id that onClick later passes to pressKey, so lookup is by the
        // clicked view's id. Parsing here, once, means a press only has to split the stored
        // string. The numpad id gets no entry because its click never transmits.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, parseIrCode("0000 006D 0022 0002 0155 00AC 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.volup, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0055 0015 0E43"));
        irCodes.put(R.id.chanel_up, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0055 0015 0E43"));
        irCodes.put(R.id.chanel_down, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.mute, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.btn_av, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0055 0015 0E43"));
        irCodes.put(R.id.chanel_list, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05EE 0156 0055 0015 0E46"));
        irCodes.put(R.id.index, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05E9 0155 0055 0015 0E3D"));
        irCodes.put(R.id.btn_one, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0055 0015 0E43"));
        irCodes.put(R.id.btn_two, parseIrCode("0000 006D 0022 0002 0155 00AC 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.btn_three, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.btn_four, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.btn_five, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.btn_six, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0055 0015 0E43"));
        irCodes.put(R.id.btn_seven, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0055 0015 0E43"));
        irCodes.put(R.id.btn_eight, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.btn_nine, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0055 0015 0E43"));
        irCodes.put(R.id.btn_zero, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.power, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.menu, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.r_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05EE 0156 0056 0015 0E47"));
        irCodes.put(R.id.g_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05EE 0156 0055 0015 0E47"));
        irCodes.put(R.id.y_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05EE 0156 0056 0015 0E46"));
        irCodes.put(R.id.b_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05EE 0156 0055 0015 0E47"));
        irCodes.put(R.id.button_up, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.button_left, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0056 0015 0E44"));
        irCodes.put(R.id.button_right, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0055 0015 0E43"));
        irCodes.put(R.id.button_down, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0056 0015 0E44"));
        irCodes.put(R.id.button_ok, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0055 0015 0E43"));

        // Every button shares this fragment as listener; onClick tells them apart by view id.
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
     * Looks up the parsed code for a view id, treats the first comma field as the carrier
     * frequency and the rest as the pattern. Example: "37010,416,832," splits into three fields,
     * because String.split drops trailing empty strings, giving frequency 37010 and pattern {416,
     * 832}.
     */
    private void transmitCode(int code) {
        try {
            if (irTransmitter.isSupported()) {
                // With no entry for the id, String.valueOf yields "null"; when parseIrCode failed,
                // the raw space-separated text has no comma and stays one field. In both cases
                // parseInt on values[0] throws and the catch below shows the dialog.
                String[] values = String.valueOf(irCodes.get(code)).split(",");
                // One slot fewer than the fields because the first field is the frequency; a
                // single field gives an empty pattern.
                int[] intValues = new int[values.length - 1];
                for (int i = 0; i < intValues.length; i++) {
                    // +1 to ignore first value which is the frequency
                    intValues[i] = Integer.parseInt(values[i + 1]);
                }
                irTransmitter.transmit(Integer.parseInt(values[0]), intValues);
            } else {
                Log.e("LOG", "not supported options");
                // The dialog is shown only while its enabled flag is false.
                if (!fallbackDialog.enabled)
                    fallbackDialog.show();
            }
        } catch (Exception e) {
            // Any exception from the lookup, the number parsing or the transmit call ends here,
            // with the same enabled-flag check as the unsupported path.
            if (!fallbackDialog.enabled)
                fallbackDialog.show();
        }
    }

    /**
     * Turns space-separated hex words into comma text. It drops the first word, parses the second
     * as hex and converts it to a carrier frequency, drops the third and fourth, and multiplies
     * every remaining word by 26. Example: "0000 0070 0000 0001 0010 0020" gives 0x70 = 112 and
     * 1000000/(112*0.241246) = 1000000/27.019552, truncated to 37010. Then 0x10*26 = 416 and
     * 0x20*26 = 832, so the result is "37010,416,832,".
     */
    protected String parseIrCode(String rawValueInPusleWidth) {
        // on failure the input is returned unchanged
        String parsedValue = rawValueInPusleWidth;
        // Fewer than four words make remove(0) throw IndexOutOfBoundsException, and a non-hex word
        // throws NumberFormatException; both are caught and the input comes back unchanged. A null
        // input throws on split and null is returned.
        try {
            // EXAMPLE VALUE
            // "0000 0070 0000 003F 0001 0036 0001 0020 0001 0059 0001 0032 0003 0001 0034 0001 0034 0003 002E 0001 022C 0001 0024 0003 0013 0003 002C 0003 0013 0003 0031 0001 0B4C";
            // SPLIT THIS
            List<String> rawValueInPusleWidthArray = new ArrayList<>(Arrays.asList(rawValueInPusleWidth.split(" ")));

            // the first value is the format marker (0000),
            // so remove it first before we continue with the parsing
            rawValueInPusleWidthArray.remove(0);

            // the second value is the frequency code
            // FOR EVERY REMAINING VALUE APPLY THIS
            // pulse width is the current value * 26
            int irFrequency = Integer.parseInt(rawValueInPusleWidthArray.remove(0), 16);
            // The third and fourth words are discarded unread. A second word of 0000 does not
            // throw: dividing by 0.0 gives Infinity, which the int cast turns into
            // Integer.MAX_VALUE.
            rawValueInPusleWidthArray.remove(0); // remove third value from original array
            rawValueInPusleWidthArray.remove(0); // remove fourth value from original array
            // After the four header words are gone, index 0 is the first pulse word; each entry is
            // replaced in place with its decimal product.
            for (int i = 0; i < rawValueInPusleWidthArray.size(); i++) {
                // calculate the proper pulse width value
                int proprtVal = Integer.parseInt(rawValueInPusleWidthArray.get(i), 16) * 26;
                // The largest four-digit word, 0xFFFF = 65535, times 26 is 1703910, well within
                // int range.
                rawValueInPusleWidthArray.set(i, Integer.toString(proprtVal));
            }

            // ADD FREQUENCY (THIS VALUE IS THE NEW FREQUENCY)
            // the IR frequency is equal to
            // 1000000/(F1*0.241246), truncated to an int
            // with F1 being the frequency value from the original array
            rawValueInPusleWidthArray.add(0, Integer.toString((int) (1000000 / (irFrequency * 0.241246))));

            // Every value, the last included, is followed by a comma; transmitCode relies on split
            // discarding that trailing empty field.
            String converted = "";
            for (String irVal : rawValueInPusleWidthArray) {
                converted += irVal + ",";
            }

            parsedValue = converted;
        } catch (Exception e) {
        }
        // Either the full comma text or, after any exception, the original argument.
        return parsedValue;
    }

    /**
     * Takes a view id, not a platform key code. It sends that id's code, then always vibrates for
     * 100 ms, even when sending failed and the dialog was shown.
     */
    public void pressKey(int keyCode) {
        // transmitCode catches its own errors, so this only swallows exceptions raised inside
        // transmitCode's catch block, such as while showing the dialog.
        try {
            transmitCode(keyCode);
        } catch (Exception ex) {

        }
        // Outside the try: a null context here throws, which is why onCreateView must have set it
        // first.
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26, so older devices use vibrate(long).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vib.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vib.vibrate(100);
        }
    }

    /**
     * Each transmitting case passes its own view id as the code key; an id with no case does
     * nothing, and the numpad case toggles panels instead of sending.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.power:
                pressKey(R.id.power);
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
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            case R.id.numpad_buttton:
                // isShown is also false when an ancestor of the panel is not visible, and then the
                // else branch makes the arrow panel visible.
                if (upDownLayout.isShown()) {
                    // Visibility changes before the animations are touched, so if reading or
                    // starting the shared animations throws, the panels still switch and only the
                    // fade is lost.
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                        // do nothing
                    }
                    // Outside the try, so the number panel appears even when the animation calls
                    // failed.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        // On success this break leaves the switch; after an exception, control
                        // falls to the break following the if.
                        break;
                    } catch (Exception e) {
                        // do nothing
                    }
                }
                break;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // The null check keeps a single view tree for this fragment instance, so layout choice,
        // theming, initViews and transmitter creation happen only on the first call.
        if (rootView == null) {
            int fragmentLayout = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // requireContext throws IllegalStateException if the fragment is not attached, so the
            // theme background needs an attached fragment.
            rootView =ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(fragmentLayout, container, false), requireContext());
            initViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned after initViews has set the listeners; clicks are delivered only after this
            // method returns the view, by which time the field is set.
            irTransmitter = IrTransmitter.create(context);
            // Any exception while querying the transmitter is ignored and the view is still
            // returned; transmitCode checks isSupported again on every press.
            try {
                irTransmitter.isSupported();
                if (irTransmitter.isSupported()) {
                    for (ConsumerIrManager.CarrierFrequencyRange CFR : irTransmitter.getCarrierFrequencyRanges()) {
                        CFR.getMinFrequency();
                        CFR.getMaxFrequency();
                    }
                }
            } catch (Exception ex) {

            }
        }

        // On later calls this is the cached view with its listeners and code table already in
        // place.
        return rootView;
    }

}
