package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the analytics SDK's worker (obfuscated name as the measurement files use it): one
 * thread that runs PrioritizedTasks in their order, high priority first.
 */
final class o000OO {
    static final AtomicLong OooOO0o = new AtomicLong(Long.MIN_VALUE);
    private final o000oOoO logger;
    private volatile Thread workerThread;
    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(), runnable -> workerThread = new Thread(runnable, "Measurement Worker"));

    o000OO(o000oOoO logger) {
        this.logger = logger;
    }

    final o000oOoO OooO0O0() {
        return logger;
    }

    final boolean Oooo000() {
        return Thread.currentThread() == workerThread;
    }

    final void OooOoo0(Runnable runnable) {
        worker.execute(new PrioritizedTask<Void>(this, runnable, false, "Task exception on worker thread"));
    }

    final <V> Future<V> OooOo(Callable<V> callable) {
        return submit(new PrioritizedTask<>(this, callable, false, "Task exception on worker thread"));
    }

    final <V> Future<V> OooOoOO(Callable<V> callable) {
        return submit(new PrioritizedTask<>(this, callable, true, "Task exception on worker thread"));
    }

    // A task asked for on the worker itself runs at once, as the worker can't wait for itself.
    private <V> Future<V> submit(PrioritizedTask<V> task) {
        if (Oooo000()) {
            task.run();
        } else {
            worker.execute(task);
        }
        return task;
    }
}
