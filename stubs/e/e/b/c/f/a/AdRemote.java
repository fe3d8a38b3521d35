/*
 * Stand-in for the mobile ads service (not available here): the remote side of one ad, which
 * says whether it is loaded and takes the host screen's pause and resume.
 */
package e.e.b.c.f.a;

public class AdRemote {
    public boolean loaded;
    public boolean paused;

    public boolean p0() {
        return loaded;
    }

    public void x3(e.e.b.c.c.a host) {
        paused = true;
    }

    public void I1(e.e.b.c.c.a host) {
        paused = false;
    }
}
