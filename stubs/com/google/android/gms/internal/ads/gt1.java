// Stands in for the ads SDK's direct executor (MoreExecutors.directExecutor).
package com.google.android.gms.internal.ads;

public enum gt1 implements java.util.concurrent.Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
