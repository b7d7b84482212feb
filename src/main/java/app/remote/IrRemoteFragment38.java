/*
 * Runs an on-screen TV remote that sends infrared codes. onCreateView inflates a themed layout
 * once and calls bindViews. bindViews finds each button, fills commandMap with one converted code
 * string per view ID, and makes this fragment the click listener for every button. onClick passes
 * the clicked view's ID to pressKey, which calls sendCommand and then vibrates. sendCommand splits
 * the stored string into a leading number and a duration array for irManager.transmit, and shows
 * irFallback when no emitter is reported or anything throws; the numpad button instead swaps the
 * arrow panel and the number panel.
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
 * Implements View.OnClickListener so that the single onClick method below serves every button
 * bound in bindViews.
 */
public class IrRemoteFragment38 extends Fragment implements View.OnClickListener {
    View rootView;
    /**
     * Each field holds a button found by ID in bindViews. They are all null until onCreateView has
     * run.
     */
    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, channelListButton, indexButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, btnZero, buttonUp, buttonLeft, buttonRight, buttonDown, okButton, menu, buttonRed, buttonGreen, buttonYellow, numpadButton, buttonBlue;
    Context context;
    /**
     * The arrow-pad panel (upDownLayout) and the digit panel (numbersLayout); the numpad button
     * keeps exactly one of them visible.
     */
    View numbersLayout, upDownLayout;
    LinearLayout topLayout;
    /**
     * Set in onCreateView after bindViews, so a click can only reach sendCommand once this
     * reference exists.
     */
    IrTransmitter irManager;
    IrFallback irFallback;
    /**
     * Raw SparseArray keyed by view ID. Each value is the comma-joined string that parseIrCode
     * returns, and sendCommand reads it back with String.valueOf.
     */
    SparseArray commandMap;

    /**
     * Must run once rootView is inflated, because every lookup goes through rootView. onCreateView
     * guarantees this by returning early when rootView is already set.
     */
    private void bindViews() {
        // Created here, before any listener is registered, so sendCommand can show it on the first
        // failed press.
        this.irFallback = new IrFallback(this.getActivity());
        this.avButton = rootView.findViewById(R.id.btn_av);
        this.powerButton = rootView.findViewById(R.id.power);
        this.volDownButton = rootView.findViewById(R.id.voldown);
        this.volUpButton = rootView.findViewById(R.id.volup);
        this.channelUpButton = rootView.findViewById(R.id.chanel_up);
        this.channelDownButton = rootView.findViewById(R.id.chanel_down);
        this.muteButton = rootView.findViewById(R.id.mute);
        this.channelListButton = rootView.findViewById(R.id.chanel_list);
        this.indexButton = rootView.findViewById(R.id.index);
        this.oneButton = rootView.findViewById(R.id.btn_one);
        this.twoButton = rootView.findViewById(R.id.btn_two);
        this.threeButton = rootView.findViewById(R.id.btn_three);
        this.fourButton = rootView.findViewById(R.id.btn_four);
        this.fiveButton = rootView.findViewById(R.id.btn_five);
        this.sixButton = rootView.findViewById(R.id.btn_six);
        this.sevenButton = rootView.findViewById(R.id.btn_seven);
        this.eightButton = rootView.findViewById(R.id.btn_eight);
        this.nineButton = rootView.findViewById(R.id.btn_nine);
        this.btnZero = rootView.findViewById(R.id.btn_zero);
        this.topLayout = rootView.findViewById(R.id.top_layout);
        this.upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        this.numbersLayout = rootView.findViewById(R.id.numbers_layout);
        this.buttonUp = rootView.findViewById(R.id.button_up);
        this.buttonLeft = rootView.findViewById(R.id.button_left);
        this.buttonRight = rootView.findViewById(R.id.button_right);
        this.buttonDown = rootView.findViewById(R.id.button_down);
        this.okButton = rootView.findViewById(R.id.button_ok);
        this.menu = rootView.findViewById(R.id.menu);
        this.buttonRed = rootView.findViewById(R.id.r_buttton);
        this.buttonGreen = rootView.findViewById(R.id.g_buttton);
        this.numpadButton = rootView.findViewById(R.id.numpad_buttton);
        this.buttonYellow = rootView.findViewById(R.id.y_buttton);
        this.buttonBlue = rootView.findViewById(R.id.b_buttton);
        // The top row is always hidden on this remote, whatever the theme layout contains.
        this.topLayout.setVisibility(View.GONE);
        this.commandMap = new SparseArray();

        // Each code is converted once, here, instead of on each press. For "006D", the second
        // word, parseIrCode gives a leading value of 1000000 / (109 * 0.241246) = 38028 after
        // truncation. Every later word such as "0013" becomes 19 * 26 = 494.
        this.commandMap.put(R.id.voldown, this.parseIrCode("0000 006D 0000 0013 0134 009D 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009D 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0371"));
        this.commandMap.put(R.id.volup, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0039 0013 0039 0013 0013 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 034B"));
        // This string is character-for-character the same as the one for button_up, so both keys
        // transmit the same pattern. Editing one does not change the other.
        this.commandMap.put(R.id.chanel_up, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0039 0013 0039 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0324"));
        this.commandMap.put(R.id.chanel_down, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0013 0013 0371"));
        this.commandMap.put(R.id.mute, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0039 0013 0013 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0371"));
        this.commandMap.put(R.id.btn_av, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0013 0013 0013 0013 0371"));
        // This code has "006C" as its second word, so its leading value is 1000000 / (108 *
        // 0.241246) = 38380 rather than the 38028 the "006D" codes give.
        this.commandMap.put(R.id.chanel_list, this.parseIrCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        this.commandMap.put(R.id.index, this.parseIrCode("0000 006D 0000 0013 0134 009D 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009D 0013 0039 0013 0013 0013 0013 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0371"));
        this.commandMap.put(R.id.btn_one, this.parseIrCode("0000 006D 0000 0013 0134 009D 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009D 0013 0039 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0397"));
        this.commandMap.put(R.id.btn_two, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0397"));
        this.commandMap.put(R.id.btn_three, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0039 0013 0039 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0371"));
        this.commandMap.put(R.id.btn_four, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0397"));
        this.commandMap.put(R.id.btn_five, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0371"));
        this.commandMap.put(R.id.btn_six, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0371"));
        this.commandMap.put(R.id.btn_seven, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0039 0013 0039 0013 0039 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 034B"));
        this.commandMap.put(R.id.btn_eight, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0013 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0013 0013 0397"));
        this.commandMap.put(R.id.btn_nine, this.parseIrCode("0000 006D 0000 0013 0134 009D 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009D 0013 0039 0013 0013 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0013 0013 0371"));
        this.commandMap.put(R.id.btn_zero, this.parseIrCode("0000 006D 0000 0013 0134 009D 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009D 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 0013 03BD"));
        this.commandMap.put(R.id.power, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0039 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 034B"));
        this.commandMap.put(R.id.menu, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0039 0013 0013 0013 0013 0013 0371"));
        // The four colour keys share most of their words and differ only in a few pairs and the
        // final word. The third and fourth words ("0022 0002") are dropped by parseIrCode, so
        // every remaining pair is sent in one burst.
        this.commandMap.put(R.id.r_buttton, this.parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.commandMap.put(R.id.g_buttton, this.parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        this.commandMap.put(R.id.y_buttton, this.parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.commandMap.put(R.id.b_buttton, this.parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        this.commandMap.put(R.id.button_up, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0039 0013 0039 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0324"));
        this.commandMap.put(R.id.button_left, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0371"));
        this.commandMap.put(R.id.button_right, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0039 0013 0039 0013 0013 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 034B"));
        this.commandMap.put(R.id.button_down, this.parseIrCode("0000 006D 0000 0013 0134 009C 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 009C 0013 0013 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0013 0013 0371"));
        // Uses "006E", which gives a leading value of 1000000 / (110 * 0.241246) = 37683.
        this.commandMap.put(R.id.button_ok, this.parseIrCode("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3F"));
        // Every button, numpad included, routes to this fragment's onClick. A button whose ID has
        // no case there does nothing when clicked.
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
        menu.setOnClickListener(this);
        buttonRed.setOnClickListener(this);
        buttonGreen.setOnClickListener(this);
        // numpad_buttton has no commandMap entry. onClick handles it as a panel toggle and never
        // passes it to pressKey.
        numpadButton.setOnClickListener(this);
        buttonYellow.setOnClickListener(this);
        buttonBlue.setOnClickListener(this);
    }
    /**
     * Sends the code stored for a view ID. All failures end in irFallback instead of reaching the
     * caller, because every exception is caught here.
     */
    private void sendCommand(int key) {
        try {
            if (this.irManager.hasIrEmitter()) {
                // A missing key gives null, which String.valueOf turns into "null". Parsing "null"
                // then throws, so the catch below shows irFallback.
                String pattern = String.valueOf(this.commandMap.get(key));
                // The trailing comma left by parseIrCode yields no empty last element, because
                // split drops trailing empty strings. Element 0 is the leading value; the rest are
                // durations, hence the length minus one.
                String[] irCodeAsStringArray = pattern.split(",");
                int[] irCodeAsIntArray = new int[irCodeAsStringArray.length - 1];

                for(int i = 0; i < irCodeAsIntArray.length; ++i) {
                    // The index is shifted by one to skip the leading value. For
                    // "38028,0,4992,..." the array becomes {0, 4992, ...}.
                    irCodeAsIntArray[i] = Integer.parseInt(irCodeAsStringArray[i + 1]);
                }

                // The leading value goes as the first argument and the durations as the second.
                this.irManager.transmit(Integer.parseInt(irCodeAsStringArray[0]), irCodeAsIntArray);
            } else {
                // When no emitter is reported, nothing is transmitted. The user gets only the log
                // line and the fallback.
                Log.e("LOG", "not supported options");
                // The shown flag means show is called only while irFallback reports shown as
                // false.
                if (!this.irFallback.shown) {
                    this.irFallback.show();
                }
            }
        } catch (Exception e) {
            // Any parse or transmit exception ends up here. That includes a stored string
            // parseIrCode could not convert, which has no commas, so parseInt fails on the whole
            // text.
            if (!this.irFallback.shown) {
                this.irFallback.show();
            }
        }
    }
    // Turns a space separated hex IR code into "frequency,duration,duration,..."
    protected String parseIrCode(String irCode) {
        try {
            // Copied into an ArrayList because the list from Arrays.asList does not support remove
            // or add at index 0.
            List<String> irCodeArray = new ArrayList<>(Arrays.asList(irCode.split(" ")));
            // Drops the first word. After this, index 0 holds the word that is parsed as f.
            irCodeArray.remove(0);
            // Parses f as hex, so "006D" is 109 and "006C" is 108. Input with fewer than four
            // words throws here or on the next removals and falls through to the catch.
            int f = Integer.parseInt(irCodeArray.remove(0), 16);
            // Drops the third and fourth words without reading them, so their values never affect
            // the output.
            irCodeArray.remove(0);
            irCodeArray.remove(0);
            for (int i = 0; i < irCodeArray.size(); i++) {
                // Each remaining hex word is scaled by 26: "0134" is 308, which becomes 8008, and
                // "0039" is 57, which becomes 1482.
                irCodeArray.set(i, Integer.toString((Integer.parseInt(irCodeArray.get(i), 16) * 26)));
            }
            // Inserted at index 0 after the loop so that it is not multiplied by 26. The double
            // result is truncated toward zero by the int cast.
            irCodeArray.add(0, Integer.toString((int) (1000000 / (f * 0.241246))));
            // Reset only after all parsing has succeeded. An exception before this point leaves
            // the original space-separated text as the return value.
            irCode = "";
            Iterator<String> iterator = irCodeArray.iterator();
            while (iterator.hasNext()) {
                // Each element gets a trailing comma, so the result ends with "," and
                // sendCommand's split ignores it.
                irCode += iterator.next() + ",";
            }
        } catch (Exception ignored) {
        }
        // On failure this is the unchanged input, which sendCommand cannot parse, so the press
        // ends in the fallback.
        return irCode;
    }

    /**
     * Always vibrates for 100 ms after trying to send, even when sending failed. That way each tap
     * gives feedback whether or not the fallback appeared.
     */
    public void pressKey(int key) {
        // Exceptions from sendCommand are ignored here. sendCommand already catches its own
        // errors, so this only guards against anything that escapes it.
        try {
            this.sendCommand(key);
        } catch (Exception e) {
        }
        // Relies on context having been set in onCreateView, which happens before any button can
        // be clicked.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O), so older devices take the duration-only
        // vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else { //deprecated in API 26
            vibrator.vibrate(100);
        }
    }

    /**
     * Each case passes the clicked view's own ID as the commandMap key. To add a key, give it a
     * map entry in bindViews, register its listener and add a case here.
     */
    @Override
    public void onClick(View v) {
        // Switching on R.id constants requires them to be compile-time constants, which holds in
        // application modules but not in library modules.
        switch (v.getId()) {

            case R.id.power: {
                pressKey(R.id.power);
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
            case R.id.chanel_up: {
                pressKey(R.id.chanel_up);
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
            case R.id.mute: {
                pressKey(R.id.mute);
                break;
            }
            case R.id.btn_av: {
                pressKey(R.id.btn_av);
                break;
            }
            case R.id.index: {
                pressKey(R.id.index);
                break;
            }
            case R.id.btn_one: {
                pressKey(R.id.btn_one);
                break;
            }
            case R.id.btn_two: {
                pressKey(R.id.btn_two);
                break;
            }
            case R.id.btn_three: {
                pressKey(R.id.btn_three);
                break;
            }
            case R.id.btn_four: {
                pressKey(R.id.btn_four);
                break;
            }
            case R.id.btn_five: {
                pressKey(R.id.btn_five);
                break;
            }
            case R.id.btn_six: {
                pressKey(R.id.btn_six);
                break;
            }
            case R.id.btn_seven: {
                pressKey(R.id.btn_seven);
                break;
            }
            case R.id.btn_eight: {
                pressKey(R.id.btn_eight);
                break;
            }
            case R.id.btn_nine: {
                pressKey(R.id.btn_nine);
                break;
            }
            case R.id.btn_zero: {
                pressKey(R.id.btn_zero);
                break;
            }

            case R.id.button_up: {

                pressKey(R.id.button_up);
                break;
            }

            case R.id.button_left: {
                pressKey(R.id.button_left);
                break;
            }


            case R.id.button_right: {
                pressKey(R.id.button_right);
                break;
            }

            case R.id.button_down: {
                pressKey(R.id.button_down);
                break;
            }

            case R.id.r_buttton: {
                pressKey(R.id.r_buttton);
                break;
            }
            case R.id.g_buttton: {
                pressKey(R.id.g_buttton);
                break;
            }
            case R.id.y_buttton: {
                pressKey(R.id.y_buttton);
                break;
            }
            case R.id.b_buttton: {
                pressKey(R.id.b_buttton);
                break;
            }
            case R.id.menu: {
                pressKey(R.id.menu);
                break;
            }
            case R.id.button_ok: {
                pressKey(R.id.button_ok);
                break;
            }
            case R.id.numpad_buttton:
                // Switch between the arrow pad and the number pad
                if (upDownLayout.isShown()) {
                    // The arrow panel is hidden before its fade-out starts, so the layout switch
                    // does not wait for the animation.
                    upDownLayout.setVisibility(View.GONE);

                    // The animations are static fields of the brand-selection screen. Any
                    // exception from them is ignored, so the visibility change below still happens
                    // without animation.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    // Set outside the try, so the digit panel appears even if an animation call
                    // failed.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is switched first and the animations are started afterwards. The
                    // swap therefore holds even when the try block throws.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }
                }
                break;

        }
    }
    /**
     * Called each time the fragment's view is requested. Inflation, binding and the emitter query
     * happen only on the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reassigned on every call, before the early return, so pressKey's vibrator lookup uses
        // the current activity.
        context = getActivity();
        // Reusing rootView keeps the existing buttons and commandMap and avoids converting every
        // code again. The same view is handed back to the fragment.
        if (rootView != null)
            return rootView;
        
        // ThemeHelper chooses the layout resource, so every ID used in bindViews must exist in
        // each layout it can return.
        int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
        rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());

        // Requires rootView to be assigned, which the line above does.
        bindViews();
        ConsumerIrManager irManager1 = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        // Assigned after bindViews has registered the listeners. Clicks cannot arrive until this
        // method returns the view.
        this.irManager = IrTransmitter.getInstance(context);
        boolean hasIR = false;
        // Any exception from the emitter query is ignored, so the view is still returned. The
        // emitter check in sendCommand decides later what each press does.
        try {
            this.irManager.hasIrEmitter();
            hasIR = this.irManager.hasIrEmitter();
            if (hasIR) {
                for (ConsumerIrManager.CarrierFrequencyRange range : this.irManager.getCarrierFrequencies()) {
                    range.getMinFrequency();
                    range.getMaxFrequency();
                }
            }
        } catch (Exception ignored) {
        }
        // The same instance that is cached for the early return above.
        return rootView;
    }
}
