/*
 * Adapts a list of drawable resource ids to the banner library's image pages. super(images) hands
 * the list to BannerImageAdapter, and onBindView fills each BannerImageHolder and routes its taps
 * to the single Listener given at construction.
 */
package app.client.core.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Shows each mipmap of the promo banner in an ImageView; a tap on a page goes to the listener.
 */
public class PromoBannerAdapter extends BannerImageAdapter<Integer> {

    public interface Listener {
        void onClick(View v);
    }

    public final Listener listener;

    public PromoBannerAdapter(List<Integer> images, Context context, Listener listener) {
        super(images);
        this.listener = listener;
    }

    @Override
    public void onBindView(BannerImageHolder holder, Integer resId, int position, int size) {
        // CENTER_CROP fills the whole page and trims the overflow while keeping the aspect ratio.
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setImageResource(resId);
        // A new click listener is set on every bind and replaces the one left from the page's
        // previous use.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
