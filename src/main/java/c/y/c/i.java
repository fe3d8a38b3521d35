package c.y.c;

import androidx.viewpager2.widget.ViewPager2;

public class i extends ViewPager2.OnPageChangeCallback {
    public final ViewPager2 a;

    public i(ViewPager2 focusedView) {
        this.a = focusedView;
    }

    /**
     * The change value is not read; focus is cleared on every call.
     */
    @Override
    public void onPageSelected(int change) {
        a.clearFocus();
        // if clearing did not take the focus away, hand it to the inner view
        if (a.hasFocus()) {
            a.getChildAt(0).requestFocus(2);
        }
    }
}
