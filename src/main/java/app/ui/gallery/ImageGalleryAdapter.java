/*
 * Shows image resources in a RecyclerView; each image gets the same fixed width and height, and
 * each item's badge is shown or hidden. Callers fill the public items list, which getItemCount and
 * onBindViewHolder read by position. onCreateViewHolder inflates item_img_list into a
 * GalleryViewHolder that holds both image views.
 */
package app.ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.xstar.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter {
    public int imageWidth;
    public int imageHeight;
    public Context context;
    public boolean expanded;
    /**
     * Callers change this list directly, so they must notify the adapter after a change for the
     * RecyclerView to show it.
     */
    public List<GalleryItem> items;

    public ImageGalleryAdapter(Context context, int imageWidth, int imageHeight) {
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.item_img_list, null);
        return new GalleryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryItem item = items.get(position);
        GalleryViewHolder vh = (GalleryViewHolder) holder;
        ImageView img = vh.imageView;
        // The cast to FrameLayout.LayoutParams requires item_img to sit directly inside a
        // FrameLayout in the item layout; otherwise it throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
        // Every item gets the imageWidth by imageHeight size given at construction, whatever the
        // size of its drawable.
        params.width = imageWidth;
        params.height = imageHeight;
        img.setLayoutParams(params);
        img.setImageResource(item.imageResId);
        // Both branches set visibility, because a recycled holder may still show the badge state
        // of the item it displayed before.
        if(item.visible)
            vh.badgeView.setVisibility(View.VISIBLE);
        else
            vh.badgeView.setVisibility(View.GONE);
    }

    /**
     * Data for one row: the drawable resource to show and whether its badge is visible.
     */
    public static class GalleryItem {
        public int imageResId;
        public boolean visible;
    }
    /**
     * Looks up both views once, at creation, so binding needs no findViewById calls.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView badgeView;
        public ImageView imageView;

        public GalleryViewHolder(View view) {
            super(view);
            badgeView = view.findViewById(R.id.item_icon);
            imageView = view.findViewById(R.id.item_img);
        }
    }
}
