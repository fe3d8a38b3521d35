/*
 * Stand-in for the billing service's purchase (not available here).
 */
package e.a.a.a;

public class h {
    public final String sku;

    public h(String sku) {
        this.sku = sku;
    }
}
