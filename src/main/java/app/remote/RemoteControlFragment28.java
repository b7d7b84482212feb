/*
 * Turns taps on an on-screen TV remote into infrared transmissions. The first time the view is
 * created, it inflates a layout chosen by ThemeHelper, looks up every button, makes this fragment
 * their click listener, and converts a table of hex codes once into "frequency,duration,..."
 * strings keyed by button id. A click goes through onClick to pressKey, which calls sendCode.
 * sendCode parses the stored string into a carrier frequency and a pattern for IrTransmitter, and
 * turns to IrFallback when the hardware path is unsupported or throws; pressKey then vibrates
 * briefly. The numpad button transmits nothing and instead swaps which of two button panels is
 * visible.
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
import java.util.Iterator;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

/**
 * One fragment is the click listener for every key view. The view id of a tapped key is also its
 * key into codeMap, so the layout ids, the codeMap entries and the onClick cases must stay in
 * step.
 */
public class RemoteControlFragment28 extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() in onCreateView and used by pressKey to get the vibrator service, so
     * pressKey must not run before the view has been created.
     */
    Context context;
    /**
     * Created in onCreateView after initViews. sendCode uses it without a null check, which holds
     * for clicks because listeners can only fire once the view exists.
     */
    IrTransmitter irController;
    /**
     * Used by sendCode whenever the hardware path is unsupported or throws. It is created at the
     * top of initViews, so it exists before any listener is registered.
     */
    IrFallback fallbackIr;
    /**
     * Raw SparseArray from button view id to the converted code string. Values are read back
     * through String.valueOf, so an id with no entry yields the text "null" rather than a list of
     * numbers.
     */
    SparseArray codeMap;

    /**
     * Null until the first onCreateView. Once it is non-null, later onCreateView calls skip all
     * setup.
     */
    View rootView;
    View powerButton;
    View volDownButton;
    View volUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;
    View channelListButton;
    View indexButton;
    View oneButton;
    View twoButton;
    View threeButton;
    View fourButton;
    View fiveButton;
    View sixButton;
    View sevenButton;
    View eightButton;
    View nineButton;
    View zeroButton;

    View upButton;
    View leftButton;
    View rightButton;
    View downButton;
    View okButton;
    View menuButton;
    View redButton;
    View greenButton;
    View yellowButton;
    View blueButton;
    View numpadButton;

    /**
     * upDownLayout and numbersLayout are the two panels the numpad button swaps. After each toggle
     * one is made visible and the other gone.
     */
    View upDownLayout;
    View numbersLayout;
    LinearLayout topLayout;

    /**
     * Must run after rootView is set, since every lookup goes through it. If the inflated layout
     * lacks any of these ids, findViewById returns null and the setOnClickListener calls below
     * throw a NullPointerException.
     */
    private void initViews() {
        fallbackIr = new IrFallback(getActivity());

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

        // top_layout is looked up only so that it can be hidden; it stays hidden for this remote.
        topLayout.setVisibility(View.GONE);

        // Each entry is converted once here rather than on every tap, so sendCode only splits and
        // parses decimal numbers. 29 ids are mapped, one for each id that onClick passes to
        // pressKey; numpad_buttton has no entry because it never transmits.
        codeMap = new SparseArray();

        // Pronto hex code for each button, converted to "frequency,duration,..." form
        codeMap.put(R.id.voldown, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 065D 0154 0055 0015 0E4F"));
        codeMap.put(R.id.volup, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 065D 0155 0055 0015 0E4F"));
        codeMap.put(R.id.chanel_up, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 065E 0155 0055 0015 0E50"));
        codeMap.put(R.id.chanel_down, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 065E 0155 0055 0015 0E50"));
        codeMap.put(R.id.mute, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 065E 0154 0055 0015 0E4F"));
        codeMap.put(R.id.btn_av, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 065D 0154 0055 0015 0E4F"));
        codeMap.put(R.id.chanel_list, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05ED 0155 0055 0015 0E47"));
        codeMap.put(R.id.index, convertIrCode("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 064B 0156 0055 0015 0E41"));
        codeMap.put(R.id.btn_one, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 065D 0154 0055 0015 0E4F"));
        codeMap.put(R.id.btn_two, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 065D 0154 0055 0015 0E4F"));
        codeMap.put(R.id.btn_three, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 065E 0154 0055 0015 0E4F"));
        codeMap.put(R.id.btn_four, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 065D 0155 0055 0015 0E4F"));
        codeMap.put(R.id.btn_five, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 065D 0154 0055 0015 0E4F"));
        codeMap.put(R.id.btn_six, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 065D 0154 0055 0015 0E4F"));
        codeMap.put(R.id.btn_seven, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 065D 0155 0055 0015 0E4F"));
        codeMap.put(R.id.btn_eight, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 065D 0155 0055 0015 0E4F"));
        codeMap.put(R.id.btn_nine, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 065D 0154 0055 0015 0E4F"));
        codeMap.put(R.id.btn_zero, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 065D 0154 0055 0015 0E4F"));
        codeMap.put(R.id.power, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 065D 0155 0055 0015 0E4F"));
        codeMap.put(R.id.menu, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 065D 0154 0055 0015 0E4F"));
        codeMap.put(R.id.r_buttton, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0688 0154 0055 0015 0E4F"));
        codeMap.put(R.id.g_buttton, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0688 0154 0055 0015 0E4F"));
        codeMap.put(R.id.y_buttton, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0688 0154 0055 0015 0E4F"));
        codeMap.put(R.id.b_buttton, convertIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0688 0154 0055 0015 0E4F"));
        codeMap.put(R.id.button_up, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 065D 0155 0055 0015 0E4F"));
        codeMap.put(R.id.button_left, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 065E 0155 0055 0015 0E50"));
        codeMap.put(R.id.button_right, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 065E 0155 0055 0015 0E50"));
        codeMap.put(R.id.button_down, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 065E 0155 0055 0015 0E50"));
        codeMap.put(R.id.button_ok, convertIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 065E 0155 0055 0015 0E50"));


        // All 30 views share this fragment as listener, and onClick tells them apart only by view
        // id.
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
     * Sends the code stored for keyId. With IR hardware the string is split on commas: field 0 is
     * the carrier frequency and the rest form the pattern. For example "41451,260,520," splits to
     * ["41451","260","520"], because split drops the trailing empty field, giving frequency 41451
     * and pattern [260, 520].
     */
    private void sendCode(int keyId) {
        try {
            // When IR is unsupported it logs, then calls fallbackIr.send() only if the fallback's
            // enabled flag is false; otherwise nothing is sent for this press.
            if (irController.isSupported()) {
                // For an id missing from codeMap this becomes ["null"], the pattern has length 0,
                // and parseInt("null") throws, so the catch below takes the fallback path.
                String[] parts = String.valueOf(codeMap.get(keyId)).split(",");
                // One shorter than the field count because field 0 is the frequency; parts[j + 1]
                // skips over it.
                int[] pattern = new int[parts.length - 1];
                for (int j = 0; j < pattern.length; j++) {
                    pattern[j] = Integer.parseInt(parts[j + 1]);
                }
                // The parsed frequency is passed straight to transmit; nothing here compares it
                // with the carrier ranges read in onCreateView.
                irController.transmit(Integer.parseInt(parts[0]), pattern);
            } else {
                Log.e("LOG", "not supported options");
                if (!fallbackIr.enabled) {
                    fallbackIr.send();
                }
            }
        } catch (Exception e) {
            // Any failure in parsing or transmitting ends here and follows the same enabled-flag
            // rule as the unsupported case. This includes a code that convertIrCode could not
            // convert and returned as raw hex with spaces.
            if (!fallbackIr.enabled) {
                fallbackIr.send();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,...";
    // on a parse failure the input is returned unchanged.
    protected String convertIrCode(String code) {
        // Words are split on single spaces, so the input must have exactly one space between hex
        // words. A double space yields an empty word, its parse throws, and the input is returned
        // as is.
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
            // remove and add calls below would throw on it.
            List words = new ArrayList(Arrays.asList(code.split(" ")));
            // The first word is discarded without being checked. After it the frequency word is
            // read, then the third and fourth words are discarded too, so nothing checks that the
            // number of remaining words matches them.
            words.remove(0);
            int frequencyWord = Integer.parseInt((String) words.remove(0), 16);
            words.remove(0);
            words.remove(0);
            // Each remaining hex word is multiplied by 26 whatever the carrier frequency. For
            // input "0000 0064 0002 0000 000A 0014", the words left are "000A" (10), which becomes
            // "260", and "0014" (20), which becomes "520".
            for (int i = 0; i < words.size(); i++) {
                words.set(i, Integer.toString(Integer.parseInt((String) words.get(i), 16) * 26));
            }
            // The frequency is inserted in front of the durations. Word 0x64 = 100 gives 1000000 /
            // (100 × 0.241246) ≈ 41451.46, which the int cast truncates to 41451. A frequency word
            // of 0 makes the double division Infinity, which the cast turns into Integer.MAX_VALUE
            // without throwing.
            words.add(0, Integer.toString((int) (1000000.0d / (frequencyWord * 0.241246d))));
            // code is overwritten only after all parsing has succeeded, so a failure at any
            // earlier step leaves it holding the original input, which is then returned.
            code = "";
            Iterator iterator = words.iterator();
            // Every word, the last included, is followed by a comma, so the example above becomes
            // "41451,260,520,". sendCode depends on String.split dropping that trailing empty
            // field.
            while (iterator.hasNext()) {
                StringBuilder sb = new StringBuilder();
                sb.append(code);
                sb.append((String) iterator.next());
                sb.append(",");
                code = sb.toString();
            }
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Public entry for a key press. Errors are swallowed both here and in sendCode, so the 100 ms
     * vibration happens whether or not anything was sent.
     */
    public void pressKey(int keyId) {
        try{
            sendCode(keyId);
        }catch (Exception e){}
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O); older devices use vibrate(long) with the
        // same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Every case except numpad_buttton forwards its own id to pressKey. Ids not listed fall to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.b_buttton: {
                pressKey(R.id.b_buttton);
                break;
            }
            case R.id.btn_av: {
                pressKey(R.id.btn_av);
                break;
            }
            case R.id.button_down: {
                pressKey(R.id.button_down);
                break;
            }
            case R.id.button_left: {
                pressKey(R.id.button_left);
                break;
            }
            case R.id.button_ok: {
                pressKey(R.id.button_ok);
                break;
            }
            case R.id.button_right: {
                pressKey(R.id.button_right);
                break;
            }
            case R.id.button_up: {
                pressKey(R.id.button_up);
                break;
            }
            case R.id.chanel_up: {
                pressKey(R.id.chanel_up);
                break;
            }
            case R.id.g_buttton: {
                pressKey(R.id.g_buttton);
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
            case R.id.mute: {
                pressKey(R.id.mute);
                break;
            }
            case R.id.numpad_buttton: {
                // isShown is false when the panel or any ancestor is not visible. In that case the
                // else branch runs and makes upDownLayout visible.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations are static fields of UZ_Select_tv_Brands_IR. Any exception
                    // they raise is ignored, so the visibility swap still takes effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // In this branch visibility is set before the animations start, whereas the
                    // first branch makes numbersLayout visible only after its animation is
                    // attached.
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
            case R.id.power: {
                pressKey(R.id.power);
                break;
            }
            case R.id.r_buttton: {
                pressKey(R.id.r_buttton);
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
            case R.id.y_buttton: {
                pressKey(R.id.y_buttton);
                break;
            }
            case R.id.btn_eight: {
                pressKey(R.id.btn_eight);
                break;
            }
            case R.id.btn_five: {
                pressKey(R.id.btn_five);
                break;
            }
            case R.id.btn_four: {
                pressKey(R.id.btn_four);
                break;
            }
            case R.id.btn_nine: {
                pressKey(R.id.btn_nine);
                break;
            }
            case R.id.btn_one: {
                pressKey(R.id.btn_one);
                break;
            }
            case R.id.btn_seven: {
                pressKey(R.id.btn_seven);
                break;
            }
            case R.id.btn_six: {
                pressKey(R.id.btn_six);
                break;
            }
            case R.id.btn_three: {
                pressKey(R.id.btn_three);
                break;
            }
            case R.id.btn_two: {
                pressKey(R.id.btn_two);
                break;
            }
            case R.id.btn_zero: {
                pressKey(R.id.btn_zero);
                break;
            }
            case R.id.chanel_down: {
                pressKey(R.id.chanel_down);
                break;
            }
            case R.id.chanel_list: {
                pressKey(R.id.chanel_list);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // context is reassigned on every call, even when the cached rootView is returned
        // unchanged.
        context = getActivity();
        // The inflated view is cached, so a later onCreateView on the same fragment instance
        // returns it and skips initViews. The codeMap, listeners and irController from the first
        // call are kept.
        if (rootView == null) {
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // ThemeHelper picks the layout id and applies its background to the inflated view.
            // Inflating with attachToRoot false leaves adding the view to viewGroup to the
            // fragment framework.
            rootView = ThemeHelper.getInstance().applyThemeBackground(layoutInflater.inflate(layoutId, viewGroup, false), requireContext());

            initViews();

            ConsumerIrManager consumerIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            // Created after initViews, so fallbackIr and codeMap already exist when the first tap
            // reaches sendCode.
            irController = IrTransmitter.create(context);
            // Any exception from these IR queries is ignored so that the view is still returned.
            // sendCode checks isSupported again on every press.
            try {
                irController.isSupported();
                if (irController.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] carrierFrequencies = irController.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange carrierFrequencyRange : carrierFrequencies) {
                        carrierFrequencyRange.getMinFrequency();
                        carrierFrequencyRange.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }

        }
        // The same View object is returned for the life of this fragment instance.
        return rootView;
    }
}
