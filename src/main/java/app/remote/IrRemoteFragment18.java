/*
 * Turns a screen of remote-control buttons into infrared transmissions. onCreateView inflates a
 * themed layout once and calls initViews, which finds the buttons and fills codeMap with each
 * button's code. initViews converts every code into a comma-separated "carrier,duration,..."
 * string with parseIrCode. A click goes from onClick to pressKey, then to sendCode, which splits
 * that string and hands it to IrTransmitter, or shows the IrFallback when there is no emitter or
 * anything fails. rootView must exist before initViews runs, and irTransmitter is assigned only
 * after initViews, which is still before any click can arrive.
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
import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;
import ir.IrFallback;
import ir.IrTransmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own click listener for every remote button, so all button handling goes through
 * the single switch in onClick.
 */
public class IrRemoteFragment18 extends Fragment implements View.OnClickListener

{

    /**
     * Raw SparseArray keyed by view id, holding the String that parseIrCode returned for that
     * button; a lookup for an id with no entry yields null, which sendCode turns into the text
     * "null".
     */
    SparseArray codeMap;


    /**
     * Container that initViews hides outright; nothing else in this class shows it again.
     */
    LinearLayout topLayout;
    /**
     * The numpad button toggles this view and numbersLayout, keeping exactly one of the two
     * visible after each toggle.
     */
    View upDownLayout;
    View numbersLayout;
    View nineButton, eightButton, sevenButton, sixButton, fiveButton, fourButton, threeButton, twoButton, oneButton, zeroButton;
    View upButton, downButton, leftButton, rightButton;
    View okButton, menuButton;

    View redButton, greenButton, numpadButton, yellowButton, blueButton;

    View powerButton, volUpButton, volDownButton, chanelUpButton, chanelDownButton, avButton, muteButton;

    View chanelListButton, indexButton;


    /**
     * Cached inflated view; onCreateView reuses it when the fragment's view is requested again, so
     * initViews and the code table are built only once per fragment instance.
     */
    View rootView;
    /**
     * Reassigned to the hosting activity on every onCreateView call and used by pressKey to reach
     * the vibrator service.
     */
    Context context;

    /**
     * Fallback shown when infrared cannot be sent; its isShowing flag is checked before each show
     * so repeated failed presses do not stack a second display.
     */
    IrFallback irSender;

    /**
     * Assigned in onCreateView after initViews has run; sendCode relies on it being set, which
     * holds because buttons only receive clicks once the view is returned.
     */
    IrTransmitter irTransmitter;


    /**
     * Looks up every control in rootView, hides the top layout, builds the id-to-code table and
     * registers this fragment as the click listener. rootView must already be inflated, and the
     * layout must contain each id looked up here, because a missing one leaves its field null and
     * the later setOnClickListener on that field throws.
     */
    private void initViews() {


        // Created with the activity before anything else, so sendCode's fallback path always has
        // an object to show.
        irSender = new IrFallback(getActivity());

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
        zeroButton = rootView.findViewById(R.id.btn_zero);
        topLayout = rootView.findViewById(R.id.top_layout);
        // Direction-pad group and number-pad group that the numpad button swaps between.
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





        topLayout.setVisibility(View.GONE);


        // Every entry is parsed once here, so a click only splits an already converted string.
        // Each key is the same view id that onClick passes to pressKey. The numpad button gets no
        // entry because it only toggles layouts.
        codeMap = new SparseArray();
        codeMap.put(R.id.voldown, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0155 0055 0015 0E52"));
        codeMap.put(R.id.volup, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0155 0055 0015 0E52"));
        codeMap.put(R.id.chanel_up, parseIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E4F"));
        codeMap.put(R.id.chanel_down, parseIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E4F"));
        codeMap.put(R.id.mute, parseIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0154 0055 0015 0E51"));
        codeMap.put(R.id.btn_av, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 060C 0155 0055 0015 0E5B"));
        codeMap.put(R.id.chanel_list, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));
        codeMap.put(R.id.index, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 060C 0156 0055 0015 0E5B"));
        codeMap.put(R.id.btn_one, parseIrCode("0000 006D 0022 0002 0156 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        codeMap.put(R.id.btn_two, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 060C 0155 0055 0015 0E5B"));
        codeMap.put(R.id.btn_three, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 060C 0155 0055 0015 0E5B"));
        codeMap.put(R.id.btn_four, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        codeMap.put(R.id.btn_five, parseIrCode("0000 006D 0022 0002 0156 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        codeMap.put(R.id.btn_six, parseIrCode("0000 006D 0022 0002 0156 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        codeMap.put(R.id.btn_seven, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        codeMap.put(R.id.btn_eight, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        codeMap.put(R.id.btn_nine, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        codeMap.put(R.id.btn_zero, parseIrCode("0000 006D 0022 0002 0156 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        codeMap.put(R.id.power, parseIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0608 0155 0055 0015 0E52"));
        codeMap.put(R.id.menu, parseIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0608 0154 0055 0015 0E51"));
        codeMap.put(R.id.r_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0055 0015 0E44"));
        codeMap.put(R.id.g_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0056 0015 0E44"));
        codeMap.put(R.id.y_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0055 0015 0E44"));
        codeMap.put(R.id.b_buttton, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0056 0015 0E44"));
        codeMap.put(R.id.button_up, parseIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        codeMap.put(R.id.button_left, parseIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E4F"));
        codeMap.put(R.id.button_right, parseIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0607 0154 0055 0015 0E4F"));
        codeMap.put(R.id.button_down, parseIrCode("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0607 0155 0055 0015 0E4F"));
        codeMap.put(R.id.button_ok, parseIrCode("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0607 0154 0055 0015 0E4F"));


        // Every button including numpad is wired to this fragment. Any id reaching onClick that
        // has no case falls to the empty default.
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
     * Sends the stored code for a view id. The string "carrier,d1,d2,..." is split on commas;
     * element 0 becomes the carrier frequency and the rest become the pattern array. For example,
     * "41451,416,832," splits into three parts, because String.split drops the trailing empty
     * piece. That gives carrier 41451 and pattern {416, 832}. Every failure, including a missing
     * key or unparsed text, lands in the catch and shows the fallback.
     */
    private void sendCode(int key) {
        try {
            if (irTransmitter.hasIrEmitter()) {
                // String.valueOf is used because the raw SparseArray returns Object; a missing key
                // gives "null", whose parseInt below throws into the catch.
                String[] arr = String.valueOf(codeMap.get(key)).split(",");
                // Sized one shorter than the split result because the first element is the carrier
                // frequency, not a duration.
                int[] codeArr = new int[arr.length - 1];
                for (int i = 0; i < codeArr.length; i++) {
                    codeArr[i] = Integer.parseInt(arr[i + 1]);
                }

                // If parseIrCode failed and returned the original space-separated text, arr has a
                // single element, the loop above does nothing, and this parseInt throws, so the
                // user sees the fallback instead of an empty transmission.
                irTransmitter.transmit(Integer.parseInt(arr[0]), codeArr);


            } else {
                // Reached when the device reports no emitter; the fallback is shown only if it is
                // not already showing.
                Log.e("LOG", "not supported options");
                if (!irSender.isShowing) {
                    irSender.show();
                }

            }


        } catch (Exception ignore) {
            // Covers parse errors and any exception from the transmitter, with the same guard
            // against showing the fallback twice.
            if (!irSender.isShowing) {
                irSender.show();
            }

        }

    }


    // Converts a Pronto hex code into "carrierHz,duration,duration,..." with durations in microseconds.
    protected String parseIrCode(String pattern) {


        // The first header word is discarded, and the second is read as the frequency word. The
        // third and fourth are dropped so that every remaining word is a duration. For input "0000
        // 0064 0000 0001 0010 0020", the frequency word is 100, so 100 * 0.241246 = 24.1246 and
        // 1000000 / 24.1246 truncates to 41451. The durations become 16 * 26 = 416 and 32 * 26 =
        // 832, so the result is "41451,416,832,". Any exception returns the input unchanged.
        try {

            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // does not support the remove and add calls below.
            List<String> pats = new ArrayList<String>(Arrays.asList(pattern.split(" ")));


            pats.remove(0);
            // Read as hexadecimal like every other word. A non-hex word throws and sends control
            // to the catch, which returns the raw pattern.
            int frequency = Integer.parseInt(pats.remove(0), 16);

            pats.remove(0);
            pats.remove(0);

            // each count is taken as one carrier period of about 26 microseconds
            for (int i = 0; i < pats.size(); i++) {
                // Converts each remaining hex word in place, so after the loop the list holds only
                // decimal microsecond values in their original order.
                int e = Integer.parseInt(pats.get(i), 16);
                pats.set(i, Integer.toString(e * 26));
            }
            // The int cast truncates before the value is stored as a double, so the carrier is
            // always a whole number of hertz. A frequency word of 0 divides by 0.0, giving
            // infinity, which the later int cast clamps to Integer.MAX_VALUE rather than throwing.
            double frequencyHz = (int) (1000000 / (frequency * 0.241246));
            // Put in front so the carrier is the first comma field, which is the layout sendCode
            // expects.
            pats.add(0, Integer.toString((int) (frequencyHz)));
            // Every value, including the last, is followed by a comma. The trailing comma is
            // harmless because String.split in sendCode discards trailing empty strings.
            String result = "";
            for (String s : pats) {
                result += s + ",";
            }


            return result;
        } catch (Exception ignore)
        {
        }


        // Reached only on a parse failure; the caller stores this text as is, and sendCode later
        // fails on it and shows the fallback.
        return pattern;


    }


    /**
     * Sends the code for the given view id and then vibrates for 100 ms. sendCode already catches
     * its own exceptions, so the vibration runs whether or not anything was transmitted or the
     * fallback was shown.
     */
    public void pressKey(int key) {

        try {

            sendCode(key);

        } catch (Exception ignore) {

        }


        // Uses the context captured in onCreateView, so this must only run after the view has been
        // created.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (Android O), so older releases use the
        // deprecated duration-only vibrate call with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(100);
        }


    }


    /**
     * Every case except numpad forwards its own view id to pressKey, relying on that id being a
     * key in codeMap. A button whose id is missing from codeMap still vibrates, but it shows the
     * fallback instead of transmitting.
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


            case R.id.button_down:
                pressKey(R.id.button_down);
                break;


            case R.id.button_ok:

                pressKey(R.id.button_ok);
                break;


            case R.id.menu:

                pressKey(R.id.menu);
                break;


            case R.id.button_right:
                pressKey(R.id.button_right);
                break;


            case R.id.r_buttton:

                pressKey(R.id.r_buttton);
                break;


            case R.id.g_buttton:

                pressKey(R.id.g_buttton);
                break;


            case R.id.numpad_buttton:

                // isShown is true only when the view and all its ancestors are visible, so a
                // hidden parent also sends control to the else branch, which shows the direction
                // pad.
                if (upDownLayout.isShown())
                {
                    upDownLayout.setVisibility(View.GONE);
                    try {

                        // The visibility changes are made outside or before this try, so an
                        // exception from the shared animations is swallowed and the layout swap
                        // still takes effect.
                        upDownLayout.startAnimation( UZ_Select_tv_Brands_IR.hideAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.showAnimation);

                    }catch (Exception ignore){}
                    numbersLayout.setVisibility(View.VISIBLE);

                }
                else {

                    // Restores the direction pad and hides the number pad, the reverse of the
                    // branch above.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {


                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.showAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.hideAnimation);
                    }catch (Exception ignore){}

                }


                break;


            case R.id.y_buttton:

                pressKey(R.id.y_buttton);
                break;


            case R.id.b_buttton:

                pressKey(R.id.b_buttton);
                break;


            // Ids that have no case do nothing here.
            default:
                break;

        }

    }

    /**
     * Builds the view only on the first call; later calls return the cached rootView with its
     * listeners and code table intact. The layout id and the background treatment both come from
     * ThemeHelper, which wraps the inflated view. Its result becomes rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the null check so pressKey always uses the activity from the most recent view
        // creation.
        context = getActivity();

        if (rootView == null) {

            int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            View baseView = inflater.inflate(layoutId, container, false);
            // initViews searches this returned view, so whatever applyThemeBackground returns must
            // contain the button ids.
            rootView = themeHelper.applyThemeBackground(baseView, requireContext());

            // Called before irTransmitter is assigned. That is acceptable because only clicks,
            // which come later, use it.
            initViews();



            ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained through getInstance with the activity context and shared with sendCode,
            // which calls hasIrEmitter and transmit on it.
            irTransmitter= IrTransmitter.getInstance(context);


            // Any exception while querying the emitter or its carrier ranges is swallowed, so view
            // creation never fails on devices without infrared.
            try{
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter())
                {
                    // carrier ranges are only read, not used
                    for (ConsumerIrManager.CarrierFrequencyRange range : irTransmitter.getCarrierFrequencies()) {
                        int min = range.getMinFrequency();
                        int max = range.getMaxFrequency();
                    }
                }
            }
            catch (Exception ignore){
            }



        }
        // The same instance is returned on every call once built, so the fragment's view is never
        // re-inflated.
        return rootView;
    }


}
