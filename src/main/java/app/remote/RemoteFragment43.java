/*
 * Shows a TV remote-control screen and turns each button tap into an infrared transmission
 * followed by a short vibration. On the first view creation, onCreateView inflates a themed layout
 * and calls bindViews, which looks up the buttons, fills irPatterns with one pre-parsed pattern
 * string per IR button id, and registers this fragment as every button's click listener. onClick
 * passes the tapped view id to pressKey, which hands it to sendIrCode. sendIrCode splits the
 * stored string into a carrier frequency and a duration array for irManager. The numpad button
 * sends nothing and instead swaps the arrow-key panel for the number panel. When no emitter is
 * reported or sending throws, fallbackSender is shown instead.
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
import java.util.Iterator;
import java.util.List;

/**
 * The fragment is its own click listener, so every button in the layout funnels into onClick
 * below.
 */
public class RemoteFragment43 extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView after bindViews; sendIrCode asks it whether an emitter exists and
     * transmits through it, so it must be set before any tap is handled.
     */
    IrTransmitter irManager;
    /**
     * Created in bindViews from the host activity; its showing flag is checked before each show()
     * so a failed tap calls show() only while showing is false.
     */
    IrFallback fallbackSender;
    /**
     * Assigned from getActivity() on every onCreateView call and later used to fetch the vibrator
     * service.
     */
    Context context;
    /**
     * Cached inflated layout: once non-null, onCreateView returns it as is and skips inflation,
     * binding and pattern parsing.
     */
    View rootView;

    // Views
    View btnPower, btnVolDown, btnVolUp, btnChannelUp, btnChannelDown;
    View btnMute, btnAv;
    View btnChannelList, btnIndex;
    View btnOne, btnTwo, btnThree, btnFour, btnFive;
    View btnSix, btnSeven, btnEight, btnNine, btnZero;
    View btnOk, btnMenu;
    /**
     * btnNumpad has no entry in irPatterns; its tap toggles the arrow and number panels rather
     * than transmitting.
     */
    View btnRed, btnGreen, btnNumpad, btnYellow, btnBlue;
    View btnUp, btnDown, btnLeft, btnRight;

    // Layouts
    View upDownLayout, numbersLayout;
    /**
     * Looked up only so bindViews can hide it.
     */
    LinearLayout topLayout;

    // IR patterns
    SparseArray irPatterns;

    /**
     * Must run after rootView is inflated, since every lookup goes through it; an id missing from
     * the chosen layout would leave a field null and its setOnClickListener call below would throw
     * a NullPointerException.
     */
    private void bindViews() {
        // Created here rather than in onCreateView, so it exists before any listener is
        // registered.
        fallbackSender = new IrFallback(getActivity());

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

        // upDownLayout and numbersLayout are the two panels the numpad button swaps between in
        // onClick.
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

        // Hidden unconditionally, whichever layout ThemeHelper picked.
        topLayout.setVisibility(View.GONE);

        // IR patterns
        irPatterns = new SparseArray();
        // Patterns are parsed once here and stored as comma-separated strings keyed by the
        // button's view id, so a tap only splits and converts integers. If parseIrPattern fails on
        // an entry it stores the raw hex string, which then fails to parse in sendIrCode and
        // brings up the fallback.
        irPatterns.put(R.id.voldown, parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 05F9 0157 0055 0015 05F9"));
        irPatterns.put(R.id.volup, parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F8 0157 0055 0016 05F8"));
        irPatterns.put(R.id.chanel_up, parseIrPattern("0000 006D 0022 0002 0156 00AC 0016 0015 0016 0016 0015 0015 0016 0015 0016 0015 0015 0041 0015 0041 0015 0016 0015 0041 0015 0040 0016 0040 0016 003F 0016 0040 0016 0015 0016 0016 0016 0040 0016 0040 0016 0040 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 0016 0015 0015 0016 0015 0016 0040 0016 0015 0015 0015 0016 0040 0016 0040 0016 0040 0016 05FA 0156 0056 0016 0E4B"));
        irPatterns.put(R.id.chanel_down, parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 003F 0016 003F 0016 05F8 0156 0055 0016 0E45"));
        irPatterns.put(R.id.mute, parseIrPattern("0000 006D 0022 0002 0156 00AC 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0040 0016 0040 0016 05FA 0157 0056 0015 05FA"));
        irPatterns.put(R.id.btn_av, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0022 0022 0022 0022 0A40"));
        irPatterns.put(R.id.chanel_list, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irPatterns.put(R.id.index, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0044 0A40"));
        irPatterns.put(R.id.btn_one, parseIrPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F9 0156 0055 0016 0E44"));
        irPatterns.put(R.id.btn_two, parseIrPattern("0000 006D 0022 0002 0155 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F9 0155 0055 0016 0E43"));
        irPatterns.put(R.id.btn_three, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0155 0055 0015 0E42"));
        irPatterns.put(R.id.btn_four, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0015 0040 0015 05F9 0155 0055 0015 0E43"));
        irPatterns.put(R.id.btn_five, parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 003F 0016 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0015 0E43"));
        irPatterns.put(R.id.btn_six, parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F8 0156 0055 0016 0E45"));
        irPatterns.put(R.id.btn_seven, parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0015 0040 0015 0040 0015 0040 0015 05FB 0156 0055 0015 0E49"));
        irPatterns.put(R.id.btn_eight, parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0016 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0015 0E43"));
        irPatterns.put(R.id.btn_nine, parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F7 0156 0055 0015 0E43"));
        irPatterns.put(R.id.btn_zero, parseIrPattern("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05F6 0155 0055 0016 0E43"));
        irPatterns.put(R.id.power, parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05FB 0156 0055 0016 05FB"));
        irPatterns.put(R.id.menu, parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 003F 0016 0015 0016 003F 0016 05F8 0157 0055 0015 05F8"));
        irPatterns.put(R.id.r_buttton, parseIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0040 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 05F9 0157 0055 0015 05F9"));
        irPatterns.put(R.id.g_buttton, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0040 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0041 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0040 0016 05FA 0156 0055 0016 05FA"));
        irPatterns.put(R.id.y_buttton, parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 003F 0016 05F7 0155 0055 0016 05F7"));
        irPatterns.put(R.id.b_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05FA 0156 0055 0016 05FA"));
        irPatterns.put(R.id.button_up, parseIrPattern("0000 006D 0022 0002 0156 00AC 0016 0015 0015 0016 0015 0015 0016 0016 0016 0015 0015 0040 0015 0040 0015 0015 0016 0040 0016 0040 0016 003F 0016 003F 0016 0040 0016 0015 0016 0015 0015 0041 0015 0040 0015 0040 0015 0041 0015 0040 0015 0041 0015 0015 0016 0040 0016 0015 0016 0015 0015 0015 0016 0016 0016 0015 0015 0017 0015 0041 0015 0015 0016 0040 0016 05FA 0156 0056 0015 0E4D"));
        irPatterns.put(R.id.button_left, parseIrPattern("0000 006D 0022 0002 0156 00AC 0016 0015 0016 0015 0015 0015 0016 0015 0016 0016 0015 0041 0015 0041 0015 0016 0015 0040 0015 0040 0015 0040 0016 003F 0016 003F 0016 0016 0016 0016 0016 0040 0016 003F 0016 0016 0015 0016 0016 0040 0016 003F 0016 0016 0016 0040 0016 0015 0015 0015 0016 003F 0016 0040 0016 0016 0016 0015 0015 0041 0015 0015 0016 0040 0016 05FA 0156 0056 0016 0E4B"));
        irPatterns.put(R.id.button_right, parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0041 0015 0041 0015 0015 0016 003F 0016 0040 0016 003F 0016 003F 0016 0040 0016 0015 0016 0015 0015 0040 0015 0015 0016 0016 0016 0015 0015 0041 0015 0040 0015 0015 0016 0040 0016 0015 0016 0040 0016 003F 0016 003F 0016 0015 0015 0016 0015 0040 0015 0015 0016 003F 0016 05F9 0156 0055 0015 0E4B"));
        irPatterns.put(R.id.button_down, parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0015 0016 0015 0016 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 0016 0015 0041 0015 0040 0015 0041 0015 0041 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0016 0015 0041 0015 0015 0016 0040 0016 0015 0016 003F 0016 0015 0015 0041 0015 0041 0015 0015 0016 003F 0016 0016 0016 003F 0016 0015 0015 0040 0015 05FC 0156 0055 0015 0E4D"));
        irPatterns.put(R.id.button_ok, parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0040 0016 0015 0016 003F 0016 003F 0016 0040 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0016 0016 0015 0016 003F 0016 0040 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 05F9 0156 0055 0015 0E4B"));

        // Set click listeners
        btnPower.setOnClickListener(this);
        // Together with power's listener just above, every button, including the numpad toggle,
        // shares this fragment as listener and is told apart by view id in onClick.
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
     * Turns the stored string for buttonKey back into numbers: the first field is the carrier
     * frequency and the rest are the durations passed to transmit. Any Exception here, including
     * one from a missing or unconverted entry, is caught and shows the fallback, so none escapes
     * to pressKey.
     */
    private void sendIrCode(int buttonKey) {
        try {
            if (irManager.hasIrEmitter()) {
                // The raw SparseArray get returns Object; for an id with no pattern String.valueOf
                // yields the text null, a one-element array that fails in parseInt below and lands
                // in the catch. split also drops the empty field that parseIrPattern's final comma
                // leaves.
                String[] codeArray = String.valueOf(irPatterns.get(buttonKey)).split(",");
                // One slot fewer than the fields because index 0 is the frequency; for example
                // 41451,260,520 gives frequency 41451 and pattern {260, 520}.
                int[] pattern = new int[codeArray.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(codeArray[i + 1]);
                }
                // The frequency field is parsed as an argument, so a bad value throws before
                // transmit is called.
                irManager.transmit(Integer.parseInt(codeArray[0]), pattern);
            } else {
                Log.e("LOG", "not supported options");
                // Guarded by the showing flag so show() is called only while the fallback is not
                // already marked as showing.
                if (!fallbackSender.showing) {
                    fallbackSender.show();
                }
            }
        } catch (Exception ignored) {
            // Same guarded show for any failure above, such as a non-numeric field or an exception
            // thrown by irManager.
            if (!fallbackSender.showing) {
                fallbackSender.show();
            }
        }
    }

    // Converts a hex code into "frequency,duration,duration,..."; returns the input unchanged on failure.
    protected String parseIrPattern(String code) {
        // Worked trace: for 0000 0064 0001 0000 000A 0014 the steps read frequency code 0x64 = 100
        // and durations 0x0A and 0x14, producing 41451,260,520, with a trailing comma.
        try {
            // Arrays.asList is fixed-size, so copying into an ArrayList is what lets remove and
            // add below work; without the copy remove would throw UnsupportedOperationException
            // and the input would come back unchanged.
            List list = new ArrayList<>(Arrays.asList(code.split(" ")));
            // The first word is discarded without being read.
            list.remove(0);
            // The second word, read as hex, is the frequency code; after this remove the list
            // starts at the third word.
            int frequencyCode = Integer.parseInt((String) list.remove(0), 16);
            // The third and fourth words are dropped too, so only words from the fifth on are
            // converted; with fewer than four words a remove throws and the input is returned as
            // is.
            list.remove(0);
            list.remove(0);
            for (int i = 0; i < list.size(); i++) {
                // Each remaining word is read as hex and multiplied by 26, e.g. 000A becomes 10 *
                // 26 = 260; a non-hex word throws and aborts the whole conversion.
                list.set(i, Integer.toString(Integer.parseInt((String) list.get(i), 16) * 26));
            }
            // Frequency goes in front: 1E06 / (code * 0.241246), truncated to int; code 100 gives
            // 1000000 / 24.1246 = 41451.3, so 41451. A code of zero makes the double division
            // infinite, and the cast then yields Integer.MAX_VALUE.
            list.add(0, Integer.toString((int) (1E06 / (frequencyCode * 0.241246))));
            // Only reached when every conversion succeeded, so a failure returns the untouched
            // input rather than a partial result.
            code = "";
            Iterator iterator = list.iterator();
            // Each field is followed by a comma, leaving one after the last; String.split in
            // sendIrCode discards the resulting empty trailing field.
            while (iterator.hasNext()) {
                code = code + (String) iterator.next() + ",";
            }
        } catch (Exception ignored) {
        }
        // Returns either the comma-joined numbers or, after any exception before the join, the
        // original hex text.
        return code;
    }

    /**
     * Entry point for a tap: sends the code, then vibrates for 100 ms whether or not sending
     * worked, since any exception from sendIrCode is swallowed first.
     */
    public void pressKey(int buttonKey) {
        try {
            sendIrCode(buttonKey);
        } catch (Exception ignored) {
        }
        // Uses the context stored in onCreateView; the string vibrator is the name of the vibrator
        // system service.
        Vibrator vibrator = (Vibrator) this.context.getSystemService("vibrator");
        // VibrationEffect exists from API 26 (O); older releases use the deprecated vibrate(long)
        // with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100L);
        }
    }

    @Override
    public void onClick(View v) {
        // Every IR button forwards its own id to pressKey, so the view id doubles as the
        // irPatterns key; adding a button needs both a pattern in bindViews and a branch here.
        int id = v.getId();
        if (id == R.id.power) {
            pressKey(R.id.power);
        } else if (id == R.id.voldown) {
            pressKey(R.id.voldown);
        } else if (id == R.id.volup) {
            pressKey(R.id.volup);
        } else if (id == R.id.chanel_up) {
            pressKey(R.id.chanel_up);
        } else if (id == R.id.chanel_down) {
            pressKey(R.id.chanel_down);
        } else if (id == R.id.mute) {
            pressKey(R.id.mute);
        } else if (id == R.id.btn_av) {
            pressKey(R.id.btn_av);
        } else if (id == R.id.chanel_list) {
            pressKey(R.id.chanel_list);
        } else if (id == R.id.index) {
            pressKey(R.id.index);
        } else if (id == R.id.btn_one) {
            pressKey(R.id.btn_one);
        } else if (id == R.id.btn_two) {
            pressKey(R.id.btn_two);
        } else if (id == R.id.btn_three) {
            pressKey(R.id.btn_three);
        } else if (id == R.id.btn_four) {
            pressKey(R.id.btn_four);
        } else if (id == R.id.btn_five) {
            pressKey(R.id.btn_five);
        } else if (id == R.id.btn_six) {
            pressKey(R.id.btn_six);
        } else if (id == R.id.btn_seven) {
            pressKey(R.id.btn_seven);
        } else if (id == R.id.btn_eight) {
            pressKey(R.id.btn_eight);
        } else if (id == R.id.btn_nine) {
            pressKey(R.id.btn_nine);
        } else if (id == R.id.btn_zero) {
            pressKey(R.id.btn_zero);
        } else if (id == R.id.button_up) {
            pressKey(R.id.button_up);
        } else if (id == R.id.button_left) {
            pressKey(R.id.button_left);
        } else if (id == R.id.button_right) {
            pressKey(R.id.button_right);
        } else if (id == R.id.button_down) {
            pressKey(R.id.button_down);
        } else if (id == R.id.button_ok) {
            pressKey(R.id.button_ok);
        } else if (id == R.id.menu) {
            pressKey(R.id.menu);
        } else if (id == R.id.r_buttton) {
            pressKey(R.id.r_buttton);
        } else if (id == R.id.g_buttton) {
            pressKey(R.id.g_buttton);
        } else if (id == R.id.numpad_buttton) {
            // isShown is true only when upDownLayout and all its ancestors are visible; in that
            // case the arrow panel is hidden and the number panel shown, otherwise the reverse.
            if (upDownLayout.isShown()) {
                upDownLayout.setVisibility(View.GONE);
                // The fade animations are static fields of another activity class; any exception
                // from them is ignored so the visibility change still takes effect.
                try {
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                } catch (Exception ignored) {
                }
                // Set after the animation calls, so the number panel appears even when they throw.
                numbersLayout.setVisibility(View.VISIBLE);
            } else {
                // Here visibility is switched before the animations start, the opposite order from
                // the branch above.
                upDownLayout.setVisibility(View.VISIBLE);
                numbersLayout.setVisibility(View.GONE);
                try {
                    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                } catch (Exception ignored) {
                }
            }
        } else if (id == R.id.y_buttton) {
            pressKey(R.id.y_buttton);
        } else if (id == R.id.b_buttton) {
            pressKey(R.id.b_buttton);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on each call, even when the cached view is reused, so pressKey fetches the
        // vibrator from the current activity.
        context = getActivity();

        // Inflation, binding and IR setup happen only the first time; later calls return the same
        // rootView with its listeners and parsed patterns.
        if (rootView == null) {
            int layoutId = ThemeHelper.getInstance().getLayoutId(context);
            // ThemeHelper picks the layout id and applies a background to the inflated view;
            // requireContext throws if the fragment is not attached.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // bindViews must follow inflation because it looks everything up in rootView; it also
            // creates fallbackSender.
            bindViews();

            ConsumerIrManager manager = (ConsumerIrManager) this.context.getSystemService("consumer_ir");
            // irManager is assigned after bindViews; no tap can reach sendIrCode before this
            // method has returned the view.
            irManager = IrTransmitter.getInstance(this.context);

            // Any exception from the emitter check or the frequency query is ignored, so view
            // creation still returns rootView.
            try {
                irManager.hasIrEmitter();
                if (irManager.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange freq : irManager.getCarrierFrequencies()) {
                        freq.getMinFrequency();
                        freq.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Returns the same cached view on every call after the first.
        return rootView;
    }
}
