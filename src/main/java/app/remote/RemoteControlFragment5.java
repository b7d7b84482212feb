/*
 * A fragment that acts as an infrared TV remote: it inflates a themed layout, keys a table of
 * Pronto-style hex codes by button view id, and sends the matching code when a button is clicked.
 * Data flows from initViews, which converts each hex string with parseIrCode into
 * "frequency,duration,..." text, to onClick, which hands the view id to pressKey, which calls
 * sendIrCode to split that text into the int frequency and pattern for IrTransmitter. onCreateView
 * must run first: it sets context, builds rootView and the table, and only then obtains irManager,
 * which sendIrCode uses on every press. When no emitter is present or a send throws, IrFallback is
 * shown, but only while its shown flag is false.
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

public class RemoteControlFragment5 extends Fragment implements View.OnClickListener {


    View channelUpButton;

    View channelDownButton;


	Context context;

	/**
	 * Set in onCreateView after initViews; sendIrCode reads it on every key press, so clicks
	 * before onCreateView completes would fail inside its try block.
	 */
	IrTransmitter irManager;
	/**
	 * Built in initViews from the host activity; sendIrCode reads its shown flag so the fallback
	 * is shown at most once while that flag stays true.
	 */
	IrFallback fallbackSender;
	/**
	 * Cached across onCreateView calls, so the layout is inflated and initViews runs only while it
	 * is still null.
	 */
	View rootView;

	/**
	 * Raw SparseArray from view id to the comma-joined string made by parseIrCode; the same id
	 * that onClick passes to pressKey is the lookup key in sendIrCode.
	 */
	SparseArray irCodes;
	LinearLayout topLayout;

	/**
	 * Empty public no-argument constructor, which the Fragment framework needs to re-create this
	 * fragment by reflection.
	 */
	public RemoteControlFragment5() {

	}

	View avButton;
	View blueButton;
	View zeroButton;
	View channelListButton;
	View indexButton;
	View upButton;
	View leftButton;
	View powerButton;
	View rightButton;
	View downButton;
	View okButton;
	View numpadButton;
	View menuButton;
	View redButton;
	View greenButton;
	View yellowButton;
	View oneButton;
	View twoButton;
	View threeButton;
	View fourButton;
	View fiveButton;
	View sixButton;
	View sevenButton;
	View eightButton;
	View nineButton;
	View muteButton;


	/**
	 * upDownLayout and numbersLayout are swapped in and out of view by the numpad button in
	 * onClick.
	 */
	View upDownLayout;
	View numbersLayout;



	/**
	 * Finds every control in rootView, fills irCodes and registers this fragment as the click
	 * listener; it needs rootView already set, so onCreateView calls it right after inflating.
	 */
	private void initViews() {


		// Created before any lookup so sendIrCode can always reach it, even if a key is pressed
		// before irManager reports an emitter.
		fallbackSender = new IrFallback(getActivity());
		// The themed layout from ThemeHelper must have every id. A missing id gives a
		// NullPointerException when its listener is set.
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
		//...................clr buttons.....................

		redButton = rootView.findViewById(R.id.r_buttton);
		greenButton = rootView.findViewById(R.id.g_buttton);
		// The numpad button gets no entry in irCodes; onClick handles it directly by toggling
		// layouts instead of sending a code.
		numpadButton = rootView.findViewById(R.id.numpad_buttton);
		yellowButton = rootView.findViewById(R.id.y_buttton);
		blueButton = rootView.findViewById(R.id.b_buttton);
		// The top layout is hidden for this remote variant; its view is looked up only to be
		// hidden.
		topLayout.setVisibility(View.GONE);

		// Each put below stores parseIrCode output, so the parsing cost is paid once here and not
		// on every press. Entries whose second hex word differs get a different computed carrier
		// frequency, for example "006D" gives 38028 and "006E" gives 37683.
		irCodes = new SparseArray();

		// If any of these strings failed to parse, parseIrCode would return it unchanged with
		// spaces, and sendIrCode would then fail on it and show the fallback instead of
		// transmitting.
		irCodes.put(R.id.voldown, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 05E3"));


		irCodes.put(R.id.volup, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.chanel_up, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.chanel_down, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.mute, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_av, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.chanel_list, parseIrCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));

		irCodes.put(R.id.index, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_one, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_two, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_three, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_four, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_five, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_six, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_seven, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_eight, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_nine, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.btn_zero, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.power, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.menu, parseIrCode("0000 006D 0000 0022 0156 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.r_buttton, parseIrCode("0000 006E 0000 0022 0153 00AA 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 05C4"));

		irCodes.put(R.id.g_buttton, parseIrCode("0000 006E 0000 0022 0153 00AA 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 05C4"));

		irCodes.put(R.id.y_buttton, parseIrCode("0000 006E 0000 0022 0153 00AA 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 05C4"));

		irCodes.put(R.id.b_buttton, parseIrCode("0000 006E 0000 0022 0153 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 05C4"));

		irCodes.put(R.id.button_up, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.button_left, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.button_right, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.button_down, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));

		irCodes.put(R.id.button_ok, parseIrCode("0000 006D 0000 0022 0156 00AC 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 05E3"));


		// Listeners are set only after the table is filled, so a click can never reach pressKey
		// before its code is stored.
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
		// The numpad button shares this listener, but onClick routes its id to the layout toggle
		// rather than to pressKey.
		numpadButton.setOnClickListener(this);
		yellowButton.setOnClickListener(this);
		blueButton.setOnClickListener(this);


	}


	/**
	 * Looks up the stored string for the key, splits off the first comma-separated number as the
	 * carrier frequency and parses the rest into the on/off pattern. Any exception, including a
	 * missing entry, falls through to the fallback view.
	 */
	private void sendIrCode(int resIntForKey) {
		try {
			if (irManager.hasIrEmitter()) {
				// For an id with no entry, get returns null and String.valueOf yields "null", so
				// the parseInt on the first element below throws and the catch shows the fallback.
				// The trailing comma left by parseIrCode yields no empty last element, because
				// split drops trailing empty strings.
				String[] patternStrs = String.valueOf(irCodes.get(resIntForKey)).split(",");
				// One slot fewer than the split parts, since part zero is the frequency;
				// "38028,8892,4472," gives a pattern of length 2 holding 8892 and 4472.
				int[] pattern = new int[patternStrs.length - 1];
				for (int i = 0; i < pattern.length; i++) {
					pattern[i] = Integer.parseInt(patternStrs[i + 1]);
				}
				// Frequency and pattern are passed as separate arguments, matching the
				// ConsumerIrManager-style transmit call the wrapper exposes.
				irManager.transmit(Integer.parseInt(patternStrs[0]), pattern);
			} else {
				Log.e("LOG", "not supported options");
				// The shown check keeps repeated presses on a device without an emitter from
				// opening the fallback again while it is already showing.
				if (!fallbackSender.shown) {
					fallbackSender.show();
				}
			}
		} catch (Exception e) {
			if (!fallbackSender.shown) {
				fallbackSender.show();
			}
		}

	}

	// Turns a Pronto hex code into "frequency,duration,duration,..."
	protected String parseIrCode(String pattern) {

		// Splits on single spaces and drops the first word, reads the second as the hex frequency
		// word, and drops the third and fourth words unused, so the number of durations comes from
		// the words actually present. Each remaining hex word is multiplied by 26, and the
		// computed frequency is put back at the front. For "0000 006D 0000 0022 0156 00AC": hz is
		// 109, and 1000000 / (109 * 0.241246) is about 38028.9, truncated to 38028; "0156" is 342,
		// giving 8892, and "00AC" is 172, giving 4472, so the result is "38028,8892,4472,".
		try {
			List<String> tempList = new ArrayList<String>(Arrays
					.asList(pattern.split(" ")));
			// ArrayList copy is needed because Arrays.asList is fixed-size and the remove and add
			// calls below would otherwise throw.
			tempList.remove(0);
			// Parsed as base 16, so "006D" becomes 109; a zero here would make the divisor below
			// zero and the double division would give Infinity, which the int cast turns into
			// Integer.MAX_VALUE.
			int hz = Integer.parseInt(tempList.remove(0), 16);
			tempList.remove(0);
			tempList.remove(0);

			// Each entry is replaced in place with its decimal value times 26; "0014" becomes 20 *
			// 26 = 520 and "0040" becomes 64 * 26 = 1664.
			for (int i = 0; i < tempList.size(); i++) {
				tempList.set(
						i,
						Integer.toString(Integer.parseInt(tempList.get(i), 16)
								* 26));
			}
			// The frequency goes in at index 0 after the duration loop so it is not itself
			// multiplied by 26.
			tempList.add(
					0,
					Integer.toString((int) (1000000 / (hz * 0.241246))));

			// The input is overwritten only once parsing has succeeded; any exception earlier
			// leaves pattern as the original hex string, which the empty catch then returns.
			pattern = "";

			for (String aTempList : tempList) {
				pattern += aTempList + ",";
			}
		} catch (Exception e) {
		}
		// Every successful result ends with a trailing comma, which sendIrCode's split ignores.
		return pattern;
	}

	/**
	 * Sends the code for the given view id and then vibrates for 100 ms whether or not sending
	 * worked, so the user always gets touch feedback. It relies on context having been set in
	 * onCreateView.
	 */
	public void pressKey(int resIdForKey) {
		try {
			sendIrCode(resIdForKey);
		} catch (Exception e) {

		}
		Vibrator vibs = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// From API 26 the VibrationEffect form is used; older devices take the plain millisecond
		// overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			vibs.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
		} else {
			vibs.vibrate(100);
		}
	}


	/**
	 * Declared here but assigned in initViews like the other buttons; they carry the volume ids
	 * used as table keys.
	 */
	View volDownButton;
	View volUpButton;


	@Override
	public void onClick(View v) {

		// Every key case forwards its own id to pressKey, so adding a button needs an id lookup, a
		// listener, an irCodes entry and a case here. Ids with no case, such as the top layout,
		// are ignored.
		switch (v.getId()) {
			case R.id.power:
				pressKey(R.id.power);
				return;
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
			case R.id.r_buttton:
				pressKey(R.id.r_buttton);
				return;
			case R.id.g_buttton:
				pressKey(R.id.g_buttton);
				return;
			case R.id.y_buttton:
				pressKey(R.id.y_buttton);
				return;
			case R.id.b_buttton:
				pressKey(R.id.b_buttton);
				return;
			case R.id.button_up:
				pressKey(R.id.button_up);
				return;
			case R.id.button_down:
				pressKey(R.id.button_down);
				return;
			case R.id.button_left:
				pressKey(R.id.button_left);
				return;

			case R.id.button_right:
				pressKey(R.id.button_right);
				return;

			case R.id.button_ok:
				pressKey(R.id.button_ok);
				return;

			case R.id.menu:
				pressKey(R.id.menu);
				return;

			// isShown also checks parent visibility, so if the arrow pad's parent is hidden the
			// else branch runs and makes the arrow pad visible.
			case R.id.numpad_buttton:
				// Toggles between the arrow pad and the number pad
				if (upDownLayout.isShown()) {
					upDownLayout.setVisibility(View.GONE);
					// Visibility is set outside this try, so a failing animation from the shared
					// static fields leaves the layout swap in effect.
					try {
						upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
						numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
					} catch (Exception e) {
					}
					numbersLayout.setVisibility(View.VISIBLE);
				} else {
					// Restores the arrow pad and hides the numbers, the reverse of the branch
					// above.
					upDownLayout.setVisibility(View.VISIBLE);
					numbersLayout.setVisibility(View.GONE);
					try {
						upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
						numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
					} catch (Exception e) {
					}
				}
				return;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Stored before inflation because ThemeHelper and initViews both need it, and pressKey
		// later uses it for the vibrator service.
		context = getActivity();
		// Reusing rootView keeps the button references and listeners from the first call, so the
		// table is not rebuilt when the fragment's view is re-created.
		if (rootView == null) {
			// The layout resource comes from ThemeHelper, so any layout it can return must contain
			// every id initViews looks up.
			int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
			rootView = ThemeHelper.getInstance().applyThemeBackground(
					inflater.inflate(layoutId, container, false),
					requireContext());
			initViews();
			ConsumerIrManager mCIR = (ConsumerIrManager) context
					.getSystemService(Context.CONSUMER_IR_SERVICE);
			// Obtained after initViews, so during initViews irManager is still null; only later
			// clicks use it.
			irManager = IrTransmitter.getInstance(context);

			// Queries emitter support and carrier ranges inside a catch so a device or service
			// error here cannot stop the view from being returned.
			try {
				irManager.hasIrEmitter();

				if (irManager.hasIrEmitter()) {
					ConsumerIrManager.CarrierFrequencyRange[] test = irManager.getCarrierFrequencies();

					for (ConsumerIrManager.CarrierFrequencyRange freqRange : test) {
						freqRange.getMinFrequency();
						freqRange.getMaxFrequency();
					}
				}
			} catch (Exception e) {
			}
		}
		// Returns the same cached view on every call once it has been built.
		return rootView;
	}

}
