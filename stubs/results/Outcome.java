// Stands in for kotlin.Result under a shrunk name: Failure is its failed value, holding the
// exception (kotlin's Result.Failure is internal to the Kotlin library).
package results;

public final class Outcome {

    private Outcome() {
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
