/*
 * Declares the member service's calls for Retrofit. Each method returns a Call that a caller must
 * execute or enqueue, once per Call, and the body object is written by whichever converter the
 * building client carries. The SOAP methods post to one of two endpoint paths and differ only in
 * their SOAPAction header, so the header, not the path, picks the server operation. The JSON
 * methods each have their own path and share one Content-Type header. No path has a leading slash,
 * so Retrofit resolves each under the base URL's path rather than at the host root.
 */
package tw.com.callanex.isf.retrofit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import tw.com.callanex.isf.member.entity.DeleteMemberReq;
import tw.com.callanex.isf.member.entity.DeleteMemberRes;
import tw.com.callanex.isf.member.entity.DeleteUserRegCardReq;
import tw.com.callanex.isf.member.entity.DeleteUserRegCardRes;
import tw.com.callanex.isf.member.entity.GetCardRewardDataReq;
import tw.com.callanex.isf.member.entity.GetCardRewardDataRes;
import tw.com.callanex.isf.member.entity.GetCardTransDetailReq;
import tw.com.callanex.isf.member.entity.GetCardTransDetailRes;
import tw.com.callanex.isf.member.entity.GetMebDataReq;
import tw.com.callanex.isf.member.entity.GetMebDataRes;
import tw.com.callanex.isf.member.entity.MemberCouponQRReq;
import tw.com.callanex.isf.member.entity.MemberCouponQRRes;
import tw.com.callanex.isf.member.entity.MemberReq;
import tw.com.callanex.isf.member.entity.MemberRes;
import tw.com.callanex.isf.member.entity.RegCardByNFCReq;
import tw.com.callanex.isf.member.entity.RegCardByNFCRes;
import tw.com.callanex.isf.member.entity.RegCardByQRCodeReq;
import tw.com.callanex.isf.member.entity.RegCardByQRCodeRes;
import tw.com.callanex.isf.member.entity.RegCardBySurfaceIdReq;
import tw.com.callanex.isf.member.entity.RegCardBySurfaceIdRes;
import tw.com.callanex.isf.member.entity.RegistMebReq;
import tw.com.callanex.isf.member.entity.RegistMebRes;
import tw.com.callanex.isf.member.entity.RequestChangePasswordReq;
import tw.com.callanex.isf.member.entity.RequestChangePasswordRes;
import tw.com.callanex.isf.member.entity.RequestResendSMSCodeReq;
import tw.com.callanex.isf.member.entity.RequestResendSMSCodeRes;
import tw.com.callanex.isf.member.entity.RequestResetBSCardServiceSMSCodeReq;
import tw.com.callanex.isf.member.entity.RequestResetBSCardServiceSMSCodeRes;
import tw.com.callanex.isf.member.entity.RequestResetPasswordReq;
import tw.com.callanex.isf.member.entity.RequestResetPasswordRes;
import tw.com.callanex.isf.member.entity.RequestVerifyBSCardServiceSMSCodeReq;
import tw.com.callanex.isf.member.entity.RequestVerifyBSCardServiceSMSCodeRes;
import tw.com.callanex.isf.member.entity.RequestVerifySMSReq;
import tw.com.callanex.isf.member.entity.RequestVerifySMSRes;
import tw.com.callanex.isf.member.entity.ResponsMemberRes;
import tw.com.callanex.isf.member.entity.UpdateUserCardPriorityReq;
import tw.com.callanex.isf.member.entity.UpdateUserCardPriorityRes;
import tw.com.callanex.isf.member.entity.UpdateUserRegCardReq;
import tw.com.callanex.isf.member.entity.UpdateUserRegCardRes;
import tw.com.callanex.isf.member.entity.VerifyInviteCodeDataReq;
import tw.com.callanex.isf.member.entity.VerifyInviteCodeRes;
import tw.com.callanex.isf.member.metropoint.entity.CheckIsClosedBetaReq;
import tw.com.callanex.isf.member.metropoint.entity.CheckIsClosedBetaRes;
import tw.com.callanex.isf.member.metropoint.entity.GetMemberLVReq;
import tw.com.callanex.isf.member.metropoint.entity.GetMemberLVRes;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Req;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Res;

/**
 * The member service on mobileapp.transit.example. The SOAP operations (SimpleXML envelopes, the
 * RetrofitUtils SOAP client) go to the member application's Member.asmx and smartcard.asmx, the
 * JSON ones (the JSON client) to the member API; the paths that app.api.MemberCouponApi names are
 * the same here.
 */
public interface MobileAppMetroService {
    String SOAP = "Content-Type: text/xml; charset=utf-8";
    String JSON = "Content-Type: application/json; charset=utf-8";

    /**
     * This method and the next four post to the same path. Only the SOAPAction value tells the
     * server which operation the envelope is for, so a new operation here needs its own action
     * string, not a new path.
     */
    @POST("TrtcAppMember/Member.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/RequestLogin"})
    Call<MemberRes> memberLogin(@Body MemberReq req);

    @POST("TrtcAppMember/Member.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/RequestChangePassword"})
    Call<RequestChangePasswordRes> requestChangePassword(@Body RequestChangePasswordReq req);

    @POST("TrtcAppMember/Member.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/RequestResendSMSCode"})
    Call<RequestResendSMSCodeRes> requestResendSMSCode(@Body RequestResendSMSCodeReq req);

    @POST("TrtcAppMember/Member.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/RequestVerifySMS"})
    Call<RequestVerifySMSRes> requestVerifySMS(@Body RequestVerifySMSReq req);

    @POST("TrtcAppMember/Member.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/RequestResetPassword"})
    Call<RequestResetPasswordRes> requestResetPassword(@Body RequestResetPasswordReq req);

    /**
     * The smartcard calls post to a second endpoint path. For each of them, the action name
     * reaches the server, not the Java method name.
     */
    @POST("TrtcAppMember/smartcard.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/regCardByNFC"})
    Call<RegCardByNFCRes> regCardByNFC(@Body RegCardByNFCReq req);

    /**
     * The Java name differs from the action here: the server sees this call as its regCard
     * operation.
     */
    @POST("TrtcAppMember/smartcard.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/regCard"})
    Call<RegCardByQRCodeRes> regCardByQRCode(@Body RegCardByQRCodeReq req);

    @POST("TrtcAppMember/smartcard.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/regCardBySurfaceId"})
    Call<RegCardBySurfaceIdRes> regCardBySurfaceId(@Body RegCardBySurfaceIdReq req);

    @POST("TrtcAppMember/smartcard.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/requestResetBSCardServiceSMSCode"})
    Call<RequestResetBSCardServiceSMSCodeRes> requestResetBSCardServiceSMSCode(@Body RequestResetBSCardServiceSMSCodeReq req);

    @POST("TrtcAppMember/smartcard.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/requestVerifyBSCardServiceSMSCode"})
    Call<RequestVerifyBSCardServiceSMSCodeRes> requestVerifyBSCardServiceSMSCode(@Body RequestVerifyBSCardServiceSMSCodeReq req);

    @POST("TrtcAppMember/smartcard.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/updateUserRegCard"})
    Call<UpdateUserRegCardRes> updateUserRegCard(@Body UpdateUserRegCardReq req);

    @POST("TrtcAppMember/smartcard.asmx")
    @Headers({SOAP, "SOAPAction: http://tempuri.org/deleteUserRegCard"})
    Call<DeleteUserRegCardRes> deleteUserRegCard(@Body DeleteUserRegCardReq req);

    /**
     * From here on, the JSON calls name their operation in the path itself and carry no
     * SOAPAction. The request object is serialized as the whole body.
     */
    @POST("TRTCMemberAPI/RegistMeb")
    @Headers(JSON)
    Call<RegistMebRes> registMeb(@Body RegistMebReq req);

    @POST("TRTCMemberAPI/GetMebData")
    @Headers(JSON)
    Call<GetMebDataRes> getMebData(@Body GetMebDataReq req);

    /**
     * The body is the full-data shape nested in GetMebDataRes, so a profile read by getMebData can
     * be edited and sent back as is. The answer type ResponsMemberRes is shared with the two email
     * calls below.
     */
    @POST("TRTCMemberAPI/UpdateMebData")
    @Headers(JSON)
    Call<ResponsMemberRes> updateMebData(@Body GetMebDataRes.GetMebDataResFullData req);

    /**
     * The body is only the email part of GetMebDataRes. The capitalized method name is used by
     * callers as it stands.
     */
    @POST("TRTCMemberAPI/ResetMebEmail")
    @Headers(JSON)
    Call<ResponsMemberRes> ResetMebEmail(@Body GetMebDataRes.GetMebDataResEmailData req);

    /**
     * The body is GetMebDataReq, the same request getMebData takes, so the member is named the
     * same way for both calls.
     */
    @POST("TRTCMemberAPI/SentValidMebEmail")
    @Headers(JSON)
    Call<ResponsMemberRes> sentValidMebEmail(@Body GetMebDataReq req);

    @POST("TRTCMemberAPI/GetMebLV")
    @Headers(JSON)
    Call<GetMemberLVRes> getMebLV(@Body GetMemberLVReq req);

    @POST("TRTCMemberAPI/RequestVerifyCode")
    @Headers(JSON)
    Call<VerifyInviteCodeRes> requestVerifyCode(@Body VerifyInviteCodeDataReq req);

    @POST("TRTCMemberAPI/CheckIsClosedBeta")
    @Headers(JSON)
    Call<CheckIsClosedBetaRes> checkIsClosedBeta(@Body CheckIsClosedBetaReq req);

    @POST("TRTCMemberAPI/DeleteMember")
    @Headers(JSON)
    Call<DeleteMemberRes> deleteMember(@Body DeleteMemberReq req);

    /**
     * This path lies under the SOAP endpoints' prefix, unlike its neighbours, yet it is posted as
     * JSON with no SOAPAction header.
     */
    @POST("TrtcAppMember/queryUserRegCardV2")
    @Headers(JSON)
    Call<QueryUserRegCardV2Res> queryUserRegCardV2(@Body QueryUserRegCardV2Req req);

    @POST("TRTCMemberAPI/UpdateUserCardPriority")
    @Headers(JSON)
    Call<UpdateUserCardPriorityRes> updateUserCardPriority(@Body UpdateUserCardPriorityReq req);

    @POST("TRTCMemberAPI/GetCardRewardData")
    @Headers(JSON)
    Call<GetCardRewardDataRes> getCardRewardData(@Body GetCardRewardDataReq req);

    @POST("TRTCMemberAPI/GetCardTransDetail")
    @Headers(JSON)
    Call<GetCardTransDetailRes> getCardTransDetail(@Body GetCardTransDetailReq req);

    /**
     * The coupon QR call uses a third path prefix on the same base URL. It reaches the coupon
     * service only through the host that this interface's client points at.
     */
    @POST("metrocouponapi/api/v2/memberCouponQR")
    @Headers(JSON)
    Call<MemberCouponQRRes> memberCouponQR(@Body MemberCouponQRReq req);
}
