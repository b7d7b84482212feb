/*
 * Shows a remote-control keypad and sends an infrared pattern for each key pressed. onCreateView
 * inflates a layout chosen by the current theme once, and initViews binds the buttons. initViews
 * also fills keyCodes by turning each hex code into a "frequency,duration,..." string and
 * registers the fragment as the click listener. onClick routes each button id to sendKey, which
 * calls transmitCode and then vibrates, and transmitCode parses the stored string back into
 * integers for IrTransmitter. When there is no emitter or sending throws, IrFallback.show is
 * called, and the numpad button switches between two layouts instead of sending anything.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

/**
 * One instance handles every button click, because initViews registers this as the listener on
 * each bound view. Fields are filled in onCreateView and initViews, so keyCodes, transmitter and
 * the button views are null until the first onCreateView.
 */
public class RemoteControlFragment24 extends Fragment implements View.OnClickListener {
	View rootView;
	View powerButton;
	View volumeDownButton;
	View volumeUpButton;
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
	View buttonUp;
	View buttonLeft;
	View buttonRight;
	View buttonDown;
	View okButton;
	View menuButton;
	View redButton;
	View greenButton;
	View yellowButton;
	View blueButton;
	View numpadButton;
	Context context;
	IrTransmitter transmitter;
	IrFallback irFallback;
	/**
	 * Keyed by the R.id of the button that sends the code. Each value is the output of
	 * parseCodeToTimings, which transmitCode splits on commas.
	 */
	SparseArray<String> keyCodes;

	// Layout containers
	View upDownLayout;
	/**
	 * Shown in place of upDownLayout when the numpad button toggles; exactly one of the two is
	 * visible after each toggle.
	 */
	View numbersLayout;
	LinearLayout topLayout;
	/**
	 * Needs rootView already inflated, since every findViewById runs on it. A missing id gives a
	 * null field, and the setOnClickListener calls at the end then throw a NullPointerException.
	 */
	private void initViews() {
		// Created before any click can reach transmitCode, whose catch paths read
		// irFallback.shown.
		irFallback = new IrFallback(getActivity());
		this.powerButton = rootView.findViewById(R.id.power);
		this.volumeDownButton = rootView.findViewById(R.id.voldown);
		this.volumeUpButton = rootView.findViewById(R.id.volup);
		this.channelUpButton = rootView.findViewById(R.id.chanel_up);
		this.channelDownButton = rootView.findViewById(R.id.chanel_down);
		this.muteButton = rootView.findViewById(R.id.mute);
		this.avButton = rootView.findViewById(R.id.btn_av);
		this.channelListButton = rootView
				.findViewById(R.id.chanel_list);
		this.indexButton = rootView.findViewById(R.id.index);
		this.oneButton = rootView.findViewById(R.id.btn_one);
		this.twoButton = rootView.findViewById(R.id.btn_two);
		this.threeButton = rootView.findViewById(R.id.btn_three);
		this.fourButton = rootView.findViewById(R.id.btn_four);
		this.fiveButton = rootView.findViewById(R.id.btn_five);
		this.sixButton = rootView.findViewById(R.id.btn_six);
		this.sevenButton = rootView.findViewById(R.id.btn_seven);
		this.eightButton = rootView.findViewById(R.id.btn_eight);
		this.nineButton = rootView.findViewById(R.id.btn_nine);
		this.zeroButton = rootView.findViewById(R.id.btn_zero);
		this.topLayout = rootView.findViewById(R.id.top_layout);
		this.upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
		this.numbersLayout = rootView.findViewById(R.id.numbers_layout);
		this.buttonUp = rootView.findViewById(R.id.button_up);
		this.buttonLeft = rootView.findViewById(R.id.button_left);
		this.buttonRight = rootView.findViewById(R.id.button_right);
		this.buttonDown = rootView.findViewById(R.id.button_down);
		this.okButton =  rootView.findViewById(R.id.button_ok);
		this.menuButton =  rootView.findViewById(R.id.menu);
		this.redButton = rootView.findViewById(R.id.r_buttton);
		this.greenButton = rootView.findViewById(R.id.g_buttton);
		this.numpadButton = rootView.findViewById(R.id.numpad_buttton);
		this.yellowButton = rootView.findViewById(R.id.y_buttton);
		this.blueButton = rootView.findViewById(R.id.b_buttton);

		// The top layout is hidden for this remote whatever the theme layout declares.
		topLayout.setVisibility(View.GONE);
		// Each value is converted once here, so clicks only split an already decimal string and
		// never parse hex.
		this.keyCodes = new SparseArray<>();
		// Every entry uses the same space-separated hex layout that parseCodeToTimings expects.
		// The second word is the frequency value, and the words after the fourth are on and off
		// durations.
		keyCodes.put(R.id.voldown, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.volup, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.chanel_up, parseCodeToTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FA 0155 0055 0015 0E4C"));
		keyCodes.put(R.id.chanel_down, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.mute, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FB 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_av, parseCodeToTimings("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
		keyCodes.put(R.id.chanel_list, parseCodeToTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
		keyCodes.put(R.id.index, parseCodeToTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FA 0155 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_one, parseCodeToTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0155 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_two, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_three, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_four, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_five, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_six, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_seven, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_eight, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_nine, parseCodeToTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06FA 0155 0055 0015 0E4C"));
		keyCodes.put(R.id.btn_zero, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.power, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.menu, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));


		keyCodes.put(R.id.r_buttton, parseCodeToTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0155 0055 0015 0E4C"));
		keyCodes.put(R.id.g_buttton, parseCodeToTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.y_buttton, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.b_buttton, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06FA 0156 0055 0015 0E4C"));
		
		keyCodes.put(R.id.button_up, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.button_left, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.button_right, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.button_down, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
		keyCodes.put(R.id.button_ok, parseCodeToTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 06FA 0156 0055 0015 0E4C"));
		// The numpad button is registered here but has no keyCodes entry; onClick handles it by
		// toggling layouts, not by sending.
		this.powerButton.setOnClickListener(this);
		this.volumeDownButton.setOnClickListener(this);
		this.volumeUpButton.setOnClickListener(this);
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
		this.buttonUp.setOnClickListener(this);
		this.buttonLeft.setOnClickListener(this);
		this.buttonRight.setOnClickListener(this);
		this.buttonDown.setOnClickListener(this);
		this.okButton.setOnClickListener(this);
		this.menuButton.setOnClickListener(this);
		this.redButton.setOnClickListener(this);
		this.greenButton.setOnClickListener(this);
		this.numpadButton.setOnClickListener(this);
		this.yellowButton.setOnClickListener(this);
		this.blueButton.setOnClickListener(this);
	}

	/**
	 * Turns the stored string for key back into a frequency and a pattern. For the stored value
	 * "41451,260,520," split drops the trailing empty item, giving frequency 41451 and pattern
	 * {260, 520}.
	 */
	private void transmitCode(int key) {
		try {
			// Checked on every press, not cached, so the fallback path runs whenever the
			// transmitter reports no emitter.
			if (transmitter.hasIrEmitter()) {

				// String.valueOf turns a missing key (null) into the text "null". The parseInt
				// below then throws, and the catch shows the fallback.
				String codeString = String.valueOf(keyCodes.get(key));
				String[] array = codeString.split(",");
				// The first item is the frequency, so the pattern array is one shorter than the
				// split result.
				int[] intArray = new int[array.length - 1];
				for (int i = 0; i < intArray.length; i++)
					intArray[i] = Integer.parseInt(array[i+1]);
				// The frequency and the durations come from the same string, so parseCodeToTimings
				// must put the frequency first.
				transmitter.transmit(Integer.parseInt(array[0]),
						intArray );

			} else {
				// The shown check stops a second show call while IrFallback.shown is already true.
				Log.e("LOG", "not supported options");
				if (!irFallback.shown)
					irFallback.show();
			}
		} catch (Exception e) {
			// Any parse or transmit error, including a null transmitter or a key without a code,
			// ends here with the same fallback as a missing emitter.
			if (!irFallback.shown)
				irFallback.show();
		}
	}

	// Converts a hex IR code into "frequency,duration,duration,..."
	protected String parseCodeToTimings(String code)
	{
		// Starts as the input so that a parsing failure returns the original hex string unchanged.
		// transmitCode then fails on it and shows the fallback.
		String result = code;
		try {
			List<String> c;
			// Copied into an ArrayList because the list from Arrays.asList is fixed-size and does
			// not support the remove and add calls below.
			c = new ArrayList<>(Arrays.asList(code.split(" ")));
			// Each remove(0) shifts the rest left, so the next remove(0) reads the following word.
			// After four removes only the duration words are left.
			c.remove(0); // shift
			// The second word is parsed as base-16. For "0064" the frequency value is 100.
			int freq = Integer.parseInt(c.remove(0), 16);
			// The third and fourth words are discarded without being checked, so the loop below
			// converts every word after them as one flat sequence.
			c.remove(0);
			c.remove(0);

			for (int i = 0; i < c.size(); i++) {
				// Each hex duration is multiplied by 26. For "000A" that is 10 * 26 = 260, and for
				// "0014" it is 20 * 26 = 520.
				c.set(i, Integer.toString(Integer.parseInt(c.get(i), 16) * 26));
			}

			// Push frequency onto front of array

			c.add(0, Integer.toString((int) ((1000000 / (freq * .241246)))));
			// Reset only after every word has parsed, so the returned string is either fully
			// converted or the untouched input.
			result = "";
			for ( String s: c
				 ) {
				// Each item, including the last, is followed by a comma, so the result always ends
				// in ",". For frequency value 100, the prepended item is (int)(1000000 / (100 *
				// 0.241246)) = 41451, and the input "0000 0064 0001 0000 000A 0014" yields
				// "41451,260,520,".
				result += s + ",";
			}
		}
		catch (Exception ignored)
		{}
		// A frequency word of zero makes the division produce infinity in double arithmetic, and
		// the int cast turns that into Integer.MAX_VALUE rather than throwing.
		return result;
	}

	/**
	 * Public entry point for sending a key by its R.id. It is also called for every press from
	 * onClick.
	 */
	public void sendKey(int key){

		 // transmitCode already catches its own exceptions, so this catch only adds a second
		 // guard. The vibration below runs whether or not a code was sent.
		 try {
			 transmitCode(key);
		 }
		 catch (Exception e){}

		// Relies on context set in onCreateView; calling sendKey before that throws a
		// NullPointerException here.
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// VibrationEffect exists only from API 26 (O). Older devices use the deprecated
		// vibrate(long); both give a 100 ms pulse.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			v.vibrate(VibrationEffect.createOneShot(100,VibrationEffect.DEFAULT_AMPLITUDE));
		} else {
			v.vibrate(100);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each sending case passes the same id it matched, so a key's behaviour is set entirely by
		// its keyCodes entry.
		switch (v.getId()) {
		case R.id.power:
			sendKey(R.id.power);
			break;
		case R.id.btn_av:
				sendKey(R.id.btn_av);
				break;
		case R.id.chanel_down:
			sendKey(R.id.chanel_down);
			break;
		case R.id.chanel_up:
			sendKey(R.id.chanel_up);
			break;
		case R.id.volup:
			sendKey(R.id.volup);
			break;
		case R.id.voldown:
			sendKey(R.id.voldown);
			break;
		case R.id.btn_eight:
			sendKey(R.id.btn_eight);
			break;
		case R.id.btn_five:
			sendKey(R.id.btn_five);
			break;
		case R.id.btn_four:
			sendKey(R.id.btn_four);
			break;
		case R.id.btn_nine:
			sendKey(R.id.btn_nine);
			break;
		case R.id.btn_one:
			sendKey(R.id.btn_one);
			break;
		case R.id.btn_seven:
			sendKey(R.id.btn_seven);
			break;
		case R.id.btn_six:
			sendKey(R.id.btn_six);
			break;
		case R.id.btn_three:
			sendKey(R.id.btn_three);
			break;
		case R.id.btn_two:
			sendKey(R.id.btn_two);
			break;
		case R.id.btn_zero:
			sendKey(R.id.btn_zero);
			break;
		case R.id.r_buttton:
			sendKey(R.id.r_buttton);
			break;
		case R.id.g_buttton:
			sendKey(R.id.g_buttton);
			break;
		case R.id.y_buttton:
			sendKey(R.id.y_buttton);
			break;
		case R.id.b_buttton:
			sendKey(R.id.b_buttton);
			break;
			// Does not send or vibrate. It swaps which of upDownLayout and numbersLayout is
			// visible.
			case R.id.numpad_buttton:

				// isShown is true only if the view and all its ancestors are visible. It decides
				// which direction the swap goes.
				if (upDownLayout.isShown()) {
					upDownLayout.setVisibility(View.GONE);
					// The animations are static fields of another activity class. Any exception
					// from them is ignored, so the visibility change still happens without
					// animation.
					try {
						upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
						numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
					} catch (Exception e) {
					}
					// Set after the animation calls so the numbers layout becomes visible even
					// when the animation step throws.
					numbersLayout.setVisibility(View.VISIBLE);
				} else {
					// The reverse swap sets both visibilities before animating, so the final state
					// does not depend on the animations.
					upDownLayout.setVisibility(View.VISIBLE);
					numbersLayout.setVisibility(View.GONE);
					try {
						upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
						numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
					} catch (Exception e) {
					}

				}

				break;
			case R.id.menu:
				sendKey(R.id.menu);
				break;
			case R.id.chanel_list:
				sendKey(R.id.chanel_list);
				break;
			case R.id.index:
				sendKey(R.id.index);
				break;
			case R.id.mute:
				sendKey(R.id.mute);
				break;
			case R.id.button_ok:
				sendKey(R.id.button_ok);
				break;
			case R.id.button_left:
				sendKey(R.id.button_left);
				break;
			case R.id.button_right:
				sendKey(R.id.button_right);
				break;
			case R.id.button_up:
				sendKey(R.id.button_up);
				break;
			case R.id.button_down:
				sendKey(R.id.button_down);
				break;
		// Clicks on views not listed here are ignored; only buttons given this listener in
		// initViews arrive.
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Stored for sendKey, which reads the vibrator service from it on every press.
		context = getActivity();

		// The inflated view is kept and returned again on later calls. The layout is therefore
		// inflated, bound and filled with codes only once per fragment instance, even if the theme
		// changes afterwards.
		if (rootView == null) {
			// The layout depends on the current theme. Every layout it can return must contain all
			// ids looked up in initViews, or initViews throws.
			int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
			// applyThemeBackground receives the freshly inflated view, and its return value
			// becomes rootView, so initViews searches whatever view it returns.
			rootView = ThemeHelper.getInstance().applyThemeBackground(
					inflater.inflate(layoutId, container, false),
					requireContext()
			);
			// Runs before transmitter is assigned. A press can only reach transmitCode after this
			// method returns the view, by which point transmitter is set.
			initViews();
			
			ConsumerIrManager irManager = (ConsumerIrManager) context
					.getSystemService(Context.CONSUMER_IR_SERVICE);
			// Assigned on the first creation only, together with the layout, so it stays set for
			// as long as rootView is reused.
			transmitter = IrTransmitter.getInstance(context);

			try {
				transmitter.hasIrEmitter();
				if (transmitter.hasIrEmitter()) {
					ConsumerIrManager.CarrierFrequencyRange[] carrierFrequencies = transmitter.getCarrierFrequencies();
					for (ConsumerIrManager.CarrierFrequencyRange range : carrierFrequencies) {
						int minFreq = range.getMinFrequency();
						int maxFreq = range.getMaxFrequency();
					}
				}
			} catch (Exception e) {
			}

		}

		// The same instance is returned on every call, including after the first, because of the
		// null check above.
		return rootView;
	}
}
