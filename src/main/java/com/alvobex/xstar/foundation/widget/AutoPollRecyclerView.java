/*
 * RecyclerView that scrolls itself with a self-reposting Runnable. start arms it, each run scrolls
 * and reposts while running is true, and detaching clears the flag and the queue.
 */
package com.alvobex.xstar.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A strip that scrolls itself a few pixels every frame once started, until it is detached.
 */
public class AutoPollRecyclerView extends RecyclerView {
    public static final long TICK_MS = 16;
    public static final int STEP_PX = 2;

    public boolean running;
    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // 2 px every 16 ms is about 125 px per second; RecyclerView applies only the axes
                // its layout manager can scroll.
                scrollBy(STEP_PX, STEP_PX);
                postDelayed(this, TICK_MS);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        // Removing the pending run first keeps repeated start calls from queueing a second loop
        // that would double the speed.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, TICK_MS);
    }

    @Override
    public void onDetachedFromWindow() {
        running = false;
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
