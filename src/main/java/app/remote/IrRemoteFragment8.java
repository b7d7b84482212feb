/*
 * Drives an on-screen infrared TV remote. onCreateView inflates a theme-chosen layout once.
 * initViews binds the buttons, converts one hex code string per button into a comma-separated
 * string of a frequency followed by durations, stores it by view id, and makes this fragment the
 * click listener. A press goes from onClick to pressKey, which calls transmit and then vibrates
 * whatever the outcome; transmit looks up the string by the same view id, splits it into a carrier
 * frequency and an int pattern, and hands both to IrTransmitter. When the emitter reports no
 * support, or a step throws, control goes to IrFallback instead. The view ids are the shared key
 * between the layout, irCodes and the switch in onClick, so a working button needs all three.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ThemeHelper;
import ir.IrFallback;
import ir.IrTransmitter;

/**
 * Acting as its own OnClickListener, one onClick serves every button and dispatches on view id;
 * the fields below hold the views and state that initViews, onCreateView, pressKey and transmit
 * share.
 */
public class IrRemoteFragment8 extends Fragment implements View.OnClickListener {

    /**
     * Inflated once and kept; onCreateView returns this same view on later calls instead of
     * inflating again, so the bindings made in initViews stay with it.
     */
    View rootView;
    /**
     * Set to the hosting activity at the start of onCreateView; pressKey reads it to get the
     * vibrator service, so it must be set before any press.
     */
    Context context;
    /**
     * Raw SparseArray from view id to the string produced by convertPattern; because the type is
     * raw, get returns Object, which transmit turns into text with String.valueOf.
     */
    SparseArray irCodes;
    /**
     * Stays null until onCreateView assigns it after initViews; a transmit before that throws
     * NullPointerException inside its try and ends in the fallback branch.
     */
    IrTransmitter irEmitter = null;
    /**
     * Created in initViews; transmit calls trigger on it when the emitter is unsupported, and
     * after an exception only while its enabled flag is false.
     */
    IrFallback fallback;

    /**
     * The two panels the numpad button swaps; after each numpad press onClick leaves exactly one
     * of them set VISIBLE and the other GONE.
     */
    View upDownLayout , numbersLayout;

    /**
     * Hidden during initViews, and nothing in this class shows it again.
     */
    LinearLayout topLayout;

    /**
     * Button views bound in initViews; except for the numpad button, each view's id is also its
     * key in irCodes and its case in onClick.
     */
    View channelDownButton;
    View channelUpButton;
    View volUpButton ;
    View volDownButton ;
    View blueButton ;
    View yellowButton ;
    View greenButton ;
    View redButton ;
    View numpadButton ;
    View channelListButton;
    View indexButton;
    View menuButton ;
    View avButton ;
    View rightButton ;
    View leftButton ;
    View powerButton;
    View downButton ;
    View muteButton ;
    View upButton ;
    View okButton  ;
    View oneButton  ;
    View twoButton  ;
    View threeButton ;
    View fourButton ;
    View fiveButton ;
    View sixButton  ;
    View sevenButton  ;
    View eightButton  ;
    View nineButton ;
    View zeroButton ;



    /**
     * Binds every button, fills irCodes keyed by view id and registers this fragment as the click
     * listener. A missing id leaves a null that fails at setOnClickListener.
     */
    private void initViews() {

        // Uses getActivity, which is non-null here because initViews is only called from
        // onCreateView.
        fallback = new IrFallback(getActivity());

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

        // Their starting visibility comes from the layout; the numpad case in onClick decides
        // which one to hide by checking whether upDownLayout is shown.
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
        yellowButton = rootView.findViewById(R.id.y_buttton);
        blueButton = rootView.findViewById(R.id.b_buttton);

        // The numpad button gets a listener but no irCodes entry, so it never reaches transmit and
        // only toggles panels.
        numpadButton = rootView.findViewById(R.id.numpad_buttton);

        // topLayout is dereferenced here, so a layout without top_layout throws before any code is
        // stored.
        topLayout.setVisibility(View.GONE);

        // A fresh map on each call; each put below converts its string at once, so a string
        // convertPattern cannot parse is stored in its raw space-separated form and only fails
        // later, when transmit parses it.
        irCodes = new SparseArray();

        // Each entry is keyed by the same R.id the button was bound with; onClick passes that id
        // through pressKey to transmit, which looks it up here.
        irCodes.put(R.id.voldown, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.volup, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.chanel_up, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.chanel_down, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.mute, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.btn_av, convertPattern("0000 006C 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 05EE 0156 0056 0015 0E47"));
        irCodes.put(R.id.chanel_list, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 06F3"));
        // Every string goes through the same header handling in convertPattern, which drops the
        // first, third and fourth tokens without reading them, so every token after the fourth is
        // sent as a duration whatever the header holds.
        irCodes.put(R.id.index, convertPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0022 0022 0044 0044 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.btn_one, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.btn_two, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.btn_three, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.btn_four, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.btn_five, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.btn_six, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.btn_seven, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.btn_eight, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.btn_nine, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.btn_zero, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.power, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 06F3"));
        irCodes.put(R.id.menu, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 06F3"));

        // The colour keys use the same storage; adding a button means an entry here, a listener
        // below and a case in onClick.
        irCodes.put(R.id.r_buttton, convertPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 06FE"));
        irCodes.put(R.id.g_buttton, convertPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 06FE"));
        irCodes.put(R.id.y_buttton, convertPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 06FE"));
        irCodes.put(R.id.b_buttton, convertPattern("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 06FE"));

        irCodes.put(R.id.button_up, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 06F3"));
        irCodes.put(R.id.button_left, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 06F3"));
        irCodes.put(R.id.button_right, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 06F3"));
        irCodes.put(R.id.button_down, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 06F3"));
        irCodes.put(R.id.button_ok, convertPattern("0000 006D 0000 0022 00AA 00AA 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 06F3"));


        // Registering this fragment routes every press to onClick; a button left out here never
        // reaches transmit even if its code is stored.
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
        // Registered with the colour keys but handled separately in onClick as the panel toggle.
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);


    }

    /**
     * Sends the first comma-separated value as the carrier frequency and the rest as the pattern.
     * For "41451,416,832," the split gives three entries, because Java drops the trailing empty
     * string, so irPattern is {416, 832} and sendPattern gets 41451.
     */
    private void transmit(int irButtonId) {

        int i;
        try {

            // If irEmitter is still null, this throws NullPointerException, which the catch below
            // handles like any other failure.
            if (irEmitter.isSupported()) {
                // A button with no entry gives null, and String.valueOf turns it into the text
                // "null"; its split yields one entry, an empty irPattern, and
                // Integer.parseInt("null") then throws into the catch.
                String irSpecs = String.valueOf(irCodes.get(irButtonId));
                String patternString = irSpecs;
                // first entry is the carrier frequency, the rest the on/off durations
                String[] pattern = patternString.split(",");

                // One slot fewer than the split, since index 0 is the frequency; a stored string
                // with no comma, such as an unconverted raw code, gives an empty pattern and fails
                // at the frequency parse.
                int[] irPattern = new int[pattern.length - 1];
                for (i = 0; i < irPattern.length; i++)
                    irPattern[i] = Integer.parseInt(pattern[i + 1]);

                irEmitter.sendPattern(Integer.parseInt(pattern[0]), irPattern);

            } else {
                // Unlike the catch below, this branch triggers the fallback without checking its
                // enabled flag.
                Log.e("LOG", "not supported options");
                fallback.trigger();

            }
        } catch (Exception ex) {
            // When the flag is already true, the failure is dropped without a log entry.
            if (!fallback.enabled)
                fallback.trigger();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if it can't be parsed
    protected String convertPattern(String patternStart) {
        String convertedPattern = patternStart;
        try {
            // The copy into an ArrayList is needed because Arrays.asList returns a fixed-size list
            // and the removes below change its length. Splitting on a single space means two
            // spaces in a row give an empty token, which makes parseInt throw so that the raw
            // input is returned.
            List<String> patternI = new ArrayList<String>(Arrays.asList(patternStart.split(" ")));
            // Of the first four tokens, only the second is used, parsed as hex into freq; the
            // other three are removed without being checked.
            patternI.remove(0);
            int freq = Integer.parseInt(patternI.remove(0), 16);
            patternI.remove(0);
            patternI.remove(0);
            for (int i = 0; i < patternI.size(); i++) {
                // Each remaining hex value is multiplied by 26 regardless of freq, so 0010 becomes
                // 16 * 26 = 416 and 0020 becomes 32 * 26 = 832.
                int x = Integer.parseInt(patternI.get(i), 16) * 26;
                patternI.set(i, Integer.toString(x));
            }
            // Inserted at index 0 so that transmit finds the frequency first. The int cast
            // truncates: a hex 0064 gives freq 100, 100 * 0.241246 = 24.1246, and 1000000 /
            // 24.1246 = 41451.3, stored as 41451. A freq of 0 gives a double infinity, which the
            // cast turns into Integer.MAX_VALUE without throwing.
            patternI.add(0, Integer.toString((int) (1000000.0 / (freq * 0.241246))));
            // Cleared only after every parse has succeeded, so an exception anywhere above returns
            // the untouched input.
            convertedPattern = "";
            for (String pattern : patternI) {
                // Every value, the last included, is followed by a comma, so a converted result
                // ends in ","; transmit relies on split discarding that trailing empty entry.
                convertedPattern += pattern + ",";
            }
        } catch (Exception ex) {

        }
        // A null input makes split throw inside the try, so null comes back as null.
        return convertedPattern;
    }

    /**
     * Sends the code for a view id, then gives 100 ms of vibration whether or not the send worked,
     * since transmit handles its own failures.
     */
    public void pressKey(int button) {

        try {
            transmit(button);
        } catch (Exception e) {

        }

        // context comes from onCreateView, so pressKey must not run before the view has been
        // created.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (Android O); older devices use the long overload
        // with the same 100 ms duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Each IR case passes its own view id to pressKey, so the switch key and the irCodes key
        // are always the same value.
        switch (view.getId()) {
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

            case R.id.button_ok:
                pressKey(R.id.button_ok);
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

            // The only case that sends nothing; it swaps the number panel and the navigation
            // panel.
            case R.id.numpad_buttton:

                // isShown is true only when the view and all its ancestors are visible, so a
                // hidden parent sends this to the else branch even when upDownLayout itself is
                // VISIBLE.
                if (upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // The animations are static fields of another activity; any exception from
                    // starting them is ignored, and the visibility change still completes around
                    // it.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {

                    }
                    // Set after the animation attempt, so the number panel appears even when that
                    // attempt throws.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);

                    } catch (Exception e) {

                    }
                }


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

            case R.id.index:
                pressKey(R.id.index);
                break;

            // Views with a listener but no case here, if any are added, are silently ignored.
            default:
                break;
        }

    }


    /**
     * Does the setup only while rootView is null, so a second call on the same instance returns
     * the cached view with its bindings and codes intact.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        if (rootView == null) {
            // The theme chooses the layout, so every layout it can return must contain all ids
            // used in initViews.
            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            // requireContext throws IllegalStateException when the fragment is detached, whereas
            // context from getActivity would simply be null.
            rootView = themeHelper.applyThemeBackground(
                    inflater.inflate(layoutId, container, false),
                    requireContext()
            );
            // Runs before irEmitter is assigned on the next lines; clicks are delivered on the
            // main thread after this method returns, so transmit sees the emitter set.
            initViews();
            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // transmit uses this reference on every press and checks isSupported each time rather
            // than caching the answer.
            irEmitter = IrTransmitter.getInstance(context);


            try {
                irEmitter.isSupported();
                if (irEmitter.isSupported()) {
                    ConsumerIrManager.CarrierFrequencyRange[] freqs = irEmitter.getCarrierFrequencyRanges();
                    for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                        int min = range.getMinFrequency();
                        int max = range.getMaxFrequency();
                    }
                }
            } catch (Exception ex) {

            }

        }
        // On repeat calls, this is the same cached view, whatever container is passed.
        return rootView;
    }

}
