/*
 * Shows a TV remote screen whose buttons send infrared codes through the device emitter and give a
 * short vibration on each press. When the view is first created, a themed layout is inflated.
 * initViews then looks up every button, hides the top layout and fills irCodes with one timing
 * string per button id, each passed through convertIrTiming into comma-separated decimal numbers.
 * A click reaches onClick, which hands the id to pressButton; sendIrCode looks up the stored
 * string, splits it into a leading value and an int array, and passes both to irManager.transmit.
 * When there is no emitter or any step throws, the IrFallback sender is activated instead, and the
 * numpad button swaps which of two button panels is visible rather than sending.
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
import java.util.Iterator;
import java.util.List;

/**
 * The fragment is the click listener for all of its buttons, so one onClick method sorts every
 * press by view id.
 */
public class IrRemoteFragment15 extends Fragment  implements View.OnClickListener
{

/**
 * Set from getActivity on each onCreateView call; pressButton reads it to get the vibrator
 * service.
 */
Context context;
/**
 * Inflated once and kept: onCreateView builds it only while it is null, so later calls return the
 * same view and skip initViews and the emitter lookup.
 */
View rootView;

/**
 * Assigned in onCreateView after initViews; sendIrCode calls it, and a null value there throws,
 * which its catch turns into fallback activation.
 */
IrTransmitter irManager;
IrFallback fallbackSender;
/**
 * Raw map from a button view id to its converted code string; initViews writes each entry once and
 * sendIrCode only reads them. An id with no entry gives null from get.
 */
SparseArray irCodes;

/**
 * Button views found by id in initViews; each one gets this fragment as its click listener.
 */
View powerButton,volUpButton,volDownButton,chanelUpButton,chanelDownButton,muteButton,avButton,indexButton,chanelListButton;
View btnOne,btnTwo,btnThree,btnFour,btnFive,btnSix,btnSeven,btnEight,btnNine,btnZero;


View buttonLeft,buttonRight,buttonUp,buttonDown,okButton,menuButton;
View rButton,gButton,numpadButton,yButton,bButton;
/**
 * The two panels the numpad button swaps between; each toggle leaves exactly one of them VISIBLE
 * and the other GONE.
 */
View upDownLayout;
View numbersLayout;
LinearLayout topLayout;
public IrRemoteFragment15() {
// Required empty public constructor
}


/**
 * Must run after rootView is set, because every lookup goes through it. The layout chosen by
 * ThemeHelper must contain all these ids. A missing id leaves a null field, and setOnClickListener
 * then throws.
 */
private void initViews() {

// Created before any lookup, so sendIrCode has a fallback ready whenever a press arrives; it is
// built from getActivity, so initViews must run while the fragment is attached.
fallbackSender = new IrFallback(getActivity());

//init Buttons
powerButton=rootView.findViewById(R.id.power);
volDownButton=rootView.findViewById(R.id.voldown);
volUpButton=rootView.findViewById(R.id.volup);
chanelUpButton=rootView.findViewById(R.id.chanel_up);
chanelDownButton=rootView.findViewById(R.id.chanel_down);
muteButton=rootView.findViewById(R.id.mute);
avButton=rootView.findViewById(R.id.btn_av);
chanelListButton=rootView.findViewById(R.id.chanel_list);
indexButton=rootView.findViewById(R.id.index);

btnOne=rootView.findViewById(R.id.btn_one);
btnTwo=rootView.findViewById(R.id.btn_two);
btnThree=rootView.findViewById(R.id.btn_three);
btnFour=rootView.findViewById(R.id.btn_four);
btnFive=rootView.findViewById(R.id.btn_five);
btnSix=rootView.findViewById(R.id.btn_six);
btnSeven=rootView.findViewById(R.id.btn_seven);
btnEight=rootView.findViewById(R.id.btn_eight);
btnNine=rootView.findViewById(R.id.btn_nine);
btnZero=rootView.findViewById(R.id.btn_zero);
//LAYOUTS
topLayout=rootView.findViewById(R.id.top_layout);
upDownLayout=rootView.findViewById(R.id.uz_buttons_layout_up_down);
numbersLayout=rootView.findViewById(R.id.numbers_layout);
buttonUp=rootView.findViewById(R.id.button_up);
buttonLeft=rootView.findViewById(R.id.button_left);
buttonRight=rootView.findViewById(R.id.button_right);
buttonDown=rootView.findViewById(R.id.button_down);
okButton=rootView.findViewById(R.id.button_ok);
menuButton=rootView.findViewById(R.id.menu);

rButton=rootView.findViewById(R.id.r_buttton);
gButton=rootView.findViewById(R.id.g_buttton);
numpadButton=rootView.findViewById(R.id.numpad_buttton);
yButton=rootView.findViewById(R.id.y_buttton);
bButton=rootView.findViewById(R.id.b_buttton);


// Hidden right after lookup; nothing in this class makes the top layout visible again.
topLayout.setVisibility(View.GONE);

// Built fresh on each initViews call; because onCreateView runs initViews only once per rootView,
// the map is filled once.
irCodes=new SparseArray();

// Each put stores the decimal form from convertIrTiming under the same id the button carries,
// which is the value onClick later passes on. A string that fails to convert is stored as given,
// with spaces, and then makes sendIrCode fall back, because parsing its single comma-split part
// throws.
irCodes.put(R.id.voldown,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 067A 0155 0055 0015 0E4A"));//voldown
irCodes.put(R.id.volup,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 067A 0155 0055 0015 0E4A"));//volup
irCodes.put(R.id.chanel_up,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 067A 0155 0055 0015 0E4A"));
irCodes.put(R.id.chanel_down,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 067A 0155 0055 0015 0E4A"));//chanel down
irCodes.put(R.id.mute,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 067A 0155 0055 0015 0E4A"));//mute
irCodes.put(R.id.btn_av,convertIrTiming("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0689 0157 0056 0015 0E94"));
irCodes.put(R.id.chanel_list,convertIrTiming("0000 006D 0022 0002 0154 00AA 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 05F9 0154 0055 0015 0E2F"));//chanel list
irCodes.put(R.id.index,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 067B 0155 0055 0015 0E4A"));//index
irCodes.put(R.id.btn_one,convertIrTiming("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 067B 0155 0055 0015 0E4A"));
irCodes.put(R.id.btn_two,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 067A 0155 0055 0015 0E4B"));
irCodes.put(R.id.btn_three,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 067A 0155 0055 0015 0E4A"));
irCodes.put(R.id.btn_four,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 067B 0155 0055 0015 0E4A"));
irCodes.put(R.id.btn_five,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 067A 0155 0055 0015 0E4A"));
irCodes.put(R.id.btn_six,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 067A 0155 0055 0015 0E4A"));
irCodes.put(R.id.btn_seven,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 067A 0155 0055 0015 0E4A"));
irCodes.put(R.id.btn_eight,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 067A 0155 0055 0015 0E4A"));
irCodes.put(R.id.btn_nine,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 067A 0155 0055 0015 0E4A"));
irCodes.put(R.id.btn_zero,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 067A 0155 0055 0015 0E4A"));
irCodes.put(R.id.power,convertIrTiming("0000 006D 0022 0002 0157 00AC 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0041 0015 0016 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0689 0157 0056 0015 0E94"));
irCodes.put(R.id.menu,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 067A 0155 0055 0015 0E4B"));

// These four strings differ from the rest in their third and fourth tokens, but convertIrTiming
// drops both of those tokens every time, so only the second token and the later values reach the
// stored result.
irCodes.put(R.id.r_buttton,convertIrTiming("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 06EB"));
irCodes.put(R.id.g_buttton,convertIrTiming("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 06EC"));
irCodes.put(R.id.y_buttton,convertIrTiming("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 06EC"));
irCodes.put(R.id.b_buttton,convertIrTiming("0000 006D 0000 0022 00AB 00AB 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 06ED"));

irCodes.put(R.id.button_up,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 067A 0155 0055 0015 0E4A"));//up
irCodes.put(R.id.button_left,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 067A 0155 0055 0015 0E4A"));//left
irCodes.put(R.id.button_right,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 067A 0155 0055 0015 0E4A"));//right
irCodes.put(R.id.button_down,convertIrTiming("0000 006D 0022 0002 0155 00AC 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 067B 0155 0055 0015 0E4A"));//down
irCodes.put(R.id.button_ok,convertIrTiming("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 067B 0155 0055 0015 0E4A"));//ok
    
    
// numpadButton gets a listener too, though it has no entry in irCodes; onClick handles it by
// toggling panels instead of sending.
powerButton.setOnClickListener(this);
volDownButton.setOnClickListener(this);
volUpButton.setOnClickListener(this);
chanelUpButton.setOnClickListener(this);
chanelDownButton.setOnClickListener(this);
muteButton.setOnClickListener(this);

avButton.setOnClickListener(this);
chanelListButton.setOnClickListener(this);
indexButton.setOnClickListener(this);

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

buttonUp.setOnClickListener(this);
buttonLeft.setOnClickListener(this);
buttonRight.setOnClickListener(this);
buttonDown.setOnClickListener(this);
okButton.setOnClickListener(this);
menuButton.setOnClickListener(this);

rButton.setOnClickListener(this);
gButton.setOnClickListener(this);
numpadButton.setOnClickListener(this);
yButton.setOnClickListener(this);
bButton.setOnClickListener(this);

}

/**
 * Turns the stored comma string back into numbers: the first part goes as transmit's first
 * argument and the rest as the int array. Example: "38028,8866,4446,546," splits into four parts
 * because String.split drops the trailing empty string, giving 38028 and the array [8866, 4446,
 * 546].
 */
private void sendIrCode(int id) {
try
    {
    // Without an emitter nothing is sent; the fallback is started instead, and only while its
    // active flag is still false, so repeated presses do not activate it again.
    if(irManager.hasIrEmitter()) {
// String.valueOf on the raw get result turns a missing entry into the text "null", whose parse
// throws and lands in the catch below.
String[] d=String.valueOf(irCodes.get(id)).split(",");
// One slot fewer than the parts, since d[0] is kept apart as the first argument.
int arr[]=new int[d.length-1];
for(int i=0;i<arr.length;i++)
arr[i]=Integer.parseInt(d[i+1]);

irManager.transmit(Integer.parseInt(d[0]),arr);
    }else {
Log.e("LOG","not supported options");
if(!fallbackSender.active)
    fallbackSender.activate();
}
}catch(Exception e) {
if(!fallbackSender.active)
    fallbackSender.activate();
}

}
/**
 * Converts a space-separated hex timing string to comma-separated decimals. The first token is
 * dropped, the second becomes a leading value of 1000000 / (n * FREQ) cut down to an int, the
 * third and fourth are dropped, and every later token is multiplied by 26. Input with fewer than
 * four tokens makes remove(0) throw, which ends in the same catch.
 */
protected String convertIrTiming(String irData) {
// on a parse failure the input is handed back unchanged
String irCode=irData;
try
    {
// Copied into an ArrayList because the list from Arrays.asList is fixed-size and the removes below
// would throw on it.
List<String> splittedCmds = new ArrayList(Arrays.asList(irData.split(" ")));
splittedCmds.remove(0);

final double FREQ=0.241246;

// Parsed before the next two removes, so it is always taken from the second token of the input.
int i = Integer.parseInt(splittedCmds.remove(0), 16);

splittedCmds.remove(0);

splittedCmds.remove(0);

String str = "";
for(int index = 0; index < splittedCmds.size(); index++) {
// Each token is parsed as hex and replaced in place by its scaled decimal: "0015" is 21, giving
// 546, and "00AB" is 171, giving 4446.
splittedCmds.set(index, Integer.toString(Integer.parseInt(splittedCmds.get(index), 16) * 26));

}

// Inserted after the scaling loop so it is not multiplied by 26. With "006D", i is 109, 109 *
// 0.241246 is about 26.2958, and 1000000 divided by that is about 38028.87, cast down to 38028. An
// i of 0 divides to Infinity, which the int cast turns into Integer.MAX_VALUE.
splittedCmds.add(0, Integer.toString((int)(1000000.0 / (i * FREQ))));

// Joins the values with a comma after each one, so the result ends in a comma; the split in
// sendIrCode drops that trailing empty part.
for(Iterator iterator = splittedCmds.iterator(); iterator.hasNext();)
    {

    String val = (String)iterator.next();
    str = str + val + ",";
}

// Replaced only after the whole loop finishes, so an error partway through leaves irCode holding
// the input.
irCode=str;
}catch(Exception e)
{

}
return irCode;

}

/**
 * Sends the code, then vibrates for 100 ms; the vibration runs even when sending fails, since
 * anything thrown by sendIrCode is swallowed here. The vibrator lookup is outside the try, so a
 * null context or a null service would throw out of this method.
 */
public void pressButton(int id) {
try {
    sendIrCode(id);
}catch(Exception e) {
}
Vibrator vibrator=(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
// VibrationEffect exists from API 26. Older versions use the duration-only call.
if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
    vibrator.vibrate(VibrationEffect.createOneShot(100,VibrationEffect.DEFAULT_AMPLITUDE));
else
    vibrator.vibrate(100);

}
@Override
public void onClick(View v) {
// Each sending case passes its own view id on, so a new button needs a case here, a put in
// initViews and a listener there. A view whose id has no case falls to default and does nothing.
switch (v.getId()) {
case R.id.power:
    pressButton(R.id.power);
break;
case R.id.voldown:
    pressButton(R.id.voldown);
break;
case R.id.volup:
    pressButton(R.id.volup);
break;
case R.id.chanel_up:
    pressButton(R.id.chanel_up);
break;
case R.id.chanel_down:
    pressButton(R.id.chanel_down);
break;
case R.id.mute:
    pressButton(R.id.mute);
break;

case R.id.btn_av:
    pressButton(R.id.btn_av);
break;
case R.id.chanel_list:
    pressButton(R.id.chanel_list);
break;
case R.id.index:
    pressButton(R.id.index);
break;

case R.id.btn_one:
    pressButton(R.id.btn_one);
break;

case R.id.btn_two:
    pressButton(R.id.btn_two);
break;
case R.id.btn_three:
    pressButton(R.id.btn_three);
break;
case R.id.btn_four:
    pressButton(R.id.btn_four);
break;
case R.id.btn_five:
    pressButton(R.id.btn_five);
break;
case R.id.btn_six:
    pressButton(R.id.btn_six);
break;
case R.id.btn_seven:
    pressButton(R.id.btn_seven);
break;
case R.id.btn_eight:
    pressButton(R.id.btn_eight);
break;
case R.id.btn_nine:
    pressButton(R.id.btn_nine);
break;
case R.id.btn_zero:
    pressButton(R.id.btn_zero);
break;

case R.id.button_up:
    pressButton(R.id.button_up);
break;
case R.id.button_left:
    pressButton(R.id.button_left);
break;
case R.id.button_right:
    pressButton(R.id.button_right);
break;
case R.id.button_down:
    pressButton(R.id.button_down);
break;

case R.id.button_ok:
    pressButton(R.id.button_ok);
break;
case R.id.menu:
    pressButton(R.id.menu);
break;

case R.id.r_buttton:
    pressButton(R.id.r_buttton);
break;

case R.id.g_buttton:
    pressButton(R.id.g_buttton);
break;

case R.id.y_buttton:
    pressButton(R.id.y_buttton);
break;

case R.id.b_buttton:
    pressButton(R.id.b_buttton);
break;

case R.id.numpad_buttton:
    // isShown is also false when an ancestor is hidden, so the else branch can run while the panel
    // itself is set to VISIBLE.
    if(upDownLayout.isShown()) {
upDownLayout.setVisibility(View.GONE);
// Animation errors, such as a null static animation on UZ_Select_tv_Brands_IR, are swallowed. The
// visibility changes sit outside these try blocks, so the panel swap still happens.
try {
    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
    numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
}catch(Exception e) {
}
numbersLayout.setVisibility(View.VISIBLE);
}else {
// Both visibilities are set before the animations start, so the fade calls run on the
// already-swapped panels.
upDownLayout.setVisibility(View.VISIBLE);
numbersLayout.setVisibility(View.GONE);
try {
    upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
    numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
}catch(Exception e) {
}
}
break;

default:
break;

}
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

// Refreshed on every call, even when the stored rootView is reused.
context = getActivity();
    
// Only the first call inflates the layout and wires the views; later calls return the stored view
// without running initViews again.
if(rootView==null)
{
//get current theme layout resource
int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
//inflate the layout
rootView= ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false),requireContext());

//init the buttons and set the click listeners
initViews();

final ConsumerIrManager cir = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
// Fetched after initViews, so irManager stays null while initViews runs; it is set before this
// method returns the view.
irManager=IrTransmitter.getInstance(context);

// Queries the emitter and its frequency ranges; any exception here is swallowed so that view
// creation still returns rootView.
try {
irManager.hasIrEmitter();
if(irManager.hasIrEmitter()) {
ConsumerIrManager.CarrierFrequencyRange[]fr=irManager.getCarrierFrequencies();
for(ConsumerIrManager.CarrierFrequencyRange range:fr) {
int minFrequency=range.getMinFrequency();
int maxFrequency=range.getMaxFrequency();
}
}
    
}catch(Exception  e) {
}

    }
// Returned whether it was just built or reused from an earlier call.
return rootView;

}}
