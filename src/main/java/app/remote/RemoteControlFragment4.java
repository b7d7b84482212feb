/*
 * Shows an on-screen TV remote and sends infrared codes from its buttons. onCreateView inflates a
 * themed layout once, then bindViews looks up the buttons and fills irCodes with Pronto hex
 * strings that parseIrPattern converts into comma-separated frequency and duration text. It also
 * registers the fragment as the click listener for every button. A click reaches onClick, which
 * passes the view id to pressKey; pressKey calls transmitIR to look up and send the code for that
 * id through IrTransmitter, then vibrates. The numpad button is the only one that swaps between
 * the navigation pad and the number pad instead of sending a code.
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
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

/**
 * One instance serves as the click listener for all of its buttons, so the view id alone decides
 * what each click does.
 */
public class RemoteControlFragment4 extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView only after bindViews has run. Until then transmitIR would throw,
     * and its own catch would show the fallback instead of sending.
     */
    IrTransmitter irTransmitter;
    /**
     * Created in bindViews and shown by transmitIR whenever no emitter is reported or sending
     * throws. Its isShowing flag keeps it from being shown a second time.
     */
    IrFallback fallback;
    /**
     * The hosting activity, taken in onCreateView. pressKey uses it to get the vibrator, so
     * pressKey needs onCreateView to have run first.
     */
    Context appContext;
    /**
     * Inflated once and reused: later onCreateView calls return this same view without binding it
     * again.
     */
    View rootView;
    LinearLayout topLayout;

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
    View numpadButton;
    View yellowButton;
    View blueButton;

    /**
     * Raw SparseArray from button view id to converted code text. The same id is the view id, the
     * onClick case and the lookup key, so a new button needs a findViewById, a put here, a
     * listener and an onClick case.
     */
    SparseArray irCodes;

    private void bindViews() {
        // Built from the activity before any code is stored, so the fallback already exists by the
        // time a click can reach transmitIR.
        fallback = new IrFallback(getActivity());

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

        topLayout = rootView.findViewById(R.id.top_layout);
        this.upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        this.numbersLayout = rootView.findViewById(R.id.numbers_layout);


        // The top bar is hidden every time the view is bound, whatever the layout file sets.
        topLayout.setVisibility(View.GONE);

        // Each entry is converted once here rather than on every press. If a string fails to
        // parse, the raw hex text is stored unchanged, and pressing that button later fails in
        // transmitIR and shows the fallback.
        irCodes = new SparseArray();
        // Every button found above except numpad_buttton gets a code. numpad_buttton never reaches
        // pressKey, so the missing entry is never looked up.
        irCodes.put(R.id.voldown, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.volup, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.chanel_up, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.chanel_down, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));

        irCodes.put(R.id.mute, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.btn_av, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 066D 0154 0056 0014 0E3A"));
        irCodes.put(R.id.chanel_list, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 066F 0154 0056 0014 0E3B"));
        irCodes.put(R.id.index, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.btn_one, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.btn_two, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.btn_three, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.btn_four, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.btn_five, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.btn_six, parseIrPattern("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0671 0154 0056 0015 0E3E"));
        irCodes.put(R.id.btn_seven, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.btn_eight, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.btn_nine, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.btn_zero, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.power, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.menu, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));

        irCodes.put(R.id.r_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 066C 0156 0056 0015 0E47"));
        irCodes.put(R.id.g_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 066C 0156 0056 0015 0E47"));
        irCodes.put(R.id.y_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 066C 0156 0055 0015 0E47"));
        irCodes.put(R.id.b_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 066C 0156 0056 0015 0E47"));


        irCodes.put(R.id.button_up, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 066F 0154 0056 0014 0E3C"));
        irCodes.put(R.id.button_left, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.button_right, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));
        irCodes.put(R.id.button_down, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 066D 0154 0056 0014 0E3A"));
        irCodes.put(R.id.button_ok, parseIrPattern("0000 006D 0022 0002 0154 00AA 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0671 0154 0056 0014 0E3E"));

        // The fragment listens on all thirty buttons. A button left out here would never reach
        // onClick, even if it has a code in irCodes.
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

    // Stored codes have the form "frequency,duration,duration,...,"
    private void transmitIR(int i) {
        // Turns the stored text back into numbers at send time. Element zero is the carrier
        // frequency, and the rest form the on/off pattern passed to IrTransmitter.transmit. Any
        // exception is caught here, so callers never see a failure; they only see the fallback
        // appear.
        try {
            if (irTransmitter.hasIrEmitter()) {
                // An id with no entry gives null, which String.valueOf turns into "null". Its
                // single piece then fails Integer.parseInt, and the catch shows the fallback. The
                // trailing comma in stored codes adds nothing, because String.split drops trailing
                // empty strings.
                String[] splite = String.valueOf(this.irCodes.get(i)).split(",");
                // Example: "41451,416,832," splits into three pieces, so the pattern has two slots
                // holding 416 and 832, and 41451 becomes the frequency.
                int[] patternInt = new int[(splite.length - 1)];
                for (int i2 = 0; i2 < patternInt.length; i2++) {
                    // Pieces are shifted by one because index zero holds the frequency, not a
                    // duration.
                    patternInt[i2] = Integer.parseInt(splite[i2 + 1]);
                }
                // The frequency is parsed last, so a bad duration throws before anything is sent.
                this.irTransmitter.transmit(Integer.parseInt(splite[0]), patternInt);
            } else {
                Log.e("LOG", "not supported options");
                // The guard stops a second fallback from stacking on one that is already visible
                // when keys are pressed repeatedly.
                if (!this.fallback.isShowing) {
                    this.fallback.show();
                }
            }
        } catch (Exception e) {
            // Reached for parse errors, a missing code, or an exception thrown by the transmitter.
            // All of them give the same result as having no emitter.
            if (!this.fallback.isShowing) {
                this.fallback.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,...," form.
    // On a parse error the input is returned unchanged.
    protected String parseIrPattern(String input) {
        // Works on the space-separated words of the code. The first four words are header words:
        // the second gives the frequency, the others are dropped. Every remaining word is a
        // duration. Example: "0000 0064 0001 0000 0010 0020" gives frequency 1000000 / (100 *
        // 0.241246), which truncates to 41451. The durations are 16 * 26 = 416 and 32 * 26 = 832,
        // so the result is "41451,416,832,".
        try {
            // The array is copied into an ArrayList because the list returned by Arrays.asList
            // cannot shrink, and the header words are removed from it.
            List<String> picoRemotePatternList = new ArrayList<String>(Arrays.asList(input.split(" ")));
            // Drops the first header word, whatever its value.
            picoRemotePatternList.remove(0);

            // After the first removal this is the second word of the input, read as hexadecimal.
            int irFrequency = Integer.parseInt(picoRemotePatternList.remove(0), 16);    // carrier frequency word
            // These two removals drop the third and fourth header words, so the loop below sees
            // only durations.
            picoRemotePatternList.remove(0);
            picoRemotePatternList.remove(0);

            // Input shorter than four words makes a removal throw, and the catch returns the input
            // unchanged.
            for (int i = 0; i < picoRemotePatternList.size(); i++) {

                // Each hex word is multiplied by 26, and the product is kept as decimal text.
                picoRemotePatternList.set(i, Integer.toString(Integer.parseInt(picoRemotePatternList.get(i), 16) * 26));
            }
            // Inserted at the front after the loop, so the frequency is not multiplied by 26 like
            // the durations. A frequency word of zero divides by zero in double arithmetic;
            // casting that infinity to int gives Integer.MAX_VALUE rather than an exception.
            picoRemotePatternList.add(0, Integer.toString((int) (1000000 / (irFrequency * 0.241246))));  // convert to Hz
            String result = "";
            for (String message : picoRemotePatternList) {
                // Each value, including the last, is followed by a comma. transmitIR relies on
                // split ignoring the trailing empty piece.
                result = result + message + ",";
            }
            return result;
        } catch (Exception ex) {
            // The unchanged input contains spaces and hex digits, so sending it later throws
            // NumberFormatException and shows the fallback.
            return input;
        }
    }

    /**
     * Both are assigned in bindViews and used only by the numpad toggle in onClick.
     */
    View upDownLayout;
    View numbersLayout;

    /**
     * The argument is a view id that is also a key in irCodes. A press always vibrates for 100 ms,
     * whether or not the code was sent.
     */
    public void pressKey(final int type) {
        try {
            // transmitIR already catches everything, so this outer catch only matters if
            // transmitIR changes.
            transmitIR(type);
        } catch (Exception e) {
        }

        // Uses appContext, so this needs onCreateView to have run.
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API level 26 (O) only. Older devices use the deprecated
        // duration-only vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View v) {
        // Each code button passes its own id straight to pressKey and returns. That only works
        // while the case constant, the key in irCodes and the view id stay the same value.
        switch (v.getId()) {

            case R.id.voldown:
                this.pressKey(R.id.voldown);
                return;
            case R.id.volup:
                this.pressKey(R.id.volup);
                return;
            case R.id.chanel_up:
                this.pressKey(R.id.chanel_up);

                return;
            case R.id.chanel_down:
                this.pressKey(R.id.chanel_down);

                return;
            case R.id.mute:
                this.pressKey(R.id.mute);

                return;
            case R.id.btn_av:
                this.pressKey(R.id.btn_av);
                return;
            case R.id.chanel_list:
                this.pressKey(R.id.chanel_list);

                return;
            case R.id.index:
                this.pressKey(R.id.index);
                return;
            case R.id.btn_one:
                this.pressKey(R.id.btn_one);
                return;
            case R.id.btn_two:
                this.pressKey(R.id.btn_two);
                return;
            case R.id.btn_three:
                this.pressKey(R.id.btn_three);
                return;
            case R.id.btn_four:
                this.pressKey(R.id.btn_four);
                return;
            case R.id.btn_five:
                this.pressKey(R.id.btn_five);
                return;
            case R.id.btn_six:
                this.pressKey(R.id.btn_six);
                return;
            case R.id.btn_seven:
                this.pressKey(R.id.btn_seven);
                return;
            case R.id.btn_eight:
                this.pressKey(R.id.btn_eight);
                return;
            case R.id.btn_nine:
                this.pressKey(R.id.btn_nine);
                return;
            case R.id.btn_zero:
                this.pressKey(R.id.btn_zero);
                return;
            case R.id.power:
                this.pressKey(R.id.power);
                return;
            case R.id.menu:
                this.pressKey(R.id.menu);
                return;
            case R.id.r_buttton:
                this.pressKey(R.id.r_buttton);
                return;
            case R.id.g_buttton:
                this.pressKey(R.id.g_buttton);
                return;
            case R.id.y_buttton:
                this.pressKey(R.id.y_buttton);
                return;
            case R.id.b_buttton:
                this.pressKey(R.id.b_buttton);
                return;
            case R.id.button_up:
                this.pressKey(R.id.button_up);
                return;
            case R.id.button_left:
                this.pressKey(R.id.button_left);

                return;
            case R.id.button_right:
                this.pressKey(R.id.button_right);

                return;
            case R.id.button_down:
                this.pressKey(R.id.button_down);

                return;
            case R.id.button_ok:
                this.pressKey(R.id.button_ok);

                return;
            // This button swaps two layouts instead of sending a code, so it has no entry in
            // irCodes.
            case R.id.numpad_buttton:

                // Toggles between the navigation pad and the number pad
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations are static fields of another class. Any exception from
                        // them is swallowed, so visibility changes still take effect when they
                        // fail.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        this.numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    } catch (Exception ex) {
                    }
                    // Set after the try block, so the number pad appears even if the animation
                    // calls throw.
                    this.numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Both visibilities are set before the animations start. A failed animation
                    // still leaves the navigation pad shown and the number pad hidden.
                    upDownLayout.setVisibility(View.VISIBLE);
                    this.numbersLayout.setVisibility(View.GONE);

                    try {
                        this.upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        this.numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);

                        return;
                    } catch (Exception ex) {
                        return;
                    }
                }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached rootView is returned below.
        appContext = getActivity();

        // The rootView check makes inflating, binding and transmitter setup happen only once per
        // fragment instance. If the fragment's view is recreated, the old view and its listeners
        // are reused.
        if (this.rootView == null) {
            // ThemeHelper picks the layout resource and applies the background. The layout must
            // contain every id that bindViews looks up, or the setOnClickListener calls throw
            // NullPointerException.
            int layoutRes = ThemeHelper.getInstance().getFragmentLayoutId(appContext);
            this.rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutRes, container, false), requireContext());
            // This runs before irTransmitter is assigned, so transmitIR must not be reached until
            // onCreateView returns.
            bindViews();

            ConsumerIrManager mCIR = (ConsumerIrManager) appContext.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Taken from IrTransmitter.getInstance with the activity. transmitIR needs this before
            // it can check for an emitter.
            this.irTransmitter = IrTransmitter.getInstance(appContext);
            try {
                this.irTransmitter.hasIrEmitter();
                if (this.irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = this.irTransmitter.getCarrierFrequencies();
                    int length = freqs.length;
                    int i = 0;
                    while (i < length) {
                        freqs[i].getMinFrequency();
                        freqs[i].getMaxFrequency();
                        i++;
                    }
                }
            } catch (Exception ex) {
            }
        }
        // On later calls this returns the view built the first time, with its bindings and codes
        // unchanged.
        return this.rootView;
    }

}
