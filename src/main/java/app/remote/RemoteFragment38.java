/*
 * Shows a TV remote layout and, on each button press, sends a stored infrared pattern and vibrates
 * the device. initViews binds the buttons, registers this fragment as their click listener and
 * fills irCodes with patterns keyed by view id. Each pattern is a hex-word string that
 * convertIrCode turns into a comma-separated frequency and duration list. onClick maps a view id
 * to pressKey, which calls sendIrCode to parse that list and pass it to the IrTransmitter, falling
 * back to IrFallback when the transmitter is unavailable or throws. onCreateView must run first:
 * it sets context, inflates and caches rootView, calls initViews and only then obtains irManager.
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
 * Fragment that acts as the single click listener for every remote button and turns a click into
 * an infrared send plus a short vibration.
 */
public class RemoteFragment38 extends Fragment implements View.OnClickListener {
     /**
      * Maps a view id to its converted pattern: the frequency first, then the durations, each
      * followed by a comma. sendIrCode reads it back with the same id that onClick receives. The
      * map is a raw type, so a value comes back as Object and is turned into text with
      * String.valueOf.
      */
     SparseArray irCodes;
     /**
      * Assigned in onCreateView after initViews has registered the listeners. Any exception raised
      * while using it in sendIrCode, including one caused by it still being null, is caught there
      * and leads to the fallback.
      */
     IrTransmitter irManager;
     /**
      * Buttons that send a code when pressed; power_off is bound and mapped but hidden in
      * initViews.
      */
     ImageView power, power_off, volDown, volUp,  channelUp, channelDown, mute, btn_av, btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero;
     View channelList, index, buttonOk, menu;
     /**
      * Created at the start of initViews; sendIrCode calls its send method only while its active
      * flag is false.
      */
     IrFallback fallbackSender;

     ImageView buttonUp, buttonDown, buttonLeft, buttonRight, rButton, gButton, numpadButton, yButton, bButton;
     /**
      * Set from getActivity in onCreateView and used by pressKey to look up the vibrator service,
      * so pressKey depends on onCreateView having run.
      */
     Context context;
     /**
      * rootView is kept across calls to onCreateView so the layout is inflated and bound only
      * once; upDownLayout and numbersLayout are swapped by the numpad button.
      */
     View rootView, upDownLayout, numbersLayout;
     LinearLayout topLayout;
     /**
      * Needs rootView already inflated, because every lookup below reads from it; a missing id
      * would leave a field null and make its setOnClickListener call throw.
      */
     private void initViews() {
          fallbackSender= new IrFallback(getActivity());
          power = rootView.findViewById(R.id.power);
          power_off = rootView.findViewById(R.id.power_off);
          volDown =  rootView.findViewById(R.id.voldown);
          volUp =  rootView.findViewById(R.id.volup);
          channelUp = rootView.findViewById(R.id.chanel_up);
          channelDown =  rootView.findViewById(R.id.chanel_down);
          mute =  rootView.findViewById(R.id.mute);
          btn_av =  rootView.findViewById(R.id.btn_av);
          channelList =  rootView.findViewById(R.id.chanel_list);
          index =  rootView.findViewById(R.id.index);
          btnOne =  rootView.findViewById(R.id.btn_one);
          btnTwo =  rootView.findViewById(R.id.btn_two);
          btnThree =  rootView.findViewById(R.id.btn_three);
          btnFour =  rootView.findViewById(R.id.btn_four);
          btnFive =  rootView.findViewById(R.id.btn_five);
          btnSix =  rootView.findViewById(R.id.btn_six);
          btnSeven =  rootView.findViewById(R.id.btn_seven);
          btnEight =  rootView.findViewById(R.id.btn_eight);
          btnNine =  rootView.findViewById(R.id.btn_nine);
          btnZero =  rootView.findViewById(R.id.btn_zero);
          topLayout =  rootView.findViewById(R.id.top_layout);
          upDownLayout =  rootView.findViewById(R.id.uz_buttons_layout_up_down);
          numbersLayout =  rootView.findViewById(R.id.numbers_layout);
          buttonUp =  rootView.findViewById(R.id.button_up);
          buttonLeft =  rootView.findViewById(R.id.button_left);
          buttonRight =  rootView.findViewById(R.id.button_right);
          buttonDown =  rootView.findViewById(R.id.button_down);
          buttonOk =  rootView.findViewById(R.id.button_ok);
          menu =  rootView.findViewById(R.id.menu);
          rButton =  rootView.findViewById(R.id.r_buttton);
          gButton =  rootView.findViewById(R.id.g_buttton);
          numpadButton =  rootView.findViewById(R.id.numpad_buttton);
          yButton =  rootView.findViewById(R.id.y_buttton);
          bButton =  rootView.findViewById(R.id.b_buttton);
          // The top layout is hidden for this remote.
          topLayout.setVisibility(View.GONE);

          // Patterns are converted here once per binding rather than on every press. A string that
          // fails conversion is stored unchanged, and with no commas it then fails to parse in
          // sendIrCode, which falls back to IrFallback.
          irCodes = new SparseArray();
          irCodes.put(R.id.voldown, convertIrCode("0000 006c 0022 0002 0156 00ac 0015 0016 0016 0015 0015 0040 0016 0015 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0040 0016 0015 0015 0040 0016 0041 0015 0041 0015 0040 0016 0041 0015 0041 0015 0040 0016 0015 0015 0016 0015 0016 0016 0015 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0040 0016 0041 0015 0041 0015 0040 0016 0041 0015 05ef 0157 0056 0015 0e4d"));
          irCodes.put(R.id.volup, convertIrCode("0000 006c 0022 0002 0156 00ac 0015 0016 0016 0015 0015 0040 0016 0015 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0040 0016 0015 0015 0040 0016 0041 0015 0041 0015 0040 0016 0041 0015 0016 0016 0041 0015 0016 0016 0015 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0016 0015 0041 0015 0040 0016 0041 0015 0041 0015 0040 0016 0041 0015 05ef 0157 0056 0015 0e4d"));
          irCodes.put(R.id.chanel_up, convertIrCode("0000 006c 0022 0002 0156 00ac 0015 0016 0016 0015 0015 0040 0016 0015 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0040 0016 0015 0015 0040 0016 0041 0015 0041 0015 0040 0016 0041 0015 0041 0015 0040 0016 0041 0015 0016 0016 0015 0015 0016 0015 0041 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0040 0016 0041 0015 0016 0016 0041 0015 05ef 0157 0056 0015 0e4d"));
          irCodes.put(R.id.chanel_down, convertIrCode("0000 006c 0022 0002 0157 00ab 0015 0016 0015 0016 0016 0041 0015 0016 0016 0015 0015 0016 0015 0016 0016 0015 0015 0040 0016 0041 0015 0016 0016 0041 0015 0041 0015 0040 0016 0041 0015 0041 0015 0016 0015 0016 0016 0015 0015 0040 0016 0015 0015 0016 0015 0041 0015 0016 0015 0041 0015 0040 0016 0041 0015 0016 0016 0041 0015 0041 0015 0016 0015 0041 0015 05ef 0156 0056 0016 0e4c")); /*38kHz*/
          irCodes.put(R.id.mute, convertIrCode("0000 006c 0022 0002 0157 00ab 0015 0016 0015 0016 0016 0041 0015 0016 0016 0015 0015 0016 0015 0016 0016 0015 0015 0040 0016 0041 0015 0016 0016 0041 0015 0041 0015 0040 0016 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0040 0016 0041 0015 0041 0015 05ef 0156 0056 0016 0e4c")); /*38kHz*/

          irCodes.put(R.id.btn_av, convertIrCode("0000 006C 0022 0002 014A 00A9 0013 0018 0013 0018 0013 0041 0013 0018 0013 0018 0013 0018 0013 0018 0013 0018 0013 0041 0013 0041 0013 0018 0013 0041 0013 0041 0013 0041 0013 0041 0013 0041 0013 0041 0013 0018 0013 0018 0013 0041 0013 0018 0013 0018 0013 0018 0013 0018 0013 0018 0013 0041 0013 0041 0013 0018 0013 0041 0013 0041 0013 0041 0013 0041 0013 05C9 014A 0056 0013 0DDE"));
          // convertIrCode discards the third and fourth words whatever they hold, so every word
          // after them in this string becomes a duration.
          irCodes.put(R.id.chanel_list, convertIrCode("0000 006C 0000 0022 00AB 00AB 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0014 0040 0014 0040 0014 0014 0014 0040 0014 0014 0014 0040 0014 0040 0014 0014 0014 0014 0014 0014 0014 0040 0014 0014 0014 0040 0014 0014 0014 0014 0014 0040 0014 0712"));
          irCodes.put(R.id.index, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0016 003F 0016 003F 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 0015 0016 0015 0015 0015 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0040 0015 0040 0015 0040 0015 05F8 0155 0055 0015 0E40"));/*38kHz*/

          irCodes.put(R.id.btn_one, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F3 0156 0055 0015 0E4C"));/*38kHz*/
          irCodes.put(R.id.btn_two, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F3 0156 0055 0015 0E4C"));/*38kHz*/
          irCodes.put(R.id.btn_three, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F3 0156 0055 0015 0E4C"));     /*38kHz*/
          irCodes.put(R.id.btn_four, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F3 0156 0055 0015 0E4C"));/*38kHz*/
          irCodes.put(R.id.btn_five, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F3 0156 0055 0015 0E4C"));       /*38kHz*/
          irCodes.put(R.id.btn_six, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F3 0156 0055 0015 0E4C"));          /*38kHz*/
          irCodes.put(R.id.btn_seven, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F3 0156 0055 0015 0E4C"));         /*38kHz*/

          irCodes.put(R.id.btn_eight, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F3 0156 0055 0015 0E4C"));          /*38kHz*/
          irCodes.put(R.id.btn_nine, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 05F3 0156 0055 0015 0E4C"));        /* 38kHz*/
          irCodes.put(R.id.btn_zero, convertIrCode("0000 006D 0022 0002 0156 00AB 0015 0015 0015 0015 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 003F 0015 05F3 0156 0055 0015 0E4C"));          /* 38kHz*/
          irCodes.put(R.id.power, convertIrCode("0000 006c 0022 0002 0156 00ac 0015 0016 0015 0015 0015 0041 0015 0015 0015 0016 0015 0016 0015 0015 0015 0016 0015 0041 0015 0041 0015 0016 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0041 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 0015 0041 0015 0016 0015 0015 0015 0041 0015 0041 0015 0041 0015 0040 0016 0041 0015 0016 0015 0041 0015 05ef 0157 0056 0015 0e4d"));
          irCodes.put(R.id.power_off, convertIrCode("0000 006c 0022 0002 0157 00ab 0015 0016 0015 0016 0015 0041 0015 0016 0016 0015 0015 0016 0015 0016 0016 0015 0015 0040 0016 0041 0015 0016 0016 0041 0015 0041 0015 0040 0016 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0016 0015 0041 0015 0016 0015 0041 0015 0040 0016 0041 0015 0041 0015 0016 0015 0041 0015 05ef 0156 0056 0016 0e4c"));    /*38kHz*/
          irCodes.put(R.id.menu, convertIrCode("0000 006D 0022 0002 0155 00AB 0016 0015 0016 0015 0016 0015 0015 0015 0016 0015 0016 003F 0016 0015 0015 0015 0016 003F 0016 003F 0016 003F 0016 003F 0016 003F 0016 0015 0016 003F 0016 003F 0016 0015 0015 0015 0016 0015 0016 0015 0015 0016 0015 0015 0016 0015 0016 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 05F7 0155 0055 0015 0E40"));       /*38kHz*/

          irCodes.put(R.id.r_buttton, convertIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));  /* 38kHz*/
          irCodes.put(R.id.g_buttton, convertIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E43"));    /* 38kHz*/
          irCodes.put(R.id.y_buttton, convertIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));   /* 38kHz*/
          irCodes.put(R.id.b_buttton, convertIrCode("0000 006D 0022 0002 0155 00AB 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0040 0015 0015 0015 0040 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0015 0040 0015 0015 0015 0040 0015 0617 0155 0055 0015 0E42"));   /* 38kHz*/

          irCodes.put(R.id.button_up, convertIrCode("0000 006c 0022 0002 0156 00ac 0015 0016 0016 0015 0015 0040 0016 0015 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0040 0016 0015 0015 0040 0016 0041 0015 0041 0015 0040 0016 0041 0015 0041 0015 0040 0016 0041 0015 0016 0016 0015 0015 0016 0015 0041 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0040 0016 0041 0015 0016 0016 0041 0015 05ef 0157 0056 0015 0e4d"));
          irCodes.put(R.id.button_left, convertIrCode("0000 006c 0022 0002 0157 00ab 0015 0016 0015 0016 0016 0041 0015 0016 0016 0015 0015 0016 0015 0016 0016 0015 0015 0040 0016 0041 0015 0016 0016 0041 0015 0041 0015 0040 0016 0041 0015 0041 0015 0016 0015 0041 0015 0040 0016 0015 0015 0016 0015 0016 0016 0041 0015 0016 0016 0041 0015 0016 0016 0015 0015 0040 0016 0041 0015 0041 0015 0016 0015 0041 0015 05ef 0156 0056 0016 0e4c"));   /* 38kHz*/
          irCodes.put(R.id.button_right, convertIrCode("0000 006c 0022 0002 0156 00ac 0015 0016 0016 0015 0015 0040 0016 0015 0015 0016 0015 0016 0016 0015 0015 0016 0015 0041 0015 0040 0016 0015 0015 0040 0016 0041 0015 0041 0015 0040 0016 0041 0015 0041 0015 0016 0015 0041 0015 0016 0015 0016 0016 0015 0015 0040 0016 0015 0015 0016 0015 0041 0015 0016 0015 0041 0015 0040 0016 0041 0015 0016 0016 0041 0015 05ef 0157 0056 0015 0e4d"));
          irCodes.put(R.id.button_down, convertIrCode("0000 006c 0022 0002 0157 00ab 0015 0016 0015 0016 0016 0041 0015 0016 0016 0015 0015 0016 0015 0016 0016 0015 0015 0040 0016 0041 0015 0016 0016 0041 0015 0041 0015 0040 0016 0041 0015 0041 0015 0016 0015 0016 0016 0015 0015 0040 0016 0015 0015 0016 0015 0041 0015 0016 0015 0041 0015 0040 0016 0041 0015 0016 0016 0041 0015 0041 0015 0016 0015 0041 0015 05ef 0156 0056 0016 0e4c"));  /* 38kHz*/
          irCodes.put(R.id.button_ok, convertIrCode("0000 006c 0022 0002 0157 00ab 0016 0015 0015 0016 0015 0041 0015 0016 0015 0016 0016 0015 0015 0016 0015 0016 0016 0041 0015 0041 0015 0016 0015 0041 0015 0040 0016 0041 0015 0041 0015 0040 0016 0015 0015 0040 0016 0041 0015 0041 0015 0040 0016 0015 0015 0016 0015 0041 0015 0040 0016 0015 0015 0016 0015 0016 0016 0015 0015 0040 0016 0041 0015 0016 0016 05ef 0157 0056 0015 0e4d"));       /* 38kHz*/

          // Hidden, but its listener and irCodes entry are still set below, so showing it again
          // needs no other change.
          power_off.setVisibility(View.GONE);

          // Each view passes this fragment as its listener; onClick tells them apart only by view
          // id.
          power.setOnClickListener(this);
          power_off.setOnClickListener(this);
          volDown.setOnClickListener(this);
          volUp.setOnClickListener(this);
          channelUp.setOnClickListener(this);
          channelDown.setOnClickListener(this);
          mute.setOnClickListener(this);
          btn_av.setOnClickListener(this);
          channelList.setOnClickListener(this);
          index.setOnClickListener(this);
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
          buttonOk.setOnClickListener(this);
          menu.setOnClickListener(this);
          rButton.setOnClickListener(this);
          gButton.setOnClickListener(this);
          // numpadButton has no irCodes entry; onClick handles it as a layout toggle instead of a
          // send.
          numpadButton.setOnClickListener(this);
          yButton.setOnClickListener(this);
          bButton.setOnClickListener(this);
     }


     /**
      * Looks up the converted pattern for the given view id, splits it on commas and transmits it.
      * If the transmitter reports it is unavailable, or any step throws, it uses the fallback
      * sender instead.
      */
     private void sendIrCode(int button) {
          try {
               if (irManager.isAvailable()) {
                    /* each entry holds "frequency,duration_1,duration_2,...," */
                    String[] pattern = String.valueOf(irCodes.get(button)).split(",");
                    // The first element is the frequency, so one fewer element is left for
                    // durations. String.split drops the empty string after the trailing comma, so
                    // "38380,546,280," splits into three elements and gives len 2.
                    int len = pattern.length - 1;
                    int[] patternArray = new int[len];
                    for (int i = 0; i < patternArray.length; i++)
                         patternArray[i] = Integer.parseInt(pattern[i + 1]);
                    // The frequency goes first, and the durations follow as the pattern array.
                    irManager.transmit(Integer.parseInt(pattern[0]), patternArray);
               } else {
                    // Reached when the transmitter reports no IR support; the fallback is started
                    // only if it is not already active, so repeated presses do not trigger it
                    // again while it is running.
                    Log.e("LOG", "not supported options");
                    if (!fallbackSender.active)
                         fallbackSender.send();
               }
          } catch (Exception e) {
               // A view id with no entry makes String.valueOf return "null", and parsing that as
               // the frequency throws, so unmapped ids end up here along with unconverted strings
               // and transmitter failures.
               if (!fallbackSender.active)
                    fallbackSender.send();
          }
     }


     /**
      * Turns a space-separated string of hex words into "frequency,d1,d2,...,". The first word is
      * skipped, the second gives the frequency, the third and fourth are skipped, and every later
      * word becomes a duration.
      */
     protected String convertIrCode(String flipperCode) {
          // on a parse failure the input is returned unchanged
          String result = flipperCode;
          try {


               // The list is copied into an ArrayList because Arrays.asList is fixed-size and the
               // removals below would otherwise throw.
               List<String> array = new ArrayList<String>(Arrays.asList(flipperCode.split(" ")));
               // Each remove(0) shifts the list, so these four removals consume the first four
               // words in order; with fewer than four words an exception ends conversion and the
               // input is returned.
               array.remove(0);
               // The second word is read as a hex number, for example "0064" gives 100.
               int frequencyWord = Integer.parseInt(array.remove(0), 16);
               array.remove(0);
               array.remove(0);

               // Every remaining word is parsed as hex and multiplied by 26; for example "0015" is
               // 21 and becomes 546. A word that is not hex stops the loop with an exception.
               for (int i = 0; i < array.size(); i++)
                    array.set(i, Integer.toString(Integer.parseInt(array.get(i), 16) * 26));

               // For a frequency word of 100, this gives 1000000 / (100 * 0.241246) = 41451.x,
               // truncated to 41451; a word of 0 divides to infinity, and the cast yields
               // Integer.MAX_VALUE.
               int frequency = (int) (1000000d / (frequencyWord * 0.241246d));
               // The frequency is put in front so sendIrCode can read it as element 0.
               array.add(0, Integer.toString(frequency));
               result = "";
               // Every element, including the last, gets a trailing comma; sendIrCode depends on
               // split dropping the resulting empty tail.
               for (String element : array) {
                    result += element + ",";
               }
          } catch (Exception e) {

          }
          // Returns the converted string, or the original input if any step above threw.
          return result;
     }

     /**
      * Called by onClick with the pressed view's id; it sends the code and then vibrates whether
      * or not the send succeeded.
      */
     public void pressKey(int code) {

          // sendIrCode already catches its own exceptions, so this catch only guards against
          // anything thrown outside that block.
          try {
               sendIrCode(code);
          } catch (Exception e) {
          }

          // Uses context set in onCreateView; the vibration is a 100 ms press feedback.
          Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
          // VibrationEffect exists only from API 26 (O), so older devices use the long-duration
          // overload.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              // Vibrate for 100 milliseconds
              v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
          } else {
              v.vibrate(100);
          }
     }


     @Override
     public void onClick(View v) {

          // Each case passes its own view id, which is also the irCodes key set in initViews, so
          // the id lookup in sendIrCode matches.
          switch (v.getId()) {


               case R.id.power:
                    pressKey(R.id.power);
                    break;

               case R.id.power_off:
                    pressKey(R.id.power_off);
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

               // Swaps the arrow pad and the number pad instead of sending a code.
               case R.id.numpad_buttton:
                    // isShown is true only when the view and all its ancestors are visible and it
                    // is attached to a window.
                    if (upDownLayout.isShown()) {
                         upDownLayout.setVisibility(View.GONE);
                         // Errors from the animation calls are ignored so the visibility changes
                         // above and below still take effect.
                         try {
                              upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                              numbersLayout.setAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                         } catch (Exception ignored) {
                         }
                         numbersLayout.setVisibility(View.VISIBLE);
                    } else {
                         // Restores the arrow pad and hides the numbers.
                         upDownLayout.setVisibility(View.VISIBLE);
                         numbersLayout.setVisibility(View.GONE);
                         try {
                              upDownLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeInAnimation);
                              numbersLayout.startAnimation(UZ_Select_tv_Brands_IR.fadeOutAnimation);
                         } catch (Exception ignored) {
                         }
                    }
                    break;

               case R.id.y_buttton:
                    pressKey(R.id.y_buttton);
                    break;

               case R.id.b_buttton:
                    pressKey(R.id.b_buttton);
                    break;

               // Views without a case, such as those never given this listener, are ignored.
               default:
                    break;
          }
     }

     /**
      * Sets context, builds the view once, binds the buttons and then gets the transmitter; later
      * calls reuse the cached rootView.
      */
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // Inflate the layout for this fragment
          context=getActivity();
          // Only the first call inflates and binds. Later calls skip initViews and return the same
          // view, so irCodes and the listeners are not rebuilt.
          if (rootView == null) {
               // ThemeHelper picks the layout from the context, so which layout is used depends on
               // the current theme.
               int layoutId = ThemeHelper.getInstance().getFragmentLayoutId(context);
               rootView = ThemeHelper.getInstance().applyThemeBackground(inflater.inflate(layoutId, container, false),requireContext());
               // Must follow the rootView assignment, since every lookup in initViews reads
               // rootView.
               initViews();
               ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
               // irManager is assigned only after the listeners exist, so a click that arrives
               // before this line hits a null irManager inside sendIrCode's try block.
               irManager = IrTransmitter.getInstance(context);
               // Errors from querying availability or carrier ranges are ignored so the view is
               // still returned.
               try {
                    irManager.isAvailable();
                    if (irManager.isAvailable()) {
                         ConsumerIrManager.CarrierFrequencyRange[] freqs = irManager.getCarrierFrequencyRanges();
                         for (ConsumerIrManager.CarrierFrequencyRange range : freqs) {
                              range.getMinFrequency();
                              range.getMaxFrequency();
                         }
                    }
               } catch (Exception ignored) {
               }
          }
          // Returns the cached view on every call, including ones where the block above was
          // skipped.
          return rootView;
     }
}
