package listeners;

/**
 * The owner of a dialog list (ListDialog), handed to the list's adapter when it is built.
 */
public interface AdapterCallback {
}
