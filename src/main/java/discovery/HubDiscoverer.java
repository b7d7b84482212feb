/*
 * Runs jmdns discovery for the two Android TV remote service types and keeps the resolved services
 * in a map. jmdns is created and closed on one executor thread, while the map is updated in tasks
 * posted to the caller's handler. A generation counter, bumped by each start and reset, ties every
 * callback to the run that registered it. Results from an outdated run are therefore dropped
 * instead of reaching the listener.
 */
package discovery;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import prefs.ConnectionPrefs;

/**
 * Finds Android TVs by mDNS (jmdns): the remote services _androidtvremote2 (protocol v2, PIN
 * pairing) and _androidtvremote (v1). Discovery runs on the interface of the discovery address
 * setting, else on the Wi-Fi address; results reach the listener on the given handler.
 */
public class HubDiscoverer {

    private static final String TAG = "HubDiscoverer";
    private static final String[] SERVICE_TYPES = {"_androidtvremote2._tcp.local.", "_androidtvremote._tcp.local."};

    public abstract static class Listener {
        public abstract void onHubFound(Hub hub);

        public abstract void onHubLost(Hub hub);

        public abstract void onHubChanged(Hub oldHub, Hub newHub);

        public abstract void onDiscoveryStarted();

        public abstract void onDiscoveryStopped();

        public abstract void onDiscoveryFailed(int errorCode);
    }

    private final Context context;
    /** jmdns starts and stops with blocking calls, so they run in order on one thread. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by service type plus service name, so the same name under both service types gives two
     * hubs.
     */
    private final Map<String, Hub> hubs = new HashMap<>();
    private JmDNS jmdns;
    /**
     * Each value names one run; callbacks that captured an older value do nothing.
     */
    private int generation;

    public HubDiscoverer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start(Listener listener, Handler handler) {
        // The generation is taken before the task is queued, so a reset() called right after
        // start() already outdates this run.
        final int run = ++generation;
        executor.execute(() -> {
            try {
                jmdns = JmDNS.create(discoveryAddress(), "androidtv-remote");
                handler.post(listener::onDiscoveryStarted);
                for (String type : SERVICE_TYPES) {
                    jmdns.addServiceListener(type, new ServiceListener() {
                        @Override
                        public void serviceAdded(ServiceEvent event) {
                            // Asks jmdns to resolve the service, waiting up to 1000 ms; the
                            // resolved service then arrives at serviceResolved.
                            event.getDNS().requestServiceInfo(event.getType(), event.getName(), 1000);
                        }

                        @Override
                        public void serviceRemoved(ServiceEvent event) {
                            handler.post(() -> {
                                // Only services of the current run are removed and reported; a
                                // service that never resolved has no entry and is not reported.
                                Hub lost = run == generation ? hubs.remove(event.getType() + event.getName()) : null;
                                if (lost != null) {
                                    listener.onHubLost(lost);
                                }
                            });
                        }

                        @Override
                        public void serviceResolved(ServiceEvent event) {
                            Hub hub = toHub(event.getInfo());
                            // Services without an IPv4 address are skipped.
                            if (hub == null) {
                                return;
                            }
                            handler.post(() -> {
                                if (run != generation) {
                                    return;
                                }
                                // A service resolved again with equal name and URI replaces the
                                // entry silently; a different address or port is reported as a
                                // change.
                                Hub old = hubs.put(event.getType() + event.getName(), hub);
                                if (old == null) {
                                    listener.onHubFound(hub);
                                } else if (!old.equals(hub)) {
                                    listener.onHubChanged(old, hub);
                                }
                            });
                        }
                    });
                }
            } catch (IOException e) {
                Log.w(TAG, "discovery failed", e);
                // Reported with error code 0.
                handler.post(() -> listener.onDiscoveryFailed(0));
            }
        });
    }

    /** Stops the running discovery and forgets what it found. */
    public void reset() {
        // Bumping the generation first makes callbacks already posted by the old run return early.
        generation++;
        hubs.clear();
        // Queued on the executor, so it runs after any start task still waiting there.
        executor.execute(this::stopJmdns);
    }

    public void close() {
        reset();
        // shutdown lets the queued stopJmdns task finish, but the executor rejects any start()
        // after this.
        executor.shutdown();
    }

    private void stopJmdns() {
        if (jmdns != null) {
            try {
                jmdns.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed", e);
            }
            jmdns = null;
        }
    }

    private static Hub toHub(ServiceInfo info) {
        java.net.Inet4Address[] addresses = info.getInet4Addresses();
        if (addresses.length == 0) {
            return null;
        }
        // Adds a leading underscore when the application name lacks one.
        String type = info.getApplication().startsWith("_") ? info.getApplication() : "_" + info.getApplication();
        Uri uri = new Uri.Builder().scheme("tcp").encodedAuthority(addresses[0].getHostAddress() + ":" + info.getPort()).appendPath(type).build();
        return new Hub(info.getName(), uri);
    }

    private InetAddress discoveryAddress() throws IOException {
        String address = ConnectionPrefs.getInstance(context).getDiscoveryAddress();
        if (!TextUtils.isEmpty(address)) {
            return InetAddress.getByName(address);
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // WifiManager gives the address as an int with the first octet in the lowest byte; 0 means
        // no address.
        int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return null;
        }
        // Takes the bytes lowest first, so 0x1401A8C0 becomes 192.168.1.20.
        return InetAddress.getByAddress(new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)});
    }
}
