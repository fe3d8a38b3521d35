/*
 * Stand-in for the deep-link service's error (not available here).
 */
package f.a.b;

public class f_2 extends Exception {
    public f_2(String message) {
        super(message);
    }
}
