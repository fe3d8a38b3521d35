/*
 * Stand-in for the mobile ads service (not available here): the remote side of one ad, which
 * says whether it is loaded and takes the host screen's pause and resume; as a remote call,
 * each of these may throw RemoteException.
 */
package e.e.b.c.f.a;

import android.os.RemoteException;

public class AdRemote {
    public boolean loaded;
    public boolean paused;

    public boolean p0() throws RemoteException {
        return loaded;
    }

    public void x3(e.e.b.c.c.a host) throws RemoteException {
        paused = true;
    }

    public void I1(e.e.b.c.c.a host) throws RemoteException {
        paused = false;
    }
}
