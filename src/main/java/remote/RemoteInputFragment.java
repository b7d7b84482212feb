/*
 * Turns the phone into a fixed infrared remote: it inflates a themed layout, fills a table that
 * maps button view ids to transmit strings, and sends the matching pattern when a button is
 * tapped. initViews converts each hex word string once, through parseIrPattern, into a
 * comma-separated "frequency,value,value,..." form and registers the fragment as every button's
 * click listener. onClick routes the view id to pressKey, which calls transmitKey and then
 * vibrates. transmitKey splits the stored string back into a frequency and an int array for
 * IrTransmitter, and opens IrFallback when there is no emitter or any step throws. The numpad
 * button sends nothing and instead swaps which of two key layouts is visible.
 */
package remote;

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
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One listener instance serves every key, so onClick can only tell keys apart by the clicked
 * view's id, which is also the key into codeMap.
 */
public class RemoteInputFragment extends Fragment implements
        View.OnClickListener 
{
    /**
     * Cached across onCreateView calls; while it is non-null, inflation, view lookup and the code
     * table are not redone.
     */
    View rootView;
    /**
     * Set in onCreateView from getActivity(); pressKey later reads the vibrator service through
     * it, so pressKey needs onCreateView to have run first.
     */
    Context context;
    /**
     * Raw SparseArray keyed by R.id values, each value being the String that parseIrPattern
     * returned for that button; it holds no entry for numpad_buttton.
     */
    SparseArray codeMap;
    IrTransmitter irEmitter;
    /**
     * Dialog opened by transmitKey when no emitter is reported or when building or sending a
     * pattern throws.
     */
    IrFallback irFallback;

    View volumeDownButton;
    View volumeUpButton;
    View channelUpButton;
    View channelDownButton;
    View muteButton;
    View avButton;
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
    View menuButton;
    View redButton;
    View greenButton;
    View numpadButton;
    View yellowButton;
    View blueButton;
    View channelListButton;
    View indexButton;
    /**
     * Shown and hidden in turn with numbersLayout by the numpad button in onClick.
     */
    View upDownLayout;
    View numbersLayout;

    View powerButton;

    LinearLayout topLayout;

    /**
     * Must run after rootView is inflated. Every id looked up here has to exist in each layout
     * ThemeHelper can return, or the setOnClickListener calls below throw NullPointerException.
     */
    private void initViews() {
        // Built before any listener is registered, so the fallback exists by the time a click can
        // reach transmitKey.
        irFallback = new IrFallback(getActivity());

        powerButton = rootView.findViewById(R.id.power);
        volumeDownButton = rootView.findViewById(R.id.voldown);
        volumeUpButton = rootView.findViewById(R.id.volup);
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
        // The top layout is always hidden for this remote, so R.id.top_layout must still exist in
        // the inflated layout or this call throws.
        topLayout.setVisibility(View.GONE);

        // All patterns are converted here, once per inflated view, so a click only has to split an
        // already-decimal string instead of parsing hex again.
        codeMap = new SparseArray<>();
        // Each entry is keyed by the same id that onClick later passes to pressKey; a button whose
        // id is missing here reaches transmitKey with a null lookup and ends up showing the
        // fallback dialog.
        codeMap.put(R.id.voldown, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.volup, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.chanel_up, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.chanel_down, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.mute, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_av, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0702"));
        codeMap.put(R.id.chanel_list, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        codeMap.put(R.id.index, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_one, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_two, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_three, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_four, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_five, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_six, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_seven, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_eight, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_nine, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.btn_zero, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.power, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0712"));
        codeMap.put(R.id.menu, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0712"));
        // These entries differ from the ones above in their header words, but parseIrPattern uses
        // only the second word and drops the third and fourth, so they follow the same conversion
        // path.
        codeMap.put(R.id.r_buttton, parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        codeMap.put(R.id.g_buttton, parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));
        codeMap.put(R.id.y_buttton, parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        codeMap.put(R.id.b_buttton, parseIrPattern("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));
        codeMap.put(R.id.button_up, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        codeMap.put(R.id.button_left, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        codeMap.put(R.id.button_right, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        codeMap.put(R.id.button_down, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        codeMap.put(R.id.button_ok, parseIrPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));

        // Every view below must be non-null, since one missing id in the chosen layout stops
        // initViews with a NullPointerException before the later listeners are set.
        powerButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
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
        // The numpad button shares this listener but has no codeMap entry; onClick handles it by
        // toggling layouts rather than transmitting.
        numpadButton.setOnClickListener(this);

        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);

    }

    /**
     * Called each time the fragment needs its view; the heavy setup runs only when rootView is
     * still null, and later calls return the cached view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        context = getActivity();

        // On a later call the earlier view is reused as is, so listeners and codeMap are not
        // registered or rebuilt twice.
        if (rootView == null) {
            int layoutId = ThemeHelper.getInstance().getLayoutId(context);
            // requireContext() throws IllegalStateException if the fragment is not attached, so
            // this inflation only succeeds while attached.
            rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false), requireContext());

            // initViews needs rootView assigned first because every lookup goes through
            // rootView.findViewById.
            initViews();

            ConsumerIrManager manager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // irEmitter is assigned after initViews has registered listeners, but clicks cannot
            // arrive until the returned view is on screen, so transmitKey always sees it set.
            irEmitter = IrTransmitter.getInstance(context);


            try {
                irEmitter.hasIrEmitter();
            } catch (Exception ignored){}


            try {
                if (irEmitter.hasIrEmitter())
                    for (ConsumerIrManager.CarrierFrequencyRange range : irEmitter.getCarrierFrequencies()) {
                        range.getMinFrequency();
                        range.getMaxFrequency();
                    }
            } catch (Exception ignored) {}
        }

        return rootView;
    }


    /**
     * Sends one stored pattern; every failure, from a missing entry to a parse error or an
     * exception from the emitter, ends in the fallback dialog instead of propagating.
     */
    private void transmitKey(int buttonId){
        try {
            if(irEmitter.hasIrEmitter()) {
                // String.valueOf turns a missing entry into the text "null", which later fails
                // Integer.parseInt and lands in the catch block below.
                String code = String.valueOf(codeMap.get(buttonId));
                // The stored string ends with a comma, but String.split drops trailing empty
                // strings, so "41451,260,520," yields exactly three parts.
                String[] pattern = code.split(",");


                // The first part is the frequency and the rest become durations, so three parts
                // give an array of length two: {260, 520}.
                int[] durations = new int[pattern.length - 1];
                for (int i = 0; i < durations.length; i++) {
                    durations[i] = Integer.parseInt(pattern[i + 1]);
                }



                // If parseIrPattern had failed and returned its space-separated input unchanged,
                // there is no comma to split on, so this parseInt throws and the catch block shows
                // the fallback.
                irEmitter.transmit(Integer.parseInt(pattern[0]), durations);



            }else {
                Log.e("LOG", "not supported options");

                // show() is skipped while isShowing is already true, so repeated taps on a device
                // without an emitter do not call show() again.
                if(!irFallback.isShowing){
                    irFallback.show();
                }
            }
        } catch (Exception e) {
            // Same guard as the no-emitter branch, covering exceptions from the lookup, parsing or
            // transmit.
            if(!irFallback.isShowing){
                irFallback.show();
            }
        }
    }

    /**
     * Converts a space-separated hex word string into the comma-separated decimal form transmitKey
     * expects. For the input "0000 0064 0000 0001 000A 0014", the second word gives timeBase 100,
     * the third and fourth words are dropped, 0x0A and 0x14 become 260 and 520, and the frequency
     * is 41451, so the result is "41451,260,520,". Any exception, including an input with fewer
     * than four words or a word that is not hex, leaves the input string returned unchanged.
     */
    protected String parseIrPattern(String irPattern) {

        String result = irPattern;
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // remove calls below would throw UnsupportedOperationException on it.
            List<String> irSequenceStrings = new ArrayList<>(Arrays.asList(irPattern.split(" ")));

            // Word order is fixed: the first word is discarded, the second is read as the time
            // base, and the third and fourth are discarded; only words from the fifth on become
            // output values.
            irSequenceStrings.remove(0);

            int timeBase = Integer.parseInt(irSequenceStrings.remove(0), 16);

            irSequenceStrings.remove(0);
            irSequenceStrings.remove(0);

            // Each remaining word is parsed as hex and multiplied by 26, so "00AB" (171) becomes
            // 4446 and "0014" (20) becomes 520.
            for (int i = 0; i < irSequenceStrings.size(); i++) {
                int decVal = Integer.parseInt(irSequenceStrings.get(i), 16);
                int newVal = decVal * 26;
                irSequenceStrings.set(i, Integer.toString(newVal));
            }

            // The cast truncates toward zero: timeBase 100 gives 1000000 / 24.1246 ≈ 41451.5,
            // stored as 41451.
            int frequency = (int) (1000000 / (timeBase * 0.241246));

            irSequenceStrings.add(0, Integer.toString(frequency)); // The first number is the carrier frequency
            // result is replaced only after every word has parsed, so a failure partway through
            // still returns the original input.
            result = "";
            // Every value, the last one included, is followed by a comma; transmitKey's split
            // ignores the final empty piece.
            for (String tmp : irSequenceStrings) {
                result += tmp + ",";
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Public entry point that onClick uses for every transmitting key; it expects onCreateView to
     * have set context and irEmitter.
     */
    public void pressKey(int buttonId) {

        // transmitKey already catches its own exceptions, so the vibration below runs on every
        // press, whether or not the signal was sent.
        try{transmitKey(buttonId);}catch(Exception ignored){}

        // Fetched on each press from the context saved in onCreateView rather than cached in a
        // field.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Vibrate for 100 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // VibrationEffect exists from API 26 (Android O), so newer devices take this branch.
            v.vibrate(VibrationEffect.createOneShot(100,VibrationEffect.DEFAULT_AMPLITUDE));
        }else{
            // Devices below API 26 use the older duration-only vibrate call.
            v.vibrate(100);
        }
    }


    /**
     * Each transmitting case passes the same id it matched, so adding a key means adding a codeMap
     * entry in initViews, a setOnClickListener call and a case here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.volup:
                pressKey(R.id.volup);
                break;
            case R.id.voldown:
                pressKey(R.id.voldown);
                break;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                break;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                break;
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                break;
            case R.id.index:
                pressKey(R.id.index);
                break;
            case R.id.mute:
                pressKey(R.id.mute);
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
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                break;

            case R.id.power:
                pressKey(R.id.power);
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


            // The numpad button swaps between the arrow layout and the number layout instead of
            // sending a code.
            case R.id.numpad_buttton:
                // isShown() is true only when this view and all its ancestors are visible, so an
                // up/down layout hidden through a parent takes the else branch and is made
                // visible.
                if(upDownLayout.isShown()) {
                    upDownLayout.setVisibility(View.GONE);
                    // Animation failures are swallowed; the setVisibility calls sit outside this
                    // try, so the layouts still swap even if the shared animations cannot be
                    // started.
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    // Set after the try block, so the number layout becomes visible even when the
                    // animation calls throw.
                    numbersLayout.setVisibility(View.VISIBLE);
                }else {
                    // Both visibility changes happen before the animations here, so the swap
                    // completes even if the try block below fails.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception ignored) {
                    }
                }
                break;

            // The four coloured keys transmit through the same pressKey path as every other key;
            // only their stored patterns differ.
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                break;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                break;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                break;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                break;

        }
    }
}
