/* Stand-in for Google Play services' task (see com.google.android.gms.auth.api.signin.GoogleSignIn): already complete. */
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * Runs the listener now, on the caller's thread; Play services uses the main thread.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception))
            throw exceptionType.cast(exception);
        if (exception != null)
            throw new IllegalStateException(exception);
        return result;
    }

    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }
}
