/*
 * Events that CastSessionManager forwards to its attached listener when a cast session is
 * starting, has started or has ended.
 */
package cast.session;

import com.google.android.gms.cast.framework.CastSession;

public interface CastSessionCallback {
	
	public void onSessionStarted(CastSession castSession, String sessionId);

	public void onSessionEnded(CastSession castSession, int error);

	public void onSessionStarting(CastSession castSession);
}
