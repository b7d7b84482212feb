/*
 * Builds a TV remote screen whose buttons each send one infrared code through IrTransmitter.
 * onCreateView inflates the themed layout once and calls bindViews, which looks up the buttons,
 * converts each hex code string into comma-separated "frequency,duration,..." text stored in
 * codeMap under the button's view id, and makes the fragment every button's click listener. A
 * click goes from onClick to pressKey, which calls transmitCode to parse the stored text back into
 * an int frequency and an int array, transmit it, and then vibrate briefly. When the emitter check
 * fails or any step throws, IrFallback is shown instead. The numpad button only swaps the visible
 * button panel.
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
import java.util.List;

/**
 * Acts as its own View.OnClickListener so one onClick can route every button by view id; all state
 * sits in instance fields filled by onCreateView and bindViews, so the other methods rely on
 * onCreateView having run first.
 */
@SuppressWarnings("ALL")
public class IrRemoteFragment23 extends Fragment implements View.OnClickListener
{
    /**
     * Created in bindViews from the host activity and shown by transmitCode whenever sending is
     * not possible; its isShowing flag is checked first so repeated failed presses do not call
     * show again while it is up.
     */
    IrFallback fallbackSender;
    /**
     * Raw SparseArray keyed by view id, each value being the String built by toFrequencyPattern;
     * transmitCode reads it through String.valueOf, so a key with no entry yields the text "null"
     * rather than a pattern.
     */
    SparseArray codeMap;
    /**
     * Set to the host activity on every onCreateView call; pressKey uses it for the vibrator
     * service, and onCreateView uses it for theming and the transmitter.
     */
    Context context;
    /**
     * Obtained from IrTransmitter.getInstance in onCreateView after bindViews, so it stays null
     * until the first view creation reaches that line; transmitCode dereferences it inside its try
     * block.
     */
    IrTransmitter transmitter;
    /**
     * Cached inflated layout; onCreateView builds it only while it is null, so the view lookups
     * and the code table are made once per fragment instance and then reused.
     */
    View rootView;

    /**
     * Found in bindViews; every one of these except upDownLayout and numbersLayout gets this
     * fragment as its click listener, and those two panels are only toggled by the numpad button.
     */
    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton, channelList, menuButton, indexButton, btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero, buttonUp, buttonLeft, buttonRight, buttonDown, buttonOk,
            redButton, greenButton, numpadButton, yellowButton, blueButton, upDownLayout, numbersLayout;
    LinearLayout topLayout;

    /**
     * Requires rootView to be set, because every lookup goes through it; an id absent from the
     * inflated layout leaves its field null, and the matching call on that field below then
     * throws.
     */
    private void bindViews() {
        // getActivity is read when binding, so the fallback holds the activity from the first view
        // creation.
        fallbackSender = new IrFallback(getActivity());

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

        // Hidden every time the views are bound, so the top layout never appears on this screen.
        topLayout.setVisibility(View.GONE);

        // Each put stores a converted pattern under the same view id that onClick later passes to
        // pressKey, which is the only link between a button and its code; an id without an entry
        // falls into transmitCode's failure path.
        codeMap = new SparseArray();
        codeMap.put(R.id.voldown, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.volup, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.chanel_up, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.chanel_down, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.mute, toFrequencyPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0626 0156 0055 0015 0E4A"));
        codeMap.put(R.id.btn_av, toFrequencyPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4A"));
        // Shorter than the other codes; toFrequencyPattern accepts any word count because it drops
        // only the first four words and converts the rest one by one.
        codeMap.put(R.id.chanel_list, toFrequencyPattern("0000 006D 000B 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0022 0022 0A40"));
        codeMap.put(R.id.index, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0650 0155 0055 0015 0E4C"));
        codeMap.put(R.id.btn_one, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.btn_two, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.btn_three, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.btn_four, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.btn_five, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.btn_six, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0650 0155 0055 0015 0E4C"));
        codeMap.put(R.id.btn_seven, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.btn_eight, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.btn_nine, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0650 0155 0055 0015 0E4C"));
        codeMap.put(R.id.btn_zero, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0650 0155 0055 0015 0E4C"));

        // Power and the four colour codes differ from most others in their third and fourth words,
        // which has no effect here because toFrequencyPattern discards both words.
        codeMap.put(R.id.power, toFrequencyPattern("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0651 0156 0055 0015 04D7"));
        codeMap.put(R.id.menu, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0651 0155 0055 0015 0E4C"));

        codeMap.put(R.id.r_buttton, toFrequencyPattern("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0651 0156 0055 0015 04D7"));
        codeMap.put(R.id.g_buttton, toFrequencyPattern("0000 006D 0000 0024 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0651 0156 0055 0015 04D7"));
        codeMap.put(R.id.y_buttton, toFrequencyPattern("0000 006D 0000 0024 0156 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0651 0156 0055 0015 04D7"));
        codeMap.put(R.id.b_buttton, toFrequencyPattern("0000 006D 0000 0024 0156 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0650 0156 0055 0015 04D7"));

        codeMap.put(R.id.button_up, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0650 0155 0055 0015 0E4C"));
        codeMap.put(R.id.button_left, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.button_right, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.button_down, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0651 0155 0055 0015 0E4C"));
        codeMap.put(R.id.button_ok, toFrequencyPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0651 0155 0055 0015 0E4C"));

        // Every listener below routes to the single onClick, which switches on the clicked view's
        // id.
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
        // Registered like the others but has no entry in codeMap; onClick handles its id by
        // toggling panels and never calls pressKey for it.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }

    /**
     * Turns the stored "frequency,d1,d2,...," text for buttonId back into numbers and transmits
     * them. Every failure, from a missing emitter to a null transmitter or a malformed entry, ends
     * with the fallback shown, and no exception escapes this method.
     */
    private void transmitCode(int buttonId) {
        try {
            if (transmitter.hasIrEmitter()) {
                // An id with no entry gives "null" here, which has no commas, so newData is empty
                // and parsing "null" as the frequency throws, landing in the catch below.
                String value = String.valueOf(codeMap.get(buttonId));
                // String.split drops trailing empty strings, so the trailing comma added by
                // toFrequencyPattern leaves no empty last element; "41451,52,260," gives
                // ["41451","52","260"].
                String[] data = value.split(",");
                // Element 0 holds the frequency, so the duration array is one shorter; with the
                // example above newData becomes [52, 260].
                int[] newData = new int[data.length - 1];
                for (int i = 0; i < newData.length; ++i) {
                    newData[i] = Integer.parseInt(data[i + 1]);
                }
                // Parsed after the durations; input that toFrequencyPattern returned unchanged has
                // spaces and no commas, so this parse throws and the fallback is shown.
                int frequency = Integer.parseInt(data[0]);
                // Hands the carrier frequency, 41451 in the example, and the durations to the
                // transmitter; any exception it throws is handled by the catch below like every
                // other failure.
                transmitter.transmit(frequency, newData);
            } else {
                // Reached when the transmitter reports no emitter; the message is logged before
                // the fallback check.
                Log.e("LOG", "not supported options");
                if (!fallbackSender.isShowing) {
                    fallbackSender.show();
                }
            }
        }catch (Exception e){
            // Same guarded show as above, so an exception anywhere in the try, including one from
            // transmit itself, never reaches the click handler.
            if (!fallbackSender.isShowing) {
                fallbackSender.show();
            }
        }

    }


    /**
     * Converts a space-separated hex code into "frequency,d1,d2,...," text. The first word is
     * dropped, the second gives the frequency, the third and fourth are dropped, and each
     * remaining word becomes its hex value times 26. For "0000 0064 0000 0002 0002 000A" the
     * durations are 2*26=52 and 10*26=260. The frequency word 0x64=100 gives
     * 1000000/(100*0.241246), about 41451.46, truncated to 41451, so the result is
     * "41451,52,260,".
     */
    protected String toFrequencyPattern(String rawPattern) {
        try {
            //Convert HEX to DEC
            String s = rawPattern;
            // Splits on single spaces only, so a doubled space produces an empty word, and if that
            // word is parsed below, parseInt throws and the input is handed back.
            String[] array = s.split(" ");
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list that would
            // reject the remove calls below.
            List<String> words = new ArrayList<String>(Arrays.asList(array));
            // With fewer than four words one of these remove calls throws
            // IndexOutOfBoundsException, which the catch turns into returning the input unchanged.
            words.remove(0);
            // Taken off the list before the loop, so the loop only sees the words that become
            // durations.
            int frequency = Integer.parseInt(words.remove(0), 16);
            // The third and fourth words are discarded without being parsed, so their values never
            // affect the output.
            words.remove(0);
            words.remove(0);
            // Replaces each word in place with its decimal product; the multiplication is int, so
            // a word above 0x4EC4EC4 would overflow, while any four-digit word stays at most
            // 0xFFFF*26 = 1703910.
            for (int a = 0; a < words.size(); a++) {
                words.set(a, Integer.toString(Integer.parseInt(words.get(a), 16) * 26));
            }
            String result = "";
            // Computed in double and truncated toward zero; a frequency word of 0 divides by 0.0,
            // giving Infinity, which the int cast turns into Integer.MAX_VALUE instead of
            // throwing.
            frequency = (int) (1000000 / (frequency * 0.241246));
            // Put at index 0 so transmitCode can read the frequency as the first comma field.
            words.add(0, Integer.toString(frequency));

            //Make new string

            for (String s2 : words) {
                result += s2 + ",";
            }
            return result;
        } catch (Exception e) {
            // Unparseable input is handed back unchanged
            return rawPattern;
        }
    }

    /**
     * Handles one key press: sends the code first and then vibrates for 100 ms, so the vibration
     * happens whether the send worked or the fallback was shown. Needs context to have been set by
     * onCreateView.
     */
    public void pressKey(int buttonId) {
        int deviceApi = Build.VERSION.SDK_INT;
        transmitCode(buttonId);
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from Android O (API 26), so older devices use the plain
        // duration overload instead.
        if (deviceApi >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }


    /**
     * Every case except the numpad one passes the clicked id straight to pressKey, so that id must
     * also be the codeMap key; ids not listed in the switch are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.volup:
                pressKey(R.id.volup);
                return;
            case R.id.voldown:
                pressKey(R.id.voldown);
                return;
            case R.id.mute:
                pressKey(R.id.mute);
                return;
            case R.id.power:
                pressKey(R.id.power);
                return;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                return;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                return;
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                return;
            case R.id.index:
                pressKey(R.id.index);
                return;
            case R.id.btn_av:
                pressKey(R.id.btn_av);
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

            case R.id.button_up:
                pressKey(R.id.button_up);
                return;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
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

            // Has no IR code; it only flips which of the two button panels is visible.
            case R.id.numpad_buttton:

                // isShown is true only when the view and all its ancestors are visible, so while a
                // parent is hidden this takes the else branch and shows upDownLayout.
                if (upDownLayout.isShown()){

                    upDownLayout.setVisibility(View.GONE);
                    // The animations come from static fields of UZ_Select_tv_Brands_IR; any
                    // exception from them is swallowed so the visibility changes still take
                    // effect.
                    try
                    {

                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);

                    }catch (Exception e)
                    {}
                    // Set after the try so the numbers panel appears even when the animations
                    // fail.
                    numbersLayout.setVisibility(View.VISIBLE);
                }
                else {
                    // Here both visibilities are set before the animations, the reverse of the
                    // order in the branch above; either way exactly one panel ends up visible.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {

                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);

                    } catch (Exception e) {
                    }
                }
                return;
        }
    }


    /**
     * Runs on every view creation but builds the view only once; later calls return the cached
     * rootView, whose listeners and code table still point at this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, before anything below needs it, so theming and later pressKey
        // calls use the current activity.
        context = getActivity();

        if (rootView == null) {

            // ThemeHelper chooses the layout id and then decorates the inflated view; the result
            // becomes rootView, which bindViews reads.
            int fragmentLayout = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(fragmentLayout, container, false), requireContext());

            // Must follow the assignment of rootView; it also creates fallbackSender, which
            // transmitCode needs on failure.
            bindViews();

            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Assigned after bindViews; transmitCode reads this field on each click.
            transmitter = IrTransmitter.getInstance(context);


            // Any exception from these emitter and frequency queries is swallowed, so view
            // creation still goes on to return rootView.
            try {
                transmitter.hasIrEmitter();
            } catch (Exception e) {
            }

            try {
                if (transmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = transmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();

                    }
                }
            } catch (Exception e) {
            }

        }
        // Returns the same instance on every call after the first.
        return rootView;

    }
}
