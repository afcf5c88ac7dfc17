// Stands in for the UMP SDK's (Dagger) Provider: get() supplies a value.
package consent;

public interface Provider {
    Object get();
}
