/*
 * Static factories that each build a new OkHttpClient with a ten-second connect timeout, plus a
 * Retrofit bound to one base URL and one body converter. Nothing is cached, so every call yields a
 * separate client with its own connection pool, and callers that want connections reused should
 * keep and share the returned Retrofit. Only the connect timeout is set, so read and write
 * timeouts stay at OkHttp's defaults.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;

import app.xml.XmlConverterFactory;

public class RetrofitClients {
    /**
     * Timeout lengths in seconds; the factories here use only TIMEOUT10.
     */
    public enum Timeout {
        TIMEOUT5(5L), TIMEOUT10(10L), TIMEOUT15(15L), TIMEOUT25(25L);

        private Long seconds;

        Timeout(Long seconds) {
            this.seconds = seconds;
        }

        public Long getSeconds() {
            return seconds;
        }
    }

    public static Retrofit createWsClient() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(Timeout.TIMEOUT10.getSeconds(), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl("https://ws.transit.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit createMobileAppClient() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(Timeout.TIMEOUT10.getSeconds(), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl("https://mobileapp.transit.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit createPinpointClient() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(Timeout.TIMEOUT10.getSeconds(), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl("https://pinpoint.transit.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Uses the same base URL, timeout and converter as createWsClient, so the two produce
     * equivalent clients.
     */
    public static Retrofit createWsRetrofit() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(Timeout.TIMEOUT10.getSeconds(), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl("https://ws.transit.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Installs only the XML converter, which accepts plain classes alone. Any endpoint returning
     * List<...> on this client has no converter, and Retrofit throws IllegalArgumentException when
     * that service method is first used.
     */
    public static Retrofit createWsXmlClient() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(Timeout.TIMEOUT10.getSeconds(), TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl("https://ws.transit.example/")
                .client(client)
                .addConverterFactory(XmlConverterFactory.createDefault())
                .build();
    }

    public static Retrofit createWebClient() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(Timeout.TIMEOUT10.getSeconds(), TimeUnit.SECONDS)
                .build();

        // Retrofit requires the base URL to end in a slash, and relative endpoint paths are
        // appended after trtcappweb/.
        return new Retrofit.Builder()
                .baseUrl("https://ws.transit.example/trtcappweb/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
