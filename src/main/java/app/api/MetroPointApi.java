/*
 * Declares the point-service calls and the map-info lookups. The eight POST calls each send a JSON
 * body and take the Authorization header value as an argument. The interface therefore holds no
 * credential, and the caller must pass one on every call, getToken included. The four GET calls
 * under appinfo/ take only query parameters, sent under the exact capitalized names written in the
 * annotations. Results come back as typed responses, lists, a raw Gson JsonElement for the
 * location detail, and a plain Object for the button-click record.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import com.google.gson.JsonElement;

import retrofit2.Call;

import tw.com.callanex.isf.gomap.entity.GetCategoryStationAmount;
import tw.com.callanex.isf.gomap.entity.GetCategoryStationItem;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGenerateMemberPayCodeReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGenerateMemberPayCodeRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMemberPayCodeInfoReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMemberPayCodeInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetTokenReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetTokenRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberBalanceReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberBalanceRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointReq;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointUsePointRes;

public interface MetroPointApi {
    // 取得 Token

    @POST("token/api/get_token")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<MetroPointGetTokenRes> getToken(@Header("Authorization") String token, @Body MetroPointGetTokenReq req);

    // 取得商家資訊

    @POST("point/GetMerchantInfo")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<MetroPointGetMerchantInfoRes> getMerchantInfo(@Header("Authorization") String token, @Body MetroPointGetMerchantInfoReq req);

    // 查詢會員點數餘額

    @POST("point/QueryMemberBalance")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<MetroPointQueryMemberBalanceRes> queryMemberBalance(@Header("Authorization") String token, @Body MetroPointQueryMemberBalanceReq req);

    // 取得會員付款碼資訊

    @POST("point/GetMemberPayCodeInfo")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<MetroPointGetMemberPayCodeInfoRes> getMemberPayCodeInfo(@Header("Authorization") String token, @Body MetroPointGetMemberPayCodeInfoReq req);

    // 會員參與活動

    @POST("point/ParticipateActivity")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<MetroPointParticipateActivityRes> participateActivity(@Header("Authorization") String token, @Body MetroPointParticipateActivityReq req);

    // 產生會員付款碼

    @POST("point/GenerateMemberPayCode")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<MetroPointGenerateMemberPayCodeRes> generateMemberPayCode(@Header("Authorization") String token, @Body MetroPointGenerateMemberPayCodeReq req);

    // 查詢會員交易紀錄

    @POST("point/QueryMemberTransaction")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<MetroPointQueryMemberTransactionRes> queryMemberTransaction(@Header("Authorization") String token, @Body MetroPointQueryMemberTransactionReq req);

    // 點數扣除

    @POST("point/UsePoint")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<MetroPointUsePointRes> usePoint(@Header("Authorization") String token, @Body MetroPointUsePointReq req);

    // 取得分類站點項目

    @GET("appinfo/getCategoryStationItem")
    Call<List<GetCategoryStationItem>> getCategoryStationItem(@Query("CategoryID") String CategoryID, @Query("StationID") String StationID, @Query("MemberID") String MemberID, @Query("OS") String OS);

    // 取得分類站點數量

    @GET("appinfo/getCategoryStationAmount")
    Call<List<GetCategoryStationAmount>> getCategoryStationAmount(@Query("CategoryID") String CategoryID, @Query("MemberID") String MemberID, @Query("OS") String OS);

    // 取得地點詳細資訊

    @GET("appinfo/getLocationDetail")
    Call<JsonElement> getLocationDetail(@Query("LocationID") String LocationID, @Query("MemberID") String MemberID, @Query("OS") String OS);

    // 記錄地點按鈕點擊

    @GET("appinfo/clickLocationButton")
    Call<Object> clickLocationButton(@Query("LocationID") String LocationID, @Query("MemberID") String MemberID, @Query("OS") String OS);
}
