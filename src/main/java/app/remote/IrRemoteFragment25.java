/*
 * Shows a TV remote screen whose buttons send infrared codes through the phone's IR emitter. On
 * the first view creation, initViews finds the buttons. It then converts a fixed Pronto hex code
 * for each button into a comma-separated frequency-and-durations string and stores it in codeMap
 * under that button's view id. It also registers the fragment as the click listener of every
 * button it finds. A click goes through onClick to pressKey, which calls transmitCode to split the
 * stored string and hand it to the IrTransmitter, then vibrates briefly. When the transmitter
 * reports no IR support, or any step throws, IrFallback is shown instead; the numpad button sends
 * nothing and only swaps the arrow and number panels.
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
 * The fragment is its own OnClickListener, so one onClick handles every remote button, and each
 * button's view id also serves as its key into codeMap.
 */
public class IrRemoteFragment25 extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity() in onCreateView and read by pressKey to fetch the vibrator service,
     * so it is null until the view has been created.
     */
    Context context;
    /**
     * Inflated once and cached; a later onCreateView on the same fragment instance returns this
     * view without running initViews again.
     */
    View rootView;
    /**
     * Created in onCreateView right after initViews; transmitCode calls isAvailable and transmit
     * on it for every key press.
     */
    IrTransmitter irManager;
    /**
     * Shown by transmitCode when a send cannot happen; transmitCode only calls show() while its
     * active flag is false.
     */
    IrFallback irFallback;
    /**
     * Raw SparseArray filled in initViews. The key is a button's view id and the value is the
     * String built by parseIrPattern: frequency first, then durations, each followed by a comma.
     * An id with no entry returns null from get.
     */
    SparseArray codeMap;
    View avButton;
    View blueButton;
    View channelDownButton;
    View channelListButton;
    View channelUpButton;
    View downButton;
    View eightButton;
    View fiveButton;
    View fourButton;
    View greenButton;
    View indexButton;
    View leftButton;
    View menuButton;
    View muteButton;
    View nineButton;
    /**
     * Toggled against upDownLayout by the numpad button, so after each toggle one of the two
     * panels is visible and the other is gone.
     */
    View numbersLayout;
    View numpadButton;
    View okButton;
    View oneButton;
    View powerButton;
    View redButton;
    View rightButton;
    View sevenButton;
    View sixButton;
    View threeButton;
    /**
     * Hidden as soon as initViews runs and never shown again here.
     */
    LinearLayout topLayout;
    View twoButton;
    View upButton;
    /**
     * Arrow panel that the numpad button swaps with numbersLayout.
     */
    View upDownLayout;
    View volDownButton;
    View volUpButton;
    View yellowButton;
    View zeroButton;

    /**
     * Must run after rootView is inflated. Every id looked up here must exist in the layout that
     * ThemeHelper picks, with the cast type where a cast is made. A missing id gives null and the
     * setOnClickListener calls below throw; a view of another type throws ClassCastException at
     * the cast.
     */
    private void initViews() {
        // Built from getActivity(), so the fragment must be attached to an activity when this
        // runs.
        irFallback = new IrFallback(getActivity());
        powerButton = (ImageView) this.rootView.findViewById(R.id.power);
        volDownButton = (ImageView) this.rootView.findViewById(R.id.voldown);
        volUpButton = (ImageView) this.rootView.findViewById(R.id.volup);
        channelUpButton = (ImageView) this.rootView.findViewById(R.id.chanel_up);
        channelDownButton = (ImageView) this.rootView.findViewById(R.id.chanel_down);
        muteButton = (ImageView) this.rootView.findViewById(R.id.mute);
        avButton = (ImageView) this.rootView.findViewById(R.id.btn_av);
        channelListButton = this.rootView.findViewById(R.id.chanel_list);
        indexButton = this.rootView.findViewById(R.id.index);
        oneButton = (ImageView) this.rootView.findViewById(R.id.btn_one);
        twoButton = (ImageView) this.rootView.findViewById(R.id.btn_two);
        threeButton = (ImageView) this.rootView.findViewById(R.id.btn_three);
        fourButton = (ImageView) this.rootView.findViewById(R.id.btn_four);
        fiveButton = (ImageView) this.rootView.findViewById(R.id.btn_five);
        sixButton = (ImageView) this.rootView.findViewById(R.id.btn_six);
        sevenButton = (ImageView) this.rootView.findViewById(R.id.btn_seven);
        eightButton = (ImageView) this.rootView.findViewById(R.id.btn_eight);
        nineButton = (ImageView) this.rootView.findViewById(R.id.btn_nine);
        zeroButton = (ImageView) this.rootView.findViewById(R.id.btn_zero);
        topLayout = this.rootView.findViewById(R.id.top_layout);
        upDownLayout = (RelativeLayout) this.rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = (RelativeLayout) this.rootView.findViewById(R.id.numbers_layout);
        upButton = (ImageView) this.rootView.findViewById(R.id.button_up);
        leftButton = (ImageView) this.rootView.findViewById(R.id.button_left);
        rightButton = (ImageView) this.rootView.findViewById(R.id.button_right);
        downButton = (ImageView) this.rootView.findViewById(R.id.button_down);
        okButton = this.rootView.findViewById(R.id.button_ok);
        menuButton = this.rootView.findViewById(R.id.menu);
        redButton = (ImageView) this.rootView.findViewById(R.id.r_buttton);
        greenButton = (ImageView) this.rootView.findViewById(R.id.g_buttton);
        numpadButton = (ImageView) this.rootView.findViewById(R.id.numpad_buttton);
        yellowButton = (ImageView) this.rootView.findViewById(R.id.y_buttton);
        blueButton = (ImageView) this.rootView.findViewById(R.id.b_buttton);
        topLayout.setVisibility(View.GONE);
        // Codes are converted once here instead of on each press. Each key below must equal the id
        // that onClick passes to pressKey, or transmitCode finds no entry for it.
        codeMap = new SparseArray<String>();
        codeMap.put(R.id.voldown,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.volup,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.chanel_up,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.chanel_down,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.mute,parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 064F 0155 0055 0015 0E47"));
        codeMap.put(R.id.btn_av,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4A"));
        // This entry is much shorter than the others but follows the same path: four header words
        // are dropped and every remaining word becomes a duration.
        codeMap.put(R.id.chanel_list,parseIrPattern("0000 006D 000B 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0022 0022 0A40"));
        codeMap.put(R.id.index,parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 064F 0155 0055 0015 0E47"));
        codeMap.put(R.id.btn_one,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_two,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_three,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_four,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_five,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_six,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_seven,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_eight,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_nine,parseIrPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_zero,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.power,parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 064F 0155 0055 0015 0E47"));
        codeMap.put(R.id.menu,parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 064E 0155 0055 0015 0E47"));
        codeMap.put(R.id.r_buttton,parseIrPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.g_buttton,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.y_buttton,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.b_buttton,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0651 0156 0055 0015 0E4E"));
        codeMap.put(R.id.button_up,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0651 0156 0055 0015 0E4E"));
        codeMap.put(R.id.button_left,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.button_right,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.button_down,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0652 0156 0055 0015 0E4E"));
        codeMap.put(R.id.button_ok,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0651 0156 0055 0015 0E4E"));
        // The numpad button is registered too even though it has no entry in codeMap; onClick
        // handles it in its own case without calling pressKey.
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
     * Looks up the stored string for keyCode, splits it on commas and sends it. The first field is
     * the carrier frequency in hertz and the rest form the duration array. Java's split drops the
     * empty last field left by the final comma, so "41451,416,416," gives three fields and a
     * two-element pattern.
     */
    private void transmitCode(int keyCode) {
        try {
            // Checked on every press, so a device without an emitter goes straight to the fallback
            // branch.
            if (this.irManager.isAvailable()) {
                // String.valueOf turns a missing entry into the text "null", which makes parseInt
                // throw and sends control to the catch below. The same happens when parseIrPattern
                // returned its input unchanged after a failure: the input holds no commas, so the
                // whole code stays in one field that parseInt rejects.
                String[] fields = String.valueOf(this.codeMap.get(keyCode)).split(",");
                // One less than the field count because fields[0] is the frequency, not a
                // duration.
                int[] pattern = new int[(fields.length - 1)];
                for (int i = 0; i < pattern.length; i++) {
                    // Offset by one to skip the frequency in fields[0].
                    pattern[i] = Integer.parseInt(fields[i+1]);
                }
                // Transmit IR signal
                irManager.transmit(Integer.parseInt(fields[0]), pattern);
            } else {
                Log.e("LOG","not supported options");
                // Calling show() only while active is false keeps repeated failed presses from
                // showing the fallback again.
                if(!irFallback.active){
                    irFallback.show();
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup, parsing or transmit lands here and gets the same
            // fallback handling; nothing is logged on this path.
            if(!irFallback.active){
                irFallback.show();
            }
        }
    }

    /**
     * Turns a space-separated Pronto hex code into "frequency,duration,...,". The second word sets
     * the frequency and the first, third and fourth words are dropped. Every remaining word,
     * across both sequences, is read as hex and multiplied by 26. Any exception, such as a non-hex
     * word or fewer than four words, leaves the input as the result.
     */
    protected String parseIrPattern(String str) {
        // On a parse failure the input is returned unchanged
        String out = str;
        try {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // cannot shrink, while the removals below need it to.
            List<String> pattern = new ArrayList<String>(Arrays.asList(str.split(" ")));
            pattern.remove(0); // Remove pronto header
            // After the first remove, this is the word that was second, parsed as hex. A value of
            // zero makes the later division yield Infinity, which the int cast turns into
            // Integer.MAX_VALUE.
            int cycles = Integer.parseInt(pattern.remove(0), 16); // Get IR frequency
            pattern.remove(0); // Remove sequence 1 length
            pattern.remove(0); // Remove sequence 2 length
            // Convert rest of Pronto IR pattern to microseconds
            for (int i = 0; i < pattern.size(); i++) {
                // For example, "0010" is 16 and becomes 416. A four-digit word is at most FFFF,
                // which is 65535, giving 1703910, so the product fits easily in an int.
                pattern.set(i, Integer.toString(Integer.parseInt(pattern.get(i), 16) * 26));
            }
            // Add IR frequency to first entry
            pattern.add(0, Integer.toString((int) (1000000 / (cycles * 0.241246))));
            // The frequency inserted above is 1000000 / (cycles * 0.241246), truncated: with
            // cycles 100 that is 1000000 / 24.1246 = 41451.8, stored as 41451. The result is reset
            // only here, so an exception at any earlier step leaves out equal to the input.
            out = "";
            Iterator<String> iterator = pattern.iterator();
            while (iterator.hasNext()) {
                // Every entry, the last one included, gets a trailing comma; transmitCode's split
                // relies on Java discarding the resulting empty last field.
                out += (iterator.next() + ",");
            }
        } catch (Exception e) {
        }
        return out;
    }

    /**
     * Handles one key press: it sends the code for the given view id, then vibrates for 100 ms
     * whether the send worked or the fallback was shown. context must already be set by
     * onCreateView.
     */
    public void pressKey(int keyCode) {
        int SDK_INT = Build.VERSION.SDK_INT;
        transmitCode(keyCode);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 (O) onward; older devices use the plain millisecond
        // overload below.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            // This vibrates for 100 ms at the device's default strength.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    /**
     * Each button with a code passes its own view id to pressKey. Adding a button therefore takes
     * a codeMap entry in initViews and a case here with the same id. A click from an id with no
     * case falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index:
                pressKey(R.id.index);
                return;
            case R.id.voldown:
                pressKey(R.id.voldown);
                return;
            case R.id.volup:
                pressKey(R.id.volup);
                return;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                return;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                return;
            case R.id.mute:
                pressKey(R.id.mute);
                return;
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                return;
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                return;
            case R.id.btn_one:
                pressKey(R.id.btn_one);
                return;
            case R.id.btn_two:
                pressKey(R.id.btn_two);
                return;
            case R.id.btn_three:
                pressKey(R.id.btn_three);
                return;
            case R.id.btn_four:
                pressKey(R.id.btn_four);
                return;
            case R.id.btn_five:
                pressKey(R.id.btn_five);
                return;
            case R.id.btn_six:
                pressKey(R.id.btn_six);
                return;
            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                return;
            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                return;
            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                return;
            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                return;
            case R.id.power:
                pressKey(R.id.power);
                return;
            case R.id.menu:
                pressKey(R.id.menu);
                return;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                return;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                return;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                return;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                return;
            case R.id.button_up:
                pressKey(R.id.button_up);
                return;
            case R.id.button_down:
                pressKey(R.id.button_down);
                return;
            case R.id.button_left:
                pressKey(R.id.button_left);
                return;
            case R.id.button_right:
                pressKey(R.id.button_right);
                return;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                return;
            // The numpad button sends no code; it only swaps which of the arrow and number panels
            // is visible.
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible, so a
                // hidden parent also sends control to the second branch.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations are static fields of another activity class; any exception
                    // from using them is swallowed so the panel swap still takes effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    } catch (Exception exc) {
                    }
                    // Set after the animation calls, so the number panel ends up visible even if
                    // those calls threw.
                    numbersLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // In this branch both visibilities are set before animating, so the swap is
                // complete even if starting the animations throws.
                upDownLayout.setVisibility(View.VISIBLE);
                numbersLayout.setVisibility(View.GONE);
                try {
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    return;
                } catch (Exception exc2) {
                    return;
                }
        }
    }

    /**
     * Builds the view only on the first call for this instance. Later calls return the cached
     * rootView with its listeners and codeMap as they were.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        if (this.rootView == null) {
            // Both the layout id and its background come from ThemeHelper, so every lookup in
            // initViews depends on the chosen layout having those ids.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            this.rootView = themeHelper.applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // Runs before irManager is assigned. Clicks reach transmitCode only as later
            // main-thread events, which arrive after this method has returned and irManager is
            // set.
            initViews();
            ConsumerIrManager ir = (ConsumerIrManager) this.context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // transmitCode calls isAvailable and transmit on this object for every key press.
            this.irManager =  IrTransmitter.create(this.context);
            try {
                this.irManager.isAvailable();
            } catch (Exception e) {
            }
            try {
                if (this.irManager.isAvailable()) {
                    for (ConsumerIrManager.CarrierFrequencyRange range : this.irManager.getCarrierFrequencies()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception e2) {
            }
        }
        return this.rootView;
    }
}
