// Stands in for the UMP SDK's consent information updater; c the executor its requests run on.
package o4;

import java.util.concurrent.Executor;

public class h1_2 {
    public final Executor c = Runnable::run;
}
