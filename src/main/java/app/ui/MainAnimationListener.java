/*
 * Toggles the top layout of MainActivity each time an animation ends, and flips the dismissed flag
 * so the next run does the opposite.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.alvobex.xstar.MainActivity;

public class MainAnimationListener implements Animation.AnimationListener {
    public MainAnimationListener(MainActivity activity) { this.activity = activity; }
    public final MainActivity activity;


    @Override
    public void onAnimationStart(Animation animation){

    }

    @Override
    public void onAnimationEnd(Animation animation){
        // Example: when isDismissed is false, topLayout is hidden and the flag becomes true; at
        // the next end the layout is shown again and the flag goes back to false.
        if(!activity.isDismissed)
            activity.topLayout.setVisibility(View.GONE);
        else
            activity.topLayout.setVisibility(View.VISIBLE);
        // isBannerReady is cleared on every animation end, in either direction.
        activity.isBannerReady = false;
        activity.isDismissed = !activity.isDismissed;
    }

    @Override
    public void onAnimationRepeat(Animation animation){}
}
