/*
 * Shows a TV remote screen where most buttons send a fixed infrared code and then give a short
 * vibration. onCreateView inflates the themed layout once, and bindViews then looks up the
 * buttons. bindViews also turns each hex code string into a comma-separated frequency-and-timings
 * string with parseIrPattern, stores it in irCodes under the button's view id, and registers the
 * fragment as click listener. onClick routes an id to pressKey, which calls sendIrCode to split
 * the stored string back into a frequency and an int pattern for the transmitter. If no emitter is
 * reported or sending throws, the IrFallback dialog is shown instead. The numpad button sends
 * nothing and only swaps the direction pad for the digit pad.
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

/**
 * The fragment itself is the click listener for every bound button, so one onClick method decides
 * what each button does by its view id.
 */
public class RemoteFragment41 extends Fragment implements View.OnClickListener{

   ImageView power,volDown,volUp,channelUp, channelDown,mute,btnAv;
   View channelListButton,indexButton;
   ImageView btnOne,btnTwo,btnThree,btnFour,btnFive,btnSix,btnSeven,btnEight, btnNine,btnZero;
    LinearLayout topLayout;
   /**
    * Raw SparseArray keyed by button view id, each value the comma-separated string built by
    * parseIrPattern; filled in bindViews and read only by sendIrCode.
    */
   SparseArray irCodes;
   /**
    * Assigned in onCreateView after bindViews has run; sendIrCode calls it on every press, so no
    * press may arrive before onCreateView finishes.
    */
   IrTransmitter irManager;
   /**
    * Created in bindViews from the hosting activity; shown when there is no emitter or when
    * sending fails, and its isShowing flag keeps it from being shown twice.
    */
   IrFallback fallbackSender;
    /**
     * Set to the hosting activity at the start of each onCreateView; pressKey uses it to reach the
     * vibrator service.
     */
    Context context;
   /**
    * Inflated only once and then reused, so bindViews and the irCodes table are built a single
    * time per fragment instance.
    */
   View rootView;
    ImageView buttonUp;
    ImageView buttonLeft;
    ImageView buttonRight;
    ImageView buttonDown;
    View buttonOk;
    /**
     * This layout and numbersLayout are swapped by the numpad button; onClick keeps exactly one of
     * the two visible after each toggle.
     */
    View uzButtonsLayoutUpDown;
    View numbersLayout;
    View menuButton;
    ImageView rButton;
    ImageView gButton;
    ImageView numpadButton;
    ImageView yButton;
    ImageView bButton;


    /**
     * Must run only after rootView is inflated, because every lookup goes through rootView. The
     * ids used as irCodes keys are the same ids onClick switches on, so an entry added here
     * without a matching case is never sent.
     */
    private void bindViews() {
        fallbackSender = new IrFallback(getActivity());
        power = rootView.findViewById(R.id.power);
        volDown = rootView. findViewById(R.id.voldown);
        volUp = rootView. findViewById(R.id.volup);
        channelUp = rootView. findViewById(R.id.chanel_up);
        channelDown =rootView.  findViewById(R.id.chanel_down);
        mute = rootView. findViewById(R.id.mute);
        btnAv =rootView.  findViewById(R.id.btn_av);
        channelListButton = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);
        //number layout 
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
        uzButtonsLayoutUpDown = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);
        rButton = rootView.findViewById(R.id.r_buttton);
        gButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yButton = rootView.findViewById(R.id.y_buttton);
        bButton = rootView.findViewById(R.id.b_buttton);

        // The top layout is hidden for this remote, so any buttons inside it get no clicks even if
        // the layout has them.
        topLayout.setVisibility(View.GONE);

        // The table is rebuilt from the literals each time bindViews runs, and each hex string is
        // parsed once here rather than on every press.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0627 0156 0055 0015 0E4C"));
        irCodes.put(R.id.volup, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.chanel_up, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.chanel_down, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.mute, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0627 0156 0055 0015 0E4C"));
        // This string has a different word in its third and fourth positions than the others, but
        // parseIrPattern drops those words unread, so only its second word and its timing words
        // affect the result.
        irCodes.put(R.id.btn_av,parseIrPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 06EC"));
        //chanel list
        irCodes.put(R.id.chanel_list, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0627 0156 0055 0015 0E4C"));
        //index
        irCodes.put(R.id.index, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0626 0156 0055 0015 0E4C"));

        // Digit codes keyed by btn_one to btn_zero; they only take effect once numbersLayout is
        // visible, which the numpad toggle controls.
        irCodes.put(R.id.btn_one, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_two, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_three, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0627 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_four, parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0626 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_five, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0627 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_six, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_seven, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_eight, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_nine, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.btn_zero, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4C"));

        irCodes.put(R.id.power, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.menu, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0626 0156 0055 0015 0E4C"));
        // bottom menu
        irCodes.put(R.id.r_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.g_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0626 0156 0055 0015 0E4C"));
        irCodes.put(R.id.y_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0627 0156 0055 0015 0E4C"));
        irCodes.put(R.id.b_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0627 0156 0055 0015 0E4C"));
        // directions
        irCodes.put(R.id.button_up, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0627 0156 0055 0015 0E4C"));

        irCodes.put(R.id.button_left, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0627 0156 0055 0015 0E4C"));

        irCodes.put(R.id.button_right, parseIrPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0627 0156 0055 0015 0E4C"));
        irCodes.put(R.id.button_down, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0627 0156 0055 0015 0E4C"));

        irCodes.put(R.id.button_ok, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0627 0156 0055 0015 0E4C"));


        // Each listener registered here must have a case in onClick, or the press is silently
        // ignored by the default branch.
        power.setOnClickListener(this);
        volDown.setOnClickListener(this);
        volUp.setOnClickListener(this);
        channelUp.setOnClickListener(this);
        channelDown.setOnClickListener(this);
        mute.setOnClickListener(this);
        btnAv.setOnClickListener(this);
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

        // directions
        buttonUp.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonDown.setOnClickListener(this);
        buttonOk.setOnClickListener(this);
        menuButton.setOnClickListener(this);


        // bottom
        rButton.setOnClickListener(this);
        gButton.setOnClickListener(this);
        // numpadButton gets a listener but has no irCodes entry; onClick handles it by toggling
        // layouts and never calls pressKey for it.
        numpadButton.setOnClickListener(this);
        yButton.setOnClickListener(this);
        bButton.setOnClickListener(this);


    }

    /**
     * Looks up the stored string for the id and splits it on commas. The first field becomes the
     * frequency and the rest become the int pattern passed to transmit. Every failure path ends in
     * the fallback dialog rather than an exception to the caller.
     */
    private void sendIrCode(int buttonId ) {
        try {
            if (irManager.hasIrEmitter()) {
                // An id with no entry gives null, which String.valueOf turns into "null"; parseInt
                // then throws and the catch shows the fallback. The trailing comma left by
                // parseIrPattern produces no empty last field, since String.split drops trailing
                // empty strings.
                String[] format = String.valueOf(irCodes.get(buttonId)).split(",");
                int freq = Integer.parseInt(format[0]);
                // One slot fewer than the fields because field 0 is the frequency, e.g.
                // "38028,8892,4446," gives freq 38028 and pattern {8892, 4446}.
                int[] pattern = new int[format.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(format[i + 1]);
                }
                irManager.transmit(freq, pattern);
            } else {
                Log.e("LOG", "not supported options");
                // The isShowing check keeps repeated presses on a device without an emitter from
                // stacking dialogs.
                if (!fallbackSender.isShowing) fallbackSender.show();
            }
        }catch (Exception e){
            if (!fallbackSender.isShowing) fallbackSender.show();
        }

    }

    /**
     * Turns a space-separated hex string into "frequency,t1,t2,...," by dropping words 0, 2 and 3,
     * deriving the frequency from word 1 and scaling each remaining word by 26. For "0000 006D
     * 0022 0002 0156 00AB ..." the result starts "38028,8892,4446,".
     */
    protected String parseIrPattern(String irPattern) {
        // On a parse error before the result is built, the input is returned unchanged
        String ircode = irPattern;
        try {
            // Split the code into its hex words.
            List<String> inList = new ArrayList<String>(Arrays.asList(irPattern.split(" ")));

            // Word 0 is discarded without being parsed, so its value never affects the output.
            inList.remove(0);
            // Word 1 is parsed as hex, e.g. "006D" gives 109; removing it shifts the next words to
            // the front for the two removals below.
            int frequencyCode = Integer.parseInt(inList.remove(0), 16);
            // Drop the two burst-pair counts
            inList.remove(0);
            inList.remove(0);

            // Each remaining word is read as hex and multiplied by 26, e.g. "0156" is 342 and
            // becomes 8892, and "0015" is 21 and becomes 546. A non-hex word throws here and
            // leaves ircode as the original input.
            for (int i = 0; i < inList.size(); i++)
                inList.set(i, Integer.toString(Integer.parseInt(inList.get(i), 16) * 26));
            // Double arithmetic: 109 * 0.241246 = 26.295814, and 1000000 / 26.295814 is about
            // 38028.9, which the cast below truncates to 38028. A frequency word of 0 gives
            // Infinity, which the int cast turns into Integer.MAX_VALUE.
            double frequency = 1000000 / (frequencyCode * 0.241246);
            // The frequency goes in at index 0 so that sendIrCode reads it as the first comma
            // field.
            inList.add(0, Integer.toString((int) frequency));
            ircode = "";
            // add result to string
            for (String s : inList) {
                // Every element, the last included, is followed by a comma, so the string always
                // ends in one; sendIrCode relies on split ignoring it.
                ircode += s + ",";
            }
        } catch (Exception e) {
            return ircode;
        }
        return ircode;
    }

    /**
     * Sends the code and then vibrates for 100 ms whether or not the send worked. sendIrCode
     * already catches its own exceptions, so the vibration step is always reached.
     */
    public void pressKey (int buttonId){
        try {
            sendIrCode(buttonId);
        } catch (Exception ignored) {}
        // Uses the context stored in onCreateView, so calling this before the view is created
        // fails on the null context.
        Vibrator vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later take a VibrationEffect one-shot at default amplitude; older releases
        // use the millisecond overload with the same 100 ms length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vb.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else vb.vibrate(100);
    }


    @Override
    public void onClick(View v) {
        // Most cases pass their own id straight to pressKey, so a button's code is whatever
        // irCodes holds for that same id.
        switch (v.getId()) {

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
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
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

            case R.id.index:
                pressKey(R.id.index);
                break;

    // directions

            case R.id.button_up:
                pressKey(R.id.button_up);
                break;
            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;
// bottom control
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;

            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;

            // Toggles between the direction pad and the digit pad instead of sending a code, and
            // so gives no vibration.
            case R.id.numpad_buttton:

                    // isShown is false if the view or any ancestor is not visible, so a hidden
                    // parent also leads to the branch that shows the direction pad.
                    if (uzButtonsLayoutUpDown.isShown()) {
                        uzButtonsLayoutUpDown.setVisibility(View.GONE);

                        try {
                            // The fade animations are static fields of the brand selection
                            // activity; any exception from them is ignored, so the visibility
                            // change made just before still stands.
                            uzButtonsLayoutUpDown.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                            numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);

                        } catch (Exception ignored) {
                        }
                        // Visibility is set after the animation attempt, so the digit pad appears
                        // even when the animation step threw.
                        numbersLayout.setVisibility(View.VISIBLE);
                    } else {
                        uzButtonsLayoutUpDown.setVisibility(View.VISIBLE);
                        // Both visibilities are set before the animations start, so the toggle
                        // state is correct even if the animation calls below throw.
                        numbersLayout.setVisibility(View.GONE);
                        try {
                            uzButtonsLayoutUpDown.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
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
            // Ids with no case, such as a view that is not registered above, do nothing.
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached rootView is returned below, so pressKey
        // always uses the latest activity.
        context = getActivity();

        // Inflate and bind only once; later calls reuse the view
        if (rootView == null) {
            // ThemeHelper chooses which layout to inflate, and every id looked up in bindViews
            // must exist in each layout it can return.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            // bindViews runs before irManager is assigned; this works only because clicks cannot
            // arrive until this method has returned.
            bindViews();

            ConsumerIrManager mirconsumerIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained from IrTransmitter.getInstance; this is the object sendIrCode checks for an
            // emitter and transmits with.
            irManager = IrTransmitter.getInstance(context);

            // Any exception from the emitter queries is swallowed so that creating the view still
            // succeeds; a missing emitter is handled later, per press, in sendIrCode.
            try {
                irManager.hasIrEmitter();
                if (irManager.hasIrEmitter()) {

                    ConsumerIrManager.CarrierFrequencyRange[] carrierFrequencyRanges = irManager.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange c : carrierFrequencyRanges) {
                        c.getMinFrequency();
                        c.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // Returns the same cached view on later calls, so the buttons, listeners and irCodes built
        // the first time are reused.
        return rootView;

    }
}
