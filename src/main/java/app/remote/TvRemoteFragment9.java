/*
 * Turns a fragment's on-screen TV remote into infrared transmissions. When its view is first
 * created, initViews looks up every button, converts a fixed table of Pronto-style hex codes into
 * comma-separated timing strings keyed by button view id, and registers the fragment as each
 * button's click listener. onClick passes a button id to pressButton, which calls sendButtonCode
 * to parse the stored string and hand the frequency and durations to the shared IrTransmitter,
 * then vibrates briefly. When no emitter is reported or sending throws, an IrFallback is shown
 * instead, and one button only swaps the navigation and number-pad panels.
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
import java.util.List;

/**
 * The fragment is its own click listener for every button, so all presses go through onClick. Its
 * fields are filled by onCreateView and initViews, not by a constructor, so they stay null until
 * the view has been created.
 */
public class TvRemoteFragment9 extends Fragment implements View.OnClickListener {
    View blueButton;
    View channelDownButton;
    View channelListButton;
    View channelUpButton;
    /**
     * Set from getActivity() at the start of each onCreateView call. pressButton uses it to reach
     * the vibrator, so it is null until the view has been requested.
     */
    Context context;
    View downButton;
    View eightButton;
    /**
     * Created in initViews with the hosting activity. sendButtonCode shows it when sending is
     * impossible or throws, but only while its shown flag is false, so repeated failed presses do
     * not show it again while that flag stays true.
     */
    IrFallback fallbackSender;
    View fiveButton;
    View fourButton;
    View greenButton;

    /**
     * Obtained from IrTransmitter.getInstance in onCreateView, after initViews has run. While it
     * is null, a press that reaches sendButtonCode throws there and ends in the fallback path.
     */
    IrTransmitter transmitter;
    View indexButton;
    /**
     * Raw SparseArray keyed by button view id. Each value is the converted timing string from
     * buildTimings, not the hex input. The numpad button has no entry because its click never
     * transmits.
     */
    SparseArray codes;
    View leftButton;
    View muteButton;
    /**
     * Swapped with numbersLayout by the numpad button. onClick always gives the two panels
     * opposite visibilities.
     */
    View navLayout;
    View nineButton;
    View numbersLayout;
    View numpadButton;
    View okButton;
    View oneButton;
    View powerButton;
    View redButton;
    View rightButton;
    /**
     * Cached inflated layout. onCreateView builds it only while it is null, so initViews and the
     * code table run once per fragment instance even if the view is requested again.
     */
    View rootView;
    View sevenButton;
    View sixButton;
    View threeButton;
    /**
     * Hidden with GONE in initViews. The cast requires the top_layout view in the chosen layout to
     * be a LinearLayout.
     */
    LinearLayout topLayout;
    View twoButton;
    View upButton;
    View volumeDownButton;
    View volumeUpButton;
    View yellowButton;
    View zeroButton;
    View avButton;
    View menuButton;


    /**
     * Requires rootView to be set already, because every lookup goes through it. It looks up the
     * views, hides topLayout, fills codes and then attaches listeners. Every id used here must
     * exist in whichever layout ThemeHelper picked: a missing view comes back null and its
     * setOnClickListener call below throws.
     */
    private void initViews() {
        // Built from getActivity(), so this must run while the fragment is attached.
        this.fallbackSender = new IrFallback(getActivity());
        this.powerButton = this.rootView.findViewById(R.id.power);
        this.volumeDownButton = this.rootView.findViewById(R.id.voldown);
        this.volumeUpButton = this.rootView.findViewById(R.id.volup);
        this.channelUpButton = this.rootView.findViewById(R.id.chanel_up);
        this.channelDownButton = this.rootView.findViewById(R.id.chanel_down);
        this.muteButton = this.rootView.findViewById(R.id.mute);
        this.avButton = this.rootView.findViewById(R.id.btn_av);
        this.channelListButton = this.rootView.findViewById(R.id.chanel_list);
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
        this.zeroButton = this.rootView.findViewById(R.id.btn_zero);
        this.topLayout = (LinearLayout) this.rootView.findViewById(R.id.top_layout);
        this.navLayout = this.rootView.findViewById(R.id.uz_buttons_layout_up_down);
        this.numbersLayout = this.rootView.findViewById(R.id.numbers_layout);

        this.upButton = this.rootView.findViewById(R.id.button_up);
        this.leftButton = this.rootView.findViewById(R.id.button_left);
        this.rightButton = this.rootView.findViewById(R.id.button_right);
        this.downButton = this.rootView.findViewById(R.id.button_down);
        this.okButton = this.rootView.findViewById(R.id.button_ok);
        this.menuButton = this.rootView.findViewById(R.id.menu);
        this.redButton = this.rootView.findViewById(R.id.r_buttton);
        this.greenButton = this.rootView.findViewById(R.id.g_buttton);
        this.numpadButton = this.rootView.findViewById(R.id.numpad_buttton);
        this.yellowButton = this.rootView.findViewById(R.id.y_buttton);
        this.blueButton = this.rootView.findViewById(R.id.b_buttton);
        // Hidden once at setup; nothing else in this class shows topLayout again.
        this.topLayout.setVisibility(View.GONE);
        // Each code is converted once here rather than on every press. If buildTimings cannot
        // parse a string, it stores the input unchanged, and that entry fails only later, at
        // parseInt in sendButtonCode, which then shows the fallback.
        codes = new SparseArray();
        codes.put(R.id.voldown, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 062A 0156 0055 0015 0E52"));
        codes.put(R.id.volup, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.chanel_up, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.chanel_down, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 062A 0156 0055 0015 0E52"));
        codes.put(R.id.mute, buildTimings("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05F7 015B 0057 0016 0E6C"));
        codes.put(R.id.btn_av, buildTimings("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
        codes.put(R.id.chanel_list, buildTimings("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
        codes.put(R.id.index, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 062A 0156 0055 0015 0E52"));
        codes.put(R.id.btn_one, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 062A 0156 0055 0015 0E52"));
        codes.put(R.id.btn_two, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 062A 0156 0055 0015 0E52"));
        codes.put(R.id.btn_three, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 062A 0156 0055 0015 0E52"));
        codes.put(R.id.btn_four, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.btn_five, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.btn_six, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.btn_seven, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.btn_eight, buildTimings("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 062A 0156 0055 0015 0E52"));
        codes.put(R.id.btn_nine, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.btn_zero, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.power, buildTimings("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
        codes.put(R.id.menu, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.r_buttton, buildTimings("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        codes.put(R.id.g_buttton, buildTimings("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        codes.put(R.id.y_buttton, buildTimings("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        codes.put(R.id.b_buttton, buildTimings("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
        codes.put(R.id.button_up, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 062A 0156 0055 0015 0E52"));
        codes.put(R.id.button_left, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 062A 0156 0055 0015 0E52"));
        codes.put(R.id.button_right, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.button_down, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0629 0156 0055 0015 0E52"));
        codes.put(R.id.button_ok, buildTimings("0000 006D 0022 0002 0156 00AC 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 062A 0156 0055 0015 0E52"));

        // Every looked-up button gets the fragment as its listener, including numpadButton, which
        // onClick handles by swapping panels instead of sending a code.
        this.powerButton.setOnClickListener(this);
        this.volumeDownButton.setOnClickListener(this);
        this.volumeUpButton.setOnClickListener(this);
        this.channelUpButton.setOnClickListener(this);
        this.channelDownButton.setOnClickListener(this);
        this.muteButton.setOnClickListener(this);
        this.avButton.setOnClickListener(this);
        this.channelListButton.setOnClickListener(this);
        this.indexButton.setOnClickListener(this);

        this.oneButton.setOnClickListener(this);
        this.twoButton.setOnClickListener(this);
        this.threeButton.setOnClickListener(this);
        this.fourButton.setOnClickListener(this);
        this.fiveButton.setOnClickListener(this);
        this.sixButton.setOnClickListener(this);
        this.sevenButton.setOnClickListener(this);
        this.eightButton.setOnClickListener(this);
        this.nineButton.setOnClickListener(this);
        this.zeroButton.setOnClickListener(this);

        this.upButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.downButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        this.menuButton.setOnClickListener(this);
        this.redButton.setOnClickListener(this);
        this.greenButton.setOnClickListener(this);
        this.numpadButton.setOnClickListener(this);
        this.yellowButton.setOnClickListener(this);
        this.blueButton.setOnClickListener(this);
    }

    /**
     * Parses a stored "frequency,d1,d2,...," string: token zero becomes the carrier frequency and
     * the remaining tokens become the pattern array. For example, "259071,52,78," splits into
     * three tokens because String.split drops the trailing empty string, which gives frequency
     * 259071 and pattern {52, 78}. No exception escapes; every failure shows the fallback instead.
     */
    private void sendButtonCode(int buttonId) {
        try {
            if (this.transmitter.hasIrEmitter()) {
                // For an id with no entry, get returns null and String.valueOf yields "null". That
                // gives a single token and an empty pattern, and parseInt(tokens[0]) then throws
                // into the catch below.
                String[] tokens = String.valueOf(this.codes.get(buttonId)).split(",");
                // The array is one shorter than the token count because token zero is the
                // frequency, not a duration.
                int[] dividers = new int[(tokens.length - 1)];
                for (int j = 0; j < dividers.length; j++) {
                    dividers[j] = Integer.parseInt(tokens[j + 1]);
                }
                this.transmitter.transmit(Integer.parseInt(tokens[0]), dividers);
            } else {
                // The device reports no emitter, so nothing is transmitted for this press.
                Log.e("LOG", "not supported options");
                // The flag check keeps an already showing fallback from being shown again on every
                // press.
                if (!this.fallbackSender.shown) {
                    this.fallbackSender.show();
                }
            }
        } catch (Exception e) {
            // Parse and transmit failures, including a null transmitter, get the same treatment as
            // a missing emitter.
            if (!this.fallbackSender.shown) {
                this.fallbackSender.show();
            }
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,...,"; returns the input unchanged if parsing fails early.
    protected String buildTimings(String irCodeHex) {
        // Starts as the input so the catch returns it unchanged if splitting or parsing throws
        // before value is reset below.
        String value = irCodeHex;
        try {
            // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
            // size, and the remove and add calls below would throw on it.
            final List<String> split = new ArrayList<String>(Arrays.asList(irCodeHex.split(" ")));
            // The first word is dropped without being checked.
            split.remove(0);
            // The second word, read as hex, is the only header value kept, and it feeds the
            // frequency formula. A code with fewer than four words throws
            // IndexOutOfBoundsException here or in the removals below, and the input is returned.
            int captureFrequency = Integer.parseInt(split.remove(0), 16);
            // The third and fourth words are discarded unread, so every word left in the list is
            // treated as a duration regardless of what those header words held.
            split.remove(0);
            split.remove(0);
            // Each remaining hex word is replaced in place by its value times 26; for example,
            // "0003" becomes 3 and then "78". A non-hex word throws NumberFormatException, and the
            // input is returned unchanged because value has not been reset yet.
            for (int i = 0; i < split.size(); ++i) {
                final int toInt = Integer.parseInt(split.get(i), 16);
                final int duration = toInt * 26;
                split.set(i, Integer.toString(duration));
            }
            // The int 1000000 is divided by a double and the result is truncated toward zero. With
            // captureFrequency 16: 0.241246 * 16 = 3.859936, and 1000000 / 3.859936 ≈ 259071.67,
            // which becomes 259071. A value of 0 gives Infinity, which the cast clamps to
            // Integer.MAX_VALUE instead of throwing.
            final int frequency = (int) (1000 * 1000 / (0.241246 * captureFrequency));
            // The frequency is inserted at index zero so sendButtonCode reads it as token zero.
            split.add(0, Integer.toString(frequency));

            // Worked through end to end, "0000 0010 0001 0000 0002 0003" becomes "259071,52,78,".
            // The trailing comma is always present, and sendButtonCode's split ignores it.
            value = "";
            for (String s : split) {
                value += s + ",";
            }
        } catch (Exception e) {
            // Reached only through parsing failures above, so value is still the original hex
            // string.
            return value;
        }
        return value;
    }


    /**
     * Sends the code for the given view id and then vibrates for 100 ms on every call, whether or
     * not the send worked, so the user feels each press even when the fallback appears. Any
     * exception escaping the send is swallowed so the vibration still runs. Requires context,
     * which onCreateView sets.
     */
    public void pressButton(int buttonId) {
        try {
            sendButtonCode(buttonId);
        } catch (Exception localException) {
        }
        Vibrator v = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 and later a one-shot VibrationEffect is used. The return keeps the older call
        // below from vibrating a second time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            return;
        }
        // Used on devices below API 26; the argument is the duration in milliseconds.
        v.vibrate(100);
    }

    /**
     * Dispatches on the clicked view's id. Each transmitting case passes its own id to
     * pressButton, where it becomes the key into codes. A new button therefore needs a codes entry
     * and a listener in initViews as well as a case here. Ids not listed fall out of the switch
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.power:
                pressButton(R.id.power);
                return;
            case R.id.volup:
                pressButton(R.id.volup);
                return;
            case R.id.voldown:
                pressButton(R.id.voldown);
                return;
            case R.id.mute:
                pressButton(R.id.mute);
                return;
            case R.id.index:
                pressButton(R.id.index);
                return;
            case R.id.btn_av:
                pressButton(R.id.btn_av);
                return;
            case R.id.chanel_list:
                pressButton(R.id.chanel_list);
                return;
            case R.id.chanel_down:
                pressButton(R.id.chanel_down);
                return;
            case R.id.chanel_up:
                pressButton(R.id.chanel_up);
                return;
            case R.id.btn_one:
                pressButton(R.id.btn_one);
                return;
            case R.id.btn_two:
                pressButton(R.id.btn_two);
                return;
            case R.id.btn_three:
                pressButton(R.id.btn_three);
                return;
            case R.id.btn_four:
                pressButton(R.id.btn_four);
                return;
            case R.id.btn_five:
                pressButton(R.id.btn_five);
                return;
            case R.id.btn_six:
                pressButton(R.id.btn_six);
                return;
            case R.id.btn_seven:
                pressButton(R.id.btn_seven);
                return;
            case R.id.btn_eight:
                pressButton(R.id.btn_eight);
                return;
            case R.id.btn_nine:
                pressButton(R.id.btn_nine);
                return;
            case R.id.btn_zero:
                pressButton(R.id.btn_zero);
                return;
            case R.id.button_up:
                pressButton(R.id.button_up);
                return;
            case R.id.menu:
                pressButton(R.id.menu);
                return;
            case R.id.r_buttton:
                pressButton(R.id.r_buttton);
                return;
            case R.id.g_buttton:
                pressButton(R.id.g_buttton);
                return;
            // isShown is true only when navLayout and all its ancestors are visible and attached.
            // If its parent were hidden, this press would take the lower branch and show navLayout
            // instead of hiding it.
            case R.id.numpad_buttton:
                if (this.navLayout.isShown()) {
                    this.navLayout.setVisibility(View.GONE);
                    // The animations are static fields of the brand selection activity. Any
                    // exception from them is swallowed, so the visibility change above still takes
                    // effect.
                    try {
                        this.navLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        this.numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    // numbersLayout is made visible after the animation is attached, so its
                    // fade-in plays as the panel appears.
                    this.numbersLayout.setVisibility(View.VISIBLE);
                    // Nothing follows the switch, so break here ends the method just as return
                    // does in the other cases.
                    break;
                }
                // navLayout was not shown, so the panels swap the other way: navigation becomes
                // visible and numbers are hidden before the animations start.
                this.navLayout.setVisibility(View.VISIBLE);
                this.numbersLayout.setVisibility(View.GONE);
                try {
                    this.navLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    this.numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    break;
                } catch (Exception e2) {
                    break;
                }
            case R.id.y_buttton:
                pressButton(R.id.y_buttton);
                return;
            case R.id.b_buttton:
                pressButton(R.id.b_buttton);
                return;
            case R.id.button_down:
                pressButton(R.id.button_down);
                return;
            case R.id.button_left:
                pressButton(R.id.button_left);
                return;
            case R.id.button_right:
                pressButton(R.id.button_right);
                return;
            case R.id.button_ok:
                pressButton(R.id.button_ok);
                return;
        }
    }

    /**
     * Builds the view only on the first call and returns the cached rootView afterwards. The
     * layout id comes from ThemeHelper, and the themed background needs requireContext(), which
     * throws if the fragment is not attached. initViews runs before the transmitter is fetched.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IrTransmitter irTransmitter;
        // Refreshed on every call, even when the cached view is reused, so pressButton uses the
        // current activity.
        this.context = getActivity();
        if (this.rootView == null) {
            int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(this.context);

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View inflatedView = inflater.inflate(layoutResId, container, false);
            this.rootView = ThemeHelper.getInstance().applyThemeBackground(inflatedView, requireContext());

            initViews();
            final ConsumerIrManager consumerIr = (ConsumerIrManager) this.context.getSystemService("consumer_ir");
            // The shared transmitter instance that sendButtonCode later uses for both the emitter
            // check and the transmission.
            this.transmitter = irTransmitter = IrTransmitter.getInstance(this.context);
            // Any exception from querying the emitter or its carrier frequencies is swallowed, so
            // view creation still returns the layout on devices where these calls fail.
            try {
                irTransmitter.hasIrEmitter();
                if (this.transmitter.hasIrEmitter()) {
                    for (final ConsumerIrManager.CarrierFrequencyRange range : this.transmitter.getCarrierFrequencies()) {
                        final int minFrequency = range.getMinFrequency();
                        final int maxFrequency = range.getMaxFrequency();
                    }
                }
            } catch (Exception e) {

            }
        }
        // Later calls return this same instance without running initViews again.
        return this.rootView;
    }
}
