/*
 * Shows a TV remote layout in a fragment and sends a fixed infrared code when one of its buttons
 * is tapped. onCreateView inflates a themed layout once. initViews then looks up the buttons and
 * converts each hex timing string through parseIrTiming into a comma-separated
 * carrier-and-durations string. It stores each result in irCodes under the button's view id and
 * registers this fragment as the click listener. onClick routes each tap to pressKey, which calls
 * sendIrCode to split the stored string into integers and pass them to the shared IrTransmitter,
 * then vibrates; the numpad button instead swaps the direction pad and number pad, and an
 * IrFallback is shown when there is no emitter or a step throws.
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
import java.util.Iterator;
import java.util.List;

/**
 * Every button wired up in initViews has this fragment as its listener, so all taps arrive in
 * onClick and are told apart only by view id.
 */
public class RemoteControlFragment25 extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity() on every onCreateView call; pressKey needs it to reach the vibrator
     * service, so a key press before the first onCreateView would throw.
     */
    Context context;
    /**
     * Inflated once and kept across onCreateView calls, so the views, listeners and codes set up
     * by initViews stay in place when the fragment's view is requested again.
     */
    View rootView;
    View btnPower, btnVolDown, btnVolUp, btnChannelUp, btnChannelDown, btnMute, btnAv, btnChannelList, btnIndex;
    View btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero, btnNumpad, btnOk, btnUp, btnDown, btnLeft, btnRight,
            btnMenu, btnRed, btnGreen, btnYellow, btnBlue;
    /**
     * Hidden in initViews and not touched again anywhere in this class.
     */
    LinearLayout topLayout;
    /**
     * The two panels the numpad button switches between; after a toggle exactly one of them is set
     * visible.
     */
    View upDownLayout, numbersLayout;
    /**
     * Assigned in onCreateView only after initViews has run; taps arrive after the view is
     * returned, so it is set by the time sendIrCode reads it.
     */
    IrTransmitter irTransmitter;
    /**
     * Maps a button's view id to its converted code in the form "carrier,duration,duration,...,"
     * built by parseIrTiming; the numpad button has no entry because it never sends a code.
     */
    SparseArray<String> irCodes;
    /**
     * Created in initViews; show is only called while its shown flag is false, so repeated
     * failures do not show it again while the flag is set.
     */
    IrFallback irFallback;

    /**
     * Must run after rootView is inflated, since every lookup goes through rootView; an id missing
     * from the chosen layout leaves its field null and the later setOnClickListener call on it
     * throws. All codes are converted here once, so a tap only splits an already converted string.
     */
    private void initViews() {
        irFallback = new IrFallback(getActivity());
        int power = R.id.power;
        btnPower = rootView.findViewById(power);
        int voldown = R.id.voldown;
        btnVolDown = rootView.findViewById(voldown);
        int volup = R.id.volup;
        btnVolUp = rootView.findViewById(volup);
        int chanelUp = R.id.chanel_up;
        btnChannelUp = rootView.findViewById(chanelUp);
        int chanelDown = R.id.chanel_down;
        btnChannelDown = rootView.findViewById(chanelDown);
        int mute = R.id.mute;
        btnMute = rootView.findViewById(mute);
        int av = R.id.btn_av;
        btnAv = rootView.findViewById(av);
        int chanelList = R.id.chanel_list;
        btnChannelList = rootView.findViewById(chanelList);
        int index = R.id.index;
        btnIndex = rootView.findViewById(index);
        int one = R.id.btn_one;
        btnOne = rootView.findViewById(one);
        int two = R.id.btn_two;
        btnTwo = rootView.findViewById(two);
        int three = R.id.btn_three;
        btnThree = rootView.findViewById(three);
        int four = R.id.btn_four;
        btnFour = rootView.findViewById(four);
        int five = R.id.btn_five;
        btnFive = rootView.findViewById(five);
        int six = R.id.btn_six;
        btnSix = rootView.findViewById(six);
        int seven = R.id.btn_seven;
        btnSeven = rootView.findViewById(seven);
        int eight = R.id.btn_eight;
        btnEight = rootView.findViewById(eight);
        int nine = R.id.btn_nine;
        btnNine = rootView.findViewById(nine);
        int zero = R.id.btn_zero;
        btnZero = rootView.findViewById(zero);
        int top_layout = R.id.top_layout;
        topLayout = rootView.findViewById(top_layout);
        int uz_buttons_layout_up_down = R.id.uz_buttons_layout_up_down;
        upDownLayout = rootView.findViewById(uz_buttons_layout_up_down);
        int numbers_layout = R.id.numbers_layout;
        numbersLayout = rootView.findViewById(numbers_layout);
        int button_up = R.id.button_up;
        btnUp = rootView.findViewById(button_up);
        int button_left = R.id.button_left;
        btnLeft = rootView.findViewById(button_left);
        int button_right = R.id.button_right;
        btnRight = rootView.findViewById(button_right);
        int button_down = R.id.button_down;
        btnDown = rootView.findViewById(button_down);
        int button_ok = R.id.button_ok;
        btnOk = rootView.findViewById(button_ok);
        int menu = R.id.menu;
        btnMenu = rootView.findViewById(menu);
        int r_buttton = R.id.r_buttton;
        btnRed = rootView.findViewById(r_buttton);
        int g_buttton = R.id.g_buttton;
        btnGreen = rootView.findViewById(g_buttton);
        int numpad_buttton = R.id.numpad_buttton;
        btnNumpad = rootView.findViewById(numpad_buttton);
        int y_buttton = R.id.y_buttton;
        btnYellow = rootView.findViewById(y_buttton);
        int b_buttton = R.id.b_buttton;
        btnBlue = rootView.findViewById(b_buttton);
        topLayout.setVisibility(View.GONE);
        // Each string below is a space-separated list of four-digit hex words in the shape
        // parseIrTiming reads: a leading word, a frequency word, two count words, then durations.
        // The words are converted and transmitted as given, so changing any single word changes
        // the signal that is sent.
        String voldownIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String volupIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String chanelUpIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String chanelDownIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String muteIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String avIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0600";
        String chanelListIr = "0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712";
        // This string and the others like it (rIr, gIr, bIr, buttonOk) have a different frequency
        // word and a nonzero third word, but parseIrTiming ignores the count words and converts
        // every remaining word, so they go through the same path.
        String indexIr = "0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 09B7";
        String oneIr ="0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String twoIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String threeIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String fourIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String fiveIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String sixIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String sevenIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String eightIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String nineIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String zeroIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String powerIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0665";
        String menuIr = "0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0600";
        String rIr = "0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0020 0020 0040 0020 0020 0040 09B7";
        String yIr = "0000 006D 0000 0022 0153 00AA 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 0014 0014 003F 0014 003F 0014 0014 0014 0014 0014 003F 0014 003F 0014 0014 0014 003F 0014 05C4";
        String gIr = "0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0020 0020 0040 0020 0020 09B7";
        String bIr = "0000 0073 000C 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0020 0020 0040 0020 0020 0040 0020 0020 0020 09B7";

        String buttonUp="0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String buttonLeft="0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String buttonRight="0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String buttonDown="0000 006D 0000 0022 0156 00AB 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0600";
        String buttonOk="0000 0073 000B 0000 0020 0020 0020 0020 0040 0020 0020 0020 0020 0020 0020 0020 0020 0040 0040 0040 0040 0020 0020 0020 0020 09B7";

        // Keys are the same R.id values that onClick passes to pressKey, so a code is found by the
        // id of the tapped view. A string that fails to convert is stored unchanged and later
        // makes sendIrCode fall back.
        irCodes = new SparseArray<>();
        irCodes.put(R.id.voldown, parseIrTiming(voldownIr));
        irCodes.put(R.id.volup, parseIrTiming(volupIr));
        irCodes.put(R.id.chanel_up, parseIrTiming(chanelUpIr));
        irCodes.put(R.id.chanel_down, parseIrTiming(chanelDownIr));
        irCodes.put(R.id.mute, parseIrTiming(muteIr));
        irCodes.put(R.id.btn_av, parseIrTiming(avIr));
        irCodes.put(R.id.chanel_list, parseIrTiming(chanelListIr));
        irCodes.put(R.id.index, parseIrTiming(indexIr));
        irCodes.put(R.id.btn_one, parseIrTiming(oneIr));
        irCodes.put(R.id.btn_two, parseIrTiming(twoIr));
        irCodes.put(R.id.btn_three, parseIrTiming(threeIr));
        irCodes.put(R.id.btn_four, parseIrTiming(fourIr));
        irCodes.put(R.id.btn_five, parseIrTiming(fiveIr));
        irCodes.put(R.id.btn_six, parseIrTiming(sixIr));
        irCodes.put(R.id.btn_seven, parseIrTiming(sevenIr));
        irCodes.put(R.id.btn_eight, parseIrTiming(eightIr));
        irCodes.put(R.id.btn_nine, parseIrTiming(nineIr));
        irCodes.put(R.id.btn_zero, parseIrTiming(zeroIr));
        irCodes.put(R.id.power, parseIrTiming(powerIr));
        irCodes.put(R.id.menu, parseIrTiming(menuIr));
        irCodes.put(R.id.r_buttton, parseIrTiming(rIr));
        irCodes.put(R.id.y_buttton, parseIrTiming(yIr));
        irCodes.put(R.id.g_buttton, parseIrTiming(gIr));
        irCodes.put(R.id.b_buttton, parseIrTiming(bIr));
        irCodes.put(R.id.button_up, parseIrTiming(buttonUp));
        irCodes.put(R.id.button_left, parseIrTiming(buttonLeft));
        irCodes.put(R.id.button_right, parseIrTiming(buttonRight));
        irCodes.put(R.id.button_down, parseIrTiming(buttonDown));
        irCodes.put(R.id.button_ok, parseIrTiming(buttonOk));

        // Every button looked up above, the numpad included, is routed to this fragment's onClick.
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

    /**
     * Splits the stored string on commas: field 0 becomes the carrier value and the remaining
     * fields become the timing array, which is why its length is the field count minus one. For
     * "41451,772,772," split drops the trailing empty field and the call becomes transmit(41451,
     * {772, 772}).
     */
    private void sendIrCode(int buttonId) {
        try {
            // Without an emitter nothing is sent; the message is logged and the fallback is shown
            // instead.
            if (irTransmitter.hasIrEmitter()) {
                // An id with no entry gives null, which String.valueOf turns into "null"; parsing
                // that throws and the catch shows the fallback. A string that parseIrTiming left
                // unconverted still contains spaces, so it fails at the same parseInt.
                String[] irCode = String.valueOf(irCodes.get(buttonId)).split(",");
                int[] timingArray = new int[irCode.length - 1];
                for (int i = 0; i < timingArray.length; i++) {
                    timingArray[i] = Integer.parseInt(irCode[i + 1]);
                }
                irTransmitter.transmit(Integer.parseInt(irCode[0]), timingArray);
            } else {
                Log.e("LOG", "not supported options");
                if (!irFallback.shown) irFallback.show();
            }
        } catch (Exception igno) {
            if (!irFallback.shown) irFallback.show();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..." form; returns the input unchanged if it cannot be parsed.
    protected String parseIrTiming(String timing) {
        // Starting from the input means any failure below returns the raw hex string, which
        // sendIrCode then cannot parse.
        String result = timing;
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // removes below would throw on it. Input with fewer than four words throws on one of
            // the removes and the input is returned; an empty string splits into one empty word
            // and fails the same way.
            List<String> itemList = new ArrayList<>(Arrays.asList(timing.split(" ")));
            // The leading word is discarded without being checked.
            itemList.remove(0);
            // The second word, read as hex, is used both to scale every duration and to derive the
            // carrier value placed first in the result.
            int frequency = Integer.parseInt(itemList.remove(0), 16);
            double dutyCycle = 0.241246;
            itemList.remove(0); // burst pair counts
            // Both count words are dropped unread, so every remaining word is converted as a
            // duration, whatever the counts say.
            itemList.remove(0);
            // Converts the list in place, so after the loop it holds decimal durations in the
            // original order.
            for (int i = 0; i < itemList.size(); i++) {
                int newValue = Integer.parseInt(itemList.get(i), 16);
                // Each duration word is scaled by the carrier period, frequency * dutyCycle. For
                // example, with frequency 0073, a word "0010" (16) becomes 444.
                newValue = (int) Math.round(newValue * frequency * dutyCycle);
                itemList.set(i, Integer.toString(newValue));
            }
            // The carrier value is one million divided by the same product, truncated by the cast
            // rather than rounded. With frequency word 0064 (100): 100 * 0.241246 = 24.1246 and
            // 1000000 / 24.1246 ≈ 41451.46, giving 41451. A frequency word of 0000 divides by 0.0,
            // which gives Infinity and casts to Integer.MAX_VALUE instead of throwing.
            int timingTime = (int) (1000000 / (frequency * dutyCycle));
            // Placed first so sendIrCode reads it as field 0 and the durations as fields 1 onward.
            itemList.add(0, Integer.toString(timingTime));
            // Every field, the last one included, gets a trailing comma; sendIrCode's split drops
            // the resulting empty field, so both methods must keep comma as the separator.
            result = "";
            Iterator<String> iterator = itemList.iterator();
            while (iterator.hasNext()) {
                result += iterator.next() + ",";
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Called by onClick with a view id, which must be an irCodes key for anything to be sent.
     * sendIrCode catches its own exceptions, and the vibration runs afterwards whether or not a
     * code was sent.
     */
    public void pressKey(int type) {
        try {
            sendIrCode(type);
        } catch (Exception igno) {

        }
        // VibrationEffect is available from API 26 (O); older devices use the plain millisecond
        // overload. Both paths vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }
    }

    /**
     * IR buttons pass their own id through unchanged, so adding a key needs an irCodes entry, a
     * registered listener and a case here; an id with no case is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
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
            case R.id.menu:
                pressKey(R.id.menu);
                break;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
            case R.id.numpad_buttton:
                // isShown is true only when the view and all its ancestors are visible, so if a
                // parent hides upDownLayout the else branch runs and makes it visible.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The fade animations come from static fields of another class; any exception
                    // while applying them is ignored, so the visibility switch still takes effect.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignore) {
                    }
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    // As in the other branch, a failure to start either animation is swallowed and
                    // the panels keep their new visibility.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignore) {
                    }
                }
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is refreshed on every call, but inflation, initViews and the transmitter lookup
        // run only the first time, while rootView is still null.
        context = getActivity();
        if (rootView == null) {
            // The layout id and background both come from ThemeHelper, so different layouts can be
            // shown; each one must contain every id looked up in initViews.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = inflater.inflate(layoutId, container, false);
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());
            initViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            irTransmitter = IrTransmitter.getInstance(context);
            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    ConsumerIrManager.CarrierFrequencyRange[] ranges = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange range : ranges) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
                }
            } catch (Exception ignored) {

            }
        }
        // Later calls return the same cached view instance with its listeners and codes already in
        // place.
        return rootView;
    }

}
