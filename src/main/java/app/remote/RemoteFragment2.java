/*
 * Shows a TV remote layout and, when a button is tapped, sends the infrared pattern stored for
 * that button's view id through IrTransmitter, then vibrates briefly. onCreateView inflates the
 * themed layout once and calls bindViews. bindViews finds each button, turns each hard-coded
 * Pronto hex string into a comma-separated frequency-and-durations string with parseIrPattern,
 * stores it in irCodes under the button's id, and makes the fragment the click listener. onClick
 * sends ids to onKeyPress, which calls sendIr to split the stored string back into numbers; if no
 * emitter is found or anything throws, IrFallback is shown instead. The numpad button only swaps
 * the direction pad and the number pad.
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

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

/**
 * Acts as its own click listener for every button, so all taps arrive in onClick keyed by view id.
 */
public class RemoteFragment2  extends Fragment implements View.OnClickListener {

    /**
     * Hidden right after lookup in bindViews; nothing else here touches it.
     */
    LinearLayout topLayout;
    /**
     * Each of these gets this fragment as its click listener in bindViews and has an irCodes entry
     * under its own view id.
     */
    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, channelListButton, indexButton,
            oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;

    View upButton, leftButton, rightButton, downButton, okButton, menuButton;

    /**
     * numpadButton is the one button with no IR code; onClick uses it to swap upDownLayout and
     * numbersLayout.
     */
    View redButton, greenButton, yellowButton, blueButton, numpadButton;

    View rootView;
    /**
     * Set from getActivity on every onCreateView call; onKeyPress reads it for the vibrator, so
     * key presses depend on the view having been created.
     */
    Context context;
    /**
     * The numpad toggle in onClick makes one of these two visible and hides the other.
     */
    View upDownLayout, numbersLayout;
    /**
     * Raw SparseArray keyed by button view id; each value is the String from parseIrPattern, such
     * as "41451,416,1664,", which sendIr reads back with String.valueOf.
     */
    SparseArray irCodes;
    /**
     * Obtained from IrTransmitter.getInstance in onCreateView after bindViews; sendIr dereferences
     * it, so it must be set before any click is handled.
     */
    IrTransmitter irTransmitter;
    /**
     * Created in bindViews from the activity; sendIr calls show only while its shown flag is
     * false, so repeated failed presses don't call show again while the flag is set.
     */
    IrFallback fallbackSender;

    /**
     * Precondition: rootView is already inflated, because every lookup goes through it, and an id
     * missing from the layout makes the later setOnClickListener calls throw. onCreateView calls
     * this only while rootView is null, so it runs once per inflated view.
     */
    private void bindViews() {
        fallbackSender = new IrFallback(getActivity());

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

        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);

        // GONE rather than INVISIBLE, so the top bar takes no space in the layout.
        topLayout.setVisibility(View.GONE);


        /* =========================System Remote Codes=========================*/
        irCodes = new SparseArray();



        // Each key is the same R.id as its button view, which lets onClick pass the clicked id
        // straight through to sendIr. Patterns are parsed once here rather than on each press; a
        // string that fails to parse is stored as given, and sendIr then cannot read a frequency
        // from it and falls back.
        irCodes.put(R.id.voldown, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.volup, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.chanel_up, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.chanel_down, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.mute, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_av, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.chanel_list, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_one, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_two, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_three, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_four, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_five, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_six, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_seven, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_eight, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_nine, parseIrPattern("0000 006D 0000 0022 0156 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.btn_zero, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.power, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.menu, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0630"));

        // These four have a different header but go through the same parser: the first header word
        // is dropped and the second becomes the frequency, whatever its value.
        irCodes.put(R.id.r_buttton, parseIrPattern("0000 006E 0000 0022 0153 00AA 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 05C4"));
        irCodes.put(R.id.g_buttton, parseIrPattern("0000 006E 0000 0022 0153 00AA 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 05C4"));
        irCodes.put(R.id.y_buttton, parseIrPattern("0000 006E 0000 0022 0153 00AA 0014 003F 0014 003F 0014 003F 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 05C4"));
        irCodes.put(R.id.b_buttton, parseIrPattern("0000 006E 0000 0022 0153 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 05C4"));

        irCodes.put(R.id.button_up, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.button_left, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.button_right, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.button_down, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0630"));
        irCodes.put(R.id.button_ok, parseIrPattern("0000 006D 0000 0022 0155 00AB 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0630"));




        // Listeners are set after the map is filled; the numpad button shares this listener but
        // has no irCodes entry, so it must stay a special case in onClick.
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
     * Expects irCodes to hold "freq,d1,d2,...," for the id. Splitting on commas drops the trailing
     * empty field, so arpattern[0] is the carrier frequency and the rest are durations, copied
     * into pattrn, which is one slot shorter. Example: "41451,416,1664," splits into three parts,
     * giving frequency 41451 and pattrn {416, 1664}.
     */
    private void sendIr(int code) {

try {
    // The emitter is checked on every press, so a device without one goes straight to the
    // fallback.
    if (irTransmitter.hasIrEmitter()) {
        // A missing id makes get return null, and String.valueOf then yields "null". Both that and
        // an unparsed Pronto string split into a single part, so parseInt on arpattern[0] throws
        // and control lands in the catch below.
        String pattern = String.valueOf(irCodes.get(code));
        String[] arpattern = pattern.split(",");
        int pattrn[] = new int[arpattern.length - 1];
        // Index is shifted by one because slot 0 of arpattern holds the frequency.
        for (int i = 0; i < pattrn.length; i++) {
            pattrn[i] = Integer.parseInt(arpattern[i + 1]);
        }
        // transmit receives the frequency and the duration array in the order parseIrPattern built
        // them.
        irTransmitter.transmit(Integer.parseInt(arpattern[0]), pattrn);

    } else {

        Log.e("LOG", "not supported options");
        // The shown check stops show from being called while the fallback reports itself as shown.
        if (!fallbackSender.shown) {
            fallbackSender.show();
        }

    }
} catch (Exception ignored) {
    // Any failure here, such as a parse error or an exception from the transmitter, is handled the
    // same way as having no emitter.
    if (!fallbackSender.shown) {
        fallbackSender.show();
    }

}
}

    // Turns a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if parsing fails early
    protected String parseIrPattern(String IrPattern) {
        // Holding the input here means any exception before the reassignment below returns it
        // untouched, including one thrown partway through the conversion loop.
        String irPatternString = IrPattern;
        try {
            // Copied into an ArrayList because Arrays.asList is fixed-size and the removes below
            // need a resizable list. Words must be separated by single spaces; a double space
            // yields an empty word, which makes parseInt throw.
            List<String> seperatedRaw = new ArrayList<String>(Arrays.asList(IrPattern.split(" ")));
            // Drops the leading header word without reading it.
            seperatedRaw.remove(0);
            // The second header word is read as hex; for example "0064" gives 100.
            int irFrequency = Integer.parseInt(seperatedRaw.remove(0), 16);
            // The next two header words are discarded, so input with fewer than four words throws
            // here and is returned unchanged.
            seperatedRaw.remove(0);
            seperatedRaw.remove(0);

            // Each remaining hex word is multiplied by 26; for example "0010" is 16 and becomes
            // 416.
            for (int i = 0; i < seperatedRaw.size(); i++) {
                seperatedRaw.set(i, Integer.toString(Integer.parseInt(seperatedRaw.get(i), 16) * 26));
            }
            // The frequency goes in front, truncated to int: with 100, 100 * 0.241246 = 24.1246
            // and 1000000 / 24.1246 is about 41451.46, stored as 41451. A zero frequency divides
            // by a double zero, giving Infinity, which the int cast turns into Integer.MAX_VALUE
            // without throwing.
            seperatedRaw.add(0, Integer.toString((int) (1000000 / (irFrequency * 0.241246))));
            // Only reached when every word parsed, so the result always starts with the frequency
            // and ends with a trailing comma, which String.split in sendIr discards.
            irPatternString = "";
            for (String value : seperatedRaw) {
                irPatternString += value + ",";
            }
        } catch (Exception e) {
        }
        return irPatternString;
    }
    /**
     * Caches rootView, so when the fragment's view is requested again the same tree is returned,
     * and bindViews and the emitter lookup run only the first time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when rootView is reused, because onKeyPress reads it.
        context=getActivity();
        if (rootView == null) {
            // ThemeHelper picks the layout resource for this context; whichever layout it picks
            // must contain every id bindViews looks up.
            int layoutId = app.ui.ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = inflater.inflate(layoutId, container, false);
            // The view returned by applyThemeBackground replaces the inflated one, so that view is
            // the one bindViews searches and this method returns.
            rootView = app.ui.ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());

            bindViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned after bindViews; no click can reach sendIr before this, because the view
            // has not been returned yet.
            irTransmitter = IrTransmitter.getInstance(context);
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {

            }

        }


        // On later calls this is the same view object returned the first time.
        return rootView;
    }



    /**
     * Each transmit button maps to onKeyPress with its own id, so the case label and the argument
     * must match the irCodes key. An id with no case falls through the switch and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.volup:
                onKeyPress(R.id.volup);
                break;

            case R.id.voldown:
                onKeyPress(R.id.voldown);
                break;

            case R.id.chanel_up:
                onKeyPress(R.id.chanel_up);
                break;

            case R.id.chanel_down:
                onKeyPress(R.id.chanel_down);
                break;

            case R.id.button_up:
                onKeyPress(R.id.button_up);
                break;

            case R.id.button_left:
                onKeyPress(R.id.button_left);
                break;

            case R.id.button_right:
                onKeyPress(R.id.button_right);
                break;

            case R.id.button_down:
                onKeyPress(R.id.button_down);
                break;

            case R.id.button_ok:
                onKeyPress(R.id.button_ok);
                break;

            case R.id.btn_one:
                onKeyPress(R.id.btn_one);
                break;

            case R.id.btn_two:
                onKeyPress(R.id.btn_two);
                break;

            case R.id.btn_three:
                onKeyPress(R.id.btn_three);
                break;

            case R.id.btn_four:
                onKeyPress(R.id.btn_four);
                break;

            case R.id.btn_five:
                onKeyPress(R.id.btn_five);
                break;

            case R.id.btn_six:
                onKeyPress(R.id.btn_six);
                break;

            case R.id.btn_seven:
                onKeyPress(R.id.btn_seven);
                break;

            case R.id.btn_eight:
                onKeyPress(R.id.btn_eight);
                break;

            case R.id.btn_nine:
                onKeyPress(R.id.btn_nine);
                break;

            case R.id.btn_zero:
                onKeyPress(R.id.btn_zero);
                break;

            case R.id.mute:
                onKeyPress(R.id.mute);
                break;

            case R.id.menu:
                onKeyPress(R.id.menu);
                break;

            case R.id.chanel_list:
                onKeyPress(R.id.chanel_list);
                break;

            case R.id.power:
                onKeyPress(R.id.power);
                break;

            case R.id.btn_av:
                onKeyPress(R.id.btn_av);
                break;


            case R.id.r_buttton:
                onKeyPress(R.id.r_buttton);
                break;

            case R.id.g_buttton:
                onKeyPress(R.id.g_buttton);
                break;

            case R.id.y_buttton:
                onKeyPress(R.id.y_buttton);
                break;

            case R.id.b_buttton:
                onKeyPress(R.id.b_buttton);
                break;

            case R.id.index:
                onKeyPress(R.id.index);
                break;

            // Toggles between the direction pad and the number pad using isShown, which also
            // requires every ancestor view to be visible.
            case R.id.numpad_buttton:
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);

                    try {


                        // The animations are static fields on the brand selection activity; the
                        // try stops a failure there from skipping the visibility change that
                        // follows.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);

                    } catch (Exception ignored) {

                    }
                    numbersLayout.setVisibility(View.VISIBLE);


                } else {
                    // Visibility is switched before the animations start, so the swap happens even
                    // if they throw.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);

                    } catch (Exception ignored) {

                    }
                }
                break;




        }
    }

    /**
     * Sends first and vibrates afterwards, so the 100 ms buzz happens whether or not the IR send
     * worked. Only sendIr is guarded, so a null context from a view not yet created would throw at
     * the vibrator lookup.
     */
    public void onKeyPress(int keyPressed) {
        try {
            sendIr(keyPressed);
        } catch (Exception ignored) {

        }
        Vibrator v = (Vibrator)context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O); older devices use the duration overload
        // with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

}
