/*
 * Serializes a request object to UTF-8 XML in an in-memory buffer and wraps the bytes in a
 * RequestBody labeled application/xml.
 */
package app.xml;

import okio.Buffer;

import java.io.IOException;
import java.io.OutputStreamWriter;

import org.simpleframework.xml.Serializer;

import retrofit2.Converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final class XmlRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * An endpoint's own Content-Type header, such as text/xml on getCityParking, replaces this
     * label.
     */
    private static final MediaType mediaType = MediaType.get("application/xml; charset=UTF-8");

    private final Serializer serializer;

    XmlRequestBodyConverter(Serializer serializer) {
        this.serializer = serializer;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        try {
            OutputStreamWriter ow = new OutputStreamWriter(buffer.outputStream(), "UTF-8");
            serializer.write(value, ow);
            // The writer buffers characters, so without this flush the end of the XML could be
            // missing from the buffer.
            ow.flush();
        } catch (RuntimeException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Checked exceptions other than IOException are wrapped here, while IOException and
            // runtime exceptions pass through unchanged.
            throw new RuntimeException(e);
        }
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
