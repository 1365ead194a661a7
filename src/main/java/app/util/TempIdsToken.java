/*
 * Carries the List<? extends Integer> type Gson needs for "Temp" ids.
 */
package app.util;

import java.util.List;

public final class TempIdsToken extends com.google.gson.reflect.TypeToken<List<? extends Integer>> {
    TempIdsToken() {
    }
}
