/*
 * Drives an on-screen TV remote that sends infrared codes when its buttons are tapped.
 * onCreateView inflates a themed layout once and keeps it. bindViews then finds every button,
 * hides the top bar, fills codeMap with each key's Pronto hex code already converted by
 * parseIrPattern, and registers the fragment as the click listener. onClick routes each tap by
 * view id to pressKey, except the numpad button, which swaps the direction pad for the number pad.
 * pressKey calls sendCode, which splits the stored string into a carrier frequency and a duration
 * pattern for IrTransmitter, or opens IrFallback when there is no emitter or anything fails, and
 * then vibrates.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the single OnClickListener for every button bound in bindViews, so all tap handling
 * passes through onClick.
 */
public class TvRemoteFragment12 extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView just after bindViews. sendCode dereferences it, so it must be set
     * before the first tap; taps only arrive once onCreateView has returned the view.
     */
    IrTransmitter irTransmitter;

    /**
     * Looked up in bindViews and hidden straight away; nothing else in this class shows it again.
     */
    LinearLayout topLayout;

    /**
     * upDownLayout and numbersLayout are the two panels the numpad button alternates between. Each
     * toggle sets one to VISIBLE and the other to GONE.
     */
    View upDownLayout;

    View numbersLayout;

    View power;

    View voldown;

    View volup;

    View chanel_up;

    View chanel_down;

    View mute;

    View btn_av;

    View chanel_list;

    View menu;

    View index;

    View btn_one;

    View btn_two;

    View btn_three;

    View btn_four;

    View btn_five;

    View btn_six;

    View btn_seven;

    View btn_eight;

    View btn_nine;

    View btn_zero;

    View button_up;

    View button_left;

    View button_right;

    View button_down;

    View button_ok;

    View numpad_buttton;

    View r_buttton, g_buttton, y_buttton, b_buttton;

    /**
     * Raw SparseArray keyed by view id. Each value is the comma string from parseIrPattern, and
     * sendCode turns it back into numbers on every send.
     */
    SparseArray codeMap;

    /**
     * Cached root view; onCreateView inflates and binds only while this is null.
     */
    View rootView;

    /**
     * Activity captured in onCreateView. pressKey needs it to reach the vibrator service.
     */
    Context context;

    /**
     * Shown by sendCode whenever a code cannot be sent; its isShowing flag is read to avoid
     * showing it a second time.
     */
    IrFallback irFallback;

    /**
     * Requires rootView to be set. Every id used here must exist in the inflated layout, or the
     * setOnClickListener calls below throw on a null view.
     */
    private void bindViews() {

    // Created before any listener is registered, so the failure paths in sendCode always have an
    // instance to show.
    irFallback = new IrFallback(getActivity());
        power=rootView.findViewById(R.id.power);
        voldown=rootView.findViewById(R.id.voldown);
        volup=rootView.findViewById(R.id.volup);
        chanel_up=rootView.findViewById(R.id.chanel_up);
        chanel_down=rootView.findViewById(R.id.chanel_down);
        mute=rootView.findViewById(R.id.mute);
        btn_av=rootView.findViewById(R.id.btn_av);
        chanel_list=rootView.findViewById(R.id.chanel_list);
        index=rootView.findViewById(R.id.index);
        btn_one=rootView.findViewById(R.id.btn_one);
        btn_two=rootView.findViewById(R.id.btn_two);
        btn_three=rootView.findViewById(R.id.btn_three);
        btn_four=rootView.findViewById(R.id.btn_four);
        btn_five=rootView.findViewById(R.id.btn_five);
        btn_six=rootView.findViewById(R.id.btn_six);
        btn_seven=rootView.findViewById(R.id.btn_seven);
        btn_eight=rootView.findViewById(R.id.btn_eight);
        btn_nine=rootView.findViewById(R.id.btn_nine);
        // The cast means the layout must declare btn_zero as an ImageView (or subclass), otherwise
        // binding fails with a ClassCastException.
        btn_zero=(ImageView)rootView. findViewById(R.id.btn_zero);
        topLayout=rootView.findViewById(R.id.top_layout);
        upDownLayout=rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout=rootView.findViewById(R.id.numbers_layout);
        button_up=rootView.findViewById(R.id.button_up);
        button_left=rootView.findViewById(R.id.button_left);
        button_right=rootView.findViewById(R.id.button_right);
        button_down=rootView.findViewById(R.id.button_down);
        button_ok=rootView.findViewById(R.id.button_ok);
        menu = rootView.findViewById(R.id.menu);
        r_buttton=rootView.findViewById(R.id.r_buttton);
        g_buttton=rootView.findViewById(R.id.g_buttton);
        numpad_buttton=rootView.findViewById(R.id.numpad_buttton);
        y_buttton=rootView.findViewById(R.id.y_buttton);
        b_buttton=rootView.findViewById(R.id.b_buttton);

        // Hidden before any listener is set, so the top bar is gone on first display.
        topLayout.setVisibility(View.GONE);

        // Every string is parsed once here, so a tap only does a split and integer parses. The
        // keys are the same view ids that onClick passes to pressKey, which is what lets sendCode
        // find the entry.
        codeMap = new SparseArray();
        codeMap.put(R.id.voldown, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0060 0020 0020 0020 0020 0020 04CB"));
        codeMap.put(R.id.volup, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0060 0020 0020 0020 0020 0020 04CD"));
        codeMap.put(R.id.chanel_up, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0060 0020 0020 0020 0060 0020 04C7"));
        codeMap.put(R.id.chanel_down, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0020 0020 0060 0020 0060 0020 04C8"));
        codeMap.put(R.id.mute, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0020 0020 04CC"));
        codeMap.put(R.id.btn_av, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0020 0020 0060 0020 04CC"));
        // The third and fourth header words are nonzero here, but parseIrPattern discards both and
        // converts every later word. The sent pattern therefore holds all of the listed bursts one
        // after another.
        codeMap.put(R.id.chanel_list, parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A6 0156 0055 0015 0E48"));
        // The second word is 006D rather than 0070, so this key gets a different frequency prefix
        // from parseIrPattern than the 0070 keys.
        codeMap.put(R.id.index, parseIrPattern("0000 006D 0000 0013 0130 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0039 0012 0012 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0369"));
        codeMap.put(R.id.btn_one, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0060 0020 0060 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0060 0020 04CC"));
        codeMap.put(R.id.btn_two, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0020 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0060 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.btn_three, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.btn_four, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0060 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.btn_five, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.btn_six, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.btn_seven, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.btn_eight, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.btn_nine, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.btn_zero, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.power, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0060 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.menu, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0060 0020 0020 0020 04CC"));
        codeMap.put(R.id.r_buttton, parseIrPattern("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0039 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        codeMap.put(R.id.g_buttton, parseIrPattern("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0039 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        codeMap.put(R.id.y_buttton, parseIrPattern("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        codeMap.put(R.id.b_buttton, parseIrPattern("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0013 0013 0039 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        codeMap.put(R.id.button_up, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0060 0020 0020 0020 0060 0020 04CC"));
        codeMap.put(R.id.button_left, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0060 0020 0060 0020 0060 0020 0020 0020 0020 0020 04CC"));
        codeMap.put(R.id.button_right, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0060 0020 0020 0020 0020 0020 04CC"));
        codeMap.put(R.id.button_down, parseIrPattern("0000 0070 0000 001A 0081 0081 0020 0060 0020 0020 0020 0020 0020 0060 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0020 0020 0020 0020 0020 0020 0060 0020 0060 0020 0020 0020 0060 0020 0020 0020 0060 0020 0060 0020 0060 0020 0020 0020 0060 0020 0060 0020 04CC"));
        codeMap.put(R.id.button_ok, parseIrPattern("0000 0070 0022 0002 014B 00A5 0014 0014 0014 0014 0014 003E 0014 0014 0014 0014 0014 0014 0014 0014 0014 003E 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003E 0014 003E 0014 003E 0014 003E 0014 003E 0014 003E 0014 0014 0014 003E 0014 003E 0014 003E 0014 0014 0014 0014 0014 0014 0014 0014 0014 003E 0014 0014 0014 0014 0014 0014 0014 003E 0014 065B 014B 0052 0014 0DEC"));
        // Listeners are attached only after codeMap is complete, so no tap can look up a
        // half-filled map.
        power.setOnClickListener(this);
        voldown.setOnClickListener(this);
        volup.setOnClickListener(this);
        chanel_up.setOnClickListener(this);
        chanel_down.setOnClickListener(this);
        mute.setOnClickListener(this);
        btn_av.setOnClickListener(this);
        chanel_list.setOnClickListener(this);
        index.setOnClickListener(this);
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_five.setOnClickListener(this);
        btn_six.setOnClickListener(this);
        btn_seven.setOnClickListener(this);
        btn_eight.setOnClickListener(this);
        btn_nine.setOnClickListener(this);
        btn_zero.setOnClickListener(this);
        button_up.setOnClickListener(this);
        button_left.setOnClickListener(this);
        button_right.setOnClickListener(this);
        button_down.setOnClickListener(this);
        button_ok.setOnClickListener(this);
        menu.setOnClickListener(this);
        r_buttton.setOnClickListener(this);
        g_buttton.setOnClickListener(this);
        // numpad_buttton has no codeMap entry; onClick handles it on its own and never sends it.
        numpad_buttton.setOnClickListener(this);
        y_buttton.setOnClickListener(this);
        b_buttton.setOnClickListener(this);

    }


    /**
     * Takes a view id, not an index. It reads the string stored for that id, sends element 0 as
     * the frequency and the rest as the pattern, and shows IrFallback in every failure case
     * instead of throwing.
     */
    private void sendCode(int indexOfNec) {
        try {
            // The emitter check is repeated on every send rather than cached, so the fallback
            // appears on each tap on a device without an emitter.
            if (irTransmitter.hasIrEmitter()) {
                // A missing entry comes back as null and String.valueOf makes it "null". Its parse
                // then throws, so the catch below shows the fallback.
                String[] data = String.valueOf(codeMap.get(indexOfNec)).split(",");
                // One shorter than data because data[0] is the frequency, not a duration.
                int[] pattern = new int[data.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(data[i + 1]);
                }
                // For a 0070 key this sends 37010 as the frequency and the converted durations in
                // their original order.
                irTransmitter.transmit(Integer.parseInt(data[0]), pattern);
            } else {
                Log.e("LOG", "not supported options");
                // Checking isShowing first stops repeated taps from calling show again while the
                // fallback is already up.
                if (!irFallback.isShowing) {
                    irFallback.show();
                }
            }
        } catch (Exception e) {
            // Catches number-format errors from a malformed stored string as well as anything
            // thrown by the transmitter, and reacts the same way as a missing emitter.
            if (!irFallback.isShowing) {
                irFallback.show();
            }
        }
    }

    // Turns a Pronto hex code into "frequency,duration,duration,..." form.
    protected String parseIrPattern(String irPattern) {

        // Any exception leaves irPattern as the original hex string, since it is reassigned only
        // after all conversions succeed. sendCode then fails to parse that string and shows the
        // fallback.
        try {
            List<String> lstString = new ArrayList<String>(Arrays.asList(irPattern.split(" ")));

            // The leading word is discarded without being checked.
            lstString.remove(0);

            // The second word is read as hex. In the original string it is the carrier word that
            // both the duration scale and the frequency prefix are built from.
            int IR_FREQ = Integer.parseInt(lstString.remove(0), 16);

            // drop the two burst pair counts
            lstString.remove(0);
            lstString.remove(0);

            // The words are converted in place, so after this loop the list holds only decimal
            // microsecond durations.
            for (int i = 0; i < lstString.size(); i++) {
                // Each remaining word becomes its decimal value times the carrier period, word *
                // 0.241246. For example, with 0070, 0020 (32) becomes 865 and 0081 (129) becomes
                // 3486.
                lstString.set(i, Integer.toString((int) Math.round(Integer.parseInt(lstString.get(i), 16) * IR_FREQ * 0.241246)));
            }

            // The frequency is computed by division and then truncated by the int cast, while
            // durations are rounded. For 006D (109) this is 1000000 / (109 * 0.241246) = 38028.9,
            // stored as 38028.
            lstString.add(0, Integer.toString((int) (1000000 / (IR_FREQ * 0.241246))));
            // Reached only after every word has converted, which is why a failure earlier in the
            // method returns the input unchanged.
            irPattern = "";
            for (String s : lstString) {
                // The result ends with a comma, as in "37010,3486,3486,865,...,". This works in
                // sendCode only because String.split drops trailing empty strings.
                irPattern +=  s + ",";
            }

        } catch (Exception e) {
        }

        // On success this returns the comma string, and on failure the unchanged Pronto text.
        return irPattern;
    }

    /**
     * Public entry point that sends a key and gives haptic feedback. The vibration runs whether
     * the send succeeded or the fallback was shown, and it needs context to be set by
     * onCreateView.
     */
    public void pressKey(int id) {
        try {
            sendCode(id);
        } catch (Exception e) {

        }

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26, so older devices use the deprecated
        // vibrate(long) with the same 100 ms duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }

    }

    /**
     * Every case except the numpad passes its own view id to pressKey, so adding a key needs a
     * layout id, a codeMap entry, a listener in bindViews and a case here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.power:
                pressKey(R.id.power);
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
            case R.id.index:
                pressKey(R.id.index);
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
            case R.id.menu:
                pressKey(R.id.menu);
                return;
            case R.id.button_up:
                pressKey(R.id.button_up);
                return;
            case R.id.button_left:
                pressKey(R.id.button_left);
                return;
            case R.id.button_right:
                pressKey(R.id.button_right);
                return;
            case R.id.button_down:
                pressKey(R.id.button_down);
                return;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                return;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                return;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                return;
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible, so a
                // hidden parent also leads to the show-numbers branch.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations are static fields of the brand selection activity. The
                        // try lets the visibility swap go ahead even if using them throws.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        // setAnimation only attaches the animation, which then plays when
                        // numbersLayout is drawn after it becomes visible below. The other branch
                        // uses startAnimation on both views.
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    } catch (Exception e) {
                    }
                    // Set outside the try, so the number pad appears even when the animation calls
                    // fail.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Restores the direction pad and hides the numbers first, then starts the
                    // matching animations.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    } catch (Exception e) {
                    }

                }
                return;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                return;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                return;
            default:
                return;
        }

    }

    /**
     * Builds the view on the first call only. A later call returns the same rootView without
     * binding again, so codeMap and the listeners are set up once per fragment instance.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {

        // Stored for pressKey and used here to pick the themed layout.
        context = getActivity();
        if (rootView == null) {
            // The layout id depends on the current theme, so every themed variant must contain all
            // the ids that bindViews looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // The inflated view goes through the theme helper before it is cached, so the cached
            // view keeps its themed background.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            bindViews();

                ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
                // Obtained only on the first inflation, inside the same null check as bindViews.
                irTransmitter = IrTransmitter.getInstance(context);

    // Exceptions from querying the emitter are swallowed, so onCreateView still returns the view
    // on devices whose IR service fails.
    try {
            irTransmitter.hasIrEmitter();

            if (irTransmitter.hasIrEmitter()) {
                ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                    range.getMinFrequency();
                    range.getMaxFrequency();
                }
            }
    }catch (Exception pp){

        }
        }
        // Returns the cached view on both first and later calls.
        return rootView;
    }


}
