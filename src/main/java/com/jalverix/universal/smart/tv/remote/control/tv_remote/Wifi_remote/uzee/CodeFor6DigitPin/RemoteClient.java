/*
 * Runs an Android TV connection for one activity. A RemoteSession carries key, text and link
 * commands, and a PairingSession runs first when the host differs from the one saved in
 * PairingStore. Both connect overloads replace the session field, and each send method does
 * nothing while it is null. During pairing, a progress dialog appears when the pairing session is
 * created and closes after 3 seconds or when the TV asks for the PIN, whichever comes first.
 * sendPin then passes the PIN to the pairing session, and its onPaired starts the command session.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.CodeFor6DigitPin;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote.ClientListenerService;

import handshake.PairingEvents;
import handshake.PairingSession;
import pairing.PairingCallback;
import pairing.PairingStore;
import androidtv.remote.RemoteCommands;
import androidtv.remote.RemoteSession;
import connection.ConnectionCallback;

public class RemoteClient extends RemoteClientBase {
    /**
     * Null until connect takes the pairing branch.
     */
    private PairingSession pairingSession;
    private RemoteSession session;
    Handler handler;
    Runnable dismissTask;
    ProgressDialog progressDialog;
    private final AppCompatActivity activity;

    RemoteClient(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void connect(final String host, final PairingCallback callback) {

        session = new RemoteSession(activity, host, ClientListenerService.PORT, new RemoteSession.Callback() {
            @Override
            public void onConnected() {
                callback.onConnected();
                // Saving the host after a successful connect lets the next connect to that host
                // skip pairing.
                PairingStore.from(activity).save(host);
                Log.d("remotecb", "Connected");


            }

            @Override
            public void onError(String error) {
                callback.onError(error);
                Log.d("remotecb", "Error: " + error);
            }

            @Override
            public void onDisconnected() {
                // A dropped connection reaches the caller as an error, so PairingActivity handles
                // it like a failed connect.
                callback.onError(
                        "error");
                Log.d("remotecb", "SSl Error");

            }
        });
        // a host that was paired before connects directly, any other host is paired first
        if (PairingStore.from(activity).load().equalsIgnoreCase(host)) {

            session.start();
        } else {
            // Each dialog step below is posted with runOnUiThread, because dialogs must be changed
            // on the main thread and these events may come from another thread.
            pairingSession = new PairingSession(activity, new PairingEvents() {
                @Override
                public void onPinRequested() {
                    callback.onSecretRequested();

                    Log.d("remotecb", "Pin Requested");
                    new Thread(this::dismissOnUiThread).
                            start();
                }

                private void dismissDialog() {
                    // A destroyed activity can no longer dismiss its dialog, so this step is
                    // skipped.
                    if (activity.isDestroyed()) return;

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                }

                private void dismissOnUiThread() {
                    activity.runOnUiThread(this::dismissDialog);
                }

                @Override
                public void onSessionCreated() {

                    Log.d("remotecb", "Session Created");
                    try {
                        new Thread(this::showOnUiThread).
                                start();
                    } catch (AndroidRuntimeException ex) {
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                private void showDialog() {

                    showProgress();


                }

                private void showOnUiThread() {
                    activity.runOnUiThread(this::showDialog);
                }

                @Override
                public void onPaired() {
                    try {
                        // Once pairing is done, the command session opens on the same host; its
                        // onConnected then saves that host.
                        session.start();
                        Log.d("remotecb", "try");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("remotecb", "catch" + e.getMessage());

                    }
                    Log.d("remotecb", "Paired");

                }
            });
            pairingSession.start();
        }

    }

    public void sendText(String text) {
        if (session != null && text != null) session.sendText(text);
    }

    public void sendCommand(RemoteCommands.KeyCode command, RemoteCommands.KeyDirection direction) {
        if (session != null) session.sendCommand(command, direction);
    }

    /**
     * Opens the command session to a host that is already paired; its events go to the callback.
     */
    public void connect(final String host, final ConnectionCallback callback) {
        // Unlike the pairing overload, this one skips the PairingStore check and starts the
        // session directly.
        session = new RemoteSession(activity, host, ClientListenerService.PORT, new RemoteSession.Callback() {
            @Override
            public void onConnected() {
                callback.onConnected();
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onDisconnected() {
                callback.onDisconnected();
            }
        });
        session.start();
    }

    /**
     * A press type is sent as the key direction of the same name.
     */
    public void sendKey(RemoteCommands.KeyCode keyCode, RemoteCommands.PressType pressType) {
        sendCommand(keyCode, RemoteCommands.KeyDirection.valueOf(pressType.name()));
    }

    public void openUrl(String url) {
        if (session != null) session.sendAppLink(url);
    }

    /**
     * Closes the command session's connection; its reader then ends.
     */
    public void disconnect() {
        if (session != null) session.closeSocket();
    }

    public void sendPin(String pin) {
        try {
            // pairingSession is null when connect took the direct branch. The resulting exception
            // is caught and printed, so the PIN is dropped.
            pairingSession.submitPin(pin);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    public void showProgress() {
        try {



            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Connecting ....");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false); // Prevent dismissing when touched outside


            ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#00b0ff"), PorterDuff.Mode.SRC_IN);

            progressDialog.setView(progressBar);
            progressDialog.show();

            // Handler() binds to the calling thread's looper, and showProgress runs through
            // runOnUiThread, so the timeout fires on the main thread. Example: if the dialog is
            // shown at t = 0, it closes at t = 3000 ms. If onPinRequested dismissed it earlier,
            // progressDialog is already null and the task does nothing.
            handler = new Handler();
            dismissTask = () -> {

                dismissProgress();
            };

            handler.postDelayed(dismissTask, 3000); // Delay in milliseconds
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dismissProgress() {
        // Called from the delayed task, which can fire after the activity is gone.
        if (activity.isDestroyed()) return;

        if (activity != null && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
