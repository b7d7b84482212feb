/*
 * Shows a TV remote screen and turns each button press into an infrared transmission followed by a
 * short vibration. onCreateView inflates a themed layout once and caches it, then initViews looks
 * up the buttons, hides the top layout, fills codeMap by converting each hex code string through
 * buildPattern, and registers the fragment as every button's click listener. A press goes onClick,
 * then sendAndVibrate, then transmitCode, which looks up the converted string, splits it into a
 * carrier frequency and durations, and hands them to IrTransmitter. If there is no emitter, or any
 * step throws, the IrFallback dialog is shown instead. The numpad button transmits nothing and
 * only swaps the navigation pad for the digit pad. Clicks depend on context and irTransmitter,
 * which are set in onCreateView.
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
 * The fragment is its own click listener for every button, and onClick dispatches on the clicked
 * view's id.
 */
public class RemoteFragment31 extends Fragment implements View.OnClickListener {


    /**
     * Inflated only on the first onCreateView and kept afterwards, so later calls reuse the same
     * views, listeners and codeMap instead of rebuilding them.
     */
    View rootView;
    /**
     * Reassigned from getActivity() on every onCreateView; sendAndVibrate takes the vibrator
     * service from it, so clicks rely on it being set.
     */
    Context context;
    /**
     * Assigned in onCreateView just after initViews; transmitCode dereferences it on every press.
     */
    IrTransmitter irTransmitter;
    /**
     * Created in initViews and shown when the device reports no emitter or when anything in
     * transmitCode throws; its isShowing flag is checked first, so repeated presses do not show it
     * again while it is open.
     */
    IrFallback fallbackIr;

    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton;

    View rightButton, leftButton, downButton, upButton, okButton, indexButton, channelListButton, menuButton;
    LinearLayout topLayout;
    View upDownLayout, numbersLayout;
    View redButton, greenButton, yellowButton, blueButton, numpadButton;
    View oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton;

    /**
     * Raw SparseArray from a button's view id to the comma-separated string built by buildPattern.
     * Because get returns Object, transmitCode converts the value with String.valueOf, and an id
     * with no entry comes back as the text "null".
     */
    SparseArray codeMap;

    /**
     * Needs rootView already inflated, and must finish before any click, because it creates
     * fallbackIr and fills codeMap.
     */
    private void initViews() {

        fallbackIr = new IrFallback(getActivity());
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
        // The top layout is hidden on this remote, and it is the only view hidden here.
        topLayout.setVisibility(View.GONE);

        // Each key is the resource id of the button it drives, so onClick can pass the matched id
        // straight through. Every string is converted once here, not on each press. The third and
        // fourth tokens differ between entries (0022 0002 in some, 0000 0024 in others), but
        // buildPattern discards both, so they do not change what is sent; each token after them
        // becomes one duration.
        codeMap = new SparseArray();
        codeMap.put(R.id.voldown, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FC 0156 0055 0015 0E4E"));
        codeMap.put(R.id.volup, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));
        codeMap.put(R.id.chanel_up, buildPattern("0000 006D 0022 0002 0156 00AC 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 0E4D"));
        codeMap.put(R.id.chanel_down, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4E"));
        codeMap.put(R.id.mute, buildPattern("0000 006D 0000 0024 0156 00AB 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 04D8"));
        codeMap.put(R.id.btn_av, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4A"));

        // This entry is much shorter than the rest, but it goes through the same conversion;
        // transmitCode sends however many durations come out.
        codeMap.put(R.id.chanel_list, buildPattern("0000 006D 000B 0000 0044 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0022 0022 0A40"));
        codeMap.put(R.id.index, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));


        codeMap.put(R.id.btn_one, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4D"));
        codeMap.put(R.id.btn_two, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FC 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_three, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 0E4D"));
        codeMap.put(R.id.btn_four, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_five, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_six, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FC 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_seven, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05FC 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_eight, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4D"));
        codeMap.put(R.id.btn_nine, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4E"));
        codeMap.put(R.id.btn_zero, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4E"));
        codeMap.put(R.id.power, buildPattern("0000 006D 0000 0024 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 04D8"));

        codeMap.put(R.id.menu, buildPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        codeMap.put(R.id.r_buttton, buildPattern("0000 006D 0000 0024 0156 00AB 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 04D8"));
        codeMap.put(R.id.g_buttton, buildPattern("0000 006D 0000 0024 0157 00AB 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0157 0055 0015 04D8"));
        codeMap.put(R.id.y_buttton, buildPattern("0000 006D 0000 0024 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05FD 0156 0055 0015 04D8"));
        codeMap.put(R.id.b_buttton, buildPattern("0000 006D 0000 0024 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 05FD 0156 0055 0015 04D8"));


        codeMap.put(R.id.button_up, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 0E4D"));
        codeMap.put(R.id.button_left, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FC 0156 0055 0015 0E4E"));
        codeMap.put(R.id.button_right, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));
        codeMap.put(R.id.button_down, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));
        codeMap.put(R.id.button_ok, buildPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4D"));


        // Every listener is this fragment. numpadButton is registered too, but it has no codeMap
        // entry and onClick handles it separately. Adding a button needs a view lookup, a codeMap
        // entry, a listener here and a case in onClick.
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
     * Expects the converted form from buildPattern. For "41451,416,832," Java's split drops the
     * trailing empty string and yields three parts: parts[0] is parsed as the carrier frequency
     * and the rest become {416, 832}.
     */
    private void transmitCode(int buttonId) {

        try {
            // The emitter check runs on every press, so a device without one never reaches the
            // parsing.
            if (irTransmitter.hasIrEmitter()) {

                // A missing id gives "null", and a string that buildPattern returned unconverted
                // has no commas, so parts holds the whole text. In both cases the parseInt calls
                // throw and the catch below shows the fallback.
                final String code = String.valueOf(codeMap.get(buttonId));
                final String[] parts = code.split(",");
                // One slot fewer than parts, because the first element is the frequency and not a
                // duration.
                int[] inputArray = new int[parts.length - 1];
                for (int i = 0; i < parts.length - 1; ++i) {
                    inputArray[i] = Integer.parseInt(parts[i + 1]);
                }
                irTransmitter.transmit(Integer.parseInt(parts[0]), inputArray);


            } else {

                // Logs the missing emitter and shows the fallback dialog only if it is not already
                // showing.
                Log.e("LOG", "not supported options");
                if (!fallbackIr.isShowing)
                    fallbackIr.show();
            }
        } catch (Exception s) {

            // Every exception ends here, including parse failures and errors from transmit.
            // Nothing is rethrown or logged, so sendAndVibrate still vibrates afterwards.
            if (!fallbackIr.isShowing)
                fallbackIr.show();
        }
    }


    // Converts a hex IR code into a comma-separated carrier frequency followed by the pulse durations.
    protected String buildPattern(String pattern) {

        // Worked example with input "0000 0064 0002 0000 0010 0020": the first token is dropped,
        // 0x64 = 100 becomes 41451, the next two tokens are dropped, 0x10 and 0x20 become 416 and
        // 832, and the result is "41451,416,832,".
        try {
            // Wrapped in an ArrayList because the list from Arrays.asList has a fixed size, and
            // the remove calls below would throw UnsupportedOperationException on it. Splitting is
            // on single spaces only.
            List<String> list = new ArrayList<>(Arrays.asList(pattern.split(" ")));
            // The first token is dropped without being read. With fewer than four tokens a remove
            // throws IndexOutOfBoundsException and the catch returns the input.
            list.remove(0);
            int freq = Integer.parseInt(list.remove(0), 16);
            // Floating-point arithmetic truncated to int: 100 * .241246 = 24.1246, and 1000000 /
            // 24.1246 ≈ 41451.4 becomes 41451. A token of 0000 divides by 0.0, which gives
            // Infinity and casts to Integer.MAX_VALUE without throwing.
            freq = (int) (1000000 / (freq * .241246));
            // The two tokens after the frequency are removed unread, leaving only the durations.
            list.remove(0);
            list.remove(0);

            for (int i = 0; i < list.size(); i++) {
                // Each remaining hex token is multiplied by 26, for example 0x10 = 16 gives 416
                // and 0x20 = 32 gives 832. A token that is not hex throws NumberFormatException,
                // and the input comes back unchanged.
                list.set(i, Integer.toString(Integer.parseInt(list.get(i), 16) * 26));
            }

            // Inserted at index 0 so the output order is the frequency first, then the durations,
            // which is what transmitCode expects.
            list.add(0, Integer.toString(freq));

            String out = "";
            for (String s : list) {
                // A comma follows every element, including the last, as in "41451,416,832,";
                // transmitCode's split ignores that trailing empty field.
                out += s + ",";
            }
            return out;
        } catch (Exception e) {
            // Returns the original space-separated text; transmitCode cannot parse it, so that
            // button shows the fallback instead of transmitting.
            return pattern;
        }
    }

    /**
     * Transmits first and then vibrates for 100 ms whatever the outcome, so a press gets feedback
     * even when the fallback dialog appears. The suppression covers the older vibrate(long)
     * overload used on the else branch.
     */
    @SuppressWarnings("deprecation")
    public void sendAndVibrate(int InputArraySelect) {
        int version = Build.VERSION.SDK_INT;

        transmitCode(InputArraySelect);
        // Uses the context stored in onCreateView, so this must not run before the view has been
        // created.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 and later, a one-shot VibrationEffect at the default amplitude is used; older
        // versions take the millisecond overload.
        if (version >= Build.VERSION_CODES.O)
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        else
            vibrator.vibrate(100);
    }


    /**
     * Every transmitting case forwards the id it matched, which equals v.getId(), so each one
     * behaves like sendAndVibrate(v.getId()). An id without a case falls to default and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voldown:
                sendAndVibrate(R.id.voldown);
                break;
            case R.id.volup:
                sendAndVibrate(R.id.volup);
                break;
            case R.id.chanel_up:
                sendAndVibrate(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                sendAndVibrate(R.id.chanel_down);
                break;
            case R.id.mute:
                sendAndVibrate(R.id.mute);
                break;
            case R.id.btn_av:
                sendAndVibrate(R.id.btn_av);
                break;

            case R.id.chanel_list:
                sendAndVibrate(R.id.chanel_list);
                break;
            case R.id.index:
                sendAndVibrate(R.id.index);
                break;

            case R.id.btn_one:
                sendAndVibrate(R.id.btn_one);
                break;
            case R.id.btn_two:
                sendAndVibrate(R.id.btn_two);
                break;
            case R.id.btn_three:
                sendAndVibrate(R.id.btn_three);
                break;
            case R.id.btn_four:
                sendAndVibrate(R.id.btn_four);
                break;
            case R.id.btn_five:
                sendAndVibrate(R.id.btn_five);
                break;
            case R.id.btn_six:
                sendAndVibrate(R.id.btn_six);
                break;
            case R.id.btn_seven:
                sendAndVibrate(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                sendAndVibrate(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                sendAndVibrate(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                sendAndVibrate(R.id.btn_zero);
                break;
            case R.id.power:
                sendAndVibrate(R.id.power);
                break;

            case R.id.menu:
                sendAndVibrate(R.id.menu);
                break;
            case R.id.button_up:
                sendAndVibrate(R.id.button_up);
                break;
            case R.id.button_left:
                sendAndVibrate(R.id.button_left);
                break;
            case R.id.button_right:
                sendAndVibrate(R.id.button_right);
                break;
            case R.id.button_down:
                sendAndVibrate(R.id.button_down);
                break;
            case R.id.button_ok:
                sendAndVibrate(R.id.button_ok);
                break;

            case R.id.g_buttton:
                sendAndVibrate(R.id.g_buttton);
                break;
            case R.id.r_buttton:
                sendAndVibrate(R.id.r_buttton);
                break;
            case R.id.y_buttton:
                sendAndVibrate(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                sendAndVibrate(R.id.b_buttton);
                break;
            // This button transmits nothing and only swaps the navigation pad and the digit pad.
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible, so a
                // hidden parent sends control to the else branch and shows the navigation pad.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // Both animations are read from static fields of UZ_Select_tv_Brands_IR, and
                    // any exception is swallowed, so the visibility swap still happens. Here the
                    // digit pad's animation is attached with setAnimation before the pad is made
                    // visible, while the other branch calls startAnimation on both views.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // The navigation pad is made visible and the digit pad hidden before the
                    // animations start.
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
     * Runs again whenever the fragment's view is recreated, but only the first call builds
     * anything.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached rootView is reused, so sendAndVibrate gets
        // the current activity.
        context = getActivity();
        // Guards the one-time setup; later calls skip straight to returning the cached hierarchy.
        if (rootView == null) {

            // ThemeHelper picks the layout from the context, so the same fragment can show
            // different layouts. Each one must contain every id initViews looks up, because a
            // missing id makes findViewById return null and the listener or visibility call on it
            // throws.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);

            // The view returned by applyThemeBackground is what gets cached, searched by initViews
            // and returned.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());


            // Runs before irTransmitter is assigned. That order works because initViews never
            // touches irTransmitter, and the assignment below happens before the view can receive
            // clicks.
            initViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // This is the instance transmitCode checks and transmits through on every press.
            irTransmitter = IrTransmitter.getInstance(context);
            try {
                // Exceptions from probing the emitter are swallowed here and in the block below,
                // so the view is still returned when probing fails.
                irTransmitter.hasIrEmitter();
            } catch (Exception ignored) {

            }

            try {
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        int min = range.getMinFrequency();
                        int max = range.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {

            }


        }
        // The same cached hierarchy comes back on every call after the first.
        return rootView;
    }


}
