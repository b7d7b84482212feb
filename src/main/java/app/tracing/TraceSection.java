/*
 * Static wrappers over android.os.Trace; each beginTrace must be matched by an endTrace on the
 * same thread.
 */
package app.tracing;

import android.os.Trace;

public abstract class TraceSection {

	public static void beginTrace(String name) {
		Trace.beginSection(name);
	}
	
	public static void endTrace() {
		 Trace.endSection();
	}

}
