// Stands in for the UMP SDK's provider of one entry (by key) of a root component.
package consent;

public class KeyedProvider implements Provider {
    public final ValueProvider root;
    public final int key;

    public KeyedProvider(ValueProvider root, int key) {
        this.root = root;
        this.key = key;
    }

    @Override
    public Object get() {
        return root.get();
    }
}
