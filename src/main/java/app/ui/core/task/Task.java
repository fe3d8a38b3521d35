/*
 * Holds one outcome of background work and one listener. setResult, cancel and fail each record
 * their part and pass through end, which marks the task complete and calls the listener if one is
 * set. setCallback covers the case where the task ended before the listener was set.
 */
package app.ui.core.task;

/**
 * The result of a background job. It ends once: with a result, cancelled, or failed.
 */
public class Task<T> {

    public interface OnResultListener<T> {
        void onResult(Task<T> task);
    }

    public T result;
    public boolean cancelled;
    public Exception error;
    public boolean complete;
    public OnResultListener<T> callback;

    public boolean isSuccessful() {
        // complete is needed because a fresh task has neither an error nor a cancel; after cancel
        // the task is complete but not successful.
        return complete && !cancelled && error == null;
    }

    public boolean isFailed() {
        return error != null;
    }

    /**
     * A callback set after the task ended runs at once.
     */
    public void setCallback(OnResultListener<T> callback) {
        this.callback = callback;
        if (complete) {
            callback.onResult(this);
        }
    }

    public void setResult(T result) {
        this.result = result;
        end();
    }

    public void cancel() {
        cancelled = true;
        end();
    }

    public void fail(Exception error) {
        this.error = error;
        end();
    }

    private void end() {
        complete = true;
        if (callback != null) {
            callback.onResult(this);
        }
    }
}
