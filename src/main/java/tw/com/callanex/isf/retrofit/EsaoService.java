package tw.com.callanex.isf.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import tw.com.callanex.isf.subscribe.entity.MemberSubscribeUnreadCountRes;

/**
 * The subscription service (RetrofitUtils.getEsaoJsonInstance); memberID is the member's encrypted
 * UUID.
 */
public interface EsaoService {
    @GET("getSubscribeUnreadCount")
    Call<MemberSubscribeUnreadCountRes> getSubscribeUnreadCount(@Query("memberID") String memberID);
}
