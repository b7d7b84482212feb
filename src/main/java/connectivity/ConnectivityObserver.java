/*
 * Shares one LiveData of connectivity across the app. The first observe call seeds it from
 * ConnectivityUtils and registers a default-network callback that posts true on onAvailable and
 * false on onLost. Every observer then receives each change until unobserve removes it.
 */
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jalverix.universal.smart.tv.remote.control.AppClass;

/**
 * Reports the device's connectivity (true when a network is connected) to its observers, from the
 * system's default-network callback. Observers get the current state when they start observing.
 */
public class ConnectivityObserver {
    public static final ConnectivityObserver instance = new ConnectivityObserver();

    private final MutableLiveData<Boolean> connected = new MutableLiveData<>();
    private boolean registered;

    private ConnectivityObserver() {
    }

    public void observe(Observer<? super Boolean> observer) {
        // The flag stops the system callback from being registered again on later observe calls.
        if (!registered) {
            Context context = AppClass.Companion.getContext();
            // setValue has to run on the main thread. It seeds the current state so a new observer
            // is told at once.
            connected.setValue(ConnectivityUtils.isNetworkConnected(context));
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // The callback arrives off the main thread, so the value is posted rather than
                    // set.
                    connected.postValue(true);
                }

                @Override
                public void onLost(Network network) {
                    connected.postValue(false);
                }
            });
            registered = true;
        }
        // observeForever has no lifecycle owner, so the observer stays attached until unobserve is
        // called with the same instance.
        connected.observeForever(observer);
    }

    public void unobserve(Observer<? super Boolean> observer) {
        connected.removeObserver(observer);
    }
}
