/*
 * A TV remote screen that turns button taps into infrared transmissions. onCreateView inflates a
 * themed layout once, and setupViews finds the buttons, fills a table that maps each button's view
 * id to a comma-separated frequency-and-durations string converted from a hex code, and registers
 * the fragment as click listener. A tap goes through onClick, then pressKey, then transmitCode,
 * which splits the stored string and passes the numbers to IrTransmitter.transmit, followed by a
 * short vibration. If no emitter is reported or any step throws, IrFallback is shown instead,
 * unless it is already showing. The numpad key sends nothing; it swaps the arrow pad and the
 * number pad.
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

import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;

import ir.IrFallback;
import ir.IrTransmitter;

/**
 * One click listener serves every key. Its lookup tables and view references are built once per
 * instance, because onCreateView only inflates when rootView is still null.
 */
public class RemoteControlFragment9 extends Fragment implements View.OnClickListener {

    /**
     * References to the sending keys, filled by setupViews. Each one's view id doubles as its key
     * in irCodes.
     */
    View powerButton, volDownButton, volUpButton, chanelUpButton, chanelDownButton, muteButton, btnAv, chanelList,
            indexButton, btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero;
    /**
     * Hidden in setupViews and not used afterwards.
     */
    LinearLayout topLayout;
    /**
     * The two pads that the numpad key swaps; normally only one of them is visible.
     */
    View upDownLayout, numbersLayout;


    View buttonUp, buttonLeft, buttonRight, buttonDown, buttonOk, menuButton, redButton, greenButton, numpadButton, yellowButton, blueButton;


    /**
     * Assigned in onCreateView right after setupViews. transmitCode dereferences it on every key
     * press, so it must be set before any click is handled.
     */
    IrTransmitter irTransmitter;
    /**
     * Values are the Strings returned by toPulseTimings. They are read back through
     * String.valueOf, so a missing key becomes the text "null" and fails parsing in transmitCode.
     */
    SparseArray<Object> irCodes;

    /**
     * Shown whenever a transmission cannot be made; its isShowing flag keeps show() from being
     * called again while it is already up.
     */
    IrFallback fallbackSender;


    /**
     * Kept across onCreateView calls so that the layout, listeners and code table are built only
     * the first time.
     */
    View rootView;
    /**
     * Set from getActivity() on every onCreateView call; pressKey uses it to reach the vibrator
     * service.
     */
    Context context;

    /**
     * Must run after rootView is inflated, since every lookup here goes through rootView. The
     * order inside matters: the table and listeners are set up after all views are found, and a
     * null view would make its setOnClickListener call throw.
     */
    private void setupViews() {
        // Created before any listener is registered, so the fallback exists by the time the first
        // click reaches transmitCode.
        fallbackSender = new IrFallback(getActivity());
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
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

        topLayout = rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);
        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);

        topLayout.setVisibility(View.GONE);

        // Every string is converted once, here at setup, rather than on each press. A string that
        // toPulseTimings cannot parse is stored unchanged, and pressing that key later makes
        // transmitCode throw, which shows the fallback.
        irCodes = new SparseArray<>();
        irCodes.put(R.id.voldown, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 05FE 0156 0055 0015 0E4F"));

        irCodes.put(R.id.volup, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.chanel_up, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.chanel_down, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.mute, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        // The third and fourth hex words differ between entries, but toPulseTimings discards both.
        // Every entry therefore becomes one flat list of all its remaining words, whatever those
        // two words hold.
        irCodes.put(R.id.btn_av, toPulseTimings("0000 006D 0000 0024 0157 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FD 0157 0055 0015 04D8"));

        irCodes.put(R.id.chanel_list, toPulseTimings("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));

        irCodes.put(R.id.index, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_one, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_two, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_three, toPulseTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 05FE 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_four, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_five, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_six, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 05FE 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_seven, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_eight, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_nine, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.btn_zero, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 05FE 0156 0055 0015 0E4F"));

        irCodes.put(R.id.power, toPulseTimings("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 05FD 0156 0055 0015 04D8"));

        irCodes.put(R.id.menu, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FE 0156 0055 0015 0E4F"));

        irCodes.put(R.id.r_buttton, toPulseTimings("0000 006D 0000 0024 0157 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0157 0055 0015 04D8"));
        irCodes.put(R.id.g_buttton, toPulseTimings("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 04D8"));

        irCodes.put(R.id.y_buttton, toPulseTimings("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 05FD 0156 0055 0015 04D8"));

        irCodes.put(R.id.b_buttton, toPulseTimings("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 05FD 0156 0055 0015 04D8"));

        irCodes.put(R.id.button_up, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.button_left, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.button_right, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FD 0156 0055 0015 0E4F"));

        irCodes.put(R.id.button_down, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 05FE 0156 0055 0015 0E4F"));

        irCodes.put(R.id.button_ok, toPulseTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 0E4F"));


        // numpad_buttton gets a listener but has no irCodes entry. onClick handles it separately,
        // so its id never reaches pressKey.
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
     * Expects the stored string to look like "41451,416,416," where the first number is the
     * carrier value and the rest are durations. Every failure, such as a missing entry, an
     * unparsed hex string or an exception from the transmitter, ends in the same catch and shows
     * the fallback, so nothing propagates to the caller.
     */
    private void transmitCode(int viewId) {
        try {
            // Checked on every press instead of being cached, so the branch follows whatever the
            // transmitter currently reports.
            if (irTransmitter.hasIrEmitter()) {
                // String.split drops trailing empty strings, so the trailing comma from
                // toPulseTimings leaves no empty element. For example, "41451,416,416," splits
                // into three parts.
                String[] pattern = String.valueOf(irCodes.get(viewId)).split(",");
                // One slot fewer than the parts, because element 0 is the frequency and is passed
                // separately. "41451,416,416," gives patternInt = {416, 416}.
                int[] patternInt = new int[pattern.length - 1];
                for (int i = 0; i < patternInt.length; i++) {
                    patternInt[i] = Integer.parseInt(pattern[i + 1]);
                }
                // If toPulseTimings returned its raw input, there are no commas, so pattern[0] is
                // the whole space-separated hex text and parseInt throws here. The catch below
                // then shows the fallback.
                irTransmitter.transmit(Integer.parseInt(pattern[0]), patternInt);
            } else {
                // Reached when the device reports no emitter; no transmission is tried.
                Log.e("LOG", "not supported options");
                if (!fallbackSender.isShowing) {
                    fallbackSender.show();
                }
            }
        } catch (Exception e) {
            // Same guard as the no-emitter branch, so repeated failing presses do not call show()
            // again while the fallback is already visible.
            if (!fallbackSender.isShowing) {
                fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed
    protected String toPulseTimings(String pronto) {
        // Starts as the input, so any exception before the result is rebuilt leaves the method
        // returning the input unchanged.
        String strFinal = pronto;
        try {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // would reject the remove calls below. Runs of spaces produce empty words, which make
            // parseInt throw, and then the input is returned.
            ArrayList<String> prontoHex = new ArrayList<>(Arrays.asList(pronto.split(" ")));
            // Each remove(0) shifts the list left, so these four calls take the first four words
            // in order: the first is dropped, the second is the frequency word, and the third and
            // fourth are dropped. With fewer than four words a remove throws and the input is
            // returned.
            prontoHex.remove(0);
            int frequencyCode = Integer.parseInt(prontoHex.remove(0), 16);
            prontoHex.remove(0);
            prontoHex.remove(0);
            // Converts in place. Each word is parsed as hexadecimal and multiplied by a fixed 26,
            // whatever the frequency word is. For example, "0010" is 16, which becomes 416.
            for (int i = 0; i < prontoHex.size(); i++) {
                prontoHex.set(i, Integer.toString(Integer.parseInt(prontoHex.get(i), 16) * 26));
            }
            // Inserted at index 0 only after the loop, so the frequency value is not multiplied by
            // 26. For a frequency word of 0064 (100): 1000000 / (100 × 0.241246) is about
            // 41451.46, and the int cast truncates it to 41451. A word of 0000 divides by zero in
            // double arithmetic, giving Infinity, which the cast turns into Integer.MAX_VALUE.
            prontoHex.add(0, Integer.toString((int) (1000 * 1000 / (frequencyCode * 0.241246))));
            // Reset only after every parse has succeeded, because no later step throws. A failed
            // conversion therefore never returns a partly built string.
            strFinal = "";
            for (String s : prontoHex) {
                // Each value is followed by a comma, so the result ends with one, as in
                // "41451,416,416,". transmitCode relies on split dropping that trailing empty
                // part.
                strFinal += s + ",";
            }
        } catch (Exception ignored) {
        }
        return strFinal;
    }

    /**
     * Public entry point for sending a key by its view id. Any failure is handled inside
     * transmitCode, so the vibration below runs on every call, whether or not a signal was sent.
     */
    public void pressKey(int viewId) {
        try {
            transmitCode(viewId);
        } catch (Exception ignored) {
        }
        // Uses the context captured in onCreateView and vibrates for 100 ms as tap feedback, even
        // when the fallback was shown instead of sending.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26; older devices use the long-duration overload
        // with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }

    }

    @Override
    public void onClick(View v) {
        // Every sending case passes its own id through unchanged, so a key only transmits if its
        // id is listed both here and in irCodes.
        int id = v.getId();
        switch (id) {
            case R.id.power -> pressKey(R.id.power);
            case R.id.voldown -> pressKey(R.id.voldown);
            case R.id.volup -> pressKey(R.id.volup);
            case R.id.chanel_up -> pressKey(R.id.chanel_up);
            case R.id.chanel_down -> pressKey(R.id.chanel_down);
            case R.id.mute -> pressKey(R.id.mute);
            case R.id.btn_av -> pressKey(R.id.btn_av);
            case R.id.chanel_list -> pressKey(R.id.chanel_list);
            case R.id.index -> pressKey(R.id.index);

            case R.id.r_buttton -> pressKey(R.id.r_buttton);
            case R.id.g_buttton -> pressKey(R.id.g_buttton);
            // Toggles the two pads without sending anything and without vibrating.
            case R.id.numpad_buttton -> {
                // isShown is true only when the view and all its ancestors are visible. Visibility
                // is changed first, and the animations run afterwards inside try blocks, so a
                // failure while animating cannot undo the swap.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {

                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverse swap: the arrow pad comes back and the number pad is hidden, each
                    // with its own fade.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);

                    } catch (Exception ignored) {

                    }
                }
            }
            case R.id.y_buttton -> pressKey(R.id.y_buttton);
            case R.id.b_buttton -> pressKey(R.id.b_buttton);

            case R.id.btn_one -> pressKey(R.id.btn_one);
            case R.id.btn_two -> pressKey(R.id.btn_two);
            case R.id.btn_three -> pressKey(R.id.btn_three);
            case R.id.btn_four -> pressKey(R.id.btn_four);
            case R.id.btn_five -> pressKey(R.id.btn_five);
            case R.id.btn_six -> pressKey(R.id.btn_six);
            case R.id.btn_seven -> pressKey(R.id.btn_seven);
            case R.id.btn_eight -> pressKey(R.id.btn_eight);
            case R.id.btn_nine -> pressKey(R.id.btn_nine);
            case R.id.btn_zero -> pressKey(R.id.btn_zero);

            case R.id.button_up -> pressKey(R.id.button_up);
            case R.id.button_ok -> pressKey(R.id.button_ok);
            case R.id.button_left -> pressKey(R.id.button_left);
            case R.id.button_right -> pressKey(R.id.button_right);
            case R.id.button_down -> pressKey(R.id.button_down);

            case R.id.menu -> pressKey(R.id.menu);

            // Ids without a case, such as the hidden top layout, are ignored.
            default -> {
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        context = getActivity();
        // On later calls for the same instance, the cached view is returned as is, and the table,
        // listeners and irTransmitter from the first call stay in use.
        if (rootView == null) {
            // Use theme-aware layout
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // attachToRoot is false, so the fragment framework attaches the view itself.
            rootView = inflater.inflate(layoutId, container, false);
            // Apply theme background
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());
            // Placed before irTransmitter is assigned, since setupViews only registers listeners
            // and builds strings. Transmission waits until a click arrives after this method
            // returns.
            setupViews();

            ConsumerIrManager consumerIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            // Must be assigned before this method returns, because transmitCode calls it without a
            // null check. Only its inner exception handler keeps a null from escaping.
            irTransmitter = IrTransmitter.getInstance(context);

            // Exceptions from querying the emitter are ignored, so a failing query still lets the
            // view be returned and the keys fall back at press time.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        int min = range.getMinFrequency();
                        int max = range.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }


        }
        // Returns the cached view on every call, whether it was just inflated or built earlier.
        return rootView;
    }


}
