/*
 * Shows a themed TV remote screen and sends an infrared code when one of its keys is tapped.
 * onCreateView inflates the layout once and caches it in rootView. bindViews then finds each
 * button, fills irCodes with every key's code converted by convertCode, and registers the fragment
 * as the click listener. A tap runs onClick, then pressKey, then sendCode, which parses the stored
 * "frequency,duration,..." string into an int array and hands it to IrTransmitter. If the
 * transmitter reports no support or the send throws, IrFallback may run instead. pressKey vibrates
 * after each attempt, and the numpad key only swaps the arrow pad and the number pad.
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
 * The fragment is its own OnClickListener, so every key's tap is routed through the single switch
 * in onClick.
 */
public class TvRemoteFragment extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity() in onCreateView and reused later by pressKey to get the vibrator
     * service, so it is null until the view has been created.
     */
    Context context;
    /**
     * Cached view: the null check in onCreateView means a second call returns this same view, so
     * inflation and bindViews run once per fragment instance.
     */
    View rootView;
    /**
     * Raw SparseArray keyed by R.id values, holding the Strings that convertCode returns; get()
     * hands back Object, which sendCode turns into text with String.valueOf.
     */
    SparseArray irCodes;
    LinearLayout topLayout;
    /**
     * Filled by bindViews. Only upDownLayout and numbersLayout are read again after binding, by
     * the numpad toggle in onClick.
     */
    View powerButton, volUpButton, volDownButton, chanelDownButton, chanelUpButton, muteButton, avButton, indexButton, chanelListButton, zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, numbersLayout, upDownLayout, buttonUp, buttonLeft, buttonRight, buttonDown, okButton, menuButton, redButton, greenButton, numpadButton, yellowButton, blueButton;
    /**
     * Created at the start of bindViews; sendCode calls its runFallback and reads its
     * fallbackEnabled flag.
     */
    IrFallback legacySender;
    /**
     * Assigned only after bindViews has registered the listeners, but taps arrive after
     * onCreateView returns, so sendCode finds it set.
     */
    IrTransmitter irTransmitter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity is captured here and kept in the field for later use by pressKey.
        context = getActivity();
        if (rootView == null) {
            // The layout id comes from ThemeHelper, so every layout it can return must contain
            // every id looked up in bindViews.
            int layout =  ThemeHelper.getInstance().getFragmentLayoutId(context);
            // requireContext throws IllegalStateException if the fragment is not attached; the
            // inflated view is passed through applyThemeBackground before being cached.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layout, container, false), requireContext());
            // bindViews calls findViewById on rootView, so rootView must be assigned before this
            // call.
            bindViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            irTransmitter = IrTransmitter.create(context);
            // Any exception while querying the transmitter is caught and ignored, so the view is
            // still returned even on devices where these calls fail.
            try {
                irTransmitter.isSupported();

                if (irTransmitter.isSupported() == true) {
                for (ConsumerIrManager.CarrierFrequencyRange range : irTransmitter.getCarrierFrequencyRanges()) {
                    range.getMinFrequency();
                    range.getMaxFrequency();
                }}
            } catch (Exception e){

             }
        }
        // On later calls this returns the cached view, with its listeners and codes already in
        // place.
        return rootView;
    }

    /**
     * Looks up the buttons, converts every stored code once, and registers this fragment as the
     * click listener. A missing id gives null and fails at setOnClickListener.
     */
    private void bindViews() {
        // Constructed on each bindViews call from the current activity; sendCode uses it when the
        // transmitter path is unavailable or fails.
        legacySender = new IrFallback(getActivity());
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        chanelListButton = rootView.findViewById(R.id.chanel_list);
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


        // These two panels are the ones the numpad key swaps; onClick uses upDownLayout's isShown
        // state to decide which one is visible.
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

        // Hidden each time bindViews runs, which given the rootView cache is once per fragment
        // instance.
        topLayout.setVisibility(View.GONE);
        // Keys are the same R.id used by onClick. Values are strings built by convertCode,
        // not int arrays; sendCode splits them again on every press. numpad_buttton has no entry
        // because it only switches layouts.
        irCodes = new SparseArray();
        // Each string is converted once here rather than on each press. A string that convertCode
        // cannot parse is stored unchanged, and sendCode then fails on it and takes its catch
        // path.
        irCodes.put(R.id.voldown, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.volup, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.chanel_up, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.chanel_down, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.mute, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        // The strings need not share one header: convertCode reads only the second word as the
        // frequency word and drops the others, so each entry carries its own carrier value.
        irCodes.put(R.id.btn_av, convertCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.chanel_list, convertCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_one, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_two, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_three, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_four, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_five, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_six, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_seven, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_eight, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_nine, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.btn_zero, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.power, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 0E4F"));

        irCodes.put(R.id.menu, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.r_buttton, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.g_buttton, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(R.id.y_buttton, convertCode("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(R.id.b_buttton, convertCode("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_up, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_left, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_right, convertCode("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 05FE 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_down, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 05FD 0156 0055 0015 0E4F"));
        irCodes.put(R.id.button_ok, convertCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 05FD 0156 0055 0015 0E4F"));

        // Listeners are registered after irCodes is filled, so by the time a tap reaches onClick
        // the code table already exists.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        chanelListButton.setOnClickListener(this);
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

        buttonUp.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonDown.setOnClickListener(this);
        okButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        // numpadButton gets the same listener, but onClick handles its id by switching layouts
        // instead of sending a code.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }

    /**
     * Sends the code stored under index, an R.id value. A missing key gives null from get,
     * String.valueOf makes that "null", and parseInt then throws, which leads to the catch block
     * rather than a send.
     */
    private void sendCode(int index) {

        try {
            if (irTransmitter.isSupported()) {
                String textpattern = String.valueOf(irCodes.get(index));
                // convertCode leaves a trailing comma, and String.split drops trailing empty
                // strings. For example, "41451,260,520," splits into three parts: frequency 41451
                // and a two-entry pattern.
                String[] parts = textpattern.split(",");
                // The first field is the carrier frequency that convertCode computed; every
                // remaining field becomes one entry of the on/off duration array.
                int frequency = Integer.parseInt(parts[0]);
                int[] pattern = new int[parts.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(parts[i + 1]);
                }
                // The frequency and pattern go straight to IrTransmitter; any exception it throws
                // is handled by the catch below.
                irTransmitter.transmit(frequency, pattern);
            } else {
                // When no IR support is reported, the fallback runs every time, without checking
                // fallbackEnabled.
                Log.e("LOG", "not supported options");
                legacySender.runFallback();
            }
        } catch (Exception e) {
            // In the failure path the fallback runs only while fallbackEnabled is false; otherwise
            // the exception is dropped without any send.
            if (legacySender.fallbackEnabled == false) {
                legacySender.runFallback();
            }
        }
    }

    // Turns a Pronto hex code into "carrierFrequency,duration,duration,..."
    protected String convertCode(String pattern) {
        // A thrown exception leaves pattern as it was passed in, because pattern is only
        // overwritten once all the parsing has succeeded.
        try {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // its remove would throw UnsupportedOperationException.
            List items = new ArrayList<>(Arrays.asList(pattern.split(" ")));
            // The first word is discarded without being read.
            items.remove(0);
            // The second word, parsed as hex, is the frequency word. For an input starting "0000
            // 0064", this gives 100.
            int frequency = Integer.parseInt((String) items.remove(0), 16);
            // The third and fourth words are removed without being read, so the pair counts they
            // hold are never checked against the number of words that follow.
            items.remove(0);
            items.remove(0);
            // Each remaining hex word is multiplied by a fixed 26, whatever the frequency word is.
            // For example, "000A" becomes 260 and "0014" becomes 520.
            for (int i = 0; i < items.size(); i++) {
                int val = Integer.parseInt((String) items.get(i), 16);
                items.set(i, Integer.toString(val * 26));
            }
            double d = 1000000D;
            // Frequency worked out from the word: with 100, 100 * 0.241246 = 24.1246, and 1000000
            // / 24.1246 = 41451.5, which the int cast truncates to 41451. It is inserted at index
            // 0, ahead of the durations. A zero word divides by 0.0, which gives Infinity, and the
            // int cast makes that Integer.MAX_VALUE without throwing.
            items.add(0, Integer.toString((int) (d / (frequency * 0.241246D))));
            // The input is overwritten only here, after every word has parsed, so a failure
            // earlier returns the original space-separated text.
            pattern = "";
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                // Every item, including the last, is followed by a comma, so "0000 0064 0000 0001
                // 000A 0014" yields "41451,260,520,".
                pattern += (String) iterator.next() + ",";
            }
        } catch (Exception e) {

        }
        // Returns either the converted comma-separated string or, if parsing failed, the unchanged
        // input.
        return pattern;
    }


    /**
     * Public entry for sending a key: it attempts the send, swallowing any exception, and then
     * vibrates for 100 ms whether or not the send worked.
     */
    public void pressKey(int index) {
        try {
            sendCode(index);
        } catch (Exception e) {
        }
        // Uses the context captured in onCreateView, so this depends on the view having been
        // created first.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O); older devices use the plain duration
        // overload instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    /**
     * Each sending case passes its own view id as the irCodes key, so a view's id and its table
     * key must be the same R.id.
     */
    @Override
    public void onClick(View v) {
        // Case labels must be compile-time constants, so the R.id fields used here have to be
        // constant ints. Ids with no case, such as chanel_list's view when its id differs, fall
        // through and do nothing.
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

            // Switches between the arrow pad and the number pad
            case R.id.numpad_buttton:

                // isShown is true only when the view and all its ancestors are visible, so a
                // hidden parent also sends the toggle into this branch.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);

                    try {
                        // The animations are static fields of UZ_Select_tv_Brands_IR. Any
                        // exception they cause is caught so that the visibility change still takes
                        // effect.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    } catch (Exception e) {
                    }

                    numbersLayout.setVisibility(View.VISIBLE);
                } else {

                    // In this branch visibility is switched before the animations start, so the
                    // swap happens even if the animation calls throw.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    } catch (Exception e) {
                    }
                }
                break;


            // The arrow keys take the same pressKey path as the other keys, each keyed by its own
            // id.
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

            // Each colour key sends the code stored under its own id; numpad_buttton, the fifth
            // button in that group, is handled earlier in the switch.
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;

            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;

            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;

            // This is the last case: a view id not listed in the switch matches nothing, so the
            // tap sends no code and does not vibrate.
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;


        }
    }
}
