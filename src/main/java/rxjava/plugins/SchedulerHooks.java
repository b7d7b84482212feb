package rxjava.plugins;

import java.util.concurrent.Callable;

import sj.TaskScheduler;

import wj.ErrorWrapper;

import xj.MappingFunction;

/**
 * Lets installed hooks replace or wrap schedulers. With no hook set, the input passes through
 * unchanged.
 */
public abstract class SchedulerHooks {
    private static volatile MappingFunction onSingleHook;
    private static volatile MappingFunction onComputationHook;
    static Object applyHook(MappingFunction hook, Object param) {
        try {
            return hook.apply(param);
        } catch (Throwable t) {
            // Any Throwable from the hook, checked ones included, goes through
            // ErrorWrapper.propagate.
            throw ErrorWrapper.propagate(t);
        }
    }
    static TaskScheduler applyCallableHook(MappingFunction hook, Callable schedulerCallable) {
        TaskScheduler scheduler = (TaskScheduler) applyHook(hook, schedulerCallable);
        // A hook may not hand back a null scheduler.
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }
    static TaskScheduler callScheduler(Callable schedulerCallable) {
        try {
            TaskScheduler scheduler = (TaskScheduler) schedulerCallable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw ErrorWrapper.propagate(ex);
        }
    }
    public static TaskScheduler createScheduler(Callable onSchedule) {
        if (onSchedule == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile field is read once into a local, so a concurrent change cannot swap hooks
        // between the null check and the call.
        MappingFunction f = onComputationHook;
        if (f == null) {
            // Without a hook the Callable itself is invoked; with one, the hook receives the
            // Callable uncalled.
            return callScheduler(onSchedule);
        }
        return applyCallableHook(f, onSchedule);
    }


    public static TaskScheduler onSchedule(TaskScheduler source) {
        if (source == null) {
            throw new NullPointerException("scheduler == null");
        }
        MappingFunction f = onSingleHook;
        if (f == null) {
            return source;
        }
        return (TaskScheduler) applyHook(f, source);
    }
}
