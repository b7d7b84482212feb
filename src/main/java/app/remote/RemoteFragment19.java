/*
 * Drives an on-screen infrared remote from a fragment. initViews finds the buttons and fills
 * irCodes with each button's Pronto code, which parseIrPattern turns into a comma-separated
 * frequency-and-durations string. It also makes the fragment the click listener for every button.
 * onClick sends each key id to pressKey, which calls transmitCode to split that string back into a
 * carrier frequency and a pulse array for IrTransmitter, then vibrates briefly. When there is no
 * emitter or sending throws, an IrFallback is shown instead, and onCreateView must run first
 * because it builds the views, the code table and the transmitter that every later call uses.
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
 * The fragment both hosts the remote layout and is the single click listener for all of its
 * buttons; views, code table and transmitter are built once per instance and reused on later view
 * creations.
 */
public class RemoteFragment19 extends Fragment implements View.OnClickListener {

    Context context;
    IrTransmitter irManager;
    /**
     * A raw SparseArray keyed by button view id, whose values are parseIrPattern strings.
     * transmitCode reads them through String.valueOf, so an id with no entry becomes the text
     * "null" and fails to parse.
     */
    SparseArray irCodes;
    /**
     * Cached across onCreateView calls, so views, listeners, codes and the transmitter are set up
     * only while this is still null.
     */
    View rootView;

    View powerButton, volumeDownButton, volumeUpButton, channelUpButton, channelDownButton, muteButton, avButton, channelListButton, indexButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton,menuButton;

    LinearLayout topLayout;
    View upDownLayout, numbersLayout;


    View upButton, leftButton, rightButton, downButton, okButton, redButton, greenButton, yellowButton, blueButton;
    View numpadButton;

    /**
     * Offered by transmitCode whenever nothing can be sent; its showing flag is checked first so
     * repeated presses do not open it again.
     */
    IrFallback fallbackSender;

    /**
     * Needs rootView already inflated. Every findViewById result is used without a null check, so
     * the layout chosen by ThemeHelper must contain each of these ids.
     */
    private void initViews() {

        fallbackSender = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power);
         volumeDownButton = rootView.findViewById(R.id.voldown);
        volumeUpButton = rootView.findViewById(R.id.volup);
        channelUpButton = rootView.findViewById(R.id.chanel_up);
        channelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        channelListButton = rootView.findViewById(R.id.chanel_list);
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
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        upButton = rootView.findViewById(R.id.button_up);
        leftButton = rootView.findViewById(R.id.button_left);
        rightButton = rootView.findViewById(R.id.button_right);
        downButton = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);

        menuButton =  rootView.findViewById(R.id.menu);

        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);

        // The top layout is hidden from the start, whatever the theme layout shows by default.
        topLayout.setVisibility(View.GONE);

        // The table is filled before any listener is attached below, so every registered IR button
        // already has its entry by the time a click can arrive; numpadButton gets no entry and is
        // handled by onClick itself.
        irCodes=new SparseArray();

        // Each code is converted once here rather than on every press. Volume down has 22 data
        // words after its four-word header, so its string holds the frequency followed by 22
        // durations.
        irCodes.put(R.id.voldown, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0022 0022 0022 0022 0044 0022 0A40"));
         irCodes.put(R.id.volup, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0022 0022 0022 0022 0022 0022 0A40"));
         irCodes.put(R.id.chanel_up, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0A40"));
         irCodes.put(R.id.chanel_down, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0A40"));
         irCodes.put(R.id.mute, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0022 0044 0044 0022 0A40"));
         irCodes.put(R.id.btn_av, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0A40"));
          // This code has a different frequency word and header counts of 0x0000 and 0x000D, which
          // parseIrPattern ignores, so all 26 words become durations. With 0x0068 the frequency is
          // 39857, 0x0018 scales to 602 and 0x0030 to 1204.
          irCodes.put(R.id.chanel_list, parseIrPattern("0000 0068 0000 000D 0060 0018 0030 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03C1"));
         irCodes.put(R.id.index, parseIrPattern("0000 006D 000A 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0022 0022 0044 0044 0A40"));
          irCodes.put(R.id.btn_one, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.btn_two, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.btn_three, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0A40"));
         irCodes.put(R.id.btn_four, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0044 0022 0022 0A40"));
        irCodes.put(R.id.btn_five, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0044 0044 0022 0A40"));
         irCodes.put(R.id.btn_six, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.btn_seven, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0A40"));
          irCodes.put(R.id.btn_eight, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0044 0022 0022 0022 0022 0A40"));
         irCodes.put(R.id.btn_nine, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0044 0022 0022 0044 0022 0A40"));
         irCodes.put(R.id.btn_zero, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.power, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0022 0044 0022 0022 0A40"));
          irCodes.put(R.id.menu, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0A40"));
          irCodes.put(R.id.r_buttton, parseIrPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0A40"));


          irCodes.put(R.id.g_buttton, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0022 0022 0044 0A40"));


        irCodes.put(R.id.y_buttton, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0044 0044 0A40"));


        irCodes.put(R.id.b_buttton, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0044 0022 0022 0A40"));

        irCodes.put(R.id.button_up, parseIrPattern("0000 006D 000A 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0044 0044 0022 0022 0A40"));
        irCodes.put(R.id.button_left, parseIrPattern("0000 006D 000A 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0044 0044 0044 0022 0A40"));
        irCodes.put(R.id.button_right, parseIrPattern("0000 006D 000A 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0044 0022 0022 0044 0A40"));
         irCodes.put(R.id.button_down, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0022 0022 0044 0022 0022 0022 0A40"));
          irCodes.put(R.id.button_ok, parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0044 0044 0022 0A40"));

        // All clicks come back to this fragment, and onClick chooses the action by view id.
        powerButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        channelListButton.setOnClickListener(this);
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

        upButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        menuButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        // The numpad button has no IR code; onClick only uses it to switch between the arrow pad
        // and the digit pad.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }

    /**
     * Turns the stored string for resId back into numbers: the first comma piece is the carrier
     * frequency and the rest are durations, so "38028,894,894,...,69000," yields frequency 38028
     * and an array starting 894, 894.
     */
    private void transmitCode(int resId) {
        try {
            // Without an emitter nothing is parsed; the case is logged and the fallback is
            // offered.
            if (irManager.hasIrEmitter()) {

                String[] pattern = String.valueOf(irCodes.get(resId)).split(",");
                // The array is one shorter than the pieces because piece 0 is the frequency, not a
                // duration.
                int[] irPattern = new int[pattern.length - 1];
                for (int i = 0; i < irPattern.length; i++) {
                    irPattern[i] = Integer.parseInt(pattern[i + 1]);
                }
                int frequency = Integer.parseInt(pattern[0]);

                irManager.transmit(frequency, irPattern);

            } else {
                Log.e("LOG", "not supported options");
                if (!fallbackSender.showing) {
                    fallbackSender.show();
                }
            }
        } catch (Exception e) {
            // Any failure ends here and also offers the fallback. This includes a string that
            // parseIrPattern left in Pronto form, which gives one comma piece that parseInt
            // rejects, and a missing id read as "null".
            if (!fallbackSender.showing) {
                fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,...,"; returns the input unchanged if parsing fails
    protected String parseIrPattern(String code) {
        try {
            // Words are split on single spaces. A doubled space yields an empty word, and if it
            // reaches parseInt the catch returns the original text.
            List<String> pattern = new ArrayList<>(Arrays.asList(code.split(" ")));

            // remove "0000"
            pattern.remove(0);

            // frequency word
            int frequencyCode = Integer.parseInt(pattern.remove(0), 16);

            // number of pairs in both sequences, not used
            pattern.remove(0);
            // Both count words are dropped unchecked, so every word after the header becomes a
            // duration whatever the counts say.
            pattern.remove(0);

            // calculates IR pattern
            for (int idx = 0; idx < pattern.size(); idx++) {
                // Every word is scaled by the period the frequency word gives, word * 0.241246.
                // So with 0x006D, 0x0022 = 34 becomes 894, 0x0044 = 68 becomes 1788 and 0x0A40 =
                // 2624 becomes 69000.
                pattern.set(idx, Integer.toString((int) Math.round(Integer.parseInt(pattern.get(idx), 16) * frequencyCode * 0.241246)));
            }

            // calculates frequency
            pattern.add(0, Integer.toString((int) (1000000.0 / (frequencyCode * 0.241246))));


            // return the result
            code = "";
            // The frequency leads the string because it was inserted at index 0 after the loop, so
            // the loop scaled durations only. Unlike the durations it is truncated, not rounded:
            // 0x0068 gives 39857 from 39857.18.
            for (String s : pattern) {
                // Every value, the last included, is followed by a comma, as in
                // "38028,894,894,...,69000,". String.split drops the trailing empty piece, which
                // transmitCode relies on.
                code += s + ",";
            }

        } catch (Exception e) {
        }
        // If parsing throws, code still holds the Pronto text, because it is reset to the empty
        // string only after all parsing succeeded; transmitCode then fails on it and shows the
        // fallback.
        return code;
    }

    /**
     * Public entry point for a key press. The vibration runs after every attempt, whether the code
     * was sent, so the user always feels the press.
     */
    public void pressKey(int keyId) {
        try {
            transmitCode(keyId);
        } catch (Exception ex) {

        }
        // Uses the context stored by onCreateView, so this is only valid after the view has been
        // created.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // API 26 and later take a one-shot VibrationEffect at default amplitude; older versions
        // get the plain millisecond call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View v) {

        // Each IR case passes its own view id to pressKey, the same id used as the irCodes key.
        // Adding a key therefore needs a layout id, a table entry, a listener and a case here.
        switch (v.getId()) {

            case R.id.power:
                pressKey(R.id.power);
                break;
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.index:
                pressKey(R.id.index);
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



            case R.id.button_up:
                pressKey(R.id.button_up);
                break;
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;
            case R.id.button_down:
                pressKey(R.id.button_down);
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
                // isShown is true only when the view and all its ancestors are visible, so a
                // hidden parent also sends control to the else branch, which shows the arrow pad.
                if(upDownLayout.isShown()) {

                    upDownLayout.setVisibility(View.GONE);
                    try{
                        // The fade animations are static fields of the brand selection activity.
                        // Any exception from them is swallowed, so the visibility switch still
                        // completes.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);

                    }catch(Exception e){

                    }
                    // The digit pad is made visible after the animation block, so it appears even
                    // if the animation call failed.
                    numbersLayout.setVisibility(View.VISIBLE);


                } else {
                    // The reverse switch sets both visibilities before animating, so the pads
                    // change even if the animations are unavailable.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try{
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);

                    }catch(Exception e){

                    }
                }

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

            default:
                break;
        }
    }

    /**
     * On the first call this inflates the themed layout, wires the views and fetches the
     * transmitter; later calls return the cached rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // context is refreshed on every call before the null check, so pressKey's vibrator lookup
        // uses the current activity.
        context = getActivity();
        if (rootView == null) {
            // Applying theme to fragment layout
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            // The layout id comes from ThemeHelper, and the inflated view passes through
            // applyThemeBackground before being cached. initViews must follow this assignment
            // because it searches rootView.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());
            initViews();

        ConsumerIrManager irManagerx = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        // irManager is assigned inside the rootView null check, so a later onCreateView keeps the
        // first instance obtained.
        irManager = IrTransmitter.getInstance(context);

        try {
            irManager.hasIrEmitter();

            // The carrier ranges are queried only when an emitter exists. Any exception from the
            // query is ignored, so the view is still returned.
            if (irManager.hasIrEmitter()) {
                ConsumerIrManager.CarrierFrequencyRange[] freqs =  irManager.getCarrierFrequencies();

                for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                    range.getMinFrequency();
                    range.getMaxFrequency();
                }
            }
        } catch (Exception i) {

        }

        }
        return rootView;
    }


}
