package com.alvobex.xstar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.client.core.BannerPageTransformer;
import app.ui.MainNavigationCallback;
import app.client.core.adapter.PromoBannerAdapter;
import app.client.core.framework.base.BaseActivity;
import app.client.core.framework.service.billing.PriceConfig;
import app.client.core.framework.service.billing.UserManager;

import c.v.y;

import com.alvobex.xstar.foundation.app.AppApplication;
import com.youth.banner.Banner;

import e.f.a.e.c_2;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener,PromoBannerAdapter.Listener {
    public Banner bannerView;
    public ConstraintLayout topLayout;
    public boolean isDismissed;
    public boolean isPaid;
    public boolean isBannerReady;
    /**
     * Starts at 0 for each instance and is never lowered here.
     */
    public int closeClickCount = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_main);
        
        isBannerReady = false;
        // Read once at creation; the top bar's visibility follows this value and is not updated
        // later.
        isPaid = UserManager.getInstance().isPaid();
        AppApplication.instance.activities.add(this);
        
        findViewById(R.id.btn_img_music).setOnClickListener(this);
        findViewById(R.id.btn_img_moon).setOnClickListener(this);
        findViewById(R.id.btn_img_right).setOnClickListener(this);
        findViewById(R.id.top_btn_img_close).setOnClickListener(this);
        
        ImageView bgImg = (ImageView) findViewById(R.id.bg_img);
        ViewGroup.MarginLayoutParams layoutParams = (androidx.constraintlayout.widget.ConstraintLayout.a)bgImg.getLayoutParams();
        int width = y.H(this);
        // Keeps a 375:351 ratio, e.g. width 1080 gives 351 * 1080 / 375 = 379080 / 375 = 1010
        // after integer division.
        int height = 351 * width / 375;
        layoutParams.width = width;
        layoutParams.height = height;
        bgImg.setLayoutParams(layoutParams);
        
        ImageView I_img = (ImageView) findViewById(R.id.i_img);
        ViewGroup.MarginLayoutParams layoutParam2 = (androidx.constraintlayout.widget.ConstraintLayout.a)I_img.getLayoutParams();
        // i_img gets exactly the bg_img size.
        layoutParam2.width = width;
        layoutParam2.height = height;
        I_img.setLayoutParams(layoutParam2);
        
        topLayout = (ConstraintLayout) findViewById(R.id.ll_top);
        if(!isPaid) topLayout.setVisibility(View.VISIBLE);
        else topLayout.setVisibility(View.GONE);
        topLayout.setOnClickListener(this);
        
        bannerView = (Banner) findViewById(R.id.act_payment_banner) ;
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.pic_banner0);
        list.add(R.mipmap.pic_banner1);
        list.add(R.mipmap.pic_banner2);
        PromoBannerAdapter bannerAdapter = new PromoBannerAdapter(list, MainActivity.this, this);
        bannerView.f = bannerAdapter;
        bannerView.b.setAdapter(bannerAdapter);
        bannerView.f(bannerView.j, false);
        bannerView.d();
        
        e.f.a.e.b_2 indicator = new e.f.a.e.b_2(this);
        if (bannerView.g != indicator) {
            bannerView.e();
            bannerView.g = indicator;
            if (bannerView.getAdapter() != null) {
                bannerView.d();
            }
        }
        
        int selectedColor = c.i.e.a.b(bannerView.getContext(), R.color.indicator_select);
        c_2 selectedIndicator = bannerView.g;
        if (selectedIndicator != null) {
            e.f.a.d.b_2 indicatorConfig = selectedIndicator.getIndicatorConfig();
            if (indicatorConfig.h != selectedColor) {
                indicatorConfig.h = selectedColor;
            }
        }
        int indicatorDefault = e.f.a.d.a.d;
        int normalColor = c.i.e.a.b(bannerView.getContext(), R.color.indicator_normal);
        c_2 normalIndicator = bannerView.g;
        if (normalIndicator != null) {
            e.f.a.d.b_2 indicatorConfig = normalIndicator.getIndicatorConfig();
            if (indicatorConfig.g != normalColor) {
                indicatorConfig.g = normalColor;
            }
        }
        bannerView.g(2);
        float radius = e.e.b.c.b.l.e_2.j(4.0F);
        c_2 radiusIndicator = bannerView.g;
        if (radiusIndicator != null) {
            e.f.a.d.b_2 indicatorConfig = radiusIndicator.getIndicatorConfig();
            if (indicatorConfig.d != radius) {
                indicatorConfig.d = radius;
            }
        }
        bannerView.h(new e.f.a.d.b_2.a((int) e.e.b.c.b.l.e_2.j(10.0F)));
        c_2 widthIndicator = bannerView.g;
        if (widthIndicator != null) {
            e.f.a.d.b_2 indicatorConfig = widthIndicator.getIndicatorConfig();
            float indicatorWidth = 10;
            if (indicatorConfig.e_4 != indicatorWidth) {
                indicatorConfig.e_4 = indicatorWidth;
            }
            e.f.a.d.b_2 indicatorConfig1 = bannerView.g.getIndicatorConfig();
            if (indicatorConfig1.f != indicatorWidth) {
                indicatorConfig1.f = indicatorWidth;
            }
        }
        bannerView.e();
        bannerView.getViewPager2().setPageTransformer(new BannerPageTransformer(this));
        // onResume reads these: with h true it reposts c after i, here 3000 ms.
        bannerView.i = 3000L;
        bannerView.h = true;
        
        TextView tv2 = (TextView)findViewById(R.id.tv2);
        String price = PriceConfig.PriceProvider.getPrice();
        // Every "89" in the string is replaced; a string without "89" is shown unchanged, and a
        // null price makes replace throw.
        tv2.setText(getString(R.string.tips2).replace("89", price));
        ((TextView)findViewById(R.id.tv_price)).setText(getString(R.string.pm_tips).replace("89", price));
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null && bannerView.h) {
            // Removing first leaves only one pending c, however often the activity resumes.
            bannerView.removeCallbacks(bannerView.c);
            bannerView.postDelayed(bannerView.c, bannerView.i);
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        bannerView.removeCallbacks(bannerView.c);
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_top:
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
                    // Below three, taps are counted without the isFastClick check; from then on a
                    // filtered tap returns without counting.
                    closeClickCount++;
                }
                break;
            case R.id.btn_img_moon:
            // All three buttons share one path to Main2Activity.
            case R.id.btn_img_right:
            case R.id.btn_img_music:
                if(!isFastClick(view)){
                    intent = new Intent(this, Main2Activity.class);
                }else{
                    return;
                }
                break;
        }
        // intent stays null for ll_top and for counted close taps, so nothing starts.
        if(intent != null){
            startActivity(intent);
        }
    }
    
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; back runs ExitCleanup and then exitApp(true) instead
        // of only finishing this activity.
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
