/*
 * Shows a TV remote screen whose buttons send infrared signals and give a short vibration.
 * onCreateView inflates the themed layout once. setupViews then finds each button, converts every
 * stored Pronto hex code into a comma-separated string keyed by the button's view id, and
 * registers the fragment as click listener. A click reaches onClick, which hands the view id to
 * pressKey. pressKey calls sendIrCode, which splits the stored string into a carrier frequency and
 * a duration array for IrTransmitter, or shows the IrFallback when no emitter is reported or any
 * step throws. The numpad button instead swaps which button group is visible.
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

import app.ui.ThemeHelper;
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class RemoteControlFragment27 extends Fragment implements View.OnClickListener {

    View btnRed;
    View btnGreen;
    View btnYellow;
    View btnBlue;
    /**
     * Set from getActivity() in onCreateView; pressKey reads it for the vibrator service, so it is
     * only usable after the view has been created.
     */
    Context context;

    View powerButton;
    View numpadButton;
    View volUpButton;
    View volDownButton;
    View chanelUpButton;
    View chanelDownButton;
    View muteButton;
    View btnAv;
    View chanelList;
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
    View buttonDown;
    View buttonLeft;
    View buttonRight;
    View buttonOk;


    /**
     * Maps a button's view id to the string built by parseIrCode, "frequency,d1,d2,...,", or to
     * the raw hex text if parsing failed.
     */
    SparseArray irCodes;
    /**
     * Assigned in onCreateView right after setupViews; sendIrCode needs it for the emitter check
     * and for transmit.
     */
    IrTransmitter irManager;
    /**
     * Created in setupViews; sendIrCode shows it only while its shown flag is false, so repeated
     * failures do not show it again.
     */
    IrFallback legacySender;
    LinearLayout topLayout;
    /**
     * Cached across calls to onCreateView so the layout is inflated and wired only once per
     * fragment instance.
     */
    View rootView;
    View menuButton;

    /**
     * Holds the direction-pad group; the numpad button toggles it against numbersLayout so that
     * one group is visible at a time.
     */
    View uzButtonsLayoutUpDown;
    View numbersLayout;


    private void setupViews() {
        // Built before any listener is attached, so the fallback exists by the time the first
        // click can reach sendIrCode.
        legacySender = new IrFallback(getActivity());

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

        topLayout = rootView.findViewById(R.id.top_layout);

        uzButtonsLayoutUpDown = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        numpadButton = rootView.findViewById(R.id.numpad_buttton);


        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);
        btnRed = rootView.findViewById(R.id.r_buttton);
        btnGreen = rootView.findViewById(R.id.g_buttton);
        btnYellow = rootView.findViewById(R.id.y_buttton);
        btnBlue = rootView.findViewById(R.id.b_buttton);

        // The top bar is always hidden on this screen.
        topLayout.setVisibility(View.GONE);

        // Raw SparseArray, so get returns Object; sendIrCode turns that value back into text with
        // String.valueOf.
        irCodes = new SparseArray();

        // Every code is converted once here, keyed by the same view id that onClick passes to
        // pressKey, so adding a button needs both an entry here and a case in onClick.
        irCodes.put(R.id.voldown, parseIrCode("0000 0073 0000 000B 0022 0023 0021 0023 0043 0022 0022 0023 0022 0023 0021 0023 0021 0045 0043 0022 0022 0045 0044 0045 0022 0DAD"));

        irCodes.put(R.id.volup, parseIrCode("0000 0073 0000 000B 0021 0022 0022 0022 0043 0023 0021 0023 0021 0022 0022 0022 0022 0045 0043 0023 0021 0045 0043 0022 0022 0DCE"));

        irCodes.put(R.id.chanel_up, parseIrCode("0000 0073 0000 000C 0022 0022 0043 0023 0021 0023 0022 0023 0021 0023 0022 0023 0022 0022 0021 0045 0022 0022 0021 0023 0043 0023 0022 0DCF"));

        irCodes.put(R.id.chanel_down, parseIrCode("0000 0073 0000 000C 0021 0023 0043 0023 0022 0023 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0021 0022 0043 0045 0022 0023 0021 0DAD"));

        irCodes.put(R.id.mute, parseIrCode("0000 0073 0000 000B 0022 0022 0022 0022 0043 0022 0022 0022 0022 0022 0022 0022 0021 0045 0043 0045 0043 0044 0022 0022 0022 0DAD"));

        irCodes.put(R.id.btn_av, parseIrCode("0000 0073 0000 000C 0022 0022 0022 0022 0043 0022 0022 0022 0022 0022 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0043 0022 0021 0DCB"));

        // Its two header count words are in the opposite order from the others, but parseIrCode
        // drops both words unread, so the result is still frequency followed by every remaining
        // word.
        irCodes.put(R.id.chanel_list, parseIrCode("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 09B7"));

        irCodes.put(R.id.index, parseIrCode("0000 0073 0000 000B 0022 0022 0043 0022 0022 0022 0022 0022 0022 0023 0022 0022 0021 0023 0021 0023 0021 0045 0043 0044 0043 0DCA"));

        irCodes.put(R.id.btn_one, parseIrCode("0000 0073 0000 000C 0021 0023 0021 0023 0043 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0044 0044 0022 0021 0023 0021 0045 0021 0DA8"));

        irCodes.put(R.id.btn_two, parseIrCode("0000 0073 0000 000B 0022 0023 0043 0022 0022 0022 0022 0023 0022 0023 0022 0022 0021 0023 0021 0045 0043 0022 0022 0045 0043 0DCE"));

        irCodes.put(R.id.btn_three, parseIrCode("0000 0073 0000 000C 0021 0022 0043 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0023 0022 0044 0043 0023 0021 0045 0021 0023 0021 0DAB"));

        irCodes.put(R.id.btn_four, parseIrCode("0000 0073 0000 000B 0021 0023 0021 0023 0043 0022 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0043 0044 0043 0023 0021 0DC5"));

        irCodes.put(R.id.btn_five, parseIrCode("0000 0073 0000 000B 0022 0022 0022 0022 0043 0022 0022 0022 0022 0022 0021 0023 0021 0023 0021 0045 0043 0044 0044 0044 0022 0DA7"));

        irCodes.put(R.id.btn_six, parseIrCode("0000 0073 0000 000B 0021 0022 0043 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0044 0043 0045 0021 0023 0043 0DC8"));

        irCodes.put(R.id.btn_seven, parseIrCode("0000 0073 0000 000C 0021 0023 0021 0023 0043 0022 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0043 0044 0022 0022 0022 0022 0022 0DA8"));

        irCodes.put(R.id.btn_eight, parseIrCode("0000 0073 0000 000C 0022 0022 0022 0022 0043 0022 0022 0023 0022 0022 0022 0022 0021 0023 0021 0045 0021 0023 0043 0022 0022 0022 0021 0DC9"));

        irCodes.put(R.id.btn_nine, parseIrCode("0000 0073 0000 000C 0021 0023 0021 0022 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0044 0022 0022 0043 0023 0021 0045 0021 0DA5"));

        irCodes.put(R.id.btn_zero, parseIrCode("0000 0073 0000 000C 0021 0023 0021 0023 0043 0023 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0043 0022 0022 0022 0021 0023 0021 0DC9"));

        irCodes.put(R.id.power, parseIrCode("0000 0073 0000 000C 0022 0023 0043 0022 0022 0022 0022 0023 0022 0023 0021 0023 0021 0045 0043 0022 0022 0023 0022 0023 0022 0022 0021 0DCE"));

        irCodes.put(R.id.menu, parseIrCode("0000 0073 0000 000B 0022 0022 0043 0022 0022 0022 0022 0023 0021 0023 0021 0023 0021 0045 0043 0044 0044 0022 0021 0045 0022 0DAA"));

        irCodes.put(R.id.r_buttton, parseIrCode("0000 0073 0000 000B 0022 0022 0043 0022 0022 0023 0022 0023 0022 0022 0021 0023 0021 0045 0043 0022 0022 0045 0022 0022 0043 0DCE"));

        irCodes.put(R.id.g_buttton, parseIrCode("0000 0073 0000 000B 0021 0023 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0045 0043 0045 0022 0023 0043 0023 0022 0DD2"));

        irCodes.put(R.id.y_buttton, parseIrCode("0000 0073 0000 000B 0021 0022 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0045 0044 0045 0022 0023 0022 0022 0043 0DCE"));

        irCodes.put(R.id.b_buttton, parseIrCode("0000 0073 0000 000C 0022 0023 0043 0022 0022 0022 0022 0022 0022 0023 0021 0023 0021 0045 0021 0023 0043 0022 0022 0045 0022 0022 0022 0DAB"));

        irCodes.put(R.id.button_up, parseIrCode("0000 0073 0000 000C 0021 0023 0043 0023 0021 0023 0021 0023 0022 0023 0021 0023 0022 0023 0022 0045 0022 0023 0022 0022 0043 0022 0022 0DD0"));

        irCodes.put(R.id.button_left, parseIrCode("0000 0073 0000 000B 0021 0022 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0045 0043 0023 0021 0045 0043 0045 0021 0DAD"));

        irCodes.put(R.id.button_right, parseIrCode("0000 0073 0000 000B 0022 0023 0043 0023 0021 0022 0022 0022 0022 0023 0022 0023 0021 0045 0043 0022 0022 0045 0043 0023 0022 0DCE"));

        irCodes.put(R.id.button_down, parseIrCode("0000 0073 0000 000C 0022 0023 0043 0022 0022 0023 0022 0023 0022 0022 0021 0023 0021 0023 0021 0045 0021 0023 0043 0045 0022 0023 0022 0DAE"));

        irCodes.put(R.id.button_ok, parseIrCode("0000 0073 0000 000B 0022 0022 0021 0023 0043 0023 0022 0023 0021 0023 0021 0023 0021 0045 0043 0045 0044 0022 0021 0023 0021 0DCE"));


        // The numpad button also gets this listener but has no irCodes entry, because onClick
        // handles it as a layout toggle rather than a key.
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

        btnRed.setOnClickListener(this);
        btnGreen.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        btnYellow.setOnClickListener(this);
        btnBlue.setOnClickListener(this);
    }

    /**
     * Reads the stored string, sends the first value as frequency and the rest as durations, and
     * falls back to the IrFallback on a missing emitter or on any exception.
     */
    private void sendIrCode(int keyId) {
        try {
            if (irManager.hasIrEmitter()) {
                // First value is the carrier frequency, the rest is the pattern
                String irCode = String.valueOf(irCodes.get(keyId));
                // String.split drops trailing empty strings, so the final comma from parseIrCode
                // adds no element and the array length is one more than the number of durations.
                String[] irArray = irCode.split(",");
                int[] durations = new int[irArray.length - 1];
                for (int i = 0; i < durations.length;) {
                    // The index durations[i] is evaluated before ++i runs, so durations[0] takes
                    // irArray[1], and so on. This pre-increment is also the loop's only step.
                    durations[i] = Integer.parseInt(irArray[++i]);
                }
                // A raw hex string stored after a parse failure has no commas, so irArray[0] holds
                // the whole code and parseInt throws, leading to the fallback.
                irManager.transmit(Integer.parseInt(irArray[0]), durations);

            } else {
                Log.e("LOG", "not supported options");
                // Reached when the transmitter reports no emitter; the shown check keeps the
                // fallback from being shown twice.
                if (!legacySender.shown) {
                    legacySender.show();
                }

            }

        } catch (Exception ex) {

            // Catches any failure in lookup, number parsing or transmit.
            if (!legacySender.shown) {
                legacySender.show();
            }

        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."
    protected String parseIrCode(String irCode) {

        // Pronto words are "0000, frequency divisor, two count words, then durations". Only the
        // divisor and the durations are used.
        try {
            // Copies into an ArrayList because the list from Arrays.asList is fixed-size and
            // remove would throw.
            List<String> list = new ArrayList<String>(Arrays.asList(irCode.split(" ")));
            // Each remove(0) shifts the list, so these four calls take the first, second, third
            // and fourth words in turn.
            list.remove(0);
            String frequency = list.remove(0);
            list.remove(0);
            list.remove(0);
            // Converts each word in place from a count of carrier cycles to microseconds, so the
            // list still holds only durations when the frequency is added at the front.
            for (int i = 0; i < list.size(); i++) {
                // Each duration is multiplied by the carrier period, divisor * 0.241246.
                // Example: with divisor 0x73, 0x22 = 34 becomes 943.
                list.set(i, Integer.toString((int) Math.round(Integer.parseInt(list.get(i), 16) * Integer.parseInt(frequency, 16) * 0.241246)));
            }
            int frequencyInt = Integer.parseInt(frequency, 16);
            // Uses a truncating cast, unlike the rounded durations. With divisor 0x73 = 115,
            // 1000000 / (115 * 0.241246) is about 36044.75, which becomes 36044 Hz.
            int frequencyHz = (int) (1000000 / (frequencyInt * 0.241246));
            // The frequency goes at index 0 because sendIrCode reads element 0 as the carrier and
            // the rest as the pattern.
            list.add(0, Integer.toString(frequencyHz));

            String formattedIRpattern = "";
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                // Every value, including the last, gets a trailing comma. sendIrCode depends on
                // split discarding that final empty piece.
                formattedIRpattern += iterator.next() + ",";

            }
            return formattedIRpattern;
        } catch (Exception ex) {
            // On fewer than four words or a non-hex word, the input comes back unchanged, so the
            // failure surfaces only when the key is pressed.
            return irCode;
        }
    }

    /**
     * Public entry point for one key press: sends the code, then vibrates for 100 ms whether or
     * not sending worked.
     */
    public void pressKey(int keyId) {
        /*
        * This is to send the IR code
        * */
        try {
            // Any exception that escapes is ignored so the vibration below still runs.
            sendIrCode(keyId);
        } catch (Exception e) {
        }

        // Needs context, which is set in onCreateView; calling this before the view exists would
        // fail here.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26, so older devices use the deprecated millisecond
        // overload with the same 100 ms length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Each key case passes its own id unchanged, which is also the irCodes key. Ids with no
        // case, such as unlisted views, do nothing.
        switch (view.getId()) {
            case R.id.button_left:
                pressKey(R.id.button_left);
                break;

            case R.id.button_up:
                pressKey(R.id.button_up);
                break;

            case R.id.button_ok:
                pressKey(R.id.button_ok);
                break;

            case R.id.voldown:
                pressKey(R.id.voldown);
                break;

            case R.id.button_right:
                pressKey(R.id.button_right);
                break;

            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;

            case R.id.volup:
                pressKey(R.id.volup);
                break;

            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;

            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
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

            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;

            case R.id.btn_six:
                pressKey(R.id.btn_six);
                break;

            case R.id.btn_five:
                pressKey(R.id.btn_five);
                break;

            case R.id.btn_four:
                pressKey(R.id.btn_four);
                break;

            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                break;

            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                break;

            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                break;

            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                break;

            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                break;

            case R.id.index:
                pressKey(R.id.index);
                break;

            case R.id.btn_av:
                pressKey(R.id.btn_av);
                break;

            case R.id.button_down:
                pressKey(R.id.button_down);
                break;

            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                break;

            case R.id.mute:
                pressKey(R.id.mute);
                break;

            case R.id.menu:
                pressKey(R.id.menu);
                break;

            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                break;

            case R.id.numpad_buttton:
                // isShown is true only when the group and all its ancestors are visible, so this
                // also picks the else branch while the fragment is not on screen.
                if (uzButtonsLayoutUpDown.isShown()) {

                    // Visibility is set outside the try blocks, so the swap completes even if the
                    // shared animations are unavailable and throw.
                    uzButtonsLayoutUpDown.setVisibility(View.GONE);

                    try {
                        // The fade animations are static fields of UZ_Select_tv_Brands_IR; any
                        // exception from using them is ignored.
                        uzButtonsLayoutUpDown.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }

                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    uzButtonsLayoutUpDown.setVisibility(View.VISIBLE);


                    numbersLayout.setVisibility(View.GONE);

                    try {
                        uzButtonsLayoutUpDown.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }

                }
                break;

            case R.id.power:
                pressKey(R.id.power);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // On later calls the cached rootView is returned as is, so setupViews, listener wiring and
        // code parsing run once per fragment instance.
        if (rootView == null) {
            // The layout id comes from ThemeHelper for this context; every id looked up in
            // setupViews must exist in each layout it can return, or the listener calls there
            // would throw.
            View inflatedView = inflater.inflate(ThemeHelper.getInstance()
                    .getFragmentLayoutId(context), container, false);
            // The view returned by applyThemeBackground, not the inflated one, becomes the root
            // that setupViews searches.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflatedView, requireContext());
            setupViews();
            ConsumerIrManager consumerIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // irManager is set only after setupViews, which does not use it; clicks arrive only
            // after this method returns.
            this.irManager = IrTransmitter.getInstance(context);

            try {
                irManager.hasIrEmitter();
                if (irManager.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange range : irManager.getCarrierFrequencies()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }

                }

            } catch (Exception e) {

            }
        }
        return rootView;
    }

}
