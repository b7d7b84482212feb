/*
 * A fragment that shows a TV remote. Most of its buttons send a stored infrared pattern through
 * the device's IR emitter and then vibrate briefly. onCreateView inflates the themed layout once.
 * setupViews then binds the buttons, registers this fragment as their click listener, and fills
 * irCodes with each button's hex code, converted by parseIrCode into a comma-separated
 * "carrier,duration,..." string. A click runs onClick, then pressButton, then sendIrCode, which
 * splits that string back into a carrier and an int pattern for IrTransmitter. If there is no
 * emitter, or any step fails, the IrFallback helper is shown instead; the numpad button swaps the
 * direction pad for the number pad.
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
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;
import app.ui.ThemeHelper;

/**
 * Shared state is built up in order. onCreateView sets context, then inflates rootView and calls
 * setupViews (which fills the views, fallbackHelper and irCodes), and only after that assigns
 * irTransmitter. The click path reads all of them, which works because buttons can only be clicked
 * once onCreateView has returned the view.
 */
public class RemoteControlFragment34 extends Fragment implements View.OnClickListener {

    /**
     * Reassigned from getActivity on every onCreateView call, even when the cached rootView is
     * reused. pressButton needs it to look up the vibrator service.
     */
    Context context;
    /**
     * Null until the first onCreateView. After that it is non-null, so later calls reuse the same
     * view tree and skip setupViews.
     */
    View rootView;
    LinearLayout topLayout;
    /**
     * The two panels that the numpad button swaps between; onClick shows one and hides the other.
     */
    View upDownLayout;
    View numbersLayout;
    View upButton;
    View leftButton;
    View okButton;
    View rightButton;
    View downButton;
    View menuButton;
    View redButton;
    View greenButton;
    View numpadButton;
    View yellowButton;
    View blueButton;
    View powerButton;
    View volDownButton;
    View volUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;
    View channelListButton;
    View indexButton;
    View oneButton;
    View twoButton;
    View threeButton;
    View fourButton;
    View fiveButton;
    View sixButton;
    View sevenButton;
    View eightButton;
    View nineButton;
    View zeroButton;

    /**
     * Obtained in onCreateView after setupViews has run. If it were still null when a button is
     * pressed, the NullPointerException would be caught in sendIrCode and the fallback would be
     * shown.
     */
    IrTransmitter irTransmitter;
    /**
     * Its isShowing flag is checked before each show call, so repeated failed presses do not open
     * it again while it is already visible.
     */
    IrFallback fallbackHelper;
    /**
     * A raw SparseArray keyed by view id, holding the strings returned by parseIrCode. A missing
     * key yields null, which sendIrCode turns into the text "null"; that text then fails to parse
     * and brings up the fallback.
     */
    SparseArray irCodes;

    /**
     * Must run after rootView is inflated. The fallback helper is created first so it exists
     * before any click can reach sendIrCode.
     */
    private void setupViews() {
        fallbackHelper = new IrFallback(getActivity());

        // Every id must be present, or setOnClickListener below throws a
        // NullPointerException.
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
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);
        // The top section of the shared layout is hidden for this remote.
        topLayout.setVisibility(View.GONE);

        // Built once per fragment instance, because onCreateView only calls setupViews while
        // rootView is still null.
        irCodes = new SparseArray();
        // Every entry is converted here, at setup. A malformed hex string is stored unchanged and
        // only fails later, when its button is pressed.
        irCodes.put(R.id.voldown, parseIrCode("0000 006D 0000 000C 0022 0022 0022 0022 0043 0023 0021 0022 0022 0022 0022 0023 0022 0022 0022 0044 0043 0023 0021 0022 0022 0045 0021 0DA8"));
        irCodes.put(R.id.volup, parseIrCode("0000 006D 0000 000C 0022 0022 0022 0023 0043 0022 0022 0022 0022 0023 0022 0022 0021 0023 0021 0045 0043 0022 0022 0023 0022 0023 0021 0DCB"));
        irCodes.put(R.id.chanel_up, parseIrCode("0000 006D 0000 000C 0022 0023 0021 0023 0043 0023 0022 0023 0022 0022 0021 0023 0021 0045 0043 0022 0022 0023 0022 0023 0022 0022 0021 0DCC"));
        irCodes.put(R.id.chanel_down, parseIrCode("0000 006D 0000 000C 0022 0022 0043 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0044 0043 0023 0021 0023 0021 0022 0022 0045 0021 0DA9"));
        irCodes.put(R.id.mute, parseIrCode("0000 006D 0000 000C 0022 0022 0043 0022 0022 0022 0022 0022 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0021 0022 0043 0045 0022 0F75"));
        irCodes.put(R.id.btn_av, parseIrCode("0000 006D 0000 000C 0021 0023 0021 0022 0043 0023 0021 0023 0021 0022 0022 0022 0022 0044 0022 0022 0022 0022 0043 0023 0021 0022 0022 0DCB"));
        irCodes.put(R.id.chanel_list, parseIrCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));

        irCodes.put(R.id.index, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.btn_one, parseIrCode("0000 006D 0000 000D 0021 0023 0021 0022 0043 0023 0021 0023 0021 0022 0022 0022 0022 0023 0022 0022 0022 0022 0021 0023 0021 0023 0021 0045 0021 0DA9"));
        irCodes.put(R.id.btn_two, parseIrCode("0000 006D 0000 000C 0022 0022 0021 0023 0043 0023 0022 0023 0021 0023 0021 0023 0021 0022 0022 0022 0022 0023 0022 0022 0022 0044 0043 0DCB"));
        irCodes.put(R.id.btn_three, parseIrCode("0000 006D 0000 000D 0022 0022 0022 0022 0043 0022 0022 0022 0022 0022 0022 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0044 0022 0022 0022 0DAA"));
        irCodes.put(R.id.btn_four, parseIrCode("0000 006D 0000 000C 0022 0022 0022 0022 0043 0023 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0021 0023 0021 0045 0043 0022 0022 0DC8"));
        irCodes.put(R.id.btn_five, parseIrCode("0000 006D 0000 000C 0022 0022 0021 0023 0043 0023 0022 0023 0022 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0045 0043 0045 0022 0DAA"));
        irCodes.put(R.id.btn_six, parseIrCode("0000 006D 0000 000C 0022 0023 0022 0023 0043 0022 0022 0022 0022 0023 0022 0023 0021 0023 0021 0023 0021 0022 0022 0045 0021 0022 0044 0DCE"));
        irCodes.put(R.id.btn_seven, parseIrCode("0000 006D 0000 000D 0022 0022 0022 0023 0043 0022 0022 0022 0022 0023 0022 0023 0022 0022 0021 0023 0021 0023 0021 0045 0021 0023 0021 0022 0022 0DAC"));
        irCodes.put(R.id.btn_eight, parseIrCode("0000 006D 0000 000C 0021 0023 0021 0023 0043 0023 0021 0023 0021 0023 0021 0022 0022 0022 0022 0023 0022 0045 0043 0023 0021 0023 0021 0DCF"));
        irCodes.put(R.id.btn_nine, parseIrCode("0000 006D 0000 000C 0021 0022 0022 0022 0043 0023 0021 0023 0021 0022 0022 0022 0022 0023 0022 0023 0021 0045 0043 0022 0022 0045 0021 0DAD"));
        irCodes.put(R.id.btn_zero, parseIrCode("0000 006D 0000 000D 0022 0023 0021 0023 0043 0023 0022 0023 0022 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0023 0022 0023 0022 0022 0021 0DCF"));

        irCodes.put(R.id.power, parseIrCode("0000 006D 0000 000C 0022 0022 0022 0022 0043 0022 0022 0023 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0021 0022 0044 0022 0021 0DCC"));
        irCodes.put(R.id.r_buttton, parseIrCode("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.menu, parseIrCode("0000 006D 0000 000B 0022 0022 0022 0022 0043 0022 0022 0022 0022 0023 0021 0023 0021 0045 0043 0045 0021 0022 0022 0022 0043 0DCC"));
        irCodes.put(R.id.g_buttton, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.y_buttton, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.b_buttton, parseIrCode("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0044 0022 0022 0A40"));

        irCodes.put(R.id.button_up, parseIrCode("0000 006D 0000 000C 0021 0023 0043 0023 0022 0023 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0021 0022 0022 0022 0043 0023 0021 0DCD"));
        irCodes.put(R.id.button_left, parseIrCode("0000 006D 0000 000B 0021 0023 0021 0023 0043 0023 0021 0023 0021 0023 0021 0022 0022 0045 0043 0044 0022 0022 0043 0023 0021 0DCB"));
        irCodes.put(R.id.button_right, parseIrCode("0000 006D 0000 000B 0021 0022 0022 0022 0043 0023 0021 0022 0022 0022 0022 0022 0022 0045 0043 0045 0043 0045 0021 0023 0021 0DAB"));
        irCodes.put(R.id.button_down, parseIrCode("0000 006D 0000 000C 0022 0022 0043 0022 0022 0022 0022 0023 0022 0022 0021 0023 0021 0023 0021 0045 0021 0023 0021 0022 0044 0044 0022 0DAA"));
        irCodes.put(R.id.button_ok, parseIrCode("0000 006D 0022 0002 0157 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0015 0040 0015 0016 0015 0040 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 003F 0016 0015 0015 0040 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0040 0015 0040 0015 05FA 0156 0055 0016 05FA"));

        // numpadButton is registered too, but it has no irCodes entry; onClick handles it
        // separately as a layout toggle.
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
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }

    private void sendIrCode(int resourceId) {
        try {
            // Asked on every press rather than cached, so the result follows whatever
            // IrTransmitter reports at that moment.
            if (irTransmitter.hasIrEmitter()) {
                // For example, the stored "41451,416,832," splits into three parts, because
                // String.split drops trailing empty strings and so the final comma adds nothing.
                String[] irCodeRow = String.valueOf(irCodes.get(resourceId)).split(",");
                // Element zero is the carrier frequency and the rest are durations, so the pattern
                // is one shorter than the split array.
                int[] pattern = new int[irCodeRow.length - 1];
                for (int i = 0; i < (irCodeRow.length - 1); i++) {
                    pattern[i] = Integer.parseInt(irCodeRow[i + 1]);
                }
                int carrier = Integer.parseInt(irCodeRow[0]);
                // The carrier is parsed after the loop, so a bad duration and a bad carrier both
                // end in the same catch block below.
                irTransmitter.transmit(carrier, pattern);
            } else {
                // The no-emitter case shows the same fallback as a failure, which keeps a missing
                // emitter from passing silently.
                Log.e("LOG", "not supported options");
                if (!fallbackHelper.isShowing) {
                    fallbackHelper.show();
                }
            }
        } catch (Exception e) {
            // Any parse or transmit exception ends here, so sendIrCode never throws to
            // pressButton.
            if (!fallbackHelper.isShowing) {
                fallbackHelper.show();
            }
        }
    }

    // Converts a hex IR code into "frequency,duration,duration,..." form
    protected String parseIrCode(String irCode) {

        // Worked example: for "0000 0064 0000 0001 0010 0020", the first word is dropped, 0x64 =
        // 100 becomes cModulation, and two more words are dropped. 0x10 and 0x20 become 416 and
        // 832, and the carrier (int)(1000000 / 24.1246) = 41451 is put in front, giving
        // "41451,416,832,".
        try {
            // The split is on single spaces only, so a doubled space yields an empty word.
            // Integer.parseInt then throws on it, and the input is returned unconverted.
            List<String> words = new ArrayList<String>(Arrays.asList(irCode.split(" ")));
            words.remove(0);

            int cModulation = Integer.parseInt(words.remove(0), 16);
            // The third and fourth words are discarded without being read, so every word after
            // them becomes a duration regardless of what they hold.
            words.remove(0);
            words.remove(0);

            for (int i = 0; i < words.size(); i++) {
                // Each word is read as hex and multiplied by 26. Four hex digits at most give
                // 65535 * 26, which still fits in an int.
                words.set(i, Integer.toString(Integer.parseInt(words.get(i), 16) * 26));
            }
            // If cModulation is zero, the double division gives Infinity and the cast gives
            // Integer.MAX_VALUE rather than throwing.
            int modulation = (int) (1000000 / (cModulation * 0.241246));
            words.add(0, Integer.toString(modulation));

            // Each value is followed by a comma, including the last one; sendIrCode relies on
            // split discarding that trailing empty piece.
            String irCodeString = "";
            for (String s : words) {
                irCodeString += s + ",";
            }

            return irCodeString;


        } catch (Exception ignore) {
            // Fewer than four words (remove on a short list throws) or any non-hex word lands
            // here. The raw input then fails Integer.parseInt in sendIrCode.
            return irCode;
        }
    }

    /**
     * The vibration always happens, whether or not the IR send worked, so the user gets feedback
     * for every press.
     */
    public void pressButton(int id) {
        try {
            sendIrCode(id);
        } catch (Exception ignore) {
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 (O) on; older devices use the plain duration overload
        // with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View v) {
        // Each IR case passes the clicked id straight through as the irCodes key. An id with no
        // case does nothing.
        switch (v.getId()) {
            case R.id.voldown:
                pressButton(R.id.voldown);
                break;
            case R.id.volup:
                pressButton(R.id.volup);
                break;
            case R.id.chanel_up:
                pressButton(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                pressButton(R.id.chanel_down);
                break;
            case R.id.mute:
                pressButton(R.id.mute);
                break;
            case R.id.btn_av:
                pressButton(R.id.btn_av);
                break;
            case R.id.chanel_list:
                pressButton(R.id.chanel_list);
                break;
            case R.id.index:
                pressButton(R.id.index);
                break;
            case R.id.btn_one:
                pressButton(R.id.btn_one);
                break;
            case R.id.btn_two:
                pressButton(R.id.btn_two);
                break;
            case R.id.btn_three:
                pressButton(R.id.btn_three);
                break;
            case R.id.btn_four:
                pressButton(R.id.btn_four);
                break;
            case R.id.btn_five:
                pressButton(R.id.btn_five);
                break;
            case R.id.btn_six:
                pressButton(R.id.btn_six);
                break;
            case R.id.btn_seven:
                pressButton(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                pressButton(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                pressButton(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                pressButton(R.id.btn_zero);
                break;
            case R.id.power:
                pressButton(R.id.power);
                break;
            case R.id.r_buttton:
                pressButton(R.id.r_buttton);
                break;
            case R.id.menu:
                pressButton(R.id.menu);
                break;
            case R.id.g_buttton:
                pressButton(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                pressButton(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressButton(R.id.b_buttton);
                break;
            case R.id.button_up:
                pressButton(R.id.button_up);
                break;
            case R.id.button_down:
                pressButton(R.id.button_down);
                break;
            case R.id.button_left:
                pressButton(R.id.button_left);
                break;
            case R.id.button_right:
                pressButton(R.id.button_right);
                break;
            case R.id.button_ok:
                pressButton(R.id.button_ok);
                break;
            case R.id.numpad_buttton:
                // isShown is also false when an ancestor is hidden, so in that state the else
                // branch runs and the direction pad is shown.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations come from static fields of another class. Any exception from
                    // them is swallowed so the visibility switch still takes effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignore) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is set before the animations start, so if they fail the panels
                    // are already in their final state.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignore) {
                    }
                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the rootView check, so the cached view still gets the current activity as its
        // context for vibration.
        context = getActivity();
        // The inflated view is kept across view recreation, which keeps the listeners and code
        // table from being rebuilt.
        if (rootView == null) {
            // The layout id and background both come from ThemeHelper, so this fragment's look
            // depends on the current theme settings.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(layoutId, container, false),
                    requireContext()
            );
            // Runs before irTransmitter is assigned. That order is fine because nothing in
            // setupViews transmits.
            setupViews();

            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Fetched only inside the null-rootView branch, so it is assigned once per fragment
            // instance.
            irTransmitter = IrTransmitter.getInstance(context);
            // The emitter queries are wrapped so that a failure in them still lets the view be
            // returned.
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] ranges;
                    ranges = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : ranges) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ignore){}
        }
        // Returns the same view instance on every call once it has been built.
        return rootView;
    }
}
