/*
 * Main screen, reached from the launch screen when the user is paid. It sizes a pair of header
 * images from the screen width, shows a purchase bar only to unpaid users, runs a three-image
 * promo banner that turns pages on a timer, and puts the current price into two text views. The
 * music, moon and right buttons open Main2Activity, the purchase bar starts a purchase, and the
 * close button opens Main2Activity only from its fourth tap. Back runs ExitCleanup and then exits
 * the whole app.
 */
package com.alvobex.xstar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.BannerPageTransformer;
import app.ui.MainNavigationCallback;
import app.client.core.adapter.PromoBannerAdapter;
import app.client.core.framework.base.BaseActivity;
import app.client.core.framework.service.billing.PriceConfig;
import app.client.core.framework.service.billing.UserManager;

import app.util.UiUtils;

import com.alvobex.xstar.foundation.app.AppApplication;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener,PromoBannerAdapter.Listener {
    public Banner bannerView;
    public ConstraintLayout topLayout;
    public boolean isDismissed;
    public boolean isPaid;
    public boolean isBannerReady;
    /**
     * Counts close-button taps; it is never reset, so after three taps every later tap passes
     * straight through.
     */
    public int closeClickCount = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_main);
        
        isBannerReady = false;
        // Read once in onCreate; it decides whether the purchase bar is shown.
        isPaid = UserManager.getInstance().isPaid();
        AppApplication.instance.activities.add(this);
        
        findViewById(R.id.btn_img_music).setOnClickListener(this);
        findViewById(R.id.btn_img_moon).setOnClickListener(this);
        findViewById(R.id.btn_img_right).setOnClickListener(this);
        findViewById(R.id.top_btn_img_close).setOnClickListener(this);
        
        ImageView bgImg = (ImageView) findViewById(R.id.bg_img);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams)bgImg.getLayoutParams();
        int width = UiUtils.getScreenWidth(this);
        // Keeps a 375:351 width-to-height ratio, multiplying before dividing so the integer result
        // stays close; width 1080 gives 351 * 1080 / 375 = 1010.
        int height = 351 * width / 375;
        layoutParams.width = width;
        layoutParams.height = height;
        bgImg.setLayoutParams(layoutParams);
        
        ImageView I_img = (ImageView) findViewById(R.id.i_img);
        ViewGroup.MarginLayoutParams layoutParam2 = (ConstraintLayout.LayoutParams)I_img.getLayoutParams();
        layoutParam2.width = width;
        layoutParam2.height = height;
        I_img.setLayoutParams(layoutParam2);
        
        topLayout = (ConstraintLayout) findViewById(R.id.ll_top);
        // Unpaid users see the purchase bar; for paid users it is GONE and takes no space.
        if(!isPaid) topLayout.setVisibility(View.VISIBLE);
        else topLayout.setVisibility(View.GONE);
        topLayout.setOnClickListener(this);
        
        bannerView = (Banner) findViewById(R.id.act_payment_banner) ;
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.pic_banner0);
        list.add(R.mipmap.pic_banner1);
        list.add(R.mipmap.pic_banner2);
        // The three banner images are passed as resource ids together with this activity as the
        // adapter's listener.
        PromoBannerAdapter bannerAdapter = new PromoBannerAdapter(list, MainActivity.this, this);
        bannerView.setAdapter(bannerAdapter);
        bannerView.setIndicator(new CircleIndicator(this));
        bannerView.setIndicatorSelectedColorRes(R.color.indicator_select);
        bannerView.setIndicatorNormalColorRes(R.color.indicator_normal);
        bannerView.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        bannerView.setIndicatorSpace(BannerUtils.dp2px(4));
        bannerView.setIndicatorMargins(new IndicatorConfig.Margins(BannerUtils.dp2px(10)));
        bannerView.setIndicatorWidth(10, 10);
        bannerView.getViewPager2().setPageTransformer(new BannerPageTransformer(this));
        // onResume starts the auto-loop, which turns the page every 3000 ms.
        bannerView.setLoopTime(3000);
        bannerView.isAutoLoop(true);
        
        TextView tv2 = (TextView)findViewById(R.id.tv2);
        String price = PriceConfig.PriceProvider.getPrice();
        // replace swaps every "89" in the string, so both texts show the price from PriceProvider.
        tv2.setText(getString(R.string.tips2).replace("89", price));
        ((TextView)findViewById(R.id.tv_price)).setText(getString(R.string.pm_tips).replace("89", price));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            // start() removes a pending turn first, so only one is queued however often the
            // activity resumes.
            bannerView.start();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner's auto-loop while the screen is hidden; onResume starts it again.
        bannerView.stop();
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_top:
                // Fast repeat taps are ignored so only one purchase flow starts;
                // MainNavigationCallback gets true.
                if(!isFastClick(view)) UserManager.getInstance().purchase(MainActivity.this).setCallback(new MainNavigationCallback(MainActivity.this, true));
                break;
            case R.id.top_btn_img_close:
                // the close button only opens the next screen after three earlier taps
                if(closeClickCount >= 3){
                    if(!isFastClick(view)){
                        intent = new Intent(this, Main2Activity.class);
                    }else{
                        return;
                    }
                }else{
                    // Taps one to three only raise the count; the fourth tap finds it at 3 and
                    // opens the screen.
                    closeClickCount++;
                }
                break;
            case R.id.btn_img_moon:
            case R.id.btn_img_right:
            case R.id.btn_img_music:
                if(!isFastClick(view)){
                    intent = new Intent(this, Main2Activity.class);
                }else{
                    return;
                }
                break;
        }
        // Still null for the purchase bar and for the first three close taps, so no screen starts.
        if(intent != null){
            startActivity(intent);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Runs ExitCleanup before exitApp(true); super.onBackPressed is not called, so back never
        // just finishes this one activity.
        ExitCleanup
                .run();
        AppApplication
                .instance
                .exitApp(true);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
