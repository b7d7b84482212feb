/*
 * Maps each button of an on-screen TV keypad to a stored infrared code and sends that code when
 * the button is tapped. onCreateView inflates and themes the layout once, then bindViews looks up
 * the buttons and fills a table that maps view ids to signal strings converted by parseSignal.
 * Each tap goes from onClick to pressKey and then sendCode, which splits the stored string into a
 * frequency and a list of durations and passes them to the transmitter. When no transmitter is
 * available or anything fails, an IrFallback is shown instead. The numpad button sends no code: it
 * swaps which button panel is visible.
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
import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that owns the keypad views, the converted code table, the transmitter and the fallback,
 * and acts as the single click listener for all keypad buttons.
 */
public class RemoteKeypadFragment extends Fragment implements View.OnClickListener {

    /**
     * Set to the hosting activity in onCreateView; pressKey reads it to get the vibrator service,
     * so pressKey needs onCreateView to have run first.
     */
    Context context;
    /**
     * Created in onCreateView right after bindViews; sendCode dereferences it, which is only
     * reached from clicks on an already inflated view.
     */
    IrTransmitter irEmitter;
    /**
     * Inflated once and cached, so later onCreateView calls return the same view without binding
     * again.
     */
    View rootView;
    View btnBlue, btnGreen, btnRed, btnYellow, btnZero, btnNine, btnEight, btnSeven, btnSix, btnFive, btnFour, btnThree, btnTwo, btnOne, btnOk, btnDown, btnRight, btnLeft, btnUp, btnAv, btnMenu, btnMute, btnChannelDown, btnChannelUp, btnVolUp, btnVolDown, btnPower, btnIndex, btnChannelList, btnNumpad;
    /**
     * The two panels that the numpad button toggles; only one of them is visible after each
     * toggle.
     */
    View upDownLayout, numbersLayout;

    /**
     * Built in bindViews so it exists before any click; sendCode shows it only while its active
     * flag is false.
     */
    IrFallback fallback;


    LinearLayout topLayout;
    /**
     * Raw SparseArray keyed by button view id, whose values are the comma-separated strings
     * produced by parseSignal; ids without an entry return null from get.
     */
    SparseArray codeTable;

    /**
     * bind views.
     */
    private void bindViews() {

        // getActivity() is used here because bindViews runs inside onCreateView, while the
        // fragment is attached.
        fallback = new IrFallback(getActivity());


        btnPower = rootView.findViewById(R.id.power);
        btnVolDown = rootView.findViewById(R.id.voldown);
        btnVolUp = rootView.findViewById(R.id.volup);
        btnChannelUp = rootView.findViewById(R.id.chanel_up);
        btnChannelDown = rootView.findViewById(R.id.chanel_down);
        btnMute = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);
        btnChannelList = rootView.findViewById(R.id.chanel_list);
        btnIndex = rootView.findViewById(R.id.index);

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


        btnUp = rootView.findViewById(R.id.button_up);
        btnLeft = rootView.findViewById(R.id.button_left);
        btnRight = rootView.findViewById(R.id.button_right);
        btnDown = rootView.findViewById(R.id.button_down);
        btnOk = rootView.findViewById(R.id.button_ok);


        btnMenu = rootView.findViewById(R.id.menu);
        btnRed = rootView.findViewById(R.id.r_buttton);
        btnGreen = rootView.findViewById(R.id.g_buttton);
        btnNumpad = rootView.findViewById(R.id.numpad_buttton);
        btnYellow = rootView.findViewById(R.id.y_buttton);
        btnBlue = rootView.findViewById(R.id.b_buttton);


        // The top layout is hidden on every first inflate, whatever the theme layout shows by
        // default.
        topLayout.setVisibility(View.GONE);


        // The table is rebuilt only when bindViews runs, which happens once per cached rootView.
        codeTable = new SparseArray();


        // Each code is parsed while the table is built, so every click only splits an already
        // converted string; a code that fails to parse is stored in its original space-separated
        // form and fails later in sendCode.
        codeTable.put(R.id.voldown, parseSignal("0000 006D 0022 0002 0155 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 06F3 0155 0055 0016 06F3"));
        codeTable.put(R.id.volup, parseSignal("0000 006E 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 06F0 0155 0055 0016 06F0"));
        codeTable.put(R.id.chanel_up, parseSignal("0000 006E 0022 0002 0155 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 06EF 0155 0055 0016 0E3B"));
        codeTable.put(R.id.chanel_down, parseSignal("0000 006E 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0015 0040 0015 0040 0015 0040 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 06EF 0156 0055 0016 06EF"));
        codeTable.put(R.id.mute, parseSignal("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06F4 0157 0055 0015 06F4"));
        codeTable.put(R.id.btn_av, parseSignal("0000 006d 0024 0000 0155 00ac 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003f 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003f 0016 0015 0016 0015 0015 0015 0016 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0016 0015 0015 0040 0016 003f 0016 0040 0015 0040 0016 003f 0016 0040 0015 06eb 0155 0055 0016 00ac"));
        codeTable.put(R.id.chanel_list, parseSignal("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 06F4 0156 0055 0016 06F4"));
        codeTable.put(R.id.index, parseSignal("0000 006D 0022 0002 0156 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 06F4 0155 0055 0016 06F4"));

        codeTable.put(R.id.btn_one, parseSignal("0000 006E 0022 0002 0154 00AA 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06ED 0154 0055 0016 0E34"));
        codeTable.put(R.id.btn_two, parseSignal("0000 006E 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 06EF 0155 0055 0015 0E3B"));
        codeTable.put(R.id.btn_three, parseSignal("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 06EF 0156 0054 0016 06EF"));
        codeTable.put(R.id.btn_four, parseSignal("0000 006E 0022 0002 0155 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 06EE 0154 0055 0016 06EE"));
        codeTable.put(R.id.btn_five, parseSignal("0000 006E 0022 0002 0155 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 06EE 0154 0055 0015 0E38"));
        codeTable.put(R.id.btn_six, parseSignal("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 06EF 0155 0055 0015 0E3A"));
        codeTable.put(R.id.btn_seven, parseSignal("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 003F 0016 003F 0016 003F 0016 003F 0016 06F0 0155 0055 0016 0E3E"));
        codeTable.put(R.id.btn_eight, parseSignal("0000 006E 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06EF 0155 0055 0015 06EF"));
        codeTable.put(R.id.btn_nine, parseSignal("0000 006E 0022 0002 0155 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06F0 0156 0055 0015 06F0"));
        codeTable.put(R.id.btn_zero, parseSignal("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F6 0156 0055 0016 0E41"));


        codeTable.put(R.id.power, parseSignal("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 06F4 0156 0055 0016 06F4"));
        codeTable.put(R.id.menu, parseSignal("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 06F3 0156 0054 0016 06F3"));


        codeTable.put(R.id.r_buttton, parseSignal("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 06F4 0156 0055 0015 06F4"));
        codeTable.put(R.id.g_buttton, parseSignal("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 06F1 0156 0055 0015 06F1"));
        codeTable.put(R.id.y_buttton, parseSignal("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 06F1 0155 0055 0016 06F1"));
        codeTable.put(R.id.b_buttton, parseSignal("0000 006E 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 06F1 0155 0055 0016 06F1"));


        codeTable.put(R.id.button_up, parseSignal("0000 006E 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0015 06F3 0155 0055 0016 0E3E"));
        codeTable.put(R.id.button_left, parseSignal("0000 006E 0022 0002 0155 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0015 0040 0015 0040 0015 0040 0015 0016 0015 0040 0015 003F 0016 003F 0016 06F0 0156 0055 0015 06F0"));
        codeTable.put(R.id.button_right, parseSignal("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 06F2 0155 0055 0015 0E42"));
        codeTable.put(R.id.button_down, parseSignal("0000 006E 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 06F0 0155 0055 0015 0E3C"));
        codeTable.put(R.id.button_ok, parseSignal("0000 006E 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0016 0015 0040 0015 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 06F1 0155 0055 0015 0E3C"));


        // Every button shares this fragment as its listener, and onClick dispatches on the view
        // id; btnNumpad is registered too but has no table entry because it only switches panels.
        btnPower.setOnClickListener(this);
        btnVolDown.setOnClickListener(this);
        btnVolUp.setOnClickListener(this);
        btnChannelUp.setOnClickListener(this);
        btnChannelDown.setOnClickListener(this);
        btnMute.setOnClickListener(this);
        btnAv.setOnClickListener(this);
        btnChannelList.setOnClickListener(this);
        btnIndex.setOnClickListener(this);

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


        btnUp.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        btnOk.setOnClickListener(this);


        btnMenu.setOnClickListener(this);
        btnRed.setOnClickListener(this);
        btnGreen.setOnClickListener(this);
        btnNumpad.setOnClickListener(this);
        btnYellow.setOnClickListener(this);
        btnBlue.setOnClickListener(this);
    }

    /**
     * Send code by IR.
     *
     * @param index an <code>int</code> index to reference to code.
     */
    private void sendCode(int index) {
        // Declared outside the try so the whole lookup, split and parse sequence stays inside one
        // catch that turns any failure into the fallback.
        String Ircode = null;
        try {
            // Check if device has IR.
            if (irEmitter.isAvailable()) {
                // String.valueOf on a missing entry yields the text "null", which then fails
                // Integer.parseInt below and reaches the catch, so an unmapped id shows the
                // fallback rather than crashing.
                Ircode = String.valueOf(codeTable.get(index));
                // parseSignal ends its output with a comma, and String.split drops trailing empty
                // strings, so the last element is the final duration and not an empty token.
                String[] code = Ircode.split(",");

                // The first element is the carrier value that parseSignal placed at index 0; an
                // unparsed code stored with spaces has no commas, so this parse throws and the
                // fallback is shown.
                int freq = Integer.parseInt(code[0]);
                // Holds every element after the first; for a converted string "38028,546,572," the
                // array is {546, 572}.
                int[] hex = new int[code.length - 1];
                for (int i = 0; i < hex.length; i++) {
                    hex[i] = Integer.parseInt(code[i + 1]);
                }
                // The frequency and duration array go to the transmitter unchanged; any exception
                // it throws is handled by the catch below like a parse failure.
                irEmitter.transmit(freq, hex);
            } else {
                // The no-transmitter case is logged and handled the same way as a failure: the
                // fallback is shown once.
                Log.e("LOG", "not supported options");
                // Checking the active flag keeps repeated taps from calling show() again while the
                // fallback is already active.
                if (!fallback.active) {
                    fallback.show();
                }
            }

        } catch (Exception ex) {

            /*when transmitter not support signal or any other error occurs
            turn on fallback*/

            if (!fallback.active) {
                // Parse errors, a missing table entry and transmitter exceptions all end here, so
                // sendCode itself never throws to pressKey.
                fallback.show();
            }

        }
    }

    /**
     * Parse signal and generate code.
     *
     * @param code a <code>String</code> of signal code.
     * @return a <code>String</code> of generated code, or the input itself
     * if it could not be parsed.
     */
    protected String parseSignal(String code) {
        // Initialize result code.
        String resultCode = code;

        // A signal that fails to parse is returned unchanged.
        try {
            // Works on a local copy so resultCode keeps the untouched input until the very end.
            String signal = code;

            // Both constants are combined only in the carrier computation below.
            double dividend = 1000000.0;
            double fac = 0.241246;

            // Divide signal by space.
            List<String> signalList = new ArrayList<String>(
                    Arrays.asList(signal.split(" ")));
            // Drops the first token; the list indices shift, so the next remove(0) takes what was
            // the second token.
            signalList.remove(0);

            // Get carrier frequency.
            String carrierFrequency = signalList.remove(0);
            // The second token is read as hex and converted; for 006D (109) this gives (int)
            // (1000000.0 / (109 * 0.241246)) = (int) (1000000.0 / 26.295814) = 38028, truncated
            // toward zero by the cast.
            int carrier = (int) (dividend / (Integer.parseInt(
                    carrierFrequency, 16) * fac));
            // Drops the third and fourth tokens, so only the durations remain; input with fewer
            // than four tokens throws here and the catch returns the input unchanged.
            signalList.remove(0);
            signalList.remove(0);

            // Calculate each signal.
            for (int i = 0; i < signalList.size(); i++) {
                // Each remaining hex token is multiplied by 26, e.g. 0015 (21) becomes 546 and
                // 003F (63) becomes 1638; a non-hex token throws and leaves resultCode as the
                // original input.
                signalList.set(i, Integer.toString(
                        Integer.parseInt(signalList.get(i), 16) * 26));
            }
            // Add carrier frequency.
            signalList.add(0, (Integer.toString(carrier)));

            // resultCode is replaced only after every token has been converted, so a failure
            // partway through never returns a half-built string.
            resultCode = "";
            for (String s : signalList) {
                // Every value, the last one included, is followed by a comma, e.g.
                // "38028,546,572,"; sendCode relies on split dropping the trailing empty element.
                resultCode += (s + ",");
            }
        } catch (Exception e) {
            // Nothing to do.
        }

        // Returns either the fully converted string or, after any exception, the exact input.
        return resultCode;
    }

    /**
     * Send IR and vibrate.
     *
     * @param keyCode an <code>Integer</code> key code to refer.
     */
    public void pressKey(int keyCode) {
        // sendCode already catches its own exceptions, so this catch adds a second guard that lets
        // the vibration below run in every case.
        try {

            sendCode(keyCode);
        } catch (Exception ignored) {
        }

        // Haptic feedback runs even when no code was sent, so the user feels the tap whether or
        // not the transmitter or fallback path was taken.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // VibrationEffect exists only from API 26 (O); older devices use the deprecated
        // duration-only call with the same 100 ms length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    /**
     * Send IR when a button clicked.
     *
     * @param view a <code>View</code> of view which efferent to clicking.
     */
    @Override
    public void onClick(View view) {
        // Each code case passes the same id it matched to pressKey, so the id used as a key in
        // codeTable must match the button's view id exactly.
        switch (view.getId()) {
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                break;
            case R.id.btn_one:
                pressKey(R.id.btn_one);
                break;
            case R.id.volup:
                pressKey(R.id.volup);
                break;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                break;

            case R.id.btn_two:
                pressKey(R.id.btn_two);
                break;
            case R.id.voldown:
                pressKey(R.id.voldown);
                break;
            case R.id.mute:
                pressKey(R.id.mute);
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
            case R.id.btn_av:
                pressKey(R.id.btn_av);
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

            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                break;
            case R.id.index:
                pressKey(R.id.index);
                break;
            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                break;
            case R.id.power:
                pressKey(R.id.power);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;

            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            case R.id.numpad_buttton:
                // isShown is true only when the panel and all of its ancestors are visible, so a
                // hidden parent sends control to the else branch and shows the up/down panel.
                if (upDownLayout.isShown()) {

                    // The up/down panel is hidden first, then the fade-out animation is started on
                    // it.
                    upDownLayout.setVisibility(View.GONE);


                    // The animations are static fields of UZ_Select_tv_Brands_IR; any exception
                    // here, such as from an unset field, is ignored so the visibility switch still
                    // completes.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }


                    // The numbers panel becomes visible after its fade-in animation is set, so it
                    // appears even when the animation calls failed.
                    numbersLayout.setVisibility(View.VISIBLE);

                } else {

                    // Reverse toggle: the up/down panel is shown and the numbers panel hidden
                    // before either animation starts, so the final state does not depend on the
                    // animations.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    // Same guard as above: a failing animation call leaves the panels in their new
                    // visibility.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }

                }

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

            case R.id.button_down:
                pressKey(R.id.button_down);

                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;

            // Views not listed here, including any view with no case of its own, are ignored and
            // send nothing.
            default:
                break;
        }
    }


    /**
     * Inflates, themes and binds the keypad only on the first call; later calls return the cached
     * rootView, so the code table, fallback and transmitter are not rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before inflation because ThemeHelper and bindViews' consumers read the context
        // during setup.
        context = getActivity();
        // A cached rootView skips inflation, binding and transmitter creation entirely.
        if (rootView == null) {
            // The layout id comes from ThemeHelper for the current context, so the inflated layout
            // depends on the active theme and must contain every id that bindViews looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            // Inflated with attachToRoot false so the fragment manager attaches it; the view
            // returned by applyThemeBackground is what gets cached and bound.
            rootView = themeHelper.applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());

            // Bind views.
            bindViews();

            // Get IR Service.
            ConsumerIrManager irManager = (ConsumerIrManager) context
                    .getSystemService(Context.CONSUMER_IR_SERVICE);

            // Initialize the IR transmitter.
            irEmitter = IrTransmitter.create(context);

            // Check if devices has IR and carrier frequencies.

            try {


                irEmitter.isAvailable();
                if (irEmitter.isAvailable()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irEmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange r : freqs) {
                        r.getMinFrequency();
                        r.getMaxFrequency();
                    }
                }


            } catch (Exception ignored) {

            }
        }

        // The same cached view object is returned on every call.
        return rootView;
    }


}
