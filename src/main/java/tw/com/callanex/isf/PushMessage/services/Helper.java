package tw.com.callanex.isf.PushMessage.services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.isf.PushMessage.model.NotificationItem;

/**
 * Small helpers of the push client.
 */
public class Helper {

    /**
     * The objects of a JSON array, in order; elements that are no objects are left out.
     */
    public static List<JSONObject> jsonToList(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                list.add(array.getJSONObject(i));
            } catch (JSONException e) {
                // not an object
            }
        }
        return list;
    }

    public static boolean doesNotificationItemExist(List<NotificationItem> items, int id) {
        for (NotificationItem item : items) {
            if (item.id == id) {
                return true;
            }
        }
        return false;
    }
}
