/*
 * FutureTask that wraps a Callable or a Runnable and can be ordered against other tasks. Each
 * instance takes the next value of the shared counter o000OO.OooOO0o as its index. compareTo
 * places high-priority tasks first, then lower indexes. Failures are logged with the task's name
 * before the future stores the exception.
 */
package com.google.android.gms.measurement.internal;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

final class PrioritizedTask<V> extends FutureTask<V> implements Comparable {
    private final long index;
    private final String name;
    final boolean highPriority;
    private final o000OO executor;

    PrioritizedTask(o000OO executor, Callable<V> callTask, boolean isHighPriority, String friendlyName) {
        super(callTask);
        this.executor = executor;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(friendlyName);
        index = o000OO.OooOO0o.getAndIncrement();
        name = friendlyName;
        highPriority = isHighPriority;
        // Reaching Long.MAX_VALUE is only logged; the task is still created normally.
        if (index == Long.MAX_VALUE) {
            executor.OooO0O0().OooOooo().OooO00o("Tasks index overflow");
        }
    }

    PrioritizedTask(o000OO executor, Runnable runnableTask, boolean isHighPriority, String friendlyName) {
        // A task built from a Runnable yields null as its result when it completes.
        super(runnableTask, null);
        this.executor = executor;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(friendlyName);
        index = o000OO.OooOO0o.getAndIncrement();
        name = friendlyName;
        highPriority = false;
        if (index == Long.MAX_VALUE) {
            executor.OooO0O0().OooOooo().OooO00o("Tasks index overflow");
        }
    }

    // High-priority tasks come first, then tasks in the order they were created.
    @Override
    public final int compareTo(Object obj) {
        PrioritizedTask o = (PrioritizedTask) obj;
        if (highPriority != o.highPriority) {
            // Example: if only this task is high priority, the method returns -1 and this task
            // sorts before the other; if only the other is high priority, it returns 1.
            return o.highPriority ? 1 : -1;
        } else if (index < o.index) {
            return -1;
        } else {
            if (index > o.index) {
                return 1;
            }
            // Equal indexes are logged through Oooo000 and then reported as a tie.
            executor.OooO0O0().Oooo000().OooO0Oo("Two tasks share the same index. index", index);
            return 0;
        }
    }

    @Override
    protected final void setException(Throwable throwable) {
        executor.OooO0O0().OooOooo().OooO0Oo(name, throwable);
        super.setException(throwable);
    }
}
