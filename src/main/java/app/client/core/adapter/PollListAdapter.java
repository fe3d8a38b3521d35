/*
 * Binds image rows from a list of maps into an endless list. onBindViewHolder folds any adapter
 * position back onto the list with a modulo, and getItemCount reports a huge count once the list
 * has items. Scrolling therefore keeps rebinding the same few maps in a cycle. Holder looks up
 * both image views once per inflated row.
 */
package app.client.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.xstar.R;

import java.util.List;
import java.util.Map;

/**
 * Feeds an auto-scrolling strip: each map's "resId" in item_img, item_icon shown when
 * "showIcon" is "yes". The items repeat without end, so the strip never runs out.
 */
public class PollListAdapter extends RecyclerView.Adapter<PollListAdapter.Holder> {
    public final Context context;
    public final List<? extends Map<String, Object>> items;

    public PollListAdapter(Context context, List<? extends Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_img_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The modulo folds the large positions back onto the list: with 3 items, position 7 binds
        // items.get(1).
        Map<String, Object> item = items.get(position % items.size());
        // resId must hold an Integer; a map without it gives null, and unboxing that throws a
        // NullPointerException.
        holder.image.setImageResource((Integer) item.get("resId"));
        // Calling equals on the literal copes with a missing key: null or any value other than
        // "yes" hides the icon, and GONE also frees its space.
        holder.icon.setVisibility("yes".equals(item.get("showIcon")) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // An empty list must report 0, since the modulo above would divide by zero; otherwise the
        // list can be scrolled through many times over.
        return items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView icon;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.item_img);
            icon = view.findViewById(R.id.item_icon);
        }
    }
}
