/*
 * Carries a generic List type for Gson to parse the stored service list.
 */
package app.util;

import java.util.List;

public final class ServiceListToken extends com.google.gson.reflect.TypeToken<List<Object>> {
    ServiceListToken() {
    }
}
