/*
 * Turns taps on an on-screen TV remote into infrared transmissions, with a short vibration for
 * each key. At setup, initViews looks up every button and converts each button's hex code into a
 * comma-separated string stored in codeMap under that button's view ID. A tap goes from onClick to
 * pressKey to sendIrCode, which splits the stored string back into numbers and passes them to the
 * IrTransmitter obtained in onCreateView. When the device reports no emitter, or any step throws,
 * the IrFallback dialog is shown instead. One key, numpad_buttton, sends nothing and switches
 * between the arrow pad and the number pad.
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
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click listener, so every key funnels through onClick and shares the state held
 * in the fields below.
 */
public class RemoteFragment15 extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity() on each onCreateView; pressKey reads it to reach the vibrator
     * service.
     */
    Context context;
    /**
     * Inflated only once; later onCreateView calls return this same view, so initViews and the
     * listener wiring do not run again.
     */
    View rootView;
    /**
     * Raw SparseArray keyed by button view ID, holding the strings built by parseIrPattern. get
     * returns Object, which is why sendIrCode goes through String.valueOf.
     */
    SparseArray codeMap;
    /**
     * Created in initViews; shown whenever sending fails, unless its isShowing flag says it is
     * already visible.
     */
    IrFallback fallbackTransmitter;
    View btnAv;
    View btnBlue;
    View btnDown;
    View btnEight;
    View btnFive;
    View btnFour;
    View btnGreen;
    View btnIndex;
    View btnLeft;
    View btnMenu;
    View btnMute;
    View btnNine;
    View btnNumpad;
    View btnOk;
    View btnOne;
    View btnPower;
    View btnRed;
    View btnRight;
    View btnSeven;
    View btnSix;
    View btnThree;
    View btnTwo;
    View btnUp;
    View btnVolUp;
    View btnYellow;
    View btnZero, btnChannelUp, btnChannelDown, btnVolDown;
    View chanelListBtn;
    LinearLayout topLayout;
    /**
     * numbersLayout and upDownLayout below are the two pads swapped by the numpad key in onClick.
     */
    View numbersLayout;
    /**
     * Assigned in onCreateView only after initViews has run; sendIrCode depends on it.
     */
    IrTransmitter irTransmitter;
    View upDownLayout;

    /**
     * Must run after rootView is set, because every lookup reads from it. Each layout that
     * ThemeHelper can pick must contain all of these IDs. A missing one leaves its field null, and
     * the setOnClickListener calls at the end then throw.
     */
    private void initViews() {
        fallbackTransmitter = new IrFallback(getActivity());
        btnPower = rootView.findViewById(R.id.power);
        btnVolDown = rootView.findViewById(R.id.voldown);
        btnVolUp = rootView.findViewById(R.id.volup);
        btnChannelUp = rootView.findViewById(R.id.chanel_up);
        btnChannelDown = rootView.findViewById(R.id.chanel_down);
        btnMute = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);
        chanelListBtn = rootView.findViewById(R.id.chanel_list);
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
        btnNumpad = rootView.findViewById(R.id.numpad_buttton);
        btnYellow = rootView.findViewById(R.id.y_buttton);
        btnBlue = rootView.findViewById(R.id.b_buttton);
        // topLayout is hidden for this remote and nothing else in the class uses it.
        topLayout.setVisibility(View.GONE);

        // Every key sent through pressKey in onClick has an entry here. Adding a key means adding
        // a field, a lookup, an entry here, a listener and a switch case, all using the same view
        // ID.
        codeMap = new SparseArray();
        // All conversion happens once, here, so each tap only has to split an already-decimal
        // string.
        codeMap.put(R.id.voldown,
                parseIrPattern("000 006D 0000 0022 00AA 00AA 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06EB"));
        codeMap.put(R.id.volup, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 06EA"));
        codeMap.put(R.id.chanel_up, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 06E9"));
        codeMap.put(R.id.chanel_down, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 06E9"));
        codeMap.put(R.id.mute, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06ED"));
        codeMap.put(R.id.btn_av, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 06E9"));
        codeMap.put(R.id.chanel_list, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 06E9"));
        // parseIrPattern drops the first, third and fourth tokens whatever their values, so this
        // entry is converted the same way as the others even though its header tokens differ.
        codeMap.put(R.id.index, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FB 0156 0056 0015 0E48"));
        codeMap.put(R.id.btn_one, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06EA"));
        codeMap.put(R.id.btn_two, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06EC"));
        codeMap.put(R.id.btn_three, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 06E9"));
        codeMap.put(R.id.btn_four, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06EB"));
        codeMap.put(R.id.btn_five, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06EA"));
        codeMap.put(R.id.btn_six, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 06E9"));
        codeMap.put(R.id.btn_seven, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06EB"));
        codeMap.put(R.id.btn_eight, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 06EB"));
        codeMap.put(R.id.btn_nine, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 06E9"));
        codeMap.put(R.id.btn_zero, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 06E9"));
        codeMap.put(R.id.power, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 06E9"));
        codeMap.put(R.id.menu, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 06E9"));
        codeMap.put(R.id.r_buttton, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 06ED"));
        codeMap.put(R.id.g_buttton, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 06E9"));
        codeMap.put(R.id.y_buttton, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 06E9"));
        codeMap.put(R.id.b_buttton, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 06E9"));
        codeMap.put(R.id.button_up, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 06E9"));
        codeMap.put(R.id.button_left, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 06E9"));
        codeMap.put(R.id.button_right, parseIrPattern("0000 006D 0000 0022 00AA 00AA 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 06EA"));
        codeMap.put(R.id.button_down, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 06E9"));
        codeMap.put(R.id.button_ok, parseIrPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 06EB"));

        // Every listener is this fragment, so the view ID alone decides what onClick does.
        btnPower.setOnClickListener(this);
        btnVolDown.setOnClickListener(this);
        btnVolUp.setOnClickListener(this);
        btnChannelUp .setOnClickListener(this);
        btnChannelDown.setOnClickListener(this);
        btnMute.setOnClickListener(this);
        btnAv.setOnClickListener(this);
        chanelListBtn.setOnClickListener(this);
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
        // numpad_buttton has no codeMap entry; onClick handles it without calling pressKey.
        btnNumpad.setOnClickListener(this);
        btnYellow.setOnClickListener(this);
        btnBlue.setOnClickListener(this);
    }

    /**
     * Reads the stored string for buttonID, splits it into integers and transmits it. No exception
     * leaves this method, because all failures end in the fallback dialog.
     */
    private void sendIrCode(int buttonID) {
        try {
        if (irTransmitter.hasIrEmitter()) {
            // If buttonID has no entry, get returns null and String.valueOf gives "null". Parsing
            // that throws, and the catch below shows the fallback. The trailing comma that
            // parseIrPattern adds yields no empty last element, because String.split drops
            // trailing empty strings.
            String[] pattern = String.valueOf(codeMap.get(buttonID)).split(",");
            // One slot shorter than the split result, because element 0 is the leading value and
            // is passed separately. For example, "41451,260,832," splits into three parts, giving
            // the array [260, 832].
            int[] TogglePattern = new int[pattern.length - 1];
            for (int i = 0; i < TogglePattern.length; i++) {
                TogglePattern[i] = Integer.parseInt(pattern[i + 1]);
            }
            // Continuing the example, this calls transmit(41451, [260, 832]).
            irTransmitter.transmit(Integer.parseInt(pattern[0]), TogglePattern);
        }else{
            // No emitter: the key press is logged and the fallback dialog is shown, but only if it
            // is not already visible, so repeated taps do not stack dialogs.
            Log.e("LOG", "not supported options");
            if(!fallbackTransmitter.isShowing){
                fallbackTransmitter.show();
            }
        }}catch(Exception e){
            // Reached on any parse or transmit error. One case is a stored string that
            // parseIrPattern could not convert: it is still space-separated hex, and parseInt on
            // it throws.
            if(!fallbackTransmitter.isShowing){
                fallbackTransmitter.show();
            }
        }
    }

    // Turns a hex IR code into "frequency,duration,duration,..." form.
    protected String parseIrPattern(String pattern) {
        // Works on a mutable copy of the space-separated tokens. Token 1 is read as hex into
        // frequency; tokens 0, 2 and 3 are discarded. Each remaining token is converted, then the
        // value derived from frequency is placed in front. Any bad token ends up in the empty
        // catch, and the input string is returned unchanged.
        try {
            List<String> lists = new ArrayList<String>(Arrays.asList(pattern.split(" ")));
            // Each remove(0) shifts the list left, so these four calls take the first four tokens
            // in order.
            lists.remove(0);
            int frequency = Integer.parseInt(lists.remove(0), 16);
            lists.remove(0);
            lists.remove(0);

            // Each remaining hex token becomes its value times 26, written in decimal. For
            // example, 000A gives 10 * 26 = 260 and 0020 gives 32 * 26 = 832. A token that is not
            // hex throws here, before pattern is overwritten.
            for (int i = 0; i < lists.size(); i++)
                lists.set(i, Integer.toString(Integer.parseInt(lists.get(i), 16) * 26));
            // For a frequency token of 0064 (100): 100 * 0.241246 = 24.1246, and 1000000 / 24.1246
            // is 41451.1, truncated to 41451. A token of 0000 divides by 0.0, giving Infinity,
            // which the int cast turns into Integer.MAX_VALUE instead of throwing.
            lists.add(0, Integer.toString(((int) (1000000 / (frequency * 0.241246)))));
            // Rebuilt with a comma after every value, including the last, so the result looks like
            // "41451,260,832,".
            pattern = "";
            Iterator<String> iterator = lists.iterator();
            while (iterator.hasNext())
                pattern += iterator.next() + ",";
        } catch (Exception e) {
        }
        // Returns the converted string on success, or the original argument if anything above
        // threw.
        return pattern;
    }

    /**
     * Sends the code for buttonID and then vibrates for 100 ms. The vibration happens whether or
     * not sending worked, because sendIrCode handles its own failures and this catch swallows
     * anything left over.
     */
    public void pressKey(int buttonID) {
        try {
            sendIrCode(buttonID);
        } catch (Exception e) {
        }
        // context must already be set by onCreateView; a null context or vibrator would throw
        // here, outside the try.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 the one-shot VibrationEffect is used; older versions fall back to the plain
        // millisecond vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        else v.vibrate(100);

    }


    /**
     * Sends each key's own view ID to pressKey, so the same ID serves as the codeMap key. The only
     * exception is the numpad key.
     */
    @Override
    public void onClick(View v) {

        // An ID with no matching case, such as a view not wired in initViews, is ignored.
        switch (v.getId()) {
            case R.id.power:
                pressKey(R.id.power);
                break;
            case R.id.mute:
                pressKey(R.id.mute);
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
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);

                break;
            case R.id.index:
                pressKey(R.id.index);

                break;
            case R.id.btn_av:
                pressKey(R.id.btn_av);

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
            case R.id.numpad_buttton:
                // Toggles between the arrow pad and the number pad.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);

                    // Visibility has already changed before this try. If the shared animations in
                    // UZ_Select_tv_Brands_IR are null or fail, the exception is swallowed and the
                    // pads still swap, just without the fade.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);


                    } catch (Exception e) {
                    }
                    // Set after the try so that the number pad becomes visible even when starting
                    // the animation throws.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverse direction: arrow pad shown and number pad hidden first, then the
                    // fades are attempted.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);


                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.button_up:
                pressKey(R.id.button_up);

                break;
            case R.id.button_down:
                pressKey(R.id.button_down);

                break;
            case R.id.button_left:
                pressKey(R.id.button_left);

                break;
            case R.id.button_right:
                pressKey(R.id.button_right);

                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);

                break;
            case R.id.menu:
                pressKey(R.id.menu);

                break;


            // The four colour keys send codes like any other key; only numpad_buttton among that
            // row is special.
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;

            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;


        }

    }


    /**
     * Builds the view on first use and returns the cached one after that. It also obtains the
     * shared IrTransmitter, which every later tap needs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached view is reused, so pressKey always sees
        // the current activity.
        context = getActivity();
        if (rootView == null) {
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // The layout ID comes from ThemeHelper, so the inflated layout depends on the active
            // theme. The themed root is kept so initViews can search it.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // Runs before irTransmitter is set. That is fine only because clicks are delivered
            // after this method returns.
            initViews();
            ConsumerIrManager irmanager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained once per new rootView and reused by sendIrCode on each tap.
            irTransmitter = IrTransmitter.getInstance(context);
            try {
                irTransmitter.hasIrEmitter();
                if(irTransmitter.hasIrEmitter()){
                    for (ConsumerIrManager.CarrierFrequencyRange range : irTransmitter.getCarrierFrequencies()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            }catch (Exception e){

            }

        }
        // The same rootView instance is returned on every call once it exists.
        return rootView;
    }


}
