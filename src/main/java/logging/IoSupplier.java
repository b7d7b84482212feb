/*
 * Supplies one value from a load that may fail with IOException.
 */
package logging;

import java.io.IOException;

public interface IoSupplier {

  Object load() throws IOException;
}
