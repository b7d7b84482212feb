/*
 * Drives an on-screen infrared TV remote: it inflates a themed layout once, binds its buttons, and
 * maps each button's view id to a Pronto hex code that is converted into a comma-separated
 * frequency-and-durations string. A click goes from onClick to pressKey to sendCode, which splits
 * that string back into a carrier frequency and an int pattern for IrTransmitter; pressKey then
 * vibrates briefly. If the transmitter reports no support, or any step throws, the IrFallback
 * dialog is shown unless it is already showing. The numpad button instead toggles between the
 * direction-pad layout and the number layout. onCreateView must run before any click, because it
 * sets context, rootView, irCodes and transmitter, which the other methods read.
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
import ir.IrFallback;
import ir.IrTransmitter;

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IrRemoteFragment21 extends Fragment implements View.OnClickListener{
    View rootView;
    ImageView volUpButton;
    /**
     * Set from getActivity() in onCreateView. pressKey uses it to fetch the vibrator service, so
     * it must be non-null by the first click.
     */
    Context context;

    /**
     * Created in bindViews. sendCode reads its isShowing flag so the dialog is not opened a second
     * time.
     */
    IrFallback irFallback;
    IrTransmitter transmitter;
    /**
     * Raw SparseArray keyed by view id, holding the Strings returned by parsePronto. Because get
     * returns Object, sendCode converts the value with String.valueOf.
     */
    SparseArray irCodes;

    ImageView btnFive;
    ImageView btnFour;
    ImageView btnNine;
    ImageView btnSeven;
    ImageView btnThree;
    ImageView btnTwo;
    ImageView btnOne;
    ImageView btnSix;
    ImageView btnEight;
    ImageView btnZero;

    ImageView volDownButton;
    ImageView channelDownButton;
    ImageView muteButton;
    View channelList;

    ImageView buttonRed;
    ImageView buttonGreen;
    ImageView buttonYellow;
    ImageView buttonBlue;

    ImageView channelUpButton;

    ImageView powerButton;
    ImageView buttonUp;
    ImageView buttonLeft;
    ImageView buttonRight;
    ImageView buttonDown;
    View buttonOk;
    View menuButton;
    ImageView avButton;
    View indexButton;

    LinearLayout topLayout;

    ImageView buttonNumpad;

    /**
     * The numpad button toggles between these two layouts, so after each toggle one is VISIBLE and
     * the other GONE.
     */
    RelativeLayout upDownLayout;
    RelativeLayout numbersLayout;


    /**
     * Called only from onCreateView after rootView is inflated; findViewById on a null rootView
     * would throw. It looks up every control, hides the top layout, builds the code table and
     * registers this fragment as each control's click listener.
     */
    private void bindViews() {
        irFallback = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power);

        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        channelUpButton = rootView.findViewById(R.id.chanel_up);
        channelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);

        avButton=rootView.findViewById(R.id.btn_av);
        channelList=rootView.findViewById(R.id.chanel_list);
        indexButton = rootView.findViewById(R.id.index);

        btnOne=rootView.findViewById(R.id.btn_one);
        btnTwo=rootView.findViewById(R.id.btn_two);
        btnThree=rootView.findViewById(R.id.btn_three);
        btnFour=rootView.findViewById(R.id.btn_four);
        btnFive=rootView.findViewById(R.id.btn_five);
        btnSix=rootView.findViewById(R.id.btn_six);
        btnSeven=rootView.findViewById(R.id.btn_seven);
        btnEight=rootView.findViewById(R.id.btn_eight);
        btnNine=rootView.findViewById(R.id.btn_nine);
        btnZero=rootView.findViewById(R.id.btn_zero);

        topLayout = rootView.findViewById(R.id.top_layout);

        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);

        buttonUp=rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        buttonOk = rootView.findViewById(R.id.button_ok);
        menuButton = rootView.findViewById(R.id.menu);

        buttonRed = rootView.findViewById(R.id.r_buttton);
        buttonGreen = rootView.findViewById(R.id.g_buttton);
        buttonNumpad = rootView.findViewById(R.id.numpad_buttton);
        buttonYellow = rootView.findViewById(R.id.y_buttton);
        buttonBlue = rootView.findViewById(R.id.b_buttton);

        // Nothing in this class makes the top layout visible again.
        topLayout.setVisibility(View.GONE);

        // Each code is converted once here, so a click only has to split an already converted
        // string.
        irCodes = new SparseArray();

        // Worked example: the second word 006D is 109 in hex, giving a frequency of 38028. The
        // next word 0013 becomes 19 × 26 = 494, and 003C becomes 60 × 26 = 1560.
        irCodes.put(R.id.voldown, parsePronto("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0015 0014 0015 0014 0015 0013 003C 0014 0015 0014 0014 0014 003C 0014 0014 0014 003C 0014 0015 0014 003C 0014 0014 0014 0014 0014 0306"));
        irCodes.put(R.id.volup, parsePronto("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0015 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0015 0014 0014 0014 0305"));
        irCodes.put(R.id.chanel_up, parsePronto("0000 006E 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 0305"));
        irCodes.put(R.id.chanel_down, parsePronto("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0015 0014 003C 0014 0014 0014 0015 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0015 0014 0306"));
        irCodes.put(R.id.mute, parsePronto("0000 006E 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 003C 0014 0014 0014 0014 0014 0305"));
        // parsePronto discards the third and fourth header words. Every burst word after the
        // header therefore ends up in one pattern, whatever counts those words hold.
        irCodes.put(R.id.btn_av, parsePronto("0000 006D 0012 0011 0141 00A0 0014 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 012D 0014 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 030E"));
        irCodes.put(R.id.chanel_list, parsePronto("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index, parsePronto("0000 006E 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 003C 0014 0014 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 0305"));

        irCodes.put(R.id.btn_one, parsePronto("0000 006E 0000 0011 0013 003C 0013 003C 0014 003C 0014 0014 0014 0015 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 0015 0014 0015 0014 0014 0014 0015 0014 0015 0014 0305"));
        irCodes.put(R.id.btn_two, parsePronto("0000 006D 0000 0011 0014 003C 0013 003C 0013 003C 0014 0014 0014 0015 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0015 0014 0015 0013 0306"));
        irCodes.put(R.id.btn_three, parsePronto("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0015 0014 0015 0014 0015 0014 003C 0014 0015 0014 0014 0014 0015 0014 0306"));
        irCodes.put(R.id.btn_four, parsePronto("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0015 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0015 0014 0014 0014 003C 0014 003C 0014 0015 0014 0014 0014 0014 0014 0306"));
        irCodes.put(R.id.btn_five, parsePronto("0000 006D 0000 0011 0014 003C 0013 003C 0013 003C 0014 0015 0014 0015 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 0015 0014 0015 0013 003D 0014 0015 0014 0015 0013 0306"));
        irCodes.put(R.id.btn_six, parsePronto("0000 006D 0000 0011 0013 003C 0013 003C 0014 003C 0014 0014 0014 0015 0014 0014 0014 003C 0014 0014 0014 0015 0014 0015 0014 0015 0014 003C 0014 0014 0014 003C 0014 0015 0014 0014 0014 0306"));
        irCodes.put(R.id.btn_seven, parsePronto("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0015 0014 0015 0014 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003C 0014 003C 0014 0015 0014 0014 0014 0306"));
        irCodes.put(R.id.btn_eight, parsePronto("0000 006E 0000 0011 0013 003C 0014 003C 0013 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0015 0014 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0305"));
        irCodes.put(R.id.btn_nine, parsePronto("0000 006D 0000 0011 0014 003C 0014 003C 0013 003C 0014 0015 0014 0015 0014 0015 0013 003C 0014 0014 0013 003C 0014 0015 0014 0015 0014 0014 0014 0014 0014 0014 0014 0014 0014 0015 0013 0306"));
        irCodes.put(R.id.btn_zero, parsePronto("0000 006D 0000 0011 0014 003C 0014 003C 0014 003C 0014 0014 0014 0015 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0015 0014 0014 0014 0015 0014 0306"));

        irCodes.put(R.id.power, parsePronto("0000 006D 0000 0011 0014 003D 0014 003D 0014 003D 0014 0014 0014 0014 0014 0014 0014 003D 0014 0015 0014 0014 0014 003D 0014 0015 0014 0014 0014 0014 0014 0015 0014 0016 0014 0015 0014 0309"));
        irCodes.put(R.id.menu, parsePronto("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0015 0014 0015 0014 0015 0014 003C 0014 0015 0014 0015 0014 003C 0014 0015 0014 0015 0013 003D 0014 0015 0013 003D 0014 0015 0013 0307"));

        // These colour-key codes have a non-zero third word and a zero fourth word. They are
        // converted the same way, and all words after the header are transmitted.
        irCodes.put(R.id.r_buttton, parsePronto("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.g_buttton, parsePronto("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.y_buttton, parsePronto("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.b_buttton, parsePronto("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0044 0044 0044 0022 0022 0A40"));

        irCodes.put(R.id.button_up, parsePronto("0000 006D 0000 0011 0014 003C 0014 003C 0014 003C 0014 0015 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 0014 0014 0305"));
        irCodes.put(R.id.button_left, parsePronto("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0015 0014 0014 0014 003C 0014 0014 0014 0015 0014 003C 0014 0014 0014 003C 0014 0014 0014 003C 0014 0014 0014 0014 0014 0306"));
        irCodes.put(R.id.button_right, parsePronto("0000 006E 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0014 0014 0305"));
        irCodes.put(R.id.button_down, parsePronto("0000 006D 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0015 0014 0014 0014 003C 0014 0014 0014 0015 0014 003C 0014 0014 0014 0014 0014 003C 0014 0014 0014 0015 0014 0014 0014 0306"));
        irCodes.put(R.id.button_ok, parsePronto("0000 006E 0000 0011 0013 003C 0014 003C 0014 003C 0014 0014 0014 0014 0014 0014 0014 003C 0014 0014 0014 0015 0014 0015 0013 003C 0014 0014 0014 0015 0014 0015 0014 0014 0014 0014 0014 0305"));

        // Controls declared as plain View only need setOnClickListener, so the narrower type is
        // enough.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);

        avButton.setOnClickListener(this);
        channelList.setOnClickListener(this);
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

        buttonRed.setOnClickListener(this);
        buttonGreen.setOnClickListener(this);
        // The numpad button has no entry in irCodes; onClick handles it directly and never passes
        // it to pressKey.
        buttonNumpad.setOnClickListener(this);
        buttonYellow.setOnClickListener(this);
        buttonBlue.setOnClickListener(this);

    }
    /**
     * Transmits the stored pattern for a view id. If the transmitter is unsupported, or anything
     * throws, it opens the fallback dialog instead; it never rethrows.
     */
    private void sendCode(int buttonID) {
        try {
            if (transmitter.isSupported()) {
                // For an id with no entry, get returns null and String.valueOf yields "null".
                // Parsing that as an int throws, which lands in the catch below.
                String pattern = String.valueOf(irCodes.get(buttonID));
                // split drops trailing empty strings, so the trailing comma from parsePronto
                // leaves no empty last piece. For example, "38028,494,1560," becomes three pieces.
                String[] pieces = pattern.split(",");

                // The array is one shorter than pieces because pieces[0] is the frequency, not a
                // duration.
                int[] pattern_int = new int[pieces.length - 1];

                for (int i = 0; i < pattern_int.length; i++)
                    pattern_int[i] = Integer.parseInt(pieces[i + 1]);
                transmitter.transmit(Integer.parseInt(pieces[0]),pattern_int);
                // Returning here skips the fallback dialog after a successful transmit.
                return;
            }else{
                // After logging, control falls through to the fallback dialog below.
                Log.e("LOG", "not supported options");
            }

            // The isShowing check keeps repeated presses from opening the dialog again while it is
            // open.
            if (!this.irFallback.isShowing) {
                this.irFallback.show();
            }
        } catch (Exception ex) {
            // Parse errors, a null transmitter and transmit failures all end here and are handled
            // like the unsupported case.
            if (!this.irFallback.isShowing) {
                this.irFallback.show();
            }
        }
    }
    /**
     * Converts a space-separated Pronto hex string. Word 0 is skipped, word 1 is read as the
     * frequency base, and words 2 and 3 are skipped. Every remaining word is turned from hex to
     * decimal and multiplied by 26. A computed frequency is placed in front, and all values are
     * joined with a comma after each one.
     */
    protected String parsePronto(String input) {
        String new_code = input;
        try {
            String[] pronto = input.split(" ");
            // The list is copied into an ArrayList because the list from Arrays.asList is
            // fixed-size, and remove on it would throw UnsupportedOperationException.
            List<String> pronto_int = new ArrayList<String>(Arrays.asList(pronto));

            pronto_int.remove(0);
            // The first remove shifts the list, so index 0 now holds the original second word, the
            // base.
            int base = Integer.parseInt(pronto_int.remove(0), 16);
            pronto_int.remove(0);
            pronto_int.remove(0);
            for (int j = 0; j < pronto_int.size(); j++) {
                // Values are replaced in place as decimal strings. For example, "0014" is 20 and
                // becomes "520".
                pronto_int.set(j, Integer.toString(Integer.parseInt(pronto_int.get(j), 16) * 26));
            }
            // The arithmetic is in double and then truncated. A base of 0x6D (109) gives 1000000 /
            // 26.2958… ≈ 38028.9, so 38028; 0x6E (110) gives 37683 and 0x6C (108) gives 38380. A
            // base of 0 divides by 0.0, giving Infinity, which the cast turns into
            // Integer.MAX_VALUE without throwing.
            pronto_int.add(0, Integer.toString((int) (1000000 / (base * 0.241246))));// carrier frequency in Hz

            new_code = "";
            for (String code : pronto_int) {
                // The concatenation leaves a trailing comma, which the split in sendCode ignores.
                new_code += code + ",";
            }



        } catch (Exception e) {
        }
        return new_code;
    }

    /**
     * Exceptions from sendCode are swallowed, so the 100 ms vibration happens whether or not the
     * code was sent. context must already be set by onCreateView.
     */
    public void pressKey(int buttonID) {
        try {
            sendCode(buttonID);
        } catch (Exception e) {}
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and above uses VibrationEffect; older versions use the long-duration overload.
        // Both branches vibrate for the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100); // Deprecated in API 26
        }
    }


    /**
     * Each IR case passes its own view id to pressKey, so the same id serves as the irCodes key.
     * Ids not listed fall out of the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.voldown:
                pressKey(R.id.voldown);
                return;
            case R.id.volup:
                pressKey(R.id.volup);
                return;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                return;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                return;
            case R.id.mute:
                pressKey(R.id.mute);
                return;

            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                return;
            case R.id.btn_one:
                pressKey(R.id.btn_one);
                return;
            case R.id.btn_two:
                pressKey(R.id.btn_two);
                return;
            case R.id.btn_three:
                pressKey(R.id.btn_three);
                return;
            case R.id.btn_four:
                pressKey(R.id.btn_four);
                return;
            case R.id.btn_five:
                pressKey(R.id.btn_five);
                return;
            case R.id.btn_six:
                pressKey(R.id.btn_six);
                return;
            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                return;

            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                return;
            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                return;

            case R.id.power:
                pressKey(R.id.power);
                return;


            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                return;

            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                return;

            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                return;

            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                return;


            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                return;

            case R.id.button_ok:
                pressKey(R.id.button_ok);
                return;

            case R.id.button_up:
                pressKey(R.id.button_up);
                return;

            case R.id.button_left:
                pressKey(R.id.button_left);
                return;

            case R.id.button_right:
                pressKey(R.id.button_right);
                return;

            case R.id.button_down:
                pressKey(R.id.button_down);
                return;

            case R.id.btn_av:
                pressKey(R.id.btn_av);
                return;

            case R.id.index:
                pressKey(R.id.index);
                return;

            case R.id.menu:
                pressKey(R.id.menu);
                return;

            case R.id.numpad_buttton:
                // isShown is true only if this view and all of its ancestors are visible and
                // attached to a window. Otherwise the else branch runs and shows the direction
                // pad.
                if(upDownLayout.isShown()){
                    upDownLayout.setVisibility(View.GONE);
                    // Animations come from static fields of UZ_Select_tv_Brands_IR. Any exception
                    // they cause is ignored, so the visibility change still takes effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                    }catch (Exception ignored){}
                    numbersLayout.setVisibility(View.VISIBLE);
                }else{
                    // This branch sets the visibilities before starting the animations, the
                    // reverse of the order in the first branch.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);

                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    }catch (Exception ignored){}
                }
                 return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        // rootView is kept across calls, so inflation, binding and the transmitter lookup run once
        // per fragment instance. Later calls return the same view object.
        if (rootView == null) {
            // ThemeHelper chooses the layout id from context and applies a theme background to the
            // inflated view. That layout must contain every id bindViews looks up; otherwise
            // findViewById returns null and setOnClickListener throws.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(layoutId, container, false), requireContext());
            bindViews();

            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // transmitter is assigned only after bindViews. Every click path through sendCode
            // dereferences it, and in this class nothing else sets it.
            transmitter = IrTransmitter.getInstance(context);
            // Any exception from the support check is swallowed, and the bound view is still
            // returned.
            try {
                transmitter.isSupported();

                if (transmitter.isSupported()) {
                    // Query the emitter's supported carrier frequency ranges
                    for (ConsumerIrManager.CarrierFrequencyRange range : transmitter.getCarrierFrequencies()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }

            } catch (Exception e) {
            }
        }
        // The cached view is returned even when the block above was skipped.
        return rootView;
    }
}
