/*
 * Stand-in for the deep-link service (not available here): hands the listener the query
 * parameters of the link that opened the app, an empty object without a link.
 */
package f.a.b;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public interface f_2 {
        void a(JSONObject referringParams, f.a.b.f_2 error);
    }

    public static d_2 i() {
        return INSTANCE;
    }

    public void o(f_2 listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            if (data != null) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException | UnsupportedOperationException e) {
            listener.a(new JSONObject(), new f.a.b.f_2(e.getMessage()));
            return;
        }
        listener.a(params, null);
    }
}
