/*
 * Shows a TV remote screen whose buttons each send one fixed infrared code through the device's IR
 * emitter, with a short vibration on each press. onCreateView inflates the themed layout once and
 * calls initViews, which finds the buttons, converts each hex code string with parseIrCode into
 * comma-separated frequency-and-pattern text, and stores it in irCodes under the button's view id.
 * onClick routes each press to vibrateAndSend, which calls sendIrCode to look up that text, split
 * it into a carrier frequency and an int pattern, and pass them to IrTransmitter. When there is no
 * emitter or sending throws, an IrFallback prompt is shown instead. The numpad button sends
 * nothing; it only swaps two layouts.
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

/**
 * One instance is the click listener for every button, and all of its state lives in the fields
 * below, set up once per rootView.
 */
public class TvRemoteFragment5 extends Fragment implements View.OnClickListener {


    /**
     * Set to the host activity on each onCreateView call; vibrateAndSend gets the vibrator service
     * from it.
     */
    Context context;
    /**
     * Inflated once and kept, so later onCreateView calls reuse it and initViews and the code
     * table run only the first time.
     */
    View rootView;
    /**
     * Its showing flag is checked before every show() call so that repeated failed presses do not
     * open the prompt again while it is up.
     */
    IrFallback fallbackHelper;
    /*Buttons*/
    View volUpButton;
    View volDownButton;
    View powerButton;
    View chanelUpButton;
    View chanelDownButton;
    View muteButton;
    View indexButton;
    View btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero;
    View buttonUp, buttonDown, buttonLeft, buttonRight, buttonOk, btnAv, menuButton, chanelList;
    View rButton, gButton, yButton, bButton;
    View numpadButton;


    /*Layouts*/
    LinearLayout topLayout;
    /**
     * upDownLayout and numbersLayout are shown alternately by the numpad case in onClick.
     */
    View upDownLayout;
    View numbersLayout;

    /**
     * Raw SparseArray keyed by view id; each value is the String built by parseIrCode, such as
     * "38028,884,884,...,68224,", which sendIrCode reads back with String.valueOf.
     */
    SparseArray irCodes;

    /**
     * Assigned in onCreateView only after initViews; sendIrCode dereferences it, and a null here
     * would be caught there and show the fallback prompt.
     */
    IrTransmitter irTransmitter;

    /**
     * Requires rootView to be inflated already. Each findViewById result below is dereferenced
     * when its listener is set, so a layout from getFragmentLayoutId that lacks one of these ids
     * would throw here.
     */
    private void initViews() {
        fallbackHelper = new IrFallback(getActivity());

        //IR Buttons Initialize
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);
        chanelList = rootView.findViewById(R.id.chanel_list);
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


        /*LinearLayouts*/
        topLayout = rootView.findViewById(R.id.top_layout);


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
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yButton = rootView.findViewById(R.id.y_buttton);
        bButton = rootView.findViewById(R.id.b_buttton);

        // topLayout is hidden unconditionally on this remote.
        topLayout.setVisibility(View.GONE);

        // Entries use the same R.id values that onClick passes to vibrateAndSend, so each button's
        // code must be stored under its own view id.
        irCodes = new SparseArray();

        // Worked example: the header word 006D is 109, so the stored frequency is (int)(1000000 /
        // (109 * 0.241246)) = 38028. Each 0022 becomes 34 * 26 = 884, each 0044 becomes 1768, and
        // the final 0A40 becomes 2624 * 26 = 68224.
        irCodes.put(R.id.voldown, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.volup, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.chanel_up, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.chanel_down, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.mute, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0022 0044 0044 0022 0A40"));

        irCodes.put(R.id.btn_av, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0A40"));
        // This entry's second word is 006C, which gives a stored frequency of 38380. Its third and
        // fourth words are dropped by parseIrCode like the header words of every other entry.
        irCodes.put(R.id.chanel_list, parseIrCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, parseIrCode("0000 006D 000A 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0022 0022 0044 0044 0A40"));

        irCodes.put(R.id.btn_one, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.btn_two, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.btn_three, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0A40"));
        irCodes.put(R.id.btn_four, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0044 0022 0022 0A40"));
        irCodes.put(R.id.btn_five, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0044 0044 0022 0A40"));
        irCodes.put(R.id.btn_six, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.btn_seven, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.btn_eight, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0044 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.btn_nine, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0044 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.btn_zero, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0A40"));


        irCodes.put(R.id.power, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0022 0044 0022 0022 0A40"));
        irCodes.put(R.id.menu, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.r_buttton, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.g_buttton, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.y_buttton, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.b_buttton, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0044 0022 0022 0A40"));

        irCodes.put(R.id.button_up, parseIrCode("0000 006D 000A 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0044 0044 0022 0022 0A40"));
        irCodes.put(R.id.button_left, parseIrCode("0000 006D 000A 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0044 0044 0044 0022 0A40"));
        irCodes.put(R.id.button_right, parseIrCode("0000 006D 000A 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0044 0022 0022 0044 0A40"));

        irCodes.put(R.id.button_down, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0022 0022 0044 0022 0022 0022 0A40"));
        irCodes.put(R.id.button_ok, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0044 0044 0022 0A40"));

        // numpad_buttton gets the same listener but has no entry in irCodes; onClick handles it
        // separately, so it never reaches sendIrCode.
        powerButton.setOnClickListener(this);

        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        btnAv.setOnClickListener(this);
        chanelList.setOnClickListener(this);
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

    //Send Ir Codes
    private void sendIrCode(int id) {
        // The stored text splits into the frequency at index 0 and the pattern after it. The
        // trailing comma left by parseIrCode adds no empty element because String.split drops
        // trailing empty strings. The hexValues entries already hold decimal text.
        try {
            if (irTransmitter.hasIrEmitter()) {
                // A missing id gives String.valueOf(null), which is "null". Text that parseIrCode
                // could not convert still contains spaces. In either case a parseInt below throws,
                // and the catch shows the fallback.
                String[] hexValues = String.valueOf(irCodes.get(id)).split(",");
                int[] intValues = new int[hexValues.length - 1];
                for (int i = 0; i < intValues.length; i++)
                    intValues[i] = Integer.parseInt(hexValues[i + 1]);
                irTransmitter.transmit(Integer.parseInt(hexValues[0]), intValues);
            } else {
                // When there is no emitter, the code logs and opens the fallback unless it is
                // already showing.
                Log.e("LOG", "not supported options");
                if (!fallbackHelper.showing) fallbackHelper.show();
            }

        } catch (Exception ignored) {
            // Any failure, including a NumberFormatException or an exception from transmit, is
            // handled the same way as a missing emitter.
            if (!fallbackHelper.showing) fallbackHelper.show();

        }
    }

    /**
     * The rootView == null guard makes later calls return the same inflated tree instead of
     * running initViews again and registering the listeners a second time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        context = getActivity();

        if (rootView == null) {
            // ThemeHelper picks the layout id from the context, and the inflated view passes
            // through applyThemeBackground before it is kept.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(context), container, false), requireContext());
            initViews();

            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // This assignment must happen before any click arrives, because sendIrCode reads
            // irTransmitter.
            irTransmitter = IrTransmitter.getInstance(context);

            ConsumerIrManager.CarrierFrequencyRange[] freqs;

            // Exceptions from querying the emitter or its carrier frequencies are swallowed here,
            // so they cannot stop onCreateView from returning rootView.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    freqs = irTransmitter.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange r : freqs) {
                        r.getMinFrequency();
                        r.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {

            }
        }


        return rootView;
    }


    /**
     * Turns space-separated hex words into "frequency,value,...," text. The first four words are a
     * header: the second sets the frequency and the other three are dropped, so their values are
     * never used to check the pattern length. Each remaining word is read as hex and multiplied by
     * 26. Any exception, such as too few words or non-hex text, returns the input unchanged.
     */
    protected String parseIrCode(String t) { //Parse ir code String
        try {
            List<String> codeItems = new ArrayList<>(Arrays.asList(t.split(" ")));

            codeItems.remove(0);               //Protocol
            // A frequency word of 0000 makes the divisor below 0.0. In double arithmetic that
            // gives Infinity, which casts to Integer.MAX_VALUE instead of throwing.
            int frequency = Integer.parseInt(codeItems.remove(0), 16);  //Frequency
            codeItems.remove(0);               //Sequence 1
            codeItems.remove(0);               //Sequence 2

            for (int i = 0; i < codeItems.size(); i++)
                codeItems.set(i, Integer.toString(Integer.parseInt(codeItems.get(i), 16) * 26));
            // The frequency goes in front so sendIrCode can read it as element 0; for 006D this is
            // 38028.
            codeItems.add(0, Integer.toString((int) (1000000 / (frequency * 0.241246))));

            String rcode = "";
            // Every value, including the last, is followed by a comma.
            for (String c : codeItems) rcode += c + ",";
            return rcode;
        } catch (Exception e) {
            return t;
        }
    }

    /**
     * Vibrates for 100 ms after each send attempt, whether or not it succeeded, because sendIrCode
     * catches its own failures.
     */
    public void vibrateAndSend(int i) {
        try {
            sendIrCode(i);
        } catch (Exception ignored) {
        }
        // context must be non-null here, which means onCreateView has already run.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O), so older devices use the overload that
        // takes milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            v.vibrate(100);
        }
    }


    @Override
    public void onClick(View view) {
        // Each IR case passes its own view id as the irCodes key, so a new button needs both a put
        // in initViews and a case here.
        switch (view.getId()) {
            case R.id.power:
                vibrateAndSend(R.id.power);
                break;

            case R.id.voldown:
                vibrateAndSend(R.id.voldown);

                break;
            case R.id.volup:
                vibrateAndSend(R.id.volup);
                break;
            case R.id.chanel_up:
                vibrateAndSend(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                vibrateAndSend(R.id.chanel_down);
                break;
            case R.id.mute:
                vibrateAndSend(R.id.mute);

                break;
            case R.id.btn_av:
                vibrateAndSend(R.id.btn_av);
                break;
            case R.id.chanel_list:
                vibrateAndSend(R.id.chanel_list);
                break;
            case R.id.index:
                vibrateAndSend(R.id.index);
                break;
            case R.id.btn_one:
                vibrateAndSend(R.id.btn_one);
                break;
            case R.id.btn_two:
                vibrateAndSend(R.id.btn_two);
                break;
            case R.id.btn_three:
                vibrateAndSend(R.id.btn_three);
                break;
            case R.id.btn_four:
                vibrateAndSend(R.id.btn_four);
                break;
            case R.id.btn_five:
                vibrateAndSend(R.id.btn_five);
                break;
            case R.id.btn_six:
                vibrateAndSend(R.id.btn_six);
                break;
            case R.id.btn_seven:
                vibrateAndSend(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                vibrateAndSend(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                vibrateAndSend(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                vibrateAndSend(R.id.btn_zero);
                break;
            case R.id.menu:
                vibrateAndSend(R.id.menu);
                break;

            case R.id.button_up:
                vibrateAndSend(R.id.button_up);
                break;


            case R.id.button_left:
                vibrateAndSend(R.id.button_left);

                break;
            case R.id.button_right:
                vibrateAndSend(R.id.button_right);
                break;
            case R.id.button_down:
                vibrateAndSend(R.id.button_down);
                break;
            case R.id.button_ok:
                vibrateAndSend(R.id.button_ok);
                break;
            case R.id.numpad_buttton:
                // Swaps the two layouts. isShown is true only if upDownLayout and all its
                // ancestors are visible; in that case it is hidden and numbersLayout is shown,
                // otherwise the reverse happens.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // Exceptions from the animations taken from UZ_Select_tv_Brands_IR are
                    // ignored. The visibility changes are made outside the try, so they happen
                    // even if an animation call throws.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case R.id.r_buttton:
                vibrateAndSend(R.id.r_buttton);

                break;
            case R.id.g_buttton:
                vibrateAndSend(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                vibrateAndSend(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                vibrateAndSend(R.id.b_buttton);
                break;


        }
    }


}
