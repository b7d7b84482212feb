/*
 * Turns taps on an infrared TV remote screen into IR transmissions, with a short vibration on each
 * key press. onCreateView inflates a layout chosen by the theme once, and bindViews finds the
 * buttons, makes this fragment their click listener and fills commandCodes with one pulse string
 * per button id, built by buildPulsePattern. onClick routes each key id to pressKey, which calls
 * sendIr to parse the stored string back into a carrier frequency and a duration array for
 * IrTransmitter.transmit, then vibrates. When no emitter is reported, or parsing or sending
 * throws, IrFallback is shown instead. The numpad key only swaps the arrow panel and the number
 * panel.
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

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;

/**
 * The fragment is itself the View.OnClickListener, so a single onClick serves every button
 * registered in bindViews.
 */
public class TvRemoteFragment11 extends Fragment implements View.OnClickListener {

    /**
     * Kept across calls to onCreateView. Once it is set, the same view is returned and bindViews
     * does not run again, so listeners and codes are built once per fragment instance.
     */
    View rootView;
    /**
     * All of these are assigned by findViewById in bindViews and none is null-checked.
     * layoutUpDown and layoutNumbers get no listener and are only read by the numpad toggle in
     * onClick.
     */
    View btnPower, btnVolDown, btnVolUp, btnChannelUp, btnChannelDown, btnMute,
            btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero, btnAv,
            btnUp, btnDown, btnLeft, btnRight, btnMenu, btnOk, btnChannelList, btnIndex,
            layoutUpDown, layoutNumbers;


    LinearLayout topLayout;
    View btnRed, btnGreen, btnNumpad, btnBlue, btnYellow;
    /**
     * Obtained from IrTransmitter.getInstance in onCreateView after bindViews has run. sendIr uses
     * it on every key press.
     */
    IrTransmitter irEmitter;
    /**
     * Created in bindViews. sendIr shows it when no emitter is reported or when building or
     * sending a command throws, and calls show() only while its showing field is false.
     */
    IrFallback fallback;
    /**
     * Raw SparseArray from view id to the comma-separated string made by buildPulsePattern.
     * Because the type is raw, get returns Object, which sendIr turns into text with
     * String.valueOf.
     */
    SparseArray commandCodes;
    /**
     * The hosting activity, read in onCreateView. pressKey later uses it to reach the vibrator
     * service.
     */
    Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();


        if (rootView == null) {

            /* Inflate the remote layout chosen by the current theme */
            int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
             // The layout id depends on the theme. Every id looked up in bindViews must exist in
             // each such layout, or bindViews throws.
             rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutResId, container, false), requireContext());


            // Must come after inflation, because every lookup in bindViews is made on rootView.
            bindViews();

            ConsumerIrManager mIrManager = (ConsumerIrManager) context
                    .getSystemService(Context.CONSUMER_IR_SERVICE);

            irEmitter = IrTransmitter.getInstance(context);
            try {
                irEmitter.hasIrEmitter();

                if (irEmitter.hasIrEmitter()) {
                    // Get the list of supported IR frequencies (in Hz)
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irEmitter
                            .getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {

                        int minFrequency = range.getMinFrequency();
                        int maxFrequency = range.getMaxFrequency();

                    }

                }

            } catch (Exception e) {

            }

        }

        return rootView;
    }

    /**
     * Looks up every control, hides the top layout, builds the id-to-code table and registers this
     * fragment as click listener for each button. Every id given a code here also has a matching
     * case in onClick that passes the same id on to pressKey.
     */
    private void bindViews() {

        fallback = new IrFallback(getActivity());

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
        topLayout = rootView.findViewById(R.id.top_layout);
        layoutUpDown = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        layoutNumbers = rootView.findViewById(R.id.numbers_layout);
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

        // Hidden unconditionally, so whatever topLayout holds in the inflated layout never shows
        // on this remote.
        topLayout.setVisibility(View.GONE);

        // Keys are the same view ids that onClick hands to pressKey, so sendIr finds each code by
        // the id of the button that was tapped.
        commandCodes = new SparseArray<>();

        // Each code is converted once here rather than on every press. A code that fails to
        // convert is stored unchanged, with its spaces, and later fails to parse in sendIr, which
        // then shows the fallback.
        commandCodes.put(R.id.voldown, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0369"));
        commandCodes.put(R.id.volup, buildPulsePattern("0000 006D 0000 0013 0130 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0039 0012 0039 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0343"));
        commandCodes.put(R.id.chanel_up, buildPulsePattern("0000 006D 0000 0013 0130 0099 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0099 0013 0039 0013 0039 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 031F"));
        commandCodes.put(R.id.chanel_down, buildPulsePattern("0000 006D 0000 0013 0131 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0012 0012 0012 0012 0012 0012 0039 0012 0039 0012 0012 0012 0012 0012 0012 0012 0369"));
        commandCodes.put(R.id.mute, buildPulsePattern("0000 006D 0000 0013 0131 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0012 0012 0039 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0369"));
        commandCodes.put(R.id.btn_av, buildPulsePattern("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0039 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0358"));
        // This entry's third and fourth words differ from the others and it has more words, but
        // buildPulsePattern drops those two words without reading them, so every word after them
        // still becomes a duration.
        commandCodes.put(R.id.chanel_list, buildPulsePattern("0000 006D 0022 0002 0157 00AB 0015 0015 0016 003F 0016 0015 0016 0015 0016 003F 0016 003F 0016 003F 0015 0016 0015 0040 0015 0015 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 05A6 0156 0055 0015 0E48"));
        commandCodes.put(R.id.index, buildPulsePattern("0000 006D 0000 0013 0130 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0039 0012 0012 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0369"));
        commandCodes.put(R.id.btn_one, buildPulsePattern("0000 006D 0000 0013 0130 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0039 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 038E"));
        commandCodes.put(R.id.btn_two, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 038E"));
        commandCodes.put(R.id.btn_three, buildPulsePattern("0000 006D 0000 0013 0131 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0039 0012 0039 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0369"));
        commandCodes.put(R.id.btn_four, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 038F"));
        commandCodes.put(R.id.btn_five, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0369"));
        commandCodes.put(R.id.btn_six, buildPulsePattern("0000 006D 0000 0013 0130 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0012 0012 0039 0012 0039 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0369"));
        commandCodes.put(R.id.btn_seven, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0039 0012 0039 0012 0039 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0344"));
        commandCodes.put(R.id.btn_eight, buildPulsePattern("0000 006D 0000 0013 0130 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0012 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0012 0012 038E"));
        commandCodes.put(R.id.btn_nine, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0039 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0012 0012 0369"));
        commandCodes.put(R.id.btn_zero, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 0012 03B4"));
        commandCodes.put(R.id.power, buildPulsePattern("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0358"));
        commandCodes.put(R.id.menu, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 0369"));
        commandCodes.put(R.id.r_buttton, buildPulsePattern("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0039 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        commandCodes.put(R.id.g_buttton, buildPulsePattern("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0039 0013 0013 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        commandCodes.put(R.id.y_buttton, buildPulsePattern("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        commandCodes.put(R.id.b_buttton, buildPulsePattern("0000 006D 0000 0013 0130 0098 0013 0013 0013 0013 0013 0039 0013 0013 0013 0039 0013 0013 0013 0013 0013 0013 0013 0098 0013 0039 0013 0013 0013 0039 0013 0013 0013 0039 0013 0039 0013 0013 0013 0013 0013 0358"));
        commandCodes.put(R.id.button_up, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0012 0012 0012 0012 0039 0012 0039 0012 0012 0012 0012 0012 0039 0012 0012 0012 0344"));
        commandCodes.put(R.id.button_left, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0039 0012 0039 0012 0039 0012 0039 0012 0012 0012 0012 0012 0039 0012 0012 0012 02F8"));
        commandCodes.put(R.id.button_right, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0012 0012 0039 0012 0039 0012 0039 0012 0012 0012 0012 0012 0039 0012 0012 0012 031F"));
        commandCodes.put(R.id.button_down, buildPulsePattern("0000 006D 0000 0013 0130 0098 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0098 0012 0039 0012 0012 0012 0039 0012 0039 0012 0012 0012 0012 0012 0039 0012 0012 0012 031E"));
        commandCodes.put(R.id.button_ok, buildPulsePattern("0000 006D 0000 0013 0130 0099 0012 0012 0012 0012 0012 0039 0012 0012 0012 0039 0012 0012 0012 0012 0012 0012 0012 0099 0012 0039 0012 0039 0012 0039 0012 0012 0012 0012 0012 0039 0012 0012 0012 0012 0012 031F"));


        btnPower.setOnClickListener(this);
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
        // The numpad button gets a listener like the rest, but it has no code in commandCodes, and
        // onClick treats it as a panel toggle instead of an IR send.
        btnNumpad.setOnClickListener(this);
        btnYellow.setOnClickListener(this);
        btnBlue.setOnClickListener(this);
    }


    /**
     * Looks up the stored string for id and splits it on commas: part 0 is the carrier frequency
     * and the rest are durations. For example "40000,416,832," splits into three parts, because
     * split drops the trailing empty string, giving frequency 40000 and the array {416, 832}. An
     * id with no entry yields "null" from String.valueOf, which splits to one part, so the array
     * is empty and Integer.parseInt("null") throws into the catch below.
     */
    private void sendIr(int id) {
        try {
            if (irEmitter.hasIrEmitter()) {
                int frequency;
                String irCommand = String.valueOf(commandCodes.get(id));
                String[] aa = irCommand.split(",");
                // One shorter than the parts, because the first part is the frequency and not a
                // duration.
                int[] array = new int[aa.length - 1];
                for (int i = 0; i < array.length; i++) {
                    array[i] = Integer.parseInt(aa[i + 1]);//start from 1
                }
                // Parsed after the duration loop. An unconverted code such as "0000 006D ..."
                // contains no comma, so this receives the whole text, throws
                // NumberFormatException, and the catch shows the fallback.
                frequency = Integer.parseInt(aa[0]);//start from 0

                irEmitter.transmit(frequency, array);
            } else {
                Log.e("LOG", "not supported options");
                // Checked before show() so that a repeated tap does not call show() again while
                // the fallback is flagged as showing.
                if (!fallback.showing) {
                    fallback.show();
                }
            }
        } catch (Exception e) {
            // The same guard applies when transmit or parsing throws.
            if (!fallback.showing) {
                fallback.show();
            }
        }
    }

    /* Converts a Pronto-style hex code into "frequency,duration,duration,..." form */
    protected String buildPulsePattern(String irData) {
        // Starts as the input, so if parsing throws before the output is rebuilt, the caller gets
        // the original space-separated text back.
        String completeIrString = irData;
        try {
            // Copied into an ArrayList because the list from Arrays.asList alone is fixed-size,
            // and the remove calls below would throw on it.
            List<String> listStringBuild = new ArrayList<>(Arrays.asList(irData.split(" ")));
            // Drops the first word, so the second word moves to index 0.
            listStringBuild.remove(0);

            // The second word, parsed as hex, feeds the frequency formula. For example "0064" is
            // 100, and 1000000 / (0.241246 * 100) ≈ 41451.5, which the int cast truncates to
            // 41451. A zero word divides by 0.0 in double arithmetic, giving Infinity, which the
            // cast turns into Integer.MAX_VALUE instead of throwing.
            int frequencyWorking = Integer.parseInt(listStringBuild.remove(0), 16);
            int frequencyToUse = (int) (1000000 / (0.241246 * frequencyWorking));
            // Drops the third and fourth words without reading them, so only duration words remain
            // in the list.
            listStringBuild.remove(0);
            listStringBuild.remove(0);


            for (int i = 0; i < listStringBuild.size(); i++) {
                // Each remaining word is parsed as hex and multiplied by 26. For example "0010" is
                // 16 and becomes 416. A word that is not hex throws here and leaves the original
                // input as the result.
                int duration = Integer.parseInt(listStringBuild.get(i), 16);
                duration = duration * 26;
                listStringBuild.set(i, Integer.toString(duration));
            }

            // The frequency goes back to the front so that sendIr can read it as part 0.
            listStringBuild.add(0, Integer.toString(frequencyToUse));

            // Every value is followed by a comma, so the output ends with one, and sendIr's split
            // discards the empty piece after it. For input words A B C D E F the result is
            // freq(B),E*26,F*26, with the trailing comma.
            completeIrString = "";
            for (String tmp : listStringBuild) {
                completeIrString += tmp + ',';
            }
        } catch (Exception e) {

        }
        return completeIrString;
    }


    /**
     * Sends the code, then vibrates for 100 ms whether or not the send worked. sendIr catches its
     * own exceptions, so this catch only covers what escapes it, such as an exception from
     * fallback.show() inside sendIr's own catch.
     */
    public void pressKey(int id) {

        try {
            sendIr(id);
        } catch (Exception ignored) {
        }
        // The version check uses VibrationEffect on API 26 (O) and later, and the plain
        // millisecond overload before that. Both request 100 ms.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }

    }


    /**
     * Every IR case passes its own view id through, so that id must be the key used in
     * commandCodes. Adding a key takes a listener in bindViews, a code entry there, and a case
     * here.
     */
    @Override
    public void onClick(View v) {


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
            case R.id.button_down:
                pressKey(R.id.button_down);
                break;
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.index:
                pressKey(R.id.index);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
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

            // Toggles which panel is visible and sends no IR and triggers no vibration. isShown
            // also requires every ancestor to be visible, so if a parent of layoutUpDown were
            // hidden, this would take the else branch and show it.
            case R.id.numpad_buttton:
                if (layoutUpDown.isShown()) {
                    layoutUpDown.setVisibility(View.GONE);
                    // The animations are static fields of another class. Any exception here is
                    // swallowed, and layoutNumbers is still made visible afterwards, so the swap
                    // completes without animation.
                    try {
                        layoutUpDown.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        layoutNumbers.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {

                    }

                    layoutNumbers.setVisibility(View.VISIBLE);
                } else {
                    layoutUpDown.setVisibility(View.VISIBLE);
                    layoutNumbers.setVisibility(View.GONE);

                    // The visibility has already been swapped above this block, so a failure to
                    // animate leaves the panels correctly switched.
                    try {
                        layoutUpDown.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        layoutNumbers.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {

                    }
                }
                break;


        }
    }

}
