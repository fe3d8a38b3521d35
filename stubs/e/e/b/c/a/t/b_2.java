/*
 * Stand-in for the mobile ads service's rewarded ad type (not available here); gf is the one
 * the app creates.
 */
package e.e.b.c.a.t;

public abstract class b_2 {
}
