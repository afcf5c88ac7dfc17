// Stands in for Guava's ListenableFuture (ads SDK copy): a value to get.
package d6;

public interface a_2 {
    Object get() throws Exception;
}
