/*
 * Turns a fixed set of Pronto hex codes into transmit patterns and sends one whenever a
 * remote-control button in this fragment is tapped. onCreateView inflates a themed layout once.
 * initViews then looks up every button, fills irCodes with one parsed pattern per button view id,
 * and makes the fragment the click listener for all of them. onClick routes each id to
 * sendKeyPress, which calls transmitCode and then vibrates for 100 ms. transmitCode splits the
 * stored string back into a carrier frequency and a burst array for IrTransmitter, or starts
 * IrFallback when there is no emitter or anything in its try block throws. The numpad button alone
 * sends nothing and instead swaps the arrow block and the digit block.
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
import android.widget.LinearLayout;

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
 * View ids serve as the shared key: the same R.id value finds a button, keys its code in irCodes
 * and selects its case in onClick, so a new button needs all three to line up.
 */
public class RemoteControlFragment22 extends Fragment implements View.OnClickListener {
    /**
     * Started by transmitCode when the emitter path is unavailable or throws; start is only called
     * while its running flag is false.
     */
    IrFallback fallbackIrSender;
    View rootView;
    LinearLayout topLayout;
    View upDownLayout;
    /**
     * Assigned in onCreateView after initViews, so it stays null until the first view is created;
     * it is read only from click callbacks.
     */
    IrTransmitter irManager;
    View numbersLayout;
    /**
     * Maps a button view id to the comma-separated string made by parsePattern; an id with no
     * entry makes get return null.
     */
    SparseArray irCodes;
    /**
     * The hosting activity, captured in onCreateView and used later to reach the vibrator service.
     */
    Context context;
    /**
     * Held only to attach listeners; onClick reads the clicked view's id instead of comparing
     * against these fields.
     */
    View powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton,
            muteButton, avButton, channelListButton, indexButton,
            oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton,
            sevenButton, eightButton, nineButton, zeroButton,
            upButton, leftButton, rightButton, downButton, okButton, menuButton,
            redButton, greenButton, yellowButton, blueButton, numpadToggleButton;

    /**
     * Must run after rootView is set, since every lookup goes through it; an id missing from the
     * chosen layout would leave its field null and make the matching setOnClickListener call
     * throw.
     */
    private void initViews() {
        fallbackIrSender = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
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
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        upButton = rootView.findViewById(R.id.button_up);
        leftButton = rootView.findViewById(R.id.button_left);
        rightButton = rootView.findViewById(R.id.button_right);
        downButton = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);

        menuButton = rootView.findViewById(R.id.menu);
        redButton = rootView.findViewById(R.id.r_buttton);
        greenButton = rootView.findViewById(R.id.g_buttton);
        numpadToggleButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);

        // Hidden whichever layout ThemeHelper picked.
        topLayout.setVisibility(View.GONE);

        // Parsing happens once here, so each press only has to split the stored string. The numpad
        // button gets no entry because it switches panels instead of sending.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0040 0020 09B7"));
        irCodes.put(R.id.volup, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0020 0020 09B7"));
        irCodes.put(R.id.chanel_up, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 09B7"));
        irCodes.put(R.id.chanel_down, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0020 0020 09B7"));
        irCodes.put(R.id.mute, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0020 0020 0020 09B7"));
        irCodes.put(R.id.btn_av, parsePattern("0000 0073 000A 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0040 09B7"));
        irCodes.put(R.id.chanel_list, parsePattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 09B7"));

        irCodes.put(R.id.btn_one, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 09B7"));
        irCodes.put(R.id.btn_two, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 09B7"));
        irCodes.put(R.id.btn_three, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0020 09B7"));
        irCodes.put(R.id.btn_four, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 09B7"));
        irCodes.put(R.id.btn_five, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0020 09B7"));
        irCodes.put(R.id.btn_six, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0020 0020 0040 09B7"));
        irCodes.put(R.id.btn_seven, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.btn_eight, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.btn_nine, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0040 0020 09B7"));
        irCodes.put(R.id.btn_zero, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 09B7"));

        irCodes.put(R.id.power, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.menu, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0040 0020 09B7"));
        irCodes.put(R.id.r_buttton, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0040 09B7"));
        irCodes.put(R.id.y_buttton, parsePattern("0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 05C4"));
        irCodes.put(R.id.g_buttton, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0020 0020 0040 0020 0020 09B7"));
        irCodes.put(R.id.b_buttton, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0040 0020 0020 0020 09B7"));
        irCodes.put(R.id.button_up, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 09B7"));
        irCodes.put(R.id.button_left, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0040 0020 09B7"));
        irCodes.put(R.id.button_right, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0020 0020 09B7"));
        irCodes.put(R.id.button_down, parsePattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0020 0020 09B7"));
        irCodes.put(R.id.button_ok, parsePattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0020 0020 09B7"));

        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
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
        numpadToggleButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }

    /**
     * Looks up the stored string for the id, rebuilds the carrier frequency and burst array from
     * it, and hands both to IrTransmitter. Any exception inside, including a failed lookup or
     * parse, leads to IrFallback instead of propagating.
     */
    private void transmitCode(int buttonIds) {
        String[] patternList;
        try {
            if (irManager.hasIrEmitter()) {
                // A missing entry becomes the text "null", and a code that parsePattern could not
                // convert still holds spaces and no commas. Either way the split yields one
                // element whose parseInt throws, sending control to the catch below. split also
                // drops the empty piece after parsePattern's trailing comma.
                patternList = String.valueOf(irCodes.get(buttonIds)).split(",");
                // The first element is the frequency, so the bursts are everything after it; for
                // example, "41451,241,241," splits into three elements, giving pattern {241, 241}.
                int[] pattern = new int[patternList.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(patternList[i + 1]);
                }
                int carrierFreq = Integer.parseInt(patternList[0]);
                irManager.transmit(carrierFreq, pattern);
            } else {
                Log.e("LOG", "not supported options");
                // Guarded by the running flag so repeated presses without an emitter do not call
                // start again while the fallback reports running.
                if (!fallbackIrSender.running) {
                    fallbackIrSender.start();
                }
            }


        } catch (Exception ex) {
            // The catch takes the same fallback route, so an emitter that throws behaves like a
            // missing one.
            if (!fallbackIrSender.running) {
                fallbackIrSender.start();
            }
        }


    }

    /**
     * Convert from Pronto code to IR blaster raw pattern string.
     * <p>
     * The result is the carrier frequency in Hz followed by the burst durations,
     * each followed by a comma. If the code cannot be parsed, the input is returned unchanged.
     * The frequency word is given in units of 0.241246 us.
     */
    protected String parsePattern(String input) {
        // Kept as the result if any step below throws, for example on a code of fewer than four
        // words (remove on an empty list) or on a word that is not hex.
        String parsedPattern = input;
        try {
            // Take the input string and split it into a list,
            // dropping the header words that are not needed.
            List<String> splitList = new ArrayList<>(Arrays.asList(input.split(" ")));
            // The first word is dropped without being read.
            splitList.remove(0);
            // Read as hex and used as the period multiplier for both the carrier frequency and
            // every burst.
            int dutyCycle = Integer.parseInt(splitList.remove(0), 16);
            // The two count words are dropped unread, so every remaining word is converted and the
            // counts are never checked against how many words are left.
            splitList.remove(0);
            splitList.remove(0);
            // The signals are given in Hex values, so we need to convert them
            for (int i = 0; i < splitList.size(); i++) {
                // Each remaining hex word is a count of carrier periods and becomes a duration in
                // microseconds, using the period given by the frequency word.
                splitList.set(i, Integer.toString((int) Math.round(Integer.parseInt(splitList.get(i), 16) * dutyCycle * 0.241246)));
            }

            // We can now determine the carrier frequency.
            int freqInHz = (int) (1000000 / (dutyCycle * 0.241246));
            // For a frequency word of 0064 (100), the period is 100 * 0.241246 = 24.1246 us and
            // the frequency truncates to 41451 Hz, while a burst word of 000A (10) became round(10
            // * 100 * 0.241246) = 241 us. A frequency word of 0000 throws nothing: the division
            // yields infinity, the int cast gives Integer.MAX_VALUE, and every burst is 0.
            splitList.add(0, Integer.toString(freqInHz));

            // Now we get the pattern out of the ArrayList.
            parsedPattern = "";
            // Every value, the last included, gets a trailing comma; transmitCode relies on split
            // discarding the final empty piece.
            for (String s : splitList) {
                parsedPattern += s + ",";
            }
        } catch (Exception ex) {
            // return the input unchanged
        }
        return parsedPattern;
    }

    /**
     * Vibration runs after the transmit attempt whether or not it succeeded, because failures are
     * caught inside transmitCode or here. context must already have been set by onCreateView.
     */
    public void sendKeyPress(int buttonIds) {
        try {
            transmitCode(buttonIds);
        } catch (Exception ep) {

        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 (O); older devices use the plain duration overload,
        // and both branches last 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Every sending case passes the clicked id straight through, so the switch only decides
        // which ids send; an id not listed does nothing.
        switch (view.getId()) {
            case R.id.chanel_up:
                sendKeyPress(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                sendKeyPress(R.id.chanel_down);
                break;
            case R.id.chanel_list:
                sendKeyPress(R.id.chanel_list);
                break;
            case R.id.mute:
                sendKeyPress(R.id.mute);
                break;
            case R.id.voldown:
                sendKeyPress(R.id.voldown);
                break;
            case R.id.volup:
                sendKeyPress(R.id.volup);
                break;
            case R.id.power:
                sendKeyPress(R.id.power);
                break;
            case R.id.index:
                sendKeyPress(R.id.index);
                break;


            case R.id.btn_zero:
                sendKeyPress(R.id.btn_zero);
                break;
            case R.id.btn_one:
                sendKeyPress(R.id.btn_one);
                break;
            case R.id.btn_two:
                sendKeyPress(R.id.btn_two);
                break;
            case R.id.btn_three:
                sendKeyPress(R.id.btn_three);
                break;
            case R.id.btn_four:
                sendKeyPress(R.id.btn_four);
                break;
            case R.id.btn_five:
                sendKeyPress(R.id.btn_five);
                break;
            case R.id.btn_six:
                sendKeyPress(R.id.btn_six);
                break;
            case R.id.btn_seven:
                sendKeyPress(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                sendKeyPress(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                sendKeyPress(R.id.btn_nine);
                break;
            case R.id.btn_av:
                sendKeyPress(R.id.btn_av);
                break;
            case R.id.button_up:
                sendKeyPress(R.id.button_up);
                break;
            case R.id.button_left:
                sendKeyPress(R.id.button_left);
                break;
            case R.id.button_down:
                sendKeyPress(R.id.button_down);
                break;
            case R.id.button_right:
                sendKeyPress(R.id.button_right);
                break;
            case R.id.menu:
                sendKeyPress(R.id.menu);
                break;
            case R.id.button_ok:
                sendKeyPress(R.id.button_ok);
                break;
            case R.id.r_buttton:
                sendKeyPress(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                sendKeyPress(R.id.g_buttton);
                break;
            case R.id.numpad_buttton:
                // Toggle visibility between upDownLayout and numbersLayout
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // Animations come from static fields on the brand selection activity; any
                    // exception is swallowed so the panels still swap.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ex) {

                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ex) {

                    }

                }
                break;

            case R.id.y_buttton:
                sendKeyPress(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                sendKeyPress(R.id.b_buttton);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read on every call, even when the cached rootView is returned, so context follows the
        // current activity.
        context = getActivity();

        // The inflated view is kept in the field and returned again on later calls, so initViews,
        // the code table and the IrTransmitter lookup run only once per fragment instance.
        if (rootView == null) {
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = inflater.inflate(layoutId, container, false);

            // The themed view replaces rootView before initViews runs, so the lookups search the
            // view that is finally returned.
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());

            initViews();

            ConsumerIrManager irManager_old = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained after initViews; transmitCode reads it only from click callbacks.
            irManager = IrTransmitter.getInstance(context);

            // Wrapped so that an exception from querying the emitter does not stop the view from
            // being returned.
            try {
                irManager.hasIrEmitter();
                if (irManager.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irManager.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ep) {

            }

        }
        return rootView;
    }


}
