package executor;

import java.util.concurrent.Callable;

/**
 * Runs tasks; the returned Completion waits for them.
 */
public interface TaskExecutor {
    Completion submit(Runnable task);

    Completion submit(Callable task);
}
