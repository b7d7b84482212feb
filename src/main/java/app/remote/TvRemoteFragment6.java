/*
 * Drives a TV remote screen: the fragment inflates a layout chosen by ThemeHelper, ties each key
 * view to a converted infrared pattern, and on a tap sends that pattern and vibrates. bindViews
 * runs each hex pattern through parseIrCode once and stores the comma-joined result in irCodes,
 * keyed by the key's view id. onClick routes a view id to pressKey, which calls sendIrCode to
 * split the stored string back into a frequency and a duration array for the transmitter, then
 * vibrates for 100 ms. When the transmitter reports no support, or sending throws, the IrFallback
 * is shown instead. The numpad key only swaps the arrow panel and the digit panel. onCreateView
 * must run first, because it sets context, rootView, the transmitter and every view field that the
 * other methods read.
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
 * The fragment is itself the click listener for every key, so one onClick dispatches all taps by
 * view id.
 */
public class TvRemoteFragment6 extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity in onCreateView; pressKey reads it to get the vibrator service, so it
     * must be set before any key press.
     */
    Context context;
    /**
     * Cached inflated view; once set, later onCreateView calls return it as is and skip binding
     * and transmitter setup.
     */
    View rootView;
    /**
     * Bound in bindViews; upDownLayout and numbersLayout are the two panels that the numpad key
     * swaps, and every other view here gets this fragment as its click listener.
     */
    View powerBtn,volDownBtn,volUpBtn,chanelUpBtn,chanelDownBtn,muteBtn,chanelListBtn,btnOne,btnTwo,btnThree,btnFour,
            btnFive,btnSix,btnSeven,btnEight,btnNine,btnZero,avBtn,indexBtn,upDownLayout,btnUp,btnDown,btnLeft,btnRight,btnOk,
            btnRed,btnGreen,btnYellow,btnBlue,menuBtn,btnNumpad,numbersLayout;
    /**
     * Typed as LinearLayout, so the view found under its id must be one; bindViews hides it right
     * after the lookup.
     */
    LinearLayout topLayout;
    /**
     * Created once in onCreateView; sendIrCode checks support on it before each send and hands it
     * the frequency and the duration array.
     */
    IrTransmitter transmitter;
    /**
     * Shown by sendIrCode when the transmitter reports no support or when sending throws; on the
     * throw path it is shown only while its active flag is false.
     */
    IrFallback fallback;
    /**
     * Raw SparseArray keyed by view id; each value is the string parseIrCode returned, either
     * comma-joined numbers or the original spaced hex text when conversion failed.
     */
    SparseArray irCodes;

    // when the view created this method will be called
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // initial the context
        context=getActivity();
        // Get the fragment layout from ThemeHelper and inflate it
        if (rootView==null) {
            // rootView holds whatever applyThemeBackground returns, so bindViews searches that
            // returned view, not necessarily the raw inflated one; inflating with attach false
            // leaves attaching to the fragment host.
            int layout = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // Apply background after inflating but before accessing views
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                inflater.inflate(layout, viewGroup, false), requireContext()
            );
            //connect to objects in the view
            bindViews();
            // For infrared
            ConsumerIrManager ir = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Built once per fragment instance because this block runs only while rootView is
            // still null.
            transmitter=IrTransmitter.create(context);
            // Any exception from the support check is swallowed, so onCreateView still returns the
            // view when the check fails.
            try {
                transmitter.isSupported();
                if(transmitter.isSupported()){
                    for (ConsumerIrManager.CarrierFrequencyRange range:transmitter.getCarrierFrequencies()){
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }//if
            } catch (Exception e) {
            }
        }//if this view is created for first time
        // return the fragment layout
        return rootView;
    }//onCreateView(


    /**
     * Must run after rootView is set. Every id looked up here has to exist in each layout
     * ThemeHelper can return. A missing id leaves a null field, and the setOnClickListener calls
     * below throw.
     */
    private void bindViews() {
        //to show fallback dialog if device does not have infrared
         fallback=new IrFallback(getActivity());
        //Objects on the fragment
        powerBtn=     rootView.findViewById(R.id.power);
        volDownBtn=   rootView.findViewById(R.id.voldown);
        volUpBtn=     rootView.findViewById(R.id.volup);
        chanelUpBtn=  rootView.findViewById(R.id.chanel_up);
        chanelDownBtn=rootView.findViewById(R.id.chanel_down);
        muteBtn=      rootView.findViewById(R.id.mute);
        avBtn=rootView.findViewById(R.id.btn_av);
        chanelListBtn=     rootView.findViewById(R.id.chanel_list);
        indexBtn=     rootView.findViewById(R.id.index);
        btnOne=       rootView.findViewById(R.id.btn_one);
        btnTwo=       rootView.findViewById(R.id.btn_two);
        btnThree=     rootView.findViewById(R.id.btn_three);
        btnFour=      rootView.findViewById(R.id.btn_four);
        btnFive=      rootView.findViewById(R.id.btn_five);
        btnSix=       rootView.findViewById(R.id.btn_six);
        btnSeven=     rootView.findViewById(R.id.btn_seven);
        btnEight=     rootView.findViewById(R.id.btn_eight);
        btnNine=      rootView.findViewById(R.id.btn_nine);
        btnZero=      rootView.findViewById(R.id.btn_zero);
        // findViewById infers LinearLayout from the field type, so a layout whose view under this
        // id is another type throws here.
        topLayout=    rootView.findViewById(R.id.top_layout);
        // The two panels get no click listener; only the numpad branch of onClick changes their
        // visibility.
        upDownLayout=rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout=   rootView.findViewById(R.id.numbers_layout);
        btnUp=        rootView.findViewById(R.id.button_up);
        btnLeft=      rootView.findViewById(R.id.button_left);
        btnRight=     rootView.findViewById(R.id.button_right);
        btnDown=      rootView.findViewById(R.id.button_down);
        btnOk=        rootView.findViewById(R.id.button_ok);
        menuBtn= rootView.findViewById(R.id.menu);
        btnRed=rootView.findViewById(R.id.r_buttton);
        btnGreen=rootView.findViewById(R.id.g_buttton);
        // The numpad key is given a listener below but no irCodes entry, because onClick handles
        // it without sending.
        btnNumpad=rootView.findViewById(R.id.numpad_buttton);
        btnYellow=rootView.findViewById(R.id.y_buttton);
        btnBlue=rootView.findViewById(R.id.b_buttton);
        topLayout.setVisibility(View.GONE);
        // Values are stored as strings, so sendIrCode has to split and parse them again on every
        // press.
        irCodes = new SparseArray<String>();
        // Each pattern is converted once here at bind time, and the stored value is whatever
        // parseIrCode returns, including its unchanged input on failure.
        irCodes.put(R.id.voldown,   parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 12FD"));
        irCodes.put(R.id.volup,     parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 12FD"));
        irCodes.put(R.id.chanel_up, parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 1325"));
        irCodes.put(R.id.chanel_down, parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 1325"));
        irCodes.put(R.id.mute,    parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 1325"));
        // Patterns with a different second word scale all their durations by that word: 0067 is
        // 103, so the factor is 103 * 0.241246 = 24.848, and 0014 (20) becomes 497.
        irCodes.put(R.id.btn_av,    parseIrCode("0000 0067 0000 0011 0014 0014 0014 00A4 0014 00CC 0014 0014 0014 00A4 0014 0014 0014 00A4 0014 00CC 0014 0014 0014 00A4 0014 00CC 0014 00CC 0014 0014 0014 00A4 0014 0014 0014 00A4 0014 1333"));
        // Here the second word is 006D (109), so the factor is 26.2958: 0015 (21) becomes 552 and
        // the stored frequency is 1000000 / 26.2958, truncated to 38028; the third and fourth
        // words are dropped unread whatever they hold.
        irCodes.put(R.id.chanel_list,     parseIrCode("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));
        irCodes.put(R.id.index,   parseIrCode("0000 0067 0000 0011 0014 0014 0014 00A4 0014 00CC 0014 0014 0014 00A4 0014 00CC 0014 0014 0014 00A4 0014 0014 0014 00A4 0014 00CC 0014 00CC 0014 0014 0014 00A4 0014 0014 0014 00A4 0014 1333"));
        irCodes.put(R.id.btn_one,   parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 1325"));
        irCodes.put(R.id.btn_two,   parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 12FD"));
        irCodes.put(R.id.btn_three, parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 1325"));
        irCodes.put(R.id.btn_four,  parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 12FD"));
        irCodes.put(R.id.btn_five,  parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 1325"));
        irCodes.put(R.id.btn_six,   parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 12FD"));
        irCodes.put(R.id.btn_seven, parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 1325"));
        irCodes.put(R.id.btn_eight, parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 12FD"));
        irCodes.put(R.id.btn_nine,  parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 1325"));
        irCodes.put(R.id.btn_zero,  parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 12FD"));
        irCodes.put(R.id.power,  parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 12FD"));
        irCodes.put(R.id.menu,  parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 1325"));
        irCodes.put(R.id.r_buttton,  parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0055 0015 0E44"));
        irCodes.put(R.id.g_buttton,  parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0056 0015 0E44"));
        irCodes.put(R.id.y_buttton,  parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0055 0015 0E44"));
        irCodes.put(R.id.b_buttton,  parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0056 0015 0E44"));
        irCodes.put(R.id.button_up,     parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        irCodes.put(R.id.button_left,   parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 12FD"));
        irCodes.put(R.id.button_right,   parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 1325"));
       irCodes.put(R.id.button_down,parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0607 0155 0055 0015 0E4F"));
        irCodes.put(R.id.button_ok,  parseIrCode("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 12FD"));
        // set the listener to this fragment
        powerBtn.setOnClickListener(this);
        // Every key bound above, the numpad included, gets this fragment as listener, while
        // topLayout and the two panels do not.
        volDownBtn.setOnClickListener(this);
        volUpBtn.setOnClickListener(this);
        chanelUpBtn.setOnClickListener(this);
        chanelDownBtn.setOnClickListener(this);
        muteBtn.setOnClickListener(this);
        avBtn.setOnClickListener(this);
        chanelListBtn.setOnClickListener(this);
        indexBtn.setOnClickListener(this);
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
        menuBtn.setOnClickListener(this);
        btnRed.setOnClickListener(this);
        btnGreen.setOnClickListener(this);
        btnNumpad.setOnClickListener(this);
        btnYellow.setOnClickListener(this);
        btnBlue.setOnClickListener(this);
    }//bindViews

    /**
     * Looks up the stored string for buttonId, splits it on commas, takes the first field as the
     * carrier frequency and the rest as the pattern, and passes both to the transmitter. For
     * "38380,495,4247," split drops the trailing empty field, so parts has three fields and the
     * pattern is [495, 4247].
     */
    private void sendIrCode(int buttonId) {

        try {
                // Support is asked on every press rather than cached, so the fallback is reached
                // whenever the transmitter reports no support.
                if (transmitter.isSupported()) {
                    // irCodes is raw, so get returns Object, and String.valueOf turns an id with
                    // no entry into the text "null", which then fails in parseInt below and lands
                    // in the catch.
                    String buttonIrCode = String.valueOf(irCodes.get(buttonId));
                    String[] parts = buttonIrCode.split(",");
                    // One slot fewer than parts because parts[0] is the frequency; an unconverted
                    // spaced string has no commas, gives one part and an empty array, and then
                    // parts[0] fails to parse.
                    int[] frequenciesAndPatterns = new int[parts.length - 1];
                    for (int i = 0; i < frequenciesAndPatterns.length; i++) {
                        frequenciesAndPatterns[i] = Integer.parseInt(parts[i + 1]);
                    }
                    transmitter.transmit(Integer.parseInt(parts[0]), frequenciesAndPatterns);
                } else {
                    Log.e("LOG", "not supported options");
                    this.fallback.show();
                }//if
        } catch (Exception e) {
              // Every parse or transmit exception from the block above ends here, so a bad stored
              // string shows the fallback instead of sending.
              if (!fallback.active){
                  this.fallback.show();}
        }
    }//send

    // This method parse infrared frequencyHex and codes to frequencyDeg and code
    // On a parse error the input is returned unchanged
    protected String parseIrCode(String irCode){
      String codeString=irCode;
        try {
            // Splitting on single spaces means a doubled space yields an empty word that fails
            // parseInt and sends the method to the unchanged return.
            List<String> list = new ArrayList<String>(Arrays.asList(irCode.split(" ")));
            // The first word is dropped, the second is read as the carrier word, and the third and
            // fourth are dropped unread, so the loop below sees only duration words.
            list.remove(0);
            // Parsed as base 16, so 006C is 108 and 006D is 109.
            int frequencyHex = Integer.parseInt(list.remove(0), 16);
            list.remove(0);
            list.remove(0);
            // Every duration word is multiplied by the carrier period, carrier word * 0.241246:
            // with 006C, 0013 is 19 and gives 495, and 00A3 is 163 and gives 4247.
            for (int i = 0; i < list.size(); i++)
                list.set(i, Integer.toString((int) Math.round(Integer.parseInt(list.get(i), 16) * frequencyHex * 0.241246)));
            // The frequency goes first and is truncated, not rounded: 108 * 0.241246 = 26.054568,
            // and 1000000 / 26.054568 is about 38380.99, stored as 38380.
            list.add(0, Integer.toString((int) (1000000 / (frequencyHex * 0.241246))));
            // Every field, the last included, is followed by a comma, so the result ends with one;
            // sendIrCode relies on String.split dropping that trailing empty field.
            codeString="";
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                codeString = codeString + iterator.next() + ",";
            }
        }catch (Exception E){}
        // Returns either the converted string or, after any exception, the original input, which
        // sendIrCode then fails to parse.
        return codeString;
    }
    // Press the key on the remote
    public void pressKey(int buttonId){
        // An exception from the send is dropped here, so the vibration below still runs whether or
        // not a code went out.
        try {
                sendIrCode(buttonId);
        }catch (Exception e){}
        // vibrate for 100 millisecond
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later take a VibrationEffect one-shot at default amplitude; older versions
        // use the plain duration call with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        else{
            v.vibrate(100);
        }
    }
    //when press the button call this
    @Override
    public void onClick(View v) {
        // Case labels must be compile-time constants, so this switch needs the R.id fields
        // to be final.
        switch (v.getId()){
            // Each case forwards its own view id, which is also the irCodes key set in bindViews;
            // a new key needs a view lookup, a listener, a map entry and a case here.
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

            // The numpad key sends nothing; isShown is true only while upDownLayout and all its
            // ancestors are visible and attached, so it decides which panel is swapped in.
            case R.id.numpad_buttton:
                if (upDownLayout.isShown()) {
                    // The arrow panel is hidden before its fade-out starts, and the digit panel
                    // gets its animation through setAnimation before it is made visible after the
                    // try.
                    upDownLayout.setVisibility(View.GONE);

                    //fade out the arrow buttons, fade in the numbers
                    try {
                        // Exceptions from the shared static animations are swallowed, so the
                        // visibility changes around them still take effect.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    }catch (Exception ex){}

                    numbersLayout.setVisibility(View.VISIBLE);
                }
                else {
                    // Reverse swap: arrows become visible and digits gone first, then both
                    // animations start.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    //fade in the arrow buttons, fade out the numbers
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    }catch (Exception ex){}
                }
                break;


            // Ids without a case do nothing.
            default:
                break;

        }//switchButtons


    }
}
