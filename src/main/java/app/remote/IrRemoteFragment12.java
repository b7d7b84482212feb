/*
 * Shows an infrared remote-control panel and sends an IR code for each on-screen key. onCreateView
 * inflates a themed layout once and calls bindViews, which looks up the key views, fills codeMap
 * with each key's timing string already converted by decodeTiming, and registers the fragment as
 * the click listener. onClick routes a view id to pressKey, which calls sendKey to parse the
 * stored string into a carrier and a duration array for the IrTransmitter, then vibrates; the
 * numpad key instead swaps the arrow and digit panels. When the device reports no emitter, or
 * sending throws, IrFallback is shown instead.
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

import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fragment is its own OnClickListener, so a single onClick receives every key, and each key's
 * view id doubles as its lookup key in codeMap.
 */
public class IrRemoteFragment12 extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() in onCreateView and later read by pressKey to get the vibrator
     * service, so it is null until the view has been created.
     */
    Context context;
    View rootView;
    /**
     * Filled by bindViews from rootView; a key reaches onClick only if bindViews also calls
     * setOnClickListener(this) on it.
     */
    View powerButton,volDownButton,volUpButton,chanelUpButton,chanelDownButton,muteButton,avButton,
            chanelListButton,indexButton,numpadButton;
    View oneButton,twoButton,threeButton,fourButton,fiveButton,sixButton,sevenButton,eightButton,nineButton,zeroButton;
    View upButton,leftButton,rightButton,downButton,okButton,menuButton;
    View redButton,greenButton,yellowButton,blueButton;
    /**
     * topLayout is hidden as soon as it is bound, while upDownLayout and numbersLayout are shown
     * one at a time by the numpad key.
     */
    LinearLayout topLayout;
    View upDownLayout,numbersLayout;

    /**
     * Raw SparseArray keyed by view id whose values are the "carrier,duration,duration,...,"
     * strings produced by decodeTiming; get returns Object, which sendKey turns back into a
     * String.
     */
    SparseArray codeMap;
    /**
     * Assigned in onCreateView only after bindViews has run, so sendKey relies on clicks arriving
     * after onCreateView has finished.
     */
    IrTransmitter transmitter;
    /**
     * Its isShowing flag is checked before each show() so repeated failed presses do not open it
     * again while it is already up.
     */
    IrFallback ir_Fallback;


    /**
     * Needs rootView to be inflated first, because every lookup goes through
     * rootView.findViewById; onCreateView guarantees this by calling it right after inflation.
     */
    private void bindViews()
    {
        ir_Fallback = new IrFallback(getActivity());


        //top
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        chanelListButton = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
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
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);


        // Hidden here, so none of its children are visible even though their listeners are still
        // set below.
        topLayout.setVisibility(View.GONE);

        // Every code is decoded once at bind time, so a key press only has to split and parse the
        // stored string.
        codeMap = new SparseArray();
        // Each hex string is passed to decodeTiming unchanged; the first, third and fourth words
        // are discarded there, and the second word sets the carrier.
        codeMap.put(R.id.voldown, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.volup, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.chanel_up, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.chanel_down, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.mute, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.btn_av, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.chanel_list, decodeTiming("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0055 0015 0E47"));
        codeMap.put(R.id.index, decodeTiming("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 068A 0155 0055 0015 0E52"));
        codeMap.put(R.id.btn_one, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.btn_two, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.btn_three, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.btn_four, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.btn_five, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.btn_six, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.btn_seven, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.btn_eight, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.btn_nine, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.btn_zero, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.power, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.menu, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        // The four colour keys use carrier word 0073 instead of 006D; decodeTiming reads the
        // carrier per string, so with 0073 = 115 it computes 1E6 / (115 * 0.241246), about 36045,
        // and scales that code's durations by the same factor.
        codeMap.put(R.id.r_buttton, decodeTiming("0000 0073 0000 000B 0022 0022 0043 0022 0022 0023 0022 0023 0022 0022 0021 0023 0021 0045 0043 0022 0022 0045 0022 0022 0043 0DCE"));
        codeMap.put(R.id.g_buttton, decodeTiming("0000 0073 0000 000B 0021 0023 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0045 0043 0045 0022 0023 0043 0023 0022 0DD2"));
        codeMap.put(R.id.y_buttton, decodeTiming("0000 0073 0000 000B 0021 0022 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0045 0044 0045 0022 0023 0022 0022 0043 0DCE"));
        codeMap.put(R.id.b_buttton, decodeTiming("0000 0073 0000 000C 0022 0023 0043 0022 0022 0022 0022 0022 0022 0023 0021 0023 0021 0045 0021 0023 0043 0022 0022 0045 0022 0022 0022 0DAB"));
        codeMap.put(R.id.button_up, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.button_left, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.button_right, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.button_down, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 066B 0155 0055 0015 0E41"));
        codeMap.put(R.id.button_ok, decodeTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 066B 0155 0055 0015 0E41"));

        // All key views share this listener, so a view that is missing from the layout would make
        // findViewById return null and the call here would throw.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        chanelListButton.setOnClickListener(this);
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
        // The numpad key has no entry in codeMap; onClick treats it as a panel toggle rather than
        // a transmission.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }


    /**
     * Looks up the decoded string for the given view id, splits it, and sends the first field as
     * the carrier and the rest as the pattern; any failure on the way ends in the fallback dialog.
     */
    private void sendKey(int resImgId) {
        try {
            if (transmitter.hasIrEmitter()) {
                // An id with no entry yields null, which String.valueOf renders as "null"; parsing
                // that later throws, and the catch below then shows the fallback.
                String freqStr = String.valueOf(codeMap.get(resImgId));
                // String.split drops trailing empty strings, so the trailing comma decodeTiming
                // leaves does not add an empty last element.
                String[] string_pattern = freqStr.split(",");

                // One slot fewer than the split result because the first field is the carrier; for
                // a string with one field the array is empty, and for a string with none this size
                // would be negative and throw.
                int actualPattern[] = new int[string_pattern.length-1];
                int idx = 1;
                for (int i=0; i<actualPattern.length; i++){
                    actualPattern[i] = Integer.parseInt(string_pattern[idx++]);
                }

                // Field 0 is the carrier value decodeTiming placed at the front, and actualPattern
                // holds the scaled durations in their original order.
                transmitter.transmit(Integer.parseInt(string_pattern[0]),
                        actualPattern);
            } else {
                // Reached when the transmitter reports no IR emitter, so nothing is sent and the
                // fallback dialog is offered instead.
                Log.e("LOG", "not supported options");
                if (!ir_Fallback.isShowing)
                    ir_Fallback.show();
            }
        } catch (Exception e) {
            // Catches parse errors from a malformed or missing code as well as anything thrown by
            // the transmitter, and handles them in the same way as a missing emitter.
            if (!ir_Fallback.isShowing)
                ir_Fallback.show();

        }
    }

    // turns a hex code string into "frequency,pulse,pulse,..." for the transmitter
    protected String decodeTiming(String encodedString) {
        // Starts as the input, so if parsing throws before the rebuilt string is assigned, the
        // original space-separated text is returned; sendKey then finds no commas, fails to parse
        // it and shows the fallback.
        String decodedTiming = encodedString;
        try {
            // Splits on single spaces, so every word must be separated by exactly one space for
            // Integer.parseInt to accept it.
            String[] parts = (String[]) new ArrayList(Arrays.asList(encodedString.split(" "))).toArray(new String[0]);
            List<String> words = new ArrayList(Arrays.asList(parts));
            // Drops the leading word without reading it; the carrier word then becomes the new
            // first element.
            words.remove(0);
            String hex = words.remove(0);
            // The carrier word is read as hexadecimal, so 006D becomes 109.
            int freq = Integer.parseInt(hex, 16);

            // With carrier word 006D = 109, 109 * 0.241246 is about 26.296, and 1E6 divided by
            // that is about 38029, which becomes the leading field after the int cast; a carrier
            // word of 0000 would make this divide by zero.
            double carrierHz = 1E6 / (freq * 0.241246);
            // Removes the third and fourth words unread, so what remains are only the duration
            // words, and all of them are sent once, in order, whatever those two words held.
            words.remove(0);
            words.remove(0);
            for (int i = 0; i < words.size(); i++) {
                String tmp_hex = words.get(i);
                int tmp_dec = Integer.parseInt(tmp_hex, 16);
                // Each count is multiplied by one period of the code's own carrier (its carrier
                // word times 0.241246 microseconds), so every code uses the carrier it declares.
                // For example, with carrier word 006D, 0155 = 341 gives 8967, 0015 = 21 gives 552,
                // and 0040 = 64 gives 1683.
                words.set(i, Integer.toString((int) Math.round(tmp_dec * freq * 0.241246)));
            }
            // Inserted after the loop so the carrier is not itself scaled; casting truncates, so
            // 38029.3 becomes 38029.
            words.add(0, Integer.toString((int) carrierHz));

            // Fields are joined with a trailing comma after the last one; sendKey depends on split
            // ignoring that empty tail.
            decodedTiming = "";
            for (String s : words) {
                decodedTiming += s + ",";
            }
        } catch (Exception e) {
        }
        return decodedTiming;
    }

    /**
     * Public entry point for a key press: it sends the code and then vibrates for 100 ms. The
     * vibration happens whether or not the IR send succeeded.
     */
    public void pressKey(int code) {
        try {
            // sendKey catches its own exceptions and shows the fallback, so this outer catch only
            // covers failures that escape that handling.
            sendKey(code);  //send ir signal for remote key press
        } catch (Exception e) {
        }
        // Uses the context saved in onCreateView, so calling this before the view exists would
        // throw on a null context.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // VibrationEffect exists only from API 26, so older devices take the plain millisecond
        // overload instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View v) {
        // Every case except the numpad toggle passes its own view id straight to pressKey, so the
        // id must match a codeMap key for the key to send anything.
        int id =v.getId();
        switch(id){
            case R.id.power:
                pressKey(R.id.power);
                break;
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
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                break;
            case R.id.mute:
                pressKey(R.id.mute);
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
            case R.id.numpad_buttton:
                // isShown is true only if the view and all its ancestors are visible, so if an
                // ancestor is hidden this branch is skipped and the else branch runs instead.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations are static fields of another activity; any exception they
                        // raise is swallowed so the visibility swap still takes effect.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Both visibilities are set before the animations start, so the panels swap
                    // even when the animation calls fail.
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
                pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;

            // Ids that are not listed, such as any other view that might be given this listener,
            // are ignored.
            default:
                break;
        }


    }

    /**
     * Builds the view only on the first call and returns the cached rootView afterwards, so
     * bindViews and the transmitter lookup run once for each fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        // A non-null rootView means the fragment is being shown again, and the already bound
        // views, listeners and codeMap are reused as they are.
        if (rootView == null) {
            // The layout id comes from ThemeHelper, so the chosen theme layout must contain every
            // id that bindViews looks up.
            rootView = inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(context), container, false);
            // The themed result replaces rootView before bindViews runs, so all lookups search the
            // view that is actually returned.
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());
            bindViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned after bindViews, before the view is returned, so clicks, which can only
            // happen once the view is shown, find the transmitter set.
            transmitter = IrTransmitter.getInstance(context);
            // Any exception from the emitter check or the frequency query is ignored, so the view
            // is returned even when that query fails.
            try {
                transmitter.hasIrEmitter();
                if (transmitter.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange r: transmitter.getCarrierFrequencies()) {
                        r.getMinFrequency();
                        r.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // The same cached view is returned on every call after the first.
        return rootView;

    }

}
