/*
 * Mutable holder of a timestamp, taken from Clock.now() when created, and an enabled flag that
 * starts true.
 */
package session;

import ui.Clock;

final class TimingState {

	private long timestamp = Clock.now();
	private boolean enabled = true;

	public TimingState() {
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(long value) {
		timestamp = value;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
