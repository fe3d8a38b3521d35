/*
 * Reads the price text from the app's string resources through AppApplication.instance, so
 * Application.onCreate must have run first.
 */
package app.client.core.framework.service.billing;

import com.alvobex.xstar.R;
import com.alvobex.xstar.foundation.app.AppApplication;

public class PriceConfig {

    /**
     * The subscription price that replaces the "89" marker in the strings; set in the string
     * resource price.
     */
    public static class PriceProvider {
        public static String getPrice() {
            return AppApplication.instance.getString(R.string.price);
        }
    }
}
