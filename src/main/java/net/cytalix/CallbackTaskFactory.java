package net.cytalix;

import callback.CompletionListener;
import callback.DataListener;
import future.SettableTask;
import future.Task;
import stream.DataBuffer;
import stream.DataSource;

/**
 * Collect all data from the source and complete the task with it when the source ends.
 */
public class CallbackTaskFactory implements RequestTaskFactory {
    @Override
    public Task execute(DataSource request) {
        DataBuffer body = new DataBuffer(); // the body to collect to

        SettableTask task = new SettableTask() {
            @Override
            protected void onCancelled() {
                // Cancelling the task closes the request source.
                request.close(); // cancel
            }
        };

        request.setDataListener(new DataListener() {
            @Override
            public void onData(DataSource emitter, DataBuffer responseBody) {
                // Every chunk is drained into the same buffer, so data accumulates in arrival
                // order.
                responseBody.drainInto(body);
            }
        });

        request.setEndListener(new CompletionListener() {
            @Override
            public void onCompleted(final Exception ex) {
                // On an error the task fails with it and the collected data is discarded.
                if (ex != null) {
                    task.fail(ex);
                    return;
                }

                try {
                    task.complete(body); // finish the task with collected body
                } catch (Exception taskException) {
                    // If completing throws, the task fails with that exception instead.
                    task.fail(taskException);
                }
            }
        });
        return task;

    }
}
