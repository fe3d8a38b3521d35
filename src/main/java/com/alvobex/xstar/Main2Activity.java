/*
 * Builds a screen with an auto-scrolling horizontal strip of four images, a row of radio buttons
 * made from the type_ary string array, and a two-column staggered gallery of six images, then
 * starts a chain of RemoveAdDialog steps numbered 0 to 2. At steps 0 and 1, cancelling or
 * continuing opens the next step; at step 2, cancelling runs showAd and continuing starts a
 * purchase, and onClose runs showAd at any step. showAd either posts an AdShowTask for a loaded ad
 * or shows a progress dialog and may start a new load. onPause and onResume pass this activity to
 * the rewarded ad held by adLoader.
 */
package com.alvobex.xstar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.ItemSpacingDecoration;
import app.ui.Main2NavigationCallback;
import app.ui.MainRadioListener;
import app.client.core.adapter.PollListAdapter;
import app.client.core.framework.base.BaseActivity;
import app.client.core.framework.service.AdShowTask;
import app.client.core.framework.service.AdWatchHelper;
import app.client.core.framework.service.RewardAdLoader;
import app.client.core.framework.service.billing.UserManager;
import app.dialog.ProgressDialogFragment;
import app.dialog.RemoveAdDialog;
import app.dialog.SpaceItemDecoration;
import app.ui.gallery.ImageGalleryAdapter;

import app.util.UiUtils;

import com.alvobex.xstar.foundation.app.AppApplication;
import com.alvobex.xstar.foundation.widget.AutoPollRecyclerView;

import e.e.b.c.b.l.e_2;
import e.e.b.c.f.a.gf;
import e.e.b.c.f.a.r42;

import java.util.ArrayList;
import java.util.HashMap;

public class Main2Activity extends BaseActivity implements View.OnClickListener, RewardAdLoader.Listener, RemoveAdDialog.RemoveAdCallback {
    public AutoPollRecyclerView pmtList;
    public AdWatchHelper adLoader;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_main2);
        
        adLoader = new AdWatchHelper();
        // Registers the activity in the application's shared activity list.
        AppApplication.instance.activities.add(this);
        
        pmtList = (AutoPollRecyclerView) findViewById(R.id.act_pmt_rv);
    
        ArrayList<HashMap<String, Object>> arrayList = new ArrayList();
        // Resolves mipmap images mm_img0 to mm_img3 by name; getIdentifier returns 0 for a name
        // that does not exist.
        for (int i = 0; i < 4; i++) {
            String key = "mm_img" + i;
            int id_ = getResources().getIdentifier(
                    key,
                    "mipmap",
                    getPackageName()
            );
        
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("text", "");
            map.put("showIcon", "yes");
            map.put("resId", id_);
            arrayList.add(map);
        }
        
        PollListAdapter adapter = new PollListAdapter(this,arrayList);
        // Created as vertical and then switched to horizontal on the next line, so the strip
        // scrolls horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int stripSpacing = UiUtils.dp2px(this, 10f);
        pmtList.addItemDecoration(new SpaceItemDecoration(stripSpacing));
        pmtList.setLayoutManager(linearLayoutManager);
        pmtList.setAdapter(adapter);
        // Starts the strip's automatic scrolling after the adapter and layout manager are in
        // place.
        pmtList.start();
    
        RadioGroup radioGroup = findViewById(R.id.rg);
        String[] strings = getResources().getStringArray(R.array.type_ary);
        for(int i = 0; i < strings.length; i++) {
            String str = strings[i];
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // Inflated with no parent, so the layout params are built by hand, adding a 5 dp right
            // margin before the button joins the group.
            RadioButton rb = (RadioButton) layoutInflater.inflate(R.layout.layout_radio_button, null);
            rb.setText(str);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.rightMargin = UiUtils.dp2px(this, 5.0f);
            rb.setLayoutParams(layoutParams);
            radioGroup.addView(rb);
        }
        
        // Set before the first button is checked, so that check reaches the listener; type_ary
        // must hold at least one entry for getChildAt(0) to return a button.
        radioGroup.setOnCheckedChangeListener(new MainRadioListener(Main2Activity.this));
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    
        RecyclerView gallery = (RecyclerView) findViewById(R.id.rv_grid);
        gallery.setLayoutManager(new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL
        ));
        // 6 dp between gallery cells, converted to pixels for the decoration.
        int spacing = UiUtils.dp2px(this, 6.0f);
        gallery.addItemDecoration(new ItemSpacingDecoration(this, spacing));
        // Half of what is left after 35 dp is taken from the screen width; height keeps a
        // 174:211 ratio, e.g. width 500 gives 500 * 211 / 174 = 606 after integer division.
        int cellWidth = (UiUtils.getScreenWidth(this) - UiUtils.dp2px(this, 17.5F*2)) / 2;
        int cellHeight = cellWidth * 211 / 174;
        ImageGalleryAdapter galleryAdapter = new ImageGalleryAdapter(this, cellWidth, cellHeight);
        gallery.setAdapter(galleryAdapter);
        ArrayList<ImageGalleryAdapter.GalleryItem> list_ = new ArrayList();
        // Six items take images m2_img0 to m2_img5; only the item at index 1 is set visible, and
        // the others keep the field's default.
        for (int i = 0; i < 6; i++) {
            ImageGalleryAdapter.GalleryItem item_ = new ImageGalleryAdapter.GalleryItem();
            String key_ = "m2_img" + i;
            if(i == 1){
                item_.visible = true;
            }
            item_.imageResId = this
                    .getResources()
                    .getIdentifier(key_,"mipmap",this.getPackageName());
            list_.add(item_);
        }
        galleryAdapter.items = list_;
        
        // Shows the overlay views; img_click is then sized to exactly one gallery cell.
        findViewById(R.id.v_alpha).setVisibility(View.VISIBLE);
        findViewById(R.id.img_click).setVisibility(View.VISIBLE);
        findViewById(R.id.img_guid).setVisibility(View.VISIBLE);
        findViewById(R.id.img_free_icon).setVisibility(View.VISIBLE);
        ImageView imgClick = (ImageView)findViewById(R.id.img_click);
        ViewGroup.MarginLayoutParams layoutParam2 = (ConstraintLayout.LayoutParams)imgClick.getLayoutParams();
        layoutParam2.width = cellWidth;
        layoutParam2.height = cellHeight;
        imgClick.setLayoutParams(layoutParam2);
        // Tapping the v_alpha view goes through onClick, which opens PlayMediaActivity.
        findViewById(R.id.v_alpha).setOnClickListener(this);
        // Starts the dialog chain at step 0 as soon as the screen is built.
        showCountdownDialog(0);
    }
    
    /**
     * The step is final so the cancel listener can read it; each later step gets a new dialog
     * rather than reusing this one.
     */
    public final void showCountdownDialog(final int step) {
        RemoveAdDialog dialog = new RemoveAdDialog(this, step);
        // setCancelable(false) blocks back-key and outside-touch dismissal, so the cancel listener
        // runs only when the dialog is cancelled in code.
        dialog.setCancelable(false);
        // This activity receives onClose and onContinue for the step.
        dialog.listener = this;
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // the third dialog leads to the ad, the earlier ones open the next dialog
                if (step == 2) {
                    runAdFlow(Main2Activity.this);
                } else {
                    showCountdownStep(Main2Activity.this, step + 1);
                }
            }
        });
        dialog.show();
    }
    
    /**
     * Static forwarder so the cancel listener can call showAd on the given activity.
     */
    public static void runAdFlow(Main2Activity context) {
        context.showAd();
    }
    
    public static void showCountdownStep(Main2Activity context, int step) {
        context.showCountdownDialog(step);
    }
    
    /**
     * Each call builds a new RewardAdLoader with this activity as its listener and decides from
     * the loaded state whether to show at once or wait.
     */
    public final void showAd(){
        RewardAdLoader loader = new RewardAdLoader();
        loader.listener = this;
        // Start time is now and the delay is zero.
        loader.startTime = System.currentTimeMillis();
        loader.delay = 0L;
        r42 adState = loader.interstitialAd.a;
        boolean loaded;
        try {
            // A null e_4 counts as not loaded; a RemoteException is logged and also treated as not
            // loaded.
            if (adState.e_4 != null) {
                loaded = adState.e_4.p0();
            } else {
                loaded = false;
            }
        } catch (RemoteException ex) {
            e_2.A1("#008 Must be called on the main UI thread.", ex);
            loaded = false;
        }
        if (loaded) {
            // With a zero delay the task runs on the main thread's next loop pass.
            new Handler(Looper.getMainLooper()).postDelayed(new AdShowTask(loader), 0L);
        } else {
            // Flags a load in progress and shows the progress dialog, creating it only when the
            // loader has none yet.
            loader.isLoading = true;
            if (loader.loadingDialog == null) {
                loader.loadingDialog = new ProgressDialogFragment();
            }
            loader.loadingDialog.showFromActivity(this);
            // A new load starts only once retryCount has reached retryLimit, and the count is
            // reset to 0 first; below the limit no load is started here.
            if (loader.retryCount >= loader.retryLimit) {
                loader.retryCount = 0;
                loader.loadAd();
            }
        }
    }
    
    @Override
    public void onPause() {
        if(adLoader != null) {
            // When adLoader holds a rewarded ad, this activity is wrapped and passed to
            // adImpl.a.x3 under a lock on adImpl.c; a RemoteException is logged and skipped so
            // super.onPause still runs.
            e.e.b.c.a.t.b_2 rewardedAd = adLoader.rewardedAd;
            if (rewardedAd != null) {
                gf adImpl = (gf) rewardedAd;
                synchronized (adImpl.c) {
                    if (adImpl.a != null) {
                        try {
                            adImpl.a.x3(new e.e.b.c.c.b_2<>(this));
                        } catch (RemoteException ex) {
                            e_2.A1("#007 Could not call remote method.", ex);
                        }
                    }
                }
            }
        }
        super.onPause();
    }
    
    @Override
    public void onResume() {
        if(adLoader != null) {
            // Mirrors onPause but calls I1 before super.onResume.
            e.e.b.c.a.t.b_2 rewardedAd = adLoader.rewardedAd;
            if (rewardedAd != null) {
                gf adImpl = (gf) rewardedAd;
                synchronized (adImpl.c) {
                    if (adImpl.a != null) {
                        try {
                            adImpl.a.I1(new e.e.b.c.c.b_2<>(this));
                        } catch (RemoteException ex) {
                            e_2.A1("#007 Could not call remote method.", ex);
                        }
                    }
                }
            }
        }
        super.onResume();
    }
    
    /**
     * Left empty, so nothing happens on this screen whether or not the ad granted a reward.
     */
    @Override
    public void onResult(boolean isRewarded) {
    }
    
    @Override
    public void onClick(View v) {
        // isFastClick drops quick repeat taps so a double tap does not open two PlayMediaActivity
        // screens.
        if(v.getId() == R.id.v_alpha && !BaseActivity.isFastClick(v)){
            Intent intent = new Intent();
            intent.setClass(this, PlayMediaActivity.class);
            startActivity(intent);
        }
    }
    
    @Override
    public void onClose(int step) { showAd(); }
    
    @Override
    public void onContinue(int step) {
        // At the last step continuing starts a purchase; earlier steps show the next dialog.
        // ++step changes only the local copy.
        if(step == 2) {
            // Main2NavigationCallback gets this activity and false; its handling of the purchase
            // result is in that class.
            UserManager.getInstance().purchase(this).setCallback(new Main2NavigationCallback(this, false));
        } else {
            showCountdownStep(this, ++step);
        }
    }
}
