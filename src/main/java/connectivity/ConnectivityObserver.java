package connectivity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * One app-wide "connected" flag that screens observe; observers hear each value posted to it.
 */
public class ConnectivityObserver {
    public static final ConnectivityObserver instance = new ConnectivityObserver();

    private final MutableLiveData<Boolean> connected = new MutableLiveData<>();

    public void observe(Observer observer) {
        connected.observeForever(observer);
    }

    public void unobserve(Observer observer) {
        connected.removeObserver(observer);
    }
}
