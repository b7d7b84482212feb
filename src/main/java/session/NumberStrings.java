/*
 * Formats longs as decimal strings, reusing cached strings for 0 through 1023.
 */
package session;

public abstract class NumberStrings {

	private static final String[] cache = new String[1024];

	static {
		for (int i = 0; i < 1024; i++) {
			cache[i] = String.valueOf(i);
		}
	}

	public static final String format(long id) {
		// Values outside that range, such as 1024 or -1, get a fresh string.
		return (0L <= id && id < 1024L)
			   ? cache[(int) id]
			   : String.valueOf(id);
	}
}
