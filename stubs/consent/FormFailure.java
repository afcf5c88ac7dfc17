// Stands in for the UMP SDK's internal form failure; toError() the FormError given to the app.
package consent;

public class FormFailure extends Exception {
    public final int code;

    public FormFailure(String message, int code) {
        super(message);
        this.code = code;
    }

    public c6.f_2 toError() {
        return new c6.f_2(code, getMessage());
    }
}
