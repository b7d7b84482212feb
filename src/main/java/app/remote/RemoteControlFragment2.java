/*
 * Drives an infrared TV remote screen. On first creation it inflates a themed layout, looks up
 * each button, builds a table that maps every transmitting button's view id to a converted timing
 * string, and makes itself the click listener for all of them. A click goes through onClick to
 * pressKey with the view id, and sendIrCode uses that id as the key into the table. sendIrCode
 * splits the string into a carrier frequency and durations, hands them to the IR transmitter, and
 * then the device vibrates briefly. When the transmitter reports no support or anything throws,
 * the fallback object is shown instead, and one button swaps the direction pad and number pad
 * rather than transmitting.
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

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the single click listener for every button it wires up, so the switch on the view id in
 * onClick is the only place where clicks are dispatched.
 */
public class RemoteControlFragment2 extends Fragment implements View.OnClickListener {

    IrFallback irFallback;
    /**
     * Raw SparseArray keyed by R.id view ids, each value being the comma-joined string returned by
     * buildTimings; get returns Object, so sendIrCode converts it with String.valueOf before
     * splitting.
     */
    SparseArray irCodes;
    /**
     * Set from getActivity() on each onCreateView call; pressKey uses it to reach the vibrator
     * service.
     */
    Context context;
    /**
     * Cached after the first inflation; onCreateView returns this same view on later calls and
     * skips initViews, so the code table and listeners are set up once per fragment instance.
     */
    View rootView;
    View btnZero;
    View buttonUp;
    View buttonLeft;
    View buttonRight;
    View buttonDown;
    View channelListButton;
    View indexButton;
    View numpadButton;
    View nineButton;
    View muteButton;
    View yButton;
    View menuButton;
    View eightButton;
    View bButton;
    View powerButton;
    View sevenButton;
    View rButton;
    View sixButton;
    View gButton;
    LinearLayout topLayout;
    View fiveButton;
    View avButton;
    View fourButton;
    View threeButton;
    View twoButton;
    View channelUpButton;
    View channelDownButton;
    View oneButton;
    View volDownButton;
    View volUpButton;
    View okButton;
    /**
     * Assigned in onCreateView after initViews runs; until then it is null, and the catch in
     * sendIrCode turns the resulting exception into the fallback.
     */
    IrTransmitter irEmitter;
    /**
     * upDownLayout and numbersLayout are toggled by the numpad button, and after each press
     * exactly one of the two is visible.
     */
    View upDownLayout;
    View numbersLayout;

    private void initViews() {
        // Created before anything else so that sendIrCode can show it on the first failed press;
        // it receives the hosting activity.
        irFallback = new IrFallback(getActivity());
        // Each lookup must find its id in whichever layout ThemeHelper chose, because findViewById
        // returns null for a missing id and the matching setOnClickListener call below would then
        // throw.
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
        btnZero = rootView.findViewById(R.id.btn_zero);
        // The cast requires the view with this id to be a LinearLayout; any other view type makes
        // initViews throw a ClassCastException.
        this.topLayout = ((LinearLayout) this.rootView.findViewById(R.id.top_layout));
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);
        rButton = rootView.findViewById(R.id.r_buttton);
        gButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yButton = rootView.findViewById(R.id.y_buttton);
        bButton = rootView.findViewById(R.id.b_buttton);

        topLayout.setVisibility(View.GONE);

        // Each entry is converted once, here. The key is the button's own view id, the same value
        // onClick passes to pressKey, so adding a button needs an entry under its id, a listener
        // below and a case in onClick.
        this.irCodes = new SparseArray();
        // Strings are stored already converted. If one fails to parse, buildTimings stores the raw
        // text instead, and a press of that button later fails in sendIrCode and shows the
        // fallback.
        this.irCodes.put(R.id.voldown, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 0E51"));
        this.irCodes.put(R.id.volup, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FC 0156 0055 0015 0E4C"));
        this.irCodes.put(R.id.chanel_up, buildTimings("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 05F3 0155 0055 0016 0E39"));
        this.irCodes.put(R.id.chanel_down, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F3 0155 0055 0015 0E3A"));
        this.irCodes.put(R.id.mute, buildTimings("0000 006D 0022 0002 0155 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F6 0155 0055 0015 0E3C"));
        this.irCodes.put(R.id.btn_av, buildTimings("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0702"));
        this.irCodes.put(R.id.chanel_list, buildTimings("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        this.irCodes.put(R.id.index, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F8 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.btn_one, buildTimings("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 05F4 0155 0055 0015 0E3B"));
        this.irCodes.put(R.id.btn_two, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F3 0155 0055 0015 0E39"));
        this.irCodes.put(R.id.btn_three, buildTimings("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F3 0155 0055 0015 0E39"));
        this.irCodes.put(R.id.btn_four, buildTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0015 0040 0015 0040 0015 0040 0015 05F4 0155 0055 0015 0E37"));
        this.irCodes.put(R.id.btn_five, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0015 0040 0015 0040 0015 05F5 0155 0055 0015 0E3B"));
        this.irCodes.put(R.id.btn_six, buildTimings("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FA 0156 0055 0015 0E45"));
        this.irCodes.put(R.id.btn_seven, buildTimings("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 05F6 0155 0055 0015 0E41"));
        this.irCodes.put(R.id.btn_eight, buildTimings("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 05F5 0155 0055 0015 0E3E"));
        this.irCodes.put(R.id.btn_nine, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 05F9 0156 0055 0015 0E43"));
        this.irCodes.put(R.id.btn_zero, buildTimings("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F5 0155 0055 0016 0E3D"));
        this.irCodes.put(R.id.power, buildTimings("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0015 0E45"));
        this.irCodes.put(R.id.menu, buildTimings("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F7 0155 0055 0015 0E40"));
        this.irCodes.put(R.id.r_buttton, buildTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.irCodes.put(R.id.g_buttton, buildTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        this.irCodes.put(R.id.y_buttton, buildTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.irCodes.put(R.id.b_buttton, buildTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.irCodes.put(R.id.button_up, buildTimings("0000 006D 0022 0002 0154 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F2 0155 0055 0016 0E37"));
        this.irCodes.put(R.id.button_left, buildTimings("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F3 0155 0055 0016 0E39"));
        this.irCodes.put(R.id.button_right, buildTimings("0000 006D 0022 0002 0155 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F4 0155 0055 0016 0E3B"));
        this.irCodes.put(R.id.button_down, buildTimings("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F2 0155 0055 0015 0E38"));
        this.irCodes.put(R.id.button_ok, buildTimings("0000 006D 0022 0002 0155 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0015 0040 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F3 0155 0055 0015 0E3B"));

        // Every button that has a code, plus the numpad toggle, routes to this fragment's onClick.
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

        btnZero.setOnClickListener(this);

        buttonUp.setOnClickListener(this);

        buttonLeft.setOnClickListener(this);

        buttonRight.setOnClickListener(this);

        buttonDown.setOnClickListener(this);

        okButton.setOnClickListener(this);

        menuButton.setOnClickListener(this);

        rButton.setOnClickListener(this);

        gButton.setOnClickListener(this);

        // numpadButton has no entry in irCodes; onClick handles it separately by toggling layouts
        // instead of transmitting.
        numpadButton.setOnClickListener(this);

        yButton.setOnClickListener(this);

        bButton.setOnClickListener(this);
    }

    /**
     * Reads the stored string for key, takes its first comma field as the frequency and the rest
     * as the duration array, and transmits them. Example: a stored "40000,520,260," splits into
     * ["40000","520","260"], because split drops the trailing empty field, giving frequency 40000
     * and buffer {520, 260}.
     */
    private void sendIrCode(int key) {
        try {
            // Checked on every press rather than cached, so each press decides again between
            // transmitting and the fallback.
            if (irEmitter.isSupported()) {
                // A key with no entry yields null, which String.valueOf turns into the text
                // "null"; parsing that text throws, and control lands in the catch below.
                String irData = String.valueOf(irCodes.get(key));
                String[] pattern = irData.split(",");
                int frequency = Integer.parseInt(pattern[0]);
                // The buffer is one shorter than the field count because field 0 holds the
                // frequency; a string with only a frequency gives an empty buffer.
                int[] buffer = new int[pattern.length - 1];
                for (int i = 0; i < buffer.length; ++i) {
                    buffer[i] = Integer.parseInt(pattern[i + 1]);
                }
                irEmitter.transmit(frequency, buffer);
            } else {
                Log.e("LOG", "not supported options");
                // Calls show only while the fallback's shown flag is false.
                if (!irFallback.shown) {
                    irFallback.show();
                }
            }
        } catch (Exception e) {
            // Any failure in the try block, including a null emitter, a missing key or a malformed
            // number, is handled the same way as an unsupported device.
            if (!irFallback.shown) {
                irFallback.show();
            }
        }
    }


    // Turns a space-separated hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed.
    protected String buildTimings(String code) {
        // Starts as the input, so any exception, even one partway through the conversion loop,
        // returns the original string unchanged.
        String toreturn = code;
        try {
            // Copied into an ArrayList because the fixed-size list from Arrays.asList does not
            // support remove or add.
            List<String> finalrawdataasList = new ArrayList<String>(Arrays.asList(code.split(" ")));
            // Words 0, 2 and 3 are discarded, and only word 1 is kept, parsed as hex, as the
            // frequency source. Input with fewer than four words makes remove throw, and the input
            // is then returned as is.
            finalrawdataasList.remove(0);
            int frequencyHex = Integer.parseInt(finalrawdataasList.remove(0), 16);
            finalrawdataasList.remove(0);
            finalrawdataasList.remove(0);
            // Every remaining word is replaced in place by its hex value times 26; for example
            // "0010" is 16 and becomes "416". A word that is not hex throws NumberFormatException.
            for (int i = 0; i < finalrawdataasList.size(); i++) {
                int decimalvalueofcurrenthex = Integer.parseInt(finalrawdataasList.get(i), 16);
                finalrawdataasList.set(i, Integer.toString(decimalvalueofcurrenthex * 26));
            }
            // Example: a frequency word worth 100 gives 1000000 / (100 * 0.241246) = 1000000 /
            // 24.1246, about 41451.5, which the cast truncates to 41451. A word worth 0 divides by
            // 0.0, giving Infinity, which the int cast turns into Integer.MAX_VALUE.
            int frequencyPattern = (int) (1000000 / (frequencyHex * 0.241246));
            // Prepended so that it becomes field 0, which sendIrCode reads as the carrier
            // frequency.
            finalrawdataasList.add(0, Integer.toString(frequencyPattern));
            toreturn = "";
            // Every field, including the last, is followed by a comma; String.split drops the
            // trailing empty field, so sendIrCode sees no extra entry.
            for (String s : finalrawdataasList) {
                toreturn = toreturn + s + ",";
            }
        } catch (Exception ex) {
        }
        return toreturn;
    }

    /**
     * Sends the code for keyCode and then vibrates for 100 ms whether or not the transmission
     * succeeded, since sendIrCode handles its own failures.
     */
    public void pressKey(final int keyCode) {
        try {
            sendIrCode(keyCode);
        } catch (Exception e) {
        }

        // Relies on context having been set by onCreateView.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 onward; older releases take the millisecond overload
        // with the same 100 ms duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }


    }


    @Override
    public void onClick(View view) {
        // Each transmitting case passes the clicked id straight through, because the view id also
        // serves as the irCodes key.
        switch (view.getId()) {
            case R.id.menu:
                pressKey(R.id.menu);
                break;

            case R.id.voldown:
                pressKey(R.id.voldown);
                break;

            case R.id.volup:
                pressKey(R.id.volup);
                break;

            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                break;

            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                break;

            case R.id.mute:
                pressKey(R.id.mute);
                break;

            case R.id.btn_av:
                pressKey(R.id.btn_av);
                break;

            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                break;

            case R.id.index:
                pressKey(R.id.index);
                break;

            case R.id.btn_one:
                pressKey(R.id.btn_one);
                break;

            case R.id.btn_two:
                pressKey(R.id.btn_two);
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

            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                break;

            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                break;

            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                break;

            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                break;

            case R.id.button_up:
                pressKey(R.id.button_up);
                break;

            case R.id.button_left:
                pressKey(R.id.button_left);
                break;

            case R.id.button_right:
                pressKey(R.id.button_right);
                break;

            case R.id.button_down:
                pressKey(R.id.button_down);
                break;

            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;

            case R.id.power:
                pressKey(R.id.power);
                break;

            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;

            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;


            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;

            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;


            // The only case that does not transmit.
            case R.id.numpad_buttton:
                // Toggle between the direction pad and the number pad
                if (upDownLayout.isShown()) {
                    // isShown also requires every ancestor to be visible, so if the pad is hidden
                    // through a parent, this press takes the else branch.
                    upDownLayout.setVisibility(View.GONE);
                    // The fade animations are static fields of the brands activity; any exception
                    // from them is swallowed, so the visibility change already made still stands.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                        // do nothing
                    }

                    // Set after the animation calls, so the number pad appears even if they threw.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is switched before animating here, the reverse of the order in
                    // the branch above; either way the two pads end up in opposite states.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                        // do nothing
                    }
                }
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // Refreshed on every call, even when the cached view is reused.
        context = getActivity();
        // Inflation, view lookups, the code table and the listeners happen only the first time;
        // later calls return the same view.
        if (rootView == null) {
            // Layout and background both come from ThemeHelper; the view returned by
            // applyThemeBackground becomes rootView, which initViews then searches.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, parent, false), requireContext());
            // Runs before irEmitter is assigned, which works because initViews only builds data
            // and listeners and never transmits.
            initViews();
            ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // sendIrCode reads this on each press, so it must be assigned here before a press can
            // transmit.
            irEmitter = IrTransmitter.getInstance(context);
            try {
                irEmitter.isSupported();
            } catch (Exception e) {
            }
            try {
                if (irEmitter.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irEmitter.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        float min = range.getMinFrequency();
                        float max = range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }

        }
        // Returns the cached view even when it was built during an earlier call.
        return rootView;
    }

}
