/*
 * Moves from MainActivity to Main2Activity after a task that produces a list. It always moves on
 * success, and on cancel or failure only when launchedFromMain is true.
 */
package app.ui;

import android.content.Intent;

import app.ui.core.task.Task;

import com.alvobex.xstar.Main2Activity;
import com.alvobex.xstar.MainActivity;

import java.util.List;

public class MainNavigationCallback  implements Task.OnResultListener<List<e.a.a.a.h>> {
    public MainNavigationCallback(MainActivity activity, boolean launchedFromMain) {
        this.activity = activity;
        this.launchedFromMain = launchedFromMain;
    }

    public final MainActivity activity;
    public final boolean launchedFromMain;

    @Override
    public void onResult(Task<List<e.a.a.a.h>> task) {
        // A task that is none of successful, cancelled or failed opens nothing. With
        // launchedFromMain false, a cancelled or failed task leaves the user on this screen.
        if(task.isSuccessful())
            // Go to next activity
            activity.startActivity(new Intent(activity, Main2Activity.class));
        else if(task.cancelled || task.isFailed())
            if(launchedFromMain)
                activity.startActivity(new Intent(activity, Main2Activity.class));
    }
}
