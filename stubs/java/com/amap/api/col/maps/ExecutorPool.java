package com.amap.api.col.maps;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the AMap search SDK's worker pool: runs tasks on background threads.
 */
final class ExecutorPool {
    private static final ExecutorPool instance = new ExecutorPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    static ExecutorPool getInstance() {
        return instance;
    }

    void execute(Runnable task) {
        executor.execute(task);
    }
}
