/*
 * Builds a fresh Retrofit client on each call, using Gson for bodies and a fixed base URL.
 */
package api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {

    public static Retrofit createRetrofit() {
         return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://ws.transit.example/appweb/").build();
    }
}
