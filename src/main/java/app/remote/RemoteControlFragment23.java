/*
 * Shows a TV remote screen whose keys send infrared codes. When the view is first created,
 * bindViews looks up each button, hides the top layout, converts a fixed set of Pronto hex strings
 * into comma-separated frequency-and-duration text keyed by button id, and registers the fragment
 * as every button's click listener. A click passes the button's id to pressKey. pressKey has
 * sendCode look up that text, split it into a carrier frequency and a duration array, and hand
 * them to the IrTransmitter, or call IrFallback when sending is unsupported or throws; it then
 * vibrates for 100 ms. The numpad key instead swaps the arrow-key panel for the number panel.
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
 * One instance serves as the click listener for all of its buttons, so onClick tells them apart
 * only by view id.
 */
public class RemoteControlFragment23 extends Fragment implements View.OnClickListener {
   /**
    * Keys are the same view ids that onClick passes to pressKey; values are parseCode output such
    * as "41451,260,520,". The numpad button has no entry because onClick never sends a code for
    * it.
    */
   SparseArray<String> irCodes;

   View btnPower;
   View btnVolDown;
   View btnVolUp;
   View btnChannelUp;
   View btnChannelDown;
   View btnMute;
   View btnAv;
   View chanelList;
   View btnIndex;
   View btnOne;
   View btnTwo;
   View btnThree;
   View btnFour;
   View btnFive;
   View btnSix;
   View btnSeven;
   View btnEight;
   View btnNine;
   View btnZero;
   View btnMenu;
   View btnOk;

   View buttonUp;
   View buttonLeft;
   View buttonRight;
   View buttonDown;

   View btnRed;
   View btnGreen;
   View numpadButton;
   View btnYellow;
   View btnBlue;
   /**
    * Stays non-null after the first onCreateView, which makes later calls reuse this view instead
    * of inflating and binding again.
    */
   View rootView;
   /**
    * Assigned in onCreateView after bindViews returns, and sendCode dereferences it without a null
    * check.
    */
   IrTransmitter transmitter;

   /**
    * Created at the start of bindViews and used by sendCode only while its enabled flag is false.
    */
   IrFallback fallbackSender;

   /**
    * Set from getActivity at the start of every onCreateView call; pressKey needs it to reach the
    * vibrator service.
    */
   Context context;
   LinearLayout topLayout;
   View upDownLayout;
   View numbersLayout;

   /**
    * Runs once per fragment instance, right after rootView is inflated, because every lookup goes
    * through rootView.
    */
   private void bindViews() {
       // getActivity is used here because bindViews runs inside onCreateView, while the fragment
       // is attached.
       fallbackSender = new IrFallback(getActivity());

       btnPower = rootView.findViewById(R.id.power);
       btnVolDown = rootView.findViewById(R.id.voldown);
       btnVolUp = rootView.findViewById(R.id.volup);
       btnChannelUp = rootView.findViewById(R.id.chanel_up);
       btnChannelDown = rootView.findViewById(R.id.chanel_down);
       btnMute = rootView.findViewById(R.id.mute);
       btnAv=rootView.findViewById(R.id.btn_av);
       chanelList=rootView.findViewById(R.id.chanel_list);
       btnIndex=rootView.findViewById(R.id.index);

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

       topLayout=rootView.findViewById(R.id.top_layout);
       upDownLayout=rootView.findViewById(R.id.uz_buttons_layout_up_down);
       numbersLayout=rootView.findViewById(R.id.numbers_layout);

       buttonUp = rootView.findViewById(R.id.button_up);
       buttonLeft = rootView.findViewById(R.id.button_left);
       buttonRight = rootView.findViewById(R.id.button_right);
       buttonDown = rootView.findViewById(R.id.button_down);
       btnOk = rootView.findViewById(R.id.button_ok);
       btnMenu = rootView.findViewById(R.id.menu);

       btnRed=rootView.findViewById(R.id.r_buttton);
       btnGreen=rootView.findViewById(R.id.g_buttton);
       numpadButton=rootView.findViewById(R.id.numpad_buttton);
       btnYellow=rootView.findViewById(R.id.y_buttton);
       btnBlue=rootView.findViewById(R.id.b_buttton);

       // The top row is hidden as soon as it is found, so none of its contents show in this
       // remote.
       topLayout.setVisibility(View.GONE);

       // A new map is built on every bind. Each string is converted once, here, rather than on
       // every key press.
       irCodes = new SparseArray<>();

       // Each entry goes through parseCode now. A string that fails to parse is stored unchanged,
       // and sendCode then throws on it and falls back.
       irCodes.put(R.id.voldown, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 0909"));
       irCodes.put(R.id.volup, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.chanel_up, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 006F 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.chanel_down, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.mute, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 006F 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.btn_av, parseCode("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0689 0157 0056 0015 0E94"));
       irCodes.put(R.id.chanel_list, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0616 0155 0055 0015 0E42"));
       irCodes.put(R.id.index, parseCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0626 0155 0055 0015 0E4C"));
       irCodes.put(R.id.btn_one, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 0909"));
       irCodes.put(R.id.btn_two, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.btn_three, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.btn_four, parseCode("0000 006D 0000 0022 0149 00A6 0015 002B 0015 002B 0015 002B 0015 002B 0015 002B 0015 002B 0015 002B 0015 002B 0015 006F 0015 006F 0015 002B 0015 006F 0015 002B 0015 006F 0015 002B 0015 002B 0015 006F 0015 006F 0015 006F 0015 002B 0015 006F 0015 002B 0015 002B 0015 006F 0015 002B 0015 002B 0015 002B 0015 006F 0015 002B 0015 006F 0015 006F 0015 002B 0015 0906"));
       irCodes.put(R.id.btn_five, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.btn_six, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.btn_seven, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 0909"));
       irCodes.put(R.id.btn_eight, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.btn_nine, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.btn_zero, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 0909"));
       irCodes.put(R.id.power, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 006F 0016 006F 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.menu, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 0909"));


       // The four colour keys get codes like the other buttons and reach pressKey through the same
       // onClick path.
       irCodes.put(R.id.r_buttton, parseCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0611 0154 0056 0015 0E52"));
       irCodes.put(R.id.g_buttton, parseCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0611 0154 0056 0015 0E52"));
       irCodes.put(R.id.y_buttton, parseCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0611 0154 0056 0015 0E52"));
       irCodes.put(R.id.b_buttton, parseCode("0000 006D 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0611 0154 0056 0015 0E52"));

       // Arrow and OK keys share irCodes with the rest, so one map lookup in sendCode covers every
       // sending button.
       irCodes.put(R.id.button_up, parseCode("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0615 0155 0055 0015 0E3F"));
       irCodes.put(R.id.button_left, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 0909"));
       irCodes.put(R.id.button_right, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.button_down, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 0909"));
       irCodes.put(R.id.button_ok, parseCode("0000 006D 0000 0022 0149 00A6 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 006F 0016 002B 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 002B 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 006F 0016 006F 0016 006F 0016 002B 0016 002B 0016 0909"));

       // setOnClickListener is called on each view without a null check, so every id looked up
       // above must exist in whichever layout ThemeHelper chose.
       btnPower.setOnClickListener(this);
       btnVolDown.setOnClickListener(this);
       btnVolUp.setOnClickListener(this);
       btnChannelUp.setOnClickListener(this);
       btnChannelDown.setOnClickListener(this);
       btnMute.setOnClickListener(this);
       btnAv.setOnClickListener(this);
       chanelList.setOnClickListener(this);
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
       buttonUp.setOnClickListener(this);
       buttonLeft.setOnClickListener(this);
       buttonRight.setOnClickListener(this);
       buttonDown.setOnClickListener(this);
       btnOk.setOnClickListener(this);
       btnMenu.setOnClickListener(this);
       btnRed.setOnClickListener(this);
       btnGreen.setOnClickListener(this);
       numpadButton.setOnClickListener(this);
       btnYellow.setOnClickListener(this);
       btnBlue.setOnClickListener(this);
   }

   /**
    * Looks up the stored text for a view id, takes the first comma field as the carrier frequency
    * and the rest as durations, then transmits. Any exception, including one from transmit itself,
    * ends in the same fallback call as an unsupported transmitter.
    */
   private void sendCode(int code) {
       try {
           if (transmitter.isSupported()) {
               // An id with no entry gives null, which String.valueOf turns into "null". That
               // yields one field, an empty duration array, and a NumberFormatException on the
               // frequency below, which the catch turns into the fallback.
               String[] p = String.valueOf(irCodes.get(code)).split(",");
               // The length is one less than the field count because field 0 is the frequency. The
               // trailing comma parseCode adds leaves no empty field, since split drops trailing
               // empty strings.
               int[] tosend = new int[p.length - 1];
               for (int i = 0; i < tosend.length; i++) {
                   // Fields are offset by one so that "41451,260,520," gives durations {260, 520}.
                   tosend[i] = Integer.parseInt(p[i + 1]);
               }
               // The frequency is parsed only here, after the durations, so a bad frequency field
               // still reaches the catch.
               transmitter.transmit(Integer.parseInt(p[0]), tosend);
           } else {
               Log.e("LOG", "not supported options");
               // The fallback runs only while enabled is false; when it is true, nothing more
               // happens after the log line.
               if (!fallbackSender.enabled) {
                   fallbackSender.sendFallback();
               }
           }
       } catch (Exception e) {
           // Same guard as the unsupported branch, so a failed send and a missing transmitter end
           // the same way.
           if (!fallbackSender.enabled) {
               fallbackSender.sendFallback();
           }
       }
   }

    // Converts a Pronto hex code into "frequency,duration,duration,..." form.
    protected String parseCode(String pronto) {
        // Holding the input here means any exception during conversion returns the original Pronto
        // text unchanged.
        String rawCode = pronto;

        try {
            // The list copy is needed because Arrays.asList gives a fixed-size list, and remove
            // would throw on it.
            String[] p = pronto.split(" ");
            List<String> l = new ArrayList<String>(Arrays.asList(p));
            // Drops the first word, reads the second as a hex timebase, and drops the next two.
            // Only duration words remain, and all of them go into one flat list. Input with fewer
            // than four words throws here and returns the input.
            l.remove(0);
            int timebase = Integer.parseInt(l.remove(0), 16);
            l.remove(0);
            l.remove(0);

            // Each remaining hex word is replaced in place by its decimal value times 26. For
            // example, "000A" becomes 10 and then "260", and "0014" becomes "520".
            for (int i = 0; i < l.size(); i++) {
                String hex = l.get(i);
                int ival = Integer.parseInt(hex, 16);
                ival *= 26;
                l.set(i, Integer.toString(ival));
            }

            // Integer division is avoided because the double constant makes this floating-point. A
            // timebase of 0x64 = 100 gives 1000000 / 24.1246 ≈ 41451.46, truncated to 41451. A
            // timebase of zero gives Infinity, which the cast turns into Integer.MAX_VALUE instead
            // of throwing.
            String frequency = Integer.toString((int) (1000000 / (timebase * .241246)));
            // The frequency goes in front, so sendCode finds it at index 0.
            l.add(0, frequency);

            // Reset only after every word has parsed, so partial output never replaces the
            // original string.
            rawCode = "";
            for (String i : l) {
                // Every element, including the last, is followed by a comma. The example above
                // becomes "41451,260,520,".
                rawCode += i + ",";
            }

        } catch (Exception e) {
        }
        return rawCode;
    }

   /**
    * Public entry point for a key press; onClick calls it with the clicked view's id. sendCode
    * already catches Exception, and this extra catch keeps a send failure from skipping the
    * vibration below.
    */
   public void pressKey(int code) {
       try {
           sendCode(code);
       } catch (Exception e) {

       }

       // The vibration runs whether or not a code was sent, so the user feels every press. context
       // must already be set by onCreateView.
       Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
       // VibrationEffect exists only from API 26 (Android O), so older devices use the deprecated
       // millisecond overload with the same 100 ms length.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
       } else {
           v.vibrate(100);
       }
   }

   /**
    * Each sending case passes the very id it matched, so a button's view id must equal its irCodes
    * key. A view that is registered but not listed here does nothing when clicked.
    */
   @Override
   public void onClick(View v) {
       switch (v.getId()) {
           case R.id.voldown:
               pressKey(R.id.voldown);
               break;

           case R.id.volup:
               pressKey(R.id.volup);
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

           case R.id.power:
               pressKey(R.id.power);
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

           case R.id.mute:
               pressKey(R.id.mute);
               break;

           case R.id.chanel_down:
               pressKey(R.id.chanel_down);
               break;
           case R.id.chanel_up:
               pressKey(R.id.chanel_up);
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

           case R.id.menu:
               pressKey(R.id.menu);
               break;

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

           case R.id.numpad_buttton:

               // isShown is true only when the view and all its ancestors are visible. Whichever
               // panel shows now is hidden and the other is shown, so repeated taps alternate
               // between arrows and numbers.
               if (upDownLayout.isShown()) {
                   upDownLayout.setVisibility(View.GONE);
                   // The animations are static fields of the brand selection activity. Any
                   // exception while applying them is ignored, and the visibility changes around
                   // this block still take effect.
                   try {
                       upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                       numbersLayout.setAnimation( UZ_Select_tv_Brands_IR.fadeInAnimation);
                   } catch (Exception e) {
                   }
                   numbersLayout.setVisibility(View.VISIBLE);
               } else {
                   // The reverse swap sets visibility first and then starts the animations, so the
                   // panels are correct even if the animation calls throw.
                   upDownLayout.setVisibility(View.VISIBLE);
                   numbersLayout.setVisibility(View.GONE);
                   try {
                       upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                       numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                   } catch (Exception e) {
                   }
               }
               break;
       }

   }


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Refreshed on every call, even when the cached rootView is returned, so pressKey uses the
       // current activity.
       context = getActivity();
       // Inflating, binding and creating the transmitter happen only on the first call for this
       // instance. Later calls return the same view with its listeners and irCodes already in
       // place.
       if (rootView == null) {
           // ThemeHelper picks the layout resource, so every id used in bindViews has to exist in
           // each layout it can return.
           int fragmentLayoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
           // The view returned by applyThemeBackground becomes the root, and all later
           // findViewById lookups go through it.
           rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(fragmentLayoutResId, container, false), requireContext());

           // Must come after rootView is assigned, because every lookup in bindViews reads
           // rootView.
           bindViews();

           ConsumerIrManager mCIR = (ConsumerIrManager) context
                   .getSystemService(Context.CONSUMER_IR_SERVICE);

           // Created after the buttons are bound. Clicks only arrive once this method has returned
           // the view, so sendCode always sees a transmitter.
           transmitter = IrTransmitter.create(this.context);
           try {
               boolean available = transmitter.isSupported();
           } catch (Exception e) {

           }
           try {
               if (transmitter.isSupported()) {
                   ConsumerIrManager.CarrierFrequencyRange[] range = transmitter.getCarrierFrequencies();
                   for (ConsumerIrManager.CarrierFrequencyRange r : range) {
                       r.getMinFrequency();
                       r.getMaxFrequency();
                   }
               }
           } catch (Exception e) {
           }
       }

       // Returns the cached view, so a recreated view hierarchy reuses the same instance and
       // bindings.
       return rootView;
   }

}
