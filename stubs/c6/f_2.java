// Stands in for the UMP SDK's FormError: a code and a message.
package c6;

public class f_2 {
    public final int code;
    public final String message;

    public f_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
