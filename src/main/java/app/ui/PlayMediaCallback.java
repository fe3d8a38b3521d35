/*
 * Grants VIP status to PlayMediaActivity when the task succeeds, and shows the VIP dialog when the
 * task is cancelled or fails.
 */
package app.ui;

import app.ui.core.task.Task;

import com.alvobex.xstar.PlayMediaActivity;

import java.util.List;

public class PlayMediaCallback implements Task.OnResultListener<List<e.a.a.a.h>> {
    public PlayMediaCallback(PlayMediaActivity activity) {this.activity = activity;}
    public final PlayMediaActivity activity;
    @Override
    public void onResult(Task<List<e.a.a.a.h>> task){
        // Only ever sets isVip to true; a later failure shows the dialog but does not reset the
        // flag.
        if(task.isSuccessful())
            activity.isVip = true;
        else if(task.cancelled || task.isFailed()) {
            PlayMediaActivity.showVipDialog(activity);
        }
    }
}
