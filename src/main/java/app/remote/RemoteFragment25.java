/*
 * Drives an infrared TV remote screen: it inflates a themed layout once, registers itself as click
 * listener on every button it finds, and sends a stored IR pattern for the pressed button.
 * findViews builds irCodes, keyed by each button's view id, by converting Pronto hex strings
 * through toPulseTimings into comma-separated "frequency,duration,duration,..." text. A click runs
 * onClick, then pressKey, then sendCode, which splits the stored text, hands the frequency and
 * durations to irTransmitter, and shows fallbackSender when IR is unsupported or any step throws.
 * pressKey then vibrates for 100 ms whether or not the send worked. onCreateView must have run
 * before any click, because the view fields, irCodes, fallbackSender, context and irTransmitter
 * are all set there.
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
 * Fragment for one remote layout that acts as the single click listener for all of its buttons and
 * routes each click by view id.
 */
public class RemoteFragment25 extends Fragment implements View.OnClickListener {

    /**
     * Cached inflated layout; because onCreateView only inflates and runs findViews while this is
     * null, the views, listeners and code map are built once per fragment instance and reused when
     * the view is requested again.
     */
    View rootView;

    /**
     * Set from getActivity on every onCreateView call and read by pressKey to get the vibrator
     * service, so it is null until the first onCreateView.
     */
    Context context;

    ImageView volumeUpButton;
    ImageView volumeDownButton;
    ImageView channelUpButton;
    ImageView channelDownButton;
    ImageView muteButton;
    ImageView avButton;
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
    ImageView powerButton;
    ImageView upButton;
    ImageView leftButton;
    ImageView rightButton;
    ImageView downButton;
    ImageView redButton;
    ImageView greenButton;
    ImageView numpadButton;
    ImageView yellowButton;
    ImageView blueButton;
    /**
     * Declared as plain View rather than ImageView because these are only given a click listener
     * and never treated as images.
     */
    View okButton;
    View channelListButton;
    View indexButton;
    View menuButton;
    LinearLayout topLayout;

    /**
     * Only one of this and numbersLayout is meant to be visible at a time; the numpad button swaps
     * them in onClick.
     */
    View upDownLayout;
    View numbersLayout;

    IrTransmitter irTransmitter;
    /**
     * Maps a button's view id to its pulse-timing text from toPulseTimings; the map is a raw
     * SparseArray, so get returns Object, which is why sendCode converts the value with
     * String.valueOf.
     */
    SparseArray irCodes;
    /**
     * Shown by sendCode whenever a code cannot be sent; its isShowing flag is checked first so
     * show is only called while it reads false.
     */
    IrFallback fallbackSender;

    /**
     * Requires rootView to be inflated; every looked-up id must exist in the chosen layout,
     * otherwise the matching setOnClickListener call below throws a NullPointerException.
     */
    private void findViews() {
        // Created before the code map and listeners, so the failure path in sendCode already has a
        // sender when the first click arrives.
        fallbackSender = new IrFallback(getActivity());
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

        // Hidden here, and nothing else in this class makes it visible again.
        topLayout.setVisibility(View.GONE);

        // Every Pronto string is converted once here instead of on each press; the numpad button
        // has no entry because onClick handles it locally and never calls pressKey for it.
        irCodes = new SparseArray<>();
        irCodes.put(R.id.voldown, toPulseTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0055 0015 0E39"));
        irCodes.put(R.id.volup, toPulseTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0055 0015 0E39"));
        irCodes.put(R.id.chanel_up, toPulseTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0055 0015 0E39"));
        irCodes.put(R.id.chanel_down, toPulseTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EF 0155 0055 0015 0E3B"));
        irCodes.put(R.id.mute, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.btn_av, toPulseTimings("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0689 0157 0056 0015 0E94"));
        irCodes.put(R.id.chanel_list, toPulseTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0616 0155 0055 0015 0E42"));
        irCodes.put(R.id.index, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F8 0155 0055 0015 0E40"));
        irCodes.put(R.id.btn_one, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.btn_two, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.btn_three, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.btn_four, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.btn_five, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.btn_six, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.btn_seven, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.btn_eight, toPulseTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0055 0015 0E39"));
        irCodes.put(R.id.btn_nine, toPulseTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0055 0015 0E39"));
        irCodes.put(R.id.btn_zero, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.power, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.menu, toPulseTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0055 0015 0E39"));
        irCodes.put(R.id.r_buttton, toPulseTimings("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0611 0154 0056 0015 0E52"));
        irCodes.put(R.id.g_buttton, toPulseTimings("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0611 0154 0056 0015 0E52"));
        irCodes.put(R.id.y_buttton, toPulseTimings("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0611 0154 0056 0015 0E52"));
        irCodes.put(R.id.b_buttton, toPulseTimings("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0611 0154 0056 0015 0E52"));
        irCodes.put(R.id.button_up, toPulseTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0055 0015 0E39"));
        irCodes.put(R.id.button_left, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.button_right, toPulseTimings("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 05ED 0154 0055 0014 0E39"));
        irCodes.put(R.id.button_down, toPulseTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05ED 0155 0055 0015 0E39"));
        irCodes.put(R.id.button_ok, toPulseTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0055 0015 0E39"));
        // Listeners are attached only after irCodes is filled, so a click can never reach sendCode
        // before its code is stored.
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
        // Registered like the IR buttons, but its case in onClick toggles layouts instead of
        // sending anything.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }

    /**
     * Turns the stored text for buttonId back into a carrier frequency and an int array of
     * durations and passes both to irTransmitter; every failure, including a null irTransmitter,
     * ends in the catch and shows fallbackSender.
     */
    private void sendCode(int buttonId) {
        try {
            if (irTransmitter.isIrSupported()) {
                // First entry is the carrier frequency, the rest are pulse durations
                String[] pattern = String.valueOf(irCodes.get(buttonId)).split(",");
                // One slot fewer than the split result because index 0 is the frequency; the
                // trailing comma left by toPulseTimings adds no empty element, since String.split
                // drops trailing empty strings. Example: "38028,8866,4420,546," splits into 4
                // parts, giving the array {8866, 4420, 546}.
                int[] pattern2 = new int[pattern.length - 1];

                for (int i = 0; i < pattern2.length; i++) {
                    pattern2[i] = Integer.parseInt(pattern[i + 1]);
                }
                // The frequency is parsed last, after the durations, so a malformed first entry
                // throws here and lands in the catch without transmitting.
                irTransmitter.transmit(Integer.parseInt(pattern[0]), pattern2);
            } else {
                // Reached when the transmitter reports no IR support; the user sees fallbackSender
                // instead of a silent no-op.
                Log.e("LOG", "not supported options");
                if (!fallbackSender.isShowing) {
                    fallbackSender.show();
                }
            }
        } catch (Exception e) {
            if (!fallbackSender.isShowing) {
                fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,pulse,pulse,..." form
    protected String toPulseTimings(String pronto) {
        String pulseTimings = pronto;

        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // remove and add calls below would throw UnsupportedOperationException on it.
            List<String> items = new ArrayList<>(Arrays.asList(pronto.split(" ")));

            // The leading word is dropped without checking its value.
            items.remove(0);

            // The second word is read as hex and turned into a frequency in the next step.
            int frequency = Integer.parseInt(items.remove(0), 16);

            // Example: 0x006D is 109, 109 × 0.241246 = 26.2958, and 1000000 / 26.2958 ≈ 38028.9,
            // truncated to 38028. A zero word makes the divisor 0.0, the double division gives
            // Infinity, and the int cast yields Integer.MAX_VALUE rather than an exception.
            frequency = (int) (1000000L / (frequency * 0.241246));

            // The two sequence-count words are discarded unread, so every remaining word is
            // treated as a duration in order and both sequences end up sent back to back; an odd
            // number of words is not checked.
            items.remove(0);
            items.remove(0);

            // Each duration word is hex multiplied by 26; for example 0x0015 = 21 gives 546 and
            // 0x0040 = 64 gives 1664, and a non-hex word throws and triggers the unchanged-input
            // return.
            for (int i = 0; i < items.size(); i++)
                items.set(i, Integer.toString(Integer.parseInt(items.get(i), 16) * 26));

            // Placed at index 0 so sendCode reads it as pattern[0] and everything after it as
            // durations.
            items.add(0, Integer.toString(frequency));

            // Cleared only after all parsing has succeeded, so a failure never returns partial
            // output.
            pulseTimings = "";

            // Every entry, including the last, is followed by a comma; sendCode relies on
            // String.split ignoring the trailing one.
            for (String item : items) pulseTimings += item + ",";
        } catch (Exception ignore) {
        }

        // Holds either the converted text or, if anything threw, the original Pronto string.
        return pulseTimings;
    }

    /**
     * Sends the code for buttonId, then always vibrates, so the user feels a press even when
     * sending failed. Requires context, which is only set in onCreateView; the vibration code sits
     * outside the try.
     */
    public void pressKey(int buttonId) {
        try {
            sendCode(buttonId);
        } catch (Exception ignore) {
        }

        // The service is used without a null check, so this depends on the device returning a
        // Vibrator.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later use a 100 ms one-shot VibrationEffect at default amplitude; older
        // versions use the plain millisecond overload with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        else v.vibrate(100);
    }

    @Override
    public void onClick(View view) {

        // Each IR case passes the same id it matched, so this switch acts as the list of ids
        // allowed to transmit; an id not listed falls through and nothing happens.
        switch (view.getId()) {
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
            case R.id.power:
                pressKey(R.id.power);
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
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            // The only case that does not send IR: it swaps which of the two button groups is
            // visible.
            case R.id.numpad_buttton:
                // isShown is also false when an ancestor is hidden, in which case the else branch
                // runs and makes upDownLayout visible.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations are static fields of another activity class; wrapping them in
                    // try means a failure there still leaves the visibility change already made
                    // above.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {}
                    // Set after the animation attempt, so the numbers layout ends up visible even
                    // if the animation calls threw.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Both visibilities are set before the animations start, so the swap holds
                    // even if the try block below fails.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {}
                }
                break;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached rootView is reused, so pressKey sees the
        // current activity.
        context = getActivity();
        // Inflation and wiring only happen on the first call; later calls return the same view
        // with its listeners and code map intact.
        if (rootView == null) {
            // Setting theme properties
            int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // ThemeHelper chooses the layout for the current theme and returns the view used as
            // root; findViews below depends on that layout containing every id it looks up.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutResId, container, false), requireContext());

            // Runs before irTransmitter is assigned; this order works because irTransmitter is
            // only read from sendCode on a click, after onCreateView has returned.
            findViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // IrTransmitter.getInstance supplies the object that sendCode later queries for
            // support and uses to transmit.
            irTransmitter = IrTransmitter.getInstance(context);
            // Any exception from the support checks is swallowed so that view creation still
            // completes and returns rootView.
            try {
                irTransmitter.isIrSupported();
            } catch (Exception e) {
            }
            try {
                if (irTransmitter.isIrSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] ranges = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange r : ranges) {
                        r.getMinFrequency();
                        r.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Returns the cached view, whether it was inflated on this call or an earlier one.
        return rootView;
    }
}
