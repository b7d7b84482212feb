/*
 * Turns a fixed table of hex infrared codes into transmissions for the buttons of an on-screen TV
 * remote. onCreateView inflates a layout chosen by ThemeHelper once and caches it, then initViews
 * looks up the buttons, converts each button's hex string with parseIrSignal into a
 * "frequency,duration,duration,..." string keyed by that button's view id, and registers this
 * fragment as the click listener. onClick routes each tap by view id to pressKey, which sends the
 * signal through transmitKeyCode and then vibrates. The numpad key sends nothing and instead swaps
 * the arrow-pad layout with the digit layout. When no emitter is found or sending throws, an
 * IrFallback is shown unless it is already showing.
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
 * Acts as the one click listener for every button in its layout, so onClick is the single place
 * where taps are turned into key presses.
 */
public class IrRemoteFragment30 extends Fragment implements View.OnClickListener {
    View rootView;
    Context context;
    /**
     * Raw map from a button's view id to its converted code string, such as "41451,260,416,". It
     * is filled once in initViews, and transmitKeyCode reads it on every press.
     */
    SparseArray irCodes;
    ImageView powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton,
            oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;

    ImageView redButton, greenButton, blueButton, yellowButton, numpadButton;
    ImageView leftButton, rightButton, downButton, upButton;
    /**
     * These are held as plain View rather than ImageView, and the code only ever calls
     * setOnClickListener on them.
     */
    View  okButton, chanelListButton, menuButton, indexButton;

    /**
     * The two layouts swapped by the numpad button in onClick. At any moment after a toggle, only
     * one of them is visible.
     */
    RelativeLayout upDownLayout, numbersLayout;
    /**
     * Looked up only so that initViews can hide it.
     */
    LinearLayout topLayout;

    /**
     * Assigned in onCreateView right after initViews. transmitKeyCode dereferences it, so any
     * press before that assignment would end in the fallback path.
     */
    IrTransmitter irTransmitter;
    /**
     * Created in initViews. Its isShowing flag is checked before each show so that repeated failed
     * presses do not stack fallback displays.
     */
    IrFallback irFallback;


    /**
     * Needs rootView to be set first, because every lookup goes through it. Each call builds a new
     * irCodes and a new irFallback, so onCreateView guards it to run once per cached view.
     */
    private void initViews() {

        // Built from the host activity, which getActivity returns here because this runs inside
        // onCreateView.
        irFallback = new IrFallback(getActivity());
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        channelUpButton = rootView.findViewById(R.id.chanel_up);
        channelDownButton = rootView.findViewById(R.id.chanel_down);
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

        upDownLayout= rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout= rootView.findViewById(R.id.numbers_layout);
        upButton= rootView.findViewById(R.id.button_up);
        leftButton= rootView.findViewById(R.id.button_left);
        rightButton= rootView.findViewById(R.id.button_right);
        downButton= rootView.findViewById(R.id.button_down);
        okButton= rootView.findViewById(R.id.button_ok);
        menuButton= rootView.findViewById(R.id.menu);
        redButton= rootView.findViewById(R.id.r_buttton);
        greenButton= rootView.findViewById(R.id.g_buttton);
        numpadButton= rootView.findViewById(R.id.numpad_buttton);
        yellowButton= rootView.findViewById(R.id.y_buttton);
        blueButton= rootView.findViewById(R.id.b_buttton);




        // The top layout is looked up only to be hidden, and nothing in this class shows it again.
        topLayout.setVisibility(View.GONE);

        // Keys are the same R.id values that onClick passes to pressKey. Any id without an entry
        // reaches transmitKeyCode as the text "null", fails to parse there, and shows the
        // fallback. Every string is converted once here rather than on each press.
        irCodes = new SparseArray();
        //volume down
        irCodes.put(R.id.voldown, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //volume up
        irCodes.put(R.id.volup, parseIrSignal("0000 006D 0022 0002 0153 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F9 0153 0055 0015 0E2F"));
        //channel up
        irCodes.put(R.id.chanel_up, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //channel down
        irCodes.put(R.id.chanel_down, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //mute
        irCodes.put(R.id.mute, parseIrSignal("0000 006D 0022 0002 0153 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F9 0153 0055 0015 0E2F"));
        //AV
        irCodes.put(R.id.btn_av, parseIrSignal("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 06EC"));
        //channel list
        irCodes.put(R.id.chanel_list, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //index
        irCodes.put(R.id.index, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //num 1
        irCodes.put(R.id.btn_one, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //num 2
        irCodes.put(R.id.btn_two, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //num 3
        irCodes.put(R.id.btn_three, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //num 4
        irCodes.put(R.id.btn_four, parseIrSignal("0000 006D 0022 0002 0153 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F9 0153 0055 0015 0E2F"));
        //num 5
        irCodes.put(R.id.btn_five, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //num 6
        irCodes.put(R.id.btn_six, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //num 7
        irCodes.put(R.id.btn_seven, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //num 8
        irCodes.put(R.id.btn_eight, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //num 9
        irCodes.put(R.id.btn_nine, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //num 0
        irCodes.put(R.id.btn_zero, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //Power
        irCodes.put(R.id.power, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //menu
        irCodes.put(R.id.menu, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //R
        irCodes.put(R.id.r_buttton, parseIrSignal("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 06EB"));
        //G
        irCodes.put(R.id.g_buttton, parseIrSignal("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 06EC"));
        //Y
        irCodes.put(R.id.y_buttton, parseIrSignal("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 06EC"));
        //B
        irCodes.put(R.id.b_buttton, parseIrSignal("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 06ED"));
        //up
        irCodes.put(R.id.button_up, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //left
        irCodes.put(R.id.button_left, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //right
        irCodes.put(R.id.button_right, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //down
        irCodes.put(R.id.button_down, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));
        //ok
        irCodes.put(R.id.button_ok, parseIrSignal("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));

        // Every button registered here sends its taps to onClick on this fragment, so adding a
        // button needs a view lookup, a listener line, an irCodes entry and an onClick case.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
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
        // The numpad button has no irCodes entry. onClick never calls pressKey for it and only
        // toggles layouts.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }


    /**
     * Rebuilds the carrier frequency and the duration pattern from the stored string on each press
     * and hands them to irTransmitter. Every failure path, whether no emitter or any exception,
     * ends at the fallback instead of propagating.
     */
    private void transmitKeyCode(int keyCode) {
        try {
            if (irTransmitter.hasIrEmitter ()) {
                // String concatenation turns a missing entry into "null" instead of throwing at
                // this point, so the failure surfaces later, at parseInt.
                String keyCodeString = irCodes.get (keyCode) + "";
                // parseIrSignal ends its output with a comma, and String.split drops trailing
                // empty strings. For example, "41451,260,416," splits to ["41451","260","416"].
                String sub[] = keyCodeString.split (",");
                // One slot fewer than the tokens, because the first token is the frequency.
                // Continuing the example gives the pattern [260,416].
                int irSignalPattern[] = new int[sub.length - 1];
                for (int i = 0; i < irSignalPattern.length; i++) {
                    irSignalPattern[i] = Integer.parseInt (sub[1 + i]);
                }
                // sub[0] is parsed only here, after the pattern is built. For a "null" entry, the
                // pattern is empty and this parse throws into the catch below.
                irTransmitter.transmit (Integer.parseInt (sub[0]), irSignalPattern);
            } else {
                // Taken when the transmitter reports no emitter. The log line is written on every
                // such press, and the fallback is shown only if it is not already showing.
                Log.e ("LOG", "not supported options");
                if (!irFallback.isShowing)
                    irFallback.show ();
            }
        } catch (Exception e) {
            // Catches parse errors from a missing entry, or from a string parseIrSignal left
            // unconverted, as well as anything thrown by transmit itself. All of these end at the
            // same fallback.
            if (!irFallback.isShowing)
                irFallback.show ();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."
    protected String parseIrSignal(String irSignal) {
        // sum starts as the input, so if any step below throws, the original space-separated text
        // is returned. That text has no commas, and transmitKeyCode later fails on it and shows
        // the fallback.
        String sum = irSignal;
        try {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // the remove calls below would throw on it.
            List splits = new ArrayList (Arrays.asList (irSignal.split (" ")));
            // The first token is dropped without being read or checked.
            splits.remove (0);
            // The second token, read as hex, is the only header value used, and it feeds the
            // frequency formula below.
            int base = Integer.parseInt ((String) splits.remove (0), 16);
            // The third and fourth tokens are dropped too. Whatever they hold, every token after
            // them is treated as a duration.
            splits.remove (0);
            splits.remove (0);
            // Each remaining token is read as hex and multiplied by 26. For example, "000A" is 10
            // and becomes "260", and "0010" is 16 and becomes "416".
            for (int i = 0; i < splits.size (); i++) {
                // durations are given in carrier cycles, scaled here by 26
                splits.set (i, Integer.toString (Integer.parseInt ((String) splits.get (i), 16) * 26));
            }
            // Floating-point division, truncated by the cast. For example, a base of 0x64 = 100
            // gives 1000000 / 24.1246 ≈ 41451.8, stored as 41451. A base of 0 gives Infinity,
            // which the int cast turns into Integer.MAX_VALUE.
            int frequency = (int) (1000000 / (base * 0.241246));
            // The frequency is put at index 0, which is where transmitKeyCode expects it.
            splits.add (0, Integer.toString (frequency));
            // sum is reset only once every token has converted. A failure earlier in the loop
            // leaves the original input as the result.
            sum = "";
            // Each value is followed by a comma, including the last. transmitKeyCode relies on
            // split dropping that trailing empty field.
            for (Object split : splits) {
                sum += (String) split + ",";
            }
        } catch (Exception e) {
        }
        // Returns the original text on failure rather than null, so callers always receive a
        // non-null string.
        return sum;
    }


    /**
     * Public entry point for any view id. It needs context, which is set in onCreateView, so
     * calling it before the view is created fails at getSystemService.
     */
    public void pressKey(int keyCode) {
        try {
            // transmitKeyCode already catches its own failures. The vibration below therefore runs
            // after every press, whether or not a signal went out.
            transmitKeyCode (keyCode);
        } catch (Exception ex) {
        }

        // The 100 ms vibration gives tactile feedback for each button press, including those that
        // ended in the fallback.
        Vibrator v = (Vibrator) context.getSystemService (Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O), so older devices take the deprecated
        // millisecond overload in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate (VibrationEffect.createOneShot (100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // Same 100 ms duration as the one-shot effect above, so feedback feels the same on
            // every API level.
            v.vibrate (100);
        }
    }

    @Override
    public void onClick(View v) {
        // Each key case passes its own view id to pressKey, and that id is also its irCodes key.
        // The numpad case is the one exception.
        switch (v.getId ()) {
            // The power case works like every following key case: a new button needs both a case
            // here and a matching irCodes entry.
            case R.id.power:
                pressKey (R.id.power);
                break;
            case R.id.volup:
                pressKey (R.id.volup);
                break;
            case R.id.voldown:
                pressKey (R.id.voldown);
                break;
            case R.id.chanel_up:
                pressKey (R.id.chanel_up);
                break;
            case R.id.chanel_down:
                pressKey (R.id.chanel_down);
                break;
            case R.id.mute:
                pressKey (R.id.mute);
                break;
            case R.id.btn_av:
                pressKey (R.id.btn_av);
                break;
            case R.id.index:
                pressKey (R.id.index);
                break;
            case R.id.chanel_list:
                pressKey (R.id.chanel_list);
                break;
            case R.id.btn_one:
                pressKey (R.id.btn_one);
                break;
            case R.id.btn_two:
                pressKey (R.id.btn_two);
                break;
            case R.id.btn_three:
                pressKey (R.id.btn_three);
                break;
            case R.id.btn_four:
                pressKey (R.id.btn_four);
                break;
            case R.id.btn_five:
                pressKey (R.id.btn_five);
                break;
            case R.id.btn_six:
                pressKey (R.id.btn_six);
                break;
            case R.id.btn_seven:
                pressKey (R.id.btn_seven);
                break;
            case R.id.btn_eight:
                pressKey (R.id.btn_eight);
                break;
            case R.id.btn_nine:
                pressKey (R.id.btn_nine);
                break;
            case R.id.btn_zero:
                pressKey (R.id.btn_zero);
                break;

            case R.id.button_up:
                pressKey (R.id.button_up);
                break;
            case R.id.button_left:
                pressKey (R.id.button_left);
                break;
            case R.id.button_right:
                pressKey (R.id.button_right);
                break;
            case R.id.button_down:
                pressKey (R.id.button_down);
                break;
            case R.id.button_ok:
                pressKey (R.id.button_ok);
                break;
            case R.id.menu:
                pressKey (R.id.menu);
                break;
            case R.id.r_buttton:
                pressKey (R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressKey (R.id.g_buttton);
                break;
            case R.id.numpad_buttton:
                // isShown is true only if the view and all its ancestors are visible. A hidden
                // parent therefore sends the toggle to the else branch, which makes the arrow pad
                // visible.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations come from static fields on another activity class. The
                        // try ensures a failure there cannot skip the visibility change that
                        // follows.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    // The digits are made visible after the animation attempt, so the layout swap
                    // completes even when the animation calls throw.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // The reverse swap sets both visibilities before animating. The layouts end up
                    // correct even if the animation calls throw.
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
                pressKey (R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressKey (R.id.b_buttton);
                break;
            // Views with no case, such as an unhandled id, are ignored without vibration or
            // transmission.
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because pressKey later needs it for the vibrator service.
        context = getActivity ();

        // The view is built and wired only on the first call. Later calls return the cached view
        // with its listeners, codes and transmitter still attached.
        if (rootView == null) {
            // Inflate the layout for this fragment
            int i = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // The layout id comes from ThemeHelper, and the view stored and returned is whatever
            // applyThemeBackground gives back, not necessarily the raw inflated view.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(i, container, false),requireContext());

            // Must come after rootView is assigned, because every lookup in initViews goes through
            // rootView.
            initViews ();



            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService (Context.CONSUMER_IR_SERVICE);
            // Assigned before this method returns the view, which is before any click can reach
            // onClick and call transmitKeyCode.
            irTransmitter = IrTransmitter.getInstance (context);
            try {

                irTransmitter.hasIrEmitter ();
                if (irTransmitter.hasIrEmitter ()) {
                    ConsumerIrManager.CarrierFrequencyRange freqs[] = irTransmitter.getCarrierFrequencies ();
                    for (ConsumerIrManager.CarrierFrequencyRange freq : freqs) {
                        freq.getMinFrequency ();
                        freq.getMaxFrequency ();
                    }
                }
            } catch (Exception ex) {
            }
        }


        // Returns the same cached instance on every call after the first.
        return rootView;
    }


}
