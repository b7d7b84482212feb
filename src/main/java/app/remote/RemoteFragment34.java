/*
 * Runs a TV remote screen whose buttons send infrared codes. Each tap reaches onClick, which
 * passes the tapped view's id to pressKey. pressKey calls sendIrCode, which looks up a
 * pre-converted pattern in irCodes and sends it through IrTransmitter, or shows the IrFallback
 * dialog when sending isn't possible, and then vibrates. onCreateView inflates the layout once and
 * calls initViews, which fills irCodes through convertPattern and registers this fragment as every
 * button's listener. The numpad button sends nothing; it swaps the arrow pad for the number pad
 * and back.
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

import com.jalverix.universal.smart.tv.remote.control.IrRemotes.Activities.UZ_Select_tv_Brands_IR;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

/**
 * Acts as the one click listener for every button, so all state lives in fields that initViews
 * fills before any tap can arrive.
 */
public class RemoteFragment34 extends Fragment implements View.OnClickListener {
    /**
     * Dialog shown when no emitter is present or sending throws; its isShowing flag keeps a second
     * show() from being called while it is open.
     */
    IrFallback fallbackSender;
    /**
     * Cached inflated view; onCreateView only inflates and wires when this is still null, so
     * recreating the view reuses the same tree and listeners.
     */
    View rootView;

    Context context;
    /**
     * Assigned in onCreateView after initViews; sendIrCode dereferences it on every tap.
     */
    IrTransmitter irTransmitter;
    View avButton;
    View blueButton;
    View channelDownButton;
    View channelListButton;
    View channelUpButton;
    View downButton;
    View eightButton;
    View fiveButton;
    View fourButton;
    View greenButton;
    View indexButton;
    /**
     * Maps a button's view id to a string "frequency,duration,duration,...," built by
     * convertPattern; sendIrCode reads it back by the same id.
     */
    SparseArray<Object> irCodes;
    View leftButton;
    /**
     * Hidden in initViews and never shown again by this class.
     */
    LinearLayout topLayout;
    View menuButton;
    View muteButton;
    View nineButton;
    /**
     * Shown and hidden opposite to upDownLayout by the numpad case in onClick.
     */
    View numbersLayout;
    View numpadButton;
    View okButton;
    View oneButton;
    View powerButton;
    View redButton;
    View rightButton;
    View sevenButton;
    View sixButton;
    View threeButton;
    View twoButton;
    View upButton;
    /**
     * Arrow pad container; its isShown() result decides which way the numpad toggle goes.
     */
    View upDownLayout;

    View volDownButton;
    View volUpButton;
    View yellowButton;
    View zeroButton;

    @Override
    public void onClick(View view) {
        // The switch is split into nested defaults; an id that matches no case at any level falls
        // to the final return, so nothing is sent and there is no vibration.
        switch (view.getId()) {
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                return;
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                return;
            case R.id.button_right:
                pressKey(R.id.button_right);
                return;
            case R.id.button_up:
                pressKey(R.id.button_up);
                return;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                return;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                return;
            case R.id.index:
                pressKey(R.id.index);
                return;
            case R.id.menu:
                pressKey(R.id.menu);
                return;
            case R.id.mute:
                pressKey(R.id.mute);
                return;
            case R.id.numpad_buttton:
                // isShown() is true only when this view and all its ancestors are visible, so a
                // hidden parent also sends the toggle down the "show arrows" branch.
                if (this.upDownLayout.isShown()) {
                    // This branch hides the arrow pad and shows the number pad.
                    this.upDownLayout.setVisibility(View.GONE);
                    // Any exception from starting the shared animations is swallowed;
                    // numbersLayout is still made visible after the try, so the swap completes
                    // without animation.
                    try {
                        this.upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        this.numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) {
                    }
                    this.numbersLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Reached when the arrow pad is not shown: the visibility flip happens before the
                // animations, so a failure in them cannot leave both pads hidden.
                this.upDownLayout.setVisibility(View.VISIBLE);
                this.numbersLayout.setVisibility(View.GONE);
                try {
                    this.upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    this.numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    return;
                } catch (Exception e2) {
                    return;
                }
            case R.id.power:
                pressKey(R.id.power);
                return;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                return;
            case R.id.voldown:
                pressKey(R.id.voldown);
                return;
            case R.id.volup:
                pressKey(R.id.volup);
                return;
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                return;
            default:
                // The remaining buttons, the digits and then the arrows and list keys, are matched
                // here; each case forwards its own id, which is also the key used in irCodes.
                switch (view.getId()) {
                    case R.id.btn_eight:
                        pressKey(R.id.btn_eight);
                        return;
                    case R.id.btn_five:
                        pressKey(R.id.btn_five);
                        return;
                    case R.id.btn_four:
                        pressKey(R.id.btn_four);
                        return;
                    case R.id.btn_nine:
                        pressKey(R.id.btn_nine);
                        return;
                    case R.id.btn_one:
                        pressKey(R.id.btn_one);
                        return;
                    case R.id.btn_seven:
                        pressKey(R.id.btn_seven);
                        return;
                    case R.id.btn_six:
                        pressKey(R.id.btn_six);
                        return;
                    case R.id.btn_three:
                        pressKey(R.id.btn_three);
                        return;
                    case R.id.btn_two:
                        pressKey(R.id.btn_two);
                        return;
                    case R.id.btn_zero:
                        pressKey(R.id.btn_zero);
                        return;
                    default:
                        switch (view.getId()) {
                            case R.id.button_down:
                                pressKey(R.id.button_down);
                                return;
                            case R.id.button_left:
                                pressKey(R.id.button_left);
                                return;
                            case R.id.button_ok:
                                pressKey(R.id.button_ok);
                                return;
                            default:
                                switch (view.getId()) {
                                    case R.id.chanel_down:
                                        pressKey(R.id.chanel_down);
                                        return;
                                    case R.id.chanel_list:
                                        pressKey(R.id.chanel_list);
                                        return;
                                    default:
                                        // Views that are neither buttons nor the numpad toggle are
                                        // ignored.
                                        return;
                                }
                        }
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() supplies the context used later for the vibrator and for IrFallback.
        this.context = getActivity();
        // Guards all setup so layout inflation, initViews and the listener registration run once
        // per fragment instance.
        if (this.rootView == null) {
            // The layout resource is chosen by ThemeHelper from the context, and the view returned
            // by applyThemeBackground becomes the root.
            int layoutId = app.ui.ThemeHelper.getInstance().getFragmentLayoutId(this.context);
            this.rootView = app.ui.ThemeHelper.getInstance().applyThemeBackground(
                    inflater.inflate(layoutId, container, false), requireContext());
            
            // initViews must run after rootView is set, because every findViewById in it goes
            // through rootView.
            initViews();
            ConsumerIrManager mConsumerIrManager = (ConsumerIrManager) this.context.getSystemService("consumer_ir");
          // Taps cannot be delivered until this method returns the view, so irTransmitter is set
          // before sendIrCode can run even though listeners are registered earlier in initViews.
          irTransmitter = IrTransmitter.getInstance(context);
                try {
                    irTransmitter.hasIrEmitter();
                    if (irTransmitter.hasIrEmitter()) {
                        for (ConsumerIrManager.CarrierFrequencyRange carrierFrequencyRange : irTransmitter.getCarrierFrequencies()) {
                            carrierFrequencyRange.getMinFrequency();
                            carrierFrequencyRange.getMaxFrequency();

                        }
                    }
                } catch (Exception e) {
                }

        }
        // Returns the cached root whether it was just built or reused.
        return this.rootView;
    }

    /**
     * Requires rootView to contain every id looked up here; a missing one gives a null view and a
     * NullPointerException at its setOnClickListener call.
     */
    private void initViews() {
        // Created here, before any button is wired, so sendIrCode can always show it.
        this.fallbackSender = new IrFallback(getActivity());
        this.powerButton = this.rootView.findViewById(R.id.power);
        this.volDownButton = this.rootView.findViewById(R.id.voldown);
        this.volUpButton = this.rootView.findViewById(R.id.volup);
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
        this.upDownLayout = this.rootView.findViewById(R.id.uz_buttons_layout_up_down);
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
        // Hidden here once; nothing else in this class makes it visible.
        this.topLayout.setVisibility(View.GONE);
        // Every code is converted once at setup, so a tap only has to split and parse decimal
        // numbers.
        this.irCodes = new SparseArray<>();
        // Each entry is keyed by the same view id that onClick passes on, so adding a button means
        // adding both a put here and a case in onClick.
        this.irCodes.put(R.id.voldown, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.volup, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.chanel_up, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.chanel_down, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.mute, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.btn_av, convertPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 030E"));
        this.irCodes.put(R.id.chanel_list, convertPattern("0000 006C 0022 0002 015B 00AD 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 05CB 015B 0057 0016 0E6C"));
        this.irCodes.put(R.id.index, convertPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 030E"));
        this.irCodes.put(R.id.btn_one, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.btn_two, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.btn_three, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.btn_four, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.btn_five, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.btn_six, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.btn_seven, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.btn_eight, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.btn_nine, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.btn_zero, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.power, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.menu, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.r_buttton, convertPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 030E"));
        this.irCodes.put(R.id.g_buttton, convertPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 030E"));
        this.irCodes.put(R.id.y_buttton, convertPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 0044 000A 0044 000A 001D 000A 0044 000A 001D 000A 030E"));
        this.irCodes.put(R.id.b_buttton, convertPattern("0000 0073 0000 000C 0022 0023 0043 0022 0022 0022 0022 0022 0022 0023 0021 0023 0021 0045 0021 0023 0043 0022 0022 0045 0022 0022 0022 0DAB"));
        this.irCodes.put(R.id.button_up, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.button_left, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.button_right, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 0046 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.button_down, convertPattern("0000 006D 0000 0020 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 0046 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0677 000A 0046 000A 001E 000A 001E 000A 001E 000A 001E 000A 0046 000A 001E 000A 0046 000A 0046 000A 001E 000A 0046 000A 0046 000A 0046 000A 001E 000A 0046 000A 0677"));
        this.irCodes.put(R.id.button_ok, convertPattern("0000 007F 0000 0011 000A 0044 000A 0044 000A 0044 000A 001D 000A 001D 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 0044 000A 001D 000A 0044 000A 0044 000A 001D 000A 001D 000A 030E"));
        // Registration comes after all lookups and codes, so this fragment handles every tap with
        // irCodes already filled.
        this.powerButton.setOnClickListener(this);
        this.volDownButton.setOnClickListener(this);
        this.volUpButton.setOnClickListener(this);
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
        // The numpad toggle gets the same listener but has no irCodes entry; onClick handles it
        // without calling pressKey.
        this.numpadButton.setOnClickListener(this);
        this.yellowButton.setOnClickListener(this);
        this.blueButton.setOnClickListener(this);
    }



    // Converts a Pronto hex code into "frequency,duration,duration,..."; returns the input unchanged if it cannot be parsed
    protected String convertPattern(String pattern) {
        int duration;
        // res keeps the input until the very end, so an exception at any step (null input, fewer
        // than four words, non-hex word) returns the original text unchanged.
        String res = pattern;
        try {
            // Copying into an ArrayList is needed because the fixed-size list from Arrays.asList
            // throws on remove and add.
            List<String> al = new ArrayList<String>(Arrays.asList(pattern.split(" ")));
            // The first word is dropped unread.
            al.remove(0);
            // The second word sets the carrier frequency: 0x0064 = 100 gives 100 × 0.241246 =
            // 24.1246, and 1000000 / 24.1246 = 41451.5, cast down to 41451. The int is promoted to
            // double, so a zero word gives Infinity, which the cast turns into Integer.MAX_VALUE
            // instead of throwing.
            int freq = (int) (1000000 / (Integer.parseInt(al.remove(0), 16) * 0.241246));
            // The third and fourth words are dropped as well; every word left is treated as a
            // duration, whatever counts those two words held.
            al.remove(0);
            al.remove(0);
            for (int i = 0; i < al.size(); ++i) {
                duration = Integer.parseInt(al.get(i), 16);
                // Each count is scaled by the carrier period of the frequency computed above.
                // For example, at 38028 Hz, 0x000A = 10 becomes 263 and 0x0046 = 70 becomes 1841.
                duration = (int) Math.round(duration * 1000000.0 / freq);
                // Each word is replaced in place with its converted value, so the list length
                // stays the same.
                al.set(i, Integer.toString(duration));
            }
            // Placed back at the front after the loop, so it is not scaled as a duration.
            al.add(0, Integer.toString(freq));
            // Only now is res overwritten, so it never holds a partly built result.
            res = "";
            for (String item : al) {
                // Every item, including the last, gets a trailing comma; for example
                // "41451,263,1841,". sendIrCode depends on split() dropping the trailing empty
                // field.
                res += item + ",";
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Sends the pattern stored under view id i, or shows fallbackSender when the device has no
     * emitter or anything fails.
     */
    private void sendIrCode(final int i) {
        try {
            // hasIrEmitter() is checked on each tap, not cached from onCreateView.
            if (this.irTransmitter.hasIrEmitter()) {
                // An id with no entry yields null, which String.valueOf turns into "null"; parsing
                // that then throws NumberFormatException and the catch shows the fallback dialog.
                String[] arr =  String.valueOf(this.irCodes.get(i)).split(",");
                // The first field is the frequency, so the duration array is one shorter:
                // "41451,263,1841," splits into three fields and gives the array {263, 1841}.
                int[] ai = new int[arr.length - 1];
                for (int j = 0; j < ai.length; j++) {
                    ai[j] = Integer.parseInt(arr[j + 1]);
                }
                // Durations here are already in microseconds from convertPattern; only the
                // frequency is sent separately.
                this.irTransmitter.transmit(Integer.parseInt(arr[0]), ai);
            } else {
                // The fallback is shown only if it is not already showing, so repeated taps on a
                // device without an emitter open a single dialog.
                Log.e("LOG", "not supported options");
                if (!this.fallbackSender.isShowing) {
                    this.fallbackSender.show();
                }
            }
        } catch (Exception unused) {
            // The same one-dialog check applies when parsing or transmitting throws, so a
            // malformed stored pattern also ends in the fallback dialog.
            if (!this.fallbackSender.isShowing) {
                this.fallbackSender.show();
            }
        }
    }

    /**
     * Public entry point for one key press: it tries to send the code and then always gives haptic
     * feedback, even when sending failed.
     */
    public void pressKey(int i) {
        try {
            // sendIrCode already catches its own exceptions; this outer catch means any failure
            // still cannot skip the vibration below.
            sendIrCode(i);
        } catch (Exception unused) {
        }
        // Looked up on each press through the context stored in onCreateView.
        Vibrator vibrator = (Vibrator) this.context.getSystemService("vibrator");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The device's default strength is used for the 100 ms pulse.
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            // Before API 26 the one-shot VibrationEffect is not available, so the long-duration
            // overload gives the same 100 ms pulse.
            vibrator.vibrate(100);
        }
    }
}
