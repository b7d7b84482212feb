/*
 * Turns taps on a TV remote screen into infrared transmissions, each followed by a short
 * vibration. onCreateView inflates a themed layout once and caches it. initViews then looks up
 * every button, fills a map from each button's view id to a comma-separated pattern built by
 * convertIrPattern from a hex string, and registers the fragment as click listener. onClick sends
 * each key button through pressRemoteKey and sendIrCode, which split the stored pattern into a
 * carrier frequency and durations for irTransmitter; the numpad button instead swaps the arrow
 * panel with the number panel. If no emitter is reported or sending throws, the fallback helper is
 * shown.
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
 * Keeps its inflated root view and its pattern map for as long as the instance lives, so a
 * repeated onCreateView reuses them instead of looking up views and converting patterns again.
 */
public class RemoteFragment14 extends Fragment
	implements View.OnClickListener {

	/**
	 * Button views found by initViews; they stay null until onCreateView has inflated the layout
	 * and called it.
	 */
	View buttonUp, buttonLeft, buttonRight, buttonDown, rButton,
		gButton,yButton,bButton;

	View numpadButton;
	View btnOne;
	View btnTwo;
	View btnThree;
	View btnFour;
	View btnFive;
	View btnSix;
	View btnSeven;
	View btnEight;
	View btnNine;
	View btnZero;
	/**
	 * Found by initViews and hidden at once, so it never shows on this remote.
	 */
	LinearLayout topLayout;


	View chanelList, index, power,
		voldown, volup, chanelUp, chanelDown,
		mute, btnAv;
	/**
	 * Arrow-pad panel; the numpad button toggles it against numbersLayout so that one of the two
	 * is visible after each toggle.
	 */
	View upDownLayout;
	View numbersLayout;
	/**
	 * Set to the host activity at the start of every onCreateView; pressRemoteKey reads it to get
	 * the vibrator, so key presses depend on onCreateView having run.
	 */
	Context context;
	/**
	 * Raw map from view id to a converted pattern string; because it is raw, get returns Object,
	 * which is why sendIrCode passes the value through String.valueOf.
	 */
	SparseArray irCodes;
	View buttonOk, menu;
	/**
	 * Cached inflated layout; a non-null value makes onCreateView skip inflation and setup.
	 */
	View rootView;
	/**
	 * Obtained in onCreateView after initViews returns; sendIrCode depends on it, and button
	 * clicks only arrive after that assignment.
	 */
	IrTransmitter irTransmitter;
	/**
	 * Created as the first step of initViews, so it exists before any listener is registered.
	 */
	IrFallback fallbackHelper;

	/**
	 * Initialize all Views
	 */

	private void initViews() {
		// Initialize IR fallback helper
		fallbackHelper = new IrFallback(getActivity());

		// tv power on off buttons
		power = rootView.findViewById(R.id.power);
		// Each lookup goes through rootView, so initViews must only run after rootView has been
		// assigned.
		voldown = rootView.findViewById(R.id.voldown);
		volup = rootView.findViewById(R.id.volup);
		chanelUp = rootView.findViewById(R.id.chanel_up);
		chanelDown = rootView.findViewById(R.id.chanel_down);
		mute = rootView.findViewById(R.id.mute);
		btnAv = rootView.findViewById(R.id.btn_av);
		chanelList = rootView.findViewById(R.id.chanel_list);
		index = rootView.findViewById(R.id.index);

		// Numbers

		btnOne = rootView.findViewById(R.id.btn_one);
		btnTwo = rootView.findViewById(R.id.btn_two);
		btnThree = rootView.findViewById(R.id.btn_three);
		btnFour = rootView.findViewById(R.id.btn_four);
		btnFive = rootView.findViewById(R.id.btn_five);
		btnSix = rootView.findViewById(R.id.btn_six);
		btnSeven = rootView.findViewById(R.id.btn_seven);
		btnEight = rootView.findViewById(R.id.btn_eight);
		btnNine = rootView.findViewById(R.id.btn_nine);
		btnZero = rootView.findViewById(R.id.btn_zero);

		// The layout picked by ThemeHelper must contain every id looked up here, and these two
		// panels must be RelativeLayouts; otherwise a cast fails, or a missing view is null and
		// setOnClickListener below throws.
		topLayout = (LinearLayout) rootView
			.findViewById(R.id.top_layout);
		upDownLayout = (RelativeLayout) rootView
			.findViewById(R.id.uz_buttons_layout_up_down);
		numbersLayout = (RelativeLayout) rootView
			.findViewById(R.id.numbers_layout);


		buttonUp = rootView.findViewById(R.id.button_up);
		buttonLeft = rootView.findViewById(R.id.button_left);
		buttonRight = rootView.findViewById(R.id.button_right);
		buttonDown = rootView.findViewById(R.id.button_down);
		buttonOk = rootView.findViewById(R.id.button_ok);
		menu = rootView.findViewById(R.id.menu);


		rButton = rootView.findViewById(R.id.r_buttton);
		gButton = rootView.findViewById(R.id.g_buttton);
		numpadButton = rootView.findViewById(R.id.numpad_buttton);
		yButton = rootView.findViewById(R.id.y_buttton);
		bButton = rootView.findViewById(R.id.b_buttton);

		// hide top layout
		topLayout.setVisibility(View.GONE);

		// convert codes to compatible format
		// TV CODES ================================================
		irCodes = new SparseArray<String>();

		// Each put keys the pattern by the same view id that onClick later passes to
		// pressRemoteKey, so a button and its code stay linked only through this id.
		irCodes
			.put(
				R.id.voldown,
				convertIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0015 05FA 0156 0055 0016 05FA"));

		irCodes
			.put(
				R.id.volup,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0015 0040 0015 0040 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 05F8 0155 0054 0016 0E40"));
		irCodes
			.put(
				R.id.chanel_up,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F8 0156 0055 0016 0E45"));
		irCodes
			.put(
				R.id.chanel_down,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F8 0155 0055 0016 05F8"));
		irCodes
			.put(
				R.id.mute,
				convertIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 05FA 0156 0055 0016 05FA"));
		irCodes
			.put(
				R.id.btn_av,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0015 0040 0015 0040 0015 05F9 0155 0055 0016 05F9"));
		irCodes
			.put(
				R.id.chanel_list,
				convertIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F8 0156 0055 0016 05F8"));
		irCodes
			.put(
				R.id.index,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F7 0155 0055 0016 05F7"));
		irCodes
			.put(
				R.id.btn_one,
				convertIrPattern("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 05F9 0155 0055 0015 0E43"));
		irCodes
			.put(
				R.id.btn_two,
				convertIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 05F7 0155 0055 0016 05F7"));
		irCodes
			.put(
				R.id.btn_three,
				convertIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F7 0155 0055 0015 0E44"));
		irCodes
			.put(
				R.id.btn_four,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 05F6 0155 0055 0016 05F6"));
		irCodes
			.put(
				R.id.btn_five,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 05F7 0155 0055 0015 0E43"));
		irCodes
			.put(
				R.id.btn_six,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0157 0055 0015 05F7"));
		irCodes
			.put(
				R.id.btn_seven,
				convertIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0016 0015 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 05F7 0156 0055 0015 0E44"));
		irCodes
			.put(
				R.id.btn_eight,
				convertIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 05F8 0157 0055 0015 05F8"));
		irCodes
			.put(
				R.id.btn_nine,
				convertIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F8 0156 0055 0016 05F8"));
		irCodes
			.put(
				R.id.btn_zero,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 05F7 0155 0055 0016 05F7"));

		// Every pattern is converted once here at setup, so a key press only has to split and
		// parse a string that is already in decimal form.
		irCodes
			.put(
				R.id.power,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 05F7 0155 0055 0016 05F7"));
		irCodes
			.put(
				R.id.menu,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F6 0155 0055 0016 05F6"));

		// The colour keys follow the same layout of leading header fields and then durations, so
		// convertIrPattern treats them the same way as the other keys.
		irCodes
			.put(
				R.id.r_buttton,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 05EC 0156 0056 0014 0E44"));

		irCodes
			.put(
				R.id.g_buttton,
				convertIrPattern("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0056 0015 0E44"));
		irCodes
			.put(
				R.id.y_buttton,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0056 0015 0E44"));
		irCodes
			.put(
				R.id.b_buttton,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0156 0055 0015 0E44"));

		irCodes
			.put(
				R.id.button_up,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 05F7 0156 0055 0016 05F7"));
		irCodes
			.put(
				R.id.button_left,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 05F9 0155 0055 0016 05F9"));
		irCodes
			.put(
				R.id.button_right,
				convertIrPattern("0000 006D 0022 0002 0155 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F9 0155 0055 0016 05F9"));
		irCodes
			.put(
				R.id.button_down,
				convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0015 0040 0015 0016 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 05F9 0155 0055 0016 05F9"));
		irCodes
			.put(
				R.id.button_ok,
				convertIrPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 05FA 0156 0055 0016 05FA"));

		// All of these views share this fragment as their listener, and onClick tells them apart
		// by view id.
		power.setOnClickListener(this);
		voldown.setOnClickListener(this);
		volup.setOnClickListener(this);
		chanelUp.setOnClickListener(this);
		chanelDown.setOnClickListener(this);
		mute.setOnClickListener(this);
		btnAv.setOnClickListener(this);
		chanelList.setOnClickListener(this);
		index.setOnClickListener(this);

		// Numbers
		btnOne.setOnClickListener(this);
		btnTwo.setOnClickListener(this);
		btnThree.setOnClickListener(this);
		btnFour.setOnClickListener(this);
		btnFive.setOnClickListener(this);
		btnSix.setOnClickListener(this);
		btnSeven.setOnClickListener(this);
		btnEight.setOnClickListener(this);
		btnNine.setOnClickListener(this);
		btnZero.setOnClickListener(this);

		buttonUp.setOnClickListener(this);
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);
		buttonDown.setOnClickListener(this);
		buttonOk.setOnClickListener(this);
		menu.setOnClickListener(this);

		rButton.setOnClickListener(this);
		gButton.setOnClickListener(this);
		// The numpad button gets a listener but has no pattern in irCodes; onClick handles it in
		// its own case and never looks up a code for it.
		numpadButton.setOnClickListener(this);
		yButton.setOnClickListener(this);
		bButton.setOnClickListener(this);

	}

	/**
	 * Transmit IR code using ConsumerIrManager (with fallback support)
	 */
	private void sendIrCode(int key) {
		try {
			// Patterns are parsed only when an emitter is reported; otherwise the fallback path
			// runs and nothing is parsed.
			if (irTransmitter.hasIrEmitter()) {
				// The stored string ends with a comma, but String.split drops trailing empty
				// strings, so "41451,416,832," splits into exactly three parts. For a key with no
				// entry, get returns null and String.valueOf gives "null", whose parse below
				// throws and leads to the catch.
				String[] pat = String.valueOf(irCodes.get(key)).split(",");
				// The first part is the frequency, so the duration array is one shorter than the
				// split result; for the example above it holds two entries.
				int patt[] = new int[pat.length - 1];
				// ind walks the split parts from the second one while i fills patt from zero,
				// giving patt = [416, 832] for the example.
				for (int ind = 1, i = 0; ind < pat.length; ind++, i++) {
					patt[i] = Integer.parseInt(pat[ind]);
				}
				// The frequency is parsed after the durations, so a bad value anywhere in the
				// string throws before transmit is reached.
				int freq = Integer.parseInt(pat[0]);
				// Sends the carrier frequency and the decimal durations produced by
				// convertIrPattern.
				irTransmitter.transmit(freq,
					patt);
			} else {
				// ConsumerIrManager not available, show fallback UI
				Log.e("LOG", "not supported options");
				// The isShowing check stops repeated presses without an emitter from calling show
				// again while the flag is set.
				if (!fallbackHelper.isShowing) {
					fallbackHelper.show();
				}
			}
		} catch (Exception e) {
			// Error occurred, show fallback UI
			if (!fallbackHelper.isShowing) {
				// Any exception from parsing or transmitting ends here, with the same guard
				// against calling show twice.
				fallbackHelper.show();
			}
		}

	}

	/**
	 * Convert hex IR pattern to Android ConsumerIrManager format
	 *
	 * @param pattern Hex string in format "0000 006D 0022 ..."
	 * @return Comma-separated pattern string, or the input unchanged if it cannot be parsed
	 */
	protected String convertIrPattern(String pattern) {
		try {
			// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList because
			// the removals and the insert below need a resizable list.
			List<String> ls = new ArrayList<String>(Arrays.asList(pattern
				.split(" ")));
			// The first token is dropped without being read.
			ls.remove(0);
			// The second token is the hex value that sets the frequency; for "0000 0064 0001 0000
			// 0010 0020", f becomes 0x64 = 100. If fewer than two tokens exist, remove throws, and
			// the catch returns the input unchanged.
			int f = Integer.parseInt(ls.remove(0), 16);
			// The third and fourth tokens are dropped, so only the durations remain in ls.
			ls.remove(0);
			ls.remove(0);
			// Used only in the frequency formula below.
			double clockPeriod = 0.241246;
			for (int index = 0; index < ls.size(); index++) {
				// Each remaining hex token is replaced by its value times 26, so "0010" becomes 16
				// * 26 = 416 and "0020" becomes 832. A token that is not hex throws
				// NumberFormatException, and the input is returned unchanged.
				ls.set(index, Integer.toString(Integer.parseInt(ls.get(index), 16) * 26));
			}
			// The frequency goes in front of the durations: 1000000 / (100 * 0.241246) is about
			// 41451.8, and the int cast truncates it to 41451. With f = 0 the division is by 0.0,
			// giving Infinity, which the cast turns into Integer.MAX_VALUE without throwing.
			ls.add(0, Integer.toString((int) (1000000 / (f * clockPeriod))));

			// pattern is only overwritten once all parsing has succeeded, so any failure before
			// this leaves the original hex string as the return value.
			pattern = "";
			Iterator<String> iterator = ls.iterator();
			while (iterator.hasNext())
				pattern += iterator.next() + ",";
		} catch (Exception e) {
		}
		// For the example input, this returns "41451,416,832,", with a trailing comma that
		// sendIrCode's split ignores.
		return pattern;
	}

	/**
	 * Public entry point for a key, addressed by view id; vibration follows even when sending
	 * fails, because sendIrCode handles its own errors and this call is wrapped as well.
	 */
	public void pressRemoteKey(int key) {
		// Any exception that escapes sendIrCode is swallowed here so that the vibration below
		// still runs.
		try {
			sendIrCode(key);
		} catch (Exception e) {
		}

		// Add Vibration feedback
		Vibrator v = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
		// VibrationEffect exists from API 26, so older devices use the plain 100 ms vibrate call;
		// both branches vibrate for 100 ms.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Use VibrationEffect on O and newer
			v.vibrate(VibrationEffect
				.createOneShot(
					100,
					VibrationEffect.DEFAULT_AMPLITUDE));
		} else {
			// simply vibrate the device
			v.vibrate(100);
		}


	}

	@Override
	public void onClick(View v) {
		// Every key case passes its own id to pressRemoteKey, so adding a button means adding a
		// case here, a pattern in irCodes and a listener in initViews.
		switch (v.getId()) {
			// These cases need the R.id values to be compile-time constants, as they are in an
			// application module.
			case R.id.power:
				pressRemoteKey(R.id.power);
				break;
			case R.id.volup:
				pressRemoteKey(R.id.volup);
				break;
			case R.id.chanel_up:
				pressRemoteKey(R.id.chanel_up);
				break;
			case R.id.chanel_down:
				pressRemoteKey(R.id.chanel_down);
				break;
			case R.id.voldown:
				pressRemoteKey(R.id.voldown);
				break;
			case R.id.mute:
				pressRemoteKey(R.id.mute);
				break;
			case R.id.btn_av:
				pressRemoteKey(R.id.btn_av);
				break;
			case R.id.index:
				pressRemoteKey(R.id.index);
				break;
			case R.id.chanel_list:
				pressRemoteKey(R.id.chanel_list);
				break;

			case R.id.btn_one:
				pressRemoteKey(R.id.btn_one);
				break;
			case R.id.btn_two:
				pressRemoteKey(R.id.btn_two);
				break;
			case R.id.btn_three:
				pressRemoteKey(R.id.btn_three);
				break;
			case R.id.btn_four:
				pressRemoteKey(R.id.btn_four);
				break;
			case R.id.btn_five:
				pressRemoteKey(R.id.btn_five);
				break;
			case R.id.btn_six:
				pressRemoteKey(R.id.btn_six);
				break;
			case R.id.btn_seven:
				pressRemoteKey(R.id.btn_seven);
				break;
			case R.id.btn_eight:
				pressRemoteKey(R.id.btn_eight);
				break;
			case R.id.btn_nine:
				pressRemoteKey(R.id.btn_nine);
				break;
			case R.id.btn_zero:
				pressRemoteKey(R.id.btn_zero);
				break;

			case R.id.menu:
				pressRemoteKey(R.id.menu);
				break;
			case R.id.button_up:
				pressRemoteKey(R.id.button_up);
				break;
			case R.id.button_left:
				pressRemoteKey(R.id.button_left);
				break;
			case R.id.button_right:
				pressRemoteKey(R.id.button_right);
				break;
			case R.id.button_down:
				pressRemoteKey(R.id.button_down);
				break;
			case R.id.button_ok:
				pressRemoteKey(R.id.button_ok);
				break;

			case R.id.r_buttton:
				pressRemoteKey(R.id.r_buttton);
				break;
			case R.id.g_buttton:
				pressRemoteKey(R.id.g_buttton);
				break;
			case R.id.y_buttton:
				pressRemoteKey(R.id.y_buttton);
				break;
			case R.id.b_buttton:
				pressRemoteKey(R.id.b_buttton);
				break;
			// Handled locally; it sends no IR code and causes no vibration.
			case R.id.numpad_buttton:
				// isShown is true only when the view and all of its ancestors are visible, so
				// while the fragment itself is hidden the else branch runs.
				if (upDownLayout.isShown()) {

					// Visibility changes outside the try block, so the panel swap still happens
					// when the shared animations throw.
					upDownLayout.setVisibility(View.GONE);

					// The fade animations are static fields of the brand-selection activity; a
					// failure while using them is ignored, so only the effect is lost.
					try {
						upDownLayout
							.startAnimation(
								UZ_Select_tv_Brands_IR.fadeOutAnimation);
						numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
					} catch (Exception e) {
					}
					// Set after the try block, so the number panel appears even if an animation
					// call threw.
					numbersLayout.setVisibility(View.VISIBLE);


				} else {

					// Reverse swap: the arrow panel is shown and the number panel hidden before
					// the fades start.
					upDownLayout.setVisibility(View.VISIBLE);
					numbersLayout.setVisibility(View.GONE);

					// Same ignore-on-failure handling for the animations as in the branch above.
					try {
						upDownLayout
							.startAnimation(
								UZ_Select_tv_Brands_IR.fadeInAnimation);
						numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
					} catch (Exception e) {
					}


				}

				break;
			// Any other view id does nothing.
			default:
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Reassigned on every call, even when the cached rootView is reused, so pressRemoteKey
		// always reads the current activity.
		context = this.getActivity();
		// Inflation, setup and pattern conversion run only on the first call for this instance;
		// later calls return the cached view.
		if (rootView == null) {
			// Inflate the fragment layout and apply the theme background
			int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
			ThemeHelper themeHelper = ThemeHelper.getInstance();
			// The theme background is applied to the inflated view before initViews runs, so all
			// lookups go against the themed root.
			rootView = themeHelper.applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
			// Must come after rootView is set, because every lookup in initViews goes through it.
			initViews();
			ConsumerIrManager mCIR = (ConsumerIrManager) context
				.getSystemService(Context.CONSUMER_IR_SERVICE);

			// Initialize IR transmitter
			irTransmitter = IrTransmitter.getInstance(context);

			// The emitter queries here are wrapped so that an exception cannot stop onCreateView
			// from returning the view.
			try {
				irTransmitter.hasIrEmitter();
				if (irTransmitter.hasIrEmitter()) {
					ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter
						.getCarrierFrequencies();
					for (ConsumerIrManager.CarrierFrequencyRange r : freqs) {
						int min = r.getMinFrequency();
						int max = r.getMaxFrequency();
					}

				}

			} catch (Exception e) {
			}


		}
		// Returns the same view object on every call for this instance, together with the
		// listeners and patterns set up the first time.
		return rootView;

	}

}
