/*
 * Sends Samsung TV remote keys over the session that UZ_SamsungListActivity opened in the shared
 * RemoteController. bindButtons routes each key button's click to onClick, which maps the view id
 * to a Samsung key name such as KEY_VOLUP. sendKey then wraps that name in an ms.remote.control
 * Click message and sends it raw. A click made while the controller has no session is dropped. The
 * number pad button switches which of the two button layouts is visible instead of sending a key,
 * and back disconnects the session before the screen closes.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.SamsungRemotes;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.universal.smart.tv.remote.control.R;

import config.RemoteConfig;
import samsung.RemoteController;

public class UZ_SamsungRemoteActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout numbersLayout;
    private RelativeLayout directionsLayout;
    /**
     * Applied in onCreate before setContentView, the same way as on the list screen.
     */
    RemoteConfig remoteConfig=new RemoteConfig(UZ_SamsungRemoteActivity.this);

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout.
     */
    private void bindButtons() {

        numbersLayout = findViewById(R.id.numbers_layout);
        directionsLayout = findViewById(R.id.uz_buttons_layout_up_down);

        findViewById(R.id.uz_back_btn_id).setOnClickListener(this);
        findViewById(R.id.uz_power_btn_id).setOnClickListener(this);
        findViewById(R.id.mute_btn_id).setOnClickListener(this);
        findViewById(R.id.uz_channel_down_id).setOnClickListener(this);
        findViewById(R.id.uz_channel_up_id).setOnClickListener(this);
        findViewById(R.id.button_up_id).setOnClickListener(this);
        findViewById(R.id.uz_button_down_id).setOnClickListener(this);
        findViewById(R.id.uz_button_left_id).setOnClickListener(this);
        findViewById(R.id.button_right_id).setOnClickListener(this);
        findViewById(R.id.uz_vol_up_id).setOnClickListener(this);
        findViewById(R.id.uz_vol_down_id).setOnClickListener(this);
        findViewById(R.id.uz_fast_backword_id).setOnClickListener(this);
        findViewById(R.id.uz_fast_fwd_id).setOnClickListener(this);
        findViewById(R.id.uz_pause_button_id).setOnClickListener(this);
        // Bound to this like the other buttons, but the listener set further down replaces it, so
        // onClick never receives this button.
        findViewById(R.id.uz_num_pad_btn_id).setOnClickListener(this);
        findViewById(R.id.a_btn_id).setOnClickListener(this);
        findViewById(R.id.b_btn_id).setOnClickListener(this);
        findViewById(R.id.c_btn_id).setOnClickListener(this);
        findViewById(R.id.d_btn_id).setOnClickListener(this);
        findViewById(R.id.uz_home_btn_id).setOnClickListener(this);
        findViewById(R.id.uz_button_ok_id).setOnClickListener(this);
        findViewById(R.id.uz_picture_btn_id).setOnClickListener(this);

        findViewById(R.id.btn_one).setOnClickListener(this);
        findViewById(R.id.btn_two).setOnClickListener(this);
        findViewById(R.id.btn_three).setOnClickListener(this);
        findViewById(R.id.btn_four).setOnClickListener(this);
        findViewById(R.id.btn_five).setOnClickListener(this);
        findViewById(R.id.btn_six).setOnClickListener(this);
        findViewById(R.id.btn_seven).setOnClickListener(this);
        findViewById(R.id.btn_eight).setOnClickListener(this);
        findViewById(R.id.btn_nine).setOnClickListener(this);
        findViewById(R.id.btn_zero).setOnClickListener(this);

        // toggles between the number pad and the direction buttons
        findViewById(R.id.uz_num_pad_btn_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the direction layout's visibility decides the switch. When it is VISIBLE,
                // the numbers replace it; when it is GONE or INVISIBLE, the numbers are hidden and
                // the directions are shown.
                if (directionsLayout.getVisibility() == View.VISIBLE) {
                    directionsLayout.setVisibility(View.GONE);
                    numbersLayout.setVisibility(View.VISIBLE);
                } else {
                    numbersLayout.setVisibility(View.GONE);
                    directionsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * keyCode is placed as it is between quotes in the DataOfCmd field. For KEY_MUTE the params
     * read Cmd Click, DataOfCmd KEY_MUTE, Option false and TypeOfRemote SendRemoteKey.
     */
    private void sendKey(String keyCode) {

        // getSession is read once for this check and again to send. Without a session the key is
        // dropped and nothing is shown to the user.
        if (RemoteController.instance().getSession() != null) {

            RemoteController.instance().getSession().sendRaw("{\"method\":\"ms.remote.control\",\"params\":{\"Cmd\":\"Click\",\"DataOfCmd\":\"" + keyCode + "\",\"Option\":false,\"TypeOfRemote\":\"SendRemoteKey\"}}");

        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the remote closes the shared connection, so the next remote screen needs a new
        // connect from the device list.
        RemoteController.instance().disconnect();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Every view bound to this in bindButtons, except the number pad button, has a branch
        // below, so key is set for each click that reaches this method.
        String key = null ;


        if (view.getId() == R.id.uz_back_btn_id) {
            // The on-screen Exit key sends KEY_EXIT to the TV. Only the system back leaves the
            // screen.
            key = "KEY_EXIT";
        } else if (view.getId() == R.id.uz_power_btn_id) {
            key = "KEY_POWER";
        } else if (view.getId() == R.id.mute_btn_id) {
            key = "KEY_MUTE";
        } else if (view.getId() == R.id.uz_home_btn_id) {
            key = "KEY_HOME";
        } else if (view.getId() == R.id.uz_channel_down_id) {
            key = "KEY_CHDOWN";
        } else if (view.getId() == R.id.uz_channel_up_id) {
            key = "KEY_CHUP";
        } else if (view.getId() == R.id.button_up_id) {
            key = "KEY_UP";
        } else if (view.getId() == R.id.uz_button_down_id) {
            key = "KEY_DOWN";
        } else if (view.getId() == R.id.uz_button_left_id) {
            key = "KEY_LEFT";
        } else if (view.getId() == R.id.button_right_id) {
            key = "KEY_RIGHT";
        } else if (view.getId() == R.id.uz_vol_up_id) {
            key = "KEY_VOLUP";
        } else if (view.getId() == R.id.uz_vol_down_id) {
            key = "KEY_VOLDOWN";
        } else if (view.getId() == R.id.uz_fast_backword_id) {
            key = "KEY_REWIND";
        } else if (view.getId() == R.id.uz_fast_fwd_id) {
            key = "KEY_FF";
        } else if (view.getId() == R.id.uz_pause_button_id) {
            key = "KEY_PAUSE";
        } else if (view.getId() == R.id.a_btn_id) {
            key = "KEY_RED";
        } else if (view.getId() == R.id.b_btn_id) {
            key = "KEY_GREEN";
        } else if (view.getId() == R.id.c_btn_id) {
            key = "KEY_YELLOW";
        } else if (view.getId() == R.id.d_btn_id) {
            key = "KEY_CYAN";
        } else if (view.getId() == R.id.uz_button_ok_id) {
            key = "KEY_ENTER";
        } else if (view.getId() == R.id.uz_picture_btn_id) {
            key = "KEY_MENU";
        } else if (view.getId() == R.id.btn_zero) {
            key = "KEY_0";
        }
        else if (view.getId() == R.id.btn_one) {
            key = "KEY_1";
        }
        else if (view.getId() == R.id.btn_two) {
            key = "KEY_2";
        }
        else if (view.getId() == R.id.btn_three) {
            key = "KEY_3";
        }
        else if (view.getId() == R.id.btn_four) {
            key = "KEY_4";
        }
        else if (view.getId() == R.id.btn_five) {
            key = "KEY_5";
        }
        else if (view.getId() == R.id.btn_six) {
            key = "KEY_6";
        }
        else if (view.getId() == R.id.btn_seven) {
            key = "KEY_7";
        }
        else if (view.getId() == R.id.btn_eight) {
            key = "KEY_8";
        }
        else if (view.getId() == R.id.btn_nine) {
            key = "KEY_9";
        }


        // Each click sends exactly one Click message; no code here repeats a key while a button is
        // held down.
        sendKey(key);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the stored config and applies it before the layout is inflated, then hides the
        // action bar if the theme has one.
        remoteConfig.applyConfig(remoteConfig.loadConfig());
        setContentView(R.layout.activity_samsung_remote);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        bindButtons();
    }
}
