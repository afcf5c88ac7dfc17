/*
 * Carries either a value or an exception out of a background task; callers check exception first.
 */
package util.result;

public final class TaskResult<T> {
    public T result;
    public Exception exception;

    public TaskResult(Boolean v, Exception e) {
        result = (T) v;
        exception = e;
    }

    public TaskResult(Exception e) {
        exception = e;
    }

    public TaskResult(T d) {
        result = d;
    }
}
