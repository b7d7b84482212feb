/*
 * Shows a remote-control screen whose buttons send infrared patterns, with one button switching
 * between a direction pad and a number pad. onCreateView inflates the layout once, and initViews
 * then looks up the buttons. initViews also fills irCodes with a pattern string per button id,
 * built by parseIrPattern from hex words, and registers this fragment as the click listener. A
 * click goes through onClick to vibrateAndSend, which calls sendIrCode to split that string into a
 * frequency and durations for IrTransmitter, then vibrates. When the transmitter reports no
 * support or sending throws, an IrFallback is shown unless its shown flag is already set.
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

/**
 * All fields are filled by onCreateView and initViews, so no click handling can work before the
 * view has been created.
 */
public class IrRemoteFragment31 extends Fragment implements View.OnClickListener {
    /**
     * Inflated once and kept; later onCreateView calls return this same view, so the lookups and
     * the code table are built only once per fragment instance.
     */
    View rootView;
    View channelListButton;
    View upDownLayout;
    View numbersLayout;
    LinearLayout topLayout;
    View btnPower, btnIndex, btnMute, btnAv;
    View btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero;
    View btnOk, btnMenu, btnRed, btnGreen, numpadButton, btnYellow, btnBlue;
    View btnChannelUp, btnChannelDown, btnVolUp, btnVolDown;
    View btnUp, btnDown, btnLeft, btnRight;
    /**
     * Shown by sendIrCode when sending fails; its shown flag is checked first so show is not
     * called again while the flag is set.
     */
    IrFallback fallbackIr;
    /**
     * Set from getActivity in onCreateView; vibrateAndSend reads the vibrator service through it,
     * so presses depend on the view having been created.
     */
    Context context;
    /**
     * Raw SparseArray from view id to the comma string built by parseIrPattern; an id with no
     * entry gives null on lookup.
     */
    SparseArray irCodes;
    /**
     * Obtained in onCreateView right after initViews; sendIrCode checks support and transmits
     * through it on every press.
     */
    IrTransmitter irEmitter;

    /**
     * Must run after rootView is inflated, since every lookup reads from it; a lookup that finds
     * nothing gives null, and the setOnClickListener calls below would then throw.
     */
    private void initViews() {
        fallbackIr = new IrFallback(getActivity());
        btnPower = rootView.findViewById(R.id.power);
        btnVolDown = rootView.findViewById(R.id.voldown);
        btnVolUp = rootView.findViewById(R.id.volup);
        btnChannelUp = rootView.findViewById(R.id.chanel_up);
        btnChannelDown = rootView.findViewById(R.id.chanel_down);
        btnMute = rootView.findViewById(R.id.mute);
        btnAv = rootView.findViewById(R.id.btn_av);
        channelListButton = rootView.findViewById(R.id.chanel_list);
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
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        btnUp = rootView.findViewById(R.id.button_up);
        btnLeft = rootView.findViewById(R.id.button_left);
        btnRight = rootView.findViewById(R.id.button_right);
        btnDown = rootView.findViewById(R.id.button_down);
        btnOk = rootView.findViewById(R.id.button_ok);
        btnMenu = rootView.findViewById(R.id.menu);
        btnRed = rootView.findViewById(R.id.r_buttton);
        btnGreen = rootView.findViewById(R.id.g_buttton);
        // numpad_buttton toggles layouts in onClick and has no entry in irCodes.
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        btnYellow = rootView.findViewById(R.id.y_buttton);
        btnBlue = rootView.findViewById(R.id.b_buttton);

        // Hidden here when the view is first built.
        topLayout.setVisibility(View.GONE);
        // Patterns are parsed once here rather than on each press; each key is the same view id
        // that onClick later passes to vibrateAndSend.
        irCodes = new SparseArray<>();
        // Only the second header word sets the carrier; with 007F the stored string starts with
        // 32638, from (int) (1000000 / (127 * 0.241246)).
        irCodes.put(R.id.voldown, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.volup, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.chanel_up, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.chanel_down, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.mute, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_av, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 030E"));
        // Uses different header words from most entries; parseIrPattern reads only the second one
        // (006C) and drops the third and fourth, so its longer body is converted word by word like
        // the rest.
        irCodes.put(R.id.chanel_list, parseIrPattern("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        irCodes.put(R.id.index, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 030E"));

        irCodes.put(R.id.btn_one, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_two, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_three, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_four, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_five, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_six, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_seven, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_eight, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_nine, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.btn_zero, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 030E"));

        irCodes.put(R.id.power, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 030E"));
        irCodes.put(R.id.menu, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 030E"));
        irCodes.put(R.id.r_buttton, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 030E"));
        irCodes.put(R.id.g_buttton, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 030E"));
        irCodes.put(R.id.y_buttton, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 0044 000A 0044 000A 001D 000A 0044 000A 001D 000A 030E"));
        // A different second word (0073, 115) gives a different leading value: (int) (1000000 /
        // (115 * 0.241246)) is 36044.
        irCodes.put(R.id.b_buttton, parseIrPattern("0000 0073 0000 000C 0022 0023 0043 0022 0022 0022 0022 0022 0022 0023 0021 0023 0021 0045 0021 0023 0043 0022 0022 0045 0022 0022 0022 0DAB"));
        irCodes.put(R.id.button_up, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 030E"));
        irCodes.put(R.id.button_left, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 0044 000A 001D 000A 030E"));
        irCodes.put(R.id.button_right, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 030E"));
        irCodes.put(R.id.button_down, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 0044 000A 001D 000A 030E"));
        irCodes.put(R.id.button_ok, parseIrPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 030E"));

        // Every looked-up button, numpadButton included, routes its clicks to onClick on this
        // fragment.
        btnPower.setOnClickListener(this);
        btnVolDown.setOnClickListener(this);
        btnVolUp.setOnClickListener(this);
        btnChannelUp.setOnClickListener(this);
        btnChannelDown.setOnClickListener(this);
        btnMute.setOnClickListener(this);
        btnAv.setOnClickListener(this);
        channelListButton.setOnClickListener(this);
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
        numpadButton.setOnClickListener(this);
        btnYellow.setOnClickListener(this);
        btnBlue.setOnClickListener(this);
    }

    /**
     * Reads the stored string, splits it on commas, and sends element 0 as the carrier frequency
     * with the rest as durations. An id with no entry becomes the text null, and a pattern that
     * parseIrPattern returned unchanged has no commas. Either case makes parseInt throw, which
     * lands in the catch and shows the fallback.
     */
    private void sendIrCode(int irId) {
        try {
            if (irEmitter.isSupported()) {
                String irPattern = String.valueOf(irCodes.get(irId));
                // split drops trailing empty strings, so the final comma added by parseIrPattern
                // leaves no empty element at the end.
                String[] patternArray = irPattern.split(",");
                // One shorter than the parts, because index 0 holds the frequency.
                int[] intArray = new int[patternArray.length - 1];

                for (int i = 0; i < intArray.length; i++) {
                    intArray[i] = Integer.parseInt(patternArray[i + 1]);
                }

                irEmitter.transmit(Integer.parseInt(patternArray[0]), intArray);
            } else {
                Log.e("LOG", "not supported options");

                // Checked so repeated presses do not call show again while the flag is set.
                if (!fallbackIr.shown)
                    fallbackIr.show();
            }
        } catch (Exception e) {
            // Any failure while parsing or transmitting takes the same path as an unsupported
            // transmitter.
            if (!fallbackIr.shown)
                fallbackIr.show();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,...,"; returns the input unchanged if it cannot be parsed.
    protected String parseIrPattern(String input) {
        try {
            List<String> parts = new ArrayList<>(Arrays.asList(input.split(" ")));
            // The first header word is dropped unread.
            parts.remove(0);

            // The second word, read as hex, is the frequency word used in every scale below; 007F
            // gives 127.
            int frequency = Integer.parseInt(parts.remove(0), 16);
            // The third and fourth header words are discarded, so they do not limit how many
            // following words are converted.
            parts.remove(0);
            parts.remove(0);
            // Every word after the four header words is scaled by the carrier period, frequency
            // word * 0.241246 µs. For 007F, 000A becomes 306. A non-hex word throws
            // here, and the raw input is returned.
            for (int i = 0; i < parts.size(); i++)
                parts.set(i, Integer.toString((int) Math.round(Integer.parseInt(parts.get(i), 16) * frequency * 0.241246)));

            // Prepends the carrier in Hz, truncated by the int cast: for 127, 1000000 / 30.638242
            // is 32638.95, which becomes 32638.
            parts.add(0, Integer.toString((int) (1000000 / (frequency * 0.241246))));
            StringBuilder s = new StringBuilder();

            // Each value, the last one included, is followed by a comma.
            Iterator<String> it = parts.iterator();
            while (it.hasNext()) {
                String part = it.next();
                s.append(part).append(",");
            }

            return s.toString();
        } catch (Exception e) {
            // The caller gets the raw text back; sendIrCode then fails to parse it and shows the
            // fallback.
            return input;
        }
    }

    /**
     * Sends first and then vibrates for 100 ms, so the press is felt whether or not sending
     * succeeded; the outer catch keeps a send failure from skipping the vibration.
     */
    public void vibrateAndSend(int btnId) {
        try {
            sendIrCode(btnId);
        } catch (Exception ignored) {
        }
        final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // API 26 and above take a VibrationEffect; older versions use the millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }

    }

    @Override
    public void onClick(View view) {
        // Each IR button passes its own view id, which is also its key in irCodes. numpad_buttton
        // instead swaps the two button layouts, and any other id does nothing.
        switch (view.getId()) {
            case R.id.power:
                vibrateAndSend(R.id.power);
                break;
            case R.id.index:
                vibrateAndSend(R.id.index);
                break;
            case R.id.mute:
                vibrateAndSend(R.id.mute);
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
            case R.id.btn_av:
                vibrateAndSend(R.id.btn_av);
                break;
            case R.id.volup:
                vibrateAndSend(R.id.volup);
                break;
            case R.id.voldown:
                vibrateAndSend(R.id.voldown);
                break;
            case R.id.chanel_up:
                vibrateAndSend(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                vibrateAndSend(R.id.chanel_down);
                break;
            case R.id.menu:
                vibrateAndSend(R.id.menu);
                break;
            case R.id.chanel_list:
                vibrateAndSend(R.id.chanel_list);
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
            case R.id.numpad_buttton:
                // isShown also requires every ancestor to be visible, so a hidden parent sends
                // control to the else branch.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations come from static fields of another class; a failure here is
                    // swallowed, so the visibility change already made stands.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }

                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is switched before the animations start, so the swap happens even
                    // if starting them throws.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        context = getActivity();
        // Guarded so a recreated view reuses the same views, listeners and code table instead of
        // building them again.
        if (rootView == null) {
            // ThemeHelper picks the layout and applies its background; initViews reads from the
            // result, so it has to come after this assignment.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(layoutId, container, false),
                    requireContext());
            initViews();

            final ConsumerIrManager IRService = (ConsumerIrManager) (context.getSystemService(Context.CONSUMER_IR_SERVICE));
            // Assigned once together with the view; every later press reaches it through
            // sendIrCode.
            irEmitter = IrTransmitter.getInstance(context);

            // Exceptions from querying support or the carrier ranges are swallowed, so the view is
            // returned either way.
            try {
                irEmitter.isSupported();

                if (irEmitter.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] carrierFrequencyRanges = irEmitter.getCarrierFrequencies();

                    for (ConsumerIrManager.CarrierFrequencyRange r : carrierFrequencyRanges) {
                        int min = r.getMinFrequency(), max = r.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }

        // On later calls this is the cached view, with its listeners and code table already in
        // place.
        return rootView;
    }
}
