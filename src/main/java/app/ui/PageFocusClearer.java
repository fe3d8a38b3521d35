/*
 * Registered on a ViewPager2, it takes focus away from the old page whenever a new page is
 * selected.
 */
package app.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class PageFocusClearer extends ViewPager2.OnPageChangeCallback {
    public final ViewPager2 viewPager;

    public PageFocusClearer(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * The position is not read; focus is cleared on every call.
     */
    @Override
    public void onPageSelected(int position) {
        viewPager.clearFocus();
        // if clearing did not take the focus away, hand it to the inner view
        if (viewPager.hasFocus()) {
            // Child 0 is the pager's inner RecyclerView, and FOCUS_FORWARD lets it pick its first
            // focusable view in forward order.
            viewPager.getChildAt(0).requestFocus(View.FOCUS_FORWARD);
        }
    }
}
