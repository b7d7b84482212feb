/*
 * Shows one TV remote screen in which each button sends a fixed infrared pattern, plus one button
 * that swaps the arrow pad for a digit pad. onCreateView inflates a layout chosen by ThemeHelper
 * once and caches it in rootView. initViews then finds the buttons, hides the top bar, fills
 * irCodes with patterns converted by convertCode, and makes this fragment the click listener of
 * each button field. A click runs onClick, then pressKey, then sendCode, which splits the stored
 * string into a carrier frequency and a duration array for IrTransmitter. When there is no emitter
 * or a step throws, sendCode shows the IrFallback dialog instead; pressKey vibrates afterwards
 * either way.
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
 * Implementing View.OnClickListener lets initViews pass this one object to every button, so all
 * clicks arrive at a single onClick that switches on the view id.
 */
public class RemoteFragment37 extends Fragment implements View.OnClickListener {
    /**
     * Reassigned from getActivity on every onCreateView call, not only the first. pressKey reads
     * it to get the vibrator service, so it must be set before any click is handled.
     */
    Context context;
    /**
     * Holds the inflated, themed layout. Once non-null, later onCreateView calls return it as is,
     * so initViews and the irCodes fill run only once per fragment instance.
     */
    View rootView;
    View power,   volDown,volUp,chanelUp,chanelDown,mute,btn_av,chanel_list,index;
    View buttonUp,buttonLeft,buttonRight,buttonDown,buttonOk,menu,buttonRed,buttonGreen,buttonYellow,buttonBlue,btnOne,btnTwo,btnThree,btnFour,btnFive,btnSix,btnSeven,btnEight,btnNine,buttonZero,numpadButton;
    LinearLayout topLayout;
    /**
     * Only one of these two containers is meant to be visible at a time; the numpad_buttton case
     * in onClick flips which one is VISIBLE and which is GONE.
     */
    View uzButtonsLayoutUpDown,numbersLayout;
    /**
     * Assigned in onCreateView right after initViews, before rootView is returned, so it is set
     * before any button can be clicked and reach sendCode.
     */
    IrTransmitter irTransmitter;
    /**
     * Created in initViews. sendCode checks its isShowing flag before calling show, so repeated
     * failed presses do not call show again while the dialog is up.
     */
    IrFallback irFallback;
    /**
     * Raw SparseArray keyed by view id, with each value being the string built by convertCode. Ids
     * that were never put, such as numpad_buttton, come back as null from get.
     */
    SparseArray irCodes;


    /**
     * Runs once per fragment instance, because onCreateView only calls it while rootView is null.
     * Every id looked up here must exist in whichever layout ThemeHelper picks. A missing id
     * throws a NullPointerException at setVisibility or setOnClickListener further down.
     */
    private void initViews() {


        // Built from the hosting activity, which is the same object stored in context during
        // onCreateView.
        irFallback = new IrFallback(getActivity());
        // initialize keys
        power = rootView.findViewById(R.id.power);
        volDown = rootView.findViewById(R.id.voldown);
        volUp = rootView.findViewById(R.id.volup);
        chanelUp = rootView.findViewById(R.id.chanel_up);
        chanelDown = rootView.findViewById(R.id.chanel_down);
        mute = rootView.findViewById(R.id.mute);
        btn_av = rootView.findViewById(R.id.btn_av);
        chanel_list = rootView.findViewById(R.id.chanel_list);
        index = rootView.findViewById(R.id.index);

        btnOne = rootView.findViewById(R.id.btn_one);
        btnTwo = rootView.findViewById(R.id.btn_two);
        btnThree = rootView.findViewById(R.id.btn_three);
        btnFour = rootView.findViewById(R.id.btn_four);
        btnFive = rootView.findViewById(R.id.btn_five);
        btnSix = rootView.findViewById(R.id.btn_six);
        btnSeven = rootView.findViewById(R.id.btn_seven);
        btnEight = rootView.findViewById(R.id.btn_eight);
        btnNine = rootView.findViewById(R.id.btn_nine);
        buttonZero = rootView.findViewById(R.id.btn_zero);
        topLayout = rootView.findViewById(R.id.top_layout);
        // These two containers are found here but not given listeners; only numpad_buttton changes
        // their visibility later.
        uzButtonsLayoutUpDown = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
       buttonUp = rootView.findViewById(R.id.button_up);
       buttonLeft = rootView.findViewById(R.id.button_left);
       buttonRight = rootView.findViewById(R.id.button_right);
       buttonDown = rootView.findViewById(R.id.button_down);
       buttonOk = rootView.findViewById(R.id.button_ok);
       menu = rootView.findViewById(R.id.menu);
       buttonRed = rootView.findViewById(R.id.r_buttton);
       buttonGreen = rootView.findViewById(R.id.g_buttton);

       // numpad_buttton gets a click listener below but no entry in irCodes, because its onClick
       // case toggles layouts instead of calling pressKey.
       numpadButton = rootView.findViewById(R.id.numpad_buttton);
       buttonYellow = rootView.findViewById(R.id.y_buttton);
       buttonBlue = rootView.findViewById(R.id.b_buttton);

       // hide view
        topLayout.setVisibility(View.GONE);

        // initialize keys map
        irCodes = new SparseArray();

        // Every pattern is converted once, here, so a click only has to split and parse an already
        // decimal string. The key must be the same R.id constant that onClick passes to pressKey,
        // or the lookup in sendCode returns null.
        irCodes.put(R.id.voldown, convertCode("0000 006D 0022 0002 0155 00AA 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0015 05F2 0154 0055 0016 05F2"));

        irCodes.put(R.id.volup, convertCode("0000 006D 0022 0002 0155 00AA 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 05F0 0155 0054 0016 05F0"));

        irCodes.put(R.id.chanel_up, convertCode("0000 006D 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F1 0155 0055 0016 05F1"));

        irCodes.put(R.id.chanel_down, convertCode("0000 006D 0022 0002 0154 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F2 0154 0055 0016 05F2"));

        irCodes.put(R.id.mute, convertCode("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 0040 0015 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F8 0157 0055 0015 05F8"));

        irCodes.put(R.id.btn_av, convertCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0702"));

        irCodes.put(R.id.chanel_list, convertCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));

        irCodes.put(R.id.index, convertCode("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F6 0156 0055 0015 05F6"));

        // buttons
        irCodes.put(R.id.btn_one, convertCode("0000 006D 0022 0002 0157 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0016 0E44"));

        irCodes.put(R.id.btn_two, convertCode("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F5 0156 0055 0015 05F5"));

        irCodes.put(R.id.btn_three, convertCode("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0016 0E44"));

        irCodes.put(R.id.btn_four, convertCode("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F4 0156 0055 0015 05F4"));

        irCodes.put(R.id.btn_five, convertCode("0000 006D 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0015 0040 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05EF 0154 0055 0016 0E30"));

        irCodes.put(R.id.btn_six, convertCode("0000 006D 0022 0002 0153 00AA 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EE 0153 0055 0016 05EE"));

        irCodes.put(R.id.btn_seven, convertCode("0000 006D 0022 0002 0156 00AC 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0041 0015 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0015 0015 0016 0015 0016 0016 0016 0015 0015 0015 0016 0016 0016 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 05FD 0156 0056 0016 05FD"));

        irCodes.put(R.id.btn_eight, convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F8 0156 0055 0016 0E46"));

        irCodes.put(R.id.btn_nine, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F8 0155 0055 0016 0E41"));

        irCodes.put(R.id.btn_zero, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F9 0155 0055 0016 05F9"));

        irCodes.put(R.id.power, convertCode("0000 006D 0022 0002 0156 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F7 0155 0055 0016 05F7"));

        irCodes.put(R.id.menu, convertCode("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0016 0015 0016 0015 0015 0015 0016 0016 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0040 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0041 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0040 0016 05FA 0156 0055 0015 0E4A"));

        // The r_buttton, g_buttton, y_buttton and b_buttton ids are spelled with three t's. The
        // layout, these put calls and the onClick cases must all use exactly that spelling.
        irCodes.put(R.id.r_buttton, convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 05F9 0157 0055 0015 05F9"));
        irCodes.put(R.id.g_buttton, convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 05F8 0157 0055 0015 05F8"));

        irCodes.put(R.id.y_buttton, convertCode("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 04D8"));

        irCodes.put(R.id.b_buttton, convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 05F4 0156 0055 0015 05F4"));

        irCodes.put(R.id.button_up, convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F4 0155 0055 0016 05F4"));

        irCodes.put(R.id.button_left, convertCode("0000 006D 0022 0002 0155 00AA 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 05F2 0154 0055 0016 05F2"));

        irCodes.put(R.id.button_right, convertCode("0000 006D 0022 0002 0155 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 0040 0015 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 05F3 0154 0055 0016 05F3"));

        irCodes.put(R.id.button_down, convertCode("0000 006D 0022 0002 0156 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F4 0155 0055 0016 05F4"));

        irCodes.put(R.id.button_ok, convertCode("0000 006D 0022 0002 0154 00AA 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F3 0154 0055 0016 05F3"));

        // set on click listeners
        power.setOnClickListener(this);
        volDown.setOnClickListener(this);
        volUp.setOnClickListener(this);
        chanelUp.setOnClickListener(this);
        chanelDown.setOnClickListener(this);
        mute.setOnClickListener(this);
        btn_av.setOnClickListener(this);
        chanel_list.setOnClickListener(this);
        index.setOnClickListener(this);
        // buttons
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);
        btnFour.setOnClickListener(this);
        btnFive.setOnClickListener(this);
        btnSix.setOnClickListener(this);
        btnSeven.setOnClickListener(this);
        btnEight.setOnClickListener(this);
        btnNine.setOnClickListener(this);
        buttonZero.setOnClickListener(this);
        buttonUp.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonDown.setOnClickListener(this);
        buttonOk.setOnClickListener(this);
        menu.setOnClickListener(this);
        buttonRed.setOnClickListener(this);
        buttonGreen.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        buttonYellow.setOnClickListener(this);
        buttonBlue.setOnClickListener(this);
    }

    /**
     * Looks up the converted pattern for the given view id and transmits it. Any failure,
     * including a missing emitter, a missing map entry or a parse error, ends in the fallback
     * dialog rather than an exception.
     */
    private void sendCode(int keycode) {
        try {
            if (irTransmitter.hasIrEmitter()) {
         // String.valueOf turns a missing entry into the text "null". That text then fails
         // parseInt at tempPattern[0] and lands in the catch below.
         String[] tempPattern = String.valueOf(irCodes.get(keycode)).split(",");

                // Element 0 of the split is the carrier frequency, so the duration array is one
                // shorter. The trailing comma left by convertCode adds no element, because
                // String.split drops trailing empty strings.
                int[] pattern = new int[tempPattern.length - 1];
                for (int i = 0; i < pattern.length; ++i)
                    pattern[i] = Integer.parseInt(tempPattern[i + 1]);
                // For example, a stored "41451,416,832," gives carrier 41451 and the pattern {416,
                // 832}.
                irTransmitter.transmit(Integer.parseInt(tempPattern[0]), pattern);
            } else {
                // Reached when the device reports no IR emitter; the dialog is shown only if it is
                // not already up.
                Log.e("LOG","not supported options");

                if (!irFallback.isShowing) {

                    irFallback.show();
                }
            }
        } catch (Exception e) {
            // Also catches exceptions thrown by transmit itself and by hasIrEmitter, not only the
            // parsing failures.
            if (!irFallback.isShowing) {
                irFallback.show();
            }
        }
    }

    // Converts a Pronto hex code into "carrierFrequency,duration,duration,..." form
    protected String convertCode(String irPattern) {

        // If any token is not valid hex, or there are fewer than four words, the catch leaves
        // irPattern as the caller passed it. That unconverted text later makes sendCode fall back
        // to the dialog.
        try {

            // The list is copied into an ArrayList because the fixed-size list from Arrays.asList
            // cannot handle the remove and add calls below.
            List<String> pattern = new ArrayList(Arrays.asList(irPattern.split(" ")));
            // Removes the first word without reading it. After this the list starts at the
            // frequency word.
            pattern.remove(0);
            // The frequency word is parsed as hex and kept. The next two removes drop the two
            // words after it, so the list holds only timing words from here on.
            int frequency = Integer.parseInt(pattern.remove(0), 16);
            pattern.remove(0);
            pattern.remove(0);

            // Each timing word is turned from hex into a decimal count times 26. For example,
            // "0010" is 16 and becomes "416". Every word left after the header is treated this
            // way, with no check against the two dropped words.
            for (int index = 0; index < pattern.size(); index++) {
                pattern.set(index, Integer.toString(Integer.parseInt(pattern.get(index), 16) * 26));
            }


            // Inserts the carrier at the front as 1E06 / (frequency × 0.241246), truncated to int.
            // For example, a frequency word of 0x0064 (100) gives 1E06 / 24.1246 ≈ 41451.9, stored
            // as "41451".
            pattern.add(0, Integer.toString((int) (1E06 / (frequency * 0.241246))));
            // Rebuilt as comma-joined text with a comma after every element, including the last.
            // For example, the list [41451, 416, 832] becomes "41451,416,832,".
            irPattern = "";
            for (String i : pattern) {
                irPattern += i + ",";
            }
        } catch (Exception e) {
        }

        // Returns the converted text on success, or the unchanged input if parsing threw.
        return irPattern;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each IR button case passes its own id to pressKey, which uses it as the irCodes key. Ids
        // with no case, and any clicks on views outside the list, fall to default and do nothing.
        switch (id) {
            case R.id.voldown:
                pressKey(R.id.voldown);
                return;
            case R.id.volup:
                pressKey(R.id.volup);
                return;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                return;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                return;
            case R.id.mute:
                pressKey(R.id.mute);
                return;
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                return;
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                return;
            case R.id.index:
                pressKey(R.id.index);
                return;
            case R.id.btn_one:
                pressKey(R.id.btn_one);
                return;
            case R.id.btn_two:
                pressKey(R.id.btn_two);
                return;
            case R.id.btn_three:
                pressKey(R.id.btn_three);
                return;
            case R.id.btn_four:
                pressKey(R.id.btn_four);
                return;
            case R.id.btn_five:
                pressKey(R.id.btn_five);
                return;
            case R.id.btn_six:
                pressKey(R.id.btn_six);
                return;
            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                return;
            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                return;
            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                return;
            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                return;
            case R.id.button_up:
                pressKey(R.id.button_up);
                return;
            case R.id.button_left:
                pressKey(R.id.button_left);
                return;
            case R.id.button_right:
                pressKey(R.id.button_right);
                return;
            case R.id.button_down:
                pressKey(R.id.button_down);
                return;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                return;
            case R.id.menu:
                pressKey(R.id.menu);
                return;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                return;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                return;

            case R.id.numpad_buttton:
                // isShown is true only if the view and all its ancestors are visible. So the
                // numbers pad is also chosen when a parent of the arrow pad is hidden.
                if (uzButtonsLayoutUpDown.isShown()) {
                    uzButtonsLayoutUpDown.setVisibility(View.GONE);
                    try {
                        // The animations are static fields on UZ_Select_tv_Brands_IR. Any
                        // exception from these calls is swallowed, so the visibility changes
                        // around them still take effect.
                        uzButtonsLayoutUpDown.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    } catch (Exception e) {
                    }
                    // Set outside the try, so the digit pad appears even if the animation calls
                    // above threw.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is switched before the animations start, so an exception inside
                    // the try cannot leave both containers hidden.
                    uzButtonsLayoutUpDown.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        uzButtonsLayoutUpDown.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);

                    } catch (Exception e) {
                    }
                }
                return;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                return;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                return;

            case R.id.power:
                pressKey(R.id.power);
                return;




            // Reached by clicks on views without a case here, which includes no registered button,
            // since every listener set in initViews has a case above.
            default:
                return;
        }
    }

    /**
     * Sends the code for the given view id, then always vibrates for 100 ms, whether or not a
     * transmission happened. Exceptions from sendCode are already handled there, and this extra
     * catch discards any that remain.
     */
    public void pressKey(int keycode) {
        try {
            sendCode(keycode);
        } catch (Exception e) {
        }
        // Relies on context having been set in onCreateView. A null vibrator service would throw
        // here, outside the try.
        Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 (O) and later, a one-shot VibrationEffect at the default amplitude is used.
        // Older versions use the plain millisecond overload of vibrate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibe.vibrate(100);
        }
    }

    /**
     * Inflates and wires the view only on the first call; later calls reuse rootView, so the
     * irCodes map and listeners persist across view re-creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when rootView is reused, so pressKey always uses the
        // current activity.
        context = getActivity();

        if (rootView == null) {
            // The layout resource comes from ThemeHelper. Whichever layout it returns must contain
            // every id that initViews looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper
                    .getInstance()
                    .applyThemeBackground(inflater.inflate(
                            layoutId,
                            container,
                            false
                    ), requireContext());
            // Must run after rootView is assigned, because every lookup in initViews goes through
            // rootView.findViewById.
            initViews();


            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Fetched from the IrTransmitter singleton and stored for sendCode. The checks that
            // follow are wrapped in a try that ignores any exception.
            irTransmitter = IrTransmitter.getInstance(context);
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange range : irTransmitter.getCarrierFrequencies()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Returns the same view instance on every call once it has been created.
        return rootView;
    }
}
