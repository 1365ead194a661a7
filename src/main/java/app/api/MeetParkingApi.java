/*
 * Declares Retrofit calls for train-car meeting records, a link list, bike-station data and
 * station parking data. Each method only builds a Call, which the caller must execute or enqueue.
 * The paths carry no leading slash, so they resolve under whatever base URL the creating Retrofit
 * has. The parking call is the one XML request. Its @Headers Content-Type replaces the media type
 * the body converter supplies, and it needs a client whose converter can write CityParkingReq and
 * read CityParkingRes as XML.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import retrofit2.Call;

import tw.com.callanex.isf.Entity.UBike;
import tw.com.callanex.isf.Entity.cityparking.CityParkingReq;
import tw.com.callanex.isf.Entity.cityparking.CityParkingRes;
import tw.com.callanex.isf.Entity.meetontrain.MeetCartUrl;
import tw.com.callanex.isf.Entity.meetontrain.MeetCarts;
import tw.com.callanex.isf.Entity.meetontrain.SetMeetCarts;
import tw.com.callanex.isf.taiwanmetro.entity.TaiwanMetroLink;

public interface MeetParkingApi {
    // 車廂會面相關

    @POST("cartweightcoretest/api/CartWeightMeet/MeetGetCarts")
    Call<List<MeetCarts>> getMeetCarts(@Body MeetCarts meetCarts);

    /**
     * Posts to the v2 path, while getMeetCarts above sends the same body to the non-v2
     * cartweightcoretest path.
     */
    @POST("cartWeightCore/api/v2/CartWeightMeet/MeetGetCarts")
    Call<List<MeetCarts>> getMeetCartsV2(@Body MeetCarts meetCarts);

    @POST("cartWeightCore/api/v2/CartWeightMeet/MeetSetMeetPoint")
    Call<List<MeetCarts>> setMeetPoint(@Body MeetCarts meetPoint);

    @POST("cartWeightCore/api/v2/CartWeightMeet/MeetSetCarts")
    Call<List<MeetCarts>> setMeetCarts(@Body MeetCarts meetCarts);

    @POST("cartWeightCore/api/v2/CartWeightMeet/MeetRemoveCarts")
    Call<List<MeetCarts>> removeMeetCarts(@Body MeetCarts meetCarts);

    /**
     * Sends a MeetCartUrl but reads the reply as a list of MeetCarts.
     */
    @POST("cartWeightCore/api/v2/CartWeightMeet/MeetGetUrl")
    Call<List<MeetCarts>> getMeetUrl(@Body MeetCartUrl meetCartUrl);

    @POST("cartweightcore/api/CartWeightMeet/MeetGetMemberCarts")
    Call<List<MeetCarts>> getMemberMeetCarts(@Body SetMeetCarts setMeetCarts);

    // 取得連結列表

    @GET("TrtcAppWeb/GetWJ")
    Call<List<TaiwanMetroLink>> getWjLinks();

    // 取得UBIKE站點訊息

    @GET("TrtcAppWeb/GetUBikeV2")
    Call<List<UBike>> getUBikes(@Query("stnid") String stationUid);

    // 取得站點之停車場資訊

    @POST("TrtcAppWeb/cityparking.asmx")
    @Headers({"Content-Type:text/xml; charset=utf-8", "SOAPAction:http://tempuri.org/GetRestParking"})
    Call<CityParkingRes> getCityParking(@Body CityParkingReq cityParkingReq);
}
