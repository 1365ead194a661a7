package service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tw.com.callanex.isf.youtube.model.GetYTV2;
import tw.com.callanex.isf.youtube.model.Resultado;

/**
 * The video lists of the media page: the metro's own list (RetrofitClients.createWebClient) and the
 * channel's videos in the video-search shape (RetrofitProvider's appweb/ base).
 */
public interface YoutubeService {
    @GET("GetYTV2")
    Call<GetYTV2> getYoutubeVideos();

    @GET("search")
    Call<Resultado> getChannelVideos(@Query("part") String part, @Query("order") String order, @Query("maxResults") String maxResults,
                                     @Query("key") String key, @Query("channelId") String channelId);
}
