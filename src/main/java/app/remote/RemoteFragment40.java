/*
 * Turns the buttons of a themed TV remote layout into infrared transmissions, with a short
 * vibration on each key press. The first onCreateView inflates and caches the root view; initViews
 * then looks up the buttons, fills a table that maps each button's view id to a pulse pattern
 * built by buildPattern from a Pronto hex string, and registers this fragment as every button's
 * click listener. onClick sends each key id through pressKey to transmitKey, which splits the
 * stored pattern into a carrier frequency and durations and hands them to the shared
 * IrTransmitter. When the device has no emitter or any step throws, an IrFallback is shown
 * instead. The numpad button sends nothing and instead swaps which of two button panels is
 * visible.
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
 * One listener serves every button, so onClick picks the key by the clicked view's id, and that id
 * is also the key into irCodes.
 */
public class RemoteFragment40 extends Fragment implements View.OnClickListener  {

    View buttonUp, buttonLeft, buttonRight, buttonDown, buttonOk;
    View rButton, gButton, numpadButton, yButton, bButton;

    Context context;

    View btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero;

    View chanelUpBtn, chanelDownBtn, volumeUpBtn, volumeDownBtn, muteBtn;
    View channelListBtn, indexBtn, avBtn, rootView, powerButton;

    /**
     * Maps a button's view id to the comma-separated string from buildPattern: the carrier
     * frequency in hertz first, then the pulse durations in microseconds. It is filled once in
     * initViews and only read afterwards.
     */
    SparseArray irCodes;
    IrTransmitter irTransmitter;
    /**
     * Shown in place of a transmission when there is no emitter or when building or sending the
     * pattern throws; its isShowing flag is checked first so show is not called while that flag is
     * true.
     */
    IrFallback fallbackSender;



    // top layout
    LinearLayout topLayout;
    /**
     * upDownLayout and numbersLayout are toggled by the numpad button, so at the end of each
     * toggle one of them is VISIBLE and the other GONE.
     */
    View upDownLayout;
    View numbersLayout;

    View menuButton;

    /**
     * Needs rootView already inflated, because every lookup runs against it; onCreateView calls
     * this only once, while rootView is still unset.
     */
    private void initViews() {

        fallbackSender = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power);

        volumeDownBtn = rootView.findViewById(R.id.voldown);
        volumeUpBtn = rootView.findViewById(R.id.volup);

        chanelUpBtn = rootView.findViewById(R.id.chanel_up);
        chanelDownBtn = rootView.findViewById(R.id.chanel_down);

        muteBtn = rootView.findViewById(R.id.mute);
        avBtn = rootView.findViewById(R.id.btn_av);

        channelListBtn = rootView.findViewById(R.id.chanel_list);
        indexBtn = rootView.findViewById(R.id.index);


        //numbers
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


        // top layout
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

        // The top layout from the themed layout is hidden for this remote.
        topLayout.setVisibility(View.GONE);


        // Every key that onClick passes to pressKey, except numpad, gets an entry below; pressing
        // a key with no entry ends up in the fallback path of transmitKey.
        irCodes = new SparseArray<String>();
        irCodes.put(R.id.voldown, buildPattern("0000 0073 0000 000B 0020 0021 0040 0021 0020 0021 0020 0020 0020 0021 0020 0041 0040 0041 0040 0020 0020 0021 0020 0041 0020 0C9E"));
        irCodes.put(R.id.volup, buildPattern("0000 0073 0000 000B 0020 0021 0020 0021 0040 0021 0020 0021 0020 0021 0020 0041 0040 0041 0040 0020 0020 0021 0020 0021 0020 0CC6"));

        irCodes.put(R.id.chanel_up, buildPattern("0000 0073 0000 000C 0020 0020 0020 0021 0040 0021 0020 0020 0020 0020 0020 0041 0020 0020 0040 0020 0020 0020 0020 0021 0020 0020 0020 0CC2"));
        irCodes.put(R.id.chanel_down, buildPattern("0000 0073 0000 000C 0020 0020 0020 0021 0040 0021 0020 0020 0020 0020 0020 0041 0020 0021 0040 0021 0020 0020 0020 0020 0020 0041 0020 0CA0"));

        irCodes.put(R.id.mute, buildPattern("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0021 0020 0020 0020 0040 0040 0020 0020 0041 0020 0021 0040 0041 0020 0CA0"));
        irCodes.put(R.id.btn_av, buildPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0020 0020 0CC8"));

        irCodes.put(R.id.chanel_list, buildPattern("0000 0073 0000 000B 0020 0021 0040 0021 0020 0020 0020 0020 0020 0021 0020 0041 0020 0021 0020 0020 0040 0040 0040 0041 0020 0CA2"));
        irCodes.put(R.id.index, buildPattern("0000 0073 0000 000A 001F 0021 0020 0020 0040 0020 0020 0020 0020 0021 0020 0041 0040 0041 0040 0021 0020 0041 0040 0CC2"));

        // numbers
        irCodes.put(R.id.btn_one, buildPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0021 0020 0021 0020 0041 0040 0020 0020 0021 0020 0020 0020 0020 0020 0041 0020 0CA2"));
        irCodes.put(R.id.btn_two, buildPattern("0000 0073 0000 000B 001F 0020 0020 0020 0040 0020 0020 0021 0020 0020 0020 0040 0040 0020 0020 0020 0020 0021 0020 0041 0040 0CC0"));
        irCodes.put(R.id.btn_three, buildPattern("0000 0073 0000 000C 001F 0021 0020 0020 0040 0020 0020 0020 0020 0021 0020 0041 0040 0021 0020 0020 0020 0021 0020 0041 0020 0020 0020 0CA0"));

        irCodes.put(R.id.btn_four, buildPattern("0000 0073 0000 000B 0020 0020 0020 0021 0040 0021 0020 0020 0020 0020 0020 0041 0040 0020 0020 0021 0020 0041 0040 0021 0020 0CC1"));
        irCodes.put(R.id.btn_five, buildPattern("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0021 0020 0020 0020 0041 0040 0020 0020 0021 0020 0041 0040 0041 0020 0CA0"));
        irCodes.put(R.id.btn_six, buildPattern("0000 0073 0000 000B 001F 0020 0020 0020 0040 0020 0020 0021 0020 0020 0020 0040 0040 0021 0020 0020 0020 0041 0020 0021 0040 0CC0"));

        irCodes.put(R.id.btn_seven, buildPattern("0000 0073 0000 000C 0020 0020 0020 0021 0040 0021 0020 0020 0020 0021 0020 0041 0040 0021 0020 0020 0020 0041 0020 0020 0020 0021 0020 0CA3"));
        irCodes.put(R.id.btn_eight, buildPattern("0000 0073 0000 000B 0020 0020 0020 0021 0040 0021 0020 0020 0020 0020 0020 0041 0040 0020 0020 0041 0040 0020 0020 0021 0020 0CC3"));
        irCodes.put(R.id.btn_nine, buildPattern("0000 0073 0000 000B 0020 0021 0020 0021 0040 0021 0020 0021 0020 0021 0020 0041 0040 0021 0020 0041 0040 0021 0020 0041 0020 0CA4"));
        irCodes.put(R.id.btn_zero, buildPattern("0000 0073 0000 000C 0020 0021 0020 0020 0040 0020 0020 0020 0020 0021 0020 0041 0040 0021 0020 0021 0020 0020 0020 0021 0020 0020 0020 0CC3"));

        irCodes.put(R.id.power, buildPattern("0000 0073 0000 000B 0020 0020 0040 0020 0020 0020 0020 0021 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0040 0020 0020 0CC1"));
        irCodes.put(R.id.menu, buildPattern("0000 0073 0000 000C 0020 0020 0040 0020 0020 0021 0020 0020 0020 0021 0020 0041 0020 0020 0020 0020 0040 0020 0020 0021 0020 0020 0020 0CC3"));

        irCodes.put(R.id.r_buttton, buildPattern("0000 0073 0000 000C 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0021 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0CA1"));

        irCodes.put(R.id.g_buttton, buildPattern("0000 0073 0000 000B 0020 0020 0040 0021 0020 0020 0021 0021 0020 0020 0020 0040 0020 0020 0020 0021 0040 0040 0020 0020 0041 0CC3"));

        irCodes.put(R.id.y_buttton, buildPattern("0000 0073 0000 000B 0020 0020 0040 0020 0020 0020 0020 0020 0020 0021 0020 0041 0020 0020 0020 0020 0040 0020 0020 0040 0040 0CC1"));
        irCodes.put(R.id.b_buttton, buildPattern("0000 0073 0000 000B 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0021 0020 0020 0021 0040 0040 0040 0020 0020 0CC2"));

        irCodes.put(R.id.button_up, buildPattern("0000 0073 0000 000A 0020 0020 0040 0020 0020 0021 0020 0020 0020 0020 0020 0041 0040 0040 0040 0041 0040 0021 0020 0CC2"));
        irCodes.put(R.id.button_left, buildPattern("0000 0073 0000 000A 001F 0021 0040 0021 0020 0020 0020 0020 0020 0021 0020 0041 0040 0041 0040 0041 0040 0040 0020 0CA1"));
        irCodes.put(R.id.button_right, buildPattern("0000 0073 0000 000A 0020 0020 0040 0020 0020 0021 0020 0020 0020 0020 0020 0041 0040 0040 0040 0041 0020 0020 0040 0CC3"));
        irCodes.put(R.id.button_down, buildPattern("0000 0073 0000 000B 0020 0020 0040 0020 0020 0020 0020 0021 0020 0020 0020 0040 0040 0041 0040 0021 0020 0041 0020 0020 0020 0C9F"));
        irCodes.put(R.id.button_ok, buildPattern("0000 0073 0000 000B 0020 0021 0020 0020 0040 0020 0020 0020 0020 0021 0020 0041 0020 0020 0020 0020 0040 0040 0040 0041 0020 0CA1"));


        // The listener is set on the numpad button too, although it has no pattern, because
        // onClick uses its id to switch panels.
        powerButton.setOnClickListener(this);
        volumeDownBtn.setOnClickListener(this);
        volumeUpBtn.setOnClickListener(this);

        chanelUpBtn.setOnClickListener(this);
        chanelDownBtn.setOnClickListener(this);

        muteBtn.setOnClickListener(this);
        avBtn.setOnClickListener(this);

        channelListBtn.setOnClickListener(this);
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

    /**
     * Looks up the stored pattern for the view id, parses field 0 as the frequency and the
     * remaining fields as the duration array, then transmits. Any exception, including a parse
     * failure, is caught here, so callers never see one.
     */
    private void transmitKey(int key) {

        try {

            // Checked on every press, so the fallback is offered each time the device reports no
            // emitter.
            if (irTransmitter.hasIrEmitter()) {
                // For an id with no entry, get returns null and String.valueOf gives "null"; that
                // splits into one field, the duration array is empty, and parsing "null" as the
                // frequency throws, which leads to the fallback.
                String[] irString = String.valueOf(irCodes.get(key)).split(",");
                // One field fewer than the split gives, because field 0 is the frequency and not a
                // duration; for "36044,888,916," the split gives 3 fields and this is 2.
                int length = irString.length - 1;
                int[] transmitPattern = new int[length];
                int pointer = 0;
                for (int j = 0; j < length; j++) {
                    transmitPattern[j] = Integer.parseInt(irString[j + 1]);
                }
                // pointer is 0, so the frequency comes from the first field.
                irTransmitter.transmit(Integer.parseInt(irString[pointer]), transmitPattern);

            } else
            {
                // The fallback is shown once per press while the device has no emitter, and only
                // when it is not already showing.
                Log.e("LOG", "not supported options");
                if (!fallbackSender.isShowing) {
                    fallbackSender.show();
                }
            }
        } catch (Exception e) {
            // Also reached when buildPattern returned its input unchanged, because a
            // space-separated hex string cannot be parsed as one integer.
            if (!fallbackSender.isShowing) {
                fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex code to a comma-separated list: carrier frequency followed by pulse durations.
    // On a parse error the input is returned as it was.
    protected String buildPattern(String pattern) {
        // Kept as the return value if parsing fails anywhere below, so a bad code comes back as
        // the original space-separated text and not as an empty string.
        String strPattern = pattern;
        try {
            List<String> t = new ArrayList<>(Arrays.asList(pattern.split(" ")));
            // The first word is dropped unread; after each remove(0) the next word moves to index
            // 0.
            t.remove(0);
            // Words are hexadecimal, so the second word is read with radix 16 and kept for the
            // duration math and the frequency below.
            int frequency = Integer.parseInt(t.remove(0), 16);
            t.remove(0); //Sequence 1
            t.remove(0); //Sequence 2
            // Durations are replaced in place, so t keeps its order and size and then holds
            // decimal microsecond strings.
            for (int i = 0; i < t.size(); i++) {
                int a = Integer.parseInt(t.get(i), 16);
                // Each duration word is turned into microseconds with the carrier period, word *
                // 0.241246. For example, with 0073, 0x0020 = 32 gives 888 and 0x0C9E = 3230
                // gives 89611.
                a = (int) Math.round(a * frequency * 0.241246);
                t.set(i, Integer.toString(a));
            }
            // Frequency in hertz is one million over the carrier period in microseconds and is
            // truncated, not rounded: 0x73 = 115 gives 115 * 0.241246 = 27.743, and 1000000 /
            // 27.743 = 36044.
            frequency = (int) (1000000 / (frequency * 0.241246));
            // Putting the frequency first is what lets transmitKey read field 0 as the frequency
            // and everything after it as durations.
            t.add(0, Integer.toString(frequency));
            strPattern = "";
            Iterator<String> iterator = t.iterator();
            while (iterator.hasNext()) {
                // The result always ends in a comma, e.g. "36044,888,916,...,89611,". The split in
                // transmitKey drops that trailing empty field.
                strPattern = strPattern + iterator.next() + ",";
            }
        } catch (Exception e) {
        }
        return strPattern;
    }

    /**
     * Public entry for a key press: it transmits and then vibrates for 100 ms. The vibration
     * happens even when transmission failed and the fallback was shown, because transmitKey
     * catches its own errors.
     */
    public void pressKey(int keyCode) {
        try {
            transmitKey(keyCode);
        } catch (Exception e) {

        }

        // context is set by onCreateView, so this must not run before the view has been created.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // From API 26 (Android O) the VibrationEffect form is used; older versions use the plain
        // duration overload, and both vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }

    }

    @Override
    public void onClick(View view) {
        // Each key case passes its own id, which must match a key put into irCodes in initViews
        // for a real transmission to happen.
        switch (view.getId()) {

            case R.id.power:
                pressKey(R.id.power);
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

            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                break;

            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                break;

            case R.id.mute:
                pressKey(R.id.mute);
                break;

            case R.id.volup:
                pressKey(R.id.volup);
                break;

            case R.id.voldown:
                pressKey(R.id.voldown);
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

            case R.id.button_left:
                pressKey(R.id.button_left);
                break;

            case R.id.button_right:
                pressKey(R.id.button_right);
                break;

            case R.id.button_up:
                pressKey(R.id.button_up);
                break;

            case R.id.button_down:
                pressKey(R.id.button_down);
                break;

            case R.id.menu:
                pressKey(R.id.menu);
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

            // Only this case changes the layout and sends nothing; with no pressKey call there is
            // no vibration either.
            case R.id.numpad_buttton:

                // check for layout state then change layout
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The fade animations are static members of another activity; a failure
                        // there is ignored so that the visibility change still completes.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverse direction: the up/down panel is restored and the numbers panel
                    // hidden, with the fades swapped.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);

                    } catch (Exception ignored) {
                    }
                }

                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Refreshed on every call, before it is used for the theme layout id and the system
        // services below.
        context = getActivity();

        // The view is built only once per fragment instance; later calls return the same cached
        // view, so initViews, the listeners and the code table are not set up again.
        if (rootView == null) {
            int fragmentLayout = ThemeHelper.getInstance().getFragmentLayoutId(context);
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            // The theme decides both which layout is inflated and the background applied to it;
            // requireContext throws if the fragment is not attached.
            rootView = themeHelper.applyThemeBackground(inflater.inflate(fragmentLayout, container, false), requireContext());
            initViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            // Assigned after initViews has run, but before any click can reach transmitKey, which
            // depends on it.
            irTransmitter = IrTransmitter.getInstance(context);
            try {
                irTransmitter.hasIrEmitter();
                // Reading the supported carrier ranges only happens when an emitter is reported,
                // and any exception from the query is ignored so the view is still returned.
                if (irTransmitter.hasIrEmitter()){
                    ConsumerIrManager.CarrierFrequencyRange[] availableFrequency = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange a : availableFrequency) {
                        int min = a.getMinFrequency();
                        int max = a.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Returns the cached view even when the emitter checks above threw.
        return rootView;

    }
}
