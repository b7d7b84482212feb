/*
 * Shows a TV remote layout, maps each button's view id to an IR pattern, and transmits that
 * pattern when the button is tapped. onCreateView inflates the themed layout once and keeps it in
 * rootView. initViews then finds the buttons, fills keyCommands by converting each hex string
 * through buildTimings, and registers the fragment as the click listener. A tap goes from onClick
 * to pressKey, which calls sendIrCode and then vibrates; sendIrCode splits the stored string into
 * a frequency and an int array for IrTransmitter.transmit. If no emitter is reported, or any step
 * of sending throws, IrFallback.show() is called instead. The numpad button only swaps the arrow
 * pad and the number pad.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

/**
 * Acts as the one click listener for every button view initViews finds, so each tap reaches
 * onClick and is told apart only by its view id.
 */
public class IrRemoteFragment14 extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() on each onCreateView call, and read by pressKey to get the vibrator
     * service.
     */
    Context context;

    /**
     * Assigned in onCreateView after initViews; sendIrCode reads it on every tap, and taps can
     * only arrive after onCreateView has returned, so it is set by then.
     */
    IrTransmitter irManager;
    /**
     * Maps a view id to the comma-separated decimal string that buildTimings produced, frequency
     * first and durations after. The same view ids are the keys, so onClick can pass the clicked
     * id straight through; an id with no entry makes get return null.
     */
    SparseArray<String> keyCommands;
    /**
     * Kept only to register click listeners in initViews; onClick works from the clicked view's
     * id, so no other code here reads these fields.
     */
    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton,
            muteButton, avButton, channelListButton, indexButton, oneButton, twoButton, threeButton,
            fourButton, fiveButton,
            sixButton, sevenButton, eightButton, nineButton, zeroButton, upButton, leftButton,
            rightButton, downButton, okButton,menuButton,redButton,greenButton,yellowButton,blueButton,numpadButton;

    /**
     * The two panels that the numpad button switches between; each toggle leaves one VISIBLE and
     * the other GONE.
     */
    RelativeLayout upDownLayout,numbersLayout;
    /**
     * Hidden right after lookup in initViews and not touched again.
     */
    LinearLayout topLayout;
    /**
     * Created in initViews; sendIrCode checks its isShowing flag before calling show(), so
     * repeated failed taps do not call show() again while it is already up.
     */
    IrFallback fallbackRemote;
    /**
     * Kept across onCreateView calls: the layout is inflated and initViews runs only while this is
     * null, so later calls return the same view with listeners and keyCommands already in place.
     */
    View rootView;
    /**
     * Must run after rootView is assigned, because every lookup searches it. Each button field
     * must be found before its setOnClickListener call at the end, and fallbackRemote is built
     * first so it exists before any tap can reach sendIrCode.
     */
    private void initViews() {



        fallbackRemote = new IrFallback(getActivity());



        // Each theme layout must provide these ids. A missing id leaves null and fails at
        // setOnClickListener below.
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
        // topLayout is looked up because it is hidden a few lines below; a layout without
        // top_layout would fail at that setVisibility call.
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
        blueButton= rootView.findViewById(R.id.b_buttton);


        topLayout.setVisibility(View.GONE);
        // Each put runs buildTimings once, at setup, so a tap only splits and parses a prepared
        // decimal string instead of converting hex again.
        keyCommands = new SparseArray<String>();
        // For an empty pattern, buildTimings throws inside its own try and returns the empty
        // string unchanged. sendIrCode then cannot parse a frequency from it and goes to its
        // catch, which shows the fallback; volume down and volume up take this path.
        keyCommands.put(R.id.voldown, buildTimings(""));
        keyCommands.put(R.id.volup, buildTimings(""));
        // buildTimings reads each string by position only: it drops the first word, reads the
        // second as the frequency value, drops the third and fourth, and turns every later word
        // into a duration, whatever the header words say.
        keyCommands.put(R.id.chanel_up, buildTimings("0000 006D 002F 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0003 0001 0055 0015 0E60 0155 0055 0015 0E60"));
        keyCommands.put(R.id.chanel_down, buildTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0660 0155 0055 0015 0E57"));
        keyCommands.put(R.id.mute, buildTimings("0000 006D 0023 0002 0155 00AA 0015 0015 0015 0015 0015 0003 0000 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));
        keyCommands.put(R.id.btn_av, buildTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0640 0155 0055 0015 0E41"));
        keyCommands.put(R.id.chanel_list, buildTimings("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        keyCommands.put(R.id.index, buildTimings("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 064B 0156 0055 0016 0E41"));
        keyCommands.put(R.id.btn_one, buildTimings("0000 006D 0023 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0003 0001 0011 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));
        keyCommands.put(R.id.btn_two, buildTimings("0000 006D 0023 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0003 0000 0011 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));
        keyCommands.put(R.id.btn_three, buildTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));
        keyCommands.put(R.id.btn_four, buildTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));
        keyCommands.put(R.id.btn_five, buildTimings("0000 006D 0022 0010 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60 0155 0055 0015 0E60"));
        keyCommands.put(R.id.btn_six, buildTimings("0000 006D 0022 0010 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F 0155 0055 0015 0E5F"));
        keyCommands.put(R.id.btn_seven, buildTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));
        keyCommands.put(R.id.btn_eight, buildTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));
        keyCommands.put(R.id.btn_nine, buildTimings("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0613 0155 0055 0015 0E60"));
        keyCommands.put(R.id.btn_zero, buildTimings("0000 006E 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3F"));
        keyCommands.put(R.id.power, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0615 0154 0056 0015 0E3F"));
        keyCommands.put(R.id.menu, buildTimings("0000 006E 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3E"));
        keyCommands.put(R.id.r_buttton, buildTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        keyCommands.put(R.id.g_buttton, buildTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        keyCommands.put(R.id.y_buttton, buildTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        keyCommands.put(R.id.b_buttton, buildTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        keyCommands.put(R.id.button_up, buildTimings("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3F"));
        keyCommands.put(R.id.button_left, buildTimings("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3E"));
        keyCommands.put(R.id.button_right, buildTimings("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3E"));
        keyCommands.put(R.id.button_down, buildTimings("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3E"));
        keyCommands.put(R.id.button_ok, buildTimings("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3F"));

        // Every view found above gets this fragment as listener, including numpadButton, which has
        // no keyCommands entry and is handled only by the toggle in onClick.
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
     * Looks up the prepared string for id and splits it on commas: part 0 is the frequency and the
     * rest become the duration array. The trailing comma left by buildTimings makes a final empty
     * part, which split drops. For example, "41451,416,832," gives frequency 41451 and the array
     * {416, 832}.
     */
    private void sendIrCode(int id) {
        try {
            // The emitter check runs on every tap, before any lookup, so a device without one goes
            // to the fallback without touching keyCommands.
            if (irManager.hasIrEmitter()) {

                // String.valueOf turns a missing entry into the text "null", whose parseInt below
                // throws and leads to the catch, so any id not put in initViews ends up showing
                // the fallback.
                String pattern = String.valueOf(keyCommands.get(id));

                String[] arrOfStr = pattern.split(",");

                // One less than the number of parts because part 0 is the frequency, not a
                // duration. An empty stored string splits into one empty part, giving a
                // zero-length array, and the later parseInt of that part throws.
                int[] intArray = new int[(arrOfStr.length - 1)];

                // Parts are parsed as decimal here, unlike the hex words in buildTimings, because
                // buildTimings already wrote them out as decimal text.
                for (int i = 0; i < intArray.length; i++) {
                    intArray[i] = Integer.parseInt(arrOfStr[i + 1]);
                }

                // The frequency is parsed as an argument, before transmit is invoked, so a bad
                // frequency part throws first and nothing is sent.
                irManager.transmit(Integer.parseInt(arrOfStr[0]), intArray);
            } else {
                Log.e("LOG", "not supported options");
                if (!fallbackRemote.isShowing)
                    fallbackRemote.show();
            }
        } catch (Exception e) {

            // Any exception from lookup, parsing or transmit lands here and shows the fallback the
            // same way as a missing emitter; the exception itself is neither logged nor rethrown.
            if (!fallbackRemote.isShowing)
                fallbackRemote.show();
        }
    }


    /**
     * Turns a space-separated hex pattern into comma-separated decimal text: a carrier value
     * first, then each remaining word multiplied by 26. The carrier is 1000000 divided by (value
     * times 0.241246), truncated to int. Example: "0000 0064 0000 0001 0010 0020" gives value 100,
     * 1000000 / 24.1246 ≈ 41451.46, truncated to 41451, and durations 16*26=416 and 32*26=832, for
     * the result "41451,416,832,".
     */
    protected String buildTimings(String pattern) {

        try {
            List<String> tmpList;
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // removals below would throw UnsupportedOperationException.
            tmpList = new ArrayList<String>(Arrays.asList(pattern.split(" ")));
            // remove typeID
            tmpList.remove(0);
            // Parsed as hex. A pattern with fewer than four words makes one of these removals
            // throw, and because pattern is still untouched at that point, the catch leaves it as
            // given.
            int freq = Integer.parseInt(tmpList.remove(0), 16);
            // remove the two sequence lengths
            tmpList.remove(0);
            tmpList.remove(0);
            // replace durations with microsecond timings

            for (int i = 0; i < tmpList.size(); i++)
                tmpList.set(i, Integer.toString((int) (Integer
                        .parseInt(tmpList.get(i), 16) * 26)));

            // Inserted at index 0 only after the loop, so the loop converts durations and never
            // the carrier. A value word of 0000 does not throw here: dividing by 0.0 gives
            // Infinity in double math, and the int cast turns that into Integer.MAX_VALUE.
            tmpList.add(0, Integer.toString((int) (1000000 / (freq * 0.241246))));
            // pattern is reassigned only after every word has parsed, so any earlier exception
            // returns the argument unchanged. Each element gets a following comma, and
            // sendIrCode's split discards the resulting trailing empty part.
            pattern = "";

            for (String p : tmpList) {
                pattern += p + ",";
            }
        } catch (Exception ex) {

        }


        return pattern;
    }

    /**
     * Public entry for one key press. It sends through sendIrCode, then vibrates for 100 ms
     * whether or not the send worked, because sendIrCode handles its own failures by showing the
     * fallback.
     */
    public void pressKey(int keyId) {
        try {
            sendIrCode(keyId);
        } catch (Exception e) {



        }
        // Needs context, which onCreateView sets. VibrationEffect exists only from API 26 (O), so
        // older devices use the vibrate(long) overload with the same 100 ms.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }


    }


    /**
     * Each key case passes the clicked id unchanged to pressKey, because keyCommands is keyed by
     * the same view ids; an id with no case reaches default and does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mute:
                pressKey(R.id.mute);
                break;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                break;
            case R.id.power:
                pressKey(R.id.power);
                break;
            case R.id.volup:
                pressKey(R.id.volup);
                break;

            case R.id.voldown:
                pressKey(R.id.voldown);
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
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                break;
            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;
            case R.id.numpad_buttton:


                // isShown is true only when the view and all its ancestors are visible, so an
                // arrow pad hidden by a parent counts as not shown and the else branch runs.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The visibility change above happens before the animations, and failures in
                    // this block are swallowed, so the panels still switch even if an animation
                    // read from UZ_Select_tv_Brands_IR's static fields throws.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {

                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverses the branch above: the arrow pad is shown and the numbers hidden
                    // first, then the fade-in and fade-out are started on them.
                    upDownLayout.setVisibility(View.VISIBLE);

                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {

                    }

                }


                break;

            default:
                break;
        }
    }

    /**
     * Builds the view only on the first call and keeps it in rootView; later calls return the same
     * object, so initViews and the IrTransmitter setup run once per fragment instance, while
     * context is reassigned on every call.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        context = getActivity();
        if (rootView == null) {
            // ThemeHelper chooses the layout for the current theme; every such layout must contain
            // each id that initViews looks up.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = inflater.inflate(layoutId, container, false);
            // The view that applyThemeBackground returns replaces rootView before initViews runs,
            // so the lookups search the same view that this method returns.
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());
            initViews();


            ConsumerIrManager mCIR;

            mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            // Supplies the transmitter that every later sendIrCode call uses for hasIrEmitter and
            // transmit.
            irManager = IrTransmitter.getInstance(context);
            //Check whether the device has an IR blaster
            try {
                boolean hasIrEmitter = irManager.hasIrEmitter();


            } catch (Exception e) {
            }

            //Check for supported frequencies
            try {
                if (irManager.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irManager.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        int min = range.getMinFrequency();
                        int max = range.getMaxFrequency();

                    }
                }
            } catch (Exception e) {
            }
        }

        return rootView;
    }
}
