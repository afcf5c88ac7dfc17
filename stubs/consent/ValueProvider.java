// Stands in for the UMP SDK's provider of a fixed value.
package consent;

public class ValueProvider implements Provider {
    public final Object value;

    public ValueProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
