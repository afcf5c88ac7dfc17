// Stands in for the UMP SDK's (Dagger) DelegateFactory: a provider whose delegate is set once, later.
package consent;

public class DelegateProvider implements Provider {
    public Provider delegate;

    @Override
    public Object get() {
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.get();
    }
}
