/*
 * Shows a TV remote screen whose buttons send infrared codes through IrTransmitter. onCreateView
 * inflates and themes the layout once. bindViews then looks up the buttons, registers this
 * fragment as their click listener and fills commandMap with each button's Pronto hex code,
 * already turned by convertPattern into a comma-separated frequency-and-durations string. A click
 * goes through onClick to pressKey, which calls sendCommand to split the stored string back into a
 * carrier frequency and an int pattern, transmit it, and then vibrate for 100 ms. The numpad
 * button sends nothing and instead swaps which of two button pads is visible. IrFallback is shown
 * when IR is unsupported or a send fails.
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

/**
 * Keeps its views across view recreation: rootView is kept after the first inflate, so the button
 * fields and commandMap built from it stay tied to that one view tree for the life of this
 * fragment instance.
 */
public class IrRemoteFragment28 extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() at the start of onCreateView; theming, the IR lookup and the vibrator
     * lookup in pressKey all read it from here.
     */
    Context context;
    /**
     * Assigned in onCreateView only after bindViews has run, so it is still unset during binding;
     * sendCommand reads it only on clicks, which come after that assignment.
     */
    IrTransmitter irManager;
    /**
     * Raw SparseArray keyed by button view id, whose values are the Strings returned by
     * convertPattern. sendCommand reads them back through String.valueOf, so an id with no entry
     * yields the text "null", which then fails integer parsing and lands in sendCommand's catch.
     */
    SparseArray commandMap;
    /**
     * Created in bindViews with the hosting activity; its shown flag lets sendCommand's failure
     * path skip showing it again, while the unsupported path shows it on every press.
     */
    IrFallback notifier;
    /**
     * Inflated only on the first onCreateView; later calls return this same view and do not run
     * bindViews again.
     */
    View rootView;
    LinearLayout topLayout;
    /**
     * The two pads that the numpad button swaps between, so that one is hidden while the other is
     * shown.
     */
    View upDownLayout, numbersLayout;
    /**
     * Each of these is filled by bindViews and given this fragment as click listener; after that,
     * clicks are told apart by view id in onClick, not by these fields.
     */
    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, channelListButton, indexButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;
    View upButton, leftButton, rightButton, downButton, okButton, menuButton;
    View redButton, greenButton, numpadButton, yellowButton, blueButton;

    /**
     * Must run after rootView is inflated, because every lookup searches rootView.
     */
    private void bindViews() {
        // Built before any listener is registered, so it already exists by the time a click can
        // reach sendCommand.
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
        // topLayout is looked up only to be hidden here; nothing else in this class reads it.
        this.topLayout.setVisibility(View.GONE);
        // Every code is converted once here, at bind time, so a click only has to split and parse
        // integers instead of reading hex. The keys are the same view ids that onClick forwards to
        // pressKey.
        this.commandMap = new SparseArray();
        // Each entry stores the comma-joined result of convertPattern. If a string cannot be
        // converted, the original space-separated text is stored instead, and the problem only
        // shows up when that button is pressed.
        this.commandMap.put(R.id.voldown, convertPattern("0000 006D 0022 0002 0156 00AC 0016 0016 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0040 0016 0015 0015 0040 0015 0041 0015 0041 0015 0040 0015 0015 0016 003F 0016 0015 0016 0040 0016 0040 0016 0015 0015 0040 0015 0016 0016 003F 0016 0016 0016 0016 0016 0015 0015 0015 0016 0040 0016 0015 0016 0040 0016 0015 0015 0041 0015 0040 0015 0041 0015 05FD 0156 0056 0016 05FD"));
        this.commandMap.put(R.id.volup, convertPattern("0000 006D 0022 0002 0157 00AC 0015 0015 0016 0016 0016 0016 0015 0015 0016 0040 0016 0015 0016 0040 0016 0015 0015 0041 0015 0041 0015 0040 0015 0041 0015 0015 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0015 0015 0016 0040 0016 0015 0016 0015 0015 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0015 0041 0015 0041 0015 0041 0015 05FD 0156 0056 0016 05FD"));
        this.commandMap.put(R.id.chanel_up, convertPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0016 0015 0040 0015 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 05FB 0156 0055 0016 05FB"));
        this.commandMap.put(R.id.chanel_down, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 05FB 0156 0055 0016 05FB"));
        this.commandMap.put(R.id.mute, convertPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FA 0156 0055 0016 05FA"));
        this.commandMap.put(R.id.btn_av, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 05F7 0157 0055 0015 05F7"));
        this.commandMap.put(R.id.chanel_list, convertPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        this.commandMap.put(R.id.index, convertPattern("0000 006D 0022 0002 0156 00AC 0016 0016 0016 0016 0015 0016 0016 0015 0016 0040 0016 0015 0015 0041 0015 0015 0016 0040 0016 003F 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0015 0016 0015 0016 0016 0015 0016 0016 0015 0041 0015 0015 0016 0015 0016 0016 0015 0040 0015 0041 0015 0041 0015 0041 0015 0015 0016 0040 0016 0040 0016 0040 0016 05FB 0157 0056 0015 05FB"));
        this.commandMap.put(R.id.btn_one, convertPattern("0000 006D 0022 0002 0157 00AC 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0016 0016 003F 0016 0016 0016 0040 0016 003F 0016 0040 0016 003F 0016 0015 0015 0040 0015 0016 0016 003F 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0041 0015 0015 0016 0016 0016 0040 0016 0040 0016 003F 0016 0040 0016 05FA 0156 0056 0015 0E4B"));
        this.commandMap.put(R.id.btn_two, convertPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F9 0157 0054 0016 05F9"));
        this.commandMap.put(R.id.btn_three, convertPattern("0000 006D 0022 0002 0157 00AC 0015 0017 0015 0016 0016 0015 0016 0015 0015 0041 0015 0016 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0015 0041 0015 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0016 0016 0015 0015 0016 0016 0016 0016 0015 0016 0015 0015 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 05FC 0156 0056 0015 0E4E"));
        this.commandMap.put(R.id.btn_four, convertPattern("0000 006D 0022 0002 0157 00AC 0016 0016 0015 0015 0016 0016 0016 0015 0015 0041 0015 0017 0015 0041 0015 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0016 0016 0040 0016 0015 0015 0041 0015 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0015 0015 0016 0016 0016 0016 0040 0016 0040 0016 0016 0015 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 05FC 0157 0056 0015 05FC"));
        this.commandMap.put(R.id.btn_five, convertPattern("0000 006D 0022 0002 0158 00AC 0016 0015 0015 0016 0016 0016 0016 0015 0015 0041 0015 0016 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0016 0015 0041 0015 0015 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0015 0015 0017 0015 0016 0016 0016 0016 0040 0016 0015 0015 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 05FC 0157 0056 0016 05FC"));
        this.commandMap.put(R.id.btn_six, convertPattern("0000 006D 0022 0002 0157 00AC 0015 0016 0016 0016 0016 0015 0016 0015 0015 0041 0015 0016 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0016 0015 0041 0015 0016 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0015 0015 0016 0016 0016 0040 0016 0015 0015 0017 0015 0016 0016 0015 0016 0040 0016 0040 0016 0040 0016 05FC 0156 0056 0016 05FC"));
        this.commandMap.put(R.id.btn_seven, convertPattern("0000 006D 0022 0002 0157 00AD 0015 0016 0016 0015 0016 0015 0015 0016 0016 0040 0016 0016 0016 0040 0016 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0015 0016 0016 0016 0016 0016 0016 0016 0015 0016 0016 0016 0016 0015 0015 0041 0015 0041 0015 0041 0015 05FE 0156 0056 0016 05FE"));
        this.commandMap.put(R.id.btn_eight, convertPattern("0000 006D 0022 0002 0157 00AC 0016 0016 0016 0015 0016 0015 0015 0015 0016 0040 0016 0015 0016 0040 0016 0015 0015 0041 0015 0041 0015 0041 0015 0041 0015 0015 0016 0040 0016 0015 0016 0040 0016 0016 0015 0016 0016 0040 0016 0016 0016 0015 0015 0017 0015 0015 0016 0016 0016 0040 0016 0040 0016 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 05FE 0157 0056 0016 05FE"));
        this.commandMap.put(R.id.btn_nine, convertPattern("0000 006D 0022 0002 0157 00AC 0016 0016 0016 0016 0015 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0015 0015 0041 0015 0015 0016 0016 0016 0016 0015 0016 0016 0016 0016 0015 0015 0041 0015 0017 0015 0041 0015 0041 0015 0040 0016 0040 0016 0040 0016 05FC 0158 0056 0016 05FC"));
        this.commandMap.put(R.id.btn_zero, convertPattern("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0016 05F7"));
        this.commandMap.put(R.id.power, convertPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05FA 0156 0055 0016 05FA"));
        this.commandMap.put(R.id.menu, convertPattern("0000 006D 0022 0002 0157 00AC 0016 0015 0015 0015 0016 0015 0016 0015 0015 0041 0015 0015 0016 003F 0016 0015 0016 0040 0016 003F 0016 003F 0016 0040 0016 0015 0015 0041 0015 0016 0015 0040 0015 0040 0015 003F 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0041 0015 0040 0015 0016 0016 003F 0016 0015 0016 003F 0016 05FA 0156 0055 0015 0E4B"));
        // These four strings are shorter than the others but go through the same conversion;
        // convertPattern drops the two count words, so the durations are simply whatever words
        // follow them.
        this.commandMap.put(R.id.r_buttton, convertPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0022 0022 0022 0022 0A40"));
        this.commandMap.put(R.id.g_buttton, convertPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0022 0044 0A40"));
        this.commandMap.put(R.id.y_buttton, convertPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0044 0044 0A40"));
        this.commandMap.put(R.id.b_buttton, convertPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0044 0022 0022 0A40"));
        this.commandMap.put(R.id.button_up, convertPattern("0000 006D 0022 0002 0156 00AC 0016 0016 0016 0015 0015 0015 0016 0016 0016 003F 0016 0015 0015 0040 0015 0016 0016 003F 0016 0040 0016 0040 0016 003F 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0015 0015 0016 0016 0016 0015 0015 0041 0015 0041 0015 0040 0015 0015 0016 0040 0016 003F 0016 0040 0016 0040 0016 0015 0016 0015 0015 0015 0016 0040 0016 05FA 0157 0056 0015 05FA"));
        this.commandMap.put(R.id.button_left, convertPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0041 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 05F9 0156 0055 0016 05F9"));
        this.commandMap.put(R.id.button_right, convertPattern("0000 006D 0022 0002 0156 00AC 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 05FA 0157 0056 0015 05FA"));
        this.commandMap.put(R.id.button_down, convertPattern("0000 006D 0022 0002 0156 00AC 0016 0015 0016 0016 0015 0015 0016 0015 0016 0040 0016 0015 0015 0041 0015 0015 0016 0040 0016 0040 0016 003F 0016 0040 0016 0015 0016 0040 0016 0015 0015 0041 0015 0041 0015 0015 0016 0015 0016 0015 0016 0040 0015 0040 0015 0041 0015 0016 0015 0016 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0015 0015 0016 0040 0016 05FB 0157 0056 0015 05FB"));
        this.commandMap.put(R.id.button_ok, convertPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0015 0040 0015 0016 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 05FA 0156 0055 0016 05FA"));
        // The numpad button is registered here too but has no commandMap entry; onClick toggles
        // the pads for it instead of calling pressKey.
        this.powerButton.setOnClickListener(this);
        this.volDownButton.setOnClickListener(this);
        this.volUpButton.setOnClickListener(this);
        this.channelUpButton.setOnClickListener(this);
        this.channelDownButton.setOnClickListener(this);
        this.muteButton.setOnClickListener(this);
        this.avButton.setOnClickListener(this);
        this.channelListButton.setOnClickListener(this);
        this.indexButton.setOnClickListener(this);
        this.oneButton.setOnClickListener(this);
        this.twoButton.setOnClickListener(this);
        this.threeButton.setOnClickListener(this);
        this.fourButton.setOnClickListener(this);
        this.fiveButton.setOnClickListener(this);
        this.sixButton.setOnClickListener(this);
        this.sevenButton.setOnClickListener(this);
        this.eightButton.setOnClickListener(this);
        this.nineButton.setOnClickListener(this);
        this.zeroButton.setOnClickListener(this);
        this.upButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.downButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        this.menuButton.setOnClickListener(this);
        this.redButton.setOnClickListener(this);
        this.greenButton.setOnClickListener(this);
        this.numpadButton.setOnClickListener(this);
        this.yellowButton.setOnClickListener(this);
        this.blueButton.setOnClickListener(this);
    }

    /**
     * Turns the stored string for one view id back into a carrier frequency and a timing array and
     * hands both to the transmitter. For example, a stored "38000,416,520," splits into 38000, 416
     * and 520 (split drops the trailing empty piece), giving frequency 38000 and pattern {416,
     * 520}.
     */
    private void sendCommand(int resourceId) {
        try {
            // Without IR support the code is not parsed at all; control falls through to the log
            // and notifier below.
            if (this.irManager.isSupported()) {
                String[] parts = String.valueOf(this.commandMap.get(resourceId)).split(",");
                // Index 0 holds the frequency, so the pattern is one shorter than the split
                // result. An unconverted string has no commas and gives a single part, an empty
                // pattern, and a parseInt failure on parts[0].
                int[] pattern = new int[(parts.length - 1)];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(parts[i + 1]);
                }
                // The early return on success keeps the not-supported handling below from running.
                this.irManager.transmit(Integer.parseInt(parts[0]), pattern);
                return;
            }
            // On this path the notifier is shown on every press, whatever its shown flag says.
            Log.e("LOG", "not supported options");
            this.notifier.show();
        } catch (Exception e) {
            // Any parse or transmit failure ends here; the flag stops repeated failing presses
            // from showing the notifier again while it is already up.
            if (!this.notifier.shown) {
                this.notifier.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..." for the IR transmitter
    protected String convertPattern(String info) {
        // The input is kept as the fallback result, so a malformed code comes back unchanged
        // instead of throwing to the caller.
        String transmitValue = info;
        try {
            // Copied into an ArrayList because the fixed-size list from Arrays.asList cannot
            // shrink, and the next steps remove elements from the front.
            List<String> items = new ArrayList<>(Arrays.asList(info.split(" ")));
            // Words are taken by position only: the first is dropped, the second is read as the
            // frequency code, and the third and fourth are dropped; everything after them is
            // treated as durations.
            items.remove(0);
            // Parsed as hex, so a word such as 0064 gives 100.
            int frequencyCode = Integer.parseInt(items.remove(0), 16);
            items.remove(0);
            items.remove(0);
            // Each remaining word is parsed as hex and multiplied by 26 in place; for example 0010
            // is 16 and becomes 416. A word that is not valid hex throws and leaves the result as
            // the original input.
            for (int i = 0; i < items.size(); i++) {
                items.set(i, Integer.toString(Integer.parseInt(items.get(i), 16) * 26));
            }
            // Inserted at the front so sendCommand finds the frequency at index 0. With a code of
            // 100: 100 * 0.241246 = 24.1246, and 1E06 / 24.1246 truncated to int gives 41451. A
            // code of 0 does not throw, because the double division yields Infinity, which the int
            // cast clamps to Integer.MAX_VALUE.
            items.add(0, Integer.toString((int) (1E06 / (frequencyCode * 0.241246))));
            // Cleared only after every parse has succeeded, so an earlier exception leaves the
            // original string. Each item gets a trailing comma, and sendCommand's split ignores
            // the final one.
            transmitValue = "";
            for (String item : items) {
                transmitValue = transmitValue + item + ",";
            }
        } catch (Exception e) {
        }
        // Returns either the complete comma-separated string or, after any exception above, the
        // untouched input.
        return transmitValue;
    }

    /**
     * Handles one button press: it sends the code, then vibrates whether or not the send worked,
     * since sendCommand reports its own failures through the notifier.
     */
    public void pressKey(int resourceId) {
        try {
            // sendCommand already catches its own exceptions, so this outer catch only guards
            // anything that escapes it; the vibration below still runs.
            sendCommand(resourceId);
        } catch (Exception ex) {
        }
        // Looked up by its service name on every press, through the context stored in
        // onCreateView.
        Vibrator v = (Vibrator) this.context.getSystemService("vibrator");
        // VibrationEffect exists only from API 26. Older devices take the deprecated duration-only
        // call. Both give the same 100 ms buzz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100L);
        }
    }

    @Override
    public void onClick(View view) {
        // Each IR button passes its own id to pressKey, so every case maps an id to itself. That
        // id must also be a commandMap key, or sendCommand's parse fails and the notifier appears.
        switch (view.getId()) {
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                return;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                return;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                return;
            case R.id.voldown:
                pressKey(R.id.voldown);
                return;
            case R.id.volup:
                pressKey(R.id.volup);
                return;
            case R.id.button_down:
                pressKey(R.id.button_down);
                return;
            case R.id.button_left:
                pressKey(R.id.button_left);
                return;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                return;
            case R.id.button_right:
                pressKey(R.id.button_right);
                return;
            case R.id.btn_five:
                pressKey(R.id.btn_five);
                return;
            case R.id.btn_four:
                pressKey(R.id.btn_four);
                return;
            case R.id.mute:
                pressKey(R.id.mute);
                return;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                return;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                return;
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                return;
            case R.id.index:
                pressKey(R.id.index);
                return;
            case R.id.power:
                pressKey(R.id.power);
                return;
            case R.id.btn_one:
                pressKey(R.id.btn_one);
                return;
            case R.id.btn_two:
                pressKey(R.id.btn_two);
                return;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                return;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                return;
            // Sends nothing: it switches between the navigation pad and the number pad, and
            // whether upDownLayout is currently shown picks the direction. isShown also needs
            // every ancestor to be visible, so it can differ from checking this view's own
            // visibility.
            case R.id.numpad_buttton:
                if (this.upDownLayout.isShown()) {
                    this.upDownLayout.setVisibility(View.GONE);
                    // The animations come from static fields on UZ_Select_tv_Brands_IR; any
                    // exception while starting them is swallowed, and the visibility changes made
                    // around them still apply.
                    try {
                        this.upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        this.numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    // In both branches exactly one of the two pads is left visible.
                    this.numbersLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // The reverse direction: the navigation pad comes back and the number pad goes
                // away. Visibility is set before animating, so the swap holds even if starting an
                // animation throws.
                this.upDownLayout.setVisibility(View.VISIBLE);
                this.numbersLayout.setVisibility(View.GONE);
                try {
                    this.upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    this.numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    return;
                } catch (Exception ignored2) {
                    return;
                }
            case R.id.menu:
                pressKey(R.id.menu);
                return;
            case R.id.btn_six:
                pressKey(R.id.btn_six);
                return;
            case R.id.btn_three:
                pressKey(R.id.btn_three);
                return;
            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                return;
            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                return;
            case R.id.button_up:
                pressKey(R.id.button_up);
                return;
            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                return;
            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                return;
            // Reached only for a view id not listed above; such a click has no effect.
            default:
                return;
        }
    }

    /**
     * Builds the screen on the first call and returns the cached view on later ones. The order
     * matters: context is set first because layout choice and the IR lookup use it, bindViews
     * needs rootView to exist, and irManager is fetched only after binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        int i = 0;
        if (this.rootView == null) {
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(this.context);
            // Whatever ThemeHelper returns becomes rootView, so bindViews searches that returned
            // view rather than the raw inflated one.
            this.rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());

            bindViews();
            ConsumerIrManager irService = (ConsumerIrManager) this.context.getSystemService("consumer_ir");
            // Fetched with the stored context and set only on the first call; sendCommand depends
            // on this field being assigned before any click.
            this.irManager = IrTransmitter.getInstance(this.context);
            try {
                this.irManager.isSupported();
                // The support check and the loop over carrier ranges sit inside a try that
                // swallows exceptions, so a failing IR query does not stop the view from being
                // returned.
                if (this.irManager.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] Ranges = this.irManager.getCarrierFrequencies();
                    int length = Ranges.length;
                    while (i < length) {
                        ConsumerIrManager.CarrierFrequencyRange rFR = Ranges[i];
                        rFR.getMinFrequency();
                        rFR.getMaxFrequency();
                        i++;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Returns the cached rootView, whether it was built just now or on an earlier call.
        return this.rootView;
    }
}
