/*
 * Shows a themed TV remote screen and turns each button press into an infrared transmission
 * followed by a short vibration. onCreateView inflates the layout once, and initViews binds the
 * buttons, fills a table from view id to a comma-separated pattern built by parseIrPattern, and
 * registers this fragment as the click listener of each bound button. onClick routes a press
 * through pressKey to sendIrKey, which splits the stored pattern into a carrier frequency and a
 * duration array for the IrTransmitter, or shows the IrFallback when the device reports no emitter
 * or sending throws. The numpad button instead swaps which of two button panels is visible.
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
 * Acts as the single click listener for all its buttons, so every press arrives in onClick and is
 * told apart only by the view id.
 */
public class RemoteControlFragment40 extends Fragment implements View.OnClickListener{


  /**
   * Cached after the first inflation, so a later onCreateView call returns the same view tree and
   * skips initViews, keeping the listeners and the code table already built.
   */
  View rootView;
    View powerButton;
    View volDownButton;
    View volUpButton;
    View chanelUpButton;
    View chanelDownButton;
    View muteButton;
    View avButton;
    View chanelListButton;
    View indexButton;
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

    View buttonUp;
    View buttonLeft;
    View buttonRight;
    View buttonDown;
    View okButton;
    View menuButton;


    View redButton;
    View greenButton;
    View numpadButton;
    View yellowButton;
    View blueButton;


    /**
     * Raw SparseArray keyed by view id; each value is the string returned by parseIrPattern, which
     * sendIrKey turns back into text with String.valueOf before splitting it.
     */
    SparseArray irCodes;
    /**
     * Obtained in onCreateView; sendIrKey asks it for emitter support on every press, not once.
     */
    IrTransmitter transmitter;
    /**
     * Built at the start of initViews so it exists before any click can reach sendIrKey's fallback
     * branches.
     */
    IrFallback fallback;


    /**
     * Hidden during initViews and not touched again in this class.
     */
    LinearLayout topLayout;
    /**
     * This panel and numbersLayout are toggled against each other by the numpad button, so at most
     * one of them is left visible after a toggle.
     */
    View upDownLayout;
    View numbersLayout;

    /**
     * Set from getActivity on each onCreateView call; pressKey later uses it to reach the vibrator
     * service.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed before the cache check so context follows the current activity even when the
        // cached view is reused.
        context = getActivity();
        if (rootView == null) {
            // Whatever layout ThemeHelper returns must contain every id looked up in initViews,
            // or initViews fails with a null.
            int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // Inflated with attachToRoot false, since the fragment machinery attaches the returned
            // view; the result is passed through the theme helper, and the view it returns is what
            // gets cached.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutResId, container, false), requireContext());
            // Must run after rootView is assigned, because every lookup in initViews goes through
            // rootView.
            initViews();

            ConsumerIrManager cm = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Taken after initViews, so the listeners are already registered by this point; a
            // press only reaches the transmitter once onCreateView has returned.
            transmitter = IrTransmitter.getInstance(context);

            // Any exception from the emitter queries is swallowed so view creation still returns
            // rootView.
            try {
                transmitter.hasIrEmitter();
                if (transmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = transmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            }
            catch (Exception e){}
        }


        return rootView;
    }


    /**
     * Binds every button by id, hides the top bar, builds the id-to-pattern table and attaches the
     * listeners; it expects rootView to be set and each looked-up id to exist in the inflated
     * layout.
     */
    private void initViews(){
        fallback  = new IrFallback(getActivity());


        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        chanelListButton = rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);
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
        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);
        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);

        /////////////  List of IR commands /////////////////


        topLayout.setVisibility(View.GONE);


        // Filled once per inflation; the keys are the same R.id values the onClick switch
        // forwards, so a button only sends a code when its view id has an entry here.
        irCodes = new SparseArray();


        // Each code is converted at table-build time, so the hex text is parsed once per inflation
        // rather than on every press.
        irCodes.put(R.id.voldown,parseIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 0622 0157 0055 0015 0622"));
        irCodes.put(R.id.volup,parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0623 0157 0055 0015 0623"));
        irCodes.put(R.id.chanel_up,parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 0623 0157 0055 0016 0623"));
        irCodes.put(R.id.chanel_down,parseIrPattern( "0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0623 0157 0055 0015 0623"));
        irCodes.put(R.id.mute,parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0621 0156 0055 0015 0621"));
        irCodes.put(R.id.btn_av,parseIrPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0016 0015 003F 0016 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 0625 0156 0055 0016 0625"));
        irCodes.put(R.id.chanel_list,parseIrPattern("0000 006E 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 061E 0156 0055 0015 061E"));
        irCodes.put(R.id.index,parseIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0622 0156 0054 0016 0622"));
        irCodes.put(R.id.btn_one,parseIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0623 0156 0055 0015 0E48"));
        irCodes.put(R.id.btn_two,parseIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0622 0157 0055 0015 0622"));
        irCodes.put(R.id.btn_three,parseIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 0040 0015 0040 0015 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0622 0156 0055 0016 0622"));
        irCodes.put(R.id.btn_four,parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0622 0156 0055 0016 0622"));
        irCodes.put(R.id.btn_five,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0622 0156 0055 0016 0622"));
        irCodes.put(R.id.btn_six,parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0623 0156 0055 0016 0623"));
        irCodes.put(R.id.btn_seven,parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0622 0157 0055 0015 0622"));
        irCodes.put(R.id.btn_eight,parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0623 0157 0055 0015 0623"));
        irCodes.put(R.id.btn_nine,parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0622 0156 0055 0015 0622"));
        irCodes.put(R.id.btn_zero,parseIrPattern("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 0621 0155 0055 0016 0E44"));


        // Power and menu follow the same conversion as the volume, channel and digit entries
        // above.
        irCodes.put(R.id.power,parseIrPattern("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0040 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0041 0015 0016 0015 003F 0016 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0624 0156 0055 0016 0624"));
        irCodes.put(R.id.menu,parseIrPattern("0000 006D 0022 0002 0156 00AC 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0623 0156 0055 0015 0E48"));




        irCodes.put(R.id.r_buttton, parseIrPattern(""));
        irCodes.put(R.id.g_buttton,parseIrPattern(""));
        irCodes.put(R.id.y_buttton,parseIrPattern(""));
        irCodes.put(R.id.b_buttton,parseIrPattern(""));


        // The direction and OK keys use the same view-id keys that onClick's second group of cases
        // passes to pressKey.
        irCodes.put(R.id.button_up,parseIrPattern("0000 006D 0022 0002 0157 00AB 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0040 0015 0040 0015 0040 0015 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0015 0016 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0623 0156 0055 0016 0623"));
        irCodes.put(R.id.button_left,parseIrPattern("0000 006D 0022 0002 0156 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0016 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0622 0156 0055 0016 0622"));
        irCodes.put(R.id.button_right,parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 0622 0156 0055 0016 0622"));
        irCodes.put(R.id.button_down,parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0015 0016 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0621 0155 0055 0016 0621"));
        irCodes.put(R.id.button_ok,parseIrPattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 0015 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0040 0015 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0016 0015 0040 0015 0622 0156 0055 0016 0622"));


        // Every bound button, the numpad toggle included, routes its clicks to onClick below.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        chanelListButton.setOnClickListener(this);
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

    /**
     * Reads the pattern for id, takes its first field as the carrier frequency and the rest as the
     * pulse durations, and hands both to the transmitter; every failure, including a pattern that
     * parseIrPattern left unparsed, ends in the catch that shows the fallback.
     */
    private void sendIrKey(int id){
        try {
            if (this.transmitter.hasIrEmitter()) {
                // Example: "41451,260,520," splits into ["41451","260","520"] because split drops
                // the trailing empty field left by the final comma.
                String[] pattern = String.valueOf(this.irCodes.get(id)).split(",");
                // One slot fewer than the field count, since field 0 is the frequency, not a
                // duration.
                int[] pa = new int[pattern.length - 1];


                // Reads from i + 1 so the durations skip the frequency field; for the example
                // above pa becomes [260, 520].
                for (int i = 0; i < pa.length; i++) pa[i] = Integer.parseInt(pattern[i + 1]);
                // Called with frequency 41451 and the duration array in the example; a non-numeric
                // first field throws here or earlier and falls into the catch.
                this.transmitter.transmit(Integer.parseInt(pattern[0]), pa);
            }
            else {
                // Reached when the transmitter reports no emitter; the press is logged and the
                // fallback is offered instead.
                Log.e("LOG","not supported options");
                // The shown flag keeps show() from being called while it reads true.
                if ( ! fallback.shown)
                    fallback.show();
            }
        }
        catch (Exception e){
            // Same guard as the no-emitter branch, so a parse or transmit failure looks the same
            // to the user as missing hardware.
            if(!fallback.shown)
                fallback.show();
        }
    }


    // Converts a Pronto hex code into "frequency,duration,duration,...,"; returns the input unchanged if it cannot be parsed
    protected String parseIrPattern(String pulses)
    {
        // Starts as the raw input so that any exception below leaves the caller with the original
        // text.
        String pattern = pulses;
        try
        {
            // Copied into an ArrayList because the fixed-size list from Arrays.asList does not
            // support the remove and add calls that follow.
            List<String> list = new ArrayList(Arrays.asList(pulses.split(" ")));
            // Drops the first word; an empty or one-word input makes one of the later removes
            // throw, so the input comes back unchanged.
            list.remove(0);

            // Second word is the carrier frequency code
            int factor = Integer.parseInt(list.remove(0), 16);
            // Drops the third word without reading it.
            list.remove(0);

            // Drops the fourth word as well, so every word left in the list is treated as a
            // duration, whatever the two dropped words held.
            list.remove(0);

            // Each remaining hex word is replaced by its decimal value times 26; for example
            // "000A" becomes 260 and "0014" becomes 520.
            for (int l = 0; l < list.size(); l++) {
                list.set(l, Integer.toString(Integer.parseInt(list.get(l), 16) * 26));
            }

            // Prepends the frequency computed from the second word; for a factor of 0x64 (100),
            // 1000000 / (100 * 0.241246) is about 41451.46, truncated by the int cast to 41451. A
            // factor of zero divides by 0.0 and yields Infinity, which the cast turns into
            // Integer.MAX_VALUE instead of throwing.
            list.add(0, Integer.toString((int)(1000000.0D / (factor * 0.241246D))));

            // Only reset here, after every conversion succeeded, so a failure part-way through
            // still returns the unchanged input.
            pattern = "";
            for (String s : list) {
                // Each field is followed by a comma, which leaves a trailing comma that
                // sendIrKey's split ignores.
                pattern = pattern + s + ",";
            }


        }
        catch (Exception localException) {
        }
        // Returns "frequency,duration,...," on success, or the original string when parsing failed
        // at any step.
        return pattern;
    }



    /**
     * Sends the code for id and then vibrates for 100 ms, so the user feels the press even when
     * sending failed or the fallback was shown.
     */
    public void pressKey(int id){

        try {
            sendIrKey(id);

        }
        catch (Exception e){
        }

        // Uses the context stored in onCreateView, so this needs onCreateView to have run at least
        // once.
        Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 and above the VibrationEffect form is used; older releases fall back to the
        // plain duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        else
            v.vibrate(100);

    }



    @Override
    public void onClick(View v) {
        // Every key case passes its own view id unchanged, so the view ids and the irCodes keys
        // must stay identical for a button to transmit.
        switch (v.getId()){
            case R.id.voldown: pressKey(R.id.voldown);  break;
            case R.id.volup:  pressKey(R.id.volup); break;
            case R.id.chanel_up:  pressKey(R.id.chanel_up); break;
            case R.id.chanel_down:  pressKey(R.id.chanel_down); break;
            case R.id.power:  pressKey(R.id.power); break;
            case R.id.mute:  pressKey(R.id.mute); break;
            case R.id.btn_av:  pressKey(R.id.btn_av); break;
            case R.id.index:  pressKey(R.id.index); break;
            case R.id.chanel_list:  pressKey(R.id.chanel_list); break;
            case R.id.btn_one:  pressKey(R.id.btn_one); break;
            case R.id.btn_two:  pressKey(R.id.btn_two); break;
            case R.id.btn_three:  pressKey(R.id.btn_three); break;
            case R.id.btn_four:  pressKey(R.id.btn_four); break;
            case R.id.btn_five: pressKey(R.id.btn_five); break;
            case R.id.btn_six:  pressKey(R.id.btn_six); break;
            case R.id.btn_seven:  pressKey(R.id.btn_seven); break;
            case R.id.btn_eight:  pressKey(R.id.btn_eight); break;
            case R.id.btn_nine:  pressKey(R.id.btn_nine); break;
            case R.id.btn_zero:  pressKey(R.id.btn_zero); break;

            // other button
            case R.id.button_up:  pressKey(R.id.button_up); break;
            // Direction, OK, menu and colour keys take the same path as the numeric keys above.
            case R.id.button_left:  pressKey(R.id.button_left); break;
            case R.id.button_right:  pressKey(R.id.button_right); break;
            case R.id.button_down:  pressKey(R.id.button_down); break;
            case R.id.button_ok:  pressKey(R.id.button_ok); break;
            case R.id.menu:  pressKey(R.id.menu); break;
            case R.id.r_buttton:  pressKey(R.id.r_buttton); break;
            case R.id.g_buttton:  pressKey(R.id.g_buttton); break;
            case R.id.y_buttton:  pressKey(R.id.y_buttton); break;
            case R.id.b_buttton:  pressKey(R.id.b_buttton); break;

            // view change
            case R.id.numpad_buttton:
                // isShown is true only when upDownLayout and all its ancestors are visible, so a
                // hidden parent also sends the toggle into the else branch.
                if (upDownLayout.isShown()){
                    // The visibility change comes first so the panels still switch even if
                    // starting the animation throws.
                    upDownLayout.setVisibility(View.GONE);
                    try{
                        // The animations are static fields of another activity class; any
                        // exception here is swallowed and only the visual transition is lost.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    } catch (Exception e){}
                    // Made visible after the animation attempt, so the numbers panel ends up shown
                    // whether or not the animation started.
                    numbersLayout.setVisibility(View.VISIBLE);
                }
                else{

                    // Reverse toggle: restore the up-down panel and hide the numbers panel before
                    // trying the animations.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    try{
                        // Started after the visibility change, so an animation failure leaves the
                        // panels already swapped.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    } catch (Exception e){}
                }

                // Without this break control would fall out of the switch anyway, since this is
                // the last case; it keeps the case self-contained if more are added below.
                break;

        }
    }



}
