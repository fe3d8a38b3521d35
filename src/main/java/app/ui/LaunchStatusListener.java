/*
 * Marks the launch activity as purchased when a Boolean task succeeds with a true result.
 */
package app.ui;

import app.ui.core.task.Task;

import com.alvobex.xstar.LaunchActivity;

public class LaunchStatusListener implements Task.OnResultListener<Boolean>{
    public LaunchStatusListener(LaunchActivity activity) { this.activity = activity; }
    public final LaunchActivity activity;
    @Override
    public void onResult(Task<Boolean> task){
        // The result is compared with Boolean.TRUE; a false, null or failed result leaves
        // isPurchased as it was.
        if(task.isSuccessful() && task.result == Boolean.TRUE)
            activity.isPurchased = true;
    }
}
