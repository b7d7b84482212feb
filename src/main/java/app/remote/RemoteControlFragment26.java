/*
 * Drives a TV remote screen that sends infrared codes. On the first view creation it inflates a
 * themed layout, looks up the buttons, turns a hex code string for each key into a comma-separated
 * frequency and duration list, and registers itself as every button's click listener. A click goes
 * through onClick to handleKeyPress, which calls sendIrCode to parse the stored list back into
 * integers for the shared IrTransmitter, then vibrates briefly. When no emitter is reported or a
 * step throws, an IrFallback is shown instead. The numpad button sends nothing; it swaps the
 * navigation panel and the number panel.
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
 * Implements OnClickListener so one onClick serves every button registered in initViews; views,
 * codes and the transmitter are built only on the first onCreateView and reused while rootView
 * stays set.
 */
public class RemoteControlFragment26 extends Fragment implements View.OnClickListener {

    /**
     * Inflated once and kept; a non-null value makes later onCreateView calls skip all setup and
     * return the same view.
     */
    View rootView;
    /**
     * Raw SparseArray from a view id to the string built by buildPulsePattern; values come back as
     * Object, which is why sendIrCode turns them into text with String.valueOf.
     */
    SparseArray irCodes;
    /**
     * Reassigned from getActivity on every onCreateView call; handleKeyPress uses it to reach the
     * vibrator service.
     */
    Context context;
    /**
     * Assigned in onCreateView after initViews has registered the listeners; clicks are only
     * dispatched after onCreateView returns, so sendIrCode finds it set.
     */
    IrTransmitter irTransmitter;
    /**
     * Shown in place of a transmission when there is no emitter or sending throws; its isShowing
     * flag keeps a second show call from being made while it is up.
     */
    IrFallback irFallback;
    LinearLayout topLayout;
    /**
     * Only one of these two panels is visible at a time after the numpad button is used; onClick
     * swaps them.
     */
    View navLayout, numbersLayout;
    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, channelListButton, indexButton;
    View button1, button2, button3, button4, button5, button6, button7, button8, button9;
    View btnZero, okButton, menuButton;
    View buttonUp, buttonLeft, buttonRight, buttonDown;
    View yellowButton, greenButton, blueButton, redButton, numpadButton;


    /**
     * Must run after rootView is assigned, because every lookup below reads from it.
     */
    private void initViews() {
        // Created before any listener is registered, so sendIrCode can show it from the very first
        // click.
        irFallback = new IrFallback(getActivity());

        // The inflated layout must contain every id looked up here, because each result is used
        // below without a null check.
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        channelUpButton = rootView.findViewById(R.id.chanel_up);
        channelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);

        channelListButton = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);

        button1 = rootView.findViewById(R.id.btn_one);
        button2 = rootView.findViewById(R.id.btn_two);
        button3 = rootView.findViewById(R.id.btn_three);
        button4 = rootView.findViewById(R.id.btn_four);
        button5 = rootView.findViewById(R.id.btn_five);
        button6 = rootView.findViewById(R.id.btn_six);
        button7 = rootView.findViewById(R.id.btn_seven);
        button8 = rootView.findViewById(R.id.btn_eight);
        button9 = rootView.findViewById(R.id.btn_nine);
        btnZero = rootView.findViewById(R.id.btn_zero);
        topLayout = rootView.findViewById(R.id.top_layout);

        navLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);
        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);

        // The top bar is hidden for this remote, so its contents take no space.
        topLayout.setVisibility(View.GONE);

        // Each code is stored under the same view id that onClick passes to handleKeyPress, so the
        // id is the only lookup key; conversion happens once here, not on each click.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.volup, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.chanel_up, buildPulsePattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FA 0155 0055 0015 0E4C"));
        irCodes.put(R.id.chanel_down, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.mute, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FB 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_av, buildPulsePattern("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(R.id.chanel_list, buildPulsePattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        irCodes.put(R.id.index, buildPulsePattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FA 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_one, buildPulsePattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_two, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_three, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_four, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_five, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_six, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_seven, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_eight, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_nine, buildPulsePattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06FA 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_zero, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.power, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.menu, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.r_buttton, buildPulsePattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0155 0055 0015 0E4C"));
        irCodes.put(R.id.g_buttton, buildPulsePattern("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.y_buttton, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.b_buttton, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.button_up, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.button_left, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.button_right, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.button_down, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
        irCodes.put(R.id.button_ok, buildPulsePattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));

        // Every button reports to this fragment's onClick, including the numpad button, which has
        // no entry in irCodes and is handled by its own branch there.
        powerButton.setOnClickListener(RemoteControlFragment26.this);
        volDownButton.setOnClickListener(RemoteControlFragment26.this);
        volUpButton.setOnClickListener(RemoteControlFragment26.this);
        channelUpButton.setOnClickListener(RemoteControlFragment26.this);
        channelDownButton.setOnClickListener(RemoteControlFragment26.this);
        muteButton.setOnClickListener(RemoteControlFragment26.this);
        avButton.setOnClickListener(RemoteControlFragment26.this);
        channelListButton.setOnClickListener(RemoteControlFragment26.this);
        indexButton.setOnClickListener(RemoteControlFragment26.this);

        button1.setOnClickListener(RemoteControlFragment26.this);
        button2.setOnClickListener(RemoteControlFragment26.this);
        button3.setOnClickListener(RemoteControlFragment26.this);
        button4.setOnClickListener(RemoteControlFragment26.this);
        button5.setOnClickListener(RemoteControlFragment26.this);
        button6.setOnClickListener(RemoteControlFragment26.this);
        button7.setOnClickListener(RemoteControlFragment26.this);
        button8.setOnClickListener(RemoteControlFragment26.this);
        button9.setOnClickListener(RemoteControlFragment26.this);
        btnZero.setOnClickListener(RemoteControlFragment26.this);
        buttonUp.setOnClickListener(RemoteControlFragment26.this);
        buttonLeft.setOnClickListener(RemoteControlFragment26.this);
        buttonRight.setOnClickListener(RemoteControlFragment26.this);
        buttonDown.setOnClickListener(RemoteControlFragment26.this);
        okButton.setOnClickListener(RemoteControlFragment26.this);

        menuButton.setOnClickListener(RemoteControlFragment26.this);
        redButton.setOnClickListener(RemoteControlFragment26.this);
        greenButton.setOnClickListener(RemoteControlFragment26.this);
        numpadButton.setOnClickListener(RemoteControlFragment26.this);
        yellowButton.setOnClickListener(RemoteControlFragment26.this);
        blueButton.setOnClickListener(RemoteControlFragment26.this);
    }

    /**
     * Expects irCodes to hold, under key_pressed, a list such as 41451,26,52, made by
     * buildPulsePattern: part zero is the carrier frequency and the rest are the pattern passed to
     * transmit.
     */
    private void sendIrCode(int key_pressed) {
        try {
            if (irTransmitter.hasIrEmitter()) {
                // An absent key yields the text null, and a code whose conversion failed stays
                // space-separated; in both cases a parseInt below throws and the catch shows the
                // fallback.
                String IRStr = String.valueOf(irCodes.get(key_pressed));
                // split drops trailing empty strings, so the final comma left by buildPulsePattern
                // adds no element: 41451,26,52, gives three parts.
                String[] IRArr = IRStr.split(",");
                // One slot fewer than the parts, since part zero is the frequency; for the example
                // this holds the two durations 26 and 52.
                int[] IRData = new int[IRArr.length - 1];
                for (int k = 0; k < IRData.length; k++)
                    IRData[k] = Integer.parseInt(IRArr[k + 1]);
                int frequency = Integer.parseInt(IRArr[0]);
                irTransmitter.transmit(frequency, IRData);
            } else {
                // No emitter reported: nothing is sent and the fallback is shown once, unless it
                // is already showing.
                Log.e("LOG", "not supported options");
                if (!irFallback.isShowing)
                    irFallback.show();
            }
        } catch (Exception e) {
            // Any failure while parsing or transmitting ends here, so callers get no exception
            // from this method.
            if (!irFallback.isShowing)
                irFallback.show();
        }
    }

    // Turns a hex code string into "frequency,duration,duration,..." form; on a parse error the input is returned unchanged
    protected String buildPulsePattern(String irCodeString) {
        // Holds the input until conversion finishes, which is why a failure at any step returns
        // the original text.
        String fmtIrCode = irCodeString;
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
            // remove and add calls below need a resizable one.
            List<String> tempArr = new ArrayList<String>(Arrays.asList(irCodeString.split(" ")));
            // The first word is dropped without being read.
            tempArr.remove(0);
            // The second word, read as hex, sets the frequency. Example input 0000 0064 0000 0000
            // 0001 0002: 0x64 is 100, times .241246 is 24.1246, and 1000000 divided by that
            // truncates to 41451. A zero word divides by 0.0, giving Infinity, which the int cast
            // turns into Integer.MAX_VALUE without throwing.
            int frequency = (int) (1000000 / (Integer.parseInt(tempArr.remove(0), 16) * .241246));
            // Drops the third and fourth words so only durations remain, 0001 and 0002 in the
            // example; input with fewer than four words throws here and is returned unchanged.
            tempArr.remove(0);
            tempArr.remove(0);
            // Each remaining hex word is multiplied by 26, so 0001 becomes 26 and 0002 becomes 52;
            // a word that is not hex throws and the input comes back unchanged.
            for (int k = 0; k < tempArr.size(); k++)
                tempArr.set(k, Integer.toString(Integer.parseInt(tempArr.get(k), 16) * 26));
            // The frequency goes back in front so sendIrCode finds it at index zero.
            tempArr.add(0, Integer.toString(frequency));
            // Every element is followed by a comma, the last one included, giving 41451,26,52, for
            // the example.
            fmtIrCode = "";
            for (String s : tempArr)
                fmtIrCode += s + ",";
        } catch (Exception e) {
        }
        return fmtIrCode;
    }


    /**
     * Sends the code stored for key, then vibrates for 100 ms whether or not the send worked.
     */
    public void handleKeyPress(int key) {
        try {
            // This catch keeps the vibration step reachable even if sending throws.
            sendIrCode(key);
        } catch (Exception e) {
        }

        // Uses the context stored by onCreateView, so this must only run once the view has been
        // created.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 the VibrationEffect form is used; older releases take the plain millisecond
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    @Override
    public void onClick(View v) {
        // Each transmitting id is passed on unchanged, so the chain only filters to known keys; an
        // id matching none of the branches does nothing.
        int id = v.getId();

        if (id == R.id.power) handleKeyPress(R.id.power);
        else if (id == R.id.btn_zero) handleKeyPress(R.id.btn_zero);
        else if (id == R.id.voldown) handleKeyPress(R.id.voldown);
        else if (id == R.id.volup) handleKeyPress(R.id.volup);
        else if (id == R.id.chanel_up) handleKeyPress(R.id.chanel_up);
        else if (id == R.id.chanel_down) handleKeyPress(R.id.chanel_down);
        else if (id == R.id.mute) handleKeyPress(R.id.mute);

        else if (id == R.id.btn_one) handleKeyPress(R.id.btn_one);
        else if (id == R.id.btn_av) handleKeyPress(R.id.btn_av);
        else if (id == R.id.btn_two) handleKeyPress(R.id.btn_two);
        else if (id == R.id.btn_three) handleKeyPress(R.id.btn_three);
        else if (id == R.id.btn_four) handleKeyPress(R.id.btn_four);
        else if (id == R.id.btn_five) handleKeyPress(R.id.btn_five);
        else if (id == R.id.btn_six) handleKeyPress(R.id.btn_six);
        else if (id == R.id.btn_seven) handleKeyPress(R.id.btn_seven);
        else if (id == R.id.btn_eight) handleKeyPress(R.id.btn_eight);
        else if (id == R.id.btn_nine) handleKeyPress(R.id.btn_nine);
        else if (id == R.id.chanel_list) handleKeyPress(R.id.chanel_list);
        else if (id == R.id.index) handleKeyPress(R.id.index);
        else if (id == R.id.menu) handleKeyPress(R.id.menu);

        else if (id == R.id.button_up) handleKeyPress(R.id.button_up);
        else if (id == R.id.button_left) handleKeyPress(R.id.button_left);
        else if (id == R.id.button_right) handleKeyPress(R.id.button_right);
        else if (id == R.id.button_down) handleKeyPress(R.id.button_down);
        else if (id == R.id.button_ok) handleKeyPress(R.id.button_ok);
        else if (id == R.id.r_buttton) handleKeyPress(R.id.r_buttton);
        else if (id == R.id.g_buttton) handleKeyPress(R.id.g_buttton);
        else if (id == R.id.y_buttton) handleKeyPress(R.id.y_buttton);
        else if (id == R.id.b_buttton) handleKeyPress(R.id.b_buttton);

        else if (id == R.id.numpad_buttton) {
            // isShown is true only when the view and all its ancestors are visible, so if the
            // navigation panel is not on screen the else branch runs and brings it back.
            if (navLayout.isShown()) {
                navLayout.setVisibility(View.GONE);
                // An exception while starting either fade is ignored, and the number panel is
                // still made visible after the try.
                try {
                    navLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    // The fade-in is attached with setAnimation rather than started; the panel is
                    // made visible just after.
                    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                } catch (Exception e) {
                }
                numbersLayout.setVisibility(View.VISIBLE);
            } else {
                // The numbers panel is hidden before its fade-out starts; startAnimation still
                // plays it.
                navLayout.setVisibility(View.VISIBLE);
                numbersLayout.setVisibility(View.GONE);
                // Both fades are static fields of UZ_Select_tv_Brands_IR, so these are the same
                // Animation objects used wherever those fields are read.
                try {
                    navLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle args) {
        // Refreshed on every call, even when the cached rootView is returned and no other setup
        // runs.
        context = getActivity();

        if (rootView == null) {
            // ThemeHelper picks the layout id from the context and the inflated view goes through
            // applyThemeBackground; passing false leaves attaching the view to the fragment
            // framework.
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(context), parent, false),
                    requireContext()
            );
            initViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            // Shared instance from IrTransmitter.getInstance; sendIrCode checks hasIrEmitter on it
            // before every send.
            irTransmitter = IrTransmitter.getInstance(context);
            // Any exception from the emitter queries is ignored, so view creation still completes
            // and returns rootView.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] frequencies = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange freq : frequencies) {
                        int min = freq.getMinFrequency();
                        int max = freq.getMaxFrequency();

                    }
                }
            } catch (Exception e) {
            }
        }
        // Returns the same view object on every call after the first.
        return rootView;
    }
}
