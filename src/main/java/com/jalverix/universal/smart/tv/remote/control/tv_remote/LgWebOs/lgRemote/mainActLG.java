/*
 * Screen of the LG remote: it builds an LgRemoteClient for the IP passed in the intent, connects
 * it and starts discovery, then turns button taps into sendKey calls. Each call pairs a label from
 * the action_array adapter with the RemoteKey whose ordinal equals that label's position, so the
 * array and the enum must stay in the same order. A flip button swaps the normal and smart button
 * panels through a two-stage animation chain, guarded by the flipping flag. Optional theme images
 * are loaded from a folder under the app's files directory.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.LgWebOs.lgRemote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalverix.universal.smart.tv.remote.control.Model.ThemeModelObject;
import com.jalverix.universal.smart.tv.remote.control.R;

import java.io.File;
import java.util.ArrayList;

import config.RemoteConfig;
import prefs.PreferenceManager2;

public class mainActLG extends AppCompatActivity {

    /**
     * Static, so the spinner's last choice survives into later instances of this activity.
     */
    private static String selectedAction; // 现在选中的操作
    /**
     * Spinner position of selectedAction; onSendButtonClick turns it into a RemoteKey by ordinal.
     */
    private static int selectedIndex; // 现在所选的操作的Index
    /**
     * Static, so once onCreate has run discovery it stays false for later instances as well.
     */
    private static boolean detectRequired = true; // 是否需要进行发现
    public static boolean debugFlag = false;
    private static LgRemoteClient remoteClient;
    /**
     * Loaded from R.array.action_array; sendButtonToSmart reads its labels by positions that equal
     * RemoteKey ordinals.
     */
    public ArrayAdapter actionAdapter;
    /**
     * When true, the next toggle flips out the smart panel and brings in the normal one; when
     * false, the reverse.
     */
    private boolean normalMode = true;
    /**
     * Set by toggleFeatures and cleared only by the flip-end listeners, so taps during the 1600 ms
     * out-and-in sequence are ignored.
     */
    boolean flipping = false;
    /**
     * Built with this activity when the instance is created, before onCreate runs.
     */
    RemoteConfig remoteConfig = new RemoteConfig(this);

    /**
     * Reports whether the active network uses Wi-Fi; false when there is no connectivity service
     * or no active network.
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // From API 23 the active Network's capabilities are checked; older releases fall back
            // to NetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

                // A null result, which happens when there is no active network, counts as not on
                // Wi-Fi.
                return networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            } else {
                // Older path: the network must be connected as well as of Wi-Fi type.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }

        return false;
    }

    /**
     * Starts the first 800 ms flip-out; the listener attached here runs the second stage, so the
     * panels change only after the outgoing one has finished animating.
     */
    private void toggleFeatures(View view) {
        // Drops taps while a flip is running, so two chains cannot interleave and leave both
        // panels visible or both gone.
        if (flipping) return;
        flipping = true;
        // The mode is flipped at once rather than at the end of the animation; together with the
        // flipping guard, this keeps the state in step with the chain that has started.
        if (normalMode) {
            normalMode = false;

            // Flip out of the smart features and then show the normal features
            YoYo.with(Techniques.FlipOutX)
                    .duration(800)
                    .withListener(new ShowNormalFeaturesListener(this))
                    .playOn(findViewById(R.id.smartTVFeatures));

        } else {
            normalMode = true;

            // Flip out of the normal features and then show the smart features
            YoYo.with(Techniques.FlipOutX)
                    .duration(800)
                    .withListener(new ShowSmartFeaturesListener(this))
                    .playOn(findViewById(R.id.normalTVFeatures));
        }

    }

    /**
     * Binds each themed view to a PNG named after its title, read from the folder stored under
     * theme_pref_folder inside getFilesDir. For example, title "power" with folder "blue" loads
     * filesDir/blue/power.png into the power button.
     */
    private void applyThemeImages() {
        ArrayList<ThemeModelObject> allRemoteBtns = new ArrayList<>();
        allRemoteBtns.add(new ThemeModelObject("power", findViewById(R.id.power_btn)));
        allRemoteBtns.add(new ThemeModelObject("hdmi2", findViewById(R.id.hdmi2)));
        allRemoteBtns.add(new ThemeModelObject("guide", findViewById(R.id.guide)));
        allRemoteBtns.add(new ThemeModelObject("avtv_lg", findViewById(R.id.avtv)));
        allRemoteBtns.add(new ThemeModelObject("exit", findViewById(R.id.exit)));
        allRemoteBtns.add(new ThemeModelObject("src", findViewById(R.id.src)));
        allRemoteBtns.add(new ThemeModelObject("hdmi1", findViewById(R.id.hdmi1)));
        allRemoteBtns.add(new ThemeModelObject("pause_lg", findViewById(R.id.pause)));
        allRemoteBtns.add(new ThemeModelObject("stop_lg", findViewById(R.id.mute)));
        allRemoteBtns.add(new ThemeModelObject("vol_updown_back", findViewById(R.id.vol_updown_back)));
        allRemoteBtns.add(new ThemeModelObject("ch_updown_background", findViewById(R.id.ch_updown_background)));
        allRemoteBtns.add(new ThemeModelObject("dpad_background_smart", findViewById(R.id.dpad_background)));
        allRemoteBtns.add(new ThemeModelObject("play_lg", findViewById(R.id.play)));
        allRemoteBtns.add(new ThemeModelObject("backward_lg", findViewById(R.id.backward)));
        allRemoteBtns.add(new ThemeModelObject("forward_lg", findViewById(R.id.forward)));
        allRemoteBtns.add(new ThemeModelObject("internet_bg", findViewById(R.id.internet_bg)));
        allRemoteBtns.add(new ThemeModelObject("program", findViewById(R.id.program)));
        allRemoteBtns.add(new ThemeModelObject("component", findViewById(R.id.component)));
        allRemoteBtns.add(new ThemeModelObject("threedee", findViewById(R.id.threedee)));
        allRemoteBtns.add(new ThemeModelObject("smartshare", findViewById(R.id.smartshare)));
        allRemoteBtns.add(new ThemeModelObject("theme_bg_iv", findViewById(R.id.theme_bg_iv)));


        // Each pass rebuilds the folder path and lists its contents only to log the file names;
        // that listing does not change which image is loaded.
        for (ThemeModelObject btn : allRemoteBtns) {
            String path = this.getFilesDir() + "/" + PreferenceManager2.getInstance().getString("theme_pref_folder", "/", this) + "/" + btn.getTitle() + ".png";
            File f = new File(this.getFilesDir().toString() + "/" + PreferenceManager2.getInstance().getString("theme_pref_folder", "/", this));
            // listFiles returns null when the folder is missing or unreadable, hence the check
            // before logging.
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    Log.d("files", file.getName());
                }
            }
            // Glide loads the image into the view asynchronously.
            Glide.with(this).load(path).into(btn.getIcon());
            // Padding is applied by title: the three backgrounds keep their layout padding, the
            // four direction names get 20sdp, and every other view gets 7sdp.
            if (btn.getTitle().equals("ch_updown_background") || btn.getTitle().equals("vol_updown_back") || btn.getTitle().equals("theme_bg_iv")) {
                // backgrounds keep their padding
            } else if (btn.getTitle().equals("button_up") || btn.getTitle().equals("button_right") || btn.getTitle().equals("button_down") || btn.getTitle().equals("button_left")) {
                btn.getIcon().setPadding((int) getResources().getDimension(R.dimen._20sdp), (int) getResources().getDimension(R.dimen._20sdp), (int) getResources().getDimension(R.dimen._20sdp), (int) getResources().getDimension(R.dimen._20sdp));
            } else {
                btn.getIcon().setPadding((int) getResources().getDimension(R.dimen._7sdp), (int) getResources().getDimension(R.dimen._7sdp), (int) getResources().getDimension(R.dimen._7sdp), (int) getResources().getDimension(R.dimen._7sdp));
            }
        }
    }


    /**
     * Setup order matters: config is applied before inflation, views exist before theming and
     * listeners, and the client is created, initialised, given its IP and connected before
     * discovery runs at the end.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so whatever it changes is in place before the layout is
        // inflated.
        remoteConfig.apply(remoteConfig.getCurrent());
        setContentView(R.layout.activity_main_remote_layout);
        // Theme images are applied only when a folder other than "default" has been stored;
        // otherwise the layout's own drawables stay.
        if (!PreferenceManager2.getInstance().getString("theme_pref_folder", "default", this).equals("default")) {
            applyThemeImages();
        }
        findViewById(R.id.uzback_btn).setOnClickListener(v -> closeActivity(v));
        // May be null when the intent has no "tv_ip" extra; it goes unchecked to both the text
        // field and setIp.
        String tv_ip = getIntent().getStringExtra("tv_ip");
        // Assigned to a static field, so a newer instance replaces the client used by any earlier
        // one.
        remoteClient = new LgRemoteClient(this);
        remoteClient.init();
        findViewById(R.id.flip).setOnClickListener(v -> toggleFeatures(v));

        EditText editText = findViewById(R.id.editText);
        editText.setText(tv_ip);
        remoteClient.setIp(tv_ip);
        remoteClient.connect();
        // All three callbacks are empty, so editing the field does not change the client's
        // address; only the intent value reaches setIp.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The spinner's positions come from the same array as the label lookups, so a selection at
        // index i maps to RemoteKey ordinal i.
        Spinner spinner = findViewById(R.id.spinner);
        actionAdapter = ArrayAdapter.createFromResource(this, R.array.action_array, android.R.layout.simple_spinner_item);
        actionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(actionAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("item", (String) adapterView.getItemAtPosition(i));
                // Both values are stored together so onSendButtonClick always sends a label with
                // its matching key.
                selectedAction = (String) adapterView.getItemAtPosition(i);
                selectedIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Discovery runs once at start-up, which also clears detectRequired; the view argument is
        // not used.
        onDetectButtonClick(findViewById(R.id.flip));

    }

    /**
     * Asks the client to discover TVs and marks detection as done so sends are allowed.
     */
    public void onDetectButtonClick(View v) {

        remoteClient.discover();

        detectRequired = false;
    }

    /**
     * Sends the spinner's current choice. A missing or empty selection shows a prompt instead; so
     * does detection not having run yet.
     */
    public void onSendButtonClick(View v) {
        if (!(selectedAction == null) && !selectedAction.isEmpty()) {

            Log.d("TV", "Send key: " + selectedAction);

            if (detectRequired) {
                Toast.makeText(this, getString(R.string.detect_tv_first), Toast.LENGTH_SHORT).show();
            } else {
                // fromOrdinal indexes RemoteKey.values(), so a position past the last constant
                // (THREE_D, 51) would throw.
                remoteClient.sendKey(selectedAction, RemoteKey.fromOrdinal(selectedIndex));
            }
        } else {
            Toast.makeText(this, getString(R.string.select_action_first), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler shared by the remote's buttons: it vibrates for 100 ms, then matches the view
     * id to a key and sends that key with the adapter label at the same position as the key's
     * ordinal.
     */
    public void sendButtonToSmart(View View) {

        try {


            // Vibration happens before the id match, so every tap gives feedback even when no
            // branch sends anything.
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            // From API 26 a one-shot VibrationEffect at default amplitude is used; older releases
            // call the duration-only vibrate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(100);
            }

            // Branch pattern: the getItem index equals the key's ordinal. For example, R.id.zero
            // sends label 0 with ZERO, and R.id.power_btn sends label 22 with OFF.
            if (View.getId() == R.id.zero) {
                remoteClient.sendKey((String) actionAdapter.getItem(0), RemoteKey.ZERO);
            } else if (View.getId() == R.id.one) {
                remoteClient.sendKey((String) actionAdapter.getItem(1), RemoteKey.ONE);
            } else if (View.getId() == R.id.two) {

                remoteClient.sendKey((String) actionAdapter.getItem(2), RemoteKey.TWO);
            } else if (View.getId() == R.id.three) {
                remoteClient.sendKey((String) actionAdapter.getItem(3), RemoteKey.THREE);

            } else if (View.getId() == R.id.four) {
                remoteClient.sendKey((String) actionAdapter.getItem(4), RemoteKey.FOUR);

            } else if (View.getId() == R.id.five) {
                remoteClient.sendKey((String) actionAdapter.getItem(5), RemoteKey.FIVE);

            } else if (View.getId() == R.id.six) {
                remoteClient.sendKey((String) actionAdapter.getItem(6), RemoteKey.SIX);

            } else if (View.getId() == R.id.seven) {
                remoteClient.sendKey((String) actionAdapter.getItem(7), RemoteKey.SEVEN);

            } else if (View.getId() == R.id.eight) {
                remoteClient.sendKey((String) actionAdapter.getItem(8), RemoteKey.HEIGHT);

            } else if (View.getId() == R.id.nine) {
                remoteClient.sendKey((String) actionAdapter.getItem(9), RemoteKey.NINE);

            } else if (View.getId() == R.id.avtv) {
                remoteClient.sendKey((String) actionAdapter.getItem(10), RemoteKey.TV);

            } else if (View.getId() == R.id.youtube) {
                remoteClient.sendKey((String) actionAdapter.getItem(11), RemoteKey.YOUTUBE);

            } else if (View.getId() == R.id.netflix) {
                remoteClient.sendKey((String) actionAdapter.getItem(12), RemoteKey.NETFLIX);

            } else if (View.getId() == R.id.amazon) {
                remoteClient.sendKey((String) actionAdapter.getItem(13), RemoteKey.AMAZON);

            } else if (View.getId() == R.id.hdmi1) {
                remoteClient.sendKey((String) actionAdapter.getItem(14), RemoteKey.HDMI1);

            } else if (View.getId() == R.id.hdmi2) {
                remoteClient.sendKey((String) actionAdapter.getItem(15), RemoteKey.HDMI2);

            } else if (View.getId() == R.id.component) {
                // COMPONENT's ordinal is 17 because HDMI3 at 16 sits between it and HDMI2; the
                // label index follows the ordinal.
                remoteClient.sendKey((String) actionAdapter.getItem(17), RemoteKey.COMPONENT);

            } else if (View.getId() == R.id.guide) {
                remoteClient.sendKey((String) actionAdapter.getItem(19), RemoteKey.GUIDE);


            } else if (View.getId() == R.id.smartshare) {
                remoteClient.sendKey((String) actionAdapter.getItem(20), RemoteKey.SMART_SHARE);

            } else if (View.getId() == R.id.power_btn) {
                // Index 22 is OFF because ON takes ordinal 21.
                remoteClient.sendKey((String) actionAdapter.getItem(22), RemoteKey.OFF);

            } else if (View.getId() == R.id.mute) {
                remoteClient.sendKey((String) actionAdapter.getItem(23), RemoteKey.MUTE);


            } else if (View.getId() == R.id.vol_up) {
                remoteClient.sendKey((String) actionAdapter.getItem(24), RemoteKey.VOLUME_INCREASE);


            } else if (View.getId() == R.id.vol_down) {
                remoteClient.sendKey((String) actionAdapter.getItem(25), RemoteKey.VOLUME_DECREASE);

            } else if (View.getId() == R.id.ch_up) {
                remoteClient.sendKey((String) actionAdapter.getItem(26), RemoteKey.CHANNEL_INCREASE);


            } else if (View.getId() == R.id.ch_down) {
                remoteClient.sendKey((String) actionAdapter.getItem(27), RemoteKey.CHANNEL_DECREASE);

            } else if (View.getId() == R.id.play) {
                remoteClient.sendKey((String) actionAdapter.getItem(28), RemoteKey.PLAY);

            } else if (View.getId() == R.id.pause) {
                remoteClient.sendKey((String) actionAdapter.getItem(29), RemoteKey.PAUSE);


            } else if (View.getId() == R.id.stop) {
                remoteClient.sendKey((String) actionAdapter.getItem(30), RemoteKey.STOP);

            } else if (View.getId() == R.id.backward) {
                remoteClient.sendKey((String) actionAdapter.getItem(31), RemoteKey.REWIND);

            } else if (View.getId() == R.id.forward) {
                remoteClient.sendKey((String) actionAdapter.getItem(32), RemoteKey.FORWARD);


            } else if (View.getId() == R.id.program) {
                remoteClient.sendKey((String) actionAdapter.getItem(35), RemoteKey.PROGRAM);

            } else if (View.getId() == R.id.src) {
                remoteClient.sendKey((String) actionAdapter.getItem(36), RemoteKey.SOURCE);

            } else if (View.getId() == R.id.internet_btn) {
                remoteClient.sendKey((String) actionAdapter.getItem(37), RemoteKey.INTERNET);


            } else if (View.getId() == R.id.up_btn) {
                // UP is 39 because BACK occupies 38; the arrow keys and ENTER follow in order up
                // to 43.
                remoteClient.sendKey((String) actionAdapter.getItem(39), RemoteKey.UP);


            } else if (View.getId() == R.id.down_btn) {
                remoteClient.sendKey((String) actionAdapter.getItem(40), RemoteKey.DOWN);


            } else if (View.getId() == R.id.left_btn) {
                remoteClient.sendKey((String) actionAdapter.getItem(41), RemoteKey.LEFT);


            } else if (View.getId() == R.id.right_btn) {
                remoteClient.sendKey((String) actionAdapter.getItem(42), RemoteKey.RIGHT);


            } else if (View.getId() == R.id.ok_btn) {
                remoteClient.sendKey((String) actionAdapter.getItem(43), RemoteKey.ENTER);

            } else if (View.getId() == R.id.exit) {
                remoteClient.sendKey((String) actionAdapter.getItem(44), RemoteKey.EXIT);

            } else if (View.getId() == R.id.dash) {
                remoteClient.sendKey((String) actionAdapter.getItem(45), RemoteKey.DASH);

            } else if (View.getId() == R.id.homebt) {
                remoteClient.sendKey((String) actionAdapter.getItem(46), RemoteKey.HOME);

            } else if (View.getId() == R.id.red) {
                remoteClient.sendKey((String) actionAdapter.getItem(47), RemoteKey.RED);

            } else if (View.getId() == R.id.green) {
                remoteClient.sendKey((String) actionAdapter.getItem(48), RemoteKey.GREEN);

            } else if (View.getId() == R.id.yellow) {
                remoteClient.sendKey((String) actionAdapter.getItem(49), RemoteKey.YELLOW);

            } else if (View.getId() == R.id.blue) {
                remoteClient.sendKey((String) actionAdapter.getItem(50), RemoteKey.BLUE);

            } else if (View.getId() == R.id.threedee) {
                // A view id matched by none of these branches ends the method after vibrating,
                // with nothing sent.
                remoteClient.sendKey((String) actionAdapter.getItem(51), RemoteKey.THREE_D);

            }
        } catch (Exception | Error e) {
            // Exceptions and Errors from vibrating, the label cast or the client are logged and
            // swallowed, so a failed send never crashes the click handler.
            Log.e("TV", "Send key failed", e);
        }


    }

    /**
     * Bound to the back button in onCreate; it only finishes the activity.
     */
    private void closeActivity(View v) {
        finish();

    }

    /**
     * Key order is load-bearing: the ordinals must match the positions in R.array.action_array,
     * because both the spinner path and the buttons index by them.
     */
    public enum RemoteKey {
        ZERO,
        ONE,
        TWO,
        THREE,
        FOUR,
        FIVE,
        SIX,
        SEVEN,
        HEIGHT,
        NINE,
        TV,
        YOUTUBE,
        NETFLIX,
        AMAZON,
        HDMI1,
        HDMI2,
        HDMI3,
        COMPONENT,
        AV1,
        GUIDE,
        SMART_SHARE,
        ON,
        OFF,
        MUTE,
        VOLUME_INCREASE,
        VOLUME_DECREASE,
        CHANNEL_INCREASE,
        CHANNEL_DECREASE,
        PLAY,
        PAUSE,
        STOP,
        REWIND,
        FORWARD,
        NEXT,
        PREVIOUS,
        PROGRAM,
        SOURCE,
        INTERNET,
        BACK,
        UP,
        DOWN,
        LEFT,
        RIGHT,
        ENTER,
        EXIT,
        DASH,
        HOME,
        RED,
        GREEN,
        YELLOW,
        BLUE,
        THREE_D;

        /**
         * Maps a spinner position to a key; a negative or too large index throws
         * ArrayIndexOutOfBoundsException.
         */
        static RemoteKey fromOrdinal(int ordinal) {
            return values()[ordinal];
        }
    }
}
