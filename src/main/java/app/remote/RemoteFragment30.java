/*
 * Shows a TV remote screen and turns each key press into an infrared transmission with a short
 * vibration. On the first onCreateView it inflates a themed layout, finds the key views and builds
 * irCodes, which maps each key's view id to a comma-separated "carrier,duration,..." string
 * converted once from a Pronto-style hex code. A click goes through onClick to onKeyPressed and
 * sendIrCode, which splits that string back into integers and hands them to irBlaster. When no
 * emitter is present, or a code cannot be parsed, unsupportedHandler is shown instead. The numpad
 * key switches between the direction pad and the digit pad.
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

public class RemoteFragment30 extends Fragment implements View.OnClickListener {

    /**
     * Inflated once and kept across onCreateView calls, so the views, listeners and irCodes are
     * built only on the first call.
     */
    View rootView;

    /**
     * Set from getActivity() at the start of onCreateView; onKeyPressed uses it for the vibrator
     * service, so key presses depend on onCreateView having run.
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

    /**
     * Raw SparseArray keyed by view id. Each value is a String produced by toIrPattern, and
     * sendIrCode reads it back through string concatenation.
     */
    SparseArray irCodes;

    View upButton;

    View leftButton;

    View okButton;

    View rightButton;

    View downButton;

    View rButton;

    View gButton;

    View yButton;

    View bButton;
    View menu;

    LinearLayout topLayout;

    View upDownLayout;

    View numbersLayout;

    View numpadButton;

    /**
     * Obtained in onCreateView after bindButtons has run; sendIrCode depends on it being set
     * before the first click.
     */
    IrTransmitter irBlaster;

    /**
     * Created at the start of bindButtons. Every failure path in sendIrCode shows it only while
     * its shown flag is false, so repeated failed presses do not stack new displays.
     */
    IrFallback unsupportedHandler;

    /**
     * Needs rootView to be inflated first, because every lookup goes through
     * rootView.findViewById. Any id that is missing from the layout yields null, and the later
     * setOnClickListener call would then throw.
     */
    private void bindButtons() {
        unsupportedHandler = new IrFallback(getActivity());
        powerButton = rootView.findViewById(R.id.power);
        volDownButton = rootView.findViewById(R.id.voldown);
        volUpButton = rootView.findViewById(R.id.volup);
        chanelUpButton = rootView.findViewById(R.id.chanel_up);
        chanelDownButton = rootView.findViewById(R.id.chanel_down);
        muteButton = rootView.findViewById(R.id.mute);
        avButton = rootView.findViewById(R.id.btn_av);
        chanelListButton = rootView.findViewById(R.id.chanel_list);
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
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        upButton = rootView.findViewById(R.id.button_up);
        leftButton = rootView.findViewById(R.id.button_left);
        rightButton = rootView.findViewById(R.id.button_right);
        downButton = rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);
        menu = rootView.findViewById(R.id.menu);
        rButton = rootView.findViewById(R.id.r_buttton);
        gButton = rootView.findViewById(R.id.g_buttton);
        numpadButton = rootView.findViewById(R.id.numpad_buttton);
        yButton = rootView.findViewById(R.id.y_buttton);
        bButton = rootView.findViewById(R.id.b_buttton);
        // The top layout is hidden on every first build, whatever theme layout was inflated.
        topLayout.setVisibility(View.GONE);

        // Each code is converted here, once, when the fragment is built, so a click only has to
        // split and parse the stored string. All entries share the same hex layout: a leading
        // field, a carrier divisor, two count fields, then duration pairs.
        irCodes = new SparseArray();
        irCodes.put(R.id.voldown, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0020 0020 0040 0020 09B7"));
        irCodes.put(R.id.volup, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.chanel_up, toIrPattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.chanel_down, toIrPattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 09B7"));
        irCodes.put(R.id.mute, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0040 0040 0020 09B7"));
        irCodes.put(R.id.btn_av, toIrPattern("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 05F7 015B 0057 0016 0E6C"));
        irCodes.put(R.id.chanel_list, toIrPattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.index, toIrPattern("0000 0073 000A 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0040 0040 09B7"));
        irCodes.put(R.id.btn_one, toIrPattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 09B7"));
        irCodes.put(R.id.btn_two, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0040 0040 09B7"));
        irCodes.put(R.id.btn_three, toIrPattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 09B7"));
        irCodes.put(R.id.btn_four, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0040 0020 0020 09B7"));
        irCodes.put(R.id.btn_five, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0040 0040 0020 09B7"));
        irCodes.put(R.id.btn_six, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 0020 0040 09B7"));
        irCodes.put(R.id.btn_seven, toIrPattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.btn_eight, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.btn_nine, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0040 0020 0020 0040 0020 09B7"));
        irCodes.put(R.id.btn_zero, toIrPattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.power, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0040 0020 0020 09B7"));
        irCodes.put(R.id.menu, toIrPattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.r_buttton, toIrPattern("0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0020 0020 0020 0020 0020 09B7"));
        irCodes.put(R.id.g_buttton, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0020 0020 0040 09B7"));
        irCodes.put(R.id.y_buttton, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0020 0020 0040 0040 09B7"));
        irCodes.put(R.id.b_buttton, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0040 0020 0020 09B7"));
        irCodes.put(R.id.button_up, toIrPattern("0000 0073 000A 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0040 0020 0020 09B7"));
        irCodes.put(R.id.button_left, toIrPattern("0000 0073 000A 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0040 0040 0020 09B7"));
        irCodes.put(R.id.button_right, toIrPattern("0000 0073 000A 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0040 0020 0020 0040 09B7"));
        irCodes.put(R.id.button_down, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0040 0020 0020 0020 09B7"));
        irCodes.put(R.id.button_ok, toIrPattern("0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0040 0020 0020 0020 0020 0040 0040 0040 0040 0020 09B7"));

        // Every key, the numpad toggle included, reports to this fragment's onClick, which tells
        // them apart by view id.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        chanelUpButton.setOnClickListener(this);
        chanelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        chanelListButton.setOnClickListener(this);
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
        upButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        menu.setOnClickListener(this);
        rButton.setOnClickListener(this);
        gButton.setOnClickListener(this);
        numpadButton.setOnClickListener(this);
        yButton.setOnClickListener(this);
        bButton.setOnClickListener(this);

    }

    /**
     * Looks up the stored string for a view id. The first comma-separated value goes to transmit
     * as the carrier frequency and the rest become the pattern array.
     */
    private void sendIrCode(int id) {
        try {
            if (irBlaster.hasIrEmitter()) {
                // Appending "" turns a missing entry into the text "null". That text has no
                // commas, so parsing code[0] throws and the catch block shows the fallback.
                String s = irCodes.get(id) + "";
                // String.split drops trailing empty strings, so the trailing comma added by
                // toIrPattern does not add an empty element to the pattern.
                String[] code = s.split(",");
                // The array is one shorter than the split result because index 0 is the frequency.
                // For the sample "36044,888,888,...,68998," this gives a pattern that starts 888,
                // 888 and ends 68998.
                int[] pattern = new int[code.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(code[i + 1]);
                }
                // code[0] is parsed separately as the carrier value. If toIrPattern fell back to
                // returning the raw hex text, this parse fails and control goes to the catch
                // block.
                irBlaster.transmit(Integer.parseInt(code[0]), pattern);
            } else {
                // The device reports no IR emitter, so nothing is sent and the user sees the
                // fallback.
                Log.e("LOG", "not supported options");
                if (!unsupportedHandler.shown) unsupportedHandler.show();
            }
        } catch (Exception e) {
            if (!unsupportedHandler.shown) unsupportedHandler.show();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."
    protected String toIrPattern(String irCode) {
        try {
            // Arrays.asList returns a fixed-size list whose remove throws, so it is copied into an
            // ArrayList before the header fields are removed.
            List splitList = new ArrayList(Arrays.asList(irCode.split(" ")));
            // Each remove(0) shifts the list left. The fixed order is: discard the first field,
            // read the carrier divisor, then discard the two count fields.
            splitList.remove(0);
            // The divisor is parsed as hex. For "0073" it is 115, which with the multiplier below
            // gives a carrier period of about 27.743 µs.
            int frequency = Integer.parseInt((String) splitList.remove(0), 16);
            // The two count fields are thrown away unread, so the number of durations that get
            // converted is whatever remains in the string, not what those fields declare.
            splitList.remove(0);
            splitList.remove(0);

            double mFrequency = 0.241246;
            for (int x = 0; x < splitList.size(); x++) {
                // Each hex duration in carrier cycles is scaled by the carrier period in µs,
                // frequency * mFrequency. For divisor 0073, 0020 = 32 gives 888 and 09B7 = 2487
                // gives 68998.
                splitList.set(x, Integer.toString((int) Math.round(Integer.parseInt((String) splitList.get(x), 16) * frequency * mFrequency)));
            }
            // The carrier frequency in Hz is the reciprocal of the period, cut down to an int
            // rather than rounded. For divisor 115, 1000000 / 27.743 ≈ 36044.7, which becomes
            // 36044.
            int i = (int) (1000000 / (frequency * mFrequency));
            // The frequency is put back at the front, so sendIrCode can read it as code[0].
            splitList.add(0, Integer.toString(i));
            String searchPattern = "";
            for (Object s : splitList) {
                // This leaves a trailing comma, for example "36044,888,888,...,68998,".
                searchPattern += s + ",";
            }

            return searchPattern;

        } catch (Exception e) {
            // On any parse error the input comes back unchanged, still space-separated hex.
            // sendIrCode then cannot parse it and shows the fallback instead of sending.
            return irCode;
        }

    }

    /**
     * Public entry point that sends the IR code for a view id and then gives haptic feedback. The
     * 100 ms vibration runs whether or not the transmission succeeded.
     */
    public void onKeyPressed(int keyId) {
        try {
            sendIrCode(keyId);
        } catch (Exception ignored) {
        }

        // Needs context, which only onCreateView assigns. Calling this before the view is created
        // fails here.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 (Android O) the VibrationEffect form is used with the default amplitude.
        // Older devices get the plain millisecond overload, with the same 100 ms length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Every key except the numpad toggle passes its own view id on to onKeyPressed, so the ids
        // in irCodes must match the ids in this switch. An id that is handled here but missing
        // from irCodes ends in the fallback path in sendIrCode.
        switch (view.getId()) {
            case R.id.voldown:
                onKeyPressed(R.id.voldown);

                break;
            case R.id.volup:
                onKeyPressed(R.id.volup);

                break;
            case R.id.chanel_up:
                onKeyPressed(R.id.chanel_up);

                break;
            case R.id.chanel_down:
                onKeyPressed(R.id.chanel_down);

                break;
            case R.id.mute:
                onKeyPressed(R.id.mute);

                break;
            case R.id.btn_av:
                onKeyPressed(R.id.btn_av);
                break;
            case R.id.chanel_list:
                onKeyPressed(R.id.chanel_list);
                break;
            case R.id.index:
                onKeyPressed(R.id.index);
                break;
            case R.id.btn_one:
                onKeyPressed(R.id.btn_one);
                break;
            case R.id.btn_two:
                onKeyPressed(R.id.btn_two);
                break;
            case R.id.btn_three:
                onKeyPressed(R.id.btn_three);
                break;
            case R.id.btn_four:
                onKeyPressed(R.id.btn_four);
                break;
            case R.id.btn_five:
                onKeyPressed(R.id.btn_five);
                break;
            case R.id.btn_six:
                onKeyPressed(R.id.btn_six);
                break;
            case R.id.btn_seven:
                onKeyPressed(R.id.btn_seven);
                break;
            case R.id.btn_eight:
                onKeyPressed(R.id.btn_eight);
                break;
            case R.id.btn_nine:
                onKeyPressed(R.id.btn_nine);
                break;
            case R.id.btn_zero:
                onKeyPressed(R.id.btn_zero);
                break;
            case R.id.button_up:
                onKeyPressed(R.id.button_up);
                break;
            case R.id.button_left:
                onKeyPressed(R.id.button_left);
                break;
            case R.id.button_right:
                onKeyPressed(R.id.button_right);
                break;
            case R.id.button_down:
                onKeyPressed(R.id.button_down);
                break;
            case R.id.button_ok:
                onKeyPressed(R.id.button_ok);
                break;
            case R.id.power:
                onKeyPressed(R.id.power);
                break;
            case R.id.menu:
                onKeyPressed(R.id.menu);
                break;
            case R.id.r_buttton:
                onKeyPressed(R.id.r_buttton);
                break;
            case R.id.g_buttton:
                onKeyPressed(R.id.g_buttton);
                break;
            case R.id.y_buttton:
                onKeyPressed(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                onKeyPressed(R.id.b_buttton);
                break;
            // Toggles between the direction pad and the digit pad. This key has no IR code and
            // neither sends anything nor vibrates.
            case R.id.numpad_buttton:
                // isShown is true only when upDownLayout and all its ancestors are visible, so if
                // a parent is hidden the else branch runs and the direction pad is made visible.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The fade animations come from static fields of the brand selection activity.
                    // Any exception from them is swallowed, so the visibility change still happens
                    // even when no animation plays.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverse of the branch above: the direction pad is shown and the digit pad is
                    // hidden before their fade animations start.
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
        // context is refreshed on every call, even when the cached rootView is returned.
        context = getActivity();

        // A Fragment can receive onCreateView again after its view is destroyed. The null check
        // reuses the first inflated view, so the listeners, irCodes and irBlaster setup are not
        // repeated.
        if (rootView == null) {
            // ThemeHelper picks the layout resource and applies the background. Every layout it
            // can return must contain all the ids that bindButtons looks up.
            int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutResId, container, false), requireContext());
            // bindButtons must run after rootView is assigned, because all of its lookups go
            // through rootView.
            bindButtons();
            ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // irBlaster is assigned after bindButtons. No click can reach sendIrCode until this
            // method returns, so it is set by then.
            irBlaster = IrTransmitter.getInstance(context);
            try {
                irBlaster.hasIrEmitter();
                if (irBlaster.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irBlaster.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }


        }
        // The same cached view is returned on every call.
        return rootView;
    }
}
