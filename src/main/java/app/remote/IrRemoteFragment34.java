/*
 * Drives a fixed on-screen IR remote: a cached layout is inflated once, each button's view id is
 * keyed to a pre-converted IR timing string, and a click sends that string through an
 * IrTransmitter, falling back to IrFallback when sending is unsupported or fails. onCreateView
 * fills the views and the code table in initViews, then creates the transmitter. Clicks flow
 * onClick → sendKey → transmitCode, which looks up the string, splits it into a carrier frequency
 * and a duration array, and hands both to the transmitter. sendKey vibrates for 100 ms after each
 * attempt, whether or not a code went out. One button swaps the direction pad for the number pad
 * instead of sending a code.
 */
package app.remote;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import app.ui.ThemeHelper;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener for every button, so a single onClick dispatches by view id. The
 * fields below are filled once per cached root view and shared by all later clicks.
 */
public class IrRemoteFragment34 extends Fragment implements View.OnClickListener {
    /**
     * Reassigned to the hosting activity on every onCreateView call, even when the cached root
     * view is reused. sendKey uses it to get the vibrator service.
     */
    Context context;
    /**
     * Inflated once and then reused. Later onCreateView calls return this same view and skip
     * initViews, so listeners and codes are set up only once.
     */
    View rootView;

    ImageView powerButton, volDownButton, volUpButton, channelUpButton, channelDownButton, muteButton, avButton ;
    View channelListButton,indexButton, numpadButton ;

    ImageView oneButton,twoButton,threeButton,fourButton,fiveButton,sixButton,sevenButton,eightButton,nineButton,zeroButton;
    LinearLayout topLayout ;
    RelativeLayout upDownLayout,numbersLayout;
    View upButton,leftButton,rightButton,downButton,okButton,menuButton,redButton,greenButton,yellowButton,blueButton;
    /**
     * Assigned in onCreateView after initViews. If it were null, the exception in transmitCode
     * would be caught there and routed to the fallback.
     */
    IrTransmitter transmitter;
    /**
     * Maps a button's view id to its converted code: the frequency followed by durations, each
     * followed by a comma, as built by convertPattern. An id with no entry gives null from get.
     */
    android.util.SparseArray<String> irCodes;
    /**
     * Used by transmitCode when transmission is unsupported or throws. Its send is called only
     * while its enabled flag is false.
     */
    IrFallback fallbackSender;

    private void initViews() {

        // Built from getActivity, so initViews must run while the fragment is attached;
        // onCreateView calls it right after inflation.
        fallbackSender = new IrFallback(getActivity());

        // Every lookup goes through rootView, so it must already be inflated. A missing id returns
        // null, and the matching setOnClickListener below would then throw.
        powerButton =  rootView.findViewById(R.id.power);

        volDownButton =  rootView.findViewById(R.id.voldown);
        volUpButton =  rootView.findViewById(R.id.volup);

        channelUpButton =  rootView.findViewById(R.id.chanel_up);
        channelDownButton =  rootView.findViewById(R.id.chanel_down);


        muteButton =  rootView.findViewById(R.id.mute);
        avButton =  rootView.findViewById(R.id.btn_av);
        channelListButton =  rootView.findViewById(R.id.chanel_list);
        indexButton =  rootView.findViewById(R.id.index);

        // This button gets a listener but no irCodes entry; onClick handles its id by swapping
        // layouts instead of sending.
        numpadButton =  rootView.findViewById(R.id.numpad_buttton);
        oneButton =  rootView.findViewById(R.id.btn_one);
        twoButton =  rootView.findViewById(R.id.btn_two);
        threeButton =  rootView.findViewById(R.id.btn_three);
        fourButton =  rootView.findViewById(R.id.btn_four);
        fiveButton =  rootView.findViewById(R.id.btn_five);
        sixButton =  rootView.findViewById(R.id.btn_six);
        sevenButton =  rootView.findViewById(R.id.btn_seven);
        eightButton =  rootView.findViewById(R.id.btn_eight);
        nineButton =  rootView.findViewById(R.id.btn_nine);
        zeroButton =  rootView.findViewById(R.id.btn_zero);
        topLayout = rootView.findViewById(R.id.top_layout);
        upDownLayout = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout = rootView.findViewById(R.id.numbers_layout);
        upButton =  rootView.findViewById(R.id.button_up);
        leftButton =  rootView.findViewById(R.id.button_left);
        rightButton =  rootView.findViewById(R.id.button_right);
        downButton =  rootView.findViewById(R.id.button_down);
        okButton = rootView.findViewById(R.id.button_ok);

        menuButton =  rootView.findViewById(R.id.menu);
        redButton =  rootView.findViewById(R.id.r_buttton);
        greenButton =  rootView.findViewById(R.id.g_buttton);
        yellowButton =  rootView.findViewById(R.id.y_buttton);
        blueButton =  rootView.findViewById(R.id.b_buttton);
        // Hidden each time initViews runs, which happens only on the first onCreateView.
        topLayout.setVisibility(View.GONE) ;

        // Each entry is converted once here rather than on every click. Example: the volume-down
        // string starts 0000 006B 0000 0013. convertPattern drops 0000 and turns 006B (107) into
        // 1000000 / (107 × 0.241246) ≈ 38739.69, truncated to 38739. It then drops 0000 and 0013
        // and scales the rest by 26, so 0073 (115) becomes 2990 and 0013 (19) becomes 494, giving
        // 38739,2990,2990,494,...
        irCodes = new android.util.SparseArray<>();

        irCodes.put(R.id.voldown,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 0061 0013 003A 0013 0098 0013 036C"));
        irCodes.put(R.id.volup,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 0061 0013 0061 0013 0098 0013 036C"));
        irCodes.put(R.id.chanel_up,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0061 0013 0098 0013 036C"));
        irCodes.put(R.id.chanel_down,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0098 0013 036C"));
        irCodes.put(R.id.mute,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 003A 0013 003A 0013 0098 0013 036C"));
        irCodes.put(R.id.btn_av,convertPattern("0000 006D 0000 0013 0072 0072 0012 0038 0012 0038 0012 0038 0012 0038 0012 0038 0012 0038 0012 005F 0012 0038 0012 0038 0012 0038 0012 0038 0012 0038 0012 005F 0012 005F 0012 005F 0012 005F 0012 0096 0012 036B"));
        // convertPattern discards the third and fourth tokens whatever they hold, so every
        // remaining token in this longer string becomes one duration.
        irCodes.put(R.id.chanel_list,convertPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index,convertPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0626 0155 0055 0015 0E4C"));
        irCodes.put(R.id.btn_one,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 0098 0013 036C"));
        irCodes.put(R.id.btn_two,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0098 0013 036C"));
        irCodes.put(R.id.btn_three,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 0061 0013 0098 0013 036C"));
        irCodes.put(R.id.btn_four,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 0098 0013 036C"));
        irCodes.put(R.id.btn_five,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 0098 0013 036C"));
        irCodes.put(R.id.btn_six,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 0061 0013 003A 0013 0098 0013 036C"));
        irCodes.put(R.id.btn_seven,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 0061 0013 0061 0013 0098 0013 036C"));
        irCodes.put(R.id.btn_eight,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0098 0013 036C"));
        irCodes.put(R.id.btn_nine,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 0061 0013 0098 0013 036C"));
        irCodes.put(R.id.btn_zero,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0098 0013 036C"));
        irCodes.put(R.id.power,convertPattern("0000 006B 0000 0013 0073 0073 0012 003A 0012 003A 0012 003A 0012 003A 0012 003A 0012 003A 0012 0061 0012 003A 0012 003A 0012 003A 0012 003A 0012 003A 0012 0061 0012 003A 0012 0061 0012 0061 0012 0098 0012 036C"));
        irCodes.put(R.id.menu,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 003A 0013 0061 0013 0098 0013 036C"));
        irCodes.put(R.id.r_buttton,convertPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.g_buttton,convertPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        irCodes.put(R.id.y_buttton,convertPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        irCodes.put(R.id.b_buttton,convertPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));

        // These keys are the same ids that onClick passes to sendKey, so an id handled in onClick
        // but absent from this table ends in the fallback path.
        irCodes.put(R.id.button_up,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0061 0013 0098 0013 036C"));
        irCodes.put(R.id.button_left,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 0061 0013 003A 0013 0098 0013 036C"));
        irCodes.put(R.id.button_right,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 0061 0013 0061 0013 0098 0013 036C"));
        irCodes.put(R.id.button_down,convertPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 003A 0013 0098 0013 036C"));
        irCodes.put(R.id.button_ok,convertPattern("0000 006B 0000 0026 015B 00AD 0015 0015 0015 0015 0015 0015 0015 0041 0015 0041 0015 0041 0015 0015 0015 0015 0015 0041 0015 0041 0015 0041 0015 0015 0015 0015 0015 0015 0015 0041 0015 0041 0015 0015 0015 0015 0015 0041 0015 0015 0015 0041 0015 0015 0015 0041 0015 0015 0015 0041 0015 0041 0015 0015 0015 0041 0015 0015 0015 0041 0015 0015 0015 0041 0015 0625 015B 0056 0015 0E95 015B 0056 0015 04EB"));


        //on click listener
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
        // The numpad toggle is registered like the others, but onClick gives it layout handling
        // rather than a code.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
    }





    /**
     * Looks up the converted string for the given view id, parses it and transmits it. Every
     * failure ends in the fallback branch instead of propagating: an unsupported or null
     * transmitter, a missing entry, or an unparsable string.
     */
    private void transmitCode(int stringId) {
        try {
            // Called on each send rather than cached, so support is checked per click.
            if (transmitter.isSupported()) {
                String command = irCodes.get(stringId);
                // String.valueOf turns a missing (null) entry into the text null, whose parse
                // below throws and reaches the catch. split drops the trailing empty string left
                // by convertPattern's final comma, so 38739,2990,494, gives three parts, not four.
                String[] separated = String.valueOf(command).split(",");
                // The first part is the frequency, so the duration array is one element shorter;
                // for 38739,2990,494 it holds {2990, 494}.
                int[] values = new int[separated.length - 1];
                for (int i = 0; i < values.length; i++) {
                    values[i] = Integer.parseInt(separated[i + 1]);
                }
                // If convertPattern returned its unconverted input, the only part is the whole
                // space-separated string. The loop above is then skipped and this parse throws
                // NumberFormatException, which routes to the fallback.
                transmitter.transmit(Integer.parseInt(separated[0]), values);
            } else {
                Log.e("LOG", "not supported options");
                // send is guarded by the same enabled check in both branches, so the unsupported
                // path and the exception path act alike.
                if (!fallbackSender.enabled) {
                    fallbackSender.send();
                }
            }
        }catch (Exception ignored) {
            // Any exception from lookup, parsing or transmit lands here and is not logged.
            if (!fallbackSender.enabled) {
                fallbackSender.send();
            }
        }
    }

    // Converts a hex IR pattern into "frequency,duration,duration,..."; returns the input if parsing fails early.
    protected String convertPattern(String pattern) {
        // Starts as the input, so an exception before the rebuild returns the original
        // space-separated text, which transmitCode cannot parse.
        String converted = pattern;
        try {
            // Copied into an ArrayList because Arrays.asList is fixed-size and the remove and add
            // calls below need a resizable list. Splitting is on single spaces, so a double space
            // would yield an empty token and make a parseInt throw.
            List<String> pat = new ArrayList<>(Arrays.asList(pattern.split(" ")));
            // The first token is dropped without being read.
            pat.remove(0);
            // The second token is read as hex; 006D (109) gives 1000000 / 26.2958 ≈ 38028.87. A
            // zero token makes this a division by 0.0, which yields Infinity rather than throwing,
            // and the later int cast turns that into Integer.MAX_VALUE.
            double frequency = (1000000 / (Integer.parseInt(pat.remove(0), 16) * 0.241246));
            // The third and fourth tokens are dropped unread, so every token after them is treated
            // as a duration regardless of what those two contain.
            pat.remove(0);
            pat.remove(0);
            for (int i = 0; i < pat.size(); i++) {
                // Each remaining token is a hex count scaled by 26: 003A (58) becomes 1508 and
                // 036C (876) becomes 22776. A non-hex token throws here, leaving converted as the
                // original input.
                pat.set(i, Integer.toString(Integer.parseInt(pat.get(i), 16) * 26));
            }
            // The frequency is truncated, not rounded, and placed first, which is the order
            // transmitCode reads it in.
            pat.add(0, Integer.toString((int) frequency));
            converted = "";
            // Every token, including the last, is followed by a comma; transmitCode's split
            // discards the trailing empty piece this leaves.
            for (String s : pat) {
                converted += s + ",";
            }
        }catch (Exception e){
        }
        return converted;
    }



    /**
     * Entry point for a key press. Any exception from transmitCode is swallowed, and the vibration
     * below runs whether or not a code was sent.
     */
    public void sendKey(int code){
        try {
            transmitCode(code);
        }catch (Exception ignored){
        }

        // Fetched on every press from the context set in onCreateView.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later use VibrationEffect; older versions use the plain duration overload.
        // Both vibrate for 100 ms at default strength.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }


    @Override
    public void onClick(View v) {
        // Each code-sending case passes its own view id, which doubles as the irCodes key. An id
        // with no case does nothing.
        switch (v.getId()) {
            case R.id.volup:
                sendKey(R.id.volup);
                break;
            case R.id.voldown:
                sendKey(R.id.voldown);
                break;
            case R.id.chanel_up:
                sendKey(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                sendKey(R.id.chanel_down);
                break;

            case R.id.power:
                sendKey(R.id.power);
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

            case R.id.numpad_buttton:
                // isShown is true only when this view and all its ancestors are visible and
                // attached. The direction pad therefore counts as hidden if a parent is hidden,
                // and the else branch runs.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations come from static fields of UZ_Select_tv_Brands_IR. Any
                        // exception while applying them is swallowed, so the visibility swap still
                        // completes.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // This branch sets visibility first and animates afterwards, so a failed
                    // animation still leaves the direction pad shown and the numbers hidden.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }
                }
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

            case R.id.button_up:
                sendKey(R.id.button_up);
                break;
            case R.id.button_left:
                sendKey(R.id.button_left);
                break;
            case R.id.button_right:
                sendKey(R.id.button_right);
                break;
            case R.id.button_down:
                sendKey(R.id.button_down);
                break;
            case R.id.button_ok:
                sendKey(R.id.button_ok);
                break;
            case R.id.menu:
                sendKey(R.id.menu);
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every call, even when the cached view is reused below.
        context = getActivity();

        // The root view survives view recreation, so inflation, theming and initViews run only on
        // the first call. Later calls return the same view with its existing listeners and code
        // table.
        if (rootView == null) {
            // ThemeHelper picks the layout id per context, and the inflated view passes through
            // applyThemeBackground before it is stored.
            int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            rootView = themeHelper.applyThemeBackground(inflater.inflate(layoutResId, container, false), requireContext());

            // Runs after rootView is assigned, because every lookup in initViews goes through it.
            initViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // transmitCode reads this field; a null here would be caught there and sent to the
            // fallback.
            transmitter = IrTransmitter.forContext(context);

            // The support and frequency-range queries are wrapped, so any exception from them is
            // ignored and the view is still returned.
            try {
                transmitter.isSupported();
                if (transmitter.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] frequencies = transmitter.getFrequencyRanges();
                    for (ConsumerIrManager.CarrierFrequencyRange range : frequencies) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {
            }

        }
        // On later calls this is the same instance built the first time.
        return rootView;
    }

}
