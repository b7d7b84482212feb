/*
 * Presents a TV remote keypad whose keys send infrared codes through the device's IR emitter. On
 * the first view creation, onCreateView inflates a themed layout and calls initViews, which looks
 * up the key views and converts one Pronto hex string per key into a comma-separated
 * "frequency,timing,timing,..." string. initViews stores these strings in a SparseArray keyed by
 * the key's view id and registers the fragment as every key's click listener. A click goes onClick
 * → pressKey → transmitCode, which parses the stored string back into numbers and hands it to
 * IrTransmitter, showing an IrFallback when there is no emitter or sending fails; pressKey then
 * vibrates. The numpad key sends nothing and instead swaps the direction-pad layout with the
 * number layout.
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
 * Acts as the single click listener for all keys; the view fields are filled once by initViews and
 * then read by onClick.
 */
public class RemoteFragment42 extends Fragment implements View.OnClickListener {

    Context context;

    /**
     * Maps a key's view id to the string produced by buildTimings. It is a raw SparseArray, so get
     * returns Object, and transmitCode turns that into text with String.valueOf. An id with no
     * entry therefore becomes "null", which fails to parse and takes the fallback path.
     */
    SparseArray codeMap;

    /**
     * Assigned in onCreateView after initViews has run. transmitCode dereferences it, and any
     * exception raised there, including a null reference, ends in the fallback dialog.
     */
    IrTransmitter irTransmitter;

    /**
     * Cached across onCreateView calls. Once it is non-null, the views, code map and listeners
     * already exist, and later calls return the same view without rebuilding any of them.
     */
    View rootView;

    View buttonPower;
    View buttonVolDown;
    View buttonVolUp;
    View buttonChanelUp;
    View buttonChanelDown;
    View buttonMute;
    View buttonAv;

    View buttonOne;
    View buttonTwo;
    View buttonThree;

    View buttonFour;
    View buttonFive;
    View buttonSix;

    View buttonSeven;
    View buttonEight;
    View buttonNine;

    View buttonMenu;
    View buttonRed;
    View buttonGreen;
    View buttonNumpad;
    View buttonYellow;
    View buttonBlue;
    View buttonZero;
    View buttonUp;
    View buttonDown;
    View buttonLeft;
    View buttonRight;

    View buttonOk;

    View chanelList;
    View buttonIndex;

    LinearLayout topLayout;

    /**
     * upDownLayout and numbersLayout are swapped by the numpad key; after each toggle one of them
     * is VISIBLE and the other GONE.
     */
    View upDownLayout;
    View numbersLayout;
    /**
     * Created in initViews from the activity. transmitCode shows it when the device has no emitter
     * or a send fails, and checks isShowing first so that repeated presses do not show it again
     * while it is already up.
     */
    IrFallback remoteHelper;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Reassigned on every call, even when the cached view is reused; pressKey later uses it to
        // reach the vibrator service.
        context = getActivity();

        if (rootView == null) {
            // The theme helper chooses the layout resource and applies the background. The view is
            // inflated with attachToRoot false because the returned view is attached by the
            // fragment machinery.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(layoutId, container, false),
                    requireContext());
            // Must run after rootView is assigned, since every lookup and the code map setup go
            // through it.
            initViews();
            final ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);

            irTransmitter = IrTransmitter.getInstance(context);
            // Any exception while querying the emitter is swallowed, so a device without IR still
            // gets its view; a missing emitter is reported per key press by transmitCode instead.
            try {

                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] ranges;

                    ranges = irTransmitter.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange range : ranges) {
                        int minFreq = range.getMinFrequency();
                        int maxFreq = range.getMaxFrequency();
                    }

                }
            } catch (Exception ex) {

            }
        }

        // On later calls this returns the cached view built the first time.
        return rootView;
    }

    /**
     * Every key looked up here must exist in the inflated layout. Each one is dereferenced when
     * its listener is set, so a missing id would make findViewById return null and the
     * setOnClickListener call would throw.
     */
    private void initViews() {
        remoteHelper = new IrFallback(getActivity());
        buttonPower = rootView.findViewById(R.id.power);
        buttonVolDown = rootView.findViewById(R.id.voldown);
        buttonVolUp = rootView.findViewById(R.id.volup);
        buttonChanelUp = rootView.findViewById(R.id.chanel_up);
        buttonChanelDown = rootView.findViewById(R.id.chanel_down);
        buttonMute = rootView.findViewById(R.id.mute);
        buttonAv = rootView.findViewById(R.id.btn_av);

        chanelList = rootView.findViewById(R.id.chanel_list);
        buttonIndex = rootView.findViewById(R.id.index);



        buttonOne = rootView.findViewById(R.id.btn_one);
        buttonTwo = rootView.findViewById(R.id.btn_two);
        buttonThree = rootView.findViewById(R.id.btn_three);
        buttonFour = rootView.findViewById(R.id.btn_four);
        buttonFive = rootView.findViewById(R.id.btn_five);
        buttonSix = rootView.findViewById(R.id.btn_six);
        buttonSeven = rootView.findViewById(R.id.btn_seven);
        buttonEight = rootView.findViewById(R.id.btn_eight);
        buttonNine = rootView.findViewById(R.id.btn_nine);
        buttonZero = rootView.findViewById(R.id.btn_zero);

        topLayout = rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        buttonMenu = rootView.findViewById(R.id.menu);
        buttonRed = rootView.findViewById(R.id.r_buttton);
        buttonGreen = rootView.findViewById(R.id.g_buttton);
        buttonNumpad = rootView.findViewById(R.id.numpad_buttton);
        buttonYellow = rootView.findViewById(R.id.y_buttton);
        buttonBlue = rootView.findViewById(R.id.b_buttton);

        // The top row is always hidden for this remote, whichever themed layout was inflated.
        topLayout.setVisibility(View.GONE);

        // Each code is converted once here, at setup, so a click only has to split and parse
        // decimal text.
        codeMap = new SparseArray();

        // Traced through buildTimings, these strings with carrier word 006E (110) yield frequency
        // 37683, because 1000000 / (110 * 0.241246) = 37683.15, which is truncated. The stored
        // string then begins "37683,9023,4538,557,557,...", where 00AB (171) * 110 * 0.241246 =
        // 4537.8 rounds to 4538. The string holds 72 timings, one for each word after the
        // four-word header.
        codeMap.put(R.id.voldown, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0055 0015 0E40"));
        codeMap.put(R.id.volup, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0055 0015 0E40"));
        codeMap.put(R.id.chanel_up, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.chanel_down, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0055 0015 0E40"));
        codeMap.put(R.id.mute, buildTimings("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0155 0055 0015 0E40"));
        codeMap.put(R.id.btn_av, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.chanel_list, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0055 0015 0E40"));
        // This entry is the only one with carrier word 0067 (103), so it gets frequency 40244
        // (1000000 / 24.848 = 40244.1). Its 26 words after the header become 26 timings, starting
        // 2385 and 596.
        codeMap.put(R.id.index, buildTimings("0000 0067 0000 000D 0060 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 040A"));

        codeMap.put(R.id.btn_one, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.btn_two, buildTimings("0000 006E 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0155 0055 0015 0E3F"));
        codeMap.put(R.id.btn_three, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.btn_four, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.btn_five, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.btn_six, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0055 0015 0E40"));
        codeMap.put(R.id.btn_seven, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.btn_eight, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.btn_nine, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.btn_zero, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0056 0015 0E40"));

        codeMap.put(R.id.power, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.menu, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0055 0015 0E40"));
        codeMap.put(R.id.r_buttton, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0055 0015 0E40"));
        codeMap.put(R.id.g_buttton, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0055 0015 0E40"));
        codeMap.put(R.id.y_buttton, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0055 0015 0E40"));
        codeMap.put(R.id.b_buttton, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.button_up, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.button_left, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.button_right, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.button_down, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));
        codeMap.put(R.id.button_ok, buildTimings("0000 006E 0022 0002 0154 00AB 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 05EB 0154 0056 0015 0E40"));

        // Every key routes to onClick. The numpad key is the one registered key with no codeMap
        // entry; onClick handles it by toggling layouts instead of transmitting.
        buttonPower.setOnClickListener(this);
        buttonVolDown.setOnClickListener(this);
        buttonVolUp.setOnClickListener(this);
        buttonChanelUp.setOnClickListener(this);
        buttonChanelDown.setOnClickListener(this);
        buttonMute.setOnClickListener(this);
        buttonAv.setOnClickListener(this);
        chanelList.setOnClickListener(this);
        buttonIndex.setOnClickListener(this);
        buttonOne.setOnClickListener(this);
        buttonTwo.setOnClickListener(this);
        buttonThree.setOnClickListener(this);
        buttonFour.setOnClickListener(this);
        buttonFive.setOnClickListener(this);
        buttonSix.setOnClickListener(this);
        buttonSeven.setOnClickListener(this);
        buttonEight.setOnClickListener(this);
        buttonNine.setOnClickListener(this);
        buttonZero.setOnClickListener(this);
        buttonUp.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonDown.setOnClickListener(this);
        buttonOk.setOnClickListener(this);
        buttonMenu.setOnClickListener(this);
        buttonRed.setOnClickListener(this);
        buttonGreen.setOnClickListener(this);
        buttonNumpad.setOnClickListener(this);
        buttonYellow.setOnClickListener(this);
        buttonBlue.setOnClickListener(this);
    }

    /**
     * Turns the stored text for codeId back into numbers and sends it. Every failure is absorbed
     * here, so callers never see an exception from this method.
     */
    private void transmitCode(int codeId) {
        try {
            // The emitter check runs on every press rather than once, so each press follows the
            // transmitter's current answer.
            boolean canTransmit = irTransmitter.hasIrEmitter();
            if (canTransmit) {

                String temp = String.valueOf(codeMap.get(codeId));
                // buildTimings ends its output with a comma. Java's split drops the trailing empty
                // string this produces, so array[0] is the frequency and every later element is a
                // timing, e.g. "37683,9023,...," gives array[0] = "37683".
                String[] array = temp.split(",");
                // If buildTimings could not parse its input, it stored the original
                // space-separated string, which has no comma. The array then has one element and
                // the pattern is empty, and parsing array[0] throws, which lands in the catch
                // below.
                int[] pattern = new int[array.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(array[i + 1]);
                }
                // The carrier frequency in Hz goes first, followed by the on/off durations in
                // microseconds, alternating as they appear in the source string.
                irTransmitter.transmit(Integer.parseInt(array[0]), pattern);
            } else {
                // No emitter: the condition is logged and the fallback is shown, unless it is
                // already visible.
                Log.e("LOG", "not supported options");
                if (!remoteHelper.isShowing)
                    remoteHelper.show();
            }
        } catch (Exception ex) {

            // Parse failures, a null transmitter or an exception from transmit all end here, with
            // the same guard against showing the fallback twice.
            if (!remoteHelper.isShowing)
                remoteHelper.show();
        }
    }

    /**
     * Parses a Pronto format IR code and converts it to a comma-separated string of the carrier
     * frequency followed by the on/off timings. Returns the input unchanged if it cannot be parsed.
     */
    protected String buildTimings(String code) {
        // s starts as the input, so any exception before the rebuild below returns the code
        // unchanged.
        String s = code;
        try {
            // The list is copied into an ArrayList because Arrays.asList is fixed-size, and the
            // remove calls below would throw UnsupportedOperationException on it. The split is on
            // a single space, so a doubled space yields an empty token; parsing that token throws,
            // and the input is returned unchanged.
            List<String> sl = new ArrayList<>(Arrays.asList(code.split(" ")));
            // chuck the first entry
            sl.remove(0);
            // get the IR base frequency and convert it to Hz
            int frequency = Integer.parseInt(sl.remove(0), 16);
            // The result is truncated by the int cast, while the durations below are rounded. A
            // frequency word of 0 does not throw: 1000000 / 0.0 is Infinity, and the cast turns it
            // into Integer.MAX_VALUE.
            int frequencyInHz = (int) (1000000 / (frequency * 0.241246));

            // Two more header words are discarded unread, so every word after the four-word header
            // becomes a timing, whatever the header says about how those words are grouped.
            sl.remove(0);
            sl.remove(0);

            // Each remaining word counts carrier periods, and multiplying by the period, word *
            // 0.241246, gives a duration in microseconds. With 0x006E, 0x0015 (21) becomes 557,
            // 0x0040 (64) becomes 1698, and 0x0154 (340) becomes 9023.
            for (int i = 0; i < sl.size(); i++) {
                // Each word is scaled by the raw frequency word, not by frequencyInHz. Math.round
                // returns a long, which the cast narrows to int.
                sl.set(i, Integer.toString((int) Math.round(Integer.parseInt(sl.get(i), 16) * frequency * 0.241246)));
            }
            // The frequency is placed first because transmitCode reads element 0 as the carrier
            // and the rest as the pattern.
            sl.add(0, Integer.toString(frequencyInHz));

            // s is reset only after every word has parsed, so a partly converted string is never
            // returned.
            s = "";
            for (String tmpData : sl) {
                // Every value, including the last, is followed by a comma; transmitCode depends on
                // split discarding the resulting trailing empty field.
                s += tmpData + ",";
            }

        } catch (Exception ex) {

        }
        return s;
    }

    /**
     * Sends the key's code and then vibrates for 100 ms. The vibration happens whether the send
     * succeeded, failed or showed the fallback.
     */
    public void pressKey(int codeId) {
        try {
            this.transmitCode(codeId);
        } catch (Exception ex) {
        }
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (Android O); older devices take the millisecond
        // overload in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            v.vibrate(100);
        }
    }

    /**
     * Each case passes its own view id to pressKey, and that id is also its codeMap key. A view id
     * with no case is ignored.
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

            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            // The numpad key transmits nothing and does not vibrate; it only switches which of the
            // two key groups is visible.
            case R.id.numpad_buttton:

                // isShown is true only when the view and all its ancestors are visible and
                // attached. If a parent is hidden, the else branch runs and shows the direction
                // pad.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations are static fields shared with another activity class.
                        // Exceptions from them are swallowed, so the visibility swap on the
                        // following line still completes.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);

                    } catch (Exception ex) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // This is the reverse swap: the direction pad is shown and the number pad
                    // hidden before the animations start, and an animation failure leaves that new
                    // state in place.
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
        }
    }


}
