/*
 * Turns a request data source into a Task that yields its result.
 */
package net.cytalix;

import future.Task;
import stream.DataSource;

/**
 * Create request tasks.
 */
public interface RequestTaskFactory {
    public Task execute(DataSource request);
}
