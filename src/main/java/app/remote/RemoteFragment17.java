/*
 * Drives an on-screen TV remote built from a themed layout that is inflated once and cached.
 * bindViews wires the buttons and fills irCodes, which maps each button's view id to an IR code.
 * convertCode turns each code from Pronto hex text into a comma-separated string that starts with
 * a frequency value and continues with durations. A tap goes to onClick, which passes the button's
 * own id to pressKey; pressKey calls sendCode and then vibrates. sendCode parses the stored string
 * back into integers for the shared IrTransmitter, or shows the IrFallback when there is no
 * emitter or any step fails. onCreateView must run before any tap, because it sets context,
 * rootView, irTransmitter and the code table.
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

/**
 * Serves as the one OnClickListener for all its buttons, so it tells them apart only by view id,
 * and the same ids are used as keys in irCodes.
 */
public class RemoteFragment17 extends Fragment implements View.OnClickListener {
    /**
     * Cached inflated layout. Once it is non-null, onCreateView returns it without calling
     * bindViews again, so views, listeners and codes are set up once per fragment instance.
     */
    View rootView;
    /**
     * Shown when a code cannot be sent. Its showing flag is checked before every show(), so
     * repeated failures do not open it again while it is already up.
     */
    IrFallback fallbackSender;
    /**
     * Assigned at the start of every onCreateView call and read by pressKey to get the vibrator
     * service, so it stays null until the view is first created.
     */
    Context context;
    /**
     * The button fields below are filled only by bindViews and exist so that click listeners can
     * be attached to them.
     */
    View powerButton;
    View volDownButton;
    View volUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;
    View channelListView;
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
    /**
     * Looked up only so bindViews can hide it; it gets no listener.
     */
    LinearLayout topLayout;
    /**
     * upDownLayout and numbersLayout are the two blocks that the numpad button swaps; after each
     * of its taps exactly one of them is VISIBLE.
     */
    View upDownLayout;
    View numbersLayout;
    View buttonUp;
    View buttonLeft;
    View buttonRight;
    View buttonDown;
    View okButton;
    View menuButton;
    View rButton;
    View gButton;
    View numpadButton;
    View yButton;
    View bButton;

    /**
     * Keyed by the button's R.id value, and each value is convertCode output such as
     * "41451,260,260," with a trailing comma. onClick hands sendCode the same id it received, and
     * that id is the lookup key here.
     */
    SparseArray<String> irCodes;
    /**
     * Obtained from IrTransmitter.getInstance in onCreateView. sendCode dereferences it inside its
     * try block, so a press before that point ends in the catch block and shows the fallback.
     */
    IrTransmitter irTransmitter;

    /**
     * Requires rootView to be inflated first. Every id looked up here must exist in whichever
     * layout ThemeHelper chose, because the results are later dereferenced with no null check.
     */
    private void bindViews() {
        // Built from getActivity(), so bindViews has to run while the fragment is attached.
        this.fallbackSender = new IrFallback(this.getActivity());
        this.powerButton = this.rootView.findViewById(R.id.power);
        this.volDownButton = this.rootView.findViewById(R.id.voldown);
        this.volUpButton = this.rootView.findViewById(R.id.volup);
        this.channelUpButton = this.rootView.findViewById(R.id.chanel_up);
        this.channelDownButton = this.rootView.findViewById(R.id.chanel_down);
        this.muteButton = this.rootView.findViewById(R.id.mute);
        this.avButton = this.rootView.findViewById(R.id.btn_av);
        this.channelListView = this.rootView.findViewById(R.id.chanel_list);
        this.indexButton = this.rootView.findViewById(R.id.index);
        this.oneButton = this.rootView.findViewById(R.id.btn_one);
        this.twoButton = this.rootView.findViewById(R.id.btn_two);
        this.threeButton = this.rootView.findViewById(R.id.btn_three);
        this.fourButton = this.rootView.findViewById(R.id.btn_four);
        this.fiveButton = this.rootView.findViewById(R.id.btn_five);
        this.sixButton = this.rootView.findViewById(R.id.btn_six);
        this.sevenButton = this.rootView.findViewById(R.id.btn_seven);
        this.eightButton = this.rootView.findViewById(R.id.btn_eight);
        this.nineButton = this.rootView.findViewById(R.id.btn_nine);
        this.btnZero = this.rootView.findViewById(R.id.btn_zero);
        this.topLayout = this.rootView.findViewById(R.id.top_layout);
        this.upDownLayout = this.rootView.findViewById(R.id.uz_buttons_layout_up_down);
        this.numbersLayout = this.rootView.findViewById(R.id.numbers_layout);
        this.buttonUp = this.rootView.findViewById(R.id.button_up);
        this.buttonLeft = this.rootView.findViewById(R.id.button_left);
        this.buttonRight = this.rootView.findViewById(R.id.button_right);
        this.buttonDown = this.rootView.findViewById(R.id.button_down);
        this.okButton = this.rootView.findViewById(R.id.button_ok);
        this.menuButton = this.rootView.findViewById(R.id.menu);
        this.rButton = this.rootView.findViewById(R.id.r_buttton);
        this.gButton = this.rootView.findViewById(R.id.g_buttton);
        this.numpadButton = this.rootView.findViewById(R.id.numpad_buttton);
        this.yButton = this.rootView.findViewById(R.id.y_buttton);
        this.bButton = this.rootView.findViewById(R.id.b_buttton);
        // Hidden unconditionally; nothing in this class makes it visible again.
        topLayout.setVisibility(View.GONE);

        // Rebuilt only when bindViews runs, which happens once, when rootView is first inflated.
        this.irCodes = new SparseArray();

        // Each code is converted once here, when the views are bound, so a key press only has to
        // split and parse the stored decimal string.
        String string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.voldown,convertCode(string));

        // VOLUME UP
        string ="0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 05F5 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.volup,convertCode(string));

        //CHANNlE UP
        string ="0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 05F6 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.chanel_up,convertCode(string));

        //CHANNEL DOWN
        string ="0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.chanel_down,convertCode(string));

        //MUTE
        string ="0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F5 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.mute,convertCode(string));

        //AV
        string ="0000 006D 0000 0025 00AE 00AE 0015 0015 0015 0041 0015 0041 0015 0041 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0041 0015 0041 0015 0041 0015 0015 0015 0015 0015 0015 0015 0015 0015 0041 0015 0015 0015 0041 0015 0015 0015 0015 0015 0041 0015 0015 0015 0015 0015 0015 0015 0041 0015 0015 0015 0041 0015 0041 0015 0015 0015 0041 0015 0041 0015 05F7 00AE 00AE 0015 0041 0015 04D9";
        // The entries do not all share one header layout, but convertCode discards the same two
        // words after the frequency for every one of them. Each code therefore becomes a single
        // flat list of durations.
        irCodes.put(R.id.btn_av,convertCode(string));

        // CHLIST
        string ="0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712";
        // Its frequency word differs from most other entries, so after conversion this code starts
        // with its own leading value. The durations are scaled by the same factor as all the
        // others.
        irCodes.put(R.id.chanel_list,convertCode(string));

        //INDEX
        string ="0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F6 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.index,convertCode(string));

        //ONE
        string ="0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F6 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.btn_one,convertCode(string));

        //TWO
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.btn_two,convertCode(string));

        //THREE
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.btn_three,convertCode(string));

        //FOUR
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.btn_four,convertCode(string));

        //FIVE
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.btn_five,convertCode(string));

        //SIX
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.btn_six,convertCode(string));

        //SEVEN
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.btn_seven,convertCode(string));

        //EIGHT
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F5 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.btn_eight,convertCode(string));

        //NINE
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.btn_nine,convertCode(string));

        //ZERO
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.btn_zero,convertCode(string));

        //POWER
        string = "0000 006D 0000 0025 00AE 00AE 0015 0015 0015 0041 0015 0041 0015 0041 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0041 0015 0041 0015 0041 0015 0015 0015 0015 0015 0015 0015 0015 0015 0041 0015 0041 0015 0015 0015 0041 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0041 0015 0015 0015 0041 0015 0041 0015 0041 0015 0041 0015 05F7 00AE 00AE 0015 0041 0015 04D9";
        irCodes.put(R.id.power,convertCode(string));

        //MENU
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.menu,convertCode(string));

        //R BUTTON
        string = "0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 05FC 0156 0055 0015 0E4B";
        // Converted exactly like every other entry, since convertCode has no per-key handling.
        // Only the text differs from one key to the next.
        irCodes.put(R.id.r_buttton,convertCode(string));

        //G BUTTON
        string = "0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FC 0156 0055 0015 0E4B";
        irCodes.put(R.id.g_buttton,convertCode(string));

        //Y BUTTON
        string = "0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 05FC 0156 0055 0015 0E4C";
        irCodes.put(R.id.y_buttton,convertCode(string));

        //B BUTTON
        string = "0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 05FC 0156 0055 0015 0E4C";
        irCodes.put(R.id.b_buttton,convertCode(string));

        //DIRECTION UP
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.button_up,convertCode(string));

        //DIRECTION LEFT
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.button_left,convertCode(string));

        //DIRECTION RIGHT
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 05F6 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.button_right,convertCode(string));

        //DIRECTION DOWN
        string = "0000 006D 0022 0003 00AD 00AD 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0016 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 0016 0016 0016 0016 0040 0016 0040 0016 0040 0016 05F7 00AD 00AD 0016 0040 0016 0E94";
        irCodes.put(R.id.button_down,convertCode(string));

        //DIRECTION OK
        string = "0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 05FD 0156 0055 0015 0E4F";
        // Last stored code. numpad_buttton never gets an entry, and onClick never passes its id to
        // pressKey, so that id is never looked up.
        irCodes.put(R.id.button_ok,convertCode(string));

        // All thirty buttons share this fragment as their listener, and onClick dispatches on view
        // id. Registration happens after the table is complete.
        powerButton.setOnClickListener(this);
        volDownButton.setOnClickListener(this);
        volUpButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        channelListView.setOnClickListener(this);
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
        // Registered like the others even though it has no IR code; onClick handles its id in a
        // separate case.
        numpadButton.setOnClickListener(this);
        yButton.setOnClickListener(this);
        bButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the carrier value and duration array from the stored string and transmits them.
     * pattern[0] is the frequency value that convertCode put first. Any failure, including a
     * missing table entry, ends in the fallback dialog.
     */
    private void sendCode(final int buttonId) {
        try {
            // Checked on every press rather than cached, so the result reflects the transmitter's
            // state at the moment of the press.
            if (this.irTransmitter.hasIrEmitter()) {
                // A missing key yields null, and String.valueOf turns it into the text "null",
                // which the parse below rejects with an exception. split drops the trailing empty
                // field left by convertCode's final comma, so "41451,260,260," gives three parts.
                final String[] pattern = String.valueOf(this.irCodes.get(buttonId)).split(",");
                // Sized to leave out the frequency, so the example yields the durations {260,
                // 260}.
                final int[] patternInt = new int[pattern.length - 1];
                for (int i = 0; i < patternInt.length; i++) {
                    // The i + 1 offset skips pattern[0], which holds the frequency, not a
                    // duration.
                    patternInt[i] = Integer.parseInt(pattern[i + 1]);
                }
                // The first argument is the value convertCode computed from the frequency word,
                // for example 41451.
                this.irTransmitter.transmit(Integer.parseInt(pattern[0]), patternInt);
            } else {
                // No emitter: logs the case and shows the fallback unless it is already showing.
                Log.e("LOG", "not supported options");
                if (!this.fallbackSender.showing) {
                    this.fallbackSender.show();
                }
            }
        } catch (final Exception ignored) {
            // Catches parse errors and any exception from the transmitter, and handles them the
            // same way as a missing emitter.
            if (!this.fallbackSender.showing) {
                this.fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."
    protected String convertCode(String pattern) {
        // Works on a mutable list copy of the space-separated words. The first word is dropped,
        // the second is read as hex into frequency, the third and fourth are dropped, and each
        // remaining hex word is multiplied by 26.
        try {
            final String delims = " ";
            final String[] data = pattern.split(delims);
            final ArrayList<String> dataList = new ArrayList<>(Arrays.asList(data));
            // Removing from index 0 shifts the list each time, so the next remove(0) reads the
            // following word. Input with fewer than four words throws here and reaches the catch.
            dataList.remove(0);

            // With the made-up input "0000 0064 0001 0000 000A 000A", 0x64 is 100, and the leading
            // value becomes (int)(1000000 / 24.1246) = 41451.
            final int frequency = Integer.parseInt(dataList.remove(0), 16);

            dataList.remove(0);//Throw these 2 values away
            dataList.remove(0);

            // Continuing the example, each "000A" is 10 and becomes 260, so the final result is
            // "41451,260,260,".
            for (int i = 0; i < dataList.size(); i++) {
                final int proCode = Integer.parseInt(dataList.get(i), 16);
                dataList.set(i, Integer.toString(proCode * 26));
            }
            // Inserted at index 0 after the loop, so the loop scales only durations. A zero
            // frequency word makes the double division produce Infinity, which the int cast turns
            // into Integer.MAX_VALUE rather than an exception.
            dataList.add(0, Integer.toString((int) (1000000 / (frequency * 0.241246))));

            // Each value is appended with a comma, so a successful result ends in a comma.
            // sendCode depends on split discarding that trailing empty field.
            pattern = "";
            for (final String value : dataList) {
                pattern += value + ",";
            }

        } catch (final Exception ignored) {

        }

        // On any exception, pattern still holds the original Pronto text, because it is reassigned
        // only after parsing finishes. That unconverted text then fails to parse in sendCode,
        // which shows the fallback.
        return pattern;
    }

    /**
     * Sends the code stored for the given view id, then vibrates for 100 ms whether or not sending
     * succeeded.
     */
    public void pressKey(int keyCode) {
        try {
            this.sendCode(keyCode);
        } catch (final Exception ignored) {
        }

        // Uses the context field, so this depends on onCreateView having run first.
        final Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);

        // VibrationEffect exists from API 26. Older releases use the duration-only vibrate call,
        // and both paths vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }


    /**
     * Each case except numpad forwards exactly the id it matched, so the view id doubles as the
     * irCodes key. Ids with no case fall through the switch and do nothing.
     */
    @Override
    public void onClick(final View v) {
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
                case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;
                case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
                case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;

                // Swaps the two button blocks instead of sending a code, so this case neither
                // transmits nor vibrates.
                case R.id.numpad_buttton:
                // isShown is true only if the view and all its ancestors are visible, so a hidden
                // parent sends control to the else branch even when upDownLayout itself is
                // VISIBLE.
                if (this.upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);


                    // The animations come from static fields on another activity. The try keeps a
                    // failure there from stopping the visibility change that follows.
                    try {

                        upDownLayout
                                .startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);

                        numbersLayout
                                .setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);


                    } catch (Exception e) {
                    }


                    // Set after the animation calls, so the numbers block ends up shown even if
                    // those calls threw.
                    numbersLayout.setVisibility(View.VISIBLE);

                } else {

                    // Here visibility is set before the animations, the reverse of the other
                    // branch. After either branch exactly one block is VISIBLE.
                    upDownLayout.setVisibility(View.VISIBLE);

                    numbersLayout.setVisibility(View.GONE);


                    try {

                        upDownLayout
                                .startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);

                        numbersLayout
                                .startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);


                    } catch (Exception e) {
                    }
                }
                break;

        }

    }


    /**
     * Inflates on the first call only and afterwards returns the cached rootView, so bindViews and
     * the IR setup run once per fragment instance.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Refreshed on every call, before the cache check, because pressKey reads this field.
        this.context = this.getActivity();
        if (this.rootView == null) {
            // ThemeHelper chooses the layout id for the current context and applies a background
            // before the view is cached.
            this.rootView = ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(ThemeHelper.getInstance().getFragmentLayoutId(this.context), container, false),
                    requireContext()
            );

            // Runs before irTransmitter is assigned. bindViews does not use the transmitter, so
            // the order matters only for taps, which arrive after this method returns.
            this.bindViews();

            final ConsumerIrManager consumerIrManager = (ConsumerIrManager) this.context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Singleton for this context; sendCode asks it about emitter support on every press.
            this.irTransmitter = IrTransmitter.getInstance(this.context);

            // Queries emitter support and carrier ranges inside a try, so a failing query cannot
            // stop the view from being returned.
            try {
                this.irTransmitter.hasIrEmitter();

                if (this.irTransmitter.hasIrEmitter()) {
                    final ConsumerIrManager.CarrierFrequencyRange[] carrierFrequencies = this.irTransmitter.getCarrierFrequencies();

                    for (final ConsumerIrManager.CarrierFrequencyRange freq : carrierFrequencies) {
                        final int minFrequency = freq.getMinFrequency();
                        final int maxFrequency = freq.getMaxFrequency();
                    }

                }
            } catch (final Exception ignored) {
            }
        }

        // Returned whether it was just inflated or reused from an earlier call.
        return this.rootView;
    }


}
