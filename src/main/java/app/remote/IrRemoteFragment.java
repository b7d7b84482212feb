/*
 * Drives a single fixed TV remote screen over the phone's infrared emitter. When the view is first
 * created, the themed layout is inflated once, and initViews binds the buttons and fills a table
 * that maps each button's view id to a converted pulse string. A click goes from onClick to
 * pressKey to sendIrCode. sendIrCode splits that string into a carrier value and a pattern and
 * hands them to IrTransmitter, or shows an IrFallback when there is no emitter or any step throws.
 * Every key press also vibrates for 100 ms, and the numpad button only switches between two button
 * panels.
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
 * The fragment is its own click listener, and onClick tells the buttons apart by their view id,
 * which is also the key into keyCodes.
 */
public class IrRemoteFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView after initViews has run. sendIrCode reads it when a button is
     * clicked, so a click before that throws inside sendIrCode's try and goes to the fallback.
     */
    IrTransmitter irManager;
    /**
     * Set from getActivity() at the start of onCreateView. pressKey uses it to look up the
     * vibrator service, so pressKey depends on onCreateView having run first.
     */
    Context context;
    /**
     * Raw SparseArray keyed by R.id values, holding the comma-joined Strings that parsePulseTrain
     * returns. sendIrCode reads the value back through String.valueOf, so an id that was never
     * stored gives the text "null".
     */
    SparseArray keyCodes;
    View rootView;


    /**
     * The two panels that the numpad button switches between. Exactly one of them is made visible
     * by each toggle.
     */
    View numbersLayout, uzButtonsLayoutUpDown;
    LinearLayout topLayout;
    View channelList, menu, index, buttonOk;
    /**
     * power_off is bound and given a listener but hidden in initViews. numpadButton has no pulse
     * string and is handled by its own branch in onClick.
     */
    ImageView power, powerOff, volDown, volUp, channelUp, channelDown, mute, btnAv, btnOne, btnTwo, btnThree, btnFour, btnFive,
            btnSix, btnSeven, btnEight, btnNine, btnZero, buttonUp, buttonLeft, buttonRight, buttonDown, rButton, gButton, numpadButton, yButton, bButton;
    /**
     * Created at the start of initViews. It is shown by sendIrCode when the device reports no
     * emitter or when parsing or transmitting throws.
     */
    IrFallback fallbackSender;

    /**
     * Must run after rootView is inflated, because every findViewById lookup here goes through
     * rootView. onCreateView calls it only once, while rootView is still null, so the table and
     * listeners are built a single time per fragment instance.
     */
    private void initViews() {

        // Built first so that the fallback exists before any listener is attached below and a
        // click can reach sendIrCode.
        fallbackSender = new IrFallback(getActivity());
        power = rootView.findViewById(R.id.power);
        powerOff = rootView.findViewById(R.id.power_off);
        volDown = rootView.findViewById(R.id.voldown);
        volUp = rootView.findViewById(R.id.volup);
        channelUp = rootView.findViewById(R.id.chanel_up);
        channelDown = rootView.findViewById(R.id.chanel_down);
        mute = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);
        channelList = rootView.findViewById(R.id.chanel_list);
        index = rootView.findViewById(R.id.index);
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
        uzButtonsLayoutUpDown = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        menu = rootView.findViewById(R.id.menu);
        rButton = rootView.findViewById(R.id.r_buttton);
        gButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yButton = rootView.findViewById(R.id.y_buttton);
        bButton = rootView.findViewById(R.id.b_buttton);

        // The top bar of the shared layout is hidden on this screen.
        topLayout.setVisibility(View.GONE);
        // Each put below stores parsePulseTrain's result under the id of the button it belongs to.
        // Putting the same id again would replace the earlier entry.
        keyCodes = new SparseArray();

        // Each literal is a row of space-separated hex words. parsePulseTrain turns it into
        // "carrier,duration,duration,..." at build time, so a key press only has to split and
        // parse integers.
        keyCodes.put(R.id.voldown, parsePulseTrain("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 06F5 0155 0055 0016 0E44"));

        keyCodes.put(R.id.volup, parsePulseTrain("0000 006D 0022 0002 0155 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 06F5 0155 0055 0016 06F5"));

        keyCodes.put(R.id.chanel_up, parsePulseTrain("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0015 0040 0015 0040 0015 06F5 0156 0055 0016 06F5"));

        keyCodes.put(R.id.chanel_down, parsePulseTrain("0000 006D 0022 0002 0155 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 06F5 0155 0055 0016 06F5"));

        keyCodes.put(R.id.mute, parsePulseTrain("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 06F5 0155 0055 0016 0E44"));

        keyCodes.put(R.id.btn_av, parsePulseTrain("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 06F7 0156 0055 0016 06F7"));

        keyCodes.put(R.id.chanel_list, parsePulseTrain("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0055 0015 0E40"));

        keyCodes.put(R.id.index, parsePulseTrain("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 06F6 0156 0055 0015 0E46"));

        keyCodes.put(R.id.btn_one, parsePulseTrain("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 06F6 0155 0055 0016 0E45"));

        keyCodes.put(R.id.btn_two, parsePulseTrain("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 06F5 0155 0055 0016 0E42"));

        keyCodes.put(R.id.btn_three, parsePulseTrain("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 06F6 0156 0055 0015 0E46"));

        keyCodes.put(R.id.btn_four, parsePulseTrain("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 06F6 0156 0055 0016 0E46"));

        keyCodes.put(R.id.btn_five, parsePulseTrain("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 06F6 0156 0055 0016 0E45"));

        keyCodes.put(R.id.btn_six, parsePulseTrain("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 06F5 0155 0055 0016 0E44"));

        keyCodes.put(R.id.btn_seven, parsePulseTrain("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 06F6 0156 0055 0016 0E45"));

        keyCodes.put(R.id.btn_eight, parsePulseTrain("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 06F8 0156 0055 0016 06F8"));

        keyCodes.put(R.id.btn_nine, parsePulseTrain("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 06F5 0155 0054 0016 0E43"));

        keyCodes.put(R.id.btn_zero, parsePulseTrain("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 06F8 0156 0055 0016 0E49"));

        keyCodes.put(R.id.power, parsePulseTrain("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 06F6 0156 0055 0016 06F6"));

        keyCodes.put(R.id.power_off, parsePulseTrain("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 06F7 0156 0055 0016 06F7"));

        keyCodes.put(R.id.menu, parsePulseTrain("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 06F8 0156 0055 0016 0E47"));

        keyCodes.put(R.id.r_buttton, parsePulseTrain("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0055 0015 0E40"));

        keyCodes.put(R.id.g_buttton, parsePulseTrain("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0055 0015 0E40"));

        keyCodes.put(R.id.y_buttton, parsePulseTrain("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0055 0015 0E40"));

        keyCodes.put(R.id.b_buttton, parsePulseTrain("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0056 0015 0E40"));

        keyCodes.put(R.id.button_up, parsePulseTrain("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0015 0040 0015 06F4 0155 0055 0016 06F4"));

        keyCodes.put(R.id.button_left, parsePulseTrain("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06F6 0157 0055 0016 06F6"));

        keyCodes.put(R.id.button_right, parsePulseTrain("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06F7 0156 0055 0016 0E47"));

        keyCodes.put(R.id.button_down, parsePulseTrain("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06F6 0156 0055 0016 0E45"));

        keyCodes.put(R.id.button_ok, parsePulseTrain("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 06F5 0155 0055 0016 06F5"));

        // Hidden after its entry is stored, so the pulse string for this id stays in the table
        // while the button is not visible.
        powerOff.setVisibility(View.GONE);

        // All the buttons share one listener, so a new button needs a view binding here, an entry
        // in keyCodes, and a case in onClick.
        power.setOnClickListener(this);
        powerOff.setOnClickListener(this);
        volDown.setOnClickListener(this);
        volUp.setOnClickListener(this);
        channelUp.setOnClickListener(this);
        channelDown.setOnClickListener(this);
        mute.setOnClickListener(this);
        btnAv.setOnClickListener(this);
        channelList.setOnClickListener(this);
        index.setOnClickListener(this);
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
        menu.setOnClickListener(this);
        rButton.setOnClickListener(this);
        gButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        yButton.setOnClickListener(this);
        bButton.setOnClickListener(this);
    }

    /**
     * keyIndex is a view id. Its stored string is split into carrier and pattern and passed to
     * irManager.transmit. Any exception in the try, including a missing irManager, a missing entry
     * or a malformed number, shows the fallback instead of reaching the caller.
     */
    private void sendIrCode(int keyIndex){
        try{
            // Checked on every press rather than cached, so a device without an emitter always
            // takes the else branch.
            if (irManager.hasIrEmitter()) {
                // The stored string ends with a comma, and String.split drops trailing empty
                // strings. For example, "41451,416,832," splits into ["41451","416","832"], with
                // no empty last element.
                String[] str=String.valueOf(keyCodes.get(keyIndex)).split(",");
                // One element shorter than the split array, because element 0 is the carrier value
                // and not a duration. In the example, three parts give a pattern of length 2.
                int[] pattern = new int[str.length-1];

                for(int i=0;i<pattern.length;i++)
                {
                    // Shifted by one so that pattern[0] receives str[1], the first duration. A
                    // non-numeric part, such as the "null" that an unknown id produces, throws
                    // NumberFormatException and ends up at the fallback.
                    pattern[i] =  Integer.parseInt(str[i+1]);

                }

                // Element 0, which parsePulseTrain put in front of the train, is passed as the
                // first argument. The durations follow as the second argument.
                irManager.transmit(Integer.parseInt(str[0]), pattern);
            }
            else {
                // The fallback is only asked to show while its isShowing field reads false, and
                // the same check guards the catch below.
                Log.e("LOG", "not supported options");
                if(!fallbackSender.isShowing) fallbackSender.show();
            }
        }
        catch (Exception e){if(!fallbackSender.isShowing) fallbackSender.show();}
    }

    /**
     * Converts a row of hex words into "carrier,d1,d2,...,". The first word is dropped, the second
     * becomes the carrier value, the third and fourth are dropped, and every remaining word is
     * multiplied by 26. If any step throws, the exception is swallowed and the method returns the
     * input string unchanged, which sendIrCode later fails to parse.
     */
    protected String parsePulseTrain(String irBlaster_code) {
        try {
            // Copied into an ArrayList because the list returned by Arrays.asList is fixed-size
            // and would throw on the remove calls below. The split is on a single space, so a
            // double space would leave an empty word that makes parseInt throw.
            List<String> data = new ArrayList<>(Arrays.asList(irBlaster_code.split(" ")));
            // Fewer than four words makes one of these removes throw IndexOutOfBoundsException.
            // The catch then returns the original text.
            data.remove(0);

            // 1, get frequency to design pulse train
            int Freq = Integer.parseInt(data.remove(0), 16);
            // The result is truncated by the int cast. For example, a word 0064 (100) gives
            // 1000000 / 24.1246 ≈ 41451.5, which becomes 41451. A word of 0000 does not throw: the
            // double division yields Infinity, and the cast clamps it to Integer.MAX_VALUE.
            Freq = (int) (1000000 / (0.241246 * Freq));

            // 2, remove Preamble Pair Count
            data.remove(0);

            // 3, remove Repeat Pair Count
            data.remove(0);

            // 4, convert all string to int count
            for (int i = 0; i < data.size(); i++) {
                // Each hex count is scaled by 26 and stored back as decimal text. For example, the
                // word 0010 (16) becomes 416. Every word after the first four is treated alike, so
                // all remaining words become durations.
                int Count = Integer.parseInt(data.get(i), 16) * 26;
                data.set(i, Integer.toString(Count));
            }

            // 5, add frequency to front of train
            data.add(0, Integer.toString(Freq));

            // 6, join list of string with comma
            irBlaster_code = "";
            // A comma follows every element, including the last, and sendIrCode's split relies on
            // discarding that trailing empty piece. Reassigning the parameter means that from here
            // on the method returns the joined form.
            for (String s : data) {
                irBlaster_code += s + ",";
            }
        } catch (Exception e) {

        }
        // Returns either the converted string or, if an exception occurred before the join, the
        // original argument untouched.
        return irBlaster_code;
    }

    /**
     * Called only from onClick with a view id. The vibration below runs whether or not the code
     * was sent, because sendIrCode catches its own failures and this outer catch covers anything
     * else.
     */
    public void pressKey(int button) {
        try{
            sendIrCode(button);
        }
        catch (Exception e){}
        // Uses the context captured in onCreateView. A null from getSystemService or context would
        // throw here, because this part is outside the try.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From Android O, a VibrationEffect is used. Older releases take the deprecated duration
        // overload. Both give a 100 ms pulse at the default strength.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    /**
     * Every case except the numpad passes its own view id on to pressKey, so the id of the view
     * that was clicked is the lookup key. Ids with no case, including power_off, reach the default
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_up:
                pressKey(R.id.button_up);
                break;
            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                break;
            case R.id.btn_five:
                pressKey(R.id.btn_five);
                break;
            case R.id.btn_four:
                pressKey(R.id.btn_four);
                break;
            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                break;
            case R.id.btn_one:
                pressKey(R.id.btn_one);
                break;
            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                break;
            case R.id.btn_six:
                pressKey(R.id.btn_six);
                break;
            case R.id.btn_three:
                pressKey(R.id.btn_three);
                break;
            case R.id.btn_two:
                pressKey(R.id.btn_two);
                break;
            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                break;
            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                break;
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                break;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            case R.id.index:
                pressKey(R.id.index);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.mute:
                pressKey(R.id.mute);
                break;
            // Switches between the directional panel and the number panel. Nothing is transmitted
            // and there is no vibration for this button.
            case R.id.numpad_buttton:
                // isShown is true only if the view and all of its ancestors are visible.
                // Visibility is changed outside the try blocks, so the switch still happens if the
                // animations cannot be used.
                if (uzButtonsLayoutUpDown.isShown()){
                    uzButtonsLayoutUpDown.setVisibility(View.GONE);
                    try{
                        // The animations are read from static fields of the brand-selection
                        // activity. Any exception from them is swallowed so the panel change still
                        // takes effect.
                        uzButtonsLayoutUpDown.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    } catch (Exception e){}
                    numbersLayout.setVisibility(View.VISIBLE);
                }else {
                    // The reverse of the branch above: the directional panel becomes visible and
                    // the number panel is hidden.
                    uzButtonsLayoutUpDown.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try{
                        uzButtonsLayoutUpDown.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    } catch (Exception e){}
                }
                break;
            case R.id.power:
                pressKey(R.id.power);
                break;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.voldown:
                pressKey(R.id.voldown);
                break;
            case R.id.volup:
                pressKey(R.id.volup);
                break;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the view only on the first call. Later calls return the same cached rootView, so
     * initViews and the keyCodes table are not rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Captured before initViews, since pressKey later relies on this field.
        context = getActivity();

        // Initialize view if null
        if (rootView == null) {
            // Apply theme layout and background
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // ThemeHelper picks the layout id and applies a background to the inflated view before
            // it is stored. requireContext throws if the fragment is not attached.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());

            // Runs before irManager is assigned. This only works because sendIrCode reads
            // irManager at click time, not here.
            initViews();

            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained from IrTransmitter's getInstance factory and kept in the field that
            // sendIrCode uses for both the emitter check and the transmit call.
            irManager = IrTransmitter.getInstance(context);
            try {
                irManager.hasIrEmitter();

                // The carrier ranges are read only on a device that reports an emitter. Any
                // exception from the query is swallowed so that view creation still returns
                // rootView.
                if (irManager.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irManager.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        int min = range.getMinFrequency();
                        int max = range.getMaxFrequency();
                    }
                }
            }
            catch (Exception e){}
        }

        // On a later call, this returns the same view that was built the first time.
        return rootView;
    }
}
