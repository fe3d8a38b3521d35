/*
 * Draws a bitmap twice the view's width and slides it back and forth by shifting the canvas by
 * offsetX. AnimationHandler moves the offset one pixel per message and posts the next message 80
 * ms later. onLayout sets the width, range and bitmap bounds that this movement relies on.
 * offsetX, viewWidth and scrollRange are static, so every instance shares them.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

public class ShimmerView extends View {

    public Context context;

    public AnimationHandler handler;
    public BitmapDrawable drawable;
    public static int offsetX; // 偏移量
    public static int viewWidth; // 控件的宽度
    public boolean stopped; // 是否停止
    public static int scrollRange;
    public boolean forward = true;

    @Override
    public void onDraw(Canvas canvas) {
        // A negative offsetX moves the whole bitmap left before it is drawn.
        canvas.translate(offsetX, 0);
        drawable.draw(canvas);
        super.onDraw(canvas);
    }

    public ShimmerView(Context context, int resId) {
        super(context);
        this.context = context;
        // The resource must be a bitmap, or this cast throws.
        this.drawable = (BitmapDrawable) context.getResources()
                .getDrawable(resId);
        handler = new AnimationHandler();
        // A new handler holds no messages, so the loop begins only when a first message is sent to
        // it.
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    public class AnimationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Once stopped is true, no next message is posted, so the loop ends.
            if (stopped) {
                return;
            }

            // Moves the offset back and forth between viewWidth - scrollRange and 0
            if (forward) {
                // scrollRange is twice viewWidth, so this bound is -viewWidth; a width of 300
                // keeps the offset between -300 and 0. An offset left below it by a wider view
                // turns back at once.
                if (offsetX <= viewWidth - scrollRange) {
                    offsetX++;
                    forward = false;
                } else {
                    offsetX--;
                }
            } else if (offsetX == 0) {
                offsetX--;
                forward = true;
            } else {
                offsetX++;
            }
            invalidate();
            // Posting the next step keeps the loop running at one pixel per 80 ms.
            handler.sendEmptyMessageDelayed(1, 80);
        }
    }

    // 当控件的大小确定 设置位图的Bounds
    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (changed) {
            // A width of 300 gives a range of 600, so the bitmap bounds are 600 wide and as tall
            // as the bottom coordinate.
            viewWidth = right - left;
            scrollRange = viewWidth * 2;
            drawable.setBounds(0, 0, scrollRange, bottom);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
