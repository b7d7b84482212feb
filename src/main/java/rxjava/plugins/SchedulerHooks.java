/*
 * Lets optional global hooks replace schedulers before they are used. createScheduler runs the
 * supplied Callable directly when no computation hook is set, or else passes the Callable itself
 * to that hook; onSchedule returns its scheduler unchanged unless a single hook is set. Both
 * reject a null argument, and any Throwable from a hook or Callable is passed through
 * ExceptionHelper.wrapOrThrow.
 */
package rxjava.plugins;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.util.ExceptionHelper;

public abstract class SchedulerHooks {
    /**
     * Volatile so a hook set on one thread is seen by later calls on other threads; each method
     * reads its field once into a local.
     */
    private static volatile Function onSingleHook;
    private static volatile Function onComputationHook;
    static Object applyHook(Function hook, Object param) {
        try {
            return hook.apply(param);
        } catch (Throwable t) {
            // Any Throwable from the hook, checked ones included, goes through
            // ExceptionHelper.wrapOrThrow.
            throw ExceptionHelper.wrapOrThrow(t);
        }
    }
    static Scheduler applyCallableHook(Function hook, Callable schedulerCallable) {
        Scheduler scheduler = (Scheduler) applyHook(hook, schedulerCallable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }
    static Scheduler callScheduler(Callable schedulerCallable) {
        try {
            Scheduler scheduler = (Scheduler) schedulerCallable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
    public static Scheduler createScheduler(Callable onSchedule) {
        if (onSchedule == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function f = onComputationHook;
        if (f == null) {
            return callScheduler(onSchedule);
        }
        // The hook receives the Callable, not a Scheduler, and must return a non-null Scheduler or
        // a NullPointerException follows.
        return applyCallableHook(f, onSchedule);
    }


    public static Scheduler onSchedule(Scheduler source) {
        if (source == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function f = onSingleHook;
        if (f == null) {
            return source;
        }
        // Unlike createScheduler, a null result from the hook is returned as it is.
        return (Scheduler) applyHook(f, source);
    }
}
