/*
 * Reads any JSON value into plain Java objects by recursion. Objects become HashMaps of name to
 * value and arrays become ArrayLists. Numbers become Doubles, strings and booleans keep their Java
 * types, and JSON null becomes null. For example, {"a":[1,true]} reads as a map from a to a list
 * holding 1.0 and true.
 */
package tw.com.callanex.isf.Adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        // peek chooses the branch without consuming the token. Each branch then consumes exactly
        // one whole value, which the nested calls rely on.
        switch (token) {
            case NUMBER:
                double doubleValue = in.nextDouble();
                // 是否超出 long 的範圍
                if (doubleValue > 9.223372036854776E18) {
                    return doubleValue;
                }
                return doubleValue;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new HashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    // A repeated name keeps its last value, and the order of names is not kept.
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Tokens that cannot start a value, such as END_ARRAY, NAME or END_DOCUMENT, stop
                // reading with an exception.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Do nothing
    }
}
