/*
 * Drives an infrared TV remote screen: each button press is turned into a carrier value and a list
 * of durations, sent through an IrTransmitter, and confirmed with a short vibration. On the first
 * onCreateView the layout is inflated and themed, and bindViews runs. bindViews looks up every
 * button, converts one hex code string per key into a comma-separated pattern with buildPattern,
 * and stores it in irCodes under the button's view id. A click goes onClick → pressKey → sendCode,
 * which looks up the clicked id in irCodes and parses the stored pattern back into integers. When
 * no emitter is reported or any step throws, an IrFallback dialog is shown instead, and at most
 * one is shown at a time.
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

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A fragment that is its own click listener for every key, so onClick tells keys apart only by the
 * clicked view's id.
 */
public class RemoteControlFragment31 extends Fragment implements View.OnClickListener {
    /**
     * Maps a view id to the string produced by buildPattern, such as "41451,416,..." (carrier
     * value first, then durations). It is filled once in bindViews, and sendCode reads it on every
     * press.
     */
    SparseArray irCodes;
    /**
     * A dialog shown when sending is impossible or fails. Its isShowing flag is checked before
     * show() so repeated presses do not stack copies.
     */
    IrFallback fallback;
    /**
     * Assigned in onCreateView after bindViews, before any click can reach sendCode. sendCode
     * dereferences it without a null check.
     */
    IrTransmitter irTransmitter;
    /**
     * The hosting activity, set at the start of every onCreateView. pressKey uses it for the
     * vibrator, so a press before onCreateView would fail on null.
     */
    Context context;
    /**
     * Kept across view re-creation, so the inflation and binding in onCreateView run only once per
     * fragment instance.
     */
    View rootView;
    View    powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton;
    View    muteButton, numpadButton,   channelListButton;
    View indexButton;
    View   oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;
    View   redButton, greenButton, yellowButton, blueButton;
    View avButton, menuButton,  okButton, rightButton , leftButton, upButton, downButton;
    /**
     * Two panels that the numpad button swaps: exactly one of them is visible after each toggle.
     */
    View   upDownLayout,numbersLayout;
    LinearLayout topLayout;

    /**
     * Must run after rootView is inflated, because every lookup goes through
     * rootView.findViewById. A missing id in the layout yields null, and the setOnClickListener
     * calls at the end would then throw.
     */
    private void bindViews(){
        // Created from getActivity(), so this requires the fragment to be attached, which holds
        // during onCreateView.
        fallback = new IrFallback(getActivity());

        this.powerButton         = rootView.findViewById(R.id.power);
        this.volDownButton       = rootView.findViewById(R.id.voldown);
        this.volUpButton         = rootView.findViewById(R.id.volup);
        this.channelUpButton     = rootView.findViewById(R.id.chanel_up);
        this.channelDownButton   = rootView.findViewById(R.id.chanel_down);
        this.muteButton          = rootView.findViewById(R.id.mute);
        this.avButton            = rootView.findViewById(R.id.btn_av);
        this.channelListButton   = rootView.findViewById(R.id.chanel_list);
        this.indexButton         = rootView.findViewById(R.id.index);
        this.oneButton           = rootView.findViewById(R.id.btn_one);
        this.twoButton           = rootView.findViewById(R.id.btn_two);
        this.threeButton         = rootView.findViewById(R.id.btn_three);
        this.fourButton          = rootView.findViewById(R.id.btn_four);
        this.fiveButton          = rootView.findViewById(R.id.btn_five);
        this.sixButton           = rootView.findViewById(R.id.btn_six);
        this.sevenButton         = rootView.findViewById(R.id.btn_seven);
        this.eightButton         = rootView.findViewById(R.id.btn_eight);
        this.nineButton          = rootView.findViewById(R.id.btn_nine);
        this.zeroButton          = rootView.findViewById(R.id.btn_zero);

        this.topLayout = rootView.findViewById(R.id.top_layout);
        this.upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        this.numbersLayout = rootView.findViewById(R.id.numbers_layout);
        this.upButton = rootView.findViewById(R.id.button_up);
        this.leftButton = rootView.findViewById(R.id.button_left);
        this.rightButton = rootView.findViewById(R.id.button_right);
        this.downButton = rootView.findViewById(R.id.button_down);
        this.okButton = rootView.findViewById(R.id.button_ok);
        this.menuButton = rootView.findViewById(R.id.menu);
        this.redButton = rootView.findViewById(R.id.r_buttton);
        this.greenButton= rootView.findViewById(R.id.g_buttton);
        this.numpadButton = rootView.findViewById(R.id.numpad_buttton);
        this.yellowButton = rootView.findViewById(R.id.y_buttton);
        this.blueButton = rootView.findViewById(R.id.b_buttton);
        // The top layout is hidden for this remote regardless of theme.
        topLayout.setVisibility(View.GONE);

        // Every stored value is computed here once, so malformed strings show up only when the key
        // is pressed, not at startup.
        this.irCodes = new SparseArray();

		// Each code is a space-separated list of hex tokens, split across concatenated literals
		// that end in a space. Dropping that trailing space would merge two tokens into one
		// unparsable token, and buildPattern would then return the raw string unchanged.
		this.irCodes.put( R.id.voldown, //volumeDown
		buildPattern("0000 006E 0022 0002 0156 00AB 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 "+
		"0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0016 003F 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 "+
		"0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0672 0155 0055 0016 0672"
		));

		this.irCodes.put( R.id.volup, //volumeUp
				buildPattern("0000 006E 0022 0002 0155 00AA 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 "+
				"0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 "+
				"0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 066F 0154 0055 0016 066F"
				));

        this.irCodes.put( R.id.chanel_up, //nextC
                buildPattern("0000 006E 0022 0002 0155 00AB 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 "+
                "0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 "+
                "0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0015 0040 0015 0040 0015 0673 0155 0055 0016 0673"
        ));

        this.irCodes.put( R.id.chanel_down, //prevC
                buildPattern("0000 006E 0022 0002 0154 00AA 0016 0015 0016 003F 0016 003F 0016 0015 0015 0016 "+
                "0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0015 0040 0015 0016 "+
                "0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 066D 0154 0055 0016 066D"
        ));

        this.irCodes.put( R.id.mute, //mute
		buildPattern("0000 006E 0022 0002 0155 00AA 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 "+
		"0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 "+
		"0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 066E 0154 0055 0016 0E32"
		));

        // This code's second token differs from most others, so buildPattern derives a different
        // leading carrier value for this key.
        this.irCodes.put( R.id.btn_av, //av
                buildPattern("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 "+
                "0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 "+
                "0016 0041 0016 0041 0016 0041 0016 0041 0016 05F7 015B 0057 0016 0E6C"
        ));

        // Here the same token layout is split across only two literals. buildPattern only cares
        // about token order, not how the literals are split.
        this.irCodes.put( R.id.chanel_list, //channel list
                buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 "+
                "0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"
        ));

        this.irCodes.put( R.id.index, //index
                buildPattern("0000 006E 0022 0002 0155 00AA 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F "+
                "0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 066F 0154 0055 0016 066F"
        ));

        this.irCodes.put( R.id.btn_one, //1
                buildPattern("0000 006E 0022 0002 0156 00AB 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 "+
                "0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 "+
                "0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0673 0155 0055 0016 0673"
        ));

        this.irCodes.put( R.id.btn_two, //2
                buildPattern("0000 006E 0022 0002 0156 00AB 0015 0016 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 "+
                "0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0673 0155 0055 0016 0673"
        ));

        this.irCodes.put( R.id.btn_three, //3
                buildPattern("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 "+
                "0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0672 0156 0054 0016 0672"
        ));

        this.irCodes.put( R.id.btn_four, //4
                buildPattern("0000 006E 0022 0002 0155 00AA 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 "+
                "0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 066E 0155 0055 0015 066E"
        ));

        this.irCodes.put( R.id.btn_five, //5
                buildPattern("0000 006E 0022 0002 0155 00AA 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 "+
                "0016 0015 0016 0015 0015 0016 0015 0040 0015 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 066E 0154 0055 0015 0E32"
        ));

        this.irCodes.put( R.id.btn_six, //6
                buildPattern("0000 006E 0022 0002 0154 00AA 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 "+
                "0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 066F 0155 0055 0015 066F"
        ));

        this.irCodes.put( R.id.btn_seven, //7
                buildPattern("0000 006E 0022 0002 0154 00AA 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 "+
                "0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0040 0015 003F 0016 003F 0016 003F 0016 003F 0016 066E 0155 0055 0015 066E"
        ));

        this.irCodes.put( R.id.btn_eight, //8
                buildPattern("0000 006E 0022 0002 0154 00AA 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 "+
                "0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 "+
                "0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 066D 0155 0055 0016 066D"
        ));

        this.irCodes.put( R.id.btn_nine, //9
                buildPattern("0000 006E 0022 0002 0154 00AA 0016 0015 0016 003F 0016 003F 0016 0015 0015 0016 "+
                "0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 "+
                "0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 066D 0155 0055 0016 066D"
        ));

        this.irCodes.put( R.id.btn_zero, //0
                buildPattern("0000 006E 0022 0002 0154 00AB 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 "+
                "0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 "+
                "0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 066F 0154 0055 0016 066F"
        ));

        // The key is the power button's view id, the same id onClick passes to pressKey. Changing
        // the layout id requires no change here as long as both sides use R.id.power.
        this.irCodes.put( R.id.power, //power
                buildPattern("0000 006E 0022 0002 0156 00AB 0015 0016 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 0040 0015 003F 0016 0015 "+
				"0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0672 0155 0055 0016 0672"
		));

        this.irCodes.put( R.id.menu, //menu
                buildPattern("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 "+
                "0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0671 0155 0055 0015 0E3A"
        ));

        this.irCodes.put( R.id.r_buttton, //red
                buildPattern("0000 006E 0022 0002 0155 00AA 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0015 0016 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 "+
                "0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0670 0155 0055 0015 0670"
        ));

        this.irCodes.put( R.id.g_buttton, //green
                buildPattern("0000 006E 0022 0002 0154 00AA 0016 0015 0015 0040 0015 0040 0015 0016 0015 0015 "+
                "0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 0015 0016 003F "+
                "0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 066F 0155 0055 0015 066F"
        ));

        this.irCodes.put( R.id.y_buttton, //yellow
                buildPattern("0000 006E 0022 0002 0154 00AA 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 "+
                "0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F "+
                "0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0016 0015 0040 0015 066F 0155 0055 0015 066F"
        ));

        this.irCodes.put( R.id.b_buttton, //blue
                buildPattern("0000 006E 0022 0002 0154 00AA 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 "+
                "0016 0015 0016 0015 0016 003F 0015 0040 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 "+
                "0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 066E 0155 0055 0016 066E"
        ));


		this.irCodes.put( R.id.button_up, //up
		buildPattern("0000 006E 0022 0002 0154 00AA 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 "+
				"0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F "+
				"0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 066E 0155 0055 0015 066E"
		));

		this.irCodes.put( R.id.button_left, //leftW
		buildPattern("0000 006E 0022 0002 0155 00AA 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
				"0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 "+
				"0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 066E 0154 0055 0016 066E"
		));

		this.irCodes.put( R.id.button_right, //rightW
		buildPattern("0000 006E 0022 0002 0155 00AA 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
				"0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 "+
				"0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 066D 0155 0055 0015 066D"
		));

		this.irCodes.put( R.id.button_down, //down
		buildPattern("0000 006E 0022 0002 0155 00AA 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
				"0016 0015 0015 0016 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F "+
				"0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0670 0154 0055 0015 0E36"
		));

		this.irCodes.put( R.id.button_ok, //Ok
                buildPattern("0000 006E 0022 0002 0155 00AA 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 "+
                "0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F "+
                "0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0671 0155 0055 0015 0671"
        ));

        // Every key routes to this fragment's onClick. The numpad button is registered too, but it
        // has no entry in irCodes and only swaps panels.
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
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }


    /**
     * Reads the prepared pattern for a view id and hands it to the transmitter. Every failure ends
     * in the fallback dialog rather than an exception to the caller.
     */
    private void sendCode(int code) {
		try {
			if (irTransmitter.hasIrEmitter()) {
				// Get the pattern
				String pattern = String.valueOf(irCodes.get(code));
				// The first value is the frequency, the rest is the pattern
				String[] numbers = pattern.split(",");
				// Holds everything after the first value. For "41451,416,546," the array becomes
				// {416, 546}.
				int[] numbers2 = new int[numbers.length - 1];
				for (int i = 1; i < numbers.length; i++)
					numbers2[i - 1] = Integer.parseInt(numbers[i]);
				// If buildPattern had failed and returned the raw hex string, this element still
				// contains spaces, so parseInt throws and the fallback dialog is shown.
				int freq = Integer.parseInt(numbers[0]);
				// Transmit
				irTransmitter.transmit(freq, numbers2);
			}
			else
			{
				// No emitter is reported, so nothing is sent and the user gets the fallback dialog
				// instead.
				Log.e("LOG","not supported options");
				// Checks that no fallback dialog is already open, so each later press on a device
				// without an emitter does not open another one.
				if(!fallback.isShowing){
					fallback.show();
				}
			}

		}
		catch (Exception ignored) {
			// Parsing errors, a null transmitter and errors thrown by transmit all land here and
			// are handled the same way as a missing emitter.
			if(!fallback.isShowing){
				fallback.show();
			}
		}
    }




    /**
     * Converts a space-separated hex code into "carrier,d1,d2,...," in decimal. It drops the first
     * token, reads the second as the carrier source, drops the next two, and scales every
     * remaining token by 26. Any exception leaves the input unchanged as the result.
     */
    protected String buildPattern(String tempPatternStr) {
        // On a malformed code the input itself is returned
        String patternStr = tempPatternStr;
        try{
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList; the
            // remove calls below would otherwise throw UnsupportedOperationException.
            List<String> tmpArray = new ArrayList<>(Arrays.asList(tempPatternStr.split(" ")));
            // The first token is discarded without being read.
            tmpArray.remove(0);
            // Parsed as base 16. For example, "0064" gives 100, which feeds the leading value
            // computed below.
            int frequency = Integer.parseInt(tmpArray.remove(0), 16);
            // The third and fourth tokens are dropped unread. Every remaining token is treated as
            // a duration, in the order given.
            tmpArray.remove(0);
            tmpArray.remove(0);
            for ( int t = 0; t < tmpArray.size(); t++ ) {
                // Each duration is converted in place. For example, "0010" is 16, and 16 * 26 =
                // 416 is stored as the string "416". A non-hex token throws here, and the whole
                // result falls back to the input.
                tmpArray.set(t, Integer.toString(Integer.parseInt(tmpArray.get(t), 16) * 26));
            }
            // Inserted at index 0 so sendCode can read it as the first comma field. With a
            // frequency of 100, 1000000 / (100 * 0.241246) ≈ 41451.5, which the int cast truncates
            // to 41451. A frequency of 0 makes the double division infinite, which the int cast
            // turns into Integer.MAX_VALUE rather than throwing.
            tmpArray.add(0,Integer.toString((int)(1000000/(frequency*0.241246))));

            // Assigned only after all parsing succeeded, so a failure earlier keeps the original
            // input as the return value.
            patternStr = "";
            for( String string : tmpArray )
                patternStr +=string+",";
        }
        catch (Exception e){
        }
        return patternStr;
    }

    /**
     * Sends the code for the given view id, then vibrates for 100 ms. The vibration happens
     * whether or not sending worked.
     */
    public void pressKey(int KeyCode){

		try {
			// sendCode already catches its own exceptions. This outer catch keeps the vibration
			// below from being skipped if anything still escapes.
			sendCode(KeyCode);
		} catch (Exception ignored) {}
		// Depends on context having been set by onCreateView.
		Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// VibrationEffect exists only from API level O, so older devices use the deprecated
		// vibrate(long) with the same 100 ms duration.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
		} else{
			vibe.vibrate(100);
		}
    }

    @Override
    public void onClick(View v) {
        // Every key except the numpad button passes its own id to pressKey, which matches the key
        // used in irCodes. Ids not listed here, such as clicks on unrelated views, do nothing.
        switch (v.getId()) {
            case R.id.power:
				pressKey(R.id.power);
				break;
            case R.id.volup:
				pressKey(R.id.volup);
				break;
            case R.id.voldown:
				pressKey(R.id.voldown);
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
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            // Swaps the arrow panel and the number panel instead of sending a code. It uses
            // isShown on the arrow panel to choose the direction.
            case R.id.numpad_buttton:
				if(upDownLayout.isShown()){
					upDownLayout.setVisibility(View.GONE);
					try {
                        // The animations are static fields of another activity. Any exception from
                        // them is swallowed, so the panel swap still completes without animation.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e){
                    }
                    // Set after the animation block, so the number panel becomes visible even if
                    // the animation call threw.
                    numbersLayout.setVisibility(View.VISIBLE);
				}else{
					// Visibility is set before the animations start, so the panels swap even when
					// both animation calls fail.
					upDownLayout.setVisibility(View.VISIBLE);
					numbersLayout.setVisibility(View.GONE);
					try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e){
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

            case R.id.button_ok:
				pressKey(R.id.button_ok);
                break;
        }
    }

    /**
     * Inflates and binds the view only while rootView is null. Later calls return the cached view,
     * but they still refresh context from the current activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before anything else, because the theme helper and the system service lookups below
        // read it.
        context = getActivity();

        // Guards against binding twice: bindViews would otherwise rebuild irCodes and replace the
        // fallback dialog each time the view is re-created.
        if(rootView == null) {
            // ThemeHelper chooses which layout to inflate. That layout must contain every id
            // bindViews looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // The inflated view is passed through the theme helper, and whatever it returns
            // becomes rootView. bindViews searches that returned view.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            bindViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(
                    Context.CONSUMER_IR_SERVICE);
            // Assigned after bindViews. No click can reach sendCode before onCreateView returns,
            // so this order is enough.
            irTransmitter = IrTransmitter.getInstance(context);

            // Any exception from querying the emitter or its frequency ranges is ignored here, and
            // the view is still returned.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange r : freqs) {
                        r.getMinFrequency();
                        r.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // The same cached view is returned on every call after the first.
        return rootView;

    }
}
