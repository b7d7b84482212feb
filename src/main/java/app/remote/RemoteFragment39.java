/*
 * Builds a TV remote screen that sends infrared codes when its buttons are tapped. onCreateView
 * inflates the layout once, and bindViews finds the buttons, turns each stored hex code into a
 * comma-separated timing string, and registers this fragment as the click listener for every
 * button. onClick sends a tapped id through pressKey to sendCode, which splits the stored string
 * into a carrier value and a timing array and passes them to IrTransmitter.transmit. If the device
 * has no IR support or sending throws, IrFallback is shown instead. The fragment's fields
 * (rootView, irCodes, irTransmitter, legacyIr, context) are shared state set during the first
 * onCreateView and read on every click.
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
 * The fragment is its own OnClickListener, so one onClick method serves every button. Every View
 * field below stays null until onCreateView has inflated rootView and called bindViews.
 */
public class RemoteFragment39 extends Fragment implements View.OnClickListener {
    View rootView;
    View powerButton;
    View volDownButton;
    View volUpButton;
    View chanelUpButton;
    View chanelDownButton;
    View chanelListButton;
    View muteButton;
    View avButton;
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
    View upButton;
    View leftButton;
    View rightButton;
    View downButton;
    View menuButton;
    View okButton;
    View redButton;
    View greenButton;
    View numpadButton;
    View yellowButton;
    View blueButton;
    /**
     * Raw SparseArray keyed by a button's view id. Each value is the string returned by
     * buildTimings, or the untouched hex text if parsing failed. Because the type is raw, get
     * returns Object, and sendCode turns it into text with String.valueOf.
     */
    SparseArray irCodes;
    /**
     * Assigned in onCreateView after bindViews has registered the listeners. sendCode reads it on
     * every press.
     */
    IrTransmitter irTransmitter;

    LinearLayout topLayout;
    View upDownLayout;
    View numbersLayout;
	/**
	 * sendCode shows this when IR is unsupported or a send throws. sendCode checks its isShowing
	 * flag first, so repeated failures do not call show again while it is already visible.
	 */
	IrFallback legacyIr;

    private void bindViews() {
        // Built from getActivity(), so bindViews only works while the fragment is attached.
        // onCreateView is the only caller shown.
        legacyIr = new IrFallback(getActivity());
        // A missing id fails later, when setOnClickListener is called on null.
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        chanelListButton = rootView.findViewById(R.id.chanel_list);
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
        // topLayout is hidden on the first inflation. Assigning findViewById to a LinearLayout
        // field casts the result, so that id must resolve to a LinearLayout or a
        // ClassCastException is thrown here.
        topLayout.setVisibility(View.GONE);
        // Each key is the same id that onClick passes to pressKey. If a button's id has no entry,
        // get returns null and the send falls back to IrFallback. numpad_buttton has no entry
        // because onClick handles it without sending anything.
        irCodes = new SparseArray();
		// Every code is converted once, here, rather than on each press. A malformed entry stays
		// stored as its raw space-separated text. That text has no commas, so sendCode fails when
		// it parses the carrier value and shows the fallback.
		irCodes.put(R.id.voldown, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4D"));
irCodes.put(R.id.volup, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 0E4E"));
irCodes.put(R.id.chanel_up, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4E"));
irCodes.put(R.id.chanel_down, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4D"));
irCodes.put(R.id.mute, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4E"));
irCodes.put(R.id.btn_av, buildTimings("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0702"));
irCodes.put(R.id.chanel_list, buildTimings("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
irCodes.put(R.id.index, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4E"));
irCodes.put(R.id.btn_one, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 0E4E"));
irCodes.put(R.id.btn_two, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4E"));
irCodes.put(R.id.btn_three, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4D"));
irCodes.put(R.id.btn_four, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));
irCodes.put(R.id.btn_five, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4D"));
irCodes.put(R.id.btn_six, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 0E4E"));
irCodes.put(R.id.btn_seven, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4D"));
irCodes.put(R.id.btn_eight, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4E"));
irCodes.put(R.id.btn_nine, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 0E4E"));
irCodes.put(R.id.btn_zero, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4D"));
irCodes.put(R.id.power, buildTimings("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 04D8"));
irCodes.put(R.id.menu, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 05FD 0156 0055 0015 0E4D"));
irCodes.put(R.id.r_buttton, buildTimings("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 04D8"));
irCodes.put(R.id.g_buttton, buildTimings("0000 006D 0000 0024 0157 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05FD 0157 0055 0015 04D8"));
irCodes.put(R.id.y_buttton, buildTimings("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 04D8"));
irCodes.put(R.id.b_buttton, buildTimings("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 04D8"));
irCodes.put(R.id.button_up, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));
irCodes.put(R.id.button_left, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4E"));
irCodes.put(R.id.button_right, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05FD 0156 0055 0015 0E4D"));
irCodes.put(R.id.button_down, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));
irCodes.put(R.id.button_ok, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4D"));
// Every button must have a matching case in onClick. A registered id with no case falls to the
// default branch and does nothing. numpadButton is registered too, and onClick uses it to switch
// layouts, not to transmit.
this.powerButton.setOnClickListener(this);
this.volDownButton.setOnClickListener(this);
this.volUpButton.setOnClickListener(this);
this.chanelUpButton.setOnClickListener(this);
this.chanelDownButton.setOnClickListener(this);
this.muteButton.setOnClickListener(this);
this.avButton.setOnClickListener(this);
this.chanelListButton.setOnClickListener(this);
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
     * First checks IR support. Otherwise it reads the stored string for keyId, takes element 0 as
     * the carrier value and the rest as timings, and sends them. Any exception is caught here: a
     * missing entry, unparsable text, a null transmitter or a failing transmit all end in the
     * fallback dialog, so pressKey never sees a failure.
     */
    private void sendCode(int keyId) {
        try {
            // Support is checked on every press. When it is false, nothing is transmitted; the
            // only effects are a log line and the fallback.
            if (!irTransmitter.isSupported()) {
                Log.e("LOG", "not supported options");
				 // The isShowing guard keeps rapid repeated taps from calling show on a fallback
				 // that is already visible.
				 if (!this.legacyIr.isShowing) {
                        this.legacyIr.show();
                }
            } else {
                // Example: "41451,416,832," splits into three elements, because String.split drops
                // the trailing empty string. For an id with no entry, String.valueOf(null) yields
                // "null", which makes parseInt throw further down and sends control to the catch
                // block.
                String[] pattern = String.valueOf(this.irCodes.get(keyId)).split(",");
                // Element 0 is the carrier value, so the timing array is one shorter than the
                // split result. For a raw hex string left unchanged by buildTimings there is only
                // one element, the array is empty, and parsing element 0 throws.
                int patternLength = pattern.length - 1;
                int[] timings = new int[patternLength];
                int i = 0;
                // Shifts by one while copying: timings[i] takes pattern[i + 1]. With the example
                // above, timings becomes [416, 832].
                while (i < patternLength) {
                    int i2 = i + 1;
                    timings[i] = Integer.parseInt(pattern[i2]);
                    i = i2;
                }
                // The carrier value is parsed only after the timings are built. A
                // NumberFormatException here, or an exception from transmit itself, goes to the
                // catch block below.
                irTransmitter.transmit(Integer.parseInt(pattern[0]), timings);
            }
        } catch (Exception e) {
			 if (!this.legacyIr.isShowing) {
                        this.legacyIr.show();
                }
        }
    }

    // Converts a hex IR code into "carrierFrequency,duration,duration,..."; returns the input unchanged if it cannot be parsed.
    protected String buildTimings(String actionCode) {
        // Example trace with input "0000 0064 0001 0000 0010 0020": the first, third and fourth
        // words are dropped. 0x64 = 100 becomes the carrier value 41451, and 0x10 and 0x20 become
        // 416 and 832. The result is "41451,416,832,".
        try {
            // The list is copied into an ArrayList because the fixed-size list from Arrays.asList
            // throws on remove. Splitting on a single space means a doubled space produces an
            // empty token, parseInt throws, and the input is returned unchanged.
            List<String> codes = new ArrayList(Arrays.asList(actionCode.split(" ")));
            // The first word is discarded unread, the second is parsed as the carrier, and the
            // third and fourth are dropped. Input with fewer than four words throws
            // IndexOutOfBoundsException, which is caught, so the original string comes back.
            codes.remove(0);
            int freq = Integer.parseInt(codes.remove(0), 16);
            codes.remove(0);
            codes.remove(0);
            for (int i = 0; i < codes.size(); i++) {
                // Each remaining hex word is replaced in place by its value times 26; for example
                // "0010" (16) becomes "416".
                codes.set(i, Integer.toString(Integer.parseInt(codes.get(i), 16) * 26));
            }
            // The carrier value is inserted at index 0 so it comes before all durations, and the
            // cast truncates: 1000000 / (100 * 0.241246) ≈ 41451.9 gives 41451. A zero carrier
            // word divides by 0.0, which gives Infinity, and the int cast turns that into
            // Integer.MAX_VALUE without throwing.
            codes.add(0, Integer.toString((int) (1000000.0d / (freq * 0.241246d))));
            // actionCode is overwritten only after every parse has succeeded, so an exception at
            // any earlier step returns the caller's original string.
            actionCode = "";
            for (String code : codes) {
                // Each element gets a trailing comma, which leaves one after the last value.
                // String.split in sendCode discards the resulting empty final piece.
                actionCode = actionCode + code + ",";
            }
        } catch (Exception e) {
        }
        return actionCode;
    }

    /**
     * Entry point for every transmitting button. It sends first and then always vibrates for 100
     * ms, whether or not the send worked, because sendCode reports failure only through the
     * fallback dialog.
     */
    public void pressKey(int keyId) {
        try {
            sendCode(keyId);
        } catch (Exception e) {
        }
		// Reads the context field set in onCreateView, so this requires onCreateView to have run.
		// The Vibrator is fetched again on every press.
		Vibrator vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				// API 26 and later use a one-shot VibrationEffect at the default amplitude. Older
				// releases use the millisecond overload. Both paths vibrate for 100 ms.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
												    vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
												} else {
												    vibrator.vibrate(100);
												}
    }

    /**
     * Set to getActivity() at the start of every onCreateView, including calls that reuse an
     * existing rootView. pressKey reads it to get the vibrator.
     */
    Context context;


    @Override
    public void onClick(View v) {
        // Each transmitting case passes the id it matched, which is also that button's key in
        // irCodes. For example, tapping power runs pressKey(R.id.power) and sends the power entry
        // stored by bindViews.
        switch (v.getId()) {
            case R.id.power:
                pressKey(R.id.power);
                break;
            case R.id.voldown:
                pressKey(R.id.voldown);
                break;
            case R.id.volup:
                pressKey(R.id.volup);
                break;
            case R.id.mute:
                pressKey(R.id.mute);
                break;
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
            case R.id.index:
                pressKey(R.id.index);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;

                    case R.id.btn_zero:
                        pressKey(R.id.btn_zero);
                        break;
                // This case neither transmits nor vibrates; it only swaps the direction pad and
                // the number pad. isShown is true only when upDownLayout and all of its ancestors
                // are visible, so the else branch also runs when a parent is hidden.
                case R.id.numpad_buttton:
                // Toggles between the direction pad and the number pad
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animation calls are inside their own try, so a missing or failing
                    // animation does not stop the swap. The visibility changes outside the try
                    // always run.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    } catch (Exception e) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverse of the branch above: shows the direction pad, hides the numbers,
                    // then tries to play the same two shared animations the other way round.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    } catch (Exception e2) {
                    }

                }

                break;
            case R.id.button_up:
                pressKey(R.id.button_up);
                break;
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                break;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                break;
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                break;
            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            
            case R.id.btn_av:
                pressKey(R.id.btn_av);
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
            
            // Any id with no case, such as a view given this listener without a matching branch,
            // lands here and nothing happens.
            default:
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached rootView is returned below.
        context = getActivity();
        // rootView is kept for the life of the fragment instance. Inflation, bindViews, building
        // the code table and the transmitter lookup happen only on the first call; later calls
        // return the same view.
        if (rootView == null) {
            // ThemeHelper picks the layout id from the context. The view returned by
            // applyThemeBackground becomes rootView, and bindViews searches it for every button
            // id, so all those ids must be inside it.
            View inflated = inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(context), container, false);
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflated, requireContext());
            // Must run after rootView is assigned, because every lookup in bindViews calls
            // findViewById on rootView.
            bindViews();
            
            ConsumerIrManager manager =
                    (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned after bindViews. sendCode dereferences it on each tap, and a null here
            // would be caught and shown as the fallback.
            irTransmitter = IrTransmitter.getInstance(context);
            // Exceptions from these transmitter queries are swallowed, so a failing support probe
            // never stops the view from being returned.
            try {
                irTransmitter.isSupported();
                if (irTransmitter.isSupported()) {
                    for (ConsumerIrManager.CarrierFrequencyRange range : irTransmitter.getCarrierFrequencies()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {

            }

        }

        // Returns the view built on the first call, and on every later call returns that same
        // cached instance.
        return rootView;
    }


}
