/*
 * Wraps each member, card-registration and reward endpoint of the metro service in a static,
 * blocking helper. Each helper takes a Retrofit instance from RetrofitUtils, creates the
 * MobileAppMetroService proxy, runs the call synchronously and checks the reply before returning
 * it. Every helper throws a plain Exception when the HTTP code is not exactly 200 or when a field
 * it needs is missing. Replies from the SOAP instance are checked down a nested chain ending at
 * STATUS, but the STATUS value itself is left for callers to read. The only flow between helpers
 * is isCardCanBeUnbind, which gets the card list from queryUserRegCardV2 and searches it with
 * matchesCardSid. No state is shared apart from the log tag.
 */
package tw.com.callanex.isf.util;

import android.util.Log;

import java.util.List;
import java.util.Optional;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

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
import tw.com.callanex.isf.retrofit.MobileAppMetroService;
import tw.com.callanex.isf.retrofit.RetrofitUtils;

/**
 * Final class holding only static helpers. Callers must run them off the Android main thread,
 * because Call.execute blocks on network I/O and the platform rejects network access on the main
 * thread.
 */
public final class MobileAppMetroServiceAPIUtils {
    /**
     * Tag passed to Log.d by the helpers that dump replies: checkIsClosedBeta, getCardRewardData,
     * getMebLV and updateUserCardPriority.
     */
    private static final String logTag = "MobileAppMetroServiceAPIUtils";

    // 取代 email
    public static ResponsMemberRes ResetMebEmail(final GetMebDataRes.GetMebDataResEmailData request) throws Exception {
        // Sends the email part of a member record to the ResetMebEmail endpoint over the JSON
        // instance. Only the HTTP code and a parsed body are checked, so a reply that reports
        // failure inside its fields is still returned and the caller must inspect it.
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<ResponsMemberRes> call = mobileAppMetroService.ResetMebEmail(request);
        // Runs the request synchronously on the calling thread. An IOException from execute
        // propagates unchanged through the declared throws Exception, so callers see either that
        // or the Exception below.
        final Response<ResponsMemberRes> response = call.execute();
        final ResponsMemberRes responsMemberRes = response.body();
        // Retrofit leaves body() null for non-2xx replies. The exact 200 test also rejects other
        // success codes such as 204, so all of these cases end in the same generic Exception.
        if (response.code() != 200 || responsMemberRes == null) {
            throw new Exception("can't ResetMebEmail");
        }
        return responsMemberRes;
    }

    /**
     * Asks the service to send a validation email for the member in the request. It has the same
     * contract as ResetMebEmail: success means only HTTP 200 plus a parsed body.
     */
    public static ResponsMemberRes SentValidMebEmail(
            final GetMebDataReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<ResponsMemberRes> call = mobileAppMetroService.sentValidMebEmail(request);
        final Response<ResponsMemberRes> response = call.execute();
        final ResponsMemberRes responsMemberRes = response.body();
        if (response.code() != 200 || responsMemberRes == null) {
            throw new Exception("can't SentValidMebEmail");
        }
        return responsMemberRes;
    }

    /**
     * Matches a card entry's cardSid against the wanted value, ignoring case, and serves as the
     * stream filter in isCardCanBeUnbind. The entry's cardSid must be non-null because
     * equalsIgnoreCase is called on it, while a null cardSid argument simply yields false.
     * Example: entry "ab12" and argument "AB12" match.
     */
    public static boolean matchesCardSid(final String cardSid, final QueryUserRegCardV2Res.QueryUserRegCardV2Data entry) {
        return entry.getCardSid().equalsIgnoreCase(cardSid);
    }

    /**
     * Asks the closed-beta endpoint and returns the body's status flag directly. Unlike getMebLV,
     * a false status is a normal answer here and is returned rather than thrown; only a non-200
     * code or a missing body throws.
     */
    public static boolean checkIsClosedBeta(final CheckIsClosedBetaReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<CheckIsClosedBetaRes> call = mobileAppMetroService.checkIsClosedBeta(request);
        final Response<CheckIsClosedBetaRes> response = call.execute();
        final CheckIsClosedBetaRes checkIsClosedBetaRes = response.body();
        if (response.code() != 200 || checkIsClosedBetaRes == null) {
            throw new Exception("can't checkIsClosedBeta");
        }
        // Debug dump of the parsed reply. It runs only after validation, so toString is never
        // called on a null body.
        Log.d(logTag, "checkIsClosedBeta dump: " + checkIsClosedBetaRes.toString());
        return checkIsClosedBetaRes.isStatus();
    }

    /**
     * Checks an invitation code through the service's requestVerifyCode endpoint. The reply is
     * accepted only when it carries both an invite code and an invite code type, so a 200 reply
     * lacking either is treated the same as a transport failure.
     */
    public static VerifyInviteCodeRes checkVerifyInviteCode(final VerifyInviteCodeDataReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<VerifyInviteCodeRes> call = mobileAppMetroService.requestVerifyCode(request);
        final Response<VerifyInviteCodeRes> response = call.execute();
        final VerifyInviteCodeRes verifyInviteCodeRes = response.body();
        if (response.code() != 200 || verifyInviteCodeRes == null || verifyInviteCodeRes.getInviteCode() == null || verifyInviteCodeRes.getInviteCodeType() == null) {
            throw new Exception("can't checkVerify");
        }
        return verifyInviteCodeRes;
    }

    /**
     * Deletes a member account. A 200 reply is rejected unless it carries a msg, but the msg
     * content is not examined, so callers decide success from the returned object.
     */
    public static DeleteMemberRes deleteMember(final DeleteMemberReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<DeleteMemberRes> call = mobileAppMetroService.deleteMember(request);
        final Response<DeleteMemberRes> response = call.execute();
        final DeleteMemberRes deleteMemberRes = response.body();
        if (response.code() != 200 || deleteMemberRes == null || deleteMemberRes.getMsg() == null) {
            throw new Exception("can't deleteMember");
        }
        return deleteMemberRes;
    }

    /**
     * Uses the SOAP instance. The guard walks ResponseBody11, the DeleteUserRegCard response, its
     * result, Root and Result down to STATUS in that order. The short-circuit || means each getter
     * runs only after its parent is known to be non-null. Any missing level throws, while a
     * present STATUS of any value passes through.
     */
    public static DeleteUserRegCardRes deleteUserRegCard(final DeleteUserRegCardReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<DeleteUserRegCardRes> call = mobileAppMetroService.deleteUserRegCard(request);
        final Response<DeleteUserRegCardRes> response = call.execute();
        final DeleteUserRegCardRes deleteUserRegCardRes = response.body();
        if (response.code() != 200 || deleteUserRegCardRes == null ||
                deleteUserRegCardRes.getResponseBody11() == null ||
                deleteUserRegCardRes.getResponseBody11().getDeleteUserRegCardResponse() == null ||
                deleteUserRegCardRes.getResponseBody11().getDeleteUserRegCardResponse().getDeleteUserRegCardResult() == null ||
                deleteUserRegCardRes.getResponseBody11().getDeleteUserRegCardResponse().getDeleteUserRegCardResult().getRoot() == null ||
                deleteUserRegCardRes.getResponseBody11().getDeleteUserRegCardResponse().getDeleteUserRegCardResult().getRoot().getResult() == null ||
                deleteUserRegCardRes.getResponseBody11().getDeleteUserRegCardResponse().getDeleteUserRegCardResult().getRoot().getResult().getSTATUS() == null
        ) {
            throw new Exception("can't deleteUserRegCard");
        }
        return deleteUserRegCardRes;
    }

    /**
     * Fetches card reward data. The reply must report status true and carry data, so a refusal
     * from the service becomes an Exception rather than a returned object.
     */
    public static GetCardRewardDataRes getCardRewardData(final GetCardRewardDataReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<GetCardRewardDataRes> call = mobileAppMetroService.getCardRewardData(request);
        final Response<GetCardRewardDataRes> response = call.execute();
        final GetCardRewardDataRes resBody = response.body();
        // Logs the Retrofit Response wrapper before validation, so a failing call still leaves a
        // trace. The body dump further down runs only after every check has passed.
        Log.d(logTag, "getCardRewardData dump: " + response.toString());
        if (response.code() != 200 || resBody == null || !resBody.isStatus() || resBody.getData() == null) {
            throw new Exception("can't getCardRewardData");
        }
        Log.d(logTag, "getCardRewardData dump: " + resBody.toString());
        return resBody;
    }

    /**
     * Fetches transaction details for a card. It uses the same acceptance rule as
     * getCardRewardData (HTTP 200, body present, status true, data non-null) but does no logging.
     */
    public static GetCardTransDetailRes getCardTransDetail(final GetCardTransDetailReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<GetCardTransDetailRes> call = mobileAppMetroService.getCardTransDetail(request);
        final Response<GetCardTransDetailRes> response = call.execute();
        final GetCardTransDetailRes resBody = response.body();
        if (response.code() != 200 || resBody == null || !resBody.isStatus() || resBody.getData() == null) {
            throw new Exception("can't getCardTransDetail");
        }
        return resBody;
    }

    /**
     * Reads a member's data. Only the presence of data is required; no status flag is consulted,
     * so the returned object always has non-null data.
     */
    public static GetMebDataRes getMebData(final GetMebDataReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<GetMebDataRes> call = mobileAppMetroService.getMebData(request);
        final Response<GetMebDataRes> response = call.execute();
        final GetMebDataRes getMebDataRes = response.body();
        if (response.code() != 200 || getMebDataRes == null || getMebDataRes.getData() == null) {
            throw new Exception("can't getMebData");
        }
        return getMebDataRes;
    }

    /**
     * Deprecated helper that returns the member level taken from the reply's data. A false status
     * throws, and both the raw response and the parsed body are logged, as in getCardRewardData.
     */
    @Deprecated
    public static int getMebLV(final GetMemberLVReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<GetMemberLVRes> call = mobileAppMetroService.getMebLV(request);
        final Response<GetMemberLVRes> response = call.execute();
        final GetMemberLVRes getMebLVRes = response.body();
        Log.d(logTag, "getMebLV dump: " + response.toString());
        // A true status is the only content check, so the value returned below is whatever data
        // the service sent.
        if (response.code() != 200 || getMebLVRes == null || getMebLVRes.getStatus() == false) {
            throw new Exception("can't getMebLV");
        }
        Log.d(logTag, "getMebLV dump: " + getMebLVRes.toString());
        return getMebLVRes.getData();
    }

    /**
     * Decides whether a card may be unbound by fetching the user's registered cards and returning
     * the negation of the matching card's isMark flag. Example: an entry with cardSid "AB12" and
     * isMark true, queried with "ab12", gives false. With isMark false it gives true.
     */
    public static boolean isCardCanBeUnbind(final QueryUserRegCardV2Req request, final String cardSid) throws Exception {
        // The network call happens before the log line. Its own exceptions (non-200, missing body,
        // false status) therefore propagate before anything about this card is logged.
        final List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> userCardList = queryUserRegCardV2(request);

        Log.d(logTag, "isCardCanBeUnbind cardSid: " + cardSid);
        // queryUserRegCardV2 returns the reply's data as it stands, which may be null or empty.
        // Both cases throw here, so the search below always has entries to scan.
        if (userCardList == null || userCardList.size() == 0) {
            throw new Exception("isUserCardCanBeUnbind error!");
        }

        // findFirst keeps the first case-insensitive match, so duplicate cardSid entries resolve
        // to whichever one the service listed first.
        final Optional<QueryUserRegCardV2Res.QueryUserRegCardV2Data> matchingCard = userCardList.stream()
                .filter(data -> matchesCardSid(cardSid, data))
                .findFirst();
        // Optional.get throws NoSuchElementException when no entry matched. An unknown cardSid
        // therefore ends in an exception rather than a boolean.
        return !matchingCard.get().getIsMark();
    }

    /**
     * Logs a member in over the SOAP instance. The guard requires the whole login result chain
     * down to STATUS but leaves judging STATUS, and reading any other result fields, to the
     * caller.
     */
    public static MemberRes memberLogin(final MemberReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<MemberRes> call = mobileAppMetroService.memberLogin(request);
        final Response<MemberRes> response = call.execute();
        final MemberRes memberRes = response.body();
        if (response.code() != 200 || memberRes == null || memberRes.getResponseBody11() == null ||
                memberRes.getResponseBody11().getRequestLoginResponse() == null ||
                memberRes.getResponseBody11().getRequestLoginResponse().getRequestLoginResult() == null ||
                memberRes.getResponseBody11().getRequestLoginResponse().getRequestLoginResult().getRoot() == null ||
                memberRes.getResponseBody11().getRequestLoginResponse().getRequestLoginResult().getRoot().getResult() == null ||
                memberRes.getResponseBody11().getRequestLoginResponse().getRequestLoginResult().getRoot().getResult().getSTATUS() == null) {
            throw new Exception("can't memberLogin");
        }
        return memberRes;
    }

    /**
     * Lists the user's registered cards over the JSON instance. A false status throws, while a
     * true status returns getData() unchecked; isCardCanBeUnbind guards against that list being
     * null or empty.
     */
    public static List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> queryUserRegCardV2(final QueryUserRegCardV2Req request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<QueryUserRegCardV2Res> call = mobileAppMetroService.queryUserRegCardV2(request);
        final Response<QueryUserRegCardV2Res> response = call.execute();
        final QueryUserRegCardV2Res queryUserRegCardV2Res = response.body();
        // With a true status, a reply whose data is null still reaches the return below and is
        // passed on as null.
        if (response.code() != 200 || queryUserRegCardV2Res == null || queryUserRegCardV2Res.getStatus() == false) {
            throw new Exception("can't queryUserRegCardV2");
        }
        return queryUserRegCardV2Res.getData();
    }

    /**
     * Registers a card read over NFC. Besides the chain down to STATUS, this guard also requires
     * DESC, as do regCardByQRCode and regCardBySurfaceId. A reply with a status but no description
     * is rejected here, though it would pass the other SOAP helpers.
     */
    public static RegCardByNFCRes regCardByNFC(final RegCardByNFCReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<RegCardByNFCRes> call = mobileAppMetroService.regCardByNFC(request);
        final Response<RegCardByNFCRes> response = call.execute();
        final RegCardByNFCRes regCardByNFCRes = response.body();
        if (response.code() != 200 || regCardByNFCRes == null || regCardByNFCRes.getResponseBody11() == null ||
                regCardByNFCRes.getResponseBody11().getRegCardByNFCResponse() == null ||
                regCardByNFCRes.getResponseBody11().getRegCardByNFCResponse().getRegCardByNFCResult() == null ||
                regCardByNFCRes.getResponseBody11().getRegCardByNFCResponse().getRegCardByNFCResult().getRoot() == null ||
                regCardByNFCRes.getResponseBody11().getRegCardByNFCResponse().getRegCardByNFCResult().getRoot().getResult() == null ||
                regCardByNFCRes.getResponseBody11().getRegCardByNFCResponse().getRegCardByNFCResult().getRoot().getResult().getSTATUS() == null ||
                regCardByNFCRes.getResponseBody11().getRegCardByNFCResponse().getRegCardByNFCResult().getRoot().getResult().getDESC() == null
        ) {
            throw new Exception("can't regCardByNFC");
        }
        return regCardByNFCRes;
    }

    /**
     * Registers a card from a QR code. Its nested path uses the RegCard response and result names
     * rather than ones carrying QRCode, and otherwise matches regCardByNFC, including the DESC
     * requirement.
     */
    public static RegCardByQRCodeRes regCardByQRCode(final RegCardByQRCodeReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<RegCardByQRCodeRes> call = mobileAppMetroService.regCardByQRCode(request);
        final Response<RegCardByQRCodeRes> response = call.execute();
        final RegCardByQRCodeRes regCardByQRCodeRes = response.body();
        if (response.code() != 200 || regCardByQRCodeRes == null || regCardByQRCodeRes.getResponseBody11() == null ||
                regCardByQRCodeRes.getResponseBody11().getRegCardResponse() == null ||
                regCardByQRCodeRes.getResponseBody11().getRegCardResponse().getRegCardResult() == null ||
                regCardByQRCodeRes.getResponseBody11().getRegCardResponse().getRegCardResult().getRoot() == null ||
                regCardByQRCodeRes.getResponseBody11().getRegCardResponse().getRegCardResult().getRoot().getResult() == null ||
                regCardByQRCodeRes.getResponseBody11().getRegCardResponse().getRegCardResult().getRoot().getResult().getSTATUS() == null ||
                regCardByQRCodeRes.getResponseBody11().getRegCardResponse().getRegCardResult().getRoot().getResult().getDESC() == null
        ) {
            throw new Exception("can't regCardByQRCode");
        }
        return regCardByQRCodeRes;
    }

    /**
     * Registers a card by surface id, with the same STATUS and DESC requirement as the other two
     * registration helpers.
     */
    public static RegCardBySurfaceIdRes regCardBySurfaceId(final RegCardBySurfaceIdReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<RegCardBySurfaceIdRes> call = mobileAppMetroService.regCardBySurfaceId(request);
        final Response<RegCardBySurfaceIdRes> response = call.execute();
        final RegCardBySurfaceIdRes regCardBySurfaceIdRes = response.body();
        if (response.code() != 200 || regCardBySurfaceIdRes == null || regCardBySurfaceIdRes.getResponseBody11() == null ||
                regCardBySurfaceIdRes.getResponseBody11().getRegCardBySurfaceIdResponse() == null ||
                regCardBySurfaceIdRes.getResponseBody11().getRegCardBySurfaceIdResponse().getRegCardBySurfaceIdResult() == null ||
                regCardBySurfaceIdRes.getResponseBody11().getRegCardBySurfaceIdResponse().getRegCardBySurfaceIdResult().getRoot() == null ||
                regCardBySurfaceIdRes.getResponseBody11().getRegCardBySurfaceIdResponse().getRegCardBySurfaceIdResult().getRoot().getResult() == null ||
                regCardBySurfaceIdRes.getResponseBody11().getRegCardBySurfaceIdResponse().getRegCardBySurfaceIdResult().getRoot().getResult().getSTATUS() == null ||
                regCardBySurfaceIdRes.getResponseBody11().getRegCardBySurfaceIdResponse().getRegCardBySurfaceIdResult().getRoot().getResult().getDESC() == null) {
            throw new Exception("can't regCardBySurfaceId");
        }
        return regCardBySurfaceIdRes;
    }

    /**
     * Registers a new member over the JSON instance. As with deleteMember, a 200 reply must carry
     * a msg, and its content is left for the caller.
     */
    public static RegistMebRes registMeb(final RegistMebReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<RegistMebRes> call = mobileAppMetroService.registMeb(request);
        final Response<RegistMebRes> response = call.execute();
        final RegistMebRes registMebRes = response.body();
        if (response.code() != 200 || registMebRes == null || registMebRes.getMsg() == null) {
            throw new Exception("can't registMeb");
        }
        return registMebRes;
    }

    /**
     * Changes the password over the SOAP instance. The guard requires the chain of the
     * change-password result down to STATUS and never reads STATUS itself.
     */
    public static RequestChangePasswordRes requestChangePassword(final RequestChangePasswordReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<RequestChangePasswordRes> call = mobileAppMetroService.requestChangePassword(request);
        final Response<RequestChangePasswordRes> response = call.execute();
        final RequestChangePasswordRes requestChangePasswordRes = response.body();
        if (response.code() != 200 || requestChangePasswordRes == null ||
                requestChangePasswordRes.getResponseBody11() == null ||
                requestChangePasswordRes.getResponseBody11().getRequestChangePasswordResponse() == null ||
                requestChangePasswordRes.getResponseBody11().getRequestChangePasswordResponse().getRequestChangePasswordResult() == null ||
                requestChangePasswordRes.getResponseBody11().getRequestChangePasswordResponse().getRequestChangePasswordResult().getRoot() == null ||
                requestChangePasswordRes.getResponseBody11().getRequestChangePasswordResponse().getRequestChangePasswordResult().getRoot().getResult() == null ||
                requestChangePasswordRes.getResponseBody11().getRequestChangePasswordResponse().getRequestChangePasswordResult().getRoot().getResult().getSTATUS() == null) {
            throw new Exception("can't requestResetPassword");
        }
        return requestChangePasswordRes;
    }

    /**
     * Asks the service to resend an SMS code. Success at this layer means only that the SOAP chain
     * down to STATUS was present.
     */
    public static RequestResendSMSCodeRes requestResendSMSCode(final RequestResendSMSCodeReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<RequestResendSMSCodeRes> call = mobileAppMetroService.requestResendSMSCode(request);
        final Response<RequestResendSMSCodeRes> response = call.execute();
        final RequestResendSMSCodeRes requestResendSMSCodeRes = response.body();
        if (response.code() != 200 || requestResendSMSCodeRes == null ||
                requestResendSMSCodeRes.getResponseBody11() == null ||
                requestResendSMSCodeRes.getResponseBody11().getRequestResendSMSCodeResponse() == null ||
                requestResendSMSCodeRes.getResponseBody11().getRequestResendSMSCodeResponse().getRequestResendSMSCodeResult() == null ||
                requestResendSMSCodeRes.getResponseBody11().getRequestResendSMSCodeResponse().getRequestResendSMSCodeResult().getRoot() == null ||
                requestResendSMSCodeRes.getResponseBody11().getRequestResendSMSCodeResponse().getRequestResendSMSCodeResult().getRoot().getResult() == null ||
                requestResendSMSCodeRes.getResponseBody11().getRequestResendSMSCodeResponse().getRequestResendSMSCodeResult().getRoot().getResult().getSTATUS() == null) {
            throw new Exception("can't requestResendSMSCode");
        }
        return requestResendSMSCodeRes;
    }

    /**
     * Requests an SMS code for the BS card service reset. It uses the usual SOAP guard, which
     * checks each level of the RequestResetBSCardServiceSMSCode response and result down to
     * STATUS.
     */
    public static RequestResetBSCardServiceSMSCodeRes requestResetBSCardServiceSMSCode(final RequestResetBSCardServiceSMSCodeReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<RequestResetBSCardServiceSMSCodeRes> call = mobileAppMetroService.requestResetBSCardServiceSMSCode(request);
        final Response<RequestResetBSCardServiceSMSCodeRes> response = call.execute();
        final RequestResetBSCardServiceSMSCodeRes requestResetBSCardServiceSMSCodeRes = response.body();
        if (response.code() != 200 || requestResetBSCardServiceSMSCodeRes == null ||
                requestResetBSCardServiceSMSCodeRes.getResponseBody11() == null ||
                requestResetBSCardServiceSMSCodeRes.getResponseBody11().getRequestResetBSCardServiceSMSCodeResponse() == null ||
                requestResetBSCardServiceSMSCodeRes.getResponseBody11().getRequestResetBSCardServiceSMSCodeResponse().getRequestResetBSCardServiceSMSCodeResult() == null ||
                requestResetBSCardServiceSMSCodeRes.getResponseBody11().getRequestResetBSCardServiceSMSCodeResponse().getRequestResetBSCardServiceSMSCodeResult().getRoot() == null ||
                requestResetBSCardServiceSMSCodeRes.getResponseBody11().getRequestResetBSCardServiceSMSCodeResponse().getRequestResetBSCardServiceSMSCodeResult().getRoot().getResult() == null ||
                requestResetBSCardServiceSMSCodeRes.getResponseBody11().getRequestResetBSCardServiceSMSCodeResponse().getRequestResetBSCardServiceSMSCodeResult().getRoot().getResult().getSTATUS() == null) {
            throw new Exception("can't requestResetBSCardServiceSMSCode");
        }
        return requestResetBSCardServiceSMSCodeRes;
    }

    /**
     * 忘記密碼
     */
    public static RequestResetPasswordRes requestResetPassword(final RequestResetPasswordReq request) throws Exception {
        // The guard reaches STATUS through the RequestResetPassword response and result. Like the
        // other SOAP helpers, it does not read the value, so a refused reset still returns
        // normally and the caller must check STATUS.
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<RequestResetPasswordRes> call = mobileAppMetroService.requestResetPassword(request);
        final Response<RequestResetPasswordRes> response = call.execute();
        final RequestResetPasswordRes requestResetPasswordRes = response.body();
        if (response.code() != 200 || requestResetPasswordRes == null ||
                requestResetPasswordRes.getResponseBody11() == null ||
                requestResetPasswordRes.getResponseBody11().getRequestResetPasswordResponse() == null ||
                requestResetPasswordRes.getResponseBody11().getRequestResetPasswordResponse().getRequestResetPasswordResult() == null ||
                requestResetPasswordRes.getResponseBody11().getRequestResetPasswordResponse().getRequestResetPasswordResult().getRoot() == null ||
                requestResetPasswordRes.getResponseBody11().getRequestResetPasswordResponse().getRequestResetPasswordResult().getRoot().getResult() == null ||
                requestResetPasswordRes.getResponseBody11().getRequestResetPasswordResponse().getRequestResetPasswordResult().getRoot().getResult().getSTATUS() == null) {
            throw new Exception("can't requestResetPassword");
        }
        return requestResetPasswordRes;
    }

    /**
     * Checks an SMS code for the BS card service with the same guard shape. A gap at any level of
     * the chain raises the Exception named after this helper.
     */
    public static RequestVerifyBSCardServiceSMSCodeRes requestVerifyBSCardServiceSMSCode(final RequestVerifyBSCardServiceSMSCodeReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<RequestVerifyBSCardServiceSMSCodeRes> call = mobileAppMetroService.requestVerifyBSCardServiceSMSCode(request);
        final Response<RequestVerifyBSCardServiceSMSCodeRes> response = call.execute();
        final RequestVerifyBSCardServiceSMSCodeRes requestVerifyBSCardServiceSMSCodeRes = response.body();
        if (response.code() != 200 || requestVerifyBSCardServiceSMSCodeRes == null ||
                requestVerifyBSCardServiceSMSCodeRes.getResponseBody11() == null ||
                requestVerifyBSCardServiceSMSCodeRes.getResponseBody11().getRequestVerifyBSCardServiceSMSCodeResponse() == null ||
                requestVerifyBSCardServiceSMSCodeRes.getResponseBody11().getRequestVerifyBSCardServiceSMSCodeResponse().getRequestVerifyBSCardServiceSMSCodeResult() == null ||
                requestVerifyBSCardServiceSMSCodeRes.getResponseBody11().getRequestVerifyBSCardServiceSMSCodeResponse().getRequestVerifyBSCardServiceSMSCodeResult().getRoot() == null ||
                requestVerifyBSCardServiceSMSCodeRes.getResponseBody11().getRequestVerifyBSCardServiceSMSCodeResponse().getRequestVerifyBSCardServiceSMSCodeResult().getRoot().getResult() == null ||
                requestVerifyBSCardServiceSMSCodeRes.getResponseBody11().getRequestVerifyBSCardServiceSMSCodeResponse().getRequestVerifyBSCardServiceSMSCodeResult().getRoot().getResult().getSTATUS() == null) {
            throw new Exception("can't requestVerifyBSCardServiceSMSCode");
        }
        return requestVerifyBSCardServiceSMSCodeRes;
    }

    /**
     * Checks an SMS code over the SOAP instance. Whatever value STATUS holds is returned to the
     * caller, since only its presence is checked.
     */
    public static RequestVerifySMSRes requestVerifySMS(final RequestVerifySMSReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<RequestVerifySMSRes> call = mobileAppMetroService.requestVerifySMS(request);
        final Response<RequestVerifySMSRes> response = call.execute();
        final RequestVerifySMSRes requestVerifySMSRes = response.body();
        if (response.code() != 200 || requestVerifySMSRes == null ||
                requestVerifySMSRes.getResponseBody11() == null ||
                requestVerifySMSRes.getResponseBody11().getRequestVerifySMSResponse() == null ||
                requestVerifySMSRes.getResponseBody11().getRequestVerifySMSResponse().getRequestVerifySMSResult() == null ||
                requestVerifySMSRes.getResponseBody11().getRequestVerifySMSResponse().getRequestVerifySMSResult().getRoot() == null ||
                requestVerifySMSRes.getResponseBody11().getRequestVerifySMSResponse().getRequestVerifySMSResult().getRoot().getResult() == null ||
                requestVerifySMSRes.getResponseBody11().getRequestVerifySMSResponse().getRequestVerifySMSResult().getRoot().getResult().getSTATUS() == null
        ) {
            throw new Exception("can't requestVerifySMS");
        }
        return requestVerifySMSRes;
    }

    /**
     * Sends a full member record for update over the JSON instance. As with ResetMebEmail, only
     * HTTP 200 and a parsed body are required, so field-level outcomes must be read by the caller.
     */
    public static ResponsMemberRes updateMebData(GetMebDataRes.GetMebDataResFullData req) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<ResponsMemberRes> call = mobileAppMetroService.updateMebData(req);
        final Response<ResponsMemberRes> response = call.execute();
        final ResponsMemberRes responsMemberRes = response.body();
        if (response.code() != 200 || responsMemberRes == null) {
            throw new Exception("can't getMebDataResFullData");
        }
        return responsMemberRes;
    }

    /**
     * Updates the priority order of the user's cards and returns the reply's status flag. A
     * refusal reaches the caller as false, while a transport or body failure throws.
     */
    public static boolean updateUserCardPriority(final UpdateUserCardPriorityReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroJsonInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<UpdateUserCardPriorityRes> call = mobileAppMetroService.updateUserCardPriority(request);
        final Response<UpdateUserCardPriorityRes> response = call.execute();
        final UpdateUserCardPriorityRes resBody = response.body();
        if (response.code() != 200 || resBody == null) {
            throw new Exception("can't updateUserCardPriority");
        }
        // The dump runs only after the null check, so toString is never called on a missing body.
        Log.d(logTag, "updateUserCardPriority dump: " + resBody.toString());
        return resBody.isStatus();
    }

    /**
     * Updates a registered card over the SOAP instance. The guard follows the UpdateUserRegCard
     * response and result chain to STATUS and, unlike the registration helpers, does not require
     * DESC.
     */
    public static UpdateUserRegCardRes updateUserRegCard(final UpdateUserRegCardReq request) throws Exception {
        final Retrofit retrofit = RetrofitUtils.getMobileAppMetroSoapInstance();
        final MobileAppMetroService mobileAppMetroService = retrofit.create(MobileAppMetroService.class);
        final Call<UpdateUserRegCardRes> call = mobileAppMetroService.updateUserRegCard(request);
        final Response<UpdateUserRegCardRes> response = call.execute();
        final UpdateUserRegCardRes updateUserRegCardRes = response.body();
        if (response.code() != 200 || updateUserRegCardRes == null ||
                updateUserRegCardRes.getResponseBody11() == null ||
                updateUserRegCardRes.getResponseBody11().getUpdateUserRegCardResponse() == null ||
                updateUserRegCardRes.getResponseBody11().getUpdateUserRegCardResponse().getUpdateUserRegCardResult() == null ||
                updateUserRegCardRes.getResponseBody11().getUpdateUserRegCardResponse().getUpdateUserRegCardResult().getRoot() == null ||
                updateUserRegCardRes.getResponseBody11().getUpdateUserRegCardResponse().getUpdateUserRegCardResult().getRoot().getResult() == null ||
                updateUserRegCardRes.getResponseBody11().getUpdateUserRegCardResponse().getUpdateUserRegCardResult().getRoot().getResult().getSTATUS() == null
        ) {
            throw new Exception("can't updateUserRegCard");
        }
        return updateUserRegCardRes;
    }
}
