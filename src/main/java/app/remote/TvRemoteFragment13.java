/*
 * Shows a TV remote screen and turns most button presses into an infrared transmission. On the
 * first onCreateView the layout is inflated and themed, then bindViews finds the buttons, fills
 * commandCodes with one timing string per view id by running each hex code through toPulseTimings,
 * and registers this fragment as the click listener. A click reaches onClick, which hands the view
 * id to pressKey; pressKey calls sendIrCode, which looks the string up, splits it into a carrier
 * frequency and a duration array and passes both to the IrTransmitter, then vibrates. Without an
 * emitter, or when any step throws, an IrFallback is shown instead. The numpad button sends
 * nothing and only swaps the direction pad for the number pad.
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

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import app.ui.ThemeHelper;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"ConstantConditions", "deprecation"})
public class TvRemoteFragment13 extends Fragment implements View.OnClickListener {

    // Assigned in onCreateView after bindViews and dereferenced by sendIrCode; that order works
    // because sendIrCode only runs from clicks, which cannot arrive before the view is returned.
    IrTransmitter irTransmitter;
    // Created in bindViews; its isShowing flag is checked before every show, so repeated failed
    // presses do not show it again while it is already up.
    IrFallback irFallbackSender;
    // Set from getActivity() on every onCreateView call; pressKey reads it to reach the vibrator
    // service.
    Context context;
    // Raw map from a button's view id to the comma-separated string built by toPulseTimings;
    // filled once in bindViews and only read afterwards, in sendIrCode.
    SparseArray commandCodes;

    // Kept across calls of onCreateView, so the layout is inflated, bound and filled with codes
    // only once per fragment instance.
    View rootView;

    LinearLayout topLayout;
    View btnPower, btnVolDown, btnVolUp, btnChannelUp, btnChannelDown,
            btnMute, btnAv, btnChannelList, btnIndex, btnOne, btnTwo, btnThree,
            btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero,
            btnUp, btnDown, btnLeft, btnRight, btnOk, btnMenu,
            btnRed, btnGreen, btnYellow, btnBlue, btnNumpad,
            upDownLayout, numbersLayout;

    // Needs rootView to be set first, since every lookup goes through it, and runs once from
    // onCreateView. Every id looked up here must exist in whichever layout the theme helper chose,
    // or the matching setOnClickListener call below throws.
    private void bindViews() {
        irFallbackSender = new IrFallback(getActivity());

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
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        btnUp = rootView.findViewById(R.id.button_up);
        btnDown = rootView.findViewById(R.id.button_down);
        btnLeft = rootView.findViewById(R.id.button_left);
        btnRight = rootView.findViewById(R.id.button_right);
        btnOk = rootView.findViewById(R.id.button_ok);
        btnMenu = rootView.findViewById(R.id.menu);

        btnRed = rootView.findViewById(R.id.r_buttton);
        btnGreen = rootView.findViewById(R.id.g_buttton);
        btnNumpad = rootView.findViewById(R.id.numpad_buttton);
        btnYellow = rootView.findViewById(R.id.y_buttton);
        btnBlue = rootView.findViewById(R.id.b_buttton);


        // Nothing in onClick touches this container, so once hidden here it stays hidden for the
        // life of the view.
        topLayout.setVisibility(View.GONE);

        // Every entry is converted at bind time, yet a malformed hex word is not noticed here:
        // toPulseTimings hands back the raw text, and the problem only surfaces when that key is
        // pressed, through the fallback in sendIrCode. The numpad button has no entry, which is
        // harmless because onClick never sends for it.
        commandCodes = new SparseArray();
        commandCodes.put(R.id.voldown, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422"));
        commandCodes.put(R.id.volup, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 043B"));
        commandCodes.put(R.id.chanel_up, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0453"));
        commandCodes.put(R.id.chanel_down, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 043B"));
        commandCodes.put(R.id.mute, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 043B"));
        commandCodes.put(R.id.btn_av, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422"));
        commandCodes.put(R.id.chanel_list, toPulseTimings("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        commandCodes.put(R.id.index, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 040A"));
        commandCodes.put(R.id.btn_one, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 046B"));
        commandCodes.put(R.id.btn_two, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0453"));
        commandCodes.put(R.id.btn_three, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0453"));
        commandCodes.put(R.id.btn_four, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 043B"));
        commandCodes.put(R.id.btn_five, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0453"));
        commandCodes.put(R.id.btn_six, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 043B"));
        commandCodes.put(R.id.btn_seven, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 043B"));
        commandCodes.put(R.id.btn_eight, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422"));
        commandCodes.put(R.id.btn_nine, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0453"));
        commandCodes.put(R.id.btn_zero, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 043B"));
        commandCodes.put(R.id.power, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422"));
        commandCodes.put(R.id.menu, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 043A"));
        commandCodes.put(R.id.r_buttton, toPulseTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        commandCodes.put(R.id.g_buttton, toPulseTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        commandCodes.put(R.id.y_buttton, toPulseTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        commandCodes.put(R.id.b_buttton, toPulseTimings("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        commandCodes.put(R.id.button_up, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 040B"));
        commandCodes.put(R.id.button_left, toPulseTimings("0000 0067 0000 000D 0060 0018 0018 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 0422"));
        commandCodes.put(R.id.button_right, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0030 0018 0018 0018 0018 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 040A"));
        commandCodes.put(R.id.button_down, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0018 0018 0030 0018 0018 0018 0030 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03F2"));
        commandCodes.put(R.id.button_ok, toPulseTimings("0000 0067 0000 000D 0060 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0030 0018 0030 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 040B"));


        // All bound buttons share this fragment as their listener and onClick tells them apart by
        // view id, so a button wired here without a matching case there does nothing when pressed.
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
        btnNumpad.setOnClickListener(this);
        btnYellow.setOnClickListener(this);
        btnBlue.setOnClickListener(this);
    }

    // Reads a stored string such as "40244,398,...": element 0 is the carrier frequency and the
    // rest form the pattern, so the array is one shorter than the split result. The trailing comma
    // adds no empty last element because String.split drops trailing empty strings. An id with no
    // entry becomes the text "null" through String.valueOf, and raw unconverted hex has no commas;
    // in both cases the frequency parse throws and control lands in the catch.
    private void sendIrCode(int commandCode) {
        String[] strPattern;
        int pattern[];
        try {
            // The emitter check comes first, so on a device without one the stored string is never
            // parsed and the fallback opens instead.
            if (irTransmitter.hasIrEmitter()) {
                strPattern = String.valueOf(commandCodes.get(commandCode)).split(",");
                pattern = new int[strPattern.length - 1];
                for (int i = 0; i < pattern.length; ++i) {
                    pattern[i] = Integer.parseInt(strPattern[i + 1]);
                }
                // Frequency and pattern go out in a single call; any exception from the parsing
                // above or from the transmitter is caught below and handled exactly like a missing
                // emitter.
                irTransmitter.transmit(Integer.parseInt(strPattern[0]), pattern);

            } else {
                Log.e("LOG", "not supported options");
                // The guard keeps repeated presses from showing the fallback again while it is
                // already visible.
                if (!irFallbackSender.isShowing) {
                    irFallbackSender.show();
                }
            }
        } catch (Exception e) {
            // Any failure ends here, including a parse error from a stored string that
            // toPulseTimings could not convert; unlike the no-emitter branch, nothing is logged.
            if (!irFallbackSender.isShowing) {
                irFallbackSender.show();
            }
        }
    }

    // Turns a hex code into "frequency,duration,duration,...,"; on failure the input comes back unchanged.
    protected String toPulseTimings(String ccf) {
        // Word 0 is dropped, word 1 is read as the frequency code, and words 2 and 3 are dropped,
        // so every word after those four, of all sequences in the code, is converted as a duration
        // in its original order. Input with fewer than four words makes remove(0) throw, which is
        // caught below.
        try {
            String[] buf = ccf.split(" ");
            List<String> pattern = new ArrayList<>(Arrays.asList(buf));
            pattern.remove(0);
            // Parsed as hex, so 0067 gives 103; the same value scales every duration in the loop.
            int frequencyCode = Integer.parseInt(pattern.remove(0), 16);
            pattern.remove(0);
            pattern.remove(0);
            for (int i = 0; i < pattern.size(); i++) {
                // Each remaining word is read as hex and multiplied by the carrier period, word *
                // 0.241246. Example: with 0067, 0010 (16) becomes "398". Any word that is not valid
                // hex throws, and the whole input is returned unchanged.
                pattern.set(i, Integer.toString((int) Math.round(Integer.parseInt(pattern.get(i), 16) * frequencyCode * 0.241246)));
            }
            // Inserted in front after the loop, so index 0 of the result is the frequency value.
            // With 0067 it is 1E06 / (103 * 0.241246), about 40244.1, and the int cast truncates
            // it to 40244, while the durations above are rounded instead. A frequency word of 0000
            // divides by zero in doubles, giving Infinity, which the cast turns into
            // Integer.MAX_VALUE without throwing.
            pattern.add(0, Integer.toString((int) (1E06 / (frequencyCode * 0.241246))));
            // Builds the output with a comma after every element, the last one included;
            // sendIrCode depends on split discarding that trailing empty piece.
            ccf = "";
            for (String i : pattern) {
                ccf += i + ",";
            }
        } catch (Exception e) {
        }
        // ccf is overwritten only after every word has converted, so a partly converted string is
        // never returned; callers get either a fully converted result or the input as passed.
        return ccf;
    }

    // Public entry for one key press: sends the code, then vibrates for 100 ms whether or not
    // anything was transmitted, so the user also gets feedback on a device without an emitter or
    // when the fallback is shown.
    public void pressKey(int commandCode) {
        try {
            sendIrCode(commandCode);
        } catch (Exception e) {
        }
        // Uses the context stored in onCreateView, so this must only run after the view has been
        // created, which holds for calls coming from onClick.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 a one-shot effect at default amplitude is used; older releases take the
        // plain duration call instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    @Override
    public void onClick(View v) {
        // Each sending case passes the clicked id on unchanged, so that id must also be a key in
        // commandCodes for anything to be transmitted; the numpad case is the only one that
        // changes the layout instead.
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
            case R.id.menu:
                pressKey(R.id.menu);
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
            case R.id.numpad_buttton:
                // isShown is true only when the view and all of its ancestors are visible, so this
                // picks whichever pad is currently on screen and swaps to the other one.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The fade animations come from static fields of another class; any failure
                    // there is swallowed, and the visibility changes around this block still run,
                    // so the swap works even without animation.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is set before the animations start, so returning to the direction
                    // pad does not depend on them succeeding.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) {
                    }
                }

                break;
        }
    }

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Refreshed on every call, even when the cached view is returned unchanged below.
    context = getActivity();
    // Inflation, binding and transmitter setup run only on the first call; later calls return the
    // same view with its listeners and codes already in place.
    if (rootView == null) {
        // The theme helper chooses the layout, so every id bindViews looks up has to exist in each
        // layout it can return.
        int layout = ThemeHelper.getInstance().getFragmentLayoutId(context);
        rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layout, container, false), requireContext());
        bindViews();
        ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        // Fetched after bindViews has wired the buttons; sendIrCode reads this field on each
        // press.
        irTransmitter = IrTransmitter.getInstance(context);
        try {
            irTransmitter.hasIrEmitter();

            if (irTransmitter.hasIrEmitter()) {
                ConsumerIrManager.CarrierFrequencyRange[] freqs = irTransmitter.getCarrierFrequencies();
                for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                    range.getMinFrequency();
                    range.getMaxFrequency();
                }
            }
        } catch (Exception ex) {
        }
    }
    // Returns the cached view on every call, whether it was just built or kept from an earlier
    // call.
    return rootView;
}
}
