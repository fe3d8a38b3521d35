package c.y.c;

public class i extends g.e_2 {
    public final g a;

    public i(g focusedView) {
        this.a = focusedView;
    }

    /**
     * The change value is not read; focus is cleared on every call.
     */
    @Override
    public void c(int change) {
        a.clearFocus();
        // if clearing did not take the focus away, hand it to the inner view
        if (a.hasFocus()) {
            a.k.requestFocus(2);
        }
    }
}
