/*
 * Process-wide singleton that turns Cast SessionManagerListener events into CastSessionCallback
 * calls for the activity last passed to attach. The sessionActive flag filters duplicates: a start
 * is forwarded only while inactive and an end only while active, and a resume sets the flag
 * without forwarding anything. Callers must register the listener from getSessionListener with the
 * Cast framework themselves, since this class never does.
 */
package cast.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

public class CastSessionManager  {
	private static CastSessionManager instance = null;
	
	/**
	 * True between a forwarded start or a resume and the next forwarded end; for example, two
	 * onSessionStarted calls in a row forward only the first.
	 */
	private boolean sessionActive = false;
	private CastSessionCallback callback;
	private Activity activity;
	
	private CastSessionManager() {
	}

	public static synchronized CastSessionManager getInstance() {
		if (instance == null) {
			instance = new CastSessionManager();
		}
		return instance;
	}
	
	/**
	 * Each call registers a new lifecycle observer. A later attach with another activity replaces
	 * callback and activity, and the old observer then leaves them alone when its own activity
	 * dies, because the identity check against attached fails.
	 */
	public void attach(Activity activity, CastSessionCallback callback) {
		this.callback = callback;
		this.activity = activity;
		final Activity attached = activity;
		final Application app = activity.getApplication();
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityDestroyed(Activity destroyed) {
				if (destroyed != attached) {
					return;
				}
				if (CastSessionManager.this.activity == attached) {
					CastSessionManager.this.activity = null;
					CastSessionManager.this.callback = null;
				}
				// The observer removes itself, so it runs its cleanup at most once.
				app.unregisterActivityLifecycleCallbacks(this);
			}
			@Override public void onActivityCreated(Activity a, Bundle b) { }
			@Override public void onActivityStarted(Activity a) { }
			@Override public void onActivityResumed(Activity a) { }
			@Override public void onActivityPaused(Activity a) { }
			@Override public void onActivityStopped(Activity a) { }
			@Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
		});
	}

	private final SessionManagerListener sessionListener =
	    new SessionManagerListener() {
		@Override
		public void onSessionStarted(Session session, String sessionId) {
			if (!sessionActive) {
				sessionActive = true;
				
				Log.d("CastListener", "onSessionStarted called with sessionId: " + sessionId);
				if (callback != null) {
					callback.onSessionStarted((CastSession)session, sessionId);
				}
			}
		}
		
		// Forwarded on every call, whatever the value of sessionActive.
		public void onSessionStarting(Session session) {
			if (callback != null) {
				callback.onSessionStarting((CastSession)session);
			}
		}

		@Override
		public void onSessionEnded(Session session, int error) {
			if (sessionActive) {
				sessionActive = false;
				
				Log.d("CastListener", "onSessionEnded called with error: " + error);
				if (callback != null) {
					callback.onSessionEnded((CastSession)session, error);
				}
			}			
		}

		// A resume marks the session active so its later end is forwarded; suspend and failure
		// events are ignored and never change sessionActive.
		@Override
		public void onSessionResumed(Session session, boolean wasSuspended) {
			sessionActive = true;
		}

		@Override
		public void onSessionResumeFailed(Session session, int error) {
		  
		}

		@Override
		public void onSessionSuspended(Session session, int reason) {
			
		}

		@Override
		public void onSessionEnding(Session session) { }

		@Override
		public void onSessionResuming(Session session, String sessionId) {
			
		}

		@Override
		public void onSessionStartFailed(Session session, int error) { }
	};

	public SessionManagerListener<CastSession> getSessionListener() {
		return sessionListener;
	}

}
