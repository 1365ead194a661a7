/*
 * Declares three JSON POST calls: a registered-card lookup, a closed-beta check and the member
 * coupon QR query, each forcing the UTF-8 JSON content type.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import retrofit2.Call;

import tw.com.callanex.isf.member.entity.MemberCouponQRReq;
import tw.com.callanex.isf.member.entity.MemberCouponQRRes;
import tw.com.callanex.isf.member.metropoint.entity.CheckIsClosedBetaReq;
import tw.com.callanex.isf.member.metropoint.entity.CheckIsClosedBetaRes;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Req;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Res;

public interface MemberCouponApi {
    /**
     * The path is relative, so with a base URL that has its own path, such as one ending in
     * trtcappweb/, the request goes to trtcappweb/TrtcAppMember/queryUserRegCardV2 on that host.
     */
    @POST("TrtcAppMember/queryUserRegCardV2")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<QueryUserRegCardV2Res> queryUserRegCardV2(@Body QueryUserRegCardV2Req req);

    @POST("TRTCMemberAPI/CheckIsClosedBeta")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<CheckIsClosedBetaRes> checkIsClosedBeta(@Body CheckIsClosedBetaReq req);

    // 查詢優惠券(QR code)

    @POST("metrocouponapi/api/v2/memberCouponQR")
    @Headers("Content-Type: application/json; charset=utf-8")
    Call<MemberCouponQRRes> queryMemberCouponQr(@Body MemberCouponQRReq req);
}
