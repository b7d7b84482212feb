/*
 * Collects the six-digit pairing PIN for an Android TV whose address arrives in the ipAddress
 * extra. onCreate starts RemoteClient.connect at once; the client either connects straight away to
 * a host it has stored or starts pairing first. The OK button hands the typed PIN to the client on
 * a worker thread. A successful connect opens RemoteInputActivity with the same address and name,
 * while an error stores a fixed host and leaves the screen.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.CodeFor6DigitPin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.universal.smart.tv.remote.control.R;

import java.net.Socket;

import analytics.Analytics;
import pairing.PairingCallback;
import pairing.PairingStore;

public class PairingActivity extends AppCompatActivity {
    RemoteClient client;
    RelativeLayout fullLayout;
    public static Socket socket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing);
        client = new RemoteClient(this);
        Analytics.logEvent(this, "RemotePairingActivity_SixDigits");
        fullLayout = findViewById(R.id.layoutFull);
        client.connect(getIntent().getStringExtra("ipAddress"), new PairingCallback() {
            @Override
            public void onError(String error) {
                Log.d("remotecb", "RemotActError");
                // Client callbacks may arrive off the main thread, so the Toast and onBackPressed
                // calls are posted to the main thread through runOnUiThread.
                new Thread(this::fallbackOnUi).start();
            }

            private void fallback() {
                // A connection closed by onDestroy reports here too; a destroyed screen ignores it.
                if (isDestroyed()) return;
                // Overwrites the stored paired host, so the next connect to any other address goes
                // through pairing first.
                PairingStore.from(PairingActivity.this).save("192.168.1.1");
                Toast.makeText(PairingActivity.this, "oops", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }

            private void fallbackOnUi() {
                runOnUiThread(this::fallback);
            }

            @Override
            public void onConnected() {
                Log.d("remotecb", "RemotActConnected");
                new Thread(this::openRemoteOnUi).
                        start();
            }

            private void openRemote() {
                openRemoteInput();
            }

            private void openRemoteOnUi() {
                runOnUiThread(this::openRemote);
            }

            @Override
            public void onSecretRequested() {
                Log.d("remotecb", "RemotActSecReq");
            }
        });

        EditText editText = findViewById(R.id.pairing_pin);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        findViewById(R.id.pairing_ok).setOnClickListener(v -> {
            Analytics.logEvent(this, "buttonOkPair_SixDigits");
            // Only the length is checked here; a six-character entry goes to the client exactly as
            // typed.
            if (editText.getText().length() != 6) {
                Toast.makeText(this, "enter correct pin", Toast.LENGTH_SHORT).show();
                return;
            }
            // Submitting the PIN talks to the TV, so it runs off the main thread.
            new Thread(() -> sendPin(editText)).start();
        });
        findViewById(R.id.pairing_cancel).setOnClickListener(v -> {
            Analytics.logEvent(this, "buttonCancelPair_SixDigits");
            onBackPressed();
        });
    }

    private void sendPin(EditText editText) {
        client.sendPin(editText.getText().toString());
    }

    public void openRemoteInput() {
        // Passes on ipAddress and dName and sets showRecent. Finishing afterwards runs onDestroy,
        // which closes this screen's connection.
        startActivity(new Intent(this, RemoteInputActivity.class)
                .putExtra("ipAddress", getIntent().getStringExtra("ipAddress"))
                .putExtra("dName", getIntent().getStringExtra("dName"))
                .putExtra("showRecent", true));
        finish();
    }

    private static void closeSocket() {
        try {
            if (PairingActivity.socket != null) {
                PairingActivity.socket.close();
                PairingActivity.socket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The remote screen opens its own connection, so this one ends with the pairing screen.
        client.disconnect();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes the static socket on a worker thread and sets it to null; back navigation carries
        // on without waiting for that to finish.
        new Thread(PairingActivity::closeSocket).start();
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
