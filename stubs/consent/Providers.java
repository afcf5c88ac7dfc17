// Stands in for the UMP SDK's (Dagger) DoubleCheck: a provider that keeps its first value.
package consent;

public final class Providers {
    public static Provider cached(final Provider provider) {
        return new Provider() {
            private Object value;
            private boolean done;

            @Override
            public synchronized Object get() {
                if (!done) {
                    value = provider.get();
                    done = true;
                }
                return value;
            }
        };
    }
}
