package app.ui;

import c.y.c.g.g_2;

import com.alvobex.xstar.MainActivity;

/**
 * Only keeps a reference to the MainActivity; no methods are overridden here.
 */
public class MainActivityCallback implements g_2 {
    public MainActivityCallback(MainActivity activity) { this.activity = activity; }
    public final MainActivity activity;

}
