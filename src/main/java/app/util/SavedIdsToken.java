/*
 * Carries the List<? extends Integer> type Gson needs for saved ids.
 */
package app.util;

import java.util.List;

public final class SavedIdsToken extends com.google.gson.reflect.TypeToken<List<? extends Integer>> {
    SavedIdsToken() {
    }
}
