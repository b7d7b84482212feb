/*
 * Shows a TV remote layout picked by ThemeHelper and sends an infrared code when one of its
 * buttons is tapped. onCreateView inflates and themes the view once and caches it in rootView.
 * initViews then looks up the buttons, fills irCodes with one parsed code per button id, and
 * registers this fragment as their click listener. onClick passes the tapped id to onKeyPressed,
 * which calls transmitCode and then vibrates. transmitCode splits the stored string into a carrier
 * frequency and a pattern for IrTransmitter, or shows the IrFallback when there is no emitter or
 * anything throws, while the numpad button sends nothing and only swaps two layouts.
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

public class RemoteControlFragment21 extends Fragment implements View.OnClickListener
{

	/**
	 * Taken from getActivity() in onCreateView and used later by onKeyPressed to reach the
	 * vibrator service, so a key press needs the view to have been created first.
	 */
	Context context;

	/**
	 * Button views found in initViews; each has a case in onClick that passes its own id on as the
	 * key for irCodes.
	 */
	View mute, powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, avButton,
			oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;


	/**
	 * Hidden by initViews whatever the theme.
	 */
	LinearLayout top_layout;

	/**
	 * numpadButton differs from the rest here: it has no entry in irCodes and onClick uses it only
	 * to swap upDownLayout and numbersLayout.
	 */
	View redButton, greenButton, numpadButton,yellowButton,blueButton;

	/**
	 * numbersLayout is always switched opposite to upDownLayout by the numpad case in onClick.
	 */
	View okButton,numbersLayout;
	View channelListButton;
	View indexButton;
	View menuButton;
	View upButton,leftButton,rightButton,downButton;

	/**
	 * Raw map from view id to the string built by parseIrCode, a frequency followed by the pattern
	 * values and separated by commas; filled in initViews and read by transmitCode.
	 */
	SparseArray irCodes;
	/**
	 * Visible while the number pad is hidden; the numpad case toggles it against numbersLayout.
	 */
	View upDownLayout;
	/**
	 * Cached inflated view; onCreateView builds it only while it is null, so a later call on the
	 * same fragment reuses the views, listeners and codes already set up.
	 */
	View rootView;
	/**
	 * Shared instance from IrTransmitter.getInstance, assigned in onCreateView after initViews has
	 * run.
	 */
	IrTransmitter irTransmitter;

	/**
	 * Shown by transmitCode when no emitter is reported or sending throws; created at the start of
	 * initViews.
	 */
	IrFallback fallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// Refreshed on every call, even when the cached rootView is returned.
		context = getActivity();
		if (rootView == null)
		{
			// The layout id comes from the current theme, and initViews calls setOnClickListener
			// on every lookup without a null check, so each layout it picks must contain all of
			// those ids.
			int layout_id2 = ThemeHelper.getInstance().getLayoutId(context);
			rootView = inflater.inflate(layout_id2,
					container, false);
			// The view returned by applyTheme replaces rootView, so initViews searches the themed
			// view rather than the freshly inflated one.
			rootView = ThemeHelper.getInstance().applyTheme(rootView, requireContext());
			// Must follow the rootView assignment, because every findViewById in initViews goes
			// through it.
			initViews();

			ConsumerIrManager consumerIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

			// Only assigned on the first build; when rootView is reused, the earlier instance
			// stays in place.
			irTransmitter = IrTransmitter.getInstance(context);

			// Any exception from querying the emitter is swallowed, so view creation still reaches
			// the return.
			try {
				irTransmitter.hasIrEmitter();
				if (irTransmitter.hasIrEmitter()) {
					ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
					for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
						range.getMinFrequency();
						range.getMaxFrequency();
					}
				}
			} catch (Exception ignore) {

			}
		}

		return rootView;
	}

	private void initViews()
	{
		// Created before the views are wired, so transmitCode can show it once initViews has run.
		fallback = new IrFallback(getActivity());

		powerButton = rootView.findViewById(R.id.power);
		volDownButton = rootView.findViewById(R.id.voldown);
		volUpButton = rootView.findViewById(R.id.volup);
		channelUpButton = rootView.findViewById(R.id.chanel_up);
		channelDownButton = rootView.findViewById(R.id.chanel_down);
		mute = rootView.findViewById(R.id.mute);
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

		top_layout = rootView.findViewById(R.id.top_layout);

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

		top_layout.setVisibility(View.GONE);

		// Keys are R.id values, the same ids onClick gets from v.getId(), so the tapped view's id
		// is the lookup key.
		irCodes = new SparseArray();



		// Each code is converted once here by parseIrCode; a string it cannot parse is stored
		// unchanged, and transmitCode then fails to read it as numbers and shows the fallback.
		irCodes.put(R.id.voldown, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0155 0055 0015 0E3F"));


		irCodes.put(R.id.volup, parseIrCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0055 0015 0E40"));


		irCodes.put(R.id.chanel_up, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EA 0155 0055 0015 0E40"));


		irCodes.put(R.id.chanel_down, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0155 0055 0015 0E3F"));


		irCodes.put(R.id.mute, parseIrCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));


		irCodes.put(R.id.btn_av, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EC 0156 0055 0015 0E44"));


		// Unlike most entries here, its second token is 006C rather than 006D, so parseIrCode
		// works from a frequency code of 108 instead of 109.
		irCodes.put(R.id.chanel_list, parseIrCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));


		irCodes.put(R.id.index, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EE 0155 0055 0015 0E3A"));


		irCodes.put(R.id.btn_one, parseIrCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));


		irCodes.put(R.id.btn_two, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EA 0155 0055 0015 0E40"));


		irCodes.put(R.id.btn_three, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EA 0155 0055 0015 0E40"));


		irCodes.put(R.id.btn_four, parseIrCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));


		irCodes.put(R.id.btn_five, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EA 0155 0055 0015 0E3F"));


		irCodes.put(R.id.btn_six, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EA 0155 0055 0015 0E40"));


		irCodes.put(R.id.btn_seven, parseIrCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));


		irCodes.put(R.id.btn_eight, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EA 0155 0055 0015 0E3F"));


		irCodes.put(R.id.btn_nine, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EA 0155 0055 0015 0E40"));


		irCodes.put(R.id.btn_zero, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0155 0055 0015 0E3F"));


		irCodes.put(R.id.power, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EA 0155 0055 0015 0E40"));


		irCodes.put(R.id.menu, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EA 0155 0055 0015 0E3F"));


		// The colour keys hold shorter sequences than the others; parseIrCode copes with any
		// length because it converts every token after the first four.
		irCodes.put(R.id.r_buttton, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0022 0022 0022 0022 0A40"));


		irCodes.put(R.id.g_buttton, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0022 0044 0A40"));


		irCodes.put(R.id.y_buttton, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0044 0044 0A40"));


		irCodes.put(R.id.b_buttton, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0044 0022 0022 0A40"));

		irCodes.put(R.id.button_up, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EA 0155 0055 0015 0E40"));

		irCodes.put(R.id.button_left, parseIrCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0055 0015 0E40"));

		irCodes.put(R.id.button_right, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EA 0155 0055 0015 0E40"));

		irCodes.put(R.id.button_down, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0155 0055 0015 0E3F"));

		irCodes.put(R.id.button_ok, parseIrCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0056 0015 0E40"));

		// Each button looked up above is registered with this fragment, numpadButton included,
		// which onClick handles without sending anything.
		powerButton.setOnClickListener(this);
		volDownButton.setOnClickListener(this);
		volUpButton.setOnClickListener(this);
		channelUpButton.setOnClickListener(this);
		channelDownButton.setOnClickListener(this);
		mute.setOnClickListener(this);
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
		numpadButton.setOnClickListener(this);
		yellowButton.setOnClickListener(this);
		blueButton.setOnClickListener(this);


	}


	/**
	 * Looks up the stored string for keyCode, sends it through irTransmitter and shows the
	 * fallback on any failure. A missing key makes String.valueOf produce the text "null", whose
	 * parse throws and so also leads to the fallback.
	 */
	private void transmitCode(int keyCode)
	{
		try
		{
			// Without an emitter nothing is parsed; the problem is logged and the fallback shown
			// instead.
			if (irTransmitter.hasIrEmitter()) {
				// First entry is the carrier frequency, the rest is the on/off pattern
				String[] pattern_st = String.valueOf(irCodes.get(keyCode)).split(",");
				// split drops the empty string after parseIrCode's final comma, so the array holds
				// just the frequency plus the pattern; for "38028,546,546," pattern_st has three
				// entries and pattern two.
				int[] pattern = new int[pattern_st.length - 1];
				for (int i = 0; i < pattern_st.length - 1; i++) {
					pattern[i] = Integer.parseInt(pattern_st[i + 1]);
				}
				// The frequency text is parsed only here; if the stored string is not numeric this
				// throws and the catch below shows the fallback.
				irTransmitter.transmit(Integer.parseInt(pattern_st[0]), pattern);
			} else {
				Log.e("LOG", "not supported options");
				// The isShowing check keeps show from being called again while the fallback
				// reports itself as showing.
				if(!fallback.isShowing){
					fallback.show();
				}
			}
		}
		catch (Exception e)
		{
			// Reached by any exception in the block, including a parse failure or one thrown by
			// transmit.
			if(!fallback.isShowing){
				fallback.show();
			}

		}

	}

	// Converts a Pronto hex code into a comma-separated frequency and duration list
	protected String parseIrCode(String code)
	{
		// Drops the first token, reads the second as the hex frequency code and discards the third
		// and fourth. Every remaining hex token becomes a decimal multiplied by 26. Any exception,
		// such as a non-hex token or fewer than four tokens, makes the method return the input
		// unchanged.
		try
		{
			List<String> list = new ArrayList<String>(Arrays.asList(code.split(" ")));

			list.remove(0);
			// For "0000 006D ..." this reads 0x6D, which is 109; the removal has already shifted
			// it to index 0.
			int frequencyCode = Integer.parseInt(list.remove(0), 16);
			list.remove(0);
			list.remove(0);

			for (int i = 0; i < list.size(); i++)
			{
				// Example: 0015 is 21 and becomes 546, and 0040 is 64 and becomes 1664.
				list.set(i, Integer.toString(Integer.parseInt(list.get(i), 16) * 26));
			}

			// With 109 this is 1000000 / 26.295814, cast down to 38028. A frequency code of 0
			// gives a double Infinity, which the int cast turns into Integer.MAX_VALUE.
			int interval = (int) (1000000 / (frequencyCode * 0.241246));
			// Put first because transmitCode reads index 0 as the frequency and everything after
			// it as the pattern.
			list.add(0, Integer.toString(interval));
			String newCode = "";
			// Every value, the last one included, gets a comma after it, so the result ends with
			// one, as in "38028,546,546,...,".
			for (int i = 0; i < list.size(); i++)
			{
				newCode = newCode + list.get(i) + ",";
			}
			return newCode;
		}
		catch (Exception e)
		{
		}
		return code;
	}

	/**
	 * Sends the code for keyCode and then vibrates for 100 ms. The vibration runs whether or not
	 * sending worked, since transmitCode handles its own failures and any exception that escapes
	 * is caught here.
	 */
	public void onKeyPressed(int keyCode)
	{
		try
		{
			transmitCode(keyCode);
		}
		catch (Exception e)
		{
		}

		// Relies on the context field, so this needs onCreateView to have run.
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// API 26 (O) and later take a VibrationEffect; older releases use the overload that takes
		// milliseconds.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		{
			v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
		}
		else
		{
			v.vibrate(100);
		}

	}

	/**
	 * Passes the tapped view's id to onKeyPressed, the same id that keys its code in irCodes; an
	 * id with no case here does nothing.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_left:
				onKeyPressed(R.id.button_left);
				break;
			case R.id.button_up:
				onKeyPressed(R.id.button_up);
				break;
			case R.id.button_down:
				onKeyPressed(R.id.button_down);
				break;
			case R.id.button_right:
				onKeyPressed(R.id.button_right);
				break;

			//### NUMBERS
			case R.id.btn_one:
				onKeyPressed(R.id.btn_one);
				break;
			case R.id.btn_two:
				onKeyPressed(R.id.btn_two);
				break;
			case R.id.btn_three:
				onKeyPressed(R.id.btn_three);
				break;
			case R.id.btn_four:
				onKeyPressed(R.id.btn_four);
				break;
			case R.id.btn_five:
				onKeyPressed(R.id.btn_five);
				break;
			case R.id.btn_six:
				onKeyPressed(R.id.btn_six);
				break;
			case R.id.btn_seven:
				onKeyPressed(R.id.btn_seven);
				break;
			case R.id.btn_eight:
				onKeyPressed(R.id.btn_eight);
				break;
			case R.id.btn_nine:
				onKeyPressed(R.id.btn_nine);
				break;
			case R.id.btn_zero:
				onKeyPressed(R.id.btn_zero);
				break;

			//#### NUMPAD HANDLER
			case R.id.numpad_buttton:
				// isShown is true only when upDownLayout and all its ancestors are visible, so a
				// hidden parent sends the tap to the else branch, which shows the direction
				// layout.
				if (upDownLayout.isShown())
				{
					upDownLayout.setVisibility(View.GONE);
					try
					{
						// The animations are static fields read from UZ_Select_tv_Brands_IR; any
						// exception from them is swallowed, so the visibility switch still
						// completes.
						upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.disappearAnimation);
						numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.appearAnimation);
					} catch (Exception ex)
					{
					}
					numbersLayout.setVisibility(View.VISIBLE);

				}
				else
				{
					// Reverse direction: the direction layout comes back and the numbers are
					// hidden before either animation starts.
					upDownLayout.setVisibility(View.VISIBLE);
					numbersLayout.setVisibility(View.GONE);
					try
					{
						upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.appearAnimation);
						numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.disappearAnimation);
					} catch (Exception ex)
					{
					}
				}
				break;

			//### MAIN CONTROLS
			case R.id.button_ok:
				// The main controls, like the other keys, go through onKeyPressed with their own
				// id as the lookup key.
				onKeyPressed(R.id.button_ok);
				break;
			case R.id.menu:
				onKeyPressed(R.id.menu);
				break;
			case R.id.chanel_list:
				onKeyPressed(R.id.chanel_list);
				break;
			case R.id.index:
				onKeyPressed(R.id.index);
				break;

			//### MORE CONTROLS
			case R.id.chanel_up:
				onKeyPressed(R.id.chanel_up);
				break;
			case R.id.chanel_down:
				onKeyPressed(R.id.chanel_down);
				break;
			case R.id.volup:
				onKeyPressed(R.id.volup);
				break;
			case R.id.voldown:
				onKeyPressed(R.id.voldown);
				break;
			case R.id.btn_av:
				onKeyPressed(R.id.btn_av);
				break;
			case R.id.power:
				onKeyPressed(R.id.power);
				break;
			case R.id.mute:
				onKeyPressed(R.id.mute);
				break;


			// The colour keys send their shorter codes through the same path as every other key.
			case R.id.r_buttton:
				onKeyPressed(R.id.r_buttton);
				break;
			case R.id.g_buttton:
				onKeyPressed(R.id.g_buttton);
				break;
			case R.id.y_buttton:
				onKeyPressed(R.id.y_buttton);
				break;
			case R.id.b_buttton:
				onKeyPressed(R.id.b_buttton);
				break;
		}

	}

}
