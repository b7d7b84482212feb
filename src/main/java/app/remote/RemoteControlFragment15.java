/*
 * Drives an on-screen TV remote. onCreateView inflates a themed layout once and caches it.
 * bindViews looks up each button, registers this fragment as the click listener, and fills codeMap
 * with one pattern per button id; buildIrPattern converts each pattern from space-separated hex
 * words into a comma-separated string of carrier frequency and durations. A click reaches onClick,
 * which passes the view id to pressKey; pressKey calls sendCode, which splits that string back
 * into integers and hands them to the shared IrTransmitter, then vibrates the device. Sending
 * failures are routed to IrFallback instead of being thrown, and the numpad button sends nothing
 * but swaps the arrow and number layouts.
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
 * Acts as its own click listener, so one onClick serves every button, and the clicked view's id is
 * also the key into codeMap.
 */
public class RemoteControlFragment15 extends Fragment implements View.OnClickListener{
	/**
	 * All of these are held as plain View even where bindViews casts them to ImageView or
	 * RelativeLayout, so only those casts check the layout's types. upDownLayout and numbersLayout
	 * get no listener; they are only shown or hidden by the numpad button.
	 */
	View menuButton, volUpButton, volDownButton, btnAv, powerButton, muteButton,
	chanelUpButton, chanelDownButton, chanelList, indexButton, btnOne, btnTwo, btnThree,
	btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero, upDownLayout, numbersLayout,
	buttonUp, buttonLeft, buttonOk, buttonRight, buttonDown, redButton, greenButton, numpadButton, yellowButton, blueButton;
	/**
	 * Set from getActivity on each onCreateView call; pressKey later uses it to reach the vibrator
	 * service.
	 */
	Context context;
	/**
	 * Created in bindViews; sendCode shows it when there is no emitter or when building or sending
	 * a pattern throws.
	 */
	IrFallback errorHandler;
	IrTransmitter transmitter;
	/**
	 * Cached across onCreateView calls, so inflation, view binding and codeMap setup happen only
	 * once per fragment instance.
	 */
	View rootView;
	LinearLayout topLayout;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		context = getActivity();
		
		// On later calls the same cached view is returned as is, with its listeners and codeMap
		// from the first call.
		if (rootView == null) {
			rootView = inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(context), container, false);
			
			// Apply theme background to root view
			rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());
			
			// Runs after the theme call so that every findViewById searches the view
			// applyThemeBackground returned, which is the one stored in rootView and handed back
			// to the framework.
			bindViews();
			
			@SuppressWarnings("unused")
			ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
			
			// bindViews has already registered listeners before this assignment, but clicks can
			// only arrive after the view is returned, by which time transmitter is set for
			// sendCode.
			transmitter = IrTransmitter.getInstance(context);
			// Any exception from querying the emitter or its frequency ranges is swallowed, so the
			// view is still returned on devices where these calls fail.
			try {
				@SuppressWarnings("unused")
				boolean hasEmitter = transmitter.hasIrEmitter();
				if (transmitter.hasIrEmitter()) {
					ConsumerIrManager.CarrierFrequencyRange[] freqs = transmitter.getCarrierFrequencies();
					for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
						int min = range.getMinFrequency();
						int max = range.getMaxFrequency();
						
					}
				}
			} catch (Exception e) {
				
			}

		
		}
		// Returns the cached view whether or not it was built on this call.
		return rootView;
	}

	/**
	 * Must run after rootView holds the final themed view, since every lookup goes through it;
	 * each cast throws ClassCastException if the layout's view under that id has another type.
	 */
	private void bindViews() {

		// getActivity is used for the fallback, so this must run while the fragment is attached,
		// as it is inside onCreateView.
		errorHandler = new IrFallback(getActivity());
		
		// The ImageView casts add no behaviour beyond the type check, since the fields are typed
		// View.
		powerButton = ((ImageView) rootView.findViewById(R.id.power));
		volDownButton = ((ImageView) rootView.findViewById(R.id.voldown));
		volUpButton = ((ImageView) rootView.findViewById(R.id.volup));
		chanelUpButton = ((ImageView) rootView.findViewById(R.id.chanel_up));
		chanelDownButton = ((ImageView) rootView.findViewById(R.id.chanel_down));
		muteButton = ((ImageView) rootView.findViewById(R.id.mute));
		btnAv = ((ImageView) rootView.findViewById(R.id.btn_av));
		chanelList = rootView.findViewById(R.id.chanel_list);
		indexButton = rootView.findViewById(R.id.index);
		btnOne = ((ImageView) rootView.findViewById(R.id.btn_one));
		btnTwo = ((ImageView) rootView.findViewById(R.id.btn_two));
		btnThree = ((ImageView) rootView.findViewById(R.id.btn_three));
		btnFour = ((ImageView) rootView.findViewById(R.id.btn_four));
		btnFive = ((ImageView) rootView.findViewById(R.id.btn_five));
		btnSix = ((ImageView) rootView.findViewById(R.id.btn_six));
		btnSeven = ((ImageView) rootView.findViewById(R.id.btn_seven));
		btnEight = ((ImageView) rootView.findViewById(R.id.btn_eight));
		btnNine = ((ImageView) rootView.findViewById(R.id.btn_nine));
		btnZero = ((ImageView) rootView.findViewById(R.id.btn_zero));
		// topLayout is looked up only to be hidden below.
		topLayout = ((LinearLayout) rootView.findViewById(R.id.top_layout));
		upDownLayout = ((RelativeLayout) rootView.findViewById(R.id.uz_buttons_layout_up_down));
		numbersLayout = ((RelativeLayout) rootView.findViewById(R.id.numbers_layout));

		buttonUp = ((ImageView) rootView.findViewById(R.id.button_up));
		buttonLeft = ((ImageView) rootView.findViewById(R.id.button_left));
		buttonRight = ((ImageView) rootView.findViewById(R.id.button_right));
		buttonDown = ((ImageView) rootView.findViewById(R.id.button_down));
		buttonOk = rootView.findViewById(R.id.button_ok);
		
		menuButton = rootView.findViewById(R.id.menu);
		redButton = ((ImageView) rootView.findViewById(R.id.r_buttton));
		greenButton = ((ImageView) rootView.findViewById(R.id.g_buttton));
		numpadButton = ((ImageView) rootView.findViewById(R.id.numpad_buttton));
		yellowButton = ((ImageView) rootView.findViewById(R.id.y_buttton));
		blueButton = ((ImageView) rootView.findViewById(R.id.b_buttton));
		
		
			// Hidden unconditionally whenever views are bound, so this layout never shows on this
			// remote.
			topLayout.setVisibility(View.GONE);
		

		// A fresh map on each bind; keys are the same R.id values that onClick passes to pressKey,
		// and values are the comma-separated strings from buildIrPattern, converted once here
		// rather than on each press.
		codeMap = new SparseArray<>();
		// Each entry is keyed by the id of the button it belongs to; a button whose id is missing
		// here reaches sendCode with a null value and ends in errorHandler.
		codeMap.put(R.id.voldown, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.volup, buildIrPattern("0000 006F 0022 0002 014F 00A7 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.chanel_up, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 05CE 014F 0054 0014 0E02"));
		codeMap.put(R.id.chanel_down, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 05CE 014F 0054 0014 0E02"));
		codeMap.put(R.id.mute, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.btn_av, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.chanel_list, buildIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
		codeMap.put(R.id.index, buildIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F8 0155 0055 0015 0E40"));
		codeMap.put(R.id.btn_one, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.btn_two, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.btn_three, buildIrPattern("0000 006F 0022 0002 014F 00A7 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 05CE 014F 0054 0014 0E02"));
		codeMap.put(R.id.btn_four, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.btn_five, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.btn_six, buildIrPattern("0000 006F 0022 0002 014F 00A7 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 05CF 014F 0054 0014 0E03"));
		codeMap.put(R.id.btn_seven, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.btn_eight, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.btn_nine, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 05CE 014F 0054 0014 0E02"));
		codeMap.put(R.id.btn_zero, buildIrPattern("0000 006F 0022 0002 014F 00A7 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.power, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.menu, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		
		// The four colour buttons take their patterns from the same conversion; numpad_buttton has
		// no entry because onClick never sends for it.
		codeMap.put(R.id.r_buttton, buildIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D1 0156 0055 0015 0E4A"));
		codeMap.put(R.id.g_buttton, buildIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D1 0156 0055 0015 0E4A"));
		codeMap.put(R.id.y_buttton, buildIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05D1 0156 0055 0015 0E4A"));
		codeMap.put(R.id.b_buttton, buildIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05D1 0156 0055 0015 0E4A"));
	
		// Arrow and OK buttons live inside upDownLayout, so they can only be pressed while the
		// numpad toggle shows that layout.
		codeMap.put(R.id.button_up, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 05CE 014F 0054 0014 0E02"));
		codeMap.put(R.id.button_left, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.button_right, buildIrPattern("0000 006F 0022 0002 014F 00A7 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
		codeMap.put(R.id.button_down, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 05CE 014F 0054 0014 0E02"));
		codeMap.put(R.id.button_ok, buildIrPattern("0000 006F 0022 0002 014F 00A8 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 05D1 014F 0054 0014 0E05"));
	
		// All clickable buttons share this fragment as listener, including numpad_buttton; a new
		// button needs a listener here, a codeMap entry above and a case in onClick.
		powerButton.setOnClickListener(this);
		volDownButton.setOnClickListener(this);
		volUpButton.setOnClickListener(this);
		chanelUpButton.setOnClickListener(this);
		chanelDownButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		btnAv.setOnClickListener(this);
		chanelList.setOnClickListener(this);
		indexButton.setOnClickListener(this);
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
		menuButton.setOnClickListener(this);
		redButton.setOnClickListener(this);
		greenButton.setOnClickListener(this);
		numpadButton.setOnClickListener(this);
		yellowButton.setOnClickListener(this);
		blueButton.setOnClickListener(this);
	}


	/**
	 * Expects codeMap's value to be "carrier,d1,d2,...,". For example
	 * "37343,8971,4499,536,536,..." is sent as carrier 37343 with the durations that follow. Any
	 * failure ends in errorHandler, never in an exception to the caller.
	 */
	private void sendCode(int id) {

		// The outer catch turns any parse or transmit failure into the fallback dialog, so
		// pressKey's own catch is never the one that reports it.
		try {
			// Checked on every press rather than once, so a device without an emitter gets the
			// fallback on each attempt.
			if (transmitter.hasIrEmitter()) {
				// String.valueOf maps a missing entry to the text "null", which yields one element
				// and then fails in parseInt below. Trailing empty strings are dropped by split,
				// so the final comma from buildIrPattern adds no empty element.
				String[] patternStrings = String.valueOf(codeMap.get(id)).split(",");
				// One slot fewer than the split parts, because the first part is the carrier and
				// not a duration; for "41451,241," this gives a one-element array.
				int[] pattern = new int[patternStrings.length - 1];

				for (int i = 0; i < pattern.length; i++) {

					// Offset by one to skip the carrier; any part that is not a plain decimal
					// integer throws NumberFormatException into the catch.
					pattern[i] = Integer.parseInt(patternStrings[i + 1]);

				}

				// The carrier is parsed last, after all durations have parsed successfully.
				transmitter.transmit(Integer.parseInt(patternStrings[0]), pattern);
			} else {
				// In this branch the fallback is shown every time, without the shown check used in
				// the catch.
				Log.e("LOG", "not supported options");
				errorHandler.show();
			}
		} catch (Exception e) {
			// Only shows the fallback if it is not already showing, so repeated failing presses do
			// not stack it.
			if (!errorHandler.shown) {
				errorHandler.show();

			}
		}

	}

	/**
	 * Takes space-separated hex words, drops the first, uses the second as a frequency word and
	 * drops the third and fourth, then turns each remaining word into a rounded duration. For
	 * example, "0000 0064 0001 0000 000A" has freq 100, so the unit is 24.1246; the carrier is
	 * (int)(1000000 / 24.1246) = 41451 and 000A becomes round(241.246) = 241, giving "41451,241,".
	 * Fewer than four words, a double space or a non-hex word throws, and the input is returned
	 * unchanged.
	 */
	protected String buildIrPattern(String rawIrData) {
		// on a parse error the input is returned unchanged
		String prefix = rawIrData;
		try {
			// Splits on single spaces only; adjacent spaces produce empty words, which fail in
			// parseInt and leave the result as the raw input.
			String[] str = rawIrData.split(" ");
			List<String> list = new ArrayList<String>(Arrays.asList(str));
			// REMOVE HEADER
			list.remove(0);
			// SAVE FREQ
			int freq = Integer.parseInt(list.remove(0), 16);
			// GET RID OF LENGTH INFO
			list.remove(0);
			// The four removals above throw IndexOutOfBoundsException when the input has fewer
			// than four words.
			list.remove(0);

			// Every remaining word is scaled by the carrier period, freq * 0.241246. For example,
			// with 006F, 0014 (20) becomes 536, 003F (63) becomes 1687 and 014F (335) becomes 8971.
			for (int i = 0; i < list.size(); i++) {
				String hexVal = list.get(i);
				int intVal = Integer.parseInt(hexVal, 16);
				// Math.round on a double gives a long, narrowed here to int. A frequency word of
				// 0000 makes every duration 0 and, through floating-point division by zero below,
				// makes the carrier Integer.MAX_VALUE instead of throwing.
				intVal = (int) Math.round(intVal * freq * 0.241246);
				list.set(i, Integer.toString(intVal));
			}
			// prepend the carrier frequency in Hz
			list.add(0, Integer.toString((int) (1000000 / (freq * 0.241246))));
			// Cleared only after every word has been converted, so an exception anywhere earlier
			// still returns the untouched input.
			prefix = "";
			for (String s : list) {
				// Every value, including the last, is followed by a comma; sendCode relies on
				// split discarding that trailing empty part.
				prefix = prefix + s + ",";
			}
		} catch (Exception e) {

		}
		// Returns either the converted comma-separated string or the original input if conversion
		// failed.
		return prefix;
	}

	/**
	 * Raw SparseArray mapping view ids to pattern strings; filled by bindViews and read only by
	 * sendCode.
	 */
	SparseArray codeMap;

	/**
	 * Public entry point for sending a code by view id. The device vibrates whether sending
	 * succeeded, failed or fell back, as feedback that the tap was seen.
	 */
	public void pressKey(int id) {
		try {
				// sendCode catches its own exceptions, so this outer catch only matters if showing
				// the fallback itself throws.
				sendCode(id);
		} catch (Exception e) {
		}
				
		// Uses the context set in onCreateView, so this must not run before the view has been
		// created.
		Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		// From API 26 the VibrationEffect form is used; older levels take the plain 100 ms
		// duration call.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
		}else{
			v.vibrate(100);
		}
	}
	

	
	/**
	 * Every sending case forwards its own id unchanged, so the clicked id, the codeMap key and the
	 * pattern sent always match.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.power:
			pressKey(R.id.power);
			break;
		case R.id.btn_av:
			pressKey(R.id.btn_av);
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
		case R.id.button_up :
			pressKey(R.id.button_up);
			break;
		case R.id.button_left :
			pressKey(R.id.button_left);
			break;

		case R.id.button_ok:
			pressKey(R.id.button_ok);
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
		// Instead of sending, this toggles which of the two panels is visible.
		case R.id.numpad_buttton:
			// isShown is also false when an ancestor is hidden, in which case the else branch
			// makes upDownLayout visible and hides the numbers.
			if (upDownLayout.isShown()) {

				// Visibility changes before the fade starts. The animation calls are in try blocks
				// so that a failure in the shared animations from UZ_Select_tv_Brands_IR cannot
				// stop the panel swap.
				upDownLayout.setVisibility(View.GONE);
				try {
					upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
					numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
				} catch (Exception e) {
					
				}
				// Set outside the try, so the number panel becomes visible even if the animation
				// calls threw.
				numbersLayout.setVisibility(View.VISIBLE);

			} else {
				// The reverse swap: visibility is set for both panels first, then both fades are
				// started.
				upDownLayout.setVisibility(View.VISIBLE);
				numbersLayout.setVisibility(View.GONE);
				try {
					upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
					numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
				} catch (Exception e) {
					
				}
			}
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
		
		// Clicks from any other view fall through silently without sending or vibrating.
		default:
			break;
		}
	}
}
