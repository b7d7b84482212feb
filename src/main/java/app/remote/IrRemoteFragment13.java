/*
 * Shows a TV remote-control screen and sends each button's infrared code through the device's IR
 * emitter. On first view creation it inflates a themed layout, finds every button, builds a table
 * of Pronto hex codes converted to "frequency,duration,..." strings keyed by view id, and
 * registers itself as the click listener. A click goes through onClick to pressKey and then
 * transmitCode, which splits the stored string and hands it to IrTransmitter, or shows the
 * IrFallback dialog when there is no emitter or anything fails. Every key press also vibrates
 * briefly, and one button swaps the arrow panel for the number pad. onCreateView must run before
 * any click, because it assigns the context and the transmitter that pressKey and transmitCode
 * use.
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
 * Acts as the single click listener for every button, so onClick tells them apart only by view id.
 */
public class IrRemoteFragment13 extends Fragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls, so the layout and the code table are built only the first
     * time and the same view is returned afterwards.
     */
    View rootView;
    /**
     * Reassigned from getActivity on every onCreateView; pressKey reads it to reach the vibrator
     * service.
     */
    Context context;

    View powerButton;
    View volDownButton;
    View volUpButton;
    View chanelUpButton;
    View chanelDownButton;
    View muteButton;
    View avButton;

    View chanelListButton;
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
    View btnZero;

    View rButton;
    View gButton;
    View numpadButton;
    View yButton;
    View bButton;

    View buttonUp;
    View buttonLeft;
    View buttonRight;
    View buttonDown;
    View okButton;

    View menuButton;

    /**
     * upDownLayout and numbersLayout share screen space; the numpad button shows one and hides the
     * other.
     */
    View upDownLayout;
    View numbersLayout;
    LinearLayout topLayout;



    /**
     * Assigned in onCreateView after initViews has run; until then it is null, and transmitCode's
     * catch would turn any use into the fallback dialog.
     */
    IrTransmitter irTransmitter;
    /**
     * Maps a button's view id to its converted code string; the same id is passed to pressKey, so
     * the key and the view id must stay identical.
     */
    SparseArray irCodes;
    /**
     * Built first so that transmitCode can show it on any later failure.
     */
    IrFallback fallbackHandler;

    /**
     * Runs once per inflated rootView.
     */
    private void initViews() {
        fallbackHandler = new IrFallback(getActivity());

        // Any id missing from the chosen layout leaves a field null, and the listener registration
        // below then throws a NullPointerException.
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);


        chanelListButton = rootView.findViewById(R.id.chanel_list);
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
        btnZero = rootView.findViewById(R.id.btn_zero);

        topLayout=rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);


        buttonUp = rootView.findViewById(R.id.button_up);
        buttonLeft = rootView.findViewById(R.id.button_left);
        buttonRight = rootView.findViewById(R.id.button_right);
        buttonDown = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);

        menuButton = rootView.findViewById(R.id.menu);



        // These ids are spelled with three t's and must match the layout and the irCodes keys
        // exactly.
        rButton = rootView.findViewById(R.id.r_buttton);
        gButton = rootView.findViewById(R.id.g_buttton);
        numpadButton=rootView.findViewById(R.id.numpad_buttton);
        yButton = rootView.findViewById(R.id.y_buttton);
        bButton = rootView.findViewById(R.id.b_buttton);

        // The top bar is hidden each time the views are set up, whatever the layout declares.
        topLayout.setVisibility(View.GONE);

        // Pronto hex codes, converted to "frequency,pulse,pulse,..." strings
        irCodes = new SparseArray<String>();
        // numpad_buttton has no entry because it only switches panels and never reaches pressKey.
        irCodes.put(R.id.voldown,
                parseIrPattern("0000 006E 0000 000C 0021 0022 0043 0023 0021 0023 0021 0022 0022 0022 0022 0023 0022 0023 0022 0045 0043 0023 0021 0022 0022 0045 0021 0DAB"));
        irCodes.put(R.id.volup,
                parseIrPattern("0000 006E 0000 000C 0022 0022 0043 0022 0022 0022 0022 0023 0022 0022 0022 0022 0021 0023 0021 0045 0043 0022 0022 0022 0022 0044 0022 0DAA"));
        irCodes.put(R.id.chanel_up,
                parseIrPattern("0000 006E 0000 000C 0022 0023 0043 0022 0022 0022 0022 0023 0022 0022 0021 0023 0021 0045 0043 0022 0022 0023 0022 0023 0021 0023 0021 0DCC"));
        irCodes.put(R.id.chanel_down,
                parseIrPattern("0000 006E 0000 000C 0022 0022 0043 0023 0021 0022 0022 0022 0022 0023 0022 0023 0021 0045 0043 0022 0022 0022 0022 0023 0022 0044 0022 0DAA"));
        irCodes.put(R.id.mute,
                parseIrPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0022 0022 0044 0044 0022 0A40"));
        irCodes.put(R.id.btn_av,
                parseIrPattern("0000 006E 0000 000D 0022 0022 0043 0022 0022 0022 0022 0023 0022 0022 0022 0022 0021 0023 0021 0045 0021 0023 0021 0023 0021 0022 0022 0022 0022 0DAB"));
        irCodes.put(R.id.chanel_list,
                parseIrPattern("0000 0068 0000 000D 0060 0018 0030 0018 0030 0018 0030 0018 0030 0018 0018 0018 0030 0018 0018 0018 0030 0018 0018 0018 0018 0018 0018 0018 0018 03C1"));
        irCodes.put(R.id.index,
                parseIrPattern("0000 006E 0000 000B 0021 0023 0021 0022 0044 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0044 0043 0023 0021 0045 0043 0DCB"));
        irCodes.put(R.id.btn_one,
                parseIrPattern("0000 006E 0000 000D 0022 0022 0043 0022 0022 0022 0022 0023 0022 0022 0022 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0044 0022 0DA9"));
        irCodes.put(R.id.btn_two,
                parseIrPattern("0000 006E 0000 000C 0022 0022 0043 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0023 0021 0023 0021 0023 0021 0022 0022 0045 0043 0DCC"));
        irCodes.put(R.id.btn_three,
                parseIrPattern("0000 006E 0000 000D 0021 0023 0043 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0021 0023 0021 0045 0021 0023 0021 0F6E"));
        irCodes.put(R.id.btn_four,
                parseIrPattern("0000 006E 0000 000C 0022 0022 0043 0022 0022 0022 0022 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0044 0043 0023 0021 0DC5"));
        irCodes.put(R.id.btn_five,
                parseIrPattern("0000 006E 0000 000C 0022 0022 0022 0022 0043 0022 0022 0022 0022 0022 0022 0022 0022 0022 0021 0023 0021 0023 0021 0045 0043 0044 0022 0DA3"));
        irCodes.put(R.id.btn_six,
                parseIrPattern("0000 006E 0000 000C 0021 0022 0022 0022 0043 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0023 0022 0022 0021 0045 0022 0022 0043 0DCB"));
        irCodes.put(R.id.btn_seven,
                parseIrPattern("0000 006E 0000 000D 0021 0023 0021 0023 0043 0022 0022 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0044 0022 0022 0022 0022 0021 0DA9"));
        irCodes.put(R.id.btn_eight,
                parseIrPattern("0000 006E 0000 000C 0022 0022 0021 0023 0043 0022 0022 0022 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0043 0022 0022 0022 0021 0DC8"));
        irCodes.put(R.id.btn_nine,
                parseIrPattern("0000 006E 0000 000C 0022 0022 0022 0022 0043 0022 0022 0022 0022 0022 0022 0022 0022 0022 0021 0023 0021 0045 0043 0022 0022 0044 0022 0DA3"));
        irCodes.put(R.id.btn_zero,
                parseIrPattern("0000 006E 0000 000D 0021 0023 0021 0023 0043 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0022 0022 0022 0021 0023 0021 0023 0021 0DC5"));
        irCodes.put(R.id.power,
                parseIrPattern("0000 006E 0000 000C 0022 0022 0043 0022 0022 0022 0022 0023 0022 0023 0021 0023 0021 0023 0021 0022 0022 0045 0021 0022 0044 0022 0021 0DCA"));
        irCodes.put(R.id.menu,
                parseIrPattern("0000 006E 0000 000C 0022 0022 0043 0023 0021 0022 0022 0022 0022 0023 0022 0022 0022 0044 0022 0023 0022 0022 0043 0045 0021 0022 0022 0DA8"));
        irCodes.put(R.id.r_buttton,
                parseIrPattern("0000 006E 0000 000B 0043 0022 0022 0022 0022 0022 0022 0023 0021 0023 0021 0023 0021 0045 0043 0044 0044 0045 0022 0023 0022 0DAB"));
        irCodes.put(R.id.g_buttton,
                parseIrPattern("0000 006E 0000 000B 0043 0023 0021 0022 0022 0022 0022 0023 0022 0022 0022 0022 0021 0045 0043 0045 0021 0023 0043 0023 0021 0DCC"));
        irCodes.put(R.id.y_buttton,
                parseIrPattern("0000 006E 0000 000B 0044 0023 0021 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0045 0043 0045 0022 0022 0043 0045 0021 0DA9"));
        irCodes.put(R.id.b_buttton,
                parseIrPattern("0000 006E 0000 000B 0043 0022 0022 0023 0022 0022 0021 0023 0021 0023 0021 0022 0022 0045 0043 0045 0022 0023 0022 0022 0043 0DCC"));
        irCodes.put(R.id.button_up,
                parseIrPattern("0000 006E 0000 000C 0043 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0023 0021 0045 0043 0023 0021 0023 0021 0023 0021 0DCD"));
        irCodes.put(R.id.button_left,
                parseIrPattern("0000 006D 000A 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0044 0044 0044 0044 0044 0044 0044 0022 0A40"));
        irCodes.put(R.id.button_right,
                parseIrPattern("0000 006E 0000 000B 0022 0022 0043 0023 0021 0022 0022 0022 0022 0022 0022 0023 0022 0022 0021 0045 0043 0045 0043 0044 0022 0DA7"));
        irCodes.put(R.id.button_down,
                parseIrPattern("0000 006E 0000 000C 0043 0022 0022 0022 0021 0023 0021 0023 0021 0022 0022 0022 0022 0022 0022 0044 0043 0023 0021 0022 0022 0045 0021 0DA8"));
        irCodes.put(R.id.button_ok,
                parseIrPattern("0000 006E 0000 000C 0043 0023 0021 0022 0022 0022 0022 0022 0022 0023 0021 0023 0021 0023 0021 0045 0043 0044 0022 0022 0022 0023 0022 0DAB"));

        // Every button, the numpad toggle included, routes its clicks to this fragment's onClick.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        chanelListButton.setOnClickListener(this);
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
        btnZero.setOnClickListener(this);
        buttonUp.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        buttonDown.setOnClickListener(this);
        okButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        rButton.setOnClickListener(this);
        gButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        yButton.setOnClickListener(this);
        bButton.setOnClickListener(this);
    }

    /**
     * Looks up the code for buttonId, splits it into the carrier frequency and the on/off
     * durations in microseconds, and sends them; with no emitter, or on any exception, it shows
     * the fallback dialog instead.
     */
    private void transmitCode(int buttonId) {
        try {
            if (irTransmitter.hasIrEmitter()) {
                int[] irCodesInt;
                // irCodes is a raw SparseArray, so get returns Object and String.valueOf turns a
                // missing entry into "null". Parsing that fails below and ends in the catch block.
                String[] irCodesStr = String.valueOf(irCodes.get(buttonId)).split(",");
                // One slot fewer than the split result, because element 0 is the frequency. The
                // trailing comma from parseIrPattern adds no empty element, since split drops
                // trailing empty strings.
                irCodesInt = new int[irCodesStr.length - 1];
                for (int i = 0; i < irCodesInt.length; i++) {
                    irCodesInt[i] = Integer.parseInt(irCodesStr[i + 1]);
                }
                // Element 0 is the carrier frequency in hertz, computed by parseIrPattern.
                irTransmitter.transmit(Integer.parseInt(irCodesStr[0]), irCodesInt);
            } else {
                Log.e("LOG", "not supported options");
                // The isShowing check keeps repeated presses from opening the dialog again while
                // it is already up.
                if (!fallbackHandler.isShowing) fallbackHandler.show();
            }
        } catch (Exception e) {
            // Any failure lands here, for example a unknown id, a code string left in raw hex, or
            // a transmitter that has not been assigned yet.
            if (!fallbackHandler.isShowing) fallbackHandler.show();
        }
    }

    /**
     * Turns a space-separated Pronto hex string into "hz,d1,d2,...," where every duration is in
     * microseconds. If anything throws, the input comes back unchanged, and transmitCode then
     * fails to parse it and shows the fallback.
     */
    protected String parseIrPattern(String data) {
        try {
            List<String> pattern = new ArrayList<String>(Arrays.asList(data.split(" ")));
            // The first word must be present; whatever it holds, it is dropped without being
            // checked.
            pattern.remove(0); // remove zero
            // The second word is the carrier period word, later used both to scale the durations
            // and to derive the frequency.
            int hz = Integer.parseInt(pattern.remove(0), 16); // remove frequency
            // The third and fourth words are the burst-pair counts. They are discarded, so every
            // remaining word is converted, whatever the counts say.
            pattern.remove(0);
            pattern.remove(0);
            // Each word, including the final long gap, is converted in place, so the list keeps
            // its order and length.
            for (int i=0; i<pattern.size(); i++) {
                // Each burst count becomes microseconds using one period of the frequency word,
                // word * 0.241246. Example: with 0x006E, 0x0022 = 34 gives 902.
                pattern.set(i, Integer.toString((int) Math.round(Integer.parseInt(pattern.get(i), 16) * hz * 0.241246)));
            }
            // The frequency is the reciprocal of one carrier period in microseconds, truncated.
            // With 0x006E = 110: 110 * 0.241246 = 26.53706 µs, and 1E06 / 26.53706 ≈ 37683.15,
            // which becomes 37683.
            int herz = (int) (1E06 / (hz * 0.241246));
            hz = herz;
            // The frequency goes to index 0, ahead of the durations, which is where transmitCode
            // expects it.
            pattern.add(0, Integer.toString(hz));
            StringBuilder sb = new StringBuilder();
            for (String s: pattern) {
                // Every element, the last included, is followed by a comma, so the result ends
                // with ",".
                sb.append(s).append(",");
            }
            data = sb.toString();
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Sends the code for the given view id and then vibrates for 100 ms. The vibration happens
     * whether or not the send worked, so the user feels every press.
     */
    public void pressKey(int command) {
        try {
            // transmitCode already catches its own exceptions; this outer catch also swallows
            // anything else, so the vibration below still runs.
            transmitCode(command);
        } catch (Exception e) {
        }
        // Needs context from onCreateView. If the device has no vibrator service, the cast yields
        // null and the calls below throw.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 onward, a one-shot VibrationEffect at the default amplitude replaces the
        // plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100L);  // This method was deprecated in API level 26
        }
    }

    /**
     * Each transmitting case passes its own view id to pressKey; the numpad case is the only one
     * that changes the UI instead.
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
                // **********************************************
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
                // **********************************************

            case R.id.numpad_buttton:
               // isShown is true only if the panel and all of its ancestors are visible, so a
               // hidden parent also sends the toggle to the else branch.
               if(upDownLayout.isShown()){
                   upDownLayout.setVisibility(View.GONE);
                   try {
                       // The fade animations are static fields of UZ_Select_tv_Brands_IR.
                       // Exceptions from them are swallowed, so the visibility change still takes
                       // effect without animation.
                       upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                       numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                   }catch (Exception e){}
                   numbersLayout.setVisibility(View.VISIBLE);
               }else{
                   // Swaps back to the arrow panel and hides the number pad, with the fades
                   // running the other way.
                   upDownLayout.setVisibility(View.VISIBLE);
                   numbersLayout.setVisibility(View.GONE);
                   try {
                       upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                       numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                   }catch (Exception e){}
               }

                break;

            // The arrow, OK, colour and menu keys all send codes through the same pressKey path as
            // the number keys.
            case R.id.button_up:
                pressKey(R.id.button_up);
                break;

            case R.id.button_left:
                pressKey(R.id.button_left);
                break;
            case R.id.button_right:
                pressKey(R.id.button_right);
                break;

            case R.id.button_down:
                pressKey(R.id.button_down);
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
            case R.id.menu:
                pressKey(R.id.menu);
                break;
        }
    }

    /**
     * Refreshes context on every call, but inflates, wires the views and fetches the transmitter
     * only while rootView is still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Returning the cached view means initViews, and the Pronto conversions inside it, run
        // only once per fragment instance.
        if (rootView == null) {
            // ThemeHelper picks the layout for the current context and applies its background to
            // the inflated view before any views are looked up.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(ThemeHelper.getInstance().getLayoutForFragment(context), container, false), requireContext());
            // initViews runs before irTransmitter is assigned; this is safe only because no click
            // can arrive until the view is shown.
            initViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Fetched from a shared instance for this context; transmitCode and pressKey depend on
            // it being set here.
            irTransmitter = IrTransmitter.getInstance(context);
            try {
                // Queries for the emitter and its carrier ranges go inside a try, so a failure on
                // devices without IR support is swallowed and the view is still returned.
                irTransmitter.hasIrEmitter();

                if (irTransmitter.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange range : irTransmitter.getCarrierFrequencies()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {
            }
        }
        // On the first call this is the newly inflated view; on later calls it is the same cached
        // instance.
        return rootView;
    }
}
