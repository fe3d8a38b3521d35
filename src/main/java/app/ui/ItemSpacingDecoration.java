/*
 * RecyclerView decoration that adds a fixed gap below each item and draws nothing.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.xstar.Main2Activity;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration{
    public ItemSpacingDecoration(Main2Activity activity, int spacing) {
        this.activity = activity;
        this.spacing = spacing;
    }
    public final Main2Activity activity;
    public final int spacing;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state){

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){

        // Clears all four offsets so only the bottom one is set; with spacing 16, every item gets
        // a 16-pixel gap underneath and none on the other sides.
        outRect.set(0, 0, 0, 0);
        outRect.bottom = spacing;
    }


}
