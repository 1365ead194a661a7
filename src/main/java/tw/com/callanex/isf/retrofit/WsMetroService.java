/*
 * Declares the station web-service calls. The GET methods take at most one query argument and
 * return parsed lists or objects. getCityParking posts an envelope whose operation is named by the
 * SOAPAction header.
 */
package tw.com.callanex.isf.retrofit;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import tw.com.callanex.isf.Entity.UBike;
import tw.com.callanex.isf.GoDiscount.model.GetBusinessADDataBean;
import tw.com.callanex.isf.Entity.cityparking.CityParkingReq;
import tw.com.callanex.isf.Entity.cityparking.CityParkingRes;
import tw.com.callanex.isf.deprecated.taiwanmetro.entity.TaiwanMetroLink;
import tw.com.callanex.isf.member.metropoint.entity.GetPointBNRes;
import tw.com.callanex.isf.member.metropoint.entity.GetPointCouponRes;

/**
 * The station web services on ws.transit.example as RetrofitUtils' clients call them (the same
 * paths as app.api.MeetParkingApi's).
 */
public interface WsMetroService {
    @GET("TrtcAppWeb/GetWJ")
    Call<List<TaiwanMetroLink>> getWJ();

    /**
     * Retrofit leaves a null stationId out of the query, so the stnid parameter is not sent at all
     * in that case.
     */
    @GET("TrtcAppWeb/GetUBikeV2")
    Call<List<UBike>> getUBikeV2(@Query("stnid") String stationId);

    /**
     * Retrofit trims the header value after the colon, so the missing space after it changes
     * nothing.
     */
    @POST("TrtcAppWeb/cityparking.asmx")
    @Headers({"Content-Type:text/xml; charset=utf-8", "SOAPAction:http://tempuri.org/GetRestParking"})
    Call<CityParkingRes> getCityParking(@Body CityParkingReq cityParkingReq);

    @GET("TrtcAppWeb/GetPointBN")
    Call<GetPointBNRes> getPointBN();

    @GET("TrtcAppWeb/GetPointCoupon")
    Call<GetPointCouponRes> getPointCoupon();

    @GET("TrtcAppWeb/GetBusinessAD")
    Call<GetBusinessADDataBean> getBusinessAD();
}
