/*
 * Lazily creates two shared executors, built the same way and differing only in their maximum
 * thread count. Each hands tasks through a SynchronousQueue, which holds nothing, so a task either
 * goes to an idle thread or starts a new one.
 */
package app.util;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 */
public class ThreadPools {
    //缓存线程池
    private static ThreadPoolExecutor cachedPool;

    /**
     * Keeps one core thread alive, and extra threads end after 60 idle seconds. Once 1024 threads
     * are busy, new tasks are rejected by the executor's default policy, which throws
     * RejectedExecutionException.
     */
    public static ThreadPoolExecutor getCachedPool() {
        if (cachedPool == null) {
            synchronized (ThreadPools.class) {//数据同步
                if (cachedPool == null) {
                    // 核心线程 1 个，最多 1024 个，空闲 60 秒回收
                    cachedPool = new ThreadPoolExecutor(1, 1024, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
                }
            }
        }
        return cachedPool;
    }

    //有界线程池
    private static ThreadPoolExecutor boundedPool;

    public static ThreadPoolExecutor getBoundedPool() {
        if (boundedPool == null) {
            synchronized (ThreadPools.class) {//数据同步
                if (boundedPool == null) {
                    // Same as the cached pool but capped at 50 threads, so the 51st task submitted
                    // at once is rejected rather than queued.
                    boundedPool = new ThreadPoolExecutor(1, 50, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
                }
            }
        }
        return boundedPool;
    }

}
