/*
 * Static helpers that build strings and StringBuilders, append the description of an XML parser
 * position or a RecyclerView, run two e_2 checks before putting an entry into a LinkedHashMap, and
 * read a strong binder from a Parcel. No method keeps state, and none calls another.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import e.e.b.c.b.l.e_2;
import e.e.b.c.f.a.u31;
import e.e.b.c.f.a.um1;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * String.valueOf turns a null base into "null", which counts as 4 characters. Example: ("abc",
     * 2) returns 5.
     */
    public static int stringLengthPlus(String base, int bonus) {
        return bonus + String.valueOf(base).length();
    }

    /**
     * Passes the message and cause to e_2.i1, then returns, without throwing, a new
     * RemoteException that carries neither message nor cause.
     */
    public static RemoteException newRemoteException(String string, Throwable cause) {
        e_2.i1(string, cause);
        return new RemoteException();
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder and returns its whole contents, so the builder still holds
     * the added text after the call.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Capacity only sizes the starting buffer; longer content still makes it grow.
     */
    public static StringBuilder newBuilderWith4(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderWith2(String value, String suffix) {
        return new StringBuilder().append(value).append(suffix);
    }

    /**
     * The checks run on key and value, but the map receives requestedKey and requestedValue, which
     * need not be the objects checked.
     */
    public static void putTypedEntry(u31 key, String keyMessage, um1 value, String valueMessage, LinkedHashMap target, u31 requestedKey, um1 requestedValue) {
        e_2.j0(key, keyMessage);
        e_2.j0(value, valueMessage);
        target.put(requestedKey, requestedValue);
    }

    public static void putNamedEntry(String key, String keyMessage, um1 value, String valueMessage, LinkedHashMap target, String requestedKey, um1 requestedValue) {
        e_2.j0(key, keyMessage);
        e_2.j0(value, valueMessage);
        target.put(requestedKey, requestedValue);
    }

    /**
     * Recycles the parcel after reading the binder, so the caller must not use the parcel again.
     */
    public static e.e.b.c.c.a readBinderAndRecycle(Parcel parcel) {
        e.e.b.c.c.a wrapper = e.e.b.c.c.a.a_2.z1(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String buildStringWithInt(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String buildString2(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String buildString3(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String appendViewDescription(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.toString());
        return builder.toString();
    }

    /**
     * Java string concatenation, so ("n=", 5) gives "n=5".
     */
    public static String concatWithInt(String value, int number) {
        return value + number;
    }

    /**
     * The fragment becomes text through its toString, or "null" when it is null.
     */
    public static String concatFragment(String first, Fragment fragment, String second) {
        return first + fragment + second;
    }

    public static String concat2(String first, String second) {
        return first + second;
    }
}
