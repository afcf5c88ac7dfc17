// Stands in for the UMP SDK's failure callback that hands the error to the app's dismissed listener.
package callbacks;

public class ErrorForwarder {
    public final c6.a_2 listener;

    public ErrorForwarder(c6.a_2 listener) {
        this.listener = listener;
    }

    public void onFailure(c6.f_2 error) {
        listener.a(error);
    }
}
