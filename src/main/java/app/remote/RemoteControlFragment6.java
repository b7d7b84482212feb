/*
 * Shows a TV remote layout and sends an infrared code when one of its buttons is tapped.
 * onCreateView inflates and themes the layout once. It then calls bindViews, which looks up the
 * buttons, registers this fragment as their click listener and fills irCodes with comma separated
 * timing strings from toTimings, keyed by each button's view id. A click reaches onClick, which
 * passes the view id to pressKey. pressKey calls transmitCode, which splits the stored string into
 * a carrier frequency and a duration array for IrTransmitter, or shows the IrFallback when there
 * is no emitter or a step throws; pressKey then vibrates for 100 ms. The numpad button sends
 * nothing and instead swaps the arrow-key layout with the number layout.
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
import java.util.Iterator;
import java.util.List;

/**
 * The fragment is its own click listener, so every bound button lands in onClick and is told apart
 * there by view id alone.
 */
public class RemoteControlFragment6 extends Fragment implements View.OnClickListener {

    /**
     * Raw SparseArray keyed by button view id; each value is the String that toTimings returned
     * for that button, so reading it back gives an Object that transmitCode turns into text with
     * String.valueOf.
     */
    SparseArray irCodes;
    /**
     * Kept across onCreateView calls: once set, the same inflated view is returned again and
     * bindViews is not re-run, so the listeners and the code table are built only once per
     * fragment instance.
     */
    View rootView;
    /**
     * Set to the hosting activity in onCreateView; pressKey reads the vibrator through it, so
     * pressKey depends on onCreateView having run first.
     */
    Context context;
    LinearLayout topLayout;
    /**
     * upDownLayout and numbersLayout are the two panels that the numpad button toggles; onClick
     * keeps exactly one of them visible after each toggle.
     */
    View upDownLayout;
    View numbersLayout;
    View buttonPower;
    View buttonVolDown;
    View buttonVolUp;
    View buttonChannelUp;
    View buttonChannelDown;
    View buttonMute;
    View buttonAv;

    View buttonOne;
    View buttonTwo;
    View buttonThree;
    View buttonFour;
    View buttonFive;
    View buttonSix;
    View buttonSeven;
    View buttonEight;
    View buttonNine;
    View buttonZero;
    /**
     * Assigned in onCreateView only after bindViews returns; if it were still null when
     * transmitCode runs, the null dereference would land in transmitCode's catch and show the
     * fallback.
     */
    IrTransmitter irController;
    /**
     * Shown by transmitCode whenever sending is impossible or fails; its isShowing flag is checked
     * first so repeated presses do not call show again while it is already up.
     */
    IrFallback legacySender;
    View channelListButton;
    View buttonIndex;
    View buttonOk;
    View buttonMenu;

    View buttonUp;
    View buttonLeft;
    View buttonRight;
    View buttonDown;
    View buttonRed;
    View buttonGreen;
    View buttonNumpad;
    View buttonYellow;
    View buttonBlue;

    /**
     * Must run after rootView is inflated, since every lookup goes through it.
     */
    private void bindViews() {
        // Initialize fallback sender
        legacySender = new IrFallback(getActivity());

        // Bind power, volume, channel, mute and AV buttons
        buttonPower = rootView.findViewById(R.id.power);
        // These lookups rely on the ids existing in every layout that ThemeHelper can pick,
        // because the setOnClickListener calls below dereference each result without a null check.
        buttonVolDown = rootView.findViewById(R.id.voldown);
        buttonVolUp = rootView.findViewById(R.id.volup);
        buttonChannelUp = rootView.findViewById(R.id.chanel_up);
        buttonChannelDown = rootView.findViewById(R.id.chanel_down);
        buttonMute = rootView.findViewById(R.id.mute);
        buttonAv = rootView.findViewById(R.id.btn_av);

        // Channel list and number buttons
        channelListButton = rootView.findViewById(R.id.chanel_list);
        buttonOne = rootView.findViewById(R.id.btn_one);
        buttonTwo = rootView.findViewById(R.id.btn_two);
        buttonThree = rootView.findViewById(R.id.btn_three);
        buttonFour = rootView.findViewById(R.id.btn_four);
        buttonFive = rootView.findViewById(R.id.btn_five);
        buttonSix = rootView.findViewById(R.id.btn_six);
        buttonSeven = rootView.findViewById(R.id.btn_seven);
        buttonEight = rootView.findViewById(R.id.btn_eight);
        buttonNine = rootView.findViewById(R.id.btn_nine);
        buttonZero = rootView.findViewById(R.id.btn_zero);
        buttonIndex = rootView.findViewById(R.id.index);
        // The top layout is hidden at bind time, so none of its content is visible until something
        // else changes its visibility.
        topLayout = rootView.findViewById(R.id.top_layout);
        topLayout.setVisibility(View.GONE);
        // Only these two panels take part in the numpad toggle; their starting visibility comes
        // from the inflated layout, and onClick reads upDownLayout.isShown() to decide which way
        // to switch.
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        // Navigation, menu and color buttons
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

        // The table is filled once, at bind time, with the converted timing strings rather than
        // the hex text, so each press only splits and parses integers. A string that toTimings
        // cannot convert is stored as its original text, and transmitCode later fails to parse it
        // and shows the fallback.
        this.irCodes = new SparseArray();
        this.irCodes.put(R.id.voldown, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.volup, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.chanel_up, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0607 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.chanel_down, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0607 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.mute, this.toTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0607 0155 0055 0015 0E50"));
        this.irCodes.put(R.id.btn_av, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0154 0055 0015 0E50"));
        // This entry goes through the same toTimings conversion as the rest; toTimings reads only
        // the second header token and skips the first, third and fourth, so the header values that
        // toTimings skips do not change the result.
        this.irCodes.put(R.id.chanel_list, this.toTimings("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        this.irCodes.put(R.id.index, this.toTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0626 0155 0055 0015 0E4C"));
        this.irCodes.put(R.id.btn_one, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0608 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.btn_two, this.toTimings("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.btn_three, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0608 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.btn_four, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.btn_five, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.btn_six, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.btn_seven, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0608 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.btn_eight, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0608 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.btn_nine, this.toTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0607 0155 0055 0015 0E50"));
        this.irCodes.put(R.id.btn_zero, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.power, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.menu, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.r_buttton, this.toTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.irCodes.put(R.id.g_buttton, this.toTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        this.irCodes.put(R.id.y_buttton, this.toTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.irCodes.put(R.id.b_buttton, this.toTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.irCodes.put(R.id.button_up, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.button_left, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.button_right, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.button_down, this.toTimings("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E50"));
        this.irCodes.put(R.id.button_ok, this.toTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0607 0155 0055 0015 0E50"));
        // Listeners are registered after the table is filled, and every id registered here except
        // numpad_buttton has a matching irCodes entry; a press on an id without an entry reaches
        // transmitCode, which then fails to parse and shows the fallback.
        this.buttonPower.setOnClickListener(this);
        this.buttonVolDown.setOnClickListener(this);
        this.buttonVolUp.setOnClickListener(this);
        this.buttonChannelUp.setOnClickListener(this);
        this.buttonChannelDown.setOnClickListener(this);
        this.buttonMute.setOnClickListener(this);
        this.buttonAv.setOnClickListener(this);
        this.channelListButton.setOnClickListener(this);
        this.buttonIndex.setOnClickListener(this);
        this.buttonOne.setOnClickListener(this);
        this.buttonTwo.setOnClickListener(this);
        this.buttonThree.setOnClickListener(this);
        this.buttonFour.setOnClickListener(this);
        this.buttonFive.setOnClickListener(this);
        this.buttonSix.setOnClickListener(this);
        this.buttonSeven.setOnClickListener(this);
        this.buttonEight.setOnClickListener(this);
        this.buttonNine.setOnClickListener(this);
        this.buttonZero.setOnClickListener(this);
        this.buttonUp.setOnClickListener(this);
        this.buttonLeft.setOnClickListener(this);
        this.buttonRight.setOnClickListener(this);
        this.buttonDown.setOnClickListener(this);
        this.buttonOk.setOnClickListener(this);
        this.buttonMenu.setOnClickListener(this);
        this.buttonRed.setOnClickListener(this);
        this.buttonGreen.setOnClickListener(this);
        // The numpad button is registered like the others, but onClick handles its id separately
        // and never passes it to pressKey.
        this.buttonNumpad.setOnClickListener(this);
        this.buttonYellow.setOnClickListener(this);
        this.buttonBlue.setOnClickListener(this);
    }

    /**
     * The rawTiming argument is a view id used as the key into irCodes, not a timing value. The
     * method converts the stored "frequency,d1,d2,..." string into the two arguments that
     * IrTransmitter.transmit takes.
     */
    private void transmitCode(int rawTiming) {
        try {
            // The emitter check is made on every press, so a device without one goes straight to
            // the fallback without touching the code table.
            if (irController.hasIrEmitter()) {
                // A missing key makes get return null, and String.valueOf then yields the text
                // "null", which fails in parseInt below and reaches the catch. The trailing comma
                // that toTimings leaves is harmless because String.split drops trailing empty
                // strings.
                String[] timingTokens = String.valueOf(this.irCodes.get(rawTiming)).split(",");
                // Token 0 is the carrier frequency, so the duration array is one shorter than the
                // token list; for "41451,416,832," the tokens are three and the array holds 416
                // and 832.
                int timingCount = timingTokens.length - 1;
                int[] timingMicros = new int[timingCount];

                for (int index = 0; index < timingCount; ++index) {
                    // Each duration is read from one position further on (index + 1) to skip the
                    // frequency token.
                    timingMicros[index] = Integer.parseInt(timingTokens[index + 1]);
                }

                // The frequency token is parsed only here, after the durations, so a bad value in
                // either part throws before anything is sent.
                irController.transmit(Integer.parseInt(timingTokens[0]), timingMicros);
            } else {
                // With no emitter, the press is logged and the fallback is shown, but only if it
                // is not already showing.
                Log.e("LOG", "not supported options");
                if (!legacySender.isShowing) {
                    legacySender.show();
                }
            }
        } catch (Exception e) {
            // Any exception while looking up, parsing or sending ends here, including a null
            // irController or an unconverted hex string, and the fallback is shown under the same
            // isShowing guard.
            if (!legacySender.isShowing) {
                legacySender.show();
            }
        }

    }

    // Converts a hex code into a comma separated list: carrier frequency first, then the pulse durations
    protected String toTimings(String hexCode) {
        // Expects space separated hex words: the first is ignored, the second is the frequency
        // word, the third and fourth are dropped, and every word after them is a duration count.
        try {
            // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
            // size, and the remove calls below would throw UnsupportedOperationException on it.
            List commands = new ArrayList(Arrays.asList(hexCode.split(" ")));
            // Every remove(0) shifts the list left, so these four calls consume the first four
            // words in order; fewer than four words throws IndexOutOfBoundsException and the catch
            // returns the input unchanged, so an empty string comes back as it went in.
            commands.remove(0);
            // The frequency word is parsed as base 16, so the word 0064 gives 100.
            int frequency = Integer.parseInt((String)commands.remove(0), 16);
            commands.remove(0);
            commands.remove(0);

            for(int n = 0; n < commands.size(); ++n) {
                // Each remaining word is parsed as hex and multiplied by 26 in place, for example
                // 0010 gives 16 × 26 = 416 and 0020 gives 32 × 26 = 832; a word that is not hex
                // throws and the whole input is returned.
                commands.set(n, Integer.toString(Integer.parseInt((String) commands.get(n), 16) * 26));
            }

            // The frequency goes back in at the front as 1000000 / (frequency × 0.241246),
            // truncated by the int cast; for a frequency word of 100 that is 1000000 / 24.1246 ≈
            // 41451.3, stored as "41451".
            commands.add(0, Integer.toString((int)(1000000.0D / (frequency * 0.241246D))));
            String timings = "";

            String token;
            // Each token is appended followed by a comma, so the result always ends in a comma, as
            // in "41451,416,832,"; transmitCode relies on String.split ignoring that final empty
            // field.
            for(Iterator iterator = commands.iterator(); iterator.hasNext(); timings = timings + token + ",") {
                token = (String)iterator.next();
            }

            // The returned string keeps the layout that transmitCode expects: frequency first,
            // then the durations in their original order.
            return timings;
        } catch (Exception e) {
            // On any parse or size failure, the input hex text is returned as is and stored in the
            // table, so the failure shows up only when that button is pressed.
            return hexCode;
        }
    }

    /**
     * The key argument is a view id, looked up in irCodes by transmitCode. Vibration follows every
     * press, whether or not the code was sent or the fallback was shown.
     */
    public void pressKey(int key) {
        try {
            // transmitCode already catches its own exceptions; this outer catch keeps the
            // vibration below from being skipped if anything still escapes.
            this.transmitCode(key);
        } catch (Exception e) {
        }

        // The vibrator is fetched on each press through the context set in onCreateView, so
        // calling this before the view was created would throw on the null context.
        Vibrator vibrator = (Vibrator)this.context.getSystemService("vibrator");
        // VibrationEffect exists only from API 26; older releases use the millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100L);
        }
    }

    @Override
    public void onClick(View v) {
        // Every case except numpad_buttton forwards its own id to pressKey, so adding a button
        // needs a findViewById, a listener, an irCodes entry and a case here that all use the same
        // id.
        switch(v.getId()) {
            case R.id.power:
                this.pressKey(R.id.power);
                break;
            case R.id.voldown:
                this.pressKey(R.id.voldown);
                break;
            case R.id.volup:
                this.pressKey(R.id.volup);
                break;
            case R.id.chanel_up:
                this.pressKey(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                this.pressKey(R.id.chanel_down);
                break;
            case R.id.mute:
                this.pressKey(R.id.mute);
                break;
            case R.id.btn_av:
                this.pressKey(R.id.btn_av);
                break;
            case R.id.chanel_list:
                this.pressKey(R.id.chanel_list);
                break;
            case R.id.index:
                this.pressKey(R.id.index);
                break;
            case R.id.btn_one:
                this.pressKey(R.id.btn_one);
                break;
            case R.id.btn_two:
                this.pressKey(R.id.btn_two);
                break;
            case R.id.btn_three:
                this.pressKey(R.id.btn_three);
                break;
            case R.id.btn_four:
                this.pressKey(R.id.btn_four);
                break;
            case R.id.btn_five:
                this.pressKey(R.id.btn_five);
                break;
            case R.id.btn_six:
                this.pressKey(R.id.btn_six);
                break;
            case R.id.btn_seven:
                this.pressKey(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                this.pressKey(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                this.pressKey(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                this.pressKey(R.id.btn_zero);
                break;
            case R.id.button_up:
                this.pressKey(R.id.button_up);
                break;
            case R.id.button_left:
                this.pressKey(R.id.button_left);
                break;
            case R.id.button_right:
                this.pressKey(R.id.button_right);
                break;
            case R.id.button_down:
                this.pressKey(R.id.button_down);
                break;
            case R.id.button_ok:
                this.pressKey(R.id.button_ok);
                break;
            case R.id.menu:
                this.pressKey(R.id.menu);
                break;
            case R.id.r_buttton:
                this.pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                this.pressKey(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                this.pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                this.pressKey(R.id.b_buttton);
                break;
            case R.id.numpad_buttton:
                // isShown() is true only when the view and all its ancestors are visible, so if
                // upDownLayout is hidden for any reason, the toggle takes the else branch and
                // shows it.
                if(this.upDownLayout.isShown()) {
                    this.upDownLayout.setVisibility(View.GONE);
                    try {
                        // Visibility is switched before the animations are applied, and a failure
                        // while applying either animation is swallowed, so the panels still swap
                        // even if the fade does not run.
                        this.upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        this.numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    this.numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // This is the reverse swap: the arrow panel returns and the number panel is
                    // hidden, with the fades started after the visibility change under the same
                    // swallowed catch.
                    this.upDownLayout.setVisibility(View.VISIBLE);
                    this.numbersLayout.setVisibility(View.GONE);
                    try {
                        this.upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        this.numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                    }
                }
        }

    }

    /**
     * On first creation this picks a layout through ThemeHelper, applies the theme background,
     * binds the views and gets the IrTransmitter. Later calls skip all of that and return the
     * cached rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context must be set before the layout lookup and before bindViews, because both go
        // through it, and pressKey uses it later for the vibrator.
        this.context = this.getActivity();
        // The null check makes the inflate, bindViews and table-building steps run once for the
        // life of this fragment instance, even if the system asks for the view again.
        if(this.rootView == null) {
            // The layout id comes from ThemeHelper for the current context, so the view ids that
            // bindViews looks up have to exist in whichever layout it returns.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            this.rootView = ThemeHelper.getInstance()
                    .applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // bindViews runs after rootView is assigned, because every lookup in it goes through
            // rootView.
            this.bindViews();
            ConsumerIrManager irManager = (ConsumerIrManager)this.context.getSystemService("consumer_ir");
            // The transmitter is fetched after the listeners are set but before the view is
            // returned, so it is in place before any click can be delivered.
            this.irController = IrTransmitter.getInstance(context);

            // Any exception from the emitter and frequency queries is swallowed here, so view
            // creation still returns the layout on devices where those queries fail.
            try {
                this.irController.hasIrEmitter();
                if(this.irController.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] frequencies = this.irController.getCarrierFrequencies();
                    int count = frequencies.length;

                    for(int index = 0; index < count; ++index) {
                        ConsumerIrManager.CarrierFrequencyRange frequency = frequencies[index];
                        frequency.getMinFrequency();
                        frequency.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }

        // The same rootView instance is returned on every call once created.
        return this.rootView;
    }
}
