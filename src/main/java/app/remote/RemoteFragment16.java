/*
 * Shows an infrared TV remote as a fragment: tapping a key sends a fixed pulse pattern through the
 * device's IR emitter and gives a short vibration. onCreateView inflates a layout once and calls
 * bindViews, which finds the buttons, routes all their clicks to onClick and fills irCodes with
 * one pattern string per button id. onClick passes the tapped id to pressButton, which calls
 * sendIrCode to turn the stored string into a frequency and an int array for IrTransmitter. The
 * numpad button does not transmit; it swaps the direction pad and the number pad. sendIrCode needs
 * bindViews to have run first, because notifier and irCodes are created there.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

/**
 * The fragment is the click listener for every bound button, so one onClick handles the whole
 * keypad, and all state sits in fields set up by onCreateView and bindViews.
 */
public class RemoteFragment16 extends Fragment implements View.OnClickListener {

    /**
     * Holds the inflated layout across onCreateView calls; once it is set, the fragment returns
     * this same view instead of inflating again.
     */
    View rootView;
    /**
     * Set to the activity in onCreateView; pressButton uses it to get the vibrator service, so a
     * press before onCreateView would hit a null context.
     */
    Context context;
    /**
     * Top bar of the layout, which bindViews always hides.
     */
    LinearLayout topLayout;
    /**
     * Shared transmitter from IrTransmitter.getInstance; sendIrCode asks it whether an emitter
     * exists before every send.
     */
    IrTransmitter irTransmitter;
    /**
     * Shown when sending is unsupported or fails; its isShowing flag is checked first so repeated
     * taps do not show it again while it is up.
     */
    IrFallback notifier;
    /**
     * Maps a button view id to a comma-separated string whose first field is the carrier frequency
     * and whose other fields are pulse durations, as built by buildPulsePattern.
     */
    SparseArray<String> irCodes;

    /**
     * Button views bound in bindViews; each registers this fragment as its click listener, and
     * each key id except the numpad one is also a key in irCodes.
     */
    View powerButton, menuButton;
    View volDownButton, volUpButton;
    View muteButton, avButton;
    View channelUpButton, chListButton;
    View channelDownButton, indexButton;
    View oneButton, twoButton, threeButton, fourButton, fiveButton;
    View sixButton, sevenButton, eightButton, nineButton, zeroButton;
    View numpadButton, upButton, leftButton, rightButton, downButton, okButton;
    View redButton, greenButton, yellowButton, blueButton;
    // Direction pad and number pad panels, toggled by the numpad button
    View navigationLayout, numbersLayout;

    /**
     * Dispatches by view id: each IR key passes its own id to pressButton, and every one of these
     * ids has an entry in irCodes, so the lookup in sendIrCode finds a pattern. Ids not listed
     * here are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.index)       pressButton(R.id.index);
        else if (id == R.id.mute)        pressButton(R.id.mute);
        else if (id == R.id.power)       pressButton(R.id.power);
        else if (id == R.id.chanel_list) pressButton(R.id.chanel_list);
        else if (id == R.id.voldown)     pressButton(R.id.voldown);
        else if (id == R.id.volup)       pressButton(R.id.volup);
        else if (id == R.id.chanel_up)   pressButton(R.id.chanel_up);
        else if (id == R.id.chanel_down) pressButton(R.id.chanel_down);
        else if (id == R.id.btn_av)      pressButton(R.id.btn_av);
        else if (id == R.id.menu)        pressButton(R.id.menu);
        else if (id == R.id.r_buttton)   pressButton(R.id.r_buttton);
        else if (id == R.id.g_buttton)   pressButton(R.id.g_buttton);
        else if (id == R.id.y_buttton)   pressButton(R.id.y_buttton);
        else if (id == R.id.b_buttton)   pressButton(R.id.b_buttton);
        else if (id == R.id.button_up)   pressButton(R.id.button_up);
        else if (id == R.id.button_down) pressButton(R.id.button_down);
        else if (id == R.id.button_left) pressButton(R.id.button_left);
        else if (id == R.id.button_right) pressButton(R.id.button_right);
        else if (id == R.id.button_ok)   pressButton(R.id.button_ok);
        else if (id == R.id.btn_one)     pressButton(R.id.btn_one);
        else if (id == R.id.btn_two)     pressButton(R.id.btn_two);
        else if (id == R.id.btn_three)   pressButton(R.id.btn_three);
        else if (id == R.id.btn_four)    pressButton(R.id.btn_four);
        else if (id == R.id.btn_five)    pressButton(R.id.btn_five);
        else if (id == R.id.btn_six)     pressButton(R.id.btn_six);
        else if (id == R.id.btn_seven)   pressButton(R.id.btn_seven);
        else if (id == R.id.btn_eight)   pressButton(R.id.btn_eight);
        else if (id == R.id.btn_nine)    pressButton(R.id.btn_nine);
        else if (id == R.id.btn_zero)    pressButton(R.id.btn_zero);
        else if (id == R.id.numpad_buttton) {
            // isShown is true only if the panel and all its ancestors are visible, so if the
            // direction pad is hidden for any reason the lower path runs and shows it again.
            if (navigationLayout.isShown()) {
                navigationLayout.setVisibility(View.GONE);
                // Animation errors are swallowed so that the visibility swap still completes.
                try {
                    navigationLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                } catch (Exception ignored) {}
                numbersLayout.setVisibility(View.VISIBLE);
                // The return stops the code from falling through into the lower path, which would
                // undo the swap at once.
                return;
            }
            // Reached when the direction pad is not shown: it is restored and the number pad is
            // hidden.
            navigationLayout.setVisibility(View.VISIBLE);
            numbersLayout.setVisibility(View.GONE);
            try {
                navigationLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Inflates only on the first call; later calls return the stored rootView, so bindViews and
     * the irCodes table are built once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Updated on every call, unlike the views, which are bound only once.
        context = getActivity();
        if (rootView == null) {
            // ThemeHelper chooses the layout id from the context; applyThemeBackground receives
            // the inflated view, and its return value becomes rootView, so all later lookups run
            // against that returned view.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                inflater.inflate(layoutId, container, false), requireContext());

            // Must follow the assignment of rootView, since every lookup in bindViews goes through
            // it.
            bindViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // The singleton that sendIrCode uses; it is only needed once a button is pressed.
            irTransmitter = IrTransmitter.getInstance(context);

            try {
                irTransmitter.hasIrEmitter();
            } catch (Exception ignored) {}

            try {
                if (irTransmitter.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange r : irTransmitter.getCarrierFrequencies()) {
                        r.getMinFrequency();
                        r.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {}
        }
        return rootView;
    }

    /**
     * Finds all the views, hides the top bar, registers listeners and builds the code table. Each
     * button and top_layout is used at once, so a layout without one of those ids throws a
     * NullPointerException during onCreateView.
     */
    private void bindViews() {
        // Created before the code table, so sendIrCode can show it for any failure.
        notifier = new IrFallback(getActivity());

        powerButton   = rootView.findViewById(R.id.power);
        menuButton    = rootView.findViewById(R.id.menu);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton   = rootView.findViewById(R.id.volup);
        muteButton    = rootView.findViewById(R.id.mute);
        avButton      = rootView.findViewById(R.id.btn_av);

        channelUpButton   = rootView.findViewById(R.id.chanel_up);
        chListButton      = rootView.findViewById(R.id.chanel_list);
        channelDownButton = rootView.findViewById(R.id.chanel_down);
        indexButton       = rootView.findViewById(R.id.index);

        oneButton   = rootView.findViewById(R.id.btn_one);
        twoButton   = rootView.findViewById(R.id.btn_two);
        threeButton = rootView.findViewById(R.id.btn_three);
        fourButton  = rootView.findViewById(R.id.btn_four);
        fiveButton  = rootView.findViewById(R.id.btn_five);
        sixButton   = rootView.findViewById(R.id.btn_six);
        sevenButton = rootView.findViewById(R.id.btn_seven);
        eightButton = rootView.findViewById(R.id.btn_eight);
        nineButton  = rootView.findViewById(R.id.btn_nine);
        zeroButton  = rootView.findViewById(R.id.btn_zero);

        topLayout        = rootView.findViewById(R.id.top_layout);
        navigationLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout    = rootView.findViewById(R.id.numbers_layout);

        numpadButton  = rootView.findViewById(R.id.numpad_buttton);
        upButton      = rootView.findViewById(R.id.button_up);
        leftButton    = rootView.findViewById(R.id.button_left);
        rightButton   = rootView.findViewById(R.id.button_right);
        downButton    = rootView.findViewById(R.id.button_down);
        okButton      = rootView.findViewById(R.id.button_ok);
        redButton     = rootView.findViewById(R.id.r_buttton);
        greenButton   = rootView.findViewById(R.id.g_buttton);
        yellowButton  = rootView.findViewById(R.id.y_buttton);
        blueButton    = rootView.findViewById(R.id.b_buttton);

        topLayout.setVisibility(View.GONE);

        // Set click listeners
        powerButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        chListButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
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
        numpadButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
        greenButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

        // Build IR codes
        irCodes = new SparseArray<>();
        // Worked example: the leading words 0000 006D 000C 0000 are dropped, except that 0x6D =
        // 109 sets the frequency. Each 0022 becomes 34 × 26 = 884, each 0044 becomes 68 × 26 =
        // 1768, and the final 0A40 becomes 2624 × 26 = 68224.
        irCodes.put(R.id.voldown, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.volup, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.chanel_up, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.chanel_down, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.mute, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0A40"));
        irCodes.put(R.id.btn_av, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0022 0022 0022 0022 0A40"));
        // This entry and button_ok carry a different second word (006C, 006B) from the 006D
        // entries, so their computed frequency differs. A smaller word gives a higher frequency.
        irCodes.put(R.id.chanel_list, buildPulsePattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, buildPulsePattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.btn_one, buildPulsePattern("0000 006D 000D 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.btn_two, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.btn_three, buildPulsePattern("0000 006D 000D 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0A40"));
        irCodes.put(R.id.btn_four, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0A40"));
        irCodes.put(R.id.btn_five, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0022 0A40"));
        irCodes.put(R.id.btn_six, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.btn_seven, buildPulsePattern("0000 006D 000D 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.btn_eight, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.btn_nine, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0A40"));
        irCodes.put(R.id.btn_zero, buildPulsePattern("0000 006D 000D 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.power, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0A40"));
        irCodes.put(R.id.menu, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.r_buttton, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.g_buttton, buildPulsePattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.y_buttton, buildPulsePattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.b_buttton, buildPulsePattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0044 0022 0022 0A40"));
        irCodes.put(R.id.button_up, buildPulsePattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0022 0022 0A40"));
        irCodes.put(R.id.button_left, buildPulsePattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0044 0022 0A40"));
        irCodes.put(R.id.button_right, buildPulsePattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.button_down, buildPulsePattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0022 0022 0A40"));
        irCodes.put(R.id.button_ok, buildPulsePattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 0061 0013 0061 0013 0061 0013 0098 0013 036D"));
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed
    protected String buildPulsePattern(String str) {
        // Works on a mutable copy of the space-separated words. The first word is dropped, the
        // second is read as the hex carrier word, and the next two are dropped, leaving only
        // duration words. Non-hex text or fewer than four words throws and lands in the catch.
        try {
            List<String> codes = new ArrayList<>(Arrays.asList(str.split(" ")));
            codes.remove(0);
            int carrierFreq = Integer.parseInt(codes.remove(0), 16);
            codes.remove(0);
            codes.remove(0);
            // Each remaining word is parsed as hex and multiplied by 26 in place; for example
            // 0x0022 = 34 gives 884.
            for (int i = 0; i < codes.size(); i++) codes.set(i, Integer.toString(Integer.parseInt(codes.get(i), 16) * 26));
            // The frequency goes to index 0. For 006D, 109 × 0.241246 = 26.295814, and 1000000 /
            // 26.295814 ≈ 38028.9, which the int cast truncates to 38028. A carrier word of 0000
            // gives a zero divisor; in double arithmetic that is Infinity, which the cast turns
            // into Integer.MAX_VALUE rather than throwing.
            codes.add(0, Integer.toString((int) (1000000 / (carrierFreq * 0.241246))));
            // Every value, including the last, is followed by a comma, so the result ends in ",";
            // String.split in sendIrCode drops that trailing empty field.
            String out = "";
            Iterator<String> iterator = codes.iterator();
            while (iterator.hasNext()) out = out + iterator.next() + ",";
            return out;
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Reads the stored string for viewId: the first field is the frequency and the rest become the
     * pattern, one int per field. If no emitter is reported, or any step throws, the notifier is
     * shown instead. A missing entry becomes the text "null", so parseInt fails in that case.
     */
    private void sendIrCode(int viewId) {
        try {
            if (irTransmitter.hasIrEmitter()) {
                String[] arr = String.valueOf(irCodes.get(viewId)).split(",");
                // One shorter than the field count, because field 0 is the frequency. The voldown
                // entry has 25 fields, so its pattern holds 24 durations.
                int[] pattern = new int[arr.length - 1];
                for (int i = 0; i < pattern.length; i++) pattern[i] = Integer.parseInt(arr[i + 1]);
                irTransmitter.transmit(Integer.parseInt(arr[0]), pattern);
            } else {
                // Shown only if it is not already up; the unsupported case is also logged.
                if (!notifier.isShowing) notifier.show();
                Log.e("LOG", "not supported options");
            }
        } catch (Exception e) {
            // Any parse or transmit error reaches here and uses the same guard against showing the
            // notifier twice.
            if (!notifier.isShowing) notifier.show();
        }
    }

    /**
     * Called by onClick for every IR key. It sends first and then vibrates for 100 ms whether or
     * not the send worked, since errors from sendIrCode are caught there or here.
     */
    public void pressButton(int viewId) {
        try {
            sendIrCode(viewId);
        } catch (Exception ignored) {}

        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26; older devices use the vibrate overload that
        // takes a duration in milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }
}
