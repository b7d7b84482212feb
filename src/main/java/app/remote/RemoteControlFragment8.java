/*
 * Shows a TV remote layout as a fragment and turns taps on its buttons into infrared
 * transmissions. On first view creation, initViews finds the buttons, converts each built-in
 * Pronto hex string with buildPattern into a comma-separated "frequency,duration,..." string,
 * stores it in irCodes under the button's view id, and registers the fragment as the click
 * listener. onClick sends each button id to pressKey, which calls sendIrCode to parse the stored
 * string back into a frequency and an int array for IrTransmitter, then vibrates for 100 ms. If no
 * emitter is reported or sending throws, IrFallback is shown instead. The numpad button sends
 * nothing and swaps the arrow pad and the number pad.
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
import java.util.Iterator;
import java.util.List;

import ir.IrFallback;
import ir.IrTransmitter;

public class RemoteControlFragment8 extends Fragment implements View.OnClickListener{
    /**
     * Inflated once and then cached, so later onCreateView calls reuse it and skip initViews and
     * listener setup.
     */
    View rootView;
    /**
     * Reassigned from getActivity on every onCreateView; pressKey needs it to get the vibrator
     * service, so pressKey must not run before the first onCreateView.
     */
    Context context;
    View powerButton,volDownButton,volUpButton,channelUpButton,channelDownButton,muteButton,avButton,menuButton,
            channelListButton,indexButton,oneButton,twoButton,threeButton,fourButton,fiveButton,sixButton,sevenButton,
            eightButton,nineButton,zeroButton,upButton,leftButton,rightButton,downButton,okButton,redButton,greenButton,
            yellowButton, blueButton, numpadButton;
    /**
     * Raw SparseArray keyed by button view id, holding the string from buildPattern; get returns
     * Object, which sendIrCode turns into a String.
     */
    SparseArray irCodes;
    LinearLayout topLayout;
    /**
     * The arrow pad and the number pad, which the numpad button toggles so that only one is
     * visible at a time.
     */
    View upDownLayout, numbersLayout;
    /**
     * Set in onCreateView after initViews; sendIrCode dereferences it, so clicks must not reach
     * sendIrCode before onCreateView has finished.
     */
    IrTransmitter irTransmitter;
    /**
     * Shown when the emitter is missing or a send fails; sendIrCode reads its isShowing flag to
     * avoid showing it twice from the catch path.
     */
    IrFallback irHelper;

    /**
     * Requires rootView to be the final, themed view; if the layout lacks any of these ids,
     * findViewById returns null and the matching setOnClickListener call below throws a
     * NullPointerException.
     */
    private void initViews() {
        

        irHelper = new IrFallback(getActivity());
        powerButton		        = rootView.findViewById(R.id.power);
        volDownButton	        = rootView.findViewById(R.id.voldown);
        volUpButton 	        = rootView.findViewById(R.id.volup);
        channelUpButton 	    = rootView.findViewById(R.id.chanel_up);
        channelDownButton   	= rootView.findViewById(R.id.chanel_down);
        muteButton 				= rootView.findViewById(R.id.mute);
        avButton 				= rootView.findViewById(R.id.btn_av);
        channelListButton 		= rootView.findViewById(R.id.chanel_list);
        indexButton 			= rootView.findViewById(R.id.index);
        oneButton 				= rootView.findViewById(R.id.btn_one);
        twoButton   			= rootView.findViewById(R.id.btn_two);
        threeButton   			= rootView.findViewById(R.id.btn_three);
        fourButton   			= rootView.findViewById(R.id.btn_four);
        fiveButton   			= rootView.findViewById(R.id.btn_five);
        sixButton   			= rootView.findViewById(R.id.btn_six);
        sevenButton   			= rootView.findViewById(R.id.btn_seven);
        eightButton   			= rootView.findViewById(R.id.btn_eight);
        nineButton   			= rootView.findViewById(R.id.btn_nine);
        zeroButton   			= rootView.findViewById(R.id.btn_zero);
        topLayout   			= rootView.findViewById(R.id.top_layout);

        upDownLayout 			= rootView.findViewById(R.id.uz_buttons_layout_up_down);
        numbersLayout 			= rootView.findViewById(R.id.numbers_layout);

        upButton		   		= rootView.findViewById(R.id.button_up);
        leftButton		   		= rootView.findViewById(R.id.button_left);
        rightButton   			= rootView.findViewById(R.id.button_right);
        downButton   			= rootView.findViewById(R.id.button_down);
        okButton   				= rootView.findViewById(R.id.button_ok);
        menuButton   		    = rootView.findViewById(R.id.menu);

        redButton		   		= rootView.findViewById(R.id.r_buttton);
        greenButton   			= rootView.findViewById(R.id.g_buttton);
        numpadButton   			= rootView.findViewById(R.id.numpad_buttton);
        yellowButton   			= rootView.findViewById(R.id.y_buttton);
        blueButton   			= rootView.findViewById(R.id.b_buttton);



        // Hidden unconditionally; no other code here changes its visibility again.
        topLayout.setVisibility(View.GONE);
        // Each entry is parsed once here; sendIrCode parses the resulting string again on every
        // press. Every button except the numpad gets an entry (29 in all), because the numpad only
        // switches layouts.
        irCodes=new SparseArray();
        irCodes.put(R.id.voldown,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0016 0010 0016 0010 0015 0010 003D 0010 0016 0010 0015 0010 003D 0010 0016 0010 003D 0010 0016 0010 003D 0010 0015 0010 0016 0014 032B"));
        irCodes.put(R.id.volup,buildPattern("0000 0075 0000 0011 0010 003C 0010 003D 0010 003C 0010 0015 0010 0015 0010 0015 0010 003D 0010 0016 0010 0015 0010 003D 0010 0015 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0014 032B"));
        irCodes.put(R.id.chanel_up,buildPattern("0000 0075 0000 0011 0010 003C 0010 003D 0010 003C 0010 0015 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0010 003D 0010 0015 0010 003C 0010 0015 0010 0015 0010 0015 0010 0015 0014 032B"));
        irCodes.put(R.id.chanel_down,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0015 0010 0015 0010 0015 0010 003C 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0010 0015 0014 032A"));
        irCodes.put(R.id.mute,buildPattern("0000 0075 0000 0011 0010 003C 0010 003C 0010 003C 0010 0015 0010 0015 0010 0015 0010 003C 0010 0015 0010 0015 0010 003C 0010 0015 0010 0015 0010 003C 0010 003C 0010 0015 0010 0015 0014 0329"));
        irCodes.put(R.id.btn_av,buildPattern("0000 0075 0000 0011 0010 003D 0011 003D 0010 003D 0010 0016 0010 0015 0010 0016 0010 003D 0011 0016 0010 0016 0010 003D 0010 0015 0010 003D 0010 003D 0011 003D 0010 0016 0010 0016 0014 032B"));
        irCodes.put(R.id.chanel_list,buildPattern("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
        irCodes.put(R.id.index,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0016 0010 0015 0010 0015 0010 003D 0010 0016 0010 003D 0010 003D 0010 0016 0010 003D 0010 003D 0010 0015 0010 0015 0010 0016 0014 032B"));
        irCodes.put(R.id.btn_one,buildPattern("0000 0075 0000 0011 0010 003C 0010 003C 0010 003C 0010 0015 0010 0015 0010 0015 0010 003C 0010 0015 0010 0015 0010 0015 0010 0015 0010 0015 0010 0015 0010 0015 0010 0015 0010 0015 0014 032A"));
        irCodes.put(R.id.btn_two,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0015 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0010 0015 0010 0016 0010 003C 0010 0015 0010 0015 0010 0016 0010 0015 0014 032B"));
        irCodes.put(R.id.btn_three,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0016 0010 0015 0010 0015 0010 003D 0010 0015 0010 0016 0010 0015 0010 0016 0010 0015 0010 003D 0010 0015 0010 0016 0010 0016 0014 032C"));
        irCodes.put(R.id.btn_four,buildPattern("0000 0074 0000 0011 0010 003D 0010 003D 0010 003D 0010 0015 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0010 0015 0010 0015 0010 003D 0010 003D 0010 0015 0010 0015 0010 0015 0014 032C"));
        irCodes.put(R.id.btn_five,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0016 0010 0015 0010 0015 0010 003D 0010 0015 0010 0016 0010 0015 0010 0016 0010 0015 0010 0015 0010 003D 0010 0015 0010 0016 0014 032B"));
        irCodes.put(R.id.btn_six,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0016 0010 0016 0010 0016 0010 003D 0010 0015 0010 0015 0010 0016 0010 0016 0010 003D 0010 0015 0010 003D 0010 0016 0010 0016 0014 032C"));
        irCodes.put(R.id.btn_seven,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0016 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0010 0016 0010 0016 0010 0016 0010 003D 0010 003D 0010 0016 0010 0015 0014 032B"));
        irCodes.put(R.id.btn_eight,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0016 0010 0016 0010 0015 0010 003D 0010 0016 0010 0015 0010 0016 0010 0016 0010 003D 0010 003D 0010 003D 0010 0015 0010 0016 0014 032C"));
        irCodes.put(R.id.btn_nine,buildPattern("0000 0075 0000 0011 0010 003D 0010 003C 0010 003D 0010 0015 0010 0015 0010 0015 0010 003D 0010 0015 0010 003D 0010 0015 0010 0015 0010 0015 0010 0015 0010 0015 0010 0015 0010 0015 0014 032A"));
        irCodes.put(R.id.btn_zero,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0016 0010 0016 0010 0015 0010 003D 0010 0015 0010 003D 0010 0015 0010 0015 0010 003D 0010 0016 0010 0016 0010 0016 0010 0015 0014 032C"));
        irCodes.put(R.id.power,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0011 0015 0011 0016 0010 0015 0010 003D 0010 0015 0010 0016 0010 003D 0011 0016 0010 0016 0010 0016 0010 0016 0010 0016 0010 0016 0014 032B"));
        irCodes.put(R.id.menu,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0015 0010 0015 0010 0015 0010 003C 0010 0015 0010 0015 0010 0015 0010 003D 0010 0015 0010 003D 0010 003D 0010 0015 0010 0015 0014 032A"));
        irCodes.put(R.id.r_buttton,buildPattern("0000 006D 000C 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0022 0022 0022 0022 0A40"));
        irCodes.put(R.id.g_buttton,buildPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0022 0022 0044 0A40"));
        irCodes.put(R.id.y_buttton,buildPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0022 0022 0044 0044 0A40"));
        irCodes.put(R.id.b_buttton,buildPattern("0000 006D 000B 0000 0022 0022 0022 0022 0044 0022 0022 0022 0022 0022 0022 0022 0022 0044 0022 0022 0044 0044 0044 0022 0022 0A40"));
        irCodes.put(R.id.button_up,buildPattern("0000 0075 0000 0011 0010 003C 0010 003D 0010 003C 0010 0015 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0010 003D 0010 0015 0010 003C 0010 0015 0010 0015 0010 0015 0010 0015 0014 032B"));
        irCodes.put(R.id.button_left,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0016 0010 0016 0010 0015 0010 003D 0010 0016 0010 0015 0010 003D 0010 0016 0010 003D 0010 0016 0010 003D 0010 0015 0010 0016 0014 032B"));
        irCodes.put(R.id.button_right,buildPattern("0000 0075 0000 0011 0010 003C 0010 003D 0010 003C 0010 0015 0010 0015 0010 0015 0010 003D 0010 0016 0010 0015 0010 003D 0010 0015 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0014 032B"));
        irCodes.put(R.id.button_down,buildPattern("0000 0075 0000 0011 0010 003D 0010 003D 0010 003D 0010 0015 0010 0015 0010 0015 0010 003C 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0010 003D 0010 0015 0010 0015 0010 0015 0014 032A"));
        irCodes.put(R.id.button_ok,buildPattern("0000 006B 0000 0013 0073 0073 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 003A 0013 003A 0013 0061 0013 003A 0013 0061 0013 0061 0013 0061 0013 0061 0013 0098 0013 036D"));








        // All 30 views share this fragment as their listener, and onClick tells them apart by view
        // id.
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
        numpadButton.setOnClickListener(this);
        yellowButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);


    }

    /**
     * Sends nothing when the id has no entry: String.valueOf(null) gives "null", the array below
     * then has length 0, and parseInt("null") throws, which lands in the catch.
     */
    private void sendIrCode(int buttonId) {
        try {
            // Checked on every press rather than once, so the fallback appears on each tap on a
            // device with no emitter.
            if (irTransmitter.hasIrEmitter()) {
                // first entry is the carrier frequency, the rest is the pattern
                String dataString = String.valueOf(irCodes.get(buttonId));
                // buildPattern ends its output with a comma, and split drops trailing empty
                // strings, so the array holds exactly the frequency plus the durations; for
                // "35428,452,1722," it is ["35428","452","1722"].
                String dataAray[]=dataString.split(",");
                // One slot shorter than the split array, because index 0 holds the frequency; in
                // the example above the durations become [452, 1722].
                int dataArrayInt[]=new int[dataAray.length-1];
                for (int i=0;i<dataArrayInt.length;i++){
                    dataArrayInt[i]=Integer.parseInt(dataAray[i+1]);
                }
                // The durations are passed as they are, in the microsecond values that
                // buildPattern computed.
                irTransmitter.transmit(Integer.parseInt(dataAray[0]),dataArrayInt);
            }else{
                Log.e("LOG","not supported options");
                // Unlike the catch path, this shows the fallback without checking isShowing.
                irHelper.show();
            }
        } catch (Exception e) {
            // Also reached when buildPattern returned its raw hex input, because splitting it on
            // commas leaves one element with spaces that parseInt rejects.
            if(!irHelper.isShowing)
                irHelper.show();
        }

    }

    // Converts a Pronto hex code into "frequency,duration,duration,..."
    protected String buildPattern(String hex) {
        // Starts as the raw input, so if parsing fails before the output is rebuilt, the caller
        // gets the hex string back and sendIrCode later fails to parse it.
        String s=hex;
        try {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size and the
            // remove calls below would throw UnsupportedOperationException.
            List<String> pattern = new ArrayList<String>(Arrays.asList(hex.split(" ")));
            // The first header word is dropped without being read.
            pattern.remove(0);
            // The second word, read as hex, is the frequency code used in both the duration and
            // carrier formulas.
            int frequency = Integer.parseInt(pattern.remove(0),16);
            // The two count words are discarded, so the loop converts every word that follows
            // them, whatever the counts say.
            pattern.remove(0);
            pattern.remove(0);
            // Math.round rounds each duration to the nearest microsecond before it is stored back
            // as a decimal string.
            for (int x = 0; x < pattern.size(); x++)
            {
                // Each unit is one carrier period, frequency * 0.241246 microseconds. For header
                // 0075, 0x0010 = 16 gives 452 and 0x003D = 61 gives 1722.
                pattern.set(x,  Integer.toString((int) Math.round(Integer.parseInt(pattern.get(x),16) * frequency * 0.241246)));
            }
            // The carrier is prepended after the loop so it is not scaled as a duration. The int
            // cast truncates instead of rounding: for 0x75 = 117, 117 * 0.241246 = 28.2258 and
            // 1000000 / 28.2258 = 35428.6, which gives 35428.
            pattern.add(0, Integer.toString( (int) (1000000.0 / (frequency * 0.241246))));
            // Each value, the last included, is followed by a comma; sendIrCode depends on split
            // dropping that trailing empty field.
            s="";
            for (String num:pattern){
                s+=num+",";
            }

        } catch (Exception e) {}
        return s;
    }

    /**
     * Public entry point for a key press; the vibration below runs whether or not the send worked,
     * because sendIrCode's failures are caught before they reach it.
     */
    public void pressKey(int i) {
        try{
            sendIrCode(i);
        }catch (Exception e){
        }

        // Relies on context from onCreateView; getSystemService is looked up again on every press.
        Vibrator vibre = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (Oreo), so older devices use the plain
        // vibrate(long) with the same 100 ms length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibre.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibre.vibrate(100);
        }


    }

    /**
     * Every send case passes its own view id, which is also its irCodes key; ids not listed fall
     * through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.power: {
                pressKey(R.id.power);
                break;
            }
            case R.id.voldown: {
                pressKey(R.id.voldown);
                break;
            }
            case R.id.volup: {
                pressKey(R.id.volup);
                break;
            }
            case R.id.mute: {
                pressKey(R.id.mute);
                break;
            }
            case R.id.btn_av: {
                pressKey(R.id.btn_av);
                break;
            }
            case R.id.chanel_list: {
                pressKey(R.id.chanel_list);
                break;
            }
            case R.id.chanel_up: {
                pressKey(R.id.chanel_up);
                break;
            }
            case R.id.chanel_down: {
                pressKey(R.id.chanel_down);
                break;
            }
            case R.id.index: {
                pressKey(R.id.index);
                break;
            }
            case R.id.btn_one: {
                pressKey(R.id.btn_one);
                break;
            }
            case R.id.btn_two: {
                pressKey(R.id.btn_two);
                break;
            }
            case R.id.btn_three: {
                pressKey(R.id.btn_three);
                break;
            }
            case R.id.btn_four: {
                pressKey(R.id.btn_four);
                break;
            }
            case R.id.btn_five: {
                pressKey(R.id.btn_five);
                break;
            }
            case R.id.btn_six: {
                pressKey(R.id.btn_six);
                break;
            }
            case R.id.btn_seven: {
                pressKey(R.id.btn_seven);
                break;
            }
            case R.id.btn_eight: {
                pressKey(R.id.btn_eight);
                break;
            }
            case R.id.btn_nine: {
                pressKey(R.id.btn_nine);
                break;
            }
            case R.id.btn_zero: {
                pressKey(R.id.btn_zero);
                break;
            }
            case R.id.button_up: {
                pressKey(R.id.button_up);
                break;
            }
            case R.id.button_down: {
                pressKey(R.id.button_down);
                break;
            }
            case R.id.button_ok: {
                pressKey(R.id.button_ok);
                break;
            }
            case R.id.button_right: {
                pressKey(R.id.button_right);
                break;
            }
            case R.id.button_left: {
                pressKey(R.id.button_left);
                break;
            }
            case R.id.menu: {
                pressKey(R.id.menu);
                break;
            }
            case R.id.r_buttton: {
                pressKey(R.id.r_buttton);
                break;
            }
            case R.id.g_buttton: {
                pressKey(R.id.g_buttton);
                break;
            }
            case R.id.numpad_buttton: {
                // isShown is true only when the view and all its ancestors are visible, so this
                // tests what the user currently sees, not only the layout's own visibility flag.
                if(upDownLayout.isShown()){
                    upDownLayout.setVisibility(View.GONE);
                    try {
                        // The animations are static fields of the brand-selection activity; if
                        // using them throws, the catch ignores it and the visibility switch still
                        // happens.
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                        numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                    } catch (Exception e) { }
                    // Made visible after its animation is attached, so the fade-in plays the next
                    // time the view is drawn.
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    // Reverse switch: visibility changes first, then both animations start.
                    upDownLayout.setVisibility(View.VISIBLE);
                    numbersLayout.setVisibility(View.GONE);
                    try {
                        upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                        numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                    } catch (Exception e) { }
                }
                break;
            }
            case R.id.y_buttton: {
                pressKey(R.id.y_buttton);
                break;
            }
            case R.id.b_buttton: {
                pressKey(R.id.b_buttton);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on each call even when the cached rootView is reused, so pressKey uses the
        // current activity.
        context=getActivity();
        // Runs only on the first call; later calls return the same view with its listeners and
        // codes already in place.
        if (rootView == null) {
            // Get the themed layout resource
            int layoutResId = ThemeHelper.getInstance().getFragmentLayoutId(context);
            rootView = inflater.inflate(layoutResId, container, false);

            // Apply theme background
            rootView = ThemeHelper.getInstance().applyThemeBackground(rootView, requireContext());

            initViews();



            ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
            // Obtained after the listeners are set; this is enough because clicks arrive only
            // after the returned view is on screen.
            irTransmitter =  IrTransmitter.getInstance(context);
            // Exceptions from querying the emitter are swallowed so that the view is still
            // returned.
            try {
                irTransmitter.hasIrEmitter();
                ConsumerIrManager.CarrierFrequencyRange[] c = null;
                if (irTransmitter.hasIrEmitter()) {
                    c = irTransmitter.getCarrierFrequencies();
                    for (ConsumerIrManager.CarrierFrequencyRange carrierFrequencyRange : c) {
                        int min = carrierFrequencyRange.getMinFrequency();
                        int max = carrierFrequencyRange.getMaxFrequency();
                    }
                }
            }catch (Exception e){
            }
        }






        // Returns the same cached view instance on every call.
        return rootView;
    }
}
