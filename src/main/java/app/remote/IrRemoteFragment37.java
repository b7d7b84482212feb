/*
 * Shows a TV remote made of buttons and sends an infrared code for each one through IrTransmitter.
 * initViews finds every button, converts a fixed Pronto-style hex string per button into a
 * comma-separated frequency-and-durations string with parseIrSignal, stores it in irCodes under
 * the button's view id, and registers the fragment as click listener. onClick passes the clicked
 * id to sendKeyPress, which calls sendCode to look up, split and transmit the string, then
 * vibrates. onCreateView must run first, because it sets context, builds the views once and
 * obtains the transmitter that sendCode uses. When no emitter is present or sending throws,
 * IrFallback is shown instead.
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
import java.util.Iterator;
import java.util.List;

public class IrRemoteFragment37 extends Fragment implements View.OnClickListener {
    /**
     * Inflated once in onCreateView and then kept, so later onCreateView calls return this same
     * view and initViews and the code table are set up only for the first inflation.
     */
    View rootView;
    /**
     * Set from getActivity on every onCreateView call; sendKeyPress reads the vibrator service
     * through it, so it has to be set before any key press.
     */
    Context context;
    /**
     * Looked up only so that initViews can hide it.
     */
    LinearLayout topLayout;
    /**
     * Whether upDownLayout is shown decides which way the next numpad toggle in onClick goes.
     */
    View upDownLayout;
    View numbersLayout;
    View channelList,buttonIndex;
    View btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero;
    View buttonPower, buttonVolDown, buttonVolUp, buttonChannelUp, buttonChannelDown, buttonMute,buttonAv;
    View buttonUp, buttonLeft, buttonRight, buttonDown, buttonOk,buttonMenu;
    View buttonRed, buttonGreen, buttonNumpad, buttonYellow, buttonBlue;
    /**
     * Assigned in onCreateView after initViews; sendCode dereferences it, and any exception there,
     * a null one included, ends in the catch branch that shows the fallback.
     */
    IrTransmitter irTransmitter;
    /**
     * Raw SparseArray keyed by button view id; each value is the String built by parseIrSignal,
     * which sendCode reads back through String.valueOf.
     */
    SparseArray irCodes;
    /**
     * Both failure paths in sendCode call show on it only while its shown flag is false.
     */
    IrFallback fallbackHandler;

    /**
     * Builds the whole code table in one pass, so each hex string is parsed once per inflation
     * instead of on every press.
     */
    private void initViews() {
        // Created before any listener is registered below, so it already exists when a click
        // reaches sendCode.
        fallbackHandler = new IrFallback(getActivity());

        buttonPower = rootView.findViewById(R.id.power);
        buttonVolDown = rootView.findViewById(R.id.voldown);
        buttonVolUp = rootView.findViewById(R.id.volup);
        buttonChannelUp = rootView.findViewById(R.id.chanel_up);
        buttonChannelDown = rootView.findViewById(R.id.chanel_down);
        buttonMute = rootView.findViewById(R.id.mute);
        buttonAv = rootView.findViewById(R.id.btn_av);
        channelList = rootView.findViewById(R.id.chanel_list);
        buttonIndex = rootView.findViewById(R.id.index);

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
        topLayout= rootView.findViewById(R.id.top_layout);
        // The numpad button toggles between these two panels.
        upDownLayout= rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout= rootView.findViewById(R.id.numbers_layout);




        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        buttonMenu = rootView.findViewById(R.id.menu);


        buttonRed = rootView.findViewById(R.id.r_buttton);
        buttonGreen = rootView.findViewById(R.id.g_buttton);
        buttonNumpad = rootView.findViewById(R.id.numpad_buttton);
        buttonYellow = rootView.findViewById(R.id.y_buttton);
        buttonBlue = rootView.findViewById(R.id.b_buttton);

        // Hidden whichever layout ThemeHelper chose.
        topLayout.setVisibility(View.GONE);

        // Keys are the same R.id values that onClick passes on, so sendCode finds a code only for
        // ids stored here; the numpad button gets no entry because onClick handles that button
        // itself.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, parseIrSignal("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0622 0157 0055 0015 0622"));
        irCodes.put(R.id.volup, parseIrSignal("0000 006E 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0620 0156 0055 0015 0620"));
        irCodes.put(R.id.chanel_up, parseIrSignal("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0622 0156 0055 0016 0622"));
        irCodes.put(R.id.chanel_down, parseIrSignal("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0621 0156 0055 0016 0621"));
        irCodes.put(R.id.mute, parseIrSignal("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0015 0040 0015 0040 0015 0016 0015 0040 0015 0015 0016 003F 0016 0621 0156 0055 0016 0621"));


        irCodes.put(R.id.btn_av, parseIrSignal("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 0620 0156 0055 0015 0620"));
        // This string and the btn_four one have a shorter header than the others, but
        // parseIrSignal handles every string the same way: it drops the first, third and fourth
        // words and uses the second as the frequency word.
        irCodes.put(R.id.chanel_list, parseIrSignal("0000 0073 0000 000B 0020 0021 0040 0021 0020 0020 0020 0020 0020 0021 0020 0041 0020 0021 0020 0020 0040 0040 0040 0041 0020 0CA2"));
        irCodes.put(R.id.index, parseIrSignal("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0619 0155 0055 0015 0619"));


        irCodes.put(R.id.btn_one, parseIrSignal("0000 006D 0022 0002 0155 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0621 0155 0055 0016 0621"));
        irCodes.put(R.id.btn_two, parseIrSignal("0000 006E 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0040 0015 003F 0016 003F 0016 003F 0016 003F 0016 0621 0155 0055 0016 0621"));
        irCodes.put(R.id.btn_three, parseIrSignal("0000 006E 0022 0002 0156 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 061E 0155 0055 0016 061E"));
        irCodes.put(R.id.btn_four, parseIrSignal("0000 0073 0000 000B 0020 0020 0020 0021 0040 0021 0020 0020 0020 0020 0020 0041 0040 0020 0020 0021 0020 0041 0040 0021 0020 0CC1"));
        irCodes.put(R.id.btn_five, parseIrSignal("0000 006E 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 061F 0155 0055 0016 061F"));
        irCodes.put(R.id.btn_six, parseIrSignal("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 061E 0156 0054 0016 061E"));



        irCodes.put(R.id.btn_seven, parseIrSignal("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0015 0040 0015 0623 0156 0055 0015 0623"));
        irCodes.put(R.id.btn_eight, parseIrSignal("0000 006D 0022 0002 0155 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0621 0156 0055 0015 0621"));
        irCodes.put(R.id.btn_nine, parseIrSignal("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0621 0156 0055 0015 0621"));
        irCodes.put(R.id.btn_zero, parseIrSignal("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0620 0156 0055 0016 0620"));
//       CONTROLS CODE
        irCodes.put(R.id.power, parseIrSignal("0000 006D 0022 0002 0157 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0016 0015 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0624 0156 0055 0016 0624"));
        irCodes.put(R.id.menu, parseIrSignal("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0015 0040 0015 0016 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0619 0155 0055 0015 0619"));
        irCodes.put(R.id.r_buttton, parseIrSignal("0000 006E 0022 0002 0153 00AA 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0618 0154 0055 0015 0618"));
        irCodes.put(R.id.g_buttton, parseIrSignal("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0619 0155 0055 0015 0619"));
        irCodes.put(R.id.y_buttton, parseIrSignal("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0619 0155 0055 0015 0619"));
        irCodes.put(R.id.b_buttton, parseIrSignal("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0619 0154 0055 0016 0619"));
        irCodes.put(R.id.button_up, parseIrSignal("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 061F 0155 0055 0015 0E3F"));
        irCodes.put(R.id.button_left, parseIrSignal("0000 006E 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 061C 0155 0055 0016 061C"));
        irCodes.put(R.id.button_right, parseIrSignal("0000 006E 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 061E 0155 0055 0016 061E"));
        irCodes.put(R.id.button_down, parseIrSignal("0000 006E 0022 0002 0156 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 061E 0155 0055 0016 061E"));
        irCodes.put(R.id.button_ok, parseIrSignal("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0622 0156 0055 0016 0E43"));


        // All buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        buttonPower.setOnClickListener(this);
        buttonVolDown.setOnClickListener(this);
        buttonVolUp.setOnClickListener(this);
        buttonChannelUp.setOnClickListener(this);
        buttonChannelDown.setOnClickListener(this);
        buttonMute.setOnClickListener(this);
        buttonAv.setOnClickListener(this);
        channelList.setOnClickListener(this);
        buttonIndex.setOnClickListener(this);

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
        buttonMenu.setOnClickListener(this);

        buttonRed.setOnClickListener(this);
        buttonGreen.setOnClickListener(this);
        // Registered like the other buttons, but it has no irCodes entry, and onClick switches
        // panels for it instead of sending a code.
        buttonNumpad.setOnClickListener(this);
        buttonYellow.setOnClickListener(this);
        buttonBlue.setOnClickListener(this);

    }

    /**
     * Every failure inside is handled here: a missing emitter, a null transmitter, an id absent
     * from irCodes or an unparsable string. Each ends in the fallback dialog, and no exception
     * reaches the caller.
     */
    private void sendCode(int id) {

        try {
            // Checked on every press; the result is not cached.
            if (irTransmitter.hasIrEmitter()) {
                // First entry is the carrier frequency, the rest is the pulse pattern
                String[] pattern = String.valueOf(irCodes.get(id)).split(",");
                // One slot shorter than the split array because element 0 is the frequency; a
                // split of 5 elements gives 4 durations, copied from indexes 1 to 4.
                int[] newPattern = new int[pattern.length - 1];
                for (int i = 0; i < newPattern.length; i++) {
                    newPattern[i] = Integer.parseInt(pattern[i + 1]);
                }
                // If parseIrSignal had failed and returned the raw hex text, the split yields one
                // element containing spaces. newPattern is then empty and this parseInt throws, so
                // the fallback is shown.
                irTransmitter.transmit(Integer.parseInt(pattern[0]), newPattern);
            } else {
                // Logs, then shows the fallback on the same terms as the catch branch below.
                Log.e("LOG", "not supported options");if (!fallbackHandler.shown) {
                    fallbackHandler.show();
                }
            }
        } catch (Exception e) {
            // Repeated failed presses do not call show again while the shown flag is set.
            if (!fallbackHandler.shown) {
                fallbackHandler.show();
            }

        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..." form
    protected String parseIrSignal(String irCommand) {

        // Builds "frequency,duration,duration,...," from a Pronto code. For "0000 006D 0022 0002
        // 0156 00AB ..." the result starts "38028,8993,4497,...", because 0x0156 is 342 and 342 *
        // 109 * 0.241246 rounds to 8993.
        try {
            // Assumes exactly one space between words. A doubled space gives an empty word whose
            // parse throws, so the method returns through its catch.
            String[] commandSplit = irCommand.split(" ");
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // remove on it would throw.
            List<String> irList = new ArrayList<>(Arrays.asList(commandSplit));
            // The first word is dropped without being read.
            irList.remove(0);
            // The second word, read as hex, is the frequency word a; it gives the carrier here and
            // is also the multiplier for every duration below. A word of 0064 gives a = 100.
            int a = Integer.parseInt(irList.remove(0), 16);
            // Truncates rather than rounds. With a = 100, 100 * 0.241246 = 24.1246 and 1000000 /
            // 24.1246 = 41451.6, stored as 41451. The division is in double, so a word of 0000
            // gives infinity, which the int cast turns into Integer.MAX_VALUE without throwing.
            int freq = (int) (1000000 / (a * 0.241246));
            // After this removal and the one below, index 0 of irList holds the first duration
            // word.
            irList.remove(0);

            irList.remove(0);
            // Each remaining word is replaced in place. A word that is not hex throws, and the
            // whole call then returns its input unchanged.
            for (int i = 0; i < irList.size(); i++) {

                int part = Integer.parseInt(irList.get(i), 16);
                // Every duration word is multiplied by the period of the frequency word, word *
                // 0.241246, to give microseconds for transmit. With "006D", "0015" (21) becomes
                // 552 and "003F" (63) becomes 1657.
                irList.set(i, Integer.toString((int) Math.round(part * a * 0.241246)));
            }
            // Inserted at the front only after the loop, so the frequency is not converted as a
            // duration.
            irList.add(0, Integer.toString(freq));
            // Every element, the last included, is followed by a comma, so a successful result
            // always ends with one. With a = 100 and duration words 000A and 0014, the result is
            // 41451,241,482, because 10 * 100 * 0.241246 rounds to 241 and 20 * 100 * 0.241246
            // rounds to 482.
            String pattern = "";
            for (String part : irList) {
                pattern += part + ",";
            }
            return pattern;
        } catch (Exception ex) {
            // On any parse failure the original hex text is returned as the code; sendCode later
            // fails on it and shows the fallback.
            return irCommand;
        }
    }

    /**
     * Called by onClick with the clicked view id, not an Android key code. sendCode already
     * catches its own exceptions, so this outer catch only covers what could escape it.
     */
    public void sendKeyPress(int keyCode) {
        try {
            sendCode(keyCode);
        } catch (Exception ignored) {
        }
        // Runs after every press, whether the send worked or not, and needs the context set in
        // onCreateView.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //deprecated in API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both branches vibrate for 100 milliseconds; from API 26 the call goes through
            // VibrationEffect with the device default amplitude.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Each code button forwards its own id. Adding a button therefore needs a case here, an
        // irCodes entry and a listener in initViews. An id without a case reaches default and does
        // nothing.
        switch (view.getId()) {
            case R.id.power: {
                sendKeyPress(R.id.power);
                break;
            }
            case R.id.voldown: {
                sendKeyPress(R.id.voldown);
                break;
            }
            case R.id.volup: {
                sendKeyPress(R.id.volup);
                break;
            }
            case R.id.chanel_up: {

                sendKeyPress(R.id.chanel_up);
                break;
            }
            case R.id.chanel_down: {

                sendKeyPress(R.id.chanel_down);
                break;
            }

            case R.id.btn_one: {
                sendKeyPress(R.id.btn_one);
                break;
            }
            case R.id.btn_two: {
                sendKeyPress(R.id.btn_two);
                break;
            }
            case R.id.btn_three: {
                sendKeyPress(R.id.btn_three);
                break;
            }
            case R.id.btn_four: {
                sendKeyPress(R.id.btn_four);
                break;
            }
            case R.id.btn_five: {
                sendKeyPress(R.id.btn_five);
                break;
            }
            case R.id.btn_six: {
                sendKeyPress(R.id.btn_six);
                break;
            }
            case R.id.btn_seven: {
                sendKeyPress(R.id.btn_seven);
                break;
            }
            case R.id.btn_eight: {
                sendKeyPress(R.id.btn_eight);
                break;
            }
            case R.id.btn_nine: {
                sendKeyPress(R.id.btn_nine);
                break;
            }
            case R.id.btn_zero: {
                sendKeyPress(R.id.btn_zero);
                break;
            }


            case R.id.mute: {
                sendKeyPress(R.id.mute);
                break;
            }
            case R.id.btn_av: {
                sendKeyPress(R.id.btn_av);
                break;
            }
            case R.id.chanel_list: {
                sendKeyPress(R.id.chanel_list);
                break;
            }
            case R.id.index: {
                sendKeyPress(R.id.index);
                break;
            }
            case R.id.button_up: {
                sendKeyPress(R.id.button_up);
                break;
            }
            case R.id.button_left: {
                sendKeyPress(R.id.button_left);
                break;
            }
            case R.id.button_right: {
                sendKeyPress(R.id.button_right);
                break;
            }
            case R.id.button_down: {
                sendKeyPress(R.id.button_down);
                break;
            }
            case R.id.button_ok: {
                sendKeyPress(R.id.button_ok);
                break;
            }
            case R.id.r_buttton: {
                sendKeyPress(R.id.r_buttton);
                break;
            }
            case R.id.g_buttton: {
                sendKeyPress(R.id.g_buttton);
                break;
            }
            case R.id.y_buttton: {
                sendKeyPress(R.id.y_buttton);
                break;
            }
            case R.id.b_buttton: {
                sendKeyPress(R.id.b_buttton);
                break;
            }

            case R.id.menu: {
                sendKeyPress(R.id.menu);
                break;
            }
            case R.id.numpad_buttton: {
                // isShown also checks the view's ancestors, so if a parent is hidden this takes
                // the else branch even when upDownLayout itself is VISIBLE.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations are static fields of UZ_Select_tv_Brands_IR. If using them
                    // throws, the exception is swallowed and the panels still switch, without
                    // animation.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored){
                    }
                    numbersLayout.setVisibility(View.VISIBLE);

                } else {
                    // In this branch both visibilities are set before the animations start, while
                    // the first branch makes numbersLayout visible only after its animation calls.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored){}
                }
                break;
            }
            default: {
                break;
            }
        }

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned on every call, even when the cached view is returned.
        context = getActivity();
        // When the fragment's view is created again, inflation and setup are skipped and the
        // earlier view is returned, with its listeners and code table still in place.
        if (rootView == null) {

            // ThemeHelper chooses the layout resource. Every layout it can return must contain all
            // the ids looked up in initViews. Otherwise a lookup returns null and its listener
            // cannot be set.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(context), container, false), requireContext());
            // Runs before irTransmitter is assigned; clicks can arrive only after the view is
            // returned, by which time the transmitter has been set.
            initViews();



            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained after initViews and before the view is returned, so sendCode finds it set
            // on the first click.
            irTransmitter = IrTransmitter.getInstance(context);
            // Exceptions from querying the emitter or its carrier frequency ranges are ignored, so
            // the view is returned either way.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {

                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        String result = "min : " + range.getMinFrequency() + " max : " + range.getMaxFrequency();

                    }
                }
            } catch (Exception ignored) {
            }
        }

        return rootView;
    }
}
