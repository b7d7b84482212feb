/*
 * Shows a TV remote screen that sends infrared codes when its buttons are tapped. onCreateView
 * inflates the themed layout once. initViews then finds the buttons, turns each hex code into a
 * comma-separated string of carrier frequency and pulse durations, stores it in irCodes under the
 * button's view id, and makes the fragment the click listener. onClick passes the tapped id to
 * sendKey, which calls transmitCode to parse the stored string into an int array, hands it to
 * IrTransmitter, and then vibrates. When there is no emitter or parsing throws, the IrFallback
 * dialog is shown; the numpad button only swaps the navigation pad for the number pad.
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

import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One listener serves every button, so the view id alone decides in onClick what to do.
 */
public class IrRemoteFragment22 extends Fragment implements View.OnClickListener {

    /**
     * Set to the hosting activity in onCreateView; sendKey uses it to get the vibrator service.
     */
    Context context;

    View rootView;
    /**
     * Keys are view ids and values are the strings built by convertIrPattern. transmitCode reads
     * them through String.valueOf, so a missing key gives the text "null". Parsing that fails,
     * which sends control to the fallback.
     */
    SparseArray<Object> irCodes;
    /**
     * Assigned in onCreateView right after initViews. transmitCode uses it both to check for an
     * emitter and to send.
     */
    IrTransmitter irManager;
    /**
     * Created once per view in initViews. Its isShowing flag is checked before every show call, so
     * repeated failed presses never stack dialogs.
     */
    IrFallback irFallback;

    View powerButton;
    View volDownButton;
    View volUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;
    View channelListButton;
    View indexButton;
    View redButton;
    View greenButton;
    View yellowButton;
    View blueButton;
    View menuButton;
    /**
     * This button has no entry in irCodes. onClick uses it only to toggle the two pads.
     */
    View numpadButton;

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


    View upButton;
    View leftButton;
    View rightButton;
    View downButton;
    View okButton;


    LinearLayout topLayout;

    /**
     * upDownLayout and numbersLayout are kept in opposite visibility by the numpad case in
     * onClick.
     */
    View upDownLayout;
    View numbersLayout;


    private void initViews() {
        // initViews runs only from onCreateView, so getActivity refers to an attached activity
        // here.
        irFallback = new IrFallback(getActivity());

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


        // Every id looked up here must exist in whichever layout ThemeHelper chose; a null result
        // makes the setVisibility or setOnClickListener call below throw.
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

        // The top row is hidden for this remote, but the view still has to exist for this call.
        topLayout.setVisibility(View.GONE);


        // A new map is built each time initViews runs. A second put for the same id would replace
        // the first.
        irCodes = new SparseArray<Object>();

        // Each hex code is converted once, here, so a button press only has to parse decimal
        // integers.
        irCodes.put(R.id.voldown, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.volup, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.chanel_up, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.chanel_down, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.mute, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0CA8"));
        irCodes.put(R.id.btn_av, convertIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0741 00AB 00AB 0015 0040 0015 0E43"));
        irCodes.put(R.id.chanel_list, convertIrPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));

        irCodes.put(R.id.index, convertIrPattern("0000 0067 0000 0011 0014 0014 0014 00A4 0014 00CC 0014 0014 0014 00A4 0014 00CC 0014 0014 0014 00A4 0014 0014 0014 00A4 0014 00CC 0014 00CC 0014 0014 0014 00A4 0014 0014 0014 00A4 0014 1333"));

        irCodes.put(R.id.btn_one, convertIrPattern("0000 0073 0000 000D 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.btn_two, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0CC8"));
        irCodes.put(R.id.btn_three, convertIrPattern("0000 0073 0000 000D 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0CA8"));
        irCodes.put(R.id.btn_four, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0CC8"));
        irCodes.put(R.id.btn_five, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0020 0CA8"));
        irCodes.put(R.id.btn_six, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0CC8"));
        irCodes.put(R.id.btn_seven, convertIrPattern("0000 0073 0000 000D 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0CA8"));
        irCodes.put(R.id.btn_eight, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.btn_nine, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.btn_zero, convertIrPattern("0000 0073 0000 000D 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0CC8"));

        irCodes.put(R.id.power, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0CC8"));
        irCodes.put(R.id.menu, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0020 0020 0020 0CA8"));
        irCodes.put(R.id.r_buttton, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0020 0020 0020 0CA8"));
        irCodes.put(R.id.g_buttton, convertIrPattern("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0020 0040 0CC8"));
        irCodes.put(R.id.y_buttton, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.b_buttton, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0020 0020 0CC8"));


        irCodes.put(R.id.button_up, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.button_left, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.button_right, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0CC8"));
        irCodes.put(R.id.button_down, convertIrPattern("0000 0073 0000 000C 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0040 0020 0CA8"));
        irCodes.put(R.id.button_ok, convertIrPattern("0000 0073 0000 000B 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0040 0020 0CA8"));


        // Each view registered here needs a matching case in onClick. A view with no case is
        // silently ignored when tapped.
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

    /**
     * Sends the stored pattern for view id h, or shows the fallback dialog. Callers get no result
     * and see no exception.
     */
    private void transmitCode(int h) {

        try {
            if (irManager.hasIrEmitter()) {
                // The split drops the trailing empty string that the trailing comma would make.
                // For "36044,888,888," s is ["36044","888","888"], len is 2 and patternInt is
                // [888, 888].
                String[] s = String.valueOf(irCodes.get(h)).split(",");
                int len = s.length - 1;
                int[] patternInt = new int[len];

                for (int i = 0; i < len; i++) {
                    patternInt[i] = Integer.parseInt(s[i + 1]);
                }
                // The first element is the carrier frequency in hertz. The rest are the
                // alternating on and off durations that convertIrPattern computed.
                irManager.transmit(Integer.parseInt(s[0]), patternInt);
            } else {
                // When the device has no IR emitter, nothing is sent and the user sees the
                // fallback dialog instead.
                Log.e("LOG", "not supported options");
                if (!irFallback.isShowing) irFallback.show();
            }
        } catch (Exception e) {
            // Any exception lands here, for example a raw hex string left by a failed conversion,
            // a "null" from a missing key, or an error from the transmitter. All of them show the
            // fallback in the same way.
            if (!irFallback.isShowing) irFallback.show();
        }
    }

    // Turns a hex IR code into "frequency,duration,duration,...,"; on a parse failure the input is returned unchanged.
    protected String convertIrPattern(String irPattern) {
        try {
            String irPatternString = "";
            // Words are split on single spaces. Two spaces in a row give an empty word, parseInt
            // then throws, and the whole input is returned unconverted.
            List<String> irItems = new ArrayList<>(Arrays.asList(irPattern.split(" ")));

            // The first word is discarded without being read.
            irItems.remove(0);

            // The second word holds the frequency value. The same number is used again below to
            // scale every duration.
            int frequencyHex = Integer.parseInt(irItems.remove(0), 16);

            // The cast truncates the frequency, while the durations below are rounded with
            // Math.round.
            int frequency = (int) (1000000 / (frequencyHex * 0.241246));

            // The third and fourth words are dropped unread. The loop then converts every
            // remaining word, so the counts they hold are never checked against the real length.
            irItems.remove(0);
            irItems.remove(0);

            for (int i = 0; i < irItems.size(); i++) {
                // Every duration is its hex value times the carrier period, word * 0.241246. So
                // with 0x0073, "0020" becomes 888, and "0CA8" becomes 89888.
                irItems.set(i, Integer.toString((int) Math.round(Integer.parseInt(irItems.get(i), 16) * frequencyHex * 0.241246)));
            }

            // The frequency goes back in front, so the result reads "36044,888,888,...," with a
            // trailing comma.
            irItems.add(0, Integer.toString(frequency));

            // Each item gets a comma after it, including the last one. The split in transmitCode
            // tolerates this.
            for (String i : irItems) {
                irPatternString += i + ",";
            }

            return irPatternString;
        } catch (Exception e) {
            // Too few words or a non-hex word lands here. The raw string is stored as-is, and its
            // first press fails in transmitCode and shows the fallback.
            return irPattern;
        }
    }

    /**
     * Sends key k and always vibrates for 100 ms afterwards, whether or not the transmit worked.
     */
    public void sendKey(int k) {
        try {
            // transmitCode already catches its own exceptions, so this catch does not change the
            // result.
            transmitCode(k);
        } catch (Exception ignored) {
        }
        // A null context or vibrator is not guarded here. Any exception from it reaches onClick
        // uncaught.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 onward the VibrationEffect form is used. Older releases fall back to the
        // plain duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }
    @Override
    public void onClick(View v) {
        // Each case passes its own id to sendKey because that id is also its key in irCodes. A new
        // button needs a layout id, a findViewById call, an irCodes entry, a listener and a case
        // here.
        switch (v.getId()) {
            case R.id.power:
                sendKey(R.id.power);
                break;
            case R.id.voldown:
                sendKey(R.id.voldown);
                break;
            case R.id.volup:
                sendKey(R.id.volup);
                break;
            case R.id.chanel_up:
                sendKey(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                sendKey(R.id.chanel_down);
                break;
            case R.id.mute:
                sendKey(R.id.mute);
                break;
            case R.id.btn_av:
                sendKey(R.id.btn_av);
                break;
            case R.id.chanel_list:
                sendKey(R.id.chanel_list);
                break;
            case R.id.index:
                sendKey(R.id.index);
                break;
            case R.id.btn_one:
                sendKey(R.id.btn_one);
                break;
            case R.id.btn_two:
                sendKey(R.id.btn_two);
                break;
            case R.id.btn_three:
                sendKey(R.id.btn_three);
                break;
            case R.id.btn_four:
                sendKey(R.id.btn_four);
                break;
            case R.id.btn_five:
                sendKey(R.id.btn_five);
                break;
            case R.id.btn_six:
                sendKey(R.id.btn_six);
                break;
            case R.id.btn_seven:
                sendKey(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                sendKey(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                sendKey(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                sendKey(R.id.btn_zero);
                break;
            case R.id.button_ok:
                sendKey(R.id.button_ok);
                break;
            case R.id.button_left:
                sendKey(R.id.button_left);
                break;
            case R.id.button_right:
                sendKey(R.id.button_right);
                break;
            case R.id.button_up:
                sendKey(R.id.button_up);
                break;
            case R.id.button_down:
                sendKey(R.id.button_down);
                break;
            case R.id.r_buttton:
                sendKey(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                sendKey(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                sendKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                sendKey(R.id.b_buttton);
                break;
            case R.id.menu:
                sendKey(R.id.menu);
                break;
            case R.id.numpad_buttton:
                // Toggles between the navigation pad and the number pad
                if (upDownLayout.isShown()){
                    // isShown is true only when the view and all of its ancestors are visible. So
                    // if the parent is hidden, this branch is skipped and the navigation pad is
                    // shown instead.
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations are static fields of another class. Any exception they
                        // raise is swallowed, so the visibility change above still applies.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    }catch (Exception e){}
                    numbersLayout.setVisibility(View.VISIBLE);
                }else {
                    // This is the reverse switch. The navigation pad comes back and the number pad
                    // is hidden before the animations start.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    }catch (Exception e){}

                }
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The inflated view is kept in rootView. When the view is created again, the same view is
        // returned, and initViews and the IR setup are skipped.
        if (rootView == null) {
            rootView = app.ui.ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(app.ui.ThemeHelper.getInstance().getFragmentLayoutId(context), container, false), requireContext());
            // The layout id comes from ThemeHelper, so every layout it can return must contain all
            // the ids looked up in initViews. Otherwise the setOnClickListener calls there fail.
            initViews();
            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // initViews has already run by this point, so every listener is registered before
            // irManager is set. Clicks cannot arrive until this method returns.
            irManager = IrTransmitter.getInstance(context);
            // Any exception while querying the emitter is swallowed, so the view is still returned
            // on devices without IR support.
            try {
                irManager.hasIrEmitter();
                if (irManager.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irManager.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // On the first call this is the freshly inflated, themed view; on later calls it is the
        // cached one.
        return rootView;
    }
}
