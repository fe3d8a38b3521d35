/*
 * Banner page transformer whose look comes wholly from AlphaPageTransformer; the final field is
 * assigned in the constructor although it is declared after it.
 */
package app.ui;

import com.alvobex.xstar.MainActivity;

/**
 * Only keeps a reference to the MainActivity; no methods are overridden here.
 */
public class BannerPageTransformer extends com.youth.banner.transformer.AlphaPageTransformer {
    public BannerPageTransformer(MainActivity activity) { this.activity = activity; }
    public final MainActivity activity;

}
