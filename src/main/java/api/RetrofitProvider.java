package api;

import retrofit2.Retrofit;

public class RetrofitProvider {

    /**
     * Builds a new Retrofit instance on every call, and nothing is shared.
     */
    public static Retrofit createRetrofit() {
         return new Retrofit.Builder()
                .a(network.ApiClient.create())
                .baseUrl("https://ws.transit.example/appweb/").build();
    }
}
