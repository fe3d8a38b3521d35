package app.dialog;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.k {

    public int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.x state) {
        ((RecyclerView.m) view.getLayoutParams()).a();
        // Clearing first leaves only a right gap; a space of 10 gives 0, 0, 10, 0 for every item,
        // the last included.
        outRect.set(0, 0, 0, 0);
        outRect.right = space;
    }

    @Override
    public void e(Canvas c, RecyclerView parent, RecyclerView.x state) {
    }

    @Override
    public void f(Canvas c, RecyclerView parent, RecyclerView.x state) {
    }
}
