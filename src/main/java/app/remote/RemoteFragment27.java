/*
 * Shows a TV remote layout as a fragment and turns taps on its buttons into infrared
 * transmissions. onCreateView inflates a themed layout once and keeps it in rootView, then
 * initViews looks up the buttons, fills codeMap with one converted IR code per button id and
 * registers the fragment as their click listener. onClick routes each id to pressKey, which calls
 * sendCode and then vibrates for 100 ms. sendCode splits the stored string into a carrier
 * frequency and a duration pattern and hands both to the IrTransmitter, or shows the IrFallback
 * when there is no emitter or sending throws. The numpad button sends nothing and instead swaps
 * the arrow-key panel and the number panel.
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

public class RemoteFragment27 extends Fragment implements View.OnClickListener {

    /**
     * Set to the activity at the start of onCreateView; pressKey reads it to reach the vibrator
     * service, so it must be set before any key press.
     */
    Context context;
    /**
     * Assigned in onCreateView after initViews has run; sendCode dereferences it on every press.
     */
    IrTransmitter irTransmitter;
    /**
     * Maps a view id to the comma-separated string built by parseIrCode. It is filled once in
     * initViews and read by sendCode. The numpad button has no entry because onClick never passes
     * its id to pressKey.
     */
    SparseArray codeMap;
    View rootView;
    /**
     * Shown when the device reports no IR emitter or when sending throws; its shown flag is
     * checked only on the exception path.
     */
    IrFallback fallbackSender;
    View powerButton, volumeDownButton, volumeUpButton, channelUpButton, channelDownButton, channelListButton, indexButton, oneButton, fourButton, fiveButton, sixButton, sevenButton, twoButton, threeButton, muteButton, eightButton, nineButton, zeroButton;
    LinearLayout topLayout;
    /**
     * The arrow-key panel. The numpad button swaps it with numbersLayout, and after each toggle
     * one of the two is VISIBLE and the other GONE.
     */
    View upDownLayout;
    View numbersLayout;
    View upButton, rightButton, leftButton, downButton;
    View okButton, menuButton, avButton;
    View redButton, greenButton, numpadButton, yellowButton, blueButton;

    /**
     * Must run after rootView is inflated, since every lookup goes through it. onCreateView calls
     * it once per inflated view, so codeMap is built once and not on each press.
     */
    private void initViews() {
        fallbackSender = new IrFallback(getActivity());
        // A missing id returns null, and the setOnClickListener calls below then throw.
        powerButton = rootView.findViewById(R.id.power);
        volumeDownButton = rootView.findViewById(R.id.voldown);
        volumeUpButton = rootView.findViewById(R.id.volup);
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

        // Hidden unconditionally for this remote.
        topLayout.setVisibility(View.GONE);
        // Each put converts its code string here, so the parsing cost is paid once at view
        // creation. Keys are the same view ids that onClick passes to pressKey, so a new button
        // needs an entry here, a listener below and a case in onClick.
        codeMap = new SparseArray();
        codeMap.put(R.id.voldown, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0015 0016 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 05A5 0155 0055 0015 0E45"));
        codeMap.put(R.id.volup, parseIrCode("0000 006D 0022 0002 0153 00AA 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003E 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003E 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0598 0153 0054 0016 0E2A"));
        codeMap.put(R.id.chanel_up, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0015 05A6 0156 0055 0015 0E48"));
        codeMap.put(R.id.chanel_down, parseIrCode("0000 006D 0022 0002 0154 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0040 0015 0040 0015 0015 0016 003F 0016 059E 0154 0055 0016 0E36"));
        codeMap.put(R.id.mute, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0015 0040 0015 05A5 0156 0055 0015 0E47"));
        codeMap.put(R.id.btn_av, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0016 0015 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 05A6 0156 0055 0015 0E48"));
        codeMap.put(R.id.chanel_list, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A6 0156 0055 0015 0E48"));
        codeMap.put(R.id.index, parseIrCode("0000 006D 0022 0002 0155 00AB 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 05A1 0155 0055 0016 0E3D"));
        codeMap.put(R.id.btn_one, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 05A1 0155 0055 0015 0E3E"));
        codeMap.put(R.id.btn_two, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 05A6 0156 0055 0015 0E48"));
        codeMap.put(R.id.btn_three, parseIrCode("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0016 0015 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05A5 0156 0055 0015 0E45"));
        codeMap.put(R.id.btn_four, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A3 0156 0055 0015 0E46"));
        codeMap.put(R.id.btn_five, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0015 0040 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A3 0156 0055 0015 0E46"));
        codeMap.put(R.id.btn_six, parseIrCode("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05A4 0156 0055 0015 0E47"));
        codeMap.put(R.id.btn_seven, parseIrCode("0000 006D 0022 0002 0155 00AB 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A2 0155 0055 0015 0E3F"));
        codeMap.put(R.id.btn_eight, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05A6 0156 0055 0015 0E48"));
        codeMap.put(R.id.btn_nine, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A6 0156 0055 0015 0E49"));
        codeMap.put(R.id.btn_zero, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 05A3 0156 0055 0015 0E47"));
        codeMap.put(R.id.power, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A3 0156 0055 0015 0E46"));
        codeMap.put(R.id.menu, parseIrCode("0000 006D 0022 0002 0155 00AA 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 059B 0154 0055 0016 0E32"));
        codeMap.put(R.id.r_buttton, parseIrCode("0000 006D 0022 0002 0154 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 059D 0154 0055 0016 0E34"));
        codeMap.put(R.id.g_buttton, parseIrCode("0000 006D 0022 0002 0154 00AA 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0599 0153 0054 0015 0E2B"));
        codeMap.put(R.id.y_buttton, parseIrCode("0000 006D 0022 0002 0154 00AA 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 059E 0155 0055 0016 0E39"));
        codeMap.put(R.id.b_buttton, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0016 003F 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 05A5 0156 0055 0015 0E47"));
        codeMap.put(R.id.button_up, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0016 0015 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0016 0015 003F 0016 05A5 0156 0055 0015 0E45"));
        codeMap.put(R.id.button_left, parseIrCode("0000 006D 0022 0002 0155 00AC 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 05A3 0155 0055 0016 0E40"));
        codeMap.put(R.id.button_right, parseIrCode("0000 006D 0022 0002 0155 00AB 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 059F 0155 0055 0015 0E3B"));
        codeMap.put(R.id.button_down, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 05A3 0156 0055 0015 0E47"));
        codeMap.put(R.id.button_ok, parseIrCode("0000 006D 0022 0002 0156 00AC 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 003F 0016 05A5 0155 0055 0015 0E43"));
        // Every button, the numpad toggle included, shares this fragment as its one listener;
        // onClick tells them apart by view id.
        powerButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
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
     * Reverses the format built by parseIrCode: element 0 is the carrier frequency in hertz and
     * the rest are durations. For example "41451,416,832," splits into three parts, because
     * String.split drops the trailing empty piece, giving frequency 41451 and pattern {416, 832}.
     */
    private void sendCode(int buttonId) {
        try {
            // Without an emitter nothing is parsed, and the fallback is shown on each such press
            // without checking its shown flag.
            if (irTransmitter.hasIrEmitter()) {
                // String.valueOf turns a missing entry into the text "null", and a code that
                // parseIrCode could not convert stays space-separated. Either way parseInt below
                // throws and control reaches the catch block.
                String[] parts = String.valueOf(codeMap.get(buttonId)).split(",");
                // One slot fewer than the parts, because parts[0] is the frequency and is passed
                // separately.
                int[] pattern = new int[(parts.length - 1)];
                for (int index = 0; index < pattern.length; index++) {
                    pattern[index] = Integer.parseInt(parts[index + 1]);
                }
                irTransmitter.transmit(Integer.parseInt(parts[0]), pattern);
            } else {
                Log.e("LOG", "not supported options");
                fallbackSender.show();
            }
        } catch (Exception e) {
            // Any exception from the lookup, the parsing or transmit lands here; the fallback is
            // shown only if it has not been shown already.
            if (!fallbackSender.shown) {
                fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..." with durations scaled by 26.
    protected String parseIrCode(String str) {
        // Worked example: "0000 0064 0001 0000 0010 0020" keeps "0064" as frequency word 100,
        // drops the other header words, scales 0x10 and 0x20 to 416 and 832, and computes 1000000
        // / (0.241246 * 100) = 41451.4, truncated to 41451. The result is "41451,416,832,".
        try {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and
            // the remove and add calls below would throw on it.
            List<String> parts = new ArrayList<>(Arrays.asList(str.split(" ")));
            // The first word is dropped unread.
            parts.remove(0);
            // The second word, read as hex, is kept as the frequency word for the calculation
            // further down.
            int frequencyCode = Integer.parseInt(parts.remove(0), 16);
            // The third and fourth words are thrown away as well, so every word after them is
            // treated as a duration whatever those two held.
            parts.remove(0);
            parts.remove(0);
            for (int i = 0; i < parts.size(); i++) {
                // Each hex word becomes a decimal duration; the same factor applies to every word,
                // including the last ones of the code.
                parts.set(i, Integer.toString(Integer.parseInt(parts.get(i), 16) * 26));
            }
            // Inserted at index 0 so sendCode finds the frequency first. The cast truncates rather
            // than rounds. A frequency word of 0 divides by zero in double arithmetic, giving
            // Infinity, which the int cast turns into Integer.MAX_VALUE.
            parts.add(0, Integer.toString((int) (1000000.0d / (0.241246d * frequencyCode))));
            // Every part, the last included, is followed by a comma; sendCode relies on split
            // dropping the empty piece after it.
            str = "";
            for (String part : parts) {
                str = str + part + ",";
            }
        } catch (Exception e) {
        }
        // If anything throws before the join, such as bad hex or fewer than four words, str still
        // holds the input unchanged. sendCode then fails to parse it and answers with the
        // fallback.
        return str;
    }

    /**
     * The send attempt is wrapped so that an exception escaping sendCode cannot skip the
     * vibration. The 100 ms vibration runs whether or not a signal was sent.
     */
    public void pressKey(int buttonId) {
        try {
            sendCode(buttonId);
        } catch (Exception e) {
        }
        // Relies on the context saved in onCreateView.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // VibrationEffect.createOneShot exists only from API 26, which is why there is a
            // branch.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // Older platforms take the duration directly in milliseconds.
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Each id is passed unchanged to pressKey, so the clicked view's id is also its codeMap
        // key. Ids without a case are ignored.
        switch (view.getId()) {
            case R.id.btn_one: pressKey(R.id.btn_one); break;
            case R.id.btn_two: pressKey(R.id.btn_two); break;
            case R.id.btn_three: pressKey(R.id.btn_three); break;
            case R.id.btn_four: pressKey(R.id.btn_four); break;
            case R.id.btn_five: pressKey(R.id.btn_five); break;
            case R.id.btn_six: pressKey(R.id.btn_six); break;
            case R.id.btn_seven: pressKey(R.id.btn_seven); break;
            case R.id.btn_eight: pressKey(R.id.btn_eight); break;
            case R.id.btn_nine: pressKey(R.id.btn_nine); break;
            case R.id.btn_zero: pressKey(R.id.btn_zero); break;
            case R.id.button_up: pressKey(R.id.button_up); break;
            case R.id.button_left: pressKey(R.id.button_left); break;
            case R.id.button_right: pressKey(R.id.button_right); break;
            case R.id.button_down: pressKey(R.id.button_down); break;
            case R.id.button_ok: pressKey(R.id.button_ok); break;
            case R.id.r_buttton: pressKey(R.id.r_buttton); break;
            case R.id.g_buttton: pressKey(R.id.g_buttton); break;
            // Sends no IR code; it toggles which of the two panels is shown.
            case R.id.numpad_buttton: 
            // isShown is true only when the view and all its ancestors are visible, so a hidden
            // parent also sends control to the else branch, which shows the arrow panel.
            if (upDownLayout.isShown()) {
                upDownLayout.setVisibility(View.GONE);
                // The animations are static fields of the brand-selection activity. Any exception
                // here is swallowed so the visibility change still completes.
                try {
                upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                } catch (Exception e) { }
                // Set after the animation calls, so the number panel becomes visible even if they
                // threw.
                numbersLayout.setVisibility(View.VISIBLE);
            } else {
                // In this branch both visibilities are set before the animations start.
                upDownLayout.setVisibility(View.VISIBLE);
                numbersLayout.setVisibility(View.GONE);
                try {
                upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                } catch (Exception e) { }
            } break;
            case R.id.y_buttton: pressKey(R.id.y_buttton); break;
            case R.id.b_buttton: pressKey(R.id.b_buttton); break;
            case R.id.btn_av: pressKey(R.id.btn_av); break;
            case R.id.chanel_list: pressKey(R.id.chanel_list); break;
            case R.id.mute: pressKey(R.id.mute); break;
            case R.id.power: pressKey(R.id.power); break;
            case R.id.index: pressKey(R.id.index); break;
            case R.id.chanel_down: pressKey(R.id.chanel_down); break;
            case R.id.chanel_up: pressKey(R.id.chanel_up); break;
            case R.id.menu: pressKey(R.id.menu); break;
            case R.id.volup: pressKey(R.id.volup); break;
            case R.id.voldown: pressKey(R.id.voldown); break;
            default: break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // context is refreshed on every call, but the layout is built only once. When the
        // fragment's view is recreated, the earlier rootView is returned with its listeners and
        // codeMap unchanged.
        context = getActivity();
        if (rootView == null) {
            // The theme helper picks the layout to inflate and then applies its background to the
            // inflated view. attachToRoot is false because the fragment manager attaches the
            // returned view itself.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(layoutInflater.inflate(layoutId, viewGroup, false), requireContext());
            // Runs before irTransmitter is assigned; it needs only rootView.
            initViews();
            ConsumerIrManager consumerIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Fetched once together with the view; sendCode uses it on each press.
            irTransmitter = IrTransmitter.getInstance(context);
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange freq : irTransmitter.getCarrierFrequencies()) {
                        freq.getMinFrequency();
                        freq.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // On later calls this is the view built the first time.
        return rootView;
    }
}
