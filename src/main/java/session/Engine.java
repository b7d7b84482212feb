/*
 * Gives access to a Service2, whose session container ServiceAccess.sessionOf reaches through the
 * engine.
 */
package session;

import mi.ServiceContainer;
import ui.BufferConfig;

public interface Engine {
	Service2 getService();

	abstract class Buffer2 {
		final private int capacity = BufferConfig.defaultCapacity();
		/**
		 * Head and tail both start at capacity / 2 + 1, e.g. 9 for a capacity of 16.
		 */
		private int head = capacity / 2 + 1;
		private int tail = capacity / 2 + 1;
		private int limit = capacity;

	}

	abstract class ServiceAccess {
		public static ServiceContainer sessionOf(Engine engine) {
			return engine.getService().getSession();
		}
	}
}
