/*
 * Builds Retrofit instances, each pairing one base URL with a converter and an OkHttp client whose
 * timeouts come from OkHttpClientEnum or fixed values. Every factory call creates a fresh
 * OkHttpClient and Retrofit and caches nothing, so each instance has its own connection pool and
 * dispatcher. Calling Retrofit.create on a result, for example with PinPointService, binds the
 * interface's relative paths to that base URL. It also binds request and response bodies to the
 * chosen converter: Gson for JSON, Simple XML for the SOAP instances.
 */
package tw.com.callanex.isf.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class RetrofitUtils {

    /**
     * The values are seconds only because each use passes TimeUnit.SECONDS; this class uses only
     * TIMEOUT10.
     */
    public enum OkHttpClientEnum {
        TIMEOUT5(5L),
        TIMEOUT10(10L),
        TIMEOUT15(15L),
        TIMEOUT25(25L);

        /**
         * The factories read this as the connect timeout; read and write timeouts stay at OkHttp's
         * 10-second defaults wherever only this is set.
         */
        private Long callTimeout;

        private OkHttpClientEnum(Long callTimeout) {
            this.callTimeout = callTimeout;
        }

        public Long getCallTimeout() {
            return callTimeout;
        }
    }

    /**
     * TIMEOUT10 limits only how long connecting may take. This instance, getWsMetroJsonInstance
     * and MeetSetCartsInstance share host and converter, yet each call builds a separate client.
     */
    public static Retrofit getWstBusinessADInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://ws.transit.example/").client(client).addConverterFactory(
                GsonConverterFactory.create()).build();
    }

    public static Retrofit getWsMetroJsonInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://ws.transit.example/")
                .client(client).addConverterFactory(
                GsonConverterFactory.create()).build();
    }

    /**
     * Same host as the JSON instance but with the Simple XML converter, so interfaces created from
     * it need XML-mapped types; Gson entities or JsonElement results fail to convert.
     */
    public static Retrofit getWsMetroSoapInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://ws.transit.example/").client(client).addConverterFactory(
                SimpleXmlConverterFactory.create()).build();
    }

    /**
     * The base URL ends in a slash, as Retrofit requires when it has a path. A relative path x/y
     * resolves to appweb/x/y, while /x/y would drop appweb/.
     */
    public static Retrofit getWsMetroYoutubeJsonInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://ws.transit.example/appweb/").client(client).addConverterFactory(
                GsonConverterFactory.create()).build();
    }

    public static Retrofit getEsaoJsonInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://appservice.transit.example/").client(client).addConverterFactory(
                GsonConverterFactory.create()).build();
    }

    /**
     * The PinPoint and GoMap factories produce identically configured instances on one host, so
     * PinPointService resolves the same from either; editing one factory does not change the
     * other.
     */
    public static Retrofit getPinPointMetroJsonInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://pinpoint.transit.example/").client(client).addConverterFactory(
                GsonConverterFactory.create()).build();
    }

    //	GoMap
    public static Retrofit getGoMapMetroJsonInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://pinpoint.transit.example/").client(client).addConverterFactory(
                GsonConverterFactory.create()).build();
    }

    public static Retrofit getMobileAppMetroJsonInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://mobileapp.transit.example/").client(client).addConverterFactory(
                GsonConverterFactory.create()).build();
    }

    /**
     * The only factory with fixed timeouts: 15 s to connect, 60 s between reads and 30 s between
     * writes, longer than the 10-second defaults the others keep.
     */
    public static Retrofit getMobileAppMetroSoapInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder().baseUrl("https://mobileapp.transit.example/").client(client).addConverterFactory(
                SimpleXmlConverterFactory.create()).build();
    }

    /**
     * The stamp/ prefix is kept for relative paths, so PinPointService's point/UsePoint would
     * resolve to stamp/point/UsePoint here.
     */
    public static Retrofit StampInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://pinpoint.transit.example/stamp/").client(client).addConverterFactory(
                GsonConverterFactory.create()).build();
    }

    /**
     * With base path token/, the path token/api/get_token would resolve to
     * token/token/api/get_token; it reaches token/api/get_token only from a base without that
     * prefix.
     */
    public static Retrofit StampInstanceGetToken() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://pinpoint.transit.example/token/").client(client).addConverterFactory(
                GsonConverterFactory.create()).build();
    }

    /**
     * Configured the same as getWsMetroJsonInstance, as a separate instance.
     */
    public static Retrofit MeetSetCartsInstance() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(OkHttpClientEnum.TIMEOUT10.getCallTimeout(),
                                TimeUnit.SECONDS).build();
        return new Retrofit.Builder().baseUrl("https://ws.transit.example/").client(client).addConverterFactory(
                GsonConverterFactory.create()).build();
    }
}
