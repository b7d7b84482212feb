/*
 * Shows a TV remote layout and turns button taps into infrared transmissions. When the view is
 * first created, bindViews looks up each control, converts each button's hex pattern with
 * buildPattern into a comma-separated string of a frequency followed by durations, and registers
 * the fragment itself as the click listener. onClick routes a tapped view's id to pressKey.
 * pressKey calls transmitCode, which looks the id up in irCodes, parses the string back into
 * numbers and hands them to the IrTransmitter, then vibrates for 100 ms. When no emitter is
 * reported, or any step of sending throws, an IrFallback is shown instead. The numpad key sends
 * nothing; it swaps the arrow panel for the digit panel and back.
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
 * Every button registers this one instance as its listener, so a single onClick switch serves the
 * whole layout. The view references and the code table live in instance fields filled by
 * bindViews.
 */
public class RemoteControlFragment10 extends Fragment implements View.OnClickListener {

    /**
     * Must be set before pressKey runs, because transmitCode calls hasIrEmitter on it.
     * onCreateView assigns it right after bindViews.
     */
    IrTransmitter irHelper;
    /**
     * Raw map from a button's view id to the string built by buildPattern. A missing id yields
     * null, which String.valueOf turns into the text "null"; that fails to parse, so the press
     * ends in the fallback.
     */
    SparseArray irCodes;
    /**
     * Created in bindViews. Its shown flag is checked before each show() call, so show() is not
     * called again while the flag is true.
     */
    IrFallback fallback;
    /**
     * Set from getActivity() at the start of each onCreateView call. pressKey uses it to fetch the
     * vibrator service.
     */
    Context context;

    /**
     * Cached across onCreateView calls, so once it is non-null the layout is not inflated again
     * and bindViews does not run again for this fragment instance.
     */
    View rootView;

    /**
     * Must run after rootView is assigned, since every lookup goes through it. An id absent from
     * the layout leaves its field null, and the matching setOnClickListener call below then
     * throws. Besides wiring views, it fills irCodes, so transmitCode finds codes only after this
     * has run.
     */
    private void bindViews() {


        // Built from the hosting activity. transmitCode shows it when a code cannot be sent.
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
        // The arrow panel and the digit panel share space: the numpad case in onClick shows one
        // and hides the other.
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
        // The numpad key gets a listener below but no entry in irCodes, so onClick handles it
        // without calling pressKey.
        btnNumpad = rootView.findViewById(R.id.numpad_buttton);
        btnYellow = rootView.findViewById(R.id.y_buttton);
        btnBlue = rootView.findViewById(R.id.b_buttton);

        // Hidden as soon as the views are bound; nothing else in the fragment uses it.
        topLayout.setVisibility(View.GONE);

        // Rebuilt each time bindViews runs. Every value is the string returned by buildPattern,
        // keyed by the same view id that onClick later passes to pressKey.
        irCodes = new SparseArray();
        // Patterns are converted at bind time, not on tap. A malformed entry is therefore stored
        // as its raw hex text and fails only when that key is pressed: it has no commas, so
        // transmitCode cannot parse its first field.
        irCodes.put(R.id.voldown, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0072 001C 020D"));
        irCodes.put(R.id.volup, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 020D"));
        irCodes.put(R.id.chanel_up, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 020D"));
        irCodes.put(R.id.chanel_down, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 020D"));
        irCodes.put(R.id.mute, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 020D"));
        irCodes.put(R.id.btn_av, buildPattern("0000 0048 0000 001A 00E4 00E4 001B 0072 001B 0072 001B 0072 001B 0072 001B 0072 001B 0039 001B 0072 001B 0039 001B 0039 001B 0039 001B 0072 001B 0072 001B 0039 001B 0039 001B 0039 001B 0039 001B 0039 001B 0072 001B 0039 001B 0072 001B 0072 001B 0072 001B 0039 001B 0039 001B 020B"));
        // This entry's second word differs from its neighbours. buildPattern scales each entry by
        // its own second word, so durations are never comparable word for word across entries with
        // different headers.
        irCodes.put(R.id.chanel_list, buildPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 020D"));

        irCodes.put(R.id.btn_one, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0072 001C 0039 001C 020D"));
        irCodes.put(R.id.btn_two, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0072 001C 020D"));
        irCodes.put(R.id.btn_three, buildPattern("0000 0048 0000 001A 00E4 00E4 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 020D"));
        irCodes.put(R.id.btn_four, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0072 001C 020D"));
        irCodes.put(R.id.btn_five, buildPattern("0000 0048 0000 001A 00E4 00E4 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0039 001C 020D"));
        irCodes.put(R.id.btn_six, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0039 001C 0072 001C 020D"));
        irCodes.put(R.id.btn_seven, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 020D"));
        irCodes.put(R.id.btn_eight, buildPattern("0000 0048 0000 001A 00E4 00E4 001B 0072 001B 0072 001B 0072 001B 0072 001B 0039 001B 0039 001B 0072 001B 0072 001B 0072 001B 0039 001B 0039 001B 0039 001B 0039 001B 0039 001B 0039 001B 0039 001B 0072 001B 0072 001B 0039 001B 0039 001B 0039 001B 0072 001B 0072 001B 0072 001B 020B"));
        irCodes.put(R.id.btn_nine, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 020D"));
        irCodes.put(R.id.btn_zero, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0072 001C 0072 001C 020D"));

        irCodes.put(R.id.power, buildPattern("0000 0048 0022 0002 0204 0101 001F 0061 001F 0061 001F 0061 001F 001F 001F 0061 001F 0061 001F 0061 001F 001F 001F 001F 001F 001F 001F 001F 001F 0061 001F 001F 001F 001F 001F 001F 001F 0061 001F 0061 001F 0061 001F 0061 001F 0061 001F 001F 001F 001F 001F 001F 001F 001F 001F 001F 001F 001F 001F 001F 001F 001F 001F 0061 001F 0061 001F 0061 001F 0061 001F 092F 0204 0080 001F 15BA"));

        irCodes.put(R.id.menu, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0072 001C 0072 001C 0072 001C 020D"));

        // The colour keys also carry their own second word. Their third word differs too, but
        // buildPattern drops that word without reading it.
        irCodes.put(R.id.r_buttton, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.g_buttton, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        irCodes.put(R.id.y_buttton, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.b_buttton, buildPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));

        irCodes.put(R.id.button_up, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0039 001C 020D"));
        irCodes.put(R.id.button_left, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0072 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0072 001C 020D"));
        irCodes.put(R.id.button_right, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0072 001C 0039 001C 0072 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 020D"));
        irCodes.put(R.id.button_down, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0072 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0072 001C 0072 001C 0072 001C 020D"));
        irCodes.put(R.id.button_ok, buildPattern("0000 0048 0000 001A 00E5 00E5 001C 0072 001C 0072 001C 0072 001C 0072 001C 0072 001C 0072 001C 0072 001C 0072 001C 0039 001C 0072 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0039 001C 0072 001C 0039 001C 0072 001C 0072 001C 020D"));

        // Each listener is the fragment itself; onClick tells the buttons apart only by view id.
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
     * Reverses the string form made by buildPattern: the first comma field becomes the frequency
     * argument and the rest form the duration array. String.split drops trailing empty strings, so
     * the trailing comma adds no empty field. For "57571,486,486," cs has three fields, array
     * becomes {486, 486}, and transmit receives 57571 with it.
     */
    private void transmitCode(int button) {
        try {

            // Asked on every send rather than cached, so the branch follows whatever the
            // transmitter reports at the moment of the press.
            if (irHelper.hasIrEmitter()) {
                String pattern = String.valueOf(irCodes.get(button));
                String[] cs = pattern.split(",");
                // Sized one smaller than cs because cs[0] is the frequency. An input with no
                // commas gives an empty array, and cs[0] then fails to parse as a decimal number.
                int[] array = new int[cs.length - 1];
                for (int i = 0; i < array.length; i++)
                    array[i] = Integer.parseInt(cs[i + 1]);
                irHelper.transmit(Integer.parseInt(cs[0]), array);
            } else {
                Log.e("LOG", "not supported options");
                // show() is called only while the shown flag is false, so a tap made while the
                // fallback is up does not call it again.
                if (!fallback.shown) {
                    fallback.show();
                }
            }
        } catch (Exception err) {
            // Any failure in lookup, parsing or transmit lands here and is handled the same way as
            // a missing emitter, with the same shown-flag guard.
            if (!fallback.shown) {
                fallback.show();
            }
        }
    }

    // Converts a hex IR code into "frequency,duration,duration,..." form; returns the input unchanged on failure
    protected String buildPattern(String pattern) {
        try {
            String result = "";
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and the
            // remove and add calls below would throw on it.
            List<String> pat = new ArrayList<String>(Arrays.asList(pattern.split(" ")));
            // The first word is discarded. After each remove(0), the next word moves to index 0,
            // so the following call reads what was the second word.
            pat.remove(0);
            int frequency = Integer.parseInt(pat.remove(0), 16);
            // Words three and four are removed unread, and the loop then converts every remaining
            // word, however many there are.
            pat.remove(0);
            pat.remove(0);
            // Works in place, replacing each hex word with its decimal text. A non-hex word
            // throws, and the catch returns the whole input unchanged.
            for (int i = 0; i < pat.size(); i++) {
                // Each word is hex times the carrier period in microseconds (second word × 0.241246),
                // for example 001C = 28 → 486 with 0048. The largest word, FFFF, gives 1138324
                // with 0048, which still fits an int.
                pat.set(i, Integer.toString((int) (Integer.parseInt(pat.get(i), 16) * frequency * 0.241246)));
            }
            // Inserted after the loop, so this value is not scaled by the period. For 72: 1000000 /
            // (72 × 0.241246) = 57571.7, and the cast truncates it to 57571. A second word of 0000
            // divides by 0.0, giving Infinity, which the cast turns into Integer.MAX_VALUE.
            pat.add(0, Integer.toString((int)(1000000 / (frequency * 0.241246))));

            // Every value, the last included, gets a trailing comma. For the input "0000 0048 0000
            // 0001 001C 001C" the result is "57571,486,486,"; an input of only four header words
            // gives just the leading value and its comma.
            for (String s : pat)
                result += s + ",";
            return result;
        } catch(Exception ex) { return pattern; }
    }


    /**
     * Public entry point used by onClick. context must already be set by onCreateView, because the
     * vibrator lookup below dereferences it. The vibration runs whether or not the code was sent,
     * since transmitCode handles its own failures.
     */
    public void pressKey(int keyCode) {
        try {
            transmitCode(keyCode);

        } catch (Exception e) {

        }

        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Vibrate for 100 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // VibrationEffect exists from API 26 (O), so older devices take the else branch with
            // the plain millisecond overload.
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }

    }

    @Override
    public void onClick(View view) {
        // Each IR case passes its own view id to pressKey. Adding a button therefore needs a case
        // here, an irCodes entry and a listener in bindViews. An id with a listener but no case
        // reaches default and does nothing.
        switch (view.getId()) {
            case R.id.power:
                pressKey(R.id.power);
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

                // Chooses the direction of the swap from whether the arrow panel is shown now.
                // isShown is false when any ancestor is hidden, not only the panel itself.
                if (upDownLayout.isShown()) {

                    // Visibility changes outside the try blocks, which cover only the animation
                    // calls. The panels therefore swap even if an animation call throws.
                    upDownLayout.setVisibility(View.GONE);
                    try {

                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);

                    } catch (Exception e) {

                    }

                    numbersLayout.setVisibility(View.VISIBLE);

                } else {
                    // The reverse swap: the arrow panel comes back, the digit panel is hidden, and
                    // the fades run the other way.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    try {

                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);

                    } catch (Exception e) {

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
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;


            default:
                break;
        }
    }


    // declaring remote control keys

    View btnPower;
    /**
     * Each key view below is assigned in bindViews and gets this fragment as its click listener.
     */
    View btnVolDown;
    View btnVolUp;
    View btnChannelUp;
    View btnChannelDown;
    View btnMute;
    View btnAv;
    View btnChannelList;
    View btnIndex;



    View btnOne;
    View btnTwo;
    View btnThree;
    View btnFour;
    View btnFive;
    View btnSix;
    View btnSeven;
    View btnEight;
    View btnNine;
    View btnZero;
    LinearLayout topLayout;
    /**
     * Shown and hidden opposite numbersLayout each time the numpad key is tapped.
     */
    View upDownLayout;
    View numbersLayout;

    View btnMenu;
    View btnRed;
    View btnGreen;
    View btnYellow;
    /**
     * Has a listener but no irCodes entry, so tapping it swaps panels instead of sending a code.
     */
    View btnNumpad;
    View btnBlue;

    View btnUp;
    View btnLeft;
    View btnOk;
    View btnRight;
    View btnDown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned before the cached-view check, so it is refreshed on every call even when
        // rootView is reused.
        context = getActivity();

        // Everything inside runs only while rootView is still null, so bindViews and the
        // transmitter setup happen once per cached view.
        if (rootView == null) {
            // ThemeHelper picks the layout resource and wraps the inflated view. Each id bindViews
            // looks up must exist in whichever layout it returns.
            int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(layoutResId, container, false),
                    requireContext()
            );

            // Called after rootView is assigned and before irHelper is set. bindViews needs only
            // the view, while transmitCode needs both.
            bindViews();

            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            // Comes from IrTransmitter.getInstance. Its hasIrEmitter answer is what transmitCode
            // checks on each press.
            irHelper = IrTransmitter.getInstance(context);
            try {
                irHelper.hasIrEmitter();

                if (irHelper.hasIrEmitter()) {

                    ConsumerIrManager.CarrierFrequencyRange[] carrierFreqs = irHelper.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : carrierFreqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception err) {

            }
        }



        // On later calls this returns the cached view, whose listeners and irCodes were set the
        // first time.
        return rootView;
    }


}
