/*
 * Maps the buttons of a TV remote screen to infrared codes and sends the matching code when a
 * button is tapped. onCreateView inflates a themed layout once. bindViews then looks up every
 * button, stores one converted code string per view id in irCodes and registers the fragment as
 * the click listener, after which onCreateView obtains an IrTransmitter. A tap goes through
 * onClick to pressButton, which calls sendCode and then vibrates for 100 ms; sendCode splits the
 * stored comma-separated string into a carrier frequency and an int array for the transmitter, and
 * shows the IrFallback prompt when the device reports no emitter or any step throws. The numpad
 * button does not send anything: it swaps which of two button panels is visible.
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
 * Acts as its own click listener for every button, so all taps funnel through one switch on the
 * view id; the fields below are filled by bindViews and onCreateView, not by a constructor.
 */
public class RemoteFragment32 extends Fragment implements View.OnClickListener{

    /**
     * Kept across onCreateView calls, so the layout, the view lookups and the code table are built
     * only the first time.
     */
    View rootView;
    /**
     * Shown by sendCode when a code cannot be sent; its isShowing flag is checked first, so a run
     * of failing taps does not open it again while it is up.
     */
    IrFallback fallback;

    /**
     * Set in onCreateView; pressButton uses it for the vibrator, so it must be set before any tap.
     */
    Context context;
    View power;
    View volDown;
    View volUp;
    View mute;
    View chanelUp;
    View chanelDown;
    View btnEight;
    View btnNine;
    View btnSix;
    View btnSeven;
    View btnFour;
    View btnFive;
    View indexButton;
    View btnAv;
    View btnOne;
    View btnTwo;
    View btnThree;
    View btnZero;
    View chanelList;

    LinearLayout topLayout;
    View buttonUp;
    View buttonLeft;
    View buttonRight;
    View buttonDown;
    View buttonOk;
    /**
     * Panel that the numpad button swaps with numbersLayout, one visible at a time.
     */
    View upDownLayout;
    View numbersLayout;
    View menuButton;
    View btnRed;
    View btnGreen;
    View numpadButton;
    View btnYellow;
    View btnBlue;

    /**
     * Raw SparseArray keyed by view id; each value is the String returned by convertCode, which is
     * a carrier frequency followed by scaled durations, each with a trailing comma.
     */
    SparseArray irCodes;
    /**
     * Assigned in onCreateView after bindViews; sendCode dereferences it, which works because
     * clicks arrive only after onCreateView has returned the view.
     */
    IrTransmitter irTransmitter;

    /**
     * Must run after rootView is assigned, since every lookup goes through it; an id missing from
     * the inflated layout leaves a null field and the matching setOnClickListener call below
     * throws.
     */
    private void bindViews() {

        // Built from the hosting activity, which is available here because bindViews is reached
        // only from onCreateView.
        fallback = new IrFallback(getActivity());

        power = rootView.findViewById(R.id.power);
        volDown = rootView.findViewById(R.id.voldown);
        volUp = rootView.findViewById(R.id.volup);
        chanelUp = rootView.findViewById(R.id.chanel_up);
        chanelDown = rootView.findViewById(R.id.chanel_down);
        mute = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);
        chanelList = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);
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

        // Held as a LinearLayout, so the view with this id must be one, or the assignment throws a
        // ClassCastException.
        topLayout = rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);
        btnRed = rootView.findViewById(R.id.r_buttton);
        btnGreen = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        btnYellow = rootView.findViewById(R.id.y_buttton);
        btnBlue = rootView.findViewById(R.id.b_buttton);

        // Hidden as soon as it is bound, so this screen never shows the top row.
        topLayout.setVisibility(View.GONE);

        // Rebuilt on each call, but bindViews runs only when rootView was null, so in practice
        // once per fragment instance.
        irCodes = new SparseArray();
        // Each entry is converted up front, so the table holds ready-to-split strings and no hex
        // parsing happens on a tap; an entry that fails to convert is stored unchanged and only
        // fails later in sendCode.
        irCodes.put(R.id.voldown,convertCode("0000 006D 0022 0002 0156 00AC 0016 0016 0016 0016 0015 0015 0016 0015 0016 0016 0016 0016 0015 0015 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0016 0016 0016 0040 0016 0016 0015 0015 0016 0016 0016 0016 0015 0017 0015 0041 0015 0040 0016 0015 0016 0040 0016 0624 0156 0056 0015 0E4C"));
        irCodes.put(R.id.volup,convertCode("0000 006D 0022 0002 0156 00AC 0016 0016 0016 0015 0015 0016 0016 0016 0016 0015 0015 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0016 0040 0016 0016 0016 0016 0015 0041 0015 0015 0016 0016 0016 0015 0015 0041 0015 0016 0016 0040 0016 0040 0016 0015 0016 0040 0016 0627 0157 0056 0015 0E50"));
        irCodes.put(R.id.chanel_up,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0624 0156 0055 0015 0E48"));
        irCodes.put(R.id.chanel_down,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0622 0156 0055 0015 0E49"));
        irCodes.put(R.id.mute,convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0623 0156 0055 0015 0E46"));
        irCodes.put(R.id.btn_av,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0624 0156 0055 0016 0624"));
        irCodes.put(R.id.chanel_list,convertCode("0000 006D 0022 0002 0157 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 003F 0016 0015 0016 0040 0016 003F 0016 0015 0015 0015 0016 003F 0016 0040 0016 003F 0016 0015 0016 003F 0016 0015 0015 0041 0015 0041 0015 0016 0016 0015 0016 0016 0015 0040 0015 0015 0016 0040 0016 0625 0156 0055 0015 0E4C"));
        irCodes.put(R.id.index,convertCode("0000 006D 0022 0002 0157 00AC 0016 0015 0015 0015 0016 0016 0016 0015 0015 0016 0015 0015 0016 0016 0016 0015 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0015 0016 0040 0016 003F 0016 0015 0016 0016 0015 0016 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0015 0041 0015 0041 0015 0041 0015 0016 0016 0016 0016 0040 0016 0015 0016 0040 0016 0626 0156 0056 0015 0E4C"));
        irCodes.put(R.id.btn_one,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 003F 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0621 0156 0055 0015 0E45"));
        irCodes.put(R.id.btn_two,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0622 0156 0055 0015 0E49"));
        irCodes.put(R.id.btn_three,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0621 0156 0055 0015 0E47"));
        irCodes.put(R.id.btn_four,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0624 0156 0055 0016 0E48"));
        irCodes.put(R.id.btn_five,convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0624 0156 0055 0015 0E49"));
        irCodes.put(R.id.btn_six,convertCode("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0016 003F 0016 0040 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0040 0016 003F 0016 0623 0156 0055 0015 0E4B"));
        irCodes.put(R.id.btn_seven,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0621 0156 0055 0015 0E45"));
        irCodes.put(R.id.btn_eight,convertCode("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0016 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0624 0156 0055 0015 0E49"));
        irCodes.put(R.id.btn_nine,convertCode("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0622 0156 0055 0015 0E48"));
        irCodes.put(R.id.btn_zero,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0622 0156 0055 0015 0E47"));

        irCodes.put(R.id.power,convertCode("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0015 0040 0015 0040 0015 0624 0157 0055 0015 0624"));
        irCodes.put(R.id.menu,convertCode("0000 006D 0022 0002 0156 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0015 0040 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0624 0156 0055 0015 0E48"));
        irCodes.put(R.id.r_buttton,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0622 0157 0055 0015 0622"));
        irCodes.put(R.id.g_buttton,convertCode("0000 006D 0022 0002 0156 00AC 0016 0015 0016 0015 0015 0016 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0041 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0040 0016 0623 0157 0055 0015 0623"));
        // This entry has fewer values than the others; convertCode drops the same four leading
        // values whatever the length, so a shorter body still converts.
        irCodes.put(R.id.y_buttton,convertCode("0000 006D 0014 0002 0159 00AD 0016 0016 0015 0016 0016 0016 0016 0016 0016 0016 0015 0016 0016 0016 0016 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0016 0040 0016 0040 0016 0040 0016 0096 0016 0932 0159 0056 0015 0932"));
        irCodes.put(R.id.b_buttton,convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0623 0156 0055 0016 0623"));


        // The directional entries use the same key scheme, so onClick can pass the clicked view's
        // id straight through to pressButton.
        irCodes.put(R.id.button_up,convertCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0016 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0625 0156 0055 0015 0E4A"));
        irCodes.put(R.id.button_left,convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0623 0156 0055 0015 0E46"));
        irCodes.put(R.id.button_right,convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 0040 0015 003F 0016 003F 0016 0623 0156 0055 0015 0E47"));
        irCodes.put(R.id.button_down,convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0016 0015 003F 0016 0624 0156 0055 0015 0E49"));
        irCodes.put(R.id.button_ok,convertCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0623 0156 0055 0015 0E47"));

        // Every bound button, the numpad toggle included, reports to this fragment's onClick.
        power.setOnClickListener(this);
        volDown.setOnClickListener(this);
        volUp.setOnClickListener(this);
        chanelUp.setOnClickListener(this);
        chanelDown.setOnClickListener(this);
        mute.setOnClickListener(this);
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
        btnRed.setOnClickListener(this);
        btnGreen.setOnClickListener(this);
        // Registered here but given no irCodes entry; onClick treats it as a panel toggle and
        // never sends it.
        numpadButton.setOnClickListener(this);
        btnYellow.setOnClickListener(this);
        btnBlue.setOnClickListener(this);

    }


    /**
     * Looks up the converted string for id and hands it to the transmitter as a frequency plus an
     * int array. Every failure, including a missing key or a bad number, ends in the catch block
     * and shows the fallback prompt instead of propagating.
     */
    private void sendCode(int id) {

        try {
            // Checked on each send, not cached, so every tap uses the transmitter's current
            // report.
            if (irTransmitter.hasIrEmitter()) {

                Object obj = irCodes.get(id);
                // For an id with no entry, get returns null and this concatenation yields the text
                // null, whose parseInt below throws and lands in the catch.
                String irCode =obj+"";
                // String.split drops trailing empty strings, so the final comma from convertCode
                // adds no element; for example "41451,416,832," gives three parts.
                String  arrayString[] = irCode.split(",");

                // One slot fewer than the parts, because the first part is the frequency; with the
                // three parts above this array is {416, 832}.
                int intArray[] = new int[arrayString.length-1];
                for (int i = 0; i < intArray.length; i++) {
                    intArray[i] = Integer.parseInt(arrayString[i+1]);
                }

                // Passes the first part as the frequency and the remaining parts, in stored order,
                // as the array.
                irTransmitter.transmit(Integer.parseInt(arrayString[0]), intArray);
            } else {
                // With no emitter, the tap is logged and the fallback is offered unless it is
                // already showing.
                Log.e("LOG", "not supported options");

                if (!fallback.isShowing) {
                    fallback.show();
                }
            }
        } catch (Exception ex) {
            // Any exception from lookup, parsing or transmitting gets the same treatment as a
            // missing emitter.
            if (!fallback.isShowing) {
                fallback.show();
            }
        }
    }

    /**
     * Turns a space-separated hex code into the comma-separated decimal form that sendCode
     * expects. Of the first four values, the second becomes the carrier frequency and the rest are
     * dropped; each later value is multiplied by 26. For example "0000 0064 0001 0000 0010 0020"
     * gives 0x64 = 100, then 1000000 / (100 * 0.241246) = 41451 after truncation, and bodies 16 *
     * 26 = 416 and 32 * 26 = 832, so the result is "41451,416,832,".
     */
    protected String convertCode(String input) {
        // Starts as the input so that, if parsing throws, the caller gets the original text back;
        // sendCode cannot split that text into numbers and shows the fallback instead.
        String arr=input;
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // remove and add calls below would throw on it.
            List<String> cmd = new ArrayList<String>(Arrays.asList(input.split(" ")));

            // Each remove(0) shifts the list, so these four calls take the first four tokens in
            // order; input with fewer than four tokens throws and is returned unchanged.
            cmd.remove(0); //prefix
            int frequency = Integer.parseInt(cmd.remove(0), 16); //frequency code
            cmd.remove(0);  //length of sequence 1
            cmd.remove(0);  //length of sequence 2

            // Runs after the header is gone, so only body values are scaled; one non-hex token
            // throws and abandons the whole conversion.
            for (int i = 0; i < cmd.size(); i++) {
                cmd.set(i, Integer.toString(Integer.parseInt(cmd.get(i), 16) * 26));
            }

            // The double factor keeps this division in floating point, and the cast truncates, so
            // 41451.46 becomes 41451. A frequency value of zero divides by 0.0, giving Infinity,
            // which the cast turns into Integer.MAX_VALUE.
            frequency = (int)(1000000/(frequency*0.241246));
            // Put back at the front so the frequency is the first field of the joined string,
            // which is where sendCode reads it.
            cmd.add(0, Integer.toString(frequency));

             // Every field gets a trailing comma, the last one included; sendCode relies on split
             // discarding the empty piece after it.
             arr = "";
            for (String num : cmd) {
                arr += num+",";
            }
        }catch (Exception e){  }
        // Returns either the full conversion or, after any exception, the untouched input; for a
        // null input the split throws and null is returned.
        return arr;
    }

    /**
     * Sends the code for id and then vibrates for 100 ms; the vibration happens whether or not the
     * send succeeded, because sendCode handles its own failures.
     */
    public void pressButton(int id){
        try {
            sendCode(id);
        }catch (Exception e){

        }
        // Needs the context set in onCreateView, and this part sits outside the try above, so an
        // exception here reaches the caller.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26, so older devices take the duration-only call
        // with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    /**
     * Each IR button passes its own view id to pressButton, and that id is also its key in
     * irCodes, so a new button needs a case here, an irCodes entry and a listener in bindViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.power:
                pressButton(R.id.power);
                break;
            case R.id.voldown:
                pressButton(R.id.voldown);
                break;
            case R.id.volup:
                pressButton(R.id.volup);
                break;
            case R.id.mute:
                pressButton(R.id.mute);
                break;
            case R.id.chanel_up:
                pressButton(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                pressButton(R.id.chanel_down);
                break;
            case R.id.index:
                pressButton(R.id.index);
                break;
            case R.id.chanel_list:
                pressButton(R.id.chanel_list);
                break;
            case R.id.btn_av:
                pressButton(R.id.btn_av);
                break;
            case R.id.btn_one:
                pressButton(R.id.btn_one);
                break;
            case R.id.btn_two:
                pressButton(R.id.btn_two);
                break;
            case R.id.btn_three:
                pressButton(R.id.btn_three);
                break;
            case R.id.btn_four:
                pressButton(R.id.btn_four);
                break;
            case R.id.btn_five:
                pressButton(R.id.btn_five);
                break;
            case R.id.btn_six:
                pressButton(R.id.btn_six);
                break;
            case R.id.btn_seven:
                pressButton(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                pressButton(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                pressButton(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                pressButton(R.id.btn_zero);
                break;
            // Swaps the two panels without sending or vibrating; each tap flips which one is
            // visible.
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible and
                // attached, so a panel hidden through a parent counts as not shown and the else
                // branch reveals it.
                if (upDownLayout.isShown()){
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations come from static fields of another class; the visibility
                        // change has already happened, so a failure here only loses the fade.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    }catch (Exception  e){  }
                    numbersLayout.setVisibility(View.VISIBLE);
                }else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    // Visibility is switched before this try, so an exception from the animations
                    // leaves the panels already swapped.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    }catch (Exception  e){  }
                }
                break;
            case R.id.menu:
                pressButton(R.id.menu);
                break;
            case R.id.button_left:
                pressButton(R.id.button_left);
                break;
            case R.id.button_ok:
                pressButton(R.id.button_ok);
                break;
            case R.id.button_right:
                pressButton(R.id.button_right);
                break;
            case R.id.button_up:
                pressButton(R.id.button_up);
                break;
            case R.id.button_down:
                pressButton(R.id.button_down);
                break;
            case R.id.r_buttton:
                pressButton(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressButton(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                pressButton(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressButton(R.id.b_buttton);
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }

    /**
     * Runs each time the fragment's view is created but builds the view only on the first call;
     * later calls return the cached rootView with its listeners and code table intact.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, so pressButton vibrates through the activity of the latest view
        // creation.
        context = getActivity();
        if (rootView == null) {
            View inflatedView = inflater.inflate(
                    ThemeHelper.getInstance().getFragmentLayoutId(context),
                    container,
                    false
            );

            // The view returned by applyThemeBackground becomes rootView, so bindViews searches
            // that view rather than inflatedView.
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflatedView,
                    requireContext()
            );

            // Runs before irTransmitter is set, which works because bindViews does not touch the
            // transmitter and sends happen only on later taps.
            bindViews();

            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained once, together with the view, and reused by every later sendCode call.
            irTransmitter = IrTransmitter.getInstance(context);

            // Queries the emitter and its carrier frequency ranges; any exception is swallowed, so
            // view creation still returns rootView.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {

                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Returns the same view object on every call once it has been built.
        return rootView;
    }
}
