/*
 * Shows a themed TV remote layout and, when a key is tapped, sends an infrared burst for that key
 * through IrTransmitter, with a 100 ms vibration afterwards. onCreateView inflates the layout once
 * and calls bindViews. bindViews looks up the buttons, turns each hex code into a comma-separated
 * string of frequency and durations, stores it in irCodes keyed by the button's view id, and makes
 * this fragment every button's click listener. onClick passes the tapped id to pressKey, which
 * calls sendIrCode to fetch, parse and transmit that string. When the transmitter reports no
 * support or any step throws, IrFallback.sendFallback runs instead, but only while its enabled
 * flag is false.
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
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One listener instance serves every button, and onClick tells them apart by view id, so the same
 * id works as the switch label and as the irCodes key.
 */
public class IrRemoteFragment4 extends Fragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls: once set, later calls skip inflation and binding and return
     * this same view, with its listeners and codes already in place.
     */
    View rootView;

    /**
     * Created in bindViews, so it exists before any click can reach sendIrCode, which reads its
     * enabled flag in both failure paths.
     */
    IrFallback supportHelper;

    /**
     * Assigned in onCreateView only after bindViews; it is read only from click handling, which
     * cannot run before the view is returned.
     */
    IrTransmitter transmitter;

    /**
     * Set from getActivity on every onCreateView call, including calls that return the cached
     * rootView; pressKey uses it to get the vibrator service.
     */
    Context context;
    /**
     * Raw SparseArray whose keys are R.id values and whose values are the Strings from
     * convertIrPattern; get returns Object, hence the String.valueOf in sendIrCode.
     */
    SparseArray irCodes;

    View one, two, three, four, five, six, seven,
            eight, nine, zero, chanelUp, btn_AV, btn_mute, volUp,
            volDown, chanelDown, indexTab,
            upClickable, leftClickable, rightClickable, downClickable, okClickable, chanelList;

    LinearLayout top_layout;

    /**
     * upDownLayout and numbersLayout are swapped by the numpad button, so at most one is meant to
     * be visible after each toggle.
     */
    View upDownLayout;
    View numbersLayout;
    View powerClickable;
    View menu;
    View red_buttton;
    View g_buttton;
    View numpad_buttton;
    View y_buttton;
    View b_buttton;

    /**
     * Requires rootView to be inflated already. Every id here must exist in whichever layout
     * ThemeHelper picks. A missing id makes the later setOnClickListener call throw.
     */
    private void bindViews() {

        supportHelper = new IrFallback(getActivity());
        powerClickable = rootView.findViewById(R.id.power);
        volDown = rootView.findViewById(R.id.voldown);
        volUp = rootView.findViewById(R.id.volup);
        chanelUp = rootView.findViewById(R.id.chanel_up);
        chanelDown = rootView.findViewById(R.id.chanel_down);
        btn_mute = rootView.findViewById(R.id.mute);
        btn_AV = rootView.findViewById(R.id.btn_av);
        chanelList = rootView.findViewById(R.id.chanel_list);
        indexTab = rootView.findViewById(R.id.index);
        one = rootView.findViewById(R.id.btn_one);
        two = rootView.findViewById(R.id.btn_two);
        three = rootView.findViewById(R.id.btn_three);
        four = rootView.findViewById(R.id.btn_four);
        five = rootView.findViewById(R.id.btn_five);
        six = rootView.findViewById(R.id.btn_six);
        seven = rootView.findViewById(R.id.btn_seven);
        eight = rootView.findViewById(R.id.btn_eight);
        nine = rootView.findViewById(R.id.btn_nine);
        zero = rootView.findViewById(R.id.btn_zero);
        top_layout = rootView.findViewById(R.id.top_layout);

        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        upClickable = rootView.findViewById(R.id.button_up);
        leftClickable = rootView.findViewById(R.id.button_left);
        rightClickable = rootView.findViewById(R.id.button_right);
        downClickable = rootView.findViewById(R.id.button_down);
        okClickable = rootView.findViewById(R.id.button_ok);
        menu = rootView.findViewById(R.id.menu);

        red_buttton = rootView.findViewById(R.id.r_buttton);
        g_buttton = rootView.findViewById(R.id.g_buttton);
        numpad_buttton = rootView.findViewById(R.id.numpad_buttton);
        y_buttton = rootView.findViewById(R.id.y_buttton);
        b_buttton = rootView.findViewById(R.id.b_buttton);

        // Hidden on every bind; a chosen layout without top_layout makes this line throw a
        // NullPointerException.
        top_layout.setVisibility(View.GONE);

        // Every code is converted once here, at bind time, so a click only has to split and parse.
        // numpad_buttton gets no entry because onClick never sends it to pressKey.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.volup, convertIrPattern("0000 0067 0022 0002 0152 00ad 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0573 0152 0055 0016 0db7"));
        irCodes.put(R.id.chanel_up, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.chanel_down, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.mute, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.btn_av, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.chanel_list, convertIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, convertIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.btn_one, convertIrPattern("0000 0067 0022 0002 0152 00ad 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0573 0152 0055 0016 0db7"));
        irCodes.put(R.id.btn_two, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.btn_three, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.btn_four, convertIrPattern("0000 0067 0022 0002 0152 00ad 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0573 0152 0055 0016 0db7"));
        irCodes.put(R.id.btn_five, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.btn_six, convertIrPattern("0000 0067 0022 0002 0152 00ad 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0573 0152 0055 0016 0db7"));
        irCodes.put(R.id.btn_seven, convertIrPattern("0000 0067 0022 0002 0152 00ad 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0573 0152 0055 0016 0db7"));
        irCodes.put(R.id.btn_eight, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.btn_nine, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.btn_zero, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.power, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.menu, convertIrPattern("0000 0067 0022 0002 0152 00ad 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0573 0152 0055 0016 0db7"));
        irCodes.put(R.id.r_buttton, convertIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0040 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F9 0157 0055 0015 05F9"));
        irCodes.put(R.id.g_buttton, convertIrPattern("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0040 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0041 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0040 0016 05FA 0156 0055 0016 05FA"));
        irCodes.put(R.id.y_buttton, convertIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 003F 0016 05F7 0155 0055 0016 05F7"));
        irCodes.put(R.id.b_buttton, convertIrPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05FA 0156 0055 0016 05FA"));
        irCodes.put(R.id.button_up, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.button_left, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.button_right, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.button_down, convertIrPattern("0000 006d 0022 0002 0155 00ab 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 05d5 0155 0055 0016 0e55"));
        irCodes.put(R.id.button_ok, convertIrPattern("0000 0067 0022 0002 0152 00ad 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0573 0152 0055 0016 0db7"));


        // Adding a button needs three matching pieces: a listener here, a case in onClick, and an
        // irCodes entry above; a button with no entry ends in the fallback path when pressed.
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        zero.setOnClickListener(this);
        indexTab.setOnClickListener(this);
        chanelDown.setOnClickListener(this);
        chanelUp.setOnClickListener(this);
        btn_AV.setOnClickListener(this);
        chanelList.setOnClickListener(this);
        btn_mute.setOnClickListener(this);
        volDown.setOnClickListener(this);
        volUp.setOnClickListener(this);
        powerClickable.setOnClickListener(this);


        upClickable.setOnClickListener(this);
        downClickable.setOnClickListener(this);
        leftClickable.setOnClickListener(this);
        rightClickable.setOnClickListener(this);
        okClickable.setOnClickListener(this);
        menu.setOnClickListener(this);

        red_buttton.setOnClickListener(this);
        g_buttton.setOnClickListener(this);
        numpad_buttton.setOnClickListener(this);
        y_buttton.setOnClickListener(this);
        b_buttton.setOnClickListener(this);

    }

    /**
     * Fetches the stored string for keyCode, splits it on commas, and parses the first field as
     * the frequency and the rest as the int pattern. For example "41451,531,1544," gives frequency
     * 41451 and pattern {531, 1544}.
     */
    private void sendIrCode(int keyCode) {
        try {
            if (transmitter.isSupported()) {
                // For a key that has no entry, get returns null and String.valueOf yields the text
                // "null". parseInt then throws, and the catch block runs the fallback.
                String irCode = String.valueOf(irCodes.get(keyCode));
                // convertIrPattern leaves a trailing comma. String.split drops trailing empty
                // strings, so there is no empty last element to break parseInt.
                String[] data = irCode.split(",");

                // If convertIrPattern could not parse its input and returned the raw spaced hex
                // unchanged, this parse throws and control goes to the catch block.
                int frequency = Integer.parseInt(data[0]);
                int length = data.length - 1;
                int[] pattern = new int[length];

                for (int i = 0; i < length; i++) {
                    pattern[i] = Integer.parseInt(data[i + 1]);
                }
                // The pattern values are the rounded durations from convertIrPattern, in the same
                // order as the words in the source code.
                transmitter.transmit(frequency, pattern);
            } else {
                Log.e("LOG", "not supported options");
                // The fallback runs only while the helper's enabled flag is false; otherwise an
                // unsupported device just logs and sends nothing.
                if (!supportHelper.enabled) {
                    supportHelper.sendFallback();
                }
            }
        } catch (Exception e) {
            // Any exception lands here, including a parse failure or a null transmitter, and it
            // takes the same guarded fallback as the unsupported branch.
            if (!supportHelper.enabled) {
                supportHelper.sendFallback();
            }
        }
    }

    // Turns a Pronto hex code into "frequency,duration,duration,...,"; returns the input unchanged if it cannot be parsed
    protected String convertIrPattern(String irCode) {
        String divCode = "";
        try {
            // A single space is the only separator. Doubled or tab-separated spacing yields tokens
            // that make parseInt throw, and the raw input is then returned.
            String[] intStr = irCode.split(" ");
            List<String> listStr = new ArrayList<>(Arrays.asList(intStr));
            // The first word is discarded without being read.
            listStr.remove(0);
            // The second word is read as hex and becomes the carrier frequency, truncated by the
            // int cast. For "0064" (100): 100 × 0.241246 = 24.1246, and 1000000 / 24.1246 ≈
            // 41451.8, which becomes 41451. A "0000" word divides by 0.0, giving Infinity, which
            // the int cast turns into Integer.MAX_VALUE.
            int newValue = (int) (1000000 / (Integer.parseInt(listStr.remove(0), 16) * 0.241246));
            // The third and fourth words are dropped unread, so every remaining word becomes a
            // duration whatever those two words contain.
            listStr.remove(0);
            listStr.remove(0);

            // Unlike the frequency, durations use double division and Math.round. At 41451 Hz,
            // 0x0016 (22) gives 22 × 1000000 / 41451 ≈ 530.7, which rounds to 531.
            for (int j = 0; j < listStr.size(); j++) {
                // Each duration word becomes microseconds at one carrier period, 1000000 / the
                // frequency, per unit. For example, at 40244 Hz 0x0016 (22) gives 547 and 0x0040
                // (64) gives 1590.
                listStr.set(j, Integer.toString((int) Math.round(Integer.parseInt(listStr.get(j), 16) * 1000000.0 / newValue)));
            }
            // The frequency is inserted at index 0 only after the loop, so it is not scaled as a
            // duration.
            listStr.add(0, Integer.toString(newValue));
            // Builds the result by concatenation with a comma after every value, including the
            // last; sendIrCode's split tolerates that trailing comma.
            for (String a : listStr) {
                divCode = divCode + a + ",";
            }

        } catch (Exception ignored) {
            // Any failure returns the input unchanged, so a bad code is not caught at bind time.
            // It surfaces later as a parse exception in sendIrCode, which triggers the fallback.
            divCode = irCode;
        }
        return divCode;
    }

    /**
     * Runs one send attempt and then vibrates whether the send succeeded, failed or fell back.
     * sendIrCode already catches its own exceptions, so this outer try adds a second guard.
     */
    public void pressKey(int keyCode) {
        try {
            sendIrCode(keyCode);
        } catch (Exception ignored) {

        }

        // Depends on context having been set by onCreateView; the vibrator service is looked up
        // again on each press.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 (O) and later, a one-shot VibrationEffect of 100 ms at default amplitude is
        // used. Older versions get the duration-only overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }

    }

    @Override
    public void onClick(View v) {
        // Each key case passes its own id through unchanged, and that id must match an irCodes
        // key. Ids with no case fall to default and do nothing.
        int id = v.getId();
        switch (id) {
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

            case R.id.menu:
                pressKey(R.id.menu);
                break;

            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;

            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;

            // The only case that sends nothing: it swaps visibility between the navigation block
            // and the number pad.
            case R.id.numpad_buttton:

                // isShown is true only when the view and all its ancestors are visible and
                // attached. Whenever that fails, the else branch runs and shows the navigation
                // block.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);

                    // The animations are static fields on another class. Any exception from them
                    // is swallowed, so the visibility changes still take effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {

                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {

                    }
                }
                break;

            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;

            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;

            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed before the cache check, so pressKey always uses the activity of the latest
        // onCreateView call.
        context = getActivity();
        if (rootView == null) {
            // ThemeHelper chooses which layout to inflate, and bindViews expects every id it looks
            // up to exist in that layout.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = inflater.inflate(layoutId, container, false);
            // The view returned by applyThemeBackground replaces rootView, so bindViews, called
            // next, searches that returned view.
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());

            // Must follow the inflation and theming above, because every lookup in bindViews goes
            // through rootView.
            bindViews();

            ConsumerIrManager fziIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Created after bindViews; sendIrCode needs it only once clicks start arriving.
            transmitter = IrTransmitter.create(context);

            // Exceptions from querying support or carrier ranges are swallowed, so the fragment
            // still returns its view on devices where the query throws.
            try {
                transmitter.isSupported();
                if (transmitter.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] ranges = transmitter.getCarrierFrequencyRanges();
                    for (ConsumerIrManager.CarrierFrequencyRange range : ranges) {
                        int Min = range.getMinFrequency();
                        int Max = range.getMaxFrequency();
                    }
                }
            } catch (Exception ex) {

            }
        }
        // On later calls this is the cached view from the first inflation, not a new one.
        return rootView;
    }
}
