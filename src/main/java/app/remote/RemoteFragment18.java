/*
 * Drives one infrared TV remote screen: it inflates a themed layout, builds a table from each
 * button's view id to a transmit pattern, and sends that pattern when the button is clicked.
 * onCreateView inflates the view once and calls initViews, which converts each hex code string
 * through parseIrPattern into a "frequency,duration,..." string stored in irCodes under the
 * button's id. onClick routes a click to pressKey, which calls sendIrCode to split the stored
 * string into a frequency and an int array for IrTransmitter, then vibrates. When no emitter is
 * reported or any step throws, an IrFallback dialog is shown instead. The numpad button sends
 * nothing and only swaps the navigation and number layouts.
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
import java.util.Iterator;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

/**
 * The fragment is its own click listener for every button, so the switch in onClick is the single
 * dispatch point; a new button needs a lookup and setOnClickListener call in initViews, an irCodes
 * entry under its id, and a case in onClick.
 */
public class RemoteFragment18 extends Fragment implements View.OnClickListener {

    /**
     * Filled by initViews from rootView. Because rootView is kept across view recreations, these
     * references stay tied to the first inflated layout.
     */
    View rootView, volUpButton, volDownButton, channelUpButton, channelDownButton, powerButton, muteButton, menuButton,
            avButton, channelListButton, upButton, downButton, indexButton, leftButton, rightButton, okButton, oneButton, twoButton, threeButton,
            fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton, redButton, greenButton, numpadButton, yellowButton,
            blueButton, upDownLayout, numbersLayout;
    LinearLayout topLayout;
    /**
     * Set in onCreateView right after initViews; sendIrCode reads it on every press and treats any
     * exception it raises as a reason to show the fallback.
     */
    IrTransmitter irManager;
    /**
     * Raw map from view id to the comma string built by parseIrPattern; sendIrCode looks it up
     * with the same id that onClick passes to pressKey.
     */
    SparseArray irCodes;
    /**
     * The hosting activity, reassigned on every onCreateView call; pressKey needs it for the
     * vibrator service, so clicks rely on onCreateView having run.
     */
    Context context;
    /**
     * Shown whenever a code cannot be sent; callers check its isShowing flag first and call show
     * only while that flag is false.
     */
    IrFallback fallbackSender;

    /**
     * Runs once per view, from onCreateView. The inflated layout comes from ThemeHelper, so every
     * themed layout must hold all these ids. A missing id throws NullPointerException at
     * setOnClickListener.
     */
    private void initViews() {
        // Created before any code is parsed or listener set, so the failure paths in sendIrCode
        // have a dialog to show from the first click.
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

        // The top strip is hidden for this remote, but its id must still exist in every themed
        // layout because the result is dereferenced here.
        topLayout.setVisibility(View.GONE);
        irCodes = new SparseArray();
        // Each code string is parsed once here at setup, not on each press, and the parsed string,
        // not the hex text, is what irCodes holds.
        String codes = "0000 006C 0022 0002 0156 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0156 0055 0015 0E42";
        // Keys are the same R.id values the buttons carry, so onClick can find a code from the
        // clicked view's id without a separate lookup table.
        irCodes.put(R.id.voldown, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.volup, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0156 0055 0015 0E42";
        irCodes.put(R.id.chanel_up, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0156 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0156 0055 0015 0E42";
        irCodes.put(R.id.chanel_down, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.mute, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_av, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EB 0156 0055 0015 0E42";
        irCodes.put(R.id.chanel_list, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.index, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_one, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_two, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_three, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_four, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_five, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_six, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_seven, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_eight, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_nine, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.btn_zero, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EB 0155 0055 0015 0E42";
        irCodes.put(R.id.power, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0155 0055 0015 0E42";
        irCodes.put(R.id.menu, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.r_buttton, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EB 0155 0055 0015 0E42";
        irCodes.put(R.id.g_buttton, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.y_buttton, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.b_buttton, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.button_up, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EC 0155 0055 0015 0E42";
        irCodes.put(R.id.button_left, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0155 0055 0015 0E42";
        irCodes.put(R.id.button_right, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0156 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0156 0055 0015 0E42";
        irCodes.put(R.id.button_down, parseIrPattern(codes));
        codes = "0000 006C 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0156 0055 0015 0E42";
        irCodes.put(R.id.button_ok, parseIrPattern(codes));
        // Listeners are attached only after irCodes is complete, so a click always finds its entry
        // already stored.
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
        // numpadButton gets the listener too but has no irCodes entry; onClick handles its id
        // itself and never calls pressKey for it.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }

    /**
     * Looks up the stored string for a view id and passes it to the transmitter as a frequency
     * plus an int pattern. An id with no entry gives the text "null" from String.valueOf, and a
     * string that parseIrPattern could not convert still holds spaces and no commas; in both cases
     * parseInt throws and the catch shows the fallback.
     */
    private void sendIrCode(int number) {
        try {
            if (irManager.hasIrEmitter()) {
                // split drops the trailing empty string left by the final comma of
                // parseIrPattern's output, so each element here is a number.
                String[] pattern = String.valueOf(irCodes.get(number)).split(",");
                int freq = Integer.parseInt(pattern[0]);
                // One shorter than the tokens because element 0 is the frequency; for
                // "38380,8892,4420," freq becomes 38380 and the array holds 8892 and 4420.
                int[] patternArray = new int[pattern.length - 1];
                for (int i = 0; i < patternArray.length; i++) {
                    patternArray[i] = Integer.parseInt(pattern[i + 1]);
                }
                irManager.transmit(freq, patternArray);
            } else {
                // No emitter is reported, so nothing is transmitted; the user sees the fallback
                // dialog instead, unless it is already up.
                Log.e("LOG", "not supported options");
                if (!fallbackSender.isShowing)
                    fallbackSender.show();
            }
        } catch (Exception e) {
            // Any exception, including one from transmit, stops here and is not rethrown, so the
            // catch in pressKey is never reached from this call.
            if (!fallbackSender.isShowing)
                fallbackSender.show();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..." (durations in microseconds).
    // If parsing fails, the input is returned unchanged.
    protected String parseIrPattern(String irPattern) {
        // Starts as the input, so a throw part-way through returns the original space-separated
        // text, which sendIrCode then fails to parse.
        String pattern = irPattern;
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // remove calls below would throw UnsupportedOperationException.
            List<String> patternListString = new ArrayList<>(Arrays.asList(irPattern.split(" ")));
            // The first header word is dropped unread; the next one is the time unit, used only to
            // compute the frequency.
            patternListString.remove(0);
            double timeUnit = Integer.parseInt(patternListString.remove(0), 16);
            // The two count words are discarded, so the pattern length is whatever remains in the
            // string and is never checked against them.
            patternListString.remove(0);
            patternListString.remove(0);

            // Every remaining hex word becomes a duration by multiplying by the fixed factor 26,
            // independent of the time unit read above; 0015 (21) gives 546 and 0040 (64) gives
            // 1664. One non-hex word throws and aborts the whole conversion.
            for (int i = 0; i < patternListString.size(); i++)
                patternListString.set(i, Integer.toString(Integer.parseInt(patternListString.get(i),
                        16) * 26));

            // With a time unit of 006C (108): 108 * 0.241246 = 26.054568, and 1000000 / 26.054568
            // is about 38380.99, which the int cast below truncates to 38380. A time unit of 0
            // makes this Infinity, whose int cast is Integer.MAX_VALUE.
            double factor = 1000000 / (timeUnit * 0.241246);
            // Inserted at index 0 so the frequency comes before the durations, matching
            // sendIrCode's reading of element 0 as the frequency.
            patternListString.add(0, Integer.toString((int) factor));
            // Reset only after every parse step succeeded; each element, the last included, is
            // followed by a comma, so a converted result ends with ",".
            pattern = "";
            for (String s : patternListString)
                pattern += s + ",";
        } catch (Exception e) {
        }
        return pattern;
    }

    /**
     * Entry point for every code-sending button: it tries to transmit, then vibrates whether or
     * not the code was sent, so the haptic tap does not signal success.
     */
    public void pressKey(int number) {
        try {
            sendIrCode(number);
        } catch (Exception e) {
        }
        // context comes from onCreateView; this call sits outside the try, so only the transmit
        // step is guarded.
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 (O); older releases use the millisecond overload with
        // the same 100 ms length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vib.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vib.vibrate(100);
        }
    }


    /**
     * Every case except numpad_buttton forwards the clicked id unchanged to pressKey, so each case
     * must use the id that was put into irCodes in initViews; ids not listed reach default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_av: {
                pressKey(R.id.btn_av);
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
            case R.id.button_ok: {
                pressKey(R.id.button_ok);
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
            case R.id.button_down: {
                pressKey(R.id.button_down);
                break;
            }
            case R.id.button_right: {
                pressKey(R.id.button_right);
                break;
            }
            case R.id.mute: {
                pressKey(R.id.mute);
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
            case R.id.chanel_list: {
                pressKey(R.id.chanel_list);
                break;
            }
            case R.id.chanel_down: {
                pressKey(R.id.chanel_down);
                break;
            }

            case R.id.power: {
                pressKey(R.id.power);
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
                // Toggles between the navigation pad and the number pad
                if (upDownLayout.isShown()) {

                    // isShown also requires every ancestor to be visible, so while the whole view
                    // is hidden the else branch runs and brings back the navigation pad.
                    // Visibility changes sit outside the try blocks, so the pads still swap if
                    // starting an animation throws.
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The fade animations are read from static fields of
                        // UZ_Select_tv_Brands_IR rather than created here.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverse swap: the navigation pad is shown and the numbers hidden before
                    // either fade starts.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the rootView check so it follows the current activity even when the
        // cached view is returned.
        context = getActivity();
        // The view is built once per fragment instance; later calls, such as after the view is
        // destroyed and recreated, return the same rootView with its listeners and irCodes intact,
        // without inflating again or rerunning initViews.
        if (rootView == null ) {
            // ThemeHelper chooses the layout resource, so the layout can differ by theme while
            // initViews expects the same ids in each one.
            int resId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            // The theme background is applied to the freshly inflated view before initViews looks
            // up its children; attachToRoot is false, so the view is returned to be added by the
            // fragment host rather than attached here.
            rootView = themeHelper.applyThemeBackground(inflater.inflate(resId, container, false), requireContext());
            initViews();

            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned after initViews, but the view is not shown until this method returns, so no
            // click can reach sendIrCode before it is set.
            irManager = IrTransmitter.getInstance(context);
            try {
                irManager.hasIrEmitter();
                if (irManager.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange range : irManager.getCarrierFrequencies()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Returns the cached view on every call, so a recreated fragment view shows the same
        // buttons and pad state as before.
        return rootView;
    }

}
