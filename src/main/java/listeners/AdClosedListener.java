package listeners;

/** Continuation after a full-screen ad, called at once when no ad is shown. */
public interface AdClosedListener {
    void onAdClosed();
}
