/*
 * Shows a centered dialog, narrower than the screen, with a horizontal strip of five pictures in
 * an AutoPollRecyclerView and a watch button. Tapping the button passes the view to clickListener
 * and dismisses the dialog, and other taps are ignored.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.UiUtils;

import app.client.core.adapter.PollListAdapter;
import app.util.StringUtils;

import com.alvobex.xstar.R;
import com.alvobex.xstar.foundation.widget.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchDialog extends Dialog implements View.OnClickListener {

    /**
     * May stay null, in which case a tap on the watch button only dismisses the dialog.
     */
    public View.OnClickListener clickListener;

    public WatchDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_watch);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 60 dp is converted to pixels so that the side margin scales with screen density.
        int padding = UiUtils.dp2px(context, 60.0F);
        int width = UiUtils.getScreenWidth(context);
        // Window width is the screen width less the padding; 1080 and 180 give 900.
        params.width = width - padding;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        findViewById(R.id.dlg_btn_watch).setOnClickListener(this);

        List<Map<String, Object>> datas = new ArrayList<>();
        Map<String, Object> map = null;
        for (int i = 0; i < 5; i++) {
            // Looks up a mipmap by the name built from "m_img" and i. A name with no matching
            // resource gives 0.
            int resId = context.getResources().getIdentifier(
                    StringUtils.concatWithInt("m_img", i), "mipmap", context.getPackageName());
            // A new map on each pass keeps the five items separate, each with an empty "text" and
            // its own "resId".
            map = new HashMap<String, Object>();
            map.put("text", "");
            map.put("resId", resId);
            datas.add(map);
        }
        // The pictures run in a strip, fed the way Main2Activity feeds act_pmt_rv.
        AutoPollRecyclerView strip = (AutoPollRecyclerView) findViewById(R.id.dlg_pmt_rv);
        // Leaves 10 dp, in pixels, to the right of each picture.
        strip.addItemDecoration(new SpaceItemDecoration(UiUtils.dp2px(context, 10f)));
        strip.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new PollListAdapter(context, datas));
        // start() runs only after the layout manager and adapter are set, so the strip has its
        // five items in place.
        strip.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dlg_btn_watch) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            dismiss();
        }
    }
}
