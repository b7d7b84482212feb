/*
 * Shows a TV remote whose buttons send infrared codes through the device's IR emitter. On first
 * view creation, initViews finds the buttons and converts each button's Pronto hex code once into
 * a "frequency,pulse,pulse,..." string stored by view id. It also registers this fragment as the
 * click listener for all of those buttons. A click runs onClick → sendKey → transmitCode, which
 * parses that string and hands the frequency and pulses to IrTransmitter, or shows IrFallback when
 * there is no emitter or parsing fails. The numpad button sends nothing and instead swaps the
 * arrow pad with the number pad.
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

public class IrRemoteFragment17 extends Fragment implements android.view.View.OnClickListener
{
    /**
     * Set from getActivity() in onCreateView and used by sendKey for the vibrator service, so
     * sendKey must not run before onCreateView.
     */
    Context context;
    LinearLayout top_layout;
    View rootView;
    /**
     * Created in initViews; transmitCode reads its isShowing flag so a failing button pressed
     * repeatedly does not show it a second time.
     */
    IrFallback irFallback;
    /**
     * Obtained in onCreateView only after initViews has run, so transmitCode depends on
     * onCreateView having finished; clicks cannot arrive before the view exists.
     */
    IrTransmitter irTransmitter;


    ImageView powerButton,volDownButton, volUpButton,
            channelUpButton, channelDownButton,
            muteButton, avButton;

    /**
     * Typed as plain View rather than ImageView, so these four only need to support a click
     * listener and may be any view class in the layout.
     */
    View menuButton,okButton,indexButton,channelListButton;

    /**
     * Swapped by the numpad button; the toggle in onClick always sets one to VISIBLE and the other
     * to GONE.
     */
    RelativeLayout upDownLayout,numbersLayout;


    ImageView btnOne,btnTwo,btnThree,btnFour,btnFive,btnSix,btnSeven,btnEight,btnNine, btnZero;

    ImageView buttonUp,buttonLeft,buttonRight,buttonDown;


    ImageView redButton,greenButton,numpadButton,yellowButton,blueButton;


    /**
     * Raw SparseArray keyed by R.id values, filled in initViews with one String per sending
     * button. Because it is raw, get returns Object, which is why transmitCode goes through
     * String.valueOf.
     */
    SparseArray commandCodes;


    /**
     * Must run after rootView is assigned, since every lookup searches rootView; onCreateView
     * calls it once per fragment instance.
     */
    private void initViews(){
        irFallback = new IrFallback(getActivity());
        powerButton  = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton =  rootView.findViewById(R.id.volup);
        channelUpButton = rootView.findViewById(R.id.chanel_up);
        channelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        channelListButton = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);
        btnOne = rootView.findViewById(R.id.btn_one);
        btnTwo =rootView.findViewById(R.id.btn_two);
        btnThree = rootView.findViewById(R.id.btn_three);
        btnFour = rootView.findViewById(R.id.btn_four);
        btnFive = rootView.findViewById(R.id.btn_five);
        btnSix = rootView.findViewById(R.id.btn_six);
        btnSeven = rootView.findViewById(R.id.btn_seven);
        btnEight = rootView.findViewById(R.id.btn_eight);
        btnNine = rootView.findViewById(R.id.btn_nine);
        btnZero = rootView.findViewById(R.id.btn_zero);

        this.top_layout = rootView.findViewById(R.id.top_layout);
        upDownLayout =  rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);

        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton =rootView.findViewById(R.id.y_buttton);
        blueButton =rootView.findViewById(R.id.b_buttton);

        // The top layout is hidden unconditionally whenever the views are set up.
        top_layout.setVisibility(View.GONE);

        // Each Pronto string is converted once here rather than on every press, so a click only
        // splits and parses integers. Every sending button gets an entry; the numpad button has
        // none because it never calls sendKey.
        commandCodes = new SparseArray<String>();
        commandCodes.put(R.id.voldown,convertPronto("0000 006D 0022 0003 00B1 00AB 0015 0017 0015 0017 0015 0017 0015 0041 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0041 0015 0017 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0041 0015 0041 0015 0040 0015 0017 0015 0017 0015 0017 0015 0017 0015 0041 0015 0016 0015 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 05F0 00AE 00AC 0018 003F 0018 0E87"));
        commandCodes.put(R.id.volup,convertPronto("0000 006D 0022 0003 00B0 00AC 0015 0016 0015 0017 0015 0017 0015 0041 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0041 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0041 0015 0040 0015 0041 0015 0041 0015 0017 0015 0017 0015 0016 0015 0041 0015 0017 0015 0017 0015 0017 0015 0017 0015 0040 0015 0041 0015 0041 0015 05F2 00AE 00AC 0018 003F 0018 0E8A"));
        commandCodes.put(R.id.chanel_up,convertPronto("0000 006D 0022 0003 00B0 00AC 0015 0016 0015 0017 0015 0017 0015 0041 0015 0017 0015 0017 0014 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0041 0014 0017 0015 0017 0015 0017 0015 0017 0015 0041 0015 0017 0014 0017 0015 0041 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0041 0015 0041 0015 0017 0015 0040 0015 0041 0015 0041 0015 0041 0015 05F1 00AF 00AC 0018 003F 0018 0E88"));
        commandCodes.put(R.id.chanel_down,convertPronto("0000 006D 0022 0003 00B1 00AB 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0014 0017 0015 0041 0015 0017 0015 0017 0015 0017 0015 0017 0014 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 0017 0015 0017 0015 0017 0015 0041 0015 0041 0014 0017 0015 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 05F0 00AF 00AC 0018 003F 0018 0E87"));
        commandCodes.put(R.id.mute,convertPronto("0000 006D 0022 0003 00B1 00AB 0015 0017 0015 0017 0015 0017 0014 0041 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0014 0017 0015 0017 0015 0041 0015 0017 0015 0017 0015 0017 0014 0017 0015 0041 0015 0041 0015 0041 0015 0040 0015 0041 0015 0017 0015 0017 0015 0017 0015 0017 0014 0017 0015 0017 0015 0017 0015 0017 0015 0041 0015 0040 0015 0041 0015 05F0 00AF 00AC 0018 003F 0018 0E86"));
        // This code, along with chanel_list, the four colour buttons and button_ok, has a
        // different frequency word from the rest, so its carrier comes out differently. For
        // example, 0x0067 gives 40244 Hz and 0x0068 gives 39857 Hz instead of the 38028 Hz
        // produced by 0x006D.
        commandCodes.put(R.id.btn_av,convertPronto("0000 0067 0000 000D 005E 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 002F 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 0431"));
        commandCodes.put(R.id.chanel_list,convertPronto("0000 0068 0000 000D 0060 0018 0030 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03C1"));
        commandCodes.put(R.id.index,convertPronto("0000 006D 0022 0003 00B0 00AC 0015 0017 0015 0017 0015 0016 0015 0041 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0041 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 0041 0015 0041 0015 0041 0015 0040 0015 0041 0015 05F1 00AF 00AC 0018 003F 0018 0E89"));

        commandCodes.put(R.id.btn_one,convertPronto("0000 006D 0022 0003 00B0 00AB 0015 0017 0015 0017 0015 0017 0015 0041 0015 0017 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0017 0015 0017 0015 0017 0015 0041 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0041 0015 0041 0015 0041 0015 0040 0015 0041 0015 0041 0015 0041 0015 05EF 00AF 00AC 0018 003F 0018 0E89"));
        commandCodes.put(R.id.btn_two,convertPronto("0000 006D 0022 0003 00B1 00AB 0015 0017 0015 0017 0015 0017 0015 0041 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0041 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0041 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0041 0015 0017 0015 0041 0015 0040 0015 0041 0015 0041 0015 0041 0015 0040 0015 05F1 00AF 00AC 0018 003F 0018 0E89"));
        commandCodes.put(R.id.btn_three,convertPronto("0000 006D 0022 0003 00B0 00AC 0015 0018 0015 0017 0015 0017 0015 0041 0015 0017 0015 0016 0015 0017 0015 0017 0015 0018 0015 0018 0015 0018 0015 0040 0015 0017 0015 0017 0015 0017 0015 0018 0015 0018 0015 0018 0015 0040 0015 0018 0015 0042 0015 0018 0015 0017 0015 0017 0015 0042 0015 0042 0015 0017 0015 0042 0015 0016 0015 0041 0015 0041 0015 0042 0015 05F1 00AF 00AC 0018 003F 0018 0E8D"));
        commandCodes.put(R.id.btn_four,convertPronto("0000 006D 0022 0003 00B0 00AD 0015 0018 0015 0017 0015 0017 0015 0042 0015 0018 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0018 0015 0042 0015 0017 0014 0017 0015 0018 0015 0017 0015 0017 0015 0017 0015 0042 0014 0018 0015 0018 0015 0018 0015 0018 0015 0017 0015 0042 0014 0042 0015 0018 0015 0042 0015 0042 0015 0041 0015 0042 0015 0042 0015 05F2 00AF 00AC 0018 003F 0018 0E8C"));
        commandCodes.put(R.id.btn_five,convertPronto("0000 006D 0022 0003 00B0 00AC 0015 0017 0015 0017 0015 0016 0015 0041 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0041 0015 0017 0015 0017 0015 0016 0015 0017 0015 0041 0015 0017 0015 0041 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0041 0015 0041 0015 0041 0015 0040 0015 0041 0015 05F1 00AF 00AC 0018 003F 0018 0E89"));
        commandCodes.put(R.id.btn_six,convertPronto("0000 006D 0022 0003 00B0 00AC 0015 0016 0015 0017 0015 0017 0015 0041 0015 0017 0015 0017 0014 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0041 0014 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0041 0014 0041 0015 0017 0015 0041 0015 0017 0015 0017 0015 0016 0015 0041 0015 0017 0015 0017 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 05F1 00AF 00AC 0018 003F 0018 0E88"));
        commandCodes.put(R.id.btn_seven,convertPronto("0000 006D 0022 0003 00B0 00AC 0015 0017 0015 0016 0015 0017 0015 0041 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0017 0015 0041 0015 0017 0015 0016 0015 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 0041 0015 0041 0015 05F2 00AF 00AC 0018 003F 0018 0E8A"));
        commandCodes.put(R.id.btn_eight,convertPronto("0000 006D 0022 0003 00B0 00AB 0015 0017 0015 0017 0015 0017 0015 0041 0015 0017 0014 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0041 0015 0017 0015 0017 0015 0017 0015 0016 0015 0041 0015 0041 0015 0041 0015 0017 0015 0040 0015 0041 0015 0041 0015 0041 0015 05EF 00AF 00AC 0018 003F 0018 0E89"));
        commandCodes.put(R.id.btn_nine,convertPronto("0000 006D 0022 0003 00B1 00AB 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0014 0017 0015 0017 0015 0041 0015 0017 0015 0017 0015 0017 0014 0017 0015 0017 0015 0017 0015 0041 0015 0041 0015 0016 0015 0017 0015 0017 0015 0017 0015 0041 0015 0040 0015 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 0041 0015 05F1 00AF 00AC 0018 003F 0018 0E89"));
        commandCodes.put(R.id.btn_zero,convertPronto("0000 006D 0022 0003 00B1 00AC 0015 0018 0015 0018 0015 0018 0015 0042 0014 0018 0015 0017 0015 0018 0015 0017 0015 0017 0015 0017 0015 0016 0015 0042 0015 0017 0015 0018 0015 0017 0015 0018 0015 0016 0015 0042 0015 0017 0015 0042 0015 0017 0015 0016 0015 0018 0015 0018 0015 0042 0015 0017 0015 0042 0015 0016 0015 0042 0015 0042 0015 0042 0015 0041 0015 05F3 00AF 00AC 0018 003F 0018 0E8E"));

        commandCodes.put(R.id.power,convertPronto("0000 006D 0022 0003 00B1 00AB 0015 0017 0015 0017 0015 0017 0015 0041 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0041 0015 0018 0015 0017 0015 0017 0015 0017 0015 0041 0015 0041 0015 0017 0015 0041 0015 0017 0015 0017 0014 0017 0015 0017 0015 0017 0015 0017 0015 0042 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0014 05F3 00B0 00AC 0018 003F 0018 05F3"));
        commandCodes.put(R.id.menu,convertPronto("0000 006D 0022 0003 00B1 00AB 0015 0017 0015 0017 0015 0017 0015 0041 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0017 0015 0041 0015 0041 0015 0016 0015 0017 0015 0017 0015 0017 0015 0041 0015 0041 0014 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 05F1 00AF 00AC 0018 003F 0018 0E89"));
        // If any of these strings failed to convert, the raw Pronto text would be stored instead,
        // and the failure would only appear when the button is pressed.
        commandCodes.put(R.id.r_buttton,convertPronto("0000 0068 0000 000D 005F 0017 0017 0017 0030 0017 0017 0017 0030 0017 0017 0017 0030 0017 0030 0017 0030 0017 0017 0017 0017 0017 0017 0017 0017 03F1"));
        commandCodes.put(R.id.g_buttton,convertPronto("0000 0068 0000 000D 005F 0017 0030 0017 0030 0017 0017 0017 0030 0017 0017 0017 0030 0017 0030 0017 0030 0017 0017 0017 0017 0017 0017 0017 0017 03D8"));
        commandCodes.put(R.id.y_buttton,convertPronto("0000 0068 0000 000D 005F 0017 0030 0017 0017 0017 0030 0017 0030 0017 0017 0017 0030 0017 0030 0017 0030 0017 0017 0017 0017 0017 0017 0017 0017 03D8"));
        commandCodes.put(R.id.b_buttton,convertPronto("0000 0068 0000 000D 005F 0017 0017 0017 0017 0017 0030 0017 0030 0017 0017 0017 0030 0017 0030 0017 0030 0017 0017 0017 0017 0017 0017 0017 0017 03F1"));

        commandCodes.put(R.id.button_up,convertPronto("0000 006D 0022 0003 00B0 00AB 0015 0017 0015 0017 0015 0017 0015 0041 0015 0017 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0017 0015 0017 0015 0017 0015 0041 0015 0016 0015 0017 0015 0041 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0041 0015 0041 0015 0017 0015 0040 0015 0041 0015 0041 0015 0041 0015 05EE 00AF 00AC 0018 003F 0018 0E87"));
        commandCodes.put(R.id.button_left,convertPronto("0000 006D 0022 0003 00B1 00AB 0015 0017 0015 0017 0015 0017 0015 0041 0015 0016 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0014 0041 0015 0017 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0041 0015 0041 0015 0041 0014 0017 0015 0017 0015 0017 0015 0017 0015 0041 0015 0017 0014 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 05F0 00AF 00AC 0018 003F 0018 0E87"));
        commandCodes.put(R.id.button_right,convertPronto("0000 006D 0022 0003 00B0 00AC 0015 0017 0015 0017 0015 0016 0015 0041 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0041 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 0041 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0017 0015 0017 0015 0017 0015 0041 0015 0040 0015 0041 0015 05F2 00AF 00AC 0018 003F 0018 0E8A"));
        commandCodes.put(R.id.button_down,convertPronto("0000 006D 0022 0003 00B1 00AB 0015 0017 0015 0017 0015 0017 0015 0040 0015 0017 0015 0017 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0041 0015 0017 0015 0017 0015 0017 0015 0016 0015 0017 0015 0017 0015 0041 0015 0041 0015 0040 0015 0017 0015 0017 0015 0017 0015 0041 0015 0040 0015 0017 0015 0017 0015 0017 0015 0041 0015 0040 0015 0041 0015 05F1 00AF 00AC 0018 003F 0018 0E89"));
        commandCodes.put(R.id.button_ok,convertPronto("0000 0067 0000 000D 005E 0018 002F 0018 0018 0018 002F 0018 0018 0018 0018 0018 002F 0018 002F 0018 002F 0018 0018 0018 0018 0018 0018 0018 0018 03ED"));

        // The fragment is the single listener for all thirty buttons, and onClick tells them apart
        // by view id.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        channelListButton.setOnClickListener(this);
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
        okButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }

    // Sends the stored "frequency,pulse,pulse,..." code for the button; shows the fallback when IR is unavailable.
    private void transmitCode(int buttonId) {
        // Any exception from parsing or transmitting is caught below, so a bad code shows the
        // fallback instead of crashing the click handler.
        try {
            if (this.irTransmitter.hasIrEmitter()) {
                // The stored value looks like "38028,552,1709,", and split(",") drops the trailing
                // empty token, giving ["38028","552","1709"]. A missing entry becomes the text
                // "null" through String.valueOf, and a raw Pronto string has no commas, so both
                // fail in parseInt and reach the catch.
                String[] split = String.valueOf(this.commandCodes.get(buttonId)).split(",");
                // Element 0 is the carrier frequency, so the pattern holds the remaining elements;
                // in the example above it becomes [552, 1709].
                int length = split.length - 1;
                int[] pattern = new int[length];
                for (int i = 0; i < length; i++) {
                    pattern[i] = Integer.parseInt(split[i + 1]);
                }
                // The frequency goes first and the durations follow, in the order convertPronto
                // produced them.
                this.irTransmitter.transmit(Integer.parseInt(split[0]), pattern);
            } else {
                Log.e("LOG", "not supported options");
                // The isShowing check keeps a second press from opening the fallback again while
                // it is still up.
                if (!this.irFallback.isShowing) {
                    this.irFallback.show();
                }
            }
        } catch (Exception e) {
            // Reached by the parse failures described above, or by any exception thrown from
            // hasIrEmitter or transmit.
            if (!this.irFallback.isShowing) {
                this.irFallback.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,pulse,pulse,..." form; returns the input unchanged if it cannot be parsed.
    protected String convertPronto(String pronto) {
        try {
            // Arrays.asList returns a fixed-size list whose remove throws
            // UnsupportedOperationException, so the words are copied into an ArrayList first.
            // Words must be separated by single spaces; a double space yields an empty token,
            // parseInt throws, and the input is returned unchanged.
            List<String> listPronto = new ArrayList<>(Arrays.asList(pronto.split(" ")));
            // The first word is discarded and never checked, so every code is handled the same way
            // whatever that word holds.
            listPronto.remove(0);
            // The second word is the carrier frequency word, read as hexadecimal; 0x006D gives
            // 109.
            int frequencyWord = Integer.parseInt(listPronto.remove(0), 16);
            // The next two words, the pair counts, are dropped without use. All following pairs,
            // both the once and repeat sequences, are converted in order and end up as one
            // continuous pattern.
            listPronto.remove(0);
            listPronto.remove(0);
            for (int i = 0; i < listPronto.size(); i++) {
                // Each burst count is multiplied by one period of the carrier, word × 0.241246 µs.
                // For example, with 0x006D, 0x0015 = 21 gives 552 and 0x0041 = 65 gives 1709.
                listPronto.set(i, Integer.toString((int) Math.round(Integer.parseInt(listPronto.get(i), 16) * frequencyWord * 0.241246)));
            }
            // The frequency in Hz is inserted at index 0 and truncated by the int cast rather than
            // rounded. For example, 1000000 / (109 × 0.241246) = 38028.87 gives 38028, while the
            // pulses above use Math.round.
            listPronto.add(0, Integer.toString((int) (1000000.0d / (frequencyWord * 0.241246d))));
            // Every element, including the last, is followed by a comma; transmitCode relies on
            // split discarding that trailing empty token.
            StringBuilder sb = new StringBuilder();
            for (String str : listPronto) {
                sb.append(str);
                sb.append(",");
            }
            return sb.toString();
        } catch (Exception unused) {
            // The unchanged Pronto text is stored in commandCodes, and transmitCode later fails to
            // parse it, so the problem shows up as the fallback on press.
            return pronto;
        }
    }

    /**
     * Sends the IR code for a view id and then vibrates. The vibration runs after every attempt,
     * including when the fallback was shown instead of transmitting.
     */
    public void sendKey(int buttonId) {
        // transmitCode already catches Exception; this outer catch also keeps the vibration step
        // reachable if anything escapes it.
        try {
            transmitCode(buttonId);
        } catch (Exception ignored) {
        }
        // Needs context set by onCreateView; the pulse lasts 100 ms on every API level.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later use a VibrationEffect one-shot at the default amplitude, while earlier
        // versions use the plain duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        else vibrator.vibrate(100);
    }

    /**
     * Every sending case passes the same id it matched, so the clicked view's id is the key into
     * commandCodes. Ids with no case fall through silently.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.power:
                sendKey(R.id.power);
                break;

            case R.id.voldown:
                sendKey(R.id.voldown);
                break;

            case R.id.volup:
                sendKey(R.id.volup);
                break;

            case R.id.chanel_up:
                sendKey(R.id.chanel_up);
                break;

            case R.id.chanel_down:
                sendKey(R.id.chanel_down);
                break;

            case R.id.mute:
                sendKey(R.id.mute);
                break;

            case R.id.btn_av:
                sendKey(R.id.btn_av);
                break;

            case R.id.chanel_list:
                sendKey(R.id.chanel_list);
                break;

            case R.id.index:
                sendKey(R.id.index);
                break;

            case R.id.btn_one:
                sendKey(R.id.btn_one);
                break;

            case R.id.btn_two:
                sendKey(R.id.btn_two);
                break;

            case R.id.btn_three:
                sendKey(R.id.btn_three);
                break;

            case R.id.btn_four:
                sendKey(R.id.btn_four);
                break;

            case R.id.btn_five:
                sendKey(R.id.btn_five);
                break;

            case R.id.btn_six:
                sendKey(R.id.btn_six);
                break;

            case R.id.btn_seven:
                sendKey(R.id.btn_seven);
                break;

            case R.id.btn_eight:
                sendKey(R.id.btn_eight);
                break;

            case R.id.btn_nine:
                sendKey(R.id.btn_nine);
                break;

            case R.id.btn_zero:
                sendKey(R.id.btn_zero);
                break;

            case R.id.button_up:
                sendKey(R.id.button_up);
                break;

            case R.id.button_left:
                sendKey(R.id.button_left);
                break;

            case R.id.button_right:
                sendKey(R.id.button_right);
                break;

            case R.id.button_down:
                sendKey(R.id.button_down);
                break;

            case R.id.button_ok:
                sendKey(R.id.button_ok);
                break;

            case R.id.menu:
                sendKey(R.id.menu);
                break;

            case R.id.r_buttton:
                sendKey(R.id.r_buttton);
                break;

            case R.id.g_buttton:
                sendKey(R.id.g_buttton);
                break;

            // The only case that sends nothing: it flips which of the two layouts is shown.
            // isShown is true only when upDownLayout and all its ancestors are visible.
            case R.id.numpad_buttton:
                if(upDownLayout.isShown()){
                    upDownLayout.setVisibility(View.GONE);
                    // Animation failures are swallowed so the visibility swap still completes even
                    // if the shared fade animations on UZ_Select_tv_Brands_IR are not usable.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        // setAnimation only attaches the fade, so it plays when numbersLayout is
                        // next drawn after becoming VISIBLE below; the other branch starts both
                        // fades immediately instead.
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    }catch (Exception ex){}
                    numbersLayout.setVisibility(View.VISIBLE);

                }else{
                    // Reverse swap: the arrow pad becomes visible and the number pad goes away,
                    // with the fades started right after the visibility change.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    }catch (Exception ex){}

                }
                break;

            case R.id.y_buttton:
                sendKey(R.id.y_buttton);
                break;

            case R.id.b_buttton:
                sendKey(R.id.b_buttton);
                break;
        }
    }

    /**
     * Builds the remote's view once and keeps it in rootView. Later calls, for example when the
     * fragment returns from the back stack, return the same view without wiring the buttons again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (rootView == null) {
            // The layout resource is chosen by ThemeHelper from the context, so the same fragment
            // can show different layouts as long as they contain every id initViews looks up.
            int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = inflater.inflate(layoutResId, container, false);
            // The view returned by applyThemeBackground replaces the inflated one, so initViews
            // searches whatever that call returns.
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());
            initViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // irTransmitter is fetched only after initViews, so it is null until this line runs;
            // transmitCode depends on it.
            this.irTransmitter = IrTransmitter.getInstance(this.context);
            // Any exception from querying the emitter is swallowed, so the view is still returned
            // on devices where the IR service misbehaves.
            try {
                this.irTransmitter.hasIrEmitter();
                if (this.irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] ranges = this.irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange carrierFrequencyRange : ranges) {
                        carrierFrequencyRange.getMinFrequency();
                        carrierFrequencyRange.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }

        }
       // Returns the cached view whether it was just built or reused from an earlier call.
       return rootView;
    }
}
