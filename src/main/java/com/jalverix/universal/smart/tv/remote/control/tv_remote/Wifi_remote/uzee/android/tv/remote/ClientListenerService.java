/*
 * Keeps at most one TLS session to a TV and turns remote actions into packets written on it.
 * connectTo, or startConnection through it, first tears down any old session and marks a new
 * RemoteDevice as CONNECTING. It then starts a worker running run, which handshakes, publishes the
 * socket and stream, sends an init packet and reads frames until the stream ends. Every outgoing
 * packet goes through the synchronized write, which drops packets while no stream is set and turns
 * a write error into a disconnect. The device and status fields decide whether a worker's result
 * still matters, so a superseded worker closes its socket without reporting.
 */
package com.jalverix.universal.smart.tv.remote.control.tv_remote.Wifi_remote.uzee.android.tv.remote;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import client.RemoteDevice;
import device.TvDevice;
import tvremote.ServiceStatus;
import tvremote.proto.InputConnectionApi;
import tvremote.proto.PacketBuilder;
import tvremote.proto.PacketReader;
import ug.ClientCertificateStore;
import ug.ServerTrustManager;

/**
 * Foreground service that holds the link to the saved TV for the v1 remote (_androidtvremote): a
 * TLS session on port 6466 with the app's client certificate, speaking the packets of
 * PacketBuilder and PacketReader. Keys go out as sequenced key packets.
 */
public class ClientListenerService extends Service implements InputConnectionApi {

    private static final String TAG = "ClientListenerService";
    public static final int PORT = 6466;
    private static final String CHANNEL = "remote_connection";

    public enum ConnectionStatus {
        CONNECTED, CONNECTING, DISCONNECTED, NO_CONNECTION
    }

    public interface ClientCallback {
        void onDataReceived(RemoteDevice remoteDevice, String pingRequestId, Map metadata, byte[] payload);

        void onDeviceStatus(RemoteDevice remoteDevice, int status);

        void onEvent(RemoteDevice remoteDevice, int state, Bundle metadata);

        void onServiceStatus(RemoteDevice remoteDevice, ServiceStatus serviceStatus);

        void onCompletions(RemoteDevice device, CompletionInfo[] list);

        void onDisconnected(RemoteDevice device, int reason);

        void onConnected(RemoteDevice device);

        void onConnectFailed(RemoteDevice device);

        void onStateChanged(RemoteDevice device);

        void onClientStopped(RemoteDevice device);

        void onTvStateChanged(RemoteDevice device, boolean connected);

        void onReconnectNeeded(RemoteDevice device);

        void onError(RemoteDevice device, Exception exception);

        void onInputUpdated(RemoteDevice device);

        void onAuthRequired(RemoteDevice device);

        void onStartInput(RemoteDevice device, EditorInfo editorInfo, boolean restarting, ExtractedText extractedText);

        void onHideInput(RemoteDevice device);

        void onFinishInput(RemoteDevice device);

        void onShowInput(RemoteDevice device, int inputSessionType);

        void onServiceGone();
    }

    public class LocalBinder extends Binder {
        public ClientListenerService getService() {
            return ClientListenerService.this;
        }
    }

    /**
     * Handed to in-process clients through onBind so they can call the service directly.
     */
    private final IBinder binder = new LocalBinder();
    /** Callbacks reach the screen on the main thread. */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PacketBuilder builder = new PacketBuilder();
    private ClientCallback callback;
    /**
     * Volatile because the worker thread writes it and callers read it without the lock.
     */
    private volatile ConnectionStatus status = ConnectionStatus.NO_CONNECTION;
    /**
     * Set only by run, once a handshake succeeds and the session is still wanted, and cleared by
     * releaseSession. Comparing it with a worker's own socket tells that worker whether its
     * session is still current.
     */
    private volatile SSLSocket socket;
    /**
     * Non-null exactly while a session can be written to. write reads it once and drops the packet
     * when it is null.
     */
    private volatile OutputStream output;
    /**
     * The target of the latest connectTo. Workers compare it by identity with their own target to
     * learn whether they were superseded.
     */
    private RemoteDevice device;
    /**
     * Set by setActive and read by isEditing.
     */
    private boolean active;

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Channels exist only from Android O. Earlier versions ignore the channel id given to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Remote connection", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle("Android TV remote")
                .build();
        // Promotes the service to the foreground as soon as it is created, under notification id
        // 1.
        startForeground(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Closing the socket here also ends the session the worker is reading from.
        releaseSession();
        if (callback != null) {
            callback.onServiceGone();
        }
        super.onDestroy();
    }

    public void setCallback(ClientCallback callback) {
        this.callback = callback;
    }

    /** Whether the remote screen is showing; a heartbeat tells the TV when it comes back. */
    public void setActive(boolean active) {
        this.active = active;
        // The heartbeat is sent only on becoming active, and write drops it if no session is open.
        if (active) {
            write(builder.buildHeartbeatPacket());
        }
    }

    public ConnectionStatus getConnectionStatus() {
        return status;
    }

    /** Connects to the saved TV, if there is one. */
    public void startConnection() {
        // RemoteHelper's saved TV decides the host. With none, the state moves to NO_CONNECTION
        // and the callback hears it, without any thread being started.
        TvDevice saved = RemoteHelper.getSavedDevice(this);
        if (saved == null) {
            status = ConnectionStatus.NO_CONNECTION;
            notifyState();
            return;
        }
        connectTo(saved.getHost());
    }

    /**
     * While the lock is held, the old session is closed and device is replaced before the new
     * worker starts. A worker still running for the old device then finds device changed and gives
     * up without reporting.
     */
    public synchronized void connectTo(String host) {
        releaseSession();
        device = new RemoteDevice(host);
        status = ConnectionStatus.CONNECTING;
        // notifyState calls the callback on the caller's thread, not through main, and while the
        // lock is held.
        notifyState();
        final RemoteDevice target = device;
        // The worker gets its own target reference because device may be replaced again before it
        // finishes.
        new Thread(() -> run(target)).start();
    }

    public synchronized void cancelConnection() {
        // Setting DISCONNECTED after closing has two effects. A worker still handshaking discards
        // its socket, and one that fails afterwards returns without reporting onConnectFailed.
        releaseSession();
        status = ConnectionStatus.DISCONNECTED;
        notifyState();
    }

    public void releaseSession() {
        // The socket is read into a local and both fields are cleared before closing. Later writes
        // therefore see a null stream and drop their packets.
        SSLSocket current = socket;
        socket = null;
        output = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
                // A failed close is only logged, because the fields are already cleared.
                Log.w(TAG, "close failed", e);
            }
        }
    }

    public void resetInput() {
        write(builder.buildResetPacket());
    }

    /** The key's action (down or up) travels in the packet's last field. */
    public void sendKeyEvent(int keyCode, int action) {
        // Each call builds one packet from the builder, so down and up travel as separate calls.
        write(builder.buildNextSequencePacket(keyCode, action));
    }

    // The remote's text field edits, sent to the TV's focused editor.

    @Override
    public boolean beginBatchEdit() {
        // Batch markers send nothing; every edit below is written as soon as it arrives.
        return true;
    }

    @Override
    public boolean endBatchEdit() {
        return true;
    }

    @Override
    public boolean commitCompletion(CompletionInfo completionInfo) {
        // Each edit method reports true whether or not a session was open, since write drops
        // packets without error.
        write(builder.buildCompletionPacket(completionInfo));
        return true;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        write(builder.buildTextPacket(text, newCursorPosition));
        return true;
    }

    @Override
    public void closeConnection() {
        write(builder.buildDismissPacket());
    }

    @Override
    public void resetConnection() {
        resetInput();
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        write(builder.buildRangePacket(beforeLength, afterLength));
        return true;
    }

    @Override
    public boolean finishComposingText() {
        write(builder.buildCommitPacket(0, 0, 0));
        return true;
    }

    @Override
    public int getCursorCapsMode(int reqModes) {
        // The phone holds no copy of the TV's text, so caps mode is 0 and the text queries below
        // return null.
        return 0;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        return null;
    }

    @Override
    public CharSequence getSelectedText(int flags) {
        return null;
    }

    @Override
    public CharSequence getTextAfterCursor(int length, int flags) {
        return null;
    }

    @Override
    public CharSequence getTextBeforeCursor(int length, int flags) {
        return null;
    }

    @Override
    public boolean isEditing() {
        // True only while connected and while the remote screen is showing.
        return status == ConnectionStatus.CONNECTED && active;
    }

    @Override
    public boolean performEditorAction(int editorAction) {
        write(builder.buildSetPacket(editorAction));
        return true;
    }

    @Override
    public boolean requestCursorUpdates(int cursorUpdateMode) {
        return false;
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        write(builder.buildCompositionPacket(0, start, end));
        return true;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        write(builder.buildSetTextPacket(text, newCursorPosition));
        return true;
    }

    @Override
    public boolean setSelection(int start, int end) {
        write(builder.buildCursorPacket(start, end));
        return true;
    }

    /** The remote's key path: a key code and its action (down 0, up 1). */
    @Override
    public void sendKey(int keyCode, int action) {
        sendKeyEvent(keyCode, action);
    }

    private void run(RemoteDevice target) {
        try {
            // Runs on the worker thread started by connectTo. The app's client certificate comes
            // from ClientCertificateStore, and ServerTrustManager decides on the TV's certificate.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(new ClientCertificateStore(this).getKeyManagers(), new TrustManager[]{new ServerTrustManager()}, new SecureRandom());
            SSLSocket connected = (SSLSocket) context.getSocketFactory().createSocket(target.getHost(), PORT);
            try {
                connected.startHandshake();
            } catch (IOException e) {
                // A failed handshake closes the socket before the error reaches the catch below,
                // because the socket was never published to the field.
                connected.close();
                throw e;
            }
            synchronized (this) {
                // A newer connectTo replaces device, and cancelConnection sets DISCONNECTED. In
                // either case this connection is no longer wanted and is closed without any
                // callback.
                if (device != target || status != ConnectionStatus.CONNECTING) {
                    connected.close();
                    return;
                }
                socket = connected;
                output = connected.getOutputStream();
                status = ConnectionStatus.CONNECTED;
                // Written while still holding the lock, so no other packet can go out ahead of the
                // init packet on a new session.
                write(builder.buildInitPacket(0, 0, (byte) 0, (byte) 0, getPackageName()));
                if (socket != connected) {
                    return; // the init packet failed and write reported the disconnect
                }
            }
            // Posted to the main thread so the screen can update its views. The worker's target is
            // reported, not the current device field.
            main.post(() -> {
                if (callback != null) {
                    callback.onConnected(target);
                    callback.onStateChanged(target);
                }
            });
            InputStream input = connected.getInputStream();
            byte[] frame = new byte[65539];
            // Reads until readPacketFrame returns -5. The frame buffer is reused for every packet
            // and its contents are not examined.
            while (PacketReader.readPacketFrame(input, frame) != -5) {
                // Frames from the TV keep the session alive; the remote only sends.
            }
            // If releaseSession already cleared or replaced the socket, whoever did so has moved
            // the status on, so nothing is reported here.
            if (socket == connected) {
                status = ConnectionStatus.DISCONNECTED;
                main.post(() -> {
                    if (callback != null) {
                        callback.onDisconnected(target, 0);
                    }
                });
            }
        } catch (Exception e) {
            // Covers socket creation, handshake and read errors alike.
            Log.w(TAG, "connection failed", e);
            synchronized (this) {
                // Errors are dropped when they come from a superseded worker, or after
                // cancelConnection or a failed write has already set DISCONNECTED. This way the
                // screen hears of each loss once.
                if (device != target || status == ConnectionStatus.DISCONNECTED) {
                    return;
                }
                status = ConnectionStatus.DISCONNECTED;
            }
            main.post(() -> {
                if (callback != null) {
                    callback.onConnectFailed(target);
                }
            });
        }
    }

    private synchronized void write(byte[] packet) {
        // Read once so a concurrent releaseSession cannot null it between the check and the write.
        OutputStream out = output;
        if (out == null) {
            // With no session, the packet is dropped without error.
            return;
        }
        try {
            out.write(packet);
        } catch (IOException e) {
            Log.w(TAG, "send failed", e);
            // Tears down only if output still holds the stream that failed, so a session already
            // released is not torn down and reported a second time.
            if (output == out) {
                releaseSession();
                status = ConnectionStatus.DISCONNECTED;
                // device is captured now because the posted callback runs later, when device may
                // point at another TV.
                final RemoteDevice lost = device;
                main.post(() -> {
                    if (callback != null) {
                        callback.onDisconnected(lost, 0);
                    }
                });
            }
        }
    }

    private void notifyState() {
        // Called without posting, so the caller decides the thread. device is null before the
        // first connectTo.
        if (callback != null) {
            callback.onStateChanged(device);
        }
    }
}
