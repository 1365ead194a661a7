/*
 * Parses a response body into one instance of the target class with the Serializer, passing the
 * strict flag through.
 */
package app.xml;

import java.io.IOException;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

import okhttp3.ResponseBody;

final class XmlResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Class<T> type;
    private final Serializer serializer;
    private final boolean strict;

    XmlResponseBodyConverter(Class<T> type, Serializer serializer, boolean strict) {
        this.type = type;
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            T result = serializer.read(type, value.charStream(), strict);
            // A null read becomes an IllegalStateException naming the class, so this converter
            // never returns a null body.
            if (result == null) {
                throw new IllegalStateException("Could not deserialize body as " + type);
            }
            return result;
        } catch (RuntimeException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on every exception, releasing the body, which cannot be read
            // again afterwards.
            value.close();
        }
    }
}
