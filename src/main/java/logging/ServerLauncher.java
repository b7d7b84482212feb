/*
 * Starts an HTTP server once, then blocks the calling thread until it is interrupted, stopping the
 * server on the way out. The static latch marks that a launch began; nothing in this class counts
 * it down, so the wait ends only by interruption.
 */
package logging;

import app.server.HttpServer;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

public abstract class ServerLauncher {

  private static final AndroidLogger logger =
      AndroidLogger.forTag(ServerLauncher.class.getName());

  private static CountDownLatch serverLatch;

  public static void runServer(HttpServer worker) {
    // A second call returns at once, even while the first launch is still waiting.
    if (serverLatch != null) {
      logger.log(Level.INFO, "Server is already started.\n");
      return;
    }

    try {
      serverLatch = new CountDownLatch(1);
      worker.start(5_000, false);
    } catch (IOException e) {
      logger.log(Level.SEVERE, "Couldn't start server:\n" + e);
      // A failed start ends the whole process with status -1.
      System.exit(-1);
    }
    try {
      logger.log(Level.INFO, "Server started.\n");
      serverLatch.await();
    } catch (InterruptedException ignored) {
      // interruption just leads to shutdown below
    } finally {
      logger.log(Level.INFO, "Server stopped.\n");
      worker.stop();
    }
  }
}
