/*
 * Stand-in for the mobile ads service's wrapper of one object (not available here).
 */
package e.e.b.c.c;

public class b_2<T> implements a {
    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
