/*
 * Stand-in for a type of the mobile ads service (not available here); used as a type only.
 */
package e.e.b.c.f.a;

public class u31 {
}
