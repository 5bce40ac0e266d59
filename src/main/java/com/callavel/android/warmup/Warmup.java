/*
 * Runs startup tasks. setup creates a cached thread pool and publishes it as a sticky EventBus
 * event, and addTask queues tasks. runAll hands each task the context, runs the synchronous list
 * in order on the caller's thread, then submits the asynchronous list to the pool. setup must run
 * before runAll, or submitting fails on a null executor.
 */
package com.callavel.android.warmup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@EBean
public class Warmup {

    private List<WarmupTask> asyncTasks = new ArrayList<>();
    private List<WarmupTask> syncTasks = new ArrayList<>();
    private ExecutorService executor;

    public Warmup addTask(WarmupTask task) {
        asyncTasks.add(task);
        return this;
    }

    @AfterInject
    public void setup() {
        // Threads are created on demand and reused while idle; they are named event-bus-1,
        // event-bus-2 and so on.
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            AtomicInteger threadCounter = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                synchronized (ExecutorService.class) {
                    t.setName("event-bus-"+threadCounter.getAndIncrement());
                }
                return t;
            }
        });

        final EventBus eventBus = EventBus.getDefault();
        // Sticky, so components that subscribe later can still obtain this executor.
        eventBus.postSticky(executor);
    }

    public void runAll(Context context) {
        for (WarmupTask task : syncTasks) {
            task.context = context;
            try {
                task.call();
            } catch (Exception e) {
                // Ignore if the task fails on sync mode
            }
        }
        for (WarmupTask task : asyncTasks) {
            task.context = context;
            // The returned Future is dropped, so an exception from an async task stays inside it
            // and is not reported here.
            executor.submit(task);
        }
    }

    /**
     * Subclasses implement runWarmup. call is final and passes in the context that runAll stored,
     * so a task called without runAll gets a null context.
     */
    public static abstract class WarmupTask<T> implements Callable<T> {
        private Context context;
        @Override
        public final T call() throws Exception {
            return this.runWarmup(context);
        }
        public abstract T runWarmup(Context context) throws Exception;
    }
}
