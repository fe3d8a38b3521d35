/*
 * Handles a task that produces a list. On success it opens PlayMediaActivity; on cancel or failure
 * it runs the ad flow, unless the screen was launched from main.
 */
package app.ui;

import android.content.Intent;

import app.ui.core.task.Task;

import com.alvobex.xstar.Main2Activity;
import com.alvobex.xstar.PlayMediaActivity;

import java.util.List;

public class Main2NavigationCallback implements Task.OnResultListener<List<e.a.a.a.h>> {
    public Main2NavigationCallback(Main2Activity activity, boolean launchedFromMain) {
        this.activity = activity;
        this.launchedFromMain = launchedFromMain;
    }

    public final Main2Activity activity;
    public final boolean launchedFromMain;
    @Override
    public void onResult(Task<List<e.a.a.a.h>> task) {
        // A task that is neither successful, cancelled nor failed does nothing here. The nested if
        // belongs to the else-if, so launchedFromMain matters only on cancel or failure.
        if(task.isSuccessful())
            // Go to next activity
            activity.startActivity(new Intent(activity, PlayMediaActivity.class));
        else if(task.cancelled || task.isFailed())
            if(!launchedFromMain)
                Main2Activity.runAdFlow(activity);
    }
}
