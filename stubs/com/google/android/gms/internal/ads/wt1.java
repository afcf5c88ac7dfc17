// Stands in for the ads SDK's executor wrapper that reports a rejected task to a future.
package com.google.android.gms.internal.ads;

public final class wt1 implements java.util.concurrent.Executor {
    private final java.util.concurrent.Executor executor;
    private final it1 future;

    public wt1(java.util.concurrent.Executor executor, it1 future) {
        this.executor = executor;
        this.future = future;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
