/*
 * Shows a TV remote screen in a fragment and sends a fixed infrared code for each button press.
 * The first call to onCreateView inflates a themed layout, and initViews finds the buttons.
 * initViews also converts each hex code string into a "frequency,duration,...," string stored
 * under its view id, then registers the fragment as every button's click listener. A click goes
 * from onClick to pressKey to sendIrCode, which splits the stored string and passes the frequency
 * and duration array to IrTransmitter. pressKey then vibrates for 100 ms. onCreateView must run
 * before any press, since it sets the context and transmitter that pressKey and sendIrCode
 * dereference.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

public class TvRemoteFragment7 extends Fragment implements View.OnClickListener {
    /**
     * Set from getActivity in onCreateView; pressKey uses it to reach the vibrator service, so it
     * is null until the view has been created.
     */
    Context context;
    /**
     * Cached across onCreateView calls: the null check there means inflation, initViews and the
     * code table run once per fragment instance, and the same view is returned afterwards.
     */
    View rootView;
    /**
     * Assigned in onCreateView after initViews; sendIrCode dereferences it, which works because
     * clicks can only arrive once the view has been returned.
     */
    IrTransmitter irTransmitter;
    /**
     * Raw SparseArray keyed by view id, holding the strings built by parseIrPattern; get returns
     * Object, hence String.valueOf in sendIrCode, and an id with no entry yields null.
     */
    SparseArray irCommands;
    /**
     * Created in initViews; sendIrCode shows it when no emitter is reported or when sending
     * throws, and reads its shown flag to avoid showing it twice from the catch path.
     */
    IrFallback irFallbackNotifier;
    View btn_one, btn_two, btn_three, btn_four, btn_five, btn_six, btn_seven, btn_eight, btn_nine, btn_zero, menu,
            index, bt_g, bt_b, bt_y;
    View power, voldown, volmute, volup, chanellst, chanelup, chanelDown, np, redbut, btn_av;
    View upcon;
    View lftcon;
    View rigcon;
    View dwncon;
    View Okbut;
    LinearLayout topLayout;
    /**
     * The two panels swapped by the numpad button: after each toggle one is VISIBLE and the other
     * GONE.
     */
    View numberslay, up_down;


    /**
     * Needs rootView already inflated. Each lookup result is used without a null check, so the
     * layout must contain every id here. The order is: find the views, hide the top layout, fill
     * the code table, then register listeners. Every id put in irCommands also has a listener and
     * an onClick case; np gets a listener but no code, because its case toggles panels instead.
     */
    private void initViews() {
        irFallbackNotifier = new IrFallback(getActivity());
        power = rootView.findViewById(R.id.power);
        voldown = rootView.findViewById(R.id.voldown);
        volup = rootView.findViewById(R.id.volup);
        chanelup = rootView.findViewById(R.id.chanel_up);
        chanelDown = rootView.findViewById(R.id.chanel_down);
        volmute = rootView.findViewById(R.id.mute);
        btn_av = rootView.findViewById(R.id.btn_av);
        chanellst = rootView.findViewById(R.id.chanel_list);
        index = rootView.findViewById(R.id.index);
        btn_one = rootView.findViewById(R.id.btn_one);
        btn_two = rootView.findViewById(R.id.btn_two);
        btn_three = rootView.findViewById(R.id.btn_three);
        btn_four = rootView.findViewById(R.id.btn_four);
        btn_five = rootView.findViewById(R.id.btn_five);
        btn_six = rootView.findViewById(R.id.btn_six);
        btn_seven = rootView.findViewById(R.id.btn_seven);
        btn_eight = rootView.findViewById(R.id.btn_eight);
        btn_nine = rootView.findViewById(R.id.btn_nine);
        btn_zero = rootView.findViewById(R.id.btn_zero);
        topLayout = rootView.findViewById(R.id.top_layout);
        up_down = rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numberslay = rootView.findViewById(R.id.numbers_layout);
        upcon = rootView.findViewById(R.id.button_up);
        lftcon = rootView.findViewById(R.id.button_left);
        rigcon = rootView.findViewById(R.id.button_right);
        dwncon = rootView.findViewById(R.id.button_down);
        Okbut = rootView.findViewById(R.id.button_ok);
        menu = rootView.findViewById(R.id.menu);
        redbut = rootView.findViewById(R.id.r_buttton);
        bt_g = rootView.findViewById(R.id.g_buttton);
        np = rootView.findViewById(R.id.numpad_buttton);
        bt_y = rootView.findViewById(R.id.y_buttton);
        bt_b = rootView.findViewById(R.id.b_buttton);
        topLayout.setVisibility(View.GONE);
        // Codes are converted once here, so a press only has to split a short decimal string. If a
        // string fails to convert, parseIrPattern stores it unchanged and the failure shows up
        // only when that button is pressed.
        irCommands = new SparseArray();
        irCommands.put(R.id.voldown, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0741 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.volup, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0742 00AB 00AB 0015 0040 0015 0E44"));
        irCommands.put(R.id.chanel_up, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0742 00AB 00AB 0015 0040 0015 0E44"));
        irCommands.put(R.id.chanel_down, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0741 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.mute, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0741 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.btn_av, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0741 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.chanel_list, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 05FD 0156 0055 0015 0E4E"));
        irCommands.put(R.id.index, parseIrPattern("0000 0067 0000 0011 0014 0014 0014 00A4 0014 00CC 0014 0014 0014 00A4 0014 00CC 0014 0014 0014 00A4 0014 0014 0014 00A4 0014 00CC 0014 00CC 0014 0014 0014 00A4 0014 0014 0014 00A4 0014 1333"));
        irCommands.put(R.id.btn_one, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0742 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.btn_two, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0741 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.btn_three, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0741 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.btn_four, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0741 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.btn_five, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0741 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.btn_six, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0742 00AB 00AB 0015 0040 0015 0E44"));
        irCommands.put(R.id.btn_seven, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0742 00AB 00AB 0015 0040 0015 0E44"));
        irCommands.put(R.id.btn_eight, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0741 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.btn_nine, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0742 00AB 00AB 0015 0040 0015 0E43"));
        irCommands.put(R.id.btn_zero, parseIrPattern("0000 006D 0022 0003 00AA 00AA 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0742 00AA 00AA 0015 0040 0015 0E44"));
        irCommands.put(R.id.power, parseIrPattern("0000 006D 0022 0003 00AB 00AB 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0742 00AB 00AB 0015 0040 0015 0E44"));
        irCommands.put(R.id.menu, parseIrPattern("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 1325"));
        irCommands.put(R.id.r_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0055 0015 0E44"));
        irCommands.put(R.id.g_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0056 0015 0E44"));
        irCommands.put(R.id.y_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0055 0015 0E44"));
        irCommands.put(R.id.b_buttton, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 05F5 0156 0056 0015 0E44"));
        irCommands.put(R.id.button_up, parseIrPattern("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 060C 0156 0055 0015 0E5B"));
        irCommands.put(R.id.button_left, parseIrPattern("0000 006C 0000 0011 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 12FD"));
        irCommands.put(R.id.button_right, parseIrPattern("0000 006C 0000 0011 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 1325"));
        irCommands.put(R.id.button_down, parseIrPattern("0000 006D 0022 0002 0155 00AA 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0607 0155 0055 0015 0E4F"));
        irCommands.put(R.id.button_ok, parseIrPattern("0000 006C 0000 0011 0013 0013 0013 00A3 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 0013 0013 00A3 0013 00CB 0013 00CB 0013 0013 0013 12FD"));
        // The fragment itself handles every click. Adding a button means a field, a findViewById,
        // an irCommands.put with the same id, a listener here and a matching case in onClick.
        power.setOnClickListener(this);
        voldown.setOnClickListener(this);
        volup.setOnClickListener(this);
        chanelup.setOnClickListener(this);
        chanelDown.setOnClickListener(this);
        volmute.setOnClickListener(this);
        btn_av.setOnClickListener(this);
        chanellst.setOnClickListener(this);
        index.setOnClickListener(this);
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_five.setOnClickListener(this);
        btn_six.setOnClickListener(this);
        btn_seven.setOnClickListener(this);
        btn_eight.setOnClickListener(this);
        btn_nine.setOnClickListener(this);
        btn_zero.setOnClickListener(this);
        upcon.setOnClickListener(this);
        lftcon.setOnClickListener(this);
        rigcon.setOnClickListener(this);
        dwncon.setOnClickListener(this);
        Okbut.setOnClickListener(this);
        menu.setOnClickListener(this);
        redbut.setOnClickListener(this);
        bt_g.setOnClickListener(this);
        np.setOnClickListener(this);
        bt_y.setOnClickListener(this);
        bt_b.setOnClickListener(this);
    }

    /**
     * Looks up the stored string for the id, splits it on commas, and sends element 0 as the
     * carrier frequency and the rest as the pattern. Any exception inside is caught here, so
     * callers never see one.
     */
    private void sendIrCode(int remote_button_id) {
        try {
            if (irTransmitter.hasIrEmitter()) {
                // For an id with no entry, get returns null and String.valueOf gives "null".
                // Parsing it then throws, and the catch below shows the fallback.
                String pattern = String.valueOf(irCommands.get(remote_button_id));

                // First entry is the carrier frequency, the rest are the on/off durations
                String[] subpatterns = pattern.split(",");
                // The length is one less than the split count because element 0 is the frequency.
                // The trailing comma adds no empty element, since String.split drops trailing
                // empty strings. For example, "38028,421,421," splits to three elements and gives
                // ptrnArr {421, 421}.
                int[] ptrnArr = new int[subpatterns.length - 1];
                for (int i10 = 0; i10 < ptrnArr.length; i10++) {
                    ptrnArr[i10] = Integer.parseInt(subpatterns[i10 + 1]);
                }
                irTransmitter.transmit(Integer.parseInt(subpatterns[0]), ptrnArr);
            } else {
                // Runs on every press while no emitter is reported, showing the notifier each time
                // without checking its shown flag.
                Log.e("LOG", "not supported options");
                irFallbackNotifier.show();
            }
        } catch (Exception e) {
            // Catches parse failures from a malformed or missing entry as well as transmit errors;
            // the notifier is shown only if its shown flag is still false.
            if (!irFallbackNotifier.shown)
                irFallbackNotifier.show();
        }
    }

    // Converts a Pronto hex code into "frequency,duration,duration,...," form
    protected String parseIrPattern(String irPattern) {
        // freq starts as the input, so any exception below leaves the method returning the
        // original hex string unchanged. The words are split on single spaces. The first word is
        // dropped unread, the second is the frequency word, and the third and fourth are dropped
        // unread. Every remaining word is converted, whatever those dropped words held.
        String freq = irPattern;
        try {
            List<String> list = new ArrayList<>(Arrays.asList(irPattern.split(" ")));
            list.remove(0);

            String delimiter = ",";
            // Parsed as base 16. This one value scales every duration in the loop below and also
            // gives the frequency.
            int frequencyWord = Integer.parseInt(list.remove(0), 16);
            list.remove(0);
            list.remove(0);

            // Rewrites the list in place, replacing each hex word with a decimal string;
            // Math.round rounds each duration to the nearest whole unit. A word that is not valid
            // hex throws NumberFormatException, which sends control to the catch.
            for (int i = 0; i < list.size(); ++i) {
                // Each cycle count becomes microseconds at one carrier period, word × 0.241246 µs.
                // For example, with 0x006D, 0x0010 (16) becomes 421. The largest word, 0xFFFF,
                // gives 1,723,296, which still fits in an int.
                list.set(i, Integer.toString((int) Math.round(Integer.parseInt(list.get(i), 16) * frequencyWord * 0.241246)));
            }

            // The int cast below truncates rather than rounds. For example, 0x006D is 109, 109 ×
            // 0.241246 = 26.2958, and 1,000,000 / 26.2958 ≈ 38028.9 becomes 38028. A zero word
            // does not throw, because double division gives Infinity, which casts to
            // Integer.MAX_VALUE, and every duration becomes 0.
            double frequency_herz = 1000000 / (frequencyWord * 0.241246);

            // Put at index 0 because sendIrCode reads the frequency from the first comma field.
            list.add(0, Integer.toString((int) frequency_herz));

            // A comma follows every element, including the last, so the result ends with ","; the
            // split in sendIrCode drops that empty tail.
            StringBuilder sb = new StringBuilder();
            for (String listElement : list) {
                sb.append(listElement);
                sb.append(delimiter);
            }
            freq = sb.toString();
        } catch (Exception e) {
        }

        return freq;
    }


    /**
     * Swallows anything sendIrCode throws and then vibrates for 100 ms whether or not a code was
     * sent, so the user gets feedback even without an emitter. context must already be set by
     * onCreateView.
     */
    public void pressKey(int id) {
        try {
            sendIrCode(id);
        } catch (Exception ignored) {
        }
        Vibrator vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // On API 26 and up, a one-shot VibrationEffect at default amplitude is used; older
        // versions use the plain millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vb.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vb.vibrate(100);
        }
    }

    /**
     * Dispatches on the clicked view's id. Every case except the numpad one passes its own id to
     * pressKey, so each case id must match a key put in irCommands. Any other id reaches default
     * and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.power:
                pressKey(R.id.power);
                return;
            case R.id.voldown:
                pressKey(R.id.voldown);
                return;
            case R.id.volup:
                pressKey(R.id.volup);
                return;
            case R.id.chanel_up:
                pressKey(R.id.chanel_up);
                return;
            case R.id.chanel_down:
                pressKey(R.id.chanel_down);
                return;
            case R.id.mute:
                pressKey(R.id.mute);
                return;
            case R.id.btn_av:
                pressKey(R.id.btn_av);
                return;
            case R.id.chanel_list:
                pressKey(R.id.chanel_list);
                return;
            case R.id.index:
                pressKey(R.id.index);
                return;
            case R.id.btn_one:
                pressKey(R.id.btn_one);
                return;
            case R.id.btn_two:
                pressKey(R.id.btn_two);
                return;
            case R.id.btn_three:
                pressKey(R.id.btn_three);
                return;
            case R.id.btn_four:
                pressKey(R.id.btn_four);
                return;
            case R.id.btn_five:
                pressKey(R.id.btn_five);
                return;
            case R.id.btn_six:
                pressKey(R.id.btn_six);
                return;
            case R.id.btn_seven:
                pressKey(R.id.btn_seven);
                return;
            case R.id.btn_eight:
                pressKey(R.id.btn_eight);
                return;
            case R.id.btn_nine:
                pressKey(R.id.btn_nine);
                return;
            case R.id.btn_zero:
                pressKey(R.id.btn_zero);
                return;
            case R.id.button_up:
                pressKey(R.id.button_up);
                return;
            case R.id.button_left:
                pressKey(R.id.button_left);
                return;
            case R.id.button_right:
                pressKey(R.id.button_right);
                return;
            case R.id.button_down:
                pressKey(R.id.button_down);
                return;
            case R.id.button_ok:
                pressKey(R.id.button_ok);
                return;
            case R.id.menu:
                pressKey(R.id.menu);
                return;
            case R.id.r_buttton:
                pressKey(R.id.r_buttton);
                return;
            case R.id.g_buttton:
                pressKey(R.id.g_buttton);
                return;
            // Swaps the arrow panel and the digit panel instead of sending a code; isShown is
            // false if up_down or any ancestor is not visible.
            case R.id.numpad_buttton:
                // Arrow panel showing: it is hidden and the digit panel is shown. numberslay
                // becomes visible after the try, so the swap completes even if starting an
                // animation throws.
                if (up_down.isShown()) {
                    up_down.setVisibility(View.GONE);
                    try {
                        up_down.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numberslay.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception ignored) {
                    }
                    numberslay.setVisibility(View.VISIBLE);
                    return;
                }
                // Otherwise the visibilities are set before the animations, so a failing animation
                // again leaves the panels correctly swapped.
                up_down.setVisibility(View.VISIBLE);
                numberslay.setVisibility(View.GONE);
                try {
                    up_down.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    numberslay.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    return;
                } catch (Exception ignored2) {
                    return;
                }
            case R.id.y_buttton:
                pressKey(R.id.y_buttton);
                return;
            case R.id.b_buttton:
                pressKey(R.id.b_buttton);
                return;
            default:
                return;
        }
    }


    /**
     * The first call inflates and themes the layout and runs initViews; later calls skip all setup
     * and return the cached rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        if (rootView == null) {
            // ThemeHelper chooses the layout id for this context, and applyThemeBackground's
            // return value becomes rootView. Any layout it returns must hold every id initViews
            // looks up.
            int layoutRes = ThemeHelper.getInstance().getFragmentLayoutId(context);
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            rootView = themeHelper.applyThemeBackground(inflater.inflate(layoutRes, container, false), requireContext());
            initViews();

            ConsumerIrManager consumerIrManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Fetched after initViews has registered listeners, which is fine because no click can
            // be delivered before this method returns the view.
            irTransmitter = IrTransmitter.getInstance(context);

            try {
                irTransmitter.hasIrEmitter();
                if (irTransmitter.hasIrEmitter()) {
                    for (ConsumerIrManager.CarrierFrequencyRange freq : irTransmitter.getCarrierFrequencies()) {
                        final int minFrequencyRange = freq.getMinFrequency();
                        final int maxFrequencyRange = freq.getMaxFrequency();
                    }
                }
            } catch (final Exception e) {
            }
        }
        return rootView;
    }
}
