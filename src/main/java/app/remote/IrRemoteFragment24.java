/*
 * Builds an infrared TV remote screen: it looks up the button views in an inflated layout, stores
 * one converted IR pattern per button id, and sends that pattern when the button is tapped.
 * onCreateView inflates the layout once and calls initViews, which converts each hex code string
 * with convertPattern into "frequency,duration,..." text, keeps it in irCodes, and registers this
 * fragment as every button's click listener. onClick passes the tapped view's id to
 * sendKeyAndVibrate, which calls sendCode and then vibrates. sendCode turns the stored text back
 * into a frequency and an int array for IrTransmitter, and shows the IrFallback whenever there is
 * no emitter or a step throws. The numpad button sends nothing and instead switches between the
 * arrow-key panel and the digit panel.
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
import app.ui.ThemeHelper;

/**
 * A single instance serves as the click listener for every button. Each view id doubles as the key
 * of its IR pattern in irCodes.
 */
public class IrRemoteFragment24 extends Fragment implements View.OnClickListener {


    /**
     * Raw SparseArray keyed by R.id values. Each value is the text convertPattern returns, or the
     * original hex text if conversion failed. It is filled once in initViews and read in sendCode.
     */
    SparseArray irCodes;
    IrTransmitter irHelper;
    /**
     * Shown when sending is impossible or fails. Its isShowing flag is checked before every show()
     * so taps in a row do not reopen it.
     */
    IrFallback fallback;
    View rootView;
    /**
     * Set from getActivity() in onCreateView. sendKeyAndVibrate uses it for the vibrator service,
     * so it must be set before any click is handled.
     */
    Context context;

    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, channelList, indexButton,
            btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero;
    LinearLayout topLayout;

    View buttonUp, buttonLeft, buttonRight, buttonDown, buttonOk, menuButton, redButton, greenButton, numpadButton, yellowButton, blueButton;
    View upDownLayout, numbersLayout;

    /**
     * Needs rootView already inflated, because every lookup goes through rootView.findViewById. A
     * missing id yields null and the setOnClickListener calls below would then throw.
     */
    private void initViews() {

        // Created here, before any button can be tapped, so sendCode can show it on the first
        // failure.
        fallback = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        channelUpButton = rootView.findViewById(R.id.chanel_up);
        channelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        channelList = rootView.findViewById(R.id.chanel_list);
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

        // The top strip is hidden for this remote regardless of what the layout declares.
        topLayout.setVisibility(View.GONE);
        irCodes = new SparseArray<>();

        // All codes are converted up front, so taps only split and parse the already converted
        // text. Each key must be the same id that onClick later passes to sendKeyAndVibrate, or
        // the lookup in sendCode returns null.
        irCodes.put(R.id.voldown, convertPattern("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4D"));
        irCodes.put(R.id.volup, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4D"));
        irCodes.put(R.id.chanel_up, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4D"));
        irCodes.put(R.id.chanel_down, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.mute, convertPattern("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4D"));
        irCodes.put(R.id.btn_av, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.chanel_list, convertPattern("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0055 0015 0E47"));
        irCodes.put(R.id.index, convertPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 064B 0156 0055 0015 0E41"));

        irCodes.put(R.id.btn_one, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4D"));
        irCodes.put(R.id.btn_two, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.btn_three, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.btn_four, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.btn_five, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.btn_six, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.btn_seven, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.btn_eight, convertPattern("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.btn_nine, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4D"));
        irCodes.put(R.id.btn_zero, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4D"));

        irCodes.put(R.id.power, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4D"));
        irCodes.put(R.id.menu, convertPattern("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4D"));

        // These four codes use a different second word (0073 = 115), so convertPattern gives them
        // a different frequency: 115 × 0.241246 ≈ 27.743, and 1000000 / 27.743 ≈ 36044. Their word
        // counts differ from the codes above, and convertPattern ignores those count words.
        irCodes.put(R.id.r_buttton, convertPattern("0000 0073 0000 000B 0022 0022 0043 0022 0022 0023 0022 0023 0022 0022 0021 0023 0021 0045 0043 0022 0022 0045 0022 0022 0043 0DCE"));
        irCodes.put(R.id.g_buttton, convertPattern("0000 0073 0000 000B 0021 0023 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0045 0043 0045 0022 0023 0043 0023 0022 0DD2"));
        irCodes.put(R.id.y_buttton, convertPattern("0000 0073 0000 000B 0021 0022 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0045 0044 0045 0022 0023 0022 0022 0043 0DCE"));
        irCodes.put(R.id.b_buttton, convertPattern("0000 0073 0000 000C 0022 0023 0043 0022 0022 0022 0022 0022 0022 0023 0021 0023 0021 0045 0021 0023 0043 0022 0022 0045 0022 0022 0022 0DAB"));


        irCodes.put(R.id.button_up, convertPattern("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.button_left, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.button_right, convertPattern("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));
        irCodes.put(R.id.button_down, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0606 0154 0055 0015 0E4D"));
        irCodes.put(R.id.button_ok, convertPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0606 0154 0055 0015 0E4C"));


        // The numpad button is registered here as well, but it has no irCodes entry. onClick
        // handles it separately and never sends it.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        channelList.setOnClickListener(this);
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
     * Takes a view id, not a pattern. It reads the text stored for that id, sends element 0 as the
     * carrier frequency and the rest as the duration array. Every failure, including an unknown id
     * or text that convertPattern could not convert, ends in the fallback being shown instead of
     * an exception reaching the caller.
     */
    private void sendCode(int pattern) {

        try {
            // Checked on every send rather than cached, and irHelper must have been assigned in
            // onCreateView first. A null irHelper throws here and lands in the catch below.
            if (irHelper.hasIrEmitter()) {
                String[]
                hexArray = String.valueOf(irCodes.get(pattern)).split(",");
                // One slot fewer than the split parts, since part 0 is the frequency. For
                // "38028,552,1683," the split gives three parts and pattArray has two.
                int[] pattArray = new int[hexArray.length - 1];

                // Shifts each part down by one so pattArray[0] is the first duration. Values are
                // already decimal, so parseInt uses base 10 here.
                for (int i = 0; i < pattArray.length; i++)
                    pattArray[i] = Integer.parseInt(hexArray[i + 1]);

                // If convertPattern returned its input unchanged, hexArray[0] still holds the
                // whole space-separated hex text. parseInt then throws and the fallback is shown.
                irHelper.transmit(Integer.parseInt(hexArray[0]), pattArray);

            } else {
                Log.e("LOG", "not supported options");
                // Reached when the device reports no emitter.
                if (!fallback.isShowing)
                    fallback.show();
            }
        } catch (Exception e) {
            // Catches any failure from lookup, parsing or transmit, so one bad code only shows the
            // fallback and later taps still work.
            if (!fallback.isShowing)
                fallback.show();
        }
    }

    // Converts a hex IR code into "frequency,duration,duration,..."; on failure the input is returned unchanged.
    protected String convertPattern(String pattern) {
        // Starts as the input so the catch path returns the input unchanged. sendCode then fails
        // on it in parseInt.
        String result = pattern;

        try {

            // Arrays.asList returns a fixed-size list whose remove would throw, so it is copied
            // into an ArrayList before the header words are removed.
            List<String> list = new ArrayList<String>( Arrays.asList(pattern.split(" ")));


            // Each remove(0) shifts the rest down, so the next remove(0) reads what was the second
            // word. An input with fewer than four words throws IndexOutOfBoundsException and falls
            // into the empty catch.
            list.remove(0);

            // The second word, read as hex, is the period used both to scale the durations and to
            // derive the frequency. A non-hex word throws NumberFormatException and the input is
            // returned.
            int period = Integer.parseInt(list.remove(0), 16);

            // The third and fourth words are dropped without being read, so the durations count is
            // never checked against the words that follow.
            list.remove(0);
            list.remove(0);

            for(int i=0;i<list.size();i++)
            {
                // Each remaining hex word is scaled by the carrier period, period * 0.241246,
                // giving decimal text, e.g. "0010" = 16 gives 421 with period 006D.
                list.set(i,Integer.toString((int) Math.round(Integer.parseInt(list.get(i),16)*period*0.241246)) );
            }

            // Truncates, while the durations above round. For 006D = 109: 109 × 0.241246 =
            // 26.295814, and 1000000 / 26.295814 ≈ 38028.9, which gives 38028. A period word of
            // 0000 makes the divisor zero; the double division yields Infinity, and the int cast
            // turns that into Integer.MAX_VALUE.
            period = (int)(1000000 / (period * 0.241246));

            // The frequency goes in front of the durations because sendCode treats element 0 as
            // the frequency.
            list.add(0,Integer.toString(period));

            // Cleared only after every parse succeeded, so a failure earlier leaves result equal
            // to the input.
            result = "";
            // Appends a comma after every element, the last included. Example: frequency 38028 and
            // durations 552 and 1683 give "38028,552,1683,".
            for (String s : list) {
                result += s + ",";
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Sends the key and then always vibrates for 100 ms, even when sending failed or showed the
     * fallback. This gives the same feedback for every tap.
     */
    public void sendKeyAndVibrate(int patternId) {

            try {
                // sendCode already catches its own exceptions. This catch only guards whatever
                // escapes it.
                sendCode(patternId);
            } catch (Exception e) {
            }


        // context must be non-null here, which holds only after onCreateView has run.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 the one-shot VibrationEffect is used. Older versions fall back to the plain
        // millisecond call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Each send case passes the same id it matched, so the id-to-pattern pairing is defined
        // only by the puts in initViews.
        switch (view.getId()) {
            case R.id.power:
                sendKeyAndVibrate(R.id.power);
                break;
            case R.id.volup:
                sendKeyAndVibrate(R.id.volup);
                break;
            case R.id.voldown:
                sendKeyAndVibrate(R.id.voldown);
                break;
            case R.id.chanel_up:
                sendKeyAndVibrate(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                sendKeyAndVibrate(R.id.chanel_down);
                break;
            case R.id.mute:
                sendKeyAndVibrate(R.id.mute);
                break;
            case R.id.btn_av:
                sendKeyAndVibrate(R.id.btn_av);
                break;
            case R.id.chanel_list:
                sendKeyAndVibrate(R.id.chanel_list);
                break;
            case R.id.index:
                sendKeyAndVibrate(R.id.index);
                break;
            case R.id.btn_one:
                sendKeyAndVibrate(R.id.btn_one);
                break;
            case R.id.btn_two:
                sendKeyAndVibrate(R.id.btn_two);
                break;
            case R.id.btn_three:
                sendKeyAndVibrate(R.id.btn_three);
                break;
            case R.id.btn_four:
                sendKeyAndVibrate(R.id.btn_four);
                break;
            case R.id.btn_five:
                sendKeyAndVibrate(R.id.btn_five);
                break;
            case R.id.btn_six:
                sendKeyAndVibrate(R.id.btn_six);
                break;
            case R.id.btn_seven:
                sendKeyAndVibrate(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                sendKeyAndVibrate(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                sendKeyAndVibrate(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                sendKeyAndVibrate(R.id.btn_zero);
                break;
            case R.id.menu:
                sendKeyAndVibrate(R.id.menu);
                break;
            case R.id.r_buttton:
                sendKeyAndVibrate(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                sendKeyAndVibrate(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                sendKeyAndVibrate(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                sendKeyAndVibrate(R.id.b_buttton);
                break;
            case R.id.button_up:
                sendKeyAndVibrate(R.id.button_up);
                break;
            case R.id.button_left:
                sendKeyAndVibrate(R.id.button_left);
                break;

            case R.id.button_right:
                sendKeyAndVibrate(R.id.button_right);
                break;

            case R.id.button_down:
                sendKeyAndVibrate(R.id.button_down);
                break;

            case R.id.button_ok:
                sendKeyAndVibrate(R.id.button_ok);
                break;
            // Toggles panels instead of sending; no vibration happens on this path.
            case R.id.numpad_buttton:

                // isShown() is true only when this view and all its ancestors are visible. If the
                // whole fragment view is hidden, the else branch runs and the arrow panel is made
                // visible.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations come from static fields of another class and may be missing.
                    // The empty catch keeps the visibility change in effect even if they are
                    // absent.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ex) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is set before the animations start, so the panels switch even if
                    // starting an animation throws.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ex) {
                    }
                }
                break;

        }
    }

    /**
     * rootView is kept across calls, so when the fragment's view is recreated the same view tree,
     * listeners and irCodes are reused instead of being rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup insp,
                             Bundle bundle) {


        // Refreshed on every call, even when rootView is reused, so it follows the current host
        // activity.
        context = getActivity();

        // Only the first call inflates and wires the views. Later calls return the cached tree
        // unchanged.
        if (rootView == null) {
            // ThemeHelper picks the layout resource and wraps the inflated view with the theme
            // background. The result, not the raw inflated view, becomes rootView.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                inflater.inflate(layoutId, insp, false), requireContext());

            // Must follow the assignment of rootView, since initViews looks up every view through
            // it.
            initViews();

            ConsumerIrManager mCIR = (ConsumerIrManager) context
                    .getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned only inside the first-inflation branch. Because rootView is cached on the
            // same instance, later calls keep the irHelper set here.
            irHelper = IrTransmitter.getInstance(context);
            try {
                irHelper.hasIrEmitter();
                if (irHelper.hasIrEmitter()) {

                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irHelper.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange r : freqs) {
                        r.getMinFrequency();
                        r.getMaxFrequency();
                    }

                }

            } catch (Exception e) {
            }


        }
        // The same instance is returned every time. Attaching it to a new parent while it still
        // has an old one would throw in the Android view system.
        return rootView;
    }
}
