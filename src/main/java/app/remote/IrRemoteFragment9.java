/*
 * Runs an infrared remote-control screen. onCreateView inflates a themed layout once and caches
 * it. bindViews then looks up the buttons, stores one converted pulse string per button id in
 * irCodes, and registers this fragment as the click listener. A click goes from onClick to
 * pressKey, which calls sendCode and then vibrates; sendCode splits the stored string into a
 * carrier frequency and a pattern and passes them to IrTransmitter, or shows IrFallback when there
 * is no emitter or a step throws. The numpad button sends nothing and instead swaps which of
 * upDownLayout and numbersLayout is visible.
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
import java.util.Iterator;
import java.util.List;

/**
 * The fragment is its own OnClickListener for every bound button, so onClick has to tell buttons
 * apart by view id.
 */
public class IrRemoteFragment9 extends Fragment implements View.OnClickListener
{
    /**
     * Built on the first onCreateView call and then reused, so bindViews and the irCodes table run
     * once per fragment instance.
     */
    View rootView;
    /**
     * Set again from getActivity() on every onCreateView call, even when the cached view is
     * reused; pressKey reads it to get the vibrator, so pressKey needs onCreateView to have run
     * first.
     */
    Context context;
    /**
     * Its isShowing flag is checked before each show() call, so repeated failed presses do not
     * stack dialogs.
     */
    IrFallback irFallback;
    /**
     * Obtained once, right after bindViews, when rootView is first built; sendCode calls it on
     * every press.
     */
    IrTransmitter transmitter;
    /**
     * Keys are view ids and values are the strings returned by parseCode, so onClick's id can be
     * used directly as the lookup key.
     */
    SparseArray irCodes;
    LinearLayout topLayout;
    /**
     * Each of these is looked up by id in bindViews and given this fragment as its listener; a
     * layout missing any of the ids fails at setOnClickListener.
     */
    View volDownButton, volUpButton, chanelUpButton, chanelDownButton, muteButton,
            avButton, chanelListButton, index ,powerButton;
    View oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton,
            eightButton, nineButton, zeroButton;

    View upButton, leftButton, rightButton, downButton, okButton,menuButton;
    View redButton, greenButton, numpadButton, yellowButton, blueButton;
    /**
     * Only the numpad branch of onClick touches these two, toggling which one is visible.
     */
    View upDownLayout,numbersLayout;


    /**
     * Runs once per cached rootView. Every layout ThemeHelper can return must contain all of these
     * ids. A missing id causes a NullPointerException when its listener is set.
     */
    private void bindViews() {
        // Created with the activity current at bind time; sendCode relies on it being non-null
        // when it falls back.
        irFallback = new IrFallback(getActivity());
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        chanelListButton = rootView.findViewById(R.id.chanel_list);
        index = rootView.findViewById(R.id.index);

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

        upDownLayout=rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout=rootView.findViewById(R.id.numbers_layout);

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

        // Hidden straight after lookup; if top_layout is missing this throws before any code is
        // stored.
        topLayout.setVisibility(View.GONE);

        // Every string is converted up front by parseCode, so a press only has to split on commas
        // and parse decimal integers.
        this.irCodes = new SparseArray();
        this.irCodes.put(R.id.voldown, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.volup, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.chanel_up, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.chanel_down, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.mute, parseCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_av, parseCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0702"));
        this.irCodes.put(R.id.chanel_list, parseCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        this.irCodes.put(R.id.index, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_one, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_two, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_three, parseCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_four, parseCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_five, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_six, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_seven, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_eight, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_nine, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_zero, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.power, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.menu, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.r_buttton, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.irCodes.put(R.id.g_buttton, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        this.irCodes.put(R.id.y_buttton, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.irCodes.put(R.id.b_buttton, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.irCodes.put(R.id.button_up, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.button_left, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.button_right, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.button_down, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.button_ok, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0616 0155 0055 0015 0E40"));

        // Listeners are registered only after irCodes is filled, so the first click already finds
        // its entry.
        this.powerButton.setOnClickListener(this);
        this.volDownButton.setOnClickListener(this);
        this.volUpButton.setOnClickListener(this);
        this.chanelUpButton.setOnClickListener(this);
        this.chanelDownButton.setOnClickListener(this);
        this.muteButton.setOnClickListener(this);
        this.avButton.setOnClickListener(this);
        this.chanelListButton.setOnClickListener(this);
        this.index.setOnClickListener(this);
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
        // numpadButton gets a listener but has no irCodes entry; onClick handles its id without
        // calling pressKey.
        this.numpadButton.setOnClickListener(this);
        this.yellowButton.setOnClickListener(this);
        this.blueButton.setOnClickListener(this);

    }

    /**
     * Turns the stored string for buttonId into a frequency and an int pattern and transmits it.
     * Every failure path, including no emitter, ends in showing irFallback unless it is already
     * showing.
     */
    private void sendCode(int buttonId) {
        try {
            // The emitter is checked on every press, not cached, so the fallback appears per press
            // on devices that lack one.
            if (this.transmitter.hasIrEmitter()) {
                // stored as "frequency,pulse,pulse,...,"
                String[] values = String.valueOf(irCodes.get(buttonId)).split(",");
                // The stored string ends with a comma; split drops the trailing empty element. For
                // "41451,260,520," values is three items, so patternLength is 2 and the pattern is
                // {260, 520}.
                int patternLength = values.length - 1;
                int[] pattern = new int[patternLength];

                for(int i = 0; i < patternLength; ++i) {
                    pattern[i] = Integer.parseInt(values[i + 1]);
                }

                // If parseCode could not convert a code, the raw hex string has no commas, so the
                // pattern is empty and this parseInt throws. An id with no entry gives the text
                // "null" from String.valueOf and also throws here; both land in the catch below.
                int frequency = Integer.parseInt(values[0]);
                this.transmitter.transmit(frequency, pattern);
            } else {
                Log.e("LOG", "not supported options");
                // Guards against opening a second fallback while one is already visible.
                if(!this.irFallback.isShowing) {
                    this.irFallback.show();
                }
            }
        } catch (Exception e) {
            // Any exception, whether from parsing the stored string or from transmit, is treated
            // the same as having no emitter.
            if(!this.irFallback.isShowing) {
                this.irFallback.show();
            }
        }

    }

    // Converts a Pronto hex code into "frequency,pulse,pulse,...,"; returns the input unchanged if it cannot be parsed
    protected String parseCode(String code) {
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and
            // remove would throw UnsupportedOperationException.
            List parts = new ArrayList(Arrays.asList(code.split(" ")));
            parts.remove(0);
            // After the first remove, the head of the list is the original second word, parsed as
            // hex.
            int frequencyCode = Integer.parseInt((String)parts.remove(0), 16);
            // The third and fourth words are discarded; every word after them is converted as a
            // pulse, whatever counts those two words held.
            parts.remove(0);
            parts.remove(0);

            for(int i = 0; i < parts.size(); ++i) {
                // Each hex word is scaled by 26. For example "000A" gives 10 and then "260". The
                // largest word, FFFF, gives 1,703,910, which still fits in an int.
                parts.set(i, Integer.toString(Integer.parseInt((String)parts.get(i), 16) * 26));
            }

            // For a frequency code of 0x64, that is 100, 100 × 0.241246 = 24.1246 and 1e6 /
            // 24.1246 ≈ 41451.46, truncated to 41451. A code of zero divides to infinity, which
            // the int cast turns into Integer.MAX_VALUE.
            parts.add(0, Integer.toString((int)(1.0E6D / (frequencyCode * 0.241246D))));
            // All parsing happens before this line, so when an exception is thrown the method
            // returns the input string unchanged.
            code = "";
            Iterator iterator = parts.iterator();

            while(iterator.hasNext()) {
                // A comma follows every item, including the last; sendCode's split discards the
                // resulting trailing empty element.
                code = code + (String)iterator.next() + ",";
            }
        } catch (Exception e) {
        }

        return code;
    }

    /**
     * Sends the code and then vibrates for feedback. The vibration runs whether or not the send
     * succeeded, because sendCode's failures are caught before it.
     */
    public void pressKey(final int buttonId) {
        try {
            // sendCode catches its own failures; this outer catch also covers an exception thrown
            // inside sendCode's catch block, for example from irFallback.show().
            this.sendCode(buttonId);
        } catch (Exception e) {
        }
        // context comes from onCreateView; calling this before the view is created has no context
        // to read.
        Vibrator vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26. Older devices use the deprecated duration-only
        // call. In both branches the pulse lasts 100 ms.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100L);
        }

    }

    /**
     * Every case except numpad passes pressKey the same id it matched, so a button's id is both
     * its dispatch key and its irCodes key. Ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {

        // The id of the tapped view, which is one of the buttons bound in bindViews.
        int i = view.getId();
        switch (i) {
            case R.id.voldown:
                this.pressKey(R.id.voldown);
                break;
            case R.id.volup:
                this.pressKey(R.id.volup);
                break;
            case R.id.chanel_up:
                this.pressKey(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                this.pressKey(R.id.chanel_down);
                break;
            case R.id.mute:
                this.pressKey(R.id.mute);
                break;
            case R.id.index:
                this.pressKey(R.id.index);
                break;
            case R.id.btn_zero:
                this.pressKey(R.id.btn_zero);
                break;
            case R.id.btn_one:
                this.pressKey(R.id.btn_one);
                break;
            case R.id.btn_two:
                this.pressKey(R.id.btn_two);
                break;
            case R.id.btn_three:
                this.pressKey(R.id.btn_three);
                break;
            case R.id.btn_four:
                this.pressKey(R.id.btn_four);
                break;
            case R.id.btn_five:
                this.pressKey(R.id.btn_five);
                break;
            case R.id.btn_six:
                this.pressKey(R.id.btn_six);
                break;
            case R.id.btn_seven:
                this.pressKey(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                this.pressKey(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                this.pressKey(R.id.btn_nine);
                break;

            case R.id.power:
                this.pressKey(R.id.power);
                break;
            case R.id.btn_av:
                this.pressKey(R.id.btn_av);
                break;
            case R.id.button_up:
                this.pressKey(R.id.button_up);
                break;
            case R.id.button_ok:
                this.pressKey(R.id.button_ok);
                break;
            case R.id.button_left:
                this.pressKey(R.id.button_left);
                break;
            case R.id.button_right:
                this.pressKey(R.id.button_right);
                break;
            case R.id.button_down:
                this.pressKey(R.id.button_down);
                break;

            case R.id.r_buttton:
                this.pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                this.pressKey(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                this.pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                this.pressKey(R.id.b_buttton);
                break;
            case R.id.chanel_list:
                this.pressKey(R.id.chanel_list);
                break;
            case R.id.menu:
                this.pressKey(R.id.menu);
                break;
            // The numpad button transmits nothing; it switches which panel is on screen.
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible and it is
                // attached to a window, so a hidden parent also sends control to the else branch.
                if(upDownLayout.isShown()){
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations come from static fields of the brand-selection activity;
                        // failures are swallowed so the visibility swap still completes.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ex) {
                    }
                    // Placed after the try so numbersLayout becomes visible even when the
                    // animation calls throw.
                    numbersLayout.setVisibility(View.VISIBLE);
                }
                else{
                    // In this branch both visibility changes happen before the animations, so the
                    // swap does not depend on them.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ex) {
                    }
                }
                break;
            // Views without a case, such as topLayout's children, are ignored.
            default:
                break;
        }

    }

    /**
     * Returns the same cached view on every call after the first; only context is refreshed on
     * later calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Binding, the code table and transmitter lookup happen only on the first creation; later
        // calls keep the existing listeners and codes.
        if(this.rootView == null) {
            // ThemeHelper picks the layout id for this context and then applies its background;
            // bindViews then depends on that layout containing every id it looks up.
            this.rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate((ThemeHelper.getInstance().getFragmentLayoutId(context)), container, false),requireContext());
            this.bindViews();
            ConsumerIrManager irManager = (ConsumerIrManager)this.context.getSystemService("consumer_ir");
            // Assigned before the view is returned, so sendCode finds it set by the time any
            // button can be clicked.
            this.transmitter = IrTransmitter.getInstance(this.context);

            try {
                this.transmitter.hasIrEmitter();
            } catch (Exception e) {
            }

            try {
                // Without an emitter the view is returned early; sendCode checks again on each
                // press and shows the fallback then.
                if(!this.transmitter.hasIrEmitter()) {
                    return this.rootView;
                }

                ConsumerIrManager.CarrierFrequencyRange[] ranges = this.transmitter.getCarrierFrequencies();
                int rangeCount = ranges.length;

                for(int i = 0; i < rangeCount; ++i) {
                    ConsumerIrManager.CarrierFrequencyRange range = ranges[i];
                    range.getMinFrequency();
                    range.getMaxFrequency();
                }
            } catch (Exception e) {
            }
        }

        // Reached on first creation with an emitter, after any exception in the block above, and
        // on every later call with the cached view.
        return this.rootView;
    }
}
