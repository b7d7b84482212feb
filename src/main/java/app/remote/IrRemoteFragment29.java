/*
 * Implements an infrared TV remote screen with a fixed set of codes. It inflates a themed layout,
 * routes every remote button to one click handler, and on a press transmits the matching IR burst
 * and buzzes the device. initViews builds the code table once for each inflated view: each
 * Pronto-style hex string is converted by parseIrCode into comma-separated text (a carrier value
 * followed by durations) and stored under the button's view id. A press flows through onClick,
 * pressKey and sendIrCode, which splits that text back into integers and hands them to
 * IrTransmitter. If the transmitter reports no support, or anything in sending throws, an
 * IrFallback notice is shown instead, unless it is already showing. onCreateView must run first,
 * because it sets context, rootView, irCodes and irTransmitter, which the press path reads.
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

import ir.IrFallback;
import ir.IrTransmitter;

public class IrRemoteFragment29 extends Fragment implements View.OnClickListener {

    View bButton;
    View btnNine;
    /**
     * Set from getActivity() in onCreateView and read by pressKey to reach the vibrator service.
     */
    Context context;
    /**
     * Created in initViews. sendIrCode reads its fallbackShown flag and calls showFallback only
     * while that flag is false.
     */
    IrFallback fallbackNotifier;
    View gButton;
    /**
     * Assigned in onCreateView after initViews. If it were still null when sendIrCode runs, the
     * NullPointerException is caught there and turned into the fallback notice.
     */
    IrTransmitter irTransmitter;
    View avButton;
    View btnEight;
    View btnFive;
    View btnFour;
    View btnOne;
    View btnSeven;
    View btnSix;
    View btnThree;
    View btnTwo;
    View btnZero;
    View buttonDown;
    View buttonLeft;
    View buttonOk;
    View buttonRight;
    View buttonUp;
    View chanelDownButton;
    View numpadButton;
    View chanelListView;
    View chanelUpButton;
    View indexButton;
    View menuButton;
    View muteButton;
    /**
     * numbersLayout and upDownLayout are toggled as a pair by the numpad button in onClick:
     * whenever one is made visible, the other is set to GONE.
     */
    View numbersLayout;
    View powerButton;
    View rButton;
    /**
     * Inflated once and kept. Later onCreateView calls return this same view without re-running
     * initViews, so the click wiring and the code table survive view recreation.
     */
    View rootView;
    /**
     * Raw SparseArray from view id to the comma-joined string produced by parseIrCode. Its get
     * returns Object, which is why sendIrCode goes through String.valueOf.
     */
    SparseArray irCodes;
    View upDownLayout;
    LinearLayout topLayout;
    View volDownButton;
    View volUpButton;
    View yButton;

    /**
     * Must run after rootView is inflated. Every layout that ThemeHelper can return must contain
     * each id looked up here. A missing id leaves a null field and fails at setOnClickListener.
     */
    private void initViews() {

        // Built with getActivity(), so initViews must run while the fragment is attached, as it
        // does inside onCreateView.
        fallbackNotifier= new IrFallback(getActivity());

        //power
        powerButton = rootView.findViewById(R.id.power);

        //vol_down
        volDownButton = rootView.findViewById(R.id.voldown);

        //vol_up
        volUpButton = rootView.findViewById(R.id.volup);

        //chanel_up
        chanelUpButton = rootView.findViewById(R.id.chanel_up);

        //chanel_down
        chanelDownButton = rootView.findViewById(R.id.chanel_down);

        //mute
        muteButton = rootView.findViewById(R.id.mute);


        avButton = rootView.findViewById(R.id.btn_av);

        //chanel_list
        chanelListView = rootView.findViewById(R.id.chanel_list);

        //index
        indexButton = rootView.findViewById(R.id.index);

        //btn_one
        btnOne = rootView.findViewById(R.id.btn_one);

        //btn_two
        btnTwo = rootView.findViewById(R.id.btn_two);

        //btn_three
        btnThree = rootView.findViewById(R.id.btn_three);

        //btn_four
        btnFour = rootView.findViewById(R.id.btn_four);

        //btn_five
        btnFive = rootView.findViewById(R.id.btn_five);

        //btn_six
        btnSix = rootView.findViewById(R.id.btn_six);

        //btn_seven
        btnSeven = rootView.findViewById(R.id.btn_seven);

        //btn_eight
        btnEight = rootView.findViewById(R.id.btn_eight);

        //btn_nine
        btnNine = rootView.findViewById(R.id.btn_nine);

        //btn_zero
        btnZero = rootView.findViewById(R.id.btn_zero);

        // The field type is LinearLayout, so the view behind top_layout must be a LinearLayout, or
        // the implicit cast in this assignment throws ClassCastException.
        topLayout = rootView.findViewById(R.id.top_layout);

        // These two containers are the ones the numpad toggle swaps. Neither gets a click listener
        // of its own.
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);

        buttonOk = rootView.findViewById(R.id.button_ok);

        menuButton = rootView.findViewById(R.id.menu);

        rButton = rootView.findViewById(R.id.r_buttton);
        gButton = rootView.findViewById(R.id.g_buttton);

        // This view gets a listener below but has no entry in irCodes. onClick handles it by
        // swapping layouts instead of sending a code.
        numpadButton = rootView.findViewById(R.id.numpad_buttton);

        yButton = rootView.findViewById(R.id.y_buttton);

        bButton = rootView.findViewById(R.id.b_buttton);

        // Hidden on every fresh inflation, and nothing in this class makes it visible again.
        topLayout.setVisibility(View.GONE);

        // A new map is built on each initViews call, and initViews runs only while rootView was
        // null. So the hex conversion happens once per inflated view, not on every press.
        irCodes = new SparseArray();

        // Each entry is converted here, at build time. For this one, parseIrCode drops the leading
        // 0000, reads 006D as 109, and drops 0022 and 0002. It then turns each later word into
        // decimal times 26: 0156 becomes 342 * 26 = 8892, 00AB becomes 171 * 26 = 4446, and 0016
        // becomes 22 * 26 = 572. The head value is (int)(1000000 / (109 * 0.241246)) = 38028, so
        // the stored text starts "38028,8892,4446,572,".
        irCodes.put(R.id.voldown, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 0040 0015 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0678 0156 0055 0015 0E46"));
        irCodes.put(R.id.volup, parseIrCode("0000 006D 0022 0002 0157 00AB 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0676 0156 0055 0015 0E45"));
        irCodes.put(R.id.chanel_up, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0675 0156 0055 0015 0E45"));

        irCodes.put(R.id.chanel_down, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0678 0156 0055 0015 0E46"));

        irCodes.put(R.id.mute, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0675 0156 0055 0015 0E45"));
        irCodes.put(R.id.btn_av, parseIrCode("0000 006D 0022 0002 0157 00AB 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0676 0157 0055 0015 0676"));

        irCodes.put(R.id.chanel_list, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0015 0670 0154 0055 0016 0670"));

        irCodes.put(R.id.index, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0040 0015 0040 0015 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0679 0156 0055 0015 0E48"));


        irCodes.put(R.id.btn_one, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0675 0156 0055 0015 0E45"));
        irCodes.put(R.id.btn_two, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0675 0155 0055 0015 0E44"));

        irCodes.put(R.id.btn_three, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0677 0156 0055 0015 0E44"));

        irCodes.put(R.id.btn_four, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0672 0155 0055 0015 0E3D"));

        irCodes.put(R.id.btn_five, parseIrCode("0000 006D 0022 0002 0155 00AA 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0670 0155 0055 0016 0E38"));

        irCodes.put(R.id.btn_six, parseIrCode("0000 006D 0022 0002 0155 00AB 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0671 0155 0055 0015 0E3C"));

        irCodes.put(R.id.btn_seven, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0673 0155 0055 0015 0E3E"));

        irCodes.put(R.id.btn_eight, parseIrCode("0000 006D 0022 0002 0155 00AB 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0675 0156 0055 0015 0E44"));

        irCodes.put(R.id.btn_nine, parseIrCode("0000 006D 0022 0002 0155 00AB 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0672 0155 0055 0015 0E3D"));

        irCodes.put(R.id.btn_zero, parseIrCode("0000 006D 0022 0002 0157 00AB 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0679 0156 0055 0015 0E48"));

        irCodes.put(R.id.power, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0678 0157 0055 0015 0678"));

        irCodes.put(R.id.menu, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0675 0156 0055 0015 0E44"));

        irCodes.put(R.id.r_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0674 0155 0055 0016 0674"));
        irCodes.put(R.id.g_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0016 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0679 0156 0055 0016 0679"));
        irCodes.put(R.id.y_buttton, parseIrCode("0000 006D 0022 0002 0155 00AB 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0677 0156 0055 0016 0677"));
        irCodes.put(R.id.b_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0016 0015 0040 0015 003F 0016 003F 0016 0676 0157 0055 0015 0676"));

        irCodes.put(R.id.button_up, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0677 0156 0055 0015 0E48"));
        irCodes.put(R.id.button_left, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0678 0156 0055 0015 0E47"));
        irCodes.put(R.id.button_right, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0678 0156 0055 0015 0E46"));
        irCodes.put(R.id.button_down, parseIrCode("0000 006D 0022 0002 0156 00AB 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0678 0156 0055 0015 0E46"));


        irCodes.put(R.id.button_ok, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 003F 0015 0679 0156 0055 0015 0E48"));




        // Every view registered here routes to the single onClick below. A view that has an
        // irCodes entry but is not registered here never sends anything.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);

        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);

        muteButton.setOnClickListener(this);

        avButton.setOnClickListener(this);

        chanelListView.setOnClickListener(this);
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

        rButton.setOnClickListener(this);
        gButton.setOnClickListener(this);

        numpadButton.setOnClickListener(this);

        yButton.setOnClickListener(this);
        bButton.setOnClickListener(this);
    }

    /**
     * Looks up the pre-converted text for buttonId and transmits it. The whole body sits inside
     * one catch-all, so a bad code string, a missing entry and a transmitter error all end on the
     * same fallback path instead of reaching pressKey.
     */
    private void sendIrCode(int buttonId) {
        try{
            // Support is checked on every press, not cached, so a negative answer can raise the
            // fallback on each press that the flag allows.
            if (irTransmitter.isSupported()) {
                // An id with no entry gives null here, and String.valueOf turns it into the text
                // "null". That text later fails Integer.parseInt and lands in the catch below.
                String irCode = String.valueOf(irCodes.get(buttonId));
                // parseIrCode ends its output with a comma, and String.split drops trailing empty
                // strings, so the array holds exactly the carrier value plus the durations. For
                // example, "38028,8892,4446," splits into three items.
                String[] irArray = irCode.split(",");
                // Length minus one because slot 0 is the carrier value, which is passed
                // separately. Text with no comma gives a zero-length pattern here and then fails
                // when the whole text is parsed as slot 0.
                int[] irCodeArray = new int[irArray.length - 1];
                for (int i = 0; i < irCodeArray.length; i++) {
                    irCodeArray[i] = Integer.parseInt(irArray[i + 1]);
                }

                // Transmit the IR code
                irTransmitter.transmit(Integer.parseInt(irArray[0]), irCodeArray);
            }
            else {
                Log.e("LOG", "not supported options");
                // The flag check keeps a repeated press from opening the notice again while it is
                // showing. Whether showFallback sets the flag is up to IrFallback.
                if(!fallbackNotifier.fallbackShown)
                {
                    fallbackNotifier.showFallback();
                }
            }
        }
        catch (Exception e){
            // Same guard as the unsupported branch, so a failed transmit and an unsupported device
            // look the same to the user.
            if(!fallbackNotifier.fallbackShown)
            {
                fallbackNotifier.showFallback();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..." form
    protected String parseIrCode(String code) {
        // If anything throws before str is reset below, the caller gets the untouched input back.
        // That text has no commas, so sendIrCode fails on parseInt and shows the fallback.
        String str = code;
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the
            // remove and add calls below would throw UnsupportedOperationException on it. Words
            // are split on single spaces, so a double space yields an empty word that makes
            // parseInt throw.
            ArrayList irCodeList = new ArrayList(Arrays.asList(code.split(" ")));
            // Header layout the code relies on: word 0 is dropped, word 1 is the frequency word,
            // words 2 and 3 are dropped, and every later word is a duration. Each remove(0) shifts
            // the list, so index 0 names a new word each time.
            irCodeList.remove(0);
            int frequency = Integer.parseInt((String)irCodeList.remove(0), 16);
            irCodeList.remove(0);
            irCodeList.remove(0);
            // Each remaining hex word is replaced in place by its decimal value times 26. For
            // example, 003F is 63 and becomes 1638.
            for (int i = 0; i < irCodeList.size(); i++)
                irCodeList.set(i, Integer.toString(Integer.parseInt((String)irCodeList.get(i), 16) * 26));
            // Inserted at the front after the loop, so it is not itself multiplied by 26. With
            // 006D = 109: 109 * 0.241246 = 26.2958, and 1000000 / 26.2958 = 38028.9, truncated by
            // the int cast to 38028. A frequency word of 0000 divides by 0.0 in double arithmetic,
            // giving Infinity, which the cast turns into Integer.MAX_VALUE rather than throwing.
            irCodeList.add(0, Integer.toString((int)(1000000.0D / (frequency * 0.241246D))));
            // Reached only after every word has parsed, so from here on the method returns the
            // rebuilt text rather than the input.
            str = "";
            Iterator iterator = irCodeList.iterator();
            // Appends a comma after every item, including the last. sendIrCode relies on
            // String.split discarding that trailing empty field.
            while (true) {
                if (!iterator.hasNext())
                    return str;
                str = str + (String)iterator.next() + ",";
            }
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Public entry used by onClick for every code-sending button. The transmit attempt comes
     * first, then a 100 ms vibration that runs whether or not anything was sent, so the user gets
     * feedback even on a device without IR support.
     */
    public void pressKey(int buttonId) {

        // Exceptions are already caught inside sendIrCode. This outer catch makes sure none of
        // them can stop the vibration below.
        try{
            sendIrCode(buttonId);
        }
        catch (Exception e){
            //do nothing
        }

        // "vibrator" is the literal value of Context.VIBRATOR_SERVICE. context must already have
        // been set by onCreateView, since nothing in this method catches a failure here.
        Vibrator vibratorService = (Vibrator) context.getSystemService("vibrator");
        // VibrationEffect exists only from API 26. Both branches give a 100 ms buzz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibratorService.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
        else
            vibratorService.vibrate(100L);

    }

    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id. Every code button passes its own id straight to
        // pressKey, so the view id and the irCodes key must be the same constant. The numpad id is
        // the one case that changes the layout instead of sending.
        switch (view.getId()) {
            // Ids not listed here are ignored silently, including any view wired later without a
            // matching case.
            default:
                return;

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

            case R.id.btn_av:
                pressKey(R.id.btn_av);
                return;

            case R.id.button_ok:
                pressKey(R.id.button_ok);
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

            case R.id.menu:
                pressKey(R.id.menu);
                return;

            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                return;

            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                return;

            // Toggles which button group is on screen. Visibility is set outside the try blocks,
            // so the swap still happens if the shared animations from UZ_Select_tv_Brands_IR
            // throw.
            case R.id.numpad_buttton:
                // isShown is also false when an ancestor is hidden or the view is detached. In
                // those cases the else branch runs and shows the up/down group.
                if(upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try{
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    }
                    catch (Exception e){
                        //do nothing
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                }
                else{
                    // Here visibility is changed before the animations start, the reverse of the
                    // order in the branch above.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    try{
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    }
                    catch (Exception e){
                            //do nothing
                        }
                }
                return;

            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                return;

            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed from getActivity() on every call, even when the cached rootView is reused.
        this.context = getActivity();
        // Only the first call inflates and wires the view. Later calls skip straight to returning
        // the same instance.
        if (this.rootView == null) {
            // ThemeHelper decides which layout resource is inflated. The theme background is then
            // applied to that inflated view, and the returned view is what gets cached.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);

            this.rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(layoutId, container, false),
                    requireContext()
            );

            // initViews runs before irTransmitter is created, which works because no click can
            // reach onClick before this method has returned the view.
            initViews();
            ConsumerIrManager mCIR = (ConsumerIrManager)context.getSystemService("consumer_ir");

            // Created once per inflation, alongside the code table, and reused by every later
            // press.
            irTransmitter = IrTransmitter.create(this.context);
            // Any exception from the support or frequency query is swallowed so the view is still
            // returned. A failure here shows up later as the fallback notice on a press.
            try {
                irTransmitter.isSupported();
                if (irTransmitter.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] arrayOfCarrierFrequencyRange = irTransmitter.getCarrierFrequencies();
                    int i = arrayOfCarrierFrequencyRange.length;
                    for (int j = 0; j < i; j++) {
                        ConsumerIrManager.CarrierFrequencyRange carrierFrequencyRange = arrayOfCarrierFrequencyRange[j];
                        carrierFrequencyRange.getMinFrequency();
                        carrierFrequencyRange.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        return this.rootView;
    }
}
