/*
 * Presents a television remote whose buttons send infrared codes and give a short vibration on
 * each press. On the first view creation the layout is inflated and themed, every button is looked
 * up and wired to this fragment as its click listener, and a table from view id to timing string
 * is filled by converting each Pronto hex code with parseIrTimings. A click goes from onClick to
 * pressKey to transmit. transmit splits the stored string back into a carrier frequency and a
 * duration array and hands them to the IR transmitter, or calls the fallback when the transmitter
 * reports no support or anything throws. The numpad button sends nothing; it swaps the direction
 * pad and the digit pad.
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
 * Acts as its own click listener for all thirty buttons, so onClick dispatches by view id, and the
 * 29 IR keys use that same id as their key into irCodes.
 */
public class RemoteFragment36 extends Fragment implements View.OnClickListener {
    /**
     * Set to the hosting activity at the start of every onCreateView call; pressKey reaches the
     * vibrator service through it.
     */
    Context context;
    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, menuButton, channelListButton, indexButton,
            oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton, upButton, leftButton, rightButton,
            downButton, okButton,
            redButton, greenButton, numpadButton, yellowButton, blueButton;
    /**
     * Inflated once and then kept across onCreateView calls, so the views, listeners and code
     * table are built only the first time.
     */
    View rootView;
    /**
     * Created in bindViews; transmit calls its send method only while its active flag is false,
     * both when IR is unsupported and when transmission throws.
     */
    IrFallback irFallback;

    /**
     * The two panels that the numpad button toggles between: the direction pad and the digit pad.
     */
    View uz_buttons_layout_up_down, numbers_layout;
    LinearLayout top_layout;

    /**
     * Raw SparseArray keyed by button view id; each value is the comma-separated string produced
     * by parseIrTimings, which transmit reads back through String.valueOf.
     */
    SparseArray irCodes;
    /**
     * Created in onCreateView right after bindViews; transmit is reached only through clicks, so
     * this is set before its first use.
     */
    IrTransmitter irTransmitter;

    /**
     * Must run after rootView is inflated, because every lookup goes through it.
     */
    private void bindViews() {
        irFallback = new IrFallback(getActivity());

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
        top_layout = rootView.findViewById(R.id.top_layout);
        uz_buttons_layout_up_down = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbers_layout = rootView.findViewById(R.id.numbers_layout);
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
        // Runs only on a fresh inflation, so top_layout is hidden once per fragment instance and
        // stays hidden on the reused rootView.
        top_layout.setVisibility(View.GONE);
        // Codes are converted once here rather than on each press; the 29 entries cover every
        // button except numpad, which onClick handles without transmitting.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, parseIrTimings("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 066F 0154 0055 0016 066F"));
        irCodes.put(R.id.volup, parseIrTimings("0000 006E 0022 0002 0155 00AA 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0016 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 003F 0016 066F 0154 0055 0016 066F"));
        irCodes.put(R.id.chanel_up, parseIrTimings("0000 006E 0022 0002 0155 00AA 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 066D 0154 0055 0016 066D"));
        irCodes.put(R.id.chanel_down, parseIrTimings("0000 006E 0022 0002 0155 00AA 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0670 0154 0055 0016 0670"));
        irCodes.put(R.id.mute, parseIrTimings("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 066E 0154 0055 0016 066E"));
        irCodes.put(R.id.btn_av, parseIrTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0676 0155 0055 0016 0676"));
        irCodes.put(R.id.chanel_list, parseIrTimings("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A6 0156 0055 0015 0E48"));
        irCodes.put(R.id.index, parseIrTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0675 0155 0055 0015 0E43"));
        irCodes.put(R.id.btn_one, parseIrTimings("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 066E 0154 0055 0016 0E33"));
        irCodes.put(R.id.btn_two, parseIrTimings("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0016 003F 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0670 0154 0055 0016 0670"));
        irCodes.put(R.id.btn_three, parseIrTimings("0000 006E 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0674 0156 0055 0016 0674"));
        irCodes.put(R.id.btn_four, parseIrTimings("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 003F 0016 0678 0157 0055 0015 0678"));
        irCodes.put(R.id.btn_five, parseIrTimings("0000 006E 0022 0002 0155 00AB 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0015 0040 0015 0040 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0675 0156 0055 0015 0675"));
        irCodes.put(R.id.btn_six, parseIrTimings("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0675 0156 0055 0015 0675"));
        irCodes.put(R.id.btn_seven, parseIrTimings("0000 006E 0022 0002 0156 00AB 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0672 0155 0055 0016 0672"));
        irCodes.put(R.id.btn_eight, parseIrTimings("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0675 0155 0055 0016 0675"));
        irCodes.put(R.id.btn_nine, parseIrTimings("0000 006E 0022 0002 0155 00AB 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0671 0154 0055 0016 0671"));
        irCodes.put(R.id.btn_zero, parseIrTimings("0000 006E 0022 0002 0156 00AB 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0674 0155 0055 0016 0674"));
        irCodes.put(R.id.power, parseIrTimings("0000 006E 0022 0002 0155 00AA 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 066D 0154 0055 0016 066D"));
        irCodes.put(R.id.menu, parseIrTimings("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 0677 0156 0055 0016 0677"));
        // The colour keys go through the same conversion, so any code added here must be a
        // space-separated hex string with more than four words; with four or fewer, parseIrTimings
        // returns it unchanged and transmit later fails to parse it.
        irCodes.put(R.id.r_buttton, parseIrTimings("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0039 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        irCodes.put(R.id.g_buttton, parseIrTimings("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0039 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        irCodes.put(R.id.y_buttton, parseIrTimings("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        irCodes.put(R.id.b_buttton, parseIrTimings("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0013 0013 0039 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        irCodes.put(R.id.button_up, parseIrTimings("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0670 0155 0055 0016 0670"));
        irCodes.put(R.id.button_left, parseIrTimings("0000 006E 0022 0002 0155 00AA 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 066F 0154 0055 0016 066F"));
        irCodes.put(R.id.button_right, parseIrTimings("0000 006E 0022 0002 0155 00AA 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 066F 0155 0055 0015 066F"));
        irCodes.put(R.id.button_down, parseIrTimings("0000 006E 0022 0002 0154 00AA 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0015 0040 0015 0040 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 066F 0155 0055 0015 066F"));
        irCodes.put(R.id.button_ok, parseIrTimings("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0670 0155 0055 0015 0670"));
        // Every one of the thirty looked-up views gets a listener, so a themed layout lacking any
        // of these ids throws a NullPointerException here.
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
     * Sends the stored code for keyId, or calls the fallback when IR is unsupported or any step of
     * reading or sending the code throws.
     */
    private void transmit(int keyId) {
        try {
            if (irTransmitter.isSupported()) {
                // Java's split discards the trailing empty field left by the final comma, so
                // "41451,260,520," gives three fields. An id with no entry yields the string
                // "null", which has one field, gives an empty duration array and then fails to
                // parse as the frequency, so it lands in the catch.
                String[] stringArray = String.valueOf(irCodes.get(keyId)).split(",");
                // Field 0 is the frequency, so the duration array is one shorter than the fields
                // and each duration is read from one index further on.
                int[] ir_array = new int[stringArray.length - 1];
                for (int x = 0; x < ir_array.length; x++) {
                    ir_array[x] = Integer.parseInt(stringArray[x + 1]);
                }
                int freq = Integer.parseInt(stringArray[0]);
                irTransmitter.transmitPattern(freq, ir_array);
            } else {
                Log.e("LOG", "not supported options");
                // send is skipped whenever the fallback's active flag is already set.
                if (!irFallback.active) {
                    irFallback.send();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a number format error from an unconverted or missing code,
            // also routes to the fallback under the same active-flag check.
            if (!irFallback.active) {
                irFallback.send();
            }
        }
    }

    // Turns a Pronto hex code into "frequency,duration,duration,...";
    // on a parse error the input comes back unchanged.
    protected String parseIrTimings(String timings_to_parse) {
        // Keeps the input until the conversion reaches the output loop, so an exception in any
        // earlier step returns the original hex string.
        String result = timings_to_parse;
        try {
            // Copied into an ArrayList because the list from Arrays.asList cannot shrink, and the
            // leading words are removed from its front.
            List<String> timings_list = new ArrayList<>(Arrays.asList(timings_to_parse.split(" ")));
            // Word 0 is discarded and the next word, read as hex, becomes the frequency code; on a
            // list too short for these removals, remove throws and the catch returns the input.
            timings_list.remove(0);
            double frequency = Integer.parseInt(timings_list.remove(0), 16);
            // The third and fourth words are dropped unread, so every remaining word, however many
            // there are, is treated as a duration.
            timings_list.remove(0);
            timings_list.remove(0);

            for (int i = 0; i < timings_list.size(); i++) {
                // each unit is taken as one carrier period of about 26 microseconds
                int temp = Integer.parseInt(timings_list.get(i), 16) * 26;
                // Example: the word "000A" is 10 in hex, so it becomes 10 * 26 = 260.
                timings_list.set(i, Integer.toString(temp));
            }

            // Example: a frequency word of "0064" is 100, so 1000000 / (100 * 0.241246) is about
            // 41451.46.
            frequency = 1000000 / (frequency * 0.241246);
            // The cast truncates, so 41451.46 is stored as 41451; it goes at index 0 so transmit
            // finds the frequency in field 0.
            timings_list.add(0, Integer.toString((int) frequency));

            // Every item, the last one included, is followed by a comma, so a converted string
            // always ends in one, which transmit's split discards.
            result = "";
            for (String item : timings_list) {
                result += item + ",";
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Transmits and then vibrates. The vibration happens whether or not the code was sent, because
     * transmit handles its own failures and this outer catch swallows anything left.
     */
    public void pressKey(int id) {
        try {
            transmit(id);
        } catch (Exception e) {

        }

        // Relies on context having been set by onCreateView, which happens before any click can
        // reach here.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later take a VibrationEffect; older releases use the millisecond overload,
        // and both vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }

    }

    @Override
    public void onClick(View v) {
        // Each IR case passes its own view id to pressKey, matching the key used in irCodes; ids
        // not listed fall to default and do nothing.
        switch (v.getId()) {

            case R.id.power: {
                pressKey(R.id.power);
                break;
            }
            case R.id.voldown: {
                pressKey(R.id.voldown);
                break;
            }
            case R.id.volup: {
                pressKey(R.id.volup);
                break;
            }
            case R.id.chanel_up: {
                pressKey(R.id.chanel_up);
                break;
            }
            case R.id.chanel_down: {
                pressKey(R.id.chanel_down);
                break;
            }
            case R.id.mute: {
                pressKey(R.id.mute);
                break;
            }
            case R.id.btn_av: {
                pressKey(R.id.btn_av);
                break;
            }
            case R.id.chanel_list: {
                pressKey(R.id.chanel_list);
                break;
            }
            case R.id.index: {
                pressKey(R.id.index);
                break;
            }
            case R.id.menu: {
                pressKey(R.id.menu);
                break;
            }
            case R.id.btn_one: {
                pressKey(R.id.btn_one);
                break;
            }
            case R.id.btn_two: {
                pressKey(R.id.btn_two);
                break;
            }
            case R.id.btn_three: {
                pressKey(R.id.btn_three);
                break;
            }
            case R.id.btn_four: {
                pressKey(R.id.btn_four);
                break;
            }
            case R.id.btn_five: {
                pressKey(R.id.btn_five);
                break;
            }
            case R.id.btn_six: {
                pressKey(R.id.btn_six);
                break;
            }
            case R.id.btn_seven: {
                pressKey(R.id.btn_seven);
                break;
            }
            case R.id.btn_eight: {
                pressKey(R.id.btn_eight);
                break;
            }
            case R.id.btn_nine: {
                pressKey(R.id.btn_nine);
                break;
            }
            case R.id.btn_zero: {
                pressKey(R.id.btn_zero);
                break;
            }
            case R.id.button_up: {
                pressKey(R.id.button_up);
                break;
            }
            case R.id.button_left: {
                pressKey(R.id.button_left);
                break;
            }
            case R.id.button_right: {
                pressKey(R.id.button_right);
                break;
            }
            case R.id.button_down: {
                pressKey(R.id.button_down);
                break;
            }
            case R.id.button_ok: {
                pressKey(R.id.button_ok);
                break;
            }
            case R.id.r_buttton: {
                pressKey(R.id.r_buttton);
                break;
            }
            case R.id.g_buttton: {
                pressKey(R.id.g_buttton);
                break;
            }
            case R.id.y_buttton: {
                pressKey(R.id.y_buttton);
                break;
            }
            case R.id.b_buttton: {
                pressKey(R.id.b_buttton);
                break;
            }
            case R.id.numpad_buttton: {
                // isShown is false when the direction pad or any of its ancestors is not visible,
                // and that selects the branch that shows the direction pad again.
                if (uz_buttons_layout_up_down.isShown()) {
                    uz_buttons_layout_up_down.setVisibility(View.GONE);
                    try {
                        // Animation failures are caught and ignored so the visibility switch still
                        // completes.
                        uz_buttons_layout_up_down.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        // setAnimation only attaches the fade-in to the digit pad without starting
                        // it, unlike the startAnimation calls in the other branch.
                        numbers_layout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {

                    }
                    numbers_layout.setVisibility(View.VISIBLE);
                } else {
                    // Shows the direction pad before its fade-in is started below.
                    uz_buttons_layout_up_down.setVisibility(View.VISIBLE);
                    // The digit pad is hidden before its fade-out animation is started.
                    numbers_layout.setVisibility(View.GONE);
                    try {
                        // As in the first branch, exceptions from starting either animation are
                        // swallowed so the panel swap above stands.
                        uz_buttons_layout_up_down.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbers_layout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {

                    }

                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Refreshed on every call, even when the cached rootView is returned unchanged.
        context = getActivity();

        // Only the first call inflates and binds; later calls return the same rootView with its
        // listeners and code table intact.
        if (rootView == null) {
            // The layout id comes from ThemeHelper, so the fragment can inflate different layouts,
            // and each of them must contain every id bindViews looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);

            // The inflated view is passed through applyThemeBackground and the value it returns is
            // what gets kept as rootView.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            bindViews();
            ConsumerIrManager mIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            irTransmitter = IrTransmitter.create(context);

            // Any exception from the support check or from reading the carrier frequency ranges is
            // caught, so view creation still returns rootView.
            try {
                irTransmitter.isSupported();
                if (irTransmitter.isSupported()) {
                    for (ConsumerIrManager.CarrierFrequencyRange range : irTransmitter.getCarrierFrequencyRanges()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {

            }
        }

        return rootView;
    }

}
