/*
 * A TV remote screen that sends key presses to a device at the IP address passed in the launching
 * intent, using a RemoteClient created and connected in onCreate and disconnected in onDestroy.
 * Button taps go through onClick, which hands off to the interstitial ad manager; its callback
 * maps the view id to a key code and sends it on a new thread. A trackpad view sends centre and
 * direction keys, and a toggle swaps the dialpad, number pad and touchpad panels. The screen can
 * also apply a downloaded theme, show a banner ad and show a rating dialog on the first back press
 * when a global flag asks for one.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.CodeFor6DigitPin;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidtv.remote.RemoteCommands;

import analytics.Analytics;

import state.AppState;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.jalverix.universal.smart.tv.remote.control.AdsController.BannerAdManager;
import com.jalverix.universal.smart.tv.remote.control.AdsController.InterstitialAdManager;
import com.jalverix.universal.smart.tv.remote.control.Model.ThemeModelObject;
import com.jalverix.universal.smart.tv.remote.control.R;
import com.jalverix.universal.smart.tv.remote.control.themes.Theme_selector_activity;
import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.CodeFor6DigitPin.util.TrackpadView;

import config.RemoteConfig;

import connection.ConnectionCallback;
import connection.ConnectionManager;

import java.util.ArrayList;

import prefs.PreferenceManager2;

public class RemoteInputActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared singleton for this context, fetched in onCreate; the connection callback fetches it
     * again rather than using this field.
     */
    ConnectionManager connectionManager;
    /**
     * Owns the connection for this screen: opened in onCreate with the intent's IP address, used
     * from worker threads to send keys and open links, and closed in onDestroy.
     */
    RemoteClient remoteClient;
    /**
     * Bound to the same view id as trackpadView below; panel switching changes this one's
     * visibility, while the theme background is set on trackpadView.
     */
    private TrackpadView trackpad;
    ImageView homeButton, powerButton, muteButton, avButton, themeBgImage, backButton, remoteTransparent, touchpadImage, youtubeButton, channelBackground, padBackground, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, zeroButton, volumeBackground, numpadIcon, playPauseButton, channelDownButton, channelUpButton, dpadUpButton, dpadDownButton, dpadLeftButton, dpadRightButton, volumeUpButton, volumeDownButton, okButton, numpadButton;
    LinearLayout adsLayout;
    private TrackpadView trackpadView;
    RelativeLayout numberpadLayout, dialpadLayout, touchpadLayout;
    /**
     * Starts at 5, so pressing submit without tapping a star takes the store branch of the rating
     * dialog.
     */
    int rating = 5;
    RemoteConfig remoteConfig = new RemoteConfig(this);
    /**
     * Set when the theme picker is opened and read in onResume to rebuild the screen once the user
     * comes back.
     */
    boolean themeChanged = false;


    /**
     * A single back press can be spent on the rating dialog: while AppState.showRatingOnBack is
     * set, the dialog is shown and the flag cleared, so the next back press leaves the screen
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (AppState.showRatingOnBack) {
            showRatingDialog();
            AppState.showRatingOnBack = false;
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Binds every view, sets the visibility of the banner area, applies a custom theme when one is
     * stored, and then opens the connection to the address in the "ipAddress" intent extra. Errors
     * reported on that connection send the user back out of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_activity);

        Analytics.logEvent(this, "RemoteInputActivity_SixDigitConnected");

        AppState.sessionType = 1;

        // initialise the globals
        connectionManager = ConnectionManager.getInstance(this);
        // Created before any listener is registered, because the YouTube button, the key buttons
        // and the trackpad all call into it.
        remoteClient = new RemoteClient(this);
        trackpad = this.findViewById(R.id.trackpad);

        homeButton = this.findViewById(R.id.gp_home_btn);
        powerButton = this.findViewById(R.id.power);
        muteButton = this.findViewById(R.id.mute);
        avButton = this.findViewById(R.id.btn_av);
        themeBgImage = this.findViewById(R.id.theme_bg_iv);
        backButton = this.findViewById(R.id.gp_back_btn);
        adsLayout = this.findViewById(R.id.ads_layout);
        remoteTransparent = this.findViewById(R.id.remote_transparent);
        touchpadImage = this.findViewById(R.id.imgTouchpad);
        youtubeButton = this.findViewById(R.id.openYoutube);
        channelBackground = this.findViewById(R.id.ch_updown_background);
        padBackground = this.findViewById(R.id.pad_bg);
        oneButton = this.findViewById(R.id.btn_one);
        twoButton = this.findViewById(R.id.btn_two);
        threeButton = this.findViewById(R.id.btn_three);
        fourButton = this.findViewById(R.id.btn_four);
        fiveButton = this.findViewById(R.id.btn_five);
        sixButton = this.findViewById(R.id.btn_six);
        sevenButton = this.findViewById(R.id.btn_seven);
        eightButton = this.findViewById(R.id.btn_eight);
        nineButton = this.findViewById(R.id.btn_nine);
        zeroButton = this.findViewById(R.id.btn_zero);
        volumeBackground = this.findViewById(R.id.vol_updown_back);
        numpadIcon = this.findViewById(R.id.numpad_buttton);
        playPauseButton = this.findViewById(R.id.play_pause_btn);
        channelDownButton = this.findViewById(R.id.chanel_down);
        channelUpButton = this.findViewById(R.id.chanel_up);
        dpadUpButton = this.findViewById(R.id.button_up);
        dpadDownButton = this.findViewById(R.id.button_down);
        dpadLeftButton = this.findViewById(R.id.button_left);
        dpadRightButton = this.findViewById(R.id.button_right);
        volumeUpButton = this.findViewById(R.id.volup);
        volumeDownButton = this.findViewById(R.id.voldown);
        okButton = this.findViewById(R.id.button_ok);

        // Same listener object that bindViews sets again on trackpadView, which is the same view.
        trackpad.setListener(trackpadListener);

        // The YouTube button skips the interstitial path used by the other buttons, so the link
        // opens at once and the phone vibrates for 100 ms.
        youtubeButton.setOnClickListener(v -> {
            openYoutube();

            Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }
        });


        FrameLayout bannerAdContainer = this.findViewById(R.id.bannar_container);
        ShimmerFrameLayout shimmerFrameLayout = this.findViewById(R.id.bannar_shimmer);
        // The shimmer starts whether or not an ad loads; in the no-ad branch the whole ads layout
        // is hidden, which hides the shimmer too.
        shimmerFrameLayout.startShimmer();
        // The banner shows only when the user is neither premium nor subscribed, AppState allows
        // ads, and the remote config flag is on. The flag defaults to true when no remote value
        // exists.
        if (!AppState.isPremium && !AppState.isSubscribed && AppState.shouldShowAds(this) && remoteConfig.getBoolean("Android6DigitsRemoteBanner", true)) {
            adsLayout.setVisibility(View.VISIBLE);
            BannerAdManager bannerAdManager = new BannerAdManager(this);
            bannerAdManager.loadBanner(bannerAdContainer, shimmerFrameLayout);
        } else {
            adsLayout.setVisibility(View.GONE);
        }

        // Must run before applyCustomTheme and before the numpad listener below, since it assigns
        // trackpadView and numpadButton; with the order swapped, both would still be null.
        bindViews();

        // A folder preference of "default", or no preference at all, leaves the layout's own
        // images in place.
        if (!PreferenceManager2.getInstance().getString("theme_pref_folder", "default", this).equals("default")) {
            applyCustomTheme();
        }

        findViewById(R.id.changeTheme).setOnClickListener((v) -> {
            openThemeSelector(v);
        });
        numpadButton.setOnClickListener(v -> {
            onNumpadClick(v);
        });
        touchpadImage.setOnClickListener(v -> {
            onTouchpadClick(v);
        });

        // start the connection
        remoteClient.connect(getIntent().getStringExtra("ipAddress"), new ConnectionCallback() {

            // Exits as soon as the activity is destroyed, so no toast or back navigation runs on a
            // screen that is gone.
            private void onAnotherDeviceConnected() {
                // A connection closed by onDestroy reports here too; a destroyed screen ignores it.
                if (isDestroyed()) return;
                ConnectionManager.getInstance(RemoteInputActivity.this).setRemoteAddress("192.168.1.1");

                Toast.makeText(RemoteInputActivity.this, "another_mobile_connected", Toast.LENGTH_SHORT).show();
                RemoteInputActivity.this.onBackPressed();
            }

            // Only logs; the buttons do not wait for this, so a key pressed before the connection
            // is up is still passed to remoteClient.
            @Override
            public void onConnected() {
                Log.d("remotecb", "RemoteInPut: connected");
            }

            // Uses runOnUiThread so the toast and the back navigation run on the main thread,
            // whatever thread delivered the error.
            private void postAnotherConnected() {
                RemoteInputActivity.this.runOnUiThread(this::onAnotherDeviceConnected);
            }

            // Every error reported by the connection while the screen lives is handled as another
            // device having taken over: the stored remote address is replaced, a toast is shown
            // and the screen backs out.
            @Override
            public void onError(String message) {
                Log.d("remotecb", "Error1: " + message);
                // The error is not handled inline on the calling thread: a short-lived thread
                // posts the handling to the UI thread.
                new Thread(this::postAnotherConnected).start();
            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The connection opened in onCreate ends with this screen, so a restart does not leave it
        // open next to the new one.
        remoteClient.disconnect();
        super.onDestroy();
    }

    /**
     * After the theme picker returns, the screen recreates itself with no transition animation.
     * The relaunch reuses the same intent, so the new instance reconnects to the same "ipAddress"
     * and reads the new theme folder in onCreate, and this instance's onDestroy closes the old
     * connection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (themeChanged){
            finish();
            overridePendingTransition(0,0);
            startActivity(getIntent());
            overridePendingTransition(0,0);
            themeChanged = false;
        }
    }

    /**
     * The panel change runs from the ad manager's callback, gated by the same
     * "RemoteButtonsInterstitial" flag as the key buttons.
     */
    private void onNumpadClick(View click) {
        InterstitialAdManager.getInstance().showAdAtInterval(remoteConfig.getBoolean("RemoteButtonsInterstitial", true), this, this::toggleNumpadDialpad);
    }

    /**
     * Logs the tap first, then shows the touchpad from the ad manager's callback.
     */
    private void onTouchpadClick(View click) {
        Analytics.logEvent(this, "android_6_DigitsRemote_btnTouchpad");
        InterstitialAdManager.getInstance().showAdAtInterval(remoteConfig.getBoolean("RemoteButtonsInterstitial", true), this, this::showTouchpad);
    }

    /**
     * The flag is set before the picker starts so that onResume, which runs when the user returns,
     * sees it.
     */
    private void openThemeSelector(View click) {
        themeChanged = true;
        Analytics.logEvent(this, "android_6_DigitsRemote_btnTheme");
        startActivity(new Intent(RemoteInputActivity.this, Theme_selector_activity.class));
    }

    /**
     * Each pair links an image file base name to a view. The file path is the app files dir, then
     * the "theme_pref_folder" preference, then the name plus ".png"; "btn_one" in folder T, for
     * example, loads filesDir/T/btn_one.png into oneButton. The trackpad background comes from
     * pad_bg_stv.png in the same folder.
     */
    private void applyCustomTheme() {
        ArrayList<ThemeModelObject> objectArrayList = new ArrayList<>();
        objectArrayList.add(new ThemeModelObject("gp_home_btn", homeButton));
        objectArrayList.add(new ThemeModelObject("power", powerButton));
        objectArrayList.add(new ThemeModelObject("mute", muteButton));
        objectArrayList.add(new ThemeModelObject("btn_av", avButton));
        objectArrayList.add(new ThemeModelObject("theme_bg_iv", themeBgImage));
        objectArrayList.add(new ThemeModelObject("gp_back_btn", backButton));
        objectArrayList.add(new ThemeModelObject("remote_transparent", remoteTransparent));
        objectArrayList.add(new ThemeModelObject("trackpad_btn", touchpadImage));
        objectArrayList.add(new ThemeModelObject("ch_updown_background", channelBackground));
        objectArrayList.add(new ThemeModelObject("dpad_background_smart", padBackground));
        objectArrayList.add(new ThemeModelObject("btn_one", oneButton));
        objectArrayList.add(new ThemeModelObject("btn_two", twoButton));
        objectArrayList.add(new ThemeModelObject("btn_three", threeButton));
        objectArrayList.add(new ThemeModelObject("btn_four", fourButton));
        objectArrayList.add(new ThemeModelObject("btn_five", fiveButton));
        objectArrayList.add(new ThemeModelObject("btn_six", sixButton));
        objectArrayList.add(new ThemeModelObject("btn_seven", sevenButton));
        objectArrayList.add(new ThemeModelObject("btn_eight", eightButton));
        objectArrayList.add(new ThemeModelObject("btn_nine", nineButton));
        objectArrayList.add(new ThemeModelObject("btn_zero", zeroButton));
        objectArrayList.add(new ThemeModelObject("vol_updown_back", volumeBackground));
        objectArrayList.add(new ThemeModelObject("numpad_buttton", numpadIcon));
        objectArrayList.add(new ThemeModelObject("play_pause_btn", playPauseButton));

        // Drawable.createFromPath returns null when the file cannot be decoded, and setting a null
        // background clears the trackpad's background.
        Drawable background = Drawable.createFromPath(this.getFilesDir() + "/" + PreferenceManager2.getInstance().getString("theme_pref_folder", "/", this) + "/pad_bg_stv.png");
        trackpadView.setBackground(background);

        // Glide loads each image off the main thread and puts it into its view when ready, so the
        // images may appear after onCreate returns.
        for (ThemeModelObject object : objectArrayList) {

            var customThemeFile = this.getFilesDir() + "/" + PreferenceManager2.getInstance().getString("theme_pref_folder", "/", this) + "/" + object.getTitle() + ".png";
            Glide.with(this).load(customThemeFile).into(object.getIcon());
        }
    }

    /**
     * Routes all the key buttons to this activity's onClick, so one dispatch method handles every
     * key. It also looks up the panel layouts and sets touchpadImage to the same view onCreate
     * already bound.
     */
    private void bindViews() {

        numberpadLayout = this.findViewById(R.id.layoutNumberpad);
        dialpadLayout = this.findViewById(R.id.layoutDialpad);
        touchpadLayout = this.findViewById(R.id.layoutTouchpad);
        numpadButton = this.findViewById(R.id.numpad_buttton);
        touchpadImage = this.findViewById(R.id.imgTouchpad);

        backButton.setOnClickListener(this);
        powerButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        channelDownButton.setOnClickListener(this);
        channelUpButton.setOnClickListener(this);
        dpadUpButton.setOnClickListener(this);
        dpadDownButton.setOnClickListener(this);
        dpadLeftButton.setOnClickListener(this);
        dpadRightButton.setOnClickListener(this);
        volumeUpButton.setOnClickListener(this);
        volumeDownButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        avButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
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

        // The theme code relies on this assignment.
        trackpadView = findViewById(R.id.trackpad);
        trackpadView.setListener(trackpadListener);
    }

    /**
     * True while the dialpad panel is the one shown, which is the state the layout starts in; each
     * toggle flips it.
     */
    boolean dialpadShown = true;

    /**
     * From the starting state, the first press shows the number pad and sets the flag to false,
     * and the next press brings back the dialpad. Both branches hide the touchpad and trackpad and
     * vibrate for 100 ms.
     */
    private void toggleNumpadDialpad() {
        if (dialpadShown) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnNumpad");
            dialpadLayout.setVisibility(View.GONE);
            touchpadLayout.setVisibility(View.GONE);
            trackpad.setVisibility(View.GONE);
            numberpadLayout.setVisibility(View.VISIBLE);
            Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }
            dialpadShown = false;
        } else {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnDialpad");
            dialpadLayout.setVisibility(View.VISIBLE);
            touchpadLayout.setVisibility(View.GONE);
            trackpad.setVisibility(View.GONE);
            numberpadLayout.setVisibility(View.GONE);
            Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }
            dialpadShown = true;
        }
    }

    /**
     * Leaves dialpadShown unchanged, so the next numpad press picks its branch from the panel
     * shown before the touchpad: the number pad if the dialpad was last, the dialpad if the number
     * pad was last.
     */
    private void showTouchpad() {
        dialpadLayout.setVisibility(View.GONE);
        numberpadLayout.setVisibility(View.GONE);
        touchpadLayout.setVisibility(View.VISIBLE);
        trackpad.setVisibility(View.VISIBLE);
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    /**
     * Maps the tapped view's id to a key code and always sends a SHORT press. Digit buttons send
     * their key without an analytics event, while every other button logs one.
     */
    private void onButtonClick(View v) {
        RemoteCommands.KeyCode keyCode = null;
        RemoteCommands.PressType pressType = RemoteCommands.PressType.SHORT;

        int id = v.getId();

        if (id == R.id.gp_back_btn) {
            Analytics.logEvent(this, "android_6_Digits_btnBack");
            keyCode = RemoteCommands.KeyCode.KEYCODE_BACK;
        } else if (id == R.id.power) {
            Analytics.logEvent(this, "android_6_Digits_btnPower");
            keyCode = RemoteCommands.KeyCode.KEYCODE_POWER;
        } else if (id == R.id.mute) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnMute");
            keyCode = RemoteCommands.KeyCode.KEYCODE_MUTE;
        } else if (id == R.id.gp_home_btn) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnHome");
            keyCode = RemoteCommands.KeyCode.KEYCODE_HOME;
        } else if (id == R.id.chanel_down) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnChannalDown");
            keyCode = RemoteCommands.KeyCode.KEYCODE_CHANNEL_DOWN;
        } else if (id == R.id.chanel_up) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnChannalUp");
            keyCode = RemoteCommands.KeyCode.KEYCODE_CHANNEL_UP;
        } else if (id == R.id.button_up) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnArrowUp");
            keyCode = RemoteCommands.KeyCode.KEYCODE_DPAD_UP;
        } else if (id == R.id.button_down) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnArrowDown");
            keyCode = RemoteCommands.KeyCode.KEYCODE_DPAD_DOWN;
        } else if (id == R.id.button_left) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnArrowLeft");
            keyCode = RemoteCommands.KeyCode.KEYCODE_DPAD_LEFT;
        } else if (id == R.id.button_right) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnArrowRight");
            keyCode = RemoteCommands.KeyCode.KEYCODE_DPAD_RIGHT;
        } else if (id == R.id.volup) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnVolumeUp");
            keyCode = RemoteCommands.KeyCode.KEYCODE_VOLUME_UP;
        } else if (id == R.id.voldown) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnVolumeDown");
            keyCode = RemoteCommands.KeyCode.KEYCODE_VOLUME_DOWN;
        } else if (id == R.id.play_pause_btn) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnPlayPause");
            keyCode = RemoteCommands.KeyCode.KEYCODE_MEDIA_PLAY_PAUSE;
        } else if (id == R.id.btn_av) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnAVTV");
            keyCode = RemoteCommands.KeyCode.KEYCODE_TV;
        } else if (id == R.id.button_ok) {
            Analytics.logEvent(this, "android_6_DigitsRemote_btnOk");
            keyCode = RemoteCommands.KeyCode.KEYCODE_ENTER;
        } else if (id == R.id.btn_zero) {
            keyCode = RemoteCommands.KeyCode.KEYCODE_0;
        } else if (id == R.id.btn_one) {
            keyCode = RemoteCommands.KeyCode.KEYCODE_1;
        } else if (id == R.id.btn_two) {
            keyCode = RemoteCommands.KeyCode.KEYCODE_2;
        } else if (id == R.id.btn_three) {
            keyCode = RemoteCommands.KeyCode.KEYCODE_3;
        } else if (id == R.id.btn_four) {
            keyCode = RemoteCommands.KeyCode.KEYCODE_4;
        } else if (id == R.id.btn_five) {
            keyCode = RemoteCommands.KeyCode.KEYCODE_5;
        } else if (id == R.id.btn_six) {
            keyCode = RemoteCommands.KeyCode.KEYCODE_6;
        } else if (id == R.id.btn_seven) {
            keyCode = RemoteCommands.KeyCode.KEYCODE_7;
        } else if (id == R.id.btn_eight) {
            keyCode = RemoteCommands.KeyCode.KEYCODE_8;
        } else if (id == R.id.btn_nine) {
            keyCode = RemoteCommands.KeyCode.KEYCODE_9;
        }
        // Hands off to a worker thread, so this returns at once and the vibration below is not
        // delayed by the send.
        sendKey(keyCode, pressType);

        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O); older devices use the plain duration
        // overload with the same 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    /**
     * Gets every button bound in bindViews. The key is sent from the callback given to the ad
     * manager, so when and whether it runs depends on that manager.
     */
    @Override
    public void onClick(View v) {
        InterstitialAdManager.getInstance().showAdAtInterval(remoteConfig.getBoolean("RemoteButtonsInterstitial", true), this, () -> {
            onButtonClick(v);
        });
    }

    /**
     * Runs remoteClient.openUrl on a new thread to keep the connection call off the UI thread.
     */
    private void openYoutube() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                remoteClient.openUrl("https://www.youtube.com");
            }
        }).start();
    }

    /**
     * Starts one new thread per press. Sends from quick taps can therefore run at the same time
     * and reach the client in any order.
     */
    private void sendKey(RemoteCommands.KeyCode keyCode, RemoteCommands.PressType pressType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                remoteClient.sendKey(keyCode, pressType);
            }
        }).start();
    }


    /**
     * Trackpad gestures become key presses: a tap sends DPAD_CENTER and a direction sends the key
     * code the view supplies, each as a SHORT press on its own thread.
     */
    private final TrackpadView.TrackpadListener trackpadListener = new TrackpadView.TrackpadListener() {

        private void sendKey(RemoteCommands.KeyCode keyCode) {
            remoteClient.sendKey(keyCode, RemoteCommands.PressType.SHORT);
        }

        private void sendCenterKey() {
            remoteClient.sendKey(RemoteCommands.KeyCode.KEYCODE_DPAD_CENTER, RemoteCommands.PressType.SHORT);
        }

        @Override
        public void onTap() {
            new Thread(this::sendCenterKey).start();
        }

        @Override
        public void onLongPress() {
        }

        @Override
        public void onDirection(RemoteCommands.KeyCode keyCode) {
            new Thread(() -> sendKey(keyCode)).start();
        }
    };


    /**
     * Star taps set rating to the star's index and fill that many stars, from the first star
     * onward. Submit with a rating below 3 opens the feedback email. A rating of 3 or more opens
     * the app's store page.
     */
    private void showRatingDialog() {
        final Dialog dialog = new Dialog(this);
        try {
            // Any exception while making the window transparent is ignored, so the dialog still
            // shows, though perhaps with its default background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception ignored) {
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.rating_dialoug);
        Button submit = dialog.findViewById(R.id.submit);
        ImageView imageView = dialog.findViewById(R.id.imageClose);
        final ImageView img_one = dialog.findViewById(R.id.img_one);
        final ImageView img_two = dialog.findViewById(R.id.img_two);
        final ImageView img_three = dialog.findViewById(R.id.img_three);
        final ImageView img_four = dialog.findViewById(R.id.img_four);
        final ImageView img_five = dialog.findViewById(R.id.img_five);
        // Choosing star one fills only the first image and clears the other four; the listeners
        // below follow the same pattern up to five.
        img_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteInputActivity.this.rating = 1;
                img_one.setImageResource(R.drawable.aa_star);
                img_two.setImageResource(R.drawable.aa_star2);
                img_three.setImageResource(R.drawable.aa_star2);
                img_four.setImageResource(R.drawable.aa_star2);
                img_five.setImageResource(R.drawable.aa_star2);
            }
        });
        img_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteInputActivity.this.rating = 2;
                img_one.setImageResource(R.drawable.aa_star);
                img_two.setImageResource(R.drawable.aa_star);
                img_three.setImageResource(R.drawable.aa_star2);
                img_four.setImageResource(R.drawable.aa_star2);
                img_five.setImageResource(R.drawable.aa_star2);
            }
        });
        img_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteInputActivity.this.rating = 3;
                img_one.setImageResource(R.drawable.aa_star);
                img_two.setImageResource(R.drawable.aa_star);
                img_three.setImageResource(R.drawable.aa_star);
                img_four.setImageResource(R.drawable.aa_star2);
                img_five.setImageResource(R.drawable.aa_star2);
            }
        });
        img_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteInputActivity.this.rating = 4;
                img_one.setImageResource(R.drawable.aa_star);
                img_two.setImageResource(R.drawable.aa_star);
                img_three.setImageResource(R.drawable.aa_star);
                img_four.setImageResource(R.drawable.aa_star);
                img_five.setImageResource(R.drawable.aa_star2);
            }
        });
        img_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemoteInputActivity.this.rating = 5;
                img_one.setImageResource(R.drawable.aa_star);
                img_two.setImageResource(R.drawable.aa_star);
                img_three.setImageResource(R.drawable.aa_star);
                img_four.setImageResource(R.drawable.aa_star);
                img_five.setImageResource(R.drawable.aa_star);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, rating 2 sends the feedback email and closes the dialog, while
                // rating 4 goes to the store; a value below 1 would only show a toast and keep the
                // dialog open.
                if (RemoteInputActivity.this.rating < 3) {
                    if (RemoteInputActivity.this.rating < 1) {
                        Toast.makeText(RemoteInputActivity.this, getString(R.string.rating_first), Toast.LENGTH_SHORT).show();
                    } else {
                        RemoteInputActivity.this.sendFeedbackEmail();
                        dialog.dismiss();
                    }
                } else {
                    String appPackageName = RemoteInputActivity.this.getPackageName(); // getPackageName() from Context or Activity object
                    // The market: scheme opens a store app when one is installed.
                    // ActivityNotFoundException means nothing handles that scheme, so the store's
                    // web page is opened in its place.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * The mailto: selector limits the chooser to apps that handle mailto links, while the
     * ACTION_SEND intent carries the recipient and subject. Any exception or Error thrown on the
     * way, such as no email app, shows a short message.
     */
    public void sendFeedbackEmail() {
        try {
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
            selectorIntent.setData(Uri.parse("mailto:"));
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The recipient and the subject prefix come from string resources, so changing them
            // needs no code change.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // NEW_TASK starts the mail app in its own task, separate from this activity's back
            // stack.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.setSelector(selectorIntent);
            startActivity(emailIntent);
        } catch (Exception | Error ignored) {
            Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show();
        }
    }

}
