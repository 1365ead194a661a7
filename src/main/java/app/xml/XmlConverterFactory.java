/*
 * Retrofit converter factory that reads and writes bodies as XML through a Simple XML Serializer,
 * handing the work to XmlRequestBodyConverter and XmlResponseBodyConverter. Both public factory
 * methods set strict to true, and createDefault supplies a new Persister.
 */
package app.xml;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@Deprecated
public final class XmlConverterFactory extends Converter.Factory {
    private final Serializer serializer;
    /**
     * Passed to Serializer.read for every response, and always true when built through create.
     */
    private final boolean strict;

    private XmlConverterFactory(Serializer serializer, boolean strict) {
        this.serializer = serializer;
        this.strict = strict;
    }

    /**
     * Create an instance using a default {@link Persister} instance for
     * conversion.
     */
    public static XmlConverterFactory createDefault() {
        return create(new Persister());
    }

    /**
     * Create an instance using {@code serializer} for conversion.
     */
    public static XmlConverterFactory create(Serializer serializer) {
        return new XmlConverterFactory(serializer, true);
    }

    @Override
    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Generic types such as List<MeetCarts> are a ParameterizedType, not a Class, so this
        // returns null and Retrofit asks the next registered factory.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        return new XmlRequestBodyConverter<>(serializer);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Applies the same plain-class rule as for request bodies.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        Class<?> cls = (Class<?>) type;
        return new XmlResponseBodyConverter<>(cls, serializer, strict);
    }
}
